/*
 * Holds an id with a QR code and an image, both as Base64 text.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Pix {

    private String id;
    private String qrcodeInBase64;
    private String imageInBase64;
}
