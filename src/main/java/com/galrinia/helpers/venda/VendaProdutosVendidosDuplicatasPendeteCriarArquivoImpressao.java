/*
 * Builds a filled JasperReports print of an open credit-sale statement for a list of sales. Each
 * sale is reloaded with its client dependents, its products are numbered, and their discounts and
 * surcharges are processed. Products from all sales are then pooled, sorted by name and wrapped in
 * a single statement for the client of the first sale. Report parameters carry the logos, company
 * name and CNPJ, a zero interest rate and the summed line totals. The .jasper file is read from
 * Relatorios/venda/cupom under the application path.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ExtratoVendaAprazoProdutos;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.comparator.VendaProdutoComparatorNome;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaProdutosVendidosDuplicatasPendeteCriarArquivoImpressao {

	public JasperPrint criar(List<Venda> vendas) {

		VendaRepository repository = new VendaRepository();
		// If filling throws JRException, the error is only recorded, so this empty JasperPrint is
		// what gets returned.
		JasperPrint printer = new JasperPrint();

		BigDecimal taxa = BigDecimal.ZERO;

		List<VendaProduto> produtos = new ArrayList<>();
		// The first sale's client is used for the whole statement. An empty list makes get(0)
		// throw IndexOutOfBoundsException before the try block.
		Cliente cliente = vendas.get(0).getCliente();

		try {

			vendas.stream().forEach(venda -> {
				repository.comDependentesCliente(venda.getId());
				// Products are numbered within their own sale before being pooled, so each product
				// keeps the number from its own sale.
				venda.processaSequenciaNumericaProdutos();

				venda.getVendaProdutoList().stream().forEach(p -> {
					p.processarDescontoAcrescimos();
					produtos.add(p);
				});

			});

			VendaProdutoComparatorNome comparador = new VendaProdutoComparatorNome();
			// Sorting by name interleaves products from different sales into a single list.
			Collections.sort(produtos, comparador);

			ExtratoVendaAprazoProdutos extrato = new ExtratoVendaAprazoProdutos(cliente, produtos);
			List<ExtratoVendaAprazoProdutos> extratos = new ArrayList<>();
			extratos.add(extrato);

			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(extratos);

			// TOTAL_ITENS is the sum of each line's getValorTotalAcrescimosDesconto. For example,
			// lines of 10.00 and 5.50 give 15.50.
			BigDecimal totalProdutos = produtos.stream()
					.map(item -> item.getValorTotalAcrescimosDesconto())
					.reduce(BigDecimal.ZERO, BigDecimal::add);

			// The map keys must match the parameter names declared in the .jasper report.
			Map parametros = new HashMap();

			parametros.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			parametros.put("parameter1", "EXTRATO - VENDA A PRAZO");
			parametros.put("taxaJuros", taxa);
			parametros.put("TOTAL_ITENS", totalProdutos);
			parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
			parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

			/**
			 * Verifica a existencia do caminho do arquivo
			 */
			VerificaArquivo verificaArquivo = new VerificaArquivo();
			// The lowercase logo parameter is set only when Relatorios/logo-cupom.png exists.
			// Otherwise the report receives no value for it.
			if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png"))
				parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

			printer = JasperFillManager.fillReport(
					PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator
							+ "CupomVendasDuplicataEmAberto.jasper", parametros, jrds);
		} catch (JRException e) {
			// Only JRException is caught and recorded here. Any other exception from reloading,
			// processing or filling propagates to the caller.
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return printer;
	}
}
