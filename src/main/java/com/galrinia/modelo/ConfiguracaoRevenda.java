/*
 * Holds a reseller's name and three logo images as raw bytes, with the JPA column names declared
 * on the getters, so a provider using this mapping reads and writes the data through the
 * accessors.
 */
package com.galrinia.modelo;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;

/**
 * Mapeamento do nome e das logos da revenda.
 */
public class ConfiguracaoRevenda {

    /**
     * The logos are byte arrays; each getter returns the same array instance that is stored here.
     */
    private byte[] revendaLogoCentral;
    private byte[] revendaLogoPdv;
    private byte[] revendaLogoCaixa;
    private String revendaNome;

    @Column(name = "revenda_nome")
    public String getRevendaNome() {
        return revendaNome;
    }

    public void setRevendaNome(String revendaNome) {
        this.revendaNome = revendaNome;
    }

    /**
     * In JPA, LAZY on a basic field is only a hint, so a provider may still load the image
     * together with the rest of the row.
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "revenda_logo_central")
    public byte[] getRevendaLogoCentral() {
        return revendaLogoCentral;
    }

    public void setRevendaLogoCentral(byte[] revendaLogoCentral) {
        this.revendaLogoCentral = revendaLogoCentral;
    }

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "revenda_logo_pdv")
    public byte[] getRevendaLogoPdv() {
        return revendaLogoPdv;
    }

    public void setRevendaLogoPdv(byte[] revendaLogoPdv) {
        this.revendaLogoPdv = revendaLogoPdv;
    }

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "revenda_logo_caixa")
    public byte[] getRevendaLogoCaixa() {
        return revendaLogoCaixa;
    }

    public void setRevendaLogoCaixa(byte[] revendaLogoCaixa) {
        this.revendaLogoCaixa = revendaLogoCaixa;
    }

}
