/*
 * Produces a chart of expenses by parent cost object over a date range. gerar loads expense rows
 * for the two dates, keeps the parent rows and sums their totals, then lets each row compute its
 * share of that sum. It fills GraficoDeDespesasPorObjetoDeCustoPai.jasper from the kept rows as a
 * bean collection rather than a database connection. The print is then handed to the shared report
 * viewer before its dialog opens.
 */
package com.galrinia.relatorio.grafico.financeiro.pagar;

import com.galrinia.dto.DespesasObjetoCustoDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.repositorio.ObjetoCustoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioGraficoDeDespesasPorDataInicioFim {

    /**
     * Set once by the constructor and passed unchanged to the repository query and to the report
     * as DT_INICIO and DT_FINAL.
     */
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioGraficoDeDespesasPorDataInicioFim(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    public void gerar() {
        try {

            ProcessandoRotina.exibir("Gerando gráfico....");

            ObjetoCustoRepository repository = new ObjetoCustoRepository();
            List<DespesasObjetoCustoDTO> registros = new ArrayList<>();
            List<DespesasObjetoCustoDTO> despesas = new ArrayList<>();
            registros = repository.buscarDespesasPorData(dataInicio, dataFinal);

            // apenas os objetos de custo pai entram no gráfico
            despesas = registros.stream().filter(r -> r.getPai()).collect(Collectors.toList());

            // Summed before the per-row step because each row needs the whole total; totals of 30
            // and 70 give 100, and with no parent rows it stays BigDecimal.ZERO.
            BigDecimal totalCemPorcentro = despesas.stream().map(DespesasObjetoCustoDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            despesas.stream().forEach((dep) -> {
                dep.verificarPorcentagem(totalCemPorcentro);
            });
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator + "financeiro" + File.separator;
            // The report iterates only the filtered rows, so rows whose getPai is false never
            // reach it.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(despesas);
            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("TOTAL", totalCemPorcentro);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "GraficoDeDespesasPorObjetoDeCustoPai.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.getInstancia().printer = jp;
            FormVisualizaRelatorio.frameInterno.setTitle("GRÁFICO DE DESPESAS POR OBJETO DE CUSTO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("GRÁFICO DE DESPESAS POR OBJETO DE CUSTO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage(), "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            
        }

    }

}
