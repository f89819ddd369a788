/*
 * A Hibernate Work that fills the template listing products whose stock is at or below zero, using
 * the connection Hibernate supplies, and shows it in the shared report viewer. execute shows the
 * processing indicator and reloads report parameters. It stores the template path in relatorio,
 * which exportar4PDF later reuses to name its PDF. On any failure the indicator is closed, an
 * error dialog shows the path, and the exception is rethrown to Hibernate as an SQLException.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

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

public class RelatorioProdutosComEstoqueMenorIgualZERO implements Work{
	
	/**
	 * Template path; stays null until execute passes the assignment or setRelatorio sets it.
	 */
	private String relatorio;
	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			ProcessandoRotina.exibir();
			String nomeRelatorio = "RelatorioDeProdutosComEstoqueMenorIgualZERO.jasper";
			String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "produto" + File.separator;
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio(); 
			// Set before filling, so failures from here on report the real path in their messages.
			relatorio = caminhoRelatorio + nomeRelatorio;
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", "Relatório de Produtos com estoque menor ou igual ZERO");
			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
			mapa.put("TELEFONE_EMP",FormPrincipal.EMPRESA.getTelefone());
			mapa.put("EMAIL_EMP",FormPrincipal.EMPRESA.getEmail());
			// Fails with an exception, handled below, if no user is authenticated or the user has
			// no funcionario.
			mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
			
			// The template's own query runs on this connection, which this method does not close.
			JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com estoque menor ou igual ZERO");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		}catch (Exception e){
			// Closing the indicator first keeps it from staying open behind the error dialog.
			ProcessandoRotina.fechar();
			MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			// Wrapped to fit the Work signature, keeping the original exception as the cause.
			throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
		}
		
	}
	
	public  void exportar4PDF(JasperPrint arquivoExportar) {
		try {
			// Built once so the export and the open command use the same path; with a null
			// relatorio the file becomes Temp/null.pdf.
			String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf";
			JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
			// Opens the PDF with the Windows cmd start command.
			Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);
		} catch (Exception ex) {
			// Failures are reported and printed only, never rethrown to the caller.
			MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
