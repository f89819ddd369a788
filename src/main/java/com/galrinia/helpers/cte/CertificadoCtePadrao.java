/*
 * Builds the library's CT-e configuration from the global CT-e settings, choosing one of three
 * certificate sources: a PFX file, an A3 token, or a Windows store entry found by name. Helpers
 * look up a store certificate by name and an A3 type by brand.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.cte.dom.ConfiguracoesCte;
import br.com.swconsultoria.cte.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.cte.exception.CteException;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteConfiguracao;

import java.util.Arrays;
import java.util.List;

/**
 * Classe para definição dos Certificados
 *
 */
public class CertificadoCtePadrao {


    /**
     * Holds the settings read by the latest retornaCertificadoPadrao call; each call overwrites it
     * with FormPrincipal.CONFIGURACAO_CTE.
     */
    public static CteConfiguracao configuracao;

    /**
     * The file flag is checked before the A3 flag, so if both are set the PFX file wins; with
     * neither set, the name lookup is used. Only an ambiente equal to PRODUCAO (case-sensitive)
     * selects production; any other value selects homologation.
     */
    public static ConfiguracoesCte retornaCertificadoPadrao() throws CteException, CertificadoException {

        configuracao = FormPrincipal.CONFIGURACAO_CTE;

        if( configuracao.getCertificadoArquivo() ) {

            return ConfiguracoesCte.criarConfiguracoes(configuracao.getEstado(),
                    configuracao.getAmbiente().equals("PRODUCAO") ? AmbienteEnum.PRODUCAO : AmbienteEnum.HOMOLOGACAO,
                    CertificadoService.certificadoPfxBytes(configuracao.getCertifivadoA1(), configuracao.getSenhaCertificado()),
                    configuracao.getPastaSchemas());

        }else if( configuracao.getCertificadoA3()){

            return ConfiguracoesCte.criarConfiguracoes(configuracao.getEstado(),
                    configuracao.getAmbiente().equals("PRODUCAO") ? AmbienteEnum.PRODUCAO : AmbienteEnum.HOMOLOGACAO,
                    CertificadoService.certificadoA3(configuracao.getTipoCertificadoA3().getMarca(),configuracao.getTipoCertificadoA3().getDll(),configuracao.getSenhaCertificado()),
                    configuracao.getPastaSchemas());

        }else{
            return ConfiguracoesCte.criarConfiguracoes(configuracao.getEstado(),
                    configuracao.getAmbiente().equals("PRODUCAO") ? AmbienteEnum.PRODUCAO : AmbienteEnum.HOMOLOGACAO,
                    getCertificadoPorNome( configuracao.getNomeCertificado(), configuracao.getSenhaCertificado() ),
                    configuracao.getPastaSchemas());
        }
    }

    /**
     * Metodo para retornar o certificado informando o NOME
     */
    public static Certificado getCertificadoPorNome(String nome, String senha) throws CertificadoException {

        // If no store certificate matches, this empty Certificado is returned instead of an error.
        Certificado certificadoRetorno = new Certificado();

        List<Certificado> certificados = CertificadoService.listaCertificadosWindows();

        for (Certificado certificado : certificados) {
            // Names are compared exactly and case-sensitively, and the first match wins; the
            // password is then set on that entry.
            if (certificado.getNome().equals(nome)) {
                certificadoRetorno = certificado;
                certificadoRetorno.setSenha(senha);
                break;
            }
        }

        return certificadoRetorno;
    }

    /**
     * Returns the first A3 type whose brand equals the text exactly, or null when none does.
     */
    public static TipoCertificadoA3 retornaTipo(String tipo){

        List<TipoCertificadoA3> tipos = Arrays.asList(TipoCertificadoA3.values());

        TipoCertificadoA3 tipoSelecionado = null;
        for( TipoCertificadoA3 tipoA3 : tipos){

            if(tipoA3.getMarca().equals(tipo)){
                tipoSelecionado = tipoA3;
                break;
            }
        }

        return tipoSelecionado;
    }

}
