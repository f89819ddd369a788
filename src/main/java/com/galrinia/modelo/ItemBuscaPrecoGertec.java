/*
 * Turns one Produto into a pipe-separated price line ending in CRLF, for a price-lookup file.
 */
package com.galrinia.modelo;

import com.galrinia.util.CampoUtil;
import org.apache.commons.lang3.StringUtils;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemBuscaPrecoGertec {

    private Produto produto;

    /**
     * One line of PRICETAB.TXT: code, description and price, separated by |.
     */
    public String montarItem() {
        // A null description becomes empty before trimming; for example, code 12 with description
        // " Rice " gives "12|Rice|" plus the price text and "\r\n".
        return produto.getCodigo() + "|" + StringUtils.defaultString(produto.getDescricao()).trim() + "|"
                + CampoUtil.converteBigDecimal2String(produto.getPrecoVenda()) + "\r\n";
    }
}
