/*
 * Saves an event XML under <configured folder>/NFe/XML/<current yyyyMM>/Evento with the given
 * name. Unlike the pre-send writer, it requires the configured root to exist already and creates
 * only the subfolders below it on demand.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CriarXMLEvento {

    private static final Log log = LogFactory.getLog("(CriarXMLNfeProc)");

    public static void criar(String name, String xml) {
        log.info("Criando path para armazenar xml pré-saída");

        String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator
                + "NFe" + File.separator + "XML"
                + File.separator + anoMes() + File.separator
                + "Evento";

        if (!directoryExists(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML())) {
            throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
        }

        // mkdirs creates NFe, XML, the month folder and Evento in one call when any of them is
        // missing.
        if (!directoryExists(path)) {
            File diretorio = new File(path);
            log.info("Criando diretorio temp da aplicação");
            diretorio.mkdirs();
        }

        CriarXML.criar(xml, name, path);
    }

    /**
     * The month folder follows today's system date, so it is the month of writing and not the
     * month of the event.
     */
    private static String anoMes() {
        log.info("Montando nome da pasta AnoMes atual");

        LocalDate currentDate = LocalDate.now();
        // The pattern pads the month, so month 3 gives "03" after the four-digit year.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMM");
        return currentDate.format(formatter);
    }

    /**
     * Verifica se um diretório existe.
     *
     * @param directoryPath Caminho completo do diretório a ser verificado.
     * @return true se o diretório existe, false caso contrário.
     */
    public static boolean directoryExists(String directoryPath) {
        File directory = new File(directoryPath);
        return directory.exists() && directory.isDirectory();
    }
}
