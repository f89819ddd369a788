/*
 * Carries a product's photo directory path and image bytes taken from a Produto; Lombok generates
 * the accessors.
 */
package com.galrinia.modelo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProdutoFoto {
    private String endereco;
    private byte[] foto;
    
    public ProdutoFoto (Produto produto) {
        this.endereco = produto.getEnderecoFotoDiretorio();
        this.foto = produto.getFoto();
    }
}
