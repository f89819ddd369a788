/*
 * Lets the user search in-progress sales or quotes by trimmed name text or by numeric code, and
 * shows them in a six-column table. The Delivery checkbox chooses between the delivery and
 * non-delivery repository queries. Picking a row by double-click, Enter or LANÇAR rebuilds a Venda
 * from the stored record through a cascade of repository lookups and hands it to the
 * PesquisaVendaAndamento screen given by informarTela. The popup menu and REIMPRIMIR print
 * delivery records, and the finalize entry deletes the selected sale after an authorization
 * prompt. One open dialog is kept in a static field returned by getInstancia; Escape, the exit
 * button and a successful hand-over clear it, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaDeliveryFinalizado;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Formulario para pesquisar uma venda por código
 */
@SuppressWarnings("serial")
public class FormPesquisaVendasAndamento extends JDialog {

    /**
     * Screen that receives the rebuilt sale in setarOrcamento. It is set only through
     * informarTela, so that call must happen before a row is picked; if this is null,
     * setarOrcamento throws, its catch logs the error and the dialog stays open.
     */
    private PesquisaVendaAndamento tela;
    /**
     * Static, so every dialog instance shares one repository for listing, lookup and delete calls.
     */
    private static VendaRepository repository = new VendaRepository();
    AnnotationResolver resolver = new AnnotationResolver(ViewVendaPendente.class);
    /**
     * Each comma-separated entry names a ViewVendaPendente property, with the column header after
     * the colon. The six entries give columns 0 to 5, whose widths the constructor sets. Column 0
     * holds the id that setarOrcamento reads back from the selected row.
     */
    final ObjectTableModel<ViewVendaPendente> tableModel = new ObjectTableModel(resolver, "id,valorTotalProcessado:TOTAL,descricao:CLIENTE,observacao:OBSERVAÇÃO,dataVenda:DT_ORÇAMENTO,usuario:Vendedor");
    List<ViewVendaPendente> produtos = new LinkedList<>();
    /**
     * The single open dialog returned by getInstancia. Escape, the exit button and a successful
     * setarOrcamento set it to null, so the next getInstancia builds a new dialog.
     */
    private static FormPesquisaVendasAndamento formPesquisaVendasAndamento;

    private JDialog janela;
    private SJButtonFlat btFechar;
    private JButton btLancar;
    private JButton btReimprimir;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JPopupMenu jPopupMenu1;
    private SJButtonFlat jbCalculadora;
    private SJButtonFlat jbCalculadora1;
    private JPanel panelCentro;
    private JPanel panelPrincipal;
    private JPanel panelRodape;
    private JPanel panelTitulo;
    private JPanel panelTopo;
    private JScrollPane scrolPane;
    private JTable tbOrcamentos;
    /**
     * When checked, listar and listarId use the delivery queries. It starts checked in
     * initComponents, and the constructor unchecks it when the company configuration flag is off.
     */
    public JCheckBox txtDelivery;
    /**
     * Static, so each new dialog's initComponents replaces it; the deferred focus request in
     * getInstancia therefore reaches the field of the newest dialog.
     */
    public static JTextField txtPesquisaNome;
    public static JTextField txtPesquisaNumero;

    /**
     * Components must exist before anything else here runs. The column widths are set after
     * setModel because the table rebuilds its columns from the new model, so widths set earlier
     * would be lost.
     */
    public FormPesquisaVendasAndamento() {
        initComponents();

        // Hands the name field and the keyboard button to SJTecladoAbntVirtual, with a callback
        // that runs setarDados, the same name search that Enter in the name field starts.
        SJTecladoAbntVirtual.build(new JFrame(), txtPesquisaNome, 
            1, jbCalculadora, true, () -> {
            setarDados();
        });

        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getVerticalScrollBar().setUnitIncrement(16);
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUnitIncrement(16);
        setIconImage(new IconeSistema().iconeDoSistema()); // icone do sistema para tela
        // Escape anywhere in the focused window clears both references and disposes, the same as
        // the exit button. With DO_NOTHING_ON_CLOSE and an undecorated window there is no
        // title-bar close.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaVendasAndamento = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // AUTO_RESIZE_OFF keeps the preferred widths set below. They add up to
        // 50+100+300+150+150+200 = 950 px, more than the 770 px dialog, so the horizontal scroll
        // bar comes into play.
        tbOrcamentos.setAutoResizeMode(tbOrcamentos.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRenderer();

        // Renderers are chosen by column class: BigDecimal columns get the currency renderer,
        // LocalDateTime columns get the date renderer, and Long and every other class get the
        // medium-font renderer.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(java.lang.Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(java.time.LocalDateTime.class, dataRenderer);

        tbOrcamentos.setModel(tableModel);

        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(200);

        // The configuration flag can only uncheck the box; when the flag is on, the box keeps the
        // checked state set in initComponents.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvInformarModoDeliverIniciarVenda()) {
            txtDelivery.setSelected(Boolean.FALSE);
        }
    }

