package com.galrinia.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * File names for the saved NFS-e messages: the message type, the moment it was saved and what it
 * is, as "GerarNfseEnvio_20240131143005123_envio.xml".
 */
public class CriarNomeXml {

    private static final DateTimeFormatter MOMENTO = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

    private CriarNomeXml() {
    }

    public static String envio(Object mensagem) {
        return nome(mensagem, "envio");
    }

    public static String resposta(Object mensagem) {
        return nome(mensagem, "resposta");
    }

    public static String erro(Object mensagem) {
        return nome(mensagem, "erro");
    }

    private static String nome(Object mensagem, String tipo) {
        return mensagem.getClass().getSimpleName() + "_" + LocalDateTime.now().format(MOMENTO) + "_" + tipo + ".xml";
    }
}
