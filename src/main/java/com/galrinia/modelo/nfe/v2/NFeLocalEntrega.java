/*
 * Holds the delivery-location data of an NFe as sixteen String fields, each mapped by a
 * javax.persistence @Column annotation to a locent_ column. Values arrive one by one through the
 * setters, or through informarCidade, which fills the municipality code, municipality name and UF
 * together from a Cidade. No field is checked or normalised when it is stored. equals, hashCode
 * and toString each read every field through its getter, so all three must change together
 * whenever a field is added, renamed or removed.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.modelo.Cidade;

import javax.persistence.Column;

public class NFeLocalEntrega {

	/**
	 * CNPJ and CPF are held side by side, and nothing in this class requires that only one of them
	 * is filled, so callers decide which one to set.
	 */
	@Column(name = "locent_cnpj")
	private String locEnt_CNPJ;
	
	@Column(name = "locent_cpf")
	private String locEnt_CPF;
	
	@Column(name = "locent_xnome_opc")
	private String locEnt_xNome_Opc;
	
	@Column(name = "locent_xlgr")
	private String locEnt_xLgr;
		
	@Column(name = "locent_nro")
	private String locEnt_nro;
	
	@Column(name = "locent_xcpl")
	private String locEnt_xCpl;
	
	@Column(name = "locent_xbairro")
	private String locEnt_xBairro;

	/**
	 * cMun, xMun and UF are the three fields informarCidade writes. Setting one of them later
	 * through its setter can leave it describing a different city than the other two.
	 */
	@Column(name = "locent_cmun")
	private String locEnt_cMun;
	
	@Column(name = "locent_xmun")
	private String locEnt_xMun;
	
	@Column(name = "locent_uf")
	private String locEnt_UF;

	/**
	 * Fields whose names end in _Opc map to columns ending in _opc. The class treats them exactly
	 * like the others, and any of them may stay null.
	 */
	@Column(name = "locent_cep_opc")
	private String locEnt_CEP_Opc;
	
	@Column(name = "locent_cpais_opc")
	private String locEnt_cPais_Opc;
	
	@Column(name = "locent_xpais_opc")
	private String locEnt_xPais_Opc;
	
	@Column(name = "locent_fone_opc")
	private String locEnt_fone_Opc;
	
	@Column(name = "locent_email_opc")
	private String locEnt_email_Opc;
	
	@Column(name = "locent_ie_opc")
	private String locEnt_IE_Opc;

	
	
	/**
	 * Copies the municipality code, UF and city name from the given Cidade, replacing whatever
	 * those three fields held, and leaves the other thirteen fields unchanged. A null cidade
	 * throws a NullPointerException on the first assignment, before any field changes.
	 */
	public void informarCidade(Cidade cidade) {
		// The code comes from Cidade.codigoNFe and is stored as returned, with no formatting or
		// length check.
		this.locEnt_cMun = cidade.codigoNFe();
		this.locEnt_UF = cidade.siglaUF();
		// Calling informarCidade again with another Cidade replaces all three city fields at once,
		// which keeps them consistent with each other.
		this.locEnt_xMun = cidade.getNome();
	}
	
	
	
	
	
	
	
	/*
	 *  GETTERS E SETERS 
	 */
	
	public String getLocEnt_CNPJ() {
		return locEnt_CNPJ;
	}

	public String getLocEnt_CPF() {
		return locEnt_CPF;
	}

	public String getLocEnt_xNome_Opc() {
		return locEnt_xNome_Opc;
	}

	public String getLocEnt_xLgr() {
		return locEnt_xLgr;
	}

	public String getLocEnt_nro() {
		return locEnt_nro;
	}

	public String getLocEnt_xCpl() {
		return locEnt_xCpl;
	}

	public String getLocEnt_xBairro() {
		return locEnt_xBairro;
	}

	public String getLocEnt_cMun() {
		return locEnt_cMun;
	}

	public String getLocEnt_xMun() {
		return locEnt_xMun;
	}

	public String getLocEnt_UF() {
		return locEnt_UF;
	}

	public String getLocEnt_CEP_Opc() {
		return locEnt_CEP_Opc;
	}

	public String getLocEnt_cPais_Opc() {
		return locEnt_cPais_Opc;
	}

	public String getLocEnt_xPais_Opc() {
		return locEnt_xPais_Opc;
	}

	public String getLocEnt_fone_Opc() {
		return locEnt_fone_Opc;
	}

	public String getLocEnt_email_Opc() {
		return locEnt_email_Opc;
	}

	public String getLocEnt_IE_Opc() {
		return locEnt_IE_Opc;
	}

	/**
	 * Each setter stores its argument as given, including null or an empty string. Because equals
	 * and hashCode read these fields, changing one while the object sits in a hash-based
	 * collection leaves it filed under its old hash, where lookups no longer find it.
	 */
	public void setLocEnt_CNPJ(String locEnt_CNPJ) {
		this.locEnt_CNPJ = locEnt_CNPJ;
	}

	public void setLocEnt_CPF(String locEnt_CPF) {
		this.locEnt_CPF = locEnt_CPF;
	}

	public void setLocEnt_xNome_Opc(String locEnt_xNome_Opc) {
		this.locEnt_xNome_Opc = locEnt_xNome_Opc;
	}

	public void setLocEnt_xLgr(String locEnt_xLgr) {
		this.locEnt_xLgr = locEnt_xLgr;
	}

	public void setLocEnt_nro(String locEnt_nro) {
		this.locEnt_nro = locEnt_nro;
	}

	public void setLocEnt_xCpl(String locEnt_xCpl) {
		this.locEnt_xCpl = locEnt_xCpl;
	}

	public void setLocEnt_xBairro(String locEnt_xBairro) {
		this.locEnt_xBairro = locEnt_xBairro;
	}

	public void setLocEnt_cMun(String locEnt_cMun) {
		this.locEnt_cMun = locEnt_cMun;
	}

	public void setLocEnt_xMun(String locEnt_xMun) {
		this.locEnt_xMun = locEnt_xMun;
	}

	public void setLocEnt_UF(String locEnt_UF) {
		this.locEnt_UF = locEnt_UF;
	}

	public void setLocEnt_CEP_Opc(String locEnt_CEP_Opc) {
		this.locEnt_CEP_Opc = locEnt_CEP_Opc;
	}

	public void setLocEnt_cPais_Opc(String locEnt_cPais_Opc) {
		this.locEnt_cPais_Opc = locEnt_cPais_Opc;
	}

	public void setLocEnt_xPais_Opc(String locEnt_xPais_Opc) {
		this.locEnt_xPais_Opc = locEnt_xPais_Opc;
	}

	public void setLocEnt_fone_Opc(String locEnt_fone_Opc) {
		this.locEnt_fone_Opc = locEnt_fone_Opc;
	}

	public void setLocEnt_email_Opc(String locEnt_email_Opc) {
		this.locEnt_email_Opc = locEnt_email_Opc;
	}

	public void setLocEnt_IE_Opc(String locEnt_IE_Opc) {
		this.locEnt_IE_Opc = locEnt_IE_Opc;
	}

	/**
	 * Two instances are equal when each of the sixteen fields matches by String.equals, with null
	 * matching only null. The fields are checked in declaration order, and the first mismatch
	 * returns false.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		// instanceof also rejects null, so equals(null) returns false without reaching the field
		// checks.
		if (!(o instanceof NFeLocalEntrega)) return false;
		final NFeLocalEntrega other = (NFeLocalEntrega) o;
		// Asking the other object whether it accepts this one keeps equals symmetric if a subclass
		// overrides canEqual to accept only its own type.
		if (!other.canEqual(this)) return false;
		final Object this$locEnt_CNPJ = this.getLocEnt_CNPJ();
		final Object other$locEnt_CNPJ = other.getLocEnt_CNPJ();
		// Every field uses the same test: when this side is null, the pair matches only if the
		// other side is null too; otherwise the comparison is delegated to equals on this side's
		// value.
		if (this$locEnt_CNPJ == null ? other$locEnt_CNPJ != null : !this$locEnt_CNPJ.equals(other$locEnt_CNPJ))
			return false;
		final Object this$locEnt_CPF = this.getLocEnt_CPF();
		final Object other$locEnt_CPF = other.getLocEnt_CPF();
		if (this$locEnt_CPF == null ? other$locEnt_CPF != null : !this$locEnt_CPF.equals(other$locEnt_CPF))
			return false;
		final Object this$locEnt_xNome_Opc = this.getLocEnt_xNome_Opc();
		final Object other$locEnt_xNome_Opc = other.getLocEnt_xNome_Opc();
		if (this$locEnt_xNome_Opc == null ? other$locEnt_xNome_Opc != null : !this$locEnt_xNome_Opc.equals(other$locEnt_xNome_Opc))
			return false;
		final Object this$locEnt_xLgr = this.getLocEnt_xLgr();
		final Object other$locEnt_xLgr = other.getLocEnt_xLgr();
		if (this$locEnt_xLgr == null ? other$locEnt_xLgr != null : !this$locEnt_xLgr.equals(other$locEnt_xLgr))
			return false;
		final Object this$locEnt_nro = this.getLocEnt_nro();
		final Object other$locEnt_nro = other.getLocEnt_nro();
		if (this$locEnt_nro == null ? other$locEnt_nro != null : !this$locEnt_nro.equals(other$locEnt_nro))
			return false;
		final Object this$locEnt_xCpl = this.getLocEnt_xCpl();
		final Object other$locEnt_xCpl = other.getLocEnt_xCpl();
		if (this$locEnt_xCpl == null ? other$locEnt_xCpl != null : !this$locEnt_xCpl.equals(other$locEnt_xCpl))
			return false;
		final Object this$locEnt_xBairro = this.getLocEnt_xBairro();
		final Object other$locEnt_xBairro = other.getLocEnt_xBairro();
		if (this$locEnt_xBairro == null ? other$locEnt_xBairro != null : !this$locEnt_xBairro.equals(other$locEnt_xBairro))
			return false;
		final Object this$locEnt_cMun = this.getLocEnt_cMun();
		final Object other$locEnt_cMun = other.getLocEnt_cMun();
		if (this$locEnt_cMun == null ? other$locEnt_cMun != null : !this$locEnt_cMun.equals(other$locEnt_cMun))
			return false;
		final Object this$locEnt_xMun = this.getLocEnt_xMun();
		final Object other$locEnt_xMun = other.getLocEnt_xMun();
		if (this$locEnt_xMun == null ? other$locEnt_xMun != null : !this$locEnt_xMun.equals(other$locEnt_xMun))
			return false;
		final Object this$locEnt_UF = this.getLocEnt_UF();
		final Object other$locEnt_UF = other.getLocEnt_UF();
		if (this$locEnt_UF == null ? other$locEnt_UF != null : !this$locEnt_UF.equals(other$locEnt_UF))
			return false;
		final Object this$locEnt_CEP_Opc = this.getLocEnt_CEP_Opc();
		final Object other$locEnt_CEP_Opc = other.getLocEnt_CEP_Opc();
		if (this$locEnt_CEP_Opc == null ? other$locEnt_CEP_Opc != null : !this$locEnt_CEP_Opc.equals(other$locEnt_CEP_Opc))
			return false;
		final Object this$locEnt_cPais_Opc = this.getLocEnt_cPais_Opc();
		final Object other$locEnt_cPais_Opc = other.getLocEnt_cPais_Opc();
		if (this$locEnt_cPais_Opc == null ? other$locEnt_cPais_Opc != null : !this$locEnt_cPais_Opc.equals(other$locEnt_cPais_Opc))
			return false;
		final Object this$locEnt_xPais_Opc = this.getLocEnt_xPais_Opc();
		final Object other$locEnt_xPais_Opc = other.getLocEnt_xPais_Opc();
		if (this$locEnt_xPais_Opc == null ? other$locEnt_xPais_Opc != null : !this$locEnt_xPais_Opc.equals(other$locEnt_xPais_Opc))
			return false;
		final Object this$locEnt_fone_Opc = this.getLocEnt_fone_Opc();
		final Object other$locEnt_fone_Opc = other.getLocEnt_fone_Opc();
		if (this$locEnt_fone_Opc == null ? other$locEnt_fone_Opc != null : !this$locEnt_fone_Opc.equals(other$locEnt_fone_Opc))
			return false;
		final Object this$locEnt_email_Opc = this.getLocEnt_email_Opc();
		final Object other$locEnt_email_Opc = other.getLocEnt_email_Opc();
		if (this$locEnt_email_Opc == null ? other$locEnt_email_Opc != null : !this$locEnt_email_Opc.equals(other$locEnt_email_Opc))
			return false;
		final Object this$locEnt_IE_Opc = this.getLocEnt_IE_Opc();
		final Object other$locEnt_IE_Opc = other.getLocEnt_IE_Opc();
		if (this$locEnt_IE_Opc == null ? other$locEnt_IE_Opc != null : !this$locEnt_IE_Opc.equals(other$locEnt_IE_Opc))
			return false;
		// Reached only when all sixteen fields matched.
		return true;
	}

	/**
	 * Returns true for any NFeLocalEntrega, including subclasses, which is what lets equals
	 * compare a plain instance with a subclass instance unless that subclass narrows this check.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof NFeLocalEntrega;
	}

	@Override
	public int hashCode() {
		// Folds the fields in the same order equals checks them, multiplying the running result by
		// 59 and adding each field's hash, or 43 for a null field. With every field null, the
		// first two steps give 1*59+43=102 and then 102*59+43=6061. int arithmetic wraps on
		// overflow without error.
		final int PRIME = 59;
		int result = 1;
		final Object $locEnt_CNPJ = this.getLocEnt_CNPJ();
		// Because each field is multiplied in at a different position, the same value in a
		// different field changes the result. Equal objects always produce equal hashes because
		// both methods read the same sixteen fields.
		result = result * PRIME + ($locEnt_CNPJ == null ? 43 : $locEnt_CNPJ.hashCode());
		final Object $locEnt_CPF = this.getLocEnt_CPF();
		result = result * PRIME + ($locEnt_CPF == null ? 43 : $locEnt_CPF.hashCode());
		final Object $locEnt_xNome_Opc = this.getLocEnt_xNome_Opc();
		result = result * PRIME + ($locEnt_xNome_Opc == null ? 43 : $locEnt_xNome_Opc.hashCode());
		final Object $locEnt_xLgr = this.getLocEnt_xLgr();
		result = result * PRIME + ($locEnt_xLgr == null ? 43 : $locEnt_xLgr.hashCode());
		final Object $locEnt_nro = this.getLocEnt_nro();
		result = result * PRIME + ($locEnt_nro == null ? 43 : $locEnt_nro.hashCode());
		final Object $locEnt_xCpl = this.getLocEnt_xCpl();
		result = result * PRIME + ($locEnt_xCpl == null ? 43 : $locEnt_xCpl.hashCode());
		final Object $locEnt_xBairro = this.getLocEnt_xBairro();
		result = result * PRIME + ($locEnt_xBairro == null ? 43 : $locEnt_xBairro.hashCode());
		final Object $locEnt_cMun = this.getLocEnt_cMun();
		result = result * PRIME + ($locEnt_cMun == null ? 43 : $locEnt_cMun.hashCode());
		final Object $locEnt_xMun = this.getLocEnt_xMun();
		result = result * PRIME + ($locEnt_xMun == null ? 43 : $locEnt_xMun.hashCode());
		final Object $locEnt_UF = this.getLocEnt_UF();
		result = result * PRIME + ($locEnt_UF == null ? 43 : $locEnt_UF.hashCode());
		final Object $locEnt_CEP_Opc = this.getLocEnt_CEP_Opc();
		result = result * PRIME + ($locEnt_CEP_Opc == null ? 43 : $locEnt_CEP_Opc.hashCode());
		final Object $locEnt_cPais_Opc = this.getLocEnt_cPais_Opc();
		result = result * PRIME + ($locEnt_cPais_Opc == null ? 43 : $locEnt_cPais_Opc.hashCode());
		final Object $locEnt_xPais_Opc = this.getLocEnt_xPais_Opc();
		result = result * PRIME + ($locEnt_xPais_Opc == null ? 43 : $locEnt_xPais_Opc.hashCode());
		final Object $locEnt_fone_Opc = this.getLocEnt_fone_Opc();
		result = result * PRIME + ($locEnt_fone_Opc == null ? 43 : $locEnt_fone_Opc.hashCode());
		final Object $locEnt_email_Opc = this.getLocEnt_email_Opc();
		result = result * PRIME + ($locEnt_email_Opc == null ? 43 : $locEnt_email_Opc.hashCode());
		final Object $locEnt_IE_Opc = this.getLocEnt_IE_Opc();
		result = result * PRIME + ($locEnt_IE_Opc == null ? 43 : $locEnt_IE_Opc.hashCode());
		return result;
	}

	/**
	 * Lists every field as name=value in declaration order inside NFeLocalEntrega(...). Null
	 * fields print as the text null, and values appear exactly as stored, with no masking or
	 * trimming.
	 */
	@Override
	public String toString() {
		return "NFeLocalEntrega(locEnt_CNPJ=" + this.getLocEnt_CNPJ() + ", locEnt_CPF=" + this.getLocEnt_CPF() + ", locEnt_xNome_Opc=" + this.getLocEnt_xNome_Opc() + ", locEnt_xLgr=" + this.getLocEnt_xLgr() + ", locEnt_nro=" + this.getLocEnt_nro() + ", locEnt_xCpl=" + this.getLocEnt_xCpl() + ", locEnt_xBairro=" + this.getLocEnt_xBairro() + ", locEnt_cMun=" + this.getLocEnt_cMun() + ", locEnt_xMun=" + this.getLocEnt_xMun() + ", locEnt_UF=" + this.getLocEnt_UF() + ", locEnt_CEP_Opc=" + this.getLocEnt_CEP_Opc() + ", locEnt_cPais_Opc=" + this.getLocEnt_cPais_Opc() + ", locEnt_xPais_Opc=" + this.getLocEnt_xPais_Opc() + ", locEnt_fone_Opc=" + this.getLocEnt_fone_Opc() + ", locEnt_email_Opc=" + this.getLocEnt_email_Opc() + ", locEnt_IE_Opc=" + this.getLocEnt_IE_Opc() + ")";
	}
	
}
