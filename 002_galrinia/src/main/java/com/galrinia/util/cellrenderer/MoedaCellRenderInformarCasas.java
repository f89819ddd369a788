/*
 * Renders numeric table values as comma-separated decimals rounded half-down to a place count
 * given at construction. Each call converts the value's string form to a BigDecimal, writes the
 * text into one lazily created label that every cell shares, and colours it by focus, selection
 * and row parity. Because that label is reused, a null value clears only its text.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderInformarCasas  extends JLabel implements TableCellRenderer  {

    private final int casas;

    private final Color whiteColor = new Color(255, 255, 255);
    private final Color alternateColor = new Color(255, 204, 0);
    private final Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.PLAIN,12);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    private final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    public MoedaCellRenderInformarCasas(int casas) {
        this.casas = casas;
    }
        
    private JLabel getCell() {
        if (null == cell) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        if (null != value) {

            // A value whose string form is not a decimal number throws NumberFormatException here.
            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // HALF_DOWN with casas 2 turns 2.345 into "2,34" and 2.346 into "2,35", and pads 5 to
            // "5,00".
            getCell().setText(valor.setScale(casas, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Rows 0, 2, 4 and so on get the orange-yellow colour, and odd rows are white.
                bg = (row % 2 == 0 ? alternateColor : whiteColor);
            } else {
                bg = this.selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
        }

        return getCell();
    }
    
}
