/*
 * Renders numeric table values as comma-separated decimals truncated to the place count in
 * FormPrincipal's company configuration. Cells sit on a plain white background with no row
 * striping. Each call converts the value's string form to a BigDecimal and writes it into a single
 * shared label that is returned for every cell.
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

public class MoedaCellRenderPDV  extends JLabel implements TableCellRenderer  {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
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

            // A non-numeric string form throws NumberFormatException.
            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // The place count is reread on each call: with 3 places, 1.2 is padded to "1,200" and
            // 1.2349 is truncated to "1,234".
            getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            // Focused or selected cells get the blue background, and all others stay white. Only
            // selection turns the text white, so a focused but unselected cell shows black on
            // blue.
            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                bg = whiteColor;
            } else {
                bg = this.selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // Null shows "0" and keeps whatever colours the shared label already had, then
            // requests focus for the label.
            getCell().setText(BigDecimal.ZERO.toString());
            getCell().grabFocus();
        }

        return getCell();
    }

}
