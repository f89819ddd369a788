/*
 * Builds scale-loading text files from product lists and writes them into the directory configured
 * for scale TXT export: ITENSMGV.TXT in the Toledo layout and CADTXT.TXT in the Filizola layout.
 * Each layout has a visible exporter, which closes the processing indicator and shows the final
 * path, and a silent one that does neither. Per-product text comes from ItemToledo and
 * ItemFilizola and is concatenated in list order.
 */
package com.galrinia.util.balanca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CargaBalancaUtils {

    public static void exportarToledoComposto(List<Produto> produtoList) {
        try {
            String montarArquivoToledo = montarArquivoToledo(produtoList);
            // The file name is fixed and FileWriter truncates, so each export replaces the
            // previous ITENSMGV.TXT in that directory.
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                // Item text is written as built, so any line separators must come from
                // ItemToledo.montarItem.
                arquivos.write(montarArquivoToledo);
                arquivos.close();
                // The processing indicator is closed only after a successful write; on IOException
                // it stays open and the error is only recorded.
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Arquivo exportado com sucesso para " + arquivo.replace("\\", "/"));
            }
        } catch (IOException erroArquivo) {
            // Errors are recorded through ErroERPUtil, with no message to the user.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(erroArquivo);
        }
    }

    public static void exportarFilizola(List<Produto> produtoList) {
        try {
            String montarArquivoFilizola = montarArquivoFilizola(produtoList);
            // Same fixed-name replacement as the Toledo file, here with CADTXT.TXT.
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "CADTXT.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(montarArquivoFilizola);
                arquivos.close();
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Arquivo exportado com sucesso para " + arquivo.replace("\\", "/"));
            }
        } catch (IOException erroArquivo) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(erroArquivo);
        }
    }

    /**
     * Writes the same file as exportarToledoComposto but leaves the indicator alone and shows no
     * message.
     */
    public static void exportarToledoCompostoSilencioso(List<Produto> produtoList) {
        try {
            String montarArquivoToledo = montarArquivoToledo(produtoList);
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(montarArquivoToledo);
                arquivos.close();
            }
        } catch (IOException erroArquivo) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(erroArquivo);
        }
    }

    /**
     * Writes the same file as exportarFilizola but leaves the indicator alone and shows no
     * message.
     */
    public static void exportarFilizolaSilencioso(List<Produto> produtoList) {
        try {
            String montarArquivoFilizola = montarArquivoFilizola(produtoList);
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "CADTXT.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(montarArquivoFilizola);
                arquivos.close();
            }
        } catch (IOException erroArquivo) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(erroArquivo);
        }
    }

    /**
     * An empty list yields an empty string, so the file is still written, just empty.
     */
    private static String montarArquivoToledo(List<Produto> produtoList) {
        StringBuilder stringBuilder = new StringBuilder();

        // Example: two products whose items build "A" and "B" give "AB", in list order.
        produtoList.forEach((produto) -> {
            ItemToledo itemToledoMGV = new ItemToledo(produto);
            String montarItem = itemToledoMGV.montarItem();
            stringBuilder.append(montarItem);
        });

        return stringBuilder.toString();
    }

    private static String montarArquivoFilizola(List<Produto> produtoList) {
        StringBuilder stringBuilder = new StringBuilder();

        // Same concatenation as the Toledo builder, using ItemFilizola for each product.
        produtoList.forEach((produto) -> {
            ItemFilizola itemFilizola = new ItemFilizola(produto);
            String montarItem = itemFilizola.montarItem();
            stringBuilder.append(montarItem);
        });

        return stringBuilder.toString();
    }
}
