/*
 * Builds a product banner report and either displays it on screen or exports it and emails it to a
 * client. For email, the report is exported under the name PROMOCAO_PRODUTO, and the message uses
 * Temp/PROMOCAO_PRODUTO.png under the application path. The export therefore has to run before the
 * mail is built.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.cadastro.RelatorioBannerProduto;
import com.galrinia.util.JavaMailApp;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.util.Date;

public class ProdutoGerarBanner {

    private final Produto produto;
    private final Boolean exibirPreco;
    /**
     * Set only by the three-argument constructor. gerarEnviadoPorEmail reads its email, so that
     * method needs this constructor.
     */
    private Cliente cliente;

    public ProdutoGerarBanner(Produto produto, Boolean exibirPreco) {
        this.produto = produto;
        this.exibirPreco = exibirPreco;
    }

    public ProdutoGerarBanner(Produto produto, Boolean exibirPreco, Cliente cliente) {
        this.produto = produto;
        this.exibirPreco = exibirPreco;
        this.cliente = cliente;
    }

    public void gerar() {
        RelatorioBannerProduto.visualizar(produto, exibirPreco);
    }

    public void gerarEnviadoPorEmail() {
        RelatorioBannerProduto.exportar(produto, exibirPreco, "PROMOCAO_PRODUTO");
        // Each subject text is stamped with the current time as ddMMyyyyHHmmss. Every new Date()
        // is taken separately, so the texts can differ by a second.
        JavaMailApp emissorDeEmailNFeEmitidas = new JavaMailApp(
                "SHOW DE OFERTA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " - ID " + DateUtils.format(new Date(), "ddMMyyyyHHmmss"),
                "SHOW DE OFERTA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " - ID " + DateUtils.format(new Date(), "ddMMyyyyHHmmss"),
                "PROMOCAO_PRODUTO",
                PathAplicacao.path() + File.separator + "Temp" + File.separator + "PROMOCAO_PRODUTO.png",
                cliente.getEmail());

        emissorDeEmailNFeEmitidas.enviarEmailPromocaoAnexoNoCorpo("SHOW DE OFERTA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " - ID " + DateUtils.format(new Date(), "ddMMyyyyHHmmss"), ".png", true);
    }
}
