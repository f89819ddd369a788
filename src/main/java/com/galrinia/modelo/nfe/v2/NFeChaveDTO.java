/*
 * Carries one chave string, built either empty for frameworks or directly with the value.
 */
package com.galrinia.modelo.nfe.v2;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NFeChaveDTO {

    private String chave;

    public NFeChaveDTO(String chave) {
        this.chave = chave;
    }

}
