/*
 * Shows a dialog for keeping OsModelo records, with a searchable list card and an edit card that
 * share one CardLayout panel. Opening the window starts a background search, and its results fill
 * an ObjectTableModel. Double-click or Enter on a selected row copies that record into the edit
 * fields and switches to the edit card. Saving builds an OsModelo from the fields, passes it to
 * OsModeloRepository, runs the search again and returns to the list. Closing clears the static
 * instance, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.OsModelo;
import com.galrinia.repositorio.OsModeloRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds its widgets in initComponents, then the constructor puts the typed table model, renderers
 * and key bindings over that generated layout.
 */
public class FormCadastroOsModelo extends javax.swing.JDialog {

	private static final Logger log = LoggerFactory.getLogger(FormCadastroOsModelo.class);

	/**
	 * One repository per dialog, used by the search, save and remove paths.
	 */
	private final OsModeloRepository repository = new OsModeloRepository();
	private final AnnotationResolver resolver = new AnnotationResolver(OsModelo.class);
	/**
	 * The spec maps property id to a column titled Código and nome to one titled Nome, in that
	 * order, so column 0 is the code and column 1 is the name; the width settings and the header
	 * renderer rely on this order.
	 */
	private final ObjectTableModel<OsModelo> tableModel = new ObjectTableModel(resolver, "id:Código,nome:Nome");
	private JDialog janela;

	/**
	 * Set lazily by getInstancia and reset to null by fechar, which lets a closed dialog be
	 * replaced by a new one.
	 */
	private static FormCadastroOsModelo formulario;

	/**
	 * Returns the cached dialog, creating it on first use; there is no locking, so calls are
	 * expected on one thread such as the Swing event thread.
	 */
	public static FormCadastroOsModelo getInstancia() {
		if (formulario == null) {
			formulario = new FormCadastroOsModelo();
		}
		return formulario;
	}

