/*
 * Stores the service-tax (ISSQN) totals of a fiscal note as one database row. The service value,
 * its calculation base and the tax value start at zero. The remaining amounts, the competence date
 * and the tax-regime code stay null until they are set. NotaFiscalTotal links here one-to-one,
 * cascading only persist and loading lazily. Equality and hashing use only the database id.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ERegimeTributacaoServico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "nota_fiscal_total_issqn")
public class NotaFiscalTotalISSQN implements Serializable {

    private Long id;
    /**
     * Only these three amounts have a default of zero, so a new instance can be summed on them
     * without null checks.
     */
    private BigDecimal vServ = BigDecimal.ZERO;
    private BigDecimal vBC_ttlnfe_iss = BigDecimal.ZERO;
    private BigDecimal vISS = BigDecimal.ZERO;
    /**
     * Unlike the amounts above, these start null. Any arithmetic on them needs a null check or a
     * prior setter call.
     */
    private BigDecimal vPIS_servttlnfe, vCOFINS_servttlnfe;
    /**
     * Mapped as TIMESTAMP, so the time of day is stored along with the date.
     */
    private Date dCompet;
    /**
     * These deduction, other, discount and retained-tax amounts also start null and remain null in
     * the row if never set.
     */
    private BigDecimal vDededucao_servttlnfe, vOutro_servttlnfe, vDescIncond_servttlnfe,
            vDescCond_servttlnfe, vISSRet_servttlnfe;
    private ERegimeTributacaoServico cRegTrib;

    /**
     * Uses the same seq_hibernate sequence, one value per insert, as the other total entities.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "valor_servico")
    public BigDecimal getvServ() {
        return vServ;
    }

    public void setvServ(BigDecimal vServ) {
        this.vServ = vServ;
    }

    @Column(name = "valor_bc_ttlnfe_iss_")
    public BigDecimal getvBC_ttlnfe_iss() {
        return vBC_ttlnfe_iss;
    }

    public void setvBC_ttlnfe_iss(BigDecimal vBC_ttlnfe_iss) {
        this.vBC_ttlnfe_iss = vBC_ttlnfe_iss;
    }

    @Column(name = "valor_iss")
    public BigDecimal getvISS() {
        return vISS;
    }

    public void setvISS(BigDecimal vISS) {
        this.vISS = vISS;
    }

    @Column(name = "valor_pis_serv_ttlnfe")
    public BigDecimal getvPIS_servttlnfe() {
        return vPIS_servttlnfe;
    }

    public void setvPIS_servttlnfe(BigDecimal vPIS_servttlnfe) {
        this.vPIS_servttlnfe = vPIS_servttlnfe;
    }

    @Column(name = "valor_cofins_serv_ttlnfe")
    public BigDecimal getvCOFINS_servttlnfe() {
        return vCOFINS_servttlnfe;
    }

    public void setvCOFINS_servttlnfe(BigDecimal vCOFINS_servttlnfe) {
        this.vCOFINS_servttlnfe = vCOFINS_servttlnfe;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_competencia")
    public Date getdCompet() {
        return dCompet;
    }

    public void setdCompet(Date dCompet) {
        this.dCompet = dCompet;
    }

    @Column(name = "valor_deducao_serv_ttlnfe")
    public BigDecimal getvDededucao_servttlnfe() {
        return vDededucao_servttlnfe;
    }

    public void setvDededucao_servttlnfe(BigDecimal vDededucao_servttlnfe) {
        this.vDededucao_servttlnfe = vDededucao_servttlnfe;
    }

    @Column(name = "valor_outro_serv_ttlnfe")
    public BigDecimal getvOutro_servttlnfe() {
        return vOutro_servttlnfe;
    }

    public void setvOutro_servttlnfe(BigDecimal vOutro_servttlnfe) {
        this.vOutro_servttlnfe = vOutro_servttlnfe;
    }

    @Column(name = "valor_desc_incond_serv_ttlnfe")
    public BigDecimal getvDescIncond_servttlnfe() {
        return vDescIncond_servttlnfe;
    }

    public void setvDescIncond_servttlnfe(BigDecimal vDescIncond_servttlnfe) {
        this.vDescIncond_servttlnfe = vDescIncond_servttlnfe;
    }

    @Column(name = "valor_desc_cond_serv_ttlnfe")
    public BigDecimal getvDescCond_servttlnfe() {
        return vDescCond_servttlnfe;
    }

    public void setvDescCond_servttlnfe(BigDecimal vDescCond_servttlnfe) {
        this.vDescCond_servttlnfe = vDescCond_servttlnfe;
    }

    @Column(name = "valor_iss_ret")
    public BigDecimal getvISSRet_servttlnfe() {
        return vISSRet_servttlnfe;
    }

    public void setvISSRet_servttlnfe(BigDecimal vISSRet_servttlnfe) {
        this.vISSRet_servttlnfe = vISSRet_servttlnfe;
    }

    @Column(name = "codigo_reg_trib")
    public ERegimeTributacaoServico getcRegTrib() {
        return cRegTrib;
    }

    public void setcRegTrib(ERegimeTributacaoServico cRegTrib) {
        this.cRegTrib = cRegTrib;
    }

    /**
     * Hashes only the id. A null id gives 37 * 7 + 0 = 259 for every unsaved instance.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Compares the runtime class and the id only. Two unsaved instances, both with null ids, are
     * therefore equal whatever their amounts.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalTotalISSQN other = (NotaFiscalTotalISSQN) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

}
