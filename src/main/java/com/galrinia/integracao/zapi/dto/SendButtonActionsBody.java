/*
 * Holds a message with a title and a footer plus one action button, whose target goes to phone or
 * url depending on the button type; Lombok adds the accessors.
 */
package com.galrinia.integracao.zapi.dto;

import com.galrinia.integracao.zapi.zapi.enums.TypeEnum;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SendButtonActionsBody {

    private String phone;
    private String message;
    private String title;
    private String footer;
    /**
     * Starts empty, and the constructor adds exactly one entry.
     */
    private List<ButtonAction> buttonActions = new ArrayList<>();

    /** One button: destino is the phone to call (CALL) or the address to open (URL). */
    public SendButtonActionsBody(TypeEnum type, String phone, String cabecalho, String conteudo, String rodape, String destino, String label) {
        this.phone = phone;
        this.title = cabecalho;
        this.message = conteudo;
        this.footer = rodape;
        ButtonAction action = new ButtonAction();
        // The id is fixed because the constructor adds only this one button.
        action.setId("1");
        action.setType(type);
        action.setLabel(label);
        // Only CALL fills phone; any other type, null included, fills url and leaves phone null.
        if (type == TypeEnum.CALL) {
            action.setPhone(destino);
        } else {
            action.setUrl(destino);
        }
        this.buttonActions.add(action);
    }

    @Getter
    @Setter
    public static class ButtonAction {

        private String id;
        private TypeEnum type;
        private String phone;
        private String url;
        private String label;
    }
}
