/*
 * Provides a single-instance, undecorated dialog for listing, searching, creating, editing and
 * removing FormaPagamento records through FormaPagamentoRepository. A CardLayout in the centre
 * panel switches between a list card and a data card. A SwingWorker fills the list card by
 * querying by name, and setarFormaPagamento and getRegistro copy the data card's fields to and
 * from a FormaPagamento. Double-click or Enter on a selected row loads it into the data card, and
 * Salvar validates, saves, reloads the list and clears the form. The static instance lives until
 * fechar clears it; the close button, the footer link, Escape and the window-close event all call
 * fechar, and opening the window fills the Tipo Nota Fiscal combo and runs the first search.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.repositorio.FormaPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.KeyFocusUtils;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroFormaPagamento extends javax.swing.JDialog {

    /**
     * Holds the newest search worker, so that pesquisarPagamentos can cancel one that is still
     * running before it starts another.
     */
    private SwingWorker swingTrabalho;
    /**
     * Shared instance handed out by getInstancia; fechar sets it back to null so the next call
     * builds a new dialog.
     */
    private static FormCadastroFormaPagamento formFormaPagamento;
    private JDialog janela;
    private AnnotationResolver resolver = new AnnotationResolver(FormaPagamento.class);
    /**
     * Maps the FormaPagamento properties id and nome to two columns headed Código and Nome; the
     * header renderer finds the code column by that Código text, so renaming the header changes
     * which column is left-aligned.
     */
    private final ObjectTableModel<FormaPagamento> tableModel = new ObjectTableModel<>(resolver, "id:Código,nome:Nome");
    /**
     * Static, so every dialog instance built by getInstancia uses the same repository object.
     */
    private static FormaPagamentoRepository repository = new FormaPagamentoRepository();

    public FormCadastroFormaPagamento() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));

        // Replaces the empty placeholder model set inside initComponents; the column widths and
        // renderers below depend on this model's two columns, so they must come after this line.
        this.tbRegistros.setModel(tableModel);

        // Widths add up to 100 + 575 = 675 pixels; with auto-resize turned off below, these widths
        // are kept instead of being stretched to the viewport.
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(575);

        this.tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        this.tbRegistros.setRowHeight(25);

        // One striped renderer instance serves every cell of the table.
        StripedCellRenderer renderer = new StripedCellRenderer(0X10);

        this.tbRegistros.setDefaultRenderer(Object.class, renderer);

        // A renderer set on a column takes priority over the table default, so it is also set on
        // each column; the loop covers the two columns of the model set above.
        for (int i = 0; i < this.tbRegistros.getColumnCount(); i++) {
            this.tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Column dragging is off, so view column indexes stay the same as the model's, which the
        // header lookup below relies on.
        this.tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Replaces the header renderer for every column with one that builds a TableHeader
        // component.
        this.tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // Builds a fresh header component on every call; each column's TableHeader gets
                // its header text and the same 0x0E value.
                TableHeader h = new TableHeader((value + ""), 0x0E);
                // Only the column that PegaColunaTabela.pegar reports for the Código header is
                // left-aligned; the others keep TableHeader's own alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(this.scrollPane);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Escape runs fechar, the same path as the close button.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape reach the action whichever child component has focus,
        // so it closes the dialog from any field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes the window-close event through fechar as well, so the static instance is cleared
        // however the dialog is closed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Starts the form in its default state: empty text, unticked boxes, carência "0" and the
        // combo filled with its first payment type selected.
        limparCampos();
    }

    /**
     * Every close path ends here: the top close button, the footer link, Escape and the
     * window-close event.
     */
    private void fechar() {
        // Without this reset, getInstancia would keep returning this disposed dialog instead of
        // building a new one.
        FormCadastroFormaPagamento.formFormaPagamento = null;
        this.janela = null;
        this.dispose();
    }

    /**
     * Lazily creates the dialog on the first call or after fechar; later calls return the same
     * object, with its current card and field contents.
     */
    public static FormCadastroFormaPagamento getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormCadastroFormaPagamento();
        }
        return formFormaPagamento;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtPesquisar = new ETextField();
        panelRodapeTabela = new JPanel();
        btExcluir = new BotaoLink();
        panelBotoesOperacores = new JPanel();
        btNovoClienteTabela = new BotaoLink();
        panelDados = new JPanel();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigo = new ETextField();
        panelCodigo191 = new EPanelShadow();
        jLabel107 = new JLabel();
        txtTaxa = new ETextField();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btNovo1 = new SJButtonFlat();
        btSalvar1 = new SJButtonFlat();
        btCancelar1 = new SJButtonFlat();
        panelCodigo209 = new EPanelShadow();
        jLabel126 = new JLabel();
        txtFormaNFe = new JComboBox<>();
        btVoltarPesquisa = new BotaoLink();
        panelCodigo197 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtNome = new ETextField();
        panelCodigo192 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtTaxaAtraso = new ETextField();
        panelCodigo199 = new EPanelShadow();
        jLabel114 = new JLabel();
        txtCarencia = new ETextField();
        panelCodigo193 = new EPanelShadow();
        jPanel4 = new JPanel();
        txtExibirRetaguarda = new JCheckBox();
        txtExibirPDV = new JCheckBox();
        txtGerarMovimentoCarteira = new JCheckBox();
        jLabel116 = new JLabel();
        panelCodigo194 = new EPanelShadow();
        jPanel5 = new JPanel();
        jLabel115 = new JLabel();
        txtAoMes = new JCheckBox();
        txtAoDia = new JCheckBox();
        rodape = new PanelRound();
        botaoLink4 = new BotaoLink();

        // DISPOSE_ON_CLOSE disposes the window, while the windowClosing listener added in the
        // constructor also runs fechar to clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FORMA DE PAGAMENTO");
        // Minimum, maximum and preferred sizes are all 710 x 571, so the dialog keeps one fixed
        // size for its absolutely placed data card.
        setMaximumSize(new Dimension(710, 571));
        setMinimumSize(new Dimension(710, 571));
        // With no title bar, closing relies on btFechar, the footer link and the Escape binding.
        setUndecorated(true);
        setPreferredSize(new Dimension(710, 571));
        // windowOpened fires the first time this dialog becomes visible, so each new instance
        // fills its combo and loads the list once.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        panelPrincipal.setBackground(new Color(204, 204, 204));
        panelPrincipal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new Color(204, 204, 204));
        panelPrincipal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        jLabel49.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("FORMA DE PAGAMENTO");
        panelTopo.add(jLabel49, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // Not focusable, so clicking it does not take focus away from the current field.
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar, BorderLayout.EAST);

        panelPrincipal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Two cards are added below under the names cardTabela and cardDados; showCard switches
        // between them by those exact strings.
        centro.setLayout(new CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor replaces it with tableModel.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        panelTabela2.setBackground(new Color(237, 235, 235));
        panelTabela2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new Dimension(70, 70));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(600, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Nome da forma de pagamento");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtPesquisar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPesquisar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisar.setOpaque(false);
        txtPesquisar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisar, BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelTabela.add(panelTabela2, BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new BorderLayout());

        btExcluir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setBackground(new Color(204, 204, 204));
        btExcluir.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setForeground(new Color(102, 102, 102));
        btExcluir.setPreferredSize(new Dimension(120, 20));
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));

        btNovoClienteTabela.setBackground(new Color(204, 204, 204));
        btNovoClienteTabela.setForeground(new Color(102, 102, 102));
        btNovoClienteTabela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoClienteTabela.setPreferredSize(new Dimension(120, 30));
        btNovoClienteTabela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        panelRodapeTabela.add(panelBotoesOperacores, BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, BorderLayout.SOUTH);

        // First card added, so CardLayout shows the list when the dialog opens.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        panelDados.setLayout(new AbsoluteLayout());

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        // Read-only; only setarFormaPagamento fills it, and getRegistro uses it to decide whether
        // to send an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new AbsoluteConstraints(10, 5, 120, 70));

        panelCodigo191.setBackground(new Color(255, 255, 204));
        panelCodigo191.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new Color(255, 255, 204));
        panelCodigo191.setLayout(new BorderLayout());

        jLabel107.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new Color(102, 102, 102));
        jLabel107.setText("Taxa");
        panelCodigo191.add(jLabel107, BorderLayout.NORTH);

        txtTaxa.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtTaxa.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtTaxa.setOpaque(false);
        txtTaxa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTaxaKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtTaxa, BorderLayout.CENTER);

        // The second row sits edge to edge: taxa at x 10 width 120, taxa atraso at 130 width 120,
        // carência at 250 width 140 and tipo nota fiscal at 390 width 280, ending at 670.
        panelDados.add(panelCodigo191, new AbsoluteConstraints(10, 75, 120, 70));

        panelTabela1.setBackground(new Color(255, 255, 255));
        panelTabela1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        // Three 200-pixel buttons with 5-pixel gaps take 5 + 200 + 5 + 200 + 5 + 200 + 5 = 620
        // pixels, plus 20 of border, which fits the 650-pixel width given below.
        panelTabela1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        btNovo1.setBackground(new Color(0, 148, 50));
        btNovo1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo1.setForeground(new Color(255, 255, 255));
        btNovo1.setText("NOVO");
        btNovo1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo1.setPreferredSize(new Dimension(200, 35));
        btNovo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btNovo1);

        btSalvar1.setBackground(new Color(43, 131, 201));
        btSalvar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar1.setPreferredSize(new Dimension(200, 35));
        btSalvar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar1);

        btCancelar1.setBackground(new Color(255, 71, 87));
        btCancelar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar1.setPreferredSize(new Dimension(200, 35));
        btCancelar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar1);

        panelDados.add(panelTabela1, new AbsoluteConstraints(10, 340, 650, 50));

        panelCodigo209.setBackground(new Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new Color(255, 255, 204));
        panelCodigo209.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setText("Tipo Nota Fiscal");
        panelCodigo209.add(jLabel126, BorderLayout.NORTH);

        // The combo holds EFormaPagamento values, filled by pesquisarFormasNFe, and getRegistro
        // casts its selection back to that type.
        txtFormaNFe.setUI(new SJComboboxUI());
        txtFormaNFe.setBackground(new Color(255, 255, 204));
        txtFormaNFe.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtFormaNFe.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtFormaNFe.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFormaNFeKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtFormaNFe, BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new AbsoluteConstraints(390, 75, 280, 70));

        btVoltarPesquisa.setBackground(new Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new Color(43, 131, 201));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new AbsoluteConstraints(20, 390, 140, 30));

        panelCodigo197.setBackground(new Color(255, 255, 204));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new Color(255, 255, 204));
        panelCodigo197.setLayout(new BorderLayout());

        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        jLabel108.setText("Nome");
        panelCodigo197.add(jLabel108, BorderLayout.NORTH);

        txtNome.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNome.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNome.setOpaque(false);
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtNome, BorderLayout.CENTER);

        panelDados.add(panelCodigo197, new AbsoluteConstraints(130, 5, 530, 70));

        panelCodigo192.setBackground(new Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(255, 255, 204));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Taxa por atraso");
        panelCodigo192.add(jLabel109, BorderLayout.NORTH);

        txtTaxaAtraso.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtTaxaAtraso.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtTaxaAtraso.setOpaque(false);
        txtTaxaAtraso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTaxaAtrasoKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtTaxaAtraso, BorderLayout.CENTER);

        panelDados.add(panelCodigo192, new AbsoluteConstraints(130, 75, 120, 70));

        panelCodigo199.setBackground(new Color(255, 255, 204));
        panelCodigo199.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new Color(255, 255, 204));
        panelCodigo199.setLayout(new BorderLayout());

        jLabel114.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel114.setForeground(new Color(102, 102, 102));
        jLabel114.setText("Tempo de carência");
        panelCodigo199.add(jLabel114, BorderLayout.NORTH);

        txtCarencia.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCarencia.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtCarencia.setOpaque(false);
        txtCarencia.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCarenciaKeyPressed(evt);
            }
        });
        panelCodigo199.add(txtCarencia, BorderLayout.CENTER);

        panelDados.add(panelCodigo199, new AbsoluteConstraints(250, 75, 140, 70));

        panelCodigo193.setBackground(new Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(255, 255, 204));
        panelCodigo193.setLayout(new BorderLayout());

        jPanel4.setOpaque(false);
        // GridLayout(3, 0) gives three rows and as many columns as needed, so the three check
        // boxes stack one per row.
        jPanel4.setLayout(new GridLayout(3, 0));

        txtExibirRetaguarda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtExibirRetaguarda.setText("Exibir na retaguarda");
        txtExibirRetaguarda.setOpaque(false);
        jPanel4.add(txtExibirRetaguarda);

        txtExibirPDV.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtExibirPDV.setText("Exibir no PDV");
        txtExibirPDV.setOpaque(false);
        jPanel4.add(txtExibirPDV);

        txtGerarMovimentoCarteira.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtGerarMovimentoCarteira.setText("Criar movimentação de carteira");
        txtGerarMovimentoCarteira.setOpaque(false);
        jPanel4.add(txtGerarMovimentoCarteira);

        panelCodigo193.add(jPanel4, BorderLayout.CENTER);

        jLabel116.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel116.setForeground(new Color(102, 102, 102));
        jLabel116.setText("Tempo de carência");
        panelCodigo193.add(jLabel116, BorderLayout.NORTH);

        panelDados.add(panelCodigo193, new AbsoluteConstraints(10, 145, 240, 100));

        panelCodigo194.setBackground(new Color(255, 255, 204));
        panelCodigo194.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new Color(255, 255, 204));
        panelCodigo194.setLayout(new BorderLayout());

        jPanel5.setOpaque(false);
        // Same three-row grid, here holding the label and the two carência-mode check boxes.
        jPanel5.setLayout(new GridLayout(3, 0));

        jLabel115.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel115.setForeground(new Color(102, 102, 102));
        jLabel115.setText("Modo de carência");
        jPanel5.add(jLabel115);

        txtAoMes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtAoMes.setText("Ao mês");
        txtAoMes.setOpaque(false);
        jPanel5.add(txtAoMes);

        txtAoDia.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtAoDia.setText("Ao dia");
        txtAoDia.setOpaque(false);
        // Ao mês and ao dia are plain check boxes with no button group, so either, both or neither
        // can be ticked; getRegistro copies each one separately.
        jPanel5.add(txtAoDia);

        panelCodigo194.add(jPanel5, BorderLayout.CENTER);

        panelDados.add(panelCodigo194, new AbsoluteConstraints(250, 150, 140, 90));

        // cardDados is the name that showCard and the handlers use to open the edit form.
        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new Color(204, 204, 204));
        botaoLink4.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setForeground(new Color(245, 59, 87));
        botaoLink4.setPreferredSize(new Dimension(120, 30));
        botaoLink4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        setSize(new Dimension(710, 571));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a left-button double click loads a record, and only when a row is selected, since
     * isRegistroSelecionado returns true for an empty selection; the first click of the pair
     * selects the row.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2 && !this.isRegistroSelecionado()) {
                pegarRegistroSelecionado();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * KeyListeners run before the table's key bindings, so the row read here is the one selected
     * before the table's own Enter action moves the selection.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && !this.isRegistroSelecionado()) {
            pegarRegistroSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Enter runs the search, then keeps focus in the field with its text selected so the next term
     * typed replaces it.
     */
    private void txtPesquisarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.pesquisarPagamentos();
            this.txtPesquisar.grabFocus();
            this.txtPesquisar.selectAll();
        }
    }//GEN-LAST:event_txtPesquisarKeyPressed

    /**
     * deletar catches its own errors, so the reload below runs whether or not removal succeeded;
     * deletar also starts a reload, and this second call cancels that one if it is still running.
     */
    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        if (MensagemUtil.confirmacao("Deseja realmente excluir este cliente ? ")) {
            deletar();
            this.pesquisarPagamentos();
        }
    }//GEN-LAST:event_btExcluirActionPerformed

    /**
     * Switches to the data card first, where showCard focuses the nome field, then limparCampos
     * empties the form for a new record.
     */
    private void btNovoClienteTabelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoClienteTabelaActionPerformed
        showCard("cardDados");
        this.limparCampos();
    }//GEN-LAST:event_btNovoClienteTabelaActionPerformed

    private void txtTaxaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTaxaKeyPressed
    }//GEN-LAST:event_txtTaxaKeyPressed

    /**
     * Clears the form while staying on the data card and drops any loaded code, so getRegistro
     * sends no id on the next save.
     */
    private void btNovo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovo1ActionPerformed
        this.limparCampos();
        this.txtNome.grabFocus();
    }//GEN-LAST:event_btNovo1ActionPerformed

    /**
     * All save logic, including validation and error display, lives in salvar.
     */
    private void btSalvar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvar1ActionPerformed

    /**
     * Discards the edit and returns to the list without saving or reloading.
     */
    private void btCancelar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
        limparCampos();
        this.showCard("cardTabela");
    }//GEN-LAST:event_btCancelar1ActionPerformed

    private void txtFormaNFeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFormaNFeKeyPressed
        // Across the four field handlers, the pairs given to KeyFocusUtils.eventoKeyEnter are
        // forma NFe and nome, nome and taxa, taxa and taxa atraso, and taxa atraso and forma NFe.
        KeyFocusUtils.eventoKeyEnter(this.txtFormaNFe, this.txtNome);
    }//GEN-LAST:event_txtFormaNFeKeyPressed

    /**
     * Returns to the list but leaves the fields as they are; both paths back into the data card,
     * the list's Novo button and setarFormaPagamento, clear them first.
     */
    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    private void txtNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        KeyFocusUtils.eventoKeyEnter(this.txtNome, this.txtTaxa);
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtTaxaAtrasoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTaxaAtrasoKeyPressed
        KeyFocusUtils.eventoKeyEnter(this.txtTaxa, this.txtTaxaAtraso);
    }//GEN-LAST:event_txtTaxaAtrasoKeyPressed

    private void txtCarenciaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCarenciaKeyPressed
        KeyFocusUtils.eventoKeyEnter(this.txtTaxaAtraso, this.txtFormaNFe);
    }//GEN-LAST:event_txtCarenciaKeyPressed

    private void botaoLink4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    /**
     * Fills the combo first, then starts the background search.
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        pesquisarFormasNFe();
        pesquisarPagamentos();
    }//GEN-LAST:event_formWindowOpened

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Removing all items first keeps repeated calls from duplicating entries. Items go in the
     * enum's declaration order, and adding the first item to the emptied default model selects it,
     * so after each refill the first EFormaPagamento is selected.
     */
    private void pesquisarFormasNFe() {
        List<EFormaPagamento> modelos = Arrays.asList(EFormaPagamento.values());
        this.txtFormaNFe.removeAllItems();
        modelos.stream().forEach(m -> this.txtFormaNFe.addItem(m));
    }

    /**
     * Runs the name search on a background worker; only the newest worker is kept in
     * swingTrabalho.
     */
    private void pesquisarPagamentos() {

        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            // cancel(true) interrupts the older worker, and its done() still runs; this call then
            // goes on to start a fresh worker.
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();

        swingTrabalho = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    // The search field stays disabled while the query runs; both the finally block
                    // and done() enable it again.
                    txtPesquisar.setEnabled(false);
                    rotina.setVisible(true);
                    // Shows the list card, so a save from the data card lands back on the list
                    // once its reload runs.
                    showCard("cardTabela");
                    // The search text is trimmed before the query, so "  cartao " searches for
                    // "cartao"; setData is skipped when the query throws, so the table keeps its
                    // earlier rows.
                    tableModel.setData(repository.findAllByNome(txtPesquisar.getText().trim()));
                } catch (CancellationException ex) {
                    // A cancel that surfaces as CancellationException ends this worker quietly,
                    // and the finally block still re-enables the field.
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    // Any other failure closes the progress window, logs the exception through
                    // ErroERPUtil and shows its message as a notice.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormCadastroFormaPagamento.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    txtPesquisar.setEnabled(true);
                }
                return null;
            }

            @Override
            protected void done() {
                txtPesquisar.setEnabled(true);
                rotina.fechar();
            }
        };
        swingTrabalho.execute();
    }

    /**
     * Fills every field from the record and opens the data card. limparCampos runs first and
     * refills the combo, so the record's forma NFe is selected from a fresh list. Both rates are
     * shown with two decimals using HALF_DOWN: 2.345 becomes 2.34, 2.346 becomes 2.35 and 1.5
     * becomes 1.50.
     */
    private void setarFormaPagamento(FormaPagamento formaPagamento) {
        this.limparCampos();
        this.txtNome.setText(formaPagamento.getNome());
        this.txtFormaNFe.setSelectedItem(formaPagamento.getFormaNFe());
        this.txtCodigo.setText(String.valueOf(formaPagamento.getId()));
        this.txtCarencia.setText(String.valueOf(formaPagamento.getCarencia()));
        this.txtExibirPDV.setSelected(formaPagamento.getExibirPDV());
        this.txtAoDia.setSelected(formaPagamento.getJurosAoDia());
        this.txtAoMes.setSelected(formaPagamento.getJurosAoMes());
        this.txtExibirRetaguarda.setSelected(formaPagamento.getExibirRetaguarda());
        this.txtTaxa.setText(formaPagamento.getTaxa().setScale(2, RoundingMode.HALF_DOWN).toString());
        this.txtTaxaAtraso.setText(formaPagamento.getTaxaAtraso().setScale(2, RoundingMode.HALF_DOWN).toString());
        this.txtGerarMovimentoCarteira.setSelected(formaPagamento.getGerarMovimentoCarteira());
        showCard("cardDados");
    }

    /**
     * Only the nome is required; a name of only spaces trims to length 0 and fails, so salvar
     * shows the missing-fields notice without saving.
     */
    private boolean validaCampos() {
        return this.txtNome.getText().trim().length() > 0;
    }

    /**
     * Builds a new FormaPagamento from the current field values instead of editing the loaded one.
     */
    private FormaPagamento getRegistro() {
        FormaPagamento formaPagamento = new FormaPagamento();
        // An empty code, the state after limparCampos, leaves the id unset; a loaded record's code
        // such as "12" becomes id 12L.
        if (this.txtCodigo.getText().length() > 0) {
            formaPagamento.setId(Long.parseLong(this.txtCodigo.getText()));
        }
        // The name is trimmed and upper-cased, so " cartão débito " is stored as "CARTÃO DÉBITO".
        formaPagamento.setNome(this.txtNome.getText().trim().toUpperCase());
        formaPagamento.setFormaNFe((EFormaPagamento) this.txtFormaNFe.getSelectedItem());
        formaPagamento.setExibirPDV(this.txtExibirPDV.isSelected());
        formaPagamento.setExibirRetaguarda(this.txtExibirRetaguarda.isSelected());
        formaPagamento.setGerarMovimentoCarteira(this.txtGerarMovimentoCarteira.isSelected());
        formaPagamento.setJurosAoDia(this.txtAoDia.isSelected());
        formaPagamento.setJurosAoMes(this.txtAoMes.isSelected());
        // A carência that is not an integer, or is empty, throws NumberFormatException here.
        // salvar catches it and shows it as a notice. limparCampos starts the field at "0" so
        // the default passes.
        formaPagamento.setCarencia(Integer.parseInt(this.txtCarencia.getText().trim()));
        // Each rate is read as the program's other money fields are: comma decimals, empty as 0.
        formaPagamento.setTaxa(CampoUtil.retornaBigDecimalFormatado2Casas(this.txtTaxa));
        formaPagamento.setTaxaAtraso(CampoUtil.retornaBigDecimalFormatado2Casas(this.txtTaxaAtraso));
        
        return formaPagamento;
    }

    private void limparCampos() {
        // An empty code is what getRegistro reads as a record with no id.
        this.txtCodigo.setText(null);
        this.txtNome.setText(null);
        this.txtExibirPDV.setSelected(Boolean.FALSE);
        this.txtExibirRetaguarda.setSelected(Boolean.FALSE);
        this.txtGerarMovimentoCarteira.setSelected(Boolean.FALSE);
        this.txtAoDia.setSelected(Boolean.FALSE);
        this.txtAoMes.setSelected(Boolean.FALSE);
        this.txtTaxa.setText(null);
        this.txtTaxaAtraso.setText(null);
        this.txtCarencia.setText("0");
        // Refilling the combo also resets its selection to the first EFormaPagamento.
        this.pesquisarFormasNFe();
    }

    /**
     * Saves the form and reloads the list. Errors, including parse errors from getRegistro, go on
     * to salvar, which shows them and keeps the fields.
     */
    private void cadastrar() {
        // The save runs on the calling thread, and only the list reload after it goes to a
        // background worker.
        repository.salvar(getRegistro());
        this.pesquisarPagamentos();
    }

    /**
     * Acts only when a row is selected, that is when isRegistroSelecionado is false. No row sorter
     * is installed, so the selected view row is also the model row passed to getValue.
     */
    private void deletar() {
        if (!isRegistroSelecionado()) {
            try {
                int vwSelected = tbRegistros.getSelectedRow();
                FormaPagamento registro = tableModel.getValue(vwSelected);
                repository.excluir(registro);
                // The notice, clearing and reload follow only a successful excluir; an exception
                // jumps straight to the warning notice.
                NotifyManager.sucesso(this, "Removido com sucesso...");
                this.limparCampos();
                this.pesquisarPagamentos();
            } catch (Exception ex) {
                // Failures are shown as a notice without the ErroERPUtil logging that salvar and
                // the search use.
                NotifyManager.aviso(this, ex.getMessage());
            }
        } else {
            NotifyManager.aviso(this, "Nenhum registro selecionado!");
        }
    }

    /**
     * salvar is the single catch point for save errors; each one is logged through ErroERPUtil
     * before its message is shown, and a failure skips both the success notice and the clearing.
     */
    private void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                NotifyManager.sucesso(this, "Registrado com sucesso..");
                // Clearing after the save means the data card is empty when it is next opened,
                // while the reload started by cadastrar shows the list.
                this.limparCampos();
            } else {
                NotifyManager.aviso(this, "Existem campos não preenchidos");
            }
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    private void showCard(String card) {
        // The cast holds because initComponents gives centro a CardLayout. The name must be
        // cardTabela or cardDados; CardLayout ignores an unknown name and leaves the current card
        // shown.
        CardLayout cl = (CardLayout) (this.centro.getLayout());
        cl.show(this.centro, card);
        // Opening the data card puts focus in nome with its text selected, so typing replaces a
        // loaded name.
        if ("cardDados".equals(card)) {
            this.txtNome.grabFocus();
            this.txtNome.selectAll();
        }
    }

    // Returns true when no row is selected
    private boolean isRegistroSelecionado() {
        // Callers negate the result to mean that a row is selected.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Callers check for a selection first; the view row index is used as the model index because
     * no sorter is set.
     */
    private void pegarRegistroSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        FormaPagamento registro = tableModel.getValue(vwSelected);
        setarFormaPagamento(registro);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink4;
    private SJButtonFlat btCancelar1;
    private BotaoLink btExcluir;
    private JButton btFechar;
    private SJButtonFlat btNovo1;
    private BotaoLink btNovoClienteTabela;
    private SJButtonFlat btSalvar1;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel107;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel114;
    private JLabel jLabel115;
    private JLabel jLabel116;
    private JLabel jLabel125;
    private JLabel jLabel126;
    private JLabel jLabel49;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo191;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private PanelRound panelTopo;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private JCheckBox txtAoDia;
    private JCheckBox txtAoMes;
    private ETextField txtCarencia;
    private ETextField txtCodigo;
    private JCheckBox txtExibirPDV;
    private JCheckBox txtExibirRetaguarda;
    /**
     * Typed to EFormaPagamento, which matches the cast in getRegistro to the items that
     * pesquisarFormasNFe adds.
     */
    private JComboBox<EFormaPagamento> txtFormaNFe;
    private JCheckBox txtGerarMovimentoCarteira;
    private ETextField txtNome;
    private ETextField txtPesquisar;
    private ETextField txtTaxa;
    private ETextField txtTaxaAtraso;
    // End of variables declaration//GEN-END:variables
}
