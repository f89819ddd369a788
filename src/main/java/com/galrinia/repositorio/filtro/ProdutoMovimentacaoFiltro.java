/*
 * Holds Usuario and Produto references, an id, two enum fields, two texts, three BigDecimal
 * quantities and a LocalDateTime, all null until set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class ProdutoMovimentacaoFiltro implements Serializable {

    private Long id;
    private Usuario usuario;
    /**
     * tipo holds a TipoMovimento and tipoMovimento holds a TipoProdutoMovimentacao, and the
     * accessor names follow the field names.
     */
    private TipoMovimento tipo;
    private TipoProdutoMovimentacao tipoMovimento;
    private String descricao;
    private Produto produto;
    private String descricaoInicio;
    private BigDecimal quantidade;
    private BigDecimal quantidadeAtual;
    private BigDecimal quantidadeAnterior;
    private LocalDateTime dataCriacao;

}
