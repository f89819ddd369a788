/*
 * Renders numeric table values as comma-separated decimals truncated to FormPrincipal's configured
 * place count. The background is light yellow unless the cell has focus or is selected. The value
 * is parsed from its string form into a BigDecimal and written into one shared label, which is
 * returned for every cell and keeps any property a call leaves untouched.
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

public class MoedaFundoAmareloCellRender  extends JLabel implements TableCellRenderer  {

    /**
     * Light yellow fill used for every unfocused, unselected cell, whatever its row.
     */
    private Color amarelo = new Color(255, 255, 204);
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

            BigDecimal valor = new BigDecimal(value.toString());
            Color bg = this.selectedColor;
        
            // Truncation goes toward zero: with 2 places, 7.999 gives "7,99".
            getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ","));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setVisible(true);

            // A focused cell is blue, and its text stays black unless the row is also selected.
            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                bg = amarelo;
            } else {
                bg = this.selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // Null clears the text only; the background and colours remain from the cell rendered
            // before it.
            getCell().setText("");
        }

        return getCell();
    }

}
