/*
 * Holds the second trailer's data with the same fields and flow as MdfeVeicReboque, but mapped to
 * columns of its own. criar copies the id, plate, tare, capacities and UF from a
 * ReboqueVeiculoTransportadora. It sets cint to "1" and tipoCar to "00" as constants rather than
 * reading them from the source, and leaves renavan unchanged. equals and hashCode cover all nine
 * fields, with null treated as a value of its own.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

public class MdfeVeicReboque2 {

    /**
     * These column names match MdfeVeicReboque's except for the added _2, so the two classes never
     * name the same column.
     */
    @Column(name = "codigo_reboque_2")
    private Long codigoReboque;

    @Column(name = "veic_reboque_2_cint")
    private String cint;

    @Column(name = "veic_reboque_2_placa")
    private String placa;

    /**
     * criar never sets this field, so it stays null unless setRenavan is called.
     */
    @Column(name = "veic_reboque_2_renavan")
    private String renavan;

    @Column(name = "veic_reboque_2_tara")
    private String tara;

    @Column(name = "veic_reboque_2_cap_kg")
    private String capKg;

    @Column(name = "veic_reboque_2_cap_m3")
    private String capM3;

    @Column(name = "veic_reboque_2_tipo_car")
    private String tipoCar;

    @Column(name = "veic_reboque_2_uf")
    private String uf;

    /**
     * Overwrites every field except renavan. A null reboque throws NullPointerException at the
     * first getter, before any field is written.
     */
    public void criar(ReboqueVeiculoTransportadora reboque) {

        this.codigoReboque = reboque.getId();
        // cint is the constant "1" rather than a value from the source.
        this.cint = "1";
        this.placa = reboque.getPlaca();
        this.tara = reboque.getTara();
        this.capKg = reboque.getCapKG();
        this.capM3 = reboque.getCapM3();
        // tipoCar is always "00" after criar, whatever the source trailer's tipoCar is. This
        // differs from MdfeVeicReboque, which copies tipoCar from the source.
        this.tipoCar = "00";
        this.uf = reboque.getUf();
    }

    public Long getCodigoReboque() {
        return this.codigoReboque;
    }

    public String getCint() {
        return this.cint;
    }

    public String getPlaca() {
        return this.placa;
    }

    public String getRenavan() {
        return this.renavan;
    }

    public String getTara() {
        return this.tara;
    }

    public String getCapKg() {
        return this.capKg;
    }

    public String getCapM3() {
        return this.capM3;
    }

    public String getTipoCar() {
        return this.tipoCar;
    }

    public String getUf() {
        return this.uf;
    }

    public void setCodigoReboque(Long codigoReboque) {
        this.codigoReboque = codigoReboque;
    }

    public void setCint(String cint) {
        this.cint = cint;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRenavan(String renavan) {
        this.renavan = renavan;
    }

    public void setTara(String tara) {
        this.tara = tara;
    }

    public void setCapKg(String capKg) {
        this.capKg = capKg;
    }

    public void setCapM3(String capM3) {
        this.capM3 = capM3;
    }

    public void setTipoCar(String tipoCar) {
        this.tipoCar = tipoCar;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * Null-aware comparison of the nine fields in declaration order, returning false at the first
     * difference.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MdfeVeicReboque2)) return false;
        MdfeVeicReboque2 other = (MdfeVeicReboque2) o;
        // Lets the other object reject this one, which keeps equals symmetric if a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) return false;
        Object this$codigoReboque = getCodigoReboque(), other$codigoReboque = other.getCodigoReboque();
        if (this$codigoReboque == null ? other$codigoReboque != null : !this$codigoReboque.equals(other$codigoReboque))
            return false;
        Object this$cint = getCint(), other$cint = other.getCint();
        if (this$cint == null ? other$cint != null : !this$cint.equals(other$cint)) return false;
        Object this$placa = getPlaca(), other$placa = other.getPlaca();
        if (this$placa == null ? other$placa != null : !this$placa.equals(other$placa)) return false;
        Object this$renavan = getRenavan(), other$renavan = other.getRenavan();
        if (this$renavan == null ? other$renavan != null : !this$renavan.equals(other$renavan)) return false;
        Object this$tara = getTara(), other$tara = other.getTara();
        if (this$tara == null ? other$tara != null : !this$tara.equals(other$tara)) return false;
        Object this$capKg = getCapKg(), other$capKg = other.getCapKg();
        if (this$capKg == null ? other$capKg != null : !this$capKg.equals(other$capKg)) return false;
        Object this$capM3 = getCapM3(), other$capM3 = other.getCapM3();
        if (this$capM3 == null ? other$capM3 != null : !this$capM3.equals(other$capM3)) return false;
        Object this$tipoCar = getTipoCar(), other$tipoCar = other.getTipoCar();
        if (this$tipoCar == null ? other$tipoCar != null : !this$tipoCar.equals(other$tipoCar)) return false;
        Object this$uf = getUf(), other$uf = other.getUf();
        return this$uf == null ? other$uf == null : this$uf.equals(other$uf);
    }

    /**
     * Hook consulted by equals. Override it in a subclass that must not equal plain
     * MdfeVeicReboque2 objects.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MdfeVeicReboque2;
    }

    /**
     * Multiplies by 59 and adds each field's hash, or 43 for null, over the same fields as equals,
     * wrapping on int overflow. After criar, tipoCar "00" always contributes 48*31+48 = 1536 at
     * its step.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $codigoReboque = getCodigoReboque();
        result = result * PRIME + (($codigoReboque == null) ? 43 : $codigoReboque.hashCode());
        Object $cint = getCint();
        result = result * PRIME + (($cint == null) ? 43 : $cint.hashCode());
        Object $placa = getPlaca();
        result = result * PRIME + (($placa == null) ? 43 : $placa.hashCode());
        Object $renavan = getRenavan();
        result = result * PRIME + (($renavan == null) ? 43 : $renavan.hashCode());
        Object $tara = getTara();
        result = result * PRIME + (($tara == null) ? 43 : $tara.hashCode());
        Object $capKg = getCapKg();
        result = result * PRIME + (($capKg == null) ? 43 : $capKg.hashCode());
        Object $capM3 = getCapM3();
        result = result * PRIME + (($capM3 == null) ? 43 : $capM3.hashCode());
        Object $tipoCar = getTipoCar();
        result = result * PRIME + (($tipoCar == null) ? 43 : $tipoCar.hashCode());
        Object $uf = getUf();
        return result * PRIME + (($uf == null) ? 43 : $uf.hashCode());
    }
}
