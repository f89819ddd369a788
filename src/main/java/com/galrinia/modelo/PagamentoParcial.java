/*
 * Records one partial payment against a ContaPagar and turns it into a cash-drawer withdrawal
 * through criarSangria. The payment holds the amount and date. criarSangria copies that amount
 * into a new CaixaSangria and links the withdrawal back to the same conta through a single
 * CaixaSangriaContaPagar, so both objects reference one conta.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoMovimentoCaixa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "pagamento_parcial")
@Getter
@Setter
public class PagamentoParcial implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idconta_pagar")
    private ContaPagar contaPagar;

    /**
     * Starts at zero, so a fresh instance has an amount before any setter runs.
     */
    @Column(name = "valor_pagamento")
    private BigDecimal valorPagamento = BigDecimal.ZERO;

    @Column(name = "data_pagamento")
    private Date dataPagamento;

    /**
     * The cash withdrawal that pays this part of the conta, linked to it.
     */
    public CaixaSangria criarSangria(Caixa caixa) {
        // Builds the withdrawal in memory only and saves nothing. Its creation time is taken at
        // the moment of the call, not from dataPagamento.
        CaixaSangria sangria = new CaixaSangria();
        sangria.setCaixa(caixa);
        // contaPagar must be set, since its description and id are read here: with descricao "LUZ"
        // and id 42 the text is "PAGAMENTO PARCIAL DE CONTA [LUZ] COD: 42".
        sangria.setDescricao("PAGAMENTO PARCIAL DE CONTA [" + contaPagar.getDescricao() + "] COD: " + contaPagar.getId());
        sangria.setValor(valorPagamento);
        sangria.setDataCriacao(LocalDateTime.now());
        sangria.setTipo(TipoMovimentoCaixa.PAGAMENTO);
        // The link list holds exactly one entry, tying this withdrawal to this payment's conta.
        CaixaSangriaContaPagar caixaSangriaContaPagar = new CaixaSangriaContaPagar();
        caixaSangriaContaPagar.setContaPagar(contaPagar);
        caixaSangriaContaPagar.setCaixaSangria(sangria);
        List<CaixaSangriaContaPagar> contas = new ArrayList<>();
        contas.add(caixaSangriaContaPagar);
        sangria.setCaixasSangriaContaPagar(contas);
        return sangria;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Identity rests only on id, so two unsaved instances with null ids compare equal.
        return Objects.equals(id, ((PagamentoParcial) obj).id);
    }
}
