/*
 * Reads the client point configuration through a repository created on each call, always asking
 * for the record with id 1.
 */
package com.galrinia.helpers.configuracoes;

import com.galrinia.modelo.ConfiguracaoPontoCliente;
import com.galrinia.repositorio.ConfiguracaoPontoClienteRepository;

public class RetornaConfiguracaoPontoCliente {

    public ConfiguracaoPontoCliente configPonto(){
        ConfiguracaoPontoClienteRepository repository = new ConfiguracaoPontoClienteRepository();
        // The result of peloId for id 1 goes straight to the caller, with no check on it.
        ConfiguracaoPontoCliente config = repository.peloId(1L);
        return config;
    }
}
