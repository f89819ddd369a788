/*
 * Provides a dialog for registering customer subscriptions, saving them through
 * AssinaturaClienteRepository and sending them to Asaas through the helper classes. The table
 * lists every subscription, or only the chosen customer's, and clicking a row copies it into the
 * edit fields. The field cliente is shared state: the customer search dialog sets it through
 * setarCliente, listar filters by it, salvar refuses to run without it, and limparCampos resets it
 * to null. Saving stores the record locally first, then transmits it, then reloads the table and
 * clears the form. At most one dialog lives at a time, through getInstancia and fechar.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.CicloAssinaturaAsaas;
import com.galrinia.enumerador.TipoCobrancaAsaas;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.integracao.asaas.helpers.AsaasConsultarAssinaturaPorTipo;
import com.galrinia.integracao.asaas.helpers.AsaasDeletarAssinaturaCliente;
import com.galrinia.integracao.asaas.helpers.AsaasTransmitirAssinaturaCliente;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.AssinaturaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.AssinaturaClienteRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaComSimboloCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormAssinaturaCliente extends javax.swing.JDialog
		implements TelaComPesquisaCliente {

	/**
	 * Customer the form is working on; it filters listar and is required by salvar, and is
	 * replaced when a row is loaded.
	 */
	private Cliente cliente;
	/**
	 * Row currently loaded into the form, or the instance getAssinaturaCliente builds; edits are
	 * written back onto this same object.
	 */
	private AssinaturaCliente assinaturaSelecionada;
	private AssinaturaClienteRepository repository;
	private final AnnotationResolver resolver = new AnnotationResolver(AssinaturaCliente.class);
	/**
	 * Binds the table columns to the id, descricao and valor properties of AssinaturaCliente
	 * through the annotation resolver, in that order, giving columns 0, 1 and 2.
	 */
	private final ObjectTableModel<AssinaturaCliente> tableModel = new ObjectTableModel(resolver,
			"id:Codigo,descricao:Descricao,valor:Valor");
	/**
	 * Holds the customer search dialog while it is open; cleared when this form closes.
	 */
	private JDialog janela;
	/**
	 * Single shared instance handed out by getInstancia; fechar sets it back to null so the next
	 * call builds a fresh dialog.
	 */
	private static FormAssinaturaCliente formAssinaturaCliente;

	public FormAssinaturaCliente() {
		repository = new AssinaturaClienteRepository();
		initComponents();
		setIconImage(new IconeSistema().iconeDoSistema());
		// With auto-resize off the preferred widths below stay as set: 100 + 450 + 175 = 725
		// pixels, wider than the 710-pixel scroll pane, so a horizontal scroll bar can appear.
		tbDados.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbDados.setRowHeight(30);

		TableCellRenderer renderer = new MyCellRendererLetraGrande();
		TableCellRenderer moedaRenderer = new MoedaComSimboloCellRenderMedia();
		TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();

		// Renderers are picked by column class, so Long ids, BigDecimal values and LocalDate
		// values each get their own look and any other type falls back to the Object renderer.
		tbDados.setDefaultRenderer(Long.class, renderer);
		tbDados.setDefaultRenderer(BigDecimal.class, moedaRenderer);
		tbDados.setDefaultRenderer(LocalDate.class, dataRenderer);
		tbDados.setDefaultRenderer(Object.class, renderer);
		// The model must be installed before the widths are set, because the table rebuilds its
		// columns from the new model and drops the four placeholder columns made in
		// initComponents.
		tbDados.setModel(tableModel);

		tbDados.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbDados.getColumnModel().getColumn(1).setPreferredWidth(450);
		tbDados.getColumnModel().getColumn(2).setPreferredWidth(175);
		// Single selection keeps getSelectedRow pointing at the one row that
		// pegaAssinaturaClienteSelecionado, remover and transmitirRegistroSelecionado act on.
		tbDados.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};

		// Binding in the focused-window map lets Escape close the dialog whatever component has
		// focus.
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// Closing from the window system also goes through fechar so the singleton reference is
		// released as well as the window disposed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				fechar();
			}
		});

		// Clearing first leaves cliente null, so the first listing loads every subscription and
		// the combos get their enum values.
		limparCampos();
		pesquisarAssinaturaClientes();

	}

	// esse metodo sozinho garante o uso do singleton pattern para o form
	public static FormAssinaturaCliente getInstancia() {
		// Lazy creation; the field is emptied by fechar, so a closed dialog is never reused.
		if (formAssinaturaCliente == null) {
			formAssinaturaCliente = new FormAssinaturaCliente();
		}
		return formAssinaturaCliente;
	}

	/**
	 * Builds the widgets with fixed pixel positions inside an internal frame, which supplies the
	 * visible title bar because the dialog itself is undecorated.
	 */
	private void initComponents() {

		jInternalFrame1 = new javax.swing.JInternalFrame();
		panelBotoes = new javax.swing.JPanel();
		btNovo = new javax.swing.JButton();
		btSalvar = new javax.swing.JButton();
		btCancelar = new javax.swing.JButton();
		btEditar = new javax.swing.JButton();
		btSair = new javax.swing.JButton();
		txtCodigo = new javax.swing.JTextField();
		txtDescricao = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		txtValor = new javax.swing.JFormattedTextField();
		jLabel12 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		txtDataPrimeiroVencimento = new com.github.lgooddatepicker.components.DatePicker();
		jLabel7 = new javax.swing.JLabel();
		txtIdAsaas = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		txtNomeCliente = new javax.swing.JLabel();
		txtCiclo = new javax.swing.JComboBox<>();
		jScrollPane2 = new javax.swing.JScrollPane();
		tbDados = new javax.swing.JTable();
		txtTipo = new javax.swing.JComboBox<>();
		jLabel8 = new javax.swing.JLabel();
		jButton1 = new javax.swing.JButton();
		jMenuBar1 = new javax.swing.JMenuBar();
		jMenu1 = new javax.swing.JMenu();
		jMenuItem1 = new javax.swing.JMenuItem();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Cadastro de marcas de produtos");
		setUndecorated(true);

		jInternalFrame1.setTitle("Assinaturas");
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		// GridLayout with one row and four columns still lays the five buttons out in a single
		// row, since the row count wins and the column count is recomputed.
		panelBotoes.setLayout(new java.awt.GridLayout(1, 4));

		btNovo.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
		btNovo.setText("Nova");
		btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btNovo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovoActionPerformed(evt);
			}
		});
		panelBotoes.add(btNovo);

		btSalvar.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
		btSalvar.setText("Salvar");
		btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btSalvar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSalvarActionPerformed(evt);
			}
		});
		panelBotoes.add(btSalvar);

		btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12));
		btCancelar.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
		btCancelar.setText("Cancelar");
		btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btCancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btCancelarActionPerformed(evt);
			}
		});
		panelBotoes.add(btCancelar);

		btEditar.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cliente.png"))); // NOI18N
		// Despite its field name this button opens the customer search, whose choice comes back
		// through setarCliente.
		btEditar.setText("Clientes");
		btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btEditar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btEditarActionPerformed(evt);
			}
		});
		panelBotoes.add(btEditar);

		btSair.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
		// Despite its field name this button deletes the selected subscription through remover.
		btSair.setText("Remover");
		btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btSair.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSairActionPerformed(evt);
			}
		});
		panelBotoes.add(btSair);

		jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, -1));

		// Read-only: the code is filled only from a loaded row, and getAssinaturaCliente parses it
		// back as the record id.
		txtCodigo.setEditable(false);
		txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 137, 25));

		txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
		txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDescricaoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtDescricao,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(146, 100, 395, 25));

		jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel3.setText("Descrição");
		jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(146, 80, 390, 15));

		jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel2.setText("Código");
		jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, 15));

		txtValor.setBackground(new java.awt.Color(255, 255, 204));
		txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		// Pattern #####0.## shows at least one integer digit and at most two decimals, so 12.5
		// displays as 12.5 and 7 as 7.
		txtValor.setFormatterFactory(
				new javax.swing.text.DefaultFormatterFactory(
						new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
		txtValor.setFont(new java.awt.Font("Tahoma", 1, 14));
		txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 100, 160, 25));

		jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12));
		jLabel12.setText("Valor da assinatura");
		jInternalFrame1.getContentPane().add(jLabel12,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 80, 160, 15));

		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel6.setText("Ciclo");
		jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 120, 20));

		txtDataPrimeiroVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jInternalFrame1.getContentPane().add(txtDataPrimeiroVencimento,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 150, -1, 30));

		jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel7.setText("Data do primeiro vencimento");
		jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 130, 180, 20));

		jInternalFrame1.getContentPane().add(txtIdAsaas, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, 350, 30));

		jPanel1.setBackground(new java.awt.Color(0, 0, 0));
		jPanel1.setLayout(new java.awt.BorderLayout());

		txtNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		txtNomeCliente.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
		txtNomeCliente.setForeground(new java.awt.Color(255, 255, 51));
		jPanel1.add(txtNomeCliente, java.awt.BorderLayout.CENTER);

		jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 35, 710, 35));

		// Placeholder items; limparCampos replaces them with the CicloAssinaturaAsaas values
		// before the user sees the form.
		txtCiclo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"WEEKLY", "BIWEEKLY", "MONTHLY", "QUARTERLY", "SEMIANNUALLY", "YEARLY"}));
		txtCiclo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jInternalFrame1.getContentPane().add(txtCiclo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 140, 30));

		tbDados.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]{
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String[]{
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
		));
		tbDados.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbDadosMouseClicked(evt);
			}
		});
		jScrollPane2.setViewportView(tbDados);

		jInternalFrame1.getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 190, 710, 200));

		// Placeholder list copied from the cycle combo; limparCampos refills it from
		// TipoCobrancaAsaas so the text can be turned back into that enum on save.
		txtTipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"WEEKLY", "BIWEEKLY", "MONTHLY", "QUARTERLY", "SEMIANNUALLY", "YEARLY"}));
		txtTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jInternalFrame1.getContentPane().add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 150, 250, 30));

		jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel8.setText("Tipo da cobrança");
		jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 130, 250, 20));

		jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jButton1.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
		jButton1.setText("Transmitir");
		jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(584, 150, 120, 30));

		jMenu1.setText("Avançado");
		jMenu1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

		jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		jMenuItem1.setText("Sincronizar assinaturas do servidor do AsaaS(Boleto)");
		jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItem1ActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItem1);

		jMenuBar1.add(jMenu1);

		jInternalFrame1.setJMenuBar(jMenuBar1);

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		pack();
	}

	/**
	 * Nova and Cancelar both just reset the form, which also forgets the chosen customer.
	 */
	private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
		limparCampos();
	}

	private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		limparCampos();
	}

	private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
		salvar();
	}

	private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
		remover();
	}

	/**
	 * Enter in the description moves on to the value and selects its text so typing replaces it.
	 */
	private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

			txtValor.grabFocus();
			txtValor.selectAll();

		}
	}

	/**
	 * Passes this form to the search dialog so it can call setarCliente when a customer is picked.
	 */
	private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
		janela = FormPesquisaCliente.getInstancia();
		FormPesquisaCliente.getInstancia().passarTela(this);
		ChamarDialog.chamar(janela, true);
	}

	/**
	 * Enter in the value moves focus on to the cycle combo.
	 */
	private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			txtCiclo.grabFocus();
		}
	}

	/**
	 * A single click loads the clicked row into the fields; getSelectedRow already reflects the
	 * click at this point.
	 */
	private void tbDadosMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 1) {
			pegaAssinaturaClienteSelecionado();
		}
	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		transmitirRegistroSelecionado();
	}

	private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
		sincronizarAssinaturas();
	}

	/**
	 * Replaces the table contents with the current listar result.
	 */
	public void pesquisarAssinaturaClientes() {
		tableModel.setData(listar());
	}

	/**
	 * Returns the chosen customer's subscriptions, or all of them when no customer is set; on any
	 * exception the error is logged through ErroERPUtil and an empty list is returned, so the
	 * table just shows nothing.
	 */
	public List<AssinaturaCliente> listar() {
		List<AssinaturaCliente> lista = new ArrayList();
		try {

			if (cliente != null) {
				lista = repository.porCliente(cliente.getId());
			} else {

				lista = repository.todas();

			}
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return lista;
	}

	/**
	 * Copies a subscription into the fields; objeto must not be null. The cycle and type combos
	 * select the String.valueOf text of the enums, which matches their items because limparCampos
	 * builds them the same way. The form also takes over the subscription's customer.
	 */
	public void setAssinaturaCliente(AssinaturaCliente objeto) {
		this.assinaturaSelecionada = objeto;
		this.txtCodigo.setText(String.valueOf(objeto.getId()));
		this.txtDescricao.setText(objeto.getDescricao());
		this.txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
		this.txtCiclo.setSelectedItem(String.valueOf(objeto.getCicleAsaas()));
		this.txtTipo.setSelectedItem(String.valueOf(objeto.getTipo()));
		this.txtDataPrimeiroVencimento.setDate(objeto.getDataPrimeiraCobranca());
		this.cliente = objeto.getCliente();
		if (this.cliente != null) {
			this.txtNomeCliente.setText(cliente.getNomeFantasia());
		}
	}

	/**
	 * Writes the fields onto the selected subscription, or onto a new one when none is loaded. An
	 * empty code field means a new record, so no id is set; after limparCampos the code text is
	 * empty.
	 */
	public AssinaturaCliente getAssinaturaCliente() {
		if (this.assinaturaSelecionada == null) {
			this.assinaturaSelecionada = new AssinaturaCliente();
		}
		if (this.txtCodigo.getText().length() > 0) {
			this.assinaturaSelecionada.setId(Long.parseLong(this.txtCodigo.getText()));
		}

		this.assinaturaSelecionada.setCliente(this.cliente);
		// Descriptions are stored upper-case, for example plano mensal becomes PLANO MENSAL.
		this.assinaturaSelecionada.setDescricao(this.txtDescricao.getText().toUpperCase());
		this.assinaturaSelecionada.setValor(CampoUtil.retornaBigDecimalFormatado2Casas(txtValor));
		// valueOf turns the combo text back into the enum constant and throws
		// IllegalArgumentException if the text matches no constant name.
		this.assinaturaSelecionada.setCicleAsaas(CicloAssinaturaAsaas.valueOf(this.txtCiclo.getSelectedItem().toString()));
		this.assinaturaSelecionada.setTipo(TipoCobrancaAsaas.valueOf(this.txtTipo.getSelectedItem().toString()));
		this.assinaturaSelecionada.setDataPrimeiraCobranca(this.txtDataPrimeiroVencimento.getDate());

		return this.assinaturaSelecionada;
	}

	// preenche o combo de ciclo com os valores do enum
	private void buscarCicloAssinaturaAsaas() {

		this.txtCiclo.removeAllItems();
		List<CicloAssinaturaAsaas> objetos = Arrays.asList(CicloAssinaturaAsaas.values());
		objetos.forEach((objeto) -> {
			this.txtCiclo.addItem(String.valueOf(objeto));
		});

	}

	/**
	 * Same as the cycle combo, but filled from TipoCobrancaAsaas.
	 */
	private void buscarTipoAssinaturaAsaas() {

		this.txtTipo.removeAllItems();
		List<TipoCobrancaAsaas> objetos = Arrays.asList(TipoCobrancaAsaas.values());
		objetos.forEach((objeto) -> {
			this.txtTipo.addItem(String.valueOf(objeto));
		});

	}

	/**
	 * Resets every field and drops the selected subscription and the customer, so the next save
	 * builds a new object and needs a customer again. The value starts as 0,00, using a comma as
	 * the decimal mark.
	 */
	private void limparCampos() {
		cliente = null;
		this.assinaturaSelecionada = null;
		this.txtCodigo.setText(null);
		this.txtDescricao.setText(null);
		this.txtValor.setText("0,00");
		txtDataPrimeiroVencimento.setDate(null);
		txtNomeCliente.setText(null);
		this.txtDescricao.grabFocus();
		this.txtDescricao.selectAll();
		buscarCicloAssinaturaAsaas();
		buscarTipoAssinaturaAsaas();
	}

	/**
	 * Checks run in order: a customer must be set, then the upper-cased description must not be
	 * blank; each failure only shows a message and saves nothing.
	 */
	public void salvar() {

		if (cliente != null) {

			AssinaturaCliente objeto = getAssinaturaCliente();
			if (StringUtils.isNotBlank(objeto.getDescricao())) {

				// The local save happens before any transmission, so the record is kept even if
				// the Asaas step is skipped.
				repository.salvar(objeto);

				MensagemUtil.mensagemGrande("Registro gravado com sucesso...");

				// With no Asaas id yet the record is transmitted right away; once it has one, the
				// user is asked first.
				if (!(objeto.getIdAsaas() != null && objeto.getIdAsaas().length() != 0)) {
					sincronizar(objeto);
				} else {
					if (MensagemUtil.confirmacao("Transmitir assinatura para o Asaas ?")) {
						sincronizar(objeto);
					}
				}

				// Reloads while cliente is still set, so the table shows that customer's
				// subscriptions; limparCampos then clears the form and the customer.
				pesquisarAssinaturaClientes();
				limparCampos();
			} else {

				MensagemUtil.mensagemGrande("Informe a descrição da assinatura !");
			}

		} else {
			MensagemUtil.mensagemGrande("Busque um cliente para a assinatura");
		}
	}

	/**
	 * Shows a processing notice around the transmission call and closes it once the call returns.
	 */
	private void sincronizar(AssinaturaCliente objeto) {

		ProcessandoRotina.exibir("Sincronizando assinatura...");

		AsaasTransmitirAssinaturaCliente.sincronizar(objeto);

		ProcessandoRotina.fechar();
	}

	/**
	 * Does nothing when no row is selected (index -1); otherwise the row index is passed straight
	 * to the table model.
	 */
	public void pegaAssinaturaClienteSelecionado() {
		int vwSelected = tbDados.getSelectedRow();
		if (vwSelected < 0) {
			return;
		}
		AssinaturaCliente objeto = tableModel.getValue(vwSelected);
		setAssinaturaCliente(objeto);
	}

	public void cancelar() {
		limparCampos();
	}

	/**
	 * Clearing the static field lets getInstancia build a new dialog; janela is dropped before the
	 * window is disposed.
	 */
	public void fechar() {
		formAssinaturaCliente = null;
		janela = null;
		dispose();
	}

	/**
	 * Callback from the customer search: shows the trade name and reloads the table filtered by
	 * that customer; cliente must not be null.
	 */
	@Override
	public void setarCliente(Cliente cliente) {

		this.cliente = cliente;
		this.txtNomeCliente.setText(cliente.getNomeFantasia());

		tableModel.setData(listar());

	}

	/**
	 * Deletes through the repository, then drops the row from the model and refreshes the table.
	 */
	private void removerAssinatura(AssinaturaCliente objeto) {
		repository.excluir(objeto);
		tableModel.remove(objeto);
		tableModel.fireTableDataChanged();
		MensagemUtil.mensagemGrande("Registro removido com sucesso...");
	}

	/**
	 * Acts on the selected row; a row with no Asaas id is removed through removerAssinatura, while
	 * one with an id goes through Asaas first.
	 */
	private void remover() {

		int vwSelected = tbDados.getSelectedRow();

		if (vwSelected > -1) {

			AssinaturaCliente objeto = tableModel.getValue(vwSelected);
			if (objeto != null) {

				if (StringUtils.isNotBlank(objeto.getIdAsaas())) {
					// The && evaluates left to right, so declining the confirmation skips the
					// Asaas deletion, and the row leaves the table only when deletar returns true.
					if (MensagemUtil.confirmacao("Todas as cobranças pendentes dessa assinatura serão removidas, deseja continuar ?") && AsaasDeletarAssinaturaCliente.deletar(objeto)) {

						tableModel.remove(objeto);
						tableModel.fireTableDataChanged();
						MensagemUtil.mensagemGrande("Registro removido com sucesso...");
					}
				} else {
					removerAssinatura(objeto);
				}
			}
		} else {

			MensagemUtil.mensagemGrande("Selecione um registro");

		}

	}

	/**
	 * Asks for confirmation before transmitting the selected row; with no selection it only shows
	 * a message.
	 */
	private void transmitirRegistroSelecionado() {

		int vwSelected = tbDados.getSelectedRow();

		if (vwSelected > -1) {

			if (MensagemUtil.confirmacao("Transmitir assinatura do cliente ?")) {
				AssinaturaCliente objeto = tableModel.getValue(vwSelected);
				if (objeto != null) {

					sincronizar(objeto);
				}
			}

		} else {

			MensagemUtil.mensagemGrande("Selecione um registro");

		}

	}

	/**
	 * Widgets created in initComponents; several names do not match their role, for example
	 * btEditar opens the customer search and btSair removes.
	 */
	private javax.swing.JButton btCancelar;
	private javax.swing.JButton btEditar;
	private javax.swing.JButton btNovo;
	private javax.swing.JButton btSair;
	private javax.swing.JButton btSalvar;
	private javax.swing.JButton jButton1;
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JPanel panelBotoes;
	private javax.swing.JTable tbDados;
	private javax.swing.JComboBox<String> txtCiclo;
	private javax.swing.JTextField txtCodigo;
	private com.github.lgooddatepicker.components.DatePicker txtDataPrimeiroVencimento;
	private javax.swing.JTextField txtDescricao;
	/**
	 * Label placed over the form at a fixed position; nothing shown here sets its text.
	 */
	private javax.swing.JLabel txtIdAsaas;
	private javax.swing.JLabel txtNomeCliente;
	private javax.swing.JComboBox<String> txtTipo;
	private javax.swing.JFormattedTextField txtValor;

	/**
	 * After confirmation, queries Asaas for BOLETO subscriptions through
	 * AsaasConsultarAssinaturaPorTipo, then reloads the table with whatever listar now returns.
	 */
	private void sincronizarAssinaturas() {

		if (MensagemUtil.confirmacao("Sincronizar assinaturas do servidor do AsaaS ?")) {
			AsaasConsultarAssinaturaPorTipo.consultar(TipoCobrancaAsaas.BOLETO);
			pesquisarAssinaturaClientes();
		}

	}
}
