/*
 * Shows a customer's sales history and receivables in one Swing dialog. A search reads the filter
 * panel into a VendaFiltro, asks VendaRepository for the matching sales other than quotes, fills
 * the totals panel and then the sales table. Clicking a sale reloads it by id and fills the detail
 * tab with its fields, payments and sorted items. It also makes the sale's customer the shared
 * clienteFiltro, which reloads the receivables tab and narrows later sales searches. A popup menu
 * on the sales table reprints the selected sale, and a static field keeps one dialog instance that
 * every close path clears.
 */
package com.galrinia.formulario.cadastro.historico;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormContasReceber;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberVerificaVencimentos;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.comparator.VendaProdutoComparator;
import com.galrinia.relatorio.financeiro.RelatorioImpressaoCarneA4;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.repositorio.filtro.VendaPagamentoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.NFCEUtils;
import com.galrinia.util.VendaButtonImprimir;
import com.galrinia.util.VendaObservacaoButton;
import com.galrinia.util.cellrenderer.BooleanCellRenderer;
import com.galrinia.util.cellrenderer.ClienteCellRenderer;
import com.galrinia.util.cellrenderer.DateCellRenderer;
import com.galrinia.util.cellrenderer.EstadoVendaCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.LocalVendaCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.math.RoundingMode;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Reached through getInstancia. The three close paths (Escape, window closing and window closed)
 * all clear the static instance, so the next call builds a new dialog with empty tables and
 * default filters.
 */
public class FormHistorioCliente extends javax.swing.JDialog {

    //objetos de pesquisa
    public Cliente clienteFiltro;
    /**
     * Running sums rebuilt by somarVendasAvista and somarVendasCredito. They are fields rather
     * than locals because the forEach lambdas reassign them, which Java does not allow for local
     * variables. limparCampos also resets both to zero.
     */
    BigDecimal totalVendasCreditos = BigDecimal.ZERO;
    BigDecimal totalVendasAvista = BigDecimal.ZERO;
    /**
     * Holds the last sales filter built by getFiltro. listarCanceladas reuses whatever instance is
     * here, so its result depends on the filter inputs as they were at the last search.
     */
    VendaFiltro filtro;
    /**
     * Rebuilt from scratch on every getFiltroContaReceber call and kept only as the last value
     * built.
     */
    private ContaReceberFiltro filtroContaReceber;
    /**
     * Holds the customer search dialog opened by chamarFormPesquisaCliente. Every close path sets
     * it back to null.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. Escape, windowClosing and formWindowClosed each
     * set it back to null.
     */
    private static FormHistorioCliente formHistorioCliente;
    //serviços
    private VendaRepository vendaRepository;
    /**
     * The repositories are created in the constructor and shared by the list, detail and print
     * methods. listar replaces vendaRepository with a new instance before each search, so later
     * clicks and prints use that newer instance.
     */
    private ContaReceberRepository contaReceberRepository;
    private VendaPagamentoRepository vendaPagamentoRepository;
    private VendaProdutoRepository vendaProdutoRepository;

    /**
     * Creates the dialog on the first call and returns that same object on every later call, until
     * a close path nulls the field.
     */
    public static FormHistorioCliente getInstancia() {
        if (formHistorioCliente == null) {
            formHistorioCliente = new FormHistorioCliente();
        }
        return formHistorioCliente;
    }

    private AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    /**
     * The column spec is a comma list of Venda property paths, each optionally followed by a colon
     * and header text. Positions matter: 0 is the selection flag, 5 is the second id column that
     * carries the print button, and 13 is the observation column. The constructor sets widths and
     * editable flags for columns 0 to 16 by these positions, so inserting or removing a property
     * shifts every one of them.
     */
    final ObjectTableModel<Venda> tableModel = new ObjectTableModel(resolver, "selecionado,usuario.username:USUÁRIO,localVenda:LOCAL,estadoVenda,id:CÓD,id:#,caixa.id:CAIXA,descricao:CLIENTE/DESCRIÇÃO,valorComDescontosAcrecimos:VLR_TOTAL R$,valorDesconto:DESCONTO,valorTotalCusto:VLR_CUSTO,dtVenda:CRIAÇÃO,usuario.funcionario.nomeFantasia:VENDEDOR,observacao:OBSERVAÇÃO,totalServicos:SERVICOS,totalProdutos:PRODUTOS,valorAcrescimento:ACRÉSCIMOS");

    private AnnotationResolver resolverVendaPagamento = new AnnotationResolver(VendaPagamento.class);
    /**
     * Payment rows for the sale shown in the detail tab: the payment type id, the type name and
     * the amount.
     */
    final ObjectTableModel<VendaPagamento> tableModelVendaPagamento = new ObjectTableModel(resolverVendaPagamento, "tipoPagamento.id:ID,tipoPagamento.nome:PAG,valor:VLR");

