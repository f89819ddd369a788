/*
 * Lombok data holder for one product row in label printing, with a selection flag, code,
 * description, price and two int position fields that default to 0.
 */
package com.galrinia.dto.etiqueta;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProdutoImpressaoEtiquetaDTO {
    
    private Boolean selecionado = false;
    private String codigo;
    private String descricao;
    private BigDecimal valor;
    private int posicao = 0;
    private int localizacao = 0;
    
    /**
     * Turns this entry into a blank placeholder label with zero price and reset positions;
     * selecionado keeps its current value.
     */
    public void criarImpressaoVazia(){
        this.descricao = "Etiqueta Vazia";
        this.codigo = "Etiqueta Vazia";
        this.valor = BigDecimal.ZERO;
        this.posicao = 0;
        this.localizacao = 0;
    }
     
}
