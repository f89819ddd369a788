/*
 * Stores an event XML under root/NFe/XML/<current yyyyMM>/Evento and writes it through
 * CriarXML.criar with the given name. The month folder follows the system clock at call time, not
 * any document key. criar requires the configured root folder to exist and creates the levels
 * below it on demand.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CriarXMLRetEvnEvento {
    private static final Log log = LogFactory.getLog("(CriarXMLNfeProc)");

    public static void criar(String name, String xml) {
        log.info("Criando path para armazenar xml pré-saída");
        String path   = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator +
                        "NFe" + File.separator +
                        "XML" + File.separator +
                        anoMes() + File.separator +
                        "Evento";

        // Only the root is checked here; the NFe, XML, month and Evento levels below it are
        // created by mkdirs when missing.
        if(!directoryExists(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML())) {
            throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
        }

        if (!directoryExists(path)) {
            File diretorio = new File(path);
            log.info("Criando diretorio temp da aplicação");
            diretorio.mkdirs();
        }
        CriarXML.criar(xml, name, path);
    }
    private static String anoMes() {
        log.info("Montando nome da pasta AnoMes atual");
        LocalDate currentDate = LocalDate.now();

        // Define o formato desejado
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMM");

        // yyyyMM pads the month to two digits, so the month folders sort in time order.
        return currentDate.format(formatter);
    }

    public static boolean directoryExists(String directoryPath) {
        File directory = new File(directoryPath);
        return directory.exists() && directory.isDirectory();
    }
}
