package com.galrinia.formulario.ordemservico;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog for service orders. It lists and filters orders, edits one order's details,
 * and records parts against it. The implemented interfaces let this one dialog be handed to any
 * code that expects one of those types.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda,
        TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

    private static FormOrdemServico formulario;
    private BotaoLink btAcrescimos;
    private BotaoLink btAlterarQuantidadePecas;
    private SJButtonFlat btBuscarCliente;
    private SJButtonFlat btBuscarEquipamentoVeiculo;
    private SJButtonFlat btBuscarMarca;
    private SJButtonFlat btBuscarModelo;
    private SJButtonFlat btBuscarTecnico;
    private BotaoLink btDescontoItemPecas;
    private BotaoLink btDescontos;
    private JButton btFecharJanela;
    private BotaoLink btFiltrarRegistros;
    private SJButtonFlat btFiltroEquipamento;
    private SJButtonFlat btFiltroEstado;
    private SJButtonFlat btFiltroListarTodas;
    private SJButtonFlat btFiltroMarca;
    private SJButtonFlat btFiltroNomeCliente;
    private SJButtonFlat btFiltroNumero;
    private SJButtonFlat btFiltroNumeroSerie;
    private SJButtonFlat btFiltroPorData;
    private SJButtonFlat btFiltroTecnico;
    private BotaoLink btItensLancados;
    private BotaoLink btLimparClienteSelecionado;
    private BotaoLink btLimparEquipamentoVeiculo;
    private BotaoLink btLimparFiltroEquipamento;
    private BotaoLink btLimparFiltroEstado;
    private BotaoLink btLimparFiltroMarca;
    private BotaoLink btLimparFiltroNomeCliente;
    private BotaoLink btLimparFiltroNumero;
    private BotaoLink btLimparFiltroNumeroSerie;
    private BotaoLink btLimparFiltroTecnico;
    private BotaoLink btLimparMarca;
    private BotaoLink btLimparModelo;
    private BotaoLink btLimparTecnico;
    private BotaoLink btNovaOrdemServicoLancamento;
    private BotaoLink btRemoverItemPecas;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private BotaoLink btVoltarDetalhes;
    private BotaoLink btVoltarFiltro;
    private BotaoLink btVoltarLancamentoPecaServico;
    private BotaoLink btVoltarPecas;
    private JPanel centro;
    private JLabel jLabel1;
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
    private JLabel jLabel134;
    private JLabel jLabel135;
    private JLabel jLabel136;
    private JLabel jLabel137;
    private JLabel jLabel145;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JPanel jpTabCards;
    private JScrollPane jsTabCards;
    private JLabel lbTituloAcessorios;
    private JLabel lbTituloDefeito;
    private JLabel lbTituloEquipamento;
    private JLabel lbTituloMarca;
    private JLabel lbTituloModelo;
    private JLabel lbTituloNumeroSerie;
    private JLabel lbTituloObservacao;
    private JLabel lbTituloSolucao;
    private JLabel lbTituloTecnico;
    private JPopupMenu menuBuscaProduto;
    private JMenuItem menuItemFoto;
    private JPanel panelBuscarPecasServicos;
    private JPanel panelCentralCardOs;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo204;
    private EPanelShadow panelCodigo205;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo212;
    private EPanelShadow panelCodigo214;
    private EPanelShadow panelCodigo215;
    private EPanelShadow panelCodigo216;
    private EPanelShadow panelCodigo217;
    private EPanelShadow panelCodigo218;
    private EPanelShadow panelCodigo219;
    private EPanelShadow panelCodigo220;
    private EPanelShadow panelCodigo221;
    private EPanelShadow panelCodigo222;
    private EPanelShadow panelCodigo223;
    private EPanelShadow panelCodigo224;
    private EPanelShadow panelCodigo225;

    /**
     * Builds the whole dialog: an undecorated 1098×723 window with a top bar, a three-screen
     * central area and a footer. It only creates, styles and wires components, and the event
     * handlers it connects are separate methods. As with any Swing construction, it belongs on the
     * event dispatch thread.
     */
    private void initComponents() {

        // Every component is created before any is configured. The listeners and container
        // assembly below can then refer to any of them regardless of the order of the
        // configuration blocks.
        menuBuscaProduto = new JPopupMenu();
        menuItemFoto = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        panelMenu = new JPanel();
        txtDescricaoVenda = new JLabel();
        btFecharJanela = new JButton();
        centro = new JPanel();
        panelCentralCardOs = new JPanel();
        panelListaDeOrdemDeServico = new JPanel();
        panelSemOsListada = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtTituloSemOrdemDeServicoCriada = new JLabel();
        panelOsListadas = new JPanel();
        jsTabCards = new JScrollPane();
        jpTabCards = new JPanel();
        panelOsFiltrar = new JPanel();
        btVoltarFiltro = new BotaoLink();
        panelCodigo229 = new EPanelShadow();
        txtTituloFiltroNomeCliente = new JLabel();
        txtFiltroNomeCliente = new ETextField();
        jPanel11 = new JPanel();
        btFiltroNomeCliente = new SJButtonFlat();
        btLimparFiltroNomeCliente = new BotaoLink();
        panelCodigo230 = new EPanelShadow();
        txtTituloFiltroEquipamento = new JLabel();
        txtFiltroEquipamento = new ETextField();
        jPanel12 = new JPanel();
        btFiltroEquipamento = new SJButtonFlat();
        btLimparFiltroEquipamento = new BotaoLink();
        panelCodigo231 = new EPanelShadow();
        txtTituloFiltroNumeroSeriePlaca = new JLabel();
        txtFiltroNumeroSeriePlaca = new ETextField();
        jPanel13 = new JPanel();
        btFiltroNumeroSerie = new SJButtonFlat();
        btLimparFiltroNumeroSerie = new BotaoLink();
        panelCodigo232 = new EPanelShadow();
        txtTituloFiltroTecnico = new JLabel();
        txtFiltroTecnico = new ETextField();
        jPanel14 = new JPanel();
        btFiltroTecnico = new SJButtonFlat();
        btLimparFiltroTecnico = new BotaoLink();
        panelCodigo192 = new EPanelShadow();
        txtTituloFiltroDataInicio = new JLabel();
        txtFiltroDataInicio = new D2DatePicker();
        panelCodigo193 = new EPanelShadow();
        txtTituloFiltroDataFim = new JLabel();
        txtFiltroDataFim = new D2DatePicker();
        btFiltroPorData = new SJButtonFlat();
        panelCodigo233 = new EPanelShadow();
        txtTituloFiltroNumero = new JLabel();
        txtFiltroNumero = new ETextField();
        jPanel15 = new JPanel();
        btFiltroNumero = new SJButtonFlat();
        btLimparFiltroNumero = new BotaoLink();
        panelCodigo234 = new EPanelShadow();
        txtTituloFiltroEstado = new JLabel();
        jPanel16 = new JPanel();
        btFiltroEstado = new SJButtonFlat();
        btLimparFiltroEstado = new BotaoLink();
        txtFiltroEstado = new JComboBox<>();
        btFiltroListarTodas = new SJButtonFlat();
        panelCodigo235 = new EPanelShadow();
        txtTituloFiltroMarca = new JLabel();
        txtFiltroMarca = new ETextField();
        jPanel17 = new JPanel();
        btFiltroMarca = new SJButtonFlat();
        btLimparFiltroMarca = new BotaoLink();
        btNovaOrdemServicoLancamento = new BotaoLink();
        btFiltrarRegistros = new BotaoLink();
        panelOrdemServico = new JPanel();
        panelCodigo197 = new EPanelShadow();
        lbTituloDefeito = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDefeito = new JTextArea();
        panelCodigo215 = new EPanelShadow();
        jLabel132 = new JLabel();
        txtClienteNome = new ETextField();
        jPanel3 = new JPanel();
        btBuscarCliente = new SJButtonFlat();
        btLimparClienteSelecionado = new BotaoLink();
        panelCodigo216 = new EPanelShadow();
        jLabel133 = new JLabel();
        txtDataEntrada = new ETextField();
        panelCodigo217 = new EPanelShadow();
        jLabel134 = new JLabel();
        txtDataSaida = new ETextField();
        panelCodigo218 = new EPanelShadow();
        jLabel135 = new JLabel();
        txtNumeroOS = new ETextField();
        panelCodigo219 = new EPanelShadow();
        jLabel136 = new JLabel();
        txtContatoCliente = new ETextField();
        panelCodigo220 = new EPanelShadow();
        jLabel137 = new JLabel();
        txtTelefoneCliente = new ETextField();
        panelCodigo221 = new EPanelShadow();
        lbTituloObservacao = new JLabel();
        txtObservacao = new ETextField();
        panelCodigo222 = new EPanelShadow();
        lbTituloMarca = new JLabel();
        txtMarca = new ETextField();
        jPanel9 = new JPanel();
        btBuscarMarca = new SJButtonFlat();
        btLimparMarca = new BotaoLink();
        panelCodigo223 = new EPanelShadow();
        lbTituloModelo = new JLabel();
        txtModelo = new ETextField();
        jPanel10 = new JPanel();
        btBuscarModelo = new SJButtonFlat();
        btLimparModelo = new BotaoLink();
        panelCodigo224 = new EPanelShadow();
        lbTituloAcessorios = new JLabel();
        txtAcessarios = new ETextField();
        panelCodigo225 = new EPanelShadow();
        lbTituloNumeroSerie = new JLabel();
        txtPlacaNumeroSerie = new ETextField();
        panelCodigo199 = new EPanelShadow();
        lbTituloSolucao = new JLabel();
        jScrollPane3 = new JScrollPane();
        txtServicoSolucao = new JTextArea();
        panelCodigo226 = new EPanelShadow();
        lbTituloEquipamento = new JLabel();
        txtEquipamento = new ETextField();
        jPanel8 = new JPanel();
        btBuscarEquipamentoVeiculo = new SJButtonFlat();
        btLimparEquipamentoVeiculo = new BotaoLink();
        panelCodigo227 = new EPanelShadow();
        lbTituloTecnico = new JLabel();
        txtTecnico = new ETextField();
        jPanel7 = new JPanel();
        btBuscarTecnico = new SJButtonFlat();
        btLimparTecnico = new BotaoLink();
        panelCodigo228 = new EPanelShadow();
        jLabel145 = new JLabel();
        txtEstadoOs = new ETextField();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo214 = new EPanelShadow();
        jLabel131 = new JLabel();
        txtTotalBruto = new JLabel();
        panelCodigo205 = new EPanelShadow();
        jLabel122 = new JLabel();
        txtTotalDeDescontos = new JLabel();
        btDescontos = new BotaoLink();
        panelCodigo204 = new EPanelShadow();
        jLabel121 = new JLabel();
        txtValorTotal = new JLabel();
        btAcrescimos = new BotaoLink();
        btVoltarDetalhes = new BotaoLink();
        btItensLancados = new BotaoLink();
        panelBuscarPecasServicos = new JPanel();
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
        panelLancamentoPecas = new JPanel();
        panelTabelaPecas = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panlTabelaLancamentoTituloPecas = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel1 = new JLabel();
        panelTabelaItensPecas = new JPanel();
        panelItensLancadosPecas = new JPanel();
        scrollPanePecas = new JScrollPane();
        tbRegistrosPecas = new JTable();
        panlTabelaLancamentoRodape = new JPanel();
        btAlterarQuantidadePecas = new BotaoLink();
        btDescontoItemPecas = new BotaoLink();
        jPanel6 = new JPanel();
        btRemoverItemPecas = new BotaoLink();
        btVoltarPecas = new BotaoLink();
        panelItensPesquisa = new JPanel();
        scroolTablePesquisaItem = new JScrollPane();
        tbRegistrosPesquisaItem = new JTable();
        panelRodapeItensLancados = new JPanel();
        btVoltarLancamentoPecaServico = new BotaoLink();
        rodape1 = new PanelRound();
        jPanel4 = new JPanel();

        menuItemFoto.setFont(new Font("Tahoma", 0, 14));
        // getResource returns null when a file is not on the classpath, and ImageIcon then fails
        // with a NullPointerException on that null URL. That aborts initComponents and leaves the
        // dialog half built, so every icon path in this method must exist at run time. A leading
        // "/" resolves from the classpath root, not from this class's package.
        menuItemFoto.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png")));
        menuItemFoto.setText("Exibir foto do item");
        menuItemFoto.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        // The menu is assembled here and attached to the search results table further down.
        menuBuscaProduto.add(menuItemFoto);

        // Closing the window disposes the dialog rather than just hiding it, so its native window
        // resources are released.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PRÉ-VENDA, ORÇAMENTOS E VENDA INTERNAS");
        // Minimum, maximum and preferred sizes are all 1098×723, and every absolute position below
        // is tuned to that size. principal's 6-pixel border and centro's 10-pixel border come off
        // both sides, so the card area is 1098 − 12 − 20 = 1066 pixels wide. The widest rows on
        // the filter and detail screens end at x = 1060. A narrower dialog clips the right-hand
        // fields instead of reflowing them, because AbsoluteLayout never moves its children.
        setMaximumSize(new Dimension(1098, 723));
        setMinimumSize(new Dimension(1098, 723));
        // setUndecorated may only be called while the dialog is not yet displayable. It has to
        // stay ahead of pack() at the end of this method, because pack() makes the dialog
        // displayable and a later call throws IllegalComponentStateException. With no title bar,
        // the window frame offers no close or move control, so btFecharJanela in the top bar is
        // the only close control in this layout.
        setUndecorated(true);
        setPreferredSize(new Dimension(1098, 723));
        setSize(new Dimension(1098, 723));
        // windowOpened fires only the first time the dialog is made visible. That makes
        // formWindowOpened the place for setup that needs every component to exist and must run
        // once.
        addWindowListener(new WindowAdapter() {

            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        // The 6-pixel empty border leaves a margin on every side. The width arithmetic for the
        // absolute layouts counts it.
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

        // In the Font constructor the second argument is the style, where 0 is Font.PLAIN and 1 is
        // Font.BOLD, and the third is the point size. If the named family is not installed, Java
        // substitutes a default font and the fixed layouts may no longer fit the text.
        txtDescricaoVenda.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtDescricaoVenda.setHorizontalAlignment(SwingConstants.CENTER);
        txtDescricaoVenda.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_Wrench_36px.png")));
        txtDescricaoVenda.setText("GESTÃO DE ORDEM DE SERVIÇO");
        panelMenu.add(txtDescricaoVenda, BorderLayout.CENTER);

        btFecharJanela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        // With no border, no border painting and no content fill, only the icon is drawn. Making
        // the button non-focusable keeps it out of the focus cycle, so keyboard focus stays in the
        // form and a stray Space cannot close the dialog.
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
        // This 10-pixel border takes 20 pixels from the width of every card, leaving 1066 for the
        // absolute layouts inside.
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // centro switches between three whole screens by card name. "cardOsLancada" is the order
        // list with its filters, "cardDetalhesOS" is the form for one order, and "panelLancamento"
        // is the parts and items screen. CardLayout shows the first card added, so the list screen
        // is what appears on open. CardLayout.show does nothing for a name it does not know, so a
        // misspelt name leaves the current screen in place with no error.
        centro.setLayout(new CardLayout());

        panelCentralCardOs.setOpaque(false);
        panelCentralCardOs.setLayout(new BorderLayout());

        panelListaDeOrdemDeServico.setBackground(new Color(237, 235, 235));
        panelListaDeOrdemDeServico.setOpaque(false);
        // This inner CardLayout holds three cards: "cardOsSemDados" (empty message),
        // "cardOsComDados" (the order cards) and "cardFiltrarOS" (the filter form). The empty
        // message is added first, so it is what shows until another card is selected by name.
        panelListaDeOrdemDeServico.setLayout(new CardLayout());

        panelSemOsListada.setBackground(new Color(237, 235, 235));
        panelSemOsListada.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelSemOsListada.setForeground(new Color(237, 235, 235));
        panelSemOsListada.setLayout(new BorderLayout());

        txtTituloSemOrdemDeServicoCriada.setHorizontalAlignment(SwingConstants.CENTER);
        txtTituloSemOrdemDeServicoCriada.setText("Sem ordem de serviço aberta/criada!");
        txtTituloSemOrdemDeServicoCriada.setFont(new Font("Segoe UI Semibold", 1, 36));
        txtTituloSemOrdemDeServicoCriada.setForeground(new Color(102, 102, 102));
        panelSemOsListada.add(txtTituloSemOrdemDeServicoCriada, BorderLayout.CENTER);

        panelListaDeOrdemDeServico.add(panelSemOsListada, "cardOsSemDados");

        panelOsListadas.setBackground(new Color(255, 255, 255));
        panelOsListadas.setLayout(new CardLayout());

        // With the horizontal bar disabled, only vertical scrolling is available. Order cards
        // wider than the viewport are clipped rather than reachable by scrolling.
        jsTabCards.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jsTabCards.setBorder(null);

        jpTabCards.setBackground(new Color(255, 255, 255));
        jpTabCards.setLayout(new GridBagLayout());
        jsTabCards.setViewportView(jpTabCards);

        // panelOsListadas holds this single card, named "tabComandas".
        panelOsListadas.add(jsTabCards, "tabComandas");

        panelListaDeOrdemDeServico.add(panelOsListadas, "cardOsComDados");

        panelOsFiltrar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelOsFiltrar.setOpaque(false);
        // Children of panelOsFiltrar are placed only by their AbsoluteConstraints. Preferred sizes
        // matter only where a constraint uses −1.
        panelOsFiltrar.setLayout(new AbsoluteLayout());

        btVoltarFiltro.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarFiltro.setText("Voltar");
        btVoltarFiltro.setBackground(new Color(204, 204, 204));
        btVoltarFiltro.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarFiltro.setForeground(new Color(43, 131, 201));
        btVoltarFiltro.setPreferredSize(new Dimension(100, 30));
        btVoltarFiltro.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarFiltroActionPerformed(evt);
            }
        });
        // The back button uses its 100-pixel preferred width, so at x = 960 it ends on the common
        // 1060 right edge.
        panelOsFiltrar.add(btVoltarFiltro, new AbsoluteConstraints(960, 460, -1, 40));

        panelCodigo229.setBackground(new Color(245, 245, 245));
        panelCodigo229.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo229.setForeground(new Color(245, 245, 245));
        panelCodigo229.setMaximumSize(new Dimension(450, 74));
        panelCodigo229.setMinimumSize(new Dimension(450, 74));
        panelCodigo229.setPreferredSize(new Dimension(400, 74));
        panelCodigo229.setLayout(new BorderLayout());

        txtTituloFiltroNomeCliente.setText("Nome do cliente");
        txtTituloFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroNomeCliente.setForeground(new Color(102, 102, 102));
        panelCodigo229.add(txtTituloFiltroNomeCliente, BorderLayout.PAGE_START);

        // A matte border of 0, 0, 1, 0 draws only a 1-pixel line under the field. The same
        // underline style is used on every text field in this dialog.
        txtFiltroNomeCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroNomeCliente.setOpaque(false);
        // keyPressed also fires for keys that produce no character, such as Enter and the arrow
        // keys. A handler can therefore react to Enter in a field.
        txtFiltroNomeCliente.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroNomeClienteKeyPressed(evt);
            }
        });
        panelCodigo229.add(txtFiltroNomeCliente, BorderLayout.CENTER);

        jPanel11.setOpaque(false);
        // GridLayout(1, 0) means one row with as many equal-width columns as components. The
        // search and eraser buttons therefore get the same width, even though their preferred
        // widths are 40 and 30.
        jPanel11.setLayout(new GridLayout(1, 0));

        btFiltroNomeCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroNomeCliente.setBackground(new Color(43, 131, 201));
        btFiltroNomeCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroNomeCliente.setForeground(new Color(255, 255, 255));
        btFiltroNomeCliente.setPreferredSize(new Dimension(40, 24));
        btFiltroNomeCliente.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroNomeClienteActionPerformed(evt);
            }
        });
        jPanel11.add(btFiltroNomeCliente);

        btLimparFiltroNomeCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroNomeCliente.setBackground(new Color(204, 204, 204));
        btLimparFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroNomeCliente.setForeground(new Color(245, 59, 87));
        btLimparFiltroNomeCliente.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroNomeCliente.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroNomeClienteActionPerformed(evt);
            }
        });
        jPanel11.add(btLimparFiltroNomeCliente);

        panelCodigo229.add(jPanel11, BorderLayout.EAST);

        // AbsoluteConstraints take (x, y, width, height), and −1 means the component's preferred
        // size. This first filter row spans x = 10 to 1060, the right edge shared by the rows
        // below. The explicit 1050-pixel width is used as given, so the 450-pixel maximum set on
        // panelCodigo229 does not limit it here.
        panelOsFiltrar.add(panelCodigo229, new AbsoluteConstraints(10, 0, 1050, -1));

        panelCodigo230.setBackground(new Color(245, 245, 245));
        panelCodigo230.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo230.setForeground(new Color(245, 245, 245));
        panelCodigo230.setMaximumSize(new Dimension(450, 74));
        panelCodigo230.setMinimumSize(new Dimension(450, 74));
        panelCodigo230.setPreferredSize(new Dimension(400, 74));
        panelCodigo230.setLayout(new BorderLayout());

        txtTituloFiltroEquipamento.setText("Equipamento");
        txtTituloFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroEquipamento.setForeground(new Color(102, 102, 102));
        panelCodigo230.add(txtTituloFiltroEquipamento, BorderLayout.PAGE_START);

        txtFiltroEquipamento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroEquipamento.setOpaque(false);
        txtFiltroEquipamento.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroEquipamentoKeyPressed(evt);
            }
        });
        panelCodigo230.add(txtFiltroEquipamento, BorderLayout.CENTER);

        jPanel12.setOpaque(false);
        jPanel12.setLayout(new GridLayout(1, 0));

        btFiltroEquipamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroEquipamento.setBackground(new Color(43, 131, 201));
        btFiltroEquipamento.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroEquipamento.setForeground(new Color(255, 255, 255));
        btFiltroEquipamento.setPreferredSize(new Dimension(40, 24));
        btFiltroEquipamento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroEquipamentoActionPerformed(evt);
            }
        });
        jPanel12.add(btFiltroEquipamento);

        btLimparFiltroEquipamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroEquipamento.setBackground(new Color(204, 204, 204));
        btLimparFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroEquipamento.setForeground(new Color(245, 59, 87));
        btLimparFiltroEquipamento.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroEquipamento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroEquipamentoActionPerformed(evt);
            }
        });
        jPanel12.add(btLimparFiltroEquipamento);

        panelCodigo230.add(jPanel12, BorderLayout.EAST);

        // Second filter row, all 80 pixels high with 5-pixel gaps: equipamento at 10–510, marca at
        // 515–835 and número de série at 840–1060. The panels are added in a different order from
        // where they appear, so position comes only from these constraints.
        panelOsFiltrar.add(panelCodigo230, new AbsoluteConstraints(10, 80, 500, 80));

        panelCodigo231.setBackground(new Color(245, 245, 245));
        panelCodigo231.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo231.setForeground(new Color(245, 245, 245));
        panelCodigo231.setMaximumSize(new Dimension(450, 74));
        panelCodigo231.setMinimumSize(new Dimension(450, 74));
        panelCodigo231.setPreferredSize(new Dimension(400, 74));
        panelCodigo231.setLayout(new BorderLayout());

        txtTituloFiltroNumeroSeriePlaca.setText("Número de série / Placa");
        txtTituloFiltroNumeroSeriePlaca.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroNumeroSeriePlaca.setForeground(new Color(102, 102, 102));
        panelCodigo231.add(txtTituloFiltroNumeroSeriePlaca, BorderLayout.PAGE_START);

        txtFiltroNumeroSeriePlaca.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNumeroSeriePlaca.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroNumeroSeriePlaca.setOpaque(false);
        txtFiltroNumeroSeriePlaca.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroSeriePlacaKeyPressed(evt);
            }
        });
        panelCodigo231.add(txtFiltroNumeroSeriePlaca, BorderLayout.CENTER);

        jPanel13.setOpaque(false);
        jPanel13.setLayout(new GridLayout(1, 0));

        btFiltroNumeroSerie.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroNumeroSerie.setBackground(new Color(43, 131, 201));
        btFiltroNumeroSerie.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroNumeroSerie.setForeground(new Color(255, 255, 255));
        btFiltroNumeroSerie.setPreferredSize(new Dimension(40, 24));
        btFiltroNumeroSerie.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroNumeroSerieActionPerformed(evt);
            }
        });
        jPanel13.add(btFiltroNumeroSerie);

        btLimparFiltroNumeroSerie.setBackground(new Color(204, 204, 204));
        btLimparFiltroNumeroSerie.setForeground(new Color(245, 59, 87));
        btLimparFiltroNumeroSerie.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroNumeroSerie.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroNumeroSerie.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroNumeroSerieActionPerformed(evt);
            }
        });
        jPanel13.add(btLimparFiltroNumeroSerie);

        panelCodigo231.add(jPanel13, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo231, new AbsoluteConstraints(840, 80, 220, 80));

        panelCodigo232.setBackground(new Color(245, 245, 245));
        panelCodigo232.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo232.setForeground(new Color(245, 245, 245));
        panelCodigo232.setMaximumSize(new Dimension(450, 74));
        panelCodigo232.setMinimumSize(new Dimension(450, 74));
        panelCodigo232.setPreferredSize(new Dimension(400, 74));
        panelCodigo232.setLayout(new BorderLayout());

        txtTituloFiltroTecnico.setText("Técnico");
        txtTituloFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroTecnico.setForeground(new Color(102, 102, 102));
        panelCodigo232.add(txtTituloFiltroTecnico, BorderLayout.PAGE_START);

        txtFiltroTecnico.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroTecnico.setOpaque(false);
        txtFiltroTecnico.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroTecnicoKeyPressed(evt);
            }
        });
        panelCodigo232.add(txtFiltroTecnico, BorderLayout.CENTER);

        jPanel14.setOpaque(false);
        jPanel14.setLayout(new GridLayout(1, 0));

        btFiltroTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroTecnico.setBackground(new Color(43, 131, 201));
        btFiltroTecnico.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroTecnico.setForeground(new Color(255, 255, 255));
        btFiltroTecnico.setPreferredSize(new Dimension(40, 24));
        btFiltroTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroTecnicoActionPerformed(evt);
            }
        });
        jPanel14.add(btFiltroTecnico);

        btLimparFiltroTecnico.setBackground(new Color(204, 204, 204));
        btLimparFiltroTecnico.setForeground(new Color(245, 59, 87));
        btLimparFiltroTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroTecnico.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroTecnicoActionPerformed(evt);
            }
        });
        jPanel14.add(btLimparFiltroTecnico);

        panelCodigo232.add(jPanel14, BorderLayout.EAST);

        // Third filter row at y = 170: técnico at 10–510, then the two date panels at x = 515 and
        // x = 680. The date panels use their 150-pixel preferred width, so they end at 665 and
        // 830.
        panelOsFiltrar.add(panelCodigo232, new AbsoluteConstraints(10, 170, 500, 80));

        panelCodigo192.setBackground(new Color(245, 245, 245));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(245, 245, 245));
        panelCodigo192.setPreferredSize(new Dimension(150, 75));
        panelCodigo192.setLayout(new BorderLayout());

        txtTituloFiltroDataInicio.setText("Data início");
        txtTituloFiltroDataInicio.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroDataInicio.setForeground(new Color(102, 102, 102));
        panelCodigo192.add(txtTituloFiltroDataInicio, BorderLayout.NORTH);

        txtFiltroDataInicio.setFont(new Font("Segoe UI Semibold", 1, 18));
        panelCodigo192.add(txtFiltroDataInicio, BorderLayout.CENTER);

        panelOsFiltrar.add(panelCodigo192, new AbsoluteConstraints(515, 170, -1, -1));

        panelCodigo193.setBackground(new Color(245, 245, 245));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(245, 245, 245));
        panelCodigo193.setPreferredSize(new Dimension(150, 75));
        panelCodigo193.setLayout(new BorderLayout());

        txtTituloFiltroDataFim.setText("Data fim");
        txtTituloFiltroDataFim.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroDataFim.setForeground(new Color(102, 102, 102));
        panelCodigo193.add(txtTituloFiltroDataFim, BorderLayout.NORTH);

        txtFiltroDataFim.setFont(new Font("Segoe UI Semibold", 1, 18));
        panelCodigo193.add(txtFiltroDataFim, BorderLayout.CENTER);

        panelOsFiltrar.add(panelCodigo193, new AbsoluteConstraints(680, 170, -1, -1));

        btFiltroPorData.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroPorData.setText("Filtrar por data");
        btFiltroPorData.setBackground(new Color(43, 131, 201));
        btFiltroPorData.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroPorData.setFont(new Font("Segoe UI Semibold", 0, 18));
        btFiltroPorData.setForeground(new Color(255, 255, 255));
        btFiltroPorData.setPreferredSize(new Dimension(40, 24));
        btFiltroPorData.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroPorDataActionPerformed(evt);
            }
        });
        // The date button spans 840–1050 horizontally. It starts 10 pixels below the date panels
        // and is 60 high against their 75, so it sits within their 170–245 band.
        panelOsFiltrar.add(btFiltroPorData, new AbsoluteConstraints(840, 180, 210, 60));

        panelCodigo233.setBackground(new Color(245, 245, 245));
        panelCodigo233.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo233.setForeground(new Color(245, 245, 245));
        panelCodigo233.setMaximumSize(new Dimension(450, 74));
        panelCodigo233.setMinimumSize(new Dimension(450, 74));
        panelCodigo233.setPreferredSize(new Dimension(400, 74));
        panelCodigo233.setLayout(new BorderLayout());

        txtTituloFiltroNumero.setText("Número");
        txtTituloFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroNumero.setForeground(new Color(102, 102, 102));
        panelCodigo233.add(txtTituloFiltroNumero, BorderLayout.PAGE_START);

        txtFiltroNumero.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroNumero.setOpaque(false);
        txtFiltroNumero.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroKeyPressed(evt);
            }
        });
        panelCodigo233.add(txtFiltroNumero, BorderLayout.CENTER);

        jPanel15.setOpaque(false);
        jPanel15.setLayout(new GridLayout(1, 0));

        btFiltroNumero.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroNumero.setBackground(new Color(43, 131, 201));
        btFiltroNumero.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroNumero.setForeground(new Color(255, 255, 255));
        btFiltroNumero.setPreferredSize(new Dimension(40, 24));
        btFiltroNumero.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroNumeroActionPerformed(evt);
            }
        });
        jPanel15.add(btFiltroNumero);

        btLimparFiltroNumero.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroNumero.setBackground(new Color(204, 204, 204));
        btLimparFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroNumero.setForeground(new Color(245, 59, 87));
        btLimparFiltroNumero.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroNumero.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroNumeroActionPerformed(evt);
            }
        });
        jPanel15.add(btLimparFiltroNumero);

        panelCodigo233.add(jPanel15, BorderLayout.EAST);

        // Fourth filter row at y = 260, 80 pixels high: número at 10–260 and estado at 270–510.
        // "Listar todas" sits apart at y = 380.
        panelOsFiltrar.add(panelCodigo233, new AbsoluteConstraints(10, 260, 250, 80));

        panelCodigo234.setBackground(new Color(245, 245, 245));
        panelCodigo234.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo234.setForeground(new Color(245, 245, 245));
        panelCodigo234.setMaximumSize(new Dimension(450, 74));
        panelCodigo234.setMinimumSize(new Dimension(450, 74));
        panelCodigo234.setPreferredSize(new Dimension(400, 74));
        panelCodigo234.setLayout(new BorderLayout());

        txtTituloFiltroEstado.setText("Estado");
        txtTituloFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroEstado.setForeground(new Color(102, 102, 102));
        panelCodigo234.add(txtTituloFiltroEstado, BorderLayout.PAGE_START);

        jPanel16.setOpaque(false);
        jPanel16.setLayout(new GridLayout(1, 0));

        btFiltroEstado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroEstado.setBackground(new Color(43, 131, 201));
        btFiltroEstado.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroEstado.setForeground(new Color(255, 255, 255));
        btFiltroEstado.setPreferredSize(new Dimension(40, 24));
        btFiltroEstado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroEstadoActionPerformed(evt);
            }
        });
        jPanel16.add(btFiltroEstado);

        btLimparFiltroEstado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroEstado.setBackground(new Color(204, 204, 204));
        btLimparFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroEstado.setForeground(new Color(245, 59, 87));
        btLimparFiltroEstado.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroEstado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroEstadoActionPerformed(evt);
            }
        });
        jPanel16.add(btLimparFiltroEstado);

        panelCodigo234.add(jPanel16, BorderLayout.EAST);

        txtFiltroEstado.setUI(new SJComboboxUI());
        txtFiltroEstado.setBackground(new Color(245, 245, 245));
        txtFiltroEstado.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtFiltroEstado.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo234.add(txtFiltroEstado, BorderLayout.CENTER);

        panelOsFiltrar.add(panelCodigo234, new AbsoluteConstraints(270, 260, 240, 80));

        btFiltroListarTodas.setBackground(new Color(51, 51, 51));
        btFiltroListarTodas.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroListarTodas.setForeground(new Color(255, 255, 255));
        btFiltroListarTodas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_broom_36px.png")));
        btFiltroListarTodas.setText("Listar todas");
        btFiltroListarTodas.setFont(new Font("Segoe UI Semibold", 0, 18));
        btFiltroListarTodas.setPreferredSize(new Dimension(40, 24));
        btFiltroListarTodas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroListarTodasActionPerformed(evt);
            }
        });
        panelOsFiltrar.add(btFiltroListarTodas, new AbsoluteConstraints(10, 380, 210, 60));

        panelCodigo235.setBackground(new Color(245, 245, 245));
        panelCodigo235.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo235.setForeground(new Color(245, 245, 245));
        panelCodigo235.setMaximumSize(new Dimension(450, 74));
        panelCodigo235.setMinimumSize(new Dimension(450, 74));
        panelCodigo235.setPreferredSize(new Dimension(400, 74));
        panelCodigo235.setLayout(new BorderLayout());

        txtTituloFiltroMarca.setText("Marca");
        txtTituloFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroMarca.setForeground(new Color(102, 102, 102));
        panelCodigo235.add(txtTituloFiltroMarca, BorderLayout.PAGE_START);

        txtFiltroMarca.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroMarca.setOpaque(false);
        txtFiltroMarca.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroMarcaKeyPressed(evt);
            }
        });
        panelCodigo235.add(txtFiltroMarca, BorderLayout.CENTER);

        jPanel17.setOpaque(false);
        jPanel17.setLayout(new GridLayout(1, 0));

        btFiltroMarca.setBackground(new Color(43, 131, 201));
        btFiltroMarca.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroMarca.setForeground(new Color(255, 255, 255));
        btFiltroMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroMarca.setPreferredSize(new Dimension(40, 24));
        btFiltroMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroMarcaActionPerformed(evt);
            }
        });
        jPanel17.add(btFiltroMarca);

        btLimparFiltroMarca.setBackground(new Color(204, 204, 204));
        btLimparFiltroMarca.setForeground(new Color(245, 59, 87));
        btLimparFiltroMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroMarca.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroMarcaActionPerformed(evt);
            }
        });
        jPanel17.add(btLimparFiltroMarca);

        panelCodigo235.add(jPanel17, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo235, new AbsoluteConstraints(515, 80, 320, 80));

        panelListaDeOrdemDeServico.add(panelOsFiltrar, "cardFiltrarOS");

        panelCentralCardOs.add(panelListaDeOrdemDeServico, BorderLayout.CENTER);

        btNovaOrdemServicoLancamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_select_all_36px.png")));
        btNovaOrdemServicoLancamento.setText("Abrir / Criar Ordem de Serviço");
        btNovaOrdemServicoLancamento.setBackground(new Color(204, 204, 204));
        btNovaOrdemServicoLancamento.setFont(new Font("Segoe UI Semibold", 0, 16));
        btNovaOrdemServicoLancamento.setPreferredSize(new Dimension(40, 40));
        btNovaOrdemServicoLancamento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btNovaOrdemServicoLancamentoActionPerformed(evt);
            }
        });
        // The new-order button (SOUTH) and the filter button (NORTH) belong to panelCentralCardOs,
        // outside the CardLayout of panelListaDeOrdemDeServico. They therefore stay visible
        // whichever of the empty, list or filter cards is showing.
        panelCentralCardOs.add(btNovaOrdemServicoLancamento, BorderLayout.SOUTH);

        btFiltrarRegistros.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_filter_36px.png")));
        btFiltrarRegistros.setText("Filtrar registros");
        btFiltrarRegistros.setBackground(new Color(204, 204, 204));
        btFiltrarRegistros.setFont(new Font("Segoe UI Semibold", 0, 16));
        btFiltrarRegistros.setPreferredSize(new Dimension(40, 40));
        btFiltrarRegistros.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltrarRegistrosActionPerformed(evt);
            }
        });
        panelCentralCardOs.add(btFiltrarRegistros, BorderLayout.NORTH);

        // "cardOsLancada" names the list and filter screen. The name must match the string passed
        // to CardLayout.show exactly.
        centro.add(panelCentralCardOs, "cardOsLancada");

        panelOrdemServico.setOpaque(false);
        panelOrdemServico.setLayout(new AbsoluteLayout());

        panelCodigo197.setBackground(new Color(244, 67, 54));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new Color(244, 67, 54));
        panelCodigo197.setLayout(new BorderLayout());

        lbTituloDefeito.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloDefeito.setForeground(new Color(255, 255, 255));
        lbTituloDefeito.setText("Defeito do equipamento");
        panelCodigo197.add(lbTituloDefeito, BorderLayout.PAGE_START);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtDefeito.setBackground(new Color(244, 67, 54));
        txtDefeito.setColumns(20);
        txtDefeito.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtDefeito.setForeground(new Color(255, 255, 255));
        // Line wrap at word boundaries keeps the text within the panel width, so no horizontal
        // scrolling is needed. The two rows set the preferred height, and the surrounding scroll
        // pane adds a vertical bar once the text outgrows the 130-pixel panel.
        txtDefeito.setLineWrap(true);
        txtDefeito.setRows(2);
        txtDefeito.setTabSize(30);
        txtDefeito.setWrapStyleWord(true);
        txtDefeito.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtDefeito.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtDefeitoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(txtDefeito);

        panelCodigo197.add(jScrollPane1, BorderLayout.CENTER);

        // In AbsoluteLayout, add order decides painting where panels touch or overlap. Swing
        // paints the child at index 0 last, so a panel added earlier is drawn over one added
        // later.
        panelOrdemServico.add(panelCodigo197, new AbsoluteConstraints(0, 230, 410, 130));

        panelCodigo215.setBackground(new Color(245, 245, 245));
        panelCodigo215.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo215.setForeground(new Color(245, 245, 245));
        panelCodigo215.setMaximumSize(new Dimension(450, 74));
        panelCodigo215.setMinimumSize(new Dimension(450, 74));
        panelCodigo215.setPreferredSize(new Dimension(400, 74));
        panelCodigo215.setLayout(new BorderLayout());

        jLabel132.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel132.setForeground(new Color(102, 102, 102));
        jLabel132.setText("Nome do cliente");
        panelCodigo215.add(jLabel132, BorderLayout.PAGE_START);

        txtClienteNome.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtClienteNome.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtClienteNome.setOpaque(false);
        txtClienteNome.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtClienteNomeKeyPressed(evt);
            }
        });
        panelCodigo215.add(txtClienteNome, BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridLayout(1, 0));

        btBuscarCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarCliente.setBackground(new Color(43, 131, 201));
        btBuscarCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCliente.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarCliente.setForeground(new Color(255, 255, 255));
        btBuscarCliente.setPreferredSize(new Dimension(40, 24));
        btBuscarCliente.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        jPanel3.add(btBuscarCliente);

        btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        btLimparClienteSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparClienteSelecionado.setPreferredSize(new Dimension(30, 30));
        btLimparClienteSelecionado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        jPanel3.add(btLimparClienteSelecionado);

        panelCodigo215.add(jPanel3, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo215, new AbsoluteConstraints(410, 0, 370, -1));

        panelCodigo216.setBackground(new Color(245, 245, 245));
        panelCodigo216.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo216.setForeground(new Color(245, 245, 245));
        panelCodigo216.setMaximumSize(new Dimension(450, 74));
        panelCodigo216.setMinimumSize(new Dimension(450, 74));
        panelCodigo216.setPreferredSize(new Dimension(400, 74));
        panelCodigo216.setLayout(new BorderLayout());

        jLabel133.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel133.setForeground(new Color(102, 102, 102));
        jLabel133.setText("Data entrada");
        panelCodigo216.add(jLabel133, BorderLayout.PAGE_START);

        // Entry date, exit date, number and state are read-only. Their contents can only be set by
        // code, never typed.
        txtDataEntrada.setEditable(false);
        txtDataEntrada.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDataEntrada.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtDataEntrada.setOpaque(false);
        panelCodigo216.add(txtDataEntrada, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo216, new AbsoluteConstraints(140, 0, 140, -1));

        panelCodigo217.setBackground(new Color(245, 245, 245));
        panelCodigo217.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo217.setForeground(new Color(245, 245, 245));
        panelCodigo217.setMaximumSize(new Dimension(450, 74));
        panelCodigo217.setMinimumSize(new Dimension(450, 74));
        panelCodigo217.setPreferredSize(new Dimension(400, 74));
        panelCodigo217.setLayout(new BorderLayout());

        jLabel134.setText("Data saída");
        jLabel134.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel134.setForeground(new Color(102, 102, 102));
        panelCodigo217.add(jLabel134, BorderLayout.PAGE_START);

        txtDataSaida.setEditable(false);
        txtDataSaida.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDataSaida.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtDataSaida.setOpaque(false);
        panelCodigo217.add(txtDataSaida, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo217, new AbsoluteConstraints(280, 0, 130, -1));

        panelCodigo218.setBackground(new Color(245, 245, 245));
        panelCodigo218.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo218.setForeground(new Color(245, 245, 245));
        panelCodigo218.setMaximumSize(new Dimension(450, 74));
        panelCodigo218.setMinimumSize(new Dimension(450, 74));
        panelCodigo218.setPreferredSize(new Dimension(400, 74));
        panelCodigo218.setLayout(new BorderLayout());

        jLabel135.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel135.setForeground(new Color(102, 102, 102));
        jLabel135.setText("Número");
        panelCodigo218.add(jLabel135, BorderLayout.PAGE_START);

        txtNumeroOS.setEditable(false);
        txtNumeroOS.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNumeroOS.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtNumeroOS.setOpaque(false);
        panelCodigo218.add(txtNumeroOS, BorderLayout.CENTER);

        // Top row of the detail form at y = 0, left to right: número 0–140, data entrada 140–280,
        // data saída 280–410, cliente 410–780, contato 780–930, telefone 930–1060. The −1 heights
        // take the 74-pixel preferred height, so the row ends at y = 74.
        panelOrdemServico.add(panelCodigo218, new AbsoluteConstraints(0, 0, 140, -1));

        panelCodigo219.setBackground(new Color(245, 245, 245));
        panelCodigo219.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo219.setForeground(new Color(245, 245, 245));
        panelCodigo219.setMaximumSize(new Dimension(450, 74));
        panelCodigo219.setMinimumSize(new Dimension(450, 74));
        panelCodigo219.setPreferredSize(new Dimension(400, 74));
        panelCodigo219.setLayout(new BorderLayout());

        jLabel136.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel136.setForeground(new Color(102, 102, 102));
        jLabel136.setText("Contato");
        panelCodigo219.add(jLabel136, BorderLayout.PAGE_START);

        txtContatoCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtContatoCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtContatoCliente.setOpaque(false);
        txtContatoCliente.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtContatoClienteKeyPressed(evt);
            }
        });
        panelCodigo219.add(txtContatoCliente, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo219, new AbsoluteConstraints(780, 0, 150, -1));

        panelCodigo220.setBackground(new Color(245, 245, 245));
        panelCodigo220.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo220.setForeground(new Color(245, 245, 245));
        panelCodigo220.setMaximumSize(new Dimension(450, 74));
        panelCodigo220.setMinimumSize(new Dimension(450, 74));
        panelCodigo220.setPreferredSize(new Dimension(400, 74));
        panelCodigo220.setLayout(new BorderLayout());

        jLabel137.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel137.setForeground(new Color(102, 102, 102));
        jLabel137.setText("Telefone");
        panelCodigo220.add(jLabel137, BorderLayout.PAGE_START);

        txtTelefoneCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtTelefoneCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtTelefoneCliente.setOpaque(false);
        txtTelefoneCliente.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtTelefoneClienteKeyPressed(evt);
            }
        });
        panelCodigo220.add(txtTelefoneCliente, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo220, new AbsoluteConstraints(930, 0, 130, -1));

        panelCodigo221.setBackground(new Color(255, 235, 59));
        panelCodigo221.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo221.setForeground(new Color(255, 235, 59));
        panelCodigo221.setMaximumSize(new Dimension(450, 74));
        panelCodigo221.setMinimumSize(new Dimension(450, 74));
        panelCodigo221.setPreferredSize(new Dimension(400, 74));
        panelCodigo221.setLayout(new BorderLayout());

        lbTituloObservacao.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloObservacao.setForeground(new Color(102, 102, 102));
        lbTituloObservacao.setText("Observação");
        panelCodigo221.add(lbTituloObservacao, BorderLayout.PAGE_START);

        txtObservacao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtObservacao.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtObservacao.setOpaque(false);
        txtObservacao.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        panelCodigo221.add(txtObservacao, BorderLayout.CENTER);

        // Bottom detail row at y = 356, 80 pixels high: observação 0–410, técnico 410–840 and
        // estado 840–1060. The totals follow at y = 440, and the save and back buttons sit below
        // those.
        panelOrdemServico.add(panelCodigo221, new AbsoluteConstraints(0, 356, 410, 80));

        panelCodigo222.setBackground(new Color(76, 175, 80));
        panelCodigo222.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo222.setForeground(new Color(76, 175, 80));
        panelCodigo222.setMaximumSize(new Dimension(450, 74));
        panelCodigo222.setMinimumSize(new Dimension(450, 74));
        panelCodigo222.setPreferredSize(new Dimension(400, 74));
        panelCodigo222.setLayout(new BorderLayout());

        lbTituloMarca.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloMarca.setForeground(new Color(0, 0, 0));
        lbTituloMarca.setText("Marca");
        panelCodigo222.add(lbTituloMarca, BorderLayout.PAGE_START);

        txtMarca.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtMarca.setForeground(new Color(0, 0, 0));
        txtMarca.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtMarca.setOpaque(false);
        txtMarca.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });
        panelCodigo222.add(txtMarca, BorderLayout.CENTER);

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new GridLayout(1, 0));

        btBuscarMarca.setBackground(new Color(0, 0, 0));
        btBuscarMarca.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarMarca.setForeground(new Color(255, 255, 255));
        btBuscarMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarMarca.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarMarca.setPreferredSize(new Dimension(40, 24));
        btBuscarMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarMarcaActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscarMarca);

        btLimparMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparMarca.setBackground(new Color(204, 204, 204));
        btLimparMarca.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparMarca.setForeground(new Color(245, 59, 87));
        btLimparMarca.setPreferredSize(new Dimension(30, 30));
        btLimparMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparMarcaActionPerformed(evt);
            }
        });
        jPanel9.add(btLimparMarca);

        panelCodigo222.add(jPanel9, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo222, new AbsoluteConstraints(410, 76, 370, -1));

        panelCodigo223.setBackground(new Color(76, 175, 80));
        panelCodigo223.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo223.setForeground(new Color(76, 175, 80));
        panelCodigo223.setMaximumSize(new Dimension(450, 74));
        panelCodigo223.setMinimumSize(new Dimension(450, 74));
        panelCodigo223.setPreferredSize(new Dimension(400, 74));
        panelCodigo223.setLayout(new BorderLayout());

        lbTituloModelo.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloModelo.setForeground(new Color(0, 0, 0));
        lbTituloModelo.setText("Modelo");
        panelCodigo223.add(lbTituloModelo, BorderLayout.PAGE_START);

        txtModelo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtModelo.setForeground(new Color(0, 0, 0));
        txtModelo.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtModelo.setOpaque(false);
        txtModelo.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtModeloKeyPressed(evt);
            }
        });
        panelCodigo223.add(txtModelo, BorderLayout.CENTER);

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new GridLayout(1, 0));

        btBuscarModelo.setBackground(new Color(0, 0, 0));
        btBuscarModelo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarModelo.setForeground(new Color(255, 255, 255));
        btBuscarModelo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarModelo.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarModelo.setPreferredSize(new Dimension(40, 24));
        btBuscarModelo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarModeloActionPerformed(evt);
            }
        });
        jPanel10.add(btBuscarModelo);

        btLimparModelo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparModelo.setBackground(new Color(204, 204, 204));
        btLimparModelo.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparModelo.setForeground(new Color(245, 59, 87));
        btLimparModelo.setPreferredSize(new Dimension(30, 30));
        btLimparModelo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparModeloActionPerformed(evt);
            }
        });
        jPanel10.add(btLimparModelo);

        panelCodigo223.add(jPanel10, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo223, new AbsoluteConstraints(780, 76, 280, -1));

        panelCodigo224.setBackground(new Color(76, 175, 80));
        panelCodigo224.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo224.setForeground(new Color(76, 175, 80));
        panelCodigo224.setMaximumSize(new Dimension(450, 74));
        panelCodigo224.setMinimumSize(new Dimension(450, 74));
        panelCodigo224.setPreferredSize(new Dimension(400, 74));
        panelCodigo224.setLayout(new BorderLayout());

        lbTituloAcessorios.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloAcessorios.setForeground(new Color(0, 0, 0));
        lbTituloAcessorios.setText("Acessórios");
        panelCodigo224.add(lbTituloAcessorios, BorderLayout.PAGE_START);

        txtAcessarios.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtAcessarios.setForeground(new Color(0, 0, 0));
        txtAcessarios.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtAcessarios.setOpaque(false);
        txtAcessarios.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtAcessariosKeyPressed(evt);
            }
        });
        panelCodigo224.add(txtAcessarios, BorderLayout.CENTER);

        // Third detail row at y = 152, 80 pixels high: acessórios 0–780 and número de série
        // 780–1060.
        panelOrdemServico.add(panelCodigo224, new AbsoluteConstraints(0, 152, 780, 80));

        panelCodigo225.setBackground(new Color(76, 175, 80));
        panelCodigo225.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo225.setForeground(new Color(76, 175, 80));
        panelCodigo225.setMaximumSize(new Dimension(450, 74));
        panelCodigo225.setMinimumSize(new Dimension(450, 74));
        panelCodigo225.setPreferredSize(new Dimension(400, 74));
        panelCodigo225.setLayout(new BorderLayout());

        lbTituloNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloNumeroSerie.setForeground(new Color(0, 0, 0));
        lbTituloNumeroSerie.setText("Número de Série / Placa");
        panelCodigo225.add(lbTituloNumeroSerie, BorderLayout.PAGE_START);

        txtPlacaNumeroSerie.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtPlacaNumeroSerie.setForeground(new Color(0, 0, 0));
        txtPlacaNumeroSerie.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtPlacaNumeroSerie.setOpaque(false);
        txtPlacaNumeroSerie.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtPlacaNumeroSerieKeyPressed(evt);
            }
        });
        panelCodigo225.add(txtPlacaNumeroSerie, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo225, new AbsoluteConstraints(780, 152, 280, 80));

        panelCodigo199.setBackground(new Color(97, 97, 97));
        panelCodigo199.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new Color(97, 97, 97));
        panelCodigo199.setLayout(new BorderLayout());

        lbTituloSolucao.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloSolucao.setForeground(new Color(255, 255, 255));
        lbTituloSolucao.setText("Serviço / Solução");
        panelCodigo199.add(lbTituloSolucao, BorderLayout.PAGE_START);

        jScrollPane3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtServicoSolucao.setBackground(new Color(97, 97, 97));
        txtServicoSolucao.setColumns(20);
        txtServicoSolucao.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtServicoSolucao.setForeground(new Color(255, 255, 255));
        txtServicoSolucao.setLineWrap(true);
        txtServicoSolucao.setRows(2);
        txtServicoSolucao.setTabSize(30);
        txtServicoSolucao.setWrapStyleWord(true);
        txtServicoSolucao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtServicoSolucao.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtServicoSolucaoKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(txtServicoSolucao);

        panelCodigo199.add(jScrollPane3, BorderLayout.CENTER);

        // The two large text areas share the row at y = 230, each 130 pixels high: defeito at
        // 0–410 and serviço/solução at 410–1060.
        panelOrdemServico.add(panelCodigo199, new AbsoluteConstraints(410, 230, 650, 130));

        panelCodigo226.setBackground(new Color(76, 175, 80));
        panelCodigo226.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo226.setForeground(new Color(76, 175, 80));
        panelCodigo226.setMaximumSize(new Dimension(450, 74));
        panelCodigo226.setMinimumSize(new Dimension(450, 74));
        panelCodigo226.setPreferredSize(new Dimension(400, 74));
        panelCodigo226.setLayout(new BorderLayout());

        lbTituloEquipamento.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloEquipamento.setForeground(new Color(0, 0, 0));
        lbTituloEquipamento.setText("Equipamento / Veículo");
        panelCodigo226.add(lbTituloEquipamento, BorderLayout.PAGE_START);

        txtEquipamento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtEquipamento.setForeground(new Color(0, 0, 0));
        txtEquipamento.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtEquipamento.setOpaque(false);
        txtEquipamento.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtEquipamentoKeyPressed(evt);
            }
        });
        panelCodigo226.add(txtEquipamento, BorderLayout.CENTER);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new GridLayout(1, 0));

        btBuscarEquipamentoVeiculo.setBackground(new Color(0, 0, 0));
        btBuscarEquipamentoVeiculo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarEquipamentoVeiculo.setForeground(new Color(255, 255, 255));
        btBuscarEquipamentoVeiculo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarEquipamentoVeiculo.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarEquipamentoVeiculo.setPreferredSize(new Dimension(40, 24));
        btBuscarEquipamentoVeiculo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarEquipamentoVeiculoActionPerformed(evt);
            }
        });
        jPanel8.add(btBuscarEquipamentoVeiculo);

        btLimparEquipamentoVeiculo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparEquipamentoVeiculo.setBackground(new Color(204, 204, 204));
        btLimparEquipamentoVeiculo.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparEquipamentoVeiculo.setForeground(new Color(245, 59, 87));
        btLimparEquipamentoVeiculo.setPreferredSize(new Dimension(30, 30));
        btLimparEquipamentoVeiculo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparEquipamentoVeiculoActionPerformed(evt);
            }
        });
        jPanel8.add(btLimparEquipamentoVeiculo);

        panelCodigo226.add(jPanel8, BorderLayout.EAST);

        // Second detail row at y = 76, again 74 pixels high by preferred size: equipamento 0–410,
        // marca 410–780, modelo 780–1060.
        panelOrdemServico.add(panelCodigo226, new AbsoluteConstraints(0, 76, 410, -1));

        panelCodigo227.setBackground(new Color(33, 150, 243));
        panelCodigo227.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo227.setForeground(new Color(33, 150, 243));
        panelCodigo227.setMaximumSize(new Dimension(450, 74));
        panelCodigo227.setMinimumSize(new Dimension(450, 74));
        panelCodigo227.setPreferredSize(new Dimension(400, 74));
        panelCodigo227.setLayout(new BorderLayout());

        lbTituloTecnico.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloTecnico.setForeground(new Color(255, 255, 255));
        lbTituloTecnico.setText("Técnico");
        panelCodigo227.add(lbTituloTecnico, BorderLayout.PAGE_START);

        // Técnico cannot be typed into, so its value has to be set by code, such as the handlers
        // of the search and clear buttons next to it. A non-editable text field can still take
        // focus, so key presses still reach txtTecnicoKeyPressed.
        txtTecnico.setEditable(false);
        txtTecnico.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtTecnico.setForeground(new Color(255, 255, 255));
        txtTecnico.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtTecnico.setOpaque(false);
        txtTecnico.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtTecnicoKeyPressed(evt);
            }
        });
        panelCodigo227.add(txtTecnico, BorderLayout.CENTER);

        jPanel7.setOpaque(false);
        jPanel7.setLayout(new GridLayout(1, 0));

        btBuscarTecnico.setBackground(new Color(0, 0, 0));
        btBuscarTecnico.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarTecnico.setForeground(new Color(255, 255, 255));
        btBuscarTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarTecnico.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarTecnico.setPreferredSize(new Dimension(40, 24));
        btBuscarTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarTecnicoActionPerformed(evt);
            }
        });
        jPanel7.add(btBuscarTecnico);

        btLimparTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparTecnico.setBackground(new Color(204, 204, 204));
        btLimparTecnico.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparTecnico.setForeground(new Color(245, 59, 87));
        btLimparTecnico.setPreferredSize(new Dimension(30, 30));
        btLimparTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparTecnicoActionPerformed(evt);
            }
        });
        jPanel7.add(btLimparTecnico);

        panelCodigo227.add(jPanel7, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo227, new AbsoluteConstraints(410, 356, 430, 80));

        panelCodigo228.setBackground(new Color(117, 117, 117));
        panelCodigo228.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo228.setForeground(new Color(117, 117, 117));
        panelCodigo228.setMaximumSize(new Dimension(450, 74));
        panelCodigo228.setMinimumSize(new Dimension(450, 74));
        panelCodigo228.setPreferredSize(new Dimension(400, 74));
        panelCodigo228.setLayout(new BorderLayout());

        jLabel145.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel145.setForeground(new Color(255, 255, 255));
        jLabel145.setText("Estado da O.S");
        panelCodigo228.add(jLabel145, BorderLayout.PAGE_START);

        txtEstadoOs.setEditable(false);
        txtEstadoOs.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtEstadoOs.setForeground(new Color(255, 255, 255));
        txtEstadoOs.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtEstadoOs.setOpaque(false);
        panelCodigo228.add(txtEstadoOs, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo228, new AbsoluteConstraints(840, 356, 220, 80));

        btSalvar.setBackground(new Color(51, 51, 51));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btSalvar.setPreferredSize(new Dimension(200, 35));
        btSalvar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        // The explicit height of 50 overrides the button's 35-pixel preferred height; the width
        // stays at the preferred 200, so the button spans 10–210.
        panelOrdemServico.add(btSalvar, new AbsoluteConstraints(10, 520, -1, 50));

        panelCodigo214.setBackground(new Color(102, 102, 102));
        panelCodigo214.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo214.setForeground(new Color(102, 102, 102));
        panelCodigo214.setLayout(new BorderLayout());

        jLabel131.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel131.setForeground(new Color(255, 255, 255));
        jLabel131.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel131.setText("Total da O.S");
        panelCodigo214.add(jLabel131, BorderLayout.PAGE_START);

        txtTotalBruto.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtTotalBruto.setForeground(new Color(255, 255, 255));
        txtTotalBruto.setHorizontalAlignment(SwingConstants.LEFT);
        // The three totals start at "0,00", with the same comma separator as the entry fields.
        txtTotalBruto.setText("0,00");
        txtTotalBruto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo214.add(txtTotalBruto, BorderLayout.CENTER);

        // Totals strip at y = 440: total 10–170, descontos 170–320 at its preferred height, and
        // líquido 320–530.
        panelOrdemServico.add(panelCodigo214, new AbsoluteConstraints(10, 440, 160, 70));

        panelCodigo205.setBackground(new Color(102, 102, 102));
        panelCodigo205.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo205.setForeground(new Color(102, 102, 102));
        panelCodigo205.setLayout(new BorderLayout());

        jLabel122.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel122.setForeground(new Color(255, 255, 255));
        jLabel122.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel122.setText("Descontos");
        panelCodigo205.add(jLabel122, BorderLayout.PAGE_START);

        txtTotalDeDescontos.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtTotalDeDescontos.setForeground(new Color(255, 255, 255));
        txtTotalDeDescontos.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalDeDescontos.setText("0,00");
        txtTotalDeDescontos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo205.add(txtTotalDeDescontos, BorderLayout.CENTER);

        btDescontos.setBackground(new Color(204, 204, 204));
        btDescontos.setForeground(new Color(245, 59, 87));
        btDescontos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/desconto.png")));
        btDescontos.setFont(new Font("Segoe UI Semibold", 0, 16));
        btDescontos.setPreferredSize(new Dimension(30, 30));
        btDescontos.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btDescontosActionPerformed(evt);
            }
        });
        // The discount button sits in the EAST slot of the descontos panel, so it stays beside the
        // total shown in CENTER.
        panelCodigo205.add(btDescontos, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo205, new AbsoluteConstraints(170, 440, 150, -1));

        panelCodigo204.setBackground(new Color(102, 102, 102));
        panelCodigo204.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo204.setForeground(new Color(102, 102, 102));
        panelCodigo204.setLayout(new BorderLayout());

        jLabel121.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel121.setForeground(new Color(255, 255, 255));
        jLabel121.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel121.setText("Total líquido");
        panelCodigo204.add(jLabel121, BorderLayout.PAGE_START);

        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 20));
        txtValorTotal.setForeground(new Color(255, 255, 255));
        txtValorTotal.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorTotal.setText("0,00");
        txtValorTotal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo204.add(txtValorTotal, BorderLayout.CENTER);

        btAcrescimos.setBackground(new Color(204, 204, 204));
        btAcrescimos.setForeground(new Color(245, 59, 87));
        btAcrescimos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/acrescimo.png")));
        btAcrescimos.setFont(new Font("Segoe UI Semibold", 0, 16));
        btAcrescimos.setPreferredSize(new Dimension(30, 30));
        btAcrescimos.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btAcrescimosActionPerformed(evt);
            }
        });
        // The surcharge button sits in the EAST slot of the net-total panel, next to the value it
        // changes.
        panelCodigo204.add(btAcrescimos, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo204, new AbsoluteConstraints(320, 440, 210, -1));

        btVoltarDetalhes.setBackground(new Color(204, 204, 204));
        btVoltarDetalhes.setForeground(new Color(43, 131, 201));
        btVoltarDetalhes.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarDetalhes.setText("Voltar");
        btVoltarDetalhes.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarDetalhes.setPreferredSize(new Dimension(100, 30));
        btVoltarDetalhes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarDetalhesActionPerformed(evt);
            }
        });
        // With its 100-pixel preferred width, this back button also ends at x = 1060, aligned with
        // the filter screen's back button.
        panelOrdemServico.add(btVoltarDetalhes, new AbsoluteConstraints(960, 550, -1, 30));

        btItensLancados.setBackground(new Color(204, 204, 204));
        btItensLancados.setForeground(new Color(102, 102, 102));
        btItensLancados.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icone_table.png")));
        btItensLancados.setText("Itens lançados");
        btItensLancados.setFont(new Font("Segoe UI Semibold", 0, 14));
        btItensLancados.setPreferredSize(new Dimension(120, 20));
        btItensLancados.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btItensLancadosActionPerformed(evt);
            }
        });
        // Spans 890–1050 and 460–510, to the right of the totals strip and above the back button.
        panelOrdemServico.add(btItensLancados, new AbsoluteConstraints(890, 460, 160, 50));

        // "cardDetalhesOS" is the detail form. It is only reached by showing this name on centro's
        // CardLayout.
        centro.add(panelOrdemServico, "cardDetalhesOS");

        panelBuscarPecasServicos.setBackground(new Color(237, 235, 235));
        panelBuscarPecasServicos.setOpaque(false);
        panelBuscarPecasServicos.setLayout(new BorderLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panlTabelaLancamentoTitulo.setBackground(new Color(237, 235, 235));
        panlTabelaLancamentoTitulo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panlTabelaLancamentoTitulo.setForeground(new Color(237, 235, 235));
        panlTabelaLancamentoTitulo.setOpaque(true);
        // 75 pixels holds exactly one row of entry fields: FlowLayout's 5-pixel top gap plus the
        // 65-pixel field panels is 70.
        panlTabelaLancamentoTitulo.setPreferredSize(new Dimension(75, 75));
        panlTabelaLancamentoTitulo.setLayout(new BorderLayout());

        // panlCabLancamento keeps JPanel's default FlowLayout, which centres its children with
        // 5-pixel gaps. The five field panels are 250 + 110 + 120 + 120 + 410 = 1010 pixels wide.
        // With the gaps FlowLayout reserves, a single row needs 1010 + 30 = 1040 pixels. That fits
        // the 1066 − 20 = 1046 pixels left inside panelTabela's border. Widening any field by more
        // than 6 pixels pushes the last panel onto a second row, and the 75-pixel title panel has
        // no room to show it.
        panlCabLancamento.setPreferredSize(new Dimension(40, 40));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(250, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setText("Código");
        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel125.setForeground(new Color(102, 102, 102));
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigo.setCaretColor(new Color(0, 0, 0));
        // Each entry field has a focusGained handler as well as a keyPressed handler. The focus
        // handler runs on every entry into the field, whether by mouse or by Tab.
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

        jLabel124.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel124.setForeground(new Color(102, 102, 102));
        jLabel124.setText("Quantidade");
        panelCodigo207.add(jLabel124, BorderLayout.PAGE_START);

        txtQuantidade.setBackground(new Color(255, 255, 204));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 14));
        // The initial values use a comma as the decimal separator: "1,00" here, and "0,0" for
        // price and discount. Code that reads these fields has to accept that format, because
        // Double.parseDouble rejects a comma.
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

        jLabel129.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel129.setForeground(new Color(102, 102, 102));
        jLabel129.setText("Preço");
        jPanel5.add(jLabel129, BorderLayout.PAGE_START);

        txtPreco.setBackground(new Color(255, 255, 204));
        txtPreco.setFont(new Font("Segoe UI Semibold", 0, 14));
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
        txtDesconto.setFont(new Font("Segoe UI Semibold", 0, 14));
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

        jLabel130.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel130.setForeground(new Color(102, 102, 102));
        jLabel130.setText("Desconto %");
        // BorderLayout places by constraint, not by add order, so adding the label after the field
        // still puts it on top.
        panelDesconto.add(jLabel130, BorderLayout.PAGE_START);

        panlCabLancamento.add(panelDesconto);

        panelCodigo209.setBackground(new Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new Color(255, 255, 204));
        panelCodigo209.setPreferredSize(new Dimension(410, 65));
        panelCodigo209.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setText("  Descrição do item");
        jPanel1.add(jLabel126, BorderLayout.PAGE_START);

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 14));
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

        // panelTabelasLancamento switches between the launched-parts table ("cardItensLancadas",
        // added first and so shown first) and the product search results ("cardItensPesquisa").
        // The entry fields stay visible on both cards because they sit in panelTabela's
        // PAGE_START, outside this CardLayout.
        panelTabelasLancamento.setLayout(new CardLayout());

        panelLancamentoPecas.setBackground(new Color(237, 235, 235));
        panelLancamentoPecas.setOpaque(false);
        panelLancamentoPecas.setLayout(new BorderLayout());

        panelTabelaPecas.setBackground(new Color(237, 235, 235));
        panelTabelaPecas.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabelaPecas.setForeground(new Color(237, 235, 235));
        panelTabelaPecas.setLayout(new BorderLayout());

        panlTabelaLancamentoTituloPecas.setBackground(new Color(237, 235, 235));
        panlTabelaLancamentoTituloPecas.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panlTabelaLancamentoTituloPecas.setForeground(new Color(237, 235, 235));
        panlTabelaLancamentoTituloPecas.setOpaque(true);
        panlTabelaLancamentoTituloPecas.setPreferredSize(new Dimension(25, 25));
        panlTabelaLancamentoTituloPecas.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 1, 18));
        jLabel1.setText("Peças");
        panlTabelaLancamentoTituloPecas.add(jLabel1, BorderLayout.CENTER);

        panelTabelaPecas.add(panlTabelaLancamentoTituloPecas, BorderLayout.PAGE_START);

        panelTabelaItensPecas.setLayout(new CardLayout());

        panelItensLancadosPecas.setOpaque(false);
        panelItensLancadosPecas.setLayout(new BorderLayout());

        scrollPanePecas.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPanePecas.setFont(new Font("Monospaced", 1, 18));

        tbRegistrosPecas.setFont(new Font("Monospaced", 1, 18));
        // The parts table starts with an empty model with no columns and no rows.
        tbRegistrosPecas.setModel(new DefaultTableModel(new Object[][]{},
                new String[]{

                }));

        tbRegistrosPecas.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                tbRegistrosPecasMouseClicked(evt);
            }
        });
        tbRegistrosPecas.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                tbRegistrosPecasKeyPressed(evt);
            }
        });
        scrollPanePecas.setViewportView(tbRegistrosPecas);

        panelItensLancadosPecas.add(scrollPanePecas, BorderLayout.CENTER);

        panelTabelaItensPecas.add(panelItensLancadosPecas, "cardItensLancados");

        panelTabelaPecas.add(panelTabelaItensPecas, BorderLayout.CENTER);

        // FlowLayout.RIGHT right-aligns the footer buttons in the order they are added: quantity,
        // discount, a 50-pixel spacer, remove, back.
        panlTabelaLancamentoRodape.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btAlterarQuantidadePecas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_replace_16px.png")));
        btAlterarQuantidadePecas.setText("Alterar quantidade");
        btAlterarQuantidadePecas.setBackground(new Color(204, 204, 204));
        btAlterarQuantidadePecas.setFont(new Font("Segoe UI Semibold", 0, 12));
        btAlterarQuantidadePecas.setForeground(new Color(102, 102, 102));
        btAlterarQuantidadePecas.setPreferredSize(new Dimension(120, 20));
        btAlterarQuantidadePecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btAlterarQuantidadePecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btAlterarQuantidadePecas);

        btDescontoItemPecas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/desconto_item.png")));
        btDescontoItemPecas.setText("Desconto no item");
        btDescontoItemPecas.setBackground(new Color(204, 204, 204));
        btDescontoItemPecas.setFont(new Font("Segoe UI Semibold", 0, 12));
        btDescontoItemPecas.setForeground(new Color(102, 102, 102));
        btDescontoItemPecas.setPreferredSize(new Dimension(120, 20));
        btDescontoItemPecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btDescontoItemPecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btDescontoItemPecas);

        // This empty 50-pixel panel only adds space between the two edit actions and "Remover
        // item".
        jPanel6.setPreferredSize(new Dimension(50, 10));
        panlTabelaLancamentoRodape.add(jPanel6);

        btRemoverItemPecas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_trash_16px.png")));
        btRemoverItemPecas.setText("Remover item");
        btRemoverItemPecas.setBackground(new Color(204, 204, 204));
        btRemoverItemPecas.setFont(new Font("Segoe UI Semibold", 0, 12));
        btRemoverItemPecas.setForeground(new Color(102, 102, 102));
        btRemoverItemPecas.setPreferredSize(new Dimension(120, 20));
        btRemoverItemPecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btRemoverItemPecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btRemoverItemPecas);

        btVoltarPecas.setBackground(new Color(204, 204, 204));
        btVoltarPecas.setForeground(new Color(43, 131, 201));
        btVoltarPecas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarPecas.setText("Voltar");
        btVoltarPecas.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarPecas.setPreferredSize(new Dimension(100, 30));
        btVoltarPecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarPecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btVoltarPecas);

        panelTabelaPecas.add(panlTabelaLancamentoRodape, BorderLayout.SOUTH);

        panelLancamentoPecas.add(panelTabelaPecas, BorderLayout.CENTER);

        // Card names are looked up only in the CardLayout of the container they were added to.
        // "cardItensLancadas" here and "cardItensLancados" in panelTabelaItensPecas belong to
        // different panels, and each must be spelt exactly as registered when shown.
        panelTabelasLancamento.add(panelLancamentoPecas, "cardItensLancadas");

        panelItensPesquisa.setOpaque(false);
        panelItensPesquisa.setLayout(new BorderLayout());

        scroolTablePesquisaItem.setBackground(new Color(237, 235, 235));
        scroolTablePesquisaItem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTablePesquisaItem.setToolTipText("");
        scroolTablePesquisaItem.setAutoscrolls(true);
        scroolTablePesquisaItem.setOpaque(false);

        tbRegistrosPesquisaItem.setFont(new Font("Tahoma Mono", 0, 24));
        // The search table starts with four rows and no columns, so nothing shows until a model
        // with columns is set.
        tbRegistrosPesquisaItem.setModel(new DefaultTableModel(
                new Object[][]{
                        {},
                        {},
                        {},
                        {}
                },
                new String[]{

                }

        ));
        // Right-clicking the search table opens menuBuscaProduto, whose only entry is "Exibir foto
        // do item". The popup is attached to the table itself, so clicks on the viewport area
        // below the last row do not open it.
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

        // This footer is left-aligned, so its back button sits on the opposite side from the one
        // under the parts table.
        panelRodapeItensLancados.setLayout(new FlowLayout(FlowLayout.LEFT));

        btVoltarLancamentoPecaServico.setBackground(new Color(204, 204, 204));
        btVoltarLancamentoPecaServico.setForeground(new Color(43, 131, 201));
        btVoltarLancamentoPecaServico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarLancamentoPecaServico.setText("Voltar");
        btVoltarLancamentoPecaServico.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarLancamentoPecaServico.setPreferredSize(new Dimension(100, 30));
        btVoltarLancamentoPecaServico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarLancamentoPecaServicoActionPerformed(evt);
            }
        });
        panelRodapeItensLancados.add(btVoltarLancamentoPecaServico);

        panelItensPesquisa.add(panelRodapeItensLancados, BorderLayout.SOUTH);

        panelTabelasLancamento.add(panelItensPesquisa, "cardItensPesquisa");

        panelTabela.add(panelTabelasLancamento, BorderLayout.CENTER);

        panelBuscarPecasServicos.add(panelTabela, BorderLayout.CENTER);

        // "panelLancamento" here is a card name, not a reference to the field of the same name,
        // and is the name to show on centro's CardLayout for this screen.
        centro.add(panelBuscarPecasServicos, "panelLancamento");

        principal.add(centro, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setMaximumSize(new Dimension(60, 60));
        rodape1.setMinimumSize(new Dimension(60, 60));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(30);
        rodape1.setLayout(new BorderLayout());

        jPanel4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel4.setMaximumSize(new Dimension(50, 50));
        jPanel4.setMinimumSize(new Dimension(50, 50));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(50, 50));
        jPanel4.setLayout(new BorderLayout());
        // rodape1 gets no preferred size of its own. Its height in principal's SOUTH comes from
        // this fixed 50×50 panel plus rodape1's own insets.
        rodape1.add(jPanel4, BorderLayout.CENTER);

        principal.add(rodape1, BorderLayout.SOUTH);

        // principal fills the content pane, so its border and colour form the whole visible
        // surface of the undecorated dialog.
        getContentPane().add(principal, BorderLayout.CENTER);

        // pack() sizes the dialog from its own preferred size, which is fixed at 1098×723 above.
        // The earlier setSize is therefore confirmed rather than replaced by a size computed from
        // the content. pack() also makes the dialog displayable, so any property that must be set
        // before that point, such as undecorated, belongs above this call.
        pack();
    }

}
