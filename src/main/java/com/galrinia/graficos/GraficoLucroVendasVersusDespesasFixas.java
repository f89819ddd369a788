/*
 * Builds and shows a horizontal bar chart that compares the company's configured fixed expenses
 * with the sales profit for one period. iniciar stores the period filter and shows a processing
 * indicator. It then loads the profit from the repository into valorVendas and builds the dataset
 * and chart. Finally it hands the panel to the chart window. The fixed-expenses value is read from
 * the global company configuration, not from the query, so only the profit depends on the filter.
 */
package com.galrinia.graficos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormGraficoChart;
import com.galrinia.modelo.GraficoValorMeta;
import com.galrinia.repositorio.GraficoDTORepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class GraficoLucroVendasVersusDespesasFixas {

    //Lista que irá receber os valores
    private List<GraficoValorMeta> valores;
    private final GraficoDTORepository repository;
    private final FormGraficoChart janela;
    private final Dimension d;
    //Visualizador de gráficos
    private ChartPanel grafico;
    private DefaultCategoryDataset dataset;
    //Filtro de periodo a ser usado na consulta do SQL
    private String FILTRO;
    /**
     * Profit loaded by gerarDados; it stays 0.0 until then, so a chart built earlier would show a
     * zero bar.
     */
    private double valorVendas = 0.0;

    public GraficoLucroVendasVersusDespesasFixas() {
        d = Toolkit.getDefaultToolkit().getScreenSize();
        valores = new ArrayList<>();
        repository = new GraficoDTORepository();
        janela = new FormGraficoChart();
    }

    private ChartPanel criarGrafico() {
        JFreeChart chart = criarArteGrafico(montarDados());
        ChartPanel panel = new ChartPanel(chart);
        panel.setMouseZoomable(true);
        return panel;
    }

    private JFreeChart criarArteGrafico(CategoryDataset dataset) {

        // The filter text becomes the month shown in the title; the flags turn on the legend and
        // tooltips and turn off URLs.
        JFreeChart chart = ChartFactory.createBarChart("Gráfico de Lucro de Vendas X Despesas Fixas [Mês "+FILTRO+"]", "Categoria", "Legendas", dataset, PlotOrientation.HORIZONTAL, true, true, false);

        //Colocar gráfico no plano cartezeano
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
        plot.setRangeGridlinesVisible(true);
        plot.setNoDataMessage("Sem Dados");

        //Define a margem superior da escala de valores
        org.jfree.chart.axis.NumberAxis rangeAxis = (org.jfree.chart.axis.NumberAxis) plot.getRangeAxis();
        // Leaves a quarter of the axis length free beyond the longest bar.
        rangeAxis.setUpperMargin(0.25);

        //Configura renderização das barras
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setItemLabelAnchorOffset(7.0);

        return chart;
    }

    private CategoryDataset montarDados() {
        //Instancia a classe
        dataset = new DefaultCategoryDataset();
        // Rounds with HALF_DOWN to two places, so 1234.565 becomes 1234.56. Both values use the
        // same column key, so they appear as two series side by side in one group, each with its
        // amount in the legend name.
        dataset.addValue(FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaValorDespesasFixa().setScale(2, RoundingMode.HALF_DOWN).doubleValue(), "Despesas Fixa R$ " + CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaValorDespesasFixa()), "Valor Vendas");
        dataset.addValue(valorVendas, "Lucro Vendas " + String.valueOf("R$ " + CampoUtil.converteBigDecimal2String(BigDecimal.valueOf(valorVendas))), "Valor Vendas");
        return dataset;
    }

    public void iniciar(String filtro) {
        // Must be set before gerarDados, because both the query and the chart title read it.
        FILTRO = filtro;
        ProcessandoRotina.exibir();
        gerarDados();
        grafico = criarGrafico();
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        janela.setarGrafico(grafico);
        ChamarDialog.chamar(janela, true);
    }

    private void gerarDados() {
        valores = repository.valorLucroVersusDespesas(FILTRO);
        // Only the first row is used; an empty result gives a profit of zero.
        valorVendas = valores.isEmpty() ? 0d : valores.get(0).getValor().doubleValue();
    }
}
