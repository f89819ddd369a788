/*
 * Sends tagged text to the ACBr POS printer library through one ACBrPosPrinter instance held in
 * static fields. imprimir creates the instance on first use, activates it once and then prints.
 * Any failure is logged and rethrown as NegocioException.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.posprint;

import com.acbr.ACBrSessao;
import com.acbr.NivelLog;
import com.acbr.posprinter.ACBrPosPrinter;
import com.galrinia.exception.NegocioException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ACBrLibPosPrint {

    private static final Logger log = LoggerFactory.getLogger(ACBrLibPosPrint.class);
    /**
     * Shared by all callers; imprimir creates it lazily and keeps it for later prints.
     */
    private static ACBrPosPrinter acbrLib;
    /**
     * Records whether ativar has already run on acbrLib, so later prints skip activation.
     */
    private static boolean ATIVA;

    private static void init() throws Exception {
        log.info("Iniciando ACBrLibPosPrint");

        if (!ATIVA) {
            acbrLib = new ACBrPosPrinter();

            Path pathLog = Paths.get(System.getProperty("user.dir"), "Logs");
            if (!Files.isDirectory(pathLog)) {

                pathLog.toFile().mkdirs();

                log.info("Criando diretório de logs");
            }

            acbrLib.configGravarValor(ACBrSessao.Principal, "LogNivel", NivelLog.logParanoico);
            acbrLib.configGravarValor(ACBrSessao.Principal, "LogPath", pathLog.toString());
            acbrLib.configGravar();

            log.info("Configuração de log alterada");

            ATIVA = true;
        }
    }

    public static void imprimir(String texto) {
        try {

            log.info("Imprimindo documento nativamente");
            if (acbrLib == null) {
                acbrLib = new ACBrPosPrinter();
            }

            if (!ATIVA) {
                // ATIVA is set only after ativar returns, so a failed activation throws before the
                // flag changes and the next call tries again.
                acbrLib.ativar();
                ATIVA = true;
            }

            acbrLib.imprimir(texto);

        } catch (Exception e) {
            log.error("Erro ao imprimir documento nativamente", e);
            // The library message is appended after a line break so the caller sees the cause; the
            // full stack trace is kept only in the log.
            throw new NegocioException("Problemas ao imprimir documento nativamente\n" + e.getMessage());
        }
    }

}
