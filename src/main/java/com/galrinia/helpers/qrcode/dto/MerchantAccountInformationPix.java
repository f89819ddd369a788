package com.galrinia.helpers.qrcode.dto;

import lombok.Getter;

/**
 * Field 26 of the BR Code: the PIX arrangement identifier (GUI) and the receiver's PIX key.
 */
@Getter
public class MerchantAccountInformationPix {

    private final String gui;
    private final String chave;

    public MerchantAccountInformationPix(String gui, String chave) {
        this.gui = gui;
        this.chave = chave;
    }

    @Override
    public String toString() {
        return BRCode.campo("00", gui) + BRCode.campo("01", chave);
    }
}
