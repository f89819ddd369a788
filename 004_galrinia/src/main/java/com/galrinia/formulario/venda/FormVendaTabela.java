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

/**
 * Implements several interfaces so the same dialog can be passed wherever any of them is expected.
 */
public class FormVendaTabela extends javax.swing.JDialog 
implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico,PesquisaProduto,PesquisaVendaAndamento,TelaDeVendas{
    
    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
        
    private final static Logger logger = Logger.getLogger("FormVendaTabela");
    
    public boolean emitindoNFCe = false;
    
    /**
     * Static flag shared across all instances and not reset when a new dialog opens.
     */
    public static Boolean ULTIMA_VENDA_CANCELADA = false;
    
    public ProdutoTamanho tamanhoSelecionado;
            
    public ProdutoTabelaDePreco TABELA_DE_PRECO;
    
    private PlanoDeFundoPDV planoDeFundoPDV;
    
    public Integer quantidadeCouvert=1;

    public static Boolean MODO_VENDA = Boolean.FALSE;
    
    public static String garcomPedido=null;
    
    /**
     * One audio player is built at class load and shared by all instances.
     */
    private static TocaAudio tocaAudio = new TocaAudio();
    
    /**
     * Static, so the value persists across dialogs and stays zero until assigned.
     */
    private static Long idOrcamento = 0L;
    
    public static Boolean liberacaoDescontoAcrescimos = false;
    
    private ConfiguracaoBancoDeDados configuracaoBancoDeDados;
    
    Dimension d;
    
    public Caixa caixaVenda;
    
    public Usuario usuarioVenda;    
    
    private static DateFormat FORMATO;
    
    public Boolean osPrisma=Boolean.FALSE;
    
    AnnotationResolver resolver;
    public ObjectTableModel<VendaProduto> tableModel;
    
    public boolean estadoPDV=false;
    
    private JDialog janela;
    
    private static FormVendaTabela formVenda;
    
    DefaultListModel bobina;
    
    /**
     * Static, so the running total, surcharge and discount are shared by every instance and
     * outlive a closed dialog. They start at zero only once per class load. BigDecimal is
     * immutable, so every update must reassign these fields.
     */
    public static BigDecimal totalizador=BigDecimal.ZERO;
    public static BigDecimal acrescimoVenda=BigDecimal.ZERO;
    public static BigDecimal descontoVenda=BigDecimal.ZERO;    
    
    ProdutoRepository pRepository;
    public Venda vendaOperacao;
    private VendaRepository vendaRepository;
    VendaProduto vendaProduto;
    /**
     * Must stay declared above tableModelProdutoPesquisa, because field initializers run in source
     * order and moving it below would pass null to that model. That initializer also reads
     * FormPrincipal.EMPRESA_CONFIGURACAO and USUARIO_AUTENTICADO, so both must be set before this
     * dialog is constructed.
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
     * Static Swing components are shared by all instances, so whichever instance last assigns them
     * decides what the others read.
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
    public static javax.swing.JLabel jlDescricao;
    public static javax.swing.JLabel jlEstacaoTrabalho;
    public static javax.swing.JLabel jlTotal;
}
