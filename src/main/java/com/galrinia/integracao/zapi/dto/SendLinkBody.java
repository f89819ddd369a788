/*
 * Builds a link message in one of two shapes: the bare link, or formatted text that ends with the
 * link.
 */
package com.galrinia.integracao.zapi.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SendLinkBody {

    private String phone;
    private String message;
    private String image;
    private String linkUrl;
    private String title;
    private String linkDescription;

    public SendLinkBody(String phone, String linkUrl) {
        this.phone = phone;
        // The bare link doubles as the message text; title, image and linkDescription stay null.
        this.message = linkUrl;
        this.linkUrl = linkUrl;
    }

    /** The message carries the bold header, the text and the bold footer, then the link. */
    public SendLinkBody(String phone, String cabecalho, String rodape, String conteudo, String linkUrl) {
        this.phone = phone;
        this.title = cabecalho;
        this.linkDescription = rodape;
        this.linkUrl = linkUrl;
        // Arguments go in SendTextBody's order, content before footer, and only its message is
        // kept.
        this.message = new SendTextBody(phone, cabecalho, conteudo, rodape).getMessage() + "\n" + linkUrl;
    }
}
