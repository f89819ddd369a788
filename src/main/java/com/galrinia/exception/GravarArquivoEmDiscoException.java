/*
 * Unchecked exception whose constructor does the reporting: it calls ProcessandoRotina.fechar,
 * logs the message at error level and passes it to MensagemUtil.mensagemGrande, all before any
 * throw.
 */
package com.galrinia.exception;

import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Exceção para erros ao gravar o arquivo da NF-e em disco.
 * 
 */
public class GravarArquivoEmDiscoException extends RuntimeException {

	private final Logger log = Logger.getLogger(getClass().getName());

	public GravarArquivoEmDiscoException(String mensagem) {
		super(mensagem);
		log.setLevel(Level.ERROR);
		ProcessandoRotina.fechar();
		log.error(mensagem);
		MensagemUtil.mensagemGrande(mensagem, "Erro ao gravar o arquivo xml da nota fiscal eletrônica", 0);
	}
}
