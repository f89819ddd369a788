/*
 * Payer of a boleto: CEP, city, document, street address, name, person type and state, all as
 * text.
 */
package com.galrinia.integracao.sicredicobranca.dto.registrar;

import lombok.Data;

@Data
public class Pagador {
    private String cep;
    private String cidade;
    private String documento;
    private String endereco;
    private String nome;
    private String tipoPessoa;
    private String uf;
}
