/*
 * Lets the user search service orders that are finalized and not yet invoiced, then turns the
 * chosen one into a sale in FormVendaTabela. A search runs when Enter is pressed in either filter
 * field: setarDados fills the table from listar and selects the first row. A double click, Enter
 * on a selected row, or the confirm button calls setarOrcamento. That method loads the order with
 * its dependents, converts it to a Venda and passes it to the sale form. The static instance built
 * by getInstancia is reset to null on Escape and after a chosen order is passed on, so the next
 * call builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.helpers.ordemservico.ConverteOrdemServico4Venda;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.filtro.OrdemServicoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated search dialog that lists finalized, not yet invoiced service orders and hands the
 * chosen one to FormVendaTabela as a sale. One instance is shared through the static
 * formPesquisaOSLancamentoPDV, which every closing path resets to null.
 */
public class FormPesquisaOSLancamentoPDV extends javax.swing.JDialog {

    /**
     * Reads OrdemServico properties for the table model; the spec string below is comma separated,
     * each entry a property path, optionally followed by a colon and the header text.
     */
    AnnotationResolver resolver = new AnnotationResolver(OrdemServico.class);
    /**
     * Column order here fixes the indexes used elsewhere: 0 is the id that setarOrcamento parses,
     * then total, identificador, client name and entry date, matching the widths set in the
     * constructor.
     */
    final ObjectTableModel<OrdemServico> tableModel = new ObjectTableModel(
            resolver, "id,total:Valor O.S,identificador:identificador,cliente.nome:Cliente,dataEntrada:Dt. entrada"
    );
    List<OrdemServico> produtos = new LinkedList<>();
    /**
     * Shared repository used by setarOrcamento and remover; listar builds its own instance
     * instead.
     */
    OrdemServicoRepository repository = new OrdemServicoRepository();

    /**
     * Holds the one live dialog handed out by getInstancia; reset to null whenever the dialog
     * closes so a later call builds a fresh one.
     */
    private static FormPesquisaOSLancamentoPDV formPesquisaOSLancamentoPDV;
    private javax.swing.JDialog janela;

    public FormPesquisaOSLancamentoPDV() {
        initComponents();

        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getVerticalScrollBar().setUnitIncrement(16);
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUnitIncrement(16);
        setIconImage(new IconeSistema().iconeDoSistema());

        //Cria Escape como método de sair do formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape clears the static instance before disposing, so getInstancia cannot hand back a
        // disposed dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaOSLancamentoPDV = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //cria F5 como método de mandar o usuário para o campo nome
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 jumps to the description field and selects its text, so typing replaces the previous
        // search.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        //desliga o auto resize das colunas da tabela, mantendo as larguras definidas abaixo
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        //seta a altura das linhas da tabela para 25px
        tbOrcamentos.setRowHeight(25);

        //Seta o CellRenderer
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();

        // Renderers are picked by the class each column reports, so Long ids and any other Object
        // columns share the medium-font renderer, while BigDecimal totals and LocalDateTime dates
        // get their own.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // Replaces the placeholder model from initComponents; this must run before the width calls
        // below because a new model rebuilds the column model.
        tbOrcamentos.setModel(tableModel);

        // Widths in pixels for id, total, identificador, client and entry date; with auto resize
        // off they sum to 900, wider than the 875-pixel dialog, so the horizontal scroll bar can
        // appear.
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(150);
    }

