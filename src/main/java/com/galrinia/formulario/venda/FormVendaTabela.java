/*
 * Runs the point-of-sale screen as a singleton modal dialog: the operator types product codes,
 * quantities and descriptions into txtCodigo, and each entry is routed to helper classes that add
 * items to the current Venda held in vendaOperacao. The item grid (tableModel) is refilled from
 * that sale by listarItensGrade, and informaTotal recomputes the large total label; most actions
 * that change the sale call both, in that order. Window-wide key bindings and popup menus open the
 * payment, discount, table, client and cash dialogs, and many of them are gated on estadoPDV,
 * which abrirVenda sets and limparFormulario clears. State is shared through many static fields,
 * both the running totals and widgets such as tbProdutos and jlTotal, and through the globals on
 * FormPrincipal. When the configuration enables it, each item is also mirrored to a per-till store
 * so that an unfinished sale can be offered again the next time the screen opens.
 */
package com.galrinia.formulario.venda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.PlanoDeFundoPDV;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.modelo.ProdutoTamanho;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.TocaAudio;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.DateFormat;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import org.apache.log4j.Logger;
import com.galrinia.formulario.financeiro.FormCaixa;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.financeiro.FormCaixaSangriaSuprimento;
import com.galrinia.formulario.financeiro.FormRegistraSangriaPassandoCaixa;
import com.galrinia.formulario.integracao.sitef.FormMenuSiTEF;
import com.galrinia.formulario.venda.devolucao.FormVendaDevolucaoPesquisarVenda;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalDinheiroCaixa;
import com.galrinia.helpers.financeiro.conta.receber.ReimprimirUltimoRecebimento;
import com.galrinia.helpers.venda.CapturaPesoBalanca;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.ReimprimirUltimaVenda;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.cellrenderer.IconeFotoProduto;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrandePDV;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MoedaCellRenderPDV;
import com.galrinia.util.cellrenderer.MudaCorTituloTabela;
import com.galrinia.util.cellrenderer.MudaCorTituloTabelaPDV;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.MyCellRendererPDV;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import com.galrinia.enumerador.ELocalVenda;
import java.awt.HeadlessException;
import javax.swing.JFormattedTextField;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.venda.VendaSetarVendaMesaPDVPorNumero;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import javax.swing.JLayeredPane;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.cadastro.FormCadastroContatoZapiVenda;
import com.galrinia.formulario.util.FormConfirmaAberturaPrevia;
import com.galrinia.helpers.nfe.ValorNotaFiscalEmitidaMesAno;
import com.galrinia.helpers.venda.VendaAcrescimoPDV;
import com.galrinia.helpers.venda.VendaAdicionarItemGradePDV;
import com.galrinia.helpers.venda.VendaAdicionarItemPesavelGradePDV;
import com.galrinia.helpers.venda.VendaAdicionarTaxaGarcom;
import com.galrinia.helpers.venda.VendaBuscarProduto;
import com.galrinia.helpers.venda.VendaBuscarProdutoLancamentoPDVComanda;
import com.galrinia.helpers.venda.VendaCaixaAndamentoUtil;
import com.galrinia.helpers.venda.VendaDescontoPDV;
import com.galrinia.helpers.venda.VendaInformarPagamentoPDV;
import com.galrinia.helpers.venda.VendaInformarPagamentoParcial;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPDV;
import com.galrinia.helpers.venda.VendaQuantidadePDV;
import com.galrinia.helpers.venda.VendaRemoverItemPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.helpers.venda.VendaRemoverValorTotal;
import com.galrinia.helpers.venda.VendaSetarDadosItem;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;
import java.io.File;
import java.util.List;
import com.galrinia.formulario.util.FormUltimosProdutosLancadosMesa;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoPeDaNotaPDV;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.VendaEntregador;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import java.math.RoundingMode;
import javax.swing.ListSelectionModel;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.util.CampoUtil;
import java.awt.EventQueue;
import java.util.LinkedList;
import com.galrinia.formulario.fiscal.nfse.FormOrdemServicoPesquisarOrdemServico;
import com.galrinia.formulario.integracao.checkapp.FormCheckAppListaCheckList;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.ordemservico.ConverteOrdemServico4Venda;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.helpers.venda.VendaInformarObservacaoItem;
import com.galrinia.integracao.lojaintegrada.pedido.PedidosLojaIntegrada;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.VendaCaixaAndamento;
import com.galrinia.util.notification.NotifyManager;
import java.awt.Point;
import javax.swing.SwingWorker;

public class FormVendaTabela extends javax.swing.JDialog 
implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico,PesquisaProduto,PesquisaVendaAndamento,TelaDeVendas{
    
    /**
     * Backs the per-till copy of the sale in progress: VendaCaixaAndamentoUtil clears, writes,
     * removes and reads records through it, and verificaVendaAndamento replays what it returns
     * when the screen opens.
     */
    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;
    /**
     * Used by abrirGaveta to send the cash-drawer command.
     */
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
        
    /**
     * Named logger; the constructor sets its level to INFO each time a form is built.
     */
    private final static Logger logger = Logger.getLogger("FormVendaTabela");
    
    public boolean emitindoNFCe = false;
    
    /**
     * Static flag checked by cancelarUltimaVenda, which refuses to cancel the last sale while it
     * is true; this class only reads it.
     */
    public static Boolean ULTIMA_VENDA_CANCELADA = false;
    
    public ProdutoTamanho tamanhoSelecionado;
            
    /**
     * Active price table, set through setarTabelaDePreco from the company default at construction
     * or from a chosen client's own table; null means no table is selected and the label is empty.
     */
    public ProdutoTabelaDePreco TABELA_DE_PRECO;
    
    /**
     * Applied once in the constructor to paint the background label and the logo label.
     */
    private PlanoDeFundoPDV planoDeFundoPDV;
    
    /**
     * Number of cover charges for the next adicionarTaxaDeCouvert call; that method reads it after
     * the quantity dialog closes and then puts it back to 1, so a later charge never reuses an old
     * count.
     */
    public Integer quantidadeCouvert=1;

    /**
     * Credit-sale mode switch flipped by verificarModoVenda (Ctrl+1). Being static, it keeps its
     * value when the form is disposed and a new one is built, and the label is only rewritten on
     * the next toggle.
     */
    public static Boolean MODO_VENDA = Boolean.FALSE;
    
    public static String garcomPedido=null;
    
    private static TocaAudio tocaAudio = new TocaAudio();
    
    /**
     * Id of the last budget loaded by setarOrcamento; static, so it outlives the form instance.
     */
    private static Long idOrcamento = 0L;
    
    public static Boolean liberacaoDescontoAcrescimos = false;
    
    /**
     * Read from the connection file named in FormPrincipal; its conexao() text is shown in
     * lbConexao.
     */
    private ConfiguracaoBancoDeDados configuracaoBancoDeDados;
    
    /**
     * Screen size captured in the constructor and used to stretch the dialog over the whole
     * screen.
     */
    Dimension d;
    
    /**
     * Till the sale belongs to, copied from FormPrincipal.CAIXA at construction. Its id is passed
     * to every item removal, and it is attached to the sale before payment. fecharSemPerguntar
     * sets it to null.
     */
    public Caixa caixaVenda;
    
    /**
     * User stamped on new sales by abrirVenda through novaVenda. setarOrcamento replaces it with
     * the loaded budget's user, and later new sales on this form keep that user until a new form
     * is built.
     */
    public Usuario usuarioVenda;    
    
    /**
     * Static formatter assigned in the constructor; setHora uses it only on the event dispatch
     * thread, where the clock task posts its updates, so it is never used by two threads at once.
     */
    private static DateFormat FORMATO;
    
    public Boolean osPrisma=Boolean.FALSE;
    
    /**
     * Reads VendaProduto annotations to map the item grid's columns.
     */
    AnnotationResolver resolver;
    /**
     * Model behind tbProdutos. Its data, not only vendaOperacao's list, is treated as the sale's
     * items: informarPagamento and the save methods copy tableModel.getData() back into the sale,
     * and regravarVendaAndamento mirrors its rows to the per-till store.
     */
    public ObjectTableModel<VendaProduto> tableModel;
    
    /**
     * True while a sale is open on screen. abrirVenda, setarVendaSalvaMesa and setarOrcamento set
     * it; limparFormulario clears it. abrirVenda does nothing while it is true, and F2, F6, F7,
     * F9, F11 and Ctrl+4 are ignored while it is false.
     */
    public boolean estadoPDV=false;
    
    /**
     * Last dialog opened from this screen; each action overwrites it just before showing its
     * dialog.
     */
    private JDialog janela;
    
    /**
     * Cached instance returned by getInstancia; fechar, fecharSemPerguntar and fecharFormVenda set
     * it to null so the next call builds a fresh form.
     */
    private static FormVendaTabela formVenda;
    
    /**
     * Only reached through getBobina and setBobina.
     */
    DefaultListModel bobina;
    
    /**
     * Running totals, static so other classes can reach them through FormVendaTabela. abrirVenda,
     * setarVendaSalvaMesa and limparFormulario reset all three to zero with two decimal places;
     * this class never adds to them itself.
     */
    public static BigDecimal totalizador=BigDecimal.ZERO;
    public static BigDecimal acrescimoVenda=BigDecimal.ZERO;
    public static BigDecimal descontoVenda=BigDecimal.ZERO;    
    
    /**
     * Runs the description searches in listarProdutosDescricao.
     */
    ProdutoRepository pRepository;
    /**
     * The sale being worked on. limparFormulario sets it to null and abrirVenda creates a new one,
     * so code running between those two calls must not dereference it. The pause key,
     * setarOrcamento, setarVendaSalvaMesa and atualizarDados swap it for another sale.
     */
    public Venda vendaOperacao;
    /**
     * Saves and deletes sales on the table, comanda, mobile and conditional paths.
     */
    private VendaRepository vendaRepository;
    VendaProduto vendaProduto;
    /**
     * Reads ViewProdutoBuscarVenda annotations to map the description-search table's columns.
     */
    AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    // a coluna de custo só aparece quando a empresa e o grupo do usuário permitem
    public ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa = new ObjectTableModel(resolverProdutoPesquisa,   
           "codigo:Código,"
         + "localizacao:Localização,"
         + "descricao:Descrição,"
         + "estoque:Estoque,"
         + "estoqueReservado:Est. Res.,"
         + "precoVenda:R$ À vista,"
         + "precoVendaCredito:Crediário,"
         + "valorMinimoVenda:R$ VLR MIN."
         + (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto() || 
            !FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto() ? "" : ",precoCusto:CUSTO"));
        

    // indica se a venda está vazia
    private boolean vendaVazia = true;
    
    private javax.swing.JButton btBuscarCliente;
    private javax.swing.JButton btBuscarProduto;
    private javax.swing.JButton btCancelarUtlimaVenda;
    private javax.swing.JButton btFecharVenda;
    private javax.swing.JButton btMensa;
    private javax.swing.JButton btOrcamento;
    /**
     * Static widget fields like this one are reachable through the class without an instance; each
     * new form's initComponents replaces them with fresh components, so a reference taken from an
     * earlier form points at components that are no longer shown.
     */
    public static javax.swing.JCheckBox cbGerarNFeTodasOperacoes;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    /**
     * Status line of the screen: the constructor writes the till state into it,
     * fecharTelaPagamentos writes the reopened-sale notice, and informarUltimoTroco writes the
     * change message.
     */
    public static javax.swing.JLabel jlDescricao;
    public static javax.swing.JLabel jlEstacaoTrabalho;
    /**
     * Large total label, rewritten by informaTotal with a comma as decimal separator and reset to
     * 0,00 by abrirVenda and setarVendaSalvaMesa.
     */
    public static javax.swing.JLabel jlTotal;


    //panel de produtos
    public final JScrollPane jscrollpaneTbProdutos = new JScrollPane();
    //imagem do cabecalho do pdv
    public static JLabel labelLogoPDV;
    //label cnpj e endereço da empresa
    public static JLabel lbCnpjCidadeEmpresa;
    /**
     * Shows the database connection text, wrapped in html by the constructor so that long text can
     * wrap inside the label.
     */
    private JLabel lbConexao;
    /**
     * Button that opens the sale identification dialog; hidden together with the NF-e checkbox
     * when NFC-e emission is not enabled.
     */
    private JButton lbIdentificarcliente;
    //mesa 
    public static JLabel lbMesa;
    //label nome do cliente
    public static JLabel lbNomeCliente;
    //label nome da empresa
    public static JLabel lbNomeEmpresa;
    /**
     * Background image label; initComponents adds it to panelPdv after every other component.
     */
    private JLabel lbPlanoDeFundo;
    //grafico mesas abertas
    private JMenuItem menuGraficoMesasAbertas;
    /**
     * Hidden at construction when the user's group may not remove an open table sale.
     */
    private JMenuItem menuItemRemoverMesa;
    /**
     * The cover-charge menu items are hidden when the company has cover charges off, and the
     * delivery-fee items likewise; the discount recalculation item and its separator are hidden
     * when quantity discounts are off.
     */
    private JMenuItem menuItemRemoverTaxaCouvert;
    private JMenuItem menuItemRemoverTaxaEntrega;
    private JMenuItem menuItemTaxaCouvert;
    private JMenuItem menuItemTaxaEntrega;
    private JMenuItem menuItemVendaRecalcularDesconto;
    public static JPanel panelBobina;
    //panel f1
    private JPanel panelF1;
    //panel f3
    private JPanel panelF3;
    //panel f4
    private JPanel panelF4;
    //panel geral do pdv
    public static JPanel panelGeralPDV;
    //panel da foto do produto
    public static JPanel panelImagem;
    //panel dos logos da revenda
    private JPanel panelLogoRevenda;
    //panel de pesquisa do produto
    private JPanel panelPesquisaProdutos;
    private JPopupMenu.Separator separadorRecalcularDesconto;
    /**
     * Item grid of the current sale. Most item actions read the selected row through
     * tableModel.getValue(tbProdutos.getSelectedRow()), so they only work after itemSelecionado or
     * isRegistroSelecionado has found a selection.
     */
    public static JTable tbProdutos;
    //tabela de pesquisa de produtos.
    private JTable tbProdutosPesquisa;
    //text do codigo
    public SJTextFieldPlaceholder txtCodigo;
    /**
     * Shows MODO COMPRA ATIVADO while Ctrl+5 has purchase mode on; emptied when it is switched
     * off.
     */
    private JLabel txtModoCompra;
    /**
     * Quantity spinner; the constructor gives it a 0 to 1000 model with step 1, three decimals and
     * a comma separator. Many paths write its editor text rather than calling setValue.
     */
    public static JSpinner txtQuantidade;

    //classe utilizada para atualizar a hora no label, separada para prevenir do sistema "trancar".
    private class ClockRunnable implements Runnable {

