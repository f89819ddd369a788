/*
 * Loads the sent notes that the repository reports as not yet consulted and checks each one
 * against the Dominio API through DominioConsultarXMLEnviado. One entry point is a test run capped
 * at two notes and wrapped in a progress indicator. The other generates a fresh token first and
 * then checks every pending note.
 */
package com.galrinia.integracao.dominio.helpers;

import com.galrinia.integracao.dominio.services.DominioAPIGeradorToken;
import com.galrinia.integracao.dominio.services.DominioConsultarXMLEnviado;
import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;
import com.galrinia.repositorio.NotaFiscalEnviadaApiDominioRepository;
import com.galrinia.util.ProcessandoRotina;

import java.util.ArrayList;
import java.util.List;

public class ConsultarXMLEnviadoAPIDominio {

    public void consultarEmTeste() {
        NotaFiscalEnviadaApiDominioRepository repository = new NotaFiscalEnviadaApiDominioRepository();
        ProcessandoRotina.exibir("Consultando....");

        List<NotaFiscalEnviadaApiDominio> registros = new ArrayList<>();
        registros = repository.retornaNotasNaoConsultadasAPIDominio();

        // With more than two records only indices 0 and 1 are kept, so five pending notes check
        // two, while two or fewer are all checked. No token is generated here, so the current one
        // must already be set.
        if (registros.size() > 2) {
            List<NotaFiscalEnviadaApiDominio> notas = registros.subList(0, 2);
            notas.forEach(nota -> {
                DominioConsultarXMLEnviado dominioConsultarXMLEnviado
                        = new DominioConsultarXMLEnviado(nota);
                dominioConsultarXMLEnviado.execute();
            });
        } else {
            registros.forEach(nota -> {
                DominioConsultarXMLEnviado dominioConsultarXMLEnviado
                        = new DominioConsultarXMLEnviado(nota);
                dominioConsultarXMLEnviado.execute();
            });
        }

        ProcessandoRotina.fechar();
    }

    public void iniciar() {
        NotaFiscalEnviadaApiDominioRepository repository = new NotaFiscalEnviadaApiDominioRepository();
        // A new token is requested on every call and replaces the shared one before any query
        // runs.
        DominioAPIGeradorToken.gerar();        
        List<NotaFiscalEnviadaApiDominio> registros = repository.retornaNotasNaoConsultadasAPIDominio();
        registros.forEach(nota -> {
            DominioConsultarXMLEnviado dominioConsultarXMLEnviado
                    = new DominioConsultarXMLEnviado(nota);
            dominioConsultarXMLEnviado.execute();
        });
    }

}
