/*
 * Builds the emitter from the static FormPrincipal.EMPRESA at call time, so the DTO carries no
 * state of its own.
 */
package com.galrinia.dto.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteEmitente;

public class CteEmitenteEmpresaDto {

    public CteEmitenteEmpresaDto() {
    }

    public CteEmitente montar(){
        CteEmitente emitente = new CteEmitente();
        emitente.criar(FormPrincipal.EMPRESA);
        return emitente;
    }
}
