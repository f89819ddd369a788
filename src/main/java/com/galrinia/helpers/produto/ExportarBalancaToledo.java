/*
 * Exports the weighable products to scale formats. The Toledo text export joins each product's
 * line into ITENSMGV.TXT in the directory configured for the company. It comes in an interactive
 * and a silent variant that differ only in their messages. The composite Toledo and Filizola
 * formats are handed to CargaBalancaUtils. Every entry point reloads the product list through
 * buscar.
 */
package com.galrinia.helpers.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.balanca.CargaBalancaUtils;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ExportarBalancaToledo {

    /**
     * Static repository, replaced by buscar on every export.
     */
    private static ProdutoRepository repository;

    public static void exportar() {

        // With no weighable products the builder stays empty, and an empty file is still written.
        StringBuilder conteudo = new StringBuilder();
        buscar().forEach(produto -> {
            conteudo.append(produto.montarItemBalancaToledo());
        });

        try {
            String arquivoPath = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
            // FileWriter without the append flag truncates any existing file, so each export
            // replaces the previous one, and the text is written in the platform default charset.
            try (FileWriter arquivo = new FileWriter(new File(arquivoPath))) {
                arquivo.write(conteudo.toString());
            }
            // ProcessandoRotina.fechar is called on success and in both catch blocks, so it runs
            // whether the write succeeds or fails with either exception.
            ProcessandoRotina.fechar();
            // Backslashes become forward slashes only in the notification text; the file was
            // written to the original path.
            NotifyManager.sucesso(FormPrincipal.getInstancia(),"Arquivo exportado com sucesso para " + arquivoPath.replace("\\", "/"));
        } catch (IOException e) {
            ProcessandoRotina.fechar();
            // The interactive variant shows the error to the user and also records it through
            // ErroERPUtil.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gravar o arquivo!" + e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } catch (HeadlessException e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o arquivo!<br/>" + e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Performs the same write as exportar, but failures are only recorded through ErroERPUtil with
     * no dialog, and the success notice omits the path.
     */
    public static void exportarSilencioso() {

        StringBuilder conteudo = new StringBuilder();
        buscar().forEach(produto -> {
            conteudo.append(produto.montarItemBalancaToledo());
        });

        try {
            String arquivoPath = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
            try (FileWriter arquivo = new FileWriter(new File(arquivoPath))) {
                arquivo.write(conteudo.toString());
            }
            ProcessandoRotina.fechar();
            NotifyManager.sucesso(FormPrincipal.getInstancia(),"Exportação para balança realizada com sucesso..");
        } catch (IOException e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } catch (HeadlessException e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void exportarToledoComposto(){
        CargaBalancaUtils.exportarToledoComposto(buscar());
    }

    public static void exportarFilizola(){
        CargaBalancaUtils.exportarFilizola(buscar());
    }

    public static void exportarToledoCompostoSilencioso(){
        CargaBalancaUtils.exportarToledoCompostoSilencioso(buscar());
    }

    public static void exportarFilizolaSilencioso(){
        CargaBalancaUtils.exportarFilizolaSilencioso(buscar());
    }

    private static List<Produto> buscar() {
        repository = new ProdutoRepository();
        List<Produto> produtos = repository.produtosPesaveis();
        return produtos;
    }

}
