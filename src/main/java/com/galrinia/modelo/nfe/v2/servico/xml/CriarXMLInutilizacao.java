/*
 * Saves voiding XML files under the configured folder's NFe/XML tree in three ways. For an NFe,
 * the year-month folder comes from its key; for a standalone voided range, from the current month;
 * and by number and series, into Inutilizacao_Avulsa with no month folder. Each way follows the
 * same steps: write when the folder exists, otherwise create it with its parents, throw
 * NegocioException if it is still absent, then write. The envio flag picks either the request XML
 * with an "INUTILIZACAO_NFCe" prefix or the response XML with "RET_INUTILIZACAO_NFCe".
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import br.com.swconsultoria.nfe.exception.NfeException;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeInutilizadaAvulso;
import com.galrinia.modelo.nfe.v2.servico.util.ChaveSoNumeros;

import java.io.File;
import java.time.LocalDate;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

public class CriarXMLInutilizacao {

    public static void gravar(NFe nota, boolean envio) throws NfeException, JAXBException {
        // The raw key is appended with no separator, while the folder path below uses only its
        // digits.
        String nome = (envio ? "INUTILIZACAO_NFCe" : "RET_INUTILIZACAO_NFCe") + nota.getCabecalho().getChave();
        String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator
                + "NFe" + File.separator
                + "XML" + File.separator
                + anoMes(ChaveSoNumeros.chave(nota.getCabecalho().getChave())) + File.separator
                + "Inutilizacao";

        if (directoryExists(path)) {
            CriarXML.criar(envio ? nota.getXml().getXmlInutilizacao() : nota.getXml().getXmlInutilizacaoRetorno(), nome, path);
        } else {
            File diretorio = new File(path);
            System.out.println("Criando diretorio " + path + " da aplicação");
            diretorio.mkdirs();
            // Checking after mkdirs turns a folder that could not be made into a NegocioException
            // naming the path, before any write is tried.
            if (!directoryExists(path)) {
                throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
            }

            CriarXML.criar(envio ? nota.getXml().getXmlInutilizacao() : nota.getXml().getXmlInutilizacaoRetorno(), nome, path);
        }
    }

    public static void gravarInut(NFeInutilizadaAvulso nota, boolean envio) throws NfeException, JAXBException {
        // Only the first number of the range goes into the name, so two ranges starting at the
        // same number share one file per direction.
        String nome = (envio ? "INUTILIZACAO_NFCe" : "RET_INUTILIZACAO_NFCe") + nota.getNumeroInicial();
        String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator
                + "NFe" + File.separator
                + "XML" + File.separator
                + anoMes() + File.separator
                + "Inutilizacao";

        if (directoryExists(path)) {
            CriarXML.criar(envio ? nota.getXmlEnvio() : nota.getXmlRetorno(), nome, path);
        } else {
            File diretorio = new File(path);
            System.out.println("Criando diretorio " + path + " da aplicação");
            diretorio.mkdirs();
            if (!directoryExists(path)) {
                throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
            }

            CriarXML.criar(envio ? nota.getXmlEnvio() : nota.getXmlRetorno(), nome, path);
        }
    }

    private static String anoMes(String chaveNFe) {
        System.out.println("Montando nome da pasta AnoMes atual");
        if (chaveNFe == null) {
            return "";
        }

        // Digit indexes 2–3 become the year after "20" and indexes 4–5 the month; a key with fewer
        // than six digits throws StringIndexOutOfBoundsException.
        String anoMes = "20" + chaveNFe.substring(2, 4) + chaveNFe.substring(4, 6);

        return anoMes;
    }

    public static boolean directoryExists(String directoryPath) {
        File directory = new File(directoryPath);
        return directory.exists() && directory.isDirectory();
    }

    public static void gravarComNumero(String numero, String serie, String xml, boolean envio) throws NfeException,
            JAXBException {
        // Number and series are joined by an underscore, so each pair gets its own file, which a
        // repeat call replaces.
        String nome = (envio ? "INUTILIZACAO_NFCe" : "RET_INUTILIZACAO_NFCe") + numero + "_" + serie;
        String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator
                + "NFe" + File.separator
                + "XML" + File.separator + File.separator
                + "Inutilizacao_Avulsa";

        if (directoryExists(path)) {
            CriarXML.criar(xml, nome, path);
        } else {
            File diretorio = new File(path);
            System.out.println("Criando diretorio " + path + " da aplicação");
            diretorio.mkdirs();
            if (!directoryExists(path)) {
                throw new NegocioException("O diretorio para guardar o xml não existe : " + path);
            }

            CriarXML.criar(xml, nome, path);
        }
    }

    /**
     * Builds yyyyMM from today, padding months below 10 to two digits so that this matches the
     * key-based folder names.
     */
    public static String anoMes() {
        // Obtém a data atual
        LocalDate data = LocalDate.now();

        // Formata a data para o formato "yyyyMM"
        return data.getYear() + StringUtils.leftPad(String.valueOf(data.getMonthValue()), 2, "0");
    }
}
