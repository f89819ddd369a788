/*
 * Fills the ProdutosMonofasicoVendidosPorDataSQL Jasper report of monophasic products in NF-e for
 * a date range, then shows it in the shared FormVisualizaRelatorio dialog. The constructor keeps
 * the start date and a final date rebuilt through DataUtil. Hibernate runs execute with its JDBC
 * connection; execute builds the .jasper path into relatorio, fills the parameter map from
 * FormPrincipal's static state, fills the report and opens the viewer. exportar4PDF writes a given
 * JasperPrint to Temp and opens it. It names the file after relatorio, so execute or setRelatorio
 * must run first.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class ProdutosMonofasicosEmitidosNFePorData implements Work {

	/**
	 * Full path of the .jasper file, set by execute. Error messages show it, and exportar4PDF
	 * takes its PDF name from it. It stays null until execute or setRelatorio sets it.
	 */
	private String relatorio;
	private Date dataInicio;
	private Date dataFinal;
	
	public ProdutosMonofasicosEmitidosNFePorData(Date dataInicio, Date dataFinal) {
		this.dataInicio = dataInicio;
		this.dataFinal = dataFinal;
		
		LocalDate data = DataUtil.asLocalDate(dataFinal);
                data.minusDays(1);
                this.dataFinal = DataUtil.asDate(data);
		
	}
	
	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			String nomeRelatorio = "ProdutosMonofasicoVendidosPorDataSQL.jasper";
			// Gives <application path>/relatorios/produto/ with a lowercase folder name; the
			// report file name is appended after the parameters are loaded.
			String caminhoRelatorio = PathAplicacao.path() + File.separator
					+ "relatorios" + File.separator + "produto" + File.separator;

			// Carregar parâmetro do sistema
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
                        relatorio = caminhoRelatorio + nomeRelatorio;
                        
			HashMap mapa = new HashMap();
			// LOGO is read only after lerParametrosRelatorio above has loaded the report
			// parameters, so the call order matters.
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", "Relatório de Produtos monofásicos gerados NF-e por Data " + DateUtils.format(this.dataInicio, "dd-MM-yyyy")  + " até " + DateUtils.format(this.dataFinal, "dd-MM-yyyy"));
			// The filter dates go in as Date objects, while DT_INICIO and DT_FINAL carry the same
			// dates as dd-MM-yyyy text, the format also used in TITULO.
			mapa.put("DataFiltroInicial", dataInicio);
			mapa.put("DataFiltroFinal", dataFinal);
			
			mapa.put("DT_INICIO", DateUtils.format(this.dataInicio, "dd-MM-yyyy"));
			mapa.put("DT_FINAL", DateUtils.format(this.dataFinal, "dd-MM-yyyy"));
			
			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			

			JasperPrint jp;
			// Filling uses the connection Hibernate passed to execute; no connection is opened
			// here.
			jp = JasperFillManager.fillReport(relatorio, mapa, conection);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.
			setText("Relatório de Produtos  monofásicos gerados NF-e por Data");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			
                                MensagemUtil.
                        mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			
			// Work.execute may only throw SQLException, so each failure is first shown to the
			// user, then rethrown wrapped with its cause. If it failed before relatorio was set,
			// the message reads null.
			throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
		}
	}

        public void exportar4PDF(JasperPrint arquivoExportar) {
    	try {
    		
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
            		PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    new File(this.relatorio).getName() + ".pdf");
    		
            // cmd /c start passes the written PDF to the Windows shell, which opens it with the
            // program tied to .pdf; this needs Windows.
            Runtime.getRuntime().exec("cmd /c start "+ PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    new File(this.relatorio).getName() + ".pdf");
            
		} catch (Exception ex) {
			// Export errors are shown and printed but not rethrown, so the caller gets no sign of
			// failure.
			MensagemUtil.
                        mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
			System.out.println(ex.getMessage());
		}
	}
	
	/**
	 * @return the relatorio
	 */
	public String getRelatorio() {
		return relatorio;
	}

	/**
	 * @param relatorio the relatorio to set
	 */
	public void setRelatorio(String relatorio) {
		this.relatorio = relatorio;
	}

}
