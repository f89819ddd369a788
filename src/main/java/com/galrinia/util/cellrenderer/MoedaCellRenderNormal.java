/*
 * Renders numeric table values in a 14-point font as comma-separated decimals truncated to the
 * place count from FormPrincipal's company configuration. Rows are striped light blue and white.
 * The value's string form is parsed into a BigDecimal, written into one lazily created label
 * shared by all cells, and coloured by focus, selection and row parity. The configuration is read
 * again on every call.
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

public class MoedaCellRenderNormal  extends JLabel implements TableCellRenderer  {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    
    Font f =new Font("Segoe UI",Font.PLAIN,14);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    /**
     * The first call creates the label, and every later call returns that same instance. Any
     * property the current call does not set keeps its previous value.
     */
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
        
            // With 2 places, 10.129 gives "10,12"; truncation never rounds up.
            getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            // This branch also colours the renderer object itself. The returned label gets its
            // colours from the two calls after the if.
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
            // Only the text and colors change here. The font remains from the last numeric cell drawn.
            getCell().setText(BigDecimal.ZERO.toString());
            getCell().setBackground(hasFocus || selected ? this.selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().grabFocus();
        }

        return getCell();
    }

}
