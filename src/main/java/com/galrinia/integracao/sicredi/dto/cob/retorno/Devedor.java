/*
 * Debtor as returned with a Pix charge: CPF, CNPJ and name as text.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class Devedor {
    private String cpf;
    private String cnpj;
    private String nome;
}
