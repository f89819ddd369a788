/*
 * Runs the cheque-control dialog. Users register their own and third-party cheques in a detail
 * form, browse them in a table, compensate them and cancel them, with a column of filter controls
 * on the right. Data flows two ways. getCheque turns the form fields into a Cheque, and
 * ChequeController saves or alters it. ChequeRepository queries fill the ObjectTableModel, and a
 * click on a row brings that Cheque back into the form through setCheque. The fields bancoTemp,
 * vendaTemp and chequeSelecionada carry the looked-up Banco, the Venda and the clicked Cheque
 * between those steps, and limparCampos resets them. getInstancia reuses one static instance until
 * fecharFormulario drops it.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ChequeController;
import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoCheque;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cheque.CompensarCheque;
import com.galrinia.modelo.Banco;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.BancoRepository;
import com.galrinia.repositorio.ChequeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.BancoFiltro;
import com.galrinia.repositorio.filtro.ChequeFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.IconeEstadoChequeCellRender;
import com.galrinia.util.cellrenderer.IconeTipoChequeCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorCheque;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * An undecorated JDialog, so it has no title bar of its own. It closes through the ESC binding,
 * the Sair button or a window-closing event, and each of these routes through fecharFormulario.
 */
public class FormCheques extends javax.swing.JDialog {

    /**
     * Rebuilt by every getFiltro call, so it holds the last filter read from the right-hand panel.
     * listarComTodosFiltros works on a local variable of the same name that refers to the same new
     * object.
     */
    ChequeFiltro filtro;
    /**
     * The Cheque most recently loaded into the form by setCheque. getCheque reads its state and
     * registration date whenever txtCodigo is filled, so this field and txtCodigo must always be
     * set together.
     */
    public Cheque chequeSelecionada;
    /**
     * Banco chosen by buscarBanco or taken from a clicked cheque. getCheque copies it into the
     * cheque being built, and limparCampos sets it back to null so a new document does not inherit
     * a previous bank.
     */
    Banco bancoTemp;
    /**
     * Venda found by buscarVenda or taken from a clicked third-party cheque. getCheque links it,
     * and builds a ContaReceber from it, only when it is non-null and has at least one payment.
     */
    Venda vendaTemp;
    
    /**
     * The repositories serve the queries: cheque lists, cheque types, a bank by code and a sale by
     * id. chequeController performs the salvar, alterar and excluir calls. All four are created in
     * the constructor right after initComponents.
     */
    ChequeRepository chequeRepository;
    ChequeController chequeController;
    BancoRepository bancoRepository;
    VendaRepository vendaRepository;
    /**
     * Resolves the Cheque property paths named in the column spec below, including the nested
     * banco.nome.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cheque.class);

    /**
     * Each entry is a Cheque property path, optionally followed by a colon and its header text.
     * The order fixes the column indexes the constructor uses for widths: index 0 is the
     * selecionado flag, the only editable column, and index 14 is dataAlteracao, so there are
     * fifteen columns in all.
     */
    final ObjectTableModel<Cheque> tableModel = new ObjectTableModel<Cheque>(resolver,
            "selecionado,tipo:TIPO,estado,dataVencimento:DT. VENCIMENTO,id:CÓD,numeroContaGerada:CONTA,valor:R$ VALOR,numeroCheque:NÚM. CHEQUE,observacao:OBS,"
            + "banco.nome:BANCO,agencia:AGÊNCIA,numeroConta:NÚM. CONTA,dataCompensacao:DT. COMPENSAÇÃO,dataCadastro:DT. CADASTRO,"
            + "dataAlteracao:DT. ALTERAÇÃO");
    private JDialog janela;
    /**
     * Static reference used by getInstancia. fecharFormulario sets it to null so the next request
     * builds a fresh dialog instead of handing back a disposed one.
     */
    private static FormCheques formCheque;

    /**
     * Order matters here. initComponents must run first because every later step touches its
     * widgets. Renderers are registered and column 0 is made editable before the model is
     * attached, and column widths are set only after setModel, because attaching a new model
     * rebuilds the JTable's column model.
     */
    public FormCheques() {
        initComponents();
        // Reads the receiving parameters through the system-wide FormPrincipal.PARAMETRO_SISTEMA
        // before the repositories exist and before any query; the payment parameters are read near
        // the end of the constructor.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        chequeRepository = new ChequeRepository();
        chequeController = new ChequeController();
        bancoRepository = new BancoRepository();
        vendaRepository = new VendaRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        // ESC is bound at WHEN_IN_FOCUSED_WINDOW, so it closes the dialog whichever child holds
        // focus. The key "ESCAPE" links the InputMap entry to the matching ActionMap entry, and
        // both puts must use the same key.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Routes the window-closing event through fecharFormulario as well, so the static instance
        // is released on this exit just as it is on ESC and the Sair button.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are kept as given, and the scroll
        // pane scrolls sideways when their sum exceeds the visible area.
        tbCheques.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbCheques.setRowHeight(25);

//        #############################################################RENDERS
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer dataTimeRenderer = new LocalDateTimeCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRender();
        TableCellRenderer iconeRenderer = new IconeEstadoChequeCellRender();
        TableCellRenderer iconeTipoRenderer = new IconeTipoChequeCellRender();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();

        // Renderers are chosen by the class each column reports. LocalDate covers the due date,
        // LocalDateTime the registration and alteration timestamps, and BigDecimal the valor
        // column. The two enum types cover tipo and estado and Boolean covers selecionado.
        // MyCellRenderer handles Long and any class without its own entry.
        tbCheques.setDefaultRenderer(LocalDateTime.class, dataTimeRenderer);
        tbCheques.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbCheques.setDefaultRenderer(Long.class, renderer);
        tbCheques.setDefaultRenderer(Object.class, renderer);
        tbCheques.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbCheques.setDefaultRenderer(EstadoCheque.class, iconeRenderer);
        tbCheques.setDefaultRenderer(TipoCheque.class, iconeTipoRenderer);
        tbCheques.setDefaultRenderer(Boolean.class, selecionaRenderer);
        // Only column 0, the selecionado checkbox, accepts edits. The ticks are made on the rows
        // of tableModel, whose full data list compensar later hands over.
        tableModel.setColEditable(0, true);
        // Replaces the empty placeholder model set in initComponents. From here on, all row data
        // goes through tableModel.
        tbCheques.setModel(tableModel);

        // Widths follow the column order of the spec above. The observacao and banco.nome columns
        // (indexes 8 and 9) get 300 pixels each, and the icon and flag columns (0 to 2) get 30.
        tbCheques.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbCheques.getColumnModel().getColumn(1).setPreferredWidth(30);
        tbCheques.getColumnModel().getColumn(2).setPreferredWidth(30);
        tbCheques.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbCheques.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbCheques.getColumnModel().getColumn(5).setPreferredWidth(75);
        tbCheques.getColumnModel().getColumn(6).setPreferredWidth(75);
        tbCheques.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbCheques.getColumnModel().getColumn(8).setPreferredWidth(300);
        tbCheques.getColumnModel().getColumn(9).setPreferredWidth(300);
        tbCheques.getColumnModel().getColumn(10).setPreferredWidth(100);
        tbCheques.getColumnModel().getColumn(11).setPreferredWidth(100);
        tbCheques.getColumnModel().getColumn(12).setPreferredWidth(100);
        tbCheques.getColumnModel().getColumn(13).setPreferredWidth(100);
        tbCheques.getColumnModel().getColumn(14).setPreferredWidth(100);
        // Single selection keeps getSelectedRow meaningful for cancelar and pegaChequeSelecionada,
        // which each act on one row.
        tbCheques.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // limparFiltros ends by loading the pending cheques. pesquisarCheques then reloads the
        // table through listar, with state PENDENTE and the now-empty filter fields. Both calls
        // also clear the detail form along the way.
        limparFiltros();
        pesquisarCheques();
        // The payment parameters are read once per dialog construction, after the first table
        // load, mirroring the receiving parameters read at the start.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosPagamento();
        txtFiltroObservacao.grabFocus();
        // The type combo is filled last, so during the calls above cbTipo holds no items and has
        // no selection; getCheque and the sale-code handler both cast its selected item.
        buscarTiposCheques();
    }

