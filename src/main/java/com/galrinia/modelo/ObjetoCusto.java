/*
 * Maps table objeto_custo to a cacheable JPA entity whose mapping sits on the fields, linking each
 * row to a Carteira through column idcarteira. Lombok's @Data generates the accessors, equals and
 * hashCode, while toString is written by hand.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoObjetoCusto;

import java.io.Serializable;

import javax.persistence.Cacheable;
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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "objeto_custo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class ObjetoCusto implements Serializable{
    
    @Id
    @SequenceGenerator(name = "seq_objeto_custo", sequenceName = "seq_objeto_custo", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_objeto_custo")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "idcarteira")
    private Carteira carteira;
    
    @Column(name = "nome" , length = 255)
    private String nome;
    
    @Column(name = "classificacao")
    private String classificacao;
    
    /**
     * Stored as the constant's name. A new instance starts as CUSTO_DE_MERCADORIA, inactive and
     * not a parent record.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoObjetoCusto tipo = TipoObjetoCusto.CUSTO_DE_MERCADORIA;
    
    @Column(name = "registro_pai")
    private Boolean registroPai = Boolean.FALSE;
    
    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    /**
     * Joins classificacao and nome with a hyphen, e.g. "1.2" and "Frete" give "1.2-Frete"; a null
     * part prints as "null".
     */
    @Override
    public String toString() {
        return classificacao + "-" + nome;
    }
    
}
