/*
 * Builds a printed listing of receivable accounts from an in-memory list. Each ContaReceber is
 * wrapped in a ContaReceberListagemDTO, and the DTO list feeds a JasperReports bean data source.
 * Header parameters come from the static FormPrincipal state: system parameters, company and
 * logged-in user. The filled report goes to the shared FormVisualizaRelatorio dialog, which is
 * shown modally, and the ProcessandoRotina busy indicator is closed just before that.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.dto.financeiro.contareceber.ContaReceberListagemDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ListagemDeContasReceber {
    private static BigDecimal total = BigDecimal.ZERO;

    public static void visualizar(List<ContaReceber> contas, String titulo) {
        ProcessandoRotina.exibir();

        // Ends with a separator so only the template file name is appended at fill time, giving a
        // path like app/relatorios/financeiro/ContasReceberListadas.jasper.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                + File.separator + "financeiro" + File.separator;

        List<ContaReceberListagemDTO> registros = new ArrayList<>();
        // One DTO per account, in list order; an empty list yields a report with no detail rows,
        // while a null list throws before the try and skips the exception dialog.
        contas.forEach((registro) -> {
            ContaReceberListagemDTO reg = new ContaReceberListagemDTO(registro);
            registros.add(reg);
        });

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("TOTAL_PRODUTOS", total);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("TITULO", titulo);

            String nomeRelatorio = "ContasReceberListadas.jasper";

            // Loads the compiled template from disk and fills it from the DTO getters; a missing
            // file or field mismatch lands in the catch below.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + nomeRelatorio, mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("CONTAS A RECEBER");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CONTAS A RECEBER");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Closed first because the modal call on the next line blocks until the viewer is
            // dismissed.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            DialogExcecao.show(e);
        }
    }
}
