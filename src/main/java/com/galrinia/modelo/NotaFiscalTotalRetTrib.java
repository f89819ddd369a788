/*
 * Maps each row of table nota_fiscal_retencao_tributos to a serializable JPA entity holding a
 * sequence-generated id and seven BigDecimal amounts. The mapping annotations sit on the getters,
 * so the persistence provider loads and saves state through these accessors (property access).
 * Equality and hashing rest on the id alone, so instances compare by database key.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nota_fiscal_retencao_tributos")

public class NotaFiscalTotalRetTrib implements Serializable{
    
    /**
     * Backing fields carry no mapping; each column name is declared on the matching getter.
     */
    private Long id;
    private BigDecimal vRetPIS;
    private BigDecimal vRetCOFINS_servttlnfe;
    private BigDecimal vRetCSLL;
    private BigDecimal vBCIRRF;
    private BigDecimal vIRRF;
    private BigDecimal vBCRetPrev;
    private BigDecimal vRetPrev;

    /**
     * Each insert takes one value from sequence seq_hibernate (allocationSize 1). Obra draws from
     * the same sequence, so ids in this table can skip values.
     */
    @Id
    @SequenceGenerator(name="seq_hibernate" , sequenceName = "seq_hibernate",allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "valor_ret_pis")
    public BigDecimal getvRetPIS() {
        return vRetPIS;
    }

    public void setvRetPIS(BigDecimal vRetPIS) {
        this.vRetPIS = vRetPIS;
    }

    @Column(name = "valor_ret_cofins_serv_ttlnfe")
    public BigDecimal getvRetCOFINS_servttlnfe() {
        return vRetCOFINS_servttlnfe;
    }

    public void setvRetCOFINS_servttlnfe(BigDecimal vRetCOFINS_servttlnfe) {
        this.vRetCOFINS_servttlnfe = vRetCOFINS_servttlnfe;
    }

    @Column(name = "valor_ret_csll")
    public BigDecimal getvRetCSLL() {
        return vRetCSLL;
    }

    public void setvRetCSLL(BigDecimal vRetCSLL) {
        this.vRetCSLL = vRetCSLL;
    }

    @Column(name = "valor_bc_irrf")
    public BigDecimal getvBCIRRF() {
        return vBCIRRF;
    }

    public void setvBCIRRF(BigDecimal vBCIRRF) {
        this.vBCIRRF = vBCIRRF;
    }

    @Column(name = "valor_irrf")
    public BigDecimal getvIRRF() {
        return vIRRF;
    }

    public void setvIRRF(BigDecimal vIRRF) {
        this.vIRRF = vIRRF;
    }

    @Column(name = "valor_bc_ret_prev")
    public BigDecimal getvBCRetPrev() {
        return vBCRetPrev;
    }

    public void setvBCRetPrev(BigDecimal vBCRetPrev) {
        this.vBCRetPrev = vBCRetPrev;
    }

    @Column(name = "valor_ret_prev")
    public BigDecimal getvRetPrev() {
        return vRetPrev;
    }

    public void setvRetPrev(BigDecimal vRetPrev) {
        this.vRetPrev = vRetPrev;
    }

    /**
     * Hashes only the id: 83 * 3 + Objects.hashCode(id). An unsaved entity with a null id hashes
     * to 249, and its hash changes once an id is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 83 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance with the same id. Two instances that both hold a null id compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalTotalRetTrib other = (NotaFiscalTotalRetTrib) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }
    
}
