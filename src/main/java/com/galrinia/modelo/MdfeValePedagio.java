/*
 * Persists one row of mdfe_vale_pedagio, tied to its MdfeObj through idmdfe, with supplier and
 * payer identifiers, a purchase number and an amount; ids come from seq_mdfe_vale_pedagio one
 * value per insert, and Lombok supplies the accessors and equality.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

@Data
@Entity
@Table(name = "mdfe_vale_pedagio")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class MdfeValePedagio implements Serializable {
    @Id
    @SequenceGenerator(name = "seq_mdfe_vale_pedagio", sequenceName = "seq_mdfe_vale_pedagio", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_vale_pedagio")
    @Column(name = "id")
    private Long id;
    @ManyToOne
    @JoinColumn(name = "idmdfe")
    private MdfeObj mdfe;
    @Column(name = "cnpj_fornecedor")
    private String cnpjFornecedor;
    /**
     * Each payer identifier has its own column, and the class places no constraint between them,
     * so both can be set independently.
     */
    @Column(name = "cnpj_pagador")
    private String cnpjPagador;
    @Column(name = "cpf_pagador")
    private String cpfPagador;
    @Column(name = "numero_compra")
    private String numeroCompra;

    /**
     * Defaults to zero so an amount never set is written as 0 rather than null.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;
    /**
     * Filled with the construction time; when Hibernate loads a row through field access it
     * replaces these with the stored values.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