        /**
         * Posts the current time to setHora once a second. The label update is wrapped in
         * invokeLater so the Swing component is only touched on the event dispatch thread, while
         * the one-second sleep happens on this background thread.
         */
        @Override
        public void run() {
            try {
                while (true) {
                    java.awt.EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setHora(new Date());
                        }

                        private void verificaFocusCodigo() {
                            //sem itens na venda, devolve o foco ao campo código.
                            if (FormVendaTabela.getInstancia().vendaOperacao.getVendaProdutoList().isEmpty()) {
                                FormVendaTabela.getInstancia().txtCodigo.requestFocus();
                            }
                        }
                    });
                    // Interrupting the thread, as the windowClosed listener does, wakes this sleep
                    // with InterruptedException, which ends the loop and the thread.
                    Thread.sleep(1000);
                }
            } catch (InterruptedException iex) {
                // Program is ending
            }
        }
    }

    /**
     * Creates new form FormVendaTabela.
     */
    public FormVendaTabela() {
        //seta o logger para informar as exceções.
        logger.setLevel(Level.INFO);
        this.vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        // Tells the main window that a sale screen is open; fecharFormVenda sets it back to false.
        FormPrincipal.VENDA_ATIVA = true;
        //iniciando valores de parametros de venda.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        //lendo arquivo de conexao.
        configuracaoBancoDeDados = new ConfiguracaoBancoDeDados(FormPrincipal.NOME_ARQUIVO_CONEXAO);
        planoDeFundoPDV = new PlanoDeFundoPDV();
        // Till and user are copied from the main window's state at construction; later changes
        // there are not seen by this instance.
        caixaVenda = FormPrincipal.CAIXA;
        usuarioVenda = FormPrincipal.USUARIO_AUTENTICADO;
        //formato do relógio.
        FORMATO = new SimpleDateFormat("HH:mm:ss");
        //anotations do table model
        resolver = new AnnotationResolver(VendaProduto.class);
        //table model da grade de produtos.
        tableModel = new ObjectTableModel<>(resolver, (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade() ? "produto:#" : "sequenciaCupom:SEQ.") + ",descricao:DESCRI\u00c7\u00c3O/NOME.,valorComDescontoAcrescimosItem:UN R$,quantidade:QTD.,valorComDescontoAcrescimos:TOTAL,valorDesconto:DESC.,valorAcrescimos:ACRES.");
        vendaRepository = new VendaRepository();
        vendaProduto = new VendaProduto();
        pRepository = new ProdutoRepository();
        this.vendaCaixaAndamentoRepository = new VendaCaixaAndamentoRepository();
        // initComponents must run here, after the table models exist and before any widget below
        // is touched; it also creates the static widget fields.
        initComponents();
        //ocultando panel logo da revenda.
        panelLogoRevenda.setVisible(false);
        // The tables button, and further down the open-tables chart item, only show in food mode.
        btMensa.setVisible(FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos());
        //bota o placeholder no field colocar produto.
        txtCodigo.setPlaceholder("C\u00d3DIGO");
        if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
            menuGraficoMesasAbertas.setVisible(false);
        }
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
            menuItemVendaRecalcularDesconto.setVisible(false);
            separadorRecalcularDesconto.setVisible(false);
        }
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()) {
            menuItemTaxaCouvert.setVisible(false);
            menuItemRemoverTaxaCouvert.setVisible(false);
        }
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()) {
            menuItemTaxaEntrega.setVisible(false);
            menuItemRemoverTaxaEntrega.setVisible(false);
        }
        // With price tables enabled, the company default is applied at start; a client chosen
        // later may replace it through setarDadosDoCliente.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()) {
            if (Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getTabelaDePrecoPadrao()).isPresent()) {
                setarTabelaDePreco(FormPrincipal.EMPRESA_CONFIGURACAO.getTabelaDePrecoPadrao());
            }
        }
        // Without NFC-e emission the per-operation NF-e checkbox and the identification button are
        // hidden.
        if (!FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
            cbGerarNFeTodasOperacoes.setVisible(Boolean.FALSE);
            lbIdentificarcliente.setVisible(Boolean.FALSE);
        }
        // Quantity range 0 to 1000 with step 1. A value of 0 is allowed by the model, but
        // processarEnterCodigoPDV refuses to launch an item with it.
        txtQuantidade.setModel(new SpinnerNumberModel(0.000, 0.000, 1000, 1));
        JSpinner.NumberEditor ne_spinnerVirgula = new JSpinner.NumberEditor(txtQuantidade, "0.000");
        //Configuração para manter a virgula.
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(new Locale("pt", "BR"));
        // Brazilian symbols make the editor show and parse a comma as the decimal separator, so
        // one and a half appears as 1,500 under the 0.000 pattern.
        ne_spinnerVirgula.getFormat().setDecimalFormatSymbols(dfs);
        ne_spinnerVirgula.setBorder(null);
        txtQuantidade.setEditor(ne_spinnerVirgula);
        setIconImage(new IconeSistema().iconeDoSistema());
        // Background and logo are set first; verificaLogoMarcaPersonalizada may then replace the
        // logo with the company's own image.
        planoDeFundoPDV.setarPlanoDeFundo(lbPlanoDeFundo, labelLogoPDV);
        verificaLogoMarcaPersonalizada();
        //dimensionando o formulario para ocupar a tela do usuario.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        // Fills the whole screen, replacing the fixed size that initComponents set.
        setSize(d.width, d.height);
        setLocationRelativeTo(null);
        //coloca a descrição da empresa no form principal.
        lbNomeEmpresa.setText(FormPrincipal.EMPRESA.getNomeFantasia());
        // Company name, and CNPJ with address, head the receipt panel above the item grid.
        lbCnpjCidadeEmpresa.setText(FormPrincipal.EMPRESA.getCnpj() + " - " + FormPrincipal.PARAMETRO_SISTEMA.getEnderecoEmpresa());

        //inicializo a tabela sem nenhuma coluna automatica.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //coloca o table model da venda na grade de produtos.
        tbProdutos.setModel(tableModel);

        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida()) {
            tbProdutos.setRowHeight(25);
        } else {
            tbProdutos.setRowHeight(12);
        }

        // The coloured-grid parameter picks between two renderer families for both tables: medium
        // and large variants when on, PDV variants when off.
        TableCellRenderer renderer = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MyCellRendererLetraMedia() : new MyCellRendererPDV();
        TableCellRenderer moedaRenderer = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MoedaCellRenderMedia() : new MoedaCellRenderPDV();

        TableCellRenderer rendererGrande = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MyCellRendererLetraGrande() : new MyCellRendererLetraGrandePDV();
        TableCellRenderer moedaRendererGrande = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MoedaCellRenderGrande() : new MoedaCellRenderGrandePDV();
        TableCellRenderer produtoFotoRenderer = new IconeFotoProduto();

        // Renderers are chosen by column class: text and whole numbers share one renderer,
        // BigDecimal values use the currency renderer, and a Produto column, present when photos
        // are shown in the grid, is drawn as a picture.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Integer.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Produto.class, produtoFotoRenderer);

        // Row height follows the photo setting, 50 pixels to leave room for the product picture
        // and 25 otherwise; this runs after the grid-colour setting above, so its value is the one
        // that stays.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade()) {
            tbProdutos.setRowHeight(50);
        } else {
            tbProdutos.setRowHeight(25);
        }

        // Column 0 is the photo column or the SEQ. column, following the same setting used to
        // build tableModel, so its width is 50 or 30 and the description column shrinks from 320
        // to 300 when photos are shown.
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade() ? 50 : 30);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade() ? 300 : 320);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(50);

        // Paints the viewport behind the grid white; the table's parent is the scroll pane's
        // viewport.
        tbProdutos.getParent().setBackground(new Color(255, 255, 255));

        // The coloured grid has no header at all; the plain grid keeps one, recoloured to black
        // text on white.
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida()) {
            tbProdutos.setTableHeader(null);
            jscrollpaneTbProdutos.setColumnHeader(null);
        } else {
            MudaCorTituloTabelaPDV mudaCor = new MudaCorTituloTabelaPDV();
            mudaCor.mudar(tbProdutos, Color.white, Color.black, 12, false, false);
        }

        //cria o objeto de mudança de cor do header da JTable
        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        // The search table gets a black header with white text, 25 pixel rows and large-font
        // renderers.
        mudaCor.mudar(tbProdutosPesquisa, Color.black, Color.white, 12, false);
        tbProdutosPesquisa.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosPesquisa.setRowHeight(25);
        tbProdutosPesquisa.setDefaultRenderer(Long.class, rendererGrande);
        tbProdutosPesquisa.setDefaultRenderer(Object.class, rendererGrande);
        tbProdutosPesquisa.setDefaultRenderer(BigDecimal.class, moedaRendererGrande);
        // Replaces the empty placeholder model from initComponents. The widths below are set after
        // this because installing a new model rebuilds the table's columns.
        tbProdutosPesquisa.setModel(tableModelProdutoPesquisa);
        tbProdutosPesquisa.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(2).setPreferredWidth(400);
        tbProdutosPesquisa.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(4).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(6).setPreferredWidth(90);


        lbConexao.setText("<html>" + configuracaoBancoDeDados.conexao() + "</html>");
        //incluindo listener ao spinner quantidade
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in the quantity editor returns focus to the code field, so the operator
                // can type quantity, Enter, code, Enter.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    txtCodigo.requestFocus();
                }
            }
        });
        // Every shortcut below is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so it
        // fires whichever child has focus, unless that child consumes the key first, as
        // txtCodigoKeyPressed does for F6 and F9.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //fecho a janela
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaSairDoPdv()) {
                    processarFechamentoJanela();
                } else {
                    // Without the leave-PDV permission, a supervisor authorization is needed
                    // before the Escape handling runs.
                    if (ChamarDialog.confirmarAutorizacaoFecharJanelaCaixa()) {
                        processarFechamentoJanela();
                    }
                }
            }
        };
        // The name string links the input map entry to the action map entry; each shortcut below
        // uses its own name, and reusing one would replace the earlier action.
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke controlKeyStrokeR = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
        Action controlActionR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+R opens the receivable search at the top left with its code field focused;
                // without permission only a notice is shown.
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaReceberContaPdv()) {
                    janela = FormPesquisaContaReceberPDV.getInstancia();
                    FormPesquisaContaReceberPDV.getInstancia().txtPesquisaCodigo.grabFocus();
                    chamarFormDialogEsquerda(janela, true);
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeR, "VK_R");
        getRootPane().getActionMap().put("VK_R", controlActionR);

        KeyStroke controlKeyStrokeB = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
        Action controlActionB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+B opens the checklist import dialog when that module is enabled.
                importarCheckApp();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeB, "VK_B");
        getRootPane().getActionMap().put("VK_B", controlActionB);


        // The mouse wheel steps the quantity by one: rolling up adds 1 while the value is below
        // 1000, rolling down subtracts 1 only while it is above 1. Starting at 1.5, one step down
        // gives 0.5 and a further step leaves it at 0.5.
        getRootPane().addMouseWheelListener(e -> {
            String valor = txtQuantidade.getValue().toString();
            Double valorNumerico = new Double(valor);
            if (e.getWheelRotation() < 0) {
                if (valorNumerico < 1000) {
                    valorNumerico++;
                }
                txtQuantidade.setValue(valorNumerico);
            } else {
                if (valorNumerico > 1) {
                    valorNumerico--;
                }
                txtQuantidade.setValue(valorNumerico);
            }
        });

        KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        Action f1Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F1 is either save-as-comanda or the sales-in-progress list, chosen by
                // configuration; the SALVAR caption panel is hidden when it is not save.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
                    salvarVendaComanda();
                } else {
                    chamarVendasAndamento();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f1KeyStroke, "F1");
        getRootPane().getActionMap().put("F1", f1Action);

        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F2 moves the sale into payment only while a sale is open. When the till has a
                // cash limit and is over it, the operator is told to withdraw first; an authorized
                // supervisor can then register the withdrawal for this till, and payment is not
                // started on that key press.
                if (estadoPDV) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvHabilitarValorLimiteSangria()) {
                        if (CaixaTotalDinheiroCaixa.validarValorCaixaPDVLimite()) {
                            informarPagamento();
                        } else {
                            MensagemUtil.mensagemGrande("Caixa em momento de sangria, favor realizar a sangria do caixa para continuar as opera\u00e7\u00f5es");
                            if (ChamarDialog.confirmarAutorizacao()) {
                                janela = FormRegistraSangriaPassandoCaixa.getInstancia();
                                FormRegistraSangriaPassandoCaixa.getInstancia().CAIXA = caixaVenda;
                                ChamarDialog.chamar(janela, true);
                            }
                        }
                    } else {
                        informarPagamento();
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "F2");
        getRootPane().getActionMap().put("F2", f2Action);


        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F3 opens the tables screen or cancels the last sale, depending on configuration.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF3Mesas()) {
                    janela = FormMesaPDV.getInstancia();
                    chamarFormDialogEsquerda(janela, true);
                } else {
                    cancelarUltimaVenda();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "F3");
        getRootPane().getActionMap().put("F3", f3Action);

        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F4 runs a partial payment or the client search, depending on the same
                // configuration that shows the PG. PAR. caption.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
                    if (estadoPDV) {
                        informarPagamentoParcial();
                    }
                } else {
                    buscarCliente();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", f4Action);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarDesconto();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);

        KeyStroke f7KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
        Action f7Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F7 opens the sale observation dialog, pre-filled with the existing observation
                // when it is not blank.
                if (estadoPDV) {
                    janela = FormObservacaoVenda.getInstancia();
                    if (StringUtils.isNotBlank(vendaOperacao.getObservacao())) {
                        FormObservacaoVenda.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
                    }
                    ChamarDialog.chamar(janela, false);
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f7KeyStroke, "VK_F7");
        getRootPane().getActionMap().put("VK_F7", f7Action);

        KeyStroke f8KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);
        Action f8Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().requestFocus();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f8KeyStroke, "VK_F8");
        getRootPane().getActionMap().put("VK_F8", f8Action);
        //coloca um listener de foco no spinner do campo quantidade
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) txtQuantidade.getEditor();
        JTextField textField = editor.getTextField();
        // Selecting all text on focus lets a typed quantity replace the old one. The selectAll is
        // deferred with invokeLater so it runs after the formatted field has finished its own
        // focus handling, which could otherwise reset the selection.
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JTextField tf = (JTextField) e.getSource();
                        tf.selectAll();
                    }
                });
            }
        });

        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    liberarAcrescimos();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);

        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirGaveta();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);

        KeyStroke f11KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0, false);
        Action f11Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F11 cancels the whole sale after confirmation; cancelaVenda also clears the
                // per-till copy when that feature is on.
                if (estadoPDV) {
                    int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (confirmacao == JOptionPane.YES_OPTION) {
                        cancelaVenda();
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f11KeyStroke, "VK_F11");
        getRootPane().getActionMap().put("VK_F11", f11Action);

        KeyStroke f12KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        Action f12Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F12 shows the processing notice, then the full cash screen if the group may view
                // the till (formal or plain layout by company setting), else the supply and
                // withdrawal screen if allowed, else a permission notice.
                ProcessandoRotina.exibir();
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
                        janela = FormCaixaFormal.getInstancia();
                        FormCaixaFormal.getInstancia().caixaPdv = true;
                        FormCaixaFormal.getInstancia().setarCaixa(caixaVenda, false);
                        ChamarDialog.chamar(janela, true);
                    } else {
                        janela = FormCaixa.getInstancia();
                        ChamarDialog.chamar(janela, true);
                    }
                } else {
                    if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirSuprimentoSangriaF12()) {
                        janela = FormCaixaSangriaSuprimento.getInstancia();
                        ChamarDialog.chamar(janela, true);
                    } else {
                        MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f12KeyStroke, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", f12Action);

        KeyStroke controlKeyStroke1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK);
        Action controlAction1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                verificarModoVenda();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke1, "VK_1");
        getRootPane().getActionMap().put("VK_1", controlAction1);

        KeyStroke controlKeyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK);
        Action controlAction2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+2 opens the dialog that removes an item by its sequence number, which ends
                // in removerProdutoInformandoSequencia.
                janela = FormRemoverItemVendaTabela.getInstancia();
                chamarFormDialogEsquerda(janela, true);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke2, "VK_2");
        getRootPane().getActionMap().put("VK_2", controlAction2);

        KeyStroke controlKeyStrokeD = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK);
        Action controlActionD = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+D opens the returns search, centred.
                janela = FormVendaDevolucaoPesquisarVenda.getInstancia();
                chamarFormDialog(janela, true);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeD, "VK_D");
        getRootPane().getActionMap().put("VK_D", controlActionD);

        KeyStroke controlKeyStrokeM = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK);
        Action controlActionM = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+M asks for the table number of the current sale, as the MESAS button does.
                janela = FormInformarNumeroMesaPDV.getInstancia();
                chamarFormDialog(janela, true);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeM, "VK_M");
        getRootPane().getActionMap().put("VK_M", controlActionM);

        KeyStroke controlKeyStrokeZ = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
        Action controlActionZ = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+Z opens FormPesquisaVendaPausada; Ctrl+G below opens a different
                // paused-sale dialog, FormPesquisaVendaPausadaPDV.
                buscarVendaPausada();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeZ, "VK_Z");
        getRootPane().getActionMap().put("VK_Z", controlActionZ);

        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        Action controlActionS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                salvarVendaComanda();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        getRootPane().getActionMap().put("VK_S", controlActionS);

        //preencher balança na quantidade
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //verifico se a balança está ativa.
                if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                    // Ctrl+P reads the scale only when one is active. A positive weight is written
                    // as text into the quantity editor; zero or less is reported as a
                    // communication or capture failure.
                    BigDecimal peso = CapturaPesoBalanca.capturarPesoPDV(true);
                    if (peso.compareTo(BigDecimal.ZERO) == 1) {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(peso.toString());
                    } else {
                        MensagemUtil.mensagemGrande("Falha de comunica\u00e7\u00e3o ou captura de peso da balan\u00e7a");
                    }
                }

            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        getRootPane().getActionMap().put("VK_P", controlActionP);

        //Abrir a tela de pesquisa de orçamentos
        KeyStroke controlKeyStrokeQ = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK);
        Action controlActionQ = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaOrcamentoPDV.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeQ, "VK_Q");
        getRootPane().getActionMap().put("VK_Q", controlActionQ);

        //Abrir pesquisa de ordem de serviço.
        KeyStroke controlKeyStrokeO = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);
        Action controlActionO = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pesquisarOrdemDeServico();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeO, "VK_O");
        getRootPane().getActionMap().put("VK_O", controlActionO);

        //Reimprimir a última venda
        KeyStroke controlKeyStrokeU = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK);
        Action controlActionU = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+U and Ctrl+K reprint for this till: the last sale and the last instalment
                // receipt respectively.
                ReimprimirUltimaVenda.reimprimir(caixaVenda);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeU, "VK_U");
        getRootPane().getActionMap().put("VK_U", controlActionU);

        //Reimprimir o último recebimento de parcela.
        KeyStroke controlKeyStrokeK = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK);
        Action controlActionK = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ReimprimirUltimoRecebimento.reimprimir(caixaVenda);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeK, "VK_K");
        getRootPane().getActionMap().put("VK_K", controlActionK);

        //Escolher entregador/motoboy.
        KeyStroke controlKeyStrokeE = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK);
        Action controlActionE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+E opens the deliverer search.
                janela = FormPesquisaEntregador.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeE, "VK_E");
        getRootPane().getActionMap().put("VK_E", controlActionE);


        //Chamar pesquisa de vendas pausadas.
        KeyStroke controlKeyStrokeG = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK);
        Action controlActionG = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaVendaPausadaPDV.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeG, "VK_G");
        getRootPane().getActionMap().put("VK_G", controlActionG);

        KeyStroke controlKeyStroke3 = KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK);
        Action controlAction3 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+3 shows the tables screen only in food mode.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                    ProcessandoRotina.exibir("Visualizando mesas, processando....");
                    janela = FormMesaPDV.getInstancia();
                    chamarFormDialogEsquerda(janela, true);
                } else {
                    MensagemUtil.mensagemGrande("Modo alimentos desativado..");
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke3, "VK_3");
        getRootPane().getActionMap().put("VK_3", controlAction3);

        KeyStroke controlKeyStroke4 = KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK);
        Action controlAction4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarPagamentoParcial();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke4, "VK_4");
        getRootPane().getActionMap().put("VK_4", controlAction4);

        KeyStroke controlKeyStroke5 = KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.CTRL_DOWN_MASK);
        Action controlAction5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //condição para desativar o processo agil de modo compra de entrada.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaModoVendaEntrada()) {
                    MensagemUtil.mensagemGrande("Modo compra ativado nas configura\u00e7\u00f5es da empresa.<br/>Caso deseja trabalhar de maneira din\u00e2mica, desabilite esse processo nas configura\u00e7\u00f5es.");
                }else if (estadoPDV) {
                    // Ctrl+5 flips the global purchase mode after authorization; informarPagamento
                    // copies it onto the sale with setVendaEntrada. It cannot be toggled here when
                    // the company configuration already forces purchase mode.
                    if (ChamarDialog.confirmarAutorizacao()) {
                        if (FormPrincipal.VENDA_MODO_ENTRADA) {
                            MensagemUtil.mensagemGrande("Modo compra desativado");
                            txtModoCompra.setText(null);//deleta o nome do modo compra.
                            FormPrincipal.VENDA_MODO_ENTRADA = false;
                        } else {
                            MensagemUtil.mensagemGrande("Modo compra ativado");
                            txtModoCompra.setText("MODO COMPRA ATIVADO");//coloca o nome do modo compra.
                            FormPrincipal.VENDA_MODO_ENTRADA = true;
                        }
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke5, "VK_5");
        getRootPane().getActionMap().put("VK_5", controlAction5);

        KeyStroke controlKeyStroke6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, InputEvent.CTRL_MASK);
        Action controlAction6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+6 and Ctrl+numpad 6 both open the reprint list of recent sales; Ctrl+7 and
                // Ctrl+numpad 7 both open the loans search.
                chamarUltimasVendas();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke6, "VK_6");
        getRootPane().getActionMap().put("VK_6", controlAction6);

        KeyStroke controlKeyStrokeNumpad6 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, InputEvent.CTRL_MASK);
        Action controlActionNumpad6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarUltimasVendas();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad6, "VK_NUMPAD6");
        getRootPane().getActionMap().put("VK_NUMPAD6", controlActionNumpad6);

        KeyStroke controlKeyStroke7 = KeyStroke.getKeyStroke(KeyEvent.VK_7, InputEvent.CTRL_MASK);
        Action controlAction7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarComodatos();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke7, "VK_7");
        getRootPane().getActionMap().put("VK_7", controlAction7);

        KeyStroke controlKeyStrokeNumpad7 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD7, InputEvent.CTRL_MASK);
        Action controlActionNumpad7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarComodatos();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad7, "VK_NUMPAD7");
        getRootPane().getActionMap().put("VK_NUMPAD7", controlActionNumpad7);


        KeyStroke controlKeyStrokeT = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK);
        Action controlActionT = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormVendaPDVTabelaDePreco.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeT, "VK_T");
        getRootPane().getActionMap().put("VK_T", controlActionT);

        KeyStroke controlKeyStrokeI = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK);
        Action controlActionI = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarIdentificadorDaVenda();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeI, "VK_I");
        getRootPane().getActionMap().put("VK_I", controlActionI);


        KeyStroke controlKeyStrokeL = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK);
        Action controlActionL = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+L fetches online store orders on a worker thread.
                buscarPedidoLojaIntegrada();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeL, "VK_L");
        getRootPane().getActionMap().put("VK_L", controlActionL);

        KeyStroke controlKeyStrokeY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
        Action controlActionY = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+Y opens the card-terminal menu only when that feature is on and the grid is
                // empty, so it cannot run in the middle of a sale.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                    if (tableModel.getData().isEmpty()) {
                        janela = FormMenuSiTEF.getInstancia();
                        ChamarDialog.chamar(janela, true);
                    } else {
                        MensagemUtil.mensagemGrande("Venda em opera\u00e7\u00e3o, n\u00e3o \u00e9 permitido chamar o menu do SiTEF");
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeY, "VK_Y");
        getRootPane().getActionMap().put("VK_Y", controlActionY);

        //Botão PAUSE
        KeyStroke pauseKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0, false);
        Action pauseAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Pause parks a non-empty sale in the global list
                // FormPrincipal.VENDAS_PAUSADAS_PDV and opens an empty one. On an empty sale it
                // brings back the oldest parked sale at index 0, so pauses and resumes work first
                // in, first out. With no current sale at all, nothing happens.
                TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
                Optional<Venda> vendaOptional = Optional.ofNullable(vendaOperacao);
                if (vendaOptional.isPresent()) {
                    if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                        FormPrincipal.VENDAS_PAUSADAS_PDV.add(vendaOperacao);

                        //cria uma nova venda
                        vendaOperacao = new Venda(totalizaOperacao);
                        estadoPDV = false;
                        limparFormulario();
                        abrirVenda();
                        txtCodigo.setEnabled(true);
                        txtCodigo.grabFocus();

                    } else {
                        //verifica se tem vendas pausadas
                        if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty()) {
                            // Removed from the list as it is restored, so the same sale cannot be
                            // resumed twice.
                            vendaOperacao = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
                            FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);//remove a venda aberta.
                            // abrirVenda keeps the restored sale because vendaOperacao is not
                            // null; it only creates a new one when the field is null.
                            abrirVenda();
                            txtCodigo.setEnabled(true);
                            txtCodigo.grabFocus();
                            // The receipt panel and grid are refreshed only when the restored sale
                            // has items; the total is refreshed in either case.
                            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                                if (panelBobina.isVisible() == Boolean.FALSE) {
                                    panelBobina.setVisible(true);
                                    listarItensGrade();
                                } else {
                                    listarItensGrade();
                                }
                                panelImagem.setVisible(Boolean.FALSE);
                            }
                            informaTotal();
                        }
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(pauseKeyStroke, "VK_PAUSE");
        getRootPane().getActionMap().put("VK_PAUSE", pauseAction);

        // A window-close request ends the whole application with System.exit after confirmation,
        // not only this dialog; the Escape and menu exits go through fechar or fecharFormVenda
        // instead.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa opera\u00e7\u00e3o?");
                if (resposta == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        });

        lbNomeCliente.setVisible(false);
        //cria um outro thread em paralelo para ser possivel mostrar a hora sem "trancar" o programa.
        final Thread clockThread = new Thread(new ClockRunnable(), "Clock thread");
        // Daemon, so the clock thread never keeps the JVM alive; the listener below interrupts it
        // when the dialog is disposed.
        clockThread.setDaemon(true);
        clockThread.start();
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                clockThread.interrupt();
            }
        });

        //verifica se o caixa está aberto.
        if (FormPrincipal.CAIXA != null) {
            // Terminal name and till id are shown only when a till is open; the status line below
            // says CAIXA ABERTO either way, adding COMPRA in purchase mode.
            jlEstacaoTrabalho.setText(DadosEstacao.NOME_MAQUINA.toUpperCase() + " CAIXA [" + FormPrincipal.CAIXA.getId().toString() + "]");
        }
        jlDescricao.setText("CAIXA ABERTO " + (FormPrincipal.VENDA_MODO_ENTRADA ? " - COMPRA" : ""));

        // Deferred until the event queue runs again after construction, so the focus request
        // reaches the code field once it can take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                //coloca o foco no campo código
                txtCodigo.requestFocus();
                txtCodigo.grabFocus();
            }
        });

        //esconde os panel de produtos de bobina
        panelBobina.setVisible(false);
        //esconde o panel de mesa
        lbMesa.setVisible(false);
        // Opens the first sale: limparFormulario clears everything, then abrirVenda creates a new
        // sale and abreVenda re-enables the code field.
        abreVenda();
        //oculto os panel de pesquisa de produtos.
        panelPesquisaProdutos.setVisible(Boolean.FALSE);

        // With the top menu enabled, the menu panel goes to the north of the content pane and
        // panelGeralPDV is added again at the centre, where initComponents already placed it.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirMenuSuperior()){
            //conteudo do formulario principal
            this.getContentPane().add(panelGeralPDV, BorderLayout.CENTER);
            this.getContentPane().repaint();
            this.getContentPane().add(FormMenuPDV.getInstancia(), BorderLayout.NORTH);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        // Caption panels for F1, F3 and F4 are only visible when those keys are configured for
        // save, tables and partial payment.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda())
            panelF1.setVisible(false);
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF3Mesas())
            panelF3.setVisible(false);
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial())
            panelF4.setVisible(false);
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverVendaMesaAberta())
            menuItemRemoverMesa.setVisible(Boolean.FALSE);

        // Runs after construction: shows the reseller logo if there is one, then checks for a sale
        // left unfinished on this till.
        SwingUtilities.invokeLater(() -> {
            validaLogoRevenda();
            verificaVendaAndamento();
        });
    }
    /**
     * Money discount field; read-only until informarDesconto unlocks it, and locked again after
     * Enter applies the discount.
     */
    public static JFormattedTextField txtDescontoDinheiro;

    /**
     * Unlocks the money discount field with 0,00 selected; a group without discount permission
     * needs a supervisor authorization first. The amount is only applied when Enter is pressed in
     * the field.
     */
    private void informarDesconto() {
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarDesconto()) {
            boolean ok = ChamarDialog.confirmarAutorizacaoLiberarDesconto();
            if (ok) {
                txtDescontoDinheiro.setEditable(Boolean.TRUE);
                txtDescontoDinheiro.setText("0,00");
                txtDescontoDinheiro.requestFocus();
                txtDescontoDinheiro.selectAll();
            }
        } else {
            txtDescontoDinheiro.setEditable(Boolean.TRUE);
            txtDescontoDinheiro.setText("0,00");
            txtDescontoDinheiro.requestFocus();
            txtDescontoDinheiro.selectAll();
        }
    }

    //Método responsável por chamar o lançamento de uma venda com mesa; nessa tela apenas verifica se a venda pode ser salva
    public void salvarVendaComanda() throws HeadlessException {
        // When sales are saved as mobile comandas, an unsaved sale is converted and saved; an
        // already saved one is simply dropped from the screen and a new sale opened, without
        // saving it again.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvSalvarVendaComoMobile()) {
            if (vendaOperacao.getId() == null) {
                salvarVendaComMesaComanda();
            } else {
                vendaOperacao = null;
                abreVenda();
            }
        } else {
            // Otherwise only PDV-origin sales, or mobile ones when the PDV may launch into
            // comandas, can be saved, and they need at least one item and a table other than 0.
            if (vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV) ||
                    (vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE) && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaLancarItemComandaPdv())) {
                if (vendaOperacao.getVendaProdutoList().size() > 0 && !vendaOperacao.getMesa().equals("0")) {
                    salvarVendaComMesa();
                } else {
                    MensagemUtil.mensagemGrande("Para salvar uma venda, favor informar a mesa e no mínino um produto");
                }
            } else {
                MensagemUtil.mensagemGrande("Não é permitido salvar vendas que não é originadas do PDV, só é permitido o fechamento!");
            }
        }


    }

    /**
     * Opens the client search with this form as the receiver, showing the receipt panel first;
     * does nothing while no sale is open.
     */
    public void buscarCliente() {
        if (estadoPDV) {
            if (panelBobina.isVisible() == Boolean.FALSE) {
                panelBobina.setVisible(Boolean.TRUE);
            }
            janela = FormPesquisaCliente.getInstancia(this);
            chamarFormDialog(janela, true);
        }
    }

    /**
     * The product search depends on mode: the snack-bar picker in food mode (only if not already
     * visible), the small search window when configured, else the full search told to report to
     * this form. Nothing opens while no sale is open.
     */
    public void buscarProdutoPDV() throws HeadlessException {
        if (estadoPDV) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                if (!FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                    janela = FormVendaTabelaLanchonete.getInstancia();
                    chamarFormDialogEsquerda(janela, true);
                }
            } else {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaExibirJanelaPesquisaProdutoPequena()){
                    janela = FormPesquisaProdutoJanelaPequena.getInstancia();
                    chamarFormDialogEsquerda(janela, true);
                }else {
                    janela = FormPesquisaProduto.getInstancia();
                    FormPesquisaProduto.getInstancia().informarJanela(this);
                    chamarFormDialogEsquerda(janela, true);
                }

            }
        }
    }

    /**
     * Lazy singleton; the first call runs the whole constructor, including key bindings, the clock
     * thread and the lost-sale check. After fechar, fecharSemPerguntar or fecharFormVenda, the
     * next call builds a new form and replaces every static widget field.
     */
    public static FormVendaTabela getInstancia() {
        if (formVenda == null) {
            formVenda = new FormVendaTabela();
        }
        return formVenda;
    }
    private javax.swing.JScrollPane jscroolTabelaProdutoPesquisa;
    public static javax.swing.JLabel lbImagemProduto;
    public static javax.swing.JLabel lbInformacaoProduto;
    public javax.swing.JLabel lbMensagemNFe;
    /**
     * Shows MODO : CREDIÁRIO while MODO_VENDA is on and is emptied when it goes off.
     */
    public static javax.swing.JLabel lbModoVenda;
    /**
     * Clock label rewritten each second through setHora; getLblHora creates one if it is null.
     */
    public static javax.swing.JLabel lblHora;
    private javax.swing.JMenuItem menuBonificar;
    private javax.swing.JPopupMenu menuBuscaProduto;
    private javax.swing.JMenuItem menuEditarPorcentagemOperador;
    private javax.swing.JMenuItem menuExibirUltimosPedidosLancadosMesa;
    private javax.swing.JMenuItem menuImprimirVale;
    private javax.swing.JMenuItem menuItemDevolverCondicional;
    private javax.swing.JMenuItem menuItemExibirPrevia;
    private javax.swing.JMenuItem menuItemExibirValores;
    private javax.swing.JMenuItem menuItemFoto;
    private javax.swing.JMenuItem menuItemFoto1;
    private javax.swing.JMenuItem menuItemLancarTaxaGarcom;
    private javax.swing.JMenuItem menuItemRemoverTaxaGarcom;
    private javax.swing.JMenuItem menuItemVendaBuscarProduto;
    private javax.swing.JMenuItem menuItemVendaMesas;
    private javax.swing.JMenuItem menuItemVendaPagamentoParcial;
    private javax.swing.JPopupMenu menuJanela;
    private javax.swing.JMenuItem menuObservacaoItem;
    private javax.swing.JMenuItem menuRemover;
    private javax.swing.JPopupMenu menuTabela;
    private javax.swing.JPopupMenu menuTaxas;
    private javax.swing.JMenuItem menuVendaModoDelivery;
    private javax.swing.JMenuItem menuVendaModoDelivery1;
    private javax.swing.JMenuItem menuVendaReimprimirItemPedido;
    private javax.swing.JMenuItem menuVendaVisualizarGarcom;
    private javax.swing.JMenuItem menuVisualizarItem;
    private javax.swing.JPanel panelDescricao;
    private javax.swing.JPanel panelImagemProduto;
    private javax.swing.JLayeredPane panelPdv;
    private javax.swing.JPanel panelTabelaProdutos;
    private javax.swing.JPanel panelTituloCupom;
    private javax.swing.JPopupMenu.Separator separadorBuscarProdutos;
    private javax.swing.JPopupMenu.Separator separadorDelivery;
    private javax.swing.JPopupMenu.Separator separadorDelivery1;
    private javax.swing.JPopupMenu.Separator separadorDelivery2;
    private javax.swing.JPopupMenu.Separator separadorMesas;
    private javax.swing.JPopupMenu.Separator separadorUltimosPedidos;
    private javax.swing.JPopupMenu.Separator separadorUltimosPedidos1;
    /**
     * Surcharge amount field; read-only until liberarAcrescimos unlocks it with 0,00 selected, and
     * locked again after Enter applies it.
     */
    public static javax.swing.JFormattedTextField txtAcrescimo;
    /**
     * Label for quantity-discount notices; abrirVenda empties it when a sale opens.
     */
    public static javax.swing.JLabel txtDescontoQuantidade;
    /**
     * Shows the fees charged, joined by " | " when both delivery and cover are charged; rebuilt by
     * the fee add and remove methods and emptied by abrirVenda.
     */
    public static javax.swing.JLabel txtInformacaoTaxa;
    private javax.swing.JLabel txtLogoRevenda;
    /**
     * Shows Venda Delivery when a loaded sale is a delivery; limparFormulario empties it.
     */
    public javax.swing.JLabel txtModoDelivery;
    public static javax.swing.JLabel txtTabelaDeVenda;
    /**
     * Shows the day's NF-e total when the daily invoice limit is on; abrirVenda sets or empties
     * it.
     */
    public javax.swing.JLabel txtTotalNotasEmitidasDia;

    /**
     * Builds every widget and popup menu of the screen. panelPdv uses absolute positioning, so
     * each component has fixed pixel bounds on a layout of about 1040 by 770, and components added
     * earlier are painted over those added later. The constructor later replaces the placeholder
     * table models, sizes and renderers.
     */
    private void initComponents() {
        menuTabela = new javax.swing.JPopupMenu();
        menuVendaReimprimirItemPedido = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuVendaVisualizarGarcom = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        menuVisualizarItem = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        menuObservacaoItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuRemover = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuBonificar = new javax.swing.JMenuItem();
        menuEditarPorcentagemOperador = new javax.swing.JMenuItem();
        menuItemFoto1 = new javax.swing.JMenuItem();
        menuBuscaProduto = new javax.swing.JPopupMenu();
        menuItemFoto = new javax.swing.JMenuItem();
        menuItemExibirValores = new javax.swing.JMenuItem();
        menuTaxas = new javax.swing.JPopupMenu();
        menuItemTaxaEntrega = new javax.swing.JMenuItem();
        menuItemRemoverTaxaEntrega = new javax.swing.JMenuItem();
        menuItemTaxaCouvert = new javax.swing.JMenuItem();
        menuItemRemoverTaxaCouvert = new javax.swing.JMenuItem();
        menuJanela = new javax.swing.JPopupMenu();
        menuItemDevolverCondicional = new javax.swing.JMenuItem();
        separadorDelivery2 = new javax.swing.JPopupMenu.Separator();
        menuVendaModoDelivery = new javax.swing.JMenuItem();
        separadorDelivery = new javax.swing.JPopupMenu.Separator();
        menuItemVendaBuscarProduto = new javax.swing.JMenuItem();
        separadorBuscarProdutos = new javax.swing.JPopupMenu.Separator();
        menuItemExibirPrevia = new javax.swing.JMenuItem();
        separadorDelivery1 = new javax.swing.JPopupMenu.Separator();
        menuItemVendaPagamentoParcial = new javax.swing.JMenuItem();
        menuItemVendaMesas = new javax.swing.JMenuItem();
        separadorMesas = new javax.swing.JPopupMenu.Separator();
        menuItemVendaRecalcularDesconto = new javax.swing.JMenuItem();
        separadorRecalcularDesconto = new javax.swing.JPopupMenu.Separator();
        menuExibirUltimosPedidosLancadosMesa = new javax.swing.JMenuItem();
        separadorUltimosPedidos = new javax.swing.JPopupMenu.Separator();
        menuItemRemoverMesa = new javax.swing.JMenuItem();
        menuGraficoMesasAbertas = new javax.swing.JMenuItem();
        separadorUltimosPedidos1 = new javax.swing.JPopupMenu.Separator();
        menuImprimirVale = new javax.swing.JMenuItem();
        menuItemRemoverTaxaGarcom = new javax.swing.JMenuItem();
        menuItemLancarTaxaGarcom = new javax.swing.JMenuItem();
        menuVendaModoDelivery1 = new javax.swing.JMenuItem();
        panelGeralPDV = new javax.swing.JPanel();
        panelPdv = new javax.swing.JLayeredPane();
        txtDescontoQuantidade = new javax.swing.JLabel();
        txtInformacaoTaxa = new javax.swing.JLabel();
        txtModoCompra = new javax.swing.JLabel();
        panelPesquisaProdutos = new javax.swing.JPanel();
        jscroolTabelaProdutoPesquisa = new javax.swing.JScrollPane();
        tbProdutosPesquisa = new javax.swing.JTable();
        jlTotal = new javax.swing.JLabel();
        txtAcrescimo = new javax.swing.JFormattedTextField();
        txtDescontoDinheiro = new javax.swing.JFormattedTextField();
        lbNomeCliente = new javax.swing.JLabel();
        jlEstacaoTrabalho = new javax.swing.JLabel();
        lbInformacaoProduto = new javax.swing.JLabel();
        lblHora = new javax.swing.JLabel();
        panelImagem = new javax.swing.JPanel();
        labelLogoPDV = new javax.swing.JLabel();
        panelBobina = new javax.swing.JPanel();
        panelTituloCupom = new javax.swing.JPanel();
        lbNomeEmpresa = new javax.swing.JLabel();
        lbCnpjCidadeEmpresa = new javax.swing.JLabel();
        panelTabelaProdutos = new javax.swing.JPanel();
        tbProdutos = new javax.swing.JTable();
        lbConexao = new javax.swing.JLabel();
        lbMensagemNFe = new javax.swing.JLabel();
        cbGerarNFeTodasOperacoes = new javax.swing.JCheckBox();
        btMensa = new javax.swing.JButton();
        lbIdentificarcliente = new javax.swing.JButton();
        lbMesa = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JSpinner();
        panelImagemProduto = new javax.swing.JPanel();
        lbImagemProduto = new javax.swing.JLabel();
        lbModoVenda = new javax.swing.JLabel();
        txtTabelaDeVenda = new javax.swing.JLabel();
        btBuscarProduto = new javax.swing.JButton();
        btBuscarCliente = new javax.swing.JButton();
        btCancelarUtlimaVenda = new javax.swing.JButton();
        btFecharVenda = new javax.swing.JButton();
        btOrcamento = new javax.swing.JButton();
        panelF1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        panelF3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        panelF4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtModoDelivery = new javax.swing.JLabel();
        panelDescricao = new javax.swing.JPanel();
        jlDescricao = new javax.swing.JLabel();
        txtTotalNotasEmitidasDia = new javax.swing.JLabel();
        txtCodigo = new SJTextFieldPlaceholder();
        panelLogoRevenda = new javax.swing.JPanel();
        txtLogoRevenda = new javax.swing.JLabel();
        lbPlanoDeFundo = new javax.swing.JLabel();

        menuVendaReimprimirItemPedido.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuVendaReimprimirItemPedido.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png")));
        menuVendaReimprimirItemPedido.setText("Reimprimir item selecionado");
        menuVendaReimprimirItemPedido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaReimprimirItemPedidoActionPerformed(evt);
            }
        });
        // Item-grid popup: reprint ticket, show waiter, show details, observation, remove, bonus,
        // operator percentage and photo, each working on the selected row.
        menuTabela.add(menuVendaReimprimirItemPedido);
        menuTabela.add(jSeparator1);

        menuVendaVisualizarGarcom.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuVendaVisualizarGarcom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/garcom.png")));
        menuVendaVisualizarGarcom.setText("Visualizar garçom do pedido");
        menuVendaVisualizarGarcom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaVisualizarGarcomActionPerformed(evt);
            }
        });
        menuTabela.add(menuVendaVisualizarGarcom);
        menuTabela.add(jSeparator2);

        menuVisualizarItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuVisualizarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/visualizar.png")));
        menuVisualizarItem.setText("Visualizar detalhes do item");
        menuVisualizarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVisualizarItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuVisualizarItem);
        menuTabela.add(jSeparator7);

        menuObservacaoItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuObservacaoItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png")));
        menuObservacaoItem.setText("Informar observação do item");
        menuObservacaoItem.setToolTipText("");
        menuObservacaoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuObservacaoItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuObservacaoItem);
        menuTabela.add(jSeparator3);

        menuRemover.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/remover.png")));
        menuRemover.setText("Remover item da venda");
        menuRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuRemoverActionPerformed(evt);
            }
        });
        menuTabela.add(menuRemover);
        menuTabela.add(jSeparator4);

        menuBonificar.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuBonificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/anexar.png")));
        menuBonificar.setText("Bonificar item da venda");
        menuBonificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuBonificarActionPerformed(evt);
            }
        });
        menuTabela.add(menuBonificar);

        menuEditarPorcentagemOperador.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuEditarPorcentagemOperador.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png")));
        menuEditarPorcentagemOperador.setText("Alterar % paga ao operador");
        menuEditarPorcentagemOperador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuEditarPorcentagemOperadorActionPerformed(evt);
            }
        });
        menuTabela.add(menuEditarPorcentagemOperador);

        menuItemFoto1.setFont(new java.awt.Font("Tahoma", 0, 18));
        menuItemFoto1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png")));
        menuItemFoto1.setText("Exibir foto do item");
        menuItemFoto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFoto1ActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemFoto1);

        menuItemFoto.setFont(new java.awt.Font("Tahoma", 0, 14));
        menuItemFoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png")));
        menuItemFoto.setText("Exibir foto do item");
        menuItemFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemFoto);

        menuItemExibirValores.setFont(new java.awt.Font("Tahoma", 0, 14));
        menuItemExibirValores.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png")));
        menuItemExibirValores.setText("Detalhes de valores do item");
        menuItemExibirValores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExibirValoresActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemExibirValores);

        menuItemTaxaEntrega.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemTaxaEntrega.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png")));
        menuItemTaxaEntrega.setText("Cobrar taxa de entrega");
        menuItemTaxaEntrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemTaxaEntregaActionPerformed(evt);
            }
        });
        // Fee popup on the outer panel: add or remove delivery and cover charges; the constructor
        // hides the pairs the company has switched off.
        menuTaxas.add(menuItemTaxaEntrega);

        menuItemRemoverTaxaEntrega.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemRemoverTaxaEntrega.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        menuItemRemoverTaxaEntrega.setText("Remover taxa de entrega");
        menuItemRemoverTaxaEntrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverTaxaEntregaActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemRemoverTaxaEntrega);

        menuItemTaxaCouvert.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemTaxaCouvert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cliente.png")));
        menuItemTaxaCouvert.setText("Cobrar taxa de couvert artístico");
        menuItemTaxaCouvert.setToolTipText("");
        menuItemTaxaCouvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemTaxaCouvertActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemTaxaCouvert);

        menuItemRemoverTaxaCouvert.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemRemoverTaxaCouvert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        menuItemRemoverTaxaCouvert.setText("Remover taxa de couvert artístico");
        menuItemRemoverTaxaCouvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverTaxaCouvertActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemRemoverTaxaCouvert);

        menuItemDevolverCondicional.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        menuItemDevolverCondicional.setForeground(new java.awt.Color(255, 0, 51));
        menuItemDevolverCondicional.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-abaixo-dentro-de-um-círculo-50.png")));
        menuItemDevolverCondicional.setText("Devolver condicional");
        menuItemDevolverCondicional.setToolTipText("");
        menuItemDevolverCondicional.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDevolverCondicionalActionPerformed(evt);
            }
        });
        // Layered-panel popup: conditional return, delivery mode, product search, table preview,
        // partial payment, tables, discount recalculation, recent table orders, free a table,
        // consumption chart, credit slip, waiter fee and contact registration.
        menuJanela.add(menuItemDevolverCondicional);
        menuJanela.add(separadorDelivery2);

        menuVendaModoDelivery.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuVendaModoDelivery.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png")));
        menuVendaModoDelivery.setText("Venda modo delivery");
        menuVendaModoDelivery.setToolTipText("");
        menuVendaModoDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDeliveryActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery);
        menuJanela.add(separadorDelivery);

        menuItemVendaBuscarProduto.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemVendaBuscarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/procura-estoque.png")));
        menuItemVendaBuscarProduto.setText("Buscar produtos");
        menuItemVendaBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaBuscarProdutoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaBuscarProduto);
        menuJanela.add(separadorBuscarProdutos);

        menuItemExibirPrevia.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemExibirPrevia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/bobina.png")));
        menuItemExibirPrevia.setText("Exibir Prévia da mesa");
        menuItemExibirPrevia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExibirPreviaActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemExibirPrevia);
        menuJanela.add(separadorDelivery1);

        menuItemVendaPagamentoParcial.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemVendaPagamentoParcial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/movimento-caixa.png")));
        menuItemVendaPagamentoParcial.setText("Pagamento parcial da venda");
        menuItemVendaPagamentoParcial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaPagamentoParcialActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaPagamentoParcial);

        menuItemVendaMesas.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemVendaMesas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/mesa.png")));
        menuItemVendaMesas.setText("Exibir mesas");
        menuItemVendaMesas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaMesasActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaMesas);
        menuJanela.add(separadorMesas);

        menuItemVendaRecalcularDesconto.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemVendaRecalcularDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png")));
        menuItemVendaRecalcularDesconto.setText("Recalcular desconto de itens");
        menuItemVendaRecalcularDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaRecalcularDescontoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaRecalcularDesconto);
        menuJanela.add(separadorRecalcularDesconto);

        menuExibirUltimosPedidosLancadosMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuExibirUltimosPedidosLancadosMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/produto.png")));
        menuExibirUltimosPedidosLancadosMesa.setText("Últimos pedidos lançados nas mesas");
        menuExibirUltimosPedidosLancadosMesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirUltimosPedidosLancadosMesaActionPerformed(evt);
            }
        });
        menuJanela.add(menuExibirUltimosPedidosLancadosMesa);
        menuJanela.add(separadorUltimosPedidos);

        menuItemRemoverMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemRemoverMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/requisitar.png")));
        menuItemRemoverMesa.setText("Remover mesa-(Deixar mesa livre)");
        menuItemRemoverMesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverMesaActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemRemoverMesa);

        menuGraficoMesasAbertas.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuGraficoMesasAbertas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_finalizado.png")));
        menuGraficoMesasAbertas.setText("Gráfico de consumo de mesas abertas");
        menuGraficoMesasAbertas.setToolTipText("");
        menuGraficoMesasAbertas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuGraficoMesasAbertasActionPerformed(evt);
            }
        });
        menuJanela.add(menuGraficoMesasAbertas);
        menuJanela.add(separadorUltimosPedidos1);

        menuImprimirVale.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuImprimirVale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png")));
        menuImprimirVale.setText("Gerar Vale Compra (Ausência de troco)");
        menuImprimirVale.setToolTipText("");
        menuImprimirVale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImprimirValeActionPerformed(evt);
            }
        });
        menuJanela.add(menuImprimirVale);

        menuItemRemoverTaxaGarcom.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemRemoverTaxaGarcom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png")));
        menuItemRemoverTaxaGarcom.setText("Remover taxa do garçom");
        menuItemRemoverTaxaGarcom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverTaxaGarcomActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemRemoverTaxaGarcom);

        menuItemLancarTaxaGarcom.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemLancarTaxaGarcom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png")));
        menuItemLancarTaxaGarcom.setText("Lançar pagamento da taxa do garçom");
        menuItemLancarTaxaGarcom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemLancarTaxaGarcomActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemLancarTaxaGarcom);

        menuVendaModoDelivery1.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuVendaModoDelivery1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_price_tag_30px.png")));
        menuVendaModoDelivery1.setText("Cadastrar contato WhatsApp");
        menuVendaModoDelivery1.setToolTipText("");
        menuVendaModoDelivery1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDelivery1ActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery1);

        // The system close command does not dispose the dialog by itself. The window listener
        // decides what happens after asking the user.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Modal and undecorated, with a 1024 by 768 minimum; the constructor later stretches it to
        // the full screen.
        setMinimumSize(new java.awt.Dimension(1024, 768));
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(1024, 768));
        // Regaining window focus, for example when a child dialog closes, sends focus back to the
        // code field.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });

        panelGeralPDV.setBackground(new java.awt.Color(255, 255, 255));
        panelGeralPDV.setForeground(new java.awt.Color(201, 230, 248));
        panelGeralPDV.setComponentPopupMenu(menuTaxas);

        java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        jPanel2Layout.rowHeights = new int[] {0};
        panelGeralPDV.setLayout(jPanel2Layout);

        panelPdv.setBackground(new java.awt.Color(201, 230, 248));
        panelPdv.setComponentPopupMenu(menuJanela);
        // Absolute layout: every child below is placed with fixed x, y, width and height
        // constraints.
        panelPdv.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDescontoQuantidade.setFont(new java.awt.Font("Tahoma", 0, 18)); 
        txtDescontoQuantidade.setForeground(new java.awt.Color(255, 255, 0));
        txtDescontoQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        panelPdv.add(txtDescontoQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 450, 40));

        txtInformacaoTaxa.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); 
        txtInformacaoTaxa.setForeground(new java.awt.Color(51, 255, 0));
        txtInformacaoTaxa.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(txtInformacaoTaxa, new org.netbeans.lib.awtextra.AbsoluteConstraints(505, 143, 510, 20));

        txtModoCompra.setFont(new java.awt.Font("Arial", 0, 14)); 
        txtModoCompra.setForeground(new java.awt.Color(255, 255, 0));
        panelPdv.add(txtModoCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 620, 250, 25));

        panelPesquisaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelPesquisaProdutos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPesquisaProdutos.setLayout(new java.awt.BorderLayout());

        jscroolTabelaProdutoPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        jscroolTabelaProdutoPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutosPesquisa.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); 
        // Empty placeholder model; the constructor installs tableModelProdutoPesquisa in its
        // place.
        tbProdutosPesquisa.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbProdutosPesquisa.setComponentPopupMenu(menuBuscaProduto);
        tbProdutosPesquisa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosPesquisaMouseClicked(evt);
            }
        });
        tbProdutosPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosPesquisaKeyPressed(evt);
            }
        });
        jscroolTabelaProdutoPesquisa.setViewportView(tbProdutosPesquisa);

        panelPesquisaProdutos.add(jscroolTabelaProdutoPesquisa, java.awt.BorderLayout.CENTER);

        // The search panel covers the middle of the screen; the constructor hides it until a
        // description search shows it.
        panelPdv.add(panelPesquisaProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 1040, 430));

        jlTotal.setFont(new java.awt.Font("Consolas", 0, 50)); 
        jlTotal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlTotal.setText("0,00");
        panelPdv.add(jlTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 580, 280, 60));

        // Read-only until liberarAcrescimos unlocks it; the DecimalFormat below formats values
        // with two decimals.
        txtAcrescimo.setEditable(false);
        txtAcrescimo.setBackground(new java.awt.Color(255, 255, 255));
        txtAcrescimo.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        txtAcrescimo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAcrescimo.setText("0");
        txtAcrescimo.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); 
        txtAcrescimo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAcrescimoKeyPressed(evt);
            }
        });
        panelPdv.add(txtAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 355, 100, 30));

        // Read-only until informarDesconto unlocks it; Enter in the field applies the discount.
        txtDescontoDinheiro.setEditable(false);
        txtDescontoDinheiro.setBackground(new java.awt.Color(255, 255, 255));
        txtDescontoDinheiro.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        txtDescontoDinheiro.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtDescontoDinheiro.setText("0");
        txtDescontoDinheiro.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); 
        txtDescontoDinheiro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescontoDinheiroKeyPressed(evt);
            }
        });
        panelPdv.add(txtDescontoDinheiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 355, 100, 30));

        lbNomeCliente.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); 
        lbNomeCliente.setForeground(new java.awt.Color(255, 255, 255));
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbNomeCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); 
        lbNomeCliente.setText("CLIENTE : JOAO EXEMPLO SOUZA");
        panelPdv.add(lbNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 160, 500, 30));

        jlEstacaoTrabalho.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        jlEstacaoTrabalho.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlEstacaoTrabalho.setText("NOME DO TERMINAL");
        panelPdv.add(jlEstacaoTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 0, 200, -1));

        lbInformacaoProduto.setFont(new java.awt.Font("Tahoma Cn", 0, 20)); 
        lbInformacaoProduto.setForeground(new java.awt.Color(51, 255, 0));
        lbInformacaoProduto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbInformacaoProduto.setText("INFORMAÇÕES DO PRODUTO");
        panelPdv.add(lbInformacaoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 100, 630, 25));

        lblHora.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        lblHora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblHora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/relogio16x16.png"))); 
        lblHora.setText("14:12:12");
        panelPdv.add(lblHora, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 15, 140, -1));

        panelImagem.setBackground(new java.awt.Color(255, 255, 255));
        panelImagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelLogoPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelLogoPDV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/LOGO_NOVA.png"))); 
        labelLogoPDV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagem.add(labelLogoPDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 515, 290));

        // The logo panel and the receipt panel occupy almost the same area; the code shows the
        // logo while the sale is empty and the receipt once it has items.
        panelPdv.add(panelImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 205, 515, 290));

        panelBobina.setBackground(new java.awt.Color(255, 255, 255));

        panelTituloCupom.setBackground(new java.awt.Color(255, 255, 255));
        panelTituloCupom.setLayout(new java.awt.GridLayout(2, 0));

        lbNomeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 18)); 
        lbNomeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbNomeEmpresa);

        lbCnpjCidadeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 14)); 
        lbCnpjCidadeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbCnpjCidadeEmpresa);

        panelTabelaProdutos.setBackground(new java.awt.Color(0, 0, 0, 0));

        panelTabelaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelTabelaProdutos.setLayout(new java.awt.BorderLayout());

        jscrollpaneTbProdutos.setBackground(new java.awt.Color(255, 255, 255));
        jscrollpaneTbProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbProdutos.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 12)); 
        // Empty placeholder model; the constructor installs tableModel in its place.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAlignmentX(1.0F);
        tbProdutos.setAlignmentY(1.0F);
        // The constructor switches this to AUTO_RESIZE_OFF after installing tableModel and setting
        // explicit widths.
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        tbProdutos.setAutoscrolls(false);
        // Right-click on the grid opens menuTabela; its actions use the selected row.
        tbProdutos.setComponentPopupMenu(menuTabela);
        tbProdutos.setGridColor(new java.awt.Color(255, 255, 255));
        tbProdutos.setSelectionBackground(new java.awt.Color(255, 255, 51));
        tbProdutos.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tbProdutos.setShowHorizontalLines(false);
        tbProdutos.setShowVerticalLines(false);
        tbProdutos.setSurrendersFocusOnKeystroke(true);
        tbProdutos.getTableHeader().setResizingAllowed(false);
        tbProdutos.getTableHeader().setReorderingAllowed(false);
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jscrollpaneTbProdutos.setViewportView(tbProdutos);

        panelTabelaProdutos.add(jscrollpaneTbProdutos, java.awt.BorderLayout.CENTER);

        // The receipt panel stacks the company title, 43 pixels high, at the top and the 237 pixel
        // item table at the bottom, 280 pixels in all.
        javax.swing.GroupLayout panelBobinaLayout = new javax.swing.GroupLayout(panelBobina);
        panelBobina.setLayout(panelBobinaLayout);
        panelBobinaLayout.setHorizontalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 520, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(panelTituloCupom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        panelBobinaLayout.setVerticalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 280, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTituloCupom, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 237, Short.MAX_VALUE)))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelBobinaLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        panelPdv.add(panelBobina, new org.netbeans.lib.awtextra.AbsoluteConstraints(448, 210, 520, 280));

        lbConexao.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        lbConexao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbConexao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/barrastatus/servidor.png"))); 
        lbConexao.setText("CONEXÃO");
        lbConexao.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbConexao, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 15, 260, 20));

        lbMensagemNFe.setBackground(new java.awt.Color(255, 255, 0));
        lbMensagemNFe.setFont(new java.awt.Font("Tahoma", 1, 16)); 
        lbMensagemNFe.setForeground(new java.awt.Color(255, 255, 51));
        lbMensagemNFe.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbMensagemNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 648, 680, 22));

        cbGerarNFeTodasOperacoes.setFont(new java.awt.Font("Tahoma Cn", 0, 10)); 
        cbGerarNFeTodasOperacoes.setText("NF-e de todas operações");
        cbGerarNFeTodasOperacoes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/nao_selecionado.png"))); 
        cbGerarNFeTodasOperacoes.setOpaque(false);
        cbGerarNFeTodasOperacoes.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/selecionado.png"))); 
        panelPdv.add(cbGerarNFeTodasOperacoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(870, 742, 170, 30));

        btMensa.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        btMensa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/page_attach.png"))); 
        btMensa.setText("MESAS");
        btMensa.setBorderPainted(false);
        btMensa.setContentAreaFilled(false);
        btMensa.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btMensa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMensaActionPerformed(evt);
            }
        });
        panelPdv.add(btMensa, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 670, 110, 20));

        lbIdentificarcliente.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        lbIdentificarcliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/drugs_com.png"))); 
        lbIdentificarcliente.setText("Indentificar NFC-e");
        lbIdentificarcliente.setBorderPainted(false);
        lbIdentificarcliente.setContentAreaFilled(false);
        lbIdentificarcliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbIdentificarcliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lbIdentificarclienteActionPerformed(evt);
            }
        });
        panelPdv.add(lbIdentificarcliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(860, 670, 180, 20));

        lbMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24)); 
        lbMesa.setForeground(new java.awt.Color(255, 255, 0));
        lbMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/mesa.png"))); 
        lbMesa.setText("MESA");
        panelPdv.add(lbMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 530, 390, 30));

        txtQuantidade.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); 
        txtQuantidade.setOpaque(false);
        panelPdv.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(47, 279, 105, 35));

        panelImagemProduto.setBackground(new java.awt.Color(255, 255, 255));
        panelImagemProduto.setLayout(new java.awt.BorderLayout());

        lbImagemProduto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagemProduto.add(lbImagemProduto, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelImagemProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 440, 130, 140));

        lbModoVenda.setFont(new java.awt.Font("Tahoma Cn", 1, 12)); 
        lbModoVenda.setForeground(new java.awt.Color(255, 102, 0));
        lbModoVenda.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        panelPdv.add(lbModoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 210, 12));

        txtTabelaDeVenda.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        txtTabelaDeVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtTabelaDeVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, 510, 20));

        btBuscarProduto.setBorder(null);
        btBuscarProduto.setContentAreaFilled(false);
        btBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarProdutoActionPerformed(evt);
            }
        });
        panelPdv.add(btBuscarProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(821, 686, 60, 70));

        btBuscarCliente.setBorder(null);
        btBuscarCliente.setContentAreaFilled(false);
        btBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        panelPdv.add(btBuscarCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 680, 70, 80));

        btCancelarUtlimaVenda.setBorder(null);
        btCancelarUtlimaVenda.setContentAreaFilled(false);
        btCancelarUtlimaVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarUtlimaVendaActionPerformed(evt);
            }
        });
        panelPdv.add(btCancelarUtlimaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 680, 70, 80));

        btFecharVenda.setBorder(null);
        btFecharVenda.setContentAreaFilled(false);
        btFecharVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharVendaActionPerformed(evt);
            }
        });
        panelPdv.add(btFecharVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 680, 70, 80));

        btOrcamento.setBorder(null);
        btOrcamento.setContentAreaFilled(false);
        btOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrcamentoActionPerformed(evt);
            }
        });
        panelPdv.add(btOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 680, 70, 80));

        panelF1.setBackground(new java.awt.Color(255, 255, 255));
        panelF1.setForeground(new java.awt.Color(255, 255, 255));
        panelF1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); 
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("SALVAR");
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF1.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 698, 90, 40));

        panelF3.setBackground(new java.awt.Color(255, 255, 255));
        panelF3.setForeground(new java.awt.Color(255, 255, 255));
        panelF3.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); 
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("MESAS");
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF3.add(jLabel2, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF3, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 698, 150, 40));

        panelF4.setBackground(new java.awt.Color(255, 255, 255));
        panelF4.setForeground(new java.awt.Color(255, 255, 255));
        panelF4.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); 
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("PG. PAR.");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF4.add(jLabel3, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF4, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 698, 110, 40));

        txtModoDelivery.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        txtModoDelivery.setForeground(new java.awt.Color(204, 0, 0));
        txtModoDelivery.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtModoDelivery.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtModoDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 120, 310, 20));

        panelDescricao.setBackground(new java.awt.Color(255, 255, 255));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        jlDescricao.setFont(new java.awt.Font("Tahoma Cn", 0, 40)); 
        jlDescricao.setForeground(new java.awt.Color(0, 102, 204));
        jlDescricao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlDescricao.setText("DESCRIÇÃO DO PRODUTO");
        panelDescricao.add(jlDescricao, java.awt.BorderLayout.PAGE_END);

        panelPdv.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 40, 610, 50));

        txtTotalNotasEmitidasDia.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        txtTotalNotasEmitidasDia.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalNotasEmitidasDia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalNotasEmitidasDia.setText("Total Nota Fiscal");
        txtTotalNotasEmitidasDia.setToolTipText("");
        txtTotalNotasEmitidasDia.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        panelPdv.add(txtTotalNotasEmitidasDia, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 40, 310, 20));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigo.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtCodigo.setDoubleBuffered(true);
        txtCodigo.setFont(new java.awt.Font("Segoe UI", 0, 36)); 
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelPdv.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 610, 270, 60));

        panelLogoRevenda.setBackground(new java.awt.Color(255, 255, 255));
        panelLogoRevenda.setLayout(new java.awt.BorderLayout());

        txtLogoRevenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtLogoRevenda.setMaximumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setMinimumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setPreferredSize(new java.awt.Dimension(220, 64));
        panelLogoRevenda.add(txtLogoRevenda, java.awt.BorderLayout.CENTER);

        // Reseller logo area; hidden by the constructor until validaLogoRevenda finds a logo.
        panelPdv.add(panelLogoRevenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 60, 220, 64));

        // Background image added last so it is drawn beneath the other components
        lbPlanoDeFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png"))); 
        panelPdv.add(lbPlanoDeFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, -1));

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panelGeralPDV.add(panelPdv, gridBagConstraints);

        getContentPane().add(panelGeralPDV, java.awt.BorderLayout.CENTER);

        // Final fixed size; the constructor then replaces it with the screen size.
        setSize(new java.awt.Dimension(1043, 768));
        setLocationRelativeTo(null);
    }

    /**
     * Entry point for Enter in the code field. A quantity of zero or less stops everything and
     * moves focus to the quantity. With first-read-as-comanda on: blank text opens the loose-value
     * dialog, static tables are refused, letters start a description search, more than four
     * characters are a product code, and up to four characters on a fresh empty sale are offered
     * as a comanda number. For example, 12 asks "Buscar comanda 12 ?" while 78912 is searched as a
     * product.
     */
    public void processarEnterCodigoPDV() throws NegocioException {
        if (quantidade().compareTo(BigDecimal.ZERO) > 0) {
                        
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                
                if (txtCodigo.getText().trim().length() == 0) {
                    janela = FormValorVendaAvulsa.getInstancia();
                    ChamarDialog.chamar(janela, true);
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                    MensagemUtil.mensagemGrande("Pdv configurado para lançar 1º código como comanda não pode ser usado com mesa estática!<br/>Favor desalitar esse processo para usar o PDV.");
                } else if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else if (txtCodigo.getText().trim().length() > 4) {
                    processarBuscaDeProduto();
                } else if (lbMesa.getText().trim().length() == 0 && vendaVazia && vendaOperacao.getId() == null && tableModel.isEmpty()) {
                    if (MensagemUtil.confirmacao("Buscar comanda " + txtCodigo.getText().trim() + " ?")) {
                        if (txtCodigo.getText().trim().length() > 0) {
                            ProcessandoRotina.exibir("Buscando registros da comanda/mesa " + txtCodigo.getText().trim() + "...");
                            try {
                                // Loads the comanda's sale by its number; any exception is shown
                                // to the operator, and the field is cleared and refocused either
                                // way.
                                VendaSetarVendaMesaPDVPorNumero.setar(txtCodigo.getText().trim());
                            } catch (Exception e) {
                                MensagemUtil.mensagemGrande(e.getMessage());
                            }
                            txtCodigo.setText(null);
                            txtCodigo.grabFocus();
                        }
                    } else {
                        processarBuscaDeProduto();
                    }
                } else {
                    processarBuscaDeProduto();
                }
            } else {
                // Without the comanda-first setting, every entry goes straight to
                // processarBuscaDeProduto.
                processarBuscaDeProduto();
            }

        } else {
            MensagemUtil.mensagemGrande("Quantidade de lançamento está ZERO, favor corrigir");
            txtQuantidade.grabFocus();
        }
    }

    /**
     * Launches a product by code, only when the text is not letters-only. Text with an asterisk is
     * split by pegaCodigoProduto into quantity and code; an empty code part, as in 5*, clears the
     * field. Otherwise the code is upper-cased with spaces removed, so "ab 12" becomes AB12.
     */
    private void confirmarCodigoProduto() {
        if (!verificaSeTemLetras()) {
            if (estadoPDV == Boolean.FALSE) {
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    buscarProduto(txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                }

            } else {
                abrirVenda();
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    buscarProduto(txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                }
            }
        }
    }

    /**
     * Alterna o modo de venda crediário, ligando ou desligando
     */
    public void verificarModoVenda() {

        if (MODO_VENDA) {
            MODO_VENDA = Boolean.FALSE;
        } else {
            MODO_VENDA = Boolean.TRUE;
        }

        if (MODO_VENDA) {
            lbModoVenda.setText("MODO : CREDIÁRIO");
        } else {
            lbModoVenda.setText("");
        }

    }

    /**
     * Enter with a non-blank value applies the surcharge. Afterwards the surcharge and
     * money-discount fields are made read-only, just as after applying a discount.
     */
    private void txtAcrescimoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAcrescimoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtAcrescimo.getText().trim();
            // Blank text leaves the field editable so the operator can type the amount again.
            if (!texto.equals("")) {
                /**
                 * *Metodo Para Aplicar Acrescimos
                 */
                aplicarAcrescimos();
                txtCodigo.requestFocus();
                txtAcrescimo.setEditable(false);
                txtDescontoDinheiro.setEditable(false);
            }

        }
    }
