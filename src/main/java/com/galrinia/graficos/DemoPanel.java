package com.galrinia.graficos;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import org.jfree.chart.JFreeChart;

/**
 * Panel that holds chart panels and keeps the charts shown in it.
 */
public class DemoPanel extends JPanel {

    private final List<JFreeChart> charts = new ArrayList<>();

    public DemoPanel(LayoutManager layout) {
        super(layout);
    }

    public void addChart(JFreeChart chart) {
        charts.add(chart);
    }

    public List<JFreeChart> getCharts() {
        return charts;
    }
}
