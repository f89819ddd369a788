/*
 * Reads a file from disk and posts its bytes as one batch, taking the integration key from
 * FormPrincipal, which must already hold a generated key.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.dto.EnviarXMLResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.exception.DominioApiNaoAutorizadoExcecao;
import com.galrinia.integracao.dominio.util.DominioUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sends one fiscal XML file to the Domínio API with the integration key of this session.
 */
public class XMLEnviar {

    /**
     * Batch options, sent as the query part of the multipart body, with boxeFile off.
     */
    private static final String QUERY = "{\"boxeFile\": false}";

    public EnviarXMLResponse enviar(String accessToken, String pathXML, String nome) throws DominioApiExcecao, IOException {
        // The whole file is read into memory, and an unreadable path throws IOException before any
        // request is made.
        byte[] xml = Files.readAllBytes(Paths.get(pathXML));
        try {
            return DominioUtils.enviarXML(accessToken, FormPrincipal.INTEGRATION_KEY_API_DOMINIO, nome, xml, QUERY);
        } catch (DominioApiNaoAutorizadoExcecao e) {
            throw new DominioApiExcecao("Api não autorizada\n" + e.getMessage());
        }
    }
}
