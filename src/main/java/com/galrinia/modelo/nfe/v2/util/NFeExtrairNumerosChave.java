/*
 * Returns the NF-e access key with every non-digit removed, and logs the invoice number first.
 */
package com.galrinia.modelo.nfe.v2.util;

import com.galrinia.modelo.nfe.v2.NFe;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeExtrairNumerosChave {

    private static final Logger log = LoggerFactory.getLogger(NFeExtrairNumerosChave.class);

    public static String extrair(NFe nfe){
        log.info("Extraindo números da chave da NFe {}", nfe.getCabecalho().getNNF());
        // Splitting on each single non-digit and joining the parts keeps only digits, so "35-12
        // 34" becomes "351234".
        return Pattern.compile("\\D")
                .splitAsStream(nfe.getCabecalho().getChave())
                .collect(Collectors.joining());
    }

}
