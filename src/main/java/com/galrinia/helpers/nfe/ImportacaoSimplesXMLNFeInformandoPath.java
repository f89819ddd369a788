/*
 * Imports an NF-e XML into a receipt from a user-picked path or a caller-given path, stopping if a
 * receipt with the same key is already registered. The flow matches the other simple importer: the
 * receipt's lists are reset, LeitorNFe_XML_JAXB fills the receipt and sets its static wNFe, the
 * key comes from that document's Id without "NFe", and a new key opens
 * FormRecebimentoProdutoItens. Here the helpers are per-instance fields, and the two overloads
 * handle exceptions differently.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.ArrayList;
import java.util.Optional;

public class ImportacaoSimplesXMLNFeInformandoPath {

    /**
     * Unlike the static fields of ImportacaoSimplesXMLNFe, each instance gets its own picker and
     * repository.
     */
    private final CapturarDiretorio capturarDiretorio = new CapturarDiretorio();
    private final RecebimentoProdutoRepository repository = new RecebimentoProdutoRepository();

    /**
     * The path is asked for under the configured NF-e entry folder, and a null path ends the call
     * silently.
     */
    public void importarXML(RecebimentoProduto recebimento) {
        try {
            Thread.sleep(1000);
            String path = capturarDiretorio.capturarPath(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getLocalizacaoXMLNfeEntrada());
            if (path != null) {
                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());
                recebimento.setRecebimentoFiscal(true);
                recebimento.setNotasFiscaisEntrada(new ArrayList<>());

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);
                Thread.sleep(100);

                if (!verificaSeNFeJaFoiLancada(
                        LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    path = null;
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * The caller gives the path directly. Only InterruptedException is caught here, so other
     * exceptions propagate to the caller.
     */
    public void importarXML(RecebimentoProduto recebimento, String local) {
        try {
            Thread.sleep(1000);
            String path = local;
            if (path != null) {
                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());
                recebimento.setRecebimentoFiscal(true);
                recebimento.setNotasFiscaisEntrada(new ArrayList<>());

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);
                Thread.sleep(100);

                if (!verificaSeNFeJaFoiLancada(
                        LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    path = null;
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }
            }
        } catch (InterruptedException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * True only when the repository returns a non-empty Optional for the key.
     */
    private Boolean verificaSeNFeJaFoiLancada(String chave) {
        Optional<RecebimentoProduto> recebimento
                = repository.recebimentoRegistrado(chave);

        if (recebimento.isPresent()) {
            return true;
        }else{
            return false;
        }
    }

}
