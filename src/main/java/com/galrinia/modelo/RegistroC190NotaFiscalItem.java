/*
 * Lombok-generated data holder grouping two string codes with three BigDecimal amounts, with no
 * logic of its own.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RegistroC190NotaFiscalItem {
    private String cfop;
    private String cst;
    private BigDecimal totaloperacao;
    private BigDecimal alicotacstsaida;
    private BigDecimal alicotacstentrada;
}
