/*
 * Saves three products, two of them weighable, points the company's scale directory at a fresh
 * temporary folder, and exports through the Arquivos menu dialog. Its Sim button writes
 * ITENSMGV.TXT and its btNao1 button writes CADTXT.TXT, and each file is awaited until it has
 * content and then checked for the weighable products only.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormExportarParaBalanca;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Job: Arquivos > Exportar arquivo de itens Toledo MGV / Filizola writes the weighable products to
 * the scale's item file in the directory the company configuration names.
 */
public class FormExportarParaBalancaTest {

    @Test
    public void exportaOsPesaveisParaToledoEFilizola() throws Exception {
        Sessao.entrar("galt_estoque_balanca");
        // The two weighable products, with codes 123 and 45; the third is not weighable and must
        // be left out of both files.
        pesavel("123", "QUEIJO MUSSARELA FATIADO", "39.90", true);
        pesavel("45", "PRESUNTO COZIDO", "29.50", true);
        pesavel("7891", "REFRIGERANTE LATA", "4.50", false);
        // A new temporary directory keeps files from earlier runs out of the length checks.
        File pasta = Files.createTempDirectory("balanca").toFile();
        FormPrincipal.EMPRESA_CONFIGURACAO.setBalancaDiretorioTxtMgv(pasta.getPath());

        Window dialogo = Sessao.abrirMenu("Arquivos", "Exportar arquivo de itens Toledo MGV / Filizola");
        assertTrue(dialogo instanceof FormExportarParaBalanca);
        Sessao.clicar(dialogo, "btSim");
        File toledo = new File(pasta, "ITENSMGV.TXT");
        // The wait ends once the file has some content.
        Sessao.esperar(w -> toledo.length() > 0, 30);
        List<String> linhas = Files.readAllLines(toledo.toPath());
        // Two lines only, so the soda was not exported.
        assertEquals(2, linhas.size());
        // The expected order puts code 45 first, although it was saved after code 123.
        assertTrue(linhas.get(0), linhas.get(0).startsWith("010000045002950000") && linhas.get(0).contains("PRESUNTO COZIDO"));
        assertTrue(linhas.get(1), linhas.get(1).startsWith("010000123003990000") && linhas.get(1).contains("QUEIJO MUSSARELA FATIADO"));

        // The second button writes the other scale's file into the same folder.
        Sessao.clicar(dialogo, "btNao1");
        File filizola = new File(pasta, "CADTXT.TXT");
        Sessao.esperar(w -> filizola.length() > 0, 30);
        String texto = new String(Files.readAllBytes(filizola.toPath()));
        assertTrue(texto, texto.contains("QUEIJO MUSSARELA") && texto.contains("PRESUNTO COZIDO") && !texto.contains("REFRIGERANTE"));
    }

    /**
     * Each product gets an empty stock record before it is saved.
     */
    private static void pesavel(String codigo, String descricao, String preco, boolean pesavel) {
        Produto p = new Produto(descricao, new BigDecimal(preco));
        p.setCodigo(codigo);
        p.setProdutoPesavel(pesavel);
        p.setProdutoEstoque(new ProdutoEstoque());
        new ProdutoRepository().salvar(p);
    }
}
