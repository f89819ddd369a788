/*
 * Renders numeric table values in a bold 24-point font as comma-separated decimals rounded
 * half-even to a place count set at construction. Unselected rows are striped light blue and
 * white. Each call parses the value's string form into a BigDecimal, formats it into one shared
 * label and colours that label by focus, selection and row parity before returning it.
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

public class MoedaCellRenderInformarCasasSuperGrande  extends JLabel implements TableCellRenderer  {

    /**
     * Places shown after the comma; the value is padded with zeros when it has fewer.
     */
    private int casas;

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.BOLD,24);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    
    public MoedaCellRenderInformarCasasSuperGrande(int casas) {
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

            // Throws NumberFormatException if the string form is not a decimal number.
            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // HALF_EVEN sends ties to the even digit: with casas 2, 2.345 gives "2,34" and 2.355
            // gives "2,36".
            getCell().setText(valor.setScale(casas, RoundingMode.HALF_EVEN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            // Focused or selected cells are blue, and only selection turns the text white.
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
            // Null clears the text and takes the row background.
            getCell().setText("");
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        }

        return getCell();
    }
}
