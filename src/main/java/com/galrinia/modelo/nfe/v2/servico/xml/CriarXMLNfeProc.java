/*
 * Builds a storage folder for an NF-e XML and hands the XML to CriarXML.criar for that folder. The
 * path is the configured storage root, then NFe/XML, then a year-month segment taken from the key,
 * then SaidaNFe. When the folder is missing it is created before writing, and a NegocioException
 * is raised if it still does not exist afterwards.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.servico.util.ChaveSoNumeros;

import java.io.File;

import org.apache.log4j.Logger;

public class CriarXMLNfeProc {
    private static final Logger log = Logger.getLogger(CriarXMLNfeProc.class);

    public static void criar(String chave, String xml) {
        log.info("Criando path para armazenar xml pré-saída");
        // Example: a key whose digits begin 352403 gives root/NFe/XML/202403/SaidaNFe.
        String path   = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator +
                        "NFe" + File.separator +
                        "XML" + File.separator +
                        anoMes(ChaveSoNumeros.chave(chave)) + File.separator +
                        "SaidaNFe" ;

        if (!directoryExists(path)) {
            if (!directoryExists(path)) {
                File diretorio = new File(path);
                log.info("Criando diretorio temp da aplicação");
                diretorio.mkdirs();
                CriarXML.criar(xml, chave, path);
            }
            // Runs after the write attempt, so a folder that mkdirs could not create ends in
            // NegocioException.
            if (!directoryExists(path)) {
                log.error("Erro eo criar diretório : " + path);
                throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
            }
        } else {
            CriarXML.criar(xml, chave, path);
        }
    }

    public static boolean directoryExists(String directoryPath) {
        File directory = new File(directoryPath);
        return directory.exists() && directory.isDirectory();
    }
    private static String anoMes(String chaveNFe) {
        log.info("Montando nome da pasta AnoMes atual");
        if (chaveNFe == null)
            return "";
        // Characters 2-3 become the year after "20" and 4-5 the month; fewer than six characters
        // throws StringIndexOutOfBoundsException.
        String anoMes = "20" + chaveNFe.substring(2, 4) + chaveNFe.substring(4, 6);

        return anoMes;
    }
}
