/*
 * Reports whether an NFe's recipient has each of seven text fields filled: CPF, number, district,
 * municipality code and name, UF and indIEDest.
 */
package com.galrinia.servicos.nfe;

import com.galrinia.modelo.nfe.v2.NFe;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Verifica se o destinatário é válido para as configurações da NFe
 */

public class NFeValidadorDeDest {

    /**
     * Returns false for a null recipient. Otherwise allMatch stops at the first field that is null
     * or empty, so a recipient that has an address but an empty CPF gives false.
     */
    public boolean validate(NFe nfe) {
        if (nfe.getDest() == null) {
            return false;
        }

        return Stream.of(
                        nfe.getDest().getDest_CPF(),
                        nfe.getDest().getDest_nro(),
                        nfe.getDest().getDest_xBairro(),
                        nfe.getDest().getDest_cMun(),
                        nfe.getDest().getDest_xMun(),
                        nfe.getDest().getDest_UF(),
                        nfe.getDest().getDest_indIEDest())
                .allMatch(this::isValid);
    }

    private boolean isValid(String value) {
        // A string of only spaces counts as filled, because isNotEmpty rejects only null and zero
        // length.
        return StringUtils.isNotEmpty(value);
    }
}
