/*
 * Draws a receivable account status cell as a centered icon on one shared JLabel.
 * getTableCellRendererComponent compares the value's text with five EEstadoConta constants, sets
 * the matching image, applies base styling and then picks colors from focus, selection and row
 * parity. Null values get their text and icon cleared and the row colors applied. Because the
 * label is shared, an unmatched non-null status keeps the previous cell's icon.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer utilizado para colocar uma imagem nas linhas dentro da tabela de
 * contas a receber.
 *
 *
 */
public class IconeContaReceberCellRender extends JLabel implements TableCellRenderer {

    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;

    private JLabel cell = null;

    public IconeContaReceberCellRender() {
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        // The status checks below are independent ifs rather than an else-if chain, so every
        // comparison runs, and the last matching branch sets the icon.
        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer de status da conta
            if (value.toString().equals(EEstadoConta.VENCIDA.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
            }
            if (value.toString().equals(EEstadoConta.PENDENTE.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
            }
            if (value.toString().equals(EEstadoConta.QUITADA.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
            }
            if (value.toString().equals(EEstadoConta.CANCELADA.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clRejEntrada.gif")));
            }
            // Text that matches none of the five constants leaves the icon that the shared label
            // got from the last cell it drew.
            if (value.toString().equals(EEstadoConta.QUITADA_PARCIAL.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPagoParcial.gif")));
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // Provisional background, since bg still holds selectedColor; the color chosen below
            // is what is actually shown.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // These calls style the renderer object itself rather than the returned cell
                // label.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Stripe by view row: even rows such as 0 get alternateColor, and odd rows such as
                // 1 get whiteColor.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // For null, the text and icon are cleared and the colors reset before the shared label is returned.
            getCell().setText("");
            getCell().setIcon(null);
            // The same rule in one expression: focus or selection gives selectedColor, otherwise
            // parity, so unselected row 7 gets whiteColor.
            getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);

        }
        return getCell();
    }
}
