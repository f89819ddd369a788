package com.galrinia.helpers.estoque;

import com.galrinia.helpers.produto.ProdutoBuscaProdutoCodigoBarras;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * Looks up a product by barcode and adds it to a stock audit with the given quantity. When no
 * product matches, the user sees a message naming the code and the audit is left unchanged.
 */
public class ProdutoAuditoriaAdicionaItem {
    
    public static void adicionarItem(String codigo, BigDecimal quantidade, ProdutoAuditoria auditoria){
        Optional<Produto> produto = ProdutoBuscaProdutoCodigoBarras.buscar(codigo);

        if(produto.isPresent()){
            auditoria.adicionarItem(produto.get(),quantidade);
        }else{
            MensagemUtil.mensagemGrande("O produto com o código ["+codigo+"] não foi encontrado!");
        }

    }

}
