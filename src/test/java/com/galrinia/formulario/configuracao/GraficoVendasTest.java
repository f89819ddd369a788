/*
 * Checks the toolbar's daily sales chart by inserting four sales, opening the chart and reading
 * its bars straight from the chart's dataset. grafico() finds the ChartPanel wherever it is nested
 * in the window; the test then turns each column into "key=value" and checks the count, the last
 * two days and the empty days before them.
 */
package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormGraficoVendas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

/**
 * Job: the toolbar's daily sales chart shows the closed sales of the last 15 days, one bar a day,
 * and leaves out quotes.
 */
public class GraficoVendasTest {

    /**
     * A database used only by this test.
     */
    private static final String BANCO = "galt_configuracao_grafico";

    /**
     * Depth-first search through nested containers; returns the first ChartPanel found, or null
     * when the window has none.
     */
    private static ChartPanel grafico(Container c) {
        for (Component f : c.getComponents()) {
            ChartPanel achado = f instanceof ChartPanel ? (ChartPanel) f : f instanceof Container ? grafico((Container) f) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    @Test
    public void somaAsVendasFechadasPorDia() throws Exception {
        FormPrincipal principal = Sessao.entrar(BANCO);
        // Today holds 91 and 92 (60 + 40 = 100) and yesterday 93 (50.5); 94 is an open quote of
        // 999 and must not be counted anywhere.
        PostgresDeTeste.executar(BANCO, "INSERT INTO venda (id, mesa, estado_venda, tipo_venda, dt_venda, valor_liquido) VALUES "
                + "(91, '0', 'FECHADA', 'AVISTA', now(), 60), (92, '0', 'FECHADA', 'CREDITO', now(), 40), "
                + "(93, '0', 'FECHADA', 'AVISTA', now() - interval '1 day', 50.5), (94, '0', 'ANDAMENTO', 'ORCAMENTO', now(), 999)");

        Sessao.clicar(principal, "btGraficosVendasDiaria");
        Window tela = Sessao.esperar(w -> w instanceof FormGraficoVendas, 60);
        List<String> barras = new ArrayList<>();
        Sessao.naTela(() -> {
            // Only series row 0 is read; each column is one day.
            CategoryDataset dados = grafico(tela).getChart().getCategoryPlot().getDataset();
            for (int i = 0; i < dados.getColumnCount(); i++) {
                barras.add(dados.getColumnKey(i) + "=" + dados.getValue(0, i));
            }
            tela.dispose();
        });

        assertEquals(barras.toString(), 15, barras.size());
        // Index 14 is today with 60 + 40 = 100.000 and index 13 is yesterday with 50.500, so quote
        // 94's 999 is left out.
        assertTrue(barras.toString(), barras.get(13).endsWith("=50.500") && barras.get(14).endsWith("=100.000"));
        // The 13 earlier days have no sales, so each of their bars must read "=0".
        assertEquals(13, barras.subList(0, 13).stream().filter(b -> b.endsWith("=0")).count());
    }
}
