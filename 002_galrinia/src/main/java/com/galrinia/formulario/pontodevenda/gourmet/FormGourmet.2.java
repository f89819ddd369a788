package com.galrinia.formulario.pontodevenda.gourmet;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.util.SJCalcUtil;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.integracao.tef.sitef.service.TefUtil;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Full-screen gourmet sales dialog. It receives search, client, in-progress sale, cash register
 * and item callbacks through the interfaces it implements, and is meant to be reached through
 * getInstancia.
 */
public class FormGourmet extends JDialog implements PesquisaProduto, TelaComPesquisaCliente, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {
    
    private static final Logger log = LoggerFactory.getLogger(FormGourmet.class);
    
    /**
     * Read by the refresh timer; the comandas list is only reloaded while this is true.
     */
    private boolean comandaInFoco = false;
    private final VendaRepository vendaRepository;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; null after the dialog is closed.
     */
    private static FormGourmet formGourmet;

    private CardLayout clTabs;
    private CardLayout clSidebarVenda;
    private final ProdutoRepository repository;
    
    private Map<String,JButton> tabs = new HashMap<>();
    /**
     * Sidebar width in pixels, written by setSidebarTamanho.
     */
    public static int SIDEBAR_WIDTH;
    private Dimension d;
    private BotaoLink btAcrescimos;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btBalanca;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btBuscarComanda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCadastrarNovoCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCaixa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDesconto;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDevolverCondicional;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGaveta;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btIdentificarCliente;
    private BotaoLink btLimparClienteSelecionado;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btLimparFormulario;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNFCeAvulsa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btObservacao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btPausarVenda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btProduto;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btRemoverCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSangria;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSitefMenu;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSuprimento;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTEF;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTecladoComanda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTecladoQuantidade;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btVendasAndamento;
    private JEditorPane jEditorPane1;
    private JScrollPane jScrollPaneListaProdutos;
    private JButton jbComandas;
    private JButton jbProdutos;
    private JPanel jpFinalizarSouth;
    public JPanel jpListaProdutos;
    public static JPanel jpSidebar;
    private JPanel jpSidebarCenter;
    private JPanel jpTabHeader;
    private JPanel jpTabs;
    private JScrollPane jsTabComandas;
    private JScrollPane jsTabProdCategoria;
    private JScrollPane jsTabProdutos;
    private JPopupMenu menuSmartTEF;
    private JPanel panelBotoesFinaliza;
    private JPanel panelLancamentosComanda;
    private EPanelShadow panelTituloPDV;
    private JPanel panelTotal;
    private JLabel txtEstadoCaixa;
    private JLabel txtLogoRevenda;
    public SJTextFieldPlaceholder txtPesquisa;
    public SJTextFieldPlaceholder txtQuantidade;
    private JLabel txtUsuarioLogado;
    // End of variables declaration                   
    public FormGourmet() {
        initComponents();
        
        // When SiTEF is not the default TEF the SmartTEF popup is detached from the logo label.
        if(!FormPrincipal.EMPRESA.isTef_padrao_sitef()) txtLogoRevenda.remove(menuSmartTEF);
        btSitefMenu.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.EMPRESA.isTef_padrao_sitef());
        // Every new dialog starts with an empty favourites list on the main form.
        FormPrincipal.getInstancia().produtosFavoritosCarregado = new ArrayList<>();
        jpTabHeader.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        panelLancamentosComanda.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        btBuscarComanda.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        jpFinalizarSouth.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        
        // The TEF button stays only when TEF is enabled and SiTEF is the default TEF; same rule as
        // chamarMenuSitef.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() || !FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
            panelBotoesFinaliza.remove(btTEF);
        }
        // Without comandas the launches panel is taken out and the PDV title panel fills the
        // center slot instead.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda()){
            panelTotal.remove(panelLancamentosComanda);
            panelTotal.add(panelTituloPDV,BorderLayout.CENTER);
        }
        
        // The dialog covers the full screen size and is centred.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(d.width,d.height);
        setLocationRelativeTo(null);
        
        PopMessage.build("Abrir Caixa", 1, btCaixa, true);
        // A null flag is treated as false, so the scale button is hidden unless the parameter is
        // explicitly true.
        if(FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva() != null && FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()){
            PopMessage.build("Testar Balança", 1, btBalanca, true);
        }else{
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
        
        PopMessage.build("Remover cliente", 2, btLimparClienteSelecionado, true);
        PopMessage.build("Desconto", 2, btDesconto, true);
        PopMessage.build("Acréscimos", 2, btAcrescimos, true);
        PopMessage.build("Cadastrar novo cliente", 2, btCadastrarNovoCliente, true);
        
        //RECEBE A INSTANCIA DA CLASSE
        vendaRepository = new VendaRepository();
        //RECEBE A INSTÂNCIA DE PRODUTOS
        repository = new ProdutoRepository();

        // A null CAIXA means no open cash register; the HTML below shows its id or "FECHADO" plus
        // today's date.
        if(FormPrincipal.CAIXA == null) txtEstadoCaixa.setText("CAIXA FECHADO");
        jEditorPane1.setText("<html>\r\n"
                + "  <head>\r\n"
                + "\r\n"
                + "  </head>\r\n"
                + "  <body>\r\n"
                + "    <div align=\"center\" style=\"margin-top: 0;"
                + "font-family:'Segoe UI';"+""
                + "\">\r\n"
                + "  CAIXA [ "+(FormPrincipal.CAIXA != null ? FormPrincipal.CAIXA.getId() : "FECHADO")+" ]<br/>"
                + DataUtil.asString(LocalDate.now())+" <br/>\r\n"
                + "    </div>\r\n"
                + "  </body>\r\n"
                + "</html>\r\n");
        // Expects an authenticated user to be set on the main form before this dialog is built.
        txtUsuarioLogado.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        // The keys must match the card names passed to clTabs.show, e.g. "tabProdutos" below.
        tabs.put("tabProdutos",jbProdutos);
        tabs.put("tabComandas",jbComandas);
        // Both casts expect initComponents to have installed a CardLayout on these panels; any
        // other layout throws ClassCastException here.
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
        
        // Only these three panes get a 16 px wheel step; the category pane keeps the default.
        jScrollPaneListaProdutos.getVerticalScrollBar().setUnitIncrement(16);
        jsTabProdutos.getVerticalScrollBar().setUnitIncrement(16);
        jsTabComandas.getVerticalScrollBar().setUnitIncrement(16);
        
        txtPesquisa.setPlaceholder("CÓDIGO");
        // Must run after the scroll bars and before the first layout, since it sets the sidebar's
        // preferred width.
        setSidebarTamanho(30);
        
        setFocusTab(jbProdutos);
        clTabs.show(jpTabs, "tabProdutos");
        
        // The search field's callback runs the direct product lookup; the quantity field's
        // callback sends focus back to search.
        SJTecladoVirtual.build(txtPesquisa, 1, btTecladoComanda, true, () -> {
            buscarProdutoDireto();
        });
        SJTecladoVirtual.build(txtQuantidade, 1, btTecladoQuantidade, true, () -> {
            focoPesquisar();
        });
        
        // Cria a KeyStroke para a tecla Escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        // Define a ação associada a essa KeyStroke
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
       
         // Cria a KeyStroke para a tecla F1
        KeyStroke escapeKeyStrokeF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,false); 
        Action escapeActionF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarVendasAndamento();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF1, "VK_F1");
        getRootPane().getActionMap().put("VK_F1", escapeActionF1);
        
        
         // Cria a KeyStroke para a tecla F2
        KeyStroke escapeKeyStrokeF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,false); 
        Action escapeActionF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                informarPagamento();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF2, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", escapeActionF2);
        
        // Cria a KeyStroke para a tecla F4
        KeyStroke escapeKeyStrokeF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0,false); 
        Action escapeActionF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarClienteDaVenda();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF4, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", escapeActionF4);
        
        
        // Cria a KeyStroke para a tecla F5
        KeyStroke escapeKeyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,false); 
        Action escapeActionF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF5, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", escapeActionF5);
        
        // Cria a KeyStroke para a tecla F6
        KeyStroke escapeKeyStrokeF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0,false); 
        Action escapeActionF6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarDesconto();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF6, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", escapeActionF6);
        
        // Cria a KeyStroke para a tecla F9
        KeyStroke escapeKeyStrokeF9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0,false); 
        Action escapeActionF9 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the other function keys, F9 checks estadoDoPdv() before acting.
                if(estadoDoPdv()) processarAcrescimo();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF9, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", escapeActionF9);
        
        // Cria a KeyStroke para a tecla F10
        KeyStroke escapeKeyStrokeF10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0,false); 
        Action escapeActionF10 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                salvarVendaComanda();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF10, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", escapeActionF10);
        
        // Cria a KeyStroke para a tecla F12
        KeyStroke escapeKeyStrokeF12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0,false); 
        Action escapeActionF12 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarCaixa();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF12, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", escapeActionF12);
        
        
        // Cria a KeyStroke para a tecla Ctrl+6 (sem ação)
        KeyStroke controlKeyStroke6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlAction6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke6, "VK_6");
        getRootPane().getActionMap().put("VK_6", controlAction6);
       
       // Cria a KeyStroke para a tecla Ctrl+NumPad 6 (sem ação)
        KeyStroke controlKeyStrokeNumpad6 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlActionNumpad6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad6, "VK_NUMPAD6");
        getRootPane().getActionMap().put("VK_NUMPAD6", controlActionNumpad6);
       
       
       // Cria a KeyStroke para a tecla Ctrl+D (sem ação)
        KeyStroke controlKeyStrokeD = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlActionD = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeD, "VK_D");
        getRootPane().getActionMap().put("VK_D", controlActionD);
       
       
       
       
        // Cria a KeyStroke para a tecla PAUSE
        KeyStroke KeyStroke_PAUSE = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0,false); 
        Action Action_PAUSE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                pausarVenda();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_PAUSE, "VK_PAUSE");
        getRootPane().getActionMap().put("VK_PAUSE", Action_PAUSE);
       
        // Cria a KeyStroke para a tecla Ctrl+Y
        KeyStroke controlKeyStrokeY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlActionY = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ação desejada para Ctrl+Y
                chamarMenuSitef();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeY, "VK_Y");
        getRootPane().getActionMap().put("VK_Y", controlActionY);
       
       
       
        // Categories are listed and the form is cleared before focus is set; the product listing
        // itself waits for the deferred block below.
        exibirCategorias();
        limparFormulario();
        focoPanelPadrao();
        
        
        // Deferred until after the constructor returns, so when the dialog is built through
        // getInstancia the static field is already set and the getInstancia() call below returns
        // this dialog instead of building a second one.
        SwingUtilities.invokeLater(() -> {
            validaLogoRevenda();
            focoPesquisar();
            NotifyManager.sucesso(getInstancia(),"Listando produtos");
            listarProdutosPadrao();
            verificaLogoMarcaPersonalizada();            
        });
        
        // The period comes from configuration in minutes and falls back to 5 when unset, e.g. null
        // gives 5 min = 300000 ms. The long is cast to int, so the setting must stay below about
        // 35791 minutes.
        Timer timer = new Timer((int) TimeUnit.MINUTES.toMillis(Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getMinutos_atualizar_tela_comanda()).orElse(5)), e -> {
            // Only refreshes while the comandas view is marked as focused; otherwise the tick does
            // nothing.
            if(comandaInFoco){
                listarComandasOff(null);
                log.info("Atualizamos a lista de comandas ás "+LocalDate.now());
            }
        });
        // The first tick fires right after start, then every period; this javax.swing Timer runs
        // its action on the event thread.
        timer.setInitialDelay(0);
        timer.start();
    }
    
    private void chamarMenuSitef(){
        // Same two-flag rule that decides whether the TEF button and the SiTEF menu button are
        // shown.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() || !FormPrincipal.EMPRESA.isTef_padrao_sitef()) return;
        // An empty item list counts as no sale in progress; the SiTEF menu is only opened then.
        if(jpListaProdutos.getComponents().length == 0){
            TefUtil.chamarMenuGerencial();
        }else{
            NotifyManager.aviso(this, "Venda em operação, não é permitido chamar o menu do SiTEF");
        }
    }

    /**
     * Asks before closing; on yes the shared instance is cleared so getInstancia rebuilds it.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("SAIR DA TELA DE VENDAS ?")) {
            formGourmet = null;
            janela = null;
            dispose();
        }
    }

    /**
     * Same teardown as fechar but without the confirmation prompt.
     */
    public void fecharJanelaDireto() {
        formGourmet = null;
        janela = null;
        dispose();
    }

    /**
     * Lazily builds the one shared dialog; fechar and fecharJanelaDireto clear it, so the next
     * call builds a fresh one.
     */
    public static FormGourmet getInstancia() {
        if (formGourmet == null) {
            formGourmet = new FormGourmet();
        }

        // This listener is added on every call, not only when the instance is created, so each
        // call adds one more; closing the window through the frame button ends the whole JVM, not
        // just this dialog.
        formGourmet.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        return formGourmet;
    }
    
    
    /*JUST WIDTH SEM COLAPSAR*/
    private void setSidebarTamanho(int percentual) {
        Dimension d = jpSidebar.getSize();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle screenRect = ge.getMaximumWindowBounds();
        int width = screenRect.width;

        BigDecimal widthPercent = SJCalcUtil.getValor(new BigDecimal(percentual), new BigDecimal(width));

        // Published in a static field so other code can read the sidebar width chosen here.
        SIDEBAR_WIDTH = widthPercent.intValue();

        // Height is taken from the panel's current size, so only the width follows the percentage.
        jpSidebar.setPreferredSize(new Dimension(widthPercent.intValue(), d.height));

    }
}
