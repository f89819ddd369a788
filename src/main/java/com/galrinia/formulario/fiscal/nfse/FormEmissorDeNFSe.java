/*
 * Swing dialog that lists NFS-e records from NfseRepository, shows the clicked row in a read-only
 * detail panel, and runs actions on one record: creating or editing a pending note through
 * FormNovaNFSe, transmitting it with the Coplan helpers, consulting, printing, marking it as
 * cancelled and deleting it. Search filters are read straight from the dialog's own controls. Each
 * listar method turns them into one repository query and falls back to an empty list when that
 * query throws. A matching setar method wraps that query in the progress indicator and hands the
 * rows to finalizarPesquisa, which fills tableModel. Row actions take the record from tbRegistros'
 * selected row after checking that one is selected; transmitting, consulting and PDF printing run
 * in SwingWorkers, the others on the calling thread. One instance is shared through getInstancia,
 * and the ESC binding clears it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.nfse;

import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.nfse.coplan.CoplanBaixarNFSe;
import com.galrinia.helpers.nfse.coplan.CoplanEnviarConsultarNfseRps;
import com.galrinia.helpers.nfse.coplan.CoplanEnviarGerarNfseEnvio;
import com.galrinia.helpers.nfse.coplan.CoplanNfse2GerarNfseEnvio;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Nfse;
import com.galrinia.nfse.layout.coplan.GerarNfseEnvio;
import com.galrinia.nfse.layout.coplan.GerarNfseResposta;
import com.galrinia.repositorio.NfseRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.CriarNomeXml;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.XmlUtilNfse;
import com.galrinia.util.cellrenderer.DinheiroCellRender;
import com.galrinia.util.cellrenderer.IconeNfse;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.swing.table.TableFilter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements TelaComPesquisaCliente so that FormPesquisaCliente can hand the chosen client back
 * through setarCliente once pesquisarCliente has registered this dialog with passarTela.
 */
public class FormEmissorDeNFSe extends javax.swing.JDialog implements TelaComPesquisaCliente {

    /**
     * Towel TableFilter attached to tbRegistros in the constructor; filtering is switched off for
     * every column and then turned back on only for the state, tomador and emission-date columns.
     */
    private TableFilter filtroTabela;

    /**
     * finalizarPesquisa resets this to null after every filtered search; nothing in this class
     * assigns it any other value.
     */
    public String DATA_FILTRO;

    public static BigDecimal descontoConta = BigDecimal.ZERO;

    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;

    /**
     * Client picked either by typing its code or through the search dialog; it is set before
     * setarNfsePorTomador runs, cleared by limparFiltros, and tested by clienteFiltroSetado.
     */
    public Cliente clienteFiltro;
    public Cidade cidadeFiltro;

    /**
     * Holds the last child dialog opened from here, either the client search or FormNovaNFSe; the
     * ESC action drops the reference together with formNfse.
     */
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia. The field is private and the ESC action is the
     * only place in this class that sets it back to null.
     */
    private static FormEmissorDeNFSe formNfse;
    private NfseRepository repository;

    /**
     * Must stay declared before tableModel, because field initializers run in textual order and
     * tableModel's initializer reads resolver.
     */
    private AnnotationResolver resolver = new AnnotationResolver(Nfse.class);

    /**
     * Each comma-separated entry maps an Nfse property path to a column header, giving eight
     * columns in this order. The constructor sets widths by column index and enables filters by
     * header text, so both depend on this spec.
     */
    public ObjectTableModel<Nfse> tableModel = new ObjectTableModel<>(resolver, "id:ID,estado:Estado NFSe,rps.identificacao.numero:Número,"
            + "tomador.nome:Tomador/Cliente,servico.valorServicos:Valor,"
            + "dataEmissao:Dt. emissão,dataCadastro:Dt. criação,usuario.username:Usuário");

    /**
     * Creates the dialog lazily on the first call and returns that same object on later calls,
     * until the ESC action nulls formNfse and forces a new construction.
     */
    public static FormEmissorDeNFSe getInstancia() {
        if (formNfse == null) {
            formNfse = new FormEmissorDeNFSe();
        }
        return formNfse;
    }

    /**
     * Builds the components, installs tableModel, the renderer, the column filters and the key
     * bindings, then fills the state combo and loads the first rows. Constructing the dialog
     * therefore already queries the repository.
     */
    public FormEmissorDeNFSe() {
        super();
        initComponents();
        repository = new NfseRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off the preferred widths set below are kept as given. They add up to
        // 1060 pixels, so the table can scroll sideways inside its 1000-pixel-wide panel.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(35);
        MyCellRendererLetraGrande rendererCorFundo = new MyCellRendererLetraGrande();
        LocalDateTimeCellRendererGrande rendererDataTime = new LocalDateTimeCellRendererGrande();
        DinheiroCellRender rendererDinheiro = new DinheiroCellRender();
        IconeNfse IconeNfse = new IconeNfse();
        // Replaces the empty placeholder model created in initComponents. This must come before
        // the column loop and the findColumn calls, which read the eight columns of the new model.
        tbRegistros.setModel(tableModel);

        //aplica o filtro de campo
        filtroTabela = new TableFilter(tbRegistros);

        // The striped renderer is installed both as the Object default and explicitly on every
        // column, so every cell is drawn by it.
        StripedCellRenderer rendererNovo = new StripedCellRenderer(15);
        tbRegistros.setDefaultRenderer(Object.class, rendererNovo);
        // Filtering is disabled on every column first; the three calls after the loop then
        // re-enable it for the columns found by their header text.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(rendererNovo);
            filtroTabela.setColumnFilterEnabled(i, false);
        }
        // findColumn matches the header text from tableModel's column spec, so renaming a header
        // there needs the same change in these three calls.
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Estado NFSe"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Tomador/Cliente"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Dt. emissão"), true);

        //Habilita a coluna ID para edição
        tableModel.setColEditable(0, true);
        // Widths follow the column order of the spec: 0 ID, 1 state, 2 number, 3 tomador, 4 value,
        // 5 emission date, 6 creation date, 7 user. Reordering the spec without updating these
        // indexes gives columns the wrong widths.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(35);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(150);
        //Fecha a janela com o ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears both janela and the static formNfse before disposing, so the next getInstancia
        // call constructs a new dialog instead of returning this disposed one.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formNfse = null;
                dispose();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so ESC closes the dialog whichever
        // child has focus. The dialog is undecorated and has no title bar to close it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", f4Action);

