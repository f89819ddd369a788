/*
 * Paints the cells of a pricing table with a striped background and a text color taken from the
 * row's Boolean in the "#" column: true gives ErpColors.BLACK, false gives red, and null leaves
 * the default color. Finds the "#" column by name on every call and centers only that column.
 * Formats BigDecimal values as currency and LocalDate, LocalDateTime and LocalTime values through
 * DataUtilERP before the text is set.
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

public class PrecificacaoProdutoCellRenderer extends DefaultTableCellRenderer {

	private final Color alternateColor = new Color(255,204,0);
	private final Color selectedColor = new Color(61,128,223);
	private final Color whiteColor = new Color(255,255,255);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Color foreground = null;
		Color background = null;

		ImageIcon icon = null;

		// getColumn returns -2 when no "#" column exists; no real column has that index, so every
		// cell is then left aligned.
		if(column == getColumn(table ,"#")) {
			this.setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			this.setHorizontalAlignment(SwingConstants.LEFT);
		}

		Boolean precificado = false;

		// The table needs a "#" column holding Boolean or null values; any other type fails the
		// cast.
		if(table.getValueAt(row, getColumn(table ,"#")) != null) {
			precificado = (Boolean) table.getValueAt(row, getColumn(table ,"#"));
		}

		// Focused or selected cells get selectedColor; other cells alternate, for example row 4
		// gets alternateColor and row 5 white.
		if(hasFocus) {
			background = selectedColor;
		} else {
			if(!isSelected) {
				background = (row % 2 == 0 ? alternateColor : whiteColor);
			} else {
				background = selectedColor;
			}
		}

		// foreground starts as null, so a null precificado passes null on to setForeground.
		foreground = verificaSeTaPrecificado(precificado, foreground);
		
		// The value is converted before setValue and before the super call, so the cell shows the
		// formatted text.
		if(value instanceof BigDecimal) {
			value = FormatterUtil.currency((BigDecimal) value);
		} else if(value instanceof LocalDate) {
			value = DataUtilERP.asLocalDate(((LocalDate) value));
		} else if(value instanceof LocalDateTime) {
			value = DataUtilERP.asLocalDateTime(((LocalDateTime) value));
		} else if(value instanceof LocalTime) {
			value = DataUtilERP.asLocalTime(((LocalTime) value));
		}

		// Setando os atributos

		this.setValue(value);
		// Setting a null icon clears any icon from a previous cell, because one renderer instance
		// paints every cell.
		this.setIcon(icon);
		this.setForeground(foreground);
		this.setBackground(background);

		// DefaultTableCellRenderer stores the colors passed to setForeground and setBackground as
		// its unselected colors and applies them in this call. For selected cells it uses the
		// table's selection colors instead, and it calls setValue again with the formatted value.
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	}

	/**
	 * Returns the foreground it was given when precificado is null; otherwise black for true and
	 * red for false.
	 */
	private Color verificaSeTaPrecificado(Boolean precificado, Color foreground) {
		if(precificado != null) {
			if(precificado == true) {
				foreground = ErpColors.BLACK;
			} else {
				foreground = Color.RED;
			}
		}
		return foreground;
	}
	
	/**
	 * getColumnIndex throws when no column has that identifier; the exception is swallowed and -2
	 * is returned.
	 */
	private int getColumn(JTable table, String name) {
		int index = -2;
		try {
			index =	table.getColumnModel().getColumnIndex(name);
		} catch (Exception e) {
		}
		return index;
	}

}
