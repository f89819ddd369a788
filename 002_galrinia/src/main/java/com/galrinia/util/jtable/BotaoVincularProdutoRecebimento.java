/*
 * Shows a magnifier button in one column of a table of receiving items, and links the clicked
 * row's item to a product when the button is pressed. The constructor installs one instance as
 * both the renderer and the editor of that column. Starting an edit records the row in linha, and
 * actionPerformed later reads the RecebimentoProdutoItem at that row from the table's
 * ObjectTableModel. For fiscal receipts it searches for a product by the item's barcode. A match
 * links the item and registers the supplier-code link; no match offers to open the product form
 * pre-filled from the item.
 */
package com.galrinia.util.jtable;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.helpers.estoque.RegistrarEntradaProdutoCodigoFornecedor;
import com.galrinia.helpers.estoque.VerificaExistenciaProdutoVinculado;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Also serves as the button's ActionListener, so one object holds the edit state and reacts to the
 * click.
 */
public class BotaoVincularProdutoRecebimento extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

	private JTable table;
	private JButton renderButton;
	private JButton editButton;
	private String text;
	/**
	 * Row of the last cell handed to the editor; actionPerformed reads it to find the item, so it
	 * must be set before the button fires.
	 */
	private int linha = 0;
	private int coluna = 0;	
	
	//CORES
	private Color alternateColor =  new Color(255,204,0);
	
	public BotaoVincularProdutoRecebimento() {
		
	}
	
	/**
	 * The table's model must be an ObjectTableModel<RecebimentoProdutoItem>, because
	 * actionPerformed casts it to that type.
	 */
	public BotaoVincularProdutoRecebimento(JTable table, int column) {
		super();
		this.table = table;
		renderButton = new JButton();
		renderButton = new JButton();
		renderButton.setBorder(null);
		renderButton.setFocusPainted(false);
		renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png")));
		editButton = new JButton();
		editButton.setBorder(null);
		// Only editButton has a listener, so clicks reach actionPerformed only while the cell is
		// in edit mode; renderButton is used for painting only.
		editButton.addActionListener(this);
		editButton.setFocusPainted(false);
		renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png")));		
		TableColumnModel columnModel = table.getColumnModel();
		// Registering the same instance as renderer and editor lets a click on the painted button
		// start an edit, which swaps in editButton.
		columnModel.getColumn(column).setCellRenderer(this);
		columnModel.getColumn(column).setCellEditor(this);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		Color foreground = null;
		Color background = null;
		
		Color selectedColor = new Color(61,128,223);

		// These state-based colors are overwritten further down by the stripe and selection
		// colors, so the final look depends only on row parity and selection.
		if (hasFocus) {
			renderButton.setForeground(table.getForeground());
			renderButton.setBackground(UIManager.getColor("Button.background"));
		} else if (isSelected) {
			renderButton.setForeground(table.getSelectionForeground());
			renderButton.setBackground(table.getSelectionBackground());
		} else {
			renderButton.setForeground(table.getForeground());
			renderButton.setBackground(UIManager.getColor("Button.background"));
		}

		// Even rows (0, 2, 4…) get alternateColor and odd rows white; for example row 3 is white.
		if (row % 2 == 0) {
			foreground = new Color(56,56,56);
			background = alternateColor;
		} else {
			foreground = new Color(56,56,56);
			background = Color.white;
		}
		
		// Selection is read from the table for this row rather than from isSelected, and it
		// overrides the stripe color.
		if (table.isRowSelected(row)) {
			background = selectedColor;
		}
		
		renderButton.setForeground(foreground);
		renderButton.setBackground(background);
		renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png")));
		return renderButton;
		
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		
		// Keeps the cell's value as a string so getCellEditorValue hands it back unchanged; a null
		// value becomes "".
		text = (value == null) ? "" : value.toString();
		
		Color foreground = null;
		Color background = null;
		
		// Remembers the edited cell for actionPerformed, which runs after this call.
		linha = row;
		coluna = column;
		
		if (row % 2 == 0) {
			foreground = new Color(56,56,56);
			background = alternateColor;
		} else {
			foreground = new Color(56,56,56);
			background = Color.white;
		}

		editButton.setForeground(foreground);
		editButton.setBackground(background);
		editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png")));
		return editButton;
	}

	@Override
	public Object getCellEditorValue() {
		return text;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Ends the edit before any dialog opens; JTable then writes getCellEditorValue back into
		// the cell and removes editButton.
		fireEditingStopped();
		
		if(linha>-1) {

			ObjectTableModel<RecebimentoProdutoItem> tableModel = (ObjectTableModel<RecebimentoProdutoItem>) table.getModel();
			RecebimentoProdutoItem objeto = tableModel.getValue(linha);

			if(objeto != null) {
					
				if(objeto.getRecebimentoProduto().getRecebimentoFiscal() == true) {

					VerificaExistenciaProdutoVinculado verificaExistenciaProdutoVinculado = new VerificaExistenciaProdutoVinculado();
					
						// When registrarVinculo returns false and the item already has a product,
						// the user is told and nothing else happens; if it has no product, the
						// barcode search still runs.
						if(verificaExistenciaProdutoVinculado.registrarVinculo(objeto.getRecebimentoProduto().getFornecedor(), objeto) == false) {
							if(objeto.getProduto() != null) {
								MensagemUtil.mensagemGrande("O item já está vinculado a outro produto<br/>"
								+ "Para realizar essa troca de vínculo, é necessário remover o item que está vinculado a ele.");
								return;
							}
						}						

						ProdutoRepository repository = new ProdutoRepository();
						// Searches by the item's barcode (getCean); a null result leads to the
						// registration offer below.
						Produto p = repository.buscarCodidoBarrasIdSilencioso(objeto.getCean());

						if(p != null) {
								
								// Links the product first so the supplier-code registration below
								// works on the updated item; fireTableDataChanged then repaints
								// every row.
								objeto.vincular(p);
								
								//registra o vínculo entre o código do fornecedor e o produto localizado
								RegistrarEntradaProdutoCodigoFornecedor registraEntradaCodigoFornecedor  = new RegistrarEntradaProdutoCodigoFornecedor();
								registraEntradaCodigoFornecedor.registrarVinculo(objeto.getRecebimentoProduto().getFornecedor(), objeto);

								tableModel.fireTableDataChanged();
								NotifyManager.sucesso("Código "+objeto.getCean()+" localizado<br/>"+objeto.getDescricao());

						}else{
							
							// Reports the failure both as a notification and as a modal message
							// before asking whether to register the item.
							NotifyManager.aviso("Nenhum produto encontrado com o código "+objeto.getCean());							
							MensagemUtil.mensagemGrande("Nenhum produto encontrado com o código "+objeto.getCean());
							if(MensagemUtil.confirmacao("Deseja cadastrar esse item  ?")) {
								
								System.out.println("Estruturando novo cadastro...");
								// Fills the shared product form from the item before showing it,
								// then calls verificarProdutoAposCadastrado once chamar returns.
								JDialog janela = FormCadastroProduto.getInstancia();
								FormCadastroProduto.getInstancia().criarCloneEntradaXML(objeto);
								ChamarDialog.chamar(janela, true);
								FormRecebimentoProdutoItens.getInstancia().verificarProdutoAposCadastrado();
							}							
						}
				}

			} else {
				// Shown when the model has no item at the recorded row.
				MensagemUtil.mensagemGrande("Item nulo ou vazio");
			}
		}
		
	}


	
}
