/*
 * Renders numeric table values in a 12-point font as comma-separated decimals truncated to the
 * place count in FormPrincipal's company settings. Unselected rows alternate light blue and white.
 * Every call fills and returns the same shared label. It parses the value through its string form
 * into a BigDecimal and chooses the background from focus, selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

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

public class MoedaCellRenderPequena  extends JLabel implements TableCellRenderer  {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.PLAIN,12);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    private JLabel getCell() {
        if (null == cell) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        if (null != value) {

            // Accepts any object whose toString is a decimal literal, such as Integer, Double or
            // BigDecimal; anything else throws NumberFormatException.
            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // The configured count must be available before the first non-null cell is drawn. With
            // 0 places, 4.9 becomes "4".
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
                // Rows 0, 2, 4 and so on are light blue, and odd rows are white.
                bg = (row % 2 == 0 ? alternateColor : whiteColor);
            } else {
                bg = this.selectedColor;
            }

            // Selected cells always get white text, and cells that are only focused get black.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // Null shows "0" in the row colours and keeps the previous cell's font.
            getCell().setText(BigDecimal.ZERO.toString());
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().grabFocus();
        }

        return getCell();
    }

}
