/*
 * Swing dialog for keeping product departments: it lists them in a table, filters them by name,
 * copies a clicked row into edit fields, and saves or removes records through
 * ProdutoDepartamentoRepository. Table rows come from listar(), which turns the filter text into a
 * ProdutoDepartamentoFiltro, queries the repository and then clears the filter field. Saving reads
 * the edit fields into a new object with uppercased text, persists it and reloads the table. The
 * repository field is assigned only inside listar(), so salvar() and remover() depend on the
 * constructor's initial listar() call having run. One instance is kept in a static field until
 * fecharFormulario() clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ProdutoDepartamento;
import com.galrinia.repositorio.ProdutoDepartamentoRepository;
import com.galrinia.repositorio.filtro.ProdutoDepartamentoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Edit fields sit at the top and the search field and results table below; buttons, Enter keys and
 * table clicks route to salvar, remover, limparCampos and pesquisarProdutoDepartamentos.
 */
public class FormCadastroProdutoDepartamento extends javax.swing.JDialog {

	/**
	 * Replaced by a fresh filter on every getFiltro() call, so it only holds the criteria of the
	 * latest search.
	 */
	private ProdutoDepartamentoFiltro filtro;
	// Repositorio de operacoes da base
	private ProdutoDepartamentoRepository repository;
	/**
	 * Resolves the columns of the table model from the annotated ProdutoDepartamento fields.
	 */
	AnnotationResolver resolver = new AnnotationResolver(ProdutoDepartamento.class);
	/**
	 * Shows the id field in column 0 and nome in column 1, in the order the spec string lists
	 * them; the width and editability settings in the constructor use those indexes.
	 */
	final ObjectTableModel<ProdutoDepartamento> tableModel = new ObjectTableModel<ProdutoDepartamento>(resolver,
			"id:C\u00d3D,nome:NOME");
	private javax.swing.JDialog janela;
	/**
	 * Singleton slot read by getInstancia() and reset to null by fecharFormulario(), so a closed
	 * dialog is rebuilt on the next request.
	 */
	private static FormCadastroProdutoDepartamento formProdutoDepartamento;
	// Variables declaration - do not modify
	private javax.swing.JButton btCancelar;
	private javax.swing.JButton btEditar;
	private javax.swing.JButton btNovo;
	private javax.swing.JButton btSair;
	private javax.swing.JButton btSalvar;
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JPanel panelBotoes;
	private javax.swing.JPanel panelDetalhes;
	private javax.swing.JPanel panelPrincipal;
	private javax.swing.JPanel panelTabela;
	private javax.swing.JTable tbProdutoDepartamento;
	private javax.swing.JTextField txtCodigo;
	private javax.swing.JTextField txtCodigoDepartamento;
	private javax.swing.JTextField txtDescricao;
	private javax.swing.JTextField txtFiltroDescricao;

