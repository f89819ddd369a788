package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.panel.ImageSlide;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

/**
 * An undecorated dialog built entirely in initComponents. It implements the listed interfaces, so
 * it can be passed wherever any of those types is expected.
 */
public class FormGourmet extends JDialog implements PesquisaProduto, TelaComPesquisaCliente, PesquisaVendaAndamento,
        TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private BotaoLink btAcrescimos;
    private SJButtonFlat btAvancarCategorias;
    /**
     * This SJButtonFlat comes from the gourmet components package and is written fully qualified.
     * The simple name SJButtonFlat resolves to the imported componente.botao class, which only
     * btAvancarCategorias and btVoltarCategorias use. Keep the qualified name when adding buttons
     * of this kind.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btBalanca;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btBuscarComanda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCadastrarNovoCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCaixa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDesconto;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDevolverCondicional;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btFecharVenda;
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
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btVendaAvulsa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btVendasAndamento;
    private SJButtonFlat btVoltarCategorias;
    private JEditorPane jEditorPane1;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel9;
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
     * Public, so code outside this class can add or remove rows. Its GridBagLayout is fixed here,
     * so rows must be added with GridBag constraints.
     */
    public JPanel jpListaProdutos;
    private JPanel jpMain;
    /**
     * Static, yet assigned on every build. Each new FormGourmet overwrites it, so it always points
     * to the sidebar of the most recently built instance.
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
    private JMenuItem menuItemOrcamentoPadrao;
    private JMenuItem menuItemRemoverPagamentoSmartTEF;
    private JMenuItem menuItemRemoverPagamentoSmartTEFLocal;
    private JPopupMenu menuSmartTEF;
    private JPopupMenu menuTela;
    private JPanel panelBotoesFinaliza;
    private JPanel panelBtAvancarCategoria;
    private JPanel panelBtVoltarCategoria;
    private JPanel panelCardProdutos;
    private JPanel panelCarossel;
    private JPanel panelCategorias;

    /**
     * Builds the window's layout and wires its buttons and menus to their handlers.
     */
    private void initComponents() {
        // All components are created first and configured afterwards. That way, later steps can
        // refer to any of them, for example attaching menuSmartTEF to txtLogoRevenda or menuTela
        // to txtValorTotal.
        panelTituloPDV = new EPanelShadow();
        txtNomeEmpresa1 = new JLabel();
        menuSmartTEF = new JPopupMenu();
        menuItemRemoverPagamentoSmartTEF = new JMenuItem();
        menuItemRemoverPagamentoSmartTEFLocal = new JMenuItem();
        menuTela = new JPopupMenu();
        menuItemOrcamentoPadrao = new JMenuItem();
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
        txtComanda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btPausarVenda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSitefMenu = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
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
        btGravar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel13 = new JPanel();
        jPanel12 = new JPanel();
        sJButton30 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btTecladoQuantidade = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel19 = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtQuantidade = new SJTextFieldPlaceholder();
        sJButton29 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelBotoesFinaliza = new JPanel();
        btFechar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btLimparFormulario = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btProduto = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btVendasAndamento = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btObservacao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btTEF = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jpContent = new JPanel();
        panelCentral = new JPanel();
        jpTabs = new JPanel();
        jsTabComandas = new JScrollPane();
        jpTabComandas = new JPanel();
        panelCardProdutos = new JPanel();
        panelCategorias = new JPanel();
        jsTabProdCategoria = new JScrollPane();
        panelScrolCategoria = new SJPanelShadow();
        panelBtVoltarCategoria = new JPanel();
        btAvancarCategorias = new SJButtonFlat();
        panelBtAvancarCategoria = new JPanel();
        btVoltarCategorias = new SJButtonFlat();
        jsTabProdutos = new JScrollPane();
        panelProdutos = new JPanel();
        panelCarossel = new JPanel();
        panelImagemSlide = new ImageSlide();
        jpDashListaProdutos = new JPanel();
        panelRodapeProdutos = new JPanel();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        btVendaAvulsa = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        txtPesquisa = new SJTextFieldPlaceholder();
        btBuscarComanda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btTecladoComanda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelPagamentos = new JPanel();
        btFecharVenda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel2 = new JPanel();
        btSuprimento = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSangria = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGaveta = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btBalanca = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCaixa = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel4 = new JPanel();
        panelOperacoes = new JPanel();
        panelTotal1 = new JPanel();
        jLabel9 = new JLabel();
        jPanel14 = new JPanel();
        jPanel15 = new JPanel();
        txtValorTotal = new JLabel();
        btAcrescimos = new BotaoLink();
        btDesconto = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCliente = new JPanel();
        panelNomeCliente = new EPanelShadow();
        txtNomeCliente = new JLabel();
        btLimparClienteSelecionado = new BotaoLink();
        jPanel10 = new JPanel();
        btNFCeAvulsa = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCadastrarNovoCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btIdentificarCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btRemoverCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btDevolverCondicional = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jpTabHeader = new JPanel();
        jbProdutos = new JButton();
        jbComandas = new JButton();
        panelTituloPDV.setBackground(new Color(204, 204, 204));
        panelTituloPDV.setForeground(new Color(204, 204, 204));
        // Min, max and preferred are the same, so any layout that honours them keeps this panel at
        // exactly 367 by 78.
        panelTituloPDV.setMaximumSize(new Dimension(367, 78));
        panelTituloPDV.setMinimumSize(new Dimension(367, 78));
        panelTituloPDV.setPreferredSize(new Dimension(367, 78));
        panelTituloPDV.setLayout(new BorderLayout());
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN. If a named face such as this one is not
        // installed, AWT falls back to its default logical font, keeping the size and style.
        txtNomeEmpresa1.setFont(new Font("Arial Rounded MT Bold", 1, 18));
        // 0 is SwingConstants.CENTER. It is used this way for the label alignments throughout this
        // method.
        txtNomeEmpresa1.setHorizontalAlignment(0);
        txtNomeEmpresa1.setText("PDV EXEMPLO");
        panelTituloPDV.add(txtNomeEmpresa1, "Center");
        menuItemRemoverPagamentoSmartTEF.setFont(new Font("Segoe UI Semibold", 0, 24));
        menuItemRemoverPagamentoSmartTEF.setText("Cancelar transa\u00e7\u00e3o enviada ao Smart_TEF");
        // Every listener here just forwards to a handler on the enclosing dialog. Inside the
        // anonymous class, plain "this" would be the listener, so FormGourmet.this is required.
        menuItemRemoverPagamentoSmartTEF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.menuItemRemoverPagamentoSmartTEFActionPerformed(evt);
            }
        });
        menuSmartTEF.add(menuItemRemoverPagamentoSmartTEF);
        menuItemRemoverPagamentoSmartTEFLocal.setFont(new Font("Segoe UI Semibold", 0, 24));
        menuItemRemoverPagamentoSmartTEFLocal.setText("Resetar transa\u00e7\u00e3o Local Smart_TEF");
        menuItemRemoverPagamentoSmartTEFLocal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.menuItemRemoverPagamentoSmartTEFLocalActionPerformed(evt);
            }
        });
        menuSmartTEF.add(menuItemRemoverPagamentoSmartTEFLocal);
        menuItemOrcamentoPadrao.setFont(new Font("Segoe UI Semibold", 0, 14));
        menuItemOrcamentoPadrao.setText("Buscar Or\u00e7amento Padr\u00e3o");
        menuItemOrcamentoPadrao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.menuItemOrcamentoPadraoActionPerformed(evt);
            }
        });
        menuTela.add(menuItemOrcamentoPadrao);
        // 2 is DISPOSE_ON_CLOSE, so closing releases the dialog and fires windowClosed below.
        setDefaultCloseOperation(2);
        setTitle("Delivery");
        setMinimumSize(new Dimension(1024, 748));
        // setUndecorated only works while the dialog is not yet displayable. It throws
        // IllegalComponentStateException after pack or setVisible, so this call has to stay ahead
        // of anything that shows the window. With no title bar, the window can only be closed from
        // code.
        setUndecorated(true);
        // windowOpened fires only the first time the dialog becomes visible. windowClosed fires
        // only after dispose, not while the dialog is merely hidden.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                FormGourmet.this.formWindowClosed(evt);
            }

            @Override
            public void windowOpened(WindowEvent evt) {
                FormGourmet.this.formWindowOpened(evt);
            }
        });
        jpMain.setBackground(new Color(204, 204, 204));
        jpMain.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jpMain.setLayout(new BorderLayout());
        jpSidebar.setBackground(new Color(255, 255, 255));
        // The 5-pixel grey right border is the only divider between the sidebar and the content
        // area.
        jpSidebar.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 5, new Color(204, 204, 204)));
        // As the West child of a BorderLayout, only the 350-pixel width takes effect. The height
        // always stretches to the window.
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
        txtLogoRevenda.setHorizontalAlignment(0);
        // Every icon is loaded from the classpath. If a path is missing, getResource returns null
        // and new ImageIcon(URL) throws a NullPointerException, which aborts the whole build. Any
        // renamed or moved image must keep its exact path here.
        txtLogoRevenda.setIcon(new ImageIcon(getClass().getResource("/resources/images/logo_gourmet.png")));
        // The Smart_TEF menu items can only be reached by right-clicking the logo, because the
        // popup is attached only to this label.
        txtLogoRevenda.setComponentPopupMenu(menuSmartTEF);
        panelLogoMarca.add(txtLogoRevenda, "Center");
        jpSidebarNorth.add(panelLogoMarca, "North");
        panelTotal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTotal.setOpaque(false);
        panelTotal.setPreferredSize(new Dimension(170, 180));
        // With one row and a single child, panelLancamentosComanda fills the whole width. The
        // second column only appears if another component is added.
        panelTotal.setLayout(new GridLayout(1, 2));
        panelLancamentosComanda.setBorder(BorderFactory.createLineBorder(new Color(43, 131, 201)));
        panelLancamentosComanda.setOpaque(false);
        panelLancamentosComanda.setPreferredSize(new Dimension(160, 150));
        panelLancamentosComanda.setLayout(new BorderLayout());
        jLabel13.setBackground(new Color(255, 153, 0));
        jLabel13.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(0);
        jLabel13.setText("COMANDA / MESA");
        jLabel13.setOpaque(true);
        panelLancamentosComanda.add(jLabel13, "North");
        jPanel17.setBackground(new Color(255, 255, 255));
        jPanel17.setOpaque(false);
        jPanel17.setLayout(new BorderLayout());
        jPanel18.setBackground(new Color(244, 244, 244));
        jPanel18.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jPanel18.setOpaque(false);
        jPanel18.setPreferredSize(new Dimension(42, 100));
        // Leaves 5-pixel horizontal gaps between the Sitef button, the comanda number and the
        // pause button.
        jPanel18.setLayout(new BorderLayout(5, 0));
        txtComanda.setForeground(new Color(0, 0, 0));
        txtComanda.setText("1");
        txtComanda.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtComanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.txtComandaActionPerformed(evt);
            }
        });
        jPanel18.add(txtComanda, "Center");
        btPausarVenda.setBackground(new Color(255, 153, 0));
        btPausarVenda.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btPausarVenda.setForeground(new Color(255, 255, 255));
        btPausarVenda.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_pause_button_36px_1.png")));
        btPausarVenda.setFont(new Font("Segoe UI Semibold", 1, 18));
        // In BorderLayout East and West only the preferred width is used, so the pause and Sitef
        // buttons stay 60 pixels wide and take the full row height.
        btPausarVenda.setPreferredSize(new Dimension(60, 60));
        btPausarVenda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btPausarVendaActionPerformed(evt);
            }
        });
        jPanel18.add(btPausarVenda, "East");
        btSitefMenu.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btSitefMenu.setForeground(new Color(255, 255, 255));
        btSitefMenu.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_menu.png")));
        btSitefMenu.setFont(new Font("Segoe UI Semibold", 1, 18));
        btSitefMenu.setPreferredSize(new Dimension(60, 60));
        btSitefMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btSitefMenuActionPerformed(evt);
            }
        });
        jPanel18.add(btSitefMenu, "West");
        jPanel17.add(jPanel18, "Center");
        panelLancamentosComanda.add(jPanel17, "Center");
        panelTotal.add(panelLancamentosComanda);
        jpSidebarNorth.add(panelTotal, "Center");
        jpSidebar.add(jpSidebarNorth, "North");
        jpSidebarCenter.setBackground(new Color(255, 255, 255));
        jpSidebarCenter.setLayout(new CardLayout());
        jpIniciarVenda.setBackground(new Color(255, 255, 255));
        jpIniciarVenda.setLayout(new BorderLayout());
        jPanel11.setBackground(new Color(255, 255, 255));
        txtUsuarioLogado.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtUsuarioLogado.setForeground(new Color(43, 131, 201));
        txtUsuarioLogado.setHorizontalAlignment(0);
        txtUsuarioLogado.setText("SUPORTE");
        jScrollPane2.setBorder(null);
        jEditorPane1.setEditable(false);
        jEditorPane1.setBorder(null);
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setFont(new Font("Segoe UI Semibold", 0, 14));
        // The content type must be set before setText. Otherwise the markup is taken as plain text
        // and the tags show literally. The pane is not editable, so this fixed HTML is what the
        // sidebar shows until some other code replaces it.
        jEditorPane1.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n    <div align=\"center\" style=\"margin-top: 0;font-family:'Segoe UI';\">\r\n      terminal01.example<br/>03/08/2021 - Turno 1<br/>SUPORTE\r\n    </div>\r\n  </body>\r\n</html>\r\n");
        jScrollPane2.setViewportView(jEditorPane1);
        txtEstadoCaixa.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtEstadoCaixa.setHorizontalAlignment(0);
        txtEstadoCaixa.setText("Caixa Livre");
        // 3 is SwingConstants.BOTTOM, which pushes the cash-register status text to the bottom of
        // its fixed 72-pixel row.
        txtEstadoCaixa.setVerticalAlignment(3);
        jLabel10.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel10.setHorizontalAlignment(0);
        jLabel10.setText("Usu\u00e1rio logado");
        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setLayout(new BorderLayout());
        txtLogoMarca.setHorizontalAlignment(0);
        txtLogoMarca.setMaximumSize(new Dimension(250, 250));
        txtLogoMarca.setMinimumSize(new Dimension(250, 250));
        txtLogoMarca.setPreferredSize(new Dimension(250, 250));
        jPanel6.add(txtLogoMarca, "Center");
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        // In GroupLayout, -1 is DEFAULT_SIZE and 32767 is Short.MAX_VALUE, so every child may grow
        // to the full width. The 321 on jScrollPane2 sets the column's preferred width.
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                jPanel11Layout.createSequentialGroup().addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jPanel6, -1, -1, 32767)
                .addComponent(txtEstadoCaixa, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(jLabel10, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(txtUsuarioLogado, -1, -1, 32767).addComponent(jScrollPane2, -1, 321, 32767))
                .addContainerGap()));
        // -2 is PREFERRED_SIZE. The pairs -2,72,-2 and -2,70,-2 pin the status label at 72 pixels
        // and the editor pane at 70 pixels tall. The zero gaps butt the user label against its
        // neighbours. Only jPanel6 grows, taking whatever height is left.
        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup().addContainerGap()
                .addComponent(txtEstadoCaixa, -2, 72, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, -2, 70, -2).addGap(0, 0, 0).addComponent(jLabel10).addGap(0, 0, 0)
                .addComponent(txtUsuarioLogado).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, -1, -1, 32767)));
        jpIniciarVenda.add(jPanel11, "Center");
        // CardLayout shows the first card added, so the sidebar opens on "iniciar". Code that
        // switches cards must use these exact keys, "iniciar" and "finalizar".
        jpSidebarCenter.add(jpIniciarVenda, "iniciar");
        jpFinalizarVenda.setLayout(new BorderLayout());
        jScrollPaneListaProdutos.setBackground(new Color(255, 255, 255));
        jScrollPaneListaProdutos.setBorder(null);
        // 31 is HORIZONTAL_SCROLLBAR_NEVER. Rows in jpListaProdutos must fit the viewport width,
        // because anything wider is clipped rather than scrolled.
        jScrollPaneListaProdutos.setHorizontalScrollBarPolicy(31);
        jpListaProdutos.setBackground(new Color(255, 255, 255));
        jpListaProdutos.setLayout(new GridBagLayout());
        jScrollPaneListaProdutos.setViewportView(jpListaProdutos);
        jpFinalizarVenda.add(jScrollPaneListaProdutos, "Center");
        jpFinalizarSouth.setBackground(new Color(255, 255, 255));
        jpFinalizarSouth.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpFinalizarSouth.setPreferredSize(new Dimension(195, 75));
        jpFinalizarSouth.setLayout(new BorderLayout());
        btGravar.setBackground(new Color(44, 58, 71));
        btGravar.setForeground(new Color(255, 255, 255));
        btGravar.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_database_view_36px.png")));
        btGravar.setText("SALVAR");
        btGravar.setFont(new Font("Segoe UI Semibold", 1, 24));
        // 4 is RIGHT, so the text sits right of the icon. 3 is BOTTOM for the vertical text
        // position.
        btGravar.setHorizontalTextPosition(4);
        btGravar.setVerticalTextPosition(3);
        btGravar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btGravarActionPerformed(evt);
            }
        });
        jpFinalizarSouth.add(btGravar, "Center");
        jpFinalizarVenda.add(jpFinalizarSouth, "South");
        jpSidebarCenter.add(jpFinalizarVenda, "finalizar");
        jpSidebar.add(jpSidebarCenter, "Center");
        jPanel13.setOpaque(false);
        jPanel13.setLayout(new BorderLayout());
        jPanel12.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel12.setOpaque(false);
        jPanel12.setLayout(new BorderLayout(2, 2));
        sJButton30.setBackground(new Color(255, 153, 0));
        sJButton30.setForeground(new Color(255, 255, 255));
        sJButton30.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_minus_sign_36px.png")));
        sJButton30.setFont(new Font("Segoe UI Semibold", 0, 24));
        sJButton30.setHorizontalTextPosition(4);
        sJButton30.setPreferredSize(new Dimension(60, 60));
        sJButton30.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.sJButton30ActionPerformed(evt);
            }
        });
        jPanel12.add(sJButton30, "West");
        btTecladoQuantidade.setBorder(null);
        btTecladoQuantidade.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoQuantidade.setMaximumSize(new Dimension(52, 52));
        btTecladoQuantidade.setMinimumSize(new Dimension(52, 52));
        btTecladoQuantidade.setPreferredSize(new Dimension(52, 52));
        btTecladoQuantidade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btTecladoQuantidadeActionPerformed(evt);
            }
        });
        jPanel12.add(btTecladoQuantidade, "East");
        jPanel19.setOpaque(false);
        jPanel19.setLayout(new BorderLayout(2, 0));
        panelQuantidadeLancada1.setBackground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setLayout(new BorderLayout());
        txtQuantidade.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtQuantidade.setHorizontalAlignment(0);
        // The starting quantity is written with a decimal comma and two places, as is the "R$
        // 0,00" total below.
        txtQuantidade.setText("1,00");
        txtQuantidade.setAlignmentX(0.6F);
        txtQuantidade.setDisabledTextColor(new Color(190, 190, 190));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtQuantidade.setMargin(new Insets(5, 10, 5, 5));
        txtQuantidade.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                FormGourmet.this.txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                FormGourmet.this.txtQuantidadeMouseWheelMoved(evt);
            }
        });
        txtQuantidade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.txtQuantidadeActionPerformed(evt);
            }
        });
        txtQuantidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                FormGourmet.this.txtQuantidadeKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                FormGourmet.this.txtQuantidadeKeyTyped(evt);
            }
        });
        panelQuantidadeLancada1.add(txtQuantidade, "Center");
        jPanel19.add(panelQuantidadeLancada1, "Center");
        sJButton29.setBackground(new Color(255, 153, 0));
        sJButton29.setForeground(new Color(255, 255, 255));
        sJButton29.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px_1.png")));
        sJButton29.setFont(new Font("Segoe UI Semibold", 0, 24));
        sJButton29.setHorizontalTextPosition(4);
        sJButton29.setPreferredSize(new Dimension(60, 60));
        sJButton29.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.sJButton29ActionPerformed(evt);
            }
        });
        jPanel19.add(sJButton29, "East");
        jPanel12.add(jPanel19, "Center");
        jPanel13.add(jPanel12, "Center");
        panelBotoesFinaliza.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelBotoesFinaliza.setOpaque(false);
        // Rows of 1 and columns of 0 give one row with as many equal columns as there are buttons,
        // here six. The sidebar is 350 pixels wide. Its 5-pixel right border leaves 345, the
        // 5-pixel padding on each side leaves 335, and five 4-pixel gaps leave 315. That makes
        // each button about 52 pixels wide. Adding a button narrows all of them.
        panelBotoesFinaliza.setLayout(new GridLayout(1, 0, 4, 0));
        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24));
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btFecharActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btFechar);
        btLimparFormulario.setBackground(new Color(252, 92, 101));
        btLimparFormulario.setForeground(new Color(255, 255, 255));
        btLimparFormulario.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_broom_36px.png")));
        btLimparFormulario.setToolTipText("Abandonar opera\u00e7\u00e3o");
        btLimparFormulario.setFont(new Font("Segoe UI", 1, 12));
        // 2 is LEFT, so any text would go left of the broom icon.
        btLimparFormulario.setHorizontalTextPosition(2);
        btLimparFormulario.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btLimparFormularioActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btLimparFormulario);
        btProduto.setBackground(new Color(255, 153, 0));
        btProduto.setForeground(new Color(255, 255, 255));
        btProduto.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_food_36px.png")));
        btProduto.setFont(new Font("Segoe UI Semibold", 1, 18));
        btProduto.setHorizontalTextPosition(4);
        btProduto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btProdutoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btProduto);
        btVendasAndamento.setBackground(new Color(255, 153, 0));
        btVendasAndamento.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btVendasAndamento.setForeground(new Color(255, 255, 255));
        btVendasAndamento.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_motorcycle_delivery_single_box_36px.png")));
        btVendasAndamento.setFont(new Font("Segoe UI Semibold", 1, 18));
        btVendasAndamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btVendasAndamentoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btVendasAndamento);
        btObservacao.setBackground(new Color(255, 153, 0));
        btObservacao.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btObservacao.setForeground(new Color(255, 255, 255));
        btObservacao.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_note_36px.png")));
        btObservacao.setFont(new Font("Segoe UI Semibold", 1, 18));
        btObservacao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btObservacaoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btObservacao);
        btTEF.setBackground(new Color(255, 153, 0));
        btTEF.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btTEF.setForeground(new Color(255, 255, 255));
        btTEF.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_visa_36px_1.png")));
        btTEF.setFont(new Font("Segoe UI Semibold", 1, 18));
        btTEF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btTEFActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btTEF);
        jPanel13.add(panelBotoesFinaliza, "South");
        jpSidebar.add(jPanel13, "South");
        jpMain.add(jpSidebar, "West");
        jpContent.setLayout(new BorderLayout());
        panelCentral.setLayout(new BorderLayout());
        jpTabs.setBackground(new Color(255, 255, 255));
        jpTabs.setLayout(new CardLayout());
        jsTabComandas.setBorder(null);
        // 31 is HORIZONTAL_SCROLLBAR_NEVER again. The comanda grid only ever scrolls vertically.
        jsTabComandas.setHorizontalScrollBarPolicy(31);
        jpTabComandas.setBackground(new Color(255, 255, 255));
        jpTabComandas.setLayout(new GridBagLayout());
        jsTabComandas.setViewportView(jpTabComandas);
        // "tabComandas" is the first card in jpTabs, so that card shows when the window opens. The
        // keys "tabComandas" and "tabProdutos" must match the names given to jbComandas and
        // jbProdutos below.
        jpTabs.add(jsTabComandas, "tabComandas");
        panelCardProdutos.setBackground(new Color(255, 255, 255));
        panelCardProdutos.setLayout(new BorderLayout());
        panelCategorias.setBackground(new Color(255, 255, 255));
        panelCategorias.setOpaque(false);
        panelCategorias.setPreferredSize(new Dimension(105, 95));
        panelCategorias.setLayout(new BorderLayout());
        jsTabProdCategoria.setBorder(null);
        // 21 is VERTICAL_SCROLLBAR_NEVER. The FlowLayout view gets its preferred size, which puts
        // all categories in one row, so this strip can only scroll sideways.
        jsTabProdCategoria.setVerticalScrollBarPolicy(21);
        jsTabProdCategoria.setOpaque(false);
        panelScrolCategoria.setBackground(new Color(255, 255, 255));
        panelScrolCategoria.setLayout(new FlowLayout());
        jsTabProdCategoria.setViewportView(panelScrolCategoria);
        panelCategorias.add(jsTabProdCategoria, "Center");
        panelBtVoltarCategoria.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelBtVoltarCategoria.setOpaque(false);
        panelBtVoltarCategoria.setPreferredSize(new Dimension(90, 90));
        panelBtVoltarCategoria.setLayout(new BorderLayout());
        // This button goes into panelBtVoltarCategoria on the west side and shows the back-arrow
        // icon. btVoltarCategorias is its mirror, sitting in panelBtAvancarCategoria on the east
        // side with the next-page icon. Going by the code, place and icon follow the panel, not
        // the field name.
        btAvancarCategorias.setBackground(new Color(255, 153, 0));
        btAvancarCategorias.setForeground(new Color(255, 255, 255));
        btAvancarCategorias.setIcon(new ImageIcon(getClass()
                .getResource("/resources/imagens/pichon/x36/icons8_back_to_36px.png")));
        btAvancarCategorias.setFont(new Font("Segoe UI Semibold", 0, 24));
        btAvancarCategorias.setHorizontalTextPosition(0);
        btAvancarCategorias.setPreferredSize(new Dimension(75, 75));
        btAvancarCategorias.setVerticalTextPosition(3);
        btAvancarCategorias.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btAvancarCategoriasActionPerformed(evt);
            }
        });
        panelBtVoltarCategoria.add(btAvancarCategorias, "Center");
        panelCategorias.add(panelBtVoltarCategoria, "West");
        panelBtAvancarCategoria.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelBtAvancarCategoria.setOpaque(false);
        panelBtAvancarCategoria.setPreferredSize(new Dimension(90, 90));
        panelBtAvancarCategoria.setLayout(new BorderLayout());
        // Placed in the east panel with the next-page icon. It is the counterpart of
        // btAvancarCategorias on the west.
        btVoltarCategorias.setBackground(new Color(255, 153, 0));
        btVoltarCategorias.setForeground(new Color(255, 255, 255));
        btVoltarCategorias.setIcon(new ImageIcon(getClass()
                .getResource("/resources/imagens/pichon/x36/icons8_next_page_36px_1.png")));
        btVoltarCategorias.setFont(new Font("Segoe UI Semibold", 0, 24));
        btVoltarCategorias.setHorizontalTextPosition(0);
        btVoltarCategorias.setPreferredSize(new Dimension(75, 75));
        btVoltarCategorias.setVerticalTextPosition(3);
        btVoltarCategorias.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btVoltarCategoriasActionPerformed(evt);
            }
        });
        panelBtAvancarCategoria.add(btVoltarCategorias, "Center");
        panelCategorias.add(panelBtAvancarCategoria, "East");
        panelCardProdutos.add(panelCategorias, "North");
        jsTabProdutos.setBorder(null);
        panelProdutos.setOpaque(false);
        panelProdutos.setLayout(new CardLayout());
        panelCarossel.setBackground(new Color(255, 255, 255));
        panelCarossel.setLayout(new BorderLayout());
        panelCarossel.add(panelImagemSlide, "Center");
        // "panelCarossel" is added first, so the image slide shows before "panelProdutos". These
        // two keys are the names used to switch panelProdutos.
        panelProdutos.add(panelCarossel, "panelCarossel");
        jpDashListaProdutos.setBackground(new Color(255, 255, 255));
        jpDashListaProdutos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jpDashListaProdutos.setLayout(new GridBagLayout());
        panelProdutos.add(jpDashListaProdutos, "panelProdutos");
        jsTabProdutos.setViewportView(panelProdutos);
        panelCardProdutos.add(jsTabProdutos, "Center");
        panelRodapeProdutos.setBackground(new Color(255, 255, 255));
        panelRodapeProdutos.setBorder(BorderFactory.createMatteBorder(5, 0, 0, 0, new Color(204, 204, 204)));
        panelRodapeProdutos.setPreferredSize(new Dimension(600, 175));
        // With one row and 0 columns, jPanel3 and jPanel4 each take exactly half the footer width.
        // Their 500-pixel preferred widths do not change the split.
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
        jPanel9.setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(204, 204, 204), 2, true),
                BorderFactory.createEmptyBorder(0, 2, 0, 0)));
        // 2 is BoxLayout.LINE_AXIS, so the children are laid out left to right. BoxLayout respects
        // maximum sizes, which is why the buttons in this row are capped at 52 by 52.
        jPanel9.setLayout(new BoxLayout(jPanel9, 2));
        btVendaAvulsa.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, new Color(204, 204, 204)));
        btVendaAvulsa.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_average_36px_1.png")));
        // Min, preferred and max are all 52 by 52, so BoxLayout never stretches this button.
        // txtPesquisa absorbs all the extra width.
        btVendaAvulsa.setMaximumSize(new Dimension(52, 52));
        btVendaAvulsa.setMinimumSize(new Dimension(52, 52));
        btVendaAvulsa.setPreferredSize(new Dimension(52, 52));
        btVendaAvulsa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btVendaAvulsaActionPerformed(evt);
            }
        });
        jPanel9.add(btVendaAvulsa);
        txtPesquisa.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 5));
        txtPesquisa.setAlignmentX(0.6F);
        txtPesquisa.setDisabledTextColor(new Color(190, 190, 190));
        txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtPesquisa.setMargin(new Insets(5, 10, 5, 5));
        txtPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                FormGourmet.this.txtPesquisaKeyPressed(evt);
            }
        });
        jPanel9.add(txtPesquisa);
        btBuscarComanda.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btBuscarComanda.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_cheque_20px_1.png")));
        btBuscarComanda.setMaximumSize(new Dimension(52, 52));
        btBuscarComanda.setMinimumSize(new Dimension(52, 52));
        btBuscarComanda.setPreferredSize(new Dimension(52, 52));
        btBuscarComanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btBuscarComandaActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscarComanda);
        btTecladoComanda.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoComanda.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoComanda.setMaximumSize(new Dimension(52, 52));
        btTecladoComanda.setMinimumSize(new Dimension(52, 52));
        btTecladoComanda.setPreferredSize(new Dimension(52, 52));
        btTecladoComanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btTecladoComandaActionPerformed(evt);
            }
        });
        jPanel9.add(btTecladoComanda);
        jPanel8.add(jPanel9, "Center");
        jPanel3.add(jPanel8, "North");
        panelPagamentos.setBackground(new Color(255, 255, 255));
        panelPagamentos.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        // When rows is non-zero, GridLayout works out the columns from the number of children.
        // With two children the grid becomes 2 rows by 1 column: the close-sale button above the
        // five-button strip. The 5 given for columns is ignored.
        panelPagamentos.setLayout(new GridLayout(2, 5, 5, 5));
        btFecharVenda.setBackground(new Color(255, 153, 0));
        btFecharVenda.setForeground(new Color(255, 255, 255));
        btFecharVenda.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png")));
        btFecharVenda.setText("FECHAR VENDA");
        btFecharVenda.setFont(new Font("Segoe UI Semibold", 0, 24));
        btFecharVenda.setHorizontalTextPosition(4);
        btFecharVenda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btFecharVendaActionPerformed(evt);
            }
        });
        panelPagamentos.add(btFecharVenda);
        jPanel2.setOpaque(false);
        // With one row, the five buttons added below give five equal columns. The 3 given for
        // columns has no effect.
        jPanel2.setLayout(new GridLayout(1, 3, 3, 2));
        btSuprimento.setBackground(new Color(255, 153, 0));
        btSuprimento.setForeground(new Color(255, 255, 255));
        btSuprimento.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_initiate_money_transfer_36px.png")));
        btSuprimento.setFont(new Font("Segoe UI Semibold", 1, 24));
        btSuprimento.setHorizontalTextPosition(4);
        btSuprimento.setVerticalTextPosition(3);
        btSuprimento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btSuprimentoActionPerformed(evt);
            }
        });
        jPanel2.add(btSuprimento);
        btSangria.setBackground(new Color(255, 153, 0));
        btSangria.setForeground(new Color(255, 255, 255));
        btSangria.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_request_money_36px.png")));
        btSangria.setFont(new Font("Segoe UI Semibold", 1, 24));
        btSangria.setHorizontalTextPosition(4);
        btSangria.setVerticalTextPosition(3);
        btSangria.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btSangriaActionPerformed(evt);
            }
        });
        jPanel2.add(btSangria);
        btGaveta.setBackground(new Color(255, 153, 0));
        btGaveta.setForeground(new Color(255, 255, 255));
        btGaveta.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_bureau_36px.png")));
        btGaveta.setFont(new Font("Segoe UI Semibold", 1, 24));
        btGaveta.setHorizontalTextPosition(4);
        btGaveta.setVerticalTextPosition(3);
        btGaveta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btGavetaActionPerformed(evt);
            }
        });
        jPanel2.add(btGaveta);
        btBalanca.setBackground(new Color(255, 153, 0));
        btBalanca.setForeground(new Color(255, 255, 255));
        btBalanca.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_kitchen_scales_36px.png")));
        btBalanca.setFont(new Font("Segoe UI Semibold", 1, 24));
        btBalanca.setHorizontalTextPosition(4);
        btBalanca.setVerticalTextPosition(3);
        btBalanca.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btBalancaActionPerformed(evt);
            }
        });
        jPanel2.add(btBalanca);
        btCaixa.setBackground(new Color(255, 153, 0));
        btCaixa.setForeground(new Color(255, 255, 255));
        btCaixa.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_cash_register_euro_36px.png")));
        btCaixa.setFont(new Font("Segoe UI Semibold", 1, 24));
        btCaixa.setHorizontalTextPosition(4);
        btCaixa.setVerticalTextPosition(3);
        btCaixa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btCaixaActionPerformed(evt);
            }
        });
        jPanel2.add(btCaixa);
        panelPagamentos.add(jPanel2);
        jPanel3.add(panelPagamentos, "Center");
        panelRodapeProdutos.add(jPanel3);
        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 2, 0, 0,
                new Color(204, 204, 204)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel4.setPreferredSize(new Dimension(500, 195));
        // Two rows of one column: the total box on top and the customer box below.
        // panelRodapeProdutos is 175 tall, and its 5-pixel top border leaves 170. Removing 10
        // pixels of vertical padding and one 2-pixel gap leaves 158, so each row gets 79 pixels.
        // The 195-pixel preferred height is not honoured here.
        jPanel4.setLayout(new GridLayout(2, 0, 0, 2));
        panelOperacoes.setBackground(new Color(255, 255, 255));
        panelOperacoes.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        panelOperacoes.setPreferredSize(new Dimension(300, 195));
        panelOperacoes.setLayout(new GridLayout(1, 1, 5, 5));
        panelTotal1.setBorder(BorderFactory.createLineBorder(new Color(43, 131, 201)));
        panelTotal1.setOpaque(false);
        panelTotal1.setLayout(new BorderLayout());
        jLabel9.setBackground(new Color(255, 153, 0));
        jLabel9.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(0);
        jLabel9.setText("VALOR TOTAL DA VENDA");
        jLabel9.setOpaque(true);
        jLabel9.setPreferredSize(new Dimension(116, 25));
        panelTotal1.add(jLabel9, "North");
        jPanel14.setOpaque(false);
        jPanel14.setLayout(new BorderLayout(10, 5));
        jPanel15.setBackground(new Color(255, 255, 255));
        jPanel15.setLayout(new BorderLayout());
        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 30));
        txtValorTotal.setHorizontalAlignment(0);
        txtValorTotal.setText("R$ 0,00");
        // menuTela, holding the standard-quote item, opens on a right-click over the sale total.
        txtValorTotal.setComponentPopupMenu(menuTela);
        jPanel15.add(txtValorTotal, "Center");
        btAcrescimos.setBackground(new Color(204, 204, 204));
        btAcrescimos.setForeground(new Color(245, 59, 87));
        btAcrescimos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/adicional.png")));
        btAcrescimos.setFont(new Font("Segoe UI Semibold", 0, 16));
        btAcrescimos.setPreferredSize(new Dimension(46, 46));
        btAcrescimos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btAcrescimosActionPerformed(evt);
            }
        });
        jPanel15.add(btAcrescimos, "West");
        btDesconto.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btDesconto.setForeground(new Color(255, 255, 255));
        btDesconto.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/desconto_pdv.png")));
        btDesconto.setFont(new Font("Segoe UI Semibold", 1, 24));
        btDesconto.setHorizontalTextPosition(4);
        btDesconto.setPreferredSize(new Dimension(50, 46));
        btDesconto.setVerticalTextPosition(3);
        btDesconto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btDescontoActionPerformed(evt);
            }
        });
        jPanel15.add(btDesconto, "East");
        jPanel14.add(jPanel15, "Center");
        panelTotal1.add(jPanel14, "Center");
        panelOperacoes.add(panelTotal1);
        jPanel4.add(panelOperacoes);
        panelCliente.setBackground(new Color(255, 255, 255));
        panelCliente.setMinimumSize(new Dimension(250, 106));
        panelCliente.setPreferredSize(new Dimension(175, 175));
        // Two rows: the customer name box on top and the six action buttons below.
        panelCliente.setLayout(new GridLayout(2, 1, 2, 2));
        panelNomeCliente.setBackground(new Color(255, 255, 255));
        panelNomeCliente.setForeground(new Color(204, 204, 204));
        panelNomeCliente.setShadowColor(new Color(43, 131, 201));
        panelNomeCliente.setLayout(new BorderLayout());
        txtNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtNomeCliente.setHorizontalAlignment(0);
        // Wrapping the text in html lets the JLabel break long customer names over several lines
        // instead of truncating them.
        txtNomeCliente.setText("<html>CONSUMIDOR</html>");
        panelNomeCliente.add(txtNomeCliente, "Center");
        btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        btLimparClienteSelecionado.setIcon(new ImageIcon(getClass()
                .getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparClienteSelecionado.setPreferredSize(new Dimension(30, 30));
        btLimparClienteSelecionado.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        panelNomeCliente.add(btLimparClienteSelecionado, "East");
        panelCliente.add(panelNomeCliente);
        jPanel10.setOpaque(false);
        // Six buttons are added, so this row has six equal columns, not three, separated by
        // 6-pixel gaps.
        jPanel10.setLayout(new GridLayout(1, 3, 6, 0));
        btNFCeAvulsa.setBackground(new Color(255, 153, 0));
        btNFCeAvulsa.setForeground(new Color(255, 255, 255));
        btNFCeAvulsa.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_overview_36px.png")));
        btNFCeAvulsa.setFont(new Font("Segoe UI Semibold", 0, 24));
        // Horizontal 0 (CENTER) with vertical 3 (BOTTOM) puts any text centred under the icon. The
        // other customer-row buttons follow the same pattern.
        btNFCeAvulsa.setHorizontalTextPosition(0);
        btNFCeAvulsa.setVerticalTextPosition(3);
        btNFCeAvulsa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btNFCeAvulsaActionPerformed(evt);
            }
        });
        jPanel10.add(btNFCeAvulsa);
        btCliente.setBackground(new Color(255, 153, 0));
        btCliente.setForeground(new Color(255, 255, 255));
        btCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_Customer_36px_1.png")));
        btCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCliente.setHorizontalTextPosition(0);
        btCliente.setVerticalTextPosition(3);
        btCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btCliente);
        btCadastrarNovoCliente.setBackground(new Color(255, 153, 0));
        btCadastrarNovoCliente.setForeground(new Color(255, 255, 255));
        btCadastrarNovoCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_up_24px.png")));
        btCadastrarNovoCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCadastrarNovoCliente.setHorizontalTextPosition(0);
        btCadastrarNovoCliente.setVerticalTextPosition(3);
        btCadastrarNovoCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btCadastrarNovoClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btCadastrarNovoCliente);
        btIdentificarCliente.setBackground(new Color(255, 153, 0));
        btIdentificarCliente.setForeground(new Color(255, 255, 255));
        btIdentificarCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_squared_menu_36px.png")));
        btIdentificarCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btIdentificarCliente.setHorizontalTextPosition(0);
        btIdentificarCliente.setVerticalTextPosition(3);
        btIdentificarCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btIdentificarClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btIdentificarCliente);
        btRemoverCliente.setBackground(new Color(252, 92, 101));
        btRemoverCliente.setForeground(new Color(255, 255, 255));
        btRemoverCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png")));
        btRemoverCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btRemoverCliente.setHorizontalTextPosition(0);
        btRemoverCliente.setVerticalTextPosition(3);
        btRemoverCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btRemoverClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btRemoverCliente);
        btDevolverCondicional.setBackground(new Color(255, 153, 0));
        btDevolverCondicional.setForeground(new Color(255, 255, 255));
        btDevolverCondicional.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_align_text_bottom_36px.png")));
        btDevolverCondicional.setFont(new Font("Segoe UI Semibold", 0, 24));
        btDevolverCondicional.setHorizontalTextPosition(0);
        btDevolverCondicional.setVerticalTextPosition(3);
        btDevolverCondicional.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btDevolverCondicionalActionPerformed(evt);
            }
        });
        jPanel10.add(btDevolverCondicional);
        panelCliente.add(jPanel10);
        jPanel4.add(panelCliente);
        panelRodapeProdutos.add(jPanel4);
        panelCardProdutos.add(panelRodapeProdutos, "South");
        jpTabs.add(panelCardProdutos, "tabProdutos");
        panelCentral.add(jpTabs, "Center");
        jpTabHeader.setPreferredSize(new Dimension(700, 55));
        jpTabHeader.setLayout(new GridLayout(1, 0));
        jbProdutos.setFont(new Font("Segoe UI Semibold", 0, 24));
        jbProdutos.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x48/icons8_product_48px_1.png")));
        jbProdutos.setText("Lan\u00e7amentos");
        jbProdutos.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, new Color(0, 139, 199)));
        // 12 is Cursor.HAND_CURSOR.
        jbProdutos.setCursor(new Cursor(12));
        jbProdutos.setFocusPainted(false);
        // Not focusable, so clicking a tab button leaves keyboard focus where it was, for example
        // in txtPesquisa or txtQuantidade.
        jbProdutos.setFocusable(false);
        // The component name equals the jpTabs card key "tabProdutos". jbComandas uses
        // "tabComandas" the same way. Renaming either side breaks that pairing.
        jbProdutos.setName("tabProdutos");
        jbProdutos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.jbProdutosActionPerformed(evt);
            }
        });
        jpTabHeader.add(jbProdutos);
        // The header starts with jbProdutos styled with a 3-pixel blue top bar and jbComandas in
        // grey with a full frame. These looks are set here only, separate from which card jpTabs
        // shows.
        jbComandas.setBackground(new Color(242, 242, 242));
        jbComandas.setFont(new Font("Segoe UI Semibold", 0, 24));
        jbComandas.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x48/icons8_matt_paper_48px.png")));
        jbComandas.setText("Comandas / Mesas");
        jbComandas.setBorder(BorderFactory.createMatteBorder(2, 1, 1, 1, new Color(204, 204, 204)));
        jbComandas.setCursor(new Cursor(12));
        jbComandas.setFocusPainted(false);
        jbComandas.setFocusable(false);
        jbComandas.setName("tabComandas");
        jbComandas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.jbComandasActionPerformed(evt);
            }
        });
        jpTabHeader.add(jbComandas);
        // "First" is BorderLayout.PAGE_START, which puts the tab header at the top in a
        // left-to-right layout.
        panelCentral.add(jpTabHeader, "First");
        jpContent.add(panelCentral, "Center");
        jpMain.add(jpContent, "Center");
        getContentPane().add(jpMain, "Center");
        // The bounds equal the minimum size set earlier, with the dialog anchored at the screen's
        // top-left corner. This runs last, after every child has been added.
        setBounds(0, 0, 1024, 748);
    }
}