    public static FormPesquisaVendasAndamento getInstancia() { // este método verifica se a nossa instancia é nula ou não
        if (formPesquisaVendasAndamento == null) { // caso seja nula , será contruida a instancia
            formPesquisaVendasAndamento = new FormPesquisaVendasAndamento(); // está sendo contruida a nossa instancia
            // Focus is requested later on the event queue, and only when a new dialog is built; a
            // reused dialog keeps whatever focus it had.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaVendasAndamento; // retorna a nossa instancia construida
    }

    /**
     * Layout code: absolute positions in the title panel, a table with a popup menu, a footer of
     * three buttons and a blue header, all inside a fixed 770 by 529 undecorated dialog. The
     * listeners only forward to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    // Generated Code
    private void initComponents() {
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        panelPrincipal = new JPanel();
        panelCentro = new JPanel();
        panelTitulo = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        txtPesquisaNumero = new JTextField();
        jLabel3 = new JLabel();
        txtDelivery = new JCheckBox();
        jbCalculadora = new SJButtonFlat();
        jbCalculadora1 = new SJButtonFlat();
        scrolPane = new JScrollPane();
        tbOrcamentos = new JTable();
        panelRodape = new JPanel();
        btReimprimir = new JButton();
        btLancar = new JButton();
        btFechar = new SJButtonFlat();
        panelTopo = new JPanel();
        jLabel4 = new JLabel();

        // Popup entries on the table: the first prints through imprimir and the second deletes
        // through finalizarOrcamento. Both act on the selected row.
        jMenuItem1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        jMenuItem1.setText("Imprimir orçamento");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/finalizado.png"))); // NOI18N
        jMenuItem2.setText("Finalizar Orçamento");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem2);

        // Window close requests are ignored, so closing goes through Escape or the exit button,
        // which also clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        panelPrincipal.setBackground(new Color(255, 255, 255));
        panelPrincipal.setBorder(BorderFactory.createLineBorder(new Color(51, 153, 255), 2));
        panelPrincipal.setLayout(new BorderLayout());

        panelCentro.setBackground(new Color(255, 255, 255));
        panelCentro.setLayout(new BorderLayout());

        panelTitulo.setBackground(new Color(255, 255, 255));
        panelTitulo.setPreferredSize(new Dimension(70, 70));
        panelTitulo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new Color(255, 255, 204));
        txtPesquisaNome.setFont(new Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelTitulo.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 30, 470, 30));

        jLabel2.setBackground(new Color(255, 255, 255));
        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setForeground(new Color(0, 0, 0));
        jLabel2.setText("Informe o nome para filtrar");
        panelTitulo.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 10, 180, -1));

        txtPesquisaNumero.setDocument(new TextFieldLimit(10, true));
        txtPesquisaNumero.setBackground(new Color(255, 255, 204));
        txtPesquisaNumero.setFont(new Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNumeroKeyPressed(evt);
            }
        });
        panelTitulo.add(txtPesquisaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 130, 30));

        jLabel3.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setForeground(new Color(0, 0, 0));
        jLabel3.setText("Número");
        panelTitulo.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 130, -1));

        txtDelivery.setBackground(new Color(255, 255, 255));
        txtDelivery.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDelivery.setForeground(new Color(0, 0, 0));
        // Checked by default; the constructor may clear it depending on the company configuration.
        txtDelivery.setSelected(true);
        txtDelivery.setText("Delivery");
        panelTitulo.add(txtDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(613, 2, 140, 20));

        jbCalculadora.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        jbCalculadora.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        jbCalculadora.setMaximumSize(new Dimension(52, 52));
        jbCalculadora.setMinimumSize(new Dimension(52, 52));
        jbCalculadora.setPreferredSize(new Dimension(52, 52));
        jbCalculadora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbCalculadoraActionPerformed(evt);
            }
        });
        panelTitulo.add(jbCalculadora, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 30, 60, 30));

        jbCalculadora1.setBackground(new Color(255, 102, 102));
        jbCalculadora1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jbCalculadora1.setForeground(new Color(255, 255, 255));
        jbCalculadora1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_search_in_browser_24px.png"))); // NOI18N
        jbCalculadora1.setMaximumSize(new Dimension(52, 52));
        jbCalculadora1.setMinimumSize(new Dimension(52, 52));
        jbCalculadora1.setPreferredSize(new Dimension(52, 52));
        // This search button runs setarDados, the same name search as pressing Enter in the name
        // field.
        jbCalculadora1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbCalculadora1ActionPerformed(evt);
            }
        });
        panelTitulo.add(jbCalculadora1, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 30, 70, 30));

        panelCentro.add(panelTitulo, BorderLayout.NORTH);

        scrolPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        tbOrcamentos.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel after initComponents returns.
        tbOrcamentos.setModel(new DefaultTableModel(new Object[][] {new Object[0] , new Object[0] , new Object[0] , new Object[0]} , new String[0]));
        // A right-click on the table opens the print / finalize popup.
        tbOrcamentos.setComponentPopupMenu(jPopupMenu1);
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

        panelCentro.add(scrolPane, BorderLayout.CENTER);

        panelPrincipal.add(panelCentro, BorderLayout.CENTER);

        panelRodape.setBackground(new Color(255, 255, 255));
        panelRodape.setPreferredSize(new Dimension(55, 55));

        btReimprimir.setBackground(new Color(252, 92, 101));
        btReimprimir.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btReimprimir.setForeground(new Color(255, 255, 255));
        btReimprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
        btReimprimir.setText("REIMPRIMIR");
        btReimprimir.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btReimprimir.setPreferredSize(new Dimension(300, 46));
        btReimprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btReimprimirActionPerformed(evt);
            }
        });
        panelRodape.add(btReimprimir);

        btLancar.setBackground(new Color(51, 153, 255));
        btLancar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btLancar.setForeground(new Color(255, 255, 255));
        btLancar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
        btLancar.setText("LANÇAR");
        btLancar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btLancar.setPreferredSize(new Dimension(300, 46));
        btLancar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLancarActionPerformed(evt);
            }
        });
        panelRodape.add(btLancar);

        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btFechar.setPreferredSize(new Dimension(75, 46));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelRodape.add(btFechar);

        panelPrincipal.add(panelRodape, BorderLayout.SOUTH);

        panelTopo.setBackground(new Color(51, 153, 255));
        panelTopo.setPreferredSize(new Dimension(50, 50));
        panelTopo.setLayout(new BorderLayout());

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(JLabel.CENTER);
        jLabel4.setText("Pesquisa de orçamentos / vendas em andamento");
        panelTopo.add(jLabel4, BorderLayout.CENTER);

        panelPrincipal.add(panelTopo, BorderLayout.PAGE_START);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        // Fixed size at the screen origin; setResizable(false) above keeps these bounds.
        setBounds(0, 0, 770, 529);
    }

    /**
     * Double-click loads the clicked row's sale through setarOrcamento; the first click of the
     * pair has already selected that row.
     */
    private void tbOrcamentosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }

