/*
 * Shows a modal, undecorated dialog for searching cities by name and returns the city the user
 * picks. Callers go through getInstancia, which reuses or builds the dialog, clears the static
 * selection and blocks on setVisible. Pressing Enter in the name field builds a CidadeFiltro,
 * queries CidadeRepository and loads the result into an ObjectTableModel bound to the table.
 * Picking a row by click, by Enter in the table or by the select button stores it in the static
 * cidadeSelecionada and disposes the dialog, which lets getInstancia return it. Escape and both
 * close buttons go through fechar, which also drops the cached instance so the next call builds a
 * new dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class FormRetornaCidade extends javax.swing.JDialog {

	/**
	 * Static so getInstancia can still read the pick after the modal dialog has been disposed;
	 * only setaCidade assigns a city to it.
	 */
	private static Cidade cidadeSelecionada;
	private AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
	/**
	 * Each entry is a "property:header" pair resolved through the AnnotationResolver, and
	 * "estado.sigla" follows the nested estado property. The order fixes column indexes 0 to 3,
	 * which the constructor uses for the widths.
	 */
	private final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:Cód.,nome:Nome,codigo:Cód. Ibge,estado.sigla:Est. UF");
	/**
	 * Cached dialog reused by getInstancia until fechar sets it to null; setaCidade disposes
	 * without clearing it, so after a pick the same instance is shown again on the next call.
	 */
	private static FormRetornaCidade formulario;
	private JDialog janela;

	public FormRetornaCidade(java.awt.Dialog tela) {
		// Passing true makes the dialog modal, which is what lets getInstancia block on setVisible
		// until a pick or a close.
		super(tela, true);
		initComponents();
		// A fully transparent background, together with setUndecorated in initComponents, lets
		// only the rounded panels paint.
		setBackground(new Color(0, 0, 0, 0));
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};

		// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever
		// child has focus.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

		Action f5Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				txtPesquisaNome.grabFocus();
				txtPesquisaNome.selectAll();
			}
		};

		// F5 sends focus back to the search field and selects its text, so typing a new name
		// replaces the old one.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
		this.getRootPane().getActionMap().put("F5", f5Action);

		// Auto-resize is off so the preferred widths below are kept as given (100+420+120+80),
		// with horizontal scrolling when they exceed the viewport.
		tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		StripedCellRenderer renderer = new StripedCellRenderer(18);

		tbRegistros.setDefaultRenderer(Object.class, renderer);
		// Replaces the empty model set in initComponents; it must come before the width calls
		// because the column model is rebuilt from this model's four columns.
		tbRegistros.setModel(tableModel);
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(420);
		tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120);
		tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80);
		tbRegistros.setRowHeight(40);
		tbRegistros.getTableHeader().setReorderingAllowed(false);
		

		tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() { 
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// Every header cell is drawn as a new TableHeader built from the column name; only
				// the column that PegaColunaTabela finds for "Código" is centered.
				TableHeader h = new TableHeader(value + "");
				if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
					h.setHorizontalAlignment(SwingConstants.CENTER);
				}
				return h;
			}
		});
		
		scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
		scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());
		InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
		im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
		Action enterAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow returns -1 when nothing is selected, so Enter with no selected
				// row does nothing.
				if (tbRegistros.getSelectedRow()!=-1) {
					setaCidade();
				}
			}
		};
		tbRegistros.getActionMap().put(im.get(enter), enterAction);

		// Adiciona um MouseListener à tabela
		tbRegistros.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a left-button double click on a selected row picks the city.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && tbRegistros.getSelectedRow()!=-1) {
					setaCidade();
				}
			}
		});
		// Deferred with invokeLater so the focus request runs after the constructor returns, when
		// the dialog is being shown and the field can take focus.
		SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
	}

	/**
	 * Returns the picked city or an empty Optional. tela becomes the owner only when a new
	 * instance is built, but the position is taken from the current tela on every call.
	 */
	public static Optional<Cidade> getInstancia(java.awt.Dialog tela) {

		if (formulario == null) {
			formulario = new FormRetornaCidade(tela);
		}
		formulario.setLocationRelativeTo(tela);
		cidadeSelecionada = null;
		formulario.setVisible(true);
		// The dialog is modal, so setVisible blocks until it is disposed, and only then is the
		// field read. cidadeSelecionada is cleared before showing, so if the dialog closes
		// without a pick, the Optional is empty.
		return Optional.ofNullable(cidadeSelecionada);
	}

	private void initComponents() {

		principal = new EPanelShadow();
		titulo = new PanelRound();
		jLabel7 = new JLabel();
		btFechar = new JButton();
		centro = new JPanel();
		panelTabela = new EPanelShadow();
		scrollTable = new JScrollPane();
		tbRegistros = new JTable();
		jPanel5 = new JPanel();
		jLabel8 = new JLabel();
		panelNome3 = new EPanelShadow();
		txtPesquisaNome = new JTextField();
		rodape = new PanelRound();
		botaoLink1 = new BotaoLink();
		btImportar = new BotaoLink();

		// Closing is left to fechar and setaCidade, the calls in this class that dispose the
		// dialog.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		principal.setBackground(new java.awt.Color(204, 204, 204));
		principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new java.awt.BorderLayout());

		titulo.setBackground(new java.awt.Color(255, 204, 0));
		titulo.setPreferredSize(new java.awt.Dimension(60, 60));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new java.awt.BorderLayout());

		jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
		jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel7.setText("PESQUISA DE CIDADES");
		titulo.add(jLabel7, BorderLayout.CENTER);

		btFechar.setIcon(
				new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); 
		btFechar.setBorder(null);
		btFechar.setBorderPainted(false);
		btFechar.setContentAreaFilled(false);
		btFechar.setFocusable(false);
		btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
		btFechar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharActionPerformed(evt);
			}
		});
		titulo.add(btFechar, BorderLayout.EAST);

		principal.add(titulo, BorderLayout.NORTH);

		centro.setBackground(new java.awt.Color(255, 255, 255));
		centro.setLayout(new java.awt.BorderLayout());

		panelTabela.setBackground(new java.awt.Color(237, 235, 235));
		panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelTabela.setForeground(new java.awt.Color(237, 235, 235));
		panelTabela.setLayout(new java.awt.BorderLayout());

		scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); 
		tbRegistros.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		// Single selection, so getSelectedRow names exactly the row that setaCidade reads.
		tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This listener reacts to a single click, so one click on a row is enough to pick the city
		// and close the dialog.
		tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosMouseClicked(evt);
			}
		});

		scrollTable.setViewportView(tbRegistros);

		panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

		centro.add(panelTabela, java.awt.BorderLayout.CENTER);

		jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
		jPanel5.setLayout(new java.awt.BorderLayout());

		jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
		jLabel8.setForeground(new java.awt.Color(102, 102, 102));
		jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel8.setText("   NOME DA CIDADE");
		jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

		panelNome3.setBackground(new java.awt.Color(255, 255, 204));
		panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelNome3.setForeground(new java.awt.Color(255, 255, 204));
		panelNome3.setLayout(new java.awt.BorderLayout());

		txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
		txtPesquisaNome.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		txtPesquisaNome.setOpaque(false);
		txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesquisaNomeKeyPressed(evt);
			}
		});
		panelNome3.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

		jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

		centro.add(jPanel5, java.awt.BorderLayout.PAGE_START);

		principal.add(centro, java.awt.BorderLayout.CENTER);

		rodape.setBackground(new java.awt.Color(255, 255, 255));
		rodape.setPreferredSize(new java.awt.Dimension(50, 50));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		rodape.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 15, 5));

		botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
		botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
		botaoLink1.setText("Fechar janela");
		botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
		botaoLink1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				botaoLink1ActionPerformed(evt);
			}
		});
		rodape.add(botaoLink1);

		btImportar.setBackground(new java.awt.Color(255, 102, 102));
		btImportar.setForeground(new java.awt.Color(255, 102, 102));
		btImportar.setText("Selecionar cidade");
		btImportar.setPreferredSize(new java.awt.Dimension(150, 40));
		btImportar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btImportarActionPerformed(evt);
			}
		});
		rodape.add(btImportar);

		principal.add(rodape, java.awt.BorderLayout.SOUTH);

		getContentPane().add(principal, java.awt.BorderLayout.CENTER);

		// Fixed size; getInstancia then centers it over the owner with setLocationRelativeTo.
		setBounds(0, 0, 771, 523);
	}

	/**
	 * Only Enter starts a search; other keys just edit the field.
	 */
	private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtPesquisaNomeKeyPressed
		if (evt.getKeyCode() == evt.VK_ENTER) {
			setarDados();
		}
	}// GEN-LAST:event_txtPesquisaNomeKeyPressed

	/**
	 * getSelectedRow is -1 when the click falls outside any row, so empty space in the table picks
	 * nothing.
	 */
	private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tbRegistrosMouseClicked
		if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow()!=-1) {
			setaCidade();
		}
	}// GEN-LAST:event_tbRegistrosMouseClicked

	private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink1ActionPerformed
		fechar();
	}// GEN-LAST:event_botaoLink1ActionPerformed

	private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btImportarActionPerformed
		if (tbRegistros.getSelectedRow()!=-1) {
			setaCidade();
		}
	}// GEN-LAST:event_btImportarActionPerformed

	/**
	 * Runs when the window opens: empties the table and the search text left from earlier use,
	 * then focuses the search field.
	 */
	private void formWindowOpened(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowOpened
		tableModel.clear();
		txtPesquisaNome.setText("");
		txtPesquisaNome.grabFocus();
		txtPesquisaNome.selectAll();
	}// GEN-LAST:event_formWindowOpened

	private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btFecharActionPerformed
		fechar();
	}// GEN-LAST:event_btFecharActionPerformed

	/**
	 * Builds a filter from the raw text of the search field, so an empty field passes an empty
	 * name; which cities match is decided by CidadeRepository.filtrados. A new repository is
	 * created on each search.
	 */
	private List<Cidade> listar() {
		
		CidadeRepository repository = new CidadeRepository();
		List<Cidade> cidades = new ArrayList<>();
		CidadeFiltro filtro = new CidadeFiltro();
		filtro.setNome(txtPesquisaNome.getText());
		cidades = repository.filtrados(filtro);
		return cidades;
	}

	/**
	 * Loads the search result, moves focus to the table and selects row 0, so Enter or the select
	 * button can pick the first city at once.
	 */
	public void setarDados() {
		tableModel.setData(listar());
		tbRegistros.requestFocus();
		tbRegistros.getSelectionModel().clearSelection();
		tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
	}

	public JTable getTbCidades() {
		return tbRegistros;
	}

	/**
	 * Replaces only the field reference; the model, renderers, listeners and scroll pane set up
	 * earlier stay on the table built in initComponents.
	 */
	public void setTbCidades(JTable tbCidades) {
		this.tbRegistros = tbCidades;
	}

	
	/**
	 * Reads the selected view row and fetches the Cidade at the same index from the model; no row
	 * sorter is set in this class, so view and model indexes match.
	 */
	private void setaCidade() {
		try {
			int vwSelected = tbRegistros.getSelectedRow();
			if (vwSelected > -1) {
				cidadeSelecionada = tableModel.getValue(vwSelected);
				dispose();
			}
			// Runs even when no row is selected, so the dialog still closes and getInstancia
			// returns an empty Optional.
			dispose();
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			txtPesquisaNome.grabFocus();
		}
	}

	/**
	 * Clearing formulario makes getInstancia build a new dialog on its next call.
	 * cidadeSelecionada is not touched here; the empty result comes from getInstancia clearing it
	 * before showing.
	 */
	private void fechar() {
		janela = null;
		formulario = null;
		dispose();
	}

	private JButton btFechar;
	private BotaoLink btImportar;
	private BotaoLink botaoLink1;
	private JPanel centro;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JPanel jPanel5;
	private EPanelShadow panelNome3;
	private EPanelShadow panelTabela;
	private EPanelShadow principal;
	private PanelRound rodape;
	private JScrollPane scrollTable;
	private JTable tbRegistros;
	private PanelRound titulo;
	/**
	 * Public and static, so every instance shares one field; each constructor call replaces it
	 * through initComponents.
	 */
	public static JTextField txtPesquisaNome;

	
}