//GEN-LAST:event_txtAcrescimoKeyPressed

    private void txtDescontoDinheiroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescontoDinheiroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtDescontoDinheiro.getText().trim();
            if (!texto.equals("")) {
                /**
                 * *Metodo Para Aplicar Desconto
                 */
                aplicarDesconto();
                txtCodigo.requestFocus();
                // Only the discount field is locked again here; the surcharge field keeps whatever
                // state it had.
                txtDescontoDinheiro.setEditable(false);
            }

        }
    }
//GEN-LAST:event_txtDescontoDinheiroKeyPressed

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed

        // Minus on the numeric keypad or Delete removes the selected item. F2 is also handled here
        // because the table has its own F2 binding, which takes the key before the window-wide
        // one.
        switch (evt.getKeyCode()) {
            //Remover produto
            case KeyEvent.VK_SUBTRACT:
                removerProduto();
                break;
            case KeyEvent.VK_DELETE:
                removerProduto();
                break;
            case KeyEvent.VK_F2:
                if (estadoPDV) {
                    informarPagamento();
                }

                break;

            default:
                break;
        }
    }
//GEN-LAST:event_tbProdutosKeyPressed

    private void menuRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuRemoverActionPerformed
        removerProduto();
    }
//GEN-LAST:event_menuRemoverActionPerformed

    private void lbIdentificarclienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lbIdentificarclienteActionPerformed
        chamarIdentificadorDaVenda();
    }
