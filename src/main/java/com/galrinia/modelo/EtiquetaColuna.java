/*
 * Maps one row of the etiqueta_coluna table: a named column that belongs to one Etiqueta and
 * carries a horizontal print position. Instances live in Hibernate's second-level cache, like the
 * other entities here. Unlike an id-only identity, equals and hashCode compare all four fields,
 * including the linked Etiqueta, and a canEqual hook lets subclasses decline equality so the
 * relation stays symmetric.
 */
package com.galrinia.modelo;

import java.io.Serializable;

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
@Table(name = "etiqueta_coluna")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class EtiquetaColuna implements Serializable {

    /**
     * Uses its own sequence, seq_etiqueta_coluna, with one sequence call per inserted row; id is
     * null until persist.
     */
    @Id
    @SequenceGenerator(name = "seq_etiqueta_coluna", sequenceName = "seq_etiqueta_coluna", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_etiqueta_coluna")
    @Column(name = "id")
    private Long id;

    /**
     * Stored as the foreign key idetiqueta; several columns can point at the same Etiqueta, which
     * is fetched eagerly with this row by JPA default.
     */
    @ManyToOne
    @JoinColumn(name = "idetiqueta")
    private Etiqueta etiqueta;

    @Column(name = "nome")
    private String nome;

    /**
     * An Integer, so a missing position stays null and is distinct from a position of 0.
     */
    @Column(name = "posicao_horizontal_impressao")
    private Integer posicaoHorizontalImpressao;

    /**
     * Get the value of id
     *
     * @return the value of id
     */
    public Long getId() {
        return id;
    }

    /**
     * Get the value of etiqueta
     *
     * @return the value of etiqueta
     */
    public Etiqueta getEtiqueta() {
        return etiqueta;
    }

    /**
     * Get the value of nome
     *
     * @return the value of nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * Get the value of posicaoHorizontalImpressao
     *
     * @return the value of posicaoHorizontalImpressao
     */
    public Integer getPosicaoHorizontalImpressao() {
        return posicaoHorizontalImpressao;
    }

    /**
     * Set the value of id
     *
     * @param id new value of id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Set the value of etiqueta
     *
     * @param etiqueta new value of etiqueta
     */
    public void setEtiqueta(Etiqueta etiqueta) {
        this.etiqueta = etiqueta;
    }

    /**
     * Set the value of nome
     *
     * @param nome new value of nome
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Set the value of posicaoHorizontalImpressao
     *
     * @param posicaoHorizontalImpressao new value of posicaoHorizontalImpressao
     */
    public void setPosicaoHorizontalImpressao(Integer posicaoHorizontalImpressao) {
        this.posicaoHorizontalImpressao = posicaoHorizontalImpressao;
    }

    @Override
    public String toString() {
        return "EtiquetaColuna(id=" + this.getId() + ", etiqueta=" + this.getEtiqueta() + ", nome=" + this.getNome() + ", posicaoHorizontalImpressao=" + this.getPosicaoHorizontalImpressao() + ")";
    }

    @Override
    public boolean equals(Object o) {
        // The same-reference shortcut skips the field checks entirely.
        if (o == this) {
            return true;
        }
        if (!(o instanceof EtiquetaColuna)) {
            return false;
        }
        final com.galrinia.modelo.EtiquetaColuna other = (com.galrinia.modelo.EtiquetaColuna) o;
        // The instanceof test accepts subclasses, then asks the other object through canEqual; a
        // subclass that narrows canEqual makes both a.equals(b) and b.equals(a) return false.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe pattern used for each field: two nulls count as equal, a single null does not.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$etiqueta = this.getEtiqueta();
        final Object other$etiqueta = other.getEtiqueta();
        // Delegates to Etiqueta.equals, so how two linked etiquetas compare is decided by that
        // class.
        if (this$etiqueta == null ? other$etiqueta != null : !this$etiqueta.equals(other$etiqueta)) {
            return false;
        }
        final Object this$nome = this.getNome();
        final Object other$nome = other.getNome();
        if (this$nome == null ? other$nome != null : !this$nome.equals(other$nome)) {
            return false;
        }
        final Object this$posicaoHorizontalImpressao = this.getPosicaoHorizontalImpressao();
        final Object other$posicaoHorizontalImpressao = other.getPosicaoHorizontalImpressao();
        if (this$posicaoHorizontalImpressao == null ? other$posicaoHorizontalImpressao != null : !this$posicaoHorizontalImpressao.equals(other$posicaoHorizontalImpressao)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof EtiquetaColuna;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 standing in for null; with all
        // four fields null this gives 102, 6061, 357642 and finally 21100921. Since every field
        // takes part, changing any of them while the object sits in a HashSet or HashMap key
        // leaves it in the wrong bucket.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $etiqueta = this.getEtiqueta();
        result = result * PRIME + ($etiqueta == null ? 43 : $etiqueta.hashCode());
        final Object $nome = this.getNome();
        result = result * PRIME + ($nome == null ? 43 : $nome.hashCode());
        final Object $posicaoHorizontalImpressao = this.getPosicaoHorizontalImpressao();
        result = result * PRIME + ($posicaoHorizontalImpressao == null ? 43 : $posicaoHorizontalImpressao.hashCode());
        return result;
    }
}
