/*
 * Renders a DescricaoProdutoEstoque cell as its stock-minimum description, left-aligned in one
 * reused JLabel with focus, selection and row-parity background. When the company configuration in
 * FormPrincipal enables the minimum-stock check and the product's stock is below its minimum, the
 * text turns red, italic and larger, and gains an explanatory tooltip. Null shows a fixed
 * placeholder text.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.DescricaoProdutoEstoque;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DescricaoEstoqueCellRender extends DefaultTableCellRenderer {

	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	Font f = new Font("Segoe UI", Font.PLAIN, 17);
	private static final long serialVersionUID = 1L;

	private javax.swing.JLabel cell = null;

	private javax.swing.JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable xtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if (value != null) {
			Color background = null;

			DescricaoProdutoEstoque valor = (DescricaoProdutoEstoque) value;

			background = selectedColor;
			
			getCell().setText(valor.getDescricaoEstoqueMinimo());

			getCell().setHorizontalAlignment(SwingConstants.LEFT);
			getCell().setOpaque(true);
			// Font and tooltip are reset on each call because a low-stock row changes both, and
			// the label is shared with later rows.
			getCell().setFont(f);
			getCell().setToolTipText(null);
			getCell().setVisible(true);

			if (hasFocus) {
				background = selectedColor;
				this.setBackground(background);
				this.setForeground(isSelected ? Color.white : Color.black);
			} else if (!isSelected) {
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}

			getCell().setBackground(background);
			// Reads the static FormPrincipal.EMPRESA_CONFIGURACAO on every render, so it must be
			// set before the table paints.
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getVerificarEstoqueMinimoProduto()) {
				if (valor.estoqueMenorQueMinimo()) {
					Font font = new Font("Segoe UI", Font.ITALIC, 20);
					getCell().setFont(font);
					// Selected rows still use white text; only unselected ones turn red.
					getCell().setForeground(isSelected ? Color.white : Color.RED);
					getCell().setToolTipText("Produto com estoque menor que o estoque mínimo");
				} else {
					getCell().setForeground(isSelected ? Color.white : Color.black);
				} 
			}else {
				getCell().setForeground(isSelected ? Color.white : Color.black);
			}
			

		} else {
			getCell().setText("SEM DESCRIÇÃO");
			getCell().setBackground((hasFocus || isSelected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(isSelected ? Color.white : Color.black);
		}
		return getCell();
	}

}
