/*
 * Builds the shipper from the model's emitter data and falls back to the company in
 * FormPrincipal.EMPRESA.
 */
package com.galrinia.dto.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteExpedidor;

import java.util.Optional;

public class CteExpedidorDto {

    public CteExpedidorDto() {
    }

    public CteExpedidor montar(CteModeloDto modelo){
        CteExpedidor remetente = new CteExpedidor();
        
        
        // A null or empty emitter name, e.g. "", selects the company instead of the model.
        if(Optional.ofNullable(modelo.getEmitenteNome()).isPresent() && modelo.getEmitenteNome().length() > 0) {
            remetente.criar(modelo);
        }
        else{
            remetente.criar(FormPrincipal.EMPRESA);
        }
        
        return remetente;
    }
}
