/*
 * Lombok data holder pairing a customer name with a document string.
 */
package com.galrinia.dto.venda;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ClienteIdentificacaoNFCeDTO {
    private String nome;
    private String doc;

}
