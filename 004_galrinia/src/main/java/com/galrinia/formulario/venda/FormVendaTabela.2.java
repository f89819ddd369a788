package com.galrinia.formulario.venda;
import com.galrinia.formulario.FormPrincipal;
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
import com.galrinia.helpers.venda.PlanoDeFundoPDV;
import com.galrinia.helpers.venda.ReimprimirUltimaVenda;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.repositorio.VendaRepository;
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
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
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
import org.apache.log4j.Logger;

/**
 * Point-of-sale dialog. Sets up the PDV window: it builds the sale table,
 * the key bindings for the function and control keys, the window listener
 * and the clock thread, and then shows the initial screen.
 */
public class FormVendaTabela extends JDialog implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {

    /**
     * Public so other forms can reach it. It is created once, in the constructor.
     */
    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;

    /**
     * Shared by all instances. The constructor sets its level to INFO each time a form is built.
     */
    private static final Logger logger = Logger.getLogger("FormVendaTabela");
    private PlanoDeFundoPDV planoDeFundoPDV;
    private ConfiguracaoBancoDeDados configuracaoBancoDeDados;
    //O tamanho da tela
    Dimension d;
    //caixa que foi passado no abrir da venda.
    public Caixa caixaVenda;
    public Usuario usuarioVenda;
    //formato do relógio.
    private static DateFormat FORMATO;
    //anotations do table model
    AnnotationResolver resolver;
    //table model da grade de produtos.
    public ObjectTableModel<VendaProduto> tableModel;
    //estado em que a venda se encontra.
    public boolean estadoPDV = false;
    //jdialog de qualquer função chamada por atalho.
    private JDialog janela;
    ProdutoRepository pRepository;
    //venda ativa no PDV
    public Venda vendaOperacao;
    //repositório de vendas
    private VendaRepository vendaRepository;
    //venda produto
    VendaProduto vendaProduto;
    private JButton btMensa;
    /**
     * Static, like the other labels and panels here, so it is shared by every instance of this
     * form and can be reached from other forms without one.
     */
    public static JCheckBox cbGerarNFeTodasOperacoes;
    //label que exibe a situação do caixa.
    public static JLabel jlDescricao;
    //label que exibe o nome da máquina e caixa aberto.
    public static JLabel jlEstacaoTrabalho;

    //panel de produtos
    public final JScrollPane jscrollpaneTbProdutos = new JScrollPane();
    //imagem do cabecalho do pdv
    public static JLabel labelLogoPDV;
    //label cnpj e endereço da empresa
    public static JLabel lbCnpjCidadeEmpresa;
    private JLabel lbConexao;
    private JButton lbIdentificarcliente;
    //mesa 
    public static JLabel lbMesa;
    //label nome do cliente
    public static JLabel lbNomeCliente;
    //label nome da empresa
    public static JLabel lbNomeEmpresa;
    private JLabel lbPlanoDeFundo;
    //grafico mesas abertas
    private JMenuItem menuGraficoMesasAbertas;
    private JMenuItem menuItemRemoverMesa;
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
    public static JTable tbProdutos;
    //tabela de pesquisa de produtos.
    private JTable tbProdutosPesquisa;
    //text do codigo
    public SJTextFieldPlaceholder txtCodigo;
    private JLabel txtModoCompra;
    public static JSpinner txtQuantidade;

    //classe utilizada para atualizar a hora no label, separada para prevenir do sistema "trancar".
    private class ClockRunnable implements Runnable {