//GEN-LAST:event_lbIdentificarclienteActionPerformed

    private void menuVendaReimprimirItemPedidoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaReimprimirItemPedidoActionPerformed
        reimprimirProduto();
    }
//GEN-LAST:event_menuVendaReimprimirItemPedidoActionPerformed

    private void menuVendaVisualizarGarcomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaVisualizarGarcomActionPerformed
        showGarcomProduto();
    }
//GEN-LAST:event_menuVendaVisualizarGarcomActionPerformed

    private void btMensaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMensaActionPerformed
        janela = FormInformarNumeroMesaPDV.getInstancia();
        chamarFormDialog(janela, true);
    }
//GEN-LAST:event_btMensaActionPerformed

    private void menuVisualizarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVisualizarItemActionPerformed
        exibirItemPedido();
    }
//GEN-LAST:event_menuVisualizarItemActionPerformed

    private void tbProdutosPesquisaMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosPesquisaMouseClicked
        // A double-click copies the row's code into the code field but leaves the search panel
        // open; Enter in the table also hides it.
        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }
    }
//GEN-LAST:event_tbProdutosPesquisaMouseClicked

    private void tbProdutosPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosPesquisaKeyPressed
        // Keys in the search table: Enter copies the code and hides the panel, F1 hides only the
        // table and returns to the code field, F shows the product photo and P shows sale and cost
        // prices.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                panelPesquisaProdutos.setVisible(Boolean.FALSE);
                break;
            case KeyEvent.VK_F1:
                tbProdutosPesquisa.setVisible(Boolean.FALSE);
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
            case KeyEvent.VK_F:
                this.exibirFoto();
                break;
            case KeyEvent.VK_P:
                exibirPrecoCusto();
                break;
            default:
                break;
        }
    }
