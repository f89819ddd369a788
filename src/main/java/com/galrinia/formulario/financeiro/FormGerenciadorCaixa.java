/*
 * Swing dialog that lists cash registers (Caixa records) matching the filter fields on the left.
 * For the register last single-clicked, it also shows totals and, in tabs on the left, its
 * suprimentos, sangrias, sales, payments by payment form and received accounts. A single click
 * stores that register in the caixa field, resets the sale and payment caches and fills every
 * total label from one CaixaTotalizarNativo query. Switching tabs then calls setarDados, which
 * loads only the selected tab's rows for that stored register. Actions such as opening, closing,
 * reopening, sangria, suprimento, receipts, reports and e-mail act on the selected row of tbCaixa;
 * most first check a permission flag of the authenticated user's group, and several also check
 * whether the register is open or closed. Callers reach the dialog through getInstancia, which
 * keeps one shared instance in a static field that the Escape action clears.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormCaixaContasRecebidas;
import com.galrinia.formulario.util.FormConfirmaTipoFechamentoCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorioCupom;
import com.galrinia.helpers.financeiro.caixa.CaixaMontarCaixaEstruturado;
import com.galrinia.helpers.financeiro.caixa.CaixaReabrirCaixaFechado;
import com.galrinia.helpers.financeiro.caixa.CaixaRotinaFecharCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalizarNativo;
import com.galrinia.helpers.financeiro.caixa.EnviarCaixaPorMail;
import com.galrinia.helpers.financeiro.caixa.ExcluirSangriaDoCaixa;
import com.galrinia.helpers.financeiro.caixa.ExcluirSuprimentoDoCaixa;
import com.galrinia.helpers.financeiro.caixa.ReenviarFechamentoDeCaixaPorEmail;
import com.galrinia.helpers.financeiro.caixa.SangriaImprimirComprovante;
import com.galrinia.helpers.financeiro.caixa.SuprimentoImprimirComprovante;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberImprimirRecibo;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSangriaContaPagar;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaSuprimentoContaReceber;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.caixa.RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa;
import com.galrinia.relatorio.financeiro.caixa.RelatorioVisualizarRelacaoVendasPorCaixa;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.CaixaSuprimentoRepository;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.CaixaFiltro;
import com.galrinia.util.AbrirCalculadora;
import com.galrinia.util.CaixaButtonImprimir;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ComponentPrinterUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.EstadoCaixaCellRender;
import com.galrinia.util.cellrenderer.EstadoVendaCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRenderGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Holds one ObjectTableModel per table. Each model is bound to its JTable once in the constructor
 * and later refilled with setData, so code that changes what a table shows works on these model
 * fields rather than on the JTables themselves.
 */
public class FormGerenciadorCaixa extends JDialog {

    /**
     * Register last single-clicked in tbCaixa. totalizar and every tab loader reached from
     * setarDados read it, so it must be set before they run; until the first click it is null and
     * is passed to the repositories as null. filtrarRegistrosListados compares its id with the
     * selected row to decide whether the shared payment cache applies.
     */
    private Caixa caixa;
    /**
     * Dialog most recently obtained from a getInstancia call. Each action reassigns it just before
     * passing it to ChamarDialog.chamar, so it carries no meaning from one action to the next.
     */
    private JDialog janela;
    /**
     * Replaced by a new CaixaFiltro on every getFiltro call, so it only ever holds the filter
     * built most recently.
     */
    CaixaFiltro filtro;
    /**
     * Shared instance returned by getInstancia. The Escape action sets it to null so the next
     * getInstancia builds a new dialog. windowClosing instead stores a newly constructed dialog
     * here before disposing this one.
     */
    private static FormGerenciadorCaixa formGerenciadorCaixa;
    CaixaRepository caixaRepository;
    CaixaSangriaRepository caixaSangriaRepository;
    CaixaSuprimentoRepository caixaSuprimentoRepository;
    VendaPagamentoRepository vpRepository;
    private TipoPagamentoRepository tipoPagamentoRepository;
    VendaRepository vendaRepository;
    /**
     * Sales cache for the clicked register. listarVendas queries only while this list is empty,
     * and tbCaixaMouseClicked swaps in a new empty list on each single click, so choosing another
     * register forces a new query. A register with no sales is queried again on every visit to the
     * Vendas tab, because its list stays empty.
     */
    List<Venda> vendas = new ArrayList<>();
    /**
     * Payment cache for the clicked register, shared by the five payment-form tabs and by
     * filtrarRegistrosListados. Whichever of them runs first against an empty list fills it with
     * vendasPagamentosPorCaixaNativo. The others then filter the same rows in memory instead of
     * querying again.
     */
    List<VendaPagamento> vendasPagamentoPorCaixa = new ArrayList<>();
    CaixaContaReceberRepository caixaContaReceberRepository;
    CaixaController caixaController;
    /**
     * Each column spec below takes the form property:header, and dotted paths such as
     * venda.usuario.username reach nested properties of the row object.
     */
    AnnotationResolver resolver = new AnnotationResolver(Caixa.class);
    /**
     * The id property appears twice. Column 0 (CÓD) is made read-only, and column 1 (#) is made
     * editable and handed to CaixaButtonImprimir in the constructor. Removing or reordering an
     * entry shifts every column index the constructor uses for widths.
     */
    public final ObjectTableModel<Caixa> tableModel = new ObjectTableModel<>(resolver,
            "id:CÓD,"
            + "id:#,"
            + "status:STATUS,"
            + "estacaoTrabalho:ESTAÇÃO,"
            + "dtAbertura:DT_ABERTURA,"
            + "descricao:DESCRIÇÃO,"
            + "valorAbertura:VLR_ABERTURA,"
            + "dtFechamento:DT_FECHAMENTO,"
            + "valorFechamento:Valor Fechamento,"
            + "usuario:USUÁRIO"
    );
    AnnotationResolver resolverVendas = new AnnotationResolver(Venda.class);
    /**
     * The first entry, estadoVenda, has no header text. The constructor registers
     * EstadoVendaCellRender for EEstadoVendaEnun values and gives this column a width of 20.
     */
    final ObjectTableModel<Venda> tableModelVendas = new ObjectTableModel<>(resolverVendas,
            "estadoVenda,tipoVenda:TIPO,"
            + "id:CÓD,"
            + "descricao:CLIENTE/DESCRIÇÃO,"
            + "valorTotalProcessado:VLR_TOTAL R$,"
            + "dtVenda:CRIAÇÃO,"
            + "usuario.username:USUÁRIO");
    AnnotationResolver resolverRegistrosFiltrados = new AnnotationResolver(VendaPagamento.class);
    /**
     * Rows are VendaPagamento objects, so sale data is reached through the venda path. This model
     * and the five per-form models below share the same seven columns in the same order, which is
     * why each of their tables uses the same width indices 0 to 6. filtrarRegistrosListados fills
     * this one.
     */
    final ObjectTableModel<VendaPagamento> tableModelRegistrosFiltrados = new ObjectTableModel<>(resolverRegistrosFiltrados,
            "venda.estadoVenda,tipoPagamento.nome:TIP_PAG,venda.id:CÓD,venda.descricao:CLIENTE/DESCRIÇÃO,valor:VLR_TOTAL R$,venda.dtVenda:CRIAÇÃO,venda.usuario.username:USUÁRIO");
    AnnotationResolver resolverVendasDinheiro = new AnnotationResolver(VendaPagamento.class);
    final ObjectTableModel<VendaPagamento> tableModelVendasDinheiro = new ObjectTableModel<>(resolverVendasDinheiro,
            "venda.estadoVenda,tipoPagamento.nome:TIP_PAG,venda.id:CÓD,venda.descricao:CLIENTE/DESCRIÇÃO,valor:VLR_TOTAL R$,venda.dtVenda:CRIAÇÃO,venda.usuario:USUÁRIO");
    AnnotationResolver resolverVendasCartao = new AnnotationResolver(VendaPagamento.class);
    final ObjectTableModel<VendaPagamento> tableModelVendasCartao = new ObjectTableModel<>(resolverVendasCartao,
            "venda.estadoVenda,tipoPagamento.nome:TIP_PAG,venda.id:CÓD,venda.descricao:CLIENTE/DESCRIÇÃO,valor:VLR_TOTAL R$,venda.dtVenda:CRIAÇÃO,venda.usuario.username:USUÁRIO");
    AnnotationResolver resolverVendasCheque = new AnnotationResolver(VendaPagamento.class);
    final ObjectTableModel<VendaPagamento> tableModelVendasCheque = new ObjectTableModel<>(resolverVendasCheque,
            "venda.estadoVenda,tipoPagamento.nome:TIP_PAG,venda.id:CÓD,venda.descricao:CLIENTE/DESCRIÇÃO,valor:VLR_TOTAL R$,venda.dtVenda:CRIAÇÃO,venda.usuario.username:USUÁRIO");
    AnnotationResolver resolverVendasCredito = new AnnotationResolver(VendaPagamento.class);
    final ObjectTableModel<VendaPagamento> tableModelVendasCredito = new ObjectTableModel<>(resolverVendasCredito,
            "venda.estadoVenda,tipoPagamento.nome:TIP_PAG,venda.id:CÓD,venda.descricao:CLIENTE/DESCRIÇÃO,valor:VLR_TOTAL R$,venda.dtVenda:CRIAÇÃO,venda.usuario.username:USUÁRIO");
    AnnotationResolver resolverVendasOutros = new AnnotationResolver(VendaPagamento.class);
    final ObjectTableModel<VendaPagamento> tableModelVendasOutros = new ObjectTableModel<>(resolverVendasOutros,
            "venda.estadoVenda,tipoPagamento.nome:TIP_PAG,venda.id:CÓD,venda.descricao:CLIENTE/DESCRIÇÃO,valor:VLR_TOTAL R$,venda.dtVenda:CRIAÇÃO,venda.usuario.username:USUÁRIO");
    public AnnotationResolver resolverSangrias = new AnnotationResolver(CaixaSangria.class);
    public final ObjectTableModel<CaixaSangria> tableModelSangrias = new ObjectTableModel<>(resolverSangrias,
            "id:CÓD,descricao:DESCRIÇÃO,valor:VALOR R$,caixa.id:CAIXA,objetoCusto.nome:Objeto de Custo,tipo:TIPO,dataCriacao:DATA_CRIACAO");
    AnnotationResolver resolverSuprimentos = new AnnotationResolver(CaixaSuprimento.class);
    public final ObjectTableModel<CaixaSuprimento> tableModelSuprimentos = new ObjectTableModel<>(resolverSuprimentos,
            "id:CÓD,descricao:DESCRIÇÃO,valor:VALOR R$,caixa.id:CAIXA,tipo:TIPO,dataCriacao:DATA_CRIACAO");
    AnnotationResolver resolverCaixaSuprimentosContaReceber = new AnnotationResolver(CaixaSuprimentoContaReceber.class);
    /**
     * Accounts linked to the selected suprimento. setarContasSuprimento recalculates each
     * account's valorAtualizado before loading them, so the VALOR R$ column shows the recalculated
     * amount.
     */
    public final ObjectTableModel<CaixaSuprimentoContaReceber> tableModelCaixaSuprimentosContaReceber = new ObjectTableModel<>(resolverCaixaSuprimentosContaReceber,
            "id:CÓD,contaReceber.descricao:DESCRIÇÃO,contaReceber.valorAtualizado:VALOR R$,contaReceber.valorDesconto:DESCONTO R$,contaReceber.dataVencimento:VENCIMENTO"
    );
    AnnotationResolver resolverCaixaSangriaContaPagar = new AnnotationResolver(CaixaSangriaContaPagar.class);
    /**
     * Accounts payable linked to a sangria, filled by setarContasSangria when a row of tbSangria
     * is clicked.
     */
    public final ObjectTableModel<CaixaSangriaContaPagar> tableModelCaixaSangriaContaPagar = new ObjectTableModel<>(resolverCaixaSangriaContaPagar,
            "id:CÓD,contaPagar.descricao:DESCRIÇÃO,contaPagar.valorAtualizado:VALOR R$,contaPagar.dataVencimento:VENCIMENTO"
    );
    AnnotationResolver resolverContasReceber = new AnnotationResolver(CaixaContaReceber.class);
    /**
     * Received-account entries of the clicked register, loaded by listarContasReceber when tab
     * index 9 is shown. reimprimirComprovanteRecebimento and exibirContasRecebidas read the
     * selected row of this model.
     */
    public final ObjectTableModel<CaixaContaReceber> tableModelContaReceber = new ObjectTableModel<>(resolverContasReceber,
            "id:CÓD,nomeCliente:Cliente,tipoPagamento.nome:Tipo_de_pagamento,valor:VALOR R$,caixa.id:CAIXA,dataCriacao:DATA_CRIACAO"
    );
    List<Caixa> caixas = new ArrayList<>();
    private JButton btAddContaAvulsa1;
    private JButton btAddContaAvulsa2;
    private JButton btBuscarRegistros;
    private JButton btFecharCaixa;
    private JButton btImprimirTela;
    private JButton btLimparFiltros;
    private JButton btRecargas1;
    private JButton btReceber;
    private JButton btSangria;
    private JButton btSuprimento;
    private JComboBox cbEstadoCaixa;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane11;
    private JScrollPane jScrollPane12;
    private JScrollPane jScrollPane13;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JTabbedPane jTabbedPane2;
    private JTabbedPane jTabbedPane3;
    private JPanel joSangria;
    private JPanel jpCaixa;
    private JPanel jpFiltro;
    private JPanel jpPainelDados;
    private JPanel jpSuprimento;
    private JPanel jpTabela;
    private JPanel jpVendaCartao;
    private JPanel jpVendaCheque;
    private JPanel jpVendaCredito;
    private JPanel jpVendaDinheiro;
    private JPanel jpVendaOutros;
    private JPanel jpVendas;
    private JLabel lbEntradasCaixa;
    private JLabel lbSangrias;
    private JLabel lbSuprimento;
    private JLabel lbTotalEmCaixa;
    private JLabel lbVendasDinheiro;
    private JMenuItem menuItemCupomFechamento;
    private JMenuItem menuItemEnviarDetalhesPorEmail;
    private JMenuItem menuItemExibirRecebimentos;
    private JMenuItem menuItemFecharCaixa;
    private JMenuItem menuItemImprimirFechamento;
    private JMenuItem menuItemImprimirRelacaoDeCancelamentos;
    private JMenuItem menuItemImprimirRelacaoDeVendas;
    private JMenuItem menuItemImprimirSangria;
    private JMenuItem menuItemImprimirSuprimento;
    private JMenuItem menuItemReabrirCaixa;
    private JMenuItem menuItemRemoverSangria;
    private JMenuItem menuItemRemoverSuprimento;
    private JMenuItem menuItemRemoverSuprimento1;
    private JMenuItem menuItemTotalizarCaixa;
    private JPopupMenu menuTabelaCaixa;
    private JPopupMenu menuTabelaRecebimentos;
    private JPopupMenu menuTabelaSangria;
    private JPopupMenu menuTabelaSuprimento;
    private JTabbedPane painelCaixas;
    private JPanel painelContasPagarSangria;
    private JPanel painelSangrias;
    private JTable tbCaixa;
    private JTable tbContaPagarSangria;
    private JTable tbContasReceber;
    private JTable tbContasReceberSuprimento;
    private JTable tbRegistrosFiltrados;
    private JTable tbSangria;
    private JTable tbSuprimentos;
    private JTable tbVendaCartao;
    private JTable tbVendaCheque;
    private JTable tbVendaCredito;
    private JTable tbVendaOutros;
    private JTable tbVendas;
    private JTable tbVendasDinheiro;
    private JButton txtAbrirCaixaCentral;
    private JButton txtAbrirCaixaCentral1;
    private JTextField txtCodigoCaixa;
    private JDateChooser txtDataAbertura;
    private JDateChooser txtDataAberturaFinal;
    private JDateChooser txtDataFechamento;
    private JDateChooser txtDataFechamentoFinal;
    private JTextField txtNomeUsuario;
    private JTextField txtProcurar;
    private JComboBox<TipoPagamento> txtTipoPagamento;
    private JLabel txtTotalRecebimentos;
    private JLabel txtTotalRegistros;
    private JLabel txtTotalSangriaPagamento;
    private JLabel txtTotalSangrias;
    private JLabel txtTotalSuprimentos;
    private JLabel txtTotalSuprimentosRecebimentos;
    private JLabel txtTotalVendas;
    private JLabel txtTotalVendasCartao;
    private JLabel txtTotalVendasCheque;
    private JLabel txtTotalVendasCredito;
    private JLabel txtTotalVendasDinheiro;
    private JLabel txtTotalVendasOutros;
    private JFormattedTextField txtValorAbertura;
    private JFormattedTextField txtValorFechamento;

