/*
 * Writes a CT-e's cancellation event XML into the monthly SaidaCte folder also used by
 * GravarXMLCteAutorizado.saida. The file is named <chave>-eventCanc.xml, so its name differs from
 * the -procCte.xml file. The CteObj is only read for its key and is not marked. A failed write
 * becomes a GravarArquivoEmDiscoException carrying the IOException message.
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

public class GravarXMLCteCancelado {
   
    public void saida(CteObj cte, String xmlCte) {

        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        // The folder follows today's date, not any date on the CT-e, so a cancellation written in
        // a later month lands in a different folder than the authorized XML.
        String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        String pathAplicao
                = FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML()
                + File.separator + "Cte"
                + File.separator + "XML"
                + File.separator + pathGravar
                + File.separator + "SaidaCte";

        String chave = cte.getChaveCte();

        File diretorio = new File(pathAplicao);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        String path = null;
        path
                = pathAplicao
                + File.separator
                + chave + "-eventCanc.xml";

        byte[] xml = xmlCte.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();            
        } catch (IOException e) {
            throw new GravarArquivoEmDiscoException(
                    "Erro ao gravar arquivo xml da cte cancelamento no disco!\n"
                    + e.getMessage());
        }
    }
}