//GEN-LAST:event_tbProdutosPesquisaKeyPressed

    private void menuBonificarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuBonificarActionPerformed
        bonificarItem();
    }
//GEN-LAST:event_menuBonificarActionPerformed

    private void menuEditarPorcentagemOperadorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuEditarPorcentagemOperadorActionPerformed
        informacoesPorcentagemOperador();
    }
//GEN-LAST:event_menuEditarPorcentagemOperadorActionPerformed

    private void menuItemFotoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFotoActionPerformed
        exibirFoto();
    }
//GEN-LAST:event_menuItemFotoActionPerformed

    private void menuItemFoto1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFoto1ActionPerformed
        this.exibirFotoGrade();
    }
//GEN-LAST:event_menuItemFoto1ActionPerformed

    private void menuItemTaxaEntregaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemTaxaEntregaActionPerformed
        adicionarTaxaDeEntrega();
    }
//GEN-LAST:event_menuItemTaxaEntregaActionPerformed

    private void menuItemRemoverTaxaEntregaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverTaxaEntregaActionPerformed
        removerTaxaDeEntrega();
    }
//GEN-LAST:event_menuItemRemoverTaxaEntregaActionPerformed

    private void menuItemTaxaCouvertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemTaxaCouvertActionPerformed
        adicionarTaxaDeCouvert();
    }
//GEN-LAST:event_menuItemTaxaCouvertActionPerformed

    private void menuItemRemoverTaxaCouvertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverTaxaCouvertActionPerformed
        removerTaxaCouvert();
    }
//GEN-LAST:event_menuItemRemoverTaxaCouvertActionPerformed

    /**
     * item para recalcular desconto da venda.
     */
    private void menuItemVendaRecalcularDescontoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaRecalcularDescontoActionPerformed
        // Re-applies quantity discounts across the whole sale through
        // VerificaItemDescontoQuantidade.verificar.
        VerificaItemDescontoQuantidade.verificar(vendaOperacao);
    }
//GEN-LAST:event_menuItemVendaRecalcularDescontoActionPerformed

    /**
     * Abre a tela de mesas do pdv
     */
    private void menuItemVendaMesasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaMesasActionPerformed
        janela = FormMesaPDV.getInstancia();
        chamarFormDialogEsquerda(janela, Boolean.TRUE);
    }
//GEN-LAST:event_menuItemVendaMesasActionPerformed

    private void menuItemVendaPagamentoParcialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaPagamentoParcialActionPerformed
        if (estadoPDV) {
            informarPagamentoParcial();
        }
    }
//GEN-LAST:event_menuItemVendaPagamentoParcialActionPerformed

    private void menuItemVendaBuscarProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaBuscarProdutoActionPerformed
        buscarProdutoPDV();
    }
//GEN-LAST:event_menuItemVendaBuscarProdutoActionPerformed

    private void btBuscarProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarProdutoActionPerformed
        buscarProdutoPDV();
    }
//GEN-LAST:event_btBuscarProdutoActionPerformed

    private void btBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarClienteActionPerformed
        // Same choice as F4: partial payment when configured, otherwise the client search.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
            if (estadoPDV) {
                informarPagamentoParcial();
            }
        } else {
            buscarCliente();
        }
    }
//GEN-LAST:event_btBuscarClienteActionPerformed

    private void btCancelarUtlimaVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarUtlimaVendaActionPerformed

        // Same choice as F3: tables screen or cancel the last sale.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF3Mesas()) {
            janela = FormMesaPDV.getInstancia();
            chamarFormDialogEsquerda(janela, Boolean.TRUE);
        } else {
            cancelarUltimaVenda();
        }

    }
//GEN-LAST:event_btCancelarUtlimaVendaActionPerformed

    private void btFecharVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharVendaActionPerformed

        if (estadoPDV) {
            informarPagamento();
        }

    }
//GEN-LAST:event_btFecharVendaActionPerformed

    private void btOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btOrcamentoActionPerformed

        // Same choice as F1: save as comanda or the sales-in-progress list.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
            salvarVendaComanda();
        } else {
            chamarVendasAndamento();
        }

    }
//GEN-LAST:event_btOrcamentoActionPerformed

    private void menuExibirUltimosPedidosLancadosMesaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuExibirUltimosPedidosLancadosMesaActionPerformed
        exibirUltimosPedidosLancadosNasMesas();
    }
//GEN-LAST:event_menuExibirUltimosPedidosLancadosMesaActionPerformed

    /**
     * EXIBIR PREÇO DE CUSTO E PREÇO DE VENDA
     */
    private void menuItemExibirValoresActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExibirValoresActionPerformed
        exibirPrecoCusto();
    }
//GEN-LAST:event_menuItemExibirValoresActionPerformed

    private void menuItemRemoverMesaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverMesaActionPerformed
        removerMesaDeixandoLivre();
    }
//GEN-LAST:event_menuItemRemoverMesaActionPerformed

    private void menuObservacaoItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuObservacaoItemActionPerformed
        informarObservacaoNoItem();
    }
//GEN-LAST:event_menuObservacaoItemActionPerformed

    private void menuVendaModoDeliveryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaModoDeliveryActionPerformed        
        // Uses a local variable, so the janela field is not updated here; the dialog gets the
        // current sale directly.
        JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
        FormVendaConfirmarModoDeliver.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);
    }
//GEN-LAST:event_menuVendaModoDeliveryActionPerformed

    private void menuGraficoMesasAbertasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuGraficoMesasAbertasActionPerformed

        janela = FormGraficoConsumoMesas.getInstancia();
        ChamarDialog.chamar(janela, true);
    }
//GEN-LAST:event_menuGraficoMesasAbertasActionPerformed

    private void menuItemExibirPreviaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExibirPreviaActionPerformed

        // The preview needs a saved sale; an unsaved one has no id yet.
        if (vendaOperacao.getId() != null) {
            visualizarPreviaVendaMenu();
        } else {
            MensagemUtil.mensagemGrande("Venda ainda não gravada, não pode ser exibida a prévia dela");
        }

    }
//GEN-LAST:event_menuItemExibirPreviaActionPerformed

    private void menuImprimirValeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuImprimirValeActionPerformed
        gerarValeCompra();
    }
//GEN-LAST:event_menuImprimirValeActionPerformed

    private void menuItemRemoverTaxaGarcomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverTaxaGarcomActionPerformed

        removerTaxaDoGarcom();

    }
//GEN-LAST:event_menuItemRemoverTaxaGarcomActionPerformed

    private void menuItemLancarTaxaGarcomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemLancarTaxaGarcomActionPerformed
        aplicarTaxaGarcom();
    }
//GEN-LAST:event_menuItemLancarTaxaGarcomActionPerformed
    
    private void formWindowGainedFocus(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowGainedFocus
        txtCodigo.requestFocus();
        txtCodigo.grabFocus();
    }
//GEN-LAST:event_formWindowGainedFocus

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // Enter runs the full code-entry logic; a NegocioException from an invalid quantity
        // propagates out of this handler. F6 and F9 are consumed so the window-wide bindings for
        // the same keys do not fire too, and here they run without the estadoPDV check those
        // bindings apply.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                processarEnterCodigoPDV();
                break;
            case KeyEvent.VK_F6: {
                evt.consume();
                informarDesconto();
            }
            break;
            case KeyEvent.VK_F9: {
                evt.consume();
                liberarAcrescimos();
            }
            break;
            default:
                break;
        }
    }
//GEN-LAST:event_txtCodigoKeyPressed

    
    private void menuVendaModoDelivery1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaModoDelivery1ActionPerformed
        cadastrarContatoZapi();
    }
