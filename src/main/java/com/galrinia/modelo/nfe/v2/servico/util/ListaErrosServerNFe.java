/*
 * Classifies exception messages. verifica flags messages containing a known connection failure
 * text or service host name, and verificaFull flags any message that does not report an
 * uncatalogued error.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

import java.util.Arrays;
import java.util.List;

public class ListaErrosServerNFe {

    private static List<String> ERROS_WS_NFe = Arrays.asList(
            "transport error: 403 error: forbidden",
            "no route to host: connect",
            "connection reset",
            "timed out",
            "connection or outbound has closed",
            "connection has been shutdown",
            "forbidden",
            "paralisado",
            "connection refused",
            "nfce.svrs.rs.gov.br",
            "nfe.svrs.rs.gov.br",
            "nfce-homologacao.svrs.rs.gov.br",
            "nfe-homologacao.svrs.rs.gov.br",
            "hom.nfe.fazenda.gov.br",
            "www1.nfe.fazenda.gov.br",
            "nfce-homologacao.sefazrs.rs.gov.br",
            "nfce.sefazrs.rs.gov.br",
            "nfce.sefaz.am.gov.br",
            "homnfce.sefaz.am.gov.br",
            "nfce.sefaz.ce.gov.br",
            "nfceh.sefaz.ce.gov.br"
    );

    public static boolean verifica(String message) {
        // Both sides are lower-cased, so this is a case-insensitive substring search, and a null
        // message is never flagged.
        return message != null && ERROS_WS_NFe.stream().anyMatch(error -> message.toLowerCase().contains(error.toLowerCase()));
    }

    public static boolean verificaFull(String message) {

        // Returns true for every non-null message lacking the phrase "erro não catalogado", in any
        // case.
        return message != null && !message.toLowerCase()
                .contains("erro não catalogado");
    }

}
