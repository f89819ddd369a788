/*
 * Builds a full-screen dialog with no window decorations that charts, as vertical 3D bars, the
 * value of each in-progress sale holding a non-blank table. The constructor lays out an internal
 * frame, sizes the dialog to the screen and calls criaGrafico, which takes its data from
 * createDataset and puts a fresh chart panel into that frame. getInstancia hands out one shared
 * instance; Escape disposes it and clears the static field, so the next call builds a new chart
 * from current sales.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 3D bar chart of the consumption of each open table (sales in progress that hold a table),
 * opened from the PDV menu.
 */
public class FormGraficoConsumoMesas extends JDialog {

    private JDialog janela;
    /**
     * Shared instance from getInstancia; while it is non-null, reopening shows the chart already
     * built, unless criaGrafico is called again.
     */
    private static FormGraficoConsumoMesas formGraficoConsumoMesas;
    /**
     * Screen size read when the instance is created; the constructor uses it to make the dialog
     * cover the whole screen.
     */
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    private JInternalFrame painelGrafico;

    public FormGraficoConsumoMesas() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Comes after initComponents because its pack would otherwise leave the dialog at the
        // frame's preferred size.
        setSize(d.width, d.height);
        criaGrafico();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                janela = null;
                // Clearing the static field makes the next getInstancia build a new dialog, and so
                // a new dataset, instead of returning this disposed one.
                formGraficoConsumoMesas = null;
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormGraficoConsumoMesas getInstancia() {
        if (formGraficoConsumoMesas == null) {
            formGraficoConsumoMesas = new FormGraficoConsumoMesas();
        }

        return formGraficoConsumoMesas;
    }

    private void initComponents() {

        painelGrafico = new JInternalFrame();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        painelGrafico.setVisible(true);
        getContentPane().add(painelGrafico, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * One bar per table, all in the single series "CONSUMO DA MESA" with column key "MESA " plus
     * the table; a sale with a null total is charted as zero. addValue on an existing
     * series/column pair replaces the value, so two sales on the same table leave only the later
     * one. With no matching sale, the dataset and chart are empty.
     */
    private CategoryDataset createDataset() {

        VendaRepository repository = new VendaRepository();
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (Venda venda : repository.vendasAndamentoSimples()) {
            if (venda.getMesa() != null && !venda.getMesa().isBlank()) {
                BigDecimal valor = venda.getValorComDescontosAcrecimos() != null ? venda.getValorComDescontosAcrecimos() : BigDecimal.ZERO;
                dataset.addValue(valor, "CONSUMO DA MESA", "MESA " + venda.getMesa());
            }
        }

        return dataset;
    }

    /**
     * Rereads the sales on each call, and removeAll before add keeps exactly one chart in the
     * frame, so it can also be used to refresh.
     */
    public void criaGrafico() {
        CategoryDataset cds = createDataset();
        String titulo = "Consumo das mesas abertas";
        String eixoy = "Valores";
        String txt_legenda = "Legenda";
        boolean legenda = true;
        boolean tooltips = true;
        boolean urls = true;

        JFreeChart graf = ChartFactory.createBarChart3D(
                titulo, txt_legenda, eixoy, cds, PlotOrientation.VERTICAL, legenda,
                tooltips, urls);
        CategoryPlot plot = graf.getCategoryPlot();
        CategoryItemRenderer itemRerender = plot.getRenderer();
        itemRerender.setBaseSeriesVisible(true, false);
        // The dataset only ever has series 0, so bars are yellow.
        itemRerender.setSeriesPaint(0, Color.YELLOW);
        itemRerender.setSeriesPaint(1, Color.RED);
        itemRerender.setItemLabelFont(new Font("Tahoma Light", Font.PLAIN, 10));
        itemRerender.setSeriesItemLabelFont(0, new Font("Tahoma Light", Font.PLAIN, 10));
        // Labels show only the value ("{2}") with two decimals, so 12.5 is labelled 12.50, using
        // the default locale's decimal separator.
        itemRerender.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.00")));
        itemRerender.setItemLabelsVisible(true);

        ChartPanel myChartPanel = new ChartPanel(graf, true);
        myChartPanel.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        myChartPanel.setSize(getContentPane().getWidth(), getContentPane().getHeight());
        myChartPanel.setVisible(true);
        painelGrafico.getContentPane().removeAll();
        painelGrafico.getContentPane().add(myChartPanel);
        // Needed for a replacement chart to show when the frame is already laid out, as on a
        // second call.
        painelGrafico.getContentPane().revalidate();
        painelGrafico.getContentPane().repaint();
    }
}
