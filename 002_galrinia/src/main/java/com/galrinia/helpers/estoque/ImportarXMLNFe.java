/*
 * Imports an NF-e XML into a product receipt on a SwingWorker background thread while the
 * FormRotina progress form is shown. doInBackground picks the source in order: XML text if set,
 * else a file path, else an import that uses the given window. done then closes the progress form,
 * records and shows any failure, and refreshes the duplicates list of the receipt items form.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.ImportacaoSimplesXMLNFe;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Window;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class ImportarXMLNFe extends SwingWorker<Void, Void> {

    private RecebimentoProduto recebimento;
    private String xml, path;
    private FormRotina rotina;
    private Window window;

    public ImportarXMLNFe(Window window, RecebimentoProduto recebimento) {
        this.window = window;
        this.recebimento = recebimento;
    }

    public ImportarXMLNFe(Window window, RecebimentoProduto recebimento, String path) {
        this.window = window;
        this.recebimento = recebimento;
        this.path = path;
    }

    @Override
    protected Void doInBackground() {
        rotina = FormRotina.getInstancia();
        rotina.setarFrase("Importando nota fiscal");
        ImportacaoSimplesXMLNFe importacaoSimplesXMLNFe = new ImportacaoSimplesXMLNFe();
        if (StringUtils.isNotBlank(xml)) {
            importacaoSimplesXMLNFe.importarXML(rotina, recebimento, xml);
        } else if (StringUtils.isNotBlank(path)) {
            importacaoSimplesXMLNFe.importarXML(rotina, recebimento, path);
        } else {
            importacaoSimplesXMLNFe.importarXML(window, rotina, recebimento);
        }
        return null;
    }

    @Override
    protected void done() {
        // get() rethrows any exception raised in doInBackground, wrapped in ExecutionException, so
        // import failures reach the catch.
        try {
            get();
        } catch (Exception e) {
            rotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {
            // This runs on success and on failure, so the progress form is closed and the
            // duplicates list is refreshed either way.
            rotina.fechar();
            FormRecebimentoProdutoItens.getInstancia().listarDuplicatas();
        }
    }
}
