/*
 * Runs a full-screen point-of-sale dialog for counter, table and tab sales: a left sidebar lists
 * the items of the sale in progress with its tab number, a right pane shows category buttons over
 * a product card grid or highlight slideshow, and a second tab page shows open tabs. The whole
 * sale lives in vendaOperacao, where null means no sale is open, and limparFormulario resets both
 * that field and the sidebar. Items arrive from the code field, the product search dialog or a
 * dashboard card, and each path ends in addProdutoSidebar, which opens a sale when needed, can
 * read a scale weight and appends a sidebar card. A sale leaves the screen through
 * salvarVendaComanda (stored as an open tab), informarPagamento (handed to payment), pausarVenda
 * (parked in a shared queue) or limparFormulario (abandoned). Database loads run in SwingWorkers,
 * and the category, product and tab workers each cancel their own still-running predecessor before
 * they start.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.FormCadastroContatoZapiVenda;
import com.galrinia.formulario.componente.panel.ImageSlide;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.financeiro.FormCaixaSangriaSuprimento;
import com.galrinia.formulario.financeiro.FormRegistraSangriaFormal;
import com.galrinia.formulario.financeiro.FormRegistraSangriaFormalSemObjetoDeCusto;
import com.galrinia.formulario.financeiro.FormRegistraSuprimentoFormal;
import com.galrinia.formulario.integracao.sitef.FormMenuSiTEF;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardCategoria;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardComanda;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardProduto;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelSidebarCardProduto;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.util.SJCalcUtil;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVenda;
import com.galrinia.formulario.venda.FormPesquisaCliente;
import com.galrinia.formulario.venda.FormPesquisaProduto;
import com.galrinia.formulario.venda.FormPesquisaVendasAndamento;
import com.galrinia.formulario.venda.FormVendaCamposAdicionais;
import com.galrinia.formulario.venda.devolucao.FormVendaDevolucaoPesquisarVenda;
import com.galrinia.helpers.produto.RetornaProdutoPorCodigo;
import com.galrinia.helpers.venda.CapturaPesoBalancaGourmet;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaBuscarProdutoGourmet;
import com.galrinia.helpers.venda.VendaCaixaAndamentoUtil;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaGourmetBuscarComanda;
import com.galrinia.helpers.venda.VendaGourmetInformarComanda;
import com.galrinia.helpers.venda.VendaGourmetInformarPagamento;
import com.galrinia.helpers.venda.VendaImprimirFichaPedidoComandaPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcomGourmet;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.DataUtil;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;

import org.apache.commons.lang3.StringUtils;

public class FormGourmet extends javax.swing.JDialog
        implements PesquisaProduto, RecebeClientePesquisa, PesquisaVendaAndamento, TelaDeVendas {

    /**
     * Public so other screens can reach it, and handed to VendaCaixaAndamentoUtil.limpar when
     * limparVendaCaixaAndamento is called through the TelaDeVendas interface.
     */
    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;

    public static boolean ULTIMA_VENDA_CANCELADA = false;

    private VendaRepository vendaRepository;

    /**
     * Plays the ok or error sound after each lookup, launch or save, so the operator gets feedback
     * without looking at the screen.
     */
    private TocaAudio tocaAudio = new TocaAudio();
    /**
     * Holds whichever secondary dialog was opened last through ChamarDialog; it is only a handle
     * and is cleared together with the singleton when the screen closes.
     */
    private JDialog janela;

    /**
     * Backing field of the getInstancia singleton; fecharJanela and fecharJanelaDireto reset it to
     * null, so the next getInstancia call builds a whole new screen with fresh state.
     */
    private static FormGourmet formGourmet;

    /**
     * The sale being built or edited; null means the sidebar shows the "iniciar" card and no sale
     * is open. Almost every action first checks this field, and several paths call abreVenda to
     * create one on demand.
     */
    public Venda vendaOperacao;
    /**
     * CardLayout of jpTabs, switched between the TAB_PRODUTOS and TAB_COMANDAS cards registered in
     * initComponents.
     */
    private CardLayout clTabs;
    /**
     * CardLayout of jpSidebarCenter, switched between the "iniciar" card (no items) and the
     * "finalizar" card (item list plus save button).
     */
    private CardLayout clSidebarVenda;
    private ProdutoRepository repository;

    /**
     * These card names must equal the names given in initComponents to both the jpTabs cards and
     * the tab buttons, because setFocusTab matches map keys against JButton.getName() to find the
     * tabs to dim.
     */
    private final String TAB_PRODUTOS = "tabProdutos";
    private final String TAB_COMANDAS = "tabComandas";

    /**
     * Maps each tab card name to its header button so setFocusTab can restyle every tab other than
     * the chosen one.
     */
    private Map<String, JButton> tabs = new HashMap<>();

    /**
     * Sidebar width in pixels, set once by setSidebarTamanho and then used by addProdutoDashboard
     * and addComandaDashboard to work out how many card columns fit in the remaining space.
     */
    public static int SIDEBAR_WIDTH;

    /**
     * Screen size captured in the constructor so the undecorated dialog can cover the whole
     * display.
     */
    private Dimension d;
    /**
     * Each worker field keeps the last started job of its kind so a new request can cancel a
     * still-running one; workerCategoria is shared by category and favorites listing.
     */
    private SwingWorker workerCategoria;
    private SwingWorker workerProduto;

    private SwingWorker workerComanda;

    /**
     * Advances the highlight slideshow once a minute through photos 1 to 5 and wraps to the first.
     * The counters are only read and written inside the invokeLater lambda, so they only ever
     * change on the event dispatch thread.
     */
    private class ImagemDestaqueRunnable implements Runnable {

        /**
         * i walks the five photo positions and slide counts only the photos actually added.
         * Example with photos 1 and 3 present: tick i=0 shows slide 0, tick i=2 shows slide 1,
         * ticks 1, 3 and 4 call nothing, and after i reaches 5 both restart, so one round always
         * lasts five minutes.
         */
        int i = 0;
        int slide = 0;

        @Override
        public void run() {
            try {
                while (true) {
                    EventQueue.invokeLater(() -> {
                        // The wrap test runs before the checks, so position 4 is still handled on
                        // the tick where i equals 4 and the reset happens on the following tick.
                        if (i == 5) {
                            i = 0;
                            slide = 0;
                        }
                        // Only present photos were added to the slide panel, so the slide index
                        // counts the present ones.
                        if (FormPrincipal.EMPRESA.getFotoDestaque1() != null && i == 0) {
                            panelImagemSlide.showImage(slide++);
                        }
                        if (FormPrincipal.EMPRESA.getFotoDestaque2() != null && i == 1) {
                            panelImagemSlide.showImage(slide++);
                        }
                        if (FormPrincipal.EMPRESA.getFotoDestaque3() != null && i == 2) {
                            panelImagemSlide.showImage(slide++);
                        }
                        if (FormPrincipal.EMPRESA.getFotoDestaque4() != null && i == 3) {
                            panelImagemSlide.showImage(slide++);
                        }
                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 4) {
                            panelImagemSlide.showImage(slide++);
                        }
                        i++;
                    });
                    // The first tick is queued before the first sleep, so a slide is requested
                    // right after the thread starts and then once every 60 seconds.
                    TimeUnit.SECONDS.sleep(60);
                }
            } catch (InterruptedException e) {
                // Interrupting the thread ends the loop; as a daemon thread it also stops when the
                // JVM exits.
                return;
            }
        }
    }

    public FormGourmet() {
        // Must run first: every statement below reads or changes widgets that only exist after
        // initComponents has built them.
        initComponents();
        vendaCaixaAndamentoRepository = new VendaCaixaAndamentoRepository();
        // Resets the favorites cache held on FormPrincipal, so the first listarProdutosPadrao call
        // on this screen reloads favorites from the repository instead of reusing an older list.
        FormPrincipal.getInstancia().produtosFavoritosCarregado = new ArrayList<>();
        // The tab-enabling setting controls four pieces at once: the tab header, the tab-number
        // box, the tab search button and the save area under the item list.
        jpTabHeader.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        panelLancamentosComanda.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        btBuscarComanda.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        jpFinalizarSouth.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
            // panelBotoesFinaliza is a GridLayout with one row and a column count that follows the
            // number of children, so removing the button widens the remaining ones instead of
            // leaving a gap.
            panelBotoesFinaliza.remove(btTEF);
        }

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda()) {
            // Without tabs, the company title panel takes the tab-number panel's place in
            // panelTotal, so the sidebar header is not left half empty.
            panelTotal.remove(panelLancamentosComanda);
            panelTotal.add(panelTituloPDV, BorderLayout.CENTER);
        }

        d = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(d.width, d.height);
        setLocationRelativeTo(null);
        PopMessage.build("Abrir Caixa", 1, btCaixa, true);

        // The null check comes first because getBalancaAtiva returns a Boolean; a null setting
        // counts as no scale and hides the test button.
        if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva() != null && FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
            PopMessage.build("Testar Balança", 1, btBalanca, true);
        } else {
            btBalanca.setVisible(false);
        }

        PopMessage.build("Fazer Sangria", 1, btSangria, true);
        PopMessage.build("Fazer suprimento", 1, btSuprimento, true);
        PopMessage.build("Abrir Gaveta", 1, btGaveta, true);
        PopMessage.build("Buscar Delivery", 1, btVendasAndamento, true);
        PopMessage.build("Buscar Produto", 1, btProduto, true);
        PopMessage.build("Cancelar operação", 1, btLimparFormulario, true);
        PopMessage.build("Gravar comanda / mesa", 1, btGravar, true);
        PopMessage.build("Pesquisar Cliente", 1, btCliente, true);
        PopMessage.build("Identificar cliente", 1, btIdentificarCliente, true);
        PopMessage.build("Remover Cliente", 1, btRemoverCliente, true);
        PopMessage.build("Gerar NFC-e Avulsa", 1, btNFCeAvulsa, true);
        PopMessage.build("Observação da venda", 1, btObservacao, true);
        PopMessage.build("Pausar / Recupar venda em andamento", 1, btPausarVenda, true);
        PopMessage.build("Devolver Condicional", 1, btDevolverCondicional, true);

        vendaRepository = new VendaRepository();
        repository = new ProdutoRepository();
        // A null CAIXA means no cash session is open; the label keeps its default text only when a
        // session exists.
        if (FormPrincipal.CAIXA == null) {
            txtEstadoCaixa.setText("CAIXA FECHADO");
        }
        // The header shows the open cash session id, or the word FECHADO without one, followed by
        // today's date formatted by DataUtil.
        jEditorPane1.setText("<html>\r\n"
                + "  <head>\r\n"
                + "\r\n"
                + "  </head>\r\n"
                + "  <body>\r\n"
                + "    <div align=\"center\" style=\"margin-top: 0;font-family:'Segoe UI';\">\r\n"
                + "  CAIXA [ " + (FormPrincipal.CAIXA != null ? FormPrincipal.CAIXA.getId() : "FECHADO") + " ]<br/>" + DataUtil.asString(LocalDate.now()) + " <br/>\r\n"
                + "    </div>\r\n"
                + "  </body>\r\n"
                + "</html>\r\n"
                + "");

        txtUsuarioLogado.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());

        tabs.put(TAB_PRODUTOS, jbProdutos);
        tabs.put(TAB_COMANDAS, jbComandas);

        // These casts hold only because initComponents installs a CardLayout on both panels;
        // changing either layout breaks every later show call.
        clTabs = (CardLayout) jpTabs.getLayout();
        clSidebarVenda = (CardLayout) jpSidebarCenter.getLayout();

        jsTabProdCategoria.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jScrollPaneListaProdutos.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jsTabProdutos.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jsTabComandas.getVerticalScrollBar().setUI(new SJScrollBarUI());

        jScrollPaneListaProdutos.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        jsTabProdutos.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        jsTabComandas.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        jsTabProdCategoria.getHorizontalScrollBar().setUI(new SJScrollBarUI());

        // Scrolls 16 pixels per wheel step or arrow click instead of the default of about one
        // pixel, so the card grids and the item list move at usable speed.
        jScrollPaneListaProdutos.getVerticalScrollBar().setUnitIncrement(16);
        jsTabProdutos.getVerticalScrollBar().setUnitIncrement(16);
        jsTabComandas.getVerticalScrollBar().setUnitIncrement(16);

        txtPesquisa.setPlaceholder("CÓDIGO");
        // Must run before any card is added, because SIDEBAR_WIDTH is still zero until this sets
        // it and the column calculations read it.
        setSidebarTamanho(30);
        setFocusTab(jbProdutos);
        clTabs.show(jpTabs, TAB_PRODUTOS);

        // Confirming the on-screen keyboard on the code field runs the same lookup as pressing
        // Enter; on the quantity field it just returns focus to the code field.
        SJTecladoVirtual.build(txtPesquisa, 1, btTecladoComanda, true, () -> {
            buscarProdutoDireto();
        });
        SJTecladoVirtual.build(txtQuantidade, 1, btTecladoQuantidade, true, () -> {
            focoPesquisar();
        });

        // Every shortcut below is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires
        // whichever child has focus; each KeyStroke maps to an action name and that name to an
        // Action.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane()
                .getActionMap()
                .put("ESCAPE", escapeAction);

        KeyStroke escapeKeyStrokeF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        Action escapeActionF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarVendasAndamento();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStrokeF1, "VK_F1");
        getRootPane()
                .getActionMap()
                .put("VK_F1", escapeActionF1);

        KeyStroke escapeKeyStrokeF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action escapeActionF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // For users in the scale-operator group F2 does nothing at all, matching the
                // disabled close-sale button set by verificaBalanceiro.
                if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaPdvBalanceiro()) {
                    informarPagamento();
                }
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStrokeF2, "VK_F2");
        getRootPane()
                .getActionMap()
                .put("VK_F2", escapeActionF2);

        KeyStroke escapeKeyStrokeF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action escapeActionF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike F2, F4 tells scale operators they lack permission instead of ignoring the
                // key.
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaPdvBalanceiro()) {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                } else {
                    buscarClienteDaVenda();
                }
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStrokeF4, "VK_F4");
        getRootPane()
                .getActionMap()
                .put("VK_F4", escapeActionF4);

        KeyStroke escapeKeyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action escapeActionF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStrokeF5, "VK_F5");
        getRootPane()
                .getActionMap()
                .put("VK_F5", escapeActionF5);

        KeyStroke escapeKeyStrokeF10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action escapeActionF10 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                salvarVendaComanda();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStrokeF10, "VK_F10");
        getRootPane()
                .getActionMap()
                .put("VK_F10", escapeActionF10);

        KeyStroke escapeKeyStrokeF12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        Action escapeActionF12 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarCaixa();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStrokeF12, "VK_F12");
        getRootPane()
                .getActionMap()
                .put("VK_F12", escapeActionF12);

        // Both the main-row 6 and the numeric-keypad 6 with Ctrl open the same contact
        // registration, since the two keys send different key codes.
        KeyStroke controlKeyStroke6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, InputEvent.CTRL_MASK);
        Action controlAction6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cadastrarContatoZapi();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(controlKeyStroke6, "VK_6");
        getRootPane()
                .getActionMap()
                .put("VK_6", controlAction6);

        KeyStroke controlKeyStrokeNumpad6 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, InputEvent.CTRL_MASK);
        Action controlActionNumpad6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cadastrarContatoZapi();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(controlKeyStrokeNumpad6, "VK_NUMPAD6");
        getRootPane()
                .getActionMap()
                .put("VK_NUMPAD6", controlActionNumpad6);

        KeyStroke controlKeyStrokeD = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK);
        Action controlActionD = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+D opens the sale-return search dialog without touching the sale in
                // progress.
                janela = FormVendaDevolucaoPesquisarVenda.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(controlKeyStrokeD, "VK_D");
        getRootPane()
                .getActionMap()
                .put("VK_D", controlActionD);

        // The Pause key calls pausarVenda directly, while the on-screen pause button asks for
        // confirmation first.
        KeyStroke KeyStroke_PAUSE
                = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0, false);
        Action Action_PAUSE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pausarVenda();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke_PAUSE, "VK_PAUSE");
        getRootPane()
                .getActionMap()
                .put("VK_PAUSE", Action_PAUSE);

        // Category buttons are loaded synchronously during construction; verificaBalanceiro then
        // disables buttons for scale operators before the user can click them.
        exibirCategorias();
        verificaBalanceiro();

        // limparFormulario puts the sidebar into its empty state and replaces the placeholder
        // total text; focoPanelPadrao then picks the slideshow or the product grid.
        limparFormulario();
        focoPanelPadrao();

        // Queued to run on the event thread after the constructor returns, so logo loading, the
        // first favorites listing and focus happen once the dialog has been built.
        SwingUtilities.invokeLater(() -> {
            validaLogoRevenda();
            focoPesquisar();
            NotifyManager.sucesso(getInstancia(), "Listando produtos");
            listarProdutosPadrao();
            verificaLogoMarcaPersonalizada();
        });

        // The slideshow thread runs only when highlights are enabled, and as a daemon it never
        // keeps the application alive on its own.
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            Thread imagemDestaqueThread = new Thread(new ImagemDestaqueRunnable(), "ImagemDestaque thread");
            imagemDestaqueThread.setDaemon(true);
            imagemDestaqueThread.start();
        }
    }

    /**
     * Asks first; on yes, clears the singleton so the next getInstancia creates a fresh screen
     * instead of reusing this disposed one.
     */
    public void fecharJanela() {
        if (MensagemUtil.confirmacao("SAIR DA TELA DE VENDAS ?")) {
            formGourmet = null;
            janela = null;
            dispose();
        }
    }

    /**
     * Same reset as fecharJanela without the confirmation, for callers that have already decided
     * to close.
     */
    public void fecharJanelaDireto() {
        formGourmet = null;
        janela = null;
        dispose();
    }

    /**
     * Lazy singleton accessor. The listener is added on every call, not only when the instance is
     * created, so each call stacks another listener; any of them ends the whole application when a
     * window-close request reaches this dialog.
     */
    public static FormGourmet getInstancia() {
        if (formGourmet == null) {
            formGourmet = new FormGourmet();
        }
        formGourmet.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        return formGourmet;
    }

    /**
     * The percentage and the maximum window width are passed to SJCalcUtil.getValor and the
     * integer part of its result becomes both SIDEBAR_WIDTH and the preferred width; the current
     * height is kept.
     */
    private void setSidebarTamanho(int percentual) {
        Dimension d = jpSidebar.getSize();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle screenRect = ge.getMaximumWindowBounds();
        int width = screenRect.width;
        BigDecimal widthPercent = SJCalcUtil.getValor(new BigDecimal(percentual), new BigDecimal(width));
        SIDEBAR_WIDTH = widthPercent.intValue();
        jpSidebar.setPreferredSize(new Dimension(widthPercent.intValue(), d.height));
    }

    /**
     * Builds the widget tree: a BorderLayout root with the sidebar on the west and the tabbed
     * content in the center. The card names given here ("iniciar", "finalizar", "tabComandas",
     * "tabProdutos", "panelCarossel", "panelProdutos") are the strings the rest of the class
     * passes to CardLayout.show.
     */
    private void initComponents() {

        panelTituloPDV = new EPanelShadow();
        txtNomeEmpresa1 = new JLabel();
        jpMain = new JPanel();
        jpSidebar = new JPanel();
        jpSidebarNorth = new JPanel();
        panelLogoMarca = new JPanel();
        txtLogoRevenda = new JLabel();
        panelTotal = new JPanel();
        panelLancamentosComanda = new JPanel();
        jLabel13 = new JLabel();
        jPanel17 = new JPanel();
        jPanel18 = new JPanel();
        txtComanda = new SJButtonFlat();
        btPausarVenda = new SJButtonFlat();
        jpSidebarCenter = new JPanel();
        jpIniciarVenda = new JPanel();
        jPanel11 = new JPanel();
        txtUsuarioLogado = new JLabel();
        jScrollPane2 = new JScrollPane();
        jEditorPane1 = new JEditorPane();
        txtEstadoCaixa = new JLabel();
        jLabel10 = new JLabel();
        jPanel6 = new JPanel();
        txtLogoMarca = new JLabel();
        jpFinalizarVenda = new JPanel();
        jScrollPaneListaProdutos = new JScrollPane();
        jpListaProdutos = new JPanel();
        jpFinalizarSouth = new JPanel();
        btGravar = new SJButtonFlat();
        jPanel13 = new JPanel();
        jPanel12 = new JPanel();
        sJButton30 = new SJButtonFlat();
        btTecladoQuantidade = new SJButtonFlat();
        jPanel19 = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtQuantidade = new SJTextFieldPlaceholder();
        sJButton29 = new SJButtonFlat();
        panelBotoesFinaliza = new JPanel();
        btFechar = new SJButtonFlat();
        btLimparFormulario = new SJButtonFlat();
        btProduto = new SJButtonFlat();
        btVendasAndamento = new SJButtonFlat();
        btObservacao = new SJButtonFlat();
        btTEF = new SJButtonFlat();
        jpContent = new JPanel();
        jPanel1 = new JPanel();
        jpTabs = new JPanel();
        jsTabComandas = new JScrollPane();
        jpTabComandas = new JPanel();
        panelCardProdutos = new JPanel();
        panelCategorias = new JPanel();
        jsTabProdCategoria = new JScrollPane();
        panelScrolCategoria = new SJPanelShadow();
        jsTabProdutos = new JScrollPane();
        panelProdutos = new JPanel();
        panelCarossel = new JPanel();
        panelImagemSlide = new ImageSlide();
        jpDashListaProdutos = new JPanel();
        panelRodapeProdutos = new JPanel();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        btVendaAvulsa = new SJButtonFlat();
        txtPesquisa = new SJTextFieldPlaceholder();
        btBuscarComanda = new SJButtonFlat();
        btTecladoComanda = new SJButtonFlat();
        panelPagamentos = new JPanel();
        btFecharVenda = new SJButtonFlat();
        jPanel2 = new JPanel();
        btSuprimento = new SJButtonFlat();
        btSangria = new SJButtonFlat();
        btGaveta = new SJButtonFlat();
        btBalanca = new SJButtonFlat();
        btCaixa = new SJButtonFlat();
        jPanel4 = new JPanel();
        panelOperacoes = new JPanel();
        panelTotal1 = new JPanel();
        jLabel9 = new JLabel();
        jPanel14 = new JPanel();
        jPanel15 = new JPanel();
        txtValorTotal = new JLabel();
        panelCliente = new JPanel();
        panelNomeCliente = new EPanelShadow();
        txtNomeCliente = new JLabel();
        jPanel10 = new JPanel();
        btNFCeAvulsa = new SJButtonFlat();
        btCliente = new SJButtonFlat();
        btIdentificarCliente = new SJButtonFlat();
        btRemoverCliente = new SJButtonFlat();
        btDevolverCondicional = new SJButtonFlat();
        jpTabHeader = new JPanel();
        jbProdutos = new JButton();
        jbComandas = new JButton();

        panelTituloPDV.setBackground(new Color(204, 204, 204));
        panelTituloPDV.setForeground(new Color(204, 204, 204));
        panelTituloPDV.setMaximumSize(new Dimension(367, 78));
        panelTituloPDV.setMinimumSize(new Dimension(367, 78));
        panelTituloPDV.setPreferredSize(new Dimension(367, 78));
        panelTituloPDV.setLayout(new BorderLayout());

        txtNomeEmpresa1.setFont(new Font("Arial Rounded MT Bold", 1, 18));
        txtNomeEmpresa1.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeEmpresa1.setText("PDV GALRINIA");
        panelTituloPDV.add(txtNomeEmpresa1, BorderLayout.CENTER);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Delivery");
        setMinimumSize(new Dimension(1024, 748));
        setUndecorated(true);
        setPreferredSize(new Dimension(1024, 748));

        jpMain.setBackground(new Color(204, 204, 204));
        jpMain.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jpMain.setLayout(new BorderLayout());

        jpSidebar.setBackground(new Color(255, 255, 255));
        jpSidebar.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 5, new Color(204, 204, 204)));
        jpSidebar.setMinimumSize(new Dimension(350, 350));
        jpSidebar.setPreferredSize(new Dimension(350, 350));
        jpSidebar.setLayout(new BorderLayout());

        jpSidebarNorth.setBackground(new Color(255, 255, 255));
        jpSidebarNorth.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(204, 204, 204)));
        jpSidebarNorth.setPreferredSize(new Dimension(195, 135));
        jpSidebarNorth.setLayout(new BorderLayout());

        panelLogoMarca.setOpaque(false);
        panelLogoMarca.setPreferredSize(new Dimension(195, 60));
        panelLogoMarca.setLayout(new BorderLayout());

        txtLogoRevenda.setHorizontalAlignment(SwingConstants.CENTER);
        txtLogoRevenda.setIcon(new ImageIcon(getClass().getResource("/resources/images/logo_gourmet.png"))); // NOI18N
        panelLogoMarca.add(txtLogoRevenda, BorderLayout.CENTER);

        jpSidebarNorth.add(panelLogoMarca, BorderLayout.NORTH);

        panelTotal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTotal.setOpaque(false);
        panelTotal.setPreferredSize(new Dimension(170, 180));
        // One row with as many columns as needed, so the panel holds either the tab-number box or
        // the title panel that replaces it.
        panelTotal.setLayout(new GridLayout(1, 2));

        panelLancamentosComanda.setBorder(BorderFactory.createLineBorder(new Color(43, 131, 201)));
        panelLancamentosComanda.setOpaque(false);
        panelLancamentosComanda.setPreferredSize(new Dimension(160, 150));
        panelLancamentosComanda.setLayout(new BorderLayout());

        jLabel13.setBackground(new Color(43, 131, 201));
        jLabel13.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("COMANDA / MESA");
        jLabel13.setOpaque(true);
        panelLancamentosComanda.add(jLabel13, BorderLayout.NORTH);

        jPanel17.setBackground(new Color(255, 255, 255));
        jPanel17.setOpaque(false);
        jPanel17.setLayout(new BorderLayout());

        jPanel18.setBackground(new Color(244, 244, 244));
        jPanel18.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jPanel18.setOpaque(false);
        jPanel18.setPreferredSize(new Dimension(42, 100));
        jPanel18.setLayout(new BorderLayout(5, 0));

        txtComanda.setForeground(new Color(0, 0, 0));
        // Placeholder text only; limparFormulario sets "LIVRE" during construction and later code
        // writes the tab number or a status word.
        txtComanda.setText("1");
        txtComanda.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtComanda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtComandaActionPerformed(evt);
            }
        });
        jPanel18.add(txtComanda, BorderLayout.CENTER);

        btPausarVenda.setBackground(new Color(43, 131, 201));
        btPausarVenda.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btPausarVenda.setForeground(new Color(255, 255, 255));
        btPausarVenda.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_pause_button_36px_1.png"))); // NOI18N
        btPausarVenda.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btPausarVenda.setPreferredSize(new Dimension(60, 60));
        btPausarVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPausarVendaActionPerformed(evt);
            }
        });
        jPanel18.add(btPausarVenda, BorderLayout.EAST);

        jPanel17.add(jPanel18, BorderLayout.CENTER);

        panelLancamentosComanda.add(jPanel17, BorderLayout.CENTER);

        panelTotal.add(panelLancamentosComanda);

        jpSidebarNorth.add(panelTotal, BorderLayout.CENTER);

        jpSidebar.add(jpSidebarNorth, BorderLayout.NORTH);

        jpSidebarCenter.setBackground(new Color(255, 255, 255));
        // Holds the "iniciar" card shown with no items and the "finalizar" card with the item
        // list; clSidebarVenda switches between them.
        jpSidebarCenter.setLayout(new CardLayout());

        jpIniciarVenda.setBackground(new Color(255, 255, 255));
        jpIniciarVenda.setLayout(new BorderLayout());

        jPanel11.setBackground(new Color(255, 255, 255));

        txtUsuarioLogado.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtUsuarioLogado.setForeground(new Color(43, 131, 201));
        txtUsuarioLogado.setHorizontalAlignment(SwingConstants.CENTER);
        txtUsuarioLogado.setText("SUPORTE");

        jScrollPane2.setBorder(null);

        jEditorPane1.setEditable(false);
        jEditorPane1.setBorder(null);
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setFont(new Font("Segoe UI Semibold", 0, 14));
        // Design-time placeholder; the constructor replaces it with the cash session and current
        // date.
        jEditorPane1.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n    <div align=\"center\" style=\"margin-top: 0;font-family:'Segoe UI';\">\r\n      terminal01.example<br/>03/08/2021 - Turno 1<br/>SUPORTE\r\n    </div>\r\n  </body>\r\n</html>\r\n");
        jScrollPane2.setViewportView(jEditorPane1);

        txtEstadoCaixa.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtEstadoCaixa.setHorizontalAlignment(SwingConstants.CENTER);
        txtEstadoCaixa.setText("Caixa Livre");
        txtEstadoCaixa.setVerticalAlignment(SwingConstants.BOTTOM);

        jLabel10.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("Usuário logado");

        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setLayout(new BorderLayout());

        txtLogoMarca.setHorizontalAlignment(SwingConstants.CENTER);
        txtLogoMarca.setMaximumSize(new Dimension(250, 250));
        txtLogoMarca.setMinimumSize(new Dimension(250, 250));
        txtLogoMarca.setPreferredSize(new Dimension(250, 250));
        jPanel6.add(txtLogoMarca, BorderLayout.CENTER);

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtEstadoCaixa, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtUsuarioLogado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtEstadoCaixa, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jLabel10)
                .addGap(0, 0, 0)
                .addComponent(txtUsuarioLogado)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpIniciarVenda.add(jPanel11, BorderLayout.CENTER);

        jpSidebarCenter.add(jpIniciarVenda, "iniciar");

        jpFinalizarVenda.setLayout(new BorderLayout());

        jScrollPaneListaProdutos.setBackground(new Color(255, 255, 255));
        jScrollPaneListaProdutos.setBorder(null);
        jScrollPaneListaProdutos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jpListaProdutos.setBackground(new Color(255, 255, 255));
        // GridBagLayout with one column; each item card is added at gridy equal to the current
        // child count, so cards stack top to bottom in launch order.
        jpListaProdutos.setLayout(new GridBagLayout());
        jScrollPaneListaProdutos.setViewportView(jpListaProdutos);

        jpFinalizarVenda.add(jScrollPaneListaProdutos, BorderLayout.CENTER);

        jpFinalizarSouth.setBackground(new Color(255, 255, 255));
        jpFinalizarSouth.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpFinalizarSouth.setPreferredSize(new Dimension(195, 75));
        jpFinalizarSouth.setLayout(new BorderLayout());

        btGravar.setBackground(new Color(44, 58, 71));
        btGravar.setForeground(new Color(255, 255, 255));
        btGravar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_database_view_36px.png"))); // NOI18N
        btGravar.setText("SALVAR");
        btGravar.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btGravar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btGravar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGravar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGravarActionPerformed(evt);
            }
        });
        jpFinalizarSouth.add(btGravar, BorderLayout.CENTER);

        jpFinalizarVenda.add(jpFinalizarSouth, BorderLayout.SOUTH);

        jpSidebarCenter.add(jpFinalizarVenda, "finalizar");

        jpSidebar.add(jpSidebarCenter, BorderLayout.CENTER);

        jPanel13.setOpaque(false);
        jPanel13.setLayout(new BorderLayout());

        jPanel12.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel12.setOpaque(false);
        jPanel12.setLayout(new BorderLayout(2, 2));

        sJButton30.setBackground(new Color(24, 44, 97));
        sJButton30.setForeground(new Color(255, 255, 255));
        sJButton30.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_minus_sign_36px.png"))); // NOI18N
        sJButton30.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        sJButton30.setHorizontalTextPosition(SwingConstants.RIGHT);
        sJButton30.setPreferredSize(new Dimension(60, 60));
        sJButton30.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sJButton30ActionPerformed(evt);
            }
        });
        jPanel12.add(sJButton30, BorderLayout.WEST);

        btTecladoQuantidade.setBorder(null);
        btTecladoQuantidade.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoQuantidade.setMaximumSize(new Dimension(52, 52));
        btTecladoQuantidade.setMinimumSize(new Dimension(52, 52));
        btTecladoQuantidade.setPreferredSize(new Dimension(52, 52));
        btTecladoQuantidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoQuantidadeActionPerformed(evt);
            }
        });
        jPanel12.add(btTecladoQuantidade, BorderLayout.EAST);

        jPanel19.setOpaque(false);
        jPanel19.setLayout(new BorderLayout(2, 0));

        panelQuantidadeLancada1.setBackground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        txtQuantidade.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtQuantidade.setHorizontalAlignment(SwingConstants.CENTER);
        // Quantity uses a comma decimal separator; diminuirQuantidade and aumentarQuantidade parse
        // and format it with the same two-decimal convention.
        txtQuantidade.setText("1,00");
        txtQuantidade.setAlignmentX(0.6F);
        txtQuantidade.setDisabledTextColor(new Color(190, 190, 190));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtQuantidade.setMargin(new Insets(5, 10, 5, 5));
        txtQuantidade.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                txtQuantidadeMouseWheelMoved(evt);
            }
        });
        txtQuantidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtQuantidadeActionPerformed(evt);
            }
        });
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }

            public void keyTyped(KeyEvent evt) {
                txtQuantidadeKeyTyped(evt);
            }
        });
        panelQuantidadeLancada1.add(txtQuantidade, BorderLayout.CENTER);

        jPanel19.add(panelQuantidadeLancada1, BorderLayout.CENTER);

        sJButton29.setBackground(new Color(24, 44, 97));
        sJButton29.setForeground(new Color(255, 255, 255));
        sJButton29.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px_1.png"))); // NOI18N
        sJButton29.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        sJButton29.setHorizontalTextPosition(SwingConstants.RIGHT);
        sJButton29.setPreferredSize(new Dimension(60, 60));
        sJButton29.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sJButton29ActionPerformed(evt);
            }
        });
        jPanel19.add(sJButton29, BorderLayout.EAST);

        jPanel12.add(jPanel19, BorderLayout.CENTER);

        jPanel13.add(jPanel12, BorderLayout.CENTER);

        panelBotoesFinaliza.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelBotoesFinaliza.setOpaque(false);
        // Zero columns with one row means the column count follows the number of children, which
        // is what lets the constructor drop the TEF button cleanly.
        panelBotoesFinaliza.setLayout(new GridLayout(1, 0, 4, 0));

        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btFechar);

        btLimparFormulario.setBackground(new Color(252, 92, 101));
        btLimparFormulario.setForeground(new Color(255, 255, 255));
        btLimparFormulario.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_broom_36px.png"))); // NOI18N
        btLimparFormulario.setToolTipText("Abandonar operação"); // NOI18N
        btLimparFormulario.setFont(new Font("Segoe UI", 1, 12)); // NOI18N
        btLimparFormulario.setHorizontalTextPosition(SwingConstants.LEFT);
        btLimparFormulario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparFormularioActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btLimparFormulario);

        btProduto.setBackground(new Color(43, 131, 201));
        btProduto.setForeground(new Color(255, 255, 255));
        btProduto.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_food_36px.png"))); // NOI18N
        btProduto.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btProduto.setHorizontalTextPosition(SwingConstants.RIGHT);
        btProduto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProdutoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btProduto);

        btVendasAndamento.setBackground(new Color(43, 131, 201));
        btVendasAndamento.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btVendasAndamento.setForeground(new Color(255, 255, 255));
        btVendasAndamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_motorcycle_delivery_single_box_36px.png"))); // NOI18N
        btVendasAndamento.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btVendasAndamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVendasAndamentoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btVendasAndamento);

        btObservacao.setBackground(new Color(43, 131, 201));
        btObservacao.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btObservacao.setForeground(new Color(255, 255, 255));
        btObservacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_note_36px.png"))); // NOI18N
        btObservacao.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btObservacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btObservacaoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btObservacao);

        btTEF.setBackground(new Color(43, 131, 201));
        btTEF.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btTEF.setForeground(new Color(255, 255, 255));
        btTEF.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_visa_36px_1.png"))); // NOI18N
        btTEF.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btTEF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTEFActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btTEF);

        jPanel13.add(panelBotoesFinaliza, BorderLayout.SOUTH);

        jpSidebar.add(jPanel13, BorderLayout.SOUTH);

        jpMain.add(jpSidebar, BorderLayout.WEST);

        jpContent.setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        jpTabs.setBackground(new Color(255, 255, 255));
        jpTabs.setLayout(new CardLayout());

        jsTabComandas.setBorder(null);
        jsTabComandas.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jpTabComandas.setBackground(new Color(255, 255, 255));
        jpTabComandas.setLayout(new GridBagLayout());
        jsTabComandas.setViewportView(jpTabComandas);

        // The tabs card comes first, but the constructor explicitly shows TAB_PRODUTOS, so this
        // order does not decide the start page.
        jpTabs.add(jsTabComandas, "tabComandas");

        panelCardProdutos.setBackground(new Color(255, 255, 255));
        panelCardProdutos.setLayout(new BorderLayout());

        panelCategorias.setBackground(new Color(255, 255, 255));
        panelCategorias.setOpaque(false);
        panelCategorias.setPreferredSize(new Dimension(105, 95));
        panelCategorias.setLayout(new BorderLayout());

        jsTabProdCategoria.setBorder(null);
        jsTabProdCategoria.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jsTabProdCategoria.setOpaque(false);

        panelScrolCategoria.setBackground(new Color(255, 255, 255));
        panelScrolCategoria.setLayout(new FlowLayout());
        jsTabProdCategoria.setViewportView(panelScrolCategoria);

        panelCategorias.add(jsTabProdCategoria, BorderLayout.CENTER);

        panelCardProdutos.add(panelCategorias, BorderLayout.NORTH);

        jsTabProdutos.setBorder(null);

        panelProdutos.setOpaque(false);
        // Switches between the highlight slideshow and the product card grid; exibirCard is the
        // only code that changes the visible card.
        panelProdutos.setLayout(new CardLayout());

        panelCarossel.setBackground(new Color(255, 255, 255));
        panelCarossel.setLayout(new BorderLayout());
        panelCarossel.add(panelImagemSlide, BorderLayout.CENTER);

        panelProdutos.add(panelCarossel, "panelCarossel");

        jpDashListaProdutos.setBackground(new Color(255, 255, 255));
        jpDashListaProdutos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jpDashListaProdutos.setLayout(new GridBagLayout());
        panelProdutos.add(jpDashListaProdutos, "panelProdutos");

        jsTabProdutos.setViewportView(panelProdutos);

        panelCardProdutos.add(jsTabProdutos, BorderLayout.CENTER);

        panelRodapeProdutos.setBackground(new Color(255, 255, 255));
        panelRodapeProdutos.setBorder(BorderFactory.createMatteBorder(5, 0, 0, 0, new Color(204, 204, 204)));
        panelRodapeProdutos.setPreferredSize(new Dimension(600, 175));
        panelRodapeProdutos.setLayout(new GridLayout(1, 0));

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel3.setPreferredSize(new Dimension(500, 157));
        jPanel3.setLayout(new BorderLayout());

        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        jPanel8.setPreferredSize(new Dimension(511, 60));
        jPanel8.setLayout(new BorderLayout());

        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(204, 204, 204), 2, true), BorderFactory.createEmptyBorder(0, 2, 0, 0)));
        // Axis 2 is BoxLayout.LINE_AXIS, laying the quick-sale button, code field, tab search and
        // keyboard buttons out left to right.
        jPanel9.setLayout(new BoxLayout(jPanel9, 2));

        btVendaAvulsa.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, new Color(204, 204, 204)));
        btVendaAvulsa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_average_36px_1.png"))); // NOI18N
        btVendaAvulsa.setMaximumSize(new Dimension(52, 52));
        btVendaAvulsa.setMinimumSize(new Dimension(52, 52));
        btVendaAvulsa.setPreferredSize(new Dimension(52, 52));
        btVendaAvulsa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVendaAvulsaActionPerformed(evt);
            }
        });
        jPanel9.add(btVendaAvulsa);

        txtPesquisa.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 5));
        txtPesquisa.setAlignmentX(0.6F);
        txtPesquisa.setDisabledTextColor(new Color(190, 190, 190));
        txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtPesquisa.setMargin(new Insets(5, 10, 5, 5));
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel9.add(txtPesquisa);

        btBuscarComanda.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btBuscarComanda.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_cheque_20px_1.png"))); // NOI18N
        btBuscarComanda.setMaximumSize(new Dimension(52, 52));
        btBuscarComanda.setMinimumSize(new Dimension(52, 52));
        btBuscarComanda.setPreferredSize(new Dimension(52, 52));
        btBuscarComanda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarComandaActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscarComanda);

        btTecladoComanda.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoComanda.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoComanda.setMaximumSize(new Dimension(52, 52));
        btTecladoComanda.setMinimumSize(new Dimension(52, 52));
        btTecladoComanda.setPreferredSize(new Dimension(52, 52));
        btTecladoComanda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoComandaActionPerformed(evt);
            }
        });
        jPanel9.add(btTecladoComanda);

        jPanel8.add(jPanel9, BorderLayout.CENTER);

        jPanel3.add(jPanel8, BorderLayout.NORTH);

        panelPagamentos.setBackground(new Color(255, 255, 255));
        panelPagamentos.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        // With a nonzero row count GridLayout ignores the column argument: two rows and two
        // children give one column, so the close-sale button sits above the cash buttons.
        panelPagamentos.setLayout(new GridLayout(2, 5, 5, 5));

        btFecharVenda.setBackground(new Color(24, 44, 97));
        btFecharVenda.setForeground(new Color(255, 255, 255));
        btFecharVenda.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btFecharVenda.setText("FECHAR VENDA");
        btFecharVenda.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btFecharVenda.setHorizontalTextPosition(SwingConstants.RIGHT);
        btFecharVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharVendaActionPerformed(evt);
            }
        });
        panelPagamentos.add(btFecharVenda);

        jPanel2.setOpaque(false);
        // With one row set, the three-column argument is ignored and the five cash buttons each
        // get a column.
        jPanel2.setLayout(new GridLayout(1, 3, 3, 2));

        btSuprimento.setBackground(new Color(43, 131, 201));
        btSuprimento.setForeground(new Color(255, 255, 255));
        btSuprimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_initiate_money_transfer_36px.png"))); // NOI18N
        btSuprimento.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btSuprimento.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSuprimento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btSuprimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSuprimentoActionPerformed(evt);
            }
        });
        jPanel2.add(btSuprimento);

        btSangria.setBackground(new Color(43, 131, 201));
        btSangria.setForeground(new Color(255, 255, 255));
        btSangria.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_request_money_36px.png"))); // NOI18N
        btSangria.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btSangria.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSangria.setVerticalTextPosition(SwingConstants.BOTTOM);
        btSangria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSangriaActionPerformed(evt);
            }
        });
        jPanel2.add(btSangria);

        btGaveta.setBackground(new Color(43, 131, 201));
        btGaveta.setForeground(new Color(255, 255, 255));
        btGaveta.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_bureau_36px.png"))); // NOI18N
        btGaveta.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btGaveta.setHorizontalTextPosition(SwingConstants.RIGHT);
        btGaveta.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGaveta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGavetaActionPerformed(evt);
            }
        });
        jPanel2.add(btGaveta);

        btBalanca.setBackground(new Color(43, 131, 201));
        btBalanca.setForeground(new Color(255, 255, 255));
        btBalanca.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_kitchen_scales_36px.png"))); // NOI18N
        btBalanca.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btBalanca.setHorizontalTextPosition(SwingConstants.RIGHT);
        btBalanca.setVerticalTextPosition(SwingConstants.BOTTOM);
        btBalanca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBalancaActionPerformed(evt);
            }
        });
        jPanel2.add(btBalanca);

        btCaixa.setBackground(new Color(43, 131, 201));
        btCaixa.setForeground(new Color(255, 255, 255));
        btCaixa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_cash_register_euro_36px.png"))); // NOI18N
        btCaixa.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btCaixa.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCaixa.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCaixaActionPerformed(evt);
            }
        });
        jPanel2.add(btCaixa);

        panelPagamentos.add(jPanel2);

        jPanel3.add(panelPagamentos, BorderLayout.CENTER);

        panelRodapeProdutos.add(jPanel3);

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel4.setPreferredSize(new Dimension(500, 195));
        // Two rows: the sale total panel on top and the customer panel below.
        jPanel4.setLayout(new GridLayout(2, 0, 0, 2));

        panelOperacoes.setBackground(new Color(255, 255, 255));
        panelOperacoes.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        panelOperacoes.setPreferredSize(new Dimension(300, 195));
        panelOperacoes.setLayout(new GridLayout(1, 1, 5, 5));

        panelTotal1.setBorder(BorderFactory.createLineBorder(new Color(43, 131, 201)));
        panelTotal1.setOpaque(false);
        panelTotal1.setLayout(new BorderLayout());

        jLabel9.setBackground(new Color(43, 131, 201));
        jLabel9.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("VALOR TOTAL DA VENDA");
        jLabel9.setOpaque(true);
        jLabel9.setPreferredSize(new Dimension(116, 25));
        panelTotal1.add(jLabel9, BorderLayout.NORTH);

        jPanel14.setOpaque(false);
        jPanel14.setLayout(new BorderLayout());

        jPanel15.setBackground(new Color(255, 255, 255));
        jPanel15.setLayout(new BorderLayout());

        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtValorTotal.setForeground(new Color(43, 131, 201));
        txtValorTotal.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only; limparFormulario replaces it before the screen is first seen.
        txtValorTotal.setText("TROCO R$ 1000,00");
        jPanel15.add(txtValorTotal, BorderLayout.CENTER);

        jPanel14.add(jPanel15, BorderLayout.CENTER);

        panelTotal1.add(jPanel14, BorderLayout.CENTER);

        panelOperacoes.add(panelTotal1);

        jPanel4.add(panelOperacoes);

        panelCliente.setBackground(new Color(255, 255, 255));
        panelCliente.setMinimumSize(new Dimension(250, 106));
        panelCliente.setPreferredSize(new Dimension(175, 175));
        panelCliente.setLayout(new GridLayout(2, 1, 2, 2));

        panelNomeCliente.setBackground(new Color(255, 255, 255));
        panelNomeCliente.setForeground(new Color(204, 204, 204));
        panelNomeCliente.setShadowColor(new Color(43, 131, 201));
        panelNomeCliente.setLayout(new BorderLayout());

        txtNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtNomeCliente.setForeground(new Color(43, 131, 201));
        txtNomeCliente.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeCliente.setText("<html>CONSUMIDOR</html>");
        panelNomeCliente.add(txtNomeCliente, BorderLayout.CENTER);

        panelCliente.add(panelNomeCliente);

        jPanel10.setOpaque(false);
        // One row is set, so the five customer buttons get five columns despite the column
        // argument of 3.
        jPanel10.setLayout(new GridLayout(1, 3, 5, 0));

        btNFCeAvulsa.setBackground(new Color(43, 131, 201));
        btNFCeAvulsa.setForeground(new Color(255, 255, 255));
        btNFCeAvulsa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_overview_36px.png"))); // NOI18N
        btNFCeAvulsa.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btNFCeAvulsa.setHorizontalTextPosition(SwingConstants.CENTER);
        btNFCeAvulsa.setVerticalTextPosition(SwingConstants.BOTTOM);
        btNFCeAvulsa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNFCeAvulsaActionPerformed(evt);
            }
        });
        jPanel10.add(btNFCeAvulsa);

        btCliente.setBackground(new Color(51, 51, 51));
        btCliente.setForeground(new Color(255, 255, 255));
        btCliente.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_Customer_36px_1.png"))); // NOI18N
        btCliente.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btCliente);

        btIdentificarCliente.setBackground(new Color(43, 131, 201));
        btIdentificarCliente.setForeground(new Color(255, 255, 255));
        btIdentificarCliente.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_squared_menu_36px.png"))); // NOI18N
        btIdentificarCliente.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btIdentificarCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btIdentificarCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btIdentificarCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btIdentificarClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btIdentificarCliente);

        btRemoverCliente.setBackground(new Color(252, 92, 101));
        btRemoverCliente.setForeground(new Color(255, 255, 255));
        btRemoverCliente.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png"))); // NOI18N
        btRemoverCliente.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btRemoverCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btRemoverCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRemoverCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRemoverClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btRemoverCliente);

        btDevolverCondicional.setBackground(new Color(43, 131, 201));
        btDevolverCondicional.setForeground(new Color(255, 255, 255));
        btDevolverCondicional.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_align_text_bottom_36px.png"))); // NOI18N
        btDevolverCondicional.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btDevolverCondicional.setHorizontalTextPosition(SwingConstants.CENTER);
        btDevolverCondicional.setVerticalTextPosition(SwingConstants.BOTTOM);
        btDevolverCondicional.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDevolverCondicionalActionPerformed(evt);
            }
        });
        jPanel10.add(btDevolverCondicional);

        panelCliente.add(jPanel10);

        jPanel4.add(panelCliente);

        panelRodapeProdutos.add(jPanel4);

        panelCardProdutos.add(panelRodapeProdutos, BorderLayout.SOUTH);

        jpTabs.add(panelCardProdutos, "tabProdutos");

        jPanel1.add(jpTabs, BorderLayout.CENTER);

        jpTabHeader.setPreferredSize(new Dimension(700, 55));
        jpTabHeader.setLayout(new GridLayout(1, 0));

        jbProdutos.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jbProdutos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_product_48px_1.png"))); // NOI18N
        jbProdutos.setText("Lançamentos");
        jbProdutos.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, new Color(0, 139, 199)));
        jbProdutos.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbProdutos.setFocusPainted(false);
        jbProdutos.setFocusable(false);
        // The button name doubles as its key in the tabs map; setFocusTab depends on it matching
        // TAB_PRODUTOS.
        jbProdutos.setName("tabProdutos"); // NOI18N
        jbProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbProdutosActionPerformed(evt);
            }
        });
        jbProdutos.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jbProdutosKeyPressed(evt);
            }
        });
        jpTabHeader.add(jbProdutos);

        jbComandas.setBackground(new Color(242, 242, 242));
        jbComandas.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jbComandas.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_matt_paper_48px.png"))); // NOI18N
        jbComandas.setText("Comandas / Mesas");
        jbComandas.setBorder(BorderFactory.createMatteBorder(2, 1, 1, 1, new Color(204, 204, 204)));
        jbComandas.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbComandas.setFocusPainted(false);
        jbComandas.setFocusable(false);
        // Must match TAB_COMANDAS for the same reason as the products tab name.
        jbComandas.setName("tabComandas"); // NOI18N
        jbComandas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbComandasActionPerformed(evt);
            }
        });
        jpTabHeader.add(jbComandas);

        jPanel1.add(jpTabHeader, BorderLayout.PAGE_START);

        jpContent.add(jPanel1, BorderLayout.CENTER);

        jpMain.add(jpContent, BorderLayout.CENTER);

        getContentPane().add(jpMain, BorderLayout.CENTER);

        setBounds(0, 0, 1024, 748);
    }

    private void jbProdutosActionPerformed(ActionEvent evt) {
        setFocusTab((JButton) evt.getSource());
        clTabs.show(jpTabs, TAB_PRODUTOS);
        focoPesquisar();
    }

    private void jbComandasActionPerformed(ActionEvent evt) {
        // The tab list is reachable only with an empty item list, so loading an open tab never
        // mixes with unsaved items; the child count stands in for "sale has items".
        if (jpListaProdutos.getComponentCount() == 0) {
            listarComandas(evt);
        } else {
            MensagemUtil.mensagemGrande("EXISTEM PRODUTOS LANÇADOS, FAVOR FINALIZAR O LANÇAMENTO");
            focoPesquisar();
        }
    }

    private void jbProdutosKeyPressed(KeyEvent evt) {

    }

    private void btFecharVendaActionPerformed(ActionEvent evt) {
        informarPagamento();
    }

    private void btLimparFormularioActionPerformed(ActionEvent evt) {
        cancelarVenda();
    }

    private void btBuscarComandaActionPerformed(ActionEvent evt) {
        informarComanda();
    }

    private void btTecladoComandaActionPerformed(ActionEvent evt) {

    }

    private void txtPesquisaKeyPressed(KeyEvent evt) {
        // Key code 10 is VK_ENTER; Enter in the code field runs the same lookup as the on-screen
        // keyboard.
        if (evt.getKeyCode() == 10) {
            buscarProdutoDireto();
        }
    }

    private void btProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fecharJanela();
    }

    private void btClienteActionPerformed(ActionEvent evt) {
        buscarClienteDaVenda();
    }

    private void txtComandaActionPerformed(ActionEvent evt) {
        buscarComanda();
    }

    private void btGravarActionPerformed(ActionEvent evt) {
        salvarVendaComanda();
    }

    private void btIdentificarClienteActionPerformed(ActionEvent evt) {
        chamarIdentificadorDaVenda();
    }

    private void btVendaAvulsaActionPerformed(ActionEvent evt) {
        buscarProdutoAvulso();
    }

    private void btVendasAndamentoActionPerformed(ActionEvent evt) {
        chamarVendasAndamento();
    }

    private void btRemoverClienteActionPerformed(ActionEvent evt) {
        removerClienteDaVenda();
    }

    private void btSuprimentoActionPerformed(ActionEvent evt) {
        suprimento();
    }

    private void btSangriaActionPerformed(ActionEvent evt) {
        sangria();
    }

    private void btGavetaActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirGaveta();
    }

    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        // Enter in the quantity field moves focus to the code field so the next scan uses the
        // typed quantity.
        if (evt.getKeyCode() == 10) {
            focoPesquisar();
        }
    }

    private void btGravar4ActionPerformed(ActionEvent evt) {

    }

    private void sJButton29ActionPerformed(ActionEvent evt) {
        aumentarQuantidade();
    }

    private void sJButton30ActionPerformed(ActionEvent evt) {
        diminuirQuantidade();
    }

    private void txtQuantidadeFocusGained(FocusEvent evt) {

    }

    private void btTecladoQuantidadeActionPerformed(ActionEvent evt) {

    }

    private void txtQuantidadeKeyTyped(KeyEvent evt) {
        // keyTyped consumes any character that is not a digit or a comma, keeping the field
        // parseable by CampoUtil.DF2Extado.
        String caracteres = "0987654321,";
        if (!caracteres.contains(evt.getKeyChar() + "")) {
            evt.consume();
        }
    }

    private void txtQuantidadeMouseWheelMoved(MouseWheelEvent evt) {
        // Wheel rotation is negative when scrolling up, which raises the quantity; both branches
        // return focus to the quantity field because diminuirQuantidade moves it away.
        if (evt.getWheelRotation() < 0) {
            aumentarQuantidade();
            txtQuantidade.requestFocus();
        } else {
            diminuirQuantidade();
            txtQuantidade.requestFocus();
        }
    }

    private void btBalancaActionPerformed(ActionEvent evt) {
        testarBalanca();
    }

    private void btNFCeAvulsaActionPerformed(ActionEvent evt) {
        janela = FormNFCeAvulsa.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void btObservacaoActionPerformed(ActionEvent evt) {
        informarObservacao();
    }

    private void txtQuantidadeActionPerformed(ActionEvent evt) {

    }

    private void btCaixaActionPerformed(ActionEvent evt) {
        chamarCaixa();
    }

    private void btTEFActionPerformed(ActionEvent evt) {
        menuSiTEF();
    }

    private void btPausarVendaActionPerformed(ActionEvent evt) {
        // The pause button asks first, then the same pausarVenda handles both parking and
        // restoring a sale.
        if (MensagemUtil.confirmacao("Pausar / Recuperar venda ?")) {
            pausarVenda();
        }
    }

    private void btDevolverCondicionalActionPerformed(ActionEvent evt) {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        // Hands this screen to the return dialog so it can call devolverCondiciona back for each
        // returned product.
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Runs later on the event thread. Highlights the given tab with a top border and white
     * background, and gives every other tab from the map, matched by button name, the dimmed
     * border and grey background.
     */
    private void setFocusTab(JButton tab) {

        SwingUtilities.invokeLater(() -> {
            Color BG_FOCUSED = new Color(0, 139, 199);
            Color BG_UNFOCUSED = new Color(242, 242, 242);
            Color BORDER_UNFOCUSED = new Color(204, 204, 204);
            tab.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, BG_FOCUSED));
            tab.setBackground(Color.WHITE);

            tabs.entrySet().stream()
                    .filter((t) -> (!t.getKey().equals(tab.getName())))
                    .forEach((t) -> {
                        t.getValue().setBorder(BorderFactory.createMatteBorder(2, 1, 1, 1, BORDER_UNFOCUSED));
                        t.getValue().setBackground(BG_UNFOCUSED);
                    });
            revalidate();
            repaint();
        });

    }

    /**
     * The card's index is the grid's child count before adding, which also gives its GridBag cell
     * from the column count for SIDEBAR_WIDTH and a card width of 137. The card is named after the
     * product id, and clicking it sends the product to addProdutoSidebar. The grid scrolls back to
     * the top after each add.
     */
    public void addProdutoDashboard(Produto produto) {

        int listaProdutos = jpDashListaProdutos.getComponentCount();
        SJPanelCardProduto card = new SJPanelCardProduto();
        card.informarProduto(listaProdutos, produto);
        card.setName("" + produto.getId());
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(SIDEBAR_WIDTH, 137);
        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaProdutos, colunas);
        card.setAdicionar(() -> {
            addProdutoSidebar(card);
        });

        jpDashListaProdutos.add(card, c);
        jpDashListaProdutos.revalidate();
        jpDashListaProdutos.repaint();
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabProdutos.getVerticalScrollBar();
            vertical.setValue(0);
        });
        informarTotalVenda();
    }

    public void addProdutoSidebar(SJPanelCardProduto card) {
        // Delegates with the product kept on the card, so dashboard clicks take the same path as
        // typed codes.
        addProdutoSidebar(card.getProduto());
    }

    /**
     * Cancels an unfinished launch, then in a worker opens a sale if needed, reads the scale for
     * weighed products and appends a sidebar card. Cancellation arrives as a CancellationException
     * and is only printed; other errors are recorded through ErroERPUtil and shown as a
     * notification.
     */
    public void addProdutoSidebar(Produto produto) {

        if (workerProduto != null && !workerProduto.isDone()) {
            workerProduto.cancel(true);
        }
        workerProduto = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    if (vendaOperacao == null) {
                        // With tabs enabled and a user group that must give the tab first, a
                        // launch without an open sale is refused instead of creating a counter
                        // sale.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda()
                                && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaPdvBalanceiroComandaAntes()) {
                            tocaAudio.error();
                            MensagemUtil.mensagemGrande("Informe primeiro a comanda /  mesa!");
                            focoPesquisar();
                        } else {

                            // novaVenda runs limparFormulario, which resets the quantity to
                            // "1,00", so the typed quantity is saved and written back before the
                            // launch reads it.
                            String quantidade = txtQuantidade.getText();

                            novaVenda();

                            txtQuantidade.setText(quantidade);

                            confirmaLancamentoProdutoNaGrade();
                        }
                    } else {
                        confirmaLancamentoProdutoNaGrade();
                    }
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }

            private void confirmaLancamentoProdutoNaGrade() {
                // Only weighed products with an active scale take their quantity from the scale;
                // otherwise the typed quantity stands.
                if (produto.getProdutoPesavel()) {

                    if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {

                        BigDecimal pesoDoItem = CapturaPesoBalancaGourmet.capturarPesoPDV();

                        // A zero or negative reading is treated as a failed capture and aborts the
                        // launch, keeping the sidebar unchanged.
                        if (pesoDoItem.compareTo(BigDecimal.ZERO) <= 0) {

                            tocaAudio.error();
                            MensagemUtil.mensagemGrande("Houve um problema ao capturar o peso da balança");
                            focoPesquisar();
                        } else {
                            // The weight is written with three decimals so fractional kilos
                            // survive into the launch, replacing whatever quantity was typed.
                            txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));
                            confirmarLancamentoProduto();
                        }
                    } else {
                        confirmarLancamentoProduto();
                    }

                } else {
                    confirmarLancamentoProduto();
                }
            }

            private void confirmarLancamentoProduto() {
                clSidebarVenda.show(jpSidebarCenter, "finalizar");

                // Snapshot taken before the new card is added, so an empty list here means this is
                // the sale's first item.
                List<Component> listaAtual = Arrays.asList(jpListaProdutos.getComponents());

                // Mesa "0" marks a counter sale without a tab: the box reads "AGUARDANDO.." for
                // the first item and "VENDENDO" once items exist; sales with a tab keep their
                // number shown.
                if (listaAtual.isEmpty() == false && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                    txtComanda.setText("VENDENDO");
                } else if (listaAtual.isEmpty() && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                    txtComanda.setText("AGUARDANDO..");
                }

                // The cast assumes every child of jpListaProdutos is a sidebar product card, which
                // holds as long as only this class adds to the list.
                Optional<SJPanelSidebarCardProduto> isExiste = listaAtual.stream()
                        .map(c -> (SJPanelSidebarCardProduto) c)
                        .filter(c -> c.getName().equalsIgnoreCase("" + produto.getId()))
                        .findFirst();

                System.out.println("isExiste.isPresent() : " + isExiste.isPresent());

                // VendaBuscarProdutoGourmet.buscar produces the sale line for this product, and
                // the new card is built around it and named after the product id.
                VendaProduto vendaProduto = VendaBuscarProdutoGourmet.buscar(vendaOperacao, produto);
                SJPanelSidebarCardProduto cardSidebar = new SJPanelSidebarCardProduto(vendaProduto);
                cardSidebar.setName("" + produto.getId());
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                // gridy equal to the child count places the card in the next free row of the
                // single-column list.
                gbc.gridy = jpListaProdutos.getComponentCount();
                gbc.anchor = GridBagConstraints.NORTHWEST;
                gbc.insets = new Insets(0, 0, 0, 0);
                jpListaProdutos.add(cardSidebar, gbc);
                jpListaProdutos.revalidate();
                jpListaProdutos.repaint();
                // Deferred so the scroll runs after revalidate has grown the list, which keeps the
                // newest item in view.
                SwingUtilities.invokeLater(() -> {
                    JScrollBar vertical = jScrollPaneListaProdutos.getVerticalScrollBar();
                    vertical.setValue(vertical.getMaximum());
                });
                informarTotalVenda();
                tocaAudio.ok();
                focoPesquisar();
            }
        };
        workerProduto.execute();
    }

    /**
     * Draws a card for an item that is already part of the sale, without going through the launch
     * lookup; used to rebuild the list after loads, removals and restores.
     */
    public void redesenharProdutoLancado(VendaProduto item) {
        clSidebarVenda.show(jpSidebarCenter, "finalizar");

        List<Component> listaAtual = Arrays.asList(jpListaProdutos.getComponents());
        SJPanelSidebarCardProduto cardSidebar = new SJPanelSidebarCardProduto(item);
        cardSidebar.setName("" + item.getProduto().getId());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = jpListaProdutos.getComponentCount();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        jpListaProdutos.add(cardSidebar, gbc);
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jScrollPaneListaProdutos.getVerticalScrollBar();
            vertical.setValue(vertical.getMaximum());
        });
        informarTotalVenda();
    }

    /**
     * Decides what the code field means: blank gives an error, no sale with tabs enabled and
     * "first read is the tab" treats the text as a tab number, and every other case treats it as a
     * product code.
     */
    private void buscarProdutoDireto() {
        if (txtPesquisa.getText().trim().length() > 0) {
            if (vendaOperacao == null) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda()
                        && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                    buscarComandaDireto();
                } else {
                    lancarProdutoNaGrade();
                }
            } else {
                lancarProdutoNaGrade();
            }
        } else {
            tocaAudio.error();

            MensagemUtil.mensagemGrande("INFORME UM CÓDIGO OU NÚMERO DE COMANDA PARA BUSCAR");
            focoPesquisar();

        }
    }

    private void lancarProdutoNaGrade() {

        // RetornaProdutoPorCodigo resolves the trimmed code; a null result means no product and
        // leaves the text in place for correction.
        Produto produto = RetornaProdutoPorCodigo.retorna(txtPesquisa.getText().trim());

        if (produto != null) {
            addProdutoSidebar(produto);
            txtPesquisa.setText("");
            txtPesquisa.requestFocus();
            txtPesquisa.selectAll();
        } else {
            tocaAudio.error();
            MensagemUtil.mensagemGrande("Produto código " + txtPesquisa.getText() + " não localizado");
        }
    }

    /**
     * Clears the screen, then builds a sale whose totals come from a chain of three
     * TotalizaOperacao decorators (surcharge and discount, surcharge only, discount only), the
     * innermost given null, and opens it for the current cash session and user.
     */
    private void novaVenda() {
        limparFormulario();
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
        vendaOperacao = new Venda(totalizaOperacao);
        vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        informarTotalVenda();
    }

    /**
     * Shows items total minus discount plus surcharge. Example: items 50,00, discount 5,00 and
     * surcharge 2,00 display 47,00 through converteBigDecimal2StringMoedaReal. With no sale the
     * label keeps its last text.
     */
    public void informarTotalVenda() {
        if (vendaOperacao != null) {
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(
                    vendaOperacao.calculaTotal()
                            .subtract(vendaOperacao.getValorDesconto())
                            .add(vendaOperacao.getValorAcrescimento())));
        }
    }

    /**
     * Callback from the product search dialog. The quantity is written with three decimals before
     * addProdutoSidebar, so the launch uses the quantity picked in the dialog.
     */
    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
        if (produto != null) {
            txtQuantidade.setText(CampoUtil.converteBigDecimal3StringOriginal(quantidade));
            addProdutoSidebar(produto);
            focoPesquisar();
        } else {
            MensagemUtil.mensagemGrande("Produto código " + txtPesquisa.getText() + " não localizado");
        }
    }

    public void buscarProdutoPDV() {
        janela = FormPesquisaProduto.getInstancia();
        FormPesquisaProduto.getInstancia().informarJanela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Besides clearing the code field and focusing it, this refreshes the total, so every path
     * that ends here also updates the displayed value.
     */
    public void focoPesquisar() {
        informarTotalVenda();
        txtPesquisa.setText("");
        txtPesquisa.requestFocus();
        txtPesquisa.selectAll();
    }

    /**
     * Requires an open sale; buscarClienteDaVenda opens one before showing the customer search.
     * Name, description and the sale's customer data all come from the customer's
     * criarClienteVenda result.
     */
    @Override
    public void setarDadosDoCliente(Cliente cliente) {
        txtNomeCliente.setText(cliente.getNomeFantasia());
        ClienteVenda clienteVenda = new ClienteVenda();
        clienteVenda = cliente.criarClienteVenda();
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setDescricao(clienteVenda.getNome());
        vendaOperacao.setNomeCliente(clienteVenda.getNome());
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setCliente(cliente);
        focoPesquisar();
    }

    /**
     * Opens a sale first so the search dialog's callback, setarDadosDoCliente, always has a sale
     * to attach the customer to.
     */
    private void buscarClienteDaVenda() {
        if (vendaOperacao == null) {
            abreVenda();
        }
        janela = FormPesquisaCliente.getInstancia(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * The sale removes the item using the cash session id, then the whole list is cleared and
     * rebuilt from the sale's remaining items, so card order always follows the sale's item order.
     */
    public void removerItem(VendaProduto item) {
        vendaOperacao.removerProdutoDaVenda(item, FormPrincipal.CAIXA.getId());
        jpListaProdutos.removeAll();
        vendaOperacao.getVendaProdutoList().forEach((prod) -> {
            redesenharProdutoLancado(prod);
        });

        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        focoPesquisar();
    }

    /**
     * Builds the category strip in a fixed order: DESTAQUES first when highlights are enabled,
     * then FAVORITOS, then the categories from findAllPDV. Without highlights the product grid is
     * shown at once.
     */
    private void exibirCategorias() {

        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {

            //Adiciona categoria de destaques
            SJPanelCardCategoria botaoDestaques = new SJPanelCardCategoria();

            ProdutoCategoria catDestaques = new ProdutoCategoria();
            catDestaques.setDescricao("DESTAQUES");
            botaoDestaques.informarCategoria(catDestaques);

            botaoDestaques.setAdicionar(() -> {

                exibirCard("panelCarossel");
            });
            panelScrolCategoria.add(botaoDestaques);
        } else {

            exibirCard("panelProdutos");
        }

        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAllPDV();

        //Adiciona categoria padrão
        SJPanelCardCategoria botaoCatPadrao = new SJPanelCardCategoria();

        ProdutoCategoria catPadrao = new ProdutoCategoria();
        catPadrao.setDescricao("FAVORITOS");
        botaoCatPadrao.informarCategoria(catPadrao);

        botaoCatPadrao.setAdicionar(() -> {

            // The grid only needs to be brought back when the slideshow exists and may be covering
            // it.
            if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {

                exibirCard("panelProdutos");
            }

            listarProdutosPadrao();
        });
        panelScrolCategoria.add(botaoCatPadrao);

        categorias.forEach((cat) -> {

            SJPanelCardCategoria botao = new SJPanelCardCategoria();
            // Each category button forces the grid into view and lists that category's products.
            botao.setAdicionar(() -> {
                exibirCard("panelProdutos");
                listarProdutosPorCategoria(cat);
            });
            botao.informarCategoria(cat);
            panelScrolCategoria.add(botao);
        });
        panelScrolCategoria.revalidate();
    }

    /**
     * Switches only when the requested card is not already visible; any name other than the two
     * card names is ignored.
     */
    private void exibirCard(String nomeDoCard) {

        CardLayout cl = (CardLayout) panelProdutos.getLayout();

        if (nomeDoCard.equalsIgnoreCase("panelCarossel") && !panelCarossel.isVisible()) {
            cl.show(panelProdutos, nomeDoCard);
        } else if (nomeDoCard.equalsIgnoreCase("panelProdutos") && !jpDashListaProdutos.isVisible()) {
            cl.show(panelProdutos, nomeDoCard);
        }
    }

    /**
     * Uses the same worker field as listarProdutosPadrao, so choosing a category cancels an
     * unfinished favorites load and the reverse. The grid is emptied first; on cancellation the
     * cards added so far remain.
     */
    public void listarProdutosPorCategoria(ProdutoCategoria categoria) {

        if (workerCategoria != null && !workerCategoria.isDone()) {
            workerCategoria.cancel(true);
        }
        workerCategoria = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                jpDashListaProdutos.removeAll();
                try {
                    ProdutoRepository produtoRepository = new ProdutoRepository();
                    List<Produto> produtos = produtoRepository.findAllByCategoria(categoria.getId());
                    produtos.forEach((produto) -> {
                        addProdutoDashboard(produto);
                    });
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };

        workerCategoria.execute();
    }

    /**
     * Favorites are cached on FormPrincipal and only reloaded while the cache is empty, so an
     * empty favorites result is queried again on every call. done runs on the event thread and
     * returns focus to the code field.
     */
    public void listarProdutosPadrao() {

        if (workerCategoria != null && !workerCategoria.isDone()) {
            workerCategoria.cancel(true);
        }

        workerCategoria = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    jpDashListaProdutos.removeAll();
                    if (FormPrincipal.getInstancia().produtosFavoritosCarregado.isEmpty()) {
                        FormPrincipal.getInstancia().produtosFavoritosCarregado = repository.findAllExibirPdvGourmet();
                    }
                    FormPrincipal.getInstancia().produtosFavoritosCarregado.forEach((produto) -> {
                        addProdutoDashboard(produto);
                    });
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return null;
            }

            @Override
            protected void done() {

                focoPesquisar();
            }
        };

        workerCategoria.execute();
    }

    /**
     * Prompts for a tab number and loads it only when no sale is open; a blank answer does
     * nothing. The screen is cleared before the lookup, so a failed lookup leaves an empty screen.
     */
    private void buscarComanda() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    String comanda = RetornaTexto.getMensagemNumero("NÚMERO DA COMANDA");
                    if (StringUtils.isNotBlank(comanda)) {

                        if (vendaOperacao == null) {
                            limparFormulario();
                            // VendaGourmetBuscarComanda.buscar returns the stored sale for that
                            // tab or null; on success every stored item is redrawn and the box
                            // shows the sale's table number.
                            vendaOperacao = VendaGourmetBuscarComanda.buscar(comanda);
                            if (vendaOperacao != null) {
                                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                                if (vendaOperacao != null) {
                                    vendaOperacao.getVendaProdutoList().forEach(vp -> {
                                        redesenharProdutoLancado(vp);
                                    });
                                    txtComanda.setText(vendaOperacao.getMesa());
                                    focoPesquisar();
                                    tocaAudio.ok();
                                    clSidebarVenda.show(jpSidebarCenter, "finalizar");
                                    NotifyManager.sucesso("Comanda localizada...");
                                } else {
                                    tocaAudio.error();
                                    MensagemUtil.mensagemGrande("NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + comanda);
                                    focoPesquisar();
                                }
                            } else {
                                focoPesquisar();
                            }
                        } else {
                            MensagemUtil.mensagemGrande("EXISTE UMA VENDA EM OPERAÇÃO, FAVOR FECHAR OU ABANDONAR PARA INFORMAR A COMANDA");
                        }
                    }

                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }
        };
        worker.execute();
    }

    /**
     * Same load as buscarComanda, but the tab number comes from the code field instead of a
     * prompt. done clears the code field in every case, success or not.
     */
    private void buscarComandaDireto() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    if (vendaOperacao == null) {
                        String comanda = txtPesquisa.getText().trim();
                        if (StringUtils.isNotBlank(comanda)) {

                            limparFormulario();
                            vendaOperacao = VendaGourmetBuscarComanda.buscar(comanda);
                            if (vendaOperacao != null) {
                                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                                if (vendaOperacao != null) {
                                    vendaOperacao.getVendaProdutoList().forEach(vp -> {
                                        redesenharProdutoLancado(vp);
                                    });
                                    txtComanda.setText(vendaOperacao.getMesa());
                                    focoPesquisar();
                                    tocaAudio.ok();
                                    clSidebarVenda.show(jpSidebarCenter, "finalizar");
                                    NotifyManager.sucesso("Comanda localizada...");
                                } else {
                                    tocaAudio.error();
                                    MensagemUtil.mensagemGrande("NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + comanda);
                                    focoPesquisar();
                                }
                            } else {
                                focoPesquisar();
                            }
                        }
                    } else {
                        MensagemUtil.mensagemGrande("EXISTE UMA VENDA EM OPERAÇÃO, FAVOR FECHAR OU ABANDONAR PARA INFORMAR A COMANDA");
                    }
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }

            @Override
            protected void done() {
                txtPesquisa.setText("");
                focoPesquisar();
            }
        };
        worker.execute();
    }

    /**
     * Creates a sale only when none is open, but always binds the current cash session, so an
     * existing sale also picks up the session opened meanwhile.
     */
    public final void abrirVenda() {
        Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

        if (!vendaOpcional.isPresent()) {
            vendaOperacao = new Venda(totalizaOperacao);
            vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        }
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
    }

    /**
     * Keeps the typed quantity across the reset. Since limparFormulario sets vendaOperacao to
     * null, abrirVenda here always creates a new sale, dropping any sale that was open.
     */
    public void abreVenda() {

        String quantidade = txtQuantidade.getText().trim();

        limparFormulario();

        abrirVenda();
        txtQuantidade.setText(quantidade);

        focoPesquisar();

    }

    /**
     * Returns the screen to its empty state and nulls the sale. The first total text never
     * contains TROCO, so it is immediately replaced by "0,00". The NFC-e customer name and
     * document kept on FormPrincipal are cleared as well.
     */
    public void limparFormulario() {
        jpListaProdutos.removeAll();
        txtValorTotal.setText("R$ 0,00");
        vendaOperacao = null;
        if (!txtValorTotal.getText().contains("TROCO")) {
            txtValorTotal.setText("0,00");
        }
        txtComanda.setText("LIVRE");
        txtNomeCliente.setText("CONSUMIDOR");
        clSidebarVenda.show(jpSidebarCenter, "iniciar");
        txtQuantidade.setText("1,00");
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";
        focoPesquisar();
    }

    /**
     * Chooses the starting card: the slideshow when highlights are enabled, the product grid
     * otherwise.
     */
    public void focoPanelPadrao() {

        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {

            exibirCard("panelCarossel");
        } else {

            exibirCard("panelProdutos");
        }
    }

    /**
     * Logo priority: the company's stored PDV logo, then a logo_pdv.png file in the application
     * folder, both scaled to the label's current size; with neither the label stays empty.
     * Slideshow images are loaded here too when highlights are enabled.
     */
    private void verificaLogoMarcaPersonalizada() {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), txtLogoMarca, txtLogoMarca.getSize().width, txtLogoMarca.getSize().height);
        } else if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {
            txtLogoMarca.setIcon(ManipularFile.redimencionaImagem(new File(PathAplicacao.path() + File.separator + "logo_pdv.png"),
                    txtLogoMarca.getSize().width,
                    txtLogoMarca.getSize().height));
        }

        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            verificaProdutosDestaque();
        }
    }

    private void cancelarVenda() {
        if (MensagemUtil.confirmacao("CANCELAR OPERAÇÃO ?")) {
            limparFormulario();
        }
    }

    /**
     * Acts only with tabs enabled and a sale open, after confirmation. Items with a table number
     * are saved in the background; a counter sale (mesa "0") first gets a tab number from a prompt
     * without saving; a sale with a number but no items gets a warning. Example: a counter sale
     * with 3 items is given table 12 on the first press and saved on the second.
     */
    public void salvarVendaComanda() throws HeadlessException {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda() && vendaOperacao != null) {

            if (MensagemUtil.confirmacao("SALVAR COMANDA / MESA ?")) {

                if (!vendaOperacao.getVendaProdutoList().isEmpty() && !"0".equalsIgnoreCase(vendaOperacao.getMesa())) {

                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {

                            try {
                                salvarVendaComMesa();
                                tocaAudio.ok();
                                NotifyManager.sucesso("Comanda salva...");
                            } catch (Exception e) {
                                ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(e);
                            }

                            return null;
                        }

                        @Override
                        protected void done() {

                            focoPesquisar();
                        }
                    };
                    worker.execute();

                } else if (vendaOperacao.getMesa().equals("0")) {

                    String comanda = RetornaTexto.getMensagemNumero("COMANDA / MESA");
                    Mesa mesa = VendaGourmetInformarComanda.buscar(comanda);
                    if (mesa != null) {
                        vendaOperacao.setMesa(String.valueOf(mesa.getNumero()));
                        vendaOperacao.setMesaCliente(mesa);
                        txtComanda.setText(String.valueOf(mesa.getNumero()));
                        NotifyManager.sucesso("Comanda localizada...");
                    }

                    focoPesquisar();

                } else if (vendaOperacao.getVendaProdutoList().isEmpty()) {

                    MensagemUtil.mensagemGrande("Para salvar uma venda, favor informar  no mínino um produto");
                }
            } else {
                focoPesquisar();
            }
        }
    }

    /**
     * Saves the sale as a mobile tab: marks it, totals its items, removes the waiter fee without
     * prompting, stores it and clears the screen.
     */
    public void salvarVendaComMesaComanda() {
        vendaOperacao.salvarComoComandaMobile();
        vendaOperacao.totalizaItens();
        VendaRemoverTaxaGarcomGourmet.removerSilecioso(vendaOperacao);
        vendaRepository.salvar(vendaOperacao);
        limparFormulario();
    }

    /**
     * Prepares the sale as an open tab: drops payments, keeps MOBILE as origin or sets PDV, ends
     * with tipo COMANDA (which replaces the AVISTA set just before) and state ANDAMENTO. It then
     * recomputes totals and uses the table number as customer name and description.
     */
    private void salvarVendaComMesa() {

        vendaOperacao.removerPagamentos();

        if (vendaOperacao.getLocalVenda() != null) {
            if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
        } else {
            vendaOperacao.setLocalVenda(ELocalVenda.PDV);
            vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }

        vendaOperacao.setTipoVenda(ETipoVenda.COMANDA);
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        vendaOperacao.totalizaItens();
        vendaOperacao.setNomeCliente(vendaOperacao.getMesa());
        vendaOperacao.totalizaVenda();

        if (vendaOperacao.getMesa() != null) {
            vendaOperacao.setDescricao(vendaOperacao.getMesa());
        } else {
            vendaOperacao.criarClienteDaVenda();
        }

        vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());

        // When order printing is enabled, only items whose product asks for a ticket and that were
        // not printed yet are printed, and each is marked before the save so a later save of the
        // same tab does not print it again.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()) {

            vendaOperacao.getVendaProdutoList().stream().
                    filter(vp -> vp.getProduto().getImprimirPedido() && (!vp.getImpressoPedido())).
                    forEach(vp -> {
                        VendaImprimirFichaPedidoComandaPDV.imprimirFicha(vp);
                        vp.setImpressoPedido(true);
                    });
        }

        vendaRepository.salvar(vendaOperacao);

        limparFormulario();
    }

    /**
     * Treats the code field as a tab number when it holds text, and falls back to the prompt of
     * buscarComanda when it is blank. An open sale blocks it. For a found table, abreVenda starts
     * a fresh sale and the table is attached to it.
     */
    private void informarComanda() {

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                try {
                    String comanda = txtPesquisa.getText().trim();
                    if (StringUtils.isNotBlank(comanda)) {

                        if (vendaOperacao != null) {
                            tocaAudio.error();
                            MensagemUtil.mensagemGrande("Operação já está com uma comanda / mesa !");
                            focoPesquisar();
                        } else {
                            Mesa mesa = VendaGourmetInformarComanda.buscar(comanda);

                            if (mesa != null) {
                                abreVenda();
                                informarMesaComanda(mesa);
                                tocaAudio.ok();
                            }
                        }
                    } else {
                        buscarComanda();
                    }

                    focoPesquisar();

                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }

            private void informarMesaComanda(Mesa mesa) {
                vendaOperacao.setMesa(String.valueOf(mesa.getNumero()));
                vendaOperacao.setMesaCliente(mesa);
                txtComanda.setText(String.valueOf(mesa.getNumero()));
            }
        };
        worker.execute();
    }

    /**
     * Reloads the open-tab grid from vendasAndamentoComMesa, one card per record; an empty result
     * leaves the grid empty.
     */
    public void consultarComandasAbertas() {

        List<ViewVendaPendente> registros = vendaRepository.vendasAndamentoComMesa();
        jpTabComandas.removeAll();

        if (!registros.isEmpty()) {
            registros.forEach(reg -> {
                addComandaDashboard(reg);
            });
        }
        jpTabComandas.revalidate();
        jpTabComandas.repaint();
    }

    /**
     * Same grid placement as the product dashboard, with a card width of 175; clicking a card
     * loads that sale through lancarComandaNaTela.
     */
    private void addComandaDashboard(ViewVendaPendente comanda) {

        int listaComandas = jpTabComandas.getComponentCount();
        SJPanelCardComanda card = new SJPanelCardComanda(comanda, vendaRepository);
        card.setAdicionar(() -> {
            lancarComandaNaTela(comanda.getId());
        });
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(SIDEBAR_WIDTH, 175);
        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaComandas, colunas);
        jpTabComandas.add(card, c);
        jpTabComandas.revalidate();
        jpTabComandas.repaint();
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabComandas.getVerticalScrollBar();
            vertical.setValue(vertical.getMaximum());
        });
    }

    /**
     * Cancels an unfinished tab load, then loads the chosen sale. With a sale already open the
     * user must confirm, and the current sale is discarded before the load.
     */
    private void lancarComandaNaTela(Long comanda) {

        if (workerComanda != null && !workerComanda.isDone()) {
            workerComanda.cancel(true);
        }

        workerComanda = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                try {

                    if (vendaOperacao == null) {
                        processarLancamentoDaComanda(comanda);
                    } else if (MensagemUtil.confirmacao("EXISTE UMA OPERAÇÃO EM ANDAMENTO, LANÇAR A COMANDA SELECIONADA ?")) {
                        limparFormulario();
                        processarLancamentoDaComanda(comanda);
                    }

                    if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
                        exibirCard("panelProdutos");
                    }

                    focoPesquisar();

                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }
        };

        workerComanda.execute();
    }

    /**
     * abreVenda resets the screen and quantity, then the open sale is replaced by the stored
     * record fetched by id and bound to the current cash session.
     */
    private void processarLancamentoDaComanda(Long comanda) {

        abreVenda();
        vendaOperacao = vendaRepository.peloIdLimpo(comanda);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        preencherTelaComanda(vendaOperacao);
    }

    /**
     * Loads a stored sale into the screen: redraws its items, shows its table number and customer,
     * then brings the products tab and the item list into view.
     */
    private void preencherTelaComanda(Venda registro) {

        if (registro != null) {
            vendaOperacao = registro;
            registro.getVendaProdutoList().forEach(vp -> {
                redesenharProdutoLancado(vp);
            });
            txtComanda.setText(registro.getMesa());
            // A registered customer fills every customer field through setarDadosDoCliente;
            // otherwise the stored name is shown when it is not "CONSUMIDOR FINAL". Example: "MESA
            // 5" is shown, while "CONSUMIDOR FINAL" keeps the label as it was.
            if (registro.getCliente() != null) {
                setarDadosDoCliente(registro.getCliente());
            } else if (!"CONSUMIDOR FINAL".equalsIgnoreCase(registro.getNomeCliente())
                    || "CONSUMIDOR".equalsIgnoreCase(registro.getNomeCliente())) {
                txtNomeCliente.setText(registro.getNomeCliente());
            }
            focoPesquisar();
            tocaAudio.ok();
            clSidebarVenda.show(jpSidebarCenter, "finalizar");
            setFocusTab(jbProdutos);
            clTabs.show(jpTabs, TAB_PRODUTOS);

        } else {
            tocaAudio.error();
            MensagemUtil.mensagemGrande("NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + registro.getMesa());
            focoPesquisar();
        }
    }

    /**
     * Loads the tab grid in the background; done, on the event thread, highlights the clicked tab
     * button and shows the tabs card.
     */
    private void listarComandas(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    consultarComandasAbertas();
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return null;
            }

            @Override
            protected void done() {
                setFocusTab((JButton) evt.getSource());
                clTabs.show(jpTabs, TAB_COMANDAS);
            }
        };
        worker.execute();
    }

    /**
     * Opens a sale if needed and asks VendaBuscarProdutoGourmet.buscarAvulsa for a free-form item;
     * a null result adds nothing.
     */
    private void buscarProdutoAvulso() {
        if (vendaOperacao == null) {
            abreVenda();
        }
        VendaProduto registro = VendaBuscarProdutoGourmet.buscarAvulsa(vendaOperacao);
        if (registro != null) {
            tocaAudio.ok();
            redesenharProdutoLancado(registro);
        }
        focoPesquisar();
    }

    /**
     * Interface callback that takes a sale chosen elsewhere and shows it through the same path
     * used for stored tabs.
     */
    @Override
    public void setarOrcamento(Venda venda) {
        /**
         * Abandonar venda atual caso tenha e lançar o orçamento
         */
        limparFormulario();
        preencherTelaComanda(venda);
        // Refreshed explicitly because preencherTelaComanda ends in focoPesquisar before this
        // sale's totals may have been checked.
        informarTotalVenda();
        focoPesquisar();
    }

    /**
     * Opens the in-progress sales search with the delivery option preselected and this screen as
     * the receiver of the chosen sale.
     */
    private void chamarVendasAndamento() {
        janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        FormPesquisaVendasAndamento.getInstancia().txtDelivery.setSelected(true);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Only a sale with a registered customer can lose it; the name then returns to "CONSUMIDOR
     * FINAL" and the sale rebuilds its customer data.
     */
    private void removerClienteDaVenda() {
        if (vendaOperacao != null) {
            if (vendaOperacao.getCliente() != null) {
                if (MensagemUtil.confirmacao("REMOVER CLIENTE DA VENDA ?")) {
                    vendaOperacao.setCliente(null);
                    vendaOperacao.setNomeCliente("CONSUMIDOR FINAL");
                    vendaOperacao.criarClienteDaVenda();
                    txtNomeCliente.setText(vendaOperacao.getNomeCliente());
                }
            } else {
                MensagemUtil.mensagemGrande("VENDA SEM CLIENTE LANÇADO");
            }
        }
        focoPesquisar();
    }

    /**
     * Offers contact registration only when the setting asks for it and the sale has no registered
     * customer.
     */
    public void cadastrarContatoZapi() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiPromocaoFecharVendaSolicitarCadastro() && vendaOperacao.getCliente() == null) {
            if (MensagemUtil.confirmacao("Cadastrar contato de WhatsApp?")) {
                janela = FormCadastroContatoZapiVenda.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        }
    }

    /**
     * Closes the sale and hands it to VendaGourmetInformarPagamento. Before that it may collect
     * extra fields, apply or skip the waiter fee, lock item changes, set state FECHADA and sync
     * the bonus prefix in item descriptions.
     */
    public void informarPagamento() {

        FormPrincipal.tipoDocumento = 1;

        cadastrarContatoZapi();

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarCampoAdicional()) {
            janela = FormVendaCamposAdicionais.getInstancia();
            FormVendaCamposAdicionais.getInstancia().venda = vendaOperacao;
            ChamarDialog.chamar(janela, true);
        }
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
            if (MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
                VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
            } else {
                vendaOperacao.setPagoTaxaGarcom(Boolean.FALSE);
            }
        }
        vendaOperacao.setModoDeliver(false);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        vendaOperacao.criarClienteDaVenda();
        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        vendaOperacao.setVendaEntrada(FormPrincipal.VENDA_MODO_ENTRADA);
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        // Keeps the description prefix in step with the bonus flag. Example: a flagged "COCA"
        // becomes "BONIFICACAO - COCA", and if the flag is later cleared the prefix is removed;
        // checking for the prefix stops it from being added twice.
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

        // With the discount cap on, the discount is taken as a percentage of total plus discount.
        // Example: total 90,00 and discount 10,00 give a base of 100,00 and 10%, which passes a
        // 10% cap and fails a 9% cap. On failure payment is not started.
        if (FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            BigDecimal valorDesconto = calculadora.porcentagemValorTotal(vendaOperacao.getValorTotal().add(vendaOperacao.getValorDesconto()), vendaOperacao.getValorDesconto());
            if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                VendaGourmetInformarPagamento.informar(vendaOperacao);
            } else {
                MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.<br/>"
                        + "Verifique item a item o valor de desconto.<br/>"
                        + "Máximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%<br/>"
                        + "O valor do desconto é de " + valorDesconto.setScale(2).toString().replace(".", ",") + "%<br/>"
                );
            }
        } else {
            // Without the cap, payments chosen earlier are dropped unless the setting keeps them,
            // and a counter sale (mesa "0") has its date reset to now before payment.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
                vendaOperacao.removerPagamentos();
            }
            vendaOperacao.setCaixa(FormPrincipal.CAIXA);

            if (vendaOperacao.getMesa() != null && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                vendaOperacao.setDtVenda(new Date());
            }

            VendaGourmetInformarPagamento.informar(vendaOperacao);
        }
    }

    /**
     * Lowers the quantity by one with a floor of one. Example: "3,00" becomes "2,00", while "1,00"
     * or "0,50" would go to zero or below and become "1,00". Focus then moves to the code field.
     */
    private void diminuirQuantidade() {
        BigDecimal qtdeAntegorio = CampoUtil.DF2Extado(txtQuantidade.getText().trim());
        BigDecimal qtde = BigDecimal.ZERO;
        qtde = qtdeAntegorio.subtract(BigDecimal.ONE);
        if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
            txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));
        } else {
            txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
        }
        focoPesquisar();
    }

    /**
     * Raises the quantity by one. The floor check only matters for values of -1 or less, which the
     * typing filter cannot produce because it rejects the minus sign.
     */
    private void aumentarQuantidade() {
        BigDecimal qtdeAntegorio = CampoUtil.DF2Extado(txtQuantidade.getText().trim());
        BigDecimal qtde = BigDecimal.ZERO;
        qtde = CampoUtil.DF2Extado(txtQuantidade.getText().trim()).add(BigDecimal.ONE);
        if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
            txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));
        } else {
            txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
        }
    }

    /**
     * Needs an open cash session and the group's withdrawal permission; the setting then picks the
     * withdrawal dialog with or without cost object selection, and the latter is given the session
     * directly.
     */
    private void sangria() {
        if (FormPrincipal.CAIXA != null && FormPrincipal.CAIXA.getStatus()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSangria()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaSangriaSelecionarObjetoCusto()) {
                    janela = FormRegistraSangriaFormal.getInstancia();
                    ChamarDialog.chamar(janela, true);
                } else {
                    janela = FormRegistraSangriaFormalSemObjetoDeCusto.getInstancia();
                    FormRegistraSangriaFormalSemObjetoDeCusto.getInstancia().caixa = FormPrincipal.CAIXA;
                    ChamarDialog.chamar(janela, true);
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Caixa fechado");
        }
    }

    /**
     * Same session and permission gate as sangria, for cash deposits.
     */
    private void suprimento() {
        if (FormPrincipal.CAIXA != null && FormPrincipal.CAIXA.getStatus()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSuprimento()) {
                janela = FormRegistraSuprimentoFormal.getInstancia();
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Caixa fechadao");
        }
    }

    /**
     * Opens a sale if needed and shows the identification dialog on it. The lines after the call
     * read what the dialog stored on the sale's ClienteVenda and copy a non-blank name and
     * document into the FormPrincipal NFC-e fields, which limparFormulario clears again.
     */
    public void chamarIdentificadorDaVenda() {
        if (vendaOperacao == null) {
            abreVenda();
        }
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);
        if (vendaOperacao.getClienteVenda() != null) {
            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())) {
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                txtNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
            }
            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())) {
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }
        }
    }

    /**
     * Scale-operator groups keep product launching but lose customer, payment, drawer, cash
     * movement and in-progress sales buttons; F2 and F4 apply the same limits.
     */
    private void verificaBalanceiro() {

        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaPdvBalanceiro()) {

            btCliente.setEnabled(false);
            btFecharVenda.setEnabled(false);
            btGaveta.setEnabled(false);
            btIdentificarCliente.setEnabled(false);
            btRemoverCliente.setEnabled(false);
            btSangria.setEnabled(false);
            btSuprimento.setEnabled(false);
            btVendasAndamento.setEnabled(false);
        }
    }

    /**
     * Reads the scale in the background; a negative reading is reported as an error, while zero or
     * positive counts as working communication and shows the value with three decimals.
     */
    private void testarBalanca() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    BigDecimal pesoDoItem = CapturaPesoBalancaGourmet.testar();

                    if (pesoDoItem.compareTo(BigDecimal.ZERO) < 0) {
                        tocaAudio.error();
                        MensagemUtil.mensagemGrande("Peso negativo!");
                    } else {
                        tocaAudio.ok();
                        MensagemUtil.mensagemGrande("Comunição positiva com a balança ( Peso " + CampoUtil.converteBigDecimal3StringOriginal(pesoDoItem) + " )");
                    }
                } catch (Exception e) {
                    tocaAudio.error();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }
        };
        worker.execute();
    }

    /**
     * Opens a sale if needed, then preloads the observation dialog with the sale's current text.
     */
    private void informarObservacao() {
        if (vendaOperacao == null) {
            abreVenda();
        }
        janela = FormObservacaoGourmet.getInstancia();
        FormObservacaoGourmet.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Same as listarComandas for callers without a click event; it highlights the tabs button
     * directly.
     */
    public void atualizarListaDeComandas() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    consultarComandasAbertas();
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return null;
            }

            @Override
            protected void done() {
                setFocusTab(jbComandas);
                clTabs.show(jpTabs, TAB_COMANDAS);
            }
        };
        worker.execute();
    }

    /**
     * Permission tiers: viewing the cash session opens the full cash dialog for the current
     * session in PDV mode; otherwise the withdrawal/deposit permission opens the short dialog;
     * otherwise a no-permission message.
     */
    private void chamarCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
            janela = FormCaixaFormal.getInstancia();
            FormCaixaFormal.getInstancia().caixaPdv = true;
            FormCaixaFormal.getInstancia().setarCaixa(FormPrincipal.CAIXA, false);
            ChamarDialog.chamar(janela, true);
        } else if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirSuprimentoSangriaF12()) {
            janela = FormCaixaSangriaSuprimento.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * The card menu opens only when TEF is enabled and the item list is empty, so no card
     * operation starts during a sale.
     */
    private void menuSiTEF() {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
            if (jpListaProdutos.getComponentCount() == 0) {
                janela = FormMenuSiTEF.getInstancia();
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("Venda em operação, não é permitido chamar o menu do SiTEF");
            }
        }
    }

    /**
     * Handles both directions. A counter sale (mesa "0") with items is appended to
     * FormPrincipal.VENDAS_PAUSADAS_PDV and the screen cleared; one without items is refused; a
     * tab sale is refused. With no sale open, the oldest parked sale is restored. Example: pause
     * A, then B; the next two restores give A, then B.
     */
    private void pausarVenda() {

        if (vendaOperacao != null && "0".equals(vendaOperacao.getMesa())) {

            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                FormPrincipal.VENDAS_PAUSADAS_PDV.add(vendaOperacao);
                limparFormulario();
                focoPesquisar();
                NotifyManager.sucesso(getInstancia(), "Venda pausada...");
                limparFormulario();
            } else {
                NotifyManager.aviso(getInstancia(), "Não existem itens na venda para aguardar na fila!");
            }
        } else if (vendaOperacao != null && !"0".equals(vendaOperacao.getMesa())) {
            MensagemUtil.mensagemGrande("Venda com comanda / mesa em operação...");
        } else if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty() && vendaOperacao == null) {
            limparFormulario();
            // Read at index 0 and removed only after the sale is back on screen, so the queue
            // behaves first in, first out.
            Venda vendaSalva = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
            preencherTelaComanda(vendaSalva);
            FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);
            NotifyManager.sucesso(getInstancia(), "Venda recuperada...");

        }
    }

    /**
     * Adds only the photos that exist, in order 1 to 5, so slideshow indexes count present photos;
     * ImagemDestaqueRunnable relies on that same order and the same null checks.
     */
    private void verificaProdutosDestaque() {
        if (FormPrincipal.EMPRESA.getFotoDestaque1() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque1()));
        }
        if (FormPrincipal.EMPRESA.getFotoDestaque2() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque2()));
        }
        if (FormPrincipal.EMPRESA.getFotoDestaque3() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque3()));
        }
        if (FormPrincipal.EMPRESA.getFotoDestaque4() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque4()));
        }
        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque5()));
        }
    }

    @Override
    public void limparVendaCaixaAndamento() {
        VendaCaixaAndamentoUtil.limpar(vendaCaixaAndamentoRepository);
    }

    /**
     * Replaces the bundled logo with the reseller's PDV logo at its own size when one is
     * configured; otherwise the bundled image stays.
     */
    private void validaLogoRevenda() {

        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null
                && FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
            InserirImagemJLabel.setarImagemNaoRedimencionar(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(),
                    txtLogoRevenda);
        }
    }

    /**
     * Callback from the return dialog. The first card whose product code matches is reduced by the
     * returned quantity, or its item is removed when the quantities match. An empty list
     * afterwards leads to finalizarCondicional, and any exception is reported as a product not
     * found.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (jpListaProdutos != null && jpListaProdutos.getComponentCount() > 0) {

                for (Component c : Arrays.asList(jpListaProdutos.getComponents())) {

                    // The cast assumes every child is a sidebar product card; any other child
                    // would land in the catch block and show the not-found message.
                    SJPanelSidebarCardProduto comp = (SJPanelSidebarCardProduto) c;
                    VendaProduto item = comp.retornaRegistro();

                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {

                        if (!comp.quantidadeIqual(quantidade)) {

                            comp.diminuiQuantidade(quantidade);
                            tocaAudio.ok();

                            if (jpListaProdutos.getComponentCount() == 0) {

                                finalizarCondicional();
                            }
                        } else {
                            removerItem(item);
                            tocaAudio.ok();
                        }
                        // Only the first matching card is handled per call, even if the same
                        // product appears on several cards.
                        break;
                    }
                }
                if (jpListaProdutos.getComponentCount() == 0) {

                    finalizarCondicional();
                }
            } else {
                finalizarCondicional();
            }
            informarTotalVenda();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Produto não encontrado!");
            focoPesquisar();
        }
    }

    /**
     * Closes the return dialog, reports that everything came back, and deletes the sale only after
     * confirmation.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fecharFormulario();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    /**
     * Deletion needs a supervisor authorization from ChamarDialog.confirmarAutorizacao; after
     * deleting, abreVenda leaves an empty new sale open on the screen.
     */
    private void excluirCondicional() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    if (ChamarDialog.confirmarAutorizacao()) {
                        vendaRepository.excluir(vendaOperacao);
                        abreVenda();
                    } else {
                        MensagemUtil.mensagemGrande("Não foi possível autorizar o processo");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                }

                return null;
            }
        };
        worker.execute();
    }

    // Variables declaration - do not modify
    private SJButtonFlat btBalanca;

    private SJButtonFlat btBuscarComanda;
    private SJButtonFlat btCaixa;
    private SJButtonFlat btCliente;
    private SJButtonFlat btDevolverCondicional;
    private SJButtonFlat btFechar;
    private SJButtonFlat btFecharVenda;
    private SJButtonFlat btGaveta;
    private SJButtonFlat btGravar;
    private SJButtonFlat btIdentificarCliente;
    private SJButtonFlat btLimparFormulario;
    private SJButtonFlat btNFCeAvulsa;
    private SJButtonFlat btObservacao;
    private SJButtonFlat btPausarVenda;
    private SJButtonFlat btProduto;
    private SJButtonFlat btRemoverCliente;
    private SJButtonFlat btSangria;
    private SJButtonFlat btSuprimento;
    private SJButtonFlat btTEF;
    private SJButtonFlat btTecladoComanda;
    private SJButtonFlat btTecladoQuantidade;
    private SJButtonFlat btVendaAvulsa;
    private SJButtonFlat btVendasAndamento;
    private JEditorPane jEditorPane1;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPaneListaProdutos;
    private JButton jbComandas;
    private JButton jbProdutos;
    private JPanel jpContent;
    private JPanel jpDashListaProdutos;
    private JPanel jpFinalizarSouth;
    private JPanel jpFinalizarVenda;
    private JPanel jpIniciarVenda;
    /**
     * Public item list of the sale on screen; its child count is the "sale has items" test for the
     * tabs tab, the card menu and returns.
     */
    public JPanel jpListaProdutos;
    private JPanel jpMain;
    /**
     * Static because SIDEBAR_WIDTH and its preferred size are set against this panel; its width
     * drives the card column counts.
     */
    public static JPanel jpSidebar;
    private JPanel jpSidebarCenter;
    private JPanel jpSidebarNorth;
    private JPanel jpTabComandas;
    private JPanel jpTabHeader;
    private JPanel jpTabs;
    private JScrollPane jsTabComandas;
    private JScrollPane jsTabProdCategoria;
    private JScrollPane jsTabProdutos;
    private JPanel panelBotoesFinaliza;
    private JPanel panelCardProdutos;
    private JPanel panelCarossel;
    private JPanel panelCategorias;
    private JPanel panelCliente;
    private ImageSlide panelImagemSlide;
    private JPanel panelLancamentosComanda;
    private JPanel panelLogoMarca;
    private EPanelShadow panelNomeCliente;
    private JPanel panelOperacoes;
    private JPanel panelPagamentos;
    private JPanel panelProdutos;
    private EPanelShadow panelQuantidadeLancada1;
    private JPanel panelRodapeProdutos;
    private SJPanelShadow panelScrolCategoria;
    private EPanelShadow panelTituloPDV;
    private JPanel panelTotal;
    private JPanel panelTotal1;
    private SJButtonFlat sJButton29;
    private SJButtonFlat sJButton30;
    /**
     * A button used as the tab-number display; its text shows the table number or a status word,
     * and clicking it prompts for a tab through buscarComanda.
     */
    public SJButtonFlat txtComanda;
    private JLabel txtEstadoCaixa;
    private JLabel txtLogoMarca;
    private JLabel txtLogoRevenda;
    private JLabel txtNomeCliente;
    private JLabel txtNomeEmpresa1;
    /**
     * Shared field for product codes and tab numbers; focoPesquisar clears and focuses it after
     * almost every action.
     */
    public SJTextFieldPlaceholder txtPesquisa;
    /**
     * Quantity used for the next launch; abreVenda and addProdutoSidebar save and restore its text
     * around screen resets.
     */
    public SJTextFieldPlaceholder txtQuantidade;
    private JLabel txtUsuarioLogado;
    public JLabel txtValorTotal;
    // End of variables declaration//GEN-END:variables
}
