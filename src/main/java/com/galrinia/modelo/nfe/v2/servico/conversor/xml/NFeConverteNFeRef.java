/*
 * Stores the digits of the infNFe Id on the NFe's reference object, creating that object first if
 * needed. The arguments take the NFe first, the reverse of the sibling converters.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class NFeConverteNFeRef {

    public static void converter(NFe nfe, TNFe tNFe) {

        if (nfe.getNfeRef() == null) {
            nfe.criarOBJNFeRef();
        }
        nfe.getNfeRef().setNFRef_x1(extractNumbers(tNFe.getInfNFe().getId()));

    }

    /**
     * Splits on every non-digit character and joins the pieces, so "NFe12A3" becomes "123".
     */
    private static String extractNumbers(final String input) {
        return Pattern.compile("\\D")
                .splitAsStream(input)
                .collect(Collectors.joining());
    }
}
