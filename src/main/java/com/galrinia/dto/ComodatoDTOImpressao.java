package com.galrinia.dto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;

import lombok.Data;

/**
 * The comodato receipt: the loan with its items and the issuing company.
 */
@Data
public class ComodatoDTOImpressao {

    private ComodatoDTO comodato;
    private Empresa empresa;

    /**
     * Takes the company loaded in FormPrincipal.EMPRESA.
     */
    public void montarEmpresa() {
        this.empresa = FormPrincipal.EMPRESA;
    }
}
