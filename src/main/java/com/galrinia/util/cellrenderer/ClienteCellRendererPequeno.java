/*
 * Renders a client cell as a centred 12-point label holding the value's toString, or "SEM CLIENTE
 * INFORMADO" when the value is null. It reuses one lazily built JLabel across all cells, resetting
 * its text, font, alignment, opacity and colours on each call. Background is selectedColor when
 * the cell is focused or selected; otherwise even rows get alternateColor and odd rows white.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ClienteCellRendererPequeno extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI",Font.PLAIN,12);
    
    private static final long serialVersionUID = 1L;

    /**
     * The one label returned for every cell; whatever a call leaves on it persists into the next
     * call.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }
/**
 * Coloca na celula o cliente, ou um aviso quando nao houver cliente.
*/
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean selected, boolean hasFocus, int row,
            int column) {
        Optional<Object> valorOpcional = Optional.ofNullable(value);
        if(valorOpcional.isPresent()){
        // No type check: any non-null value is shown through toString.
        getCell().setText(value.toString());
        }else{
            getCell().setText("SEM CLIENTE INFORMADO");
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
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        getCell().setBackground(bg);
        // Text colour depends on the selected flag alone: white when selected, black otherwise,
        // even for a focused but unselected cell.
        getCell().setForeground(selected ? Color.white : Color.black);
        return (getCell());
    }
}
