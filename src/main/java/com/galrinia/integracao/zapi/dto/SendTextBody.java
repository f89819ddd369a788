/*
 * Request body pairing a target phone with a message text built once in the constructor from an
 * optional bold header, the content and an optional bold footer.
 */
package com.galrinia.integracao.zapi.dto;

import org.apache.commons.lang3.StringUtils;

public class SendTextBody {

    private String phone;
    private String message;

    /**
     * Header and footer are wrapped in asterisks and skipped when blank; e.g. header Oi, content
     * Texto and a blank footer give *Oi*, two newlines, Texto and two newlines. A null content is
     * appended as the text null.
     */
    public SendTextBody(String phone, String cabecalho, String conteudo, String rodape) {
        this.phone = phone;
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(cabecalho)) {
            stringBuilder.append("*").append(cabecalho).append("*").append("\n").append("\n");
        }
        stringBuilder.append(conteudo).append("\n").append("\n");
        if (StringUtils.isNotBlank(rodape)) {
            stringBuilder.append("*").append(rodape).append("*");
        }
        this.message = stringBuilder.toString();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