	/**
	 * Creates new form Cadastro de departamentos de produtos
	 */
	public FormCadastroProdutoDepartamento() {
		// Must run first, because every later step in the constructor uses components created
		// here.
		initComponents();
		this.setIconImage(new IconeSistema().iconeDoSistema());
		// For using ESC to close the dialog
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// ESC goes through fecharFormulario() rather than plain dispose(), so the singleton slot
		// is cleared as well.
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				fecharFormulario();
			}
		};

		// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child has focus; the "ESCAPE" key links
		// this input map entry to the action registered next.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// Closing the window by the system also goes through fecharFormulario(), so getInstancia()
		// never hands out a disposed dialog.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent winEvt) {
				fecharFormulario();
			}
		});

		tableModel.setData(null);

		// With auto resize off, the preferred widths 70 and 600 set below are kept as given, and
		// the scroll pane scrolls sideways when the columns are wider than the view.
		tbProdutoDepartamento.setAutoResizeMode(tbProdutoDepartamento.AUTO_RESIZE_OFF);

		// Note: define o renderizador de letra dos dados
		TableCellRenderer renderer = new MyCellRendererLetraGrande();
		tbProdutoDepartamento.setRowHeight(20);
		// Long and Object cover the id and name columns, so both use the same larger-font
		// renderer.
		tbProdutoDepartamento.setDefaultRenderer(Long.class, renderer);
		tbProdutoDepartamento.setDefaultRenderer(Object.class, renderer);

		// Criando o modelo da tabela
		tableModel.setColEditable(0, false);
		// Replaces the empty placeholder model from initComponents; the column widths are set
		// after this call because setting the model rebuilds the column model.
		tbProdutoDepartamento.setModel(tableModel);

		tbProdutoDepartamento.getColumnModel().getColumn(0).setPreferredWidth(70);
		tbProdutoDepartamento.getColumnModel().getColumn(1).setPreferredWidth(600);

		// Prepara os campos para digitao de dados
		limparFiltros();
		// Clears the edit fields after the filter, so the first load below runs with an empty
		// filter field.
		limparCampos();
		tableModel.setData(listar());
	}

	/**
	 * Creates the dialog lazily and then returns the same one until fecharFormulario() resets the
	 * field.
	 */
	public static FormCadastroProdutoDepartamento getInstancia() {
		if (formProdutoDepartamento == null) {
			formProdutoDepartamento = new FormCadastroProdutoDepartamento();
		}
		return formProdutoDepartamento;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jInternalFrame1 = new javax.swing.JInternalFrame();
		panelBotoes = new javax.swing.JPanel();
		btNovo = new javax.swing.JButton();
		btSalvar = new javax.swing.JButton();
		btCancelar = new javax.swing.JButton();
		btSair = new javax.swing.JButton();
		btEditar = new javax.swing.JButton();
		panelPrincipal = new javax.swing.JPanel();
		panelDetalhes = new javax.swing.JPanel();
		txtCodigo = new javax.swing.JTextField();
		txtDescricao = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		txtCodigoDepartamento = new javax.swing.JTextField();
		txtFiltroDescricao = new javax.swing.JTextField();
		panelTabela = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		tbProdutoDepartamento = new javax.swing.JTable();
		jLabel5 = new javax.swing.JLabel();

		// Besides disposing, closing still fires the windowClosing listener added in the
		// constructor.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Cadastro de marcas de produtos");
		// The undecorated dialog shows the internal frame's title bar in place of a native one.
		setUndecorated(true);

		jInternalFrame1.setTitle("Cadastro de departamentos de produtos");
		jInternalFrame1.setVisible(true);
		// AbsoluteLayout places each child at fixed x, y, width and height from its constraints;
		// -1 means the child's preferred size.
		jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		// One row with five columns, so the five buttons share the width equally in the order they
		// are added.
		panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

		btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
		btNovo.setText("Novo");
		btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btNovo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovoActionPerformed(evt);
			}
		});
		panelBotoes.add(btNovo);

		btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
		btSalvar.setText("Salvar");
		btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btSalvar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSalvarActionPerformed(evt);
			}
		});
		panelBotoes.add(btSalvar);

		btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
		btCancelar.setText("Cancelar");
		btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btCancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btCancelarActionPerformed(evt);
			}
		});
		panelBotoes.add(btCancelar);

		btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
		btSair.setText("Sair");
		btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btSair.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSairActionPerformed(evt);
			}
		});
		panelBotoes.add(btSair);

		btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Despite its name, this button shows the delete icon and the "Remover" label, and its
		// handler calls remover().
		btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
		btEditar.setText("Remover");
		btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btEditar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btEditarActionPerformed(evt);
			}
		});
		panelBotoes.add(btEditar);

		jInternalFrame1.getContentPane().add(panelBotoes,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 40));

		panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		// The code field is read only, so an id can reach getProdutoDepartamento() only through a
		// row clicked in the table.
		txtCodigo.setEditable(false);
		txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

		txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
		txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		// Pressing Enter in the name field saves straight away through txtDescricaoKeyPressed.
		txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDescricaoKeyPressed(evt);
			}
		});
		panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 75, 550, 25));

		jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel3.setText("Nome");
		panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 60, 390, -1));

		jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel2.setText("Código");
		panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, -1, -1));

		jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel4.setText("Cód. departamento(MGV)");
		panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(555, 60, 150, -1));

		/**
		 * Note: setamos um limite de caracteres para a caixa de texto via classe
		 * TextFieldLimit no construtor da classe
		 */
		txtCodigoDepartamento.setDocument(new TextFieldLimit(2, true));
		txtCodigoDepartamento.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigoDepartamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtCodigoDepartamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtCodigoDepartamento.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtCodigoDepartamento.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodigoDepartamentoKeyPressed(evt);
			}
		});
		panelDetalhes.add(txtCodigoDepartamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(555, 75, 150, 25));

		panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 710, 100));

		// Filter text is read by getFiltro() when Enter triggers a search.
		txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
		txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtFiltroDescricaoKeyPressed(evt);
			}
		});
		panelPrincipal.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 710, 30));

		panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		panelTabela.setLayout(new java.awt.BorderLayout());

		tbProdutoDepartamento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Empty placeholder model; the constructor swaps in the ObjectTableModel.
		tbProdutoDepartamento.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		// Single selection lets getSelectedRow() name exactly one row for loading and for removal.
		tbProdutoDepartamento.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		tbProdutoDepartamento.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbProdutoDepartamentoMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(tbProdutoDepartamento);

		panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		panelPrincipal.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 710, 190));

		jLabel5.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		jLabel5.setText("Pesquisar departamento");
		panelPrincipal.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 160, 540, 20));

		jInternalFrame1.getContentPane().add(panelPrincipal,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 400));

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Clearing the code field as well makes the next save go through without an id.
	 */
	private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
		limparCampos();
	}

	/**
	 * Resets both the edit fields and the search text but leaves the table rows as they are.
	 */
	private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		limparCampos();
		limparFiltros();
	}

	private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
		salvar();
	}

	private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
		// Only Enter starts a search, so typing alone never queries the repository.
		if (evt.getKeyCode() == evt.VK_ENTER) {
			pesquisarProdutoDepartamentos();
		}
	}

	private void tbProdutoDepartamentoMouseClicked(java.awt.event.MouseEvent evt) {
		// A double click also produces a single-click event first, so it loads the row too.
		if (evt.getClickCount() == 1) {
			pegaProdutoDepartamentoSelecionado();
		}
	}

	private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
		fecharFormulario();
	}

	private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
		// Enter in the name field runs the same path as the Salvar button.
		if (evt.getKeyCode() == evt.VK_ENTER) {
			salvar();
		}
	}

	private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
		remover();
	}

	/**
	 * Registered for key presses on the department code field but does nothing.
	 */
	private void txtCodigoDepartamentoKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Usado para fazer buscas no banco de dados e colocar os resultados na tabela.
	 */
	public void pesquisarProdutoDepartamentos() {
		// The filter is read and then cleared inside listar(), so the search field is empty again
		// after each search.
		tableModel.setData(listar());
		// Returns focus to the search field so another name can be typed at once.
		txtFiltroDescricao.grabFocus();
	}

	/**
	 * Lista os objetos cadatrados
	 *
	 * @return
	 */
	public List<ProdutoDepartamento> listar() {
		// Creates the repository that salvar() and remover() use later; without a prior listar()
		// call that field would still be unset.
		repository = new ProdutoDepartamentoRepository();
		// Starts as an empty list, so a failed query returns an empty table instead of null.
		List<ProdutoDepartamento> lista = new ArrayList<ProdutoDepartamento>();
		ProdutoDepartamentoFiltro filtro = getFiltro();
		try {
			lista = repository.filtrados(filtro);
			// Runs only when the query succeeds; after a failure the filter text stays in the
			// field.
			limparFiltros();
		} catch (Exception e) {
			// Errors are only recorded; the user gets no message and sees an empty table.
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return lista;
	}

	/**
	 * Passa os dados do objeto ProdutoDepartamento para os campos da tela.
	 */
	public void setProdutoDepartamento(ProdutoDepartamento objeto) {
		// The id is shown as text, and getProdutoDepartamento() parses it back with
		// Long.parseLong.
		txtCodigo.setText(String.valueOf(objeto.getId()));
		txtDescricao.setText(objeto.getNome());
		txtCodigoDepartamento.setText(objeto.getCodigo());
	}

	/**
	 * Pega os dados da tela e coloca num objeto.
	 *
	 * @return
	 */
	public ProdutoDepartamento getProdutoDepartamento() {
		ProdutoDepartamento objeto = new ProdutoDepartamento();
		// An empty code field leaves the id unset on the new object, as for a record started with
		// Novo.
		if (txtCodigo.getText().length() > 0) {
			objeto.setId(Long.parseLong(txtCodigo.getText()));
		}
		// Name and department code are stored in upper case, for example "bebidas" becomes
		// "BEBIDAS".
		objeto.setNome(txtDescricao.getText().toUpperCase());
		objeto.setCodigo(txtCodigoDepartamento.getText().toUpperCase());
		return objeto;
	}

	/**
	 * Usado para pegar o conteudo dos campos de filtro e colocar no objeto. O
	 * filtro eh base para a pesquisa da consulta.
	 *
	 * @return
	 */
	public ProdutoDepartamentoFiltro getFiltro() {
		// A new filter is built on each call, with the search text as the only criterion.
		filtro = new ProdutoDepartamentoFiltro();
		filtro.setNome(txtFiltroDescricao.getText());
		return filtro;
	}

	/**
	 * Limpa somente os campos da parte inferior da tela (filtros)
	 */
	private void limparFiltros() {
		// Setting null clears the field; getText() then returns an empty string.
		txtFiltroDescricao.setText(null);
	}

	/**
	 * Usado para limpar os campos.
	 */
	private void limparCampos() {
		txtCodigo.setText(null);
		txtCodigoDepartamento.setText(null);
		txtDescricao.setText(null);
		// Focus goes back to the name field so a new entry can be typed right away.
		txtDescricao.grabFocus();
	}

	/**
	 * Usado para inserir ou atualizar um novo registro.
	 */
	public void salvar() {
		// Pega o valor dos campos para o objeto
		ProdutoDepartamento objeto = getProdutoDepartamento();

		// A name of only spaces counts as blank, so nothing is saved and the user is asked for the
		// name.
		if (StringUtils.isNotBlank(objeto.getNome())) {
			// Uses the repository created by the last listar() call.
			repository.salvarProdutoDepartamento(objeto);
			MensagemUtil.mensagemGrande("ProdutoDepartamento registrado com sucesso!", "Registro de objetos",
					JOptionPane.INFORMATION_MESSAGE); // informa o sucesso
			// Fields are cleared before the reload, so after a save the form is ready for a new
			// record.
			limparCampos();
			// Reloads with whatever is in the search field, which is usually empty because the
			// previous listar() cleared it.
			pesquisarProdutoDepartamentos();// atualiza a tabela
		} else {
			MensagemUtil.mensagemGrande("Informe o nome da marca", "Registro de objetos",
					JOptionPane.INFORMATION_MESSAGE);
		} // else
	} // salvar

	/**
	 * Pega os dados da linha da tabela e transfere para a tela como campos
	 */
	public void pegaProdutoDepartamentoSelecionado() {
		// Pega a linha
		int vwSelected = tbProdutoDepartamento.getSelectedRow();
		// Clicks that leave no row selected return without touching the edit fields.
		if (vwSelected < 0) {
			return;
		}
		// Pega o objeto selecionados
		ProdutoDepartamento objeto = tableModel.getValue(vwSelected);
		// The row is taken from the model by the view index; with no sorting set these two indexes
		// are the same.
		setProdutoDepartamento(objeto);
	}

	/**
	 * Remove o departamento da tabela do banco de dados
	 */
	public void remover() {
		// Pega a linha selecionada
		int vwSelected = tbProdutoDepartamento.getSelectedRow();
		// With no row selected the call does nothing, so the Remover button needs a prior
		// selection.
		if (vwSelected < 0) {
			return;
		}
		// Pega o objeto correspondente a ela
		ProdutoDepartamento objeto = tableModel.getValue(vwSelected);
		// Deletion needs both a row object and a positive answer from
		// ChamarDialog.confirmarAutorizacao(); a refusal leaves database and table unchanged.
		if ((objeto != null) && (ChamarDialog.confirmarAutorizacao())) {
			// Exclui o objeto
			repository.excluirProdutoDepartamento(objeto);
			// Atualiza a tabela
			tableModel.remove(objeto);
			// The row is dropped from the model in memory without a new query; the edit fields
			// keep any values loaded before.
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Clears the edit fields only, unlike the Cancelar button, which also clears the search text.
	 */
	public void cancelar() {
		limparCampos();
	}

	public void fecharFormulario() {
		// Clearing the singleton before dispose() makes the next getInstancia() build a fresh
		// dialog that reloads its data.
		formProdutoDepartamento = null;
		janela = null;
		dispose();
	}

} // classe
