/*
 * Maps each row of a read-only product search database view to a JPA entity that Hibernate may
 * keep in its second-level cache. Because the entity is marked immutable, Hibernate ignores
 * changes made to loaded instances and never writes them back. Lombok generates the accessors,
 * equals, hashCode and toString. Two transient fields hold state set in memory only, and two
 * embedded values map further columns of the same row.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The generated equals and hashCode use every field, including the photo bytes and the transient
 * fields, so two instances with the same id compare unequal if, for example, their selecionado
 * flags differ.
 */
@Data
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Entity
@Immutable
@Cacheable
@Table(name = "view_produto_pesquisa_cadastro")
public class ViewProdutoBuscarCadastroCacheado implements Serializable {

    @Id
    @Column(name = "id")
    private Long id;
    @Column(name = "ativo")
    private Boolean ativo;
    @Column(name = "habilitar_preco_custo_baseado_em_ouro")
    private Boolean habilitarCalculoPrecoCustoBaseadoEmOuro;
    @Column(name = "adicional_sabor_pizza")
    private Boolean adicionalSaborPizza;
    @Column(name = "produto_pesavel")
    private Boolean produtoPesavel;
    @Column(name = "codigo")
    private String codigo;
    @Column(name = "descricao")
    private String descricao;
    @Column(name = "nome_referencia")
    private String nomeReferencia;
    @Column(name = "estoque" , scale = 20, precision = 10)
    private BigDecimal estoque = BigDecimal.ZERO;
    @Column(name = "estoque_reservado", scale = 20, precision = 10)
    private BigDecimal estoqueReservado = BigDecimal.ZERO;
    @Column(name = "preco_custo", scale = 20, precision = 10)
    private BigDecimal precoCusto = BigDecimal.ZERO;
    @Column(name = "preco_venda", scale = 20, precision = 10)
    private BigDecimal precoVenda = BigDecimal.ZERO;
    @Column(name = "porcentagem_lucro", scale = 20, precision = 10)
    private BigDecimal porcentagemLucro = BigDecimal.ZERO;
    @Column(name = "total_estoque_preco_venda", scale = 20, precision = 10)
    private BigDecimal totalEstoquePrecoVenda = BigDecimal.ZERO;
    @Column(name = "total_estoque_preco_custo", scale = 20, precision = 10)
    private BigDecimal totalEstoquePrecoCusto = BigDecimal.ZERO;
    /**
     * Not mapped to any column, so it stays zero unless a caller sets it.
     */
    @Transient
    private BigDecimal acessoNegado = BigDecimal.ZERO;
    @Column(name = "ncm")
    private String ncm;
    @Column(name = "cest")
    private String cest;
    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_venda")
    private EUnidadeMedida unidadeVenda;
    @Column(name = "unidade_compra")
    @Enumerated(EnumType.STRING)
    private EUnidadeMedida unidadeCompra;
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;
    @Column(name = "data_cad_estoque")
    private LocalDateTime dataCadEstoque;
    @Column(name = "data_alt_estoque")
    private LocalDateTime dataAltEstoque;
    @Column(name = "quantidade_personalizada", scale = 20, precision = 10)
    private BigDecimal quantidadePersonalizada = BigDecimal.ZERO;
    @Column(name = "valor_minimo_venda" , precision = 10, scale = 5)
    private BigDecimal valorMinimoVenda = BigDecimal.ZERO;
    @Column(name = "marca")
    private String marca;
    @Column(name = "idcategoria")
    private Long idCategoria;
    @Column(name = "categoria")
    private String categoria;
    @Column(name = "localizacao")
    private String localizacao;
    @Column(name = "endereco_foto_diretorio")
    private String enderecoFotoDiretorio;
    @Column(name = "informar_tamanho_durante_venda")
    private Boolean informarTamanhoDuranteVenda;
    /**
     * Lazy loading of a basic field only takes effect with bytecode enhancement; otherwise the
     * bytes load along with the rest of the row.
     */
    @Column(name = "foto")
    @Basic(fetch = FetchType.LAZY)
    private byte[] foto;
    /**
     * Stored as the constant's position, so reordering ETipoItem changes which constant a stored
     * number maps to; the other enums are stored by name.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_item")
    private ETipoItem tipoItem;
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_produto")
    private ETipoProduto tipoProduto;
    @Column(name = "grupo_adicional")
    private Long grupoAdicional;
    /**
     * In-memory flag only; it is false on every freshly loaded instance.
     */
    @Transient
    private boolean selecionado;
    /**
     * Reads its columns from the same view row; if all of those columns are null, Hibernate leaves
     * this field null.
     */
    @Embedded
    private EstoqueDoProduto estoqueProduto;
    @Embedded
    private DescricaoProdutoEstoque descricaoEstoque;

}
