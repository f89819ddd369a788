/*
 * Lists the products chosen by a filter, with their cost recalculated from a price per gram of
 * gold, and shows them in the report viewer. The constructor fixes the gold price and the filter.
 * visualizar queries the repository and runs the gold-based cost calculation on every product. It
 * then fills estoque-grama-ouro.jasper with company data and the gold price as parameters and
 * opens the viewer. Errors in that part are written to the error log, printed and shown in a
 * dialog instead of being thrown.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioProdutosOuro {

    private final ProdutoRepository repository = new ProdutoRepository();
    private final BigDecimal valorGramaOuro;
    private final ProdutoFiltro filtro;

    public RelatorioProdutosOuro(BigDecimal valorGramaOuro, ProdutoFiltro filtro) {
        this.valorGramaOuro = valorGramaOuro;
        this.filtro = filtro;
    }

    public void visualizar() {

        // The query runs before the try, so a repository failure reaches the caller without
        // logging or the error dialog.
        List<Produto> produtos = repository.filtrados(filtro);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        try {

            Empresa empresa = FormPrincipal.EMPRESA;
            // Runs on the fetched beans before the data source wraps them, so the report reads
            // whatever this call leaves on each product.
            produtos.stream().forEach(produto -> produto.calcularPrecoCustoBaseadoNoOuro(valorGramaOuro));

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();
            // Both logo parameters get the company's logo mark. The name parameter is the
            // corporate name, not the trade name that the other stock reports pass.
            mapa.put("LOGO", empresa.getLogoMarca());
            mapa.put("LOGO_MARCA", empresa.getLogoMarca());
            mapa.put("NOME_EMPRESA", empresa.getRazaoSocial());
            mapa.put("CNPJ", empresa.getCnpj());
            mapa.put("IE", empresa.getIe());
            // The raw value is passed as well as the formatted text below. A null price would fail
            // at setScale inside the try and end in the error dialog.
            mapa.put("VALOR_GRAMA_OURO", valorGramaOuro);
            // The description rounds the value half up to two decimals. For example, 312.5 gives
            // "GRAMA DO OURO R$ 312,50", while 312.505 gives "GRAMA DO OURO R$ 312,51".
            mapa.put("VALOR_GRAMA_OURO_DESCRICAO", "GRAMA DO OURO " + "R$ " + valorGramaOuro.setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "estoque-grama-ouro.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS BASEADOS NA GRAMA DO OURO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS BASEADOS NA GRAMA DO OURO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
    }

}
