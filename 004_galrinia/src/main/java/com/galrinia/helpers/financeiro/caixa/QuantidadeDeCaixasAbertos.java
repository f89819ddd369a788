package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.repositorio.CaixaRepository;

public class QuantidadeDeCaixasAbertos {

    /**
     * One repository is shared by every call.
     */
    private static final CaixaRepository repository = new CaixaRepository();

    /**
     * Retorna a quantidade de caixas abertos
     *
     * @return Long quantidade de caixas
     */
    public static Long quantidade() {
        // Returns the count exactly as the repository gives it.
        return repository.caixasAbertos();

    }
}
