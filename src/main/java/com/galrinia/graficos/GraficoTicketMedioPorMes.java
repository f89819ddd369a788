package com.galrinia.graficos;

import com.galrinia.formulario.grafico.FormGraficoChart;
import com.galrinia.repositorio.GraficoDTORepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * Pie chart of the average ticket per month. The slices are sorted by value in ascending order.
 */
public class GraficoTicketMedioPorMes {

    //Lista que irá receber os valores
    private List<GraficoNomeValor> valores = new ArrayList<>();
    private final GraficoDTORepository repository;
    private final FormGraficoChart janela;
    private Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    private ChartPanel grafico;

    public GraficoTicketMedioPorMes() {
        repository = new GraficoDTORepository();
        janela = new FormGraficoChart();
    }

    private PieDataset montarDados() {
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (GraficoNomeValor item : valores) {
            // The slice key joins the name and the double value: name X with value 152.50 gives "X
            // R$ 152.5". Two items with the same name and value share one key, so the later one
            // overwrites the earlier.
            dataset.setValue(item.getNome() + "   R$ " + item.getValor().doubleValue(), item.getValor().doubleValue());
        }
        return dataset;
    }

    private JFreeChart criarArteGrafico(PieDataset dataset) {
        //Cria o objeto pizza e define o tipo de visualização
        JFreeChart chart = ChartFactory.createPieChart("Gráfico de Ticket Médio por Mês", dataset, true, true, false);
        PiePlot plot = (PiePlot) chart.getPlot();
        //Define uma cor aleatória para cada fatia
        for (GraficoNomeValor item : valores) {
            // The key must be built exactly as in montarDados, or the color is set on a key that
            // has no slice.
            plot.setSectionPaint(item.getNome() + "   R$ " + item.getValor().doubleValue(), gerarCorAleatoriamente());
        }
        // destaca a primeira fatia do gráfico
        if (!valores.isEmpty()) {
            // After the ascending sort, index 0 holds the smallest value, so the smallest slice is
            // pulled out by 20%.
            plot.setExplodePercent(valores.get(0).getNome() + "   R$ " + valores.get(0).getValor().doubleValue(), 0.20);
        }
        //Mensagem sem dados e rótulos
        plot.setNoDataMessage("Sem dados para avaliaçao");
        // {0} is the slice key and {2} its percentage of the total.
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} Porcento)"));
        plot.setLabelBackgroundPaint(new Color(220, 220, 220));
        plot.setLegendLabelToolTipGenerator(new StandardPieSectionLabelGenerator("Valor total do ticket médio {0}"));
        plot.setSimpleLabels(true);
        //Remove o espaço interno do gráfico
        plot.setInteriorGap(0.0);
        //Retorna o grafico
        return chart;
    }

    private ChartPanel criarGrafico() {
        //Cria os objetos e define o tipo grafico
        JFreeChart chart = criarArteGrafico(montarDados());
        //Cria o painel do grafico
        ChartPanel panel = new ChartPanel(chart);
        //Permite zoom com o mouse
        panel.setMouseZoomable(true);
        //Retorna o grafico à ser gerado
        return panel;
    }

    public void iniciar() {
        ProcessandoRotina.exibir();
        gerarDados();
        // gerarDados must run first, because both the dataset and the slice colors read valores.
        grafico = criarGrafico();
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        janela.setarGrafico(grafico);
        ChamarDialog.chamar(janela, true);
    }

    private void gerarDados() {
        // The result is sorted with BigDecimal.compareTo, so amounts that differ only in scale,
        // such as 10.0 and 10.00, count as equal.
        List<GraficoNomeValor> resultado = new ArrayList<>();
        resultado = repository.ticketMedioAno(String.valueOf(Year.now().getValue()));
        //ordena os dados pelo valor
        this.valores = resultado.stream()
                .sorted((p1, p2) -> p1.getValor().compareTo(p2.getValor()))
                .collect(Collectors.toList());
    }

    /**
     * A new color is drawn on each call, so colors change every time the chart opens. nextInt(256)
     * yields 0 to 255, the full range of each channel.
     */
    private Color gerarCorAleatoriamente() {
        //Gera uma cor aleatória
        Random randColor = new Random();
        int r = randColor.nextInt(256);
        int g = randColor.nextInt(256);
        int b = randColor.nextInt(256);
        return new Color(r, g, b);
    }
}