        @Override
        public void run() {
            // The loop runs until the thread is interrupted, updating the clock once per second.
            try {
                while (true) {
                    // The clock label is only updated on the event dispatch thread, so this
                    // background loop never touches Swing directly.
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
                    // One second between ticks. The loop does not wait for the posted update to
                    // run, so a busy event thread can queue several of them.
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
        // The global flag is raised before anything else in the constructor.
        FormPrincipal.VENDA_ATIVA = true;
        //iniciando valores de parametros de venda.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        //lendo arquivo de conexao.
        configuracaoBancoDeDados = new ConfiguracaoBancoDeDados(FormPrincipal.NOME_ARQUIVO_CONEXAO);
        planoDeFundoPDV = new PlanoDeFundoPDV();
        // The box and the user are copied from the globals at construction time. Reassigning the
        // globals later leaves these references unchanged.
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
        // The component fields have no initializer, so every use of them in this constructor has
        // to come after this call.
        initComponents();
        //ocultando panel logo da revenda.
        panelLogoRevenda.setVisible(false);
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
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()) {
            // This is only a null check, so a missing default price table leaves the price table
            // unset.
            if (Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getTabelaDePrecoPadrao()).isPresent()) {
                setarTabelaDePreco(FormPrincipal.EMPRESA_CONFIGURACAO.getTabelaDePrecoPadrao());
            }
        }
        if (!FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
            cbGerarNFeTodasOperacoes.setVisible(Boolean.FALSE);
            lbIdentificarcliente.setVisible(Boolean.FALSE);
        }
        // Initial value 0, minimum 0, maximum 1000, step 1. The double literals make the model
        // hold Double values, which the mouse wheel handler relies on.
        txtQuantidade.setModel(new SpinnerNumberModel(0.000, 0.000, 1000, 1));
        // Three fixed decimals, so a quantity of 1.5 is shown as 1,500 once the pt-BR symbols
        // below are applied.
        JSpinner.NumberEditor ne_spinnerVirgula = new JSpinner.NumberEditor(txtQuantidade, "0.000");
        //Configuração para manter a virgula.
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(new Locale("pt", "BR"));
        // The pt-BR symbols make the comma the decimal separator and the dot the grouping
        // separator, regardless of the machine's default locale.
        ne_spinnerVirgula.getFormat().setDecimalFormatSymbols(dfs);
        ne_spinnerVirgula.setBorder(null);
        txtQuantidade.setEditor(ne_spinnerVirgula);
        setIconImage(new IconeSistema().iconeDoSistema());
        planoDeFundoPDV.setarPlanoDeFundo(lbPlanoDeFundo, labelLogoPDV);
        verificaLogoMarcaPersonalizada();
        //dimensionando o formulario para ocupar a tela do usuario.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(d.width, d.height);
        setLocationRelativeTo(null);
        //coloca a descrição da empresa no form principal.
        lbNomeEmpresa.setText(FormPrincipal.EMPRESA.getNomeFantasia());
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

        TableCellRenderer renderer = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MyCellRendererLetraMedia() : new MyCellRendererPDV();
        TableCellRenderer moedaRenderer = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MoedaCellRenderMedia() : new MoedaCellRenderPDV();

        TableCellRenderer rendererGrande = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MyCellRendererLetraGrande() : new MyCellRendererLetraGrandePDV();
        TableCellRenderer moedaRendererGrande = FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida() ? new MoedaCellRenderGrande() : new MoedaCellRenderGrandePDV();
        TableCellRenderer produtoFotoRenderer = new IconeFotoProduto();

        // Renderers are chosen per column class. Long, Integer and other objects share the text
        // renderer, and BigDecimal gets the currency one.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Integer.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Columns whose class is Produto exist only when the photo column is configured, and they
        // get the photo renderer.
        tbProdutos.setDefaultRenderer(Produto.class, produtoFotoRenderer);

        // This height is applied after the one chosen from the colored-grid flag, so it is the
        // height the grid ends with: 50 with photos, 25 without.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade()) {
            tbProdutos.setRowHeight(50);
        } else {
            tbProdutos.setRowHeight(25);
        }

