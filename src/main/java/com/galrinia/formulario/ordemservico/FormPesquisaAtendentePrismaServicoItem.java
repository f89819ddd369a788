/*
 * Dialog for searching active users by name and picking one for a service order item; the chosen
 * user is written to the static field OrdemServicoPrismaSetarDadosItem.atendente. getInstancia
 * builds one shared dialog and focuses the name field. Enter in that field runs setarDados, which
 * loads the table through listar and selects the first row. A double click or Enter on a row runs
 * setarOperador, which loads the user by the id in column 0, stores it, clears the shared instance
 * and disposes. Escape also clears the shared instance and disposes, so the next getInstancia call
 * builds a fresh dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.ordemservico.OrdemServicoPrismaSetarDadosItem;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.TableCollum;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisaAtendentePrismaServicoItem extends javax.swing.JDialog {

	AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
	/**
	 * The annotation resolver binds each column to a Usuario property path; column 0 must stay the
	 * id, because setarOperador parses it back into a Long.
	 */
	final ObjectTableModel<Usuario> tableModel = new ObjectTableModel<Usuario>(resolver, "id:Código,funcionario.nomeFantasia:Nome,username:Usuário");
	
	List<Usuario> atendentes = new LinkedList<>();
	
	private UsuarioRepository repository;
	
	/**
	 * Shared instance returned by getInstancia; it is set back to null whenever the dialog closes,
	 * so a disposed dialog is never handed out again.
	 */
	private static FormPesquisaAtendentePrismaServicoItem formPesquisaAtendentePrismaServicoItem;

	private javax.swing.JDialog janela;
	private javax.swing.JPanel centro;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private com.galrinia.formulario.componente.panelborda.EPanelShadow tabelaProdutos;
	private EPanelShadow panelCodigo;
	private EPanelShadow principal;
	private PanelRound rodape;
	private javax.swing.JScrollPane scroolTable;
	private javax.swing.JTable tbRegistros;
	private PanelRound titulo;
	/**
	 * Static so the key actions and the deferred focus request in getInstancia can reach it; each
	 * new dialog replaces it in initComponents.
	 */
	public static javax.swing.JTextField txtPesquisaNome;

	public FormPesquisaAtendentePrismaServicoItem() {
		initComponents();
		// A fully transparent background on this undecorated window keeps the window behind the
		// rounded panels from being painted.
		setBackground(new Color(0, 0, 0, 0));
		
		repository = new UsuarioRepository();
		
		this.setIconImage(new IconeSistema().iconeDoSistema());

		
		// Escape anywhere in the window closes the dialog; the static references are cleared first
		// so getInstancia creates a new instance next time.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				janela = null;
				formPesquisaAtendentePrismaServicoItem = null;
				
				FormPesquisaAtendentePrismaServicoItem.this.dispose();
			}
		};
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// F5 anywhere in the window returns to the search field and selects its text, so the next
		// typed term replaces the old one.
		KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
		Action f5Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FormPesquisaAtendentePrismaServicoItem.txtPesquisaNome.grabFocus();
				FormPesquisaAtendentePrismaServicoItem.txtPesquisaNome.selectAll();
			}
		};
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
		getRootPane().getActionMap().put("F5", f5Action);

		// Replaces the placeholder model from initComponents; the column widths are set afterwards
		// because setModel rebuilds the columns. With AUTO_RESIZE_OFF the widths 100 + 350 + 200 =
		// 650 are kept as given.
		tbRegistros.setModel(tableModel);
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
		tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);

		StripedCellRenderer renderer = new StripedCellRenderer(14);
		tbRegistros.setDefaultRenderer(Object.class, renderer);

		tbRegistros.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		tbRegistros.setRowHeight(30);
		tbRegistros.getTableHeader().setReorderingAllowed(false);
		// A new TableHeader is built for each header cell; only the column titled "Código", found
		// by name, is centered.
		tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				TableHeader h = new TableHeader(value + "");

				if (column == TableCollum.getColumn(tbRegistros, "Código"))
					h.setHorizontalAlignment(SwingConstants.CENTER);

				return h;
			}
		});

		// The model is still empty at this point, so normally nothing is selected here.
		if (tbRegistros.getRowCount() > 0)
			tbRegistros.changeSelection(0, 0, false, false);

		ScrollUIUtil.aplicarScrollBarUI(scroolTable);
	}

	/**
	 * The focus request is deferred with invokeLater so it runs after the current event, once the
	 * caller has had a chance to show the dialog.
	 */
	public static FormPesquisaAtendentePrismaServicoItem getInstancia() {
		if (formPesquisaAtendentePrismaServicoItem == null) {
			formPesquisaAtendentePrismaServicoItem = new FormPesquisaAtendentePrismaServicoItem();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					FormPesquisaAtendentePrismaServicoItem.txtPesquisaNome.requestFocus();
				}
			});
		}
		return formPesquisaAtendentePrismaServicoItem;
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		principal = new EPanelShadow();
		titulo = new PanelRound();
		jLabel3 = new javax.swing.JLabel();
		centro = new javax.swing.JPanel();
		tabelaProdutos = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		scroolTable = new javax.swing.JScrollPane();
		tbRegistros = new javax.swing.JTable();
		jLabel4 = new javax.swing.JLabel();
		panelCodigo = new EPanelShadow();
		txtPesquisaNome = new javax.swing.JTextField();
		rodape = new PanelRound();

		// Closing happens only through Escape or a selection, because the window has no title bar
		// and ignores the close request.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setMaximumSize(new java.awt.Dimension(702, 447));
		setMinimumSize(new java.awt.Dimension(702, 447));
		setUndecorated(true);
		setPreferredSize(new java.awt.Dimension(702, 447));
		setResizable(false);

		principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new java.awt.BorderLayout());

		titulo.setBackground(new java.awt.Color(43, 131, 201));
		titulo.setPreferredSize(new java.awt.Dimension(50, 50));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new java.awt.BorderLayout());

		jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel3.setForeground(new java.awt.Color(255, 255, 255));
		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel3.setText("PESQUISA DE TÉCNICO /  MECÂNICO");
		titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

		principal.add(titulo, java.awt.BorderLayout.NORTH);

		centro.setBackground(new java.awt.Color(255, 255, 255));
		centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		tabelaProdutos.setBackground(new java.awt.Color(237, 235, 235));
		tabelaProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tabelaProdutos.setForeground(new java.awt.Color(237, 235, 235));
		tabelaProdutos.setLayout(new java.awt.BorderLayout());

		scroolTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scroolTable.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scroolTable.setOpaque(false);

		tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		// Placeholder model of four empty rows with no columns; the constructor replaces it with
		// tableModel.
		tbRegistros.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { {}, {}, {}, {} }, new String[] {}));
		tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosMouseClicked(evt);
			}
		});
		tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tbRegistrosKeyPressed(evt);
			}
		});
		scroolTable.setViewportView(tbRegistros);

		tabelaProdutos.add(scroolTable, java.awt.BorderLayout.CENTER);

		// Absolute coordinates: search box at y 30 (height 60), table below at y 92 (height 270),
		// inside the 702 x 447 dialog.
		centro.add(tabelaProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 92, 670, 270));

		jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
		jLabel4.setText("NOME DO TÉCNICO / MECÂNICO");
		centro.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(22, 5, 640, 30));

		panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo.setLayout(new java.awt.BorderLayout());

		txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
		txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
		txtPesquisaNome.setBorder(null);
		txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesquisaNomeKeyPressed(evt);
			}
		});
		panelCodigo.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

		centro.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 670, 60));

		principal.add(centro, java.awt.BorderLayout.CENTER);

		rodape.setBackground(new java.awt.Color(255, 255, 255));
		rodape.setPreferredSize(new java.awt.Dimension(20, 20));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		principal.add(rodape, java.awt.BorderLayout.SOUTH);

		getContentPane().add(principal, java.awt.BorderLayout.CENTER);

		setBounds(0, 0, 702, 447);
	}

	private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
		// The first click of a double click has already selected the row, so setarOperador reads
		// the clicked row.
		if (evt.getClickCount() == 2)
			this.setarOperador();
	}

	private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter on the table acts only when a row is selected.
			if (tbRegistros.getSelectedRow() != -1) {
				this.setarOperador();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F5) {
			txtPesquisaNome.grabFocus();
		}
	}

	private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			this.setarDados();
		}
	}

	/**
	 * Filters by the typed name and by active users only. If the query throws, the error is
	 * recorded and an empty list is returned, which clears the table.
	 */
	private List<Usuario> listar() {
		UsuarioFiltro filtro = new UsuarioFiltro();
		filtro.setNome(FormPesquisaAtendentePrismaServicoItem.txtPesquisaNome.getText());
		filtro.setAtivo(Boolean.TRUE);
		
		UsuarioRepository atendenteRepository = new UsuarioRepository();

		List<Usuario> list = new LinkedList<>();
		try {
			list = atendenteRepository.filtrados(filtro);
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return list;
	}

	/**
	 * Focus moves to the table with the first row selected, so pressing Enter again picks the top
	 * result.
	 */
	public void setarDados() {
		tableModel.setData(listar());
		tbRegistros.requestFocus();
		tbRegistros.getSelectionModel().clearSelection();
		tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
	}

	/**
	 * Returns the results table under the name tbFuncionarios.
	 */
	public javax.swing.JTable getTbFuncionarios() {
		return tbRegistros;
	}

	/**
	 * Only the field reference changes; the table already placed in the scroll pane and its
	 * listeners are not touched.
	 */
	public void setTbFuncionarios(javax.swing.JTable tbFuncionarios) {
		this.tbRegistros = tbFuncionarios;
	}

	private void setarOperador() {
		try {
			try {
				Usuario atendente = null;
				// The id in column 0 is read as text: for example, id 42 gives "42", which becomes
				// 42L for peloId. If no row is selected, the row index is -1 and getValueAt
				// throws, which the catch below records.
				Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
				if (valorOptional.isPresent()) {
					valorOptional.get();
					atendente = repository.peloId(Long.parseLong(valorOptional.get()));
					
					// The selected user is handed back through this static field for the caller to
					// read after the dialog closes.
					OrdemServicoPrismaSetarDadosItem.atendente = atendente;
					
					
					// Clears the shared instance so the next getInstancia call builds a fresh
					// dialog.
					janela = null;
					formPesquisaAtendentePrismaServicoItem = null;
				}

				// Reached only when the lookup did not throw; on an exception the dialog stays
				// open.
				this.dispose();
			} catch (Exception e) {
				// Failures in reading, parsing or loading are recorded through ErroERPUtil instead
				// of being shown to the user.
				ErroERPUtil erroERPUtil = new ErroERPUtil();
				erroERPUtil.gravar(e);
			}
		} finally {

		}

	}
}
