/*
 * JPA entity grouping MdfeNotaFiscal rows under one Cidade and one MdfeObj. It owns its notas:
 * adiciarNotaFiscal builds each nota, sets its back-reference and appends it, and the cascade then
 * persists or merges them with this parent. removerNotaFiscal drops a nota from the list, which
 * orphan removal turns into a delete on flush.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

@Entity
@Table(name = "mdfe_cidade_nota_fiscal_descarga")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class MdfeNotaFiscalCidadeDescarga implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_mdfe_cidade_nota_fiscal_descarga", sequenceName = "seq_mdfe_cidade_nota_fiscal_descarga", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_cidade_nota_fiscal_descarga")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idmdfe")
    private MdfeObj mdfe;

    @ManyToOne
    @JoinColumn(name = "idcidade")
    private Cidade cidade;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Lazy, so the list loads on first access and needs an open session then; the generated
     * toString, equals and hashCode read it too.
     */
    @OneToMany(mappedBy = "notaFiscalCidadeDescarga", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    private List<MdfeNotaFiscal> notas = new ArrayList<>();

    public void adiciarNotaFiscal(final String chave, final BigDecimal valor) {
        MdfeNotaFiscal nota = new MdfeNotaFiscal();
        // Required because mappedBy makes the nota's reference the owning side; without it
        // idmdfe_cidade_nota_fiscal_descarga would not be filled.
        nota.setNotaFiscalCidadeDescarga(this);
        nota.setChave(chave);
        nota.setValor(valor);
        this.notas.add(nota);
    }

    public void removerNotaFiscal(final MdfeNotaFiscal nota) {
        // Matches by Lombok equals over id, chave, valor and dates, so only the first equal nota
        // is removed.
        this.notas.remove(nota);
    }
}
