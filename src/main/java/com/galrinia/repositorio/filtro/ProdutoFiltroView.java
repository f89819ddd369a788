/*
 * Holds product filter criteria as plain fields, with Lombok generating getters, setters, equals,
 * hashCode, toString and a no-argument constructor.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EUnidadeMedida;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Classe para uso como filtro
 */
@Data
@NoArgsConstructor
public class ProdutoFiltroView {

    private Long id;
    private String codigo;
    private String codigoInicio;
    private String codigoBarras;
    private String descricao;
    private String descricaoInicio;
    private String nomeReferencia;
    private String localizacao;
    /**
     * The price and stock fields start at zero rather than null, so a new filter carries zero
     * values for them.
     */
    private BigDecimal precoCusto = BigDecimal.ZERO;
    private BigDecimal precoVenda = BigDecimal.ZERO;
    private BigDecimal precoVendaCredito = BigDecimal.ZERO;
    private BigDecimal precoVendaDesconto = BigDecimal.ZERO;
    private BigDecimal estoque = BigDecimal.ZERO;
    private BigDecimal estoqueMinimo = BigDecimal.ZERO;
    private BigDecimal estoqueReservado = BigDecimal.ZERO;
    private Boolean produtoPesavel = Boolean.FALSE;
    private EUnidadeMedida unidadeVenda;
    private Long categoria;
    private Long marca;
    /**
     * Unlike produtoPesavel, which starts FALSE, ativo has no default and starts null.
     */
    private Boolean ativo;
    /**
     * Starts at 0 rather than null.
     */
    private Integer limite = 0;

}
