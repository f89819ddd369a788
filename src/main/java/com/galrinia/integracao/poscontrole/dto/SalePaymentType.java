package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One payment of a POS Controle sale. The TEF fields keep the getter names of Product's NFCe
 * fields (gettEFType), as their callers use them.
 */
public class SalePaymentType {

    @SerializedName("Name")
    private String name;
    @SerializedName("PaidAmount")
    private String paidAmount;
    @SerializedName("TEFType")
    private String tEFType;
    @SerializedName("TEFAutorizacao")
    private String tEFAutorizacao;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String gettEFType() {
        return tEFType;
    }

    public void settEFType(String tEFType) {
        this.tEFType = tEFType;
    }

    public String gettEFAutorizacao() {
        return tEFAutorizacao;
    }

    public void settEFAutorizacao(String tEFAutorizacao) {
        this.tEFAutorizacao = tEFAutorizacao;
    }
}
