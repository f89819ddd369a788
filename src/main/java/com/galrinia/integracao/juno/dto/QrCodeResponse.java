/*
 * Plain data holder for a QR-code result: a reference id, QR content, QR as base64, a payment URL,
 * two provider result strings and an expiry time. Every field has a getter and setter, and nothing
 * in the class validates values or derives one field from another.
 */
package com.galrinia.integracao.juno.dto;

import java.time.LocalDateTime;

public class QrCodeResponse {
    private String referenceId;
    private String qrcodeContent;
    /**
     * qrcodeContent and qrcodeBase64 are independent strings; neither is computed or checked
     * against the other here.
     */
    private String qrcodeBase64;
    private String paymentUrl;
    private String picpayResult;
    private String junoResult;
    /**
     * Held as LocalDateTime, which keeps no zone or offset.
     */
    private LocalDateTime expiresAt;

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    public String getQrcodeBase64() {
        return qrcodeBase64;
    }

    public void setQrcodeBase64(String qrcodeBase64) {
        this.qrcodeBase64 = qrcodeBase64;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getPicpayResult() {
        return picpayResult;
    }

    public void setPicpayResult(String picpayResult) {
        this.picpayResult = picpayResult;
    }

    public String getJunoResult() {
        return junoResult;
    }

    public void setJunoResult(String junoResult) {
        this.junoResult = junoResult;
    }

    public LocalDateTime getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(LocalDateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public String toString() {
        // The printed label is QrCodeResponde. expiresAt is quoted like the string fields and
        // prints as 'null' when unset.
        return "QrCodeResponde{" +
                "referenceId='" + referenceId + '\'' +
                ", qrcodeContent='" + qrcodeContent + '\'' +
                ", qrcodeBase64='" + qrcodeBase64 + '\'' +
                ", paymentUrl='" + paymentUrl + '\'' +
                ", picpayResult='" + picpayResult + '\'' +
                ", junoResult='" + junoResult + '\'' +
                ", expiresAt='" + expiresAt + '\'' +
                '}';
    }
}
