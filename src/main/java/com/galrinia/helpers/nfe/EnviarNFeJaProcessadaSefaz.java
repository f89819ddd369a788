/*
 * Hands the note to EmissorNFe, built with the company from FormPrincipal and a FALSE flag, and
 * starts it with execute.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;

public class EnviarNFeJaProcessadaSefaz {

    public static void enviar(NotaFiscal notaFiscal, NotaFiscalRepository repository) {
        EmissorNFe emissorNFe = new EmissorNFe(FormPrincipal.EMPRESA, notaFiscal, Boolean.FALSE);
        emissorNFe.execute();
    }

}
