/*
 * Runs the pre-sale screen, a Swing dialog reached through getInstancia, where an operator builds
 * a Venda item by item and closes it as a sale, a quote or a proposal. Text typed in the code
 * field is either searched in the product repository, shown on a search card and copied into the
 * entry fields, or passed to helper classes that add a VendaProduto to vendaOperacao. After each
 * change the launched-items grid is reloaded from the sale's product list and informaTotal
 * rewrites the total labels. Payment, quote, discount, surcharge, client and conditional-return
 * dialogs get this instance through the interfaces it implements and call back to refresh the
 * grid, totals and client. Many methods dereference vendaOperacao, which is null until abrirVenda,
 * setarOrcamento, setarVendaAndamento or atualizarDados assigns it, so a sale must be open before
 * items, clients or totals are touched.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.formulario.venda.consulta.FormConsultaLucratividade;
import com.galrinia.formulario.venda.desconto.FormDescontoItem;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.helpers.financeiro.caixa.RetornaCaixaDaEstacao;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.OrcamentoInformarPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVenda;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVendaSetandoDados;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaFinalizarOrcamentoDireto;
import com.galrinia.helpers.venda.VendaInformarPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaProdutoCriarTextoWhatsApp;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPreVenda;
import com.galrinia.helpers.venda.VendaQuantidadePreVenda;
import com.galrinia.helpers.venda.VendaRemoverValorTotal;
import com.galrinia.helpers.venda.VendaSetarDadosItemPreVenda;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaEntregador;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.Vendedor;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.modelo.comparator.VendaProdutoComparator;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.formulario.util.FormVendaProdutosInformacaoExtra;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Implements the callback interfaces so that search, payment, discount, client, cash-register and
 * conditional dialogs handed this instance can push a product, client, register or reworked sale
 * back into it. Some interface methods here have empty bodies, so calls to them change nothing.
 */
public class FormPreVenda extends JDialog implements
        TelaLancaItem,
        PesquisaVendaAndamento,
        JanelaDeVenda,
        TelaComPesquisaCliente,
        RecebeClientePesquisa,
        PesquisaProduto,
        PesquisaOperador,
        TelaDeVendas,
        TelaComCaixa {
    private static final Logger log = LoggerFactory.getLogger(FormPreVenda.class);
    /**
     * The catalog price of the last product chosen from the search. It is reset to zero by
     * limparFormulario.
     */
    private BigDecimal PRECO_ITEM = BigDecimal.ZERO;

    /**
     * Its ok() is called after each successful return in devolverCondiciona.
     */
    private TocaAudio tocaAudio = new TocaAudio();
    /**
     * Passed unchanged to VendaInformarPagamentoPreVenda.informar when a sale is closed. This
     * class never sets it to true, but the field is public.
     */
    public Boolean osPrisma = FALSE;
    /**
     * Column resolver for the product search grid, built once for ViewProdutoBuscarVenda and
     * reused by the search model created in estruturarVisualVenda.
     */
    private final AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * Rows of the search card. setarDadosProdutosDescricao replaces them all at once;
     * confirmarProdutoPesquisa, exibirFoto, exibirPrecoCusto and montarTextoWhatsBusca read them
     * back by the selected row index.
     */
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;
    /**
     * Static flag that starts as FALSE and is shared by every instance of the class.
     */
    public static Boolean liberacaoDescontoAcrescimos = FALSE;
    /**
     * Cost-price mode: while true, the pre-sale helpers and product searches price items at the
     * product's cost instead of its sale or credit price.
     */
    public static Boolean PRECO_CUSTO = FALSE;
    /**
     * The sale's surcharge and discount as last totalled by informaTotal or informarTotalVenda,
     * back to zero after limparFormulario.
     */
    public static BigDecimal acrescimoVenda = BigDecimal.ZERO;
    public static BigDecimal descontoVenda = BigDecimal.ZERO;
    /**
     * Price table chosen through setarTabelaDePreco; null means the product's own price.
     */
    public ProdutoTabelaDePreco TABELA_DE_PRECO;
    /**
     * Id of the resale vehicle picked for the next vehicle item, stored on that item.
     */
    public Long ID_VEICULO_LANCADO = 0L;
    /**
     * Last dialog opened from this screen. Each chamar method overwrites it just before showing
     * its dialog, and fecharFormVenda clears it.
     */
    private JDialog janela;
    /**
     * Instance handed out by getInstancia. fechar and fecharFormVenda set it to null, so the next
     * getInstancia call builds a new dialog with a new widget tree instead of reusing the disposed
     * one.
     */
    private static FormPreVenda formulario;
    /**
     * Cash register of this station, read once in the constructor and replaced by setarCaixa or
     * cleared by limparCaixa. When it is null, quotes can still be saved, but fecharVenda refuses
     * to close a sale and item removal uses the overload that takes no register id.
     */
    public Caixa caixaVenda;
    /**
     * Operator of the sale. limparFormulario clears it, and setarDadosVendedor sets it and copies
     * it onto vendaOperacao.
     */
    public Usuario usuarioVenda;
    private AnnotationResolver resolver;
    /**
     * Rows of the launched-items grid. listarItensGrade refills them from vendaOperacao's product
     * list, so a change made to the sale appears in the grid only after that method or
     * fireTableDataChanged runs.
     */
    public ObjectTableModel<VendaProduto> tableModel;
    /**
     * Becomes true once abrirVenda has prepared a sale. It stops abrirVenda from setting up an
     * open sale again, tells confirmarBuscaDeProduto whether a sale must be opened first, and
     * makes fecharSistema ask before discarding launched items. limparFormulario sets it back to
     * false.
     */
    public boolean estadoPDV = false;
    /**
     * The sale being built. The same object is handed to the discount, surcharge, identification
     * and payment dialogs, so their changes show up here after listarItensGrade and informaTotal
     * run.
     */
    public Venda vendaOperacao;
    private ProdutoRepository produtoRepository;
    /**
     * Used for the product-level lookups passed to the helpers and for saving, reloading and
     * deleting whole sales.
     */
    private final VendaRepository vendaRepository;

    private BotaoLink btAcrescimos;
    private BotaoLink btAlterarQuantidade;
    private SJButtonFlat btBuscarCliente;
    private BotaoLink btBuscarOrcamentos;
    private BotaoLink btCondicional;
    private BotaoLink btDescontoItem;
    private BotaoLink btDescontos;
    private JButton btFecharJanela;
    private BotaoLink btFecharVenda;
    private SJButtonFlat btIdentificaCliente;
    private BotaoLink btLimparClienteSelecionado;
    private BotaoLink btObservacao;
    private BotaoLink btOrcamentos;
    private BotaoLink btRemoverItem;
    private BotaoLink btVoltarParaLancamento;
    private BotaoLink btVoltarPesquisa2;
    public static JCheckBox cbEnviarPorEmail;
    private JPanel centro;
    private JLabel jLabel114;
    private JLabel jLabel121;
    private JLabel jLabel122;
    private JLabel jLabel124;
    private JLabel jLabel125;
    private JLabel jLabel126;
    private JLabel jLabel129;
    private JLabel jLabel130;
    private JLabel jLabel131;
    private JLabel jLabel132;
    private JLabel jLabel133;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    public static JLabel lbInformacaoProduto;
    private JMenuItem menuAlterarPrecoUnitario;
    private JMenuItem menuAlterarValorTotal;
    private JPopupMenu menuBuscaProduto;
    private JMenuItem menuItemBonificacao;
    private JMenuItem menuItemFoto;
    private JPopupMenu menuProdutosLancados;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo204;
    private EPanelShadow panelCodigo205;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo212;
    private EPanelShadow panelCodigo214;
    private EPanelShadow panelCodigo215;
    private EPanelShadow panelCodigo216;
    private EPanelShadow panelDesconto;
    private JPanel panelItensLancados;
    private JPanel panelItensPesquisa;
    private JPanel panelLancamento;
    private JPanel panelMenu;
    private JPanel panelObservacao;
    private JPanel panelRodapeItensLancados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private JPanel panelTabelasLancamento;
    private PanelRound panelTopo;
    private JPanel panlCabLancamento;
    private JPanel panlTabelaLancamentoRodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panlTabelaLancamentoTitulo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape1;
    private JScrollPane scrollPane;
    private JScrollPane scroolTablePesquisaItem;
    private JPopupMenu.Separator separadorValorTotal;
    private JTable tbRegistros;
    private JTable tbRegistrosPesquisaItem;
    private ETextField txtClienteNome;
    /**
     * Main entry field. Enter here starts a search or a launch. A leading dot forces a direct code
     * lookup, and Enter on empty text opens FormValorVendaAvulsaPreVenda. Most flows send the
     * focus back here when they finish.
     */
    public JTextField txtCodigo;
    /**
     * Static, like the other static widgets here. Every construction reassigns them in
     * initComponents, so they always point at the components of the newest instance, and other
     * classes can reach them without holding that instance.
     */
    public static JTextField txtDesconto;
    public static JTextField txtDescricao;
    public JLabel txtDescricaoVenda;
    public JTextArea txtObservacao;
    /**
     * Unit price to launch, written with a comma as the decimal separator. pegaDescontoProduto
     * parses it with CampoUtil.DF3 when an item is launched.
     */
    public static JTextField txtPreco;
    public static JTextField txtQuantidade;
    public static JLabel txtTotalBruto;
    public static JLabel txtTotalDeAcrescimos;
    public static JLabel txtTotalDeDescontos;
    public static JLabel txtValorTotal;
    public static JCheckBox txtVendaCredito;

    /**
     * Builds the widgets first, then the repositories, the station cash register and the table
     * models, and then registers the close handler and the function-key shortcuts. It opens no
     * sale: vendaOperacao stays null until abreVenda or another setter assigns one. It also marks
     * a sale as active in FormPrincipal, which fecharFormVenda undoes.
     */
    public FormPreVenda() {
        initComponents();
        // Gives the window a fully transparent background colour. initComponents has already made
        // the dialog undecorated, and Swing allows a translucent window background only on
        // undecorated windows.
        setBackground(new Color(0, 0, 0, 0));
        // Hover hints for the header, footer and grid buttons.
        PopMessage.build("Buscar cliente", 1, btBuscarCliente, true);
        PopMessage.build("Identificar cliente", 1, btIdentificaCliente, true);
        PopMessage.build("Remover cliente", 1, btLimparClienteSelecionado, true);
        PopMessage.build("Voltar para lançamento", 1, btVoltarParaLancamento, true);
        PopMessage.build("Alterar quantidade", 1, btAlterarQuantidade, true);
        PopMessage.build("Remover item lançado", 1, btRemoverItem, true);
        PopMessage.build("Fechar venda", 1, btFecharVenda, true);
        PopMessage.build("Salvar como orçamento", 1, btOrcamentos, true);
        PopMessage.build("Buscar orçamentos", 1, btBuscarOrcamentos, true);
        PopMessage.build("Devolver condicional", 1, btCondicional, true);
        PopMessage.build("Observação", 1, btObservacao, true);
        PopMessage.build("Sair da pré-venda", 1, btFecharJanela, true);
        PopMessage.build("Aplicar desconto", 1, btDescontos, true);
        PopMessage.build("Aplicar acréscimos", 2, btAcrescimos, true);

        vendaRepository = new VendaRepository();
        produtoRepository = new ProdutoRepository();
        // Returns null when the station has no open cash register; see caixaVenda for what that
        // restricts.
        caixaVenda = RetornaCaixaDaEstacao.retorna();
        usuarioVenda = FormPrincipal.USUARIO_AUTENTICADO;
        FormPrincipal.VENDA_ATIVA = Boolean.TRUE;
        // Must run after initComponents, because it sets up the tables, menus and panels created
        // there.
        estruturarVisualVenda();
        // The default close operation is DO_NOTHING_ON_CLOSE, so a window-close request only
        // reaches this listener. It confirms once, and fecharSistema may ask a second time when
        // items have been launched.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
                    fecharSistema();
                }
            }
        });

        //       ESC - FECHAR
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Unlike the window-close path, Escape goes straight to fecharFormVenda after one
        // confirmation, with no extra question about launched items.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
                    fecharFormVenda();
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes each of these shortcuts fire no matter which component
        // inside the dialog has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
