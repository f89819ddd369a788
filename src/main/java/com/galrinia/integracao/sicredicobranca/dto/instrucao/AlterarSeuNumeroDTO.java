/*
 * Wraps one seuNumero string, built empty or directly through the one-argument constructor.
 */
package com.galrinia.integracao.sicredicobranca.dto.instrucao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlterarSeuNumeroDTO {

    private String seuNumero;
}
