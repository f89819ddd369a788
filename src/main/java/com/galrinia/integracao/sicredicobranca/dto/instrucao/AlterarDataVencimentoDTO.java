/*
 * Request body with a single due-date field, kept as an unparsed String.
 */
package com.galrinia.integracao.sicredicobranca.dto.instrucao;

import lombok.Data;

@Data
public class AlterarDataVencimentoDTO {

    private String dataVencimento;

}
