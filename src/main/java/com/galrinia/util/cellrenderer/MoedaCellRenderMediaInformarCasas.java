/*
 * Renders numeric table values in a 14-point font as comma-separated decimals rounded half-even to
 * a place count given at construction. Rows are striped light blue and white. A single shared
 * label is configured and returned for every cell. The null branch reapplies alignment, font,
 * opacity and colours, so a null cell does not inherit the previous cell's look.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderMediaInformarCasas  extends JLabel implements TableCellRenderer  {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.PLAIN,14);
    /**
     * Places after the comma for non-null values; a null cell always shows "0" whatever this count
     * is.
     */
    private int casas;


    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    public MoedaCellRenderMediaInformarCasas(int casas) {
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

            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // Half-even with casas 1 turns 0.25 into "0,2" and 0.35 into "0,4".
            getCell().setText(valor.setScale(casas, RoundingMode.HALF_EVEN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Even rows are light blue and odd rows white.
                bg = (row % 2 == 0 ? alternateColor : whiteColor);
            } else {
                bg = this.selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText(BigDecimal.ZERO.toString());
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);
            // Uses the same colour rule as the numeric branch, written as one expression. The
            // label then requests keyboard focus.
            getCell().setBackground(selected || hasFocus ? this.selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().grabFocus();
        }

        return getCell();
    }

}
