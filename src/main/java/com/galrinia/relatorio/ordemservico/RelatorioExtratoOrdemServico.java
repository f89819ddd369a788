/*
 * Fills and shows an extract of service orders over a date range, optionally narrowed by CPF/CNPJ
 * and by a service-order state. The constructor turns a blank CPF/CNPJ into null. execute uses
 * that null to choose between two compiled templates, then builds the parameter map, fills the
 * report on the Hibernate-provided connection and opens it in the shared report viewer.
 * exportar4PDF writes the filled report as a PDF in the Temp folder and asks Windows to open it.
 */
package com.galrinia.relatorio.ordemservico;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioExtratoOrdemServico implements Work {

	private String relatorio;
	private Date dataInicio;
	private Date dataFinal;
	private String cpfCnpj;
	private EstadoOrdemServico estado;

	public RelatorioExtratoOrdemServico(Date dataInicio, Date dataFinal, String cpfCnpj, EstadoOrdemServico estado) {
		this.dataInicio = dataInicio;
		this.dataFinal = dataFinal;
		// Null, empty or whitespace-only input leaves cpfCnpj null. That null is the signal
		// execute uses to pick the template without the CPF/CNPJ filter.
		if (StringUtils.isNotBlank(cpfCnpj)) {
			this.cpfCnpj = cpfCnpj;
		}
		this.estado = estado;
	}

	@Override
	public void execute(Connection conection) throws SQLException {
		try {
			// For example, a blank document gives ExtratoOrdemDeServico.jasper, while any
			// non-blank text gives ExtratoOrdemDeServicoComCPF_CNPJ.jasper.
			String nomeRelatorio = this.cpfCnpj != null? "ExtratoOrdemDeServicoComCPF_CNPJ.jasper" : "ExtratoOrdemDeServico.jasper";

			String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "ordemservico" + File.separator;
			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

			// Set before filling so the catch block can report which template failed.
			this.relatorio = caminhoRelatorio + nomeRelatorio;

			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", "Extrato de Ordem de Serviço por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
			mapa.put("DataFiltroInicial", this.dataInicio);
			mapa.put("DataFiltroFinal", this.dataFinal);

			mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
			mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));

			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			
			// String.valueOf turns a null estado into the text "null" instead of throwing.
			// Otherwise it uses the enum's toString.
			mapa.put("ESTADO_OS_FILTRO", String.valueOf(this.estado));
			// Passed as null only when the plain template was chosen above.
			mapa.put("CPF_CNPJ_FILTRO", this.cpfCnpj);
			
			JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			FormVisualizaRelatorio.lbTituloRelatorio.setText("Extrato de Ordem de Serviço por Data");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			// Shown as an error dialog with its own title, then rethrown with the cause so the
			// caller of the Work still sees the failure.
			MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
			throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
		}
	}

	public void exportar4PDF(JasperPrint arquivoExportar) {
		try {
			JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf");
			// The array form passes each element as its own argument. start takes the empty quoted
			// "" as the window title, so the PDF path is opened rather than read as the title.
			Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(this.relatorio).getName() + ".pdf"});
		} catch (Exception ex) {
			MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
