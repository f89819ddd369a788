/*
 * Writes correction-letter XML for a CT-e into a CCe subfolder of the monthly SaidaCte folder.
 * envio stores the outgoing event, and retorno stores each response. Both mark the
 * CteCartaDeCorrecao as having XML and point its location at the file just written, so after
 * retorno the location refers to the response file.
 */
package com.galrinia.helpers.cte;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteCartaDeCorrecao;
import com.galrinia.util.GravarArquivoEmDisco;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class GravarXMLCteCartaDeCorrecao {
   
    /**
     * Writes to SaidaCte/CCe/<chave>-eventCce.xml. The name depends only on the CT-e key; retorno
     * writes to its own file in the same directory.
     */
    public void envio(CteCartaDeCorrecao cce, String xmlCte) {

        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        // Because the folder comes from today's date, an event and its response written on either
        // side of a month change end up in different folders.
        String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        String pathAplicao
                = FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML()
                + File.separator + "Cte"
                + File.separator + "XML"
                + File.separator + pathGravar
                + File.separator + "SaidaCte" + File.separator + "CCe";

        // The key is read through getCte(), so the record must already reference its CT-e or this
        // line throws.
        String chave = cce.getCte().getChaveCte();

        File diretorio = new File(pathAplicao);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        String path = null;
        // A second envio for the same CT-e in the same month targets the same path as the first.
        path
                = pathAplicao
                + File.separator
                + chave + "-eventCce.xml";

        byte[] xml = xmlCte.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
            cce.setGeradoXml(Boolean.TRUE);
            cce.setLocalizacaoXml(arquivo.getAbsolutePath());
        } catch (IOException e) {
            // The IOException message is appended to the text; the exception itself is not
            // attached as a cause.
            throw new GravarArquivoEmDiscoException(
                    "Erro ao gravar arquivo xml da cte carta de correcao no disco!\n"
                    + e.getMessage());
        }
    }
    
    /**
     * Builds the same directory as envio, with a file name unique to each return, and sets the same fields.
     */
    public void retorno(CteCartaDeCorrecao cce, String xmlCte) {

        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        String pathAplicao
                = FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML()
                + File.separator + "Cte"
                + File.separator + "XML"
                + File.separator + pathGravar
                + File.separator + "SaidaCte" + File.separator + "CCe";

        // Same key lookup as envio; a null getCte() fails here before any folder is created.
        String chave = cce.getCte().getChaveCte();

        File diretorio = new File(pathAplicao);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        // With the millisecond time between key and suffix, two responses for one CT-e get
        // different names whenever they are written in different milliseconds.
        String path = null;
        path
                = pathAplicao
                + File.separator
                + chave + "-" + System.currentTimeMillis() + "-retEventCce.xml";

        byte[] xml = xmlCte.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
            // Replaces the location that envio set, so the record then points at this response
            // file.
            cce.setGeradoXml(Boolean.TRUE);
            cce.setLocalizacaoXml(arquivo.getAbsolutePath());
        } catch (IOException e) {
            throw new GravarArquivoEmDiscoException(
                    "Erro ao gravar arquivo xml da cte carta de correcao no disco!\n"
                    + e.getMessage());
        }
    }
   
    
    
}
