package com.galrinia.integracao.sicredi.helper.qrcode;

import com.google.zxing.WriterException;
import com.galrinia.helpers.qrcode.QrCodeUtils;

import java.io.IOException;

/**
 * Writes the QR code of a Pix copy-and-paste payload as a PNG file.
 */
public class SicrediPixGeradorQrCode {

    public static void criar(String pixCopiaECola, String path) throws IOException {
        try {
            QrCodeUtils.gravaQrCodeDisco(QrCodeUtils.montaQrCodePix(pixCopiaECola, null, null), path);
        } catch (WriterException e) {
            throw new IOException("QrCode Pix não gerado : " + e.getMessage(), e);
        }
    }
}
