/*
 * Fills a compiled Jasper line chart of monthly sales for one year and one payment type, using the
 * connection Hibernate passes to execute. The result is shown in the chart viewer dialog. The year
 * must not be blank or nothing is filled. The payment type supplies both the id used as a filter
 * and the name shown. exportar4PDF depends on execute or setRelatorio having set relatorio first.
 */
package com.galrinia.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.modelo.TipoPagamento;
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

public class RelatorioGraficoVendaPorTipoDePagamentoMensalPorAnoLinha implements Work {

	private String relatorio;
	private String ano;
	private TipoPagamento tipo;

	/**
	 * Leaves ano null, and no setter exists for it, so execute on an instance built this way
	 * always ends with the invalid-year message.
	 */
	public RelatorioGraficoVendaPorTipoDePagamentoMensalPorAnoLinha() {
	}

	public RelatorioGraficoVendaPorTipoDePagamentoMensalPorAnoLinha(String ano, TipoPagamento tipo) {
		this.ano = ano;
		this.tipo = tipo;
	}

	@Override
	public void execute(Connection conection) throws SQLException {
		// A null, empty or whitespace-only year shows a message and returns normally without
		// throwing, so the caller sees no error.
		if (StringUtils.isNotBlank(ano)) {
			try {
				ProcessandoRotina.exibir();
				String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
				this.relatorio = caminhoRelatorio + "GraficoVendasMensalPorTipoDePagamentoPorAnoLinha.jasper";

				HashMap mapa = new HashMap();
				mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
				mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
				mapa.put("ANO", this.ano);
				// tipo is not checked. If it is null, this line throws and the catch turns that
				// into the error message and an SQLException.
				mapa.put("IDTIPO_PAGAMENTO", this.tipo.getId());
				mapa.put("NOME_TIPO_PAGAMENTO", this.tipo.getNome());
				mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

				JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

				JDialog janela = FormVisualizaGrafico.getInstancia();
				FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas por Tipo de Pagamento Anual - Anual");
				FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de  por Tipo de Pagamento Anual - Anual");
				FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);

				ChamarDialog.chamar(janela, true);

			} catch (Exception e) {
				MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio);
				// The cause is kept inside the SQLException, the only checked exception execute
				// may throw.
				throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
			}
		} else {
			MensagemUtil.mensagemGrande("Ano com valor inválido");
		}
	}

	public void exportar4PDF(JasperPrint arquivoExportar) {
		try {
			// For example, GraficoVendasMensalPorTipoDePagamentoPorAnoLinha.jasper is written as
			// Temp/GraficoVendasMensalPorTipoDePagamentoPorAnoLinha.jasper.pdf under the
			// application path, then opened through cmd start.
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
