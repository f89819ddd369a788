/*
 * Holds the label-printing settings for one product: a selection flag, the source product, a copy
 * count defaulting to 1, lot and grade values with their flags, a brand, a barcode type defaulting
 * to CODE128 and two free fields. Lombok @Data generates the accessors, equals and hashCode.
 */
package com.galrinia.modelo;

import com.acbr.etq.TipoCodBarra;

import lombok.Data;

@Data
public class EtiquetaProduto {

    private boolean selecionado;
    private ViewProdutoBuscarCadastro produto;
    RecebimentoProdutosFinalizadosItens item;
    private int quantidade = 1;
    private Boolean informarLote = Boolean.TRUE;
    private String lote;
    private Boolean informarGrade = Boolean.TRUE;
    private String grade;
    private ProdutoMarca marca;
    
    private TipoCodBarra tipoCodigo = TipoCodBarra.barCODE128;
    
    private String campo1;
    private String campo2;
   
    public void montar(ViewProdutoBuscarCadastro produto, int quantidade){
        this.produto = produto; 
        this.quantidade = quantidade;
    }
    
    /**
     * Sets only the received-item source and leaves any catalogue product set earlier in place.
     */
    public void montar(RecebimentoProdutosFinalizadosItens produto, int quantidade){
        this.item =produto; 
        this.quantidade = quantidade;
    }
}
