/*
 * Appends one SPED 0190 record to block 0 for each unit in the list, in list order, coded by the
 * unit's toString and described by its description.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0190;

import com.galrinia.enumerador.EUnidadeMedida;

import java.util.List;

public class MontarRegistro190UnidadeMedidaSped {

    public static void montar(Bloco0 bloco0, List<EUnidadeMedida> unidades){
        // Repeated units are not filtered here, so callers pass a list of distinct units.
        unidades.stream().forEach(unidade -> montarUnidade(bloco0, unidade));
    }
    
    private static void montarUnidade(Bloco0 bloco0, EUnidadeMedida unidade){
        Registro0190 registro0190 = new Registro0190();
        registro0190.setUnid(unidade.toString());
        registro0190.setDescr(unidade.getDescricao());
        bloco0.getRegistro0190().add(registro0190);

    }
        
}
