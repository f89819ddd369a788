/*
 * Builds the CTe sender either from the form data in a CteModeloDto or from FormPrincipal.EMPRESA.
 */
package com.galrinia.dto.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteRemetente;

public class CteRemetenteDto {


    public CteRemetente montar(CteModeloDto dto){

        CteRemetente remetente = new CteRemetente();

        // The dto supplies the sender only when the tomador code equals "0" exactly and a tomador
        // name was entered; otherwise the EMPRESA value is used.
        if (dto.getTomador().equals("0") && dto.getTomadorNome().length() > 0){
            remetente.criar(dto);
        }else{
            remetente.criar(FormPrincipal.EMPRESA);
        }

        return remetente;
    }
}
