/*
 * Finds the print service whose name matches the given one, ignoring case, and sends the text as
 * ISO-8859-1 bytes with the AUTOSENSE byte-array flavour. The service senses the format of the
 * bytes itself. A missing printer or a PrintException both surface as IllegalStateException.
 */
package com.galrinia.util;

import java.nio.charset.StandardCharsets;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

/**
 * Sends a label, already written in the printer's own language, as raw bytes to the printer of
 * the given name.
 */
public class ImprimirEtiquetaImpressaoDireta {

    private ImprimirEtiquetaImpressaoDireta() {
    }

    public static void imprimirDireto(String conteudo, String nomeImpressora) {
        PrintService impressora = null;
        // Lookup with a null flavour and null attributes lists every installed service, and the
        // first name that matches wins.
        for (PrintService servico : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (servico.getName().equalsIgnoreCase(nomeImpressora)) {
                impressora = servico;
                break;
            }
        }
        if (impressora == null) {
            throw new IllegalStateException("Impressora não encontrada: " + nomeImpressora);
        }
        DocPrintJob job = impressora.createPrintJob();
        // ISO-8859-1 gives one byte per character, and characters outside that set are encoded as
        // '?'.
        Doc doc = new SimpleDoc(conteudo.getBytes(StandardCharsets.ISO_8859_1), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
        try {
            job.print(doc, null);
        } catch (PrintException e) {
            // The PrintException is kept as the cause.
            throw new IllegalStateException("Falha ao imprimir etiqueta em " + nomeImpressora + ": " + e.getMessage(), e);
        }
    }
}
