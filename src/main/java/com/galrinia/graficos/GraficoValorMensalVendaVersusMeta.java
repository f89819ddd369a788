/*
 * Shows a dial gauge that compares this month's sales total with the sales goal. iniciar stores
 * the filter, shows the processing indicator and loads rows from the repository into valores. It
 * then builds the chart: montarDados puts the first row's value on the pointer, and
 * criarArteGrafico sizes the scale from that same row, so gerarDados must run before criarGrafico.
 * The finished panel goes into the chart form, which is opened as a modal dialog through
 * ChamarDialog.
 */
package com.galrinia.graficos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormGraficoChart;
import com.galrinia.modelo.GraficoValorMeta;
import com.galrinia.repositorio.GraficoDTORepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.ArcDialFrame;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.ui.StandardGradientPaintTransformer;

public class GraficoValorMensalVendaVersusMeta {

    /**
     * Starts empty and is replaced by gerarDados; only element 0 is ever read, for both the
     * pointer value and the scale's upper bound.
     */
    private List<GraficoValorMeta> valores = new ArrayList<>();
    private final GraficoDTORepository repository;
    private final FormGraficoChart janela;
    private final Dimension d;
    private ChartPanel grafico;
    private DefaultValueDataset dataset;
    private String FILTRO;

    public GraficoValorMensalVendaVersusMeta() {
        d = Toolkit.getDefaultToolkit().getScreenSize();
        repository = new GraficoDTORepository();
        janela = new FormGraficoChart();
    }

    private JFreeChart criarArteGrafico(DefaultValueDataset dataset) {
        this.dataset = dataset;
        DialPlot plot = new DialPlot();

        // Crops the drawn area to a window of the dial given as fractions: x 0.21, y 0, width
        // 0.58, height 0.3, which is the top strip where the arc frame sits.
        plot.setView(0.21, 0, 0.58, 0.3);
        plot.setDataset(this.dataset);

        // The frame starts at 60 degrees and spans 60, so it covers 60 to 120. The scale below
        // starts at 115 and sweeps -50, ending at 65, which keeps it inside the frame.
        ArcDialFrame dialFrame = new ArcDialFrame(60, 60);
        dialFrame.setInnerRadius(0.6);
        dialFrame.setOuterRadius(0.9);
        dialFrame.setForegroundPaint(Color.darkGray);
        dialFrame.setStroke(new BasicStroke(3f));
        plot.setDialFrame(dialFrame);

        GradientPaint gp = new GradientPaint(
                new Point(), new Color(255, 255, 255), new Point(), new Color(240, 240, 240));
        DialBackground sdb = new DialBackground(gp);
        sdb.setGradientPaintTransformer(new StandardGradientPaintTransformer(org.jfree.ui.GradientPaintTransformType.VERTICAL));
        plot.addLayer(sdb);

        StandardDialScale scale = null;

        if (valores.isEmpty()) {
            // Fallback scale from 0 to 10 when the repository returned no rows. Its major tick
            // increment is replaced by 5000 further down, as in the other branch.
            scale = new StandardDialScale(0, 10, 115, -50, 10, 4);
        } else {

            BigDecimal valorAtingido = BigDecimal.ZERO;

            // compareTo(...) < 1 means meta <= valor. The upper bound is 15% above the larger of
            // the two. For example, goal 20000 and sales 25000 give 28750; goal 30000 and sales
            // 25000 give 34500.
            if (valores.get(0).getMeta().compareTo(valores.get(0).getValor()) < 1) {
                valorAtingido = valores.get(0).getValor().multiply(new BigDecimal("1.15"));
            } else {
                valorAtingido = valores.get(0).getMeta().multiply(new BigDecimal("1.15"));
            }

            // The lower bound and the tick increment come from the company configuration. The
            // increment passed here is overwritten by setMajorTickIncrement just below.
            scale = new StandardDialScale(FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaValorInicialGraficoMediaVendas().doubleValue(),
                    valorAtingido.doubleValue(),
                    115, -50, FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaValorDivisaoGraficoMediaVendas().doubleValue(), 4);
        }

        scale.setTickRadius(0.88);
        scale.setTickLabelOffset(0.07);
        // Applies to both branches, so major ticks always fall every 5000 whatever the configured
        // division is.
        scale.setMajorTickIncrement(5000.0);
        plot.addScale(0, scale);

        DialPointer.Pin pin = new DialPointer.Pin();
        pin.setRadius(0.82);
        plot.addLayer(pin);

        JFreeChart chart = new JFreeChart(plot);
        chart.setTitle("Total Venda do Mês X Valor Meta de Vendas");
        grafico = new ChartPanel(chart, false);
        return chart;
    }

    private ChartPanel criarGrafico() {
        JFreeChart chart = criarArteGrafico(montarDados());
        ChartPanel panel = new ChartPanel(chart);
        panel.setMouseZoomable(true);
        return panel;
    }

    private DefaultValueDataset montarDados() {
        // The 50.0 passed to the constructor is replaced at once. The pointer shows the first
        // row's valor, or 0 when the list is empty or null.
        dataset = new DefaultValueDataset(50.0);
        if (valores != null) {
            dataset.setValue(valores.isEmpty() ? 0.0 : valores.get(0).getValor().doubleValue());
        } else {
            dataset.setValue(0.0);
        }
        return dataset;
    }

    public void iniciar(String filtro) {
        this.FILTRO = filtro;
        ProcessandoRotina.exibir();
        gerarDados();
        grafico = criarGrafico();
        // The font is set on the panel that goes into the form, after criarGrafico has built it.
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        janela.setarGrafico(grafico);
        ChamarDialog.chamar(janela, true);
    }

    private void gerarDados() {
        valores = repository.valorTotalVendaVersusMeta(this.FILTRO);
    }
}
