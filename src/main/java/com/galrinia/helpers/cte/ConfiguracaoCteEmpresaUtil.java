/*
 * Loads the CT-e settings record with id 1 and can copy it into FormPrincipal.CONFIGURACAO_CTE,
 * the global that CertificadoCtePadrao and CanceladorCte read.
 */
package com.galrinia.helpers.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteConfiguracao;
import com.galrinia.repositorio.CteConfiguracaoRepository;

public class ConfiguracaoCteEmpresaUtil {
    private static CteConfiguracaoRepository repository;
    private  static CteConfiguracao configuracao;

    public static CteConfiguracao configuracaoCte(){
        repository = new CteConfiguracaoRepository();
        configuracao = repository.peloId(1L);
        return configuracao;
    }
    public static void atualizarConfig(){
        // Call this after the settings change, so later certificate and cancellation steps see the
        // new values.
        FormPrincipal.CONFIGURACAO_CTE = ConfiguracaoCteEmpresaUtil.configuracaoCte();
    }
}
