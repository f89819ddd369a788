/*
 * Builds a JFreeChart ring chart from the records passed to the constructor, one section per
 * record keyed by its name and valued by its total. Sections are labelled with the name and share
 * of the whole. The chart, plot, legend and panel backgrounds are all fully transparent, so the
 * chart takes the colour of whatever contains it.
 */
package com.galrinia.graficos;

import com.galrinia.dto.GraficoVendaDashboard;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.RingPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Ring chart of the sales of the last seven days by product category, one section per record,
 * named by the category and sized by its total, on a transparent background.
 */
public class GraficoDashboardVendasCategoriaUltimos7Dias {

    private static final String TITULO = "Vendas por Categoria Últ. 7 dias";

    private final List<GraficoVendaDashboard> registros;

    public GraficoDashboardVendasCategoriaUltimos7Dias(List<GraficoVendaDashboard> registros) {
        this.registros = registros;
    }

    public JPanel criarGrafico() {
        DefaultPieDataset dataset = new DefaultPieDataset();
        // DefaultPieDataset keys sections by name, so a second record with the same name replaces
        // the first one's value instead of adding to it.
        registros.forEach(r -> dataset.setValue(r.getNome(), r.getTotal().doubleValue()));

        RingPlot plot = new RingPlot(dataset);
        // The ring's thickness as a fraction of its radius; 0.30 leaves most of the centre hollow.
        plot.setSectionDepth(0.30);
        plot.setBackgroundPaint(new Color(0, 0, 0, 0));
        plot.setOutlineVisible(false);
        plot.setShadowPaint(null);
        plot.setSectionOutlinesVisible(false);
        // Shown when the record list is empty and the dataset has no sections.
        plot.setNoDataMessage("Sem Dados");
        plot.setLabelBackgroundPaint(Color.WHITE);
        // {0} is the section key and {2} its percentage of the total, so a category with 25 out of
        // a total of 100 reads "Name (25%)".
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2})",
                NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // The last argument turns the legend on, which getLegend below relies on; the title set
        // here is replaced next with a smaller plain font.
        JFreeChart chart = new JFreeChart(TITULO, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setTitle(new TextTitle(TITULO, new Font("Segoe UI", Font.PLAIN, 14)));
        chart.setBackgroundPaint(new Color(0, 0, 0, 0));
        chart.setBorderVisible(false);
        LegendTitle legend = chart.getLegend();
        legend.setBackgroundPaint(new Color(0, 0, 0, 0));
        legend.setFrame(BlockBorder.NONE);
        legend.setPosition(RectangleEdge.BOTTOM);

        ChartPanel panel = new ChartPanel(chart);
        panel.setBackground(new Color(0, 0, 0, 0));
        return panel;
    }
}
