/*
 * Checks the status of each given sent note with the Dominio API, taking the list from the caller
 * instead of the repository; an empty list does nothing.
 */
package com.galrinia.integracao.dominio.helpers;

import com.galrinia.integracao.dominio.services.DominioConsultarXMLEnviado;
import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;

import java.util.List;

public class ConsultarXMLEnviadoAPIDominioSemAcessoDB {

    public void consultar(List<NotaFiscalEnviadaApiDominio> registros) {
        registros.forEach(nota -> {
            DominioConsultarXMLEnviado dominioConsultarXMLEnviado
                     = new DominioConsultarXMLEnviado(nota);
            dominioConsultarXMLEnviado.execute();
        });
    }

}
