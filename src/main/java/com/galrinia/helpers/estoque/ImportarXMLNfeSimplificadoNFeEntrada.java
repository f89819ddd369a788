/*
 * Imports an NF-e into a goods receipt on a plain thread, reading either an entry note's file or
 * XML text. It shows a busy indicator during the import. The indicator is closed one second after
 * success, or right away on an interruption or runtime exception.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.helpers.nfe.ImportacaoSimplesXMLNFe;
import com.galrinia.modelo.NotaFiscalEntradaXML;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;

public class ImportarXMLNfeSimplificadoNFeEntrada extends Thread {

    private RecebimentoProduto recebimento;

    private NotaFiscalEntradaXML xmlNota;

    private String xml;

    private Boolean xmlArquivo = Boolean.FALSE;

    public ImportarXMLNfeSimplificadoNFeEntrada(RecebimentoProduto recebimento, NotaFiscalEntradaXML xmlNota) {
        this.recebimento = recebimento;
        this.xmlNota = xmlNota;
    }

    /**
     * With this constructor recebimento and xmlNota stay null, so run takes the XML-text branch.
     */
    public ImportarXMLNfeSimplificadoNFeEntrada(String xml) {
        this.xml = xml;
    }

    @Override
    public void run() {
        try {
            ProcessandoRotina.exibir();
            ImportacaoSimplesXMLNFe importacaoSimplesXMLNFe = new ImportacaoSimplesXMLNFe();
            // The entry note's file is read when one was given, else the xml text.
            if (xmlNota != null) {
                importacaoSimplesXMLNFe.importarXMLPath(recebimento, xmlNota.getArquivo());
            } else {
                importacaoSimplesXMLNFe.importarXML(recebimento, xml);
            }
            // Keeps the busy indicator up for one more second after the import finishes.
            Thread.sleep(1000);
            ProcessandoRotina.fechar();
        } catch (InterruptedException | RuntimeException ex) {
            ProcessandoRotina.fechar();
            DialogExcecao.show(ex);
        }
    }
}
