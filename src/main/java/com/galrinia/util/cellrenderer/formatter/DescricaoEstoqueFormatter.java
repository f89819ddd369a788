/*
 * Shows a DescricaoProdutoEstoque cell as its getEstoqueAtualDescricao value converted by
 * CampoUtil. parse returns the object it receives unchanged, so it expects the model object rather
 * than text.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.modelo.DescricaoProdutoEstoque;
import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class DescricaoEstoqueFormatter implements Formatter {
    @Override
    public String format(Object o) {
        DescricaoProdutoEstoque valor = (DescricaoProdutoEstoque) o;
        // A null cell value throws here, since the getter is called directly.
        return CampoUtil.converteBigDecimal2String(valor.getEstoqueAtualDescricao());
    }

    @Override
    public Object parse(Object o) {
        DescricaoProdutoEstoque valor = (DescricaoProdutoEstoque) o;
        return valor;
    }

    public String getName() {
        return "descricaoEstoque";
    }
}
