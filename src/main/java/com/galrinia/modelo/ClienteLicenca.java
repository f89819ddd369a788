/*
 * Plain unmapped holder of a customer's id, name, CPF/CNPJ and ativo flag, which starts false.
 */
package com.galrinia.modelo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClienteLicenca {

    private Boolean ativo = Boolean.FALSE;

    private String nome;

    private Long id;

    private String cpfCnpj;
}
