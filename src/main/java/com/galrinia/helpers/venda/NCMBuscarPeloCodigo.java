/*
 * Looks up an NCM by code. When the repository returns null, Optional.get throws
 * NoSuchElementException and the lookup is retried with a fixed code. If that also returns null,
 * the exception reaches the caller.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.NcmRepository;

import java.util.NoSuchElementException;
import java.util.Optional;

public class NCMBuscarPeloCodigo {
    
    private static NcmRepository repository = new NcmRepository();
    
    public static NCM buscar(String codigo) {
        try {
            Optional<NCM> ncm = 
                    Optional.ofNullable(repository.peloCodigo(codigo));
            return ncm.get();
        } catch (NoSuchElementException e) {
            Optional<NCM> ncm = 
                    Optional.ofNullable(repository.peloCodigo("85234190"));
            return ncm.get();
        }
    }
    
}
