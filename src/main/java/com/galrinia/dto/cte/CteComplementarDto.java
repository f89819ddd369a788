/*
 * Wraps the complementary observation text in a new CteComplemetar on each montar call, so one DTO
 * can build several independent objects.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteComplemetar;

public class CteComplementarDto {

    private final String observacao;

    public CteComplementarDto(String observacao) {
        this.observacao = observacao;
    }

    public CteComplemetar montar(){
        CteComplemetar complemetar = new CteComplemetar();
        complemetar.setObservacao(this.observacao);
        return complemetar;
    }
}
