/*
 * Builds scale-export text files from a product list and writes them into the directory set in the
 * company configuration. Toledo exports join the text of one ItemToledo per product into
 * ITENSMGV.TXT, and Filizola exports join one ItemFilizola per product into CADTXT.TXT. Each
 * export method builds the whole text in memory before it opens the file, then overwrites that
 * file. The plain variants show a success message with the path; the silent variants do the same
 * work without it. An IOException is passed to ErroERPUtil.gravar and is not rethrown.
 */
package com.galrinia.util.balanca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CargaBalancaUtils {

    public static void exportarToledoComposto(List<Produto> produtoList) {
        try {
            String stringTotal = montarArquivoToledo(produtoList);
            // The path is the configured directory, the platform separator, then a fixed file
            // name, so on Windows it contains backslashes.
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(stringTotal);
                // Closing here, before the message, means the content is flushed by the time the
                // user sees success; the second close done by try-with-resources has no effect on
                // a closed Writer.
                arquivos.close();
                // Backslashes become forward slashes only in the displayed text; the file itself
                // is written at the original path.
                MensagemUtil.mensagemGrande("Arquivo exportado com sucesso para " + arquivo.replace("\\", "/"));
            }
        } catch (IOException e) {
            // Only IOException is caught: the error is recorded, no message is shown, and the file
            // may be missing or partly written.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void exportarFilizola(List<Produto> produtoList) {
        try {
            String stringTotal = montarArquivoFilizola(produtoList);
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "CADTXT.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(stringTotal);
                arquivos.close();
                MensagemUtil.mensagemGrande("Arquivo exportado com sucesso para " + arquivo.replace("\\", "/"));
            }
        } catch (IOException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same file and content as exportarToledoComposto; the only difference is that no message is
     * shown.
     */
    public static void exportarToledoCompostoSilencioso(List<Produto> produtoList) {
        try {
            String stringTotal = montarArquivoToledo(produtoList);
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(stringTotal);
                arquivos.close();
            }
        } catch (IOException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void exportarFilizolaSilencioso(List<Produto> produtoList) {
        try {
            String stringTotal = montarArquivoFilizola(produtoList);
            String arquivo = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "CADTXT.TXT";
            try (FileWriter arquivos = new FileWriter(new File(arquivo))) {
                arquivos.write(stringTotal);
                arquivos.close();
            }
        } catch (IOException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Appends one item string per product, in list order, with no separator added here; an empty
     * list gives an empty string and so an empty file. A null list throws NullPointerException,
     * which the IOException handlers do not catch.
     */
    private static String montarArquivoToledo(List<Produto> produtoList) {
        StringBuilder stringBuilder = new StringBuilder();
        produtoList.forEach(produto -> {
            ItemToledo itemToledoMGV = new ItemToledo(produto);
            String montarItem = itemToledoMGV.montarItem();
            stringBuilder.append(montarItem);
        });

        return stringBuilder.toString();
    }

    /**
     * Filizola counterpart of montarArquivoToledo, with the same ordering and the same empty-list
     * behaviour.
     */
    private static String montarArquivoFilizola(List<Produto> produtoList) {
        StringBuilder stringBuilder = new StringBuilder();
        produtoList.forEach(produto -> {
            ItemFilizola itemFilizola = new ItemFilizola(produto);
            String montarItem = itemFilizola.montarItem();
            stringBuilder.append(montarItem);
        });

        return stringBuilder.toString();
    }

}
