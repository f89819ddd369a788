/*
 * Holds one product row for label printing, with a selection flag and placement numbers.
 */
package com.galrinia.dto.etiqueta;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ProdutoImpressaoEtiquetaDTO {
    
    private Boolean selecionado = false;
    private String codigo;
    private String descricao;
    private BigDecimal valor;
    private int posicao = 0;
    private int localizacao = 0;

    /**
     * Turns this instance into a blank placeholder label: text fields get a fixed marker, value
     * and positions become zero, and selecionado is left as it was.
     */
    public void criarImpressaoVazia() {
        this.descricao = "Etiqueta Vazia";
        this.codigo = "Etiqueta Vazia";
        this.valor = BigDecimal.ZERO;
        this.posicao = 0;
        this.localizacao = 0;
    }
    
}
