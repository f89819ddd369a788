/*
 * Maps one item of an imported NF-e XML onto a product and adds it to a goods receipt.
 * adicionarImportacaoXML either builds a new Produto from the XML or updates the product the
 * supplier already links to the item's code. It applies the company's CFOP-group and ST rules read
 * from FormPrincipal.EMPRESA_CONFIGURACAO, then hands the product to adicionarItem, which wraps it
 * in a manually entered receipt item. buscaUnidadeMedida turns the XML's commercial unit into an
 * EUnidadeMedida.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.ManipularFile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 
 * <b>@projeto:</b> Clase responsável em mapear os produtos de nota de entrada <br>
 *
 * <b>@package:</b> com.galrinia.helpers.estoque <br>
 * 
 */
public class NotaEntradaMapearProduto {

	/**
	 * One checker shared by every call. When the group check is on, both branches pass it the
	 * product, the XML item and the receipt's CFOP.
	 */
	private static RecebimentoProdutoVerificaCfopEntradaNoGrupo verificador = new RecebimentoProdutoVerificaCfopEntradaNoGrupo();

	
	/**
	 * Fills a new Produto from the XML when vincular is false or the supplier has no link for the
	 * code; otherwise updates CEST, NCM, receipt CFOP and the ST flag on the linked product. Either
	 * one is then added to the receipt with the given quantity.
	 */
	public static void adicionarImportacaoXML(
											 TNFe.InfNFe.Det det,
											 BigDecimal quantidade,
											 RecebimentoProduto recebimento,
											 boolean vincular) {

		TNFe.InfNFe.Det.Prod prod = det.getProd();

		String codigo = prod.getCEAN();

		Optional<String> codigoEAN = Optional.ofNullable(codigo);

		// Without a usable barcode, meaning the "SEM GTIN" marker (case-sensitive here) or blank
		// text, the supplier's internal code cProd becomes the product code. For example, cEAN "
		// " and cProd "A12" give code "A12".
		if(codigo.equals("SEM GTIN") || codigo.trim().length() == 0){
			codigoEAN = Optional.ofNullable(prod.getCProd());
		}

		Optional<Produto> produtoPorCodigo = null;

		// The link is looked up by supplier and the chosen code. With vincular false the lookup is
		// skipped and a new product is always built.
		if(vincular)
			produtoPorCodigo = Optional.ofNullable(ProcessamentoRecebimentoProdutoFornecedor
					.produtoVinculado(recebimento.getFornecedor(), codigoEAN.get(),det.getProd().getCProd()));
		else {
			produtoPorCodigo = Optional.ofNullable(null);
		}

		if(!produtoPorCodigo.isPresent()){

			Produto produtoXML = new Produto();

			produtoXML.setProdutoNFeEntrada(prod);
			produtoXML.setCodigo(codigoEAN.get());
			produtoXML.setDescricao(prod.getXProd());

			if(Optional.ofNullable(prod.getCEST()).isPresent()) {
				produtoXML.setCest(prod.getCEST());
			}

			if(Optional.ofNullable(prod.getNCM()).isPresent()) {
				produtoXML.setNcm(prod.getNCM());
			}

			// A new product starts with zero profit margins, and each of the prices below equals
			// the unit cost.
			produtoXML.setPercentualLucro(BigDecimal.ZERO);
			produtoXML.setLucroPorcentagemPadrao(BigDecimal.ZERO);
			// All six prices come from vUnCom at scale 5 with HALF_DOWN rounding. For example,
			// "10.1234567" becomes 10.12346, and "2.000005" becomes 2.00000 because an exact half
			// rounds down.
			produtoXML.setPrecoCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
			produtoXML.setPrecoFiscalCusto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
			produtoXML.setPrecoVenda(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
			produtoXML.setPrecoFiscal(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
			produtoXML.setPrecoVendaCredito(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));
			produtoXML.setPrecoVendaDesconto(new BigDecimal(prod.getVUnCom()).setScale(5, RoundingMode.HALF_DOWN));

			// The receipt's CFOP is stored on the product in both branches. Only when the company
			// enables the CFOP-group check is the product also run through the verificador;
			// otherwise the FormProcesso window is closed first.
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()){
				produtoXML.setCfopRecebimento(recebimento.getCfop());
				verificador.verificar(produtoXML, prod, recebimento.getCfop());
			}else{
				FormProcesso.getInstancia().fechar();
				produtoXML.setCfopRecebimento(recebimento.getCfop());
			}

			produtoXML.setTipoItem(ETipoItem.PRODUTO);
			// A unit not found among the EUnidadeMedida names falls back to UN in
			// buscaUnidadeMedida.
			produtoXML.setUnidade(buscaUnidadeMedida(prod.getUCom()));
			produtoXML.criarEstoqueZerado();

			// With ST validation on, the product is flagged as under ST only when the item's CFOP
			// equals one of the two configured ST entry CFOPs, for the same state or another. With
			// validation off the flag is left as it is.
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()){

				if(
						!prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt()) &&
								!prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())

				){
					produtoXML.setProdutoComSituacaoTributaria(false);
				}else{
					produtoXML.setProdutoComSituacaoTributaria(true);
				}

			}
			adicionarItem(recebimento, produtoXML, quantidade);

		}else{
			
			// A linked product keeps its stored prices, unit and stock. Only CEST and NCM (when
			// present in the XML), the receipt CFOP and the ST flag are refreshed from this item.
			Produto produtoCadastrado = produtoPorCodigo.get();

			if(Optional.ofNullable(prod.getCEST()).isPresent()) {
				produtoCadastrado.setCest(prod.getCEST());
			}

			if(Optional.ofNullable(prod.getNCM()).isPresent()) {
				produtoCadastrado.setNcm(prod.getNCM());
			}

			if(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoVerificarGrupoCfop()){
				produtoCadastrado.setCfopRecebimento(recebimento.getCfop());
				verificador.verificar(produtoCadastrado, prod, recebimento.getCfop());
			}else{
				FormProcesso.getInstancia().fechar();
				produtoCadastrado.setCfopRecebimento(recebimento.getCfop());
			}

			if(FormPrincipal.EMPRESA_CONFIGURACAO.getValidarProdutosComSt()){
				
				if(
					!prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaMesmaUfEnquadroSt()) && 
					!prod.getCFOP().equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopEntradaOutraUfEnquadroSt())
						
				){
					produtoCadastrado.setProdutoComSituacaoTributaria(false);
				}else{
					produtoCadastrado.setProdutoComSituacaoTributaria(true);
				}
				
			}
			adicionarItem(recebimento, produtoCadastrado, quantidade);
			
			if(Optional.ofNullable(prod).isPresent()){}

		}

	}

	/**
	 * Adds the product to the receipt as an item entered by hand, at its cost price, with the
	 * given quantity and its total.
	 */
	private static void adicionarItem(RecebimentoProduto recebimento, Produto produto, BigDecimal quantidade) {
		RecebimentoProdutoItem item = new RecebimentoProdutoItem();
		item.informarProdutoManual(produto);
		// The quantity is set before processarQuantidadeManual runs, and the item points back to
		// its receipt before the receipt adds it.
		item.setQuantidade(quantidade);
		item.processarQuantidadeManual();
		item.setRecebimentoProduto(recebimento);
		recebimento.adicionarItem(item);
	}

	/**
	 * Matches un against enum names ignoring case; null input matches nothing and yields UN.
	 */
	public static EUnidadeMedida buscaUnidadeMedida(String un){
		List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
		Optional<EUnidadeMedida> unidadeRetorno = null;
		try{
			// Each unit name is upper-cased and compared ignoring case, and the first match wins.
			// With no match, get(0) throws IndexOutOfBoundsException, which is logged together
			// with the unit text.
			unidadeRetorno = Optional.ofNullable(unidades.stream().filter(unidade -> unidade.toString().toUpperCase()
					.equalsIgnoreCase(un)).collect(Collectors.toList()).get(0));
		}catch (IndexOutOfBoundsException e){
			ManipularFile.gravaLogErroPdv("Unidade do produto importado não esta cadastrada\n Unidade = "+un+"\n"+e.getMessage(),
					Thread.currentThread().getStackTrace());
			return EUnidadeMedida.UN;
		}finally{
			// The return in finally sets the result on every path: a caught miss leaves
			// unidadeRetorno null, giving UN, and a match returns that unit.
			if(unidadeRetorno==null){
				return EUnidadeMedida.UN;
			}
			return unidadeRetorno.get();
		}
	}
}
