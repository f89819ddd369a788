/*
 * Exports a price list for the given products under the name SHOW_DE_OFERTA and emails the
 * resulting Temp/SHOW_DE_OFERTA.png, under the application path, to the client given at
 * construction.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.cadastro.RelatorioListaDePrecos;
import com.galrinia.util.JavaMailApp;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ProdutoGerarListaDePreco {

    private final List<Produto> produtos;
    private final Cliente cliente;

    public ProdutoGerarListaDePreco(List<Produto> produtos, Cliente cliente) {
        this.produtos = produtos;
        this.cliente = cliente;
    }

    public void gerarEnviadoPorEmail() {
        RelatorioListaDePrecos.exportar(produtos, "SHOW_DE_OFERTA");
        // This must follow the export, since the mail uses that PNG. The third argument is still
        // PROMOCAO_PRODUTO, while the image path uses SHOW_DE_OFERTA.
        JavaMailApp emissorDeEmailNFeEmitidas = new JavaMailApp(
                "SHOW DE OFERTA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " - ID " + DateUtils.format(new Date(), "ddMMyyyyHHmmss"),
                "SHOW DE OFERTA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " - ID " + DateUtils.format(new Date(), "ddMMyyyyHHmmss"),
                "PROMOCAO_PRODUTO",
                PathAplicacao.path() + File.separator + "Temp" + File.separator + "SHOW_DE_OFERTA.png",
                cliente.getEmail());

        // The ddMMyyyyHHmmss pattern is applied to a fresh Date in each text, so the subjects may
        // differ in their last second.
        emissorDeEmailNFeEmitidas.enviarEmailPromocaoAnexoNoCorpo("SHOW DE OFERTA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " - ID " + DateUtils.format(new Date(), "ddMMyyyyHHmmss"), ".png", true);
    }
}
