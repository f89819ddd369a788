/*
 * Loads the sales in a date range with their items and keeps only the items whose product reports
 * getMonofasico() true. It groups and sorts them, then shows them in a report filled from a bean
 * collection instead of a database query. executar drives this pipeline and hands the list to
 * visualizar. visualizar sums sale totals and costs, derives the getMonofasico-filtered totals, a
 * value from porcentagemValor and the absolute margin, and passes them as header parameters to
 * produtos_vendidos_por_data.jasper under the MONOFÁSICOS category.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.helpers.ordenadores.OrdenarItensVenda;
import com.galrinia.helpers.venda.VendaProcessarItensRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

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

public class RelatorioProdutosVendidosPorDataMonofasico {

    /**
     * Each report instance creates its own repository, which supplies every row; no JDBC
     * connection is handled here.
     */
    private VendaRepository repository = new VendaRepository();

    private Date inicio;
    private Date fim;

    public RelatorioProdutosVendidosPorDataMonofasico(Date inicio, Date fim) {
        this.inicio = inicio;
        this.fim = fim;
    }

    /**
     * itens is declared before the loops so the lambdas can add to it as an effectively final
     * local.
     */
    public void executar() {
        List<VendaProduto> itens = new ArrayList<VendaProduto>();
        List<VendaProduto> itensAgrupados = new ArrayList<VendaProduto>();

        List<Venda> vendas = repository.vendasComItensPorData(inicio, fim);
        vendas.stream().forEach((venda) -> {
            venda.getVendaProdutoList().stream().forEach((item) -> {
                // Only items whose product returns true pass. An empty result still reaches
                // visualizar, where every sum starts from zero.
                if (item.getProduto().getMonofasico()) {
                    itens.add(item);
                }
            });
        });

        // processar merges the filtered items into the rows the report shows; sorting with
        // OrdenarItensVenda then fixes their printed order.
        itensAgrupados = VendaProcessarItensRelatorio.processar(itens);
        OrdenarItensVenda ordenador = new OrdenarItensVenda();
        Collections.sort(itensAgrupados, ordenador);
        visualizar(itensAgrupados, inicio, fim);
    }

    private void visualizar(List<VendaProduto> itens, Date dataInicio, Date dataFinal) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        // Report parameters are reread before LOGO is read, so the logo path reflects the current
        // settings.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        try {
            CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
            // Null items are skipped. Sums are rounded to two places with ROUND_UP, which moves
            // away from zero, so 10.001 becomes 10.01 and -10.001 becomes -10.01.
            BigDecimal total = itens.stream().filter(cr -> cr != null).map(VendaProduto::totalRelatorio).
                    reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            BigDecimal custo = itens.stream().filter(cr -> cr != null).map(VendaProduto::getTotalCusto).
                    reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            // An ArithmeticException raised by these calculations is shown to the user by the
            // first catch; any other exception is shown by the second.
            BigDecimal lucro = calculaPorcentagem.porcentagemValor(custo, total);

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
            // Absolute margin, e.g. total 150.00 minus cost 100.00 gives 50.00; TOTAL_LUCRO
            // instead carries porcentagemValor(custo, total).
            mapa.put("TOTAL_LUCRO_REAL", total.subtract(custo));
            mapa.put("CATEGORIA", "MONOFÁSICOS");

            // The bean data source supplies the rows, so the report's fields must match
            // VendaProduto properties.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "produtos_vendidos_por_data.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS MONOFÁSICOS VENDIDOS MENSAL (POR DATA) - SISTEMA EXEMPLO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS MONOFÁSICOS VENDIDOS MENSAL (POR DATA) - SISTEMA EXEMPLO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (java.lang.ArithmeticException e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            System.out.println("Valor zerado");
            e.printStackTrace();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("ERRO " + e.getMessage());
            System.out.println("ERRO ");
            e.printStackTrace();
        }
    }

}
