/*
 * Renders a preview DANFE from the note's current data rather than from a stored XML. The note is
 * built into a TEnviNFe object, serialized to XML and passed to the preview mode of GeradorDANFe.
 * Any exception from building, serializing or rendering is logged and shown as a warning, so the
 * caller never receives it.
 */
package com.galrinia.modelo.nfe.v2.servico.impressao;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.helpers.nfe.GeradorDANFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.util.notification.NotifyManager;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisualizarPreviaNFe {

    private static final Logger log = LoggerFactory.getLogger(VisualizarPreviaNFe.class);

    public static void visualizar(NFe nota) {
        try{
            log.info("Visualizando Prévia da NFe");

            //Cria Objeto da NFe
            TEnviNFe enviNFe = CriarObjetoNFe.criar(nota);

            //Cria XMl de Previa.
            String xml = XmlNfeUtil.objectToXml(enviNFe);

            // Only a non-blank serialization is rendered; the warning text is shared with the
            // authorized-XML viewer.
            if(StringUtils.isNotBlank(xml)){
                GeradorDANFe geradorDANFe = new GeradorDANFe(xml, nota.getCabecalho().getChave());
                geradorDANFe.previa();
            }else{
                NotifyManager.aviso("Nota Fiscal sem xml de autorização gravado no banco...");
            }
        }catch (Exception e){
            // The full stack trace goes to the log, while the user sees only the exception
            // message.
            log.error("Problemas ao gerar XMl de Prévia da Nf-e", e);
            NotifyManager.aviso("Problemas ao gerar XMl de Prévia da Nf-e\n" + e.getMessage());
        }
    }

}