    /**
     * Creates the dialog lazily on first use and returns the same object until fecharFormulario
     * clears the static reference. The constructor is public, so an instance built directly with
     * new is not tracked here.
     */
    public static FormCheques getInstancia() {
        if (formCheque == null) {
            formCheque = new FormCheques();
        }
        return formCheque;
    }

    /**
     * Generated builder code. It creates every widget, wires each listener to a handler method of
     * this class and places components with AbsoluteLayout pixel coordinates. Moving a component
     * means editing its AbsoluteConstraints (x, y, width, height), where -1 keeps the preferred
     * size.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        menuContaSelecionada = new javax.swing.JPopupMenu();
        menuItemPagamentosRealizados = new javax.swing.JMenuItem();
        grupoBotoesFiltroEstado = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btnovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btPagar = new javax.swing.JButton();
        btCancelarFiltro = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCodigoContaReceberPagar = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDataVencimento = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtDataCadastro = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtDataCompensacao = new javax.swing.JTextField();
        txtUsuario = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        txtNomeBanco = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        txtComp = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtAgencia = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        txtC1 = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtNumeroConta = new javax.swing.JTextField();
        txtC2 = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        txtNumeroCheque = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtC3 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        txtValor = new javax.swing.JFormattedTextField();
        jLabel4 = new javax.swing.JLabel();
        txtTaxa = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtDataAlteracao = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtObservacao = new javax.swing.JTextArea();
        txtEstadoCheque = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtCodigoBanco = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        txtCodigoVenda = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        txtDescricaoVenda = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        cbTipo = new UJComboBox();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroObservacao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCheques = new javax.swing.JTable();
        jLabel11 = new javax.swing.JLabel();
        panelOperacoesFiltros = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        txtFiltroDataVencimento = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        txtFiltroValor = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        txtFiltroNumeroDocumento = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtFiltroDataCompensacao = new com.toedter.calendar.JDateChooser();
        cbFiltroCompensado = new javax.swing.JCheckBox();
        cbFiltroPendente = new javax.swing.JCheckBox();
        cbFiltroCancelado = new javax.swing.JCheckBox();
        cbFiltroDevolvido = new javax.swing.JCheckBox();
        btPesquisar = new javax.swing.JButton();
        btLimparFiltro = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btFiltroVencidas = new javax.swing.JButton();
        btFiltroQuitadas = new javax.swing.JButton();
        btFiltroCanceladas = new javax.swing.JButton();
        btFiltroPendentes = new javax.swing.JButton();

        menuItemPagamentosRealizados.setText("VIZUALIZAR PAGAMENTOS REALIZADOS NA CONTA");
        menuItemPagamentosRealizados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPagamentosRealizadosActionPerformed(evt);
            }
        });
        menuContaSelecionada.add(menuItemPagamentosRealizados);

        // Because the dialog is undecorated, it shows no title bar of its own. The visible caption
        // is the JInternalFrame title set just below.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONTAS A PAGAR");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Controle de cheques");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five grid rows, one for each of the five action buttons added below in top-to-bottom
        // order.
        panelBotoes.setLayout(new java.awt.GridLayout(5, 1));

        btnovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btnovo.setText("Novo documento");
        btnovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btnovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btPagar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btPagar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOrcamento.gif"))); // NOI18N
        btPagar.setText("Compensar cheque");
        btPagar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btPagar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btPagar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPagarActionPerformed(evt);
            }
        });
        panelBotoes.add(btPagar);

        btCancelarFiltro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelarFiltro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancItem.png"))); // NOI18N
        btCancelarFiltro.setText("Cancelar cheque");
        btCancelarFiltro.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelarFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarFiltroActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelarFiltro);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Limpar dados");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(810, 0, 180, 110));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "INFORMAÇÕES DA CONTA", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 25, -1, -1));

        // Read-only. The id appears only through setCheque and is cleared by limparCampos.
        // getCheque and salvar treat a non-empty value as an existing cheque to alter, and an
        // empty one as a new cheque to insert.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 130, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("USUÁRIO");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(141, 25, 130, -1));

        // Read-only. It shows the ContaPagar id of a clicked own cheque or the ContaReceber id of
        // a clicked third-party cheque.
        txtCodigoContaReceberPagar.setEditable(false);
        txtCodigoContaReceberPagar.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoContaReceberPagar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoContaReceberPagar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoContaReceberPagar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoContaReceberPagarFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoContaReceberPagarFocusLost(evt);
            }
        });
        txtCodigoContaReceberPagar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoContaReceberPagarKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCodigoContaReceberPagar, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 40, 160, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DT. VENCIMENTO");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 100, 120, -1));

        txtDataVencimento.setBackground(new java.awt.Color(255, 255, 204));
        txtDataVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataVencimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDataVencimento.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDataVencimentoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataVencimentoFocusLost(evt);
            }
        });
        txtDataVencimento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataVencimentoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDataVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 115, 130, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DT. COMPENSAÇÃO");
        panelDetalhes.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 100, 120, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("DT. CADASTRO");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 100, 110, -1));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataCadastroActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 115, 110, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("OBSERVAÇÕES DO DOCUMENTO");
        panelDetalhes.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 220, -1));

        txtDataCompensacao.setEditable(false);
        txtDataCompensacao.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCompensacao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDataCompensacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtDataCompensacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 115, 120, -1));

        // Read-only. limparCampos fills it with the logged-in user's name and setCheque with the
        // name of the user stored on the cheque.
        txtUsuario.setEditable(false);
        txtUsuario.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuario.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtUsuario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 130, -1));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel17.setText("CÓD. CONTA");
        panelDetalhes.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 25, 140, -1));

        // Read-only. It is filled by buscarBanco or setCheque from the Banco found, so the bank is
        // chosen by its code, not by typing a name.
        txtNomeBanco.setEditable(false);
        txtNomeBanco.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeBanco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNomeBanco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeBanco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNomeBancoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNomeBancoFocusLost(evt);
            }
        });
        txtNomeBanco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeBancoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNomeBanco, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 40, 320, -1));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel19.setText("NOME DO BANCO");
        panelDetalhes.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 25, 130, -1));

        // Installs a TextFieldLimit document constructed with a limit of 5. The same pattern gives
        // agência, conta, cheque number and sale code 10, C1 to C3 2, the bank code 4 and the
        // number filter 16.
        txtComp.setDocument(new TextFieldLimit(5, true));
        txtComp.setBackground(new java.awt.Color(255, 255, 204));
        txtComp.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtComp.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtComp.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCompFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCompFocusLost(evt);
            }
        });
        txtComp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCompKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtComp, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 80, 130, -1));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setText("COMP.");
        panelDetalhes.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 65, -1, -1));

        txtAgencia.setDocument(new TextFieldLimit(10, true));
        txtAgencia.setBackground(new java.awt.Color(255, 255, 204));
        txtAgencia.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAgencia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtAgencia.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAgenciaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAgenciaFocusLost(evt);
            }
        });
        txtAgencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAgenciaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtAgencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 80, 130, -1));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel21.setText("AGÊNCIA");
        panelDetalhes.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 65, -1, -1));

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel22.setText("C1");
        panelDetalhes.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 65, -1, -1));

        txtC1.setDocument(new TextFieldLimit(2, true));
        txtC1.setBackground(new java.awt.Color(255, 255, 204));
        txtC1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtC1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtC1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtC1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtC1FocusLost(evt);
            }
        });
        txtC1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtC1KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtC1, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 80, 30, -1));

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel23.setText("NÚM. CONTA");
        panelDetalhes.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 65, -1, -1));

        txtNumeroConta.setDocument(new TextFieldLimit(10, true));
        txtNumeroConta.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroConta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroConta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroConta.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroContaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroContaFocusLost(evt);
            }
        });
        txtNumeroConta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroContaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNumeroConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 80, 130, -1));

        txtC2.setDocument(new TextFieldLimit(2, true));
        txtC2.setBackground(new java.awt.Color(255, 255, 204));
        txtC2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtC2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtC2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtC2FocusLost(evt);
            }
        });
        txtC2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtC2KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtC2, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 80, 30, -1));

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel24.setText("C2");
        panelDetalhes.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 65, -1, -1));

        txtNumeroCheque.setDocument(new TextFieldLimit(10, true));
        txtNumeroCheque.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroCheque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroCheque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroCheque.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroChequeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroChequeFocusLost(evt);
            }
        });
        txtNumeroCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNumeroChequeActionPerformed(evt);
            }
        });
        txtNumeroCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroChequeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNumeroCheque, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 80, 210, -1));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel25.setText("NÚMERO CHEQUE");
        panelDetalhes.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 65, -1, -1));

        txtC3.setDocument(new TextFieldLimit(2, true));
        txtC3.setBackground(new java.awt.Color(255, 255, 204));
        txtC3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtC3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtC3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtC3FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtC3FocusLost(evt);
            }
        });
        txtC3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtC3KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtC3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 115, 30, -1));

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel26.setText("C3");
        panelDetalhes.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 101, -1, -1));

        // A NumberFormatter over the pattern #####0.## allows up to two fraction digits on
        // display. getCheque reads the raw text back through retornaBigDecimalFormatado, not
        // through the formatter's value.
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValor.setText("0");
        txtValor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 115, 100, 19));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("VALOR R$");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 101, 60, -1));

        // Same formatter and flow as the value field; its text becomes the cheque's taxa through
        // retornaBigDecimalFormatado.
        txtTaxa.setBackground(new java.awt.Color(255, 255, 204));
        txtTaxa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTaxa.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#####0.##"))));
        txtTaxa.setText("0");
        txtTaxa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTaxa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTaxaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTaxaFocusLost(evt);
            }
        });
        txtTaxa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTaxaActionPerformed(evt);
            }
        });
        txtTaxa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTaxaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtTaxa, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 115, 70, 19));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("TAXA");
        panelDetalhes.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 100, 70, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("DT. ALTERAÇÃO");
        panelDetalhes.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 100, 110, -1));

        txtDataAlteracao.setEditable(false);
        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAlteracao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 115, 110, -1));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("TIPO");
        panelDetalhes.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, -1, -1));

        // Pressing Enter in this area calls salvar through txtObservacaoKeyPressed. This makes it
        // the last stop of the keyboard entry chain.
        txtObservacao.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setRows(2);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObservacao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtObservacaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtObservacaoFocusLost(evt);
            }
        });
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtObservacao);

        panelDetalhes.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 185, 790, 60));

        txtEstadoCheque.setEditable(false);
        txtEstadoCheque.setBackground(new java.awt.Color(255, 255, 204));
        txtEstadoCheque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtEstadoCheque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtEstadoCheque, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 115, 120, -1));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel14.setText("ESTADO");
        panelDetalhes.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 100, 120, -1));

        // Typing a code here and pressing Enter runs buscarBanco. That is the only path by which
        // bancoTemp is set for a new cheque.
        txtCodigoBanco.setDocument(new TextFieldLimit(4, true));
        txtCodigoBanco.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoBanco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoBanco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoBanco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoBancoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoBancoFocusLost(evt);
            }
        });
        txtCodigoBanco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBancoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCodigoBanco, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 40, 50, -1));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel27.setText("BANCO");
        panelDetalhes.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 25, 50, -1));

        // Enter here links a sale, but only for TERCEIRO cheques; the type check lives in
        // txtCodigoVendaKeyPressed.
        txtCodigoVenda.setDocument(new TextFieldLimit(10, true));
        txtCodigoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoVenda.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoVenda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoVendaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoVendaFocusLost(evt);
            }
        });
        txtCodigoVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCodigoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 70, -1));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel28.setText("VENDA");
        panelDetalhes.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, 50, -1));

        // Read-only. Its focus handlers act on txtCodigoVenda, and ganhaFoco grabs focus on its
        // argument, so focusing this field moves focus to the sale-code field.
        txtDescricaoVenda.setEditable(false);
        txtDescricaoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricaoVenda.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDescricaoVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoVenda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescricaoVendaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDescricaoVendaFocusLost(evt);
            }
        });
        txtDescricaoVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricaoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 150, 720, -1));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel29.setText("DESCRIÇÃO DA VENDA");
        panelDetalhes.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 135, 150, -1));

        // Filled with the cheque types by buscarTiposCheques at the end of the constructor.
        // getCheque and txtCodigoVendaKeyPressed cast its selected item to TipoCheque.
        cbTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(cbTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 130, 20));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 810, 250));
        panelDetalhes.getAccessibleContext().setAccessibleName("DETALHES DO CHEQUE");

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroObservacao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroObservacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroObservacaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroObservacao, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 810, -1));

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbCheques.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder model with no rows and no columns, replaced by tableModel in the
        // constructor.
        tbCheques.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbCheques.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // A click with count one loads the row into the form. The second click of a double click
        // arrives with count two and does nothing more.
        tbCheques.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbChequesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCheques);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 810, 260));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("INFORME A OBSERVAÇÃO DO DOCUMENTO PARA FILTRAR");
        panelTabelaFiltro.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 350, -1));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 810, 340));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 553));

        panelOperacoesFiltros.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Nineteen grid rows: four label and field pairs, four state checkboxes and seven buttons,
        // in the order they are added below. Adding a control means raising this count.
        panelOperacoesFiltros.setLayout(new java.awt.GridLayout(19, 1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setText("Dt. de vencimento");
        panelOperacoesFiltros.add(jLabel12);

        txtFiltroDataVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDataVencimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        panelOperacoesFiltros.add(txtFiltroDataVencimento);

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel13.setText("Valor do documento R$");
        panelOperacoesFiltros.add(jLabel13);

        txtFiltroValor.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroValor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#####0.##"))));
        // Starts as "0,0", which getFiltro would read as 0.0. The constructor's call to
        // limparFiltros empties it before the first filtered search.
        txtFiltroValor.setText("0,0");
        txtFiltroValor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtFiltroValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtFiltroValorFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFiltroValorFocusLost(evt);
            }
        });
        txtFiltroValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroValorKeyPressed(evt);
            }
        });
        panelOperacoesFiltros.add(txtFiltroValor);

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel15.setText("Número do documento");
        panelOperacoesFiltros.add(jLabel15);

        txtFiltroNumeroDocumento.setDocument(new TextFieldLimit(16, true));
        txtFiltroNumeroDocumento.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroNumeroDocumento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtFiltroNumeroDocumento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNumeroDocumento.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelOperacoesFiltros.add(txtFiltroNumeroDocumento);

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel16.setText("Dt. de compensação");
        panelOperacoesFiltros.add(jLabel16);

        txtFiltroDataCompensacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDataCompensacao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        panelOperacoesFiltros.add(txtFiltroDataCompensacao);

        // All four state checkboxes share one ButtonGroup, so at most one can be ticked at a time,
        // and estadoChequeFiltro yields at most one state.
        grupoBotoesFiltroEstado.add(cbFiltroCompensado);
        cbFiltroCompensado.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cbFiltroCompensado.setText("Compensado");
        panelOperacoesFiltros.add(cbFiltroCompensado);

        grupoBotoesFiltroEstado.add(cbFiltroPendente);
        cbFiltroPendente.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cbFiltroPendente.setText("Pendente");
        panelOperacoesFiltros.add(cbFiltroPendente);

        grupoBotoesFiltroEstado.add(cbFiltroCancelado);
        cbFiltroCancelado.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cbFiltroCancelado.setText("Cancelado");
        panelOperacoesFiltros.add(cbFiltroCancelado);

        grupoBotoesFiltroEstado.add(cbFiltroDevolvido);
        cbFiltroDevolvido.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cbFiltroDevolvido.setText("Devolvido");
        panelOperacoesFiltros.add(cbFiltroDevolvido);

        btPesquisar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btPesquisar.setText("Pesquisar");
        btPesquisar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btPesquisar.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btPesquisar);

        btLimparFiltro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btLimparFiltro.setText("Limpar filtro");
        btLimparFiltro.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btLimparFiltro.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btLimparFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparFiltroActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btLimparFiltro);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btSair.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btSair);

        btFiltroVencidas.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFiltroVencidas.setText("Vencidas");
        btFiltroVencidas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btFiltroVencidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltroVencidasActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btFiltroVencidas);

        btFiltroQuitadas.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFiltroQuitadas.setText("Quitadas");
        btFiltroQuitadas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btFiltroQuitadas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltroQuitadasActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btFiltroQuitadas);

        btFiltroCanceladas.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFiltroCanceladas.setText("Canceladas");
        btFiltroCanceladas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btFiltroCanceladas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltroCanceladasActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btFiltroCanceladas);

        btFiltroPendentes.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFiltroPendentes.setText("Pendente");
        btFiltroPendentes.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btFiltroPendentes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltroPendentesActionPerformed(evt);
            }
        });
        panelOperacoesFiltros.add(btFiltroPendentes);

        jInternalFrame1.getContentPane().add(panelOperacoesFiltros, new org.netbeans.lib.awtextra.AbsoluteConstraints(810, 110, 180, 440));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the search with every filter in the right-hand panel, including the ticked state
     * checkbox.
     */
    private void btPesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPesquisarActionPerformed
        pesquisarChequesComFiltro();
    }//GEN-LAST:event_btPesquisarActionPerformed

    /**
     * A new document is just an empty form. With txtCodigo cleared, the next salvar inserts
     * instead of altering.
     */
    private void btnovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btnovoActionPerformed

    /**
     * Clears both the form and the filters. limparFiltros also reloads the pending list, so the
     * table resets too.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Enter moves on to the value field. This field is read-only and sits outside the typed entry
     * chain.
     */
    private void txtCodigoContaReceberPagarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoContaReceberPagarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
        }
    }//GEN-LAST:event_txtCodigoContaReceberPagarKeyPressed

    /**
     * Enter after the due date moves to the sale code, the next step of the keyboard chain.
     */
    private void txtDataVencimentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDataVencimentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCodigoVenda.grabFocus();
        }
    }//GEN-LAST:event_txtDataVencimentoKeyPressed

    private void txtCodigoContaReceberPagarFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCodigoContaReceberPagarFocusGained
        // Every focus-gained handler below calls ganhaFoco, and every focus-lost handler calls
        // perdeFoco on the same field, except the sale-description pair, which targets the sale
        // code.
        ganhaFoco(txtCodigoContaReceberPagar);
    }//GEN-LAST:event_txtCodigoContaReceberPagarFocusGained

    private void txtCodigoContaReceberPagarFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoContaReceberPagarFocusLost
        perdeFoco(txtCodigoContaReceberPagar);
    }//GEN-LAST:event_txtCodigoContaReceberPagarFocusLost

    /**
     * Enter runs listar. It applies the typed observation and the other filter fields but always
     * restricts the state to PENDENTE, whatever checkbox is ticked.
     */
    private void txtFiltroObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCheques();
        }
    }//GEN-LAST:event_txtFiltroObservacaoKeyPressed

    /**
     * Asks for confirmation before compensar. Declining leaves the table and the database calls
     * untouched.
     */
    private void btPagarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPagarActionPerformed
        if (MensagemUtil.confirmacao("Confirma a compensação de todos os cheques selecionados ?")) {
            compensar();
        }
    }//GEN-LAST:event_btPagarActionPerformed

    /**
     * pegaChequeSelecionada reads the table selection, not the click point. JTable updates the
     * selection on mouse press, before this click event arrives.
     */
    private void tbChequesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbChequesMouseClicked
        if (evt.getClickCount() == 1) {
            pegaChequeSelecionada();
        }
    }//GEN-LAST:event_tbChequesMouseClicked

    /**
     * Confirmation precedes cancelar, which acts only on the row currently selected in the table.
     */
    private void btCancelarFiltroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarFiltroActionPerformed
        if (MensagemUtil.confirmacao("<html><h1>Confirma o cancelamento da cheque selecionada ?</h1></html>")) {
            cancelar();
        }
    }//GEN-LAST:event_btCancelarFiltroActionPerformed

    /**
     * Same exit path as the ESC binding and the window-closing event.
     */
    private void btSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    private void btFiltroVencidasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroVencidasActionPerformed
        listarVencidas();
    }//GEN-LAST:event_btFiltroVencidasActionPerformed

    private void btFiltroQuitadasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroQuitadasActionPerformed
        listarQuitadas();
    }//GEN-LAST:event_btFiltroQuitadasActionPerformed

    private void btFiltroCanceladasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroCanceladasActionPerformed
        listarCanceladas();
    }//GEN-LAST:event_btFiltroCanceladasActionPerformed

    private void btFiltroPendentesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroPendentesActionPerformed
        listarPendentes();
    }//GEN-LAST:event_btFiltroPendentesActionPerformed

    /**
     * Ends with the same table state as the Limpar dados button, because limparFiltros reloads
     * through listarPendentes, which clears the form as well.
     */
    private void btLimparFiltroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparFiltroActionPerformed
        limparFiltros();
    }//GEN-LAST:event_btLimparFiltroActionPerformed

    private void menuItemPagamentosRealizadosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemPagamentosRealizadosActionPerformed

    }//GEN-LAST:event_menuItemPagamentosRealizadosActionPerformed

    private void txtNomeBancoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNomeBancoFocusGained
        ganhaFoco(txtNomeBanco);
    }//GEN-LAST:event_txtNomeBancoFocusGained

    private void txtNomeBancoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNomeBancoFocusLost
        perdeFoco(txtNomeBanco);
    }//GEN-LAST:event_txtNomeBancoFocusLost

    private void txtNomeBancoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeBancoKeyPressed

    }//GEN-LAST:event_txtNomeBancoKeyPressed

    private void txtNumeroChequeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtNumeroChequeActionPerformed

    }//GEN-LAST:event_txtNumeroChequeActionPerformed

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTaxa.grabFocus();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    private void txtTaxaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTaxaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDataVencimento.grabFocus();
        }
    }//GEN-LAST:event_txtTaxaKeyPressed

    private void txtDataCadastroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtDataCadastroActionPerformed

    }//GEN-LAST:event_txtDataCadastroActionPerformed

    private void txtCodigoBancoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCodigoBancoFocusGained
        ganhaFoco(txtCodigoBanco);
    }//GEN-LAST:event_txtCodigoBancoFocusGained

    private void txtCodigoBancoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoBancoFocusLost
        perdeFoco(txtCodigoBanco);
    }//GEN-LAST:event_txtCodigoBancoFocusLost

    /**
     * Enter runs the bank lookup. On a hit, focus moves to cbTipo; on a miss it stays on this
     * field with a message.
     */
    private void txtCodigoBancoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoBancoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarBanco();
        }
    }//GEN-LAST:event_txtCodigoBancoKeyPressed

    /**
     * The Enter chain runs comp, agência, C1, conta, C2, cheque number, C3, value, taxa, due date
     * and sale code, then ends at the observation area, following the form's layout.
     */
    private void txtCompKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCompKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtAgencia.grabFocus();
        }
    }//GEN-LAST:event_txtCompKeyPressed

    private void txtAgenciaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAgenciaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtC1.grabFocus();
        }
    }//GEN-LAST:event_txtAgenciaKeyPressed

    private void txtC1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtC1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroConta.grabFocus();
        }
    }//GEN-LAST:event_txtC1KeyPressed

    private void txtNumeroContaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroContaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtC2.grabFocus();
        }
    }//GEN-LAST:event_txtNumeroContaKeyPressed

    private void txtC2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtC2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroCheque.grabFocus();
        }
    }//GEN-LAST:event_txtC2KeyPressed

    private void txtNumeroChequeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroChequeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtC3.grabFocus();
        }
    }//GEN-LAST:event_txtNumeroChequeKeyPressed

    private void txtC3KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtC3KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.requestFocus();
        }
    }//GEN-LAST:event_txtC3KeyPressed

    /**
     * Enter in the observation area is the final step of the chain and saves the cheque through
     * salvar, validation included.
     */
    private void txtObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtObservacaoKeyPressed

    private void txtCodigoVendaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCodigoVendaFocusGained
        ganhaFoco(txtCodigoVenda);
    }//GEN-LAST:event_txtCodigoVendaFocusGained

    private void txtCodigoVendaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoVendaFocusLost
        perdeFoco(txtCodigoVenda);
    }//GEN-LAST:event_txtCodigoVendaFocusLost

    /**
     * The handler casts the combo's selected item, so the combo must already hold a selection. A
     * sale is looked up only for TERCEIRO cheques; any other type gets a message, and focus jumps
     * to the observation field.
     */
    private void txtCodigoVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoVendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (((TipoCheque) cbTipo.getSelectedItem()).equals(TipoCheque.TERCEIRO)) {
                buscarVenda();
            } else {
                MensagemUtil.mensagemGrande("Cheque próprio não é vinculado a venda, somente cheque de terceiros.");
                txtObservacao.grabFocus();
            }
        }
    }//GEN-LAST:event_txtCodigoVendaKeyPressed

    private void txtDescricaoVendaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoVendaFocusGained
        ganhaFoco(txtCodigoVenda);
    }//GEN-LAST:event_txtDescricaoVendaFocusGained

    private void txtDescricaoVendaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoVendaFocusLost
        perdeFoco(txtCodigoVenda);
    }//GEN-LAST:event_txtDescricaoVendaFocusLost

    private void txtDescricaoVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoVendaKeyPressed

    }//GEN-LAST:event_txtDescricaoVendaKeyPressed

    private void txtFiltroValorFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtFiltroValorFocusGained
        ganhaFoco(txtFiltroValor);
    }//GEN-LAST:event_txtFiltroValorFocusGained

    private void txtFiltroValorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtFiltroValorFocusLost
        perdeFoco(txtFiltroValor);
    }//GEN-LAST:event_txtFiltroValorFocusLost

    private void txtFiltroValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroValorKeyPressed

    }//GEN-LAST:event_txtFiltroValorKeyPressed

    private void txtCompFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCompFocusGained
        ganhaFoco(txtComp);
    }//GEN-LAST:event_txtCompFocusGained

    private void txtCompFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCompFocusLost
        perdeFoco(txtComp);
    }//GEN-LAST:event_txtCompFocusLost

    private void txtAgenciaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtAgenciaFocusGained
        ganhaFoco(txtAgencia);
    }//GEN-LAST:event_txtAgenciaFocusGained

    private void txtAgenciaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtAgenciaFocusLost
        perdeFoco(txtAgencia);
    }//GEN-LAST:event_txtAgenciaFocusLost

    private void txtC1FocusGained(FocusEvent evt) {//GEN-FIRST:event_txtC1FocusGained
        ganhaFoco(txtC1);
    }//GEN-LAST:event_txtC1FocusGained

    private void txtC1FocusLost(FocusEvent evt) {//GEN-FIRST:event_txtC1FocusLost
        perdeFoco(txtC1);
    }//GEN-LAST:event_txtC1FocusLost

    private void txtNumeroContaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNumeroContaFocusGained
        ganhaFoco(txtNumeroConta);
    }//GEN-LAST:event_txtNumeroContaFocusGained

    private void txtNumeroContaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNumeroContaFocusLost
        perdeFoco(txtNumeroConta);
    }//GEN-LAST:event_txtNumeroContaFocusLost

    private void txtC2FocusGained(FocusEvent evt) {//GEN-FIRST:event_txtC2FocusGained
        ganhaFoco(txtC2);
    }//GEN-LAST:event_txtC2FocusGained

    private void txtC2FocusLost(FocusEvent evt) {//GEN-FIRST:event_txtC2FocusLost
        perdeFoco(txtC2);
    }//GEN-LAST:event_txtC2FocusLost

    private void txtNumeroChequeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNumeroChequeFocusGained
        ganhaFoco(txtNumeroCheque);
    }//GEN-LAST:event_txtNumeroChequeFocusGained

    private void txtNumeroChequeFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNumeroChequeFocusLost
        perdeFoco(txtNumeroCheque);
    }//GEN-LAST:event_txtNumeroChequeFocusLost

    private void txtC3FocusGained(FocusEvent evt) {//GEN-FIRST:event_txtC3FocusGained
        ganhaFoco(txtC3);
    }//GEN-LAST:event_txtC3FocusGained

    private void txtC3FocusLost(FocusEvent evt) {//GEN-FIRST:event_txtC3FocusLost
        perdeFoco(txtC3);
    }//GEN-LAST:event_txtC3FocusLost

    private void txtDataVencimentoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDataVencimentoFocusGained
        ganhaFoco(txtDataVencimento);
    }//GEN-LAST:event_txtDataVencimentoFocusGained

    private void txtDataVencimentoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDataVencimentoFocusLost
        perdeFoco(txtDataVencimento);
    }//GEN-LAST:event_txtDataVencimentoFocusLost

    private void txtObservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtObservacaoFocusGained
        ganhaFoco(txtObservacao);
    }//GEN-LAST:event_txtObservacaoFocusGained

    private void txtObservacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtObservacaoFocusLost
        perdeFoco(txtObservacao);
    }//GEN-LAST:event_txtObservacaoFocusLost

    /**
     * Selecting all the text on focus lets the typed number replace the current one instead of
     * being appended to it.
     */
    private void txtValorFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtValorFocusGained
        ganhaFoco(txtValor);
        txtValor.selectAll();
    }//GEN-LAST:event_txtValorFocusGained

    private void txtValorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtValorFocusLost
        perdeFoco(txtValor);
    }//GEN-LAST:event_txtValorFocusLost

    private void txtTaxaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtTaxaFocusGained
        ganhaFoco(txtTaxa);
        txtTaxa.selectAll();
    }//GEN-LAST:event_txtTaxaFocusGained

    private void txtTaxaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtTaxaFocusLost
        perdeFoco(txtTaxa);
    }//GEN-LAST:event_txtTaxaFocusLost

    private void txtTaxaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtTaxaActionPerformed

    }//GEN-LAST:event_txtTaxaActionPerformed

    /**
     * Refills the combo from the repository's list of types. removeAllItems runs first, so calling
     * this again does not duplicate entries.
     */
    private void buscarTiposCheques() {
        cbTipo.removeAllItems();
        chequeRepository.getTipoCheques()
                .stream()
                .forEach(tipo -> cbTipo.addItem(tipo));
    }

    /**
     * Refreshes the table with the pending cheques that match the current filter fields. listar
     * clears the detail form as a side effect.
     */
    public void pesquisarCheques() {
        tableModel.clear();
        tableModel.setData(listar());
        txtFiltroObservacao.grabFocus();
    }

    /**
     * Like pesquisarCheques, but it keeps the state chosen in the filter checkboxes instead of
     * forcing PENDENTE.
     */
    public void pesquisarChequesComFiltro() {
        tableModel.clear();
        tableModel.setData(listarComTodosFiltros());
        txtFiltroObservacao.grabFocus();
    }

    /**
     * Builds the filter with getFiltro, then overrides the value with retornaBigDecimalFormatado.
     * An empty value field therefore yields BigDecimal.ZERO here, while getFiltro alone would
     * leave it null. A failure from the repository is logged through ErroERPUtil, and the
     * still-empty list is returned, so the table shows no rows.
     */
    public List<Cheque> listarComTodosFiltros() {
        limparCampos();
        List<Cheque> lista = new ArrayList<>();
        ChequeFiltro filtro = getFiltro();
        filtro.setEstado(estadoChequeFiltro());
        filtro.setValor(retornaBigDecimalFormatado(txtFiltroValor.getText()));
        // Re-applied after getFiltro, which reads the same field.
        filtro.setNumeroCheque(txtFiltroNumeroDocumento.getText());
        try {
            // Any exception from filtrados is caught, logged and not rethrown, so callers always
            // receive a list.
            lista = chequeRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // processarNumeroContaGerada runs on each cheque before display; the CONTA column reads
        // numeroContaGerada.
        lista.stream()
                .forEach(cheque -> {
                    cheque.processarNumeroContaGerada();
                });
        return lista;
    }

    /**
     * Ignores the state checkboxes and forces PENDENTE. The other filters come from getFiltro, so
     * a date, value, number or observation typed in the panel still narrows the list. A repository
     * failure is logged, and an empty list is returned.
     */
    public List<Cheque> listar() {
        limparCampos();
        List<Cheque> lista = new ArrayList<>();
        ChequeFiltro filtroLista = getFiltro();
        filtroLista.setEstado(EstadoCheque.PENDENTE);
        try {
            lista = chequeRepository.filtrados(filtroLista);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        lista.stream()
                .forEach(cheque -> {
                    cheque.processarNumeroContaGerada();
                });
        return lista;
    }

    /**
     * Copies a Cheque into the form and records it in chequeSelecionada and bancoTemp, which
     * getCheque and salvar rely on when the form is saved again. It expects the cheque's id,
     * estado, banco and usuario to be present, since each is dereferenced directly.
     */
    public void setCheque(Cheque cheque) {
        txtCodigo.setText(cheque.getId().toString());
        txtAgencia.setText(cheque.getAgencia());
        txtC1.setText(cheque.getC1());
        txtC2.setText(cheque.getC2());
        txtC3.setText(cheque.getC3());
        // Own cheques show their ContaPagar id. Third-party cheques show the ContaReceber id plus
        // the sale's id and description, but only when a ContaReceber exists; otherwise those
        // three fields are not touched.
        if (!cheque.emissaoTerceiro()) {
            txtCodigoContaReceberPagar.setText(cheque.getContaPagar().getId().toString());
        } else if (cheque.getContaReceber() != null) {
            txtCodigoContaReceberPagar.setText(cheque.getContaReceber().getId().toString());
            txtCodigoVenda.setText(cheque.getVenda().getId().toString());
            txtDescricaoVenda.setText(cheque.getVenda().getDescricao());
        }
        txtComp.setText(cheque.getComp());
        // Timestamps are converted to Date by DataUtil and shown to the minute in a day-month-year
        // pattern with dashes.
        txtDataAlteracao.setText(DateUtils.format(DataUtil.asDate(cheque.getDataAlteracao()), "dd-MM-yyyy HH:mm"));
        txtDataCadastro.setText(DateUtils.format(DataUtil.asDate(cheque.getDataCadastro()), "dd-MM-yyyy HH:mm"));
        // The compensation date is written only for COMPENSADO cheques. For other states the field
        // is cleared.
        if (cheque.getEstado().equals(EstadoCheque.COMPENSADO)) {
            txtDataCompensacao.setText(DateUtils.format(DataUtil.asDate(cheque.getDataCompensacao()), "dd-MM-yyyy HH:mm"));
        } else {
            txtDataCompensacao.setText(null);
        }
        txtC1.setText(cheque.getC1());
        txtC2.setText(cheque.getC2());
        txtC3.setText(cheque.getC3());
        txtDataVencimento.setDate(DataUtil.asDate(cheque.getDataVencimento()));
        txtEstadoCheque.setText(cheque.getEstado().toString());
        txtNomeBanco.setText(cheque.getBanco().getNome());
        txtCodigoBanco.setText(cheque.getBanco().getCodigo());
        txtNumeroCheque.setText(cheque.getNumeroCheque());
        txtNumeroConta.setText(cheque.getNumeroConta());
        txtObservacao.setText(cheque.getObservacao());
        // converteBigDecimal4String swaps the decimal point for a comma, so a taxa of 2.50 shows
        // as "2,50". retornaBigDecimalFormatado turns it back into 2.50 when the form is saved.
        txtTaxa.setText(converteBigDecimal4String(cheque.getTaxa()));
        txtUsuario.setText(cheque.getUsuario().getUsername());
        txtValor.setText(converteBigDecimal4String(cheque.getValor()));
        // Selecting the cheque's type works only once buscarTiposCheques has filled the combo with
        // TipoCheque items.
        cbTipo.setSelectedItem(cheque.getTipo());
        bancoTemp = cheque.getBanco();
        chequeSelecionada = cheque;
        // vendaTemp is replaced only when the loaded cheque is a third-party one.
        if (cheque.emissaoTerceiro()) {
            vendaTemp = cheque.getVenda();
        }
    }

    /**
     * Builds a new Cheque from the form on every call and never returns chequeSelecionada itself.
     * Both validaCampos and salvar call it.
     */
    public Cheque getCheque() {
        Cheque chequeTemp = new Cheque();
        // When the new Cheque reports no id, its state starts as PENDENTE. An existing cheque then
        // takes the state of chequeSelecionada in the next step.
        if (chequeTemp.getId() == null) {
            chequeTemp.setEstado(EstadoCheque.PENDENTE);
        }
        // A non-empty txtCodigo means setCheque loaded the form, so chequeSelecionada is set, and
        // its state is kept. The field is read-only and holds the id text written by setCheque,
        // which parseLong expects.
        if (txtCodigo.getText().length() > 0) {
            chequeTemp.setId(Long.parseLong(txtCodigo.getText()));
            chequeTemp.setEstado(chequeSelecionada.getEstado());
        }
        // Text fields are trimmed and upper-cased, so " ab12 " is stored as "AB12". The same
        // applies to C1 to C3, comp, cheque number, account number and observation.
        chequeTemp.setAgencia(txtAgencia.getText().trim().toUpperCase());
        chequeTemp.setBanco(bancoTemp);
        chequeTemp.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        chequeTemp.setC1(txtC1.getText().trim().toUpperCase());
        chequeTemp.setC2(txtC2.getText().trim().toUpperCase());
        chequeTemp.setC3(txtC3.getText().trim().toUpperCase());
        chequeTemp.setComp(txtComp.getText().trim().toUpperCase());
        // The alteration timestamp is set to now on every build; an existing cheque keeps its
        // original registration date.
        chequeTemp.setDataAlteracao(LocalDateTime.now());
        chequeTemp.setDataCadastro(chequeTemp.getId() == null ? LocalDateTime.now() : chequeSelecionada.getDataCadastro());
        chequeTemp.setDataVencimento(DataUtil.asLocalDate(txtDataVencimento.getDate()));
        chequeTemp.setNumeroCheque(txtNumeroCheque.getText().trim().toUpperCase());
        chequeTemp.setNumeroConta(txtNumeroConta.getText().trim().toUpperCase());
        chequeTemp.setObservacao(txtObservacao.getText().trim().toUpperCase());
        // Taxa and value go through retornaBigDecimalFormatado: "1.234,56" becomes 1234.56, and
        // unparsable text becomes zero.
        chequeTemp.setTaxa(retornaBigDecimalFormatado(txtTaxa.getText()));
        chequeTemp.setValor(retornaBigDecimalFormatado(txtValor.getText()));
        chequeTemp.setTipo((TipoCheque) cbTipo.getSelectedItem());
        // The tipo and every field above are set before this branch runs, so criarFaturaCheque
        // receives a fully populated cheque. A third-party cheque gets the sale, the first
        // payment's type and a new ContaReceber only when vendaTemp has at least one payment;
        // otherwise it is returned with none of these.
        if (chequeTemp.emissaoTerceiro()) {
            if (vendaTemp != null && !vendaTemp.getVendaPagamentoList().isEmpty()) {
                chequeTemp.setVenda(vendaTemp);
                ContaReceber contaReceberTemp = new ContaReceber();
                // Only the first payment's type is used, even when the sale has several payments.
                chequeTemp.setTipoPagamento(vendaTemp.getVendaPagamentoList().get(0).getTipoPagamento());
                // criarFaturaCheque runs on the new ContaReceber before it is attached to the
                // cheque, so at that moment the cheque does not yet reference it.
                contaReceberTemp.criarFaturaCheque(chequeTemp);
                chequeTemp.setContaReceber(contaReceberTemp);
            }
        } else {
            ContaPagar contaPagarTemp = new ContaPagar();
            contaPagarTemp.criarFaturaCheque(chequeTemp);
            chequeTemp.setContaPagar(contaPagarTemp);
        }
        return chequeTemp;
    }

    /**
     * Reads the right-hand filter panel into a new ChequeFiltro and also stores it in the filtro
     * field. Dates are set only when one was picked. Observation and number are copied as typed,
     * and the state comes from estadoChequeFiltro, which is null when no checkbox is ticked.
     */
    public ChequeFiltro getFiltro() {
        filtro = new ChequeFiltro();
        filtro.setObservacao(txtFiltroObservacao.getText());
        filtro.setEstado(estadoChequeFiltro());
        if (txtFiltroDataVencimento.getDate() != null) {
            filtro.setDataVencimento(DataUtil.asLocalDate(txtFiltroDataVencimento.getDate()));
        }
        if (txtFiltroDataCompensacao.getDate() != null) {
            filtro.setDataCompensacao(DataUtil.asLocalDate(txtFiltroDataCompensacao.getDate()));
        }
        // The value filter is read with a plain comma-to-dot swap, not with
        // retornaBigDecimalFormatado. "0,0" gives 0.0, but "1.234,56" fails here. A bad or empty
        // value drops only the value filter.
        filtro.setNumeroCheque(txtFiltroNumeroDocumento.getText());
        try {
            filtro.setValor(new BigDecimal(txtFiltroValor.getText().replaceAll(",", ".")));
        } catch (NumberFormatException e) {
            filtro.setValor(null);
        }
        return filtro;
    }

    /**
     * Empties the filter dates and text fields, then reloads the table with the unfiltered pending
     * list, which also clears the detail form.
     */
    private void limparFiltros() {
        txtFiltroDataVencimento.setDate(null);
        txtFiltroDataCompensacao.setDate(null);
        txtFiltroObservacao.setText(null);
        txtFiltroValor.setText(null);
        txtFiltroNumeroDocumento.setText(null);
        cbFiltroPendente.setSelected(false);
        cbFiltroCompensado.setSelected(false);
        cbFiltroDevolvido.setSelected(false);
        cbFiltroCancelado.setSelected(false);
        listarPendentes();
    }

    /**
     * Validation works on a Cheque built by getCheque. On failure, the validator shows its own
     * error messages, and false is returned without saving anything.
     */
    public boolean validaCampos() {
        Cheque cheque = getCheque();
        ValidadorCheque validadorCheque = new ValidadorCheque();
        if (validadorCheque.validar(cheque)) {
            return true;
        }
        validadorCheque.exibirErros();
        return false;
    }

    /**
     * Turns comma-decimal text into a BigDecimal with two decimals. Dots are dropped as thousands
     * separators, the comma becomes the decimal point, and extra digits round away from zero.
     * "1.234,56" gives 1234.56, "12,345" gives 12.35, and "0.0", which limparCampos writes,
     * becomes "00", that is 0.00. Empty or non-numeric text raises NumberFormatException, which is
     * caught and turned into BigDecimal.ZERO.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * String.valueOf uses BigDecimal's own text, and the point is swapped for a comma, so 1234.56
     * gives "1234,56". No thousands separators are added.
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Resets the form for a new cheque. The due date defaults to now, value and taxa to "0.0", and
     * the user to the logged-in user. bancoTemp and vendaTemp go back to null, so a previous
     * lookup is not carried into the next save. Focus goes to the bank code, the first step of the
     * keyboard chain.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricaoVenda.setText(null);
        txtCodigoVenda.setText(null);
        txtAgencia.setText(null);
        txtC1.setText(null);
        txtC2.setText(null);
        txtC3.setText(null);
        txtCodigo.setText(null);
        txtCodigoContaReceberPagar.setText(null);
        txtComp.setText(null);
        txtDataAlteracao.setText(null);
        txtDataCadastro.setText(null);
        txtDataCompensacao.setText(null);
        // new Date() sets the due-date chooser to the current moment.
        txtDataVencimento.setDate(new Date());
        txtEstadoCheque.setText(null);
        txtNomeBanco.setText(null);
        txtCodigoBanco.setText(null);
        txtNumeroCheque.setText(null);
        txtNumeroConta.setText(null);
        txtObservacao.setText(null);
        txtTaxa.setText("0.0");
        txtUsuario.setText(null);
        txtValor.setText("0.0");
        // Runs after the null above, so the field ends up holding the logged-in user's name.
        txtUsuario.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        bancoTemp = null;
        vendaTemp = null;
        txtCodigoBanco.grabFocus();
    }

    /**
     * getCheque runs twice, once inside validaCampos and once here, so validation and saving use
     * two separate objects built from the same fields. An empty txtCodigo selects salvar,
     * otherwise alterar. An existing cheque takes its state from chequeSelecionada, so a cancelled
     * one is refused, while a new one starts as PENDENTE. After a save, the form is cleared and
     * the table reloaded with pending cheques.
     */
    public void salvar() {
        if (validaCampos() == true) {
            Cheque cheque = getCheque();
            if (!cheque.getEstado().equals(EstadoCheque.CANCELADO)) {
                if (txtCodigo.getText().length() <= 0) {
                    // The choice between salvar and alterar rests only on whether txtCodigo holds
                    // text.
                    chequeController.salvar(cheque);
                } else {
                    chequeController.alterar(cheque);
                }
                listarPendentes();
                MensagemUtil.mensagemGrande("Cheque registrado com sucesso!", "Registro de cheques", JOptionPane.INFORMATION_MESSAGE);
            } else {
                MensagemUtil.mensagemGrande("Não é permitido realizar alterações em cheques cancelados!", "Registro de cheques", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Paints the field red with white text and grabs focus on it. It is paired with perdeFoco,
     * which undoes the colours when focus leaves.
     */
    public void ganhaFoco(JComponent campo) {
        campo.setBackground(new Color(255, 102, 102));
        campo.setForeground(Color.WHITE);
        campo.grabFocus();
    }

    /**
     * Restores the pale-yellow background and black text that initComponents gives most detail
     * fields.
     */
    public void perdeFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 204));
        campo.setForeground(Color.BLACK);
    }

    /**
     * Acts only when a row is selected; tabelaSelecionada returns true for an empty selection,
     * hence the negation. The view row is used directly as a model index, which holds because no
     * row sorter is installed on tbCheques. The cheque's id is passed to chequeController.excluir,
     * and the pending list is reloaded.
     */
    public void cancelar() {
        if (!tabelaSelecionada()) {
            Cheque cheque = tableModel.getValue(tbCheques.getSelectedRow());
            chequeController.excluir(cheque.getId());
            listarPendentes();
        }
    }

    /**
     * Hands the whole loaded list to CompensarCheque.compensar, ticked and unticked rows alike;
     * which of them are compensated is decided inside CompensarCheque. The pending list is
     * reloaded afterwards.
     */
    private void compensar() {
        CompensarCheque.compensar(tableModel.getData());
        listarPendentes();
    }

    /**
     * Clearing the static reference before dispose lets getInstancia build a new dialog next time
     * instead of returning this disposed one.
     */
    public void fecharFormulario() {
        formCheque = null;
        janela = null;
        dispose();
    }

    private void listarVencidas() {
        limparCampos();
    }

    private void listarQuitadas() {
        limparCampos();
    }

    private void listarCanceladas() {
        limparCampos();
    }

    /**
     * Clears the form, then reloads the table from chequeRepository.chequesPendentes, bypassing
     * every filter field. Saving, cancelling, compensating and resetting the filters all end here,
     * after processarNumeroContaGerada has run on each cheque.
     */
    private void listarPendentes() {
        limparCampos();
        List<Cheque> cheques = chequeRepository.chequesPendentes();
        cheques.stream()
                .forEach(cheque -> {
                    cheque.processarNumeroContaGerada();
                });
        tableModel.setData(cheques);
        txtFiltroObservacao.grabFocus();
    }

    /**
     * Returns true when nothing is selected, so callers test its negation before reading a row.
     */
    private boolean tabelaSelecionada() {
        ListSelectionModel selecao = tbCheques.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void somaChequesSelecionadas() {

        txtFiltroObservacao.grabFocus();
    }

    /**
     * Looks the bank up by the typed code, wrapping a null result from the repository in an empty
     * Optional. A hit stores the bank in bancoTemp and shows its name. A miss clears bancoTemp and
     * the name, so getCheque cannot reuse an earlier bank, and keeps focus on the code field.
     */
    public void buscarBanco() {
        BancoFiltro filtroBanco = new BancoFiltro();
        filtroBanco.setCodigo(txtCodigoBanco.getText());
        Optional<Banco> bancoDB = Optional.ofNullable(bancoRepository.getBanco(filtroBanco));
        if (bancoDB.isPresent()) {
            bancoTemp = bancoDB.get();
            txtNomeBanco.setText(bancoDB.get().getNome());
            cbTipo.grabFocus();
        } else {
            bancoTemp = null;
            txtNomeBanco.setText(null);
            txtCodigoBanco.grabFocus();
            MensagemUtil.mensagemGrande("Banco não localizado!");
        }
    }

    /**
     * An empty or non-numeric sale code leaves id at 0, and the lookup is still made with that
     * value. On a hit, the sale is kept in vendaTemp and the observation is prefilled: sale 57
     * described as MESA gives "CHEQUE DA VENDA 57 MESA". On a miss, vendaTemp and the description
     * keep their previous values, and focus still moves to the observation field.
     */
    public void buscarVenda() {
        Long id = 0L;
        try {
            id = Long.parseLong(txtCodigoVenda.getText().trim());
        } catch (NumberFormatException e) {
        }
        Optional<Venda> vendaDB = Optional.ofNullable(vendaRepository.peloId(id));
        if (vendaDB.isPresent()) {
            vendaTemp = vendaDB.get();
            txtDescricaoVenda.setText(vendaDB.get().getDescricao());
            txtObservacao.setText("CHEQUE DA VENDA " + vendaTemp.getId().toString() + " " + vendaTemp.getDescricao());
            txtObservacao.grabFocus();
        } else {
            txtObservacao.grabFocus();
            MensagemUtil.mensagemGrande("Venda não localizada!");
        }
    }

    /**
     * Loads the selected row into the form; with no selection, the form is left as it is.
     */
    private void pegaChequeSelecionada() {
        if (!tabelaSelecionada()) {

            Cheque chequeSelecionado = tableModel.getValue(tbCheques.getSelectedRow());
            setCheque(chequeSelecionado);
        }
    }

    /**
     * Maps the ticked state checkbox to an EstadoCheque, checking CANCELADO, COMPENSADO, DEVOLVIDO
     * and PENDENTE in that order. The ButtonGroup allows only one tick, and with none ticked the
     * result is null, which getFiltro stores as the filter's state.
     */
    private EstadoCheque estadoChequeFiltro() {
        if (cbFiltroCancelado.isSelected()) {
            return EstadoCheque.CANCELADO;
        } else if (cbFiltroCompensado.isSelected()) {
            return EstadoCheque.COMPENSADO;
        } else if (cbFiltroDevolvido.isSelected()) {
            return EstadoCheque.DEVOLVIDO;
        } else if (cbFiltroPendente.isSelected()) {
            return EstadoCheque.PENDENTE;
        } else {
            return null;
        }
    }


    /**
     * Widget fields created by initComponents. The handlers and helper methods above refer to them
     * by these names.
     */
    private JButton btCancelar;
    private JButton btCancelarFiltro;
    private JButton btFiltroCanceladas;
    private JButton btFiltroPendentes;
    private JButton btFiltroQuitadas;
    private JButton btFiltroVencidas;
    private JButton btLimparFiltro;
    private JButton btPagar;
    private JButton btPesquisar;
    private JButton btSair;
    private JButton btSalvar;
    private JButton btnovo;
    private JCheckBox cbFiltroCancelado;
    private JCheckBox cbFiltroCompensado;
    private JCheckBox cbFiltroDevolvido;
    private JCheckBox cbFiltroPendente;
    /**
     * Combo of TipoCheque items filled by buscarTiposCheques; code that reads it casts the
     * selection to TipoCheque.
     */
    private UJComboBox cbTipo;
    private ButtonGroup grupoBotoesFiltroEstado;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPopupMenu menuContaSelecionada;
    private JMenuItem menuItemPagamentosRealizados;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelOperacoesFiltros;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbCheques;
    private JTextField txtAgencia;
    private JTextField txtC1;
    private JTextField txtC2;
    private JTextField txtC3;
    private JTextField txtCodigo;
    private JTextField txtCodigoBanco;
    private JTextField txtCodigoContaReceberPagar;
    private JTextField txtCodigoVenda;
    private JTextField txtComp;
    private JTextField txtDataAlteracao;
    private JTextField txtDataCadastro;
    private JTextField txtDataCompensacao;
    private JDateChooser txtDataVencimento;
    private JTextField txtDescricaoVenda;
    private JTextField txtEstadoCheque;
    private JDateChooser txtFiltroDataCompensacao;
    private JDateChooser txtFiltroDataVencimento;
    private JTextField txtFiltroNumeroDocumento;
    private JTextField txtFiltroObservacao;
    private JFormattedTextField txtFiltroValor;
    private JTextField txtNomeBanco;
    private JTextField txtNumeroCheque;
    private JTextField txtNumeroConta;
    private JTextArea txtObservacao;
    private JFormattedTextField txtTaxa;
    private JTextField txtUsuario;
    private JFormattedTextField txtValor;
}
