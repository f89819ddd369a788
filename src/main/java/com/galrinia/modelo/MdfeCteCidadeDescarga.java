/*
 * Groups the CT-es unloaded in one city of a manifest: each row ties an MdfeObj to a Cidade and
 * owns a list of MdfeCte. adiciarCte adds entries and also sets each one's back-reference, while
 * removerCte takes them out. Cascading and orphan removal then make saves insert and delete the
 * child rows.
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
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equivale ao grupo infMunDescarga/infCTe
 * 
 * Um grupo para cada cidade de descarga associada a uma lista de CT-es 
 * 
 */
@Entity
@Data
@EqualsAndHashCode(exclude = "ctes")
@ToString(exclude = "ctes")
@Table(name = "mdfe_cidade_cte_descarga")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class MdfeCteCidadeDescarga implements Serializable {

	@Id
	@SequenceGenerator(name = "seq_mdfe_cidade_cte_descarga", sequenceName = "seq_mdfe_cidade_cte_descarga", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_cidade_cte_descarga")
	@Column(name = "id")
	private Long id;
	
	@ManyToOne
	@JoinColumn(name = "idmdfe")
	private MdfeObj mdfe;

	@ManyToOne
	@JoinColumn(name = "idcidade")
	private Cidade cidade;
	
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro=LocalDateTime.now();
	
	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao=LocalDateTime.now();

	/**
	 * ctes is left out of equals, hashCode and toString because each MdfeCte includes this parent
	 * in its own, which would recurse without end and would also load the lazy list.
	 */
	@OneToMany(mappedBy = "cteCidadeDescarga", cascade = { CascadeType.MERGE, CascadeType.PERSIST,
			CascadeType.REMOVE }, fetch = FetchType.LAZY, orphanRemoval = true)
	private List<MdfeCte> ctes=new ArrayList<MdfeCte>();
	
	/**
	 * Sets both sides of the link; the new child has no id until a cascaded persist or merge of
	 * this parent assigns one from its sequence.
	 */
	public void adiciarCte(String chave,BigDecimal valor) {
		MdfeCte cte=new MdfeCte();
		cte.setCteCidadeDescarga(this);
		cte.setChave(chave);
		cte.setValor(valor);
		this.ctes.add(cte);
	}
	
	/**
	 * Matches by MdfeCte.equals, so the first value-equal element is dropped; with orphanRemoval
	 * its row is deleted at the next flush.
	 */
	public void removerCte(MdfeCte cte) {
		this.ctes.remove(cte);
	}
	
}
