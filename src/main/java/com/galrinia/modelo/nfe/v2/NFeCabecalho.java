/*
 * Holds the header data of an electronic invoice, each field mapped to a column and several given
 * @Resolvable formatters for display, with Lombok generating accessors. Several fields start with
 * fixed defaults. estruturar fills cNF with a random number left-padded to eight digits.
 * verificaSVC sets a justification and a contingency time when the emission type is 6 or 7.
 * dataEntradaSaida falls back to the current time when no exit/entry date is set.
 */
package com.galrinia.modelo.nfe.v2;

import br.com.swconsultoria.nfe.util.ChaveUtil;

import com.galrinia.helpers.nfe.parametro.nfe.GeradorNumeroRandomico;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.towel.el.annotation.Resolvable;

import java.time.LocalDateTime;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeCabecalho {
	
	@Column(name="versao")
	private String versao;
	
	@Column(name="chave")
	private String chave;
	
	@Column(name="cuf")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer cUF;
	
	@Column(name="cnf")
	private String cNF;
	
	@Column(name="cfop_natureza_operacao")
	private String cfopNatOpe;
	
	@Column(name="natope")
	private String natOpe;
	
	/**
	 * Defaults like this apply to every new instance until a setter or column mapping overwrites
	 * them.
	 */
	@Column(name="mod")
	private Integer mod = 55;
	
	@Column(name="serie")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer serie;
	
	@Column(name="nnf")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer nNF;
	
	@Column(name="dhemi")
	@Resolvable(formatter=LocalDateTimeFormatter.class)
	private LocalDateTime dhEmi;
	
	@Column(name="dhsaient")
	private LocalDateTime dhSaiEnt;
	
	@Column(name="tpnf")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer tpNF = 1;
	
	@Column(name="iddest")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer idDest = 1;
	
	@Column(name="cmunfg")
	private String cMunFG;
	
	@Column(name="tpimp")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer tpImp = 1;
	
	@Column(name="tpemis")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer tpEmis = 1;
	
	@Column(name="cdv")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer cDV;
	
	@Column(name="tpamb")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer tpAmb = 2;
	
	@Column(name="finnfe")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer finNFe = 1;
	
	@Column(name="indpres")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer indPres;
	
	@Column(name="indfinal")
	private Integer indFinal = 9;
	
	@Column(name="procemi")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer procEmi;
	
	@Column(name="verproc")
	private String verProc;
	
	@Column(name="dhcont")
	@Resolvable(formatter=LocalDateTimeFormatter.class)
	private LocalDateTime dhCont;
	
	@Column(name="xjust")
	private String xJust;
	
	//Opcional
	@Column(name="indintermed_opc")
	@Resolvable(formatter=IntegerFormatter.class)
	private Integer indIntermed_Opc;
	
	public void estruturar() {
		
		// Left-pads with zeros to eight characters, so a generated 4521 becomes 00004521.
		this.cNF = ChaveUtil.completarComZerosAEsquerda(String.valueOf(GeradorNumeroRandomico.numero()), 8);
	}
	
	/**
	 * Changes state only for emission types 6 and 7; otherwise xJust and dhCont keep their values.
	 * A null tpEmis throws NullPointerException here because the comparison unboxes it.
	 */
	public void verificaSVC() {
		
		// Emissão em contingência SVC
		if (this.tpEmis == 6 || this.tpEmis == 7) {
			
			this.xJust = "Sefaz fora do ar";
			// Takes the moment of the call, so a second call overwrites the earlier timestamp.
			this.dhCont = LocalDateTime.now();
		}
	}
	
	/**
	 * The fallback is not stored, so each call made while dhSaiEnt is null returns a fresh current
	 * time.
	 */
	public LocalDateTime dataEntradaSaida() {
		
		if (this.dhSaiEnt == null) {
			return LocalDateTime.now();
		}
		
		return this.dhSaiEnt;
	}
}
