/*
 * Looks up an NCM by code, wrapping a null result in an empty Optional.
 */
package com.galrinia.helpers.produto;

import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.NcmRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

public class BuscarNCMPorCodigo {

    public static Optional<NCM> buscar(String codigo) {
        NcmRepository pRepository = new NcmRepository();
        try {
            Optional<NCM> ncmOpcional = Optional.ofNullable(pRepository.peloCodigo(codigo));
            return ncmOpcional;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Reached only when the lookup throws: the error is logged and null is returned rather
        // than an empty Optional, so callers must check for both.
        return null;
    }

}
