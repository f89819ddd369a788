/*
 * Builds one Swing dialog that lists CobrancaIntegracao billing records loaded from
 * CobrancaIntegracaoRepository. The records can be filtered by description, client, remote
 * identifier, status, due date or due month, and each record can be acted on through the payment
 * integrations. Every search runs one listar* query capped by the row-count spinner, and its
 * result goes into tableModel, which also drives the money total and the record-count label. Each
 * action reads the selected table row again, checks permission and status, then switches on
 * TipoCobrancaEnum to call the matching helper. Consulting a record that has no remote id marks it
 * NAO_ENCONTRADA, the only status that transmission and deletion accept.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.StatusCobrancaAsaas;
import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.financeiro.cobranca.CobrancaCriarTextoWhatsApp;
import com.galrinia.helpers.financeiro.cobranca.CobrancaImprimir;
import com.galrinia.helpers.financeiro.cobranca.ConsultarCobrancaEmLote;
import com.galrinia.helpers.venda.BuscarVendaPeloIdentificador;
import com.galrinia.integracao.asaas.helpers.AsaasCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.asaas.helpers.AsaasConsultarCobranca;
import com.galrinia.integracao.asaas.helpers.AsaasConsultarCobrancasPorStatus;
import com.galrinia.integracao.asaas.helpers.AsaasObterLinhaDigitavelCobranca;
import com.galrinia.integracao.asaas.helpers.AsaasRemoverCobranca;
import com.galrinia.integracao.asaas.helpers.AsaasTransmitirCobranca;
import com.galrinia.integracao.juno.JunoCancelarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoCancelarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.juno.JunoConsultarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoConsultarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoCriarBoletoCobrandaIntegracao;
import com.galrinia.integracao.juno.JunoCriarPixCobrandaIntegracao;
import com.galrinia.integracao.juno.dto.Detail;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayBoletoAbrirPDF;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayCancelarBoleto;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayCancelarPix;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayConsultarBoleto;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayConsultarPix;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayTransmitirCobranca;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayTransmitirPix;
import com.galrinia.integracao.sicredi.helper.SicrediPixCancelar;
import com.galrinia.integracao.sicredi.helper.SicrediPixConsultar;
import com.galrinia.integracao.sicredi.helper.SicrediPixConsultarDevolucao;
import com.galrinia.integracao.sicredi.helper.SicrediPixDevolver;
import com.galrinia.integracao.sicredi.helper.SicrediPixTransmitir;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaBaixar;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaConsultar;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaTransmitir;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.AbrirURLNavegadorPadrao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ComponentPrinterUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.GalriNiaUtil;
import com.galrinia.util.SystemClipboard;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.swing.table.TableFilter;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

/**
 * One instance at a time is handed out by getInstancia. It implements TelaComPesquisaCliente so
 * that the client search dialog opened by pesquisarCliente can pass the chosen client back through
 * setarCliente.
 */
public class FormCobrancaIntegracao extends javax.swing.JDialog implements TelaComPesquisaCliente {

    /**
     * Wraps tbRegistros to add per-column header filters. The constructor turns filtering off on
     * every column and back on only for the client, due date and status columns.
     */
    private TableFilter filtroTabela;
    /**
     * Set to the clicked record by setaDadosConta and reset to null by finalizarPesquisa and
     * limparCampos. The action methods below do not read it; each one fetches the selected row
     * from tableModel again.
     */
    private CobrancaIntegracao registroSelecionado;
    /**
     * Holds a readable date-range label built by filtrarPorData(LocalDate, LocalDate).
     * finalizarPesquisa resets it to null, so the label lasts only until the next search.
     */
    public String DATA_FILTRO;
    public static BigDecimal descontoConta = BigDecimal.ZERO;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    /**
     * The client chosen as a filter. setarCliente and buscarContasClientePeloCodigo set it, and
     * the clear buttons reset it to null. listarPorClienteDescricaoLinha1 dereferences it without
     * a check, so it must be set before that query runs.
     */
    public Cliente clienteFiltro;
    public Cidade cidadeFiltro;
    /**
     * The last child dialog opened from here: client search, due-date change, value change or
     * cash-receipt confirmation. fecharJanela drops the reference.
     */
    private JDialog janela;
    /**
     * Backing field for getInstancia. fecharJanela nulls it, so the next getInstancia call builds
     * a new dialog, which reruns the constructor and its first search.
     */
    private static FormCobrancaIntegracao formCobrancaIntegracao;
    /**
     * Created in the constructor before popularEstados and pesquisar, because the first search in
     * the constructor already queries through it.
     */
    private final CobrancaIntegracaoRepository repository;
    /**
     * Resolves the property names used in the column spec below against CobrancaIntegracao
     * getters.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(CobrancaIntegracao.class);
    /**
     * Each "property:Header" pair becomes one column, giving eight columns in this order: status,
     * type, id, client, value, due date, creation time and payment date. The constructor sizes
     * columns by these indexes and enables filters by these header texts, so reordering or
     * renaming here must be matched there.
     */
    public final ObjectTableModel<CobrancaIntegracao> tableModel = new ObjectTableModel<>(resolver, "statusCobranca:Estado Cobranca,"
            + "tipoCobranca:Tipo Cobranca,id:ID,nomeCliente:Cliente,valor:Valor,dataVencimento:Dt. vencimento,dataHoraCobranca:Dt. criação,dataPagamento:Dt. pagamento");