//GEN-LAST:event_menuVendaModoDelivery1ActionPerformed

    private void menuItemDevolverCondicionalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemDevolverCondicionalActionPerformed
        // This form is handed to the conditional-return dialog; devolverCondiciona and
        // finalizarCondicional below handle returned products and closing the conditional.
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }
//GEN-LAST:event_menuItemDevolverCondicionalActionPerformed

    public void chamarPagamentoParcial() {
        if (estadoPDV) {
            informarPagamentoParcial();
        }
    }

    public void fechar() {
        int opcao = MensagemUtil.mensagemConfirmacao("Sair do PDV ?");
        // Clearing the static formVenda drops the cached instance, so the form is not reused
        // after it is disposed.
        if (opcao == JOptionPane.YES_OPTION) {
            formVenda = null;
            dispose();
        }
    }

    /**
     * Drops the till, sale, last dialog and cached instance before disposing, without asking the
     * operator.
     */
    public void fecharSemPerguntar() {
        caixaVenda = null;
        vendaOperacao = null;
        janela = null;
        formVenda = null;
        dispose();
    }

    /**
     * Because limparFormulario sets vendaOperacao to null and estadoPDV to false, the following
     * abrirVenda always creates a new sale for this till and user; the logo panel is shown again,
     * the code field enabled and the product photo cleared.
     */
    public void abreVenda() {
        limparFormulario();
        abrirVenda();
        panelImagem.setVisible(true);
        labelLogoPDV.setVisible(true);
        txtCodigo.setEnabled(true);
        txtCodigo.grabFocus();
        lbImagemProduto.setIcon(null);

    }

    /**
     * Centres the dialog and makes it modal, so setVisible blocks until it closes. The processing
     * notice is closed before the dialog is shown.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar) {
        ProcessandoRotina.fechar();
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        ProcessandoRotina.fechar(); // FECHAR
        formulario.setVisible(true);
    }

    /**
     * Same as chamarFormDialog but places the dialog at the top-left corner, at 10, 10.
     */
    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        ProcessandoRotina.fechar(); // FECHAR
        formulario.setVisible(true);
    }

    /**
     * True when the text, after upper-casing and removing spaces, is only letters, accented ones
     * included. "COCA COLA" gives true; "COCA2" and "3*ABC" give false. An empty text also
     * matches, so callers that must tell blank apart check length first.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo.getText().toUpperCase().replaceAll(" ", "").matches("^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$");
    }

    /**
     * Opens a sale on screen unless one is already open. An existing vendaOperacao, such as a
     * restored or loaded sale, is kept; only a null one is replaced by a new sale stamped with
     * this till and user through novaVenda. Fields, quantity and totals are reset, estadoPDV is
     * set, and the grid is filled from the sale.
     */
    public final void abrirVenda() {
        if (!estadoPDV) {
            Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
            // Totalization handlers chained by wrapping, the innermost given null as its next
            // handler.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

            if (!vendaOpcional.isPresent()) {
                vendaOperacao = new Venda(totalizaOperacao);
                vendaOperacao.novaVenda(caixaVenda, usuarioVenda);
            }

            txtInformacaoTaxa.setText("");
            lbInformacaoProduto.setText("");
            jlTotal.setEnabled(true);

            jlTotal.setText("0,00");
            txtAcrescimo.setText("0,00");
            txtDescontoDinheiro.setText("0,00");
            txtDescontoQuantidade.setText("");
            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
            // RoundingMode.UP has no effect on zero; the call
            // only fixes the scale at two places.
            totalizador = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
            acrescimoVenda = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
            descontoVenda = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);

            // With the daily invoice limit on, shows today's NF-e total from
            // ValorNotaFiscalEmitidaMesAno.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                txtTotalNotasEmitidasDia.setText("TOTAL NF-e DIA * " + ValorNotaFiscalEmitidaMesAno.diaAtual() + " * ");
            } else {
                txtTotalNotasEmitidasDia.setText("");
            }

            try {
                // Set inside the try before the item check, so the sale is marked open even if
                // reading its items fails; such an exception is recorded with ErroERPUtil instead
                // of stopping the opening.
                estadoPDV = true;
                if (vendaOperacao.getVendaProdutoList().isEmpty() == false) {
                    panelBobina.setVisible(true);
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

            listarItensGrade();
            vendaVazia = true;
        }

    }

    /**
     * Shows a saved table sale: adopts it as vendaOperacao without the estadoPDV guard of
     * abrirVenda, hides the logo when it has items, refreshes grid and total, and shows the table
     * label and client when present.
     */
    public final void setarVendaSalvaMesa(Venda venda) {
        vendaOperacao = venda;
        lbInformacaoProduto.setText("");
        jlTotal.setEnabled(true);

        jlTotal.setText("0,00");
        txtAcrescimo.setText("0,00");
        txtDescontoDinheiro.setText("0,00");
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        totalizador = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
        acrescimoVenda = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
        descontoVenda = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
        txtCodigo.requestFocus();
        txtCodigo.setEditable(true);

        try {
            estadoPDV = true;
            if (vendaOperacao.getVendaProdutoList().isEmpty() == false) {
                panelImagem.setVisible((false));
                labelLogoPDV.setVisible((false));
                if (panelBobina.isVisible() == false) {
                    panelBobina.setVisible(true);
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        listarItensGrade();
        informaTotal();

        // Table "0" means the sale has no table.
        if (!vendaOperacao.getMesa().equals("0")) {
            lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
            lbMesa.setVisible(Boolean.TRUE);
        }

        if (vendaOperacao.getCliente() != null) {
            setarDadosDoCliente(vendaOperacao.getCliente());
        }
    }

    /**
     * Preview on opening a table sale, only when configured and a sale exists; the menu version
     * below skips the configuration check and warns when there is no sale.
     */
    public void visualizarPreviaVenda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAbrirVendaComMesaExibirPrevia() && Optional.ofNullable(vendaOperacao).isPresent()) {
            janela = FormConfirmaAberturaPrevia.getInstancia();
            Venda vendaPrevia = vendaOperacao;
            FormConfirmaAberturaPrevia.getInstancia().venda = vendaPrevia;
            ChamarDialog.chamar(janela, true);
            vendaPrevia = null;
        }
    }

    public void visualizarPreviaVendaMenu() {
        if (Optional.ofNullable(vendaOperacao).isPresent()) {
            janela = FormConfirmaAberturaPrevia.getInstancia();
            Venda vendaPrevia = vendaOperacao;
            FormConfirmaAberturaPrevia.getInstancia().venda = vendaPrevia;
            ChamarDialog.chamar(janela, true);
            vendaPrevia = null;
        } else {
            MensagemUtil.mensagemGrande("Nenhuma venda lançada para pré-visualizar");
        }
    }

    /**
     * A logo stored on the company record wins; otherwise logo_pdv.png in the application folder
     * is used if present, scaled to 300 by 520. With neither, the image set in initComponents
     * stays.
     */
    private void verificaLogoMarcaPersonalizada() {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), labelLogoPDV, 300, 520);
        } else {
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {
                labelLogoPDV.setIcon(ManipularFile.redimencionaImagem(new File(PathAplicacao.path() + File.separator + "logo_pdv.png"), 300, 520));
            }
        }

    }

    /**
     * Resets the screen to an idle state: fields and totals to zero, code field disabled and
     * read-only, receipt panel hidden, client and table labels cleared, NFC-e identification
     * globals emptied, vendaOperacao null and estadoPDV false. Callers re-enable the code field
     * afterwards, as abreVenda does.
     */
    public void limparFormulario() {
        txtModoDelivery.setText("");
        txtAcrescimo.setText("0,00");
        txtDescontoDinheiro.setText("0,00");
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        lbInformacaoProduto.setText("AGUARDANDO PRODUTOS!");

        totalizador = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
        acrescimoVenda = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
        descontoVenda = BigDecimal.ZERO.setScale(2, RoundingMode.UP);
        txtCodigo.setEditable(false);
        txtCodigo.setEnabled(false);
        panelBobina.setVisible(false);
        vendaOperacao = null;
        lbNomeCliente.setText("");
        lbNomeCliente.setVisible(false);
        estadoPDV = Boolean.FALSE;
        lbMesa.setText("");
        lbMesa.setVisible(Boolean.FALSE);
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";
    }

    /**
     * Delegates the lookup and launch for the current sale to VendaBuscarProduto;
     * confirmarCodigoProduto ignores the returned product.
     */
    public Produto buscarProduto(String codigo) {
        return VendaBuscarProduto.buscar(vendaOperacao, codigo);
    }

    /**
     * Handles a product picked on the snack-bar screen. Without a table the item is added
     * directly; with a table the code is written into txtCodigo and launched through the comanda
     * path, then the waiter fee is brought up to date. A confirmation sound plays either way.
     */
    public void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade) {
        ProcessandoRotina.exibir();
        txtCodigo.setText(produto.getCodigo());
        if (vendaOperacao.getMesa().equals("0")) {
            VendaSetarDadosItem.setar(vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
            ProcessandoRotina.fechar();
        } else {
            VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaOperacao, txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
            verificarPagamentoTaxaGarcom();
            ProcessandoRotina.fechar();
        }

        tocaAudio.ok();
    }

    /**
     * If the waiter fee was already charged, it is removed silently and added again so it is
     * recomputed with the new items, then grid and total are refreshed.
     */
    private void verificarPagamentoTaxaGarcom() {
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            listarItensGrade();
            informaTotal();
        }
    }

    /**
     * Adds the item with zero discount and zero surcharge, showing the processing notice around
     * the call.
     */
    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        ProcessandoRotina.exibir();
        VendaSetarDadosItem.setar(vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
        ProcessandoRotina.fechar();
        tocaAudio.ok();
    }

    public void produtoNaoEncontrado() {
        VendaProdutoNaoEncontradoPDV.alertar();
    }

    /**
     * Current item total from totalizaItens plus the given amount.
     */
    public BigDecimal adicionaTotal(BigDecimal valor) {
        return totalizaItens().add(valor);
    }

    public BigDecimal removeValorTotal(BigDecimal valor) {
        return VendaRemoverValorTotal.remover(vendaOperacao, valor);
    }

    /**
     * Removing the last item offers to cancel the whole sale instead. An item whose ticket was
     * already printed needs a validated user whose group may remove items, and the validated user
     * is cleared after that removal.
     */
    public void removeItem(VendaProduto item) {
        if (tableModel.getData().size() == 1) {
            MensagemUtil.mensagemGrande("Venda com somente 1 item, será cancelado o processo da venda");
            if (MensagemUtil.mensagemConfirmacao("Cancelar toda operação") == JOptionPane.YES_OPTION) {
                cancelaVenda();
            }
        } else {
            if (item.getImpressoPedido()) {
                MensagemUtil.mensagemGrande("Item já foi impresso ficha, somente com autorização para remover");
                if (ChamarDialog.validarUsuario()) {
                    if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaRemoverItemVenda()) {
                        VendaRemoverItemPDV.remover(item);
                        ChamarDialog.limparUsuarioValidado();
                    } else {
                        MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                    }
                }
            } else {
                VendaRemoverItemPDV.remover(item);
            }

        }

    }

    public BigDecimal quantidade() {
        return VendaQuantidadePDV.quantidade();
    }

    /**
     * Clears the per-till copy when that feature is on, then starts a new empty sale.
     */
    public void cancelaVenda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
            VendaCaixaAndamentoUtil.limpar(vendaCaixaAndamentoRepository);
        }

        limparFormulario();
        abreVenda();
    }

    /**
     * Offers to register a messaging contact only when configured and the sale has no client yet.
     */
    public void cadastrarContatoZapi() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiPromocaoFecharVendaSolicitarCadastro()) {
            if (vendaOperacao.getCliente() == null) {
                if (MensagemUtil.confirmacao("Cadastrar contato de WhatsApp?")) {
                    janela = FormCadastroContatoZapiVenda.getInstancia();
                    ChamarDialog.chamar(janela, true);
                }
            }
        }
    }

    /**
     * Moves the sale into payment. Optional prompts run first: contact, cover charge and delivery
     * fee if not yet charged, and extra fields. The sale is then attached to the till, gets its
     * client record, is locked against adding or removing items, takes the purchase-mode flag and
     * the grid's items, and is marked FECHADA before the payment dialog.
     */
    public void informarPagamento() {

        cadastrarContatoZapi();

        if (!vendaOperacao.getCobradoCouvert()) {
            confirmarTaxaCouvertArtistico();
        }

        if (!vendaOperacao.getCobradoEntrega()) {
            confirmarTaxaEntrega();
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarCampoAdicional()) {
            janela = FormVendaCamposAdicionais.getInstancia();
            FormVendaCamposAdicionais.getInstancia().venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }

        vendaOperacao.setCaixa(caixaVenda);
        vendaOperacao.criarClienteDaVenda();

        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        vendaOperacao.setVendaEntrada(FormPrincipal.VENDA_MODO_ENTRADA);
        // The grid's data becomes the sale's item list, so the items shown are the items paid.
        vendaOperacao.setVendaProdutoList(tableModel.getData());
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);

        // Keeps the bonus prefix in step with the flag: a bonused REFRI becomes "BONIFICACAO -
        // REFRI", and an item that lost its bonus has the prefix stripped back to REFRI. The
        // contains check keeps the prefix from being added twice.
        vendaOperacao.getVendaProdutoList().stream().forEach(vp -> {
            if (vp.getBonificacao()) {
                if (!vp.getDescricao().contains("BONIFICACAO")) {
                    vp.setDescricao("BONIFICACAO - " + vp.getDescricao());
                }
            } else {
                if (vp.getDescricao().contains("BONIFICACAO - ")) {
                    vp.setDescricao(vp.getDescricao().replaceAll("BONIFICACAO - ", ""));
                }
            }
        });

        if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            // The discount is measured against the price before discount, total plus discount;
            // with a 90,00 total and a 10,00 discount the base is 100,00. Payment proceeds only
            // when the resulting percentage is at or under the system maximum, and on this path
            // payments already on the sale are kept.
            BigDecimal valorDesconto = calculadora.porcentagemValorTotal(vendaOperacao.getValorTotal().add(vendaOperacao.getValorDesconto()), vendaOperacao.getValorDesconto());
            if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                vendaOperacao.setCaixa(caixaVenda);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                    janela = FormConfirmaTipoNotaPDV.getInstancia();
                    FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this::setarDadosDoCliente);
                    ChamarDialog.chamar(janela, true);
                }
                // Over the limit, no payment dialog opens; the operator must lower item discounts
                // and close the sale again.
                VendaInformarPagamentoPDV.informar(vendaOperacao, this);
            } else {
                MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.<br/>Verifique item a item o valor de desconto.<br/>Máximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%<br/>O valor do desconto é de " + valorDesconto.setScale(2).toString().replace(".", ",") + "%<br/>");
            }
        } else {

            // Unless the configuration keeps a budget's payment methods, payments already on the
            // sale are cleared before the payment dialog.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
                vendaOperacao.removerPagamentos();
            }
            // The note-type dialog receives setarDadosDoCliente as a method reference for setting
            // the client.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                janela = FormConfirmaTipoNotaPDV.getInstancia();
                FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this::setarDadosDoCliente);
                ChamarDialog.chamar(janela, true);
            }
            vendaOperacao.setCaixa(caixaVenda);
            VendaInformarPagamentoPDV.informar(vendaOperacao, this);

        }
        // Runs after the payment dialog returns; a sale without a table gets the current date and
        // time.
        if (vendaOperacao.getMesa() != null) {
            if (vendaOperacao.getMesa().equals("0")) {
                vendaOperacao.setDtVenda(new Date());
            }
        }

    }

    /**
     * Asks about the delivery fee only when delivery fees are enabled; the sale reaches the dialog
     * through a static field on the dialog class.
     */
    public void confirmarTaxaEntrega() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()) {
            janela = FormVendaConfirmaTaxaDeEntrega.getInstancia();
            FormVendaConfirmaTaxaDeEntrega.getInstancia();
            FormVendaConfirmaTaxaDeEntrega.venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }
    }

    public void confirmarTaxaCouvertArtistico() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()) {
            janela = FormVendaConfirmaTaxaDeCouvertArtistico.getInstancia();
            FormVendaConfirmaTaxaDeCouvertArtistico.getInstancia();
            FormVendaConfirmaTaxaDeCouvertArtistico.venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Partial payment is limited to saved sales with a table client; the sale date is set to now
     * before the dialog opens.
     */
    public void informarPagamentoParcial() {
        if (vendaOperacao.getId() != null && vendaOperacao.getMesaCliente() != null) {

            vendaOperacao.setDtVenda(new Date());
            VendaInformarPagamentoParcial.informar(this, vendaOperacao);
        } else {
            MensagemUtil.mensagemGrande("Pagamento parcial é permitido somente para vendas em andamento com mesas");
        }

    }

    public BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(vendaOperacao);
    }

    public final List<VendaProduto> listar() {
        return vendaOperacao.getVendaProdutoList();
    }

    /**
     * After the identification dialog, a non-blank name is shown and stored in the NFC-e name
     * global, and a non-blank CPF or CNPJ in the NFC-e document global. Unlike
     * setarDadosDoCliente, the label shows the name without a prefix.
     */
    public void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);

        if (vendaOperacao.getClienteVenda() != null) {
            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())) {
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                lbNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                lbNomeCliente.setVisible(true);
            }
            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())) {
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }

        }

    }

    /**
     * Refills the grid from the current sale's item list; changes to the sale's items are followed
     * by this call, usually with informaTotal after it.
     */
    public void listarItensGrade() {
        tableModel.clear();
        tableModel.setData(listar());
    }

    public BigDecimal desconto() {
        return VendaDescontoPDV.desconto();
    }

    public BigDecimal acrescimo() {
        return VendaAcrescimoPDV.acrescimo();
    }

    public void adcionaItemGrade(Produto p, BigDecimal quantidade) {
        VendaAdicionarItemGradePDV.adicionar(vendaOperacao, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
    }

    public void adcionaItemGradePesavel(Produto p, BigDecimal quantidade) {
        VendaAdicionarItemPesavelGradePDV.adicionar(vendaOperacao, p, quantidade);
    }

	/**
	 * Recomputes item discounts and surcharges, then shows calculated total minus discount plus
	 * waiter fee plus surcharge, rounded HALF_DOWN to two places with a comma. Example: 100.00 -
	 * 5.00 + 10.00 + 0.125 = 105.125, shown as 105,12.
	 */
	public void informaTotal() {
		vendaOperacao.calcularDescontoDosProdutos();
		vendaOperacao.calcularAcrescimosDosProdutos();
		jlTotal.setText(vendaOperacao.calculaTotal()
				.subtract(vendaOperacao.getValorDesconto())
				.add(vendaOperacao.getTotalValorPagamentoGarcom())
				.add(vendaOperacao.getValorAcrescimento())
				.setScale(2, RoundingMode.HALF_DOWN).toString()
				.replace(".", ","));
	}

	/**
	 * Only with quantity discounts enabled; this variant checks the items without applying
	 * discounts.
	 */
	public void verificarDescontoQuantidade() {
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getAtivarQuantidadeDescontoVenda()) {
			VerificaItemDescontoQuantidade.verificarSemAplicar(vendaOperacao);
		}
	}

	/**
	 * Attaches a chosen client: label with the CLIENTE prefix, the Cliente and its ClienteVenda on
	 * the sale, the client name as sale description and name, and the client's price table when
	 * price tables are enabled and it has one.
	 */
	@Override
	public void setarDadosDoCliente(Cliente cliente) {
		lbNomeCliente.setText(" CLIENTE : " + cliente.getNomeFantasia());
		vendaOperacao.setCliente(cliente);
		lbNomeCliente.setVisible(true);
		ClienteVenda clienteVenda = new ClienteVenda();
		clienteVenda = cliente.criarClienteVenda();
		vendaOperacao.setClienteVenda(clienteVenda);
		vendaOperacao.setDescricao(clienteVenda.getNome());
		vendaOperacao.setNomeCliente(clienteVenda.getNome());
		vendaOperacao.setCliente(cliente);
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getVendaAtivarTabelaDePrecoProduto()
				&& Optional.ofNullable(cliente.getTabelaDePreco()).isPresent()) {
			setarTabelaDePreco(cliente.getTabelaDePreco());
		}
	}

	public void setarDadosDoEntregador(VendaEntregador entregador) {
		vendaOperacao.setEntregador(entregador);
	}

	/**
	 * Sale price times the current quantity, e.g. 4.50 and 2 give 9.00; no price table is applied
	 * here.
	 */
	public BigDecimal valorTotalProduto(Produto p) {
		return p.getPrecoVenda().multiply(quantidade());
	}

	public static JLabel getJlDescricao() {
		return jlDescricao;
	}

	/**
	 * The setters here assign the shared static field, so a replacement is seen through the class
	 * by every caller, not only through this instance.
	 */
	public static void setJlDescricao(JLabel jlDescricao) {
		FormVendaTabela.jlDescricao = jlDescricao;
	}

	public static JLabel getLbNomeCliente() {
		return lbNomeCliente;
	}

	public static void setLbNomeCliente(JLabel lbNomeCliente) {
		FormVendaTabela.lbNomeCliente = lbNomeCliente;
	}

	public JFormattedTextField getTxtAcrescimo() {
		return txtAcrescimo;
	}

	public void setTxtAcrescimo(JFormattedTextField txtAcrescimo) {
		FormVendaTabela.txtAcrescimo = txtAcrescimo;
	}

	public JFormattedTextField getTxtDescontoDinheiro() {
		return txtDescontoDinheiro;
	}

	public void setTxtDescontoDinheiro(JFormattedTextField txtDescontoDinheiro) {
		FormVendaTabela.txtDescontoDinheiro = txtDescontoDinheiro;
	}

	public JSpinner getTxtQuantidade() {
		return txtQuantidade;
	}

	public void setTxtQuantidade(JSpinner txtQuantidade) {
		FormVendaTabela.txtQuantidade = txtQuantidade;
	}

	public DefaultListModel getBobina() {
		return bobina;
	}

	public void setBobina(DefaultListModel bobina) {
		this.bobina = bobina;
	}

	/**
	 * Creates a bare label if the static field is still null, so setHora always has a label to
	 * write.
	 */
	private JLabel getLblHora() {
		if (lblHora == null) {
			lblHora = new JLabel();
		}
		return lblHora;
	}

	/**
	 * Called once a second by the clock task, on the event dispatch thread.
	 */
	public void setHora(Date data) {
		getLblHora().setText(FORMATO.format(data));

	}

	// Weighable-item barcode: positions 1..6 hold the product code
	private String quebraCodigoPesavelFilizola(String codigo) {
		int codigoConvertido = Integer.valueOf(codigo.substring(1, 7));
		return String.valueOf(codigoConvertido);
	}

	// Weighable-item barcode: positions 7..11 hold the weight in grams
	private BigDecimal retornaQuatidadeProdutoPesavelFilizola(String codigo) {
		return new BigDecimal(codigo.substring(7, 12).replaceFirst("^0", ""))
				.divide(new BigDecimal("1000.0")).setScale(3,
						RoundingMode.UP);
	}

	/**
	 * Returns at once when nothing is selected. The logged-in user's group permission is enough;
	 * otherwise, when the configuration asks for it, the credential dialog runs and the validated
	 * user's permission is checked.
	 */
	private void removerProduto() {
		if (itemSelecionado()) {
			return;
		}
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
				.getVendaRemoverItemVenda()) {
			removerItemDaGrade();
			return;
		}
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getVendaPdvSolicitarUsuarioSenhaCancelarItem()) {
			if (ChamarDialog.validarUsuario()) {
				if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo()
						.getVendaRemoverItemVenda()) {
					removerItemDaGrade();
				} else {
					MensagemUtil.mensagemUsuarioValidadoSemPermissao();
				}
			}
		} else {
			if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
					.getVendaRemoverItemVenda()) {
				removerItemDaGrade();
			} else {
				MensagemUtil.mensagemUsuarioValidadoSemPermissao();
			}
		}

	}

	/**
	 * Same permission rules as removerProduto, for an item found by sequence rather than by grid
	 * selection.
	 */
	private void removerProduto(VendaProduto item) {
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
				.getVendaRemoverItemVenda()) {
			removerItemDaGrade(item);
		} else {
			if (FormPrincipal.EMPRESA_CONFIGURACAO
					.getVendaPdvSolicitarUsuarioSenhaCancelarItem()) {
				if (ChamarDialog.validarUsuario()) {
					if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo()
							.getVendaRemoverItemVenda()) {
						removerItemDaGrade(item);
					} else {
						MensagemUtil.mensagemUsuarioValidadoSemPermissao();
					}
				}
			} else {
				if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
						.getVendaRemoverItemVenda()) {
					removerItemDaGrade(item);
				} else {
					MensagemUtil.mensagemUsuarioValidadoSemPermissao();
				}
			}
		}
	}

	/**
	 * Removes the selected grid row after confirmation, in one of three ways. A saved item needs
	 * authorization, and the removal is recorded with the till id. An unsaved item on a non-mobile
	 * sale is removed at once. An item on a mobile comanda needs authorization and the sale is
	 * saved to the repository.
	 */
	private void removerItemDaGrade() throws HeadlessException {
		int confirmacao = MensagemUtil
				.mensagemConfirmacao("Remover produto selecionado ?");
		if (confirmacao == JOptionPane.YES_OPTION) {
			VendaProduto vendaProdutoSelecionada = tableModel
					.getValue(tbProdutos.getSelectedRow());
			if (vendaProdutoSelecionada.getId() != null) {
				MensagemUtil
						.mensagemGrande("Venda já gravada na base de dados, confirme suas credenciais");
				if (ChamarDialog.confirmarAutorizacao()) {
					ProcessandoRotina.exibir();
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					// After a saved item is removed, the sale is resequenced, totalled and its
					// processed total updated; the removed-items list is cleared and the removal
					// recorded separately through VendaRegistrarItemRemovido.
					vendaOperacao.processaSequenciaPDV();
					vendaOperacao.totalizaItens();
					vendaOperacao.setValorTotalProcessado(vendaOperacao
							.getValorTotal());
					vendaOperacao.getItensRemovidos().clear();
					VendaRegistrarItemRemovido.registrar(
							vendaProdutoSelecionada, caixaVenda.getId());
					// When the waiter fee had been charged, it is recomputed against the new item
					// total.
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);

					}
					// The grid is refreshed before removerItemCaixaAndamento, whose rewrite of the
					// per-till copy walks the grid's rows.
					listarItensGrade();
					informaTotal();
					ProcessandoRotina.fechar();
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					MensagemUtil.mensagemGrande("Produto "
							+ vendaProdutoSelecionada.getSequenciaCupom()
							+ " removido com sucesso...");
					txtCodigo.requestFocus();
				}
			} else {
				if (!vendaOperacao.getLocalVenda()
						.equals(ELocalVenda.MOBILE)) {
					// An unsaved item on a non-mobile sale marks the sale as PDV-origin and
					// rechecks quantity discounts after the removal.
					vendaOperacao.setLocalVenda(ELocalVenda.PDV);
					vendaProdutoSelecionada.setVenda(vendaOperacao);
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					VerificaItemDescontoQuantidade.verificar(vendaOperacao);
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
					}
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					listarItensGrade();
					informaTotal();
					txtCodigo.requestFocus();
				} else {
					MensagemUtil
							.mensagemGrande("Venda vinculada a comanda mobile, confirme suas credenciais");
					if(ChamarDialog.confirmarAutorizacao()) {
						ProcessandoRotina.exibir();
						vendaProdutoSelecionada.setVenda(vendaOperacao);
						vendaOperacao.removerProdutoDaVenda(
								vendaProdutoSelecionada, caixaVenda.getId());
						vendaOperacao.processaSequenciaPDV();
						// The mobile sale is saved right after the removal and again after
						// discounts and the waiter fee are recalculated.
						vendaRepository.salvar(vendaOperacao);
						VerificaItemDescontoQuantidade.verificar(vendaOperacao);
						if (vendaOperacao.getPagoTaxaGarcom()) {
							VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
						}
						removerItemCaixaAndamento(vendaProdutoSelecionada);
						listarItensGrade();
						informaTotal();
						vendaRepository.salvar(vendaOperacao);
						txtCodigo.requestFocus();
						ProcessandoRotina.fechar();
					}

				}

			}
			txtCodigo.requestFocus();
		} else {
			txtCodigo.requestFocus();
		}
	}

	/**
	 * Same three-way removal as the no-argument version, for a given item instead of the selected
	 * row.
	 */
	private void removerItemDaGrade(VendaProduto item)
			throws HeadlessException {
		int confirmacao = MensagemUtil
				.mensagemConfirmacao("Remover produto selecionado ?");
		if (confirmacao == JOptionPane.YES_OPTION) {
			VendaProduto vendaProdutoSelecionada = item;
			if (vendaProdutoSelecionada.getId() != null) {
				MensagemUtil
						.mensagemGrande("Venda já gravada na base de dados, confirme suas credenciais");
				if (ChamarDialog.confirmarAutorizacao()) {
					ProcessandoRotina.exibir();
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					vendaOperacao.totalizaItens();
					vendaOperacao.setValorTotalProcessado(vendaOperacao
							.getValorTotal());
					vendaOperacao.getItensRemovidos().clear();
					VendaRegistrarItemRemovido.registrar(
							vendaProdutoSelecionada, caixaVenda.getId());
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);

					}
					listarItensGrade();
					informaTotal();
					ProcessandoRotina.fechar();
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					MensagemUtil.mensagemGrande("Produto "
							+ vendaProdutoSelecionada.getSequenciaCupom()
							+ " removido com sucesso...");
					txtCodigo.requestFocus();
				}
			} else {
				if (!vendaOperacao.getLocalVenda()
						.equals(ELocalVenda.MOBILE)) {
					vendaOperacao.setLocalVenda(ELocalVenda.PDV);
					vendaProdutoSelecionada.setVenda(vendaOperacao);
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					VerificaItemDescontoQuantidade.verificar(vendaOperacao);
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
					}
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					listarItensGrade();
					informaTotal();
					txtCodigo.requestFocus();
				} else {
					MensagemUtil
							.mensagemGrande("Venda vinculada a comanda mobile, confirme suas credenciais");
					if(ChamarDialog.confirmarAutorizacao()) {
						ProcessandoRotina.exibir();
						vendaProdutoSelecionada.setVenda(vendaOperacao);
						vendaOperacao.removerProdutoDaVenda(
								vendaProdutoSelecionada, caixaVenda.getId());
						vendaOperacao.processaSequenciaPDV();
						vendaRepository.salvar(vendaOperacao);
						VerificaItemDescontoQuantidade.verificar(vendaOperacao);
						if (vendaOperacao.getPagoTaxaGarcom()) {
							VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
						}
						removerItemCaixaAndamento(vendaProdutoSelecionada);
						listarItensGrade();
						informaTotal();
						vendaRepository.salvar(vendaOperacao);
						txtCodigo.requestFocus();
						ProcessandoRotina.fechar();
					}
	
				}

			}
			txtCodigo.requestFocus();
		} else {
			txtCodigo.requestFocus();
		}
	}

	/**
	 * Deletes the stored record with the item's sequence, then rewrites the whole per-till copy
	 * from the grid.
	 */
	private void removerItemCaixaAndamento(VendaProduto vendaProdutoSelecionada) {
		VendaCaixaAndamentoUtil.remover(vendaCaixaAndamentoRepository,
				vendaProdutoSelecionada.getSequenciaCupom());
		regravarVendaAndamento();
	}

	/**
	 * Clears the stored copy when the feature is on, then writes one record per grid row with
	 * sequence, product code and quantity.
	 */
	private void regravarVendaAndamento() {
		limparVendaCaixaAndamento();
		tableModel.getData().forEach(
				reg -> {
					VendaCaixaAndamentoUtil.gravar(reg.getSequenciaCupom(),
							reg.getProduto().getCodigo(),
							reg.getQuantidade(),
							vendaCaixaAndamentoRepository);
				});
	}

	/**
	 * Removes the first grid item whose sequence matches; 0 is rejected as invalid. A number with
	 * no match changes nothing and just returns focus to the code field.
	 */
	public void removerProdutoInformandoSequencia(Integer sequencia) {
		if (!sequencia.equals(0)) {
			for (VendaProduto vendaProduto : tableModel.getData()) {
				if (vendaProduto.getSequenciaCupom().equals(sequencia)) {
					removerProduto(vendaProduto);
					break;
				}
			}
			txtCodigo.requestFocus();
		} else {
			MensagemUtil
					.mensagemGrande("<html><h2>Informe um valor válido!</h2></html>");
		}

	}

	/**
	 * Reprints the selected item's ticket: through VendaImprimirCupomPedido when budget or sale
	 * closing prints orders, otherwise through the sale itself.
	 */
	public void reimprimirProduto() {
		if (itemSelecionado()) {
			txtCodigo.requestFocus();
			txtCodigo.selectAll();
			return;
		}
		VendaProduto vendaProdutoSelecionada = tableModel
				.getValue(tbProdutos.getSelectedRow());
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getImprimirPedidoFecharOrcamento()
				|| FormPrincipal.EMPRESA_CONFIGURACAO
						.getImprimirPedidoFecharVenda()) {
			VendaImprimirCupomPedido
					.imprimirPedidos(vendaProdutoSelecionada);
		} else {
			this.vendaOperacao.reimprimirPedidoProduto(vendaProdutoSelecionada);
		}
		txtCodigo.requestFocus();
		txtCodigo.selectAll();
	}

	/**
	 * Shows the operator recorded on the selected item in a large message.
	 */
	private void showGarcomProduto() {
		if (itemSelecionado()) {
			return;
		}
		VendaProduto vendaProdutoSelecionada = tableModel
				.getValue(tbProdutos.getSelectedRow());
		MensagemUtil.mensagemGrande("<html><h1>"
				+ vendaProdutoSelecionada.getOperador() + "</h1></html>");
		txtCodigo.requestFocus();
		txtCodigo.selectAll();
	}

	// Returns true when no row is selected
	private boolean itemSelecionado() {
		ListSelectionModel selecao = tbProdutos.getSelectionModel();
		return selecao.isSelectionEmpty();
	}

	// Splits "quantity*code" input: the quantity goes to the spinner, the code is returned
	private String pegaCodigoProduto() {
		// Examples: "2,5*7891000" puts 2,5 into the quantity editor and returns 7891000; "5*"
		// returns an empty code; "*123" writes an empty quantity text and returns 123. Callers
		// only use this when the text contains an asterisk.
		String codigo = txtCodigo.getText().toUpperCase().replaceAll(" ", "");
		String[] quantidade = codigo.split("\\*");
		int posicao = codigo.indexOf("*");
		String codigoValidado = codigo.substring(posicao + 1, codigo.length());
		((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField()
				.setText(quantidade[0]);
		quantidade = null;
		codigo = null;
		return codigoValidado;
	}

	/**
	 * Shows the selected item's description, followed by its observation between ** markers when
	 * there is one.
	 */
	private void exibirItemPedido() {
		if (itemSelecionado()) {
			return;
		}
		VendaProduto vendaProdutoSelecionada = tableModel
				.getValue(tbProdutos.getSelectedRow());
		DialogInformacao.show(vendaProdutoSelecionada.getDescricao()
				+ (StringUtils.isNotBlank(vendaProdutoSelecionada
						.getObservacao()) ? " ** "
						+ vendaProdutoSelecionada.getObservacao() + " **" : ""));

	}

	/**
	 * Applies a positive amount from the discount field as a discount on the whole sale; zero or
	 * less just returns focus to the code field. Unparseable text shows a notice and reselects the
	 * field.
	 */
	private void aplicarDesconto() {
		try {
			BigDecimal valor = desconto();
			if (valor.compareTo(BigDecimal.ZERO) == 1) {
				VendaAplicaDescontoPeDaNotaPDV.aplicarDescontoFrentePDV(
						vendaOperacao, valor);
				return;
			}
			txtCodigo.grabFocus();

		} catch (NumberFormatException e) {
			MensagemUtil.mensagemGrande("Informe um valor correto!");
			txtDescontoDinheiro.grabFocus();
			txtDescontoDinheiro.selectAll();

		}
	}

	/**
	 * Applies a positive surcharge: existing item surcharges are removed first so applying again
	 * does not stack, CalculaPorcentagem turns the amount into a figure relative to the sale
	 * total, and that figure is spread over the items. Zero or less reselects the field.
	 */
	private void aplicarAcrescimos() {
		try {
			BigDecimal valor = acrescimo();
			if (valor.compareTo(BigDecimal.ZERO) == 1) {
				CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
				vendaOperacao.removerAcrescimoItens();
				valor = calculaPorcentagem.porcentagemValorTotal(
						vendaOperacao.getValorTotal(), valor);
				VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDVLimpo(
						vendaOperacao, valor);
				return;
			}
			txtAcrescimo.grabFocus();
			txtAcrescimo.selectAll();

		} catch (NumberFormatException e) {
			MensagemUtil.mensagemGrande("Informe um valor correto!");
			txtAcrescimo.grabFocus();
			txtAcrescimo.selectAll();

		}
	}


	/**
	 * Fills the recent table orders list before showing it at the left.
	 */
	private void exibirUltimosPedidosLancadosNasMesas() {
		janela = FormUltimosProdutosLancadosMesa.getInstancia();
		FormUltimosProdutosLancadosMesa.getInstancia();
		FormUltimosProdutosLancadosMesa.setarProdutos();
		ChamarDialog.chamarModalEsqueda(janela, true);

	}

	/**
	 * Shows sale and cost prices of the selected search row; needs a selection and at least one
	 * row.
	 */
	private void exibirPrecoCusto() {
		if (!isProdutoSelecionado()) {
			if(tableModelProdutoPesquisa.getRowCount() > 0) {
				ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa
						.getValue(tbProdutosPesquisa.getSelectedRow());
				ExibirPrecoVendaCustoProduto.exibir(registro);
			}
		}
	}

    /**
     * Freeing a table applies only to a saved sale. A group allowed to remove open table sales
     * just confirms; others first need the specific authorization.
     */
    private void removerMesaDeixandoLivre() {
	if (vendaOperacao != null) {
	    if (vendaOperacao.getId() != null) {
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverVendaMesaAberta()) {
		    if (MensagemUtil.mensagemConfirmacao("Remover a venda ?") == JOptionPane.YES_OPTION) {
			removerVendaEmAndamentoComMesa();
		    }
		} else {
		    if (ChamarDialog.confirmarAutorizacaoLiberarRemoverVendaComMesaAndamento()) {
			if (MensagemUtil.mensagemConfirmacao("Remover a venda ?") == JOptionPane.YES_OPTION) {
			    removerVendaEmAndamentoComMesa();
			}
		    }
		}
	    } else {
		MensagemUtil.mensagemGrande("Venda ainda não gravada, não é permitido remover");
	    }
	}
    }

    /**
     * Asks for authorization again, then deletes the saved sale and opens a new one; a sale with
     * table 0 is refused.
     */
    private void removerVendaEmAndamentoComMesa() {
	if (!vendaOperacao.getMesa().equalsIgnoreCase("0")) {
	    if (ChamarDialog.confirmarAutorizacao()) {
		vendaRepository.excluir(vendaOperacao);
		limparFormulario();
		abrirVenda();
		txtCodigo.setEnabled(true);
		MensagemUtil.mensagemGrande("Venda com Mesa  removida");
	    }
	} else {
	    MensagemUtil.mensagemGrande("Venda não possui mesa vinculada");
	}
    }

    /**
     * Leaves the sale screen: hides the top menu if shown, drops the cached instance, switches
     * purchase mode off unless the company forces it, disposes, clears the active-sale flag and
     * returns focus to the main window.
     */
    public void fecharFormVenda() {
	if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirMenuSuperior()) {
	    FormMenuPDV.getInstancia().setVisible(false);
	}
	janela = null;
	formVenda = null;
	if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaModoVendaEntrada()) {
	    FormPrincipal.VENDA_MODO_ENTRADA = false;
	}
	dispose();
	FormPrincipal.VENDA_ATIVA = false;
	FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Loads a budget, online order or service order as the current sale. The budget's user becomes
     * the sale user, foot discount and surcharge are zeroed and item discounts recalculated, and
     * the client text comes from the client name, the linked client, or a description other than
     * CONSUMIDOR FINAL when no client is set. The sale is resequenced, marked open, and grid,
     * total and table label refreshed.
     */
    @Override
    public void setarOrcamento(Venda venda) {
	FormPrincipal.VENDA_PARALIZADA = null;
	Long id = venda.getId();
	usuarioVenda = venda.getUsuario();
	idOrcamento = id;
	vendaOperacao = venda;
	vendaOperacao.setOriginadaDeOrcamento(true);
	vendaOperacao.criarClienteDaVenda();
	vendaOperacao.setValorDesconto(BigDecimal.ZERO);
	vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
	vendaOperacao.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
	if (StringUtils.isNotBlank(venda.getNomeCliente())) {
	    lbNomeCliente.setVisible(true);
	    lbNomeCliente.setText(venda.getNomeCliente());
	    FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = venda.getNomeCliente();
	}
	// A linked client goes through setarDadosDoCliente, which also applies the client's price
	// table.
	if (venda.getVendaComCliente()) {
	    this.setarDadosDoCliente(venda.getCliente());
	}
	if (venda.getDescricao() != null) {
	    if (venda.getCliente() == null) {
		if (!venda.getDescricao().equalsIgnoreCase("CONSUMIDOR FINAL")) {
		    lbNomeCliente.setVisible(true);
		    lbNomeCliente.setText(venda.getDescricao());
		    FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = venda.getDescricao();
		}
	    }
	}
	vendaOperacao.processaSequenciaPDV();
	try {
	    this.estadoPDV = true;
	    if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
		panelImagem.setVisible(false);
		labelLogoPDV.setVisible(false);
		if (panelBobina.isVisible() == false) {
		    panelBobina.setVisible(true);
		}
	    }
	} catch (Exception ex) {
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(ex);
	}
	if (vendaOperacao.getModoDeliver()) {
	    txtModoDelivery.setText("Venda Delivery");
	}
	panelBobina.setVisible(true);
	listarItensGrade();
	informaTotal();
	if (!vendaOperacao.getMesa().equals("0")) {
	    lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
	    lbMesa.setVisible(true);
	}
    }

    /**
     * The credit slip needs the group permission; the dialog is given this till.
     */
    private void gerarValeCompra() {
	if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaGerarValeCompra()) {
	    janela = FormGerarValeCompra.getInstancia();
	    FormGerarValeCompra.getInstancia().caixa = caixaVenda;
	    ChamarDialog.chamar(janela, true);
	} else {
	    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
	}
    }

    @Override
    public void setarPedidoLojaIntegrada(Venda venda) {
	setarOrcamento(venda);
    }

    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
	setarDadosItem(produto, quantidade);
    }

    /**
     * Clears the per-till copy only when that feature is on; regravarVendaAndamento and the
     * lost-sale prompt call it.
     */
    @Override
    public void limparVendaCaixaAndamento() {
	if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
	    VendaCaixaAndamentoUtil.limpar(vendaCaixaAndamentoRepository);
	}
    }

    private void buscarVendaPausada() {
	janela = FormPesquisaVendaPausada.getInstancia();
	ChamarDialog.chamar(janela, true);
    }

    /**
     * Saves the sale as an open table sale. Payments are removed, items come from the grid,
     * non-mobile sales become PDV and cash, and the state is ANDAMENTO. Without a table, the
     * table-number dialog is shown and nothing is saved here; with one, the table number becomes
     * the client name, pending tickets may print, and the sale is saved and replaced by a new one.
     */
    private void salvarVendaComMesa() {
	vendaOperacao.removerPagamentos();
	vendaOperacao.setVendaProdutoList(tableModel.getData());
	if (vendaOperacao.getLocalVenda() != null) {
	    if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
		vendaOperacao.setLocalVenda(ELocalVenda.PDV);
		vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
	    }
	} else {
	    vendaOperacao.setLocalVenda(ELocalVenda.PDV);
	    vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
	}
	vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
	vendaOperacao.totalizaItens();
	if (vendaOperacao.getMesa().equals("0")) {
	    janela = FormInformarNumeroMesaPDV.getInstancia();
	    chamarFormDialog(janela, true);
	} else {
	    vendaOperacao.setNomeCliente(vendaOperacao.getMesa());
	    if (!vendaOperacao.getModoDeliver()) {
		// Delivery sales print nothing here. Otherwise pending tickets print when configured and
		// unprinted orders are not monitored; failing that, PDV-origin sales may print through
		// imprimirPendentesSemSalvar.
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()
			&& !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaMonitorarPedidosNaoImpressos()) {
		    VendaImprimirFichaProduto.imprimirPendentes(vendaOperacao);
		} else if (FormPrincipal.EMPRESA_CONFIGURACAO
			    .getVendaPdvComandaImprimirFichaSalvarVendaPdv()
			&& vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)) {
		    VendaImprimirFichaProduto.imprimirPendentesSemSalvar(vendaOperacao);
		}
	    }
	    vendaRepository.salvar(vendaOperacao);
	    vendaOperacao = null;
	    abreVenda();
	}

    }

    /**
     * Saves as a mobile comanda with the waiter fee silently removed first, then opens a new sale.
     */
    public void salvarVendaComMesaComanda() {
	vendaOperacao.salvarComoComandaMobile();
	vendaOperacao.setVendaProdutoList(tableModel.getData());
	vendaOperacao.totalizaItens();
	VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
	vendaRepository.salvar(vendaOperacao);
	vendaOperacao = null;
	abreVenda();
    }

    /**
     * Opens the grid choice dialog for the item, which is handed over through a static setter
     * before the dialog is shown.
     */
    public void processarGradeProduto(VendaProduto item) {
	JDialog janelaP = FormVendaInformarGradeProdutoPDV.getInstancia();
	FormVendaInformarGradeProdutoPDV.setarProdutoRecebimento(item);
	ChamarDialog.chamar(janelaP, true);
    }

    /**
     * Same as processarGradeProduto, for choosing a batch.
     */
    public void processarLoteProduto(VendaProduto item) {
	JDialog janelaP = FormVendaInformarLoteProdutoPDV.getInstancia();
	FormVendaInformarLoteProdutoPDV.selecionarLoteProduto(item);
	ChamarDialog.chamar(janelaP, true);
    }

    /**
     * Returns true when nothing is selected in the search table; callers negate it before reading
     * the selected row.
     */
    private boolean isProdutoSelecionado() {
	ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
	return selecao.isSelectionEmpty();
    }

    private boolean isProdutoBuscaSelecionado() {
	ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
	return selecao.isSelectionEmpty();
    }

    /**
     * Copies the selected search row's column 0, the code, upper-cased into the code field and
     * selects it; the operator then presses Enter to launch it. Failures are recorded with
     * ErroERPUtil, not shown.
     */
    private void confirmarProdutoPesquisa() {
	try {
	    if (!isProdutoSelecionado()) {
		new Produto();
		if (tableModelProdutoPesquisa.getRowCount() > 0) {
		    Optional<String> valor = Optional
			    .ofNullable(tbProdutosPesquisa.getValueAt(tbProdutosPesquisa.getSelectedRow(), 0).toString());
		    if (valor.isPresent()) {
			txtCodigo.setText(valor.get().trim().toUpperCase());
			txtCodigo.grabFocus();
			txtCodigo.selectAll();
		    }
		} else {
		    txtCodigo.grabFocus();
		    txtCodigo.selectAll();
		}
	    }
	} catch (Exception e) {
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(e);
	}
    }

    /**
     * Shows the search panel with matches for the typed text and preselects the first row; an
     * empty result sends focus back to the code field.
     */
    public void setarDadosProdutosDescricao() {
	panelPesquisaProdutos.setVisible(true);
	List<ViewProdutoBuscarVenda> produtos = listarProdutosDescricao();
	this.tableModelProdutoPesquisa.setData(produtos);
	tbProdutosPesquisa.requestFocus();
	this.tbProdutosPesquisa.getSelectionModel().clearSelection();
	// Selecting row 0 lets Enter in the search table confirm the first match at once.
	this.tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);
	if (produtos != null && produtos.isEmpty()) {
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	}
    }

    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
	List<ViewProdutoBuscarVenda> list = new LinkedList<>();
	try {
	    // The configuration chooses the starting-text search variant. If the query fails the list
	    // stays empty and a notice is shown.
	    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
		list = pRepository.produtosPorDescricaoInicioView(txtCodigo.getText());
	    } else {
		list = pRepository.produtosPorDescricaoView(txtCodigo.getText());
	    }
	} catch (Exception e) {
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(e);
	    NotifyManager.aviso(this, "Erro ao listar produtos por descrição");
	}
	int tamanho = list.size();
	if (tamanho == 0) {
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	}
	// Shrinks the panel for short lists: fewer than 16 results (count times 20 under 310) set its
	// height to count times row height, e.g. 4 rows of 25 pixels give 100 pixels; 16 or more keep
	// the size from the layout.
	if ((tamanho * 20) < 310) {
	    panelPesquisaProdutos.setVisible(true);
	    panelPesquisaProdutos.setSize(1020, tamanho * tbProdutosPesquisa.getRowHeight());
	    panelPesquisaProdutos.repaint();
	} else {
	    panelPesquisaProdutos.setVisible(true);
	}
	return list;
    }

    /**
     * Toggles the selected item's bonus after confirmation and authorization: a bonused item loses
     * it, others get bonificar(). The label prefix is reconciled later in informarPagamento.
     */
    private void bonificarItem() {
	if (!itemSelecionado()) {
	    int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
	    if (confirmacao == JOptionPane.YES_OPTION) {
		if (ChamarDialog.confirmarAutorizacao()) {
		    VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
		    if (item.getBonificacao()) {
			item.setBonificacao(false);
			MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
		    } else {
			item.bonificar();
			MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
		    }
		    tableModel.fireTableDataChanged();
		} else {
		    MensagemUtil.mensagemGrande("Processo não autorizado");
		}
	    }
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	} else {
	    MensagemUtil.mensagemGrande("Selecione um item da grade");
	}
    }

    /**
     * Returns true when no grid row is selected.
     */
    private boolean isRegistroSelecionado() {
	ListSelectionModel selecao = tbProdutos.getSelectionModel();
	return selecao.isSelectionEmpty();
    }

    /**
     * Opens the operator percentage dialog for the selected non-bonus item, after authorization,
     * only when the company enables it.
     */
    private void informacoesPorcentagemOperador() {
	if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
	    if (!isRegistroSelecionado()) {
		VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
		if (!item.getBonificacao()) {
		    if (ChamarDialog.confirmarAutorizacao()) {
			JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
			FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(item);
			ChamarDialog.chamar(formJanelaPorcentagem, true);
			tableModel.fireTableDataChanged();
		    }
		} else {
		    MensagemUtil.mensagemGrande("Bonificação não pode ser informada % de operador");
		}
		txtCodigo.grabFocus();
		txtCodigo.selectAll();
	    } else {
		MensagemUtil.mensagemGrande("Selecione um item da grade");
	    }
	} else {
	    MensagemUtil.mensagemGrande("Rotina desabilitada, informe o administrador do sistema :)");
	}
    }

    /**
     * Sets or clears the active price table and its label; null clears both and shows a notice.
     */
    void setarTabelaDePreco(ProdutoTabelaDePreco produtoTabelaDePreco) {
	if (produtoTabelaDePreco != null) {
	    this.TABELA_DE_PRECO = produtoTabelaDePreco;
	    txtTabelaDeVenda.setText("TABELA DE PREÇO [ * " + this.TABELA_DE_PRECO.getNome() + " * ]");
	} else {
	    this.TABELA_DE_PRECO = null;
	    txtTabelaDeVenda.setText("");
	    MensagemUtil.mensagemGrande("Não foi selecionado tabela de preço");
	}
    }

    private void exibirFoto() {
	if (!isProdutoSelecionado()) {
	    if (tableModelProdutoPesquisa.getRowCount() > 0) {
		ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa
			.getValue(tbProdutosPesquisa.getSelectedRow());
		VendaExibirImagemProduto.exibir(registro);
	    }
	}

    }

    /**
     * Shows the photo of the selected grid item and returns focus to the code field.
     */
    private void exibirFotoGrade() {
	if (!itemSelecionado()) {
	    VendaProduto registro = tableModel.getValue(tbProdutos.getSelectedRow());
	    VendaExibirImagemProduto.exibir(registro);
	    txtCodigo.grabFocus();
	    txtCodigo.selectAll();
	}

    }

    /**
     * Adds the cover charge once per sale. With quantity entry on, the quantity dialog runs before
     * quantidadeCouvert is read; otherwise one charge is applied. The fee label gets the count,
     * Couvert and the value, after " | " if another fee is already shown, and the total is
     * refreshed.
     */
    public void adicionarTaxaDeCouvert() {
	if (vendaOperacao != null) {
	    if (!vendaOperacao.getCobradoCouvert()) {
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertInformarQuantidade()) {
		    janela = FormVendaPDVQuantidadeCouvert.getInstancia();
		    ChamarDialog.chamar(janela, true);
		    vendaOperacao.cobrarCouvert(quantidadeCouvert);
		} else {
		    vendaOperacao.cobrarCouvert();
		}
		if (txtInformacaoTaxa.getText().length() > 0) {
		    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText() + " | " + this.quantidadeCouvert
			    + " Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
		} else {
		    txtInformacaoTaxa.setText(this.quantidadeCouvert + " Couvert "
			    + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
		}
		this.quantidadeCouvert = 1;
		informaTotal();
	    }
	}
    }

    /**
     * Adds the delivery fee once per sale, appending Entrega and its value to the fee label in the
     * same way.
     */
    public void adicionarTaxaDeEntrega() {
	if (vendaOperacao != null) {
	    if (!vendaOperacao.getCobradoEntrega()) {
		vendaOperacao.cobrarEntrega();
		if (txtInformacaoTaxa.getText().length() > 0) {
		    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText() + " | Entrega "
			    + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
		} else {
		    txtInformacaoTaxa.setText(
			    "Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
		}
		informaTotal();
	    }
	}
    }

    /**
     * Removes the cover charge and rebuilds the fee label with only the delivery fee when that is
     * still charged.
     */
    public void removerTaxaCouvert() {
	if (vendaOperacao != null) {
	    if (vendaOperacao.getCobradoCouvert()) {
		vendaOperacao.removerTaxaCouvert();
		txtInformacaoTaxa.setText("");
		if (vendaOperacao.getCobradoEntrega()) {
		    txtInformacaoTaxa.setText(
			    "Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
		}
		informaTotal();
	    }
	}
    }

    /**
     * Unlocks the surcharge field; it uses the same discount permission and authorization as
     * informarDesconto.
     */
    private void liberarAcrescimos() {
	if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarDesconto()) {
	    txtAcrescimo.setEditable(Boolean.TRUE);
	    txtAcrescimo.setText("0,00");
	    txtAcrescimo.requestFocus();
	    txtAcrescimo.selectAll();
	} else {
	    if (ChamarDialog.confirmarAutorizacaoLiberarDesconto()) {
		txtAcrescimo.setEditable(Boolean.TRUE);
		txtAcrescimo.setText("0,00");
		txtAcrescimo.requestFocus();
		txtAcrescimo.selectAll();
	    }
	}
    }

    /**
     * The rebuilt label shows the cover value without its count.
     */
    public void removerTaxaDeEntrega() {

        if (vendaOperacao != null) {
            if (vendaOperacao.getCobradoEntrega()) {
                vendaOperacao.removerTaxaEntrega();
                txtInformacaoTaxa.setText("");
                if (vendaOperacao.getCobradoCouvert())
                    txtInformacaoTaxa.setText("Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
                informaTotal();
            }
        }
    }

    /**
     * Cancels the last finished sale of this till, only with an empty grid and only while
     * ULTIMA_VENDA_CANCELADA is false. Without the group permission, a supervisor authorizes
     * first. JOptionPane.OK_OPTION and YES_OPTION share the value 0, so a Yes answer passes.
     */
    private void cancelarUltimaVenda() throws HeadlessException {
        if (tableModel.isEmpty()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaCancelarUtilmaVenda()) {
                if (!ULTIMA_VENDA_CANCELADA) {
                    int retorno = MensagemUtil.mensagemConfirmacao("Cancelar a última venda do pdv ?");
                    if (retorno == JOptionPane.OK_OPTION) {
                        CancelarVenda cancelarVenda = new CancelarVenda();
                        cancelarVenda.cancelarUltimaVenda(caixaVenda);
                    }
                } else MensagemUtil.mensagemGrande("Última venda já cancelada");
            } else {
                if (ChamarDialog.confirmarAutorizacao()) {
                    if (!ULTIMA_VENDA_CANCELADA) {
                        int retorno = MensagemUtil.mensagemConfirmacao("Cancelar a última venda do pdv ?");
                        if (retorno == JOptionPane.OK_OPTION) {
                            CancelarVenda cancelarVenda = new CancelarVenda();
                            cancelarVenda.cancelarUltimaVenda(caixaVenda);
                        }
                    } else MensagemUtil.mensagemGrande("Última venda já cancelada");
                }
            }

        } else MensagemUtil.mensagemGrande("Existe uma venda em andamento<br/>Não pode ser cancelando venda durante o processamento de uma nova venda");
    }

    /**
     * Opens the observation editor for the selected item.
     */
    private void informarObservacaoNoItem() {
        if (isRegistroSelecionado()) {
            MensagemUtil.mensagemGrande("Selecione um registro");
            return;
        }
        VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
        VendaInformarObservacaoItem.informar(item);

        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Sends the drawer command with a new, empty Venda. Permitted groups open it directly, with a
     * confirmation when configured; others need the drawer authorization.
     */
    private void abrirGaveta() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirGaveta()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmarAberturaGaveta()) {
                if (MensagemUtil.mensagemConfirmacao("Abrir gaveta de dinheiro ?") == JOptionPane.OK_OPTION) {
                    vendaImprimirCupomPDV.abrirGaveta(new Venda());
                }
            } else {
                vendaImprimirCupomPDV.abrirGaveta(new Venda());
            }
        } else if (ChamarDialog.confirmaAutorizacaoAbrirGaveta()) {
            vendaImprimirCupomPDV.abrirGaveta(new Venda());
        }
    }

    private void chamarUltimasVendas() {
        janela = FormPesquisaVendaReimpressaoMatricial.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void chamarComodatos() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarComodato()) {
            janela = FormPesquisaComodato.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Escape handling in order: an open search panel is closed first. With items on an open sale,
     * a saved comanda sale can be cleared while the screen stays; any other sale is cancelled and
     * the screen closed after confirmation. With no items, or no open sale, the screen just
     * closes.
     */
    private void processarFechamentoJanela() {
        if (panelPesquisaProdutos.isVisible()) {
            panelPesquisaProdutos.setVisible(Boolean.FALSE);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else if (tableModel.getData().size() > 0) {
            if (estadoPDV) {
                if (vendaOperacao.getTipoVenda().equals(ETipoVenda.COMANDA)) {
                    if (vendaOperacao.getId() != null) {
                        int confirmacao = MensagemUtil.mensagemConfirmacao("Venda atual é de Comanda / Mesa, Deseja limpar dados ?");
                        if (confirmacao == JOptionPane.OK_OPTION) {
                            cancelaVenda();
                        }
                    } else {
                        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                        if (confirmacao == JOptionPane.OK_OPTION) {
                            cancelaVenda();
                            fecharFormVenda();
                        }
                    }
                } else {
                    int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (confirmacao == JOptionPane.OK_OPTION) {
                        cancelaVenda();
                        fecharFormVenda();
                    }
                }
            } else {
                fecharFormVenda();
            }
        } else {
            fecharFormVenda();
        }
    }

    /**
     * Both waiter-fee actions confirm, change the fee through the helper and redraw the grid.
     */
    private void removerTaxaDoGarcom() {
        if (MensagemUtil.mensagemConfirmacao("Remover cobrança de taxa do garçom ?") == JOptionPane.OK_OPTION) {
            VendaRemoverTaxaGarcom.remover(vendaOperacao);
            tableModel.fireTableDataChanged();
        }
    }

    private void aplicarTaxaGarcom() {
        if (MensagemUtil.mensagemConfirmacao("Aplicar cobrança de taxa do garçom ?") == JOptionPane.OK_OPTION) {
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * A sale without a table always uses the normal launch; a table sale uses it only when Enter
     * is set to call the loose sale, otherwise items go into the comanda.
     */
    public void processarBuscaDeProduto() throws NegocioException {
        if (vendaOperacao.getMesa().equals("0")) {
            buscaDeProdutoLancamento();
        } else {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaEnterChamarVendaAvulsa()) {
                buscaDeProdutoLancamento();
            } else lancarProdutoComanda();
        }
    }

    /**
     * Launches whatever is in txtCodigo. With description search on, empty text opens the
     * loose-value dialog, letters start a description search, and text before the asterisk is
     * parsed as the quantity; an unparseable quantity shows a notice and throws NegocioException.
     * A shown table label sends the code to the comanda path, otherwise to confirmarCodigoProduto.
     * The grid is then scrolled to the bottom, and the receipt replaces the logo once there are
     * items.
     */
    private void buscaDeProdutoLancamento() throws NegocioException {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvBuscarProdutoPdvPelaDescricao()) {
            if (txtCodigo.getText().trim().length() > 0) {
                if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else {
                    // the text before "*" is the quantity of the item
                    if (txtCodigo.getText().contains("*")) {
                        // Everything before the first asterisk is the quantity; commas become dots
                        // so Float.parseFloat accepts it, e.g. "2,5*789" sets 2.5.
                        String valor = txtCodigo.getText().substring(0, txtCodigo.getText().indexOf("*"));
                        valor = valor.replaceAll(",", ".");
                        try {
                            txtQuantidade.setValue(Float.parseFloat(valor));
                        } catch (NumberFormatException e) {
                            MensagemUtil.mensagemGrande("Quantidade informada é inválida<br/>Favor validar o valor informado.");
                            throw new NegocioException("Quantidade do produto informado é inválida.");
                        }

                    }

                    Optional<JTextField> codigoDoProduto = Optional.of(txtCodigo);
                    if (codigoDoProduto.get().getText().length() > 0) {
                        // A non-empty table label routes the code into the comanda; lbMesa holds
                        // text such as "** MESA [ 12 ] **" when a table is set and is empty
                        // otherwise.
                        if (lbMesa.getText().length() > 0 && !lbMesa.getText().equalsIgnoreCase("0")) {
                            lancarProdutoComanda();
                        } else {
                            confirmarCodigoProduto();
                        }
                    } else {
                        janela = FormValorVendaAvulsa.getInstancia();
                        chamarFormDialog(janela, true);
                    }
                    // Scrolls to the bottom so the newest item is visible.
                    int maxValue = jscrollpaneTbProdutos.getVerticalScrollBar().getMaximum();
                    jscrollpaneTbProdutos.getViewport().setViewPosition(new Point(0, maxValue));
                    if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                        panelImagem.setVisible(false);
                        labelLogoPDV.setVisible(false);
                        if (panelBobina.isVisible() == Boolean.FALSE) {
                            panelBobina.setVisible(true);
                        }
                    }
                }

            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        } else {
            // Without description search the same steps run without the letter and quantity
            // checks; the asterisk split still happens later in confirmarCodigoProduto.
            Optional<JTextField> codigoDoProduto = Optional.of(txtCodigo);
            if (codigoDoProduto.get().getText().length() > 0) {
                if (lbMesa.getText().length() > 0 && !lbMesa.getText().equalsIgnoreCase("0")) {
                    lancarProdutoComanda();
                } else {
                    confirmarCodigoProduto();
                }
            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                chamarFormDialog(janela, true);
            }

            int maxValue = jscrollpaneTbProdutos.getVerticalScrollBar().getMaximum();
            jscrollpaneTbProdutos.getViewport().setViewPosition(new Point(0, maxValue));
            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                panelImagem.setVisible(false);
                labelLogoPDV.setVisible(false);
                if (panelBobina.isVisible() == Boolean.FALSE) {
                    panelBobina.setVisible(true);
                }
            }
        }
    }

    /**
     * The comanda launch needs the PDV comanda setting. Letters search by description, quantity
     * and code are split first when joined by an asterisk, and a plain code is launched
     * upper-cased without spaces; after each launch the waiter fee is brought up to date.
     */
    public void lancarProdutoComanda() {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvLancarProdutosComanda()) {

            if (verificaSeTemLetras()) {
                setarDadosProdutosDescricao();
            } else if (txtCodigo.getText().contains("*")) {
                String valor = pegaCodigoProduto();
                if (StringUtils.isNotBlank(valor)) {
                    VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaOperacao, valor);
                    verificarPagamentoTaxaGarcom();
                } else {
                    txtCodigo.setText(null);
                    txtCodigo.requestFocus();
                }
            } else {
                ProcessandoRotina.exibir();
                VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaOperacao, txtCodigo.getText().toUpperCase().replaceAll(" ", ""));

                verificarPagamentoTaxaGarcom();
                ProcessandoRotina.fechar();
            }
        } else {
            MensagemUtil.mensagemGrande("Sistema não HABILITADO para lançar produto em comanda pelo PDV");
        }
    }

    /**
     * Runs the online store order query on a worker thread and closes the progress form in done,
     * which SwingWorker runs on the event dispatch thread.
     */
    private void buscarPedidoLojaIntegrada() {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar()) {
                    ProcessandoRotina.exibir("Buscando pedidos");
                    PedidosLojaIntegrada pedidos = new PedidosLojaIntegrada();
                    pedidos.consultar(getInstancia());
                } else MensagemUtil.mensagemGrande("Integração com a Loja Integrada está desativada");

                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }

    /**
     * Accepts only service orders not yet invoiced; the converted sale gets the global till and
     * the current date and is loaded the same way as a budget.
     */
    @Override
    public void setarOrdemServico(OrdemServico ordemServico) {
        if (ordemServico != null) {
            if (ordemServico.getFaturado()) {
                MensagemUtil.mensagemGrande("SÓ É PERMITIDO A FINALIZAÇÃO DE VENDA EM ORDEM DE SERVIÇO AINDA NÃO FATURADA");
            } else {
                ConverteOrdemServico4Venda conversor = new ConverteOrdemServico4Venda();
                Venda vendaOS = conversor.converterPDV(ordemServico, FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
                vendaOS.setCaixa(FormPrincipal.CAIXA);
                vendaOS.setDtVenda(new Date());
                setarOrcamento(vendaOS);
            }
        }
    }

    private void pesquisarOrdemDeServico() {
        janela = FormOrdemServicoPesquisarOrdemServico.getInstancia();
        FormOrdemServicoPesquisarOrdemServico.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void chamarVendasAndamento() {
        janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * The checklist import needs its module enabled; otherwise a notification is shown.
     */
    private void importarCheckApp() {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappAtivar()) {
            janela = FormCheckAppListaCheckList.getInstancia();
            FormCheckAppListaCheckList.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Módulo CheckApp desabilitado!");
        }
    }

    /**
     * Shows the reseller logo panel only when the company has a reseller configuration with a PDV
     * logo.
     */
    private void validaLogoRevenda() {
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null) {
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
                panelLogoRevenda.setVisible(true);
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtLogoRevenda);
            } else {
                panelLogoRevenda.setVisible(false);
            }
        } else {
            panelLogoRevenda.setVisible(false);
        }
    }

    // Offers to re-launch the items of an unfinished sale stored for this till
    private void verificaVendaAndamento() {
        // Runs on a worker: the code field is disabled while stored records are read. If any exist
        // and the operator accepts, each one is replayed by writing its code and quantity into the
        // fields and calling buscaDeProdutoLancamento, as if typed; refusing clears the store. In
        // done the store is rewritten from the grid and the code field re-enabled.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {

            SwingWorker worker = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();
                @Override
                protected Void doInBackground() {
                    try {
                        txtCodigo.setEnabled(false);
                        rotina.setarFrase("Verificando venda perdida...");
                        List<VendaCaixaAndamento> registros = VendaCaixaAndamentoUtil.retornar(vendaCaixaAndamentoRepository);
                        if (registros != null && !registros.isEmpty()) {
                            rotina.fechar();
                            if (MensagemUtil.confirmacao("Existe venda perdida nesse caixa, deseja importar ?")) {
                                rotina = FormRotina.getInstancia();
                                rotina.setarFrase("Verificando venda perdida...");
                                // invokeAndWait keeps the Swing calls on the event dispatch thread
                                // and makes the worker wait until every record has been launched.
                                SwingUtilities.invokeAndWait(() -> registros.forEach(reg -> {
                                    txtCodigo.setText(reg.getCodigo());
                                    txtQuantidade.setValue(reg.getQuantidade());
                                    buscaDeProdutoLancamento();
                                }));
                            } else {
                                limparVendaCaixaAndamento();
                            }
                        }
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        return null;
                    } finally {
                        rotina.fechar();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    regravarVendaAndamento();
                    rotina.fechar();
                    txtCodigo.setEnabled(true);
                    txtCodigo.grabFocus();
                }
            };
            worker.execute();
        }
    }

    /**
     * Handles one product returned from a conditional sale, only while a sale with items is shown
     * (logo hidden). The first item with the same code is reduced, e.g. 5 minus 2 leaves 3, or
     * removed when the returned amount is equal or larger. An emptied grid, or no sale shown,
     * leads to finalizarCondicional; any exception is recorded and shown as product not found.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (tableModel != null && !tableModel.getData().isEmpty() && !panelImagem.isVisible()) {
                for (VendaProduto item : tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        } else {
                            vendaOperacao.removerProdutoDaVenda(item, caixaVenda.getId());
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        }
                        break;
                    }
                }
                if (tableModel.isEmpty()) {
                    finalizarCondicional();
                }
            } else {
                finalizarCondicional();
            }

            informaTotal();
            listarItensGrade();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Produto não encontrado!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }

    /**
     * Closes the return dialog and, on confirmation, deletes the conditional sale.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fecharFormulario();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    /**
     * Deletes the conditional sale after authorization on a worker thread, then opens a new sale.
     */
    private void excluirCondicional() {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                FormRotina rotina = FormRotina.getInstancia();
                rotina.setVisible(true);
                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    if (ChamarDialog.confirmarAutorizacao()) {
                        vendaRepository.excluir(vendaOperacao);
                        rotina.setVisible(false);
                        abreVenda();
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
        };
        worker.execute();
    }

    /**
     * Called when the payment screen closes without finishing: payment fees and payments are
     * cleared, foot discount and surcharge zeroed, the waiter fee recomputed if charged, quantity
     * discounts rechecked and the total refreshed, leaving the sale open for more items.
     */
    @Override
    public void fecharTelaPagamentos() {
        vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        vendaOperacao.removerPagamentos();
        
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
        }

        txtAcrescimo.setText("0");
        
        verificarDescontoQuantidade();
        informaTotal();
        
        jlDescricao.setText(".::VENDA ABERTA::.");
    }

    /**
     * Removes item discounts from the current sale.
     */
    @Override
    public void removeDescontos() {

        vendaOperacao.removerDescontoItens();
    }

    /**
     * Replaces the current sale with the given one and refreshes grid and total.
     */
    @Override
    public void atualizarDados(Venda venda) {

        vendaOperacao = venda;
        listarItensGrade();
        informaTotal();
    }

    /**
     * This screen has no technician per item; calling it throws UnsupportedOperationException.
     */
    @Override
    public void informarTecnicoItem(Usuario usuario) {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * True only when there is a current sale and it has a client.
     */
    @Override
    public boolean existeCliente() {

        return vendaOperacao != null && vendaOperacao.getCliente() != null;
    }

    /**
     * Returns focus to the code field and shows a success notification.
     */
    @Override
    public void retornarTelaDeVendas() {

        txtCodigo.grabFocus();
        NotifyManager.sucesso(getInstancia(), "Retornando para tela de lançamentos");
    }

    /**
     * Shows the change message in the status line.
     */
    @Override
    public void informarUltimoTroco(String msg) {

        jlDescricao.setText(msg);
    }

    @Override
    public Cliente retornaCliente() {
        return vendaOperacao.getCliente();

    }

    @Override
    public void notificarOk(String msg) {
        NotifyManager.sucesso(getInstancia(), msg);
    }

    /**
     * Redraws the grid from its current data without reloading it from the sale.
     */
    @Override
    public void atualizarListaDeItens() {
        this.tableModel.fireTableDataChanged();
    }

    @Override
    public void focoNoCampoCodigo() {
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();
    }

    /**
     * Guarded because vendaOperacao is null between limparFormulario and abrirVenda.
     */
    @Override
    public void informarTotalVenda() {
        if (this.vendaOperacao != null) {
            informaTotal();
        }
    }
}
