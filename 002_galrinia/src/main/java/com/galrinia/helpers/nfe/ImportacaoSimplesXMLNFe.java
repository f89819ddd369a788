/*
 * Imports an NF-e XML file chosen by path into a product receipt and checks its access key against
 * receipts already registered. It then either opens the receipt items form or clears the receipt
 * and warns. LeitorNFe_XML_JAXB fills the receipt and leaves the parsed document in its static
 * wNFe, which the import methods then read. A null wNFe is reported as an XML without an
 * authorization protocol. The directory chooser and repository are static, built once and shared
 * by every instance.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportacaoSimplesXMLNFe {

    private static final Logger log = LoggerFactory.getLogger(ImportacaoSimplesXMLNFe.class);

    private static CapturarDiretorio capturarDiretorio = null;
    private static RecebimentoProdutoRepository repository = null;


    static {
        capturarDiretorio = new CapturarDiretorio();
        repository = new RecebimentoProdutoRepository();
    }

    /**
     * Closes the routine before the chooser opens. The chooser starts at the company's configured
     * incoming XML folder, and its result, possibly null, goes to the path overload.
     */
    public void importarXML(Window window, FormRotina rotina, RecebimentoProduto recebimento) {

        rotina.fechar();

        String path = capturarDiretorio.capturarPath(window, FormPrincipal.EMPRESA_CONFIGURACAO.getLocalizacaoXMLNfeEntrada());

        importarXML(rotina, recebimento, path);

    }

    public void importarXML(FormRotina rotina, RecebimentoProduto recebimento, String path) {

        try {

            // Waits one second before reading the file.
            Thread.sleep(1000);

            // A null path returns with no message and leaves the routine as it is.
            if (path != null) {

                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());

                recebimento.setRecebimentoFiscal(Boolean.TRUE);

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);

                Thread.sleep(100);

                if (LeitorNFe_XML_JAXB.wNFe != null) {

                    if (!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                        // Unlike importarXMLPath, this overload saves the receipt before the items
                        // form is filled.
                        RecebimentoProdutoRepository recRepository = new RecebimentoProdutoRepository();
                        recRepository.salvar(recebimento);

                        FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);

                    } else {
                        recebimento.limparListas();
                        path = null;

                        // The routine is closed here only in the duplicate, missing-wNFe and
                        // interrupted cases.
                        rotina.fechar();

                        MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");

                    }

                } else {

                    rotina.fechar();

                    MensagemUtil.mensagemGrande("Verifica o XML, precisa-se de XML com protocolo de autorização pela Sefaz!");
                }

            }

        } catch (InterruptedException e) {
            rotina.fechar();
            log.error("Erro ao importar XML", e);
        }

    }

    /**
     * Like the overload above, this one reports a null wNFe with a message before reading it. A null
     * path only shows a message.
     */
    public void importarXMLPath(RecebimentoProduto recebimento, String path) {

        try {

            log.info("Importando XML: " + path);

            // This overload takes no routine, so nothing is closed on any branch.
            Thread.sleep(1000);

            if (path != null) {

                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());

                recebimento.setRecebimentoFiscal(Boolean.TRUE);

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);

                Thread.sleep(100);

                if (LeitorNFe_XML_JAXB.wNFe == null) {
                    MensagemUtil.mensagemGrande("Verifica o XML, precisa-se de XML com protocolo de autorização pela Sefaz!");
                } else if (!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }

            } else {
                MensagemUtil.mensagemGrande("XML da nota fiscal está sem dados");
            }

        } catch (InterruptedException e) {
            log.error("Erro ao importar XML", e);
        }

    }

    /**
     * Makes one repository lookup by key; any registered receipt found counts as already entered.
     */
    private Boolean verificaSeNFeJaFoiLancada(String chave) {
        Optional<RecebimentoProduto> recebimento = repository.recebimentoRegistrado(chave);
        return recebimento.isPresent();
    }


}
