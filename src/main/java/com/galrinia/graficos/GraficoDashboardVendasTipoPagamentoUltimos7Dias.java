package com.galrinia.graficos;

import com.galrinia.dto.GraficoVendaDashboard;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlotState;
import org.jfree.chart.plot.RingPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.VerticalAlignment;
import org.jfree.util.Rotation;

/**
 * Builds a ring chart with one section per record, keyed by name and sized by total, on a
 * transparent background.
 */
public class GraficoDashboardVendasTipoPagamentoUltimos7Dias {

    private CustomDonutPlot plot;
    private List<GraficoVendaDashboard> registros = new ArrayList<>();

    /**
     * Keeps the given list itself, replacing the empty default; a null list makes createDataset
     * throw at forEach.
     */
    public GraficoDashboardVendasTipoPagamentoUltimos7Dias(List<GraficoVendaDashboard> registros) {
        this.registros = registros;
    }

    public JPanel criarGrafico() {
        JPanel panel = createDemoPanel();
        // Alpha 0 makes the panel background fully transparent, so the parent's background shows
        // through.
        panel.setBackground(new Color(0, 0, 0, 0));
        return panel;
    }

    /**
     * Returns the dataset built from the records.
     *
     * @return The dataset.
     */
    private DefaultPieDataset createDataset() {

        DefaultPieDataset result = new DefaultPieDataset();
        CustomDonutPlot rPlot = new CustomDonutPlot(result);
        rPlot.setInsets(new RectangleInsets(0, 5, 5, 5));
        rPlot.setSectionDepth(0.30);
        // Sections follow list order. setValue on an existing name replaces its value, so
        // duplicate names keep only the last total; a null total throws on doubleValue.
        registros.forEach((r) -> {
            result.setValue(r.getNome(), (r.getTotal().doubleValue()));
        });

        return result;
    }

