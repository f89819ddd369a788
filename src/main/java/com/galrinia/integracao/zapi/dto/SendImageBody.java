/*
 * Carries the phone, image and caption of an image message, all set by its only constructor;
 * Lombok adds the accessors.
 */
package com.galrinia.integracao.zapi.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SendImageBody {

    private String phone;
    private String image;
    private String caption;

    public SendImageBody(String phone, String image, String caption) {
        this.phone = phone;
        this.image = image;
        this.caption = caption;
    }
}
