/*
 * Shows CheckApp check-list records from ImportadorDeVendaRepository in a table and lets the user
 * list pending or imported ones, search by client name, delete one, or import one into a sale
 * window. Each listing runs its repository query in a SwingWorker, posts the table update back to
 * the event thread with invokeLater, and calls FormRotina.getInstancia().fechar() in done().
 * Importing saves the record flagged as imported, drops its row, turns the file named by
 * getNomeArquivo into a Venda through CheckAppUtil and passes it to the window given earlier
 * through informarJanela. One dialog is cached in a static field by getInstancia, and fechar
 * clears it, so the next call builds a new dialog.
 */
package com.galrinia.formulario.integracao.checkapp;

import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.util.SwitchButton;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.checkapp.CheckAppUtil;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.modelo.CheckAppVendaImportada;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ImportadorDeVendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

public class FormCheckAppListaCheckList extends JDialog {

	/**
	 * Single repository used by all four listing workers, by the import save and by the delete.
	 */
	private ImportadorDeVendaRepository repository = new ImportadorDeVendaRepository();

	private final AnnotationResolver resolver = new AnnotationResolver(CheckAppVendaImportada.class);
	/**
	 * Each comma-separated "field:Header" pair becomes one column in order, so indexes 0 to 4 are
	 * Cód., Placa, Número O.S, Cliente and Data; the constructor's width settings depend on this
	 * order.
	 */
	public final ObjectTableModel<CheckAppVendaImportada> tableModel = new ObjectTableModel<CheckAppVendaImportada>(resolver,
			"id:Cód.,placa:Placa,numero:Número O.S,cliente:Cliente,dataCadastro:Data"
			);
	
	/**
	 * Receives the converted Venda in processarRotinaDeConfirmacao; only informarJanela assigns
	 * it, so it has to be called before the user imports.
	 */
	private PesquisaVendaAndamento janelaDeVenda;	
	/**
	 * Cache behind getInstancia; fechar sets it back to null.
	 */
	private static FormCheckAppListaCheckList formulario;

	private JDialog janela;
	
	public FormCheckAppListaCheckList() {
		initComponents();
	
		txtPesquisa.setPlaceholder("Nome do cliente");
		
		// The two switches act as a pair: turning one on loads its list and turns the other off.
		// Turning a switch off does nothing, because the listener checks for true, so the table
		// keeps the last list loaded.
		btImportado.addEventSelected(selected -> {
			if (selected) {
				importada();
				btNaoImportado.setSelected(false);
			}
		});
		
		// This switch sits next to the "Pendente" label and runs the same query as setarDados.
		btNaoImportado.addEventSelected(selected -> {
			if(selected) {
				naoImportada();
				btImportado.setSelected(false);
			}
		});
		
		// A background with zero alpha is allowed only on an undecorated window; otherwise
		// Window.setBackground throws. initComponents calls setUndecorated(true) first, so this
		// line has to stay after it.
		this.setBackground(new Color(0, 0, 0, 0));
		scPaneRegistros.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scPaneRegistros.getHorizontalScrollBar().setUI(new SJScrollBarUI());
		setIconImage(new IconeSistema().iconeDoSistema());
		
		// Escape is bound on the root pane for the whole focused window and closes right away,
		// without the confirmation that the "FECHAR JANELA" button asks for.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// With auto-resize off, the preferred widths below are kept: 50+90+100+450+150 = 840
		// pixels, and the scroll pane shows a horizontal bar when the viewport is narrower.
		tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		new FormRetornoDeRemessa();

		//setando a altura na tabela
		tbRegistros.setRowHeight(40);
		
		StripedCellRenderer renderer = new StripedCellRenderer(14);
		tbRegistros.setDefaultRenderer(Object.class, renderer);
		
		// Replaces the empty placeholder model from initComponents. setModel rebuilds the column
		// model, so the width settings below have to come after this line.
		tbRegistros.setModel(tableModel);
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(90);
		tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
		tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(450);
		tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
		
		// Rows arrive only when setarDados runs later, so this check sees only what the newly
		// built model already holds.
		if (tbRegistros.getRowCount() > 0) {
			tbRegistros.changeSelection(0, 0, false, false);
		}

		scPaneRegistros.getVerticalScrollBar().setUI(new SJScrollBarUI());
		scPaneRegistros.getHorizontalScrollBar().setUI(new SJScrollBarUI());
		// Deferring the first load lets the constructor and getInstancia return before the query
		// starts.
		SwingUtilities.invokeLater(() -> {
			setarDados();
		});
		
	}
	
