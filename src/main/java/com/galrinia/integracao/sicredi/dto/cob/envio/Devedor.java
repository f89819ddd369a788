/*
 * Debtor of a Pix charge being sent: CPF, CNPJ and name as text.
 */
package com.galrinia.integracao.sicredi.dto.cob.envio;

import lombok.Data;

@Data
public class Devedor {
    private String cpf;
    private String cnpj;
    private String nome;
}
