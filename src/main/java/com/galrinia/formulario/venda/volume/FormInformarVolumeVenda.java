/*
 * Modal, undecorated dialog for entering the package volumes of the sale held by FormPreVenda's
 * instance: quantity, species, gross and net weight, brand, number, and the seals of each volume.
 * Volumes are stored in that instance's vendaOperacao. The dialog copies them into tableModel on
 * opening and after every add or remove, and writes through adicionarVolume and removerVolume.
 * Clicking a volume row loads it into the fields and makes it vendaVolumeSelecionadao, whose seal
 * list feeds the second table; seals are added or removed on that object. One dialog is kept in a
 * static field by getInstancia and dropped on Esc or fecharFormulario, so the next call builds a
 * fresh one.
 */
package com.galrinia.formulario.venda.volume;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.VendaVolume;
import com.galrinia.modelo.VendaVolumeLacre;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrandePDV;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 *
 * @description Formulário para informar o volume da venda, espécie
 *              transportada, peso bruto e liquido e número do lacre.
 */
public class FormInformarVolumeVenda extends JDialog {
	/**
	 * Only ever set to null, on Esc and in fecharFormulario.
	 */
	private JDialog janela;
	/**
	 * Shared dialog returned by getInstancia; nulled on Esc and in fecharFormulario, so the next
	 * getInstancia constructs a new dialog that rereads the sale's volumes.
	 */
	private static FormInformarVolumeVenda formJanela;

	/**
	 * Volume table rows. Columns come from the constructor's "property:Header" string, in the
	 * order numero, quantidade, especie, marca, pesoLiquido, pesoBruto, which is the order the
	 * width calls index 0 to 5 rely on.
	 */
	final ObjectTableModel<VendaVolume> tableModel;
	AnnotationResolver resolverVendaVolume = new AnnotationResolver(VendaVolume.class);

	/**
	 * Seal table rows, with the single column "lacre". The data is the lacres list of
	 * vendaVolumeSelecionadao or is empty.
	 */
	final ObjectTableModel<VendaVolumeLacre> tableModelLacre;
	AnnotationResolver resolverVendaVolumeLacre = new AnnotationResolver(VendaVolumeLacre.class);

	/**
	 * Volume whose data is in the fields. setVendaVolume sets it; limparCampos and
	 * fecharFormulario clear it. adicionarLacre does nothing while it is null, and getVendaVolume
	 * reuses it only when it has an id.
	 */
	private VendaVolume vendaVolumeSelecionadao;

