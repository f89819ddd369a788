/*
 * Table cell renderer that paints unselected rows in two alternating colors and uses one highlight
 * color for selected and focused cells.
 */
package com.galrinia.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MeuRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
    private Color whiteColor = new Color(215, 225, 240);
    private Color alternateColor = new Color(180, 180, 200); //alterna cores
    private Color selectedColor= new Color(61, 128, 223);

    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean selecionado,
        boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(
            table, value, selecionado, hasFocus, row, column);

        // A focused cell always takes selectedColor; its text is white only if the cell is also
        // selected.
        if ( hasFocus )
        {
            Color bg = selectedColor;
            this.setBackground( bg );
            setForeground(( selecionado ) ? Color.white : Color.black );
        }
        else if ( !selecionado )
        {
            // Row 0 gets alternateColor and row 1 gets whiteColor, so even rows take the darker
            // shade.
            Color bg = ( row % 2 == 0 ) ? alternateColor : whiteColor;
            this.setBackground( bg );
            setForeground( Color.black );
        }
        else
        {
            Color bg = selectedColor;
            this.setBackground( bg );
            setForeground( ( selecionado ) ? Color.white : Color.black );
        }
        // One renderer instance paints every cell, which is why each branch sets both the
        // background and the foreground on every call.
        return this;
    }
}
