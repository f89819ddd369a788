/*
 * Stateless builder that creates a CteIdentificacaoTomador and fills it from the given
 * CteModeloDto through criar.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteIdentificacaoTomador;

public class CteTomadorDto {

    public CteIdentificacaoTomador montar(CteModeloDto dto){

        CteIdentificacaoTomador tomador = new CteIdentificacaoTomador();
        tomador.criar(dto);
        return tomador;
    }
}