	/**
	 * Returns the cached dialog, or builds a new one when the cache is empty, for example after
	 * fechar. Two calls with no fechar between them return the same dialog, with its current
	 * filter and rows.
	 */
	public static FormCheckAppListaCheckList getInstancia() {
		if (formulario == null)
			formulario = new FormCheckAppListaCheckList();
		return formulario;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		menuTabela = new JPopupMenu();
		jMenuItem1 = new JMenuItem();
		principal = new EPanelShadow();
		titulo = new PanelRound();
		jLabel2 = new JLabel();
		centro = new JPanel();
		panelQuantidadeLancada1 = new EPanelShadow();
		jPanel4 = new JPanel();
		panelTituloFilltro = new JPanel();
		panelQuantidadeLancada2 = new EPanelShadow();
		txtPesquisa = new SJTextFieldPlaceholder();
		jPanel1 = new JPanel();
		jPanel3 = new JPanel();
		btNaoImportado = new SwitchButton();
		jLabel4 = new JLabel();
		jPanel2 = new JPanel();
		btImportado = new SwitchButton();
		jLabel5 = new JLabel();
		btLimpar = new SJButtonFlat();
		scPaneRegistros = new JScrollPane();
		tbRegistros = new JTable();
		rodape = new PanelRound();
		btNao = new SJButtonFlat();
		btSim = new SJButtonFlat();

		// The popup holds one item, "Excluir registro", which runs removerRegistro on the selected
		// row.
		menuTabela.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N

		jMenuItem1.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jMenuItem1.setText("Excluir registro");
		jMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem1ActionPerformed(evt);
			}
		});
		menuTabela.add(jMenuItem1);

		// The window's close button does nothing, so the dialog closes only through fechar,
		// reached from Escape or from "FECHAR JANELA".
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(887, 559));
		// Required before the transparent background set in the constructor.
		setUndecorated(true);
		setResizable(false);

		principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new java.awt.BorderLayout());

		titulo.setBackground(new java.awt.Color(43, 131, 201));
		titulo.setMinimumSize(new java.awt.Dimension(792, 50));
		titulo.setPreferredSize(new Dimension(792, 50));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new java.awt.BorderLayout());

		jLabel2.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel2.setForeground(new java.awt.Color(255, 255, 255));
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("Ordem de Serviço / CheckList | CheckApp");
		titulo.add(jLabel2, BorderLayout.CENTER);

		principal.add(titulo, BorderLayout.NORTH);

		centro.setBackground(new Color(255, 255, 255));
		centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		centro.setLayout(new BorderLayout());

		panelQuantidadeLancada1.setBackground(new Color(237, 235, 235));
		panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelQuantidadeLancada1.setForeground(new Color(237, 235, 235));
		panelQuantidadeLancada1.setLayout(new BorderLayout());

		jPanel4.setLayout(new BorderLayout());

		panelTituloFilltro.setLayout(new BorderLayout());

		panelQuantidadeLancada2.setBackground(new Color(255, 255, 255));
		panelQuantidadeLancada2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelQuantidadeLancada2.setForeground(new Color(255, 255, 255));
		panelQuantidadeLancada2.setPreferredSize(new Dimension(60, 60));
		panelQuantidadeLancada2.setLayout(new BorderLayout());

		txtPesquisa.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 5));
		txtPesquisa.setAlignmentX(0.6F);
		txtPesquisa.setDisabledTextColor(new Color(190, 190, 190));
		txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
		txtPesquisa.setMargin(new Insets(5, 10, 5, 5));
		// Keys are handled on press, and only Enter starts a search (see txtPesquisaKeyPressed).
		txtPesquisa.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtPesquisaKeyPressed(evt);
			}
		});
		panelQuantidadeLancada2.add(txtPesquisa, BorderLayout.CENTER);

		panelTituloFilltro.add(panelQuantidadeLancada2, BorderLayout.CENTER);

		jPanel4.add(panelTituloFilltro, BorderLayout.NORTH);

		jPanel1.setOpaque(false);
		jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 5));

		jPanel3.setOpaque(false);

		btNaoImportado.setBackground(new Color(43, 131, 201));
		jPanel3.add(btNaoImportado);

		jLabel4.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("Pendente");
		jPanel3.add(jLabel4);

		jPanel1.add(jPanel3);

		jPanel2.setOpaque(false);

		btImportado.setBackground(new Color(43, 131, 201));
		jPanel2.add(btImportado);

		jLabel5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("Importado");
		jPanel2.add(jLabel5);

		jPanel1.add(jPanel2);

		btLimpar.setBackground(new java.awt.Color(102, 102, 102));
		btLimpar.setForeground(new java.awt.Color(255, 255, 255));
		btLimpar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_broom_36px.png"))); // NOI18N
		btLimpar.setText("Limpar");
		btLimpar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
		btLimpar.setPreferredSize(new java.awt.Dimension(200, 50));
		btLimpar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btLimparActionPerformed(evt);
			}
		});
		jPanel1.add(btLimpar);

		jPanel4.add(jPanel1, BorderLayout.CENTER);

		panelQuantidadeLancada1.add(jPanel4, BorderLayout.NORTH);

		scPaneRegistros.setBackground(new java.awt.Color(255, 255, 204));
		scPaneRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scPaneRegistros.setAutoscrolls(true);
		scPaneRegistros.setOpaque(false);

		tbRegistros.setBackground(new Color(204, 204, 204));
		tbRegistros.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
		// This four-row model with no columns is temporary; the constructor swaps in tableModel.
		tbRegistros.setModel(new DefaultTableModel(new Object[][] {
			new Object [] {},
			new Object [] {},
			new Object [] {},
			new Object [] {}
		}, new String [] {
		}
				));
		// Right-clicking the table opens the delete menu; removerRegistro acts on the selected
		// row.
		tbRegistros.setComponentPopupMenu(menuTabela);
		tbRegistros.setOpaque(false);
		tbRegistros.setSelectionBackground(new Color(234, 243, 255));
		tbRegistros.setSelectionForeground(new Color(51, 153, 255));
		tbRegistros.getTableHeader().setResizingAllowed(false);
		tbRegistros.getTableHeader().setReorderingAllowed(false);
		scPaneRegistros.setViewportView(tbRegistros);

		panelQuantidadeLancada1.add(scPaneRegistros, BorderLayout.CENTER);

		centro.add(panelQuantidadeLancada1, BorderLayout.CENTER);

		principal.add(centro, BorderLayout.CENTER);

		rodape.setBackground(new Color(255, 255, 255));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 5));

		btNao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		btNao.setForeground(new java.awt.Color(102, 102, 102));
		btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
		btNao.setText("FECHAR JANELA");
		btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
		btNao.setPreferredSize(new Dimension(250, 54));
		btNao.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNaoActionPerformed(evt);
			}
		});
		rodape.add(btNao);

		btSim.setBackground(new java.awt.Color(43, 131, 201));
		btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btSim.setForeground(new java.awt.Color(255, 255, 255));
		btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
		btSim.setText("Importar CheckList");
		btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
		btSim.setPreferredSize(new Dimension(250, 54));
		btSim.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSimActionPerformed(evt);
			}
		});
		rodape.add(btSim);

		principal.add(rodape, BorderLayout.SOUTH);

		getContentPane().add(principal, java.awt.BorderLayout.CENTER);

		// Places the dialog at the screen origin, at the same 887x559 size as its minimum.
		setBounds(0, 0, 887, 559);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * "Importar CheckList" starts the selection, confirmation and import sequence.
	 */
	private void btSimActionPerformed(ActionEvent evt) {
		confirmarTransacao();
	}
	
	/**
	 * Clearing the switches triggers no load, since their listeners react only to true, so the
	 * single reload comes from setarDados at the end, which brings back the pending list.
	 */
	private void btLimparActionPerformed(ActionEvent evt) {
		btNaoImportado.setSelected(false);
		btImportado.setSelected(false);
		txtPesquisa.setText("");
		txtPesquisa.requestFocus();
		setarDados();
	}

	private void btNaoActionPerformed(ActionEvent evt) {
		if (MensagemUtil.confirmacao("Fechar janela ?")) {
			fechar();
		}
	}

	private void jMenuItem1ActionPerformed(ActionEvent evt) {
		removerRegistro();
	}

	/**
	 * Typing alone does not filter; only Enter runs the client-name query.
	 */
	private void txtPesquisaKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setarDadosPorCliente();
		}
	}

	/**
	 * Returns the table the dialog shows, so callers see its live selection and model.
	 */
	public JTable getTbBoletoACBrRetornos() {
		return tbRegistros;
	}

	public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
		this.tbRegistros = tbBoletoACBrRetornos;
	}

	/**
	 * Clearing the static cache before dispose means the next getInstancia builds a new dialog,
	 * not the disposed one.
	 */
	public void fechar() {
		janela = null;
		formulario = null;
		dispose();
	}

	/**
	 * The selected view row goes straight to the model. This is correct only while the table has
	 * no sorter or filter. It returns null after warning the user when no row is selected. On
	 * success it shows the processing indicator, and the caller closes it.
	 */
	private CheckAppVendaImportada selecionarRegistro() {
		// getSelectedRow returns -1 when nothing is selected, which leads to the warning branch.
		int vwSelected = tbRegistros.getSelectedRow();
		if (vwSelected > -1) {
			ProcessandoRotina.exibir();
			return tableModel.getValue(vwSelected);
		}
		MensagemUtil.mensagemGrande("Não existem retorno selecionado");
		return null;
	}
	
	/**
	 * Loads the pending list, using the same query as naoImportada. Btn Limpar calls it, and the
	 * constructor calls it for the first load.
	 */
	private void setarDados() {
		SwingWorker worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				// A query exception is caught inside doInBackground, so the worker finishes
				// normally, done() still runs, and the table keeps its earlier rows.
				try {
					ProcessandoRotina.exibir("Pesquisando liberações..");
					List<CheckAppVendaImportada> dados = repository.findAllByNotImportadoOrderByIdDesc();
					// The table model is changed only on the event thread; the rows are fetched on
					// the worker thread and handed over through this posted task.
					SwingUtilities.invokeLater(() -> {
						// clear, setData and then fireTableDataChanged, so the view redraws once
						// with the new list, not row by row.
						tableModel.clear();
						tableModel.setData(dados);
						tableModel.fireTableDataChanged();
					});
				} catch (Exception ex) {
					DialogExcecao.show(ex);
				}
				return null;
			}

			@Override
			protected void done() {
				// done() runs on the event thread after doInBackground returns, whether or not the
				// query failed.
				FormRotina.getInstancia().fechar();
			}
		};
		worker.execute();
	}

	/**
	 * Runs whenever Enter is pressed in the search field; the result replaces the whole table,
	 * whatever the switches show.
	 */
	private void setarDadosPorCliente() {
		SwingWorker worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					ProcessandoRotina.exibir("Pesquisando liberações..");
					// The text is read on the worker thread, upper-cased and then trimmed; for
					// example "  maria " becomes "MARIA" before it reaches the repository.
					List<CheckAppVendaImportada> dados = repository.findAllByNomeCliente(txtPesquisa.getText().toUpperCase().trim());
					SwingUtilities.invokeLater(() -> {
						tableModel.clear();
						tableModel.setData(dados);
						tableModel.fireTableDataChanged();
					});
				} catch (Exception ex) {
					DialogExcecao.show(ex);
				}
				return null;
			}

			@Override
			protected void done() {
				FormRotina.getInstancia().fechar();
			}
		};
		worker.execute();
	}

	/**
	 * Runs when the "Importado" switch is turned on and fills the table with the imported-record
	 * query.
	 */
	private void importada() {
		SwingWorker worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					ProcessandoRotina.exibir("Pesquisando liberações..");
					List<CheckAppVendaImportada> dados = repository.findAllByImportadoOrderByIdDesc();
					SwingUtilities.invokeLater(() -> {
						tableModel.clear();
						tableModel.setData(dados);
						tableModel.fireTableDataChanged();
					});
				} catch (Exception ex) {
					DialogExcecao.show(ex);
				}
				return null;
			}

			@Override
			protected void done() {
				FormRotina.getInstancia().fechar();
			}
		};
		worker.execute();
	}
	
	
	/**
	 * Runs when the "Pendente" switch is turned on; its query and steps match setarDados.
	 */
	private void naoImportada() {
		SwingWorker worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					ProcessandoRotina.exibir("Pesquisando liberações..");
					List<CheckAppVendaImportada> dados = repository.findAllByNotImportadoOrderByIdDesc();
					SwingUtilities.invokeLater(() -> {
						tableModel.clear();
						tableModel.setData(dados);
						tableModel.fireTableDataChanged();
					});
				} catch (Exception ex) {
					DialogExcecao.show(ex);
				}
				return null;
			}

			@Override
			protected void done() {
				FormRotina.getInstancia().fechar();
			}
		};
		worker.execute();
	}
	
	/**
	 * Nothing changes when no row is selected or the user declines. The imported flag is set on
	 * the in-memory object only after confirmation, and processarRotinaDeConfirmacao saves it.
	 * With numero 57 the prompt reads "Importar registro O.S 57 ? ".
	 */
	private void confirmarTransacao() {
		CheckAppVendaImportada registro = selecionarRegistro();
		if (registro != null) {
			if (MensagemUtil.confirmacao("Importar registro O.S " + registro.getNumero() + " ? ")) {         
				registro.setImportado(true);
				processarRotinaDeConfirmacao(registro);        
			}      
		}
	}
	
	/**
	 * Runs in this order: save, remove the row, convert, hand over, notify, close. If the
	 * conversion or setarOrcamento throws, the record is already saved as imported and its row is
	 * already removed, while the dialog stays open and shows the exception.
	 */
	private void processarRotinaDeConfirmacao(CheckAppVendaImportada registro) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                	ProcessandoRotina.exibir("Importando registro..");
					// The save carries the imported flag set in confirmarTransacao, so afterwards
					// this record comes back from the imported query and no longer from the
					// pending one.
					repository.salvar(registro);
					//removendo o registro importado
					SwingUtilities.invokeLater(() -> tableModel.remove(registro));
					// The Venda is built from the file named on the record, not from the table's
					// columns.
					Venda venda = CheckAppUtil.converterCheckList(registro.getNomeArquivo());
					janelaDeVenda.setarOrcamento(venda);
					
					//exibindo a notificação
					NotifyManager.sucesso("Operação importada...");
					
					
					//fechando esta janela
					SwingUtilities.invokeLater(() -> fechar());
                } catch (Exception ex) {
                    DialogExcecao.show(ex);
                }

                return null;
            }

            @Override
            protected void done() {
            	FormRotina.getInstancia().fechar();
            }

        };

        worker.execute();
    }

	/**
	 * Sets the sale window that the next import will fill.
	 */
	public void informarJanela(PesquisaVendaAndamento window) {
		janelaDeVenda = window;
	}
	
	/**
	 * Unlike the listings, this runs entirely on the event thread, including repository.excluir.
	 */
	private void removerRegistro() {
        CheckAppVendaImportada registro = selecionarRegistro();
        if (registro != null) {
            // Same call as in the workers' done(). Here it comes right after selecionarRegistro
            // and before the confirmation prompt.
            FormRotina.getInstancia().fechar();
            if (MensagemUtil.confirmacao("Excluir registro da O.S " + registro.getNumero())) {
                // The row leaves the table before the repository delete. If excluir throws, the
                // row stays gone from the view until the next load.
                tableModel.remove(registro);
                repository.excluir(registro);
                // getInstancia() returns the cached dialog, and builds one if the cache is empty,
                // so the notice is anchored to whatever that call returns.
                NotifyManager.sucesso(getInstancia(), "Registro removido...");
            }
        }
    }
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btLimpar;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
	/**
	 * Switch next to the "Pendente" label; it loads the pending list.
	 */
	private com.galrinia.formulario.pontodevenda.gourmet.util.SwitchButton btNaoImportado;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
	private javax.swing.JPanel centro;
	/**
	 * Switch next to the "Importado" label; it loads the imported list.
	 */
	private com.galrinia.formulario.pontodevenda.gourmet.util.SwitchButton btImportado;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPopupMenu menuTabela;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada2;
	private javax.swing.JPanel panelTituloFilltro;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
	private javax.swing.JScrollPane scPaneRegistros;
	/**
	 * The table inside scPaneRegistros; after construction its model is tableModel.
	 */
	private javax.swing.JTable tbRegistros;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
	/**
	 * Public, so outside code can read or change the search text that the next Enter will use.
	 */
	public com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder txtPesquisa;
	// End of variables declaration//GEN-END:variables
}
