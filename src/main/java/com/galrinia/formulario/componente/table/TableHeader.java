/*
 * A JLabel styled as a table column header: bold Segoe UI text over a thin blue bottom rule,
 * padded inside.
 */
package com.galrinia.formulario.componente.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class TableHeader extends JLabel {

    public TableHeader(String text) {
        super(text);
        super.setOpaque(false);
        super.setBackground(new Color(250, 252, 252));
        super.setFont(new Font("Segoe UI", Font.BOLD, 16));
        super.setForeground(new Color(63, 70, 70));
        MatteBorder mattborder = BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(43, 131, 201));
        Border border = BorderFactory.createEmptyBorder(10, 5, 10, 5);
        // The matte border is the outer one, so the 1 px bottom line sits outside the 10/5 px
        // inner padding.
        super.setBorder(BorderFactory.createCompoundBorder(mattborder, border));

    }

    public TableHeader(String text, int tamanhoFonte) {
        this(text);
        // Replaces only the size; the font stays bold Segoe UI, and the colours and borders come
        // from the other constructor.
        super.setFont(new Font("Segoe UI", Font.BOLD, tamanhoFonte));
    }
}
