/*
 * Builds and shows the report of pending accounts payable grouped by cost object. The static
 * visualizar method shows a processing notice, loads the grouped rows from ContaPagarRepository,
 * and fills a compiled Jasper template in the application's relatorios/financeiro folder with
 * those rows plus header parameters. It then opens the result in the shared FormVisualizaRelatorio
 * dialog. Header values come from static state on FormPrincipal: system parameters, the company
 * and the logged-in user's employee.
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

public class RelatorioDeContasPagarAgrupadoPorObjetoDeCusto {

    /**
     * The repository query runs before the try block, so an exception thrown there goes to the
     * caller instead of reaching DialogExcecao.
     */
    public static void visualizar() {
        ProcessandoRotina.exibir("Processando relatório....");
        ContaPagarRepository repository = new ContaPagarRepository();
        List<ContaPagarObjetoCustoAgrupadoDTO> registros = repository.contasPagarPendenteAgrupadaPorObjetoDeCusto();

        // The folder path ends with a separator so the template file name can be appended
        // directly, giving <app
        // path>/relatorios/financeiro/RelatorioContaPagarPendenteAgrupadoPorObjetoDeCusto.jasper.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                + File.separator + "financeiro" + File.separator;
        // Called before the map is built, because LOGO is read from this same parameter object
        // afterwards.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            //----Passa dados para cabeçalho
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            // Keys must match the parameter names declared in the .jasper template, or the values
            // are not used.
            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio
                    + "RelatorioContaPagarPendenteAgrupadoPorObjetoDeCusto.jasper", mapa, jrds);

            // The viewer is one shared instance, so its static title and label are set before the
            // filled print is handed over and the dialog is opened.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Pagar agrupado por Objeto de Custo");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Pagar agrupado por Objeto de Custo");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closes the processing notice opened at the start before the exception is shown to
            // the user.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }
        
    }
}
