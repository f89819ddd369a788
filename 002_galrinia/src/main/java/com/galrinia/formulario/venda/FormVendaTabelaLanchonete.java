/*
 * Runs a counter-order dialog in which the cashier picks a category, then a product, and
 * optionally its add-ons, then launches the item to a receiving screen given through informarTela.
 * The centre panel is a CardLayout with three cards: categories, products and add-ons. Each click
 * that loads data starts a SwingWorker and cancels the unfinished worker of the same kind. The
 * fields produto and valorItemSelecionado are shared: addProdutoSidebar sets the product,
 * escreverItemNaTela recomputes the price from the selected add-on cards, and confirmarItem passes
 * both on before clearing them. Esc, Enter and Ctrl+S map onto close, launch, and save-then-close.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardAdicional;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardCategoria;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardProduto;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.VendaQuantidadePDV;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Undecorated fixed-size dialog used through getInstancia; one instance lives until fechar clears
 * the static reference.
 */
public class FormVendaTabelaLanchonete extends javax.swing.JDialog {

	/**
	 * Number of add-ons the selected product includes at no charge. It is reread from the
	 * product's getQuantidadeAdicionais in both getAdicionaisTotal and popularAdicionalNaTela, and
	 * becomes 0 when that value is null or no product is selected.
	 */
	public int adicionaisGratis = 0;
	/**
	 * Sum of the charged add-on totals; getAdicionaisTotal resets it to zero and rebuilds it on
	 * every call, so it never carries over between renders.
	 */
	private BigDecimal total = BigDecimal.ZERO;
	/**
	 * Holds the price that confirmarProduto will launch: the base price plus charged add-ons, as
	 * last computed by escreverItemNaTela, or the base price of a product without add-ons.
	 */
	private BigDecimal valorItemSelecionado = BigDecimal.ZERO;

	/**
	 * setarDados and listarProdutosPadrao share this worker, so opening a category cancels a
	 * favorites load still running, and the reverse.
	 */
	private SwingWorker workerCategoria;
	/**
	 * Loads add-ons for the product clicked last; a new product click cancels the previous load.
	 */
	private SwingWorker workerProduto;
	/**
	 * Runs the launch in confirmarItem; pressing Enter twice quickly cancels the first run if it
	 * has not finished.
	 */
	private SwingWorker workerConfirma;
	/**
	 * Receiving screen for launched items. informarTela must be called before a product is clicked
	 * or Enter/Ctrl+S is pressed, because those paths call it directly.
	 */
	private RecebeItemGourmet tela;
	/**
	 * Currently selected product; null means nothing is selected, which makes confirmarItem close
	 * the dialog instead of launching an item.
	 */
	private Produto produto;
	private ProdutoRepository repository;
	/**
	 * Shared instance returned by getInstancia; fechar sets it to null so the next call builds a
	 * new dialog with freshly loaded categories.
	 */
	private static FormVendaTabelaLanchonete formPesquisaProduto;
	private javax.swing.JDialog janela;

	// Variables declaration - do not modify
	private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
	private com.galrinia.formulario.componente.botao.BotaoLink botaoLink5;
	private javax.swing.JButton btFechar2;
	private com.galrinia.formulario.componente.botao.BotaoLink btNovoClienteTabela;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
	private javax.swing.JPanel centro;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow jpDashListaProdutos;
	private javax.swing.JPanel panelAdicionais;
	private com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow panelBotoesAdicionais;
	private javax.swing.JPanel panelBotoesOperacores;
	private javax.swing.JPanel panelCategoria;
	private javax.swing.JPanel panelCentralCard;
	private com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow panelItensAdicinais;
	private EPanelShadow panelProducao;
	private EPanelShadow panelProdutoSelecionado;
	private javax.swing.JPanel panelProdutos;
	private javax.swing.JPanel panelRodape;
	private com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow panelScrolCategoria;
	public com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
	private javax.swing.JScrollPane scrollAdicinais;
	private javax.swing.JScrollPane scrollCategorias;
	private javax.swing.JScrollPane scrollPreparacao;
	private javax.swing.JScrollPane scrollProdutos;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
	private javax.swing.JLabel txtProdutoSelecionado;
	// End of variables declaration//GEN-END:variables

	public FormVendaTabelaLanchonete() {
		// Must run first: every panel, label and scroll pane used below is created there.
		initComponents();
		// Empties the favorites cache held by the main form, so the first FAVORITOS click in this
		// dialog queries the repository again (listarProdutosPadrao reloads only when the list is
		// empty).
		FormPrincipal.getInstancia().produtosFavoritosCarregado = new ArrayList<Produto>();
		// Colour with alpha 0, making the window background fully transparent behind the rounded
		// title and footer panels.
		setBackground(new Color(0, 0, 0, 0));
		repository = new ProdutoRepository();

		// WHEN_IN_FOCUSED_WINDOW bindings fire whichever child holds focus, so these shortcuts
		// work from any card.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};

		// Adiciona o listener ao InputMap e ActionMap
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);

