/*
 * Holds sixteen text values, each mapped by @Column to a database column, and gives them value
 * semantics. equals and hashCode compare every field, so two instances holding the same strings
 * behave as one in sets and as map keys. informarCidade fills three of those fields from a Cidade
 * in one step, and toString prints all sixteen. The field list, equals, hashCode and toString all
 * follow the same field order, and a new field must be added to each of them. A field added to
 * hashCode but not to equals would let equal objects hash differently.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.modelo.Cidade;

import javax.persistence.Column;

public class NFeLocalRetirada {

	/**
	 * Each field is a plain String with no length or format check in this class; null means unset
	 * and is compared and hashed like any other value.
	 */
	@Column(name = "locret_cnpj")
	private String locRet_CNPJ;
	@Column(name = "locret_cpf")
	private String locRet_CPF;
	@Column(name = "locret_xnome_opc")
	private String locRet_xNome_Opc;
	@Column(name = "locret_xlgr")
	private String locRet_xLgr;
	@Column(name = "locret_nro")
	private String locRet_nro;
	@Column(name = "locret_xcpl")
	private String locRet_xCpl;
	@Column(name = "locret_xbairro")
	private String locRet_xBairro;
	@Column(name = "locret_cmun")
	private String locRet_cMun;
	@Column(name = "locret_xmun")
	private String locRet_xMun;
	@Column(name = "locret_uf")
	private String locRet_UF;
	@Column(name = "locret_cep_opc")
	private String locRet_CEP_Opc;
	@Column(name = "locret_cpais_opc")
	private String locRet_cPais_Opc;
	@Column(name = "locret_xpais_opc")
	private String locRet_xPais_Opc;
	@Column(name = "locret_fone_opc")
	private String locRet_fone_Opc;
	@Column(name = "locret_email_opc")
	private String locRet_email_Opc;
	@Column(name = "locret_ie_opc")
	private String locRet_IE_Opc;
	
	
	/**
	 * Overwrites the code, state abbreviation and name with whatever the Cidade returns, nulls
	 * included, and leaves the other thirteen fields as they were. A null cidade throws
	 * NullPointerException on the first assignment, before any field changes.
	 */
	public void informarCidade( Cidade cidade ) {
		this.locRet_cMun  = cidade.codigoNFe();
		this.locRet_UF    = cidade.siglaUF();
		this.locRet_xMun  = cidade.getNome();
	}
	
	
	// Getter
	public String getLocRet_CNPJ() {
		// Getters return the stored reference as is; equals, hashCode and toString read fields
		// through them, so a subclass that overrides a getter changes what those methods compare
		// and print.
		return locRet_CNPJ;
	}
	public String getLocRet_CPF() {
		return locRet_CPF;
	}
	public String getLocRet_xNome_Opc() {
		return locRet_xNome_Opc;
	}
	public String getLocRet_xLgr() {
		return locRet_xLgr;
	}
	public String getLocRet_nro() {
		return locRet_nro;
	}
	public String getLocRet_xCpl() {
		return locRet_xCpl;
	}
	public String getLocRet_xBairro() {
		return locRet_xBairro;
	}
	public String getLocRet_cMun() {
		return locRet_cMun;
	}
	public String getLocRet_xMun() {
		return locRet_xMun;
	}
	public String getLocRet_UF() {
		return locRet_UF;
	}
	public String getLocRet_CEP_Opc() {
		return locRet_CEP_Opc;
	}
	public String getLocRet_cPais_Opc() {
		return locRet_cPais_Opc;
	}
	public String getLocRet_xPais_Opc() {
		return locRet_xPais_Opc;
	}
	public String getLocRet_fone_Opc() {
		return locRet_fone_Opc;
	}
	public String getLocRet_email_Opc() {
		return locRet_email_Opc;
	}
	public String getLocRet_IE_Opc() {
		return locRet_IE_Opc;
	}
	// Setter
	public void setLocRet_CNPJ(String locRet_CNPJ) {
		// Setters store the argument without trimming or validation, so an empty string and null
		// stay distinct and make two otherwise identical instances unequal.
		this.locRet_CNPJ = locRet_CNPJ;
	}
	public void setLocRet_CPF(String locRet_CPF) {
		this.locRet_CPF = locRet_CPF;
	}
	public void setLocRet_xNome_Opc(String locRet_xNome_Opc) {
		this.locRet_xNome_Opc = locRet_xNome_Opc;
	}
	public void setLocRet_xLgr(String locRet_xLgr) {
		this.locRet_xLgr = locRet_xLgr;
	}
	public void setLocRet_nro(String locRet_nro) {
		this.locRet_nro = locRet_nro;
	}
	public void setLocRet_xCpl(String locRet_xCpl) {
		this.locRet_xCpl = locRet_xCpl;
	}
	public void setLocRet_xBairro(String locRet_xBairro) {
		this.locRet_xBairro = locRet_xBairro;
	}
	public void setLocRet_cMun(String locRet_cMun) {
		this.locRet_cMun = locRet_cMun;
	}
	public void setLocRet_xMun(String locRet_xMun) {
		this.locRet_xMun = locRet_xMun;
	}
	public void setLocRet_UF(String locRet_UF) {
		this.locRet_UF = locRet_UF;
	}
	public void setLocRet_CEP_Opc(String locRet_CEP_Opc) {
		this.locRet_CEP_Opc = locRet_CEP_Opc;
	}
	public void setLocRet_cPais_Opc(String locRet_cPais_Opc) {
		this.locRet_cPais_Opc = locRet_cPais_Opc;
	}
	public void setLocRet_xPais_Opc(String locRet_xPais_Opc) {
		this.locRet_xPais_Opc = locRet_xPais_Opc;
	}
	public void setLocRet_fone_Opc(String locRet_fone_Opc) {
		this.locRet_fone_Opc = locRet_fone_Opc;
	}
	public void setLocRet_email_Opc(String locRet_email_Opc) {
		this.locRet_email_Opc = locRet_email_Opc;
	}
	public void setLocRet_IE_Opc(String locRet_IE_Opc) {
		this.locRet_IE_Opc = locRet_IE_Opc;
	}
	
	/**
	 * Checks run in a fixed order: identity, then type, then canEqual on the other object, then
	 * each field from CNPJ to IE, returning false at the first mismatch. Two nulls count as equal,
	 * while null against any value does not, and strings compare case-sensitively through
	 * String.equals.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof NFeLocalRetirada))
			return false;
		final NFeLocalRetirada other = (NFeLocalRetirada) o;
		// Asking the other object rather than this one keeps equals symmetric with subclasses: a
		// subclass that overrides canEqual to accept only its own type makes base.equals(sub)
		// return false here.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$locRet_CNPJ = this.getLocRet_CNPJ();
		final Object other$locRet_CNPJ = other.getLocRet_CNPJ();
		if ((this$locRet_CNPJ == null) ? (other$locRet_CNPJ != null) : (!this$locRet_CNPJ.equals(other$locRet_CNPJ)))
			return false;
		final Object this$locRet_CPF = this.getLocRet_CPF();
		final Object other$locRet_CPF = other.getLocRet_CPF();
		if ((this$locRet_CPF == null) ? (other$locRet_CPF != null) : (!this$locRet_CPF.equals(other$locRet_CPF)))
			return false;
		final Object this$locRet_xNome_Opc = this.getLocRet_xNome_Opc();
		final Object other$locRet_xNome_Opc = other.getLocRet_xNome_Opc();
		// The labeled block is the same null-safe test written longhand. A break skips the return
		// false when both values are null or equal, and falling through means exactly one is null
		// or they differ. For example, null against "A" reaches the return, while null against
		// null breaks out.
		checkXNome: {
			if (this$locRet_xNome_Opc == null) {
				if (other$locRet_xNome_Opc == null)
					break checkXNome;
			} else if (this$locRet_xNome_Opc.equals(other$locRet_xNome_Opc))
				break checkXNome;
			return false;
		}
		final Object this$locRet_xLgr = this.getLocRet_xLgr();
		final Object other$locRet_xLgr = other.getLocRet_xLgr();
		if ((this$locRet_xLgr == null) ? (other$locRet_xLgr != null) : (!this$locRet_xLgr.equals(other$locRet_xLgr)))
			return false;
		final Object this$locRet_nro = this.getLocRet_nro();
		final Object other$locRet_nro = other.getLocRet_nro();
		checkNro: {
			if (this$locRet_nro == null) {
				if (other$locRet_nro == null)
					break checkNro;
			} else if (this$locRet_nro.equals(other$locRet_nro))
				break checkNro;
			return false;
		}
		final Object this$locRet_xCpl = this.getLocRet_xCpl();
		final Object other$locRet_xCpl = other.getLocRet_xCpl();
		checkXCpl: {
			if (this$locRet_xCpl == null) {
				if (other$locRet_xCpl == null)
					break checkXCpl;
			} else if (this$locRet_xCpl.equals(other$locRet_xCpl))
				break checkXCpl;
			return false;
		}
		final Object this$locRet_xBairro = this.getLocRet_xBairro();
		final Object other$locRet_xBairro = other.getLocRet_xBairro();
		checkXBairro: {
			if (this$locRet_xBairro == null) {
				if (other$locRet_xBairro == null)
					break checkXBairro;
			} else if (this$locRet_xBairro.equals(other$locRet_xBairro))
				break checkXBairro;
			return false;
		}
		final Object this$locRet_cMun = this.getLocRet_cMun();
		final Object other$locRet_cMun = other.getLocRet_cMun();
		checkCMun: {
			if (this$locRet_cMun == null) {
				if (other$locRet_cMun == null)
					break checkCMun;
			} else if (this$locRet_cMun.equals(other$locRet_cMun))
				break checkCMun;
			return false;
		}
		final Object this$locRet_xMun = this.getLocRet_xMun();
		final Object other$locRet_xMun = other.getLocRet_xMun();
		checkXMun: {
			if (this$locRet_xMun == null) {
				if (other$locRet_xMun == null)
					break checkXMun;
			} else if (this$locRet_xMun.equals(other$locRet_xMun))
				break checkXMun;
			return false;
		}
		final Object this$locRet_UF = this.getLocRet_UF();
		final Object other$locRet_UF = other.getLocRet_UF();
		checkUF: {
			if (this$locRet_UF == null) {
				if (other$locRet_UF == null)
					break checkUF;
			} else if (this$locRet_UF.equals(other$locRet_UF))
				break checkUF;
			return false;
		}
		final Object this$locRet_CEP_Opc = this.getLocRet_CEP_Opc();
		final Object other$locRet_CEP_Opc = other.getLocRet_CEP_Opc();
		checkCEP: {
			if (this$locRet_CEP_Opc == null) {
				if (other$locRet_CEP_Opc == null)
					break checkCEP;
			} else if (this$locRet_CEP_Opc.equals(other$locRet_CEP_Opc))
				break checkCEP;
			return false;
		}
		final Object this$locRet_cPais_Opc = this.getLocRet_cPais_Opc();
		final Object other$locRet_cPais_Opc = other.getLocRet_cPais_Opc();
		checkCPais: {
			if (this$locRet_cPais_Opc == null) {
				if (other$locRet_cPais_Opc == null)
					break checkCPais;
			} else if (this$locRet_cPais_Opc.equals(other$locRet_cPais_Opc))
				break checkCPais;
			return false;
		}
		final Object this$locRet_xPais_Opc = this.getLocRet_xPais_Opc();
		final Object other$locRet_xPais_Opc = other.getLocRet_xPais_Opc();
		checkXPais: {
			if (this$locRet_xPais_Opc == null) {
				if (other$locRet_xPais_Opc == null)
					break checkXPais;
			} else if (this$locRet_xPais_Opc.equals(other$locRet_xPais_Opc))
				break checkXPais;
			return false;
		}
		final Object this$locRet_fone_Opc = this.getLocRet_fone_Opc();
		final Object other$locRet_fone_Opc = other.getLocRet_fone_Opc();
		checkFone: {
			if (this$locRet_fone_Opc == null) {
				if (other$locRet_fone_Opc == null)
					break checkFone;
			} else if (this$locRet_fone_Opc.equals(other$locRet_fone_Opc))
				break checkFone;
			return false;
		}
		final Object this$locRet_email_Opc = this.getLocRet_email_Opc();
		final Object other$locRet_email_Opc = other.getLocRet_email_Opc();
		checkEmail: {
			if (this$locRet_email_Opc == null) {
				if (other$locRet_email_Opc == null)
					break checkEmail;
			} else if (this$locRet_email_Opc.equals(other$locRet_email_Opc))
				break checkEmail;
			return false;
		}
		// IE goes back to the ternary form used for CNPJ and CPF; both forms give identical
		// results, so either works when adding a field.
		final Object this$locRet_IE_Opc = this.getLocRet_IE_Opc();
		final Object other$locRet_IE_Opc = other.getLocRet_IE_Opc();
		if ((this$locRet_IE_Opc == null) ? (other$locRet_IE_Opc != null) : (!this$locRet_IE_Opc.equals(other$locRet_IE_Opc)))
			return false;
		// Reached only when all sixteen field checks passed.
		return true;
	}
	
	/**
	 * Accepts any NFeLocalRetirada, subclasses included; it is protected so that a subclass can
	 * narrow it.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof NFeLocalRetirada;
	}
	
	/**
	 * The hash comes from mutable fields, so changing any of them while the object sits in a
	 * HashSet or serves as a HashMap key leaves it in the wrong bucket, where lookups no longer
	 * find it.
	 */
	@Override
	public int hashCode() {
		// Starts at 1 and, for each field in equals order, multiplies by 59 and adds that field's
		// hash, or 43 for null. With every field null the first two steps give 1*59+43 = 102, then
		// 102*59+43 = 6061, and so on. int overflow wraps silently, which is harmless for hashing,
		// and because the same fields as equals are read, equal objects get equal hashes.
		final int PRIME = 59;
		int result = 1;
		final Object $locRet_CNPJ = this.getLocRet_CNPJ();
		result = result * PRIME + (($locRet_CNPJ == null) ? 43 : $locRet_CNPJ.hashCode());
		final Object $locRet_CPF = this.getLocRet_CPF();
		result = result * PRIME + (($locRet_CPF == null) ? 43 : $locRet_CPF.hashCode());
		final Object $locRet_xNome_Opc = this.getLocRet_xNome_Opc();
		result = result * PRIME + (($locRet_xNome_Opc == null) ? 43 : $locRet_xNome_Opc.hashCode());
		final Object $locRet_xLgr = this.getLocRet_xLgr();
		result = result * PRIME + (($locRet_xLgr == null) ? 43 : $locRet_xLgr.hashCode());
		final Object $locRet_nro = this.getLocRet_nro();
		result = result * PRIME + (($locRet_nro == null) ? 43 : $locRet_nro.hashCode());
		final Object $locRet_xCpl = this.getLocRet_xCpl();
		result = result * PRIME + (($locRet_xCpl == null) ? 43 : $locRet_xCpl.hashCode());
		final Object $locRet_xBairro = this.getLocRet_xBairro();
		result = result * PRIME + (($locRet_xBairro == null) ? 43 : $locRet_xBairro.hashCode());
		final Object $locRet_cMun = this.getLocRet_cMun();
		result = result * PRIME + (($locRet_cMun == null) ? 43 : $locRet_cMun.hashCode());
		final Object $locRet_xMun = this.getLocRet_xMun();
		result = result * PRIME + (($locRet_xMun == null) ? 43 : $locRet_xMun.hashCode());
		final Object $locRet_UF = this.getLocRet_UF();
		result = result * PRIME + (($locRet_UF == null) ? 43 : $locRet_UF.hashCode());
		final Object $locRet_CEP_Opc = this.getLocRet_CEP_Opc();
		result = result * PRIME + (($locRet_CEP_Opc == null) ? 43 : $locRet_CEP_Opc.hashCode());
		final Object $locRet_cPais_Opc = this.getLocRet_cPais_Opc();
		result = result * PRIME + (($locRet_cPais_Opc == null) ? 43 : $locRet_cPais_Opc.hashCode());
		final Object $locRet_xPais_Opc = this.getLocRet_xPais_Opc();
		result = result * PRIME + (($locRet_xPais_Opc == null) ? 43 : $locRet_xPais_Opc.hashCode());
		final Object $locRet_fone_Opc = this.getLocRet_fone_Opc();
		result = result * PRIME + (($locRet_fone_Opc == null) ? 43 : $locRet_fone_Opc.hashCode());
		final Object $locRet_email_Opc = this.getLocRet_email_Opc();
		result = result * PRIME + (($locRet_email_Opc == null) ? 43 : $locRet_email_Opc.hashCode());
		final Object $locRet_IE_Opc = this.getLocRet_IE_Opc();
		result = result * PRIME + (($locRet_IE_Opc == null) ? 43 : $locRet_IE_Opc.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// String concatenation prints null fields as "null", so an unset value and the literal
		// text "null" look the same in this output.
		return "NFeLocalRetirada(" + "locRet_CNPJ=" + this.getLocRet_CNPJ() + ", locRet_CPF=" + this.getLocRet_CPF()
			+ ", locRet_xNome_Opc=" + this.getLocRet_xNome_Opc() + ", locRet_xLgr=" + this.getLocRet_xLgr()
			+ ", locRet_nro=" + this.getLocRet_nro() + ", locRet_xCpl=" + this.getLocRet_xCpl() + ", locRet_xBairro="
			+ this.getLocRet_xBairro() + ", locRet_cMun=" + this.getLocRet_cMun() + ", locRet_xMun="
			+ this.getLocRet_xMun() + ", locRet_UF=" + this.getLocRet_UF() + ", locRet_CEP_Opc="
			+ this.getLocRet_CEP_Opc() + ", locRet_cPais_Opc=" + this.getLocRet_cPais_Opc() + ", locRet_xPais_Opc="
			+ this.getLocRet_xPais_Opc() + ", locRet_fone_Opc=" + this.getLocRet_fone_Opc() + ", locRet_email_Opc="
			+ this.getLocRet_email_Opc() + ", locRet_IE_Opc=" + this.getLocRet_IE_Opc() + ")";
	}
	
}
