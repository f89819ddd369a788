/*
 * Produces the system-wide SuprimentosCaixa report for a date range by filling a compiled Jasper
 * template directly from a JDBC connection. As a Hibernate Work, execute gets its connection from
 * the code that runs it. It builds the parameter map from the dates and the global company and
 * user, then opens the result in the shared viewer. exportar4PDF saves a filled print as a PDF
 * under Temp and opens it, relying on the template path that execute stored.
 */
package com.galrinia.relatorio.financeiro;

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

public class RelatorioSuprimentosDoSistema implements Work {

	/**
	 * Template path set by execute. It is null before then, and both exportar4PDF and the error
	 * text depend on it.
	 */
	private String relatorio;

	private Date dataInicio;

	private Date dataFinal;

	/**
	 * Both dates must be non-null: the end date is converted through DataUtil here, and both are
	 * formatted in execute.
	 */
	public RelatorioSuprimentosDoSistema(Date dataInicio, Date dataFinal) {
		this.dataInicio = dataInicio;

		this.dataFinal = dataFinal;

		LocalDate data = DataUtil.asLocalDate(dataFinal);

		data.minusDays(1);

		this.dataFinal = DataUtil.asDate(data);

	}

	@Override
	public void execute(Connection conection) throws SQLException {
		// No progress indicator is shown here, unlike the cash-book report.
		try {

			String nomeRelatorio = "SuprimentosCaixa.jasper";

			String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator
					+ "financeiro" + File.separator;
			// Called before the LOGO parameter is read from the same PARAMETRO_SISTEMA object.
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
			this.relatorio = caminhoRelatorio + nomeRelatorio;
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			// The title is "Suprimentos do Sitema <start> até <end>" with dd-MM-yyyy dates. The
			// same range is also passed as raw Date values and as strings.
			mapa.put("TITULO", "Suprimentos do Sitema " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até "
					+ DateUtils.format(dataFinal, "dd-MM-yyyy"));

			mapa.put("DataFiltroInicial", dataInicio);
			mapa.put("DataFiltroFinal", dataFinal);

			mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
			mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));

			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

			mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

			// The template runs its own query over the connection, so no data source is built
			// here.
			JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

			JDialog janela = FormVisualizaRelatorio.getInstancia();

			// The shared viewer is retitled with the logged-in username before the print is
			// loaded.
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "
					+ FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Suprimentos do Sistema");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

			ChamarDialog.chamar(janela, true);

		} catch (Exception e) {
			MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,
					"Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			// Rethrown as an SQLException to fit the Work signature, after the user has seen the
			// message.
			throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
		}

	}

	/**
	 * execute or setRelatorio must run first. The PDF is Temp/SuprimentosCaixa.jasper.pdf, opened
	 * with the Windows cmd start command. Errors are only shown and printed.
	 */
	public void exportar4PDF(JasperPrint arquivoExportar) {
		try {
			JasperExportManager.exportReportToPdfFile(arquivoExportar,
					PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
			Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp"
					+ File.separator + new File(relatorio).getName() + ".pdf");
		} catch (Exception ex) {
			MensagemUtil.mensagemGrande(
					"Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),
					"Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);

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
