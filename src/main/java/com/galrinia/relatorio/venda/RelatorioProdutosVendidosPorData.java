/*
 * Builds the products-sold-by-date report from objects in memory instead of a SQL query. executar
 * loads the sales in the range through VendaRepository while a busy indicator is shown, and
 * gathers their items, keeping only the chosen category when one is given. It then groups and
 * sorts the items and passes them to visualizar. visualizar sums sales value and cost, puts the
 * totals in the parameter map and fills the report from a JRBeanCollectionDataSource. Errors in
 * loading propagate to the caller once the indicator is closed, while errors in visualizar are
 * only shown to the user.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.helpers.ordenadores.OrdenarItensVenda;
import com.galrinia.helpers.venda.VendaProcessarItensRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioProdutosVendidosPorData {

    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    private ProdutoCategoria categoria;
    private Usuario usuario;

    public RelatorioProdutosVendidosPorData(final Date inicio, final Date fim, final ProdutoCategoria categoria, final Usuario usuario) {
        this.inicio = inicio;
        this.fim = fim;
        this.categoria = categoria;
        this.usuario = usuario;
    }

    public void executar() {
        ProcessandoRotina.exibir();
        // itens is never reassigned, so the lambdas below can add to it. itensAgrupados is
        // replaced after grouping.
        List<VendaProduto> itens = new ArrayList<>();
        List<VendaProduto> itensAgrupados = new ArrayList<>();

        try {
            // The category is passed to the query and also checked again per item below. When
            // filtering, each item's product must have a non-null category, or the equals call
            // throws.
            List<Venda> vendas = repository.vendasComItensPorData(inicio, fim, categoria);
            vendas.stream().forEach(venda -> {
                venda.getVendaProdutoList().stream().forEach(item -> {
                    if (categoria != null) {
                        if (item.getProduto().getProdutoCategoria().equals(categoria)) {
                            itens.add(item);
                        }
                    } else {
                        itens.add(item);
                    }
                });
            });

            // The flat list of items is handed to processarTotalProcessado, and the list it
            // returns is what gets sorted and reported.
            itensAgrupados = VendaProcessarItensRelatorio.processarTotalProcessado(itens);
            OrdenarItensVenda ordenador = new OrdenarItensVenda();
            Collections.sort(itensAgrupados, ordenador);
        } finally {
            ProcessandoRotina.fechar();
        }
        // Runs after the indicator is closed. When no sales match, it still runs with an empty
        // list and all totals are zero.
        visualizar(itensAgrupados, inicio, fim);

    }

    private void visualizar(List<VendaProduto> itens, Date dataInicio, Date dataFinal) {
        String caminhoRelatorio = PathAplicacao.path()
                + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        new ParametroSistema(PathAplicacao.path()
                + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
            // Sums the processed totals of the non-null items and rounds away from zero to two
            // places. For example, 10.001 plus 5.002 gives 15.003, which becomes 15.01.
            BigDecimal total = itens.stream().filter(cr -> cr != null)
                    .map(VendaProduto::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
            BigDecimal custo = itens.stream().filter(cr -> cr != null)
                    .map(VendaProduto::getTotalCusto).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
            // The percentage figure from CalculaPorcentagem goes to TOTAL_LUCRO, while
            // TOTAL_LUCRO_REAL below is the plain difference. With a total of 150.00 and a cost of
            // 100.00, that difference is 50.00.
            BigDecimal lucro = calculaPorcentagem.porcentagemValor(custo, total);
            // Each VendaProduto becomes a report row, and its fields are read through the bean
            // getters.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(itens);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_PRODUTOS", total);
            mapa.put("TOTAL_CUSTO", custo);
            mapa.put("TOTAL_LUCRO", lucro);
            mapa.put("TOTAL_LUCRO_REAL", total.subtract(custo));
            // Without a category the CATEGORIA parameter is left out of the map entirely.
            if (categoria != null)
                mapa.put("CATEGORIA", categoria.getDescricao());

            // Filled from the bean data source, so no database connection is used at this step.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio
                    + "produtos_vendidos_por_data.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS VENDIDOS MENSAL (POR DATA) - SISTEMAPLUS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS VENDIDOS MENSAL (POR DATA) - SISTEMAPLUS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        }catch (ArithmeticException e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            System.out.println("Valor zerado");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
        }

    }


}
