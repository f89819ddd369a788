/*
 * Sends a model-specific command to a printer through the Java Print Service. The printer model
 * selects either a text command or a raw byte array. The target is the system default service for
 * IMPRESSORA_DEFAULT; otherwise it is the installed printer whose trimmed name matches. The bytes
 * are sent as one AUTOSENSE document.
 */
package com.galrinia.helpers.impressora;

import com.galrinia.util.Constantes;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public  class GavetaService {

    public void abrirGavetaNaoFiscal(Constantes.IMPRESSORAS impressora, String nomeImpressora){
        try {
            String comando = "";
            byte[] bematech = null;
            switch (impressora){
                case IMPRESSORA_ELGIN_I9:
                    comando = "";
                    break;
                case IMPRESSORA_EPSON_T20:
                    comando = "";
                    break;
                case IMPRESSORA_BEMATECH:
                    comando = "";
                    break;
                case IMPRESSORA_BEMATECH_PADRAO:
                    // Only this model sets a raw byte array, and when it is set it takes
                    // precedence over comando when the stream is built.
                    bematech = new byte[]{};
                    break;
                case IMPRESSORA_DARUMA:
                    comando = "";
                    break;
                case IMPRESSORA_DARUMA_DEFAULT:
                    comando = "";
                    break;
                case IMPRESSORA_DEFAULT:
                    comando = "";
                    break;
                default:
                    break;
            }
            System.out.println("");
            PrintService service = null;
            if (impressora.equals(Constantes.IMPRESSORAS.IMPRESSORA_DEFAULT)){
                service = PrintServiceLookup.lookupDefaultPrintService();
            }
            else {
                // A lookup with no flavor and no attributes lists every installed service. The
                // loop does not break, so when several services share the trimmed name the last
                // one wins.
                PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
                for (PrintService s: services) {
                    if (s.getName().trim().equals(nomeImpressora.trim())){
                        service = s;
                    }
                }
            }
            // An unmatched printer name ends the call silently, with nothing sent and nothing
            // recorded.
            if (service == null){
                return;
            }
            DocPrintJob dpj = service.createPrintJob();
            // getBytes() encodes the text command with the platform default charset.
            InputStream stream  = new ByteArrayInputStream(bematech != null ? bematech : comando.getBytes());
            DocFlavor flavor    = DocFlavor.INPUT_STREAM.AUTOSENSE;
            Doc doc             = new SimpleDoc(stream, flavor, null);
            dpj.print(doc, null);
            System.out.println("");
        }
        catch (PrintException e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }
}
