/*
 * Serializable holder pairing a company with one receivable account.
 */
package com.galrinia.dto.venda;

import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Empresa;
import lombok.Data;

import java.io.Serializable;

@Data
public class VendaDuplicataUnicaA4DTO implements Serializable {

    private Empresa empresa;
    private ContaReceber conta;
}
