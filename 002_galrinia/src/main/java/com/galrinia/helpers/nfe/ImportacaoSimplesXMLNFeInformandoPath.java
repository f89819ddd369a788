/*
 * Imports an NF-e XML file into a product receipt. One method asks the user for the file and the
 * other takes its path. Both fill the receipt through LeitorNFe_XML_JAXB and read its static wNFe
 * for the access key. Each then opens the items form, or clears the receipt and warns when that
 * key is already registered.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Optional;

public class ImportacaoSimplesXMLNFeInformandoPath {

    private final CapturarDiretorio capturarDiretorio;
    private final RecebimentoProdutoRepository repository;

    /**
     * Each instance gets its own chooser and repository, built once here and reused by both
     * imports.
     */
    public ImportacaoSimplesXMLNFeInformandoPath() {
        capturarDiretorio = new CapturarDiretorio();
        repository = new RecebimentoProdutoRepository();
    }

    public void importarXML(Window window, RecebimentoProduto recebimento) {

        try {

            // The one-second wait happens before the chooser opens.
            Thread.sleep(1000);

            String path = capturarDiretorio.capturarPath(window, FormPrincipal.EMPRESA_CONFIGURACAO.getLocalizacaoXMLNfeEntrada());

            if (path != null) {

                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());

                recebimento.setRecebimentoFiscal(Boolean.TRUE);

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);

                Thread.sleep(100);

                // wNFe is read without a null check. Any exception here lands in the catch below
                // and is recorded by ErroERPUtil.
                if (!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    path = null;
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }

            }

        } catch (Exception e) {
            // Gravar no detector de erros do sistema!
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    public void importarXML(RecebimentoProduto recebimento, String local) {

        try {

            Thread.sleep(1000);

            String path = local;

            if (path != null) {

                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());

                recebimento.setRecebimentoFiscal(Boolean.TRUE);

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);

                Thread.sleep(100);

                // Only InterruptedException is caught in this method, so any other exception from
                // this block reaches the caller.
                if (!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    path = null;
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }

            }

        } catch (InterruptedException e) {
            // Gravar no detector de erros do sistema!
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    private Boolean verificaSeNFeJaFoiLancada(String chave) {
        Optional<RecebimentoProduto> recebimento = repository.recebimentoRegistrado(chave);
        // True when the repository finds a receipt registered under the key.
        if (recebimento.isPresent()) return true;
        return false;
    }


}
