/*
 * Checked exception with one fixed message saying the municipality is not approved for NFSe
 * emission, so callers must catch or declare it.
 */
package com.galrinia.exception;

public class NFSeMunicipioNaoHomologadoExcecao extends Exception {

    private static final long serialVersionUID = 1L;

    public NFSeMunicipioNaoHomologadoExcecao() {
        super("Município não homologado para emissão de NFSe, entre em contato com o suporte!");
    }


}
