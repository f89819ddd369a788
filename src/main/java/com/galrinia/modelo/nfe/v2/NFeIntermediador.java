/*
 * Holds two string fields, each mapped by a JPA @Column, read and written through plain getters
 * and setters, with value equality, hashing and a text form built from both fields.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

public class NFeIntermediador {



    /**
     * Both fields start null, and setters store whatever String they receive, with no format or
     * length check.
     */
    @Column(name = "infintermed_cnpj")
    private String infIntermed_CNPJ;

    @Column(name = "infintermed_idcadinttran")
    private String infIntermed_idCadIntTran;



    public String getInfIntermed_CNPJ() {
        return infIntermed_CNPJ;
    }

    public String getInfIntermed_idCadIntTran() {
        return infIntermed_idCadIntTran;
    }



    public void setInfIntermed_CNPJ(String infIntermed_CNPJ) {
        this.infIntermed_CNPJ = infIntermed_CNPJ;
    }

    public void setInfIntermed_idCadIntTran(String infIntermed_idCadIntTran) {
        this.infIntermed_idCadIntTran = infIntermed_idCadIntTran;
    }




    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NFeIntermediador)) return false;
        final NFeIntermediador other = (NFeIntermediador) o;
        // A subclass whose canEqual rejects this type makes the comparison false, keeping equals
        // symmetric; two null fields count as equal and non-null ones go through String.equals, so
        // the match is exact and case-sensitive.
        if (!other.canEqual((Object) this)) return false;
        final Object this$infIntermed_CNPJ = this.getInfIntermed_CNPJ();
        final Object other$infIntermed_CNPJ = other.getInfIntermed_CNPJ();
        if (this$infIntermed_CNPJ == null ? other$infIntermed_CNPJ != null : !this$infIntermed_CNPJ.equals(other$infIntermed_CNPJ))
            return false;
        final Object this$infIntermed_idCadIntTran = this.getInfIntermed_idCadIntTran();
        final Object other$infIntermed_idCadIntTran = other.getInfIntermed_idCadIntTran();
        if (this$infIntermed_idCadIntTran == null ? other$infIntermed_idCadIntTran != null : !this$infIntermed_idCadIntTran.equals(other$infIntermed_idCadIntTran))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof NFeIntermediador;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $infIntermed_CNPJ = this.getInfIntermed_CNPJ();
        // Worked example with both fields null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
        result = result * PRIME + ($infIntermed_CNPJ == null ? 43 : $infIntermed_CNPJ.hashCode());
        final Object $infIntermed_idCadIntTran = this.getInfIntermed_idCadIntTran();
        result = result * PRIME + ($infIntermed_idCadIntTran == null ? 43 : $infIntermed_idCadIntTran.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation renders a null field as the text null, so a fresh instance prints
        // both field names followed by =null.
        return "NFeIntermediador(infIntermed_CNPJ=" + this.getInfIntermed_CNPJ() + ", infIntermed_idCadIntTran=" + this.getInfIntermed_idCadIntTran() + ")";
    }
}
