/*
 * Holds the persisted totals of a fiscal note and turns them into the ICMSTot block of the SEFAZ
 * electronic-note total. It owns three child total entities, for ICMS, service tax and tax
 * retention, each created zeroed when the object is built. verificaTotais puts back any child left
 * null, for example after loading a row with an empty foreign key. Call it before totalNFeSefaz,
 * which reads totalICMS with no null check. totalNFeSefaz also reads the company regime from the
 * static FormPrincipal.EMPRESA, so that must be set first.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "nota_fiscal_total")
public class NotaFiscalTotal implements Serializable {

    /**
     * Written only by the two setar methods below. It has no getter, and the mappings sit on
     * getters, so it is not a persisted column.
     */
    private BigDecimal totalICMSItem = BigDecimal.ZERO;
    private Long id;
    private BigDecimal totalNF = BigDecimal.ZERO, totalTributosNFe = BigDecimal.ZERO;
    private NotaFiscalTotalICMS totalICMS = new NotaFiscalTotalICMS();
    private NotaFiscalTotalISSQN totalISQN = new NotaFiscalTotalISSQN();
    private NotaFiscalTotalRetTrib totalRetenTrib = new NotaFiscalTotalRetTrib();
    private boolean meiaNota = false;

    /**
     * With the mapping annotations on getters, JPA reads and writes every property through its
     * getter and setter. allocationSize 1 makes each insert take the next value from
     * seq_hibernate, the sequence the child entities also use.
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

    @Transient
    public boolean isMeiaNota() {
        return meiaNota;
    }

    public void setMeiaNota(boolean meiaNota) {
        this.meiaNota = meiaNota;
    }

    @Column(name = "total_nf")
    public BigDecimal getTotalNF() {
        return totalNF;
    }

    public void setTotalNF(BigDecimal totalNF) {
        this.totalNF = totalNF;
    }

    /**
     * Besides the null case, assigning a different NotaFiscalTotalICMS also deletes the previous
     * row on flush, and every operation on this entity cascades to the child.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true ) //orphanRemoval remove o orfao se totalICMS for null
    @JoinColumn(name = "idnota_fiscal_total_icms")
    public NotaFiscalTotalICMS getTotalICMS() {
        return totalICMS;
    }

    public void setTotalICMS(NotaFiscalTotalICMS totalICMS) {
        this.totalICMS = totalICMS;
    }

    /**
     * Only persist cascades here, so merge and remove do not reach the ISSQN row. Being lazy, the
     * getter may return an uninitialized proxy that needs an open session before it can be read.
     */
    @OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    @JoinColumn(name = "idnota_fsical_total_isqn")
    public NotaFiscalTotalISSQN getTotalISQN() {
        return totalISQN;
    }

    public void setTotalISQN(NotaFiscalTotalISSQN totalISQN) {
        this.totalISQN = totalISQN;
    }

    @OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    @JoinColumn(name = "idnota_fiscal_total_retencao_tributo")
    public NotaFiscalTotalRetTrib getTotalRetenTrib() {
        return totalRetenTrib;
    }

    public void setTotalRetenTrib(NotaFiscalTotalRetTrib totalRetenTrib) {
        this.totalRetenTrib = totalRetenTrib;
    }

    /**
     * With precision 10 and scale 3, the column holds at most 7 digits before the decimal point.
     */
    @Column(name = "total_tributos", precision = 10, scale = 3) //precision e a quantidade de digitos e o scale são as casas decimais
    public BigDecimal getTotalTributosNFe() {
        return totalTributosNFe;
    }

    public void setTotalTributosNFe(BigDecimal totalTributosNFe) {
        this.totalTributosNFe = totalTributosNFe;
    }

    /**
     * Replaces each null child with a fresh instance whose amounts are zero, so later reads of the
     * totals do not throw.
     */
    public void verificaTotais() {
        if (totalICMS == null) {
            totalICMS = new NotaFiscalTotalICMS();
        }

        if (totalISQN == null) {
            totalISQN = new NotaFiscalTotalISSQN();
        }
        if (totalRetenTrib == null) {
            totalRetenTrib = new NotaFiscalTotalRetTrib();
        }
    }

    /**
     * Both flags are unboxed, so passing null for either throws NullPointerException. Every amount
     * is cut to two decimals with RoundingMode.DOWN, so 10.459 becomes "10.45". When
     * simplesRemessa is true, most fields become "0.00", but product value, discount, other costs
     * and the note total are still reported.
     */
    public TNFe.InfNFe.Total totalNFeSefaz(Boolean simplesRemessa, Boolean devolucao) {

        TNFe.InfNFe.Total value = new TNFe.InfNFe.Total();

        TNFe.InfNFe.Total.ICMSTot icmstot = new TNFe.InfNFe.Total.ICMSTot();

        icmstot.setVICMSDeson("0.00");

        icmstot.setVFCPUFDest("0.00");

        // Only the destination-state ICMS comes from the stored totals. The other interstate and
        // FCP fields in this block are always sent as "0.00".
        icmstot.setVICMSUFDest(simplesRemessa ? "0.00" : totalICMS.getvICMSUFDest_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVICMSUFRemet("0.00");

        icmstot.setVFCP("0.00");

        icmstot.setVFCPST("0.00");

        icmstot.setVFCPSTRet("0.00");

        icmstot.setVIPIDevol("0.00");

        // Under REGIME_NORMAL the stored base is sent as is. Otherwise the base is products 100.00
        // + freight 10.00 + other 5.00 − discount 15.00 = "100.00", but only when both ICMS and
        // products are strictly greater than zero (compareTo == 1); zero or negative values give
        // "0.00".
        if (FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.REGIME_NORMAL)) {
            icmstot.setVBC(simplesRemessa ? "0.00" : totalICMS.getvBC_ttlnfe().setScale(2, RoundingMode.DOWN).toString());            
        } else {
            //fora do regime normal a base e produtos + frete + outros - desconto, somente se houver ICMS e produtos
            icmstot.setVBC(simplesRemessa ? "0.00" : totalICMS.getvICMS_ttlnfe().compareTo(BigDecimal.ZERO) == 1 ? 
                    totalICMS.getvProd_ttlnfe().compareTo(BigDecimal.ZERO)==1 ? totalICMS.getvProd_ttlnfe().add(totalICMS.getvFrete_ttlnfe()).add(totalICMS.getvOutro()).subtract(totalICMS.getvDesc_ttlnfe()).setScale(2,RoundingMode.DOWN).toString():"0.00" : "0.00");           
        }

        icmstot.setVICMS(simplesRemessa ? "0.00" : totalICMS.getvICMS_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVBCST(simplesRemessa ? "0.00" : totalICMS.getvBCST_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVST(simplesRemessa ? "0.00" : totalICMS.getvST_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        // Unlike most fields, the product value is reported even for simplesRemessa.
        icmstot.setVProd(totalICMS.getvProd_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVFrete(simplesRemessa ? "0.00" : totalICMS.getvFrete_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVSeg(simplesRemessa ? "0.00" : totalICMS.getvSeg_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVDesc(totalICMS.getvDesc_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVOutro(totalICMS.getvOutro().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVII(simplesRemessa ? "0.00" : totalICMS.getvII_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        // IPI is reported only for a company under SIMPLES_NACIONAL on a note that is not a
        // return. A return, or any other regime, sends "0.00".
        if (!devolucao && FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.SIMPLES_NACIONAL)) {
            icmstot.setVIPI(simplesRemessa ? "0.00" : totalICMS.getvIPI_ttlnfe().setScale(2, RoundingMode.DOWN).toString());
        } else {
            icmstot.setVIPI("0.00");
        }

        icmstot.setVPIS(simplesRemessa ? "0.00" : totalICMS.getvPIS_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        icmstot.setVCOFINS(simplesRemessa ? "0.00" : totalICMS.getvCOFINS_ttlnfe().setScale(2, RoundingMode.DOWN).toString());

        // The stored vNF has freight added, so vNF 120.00 with freight 10.00 gives "130.00".
        // Freight is added even when simplesRemessa has set the vFrete field above to "0.00".
        icmstot.setVNF(totalICMS.getvNF().add(totalICMS.getvFrete_ttlnfe()).setScale(2, RoundingMode.DOWN).toString());

        // The approximate total of taxes is sent only when the note is neither a simplesRemessa
        // nor a return.
        icmstot.setVTotTrib(!simplesRemessa && !devolucao ? totalICMS.getvTotTrib_ttlnfe().setScale(2, RoundingMode.DOWN).toString() : "0.00");

        value.setICMSTot(icmstot);

        return value;
    }

    /**
     * Public entry point that sets the same field as the package-private setarTotalICMSItem below.
     */
    public void setarTotalIcmsItens(BigDecimal total) {
        this.totalICMSItem = total;
    }

    void setarTotalICMSItem(BigDecimal valorTotalIcmsItem) {
        this.totalICMSItem = valorTotalIcmsItem;
    }

}
