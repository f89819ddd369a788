/*
 * Maps a return recorded against a Venda. It holds the returned value, how much of it has been
 * redeemed and when, and a state that starts as PENDENTE. New instances take company and user from
 * the static FormPrincipal fields, so whoever is logged in when the object is built is recorded.
 * Rows are kept in Hibernate's second-level cache with nonstrict read-write, so cached copies may
 * briefly lag behind updates.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Cache(usage= CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Entity
@Getter
@Setter
@ToString
@Table(name="venda_devolucao")
public class VendaDevolucao implements Serializable {
    
    @Id
    @SequenceGenerator(name = "seq_venda_devolucao", sequenceName = "seq_venda_devolucao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_devolucao")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa = FormPrincipal.EMPRESA;
    
    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario = FormPrincipal.USUARIO_AUTENTICADO;
    
    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;
    
    @Column(name = "observacao")
    private String observacao;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data")
    private Date data = new Date();
    
    /**
     * Both amounts keep up to 10 decimal places and start at zero, and dataResgate stays null
     * until set.
     */
    @Column(name = "valor", precision = 20, scale = 10)
    private BigDecimal valor = BigDecimal.ZERO;
    
    @Column(name = "valor_resgatado", precision = 20, scale = 10)
    private BigDecimal valorResgatado = BigDecimal.ZERO;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_resgate")
    private Date dataResgate;
    
    /**
     * Stored as the constant's name, so renaming an EstadoVendaDevolucao constant makes existing
     * rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoVendaDevolucao estado = EstadoVendaDevolucao.PENDENTE;
}
