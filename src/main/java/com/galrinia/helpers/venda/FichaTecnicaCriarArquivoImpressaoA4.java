/*
 * Fills the "Ficha de Diagnóstico" Jasper report for a sale. It wraps the sale and the printable
 * service-table entries in one CupomPDV, which is the only record in the bean data source. The
 * parameters carry the title, a validity sentence, a zero interest rate, company data and an
 * optional logo path. On any failure the error is shown and logged, and the blank JasperPrint
 * created at the start is returned, so the result is never null.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.OrdemServicoTabelaServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.OrdemServicoTabelaServicoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class FichaTecnicaCriarArquivoImpressaoA4 {
	
	public JasperPrint criar( Venda orcamento ) {
		
		JasperPrint documento = new JasperPrint();
		// Always zero here; passed only to fill the report's taxaJuros parameter.
		BigDecimal taxa = BigDecimal.ZERO;
		try {
			List<CupomPDV> vendas = new ArrayList<>();
			CupomPDV cupom = null;

			OrdemServicoTabelaServicoRepository tabelaServicoRepository = new OrdemServicoTabelaServicoRepository();
			// An empty description filter combined with imprimir TRUE selects the service entries
			// flagged for printing.
			List<OrdemServicoTabelaServico> servicos = tabelaServicoRepository.likeDescricaoAndImprimir("", Boolean.TRUE);
			
			cupom = new CupomPDV(orcamento, servicos);
			vendas.add(cupom);
			
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource( vendas );
			Map parametros = new HashMap();
			parametros.put("parameter1", "Ficha de Diagnóstico");
			
			// Validity is the sale date plus the configured waiting days; with 15 days, a sale
			// made on day D reads as valid until D plus 15, formatted by DataUtil.asString.
			String frase = "Orçamento válido até ";
			frase += DataUtil.asString( 
					DataUtil.asLocalDate( orcamento.getDtVenda() ).plusDays( FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo().intValue() )
					);
			
			parametros.put("validade", frase );
			parametros.put("taxaJuros" , taxa );
			parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia() );
			parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj() );
			
			VerificaArquivo verificaArquivo = new VerificaArquivo();
			// The logo parameter is set only when the image file exists, so the template must
			// tolerate its absence.
			if(  verificaArquivo.verificaArquivo( PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png"  ) ) {
				parametros.put("logo" , PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png" );
			}
			documento = JasperFillManager.fillReport( PathAplicacao.path() + File.separator + 
					"Relatorios" + File.separator + "venda"+ File.separator+"cupom"+File.separator+"FichaDeDiagnostico.jasper" , parametros , jrds );
		}catch( Exception e ) {
			DialogExcecao.show( e );
			ManipularFile.gravaLogErroPdv( e.getMessage() , e.getStackTrace());
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar( e );
		}
		return documento;
	}
}
