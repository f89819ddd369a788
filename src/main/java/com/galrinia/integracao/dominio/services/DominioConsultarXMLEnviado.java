/*
 * Works on one note and on session state kept in static fields of FormPrincipal, namely the token
 * and the integration key. It generates the key first when it is blank, then queries the batch by
 * the note's identifier and saves the note through its repository.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.dto.EnviarXMLResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.exception.DominioApiNaoAutorizadoExcecao;
import com.galrinia.integracao.dominio.util.DominioUtils;
import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;
import com.galrinia.repositorio.NotaFiscalEnviadaApiDominioRepository;
import com.galrinia.util.erro.ErroERPUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Asks the Domínio API for the batch of one sent note. Once the batch has left S1 (still being
 * processed), the note is marked consulted, as DominioAPIEnviarXML does for an S2 answer.
 */
public class DominioConsultarXMLEnviado {

    private final NotaFiscalEnviadaApiDominio nota;

    public DominioConsultarXMLEnviado(NotaFiscalEnviadaApiDominio nota) {
        this.nota = nota;
    }

    public void execute() {
        // Without a batch identifier there is no batch to query, so the note is left untouched.
        if (StringUtils.isBlank(nota.getIdentificador())) {
            return;
        }
        try {
            if (StringUtils.isBlank(FormPrincipal.INTEGRATION_KEY_API_DOMINIO)) {
                DominioAPIGeradorChaveIntegracao.gerar();
            }
            EnviarXMLResponse retorno = DominioUtils.consultarXML(FormPrincipal.TOKEN_API_DOMINIO,
                    FormPrincipal.INTEGRATION_KEY_API_DOMINIO, nota.getIdentificador());
            // A missing status or code is treated like S1: the note stays unconsulted and is not
            // saved.
            if (retorno != null && retorno.getStatus() != null && retorno.getStatus().getCode() != null
                    && !retorno.getStatus().getCode().equalsIgnoreCase("S1")) {
                nota.setConsultada(true);
                new NotaFiscalEnviadaApiDominioRepository().salvar(nota);
            }
        } catch (DominioApiExcecao | DominioApiNaoAutorizadoExcecao ex) {
            // API failures, including a 401, are recorded and swallowed, so the note keeps its
            // state and execute returns normally.
            new ErroERPUtil().gravar(ex);
        }
    }
}
