/*
 * Stores, as one database row, the ICMS-group amounts of a fiscal note, one BigDecimal column per
 * amount. NotaFiscalTotal.totalNFeSefaz reads most of these through the getters and calls setScale
 * on each, so every amount it reads must be non-null at that point. Each amount starts at zero.
 * Identity and equality come only from the database id.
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
@Table(name = "nota_fiscal_total_icms")
public class NotaFiscalTotalICMS implements Serializable {

    private Long id;
    /**
     * Starting every amount at BigDecimal.ZERO lets a new note produce a full total block without
     * any setter being called. A null passed to a setter, or loaded from a null column through the
     * setter, would make setScale throw in totalNFeSefaz.
     */
    private BigDecimal vBC_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vICMS_ttlnfe = BigDecimal.ZERO;
    /**
     * totalNFeSefaz does not read this amount; it always sends "0.00" for the exempted ICMS.
     */
    private BigDecimal vICMSDeson_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vBCST_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vST_ttlnfe = BigDecimal.ZERO;
    /**
     * In totalNFeSefaz, a positive product value is a precondition for the base computed outside
     * REGIME_NORMAL.
     */
    private BigDecimal vProd_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vFrete_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vSeg_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vDesc_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vII_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vIPI_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vPIS_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vCOFINS_ttlnfe = BigDecimal.ZERO;
    /**
     * Enters the base computed outside REGIME_NORMAL, and is reported even for a simplesRemessa.
     */
    private BigDecimal vOutro = BigDecimal.ZERO;
    /**
     * Sent with freight added on top, so the value stored here differs from the total in the
     * output by the freight amount.
     */
    private BigDecimal vNF = BigDecimal.ZERO;
    private BigDecimal vTotTrib_ttlnfe = BigDecimal.ZERO;
    /**
     * Neither this amount nor the sender-state ICMS below is read by totalNFeSefaz, which sends
     * fixed zeros for both. Only the destination-state ICMS is passed through.
     */
    private BigDecimal vFCPUFDest_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vICMSUFDest_ttlnfe = BigDecimal.ZERO;
    private BigDecimal vICMSUFRemet_ttlnfe = BigDecimal.ZERO;

    /**
     * The id stays null until the entity is persisted. It is then taken from seq_hibernate, one
     * value per insert.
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

    /**
     * Mapped on getters, so every column is read and written through the matching getter and
     * setter pair.
     */
    @Column(name = "valor_bc")
    public BigDecimal getvBC_ttlnfe() {
        return vBC_ttlnfe;
    }

    public void setvBC_ttlnfe(BigDecimal vBC_ttlnfe) {
        this.vBC_ttlnfe = vBC_ttlnfe;
    }

    @Column(name = "valor_icms")
    public BigDecimal getvICMS_ttlnfe() {
        return vICMS_ttlnfe;
    }

    public void setvICMS_ttlnfe(BigDecimal vICMS_ttlnfe) {
        this.vICMS_ttlnfe = vICMS_ttlnfe;
    }

    @Column(name = "valor_icms_deson")
    public BigDecimal getvICMSDeson_ttlnfe() {
        return vICMSDeson_ttlnfe;
    }

    public void setvICMSDeson_ttlnfe(BigDecimal vICMSDeson_ttlnfe) {
        this.vICMSDeson_ttlnfe = vICMSDeson_ttlnfe;
    }

    @Column(name = "valor_bc_st")
    public BigDecimal getvBCST_ttlnfe() {
        return vBCST_ttlnfe;
    }

    public void setvBCST_ttlnfe(BigDecimal vBCST_ttlnfe) {
        this.vBCST_ttlnfe = vBCST_ttlnfe;
    }

    @Column(name = "valor_st")
    public BigDecimal getvST_ttlnfe() {
        return vST_ttlnfe;
    }

    public void setvST_ttlnfe(BigDecimal vST_ttlnfe) {
        this.vST_ttlnfe = vST_ttlnfe;
    }

    @Column(name = "valor_produtos")
    public BigDecimal getvProd_ttlnfe() {
        return vProd_ttlnfe;
    }

    public void setvProd_ttlnfe(BigDecimal vProd_ttlnfe) {
        this.vProd_ttlnfe = vProd_ttlnfe;
    }

    @Column(name = "valor_frete")
    public BigDecimal getvFrete_ttlnfe() {
        return vFrete_ttlnfe;
    }

    public void setvFrete_ttlnfe(BigDecimal vFrete_ttlnfe) {
        this.vFrete_ttlnfe = vFrete_ttlnfe;
    }

    @Column(name = "valor_seguro")
    public BigDecimal getvSeg_ttlnfe() {
        return vSeg_ttlnfe;
    }

    public void setvSeg_ttlnfe(BigDecimal vSeg_ttlnfe) {
        this.vSeg_ttlnfe = vSeg_ttlnfe;
    }

    @Column(name = "valor_desconto")
    public BigDecimal getvDesc_ttlnfe() {
        return vDesc_ttlnfe;
    }

    public void setvDesc_ttlnfe(BigDecimal vDesc_ttlnfe) {
        this.vDesc_ttlnfe = vDesc_ttlnfe;
    }

    @Column(name = "valor_ii")
    public BigDecimal getvII_ttlnfe() {
        return vII_ttlnfe;
    }

    public void setvII_ttlnfe(BigDecimal vII_ttlnfe) {
        this.vII_ttlnfe = vII_ttlnfe;
    }

    @Column(name = "valor_ipi")
    public BigDecimal getvIPI_ttlnfe() {
        return vIPI_ttlnfe;
    }

    public void setvIPI_ttlnfe(BigDecimal vIPI_ttlnfe) {
        this.vIPI_ttlnfe = vIPI_ttlnfe;
    }

    @Column(name = "valor_pis")
    public BigDecimal getvPIS_ttlnfe() {
        return vPIS_ttlnfe;
    }

    public void setvPIS_ttlnfe(BigDecimal vPIS_ttlnfe) {
        this.vPIS_ttlnfe = vPIS_ttlnfe;
    }

    @Column(name = "valor_cofins")
    public BigDecimal getvCOFINS_ttlnfe() {
        return vCOFINS_ttlnfe;
    }

    public void setvCOFINS_ttlnfe(BigDecimal vCOFINS_ttlnfe) {
        this.vCOFINS_ttlnfe = vCOFINS_ttlnfe;
    }

    @Column(name = "valor_outro")
    public BigDecimal getvOutro() {
        return vOutro;
    }

    public void setvOutro(BigDecimal vOutro) {
        this.vOutro = vOutro;
    }

    @Column(name = "valor_nota_fiscal")
    public BigDecimal getvNF() {
        return vNF;
    }

    public void setvNF(BigDecimal vNF) {
        this.vNF = vNF;
    }

    @Column(name = "valor_total_tributos")
    public BigDecimal getvTotTrib_ttlnfe() {
        return vTotTrib_ttlnfe;
    }

    public void setvTotTrib_ttlnfe(BigDecimal vTotTrib_ttlnfe) {
        this.vTotTrib_ttlnfe = vTotTrib_ttlnfe;
    }

    @Column(name = "valor_fcp_uf_remetente")
    public BigDecimal getvFCPUFDest_ttlnfe() {
        return vFCPUFDest_ttlnfe;
    }

    public void setvFCPUFDest_ttlnfe(BigDecimal vFCPUFDest_ttlnfe) {
        this.vFCPUFDest_ttlnfe = vFCPUFDest_ttlnfe;
    }

    @Column(name = "valor_icms_uf_destinatario")
    public BigDecimal getvICMSUFDest_ttlnfe() {
        return vICMSUFDest_ttlnfe;
    }

    public void setvICMSUFDest_ttlnfe(BigDecimal vICMSUFDest_ttlnfe) {
        this.vICMSUFDest_ttlnfe = vICMSUFDest_ttlnfe;
    }

    @Column(name = "valor_icms_uf_remetente")
    public BigDecimal getvICMSUFRemet_ttlnfe() {
        return vICMSUFRemet_ttlnfe;
    }

    public void setvICMSUFRemet_ttlnfe(BigDecimal vICMSUFRemet_ttlnfe) {
        this.vICMSUFRemet_ttlnfe = vICMSUFRemet_ttlnfe;
    }

    /**
     * Hashes only the id. An unsaved instance with a null id hashes to 53 * 7 + 0 = 371, so all
     * unsaved instances share one bucket.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Equal only for the exact same runtime class and the same id. Two unsaved instances both have
     * null ids, so Objects.equals returns true and they count as equal even when their amounts
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalTotalICMS other = (NotaFiscalTotalICMS) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

}
