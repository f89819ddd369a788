package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.modelo.nfe.v2.dto.NFeImportacaoXML;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Reads one XML file of an authorized NF-e or NFC-e (nfeProc) for the import of documents.
 */
public class ImportacaoDFe {

    private static final Logger log = Logger.getLogger(ImportacaoDFe.class.getName());

    /**
     * The file, its text and the parsed note; null for a file that is not an authorized note or
     * can't be read, which the import skips.
     */
    public static NFeImportacaoXML importar(String arquivo) {
        try {
            String xml = new String(Files.readAllBytes(Paths.get(arquivo)), StandardCharsets.UTF_8);
            if (!xml.contains("<nfeProc")) {
                log.info("Arquivo não é uma NF-e autorizada: " + arquivo);
                return null;
            }
            TNfeProc nfe = XmlNfeUtil.xmlToObject(xml, TNfeProc.class);
            if (nfe.getNFe() == null || nfe.getNFe().getInfNFe() == null) {
                return null;
            }
            NFeImportacaoXML importacao = new NFeImportacaoXML();
            importacao.setPath(arquivo);
            importacao.setXml(xml);
            importacao.setNfe(nfe);
            return importacao;
        } catch (IOException | JAXBException | RuntimeException e) {
            log.error("Não foi possível ler o XML " + arquivo, e);
            return null;
        }
    }
}
