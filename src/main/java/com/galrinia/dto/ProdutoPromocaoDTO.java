/*
 * Wraps a product with its first weekly promotion and that promotion's price as exact text, plus a
 * label defaulting to Salvar.
 */
package com.galrinia.dto;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.util.CampoUtil;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProdutoPromocaoDTO {

    private Produto produto;
    private PromocaoSemana promocao;
    private String valor = "0,00";
    private String botao = "Salvar";

    public ProdutoPromocaoDTO(Produto produto) {
        List<PromocaoSemanaProduto> promocoes = produto.getPromocoesSemanais();
        this.produto = produto;
        // Without promotions, promocao stays null and valor stays "0,00".
        if (promocoes == null || promocoes.isEmpty()) {
            return;
        }
        // Only the first promotion in the list is used.
        PromocaoSemanaProduto psp = promocoes.get(0);
        this.promocao = psp.getPromocao();
        this.valor = CampoUtil.converteBigDecimal2StringExato(psp.getValor());
    }
}
