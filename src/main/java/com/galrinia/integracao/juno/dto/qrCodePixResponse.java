/*
 * Response of JunoWS.pixApiQrCodePix carrying two independent base64 strings, qrcodeBase64 and
 * imagemBase64, with plain getters and setters and no decoding of either.
 */
package com.galrinia.integracao.juno.dto;

public class qrCodePixResponse {
    private String qrcodeBase64;
    private String imagemBase64;

    public String getQrcodeBase64() {return qrcodeBase64;}

    public void setQrcodeBase64(String qrcodeBase64) {this.qrcodeBase64 = qrcodeBase64;}

    public String getImagemBase64() {
        return imagemBase64;
    }

    public void setImagemBase64(String imagemBase64) {
        this.imagemBase64 = imagemBase64;
    }

    @Override
    public String toString() {
        return "qrCodePixResponse{" +
                "qrcodeBase64='" + qrcodeBase64 + '\'' +
                ", imagemBase64='" + imagemBase64 + '\'' +
                '}';
    }
}
