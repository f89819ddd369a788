/*
 * JPA entity for one payment line of a service order: an amount paid with a given payment type,
 * linked many-to-one to both the payment type and the order. Besides plain accessors, it offers
 * helpers that sum the cash amounts of finalised orders over a list, test whether the line's
 * payment form is store credit, and add another line's amount into this one. Equality and hash use
 * the id, the payment type and the order together.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.EstadoOrdemServico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "forma_pagamento_ordem_servico")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class FormaPagamentoOrdemServico implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private BigDecimal valor;

    private TipoPagamento tipoPagamento;
    private OrdemServico ordemServico;

    public FormaPagamentoOrdemServico() {
    }

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Up to 5 integer digits and 5 decimals, for example 12345.67891.
     */
    @Column(precision = 10, scale = 5)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }
    
    @ManyToOne
    @JoinColumn(name = "idordem_servico")
    public OrdemServico getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(OrdemServico ordemServico) {
        this.ordemServico = ordemServico;
    }

    /**
     * Does not read this instance. It sums valor over each non-null line whose payment type name
     * equals the DINHEIRO constant's text and whose order is FINALIZADA. For example, cash lines
     * of 10 and 5.50 on finalised orders plus a card line of 3 give 15.50, and an empty list gives
     * zero. Each non-null line needs its payment type, type name, order and order state set, and
     * each matching line needs a non-null valor.
     */
    public BigDecimal totalDinheiro(List<FormaPagamentoOrdemServico> vendas) {
        BigDecimal valorVendasDinheiro = vendas.stream()
                .filter(vp
                        -> vp != null
                        && vp.getTipoPagamento().getNome().equals(EPagamento.DINHEIRO.toString())
                        && vp.getOrdemServico().getEstado().equals(EstadoOrdemServico.FINALIZADA))
                .map(FormaPagamentoOrdemServico::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return valorVendasDinheiro;
    }
    
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.id);
        hash = 79 * hash + Objects.hashCode(this.tipoPagamento);
        hash = 79 * hash + Objects.hashCode(this.ordemServico);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FormaPagamentoOrdemServico other = (FormaPagamentoOrdemServico) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.tipoPagamento, other.tipoPagamento)) {
            return false;
        }
        if (!Objects.equals(this.ordemServico, other.ordemServico)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.softbar.modelo.FormaPagamentoOrdemServico[ id=" + id + " ]";
    }

    /**
     * Follows the payment type to its payment method and then to the NF-e form, so all three must
     * be non-null. Returns true only for CREDITO_LOJA.
     */
    public boolean pagamentoCredito() {
        boolean retorno = Boolean.FALSE;

        if (getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }
    
    /**
     * Adds another line's amount into this one. BigDecimal is immutable, so the sum is reassigned,
     * and both amounts must be non-null.
     */
    public void somaPagagamento(FormaPagamentoOrdemServico fpos){
        valor = valor.add(fpos.getValor());
    }
}
