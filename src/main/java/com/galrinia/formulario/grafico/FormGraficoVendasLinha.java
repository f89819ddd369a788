/*
 * Shows a line chart of daily sales totals for the last 30 days in a borderless dialog. The
 * constructor builds the frame, then criaGrafico asks createDataset for the figures from
 * VendaRepository. createDataset turns them into a one-series TimeSeriesCollection, and
 * createChart styles the plot and swaps in a three-band period axis. One dialog is shared through
 * the static formGraficoVendasLinha field: getInstancia creates it on first use, and the Escape
 * action disposes it and clears the field, so the next call loads the data again.
 */
package com.galrinia.formulario.grafico;

import com.galrinia.modelo.vo.DataValor;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.axis.PeriodAxisLabelInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimePeriodAnchor;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;

public class FormGraficoVendasLinha extends JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; null before the first call and after Escape
     * closes the dialog.
     */
    private static FormGraficoVendasLinha formGraficoVendasLinha;
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    /**
     * Creates new form FormGraficoVendasLinha
     */
    public FormGraficoVendasLinha() {
        // initComponents has to run before criaGrafico, because criaGrafico adds the chart into
        // painelGrafico, which initComponents creates.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        this.setSize(1024, 600);
        criaGrafico();
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus; the dialog is undecorated, so it has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                janela = null;
                // Clearing the static reference makes the next getInstancia build a new dialog
                // with freshly queried data instead of returning the disposed one.
                formGraficoVendasLinha = null;
            }
        };
        this.getRootPane().getInputMap(
                javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                        escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE",
                escapeAction);
    }

    public static FormGraficoVendasLinha getInstancia() {
        if (formGraficoVendasLinha == null) {
            formGraficoVendasLinha = new FormGraficoVendasLinha();
        }
        return formGraficoVendasLinha;
    }

    private void initComponents() {
        painelGrafico = new javax.swing.JInternalFrame();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        painelGrafico.setVisible(true);
        getContentPane().add(painelGrafico, BorderLayout.CENTER);

        pack();
    }

    private static JFreeChart createChart(XYDataset xydataset) {
        // The flags true, true, false turn on the legend and tooltips and leave URL generation
        // off.
        JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("Gráfico de vendas diárias últimos 30 dias", "Data das vendas", "Valor em reais R$", xydataset, true, true, false);
        jfreechart.setBackgroundPaint(Color.white);
        XYPlot xyplot = (XYPlot) jfreechart.getPlot();

        xyplot.setNoDataMessage("Sem dados para apresentar");
        xyplot.setBackgroundPaint(Color.lightGray);

        xyplot.setDomainGridlinePaint(Color.white);
        xyplot.setRangeGridlinePaint(Color.white);
        xyplot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
        xyplot.setDomainCrosshairVisible(true);
        xyplot.setRangeCrosshairVisible(true);

        // The instanceof check lets a renderer of another type keep its defaults instead of
        // failing the cast; a matching renderer draws a filled marker and a value label at each
        // day.
        XYItemRenderer xyitemrenderer = xyplot.getRenderer();
        if (xyitemrenderer instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer) xyitemrenderer;
            xylineandshaperenderer.setShapesVisible(true);
            xylineandshaperenderer.setShapesFilled(true);
            xylineandshaperenderer.setItemLabelsVisible(true);
        }

        // Replaces the default date axis with a PeriodAxis that auto-ranges in whole days. Its
        // labels stack in three bands: day of month, bold blue short month name, and four-digit
        // year. For example, a point on 5 March shows 5 above Mar above the year.
        PeriodAxis periodaxis = new PeriodAxis("Gráfico de vendas diárias últimos 30 dias");
        periodaxis.setTimeZone(TimeZone.getTimeZone("Valor total do dia"));
        periodaxis.setAutoRangeTimePeriodClass(Day.class);
        PeriodAxisLabelInfo aperiodaxislabelinfo[] = new PeriodAxisLabelInfo[3];
        aperiodaxislabelinfo[0] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("d"));
        aperiodaxislabelinfo[1] = new PeriodAxisLabelInfo(Month.class, new SimpleDateFormat("MMM"), new RectangleInsets(2D, 2D, 2D, 2D), new Font("Tahoma", 1, 10), Color.blue, false, new BasicStroke(0.0F), Color.lightGray);
        aperiodaxislabelinfo[2] = new PeriodAxisLabelInfo(Year.class, new SimpleDateFormat("yyyy"));
        periodaxis.setLabelInfo(aperiodaxislabelinfo);
        xyplot.setDomainAxis(periodaxis);
        return jfreechart;
    }

    private static XYDataset createDataset() {
        TimeSeries timeseries = new TimeSeries("Valor fechamento do caixa no dia");
        VendaRepository vendaRepository = new VendaRepository();
        // The argument 30 requests the last 30 days, matching the chart title; each returned
        // DataValor becomes one point.
        List<DataValor> valoresPorData = vendaRepository.valoresTotaisPorDataEValor(30);
        valoresPorData.stream().forEach(valorGrafico -> {
            LocalDate dataGrafico = DataUtil.asLocalDate(valorGrafico.getData());
            System.out.println(dataGrafico.getDayOfMonth() + " - " + dataGrafico.getMonthValue() + "  - " + dataGrafico.getYear());
            // Each date becomes a JFreeChart Day; TimeSeries.add rejects a second value for a Day
            // already in the series, so the query must give at most one entry per date.
            timeseries.add(new Day(dataGrafico.getDayOfMonth(), dataGrafico.getMonthValue(), dataGrafico.getYear()), valorGrafico.getValor());

        });

        TimeZone timezone = TimeZone.getTimeZone("Valor do fechamento de caixa");
        TimeSeriesCollection timeseriescollection = new TimeSeriesCollection(timezone);
        timeseriescollection.addSeries(timeseries);
        timeseriescollection.setDomainIsPointsInTime(true);
        // Each point is placed at the middle of its day's period rather than at its start.
        timeseriescollection.setXPosition(TimePeriodAnchor.MIDDLE);
        return timeseriescollection;
    }

    /**
     * Builds a chart panel from the same data and styling, independent of this dialog.
     */
    public static JPanel createDemoPanel() {
        JFreeChart jfreechart = createChart(createDataset());
        return new ChartPanel(jfreechart);
    }

    private javax.swing.JInternalFrame painelGrafico;

    public void criaGrafico() {
        JFreeChart graf = createChart(createDataset());

        ChartPanel myChartPanel = new ChartPanel(graf, true);
        myChartPanel.setFont(new Font("Tahoma", 0, 10));
        myChartPanel.setSize(800, 600);
        myChartPanel.setVisible(true);
        // removeAll before add makes a repeated call replace the chart instead of stacking a
        // second one; revalidate and repaint then lay out and redraw the frame.
        painelGrafico.getContentPane().removeAll();
        painelGrafico.getContentPane().add(myChartPanel);
        painelGrafico.getContentPane().revalidate();
        painelGrafico.getContentPane().repaint();
    }

}
