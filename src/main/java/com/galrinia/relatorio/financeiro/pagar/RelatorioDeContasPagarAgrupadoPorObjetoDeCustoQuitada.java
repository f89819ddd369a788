/*
 * Builds and shows the report of settled accounts payable grouped by cost object. The static
 * visualizar method loads settled rows from ContaPagarRepository. It fills the same template that
 * the pending report uses, adding PENDENTE set to false. The result is opened in the shared
 * FormVisualizaRelatorio dialog, and header values come from static FormPrincipal state.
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

public class RelatorioDeContasPagarAgrupadoPorObjetoDeCustoQuitada {

    /**
     * The repository call runs outside the try block, so a query failure goes to the caller
     * instead of the error dialog.
     */
    public static void visualizar() {
        ProcessandoRotina.exibir("Processando relatório....");
        ContaPagarRepository repository = new ContaPagarRepository();
        List<ContaPagarObjetoCustoAgrupadoDTO> registros = repository.contasPagarQuitadaAgrupadaPorObjetoDeCusto();

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                + File.separator + "financeiro" + File.separator;
        // Called before the map reads the logo path from the same parameter object.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            //----Passa dados para cabeçalho
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // Besides the data, PENDENTE=false is the only parameter that sets this run apart from
            // the pending report on the shared template.
            mapa.put("PENDENTE", false);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The file name says Pendente, but this is the template used here on purpose together
            // with the PENDENTE flag above.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioContaPagarPendenteAgrupadoPorObjetoDeCusto.jasper", mapa, jrds);

            // The shared viewer is given its title before the print is loaded and the dialog is
            // opened.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Contas Pagar Quitadas agrupado por Objeto de Custo");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Pagar Quitadas agrupado por Objeto de Custo");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Closes the processing notice, logs the stack trace and shows the exception to the
            // user.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }

    }
}
