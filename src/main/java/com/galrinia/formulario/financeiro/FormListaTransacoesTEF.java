/*
 * Shows the stored TEF card and Pix transactions in an undecorated dialog with a table, and lets
 * the operator refresh the list, copy a payment identifier, reprint receipts or start a
 * cancellation. The dialog is kept as a static instance through getInstancia, and fechar clears
 * it, so the next call builds a fresh dialog. The rows come from TefTransacaoRepository on a
 * SwingWorker and are handed back to the event thread through setarDados. Copying, cancelling and
 * reprinting all act on the selected table row, read back through tableModel.getValue. Reprinting
 * sends the stored first and second receipt copies to TefImprimirComprovante.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.modelo.TefTransacao;
import com.galrinia.repositorio.TefTransacaoRepository;
import com.galrinia.util.ButtonCellEditor;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormListaTransacoesTEF extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormListaTransacoesTEF.class);
    /**
     * Reads the column annotations of TefTransacao so the ObjectTableModel below can map the field
     * names in its column string to getters.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(TefTransacao.class);
    /**
     * Each comma-separated entry is field:header, which gives seven columns with indexes 0 to 6.
     * The last entry maps id again under the header "***" and becomes the reprint button column
     * configured in the constructor.
     */
    public final ObjectTableModel<TefTransacao> tableModel = new ObjectTableModel(resolver,
        "funcao:#FuncaoTEF#,"
            + "id:<html>Código<br/>Pagamento</html>,"
            + "cupom:<html>Número do<br/>Cupom</html>,"
            + "dataHora:<html>Data do<br/>pagamento</html>,"
            + "valor:<html>Valor do<br/>pagamento</html>,"
            + "mp_id_payment:<html>Identificador</html>,id:***");
    private final TefTransacaoRepository repository;
    /**
     * Holds the single dialog returned by getInstancia. It is reset to null in fechar so that a
     * closed dialog is never handed out again.
     */
    private static FormListaTransacoesTEF formulario;
    private JDialog janela;
    private BotaoLink btCopiarIdentificador;
    private JButton btFechar1;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scroolTable;
    private JTable tbRegistros;
    private PanelRound titulo;

    /**
     * Creates new form FormListaTransacoesTEF
     */
    public FormListaTransacoesTEF() {
        // Must run first, because every component configured below, tbRegistros in particular, is
        // created inside initComponents.
        initComponents();
        this.repository = new TefTransacaoRepository();
        setBackground(new Color(0, 0, 0, 0));

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus. The dialog has no title bar and ignores the window close
        // button, so this is one of only two ways to close it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane()
            .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // With auto-resize off, the preferred widths set below are kept as given, and the scroll
        // pane scrolls horizontally if they exceed its width.
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Strip
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model set in initComponents, so the column indexes used
        // from here on follow the tableModel column string.
        this.tbRegistros.setModel(this.tableModel);
        this.tbRegistros.getColumnModel()
            .getColumn(0)
            .setPreferredWidth(35);
        this.tbRegistros.getColumnModel()
            .getColumn(1)
            .setPreferredWidth(90);
        this.tbRegistros.getColumnModel()
            .getColumn(2)
            .setPreferredWidth(150);
        this.tbRegistros.getColumnModel()
            .getColumn(3)
            .setPreferredWidth(180);
        this.tbRegistros.getColumnModel()
            .getColumn(4)
            .setPreferredWidth(150);
        this.tbRegistros.getColumnModel()
            .getColumn(5)
            .setPreferredWidth(150);
        this.tbRegistros.getColumnModel()
            .getColumn(6)
            .setPreferredWidth(60);

        // Selects the first row, if any, so that actions that read the selected row have a target
        // without a click.
        if (this.tbRegistros.getRowCount() > 0) {
            this.tbRegistros.changeSelection(0, 0, false, false);
        }
        this.tbRegistros.setRowHeight(36);
        this.tbRegistros.getTableHeader()
            .setReorderingAllowed(false);
        this.tbRegistros.getTableHeader()
            .setDefaultRenderer(new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(
                    JTable table,
                    Object value,
                    boolean selected,
                    boolean hasFocus,
                    int row,
                    int col
                ) {
                    TableHeader h = new TableHeader(value + "", 15);
                    if (col == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                        h.setHorizontalAlignment(SwingConstants.CENTER);
                    }
                    return h;
                }
            });
        ScrollUIUtil.aplicarScrollBarUI(this.scroolTable);

        // Column 6 has to be editable, or the JTable never hands clicks to the cell editor and the
        // print button could not be pressed.
        this.tableModel.setColEditable(6, true);
        // The renderer only draws the printer button in each row. The editor set next is what
        // receives the click, and both trigger reimprimir for the selected row.
        this.tbRegistros.getColumnModel()
            .getColumn(6)
            .setCellRenderer(new ButtonCellEditor(e -> reimprimir(), "/imagens/pichon/x24/printer.png"));
        this.tbRegistros.getColumnModel()
            .getColumn(6)
            .setCellEditor(new ButtonCellEditor(e -> reimprimir(), "/imagens/pichon/x24/printer.png"));
    }

    /**
     * Lazily creates the dialog on first use and returns the same instance until fechar resets it.
     * It is also used as the parent for notifications elsewhere in this class.
     */
    public static FormListaTransacoesTEF getInstancia() {
        // Verifica se a instância é null
        if (formulario == null) {
            // Instancia a tela
            formulario = new FormListaTransacoesTEF();
        }

        // Retorna a instancia da tela
        return formulario;
    }

    private void btCopiarIdentificadorActionPerformed(ActionEvent evt) {
        copiarIdentificador();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        pesquisarTransacoes();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        cancelarTransacao();
    }

    /**
     * A window's windowOpened event fires only the first time it is shown, so the list is loaded
     * automatically once per instance. Later refreshes come from the "Atualizar lista" button.
     */
    private void formWindowOpened(WindowEvent evt) {
        pesquisarTransacoes();
    }

    /**
     * Builds the layout: a yellow rounded title bar with a close button at the top, the legend,
     * copy button and table in the centre, and the refresh and cancel buttons in the footer.
     */
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        btFechar1 = new JButton();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        scroolTable = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel40 = new JLabel();
        jLabel42 = new JLabel();
        jLabel41 = new JLabel();
        jLabel43 = new JLabel();
        jLabel44 = new JLabel();
        btCopiarIdentificador = new BotaoLink();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // With DO_NOTHING_ON_CLOSE and no decorations, the dialog only closes through fechar,
        // which is reached from the close button or Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new Dimension(887, 559));
        setUndecorated(true);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setMinimumSize(new Dimension(792, 50));
        titulo.setPreferredSize(new Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("LISTA DE TRANSAÇÕES TEF");
        titulo.add(jLabel2, BorderLayout.CENTER);

        btFechar1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new Dimension(50, 50));
        btFechar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new BorderLayout());

        panelQuantidadeLancada1.setBackground(new Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        scroolTable.setBackground(new Color(255, 255, 204));
        scroolTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTable.setOpaque(false);

        tbRegistros.setBackground(new Color(204, 204, 204));
        tbRegistros.setFont(new Font("Segoe UI", 0, 16)); // NOI18N
        // A throwaway model with four empty rows and no columns. The constructor replaces it with
        // tableModel right after initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object[][]{
                new Object[0],
                new Object[0],
                new Object[0],
                new Object[0]
            },
            new String[]{

            }
        ));
        tbRegistros.setGridColor(new Color(255, 255, 204));
        tbRegistros.setOpaque(false);
        tbRegistros.setSelectionBackground(new Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new Color(51, 153, 255));
        tbRegistros.getTableHeader()
            .setResizingAllowed(false);
        tbRegistros.getTableHeader()
            .setReorderingAllowed(false);
        scroolTable.setViewportView(tbRegistros);

        panelQuantidadeLancada1.add(scroolTable, BorderLayout.CENTER);

        jPanel1.setOpaque(false);
        // The right-aligned row holds the icon legend panel and then the copy button, and it sits
        // above the table.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(650, 34));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel40.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        // These labels are only a legend that explains the icons shown in the function column.
        // They are not wired to any filter.
        jLabel40.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_pix.png"))); // NOI18N
        jLabel40.setText("Pix");
        jPanel2.add(jLabel40);

        jLabel42.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel42.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_card_credit.png"))); // NOI18N
        jLabel42.setText("Cart. de crédito");
        jPanel2.add(jLabel42);

        jLabel41.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel41.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_card_debit.png"))); // NOI18N
        jLabel41.setText("Cart. de débito");
        jPanel2.add(jLabel41);

        jLabel43.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel43.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_refound.png"))); // NOI18N
        jLabel43.setText("Estorno");
        jPanel2.add(jLabel43);

        jLabel44.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel44.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_ghost.png"))); // NOI18N
        jLabel44.setText("Estado não identificado");
        jPanel2.add(jLabel44);

        jPanel1.add(jPanel2);

        btCopiarIdentificador.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_key_16px.png"))); // NOI18N
        btCopiarIdentificador.setText("Copiar Identificador");
        btCopiarIdentificador.setBackground(new Color(181, 52, 113));
        btCopiarIdentificador.setFont(new Font("Segoe UI Semibold", 1, 14));
        btCopiarIdentificador.setPreferredSize(new Dimension(150, 30));
        btCopiarIdentificador.setVerticalAlignment(SwingConstants.TOP);
        btCopiarIdentificador.setVerticalTextPosition(SwingConstants.TOP);
        btCopiarIdentificador.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCopiarIdentificadorActionPerformed(evt);
            }
        });
        jPanel1.add(btCopiarIdentificador);

        panelQuantidadeLancada1.add(jPanel1, BorderLayout.PAGE_START);

        centro.add(panelQuantidadeLancada1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(51, 51, 51));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_view_36px.png"))); // NOI18N
        btSim.setText("Atualizar lista");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18));
        btSim.setPreferredSize(new Dimension(300, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("Cancelar transação");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18));
        btNao.setPreferredSize(new Dimension(300, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Places the dialog at the origin with the same size as its minimum size, and the dialog
        // cannot be resized.
        setBounds(0, 0, 887, 559);
    }

    private void btFechar1ActionPerformed(ActionEvent evt) {

        fechar();
    }

    /**
     * Clears the static instance before disposing, so getInstancia builds a new dialog next time
     * instead of returning a disposed one. It is used by the close button and the Escape binding.
     */
    public void fechar() {
        this.janela = null;
        formulario = null;
        dispose();
    }

    /**
     * Returns the model row for the selected view row. When nothing is selected (getSelectedRow
     * gives -1), it shows a warning and returns null, so callers must check for null.
     */
    private TefTransacao selecionarTransacao() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            return tableModel.getValue(vwSelected);
        }
        NotifyManager.aviso(getInstancia(), "Não existem registro selecionado");
        return null;
    }

    /**
     * The query runs off the event thread while the FormRotina progress window shows a message.
     * The finally block always closes that window, on success and on failure alike.
     */
    private void pesquisarTransacoes() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Pesquisando transações..");
                    // Passes 1000 to findAll. The resulting list is captured by the lambda below,
                    // so the table receives exactly this query's rows.
                    List<TefTransacao> dados = repository.findAll(1000);
                    // The model update is posted to the event thread with invokeLater, because
                    // Swing table models should only be changed there. The success notice right
                    // after can therefore appear before the rows are drawn.
                    SwingUtilities.invokeLater(() -> setarDados(dados));
                    NotifyManager.sucesso(FormListaTransacoesTEF.this, "Pesquisa realizada com sucesso...");
                } catch (Exception ex) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar transações", ex);
                    // On failure the exception message is appended after a line break, so the
                    // operator sees the cause. The table keeps whatever rows it had before.
                    NotifyManager.aviso(FormListaTransacoesTEF.this, "Problemas ao listar as transações\n" + ex.getMessage());
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Clears the old rows before loading the new list and then fires a full data change, so the
     * JTable rebuilds all rows. For example, a refresh that returns 3 rows after 10 were shown
     * leaves exactly 3.
     */
    private void setarDados(List<TefTransacao> dados) {
        tableModel.clear();
        tableModel.setData(dados);
        tableModel.fireTableDataChanged();
    }

    /**
     * Goes through several gates in order: a row must be selected, its function must be one of the
     * five sale types listed, and it must not already be cancelled. After that,
     * MensagemUtil.senhaMestre must return true and the operator must confirm with the cup number.
     * Only then is the record passed to processarRotinaDeCancelamento.
     */
    private void cancelarTransacao() {
        TefTransacao registro = selecionarTransacao();
        if (registro != null) {
            SiTEFEnum funcaoR = registro.getFuncao();
            if (SiTEFEnum.VENDA_CARTEIRA_DIGITAL.equals(funcaoR)
                || SiTEFEnum.CREDITO.equals(funcaoR)
                || SiTEFEnum.DEBITO.equals(funcaoR)
                || SiTEFEnum.CREDITO_AVISTA.equals(funcaoR)
                || SiTEFEnum.DEBITO_AVISTA.equals(funcaoR)) {
                if (registro.isCancelado()) {
                    NotifyManager.aviso(getInstancia(), "Transação já está cancelada");
                }
                else {
                    if (MensagemUtil.senhaMestre()) {
                        if (MensagemUtil.confirmacao("Cancelar a transação do cupom " + registro.getCupom() + " ? ")) {
                            processarRotinaDeCancelamento(registro);
                        }
                    }
                }
            }
            else {
                // Any other function, including a null one, ends here, and the warning shows the
                // function value in brackets.
                NotifyManager.aviso(getInstancia(), "Transação não permite cancelamento com essa Função [ " + funcaoR + "]");
            }
        }
    }

    private void processarRotinaDeCancelamento(TefTransacao registro) {
    }

    /**
     * Copies the mp_id_payment value of the selected row to the system clipboard, or warns when no
     * row is selected.
     */
    private void copiarIdentificador() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            TefTransacao registro = tableModel.getValue(vwSelected);
            Clipboard board =
                Toolkit.getDefaultToolkit()
                    .getSystemClipboard();
            Transferable selection =
                new StringSelection(registro.getMp_id_payment());
            // StringSelection implements ClipboardOwner, so the same object serves as both the
            // contents and the owner, and the cast always succeeds.
            board.setContents(selection, (ClipboardOwner) selection);
            NotifyManager.sucesso(getInstancia(), "Identificador copiado com sucesso...");
        } else {
            NotifyManager.aviso(getInstancia(), "Selecione uma transação para copiar seu identificador!");
        }
    }

    /**
     * Returns the result of isSelectionEmpty, so it is true when no row is selected. reimprimir
     * negates it to proceed only when a row is selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Runs only when the table selection is not empty. It reads the selected row inside the worker
     * and prints the stored first copy and then the second copy as separate TefComprovante
     * receipts.
     */
    private void reimprimir() {
        if (!isRegistroSelecionado()) {
            SwingWorker workerVisualizare = new SwingWorker<Void, Void>() {
                // The progress window is obtained when the worker is created on the event thread,
                // and done() closes it after doInBackground finishes, whether the printing
                // succeeded or threw.
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Preparando registro para impressão....");
                        int vwSelected = tbRegistros.getSelectedRow();
                        TefTransacao transacao = tableModel.getValue(vwSelected);
                        // When tableModel.getValue yields null, nothing is printed and a warning
                        // is shown instead.
                        if (transacao != null) {
                            TefComprovante dto = new TefComprovante();
                            dto.setTitulo("TEF IMPRESSAO 1-VIA");
                            dto.setConteudo(transacao.getImpressao1Via());
                            // The first copy is printed before the second is built. If the first
                            // call throws, the catch below skips the second copy.
                            TefImprimirComprovante.imprimir(dto, true);

                            TefComprovante dto2 = new TefComprovante();
                            dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                            dto2.setConteudo(transacao.getImpressao2Via());
                            TefImprimirComprovante.imprimir(dto2, true);

                        }
                        else {
                            NotifyManager.aviso(formulario, "Transação vazia para impressão");
                        }

                    } catch (Exception e) {
                        log.error("Erro ao visualizar cupom de TEF", e);
                        // The exception message is shown to the operator. The progress window is
                        // closed here and again in done().
                        NotifyManager.aviso(getInstancia(), e.getMessage());
                        rotina.fechar();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            workerVisualizare.execute();
        }
        else {
            NotifyManager.aviso(formulario, "Selecione algum registro por gentileza :)");
        }
    }

}