        // Focus starts in the service-description filter, where Enter runs setarNfse.
        txtFiltroDescricao.grabFocus();
        // The combo must be filled before any state search reads it; the first load then shows the
        // rows returned by repository.ultimas50.
        popularEstados();
        pesquisarUltimas50();
    }

    /**
     * Creates and lays out every component: the table's popup menu, the title bar, the detail
     * panel, the service text, the filter panel, the action buttons with the state legend, and the
     * footer with the print button and row-limit spinner. Most panels use AbsoluteLayout with
     * fixed coordinates.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemImpressaoOnline = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuItemCancelarNfe = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuItemAlterarNfse = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        menuItemExcluirRegistroPendente = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        menuOpercional = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btTransmitir = new javax.swing.JButton();
        btConsultar = new javax.swing.JButton();
        btConsultar1 = new javax.swing.JButton();
        panelContas = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel32 = new javax.swing.JPanel();
        jPanel33 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jPanel34 = new javax.swing.JPanel();
        panelDetalhesInformacao = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        txtTomadorCliente = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDataCriacao = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JTextField();
        txtCodigoVerificacao = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jPanel35 = new javax.swing.JPanel();
        jPanel36 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jPanel37 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtServico = new javax.swing.JTextArea();
        jPanel38 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jPanel40 = new javax.swing.JPanel();
        txtFiltroNomeCliente = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        btFiltroBuscarCliente = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        txtFiltroCodigoCliente = new javax.swing.JTextField();
        txtFiltroDescricao = new javax.swing.JTextField();
        txtFiltroEstado = new componentes.UJComboBox();
        jLabel25 = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        txtFiltroVencimento = new com.toedter.calendar.JDateChooser();
        jLabel23 = new javax.swing.JLabel();
        jButton8 = new javax.swing.JButton();
        jLabel29 = new javax.swing.JLabel();
        txtAnoFiltro = new com.toedter.calendar.JYearChooser();
        txtFiltroMesDeVencimento = new com.toedter.calendar.JMonthChooser();
        jLabel30 = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        jPanel41 = new javax.swing.JPanel();
        jPanel42 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jPanel43 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        btImprimirPDF = new javax.swing.JButton();
        txtQuantidadeRegistros = new javax.swing.JSpinner();

        menuItemImpressaoOnline.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemImpressaoOnline.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImpressaoOnline.setText("Imprimir consultando On-Line");
        menuItemImpressaoOnline.setToolTipText("");
        menuItemImpressaoOnline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImpressaoOnlineActionPerformed(evt);
            }
        });
        // The popup holds, in order, online printing, mark as cancelled, edit and delete, with
        // separators between them; every item acts on the selected table row.
        jPopupMenu1.add(menuItemImpressaoOnline);
        jPopupMenu1.add(jSeparator3);

        menuItemCancelarNfe.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemCancelarNfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/anexar.png"))); // NOI18N
        menuItemCancelarNfe.setText("Marcar como cancelada");
        menuItemCancelarNfe.setToolTipText("");
        menuItemCancelarNfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCancelarNfeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemCancelarNfe);
        jPopupMenu1.add(jSeparator4);

        menuItemAlterarNfse.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemAlterarNfse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png"))); // NOI18N
        menuItemAlterarNfse.setText("Alterar Nfs-e");
        menuItemAlterarNfse.setToolTipText("");
        menuItemAlterarNfse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarNfseActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemAlterarNfse);
        jPopupMenu1.add(jSeparator2);

        menuItemExcluirRegistroPendente.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemExcluirRegistroPendente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemExcluirRegistroPendente.setText("Excluir registro pendente");
        menuItemExcluirRegistroPendente.setToolTipText("");
        menuItemExcluirRegistroPendente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExcluirRegistroPendenteActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemExcluirRegistroPendente);

        // Disposing on close leaves formNfse untouched; the ESC action in the constructor is what
        // resets the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1007, 693));
        // Undecorated, so there is no title bar. The fixed 1007 by 693 size matches the absolute
        // coordinates used for the panels below.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1007, 693));
        setSize(new java.awt.Dimension(1007, 693));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        // Compound border: an outer white line and an inner blue line frame the whole undecorated
        // dialog.
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(40, 40));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("EMISSÃO DE NOTA FISCAL DE SERVIÇO");
        titulo.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints, so moving a panel means editing those numbers.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Four rows and one column with 2-pixel gaps: the new, transmit, consult and clear-filters
        // buttons stacked in that order.
        menuOpercional.setLayout(new java.awt.GridLayout(4, 1, 2, 2));

        btNovo.setBackground(new java.awt.Color(51, 153, 255));
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px.png"))); // NOI18N
        btNovo.setText("Nova NFS-e");
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        menuOpercional.add(btNovo);

        btTransmitir.setBackground(new java.awt.Color(51, 153, 255));
        btTransmitir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btTransmitir.setForeground(new java.awt.Color(255, 255, 255));
        btTransmitir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_american_football_36px_1.png"))); // NOI18N
        btTransmitir.setText("Transmitir");
        btTransmitir.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btTransmitir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btTransmitir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTransmitirActionPerformed(evt);
            }
        });
        menuOpercional.add(btTransmitir);

        btConsultar.setBackground(new java.awt.Color(51, 153, 255));
        btConsultar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btConsultar.setForeground(new java.awt.Color(255, 255, 255));
        btConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_online_support_36px.png"))); // NOI18N
        btConsultar.setText("Consultar");
        btConsultar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConsultar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarActionPerformed(evt);
            }
        });
        menuOpercional.add(btConsultar);

        // btConsultar1 is the clear-filters button; its handler calls limparFiltros and leaves the
        // table rows as they are.
        btConsultar1.setBackground(new java.awt.Color(51, 153, 255));
        btConsultar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btConsultar1.setForeground(new java.awt.Color(255, 255, 255));
        btConsultar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_trash_24px.png"))); // NOI18N
        btConsultar1.setText("Limpar Filtros");
        btConsultar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConsultar1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConsultar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultar1ActionPerformed(evt);
            }
        });
        menuOpercional.add(btConsultar1);

        // The action buttons sit at the right edge, starting at x 770 and 230 pixels wide, with
        // the state legend placed directly below them.
        centro.add(menuOpercional, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 2, 230, 190));

        panelContas.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelContas.setOpaque(false);
        panelContas.setPreferredSize(new java.awt.Dimension(400, 400));
        panelContas.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder empty model; the constructor swaps in tableModel right after initComponents
        // returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A right-click on the table opens jPopupMenu1, while a single left click is handled by
        // tbRegistrosMouseClicked to show the row details.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelContas.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // The table panel spans the full 1000-pixel width below the filter area, starting at y 350
        // and 290 pixels high.
        centro.add(panelContas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 1000, 290));

        jPanel32.setBackground(new java.awt.Color(255, 255, 255));
        jPanel32.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel32.setOpaque(false);
        jPanel32.setLayout(new java.awt.BorderLayout());

        jPanel33.setBackground(new java.awt.Color(255, 102, 102));
        jPanel33.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel33.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel33.setLayout(new java.awt.BorderLayout());

        jLabel17.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel17.setForeground(new java.awt.Color(255, 255, 255));
        jLabel17.setText("  IDENTIFICAÇÃO DA NOTA FISCAL");
        jLabel17.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel33.add(jLabel17, java.awt.BorderLayout.CENTER);

        jPanel32.add(jPanel33, java.awt.BorderLayout.PAGE_START);

        jPanel34.setBackground(new java.awt.Color(255, 255, 255));
        jPanel34.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel34.setOpaque(false);
        jPanel34.setLayout(new java.awt.BorderLayout());

        // Read-only fields in this panel are filled by setaDadosConta from the clicked record.
        panelDetalhesInformacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        panelDetalhesInformacao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        panelDetalhesInformacao.setOpaque(false);
        panelDetalhesInformacao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel10.setText("Tomador / Cliente");
        panelDetalhesInformacao.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 48, 374, 15));

        txtTomadorCliente.setEditable(false);
        txtTomadorCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtTomadorCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTomadorCliente.setForeground(new java.awt.Color(0, 0, 0));
        txtTomadorCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtTomadorCliente.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtTomadorCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 65, 624, 25));

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel11.setText("Número");
        panelDetalhesInformacao.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 0, 60, 20));

        txtNumero.setEditable(false);
        txtNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtNumero.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtNumero.setForeground(new java.awt.Color(0, 0, 0));
        txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtNumero.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 22, 158, 25));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        panelDetalhesInformacao.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 65, 20));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtCodigo.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 22, 64, 25));

        txtDataCriacao.setEditable(false);
        txtDataCriacao.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCriacao.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtDataCriacao.setForeground(new java.awt.Color(0, 0, 0));
        txtDataCriacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtDataCriacao.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtDataCriacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 22, 219, 25));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel5.setText("Data de criação");
        panelDetalhesInformacao.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 0, 130, 20));

        txtValor.setEditable(false);
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtValor.setForeground(new java.awt.Color(0, 0, 0));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtValor.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 22, 179, 25));

        jLabel12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel12.setText("Valor da Nfs-e");
        panelDetalhesInformacao.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 0, 110, 20));

        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel14.setText("Estado");
        panelDetalhesInformacao.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(629, 0, 60, 20));

        txtEstado.setEditable(false);
        txtEstado.setBackground(new java.awt.Color(255, 255, 204));
        txtEstado.setFont(new java.awt.Font("Tahoma", 3, 13)); // NOI18N
        txtEstado.setForeground(new java.awt.Color(0, 0, 0));
        txtEstado.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtEstado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtEstado.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(629, 22, 136, 25));

        txtCodigoVerificacao.setEditable(false);
        txtCodigoVerificacao.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoVerificacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigoVerificacao.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigoVerificacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtCodigoVerificacao.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtCodigoVerificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 65, 135, 25));

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel15.setText("Cód. Verificação");
        panelDetalhesInformacao.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 48, 135, 15));

        jPanel34.add(panelDetalhesInformacao, java.awt.BorderLayout.CENTER);

        jPanel32.add(jPanel34, java.awt.BorderLayout.CENTER);

        // A width of -1 lets AbsoluteLayout use the panel's preferred width.
        centro.add(jPanel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 2, -1, 115));

        jPanel35.setBackground(new java.awt.Color(255, 255, 255));
        jPanel35.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel35.setOpaque(false);
        jPanel35.setLayout(new java.awt.BorderLayout());

        jPanel36.setBackground(new java.awt.Color(255, 102, 102));
        jPanel36.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel36.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel36.setLayout(new java.awt.BorderLayout());

        jLabel18.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel18.setForeground(new java.awt.Color(255, 255, 255));
        jLabel18.setText(" SERVIÇO PRESTADO");
        jLabel18.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel36.add(jLabel18, java.awt.BorderLayout.CENTER);

        jPanel35.add(jPanel36, java.awt.BorderLayout.PAGE_START);

        jPanel37.setBackground(new java.awt.Color(255, 255, 255));
        jPanel37.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel37.setOpaque(false);
        jPanel37.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtServico.setEditable(false);
        txtServico.setBackground(new java.awt.Color(255, 255, 204));
        txtServico.setColumns(20);
        txtServico.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtServico.setRows(3);
        txtServico.setWrapStyleWord(true);
        jScrollPane2.setViewportView(txtServico);

        jPanel37.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel35.add(jPanel37, java.awt.BorderLayout.CENTER);

        centro.add(jPanel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 118, 765, 100));

        jPanel38.setBackground(new java.awt.Color(255, 255, 255));
        jPanel38.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 204, 204))));
        jPanel38.setOpaque(false);
        jPanel38.setLayout(new java.awt.BorderLayout());

        jPanel39.setBackground(new java.awt.Color(255, 102, 102));
        jPanel39.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel39.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel39.setLayout(new java.awt.BorderLayout());

        jLabel19.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel19.setForeground(new java.awt.Color(255, 255, 255));
        jLabel19.setText(" FILTRO DE REGISTROS");
        jLabel19.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel39.add(jLabel19, java.awt.BorderLayout.CENTER);

        jPanel38.add(jPanel39, java.awt.BorderLayout.PAGE_START);

        jPanel40.setBackground(new java.awt.Color(255, 255, 255));
        jPanel40.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel40.setOpaque(false);
        jPanel40.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Not editable: the name is written only by the code lookup or by the search dialog's
        // callback, both of which end by showing the nome fantasia.
        txtFiltroNomeCliente.setEditable(false);
        txtFiltroNomeCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroNomeCliente.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroNomeCliente.setForeground(new java.awt.Color(0, 0, 0));
        txtFiltroNomeCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        jPanel40.add(txtFiltroNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 20, 280, 25));

        jLabel13.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel13.setText("Cód. clie.   Tomador / Nome do cliente");
        jPanel40.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 5, 390, 15));

        btFiltroBuscarCliente.setBackground(new java.awt.Color(255, 102, 102));
        btFiltroBuscarCliente.setForeground(new java.awt.Color(255, 255, 204));
        btFiltroBuscarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_search_more_24px.png"))); // NOI18N
        btFiltroBuscarCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btFiltroBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltroBuscarClienteActionPerformed(evt);
            }
        });
        jPanel40.add(btFiltroBuscarCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(712, 20, 40, 25));

        jLabel16.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel16.setText("Serviço prestado");
        jPanel40.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 5, 350, 15));

        // Holds the client code. Pressing Enter here runs buscarNfseClientePeloCodigo. The
        // document is a TextFieldLimit built with 10 and true.
        txtFiltroCodigoCliente.setDocument(new TextFieldLimit(10,true));
        txtFiltroCodigoCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroCodigoCliente.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroCodigoCliente.setForeground(new java.awt.Color(0, 0, 0));
        txtFiltroCodigoCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtFiltroCodigoCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoClienteKeyPressed(evt);
            }
        });
        jPanel40.add(txtFiltroCodigoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 20, 59, 25));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        // Enter in this field starts a search by service description through setarNfse.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jPanel40.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 20, 367, 25));

        txtFiltroEstado.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        txtFiltroEstado.setOpaque(false);
        jPanel40.add(txtFiltroEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 160, 30));

        jLabel25.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel25.setText("Estado");
        jPanel40.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 45, 95, 15));

        jButton5.setBackground(new java.awt.Color(255, 102, 102));
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_search_more_24px.png"))); // NOI18N
        jButton5.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        // jButton5 runs the state search using the combo to its left.
        jPanel40.add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(162, 60, 45, 30));

        txtFiltroVencimento.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        txtFiltroVencimento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtFiltroVencimento.setOpaque(false);
        // Its chosen date feeds listarPorEmissao as the emission date to search.
        jPanel40.add(txtFiltroVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 60, 160, 30));

        jLabel23.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel23.setText("Data de emissão");
        jPanel40.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 45, 115, 15));

        jButton8.setBackground(new java.awt.Color(255, 102, 102));
        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_search_more_24px.png"))); // NOI18N
        jButton8.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        // jButton8 runs the emission-date search from the chooser to its left.
        jPanel40.add(jButton8, new org.netbeans.lib.awtextra.AbsoluteConstraints(372, 60, 45, 30));

        jLabel29.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel29.setText("Ano");
        jPanel40.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 45, -1, 15));

        txtAnoFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        txtAnoFiltro.setOpaque(false);
        // The year chooser and the month chooser next to it are combined by listarMesAnoVencimento
        // into a month-year filter; limparFiltros does not reset either of them.
        jPanel40.add(txtAnoFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 60, -1, 30));

        txtFiltroMesDeVencimento.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        txtFiltroMesDeVencimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtFiltroMesDeVencimento.setOpaque(false);
        jPanel40.add(txtFiltroMesDeVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 60, 110, 30));

        jLabel30.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel30.setText("Mês de emissão");
        jPanel40.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 45, -1, 15));

        jButton7.setBackground(new java.awt.Color(255, 102, 102));
        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_search_more_24px.png"))); // NOI18N
        jButton7.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        // jButton7 runs the month and year search.
        jPanel40.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(582, 60, 45, 30));

        jPanel38.add(jPanel40, java.awt.BorderLayout.CENTER);

        centro.add(jPanel38, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 218, 765, 120));

        jPanel41.setBackground(new java.awt.Color(255, 255, 255));
        jPanel41.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel41.setOpaque(false);
        jPanel41.setLayout(new java.awt.BorderLayout());

        jPanel42.setBackground(new java.awt.Color(255, 102, 102));
        jPanel42.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel42.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel42.setLayout(new java.awt.BorderLayout());

        jLabel20.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(255, 255, 255));
        jLabel20.setText(" LEGENDA DE ESTADO DE NFS-e");
        jLabel20.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel42.add(jLabel20, java.awt.BorderLayout.CENTER);

        jPanel41.add(jPanel42, java.awt.BorderLayout.PAGE_START);

        jPanel43.setBackground(new java.awt.Color(255, 255, 255));
        jPanel43.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel43.setOpaque(false);
        jPanel43.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        // Five rows, one for each state label in the legend, each shown with its own icon.
        jPanel1.setLayout(new java.awt.GridLayout(5, 1));

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_5.png"))); // NOI18N
        jLabel8.setText("PENDENTE");
        jPanel1.add(jLabel8);

        jLabel24.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel24.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"))); // NOI18N
        jLabel24.setText("PROCESSADA");
        jPanel1.add(jLabel24);

        jLabel31.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel31.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"))); // NOI18N
        jLabel31.setText("SUBSTITUÍDA");
        jPanel1.add(jLabel31);

        jLabel27.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel27.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"))); // NOI18N
        jLabel27.setText("CANCELADA");
        jPanel1.add(jLabel27);

        jLabel28.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel28.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"))); // NOI18N
        jLabel28.setText("COM ERRO");
        jPanel1.add(jLabel28);

        jPanel43.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel41.add(jPanel43, java.awt.BorderLayout.CENTER);

        // The legend sits below the action buttons at the right edge.
        centro.add(jPanel41, new org.netbeans.lib.awtextra.AbsoluteConstraints(771, 192, 230, 160));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));

        btImprimirPDF.setBackground(new java.awt.Color(255, 102, 102));
        btImprimirPDF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btImprimirPDF.setForeground(new java.awt.Color(255, 255, 255));
        btImprimirPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px_1.png"))); // NOI18N
        btImprimirPDF.setText("IMPRIMIR NOTA FISCAL");
        btImprimirPDF.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btImprimirPDF.setPreferredSize(new java.awt.Dimension(850, 40));
        btImprimirPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirPDFActionPerformed(evt);
            }
        });
        rodape.add(btImprimirPDF);

        txtQuantidadeRegistros.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Row limit for most searches: it starts at 500 and accepts 10 to 1,000,000 in steps of 1.
        // ultimas50 and listarPendentes do not read it.
        txtQuantidadeRegistros.setModel(new javax.swing.SpinnerNumberModel(500, 10, 1000000, 1));
        txtQuantidadeRegistros.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtQuantidadeRegistros.setPreferredSize(new java.awt.Dimension(100, 40));
        rodape.add(txtQuantidadeRegistros);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred size set above, and setLocationRelativeTo(null)
        // then centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Enter starts the service-description search; every other key passes through untouched.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {                                              
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarNfse();
        }
    }                                             

    private void btTransmitirActionPerformed(java.awt.event.ActionEvent evt) {                                             
        transmitirNfseSelecionada();
    }                                            

    /**
     * Consults the selected record in the background through consultarNfse.
     */
    private void btConsultarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        consultarNfse();
    }                                           

    private void btFiltroBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        pesquisarCliente();
    }                                                     

    /**
     * Enter in the client code field starts the client lookup; other keys are ignored.
     */
    private void txtFiltroCodigoClienteKeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarNfseClientePeloCodigo();
        }
    }                                                 

    private void btImprimirPDFActionPerformed(java.awt.event.ActionEvent evt) {                                              
        imprimirNotaFiscalPDF();
    }                                             

    /**
     * Search button beside the state combo.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        setarNfsePorEstado();
    }                                        

    /**
     * Search button beside the month chooser.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        setarNfsePorMesAnoVencimento();
    }                                        

    /**
     * Search button beside the emission-date chooser.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        setarPorEmissao();
    }                                        

    /**
     * Only a left-button click with a click count of 1 loads the row details; the second click of
     * a double click reports a count of 2 and is ignored.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {                                         
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            if (evt.getClickCount() == 1) {
                pegaContaSelecionada();
            }
        }
    }                                        

    private void menuItemAlterarNfseActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        alterarNfse();
    }                                           

    /**
     * Despite the menu text, excluirNfse also deletes non-pending records once the user accepts an
     * extra confirmation.
     */
    private void menuItemExcluirRegistroPendenteActionPerformed(java.awt.event.ActionEvent evt) {                                                                
        excluirNfse();
    }                                               

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {                                       
        criarNotaNfse();
    }                                      

    private void btConsultar1ActionPerformed(java.awt.event.ActionEvent evt) {                                             
        limparFiltros();
    }                                            

    private void menuItemImpressaoOnlineActionPerformed(java.awt.event.ActionEvent evt) {                                                        
        imprimirConsultandoOnline();
    }                                                       

    private void menuItemCancelarNfeActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        marcarNfseComoCancelada();
    }                                                   

    /**
     * Shows the progress indicator, runs the service-text query and hands the rows to
     * finalizarPesquisa, which closes the indicator. The other setar methods and buscarPendentes
     * follow the same three steps, each with its own listar method.
     */
    public void setarNfse() {
        ProcessandoRotina.exibir("Exibindo registros....");
        final List<Nfse> lista = listar();
        finalizarPesquisa(lista);
    }

    /**
     * listarPortomador reads txtFiltroNomeCliente at call time, so callers write the client's name
     * there before calling.
     */
    public void setarNfsePorTomador() {
        ProcessandoRotina.exibir("Exibindo registros....");
        final List<Nfse> lista = listarPortomador();
        finalizarPesquisa(lista);
    }

    public void setarNfsePorEstado() {
        ProcessandoRotina.exibir("Exibindo registros....");
        final List<Nfse> lista = listarPorEstado();
        finalizarPesquisa(lista);
    }

    /**
     * Pending-only search, limited to 50 rows by listarPendentes whatever the spinner shows.
     */
    public void buscarPendentes() {
        ProcessandoRotina.exibir("Exibindo registros....");
        final List<Nfse> lista = listarPendentes();
        finalizarPesquisa(lista);
    }

    public void setarPorEmissao() {
        ProcessandoRotina.exibir("Exibindo registros....");
        final List<Nfse> lista = listarPorEmissao();
        finalizarPesquisa(lista);
    }

    public void setarNfsePorMesAnoVencimento() {
        ProcessandoRotina.exibir("Exibindo registros....");
        final List<Nfse> lista = listarMesAnoVencimento();
        finalizarPesquisa(lista);
    }

    /**
     * Shared tail of every filtered search: replaces the table rows, returns focus to the
     * description filter, clears DATA_FILTRO and closes the progress indicator. When a listar
     * method failed it receives an empty list, so the table is emptied rather than left showing
     * the previous rows.
     */
    private void finalizarPesquisa(final List<Nfse> lista) {
        tableModel.clear();
        tableModel.setData(lista);
        txtFiltroDescricao.grabFocus();
        DATA_FILTRO = null;
        ProcessandoRotina.fechar();
    }

    /**
     * Runs the same query as setarNfse, but with the default progress message and without
     * resetting DATA_FILTRO.
     */
    public void pesquisar() {
        ProcessandoRotina.exibir();
        final List<Nfse> lista = listar();
        tableModel.clear();
        tableModel.setData(lista);
        txtFiltroDescricao.grabFocus();
        ProcessandoRotina.fechar();
    }

    /**
     * Loads the rows returned by repository.ultimas50, which takes no row limit; used for the
     * first load and again after a successful transmission.
     */
    public void pesquisarUltimas50() {
        ProcessandoRotina.exibir();
        final List<Nfse> lista = ultimas50();
        tableModel.clear();
        tableModel.setData(lista);
        txtFiltroDescricao.grabFocus();
        ProcessandoRotina.fechar();
    }

    /**
     * Hands a ready-made list to the table model with no progress display and no clear call first.
     */
    public void setarNfse(final List<Nfse> registros) {
        tableModel.setData(registros);
    }

    /**
     * Queries by service text, upper-cased and trimmed, so an input of "  consultoria " is sent as
     * "CONSULTORIA", with the spinner as the row limit. After a successful query limparFiltros
     * resets every filter field, including this text.
     */
    public List<Nfse> listar() {
        List<Nfse> list = new ArrayList<>();
        try {
            // The spinner value is turned into text and parsed back to an int, so the default 500
            // reaches the repository as 500.
            list = repository.porServico(txtFiltroDescricao.getText().toUpperCase().trim(), 
                    CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
            limparFiltros();
        } catch (Exception e) {
            // On failure the progress indicator is closed here, the exception is recorded through
            // ErroERPUtil, and the empty list created above is returned. Most of the listar
            // methods below share this fallback.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Queries by the name in txtFiltroNomeCliente, upper-cased and trimmed, with the spinner
     * limit. Unlike listar it leaves the filter fields as they are.
     */
    public List<Nfse> listarPortomador() {
        List<Nfse> list = new ArrayList<>();
        try {
            list = repository.porTomador(txtFiltroNomeCliente.getText().toUpperCase().trim(), 
                    CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Wraps repository.ultimas50 with the same fallback as the other listar methods: an empty list
     * and a recorded error when the call throws.
     */
    public List<Nfse> ultimas50() {
        List<Nfse> list = new ArrayList<>();
        try {
            list = repository.ultimas50();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Always asks for PENDENTE records with a fixed limit of 50, ignoring the spinner.
     */
    public List<Nfse> listarPendentes() {
        List<Nfse> list = new ArrayList<>();
        try {
            list = repository.porEstado(EstadoNfse.PENDENTE, 50);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public List<Nfse> listarPorEstado() {
        List<Nfse> list = new ArrayList<>();
        try {
            EstadoNfse estado = null;
            if (txtFiltroEstado.getSelectedItem().equals("Todos")) {
                list = repository.porEstadoTodos(CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
            } else {
                estado = (EstadoNfse) txtFiltroEstado.getSelectedItem();
                list = repository.porEstado(
                        estado, 
                        CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
            }
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Converts the chooser's date to LocalDate and queries with the spinner limit. Its catch
     * records the error but leaves closing the progress indicator to finalizarPesquisa.
     */
    public List<Nfse> listarPorEmissao() {
        List<Nfse> list = new ArrayList<>();
        try {
            list = repository.porDataEmissao(
                    DataUtil.asLocalDate(txtFiltroVencimento.getDate()),
                    CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Builds a month-year text filter from the two choosers and queries by it with the spinner
     * limit.
     */
    public List<Nfse> listarMesAnoVencimento() {
        List<Nfse> list = new ArrayList<>();
        try {
            // JMonthChooser months are zero-based, so one is added and the result left-padded to
            // two digits: index 0 gives "01" and index 11 gives "12", followed by a hyphen and the
            // year from the year chooser.
            String filtro = StringUtils.leftPad(String.valueOf(txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(txtAnoFiltro.getYear());
            list = repository.porAnoMesEmissao(
                    filtro, 
                    CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Copies the record's fields into the read-only detail panel. It dereferences servico, rps
     * with its identificacao, and tomador, so each must be set on the record or the call throws.
     */
    public void setaDadosConta(Nfse registro) {
        ProcessandoRotina.exibir();
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtDataCriacao.setText(DataUtil.asString(registro.getDataCadastro()));
        txtValor.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getServico().getValorServicos()));
        txtNumero.setText(registro.getRps().getIdentificacao().getNumero());
        // String.valueOf prints a null state as the text "null" instead of throwing.
        txtEstado.setText(String.valueOf(registro.getEstado()));
        txtTomadorCliente.setText(registro.getTomador().getNome());
        txtServico.setText(registro.getServico().getDiscriminacao());
        txtCodigoVerificacao.setText(registro.getCodigoVerificacao());
        ProcessandoRotina.fechar();
    }

    public void limparCampos() {
        txtCodigo.setText(null);
        txtDataCriacao.setText(null);
        txtValor.setText(null);
        txtServico.setText(null);
        txtTomadorCliente.setText(null);
        txtNumero.setText(null);
        txtCodigoVerificacao.setText(null);
    }

    /**
     * Takes the record at the selected row from tableModel and shows it in the detail panel; it is
     * called on a single left click.
     */
    public void pegaContaSelecionada() {
        int vwSelected = tbRegistros.getSelectedRow();
        Nfse registro = tableModel.getValue(vwSelected);
        setaDadosConta(registro);
    }

    /**
     * Returns true only when clienteFiltro holds a client.
     */
    public boolean clienteFiltroSetado() {
        Boolean retorno = Boolean.FALSE;
        if (clienteFiltro != null) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Clears the client filter object and the code, name, date and description inputs, then
     * rebuilds the state combo. The table rows are not changed.
     */
    private void limparFiltros() {
        clienteFiltro = null;
        txtFiltroCodigoCliente.setText(null);
        txtFiltroNomeCliente.setText(null);
        txtFiltroVencimento.setDate(null);
        txtFiltroDescricao.setText(null);
        popularEstados();
    }

    /**
     * Returns true when the table has no selected row. Each row action tests
     * !isRegistroSelecionado() so it goes on only when a row is selected, and otherwise shows the
     * select-a-record message.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void popularEstados() {
        List<EstadoNfse> status = Arrays.asList(EstadoNfse.values());
        txtFiltroEstado.removeAllItems();
        status.stream().forEach((estado) -> {
            txtFiltroEstado.addItem(estado);
        });
        txtFiltroEstado.addItem("Todos", null);
    }

    /**
     * Pushes an externally built list into the table model, like the setarNfse overload that takes
     * a list.
     */
    public void filtrarPorData(List<Nfse> registros) {
        tableModel.setData(registros);
    }

    /**
     * Looks up a client by the typed code. When one is found it searches that client's notes and
     * leaves the code selected for the next entry; otherwise it shows an invalid-value message.
     */
    private void buscarNfseClientePeloCodigo() {
        try {

            ProcessandoRotina.exibir("Buscando cliente....");
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            // The trimmed text must parse as a long: "  42 " becomes 42, while an empty or
            // non-numeric code throws NumberFormatException and reaches the invalid-value message
            // below.
            Optional<Cliente> cliente = buscador.buscar(Long.parseLong(txtFiltroCodigoCliente.getText().trim()));

            if (cliente.isPresent()) {
                clienteFiltro = cliente.get();
                // The progress text changes before the search; finalizarPesquisa, reached through
                // setarNfsePorTomador, closes the indicator.
                ProcessandoRotina.exibir("Buscando registros a de nfe do cliente....");
                // setarNfsePorTomador reads txtFiltroNomeCliente, so this method fills that field
                // with the razão social before the call and with the nome fantasia after it.
                txtFiltroNomeCliente.setText(clienteFiltro.getRazaoSocial());
                setarNfsePorTomador();
                txtFiltroNomeCliente.setText(clienteFiltro.getNomeFantasia());
                txtFiltroCodigoCliente.grabFocus();
                txtFiltroCodigoCliente.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Valor informado é inválido");
                txtFiltroCodigoCliente.grabFocus();
                txtFiltroCodigoCliente.selectAll();
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
            txtFiltroCodigoCliente.grabFocus();
            txtFiltroCodigoCliente.selectAll();
        }
    }

    /**
     * Consults the selected record in a background SwingWorker. Any exception raised by the
     * consult is reported to the user here. done() closes the progress indicator in every case.
     */
    private void consultarNfse() {
        // Goes on only with a selected row; the row is read again inside the worker.
        if (!isRegistroSelecionado()) {
            erroAlertas = "";
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    try {
                        ProcessandoRotina.exibir("Consultando Nota Fiscal....");
                        // The selected row is read on the worker thread when the task starts, so
                        // the record consulted is whichever row is selected at that moment.
                        int vwSelected = tbRegistros.getSelectedRow();
                        Nfse registro = tableModel.getValue(vwSelected);
                        // The consult receives the very record object the table model holds; the
                        // following fireTableDataChanged redraws every row so changes made to that
                        // object become visible.
                        CoplanEnviarConsultarNfseRps.consultar(registro);
                        tableModel.fireTableDataChanged();
                        ProcessandoRotina.fechar();
                    } catch (Exception e) {
                        ProcessandoRotina.fechar();
                        MensagemUtil.mensagemGrande("Olá houve um problema na transmissão da Nfs-e\n"
                                + e.getMessage());
                    }
                    return null;
                }

                @Override
                protected void done() {
                    ProcessandoRotina.fechar();
                }
            };
            worker.execute();
        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }
    /**
     * Message buffer for transmitirNfseSelecionada. It is a field because the forEach lambda there
     * appends to it, and a lambda cannot reassign a local variable. It is reset to empty before
     * each transmission.
     */
    String erroAlertas = "";

    /**
     * Checks for a selected row, then for the emission permission of the authenticated user's
     * group, and only then starts the background transmission; without permission the
     * no-permission message is shown and nothing is sent.
     */
    private void transmitirNfseSelecionada() {
        if (!isRegistroSelecionado()) {
            erroAlertas = "";
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalEmitirNfse()) {
                SwingWorker worker = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() {
                        try {
                            ProcessandoRotina.exibir("Transmitindo Nota fiscal....");
                            int vwSelected = tbRegistros.getSelectedRow();
                            Nfse registro = tableModel.getValue(vwSelected);
                            // Only PENDENTE records are sent; any other state shows a message and
                            // the worker ends.
                            if (registro.getEstado().equals(EstadoNfse.PENDENTE)) {
                                // Builds the GerarNfseEnvio request from the record, sends it, and
                                // parses the returned XML text into a GerarNfseResposta.
                                GerarNfseEnvio nfseEnvio = CoplanNfse2GerarNfseEnvio.gerar(registro);
                                String retorno = CoplanEnviarGerarNfseEnvio.enviarNfse(nfseEnvio, registro);
                                GerarNfseResposta nfseResposta = XmlUtilNfse.xmlToObject(retorno,
                                        GerarNfseResposta.class);
                                // A message list in the response is handled as a rejection: each
                                // entry is appended as one line of code, message and correction,
                                // the raw response is written under the error XML path with a name
                                // built from the request, and the collected lines are shown. The
                                // record is neither changed nor saved.
                                if (nfseResposta.getListaMensagemRetorno() != null) {
                                    nfseResposta.getListaMensagemRetorno().getMensagemRetorno().forEach(msg -> erroAlertas = erroAlertas + "Código : " + msg.getCodigo() + ", Mensagem :  "
                                            + msg.getMensagem() + ", Correção : " + msg.getCorrecao() + "\n");
                                    XmlUtilNfse.gravarArquivo(FormPrincipal.CONFIGURACAO_NFSE.getPathGravarXmlErro(),
                                            CriarNomeXml.erro(nfseEnvio), retorno);
                                    MensagemUtil.mensagemGrande(erroAlertas);
                                } else if (nfseResposta.getListaNfse() != null) {
                                    NotifyManager.sucesso("Sucesso ao processar Nfs-e...");
                                    // The record is marked PROCESSADA and given the returned
                                    // verification code before it is saved, so the stored row
                                    // already carries both.
                                    registro.setEstado(EstadoNfse.PROCESSADA);
                                    registro.setCodigoVerificacao(nfseResposta.getListaNfse().
                                            getCompNfse().getNfse().getInfNfse().getCodigoVerificacao());
                                    // A null OutrasInformacoes is stored as a null observation.
                                    registro.setObservacao(Objects.toString(nfseResposta.getListaNfse().
                                            getCompNfse().getNfse().getInfNfse().getOutrasInformacoes(), null));
                                    // The CompNfse part is serialized once and the same text is
                                    // used for the record's xmlRetorno and for the file written
                                    // under the return XML path.
                                    String xmlSucesso = XmlUtilNfse.objectToXml(nfseResposta.getListaNfse()
                                            .getCompNfse());
                                    registro.setXmlRetorno(xmlSucesso);
                                    // baixarDb is called after the state, code and XML are set on
                                    // the record, and its result is stored as the record's PDF
                                    // before repository.salvar.
                                    registro.setPdf_nfse(CoplanBaixarNFSe.baixarDb(registro));
                                    repository.salvar(registro);
                                    XmlUtilNfse.gravarArquivo(
                                            FormPrincipal.CONFIGURACAO_NFSE.getPathGravarXmlRetorno(),
                                            CriarNomeXml.resposta(nfseResposta), xmlSucesso);
                                    // This question is asked after saving, so declining it still
                                    // leaves the record processed and stored.
                                    if (MensagemUtil.confirmacao("Visualizar Nota Fiscal ?")) {
                                        CoplanBaixarNFSe.baixarPeloCodigo(registro);
                                    }
                                    // The table reload is posted to the event thread with
                                    // invokeLater instead of running on this worker thread.
                                    SwingUtilities.invokeLater(() -> pesquisarUltimas50());
                                    MensagemUtil.mensagemGrande("Nota Fiscal processa com sucesso...");
                                }

                            } else {
                                MensagemUtil.mensagemGrande("Só é possível transmitir documentos pendentes");
                            }
                        } catch (Exception e) {
                            // Any exception from the steps above is shown with its message.
                            MensagemUtil.mensagemGrande("Olá houve um problema na transmissão da Nfs-e\n"
                                    + e.getMessage());
                        } finally {
                            // Runs after success, rejection and exceptions alike, closing the
                            // FormRotina instance.
                            FormRotina.getInstancia().fechar();
                        }
                        return null;
                    }
                };
                worker.execute();
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }

    /**
     * Pending records go straight to the single confirmation in processarExclusaoNFSe; any other
     * state is first asked a warning question, so deleting a processed note takes two
     * confirmations and declining either one stops it.
     */
    private void excluirNfse() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            Nfse registro = tableModel.getValue(vwSelected);
            if (registro.getEstado().equals(EstadoNfse.PENDENTE)) {
                processarExclusaoNFSe(registro);
            } else if (MensagemUtil.confirmacao("Nota Fiscal não está pendente, confirma a exclusão ?")) {
                processarExclusaoNFSe(registro);
            }

        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }

    /**
     * After confirmation, deletes the record in the repository, then removes the same object from
     * the table model and redraws. If excluir throws, the row stays in the table.
     */
    private void processarExclusaoNFSe(Nfse registro) {
        if (MensagemUtil.confirmacao("Confirma a exclusão da Nfs-e ?")) {
            repository.excluir(registro);
            tableModel.remove(registro);
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * Needs a selected row and the group's print permission. The download runs in a SwingWorker
     * whose done() closes the progress indicator whether doInBackground returns or throws.
     */
    private void imprimirNotaFiscalPDF() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalImprimir()) {
                SwingWorker worker = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        ProcessandoRotina.exibir("Visualizando Nota Fiscal de Serviço");
                        int vwSelected = tbRegistros.getSelectedRow();
                        Nfse registro = tableModel.getValue(vwSelected);
                        // Downloads through baixarPeloCodigo, whereas the popup's online print
                        // calls baixarPeloCodigoOnline.
                        CoplanBaixarNFSe.baixarPeloCodigo(registro);
                        return null;
                    }

                    @Override
                    protected void done() {
                        ProcessandoRotina.fechar();
                    }
                };
                worker.execute();
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }

    /**
     * Registers this dialog as the receiver through passarTela before opening the search window,
     * so setarCliente is the callback for the chosen client.
     */
    private void pesquisarCliente() {
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Called by the client search with the chosen client: fills the code and the razão social,
     * searches that client's notes by name through setarNfsePorTomador, then swaps the name field
     * to the nome fantasia and puts focus on the description filter.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        txtFiltroNomeCliente.setText(cliente.getRazaoSocial());
        txtFiltroCodigoCliente.setText(String.valueOf(cliente.getId()));
        clienteFiltro = cliente;
        setarNfsePorTomador();
        txtFiltroNomeCliente.setText(clienteFiltro.getNomeFantasia());
        txtFiltroDescricao.grabFocus();
        txtFiltroDescricao.selectAll();
    }

    /**
     * Opens FormNovaNFSe with a new Nfse prepared by configurarDados, but only when
     * FormPrincipal.CONFIGURACAO_NFSE is set; otherwise it shows a not-configured message.
     */
    private void criarNotaNfse() {
        if (FormPrincipal.CONFIGURACAO_NFSE != null) {
            Nfse nfse = new Nfse();
            nfse.configurarDados();
            janela = FormNovaNFSe.getInstancia();
            FormNovaNFSe.getInstancia().setarNfse(nfse);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("Sistema não está configurado a emissão de Nota Fiscal de Serviço");
        }
    }

    /**
     * Only PENDENTE records can be edited. The object taken from tableModel is passed as is to
     * FormNovaNFSe, so changes made there act on the same instance the table shows.
     */
    private void alterarNfse() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            Nfse registro = tableModel.getValue(vwSelected);
            if (registro.getEstado().equals(EstadoNfse.PENDENTE)) {
                janela = FormNovaNFSe.getInstancia();
                FormNovaNFSe.getInstancia().setarNfse(registro);
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("Só é permitido alterar Nfs-e pendente");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }

    /**
     * Runs on the calling thread, so the dialog does not respond until baixarPeloCodigoOnline
     * returns.
     */
    private void imprimirConsultandoOnline() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir("Visualizando Nota Fiscal de Serviço");
            int vwSelected = tbRegistros.getSelectedRow();
            Nfse registro = tableModel.getValue(vwSelected);
            CoplanBaixarNFSe.baixarPeloCodigoOnline(registro);
            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }

    /**
     * Needs a selected row, the group's cancel permission and a confirmation. It sets CANCELADA,
     * refreshes the stored PDF through baixarDb, saves and redraws the table. A record that is
     * already CANCELADA only gets a message.
     */
    private void marcarNfseComoCancelada() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalCancelar()) {
                if (MensagemUtil.confirmacao("Marcar Nota Fiscal como cancelada ?")) {
                    ProcessandoRotina.exibir("Visualizando Nota Fiscal de Serviço");
                    int vwSelected = tbRegistros.getSelectedRow();
                    Nfse registro = tableModel.getValue(vwSelected);
                    if (!registro.getEstado().equals(EstadoNfse.CANCELADA)) {
                        registro.setEstado(EstadoNfse.CANCELADA);
                        // baixarDb receives the record after its state is already CANCELADA, and
                        // the saved record carries the PDF it returns.
                        registro.setPdf_nfse(CoplanBaixarNFSe.baixarDb(registro));
                        repository.salvar(registro);
                        tableModel.fireTableDataChanged();
                        ProcessandoRotina.fechar();
                    } else {
                        ProcessandoRotina.fechar();
                        MensagemUtil.mensagemGrande("Nota Fiscal já está cancelada.");
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um regitrso");
        }
    }
    // Variables declaration - do not modify                     

    private javax.swing.JButton btConsultar;
    private javax.swing.JButton btConsultar1;
    private javax.swing.JButton btFiltroBuscarCliente;
    private javax.swing.JButton btImprimirPDF;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btTransmitir;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPanel jPanel33;
    private javax.swing.JPanel jPanel34;
    private javax.swing.JPanel jPanel35;
    private javax.swing.JPanel jPanel36;
    private javax.swing.JPanel jPanel37;
    private javax.swing.JPanel jPanel38;
    private javax.swing.JPanel jPanel39;
    private javax.swing.JPanel jPanel40;
    private javax.swing.JPanel jPanel41;
    private javax.swing.JPanel jPanel42;
    private javax.swing.JPanel jPanel43;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JMenuItem menuItemAlterarNfse;
    private javax.swing.JMenuItem menuItemCancelarNfe;
    private javax.swing.JMenuItem menuItemExcluirRegistroPendente;
    private javax.swing.JMenuItem menuItemImpressaoOnline;
    private javax.swing.JPanel menuOpercional;
    private javax.swing.JPanel panelContas;
    private javax.swing.JPanel panelDetalhesInformacao;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JPanel titulo;
    private com.toedter.calendar.JYearChooser txtAnoFiltro;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoVerificacao;
    private javax.swing.JTextField txtDataCriacao;
    private javax.swing.JTextField txtEstado;
    /**
     * These three filter fields are static, so they belong to the class rather than to one dialog,
     * and each new dialog built by initComponents replaces them.
     */
    public static javax.swing.JTextField txtFiltroCodigoCliente;
    public static javax.swing.JTextField txtFiltroDescricao;
    private componentes.UJComboBox txtFiltroEstado;
    private com.toedter.calendar.JMonthChooser txtFiltroMesDeVencimento;
    public static javax.swing.JTextField txtFiltroNomeCliente;
    private com.toedter.calendar.JDateChooser txtFiltroVencimento;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JSpinner txtQuantidadeRegistros;
    private javax.swing.JTextArea txtServico;
    private javax.swing.JTextField txtTomadorCliente;
    private javax.swing.JTextField txtValor;
    // End of variables declaration                   
}
