/*
 * Persists a caixa_suprimento entry for one Caixa with tipo, descricao, valor and dates, keeps its
 * CaixaSuprimentoContaReceber links, and passes itself to SuprimentoImprimirComprovante for
 * printing.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.helpers.financeiro.caixa.SuprimentoImprimirComprovante;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "caixa_suprimento")
@Getter
@Setter
public class CaixaSuprimento implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idcaixa")
    private Caixa caixa;

    /**
     * Stored as the TipoMovimentoCaixa constant's name, so renaming a constant breaks rows already
     * saved.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoMovimentoCaixa tipo;

    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao;

    /**
     * The child's caixaSuprimento field owns the key, so each added child needs it set to this
     * object; saving or merging cascades to the children, deleting this entry removes them, and
     * the list loads lazily on first access.
     */
    @OneToMany(mappedBy = "caixaSuprimento", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    private List<CaixaSuprimentoContaReceber> caixaSuprimentoContaReceber = new ArrayList<>();

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "data_impressao")
    private Date dataImpressao;

    /**
     * Starts at ZERO rather than null for new instances.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    public void imprimeSuprimento() {
        // Printing is delegated entirely; this method adds nothing of its own.
        SuprimentoImprimirComprovante.imprimir(this);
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
        // Equal ids mean equal entries, so unsaved ones share null ids and hash 0.
        return Objects.equals(id, ((CaixaSuprimento) obj).id);
    }
}