    private AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);
    /**
     * Item rows for the selected sale. setarProdutosVenda fills it after sorting the items and
     * running the per-item calculations. setarProdutosVendaConta fills it straight from the sale's
     * own list.
     */
    final ObjectTableModel<VendaProduto> tableModelVendaProduto = new ObjectTableModel(resolverVendaProduto, "sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,valorTotalAcrescimosDesconto:VLR R$,valorComDescontoAcrescimosItem:VLR_UN,quantidade:QTDE,valorDesconto:Desconto,valorAcrescimos:Acréscimos,valorTotal:VLR_T R$,valorDescontoPorcentagem:%Descontos,valorAcrescimoPorcentagem:%Acréscimos");

    private AnnotationResolver resolverContaReceber = new AnnotationResolver(ContaReceber.class);
    /**
     * Receivables for the current clienteFiltro. The spec lists eighteen properties, but the
     * constructor sets widths only for columns 0 to 15, so parcela and valorPorExtenso keep the
     * default width.
     */
    private final ObjectTableModel<ContaReceber> tableModelContaReceber = new ObjectTableModel(resolverContaReceber, "selecionado,estado,tipoContaReceber.descricao:TIPO,tipoPagamento.nome:TIPO PAG,valorAtualizado:VLR_TOTAL R$,valor:VALOR_S_JUROS,valorJuros:JUROS,referencia:Referência,cliente:CLIENTE,dataVencimento:VENCIMENTO,descricao:DESCRIÇÃO,diasAtraso:ATRASO,id:CÓD,venda.id:VENDA,dataCriacao:CRIAÇÃO,dataRecebimento:RECEBIMENTO,parcela:Parcela,valorPorExtenso:Valor");
    private javax.swing.JButton btBuscarcliente;
    private javax.swing.JButton btFiltrarBuscar;
    private javax.swing.JButton btFiltrarLimpar;
    private UJComboBox cbEstado;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel jpDadosDependentes;
    private javax.swing.JPanel jpDadosPagamento;
    private javax.swing.JPanel jpDadosVenda;
    private javax.swing.JPanel jpProdutosVenda;
    private javax.swing.JLabel lbContasTotal;
    private javax.swing.JLabel lbContasVencidas;
    private javax.swing.JLabel lbcontasReceber;
    private javax.swing.JMenuItem menuItemReimprimirFaturas;
    private javax.swing.JMenuItem menuItemVisualizarCupomPDV;
    private javax.swing.JMenuItem menuItemVisualizarFolhaA4;
    private javax.swing.JPopupMenu menuPopVenda;
    private javax.swing.JPanel panelContasReceber;
    private javax.swing.JPanel panelTotalVendasCredito;
    private javax.swing.JPanel panelTotalVendasListada;
    private javax.swing.JPanel panelTotalVendasListada1;
    private javax.swing.JPanel panelVendas;
    private javax.swing.JPanel panelVendasDetalhada;
    private javax.swing.JTabbedPane tabPanel;
    private javax.swing.JTabbedPane tabPanelVendas;
    private javax.swing.JTable tbContasReceber;
    private javax.swing.JTable tbPagamentos;
    private javax.swing.JTable tbProdutosVenda;
    private javax.swing.JTable tbVendas;
    private javax.swing.JTextField txtAcrescimo;
    private javax.swing.JTextField txtCaixaVenda;
    private javax.swing.JTextField txtClienteVenda;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDataVenda;
    private javax.swing.JTextField txtDesconto;
    private javax.swing.JTextField txtEstadoVenda;
    private com.toedter.calendar.JDateChooser txtFiltroDataFim;
    private com.toedter.calendar.JDateChooser txtFiltroDataInicio;
    /**
     * Unlike the other components, this field is public and static. Every search, every
     * receivables load and the filter reset read or focus this one field.
     */
    public static javax.swing.JTextField txtFiltroNomeCliente;
    private javax.swing.JFormattedTextField txtFiltroValorVenda;
    private javax.swing.JTextField txtTotalCanceladas;
    private javax.swing.JTextField txtTotalCredito;
    private javax.swing.JTextField txtTotalListada;
    private javax.swing.JTextField txtUsuarioVenda;
    private javax.swing.JTextField txtValor;
    private javax.swing.JTextField txtValorPagamento;
    // End of variables declaration//GEN-END:variables

    public FormHistorioCliente() {

        // When the system parameters flag this station as the UniNFe server,
        // NFCEUtils.ativaUniNFePDV is called before any component is built.
        if (FormPrincipal.PARAMETRO_SISTEMA.getEstacaoServidorUninfe()) {
            NFCEUtils.ativaUniNFePDV();
        }

        // This must run before everything below, because every table, text field and combo used
        // afterwards is created inside it.
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Gives listarCanceladas a filter instance even before the first search has run.
        filtro = new VendaFiltro();

        contaReceberRepository = new ContaReceberRepository();

        vendaRepository = new VendaRepository();

        vendaPagamentoRepository = new VendaPagamentoRepository();

        vendaProdutoRepository = new VendaProdutoRepository();

        contaReceberRepository = new ContaReceberRepository();

        // With auto-resize off, the preferred widths set below are kept as given, and a horizontal
        // scroll bar appears once their sum exceeds the view width.
        tbVendas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRender();
        TableCellRenderer iconeRenderer = new EstadoVendaCellRender();
        TableCellRenderer localVendaRenderer = new LocalVendaCellRender();
        TableCellRenderer dataRenderer = new DateCellRenderer();
        TableCellRenderer selecionaRenderer = new BooleanCellRenderer();
        TableCellRenderer localDataRenderer = new LocalDateCellRenderer();

        tbVendas.setRowHeight(20);

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();

        // JTable looks up default renderers by the value class of each column. Columns whose class
        // has no entry of its own fall back to the renderer registered for Object.
        tbVendas.setDefaultRenderer(Date.class, dataRenderer);
        tbVendas.setDefaultRenderer(ELocalVenda.class, rendererMedio);
        tbVendas.setDefaultRenderer(Long.class, rendererMedio);
        tbVendas.setDefaultRenderer(Object.class, rendererMedio);
        // JTable keeps one renderer per class, so this second ELocalVenda registration replaces
        // the MyCellRendererLetraMedia set for that class a few lines above.
        tbVendas.setDefaultRenderer(ELocalVenda.class, localVendaRenderer);
        tbVendas.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        tbVendas.setDefaultRenderer(EEstadoVendaEnun.class, iconeRenderer);
        tbVendas.setDefaultRenderer(Boolean.class, selecionaRenderer);

        // Widths are set only after setModel, because installing a model recreates the table's
        // columns and would discard any widths set earlier. The other three tables keep the same
        // order.
        tbVendas.setModel(tableModel);

        // These indexes follow the tableModel spec: 0 is the selection flag, 7 is
        // client/description at 200 and 13 is observation at 150. All 17 columns (0 to 16) get a
        // width, so removing a property from the spec makes getColumn(16) throw.
        tbVendas.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbVendas.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbVendas.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbVendas.getColumnModel().getColumn(3).setPreferredWidth(20);
        tbVendas.getColumnModel().getColumn(4).setPreferredWidth(80);
        tbVendas.getColumnModel().getColumn(5).setPreferredWidth(30);
        tbVendas.getColumnModel().getColumn(6).setPreferredWidth(80);
        tbVendas.getColumnModel().getColumn(7).setPreferredWidth(200);
        tbVendas.getColumnModel().getColumn(8).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(9).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(10).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(11).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(12).setPreferredWidth(110);
        tbVendas.getColumnModel().getColumn(13).setPreferredWidth(150);
        tbVendas.getColumnModel().getColumn(14).setPreferredWidth(100);
        tbVendas.getColumnModel().getColumn(15).setPreferredWidth(100);
        tbVendas.getColumnModel().getColumn(16).setPreferredWidth(100);

        // Both helpers receive fixed column indexes, 5 and 13. These must match the '#' id and
        // OBSERVAÇÃO positions in the spec, and the editable flags set just below.
        new VendaButtonImprimir(new VendaRepository(), tbVendas, 5);

        new VendaObservacaoButton(tbVendas, 13);

        // Only columns 0, 5 and 13 accept edits; every other sales cell is read-only.
        tableModel.setColEditable(0, true);
        tableModel.setColEditable(5, true);
        tableModel.setColEditable(13, true);

        // Single selection gives getSelectedRow one unambiguous row for the click handler and for
        // the three popup actions.
        tbVendas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbProdutosVenda.setRowHeight(20);

        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);

        tbProdutosVenda.setModel(tableModelVendaProduto);

        // All eleven item columns get a width, with the description column widest at 325.
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(6).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(7).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(8).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(9).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(10).setPreferredWidth(70);

        // The payment and receivables tables use the plain MyCellRenderer and MoedaCellRender. The
        // sales and item tables use the medium-font variants instead.
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbPagamentos.setModel(tableModelVendaPagamento);
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(80);
        tbPagamentos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tbContasReceber.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbContasReceber.setRowHeight(25);
        TableCellRenderer localDateTime = new LocalDateTimeCellRenderer();
        TableCellRenderer clienteRenderer = new ClienteCellRenderer();
        tbContasReceber.setDefaultRenderer(LocalDate.class, localDataRenderer);
        tbContasReceber.setDefaultRenderer(Cliente.class, clienteRenderer);
        tbContasReceber.setDefaultRenderer(LocalDateTime.class, localDateTime);
        tbContasReceber.setDefaultRenderer(Long.class, renderer);
        tbContasReceber.setDefaultRenderer(Object.class, renderer);
        tbContasReceber.setDefaultRenderer(Integer.class, renderer);
        tbContasReceber.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Receivable states (EEstadoConta) are drawn by the same EstadoVendaCellRender instance
        // used for sale states.
        tbContasReceber.setDefaultRenderer(EEstadoConta.class, iconeRenderer);
        tbContasReceber.setDefaultRenderer(Boolean.class, selecionaRenderer);

        // Editability is kept in the model, so setting it before setModel takes effect. Only the
        // selection flag in column 0 can be edited.
        tableModelContaReceber.setColEditable(0, true);

        tbContasReceber.setModel(tableModelContaReceber);

        tbContasReceber.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbContasReceber.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbContasReceber.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(8).setPreferredWidth(250);
        tbContasReceber.getColumnModel().getColumn(9).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(10).setPreferredWidth(250);
        tbContasReceber.getColumnModel().getColumn(11).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(12).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(13).setPreferredWidth(100);
        tbContasReceber.getColumnModel().getColumn(14).setPreferredWidth(110);
        tbContasReceber.getColumnModel().getColumn(15).setPreferredWidth(110);

        // Escape is bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so it closes the dialog
        // whichever child has focus. The dialog is undecorated and has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The search dialog reference and the singleton are cleared before dispose, so
                // getInstancia builds a new dialog next time. fecharConexoesDB is called only on
                // this path.
                janela = null;
                formHistorioCliente = null;
                fecharConexoesDB();
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Close requests from the window system take the same reset as Escape, but without
        // fecharConexoesDB. formWindowClosed repeats the reset once dispose completes.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formHistorioCliente = null;
                dispose();
            }
        });

        // The state combo is filled before the first search, so getFiltro always finds either null
        // or an EEstadoVendaEnun to cast.
        popularEstadoVenda();

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout, in absolute pixels inside jInternalFrame1. The filter panel sits at
        // (0,0) and the totals panel at (560,0). Below them, at (0,150), a tab pane holds the
        // sales list, the sale detail and the receivables.
        menuPopVenda = new javax.swing.JPopupMenu();
        menuItemVisualizarCupomPDV = new javax.swing.JMenuItem();
        menuItemVisualizarFolhaA4 = new javax.swing.JMenuItem();
        menuItemReimprimirFaturas = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        tabPanel = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        tabPanelVendas = new javax.swing.JTabbedPane();
        panelVendas = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbVendas = new javax.swing.JTable();
        panelVendasDetalhada = new javax.swing.JPanel();
        jpDadosPagamento = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtValorPagamento = new javax.swing.JTextField();
        jpDadosVenda = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDataVenda = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtDesconto = new javax.swing.JTextField();
        txtAcrescimo = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();
        txtEstadoVenda = new javax.swing.JTextField();
        jpDadosDependentes = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtClienteVenda = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtCaixaVenda = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtUsuarioVenda = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jpProdutosVenda = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutosVenda = new javax.swing.JTable();
        panelContasReceber = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        tbContasReceber = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtFiltroNomeCliente = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtFiltroDataInicio = new com.toedter.calendar.JDateChooser();
        txtFiltroDataFim = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        btFiltrarLimpar = new javax.swing.JButton();
        jLabel14 = new javax.swing.JLabel();
        btBuscarcliente = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        txtFiltroValorVenda = new javax.swing.JFormattedTextField();
        btFiltrarBuscar = new javax.swing.JButton();
        cbEstado = new UJComboBox();
        jPanel8 = new javax.swing.JPanel();
        panelTotalVendasListada = new javax.swing.JPanel();
        txtTotalListada = new javax.swing.JTextField();
        panelTotalVendasCredito = new javax.swing.JPanel();
        txtTotalCredito = new javax.swing.JTextField();
        panelTotalVendasListada1 = new javax.swing.JPanel();
        txtTotalCanceladas = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        lbContasTotal = new javax.swing.JLabel();
        lbContasVencidas = new javax.swing.JLabel();
        lbcontasReceber = new javax.swing.JLabel();

        // The three popup entries act on the sales table's selected row, and the popup is attached
        // only to that table.
        menuItemVisualizarCupomPDV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/search.png"))); // NOI18N
        menuItemVisualizarCupomPDV.setText("Visulizar cupom PDV");
        menuItemVisualizarCupomPDV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVisualizarCupomPDVActionPerformed(evt);
            }
        });
        menuPopVenda.add(menuItemVisualizarCupomPDV);

        menuItemVisualizarFolhaA4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png"))); // NOI18N
        menuItemVisualizarFolhaA4.setText("Impressão Folha A4");
        menuItemVisualizarFolhaA4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVisualizarFolhaA4ActionPerformed(evt);
            }
        });
        menuPopVenda.add(menuItemVisualizarFolhaA4);

        menuItemReimprimirFaturas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/vcard_edit.png"))); // NOI18N
        menuItemReimprimirFaturas.setText("Reimprimir faturas / notas promissórias");
        menuItemReimprimirFaturas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReimprimirFaturasActionPerformed(evt);
            }
        });
        menuPopVenda.add(menuItemReimprimirFaturas);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PAINEL DE VENDAS REALIZADAS");
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jInternalFrame1.setTitle("Histórico de clientes");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelVendas.setLayout(new java.awt.BorderLayout());

        // This four-column placeholder model is replaced by tableModel in the constructor before
        // the dialog is shown; tbContasReceber gets the same treatment.
        tbVendas.setModel(new javax.swing.table.DefaultTableModel(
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
        // Right-clicking the sales table opens menuPopVenda with the three reprint actions.
        tbVendas.setComponentPopupMenu(menuPopVenda);
        tbVendas.getTableHeader().setReorderingAllowed(false);
        tbVendas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendasMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbVendas);

        panelVendas.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        tabPanelVendas.addTab("Vendas", panelVendas);

        panelVendasDetalhada.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelVendasDetalhada.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jpDadosPagamento.setBorder(javax.swing.BorderFactory.createTitledBorder("Pagamento da venda"));
        jpDadosPagamento.setLayout(new java.awt.GridLayout(2, 1));

        jLabel3.setText("Valor pagamento R$");
        jpDadosPagamento.add(jLabel3);

        txtValorPagamento.setEditable(false);
        txtValorPagamento.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPagamento.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosPagamento.add(txtValorPagamento);

        panelVendasDetalhada.add(jpDadosPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(785, 10, 270, 60));

        jpDadosVenda.setBorder(javax.swing.BorderFactory.createTitledBorder("Informações da venda"));
        jpDadosVenda.setLayout(new java.awt.GridLayout(6, 2));

        jLabel7.setText("Código");
        jpDadosVenda.add(jLabel7);

        jLabel8.setText("Data da venda");
        jpDadosVenda.add(jLabel8);

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosVenda.add(txtCodigo);

        txtDataVenda.setEditable(false);
        txtDataVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtDataVenda.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosVenda.add(txtDataVenda);

        jLabel9.setText("Descontos");
        jpDadosVenda.add(jLabel9);

        jLabel10.setText("Acréscimos");
        jpDadosVenda.add(jLabel10);

        txtDesconto.setEditable(false);
        txtDesconto.setBackground(new java.awt.Color(255, 255, 204));
        txtDesconto.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosVenda.add(txtDesconto);

        txtAcrescimo.setEditable(false);
        txtAcrescimo.setBackground(new java.awt.Color(255, 255, 204));
        txtAcrescimo.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosVenda.add(txtAcrescimo);

        jLabel11.setText("Valor R$");
        jpDadosVenda.add(jLabel11);

        jLabel12.setText("Estado da venda");
        jpDadosVenda.add(jLabel12);

        txtValor.setEditable(false);
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 51), 2));
        jpDadosVenda.add(txtValor);

        txtEstadoVenda.setEditable(false);
        txtEstadoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtEstadoVenda.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosVenda.add(txtEstadoVenda);

        panelVendasDetalhada.add(jpDadosVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 360, 140));

        jpDadosDependentes.setBorder(javax.swing.BorderFactory.createTitledBorder("Dependentes da venda"));
        jpDadosDependentes.setLayout(new java.awt.GridLayout(6, 1));

        jLabel4.setText("Cliente da venda");
        jpDadosDependentes.add(jLabel4);

        txtClienteVenda.setEditable(false);
        txtClienteVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtClienteVenda.setFont(new java.awt.Font("Droid Sans", 1, 14));
        jpDadosDependentes.add(txtClienteVenda);

        jLabel5.setText("Caixa da venda");
        jpDadosDependentes.add(jLabel5);

        txtCaixaVenda.setEditable(false);
        txtCaixaVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtCaixaVenda.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosDependentes.add(txtCaixaVenda);

        jLabel6.setText("Usuário");
        jpDadosDependentes.add(jLabel6);

        txtUsuarioVenda.setEditable(false);
        txtUsuarioVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuarioVenda.setFont(new java.awt.Font("Droid Sans", 0, 14));
        jpDadosDependentes.add(txtUsuarioVenda);

        panelVendasDetalhada.add(jpDadosDependentes, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 10, 410, 140));

        jPanel2.setLayout(new java.awt.BorderLayout());

        tbPagamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(tbPagamentos);

        jPanel2.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        panelVendasDetalhada.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(785, 70, 270, 80));

        jpProdutosVenda.setBorder(javax.swing.BorderFactory.createTitledBorder("Produtos da venda"));
        jpProdutosVenda.setLayout(new javax.swing.BoxLayout(jpProdutosVenda, javax.swing.BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        jTabbedPane1.addTab("Itens da venda selecionada", jpProdutosVenda);

        panelVendasDetalhada.add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 1060, 310));

        tabPanelVendas.addTab("Venda detalhada", panelVendasDetalhada);

        jPanel3.add(tabPanelVendas);

        tabPanel.addTab("Registro de vendas", jPanel3);

        panelContasReceber.setLayout(new java.awt.BorderLayout());

        tbContasReceber.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane4.setViewportView(tbContasReceber);

        panelContasReceber.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        tabPanel.addTab("Contas a receber", panelContasReceber);

        jInternalFrame1.getContentPane().add(tabPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 1062, 520));

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtrar registros"));
        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Cliente");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 15, 150, -1));

        txtFiltroNomeCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroNomeCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeClienteKeyPressed(evt);
            }
        });
        jPanel7.add(txtFiltroNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 380, 20));

        jLabel2.setText("Valor da venda");
        jPanel7.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 90, -1, -1));

        // Both dates are entered as day/month/year. The start chooser sits under 'Data maior que'
        // and feeds setDtVendaInicialMaior; the end chooser sits under 'Data menor que' and feeds
        // setDtVenda.
        txtFiltroDataInicio.setDateFormatString("dd/MM/yyyy");
        jPanel7.add(txtFiltroDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 70, 120, -1));

        txtFiltroDataFim.setDateFormatString("dd/MM/yyyy");
        jPanel7.add(txtFiltroDataFim, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 70, 120, 20));

        jLabel13.setText("Data menor que");
        jPanel7.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 50, -1, -1));

        btFiltrarLimpar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/table_lightning.png"))); // NOI18N
        btFiltrarLimpar.setText("Limpar filtros");
        btFiltrarLimpar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        btFiltrarLimpar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btFiltrarLimpar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarLimparActionPerformed(evt);
            }
        });
        jPanel7.add(btFiltrarLimpar, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 90, 135, 20));

        jLabel14.setText("Estado da venda");
        jPanel7.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 50, -1, -1));

        btBuscarcliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/search.png"))); // NOI18N
        btBuscarcliente.setText("Buscar cliente");
        btBuscarcliente.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        btBuscarcliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btBuscarcliente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btBuscarcliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarclienteActionPerformed(evt);
            }
        });
        jPanel7.add(btBuscarcliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 30, 170, 20));

        jLabel15.setText("Data maior que");
        jPanel7.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, -1, -1));

        txtFiltroValorVenda.setBackground(new java.awt.Color(255, 255, 204));
        // A two-decimal formatter. getFiltro reads the raw text and swaps the comma for a dot
        // before parsing, so '12,50' becomes 12.50.
        txtFiltroValorVenda.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtFiltroValorVenda.setText("0,0");
        txtFiltroValorVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroValorVendaKeyPressed(evt);
            }
        });
        jPanel7.add(txtFiltroValorVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 240, -1));

        btFiltrarBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png"))); // NOI18N
        btFiltrarBuscar.setText("Filtrar");
        btFiltrarBuscar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        btFiltrarBuscar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btFiltrarBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarBuscarActionPerformed(evt);
            }
        });
        jPanel7.add(btFiltrarBuscar, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 70, 135, 20));
        // The combo is created empty here; popularEstadoVenda fills it from the constructor.
        jPanel7.add(cbEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 70, 150, -1));

        jInternalFrame1.getContentPane().add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 560, 150));

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("Totalizadores")));
        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTotalVendasListada.setBorder(javax.swing.BorderFactory.createTitledBorder("Total das vendas listadas"));
        panelTotalVendasListada.setLayout(new java.awt.BorderLayout());

        txtTotalListada.setBackground(new java.awt.Color(153, 255, 255));
        txtTotalListada.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        txtTotalListada.setText("0,00");
        panelTotalVendasListada.add(txtTotalListada, java.awt.BorderLayout.CENTER);

        jPanel8.add(panelTotalVendasListada, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 240, 60));

        panelTotalVendasCredito.setBorder(javax.swing.BorderFactory.createTitledBorder("Total das vendas crédito"));
        panelTotalVendasCredito.setLayout(new java.awt.BorderLayout());

        txtTotalCredito.setBackground(new java.awt.Color(255, 255, 204));
        txtTotalCredito.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        txtTotalCredito.setText("0,00");
        panelTotalVendasCredito.add(txtTotalCredito, java.awt.BorderLayout.CENTER);

        jPanel8.add(panelTotalVendasCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 20, 240, 60));

        panelTotalVendasListada1.setBorder(javax.swing.BorderFactory.createTitledBorder("Total das vendas canceladas"));
        panelTotalVendasListada1.setLayout(new java.awt.BorderLayout());

        txtTotalCanceladas.setBackground(new java.awt.Color(0, 0, 153));
        txtTotalCanceladas.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        txtTotalCanceladas.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalCanceladas.setText("0,00");
        panelTotalVendasListada1.add(txtTotalCanceladas, java.awt.BorderLayout.CENTER);

        jPanel8.add(panelTotalVendasListada1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 240, 60));

        jPanel1.setLayout(new java.awt.GridLayout(3, 1));

        lbContasTotal.setForeground(new java.awt.Color(0, 102, 255));
        lbContasTotal.setText("Contas receber");
        jPanel1.add(lbContasTotal);

        lbContasVencidas.setForeground(new java.awt.Color(255, 51, 51));
        lbContasVencidas.setText("Contas vencidas");
        jPanel1.add(lbContasVencidas);

        lbcontasReceber.setText("Contas a receber");
        jPanel1.add(lbcontasReceber);

        jPanel8.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 80, 240, 60));

        jInternalFrame1.getContentPane().add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 0, 500, 150));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A single click loads the clicked sale's details and its customer's receivables. A double
     * click also delivers a first mouseClicked with count 1, so it loads as well.
     */
    private void tbVendasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbVendasMouseClicked
        if (evt.getClickCount() == 1) {
            pegaVendaSelecionada();
        }
    }//GEN-LAST:event_tbVendasMouseClicked

    /**
     * Runs after dispose under DISPOSE_ON_CLOSE and repeats the singleton reset, so a dialog
     * closed by any route is rebuilt on the next getInstancia.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        janela = null;
        formHistorioCliente = null;
    }//GEN-LAST:event_formWindowClosed

    private void menuItemVisualizarCupomPDVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVisualizarCupomPDVActionPerformed
        visualizarCupomPDV();
    }//GEN-LAST:event_menuItemVisualizarCupomPDVActionPerformed

    private void menuItemVisualizarFolhaA4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVisualizarFolhaA4ActionPerformed
        visualizarFolhaA4();
    }//GEN-LAST:event_menuItemVisualizarFolhaA4ActionPerformed

    private void menuItemReimprimirFaturasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemReimprimirFaturasActionPerformed
        imprimirFaturas();
    }//GEN-LAST:event_menuItemReimprimirFaturasActionPerformed

    /**
     * Enter in the name field runs the same search as the Filtrar button.
     */
    private void txtFiltroNomeClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarVendas();
        }
    }//GEN-LAST:event_txtFiltroNomeClienteKeyPressed

    /**
     * Resets only the filter inputs; the tables keep their rows until the next search.
     */
    private void btFiltrarLimparActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFiltrarLimparActionPerformed
        limparCamposFiltro();
    }//GEN-LAST:event_btFiltrarLimparActionPerformed

    /**
     * Enter in the value field also runs the search.
     */
    private void txtFiltroValorVendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroValorVendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarVendas();
        }
    }//GEN-LAST:event_txtFiltroValorVendaKeyPressed

    private void btBuscarclienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarclienteActionPerformed
        chamarFormPesquisaCliente();
    }//GEN-LAST:event_btBuscarclienteActionPerformed

    private void btFiltrarBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFiltrarBuscarActionPerformed
        setarVendas();
    }//GEN-LAST:event_btFiltrarBuscarActionPerformed

    private void chamarFormPesquisaCliente() {
        janela = FormPesquisaClienteHistoricoCliente.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Sets clienteFiltro to the given customer, null included, and reloads the receivables tab for
     * it. getFiltro also reads clienteFiltro, so this call changes the next sales search too. With
     * null, the receivables are filtered by the typed name instead.
     */
    public void setarContasReceber(Cliente cliente) {
        clienteFiltro = cliente;
        List<ContaReceber> lista = listarContasReceber();
        tableModelContaReceber.clear();
        tableModelContaReceber.setData(lista);
        txtFiltroNomeCliente.grabFocus();
        somaValoresContasFiltradas(lista);
    }

    /**
     * Item 0 is null so the user can clear the state filter. The rest are all EEstadoVendaEnun
     * constants in declaration order.
     */
    private void popularEstadoVenda() {
        cbEstado.removeAllItems();
        cbEstado.addItem(null);
        List<EEstadoVendaEnun> estadosVenda = Arrays.asList(EEstadoVendaEnun.values());
        estadosVenda.stream().forEach((estado) -> {
            cbEstado.addItem(estado);
        });
    }

    /**
     * Computes three sums of valorAtualizado: overdue accounts (VENCIDA), pending accounts
     * (PENDENTE) and every non-null account whatever its state. For example, VENCIDA 100.00,
     * PENDENTE 50.00 and one account in another state at 30.00 give 100.00, 50.00 and 180.00. An
     * empty list shows 0.00 in all three labels.
     */
    private void somaValoresContasFiltradas(List<ContaReceber> contas) {
        BigDecimal totalVencidas = contas.stream()
                .filter(c -> c.getEstado().equals(EEstadoConta.VENCIDA))
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalPendentes = contas.stream()
                .filter(c -> c.getEstado().equals(EEstadoConta.PENDENTE))
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalGeral = contas.stream()
                .filter(c -> c != null)
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // RoundingMode.UP rounds away from zero: 10.001
        // becomes 10.01 and -10.001 becomes -10.01. The same mode is used for every amount shown
        // on this form.
        lbContasVencidas.setText("Contas Vencidas R$ " + totalVencidas.setScale(2, RoundingMode.UP));
        lbcontasReceber.setText("Contas Receber R$ " + totalPendentes.setScale(2, RoundingMode.UP));
        lbContasTotal.setText("Total das contas R$ " + totalGeral.setScale(2, RoundingMode.UP));
    }

    /**
     * Runs the search, updates the totals from the result, then replaces the sales rows. The
     * detail tab and the receivables tab are left as they were.
     */
    public void setarVendas() {
        List<Venda> vendas = listar();
        somaValoresFiltradas(vendas);
        tableModel.setData(vendas);
        txtFiltroNomeCliente.grabFocus();
    }

    /**
     * The listed total counts only FECHADA sales and the cancelled total only CANCELADA ones, both
     * summed from valorComDescontosAcrecimos. The credit total from somarVendasCredito covers
     * every listed sale whatever its state.
     */
    private void somaValoresFiltradas(List<Venda> vendas) {
        // Placeholder text is set first. somarVendasCredito then overwrites the credit field, and
        // the end of this method overwrites the listed field.
        txtTotalListada.setText("R$ 0,00");
        txtTotalCredito.setText("R$ 0,00");

        // This call only refreshes the totalVendasAvista field; nothing on the form displays that
        // value.
        somarVendasAvista(vendas);

        somarVendasCredito(vendas);

        BigDecimal totalGeral = vendas.stream()
                .filter(v -> v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(Venda::getValorComDescontosAcrecimos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalCanceladas = vendas.stream()
                .filter(v -> v.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA))
                .map(Venda::getValorComDescontosAcrecimos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        txtTotalCanceladas.setText("R$ " + totalCanceladas.setScale(2, RoundingMode.UP));
        txtTotalListada.setText("R$ " + totalGeral.setScale(2, RoundingMode.UP));
    }

    /**
     * Loads the items from the repository rather than from the sale object and sorts them with
     * VendaProdutoComparator. It then runs the three per-item calculations, in this order, on
     * every item before handing the list to the table.
     */
    public void setarProdutosVenda(Venda venda) {
        List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
        VendaProdutoComparator comparator = new VendaProdutoComparator();
        Collections.sort(produtos, comparator);
        produtos.stream().forEach(produto -> {
            produto.calcaularPorcentagemDescontoAcrescimo();
            produto.processarDescontoAcrescimos();
            produto.calculaDesconto();
        });
        tableModelVendaProduto.setData(produtos);
    }

    /**
     * Payments are read fresh from the repository for the given sale, not from the sale's own
     * list.
     */
    public void setarListaPagamentosVenda(Venda venda) {
        List<VendaPagamento> pagamentos = vendaPagamentoRepository.porVenda(venda);
        tableModelVendaPagamento.setData(pagamentos);
    }

    //-------METODOS LISTAR
    public List<Venda> listar() {
        // A new repository is created on every search and stored in the field, replacing the one
        // used afterwards by clicks and prints.
        vendaRepository = new VendaRepository();
        List<Venda> list = new ArrayList();
        // This local variable shadows the field, but getFiltro has already stored the same
        // instance in the field.
        VendaFiltro filtro = getFiltro();
        // Quotes (ORCAMENTO) are excluded from this list whatever the other filters say.
        filtro.setTipoVendaDiferente(ETipoVenda.ORCAMENTO);
        // A non-blank name is re-applied in upper case, overriding the raw text getFiltro set.
        // When a customer is also chosen, both the customer and this description go to the query.
        // A blank name leaves the description as getFiltro left it.
        if (txtFiltroNomeCliente.getText().trim().length() > 0) {
            filtro.setDescricao(txtFiltroNomeCliente.getText().toUpperCase());
        }
        // A failing query is logged through ErroERPUtil and the empty list is returned, so the
        // table shows no rows and no message appears.
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        list.stream().forEach(v -> {
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
        });

        return list;
    }

    /**
     * Returns the payments for one caixa. Errors are logged and produce an empty list.
     */
    public List<VendaPagamento> listarVendasPagamentos(Caixa caixa) {
        List<VendaPagamento> list = new ArrayList();
        VendaPagamentoFiltro filtro = new VendaPagamentoFiltro();
        filtro.setCaixa(caixa);
        try {
            list = vendaPagamentoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Returns the sales since local midnight today, leaving out sales still in ANDAMENTO and
     * quotes.
     */
    public List<Venda> listarVendasDoDia() {
        Date dataDia = new Date();
        dataDia.setHours(0);
        dataDia.setMinutes(0);
        dataDia.setSeconds(0);
        List<Venda> list = new ArrayList();
        VendaFiltro filtro = new VendaFiltro();
        filtro.setDtVendaInicialMaior(dataDia);
        filtro.setEstadoVendaDiferente(EEstadoVendaEnun.ANDAMENTO);
        filtro.setTipoVendaDiferente(ETipoVenda.ORCAMENTO);
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        list.stream().forEach(v -> {
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
        });
        return list;
    }

    /**
     * Returns sales in any state except ANDAMENTO that have no customer. Unlike listarVendasDoDia,
     * it does not exclude quotes.
     */
    public List<Venda> listarVendasSemCliente() {
        List<Venda> list = new ArrayList();
        VendaFiltro filtro = new VendaFiltro();
        filtro.setEstadoVendaDiferente(EEstadoVendaEnun.ANDAMENTO);
        filtro.setComCliente(Boolean.FALSE);
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        list.stream().forEach(v -> {
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
        });
        return list;
    }

    /**
     * Same as listarVendasSemCliente, but comCliente is TRUE, so only sales with a customer come
     * back.
     */
    public List<Venda> listarVendasComCliente() {
        List<Venda> list = new ArrayList();
        VendaFiltro filtro = new VendaFiltro();
        filtro.setEstadoVendaDiferente(EEstadoVendaEnun.ANDAMENTO);
        filtro.setComCliente(Boolean.TRUE);
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        list.stream().forEach(v -> {
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
        });
        return list;
    }

    //-------METODOS LISTAR
    public List<Venda> listarOrcamentos() {
        // Returns the sales whose state is ANDAMENTO, with no type, customer or date restriction.
        List<Venda> list = new ArrayList();
        VendaFiltro filtro = new VendaFiltro();
        filtro.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        list.stream().forEach(v -> {
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
        });
        return list;
    }

    //-------METODOS LISTAR
    public List<Venda> listarCanceladas() {
        List<Venda> list = new ArrayList();
        // Sets CANCELADA on the shared field itself, so the state stays on that instance until
        // getFiltro builds a new one. The customer, name, value and date criteria from the last
        // search still apply.
        filtro.setEstadoVenda(EEstadoVendaEnun.CANCELADA);
        try {
            list = vendaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        list.stream().forEach(v -> {
            v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
        });
        return list;
    }

    public List<Venda> listarCredito() {
        return vendaRepository.filtradosCredito(100);
    }

    /**
     * Builds a fresh filter from the form on each call and stores it in the field. A chosen
     * customer takes precedence over the name text; otherwise the raw name text, possibly empty,
     * becomes the description.
     */
    public VendaFiltro getFiltro() {
        filtro = new VendaFiltro();
        if (clienteFiltroSetado()) {
            filtro.setCliente(clienteFiltro);
        } else {
            filtro.setDescricao(txtFiltroNomeCliente.getText());
        }
        try {
            // Text that does not parse leaves the value criterion unset. An empty field is one
            // case, and so is '1.234,56', which becomes '1.234.56'. The default '0,0' parses to
            // 0.0 and is sent as a value.
            filtro.setValorVenda(new BigDecimal(txtFiltroValorVenda.getText().replace(",", ".")));
        } catch (NumberFormatException e) {
        }
        // A cleared date chooser returns null, which is passed on as is.
        filtro.setDtVendaInicialMaior(txtFiltroDataInicio.getDate());
        filtro.setDtVenda(txtFiltroDataFim.getDate());
        // The null first item of the combo passes null, meaning no state restriction.
        filtro.setEstadoVenda((EEstadoVendaEnun) cbEstado.getSelectedItem());
        return filtro;
    }

    /**
     * Sets both the typed name and clienteFiltro, even when clienteFiltro is null.
     */
    public ContaReceberFiltro getFiltroContaReceber() {
        filtroContaReceber = new ContaReceberFiltro();

        filtroContaReceber.setNomeCliente(txtFiltroNomeCliente.getText());

        filtroContaReceber.setCliente(clienteFiltro);

        return filtroContaReceber;
    }

    public boolean clienteFiltroSetado() {
        Boolean retorno = Boolean.FALSE;
        if (clienteFiltro != null) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * getFiltroContaReceber already sets the customer and the name. The checks below set them
     * again, and their net effect is that the typed name is applied whenever no customer is
     * chosen. Results, including the empty list left by a failed query, pass through
     * ContaReceberVerificaVencimentos.verificar before being returned.
     */
    public List<ContaReceber> listarContasReceber() {
        List<ContaReceber> list = new ArrayList();
        ContaReceberFiltro filtro = getFiltroContaReceber();
        if (clienteFiltroSetado()) {
            filtro.setCliente(clienteFiltro);
        }
        if (txtFiltroNomeCliente.getText().trim() != null && clienteFiltro == null) {
            filtro.setNomeCliente(txtFiltroNomeCliente.getText());
        }
        try {
            list = contaReceberRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return ContaReceberVerificaVencimentos.verificar(list);
    }

    /**
     * Reads the sale's own item list instead of querying. Any exception while reading it is
     * logged, and an empty list is returned.
     */
    public List<VendaProduto> listarProdutosVenda(Venda venda) {
        List<VendaProduto> list = new ArrayList();
        try {
            list = venda.getVendaProdutoList();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Same pattern for the sale's own payment list.
     */
    public List<VendaPagamento> listarPagamentosVenda(Venda venda) {
        List<VendaPagamento> list = new ArrayList();
        try {
            list = venda.getVendaPagamentoList();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Sums getValorAvista over every given sale regardless of state, starting again from zero on
     * each call.
     */
    public void somarVendasAvista(List<Venda> vendasFiltradas) {
        totalVendasAvista = BigDecimal.ZERO;
        vendasFiltradas.stream().forEach(v -> {
            totalVendasAvista = totalVendasAvista.add(v.getValorAvista());
        });
    }

    /**
     * Sums getValorCredito over every given sale and shows the result rounded up to two places.
     * For example, 10.004 and 5.001 add to 15.005, which is shown as R$ 15.01.
     */
    public void somarVendasCredito(List<Venda> vendasFiltradas) {
        totalVendasCreditos = BigDecimal.ZERO;
        vendasFiltradas.stream().forEach(v -> {
            totalVendasCreditos = totalVendasCreditos.add(v.getValorCredito());
        });
        txtTotalCredito.setText("R$ " + totalVendasCreditos.setScale(2, RoundingMode.UP));
    }

    /**
     * Reloads the sale by id so the detail tab shows stored data rather than the table row. It
     * then passes the sale's customer to setarContasReceber. For a sale without a customer,
     * clienteFiltro becomes null, and later searches fall back to the typed name.
     */
    public void pegaVendaSelecionada() {
        int vwSelected = tbVendas.getSelectedRow();
        Venda venda = vendaRepository.peloId(tableModel.getValue(vwSelected).getId());
        setaDadosVenda(venda);
        //Atualiza lista das contas conforme o cliente selecionado
        setarContasReceber(venda.getCliente());
    }

    /**
     * Alternative to setarProdutosVenda that shows the sale's own item list, unsorted and without
     * the per-item calculations.
     */
    public void setarProdutosVendaConta(Venda venda) {
        tableModelVendaProduto.setData(listarProdutosVenda(venda));
    }

    /**
     * limparCampos must run first. It empties the item and payment tables and the text fields, so
     * a previous sale's values do not survive where the new sale leaves a field unset, such as the
     * customer fields of a sale without a customer.
     */
    public void setaDadosVenda(Venda venda) {
        limparCampos();
        setarVenda(venda);
        setarDadosDependentesVenda(venda);
        setarPagamentoVenda(venda);
        setarProdutosVenda(venda);
    }

    /**
     * Resets the inputs and clienteFiltro, so the next search filters by name again. The state
     * combo keeps its selection, and no search is run.
     */
    private void limparCamposFiltro() {
        txtFiltroDataFim.setDate(null);
        txtFiltroDataInicio.setDate(null);
        txtFiltroNomeCliente.setText(null);
        // String.valueOf(0.0) gives '0.0', which getFiltro parses into a 0.0 value criterion.
        txtFiltroValorVenda.setText(String.valueOf(0.0));
        clienteFiltro = null;
        txtFiltroNomeCliente.grabFocus();
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDataVenda.setText(null);
        txtDesconto.setText(null);
        txtAcrescimo.setText(null);
        txtValor.setText(null);
        txtEstadoVenda.setText(null);
        txtClienteVenda.setText(null);
        txtCaixaVenda.setText(null);
        txtUsuarioVenda.setText(null);
        txtValorPagamento.setText(null);
        // Also resets the two running totals. The sum methods zero them again before adding.
        totalVendasAvista = BigDecimal.ZERO;
        totalVendasCreditos = BigDecimal.ZERO;
        tableModelVendaProduto.clear();
        tableModelVendaPagamento.clear();
    }

    /**
     * Amounts are shown with two decimals. txtValor shows getValorTotal, while the payment panel
     * shows getValorLiquido.
     */
    private void setarVenda(Venda venda) {
        txtCodigo.setText(String.valueOf(venda.getId()));
        txtDataVenda.setText(DateUtils.format(venda.getDtVenda()));
        txtDesconto.setText("R$ " + venda.getValorDesconto().setScale(2, RoundingMode.UP));
        txtAcrescimo.setText("R$ " + venda.getValorAcrescimento().setScale(2, RoundingMode.UP));
        txtValor.setText("R$ " + venda.getValorTotal().setScale(2, RoundingMode.UP));
        txtEstadoVenda.setText(venda.getEstadoVenda().toString());
    }

    /**
     * The customer, cashier and user fields are filled only when the sale has a customer. For a
     * sale without one, all three stay blank after limparCampos.
     */
    private void setarDadosDependentesVenda(Venda venda) {
        Optional<Cliente> clienteVenda = Optional.ofNullable(venda.getCliente());
        if (clienteVenda.isPresent()) {
            txtClienteVenda.setText(String.valueOf(clienteVenda.get().getId()) + " - " + String.valueOf(clienteVenda.get().getRazaoSocial()));
            txtCaixaVenda.setText(String.valueOf(venda.getCaixa().getId()) + " - " + String.valueOf(venda.getCaixa().getEstacaoTrabalho().toUpperCase()));
            txtUsuarioVenda.setText(String.valueOf(venda.getUsuario().getId()) + " - " + String.valueOf(venda.getUsuario().getUsername().toUpperCase()));
        }
    }

    /**
     * Loads the payment rows from the repository and shows getValorLiquido as the paid amount.
     */
    private void setarPagamentoVenda(Venda venda) {
        setarListaPagamentosVenda(venda);
        txtValorPagamento.setText("R$ " + String.valueOf(venda.getValorLiquido().setScale(2, RoundingMode.UP)));
    }

    /**
     * Opens FormContasReceber modally only for a FECHADA sale that has a customer and was paid on
     * credit. setVisible blocks until that form closes. No sale or customer is handed to the new
     * form, and when any condition fails nothing is shown.
     */
    public void mostrarContasReceber() {
        int vwSelected = tbVendas.getSelectedRow();
        Optional<Venda> venda = Optional.ofNullable(vendaRepository.comDependentesCliente(tableModel.getValue(vwSelected).getId()));
        if (venda.isPresent()) {
            Optional<Cliente> clienteVenda = Optional.ofNullable(venda.get().getCliente());
            if (venda.get().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                    && clienteVenda.isPresent()
                    && venda.get().isPagamentoCredito()) {
                FormContasReceber formContasReceber = new FormContasReceber();
                formContasReceber.setLocationRelativeTo(null);
                formContasReceber.setModal(true);
                formContasReceber.toFront();
                formContasReceber.setResizable(false);
                formContasReceber.setVisible(true);
            }
        }
    }

    public void fecharConexoesDB() {
    }

    /**
     * Returns true when no sales row is selected; the callers negate it to mean a row is selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbVendas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Reloads the selected sale with its items, choosing the repository query by whether it has a
     * customer. A sale for which isOrcamento is true goes to the quote printer, and any other sale
     * goes to the PDV receipt. With no selection, a warning is shown instead.
     */
    private void visualizarCupomPDV() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbVendas.getSelectedRow();
            Venda venda = tableModel.getValue(vwSelected);
            if (venda.getVendaComCliente()) {
                venda = vendaRepository.comItens(venda.getId());
            } else {
                venda = vendaRepository.comItensSemCliente(venda.getId());
            }
            if (venda.isOrcamento()) {
                VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                impressora.chamarBobina(venda);
            } else {
                VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                impressora.visualizarBobina(venda);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)", "Reimpressão de vendas", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Uses the same loading and branching as visualizarCupomPDV, but renders the A4 layout of each
     * printer.
     */
    private void visualizarFolhaA4() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbVendas.getSelectedRow();
            Venda venda = tableModel.getValue(vwSelected);
            if (venda.getVendaComCliente()) {
                venda = vendaRepository.comItens(venda.getId());
            } else {
                venda = vendaRepository.comItensSemCliente(venda.getId());
            }
            if (venda.isOrcamento()) {
                VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                impressora.chamarA4(venda);
            } else {
                VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                impressora.visualizarA4(venda);
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)", "Reimpressão de vendas", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Only CREDITO sales print, using the receivables stored for that sale. A credit sale with no
     * receivables does nothing, and a sale of any other type gets a warning. With no row selected,
     * the method returns without any message.
     */
    private void imprimirFaturas() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbVendas.getSelectedRow();
            Venda venda = tableModel.getValue(vwSelected);
            if (venda.getTipoVenda().equals(ETipoVenda.CREDITO)) {
                List<ContaReceber> contas = contaReceberRepository.porVenda(venda);
                if (contas.size() > 0) {
                    RelatorioImpressaoCarneA4.visualizar(contas);
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione uma venda com pagamentos á crédito");
            }
        }
    }
}
