/*
 * Renders a cell holding a Venda or null as a centred 12-point label: "VENDA : " plus the sale id,
 * or "AVULSA" when null. A single JLabel, created on first use, is returned for every cell, so
 * each call rewrites its text, font, alignment, opacity and colours. The background ends as
 * selectedColor for a focused or selected cell and otherwise alternates between alternateColor and
 * white by row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.Venda;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ContaReceberVendaCellRenderer extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI",Font.PLAIN, 12);
    
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every cell this renderer paints; properties not set on a call keep their previous
     * values.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }
/**
 * Coloca na celula a venda vinculada, ou AVULSA quando nao houver venda.
*/
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean selected, boolean hasFocus, int row,
            int column) {
        Optional<Object> valorOpcional = Optional.ofNullable(value);
        if(valorOpcional.isPresent()){
            // The cast throws ClassCastException if the column holds anything other than a Venda
            // or null.
            Venda venda = (Venda) value;
            getCell().setText("VENDA : " + venda.getId());
        }else{
            getCell().setText("AVULSA");
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }

        Color bg = selectedColor;

        getCell().setHorizontalAlignment(SwingConstants.CENTER);
        getCell().setOpaque(true);
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);

        getCell().setFont(f);
        
        if (hasFocus) {
            bg = selectedColor;
            this.setBackground(bg);
            this.setForeground(selected ? Color.white : Color.black);
        } else if(!selected) {
            // Row 2 gives 2 % 2 == 0, so alternateColor; row 3 gives whiteColor.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        return (getCell());
    }
}
