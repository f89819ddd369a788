/*
 * Paints the cells of a table of pricing items with a striped background and a text color set by
 * the value in column 15. An exact Boolean.TRUE gives ErpColors.BLACK; any other value, including
 * null and false, gives red. Column 15 can hold either a Boolean or text. If the cast fails, the
 * value's string form is compared with "Sim", so "Sim" counts as true and anything else, such as
 * "Não", as false. BigDecimal and date/time values are formatted the same way as in
 * PrecificacaoProdutoCellRenderer, and that column alone is centered.
 */
package com.galrinia.util.jtable;

import com.galrinia.util.DataUtilERP;
import com.galrinia.util.ErpColors;
import com.galrinia.util.FormatterUtil;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PrecificacaoProdutoCellRendererItem extends DefaultTableCellRenderer {

    private final Color alternateColor = new Color(255,204,0);
    private final Color selectedColor = new Color(61,128,223);
    private final Color whiteColor = new Color(255,255,255);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        Color foreground = null;
        Color background = null;
        
        ImageIcon icon = null;
        
        // 15 is a view column index, so moving columns changes which one is centered and checked.
        if(column == 15) {
        	this.setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			this.setHorizontalAlignment(SwingConstants.LEFT);
		}
		
        Boolean diferentePrecoCousto = false;
        
        // A Boolean or null value casts directly; a String makes the cast throw, and the catch
        // reads it as text instead.
        try {
		Object object = table.getValueAt(row, 15);
		diferentePrecoCousto = (Boolean) object;
		
        } catch (Exception e) {
        	 String valor =  String.valueOf(table.getValueAt(row, 15));
        	 diferentePrecoCousto = "Sim".equals(valor);        	 
		}
        
        // Focused or selected cells get selectedColor; other rows alternate, for example row 2
        // gets alternateColor and row 7 white.
        if(hasFocus) {
        	background = selectedColor;
	    } else {
	    	if(!isSelected) {
	    		background = (row % 2 == 0 ? alternateColor : whiteColor);
	    	} else {
		    	background = selectedColor;
			}
		}
        
        foreground = verificaSeTaPrecificado(diferentePrecoCousto, foreground);
        
        if(value instanceof BigDecimal) {
			value = FormatterUtil.currency((BigDecimal) value);
		} else if(value instanceof LocalDate) {
			value = DataUtilERP.asLocalDate(((LocalDate) value));
		} else if(value instanceof LocalDateTime) {
			value = DataUtilERP.asLocalDateTime(((LocalDateTime) value));
		} else if(value instanceof LocalTime) {
			value = DataUtilERP.asLocalTime(((LocalTime) value));
		}
        
		// As in PrecificacaoProdutoCellRenderer, the colors set here act as the unselected colors
		// that the super call applies, and selected cells use the table's selection colors.
		this.setValue(value);
		this.setIcon(icon);
		this.setForeground(foreground);
		this.setBackground(background);
		
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
    
    /**
     * Only Boolean.TRUE gives black, so null is painted red here, unlike the null case in
     * PrecificacaoProdutoCellRenderer.
     */
    private Color verificaSeTaPrecificado(Boolean diferentePrecoCousto, Color foreground) {
        if(Boolean.TRUE.equals(diferentePrecoCousto)) {
            foreground = ErpColors.BLACK;
        }else {
            foreground = Color.RED;
        }
        return foreground;
    }
    
    /**
     * Returns -2 when no column has the given identifier, because the exception from
     * getColumnIndex is swallowed.
     */
    private int getColumn(JTable table, String name) {
        int index = -2;
        try {
            index =  table.getColumnModel().getColumnIndex(name);
        } catch (Exception e) {
        }
        return index;
    }

}
