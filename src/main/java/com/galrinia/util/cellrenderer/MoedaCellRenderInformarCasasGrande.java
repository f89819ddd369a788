/*
 * Renders numeric table values in a 17-point font as comma-separated decimals truncated to a place
 * count fixed at construction. Unselected rows are striped light blue and white. One lazily
 * created label serves every cell. Each call fills it from the value's BigDecimal form and picks
 * its background from focus, selection and row parity.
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

public class MoedaCellRenderInformarCasasGrande  extends JLabel implements TableCellRenderer  {

    /**
     * Places kept after the comma. Extra digits are dropped and missing ones are padded, so with
     * casas 2, 3.14159 shows "3,14" and 3 shows "3,00".
     */
    private final int casas;
    private final Color whiteColor = new Color(255, 255, 255);
    private final Color alternateColor = new Color(153, 204, 255);
    private final Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.PLAIN,17);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    public MoedaCellRenderInformarCasasGrande(int casas) {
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
        
            getCell().setText(valor.setScale(casas, RoundingMode.DOWN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Row 0 and the other even rows are light blue, and odd rows are white.
                bg = (row % 2 == 0 ? alternateColor : whiteColor);
            } else {
                bg = this.selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
            // Null clears the text but still applies the same background rule, so empty cells keep
            // the stripe. The foreground and font are left as they were.
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        }

        return getCell();
    }
}
