/*
 * Draws each list entry as a striped label: even rows are yellow and odd rows white. A selected
 * row is blue with white text. One JLabel instance is reconfigured and returned for every cell, so
 * each call must set every visual property again.
 */
package com.galrinia.formulario.componente.list;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public final class ListStripedCellRenderer extends JLabel implements ListCellRenderer {
    private final Color alternateColor = new Color(255, 204, 0);    //1 Cor de fundo diferente
    private final Color whiteColor = new Color(255, 255, 255); //2 Cor de fundo diferente
    private final Color selectedColor = new Color(61, 128, 223);    //3 Cor de fundo na seleção

    public ListStripedCellRenderer() {
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
    }

    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                                                  final boolean isSelected, final boolean cellHasFocus) {
        Color foreground = Color.BLACK;
        Color background;

        // Rows 0, 2, 4 get the yellow alternateColor; row 3, for example, gives 3 % 2 = 1 and
        // turns white.
        if (index % 2 == 0) {
            background = alternateColor;
        } else {
            background = whiteColor;
        }

        // Both the list's own selection and the isSelected flag must be true before the selection
        // colours replace the stripe.
        if (list.isSelectedIndex(index) && isSelected) {
            foreground = Color.WHITE;
            background = selectedColor;
        }

        // The list must hold Strings; any other value type fails this cast, while a null value
        // passes and leaves the label empty.
        setToolTipText((String) value);
        setText((String) value);
        setFont(list.getFont());
        setForeground(foreground);
        setBackground(background);

        // Returning the shared label means the list stamps its current state onto each cell in
        // turn.
        return this;
    }
}