	/**
	 * initComponents must run first because every later step configures widgets it creates, and
	 * the table must receive tableModel before its columns can be sized.
	 */
	public FormCadastroOsModelo() {
		initComponents();

		// A fully transparent background lets the rounded panels show without square corners; Java
		// accepts a translucent background only on an undecorated window, which initComponents has
		// already set.
		setBackground(new Color(0, 0, 0, 0));
		// The binding uses WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child
		// holds focus.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};
		this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// Window closing goes through fechar, so the static instance is cleared as well as the
		// window being disposed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				fechar();
			}
		});

		//Atrelar a ObjectTableModel ao componente tbRegistros
		tbRegistros.setModel(tableModel);
		// Columns exist only after the model is set above; indices 0 and 1 follow the order of the
		// column spec, 75 pixels for the code and 400 for the name.
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);

		// With auto-resize off the table keeps the preferred widths above and scrolls horizontally
		// instead of stretching columns to fill the viewport.
		tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		tbRegistros.setRowHeight(25);

		//Configure o StripeCellrenderer para atrelar a JTable
		StripedCellRenderer renderer = new StripedCellRenderer(16);
		// The renderer is registered both as the table default and on each column, and a column
		// renderer takes precedence over the default, so every cell is drawn by it.
		tbRegistros.setDefaultRenderer(Object.class, renderer);
		for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
			tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

		//Configurando titulo das colunas
		tbRegistros.getTableHeader().setReorderingAllowed(false);
		// Each header cell gets a new TableHeader with the column title at size 14; only the
		// column that PegaColunaTabela.pegar finds under the title Código is left-aligned.
		tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				TableHeader h = new TableHeader(value + "", 14);
				if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) { //Alinha à esquerda a coluna
					h.setHorizontalAlignment(LEFT);
				}
				return h;
			}
		});

		ScrollUIUtil.aplicarScrollBarUI(scrollPane);

		// Starts with an empty filter and empty edit fields; the first search runs later, when the
		// window opens.
		limparFiltros();
		limparCampos();
	}

	/**
	 * Creates and lays out every widget; the dialog is fixed at 529 by 513 because its minimum,
	 * maximum and preferred sizes are all equal.
	 */
	private void initComponents() {

		menuPopMarca = new JPopupMenu();
		menuItemSincronizarLojaIntegrada = new JMenuItem();
		principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		titulo = new PanelRound();
		jLabel7 = new JLabel();
		btFechar2 = new JButton();
		centro = new JPanel();
		panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
		panelCodigo208 = new EPanelShadow();
		jLabel125 = new JLabel();
		txtFiltroDescricao = new ETextField();
		scrollPane = new JScrollPane();
		tbRegistros = new JTable();
		panelRodapeTabela = new JPanel();
		btExcluir = new BotaoLink();
		panelBotoesOperacores = new JPanel();
		btNovo1 = new BotaoLink();
		panelDados = new PanelRound();
		panelCodigo187 = new EPanelShadow();
		jLabel103 = new JLabel();
		txtCodigo = new JTextField();
		btVoltarPesquisa = new BotaoLink();
		panelCodigo188 = new EPanelShadow();
		jLabel104 = new JLabel();
		txtDescricao = new JTextField();
		btNovo2 = new SJButtonFlat();
		btSalvar1 = new SJButtonFlat();
		btCancelar1 = new SJButtonFlat();
		rodape = new PanelRound();
		btFechar = new BotaoLink();

		menuItemSincronizarLojaIntegrada.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		menuItemSincronizarLojaIntegrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
		menuItemSincronizarLojaIntegrada.setText("Sincronizar Marca com Loja Integrada");
		menuItemSincronizarLojaIntegrada.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				menuItemSincronizarLojaIntegradaActionPerformed(evt);
			}
		});
		menuPopMarca.add(menuItemSincronizarLojaIntegrada);

		// Combined with the windowClosing listener added in the constructor, closing both disposes
		// the window and clears the static instance.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Cadastro de marcas de produtos");
		setMaximumSize(new java.awt.Dimension(529, 513));
		setMinimumSize(new java.awt.Dimension(529, 513));
		// Must be set before pack makes the dialog displayable, and it is what allows the
		// transparent background set in the constructor.
		setUndecorated(true);
		setPreferredSize(new java.awt.Dimension(529, 513));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		principal.setBackground(new java.awt.Color(204, 204, 204));
		principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new java.awt.BorderLayout());

		titulo.setBackground(new java.awt.Color(255, 204, 0));
		titulo.setPreferredSize(new java.awt.Dimension(50, 50));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new java.awt.BorderLayout());

		jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
		jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel7.setText("CADASTROS DE MODELO DE EQUIPAMENTO");
		titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

		btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
		btFechar2.setBorder(null);
		btFechar2.setBorderPainted(false);
		btFechar2.setContentAreaFilled(false);
		btFechar2.setFocusable(false);
		btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
		btFechar2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFechar2ActionPerformed(evt);
			}
		});
		titulo.add(btFechar2, java.awt.BorderLayout.EAST);

		principal.add(titulo, BorderLayout.NORTH);

		centro.setBackground(new java.awt.Color(255, 255, 255));
		centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// CardLayout shows the first card added, so the list card, cardTabela, is visible when the
		// dialog opens and cardDados is reached only through showCard.
		centro.setLayout(new java.awt.CardLayout());

		panelTabela.setBackground(new java.awt.Color(237, 235, 235));
		panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelTabela.setForeground(new java.awt.Color(237, 235, 235));
		panelTabela.setLayout(new java.awt.BorderLayout());

		panelFiltro.setBackground(new java.awt.Color(237, 235, 235));
		panelFiltro.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		panelFiltro.setForeground(new java.awt.Color(237, 235, 235));
		panelFiltro.setOpaque(true);
		panelFiltro.setPreferredSize(new java.awt.Dimension(70, 70));

		panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo208.setPreferredSize(new java.awt.Dimension(450, 65));
		panelCodigo208.setLayout(new java.awt.BorderLayout());

		jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jLabel125.setForeground(new java.awt.Color(102, 102, 102));
		jLabel125.setText("Nome de modelos de equipamentos");
		panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

		txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
		txtFiltroDescricao.setOpaque(false);
		txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtFiltroDescricaoKeyPressed(evt);
			}
		});
		panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

		panelFiltro.add(panelCodigo208);

		panelTabela.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

		scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// Empty placeholder model; the constructor replaces it with tableModel right after
		// initComponents returns.
		tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]{

				},
				new String[]{

				}
		));
		// The popup opens on the table's right-click, whatever row is selected.
		tbRegistros.setComponentPopupMenu(menuPopMarca);
		tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		tbRegistros.setOpaque(false);
		tbRegistros.setShowHorizontalLines(false);
		tbRegistros.setShowVerticalLines(false);
		tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosMouseClicked(evt);
			}
		});
		tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tbRegistrosKeyPressed(evt);
			}
		});
		scrollPane.setViewportView(tbRegistros);

		panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

		panelRodapeTabela.setLayout(new java.awt.BorderLayout());

		btExcluir.setBackground(new java.awt.Color(204, 204, 204));
		btExcluir.setForeground(new java.awt.Color(102, 102, 102));
		btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
		btExcluir.setText("Remover");
		btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
		btExcluir.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btExcluirActionPerformed(evt);
			}
		});
		panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

		panelBotoesOperacores.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

		btNovo1.setBackground(new java.awt.Color(204, 204, 204));
		btNovo1.setForeground(new java.awt.Color(102, 102, 102));
		btNovo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
		btNovo1.setText("Novo");
		btNovo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btNovo1.setPreferredSize(new java.awt.Dimension(120, 30));
		btNovo1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovo1ActionPerformed(evt);
			}
		});
		panelBotoesOperacores.add(btNovo1);

		panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

		panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

		// The names passed here are the keys that showCard uses, so renaming one means changing
		// every showCard call as well.
		centro.add(panelTabela, "cardTabela");

		panelDados.setBackground(new java.awt.Color(255, 255, 255));
		panelDados.setPreferredSize(new java.awt.Dimension(470, 75));
		panelDados.setRoundBottomLeft(20);
		panelDados.setRoundBottomRight(20);
		// Absolute layout places the edit widgets at fixed pixel positions, so resizing panelDados
		// does not move them.
		panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo187.setLayout(new java.awt.BorderLayout());

		jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jLabel103.setForeground(new java.awt.Color(102, 102, 102));
		jLabel103.setText("Código");
		panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

		// The code field cannot be typed into; it gets a value only from setOsModelo and is
		// emptied by limparCampos, which keeps getOsModelo's parse to text this dialog wrote.
		txtCodigo.setEditable(false);
		txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

		panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 170, 70));

		btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
		btVoltarPesquisa.setForeground(new java.awt.Color(43, 131, 201));
		btVoltarPesquisa.setText("Voltar para lista");
		btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
		btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btVoltarPesquisaActionPerformed(evt);
			}
		});
		panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 130, 20));

		panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo188.setLayout(new java.awt.BorderLayout());

		jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jLabel104.setForeground(new java.awt.Color(102, 102, 102));
		jLabel104.setText("Nome");
		panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

		txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
		txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDescricaoKeyPressed(evt);
			}
		});
		panelCodigo188.add(txtDescricao, java.awt.BorderLayout.CENTER);

		panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 500, 70));

		btNovo2.setBackground(new java.awt.Color(0, 148, 50));
		btNovo2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btNovo2.setForeground(new java.awt.Color(255, 255, 255));
		btNovo2.setText("NOVO");
		btNovo2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btNovo2.setPreferredSize(new java.awt.Dimension(200, 35));
		btNovo2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovo2ActionPerformed(evt);
			}
		});
		panelDados.add(btNovo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 140, -1));

		btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
		btSalvar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
		btSalvar1.setText("SALVAR");
		btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btSalvar1.setPreferredSize(new java.awt.Dimension(200, 35));
		btSalvar1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSalvar1ActionPerformed(evt);
			}
		});
		panelDados.add(btSalvar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 300, 130, -1));

		btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
		btCancelar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
		btCancelar1.setText("CANCELAR");
		btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
		btCancelar1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btCancelar1ActionPerformed(evt);
			}
		});
		panelDados.add(btCancelar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 300, 140, -1));

		centro.add(panelDados, "cardDados");

		principal.add(centro, java.awt.BorderLayout.CENTER);

		rodape.setBackground(new java.awt.Color(255, 255, 255));
		rodape.setPreferredSize(new java.awt.Dimension(470, 40));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		rodape.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 15, 5));

		btFechar.setBackground(new java.awt.Color(204, 204, 204));
		btFechar.setForeground(new java.awt.Color(131, 149, 167));
		btFechar.setText("Fechar janela");
		btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
		btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
		btFechar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharActionPerformed(evt);
			}
		});
		rodape.add(btFechar);

		principal.add(rodape, BorderLayout.SOUTH);

		getContentPane().add(principal, java.awt.BorderLayout.CENTER);

		// pack sizes the dialog from the preferred sizes set above and makes it displayable, so
		// window settings that must precede display come before this call.
		pack();
	}//GEN-END:initComponents

	private void menuItemSincronizarLojaIntegradaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemSincronizarLojaIntegradaActionPerformed
	}//GEN-LAST:event_menuItemSincronizarLojaIntegradaActionPerformed

	private JMenuItem menuItemSincronizarLojaIntegrada;

	/**
	 * Enter in the filter field starts a new background search with the current text.
	 */
	private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			pesquisarOsModelos();
		}
	}//GEN-LAST:event_txtFiltroDescricaoKeyPressed

	private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
		// isRegistroSelecionado returns true on an empty selection, so the negation runs the
		// handler only on a left double-click while a row is selected, which keeps getSelectedRow
		// from returning -1.
		if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
			pegaOsModeloSelecionado();
			showCard("cardDados");
		}
	}//GEN-LAST:event_tbRegistrosMouseClicked

	/**
	 * A key listener is notified before the table's own Enter binding moves the selection, so the
	 * record loaded is the row highlighted when Enter was pressed.
	 */
	private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && !isRegistroSelecionado()) {
			pegaOsModeloSelecionado();
			showCard("cardDados");
		}
	}//GEN-LAST:event_tbRegistrosKeyPressed

	private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
		remover();
	}//GEN-LAST:event_btExcluirActionPerformed

	private void btNovo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovo1ActionPerformed
		// The edit card is shown before the fields are cleared, so the focus request inside
		// limparCampos goes to a field that is already visible.
		showCard("cardDados");
		limparCampos();
	}//GEN-LAST:event_btNovo1ActionPerformed

	private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
		showCard("cardTabela");
	}//GEN-LAST:event_btVoltarPesquisaActionPerformed

	/**
	 * Enter in the name field saves, following the same path as the SALVAR button.
	 */
	private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			salvar();
		}
	}//GEN-LAST:event_txtDescricaoKeyPressed

	/**
	 * Clears the fields but stays on the edit card, so the next save has an empty code and creates
	 * a record rather than carrying an id.
	 */
	private void btNovo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovo2ActionPerformed
		limparCampos();
	}//GEN-LAST:event_btNovo2ActionPerformed

	private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
		salvar();
	}//GEN-LAST:event_btSalvar1ActionPerformed

	/**
	 * Discards any edits and returns to the list without touching the repository.
	 */
	private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
		limparCampos();
		showCard("cardTabela");
	}//GEN-LAST:event_btCancelar1ActionPerformed

	private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
		fechar();
	}//GEN-LAST:event_btFecharActionPerformed

	/**
	 * The search runs on each windowOpened event, so the list is filled when the dialog is first
	 * shown and not in the constructor.
	 */
	private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
		pesquisarOsModelos();
	}//GEN-LAST:event_formWindowOpened

	private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
		fechar();
	}//GEN-LAST:event_btFechar2ActionPerformed