//       F2 - FINALIZAR VENDA
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        // F2 runs the same fecharVenda check as the Finalizar button, so a station without a cash
        // register gets the same warning.
        Action f2Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", f2Action);
        //   F4 - CHAMAR PESQUISA DE CLIENTES
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        // F4 opens the client search, handing it this screen so the chosen client returns through
        // setarCliente or setarDadosDoCliente.
        Action f4Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                chamarFormPesquisaCliente();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", f4Action);
        //   F5 - FOCO NO CAMPO CODIGO
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        //   F8 - BUSCAR ORÇAMENTOS
        KeyStroke f8KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);
        // F8 lists sales in progress; picking one comes back through setarOrcamento or
        // setarVendaAndamento.
        Action f8Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                chamarOrcamentos();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f8KeyStroke, "VK_F8");
        getRootPane().getActionMap().put("VK_F8", f8Action);
        //   F9 - MESAS
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        // Opens FormMesa; this class reads nothing back from it.
        Action f9Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ChamarDialog.chamar(FormMesa.getInstancia(), TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);
        //  F10 - SALVAR COMO ORÇAMENTO
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        // F10 saves the sale as a quote, following the client-required rule in fecharOrcamento.
        Action f10Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharOrcamento();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);
        //  F11 - SALVAR VENDA
        KeyStroke f11KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0, false);
        // F11 saves the current sale at once and starts a fresh one; see salvarVendaPendente.
        Action f11Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                salvarVendaPendente();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f11KeyStroke, "VK_F11");
        getRootPane().getActionMap().put("VK_F11", f11Action);
        //  F12 - CHAMAR CAIXA
        KeyStroke f12KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        // F12 closes this screen before the cash dialog opens; see chamarCaixa.
        Action f12Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                chamarCaixa();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f12KeyStroke, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", f12Action);
        // CTRL + O
        KeyStroke controlKeyStrokeO = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);
        // Ctrl+O is bound to an action with an empty body, so the shortcut has no effect on this
        // screen.
        Action controlActionO = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeO, "VK_O");
        getRootPane().getActionMap().put("VK_O", controlActionO);

        // Queued on the event thread, so it runs after the current event has finished, by which
        // point the caller may already have shown the dialog. A focus request on a component that
        // is not yet displayed has no effect.
        SwingUtilities.invokeLater(() -> {
            txtCodigo.requestFocus();
            txtCodigo.grabFocus();
        });
    }

    /**
     * Installs the real table models, column widths, renderers and headers on the two grids built
     * by initComponents, and applies the company settings for the cost column, search row height
     * and discount field. It reads FormPrincipal.EMPRESA_CONFIGURACAO, which must already be
     * loaded.
     */
    private void estruturarVisualVenda() {
        resolver = new AnnotationResolver(VendaProduto.class);
        // Each entry has the form property:header. Their order fixes the column indexes used
        // below: index 0 is the bonification flag and index 8 the operator. Adding or moving an
        // entry shifts every width setting and the SelecaoCollum renderer on column 0.
        tableModel = new ObjectTableModel<>(resolver,
                "bonificacao:##,"
                        + "sequenciaCupom:Sequência,"
                        + "produto.codigo:<html>Código de<br/>barras</html>,"
                        + "descricao:<html>Descrição do<br/>produto/serviço</html>,"
                        + "quantidade:<html>Quantidade<br/>lançada</html>,"
                        + "precoUnidade:<html>Valor<br/>unidade</html>,"
                        + "valorDesconto:<html>Total dos<br/>descontos</html>,"
                        + "valorComDescontoAcrescimos:<html>Total<br/>líquido</html>,"
                        + "operador.username:<html>Vendedor<br/>Mecânico</html>"
        );
        // The cost column exists only when the company setting shows cost prices, giving 9 or 10
        // columns. Widths are set below for indexes 0 to 7 only, so the rest keep the default
        // width.
        tableModelProdutoPesquisa = new ObjectTableModel<>(resolverProdutoPesquisa,
                "id:ID,"
                        + "codigo:Código,"
                        + "descricao:Descrição,"
                        + "nomeReferencia:Referência,"
                        + "precoVenda:Preço,"
                        + "estoque:Estoque,"
                        + "estoqueReservado:Est. Res.,"
                        + "precoVendaCredito:Crediário,"
                        + "valorMinimoVenda:R$ VLR MIN."
                        + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto() ? ",precoCusto:CUSTO" : "")
        );

        menuAlterarPrecoUnitario.setVisible(true);
        separadorValorTotal.setVisible(true);
        menuAlterarValorTotal.setVisible(true);
        setIconImage(new IconeSistema().iconeDoSistema());
        setLocationRelativeTo(null);
        // One renderer, built with 14, is shared by both grids and installed both as the default
        // renderer and on every column.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(35);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(140);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(150);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Each header cell gets a new TableHeader built with 14. Only the column that
        // PegaColunaTabela finds under "Código" is switched to left alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                TableHeader h = new TableHeader(value + "", 14);

                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {

                    h.setHorizontalAlignment(SwingConstants.LEFT);

                }

                return h;
            }
        });

        // Must stay after the loop above. The loop puts the striped renderer on every column, and
        // this line replaces it on column 0 with SelecaoCollum; swapping the order would lose the
        // selection renderer.
        tbRegistros.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCollum());
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
//        Tabela pesquisa itens
        tbRegistrosPesquisaItem.setModel(tableModelProdutoPesquisa);
        tbRegistrosPesquisaItem.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(2).setPreferredWidth(420);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(6).setPreferredWidth(90);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(7).setPreferredWidth(90);
        // Row height is 20 with the small-font grid setting and 30 otherwise.
        tbRegistrosPesquisaItem.setRowHeight(FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaGradeLetraPequena() ? 20 : 30);
        tbRegistrosPesquisaItem.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistrosPesquisaItem.getColumnCount(); i++) {
            tbRegistrosPesquisaItem.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // With reordering off, view column indexes always equal model indexes.
        // confirmarProdutoPesquisa relies on this when it reads column 1 of the selected row as
        // the product code.
        tbRegistrosPesquisaItem.getTableHeader().setReorderingAllowed(false);

        tbRegistrosPesquisaItem.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                TableHeader h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistrosPesquisaItem, "Código")) {

                    h.setHorizontalAlignment(SwingConstants.LEFT);

                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scroolTablePesquisaItem);
        // When the discount field is hidden, the description panel grows from 410 to 540 pixels
        // wide to fill the space left by the 120-pixel discount panel.
        panelDesconto.setVisible((FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()));
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
            panelCodigo209.setPreferredSize(new Dimension(540, 65));
        }
    }

    /**
     * A sale can be closed only when the station has a cash register. Without one, only the quote
     * path, fecharOrcamento, can finish the operation.
     */
    public void fecharVenda() throws HeadlessException {
        if (caixaVenda != null) {
            informarPagamento();
        } else {
            NotifyManager.aviso(getInstancia(), "Estação sem caixa aberto, só é permitido finalizar orçamentos");
        }
    }

    private void focoCampoCodigo() {
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Builds the dialog on the first call and again after fechar or fecharFormVenda has cleared
     * formulario, which rebuilds every widget and reassigns the static ones.
     */
    public static FormPreVenda getInstancia() {
        if (formulario == null) {
            formulario = new FormPreVenda();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        menuProdutosLancados = new JPopupMenu();
        menuAlterarPrecoUnitario = new JMenuItem();
        menuAlterarValorTotal = new JMenuItem();
        separadorValorTotal = new JPopupMenu.Separator();
        menuItemBonificacao = new JMenuItem();
        menuBuscaProduto = new JPopupMenu();
        menuItemFoto = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        panelMenu = new JPanel();
        txtDescricaoVenda = new JLabel();
        btFecharJanela = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panlTabelaLancamentoTitulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panlCabLancamento = new JPanel();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtCodigo = new JTextField();
        panelCodigo207 = new EPanelShadow();
        jLabel124 = new JLabel();
        txtQuantidade = new JTextField();
        panelCodigo212 = new EPanelShadow();
        jPanel5 = new JPanel();
        jLabel129 = new JLabel();
        txtPreco = new JTextField();
        panelDesconto = new EPanelShadow();
        txtDesconto = new JTextField();
        jLabel130 = new JLabel();
        panelCodigo209 = new EPanelShadow();
        jPanel1 = new JPanel();
        jLabel126 = new JLabel();
        txtDescricao = new JTextField();
        panelTabelasLancamento = new JPanel();
        panelItensLancados = new JPanel();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelItensPesquisa = new JPanel();
        scroolTablePesquisaItem = new JScrollPane();
        tbRegistrosPesquisaItem = new JTable();
        panelRodapeItensLancados = new JPanel();
        btVoltarParaLancamento = new BotaoLink();
        panlTabelaLancamentoRodape = new JPanel();
        lbInformacaoProduto = new JLabel();
        btAlterarQuantidade = new BotaoLink();
        btDescontoItem = new BotaoLink();
        jPanel6 = new JPanel();
        btRemoverItem = new BotaoLink();
        panelCodigo204 = new EPanelShadow();
        jLabel121 = new JLabel();
        txtValorTotal = new JLabel();
        btAcrescimos = new BotaoLink();
        panelCodigo205 = new EPanelShadow();
        jLabel122 = new JLabel();
        txtTotalDeDescontos = new JLabel();
        btDescontos = new BotaoLink();
        panelCodigo216 = new EPanelShadow();
        jLabel133 = new JLabel();
        txtTotalDeAcrescimos = new JLabel();
        panelCodigo214 = new EPanelShadow();
        jLabel131 = new JLabel();
        txtTotalBruto = new JLabel();
        panelCodigo215 = new EPanelShadow();
        jLabel132 = new JLabel();
        txtClienteNome = new ETextField();
        jPanel3 = new JPanel();
        btBuscarCliente = new SJButtonFlat();
        btLimparClienteSelecionado = new BotaoLink();
        btIdentificaCliente = new SJButtonFlat();
        panelObservacao = new JPanel();
        panelCodigo197 = new EPanelShadow();
        jLabel114 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtObservacao = new JTextArea();
        btVoltarPesquisa2 = new BotaoLink();
        rodape1 = new PanelRound();
        jPanel2 = new JPanel();
        btObservacao = new BotaoLink();
        txtVendaCredito = new JCheckBox();
        cbEnviarPorEmail = new JCheckBox();
        jPanel4 = new JPanel();
        btBuscarOrcamentos = new BotaoLink();
        btCondicional = new BotaoLink();
        btOrcamentos = new BotaoLink();
        btFecharVenda = new BotaoLink();

        menuAlterarPrecoUnitario.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuAlterarPrecoUnitario.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btAprovaOrc.gif"))); // NOI18N
        menuAlterarPrecoUnitario.setText("Alterar preço de venda");
        menuAlterarPrecoUnitario.setToolTipText("");
        menuAlterarPrecoUnitario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuAlterarPrecoUnitarioActionPerformed(evt);
            }
        });
        menuProdutosLancados.add(menuAlterarPrecoUnitario);

        menuAlterarValorTotal.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuAlterarValorTotal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOrcVenda.gif"))); // NOI18N
        menuAlterarValorTotal.setText("Alterar valor total do item");
        menuAlterarValorTotal.setToolTipText("");
        menuAlterarValorTotal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuAlterarValorTotalActionPerformed(evt);
            }
        });
        menuProdutosLancados.add(menuAlterarValorTotal);
        menuProdutosLancados.add(separadorValorTotal);

        menuItemBonificacao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemBonificacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btAtualMenu.gif"))); // NOI18N
        menuItemBonificacao.setText("Confirmar item como bonificação");
        menuItemBonificacao.setToolTipText("");
        menuItemBonificacao.addActionListener(new ActionListener() {
            // Gets its icon, text and listener, but it is not added to either popup menu.
            public void actionPerformed(ActionEvent evt) {
                menuItemBonificacaoActionPerformed(evt);
            }
        });

        menuItemFoto.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemFoto.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        menuItemFoto.setText("Exibir foto do item");
        menuItemFoto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemFoto);

        // Closing goes through the window listener registered in the constructor.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("PRÉ-VENDA, ORÇAMENTOS E VENDA INTERNAS");
        setMinimumSize(new Dimension(1098, 653));
        // Without a title bar, the visible ways out are btFecharJanela and the Escape key.
        setUndecorated(true);
        setSize(new Dimension(1098, 653));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(60, 60));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        panelMenu.setOpaque(false);
        panelMenu.setLayout(new BorderLayout());

        txtDescricaoVenda.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtDescricaoVenda.setHorizontalAlignment(SwingConstants.CENTER);
        txtDescricaoVenda.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/icons8_online_shop_favorite_24px.png"))); // NOI18N
        txtDescricaoVenda.setText("PRÉ-VENDA | LANÇAMENTO SIMPLES");
        panelMenu.add(txtDescricaoVenda, BorderLayout.CENTER);

        btFecharJanela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFecharJanela.setBorder(null);
        btFecharJanela.setBorderPainted(false);
        btFecharJanela.setContentAreaFilled(false);
        btFecharJanela.setFocusable(false);
        btFecharJanela.setPreferredSize(new Dimension(50, 50));
        btFecharJanela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        panelMenu.add(btFecharJanela, BorderLayout.EAST);

        panelTopo.add(panelMenu, BorderLayout.CENTER);

        principal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Holds two cards: "panelLancamento" for entry and "cardObservacao" for the notes.
        // showCardProduto switches between them.
        centro.setLayout(new CardLayout());

        panelLancamento.setBackground(new Color(237, 235, 235));
        panelLancamento.setOpaque(false);
        panelLancamento.setLayout(new AbsoluteLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panlTabelaLancamentoTitulo.setBackground(new Color(237, 235, 235));
        panlTabelaLancamentoTitulo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panlTabelaLancamentoTitulo.setForeground(new Color(237, 235, 235));
        panlTabelaLancamentoTitulo.setOpaque(true);
        panlTabelaLancamentoTitulo.setPreferredSize(new Dimension(75, 75));
        panlTabelaLancamentoTitulo.setLayout(new BorderLayout());

        panlCabLancamento.setPreferredSize(new Dimension(40, 40));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(250, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setText("Código");
        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigo.setCaretColor(new Color(0, 0, 0));
        txtCodigo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
        });
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtCodigo, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo208);

        panelCodigo207.setBackground(new Color(255, 255, 204));
        panelCodigo207.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new Color(255, 255, 204));
        panelCodigo207.setPreferredSize(new Dimension(110, 65));
        panelCodigo207.setLayout(new BorderLayout());

        jLabel124.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel124.setForeground(new Color(102, 102, 102));
        jLabel124.setText("Quantidade");
        panelCodigo207.add(jLabel124, BorderLayout.PAGE_START);

        txtQuantidade.setBackground(new Color(255, 255, 204));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Quantity defaults to one, written with a comma decimal separator like the price and
        // discount fields.
        txtQuantidade.setText("1,00");
        txtQuantidade.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtQuantidade.setCaretColor(new Color(0, 0, 0));
        txtQuantidade.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelCodigo207.add(txtQuantidade, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo207);

        panelCodigo212.setBackground(new Color(255, 255, 204));
        panelCodigo212.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new Color(255, 255, 204));
        panelCodigo212.setPreferredSize(new Dimension(120, 65));
        panelCodigo212.setLayout(new BorderLayout());

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        jLabel129.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new Color(102, 102, 102));
        jLabel129.setText("Preço");
        jPanel5.add(jLabel129, BorderLayout.PAGE_START);

        txtPreco.setBackground(new Color(255, 255, 204));
        txtPreco.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPreco.setText("0,0");
        txtPreco.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPreco.setCaretColor(new Color(0, 0, 0));
        txtPreco.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPrecoFocusGained(evt);
            }
        });
        txtPreco.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPrecoKeyPressed(evt);
            }
        });
        jPanel5.add(txtPreco, BorderLayout.CENTER);

        panelCodigo212.add(jPanel5, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo212);

        panelDesconto.setBackground(new Color(255, 255, 204));
        panelDesconto.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelDesconto.setForeground(new Color(255, 255, 204));
        panelDesconto.setPreferredSize(new Dimension(120, 65));
        panelDesconto.setLayout(new BorderLayout());

        txtDesconto.setBackground(new Color(255, 255, 204));
        txtDesconto.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDesconto.setText("0,0");
        txtDesconto.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDesconto.setCaretColor(new Color(0, 0, 0));
        txtDesconto.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDescontoFocusGained(evt);
            }
        });
        txtDesconto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescontoKeyPressed(evt);
            }
        });
        panelDesconto.add(txtDesconto, BorderLayout.CENTER);

        jLabel130.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel130.setForeground(new Color(102, 102, 102));
        jLabel130.setText("Desconto %");
        panelDesconto.add(jLabel130, BorderLayout.PAGE_START);

        panlCabLancamento.add(panelDesconto);

        panelCodigo209.setBackground(new Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new Color(255, 255, 204));
        panelCodigo209.setPreferredSize(new Dimension(410, 65));
        panelCodigo209.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setText("  Descrição do item");
        jPanel1.add(jLabel126, BorderLayout.PAGE_START);

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDescricao.setCaretColor(new Color(0, 0, 0));
        txtDescricao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
        });
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, BorderLayout.CENTER);

        panelCodigo209.add(jPanel1, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo209);

        panlTabelaLancamentoTitulo.add(panlCabLancamento, BorderLayout.CENTER);

        panelTabela.add(panlTabelaLancamentoTitulo, BorderLayout.PAGE_START);

        // Holds two cards inside the entry area: "cardItensLancados" with the launched grid and
        // "cardItensPesquisa" with the search results. showCardLancamento picks one by name.
        panelTabelasLancamento.setLayout(new CardLayout());

        panelItensLancados.setOpaque(false);
        panelItensLancados.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setFont(new Font("Monospaced", 1, 18)); // NOI18N

        tbRegistros.setFont(new Font("Monospaced", 1, 18)); // NOI18N
        // Empty placeholder model; estruturarVisualVenda replaces it with the ObjectTableModel
        // after initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setComponentPopupMenu(menuProdutosLancados);
        // These three entries are added after the two items and the separator built above, so they
        // appear last in the grid's context menu.
        menuProdutosLancados.add("Dados fiscais da venda").addActionListener(e -> ChamarDialog.chamar(FormPreVendaDadosFiscais.getInstancia(), true));
        menuProdutosLancados.add("Produtos de acesso rápido").addActionListener(e -> ChamarDialog.chamar(FormPesquisaProdutoAcessoRapido.getInstancia(), true));
        menuProdutosLancados.add("Informações extras do item").addActionListener(e -> {
            // isRegistroSelecionado returns true when nothing is selected, so this branch handles
            // the no-selection case.
            if (isRegistroSelecionado()) {
                MensagemUtil.mensagemGrande("Selecione um item da grade");
                return;
            }
            // The extra-information dialog gets the selected item through its public field before
            // setarProdutosVenda is called and the dialog is shown.
            FormVendaProdutosInformacaoExtra.getInstancia().vendaProduto = tableModel.getValue(tbRegistros.getSelectedRow());
            FormVendaProdutosInformacaoExtra.getInstancia().setarProdutosVenda();
            ChamarDialog.chamar(FormVendaProdutosInformacaoExtra.getInstancia(), true);
        });
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelItensLancados.add(scrollPane, BorderLayout.CENTER);

        panelTabelasLancamento.add(panelItensLancados, "cardItensLancados");

        panelItensPesquisa.setOpaque(false);
        panelItensPesquisa.setLayout(new BorderLayout());

        scroolTablePesquisaItem.setBackground(new Color(237, 235, 235));
        scroolTablePesquisaItem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTablePesquisaItem.setToolTipText("");
        scroolTablePesquisaItem.setAutoscrolls(true);
        scroolTablePesquisaItem.setOpaque(false);

        tbRegistrosPesquisaItem.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
        tbRegistrosPesquisaItem.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // The search grid's context menu holds only the photo item.
        tbRegistrosPesquisaItem.setComponentPopupMenu(menuBuscaProduto);
        tbRegistrosPesquisaItem.setGridColor(new Color(237, 235, 235));
        tbRegistrosPesquisaItem.setOpaque(false);
        tbRegistrosPesquisaItem.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosPesquisaItemMouseClicked(evt);
            }
        });
        tbRegistrosPesquisaItem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosPesquisaItemKeyPressed(evt);
            }
        });
        scroolTablePesquisaItem.setViewportView(tbRegistrosPesquisaItem);

        panelItensPesquisa.add(scroolTablePesquisaItem, BorderLayout.CENTER);

        panelRodapeItensLancados.setLayout(new FlowLayout(FlowLayout.LEFT));

        btVoltarParaLancamento.setBackground(new Color(204, 204, 204));
        btVoltarParaLancamento.setForeground(new Color(43, 131, 201));
        btVoltarParaLancamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png"))); // NOI18N
        btVoltarParaLancamento.setText("Voltar");
        btVoltarParaLancamento.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarParaLancamento.setPreferredSize(new Dimension(100, 30));
        btVoltarParaLancamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVoltarParaLancamentoActionPerformed(evt);
            }
        });
        panelRodapeItensLancados.add(btVoltarParaLancamento);

        panelItensPesquisa.add(panelRodapeItensLancados, BorderLayout.SOUTH);

        panelTabelasLancamento.add(panelItensPesquisa, "cardItensPesquisa");

        panelTabela.add(panelTabelasLancamento, BorderLayout.CENTER);

        panlTabelaLancamentoRodape.setLayout(new FlowLayout(FlowLayout.RIGHT));

        lbInformacaoProduto.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        lbInformacaoProduto.setForeground(new Color(102, 102, 102));
        panlTabelaLancamentoRodape.add(lbInformacaoProduto);

        btAlterarQuantidade.setBackground(new Color(204, 204, 204));
        btAlterarQuantidade.setForeground(new Color(102, 102, 102));
        btAlterarQuantidade.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_replace_16px.png"))); // NOI18N
        btAlterarQuantidade.setText("Alterar quantidade");
        btAlterarQuantidade.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btAlterarQuantidade.setPreferredSize(new Dimension(120, 20));
        btAlterarQuantidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAlterarQuantidadeActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btAlterarQuantidade);

        btDescontoItem.setBackground(new Color(204, 204, 204));
        btDescontoItem.setForeground(new Color(102, 102, 102));
        btDescontoItem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/desconto_item.png"))); // NOI18N
        btDescontoItem.setText("Desconto no item");
        btDescontoItem.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btDescontoItem.setPreferredSize(new Dimension(120, 20));
        btDescontoItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDescontoItemActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btDescontoItem);

        jPanel6.setPreferredSize(new Dimension(50, 10));
        panlTabelaLancamentoRodape.add(jPanel6);

        btRemoverItem.setBackground(new Color(204, 204, 204));
        btRemoverItem.setForeground(new Color(102, 102, 102));
        btRemoverItem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_trash_16px.png"))); // NOI18N
        btRemoverItem.setText("Remover item");
        btRemoverItem.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btRemoverItem.setPreferredSize(new Dimension(120, 20));
        btRemoverItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRemoverItemActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btRemoverItem);

        panelTabela.add(panlTabelaLancamentoRodape, BorderLayout.SOUTH);

        panelLancamento.add(panelTabela, new AbsoluteConstraints(0, 80, 1065, 440));

        panelCodigo204.setBackground(new Color(102, 102, 102));
        panelCodigo204.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo204.setForeground(new Color(102, 102, 102));
        panelCodigo204.setLayout(new BorderLayout());

        jLabel121.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel121.setForeground(new Color(255, 255, 255));
        jLabel121.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel121.setText("Total líquido");
        panelCodigo204.add(jLabel121, BorderLayout.PAGE_START);

        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 20)); // NOI18N
        txtValorTotal.setForeground(new Color(255, 255, 255));
        txtValorTotal.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorTotal.setText("0,00");
        txtValorTotal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo204.add(txtValorTotal, BorderLayout.CENTER);

        btAcrescimos.setBackground(new Color(204, 204, 204));
        btAcrescimos.setForeground(new Color(245, 59, 87));
        btAcrescimos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/acrescimo.png"))); // NOI18N
        btAcrescimos.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btAcrescimos.setPreferredSize(new Dimension(30, 30));
        btAcrescimos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAcrescimosActionPerformed(evt);
            }
        });
        panelCodigo204.add(btAcrescimos, BorderLayout.EAST);

        panelLancamento.add(panelCodigo204, new AbsoluteConstraints(860, 0, 210, 70));

        panelCodigo205.setBackground(new Color(102, 102, 102));
        panelCodigo205.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo205.setForeground(new Color(102, 102, 102));
        panelCodigo205.setLayout(new BorderLayout());

        jLabel122.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel122.setForeground(new Color(255, 255, 255));
        jLabel122.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel122.setText("Descontos");
        panelCodigo205.add(jLabel122, BorderLayout.PAGE_START);

        txtTotalDeDescontos.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTotalDeDescontos.setForeground(new Color(255, 255, 255));
        txtTotalDeDescontos.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalDeDescontos.setText("0,00");
        txtTotalDeDescontos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo205.add(txtTotalDeDescontos, BorderLayout.CENTER);

        btDescontos.setBackground(new Color(204, 204, 204));
        btDescontos.setForeground(new Color(245, 59, 87));
        btDescontos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/desconto.png"))); // NOI18N
        btDescontos.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btDescontos.setPreferredSize(new Dimension(30, 30));
        btDescontos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDescontosActionPerformed(evt);
            }
        });
        panelCodigo205.add(btDescontos, BorderLayout.EAST);

        panelLancamento.add(panelCodigo205, new AbsoluteConstraints(580, 0, 150, 70));

        panelCodigo216.setBackground(new Color(102, 102, 102));
        panelCodigo216.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo216.setForeground(new Color(102, 102, 102));
        panelCodigo216.setLayout(new BorderLayout());

        jLabel133.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel133.setForeground(new Color(255, 255, 255));
        jLabel133.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel133.setText("Acréscimos");
        panelCodigo216.add(jLabel133, BorderLayout.PAGE_START);

        txtTotalDeAcrescimos.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTotalDeAcrescimos.setForeground(new Color(255, 255, 255));
        txtTotalDeAcrescimos.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalDeAcrescimos.setText("0,00");
        txtTotalDeAcrescimos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo216.add(txtTotalDeAcrescimos, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo216, new AbsoluteConstraints(730, 0, 130, 70));

        panelCodigo214.setBackground(new Color(102, 102, 102));
        panelCodigo214.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo214.setForeground(new Color(102, 102, 102));
        panelCodigo214.setLayout(new BorderLayout());

        jLabel131.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel131.setForeground(new Color(255, 255, 255));
        jLabel131.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel131.setText("Total bruto");
        panelCodigo214.add(jLabel131, BorderLayout.PAGE_START);

        txtTotalBruto.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTotalBruto.setForeground(new Color(255, 255, 255));
        txtTotalBruto.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalBruto.setText("0,00");
        txtTotalBruto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo214.add(txtTotalBruto, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo214, new AbsoluteConstraints(420, 0, 160, 70));

        panelCodigo215.setBackground(new Color(255, 255, 204));
        panelCodigo215.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo215.setForeground(new Color(255, 255, 204));
        panelCodigo215.setMaximumSize(new Dimension(450, 74));
        panelCodigo215.setMinimumSize(new Dimension(450, 74));
        panelCodigo215.setPreferredSize(new Dimension(400, 74));
        panelCodigo215.setLayout(new BorderLayout());

        jLabel132.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel132.setForeground(new Color(102, 102, 102));
        jLabel132.setText("Nome do cliente");
        panelCodigo215.add(jLabel132, BorderLayout.PAGE_START);

        txtClienteNome.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtClienteNome.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtClienteNome.setOpaque(false);
        txtClienteNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteNomeKeyPressed(evt);
            }
        });
        panelCodigo215.add(txtClienteNome, BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridLayout(1, 0));

        btBuscarCliente.setBackground(new Color(43, 131, 201));
        btBuscarCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCliente.setForeground(new Color(255, 255, 255));
        btBuscarCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png"))); // NOI18N
        btBuscarCliente.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btBuscarCliente.setPreferredSize(new Dimension(40, 24));
        btBuscarCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        jPanel3.add(btBuscarCliente);

        btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        btLimparClienteSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png"))); // NOI18N
        btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btLimparClienteSelecionado.setPreferredSize(new Dimension(30, 30));
        btLimparClienteSelecionado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        jPanel3.add(btLimparClienteSelecionado);

        panelCodigo215.add(jPanel3, BorderLayout.EAST);

        btIdentificaCliente.setBackground(new Color(153, 153, 153));
        btIdentificaCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIdentificaCliente.setForeground(new Color(255, 255, 255));
        btIdentificaCliente.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px.png"))); // NOI18N
        btIdentificaCliente.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btIdentificaCliente.setPreferredSize(new Dimension(40, 24));
        btIdentificaCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btIdentificaClienteActionPerformed(evt);
            }
        });
        panelCodigo215.add(btIdentificaCliente, BorderLayout.WEST);

        // A height of -1 lets the client panel use its preferred height of 74.
        panelLancamento.add(panelCodigo215, new AbsoluteConstraints(0, 0, 420, -1));

        centro.add(panelLancamento, "panelLancamento");

        panelObservacao.setOpaque(false);
        panelObservacao.setLayout(new AbsoluteLayout());

        panelCodigo197.setBackground(new Color(255, 255, 204));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new Color(255, 255, 204));
        panelCodigo197.setLayout(new BorderLayout());

        jLabel114.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel114.setForeground(new Color(102, 102, 102));
        jLabel114.setText("Observação");
        panelCodigo197.add(jLabel114, BorderLayout.PAGE_START);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtObservacao.setColumns(20);
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(2);
        txtObservacao.setTabSize(30);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setBackground(new Color(255, 255, 204));
        txtObservacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtObservacao.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jScrollPane1.setViewportView(txtObservacao);

        panelCodigo197.add(jScrollPane1, BorderLayout.CENTER);

        panelObservacao.add(panelCodigo197, new AbsoluteConstraints(0, 0, 1060, 460));

        btVoltarPesquisa2.setBackground(new Color(204, 204, 204));
        btVoltarPesquisa2.setForeground(new Color(43, 131, 201));
        btVoltarPesquisa2.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png"))); // NOI18N
        btVoltarPesquisa2.setText("Voltar");
        btVoltarPesquisa2.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa2.setPreferredSize(new Dimension(200, 30));
        btVoltarPesquisa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVoltarPesquisa2ActionPerformed(evt);
            }
        });
        panelObservacao.add(btVoltarPesquisa2, new AbsoluteConstraints(10, 480, 130, -1));

        centro.add(panelObservacao, "cardObservacao");

        principal.add(centro, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setPreferredSize(new Dimension(40, 40));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(30);
        rodape1.setLayout(new BorderLayout());

        jPanel2.setOpaque(false);

        btObservacao.setBackground(new Color(204, 204, 204));
        btObservacao.setForeground(new Color(8, 72, 207));
        btObservacao.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/observacao.png"))); // NOI18N
        btObservacao.setText("Observação");
        btObservacao.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btObservacao.setPreferredSize(new Dimension(150, 30));
        btObservacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btObservacaoActionPerformed(evt);
            }
        });
        jPanel2.add(btObservacao);

        txtVendaCredito.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        txtVendaCredito.setForeground(new Color(8, 72, 207));
        txtVendaCredito.setText("Venda no crediário");
        txtVendaCredito.setOpaque(false);
        jPanel2.add(txtVendaCredito);

        cbEnviarPorEmail.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        cbEnviarPorEmail.setForeground(new Color(8, 72, 207));
        cbEnviarPorEmail.setText("Enviar por e-mail");
        cbEnviarPorEmail.setOpaque(false);
        jPanel2.add(cbEnviarPorEmail);

        rodape1.add(jPanel2, BorderLayout.WEST);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btBuscarOrcamentos.setBackground(new Color(204, 204, 204));
        btBuscarOrcamentos.setForeground(new Color(8, 72, 207));
        btBuscarOrcamentos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btBuscarOrcamentos.setText("Buscar orçamentos");
        btBuscarOrcamentos.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btBuscarOrcamentos.setPreferredSize(new Dimension(150, 30));
        btBuscarOrcamentos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarOrcamentosActionPerformed(evt);
            }
        });
        jPanel4.add(btBuscarOrcamentos);

        btCondicional.setBackground(new Color(204, 204, 204));
        btCondicional.setForeground(new Color(8, 72, 207));
        btCondicional.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/condicional.png"))); // NOI18N
        btCondicional.setText("Condicional");
        btCondicional.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btCondicional.setPreferredSize(new Dimension(100, 30));
        btCondicional.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCondicionalActionPerformed(evt);
            }
        });
        jPanel4.add(btCondicional);

        btOrcamentos.setBackground(new Color(204, 204, 204));
        btOrcamentos.setForeground(new Color(8, 72, 207));
        btOrcamentos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/orcamento.png"))); // NOI18N
        btOrcamentos.setText("Salvar como orçamento");
        btOrcamentos.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btOrcamentos.setPreferredSize(new Dimension(175, 30));
        btOrcamentos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOrcamentosActionPerformed(evt);
            }
        });
        jPanel4.add(btOrcamentos);

        btFecharVenda.setBackground(new Color(204, 204, 204));
        btFecharVenda.setForeground(new Color(8, 72, 207));
        btFecharVenda.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/pagamento.png"))); // NOI18N
        btFecharVenda.setText("Finalizar F2");
        btFecharVenda.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btFecharVenda.setPreferredSize(new Dimension(100, 30));
        btFecharVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharVendaActionPerformed(evt);
            }
        });
        jPanel4.add(btFecharVenda);

        rodape1.add(jPanel4, BorderLayout.CENTER);

        principal.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter decides how the typed text is used. With the select-client-first setting, a sale
     * without a client opens the client search instead of looking up products. Any other key goes
     * to processarBuscaDoItem, which acts only on Enter, so those keys do nothing here.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaSelecionarClienteInicio()) {
                // vendaOperacao must already exist here, because its client is read before any
                // product search.
                if (vendaOperacao.getCliente() == null) {
                    MensagemUtil.mensagemGrande("Operação não informado o cliente, informe para dar continuidade!");
                    janela = FormPesquisaCliente.getInstancia();
                    FormPesquisaCliente.getInstancia().passarTela(this);
                    ChamarDialog.chamar(janela);
                } else {
                    processarBuscaProdutoDescricao(evt);
                }
            } else {
                processarBuscaProdutoDescricao(evt);
            }
        } else {
            processarBuscaDoItem(evt);
        }

    }//GEN-LAST:event_txtCodigoKeyPressed

    /**
     * A leading dot forces a direct lookup by code and skips the search list: ".7891" becomes
     * "7891" and goes to confirmarBuscaDeProduto. Text without the dot, and empty text, go to
     * processarBuscaDoItem.
     */
    private void processarBuscaProdutoDescricao(KeyEvent evt) {
        String valorCodigo = txtCodigo.getText().trim();
        if (valorCodigo.length() > 0) {
            if (valorCodigo.substring(0, 1).equals(".")) {
                txtCodigo.setText(valorCodigo.substring(1, valorCodigo.length()));
                confirmarBuscaDeProduto();
            } else {
                processarBuscaDoItem(evt);
            }
        } else {
            processarBuscaDoItem(evt);
        }
    }

    /**
     * Acts only on Enter. Empty text opens FormValorVendaAvulsaPreVenda. Otherwise the system
     * parameter decides: when set, the text is looked up and launched directly by
     * confirmarBuscaDeProduto; when not set, setarDadosProdutosDescricao shows a search list to
     * pick from.
     */
    private void processarBuscaDoItem(KeyEvent evt) {
        if (FormPrincipal.PARAMETRO_SISTEMA.getConfirmarProdutoPrevendaNoCodigo()) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (txtCodigo.getText().trim().length() == 0) {
                    janela = FormValorVendaAvulsaPreVenda.getInstancia(this);
                    ChamarDialog.chamar(janela, TRUE);
                } else if (txtCodigo.getText().trim().length() > 0) {
                    confirmarBuscaDeProduto();
                }
            }
        } else {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (txtCodigo.getText().trim().length() == 0) {
                    janela = FormValorVendaAvulsaPreVenda.getInstancia(this);
                    ChamarDialog.chamar(janela, TRUE);
                } else if (txtCodigo.getText().trim().length() > 0) {
                    setarDadosProdutosDescricao();
                }
            }
        }
    }

    /**
     * Returns true when the code text, uppercased and with spaces removed, consists only of
     * letters, including the listed accented ones. "PAO DE QUEIJO" gives true and "PAO 2" gives
     * false. An empty text also gives true, because the pattern allows zero characters.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo
                .getText()
                .toUpperCase()
                .replaceAll(" ", "")
                .matches("^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$");
    }

    /**
     * F2 and F10 are consumed because Swing runs a component's key listeners before the
     * window-level bindings. Without consume(), the root-pane F2 or F10 action would also fire and
     * close the sale or quote a second time. Delete is not bound at window level, so it is left
     * unconsumed.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {// GEN-FIRST:event_tbRegistrosKeyPressed
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_F2:
                evt.consume();
                fecharVenda();
                break;
            case KeyEvent.VK_F10:
                evt.consume();
                fecharOrcamento();
                break;
            // Delete and the numeric-keypad minus both remove the selected item.
            case KeyEvent.VK_DELETE:
                removerProduto();
                break;
            case KeyEvent.VK_SUBTRACT:
                removerProduto();
                break;
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Enter moves on to the price only when a code has been entered, which keeps the entry order
     * code, quantity, price, discount, description.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtQuantidadeKeyPressed

        if (txtCodigo.getText().trim().length()
                > 0 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPreco.grabFocus();
            txtPreco.selectAll();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    /**
     * When the company sells only to identified clients, a quote without a client is refused with
     * a warning; otherwise the quote goes straight to finalizarOrcamento.
     */
    private void fecharOrcamento() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()) {
            if (vendaOperacao.getCliente() != null) {
                finalizarOrcamento();
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um cliente!");
            }
        } else {
            finalizarOrcamento();
        }
    }

    /**
     * Enter skips the discount field when the company setting hides it, going straight to the
     * description.
     */
    private void txtPrecoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtPrecoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
                txtDesconto.grabFocus();
                txtDesconto.selectAll();
            } else {
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
            }
        }
    }//GEN-LAST:event_txtPrecoKeyPressed

    private void txtCodigoFocusGained(FocusEvent evt) {// GEN-FIRST:event_txtCodigoFocusGained
        txtCodigo.selectAll();
    }//GEN-LAST:event_txtCodigoFocusGained

    private void txtQuantidadeFocusGained(FocusEvent evt) {// GEN-FIRST:event_txtQuantidadeFocusGained
        txtQuantidade.selectAll();
    }//GEN-LAST:event_txtQuantidadeFocusGained

    private void txtPrecoFocusGained(FocusEvent evt) {// GEN-FIRST:event_txtPrecoFocusGained
        txtPreco.selectAll();
    }//GEN-LAST:event_txtPrecoFocusGained

    private void txtDescricaoFocusGained(FocusEvent evt) {// GEN-FIRST:event_txtDescricaoFocusGained
        txtDescricao.selectAll();
    }//GEN-LAST:event_txtDescricaoFocusGained

    /**
     * Enter on the description is the step that launches the filled-in item:
     * confirmarBuscaDeProduto reads the code, quantity, price and discount fields and hands them
     * to the helpers. Nothing happens while the code field is blank.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtCodigo.getText().trim().length()
                > 0) {
            confirmarBuscaDeProduto();
        }

    }//GEN-LAST:event_txtDescricaoKeyPressed

    /**
     * A double-click on a search row does the same as Enter on that grid.
     */
    private void tbRegistrosPesquisaItemMouseClicked(MouseEvent evt) {// GEN-FIRST:event_tbRegistrosPesquisaItemMouseClicked
        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }

    }//GEN-LAST:event_tbRegistrosPesquisaItemMouseClicked

    /**
     * On the search grid, Enter copies the selected product into the entry fields, F shows its
     * photo, P opens the price-and-cost dialog, and F1 returns to the code field.
     */
    private void tbRegistrosPesquisaItemKeyPressed(KeyEvent evt) {// GEN-FIRST:event_tbRegistrosPesquisaItemKeyPressed
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                break;
            case KeyEvent.VK_F:
                exibirFoto();
                break;
            case KeyEvent.VK_P:
                exibirPrecoCusto();
                break;
            case KeyEvent.VK_F1:
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
        }
    }//GEN-LAST:event_tbRegistrosPesquisaItemKeyPressed

    private void tbRegistrosMouseClicked(MouseEvent evt) {// GEN-FIRST:event_tbRegistrosMouseClicked
        setarProdutoNaGradeInsercao();
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void menuAlterarPrecoUnitarioActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menuAlterarPrecoUnitarioActionPerformed
        alterarPreco();
    }//GEN-LAST:event_menuAlterarPrecoUnitarioActionPerformed

    private void menuAlterarValorTotalActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menuAlterarValorTotalActionPerformed
        alterarValorTotal();
    }//GEN-LAST:event_menuAlterarValorTotalActionPerformed

    private void menuItemBonificacaoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menuItemBonificacaoActionPerformed
        bonificarItem();
    }//GEN-LAST:event_menuItemBonificacaoActionPerformed

    private void btFecharVendaActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btFecharVendaActionPerformed
        fecharVenda();
    }//GEN-LAST:event_btFecharVendaActionPerformed

    private void btBuscarClienteActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btBuscarClienteActionPerformed
        chamarFormPesquisaCliente();
    }//GEN-LAST:event_btBuscarClienteActionPerformed

    /**
     * Needs an open sale. The client is removed from vendaOperacao and the name field is blanked;
     * the totals are not recomputed.
     */
    private void btLimparClienteSelecionadoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btLimparClienteSelecionadoActionPerformed
        vendaOperacao.limpaCliente();
        txtClienteNome.setText("");
    }//GEN-LAST:event_btLimparClienteSelecionadoActionPerformed

    /**
     * Leaves the search card and shows the launched grid again without launching anything.
     */
    private void btVoltarParaLancamentoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btVoltarParaLancamentoActionPerformed
        showCardLancamento("cardItensLancados");
    }//GEN-LAST:event_btVoltarParaLancamentoActionPerformed

    private void btOrcamentosActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btOrcamentosActionPerformed
        fecharOrcamento();
    }//GEN-LAST:event_btOrcamentosActionPerformed

    private void btCondicionalActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btCondicionalActionPerformed
        chamarDevolucaoCondicinal();
    }//GEN-LAST:event_btCondicionalActionPerformed

    private void btIdentificaClienteActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btIdentificaClienteActionPerformed
        chamarIdentificadorDaVenda();
    }//GEN-LAST:event_btIdentificaClienteActionPerformed

    private void btRemoverItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btRemoverItemActionPerformed
        removerProduto();
    }//GEN-LAST:event_btRemoverItemActionPerformed

    private void btAlterarQuantidadeActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btAlterarQuantidadeActionPerformed
        alterarQuantidade();
    }//GEN-LAST:event_btAlterarQuantidadeActionPerformed

    private void btBuscarOrcamentosActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btBuscarOrcamentosActionPerformed
        chamarOrcamentos();
    }//GEN-LAST:event_btBuscarOrcamentosActionPerformed

    /**
     * showCardProduto returns to the entry card whenever the notes card is visible, so this button
     * and btObservacao both work as a toggle.
     */
    private void btVoltarPesquisa2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btVoltarPesquisa2ActionPerformed
        showCardProduto("panelLancamento");
    }//GEN-LAST:event_btVoltarPesquisa2ActionPerformed

    private void btObservacaoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btObservacaoActionPerformed
        showCardProduto("cardObservacao");
    }//GEN-LAST:event_btObservacaoActionPerformed

    private void btDescontosActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btDescontosActionPerformed
        processarDesconto();
    }//GEN-LAST:event_btDescontosActionPerformed

    private void btAcrescimosActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btAcrescimosActionPerformed
        processarAcrescimo();
    }//GEN-LAST:event_btAcrescimosActionPerformed

    /**
     * Enter moves to the code field only when a client name has been typed.
     */
    private void txtClienteNomeKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtClienteNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtClienteNome.getText().trim().length()
                > 0) {
            focoCampoCodigo();
        }
    }//GEN-LAST:event_txtClienteNomeKeyPressed

    private void txtDescontoFocusGained(FocusEvent evt) {// GEN-FIRST:event_txtDescontoFocusGained

    }//GEN-LAST:event_txtDescontoFocusGained

    private void txtDescontoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtDescontoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }//GEN-LAST:event_txtDescontoKeyPressed

    /**
     * The header close button goes through fechar, which asks once and disposes the dialog.
     */
    private void btFecharJanelaActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btFecharJanelaActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharJanelaActionPerformed

    private void btDescontoItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btDescontoItemActionPerformed
        processarDescontoDoItem();
    }//GEN-LAST:event_btDescontoItemActionPerformed

    private void menuItemFotoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menuItemFotoActionPerformed
        exibirFoto();
    }//GEN-LAST:event_menuItemFotoActionPerformed

    /**
     * Only an OK answer closes. Clearing formulario before dispose makes the next getInstancia
     * build a fresh dialog.
     */
    public void fechar() {
        int opcao = MensagemUtil.mensagemConfirmacao("Sair do Pré-Venda ?");
        if (opcao == JOptionPane.OK_OPTION) {
            formulario = null;
            dispose();
        }
    }

    /**
     * The order is required. limparFormulario sets vendaOperacao to null and estadoPDV to false,
     * and only then does abrirVenda create a new Venda instead of keeping the old one.
     */
    @Override
    public void abreVenda() {
        limparFormulario();
        abrirVenda();
        txtCodigo.requestFocus();
    }

    @Override
    public void fecharTelaPagamentos() {
        // This screen has nothing to do when the payment screen closes; the call only prints a
        // line.
        System.out.println("Método fecharTelaPagamentos na pré venda não é executado");
    }

    /**
     * Centres the given dialog, makes it modal and shows it. A modal setVisible(true) blocks the
     * caller until the dialog closes; the maximizar argument is not read.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Runs only while estadoPDV is false. It creates a Venda only when vendaOperacao is null, so a
     * sale already assigned, for example by setarOrcamento, is kept. Either way its surcharge and
     * discount are reset to zero, it is tied to the station register, marked as a back-office sale
     * and given the logged-in user, and the entry fields go back to their defaults.
     */
    public final void abrirVenda() {
        if (estadoPDV == false) {
            log.info("Abrindo nova venda");
            Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
            // Three totalisers, each wrapping the next, with null as the innermost; the new Venda
            // receives the outermost one.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            if (!vendaOpcional.isPresent()) {
                vendaOperacao = new Venda(totalizaOperacao);
                vendaOperacao.novaVenda(caixaVenda, usuarioVenda);
            }

            vendaOperacao.setCaixa(caixaVenda);
            vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
            vendaOperacao.setValorDesconto(BigDecimal.ZERO);
            vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
            vendaOperacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
            txtPreco.setText("0,00");
            txtQuantidade.setText("1,00");
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            estadoPDV = true;
            // Fills the grid from the sale; for a sale that already has items, they appear
            // immediately.
            listarItensGrade();

        }
    }

    /**
     * Returns the screen to an empty state and drops the sale and its user, so abrirVenda must run
     * before the next item. The client field is set twice and ends up blank. The quantity becomes
     * "1", while abrirVenda later writes "1,00".
     */
    public void limparFormulario() {
        txtPreco.setText("0,00");
        txtClienteNome.setText("CONSUMIDOR FINAL");
        txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
        txtTotalDeAcrescimos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
        acrescimoVenda = BigDecimal.ZERO;
        descontoVenda = BigDecimal.ZERO;
        lbInformacaoProduto.setText("");
        txtQuantidade.setText("1");
        txtDescricaoVenda.setText("PRÉ-VENDA | ORÇAMENTO");
        txtCodigo.setText("");
        vendaOperacao = null;
        txtClienteNome.setText("");
        txtObservacao.setText(null);
        txtObservacao.setText(null);
        estadoPDV = FALSE;
        usuarioVenda = null;
        PRECO_ITEM = BigDecimal.ZERO;
    }

    /**
     * Sorts the sale's own product list in place with VendaProdutoComparator and returns that same
     * list, so the order of the sale itself changes, not only the grid's.
     */
    public final List<VendaProduto> listar() {
        VendaProdutoComparator comparador = new VendaProdutoComparator();
        vendaOperacao.getVendaProdutoList().sort(comparador);
        return vendaOperacao.getVendaProdutoList();
    }

    /**
     * Clears the grid and loads the freshly sorted list; every path that changes the sale's items
     * calls this to show the change.
     */
    public void listarItensGrade() {
        tableModel.clear();
        tableModel.setData(listar());
    }

    @Override
    public Produto buscarProduto(String codigo) {
        // Passes this screen twice, once for each screen interface the helper expects. It passes
        // the surcharge, which is always zero, the unit price computed by pegaDescontoProduto and
        // the uppercased description text, so the fields must be filled before this runs.
        return VendaBuscarProdutoPreVenda.buscar(vendaRepository, this, this, vendaOperacao, codigo, pegaAcrescimosProduto(), pegaDescontoProduto(), txtDescricao.getText().trim().toUpperCase());
    }

    @Override
    public void informarCampoValor(String valor) {
        txtPreco.setText(valor);
    }

    @Override
    public void informarCampoQuantidadeUm() {
        txtQuantidade.setText("1");
        txtCodigo.requestFocus();
    }

    public Produto buscarProdutoSetandoFocoEmQuantidade(String codigo) {
        return VendaBuscarProdutoPreVendaSetandoDados.buscar(vendaOperacao, codigo);
    }

    /**
     * Same arguments as buscarProduto, but for a product already loaded and an explicit quantity.
     */
    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        VendaSetarDadosItemPreVenda.setar(vendaRepository, this, this, vendaOperacao, produto, quantidade, pegaAcrescimosProduto(), pegaDescontoProduto(), txtDescricao.getText().trim().toUpperCase());
    }

    public void produtoNaoEncontrado() {
        VendaProdutoNaoEncontradoPreVenda.alertar();
    }

    /**
     * Adds the given value to the current item total: items totalling 100.00 plus 25.00 gives
     * 125.00.
     */
    public BigDecimal adicionaTotal(BigDecimal valor) {
        return totalizaItens().add(valor);
    }

    public BigDecimal removeValorTotal(BigDecimal valor) {
        return VendaRemoverValorTotal.remover(vendaOperacao, valor);
    }

    public BigDecimal quantidade() {
        return VendaQuantidadePreVenda.quantidade();
    }

    /**
     * abreVenda clears the form itself as well, so the result is a new empty sale either way.
     */
    public void cancelaVenda() {
        limparFormulario();
        abreVenda();
    }

    /**
     * Prepares the sale for payment and hands it to VendaInformarPagamentoPreVenda. It is refused
     * when the grid is empty. Otherwise the sale is marked FECHADA and locked against adding or
     * removing items, bonification prefixes are synchronised, client and notes are copied in,
     * earlier payments are cleared, the invoice type is chosen if configured, a quote becomes a
     * cash sale and a seller is required if configured.
     */
    public void informarPagamento() {
        if (tableModel.getData().isEmpty()) {
            NotifyManager.aviso(this, "Não é possível fechar uma operação/venda se não existe itens lançados!");
        } else {
            vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            vendaOperacao.setLiberarAdicionarItem(false);
            vendaOperacao.setLiberarRemoverItem(false);
            vendaOperacao.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
            // Keeps the "BONIFICACAO - " prefix in line with the flag. A bonified "CAFE" becomes
            // "BONIFICACAO - CAFE"; when the flag is off, "BONIFICACAO - CAFE" goes back to
            // "CAFE". The add test checks only for "BONIFICACAO", so a description that already
            // contains that word anywhere gets no prefix.
            vendaOperacao.getVendaProdutoList().stream().forEach((vp) -> {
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
            popularVendaComDadosClienteUsuario();
            vendaOperacao.setCaixa(caixaVenda);
            vendaOperacao.limparPagamentos();
            // With this setting, a client who is not a final consumer sets
            // FormPrincipal.tipoDocumento to 2 without asking. A final-consumer client, or a sale
            // without a client, opens the invoice-type dialog.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                if (vendaOperacao.getCliente() != null) {
                    if (!vendaOperacao.getCliente().getConsumidorFinal()) {
                        FormPrincipal.tipoDocumento = 2;
                    } else {
                        chamarTelaTipoNota();
                    }
                } else {
                    chamarTelaTipoNota();
                }
            }
            if (ETipoVenda.ORCAMENTO.equals(vendaOperacao.getTipoVenda())) {
                vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
            // When a seller is required, service orders are exempt. Cancelling the seller choice
            // returns before payment opens, with the earlier changes to the sale's state, locks
            // and payments already made; retornarTelaDeVendas reopens it.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor() && !vendaOperacao.isOrdemDeServico()) {
                Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(this);
                if (vendedor.isPresent()) {
                    vendaOperacao.informarVendedor(vendedor.orElse(null));
                } else {
                    NotifyManager.aviso(this, "Selecione um vendedor!");
                    return;
                }
            }
            VendaInformarPagamentoPreVenda.informar(vendaOperacao, osPrisma, this);
        }
    }

    /**
     * Hands this screen to the invoice-type dialog in both of its roles before showing it.
     */
    private void chamarTelaTipoNota() {
        janela = FormConfirmaTipoNotaPDV.getInstancia();
        FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * With the company check enabled, a quote that was already saved, and so has an id, is looked
     * up in the repository. If that record is already closed, it is refused. A quote with no id
     * skips the lookup.
     */
    private void finalizarOrcamento() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoVerificaFechamento()) {
            if (vendaOperacao.getId() != null) {
                if (vendaRepository.consultaOrcamentoValidaFechamento(vendaOperacao.getId())) {
                    NotifyManager.aviso(this, "Esse pedido já foi fechado, não é possível fazer mais alterações\nFavor cancelar essa operação");
                } else {
                    finalizarOrcamentoValidado();
                }
            } else {
                finalizarOrcamentoValidado();
            }

        } else {
            finalizarOrcamentoValidado();
        }
    }

    /**
     * Service orders cannot be saved as quotes. A sale with an advance payment keeps its payments
     * and is saved directly by VendaFinalizarOrcamentoDireto. Any other sale must have at least
     * one item; it then loses its payments in popularVendaAntesDoPagamento before
     * OrcamentoInformarPagamentoPreVenda asks for new ones.
     */
    private void finalizarOrcamentoValidado() {
        if (vendaOperacao.isOrdemDeServico()) {
            NotifyManager.aviso(formulario, "Ordem de serviço não pode ser finalizada como orçamento, favor finalizar como venda");
        } else {
            // The advance-payment path does not check for items before saving.
            if (vendaOperacao.getPagamentoAntecipado()) {
                NotifyManager.aviso(this, "Venda com pagamento antecipado confirmado");
                popularVendaAntesDoPagamentoMantendoPagamentos();
                VendaFinalizarOrcamentoDireto.finalizar(this, null, this, vendaOperacao, vendaRepository);
            } else {
                if (vendaOperacao.getVendaProdutoList().size() < 1) {
                    NotifyManager.aviso(this, "Venda/Orçamento está sem itens, favor inserir itens na operação");
                } else {
                    popularVendaAntesDoPagamento();
                    OrcamentoInformarPagamentoPreVenda.informar(vendaOperacao, this);
                }
            }

        }
    }

    /**
     * Unlike the variant below, this one also copies the client name into the sale description and
     * calls removerPagamentos. The table's rows are set back onto the sale as its product list.
     */
    private void popularVendaAntesDoPagamento() {
        vendaOperacao.setDescricao(txtClienteNome.getText().trim().toUpperCase());
        vendaOperacao.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
        vendaOperacao.setTipoVenda(ETipoVenda.ORCAMENTO);
        vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase().trim());
        vendaOperacao.setMesa("0");
        vendaOperacao.removerPagamentos();
        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        vendaOperacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setVendaProdutoList(tableModel.getData());
    }

    /**
     * Same as popularVendaAntesDoPagamento but keeps the sale's existing payments and description,
     * for sales that are already paid or proposals.
     */
    private void popularVendaAntesDoPagamentoMantendoPagamentos() {
        vendaOperacao.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
        vendaOperacao.setTipoVenda(ETipoVenda.ORCAMENTO);
        vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase().trim());
        vendaOperacao.setMesa("0");
        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        vendaOperacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setVendaProdutoList(tableModel.getData());
    }

    /**
     * Needs an open sale. salvarVendaComMesa runs first, then the table number is reset to "0"
     * before the save. abreVenda then discards this sale from the screen and starts a new one.
     */
    public void salvarVendaPendente() {
        vendaOperacao.salvarVendaComMesa();
        vendaOperacao.setMesa("0");
        vendaOperacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase().trim());
        vendaRepository.salvar(vendaOperacao);
        abreVenda();
    }

    /**
     * Called by the proposal payment dialogs once the sale has its payments. Those payments are
     * kept, the sale is saved as a proposal and a new sale starts in this screen.
     */
    public void salvarProposta() {
        popularVendaAntesDoPagamentoMantendoPagamentos();
        vendaOperacao.fecharProposta();
        vendaRepository.salvar(vendaOperacao);
        abreVenda();
    }

    /**
     * Opens the grade dialog so the item's quantity is split across the product's stock grades.
     */
    public void processarGradeProduto(VendaProduto item) {
        // The item is handed to the dialog through a static setter before the dialog is shown, so
        // the dialog must be fetched first and then fed.
        JDialog janelaGrade = FormVendaInformarGradeProduto.getInstancia();
        FormVendaInformarGradeProduto.setarProdutoRecebimento(item);
        ChamarDialog.chamar(janelaGrade, TRUE);
    }

    /**
     * Opens the lot dialog so the item's quantity is split across the product's stock lots.
     */
    public void processarLoteProduto(VendaProduto item) {
        JDialog janelaLote = FormVendaInformarLoteProduto.getInstancia();
        FormVendaInformarLoteProduto.selecionarLoteProduto(item);
        ChamarDialog.chamar(janelaLote, TRUE);
    }

    public void setarEntregador(VendaEntregador entregador) {
        vendaOperacao.setEntregador(entregador);
    }

    public void setarTabelaDePreco(ProdutoTabelaDePreco produtoTabelaDePreco) {
        TABELA_DE_PRECO = produtoTabelaDePreco;
    }

    public BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(vendaOperacao);
    }

    /**
     * Recomputes item discounts and surcharges, then shows net = total − discount + surcharge.
     * With calculaTotal 100.00, discount 10.00 and surcharge 5.00, the net label shows 95.00 and
     * the gross label 100.00. It also updates the static acrescimoVenda and descontoVenda.
     */
    public void informaTotal() {
        vendaOperacao.calcularDescontoDosProdutos();
        vendaOperacao.calcularAcrescimosDosProdutos();
        txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.calculaTotal().subtract(vendaOperacao.getValorDesconto()).add(vendaOperacao.getValorAcrescimento())));
        txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.getValorDesconto()));
        txtTotalDeAcrescimos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.getValorAcrescimento()));
        txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.calculaTotal()));
        acrescimoVenda = vendaOperacao.getValorAcrescimento();
        descontoVenda = vendaOperacao.getValorDesconto();
    }

    /**
     * Loads a saved quote or order as the current sale. doInBackground only posts a task to the
     * event thread, so all the work, including the grid and total updates, runs on the event
     * thread. The progress routine is closed on failure and again in finally. estadoPDV is not
     * changed.
     */
    @Override
    public void setarOrcamento(Venda venda) {
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                SwingUtilities.invokeLater(() -> {
                rotina.setarFrase("Lançando registro...");
                try {
                    // A sale that arrived with a non-zero online id is moved to back-office.
                    if (venda.getIdVendaOnline() != null && venda.getIdVendaOnline() != 0) {
                        venda.setLocalVenda(ELocalVenda.RETAGUARDA);
                    }
                    vendaOperacao = venda;
                    // A converted mobile order keeps its original user; any other sale is
                    // reassigned to the logged-in operator.
                    if (!venda.getPedidoMobileConvertido()) {
                        vendaOperacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                    }

                    // Recomputes each item's discount before the grid and totals are shown.
                    vendaOperacao.getVendaProdutoList().forEach(VendaProduto::calculaDesconto);

                    // The name field shows the client name for sales with a client, and the
                    // free-text description otherwise.
                    if (venda.getVendaComCliente()) {
                        txtClienteNome.setText(venda.getNomeCliente());
                    } else {
                        txtClienteNome.setText(venda.getDescricao());
                    }

                    txtObservacao.removeAll();
                    txtObservacao.setText(venda.getObservacao());
                    vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
                    vendaOperacao.setVendaPagamentoList(venda.getVendaPagamentoList());
                    vendaOperacao.setVendaExterna(venda.getVendaExterna());
                    vendaOperacao.setNumeroOsCheckApp(venda.getNumeroOsCheckApp());
                    // Only sales not marked as external are flagged as coming from a quote.
                    if (!venda.getVendaExterna()) {
                        vendaOperacao.setOriginadaDeOrcamento(TRUE);
                    }

                    listarItensGrade();
                    informaTotal();
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao setar orçamento", e);
                    NotifyManager.aviso(FormPreVenda.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }
                });
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Replaces the current sale with one in progress. setarCliente runs only when the sale is
     * flagged as having a client; otherwise the name field keeps its previous text.
     */
    public void setarVendaAndamento(Venda venda) {
        vendaOperacao = venda;
        if (vendaOperacao.getVendaComCliente()) {
            setarCliente(vendaOperacao.getCliente());
        }
        listarItensGrade();
        informaTotal();
        txtCodigo.grabFocus();
    }

    /**
     * Sale price times the entry quantity: 12.50 × 2 gives 25.00.
     */
    public BigDecimal valorTotalProduto(Produto p) {
        return p.getPrecoVenda().multiply(quantidade());
    }

    private void removerProduto() {
        confirmarRemocaoDeItem();
    }

    /**
     * Asks first and checks the selection afterwards, so a Yes with no row selected simply returns
     * the focus to the code field. The register id is passed when there is a register, with 0 when
     * that id is null. Totals are recomputed before the grid reloads.
     */
    private void confirmarRemocaoDeItem() throws HeadlessException {
        int confirmacao = MensagemUtil.mensagemConfirmacao("Prosseguir com remoção de produtos selecionados ?");
        if (confirmacao == JOptionPane.YES_OPTION && tbRegistros.getSelectedRow() > -1) {
            VendaProduto vendaProdutoSelecionada
                    = tableModel.getValue(tbRegistros.getSelectedRow());
            if (caixaVenda != null) {
                vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada,
                        Optional.ofNullable(caixaVenda.getId()).orElse(0L)
                );
            } else {
                vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
            }
            informaTotal();
            listarItensGrade();
            txtCodigo.requestFocus();

        } else {
            txtCodigo.requestFocus();
        }
    }

    /**
     * Removes without asking, using the same register rule as confirmarRemocaoDeItem.
     * devolverCondiciona uses it when a whole row is returned.
     */
    public void removerProdutoSemPerguntar(VendaProduto vendaProdutoSelecionada) {

        if (caixaVenda != null) {
            vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada,
                    Optional.ofNullable(caixaVenda.getId()).orElse(0L)
            );
        } else {
            vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
        }

        atualizarValorAposDiminuirQtdeCondicional();

    }

    /**
     * Refreshes the visible rows, the totals and then the sorted grid after an item was reduced or
     * removed.
     */
    public void atualizarValorAposDiminuirQtdeCondicional() {
        tableModel.fireTableDataChanged();
        informaTotal();
        listarItensGrade();
    }

    /**
     * Removes a returned item, saves the sale as a quote and reloads it from the repository with
     * its dependants: first the variant with the client, then the one without. If neither lookup
     * returns a sale, the in-memory sale is kept.
     */
    public void removerProdutoCondicional(final VendaProduto vendaProduto) {
        vendaOperacao.setObservacao(txtObservacao.getText());
        vendaOperacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        vendaOperacao.removerProdutoDaVendaCondicional(vendaProduto);
        vendaOperacao.setTipoVenda(ETipoVenda.ORCAMENTO);
        vendaRepository.salvar(vendaOperacao);
        Optional<Venda> vendaVerificar = Optional.ofNullable(vendaRepository.comDependentesCliente(vendaOperacao.getId()));
        if (vendaVerificar.isPresent()) {
            vendaOperacao = vendaVerificar.get();
        } else {
            Optional<Venda> vendaVerificarComItens = Optional.ofNullable(vendaRepository.comDependentesSemCliente(vendaOperacao.getId()));
            if (vendaVerificarComItens.isPresent()) {
                vendaOperacao = vendaVerificarComItens.get();
            }
        }
        informaTotal();
        listarItensGrade();
    }

    /**
     * Clears the singleton and the last dialog, disposes the window and marks in FormPrincipal
     * that no sale is active, then returns focus to the main window.
     */
    public void fecharFormVenda() {
        janela = null;
        formulario = null;
        this.dispose();
        FormPrincipal.VENDA_ATIVA = FALSE;
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Launches the code typed in txtCodigo. If no sale is open, abrirVenda runs first; it resets
     * the quantity to "1,00", so the typed quantity is saved and put back before the lookup. The
     * discount field is reset to "0,00" after any non-empty attempt.
     */
    public void confirmarBuscaDeProduto() {
        Optional<JTextField> codigoDoProduto = Optional.ofNullable(txtCodigo);
        if (codigoDoProduto.get().getText().length() > 0) {
            // Letter-only text is not looked up as a code here, so nothing is launched for it.
            if (!verificaSeTemLetras()) {
                if (estadoPDV == TRUE) {
                    buscarProduto(txtCodigo.getText().toUpperCase());
                } else {
                    String quantidade = txtQuantidade.getText();
                    abrirVenda();
                    this.txtQuantidade.setText(quantidade);
                    buscarProduto(txtCodigo.getText().toUpperCase().toUpperCase());
                }
            }
            txtDesconto.setText("0,00");
        }
        // Scrolls the notes area to its end whatever the outcome.
        int maxValue = jScrollPane1.getVerticalScrollBar().getMaximum();
        jScrollPane1.getViewport().setViewPosition(new Point(0, maxValue));
    }

    /**
     * Needs an open sale, since the operator is copied onto vendaOperacao straight away.
     */
    public void setarDadosVendedor(Usuario usuario) {
        usuarioVenda = usuario;
        vendaOperacao.setUsuario(usuarioVenda);
        txtCodigo.grabFocus();
    }

    private void chamarUltimasVendas() {

    }

    /**
     * Despite its name, this returns the unit price to launch, not a discount. When the discount
     * panel is enabled and a percentage above zero is typed, CalculaPorcentagem.desconto is
     * applied to the price in txtPreco. With no percentage, the typed
     * price is used as is. An unparsable field is logged and yields zero.
     */
    private BigDecimal pegaDescontoProduto() {
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
                BigDecimal desconto = BigDecimal.ZERO;
                FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
                BigDecimal valorComDesconto = BigDecimal.ZERO;
                desconto = CampoUtil.DF3(txtDesconto);
                // compareTo returning 1 means the typed percentage is above zero; zero or negative
                // values use the plain price.
                if (desconto.compareTo(BigDecimal.ZERO) == 1) {
                    BigDecimal precoBase = CampoUtil.DF3(txtPreco);
                    valorComDesconto = CalculaPorcentagem.desconto(precoBase, desconto);
                    // A discounted price of zero or less is refused: the item keeps its full
                    // price and the operator is warned. A 100% discount therefore launches
                    // the item at full price.
                    if (valorComDesconto.compareTo(BigDecimal.ZERO) < 1) {
                        valorComDesconto = precoBase;
                        NotifyManager.aviso(getInstancia(), "Desconto não pode ser maior ou igual o valor do item!");
                    }
                } else {
                    valorComDesconto = CampoUtil.DF3(txtPreco);
                    desconto = BigDecimal.ZERO;
                }
                // The result is cut, not rounded, to the configured number of quantity decimals:
                // with 2 places a price of 10.129 becomes 10.12, and with 3 it stays 10.129.
                return valorComDesconto.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade(), RoundingMode.DOWN);
            } else {
                BigDecimal desconto = BigDecimal.ZERO;
                desconto = CampoUtil.DF3(txtPreco);
                return desconto.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade(), RoundingMode.DOWN);
            }
        } catch (NumberFormatException e) {
            ManipularFile.gravaLogErroPdv("Valor do produto invalido na pre-venda " + e.getMessage(), Thread.currentThread().getStackTrace());
            return BigDecimal.ZERO;
        }

    }

    /**
     * Parses a number written in Brazilian style: dots are removed as thousands separators and the
     * comma becomes the decimal point, at 3 places with HALF_DOWN. "1.234,56" gives 1234.560,
     * "0,0005" gives 0.000 and "0,0006" gives 0.001. A dot typed as a decimal point is dropped, so
     * "12.5" gives 125.000. Unparsable text gives zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Swaps the decimal point for a comma: 12.50 gives "12,50".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Always returns zero, so items launched from this screen get no surcharge from the entry
     * fields.
     */
    private BigDecimal pegaAcrescimosProduto() {
        try {
            BigDecimal desconto = BigDecimal.ZERO;
            return desconto;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The condicional dialog calls back into devolverCondiciona for each returned product.
     */
    private void chamarDevolucaoCondicinal() {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, TRUE);
    }

    /**
     * Only for an authenticated user. This screen is disposed and its singleton cleared first; the
     * cash dialog still receives this instance and its register.
     */
    public void chamarCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO != null) {
            fecharFormVenda();
            janela = FormCaixaFormal.getInstancia();
            FormCaixaFormal.getInstancia().informarTela(this, caixaVenda, false, false);
            ChamarDialog.chamar(janela, true);

        }
    }

    /**
     * Exact lookup by code, or also by id and reference when the system parameter says so. Any
     * repository error is logged and gives an empty list; an empty result sends the focus back to
     * the code field.
     */
    private List<ViewProdutoBuscarVenda> listarProdutos() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<ViewProdutoBuscarVenda>();
        try {
            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                list = produtoRepository.produtosPorIdOrCodigoOrReferenciaViewIgual(txtCodigo.getText());
            } else {
                list = produtoRepository.produtosPorCodigoViewIgual(txtCodigo.getText());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return list;
    }

    /**
     * Asks for a price and lists the products sold at exactly that value. A value of zero or less
     * shows a message and throws NegocioException, which the catch below logs, so the caller
     * always gets a list, empty in that case.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosPorPreco() {
        List<ViewProdutoBuscarVenda> listaDoBanco = new LinkedList<>();
        try {
            String valor = RetornaTexto.getMensagem("Informe o preço de venda", "0,00", "Processar busca de produtos", "Cancelar operação");
            BigDecimal valorVenda = CampoUtil.retornaBigDecimalFormatado2Casas(valor);
            System.out.println("Valor informado : " + CampoUtil.converteBigDecimal2String(valorVenda));
            if (valorVenda.compareTo(BigDecimal.ZERO) == 1) {
                listaDoBanco = produtoRepository.findAllByPrecoVenda(valorVenda);
            } else {
                MensagemUtil.mensagemGrande("Informe um valor correto para pesquisa!");
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                throw new NegocioException("Valor de venda informado incorreto para pesquisa!");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return listaDoBanco;
    }

    /**
     * Runs the broad search, which matches from the start of the description or anywhere in it
     * depending on the company setting, then narrows the result. An exact id match wins, then an
     * exact code match, and otherwise every row is kept. For "15" with rows of id 15, 150 and 215,
     * only the id-15 row remains. Errors are logged and leave an empty list.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        List<ViewProdutoBuscarVenda> listaDoBanco = new LinkedList<>();
        List<ViewProdutoBuscarVenda> listaProcessada = new LinkedList<>();
        try {
            String valorFiltro = txtCodigo.getText().trim();
            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) { // filtro por ID e CÓDIGO
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                    listaDoBanco = produtoRepository.findAllByCodigoOrIdOrDescricaoInicio(valorFiltro);
                } else {
                    listaDoBanco = produtoRepository.findAllByCodigoOrIdOrDescricao(valorFiltro);
                }
                // The id is compared as text with equalsIgnoreCase, so "15" matches id 15 but not
                // "015".
                if (listaDoBanco.stream().filter(r -> r.getId().toString().equalsIgnoreCase(valorFiltro)).count() > 0) {
                    listaProcessada = listaDoBanco.stream().filter(r -> r.getId().toString().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                } else if (listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).count() > 0) {
                    listaProcessada = listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                } else {
                    listaProcessada = listaDoBanco;
                }
            } else { // filtro somente por CÓDIGO        
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                    listaDoBanco = produtoRepository.findAllByCodigoOrDescricaoInicio(valorFiltro);
                } else {
                    listaDoBanco = produtoRepository.findAllByCodigoOrDescricao(valorFiltro);
                }
                if (listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).count() > 0) {
                    listaProcessada = listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                } else {
                    listaProcessada = listaDoBanco;
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        int tamanho = listaProcessada.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

        return listaProcessada;
    }

    /**
     * Like listarProdutos but matching anywhere in the description, with the same empty-result and
     * error handling.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricaoQualquerParte() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                list = produtoRepository.findAllByCodigoOrIdOrDescricaoAll(txtCodigo.getText());
            } else {
                list = produtoRepository.findAllByCodigoOrDescricaoAll(txtCodigo.getText());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

        return list;
    }

    /**
     * Shows the search card filled with listarProdutosDescricao results and moves the focus to it.
     * With the select-by-code setting, the row whose code equals the typed text is selected; if no
     * row matches, indexOf returns -1 and the first row is chosen. An empty result sends the focus
     * back to the code field.
     */
    public void setarDadosProdutosDescricao() {
        showCardLancamento("cardItensPesquisa");
        List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
        produtos = listarProdutosDescricao();
        tableModelProdutoPesquisa.setData(produtos);
        tbRegistrosPesquisaItem.requestFocus();
        tbRegistrosPesquisaItem.getSelectionModel().clearSelection();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaSelecionarItemDaBuscaPorCodigo()) {
            // Precisa achar um produto igual ao código digitado pelo usuário
            ViewProdutoBuscarVenda item = null;
            for (ViewProdutoBuscarVenda itemV : tableModelProdutoPesquisa.getData()) {
                if (itemV.getCodigo().equalsIgnoreCase(txtCodigo.getText().trim())) {
                    item = itemV;
                    break;
                }
            }
            int row = tableModelProdutoPesquisa.getData().indexOf(item);
            if (row < 0) {
                tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(0, 0);
            } else {
                tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(row, row);
            }
        } else {
            tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(0, 0);
        }

        if (produtos.size() == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }

    /**
     * Returns true when nothing is selected on the search grid, so callers test it negated.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbRegistrosPesquisaItem.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Same inverted sense as isProdutoSelecionado, for the launched grid.
     */
    private boolean isProdutoLancadoSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Loads the selected search row's product by its code and copies it into the entry fields.
     * When selling at zero stock is not allowed, a simple product whose item type is PRODUTO needs
     * stock above zero; any other type passes. Any error, such as an unknown code, is logged and
     * nothing is copied.
     */
    private void confirmarProdutoPesquisa() {
        try {
            if (!isProdutoSelecionado()) {
                Produto p = new Produto();
                if (tableModelProdutoPesquisa.getRowCount() > 0) {
                    // Column 1 is the code column of the search model, and this holds because
                    // column reordering is off.
                    Optional<String> valor = Optional.ofNullable(tbRegistrosPesquisaItem.getValueAt(tbRegistrosPesquisaItem.getSelectedRow(), 1).toString());
                    if (valor.isPresent()) {
                        valor.get().trim();
                        p = produtoRepository.buscarPorCodidoBarras(valor.get());
                        if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {
                            if (ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {
                                if (p.getTipoItem().equals(ETipoItem.PRODUTO)
                                        && p.getTipoProduto().equals(ETipoProduto.SIMPLES)) {
                                    if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                                        adicionarItemGrade(p);
                                    } else {
                                        MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                                    }
                                } else {
                                    adicionarItemGrade(p);
                                }
                            } else {
                                adicionarItemGrade(p);
                            }

                        } else {
                            adicionarItemGrade(p);
                        }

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
     * Moves the chosen product into the entry fields and records its price in PRECO_ITEM. The
     * item is launched later, from Enter in the description field. The
     * displayed price is rounded HALF_DOWN to 2 places: 10.125 shows "10,12" and 10.126 shows
     * "10,13".
     */
    private void adicionarItemGrade(Produto p) {
        txtCodigo.setText(p.getCodigo());
        txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());
        BigDecimal precoVenda = p.getPrecoVenda();
        PRECO_ITEM = precoVenda;
        txtPreco.setText(precoVenda
                .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        txtQuantidade.grabFocus();
        txtQuantidade.selectAll();
        showCardLancamento("cardItensLancados");
    }

    /**
     * Returns true when nothing is selected on the launched grid. Every caller here treats true as
     * "no selection" and shows a message.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Area-priced products open the area-quantity dialog and the rest open the plain quantity
     * dialog. Both get the selected item itself, and the grid is repainted once the call returns;
     * the totals are not recomputed here.
     */
    private void alterarQuantidade() {
        if (!isRegistroSelecionado()) {
            VendaProduto item = tableModel.getValue(tbRegistros.getSelectedRow());
            if (item.getProduto().getCalcularArea()) {
                JDialog janelaAlteraQuantidadeArea = FormVendaProdutoAlterarQuantidadeArea.getInstancia();
                FormVendaProdutoAlterarQuantidadeArea.getInstancia().setarDados(item);
                ChamarDialog.chamar(janelaAlteraQuantidadeArea, TRUE);
                tableModel.fireTableDataChanged();

            } else {

                JDialog janelaAlteraQuantidade = FormVendaAlterarQuantidadeItem.getInstancia();
                FormVendaAlterarQuantidadeItem.getInstancia().vendaAlterar = item;
                ChamarDialog.chamar(janelaAlteraQuantidade, TRUE);
                tableModel.fireTableDataChanged();
            }

        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * After confirming that discounts and surcharges are ignored, opens the price dialog preloaded
     * with the item's value including them. The dialog receives the item through its public field
     * and its static price field.
     */
    private void alterarPreco() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Ao alterar o preço de venda do produto é desconsiderado os descontos e acréscimos, deseja continuar ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbRegistros.getSelectedRow());
                janela = FormVendaAlterarPrecoItem.getInstancia();
                FormVendaAlterarPrecoItem.getInstancia().vendaAlterar = item;
                FormVendaAlterarPrecoItem.txtPreco.setText(CampoUtil.converteBigDecimal2String(item.getValorComDescontoAcrescimosItem()));
                ChamarDialog.chamar(janela, TRUE);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Same flow as alterarPreco, but the dialog is preloaded with the item's full total from
     * calcularTotalItem. A local variable named janela hides the field here, so the field is not
     * updated.
     */
    private void alterarValorTotal() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Ao alterar o preço de venda do produto é desconsiderado os descontos e acréscimos, deseja continuar ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbRegistros.getSelectedRow());
                JDialog janela = FormVendaAlterarPrecoTotalItem.getInstancia();
                FormVendaAlterarPrecoTotalItem.getInstancia().vendaAlterar = item;
                FormVendaAlterarPrecoTotalItem.getInstancia();
                FormVendaAlterarPrecoTotalItem.txtPreco.setText(CampoUtil.converteBigDecimal2String(item.calcularTotalItem()));
                ChamarDialog.chamar(janela, TRUE);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Copies the uppercased notes and client name onto the sale before payment; an empty name
     * field is stored as "CONSUMIDOR FINAL".
     */
    private void popularVendaComDadosClienteUsuario() {
        vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase().trim());
        vendaOperacao.setNomeCliente(txtClienteNome.getText().length() > 0 ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
    }

    private void setarProdutoNaGradeInsercao() {
    }

    /**
     * Converts the whole sale to cash prices and shows the new rows and totals; the credit and
     * wholesale variants below follow the same pattern.
     */
    void converterTotalAvista() {
        vendaOperacao.converterTotalAvista();
        listarItensGrade();
        informaTotal();
    }

    void converterTotalCredito() {
        vendaOperacao.converterTotalCredito();
        listarItensGrade();
        informaTotal();
    }

    void calculaTotalAtacado() {
        vendaOperacao.converterTotalAtacado();
        listarItensGrade();
        informaTotal();
    }

    /**
     * Toggles rather than only adds. An item that is already bonified loses the flag even though
     * the question asks to include it. The totals are recomputed because the flag changes the
     * item's value.
     */
    private void bonificarItem() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbRegistros.getSelectedRow());
                if (item.getBonificacao()) {
                    item.setBonificacao(FALSE);
                    MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
                } else {
                    item.bonificar();
                    MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
                }
                tableModel.fireTableDataChanged();
                informaTotal();
            }
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * When both company settings are on, the percentage dialog is used and the paid-value dialog
     * is never reached. Bonified items are refused.
     */
    private void informacoesPorcentagemOperador() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() == true || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor() == true) {
            if (!isRegistroSelecionado()) {
                VendaProduto item = tableModel.getValue(tbRegistros.getSelectedRow());
                if (!item.getBonificacao()) {
                    Optional<BigDecimal> porcentagem;
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() == true) {
                        JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
                        FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(item);
                        ChamarDialog.chamar(formJanelaPorcentagem, true);
                    } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor() == true) {
                        JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                        FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(item);
                        ChamarDialog.chamar(formJanelaPorcentagem, true);
                    }
                    tableModel.fireTableDataChanged();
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
     * Hands the sale itself to the identification dialog. After the call returns, the name field
     * shows the ClienteVenda name, if the dialog left one on the sale.
     */
    private void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = this.vendaOperacao;
        ChamarDialog.chamar(janela, TRUE);
        if (Optional.ofNullable(vendaOperacao.getClienteVenda()).isPresent()) {
            txtClienteNome.setText(vendaOperacao.getClienteVenda().getNome());
        }
    }

    /**
     * Shows the photo of the selected search row; with no selection or no rows it does nothing.
     */
    private void exibirFoto() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
        }
    }

    /**
     * Photo of the selected launched item, then the focus goes back to the code field.
     */
    private void exibirFotoGrade() {
        if (!isRegistroSelecionado()) {
            VendaProduto registro = tableModel.getValue(tbRegistros.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Opens the price-and-cost dialog with the selected search row's sale price and cost.
     */
    private void exibirPrecoCusto() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            janela = FormConsultaLucratividade.getInstancia(this, true, registro.getPrecoVenda(), registro.getPrecoCusto());
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Builds the message text for the selected launched item; the variant below does the same for
     * a search row.
     */
    private void montarTextoWhats() {
        if (!isRegistroSelecionado()) {
            VendaProduto item = tableModel.getValue(tbRegistros.getSelectedRow());
            VendaProdutoCriarTextoWhatsApp.criar(item);
        }
    }

    private void montarTextoWhatsBusca() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            VendaProdutoCriarTextoWhatsApp.criarBusca(registro);
        }
    }

    /**
     * Orders from the integrated store are loaded the same way as quotes.
     */
    @Override
    public void setarPedidoLojaIntegrada(Venda venda) {
        setarOrcamento(venda);
    }

    /**
     * Copies a product chosen in FormPesquisaProduto into the entry fields with the given
     * quantity, using the same zero-stock rule as confirmarProdutoPesquisa but without the
     * item-type test. Only the first branch honours the description-with-id parameter, and
     * PRECO_ITEM is left unchanged here. The search dialog is closed even when the product was
     * refused.
     */
    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
        if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {
            if (ETipoProduto.SIMPLES.equals(produto.getTipoProduto())) {
                if (produto.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                    txtCodigo.setText(produto.getCodigo());
                    txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? produto.getDescricaoId() : produto.getDescricao());
                    BigDecimal precoVenda = BigDecimal.ZERO;
                    precoVenda = produto.getPrecoVenda();
                    txtPreco.setText(precoVenda
                            .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                    txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
                    txtQuantidade.grabFocus();
                    txtQuantidade.selectAll();
                } else {
                    MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                }
            } else {
                txtCodigo.setText(produto.getCodigo());
                txtDescricao.setText(produto.getDescricao());
                BigDecimal precoVenda = BigDecimal.ZERO;
                precoVenda = produto.getPrecoVenda();
                txtPreco.setText(precoVenda
                        .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
                txtQuantidade.grabFocus();
                txtQuantidade.selectAll();
            }
        } else {
            txtCodigo.setText(produto.getCodigo());
            txtDescricao.setText(produto.getDescricao());
            BigDecimal precoVenda = BigDecimal.ZERO;
            precoVenda = produto.getPrecoVenda();
            txtPreco.setText(precoVenda
                    .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }

        FormPesquisaProduto.getInstancia().fechar();
    }

    @Override
    public void informarOperador(Usuario operador) {
    }

    /**
     * Asks a second time only while a sale is open and has launched items; in every other case the
     * screen closes at once.
     */
    private void fecharSistema() {
        if (estadoPDV) {
            if (!tableModel.getData().isEmpty()) {
                int confirmacao
                        = MensagemUtil.mensagemConfirmacao("Sair da tela de vendas, a venda em operação será descartada ?");
                if (confirmacao == JOptionPane.YES_OPTION) {
                    fecharFormVenda();
                }
            } else {
                fecharFormVenda();
            }
        } else {
            fecharFormVenda();
        }
    }

    /**
     * The in-progress sales dialog returns the chosen sale through setarOrcamento or
     * setarVendaAndamento.
     */
    private void chamarOrcamentos() {
        janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, TRUE);

    }

    /**
     * A new register replaces the current one and a fresh sale is started on it.
     */
    public void setarCaixa(Caixa retorno) {
        caixaVenda = retorno;
        abreVenda();
    }

    /**
     * Applies a returned conditional item to the first row with the same product code. When the
     * launched quantity is larger, it is reduced: 3 with 1 returned leaves 2. Otherwise the row is
     * removed, so returning 3 or 5 removes a row of 3. Once the grid is empty, the conditional can
     * be finalised. Any exception is logged and reported as product not found.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (tableModel != null && !tableModel.getData().isEmpty()) {
                for (VendaProduto item : tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            atualizarValorAposDiminuirQtdeCondicional();
                            tocaAudio.ok();
                        } else {
                            removerProdutoSemPerguntar(item);
                            tocaAudio.ok();
                        }
                        // Stops at the first matching code, so a product on two rows has the
                        // return applied to one row only, and the loop goes no further once the
                        // row list has been refreshed.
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
     * Closes the return dialog and, if the operator agrees, deletes the whole conditional sale.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fecharFormulario();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    @Override
    public void limparVendaCaixaAndamento() {
        abreVenda();
    }

    /**
     * Deletes the current sale on a worker thread. The sale is captured in a local final variable
     * first, so a later change to vendaOperacao does not change what gets deleted.
     */
    private void excluirCondicional() {
        final Venda vendaExcluir = vendaOperacao;
        if (!Optional.ofNullable(vendaExcluir).isPresent()) {
            MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
            return;
        }
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                vendaRepository.excluir(vendaExcluir);
                return null;
            }

            // Runs on the event thread. get() rethrows any failure from the delete, and only a
            // successful delete starts a new sale.
            @Override
            protected void done() {
                rotina.fechar();
                try {
                    get();
                    abreVenda();
                } catch (Exception e) {
                    log.error("Erro ao excluir condicional", e);
                    NotifyManager.aviso(FormPreVenda.this, e.getMessage());
                }
            }
        };

        worker.execute();
        // Shown after the worker starts; done() closes it when the delete ends.
        rotina.setVisible(TRUE);

    }

    @Override
    public Cliente retornaCliente() {
        return vendaOperacao.getCliente();
    }

    /**
     * card must be "cardItensLancados" or "cardItensPesquisa"; CardLayout ignores a name it does
     * not know.
     */
    private void showCardLancamento(String card) {
        CardLayout cl = (CardLayout) (panelTabelasLancamento.getLayout());
        cl.show(panelTabelasLancamento, card);
    }

    /**
     * While the notes card is visible, any call returns to the entry card and focuses the code
     * field, whatever card is asked for.
     */
    private void showCardProduto(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        if (panelObservacao.isVisible()) {
            cl.show(centro, "panelLancamento");
            focoCampoCodigo();
        } else {
            cl.show(centro, card);
        }
    }

    private void chamarFormPesquisaCliente() {
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, TRUE);
    }

    @Override
    public void setarDadosDoCliente(Cliente cliente) {
        setarCliente(cliente);
    }

    /**
     * Needs an open sale. Shows the client's trade name and stores on the sale both the client and
     * a ClienteVenda built from it, whose name also becomes the sale's description and client
     * name.
     */
    @Override
    public void setarCliente(final Cliente cliente) {
        txtClienteNome.setText(cliente.getNomeFantasia());
        ClienteVenda clienteVenda = new ClienteVenda();
        clienteVenda = cliente.criarClienteVenda();
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setDescricao(clienteVenda.getNome());
        vendaOperacao.setNomeCliente(clienteVenda.getNome());
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setCliente(cliente);
    }

    private void informarTroco(String texto) {
        txtDescricaoVenda.setText(texto);
    }

    /**
     * Zeroes every item's discount without recomputing totals; callers must run informaTotal or
     * informarTotalVenda to refresh the labels.
     */
    @Override
    public void removeDescontos() {
        vendaOperacao.getVendaProdutoList().stream().forEach((produto) -> {
            produto.setValorDesconto(BigDecimal.ZERO);
        });
    }

    /**
     * Replaces the sale with the one a dialog returns and redraws the grid and totals from it.
     */
    @Override
    public void atualizarDados(Venda venda) {
        vendaOperacao = venda;
        listarItensGrade();
        informaTotal();
    }

    private void processarDesconto() {
        chamarTelaDesconto();
    }

    private void processarAcrescimo() {
        chamarTelaAcrescimo();
    }

    /**
     * Needs launched items and a sale total above zero. With items but a total of zero, nothing
     * happens and no message is shown. The discount dialog gets both this screen and the sale; the
     * surcharge version below works the same way.
     */
    private void chamarTelaDesconto() {
        if (!tableModel.getData().isEmpty()) {
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                janela = FormDescontoTotal.getInstancia();
                FormDescontoTotal.getInstancia().informarTela(this);
                FormDescontoTotal.getInstancia().informarVenda(this.vendaOperacao);
                ChamarDialog.chamar(janela, TRUE);
            }
        } else {
            MensagemUtil.mensagemGrande("Lance itens para depois processar descontos");
            focoCampoCodigo();
        }
    }

    private void chamarTelaAcrescimo() {
        if (!tableModel.getData().isEmpty()) {
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                janela = FormAcrescimoTotal.getInstancia();
                FormAcrescimoTotal.getInstancia().informarTela(this);
                FormAcrescimoTotal.getInstancia().informarVenda(this.vendaOperacao);
                ChamarDialog.chamar(janela, TRUE);
            }
        } else {
            MensagemUtil.mensagemGrande("Lance itens para depois processar acréscimos");
            focoCampoCodigo();
        }
    }

    @Override
    public void notificarOk(String msg) {
        NotifyManager.sucesso(getInstancia(), msg);
    }

    @Override
    public void informarCaixa(Caixa caixa) {
    }

    /**
     * After this, fecharVenda refuses to close sales until setarCaixa supplies a register.
     */
    @Override
    public void limparCaixa() {
        caixaVenda = null;
    }

    @Override
    public void informarTecnicoItem(Usuario operador) {
    }

    /**
     * Safe to call before any sale exists: it returns false when vendaOperacao is null.
     */
    @Override
    public boolean existeCliente() {
        return vendaOperacao != null && vendaOperacao.getCliente() != null;
    }

    /**
     * Undoes the closing steps of informarPagamento: payments are removed and the sale is reopened
     * as a back-office cash sale. The item add and remove locks set there are not reset here.
     */
    @Override
    public void retornarTelaDeVendas() {
        vendaOperacao.removerPagamentos();
        vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ABERTA);
        vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);

    }

    @Override
    public void informarUltimoTroco(String msg) {
        txtDescricaoVenda.setText(msg);
    }

    /**
     * Only for a sale already sent to Smart TEF, and only after the master password is accepted.
     * The TEF flags and identifiers are cleared and the sale is saved at once.
     */
    private void removerPagamentoSmartTEFLocal() {
        if (vendaOperacao.isPagamento_smart_tef_criado()) {
            if (MensagemUtil.senhaMestre()) {
                vendaOperacao.setPagamento_smart_tef(false);
                vendaOperacao.setPagamento_smart_tef_criado(false);
                vendaOperacao.setTefConfirmadoOperacao(false);
                vendaOperacao.setSmart_tef_identificador(null);
                vendaOperacao.setSmart_tef_json_envio(null);
                vendaRepository.salvar(vendaOperacao);
                NotifyManager.sucesso(this, "Transação realizada...");
            }
        } else {
            NotifyManager.aviso(this, "Venda não foi enviado para Smart_TEF");
        }
    }

    private void chamarTelaLucratividade() {
        exibirDadosDeLucratividade();
    }

    /**
     * Sums each item's total cost and total sale value and shows them in the profitability dialog.
     */
    private void exibirDadosDeLucratividade() {
        BigDecimal totalCusto = vendaOperacao.getVendaProdutoList().stream().map(VendaProduto::custoItemTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalVenda = vendaOperacao.getVendaProdutoList().stream().map(VendaProduto::vendaItemTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        janela = FormConsultaLucratividade.getInstancia(this, true, totalVenda, totalCusto);
        ChamarDialog.chamar(janela, true);

    }

    /**
     * Shows the selected item's unit cost against its unit sale price.
     */
    private void exibirDetalhesDeValoresItem() {
        if (!isRegistroSelecionado()) {
            BigDecimal totalCusto = BigDecimal.ZERO;
            BigDecimal totalVenda = BigDecimal.ZERO;
            int vwSelecionado = tbRegistros.getSelectedRow();
            VendaProduto registro = tableModel.getValue(vwSelecionado);
            totalCusto = registro.getPrecoCustoProduto();
            totalVenda = registro.getPrecoUnidade();
            janela = FormConsultaLucratividade.getInstancia(this, true, totalVenda, totalCusto);
            ChamarDialog.chamar(janela, true);

        } else {
            NotifyManager.aviso(this, "Selecione um registro...");
        }
    }

    /**
     * Same computation as informaTotal but it does nothing when no sale is open, and it leaves the
     * gross-total label untouched.
     */
    @Override
    public void informarTotalVenda() {
        if (vendaOperacao != null) {
            vendaOperacao.calcularDescontoDosProdutos();
            vendaOperacao.calcularAcrescimosDosProdutos();
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.calculaTotal().subtract(vendaOperacao.getValorDesconto()).add(vendaOperacao.getValorAcrescimento())));
            txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.getValorDesconto()));
            txtTotalDeAcrescimos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.getValorAcrescimento()));
            acrescimoVenda = vendaOperacao.getValorAcrescimento();
            descontoVenda = vendaOperacao.getValorDesconto();
        }
    }

    /**
     * Repaints the rows after a dialog changed items in place, without reloading or re-sorting
     * them.
     */
    @Override
    public void atualizarListaDeItens() {
        tableModel.fireTableDataChanged();
    }

    @Override
    public void focoNoCampoCodigo() {
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * The item discount dialog gets this screen and the item in the given row, then is shown.
     */
    private void chamarDescontoItem(int linha) {
        VendaProduto item = tableModel.getValue(linha);
        janela = FormDescontoItem.getInstancia(this);
        FormDescontoItem.getInstancia(this).informarTela(this);
        FormDescontoItem.getInstancia(this).vendaProduto = item;
        ChamarDialog.chamar(janela);
    }

    /**
     * Uses getSelectedRow directly, so -1 means no row is selected; the item discount dialog opens
     * only after confirmation.
     */
    private void processarDescontoDoItem() {
        int linha = tbRegistros.getSelectedRow();
        if (linha > -1) {
            if (MensagemUtil.confirmacao("Aplicar desconto no item da venda ?")) {
                chamarDescontoItem(linha);
            }
        } else {
            NotifyManager.aviso(this, "Selecione um item para aplicar desconto!");
        }
    }

    @Override
    public boolean estadoPdv() {
        return estadoPDV;
    }

    @Override
    public void resetaQuantidade() {
        txtQuantidade.setText("1");
    }

    /**
     * Called once an item has been launched: reloads the grid, updates the totals and clears the
     * description field for the next item.
     */
    @Override
    public void finalizaLancamento() {
        listarItensGrade();
        informaTotal();
        txtDescricao.setText(null);
    }

    /**
     * Writes the values with a plain decimal-point swap and no currency formatting, so 10.50 shows
     * as "10,50" without thousands separators.
     */
    @Override
    public void informarDadosItemSelecionado(BigDecimal valorTotalVenda, BigDecimal descontosVenda) {
        txtCodigo.setText(null);
        txtCodigo.requestFocus();
        txtValorTotal.setText(valorTotalVenda.toString().replace(".", ","));
        txtTotalDeDescontos.setText(descontosVenda.toString().replace(".", ","));
    }

    @Override
    public void informarCampoDescricao(String descricao) {
        txtDescricao.setText(descricao);
    }

    @Override
    public void focoCampoCodigoBarras() {
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }
}
