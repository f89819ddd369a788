package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "operacao_troco")
@Getter
@Setter
public class OperacaoTroco implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "desconto")
    private BigDecimal desconto = BigDecimal.ZERO;

    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "operacao_troco_conta_receber", joinColumns = @JoinColumn(name = "idoperacao_troco"), inverseJoinColumns = @JoinColumn(name = "idconta_receber"))
    private List<ContaReceber> contaReceber = new ArrayList<>();

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "valor_troco")
    private BigDecimal valorTroco = BigDecimal.ZERO;

    @Column(name = "valor_recebido")
    private BigDecimal valorRecebido = BigDecimal.ZERO;

    @Column(name = "valor_operacao")
    private BigDecimal valorOperacao = BigDecimal.ZERO;

    /**
     * Change is what was received less the value of the operation; negative when short.
     */
    public BigDecimal calcularTroco() {
        this.valorTroco = valorRecebido.subtract(valorOperacao);
        return valorTroco;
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
        return Objects.equals(id, ((OperacaoTroco) obj).id);
    }
}
