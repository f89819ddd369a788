/*
 * Ensures a directory path exists, creating it together with any missing parents; an existing
 * path, whether file or directory, is left as it is. Any exception is logged and rethrown as
 * NegocioException with the path.
 */
package com.galrinia.util;

import com.galrinia.exception.NegocioException;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerificaDiretorio {
    
    private static final Logger log = LoggerFactory.getLogger(VerificaDiretorio.class);
    
    public static void verificar(String local) {
        try {
            log.info("Verificando diretório:" + local);
            File file = new File(local);
            if (!file.exists()) {
                log.info("Diretório não existe, criando diretório:" + local);
                file.mkdirs();
            }
        } catch (Exception e) {
            log.error("Erro ao verificar diretório:" + local, e);
            throw new NegocioException("Erro ao verificar diretório:" + local);
        }
    }
}
