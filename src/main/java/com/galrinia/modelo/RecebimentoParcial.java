/*
 * Records one partial payment against a ContaReceber as a cached JPA entity. The JPA annotations
 * sit on the getters, so persistence goes through property access. That is why the two computed
 * getters are marked @Transient. getDataRecebimentoIreport turns the stored LocalDateTime into a
 * java.util.Date. processarValorRecebidoEmMoeda must be called explicitly to fill
 * valorRecebidoEmMoeda from the account's currency rate. Until then that value stays at its zero
 * default.
 */
package com.galrinia.modelo;

import com.galrinia.util.DataUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Objects;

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
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import java.math.RoundingMode;

@Entity
@Table(name = "recebimento_parcial")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class RecebimentoParcial implements Serializable {

    private Long id;
    private ContaReceber contaReceber;
    private BigDecimal valorRecebido;
    private LocalDateTime dataRecebimento;

    private Date dataRecebimentoIreport;

    private BigDecimal valorRecebidoEmMoeda = BigDecimal.ZERO;

    @Id
    @SequenceGenerator(name = "seq_recebimento_parcial", sequenceName = "seq_recebimento_parcial", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_recebimento_parcial")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public BigDecimal getValorRecebidoEmMoeda() {
        return valorRecebidoEmMoeda;
    }

    public void setValorRecebidoEmMoeda(BigDecimal valorRecebidoEmMoeda) {
        this.valorRecebidoEmMoeda = valorRecebidoEmMoeda;
    }

    /**
     * The value is always recomputed from dataRecebimento through DataUtil, so the field and the
     * paired setter below never affect what is returned.
     */
    @Transient
    public Date getDataRecebimentoIreport() {
        return DataUtil.asDate(dataRecebimento);
    }

    public void setDataRecebimentoIreport(Date dataRecebimentoIreport) {
    }

    @ManyToOne
    @JoinColumn(name = "idconta_receber")
    public ContaReceber getContaReceber() {
        return contaReceber;
    }

    public void setContaReceber(ContaReceber contaReceber) {
        this.contaReceber = contaReceber;
    }

    /**
     * The column keeps two decimal places, so any extra digits set here depend on the database for
     * rounding.
     */
    @Column(name = "valor_recebido", precision = 10, scale = 2)
    public BigDecimal getValorRecebido() {
        return valorRecebido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    @Column(name = "data_recebimento")
    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id. An unsaved instance with a null id hashes to 37 * 7 + 0 =
        // 259.
        int hash = 7;
        hash = 37 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so an instance of any subclass never equals a
        // RecebimentoParcial.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RecebimentoParcial other = (RecebimentoParcial) obj;

        // Equality rests on id alone. Two unsaved instances with null ids are therefore equal.
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        return true;
    }

    
    public void processarValorRecebidoEmMoeda() {
        // This needs contaReceber, its tipoPagamento, the moeda and valorRecebido all to be
        // non-null. A zero valorReal makes the division throw ArithmeticException.
        BigDecimal valorMoeda = this.contaReceber.getTipoPagamento().getMoeda().getValorReal();
        // The amount is rounded to two places with HALF_DOWN. For example, 1.25 divided by 2 gives
        // 0.625, which becomes 0.62, whereas HALF_UP would give 0.63. Likewise 100 divided by 3
        // gives 33.33.
        BigDecimal recebido = this.valorRecebido.divide(valorMoeda, 2, RoundingMode.HALF_DOWN);
        this.valorRecebidoEmMoeda = recebido;
    }

}
