/*
 * Reads an NF-e XML into a RecebimentoProduto and opens it in the receipt-items form, unless a
 * receipt with the same access key already exists. The three entry points differ only in where the
 * XML comes from: a path the user picks under the company's configured NF-e entry folder, note
 * content passed by the caller, or a path passed by the caller. Each one empties the receipt's
 * lists, fills the receipt through LeitorNFe_XML_JAXB, and then reads the parsed document back
 * from the static LeitorNFe_XML_JAXB.wNFe. Because of that, the reader call must finish before the
 * key is taken.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.ArrayList;
import java.util.Optional;

public class ImportacaoSimplesXMLNFe {

    /**
     * Shared by every instance; both fields are set once, in the static block below, when the
     * class is first loaded.
     */
    private static CapturarDiretorio capturarDiretorio = null;
    private static RecebimentoProdutoRepository repository = null;

    static {
        capturarDiretorio = new CapturarDiretorio();
        repository = new RecebimentoProdutoRepository();
    }

    /**
     * If no path is obtained (null), the method returns without touching the receipt or showing
     * anything.
     */
    public void importarXML(RecebimentoProduto recebimento) {
        try {
            // An interrupt during either sleep goes to the catch, which logs it through
            // ErroERPUtil, so the form is not opened.
            Thread.sleep(1000);
            ProcessandoRotina.fechar();
            String path = capturarDiretorio.capturarPath(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getLocalizacaoXMLNfeEntrada());
            if (path != null) {
                // The lists are replaced before parsing so that items, payables and entry notes
                // from an earlier import do not mix with the new note.
                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());
                recebimento.setRecebimentoFiscal(true);
                recebimento.setNotasFiscaisEntrada(new ArrayList<>());

                // This fills the receipt from the file and leaves the parsed note in
                // LeitorNFe_XML_JAXB.wNFe, which the checks below read.
                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);
                Thread.sleep(100);

                // A null wNFe means no usable note was read, so the user is asked for an XML
                // authorized by Sefaz. Otherwise the "NFe" prefix is stripped from the infNFe Id
                // to get the key, e.g. "NFe12345" becomes "12345".
                if (LeitorNFe_XML_JAXB.wNFe == null) {
                    MensagemUtil.mensagemGrande("Verifica o XML, precisa-se de XML com protocolo de autorização pela Sefaz!");
                } else if (!verificaSeNFeJaFoiLancada(
                        LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                    // Only a key with no registered receipt reaches the form, which receives the
                    // already-filled receipt.
                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    // For a duplicate, the receipt's lists are cleared so that nothing from the
                    // rejected note stays in it.
                    recebimento.limparListas();
                    path = null;
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }
            }
        } catch (InterruptedException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same flow as the picker version, but the note content comes from the caller and goes to
     * criarRecebimentoPassandoNota. A null nota only shows the "no data" message.
     */
    public void importarXML(RecebimentoProduto recebimento, String nota) {
        try {
            Thread.sleep(1000);
            if (nota != null) {
                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());
                recebimento.setRecebimentoFiscal(true);
                recebimento.setNotasFiscaisEntrada(new ArrayList<>());

                LeitorNFe_XML_JAXB.criarRecebimentoPassandoNota(recebimento, nota);
                Thread.sleep(100);

                if (!verificaSeNFeJaFoiLancada(
                        LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }
            } else {
                MensagemUtil.mensagemGrande("XML da nota fiscal está sem dados");
            }
        } catch (InterruptedException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same as the picker version, except the caller supplies the path, and a null path shows a "no
     * data" message instead of returning silently.
     */
    public void importarXMLPath(RecebimentoProduto recebimento, String path) {
        try {
            Thread.sleep(1000);
            if (path != null) {
                recebimento.setItens(new ArrayList<>());
                recebimento.setContasPagar(new ArrayList<>());
                recebimento.setItens(new ArrayList<>());
                recebimento.setRecebimentoFiscal(true);
                recebimento.setNotasFiscaisEntrada(new ArrayList<>());

                LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);
                Thread.sleep(100);

                if (LeitorNFe_XML_JAXB.wNFe == null) {
                    MensagemUtil.mensagemGrande("Verifica o XML, precisa-se de XML com protocolo de autorização pela Sefaz!");
                } else if (!verificaSeNFeJaFoiLancada(
                        LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                    FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                } else {
                    recebimento.limparListas();
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
                }
            } else {
                MensagemUtil.mensagemGrande("XML da nota fiscal está sem dados");
            }
        } catch (InterruptedException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Returns true when recebimentoRegistrado finds any receipt for the key. Which states count is
     * decided by the repository.
     */
    private Boolean verificaSeNFeJaFoiLancada(String chave) {
        Optional<RecebimentoProduto> recebimento
                = repository.recebimentoRegistrado(chave);

        return recebimento.isPresent();
    }

}