    /**
     * The order of steps matters. initComponents must create the widgets first, and tableModel
     * must be set on the table before the column loop. The placeholder model from initComponents
     * has zero columns, so the loop would otherwise do nothing.
     */
    public FormCobrancaIntegracao() {
        initComponents();
        // The generated handler for this button has an empty body, so screen printing comes only
        // from this extra listener, which receives the whole dialog.
        btImprimirTela.addActionListener(new ComponentPrinterUtil(this)); //Imprimir tela
        // Every JComponent under the content pane gets its own Eventos listener. Escape and F4
        // therefore work whichever field has focus, not only when the dialog itself has focus.
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .stream()
                .forEach(c -> c.addKeyListener(new Eventos()));
        repository = new CobrancaIntegracaoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths set below are used as given. They add up to
        // 80+50+50+350+110+90+150+150 = 1030 pixels, wider than the 990-pixel table panel, so a
        // horizontal scroll bar appears.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(35);
        tableModel.clear();
        tbRegistros.setModel(tableModel);
        filtroTabela = new TableFilter(tbRegistros);
        StripedCellRenderer rendererNovo = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, rendererNovo);
        // Filtering is first disabled on every column index from 0 to 7. The next three lines
        // re-enable it by header text, which must match the text in the tableModel spec exactly.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(rendererNovo);
            filtroTabela.setColumnFilterEnabled(i, false);
        }
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Cliente"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Dt. vencimento"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Estado Cobranca"), true);
        // Column 0 is the status column, Estado Cobranca, in the column spec.
        tableModel.setColEditable(0, true);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(150);
        // popularEstados fills the status combo before pesquisar runs. The first load uses the
        // still empty description filter and the spinner's default limit of 50 rows.
        txtFiltroDescricao.grabFocus();
        popularEstados();
        pesquisar();
    }

    /**
     * Clears both the child-dialog reference and the singleton before dispose. The Escape key in
     * Eventos leads here, so the next getInstancia call starts from a freshly built form.
     */
    private void fecharJanela() { //Fechar janela
        janela = null;
        formCobrancaIntegracao = null;
        dispose();
    }

    /**
     * Creates the dialog on the first call and returns the same object on every later call until
     * fecharJanela clears it.
     */
    public static FormCobrancaIntegracao getInstancia() { //Formulário como Singleton
        if (formCobrancaIntegracao == null) {
            formCobrancaIntegracao = new FormCobrancaIntegracao();
        }
        return formCobrancaIntegracao;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content
     * of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All popup items below act on the row currently selected in tbRegistros, and the menu is
        // attached to the table further down.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemTextoWhats = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        menuItemAlterarVencimento = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuItemAlterarValor = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuItemCopiarLinhaDigitavel = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuItemConfirmarRecebimentoEmDinheiro = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btConsultar = new javax.swing.JButton();
        btTransmitir = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        panelDetalhes = new javax.swing.JPanel();
        panelDetalhesCriacao = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDataCriacao = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtTipo = new javax.swing.JTextField();
        txtVencimento = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtStatus = new javax.swing.JTextField();
        txtValor = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        txtVenda = new javax.swing.JTextField();
        panelDetalhesInformacao = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtIdentificador = new javax.swing.JTextField();
        penalFiltroOpercoes = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        txtFiltroVencimento = new com.toedter.calendar.JDateChooser();
        jLabel25 = new javax.swing.JLabel();
        txtFiltroEstado = new UJComboBox();
        btLimparFiltro = new javax.swing.JButton();
        jLabel29 = new javax.swing.JLabel();
        txtAnoFiltro = new com.toedter.calendar.JYearChooser();
        txtFiltroMesDeVencimento = new com.toedter.calendar.JMonthChooser();
        jLabel30 = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        panelPesquisa = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        txtTotalFiltrado = new javax.swing.JTextField();
        btFiltroBuscarCliente = new javax.swing.JButton();
        txtFiltroNomeCliente = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        txtFiltroCodigoCliente = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        btImprimirTela = new javax.swing.JButton();
        btCalculadora = new javax.swing.JButton();
        btImprimirPDF = new javax.swing.JButton();
        btConsultarPorLink = new javax.swing.JButton();
        txtFiltroIdentificador = new javax.swing.JTextField();
        txtTotalRegistros = new javax.swing.JLabel();
        panelContas = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtQuantidadeRegistros = new javax.swing.JSpinner();
        jLabel18 = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        jMenuItem2 = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        jMenuItem3 = new javax.swing.JMenuItem();

        menuItemTextoWhats.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemTextoWhats.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-whats.png"))); // NOI18N
        menuItemTextoWhats.setText("Criar texto de cobrança via WhatsApp");
        menuItemTextoWhats.setToolTipText("");
        menuItemTextoWhats.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemTextoWhatsActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemTextoWhats);
        jPopupMenu1.add(jSeparator2);

        menuItemAlterarVencimento.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemAlterarVencimento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-calendario.png"))); // NOI18N
        menuItemAlterarVencimento.setText("Alterar vencimento da cobrança");
        menuItemAlterarVencimento.setToolTipText("");
        menuItemAlterarVencimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarVencimentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemAlterarVencimento);
        jPopupMenu1.add(jSeparator1);

        menuItemAlterarValor.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemAlterarValor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-dinheiro.png"))); // NOI18N
        menuItemAlterarValor.setText("Alterar valor da cobrança");
        menuItemAlterarValor.setToolTipText("");
        menuItemAlterarValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarValorActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemAlterarValor);
        jPopupMenu1.add(jSeparator3);

        menuItemCopiarLinhaDigitavel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemCopiarLinhaDigitavel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-icone.png"))); // NOI18N
        menuItemCopiarLinhaDigitavel.setText("Copiar linha digitável do boleto");
        menuItemCopiarLinhaDigitavel.setToolTipText("");
        menuItemCopiarLinhaDigitavel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCopiarLinhaDigitavelActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemCopiarLinhaDigitavel);
        jPopupMenu1.add(jSeparator4);

        menuItemConfirmarRecebimentoEmDinheiro.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemConfirmarRecebimentoEmDinheiro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png"))); // NOI18N
        menuItemConfirmarRecebimentoEmDinheiro.setText("Confirmar recebimento em dinheiro");
        menuItemConfirmarRecebimentoEmDinheiro.setToolTipText("");
        menuItemConfirmarRecebimentoEmDinheiro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConfirmarRecebimentoEmDinheiroActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemConfirmarRecebimentoEmDinheiro);

        // With setUndecorated(true) the dialog has no native title bar. The internal frame added
        // below supplies the visible "Cobranças" title.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cobranças");
        setMinimumSize(new java.awt.Dimension(980, 630));
        setUndecorated(true);

        jInternalFrame1.setTitle("Cobranças");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Four rows, one column: Consultar, Transmitir, Cancelar and Excluir are stacked in the
        // order they are added.
        jPanel4.setLayout(new java.awt.GridLayout(4, 1));

        btConsultar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        btConsultar.setText("Consultar");
        btConsultar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConsultar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarActionPerformed(evt);
            }
        });
        jPanel4.add(btConsultar);

        btTransmitir.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btTransmitir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        btTransmitir.setText("Transmitir");
        btTransmitir.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btTransmitir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btTransmitir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTransmitirActionPerformed(evt);
            }
        });
        jPanel4.add(btTransmitir);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel4.add(btCancelar);

        btExcluir.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btExcluir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel4.add(btExcluir);

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 172, 220, 120));

        panelDetalhes.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhesCriacao.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Origem", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        panelDetalhesCriacao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        panelDetalhesCriacao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        panelDetalhesCriacao.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 17, 60, 21));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Data de criação");
        panelDetalhesCriacao.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(65, 17, 130, 21));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 38, 60, 21));

        txtDataCriacao.setEditable(false);
        txtDataCriacao.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCriacao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDataCriacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCriacao.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtDataCriacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(65, 38, 130, 21));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("Tipo");
        panelDetalhesCriacao.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 59, 140, 21));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("Vencimento");
        panelDetalhesCriacao.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 59, 140, 21));

        txtTipo.setEditable(false);
        txtTipo.setBackground(new java.awt.Color(255, 255, 204));
        txtTipo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTipo.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 140, 21));

        txtVencimento.setEditable(false);
        txtVencimento.setBackground(new java.awt.Color(255, 255, 204));
        txtVencimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVencimento.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 80, 140, 21));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setText("Status");
        panelDetalhesCriacao.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 101, 140, 21));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Valor da cobrança");
        panelDetalhesCriacao.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 101, 110, 21));

        txtStatus.setEditable(false);
        txtStatus.setBackground(new java.awt.Color(226, 69, 69));
        txtStatus.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtStatus.setForeground(new java.awt.Color(255, 255, 255));
        txtStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtStatus.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtStatus.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 122, 170, 21));

        txtValor.setEditable(false);
        txtValor.setBackground(new java.awt.Color(226, 69, 69));
        txtValor.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtValor.setForeground(new java.awt.Color(255, 255, 255));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 122, 110, 21));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel28.setText("Venda");
        panelDetalhesCriacao.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 17, 90, 21));

        txtVenda.setEditable(false);
        txtVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtVenda.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVenda.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesCriacao.add(txtVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 38, 90, 21));

        panelDetalhes.add(panelDetalhesCriacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 1, 290, 148));

        panelDetalhesInformacao.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Detalhes da cobrança", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        panelDetalhesInformacao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        panelDetalhesInformacao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Descrição");
        panelDetalhesInformacao.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 17, 374, 21));

        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 38, 470, 21));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("Cliente");
        panelDetalhesInformacao.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 59, 374, 21));

        txtCliente.setEditable(false);
        txtCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtCliente.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCliente.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 470, 21));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setText("Identificador da cobrança");
        panelDetalhesInformacao.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 101, 374, 21));

        txtIdentificador.setEditable(false);
        txtIdentificador.setBackground(new java.awt.Color(255, 255, 204));
        txtIdentificador.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtIdentificador.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtIdentificador.setSelectionColor(new java.awt.Color(255, 255, 204));
        panelDetalhesInformacao.add(txtIdentificador, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 122, 470, 21));

        panelDetalhes.add(panelDetalhesInformacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(289, 1, 480, 148));

        jInternalFrame1.getContentPane().add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 770, 150));

        // The filter panel holds status, due date and due month/year pickers. Each picker has its
        // own unlabeled run button, and the filters are not combined in one query.
        penalFiltroOpercoes.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Filtros", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        penalFiltroOpercoes.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        penalFiltroOpercoes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel23.setText("Dt. vencimento");
        penalFiltroOpercoes.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 52, 115, 18));

        txtFiltroVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroVencimento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        penalFiltroOpercoes.add(txtFiltroVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 70, 160, 25));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel25.setText("Estado");
        penalFiltroOpercoes.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 10, 95, 18));

        txtFiltroEstado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        penalFiltroOpercoes.add(txtFiltroEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 28, 160, 25));

        btLimparFiltro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btLimparFiltro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_finalizado.png"))); // NOI18N
        btLimparFiltro.setText("Limpar filtros");
        btLimparFiltro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btLimparFiltro.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btLimparFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparFiltroActionPerformed(evt);
            }
        });
        penalFiltroOpercoes.add(btLimparFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 210, 25));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel29.setText("Ano");
        penalFiltroOpercoes.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 95, -1, -1));

        txtAnoFiltro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        penalFiltroOpercoes.add(txtAnoFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, -1, 27));

        txtFiltroMesDeVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroMesDeVencimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        penalFiltroOpercoes.add(txtFiltroMesDeVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 110, 110, 27));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel30.setText("Mês vencimento");
        penalFiltroOpercoes.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 95, -1, -1));

        // Runs setarCobrancaPorEstado with the status picked in txtFiltroEstado.
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jButton5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        penalFiltroOpercoes.add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 28, 50, 25));

        // Runs setarCobrancaPorMesAnoVencimento with the month and year pickers beside it.
        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jButton7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        penalFiltroOpercoes.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 110, 50, 27));

        // Runs setarCobrancaPorVencimento with the date in txtFiltroVencimento.
        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jButton8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        penalFiltroOpercoes.add(jButton8, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 70, 50, 25));

        jInternalFrame1.getContentPane().add(penalFiltroOpercoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 0, 220, 170));

        panelPesquisa.setLayout(new java.awt.GridLayout(1, 0));

        // Pressing Enter here runs setarCobrancaIntegracao. The text is also the filter used by
        // pesquisar and listar, which match it anywhere in the description.
        txtFiltroDescricao.setBackground(new java.awt.Color(204, 204, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelPesquisa.add(txtFiltroDescricao);

        jInternalFrame1.getContentPane().add(panelPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 165, 590, 20));

        // Shows the sum of getValor over the rows last passed to somaValoresFiltradas. The initial
        // text "0,00" is replaced by the first search.
        txtTotalFiltrado.setEditable(false);
        txtTotalFiltrado.setBackground(new java.awt.Color(0, 0, 0));
        txtTotalFiltrado.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtTotalFiltrado.setForeground(new java.awt.Color(255, 255, 0));
        txtTotalFiltrado.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTotalFiltrado.setText("0,00");
        txtTotalFiltrado.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jInternalFrame1.getContentPane().add(txtTotalFiltrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(605, 162, 160, 60));

        btFiltroBuscarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCliente.gif"))); // NOI18N
        btFiltroBuscarCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btFiltroBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltroBuscarClienteActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btFiltroBuscarCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 200, 30, 20));

        txtFiltroNomeCliente.setEditable(false);
        txtFiltroNomeCliente.setBackground(new java.awt.Color(204, 204, 204));
        txtFiltroNomeCliente.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroNomeCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFiltroNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(92, 200, 478, 20));

        jLabel13.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 12)); // NOI18N
        jLabel13.setText("Cód. clie.   Nome do cliente");
        jInternalFrame1.getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 185, 570, 15));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Descrição da cobrança /  Nome do cliente");
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 147, 340, 18));

        jButton3.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/note_edit.png"))); // NOI18N
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 20, 20));

        // Pressing Enter in this field parses the text as a long client id in
        // buscarContasClientePeloCodigo.
        txtFiltroCodigoCliente.setDocument(new TextFieldLimit(10, true));
        txtFiltroCodigoCliente.setBackground(new java.awt.Color(204, 204, 204));
        txtFiltroCodigoCliente.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroCodigoCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroCodigoCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoClienteKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 200, 62, 20));

        jPanel3.setLayout(new java.awt.GridLayout(1, 9));

        btImprimirTela.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btImprimirTela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimirTela.setText("Imprimir Tela");
        btImprimirTela.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btImprimirTela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirTelaActionPerformed(evt);
            }
        });
        jPanel3.add(btImprimirTela);

        btCalculadora.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCalculadora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        // The label describes a batch consult, and the handler runs consultarListaDeCobrancas over
        // the rows currently loaded.
        btCalculadora.setText("<html>Consultar Cobranças (Pendentes/Ativas)<html>");
        btCalculadora.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCalculadora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCalculadoraActionPerformed(evt);
            }
        });
        jPanel3.add(btCalculadora);

        btImprimirPDF.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btImprimirPDF.setText("Imprimir PDF(Cobrança Boleto)");
        btImprimirPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirPDFActionPerformed(evt);
            }
        });
        jPanel3.add(btImprimirPDF);

        btConsultarPorLink.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btConsultarPorLink.setText("Consultar por Link");
        btConsultarPorLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarPorLinkActionPerformed(evt);
            }
        });
        jPanel3.add(btConsultarPorLink);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 620, 900, 32));

        // Pressing Enter here runs setarCobrancaIntegracaoPorIdentificador, which searches by the
        // remote billing identifier in upper case.
        txtFiltroIdentificador.setBackground(new java.awt.Color(204, 204, 204));
        txtFiltroIdentificador.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroIdentificador.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroIdentificador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroIdentificadorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroIdentificador, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 750, 20));

        txtTotalRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTotalRegistros.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalRegistros.setText("Total de registros");
        jInternalFrame1.getContentPane().add(txtTotalRegistros, new org.netbeans.lib.awtextra.AbsoluteConstraints(605, 222, 165, 18));

        panelContas.setPreferredSize(new java.awt.Dimension(400, 400));
        panelContas.setLayout(new java.awt.BorderLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The right-click menu built at the top is attached here, so its items always work on
        // tbRegistros.getSelectedRow().
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // Only clicks reach tbRegistrosMouseClicked, so moving the selection with the keyboard
        // does not refresh the details panel.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelContas.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelContas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 293, 990, 327));

        // The row count is fixed at 1, so GridLayout ignores the column count of 6 and puts all
        // nine legend labels added below in one row.
        jPanel1.setLayout(new java.awt.GridLayout(1, 6));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-pendente-novo.png"))); // NOI18N
        jLabel8.setText("Pendente");
        jPanel1.add(jLabel8);

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel19.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-ativo.png"))); // NOI18N
        jLabel19.setText("Ativa");
        jPanel1.add(jLabel19);

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel24.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-pago.png"))); // NOI18N
        jLabel24.setText("Concluída");
        jPanel1.add(jLabel24);

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel21.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-concluido.png"))); // NOI18N
        jLabel21.setText("Paga");
        jPanel1.add(jLabel21);

        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel32.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png"))); // NOI18N
        jLabel32.setText("Rec. R$");
        jPanel1.add(jLabel32);

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-atrasado.png"))); // NOI18N
        jLabel20.setText("Atrasada");
        jPanel1.add(jLabel20);

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel31.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-cancelado.png"))); // NOI18N
        jLabel31.setText("Cancelada");
        jPanel1.add(jLabel31);

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel22.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-removida.png"))); // NOI18N
        jLabel22.setText("Removida");
        jPanel1.add(jLabel22);

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel27.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-erro.png"))); // NOI18N
        jLabel27.setText("Erro");
        jPanel1.add(jLabel27);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 760, 30));

        txtQuantidadeRegistros.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Default 50, minimum 10, maximum 1,000,000, step 1. Every listar* method passes this
        // value to the repository as its row limit.
        txtQuantidadeRegistros.setModel(new javax.swing.SpinnerNumberModel(50, 10, 1000000, 1));
        txtQuantidadeRegistros.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtQuantidadeRegistros, new org.netbeans.lib.awtextra.AbsoluteConstraints(900, 620, 90, 30));

        jLabel18.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 12)); // NOI18N
        jLabel18.setText("Identificador da cobrança");
        jInternalFrame1.getContentPane().add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // The menu items here are provider-specific maintenance tasks: bulk sync, Pix refund and
        // refund consult.
        jMenu1.setText("Avançado");
        jMenu1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jMenuItem1.setText("Sincronizar cobranças do Asaas");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);
        jMenu1.add(jSeparator5);

        jMenuItem2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jMenuItem2.setText("Devolver Pix Integral");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);
        jMenu1.add(jSeparator6);

        jMenuItem3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jMenuItem3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        jMenuItem3.setText("Consultar Devolução de Pix");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);

        jMenuBar1.add(jMenu1);

        jInternalFrame1.setJMenuBar(jMenuBar1);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only Enter triggers the search. Other keys in this field reach the shared Eventos listener
     * instead.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarCobrancaIntegracao();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btTransmitirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTransmitirActionPerformed
        transmitirCobrancaSelecionada();
    }//GEN-LAST:event_btTransmitirActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        cancelarCobranca();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConsultarActionPerformed
        consultarCobranca();
    }//GEN-LAST:event_btConsultarActionPerformed

    private void btFiltroBuscarClienteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroBuscarClienteActionPerformed
        pesquisarCliente();
    }//GEN-LAST:event_btFiltroBuscarClienteActionPerformed

    /**
     * Resets the filter widgets and the client filter but does not reload the table. The rows on
     * screen stay until another search runs.
     */
    private void btLimparFiltroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparFiltroActionPerformed
        limparFiltros();
        clienteFiltro = null;
        txtFiltroNomeCliente.setText(null);
    }//GEN-LAST:event_btLimparFiltroActionPerformed

    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        excluirCobranca();
    }//GEN-LAST:event_btExcluirActionPerformed

    /**
     * Clears the client name and filter but leaves the client code field and the loaded rows as
     * they are.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        txtFiltroNomeCliente.setText(null);
        clienteFiltro = null;
    }//GEN-LAST:event_jButton3ActionPerformed

    private void txtFiltroCodigoClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroCodigoClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarContasClientePeloCodigo();
        }
    }//GEN-LAST:event_txtFiltroCodigoClienteKeyPressed

    /**
     * Despite the button's field name, this starts the batch status consult.
     */
    private void btCalculadoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalculadoraActionPerformed
        consultarListaDeCobrancas();
    }//GEN-LAST:event_btCalculadoraActionPerformed

    private void btConsultarPorLinkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConsultarPorLinkActionPerformed
        abrirLinkPagamento();
    }//GEN-LAST:event_btConsultarPorLinkActionPerformed

    private void btImprimirPDFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirPDFActionPerformed
        imprimirBoletoPDF();
    }//GEN-LAST:event_btImprimirPDFActionPerformed

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        setarCobrancaPorEstado();
    }//GEN-LAST:event_jButton5ActionPerformed

    private void txtFiltroIdentificadorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroIdentificadorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarCobrancaIntegracaoPorIdentificador();
        }
    }//GEN-LAST:event_txtFiltroIdentificadorKeyPressed

    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        setarCobrancaPorMesAnoVencimento();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        setarCobrancaPorVencimento();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Reacts only to a single left click. The first click of a double click also has a click count
     * of 1, so it already fills the details panel.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        //Se for botão esquerdo e somente 1 clique
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && evt.getClickCount() == 1) {
            pegaContaSelecionada();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void menuItemTextoWhatsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemTextoWhatsActionPerformed
        montarTextoWhats();
    }//GEN-LAST:event_menuItemTextoWhatsActionPerformed

    private void menuItemAlterarVencimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemAlterarVencimentoActionPerformed
        alterarVencimento();
    }//GEN-LAST:event_menuItemAlterarVencimentoActionPerformed

    private void menuItemAlterarValorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemAlterarValorActionPerformed
        alterarValor();
    }//GEN-LAST:event_menuItemAlterarValorActionPerformed

    private void menuItemCopiarLinhaDigitavelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemCopiarLinhaDigitavelActionPerformed
        copiarLinhaDigitavel();
    }//GEN-LAST:event_menuItemCopiarLinhaDigitavelActionPerformed

    private void menuItemConfirmarRecebimentoEmDinheiroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemConfirmarRecebimentoEmDinheiroActionPerformed
        confirmarRecebimentoEmDinheiro();
    }//GEN-LAST:event_menuItemConfirmarRecebimentoEmDinheiroActionPerformed

    /**
     * Runs only when the integration flag from the company configuration is on. The remote consult
     * for the PENDING status runs first, and the progress overlay is shown only around the
     * pesquisar reload that follows it.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivar()) {
            if (MensagemUtil.confirmacao("Sincronizar cobranças cadastradas no servidor do AsaaS ?")) {
                AsaasConsultarCobrancasPorStatus asaasConsultarCobrancasPorStatus = new AsaasConsultarCobrancasPorStatus();
                asaasConsultarCobrancasPorStatus.consultar(StatusCobrancaAsaas.PENDING);
                ProcessandoRotina.exibir("Atualizando lista de registros");
                pesquisar();
                ProcessandoRotina.fechar();
            }
        } else {
            MensagemUtil.mensagemGrande("Para realizar esse processo você deve ativar a integração com o AsaaS");
        }
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        devolverPix();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void jMenuItem3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        consultarDevolucaoPix();
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    /**
     * The body is empty. Printing happens through the ComponentPrinterUtil listener added in the
     * constructor.
     */
    private void btImprimirTelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirTelaActionPerformed
    }//GEN-LAST:event_btImprimirTelaActionPerformed

    /**
     * Every setar* method has the same shape: show the overlay, run one listar* query, then hand
     * the list to finalizarPesquisa, which closes the overlay.
     */
    public void setarCobrancaIntegracao() {
        ProcessandoRotina.exibir("Exibindo registros....");
        List<CobrancaIntegracao> lista = listar();
        finalizarPesquisa(lista);
    }

    /**
     * Requires clienteFiltro to be set. setarCliente and buscarContasClientePeloCodigo set it just
     * before calling this.
     */
    public void setarCobrancaIntegracaoPorCliente() {
        ProcessandoRotina.exibir("Exibindo registros....");
        List<CobrancaIntegracao> lista = listarPorClienteDescricaoLinha1();
        finalizarPesquisa(lista);
    }

    public void setarCobrancaIntegracaoPorIdentificador() {
        ProcessandoRotina.exibir("Exibindo registros....");
        List<CobrancaIntegracao> lista = listarPorIdentificador();
        finalizarPesquisa(lista);
    }

    public void setarCobrancaPorEstado() {
        ProcessandoRotina.exibir("Exibindo registros....");
        List<CobrancaIntegracao> lista = listarPorEstado();
        finalizarPesquisa(lista);
    }

    public void setarCobrancaPorVencimento() {
        ProcessandoRotina.exibir("Exibindo registros....");
        List<CobrancaIntegracao> lista = listarPorVencimento();
        finalizarPesquisa(lista);
    }

    public void setarCobrancaPorMesAnoVencimento() {
        ProcessandoRotina.exibir("Exibindo registros....");
        List<CobrancaIntegracao> lista = listarMesAnoVencimento();
        finalizarPesquisa(lista);
    }

    /**
     * Drops the selected-record reference and replaces the table data, then updates the total and
     * the row count. The details text fields are not cleared, so they keep showing the last
     * clicked record.
     */
    private void finalizarPesquisa(List<CobrancaIntegracao> lista) {
        registroSelecionado = null;
        tableModel.clear();
        tableModel.setData(lista);
        txtFiltroDescricao.grabFocus();
        somaValoresFiltradas(lista);
        DATA_FILTRO = null;
        ProcessandoRotina.fechar();
        txtTotalRegistros.setText("Total de registro(s) " + tableModel.getData().size());
    }

    /**
     * Works like finalizarPesquisa but leaves registroSelecionado and DATA_FILTRO untouched. It is
     * the refresh used by the constructor and the bulk sync.
     */
    public void pesquisar() {
        ProcessandoRotina.exibir();
        List<CobrancaIntegracao> lista = listar();
        tableModel.clear();
        tableModel.setData(lista);
        txtFiltroDescricao.grabFocus();
        somaValoresFiltradas(lista);
        txtTotalRegistros.setText("Total de registro(s) " + tableModel.getData().size());
        ProcessandoRotina.fechar();
    }

    /**
     * Lets another screen push a ready list. The total is updated, but the "Total de registro(s)"
     * label keeps its previous count.
     */
    public void setarCobrancaIntegracao(List<CobrancaIntegracao> registros) {
        somaValoresFiltradas(registros);
        tableModel.setData(registros);
    }

    /**
     * The description is upper-cased and trimmed before the query. The spinner value is turned
     * into a String and back to an int, so a value of 50 becomes "50" and then 50. On any
     * exception the overlay is closed, the error is logged, and an empty list is returned, so the
     * table empties.
     */
    public List<CobrancaIntegracao> listar() {
        List<CobrancaIntegracao> list = new ArrayList<>();
        try {
            list = repository.filtroDescricaoQualquerParte(txtFiltroDescricao.getText().toUpperCase().trim(), CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Both the trade name and the legal name of clienteFiltro are passed to the query. If
     * clienteFiltro is null, the resulting NullPointerException falls into the catch, and the
     * table ends up empty.
     */
    public List<CobrancaIntegracao> listarPorClienteDescricaoLinha1() {
        List<CobrancaIntegracao> list = new ArrayList<>();
        try {
            list = repository.filtroDescricaoLinha1QualquerParte(clienteFiltro.getNomeFantasia(), clienteFiltro.getRazaoSocial(), CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * The selected combo item is cast to StatusCobrancaEnum. A ClassCastException from that cast
     * is caught and logged like any repository error, and an empty list comes back.
     */
    public List<CobrancaIntegracao> listarPorEstado() {
        List<CobrancaIntegracao> list = new ArrayList<>();
        try {
            list = repository.porEstado((StatusCobrancaEnum) txtFiltroEstado.getSelectedItem(), CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * The picker's java.util.Date is turned into a LocalDate by DataUtil.asLocalDate. This catch
     * does not close the overlay, but finalizarPesquisa closes it afterward.
     */
    public List<CobrancaIntegracao> listarPorVencimento() {
        List<CobrancaIntegracao> list = new ArrayList<>();
        try {
            list = repository.porVencimento(DataUtil.asLocalDate(txtFiltroVencimento.getDate()), CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * The identifier text is upper-cased and trimmed, as in listar, before it reaches
     * porIdentificador.
     */
    public List<CobrancaIntegracao> listarPorIdentificador() {
        List<CobrancaIntegracao> list = new ArrayList<>();
        try {
            list = repository.porIdentificador(txtFiltroIdentificador.getText().toUpperCase().trim(), CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public List<CobrancaIntegracao> listarMesAnoVencimento() {
        List<CobrancaIntegracao> list = new ArrayList<>();
        try {
            // JMonthChooser counts months from 0, so 1 is added. leftPad then makes two digits:
            // month index 2 becomes "3", then "03". The year is appended after "-", giving "03-"
            // followed by the four-digit year.
            String filtro = StringUtils.leftPad(String.valueOf(txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(txtAnoFiltro.getYear());
            list = repository.porAnoMesVencimento(filtro, CampoUtil.converteInt(String.valueOf(txtQuantidadeRegistros.getValue())));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Copies the record into the read-only detail fields and keeps it as registroSelecionado. A
     * record with no Venda shows "Sem venda!" instead of an id, and the value is formatted as
     * currency.
     */
    public void setaDadosConta(CobrancaIntegracao registro) {
        ProcessandoRotina.exibir();
        registroSelecionado = registro;
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtDataCriacao.setText(DataUtil.asString(registro.getDataHoraCobranca()));
        if (registro.getVenda() != null) {
            txtVenda.setText(String.valueOf(registro.getVenda().getId()));
        } else {
            txtVenda.setText("Sem venda!");
        }
        txtTipo.setText(String.valueOf(registro.getTipoCobranca()));
        txtVencimento.setText(DataUtil.asString(registro.getDataVencimento()));
        txtStatus.setText(String.valueOf(registro.getStatusCobranca()));
        txtValor.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValor()));
        txtDescricao.setText(registro.getDescricao());
        txtCliente.setText(registro.getNomeCliente());
        txtIdentificador.setText(registro.getIdentificador());
        ProcessandoRotina.fechar();
    }

    /**
     * Resets every detail field and the selected-record reference.
     */
    public void limparCampos() {
        registroSelecionado = null;
        txtCodigo.setText(null);
        txtDataCriacao.setText(null);
        txtVenda.setText(null);
        txtTipo.setText(null);
        txtVencimento.setText(null);
        txtStatus.setText(null);
        txtValor.setText(null);
        txtDescricao.setText(null);
        txtCliente.setText(null);
        txtIdentificador.setText(null);
    }

    /**
     * Reads the selected view row and passes it to tableModel.getValue as the row index.
     */
    public void pegaContaSelecionada() {
        int vwSelected = tbRegistros.getSelectedRow();
        CobrancaIntegracao registro = tableModel.getValue(vwSelected);
        setaDadosConta(registro);
    }

    /**
     * Null entries are skipped, but each remaining record must have a non-null getValor, because
     * BigDecimal.add is called on it. For values 10.00 and 25.50 the total is 35.50. An empty list
     * gives BigDecimal.ZERO.
     */
    private void somaValoresFiltradas(List<CobrancaIntegracao> registros) {
        BigDecimal totalGeral = registros.stream()
                .filter(c -> c != null)
                .map(CobrancaIntegracao::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        txtTotalFiltrado.setText(CampoUtil.converteBigDecimal2StringMoedaReal(totalGeral));
    }

    /**
     * Returns TRUE only when a client filter is set.
     */
    public boolean clienteFiltroSetado() {
        Boolean retorno = Boolean.FALSE;
        if (clienteFiltro != null) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Clears the client, date and description filters and rebuilds the status combo. The
     * identifier field and the month/year pickers are not reset here.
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
     * Returns true when no row is selected, despite the name. Every caller writes
     * !isRegistroSelecionado() to mean a row is selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    @SuppressWarnings("unchecked")
    private void popularEstados() {
        List<StatusCobrancaEnum> status = Arrays.asList(StatusCobrancaEnum.values());
        txtFiltroEstado.removeAllItems();
        status.stream()
                .forEach(estado -> txtFiltroEstado.addItem(estado));
        txtFiltroEstado.addItem("Todos", null);
    }

    /**
     * Filters only the rows already loaded. Shifting the ends by one day makes both ends
     * inclusive: for day 1 through day 10, a due date on day 1 is after day 0 and is kept, day 10
     * is before day 11 and is kept, and day 11 is dropped. Each row needs a non-null due date, and
     * the money total is not recalculated here.
     */
    public void filtrarPorData(LocalDate dataInicial, LocalDate dataFinal) {
        if (!tableModel.getData().isEmpty()) {
            // Day and month are not zero-padded, so day 5 of month 3 is written "5/3/" followed by
            // the year.
            DATA_FILTRO = " FILTRO ----  " + dataInicial.getDayOfMonth() + "/" + dataInicial.getMonthValue() + "/" + dataInicial.getYear()
                    + " ATÉ " + dataFinal.getDayOfMonth() + "/" + dataFinal.getMonthValue() + "/" + dataFinal.getYear() + " ----  ";
            List<CobrancaIntegracao> registros = tableModel.getData().stream()
                    .filter(c -> c.getDataVencimento().isAfter(dataInicial.plusDays(-1)) && c.getDataVencimento().isBefore(dataFinal.plusDays(1)))
                    .collect(Collectors.toList());
            tableModel.setData(registros);
        } else {
            MensagemUtil.mensagemGrande("Sem registros");
        }
    }

    /**
     * Overload for a list filtered elsewhere. Unlike the range version, it also refreshes the
     * money total.
     */
    public void filtrarPorData(List<CobrancaIntegracao> registros) {
        tableModel.setData(registros);
        somaValoresFiltradas(registros);
    }

    /**
     * The code text is trimmed and parsed as a long. Blank or non-numeric input throws
     * NumberFormatException and shows the same "invalid" message as an unknown id. When no client
     * is found, clienteFiltro keeps its previous value.
     */
    private void buscarContasClientePeloCodigo() {
        try {
            ProcessandoRotina.exibir("Buscando cliente....");
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscador.buscar(Long.parseLong(txtFiltroCodigoCliente.getText().trim()));
            if (cliente.isPresent()) {
                // clienteFiltro is set here, and the reload goes through
                // setarCobrancaIntegracaoPorCliente, the same client-specific query that
                // setarCliente runs.
                clienteFiltro = cliente.get();
                // This shows the trade name, while setarCliente fills the same field with the
                // legal name.
                txtFiltroNomeCliente.setText(clienteFiltro.getNomeFantasia());
                ProcessandoRotina.exibir("Buscando registros a receber do cliente....");
                setarCobrancaIntegracaoPorCliente();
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
     * Runs in a SwingWorker so remote consults do not block the event thread. Types that depend on
     * a remote id (chargeId, or txidPix for JUNO_PIX and SICREDI_PIX) with that id blank are
     * marked NAO_ENCONTRADA and saved. That status is what transmitirCobrancaSelecionada and
     * excluirCobranca require.
     */
    private void consultarCobranca() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                try {
                    if (!isRegistroSelecionado()) {
                        int vwSelected = tbRegistros.getSelectedRow();
                        CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                        ProcessandoRotina.exibir("Consultando cobrança\nID..: " + registro.getIdentificador());
                        switch (registro.getTipoCobranca()) {
                            case JUNO_BOLETO_PIX:
                                try {
                                    if (StringUtils.isNotBlank(registro.getChargeId())) {
                                        JunoConsultarBoletoPixCobrancaIntegracao.consultar(registro);
                                    } else {
                                        MensagemUtil.mensagemGrande("Cobrança ainda não transmitida, favor transmitir para poder consultar");
                                        registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                        repository.salvar(registro);
                                    }
                                } catch (JunoApiNaoEncontradoExcecao ex) {
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                    MensagemUtil.mensagemGrande("Cobrança não localizada no Juno<br/>Favor transmitir ou remover essa cobrança!");
                                }
                                break;
                            case JUNO_PIX:
                                try {
                                    if (StringUtils.isNotBlank(registro.getTxidPix())) {
                                        JunoConsultarPixCobrancaIntegracao.consultar(registro);
                                    } else {
                                        MensagemUtil.mensagemGrande("Pix ainda não transmitido, favor transmitir para poder consultar");
                                        registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                        repository.salvar(registro);
                                    }
                                } catch (JunoApiNaoEncontradoExcecao ex) {
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                    MensagemUtil.mensagemGrande("Cobrança Pix não localizada no Juno<br/>Favor transmitir ou remover essa cobrança!");
                                }
                                break;
                            case SICREDI_PIX:
                                // A cancelled SICREDI_PIX record is only reported. No remote call
                                // is made, and its status is not changed.
                                if (registro.getStatusCobranca().equals(StatusCobrancaEnum.CANCELADO)) {
                                    MensagemUtil.mensagemGrande("Pix Sicredi encontra-se cancelado");
                                } else if (StringUtils.isNotBlank(registro.getTxidPix())) {
                                    SicrediPixConsultar.consultar(registro);
                                } else {
                                    MensagemUtil.mensagemGrande("Pix ainda não transmitido, favor transmitir para poder consultar");
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                }
                                break;
                            case ASAAS_BOLETO:
                                if (StringUtils.isNotBlank(registro.getChargeId())) {
                                    AsaasConsultarCobranca.consultar(registro);
                                } else {
                                    MensagemUtil.mensagemGrande("Cobrança ainda não transmitida, favor transmitir para poder consultar");
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                }
                                break;
                            case SICREDI_COBRANCA:
                                if (StringUtils.isNotBlank(registro.getChargeId())) {
                                    SicrediCobrancaConsultar.consultar(registro);
                                } else {
                                    MensagemUtil.mensagemGrande("Cobrança ainda não transmitida, favor transmitir para poder consultar");
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                }
                                break;
                            case SAFE2PAY_BOLETO:
                                if (StringUtils.isNotBlank(registro.getChargeId())) {
                                    Safe2PayConsultarBoleto.consultar(registro);
                                } else {
                                    MensagemUtil.mensagemGrande("Cobrança ainda não transmitida, favor transmitir para poder consultar");
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                }
                                break;
                            // Unlike JUNO_PIX and SICREDI_PIX, this Pix type is tracked by
                            // chargeId, not by txidPix.
                            case SAFE2PAY_PIX:

                                if (StringUtils.isNotBlank(registro.getChargeId())) {
                                    Safe2PayConsultarPix.consultar(registro);
                                } else {
                                    MensagemUtil.mensagemGrande("Pix ainda não transmitida, favor transmitir para poder consultar");
                                    registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                                    repository.salvar(registro);
                                }
                                break;
                            default:
                                MensagemUtil.mensagemGrande("Tipo de cobrança não localizado modelo de consulta.\n" + registro.getTipoCobranca());
                        }
                        // Redraws the table after any branch, because the consult may have changed
                        // the status of the record object held by tableModel.
                        tableModel.fireTableDataChanged();
                        ProcessandoRotina.fechar();
                    }
                } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao e) {
                    ProcessandoRotina.fechar();
                    // The exact class is compared, so only a plain JunoApiExcecao shows the first
                    // detail message of its error response, and that response needs at least one
                    // detail. Any other caught exception goes to the generic dialog.
                    if (e.getClass().equals(JunoApiExcecao.class)) {
                        DialogExcecao.showError(((JunoApiExcecao) e).getErrorResponse().getDetails().get(0).getMessage());
                    } else {
                        DialogExcecao.show(e);
                    }
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Runs on the calling thread, with no SwingWorker. Only records with status NAO_ENCONTRADA are
     * sent, so a new record must be consulted once first to reach that status. Only the two Juno
     * exception types are handled here.
     */
    private void transmitirCobrancaSelecionada() {
        try {
            if (!isRegistroSelecionado()) {
                int vwSelected = tbRegistros.getSelectedRow();
                CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                if (registro.getStatusCobranca().equals(StatusCobrancaEnum.NAO_ENCONTRADA)) {
                    ProcessandoRotina.exibir("Transmitindo cobrança\nID..: " + registro.getIdentificador());
                    switch (registro.getTipoCobranca()) {
                        case JUNO_BOLETO_PIX:
                            JunoCriarBoletoCobrandaIntegracao.criar(registro);
                            break;
                        case JUNO_PIX:
                            JunoCriarPixCobrandaIntegracao.criar(registro);
                            break;
                        case SICREDI_PIX:
                            SicrediPixTransmitir.transmitir(registro);
                            break;
                        case ASAAS_BOLETO:
                            AsaasTransmitirCobranca.transmitir(registro);
                            break;
                        case SICREDI_COBRANCA:
                            SicrediCobrancaTransmitir.transmitir(registro);
                            break;
                        case SAFE2PAY_BOLETO:
                            Safe2PayTransmitirCobranca.transmitir(registro);
                            break;
                        case SAFE2PAY_PIX:
                            Safe2PayTransmitirPix.transmitir(registro);
                            break;
                        default:
                            MensagemUtil.mensagemGrande("Tipo de cobrança não localizado modelo de transmissão.\n" + registro.getTipoCobranca());
                    }
                    tableModel.fireTableDataChanged();
                    ProcessandoRotina.fechar();
                } else {
                    MensagemUtil.mensagemGrande("Consulte essa cobrança antes de transmitir");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para transmissão");
            }
        } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao e) {
            ProcessandoRotina.fechar();
            if (e.getClass().equals(JunoApiExcecao.class)) {
                DialogExcecao.showError(((JunoApiExcecao) e).getErrorResponse().getDetails().get(0).getMessage());
            } else {
                DialogExcecao.show(e);
            }
        }
    }

    /**
     * Requires a selected row, the remove permission of the user's group, and a confirmation. Only
     * NAO_ENCONTRADA records may be removed. If a Venda is found by the record's identifier, it
     * must be CANCELADA first.
     */
    private void excluirCobranca() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaRemover()) {
                if (MensagemUtil.confirmacao("Remover uma cobrança ?")) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                    if (registro.getStatusCobranca().equals(StatusCobrancaEnum.NAO_ENCONTRADA)) {
                        BuscarVendaPeloIdentificador buscarVendaPeloIdentificador = new BuscarVendaPeloIdentificador();
                        Optional<Venda> venda = buscarVendaPeloIdentificador.buscar(registro.getIdentificador());
                        if (venda.isPresent()) {
                            if (venda.get().getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                                excluirCobrancaDoBanco(registro);
                            } else {
                                MensagemUtil.mensagemGrande("Existe venda vinculada a essa cobrança, favor cancelar a venda para poder remover a cobrança");
                            }
                        } else {
                            excluirCobrancaDoBanco(registro);
                            tableModel.fireTableDataChanged();
                            ProcessandoRotina.fechar();
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Só é possível remover uma cobrança que ainda não foi transmitida\nConsulte essa cobrança para verificar a existência dela junto a " + registro.getTipoCobranca().getPlataforma());
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para excluir!");
        }
    }

    /**
     * The record is deleted from the database before it leaves the table model. If
     * repository.excluir throws, the row stays visible.
     */
    private void excluirCobrancaDoBanco(CobrancaIntegracao registro) {
        repository.excluir(registro);
        tableModel.remove(registro);
        tableModel.fireTableDataChanged();
    }

    /**
     * Cancellation is allowed for ATIVA records, and also for ASAAS_BOLETO records that are
     * PENDENTE. For example, a SICREDI_COBRANCA that is PENDENTE fails both tests and is rejected,
     * while an ASAAS_BOLETO that is PENDENTE passes. Every exception closes the overlay and is
     * shown in a dialog.
     */
    private void cancelarCobranca() {
        try {
            if (!isRegistroSelecionado()) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaCancelarBaixar()) {
                    if (MensagemUtil.confirmacao("Cancelar cobrança ?")) {
                        int vwSelected = tbRegistros.getSelectedRow();
                        CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                        // The first test is true for any status other than ATIVA. The second test
                        // lets the rejection through unless the record is ASAAS_BOLETO with status
                        // PENDENTE.
                        if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) && !(registro.getTipoCobranca().equals(TipoCobrancaEnum.ASAAS_BOLETO) && registro.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE))) {
                            MensagemUtil.mensagemGrande("Só é possível cancelar uma cobrança ATIVA!");
                        } else {
                            ProcessandoRotina.exibir("Cancelando cobrança\nID.: " + registro.getIdentificador());
                            switch (registro.getTipoCobranca()) {
                                case JUNO_BOLETO_PIX:
                                    JunoCancelarBoletoPixCobrancaIntegracao.cancelar(registro);
                                    break;
                                case JUNO_PIX:
                                    JunoCancelarPixCobrancaIntegracao.cancelar(registro);
                                    break;
                                case SICREDI_PIX:
                                    SicrediPixCancelar.cancelar(registro);
                                    break;
                                case ASAAS_BOLETO:
                                    AsaasRemoverCobranca asaasRemoverCobranca = new AsaasRemoverCobranca();
                                    asaasRemoverCobranca.remover(registro);
                                    break;
                                case SICREDI_COBRANCA:
                                    SicrediCobrancaBaixar.baixar(registro);
                                    break;
                                case SAFE2PAY_BOLETO:
                                    Safe2PayCancelarBoleto.cancelar(registro);
                                    break;
                                case SAFE2PAY_PIX:
                                    Safe2PayCancelarPix.cancelar(registro);
                                    break;
                                default:
                                    MensagemUtil.mensagemGrande("Tipo de cobrança não localizado modelo de cancelamento.\n" + registro.getTipoCobranca());
                            }
                            tableModel.fireTableDataChanged();
                            ProcessandoRotina.fechar();
                        }

                    }
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para cancelar");
            }
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            DialogExcecao.show(e);
        }
    }

    /**
     * Needs a selected row, the print permission and a confirmation, and the record must pass
     * disponivelImpressao. Only the boleto types open a PDF, and the Pix types only get a message.
     * The overlay is closed after the switch in every case.
     */
    private void imprimirBoletoPDF() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaImprimir()) {
                if (MensagemUtil.confirmacao("Imprimir PDF da cobrança ?")) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                    if (registro.disponivelImpressao()) {
                        switch (registro.getTipoCobranca()) {
                            case JUNO_BOLETO_PIX:
                                ProcessandoRotina.exibir("Imprimindo cobrança Boleto Pix\nID.: " + registro.getIdentificador());
                                JunoCobrancaBoletoPixAbrirPdf.abrir(registro);
                                break;
                            case ASAAS_BOLETO:
                                ProcessandoRotina.exibir("Imprimindo cobrança Boleto Asaas\nID.: " + registro.getIdentificador());
                                AsaasCobrancaBoletoPixAbrirPdf.abrir(registro);
                                break;
                            case JUNO_PIX:
                                MensagemUtil.mensagemGrande("Cobrança Juno Pix não pode ser gerado PDF.\n" + registro.getTipoCobranca());
                                break;
                            case SICREDI_PIX:
                                MensagemUtil.mensagemGrande("Sicredi Pix não pode ser gerado PDF.\n" + registro.getTipoCobranca());
                                break;
                            case SICREDI_COBRANCA:
                                ProcessandoRotina.exibir("Imprimindo cobrança Boleto Sicredi\nID.: " + registro.getIdentificador());
                                SicrediCobrancaBoletoPixAbrirPdf.abrir(registro);
                                break;
                            case SAFE2PAY_BOLETO:
                                ProcessandoRotina.exibir("Imprimindo cobrança Boleto Safe2Pay\nID.: " + registro.getIdentificador());
                                Safe2PayBoletoAbrirPDF.abrir(registro);
                                break;
                            case SAFE2PAY_PIX:
                                MensagemUtil.mensagemGrande("Safe2Pay Pix não pode ser gerado PDF.\n" + registro.getTipoCobranca());
                                break;
                            default:
                                MensagemUtil.mensagemGrande("Tipo de cobrança não localizado modelo de impressão.\n" + registro.getTipoCobranca());
                        }
                        ProcessandoRotina.fechar();
                    } else {
                        MensagemUtil.mensagemGrande("Cobrança não está disponível para impressão!");
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para impressão");
        }
    }

    /**
     * Available for any status except NAO_ENCONTRADA. CobrancaImprimir runs in a SwingWorker, and
     * done() closes the overlay whether or not it threw.
     */
    private void abrirLinkPagamento() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaImprimir()) {
                if (MensagemUtil.confirmacao("Abrir link de pagamento da cobrança ?")) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                    if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.NAO_ENCONTRADA)) {
                        SwingWorker worker = new SwingWorker<Void, Void>() {
                            @Override
                            protected Void doInBackground() throws Exception {
                                CobrancaImprimir impressoraCobranca = new CobrancaImprimir();
                                impressoraCobranca.imprimir(registro);
                                return null;
                            }

                            @Override
                            protected void done() {
                                ProcessandoRotina.fechar();
                            }
                        };
                        worker.execute();
                    } else {
                        MensagemUtil.mensagemGrande("Cobrança não está disponível para visualizar Link de pagamento!");
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
        }
    }

    /**
     * Chooses the link per type: boleto link for JUNO_BOLETO_PIX, ASAAS_BOLETO and
     * SAFE2PAY_BOLETO, and payment link for JUNO_PIX only while ATIVA. SICREDI_COBRANCA falls into
     * the default message. The overlay is closed at the end in every case.
     */
    public void imprimir(CobrancaIntegracao registro) {
        AbrirURLNavegadorPadrao navegador = new AbrirURLNavegadorPadrao();
        switch (registro.getTipoCobranca()) {
            case JUNO_BOLETO_PIX:
                navegador.abrir(registro.getLinkBoleto());
                break;
            case JUNO_PIX:
                if (registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA)) {
                    navegador.abrir(registro.getLinkPagamento());
                } else {
                    MensagemUtil.mensagemGrande("Cobrança não está mais disponível para visualizar link de pagamento!");
                }
                break;
            case SICREDI_PIX:
                MensagemUtil.mensagemGrande("Tipo de cobrança não disponível abertura do Link de pagamento!");
                break;
            case ASAAS_BOLETO:
                navegador.abrir(registro.getLinkBoleto());
                break;
            case SAFE2PAY_BOLETO:
                navegador.abrir(registro.getLinkBoleto());
                break;
            case SAFE2PAY_PIX:
                MensagemUtil.mensagemGrande("Tipo de cobrança não disponível abertura do Link de pagamento!");
                break;
            default:
                MensagemUtil.mensagemGrande("Tipo de cobrança não disponível abertura do Link de pagamento!");
        }
        ProcessandoRotina.fechar();
    }

    /**
     * Passes this dialog to the search form so that its choice comes back through setarCliente.
     */
    private void pesquisarCliente() {
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Fills the code and name fields from the chosen client, sets the client filter, and loads
     * only that client's records.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        txtFiltroNomeCliente.setText(cliente.getRazaoSocial());
        txtFiltroCodigoCliente.setText(String.valueOf(cliente.getId()));
        clienteFiltro = cliente;
        setarCobrancaIntegracaoPorCliente();
        txtFiltroDescricao.grabFocus();
        txtFiltroDescricao.selectAll();
    }

    /**
     * Works only on rows already loaded, keeping PENDENTE, ATIVA and ATRASADO. With 50 rows loaded
     * and 7 in those states, the message says 7 and only those 7 are consulted. The finally block
     * closes the progress form and redraws the table even after an error.
     */
    private void consultarListaDeCobrancas() {
        if (MensagemUtil.confirmacao("Consultar cobranças pendentes/ativas no sistema ?")) {
            List<CobrancaIntegracao> registros = tableModel.getData().stream()
                    .filter(r -> r.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE) || r.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) || r.getStatusCobranca().equals(StatusCobrancaEnum.ATRASADO))
                    .collect(Collectors.toList());
            MensagemUtil.mensagemGrande("Existem " + registros.size() + " cobrança(s) para ser consultada(s)");
            SwingWorker worker = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Consultando..");
                        ConsultarCobrancaEmLote consultor = new ConsultarCobrancaEmLote(registros, rotina);
                        consultor.consultar();
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        return null;
                    } finally {
                        rotina.fechar();
                        tableModel.fireTableDataChanged();
                    }
                    return null;
                }
            };
            worker.execute();
        }

    }

    /**
     * Rejects NAO_ENCONTRADA, CANCELADO and REMOVIDA_PELO_PSP records. Every other status gets a
     * text from CobrancaCriarTextoWhatsApp.
     */
    private void montarTextoWhats() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Criar Texto para WhatsApp da cobrança ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.NAO_ENCONTRADA)) {
                    if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.CANCELADO) && !registro.getStatusCobranca().equals(StatusCobrancaEnum.REMOVIDA_PELO_PSP)) {
                        CobrancaCriarTextoWhatsApp.criar(registro);
                    } else {
                        MensagemUtil.mensagemGrande("Cobrança não está mais disponível para essa operação!");
                    }
                    ProcessandoRotina.fechar();
                } else {
                    MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
        }
    }

    /**
     * Only ASAAS_BOLETO and SICREDI_COBRANCA records with status ATIVA, ATRASADO or PENDENTE open
     * the due-date dialog. The dialog receives the record object itself.
     */
    private void alterarVencimento() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Alterar vencimento da cobrança ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                switch (registro.getTipoCobranca()) {
                    case ASAAS_BOLETO:
                        if (registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) || registro.getStatusCobranca().equals(StatusCobrancaEnum.ATRASADO) || registro.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE)) {
                            janela = FormCobrancaAlterarVencimento.getInstancia();
                            FormCobrancaAlterarVencimento.getInstancia().setObjeto(registro);
                            ChamarDialog.chamar(janela, true);
                        } else {
                            MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                        }
                        break;
                    case SICREDI_COBRANCA:
                        if (registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) || registro.getStatusCobranca().equals(StatusCobrancaEnum.ATRASADO) || registro.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE)) {
                            janela = FormCobrancaAlterarVencimento.getInstancia();
                            FormCobrancaAlterarVencimento.getInstancia().setObjeto(registro);
                            ChamarDialog.chamar(janela, true);
                        } else {
                            MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                        }
                        break;
                    default:
                        MensagemUtil.mensagemGrande("Só é permitido alterar cobranças do tipo ASSAS_BOLETO");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
        }
    }

    /**
     * Same status rule as alterarVencimento, but only ASAAS_BOLETO records are accepted.
     */
    private void alterarValor() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Alterar valor da cobrança ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                if (registro.getTipoCobranca().equals(TipoCobrancaEnum.ASAAS_BOLETO)) {
                    if (registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) || registro.getStatusCobranca().equals(StatusCobrancaEnum.ATRASADO) || registro.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE)) {
                        janela = FormCobrancaIntegracaoAlterarValor.getInstancia();
                        FormCobrancaIntegracaoAlterarValor.getInstancia().setObjeto(registro);
                        ChamarDialog.chamar(janela, true);
                    } else {
                        MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Só é permitido alterar cobranças do tipo ASSAS_BOLETO");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
        }
    }

    /**
     * Allowed for ATIVA, ATRASADO and PENDENTE only. A stored code is copied directly. For
     * ASAAS_BOLETO without one, consultaSilenciosa is called first and whatever getCodigoBoleto
     * then returns is copied.
     */
    private void copiarLinhaDigitavel() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Copiar linha digitável da cobrança ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) && !registro.getStatusCobranca().equals(StatusCobrancaEnum.ATRASADO) && !registro.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE)) {
                    MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                } else {
                    switch (registro.getTipoCobranca()) {
                        case JUNO_BOLETO_PIX:
                            if (StringUtils.isNotBlank(registro.getCodigoBoleto())) {
                                SystemClipboard.copy(registro.getCodigoBoleto());
                                MensagemUtil.mensagemGrande("Linha digitável copiada com sucesso...");
                            } else {
                                MensagemUtil.mensagemGrande("Cobrança sem linha digitável, favor consultar cobrança junto a Juno");
                            }
                            break;
                        case ASAAS_BOLETO:
                            if (StringUtils.isNotBlank(registro.getCodigoBoleto())) {
                                SystemClipboard.copy(registro.getCodigoBoleto());
                                MensagemUtil.mensagemGrande("Linha digitável copiada com sucesso...");
                            } else {
                                AsaasObterLinhaDigitavelCobranca.consultaSilenciosa(registro);
                                SystemClipboard.copy(registro.getCodigoBoleto());
                                MensagemUtil.mensagemGrande("Linha digitável copiada com sucesso...");
                            }
                            break;
                        default:
                            MensagemUtil.mensagemGrande("Só é permitido alterar cobranças do tipo ASSAS_BOLETO ou JUNO_BOLETO_PIX");
                    }
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
        }
    }

    /**
     * Only ASAAS_BOLETO records with status ATIVA, ATRASADO or PENDENTE reach the cash-receipt
     * dialog. Both other paths show the same "not available" message.
     */
    private void confirmarRecebimentoEmDinheiro() {
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Registrar recebimento em dinheiro da cobrança ?")) {
                int vwSelected = tbRegistros.getSelectedRow();
                CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA) && !registro.getStatusCobranca().equals(StatusCobrancaEnum.ATRASADO) && !registro.getStatusCobranca().equals(StatusCobrancaEnum.PENDENTE)) {
                    MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                } else if (registro.getTipoCobranca().equals(TipoCobrancaEnum.ASAAS_BOLETO)) {
                    janela = FormCobrancaConfirmarRecebimentoDinheiro.getInstancia();
                    FormCobrancaConfirmarRecebimentoDinheiro.getInstancia().setObjeto(registro);
                    ChamarDialog.chamar(janela, true);
                } else {
                    MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
        }
    }

    /**
     * The permission is checked before the selection here, the reverse of the other actions. A
     * refund needs a PAGO or CONCLUIDA SICREDI_PIX record with getPixDevolvido false, which
     * prevents a second refund.
     */
    private void devolverPix() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaCancelarBaixar()) {
            if (!isRegistroSelecionado()) {
                if (MensagemUtil.confirmacao("Devolver Pix integral ?")) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                    if (!registro.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) && !registro.getStatusCobranca().equals(StatusCobrancaEnum.CONCLUIDA)) {
                        MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                    } else {
                        if (registro.getTipoCobranca().equals(TipoCobrancaEnum.SICREDI_PIX)) {
                            if (!registro.getPixDevolvido()) {
                                SicrediPixDevolver.devolver(registro);
                            } else {
                                MensagemUtil.mensagemGrande("Esse pix já foi devolvido, verifique sua conta bancária");
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Só é possível devolver Pix da Integração Sicredi");
                        }
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
            }
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de cancelamento financeiro");
        }
    }

    /**
     * Needs the cancel/write-off permission and a record already flagged getPixDevolvido. Only
     * SICREDI_PIX records are consulted.
     */
    private void consultarDevolucaoPix() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaCancelarBaixar()) {
            if (!isRegistroSelecionado()) {
                if (MensagemUtil.confirmacao("Consultar devolução de Pix ?")) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    CobrancaIntegracao registro = tableModel.getValue(vwSelected);
                    if (registro.getPixDevolvido()) {
                        if (registro.getTipoCobranca().equals(TipoCobrancaEnum.SICREDI_PIX)) {
                            if (registro.getPixDevolvido()) {
                                SicrediPixConsultarDevolucao.consultar(registro);
                            } else {
                                MensagemUtil.mensagemGrande("Esse pix ainda não foi solicitado devolução");
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Só é possível devolver Pix da Integração Sicredi");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Cobrança não está disponível para esse processo!");
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para abrir o link de pagamento");
            }
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de cancelamento financeiro");
        }
    }

    /**
     * Attached to every component by the constructor. Escape closes and resets the singleton
     * through fecharJanela, and F4 opens the client search. Every other key prints a line to
     * standard output.
     */
    class Eventos extends KeyAdapter {

        @Override
        public void keyPressed(final KeyEvent e) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_ESCAPE:
                    fecharJanela();
                    break;
                case KeyEvent.VK_F4:
                    pesquisarCliente();
                    break;
                default:
                    System.out.println("Tecla não mapeada");
            }

        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCalculadora;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btConsultar;
    private javax.swing.JButton btConsultarPorLink;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btFiltroBuscarCliente;
    private javax.swing.JButton btImprimirPDF;
    private javax.swing.JButton btImprimirTela;
    private javax.swing.JButton btLimparFiltro;
    private javax.swing.JButton btTransmitir;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JMenuItem menuItemAlterarValor;
    private javax.swing.JMenuItem menuItemAlterarVencimento;
    private javax.swing.JMenuItem menuItemConfirmarRecebimentoEmDinheiro;
    private javax.swing.JMenuItem menuItemCopiarLinhaDigitavel;
    private javax.swing.JMenuItem menuItemTextoWhats;
    private javax.swing.JPanel panelContas;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelDetalhesCriacao;
    private javax.swing.JPanel panelDetalhesInformacao;
    private javax.swing.JPanel panelPesquisa;
    private javax.swing.JPanel penalFiltroOpercoes;
    private javax.swing.JTable tbRegistros;
    private com.toedter.calendar.JYearChooser txtAnoFiltro;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDataCriacao;
    private javax.swing.JTextField txtDescricao;
    /**
     * These fields are static, so they belong to the class and not to one dialog. Each new
     * instance assigns them again in initComponents, so they point to the widgets of the most
     * recently built dialog.
     */
    public static javax.swing.JTextField txtFiltroCodigoCliente;
    public static javax.swing.JTextField txtFiltroDescricao;
    private UJComboBox txtFiltroEstado;
    public static javax.swing.JTextField txtFiltroIdentificador;
    private com.toedter.calendar.JMonthChooser txtFiltroMesDeVencimento;
    public static javax.swing.JTextField txtFiltroNomeCliente;
    private com.toedter.calendar.JDateChooser txtFiltroVencimento;
    private javax.swing.JTextField txtIdentificador;
    private javax.swing.JSpinner txtQuantidadeRegistros;
    private javax.swing.JTextField txtStatus;
    private javax.swing.JTextField txtTipo;
    private javax.swing.JTextField txtTotalFiltrado;
    private javax.swing.JLabel txtTotalRegistros;
    private javax.swing.JTextField txtValor;
    private javax.swing.JTextField txtVencimento;
    private javax.swing.JTextField txtVenda;
    // End of variables declaration//GEN-END:variables

}
