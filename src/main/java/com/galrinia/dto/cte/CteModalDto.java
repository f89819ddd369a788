/*
 * Wraps the RNTRC in a new CteModal whose version is always the fixed string "3.00".
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteModal;

public class CteModalDto {

    private final String rntrc;

    public CteModalDto(String rntrc) {
        this.rntrc = rntrc;
    }

    public CteModal montar(){
        CteModal cteModal = new CteModal();
        cteModal.setRntrc(rntrc);
        cteModal.setVersao("3.00");

        return cteModal;
    }
}
