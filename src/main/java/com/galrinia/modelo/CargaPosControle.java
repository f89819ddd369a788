/*
 * Records one pending load for the PosControle side: a new or changed product, a product group, or
 * the id of a deleted item, together with its TipoCarga. Each constructor fills exactly one of
 * produto, grupo or idExclusao and leaves the other two null. Every record starts with enviado
 * false and a creation timestamp.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoCarga;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Objeto Modelo.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "carga_poscontrole")
public class CargaPosControle implements Serializable {

    @Id
    @SequenceGenerator(
            name = "seq_carga_poscontrole",
            sequenceName = "seq_carga_poscontrole",
            allocationSize = 1
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_carga_poscontrole")
    @Column(name = "id")
    private Long id;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoCarga tipo = TipoCarga.PRODUTO_NOVO;

    @ManyToOne
    @JoinColumn(name = "codigo_produto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "grupo_produto")
    private ProdutoCategoria grupo;

    @Column(name = "id_exclusao")
    private String idExclusao;

    @Column(name = "enviado")
    private boolean enviado = false;

    /**
     * The field initializer covers the no-argument constructor, and each other constructor sets it
     * again, so the value is the time the object was built, not the time it was persisted.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    public CargaPosControle(Produto produto, TipoCarga tipo) {
        this.produto = produto;
        this.tipo = tipo;
        this.enviado = false;
        this.dataCadastro = LocalDateTime.now();
    }

    public CargaPosControle(ProdutoCategoria grupo, TipoCarga tipo) {
        this.grupo = grupo;
        this.tipo = tipo;
        this.enviado = false;
        this.dataCadastro = LocalDateTime.now();
    }


    /**
     * Used when only the deleted item's identifier remains; it is kept as a string, and produto
     * and grupo stay null.
     */
    public CargaPosControle(String idexclusao, TipoCarga tipo) {
        this.idExclusao = idexclusao;
        this.tipo = tipo;
        this.enviado = false;
        this.dataCadastro = LocalDateTime.now();
    }

}
