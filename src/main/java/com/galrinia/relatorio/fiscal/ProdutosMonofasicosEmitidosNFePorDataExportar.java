/*
 * Fills the ProdutosMonofasicoVendidosPorDataSQL Jasper report for a date range and writes it
 * straight to a PDF in the Temp folder, with no viewer dialog. The constructor keeps both dates
 * and the PDF base name. Hibernate runs execute with its JDBC connection; execute builds the
 * .jasper path, fills the parameter map from FormPrincipal's static state, fills the report and
 * passes it to exportar4PDF.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.formulario.FormPrincipal;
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

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class ProdutosMonofasicosEmitidosNFePorDataExportar implements Work {

	/**
	 * Full .jasper path set by execute and shown in error messages; here it plays no part in the
	 * PDF name.
	 */
	private String relatorio;
	private Date dataInicio;
	private Date dataFinal;
	/**
	 * Base name of the output PDF without extension; exportar4PDF appends .pdf to it.
	 */
	private String nomeArquivo;
	
	public ProdutosMonofasicosEmitidosNFePorDataExportar(Date dataInicio, Date dataFinal, String nomeArquivo) {
		this.dataInicio = dataInicio;
		this.dataFinal = dataFinal;
		
		LocalDate data = DataUtil.asLocalDate(dataFinal);
                data.minusDays(1);
                this.dataFinal = DataUtil.asDate(data);
		this.nomeArquivo = nomeArquivo;
	}
	
	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			String nomeRelatorio = "ProdutosMonofasicoVendidosPorDataSQL.jasper";
			String caminhoRelatorio = PathAplicacao.path() + File.separator
					+ "relatorios" + File.separator + "produto" + File.separator;

			// Carregar parâmetro do sistema
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
                        // The path is set only after lerParametrosRelatorio runs; if that call
                        // fails, the error message below shows null.
                        relatorio = caminhoRelatorio + nomeRelatorio;
                        
			HashMap mapa = new HashMap();
			
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", "Relatório de Produtos monofásicos gerados NF-e por Data " + DateUtils.format(this.dataInicio, "dd-MM-yyyy")  + " até " + DateUtils.format(this.dataFinal, "dd-MM-yyyy"));
			mapa.put("DataFiltroInicial", dataInicio);
			// Raw Date values for the filter; DT_INICIO and DT_FINAL below hold the same dates as
			// dd-MM-yyyy text.
			mapa.put("DataFiltroFinal", dataFinal);
			
			mapa.put("DT_INICIO", DateUtils.format(this.dataInicio, "dd-MM-yyyy"));
			mapa.put("DT_FINAL", DateUtils.format(this.dataFinal, "dd-MM-yyyy"));
			
			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			

			JasperPrint jp;
			jp = JasperFillManager.fillReport(relatorio, mapa, conection);
			
			// exportar4PDF catches its own errors. An export failure shows its own message and
			// never reaches the SQLException rethrow below.
			this.exportar4PDF(jp);
		} catch (Exception e) {
			
                                MensagemUtil.
                        mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			
			// Work.execute may only throw SQLException, so fill errors are shown, then rethrown
			// wrapped with their cause.
			throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
		}
	}

        public void exportar4PDF(JasperPrint arquivoExportar) {
    	try {
    		
            // The file name comes from the constructor, not from relatorio. A null nomeArquivo
            // gives Temp/null.pdf by string concatenation. The file is only written, not opened.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
            		PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    this.nomeArquivo + ".pdf");
		} catch (Exception ex) {
			MensagemUtil.
                        mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo relatório", JOptionPane.ERROR_MESSAGE);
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
