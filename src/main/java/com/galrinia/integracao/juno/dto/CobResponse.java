/*
 * Holds a txid, status and chave plus a nested Loc with a numeric id and location text.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CobResponse {

    private String txid;
    private String status;
    private String chave;
    private Loc loc;

    @Getter
    @Setter
    public static class Loc {

        private Integer id;
        private String location;
    }
}
