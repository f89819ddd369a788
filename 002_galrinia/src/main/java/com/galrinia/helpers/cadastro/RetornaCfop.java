/*
 * Static CFOP lookups by code, each building a fresh CfopRepository. buscar returns the Optional
 * from peloCodigo, while buscarByCodigo returns the plain result of porCodigo.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.CFOP;
import com.galrinia.repositorio.CfopRepository;

import java.util.Optional;

public class RetornaCfop {
    
    public static Optional<CFOP> buscar(String codigo) {
        CfopRepository repository = new CfopRepository();
        Optional<CFOP> cfop = repository.peloCodigo(codigo);
        return cfop;
        
    }
    
    public static CFOP buscarByCodigo(String codigo) {
        CfopRepository repository = new CfopRepository();
        CFOP cfop = repository.porCodigo(codigo);
        return cfop;
        
    }
    
}
