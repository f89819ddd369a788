/*
 * Fills the Jasper simple-conference receipt for one sale, wrapping the sale in a single CupomPDV
 * as the report's only row and passing the company name, CNPJ and logo path as parameters.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaSimplesConferenciaCriarArquivo {
	/**
	 * bobina picks the roll-paper template CupomVendaConferirBobina.jasper instead of
	 * CupomVendaConferir.jasper; both are read from Relatorios/venda/cupom under the application
	 * path.
	 */
	public JasperPrint criar(Venda venda,boolean bobina) {
		ProcessandoRotina.exibir("Abrindo simples conferência..");
		JasperPrint documento = new JasperPrint();
		try {
			List<CupomPDV> vendas = new ArrayList<>();
			CupomPDV cupom = new CupomPDV(venda);
			vendas.add(cupom);
			
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);	
			
			Map parametros = new HashMap();
			parametros.put("parameter1","SIMPLES CONFERÊNCIA DE MATERIAL");
			parametros.put("TITULO_CUPOM","SIMPLES CONFERÊNCIA DE MATERIAL");
			parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
			parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());			
			parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
			
			 documento = JasperFillManager.fillReport(PathAplicacao.path() + 
					File.separator + "Relatorios" + File.separator + "venda"+ File.separator + 
					"cupom" + File.separator + (bobina ? "CupomVendaConferirBobina.jasper":"CupomVendaConferir.jasper"), parametros, jrds);
		} catch (JRException e) {			
			// On a JRException the error is recorded and the blank JasperPrint created at the
			// start is returned, so the caller gets a report object rather than an exception.
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}finally {
			// The processing notice is closed on both success and failure.
			ProcessandoRotina.fechar();
		}
		
		return documento;
	}
}
