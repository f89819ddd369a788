package com.galrinia.exception;

import com.galrinia.util.ProcessandoRotina;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Exceção de negócio: registra o erro em log e fecha a rotina em processamento.
 * 
 */
public class NegocioException extends RuntimeException {

    private static final long serialVersionUID = 1L;

	final Logger log = Logger.getLogger(NegocioException.class.getName());

    /**
     * The message is logged and kept as getMessage(), which the screens show.
     */
    public NegocioException(String msg) {
        super(msg);
        log.setLevel(Level.ERROR);
        log.error("Ocorreu um erro no sistema\n" + msg);
        ProcessandoRotina.fechar();
    }
}
