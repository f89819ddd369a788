/*
 * Builds a Swing dialog of pie charts that show each fuel tank's contents against its free space.
 * iniciar stores the year, shows the processing indicator and loads valores from the repository
 * for that year. criarGrafico then puts four ChartPanels into a 2x2 grid, and iniciar hands the
 * grid to the FormGraficoChart window and opens it through ChamarDialog. The slice values come
 * from the fixed montarDados methods, each a two-section dataset with the fuel key first and
 * Livre{Vazio} second. valores only decides how many paints createPaint builds.
 */
package com.galrinia.graficos;

import com.galrinia.formulario.grafico.FormGraficoChart;
import com.galrinia.repositorio.GraficoDTORepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridLayout;
import java.awt.Paint;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class GraficoEstoquePostoTanque {

    /**
     * Year filter set by iniciar and passed to the repository query in gerarDados; it stays null
     * until iniciar runs.
     */
    private String ano;
    /**
     * Replaced whole by gerarDados; its size sets how many gradient paints createPaint returns.
     */
    private List<GraficoNomeValor> valores = new ArrayList<>();
    private final GraficoDTORepository repository;
    private final FormGraficoChart janela;
    private final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    private JPanel grafico;

    /**
     * Bar renderer that picks each bar's colour by its column rather than its series, cycling
     * through the given paints.
     */
    static class CustomBarRenderer extends BarRenderer {

        private final Paint[] colors;

        public CustomBarRenderer(Paint[] colors) {
            this.colors = colors;
        }

        @Override
        public Paint getItemPaint(final int row, final int column) {
            // The modulo wraps the column index so any number of columns works: with three
            // colours, column 4 gets colors[1]. An empty array makes the modulo throw
            // ArithmeticException.
            return this.colors[column % this.colors.length];
        }
    }

    /**
     * The repository and the window are created once, so every iniciar call on this object reuses
     * the same FormGraficoChart.
     */
    public GraficoEstoquePostoTanque() {
        repository = new GraficoDTORepository();
        janela = new FormGraficoChart();
    }

    /**
     * Insertion order fixes the section indexes: the fuel key is section 0 and Livre{Vazio} is
     * section 1, which criarGrafico relies on when it paints by index. Here 3500 of 5000 gives a
     * 70% fuel slice.
     */
    private PieDataset montarDadosGasolina() {

        final DefaultPieDataset dataset = new DefaultPieDataset();
        dataset.setValue("Gasolina Comum \n2562,500 Lts", 3500);
        dataset.setValue("Livre{Vazio}", 1500);
        return dataset;

    }

    private PieDataset montarDadosDiesel() {

        final DefaultPieDataset dataset = new DefaultPieDataset();
        dataset.setValue("Diesel", 1250);
        dataset.setValue("Livre{Vazio}", 3250);
        return dataset;

    }

    private PieDataset montarDadosEtanol() {

        final DefaultPieDataset dataset = new DefaultPieDataset();
        dataset.setValue("Combustível", 1154);
        dataset.setValue("Livre{Vazio}", 3846);
        return dataset;

    }

    private PieDataset montarDadosDieselS10() {

        final DefaultPieDataset dataset = new DefaultPieDataset();
        dataset.setValue("Combustível", 2578);
        dataset.setValue("Livre{Vazio}", 1922);
        return dataset;

    }

    private PieDataset montarDadosGasolinaAtivada() {

        final DefaultPieDataset dataset = new DefaultPieDataset();
        dataset.setValue(" Gasolina Atidivada 2546,00 Lts\n ", 2546);
        dataset.setValue("Livre{Vazio} ", 3454);
        return dataset;

    }

    /**
     * Shared chart setup: createPieChart with the legend and tooltips on and URLs off, a circular
     * plot, and a message shown when the dataset has no data.
     */
    private JFreeChart criarArteGrafico(String title, PieDataset dataset) {
        JFreeChart chart
                = ChartFactory.createPieChart(
                        title,
                        dataset,
                        true,
                        true,
                        false
                );

        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setCircular(true);
        // {0} is the section key and {2} its share of the total as a percent, so Diesel at 1250 of
        // 4500 reads "Diesel = 28%".
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2} ", NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()));
        plot.setNoDataMessage("Sem dados para visualização");
        return chart;
    }

    private JPanel criarGrafico() {
        // Two rows by two columns, so the four ChartPanels added below fill the grid row by row.
        DemoPanel panel = new DemoPanel(new GridLayout(2, 2));

        JFreeChart chart1 = criarArteGrafico("Tanque Gasolina", montarDadosGasolina());

        PiePlot plot1 = (PiePlot) chart1.getPlot();

        // Index 1 is the Livre{Vazio} section and index 0 the fuel section, following the order
        // set in montarDadosGasolina.
        plot1.setSectionPaint(1, new Color(224, 255, 255));
        plot1.setSectionPaint(0, new Color(255, 140, 0));

        plot1.setIgnoreNullValues(true);
        // Zero values are not ignored, so a section at zero still appears in the legend. plot3 and
        // plot4 drop such sections instead.
        plot1.setIgnoreZeroValues(false);

        JFreeChart chart2 = criarArteGrafico("Tanque Gasolina Aditivada", montarDadosGasolinaAtivada());
        PiePlot plot2 = (PiePlot) chart2.getPlot();
       
        plot2.setSectionPaint(1, new Color(224, 255, 255));
        plot2.setSectionPaint(0, new Color(0, 0, 255) );
        
        plot2.setIgnoreNullValues(true);
        plot2.setIgnoreZeroValues(false);

        JFreeChart chart3 = criarArteGrafico("Tanque Diesel", montarDadosDiesel());
        PiePlot plot3 = (PiePlot) chart3.getPlot();
        plot3.setSectionPaint(1, new Color(224, 255, 255));
        plot3.setSectionPaint(0, new Color(255, 0, 0));
        // Unlike the other plots, null values are kept here, while sections at zero are skipped.
        plot3.setIgnoreNullValues(false);
        plot3.setIgnoreZeroValues(true);

        JFreeChart chart4 = criarArteGrafico("Tanque Diesel S10", montarDadosDieselS10());
        PiePlot plot4 = (PiePlot) chart4.getPlot();
        plot4.setSectionPaint(1, Color.GREEN);
        plot4.setSectionPaint(0, Color.LIGHT_GRAY);
        plot4.setIgnoreNullValues(true);
        plot4.setIgnoreZeroValues(true);

        JFreeChart chart5 = criarArteGrafico("Etanol", montarDadosEtanol());
        PiePlot plot5 = (PiePlot) chart5.getPlot();
        plot5.setSectionPaint(1, Color.WHITE);
        plot5.setSectionPaint(2, Color.LIGHT_GRAY);
        plot5.setIgnoreNullValues(true);
        plot5.setIgnoreZeroValues(false);

        // The second argument, false, turns off the ChartPanel's off-screen image buffer.
        panel.add(new ChartPanel(chart1, false));
        panel.add(new ChartPanel(chart2, false));
        panel.add(new ChartPanel(chart3, false));
        panel.add(new ChartPanel(chart4, false));

        panel.addChart(chart1);
        panel.addChart(chart2);
        panel.addChart(chart3);
        panel.addChart(chart4);

        return panel;

    }

    public void iniciar(String filtroAno) {
        ano = filtroAno;

        // -- exibir a rotina
        ProcessandoRotina.exibir();

        // -- gerando os dados
        gerarDados();

        grafico = criarGrafico();
        // This font applies to the grid panel itself; the chart titles, labels and legends keep
        // the fonts set in their JFreeChart objects.
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        janela.setarGrafico(grafico);
        // painelGrafico is a public field of the window, so its title is set directly before the
        // dialog opens.
        janela.painelGrafico.setTitle("Estoque de Tanques");
        ChamarDialog.chamar(janela, true);
    }

    private void gerarDados() {
        // The list returned by the repository replaces any earlier one.
        valores = repository.ticketMedioAno(ano);
    }

    /**
     * A new Random on each call; nextInt(256) gives 0 to 255 per channel, the full range Color
     * accepts.
     */
    private Color gerarCorAleatoriamente() {
        Random randColor = new Random();
        int r = randColor.nextInt(256);
        int g = randColor.nextInt(256);
        int b = randColor.nextInt(256);
        return new Color(r, g, b);
    }

    /**
     * One GradientPaint per record, from a random colour to white; an empty valores gives an empty
     * array.
     */
    private Paint[] createPaint() {
        final Paint[] colors = new Paint[valores.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new GradientPaint(0, 0, gerarCorAleatoriamente(), 0, 0, Color.WHITE);
        }

        return colors;
    }

    /**
     * Runs the tank dialog on its own, with 2021 as the year.
     */
    public static void main(String[] args) {
        GraficoEstoquePostoTanque graficoEstoquePostoTanque = new GraficoEstoquePostoTanque();
        graficoEstoquePostoTanque.iniciar("2021");
    }
}
