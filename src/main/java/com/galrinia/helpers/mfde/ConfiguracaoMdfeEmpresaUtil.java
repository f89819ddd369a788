package com.galrinia.helpers.mfde;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.MdfeConfiguracao;
import com.galrinia.repositorio.MdfeConfiguracaoRepository;

public class ConfiguracaoMdfeEmpresaUtil{

    private static MdfeConfiguracaoRepository repository;
    private static MdfeConfiguracao configuracao;

    /**
     * Queries the repository on every call; the static field only keeps the last result.
     */
    public static MdfeConfiguracao configuracaoMdfe() {
        repository = new MdfeConfiguracaoRepository();

        // Usa sempre a configuração de id 1
        configuracao =  repository.peloId(1L);

        return configuracao;
    }

    public static void atualizarConfig() {
        // Atualiza a variavel de configuração inicial do sistema
        FormPrincipal.CONFIGURACAO_MDFE = configuracaoMdfe();
    }
}
