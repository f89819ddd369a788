/*
 * Shows JDialog forms after first calling fechar on the shared FormRotina instance. Each variant
 * centers the dialog and sets its modality before making it visible.
 */
package com.galrinia.util;

import com.galrinia.formulario.util.FormRotina;

import javax.swing.JDialog;

public class ChamarDialog {

	/**
	 * Método para chamar um frome
	 * 
	 * @param formulario
	 */

	public static void chamar(JDialog formulario) {
		// Delegates to the two-argument form with maximizar set to true.
		chamar(formulario, true);
	}

	/**
	 * Método para chamar um frome de forma modal
	 * 
	 * @param formulario
	 * @param maximizar
	 */

	public static void chamar(JDialog formulario, boolean maximizar) {
		FormRotina.getInstancia().fechar();
		formulario.setLocationRelativeTo(null);
		formulario.setModal(true);
		formulario.toFront();
		formulario.setVisible(true);
	} 
	
	public static void chamarNaoModal(JDialog formulario, boolean modal) {
		FormRotina.getInstancia().fechar();
		formulario.setLocationRelativeTo(null);
		formulario.setModal(modal);
		formulario.toFront();
		formulario.setVisible(true);
		formulario.setAlwaysOnTop(true);
		
	}
	
	public static void chamarModalEsqueda(JDialog formulario, boolean front) {
		FormRotina.getInstancia().fechar();
		formulario.setLocationRelativeTo(null);
		// Overrides the centering set just before, placing the dialog near the screen's top-left
		// corner.
		formulario.setLocation(10, 10);
		formulario.setModal(true);
		formulario.toFront();
		formulario.setVisible(true);
		if (front) {
			formulario.setAlwaysOnTop(front);
		}
	}

}
