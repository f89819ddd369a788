package com.galrinia.relatorio.estoque;

import com.galrinia.modelo.Produto;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The record that the label reports fill: one bean that carries the products whose labels are
 * printed, read by the report through getProdutos.
 */
@Getter
@Setter
public class RelatorioEtiqueta {

    private List<Produto> produtos = new ArrayList<>();

}
