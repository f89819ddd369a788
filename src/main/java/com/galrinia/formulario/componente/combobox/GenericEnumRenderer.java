package com.galrinia.formulario.componente.combobox;

import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.galrinia.enumerador.GenericEnum;

/**
 * Shows the items of a combo box of GenericEnum values by their display value.
 */
public class GenericEnumRenderer<E extends GenericEnum> extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object texto = value instanceof GenericEnum ? ((GenericEnum) value).getValue() : value;
        return super.getListCellRendererComponent(list, texto, index, isSelected, cellHasFocus);
    }
}
