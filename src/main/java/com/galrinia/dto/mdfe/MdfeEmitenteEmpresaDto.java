/*
 * Builds the MDF-e issuer from the company held statically in FormPrincipal.EMPRESA, via the
 * issuer's criar method.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.MdfeEmitente;

public class MdfeEmitenteEmpresaDto {

    public MdfeEmitente montar() {
        MdfeEmitente emitente = new MdfeEmitente();
        emitente.criar(FormPrincipal.EMPRESA);

        return emitente;
    }
}
