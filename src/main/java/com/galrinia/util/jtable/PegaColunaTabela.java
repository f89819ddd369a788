/*
 * Returns the view index of the column whose identifier equals columnName, or -1 when
 * getColumnIndex throws because none matches.
 */
package com.galrinia.util.jtable;

import javax.swing.JTable;

public class PegaColunaTabela {
	
	public static int pegar(JTable table, String columnName) {
		int index = -1;
		try {
			index = table.getColumnModel().getColumnIndex(columnName);
		} catch (Exception e) {
		}
		return index;
	}

}
