/*
 * Imports a given NF-e XML string into a product receipt on a SwingWorker background thread
 * through ImportacaoSimplesXMLDiretoNFe. No progress form is used, and any failure is shown in an
 * exception dialog once the work finishes.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.helpers.nfe.ImportacaoSimplesXMLDiretoNFe;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.DialogExcecao;

import javax.swing.SwingWorker;

public class ImportarXMLNfeSimplificadoNfeBaixada extends SwingWorker<Void, Void> {

    private final RecebimentoProduto recebimento;
    private final String xml;


    public ImportarXMLNfeSimplificadoNfeBaixada(RecebimentoProduto recebimento, String xml) {
        this.recebimento = recebimento;
        this.xml = xml;

    }

    @Override
    protected Void doInBackground() {
        System.out.println("Importando nota fiscal");
        ImportacaoSimplesXMLDiretoNFe importacaoSimplesXMLDiretoNFe = new ImportacaoSimplesXMLDiretoNFe();
        importacaoSimplesXMLDiretoNFe.importarXML(recebimento, xml);


        return null;
    }

    @Override
    protected void done() {
        // get() rethrows a failure from doInBackground so that the dialog can show it.
        try {
            get();
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
    }
}
