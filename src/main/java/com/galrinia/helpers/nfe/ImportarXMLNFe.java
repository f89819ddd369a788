/*
 * Static helpers that load an NF-e from a picked path, from a temp file named by its key, or from
 * a string, into a RecebimentoProduto and open the receipt-items form. There are no sleeps or
 * interrupt handling. Each path resets the receipt lists, fills the receipt through
 * LeitorNFe_XML_JAXB, and takes the key from the static wNFe it leaves behind. The duplicate check
 * queries the repository for receipts with that key in the FINALIZADO or PENDENTE state. The three
 * caller-supplied variants also compute the receipt total before showing the form.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportarXMLNFe {

    /**
     * Static and created at class load, so every call shares one picker and one repository.
     */
    private static CapturarDiretorio capturarDiretorio = new CapturarDiretorio();
    private static RecebimentoProdutoRepository repository = new RecebimentoProdutoRepository();

    public static void importarXML(RecebimentoProduto recebimento) {

        // A null path from the picker means nothing is imported and no message is shown.
        String path = capturarDiretorio.capturarPath(
                FormPrincipal.EMPRESA_CONFIGURACAO.getLocalizacaoXMLNfeEntrada());
        if (path != null) {
            recebimento.setItens(new ArrayList<>());
            recebimento.setContasPagar(new ArrayList<>());
            recebimento.setItens(new ArrayList<>());
            recebimento.setRecebimentoFiscal(true);
            recebimento.setNotasFiscaisEntrada(new ArrayList<>());
            
            LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);

            if (!verificaSeNFeJaFoiLancada(
                    LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {

                FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
            } else {
                recebimento.limparListas();
                MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
            }
        }
    }

    public static void importarXMLPassandoChave(RecebimentoProduto recebimento, String chave) {

        // The temp file is expected to be named after the key, e.g. tmpdir "/tmp" and key "123"
        // give "/tmp/123.xml". If it is not a regular file, the method does nothing.
        String path = System.getProperty("java.io.tmpdir") + File.separator + chave + ".xml";

        if (new File(path).isFile()) {
            recebimento.setItens(new ArrayList<>());
            recebimento.setContasPagar(new ArrayList<>());
            recebimento.setItens(new ArrayList<>());
            recebimento.setRecebimentoFiscal(true);
            recebimento.setNotasFiscaisEntrada(new ArrayList<>());
            
            LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);

            if (!verificaSeNFeJaFoiLancada(
                    LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
                // The total is computed from the parsed items before the form shows them.
                recebimento.calcularValorTotal();
                FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
            } else {
                recebimento.limparListas();
                MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou esta em processo de digitação.");
            }
        }
    }

    /**
     * The string is handed to the same criarRecebimento used with file paths. On a duplicate, the
     * message is appended to FormProcesso's log and shown in a dialog, and then FormProcesso is
     * closed.
     */
    public static void importarXML(RecebimentoProduto recebimento, String xml) {

        recebimento.setItens(new ArrayList<>());
        recebimento.setContasPagar(new ArrayList<>());
        recebimento.setItens(new ArrayList<>());
        recebimento.setRecebimentoFiscal(true);
        recebimento.setNotasFiscaisEntrada(new ArrayList<>());
        
        LeitorNFe_XML_JAXB.criarRecebimento(recebimento, xml);

        if (!verificaSeNFeJaFoiLancada(
                LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
            recebimento.calcularValorTotal();
            FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
        } else {
            recebimento.limparListas();
            FormProcesso.getInstancia();
            FormProcesso.lbMensagem.append("\nNF-e ja foi registrada entrada, ou está em processo de digitação.\n");
            MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitação.");
            FormProcesso.getInstancia().fechar();
        }
    }

    /**
     * Differs from importarXML(recebimento, xml) only in parsing through criarRecebimentoDireto.
     */
    public static void importarXMLDireto(RecebimentoProduto recebimento, String xml) {

        recebimento.setItens(new ArrayList<>());
        recebimento.setContasPagar(new ArrayList<>());
        recebimento.setItens(new ArrayList<>());
        recebimento.setRecebimentoFiscal(true);
        recebimento.setNotasFiscaisEntrada(new ArrayList<>());
        
        LeitorNFe_XML_JAXB.criarRecebimentoDireto(recebimento, xml);

        if (!verificaSeNFeJaFoiLancada(
                LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
            recebimento.calcularValorTotal();
            FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
        } else {
            recebimento.limparListas();
            FormProcesso.getInstancia();
            FormProcesso.lbMensagem.append("\nNF-e ja foi registrada entrada, ou está em processo de digitação.\n");
            MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitação.");
            FormProcesso.getInstancia().fechar();
        }
    }

    /**
     * Two filtered queries run, one per state. A receipt with the key in any state other than
     * FINALIZADO or PENDENTE is not treated as a duplicate.
     */
    private static Boolean verificaSeNFeJaFoiLancada(String chave) {
        RecebimentoProdutoFiltro filtro = new RecebimentoProdutoFiltro();
        filtro.setChaveNFe(chave);
        filtro.setEstado(EEstadoRecebimentoProduto.FINALIZADO);

        RecebimentoProdutoFiltro filtroPendente = new RecebimentoProdutoFiltro();
        filtroPendente.setChaveNFe(chave);
        filtroPendente.setEstado(EEstadoRecebimentoProduto.PENDENTE);

        List<RecebimentoProduto> listaRecebimentos = repository.filtrados(filtro);
        List<RecebimentoProduto> listaRecebimentosPendentes = repository.filtrados(filtroPendente);

        // A duplicate is found when either list is non-empty, e.g. one pending and no finalized
        // receipts returns true.
        if (listaRecebimentos.size() <= 0 && listaRecebimentosPendentes.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

}
