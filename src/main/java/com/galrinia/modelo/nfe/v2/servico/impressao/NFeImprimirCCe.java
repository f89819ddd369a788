/*
 * Shows a correction-letter report for an event XML in the shared FormExibeJasper dialog. It
 * builds the JasperPrint, sets the dialog title, loads the print and opens the dialog. Build and
 * fill failures are only recorded through ErroERPUtil, so the caller gets no exception and no
 * dialog appears.
 */
package com.galrinia.modelo.nfe.v2.servico.impressao;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.IOException;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class NFeImprimirCCe {

	public static void imprimir(String xml) {
		JasperPrint jp;		
		try {
			jp = NFeCCeCriarJasper.criar(xml);
			
			JDialog janela = FormExibeJasper.getInstancia();

			FormExibeJasper.getInstancia();
			// The title label is static, so the text set here stays on the shared dialog until
			// another caller changes it.
			FormExibeJasper.lbTituloRelatorio.setText("EMISSÃO DE CARTA DE CORREÇÃO ELETRÔNICA - CCE");

			FormExibeJasper.getInstancia();
			FormExibeJasper.getInstancia().chamarRelatorio(jp);

			ChamarDialog.chamar(janela, false);

		} catch (IOException | JRException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
	}

}
