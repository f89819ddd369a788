/*
 * Unpersisted holder for one label print request: the product or received item, copy count,
 * optional lot and grade, brand, barcode type and two free fields. The constructor sets one copy,
 * lot and grade enabled and Code 128. A montar overload then supplies the source and quantity.
 */
package com.galrinia.modelo;

import com.acbr.etq.TipoCodBarra;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class EtiquetaProduto {
    private boolean selecionado;
    private ViewProdutoBuscarCadastro produto;
    /**
     * Package-private, yet Lombok still generates its getter and setter.
     */
    RecebimentoProdutosFinalizadosItens item;
    private int quantidade;
    private Boolean informarLote;
    private String lote;
    private Boolean informarGrade;
    private String grade;
    private ProdutoMarca marca;
    private TipoCodBarra tipoCodigo;
    private String campo1;
    private String campo2;

    public EtiquetaProduto(){
        quantidade = 1;
        informarLote = true;
        informarGrade = true;
        tipoCodigo = TipoCodBarra.barCODE128;
    }

    /**
     * Sets only produto; item keeps any earlier value, so calling both overloads leaves both set.
     */
    public void montar(ViewProdutoBuscarCadastro produto, int quantidade) {
        this.produto = produto;
        this.quantidade = quantidade;
    }

    public void montar(RecebimentoProdutosFinalizadosItens produto, int quantidade) {
        this.item = produto;
        this.quantidade = quantidade;
    }
}
