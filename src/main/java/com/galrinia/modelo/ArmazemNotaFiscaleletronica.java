/*
 * JPA entity that stores an XML text against a nota fiscal identifier, with creation and change
 * timestamps. Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "armazem_nota_fiscal_eletronica")
@Data
public class ArmazemNotaFiscaleletronica implements Serializable {

    /**
     * With allocationSize 1, each insert takes the next sequence value straight from the database,
     * so ids follow the sequence without gaps from client-side caching.
     */
    @Id
    @SequenceGenerator(name = "seq_armazem_nota_fiscal_eletronica",sequenceName = "seq_armazem_nota_fiscal_eletronica", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_armazem_nota_fiscal_eletronica")
    @Column(name = "id")
    private Long id;

    /**
     * Holds only the raw identifier as a plain column, not a mapped relationship, so no join or
     * cascade happens on load or save.
     */
    @Column(name = "idnota_fiscal")
    private Long notaFiscal;

    @Column(name = "xml")
    private String xml;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    /**
     * Set at construction like dataCadastro; nothing here refreshes it when the row changes.
     */
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
