/*
 * JPA entity for a venda_devolucao row linking a Venda to its company and user, with a value, a
 * redeemed value, creation and redemption dates and a state. Company and user default to the
 * static FormPrincipal fields read when the object is built; Hibernate overwrites them on load.
 * Rows sit in Hibernate's second-level cache with nonstrict read-write, so readers may briefly see
 * stale data after an update. The @Resolvable formatters control how dates and money appear where
 * these objects are rendered through that annotation.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.Optional;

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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "venda_devolucao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
public class VendaDevolucao implements Serializable {
    
    @Id
    @SequenceGenerator(name = "seq_venda_devolucao", sequenceName = "seq_venda_devolucao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_devolucao")
    @Column(name = "id")
    private Long id;

    /**
     * New instances pick up the current FormPrincipal.EMPRESA; if it is null, the foreign key is
     * saved empty.
     */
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
    @Resolvable(formatter = DataFormatter.class)
    private Date data = new Date();

    @Column(name = "valor", precision = 20, scale = 10)
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valor = BigDecimal.ZERO;
    
    /**
     * Starts at zero and grows separately from valor, so redeemed and original amounts stay
     * distinct.
     */
    @Column(name = "valor_resgatado", precision = 20, scale = 10)
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorResgatado = BigDecimal.ZERO;

    /**
     * Stays null until a redemption date is set; there is no default, unlike data.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_resgate")
    @Resolvable(formatter = DataFormatter.class)
    private Date dataResgate;
    
    /**
     * Stored as the constant's name, so renaming an EstadoVendaDevolucao constant would stop
     * existing rows from mapping; new rows start as PENDENTE.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoVendaDevolucao estado = EstadoVendaDevolucao.PENDENTE;
    
    /**
     * Converts data to a LocalDate; when the conversion yields null, the method returns the date
     * 365 days before today instead.
     */
    public LocalDate dataValidacao() {
        return Optional.ofNullable(DataUtil.asLocalDate(data))
                .orElse(LocalDate.now().minusDays(365));
    }

}
