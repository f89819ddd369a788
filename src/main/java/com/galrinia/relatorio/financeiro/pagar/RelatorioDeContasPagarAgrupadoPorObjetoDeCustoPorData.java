/*
 * Builds and shows the report of pending accounts payable grouped by cost object, limited to a
 * date range. The static visualizar method passes the two date strings unchanged to
 * ContaPagarRepository. It then fills the same template that the undated pending report uses, and
 * opens the result in the shared FormVisualizaRelatorio viewer. Only the repository call and the
 * window title differ from the undated version.
 */
package com.galrinia.relatorio.financeiro.pagar;

import com.galrinia.dto.financeiro.contapagar.ContaPagarObjetoCustoAgrupadoDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioDeContasPagarAgrupadoPorObjetoDeCustoPorData {

    /**
     * The dates are plain strings whose format is decided by the repository query, and this method
     * does not check or parse them.
     */
    public static void visualizar(String dataInicio, String dataFinal) {
        ProcessandoRotina.exibir("Processando relatório....");
        ContaPagarRepository repository = new ContaPagarRepository();
        List<ContaPagarObjetoCustoAgrupadoDTO> registros = repository.contasPagarPendenteAgrupadaPorObjetoDeCusto(dataInicio, dataFinal);
        // Builds the same relatorios/financeiro folder path as the other reports in this package,
        // ending in a separator.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                + File.separator + "financeiro" + File.separator;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            //----Passa dados para cabeçalho
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            // Holds the same header parameters as the undated report, and the date range is not
            // passed to the template.
            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Reuses the template of the undated pending report, so any change to that .jasper
            // file affects both reports.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioContaPagarPendenteAgrupadoPorObjetoDeCusto.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Title and label are set on the shared viewer's static components before the print is
            // loaded into it.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Pagar agrupado por Objeto de Custo  Por Data");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Pagar agrupado por Objeto de Custo  Por Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closes the processing notice and then shows the exception in the error dialog.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }
    }
}
