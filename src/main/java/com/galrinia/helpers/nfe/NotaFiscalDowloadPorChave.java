/*
 * The access key is queried through NotaFiscalDowloadPorChaveNFe, which already shows the SEFAZ
 * status when nothing is found, and each document returned is handed to GravadorDeNFeConsultada
 * under the note's id.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.util.notification.NotifyManager;

import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Queries a downloaded note again by its access key and stores what comes back on the same
 * record.
 */
public class NotaFiscalDowloadPorChave {

    public static void consultar(NotaFiscalDownload nota) {
        List<RetDistDFeInt.LoteDistDFeInt.DocZip> documentos = NotaFiscalDowloadPorChaveNFe.baixarComMensagemChave(nota.getChave());
        try {
            for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : documentos) {
                GravadorDeNFeConsultada.gravarNotaConsultada(nota.getId(), docZip);
            }
        } catch (IOException | JAXBException e) {
            // An IOException or JAXBException stops the loop at that document and reaches the
            // caller as NegocioException naming the key.
            throw new NegocioException("Erro ao gravar a nota consultada " + nota.getChave() + "\n" + e.getMessage());
        }
        // The notice shows only when at least one document came back; an empty list has already
        // had its message.
        if (!documentos.isEmpty()) {
            NotifyManager.aviso("Nota fiscal consultada com sucesso...");
        }
    }
}
