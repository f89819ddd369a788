/*
 * Client search dialog for table reservations. The user types a code, a name or a CPF/CNPJ and
 * presses Enter, which builds a ClienteFiltro limited to active clients, queries ClienteRepository
 * and loads the results into an annotation-driven table model. Choosing a row by double-click, by
 * Enter or with the Confirmar button reloads that client by id and hands it to
 * FormVendaReservarMesa, and then the dialog disposes itself. getInstancia keeps one instance in a
 * static field; Escape and a successful selection both clear it, so the next call builds a fresh
 * dialog with empty fields.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteReservaDeMesa extends javax.swing.JDialog {
	/**
	 * Must be initialized before tableModel, which takes it in its field initializer; it reads
	 * Cliente's properties by the names listed in the column spec.
	 */
	AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
	
	/**
	 * Each comma-separated entry is property:header, giving four columns in this order;
	 * setaCliente relies on the id being model column 0.
	 */
	final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver,
			"id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
	List<Cliente> produtos = new LinkedList<>();
	/**
	 * Shared instance returned by getInstancia; fechar and setaCliente set it to null so a closed
	 * dialog is not handed out again.
	 */
	private static FormPesquisaClienteReservaDeMesa formPesquisaClienteReservaDeMesa;
	private JDialog janela;

	public FormPesquisaClienteReservaDeMesa() {
		initComponents();
		
		// ---------------------------------------------------------------------------------------
		// FECHAR A JANELA COM O ESC
		// ---------------------------------------------------------------------------------------
		IconeSistema iconeSistema = new IconeSistema();
		setIconImage(iconeSistema.iconeDoSistema());
		// Registered in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape closes the dialog
		// whichever field or the table holds focus.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				fechar();
			}
		};

		// Mapeie a tecla Escape para a ação
		this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// ---------------------------------------------------------------------------------------
		//A JANELA VAI PEGAR O FOCUS AO APERTAR A TECLA F5
		// ---------------------------------------------------------------------------------------
		KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
		// F5 jumps back to the name field and selects its text, so typing a new name replaces the
		// old search term.
		Action f5Action = new AbstractAction() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				txtPesquisaNome.grabFocus();
				txtPesquisaNome.selectAll();
			}
		};
		// Mapeie a tecla F5 para a ação
		this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
		this.getRootPane().getActionMap().put("F5", f5Action);
		// ---------------------------------------------------------------------------------------
		tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbClientes.setRowHeight(25);

		TableCellRenderer renderer = new MyCellRendererLetraGrande();
		TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
		
		tbClientes.setDefaultRenderer(Long.class, renderer);
		tbClientes.setDefaultRenderer(Object.class, renderer);
		tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

		// Replaces the empty placeholder model set in initComponents; the column widths below can
		// only be set after this, because the column model is rebuilt from the new table model.
		tbClientes.setModel(tableModel);

		tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
		tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
		tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
		

	}
	public static FormPesquisaClienteReservaDeMesa getInstancia() {
        // Only the first call, or the first after the dialog was closed, builds a dialog; the
        // focus request is queued on the event thread so it is not attempted while the current
        // event is still setting the dialog up.
        if (formPesquisaClienteReservaDeMesa == null) {
        	formPesquisaClienteReservaDeMesa = new FormPesquisaClienteReservaDeMesa();
        	
        	
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                	// txtPesquisaNome is static, which is what lets this static method reach it.
                	txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteReservaDeMesa;
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jInternalFrame1 = new javax.swing.JInternalFrame();
		jPanel1 = new javax.swing.JPanel();
		txtPesquisaCpf = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		txtPesquisaNome = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		txtPesquisaCodigo = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		tbClientes = new javax.swing.JTable();
		jPanel3 = new javax.swing.JPanel();
		jButton2 = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();

		// The window ignores its close request and has no title bar, so Escape and client
		// selection are the only paths here that dispose it; the internal frame supplies the
		// visible title.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		setResizable(false);

		jInternalFrame1.setTitle("Pesquisa de clientes");
		jInternalFrame1.setVisible(true);

		jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		txtPesquisaCpf.setDocument(new TextFieldLimit(50, true));
		txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
		txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesquisaCpfKeyPressed(evt);
			}
		});
		jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(502, 32, 250, 30));

		jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
		jLabel1.setText("Cpf do cliente");
		jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(502, 10, 220, -1));

		txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
		txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesquisaNomeKeyPressed(evt);
			}
		});
		jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(131, 32, 370, 30));

		jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
		jLabel2.setText("Nome do cliente da venda");
		jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(136, 10, 220, -1));

		txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
		txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
		txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesquisaCodigoKeyPressed(evt);
			}
		});
		// The three search fields sit side by side: code at x 0 width 130, name at 131 width 370,
		// CPF at 502 width 250, ending at x 752 inside the 768-pixel-wide dialog.
		jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 32, 130, 30));

		jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
		jLabel4.setText("Código");
		jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

		jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

		jPanel2.setLayout(new java.awt.BorderLayout());

		tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16));
		// Placeholder model with four empty rows and no columns; the constructor swaps it for
		// tableModel.
		tbClientes.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { {}, {}, {}, {} },
				new String[] {

				}));
		tbClientes.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbClientesMouseClicked(evt);
			}
		});
		tbClientes.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tbClientesKeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(tbClientes);

		jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		jInternalFrame1.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

		jPanel3.setLayout(new java.awt.GridLayout(1, 2));

		jButton2.setText("Confirmar");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		jPanel3.add(jButton2);

		jButton1.setText("Cadastrar novo cliente");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel3.add(jButton1);

		jInternalFrame1.getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		setBounds(0, 0, 768, 457);
	}// </editor-fold>//GEN-END:initComponents

	private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setarDados();
		}
	}

	private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {
		// A double-click opens the client on the row that the first click selected.
		if (evt.getClickCount() == 2) {
			setaCliente();
		}
	}

	private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter does nothing until a row is selected, which setarDados normally does by
			// selecting row 0.
			if (tbClientes.getSelectedRow() != -1) {
				setaCliente();
			}
		}else if (evt.getKeyCode() == KeyEvent.VK_F5) {
			txtPesquisaNome.grabFocus();	
		}
		
	}

	private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setarDados();
		}
	}

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		if (tbClientes.getSelectedRow() != -1) {
			setaCliente();
		}
	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		// Opens the client registration dialog; this table is not refreshed here, so a new search
		// is needed to list any client added there.
		JDialog janela = FormCadastraClienteVenda.getInstancia();
		ChamarDialog.chamar(janela, true);
	}
	
	private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setarDados();
		}
	}

	private List<Cliente> listar() {

		ClienteFiltro filtro = new ClienteFiltro();
		// A blank code leaves the id filter unset; any other text is trimmed and parsed as a Long,
		// e.g. " 42 " filters on id 42.
		if (txtPesquisaCodigo.getText().trim().length() > 0) {
			filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
		}
		// CPF and name are passed as typed, untrimmed and possibly empty; how empty values narrow
		// the search is up to ClienteRepository.
		filtro.setCpfCnpj(txtPesquisaCpf.getText());
		filtro.setNome(txtPesquisaNome.getText());
		
		// Inactive clients are excluded from every search made here.
		filtro.setAtivo(true);
		
		// ------------------------------------------
		ClienteRepository clienteRepository = new ClienteRepository();
		List<Cliente> list = new LinkedList<>();
		// On any repository exception the error is recorded through ErroERPUtil and the empty list
		// is returned, so the table simply shows no rows.
		try {
			list = clienteRepository.filtrados(filtro);
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);

		}
		return list;
	}	
	
	/**
	 * Runs a new search and moves focus to the table with row 0 selected when there are results. Enter then confirms the
	 * first result without any arrow key.
	 */
	public void setarDados() {
		// setData replaces the table's rows with the new result rather than appending to them.
		tableModel.setData(listar());
		tbClientes.requestFocus();
		tbClientes.getSelectionModel().clearSelection();

		GuiUtils.selectAndScroll(tbClientes, 0);
	}

	// Getters e Setters

	public JTable getTbClientes() {
		return tbClientes;
	}

	public void setTbClientes(JTable tbClientes) {
		this.tbClientes = tbClientes;
	}

	/**
	 * Despite its name, this returns the CPF/CNPJ search field.
	 */
	public JTextField getTxtPesquisa() {
		return txtPesquisaCpf;
	}

	public void setTxtPesquisa(JTextField txtPesquisa) {
		this.txtPesquisaCpf = txtPesquisa;
	}

	private void setaCliente() {
		    	
		ClienteRepository clienteRepository = new ClienteRepository();
		try {
			Cliente cliente = new Cliente();
			Optional<String> valorOptional = Optional
					.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
		    
		    if (valorOptional.isPresent()) {
				String valor = valorOptional.get();
				// The client is reloaded from the repository by id rather than built from the
				// table row, then passed to the reservation form's current instance.
				cliente = new ClienteRepository().peloId(Long.parseLong(valorOptional.get()));
				FormVendaReservarMesa.getInstancia().setarDadosDoCliente(cliente);
				janela = null;
				// Clearing the static instance before dispose means the next getInstancia call
				// creates a fresh dialog with empty search fields.
				formPesquisaClienteReservaDeMesa = null;
			}
			// If the lookup throws, control jumps to the catch before this line, so the dialog
			// stays open after the error is recorded.
			dispose();
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);

		}
	}

	/**
	 * Escape handler: clears the shared instance and disposes without passing any client to the
	 * reservation form.
	 */
	void fechar() {
		janela = null;
		formPesquisaClienteReservaDeMesa = null;
		dispose();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButton2;
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable tbClientes;
	/**
	 * The three search fields are static so the static getInstancia can focus the name field; each
	 * new dialog reassigns them in initComponents, so they point at the latest instance's fields.
	 */
	public static javax.swing.JTextField txtPesquisaCodigo;
	public static javax.swing.JTextField txtPesquisaCpf;
	public static javax.swing.JTextField txtPesquisaNome;
	// End of variables declaration//GEN-END:variables
}
