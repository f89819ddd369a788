/*
 * Looks up the BoletoACBrTitulo records of a sale through one repository instance shared by all
 * calls.
 */
package com.galrinia.helpers.boleto.acbr;

import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.BoletoACBrTituloRepository;

import java.util.ArrayList;
import java.util.List;

public class BoletoACBrTituloRetornarPorVenda {
    
    private static final BoletoACBrTituloRepository REPOSITORY = new BoletoACBrTituloRepository();
    
    public static List<BoletoACBrTitulo> boletos(Venda venda){
        List<BoletoACBrTitulo> registros = new ArrayList<>();
        // The empty list made above is discarded; callers get exactly what the repository returns.
        registros = REPOSITORY.pelaVenda(venda);
        return registros;
    }
    
    
}