    /**
     * Lazy creation: only the first call after a reset builds the dialog and schedules focus on
     * the identifier field. Later calls return the same dialog without moving focus.
     */
    public static FormPesquisaOSLancamentoPDV getInstancia() {
        if (formPesquisaOSLancamentoPDV == null) {
            formPesquisaOSLancamentoPDV = new FormPesquisaOSLancamentoPDV();
            // Deferred to the event queue so focus is requested after the caller has had a chance
            // to show the dialog.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaMesa.grabFocus();
                    txtPesquisaMesa.selectAll();
                }
            });
        }
        return formPesquisaOSLancamentoPDV;

    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelPrincipal = new JPanel();
        panelTopo = new JPanel();
        jLabel4 = new JLabel();
        panelFiltro = new JPanel();
        txtPesquisaMesa = new JTextField();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        txtPesquisaNome = new JTextField();
        panelCentral = new JPanel();
        scrolPane = new JScrollPane();
        tbOrcamentos = new JTable();
        panelRodape = new JPanel();
        btConfirmar = new JButton();

        // The window close button does nothing, and the dialog is undecorated anyway, so it closes
        // only through Escape or a successful selection, both of which reset the static instance.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        panelPrincipal.setBackground(new Color(255, 255, 255));
        panelPrincipal.setBorder(BorderFactory.createLineBorder(new Color(51, 153, 255), 2));
        panelPrincipal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(51, 153, 255));
        panelTopo.setPreferredSize(new Dimension(100, 100));
        panelTopo.setLayout(new BorderLayout());

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Pesquisa de Odem de Serviço Finalizadas");
        panelTopo.add(jLabel4, BorderLayout.CENTER);

        panelFiltro.setBackground(new Color(255, 255, 255));
        panelFiltro.setPreferredSize(new Dimension(65, 65));
        panelFiltro.setLayout(new AbsoluteLayout());

        txtPesquisaMesa.setBackground(new Color(255, 255, 204));
        txtPesquisaMesa.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaMesa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaMesa.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPesquisaMesaFocusGained(evt);
            }
        });
        txtPesquisaMesa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaMesaKeyPressed(evt);
            }
        });
        // AbsoluteConstraints takes x, y, width, height; a height of -1, as on the labels, uses
        // the preferred height.
        panelFiltro.add(txtPesquisaMesa, new AbsoluteConstraints(4, 30, 130, 30));

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setText("Descrição");
        panelFiltro.add(jLabel3, new AbsoluteConstraints(139, 5, 725, -1));

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setText("Identificador");
        panelFiltro.add(jLabel2, new AbsoluteConstraints(4, 5, 130, -1));

        txtPesquisaNome.setBackground(new Color(255, 255, 204));
        txtPesquisaNome.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelFiltro.add(txtPesquisaNome, new AbsoluteConstraints(139, 30, 725, 30));

        panelTopo.add(panelFiltro, BorderLayout.SOUTH);

        panelPrincipal.add(panelTopo, BorderLayout.PAGE_START);

        panelCentral.setBackground(new Color(255, 255, 255));
        panelCentral.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCentral.setLayout(new BorderLayout());

        tbOrcamentos.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Four empty rows with no columns; the constructor swaps this model for tableModel right
        // after initComponents returns.
        tbOrcamentos.setModel(new DefaultTableModel(
                new Object[][]{{null, null, null, null},{null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{}));
        tbOrcamentos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        scrolPane.setViewportView(tbOrcamentos);

        panelCentral.add(scrolPane, BorderLayout.CENTER);

        panelPrincipal.add(panelCentral, BorderLayout.CENTER);

        panelRodape.setBackground(new Color(255, 255, 255));
        panelRodape.setPreferredSize(new Dimension(55, 55));

        btConfirmar.setBackground(new Color(51, 153, 255));
        btConfirmar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btConfirmar.setForeground(new Color(255, 255, 255));
        btConfirmar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_thumbs_up_36px.png"))); 
        btConfirmar.setText("Selecionar ordem de serviço");
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConfirmar.setPreferredSize(new Dimension(600, 46));
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        panelRodape.add(btConfirmar);

        panelPrincipal.add(panelRodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        // Positions the dialog at the screen origin with a fixed 875 by 492 size, matching
        // setResizable(false).
        setBounds(0, 0, 875, 492);
    }

    private void tbOrcamentosMouseClicked(MouseEvent evt) {
        // Only a double click picks an order; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }

    private void tbOrcamentosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow is -1 when nothing is selected, so Enter on an empty selection is
            // ignored.
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        // Enter here always searches, even with a blank description, in which case the filter
        // carries an empty description.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void txtPesquisaMesaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // A blank identifier does not search: for example "   " trims to length 0, so focus
            // moves to the description field instead and the user can search by name.
            if (txtPesquisaMesa.getText().trim().length() > 0) {
                setarDados();
            } else {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        }
    }

    private void txtPesquisaMesaFocusGained(FocusEvent evt) {
        txtPesquisaMesa.selectAll();
    }

    private void btConfirmarActionPerformed(ActionEvent evt) {
        if (tbOrcamentos.getSelectedRow() != -1) {
            setarOrcamento();
        }
    }

    /**
     * Builds the filter from both text fields and fixes state to FINALIZADA and faturada to false,
     * so only finished orders not yet invoiced can be listed.
     */
    private List<OrdemServico> listar() {
        OrdemServicoFiltro filtro = new OrdemServicoFiltro();
        filtro.setDescricao(txtPesquisaNome.getText());
        filtro.setIdentificador(txtPesquisaMesa.getText());
        filtro.setEstado(EstadoOrdemServico.FINALIZADA);
        filtro.setFaturada(Boolean.FALSE);
        
        OrdemServicoRepository ordemServicoRepository = new OrdemServicoRepository();
        List<OrdemServico> list = new LinkedList<>();

        // A repository failure is logged and the empty list created above is returned, so the
        // table is cleared rather than left with old rows.
        try {
            list = ordemServicoRepository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // An empty result sends focus back to the identifier field with its text selected, ready
        // for a new search.
        if (list.size() == 0) {
            txtPesquisaMesa.grabFocus();
            txtPesquisaMesa.selectAll();
        }
        return list;
    }

    /**
     * Replaces the table rows with a fresh query result. Focus moves to the table only when rows
     * came back, so an empty result leaves focus where listar put it.
     */
    public void setarDados() {
        tableModel.setData(listar());
        if (tableModel.getData().size() > 0) {
            tbOrcamentos.requestFocus();
        }
        // Clearing and then selecting row 0 leaves the first order highlighted, so Enter or the
        // confirm button can act on it at once.
        tbOrcamentos.getSelectionModel().clearSelection();
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    /**
     * Replaces only the field; the scroll pane still shows the table it received in
     * initComponents.
     */
    public void setTbClientes(JTable tbOrdemServicosOrcamento) {
        this.tbOrcamentos = tbOrdemServicosOrcamento;
    }

    /**
     * Converts the selected order into a sale for FormVendaTabela. Any exception, for example from
     * a missing selection, a non-numeric id or an order not found, is caught. The progress
     * indicator is then closed, the error is logged, and the dialog stays open.
     */
    private void setarOrcamento() {
        ConverteOrdemServico4Venda conversor = new ConverteOrdemServico4Venda();

        try {
            if (tableModel.getData().size() > 0) {
                // Shows the progress indicator before the repository load; both the normal path
                // and the catch block close it again.
                ProcessandoRotina.exibir();
                // Column 0 holds the order id; a row showing 42 yields "42", which is parsed to
                // 42L and loaded with its dependents.
                Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    valorOptional.get();
                    // If comDependentes returns null, get() throws, the catch block runs and
                    // nothing is passed to the sale form.
                    Optional<OrdemServico> orcamentoSalvo = Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));
                    // The conversion uses the sale form's current cashier and the logged-in user;
                    // the cashier and the current date are then set on the resulting sale before
                    // it goes to FormVendaTabela.
                    Venda vendaOS = conversor.converterPDV(
                        orcamentoSalvo.get(), 
                        FormVendaTabela.getInstancia().caixaVenda, 
                        FormPrincipal.USUARIO_AUTENTICADO
                    );
                    vendaOS.setCaixa(FormVendaTabela.getInstancia().caixaVenda);
                    vendaOS.setDtVenda(new Date());
                    FormVendaTabela.getInstancia().setarOrcamento(vendaOS);
                    // The static instance is reset before dispose so the next getInstancia call
                    // builds a new dialog.
                    janela = null;
                    formPesquisaOSLancamentoPDV = null;
                }
                dispose();
            }
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Returns true when the selection is empty, so callers treat false as having a row to act on.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Deletes the selected order through the shared repository and then runs the search again so
     * the table reflects the removal.
     */
    private void remover() {
        if (itemSelecionado() == false) {
            OrdemServico ordemServicoSelecionada = tableModel.getValue(tbOrcamentos.getSelectedRow());
            repository.excluir(ordemServicoSelecionada);
            setarDados();
        }
    }

    // Variables declaration - do not modify                     
    private JButton btConfirmar;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel panelCentral;
    private JPanel panelFiltro;
    private JPanel panelPrincipal;
    private JPanel panelRodape;
    private JPanel panelTopo;
    private JScrollPane scrolPane;
    private JTable tbOrcamentos;
    /**
     * Static so the static getInstancia runnable can reach them; each new dialog's initComponents
     * replaces them with its own fields.
     */
    public static JTextField txtPesquisaMesa;
    public static JTextField txtPesquisaNome;
    // End of variables declaration                   
}
