/*
 * Pairs a company with closed-sale rows; the list starts empty, ready for appending.
 */
package com.galrinia.dto.venda;

import com.galrinia.modelo.Empresa;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class RelatorioVendaProcessadaFechadaDTO {

    private Empresa empresa;
    private List<VendaProcessadaFechada> registros = new ArrayList<>();
}
