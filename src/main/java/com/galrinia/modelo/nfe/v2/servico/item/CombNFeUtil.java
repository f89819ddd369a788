/*
 * Handles the fuel (ANP) data of an invoice item in two steps. populaNFeItem copies it from a
 * product record into the item, and criarProd builds the XML Comb group from those item fields. In
 * both steps a missing consumption state falls back to the state of the company's city.
 */
package com.galrinia.modelo.nfe.v2.servico.item;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class CombNFeUtil {

	public static void criarProd(TNFe.InfNFe.Det.Prod prod, NFeDet reg) {
		TNFe.InfNFe.Det.Prod.Comb combustivel = new TNFe.InfNFe.Det.Prod.Comb();

		combustivel.setCProdANP(reg.getComb_cprod_anp());

		// TUf.valueOf needs the exact enum constant name, so a stored value that names no constant
		// throws IllegalArgumentException.
		if (StringUtils.isNotBlank(reg.getComb_uf_cons()))
			combustivel.setUFCons( TUf.valueOf(reg.getComb_uf_cons()) );
		else
			combustivel.setUFCons( TUf.valueOf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla()) );

		combustivel.setDescANP( reg.getComb_desc_anp() );

		// compareTo(...) == 1 holds only for strictly positive values, so null, zero and negative
		// percentages are left out of the XML. The same rule applies to the three optional fields
		// below.
		if (reg.getComb_pglp_opc() != null && reg.getComb_pglp_opc().compareTo(BigDecimal.ZERO) == 1) {
			combustivel.setPGLP( CampoUtil.NFe(reg.getComb_pglp_opc()) );
		}

		if (reg.getComb_pgni_opc() != null && reg.getComb_pgni_opc().compareTo(BigDecimal.ZERO) == 1) {
			combustivel.setPGNi( CampoUtil.NFe(reg.getComb_pgni_opc()) );
		}

		if (reg.getComb_pgnn_opc() != null && reg.getComb_pgnn_opc().compareTo(BigDecimal.ZERO) == 1) {
			combustivel.setPGNn( CampoUtil.NFe(reg.getComb_pgnn_opc()) );
		}

		if (reg.getComb_vpart_opc() != null && reg.getComb_vpart_opc().compareTo(BigDecimal.ZERO) == 1) {
			combustivel.setVPart( CampoUtil.NFe(reg.getComb_vpart_opc()) );
		}

		// The group is attached to the product on every call, even when the item has no ANP code.
		prod.setComb(combustivel);
	}


	public static void populaNFeItem(Produto reg, NFeDet item, TUf uf) {
		// When the product has no ANP code, the item's fuel fields are left exactly as they were.
		if (StringUtils.isNotBlank(reg.getCodigoANP())) {
			item.setComb_cprod_anp(reg.getCodigoANP());

			// String.valueOf on the enum stores its constant name, which criarProd later reads
			// back with TUf.valueOf.
			if (uf != null)
				item.setComb_uf_cons( String.valueOf(uf) );
			else
				item.setComb_uf_cons( FormPrincipal.EMPRESA.getCidade().getEstado().getSigla() );

			item.setComb_desc_anp(reg.getCodigoANP());

			// The four optional values are copied as they are, null included, because criarProd
			// filters them later.
			item.setComb_pglp_opc( reg.getpGLP_Opc() );
			item.setComb_pgni_opc( reg.getpGNi_Opc()	);
			item.setComb_pgnn_opc( reg.getpGNn_Opc() );
			item.setComb_vpart_opc( reg.getvPart_Opc() );
		}
	}



}
