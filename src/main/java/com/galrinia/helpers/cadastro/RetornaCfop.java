/*
 * Static lookup of a CFOP by code. The repository already returns an Optional, which is passed
 * through unchanged.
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

}
