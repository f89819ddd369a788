/*
 * Holds the traction vehicle's data plus two embedded parts, the owner data (prop) and the driver
 * (cond), as column-mapped fields. criar fills the vehicle fields from a VeiculoTransportadora and
 * sets cint to "C5". It then builds prop through MdfeVeicPropDto from the static
 * FormPrincipal.EMPRESA and cond through MdfeCondutorDto from the given Motorista. Unlike the
 * trailer classes, it copies renavan and adds tipoRod. equals and hashCode cover all twelve fields
 * and, for prop and cond, rely on those classes' own equals and hashCode.
 */
package com.galrinia.modelo;

import com.galrinia.dto.mdfe.MdfeCondutorDto;
import com.galrinia.dto.mdfe.MdfeVeicPropDto;
import com.galrinia.formulario.FormPrincipal;

import javax.persistence.Column;
import javax.persistence.Embedded;

public class MdfeVeicTracao {

    @Column(name = "codigo_veiculo")
    private Long codigoVeiculo;

    @Column(name = "veic_tracao_cint")
    private String cint;

    @Column(name = "veic_tracao_placa")
    private String placa;

    @Column(name = "veic_tracao_renavan")
    private String renavan;

    @Column(name = "veic_tracao_tara")
    private String tara;

    @Column(name = "veic_tracao_cap_kg")
    private String capKg;

    @Column(name = "veic_tracao_cap_m3")
    private String capM3;

    @Column(name = "veic_tracao_tipo_rod")
    private String tipoRod;

    @Column(name = "veic_tracao_tipo_car")
    private String tipoCar;

    @Column(name = "veic_tracao_uf")
    private String uf;

    /**
     * Embedded, so the owner's columns are stored together with this object's columns rather than
     * as a separate entity. criar fills it from FormPrincipal.EMPRESA.
     */
    @Embedded
    private MdfeVeicTracaoProp prop;

    /**
     * Embedded driver data, built in criar from the motorista argument.
     */
    @Embedded
    private MdfeVeicTracaoCondutor cond;

    /**
     * A null veiculo fails at getId() before any field changes. A failure while building prop or
     * cond, by contrast, leaves the vehicle fields already overwritten.
     */
    public void criar(VeiculoTransportadora veiculo, Motorista motorista) {

        this.codigoVeiculo = veiculo.getId();
        // cint is the constant "C5" rather than a value read from veiculo.
        this.cint = "C5"; //Código Interno
        this.placa = veiculo.getPlaca();
        this.renavan = veiculo.getRenavan();
        this.tara = veiculo.getTara();
        this.capKg = veiculo.getCapKG();
        this.capM3 = veiculo.getCapM3();
        this.tipoRod = veiculo.getTipoRodo();
        this.tipoCar = veiculo.getTipoCar();
        this.uf = veiculo.getUf();

        // The owner comes from the static FormPrincipal.EMPRESA as it stands when criar runs, not
        // from veiculo. Whatever that field holds at call time decides prop.
        MdfeVeicPropDto mdfeVeicPropDto = new MdfeVeicPropDto();
        this.prop = mdfeVeicPropDto.montar(FormPrincipal.EMPRESA);

        // The driver part depends only on the motorista argument; veiculo supplies no driver data.
        MdfeCondutorDto mdfeVeicCondutor = new MdfeCondutorDto();
        this.cond = mdfeVeicCondutor.montar(motorista);
    }

    public Long getCodigoVeiculo() {
        return this.codigoVeiculo;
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

    public String getTipoRod() {
        return this.tipoRod;
    }

    public String getTipoCar() {
        return this.tipoCar;
    }

    public String getUf() {
        return this.uf;
    }

    public MdfeVeicTracaoProp getProp() {
        return this.prop;
    }

    public MdfeVeicTracaoCondutor getCond() {
        return this.cond;
    }

    public void setCodigoVeiculo(Long codigoVeiculo) {
        this.codigoVeiculo = codigoVeiculo;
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

    public void setTipoRod(String tipoRod) {
        this.tipoRod = tipoRod;
    }

    public void setTipoCar(String tipoCar) {
        this.tipoCar = tipoCar;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setProp(MdfeVeicTracaoProp prop) {
        this.prop = prop;
    }

    public void setCond(MdfeVeicTracaoCondutor cond) {
        this.cond = cond;
    }

    /**
     * Compares the twelve fields in declaration order and stops at the first mismatch. Two nulls
     * count as equal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MdfeVeicTracao)) return false;
        MdfeVeicTracao other = (MdfeVeicTracao) o;
        // The other object's canEqual must accept this one, which keeps equals symmetric if a
        // subclass narrows it.
        if (!other.canEqual(this)) return false;
        Object this$codigoVeiculo = getCodigoVeiculo(), other$codigoVeiculo = other.getCodigoVeiculo();
        if (this$codigoVeiculo == null ? other$codigoVeiculo != null : !this$codigoVeiculo.equals(other$codigoVeiculo))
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
        Object this$tipoRod = getTipoRod(), other$tipoRod = other.getTipoRod();
        if (this$tipoRod == null ? other$tipoRod != null : !this$tipoRod.equals(other$tipoRod)) return false;
        Object this$tipoCar = getTipoCar(), other$tipoCar = other.getTipoCar();
        if (this$tipoCar == null ? other$tipoCar != null : !this$tipoCar.equals(other$tipoCar)) return false;
        Object this$uf = getUf(), other$uf = other.getUf();
        if (this$uf == null ? other$uf != null : !this$uf.equals(other$uf)) return false;
        // Delegates to the embedded parts' equals, so equality here is only as deep as theirs.
        Object this$prop = getProp(), other$prop = other.getProp();
        if (this$prop == null ? other$prop != null : !this$prop.equals(other$prop)) return false;
        Object this$cond = getCond(), other$cond = other.getCond();
        return this$cond == null ? other$cond == null : this$cond.equals(other$cond);
    }

    /**
     * Hook for equals; a subclass may override it to refuse plain MdfeVeicTracao instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MdfeVeicTracao;
    }

    /**
     * Same fold as equals: multiply by 59, then add the field's hash or 43 for null, wrapping on
     * int overflow. Example: a null codigoVeiculo gives 102, then cint "C5" (hash 67*31+53 = 2130)
     * gives 102*59+2130 = 8148.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $codigoVeiculo = getCodigoVeiculo();
        result = result * PRIME + (($codigoVeiculo == null) ? 43 : $codigoVeiculo.hashCode());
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
        Object $tipoRod = getTipoRod();
        result = result * PRIME + (($tipoRod == null) ? 43 : $tipoRod.hashCode());
        Object $tipoCar = getTipoCar();
        result = result * PRIME + (($tipoCar == null) ? 43 : $tipoCar.hashCode());
        Object $uf = getUf();
        result = result * PRIME + (($uf == null) ? 43 : $uf.hashCode());
        // Uses the embedded parts' hashCode, so those parts must hash consistently with their
        // equals for this class to stay consistent.
        Object $prop = getProp();
        result = result * PRIME + (($prop == null) ? 43 : $prop.hashCode());
        Object $cond = getCond();
        return result * PRIME + (($cond == null) ? 43 : $cond.hashCode());
    }
}
