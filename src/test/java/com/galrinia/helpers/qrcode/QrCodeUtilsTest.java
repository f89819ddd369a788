/*
 * Builds a PIX BR Code from a key, transaction id, amount, merchant name and city, and compares
 * its text with a fixed payload, including the trailing CRC16. It then renders that code as a QR
 * image and decodes the image back with ZXing to prove the image carries the same text. A separate
 * case checks that a blank field makes the builder throw.
 */
package com.galrinia.helpers.qrcode;

import static org.junit.Assert.assertEquals;

import com.galrinia.helpers.qrcode.dto.BRCode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.math.BigDecimal;

import org.junit.Test;

/** The PIX BR Code of a sale: its fields, its CRC16 and the QR code that carries it. */
public class QrCodeUtilsTest {

    /**
     * The whole expected text, compared by exact equality, so any change in field order, amount
     * formatting or CRC breaks the test.
     */
    private static final String PAYLOAD = "00020126380014BR.GOV.BCB.PIX0116LOJA@EXEMPLO.COM520400005303986540510.505802BR"
            + "5912LOJA EXEMPLO6009SAO PAULO62110507PEDIDO16304F984";

    @Test
    public void montaOBrCodeComCrcEOQrCodeOCarrega() throws Exception {
        BRCode brCode = QrCodeUtils.montaBrCode("loja@exemplo.com", "pedido1", new BigDecimal("10.5"), "Loja Exemplo", "Sao Paulo");
        assertEquals(PAYLOAD, brCode.toString());
        // montaQrCodePix gets null for its two extra arguments, and the image goes through the
        // luminance source and binarizer that ZXing's reader needs.
        BinaryBitmap imagem = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(QrCodeUtils.montaQrCodePix(brCode, null, null))));
        assertEquals(PAYLOAD, new QRCodeReader().decode(imagem).getText());
    }

    @Test(expected = Exception.class)
    public void recusaCampoEmBranco() throws Exception {
        // A lone space counts as blank here, and the test accepts any Exception.
        QrCodeUtils.montaBrCode("loja@exemplo.com", " ", new BigDecimal("10.5"), "Loja Exemplo", "Sao Paulo");
    }
}
