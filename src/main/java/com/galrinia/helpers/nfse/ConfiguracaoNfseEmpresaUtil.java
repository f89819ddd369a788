/*
 * Loads the NFS-e configuration record with id 1 through a new NfseConfiguracaoRepository and
 * keeps it in static fields. atualizaConfig publishes it as FormPrincipal.CONFIGURACAO_NFSE, which
 * the rest of the program reads.
 */
package com.galrinia.helpers.nfse;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.repositorio.NfseConfiguracaoRepository;

public class ConfiguracaoNfseEmpresaUtil {
    private static NfseConfiguracaoRepository repository;
    private static NfseConfiguracao parametrosEmissaoNFe;
    
    
    
    public static NfseConfiguracao configuracaoNFSeEmpresa() {
            repository = new NfseConfiguracaoRepository();
            parametrosEmissaoNFe = repository.peloId(1L);
        return parametrosEmissaoNFe;
    }
    
    public static void atualizaConfig() {
    	FormPrincipal.CONFIGURACAO_NFSE= ConfiguracaoNfseEmpresaUtil.configuracaoNFSeEmpresa();
    }
}
