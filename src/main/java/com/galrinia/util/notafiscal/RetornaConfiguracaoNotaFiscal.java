/*
 * Fetches the nota fiscal certificate configuration kept under id 1, building a new repository on
 * every call and returning whatever peloId gives back, with no caching.
 */
package com.galrinia.util.notafiscal;

import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.repositorio.NotaFiscalConfiguracaoCertificadoRepository;

public class RetornaConfiguracaoNotaFiscal {

    public static NotaFiscalConfiguracaoCertificado configuracao(){
        NotaFiscalConfiguracaoCertificadoRepository repository = new NotaFiscalConfiguracaoCertificadoRepository();
        NotaFiscalConfiguracaoCertificado configuracao = repository.peloId(1L);
        return configuracao;
    }
}
