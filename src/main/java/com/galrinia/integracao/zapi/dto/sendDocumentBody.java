/*
 * Carries a phone, a document and its file name, all set by the single constructor; Lombok adds
 * the accessors.
 */
package com.galrinia.integracao.zapi.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class sendDocumentBody {

    private String phone;
    private String document;
    private String fileName;

    public sendDocumentBody(String phone, String document, String fileName) {
        this.phone = phone;
        this.document = document;
        this.fileName = fileName;
    }
}
