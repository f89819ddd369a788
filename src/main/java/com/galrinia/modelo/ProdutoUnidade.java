/*
 * Holds how a product unit is named on entry and on exit, with the decimal factors and an optional
 * extra exit name stored beside them. It is a cached JPA entity with field access and Lombok
 * accessors.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "produto_unidade")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
public class ProdutoUnidade implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_produto_unidade", sequenceName = "seq_produto_unidade", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_unidade")
    @Column(name = "id")
    private Long id;

    @Column(name = "nome_entrada")
    private String nomeEntrada;

    @Column(name = "nome_saida")
    private String nomeSaida;

    /**
     * This defaults to one, so a row saved without setting it stores a factor of 1 rather than
     * null.
     */
    @Column(name = "fator_entrada")
    private BigDecimal fatorEntrada = BigDecimal.ONE;

    /**
     * Starts false, so the extra exit name and factor are off by default, and Java code that reads
     * them gets a non-null Boolean.
     */
    @Column(name = "usar_nome_extra_saida")
    private Boolean usarNomeExtraSaida = Boolean.FALSE;

    @Column(name = "nome_extra_saida")
    private String nomeExtraSaida;

    @Column(name = "fator_extra_saida")
    private BigDecimal fatorExtraSaida = BigDecimal.ONE;

    /**
     * This is set when the object is constructed. Hibernate overwrites it with the stored column
     * value when it loads a row through field access.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Override
    public String toString() {
        // Only the two names are shown, and the factors and extra exit fields are left out. A null
        // name prints as "null".
        return "Entrada : " + nomeEntrada + ", Saída : " + nomeSaida;
    }
}