    /**
     * Order matters here. initComponents must run first because every line below dereferences
     * components it creates, and the repositories must exist before listar and the tab loaders use
     * them. The first list is loaded synchronously by listar using the field values left by
     * initComponents. At that point txtValorAbertura still reads "0,0", which getFiltro turns into
     * 0.0, and the estado combo shows its first item, ABERTO, so only open registers are listed at
     * first.
     */
    public FormGerenciadorCaixa() {
        initComponents();
        // ComponentPrinterUtil, built with this dialog as its argument, becomes the only action
        // listener of the Imprimir tela button.
        btImprimirTela.addActionListener(new ComponentPrinterUtil(this));
        caixaController = new CaixaController();
        vpRepository = new VendaPagamentoRepository();
        caixaRepository = new CaixaRepository();
        caixaSangriaRepository = new CaixaSangriaRepository();
        caixaSuprimentoRepository = new CaixaSuprimentoRepository();
        vendaRepository = new VendaRepository();
        caixaContaReceberRepository = new CaixaContaReceberRepository();
        tipoPagamentoRepository = new TipoPagamentoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // listar runs on the calling thread, so the constructor waits for this query. The
        // background reload started later by setarCaixas replaces these rows when it finishes.
        tableModel.setData(listar());
        // With auto-resize off, JTable keeps the preferred widths set below instead of squeezing
        // columns to fit the viewport, so a wide table scrolls horizontally inside jScrollPane1.
        tbCaixa.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Each renderer is created once and shared by all the tables configured below. JTable
        // picks a renderer per cell from the column class the model reports, walking up to
        // superclasses, so a column falls back to the Object renderer when its class has no entry.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer iconeRenderer = new EstadoCaixaCellRender();
        TableCellRenderer iconeVendaRenderer = new EstadoVendaCellRender();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();
        TableCellRenderer selecionaRenderer = new SelecionaCellRenderGrande();
        TableCellRenderer dataHoraRenderer = new LocalDateTimeCellRendererGrande();
        TableCellRenderer localDateRenderer = new LocalDateCellRendererGrande();
        // formata tabela CAIXA
        tbCaixa.setRowHeight(35);
        // The register table gets the renderer for java.util.Date, the large-font renderer for
        // Long and Object, the currency renderer for BigDecimal and the state icon renderer for
        // Boolean.
        tbCaixa.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbCaixa.setDefaultRenderer(Long.class, renderer);
        tbCaixa.setDefaultRenderer(Object.class, renderer);
        tbCaixa.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Boolean columns here use EstadoCaixaCellRender, while the sales tables below register
        // SelecionaCellRenderGrande for Boolean instead. The status column, which the action
        // methods test with getStatus, is the Boolean column that matters here.
        tbCaixa.setDefaultRenderer(Boolean.class, iconeRenderer);
        // Column 0 is locked before the model is attached, and column 1 is opened after
        // CaixaButtonImprimir is attached to it. JTable starts cell editing only where the model
        // reports the cell editable, so column 1 is the only column made editable here.
        tableModel.setColEditable(0, false);
        tbCaixa.setModel(tableModel);
        // Column 0 keeps its default width. Indices 1 to 9 follow the entries of the tableModel
        // column list: #, STATUS, ESTAÇÃO and so on up to USUÁRIO.
        tbCaixa.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbCaixa.getColumnModel().getColumn(2).setPreferredWidth(70);
        tbCaixa.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbCaixa.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbCaixa.getColumnModel().getColumn(5).setPreferredWidth(350);
        tbCaixa.getColumnModel().getColumn(6).setPreferredWidth(200);
        tbCaixa.getColumnModel().getColumn(7).setPreferredWidth(200);
        tbCaixa.getColumnModel().getColumn(8).setPreferredWidth(200);
        tbCaixa.getColumnModel().getColumn(9).setPreferredWidth(200);
        new CaixaButtonImprimir(tbCaixa, 1);
        tableModel.setColEditable(1, true);
        // formata tabela vendas
        tbVendas.setRowHeight(35);
        // Uses the same renderer set as tbCaixa, plus EstadoVendaCellRender for EEstadoVendaEnun
        // values, which draws the unlabeled first column of the sales models.
        tbVendas.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbVendas.setDefaultRenderer(Long.class, renderer);
        tbVendas.setDefaultRenderer(Object.class, renderer);
        tbVendas.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbVendas.setDefaultRenderer(EEstadoVendaEnun.class, iconeVendaRenderer);
        tbVendas.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbVendas.setModel(tableModelVendas);
        tbVendas.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbVendas.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbVendas.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbVendas.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbVendas.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(6).setPreferredWidth(110);
        // Every handler in this class reads only getSelectedRow, so single selection keeps the
        // highlighted row equal to the row an action works on.
        tbVendas.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // formata tabela registros listados
        tbRegistrosFiltrados.setRowHeight(35);
        // The filtered-records table repeats the sales-table setup column for column, since
        // tableModelRegistrosFiltrados has the same seven columns as the per-form payment models.
        tbRegistrosFiltrados.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbRegistrosFiltrados.setDefaultRenderer(Long.class, renderer);
        tbRegistrosFiltrados.setDefaultRenderer(Object.class, renderer);
        tbRegistrosFiltrados.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistrosFiltrados.setDefaultRenderer(EEstadoVendaEnun.class, iconeVendaRenderer);
        tbRegistrosFiltrados.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbRegistrosFiltrados.setModel(tableModelRegistrosFiltrados);
        tbRegistrosFiltrados.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbRegistrosFiltrados.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbRegistrosFiltrados.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbRegistrosFiltrados.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistrosFiltrados.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistrosFiltrados.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbRegistrosFiltrados.getColumnModel().getColumn(6).setPreferredWidth(110);
        tbRegistrosFiltrados.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // formata tabela suprimentos
        tbSuprimentos.setRowHeight(35);
        tbSuprimentos.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbSuprimentos.setDefaultRenderer(Long.class, renderer);
        tbSuprimentos.setDefaultRenderer(Object.class, renderer);
        tbSuprimentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbSuprimentos.setDefaultRenderer(Boolean.class, iconeRenderer);
        tbSuprimentos.setModel(tableModelSuprimentos);
        tbSuprimentos.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbSuprimentos.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbSuprimentos.getColumnModel().getColumn(2).setPreferredWidth(110);
        tbSuprimentos.getColumnModel().getColumn(3).setPreferredWidth(110);
        // Registered after setModel; JTable looks renderers up when cells are painted, so the
        // order of these calls does not change the result.
        tbSuprimentos.setDefaultRenderer(LocalDateTime.class, dataHoraRenderer);
        // formata tabela recebimentos
        tbContasReceber.setRowHeight(35);
        tbContasReceber.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbContasReceber.setDefaultRenderer(Long.class, renderer);
        tbContasReceber.setDefaultRenderer(Object.class, renderer);
        tbContasReceber.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbContasReceber.setDefaultRenderer(Boolean.class, iconeRenderer);
        tbContasReceber.setModel(tableModelContaReceber);
        tbContasReceber.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbContasReceber.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbContasReceber.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbContasReceber.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbContasReceber.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbContasReceber.setDefaultRenderer(LocalDateTime.class, dataHoraRenderer);
        // formata tabela suprimentos recebimentos
        tbContasReceberSuprimento.setRowHeight(35);
        // LocalDate values in this table get LocalDateCellRendererGrande, unlike the other tables,
        // which register the java.util.Date and LocalDateTime renderers.
        tbContasReceberSuprimento.setDefaultRenderer(LocalDate.class, localDateRenderer);
        tbContasReceberSuprimento.setDefaultRenderer(Long.class, renderer);
        tbContasReceberSuprimento.setDefaultRenderer(Object.class, renderer);
        tbContasReceberSuprimento.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbContasReceberSuprimento.setDefaultRenderer(Boolean.class, iconeRenderer);
        tbContasReceberSuprimento.setModel(tableModelCaixaSuprimentosContaReceber);
        tbContasReceberSuprimento.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbContasReceberSuprimento.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbContasReceberSuprimento.getColumnModel().getColumn(2).setPreferredWidth(110);
        tbContasReceberSuprimento.getColumnModel().getColumn(3).setPreferredWidth(110);
        tbContasReceberSuprimento.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbContasReceberSuprimento.setDefaultRenderer(LocalDateTime.class, dataHoraRenderer);
        // formata tabela sangrias
        tbSangria.setRowHeight(35);
        tbSangria.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbSangria.setDefaultRenderer(Long.class, renderer);
        tbSangria.setDefaultRenderer(Object.class, renderer);
        tbSangria.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbSangria.setDefaultRenderer(Boolean.class, iconeRenderer);
        tbSangria.setModel(tableModelSangrias);
        tbSangria.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbSangria.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbSangria.getColumnModel().getColumn(2).setPreferredWidth(110);
        tbSangria.getColumnModel().getColumn(3).setPreferredWidth(110);
        // Column 4 holds objetoCusto.nome, the cost object of the sangria, and is widened to 250.
        tbSangria.getColumnModel().getColumn(4).setPreferredWidth(250);
        tbSangria.setDefaultRenderer(LocalDateTime.class, dataHoraRenderer);
        // formata tabela contas pagar das sangrias
        tbContaPagarSangria.setRowHeight(35);
        tbContaPagarSangria.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbContaPagarSangria.setDefaultRenderer(Long.class, renderer);
        tbContaPagarSangria.setDefaultRenderer(Object.class, renderer);
        tbContaPagarSangria.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbContaPagarSangria.setDefaultRenderer(Boolean.class, iconeRenderer);
        tbContaPagarSangria.setModel(tableModelCaixaSangriaContaPagar);
        tbContaPagarSangria.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbContaPagarSangria.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbContaPagarSangria.getColumnModel().getColumn(2).setPreferredWidth(110);
        tbContaPagarSangria.getColumnModel().getColumn(3).setPreferredWidth(110);
        tbContaPagarSangria.setDefaultRenderer(LocalDateTime.class, dataHoraRenderer);
        // formata tabela vendas cartão
        tbVendaCartao.setRowHeight(35);
        // The payment-form tables set up here and below each repeat the sales setup with their own
        // model: renderers, seven column widths and single selection.
        tbVendaCartao.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbVendaCartao.setDefaultRenderer(Long.class, renderer);
        tbVendaCartao.setDefaultRenderer(Object.class, renderer);
        tbVendaCartao.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbVendaCartao.setDefaultRenderer(EEstadoVendaEnun.class, iconeVendaRenderer);
        tbVendaCartao.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbVendaCartao.setModel(tableModelVendasCartao);
        tbVendaCartao.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbVendaCartao.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbVendaCartao.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbVendaCartao.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbVendaCartao.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbVendaCartao.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbVendaCartao.getColumnModel().getColumn(6).setPreferredWidth(110);
        tbVendaCartao.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // formata tabela vendas
        tbVendaCheque.setRowHeight(35);
        tbVendaCheque.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbVendaCheque.setDefaultRenderer(Long.class, renderer);
        tbVendaCheque.setDefaultRenderer(Object.class, renderer);
        tbVendaCheque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbVendaCheque.setDefaultRenderer(EEstadoVendaEnun.class, iconeVendaRenderer);
        tbVendaCheque.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbVendaCheque.setModel(tableModelVendasCheque);
        tbVendaCheque.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbVendaCheque.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbVendaCheque.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbVendaCheque.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbVendaCheque.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbVendaCheque.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbVendaCheque.getColumnModel().getColumn(6).setPreferredWidth(110);
        tbVendaCheque.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // formata tabela vendas
        tbVendaCredito.setRowHeight(35);
        tbVendaCredito.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbVendaCredito.setDefaultRenderer(Long.class, renderer);
        tbVendaCredito.setDefaultRenderer(Object.class, renderer);
        tbVendaCredito.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbVendaCredito.setDefaultRenderer(EEstadoVendaEnun.class, iconeVendaRenderer);
        tbVendaCredito.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbVendaCredito.setModel(tableModelVendasCredito);
        tbVendaCredito.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbVendaCredito.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbVendaCredito.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbVendaCredito.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbVendaCredito.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbVendaCredito.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbVendaCredito.getColumnModel().getColumn(6).setPreferredWidth(110);
        tbVendaCredito.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // formata tabela vendas
        tbVendasDinheiro.setRowHeight(35);
        tbVendasDinheiro.setDefaultRenderer(java.util.Date.class, dataRenderer);
        tbVendasDinheiro.setDefaultRenderer(Long.class, renderer);
        tbVendasDinheiro.setDefaultRenderer(Object.class, renderer);
        tbVendasDinheiro.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbVendasDinheiro.setDefaultRenderer(EEstadoVendaEnun.class, iconeVendaRenderer);
        tbVendasDinheiro.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbVendasDinheiro.setModel(tableModelVendasDinheiro);
        tbVendasDinheiro.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbVendasDinheiro.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbVendasDinheiro.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbVendasDinheiro.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbVendasDinheiro.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbVendasDinheiro.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbVendasDinheiro.getColumnModel().getColumn(6).setPreferredWidth(110);
        tbVendasDinheiro.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // fechar com a tecla escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The static reference is cleared before dispose, so the next getInstancia builds
                // a new dialog with blank filters and empty caches instead of returning this
                // disposed one.
                formGerenciadorCaixa = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
        // setUndecorated(true) leaves the dialog without a title bar.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Handles close requests that come from the window system rather than from the Escape key.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // A close request leaves a freshly constructed dialog in the static field before
                // this one is disposed. Building it runs the whole constructor, including the
                // synchronous listar query.
                formGerenciadorCaixa = new FormGerenciadorCaixa();
                dispose();
            }
        });
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        // limparCampos resets the filter fields to their defaults, and setarCaixas then reloads
        // the list in the background. As a result, construction fills the list twice: once
        // synchronously through listar and once more when the worker finishes.
        limparCampos();
        setarCaixas();
        // Users whose group lacks the view permission do not see the five summary panels.
        // totalizar still writes to their labels; only the panel is hidden.
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
            jpPainelDados.setVisible(FALSE);
        }
        // The combo is rebuilt from getAllOrderByOrdemExibir. The default combo model selects the
        // first item added, so filtrarRegistrosListados finds a selection unless the repository
        // returns no payment types.
        txtTipoPagamento.removeAllItems();
        tipoPagamentoRepository.getAllOrderByOrdemExibir().stream().forEach(tipoPagamento -> {
            txtTipoPagamento.addItem(tipoPagamento);
        });
    }

    /**
     * Builds the shared dialog on first use. The null check has no locking, so callers stay on the
     * event thread, like the rest of this Swing code.
     */
    public static FormGerenciadorCaixa getInstancia() {
        if (formGerenciadorCaixa == null) {
            formGerenciadorCaixa = new FormGerenciadorCaixa();
        }
        return formGerenciadorCaixa;
    }

    /**
     * Creates every component, places it with fixed coordinates and wires each listener to a
     * private handler. The table models set here are placeholders that the constructor replaces
     * with the ObjectTableModel fields, so column widths and renderers can only be set after this
     * method returns.
     */
    private void initComponents() {
        menuTabelaCaixa = new JPopupMenu();
        menuItemReabrirCaixa = new JMenuItem();
        menuItemCupomFechamento = new JMenuItem();
        menuItemImprimirFechamento = new JMenuItem();
        menuItemEnviarDetalhesPorEmail = new JMenuItem();
        menuItemTotalizarCaixa = new JMenuItem();
        menuItemImprimirRelacaoDeVendas = new JMenuItem();
        menuItemImprimirRelacaoDeCancelamentos = new JMenuItem();
        menuItemFecharCaixa = new JMenuItem();
        menuTabelaSuprimento = new JPopupMenu();
        menuItemImprimirSuprimento = new JMenuItem();
        menuItemRemoverSuprimento = new JMenuItem();
        menuTabelaSangria = new JPopupMenu();
        menuItemImprimirSangria = new JMenuItem();
        menuItemRemoverSangria = new JMenuItem();
        menuTabelaRecebimentos = new JPopupMenu();
        menuItemRemoverSuprimento1 = new JMenuItem();
        menuItemExibirRecebimentos = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        painelCaixas = new JTabbedPane();
        jpCaixa = new JPanel();
        jpTabela = new JPanel();
        txtProcurar = new JTextField();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbCaixa = new JTable();
        jpFiltro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigoCaixa = new JTextField();
        jLabel2 = new JLabel();
        txtNomeUsuario = new JTextField();
        jLabel6 = new JLabel();
        txtValorAbertura = new JFormattedTextField();
        jLabel7 = new JLabel();
        txtValorFechamento = new JFormattedTextField();
        jLabel1 = new JLabel();
        txtDataAbertura = new JDateChooser();
        jLabel4 = new JLabel();
        txtDataFechamento = new JDateChooser();
        jLabel5 = new JLabel();
        cbEstadoCaixa = new JComboBox<>();
        btBuscarRegistros = new JButton();
        btLimparFiltros = new JButton();
        btReceber = new JButton();
        btSangria = new JButton();
        txtDataAberturaFinal = new JDateChooser();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        txtDataFechamentoFinal = new JDateChooser();
        btRecargas1 = new JButton();
        btSuprimento = new JButton();
        btFecharCaixa = new JButton();
        jpPainelDados = new JPanel();
        jPanel12 = new JPanel();
        lbTotalEmCaixa = new JLabel();
        jPanel7 = new JPanel();
        lbSangrias = new JLabel();
        jPanel8 = new JPanel();
        lbSuprimento = new JLabel();
        jPanel6 = new JPanel();
        lbVendasDinheiro = new JLabel();
        jPanel9 = new JPanel();
        lbEntradasCaixa = new JLabel();
        txtAbrirCaixaCentral = new JButton();
        btAddContaAvulsa1 = new JButton();
        btAddContaAvulsa2 = new JButton();
        txtAbrirCaixaCentral1 = new JButton();
        jpSuprimento = new JPanel();
        jTabbedPane2 = new JTabbedPane();
        jPanel4 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbSuprimentos = new JTable();
        jPanel3 = new JPanel();
        txtTotalSuprimentos = new JLabel();
        jPanel1 = new JPanel();
        jScrollPane9 = new JScrollPane();
        tbContasReceberSuprimento = new JTable();
        jPanel19 = new JPanel();
        txtTotalSuprimentosRecebimentos = new JLabel();
        joSangria = new JPanel();
        jTabbedPane3 = new JTabbedPane();
        painelSangrias = new JPanel();
        jScrollPane3 = new JScrollPane();
        tbSangria = new JTable();
        jPanel10 = new JPanel();
        txtTotalSangrias = new JLabel();
        painelContasPagarSangria = new JPanel();
        jScrollPane10 = new JScrollPane();
        tbContaPagarSangria = new JTable();
        jPanel20 = new JPanel();
        txtTotalSangriaPagamento = new JLabel();
        jpVendas = new JPanel();
        jPanel11 = new JPanel();
        jScrollPane4 = new JScrollPane();
        tbVendas = new JTable();
        jPanel13 = new JPanel();
        txtTotalVendas = new JLabel();
        jpVendaDinheiro = new JPanel();
        jScrollPane8 = new JScrollPane();
        tbVendasDinheiro = new JTable();
        jPanel14 = new JPanel();
        txtTotalVendasDinheiro = new JLabel();
        jpVendaCartao = new JPanel();
        jScrollPane7 = new JScrollPane();
        tbVendaCartao = new JTable();
        jPanel15 = new JPanel();
        txtTotalVendasCartao = new JLabel();
        jpVendaCheque = new JPanel();
        jScrollPane6 = new JScrollPane();
        tbVendaCheque = new JTable();
        jPanel16 = new JPanel();
        txtTotalVendasCheque = new JLabel();
        jpVendaCredito = new JPanel();
        jScrollPane5 = new JScrollPane();
        tbVendaCredito = new JTable();
        jPanel17 = new JPanel();
        txtTotalVendasCredito = new JLabel();
        jpVendaOutros = new JPanel();
        jScrollPane12 = new JScrollPane();
        tbVendaOutros = new JTable();
        jPanel21 = new JPanel();
        txtTotalVendasOutros = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane11 = new JScrollPane();
        tbContasReceber = new JTable();
        jPanel18 = new JPanel();
        txtTotalRecebimentos = new JLabel();
        jPanel22 = new JPanel();
        jScrollPane13 = new JScrollPane();
        tbRegistrosFiltrados = new JTable();
        jPanel23 = new JPanel();
        txtTotalRegistros = new JLabel();
        jLabel10 = new JLabel();
        txtTipoPagamento = new JComboBox<>();
        jButton1 = new JButton();
        jButton2 = new JButton();
        btImprimirTela = new JButton();
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN. The reopen and close items of this menu
        // are bold and red; the other items are plain.
        menuItemReabrirCaixa.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        menuItemReabrirCaixa.setForeground(new Color(255, 0, 0));
        menuItemReabrirCaixa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png"))); // NOI18N
        menuItemReabrirCaixa.setText("Reabrir o caixa");
        menuItemReabrirCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemReabrirCaixaActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemReabrirCaixa);

        menuItemCupomFechamento.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemCupomFechamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemCupomFechamento.setText("Cupom de fechamento");
        menuItemCupomFechamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCupomFechamentoActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemCupomFechamento);

        menuItemImprimirFechamento.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimirFechamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimirFechamento.setText("Imprimir fechamento");
        menuItemImprimirFechamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImprimirFechamentoActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemImprimirFechamento);

        menuItemEnviarDetalhesPorEmail.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/mensagem.png"))); // NOI18N
        menuItemEnviarDetalhesPorEmail.setText("Enviar detalhes  do caixa por e-mail");
        menuItemEnviarDetalhesPorEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemEnviarDetalhesPorEmailActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemEnviarDetalhesPorEmail);

        menuItemTotalizarCaixa.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemTotalizarCaixa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
        menuItemTotalizarCaixa.setText("Calcular totais do caixa");
        menuItemTotalizarCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemTotalizarCaixaActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemTotalizarCaixa);

        menuItemImprimirRelacaoDeVendas.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimirRelacaoDeVendas.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimirRelacaoDeVendas.setText("Imprimir relação de vendas do caixa");
        menuItemImprimirRelacaoDeVendas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImprimirRelacaoDeVendasActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemImprimirRelacaoDeVendas);

        menuItemImprimirRelacaoDeCancelamentos.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimirRelacaoDeCancelamentos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimirRelacaoDeCancelamentos.setText("Imprimir relação de Cancelamentos do caixa");
        menuItemImprimirRelacaoDeCancelamentos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImprimirRelacaoDeCancelamentosActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemImprimirRelacaoDeCancelamentos);

        menuItemFecharCaixa.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        menuItemFecharCaixa.setForeground(new Color(255, 0, 0));
        menuItemFecharCaixa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png"))); // NOI18N
        menuItemFecharCaixa.setText("Fechar caixa");
        menuItemFecharCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFecharCaixaActionPerformed(evt);
            }
        });
        menuTabelaCaixa.add(menuItemFecharCaixa);

        menuItemImprimirSuprimento.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimirSuprimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimirSuprimento.setText("Imprimir comprovante");
        menuItemImprimirSuprimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImprimirSuprimentoActionPerformed(evt);
            }
        });
        menuTabelaSuprimento.add(menuItemImprimirSuprimento);

        menuItemRemoverSuprimento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        menuItemRemoverSuprimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clDesligado.gif"))); // NOI18N
        menuItemRemoverSuprimento.setText("Remover suprimento selecionado");
        menuItemRemoverSuprimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverSuprimentoActionPerformed(evt);
            }
        });
        menuTabelaSuprimento.add(menuItemRemoverSuprimento);

        menuItemImprimirSangria.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimirSangria.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimirSangria.setText("Imprimir comprovante");
        menuItemImprimirSangria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImprimirSangriaActionPerformed(evt);
            }
        });
        menuTabelaSangria.add(menuItemImprimirSangria);

        menuItemRemoverSangria.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        menuItemRemoverSangria.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clDesligado.gif"))); // NOI18N
        menuItemRemoverSangria.setText("Remover sangria selecionado");
        menuItemRemoverSangria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverSangriaActionPerformed(evt);
            }
        });
        menuTabelaSangria.add(menuItemRemoverSangria);

        menuItemRemoverSuprimento1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemoverSuprimento1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemRemoverSuprimento1.setText("Reimprimir comprovante");
        menuItemRemoverSuprimento1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverSuprimento1ActionPerformed(evt);
            }
        });
        menuTabelaRecebimentos.add(menuItemRemoverSuprimento1);

        menuItemExibirRecebimentos.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemExibirRecebimentos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
        menuItemExibirRecebimentos.setText("Exibir recebimentos do registro");
        menuItemExibirRecebimentos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemExibirRecebimentosActionPerformed(evt);
            }
        });
        menuTabelaRecebimentos.add(menuItemExibirRecebimentos);

        // DISPOSE_ON_CLOSE releases the window after windowClosing runs. The undecorated window
        // has no title bar buttons, so Escape is its visible way out.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MOVIMENTAÇÃO DOS CAIXAS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Movimentações dos caixas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Tabs sit on the left, and the insertion order below fixes the indices that setarDados
        // switches on: 0 Caixa, 1 Suprimentos, 2 Sangrias, 3 Vendas, 4 dinheiro, 5 cartão, 6
        // cheque, 7 crédito, 8 Outros, 9 Recebimento de contas, 10 Filtro de registros. Inserting
        // or moving a tab shifts these indices, and the switch must change with them.
        painelCaixas.setTabPlacement(JTabbedPane.LEFT);
        painelCaixas.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        // Every tab change, including a return to a tab already loaded, calls setarDados. That
        // method queries again for the stored caixa except where the vendas or payment cache
        // applies.
        painelCaixas.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                painelCaixasStateChanged(evt);
            }
        });

        jpCaixa.setBackground(new Color(255, 255, 255));
        jpCaixa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jpCaixa.setLayout(new AbsoluteLayout());

        jpTabela.setBackground(new Color(255, 255, 255));
        jpTabela.setBorder(BorderFactory.createCompoundBorder());
        jpTabela.setLayout(new AbsoluteLayout());

        txtProcurar.setBackground(new Color(255, 255, 204));
        txtProcurar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtProcurar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jpTabela.add(txtProcurar, new AbsoluteConstraints(10, 10, 690, 30));

        jPanel5.setBackground(new Color(255, 255, 255));
        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Placeholder four-column model that the constructor replaces with tableModel. The popup
        // menu and the click listener attached here belong to the JTable, so they survive that
        // swap.
        tbCaixa.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // setComponentPopupMenu lets Swing show the menu on the platform's popup trigger. Because
        // of this, tbCaixaMouseClicked handles only left-button clicks.
        tbCaixa.setComponentPopupMenu(menuTabelaCaixa);
        tbCaixa.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbCaixaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCaixa);

        jPanel5.add(jScrollPane1);

        jpTabela.add(jPanel5, new AbsoluteConstraints(10, 40, 690, 480));

        jpCaixa.add(jpTabela, new AbsoluteConstraints(280, 60, 710, 530));

        jpFiltro.setBackground(new Color(255, 255, 255));
        jpFiltro.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Filtro de registro", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        jpFiltro.setLayout(new AbsoluteLayout());

        jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Código do caixa");
        jpFiltro.add(jLabel3, new AbsoluteConstraints(5, 21, 250, 22));

        // getFiltro parses this field with Long.parseLong when it is not empty, so it should hold
        // digits only. Text that does not parse is caught and recorded by setarCaixas.
        txtCodigoCaixa.setDocument(
            new TextFieldLimit(8, true));
        txtCodigoCaixa.setBackground(new Color(255, 255, 204));
        txtCodigoCaixa.setFont(new Font("Tahoma", 0, 14));
        txtCodigoCaixa.setBorder(BorderFactory.createLineBorder(new Color(
            0, 0, 0)));
        jpFiltro.add(txtCodigoCaixa, new AbsoluteConstraints(5, 43, 250, 22));

        jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome de usuário");
        jpFiltro.add(jLabel2, new AbsoluteConstraints(5, 65, 250, 22));

        txtNomeUsuario.setBackground(new Color(255, 255, 204));
        txtNomeUsuario.setFont(new Font("Tahoma", 0, 14));
        txtNomeUsuario.setBorder(BorderFactory.createLineBorder(new Color(
            0, 0, 0)));
        jpFiltro.add(txtNomeUsuario, new AbsoluteConstraints(5, 87, 250, 22));

        jLabel6.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("Valor inicial maior que");
        jpFiltro.add(jLabel6, new AbsoluteConstraints(5, 109, 250, 22));

        txtValorAbertura.setBackground(new Color(255, 255, 204));
        txtValorAbertura.setBorder(BorderFactory.createLineBorder
            (new Color(0, 0, 0)));
        // DecimalFormat("#0.00") uses the default locale's symbols, so the value may show a comma
        // as its decimal separator. getFiltro swaps the comma for a dot before calling new
        // BigDecimal, turning "12,50" into 12.50.
        txtValorAbertura.setFormatterFactory
            (new DefaultFormatterFactory(new NumberFormatter
                (new DecimalFormat("#0.00"))));
        // Starts as "0,0" here and becomes "0,00" once limparCampos runs; both parse to zero in
        // getFiltro.
        txtValorAbertura.setText("0,0");
        txtValorAbertura.setFont(new Font("Tahoma", 0, 14));
        jpFiltro.add(txtValorAbertura, new AbsoluteConstraints(5, 131, 250, 22));

        jLabel7.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("Valor de fechamento maior que");
        jpFiltro.add(jLabel7, new AbsoluteConstraints(5, 153, 250, 22));

        txtValorFechamento.setBackground(new Color(255, 255, 204));
        txtValorFechamento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorFechamento.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtValorFechamento.setText("0,00");
        txtValorFechamento.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jpFiltro.add(txtValorFechamento, new AbsoluteConstraints(5, 175, 250, 22));

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Abertura Ini.");
        jpFiltro.add(jLabel1, new AbsoluteConstraints(5, 197, 130, 22));

        txtDataAbertura.setBackground(new Color(255, 255, 204));
        txtDataAbertura.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataAbertura.setFont(new Font("Tahoma", 0, 12));
        jpFiltro.add(txtDataAbertura, new AbsoluteConstraints(5, 219, 130, 25));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Fechamento ini.");
        jpFiltro.add(jLabel4, new AbsoluteConstraints(5, 241, 130, 22));

        txtDataFechamento.setBackground(new Color(255, 255, 204));
        txtDataFechamento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataFechamento.setFont(new Font("Tahoma", 0, 12));
        jpFiltro.add(txtDataFechamento, new AbsoluteConstraints(5, 263, 130, 25));

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Estado do caixa");
        jpFiltro.add(jLabel5, new AbsoluteConstraints(5, 285, 250, 22));

        // getFiltro compares the selected item's text with "ABERTO" to set estatus TRUE. Any other
        // item, here FECHADA, gives FALSE.
        cbEstadoCaixa.setModel(new DefaultComboBoxModel<>(new String[] { "ABERTO", "FECHADO" }));
        cbEstadoCaixa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jpFiltro.add(cbEstadoCaixa, new AbsoluteConstraints(5, 303, 250, 27));

        btBuscarRegistros.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btBuscarRegistros.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
        btBuscarRegistros.setText("Buscar registros");
        btBuscarRegistros.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarRegistros.setHorizontalAlignment(SwingConstants.LEFT);
        btBuscarRegistros.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarRegistrosActionPerformed(evt);
            }
        });
        // Each AbsoluteConstraints holds x, y, width and height within jpFiltro. The action
        // buttons are stacked 40 pixels apart starting at y 329, so inserting a button means
        // moving every button below it.
        jpFiltro.add(btBuscarRegistros, new AbsoluteConstraints(5, 329, 250, 40));

        btLimparFiltros.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btLimparFiltros.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        btLimparFiltros.setText("Limpar filtros");
        btLimparFiltros.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btLimparFiltros.setHorizontalAlignment(SwingConstants.LEFT);
        btLimparFiltros.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparFiltrosActionPerformed(evt);
            }
        });
        jpFiltro.add(btLimparFiltros, new AbsoluteConstraints(5, 369, 250, 40));

        btReceber.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btReceber.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
        btReceber.setText("Receber conta");
        btReceber.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btReceber.setHorizontalAlignment(SwingConstants.LEFT);
        btReceber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btReceberActionPerformed(evt);
            }
        });
        jpFiltro.add(btReceber, new AbsoluteConstraints(5, 409, 250, 40));

        btSangria.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btSangria.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        btSangria.setText("Realizar Sangria");
        btSangria.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btSangria.setHorizontalAlignment(SwingConstants.LEFT);
        btSangria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSangriaActionPerformed(evt);
            }
        });
        jpFiltro.add(btSangria, new AbsoluteConstraints(5, 489, 250, 40));

        txtDataAberturaFinal.setBackground(new Color(255, 255, 204));
        txtDataAberturaFinal.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataAberturaFinal.setFont(new Font("Tahoma", 0, 12));
        jpFiltro.add(txtDataAberturaFinal, new AbsoluteConstraints(135, 219, 120, 25));

        jLabel8.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Abertura final");
        jpFiltro.add(jLabel8, new AbsoluteConstraints(135, 197, 120, 22));

        jLabel9.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Fechamento ini.");
        jpFiltro.add(jLabel9, new AbsoluteConstraints(135, 241, 120, 22));

        txtDataFechamentoFinal.setBackground(new Color(255, 255, 204));
        txtDataFechamentoFinal.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataFechamentoFinal.setFont(new Font("Tahoma", 0, 12));
        jpFiltro.add(txtDataFechamentoFinal, new AbsoluteConstraints(135, 263, 120, 25));

        btRecargas1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        btRecargas1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png"))); // NOI18N
        btRecargas1.setText("Abrir novo Caixa");
        btRecargas1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btRecargas1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRecargas1ActionPerformed(evt);
            }
        });
        // Abrir novo Caixa leads to FormCaixaConfirmarTipoAberturaCaixa through
        // btRecargas1ActionPerformed. The Abrir caixa button further down instead goes through
        // txtAbrirCaixaCentralActionPerformed.
        jpFiltro.add(btRecargas1, new AbsoluteConstraints(2, 570, 256, 40));

        btSuprimento.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btSuprimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png"))); // NOI18N
        btSuprimento.setText("Realizar suprimento");
        btSuprimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btSuprimento.setHorizontalAlignment(SwingConstants.LEFT);
        btSuprimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSuprimentoActionPerformed(evt);
            }
        });
        jpFiltro.add(btSuprimento, new AbsoluteConstraints(5, 449, 250, 40));

        btFecharCaixa.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btFecharCaixa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png"))); // NOI18N
        btFecharCaixa.setText("Fechar caixa");
        btFecharCaixa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btFecharCaixa.setHorizontalAlignment(SwingConstants.LEFT);
        btFecharCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharCaixaActionPerformed(evt);
            }
        });
        jpFiltro.add(btFecharCaixa, new AbsoluteConstraints(5, 529, 250, 40));

        jpCaixa.add(jpFiltro, new AbsoluteConstraints(10, 10, 260, 610));

        jpPainelDados.setBackground(new Color(255, 255, 255));
        // The five summary panels are added left to right into a single-row grid, which gives each
        // the same width. totalizar writes their labels, and limparCampos resets them to "0,00".
        jpPainelDados.setLayout(new GridLayout(1, 5));

        jPanel12.setBackground(new Color(255, 255, 255));
        jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Total caixa", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        jPanel12.setFont(new Font("Dialog", 1, 14));
        jPanel12.setLayout(new GridLayout(1, 0));

        lbTotalEmCaixa.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        lbTotalEmCaixa.setForeground(new Color(0, 51, 255));
        lbTotalEmCaixa.setText("0,00");
        jPanel12.add(lbTotalEmCaixa);

        jpPainelDados.add(jPanel12);

        jPanel7.setBackground(new Color(255, 255, 255));
        jPanel7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Sangrias", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        jPanel7.setForeground(new Color(102, 0, 102));
        jPanel7.setFont(new Font("Dialog", 1, 14));
        jPanel7.setLayout(new GridLayout(1, 0));

        lbSangrias.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        lbSangrias.setForeground(new Color(204, 51, 0));
        lbSangrias.setText("0,00");
        jPanel7.add(lbSangrias);

        jpPainelDados.add(jPanel7);

        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Suprimentos", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        jPanel8.setFont(new Font("Dialog", 1, 14));
        jPanel8.setLayout(new GridLayout(1, 0));

        lbSuprimento.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        lbSuprimento.setForeground(new Color(51, 204, 0));
        lbSuprimento.setText("0,00");
        jPanel8.add(lbSuprimento);

        jpPainelDados.add(jPanel8);

        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Dinheiro", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        jPanel6.setFont(new Font("Dialog", 1, 14));
        jPanel6.setLayout(new GridLayout(1, 0));

        lbVendasDinheiro.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        lbVendasDinheiro.setForeground(new Color(0, 153, 255));
        lbVendasDinheiro.setText("0,00");
        jPanel6.add(lbVendasDinheiro);

        jpPainelDados.add(jPanel6);

        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Vendas din. + Sup", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        jPanel9.setFont(new Font("Dialog", 1, 14));
        jPanel9.setLayout(new GridLayout(1, 0));

        lbEntradasCaixa.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        lbEntradasCaixa.setForeground(new Color(255, 102, 0));
        lbEntradasCaixa.setText("0,00");
        jPanel9.add(lbEntradasCaixa);

        jpPainelDados.add(jPanel9);

        jpCaixa.add(jpPainelDados, new AbsoluteConstraints(280, 10, 710, 50));

        txtAbrirCaixaCentral.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtAbrirCaixaCentral.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/barraVenda.gif"))); // NOI18N
        txtAbrirCaixaCentral.setText("Abrir caixa");
        txtAbrirCaixaCentral.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtAbrirCaixaCentral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAbrirCaixaCentralActionPerformed(evt);
            }
        });
        jpCaixa.add(txtAbrirCaixaCentral, new AbsoluteConstraints(460, 592, 150, 30));

        btAddContaAvulsa1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btAddContaAvulsa1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/caluladora-pequena.png"))); // NOI18N
        btAddContaAvulsa1.setText("Calculadora");
        btAddContaAvulsa1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btAddContaAvulsa1.setHorizontalAlignment(SwingConstants.LEFT);
        btAddContaAvulsa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAddContaAvulsa1ActionPerformed(evt);
            }
        });
        jpCaixa.add(btAddContaAvulsa1, new AbsoluteConstraints(809, 592, 180, 30));

        btAddContaAvulsa2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btAddContaAvulsa2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/bobina.png"))); // NOI18N
        btAddContaAvulsa2.setText("Cupom fechamento");
        btAddContaAvulsa2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btAddContaAvulsa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAddContaAvulsa2ActionPerformed(evt);
            }
        });
        jpCaixa.add(btAddContaAvulsa2, new AbsoluteConstraints(280, 592, 180, 30));

        txtAbrirCaixaCentral1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtAbrirCaixaCentral1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEmail.gif"))); // NOI18N
        txtAbrirCaixaCentral1.setText("Enviar e-mail");
        txtAbrirCaixaCentral1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtAbrirCaixaCentral1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAbrirCaixaCentral1ActionPerformed(evt);
            }
        });
        jpCaixa.add(txtAbrirCaixaCentral1, new AbsoluteConstraints(609, 592, 201, 30));

        // Tab 0. setarDados loads nothing for it, because its table is filled by setarCaixas.
        painelCaixas.addTab("Caixa", jpCaixa);

        jpSuprimento.setLayout(new BorderLayout());

        jTabbedPane2.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setFont(new Font("Tahoma", 0, 12));
        jPanel4.setLayout(new AbsoluteLayout());

        tbSuprimentos.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbSuprimentos.setComponentPopupMenu(menuTabelaSuprimento);
        tbSuprimentos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbSuprimentosMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbSuprimentos);

        jPanel4.add(jScrollPane2, new AbsoluteConstraints(2, 2, 933, 560));

        jPanel3.setLayout(new BorderLayout());

        txtTotalSuprimentos.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalSuprimentos.setForeground(new Color(204, 0, 0));
        txtTotalSuprimentos.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalSuprimentos.setText("TOTAL R$ 0,00");
        jPanel3.add(txtTotalSuprimentos, "Center");

        jPanel4.add(jPanel3, new AbsoluteConstraints(2, 562, 930, 30));

        // Inner tab pair: the first tab lists the suprimentos, the second the accounts linked to
        // the suprimento clicked. Switching these inner tabs does not call setarDados; only the
        // outer painelCaixas does.
        jTabbedPane2.addTab("Suprimentos realizados", jPanel4);

        jPanel1.setLayout(new AbsoluteLayout());

        tbContasReceberSuprimento.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane9.setViewportView(tbContasReceberSuprimento);

        jPanel1.add(jScrollPane9, new AbsoluteConstraints(0, 2, 930, 560));

        jPanel19.setLayout(new BorderLayout());

        txtTotalSuprimentosRecebimentos.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalSuprimentosRecebimentos.setForeground(new Color(204, 0, 0));
        txtTotalSuprimentosRecebimentos.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalSuprimentosRecebimentos.setText("TOTAL R$ 0,00");
        jPanel19.add(txtTotalSuprimentosRecebimentos, "Center");

        jPanel1.add(jPanel19, new AbsoluteConstraints(2, 562, 930, 30));

        jTabbedPane2.addTab("Contas a receber vinculadas ao suprimento", jPanel1);

        jpSuprimento.add(jTabbedPane2, "Center");

        painelCaixas.addTab("Suprimentos", jpSuprimento);

        joSangria.setLayout(new BorderLayout());

        jTabbedPane3.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        painelSangrias.setBorder(BorderFactory.createEtchedBorder());
        painelSangrias.setLayout(new AbsoluteLayout());

        tbSangria.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbSangria.setComponentPopupMenu(menuTabelaSangria);
        tbSangria.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbSangriaMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tbSangria);

        painelSangrias.add(jScrollPane3, new AbsoluteConstraints(2, 2, 933, 550));

        jPanel10.setLayout(new BorderLayout());

        txtTotalSangrias.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalSangrias.setForeground(new Color(204, 0, 0));
        txtTotalSangrias.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalSangrias.setText("TOTAL R$ 0,00");
        jPanel10.add(txtTotalSangrias, "Center");

        painelSangrias.add(jPanel10, new AbsoluteConstraints(2, 562, 930, 30));

        // As with suprimentos, the contas-pagar sub-tab is filled by clicking a sangria row, not
        // by switching to the sub-tab.
        jTabbedPane3.addTab("Sangrias realizadas no caixa", painelSangrias);

        painelContasPagarSangria.setBorder(BorderFactory.createEtchedBorder());
        painelContasPagarSangria.setFont(new Font("Tahoma", 0, 12));
        painelContasPagarSangria.setLayout(new AbsoluteLayout());

        tbContaPagarSangria.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbContaPagarSangria.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbContaPagarSangriaMouseClicked(evt);
            }
        });
        jScrollPane10.setViewportView(tbContaPagarSangria);

        painelContasPagarSangria.add(jScrollPane10, new AbsoluteConstraints(2, 2, 933, 550));

        jPanel20.setLayout(new BorderLayout());

        txtTotalSangriaPagamento.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalSangriaPagamento.setForeground(new Color(204, 0, 0));
        txtTotalSangriaPagamento.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalSangriaPagamento.setText("TOTAL R$ 0,00");
        jPanel20.add(txtTotalSangriaPagamento, "Center");

        painelContasPagarSangria.add(jPanel20, new AbsoluteConstraints(2, 562, 930, 30));

        jTabbedPane3.addTab("Contas pagas vinculadas a sangria", painelContasPagarSangria);

        joSangria.add(jTabbedPane3, "Center");

        painelCaixas.addTab("Sangrias", joSangria);

        jPanel11.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.setLayout(new AbsoluteLayout());

        tbVendas.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane4.setViewportView(tbVendas);

        jPanel11.add(jScrollPane4, new AbsoluteConstraints(2, 2, 938, 580));

        jPanel13.setLayout(new BorderLayout());

        txtTotalVendas.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalVendas.setForeground(new Color(204, 0, 0));
        txtTotalVendas.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalVendas.setText("TOTAL R$ 0,00");
        jPanel13.add(txtTotalVendas, "Center");

        jPanel11.add(jPanel13, new AbsoluteConstraints(2, 582, 930, 40));

        // This tab uses GroupLayout to stretch jPanel11 over the whole tab, while the neighbouring
        // tabs use AbsoluteLayout with fixed positions.
        GroupLayout jpVendasLayout = new GroupLayout(jpVendas);
        jpVendas.setLayout(jpVendasLayout);
        jpVendasLayout.setHorizontalGroup(
            jpVendasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, 993, Short.MAX_VALUE)
        );
        jpVendasLayout.setVerticalGroup(
            jpVendasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
        );

        painelCaixas.addTab("Vendas", jpVendas);

        jpVendaDinheiro.setLayout(new AbsoluteLayout());

        // Empty placeholder model, replaced by tableModelVendasDinheiro in the constructor.
        tbVendasDinheiro.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane8.setViewportView(tbVendasDinheiro);

        jpVendaDinheiro.add(jScrollPane8, new AbsoluteConstraints(0, 0, 942, 580));

        jPanel14.setLayout(new BorderLayout());

        txtTotalVendasDinheiro.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalVendasDinheiro.setForeground(new Color(204, 0, 0));
        txtTotalVendasDinheiro.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalVendasDinheiro.setText("TOTAL R$ 0,00");
        jPanel14.add(txtTotalVendasDinheiro, "Center");

        jpVendaDinheiro.add(jPanel14, new AbsoluteConstraints(2, 582, 930, 40));

        painelCaixas.addTab("Vendas dinheiro", jpVendaDinheiro);

        jpVendaCartao.setLayout(new AbsoluteLayout());

        tbVendaCartao.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane7.setViewportView(tbVendaCartao);

        jpVendaCartao.add(jScrollPane7, new AbsoluteConstraints(0, 0, 990, 580));

        jPanel15.setLayout(new BorderLayout());

        txtTotalVendasCartao.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalVendasCartao.setForeground(new Color(204, 0, 0));
        txtTotalVendasCartao.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalVendasCartao.setText("TOTAL R$ 0,00");
        jPanel15.add(txtTotalVendasCartao, "Center");

        jpVendaCartao.add(jPanel15, new AbsoluteConstraints(2, 582, 930, 40));

        painelCaixas.addTab("Vendas cartão", jpVendaCartao);

        jpVendaCheque.setLayout(new AbsoluteLayout());

        tbVendaCheque.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane6.setViewportView(tbVendaCheque);

        jpVendaCheque.add(jScrollPane6, new AbsoluteConstraints(0, 0, 942, 580));

        jPanel16.setLayout(new BorderLayout());

        txtTotalVendasCheque.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalVendasCheque.setForeground(new Color(204, 0, 0));
        txtTotalVendasCheque.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalVendasCheque.setText("TOTAL R$ 0,00");
        jPanel16.add(txtTotalVendasCheque, "Center");

        jpVendaCheque.add(jPanel16, new AbsoluteConstraints(2, 582, 930, 40));

        painelCaixas.addTab("Vendas cheque", jpVendaCheque);

        jpVendaCredito.setLayout(new AbsoluteLayout());

        tbVendaCredito.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(tbVendaCredito);

        jpVendaCredito.add(jScrollPane5, new AbsoluteConstraints(0, 0, 942, 580));

        jPanel17.setLayout(new BorderLayout());

        txtTotalVendasCredito.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalVendasCredito.setForeground(new Color(204, 0, 0));
        txtTotalVendasCredito.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalVendasCredito.setText("TOTAL R$ 0,00");
        jPanel17.add(txtTotalVendasCredito, "Center");

        jpVendaCredito.add(jPanel17, new AbsoluteConstraints(2, 582, 930, 40));

        painelCaixas.addTab("Vendas crédito", jpVendaCredito);

        jpVendaOutros.setLayout(new AbsoluteLayout());

        tbVendaOutros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane12.setViewportView(tbVendaOutros);

        jpVendaOutros.add(jScrollPane12, new AbsoluteConstraints(0, 0, 942, 580));

        jPanel21.setLayout(new BorderLayout());

        txtTotalVendasOutros.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalVendasOutros.setForeground(new Color(204, 0, 0));
        txtTotalVendasOutros.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalVendasOutros.setText("TOTAL R$ 0,00");
        jPanel21.add(txtTotalVendasOutros, "Center");

        jpVendaOutros.add(jPanel21, new AbsoluteConstraints(2, 582, 930, 40));

        painelCaixas.addTab("Outros", jpVendaOutros);

        jPanel2.setLayout(new AbsoluteLayout());

        tbContasReceber.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // The click handler wired for this table has an empty body, so its actions come only from
        // the popup menu.
        tbContasReceber.setComponentPopupMenu(menuTabelaRecebimentos);
        tbContasReceber.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbContasReceberMouseClicked(evt);
            }
        });
        jScrollPane11.setViewportView(tbContasReceber);

        jPanel2.add(jScrollPane11, new AbsoluteConstraints(0, 0, 990, 580));

        jPanel18.setLayout(new BorderLayout());

        txtTotalRecebimentos.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalRecebimentos.setForeground(new Color(204, 0, 0));
        txtTotalRecebimentos.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalRecebimentos.setText("TOTAL R$ 0,00");
        jPanel18.add(txtTotalRecebimentos, "Center");

        jPanel2.add(jPanel18, new AbsoluteConstraints(2, 582, 990, 30));

        painelCaixas.addTab("Recebimento de contas", jPanel2);

        jPanel22.setLayout(new AbsoluteLayout());

        tbRegistrosFiltrados.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbRegistrosFiltrados.setComponentPopupMenu(menuTabelaRecebimentos);
        tbRegistrosFiltrados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosFiltradosMouseClicked(evt);
            }
        });
        jScrollPane13.setViewportView(tbRegistrosFiltrados);

        jPanel22.add(jScrollPane13, new AbsoluteConstraints(0, 50, 990, 560));

        jPanel23.setLayout(new BorderLayout());

        txtTotalRegistros.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalRegistros.setForeground(new Color(204, 0, 0));
        txtTotalRegistros.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalRegistros.setText("TOTAL R$ 0,00");
        jPanel23.add(txtTotalRegistros, "Center");

        jPanel22.add(jPanel23, new AbsoluteConstraints(2, 622, 990, 30));

        jLabel10.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jLabel10.setText("Tipo de pagamento");
        // An AbsoluteConstraints width or height of -1 tells AbsoluteLayout to use the component's
        // preferred size.
        jPanel22.add(jLabel10, new AbsoluteConstraints(0, 0, -1, -1));

        txtTipoPagamento.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jPanel22.add(txtTipoPagamento, new AbsoluteConstraints(0, 20, 300, -1));

        jButton1.setBackground(new Color(204, 204, 255));
        jButton1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jButton1.setText("Filtrar registros");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // Filtrar registros runs filtrarRegistrosListados for the register selected in tbCaixa on
        // tab 0 and the payment type chosen in the combo.
        jPanel22.add(jButton1, new AbsoluteConstraints(300, 20, 170, 29));

        jButton2.setBackground(new Color(204, 204, 255));
        jButton2.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        jButton2.setText("Imprimir cupom");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        // Imprimir cupom hands the sale behind the selected filtered payment to visualizarCupom.
        jPanel22.add(jButton2, new AbsoluteConstraints(770, 20, 220, 29));

        painelCaixas.addTab("Filtro de registros", jPanel22);

        jInternalFrame1.getContentPane().add(painelCaixas, new AbsoluteConstraints(0, 3, -1, -1));

        btImprimirTela.setBackground(new Color(204, 204, 204));
        btImprimirTela.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btImprimirTela.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimirTela.setText("Imprimir tela");
        btImprimirTela.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The button sits outside painelCaixas, so it stays visible on every tab. Its listener is
        // added in the constructor once this method has returned.
        jInternalFrame1.getContentPane().add(btImprimirTela, new AbsoluteConstraints(190, 670, 990, 35));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes that the layouts above report.
        pack();
    }

    /**
     * Swing reports a double click as two mouseClicked events, first with count 1 and then with
     * count 2. The single-click branch therefore always runs first, so the register is stored and
     * totalized before the double click opens its detail dialog.
     */
    private void tbCaixaMouseClicked(MouseEvent evt) {
        // Checks the left-button bit in the event's modifier mask; the popup menu handles the
        // right button.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            ProcessandoRotina.exibir();
            // Ação para o clique simples
            if (evt.getClickCount() == 1) {
                // The view row index is passed straight to tableModel.getValue. This class
                // installs no row sorter on tbCaixa, so view and model indices coincide.
                int vwSelected = tbCaixa.getSelectedRow();
                if (vwSelected > -1) {
                    // Obtém o objeto 'Caixa' a partir da linha selecionada
                    Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                    // New empty caches make listarVendas and the payment-form loaders query again
                    // for the newly chosen register instead of reusing rows of the previous one.
                    vendas = new ArrayList<>();
                    vendasPagamentoPorCaixa = new ArrayList<>();
                    // caixa is assigned before totalizar, which calls caixa.getId().
                    caixa = caixaSelecionado;
                    totalizar();
                    ProcessandoRotina.fechar();
                } else {
                    // The message includes the index, which is -1 when no row is selected.
                    MensagemUtil.mensagemGrande("Não existem caixa selecionado " + vwSelected);
                }
            } else if (evt.getClickCount() == 2) {
                int vwSelected = tbCaixa.getSelectedRow();
                // Ação para o clique duplo
                if (vwSelected > -1) {
                    // Obtém o objeto 'Caixa' a partir da linha selecionada
                    Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                    // The company setting decides which dialog opens. With the formal setting,
                    // FormCaixaFormal opens with its painelBotoes panel disabled. Otherwise
                    // FormCaixaDetalhes opens, and because it reads the register from its static
                    // CAIXA_DETALHAR field, that field is assigned before setarDadosCaixa is
                    // called.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
                        janela = FormCaixaFormal.getInstancia();
                        FormCaixaFormal.getInstancia().setarCaixa(caixaSelecionado, TRUE);
                        FormCaixaFormal.getInstancia().painelBotoes.setEnabled(FALSE);
                        ChamarDialog.chamar(janela, TRUE);
                    } else {
                        JDialog janelaCaixa = FormCaixaDetalhes.getInstancia();
                        FormCaixaDetalhes.CAIXA_DETALHAR = caixaSelecionado;
                        FormCaixaDetalhes.getInstancia().setarDadosCaixa();
                        ChamarDialog.chamar(janelaCaixa, TRUE);
                    }
                } else {
                    MensagemUtil.mensagemGrande("Não existem caixa selecionado " + vwSelected);
                }
            } else {
                // Any click count other than 1 or 2 only closes the processing indicator shown at
                // the start.
                ProcessandoRotina.fechar();
            }
        }
    }

    private void btBuscarRegistrosActionPerformed(ActionEvent evt) {
        setarCaixas();
    }

    /**
     * After the action returns, limparCampos resets the filter fields and zeroes the total labels.
     * That call does not reload the caixa list itself.
     */
    private void btReceberActionPerformed(ActionEvent evt) {
        receberConta();
        limparCampos();
    }

    private void btLimparFiltrosActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btSangriaActionPerformed(ActionEvent evt) {
        realizarSangria();
        limparCampos();
    }

    private void menuItemCupomFechamentoActionPerformed(ActionEvent evt) {
        abrirCupomFechamento();
    }

    private void txtAbrirCaixaCentralActionPerformed(ActionEvent evt) {
        // The check for an already open central register comes before the permission test. A user
        // without permission therefore still gets that message when a central register is open.
        if (VerificaCaixaAberto.verificaCaixaCentral()) {
            MensagemUtil.mensagemGrande("Já existe um caixa central aberto, favor fechar para abrir um novo.");
        } else {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
                    // YES_OPTION from mensagemConfirmacao is taken as confirmation.
                    if (MensagemUtil.mensagemConfirmacao("Abrir novo caixa ? ") == JOptionPane.YES_OPTION) {
                        janela = FormAbrirCaixaFormal.getInstancia();
                        // A new Caixa is placed on the shared formal opening dialog before it is
                        // shown, replacing whatever register an earlier use left there.
                        FormAbrirCaixaFormal.getInstancia().caixa = new Caixa();
                        ChamarDialog.chamar(janela, TRUE);
                        MensagemUtil.mensagemGrande("Caixa aberto com sucesso!");
                    }
                } else {
                    if (MensagemUtil.mensagemConfirmacao("Abrir novo caixa ? ") == JOptionPane.YES_OPTION) {
                        CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                        caixaAbrirCaixa.abrirCaixaCentral();
                        setarCaixas();
                        MensagemUtil.mensagemGrande("Caixa aberto com sucesso!");
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }
    }

    /**
     * Only single clicks load the linked accounts. The selected suprimento supplies them through
     * getCaixaSuprimentoContaReceber.
     */
    private void tbSuprimentosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            int vwSelected = tbSuprimentos.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'CaixaSuprimento' a partir da linha selecionada
                CaixaSuprimento suprimento = tableModelSuprimentos.getValue(vwSelected);
                setarContasSuprimento(suprimento);
            }
        }
    }

    private void menuItemRemoverSuprimentoActionPerformed(ActionEvent evt) {
        int vwSelected = tbSuprimentos.getSelectedRow();
        if (vwSelected > -1) {
            // confirmarAutorizacao must return true before ExcluirSuprimentoDoCaixa runs, and the
            // row object is read only after that authorization.
            if (ChamarDialog.confirmarAutorizacao()) {
                // Obtém o objeto 'CaixaSuprimento' a partir da linha selecionada
                CaixaSuprimento suprimento = tableModelSuprimentos.getValue(vwSelected);
                ExcluirSuprimentoDoCaixa excluidor = new ExcluirSuprimentoDoCaixa();
                excluidor.excluirSuprimento(suprimento);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro!");
        }
    }

    private void tbContaPagarSangriaMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            int vwSelected = tbSangria.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'CaixaSangria' a partir da linha selecionada
                CaixaSangria sangria = tableModelSangrias.getValue(vwSelected);
                setarContasSangria(sangria);
            }
        }
    }

    private void menuItemRemoverSangriaActionPerformed(ActionEvent evt) {
        int vwSelected = tbSangria.getSelectedRow();
        if (vwSelected > -1) {
            if (ChamarDialog.confirmarAutorizacao()) {
                // Obtém o objeto 'CaixaSangria' a partir da linha selecionada
                CaixaSangria sangria = tableModelSangrias.getValue(vwSelected);
                ExcluirSangriaDoCaixa excluidor = new ExcluirSangriaDoCaixa();
                excluidor.excluir(sangria);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro!");
        }
    }

    /**
     * Any click count on a sangria row fills the contas-pagar sub-tab with that sangria's
     * accounts.
     */
    private void tbSangriaMouseClicked(MouseEvent evt) {
        int vwSelected = tbSangria.getSelectedRow();
        if (vwSelected > -1) {
            // Obtém o objeto 'CaixaSangria' a partir da linha selecionada
            CaixaSangria sangria = tableModelSangrias.getValue(vwSelected);
            setarContasSangria(sangria);
        }
    }

    private void menuItemImprimirFechamentoActionPerformed(ActionEvent evt) {
        imprimirCupomFechamento();
    }

    private void menuItemEnviarDetalhesPorEmailActionPerformed(ActionEvent evt) {
        // Unlike enviarEmailDeFechamento, this menu path sends without asking for confirmation and
        // does nothing when no row is selected.
        int vwSelected = tbCaixa.getSelectedRow();
        if (vwSelected > -1) {
            // Obtém o objeto 'Caixa' a partir da linha selecionada
            Caixa caixaSelecionado = tableModel.getValue(vwSelected);
            ReenviarFechamentoDeCaixaPorEmail.enviar(caixaSelecionado);
        }
    }

    private void btAddContaAvulsa1ActionPerformed(ActionEvent evt) {
        AbrirCalculadora.abrir();
    }

    private void btAddContaAvulsa2ActionPerformed(ActionEvent evt) {
        abrirCupomFechamento();
    }

    private void tbContasReceberMouseClicked(MouseEvent evt) {
    }

    private void menuItemRemoverSuprimento1ActionPerformed(ActionEvent evt) {
        reimprimirComprovanteRecebimento();
    }

    private void menuItemExibirRecebimentosActionPerformed(ActionEvent evt) {
        exibirContasRecebidas();
    }

    /**
     * After the opening dialog returns, setarCaixas reloads the list so a newly opened register
     * shows up. The permission checked is the same one used for opening the central register.
     */
    private void btRecargas1ActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
            janela = FormCaixaConfirmarTipoAberturaCaixa.getInstancia();
            ChamarDialog.chamar(janela, TRUE);
            setarCaixas();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    private void btSuprimentoActionPerformed(ActionEvent evt) {
        realizarSuprimento();
        limparCampos();
    }

    private void btFecharCaixaActionPerformed(ActionEvent evt) {
        fecharCaixa();
        limparCampos();
    }

    private void menuItemTotalizarCaixaActionPerformed(ActionEvent evt) {
        calcularTotaisDoCaixa();
    }

    private void txtAbrirCaixaCentral1ActionPerformed(ActionEvent evt) {
        enviarEmailDeFechamento();
    }

    /**
     * Fired by painelCaixas on every tab change; setarDados maps the new index to its loader.
     */
    private void painelCaixasStateChanged(ChangeEvent evt) {
        setarDados();
    }

    private void menuItemImprimirRelacaoDeVendasActionPerformed(ActionEvent evt) {
        imprimirRelacaoDeVendas();
    }

    private void menuItemImprimirRelacaoDeCancelamentosActionPerformed(ActionEvent evt) {
        imprimirRelacaoDeCancelamentos();
    }

    private void menuItemImprimirSuprimentoActionPerformed(ActionEvent evt) {
        imprimirComprovanteSuprimento();
    }

    private void menuItemImprimirSangriaActionPerformed(ActionEvent evt) {
        imprimirComprovanteSangria();
    }

    private void menuItemReabrirCaixaActionPerformed(ActionEvent evt) {
        reabrirCaixar();
    }

    private void menuItemFecharCaixaActionPerformed(ActionEvent evt) {
        fecharCaixa();
    }

    private void tbRegistrosFiltradosMouseClicked(MouseEvent evt) {
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        filtrarRegistrosListados();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        visualizarCupom();
    }

    /**
     * The confirmation prompt comes after the selection check. CaixaMontarCaixaEstruturado.montar
     * builds the CaixaTotalizadoSQLNativo record that EnviarCaixaPorMail receives, and execute
     * starts the send.
     */
    private void enviarEmailDeFechamento() {
        int vwSelected = tbCaixa.getSelectedRow();
        if (vwSelected > -1) {
            // Obtém o objeto 'Caixa' a partir da linha selecionada
            Caixa caixaSelecionado = tableModel.getValue(vwSelected);
            if (MensagemUtil.confirmacao("Enviar detalhes do caixa por e-mail ?")) {
                CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
                registro = CaixaMontarCaixaEstruturado.montar(caixaSelecionado);
                EnviarCaixaPorMail enviarCaixaPorMail = new EnviarCaixaPorMail(registro);
                enviarCaixaPorMail.execute();
            }
        } else {
            MensagemUtil.mensagemGrande("Não existem caixa selecionado " + vwSelected);
        }
    }

    /**
     * The filter fields are read on the event thread; the query runs on a SwingWorker thread so
     * the dialog stays responsive, and done fills the table. Any error is recorded and an empty
     * list is shown, so a failed query empties the table instead of throwing here.
     */
    public void setarCaixas() {
        // O filtro é montado na thread de eventos, antes da thread separada
        final CaixaFiltro filtroAtual;
        // getFiltro reads Swing fields and parses numbers, so it runs here on the event thread. If
        // parsing fails, for example on a value field holding letters, the error is recorded and
        // the table is emptied without starting the worker.
        try {
            filtroAtual = getFiltro();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            // Emptying the table keeps it from showing rows that no longer match what the filter
            // fields say.
            tableModel.setData(new ArrayList<>());
            return;
        }
        // Usando SwingWorker para executar a consulta em uma thread separada
        SwingWorker<List<Caixa>, Void> worker = new SwingWorker<List<Caixa>, Void>() {
            @Override
            // Método que será executado em uma thread separada
            protected List<Caixa> doInBackground() {
                List<Caixa> list = new ArrayList<>();
                try {
                    // The worker builds its own CaixaRepository instead of using the
                    // caixaRepository field. It reads only the filter captured above, never the
                    // Swing fields.
                    list = new CaixaRepository().filtrados(filtroAtual);
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return list;
            }

            @Override
            protected void done() {
                try {
                    // done runs on the event thread, where the table model may be updated.
                    // doInBackground already turns query errors into an empty list, so get fails
                    // only on interruption or an error outside that try block.
                    tableModel.setData(get());
                } catch (InterruptedException | ExecutionException ex) {
                    DialogExcecao.show(ex);
                }
            }
        };
        // Inicia a execução da thread de background
        worker.execute();
    }

    /**
     * Each setter below replaces all of a model's rows through setData. The tab loaders further
     * down use them to refresh one tab at a time.
     */
    public void setarVendas(List<Venda> vendas) {
        tableModelVendas.setData(vendas);
    }

    public void setarVendaCartao(List<VendaPagamento> vendas) {
        tableModelVendasCartao.setData(vendas);
    }

    public void setarVendasDinheiro(List<VendaPagamento> vendas) {
        tableModelVendasDinheiro.setData(vendas);
    }

    public void setarVendasCheque(List<VendaPagamento> vendas) {
        tableModelVendasCheque.setData(vendas);
    }

    public void setarVendasCredito(List<VendaPagamento> vendas) {
        tableModelVendasCredito.setData(vendas);
    }

    public void setarVendasOutros(List<VendaPagamento> vendas) {
        tableModelVendasOutros.setData(vendas);
    }

    public void setarSuprimentos(List<CaixaSuprimento> suprimentos) {
        tableModelSuprimentos.setData(suprimentos);
    }

    public void setarContaReceber(List<CaixaContaReceber> contasReceber) {
        tableModelContaReceber.setData(contasReceber);
    }

    public void setarSangrias(List<CaixaSangria> sangrias) {
        tableModelSangrias.setData(sangrias);
    }

    /**
     * Builds a new CaixaFiltro from the current field values on every call. It throws
     * NumberFormatException when the code or value fields do not parse; setarCaixas and listar
     * both catch and record that.
     */
    public CaixaFiltro getFiltro() {
        filtro = new CaixaFiltro();
        filtro.setDescricao(txtProcurar.getText());
        filtro.setDataAberturaInicial(txtDataAbertura.getDate());
        filtro.setDataAberturaFinal(txtDataAberturaFinal.getDate());
        filtro.setDataFechamentoInicial(txtDataFechamento.getDate());
        filtro.setDataFechamentoFinal(txtDataFechamentoFinal.getDate());
        // An empty code field means no id restriction; "42" limits the search to register 42.
        if (txtCodigoCaixa.getText().length() > 0) {
            filtro.setId(Long.parseLong(txtCodigoCaixa.getText()));
        }
        // Example: "0,00" becomes "0.00" and then BigDecimal 0.00. Text such as "abc" makes the
        // BigDecimal constructor throw NumberFormatException.
        filtro.setValorAbertura(new BigDecimal(txtValorAbertura.getText().replace(",", ".")));
        filtro.setValorFechamento(new BigDecimal(txtValorFechamento.getText().replace(",", ".")));
        // A user whose group cannot view all registers is limited to their own: the authenticated
        // user is set on the filter.
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarTodos()) {
            filtro.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        }
        // estatus TRUE stands for an open register, matching the action methods below, where
        // getStatus true means the register is open.
        if (cbEstadoCaixa.getSelectedItem().toString().equals("ABERTO")) {
            filtro.setEstatus(TRUE);
        } else {
            filtro.setEstatus(FALSE);
        }
        return filtro;
    }

    /**
     * Synchronous form of the query in setarCaixas, called once by the constructor. It also
     * replaces the caixaRepository field with a new repository. Any failure is recorded and an
     * empty list returned, so the table starts empty instead of construction failing.
     */
    public List<Caixa> listar() {
        // Class destinada a comunicacao com banco de dados
        caixaRepository = new CaixaRepository();
        List<Caixa> list = new ArrayList<>();
        try {
            list = caixaRepository.filtrados(getFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Resets the filter inputs and the total labels. The value fields go back to "0,00", which
     * getFiltro reads as zero. The estado combo and the table contents are not touched.
     */
    public void limparCampos() {
        txtCodigoCaixa.setText(null);
        txtDataAbertura.setDate(null);
        txtDataFechamento.setDate(null);
        txtDataFechamentoFinal.setDate(null);
        txtDataAberturaFinal.setDate(null);
        txtNomeUsuario.setText(null);
        txtProcurar.setText(null);
        txtValorAbertura.setText("0,00");
        txtValorFechamento.setText("0,00");
        txtTotalRecebimentos.setText("0,00");
        txtTotalSangriaPagamento.setText("0,00");
        txtTotalSuprimentos.setText("0,00");
        txtTotalSuprimentosRecebimentos.setText("0,00");
        txtTotalVendas.setText("0,00");
        txtTotalVendasCartao.setText("0,00");
        txtTotalVendasCheque.setText("0,00");
        txtTotalVendasCredito.setText("0,00");
        txtTotalVendasDinheiro.setText("0,00");
        txtTotalSangrias.setText("0,00");
        lbVendasDinheiro.setText("0,00");
        lbSuprimento.setText("0,00");
        lbSangrias.setText("0,00");
        lbEntradasCaixa.setText("0,00");
        lbTotalEmCaixa.setText("0,00");
    }

    /**
     * Works on open and closed registers alike, unlike imprimirCupomFechamento, which requires a
     * closed one. With the formal setting, FormConfirmaTipoFechamentoCaixa receives the register
     * through its caixa field before being shown. Otherwise CaixaImprimirRelatorioCupom.chamar
     * receives only the register id.
     */
    private void abrirCupomFechamento() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                ProcessandoRotina.exibir();
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
                    janela = FormConfirmaTipoFechamentoCaixa.getInstancia();
                    FormConfirmaTipoFechamentoCaixa.getInstancia().caixa = caixaSelecionado;
                    ChamarDialog.chamar(janela, TRUE);
                } else {
                    CaixaImprimirRelatorioCupom.chamar(caixaSelecionado.getId());
                }
            } else {
                MensagemUtil.mensagemGrande("Não existem caixa selecionado " + vwSelected);
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * A register can be closed only while getStatus is true, meaning open. After
     * CaixaRotinaFecharCaixa finishes, setarCaixas reloads the list, so with the filter on ABERTO
     * the closed register drops out of it.
     */
    private void fecharCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaFecharCaixar()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (caixaSelecionado.getStatus()) {
                    CaixaRotinaFecharCaixa.processarFechamentoCaixa(caixaSelecionado);
                    setarCaixas();
                } else {
                    MensagemUtil.mensagemGrande("O caixa já está fechado");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * The register reaches FormRegistraSangria through the static CAIXA_CENTRAL field, so that
     * field must be assigned before chamar shows the dialog. The list is reloaded after the dialog
     * returns.
     */
    private void realizarSangria() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSangria()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (caixaSelecionado.getStatus()) {
                    janela = FormRegistraSangria.getInstancia();
                    FormRegistraSangria.CAIXA_CENTRAL = caixaSelecionado;
                    ChamarDialog.chamar(janela, TRUE);
                    setarCaixas();
                } else {
                    MensagemUtil.mensagemGrande("O caixa está fechado");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Follows the same flow as realizarSangria, but it is guarded by the suprimento permission and
     * passes the register through FormRegistraSuprimento.CAIXA_CENTRAL.
     */
    private void realizarSuprimento() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSuprimento()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (caixaSelecionado.getStatus()) {
                    janela = FormRegistraSuprimento.getInstancia();
                    FormRegistraSuprimento.CAIXA_CENTRAL = caixaSelecionado;
                    ChamarDialog.chamar(janela, TRUE);
                    setarCaixas();
                } else {
                    MensagemUtil.mensagemGrande("O caixa está fechado");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * calcularValorAtualizado runs on each linked account before display, so the VALOR R$ column
     * shows the recalculated value. clear followed by setData removes any rows left from a
     * previously clicked suprimento.
     */
    private void setarContasSuprimento(CaixaSuprimento suprimento) {
        suprimento.getCaixaSuprimentoContaReceber().stream().forEach(conta -> {
            conta.getContaReceber().calcularValorAtualizado();
        });
        tableModelCaixaSuprimentosContaReceber.clear();
        tableModelCaixaSuprimentosContaReceber.setData(suprimento.getCaixaSuprimentoContaReceber());
    }

    /**
     * The company setting picks the receipt layout: an A4 sheet when
     * getCaixaRecebimentoContaReciboFolhaA4 is true, bobina otherwise.
     */
    private void reimprimirComprovanteRecebimento() {
        int vwSelected = tbContasReceber.getSelectedRow();
        if (vwSelected > -1) {
            CaixaContaReceber registro = tableModelContaReceber.getValue(vwSelected);
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaRecebimentoContaReciboFolhaA4()) {
                ContaReceberImprimirRecibo.visualizarA4(registro);
            } else {
                ContaReceberImprimirRecibo.visualizarBobina(registro);
            }
        } else {
            MensagemUtil.mensagemGrande("Não existem registro selecionado " + vwSelected);
        }
    }

    private void setarContasSangria(CaixaSangria sangria) {
        tableModelCaixaSangriaContaPagar.clear();
        tableModelCaixaSangriaContaPagar.setData(sangria.getCaixasSangriaContaPagar());
    }

    /**
     * Needs the view permission and a closed register, meaning getStatus is false. On success,
     * CaixaImprimirRelatorioCupom.imprimir prints the closing cupom by register id.
     */
    private void imprimirCupomFechamento() throws HeadlessException {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (!caixaSelecionado.getStatus()) {
                    CaixaImprimirRelatorioCupom.imprimir(caixaSelecionado.getId());
                } else {
                    MensagemUtil.mensagemGrande("O caixa ainda está aberto, para imprimir o fechamento o caixa deve está fechado!");
                }
            } else {
                MensagemUtil.mensagemGrande("Não existem caixa selecionado " + vwSelected);
            }
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de visualização do caixa");
        }
    }

    /**
     * Passes the selected CaixaContaReceber to the shared FormCaixaContasRecebidas through
     * setarProdutosVenda, then chamar shows that dialog.
     */
    private void exibirContasRecebidas() throws HeadlessException {
        int vwSelected = tbContasReceber.getSelectedRow();
        if (vwSelected > -1) {
            CaixaContaReceber registro = tableModelContaReceber.getValue(vwSelected);
            janela = FormCaixaContasRecebidas.getInstancia();
            FormCaixaContasRecebidas.getInstancia().setarProdutosVenda(registro);
            ChamarDialog.chamar(janela, TRUE);
        } else {
            MensagemUtil.mensagemGrande("Não existem registro selecionado " + vwSelected);
        }
    }

    /**
     * Receiving an account needs the PDV receive permission and an open register. The selected
     * register is then handed on to buscarContasReceber.
     */
    private void receberConta() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaReceberContaPdv()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (caixaSelecionado.getStatus()) {
                    buscarContasReceber(caixaSelecionado);
                } else {
                    MensagemUtil.mensagemGrande("O caixa está fechado");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * The search dialog receives the register through its caixa field before chamar shows it.
     */
    private void buscarContasReceber(Caixa caixa) {
        ProcessandoRotina.exibir();
        janela = FormPesquisaContaReceberCaixa.getInstancia();
        FormPesquisaContaReceberCaixa.getInstancia().caixa = caixa;
        ChamarDialog.chamar(janela, TRUE);
    }

    /**
     * Totals can only be computed for a closed register. In the non-formal path, the shared
     * FormCaixaDetalhes gets totalizarCaixa set to TRUE and CAIXA_DETALHAR assigned before
     * setarDadosCaixa runs. The double-click path in tbCaixaMouseClicked assigns only
     * CAIXA_DETALHAR.
     */
    private void calcularTotaisDoCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaTotalizar()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                // Obtém o objeto 'Caixa' a partir da linha selecionada
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                if (!caixaSelecionado.getStatus()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
                        janela = FormCaixaFormal.getInstancia();
                        FormCaixaFormal.getInstancia().setarCaixa(caixaSelecionado, TRUE);
                        FormCaixaFormal.getInstancia().painelBotoes.setEnabled(FALSE);
                        ChamarDialog.chamar(janela, TRUE);
                    } else {
                        JDialog janelaCaixa = FormCaixaDetalhes.getInstancia();
                        FormCaixaDetalhes.getInstancia().totalizarCaixa = TRUE;
                        FormCaixaDetalhes.CAIXA_DETALHAR = caixaSelecionado;
                        FormCaixaDetalhes.getInstancia().setarDadosCaixa();
                        ChamarDialog.chamar(janelaCaixa, TRUE);
                    }
                } else {
                    MensagemUtil.mensagemGrande("O caixa ainda está aberto, não pode ser totalizado");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Loads only the tab now selected, using the register stored in caixa. Index 0 and any index
     * not listed load nothing. Tab 10 is only reset to an empty table and a zero total, because
     * its rows come from the Filtrar registros button.
     */
    private void setarDados() {
        ProcessandoRotina.exibir();
        switch (painelCaixas.getSelectedIndex()) {
            case 1:
                listarSuprimentos();
                break;
            case 2:
                listarSangrias();
                break;
            case 3:
                listarVendas();
                break;
            case 4:
                listarVendasDinheiro();
                break;
            case 5:
                listarVendasCartao();
                break;
            case 6:
                listarVendasCheque();
                break;
            case 7:
                listarVendasCredito();
                break;
            case 8:
                listarVendasOutros();
                break;
            case 9:
                listarContasReceber();
                break;
            case 10:
                // Clearing the rows keeps a result computed for an earlier register from showing
                // after another register has been clicked.
                txtTotalRegistros.setText("Total dos registros R$ 0,00");
                tableModelRegistrosFiltrados.clear();
                break;
            default:
                break;
        }
        ProcessandoRotina.fechar();
    }

    /**
     * Sangrias and suprimentos are queried on every visit to their tab, with no cache, so records
     * added through the sangria and suprimento dialogs appear on the next visit.
     */
    private void listarSangrias() {
        List<CaixaSangria> sangrias = caixaSangriaRepository.porCaixa(caixa);
        setarSangrias(sangrias);
    }

    private void listarSuprimentos() {
        List<CaixaSuprimento> suprimentos = caixaSuprimentoRepository.porCaixa(caixa);
        setarSuprimentos(suprimentos);
    }

    /**
     * Queries only while the cache is empty. The footer under this tab comes from totalizar, not
     * from summing the rows loaded here.
     */
    private void listarVendas() {
        if (vendas.isEmpty()) {
            vendas = vendaRepository.porCaixaFechada(caixa);
        }
        setarVendas(vendas);
    }

    /**
     * Keeps payments whose payment type has the NFe form DINHEIRO and whose sale is in state
     * FECHADA. Example: take a 50,00 cash payment on a closed sale, a 30,00 cheque on a closed
     * sale and a 20,00 cash payment on a sale in another state; only the 50,00 row remains.
     */
    private void listarVendasDinheiro() {
        if (vendasPagamentoPorCaixa.isEmpty()) {
            vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
        }

        List<VendaPagamento> lista = vendasPagamentoPorCaixa.stream()
                .filter(vp
                        -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        setarVendasDinheiro(lista);
    }

    /**
     * The two card forms are combined with OR inside parentheses, so the FECHADA test applies to
     * both. A debit payment of 80,00 and a credit payment of 120,00 on closed sales both appear,
     * in line with the card footer that totalizar builds from the credit and debit totals
     * together.
     */
    private void listarVendasCartao() {
        if (vendasPagamentoPorCaixa.isEmpty()) {
            vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
        }
        List<VendaPagamento> lista = vendasPagamentoPorCaixa.stream()
                .filter(vp
                        -> vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO))
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        setarVendaCartao(lista);
    }

    /**
     * Same filter as the cash tab, but for the form CHEQUE.
     */
    private void listarVendasCheque() {
        if (vendasPagamentoPorCaixa.isEmpty()) {
            vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
        }
        List<VendaPagamento> lista = vendasPagamentoPorCaixa.stream()
                .filter(vp
                        -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        setarVendasCheque(lista);
    }

    /**
     * The form CREDITO_LOJA feeds the Vendas crédito tab.
     */
    private void listarVendasCredito() {
        if (vendasPagamentoPorCaixa.isEmpty()) {
            vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
        }
        List<VendaPagamento> lista = vendasPagamentoPorCaixa.stream()
                .filter(vp
                        -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        setarVendasCredito(lista);
    }

    /**
     * The form OUTROS feeds the Outros tab.
     */
    private void listarVendasOutros() {
        if (vendasPagamentoPorCaixa.isEmpty()) {
            vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
        }
        List<VendaPagamento> lista = vendasPagamentoPorCaixa.stream()
                .filter(vp
                        -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .collect(Collectors.toList());
        setarVendasOutros(lista);
    }

    /**
     * Queried on every visit, like sangrias and suprimentos.
     */
    private void listarContasReceber() {
        List<CaixaContaReceber> lista = caixaContaReceberRepository.findAllByCaixa(caixa);
        setarContaReceber(lista);
    }

    /**
     * A single CaixaTotalizarNativo.contabilizar call by register id fills every summary label and
     * every tab footer. The footers therefore show these stored totals rather than sums of the
     * rows each tab loads later.
     */
    private void totalizar() {
        ProcessandoRotina.exibir();
        CaixaTotalizadoSQLNativo caixaTotalizador = CaixaTotalizarNativo.contabilizar(caixa.getId());
        lbVendasDinheiro.setText("R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalDinheiro()));
        lbSuprimento.setText("R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalSuprimentos()));
        lbSangrias.setText("R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalSangrias()));
        lbEntradasCaixa.setText("R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalDinheiro()));
        lbTotalEmCaixa.setText("R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotal()));
        txtTotalSangrias.setText("TOTAL SANGRIAS R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalSangrias()));
        txtTotalRecebimentos.setText("TOTAL CONTAS RECEBER R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalRecebimentos()));
        txtTotalSuprimentos.setText("TOTAL SUPRIMENTOS R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalSuprimentos()));
        txtTotalVendasOutros.setText("TOTAL VENDAS OUTROS R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalVendaOutros()));
        txtTotalVendasCredito.setText("TOTAL VENDAS CRÉDITO R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalVendaCreditoLoja()));
        txtTotalVendasCheque.setText("TOTAL VENDAS CHEQUE R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalVendaCheque()));
        txtTotalVendasDinheiro.setText("TOTAL VENDAS DINHEIRO R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalVendaDinheiro()));
        // The credit and debit card totals are added with BigDecimal.add before formatting, so
        // credit 120,00 and debit 80,00 make one card footer of 200,00.
        txtTotalVendasCartao.setText("TOTAL VENDAS CARTÃO R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalVendaCartaoCredito().add(caixaTotalizador.getTotalVendaCartaoDebito())));
        txtTotalVendas.setText("TOTAL DAS VENDAS R$ " + CampoUtil.converteBigDecimal2String(caixaTotalizador.getTotalVenda()));
        ProcessandoRotina.fechar();
    }

    /**
     * Builds the sales report for the selected register id and hands it to ExecutorRelatorio. It
     * needs only the view permission and works whether the register is open or closed.
     */
    private void imprimirRelacaoDeVendas() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                RelatorioVisualizarRelacaoVendasPorCaixa relacao = new RelatorioVisualizarRelacaoVendasPorCaixa(caixaSelecionado.getId());
                ExecutorRelatorio.executar(relacao);
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Same as imprimirRelacaoDeVendas, but with the cancelled-items report.
     */
    private void imprimirRelacaoDeCancelamentos() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                Caixa caixaSelecionado = tableModel.getValue(vwSelected);
                RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa relacao = new RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa(caixaSelecionado.getId());
                ExecutorRelatorio.executar(relacao);
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Answering yes to the prompt previews the comprovante; any other answer prints it straight
     * away.
     */
    private void imprimirComprovanteSuprimento() {
        int vwSelected = tbSuprimentos.getSelectedRow();
        if (vwSelected > -1) {
            CaixaSuprimento registro = tableModelSuprimentos.getValue(vwSelected);
            if (MensagemUtil.confirmacao("Visualizar comprovante antes da impressão ?")) {
                SuprimentoImprimirComprovante.visualizar(registro);
            } else {
                SuprimentoImprimirComprovante.imprimir(registro);
            }
        } else {
            MensagemUtil.mensagemGrande("Não existem registros selecionado " + vwSelected);
        }
    }

    /**
     * Offers the same preview-or-print choice for the selected sangria.
     */
    private void imprimirComprovanteSangria() {
        int vwSelected = tbSangria.getSelectedRow();
        if (vwSelected > -1) {
            CaixaSangria registro = tableModelSangrias.getValue(vwSelected);
            if (MensagemUtil.confirmacao("Visualizar comprovante antes da impressão ?")) {
                SangriaImprimirComprovante.visualizar(registro);
            } else {
                SangriaImprimirComprovante.imprimir(registro);
            }
        } else {
            MensagemUtil.mensagemGrande("Não existem registros selecionado " + vwSelected);
        }
    }

    /**
     * Reopening is guarded by the open-register permission. The selected row object goes straight
     * to CaixaReabrirCaixaFechado.reabrir.
     */
    private void reabrirCaixar() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
            int vwSelected = tbCaixa.getSelectedRow();
            if (vwSelected > -1) {
                Caixa caixa = tableModel.getValue(vwSelected);
                CaixaReabrirCaixaFechado.reabrir(caixa);
            } else {
                MensagemUtil.mensagemGrande("Selecione um caixa");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Filtering runs in a SwingWorker, and done fills the table and its footer on the event
     * thread. With no register selected or no payment type chosen, the result is an empty list and
     * the footer shows a total of zero.
     */
    private void filtrarRegistrosListados() {
        SwingWorker<List<VendaPagamento>, Void> worker = new SwingWorker<List<VendaPagamento>, Void>() {
            @Override
            protected List<VendaPagamento> doInBackground() throws Exception {
                // The indicator opened here is closed in done once the table has been filled.
                ProcessandoRotina.exibir("Filtrando registros");
                int vwSelected = tbCaixa.getSelectedRow();
                List<VendaPagamento> registros = new ArrayList<>();
                if (vwSelected > -1) {
                    // Obtém o objeto 'Caixa' a partir da linha selecionada
                    Caixa caixa = tableModel.getValue(vwSelected);
                    // The shared cache holds payments of the last clicked caixa; any other
                    // selected caixa is queried on its own.
                    Caixa caixaClicado = FormGerenciadorCaixa.this.caixa;
                    List<VendaPagamento> pagamentos;
                    // Equal ids mean the selected row is the register last clicked. Its cached
                    // payments are reused, or loaded into the cache first if it is empty. A
                    // different register gets a separate query that leaves the cache untouched.
                    if (caixaClicado == null || !caixa.getId().equals(caixaClicado.getId())) {
                        pagamentos = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
                    } else {
                        if (vendasPagamentoPorCaixa.isEmpty()) {
                            vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixaNativo(caixa);
                        }
                        pagamentos = vendasPagamentoPorCaixa;
                    }
                    // Payments are matched by the NFe form of the chosen payment type, not by the
                    // type itself. Every payment type that shares that form is therefore listed,
                    // always limited to closed sales.
                    TipoPagamento filtro = (TipoPagamento) txtTipoPagamento.getSelectedItem();
                    if (filtro != null) {
                        registros = pagamentos.stream()
                                .filter(vp
                                        -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe()
                                .equals(filtro.getFormaPagamento().getFormaNFe())
                                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                                .collect(Collectors.toList());
                    }
                }
                return registros;
            }

            @Override
            protected void done() {
                try {
                    List<VendaPagamento> registros = get();
                    tableModelRegistrosFiltrados.setData(registros);
                    // Sums valor starting from BigDecimal.ZERO, so an empty result totals zero;
                    // payments of 10,00 and 25,50 give 35,50.
                    BigDecimal total = registros.stream()
                            .map(VendaPagamento::getValor)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    // converteBigDecimal2StringMoedaReal formats the sum for this footer, while
                    // totalizar uses converteBigDecimal2String with its own R$ prefix.
                    txtTotalRegistros.setText("TOTAL DOS REGISTROS " + CampoUtil.converteBigDecimal2StringMoedaReal(total));
                    ProcessandoRotina.fechar();
                } catch (InterruptedException | ExecutionException ex) {
                    DialogExcecao.show(ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Chooses a printout for the sale behind the selected filtered payment. Orçamento sales go to
     * VendaImprimirOrcamento.chamarBobina, closed sales to VendaImprimirCupomPDV.visualizarBobina,
     * and any other sale only shows a message. done closes the processing indicator whichever
     * branch ran.
     */
    private void visualizarCupom() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                ProcessandoRotina.exibir("Filtrando registros");
                int vwSelected = tbRegistrosFiltrados.getSelectedRow();
                List<VendaPagamento> registros = new ArrayList<>();
                if (vwSelected > -1) {
                    VendaPagamento registro = tableModelRegistrosFiltrados.getValue(vwSelected);
                    // The orçamento test comes first, so an orçamento gets the budget printout
                    // whatever its mesa value or state.
                    if (registro.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                        VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                        impressora.chamarBobina(registro.getVenda());
                    } else {
                        // A mesa of "0" and any other mesa value both lead to the same cupom
                        // preview for a closed sale. They differ only in the branch taken for a
                        // sale that is not closed.
                        if (!registro.getVenda().getMesa().equals("0")) {
                            if (registro.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                                VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                                impressora.visualizarBobina(registro.getVenda());
                            } else {
                                if (registro.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                                    VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                                    impressora.chamarBobina(registro.getVenda());
                                } else {
                                    MensagemUtil.mensagemGrande("Venda com mesa ainda em andamento");
                                }
                            }
                        } else {
                            if (registro.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                                VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                                impressora.visualizarBobina(registro.getVenda());
                            } else {
                                MensagemUtil.mensagemGrande("Venda com mesa ainda em andamento");
                            }
                        }
                    }

                } else {
                    MensagemUtil.mensagemGrande("Selecione um registro!");
                }
                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
            }
        };
        worker.execute();
    }
}