    /**
     * Creates a chart.
     *
     * @param dataset a dataset.
     *
     * @return The chart.
     */
    @Deprecated
    private JFreeChart createChart(PieDataset dataset) {
        plot = new CustomDonutPlot(createDataset());

        // The final true creates a legend; chart.getLegend() below depends on it being present.
        JFreeChart chart = new JFreeChart(
                "Tipo de Pagamento Últ. 7 dias",
                JFreeChart.DEFAULT_TITLE_FONT,
                plot,
                true);

        chart.setBackgroundPaint(new Color(0, 0, 0, 0));
        plot.setBackgroundPaint(new Color(0, 0, 0, 0));
        plot.setOutlineStroke(null);
        // Starts drawing at 290 degrees and goes clockwise, which fixes where the first record's
        // section sits.
        plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("Sem Dados");
        // {0} is the name and {2} the percentage, e.g. a section of 25 out of 100 is labelled "A
        // (25%)".
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                "{0} ({2})", NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()));

        // This overrides the transparent paint set above, and line 119 later sets this same plot
        // back to transparent, so the last call decides the background.
        plot.setBackgroundPaint(Color.WHITE); // Defina o plano de fundo do gráfico (você pode definir a cor desejada)
        plot.setOutlineVisible(false); // Remova a borda do gráfico
        plot.setShadowGenerator(null); // Remova a sombra
        plot.setShadowPaint(null); // Defina a cor da sombra como transparente

        plot.setSectionOutlinesVisible(false); // Exibir ou ocultar as bordas das seções
        plot.setOuterSeparatorExtension(3); // Largura do separador externo
        plot.setInnerSeparatorExtension(4); // Largura do separador interno
        plot.setSeparatorPaint(new Color(0, 0, 0, 0)); // Cor do separador
        plot.setSeparatorStroke(new BasicStroke(4.0f)); // Estilo do separador
        plot.setSeparatorsVisible(true); // Exibir ou ocultar os separadores
        // Cor de fundo ao redor do gráfico
        chart.setBackgroundPaint(new Color(0, 0, 0, 0)); // Cor de fundo transparente

        chart.setPadding(new RectangleInsets(5, 5, 5, 5));

        // Replaces the title made by the constructor with a plain (style 0) 14 pt font.
        chart.setTitle(new TextTitle("Tipo de Pagamento Últ. 7 dias", new Font("Segoe UI", Font.PLAIN, 14)));
        chart.getTitle().setBackgroundPaint(new Color(0, 0, 0, 0)); // Cor de fundo do título
        chart.setBorderStroke(new BasicStroke(0.0f)); // Estilo de borda (transparente)
        chart.setBorderVisible(false); // Ocultar a borda

        // The cast holds because the chart was built on CustomDonutPlot, a RingPlot and therefore
        // a PiePlot; this is the same object as plot.
        PiePlot plotNovo = (PiePlot) chart.getPlot();
        plotNovo.setBackgroundPaint(new Color(0, 0, 0, 0)); // Cor de fundo transparente
        plotNovo.setShadowGenerator(null);
        plotNovo.setIgnoreNullValues(true);
        // Legend markers are 8 wide and 6 high.
        plotNovo.setLegendItemShape(new Rectangle(8, 6));
        plotNovo.setOutlineVisible(false); // Ocultar a borda

        plotNovo.setLabelBackgroundPaint(Color.white);

        LegendTitle legend = chart.getLegend();
        legend.setBackgroundPaint(new Color(0, 0, 0, 0)); // Cor de fundo transparente
        legend.setFrame(BlockBorder.NONE);
        legend.setPosition(RectangleEdge.BOTTOM);
        legend.setVerticalAlignment(VerticalAlignment.TOP);

        return chart;
    }

    /**
     * Creates a panel for the chart.
     *
     * @return A panel.
     */
    private JPanel createDemoPanel() {
        JFreeChart chart = createChart(createDataset());
        ChartPanel panel = new ChartPanel(chart);
        panel.setRangeZoomable(true);

        return panel;
    }

    /**
     * Ring plot that moves exploded sections along the middle of their arc instead of using the
     * default bounds.
     */
    public class CustomDonutPlot extends RingPlot {

        private static final long serialVersionUID = 1L;

        public CustomDonutPlot(DefaultPieDataset dataSet) {
            super(dataSet);
        }

        @Override
        protected void drawItem(Graphics2D g2, int section, Rectangle2D dataArea, PiePlotState state, int currentPass) {
            super.drawItem(g2, section, dataArea, state, currentPass);
        }

        @Override
        protected Rectangle2D getArcBounds(Rectangle2D unexploded, Rectangle2D exploded, double angle, double extent,
                double explodePercent) {
            if (explodePercent > 0.0) {

                // exploded sections get a deeper ring and are shifted along the middle of their arc
                setSectionDepth(0.33);

                // The end point of an arc covering half the extent is the midpoint of the
                // section's arc.
                Arc2D.Double arc1 = new Arc2D.Double(unexploded, angle, (extent / 2), Arc2D.OPEN);
                Point2D point1 = arc1.getEndPoint();

                // Same size as unexploded but placed at exploded's origin, so point1 minus point2
                // equals the origin offset between the two rectangles.
                Rectangle2D mix = new Rectangle2D.Double(exploded.getX(), exploded.getY(), unexploded.getWidth(),
                        unexploded.getHeight());
                Arc2D.Double arc2 = new Arc2D.Double(mix, angle, (extent / 2), Arc2D.OPEN);
                Point2D point2 = arc2.getEndPoint();

                // E.g. unexploded x 100, exploded x 80, explodePercent 0.2: deltaX = 20 * 0.2 = 4,
                // and the returned x is 96.
                double deltaX = (point1.getX() - point2.getX()) * explodePercent;
                double deltaY = (point1.getY() - point2.getY()) * explodePercent;

                return new Rectangle2D.Double(unexploded.getX() - deltaX, unexploded.getY() - deltaY,
                        exploded.getWidth(), exploded.getHeight());

            } else {

                // Restores the 0.30 depth used for sections that are not exploded.
                setSectionDepth(0.30);
                return super.getArcBounds(unexploded, exploded, angle, extent, explodePercent);

            }
        }
    }
}
