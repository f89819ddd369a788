/*
 * Picks the vertical background gradient for a panel from the company configuration.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.JPanel;

public class AlteraCorFundo {

	/**
	 * With no configuration loaded, the given paint is returned unchanged. Otherwise the gradient
	 * runs from y 0 to the panel's height, using the stored integer colors or the default pair.
	 */
	public static GradientPaint alterar(GradientPaint g, JPanel panel) {
		if (FormPrincipal.EMPRESA_CONFIGURACAO != null) {
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarCorDeFundoPersonalizada()) {
				g = new GradientPaint(0, 0, new Color(CampoUtil.converteInt(FormPrincipal.EMPRESA_CONFIGURACAO.getCorInicialFundo())), 0, panel.getHeight(), new Color(CampoUtil.converteInt(FormPrincipal.EMPRESA_CONFIGURACAO.getCorFinalFundo())));
			}
			else {
        	    g = new GradientPaint(0, 0, Color.decode("#F6FAFD"), 0, panel.getHeight(), Color.decode("#85C1E6"));
			}			
		}
		return g;
	}
}
