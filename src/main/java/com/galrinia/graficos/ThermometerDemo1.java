/*
 * Runs a standalone Swing demo of a JFreeChart thermometer holding a fixed value of 650 on a 0 to
 * 1000 scale, with three colored subranges. main builds the frame. The frame's constructor calls
 * createDemoPanel, which creates a ContentPanel, and that panel builds the chart with createChart
 * and wraps it in a ChartPanel.
 */
package com.galrinia.graficos;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.ThermometerPlot;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.general.ValueDataset;

public class ThermometerDemo1 extends org.jfree.chart.ui.ApplicationFrame {

    /**
     * Creates a new demo instance.
     *
     * @param title the frame title.
     */
    public ThermometerDemo1(final String title) {
        super(title);
        final JPanel chartPanel = createDemoPanel();
        this.setContentPane(chartPanel);
    }

    static class ContentPanel extends DemoPanel {

        /**
         * The value 650 lies inside subrange 0 (0 to 658) and subrange 1 (650 to 1000), but below
         * subrange 2 (800 to 1000).
         */
        DefaultValueDataset dataset = new DefaultValueDataset(650);

        public ContentPanel() {
            super(new BorderLayout());
            // The same chart object is passed to addChart and also wrapped in the ChartPanel that
            // is added to this panel.
            JFreeChart chart = createChart(dataset);
            addChart(chart);
            this.add(new ChartPanel(chart));
        }

        /**
         * Creates a chart.
         *
         * @param dataset a dataset.
         *
         * @return A chart.
         */
        private static JFreeChart createChart(final ValueDataset dataset) {

            final ThermometerPlot plot = new ThermometerPlot(dataset);
            final JFreeChart chart = new JFreeChart("Thermometer Demo 1", JFreeChart.DEFAULT_TITLE_FONT, plot, true);

            plot.setInsets(new org.jfree.ui.RectangleInsets(5, 5, 5, 5));
            plot.setPadding(new org.jfree.ui.RectangleInsets(10, 10, 10, 10));
            plot.setThermometerStroke(new BasicStroke(2f));
            plot.setThermometerPaint(Color.LIGHT_GRAY);
            // UNITS_NONE shows the value without a unit suffix.
            plot.setUnits(ThermometerPlot.UNITS_NONE);
            plot.setGap(3);

            // The overall scale runs from 0 to 1000. The subranges below are indexed 0, 1 and 2,
            // and each has its own paint.
            plot.setRange(0, 1000);
            plot.setSubrange(0, 0, 658);
            plot.setSubrangePaint(0, Color.RED);

            plot.setSubrange(1, 650, 1000);
            plot.setSubrangePaint(1, Color.BLUE);

            plot.setSubrange(2, 800, 1000);
            plot.setSubrangePaint(2, Color.GREEN);

            // Applies ChartFactory's current theme to the chart after the plot has been
            // configured.
            ChartUtils.applyCurrentTheme(chart);

            return chart;

        }
    }

    /**
     * Creates a panel for the demo.
     *
     * @return A panel.
     */
    public static JPanel createDemoPanel() {
        JPanel p = new ContentPanel();
        return p;
    }

    /**
     * Starting point for the demonstration application.
     *
     * @param args ignored.
     */
    public static void main(final String[] args) {
        final ThermometerDemo1 demo = new ThermometerDemo1("Thermometer Demo 1");
        // pack sizes the frame to the content panel's preferred size before it is shown.
        demo.pack();
        demo.setVisible(true);

    }

}
