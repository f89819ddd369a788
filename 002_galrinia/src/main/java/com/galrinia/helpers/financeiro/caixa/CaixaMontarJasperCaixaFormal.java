/*
 * Builds the filled JasperReports print for the formal cash-register closing receipt. It gets the
 * fully totalled register from CaixaMontarCaixaEstruturado.montar, wraps it as the only bean of a
 * data source, and fills the compiled receipt template with the company's CNPJ, trade name and a
 * fixed title. It returns the JasperPrint, or null when filling fails.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CaixaMontarJasperCaixaFormal {

	public static JasperPrint montar(Caixa caixa) {
		
		CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
		
		// This runs outside the try block, so a failure while building the register reaches the
		// caller instead of turning into a null result.
		registro = CaixaMontarCaixaEstruturado.montar(caixa);
		

		try {

			List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
			// The template reads its fields from one bean, so the list always has exactly one
			// element.
			registros.add(registro);

			System.out.println(registros);
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

			Map parametros = new HashMap();
			parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
			parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
			parametros.put("TITULO_CUPOM", "Fechamento de Caixa");
			// The template path is
			// PathAplicacao.path()/Relatorios/financeiro/caixa/CupomFechamentoCaixaFormalBobina.jasper,
			// with the platform's separator between parts.
			JasperPrint printer = JasperFillManager.fillReport(
									PathAplicacao.path() 
											+ File.separator 
											+ "Relatorios"  
											+ File.separator 
											+ "financeiro"  
											+ File.separator 
											+ "caixa" 
											+ File.separator 
											+ "CupomFechamentoCaixaFormalBobina.jasper", parametros,
									jrds);
									
									return printer;


		} catch (Exception e) {
		
			e.printStackTrace();
			// Callers must handle null, because the exception is only printed and not rethrown.
			return null;
		}

	}
	
}
