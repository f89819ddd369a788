package com.galrinia.util.cellrenderer.botao;

import com.galrinia.formulario.util.PopMessage;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer that draws the same button text and icon in every row; the cell value is ignored.
 */
public class ButtonCellRendererOperacao extends DefaultTableCellRenderer {

    private Color selectedColor = new Color(61, 128, 223);
    private Color alternateColor = new Color(255, 204, 0);
    private ImageIcon icon;
    private String texto;
    /**
     * Create a new ButtonCellRenderer.
     * 
     * @param texto
     */
    public ButtonCellRendererOperacao(String texto) {
        this(null, texto);
    }
    /**
     * Create a new ButtonCellRenderer.
     * <p>
     * If no icon is specified (i.e. is null), a default icon is used.
     * </p>
     * 
     * @param icon 
     * @param texto 
     */
    public ButtonCellRendererOperacao(ImageIcon icon, String texto) {
        if(icon != null)
            this.icon = icon;
        else
            this.icon = new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_xml_24px_1.png"));
        
        this.texto = texto;
        
        // This runs once per renderer instance, at construction, not on every paint.
        PopMessage.build("Importar NF-e", 1, this, true);
    }
    /**
     * Create a button with the text and icon for the cell.
     * 
     * @param table The JTable.
     * @param value The value of the cell to be rendered.
     * @param isSelected is the cell selected.
     * @param hasFocus does the cell have focus.
     * @param row the row of the cell being drawn.
     * @param column The column of the cell being drawn.
     * @return the button component.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column) {
        // A new button is built on each paint, so nothing carries over between cells. The cost is
        // one allocation per painted cell.
        JButton button = new JButton(texto);
        button.setIcon(icon);
        button.setBorder(null);
        button.setFocusPainted(false);
        
        // Even rows are yellow and odd rows white. Here the isSelected argument decides the
        // highlight, unlike the editor, which asks the table.
        Color background = row % 2 == 0 ? alternateColor : Color.white;
        background = isSelected ? selectedColor : background;
        button.setForeground(new Color(56, 56, 56));
        button.setBackground(background);
        
        return button;
    }
}
