/*
 * A Hibernate Work that fills the template listing products whose stock is at or below the
 * minimum, using the JDBC connection Hibernate passes to execute. The template runs its own query
 * on that connection. The result is then shown in the shared report viewer. execute records the
 * template path in the relatorio field, and exportar4PDF later uses that field to name its PDF, so
 * export should follow execute or setRelatorio. On failure the processing indicator is closed, the
 * user is told, and an SQLException is thrown back to Hibernate.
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

public class RelatorioProdutosComEstoqueMenorIgualEstoqueMinimo implements Work{
	
	/**
	 * Full path of the template; null until execute reaches its assignment or setRelatorio is
	 * called.
	 */
	private String relatorio;
	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			ProcessandoRotina.exibir();
			String nomeRelatorio = "RelatorioDeProdutosComEstoqueMenorIgualMinimo.jasper";
			String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "produto" + File.separator;
			// If this throws, relatorio is still null and the error message reads "... -> null".
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio(); 
			relatorio = caminhoRelatorio + nomeRelatorio;
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", "Relatório de Produtos com estoque menor ou igual mínimo");
			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
			mapa.put("TELEFONE_EMP",FormPrincipal.EMPRESA.getTelefone());
			mapa.put("EMAIL_EMP",FormPrincipal.EMPRESA.getEmail());
			// Requires a logged-in user whose funcionario is set; otherwise the resulting
			// exception goes to the handler below.
			mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
			
			// The template queries through the given connection, which is not closed here.
			JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com estoque menor ou igual mínimo");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		}catch (Exception e){
			// The indicator is closed before the error dialog so it is not left open after a
			// failure.
			ProcessandoRotina.fechar();
			MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			// SQLException is the only checked type execute may throw, so the failure is wrapped
			// with the original as cause.
			throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
		}
		
	}
	
	/**
	 * Names the PDF after the template file; for example
	 * ".../RelatorioDeProdutosComEstoqueMenorIgualMinimo.jasper" gives
	 * Temp/RelatorioDeProdutosComEstoqueMenorIgualMinimo.jasper.pdf, and a null relatorio gives
	 * Temp/null.pdf.
	 */
	public  void exportar4PDF(JasperPrint arquivoExportar) {
		try {
			String nomeArquivo = new File(String.valueOf(relatorio)).getName();
			JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
			// Opens the exported file through the Windows cmd start command.
			Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
		} catch (Exception ex) {
			// Errors are shown and printed but not rethrown, so callers cannot tell whether the
			// export succeeded.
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
