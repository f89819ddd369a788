/*
 * Holds the boleto's due date and instruction as text, plus a list of message lines.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.envio;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentObject {

    private String DueDate;
    private String Instruction;
    private List<String> Message;
}