        // Column order follows the table model definition: 0 is the product photo or the sequence,
        // 1 the description, 2 the unit value, 3 the quantity and 4 the total. With a photo the
        // first two columns are 50 and 300 wide, otherwise 30 and 320.
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade() ? 50 : 30);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoNaGrade() ? 300 : 320);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(50);

        tbProdutos.getParent().setBackground(new Color(255, 255, 255));

        // In colored-grid mode the header is removed both from the table and from the scroll pane,
        // so no empty header strip is left behind.
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVGradeColorida()) {
            tbProdutos.setTableHeader(null);
            jscrollpaneTbProdutos.setColumnHeader(null);
        } else {
            MudaCorTituloTabelaPDV mudaCor = new MudaCorTituloTabelaPDV();
            mudaCor.mudar(tbProdutos, Color.white, Color.black, 12, false, false);
        }

        //cria o objeto de mudança de cor do header da JTable
        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        mudaCor.mudar(tbProdutosPesquisa, Color.black, Color.white, 12, false);
        tbProdutosPesquisa.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosPesquisa.setRowHeight(25);
        tbProdutosPesquisa.setDefaultRenderer(Long.class, rendererGrande);
        tbProdutosPesquisa.setDefaultRenderer(Object.class, rendererGrande);
        tbProdutosPesquisa.setDefaultRenderer(BigDecimal.class, moedaRendererGrande);
        tbProdutosPesquisa.setModel(tableModelProdutoPesquisa);
        // The search table model must expose at least seven columns, because getColumn throws for
        // a missing index.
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
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    txtCodigo.requestFocus();
                }
            }
        });
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //fecho a janela
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaSairDoPdv()) {
                    // Users whose group allows leaving the PDV close directly. Everyone else needs
                    // the authorization dialog to succeed first.
                    processarFechamentoJanela();
                } else {
                    if (ChamarDialog.confirmarAutorizacaoFecharJanelaCaixa()) {
                        processarFechamentoJanela();
                    }
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes every shortcut below fire whichever component in the dialog
        // holds the focus. Each key name string has to be unique across the input and action maps.
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke controlKeyStrokeR = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
        Action controlActionR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The receivables search is a shared instance. Its field gets focus before the
                // dialog is shown.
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
                importarCheckApp();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeB, "VK_B");
        getRootPane().getActionMap().put("VK_B", controlActionB);


        // The wheel works anywhere over the root pane. Scrolling up adds 1 only while the value is
        // below 1000. Scrolling down subtracts 1 only while it is above 1, so fractions survive:
        // 2.5 goes to 1.5 and then 0.5, and stays at 0.5 from there. 0 never changes when
        // scrolling down.
        getRootPane().addMouseWheelListener(e -> {
            String valor = txtQuantidade.getValue().toString();
            // The spinner value is a Double because the model was built with double bounds, so its
            // toString parses back directly.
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
                // F1 has two roles chosen by configuration: saving the order-pad sale or listing
                // sales in progress.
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
                // Payment needs an active sale. With the cash limit enabled, payment is blocked
                // until a withdrawal is made. The withdrawal form only opens after authorization,
                // and it receives this form's box first.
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
                // F3 has two roles chosen by configuration: the tables screen, or cancelling the
                // last sale.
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

        KeyStroke escapeKeyStrokeF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action escapeActionF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // In partial-payment mode F4 needs an active sale. In the other mode it searches
                // for a customer with no such check.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
                    if (estadoPDV) {
                        informarPagamentoParcial();
                    }
                } else {
                    buscarCliente();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF4, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", escapeActionF4);

        KeyStroke escapeKeyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action escapeActionF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF5, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", escapeActionF5);

        KeyStroke escapeKeyStrokeF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action escapeActionF6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarDesconto();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF6, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", escapeActionF6);

        KeyStroke escapeKeyStrokeF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
        Action escapeActionF7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The note dialog is prefilled only when the sale already has a non-blank note.
                // Otherwise the field keeps whatever text it last held.
                if (estadoPDV) {
                    janela = FormObservacaoVenda.getInstancia();
                    if (StringUtils.isNotBlank(vendaOperacao.getObservacao())) {
                        FormObservacaoVenda.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
                    }
                    ChamarDialog.chamar(janela, false);
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF7, "VK_F7");
        getRootPane().getActionMap().put("VK_F7", escapeActionF7);

        KeyStroke escapeKeyStrokeF8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);
        Action escapeActionF8 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().requestFocus();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF8, "VK_F8");
        getRootPane().getActionMap().put("VK_F8", escapeActionF8);
        //coloca um listener de foco no spinner do campo quantidade
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) txtQuantidade.getEditor();
        JTextField textField = editor.getTextField();
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent e) {
                // selectAll is deferred so it runs after the focus change has finished. This way
                // typing replaces the whole quantity.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JTextField tf = (JTextField) e.getSource();
                        tf.selectAll();
                    }
                });
            }
        });

        KeyStroke escapeKeyStrokeF9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action escapeActionF9 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    liberarAcrescimos();
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF9, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", escapeActionF9);

        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirGaveta();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);

        KeyStroke escapeKeyStrokeF11 = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0, false);
        Action escapeActionF11 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    // Cancelling the whole sale needs an active sale and an explicit Yes.
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (retornoConfirmacaoAbreGaveta == JOptionPane.YES_OPTION) {
                        cancelaVenda();
                    }
                }
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF11, "VK_F11");
        getRootPane().getActionMap().put("VK_F11", escapeActionF11);

        KeyStroke escapeKeyStrokeF12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        Action escapeActionF12 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The processing indicator is shown before the permission checks, so it appears
                // even when access is denied.
                ProcessandoRotina.exibir();
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
                    // Users who may view the box get the formal or the simple box screen,
                    // depending on configuration. The formal one is told it comes from the PDV and
                    // receives this form's box. Otherwise only the cash in/out screen is offered,
                    // and only with its own permission.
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
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF12, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", escapeActionF12);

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
                    BigDecimal peso = CapturaPesoBalanca.capturarPesoPDV(true);
                    // Only a strictly positive weight is accepted. Zero or a negative reading is
                    // treated as a communication or capture failure.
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
                chamarUltimasVendas();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke6, "VK_6");
        getRootPane().getActionMap().put("VK_6", controlAction6);

        // The numeric keypad 6 has its own key code, so Ctrl+6 is bound twice to reach the same
        // action from both keys.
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

        // The same applies to the keypad 7: both keys open the same screen.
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
                buscarPedidoLojaIntegrada();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeL, "VK_L");
        getRootPane().getActionMap().put("VK_L", controlActionL);

        KeyStroke controlKeyStrokeY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
        Action controlActionY = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                    // The SiTEF menu opens only while the grid has no items. Nothing happens when
                    // TEF is disabled.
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
        KeyStroke escapeKeyStroke_PAUSE = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0, false);
        Action escapeAction_PAUSE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The new sale gets its own chain of totalizers, with
                // OperacaoComDescontoSemAcrescimo innermost and null passed as the end of the
                // chain. The chain is built on every PAUSE press, even when no new sale is
                // created.
                TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
                Optional<Venda> vendaOptional = Optional.ofNullable(vendaOperacao);
                if (vendaOptional.isPresent()) {
                    if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                        // A sale with items is appended to the end of the shared
                        // FormPrincipal.VENDAS_PAUSADAS_PDV list, and an empty sale replaces it.
                        // Nothing happens when vendaOperacao is null.
                        FormPrincipal.VENDAS_PAUSADAS_PDV.add(vendaOperacao);

                        //cria uma nova venda
                        vendaOperacao = new Venda(totalizaOperacao);
                        // The state is reset before limparFormulario and abrirVenda run, so the
                        // F2, F6, F9 and F11 shortcuts stay inert until the new sale is opened.
                        estadoPDV = false;
                        limparFormulario();
                        abrirVenda();
                        txtCodigo.setEnabled(true);
                        txtCodigo.grabFocus();

                    } else {
                        //verifica se tem vendas pausadas
                        if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty()) {
                            // With an empty current sale, PAUSE resumes the oldest paused sale, so
                            // sales come back first in, first out. The empty sale is discarded. If
                            // nothing is paused, the key does nothing.
                            vendaOperacao = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
                            // The sale is removed right after being read, so it is never both
                            // active and paused.
                            FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);//remove a venda aberta.
                            abrirVenda();
                            txtCodigo.setEnabled(true);
                            txtCodigo.grabFocus();
                            // The grid and bobina panel are only refreshed when the resumed sale
                            // has items. The total is refreshed in either case.
                            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                                // The panel is made visible before the items are listed. Both
                                // branches list the items, so the grid is refreshed whether or not
                                // the panel was hidden.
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
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke_PAUSE, "VK_PAUSE");
        getRootPane().getActionMap().put("VK_PAUSE", escapeAction_PAUSE);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Confirming ends the whole application, not just this dialog.
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa opera\u00e7\u00e3o?");
                if (resposta == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        });

        lbNomeCliente.setVisible(false);
        //cria um outro thread em paralelo para ser possivel mostrar a hora sem "trancar" o programa.
        final Thread clockThread = new Thread(new ClockRunnable(), "Clock thread");
        // As a daemon, the clock thread never keeps the JVM alive after the other threads end.
        clockThread.setDaemon(true);
        clockThread.start();

        //verifica se o caixa está aberto.
        if (FormPrincipal.CAIXA != null) {
            jlEstacaoTrabalho.setText(DadosEstacao.NOME_MAQUINA.toUpperCase() + " CAIXA [" + FormPrincipal.CAIXA.getId().toString() + "]");
        }
        // The " - COMPRA" suffix reflects the global entry mode as it is at construction time.
        jlDescricao.setText("CAIXA ABERTO " + (FormPrincipal.VENDA_MODO_ENTRADA ? " - COMPRA" : ""));

        // Focus is requested after the current event processing, when the components can actually
        // receive it.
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
        // The sale is opened only after the bobina panel and the table label are hidden.
        abreVenda();
        //oculto os panel de pesquisa de produtos.
        panelPesquisaProdutos.setVisible(Boolean.FALSE);

        // With the top menu enabled, the main panel is placed in the center of the content pane
        // and the menu in the north.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirMenuSuperior()){
            //conteudo do formulario principal
            this.getContentPane().add(panelGeralPDV, BorderLayout.CENTER);
            this.getContentPane().repaint();
            this.getContentPane().add(FormMenuPDV.getInstancia(), BorderLayout.NORTH);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda())
            panelF1.setVisible(false);
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF3Mesas())
            panelF3.setVisible(false);
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial())
            panelF4.setVisible(false);
        // Removing an open table sale is offered only to groups that have that permission.
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverVendaMesaAberta())
            menuItemRemoverMesa.setVisible(Boolean.FALSE);

        // These checks run after the constructor has returned and the pending events have been
        // processed.
        SwingUtilities.invokeLater(() -> {
            validaLogoRevenda();
            verificaVendaAndamento();
        });
    }


}