//Methods
	private void pesquisarOsModelos() {

		// Runs the query off the event thread; the FormRotina shown while it runs is closed in the
		// finally block, whether the query succeeds or throws.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina formRotina = new FormRotina();
				try {
					formRotina.setarFrase("Pesquisando categorias de produtos");

					// The filter is trimmed and upper-cased before the query, so typing "  abc "
					// searches for "ABC".
					var lista = repository.findAllByNome(txtFiltroDescricao.getText().trim().toUpperCase());
					// Table and focus updates are sent back to the event thread, because Swing
					// components must be changed there and not on the worker thread.
					SwingUtilities.invokeLater(() -> {
						tableModel.setData(lista);
						txtFiltroDescricao.grabFocus();
						// Selects and scrolls to the first row, so Enter or Remover can act on it
						// at once.
						GuiUtils.selectAndScroll(tbRegistros, 0);
					});
				} catch (Exception e) {
					log.error("Erro ao listar categorias de produtos", e);
					// A failed query leaves the table as it was, logs the exception, and shows a
					// warning from the event thread.
					SwingUtilities.invokeLater(() -> NotifyManager.aviso(FormCadastroOsModelo.this, "Erro ao listar categorias de produtos"));
				} finally {
					formRotina.fechar();
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Copies a record into the edit fields and switches to the edit card; pegaOsModeloSelecionado
	 * is the caller.
	 */
	private void setOsModelo(OsModelo osModelo) {
		txtCodigo.setText(String.valueOf(osModelo.getId()));
		txtDescricao.setText(osModelo.getNome());
		showCard("cardDados");
	}

	/**
	 * Builds a new object from the fields instead of editing the row object, so the table shows no
	 * change until the search runs again after a save. An empty code leaves the id unset; code
	 * "12" and name "abc" give id 12 and name "ABC".
	 */
	private OsModelo getOsModelo() {
		OsModelo osModelo = new OsModelo();
		if (txtCodigo.getText().length() > 0) {
			osModelo.setId(Long.parseLong(txtCodigo.getText()));
		}
		osModelo.setNome(txtDescricao.getText().toUpperCase());
		return osModelo;
	}

	/**
	 *  Limpar Filtros
	 */
	private void limparFiltros() {
		txtFiltroDescricao.setText(null);
	}

	/**
	 * Clearing the code is what makes the next save go out without an id; the focus request puts
	 * the cursor in the name field for typing.
	 */
	private void limparCampos() {
		txtCodigo.setText(null);
		txtDescricao.setText(null);
		txtDescricao.grabFocus();
	}

	/**
	 * Only a non-blank name is saved: "   " fails isNotBlank and only brings a warning. After a
	 * save the fields are cleared, the list is searched again with the current filter, and the
	 * list card is shown.
	 */
	private void salvar() {
		OsModelo osModelo = getOsModelo();
		if (StringUtils.isNotBlank(osModelo.getNome())) {
			// The id taken from txtCodigo is passed along, so a record loaded from the list
			// reaches the repository with its existing key.
			repository.salvar(osModelo);
			NotifyManager.sucesso(this, "OsModelo registrado com sucesso!");
			limparCampos();
			pesquisarOsModelos();
			showCard("cardTabela");
		} else {
			NotifyManager.aviso(this, "Informe o nome da marca");
		}
	}

	/**
	 * The view row index is used as the model index; that holds because no row sorter is installed
	 * on this table. Callers check the selection first, since -1 is returned when no row is
	 * selected.
	 */
	public void pegaOsModeloSelecionado() {
		int vwSelected = tbRegistros.getSelectedRow();
		OsModelo osModelo = tableModel.getValue(vwSelected);
		setOsModelo(osModelo);
	}

	/**
	 * Deletes the selected record at once, with no confirmation step; the repository call runs
	 * before the model removal, so an exception there leaves the row on screen.
	 */
	public void remover() {
		int vwSelected = tbRegistros.getSelectedRow();
		// Nenhuma linha selecionada
		if (vwSelected < 0) {
			return;
		}
		OsModelo osModelo = tableModel.getValue(vwSelected);
		if (osModelo != null) {
			repository.excluir(osModelo);
			// The row is taken out of the model directly, with no new search, so the rest of the
			// list and the filter stay as they are.
			tableModel.remove(osModelo);
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Only clears the fields; unlike the CANCELAR button it does not switch cards.
	 */
	public void cancelar() {
		limparCampos();
	}

	/**
	 * Clearing the static reference before dispose means a later getInstancia call builds a new
	 * dialog instead of returning this disposed one.
	 */
	public void fechar() {
		formulario = null;
		janela = null;
		dispose();
	}

	/**
	 * card must be one of the names registered in initComponents, cardTabela or cardDados;
	 * CardLayout ignores a name it does not know, and the visible card stays as it is.
	 */
	private void showCard(String card) {
		CardLayout cardLayout = (CardLayout) centro.getLayout();
		cardLayout.show(centro, card);
	}

	// Retorna true quando nenhuma linha está selecionada
	private boolean isRegistroSelecionado() {
		ListSelectionModel selecao = tbRegistros.getSelectionModel();
		return selecao.isSelectionEmpty();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private SJButtonFlat btCancelar1;
	private BotaoLink btExcluir;
	private BotaoLink btFechar;
	private JButton btFechar2;
	private BotaoLink btNovo1;
	private SJButtonFlat btNovo2;
	private SJButtonFlat btSalvar1;
	private BotaoLink btVoltarPesquisa;
	/**
	 * Holds the CardLayout whose two cards are the list and the edit form; showCard casts its
	 * layout, so replacing the layout type would break that cast.
	 */
	private JPanel centro;
	private JLabel jLabel103;
	private JLabel jLabel104;
	private JLabel jLabel125;
	private JLabel jLabel7;
	private JPopupMenu menuPopMarca;
	private JPanel panelBotoesOperacores;
	private EPanelShadow panelCodigo187;
	private EPanelShadow panelCodigo188;
	private EPanelShadow panelCodigo208;
	private PanelRound panelDados;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
	private JPanel panelRodapeTabela;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
	private PanelRound rodape;
	private JScrollPane scrollPane;
	/**
	 * The model is set to tableModel in the constructor; every row index read from it is also used
	 * against that model.
	 */
	private JTable tbRegistros;
	private PanelRound titulo;
	/**
	 * Empty text here marks a new record for getOsModelo, while any other text must be digits for
	 * Long.parseLong.
	 */
	private JTextField txtCodigo;
	private JTextField txtDescricao;
	/**
	 * The text is read by the worker thread in pesquisarOsModelos each time a search starts.
	 */
	private ETextField txtFiltroDescricao;
	// End of variables declaration//GEN-END:variables
}