	public FormInformarVolumeVenda() {
		// Must run before anything below, because it creates the tables and text fields that the
		// rest of the constructor configures.
		initComponents();

		setIconImage(new IconeSistema().iconeDoSistema());

		// The AnnotationResolver reads each comma-separated "property:Header" pair to bind a
		// VendaVolume property to a column and its title.
		tableModel = new ObjectTableModel<VendaVolume>(resolverVendaVolume,
				"numero:Número,quantidade:Quantidade,especie:Espécie,marca:Marca,pesoLiquido:Peso Liq.,pesoBruto:Peso Bruto");
		tableModelLacre = new ObjectTableModel<VendaVolumeLacre>(resolverVendaVolumeLacre, "lacre:Lacre");

		setIconImage(new IconeSistema().iconeDoSistema());

		// With auto-resize off, the preferred widths set below are kept as given, and the table
		// scrolls sideways when wider than its view.
		tbVolumes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbVolumes.setRowHeight(25);

		tbLacres.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbLacres.setRowHeight(25);

		// Renderers are chosen per column class: Long and Object cells use the large-font
		// renderer, BigDecimal cells the money renderer.
		TableCellRenderer renderer = new MyCellRendererLetraGrandePDV();
		TableCellRenderer moedaRenderer = new MoedaCellRenderGrandePDV();

		// customizar a fonte.
		tbVolumes.setDefaultRenderer(Long.class, renderer);
		// Object.class is the fallback for any column class without its own renderer, so text
		// columns also get the large font.
		tbVolumes.setDefaultRenderer(Object.class, renderer);
		tbVolumes.setDefaultRenderer(BigDecimal.class, moedaRenderer); // aplicar
																		// o
																		// moedaCellRenderer

		tbVolumes.setModel(tableModel);

		// These calls must come after setModel. The designer model has no columns, so getColumn(0)
		// before it would throw.
		tbVolumes.getColumnModel().getColumn(0).setPreferredWidth(100);
		tbVolumes.getColumnModel().getColumn(1).setPreferredWidth(100);
		tbVolumes.getColumnModel().getColumn(2).setPreferredWidth(100);
		tbVolumes.getColumnModel().getColumn(3).setPreferredWidth(225);
		tbVolumes.getColumnModel().getColumn(4).setPreferredWidth(200);
		tbVolumes.getColumnModel().getColumn(5).setPreferredWidth(200);

		tbLacres.setDefaultRenderer(Long.class, renderer);
		tbLacres.setDefaultRenderer(Object.class, renderer);
		tbLacres.setDefaultRenderer(BigDecimal.class, moedaRenderer); // aplicar
																		// o
																		// moedaCellRenderer
		tbLacres.setModel(tableModelLacre);
		// Only index 0 exists, since tableModelLacre has one column.
		tbLacres.getColumnModel().getColumn(0).setPreferredWidth(400);

		// Fills the volume table from the sale before the dialog is shown. When the sale has no
		// volumes yet, the sale's weights are prefilled into the weight fields.
		setarDadosVolume();

		// configura o botão esc para finalizar a janela
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// Same reset as fecharFormulario except for vendaVolumeSelecionadao, which goes away with
		// the disposed dialog.
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				janela = null;
				formJanela = null;
				dispose();
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes Esc work whichever field or table in the dialog has focus.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// The entry flow starts at quantity. Enter then moves through species, gross weight, net
		// weight, brand and number.
		txtQuantidade.grabFocus();
		txtQuantidade.selectAll();
	}

