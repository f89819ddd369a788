/*
 * Builds an expense report by cost object for a date range, arranged as parents with their
 * descendants. The constructor stores the range and a chart flag. gerar then loads flat rows from
 * ObjetoCustoRepository and keeps the rows marked as parents. It attaches to each parent every row
 * whose classification lies under it, and computes each parent's share of the grand total. The
 * parents are then passed to a Jasper template and opened in the shared FormVisualizaRelatorio
 * viewer.
 */
package com.galrinia.relatorio.financeiro.pagar;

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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioDespesasAgrupadaObjetoDeCustoPorDataInicioFim {

    /**
     * The range is used both for the repository query and as the DT_INICIO and DT_FINAL template
     * parameters.
     */
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Passed to the template as EXIBIR_GRAFICO and not read anywhere else in this class.
     */
    private final Boolean exibirGrafico;

    public RelatorioDespesasAgrupadaObjetoDeCustoPorDataInicioFim(Date dataInicio, Date dataFinal, Boolean exibirGrafico) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.exibirGrafico = exibirGrafico;
    }

    /**
     * Every step runs inside the try block, so a failure in the query, the grouping or the fill
     * closes the processing notice and shows a message dialog.
     */
    public void gerar() {
        try {
            ProcessandoRotina.exibir("Gerando relatório....");

            ObjetoCustoRepository repository = new ObjetoCustoRepository();
            List<DespesasObjetoCustoDTO> registros = new ArrayList<>();
            List<DespesasObjetoCustoDTO> despesas = new ArrayList<>();
            registros = repository.buscarDespesasPorData(dataInicio, dataFinal);

            // Only rows flagged as parents become top-level report rows, and all other rows appear
            // only as children.
            despesas = registros.stream()
                    .filter(r -> r.getPai()).collect(Collectors.toList());

            for (DespesasObjetoCustoDTO despesa : despesas) {
                List<DespesasObjetoCustoDTO> filhos = registros.stream()
                        .filter(f -> f.getClassificacao().startsWith(despesa.getClassificacao() + ".")
                        && !f.getClassificacao().equalsIgnoreCase(despesa.getClassificacao()))
                        .collect(Collectors.toList());
                despesa.setFilhos(filhos);
            }
            // Sums only the parents' totals, so children are not counted twice. For example,
            // parents of 300 and 700 give a grand total of 1000.
            BigDecimal valorTotalDespesas = despesas.stream().map((dto -> dto.getTotal())).reduce(BigDecimal.ZERO, BigDecimal::add);

            // Each parent gets the same grand total, so verificarPorcentagem can relate its own
            // total to it, for example 300 against 1000.
            despesas.stream().forEach((d) -> {
                d.verificarPorcentagem(valorTotalDespesas);
            });

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                    + File.separator + "financeiro" + File.separator;
            // The data source holds only the parent rows, and their children go through the filhos
            // list set above.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(despesas);

            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("EXIBIR_GRAFICO", exibirGrafico);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioDeDespesasAgrupadoPorObjetoDeCusto.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The filled print is also stored in the viewer's printer field before chamarRelatorio
            // is called.
            FormVisualizaRelatorio.getInstancia().printer = jp;
            FormVisualizaRelatorio.frameInterno.setTitle("RELATÓRIO DE DESPESAS POR OBJETO DE CUSTO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("RELATÓRIO DE DESPESAS POR OBJETO DE CUSTO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            e.printStackTrace();
            // The message includes the exception text, and the trailing 0 is passed as the message
            // type.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage(), "Erro ao processar relatório", 0);
        }
    }
}
