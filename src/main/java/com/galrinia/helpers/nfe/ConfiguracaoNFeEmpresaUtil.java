package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.repositorio.NotaFiscalConfiguracaoCertificadoRepository;

/**
 * Classe responsável por fazer acionar o banco de dados e verificar a conface de configuração do certificado, GERAL UTILIZADO NOS MÉTODOS ABAIXO
 */
public class ConfiguracaoNFeEmpresaUtil {

    //INSTANCIA DE REPOSITORY
    private static NotaFiscalConfiguracaoCertificadoRepository repository;

    //PARAMETRO QUE CONTEM OS DADOS DA CONFIGURAÇÃO E CERTIFICADO
    private static NotaFiscalConfiguracaoCertificado parametrosEmissaoNFe;

    /**
     * Método que retorna a configuração da NF-e apartir da empresa do banco de dados (registro de id 1)
     */
    public static NotaFiscalConfiguracaoCertificado configuracaoNFeEmpresa(){
        //PASSA À INSTANCIA DE REPOSITORY A SUA CLASSE RESPONSÁVEL
        repository = new NotaFiscalConfiguracaoCertificadoRepository();
        // Always reads the record with id 1. A new repository is created on each call.
        parametrosEmissaoNFe = repository.peloId(1L);
        return parametrosEmissaoNFe;
    }

    /**
     * Recarrega a configuração do sistema a partir do banco de dados
     */
    public static void atualizaConfig(){
        // Replaces the global configuration that CertificadoNFePadrao reads, so changes saved to
        // the database apply only after this runs.
        FormPrincipal.CONFIGURACAO_NFE = configuracaoNFeEmpresa();
    }
}
