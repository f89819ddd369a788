/*
 * Shows an undecorated dialog that lists the price tables of one product, one row per table with
 * its name and price, through a Towel ObjectTableModel. Callers get the dialog from getInstancia
 * and fill it with setarDados. Nothing is read back from the table. Escape, Enter, a
 * window-closing event and Enter on the table each clear the static instance and dispose the
 * dialog, so the next getInstancia creates a new one.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoProdutoTabelaDePreco;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormVendaProdutoTabelasDePreco extends javax.swing.JDialog {

	private JDialog janela;
	private static FormVendaProdutoTabelasDePreco formVendaProdutoTabelasDePreco;

	/**
	 * Resolves the column paths below against ProdutoProdutoTabelaDePreco objects.
	 */
	AnnotationResolver resolverProdutoTabelaDePreco = new AnnotationResolver(ProdutoProdutoTabelaDePreco.class);
	/**
	 * Column 0 reads the nested tabela.nome under the header "Tabela", and column 1 reads preco
	 * under "Preço R$". The widths set in the constructor follow this order.
	 */
	final ObjectTableModel<ProdutoProdutoTabelaDePreco> tableModelProdutoTabelaDePreco = new ObjectTableModel<ProdutoProdutoTabelaDePreco>(
			resolverProdutoTabelaDePreco, "tabela.nome:Tabela,preco:Preço R$");

	public FormVendaProdutoTabelasDePreco() {
		initComponents();

		TableCellRenderer renderer = new MyCellRendererLetraGrande();
		TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

		// Renderers are chosen by the class the model reports for each column, so BigDecimal
		// columns get the currency renderer and the rest get the large-font renderer.
		tbTabelaDePreco.setRowHeight(20);
		tbTabelaDePreco.setDefaultRenderer(Long.class, renderer);
		tbTabelaDePreco.setDefaultRenderer(Object.class, renderer);
		tbTabelaDePreco.setDefaultRenderer(BigDecimal.class, moedaRenderer);
		// Replaces the empty placeholder model from initComponents. The table rebuilds its columns
		// from this model, so this must come before the getColumn calls below.
		tbTabelaDePreco.setModel(tableModelProdutoTabelaDePreco);

		tbTabelaDePreco.getColumnModel().getColumn(0).setPreferredWidth(300);
		tbTabelaDePreco.getColumnModel().getColumn(1).setPreferredWidth(150);

		setIconImage(new IconeSistema().iconeDoSistema());

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				janela = null;
				formVendaProdutoTabelasDePreco = null;
				dispose();
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// The window-closing route resets the singleton in the same way as the key actions.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				janela = null;
				formVendaProdutoTabelasDePreco = null;
				dispose();
			}
		});

		// Enter is bound for the whole window, so pressing it anywhere in the dialog closes it.
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		Action enterAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				janela = null;
				formVendaProdutoTabelasDePreco = null;
				dispose();
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
		getRootPane().getActionMap().put("VK_ENTER", enterAction);

	}

	/**
	 * Creates the dialog lazily and returns it until a close path clears the static slot.
	 */
	public static FormVendaProdutoTabelasDePreco getInstancia() {
		if (formVendaProdutoTabelasDePreco == null) {
			formVendaProdutoTabelasDePreco = new FormVendaProdutoTabelasDePreco();
		}
		return formVendaProdutoTabelasDePreco;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jInternalFrame1 = new javax.swing.JInternalFrame();
		jPanel32 = new javax.swing.JPanel();
		jScrollPane15 = new javax.swing.JScrollPane();
		tbTabelaDePreco = new javax.swing.JTable();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("OBSERVAÇÃO DA VENDA");
		setUndecorated(true);
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jInternalFrame1.setTitle("Tabelas de Preço");
		jInternalFrame1.setVisible(true);

		jPanel32.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jPanel32.setLayout(new java.awt.BorderLayout());

		jScrollPane15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// An empty placeholder model with no rows or columns; the constructor replaces it.
		tbTabelaDePreco.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		tbTabelaDePreco.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				tbTabelaDePrecoMouseClicked(evt);
			}
		});
		tbTabelaDePreco.addKeyListener(new KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tbTabelaDePrecoKeyPressed(evt);
			}
		});
		jScrollPane15.setViewportView(tbTabelaDePreco);

		jPanel32.add(jScrollPane15, java.awt.BorderLayout.CENTER);

		jInternalFrame1.getContentPane().add(jPanel32, java.awt.BorderLayout.CENTER);

		// The internal frame fills a fixed 616x274 area, and pack then sizes the dialog around it.
		getContentPane().add(jInternalFrame1,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 616, 274));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void tbTabelaDePrecoMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tbTabelaDePrecoMouseClicked

	}// GEN-LAST:event_tbTabelaDePrecoMouseClicked

	/**
	 * Enter pressed on the table also closes the dialog and clears the singleton.
	 */
	private void tbTabelaDePrecoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_tbTabelaDePrecoKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			janela = null;
			formVendaProdutoTabelasDePreco = null;
			dispose();

		}
	}// GEN-LAST:event_tbTabelaDePrecoKeyPressed

	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JPanel jPanel32;
	private javax.swing.JScrollPane jScrollPane15;
	private javax.swing.JTable tbTabelaDePreco;

	/**
	 * Replaces the table rows with the product's price-table list; produto must not be null.
	 */
	public void setarDados(Produto produto){
		tableModelProdutoTabelaDePreco.setData(produto.getTabelaPrecos());		
	}
	
}
