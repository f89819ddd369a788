/*
 * Renders numeric table values as comma-separated decimals truncated to a place count. That count
 * is read from FormPrincipal's company configuration on every call. The text uses a 14-point font,
 * and rows alternate orange-yellow and white. One shared label is filled and returned for each
 * cell, so any property a call does not reset carries over from the previous one.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderMedia  extends JLabel implements TableCellRenderer  {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.PLAIN,14);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    private JLabel getCell() {
        if (null == cell) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        if (null != value) {

            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // DOWN truncates toward zero: with 2 places, 2.349 gives "2,34" and -2.349 gives
            // "-2,34". The configuration must be loaded before any non-null cell is drawn.
            getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                bg = (row % 2 == 0 ? alternateColor : whiteColor);
            } else {
                bg = this.selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // A null value shows "0" with no comma or padding and keeps the previous cell's
            // colours and font. It then requests keyboard focus for the shared label.
            getCell().setText(BigDecimal.ZERO.toString());
            getCell().grabFocus();
        }

        return getCell();
    }

}
