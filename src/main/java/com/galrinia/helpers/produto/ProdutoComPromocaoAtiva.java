/*
 * Finds whether a product has a current weekly promotion by looking for a promotion entry whose
 * linked product is active.
 */
package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.PromocaoSemanaProduto;

import java.util.List;

public class ProdutoComPromocaoAtiva {

    /**
     * Valida se o produto esta em promoção vigente
     */
    public static Boolean promocaoAtiva(Produto p){

        Boolean retorno = Boolean.FALSE;

        // The promotions list is scanned only when the product's weekly promotion flag is set;
        // otherwise the answer is false.
        if (p.getPromocaoSemana()){
            List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();

            for (PromocaoSemanaProduto promocao : promocoes) {
                if (promocao.getProduto().getAtivo()){
                    retorno = Boolean.TRUE;
                    break;
                }
            }
        }

        return retorno;
    }


    /**
     * Retorna a promoção vigente do produto
     */
    public static PromocaoSemanaProduto pegarPromocaoAtiva(Produto p){
        // Unlike promocaoAtiva, this ignores the weekly promotion flag. It returns the first
        // matching entry in list order, or null when none matches or the list is empty.
        PromocaoSemanaProduto retorno = null;
        List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();
        for (PromocaoSemanaProduto promocao : promocoes) {
            if (promocao.getProduto().getAtivo()){
                retorno = promocao;
                break;
            }
        }
        return retorno;
    }

}
