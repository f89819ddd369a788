/*
 * A JTable whose text editors start with all their text selected, with a blue selection color and
 * a one-pixel blue border. After each successful edit start, editCellAt passes its triggering
 * event to selectAll. When isSelectAll is false, only edits started without an event still select.
 * In the isNotEditCells mode it refuses edits in the "Código", "Quantidade" and "Valor Unitário"
 * columns. Edits triggered by the F1–F12 keys return false without selecting text.
 */
package com.galrinia.util.jtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class TableSelectAllOnEditing extends JTable {

	/**
	 * Gates selection for key, action and mouse triggers; setSelectAllForEdit changes it for later
	 * edits.
	 */
	boolean isSelectAll = true;
	
	/**
	 * When true, the three named columns must all exist, because getColumnIndex throws for a
	 * missing identifier.
	 */
	boolean isNotEditCells = false;

	public TableSelectAllOnEditing() {
	}

	public TableSelectAllOnEditing(boolean isNotEditCells) {
		this.isNotEditCells = isNotEditCells;
	}

	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		if(isNotEditCells) {
			// getColumnIndex gives view indexes, which match the view-based column that JTable
			// passes in.
			if(column == getColumnModel().getColumnIndex("Código") || 
			   column == getColumnModel().getColumnIndex("Quantidade") || 
			   column == getColumnModel().getColumnIndex("Valor Unitário")) {
				return false;
			}
		}
		// The editor must be started first so getEditorComponent has a component to select in; its
		// result is what gets returned.
		boolean result = super.editCellAt(row, column, e);
		if(e instanceof KeyEvent) {
			int code = ((KeyEvent) e).getKeyCode();
			// These are the KeyEvent virtual key codes 112–123 of VK_F1 to VK_F12;
			// super.editCellAt has already run when false is returned here.
			int F1 =112, F2 = 113, F3 = 114, F4 = 115, F5 = 116;
			int F6 =117, F7 = 118, F8 = 119, F9 = 120, F10 = 121;
			int F11 =122, F12 = 123;
			if(code == F1 || code == F2 || code == F3 || code == F4 || code == F5 ||
			   code == F6 || code == F7 || code == F8 || code == F9 || code == F10 ||
			   code == F11 || code ==  F12) {
				return false;
			}
			selectAll(e);
			return result;
		} else {
			selectAll(e);
			return result;			
		}
	}

	private void selectAll(EventObject e) {

		// Null when super.editCellAt did not start an editor, and only text components can select
		// their text.
		final Component editor = getEditorComponent();

		if (editor == null || !(editor instanceof JTextComponent)) {
			return;
		}

		// A null event comes from the two-argument editCellAt, and it selects text even when
		// isSelectAll is false.
		if (e == null) {
			((JTextComponent) editor).selectAll();
			((JTextComponent) editor).setSelectionColor(new Color(29,127,207));
			((JTextComponent) editor).setBorder( BorderFactory.createLineBorder( new Color( 77,164,235) , 1 ) );
		}

		// Typing in the cell was used to activate the editor

		else if (e instanceof KeyEvent && isSelectAll) {
			((JTextComponent) editor).selectAll();
			((JTextComponent) editor).setSelectionColor(new Color(29,127,207));
			((JTextComponent) editor).setBorder( BorderFactory.createLineBorder( new Color( 77,164,235) , 1 ) );
		}

		// F2 was used to activate the editor

		else if (e instanceof ActionEvent && isSelectAll) {
			((JTextComponent) editor).selectAll();
			((JTextComponent) editor).setSelectionColor(new Color(29,127,207));
			((JTextComponent) editor).setBorder( BorderFactory.createLineBorder( new Color( 77,164,235) , 1 ) );
		}

		// A mouse click was used to activate the editor.
		// Generally this is a double click and the second mouse click is
		// passed to the editor which would remove the text selection unless
		// we use the invokeLater()

		else if (e instanceof MouseEvent && isSelectAll) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					((JTextComponent) editor).selectAll();
					((JTextComponent) editor).setSelectionColor(new Color(29,127,207));
					((JTextComponent) editor).setBorder( BorderFactory.createLineBorder( new Color( 77,164,235) , 1 ) );
				}
			});
		}


	}
	
	/**
	 * Takes effect on the next editCellAt call; an editor that is already open is not changed.
	 */
	public void setSelectAllForEdit( boolean isSelectAll ) {
		this.isSelectAll = isSelectAll;
	}
}
