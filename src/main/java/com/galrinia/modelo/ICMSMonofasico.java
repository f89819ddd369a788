/*
 * Holds ICMS monofásico values as strings and decimals, with JPA column names declared on the
 * getters, each prefixed icmsMono. Most members are plain get/set pairs. getQtdeTribMono alone
 * adds a fallback for null.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;
import java.util.Optional;

import javax.persistence.Column;

public class ICMSMonofasico {

    private String orig ;
    private BigDecimal adRemICMS ;
    private BigDecimal adRemICMSReten ;
    private BigDecimal pRedAdRem_Opc ;
    private String motRedAdRem_Opc ;
    private BigDecimal adRemICMSDif ;
    private BigDecimal adRemICMSRet ;
    /**
     * Starts at zero, so a fresh instance reports 0 from its getter.
     */
    private BigDecimal qtdeTribMono = BigDecimal.ZERO;

    @Column(name = "icmsMonoorig")
    public String getOrig() {
        return orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    @Column(name = "icmsMonoadRemICMS")
    public BigDecimal getAdRemICMS() {
        return adRemICMS;
    }

    public void setAdRemICMS(BigDecimal adRemICMS) {
        this.adRemICMS = adRemICMS;
    }

    @Column(name = "icmsMonoadRemICMSReten")
    public BigDecimal getAdRemICMSReten() {
        return adRemICMSReten;
    }

    public void setAdRemICMSReten(BigDecimal adRemICMSReten) {
        this.adRemICMSReten = adRemICMSReten;
    }

    @Column(name = "icmsMonopRedAdRem_Opc")
    public BigDecimal getpRedAdRem_Opc() {
        return pRedAdRem_Opc;
    }

    public void setpRedAdRem_Opc(BigDecimal pRedAdRem_Opc) {
        this.pRedAdRem_Opc = pRedAdRem_Opc;
    }

    @Column(name = "icmsMonomotRedAdRem_Opc")
    public String getMotRedAdRem_Opc() {
        return motRedAdRem_Opc;
    }

    public void setMotRedAdRem_Opc(String motRedAdRem_Opc) {
        this.motRedAdRem_Opc = motRedAdRem_Opc;
    }

    @Column(name = "icmsMonoadRemICMSDif")
    public BigDecimal getAdRemICMSDif() {
        return adRemICMSDif;
    }

    public void setAdRemICMSDif(BigDecimal adRemICMSDif) {
        this.adRemICMSDif = adRemICMSDif;
    }

    @Column(name = "icmsMonoadRemICMSRet")
    public BigDecimal getAdRemICMSRet() {
        return adRemICMSRet;
    }

    public void setAdRemICMSRet(BigDecimal adRemICMSRet) {
        this.adRemICMSRet = adRemICMSRet;
    }

    /**
     * Precision 20 with scale 10 allows ten integer digits and ten decimals.
     */
    @Column(name = "qtde_trib_mono", precision = 20, scale = 10)
    public BigDecimal getQtdeTribMono() {
        // A null field yields ONE rather than the initial ZERO: after setQtdeTribMono(null) the
        // getter returns 1, and since mapping sits on getters, 1 is also what gets persisted.
        return Optional.ofNullable(qtdeTribMono).orElse(BigDecimal.ONE);
    }

    public void setQtdeTribMono(BigDecimal qtdeTribMono) {
        this.qtdeTribMono = qtdeTribMono;
    }

}
