/*
 * Shows the wallet movement report for an already loaded list of MovimentoCarteira rows, with the
 * title and period supplied by the caller as ready-made strings. It reloads the report parameters,
 * fills movimentacao_carteira.jasper from the list and opens the result in the shared viewer.
 */
package com.galrinia.relatorio.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioMovimentacaoContas {

	public static void visualizar(List<MovimentoCarteira> movimentos, String titulo, String dataInicio,
			String dataFim) {
		String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro"
				+ File.separator;

		new ParametroSistema(PathAplicacao.path()+ File.separator +"parametros.properties");
		
		// This runs outside the try, so a failure here reaches the caller instead of the error
		// log.
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

		try {
			// One report row per movement; an empty list still fills a report and opens the
			// viewer.
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(movimentos);

			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
			mapa.put("TITULO", titulo);
			// Dates go in exactly as the caller's strings, with no formatting here.
			mapa.put("DT_INICIO", dataInicio);
			mapa.put("DT_FINAL", dataFim);
			mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

			JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "movimentacao_carteira.jasper", mapa,
					jrds);

			JDialog janela = FormVisualizaRelatorio.getInstancia();

			// The viewer is a shared instance, so its title and label are set before the print is
			// loaded.
			FormVisualizaRelatorio.frameInterno.setTitle("MOVIMENTACAO DAS CARTEIRAS");
			FormVisualizaRelatorio.lbTituloRelatorio.setText("MOVIMENTACAO DAS CARTEIRAS");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

			ChamarDialog.chamar(janela, true);

		} catch (Exception e) {
			// Unlike the other reports, a failure here shows no dialog to the user.
			System.out.println("ERRO ");
			e.printStackTrace();
			// Besides printing the error, this passes the message and the exception's stack
			// to the error log.
			ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
		}
	}

}
