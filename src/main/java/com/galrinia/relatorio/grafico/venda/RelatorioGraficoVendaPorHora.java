/*
 * Fills a compiled Jasper chart of sales grouped by hour for a date range and shows it in the
 * shared report viewer dialog. Hibernate supplies the JDBC connection to execute. The constructor
 * only stores the two dates. execute builds the template path and a parameter map from the global
 * FormPrincipal state, fills the report and opens the viewer. exportar4PDF names its PDF from the
 * path that execute left in relatorio.
 */
package com.galrinia.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaPorHora implements Work {

	private String relatorio;
	private Date dataInicio;
	private Date dataFinal;

	public RelatorioGraficoVendaPorHora(Date dataInicio, Date dataFinal) {
		this.dataInicio = dataInicio;
		this.dataFinal = dataFinal;
	}

	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			ProcessandoRotina.exibir();

			String nomeRelatorio = "GraficoVendaTotalAgrupadaPorHora.jasper";
			String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

			// Stored before filling so the error message in the catch block can name the template.
			// A failure before this point reports the path as "null".
			this.relatorio = caminhoRelatorio + nomeRelatorio;

			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			// The same dd-MM-yyyy text goes into the title and the DT_ parameters. The raw Date
			// objects also go in, so the template can use either form.
			mapa.put("TITULO", "Gráfico de Vendas por Hora -  Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
			mapa.put("DataFiltroInicial", this.dataInicio);
			mapa.put("DataFiltroFinal", this.dataFinal);

			mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
			mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));

			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

			JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.setText("Gráfico de Vendas por Hora ");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio);
			// Wrapping the cause in an SQLException keeps it within what Work.execute may throw.
			throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
		}
	}

	public void exportar4PDF(JasperPrint arquivoExportar) {
		try {
			// The PDF name is the template file name plus ".pdf". For example,
			// GraficoVendaTotalAgrupadaPorHora.jasper becomes
			// Temp/GraficoVendaTotalAgrupadaPorHora.jasper.pdf under the application path. If
			// relatorio is still null, the File constructor throws and the catch shows the
			// message.
			JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
			Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
		} catch (Exception ex) {
			MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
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
