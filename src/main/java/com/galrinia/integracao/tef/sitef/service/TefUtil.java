/*
 * Shows the FormMenuSoftExpress dialog when TEF is enabled for the company, and otherwise tells
 * the operator that TEF is off.
 */
package com.galrinia.integracao.tef.sitef.service;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.sitef.FormMenuSoftExpress;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import javax.swing.JDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TefUtil {
	
	private static final Logger log = LoggerFactory.getLogger( TefUtil.class );

	public static void chamarMenuGerencial() {
			
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
			
	        JDialog janela = FormMenuSoftExpress.getInstancia();
			// Only the company flag is checked, so the dialog opens even when no TEF workstation
			// is set.
			ChamarDialog.chamar(janela, true);

		} else {

			MensagemUtil.mensagemGrande( "TEF não ativado no sistema" );
		}
	}
}
