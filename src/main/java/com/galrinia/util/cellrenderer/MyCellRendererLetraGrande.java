/*
 * Shows each cell as centred, large text on one reused JLabel, with the shared alternating row
 * colours. The value becomes text through String.valueOf, and the text null in any letter case
 * becomes empty. The length of the text then decides the layout: more than 100 characters gives
 * smaller HTML-wrapped text, and anything shorter gives plain 16 point text. A null value takes a
 * separate path that still sets the font and colours.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MyCellRendererLetraGrande extends JLabel implements TableCellRenderer {

    private final Color whiteColor = new Color(0xFF, 0xFF, 0xFF);
    private final Color alternateColor = new Color(0xFF, 0xCC, 0x00);//Alterna linhas na cor Amarelo Claro
    private final Color selectedColor = new Color(0x3d, 0x80, 0xdf);//Linha Selecionada 
    private static final long serialVersionUID = 1L;
    /**
     * Created lazily by getCell and reused for every cell, so each call sets text, font and
     * colours again.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (this.cell == null) {
            this.cell = new JLabel();
        }
        return this.cell;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean selected,
        final boolean hasFocus, final int row, final int column) {
        if (value != null) {
            Color bg = this.selectedColor;
            String texto = String.valueOf(value);
            // This catches any value whose text reads null in any case, for example a stored
            // string NULL, and shows it as empty.
            if(texto.equalsIgnoreCase("null")){
                texto="";
            }
            Font f = null;
            // Textos longos usam fonte menor e quebra de linha via HTML
            if(texto.length()>100){
                // Example: a 120 character text is shown here at 14 point inside html tags, while
                // a text of exactly 100 characters stays plain at 16 point.
                f =  new Font("Segoe UI",0, 14);
                this.getCell().setText("<html>"+String.valueOf(texto)+"</html>");
            }else{
                f =  new Font("Segoe UI",0, 16);
                this.getCell().setText(String.valueOf(texto));
            } 
            this.getCell().setHorizontalAlignment(SwingConstants.CENTER);
            this.getCell().setOpaque(true);
            this.getCell().setFont(f);
            this.getCell().setVisible(true);
            if (hasFocus) {
                bg = this.selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else {
                if (!selected) {
                    // Unselected, unfocused cells: even view rows get alternateColor and odd rows
                    // get white.
                    bg = (row % 2 == 0) ? this.alternateColor : this.whiteColor;
                } else {
                    bg = this.selectedColor;
                }
            }
            // The final colour is selectedColor when the cell is focused or selected, and
            // otherwise the parity colour.
            this.getCell().setBackground(bg);
            this.getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // For a null value the text is cleared and the font and colours are set as for an
            // empty cell, so nothing from the previous cell stays.
            this.getCell().setText("");
            this.getCell().setOpaque(true);
            this.getCell().setFont(new Font("Segoe UI",0, 16));
            this.getCell().setBackground((selected || hasFocus) ? this.selectedColor
                : ((row % 2 == 0) ? this.alternateColor : this.whiteColor));
            this.getCell().setForeground(selected ? Color.white : Color.black);
        }
        // Both branches return the same shared label.
        return this.getCell();
    }
}
