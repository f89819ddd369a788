/*
 * Appends a product to the main form's shared produtosMovimento list unless one with an equal id
 * is already there, so each id appears once.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;

public class VerificaSeProdutoExiteNaListaSped {
    public static void verificar(Produto produto){
        boolean existe = false;
        for(Produto produtoVerificar : FormPrincipal.getInstancia().produtosMovimento) {
            // The argument's id must not be null, since equals is called on it.
            if(produto.getId().equals(produtoVerificar.getId())){
                existe = true;
                break;
            }
        }
        if(!existe){
            FormPrincipal.getInstancia().produtosMovimento.add(produto);
        }
    }
}
