/*
 * Persists a cheque with its bank data, amount, fee, dates and a state that compensar, cancelar
 * and removerCancelamento switch between COMPENSADO, CANCELADO and PENDENTE, each stamping
 * dataAlteracao. The cheque can link to a ContaPagar or ContaReceber whose persist and merge
 * cascade from it, and criarContaReceber builds the receivable from the cheque's own data through
 * ContaReceber.criarFaturaCheque. numeroContaGerada is not stored, so processarNumeroContaGerada
 * has to run before that field is read.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoCheque;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.CascadeType;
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
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "cheque")
@Getter
@Setter
public class Cheque implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    // FormCheques builds the cheque's payable or receivable with it and saves them together
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name = "idconta_pagar")
    private ContaPagar contaPagar;

    // FormCheques builds the cheque's payable or receivable with it and saves them together
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name = "idconta_receber")
    private ContaReceber contaReceber;

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    private TipoPagamento tipoPagamento;

    @Column(name = "observacao")
    private String observacao;

    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;

    @Column(name = "agencia")
    private String agencia;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;

    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoCheque estado;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoCheque tipo;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

    @Column(name = "numero_cheque")
    private String numeroCheque;

    @Column(name = "selecionado")
    private boolean selecionado;

    @Column(name = "c2")
    private String c2;

    @Column(name = "numero_conta")
    private String numeroConta;

    @Column(name = "c1")
    private String c1;

    @Column(name = "data_compensacao")
    private LocalDate dataCompensacao;

    @ManyToOne
    @JoinColumn(name = "idbanco")
    private Banco banco;

    /**
     * Starts at zero like valor, so a new cheque has no null fee.
     */
    @Column(name = "taxa")
    private BigDecimal taxa = BigDecimal.ZERO;

    @Column(name = "comp")
    private String comp;

    @Column(name = "c3")
    private String c3;

    @Column(name = "data_vencimento")
    private LocalDate dataVencimento;

    /**
     * Not stored; it stays null until processarNumeroContaGerada fills it, and a stale value
     * remains until that method runs again.
     */
    @Transient
    private String numeroContaGerada;

    /**
     * Sets the clearing date to today and stamps the change time; the current state is not
     * checked, so a cancelled cheque can be marked cleared directly.
     */
    public void compensar() {
        this.estado = EstadoCheque.COMPENSADO;
        this.dataCompensacao = LocalDate.now();
        this.dataAlteracao = LocalDateTime.now();
    }

    /**
     * Leaves dataCompensacao as it was, so a cheque cleared before cancelling keeps its clearing
     * date.
     */
    public void cancelar() {
        this.estado = EstadoCheque.CANCELADO;
        this.dataAlteracao = LocalDateTime.now();
    }

    /**
     * Returns to PENDENTE from any state without clearing dataCompensacao.
     */
    public void removerCancelamento() {
        this.estado = EstadoCheque.PENDENTE;
        this.dataAlteracao = LocalDateTime.now();
    }

    /**
     * A cheque received from a third party belongs to a conta a receber; an own cheque pays a
     * conta a pagar.
     */
    public boolean emissaoTerceiro() {
        // The constant is on the left, so a null tipo gives false instead of an exception.
        return TipoCheque.TERCEIRO.equals(tipo);
    }

    public void processarNumeroContaGerada() {
        // The payable wins when both links are set. String.valueOf on a null id gives the text
        // "null", so an unsaved account shows that rather than an empty string.
        if (contaPagar != null) {
            this.numeroContaGerada = String.valueOf(contaPagar.getId());
        } else if (contaReceber != null) {
            this.numeroContaGerada = String.valueOf(contaReceber.getId());
        } else {
            this.numeroContaGerada = "";
        }
    }

    /**
     * Replaces any existing receivable link; because contaReceber cascades PERSIST and MERGE,
     * saving the cheque also saves the new account.
     */
    public void criarContaReceber() {
        ContaReceber conta = new ContaReceber();
        conta.criarFaturaCheque(this);
        this.contaReceber = conta;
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
        return Objects.equals(id, ((Cheque) obj).id);
    }
}
