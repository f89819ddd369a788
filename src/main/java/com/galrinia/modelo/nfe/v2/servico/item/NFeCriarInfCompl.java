/*
 * Builds the "additional information" texts from IBPT approximate taxes. For each invoice item,
 * criar looks up the NCM, validates its rates and gets the amounts from CalculadoraIBPT. It stores
 * the rates and amounts in the item's tax record and writes a per-item text. After the loop it
 * fills the same template with the summed amounts and puts that text before any existing
 * invoice-level text. criarNoItem runs the same per-item steps but leaves the invoice-level text
 * unchanged. criarTexto fills in the placeholders.
 */
package com.galrinia.modelo.nfe.v2.servico.item;

import com.galrinia.helpers.cadastro.RetornaNcm;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.integracao.chronos.calc.resultados.imp.ResultadoCalculoIbpt;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class NFeCriarInfCompl {


	public static void criar(NFe nfe) {
		// The value 5 is passed to BigDecimal.setScale(int, int), where it means ROUND_HALF_DOWN.
		// So 13.455 shown at two places becomes 13.45, and 13.4551 becomes 13.46.
		int arredondamento = 5;
		// Each uppercase token is a placeholder that criarTexto replaces. VIVIVI is simply
		// removed.
		String infCpl1		          	= "Val Aprox Trib. Federal R$ VFVFVF (PFPFPF%) Estadual R$ VEVEVE (PEPEPE%) Municipal R$ VALMUN (PALMUN%) Importado R$ VALIMPFED (PALIMPFED%)Fonte: IBPT.VIVIVI";
		// This credit sentence is appended only when the credit amount passed to criarTexto is
		// non-zero.
		String infCpl2 				  		= "Permite o aproveitamento de credito de ICMS no valor de R$ VCVCVC correspondente a aliquota de PCPCPC% conf. art. 23 LC 123/06.";

		BigDecimal tributacaoFederalTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal tributacaoEstadualTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal tributacaoMunicipalTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal tributacaoImportadoTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal creditoSimplesNacionalTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal porcentagemCreditoSimplesNacional = BigDecimal.ZERO.setScale(2, arredondamento);

		// These are overwritten on every item, so after the loop they hold the last item's rates,
		// and the total text shows those. If there are no items they stay empty, and the text
		// reads "(%)".
		String aliquotaNacional = "";
		String aliquotaEstadual = "";
		String aliquotaMunicipal = "";
		String aliquotaImportado = "";


		//PARA CADA ITEM CRIAR SEU INF COMPLEMENTAR
		for (NFeDet item : nfe.getDet()) {
			NCM ncm = RetornaNcm.getNCM(item.getNcm());
			ncm.validarAlicotas();

			// The cast holds because CalculadoraIBPT.calcular constructs a ResultadoCalculoIbpt.
			ResultadoCalculoIbpt tributacao = (ResultadoCalculoIbpt) CalculadoraIBPT.calcular(item, ncm);

			// The totals add up unrounded item amounts, and rounding happens only in criarTexto.
			// For example, two items of 0.125 each show 0.12 in their own texts, while the total
			// shows 0.25.
			tributacaoFederalTotal 		= tributacaoFederalTotal.add(tributacao.getTributacaoFederal());
			tributacaoEstadualTotal 	= tributacaoEstadualTotal.add(tributacao.getTributacaoEstadual());
			tributacaoMunicipalTotal 	= tributacaoMunicipalTotal.add(tributacao.getTributacaoMunicipal());
			tributacaoImportadoTotal	= tributacaoImportadoTotal.add(tributacao.getTributacaoFederalImportados());

			BigDecimal estadual = tributacao.getTributacaoEstadual();
			BigDecimal federal  = tributacao.getTributacaoFederal();
			BigDecimal municipal = tributacao.getTributacaoMunicipal();
			BigDecimal importado = tributacao.getTributacaoFederalImportados();

			// The rates are formatted by CampoUtil.D2 only for the text. The item's tax record
			// gets the raw NCM values.
			aliquotaMunicipal = CampoUtil.D2(ncm.getMunicipal());
			aliquotaImportado = CampoUtil.D2(ncm.getImportadosFederal());
			aliquotaNacional  = CampoUtil.D2(ncm.getNacionalFederal());
			aliquotaEstadual  = CampoUtil.D2(ncm.getEstadual());

			item.getImposto().setP_estadual( ncm.getEstadual() );
			item.getImposto().setP_federal( ncm.getNacionalFederal() );
			item.getImposto().setP_municipal( ncm.getMunicipal() );
			item.getImposto().setP_federal_importado( ncm.getImportadosFederal() );

			// These receive the item's own amounts. For example, federal
			// amounts of 10.00 then 5.00 give the second item 5.00.
			item.getImposto().setV_estadual( estadual );
			item.getImposto().setV_federal( federal );
			item.getImposto().setV_municipal( municipal );
			item.getImposto().setV_federal_importado( importado );

			//--GERADOR DE TEXTO
			String infCompl = criarTexto(infCpl1, federal, arredondamento, aliquotaNacional , estadual, municipal, importado , aliquotaEstadual, aliquotaMunicipal, aliquotaImportado, creditoSimplesNacionalTotal, infCpl2, porcentagemCreditoSimplesNacional );
			// The per-item text holds only that item's amounts and rates and never includes the
			// invoice totals.
			item.setInfo_complementar(infCompl);
			//FIM LOOP ITEM
		}


		//--CONTINUAR CRIAR INFCOMPLEMENTAR NO LOOP GERAL
		nfe.getInfo().getInfAdic_infCpl();

		// This reuses the item template with the summed amounts and the rates left over from the
		// last item.
		String infComplTotal = criarTexto(infCpl1, tributacaoFederalTotal, arredondamento, aliquotaNacional , tributacaoEstadualTotal, tributacaoMunicipalTotal, tributacaoImportadoTotal , aliquotaEstadual, aliquotaMunicipal, aliquotaImportado, creditoSimplesNacionalTotal, infCpl2, porcentagemCreditoSimplesNacional );
		// The totals come first, then a newline, then any earlier non-blank text prefixed with a
		// space. Calling criar again on the same invoice therefore stacks another totals block in
		// front.
		nfe.getInfo().setInfAdic_infCpl( infComplTotal + "\n" + (StringUtils.isNotBlank(nfe.getInfo().getInfAdic_infCpl()) ? " " + nfe.getInfo().getInfAdic_infCpl() : ""));
	}
	
	
	
	/**
	 * Repeats the per-item part of criar, so the item rates, amounts and texts come out the same.
	 * The invoice-level text is never read or written.
	 */
	public static void criarNoItem(NFe nfe) {
		int arredondamento = 5;
		String infCpl1		          	= "Val Aprox Trib. Federal R$ VFVFVF (PFPFPF%) Estadual R$ VEVEVE (PEPEPE%) Municipal R$ VALMUN (PALMUN%) Importado R$ VALIMPFED (PALIMPFED%)Fonte: IBPT.VIVIVI";
		String infCpl2 				  		= "Permite o aproveitamento de credito de ICMS no valor de R$ VCVCVC correspondente a aliquota de PCPCPC% conf. art. 23 LC 123/06.";

		BigDecimal tributacaoFederalTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal tributacaoEstadualTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal tributacaoMunicipalTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal tributacaoImportadoTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal creditoSimplesNacionalTotal = BigDecimal.ZERO.setScale(2, arredondamento);
		BigDecimal porcentagemCreditoSimplesNacional = BigDecimal.ZERO.setScale(2, arredondamento);

		String aliquotaNacional = "";
		String aliquotaEstadual = "";
		String aliquotaMunicipal = "";
		String aliquotaImportado = "";
		
		//PARA CADA ITEM CRIAR SEU INF COMPLEMENTAR
		for (NFeDet item : nfe.getDet()) {
			NCM ncm = RetornaNcm.getNCM(item.getNcm());
			ncm.validarAlicotas();

			ResultadoCalculoIbpt tributacao = (ResultadoCalculoIbpt) CalculadoraIBPT.calcular(item, ncm);

			tributacaoFederalTotal 		= tributacaoFederalTotal.add(tributacao.getTributacaoFederal());
			tributacaoEstadualTotal 	= tributacaoEstadualTotal.add(tributacao.getTributacaoEstadual());
			tributacaoMunicipalTotal 	= tributacaoMunicipalTotal.add(tributacao.getTributacaoMunicipal());
			tributacaoImportadoTotal	= tributacaoImportadoTotal.add(tributacao.getTributacaoFederalImportados());

			BigDecimal estadual = tributacao.getTributacaoEstadual();
			BigDecimal federal  = tributacao.getTributacaoFederal();
			BigDecimal municipal = tributacao.getTributacaoMunicipal();
			BigDecimal importado = tributacao.getTributacaoFederalImportados();

			aliquotaMunicipal = CampoUtil.D2(ncm.getMunicipal());
			aliquotaImportado = CampoUtil.D2(ncm.getImportadosFederal());
			aliquotaNacional  = CampoUtil.D2(ncm.getNacionalFederal());
			aliquotaEstadual  = CampoUtil.D2(ncm.getEstadual());

			item.getImposto().setP_estadual( ncm.getEstadual() );
			item.getImposto().setP_federal( ncm.getNacionalFederal() );
			item.getImposto().setP_municipal( ncm.getMunicipal() );
			item.getImposto().setP_federal_importado( ncm.getImportadosFederal() );

			item.getImposto().setV_estadual( estadual );
			item.getImposto().setV_federal( federal );
			item.getImposto().setV_municipal( municipal );
			item.getImposto().setV_federal_importado( importado );

			//--GERADOR DE TEXTO
			String infCompl = criarTexto(infCpl1, federal, arredondamento, aliquotaNacional , estadual, municipal, importado , aliquotaEstadual, aliquotaMunicipal, aliquotaImportado, creditoSimplesNacionalTotal, infCpl2, porcentagemCreditoSimplesNacional );
			item.setInfo_complementar(infCompl);
			//FIM LOOP ITEM
		}

	}	

	
	
	/**
	 * Null amounts print as 0.00 at two places using the given rounding mode. The rate strings
	 * must be non-null, because String.replace throws NullPointerException on a null replacement.
	 */
	private static String criarTexto(String infCpl1,  BigDecimal tributacaoFederalTotal, int arredondamento, String aliquotaNacional , BigDecimal tributacaoEstadualTotal
			 ,BigDecimal tributacaoMunicipalTotal , BigDecimal tributacaoImportadoTotal , String aliquotaEstadual, String aliquotaMunicipal, String aliquotaImportado,
			BigDecimal creditoSimplesNacionalTotal, String infCpl2, BigDecimal porcentagemCreditoSimplesNacional) {
		infCpl1 = infCpl1
				.replace("VFVFVF", Optional.ofNullable(tributacaoFederalTotal).orElse(BigDecimal.ZERO).setScale(2, arredondamento).toString())
				.replace("PFPFPF", aliquotaNacional)
				.replace("VEVEVE", Optional.ofNullable(tributacaoEstadualTotal).orElse(BigDecimal.ZERO).setScale(2, arredondamento).toString())
				.replace("PEPEPE", aliquotaEstadual)
				.replace("PALMUN", aliquotaMunicipal)
				.replace("VALMUN", Optional.ofNullable(tributacaoMunicipalTotal).orElse(BigDecimal.ZERO).setScale(2, arredondamento).toString())
				.replace("PALIMPFED", aliquotaImportado)
				.replace("VALIMPFED", Optional.ofNullable(tributacaoImportadoTotal).orElse(BigDecimal.ZERO).setScale(2, arredondamento).toString())
				.replace("VIVIVI", "");

		//--CREDITO SIMPLES NACIONAL
		if (!CalculosUtils.isZero(creditoSimplesNacionalTotal)) {
			// The credit amount and percentage are substituted only when the credit is non-zero,
			// which matches the append below.
			infCpl2 = infCpl2
					.replace("VCVCVC", Optional.ofNullable(creditoSimplesNacionalTotal).orElse(BigDecimal.ZERO).setScale(2, arredondamento).toString())
					.replace("PCPCPC", Optional.ofNullable(porcentagemCreditoSimplesNacional).orElse(BigDecimal.ZERO).setScale(2, arredondamento).toString());
		}

		StringBuilder infCpl = new StringBuilder();
		// The two sentences are joined with no separator between them.
		infCpl.append(infCpl1);
		if (!CalculosUtils.isZero(creditoSimplesNacionalTotal))
			infCpl.append(infCpl2);

		return infCpl.toString();
	}
}
