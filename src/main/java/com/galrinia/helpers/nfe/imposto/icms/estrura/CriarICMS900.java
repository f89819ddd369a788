/*
 * Builds an ICMSSN900 element for one product from its price and freight. Each method adds freight
 * to price, cuts the reduction percentage from that total to get the ICMS base, and applies the
 * output rate. When the product has ST, it then derives the ST base with the MVA and works out the
 * ST amount. Both methods print the filled fields to standard output and return the element. They
 * differ only in how modBCST is chosen.
 */
package com.galrinia.helpers.nfe.imposto.icms.estrura;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900;

import com.galrinia.modelo.Produto;
import com.galrinia.util.CalculaPorcentagem;

import static com.galrinia.util.CampoUtil.retornaBigDecimalFormatado3CasasUP;
import static com.galrinia.util.CampoUtil.retornaBigDecimalNFe;
import static com.galrinia.util.CampoUtil.retornaBigDecimalNFeUP;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CriarICMS900 {

	/**
	 * The ST fields are set only when produto.getIcmsST() is true, and modBCST is copied from the
	 * product.
	 */
	public static ICMSSN900 completo(Produto produto, BigDecimal preco, BigDecimal frete) {
		ICMSSN900 csosn = new ICMSSN900();
		CalculaPorcentagem calculadora = new CalculaPorcentagem();

		// Each of these ZERO values is overwritten before it is read.
		BigDecimal vBC_ICMS = BigDecimal.ZERO;
		BigDecimal vBC_ICMS_Red = BigDecimal.ZERO;
		BigDecimal vProduto = BigDecimal.ZERO;
		BigDecimal vICMS = BigDecimal.ZERO;
		
		// The reduction is taken on preco plus frete and subtracted from that same total, so
		// frete enters vBC in full.
		vProduto = preco.add(frete);
		
		// The reduction percentage is a comma-decimal String, so
		// retornaBigDecimalFormatado3CasasUP converts it before it is used in the calculation.
		vBC_ICMS_Red = calculadora.calculaValorPorcentagemReal(vProduto, retornaBigDecimalFormatado3CasasUP(produto.getIcmsReducaoBcPorcentagem()));
		// The base is rounded to two places with HALF_DOWN, so 99.125 becomes 99.12 and 99.126
		// becomes 99.13.
		vBC_ICMS = vProduto.subtract(vBC_ICMS_Red).setScale(2, RoundingMode.HALF_DOWN);
		// The output rate goes to the calculation as returned by the product, without the
		// three-place formatting used for the reduction and the MVA.
		vICMS = calculadora.calculaValorPorcentagemReal(vBC_ICMS, produto.getAlicotaICMSSaida());
		
		csosn.setOrig(produto.getOrigemProdutoSaida());
		csosn.setCSOSN(produto.getIcmsSaida());
		csosn.setModBC(produto.getIcmsModalidade());
		// PRedBC holds the original string with its comma turned into a dot, not the formatted
		// value used above.
		csosn.setPRedBC(produto.getIcmsReducaoBcPorcentagem().replace(",","."));
		csosn.setPICMS(retornaBigDecimalNFe(produto.getAlicotaICMSSaida()));
		csosn.setVBC(retornaBigDecimalNFe(vBC_ICMS));
		csosn.setVICMS(retornaBigDecimalNFe(vICMS));
		
		// When ST is off, none of the ST fields on csosn are set.
		if (produto.getIcmsST()) {
			BigDecimal vBC_ICMS_ST = BigDecimal.ZERO;
			BigDecimal vICMS_ST = BigDecimal.ZERO;
			
			// The ST base is the reduced ICMS base plus the MVA percentage of that same base.
			vBC_ICMS_ST = vBC_ICMS.add(calculadora.calculaValorPorcentagemReal(vBC_ICMS, retornaBigDecimalFormatado3CasasUP(produto.getIcmsPmvaSt())));
			// The ST rate is read from getpICMSST, and that same value is written to PICMSST.
			vICMS_ST = calculadora.calculaValorPorcentagemReal(vBC_ICMS_ST.subtract(vBC_ICMS), retornaBigDecimalFormatado3CasasUP(produto.getpICMSST()));
			
			csosn.setModBCST(produto.getModBCST());
			csosn.setPMVAST(produto.getIcmsPmvaSt().replace(",","."));
			csosn.setPICMSST(produto.getpICMSST().replace(",","."));
			csosn.setVBCST(retornaBigDecimalNFe(vBC_ICMS_ST));
			// Only vICMSST uses the UP variant of the NFe formatter; the other amounts go through
			// retornaBigDecimalNFe.
			csosn.setVICMSST(retornaBigDecimalNFeUP(vICMS_ST));
		}
		// The log reads each value back from csosn, so it shows the values as they were stored.
		System.out.println("Detalhes da CSOSN");
		System.out.println("Origem : " + csosn.getOrig());
		System.out.println("CSOSN : " + csosn.getCSOSN());
		System.out.println("Mod_BC : " + csosn.getModBC());
		System.out.println("PRedBC : " + csosn.getPRedBC());
		System.out.println("VBC : " + csosn.getVBC());
		System.out.println("PICMS : " + csosn.getPICMS());
		System.out.println("vICMS : " + csosn.getVICMS());
		
		if (produto.getIcmsST()) {
		System.out.println("Detalhes da CSOSN ST");
		System.out.println("ModBCST : " + csosn.getModBCST());
		System.out.println("PMVAST : " + csosn.getPMVAST());
		System.out.println("PICMSST : " + csosn.getPICMSST());
		System.out.println("VBCST : " + csosn.getVBCST());
		System.out.println("VICMSST : " + csosn.getVICMSST());
		}
		return csosn;

	}

	/**
	 * Runs the same calculation as completo, but modBCST is a fixed value instead of the
	 * product's.
	 */
	public static ICMSSN900 comICMSProprioComICMSST(Produto produto, BigDecimal preco, BigDecimal frete) {
		ICMSSN900 csosn = new ICMSSN900();
		CalculaPorcentagem calculadora = new CalculaPorcentagem();

		BigDecimal vBC_ICMS = BigDecimal.ZERO;
		BigDecimal vBC_ICMS_Red = BigDecimal.ZERO;
		BigDecimal vProduto = BigDecimal.ZERO;
		BigDecimal vICMS = BigDecimal.ZERO;
		
		// BigDecimal.add throws NullPointerException on a null frete, so callers must pass ZERO
		// when there is no freight.
		vProduto = preco.add(frete);
		
		vBC_ICMS_Red = calculadora.calculaValorPorcentagemReal(vProduto, retornaBigDecimalFormatado3CasasUP(produto.getIcmsReducaoBcPorcentagem()));
		vBC_ICMS = vProduto.subtract(vBC_ICMS_Red).setScale(2, RoundingMode.HALF_DOWN);
		vICMS = calculadora.calculaValorPorcentagemReal(vBC_ICMS, produto.getAlicotaICMSSaida());
		
		csosn.setOrig(produto.getOrigemProdutoSaida());
		csosn.setCSOSN(produto.getIcmsSaida());
		csosn.setModBC(produto.getIcmsModalidade());
		csosn.setPRedBC(produto.getIcmsReducaoBcPorcentagem().replace(",","."));
		csosn.setPICMS(retornaBigDecimalNFe(produto.getAlicotaICMSSaida()));
		csosn.setVBC(retornaBigDecimalNFe(vBC_ICMS));
		csosn.setVICMS(retornaBigDecimalNFe(vICMS));
		
		if (produto.getIcmsST()) {
			BigDecimal vBC_ICMS_ST = BigDecimal.ZERO;
			BigDecimal vICMS_ST = BigDecimal.ZERO;
			
			vBC_ICMS_ST = vBC_ICMS.add(calculadora.calculaValorPorcentagemReal(vBC_ICMS, retornaBigDecimalFormatado3CasasUP(produto.getIcmsPmvaSt())));
			// The ST rate applies to vBC_ICMS_ST minus vBC_ICMS, which is exactly the MVA amount
			// added on the line above.
			vICMS_ST = calculadora.calculaValorPorcentagemReal(vBC_ICMS_ST.subtract(vBC_ICMS), retornaBigDecimalFormatado3CasasUP(produto.getpICMSST()));
			
			// modBCST "4" is fixed here. pICMSST is written from the product's getpICMSST, the
			// same rate used for vICMSST.
			csosn.setModBCST("4");
			// As in completo, the MVA is converted from comma to dot before it is written.
			csosn.setPMVAST(produto.getIcmsPmvaSt().replace(",","."));
			csosn.setPICMSST(produto.getpICMSST().replace(",","."));
			csosn.setVBCST(retornaBigDecimalNFe(vBC_ICMS_ST));
			csosn.setVICMSST(retornaBigDecimalNFeUP(vICMS_ST));
		}
		System.out.println("Detalhes da CSOSN");
		System.out.println("Origem : " + csosn.getOrig());
		System.out.println("CSOSN : " + csosn.getCSOSN());
		System.out.println("Mod_BC : " + csosn.getModBC());
		System.out.println("PRedBC : " + csosn.getPRedBC());
		System.out.println("VBC : " + csosn.getVBC());
		System.out.println("PICMS : " + csosn.getPICMS());
		System.out.println("vICMS : " + csosn.getVICMS());
		
		// The ST part of the log is printed under the same getIcmsST condition that guards the ST
		// fields.
		if (produto.getIcmsST()) {
		System.out.println("Detalhes da CSOSN ST");
		System.out.println("ModBCST : " + csosn.getModBCST());
		System.out.println("PMVAST : " + csosn.getPMVAST());
		System.out.println("PICMSST : " + csosn.getPICMSST());
		System.out.println("VBCST : " + csosn.getVBCST());
		System.out.println("VICMSST : " + csosn.getVICMSST());
		}
		return csosn;

	}
}
