/*
 * Builds one Registro1601 per participant CNPJ in block 1. The DTOs are grouped by CNPJ and each
 * group's valor amounts are summed into the total, while the ISS and other totals are fixed at
 * zero.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco1.Bloco1;
import br.com.swconsultoria.efd.icms.registros.bloco1.Registro1601;

import com.galrinia.dto.EFDRegistro1601DTO;
import com.galrinia.util.UtilEfd;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

public class EFDRegistro1601 {

    public static void criar(Bloco1 bloco1, List<EFDRegistro1601DTO> registros) {

        // groupingBy yields a HashMap, so records are appended in no fixed CNPJ order, and an
        // empty list appends nothing.
        registros.stream().collect(Collectors.groupingBy(c -> c.getCnpj()))
                .forEach((key, value) -> {
                    Registro1601 registro1601 = new Registro1601();
                    registro1601.setCod_part_ip(key);
                    // Example: two DTOs for one CNPJ with 10.50 and 4.50 reduce to 15.00, which is
                    // then converted through a double.
                    BigDecimal total = value.stream().map(c -> c.getValor())
                            .reduce(BigDecimal.ZERO, BigDecimal::add);


                    registro1601.setTot_vs(UtilEfd.converter(total.doubleValue()));
                    registro1601.setTot_iss(UtilEfd.converter(0.0));
                    registro1601.setTot_outros(UtilEfd.converter(0.0));

                    bloco1.getRegistro1601().add(registro1601);
                });
    }
}
