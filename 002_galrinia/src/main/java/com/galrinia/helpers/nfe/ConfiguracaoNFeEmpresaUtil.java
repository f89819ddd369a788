/*
 * Loads the stored certificate configuration with id 1 through a shared repository. atualizaConfig
 * publishes it to FormPrincipal.CONFIGURACAO_NFE, which CertificadoNFePadrao reads when it builds
 * NFe settings.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.repositorio.NotaFiscalConfiguracaoCertificadoRepository;

public class ConfiguracaoNFeEmpresaUtil {

    private static final NotaFiscalConfiguracaoCertificadoRepository repository = new NotaFiscalConfiguracaoCertificadoRepository();
    /**
     * Holds the most recently loaded record and is overwritten on every call.
     */
    private static NotaFiscalConfiguracaoCertificado parametrosEmissaoNFe;

    public static NotaFiscalConfiguracaoCertificado configuracaoNFeEmpresa(){
        parametrosEmissaoNFe = repository.peloId(1L);
        return  parametrosEmissaoNFe;
    }

    public static void atualizaConfig(){
        FormPrincipal.CONFIGURACAO_NFE = configuracaoNFeEmpresa();
    }

}
