package com.galrinia.helpers.qrcode.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import lombok.Getter;

/**
 * BR Code of a static PIX charge: the EMV QR code payload, a chain of ID + two-digit length + value
 * fields closed by the CRC16-CCITT of the whole text (field 63). toString() returns the payload
 * that QrCodeUtils encodes in the QR code.
 */
@Getter
public class BRCode {

    private final MerchantAccountInformationPix merchantAccountInformation;
    private final String merchantCategoryCode;
    private final BigDecimal transactionAmount;
    private final String merchantName;
    private final String merchantCity;
    private final AditionalDataFieldTemplate aditionalDataFieldTemplate;

    public BRCode(MerchantAccountInformationPix merchantAccountInformation, String merchantCategoryCode, BigDecimal transactionAmount,
            String merchantName, String merchantCity, AditionalDataFieldTemplate aditionalDataFieldTemplate) {
        this.merchantAccountInformation = merchantAccountInformation;
        this.merchantCategoryCode = merchantCategoryCode;
        this.transactionAmount = transactionAmount;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.aditionalDataFieldTemplate = aditionalDataFieldTemplate;
    }

    /**
     * One field: ID, value length in two digits, value. "00" + "01" gives "000201".
     */
    static String campo(String id, String valor) {
        return id + String.format("%02d", valor.length()) + valor;
    }

    /**
     * The format limits the name to 25 and the city to 15 characters.
     */
    private static String limitar(String valor, int tamanho) {
        String texto = valor.trim();
        return texto.length() > tamanho ? texto.substring(0, tamanho) : texto;
    }

    /**
     * CRC16-CCITT (polynomial 0x1021, initial value 0xFFFF) of the payload, as four upper-case hex
     * digits.
     */
    static String crc16(String payload) {
        int crc = 0xFFFF;
        for (byte b : payload.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        return String.format("%04X", crc);
    }

    @Override
    public String toString() {
        StringBuilder payload = new StringBuilder();
        payload.append(campo("00", "01"));
        payload.append(campo("26", merchantAccountInformation.toString()));
        payload.append(campo("52", merchantCategoryCode));
        payload.append(campo("53", "986"));
        payload.append(campo("54", transactionAmount.setScale(2, RoundingMode.HALF_EVEN).toPlainString()));
        payload.append(campo("58", "BR"));
        payload.append(campo("59", limitar(merchantName, 25)));
        payload.append(campo("60", limitar(merchantCity, 15)));
        payload.append(campo("62", aditionalDataFieldTemplate.toString()));
        payload.append("6304");
        return payload.append(crc16(payload.toString())).toString();
    }
}
