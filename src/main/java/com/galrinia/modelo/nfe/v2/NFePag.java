/*
 * JPA entity stored in table nfe_pag, with each row linked to an NFe through the idnfe column.
 * Lombok generates its getters, setters, equals, hashCode and toString over all fields. clonar
 * copies the data into a fresh unsaved instance, and pagamentoD2 hands vpag to CampoUtil.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "nfe_pag")
@NoArgsConstructor
@Data
public class NFePag implements Serializable {

	/**
	 * allocationSize 1 takes ids from seq_nfe_pag one value at a time; id stays null until the
	 * instance is persisted.
	 */
	@Id
	@SequenceGenerator(name = "seq_nfe_pag", sequenceName = "seq_nfe_pag", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe_pag")
	@Column(name = "id")
	private Long id;
	

	@ManyToOne
	@JoinColumn(name = "idnfe")
	private NFe nfe;


	@Column(name = "tpag")
	private String tpag;


	@Column(name = "xpag_opc")
	private String xpag;


	@Column(name = "vpag")
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal vpag  = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);


	@Column(name = "tpintegra_opc")
	private String tpIntegra;


	@Column(name = "cnpj_opc")
	private String cnpj;


	@Column(name = "tband_opc")
	private String tband;


	@Column(name = "caut_opc")
	private String caut;


	@Column(name = "incluir_no_efd_1601")
	private Boolean incluirNoEfd1601 = Boolean.FALSE;


	@Embedded
	private NFePagEfd1601 efd1604;
	
	
	
	/**
	 * Neither constructor sets id, nfe or efd1604, which stay null, and incluirNoEfd1601 keeps its
	 * FALSE default.
	 */
	public NFePag( String tpag, String xpag, BigDecimal vpag, String tpIntegra, String cnpj, String tband, String caut ) {
		this.tpag = tpag;
		this.xpag = xpag;
		this.vpag = vpag;
		this.tpIntegra = tpIntegra;
		this.cnpj = cnpj;
		this.tband = tband;
		this.caut = caut;
	}
	
	
	public NFePag( String tpag, String xpag, BigDecimal vpag ) {
		this.tpag = tpag;
		this.xpag = xpag;
		this.vpag = vpag;
	}
	
	
	/**
	 * id and nfe are left null so the copy persists as a new row and can be attached to another
	 * NFe. efd1604 is the same embedded instance, not a copy, so changes to it through either
	 * object show in both.
	 */
	public NFePag clonar() {
		NFePag clone = new NFePag( );
		clone.setId( null );
		clone.setNfe( null );
		clone.setTpag( this.tpag );
		clone.setXpag( this.xpag );
		clone.setVpag( this.vpag );
		clone.setTpIntegra( this.tpIntegra );
		clone.setCnpj( this.cnpj );
		clone.setTband( this.tband );
		clone.setCaut( this.caut );
		clone.setIncluirNoEfd1601( this.incluirNoEfd1601 );
		clone.setEfd1604( this.efd1604 );
		return clone;
	}
	
	
	/**
	 * Passes vpag unchanged to CampoUtil.DF2Exato and returns its result.
	 */
	public BigDecimal pagamentoD2() {
		return CampoUtil.DF2Exato( vpag );
	}
	
}
