package com.galrinia.helpers.qrcode.dto;

import lombok.Getter;

/**
 * Field 62 of the BR Code: the reference label (txid) of the charge, "***" when there is none.
 */
@Getter
public class AditionalDataFieldTemplate {

    private final String referenceLabel;

    public AditionalDataFieldTemplate(String referenceLabel) {
        this.referenceLabel = referenceLabel;
    }

    @Override
    public String toString() {
        return BRCode.campo("05", referenceLabel);
    }
}
