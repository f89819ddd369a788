/*
 * Holds the final beneficiary's name, document, person type and address, sent nested inside a
 * charge registration request.
 */
package com.galrinia.integracao.sicredicobranca.dto.registrar;

import lombok.Data;

@Data
public class BeneficiarioFinal {

    private Integer cep;
    private String cidade;
    private String documento;
    private String logradouro;
    private String nome;
    private Integer numeroEndereco;
    private String tipoPessoa;
    private String uf;

}