	/**
	 * Returns the stored dialog until Esc or fecharFormulario nulls formJanela. After that a new
	 * dialog is built, so state such as vendaVolumeSelecionadao does not carry over between
	 * openings.
	 */
	public static FormInformarVolumeVenda getInstancia() {
		if (formJanela == null) {
			formJanela = new FormInformarVolumeVenda();
		}
		return formJanela;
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
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanel1 = new javax.swing.JPanel();
		jLabel11 = new javax.swing.JLabel();
		txtMarca = new javax.swing.JTextField();
		jLabel14 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		txtPesoLiquido = new javax.swing.JFormattedTextField();
		jLabel4 = new javax.swing.JLabel();
		txtNumero = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		txtEspecie = new javax.swing.JTextField();
		txtPesoBruto = new javax.swing.JFormattedTextField();
		jLabel12 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jLabel15 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		tbLacres = new javax.swing.JTable();
		jButton6 = new javax.swing.JButton();
		txtLacre = new javax.swing.JTextField();
		btRemoverLacre = new javax.swing.JButton();
		txtQuantidade = new javax.swing.JFormattedTextField();
		jPanel3 = new javax.swing.JPanel();
		btNovo = new javax.swing.JButton();
		btAdicionarVolume = new javax.swing.JButton();
		btRemoverVolume = new javax.swing.JButton();
		btSair = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		tbVolumes = new javax.swing.JTable();
		btGravarVolumes = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Being modal, setVisible(true) on this dialog blocks the caller until dispose runs.
		setModal(true);
		// Without decorations there is no title bar or close button, so Esc, Sair and Gravar are
		// the ways to close it.
		setUndecorated(true);

		jInternalFrame1.setTitle("Informar Volume da venda");
		jInternalFrame1.setVisible(true);
		// AbsoluteLayout places each component at a fixed rectangle given as x, y, width, height
		// in pixels.
		jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel11.setText("Peso líquido");
		jPanel1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 100, 20));

		txtMarca.setBackground(new java.awt.Color(255, 255, 204));
		txtMarca.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtMarca.setForeground(new java.awt.Color(0, 0, 0));
		txtMarca.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtMarca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtMarca.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtMarcaKeyPressed(evt);
			}
		});
		jPanel1.add(txtMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 200, 350, 45));

		jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel14.setText("Quantidade");
		jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 100, 20));

		jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel5.setText("Número");
		jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 260, 70, 20));

		txtPesoLiquido.setBackground(new java.awt.Color(255, 255, 204));
		txtPesoLiquido.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		// Pattern "#####0.#####" shows at least one integer digit and up to five decimals, for
		// example 12.5 as "12.5" and 0 as "0".
		txtPesoLiquido.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
				new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
		txtPesoLiquido.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtPesoLiquido.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesoLiquidoKeyPressed(evt);
			}
		});
		jPanel1.add(txtPesoLiquido, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 150, 350, 45));

		jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel4.setText("Espécie");
		jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, 80, 20));

		txtNumero.setBackground(new java.awt.Color(255, 255, 204));
		txtNumero.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtNumero.setForeground(new java.awt.Color(0, 0, 0));
		txtNumero.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtNumeroKeyPressed(evt);
			}
		});
		jPanel1.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 250, 350, 45));

		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel6.setText("Marca");
		jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 100, 20));

		txtEspecie.setBackground(new java.awt.Color(255, 255, 204));
		txtEspecie.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtEspecie.setForeground(new java.awt.Color(0, 0, 0));
		txtEspecie.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtEspecie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtEspecie.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtEspecieKeyPressed(evt);
			}
		});
		jPanel1.add(txtEspecie, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 50, 350, 45));

		txtPesoBruto.setBackground(new java.awt.Color(255, 255, 204));
		txtPesoBruto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtPesoBruto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
				new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
		txtPesoBruto.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtPesoBruto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPesoBrutoKeyPressed(evt);
			}
		});
		jPanel1.add(txtPesoBruto, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 100, 350, 45));

		jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel12.setText("Peso bruto");
		jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 100, 20));

		jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel15.setText("Lacres do volume");
		jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 180, 20));

		// Placeholder model with no columns; the constructor replaces it with tableModelLacre.
		tbLacres.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		jScrollPane1.setViewportView(tbLacres);

		jPanel2.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 400, 220));

		jButton6.setText("Adicionar");
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});
		jPanel2.add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 6, 90, 30));

		txtLacre.setBackground(new java.awt.Color(255, 255, 204));
		txtLacre.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtLacre.setForeground(new java.awt.Color(0, 0, 0));
		txtLacre.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtLacre.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtLacre.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtLacreKeyPressed(evt);
			}
		});
		jPanel2.add(txtLacre, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 6, 150, 30));

		btRemoverLacre.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		btRemoverLacre.setText("Remover lacre");
		btRemoverLacre.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRemoverLacreActionPerformed(evt);
			}
		});
		jPanel2.add(btRemoverLacre, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 400, 50));

		// Seals panel sits at x 490, to the right of the 465-pixel-wide column of input fields.
		jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 0, 410, 310));

		txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
		txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtQuantidade.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
				new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
		txtQuantidade.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtQuantidadeKeyPressed(evt);
			}
		});
		jPanel1.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 0, 350, 45));

		jTabbedPane1.addTab("Dados do registro", jPanel1);

		jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 48,
				910, 340));
		jTabbedPane1.getAccessibleContext().setAccessibleName("Dados do registro");

		// With a nonzero row count, GridLayout derives columns from the component count, so the
		// four buttons added below share the width equally.
		jPanel3.setLayout(new java.awt.GridLayout(1, 5));

		btNovo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		btNovo.setText("Novo");
		btNovo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovoActionPerformed(evt);
			}
		});
		jPanel3.add(btNovo);

		btAdicionarVolume.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		btAdicionarVolume.setText("Adicionar Volume");
		btAdicionarVolume.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btAdicionarVolumeActionPerformed(evt);
			}
		});
		jPanel3.add(btAdicionarVolume);

		btRemoverVolume.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		btRemoverVolume.setText("Remover volume");
		btRemoverVolume.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRemoverVolumeActionPerformed(evt);
			}
		});
		jPanel3.add(btRemoverVolume);

		btSair.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		btSair.setText("Sair");
		btSair.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSairActionPerformed(evt);
			}
		});
		jPanel3.add(btSair);

		jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 910, 50));

		jPanel4.setLayout(new java.awt.BorderLayout());

		// Placeholder; replaced by tableModel in the constructor.
		tbVolumes.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		// A click is the only way a volume is loaded back into the fields for editing or seal
		// entry.
		tbVolumes.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbVolumesMouseClicked(evt);
			}
		});
		jScrollPane2.setViewportView(tbVolumes);

		jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

		jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 910,
				210));

		btGravarVolumes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
		btGravarVolumes.setText("Gravar volumes da venda");
		btGravarVolumes.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btGravarVolumesActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btGravarVolumes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 600,
				910, 40));

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Enter on net weight moves to brand, following the visual order of the fields.
	 */
	private void txtPesoLiquidoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			txtMarca.selectAll();
			txtMarca.grabFocus();
		}
	}

	private void txtNumeroKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
		}
	}

	private void txtMarcaKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			txtNumero.selectAll();
			txtNumero.grabFocus();
		}
	}

	/**
	 * Enter on species moves to gross weight.
	 */
	private void txtEspecieKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			txtPesoBruto.grabFocus();
			txtPesoBruto.selectAll();
		}
	}

	/**
	 * Enter on gross weight moves to net weight.
	 */
	private void txtPesoBrutoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			txtPesoLiquido.selectAll();
			txtPesoLiquido.grabFocus();
		}
	}

	/**
	 * Clears the fields, the selected volume and both tables. Volumes already given to the sale
	 * stay in the sale.
	 */
	private void btNovoActionPerformed(ActionEvent evt) {
		limparCampos();
	}

	/**
	 * Enter in the seal field adds the seal the same way the Adicionar button does.
	 */
	private void txtLacreKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			adicionarLacre();
		}
	}

	/**
	 * Enter on quantity moves to species, the first text field after it.
	 */
	private void txtQuantidadeKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			txtEspecie.grabFocus();
			txtEspecie.selectAll();
		}
	}

	/**
	 * Seal Adicionar button; shares adicionarLacre with Enter in txtLacre.
	 */
	private void jButton6ActionPerformed(ActionEvent evt) {
		adicionarLacre();
	}

	private void btAdicionarVolumeActionPerformed(ActionEvent evt) {
		adicionarVolume();
	}

	private void btRemoverLacreActionPerformed(ActionEvent evt) {
		removerLacre();
	}

	private void btRemoverVolumeActionPerformed(ActionEvent evt) {
		removerVolume();
	}

	private void btSairActionPerformed(ActionEvent evt) {
		fecharFormulario();
	}

	/**
	 * Gravar only closes the dialog. Each volume was already passed to the sale when it was added
	 * or removed.
	 */
	private void btGravarVolumesActionPerformed(ActionEvent evt) {
		fecharFormulario();
	}

	/**
	 * On a single click the JTable selection has already moved to the clicked row, so setarVolume
	 * reads that row.
	 */
	private void tbVolumesMouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 1) {
			setarVolume();
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btAdicionarVolume;
	private javax.swing.JButton btGravarVolumes;
	private javax.swing.JButton btNovo;
	private javax.swing.JButton btRemoverLacre;
	private javax.swing.JButton btRemoverVolume;
	private javax.swing.JButton btSair;
	private javax.swing.JButton jButton6;
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JTable tbLacres;
	private javax.swing.JTable tbVolumes;
	/**
	 * Static fields are reassigned by initComponents on each construction, so they point to the
	 * fields of the most recent dialog.
	 */
	public static javax.swing.JTextField txtEspecie;
	public static javax.swing.JTextField txtLacre;
	public static javax.swing.JTextField txtMarca;
	public static javax.swing.JTextField txtNumero;
	private javax.swing.JFormattedTextField txtPesoBruto;
	private javax.swing.JFormattedTextField txtPesoLiquido;
	private javax.swing.JFormattedTextField txtQuantidade;

	// End of variables declaration//GEN-END:variables

	public void fecharFormulario() {
		// Clearing formJanela makes the next getInstancia build a new dialog, and dispose releases
		// this one.
		vendaVolumeSelecionadao = null;
		janela = null;
		formJanela = null;
		dispose();
	}

	/**
	 * When the id is null, only the focus moves to the species field.
	 */
	public void setRegistro(VendaVolume objeto) {
		if (objeto.getId() != null) {
			txtQuantidade.setText(String.valueOf(objeto.getId()));
		}
		txtEspecie.grabFocus();
		txtEspecie.selectAll();
	}

	/**
	 * Defaults are quantity 1, species "CX:PAPELAO" and both weights 0.
	 */
	private void limparCampos() {
		vendaVolumeSelecionadao = null;
		txtQuantidade.setText("1");
		txtEspecie.setText("CX:PAPELAO");
		txtPesoLiquido.setText("0");
		txtPesoBruto.setText("0");
		txtMarca.setText(null);
		txtNumero.setText(null);
		txtLacre.setText(null);
		txtQuantidade.grabFocus();
		txtQuantidade.selectAll();
		// Empties the volume table even though the sale keeps its volumes. adicionarVolume reloads
		// it right after calling this method.
		tableModel.clear();
		tableModelLacre.clear();
	}

	/**
	 * A seal is added only while a volume is selected. The text is trimmed and upper-cased, so "
	 * ab12 " is stored as "AB12". The table is then reloaded from the volume's own list.
	 */
	private void adicionarLacre() {
		if (vendaVolumeSelecionadao != null) {
			final VendaVolumeLacre lacre = new VendaVolumeLacre();
			lacre.setLacre(txtLacre.getText().trim().toUpperCase());
			vendaVolumeSelecionadao.adicionarLacre(lacre);
			tableModelLacre.setData(vendaVolumeSelecionadao.getLacres());
			txtLacre.setText(null);
		}
	}

	/**
	 * Builds a volume from the fields and hands it to the sale. Fields are cleared next, and only
	 * then is the table reloaded from the sale, because limparCampos empties tableModel and would
	 * wipe a reload done earlier.
	 */
	private void adicionarVolume() {
		FormPreVenda.getInstancia().vendaOperacao.adicionarVolume(getVendaVolume());
		limparCampos();
		tableModel.setData(FormPreVenda.getInstancia().vendaOperacao.getVolumes());
		// No volume is selected after limparCampos, so the seal table stays empty.
		tableModelLacre.clear();
	}

	/**
	 * tableModel is loaded from vendaOperacao.getVolumes() before isEmpty is checked, so the check
	 * reflects the sale's current volumes.
	 */
	public void setarDadosVolume() {
		tableModel.setData(FormPreVenda.getInstancia().vendaOperacao.getVolumes());
		if (tableModel.getData().isEmpty()) {
			txtPesoLiquido.setText(CampoUtil.converteBigDecimal2String(
					FormPreVenda.getInstancia().vendaOperacao.getPesoLiquido()));
			txtPesoBruto.setText(CampoUtil.converteBigDecimal2String(
					FormPreVenda.getInstancia().vendaOperacao.getPesoBruto()));
		}
	}

	/**
	 * Esse método retorna o VendaVolume selecionado, se ele não for null e
	 * tiver id. Caso contrário cria-se uma nova instancia de VendaVolume().
	 *
	 * @return registro - Um objeto VendaVolume.
	 */
	private VendaVolume getVendaVolume() {
		// A new object is used unless the selected volume has an id. When a new object is used,
		// the selected volume's seals are not copied into it.
		VendaVolume registro = new VendaVolume();
		if (vendaVolumeSelecionadao != null && vendaVolumeSelecionadao.getId() != null) {
			registro = vendaVolumeSelecionadao;
		}

		// Links the volume back to the sale held by FormPreVenda's instance.
		registro.setVenda(FormPreVenda.getInstancia().vendaOperacao);
		registro.setEspecie(txtEspecie.getText().trim().toUpperCase());
		registro.setMarca(txtMarca.getText().trim().toUpperCase());
		registro.setNumero(txtNumero.getText().trim().toUpperCase());
		// Weights and quantity are parsed from the formatted fields by CampoUtil into BigDecimal
		// values.
		registro.setPesoBruto(CampoUtil.retornaBigDecimalFormatado(txtPesoBruto));
		registro.setPesoLiquido(CampoUtil.retornaBigDecimalFormatado(txtPesoLiquido));
		registro.setQuantidade(CampoUtil.retornaBigDecimalFormatado(txtQuantidade));

		return registro;
	}

	/**
	 * Keeps the row's own object, not a copy, so seals added or removed afterwards change that
	 * object directly.
	 */
	private void setVendaVolume(VendaVolume registro) {
		vendaVolumeSelecionadao = registro;
		txtQuantidade.setText(CampoUtil.converteBigDecimal2String(registro.getQuantidade()));
		txtEspecie.setText(registro.getEspecie());
		txtPesoLiquido.setText(CampoUtil.converteBigDecimal2String(registro.getPesoLiquido()));
		txtPesoBruto.setText(CampoUtil.converteBigDecimal2String(registro.getPesoBruto()));
		txtMarca.setText(registro.getMarca());
		txtNumero.setText(registro.getNumero());
		// The seal table now shows this volume's lacres, which adicionarLacre and removerLacre
		// then modify.
		tableModelLacre.setData(registro.getLacres());
		txtQuantidade.grabFocus();
		txtQuantidade.selectAll();
	}

	/**
	 * Este método verifica se há linha selecionada na tabela de volumes.
	 *
	 * @return true = nenhuma linha selecionada, false = linha selecionada.
	 */
	private boolean objetoSelecionado() {
		final ListSelectionModel selecao = tbVolumes.getSelectionModel();
		return selecao.isSelectionEmpty();
	}

	/**
	 * Este método verifica se há linha selecionada na tabela de lacres.
	 *
	 * @return true = nenhuma linha selecionada, false = linha selecionada.
	 */
	private boolean objetoLacreSelecionado() {
		final ListSelectionModel selecao = tbLacres.getSelectionModel();
		return selecao.isSelectionEmpty();
	}

	/* Remove volume da relação de volumes da venda. */
	private void removerVolume() {
		if (!objetoSelecionado()) {
			final VendaVolume objeto = tableModel.getValue(tbVolumes.getSelectedRow());
			// Removed from the table model first, then from the sale. The table is then reloaded
			// from the sale, so the view matches whatever the sale kept.
			tableModel.remove(objeto);
			FormPreVenda.getInstancia().vendaOperacao.removerVolume(objeto);
			tableModel.fireTableDataChanged();
			tableModel.setData(FormPreVenda.getInstancia().vendaOperacao.getVolumes());
		}
	}

	/**
	 * A seal row exists only after setVendaVolume filled this table, which also set
	 * vendaVolumeSelecionadao; limparCampos and adicionarVolume empty the table again.
	 */
	private void removerLacre() {
		if (!objetoLacreSelecionado()) {
			final VendaVolumeLacre objeto = tableModelLacre.getValue(tbLacres.getSelectedRow());
			tableModelLacre.remove(objeto);
			// Removes the seal from the selected volume's list, then reloads the table from that
			// list.
			vendaVolumeSelecionadao.removerLacre(objeto);
			tableModelLacre.fireTableDataChanged();
			tableModelLacre.setData(vendaVolumeSelecionadao.getLacres());
		}
	}
	/**
	 * Loads the selected volume into the fields and makes it the target of seal edits and the next
	 * adicionarVolume.
	 */
	private void setarVolume() {
		if (!objetoSelecionado()) {
			final VendaVolume objeto = tableModel.getValue(tbVolumes.getSelectedRow());
			setVendaVolume(objeto);
		}
	}
}
