/*
 * Returns, unchanged, the C190 rows the invoice repository gives for one invoice id; no grouping
 * is done in this class.
 */
package com.galrinia.helpers.sped;

import com.galrinia.modelo.RegistroC190NotaFiscalItem;
import com.galrinia.repositorio.NotaFiscalRepository;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalItemAgruparRegistroC190 {
    
    public static List<RegistroC190NotaFiscalItem> registrosAgrupados(Long id){        
        NotaFiscalRepository repository = new NotaFiscalRepository();
        List<RegistroC190NotaFiscalItem> agrupados = new ArrayList<>();        
        // The empty list made above is replaced by this result.
        agrupados = repository.registrosC190(id);   
        
        
        return agrupados;
    }
}
