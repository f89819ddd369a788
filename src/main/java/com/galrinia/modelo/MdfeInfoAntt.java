/*
 * Holds the rntrc and the contracting party's cnpj; the two criar overloads copy a tax id from a
 * Cliente or a Fornecedor.
 */
package com.galrinia.modelo;

import java.util.Optional;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeInfoAntt {

    @Column(name = "rodo_info_antt_rntrc")
    private String rntrc;

    @Column(name = "rodo_info_antt_inf_contratante_cnpj")
    private String cnpj;

    public void criar(Cliente cliente) {

        // A null argument leaves cnpj unchanged rather than clearing it, so the last non-null
        // criar call wins.
        if (Optional.ofNullable(cliente).isPresent()) {
            this.cnpj = cliente.getCpfCnpj();
        }
    }

    public void criar(Fornecedor fornecedor) {

        if (Optional.ofNullable(fornecedor).isPresent()) {
            this.cnpj = fornecedor.getCnpj();
        }
    }
}
