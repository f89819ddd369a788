/*
 * Shows a money cell in a 15-point letter: the value's text is read as a BigDecimal and formatted
 * by CampoUtil before the base class draws it.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Component;
import java.math.BigDecimal;
import javax.swing.JTable;
import com.galrinia.util.CampoUtil;

/**
 * Money cell in the medium letter, written with the currency symbol, "R$ 1.234,56".
 */
public class MoedaComSimboloCellRenderMedia extends CellRendererLetra {

    public MoedaComSimboloCellRenderMedia() {
        super(15);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // Null shows as zero, while text that is not a number makes the BigDecimal constructor
        // throw.
        BigDecimal valor = value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
        return super.getTableCellRendererComponent(table, CampoUtil.converteBigDecimal2StringMoedaReal(valor), selected, hasFocus, row, column);
    }
}
