/*
 * Builds and shows the simplified income statement report for a date range. A DTO gets the dates
 * and company data and is filled by DREHelper. It is then passed as the single row of a Jasper
 * bean data source to a compiled report, and the filled print opens in the report viewer dialog. A
 * report error closes the busy indicator and shows an exception dialog.
 */
package com.galrinia.helpers.financeiro.dre;

import com.galrinia.dto.financeiro.dre.DRESimplificadaDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class DREImpressaoHelper {
    public static void gerarDRE(Date inicio, Date fim){
        DRESimplificadaDTO dreSimplificada = new DRESimplificadaDTO();
        dreSimplificada.setDataInicio(inicio);
        dreSimplificada.setDataFim(fim);
        dreSimplificada.popularEmpresa();

        // The dates must be set before this call, because popularDRE queries by the DTO's period.
        DREHelper.popularDRE(dreSimplificada);
        gerarImpressao(dreSimplificada);




    }

    private static void gerarImpressao(final DRESimplificadaDTO dre){
        ProcessandoRotina.exibir();
        // The compiled report is read from relatorios/financeiro/DRESimples.jasper under the
        // application path; a load failure surfaces as the JRException handled below.
        String caminhoRelatorio = PathAplicacao.path() + File.separator+ "relatorios"+ File.separator + "financeiro"+File.separator+ "DRESimples.jasper";
        try {
            List<DRESimplificadaDTO> registros = new ArrayList<>();
            registros.add(dre);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            // LOGO and LOGO_MARCA are report parameters: the logo path from the system parameters
            // and the company's logo.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio, mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("DRE SIMPLIFICADA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("DRE SIMPLIFICADA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The busy indicator is closed before the viewer opens, since the modal call below
            // blocks until the viewer is closed.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (JRException e) {
            // Only JRException is handled here; it closes the indicator and shows the exception to
            // the user.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            DialogExcecao.show(e);
        }
    }

}
