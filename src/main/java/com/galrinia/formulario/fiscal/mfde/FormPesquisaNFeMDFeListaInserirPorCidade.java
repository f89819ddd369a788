/*
 * Shows an undecorated dialog where the user searches issued notas fiscais by recipient name and
 * hands the chosen one to FormInserirNotaFiscalPorCidade. One instance is kept in a static field
 * by getInstancia. Picking a row or closing clears that field and disposes the dialog, so the next
 * getInstancia builds a fresh one. The constructor fills the table with the repository's
 * ultimas5NotasEmitidas result, and Enter in the search field replaces it with a name query and
 * selects the first row. Enter, a double-click or Confirmar on a selected row then passes that
 * NotaFiscal on.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaNFeMDFeListaInserirPorCidade extends JDialog {

	AnnotationResolver resolver = new AnnotationResolver(NotaFiscal.class);
	/**
	 * Each "property:Header" pair becomes one column in this order, so index 0 is id and index 4
	 * is dataCriacao; the width settings in the constructor rely on this order.
	 */
	final ObjectTableModel<NotaFiscal> tableModel = new ObjectTableModel<NotaFiscal>(resolver,"id:ID,destinatarioNomeFantasia:Fantasia,total:Total,nNF:Número,dataCriacao:Data");
	List<NotaFiscal> registros = new LinkedList<>();

	private static FormPesquisaNFeMDFeListaInserirPorCidade formPesquisaNotaFiscal;
	private JDialog janela;

	private JButton jButton2;
	private JInternalFrame jInternalFrame1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JTable tbRegistros;

	/**
	 * Static, so it is shared across instances and replaced each time initComponents runs; the
	 * focus runnable in getInstancia and the key actions read whichever field is current.
	 */
	public static JTextField txtPesquisaNome;

	public FormPesquisaNFeMDFeListaInserirPorCidade() {
		initComponents();
		setIconImage(new IconeSistema().iconeDoSistema());
		
		// ESC
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog whichever component holds focus,
		// including the table and the search field.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// F5
		KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
		Action f5Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				txtPesquisaNome.grabFocus();
				txtPesquisaNome.selectAll();
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
		getRootPane().getActionMap().put("F5", f5Action);

		// INSERIR DADOS NA TABELA
		tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbRegistros.setRowHeight(25);
		TableCellRenderer renderer = new MyCellRendererLetraGrande();
		TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
		TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
		// JTable chooses a renderer by the column class the model reports; Object.class is the
		// fallback for any column without a closer match.
		tbRegistros.setDefaultRenderer(Long.class, renderer);
		tbRegistros.setDefaultRenderer(Object.class, renderer);
		tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
		tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);
		// Replaces the placeholder model from initComponents; it must come before the width
		// settings because setting a model rebuilds the table's columns.
		tbRegistros.setModel(tableModel);
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
		tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);
		
		// Starts with the recent notes so the list is not empty before the user types.
		tableModel.setData(listarInicio());
	}
	
	/**
	 * Creates the dialog only when no instance is held. The focus request is queued with
	 * invokeLater so it runs after the current event work, typically once the caller has shown the
	 * dialog; a reused instance gets no such request.
	 */
	public static FormPesquisaNFeMDFeListaInserirPorCidade getInstancia() {
		if (formPesquisaNotaFiscal == null) {
			formPesquisaNotaFiscal = new FormPesquisaNFeMDFeListaInserirPorCidade();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					txtPesquisaNome.requestFocus();
				}
			});
		}
		return formPesquisaNotaFiscal;
	}
	
	private void initComponents() {
		jInternalFrame1 = new JInternalFrame();
		jScrollPane1 = new JScrollPane();
		tbRegistros = new JTable();
		jPanel1 = new JPanel();
		txtPesquisaNome = new JTextField();
		jLabel2 = new JLabel();
		jPanel2 = new JPanel();
		jButton2 = new JButton();
		// The window close button does nothing; closing goes through ESC or a selection, and both
		// also clear the static instance.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		setResizable(false);
		jInternalFrame1.setTitle("Pesquisa de nota fiscal");
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());
		tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
		// Empty placeholder model; the constructor swaps in tableModel.
		tbRegistros.setModel(new DefaultTableModel(new Object[][] { {}, {}, {},
				{} }, new String[] {}));
		tbRegistros.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				tbRegistrosMouseClicked(evt);
			}
		});
		tbRegistros.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				tbRegistrosKeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(tbRegistros);
		jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 870, 390));
		jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setLayout(new AbsoluteLayout());
		txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
		txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		txtPesquisaNome.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				txtPesquisaNomeKeyPressed(evt);
			}
		});
		jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 870, 30));
		jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		jLabel2.setText("Destinatário");
		jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));
		jPanel2.setLayout(new GridLayout(1, 2));
		jButton2.setText("Confirmar");
		jButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		jPanel2.add(jButton2);
		// The button strip sits at y 450, where the table area (y 60, height 390) ends.
		jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 875, 40));
		jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 880, 490));
		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
		setBounds(0, 0, 885, 523);
	}

	private void tbRegistrosMouseClicked(MouseEvent evt) {
		// Single clicks only move the selection; on a double-click the first click has already
		// selected the row under the cursor, which is then confirmed.
		if (evt.getClickCount() == 2) {
			setaNotaFiscal();
		}
	}

	private void tbRegistrosKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (tbRegistros.getSelectedRow() != -1) {
				setaNotaFiscal();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F5) {
			txtPesquisaNome.grabFocus();
		}
	}

	private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setarDados();
		}
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		if (tbRegistros.getSelectedRow() != -1) {
			setaNotaFiscal();
		}
	}

	private List<NotaFiscal> listarInicio() {
		NotaFiscalRepository repository = new NotaFiscalRepository();
		List<NotaFiscal> notas = new ArrayList<>();
		notas = repository.ultimas5NotasEmitidas();
		return notas;
	}
	
	private List<NotaFiscal> listar() {
		NotaFiscalRepository repository = new NotaFiscalRepository();
		List<NotaFiscal> notas = new ArrayList<>();
		// The raw field text goes to the repository untrimmed; how it matches names is decided
		// there.
		notas = repository.notasEmitidasPorNomeDestinatario(txtPesquisaNome.getText());
		return notas;
	}

	public void setarDados() {
		// Only an empty string skips the query; whitespace such as "  " has length 2 and is still
		// sent.
		if (txtPesquisaNome.getText().length() > 0) {
			tableModel.setData(listar());
			tbRegistros.requestFocus();
			// Clearing and then selecting row 0 leaves the first result highlighted with focus on
			// the table, so one Enter confirms it; with zero rows nothing is selected and Enter
			// does nothing.
			tbRegistros.getSelectionModel().clearSelection();
			if (tableModel.getRowCount() > 0) {
				tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
			}
		} else {
			txtPesquisaNome.grabFocus();
			txtPesquisaNome.selectAll();
		}
	}

	public JTable getTbNotaFiscals() {
		return tbRegistros;
	}

	/**
	 * Only the field changes; the scroll pane, listeners and tableModel stay with the table built
	 * in initComponents.
	 */
	public void setTbNotaFiscals(JTable tbNotaFiscals) {
		this.tbRegistros = tbNotaFiscals;
	}

	/**
	 * Hands the selected NotaFiscal to the insertion form and closes. The view row index is used
	 * directly as the model index, which holds because no sorter or filter is installed on the
	 * table.
	 */
	private void setaNotaFiscal() {
		int vwSelected = tbRegistros.getSelectedRow();
		if (vwSelected > -1) {
			NotaFiscalRepository repository = new NotaFiscalRepository();
			try {
				NotaFiscal registro = tableModel.getValue(vwSelected);
				FormInserirNotaFiscalPorCidade.getInstancia().setarDadosDoNotaFiscal(registro);
				// Clearing the static reference before dispose makes the next getInstancia build a
				// new dialog instead of returning this disposed one.
				janela = null;
				formPesquisaNotaFiscal = null;
				dispose();
			} catch (Exception e) {
				ErroERPUtil erroERPUtil = new ErroERPUtil();
				erroERPUtil.gravar(e);
				txtPesquisaNome.grabFocus();
			}
		}
	}

	/**
	 * Same teardown as a confirmed selection, without handing over any note.
	 */
	public void fechar() {
		FormPesquisaNFeMDFeListaInserirPorCidade.this.janela = null;
		FormPesquisaNFeMDFeListaInserirPorCidade.formPesquisaNotaFiscal = null;
		dispose();
	}
}
