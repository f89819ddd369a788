/*
 * Fills the RelatorioMovimentoGeralProdutoFiscalNaoFiscal Jasper report of company entries, exits
 * and sales, with no filter parameters, then shows it in the FormVisualizaRelatorio dialog.
 * Hibernate runs execute with its JDBC connection; execute loads the report parameters and builds
 * the .jasper path into relatorio. It then fills the map with company and user data from
 * FormPrincipal's static state, fills the report and opens the viewer. exportar4PDF writes a
 * JasperPrint to Temp, named after relatorio, and opens it.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioMovimentoEmpresaEntradaSaidaVendas implements Work {

	/**
	 * Full .jasper path set by execute. It is used in error messages and supplies the PDF name in
	 * exportar4PDF.
	 */
	private String relatorio;
	
	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			String nomeRelatorio = "RelatorioMovimentoGeralProdutoFiscalNaoFiscal.jasper";
			// Lowercase relatorios folder under nfe, giving <application
			// path>/relatorios/nfe/RelatorioMovimentoGeralProdutoFiscalNaoFiscal.jasper.
			String caminhoRelatorio = PathAplicacao.path() + File.separator
					+ "relatorios" + File.separator + "nfe" + File.separator;

			// Carregar parâmetro do sistema
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
                        relatorio = caminhoRelatorio + nomeRelatorio;
                        
			HashMap mapa = new HashMap();
			
			// Read after lerParametrosRelatorio above, which has to run first so the logo path
			// comes from loaded parameters.
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", "Relatório de movimentação da empresa Entrada X Saída X Vendas");
			
			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			// Company data all comes from the static FormPrincipal.EMPRESA, which must be set
			// before execute runs.
			mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
			mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
			mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
			// Needs USUARIO_AUTENTICADO and its funcionario to be present. A failure here is
			// caught below and rethrown as SQLException.
			mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
			
			
			JasperPrint jp;
			// Fills with the connection Hibernate supplied; no date or other filter is passed.
			jp = JasperFillManager.fillReport(relatorio, mapa, conection);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.
			setText("Relatório de Produtos simplificado");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			
                                MensagemUtil.
                        mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			
			// Work.execute may only throw SQLException, so the failure is shown first, then
			// rethrown wrapped with its cause.
			throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
		}
	}

        public void exportar4PDF(JasperPrint arquivoExportar) {
    	try {
    		
            // Computed once so the write and the open use the same name. String.valueOf makes a
            // null relatorio the text "null", giving Temp/null.pdf.
            String nomeArquivo = new File(String.valueOf(this.relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
            		PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    nomeArquivo + ".pdf");
    		
            // cmd /c start asks the Windows shell to open the written PDF with its associated
            // program.
            Runtime.getRuntime().exec("cmd /c start "+ PathAplicacao.path() + File.separator +  
            		"Temp" + File.separator + 
                    nomeArquivo + ".pdf");
            
		} catch (Exception ex) {
			// Export errors are shown and printed but not rethrown, so callers are not told of a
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