		// Enter behaves like the Lançar button: it launches the selected product, or closes the
		// dialog when none is selected.
		Action enterAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmarItem();
			}
		};

		// Adiciona o listener ao InputMap e ActionMap
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
		getRootPane().getActionMap().put("ENTER", enterAction);

		// Ctrl+S asks the receiving screen to save the order, then closes this dialog.
		KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);

		Action controlActionS = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tela.salvarVendaComanda();
				fechar();
			}
		};

		// Adiciona o listener ao InputMap e ActionMap
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
		getRootPane().getActionMap().put("VK_S", controlActionS);

		// Categories are queried on the constructing thread, so the dialog is filled before it is
		// first shown.
		exibirCategorias();
		// Same scroll-bar look for the four scroll panes built in initComponents.
		ScrollUIUtil.aplicarScrollBarUI(scrollPreparacao);
		ScrollUIUtil.aplicarScrollBarUI(scrollProdutos);
		ScrollUIUtil.aplicarScrollBarUI(scrollAdicinais);
		ScrollUIUtil.aplicarScrollBarUI(scrollCategorias);

	}

	/**
	 * Dropping the static reference before dispose makes getInstancia build a new dialog next
	 * time, instead of returning a disposed one.
	 */
	private void fechar() {
		janela = null;
		this.formPesquisaProduto = null;
		dispose();
	}

	/**
	 * Creates the dialog lazily on the first call and returns the same object until fechar runs.
	 */
	public static FormVendaTabelaLanchonete getInstancia() {
		if (formPesquisaProduto == null) {
			formPesquisaProduto = new FormVendaTabelaLanchonete();
			SwingUtilities.invokeLater(() -> {
			});
		}
		return formPesquisaProduto;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents	
	private void initComponents() {

		// Builds the layout: title bar at the top, the three-card centre in the middle, and the
		// footer with navigation links and the Lançar button at the bottom.
		principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
		jLabel2 = new javax.swing.JLabel();
		btFechar2 = new javax.swing.JButton();
		centro = new javax.swing.JPanel();
		panelCentralCard = new javax.swing.JPanel();
		panelCategoria = new javax.swing.JPanel();
		scrollCategorias = new javax.swing.JScrollPane();

		panelScrolCategoria = new com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow();
		panelProdutos = new javax.swing.JPanel();
		scrollProdutos = new javax.swing.JScrollPane();
		jpDashListaProdutos = new com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow();
		panelAdicionais = new javax.swing.JPanel();
		panelItensAdicinais = new com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow();
		jLabel3 = new javax.swing.JLabel();
		scrollAdicinais = new javax.swing.JScrollPane();
		panelBotoesAdicionais = new com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow();
		panelProducao = new EPanelShadow();
		scrollPreparacao = new javax.swing.JScrollPane();
		panelProdutoSelecionado = new EPanelShadow();
		txtProdutoSelecionado = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		panelRodape = new javax.swing.JPanel();
		rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
		panelBotoesOperacores = new javax.swing.JPanel();
		btNovoClienteTabela = new com.galrinia.formulario.componente.botao.BotaoLink();
		botaoLink5 = new com.galrinia.formulario.componente.botao.BotaoLink();
		botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
		btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

		// The window close control does nothing; the dialog closes only through fechar, which is
		// reached by the X button, Esc, Ctrl+S, or a launch with no product selected.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(new java.awt.Color(0, 0, 0));
		setMaximumSize(new java.awt.Dimension(977, 523));
		setMinimumSize(new java.awt.Dimension(977, 523));
		// Undecorated, with minimum, maximum and preferred size all 977 by 523, so the window
		// cannot be resized.
		setUndecorated(true);
		setPreferredSize(new java.awt.Dimension(977, 523));
		setResizable(false);

		principal.setBackground(new java.awt.Color(204, 204, 204));
		principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new java.awt.BorderLayout());

		titulo.setBackground(new java.awt.Color(255, 204, 0));
		titulo.setPreferredSize(new java.awt.Dimension(60, 60));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new java.awt.BorderLayout());

		jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel2.setText("PEDIDO BALCÃO");
		titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

		btFechar2.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
		btFechar2.setBorder(null);
		btFechar2.setBorderPainted(false);
		btFechar2.setContentAreaFilled(false);
		btFechar2.setFocusable(false);
		btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
		btFechar2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFechar2ActionPerformed(evt);
			}
		});
		titulo.add(btFechar2, java.awt.BorderLayout.EAST);

		principal.add(titulo, java.awt.BorderLayout.NORTH);

		centro.setBackground(new java.awt.Color(255, 255, 255));
		centro.setLayout(new java.awt.BorderLayout());

		panelCentralCard.setOpaque(false);
		// The card names cardCategoria, cardProdutos and cardAdicionais added below are the keys
		// passed to showCard; renaming a card means changing every showCard call that uses it.
		panelCentralCard.setLayout(new java.awt.CardLayout());

		panelCategoria.setLayout(new java.awt.BorderLayout());

		scrollCategorias.setBorder(null);
		// Categories never scroll vertically; they scroll horizontally when the grid is wider than
		// the view.
		scrollCategorias.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollCategorias.setOpaque(false);

		panelScrolCategoria.setBackground(new java.awt.Color(255, 255, 255));
		panelScrolCategoria.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
		// Filled by exibirCategorias with constraints from SJGridBagLayoutUtil.
		panelScrolCategoria.setLayout(new java.awt.GridBagLayout());
		scrollCategorias.setViewportView(panelScrolCategoria);

		panelCategoria.add(scrollCategorias, java.awt.BorderLayout.CENTER);

		panelCentralCard.add(panelCategoria, "cardCategoria");

		panelProdutos.setLayout(new java.awt.BorderLayout());

		scrollProdutos.setBorder(null);
		scrollProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollProdutos.setMaximumSize(new java.awt.Dimension(15, 90));
		scrollProdutos.setMinimumSize(new java.awt.Dimension(15, 90));

		jpDashListaProdutos.setBackground(new java.awt.Color(255, 255, 255));
		jpDashListaProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
		// Product grid filled by addProdutoDashboard; setarDados and listarProdutosPadrao clear it
		// before refilling.
		jpDashListaProdutos.setLayout(new java.awt.GridBagLayout());
		scrollProdutos.setViewportView(jpDashListaProdutos);

		panelProdutos.add(scrollProdutos, java.awt.BorderLayout.CENTER);

		panelCentralCard.add(panelProdutos, "cardProdutos");

		panelAdicionais.setBackground(new java.awt.Color(255, 255, 255));
		panelAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panelAdicionais.setOpaque(false);
		panelAdicionais.setLayout(new java.awt.BorderLayout());

		panelItensAdicinais.setBackground(new java.awt.Color(255, 255, 255));
		panelItensAdicinais.setLayout(new java.awt.BorderLayout());

		jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel3.setForeground(new java.awt.Color(102, 102, 102));
		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel3.setText("ADICIONAIS/SABORES");
		jLabel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 20, 1, 1));
		panelItensAdicinais.add(jLabel3, java.awt.BorderLayout.NORTH);

		scrollAdicinais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scrollAdicinais.setMaximumSize(new java.awt.Dimension(32, 32));
		scrollAdicinais.setOpaque(false);

		panelBotoesAdicionais.setBackground(new java.awt.Color(255, 255, 255));
		panelBotoesAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panelBotoesAdicionais.setMaximumSize(new java.awt.Dimension(30, 30));
		// Add-on grid; the getAdicionais*, quantidadeJaLancada and formalizarNomeAdicionais
		// methods cast every component here to SJPanelCardAdicional, so nothing else may be added
		// to it.
		panelBotoesAdicionais.setLayout(new java.awt.GridBagLayout());
		scrollAdicinais.setViewportView(panelBotoesAdicionais);

		panelItensAdicinais.add(scrollAdicinais, java.awt.BorderLayout.CENTER);

		panelAdicionais.add(panelItensAdicinais, java.awt.BorderLayout.CENTER);

		panelProducao.setBackground(new java.awt.Color(255, 255, 204));
		panelProducao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelProducao.setForeground(new java.awt.Color(255, 255, 204));
		panelProducao.setMinimumSize(new java.awt.Dimension(250, 72));
		panelProducao.setPreferredSize(new java.awt.Dimension(400, 400));
		panelProducao.setLayout(new java.awt.BorderLayout());

		scrollPreparacao.setBackground(new java.awt.Color(255, 255, 255));
		scrollPreparacao.setBorder(null);
		scrollPreparacao.setOpaque(false);

		panelProdutoSelecionado.setBackground(new java.awt.Color(255, 255, 204));
		panelProdutoSelecionado.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelProdutoSelecionado.setForeground(new java.awt.Color(255, 255, 204));
		panelProdutoSelecionado.setMinimumSize(new java.awt.Dimension(250, 72));
		panelProdutoSelecionado.setOpaque(true);
		panelProdutoSelecionado.setPreferredSize(new java.awt.Dimension(250, 72));
		panelProdutoSelecionado.setShadowColor(new java.awt.Color(189, 189, 72));
		panelProdutoSelecionado.setShadowOpacity(0.5F);
		panelProdutoSelecionado.setLayout(new java.awt.BorderLayout());

		txtProdutoSelecionado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		txtProdutoSelecionado.setForeground(new java.awt.Color(102, 102, 102));
		// Placeholder shown until escreverItemNaTela writes the HTML summary; limparFormulario
		// puts it back.
		txtProdutoSelecionado.setText("Aguardando...");
		txtProdutoSelecionado.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		panelProdutoSelecionado.add(txtProdutoSelecionado, java.awt.BorderLayout.CENTER);

		scrollPreparacao.setViewportView(panelProdutoSelecionado);

		panelProducao.add(scrollPreparacao, java.awt.BorderLayout.CENTER);

		jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel4.setForeground(new java.awt.Color(102, 102, 102));
		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel4.setText("PRODUÇÃO DO ITEM");
		jLabel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 20, 1, 1));
		panelProducao.add(jLabel4, java.awt.BorderLayout.NORTH);

		panelAdicionais.add(panelProducao, java.awt.BorderLayout.EAST);

		panelCentralCard.add(panelAdicionais, "cardAdicionais");

		centro.add(panelCentralCard, java.awt.BorderLayout.CENTER);

		panelRodape.setOpaque(false);
		centro.add(panelRodape, java.awt.BorderLayout.SOUTH);

		principal.add(centro, java.awt.BorderLayout.CENTER);

		rodape.setBackground(new java.awt.Color(255, 255, 255));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		rodape.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

		panelBotoesOperacores.setOpaque(false);
		panelBotoesOperacores.setPreferredSize(new java.awt.Dimension(600, 40));
		panelBotoesOperacores.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

		btNovoClienteTabela.setBackground(new java.awt.Color(204, 204, 204));
		btNovoClienteTabela.setForeground(new java.awt.Color(102, 102, 102));
		btNovoClienteTabela.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/categoria.png"))); // NOI18N
		// Despite its field name, this link switches to the categories card.
		btNovoClienteTabela.setText("Categorias");
		btNovoClienteTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btNovoClienteTabela.setPreferredSize(new java.awt.Dimension(150, 30));
		btNovoClienteTabela.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovoClienteTabelaActionPerformed(evt);
			}
		});
		panelBotoesOperacores.add(btNovoClienteTabela);

		botaoLink5.setBackground(new java.awt.Color(204, 204, 204));
		botaoLink5.setForeground(new java.awt.Color(102, 102, 102));
		botaoLink5.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/produtos.png"))); // NOI18N
		botaoLink5.setText("Produtos");
		botaoLink5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		botaoLink5.setPreferredSize(new java.awt.Dimension(150, 30));
		botaoLink5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				botaoLink5ActionPerformed(evt);
			}
		});
		panelBotoesOperacores.add(botaoLink5);

		botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
		botaoLink1.setForeground(new java.awt.Color(102, 102, 102));
		botaoLink1.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/adicional.png"))); // NOI18N
		botaoLink1.setText("Adicionais");
		botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		botaoLink1.setPreferredSize(new java.awt.Dimension(120, 30));
		botaoLink1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				botaoLink1ActionPerformed(evt);
			}
		});
		panelBotoesOperacores.add(botaoLink1);

		rodape.add(panelBotoesOperacores);

		btSim.setBackground(new java.awt.Color(51, 51, 51));
		btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btSim.setForeground(new java.awt.Color(255, 255, 255));
		btSim.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
		// Same action as the Enter key binding.
		btSim.setText("Lançar");
		btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
		btSim.setPreferredSize(new java.awt.Dimension(350, 54));
		btSim.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSimActionPerformed(evt);
			}
		});
		rodape.add(btSim);

		principal.add(rodape, java.awt.BorderLayout.SOUTH);

		getContentPane().add(principal, java.awt.BorderLayout.CENTER);

		setBounds(0, 0, 977, 523);
	}// </editor-fold>//GEN-END:initComponents

	private void btSimActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btSimActionPerformed
		// Launches the selected item, or closes the dialog when nothing is selected.
		confirmarItem();
	}// GEN-LAST:event_btSimActionPerformed

	private void btNovoClienteTabelaActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btNovoClienteTabelaActionPerformed
		showCard("cardCategoria");
	}// GEN-LAST:event_btNovoClienteTabelaActionPerformed

	private void botaoLink5ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink5ActionPerformed
		showCard("cardProdutos");
	}// GEN-LAST:event_botaoLink5ActionPerformed

	private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink1ActionPerformed
		showCard("cardAdicionais");
	}// GEN-LAST:event_botaoLink1ActionPerformed

	private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btFechar2ActionPerformed
		fechar();
	}// GEN-LAST:event_btFechar2ActionPerformed

	/**
	 * Clears the selection after a launch, so a following Enter with no new product closes the
	 * dialog.
	 */
	private void limparFormulario() {
		txtProdutoSelecionado.setText("Aguardando...");
		produto = null;
	}

	/**
	 * Must be called before use; see the tela field.
	 */
	public void informarTela(RecebeItemGourmet tela) {
		this.tela = tela;
	}

	/**
	 * The company setting picks the query: when it is on, the group's add-ons are also filtered by
	 * the selected product's pizza-flavor flag (false with no product); otherwise all add-ons of
	 * the group are listed. Either list replaces the current add-on cards.
	 */
	private void listarAdicionaisPorGrupo(Long idGrupo) {
		VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();

		List<VendaProdutoAdicional> adicionais = new ArrayList<VendaProdutoAdicional>();
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtualizarAdicionaisSelecionarProduto()) {
			adicionais = vRepository.getAllBySaborPizzaAndGrupo(idGrupo,
					produto != null ? produto.getExibirAdicionalSaborPizza() : false);
		} else {
			adicionais = vRepository.getAllByGrupo(idGrupo);
		}
		adicionarBotoesVendaAdicinais(adicionais);
	}

	/**
	 * The filter value comes from the selected product's getExibirAdicionalSaborPizza, or false
	 * when no product is selected.
	 */
	private void listarAdicionaisPorSaborPizza(Boolean saborPizza) {
		VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();

		List<VendaProdutoAdicional> adicionais = new ArrayList<VendaProdutoAdicional>();
		adicionais = vRepository
				.getAllBySaborPizza(produto != null ? produto.getExibirAdicionalSaborPizza() : false);
		adicionarBotoesVendaAdicinais(adicionais);
	}

	/**
	 * Called by the add/remove callbacks of each add-on card, so the summary and price are redrawn
	 * after every quantity change.
	 */
	private void listarAdicionaisIncluso() {
		escreverItemNaTela(produto);
	}

	private void listarVendaAdicionaisIncluso() {
		escreverItemNaTela(produto);
	}

	/**
	 * Returns up to 100 products of the category from the uncached view query; on any exception
	 * the error is logged and an empty list is returned.
	 */
	private List<ViewProdutoBuscarCadastroCacheado> listar(ProdutoCategoria categoria) {
		List<ViewProdutoBuscarCadastroCacheado> list = new LinkedList<ViewProdutoBuscarCadastroCacheado>();
		try {
			list = repository.produtosPorCategoriaViewSemCache(categoria, true, 100);
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return list;
	}

	/**
	 * Cancels a pending product load, then in the background clears the product grid, loads the
	 * category's products and adds one card each. The view switches to the products card only when
	 * the category has products; an empty category leaves the grid cleared and the current card
	 * unchanged.
	 */
	private void setarDados(ProdutoCategoria categoria) {
		if (workerCategoria != null && !workerCategoria.isDone()) {
			workerCategoria.cancel(true);

		}
		// Cria uma nova instância do worker
		workerCategoria = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				// The progress notice is closed on every exit path; the finally block closes it
				// even after the catch blocks have already done so.
				FormRotina rotina = FormRotina.getInstancia();
				try {
					rotina.setarFrase("Processando...");
					jpDashListaProdutos.removeAll();
					List<Produto> registros = repository.findAllByCategoria(categoria.getId());
					if (!registros.isEmpty()) {
						registros.forEach(prod -> {
							addProdutoDashboard(prod);
						});
						panelProdutos.revalidate();
						panelProdutos.repaint();
						showCard("cardProdutos");
					}
				} catch (CancellationException ex) {
					rotina.fechar();
					System.out.println("Busca reiniciada pelo usuário!");
					return null;
				} catch (Exception e) {
					rotina.fechar();
					ErroERPUtil erroERPUtil = new ErroERPUtil();
					erroERPUtil.gravar(e);
					return null;
				} finally {
					rotina.fechar();
				}

				return null;
			}

		};
		// Inicia o trabalho
		workerCategoria.execute();

	}

	/**
	 * Sends the item to the receiving screen at the price held in valorItemSelecionado. The
	 * price is reset to zero only when the send succeeds. On an exception the error is logged and
	 * the old price is kept.
	 */
	private void confirmarProduto(Produto produto) {
		try {
			// The price comes from the field, not from the product, so it includes charged add-ons
			// when escreverItemNaTela ran last; the quantity is read from VendaQuantidadePDV at
			// launch time.
			produto.setPrecoLancamentoVenda(valorItemSelecionado);
			tela.setarDadosItemLanchonete(produto, VendaQuantidadePDV.quantidade());
			valorItemSelecionado = BigDecimal.ZERO;

		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);

		}
		// Only the parameter is set to null here; the field produto is cleared by limparFormulario
		// in confirmarItem.
		produto = null;
	}

	/**
	 * Rebuilds the add-on grid from the product's own add-on list, but only when the product
	 * allows add-ons. Each card's grid cell comes from the number of cards already added and the
	 * value 4 passed to SJGridBagLayoutUtil. Both callbacks redraw the summary so the price
	 * follows the quantities.
	 */
	private void adicionarBotoesAdicinais(List<ProdutoVendaProdutoAdicional> produtosAdicinais) {
		if (produto.getPermitirAdicionais()) {
			panelBotoesAdicionais.removeAll();
			scrollAdicinais.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollAdicinais.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

			produtosAdicinais.forEach(adicional -> {
				SJPanelCardAdicional botao = new SJPanelCardAdicional();
				botao.informarAdicional(adicional);
				botao.informarItem(produto);
				GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(
						panelBotoesAdicionais.getComponentCount(), 4);
				botao.setAdicionar(() -> {
					listarAdicionaisIncluso();
				});
				botao.setRemover(() -> {
					listarAdicionaisIncluso();
				});
				panelBotoesAdicionais.add(botao, c);

			});

			panelBotoesAdicionais.revalidate();
			panelBotoesAdicionais.repaint();
		}

	}

	/**
	 * Same as adicionarBotoesAdicinais but for sale add-on records and without the permission
	 * check; the grid is always cleared, so an empty list leaves no cards.
	 */
	private void adicionarBotoesVendaAdicinais(List<VendaProdutoAdicional> produtosAdicinais) {
		panelBotoesAdicionais.removeAll();
		scrollAdicinais.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollAdicinais.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		produtosAdicinais.forEach(adicional -> {
			SJPanelCardAdicional botao = new SJPanelCardAdicional();
			botao.informarAdicional(adicional);
			botao.informarItem(produto);
			GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(panelBotoesAdicionais.getComponentCount(),
					4);
			botao.setAdicionar(() -> {
				listarVendaAdicionaisIncluso();
			});
			botao.setRemover(() -> {
				listarAdicionaisIncluso();
			});

			panelBotoesAdicionais.add(botao, c);
			panelAdicionais.revalidate();
			panelAdicionais.repaint();
		});

	}

	/**
	 * Computes the item price and the HTML summary. Resetting valorItemSelecionado to the base
	 * price first matters: the end of this method overwrites it with base plus add-ons, so without
	 * the reset repeated renders would add the add-ons again. Example: base 20.00 and charged
	 * add-ons 6.00 give Total 26.00, which becomes the price confirmarProduto launches.
	 */
	private void escreverItemNaTela(Produto produtoSelecionado) {
		StringBuilder descricaoProduto = new StringBuilder();
		valorItemSelecionado = CampoUtil.duasCasasExata(produtoSelecionado.getPrecoVenda());

		descricaoProduto.append("<html><p>**********************************************</p>");
		// Size-chosen-at-sale products show their price in currency format plus a note that no
		// size was given; other products show the rounded base price.
		if (produtoSelecionado.getInformarTamanhoDuranteVenda()) {
			String precoVenda = CampoUtil.converteBigDecimal2StringMoedaReal(produtoSelecionado.getPrecoVenda());
			descricaoProduto.append(String.format(
					"<font size=\"5\";color=\"blue\">%s, R$ %s<br/>Tamanho não informado</font>",
					produtoSelecionado.getDescricao(), precoVenda));
		} else {
			descricaoProduto.append(String.format("<font size=\"5\";color=\"blue\">%s, R$ %s</font>",
					produtoSelecionado.getDescricao(), valorItemSelecionado));
		}
		popularAdicionalNaTela(descricaoProduto);
		// getAdicionaisTotal also marks on each card how many units are charged, so it must run
		// before the card totals are read anywhere else.
		BigDecimal valorAdicionais = getAdicionaisTotal().add(valorItemSelecionado);
		descricaoProduto.append(String.format(
				"<p>**********************************************</p><p><font size=\"5\";color=\"blue\">Total ----> %s</font></p></html>",
				valorAdicionais.setScale(2, RoundingMode.HALF_DOWN).toString()));
		valorItemSelecionado = valorAdicionais;
		txtProdutoSelecionado.setText(descricaoProduto.toString());
	}

	/**
	 * Writes nothing when no add-on has a quantity. Otherwise it shows the free-add-on count when
	 * it is above zero, worded as a maximum when the product limits add-ons, then one line per
	 * selected add-on with its quantity and name with price. It reads produto directly, so a
	 * product must be selected whenever cards have quantities.
	 */
	private void popularAdicionalNaTela(StringBuilder descricaoProduto) {

		List<SJPanelCardAdicional> registros = getAdicionaisSelecionados();
		if(!registros.isEmpty()) {
			adicionaisGratis = Optional.ofNullable(produto.getQuantidadeAdicionais()).orElse(0);
			if(adicionaisGratis > 0) {
				String texto = "Adicionais grátis";
				if(produto.getLimitarAdicionais()) {
					texto = "Máximo de adicionais/sabores";
				}
				descricaoProduto.append("<p>").append(texto)
				.append(" (").append(adicionaisGratis).append(")").append("</p><br/>");
			}
			descricaoProduto.append("<p>Detalhes</p>");
			 registros.forEach(adicional -> {
				descricaoProduto.append(String.format(
						"<p style=\"color:red;\"><font size=\"4\"><i> (%s) %s</font></i></p>",
						adicional.getQuantidade(), adicional.getRegistro().nomeComPreco()));
			});
		}
		
	}

	/**
	 * Selected add-on cards, in panel order, with quantity above zero.
	 */
	public List<SJPanelCardAdicional> getAdicionaisSelecionados() {
		return Arrays.asList(panelBotoesAdicionais.getComponents())
				.stream()
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.collect(Collectors.toList());
	}

	/**
	 * Casts each record to VendaProdutoAdicional, so it suits only grids built by
	 * adicionarBotoesVendaAdicinais; records from the product's own add-ons would throw
	 * ClassCastException.
	 */
	public List<VendaProdutoAdicional> getAdicionalParaRegistro() {
		return Arrays.asList(panelBotoesAdicionais.getComponents())
				.stream()
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.map(reg -> (VendaProdutoAdicional) reg.getRegistro())
				.collect(Collectors.toList());
	}

	/**
	 * Counterpart for grids built by adicionarBotoesAdicinais from ProdutoVendaProdutoAdicional
	 * records.
	 */
	public List<ProdutoVendaProdutoAdicional> getAdicionalParaRegistroVenda() {
		return Arrays.asList(panelBotoesAdicionais.getComponents())
				.stream()
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.map(reg -> (ProdutoVendaProdutoAdicional) reg.getRegistro())
				.collect(Collectors.toList());
	}

	/**
	 * Total units across selected cards; quantities 2 and 1 give 3.
	 */
	public int quantidadeJaLancada() {
		return getAdicionaisSelecionados()
				.stream()
				.mapToInt(SJPanelCardAdicional::getQuantidade)
				.sum();
	}

	/**
	 * Adds up what is charged for add-ons, giving free units in launch order (by getDtlancamento).
	 * Records flagged cobrado are always charged in full, and their units still count toward the
	 * free allowance. Once the running count reaches the allowance, the card that crosses it is
	 * charged only for the excess, and every later card is charged in full. Example with 2 free: A
	 * qty 1 is free (count 1); B qty 2 reaches count 3, so 1 unit is charged; C qty 1 is charged
	 * in full. With 0 free, the first uncharged card is charged for all its units.
	 */
	public BigDecimal getAdicionaisTotal() {
		total = BigDecimal.ZERO;
		List<SJPanelCardAdicional> registros = Arrays.asList(panelBotoesAdicionais.getComponents())
				.stream()
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.sorted((reg1, reg2) -> reg1.getDtlancamento().compareTo(reg2.getDtlancamento()))
				.collect(Collectors.toList());
		
		// No product, or a null quantity on the product, means no free add-ons.
		adicionaisGratis = produto != null ? Optional.ofNullable(produto.getQuantidadeAdicionais()).orElse(0) : 0;
		int adicionaisLancados = 0;
		boolean soma = false;
		// Os adicionais grátis são consumidos na ordem de lançamento; o excedente é cobrado
		for(SJPanelCardAdicional r:registros) {
			adicionaisLancados+=r.getQuantidade();
			if(r.getRegistro().cobrado() || soma) {
				r.cobrarQuantidadeLancada();
				total = total.add(r.getTotal());
				continue;
			}

			if (adicionaisLancados >= adicionaisGratis) {
				soma = true;
				if(adicionaisLancados > adicionaisGratis) {
					int quantidadeCobrar = adicionaisLancados-adicionaisGratis;
					r.informarQuantidadeCobrar(new BigDecimal(quantidadeCobrar));
					total = total.add(r.getTotal());
				}
				
			}
		}

		return total;
	}

	/**
	 * Joins the final descriptions of the selected cards with " - ", for example "Bacon -
	 * Cheddar"; the result is empty when none is selected.
	 */
	public String formalizarNomeAdicionais() {
		return Arrays.stream(panelBotoesAdicionais.getComponents())
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.map(SJPanelCardAdicional::getDescricaoFinal)
				.collect(Collectors.joining(" - "));
	}

	/**
	 * The argument must be one of the three card names added in initComponents.
	 */
	private void showCard(String card) {
		CardLayout cl = (CardLayout) panelCentralCard.getLayout();
		cl.show(panelCentralCard, card);
	}

	/**
	 * Puts a FAVORITOS pseudo-category first, whose click runs listarProdutosPadrao, then one card
	 * per category from the repository whose click runs setarDados. Each card's cell comes from
	 * the panel's current component count, so FAVORITOS takes index 0 and the first real category
	 * index 1.
	 */
	private void exibirCategorias() {
		ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
		List<ProdutoCategoria> categorias = repositoryCategorias.findAllPDVBuscaLanchgoneteComItem(20);
		SJPanelCardCategoria botaoCatPadrao = new SJPanelCardCategoria();
		// This category is never saved; it exists only to give the favorites card a label.
		ProdutoCategoria catPadrao = new ProdutoCategoria();
		catPadrao.setDescricao("FAVORITOS");
		botaoCatPadrao.setName("cat" + 999999);
		botaoCatPadrao.informarCategoria(catPadrao);
		botaoCatPadrao.setAdicionar(() -> {
			listarProdutosPadrao();
		});
		panelScrolCategoria.add(botaoCatPadrao);
		int x = panelScrolCategoria.getPreferredSize().width;

		categorias.forEach(cat -> {
			int listaCategorias = panelScrolCategoria.getComponentCount();
			GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaCategorias, 5);
			SJPanelCardCategoria botao = new SJPanelCardCategoria();
			botao.setName("cat" + cat.getId());
			botao.setAdicionar(() -> {
				setarDados(cat);
			});
			botao.informarCategoria(cat);
			panelScrolCategoria.add(botao, c);
		});
		panelScrolCategoria.revalidate();
	}

	/**
	 * Adiciona um novo produto ao dashboard com uma card clicável.
	 *
	 * @param produto O produto a ser adicionado
	 */
	public void addProdutoDashboard(Produto produto) {

		int listaProdutos = jpDashListaProdutos.getComponentCount();
		SJPanelCardProduto card = new SJPanelCardProduto();
		card.informarProduto(listaProdutos, produto);
		card.setName("" + produto.getId());
		GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaProdutos, 5);
		card.setAdicionar(() -> {
			addProdutoSidebar(card);
		});

		jpDashListaProdutos.add(card, c);

		// Atualiza o layout
		jpDashListaProdutos.revalidate();
		jpDashListaProdutos.repaint();

		SwingUtilities.invokeLater(() -> {
			JScrollBar vertical = scrollProdutos.getVerticalScrollBar();
			vertical.setValue(0);
		});

	}

	/**
	 * Seleciona o produto da card: exibe os adicionais quando o produto os
	 * permite, senão lança o item diretamente.
	 *
	 * @param card
	 */
	private void addProdutoSidebar(SJPanelCardProduto card) {
		// Selects the product behind the card; a null permitirAdicionais counts as false. The
		// receiving screen's chosen size is cleared before either branch, so a size from a
		// previous item is not reused.
		this.produto = card.getProduto();
		boolean permiteAdicionais = Optional.ofNullable(produto.getPermitirAdicionais()).orElse(false);
		tela.limpaTamanhoInformado();
		if (permiteAdicionais) {

			if (workerProduto != null && !workerProduto.isDone()) {
				workerProduto.cancel(true);

			}
			// Cria uma nova instância do worker
			workerProduto = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() {
					FormRotina rotina = FormRotina.getInstancia();
					try {
						rotina.setarFrase("Processando...");

						// Add-on source order: the product's own list when the company setting
						// says so; otherwise its add-on group when it has one; otherwise the
						// pizza-flavor list.
						if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
							adicionarBotoesAdicinais(produto.getAdicinais());
						} else {
							if (Optional.ofNullable(produto.getProdutoAdicionalGrupo()).isPresent()) {
								listarAdicionaisPorGrupo(produto.getProdutoAdicionalGrupo().getId());
							} else {
								listarAdicionaisPorSaborPizza(produto.getExibirAdicionalSaborPizza());

							}
						}
						// Rendering after the add-ons load sets valorItemSelecionado to the base
						// price, since no card has a quantity yet.
						escreverItemNaTela(produto);
						showCard("cardAdicionais");
						panelBotoesAdicionais.revalidate();
						panelBotoesAdicionais.repaint();
					} catch (CancellationException ex) {
						rotina.fechar();
						System.out.println("Busca reiniciada pelo usuário!");
						return null;
					} catch (Exception e) {
						rotina.fechar();
						ErroERPUtil erroERPUtil = new ErroERPUtil();
						erroERPUtil.gravar(e);
						return null;
					} finally {
						rotina.fechar();
					}

					return null;
				}

			};
			// Inicia o trabalho
			workerProduto.execute();
		} else {
			// Price must be set here because escreverItemNaTela does not run on this path and
			// confirmarProduto reads the field; the item is then launched without showing add-ons.
			valorItemSelecionado = CampoUtil.duasCasasExata(produto.getPrecoVenda());
			confirmarItem();
		}

	}

	/**
	 * Fills the product grid with favorites, which the main form caches. The repository is queried
	 * only while that cache is empty, so an empty result is requested again on the next click.
	 * Unlike setarDados, it switches to the products card even when there are no favorites.
	 */
	private void listarProdutosPadrao() {
		if (workerCategoria != null && !workerCategoria.isDone()) {
			workerCategoria.cancel(true);

		}
		// Cria uma nova instância do worker
		workerCategoria = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();
				try {
					rotina.setarFrase("Processando...");
					jpDashListaProdutos.removeAll();
					if (FormPrincipal.getInstancia().produtosFavoritosCarregado.isEmpty()) {
						FormPrincipal.getInstancia().produtosFavoritosCarregado = repository
								.findAllExibirPdvGourmet(20);
					}
					FormPrincipal.getInstancia().produtosFavoritosCarregado.forEach(produto -> {
						addProdutoDashboard(produto);
					});

					panelProdutos.revalidate();
					panelProdutos.repaint();
					showCard("cardProdutos");
				} catch (CancellationException ex) {
					rotina.fechar();
					System.out.println("Busca reiniciada pelo usuário!");
					return null;
				} catch (Exception e) {
					rotina.fechar();
					ErroERPUtil erroERPUtil = new ErroERPUtil();
					erroERPUtil.gravar(e);
					return null;
				} finally {
					rotina.fechar();
				}

				return null;
			}

		};
		// Inicia o trabalho
		workerCategoria.execute();

	}

	/**
	 * With a product selected, the item is launched, the selection cleared, and the view returns
	 * to the products card. With none, the dialog closes and a success notice "Pedido lançado.."
	 * appears on the receiving screen, which must therefore be a java.awt.Window for the cast to
	 * hold.
	 */
	private void confirmarItem() throws HeadlessException {
		if (workerConfirma != null && !workerConfirma.isDone()) {
			workerConfirma.cancel(true);

		}
		// Cria uma nova instância do worker
		workerConfirma = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();
				try {
					rotina.setarFrase("Processando...");
					if (Optional.ofNullable(produto).isPresent()) {
						confirmarProduto(produto);
						limparFormulario();
						showCard("cardProdutos");
					} else {
						fechar();
						NotifyManager.sucesso((java.awt.Window) tela, "Pedido lançado..");
					}
				} catch (CancellationException ex) {
					rotina.fechar();
					System.out.println("Busca reiniciada pelo usuário!");
					return null;
				} catch (Exception e) {
					rotina.fechar();
					ErroERPUtil erroERPUtil = new ErroERPUtil();
					erroERPUtil.gravar(e);
					return null;
				} finally {
					rotina.fechar();
				}

				return null;
			}

		};
		// Inicia o trabalho
		workerConfirma.execute();
	}

}
