/*
 * Fills a Jasper report of fiscal notes grouped by CST and CFOP for one month and year, then shows
 * it in the FormVisualizaGrafico dialog. Hibernate runs execute with its JDBC connection. execute
 * first requires mes and ano to be non-blank, pads a one-digit month, builds the .jasper path into
 * relatorio, fills the parameter map from FormPrincipal's static state and opens the viewer titled
 * with the period. Blank input only shows a message. exportar4PDF writes a JasperPrint to Temp,
 * named after relatorio, and opens it.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioDeEmissaoDeNotaFiscalAgrupadasPorCSTCFOP implements Work {

	private String relatorio;
	/**
	 * Month as text. execute rewrites a one-digit value in this field, so later calls see it
	 * already padded.
	 */
	private String mes;
	private String ano;

	/**
	 * With this constructor mes and ano stay null, so execute only shows the invalid-value
	 * message.
	 */
	public RelatorioDeEmissaoDeNotaFiscalAgrupadasPorCSTCFOP() {
		
	}

	public RelatorioDeEmissaoDeNotaFiscalAgrupadasPorCSTCFOP(String mes, String ano) {
		
		this.mes = mes;
		this.ano = ano;
	}
	
	@Override
        @SuppressWarnings("null")
	public void execute(Connection conection) throws SQLException {
		// isNotBlank fails for null, empty or whitespace-only text. Nothing is then filled and no
		// exception is thrown.
		if (StringUtils.isNotBlank(mes)
				&& StringUtils.isNotBlank(ano)) {

			ProcessandoRotina.exibir();
			
			// A month of "3" becomes "03", so FILTRO reads "03-" plus the year, while "12" is left
			// unchanged.
			if (mes.length() == 1) {
				mes = "0" + mes;
			}

			try {
				String caminhoRelatorio = PathAplicacao.path() + File.separator
						+ "Relatorios" + File.separator + "nfe" + File.separator;

				relatorio = caminhoRelatorio + "RelatorioDeEmissaoDeNotaFiscalAgrupadasPorCSTCFOP.jasper";
				HashMap mapa = new HashMap();
				mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA
														.getRelatorioPathLogo());
				mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
				mapa.put("FILTRO", mes + "-" + ano);

				mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()
						+ "Relatório Mês " + mes
						+ " Ano " + ano);
				mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());


				JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,
                                                                              conection);
				JDialog janela = FormVisualizaGrafico.getInstancia();
				FormVisualizaGrafico.frameInterno
						.setTitle("Relatório de  notas fiscais agrupadas - "
								+ " Mês " + mes + "-" + ano + ", CST E CFOP");

				FormVisualizaGrafico.lbTituloRelatorio
						.setText("Relatório de  notas fiscais agrupadas - "
								+ " Mês " + mes + "-" + ano + ", CST E CFOP");
                
				FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
				ChamarDialog.chamar(janela, true);

			} catch (Exception e) {

				MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);

				// Work.execute may only throw SQLException, so the error is shown first, then
				// rethrown wrapped with its cause.
				throw new SQLException("Erro ao executar relatório em -> "
						+ relatorio, e);
			}

			
		} else {
			MensagemUtil
					.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
		}
	}

        public void exportar4PDF(JasperPrint arquivoExportar) {
    	try {
    		
            // Writes <application
            // path>/Temp/RelatorioDeEmissaoDeNotaFiscalAgrupadasPorCSTCFOP.jasper.pdf once execute
            // has set relatorio. A null relatorio makes new File throw, which the catch reports.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
            		PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    new File(this.relatorio).getName() + ".pdf");
    		
            // cmd /c start makes the Windows shell open the PDF with its associated program.
            Runtime.getRuntime().exec("cmd /c start "+ PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    new File(this.relatorio).getName() + ".pdf");
            
		} catch (Exception ex) {
			// Errors are shown and printed, not rethrown.
			MensagemUtil.
                        mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
			System.out.println(ex.getMessage());
		}
	}
	
	public String getRelatorio() {
		return relatorio;
	}

	public void setRelatorio(String relatorio) {
		this.relatorio = relatorio;
	}

}
