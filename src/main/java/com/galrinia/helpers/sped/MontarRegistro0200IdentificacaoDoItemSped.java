/*
 * Adds one Registro 0200 per product to Bloco 0, in list order, with no check for products already
 * present.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0200;

import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.modelo.Produto;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MontarRegistro0200IdentificacaoDoItemSped {
    
    public static void montar(Bloco0 bloco0, List<Produto> produtos) {
        produtos.stream().forEach(produto -> {
            montarItem(bloco0, produto);                            
        });
    }
    
    private static void montarItem(Bloco0 bloco0, Produto produto) {
        Registro0200 registro0200 = new Registro0200();
        registro0200.setCod_item(String.valueOf(produto.getId()));
        // Pipes become spaces because the EFD file separates fields with "|", so one left in the
        // description would shift every later field.
        registro0200.setDescr_item(produto.getDescricao().trim().replace("|", " "));
        registro0200.setCod_barra(GTINUtil.validarEFD(produto.getCodigo()));
        registro0200.setUnid_inv(produto.getUnidadeVenda().toString().trim());
        registro0200.setTipo_item("00");
        registro0200.setCod_ncm(produto.getNcmProduto().getCodigo().trim());
        // A null CEST, or one longer than seven characters, gives ""; otherwise the trimmed value
        // is zero-padded on the left to seven digits, so "123456" becomes "0123456".
        registro0200.setCest(produto.getCest() != null ? produto.getCest().trim().length() > 7 ? "" : StringUtils.leftPad(produto.getCest().trim(), 7, "0") : "");
        // A CEST that pads to all zeros, such as "0" or "0000000", is sent as "".
        if (registro0200.getCest().equals("0000000")) {
            registro0200.setCest("");
        }
        bloco0.getRegistro0200().add(registro0200);
    }    
}
