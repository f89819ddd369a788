/*
 * Writes a CT-e XML string to disk under the configured storage folder, in Cte/XML/<year and
 * month>/SaidaCte or EntradaCte, named by the CT-e key plus "-procCte.xml". saida also marks the
 * CteObj as stored and records the file's absolute path. It then calls CteDeletarXMLTemporario
 * with the key. entrada only writes the file. An IOException from the write becomes a
 * GravarArquivoEmDiscoException.
 */
package com.galrinia.helpers.cte;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteObj;
import com.galrinia.util.GravarArquivoEmDisco;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class GravarXMLCteAutorizado {

    public void saida(CteObj cte, String xmlCte) {

        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        // Padding the month to two digits makes month 3 appear as "03", so the folder is the
        // four-digit year followed by 03.
        String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        String pathAplicao
                = FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML()
                + File.separator + "Cte"
                + File.separator + "XML"
                + File.separator + pathGravar
                + File.separator + "SaidaCte";

        String chave = cte.getChaveCte();

        // Cria Diretorio
        File diretorio = new File(pathAplicao);
        if (!diretorio.exists()) {
            // mkdirs also creates any missing parent folders, including the Cte and XML levels.
            diretorio.mkdirs();
        }

        String path = null;
        path
                = pathAplicao
                + File.separator
                + chave + "-procCte.xml";

        // Encodes as UTF-8.
        byte[] xml = xmlCte.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
            // These fields are set only after the write succeeds, so a failed write leaves the
            // CteObj unchanged.
            cte.setArmazenadoXml(Boolean.TRUE);
            cte.setLocalizacaoXml(arquivo.getAbsolutePath());
            CteDeletarXMLTemporario cteDeletarXMLTemporario
                    = new CteDeletarXMLTemporario();
            // The result only decides whether a console message is printed; nothing else depends
            // on it.
            Boolean deteladoXmlTemporario = cteDeletarXMLTemporario.buscar(cte.getChaveCte());
            if (deteladoXmlTemporario) {
                System.out.println("Removido Cte " + cte.getChaveCte() + ".xml da pasta Temp do GalriNia");
            }
        } catch (IOException e) {
            // Only the message of the IOException is carried into the new exception's text; the
            // exception itself is not attached.
            throw new GravarArquivoEmDiscoException(
                    "Erro ao gravar arquivo xml da cte fiscal eletrônica no disco!\n"
                    + e.getMessage());
        }
    }
    
    /**
     * Uses the same path scheme under EntradaCte and the same file name, but leaves the CteObj
     * untouched.
     */
    public void entrada(CteObj cte, String xmlCte) {

        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        String pathAplicao
                = FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML()
                + File.separator + "Cte"
                + File.separator + "XML"
                + File.separator + pathGravar
                + File.separator + "EntradaCte";

        String chave = cte.getChaveCte();

        // Cria Diretorio
        File diretorio = new File(pathAplicao);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        String path = null;
        path
                = pathAplicao
                + File.separator
                + chave + "-procCte.xml";

        byte[] xml = xmlCte.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
        } catch (IOException e) {
            throw new GravarArquivoEmDiscoException(
                    "Erro ao gravar arquivo xml da cte fiscal eletrônica no disco!\n"
                    + e.getMessage());
        }
    }
    
    
    

}
