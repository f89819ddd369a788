/*
 * Holds a set of optional product search criteria as a mutable, serializable bean whose accessors,
 * equals, hashCode and toString come from Lombok's @Data; the class only carries values, and the
 * code that reads it decides how each field is applied.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The generated equals and hashCode cover every field, so two filters with identical criteria
 * compare equal.
 */
@Data
public class ProdutoFiltro implements Serializable {
    private int limite = 0;
    private Long id;
    private Boolean zapiHor1;
    private Boolean zapiHor2;
    private Boolean zapiHor3;
    private Boolean zapiPromAutomatico;
    private TipoPromocaoZapi zapiTipoProm;
    private String codigoBarras;
    private String nomeReferencia;
    private String cest;
    private Boolean lote;
    private Boolean grade;
    private Boolean pesavel;
    private String codigoBarrasIgual;
    private ProdutoCategoria categoria;
    private ProdutoMarca marca;
    private ProdutoLocalizacao localizacao;
    private String descricao;
    private String descricaoInicio;
    private String codigoInicio;
    private BigDecimal estoqueMaximoMenor;
    private BigDecimal estoqueMaximoMaior;
    private BigDecimal estoqueMinimoMenor;
    private BigDecimal estoqueMinimoMaior;
    private String ncm;
    /**
     * Both prices start at zero rather than null, so reads see a number unless a setter assigns
     * null.
     */
    private BigDecimal valorVenda = BigDecimal.ZERO;
    private BigDecimal valorCompra = BigDecimal.ZERO;
    private Boolean ativo;
    private ETipoItem tipoItem;
    private ETipoProduto tipoProduto;
    private Boolean habilitarCalculoPrecoCustoBaseadoEmOuro = Boolean.FALSE;
    /**
     * The lists start empty, so callers can add items without a null check, while the generated
     * setters replace the whole list reference.
     */
    private java.util.List<ProdutoCategoria> categorias = new ArrayList<>();
    private java.util.List<ProdutoMarca> marcas = new ArrayList<>();
    private java.util.List<java.lang.Long> ids = new ArrayList<>();


}
