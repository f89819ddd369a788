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
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.DialShape;
import org.jfree.chart.plot.MeterInterval;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.data.Range;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.general.ValueDataset;

/**
 * Half-circle meter of total sales against the sales goal. The dial is split into danger,
 * attention and excellent bands.
 */
public class GraficoMetaDeVendasCronometro {

    //Lista que irá receber os valores
    private List<GraficoValorMeta> valores;
    private final GraficoDTORepository repository;
    private final FormGraficoChart janela;
    private final Dimension d;
    //Visualizador de gráficos
    private ChartPanel grafico;
    private DefaultValueDataset dataset;
    //Filtro de periodo a ser usado na consulta do SQL
    private String FILTRO;
    private double valorVendas = 0.0;
    private double valorMeta = 0.0;
    private double valorPerigoVendas = 0.0;
    /**
     * Upper end of the dial, 15% above the larger of sales and goal. For example, sales 8000 and
     * goal 10000 give 10000 * 1.15 = 11500.
     */
    private double valorOtimo = 0.0;

    public GraficoMetaDeVendasCronometro() {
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

    private JFreeChart criarArteGrafico(ValueDataset dataset) {

        //----------------------------- Criação de meter nativo -------------------------------
        MeterPlot plot = new MeterPlot(dataset);
        // The limits are computed in montarDados, which criarGrafico calls before this method.
        // With sales and goal both 0, the plot keeps its default range.
        if (valorOtimo > 0) {
            plot.setRange(new org.jfree.data.Range(0, valorOtimo));
        }
        // The bands run from 0 to the configured minimum, then from the minimum to the goal, then
        // from the goal to the dial maximum. Range rejects a lower bound above its upper bound, so
        // the minimum is capped at the goal.
        plot.addInterval(new MeterInterval("Perigoso", new Range(0, Math.min(valorPerigoVendas, valorMeta)), Color.LIGHT_GRAY, new BasicStroke(2.0f), new Color(255, 0, 0, 128)));
        plot.addInterval(new MeterInterval("Atenção", new Range(Math.min(valorPerigoVendas, valorMeta), valorMeta), Color.LIGHT_GRAY, new BasicStroke(2.0f), new Color(255, 255, 0, 64)));
        plot.addInterval(new MeterInterval("Excelente", new Range(valorMeta, valorOtimo), Color.LIGHT_GRAY, new BasicStroke(2.0f), new Color(0, 255, 0, 64)));

        plot.setNeedlePaint(Color.darkGray);
        plot.setDialBackgroundPaint(Color.WHITE);
        plot.setDialOutlinePaint(Color.gray);
        plot.setDialShape(org.jfree.chart.plot.DialShape.CHORD);
        // 180 degrees draws the dial as a half circle.
        plot.setMeterAngle(180);
        plot.setTickLabelsVisible(true);

        plot.setTickLabelsVisible(true);
        plot.setTickLabelFont(new Font("Tahoma", Font.BOLD, 12));
        plot.setTickLabelPaint(Color.darkGray);
        plot.setTickSize(5.0);
        plot.setTickPaint(Color.LIGHT_GRAY);
        plot.setValuePaint(Color.black);
        plot.setValueFont(new Font("Tahoma", Font.BOLD, 14));

        plot.setUnits("Reais ");
        //Cria o objecto que constroi o gráfico
        JFreeChart chart = new JFreeChart("Meta de Vendas", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        ChartUtils.applyCurrentTheme(chart);
        //Retorna o objeto criado
        return chart;
    }

    private DefaultValueDataset montarDados() {

        // Starts at 0.0 so the needle rests at zero when there is nothing to show.
        dataset = new DefaultValueDataset(0.0);
        // When valores is null, the needle stays at 0 and the limit fields keep their previous
        // values, which are 0.0 on first use.
        if (valores != null) {
            valorVendas = valores.isEmpty() ? 0 : valores.get(0).getValor().doubleValue();
            valorMeta = valores.isEmpty() ? 0 : valores.get(0).getMeta().doubleValue();
            valorPerigoVendas = FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaValorMinimoGraficoMediaVendas().doubleValue();
            // The maximum follows whichever value is larger, so both the needle and the goal band
            // fit on the dial.
            if (valorVendas > valorMeta) {
                valorOtimo = valorVendas * 1.15;
            } else {
                valorOtimo = valorMeta * 1.15;
            }

            dataset.setValue(valorVendas);
        } else {
            dataset.setValue(0d);
        }

        return dataset;
    }

    public void iniciar(String filtro) {
        FILTRO = filtro;
        ProcessandoRotina.exibir();
        gerarDados();
        grafico = criarGrafico();
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        janela.setarGrafico(grafico);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Only loads the list. The limits are derived later in montarDados.
     */
    private void gerarDados() {
        valores = repository.valorTotalVendaVersusMeta(FILTRO);
    }
}
