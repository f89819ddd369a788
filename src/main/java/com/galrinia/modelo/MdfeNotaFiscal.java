/*
 * JPA entity for one chave and valor listed under a MdfeNotaFiscalCidadeDescarga. That parent
 * builds instances in adiciarNotaFiscal and owns them through its notas list, so they are
 * persisted, merged and deleted together with it. Lombok's generated equals and hashCode use every
 * field except the back-reference, which is what removerNotaFiscal relies on to find a nota in the
 * list.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@Table(name = "mdfe_nota_fiscal")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class MdfeNotaFiscal implements Serializable {

    /**
     * One sequence call per insert, because allocationSize is 1.
     */
    @Id
    @SequenceGenerator(name = "seq_mdfe_nota_fiscal", sequenceName = "seq_mdfe_nota_fiscal", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_nota_fiscal")
    @Column(name = "id")
    private Long id;

    // Back-reference excluded to avoid endless recursion through the parent's list of notas
    @ManyToOne
    @JoinColumn(name = "idmdfe_cidade_nota_fiscal_descarga")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private MdfeNotaFiscalCidadeDescarga notaFiscalCidadeDescarga;

    @Column(name = "chave")
    private String chave;

    /**
     * Starts at zero, but adiciarNotaFiscal overwrites it with whatever value it receives, null
     * included.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    /**
     * Both timestamps default to construction time and are replaced by stored values when the row
     * is loaded.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
}