    /**
     * Enter acts only when a row is selected. This listener runs before the table's own Enter
     * binding, so it reads the row that was selected when the key went down.
     */
    private void tbOrcamentosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }
        }
    }

    /**
     * Enter in the name field runs the name search.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Enter in the number field runs the code search.
     */
    private void txtPesquisaNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosID();
        }
    }

    /**
     * REIMPRIMIR and the first popup entry share imprimir.
     */
    private void btReimprimirActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        finalizarOrcamento();
    }

    /**
     * The keyboard button is also passed to SJTecladoAbntVirtual.build in the constructor; this
     * listener adds nothing to that.
     */
    private void jbCalculadoraActionPerformed(ActionEvent evt) {

    }

    /**
     * LANÇAR requires a selected row, then loads it the same way as a double-click or Enter.
     */
    private void btLancarActionPerformed(ActionEvent evt) {
        if (tbOrcamentos.getSelectedRow() != -1) {
            setarOrcamento();
        }
    }

    private void jbCalculadora1ActionPerformed(ActionEvent evt) {
        setarDados();
    }

    /**
     * Clears the static instance before dispose so that getInstancia builds a new dialog next
     * time.
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        janela = null;
        formPesquisaVendasAndamento = null;
        dispose();
    }

    /**
     * Name search: the trimmed text of txtPesquisaNome, so "  ana " becomes "ana", goes to the
     * delivery or non-delivery query depending on txtDelivery. The progress indicator is closed on
     * both paths. On any exception the error is logged and the empty list created below is
     * returned, which leaves the table with no rows.
     */
    private List<ViewVendaPendente> listar() {

        ProcessandoRotina.exibir();
        List<ViewVendaPendente> list = new LinkedList<>();

        try {
            if (this.txtDelivery.isSelected()) {
                list = repository.vendasPendetesPDVDescricaoDelivery(this.txtPesquisaNome.getText().trim());
            } else {
                list = repository.vendasPendetesPDVDescricao(this.txtPesquisaNome.getText().trim());
            }

            ProcessandoRotina.fechar();
            return list;
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        }
    }

    /**
     * Code search. Empty text shows a message and returns an empty list. Non-numeric text makes
     * Long.parseLong throw, which is logged and also ends with an empty list. Example: "123" with
     * Delivery checked calls vendasPendetesPDVDeliveryID(123L).
     */
    private List<ViewVendaPendente> listarId() {

        ProcessandoRotina.exibir();
        List<ViewVendaPendente> list = new LinkedList<>();

        try {

            if (this.txtPesquisaNumero.getText().length() > 0) {
                if (this.txtDelivery.isSelected()) {
                    list = repository.vendasPendetesPDVDeliveryID(Long.parseLong(this.txtPesquisaNumero.getText()));
                } else {
                    list = repository.vendasPendetesPDVID(Long.parseLong(this.txtPesquisaNumero.getText()));
                }
            } else {
                MensagemUtil.mensagemGrande("Informe o código da venda");
            }

            ProcessandoRotina.fechar();
            return list;
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        }

    }

    /**
     * Replaces every table row with the search result, moves focus to the table and selects row 0,
     * so Enter or LANÇAR can act on the first result at once.
     */
    public void setarDados() {
        tableModel.setData(listar()); // adicionar a lista no modelo para ser mostrada em tela
        tbOrcamentos.requestFocus();
        tbOrcamentos.getSelectionModel().clearSelection();
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Same steps as setarDados, with the result of the code search.
     */
    public void setarDadosID() {
        tableModel.setData(listarId()); // adicionar a lista no modelo para ser mostrada em tela
        tbOrcamentos.requestFocus();
        tbOrcamentos.getSelectionModel().clearSelection();
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Returns the quotes table, whatever the method name says.
     */
    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    /**
     * Replaces the reference that every handler here reads; the listeners, renderers and model set
     * up by the constructor stay with the table the field held before.
     */
    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Seta um orçamento em tela de venda do painel
     */
    private void setarOrcamento() {

        // Holds whichever stored record the lookup cascade below finds; its fields are then copied
        // onto the new Venda.
        Venda vendaBanco = null;

        try {

            ProcessandoRotina.exibir();

            // totalizar valores ao adicionar produtos e valores
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            // The new sale gets a chain of three totalizing operations, each wrapping the next,
            // with the last wrapping null. A service order later replaces this sale with the
            // stored record, so that case does not keep this chain.
            Venda venda = new Venda(totalizaOperacao);

            // With no selection, getSelectedRow returns -1 and getValueAt throws; the catch logs
            // it and the dialog stays open. Optional.of also throws on a null cell.
            Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                valorOptional.get();
                // Lookup cascade, richest first: comItens (client, products and payments), then
                // comDependentesCliente (client data only), then comDependentes, then peloId. A
                // null at one level moves on to the next, and each level copies only what it
                // loaded.
                Optional<Venda> orcamentoSalvo = Optional.ofNullable(repository.comItens(Long.parseLong(valorOptional.get())));
                if (orcamentoSalvo.isPresent()) {

                    vendaBanco = orcamentoSalvo.get();
                    venda.setCliente(vendaBanco.getCliente());
                    venda.setDescricao(vendaBanco.getDescricao());
                    venda.setNomeCliente(vendaBanco.getNomeCliente());
                    venda.setClienteVenda(vendaBanco.getClienteVenda());
                    venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
                    venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());

                } else {
                    // This level copies only the client fields; products come from the separate
                    // load near the end of the method.
                    Optional<Venda> orcamentoSalvoSemProdutos = Optional.ofNullable(repository.comDependentesCliente(Long.parseLong(valorOptional.get())));
                    if (orcamentoSalvoSemProdutos.isPresent()) {
                        vendaBanco = orcamentoSalvoSemProdutos.get();
                        venda.setCliente(vendaBanco.getCliente());
                        venda.setNomeCliente(vendaBanco.getNomeCliente());
                        venda.setDescricao(vendaBanco.getDescricao());
                        venda.setClienteVenda(vendaBanco.getClienteVenda());

                    } else {
                        Optional<Venda> orcamentoSalvoSemClienteEProdutos = Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));
                        if (orcamentoSalvoSemClienteEProdutos.isPresent()) {
                            vendaBanco = orcamentoSalvoSemClienteEProdutos.get();
                        } else {
                            // Last resort: if peloId also returns null, get() throws
                            // NoSuchElementException, which the catch logs without closing the
                            // dialog.
                            Optional<Venda> objetoDb = Optional.ofNullable(repository.peloId(Long.parseLong(valorOptional.get())));
                            vendaBanco = objetoDb.get();
                        }
                    }
                }

                // A service order goes on as the stored record, so billing keeps its O.S. data.
                if (vendaBanco.isOrdemDeServico()) {
                    venda = vendaBanco;
                }
                // These copies run in every case; for a service order they copy the stored record
                // onto itself.
                venda.setId(vendaBanco.getId());
                venda.setModoDeliver(vendaBanco.getModoDeliver());
                venda.setCaixa(vendaBanco.getCaixa());
                venda.setUsuario(vendaBanco.getUsuario());

                // A record with vendaExterna true reopens as MOBILE / COMANDA, and any other as
                // RETAGUARDA / ORCAMENTO. Both are set to ANDAMENTO.
                if (vendaBanco.getVendaExterna()) {
                    venda.setLocalVenda(ELocalVenda.MOBILE);
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
                    venda.setTipoVenda(ETipoVenda.COMANDA);
                } else {
                    venda.setLocalVenda(ELocalVenda.RETAGUARDA);
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
                    venda.setTipoVenda(ETipoVenda.ORCAMENTO);
                }
                venda.setObservacao(vendaBanco.getObservacao());

                // Monetary values are copied as stored and not recalculated here; only the sale
                // date is reset to the current time.
                venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
                venda.setValorAvista(vendaBanco.getValorAvista());
                venda.setValorCredito(vendaBanco.getValorCredito());
                venda.setValorDesconto(vendaBanco.getValorDesconto());
                venda.setValorLiquido(vendaBanco.getValorLiquido());
                venda.setValorRecebido(vendaBanco.getValorRecebido());
                venda.setValorTotal(vendaBanco.getValorTotal());
                venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                venda.setValorTroco(vendaBanco.getValorTroco());
                venda.setMesa(vendaBanco.getMesa());
                venda.setDtVenda(new Date());

                // When the product list is empty, the items are loaded by a separate query. This
                // runs after setId, so porVenda receives the sale with its id already set.
                if (venda.getVendaProdutoList().isEmpty()) {
                    VendaProdutoRepository vpRepository = new VendaProdutoRepository();
                    venda.setVendaProdutoList(vpRepository.porVenda(venda));
                }

                // Hands the sale to the receiving screen. The static instance is cleared only
                // after this returns, so an exception here leaves the dialog open and still
                // registered.
                tela.setarOrcamento(venda);
                ProcessandoRotina.fechar();
                this.janela = null;
                this.formPesquisaVendasAndamento = null;
            }
            // An exception anywhere above jumps past this dispose, so the dialog stays visible
            // after a failed load.
            dispose();

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    /**
     * Prints delivery records only. isRegistroSelecionado and isItemSelecionado both return true
     * when the selection is empty, so each negated test here means a row is selected. It uses the
     * same lookup cascade as setarOrcamento but ends in orElse(null), so a missing record shows a
     * message instead of throwing. Exceptions are logged and their message is shown.
     */
    private void imprimir() {

        if (!isRegistroSelecionado()) {

            Venda vendaBanco = null;

            try {

                if (!isItemSelecionado()) {

                    // The selected view row is used directly as a model index; no row sorter is
                    // installed on this table, so view rows and model rows match.
                    ViewVendaPendente registro = tableModel.getValue(tbOrcamentos.getSelectedRow());
                       
                    // The delivery flag is read from the record itself, not from the checkbox that
                    // filtered the search; non-delivery rows only get a message.
                    if(registro.getDelivery()) {
                        Optional<Venda> orcamentoSalvo = Optional.ofNullable(repository.comItens(registro.getId()));
                        if (orcamentoSalvo.isPresent()) {
                            vendaBanco = orcamentoSalvo.get();
                        } else {
                            Optional<Venda> orcamentoSalvoSemProdutos = Optional.ofNullable(repository.comDependentesCliente(registro.getId()));
                            if (orcamentoSalvoSemProdutos.isPresent()) {
                                vendaBanco = orcamentoSalvoSemProdutos.get();
                            } else {
                                Optional<Venda> orcamentoSalvoSemClienteEProdutos = Optional.ofNullable(repository.comDependentes(registro.getId()));
                                if (orcamentoSalvoSemClienteEProdutos.isPresent()) {
                                    vendaBanco = orcamentoSalvoSemClienteEProdutos.get();
                                } else {
                                    Optional<Venda> objetoDb = Optional.ofNullable(repository.peloId(registro.getId()));
                                    vendaBanco = objetoDb.orElse(null);
                                }
                            }
                        }

                        if (vendaBanco != null) {
                            VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                            impressora.imprimir(vendaBanco);
                        } else {
                            MensagemUtil.mensagemGrande("Orçamento não localizado para impressão [ Não encontrado no banco ]");
                        }
                    } else{
                        MensagemUtil.mensagemGrande("SÓ É POSSIVEL REIMPRIMIR DELIVERY");    
                    }     
                } else {
                    MensagemUtil.mensagemGrande("SELECIONE UM REGISTRO");
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                MensagemUtil.mensagemGrande(e.getMessage());

            }

        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }
    }

    /**
     * Returns true when nothing is selected, the reverse of what the name reads; every caller
     * negates it.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * The FormRotina instance is fetched before the selection check so that both branches can
     * close it.
     */
    private void finalizarOrcamento() {

        FormRotina rotina = FormRotina.getInstancia();
        if (!isRegistroSelecionado()) {
            // The lookup, authorization prompt, delete and notification run inside a SwingWorker's
            // doInBackground, run on the event thread; done() reports what it throws.
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    // rotina is shown first; it is hidden on success and closed on each failure
                    // path, including in done().
                    rotina.setVisible(true);
                    // Read as a model index, the same way as in imprimir.
                    int vwSelected = tbOrcamentos.getSelectedRow();
                    ViewVendaPendente venda = tableModel.getValue(vwSelected);
                    ProcessandoRotina.exibir();

                    VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                    // A sale that buscar no longer finds goes to the not-found branch below.
                    Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).orElse(null);
                    ProcessandoRotina.fechar();

                    if (Optional.ofNullable(vendaRegistro).isPresent()) {

                        // Deletion needs the authorization dialog to return true; a refusal closes
                        // rotina and reports it, leaving the row in the table.
                        if (ChamarDialog.confirmarAutorizacao()) {

                            // The row leaves the table model only after the delete runs. The delivery
                            // notification goes out only after excluir returns without throwing.
                            repository.excluir(vendaRegistro);
                            // Removing the row and firing a full data change keeps the table in
                            // step with the delete. A full data change also makes JTable clear its
                            // selection, so another finalize needs a new selection.
                            tableModel.remove(venda);
                            tableModel.fireTableDataChanged();
                            rotina.setVisible(false);
                            MensagemUtil.mensagemGrande("Orçamento finalizado com sucesso..");
                            NotificarVendaDeliveryFinalizado.enviar(vendaRegistro);
                        } else {
                            rotina.fechar();
                            MensagemUtil.mensagemGrande("Não foi possível autorizar o processo");
                        }

                    } else {
                        rotina.fechar();
                        MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                    }
                    return null;
                }

                // get() rethrows any exception from doInBackground wrapped in an
                // ExecutionException; the message shown below is then the cause's class name and
                // message.
                @Override
                protected void done() {
                    try {
                        get();
                    } catch (Exception e) {
                        rotina.fechar();
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                }
            };
            // run() executes the worker on the calling thread, which is why doInBackground and
            // done both run on the event thread here.
            worker.run();
        } else {
            // Without a selected row, the rotina fetched above is closed and the user is asked to
            // select one.
            rotina.fechar();
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }

    }

    /**
     * Must be called with the receiving screen before the user picks a row; setarOrcamento hands
     * the rebuilt sale to it.
     */
    public void informarTela(PesquisaVendaAndamento tela) {
        this.tela = tela;
    }

    /**
     * Same test as isRegistroSelecionado: returns true when the selection is empty.
     */
    private boolean isItemSelecionado() {

        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();

    }

}
