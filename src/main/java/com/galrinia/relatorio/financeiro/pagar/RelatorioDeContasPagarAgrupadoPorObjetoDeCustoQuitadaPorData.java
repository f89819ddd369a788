/*
 * Builds and shows the report of settled accounts payable grouped by cost object within a date
 * range. The static visualizar method passes the two date strings to a dated repository query. It
 * then fills the shared cost-object template with PENDENTE set to false and opens the result in
 * the shared FormVisualizaRelatorio viewer. Apart from the query and the window title, it follows
 * the same steps as the undated settled report.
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

public class RelatorioDeContasPagarAgrupadoPorObjetoDeCustoQuitadaPorData {

    /**
     * The date strings go to the repository as they are, so their format must match what that
     * query expects.
     */
    public static void visualizar(String dataInicio, String dataFinal) {
        ProcessandoRotina.exibir("Processando relatório....");
        ContaPagarRepository repository = new ContaPagarRepository();
        // The repository method is named Quitadas, in the plural, unlike the undated settled
        // query, and is called by that exact name.
        List<ContaPagarObjetoCustoAgrupadoDTO> registros = repository.contasPagarQuitadasAgrupadaPorObjetoDeCustoPorData(dataInicio, dataFinal);

        // The folder path ends with a separator so the template name can be added to it directly.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                + File.separator + "financeiro" + File.separator;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            //----Passa dados para cabeçalho
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // Keeps the shared template in settled mode, and the date range itself is not passed
            // as a parameter.
            mapa.put("PENDENTE", false);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The same template as the pending reports, so a layout change there also changes this
            // output.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioContaPagarPendenteAgrupadoPorObjetoDeCusto.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Title and label are set on the viewer's static components before chamarRelatorio
            // loads the print.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Pagar Quitada agrupado por Objeto de Custo  Por Data");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Pagar Quitada agrupado por Objeto de Custo  Por Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closes the processing notice before the exception dialog appears.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }

    }

}
