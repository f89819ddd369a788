/*
 * A full-screen borderless dialog shows a 3D bar chart of sale totals per date, taken from
 * VendaRepository. The constructor sizes the dialog and then calls criaGrafico. That method builds
 * a one-series category dataset and puts a chart panel into an internal frame that fills the
 * dialog. Data is loaded once per form, and getInstancia reuses that form until Escape clears it.
 */
package com.galrinia.formulario.grafico;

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
import java.util.Map;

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

public class FormGraficoVendas extends JDialog {

    private JDialog janela;
    private static FormGraficoVendas formGraficoVendas;
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Holds the chart panel; initComponents places it in the BorderLayout centre, so the chart
     * fills the whole dialog.
     */
    private JInternalFrame painelGrafico;

    public FormGraficoVendas() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        setSize(d.width, d.height);
        criaGrafico();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                janela = null;
                formGraficoVendas = null;
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormGraficoVendas getInstancia() {
        if (formGraficoVendas == null) {
            formGraficoVendas = new FormGraficoVendas();
        }

        return formGraficoVendas;
    }

    private void initComponents() {

        painelGrafico = new JInternalFrame();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        painelGrafico.setVisible(true);
        getContentPane().add(painelGrafico, "Center");

        pack();
    }

    private CategoryDataset createDataset() {

        VendaRepository repository = new VendaRepository();
        // The 15 passed here matches the "Últimos 15 dias" chart title, so changing one means
        // changing the other.
        Map<String, BigDecimal> valoresPorData = repository.valoresTotaisPorDataMes(15);

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Every map key becomes one category under the single row "VENDAS DO DIA", so there is one
        // bar per key, in the order the returned map iterates its keys.
        for (String data : valoresPorData.keySet()) {
            dataset.addValue(valoresPorData.get(data), "VENDAS DO DIA", data);
        }

        return dataset;
    }

    public void criaGrafico() {
        CategoryDataset cds = createDataset();
        String titulo = "Últimos 15 dias de vendas";
        String eixoy = "Valores";
        String txt_legenda = "Legenda";
        boolean legenda = true;
        boolean tooltips = true;
        boolean urls = true;

        // Arguments in order are title, category-axis label, value-axis label, dataset, vertical
        // orientation, legend, tooltips and URLs.
        JFreeChart graf = ChartFactory.createBarChart3D(
                titulo, txt_legenda, eixoy, cds, PlotOrientation.VERTICAL, legenda,
                tooltips, urls);
        CategoryPlot plot = graf.getCategoryPlot();
        CategoryItemRenderer itemRerender = plot.getRenderer();
        // The second argument false sets visibility without sending a change event to the chart.
        itemRerender.setBaseSeriesVisible(true, false);
        // "VENDAS DO DIA" is the only row added by createDataset, so it is series 0 and its bars
        // are drawn yellow.
        itemRerender.setSeriesPaint(0, Color.YELLOW);
        itemRerender.setSeriesPaint(1, Color.RED);
        itemRerender.setItemLabelFont(new Font("Tahoma Light", Font.PLAIN, 10));
        itemRerender.setSeriesItemLabelFont(0, new Font("Tahoma Light", Font.PLAIN, 10));
        // In this label template, {2} stands for the item's value, and "0.00" formats it. A total
        // of 1500 is labelled 1500.00.
        itemRerender.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.00")));
        itemRerender.setItemLabelsVisible(true);

        ChartPanel myChartPanel = new ChartPanel(graf, true);
        myChartPanel.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        myChartPanel.setSize(getContentPane().getWidth(), getContentPane().getHeight());
        myChartPanel.setVisible(true);
        // Clearing first means a repeated criaGrafico call replaces the chart instead of stacking
        // a second panel in the frame.
        painelGrafico.getContentPane().removeAll();
        painelGrafico.getContentPane().add(myChartPanel);
        painelGrafico.getContentPane().revalidate();
        painelGrafico.getContentPane().repaint();
    }
}
