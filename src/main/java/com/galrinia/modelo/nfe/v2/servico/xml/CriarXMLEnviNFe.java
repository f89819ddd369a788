/*
 * Saves an unauthorized NFe XML under <configured folder>/NFe/XML/<yyyyMM>/PreEnvio, naming it
 * after the key plus "_NaoAutorizado". The year and month come from the key's digits. The folder
 * is created with its parents when missing, and the write itself goes through CriarXML.criar.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.servico.util.ChaveSoNumeros;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CriarXMLEnviNFe {

    private static final Log log = LogFactory.getLog("(CriarXMLEnviNFe)");

    public static void criarContingencia(String chave, String xml) {

        // The prefix holds no digits, so ChaveSoNumeros still yields the key's own digits for the
        // month folder.
        criar("EmCont_" + chave, xml);
    }

    public static void criar(String chave, String xml) {
        log.info("Criando path para armazenar xml pré-saída");
        String nome = chave + "_NaoAutorizado";

        String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator
                + "NFe" + File.separator + "XML"
                + File.separator + CriarXMLEnviNFe.anoMes(ChaveSoNumeros.chave(chave)) + File.separator
                + "PreEnvio";

        if (directoryExists(path)) {
            CriarXML.criar(xml, nome, path);
        } else {
            if (!directoryExists(path)) {
                File diretorio = new File(path);
                log.info("Criando diretorio temp da aplicação");
                // mkdirs also creates every missing parent, so an absent configured root is
                // created here too.
                diretorio.mkdirs();
                CriarXML.criar(xml, nome, path);
            }
            if (!directoryExists(path)) {
                throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
            }
        }
    }

    private static String anoMes(String chaveNFe) {
        log.info("Montando nome da pasta AnoMes atual");
        if (chaveNFe == null) {
            return "";
        }

        // Digit indexes 2–3 give the two-digit year after a literal "20", and indexes 4–5 give the
        // month; a key with fewer than six digits throws StringIndexOutOfBoundsException.
        String anoMes = "20" + chaveNFe.substring(2, 4) + chaveNFe.substring(4, 6);

        return anoMes;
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
