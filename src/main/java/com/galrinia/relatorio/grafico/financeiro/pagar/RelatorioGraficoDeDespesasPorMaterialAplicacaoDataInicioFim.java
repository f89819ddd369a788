/*
 * Produces a chart of expenses by application material over a date range. gerar fetches the rows
 * for the two dates, runs processar on every row, and sums the row totals into TOTAL. It fills
 * GraficoDeDespesasPorMaterialAplicacao.jasper from the rows as a bean collection, along with
 * branding, the dates and the signed-in employee's name. No rows are filtered out. The print then
 * goes to the shared report viewer and its dialog is shown.
 */
package com.galrinia.relatorio.grafico.financeiro.pagar;

import com.galrinia.dto.DespesasMaterialAplicacaoDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.repositorio.ContaPagarMaterialAplicacaoRepository;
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

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioGraficoDeDespesasPorMaterialAplicacaoDataInicioFim {

    /**
     * Fixed at construction and used for the repository query and as DT_INICIO and DT_FINAL.
     */
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioGraficoDeDespesasPorMaterialAplicacaoDataInicioFim(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    public void gerar() {
        try {

            ProcessandoRotina.exibir("Gerando gráfico....");
            ContaPagarMaterialAplicacaoRepository repository = new ContaPagarMaterialAplicacaoRepository();
            List<DespesasMaterialAplicacaoDTO> registros = new ArrayList<>();

            registros = repository.despesasPorData(dataInicio, dataFinal);

            // processar runs on each row before the sum below, so TOTAL is taken from the totals
            // as processar leaves them.
            registros.stream().forEach((r) -> {
                r.processar();
            });

            // Starts from BigDecimal.ZERO, so an empty range gives a total of zero; rows of 40 and
            // 60 give 100.
            BigDecimal totalCemPorcentro = registros.stream().map(DespesasMaterialAplicacaoDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator + "financeiro" + File.separator;
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("TOTAL", totalCemPorcentro);
            // USUARIO comes from the signed-in user's employee record.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "GraficoDeDespesasPorMaterialAplicacao.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.getInstancia().printer = jp;
            FormVisualizaRelatorio.frameInterno.setTitle("GRÁFICO DE DESPESAS POR MATERIAL DE APLICAÇÃO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("GRÁFICO DE DESPESAS POR MATERIAL DE APLICAÇÃO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + e.getMessage(), "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
        }

    }

}
