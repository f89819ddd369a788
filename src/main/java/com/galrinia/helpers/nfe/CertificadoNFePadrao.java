package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.exception.NfeException;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the ConfiguracoesNfe used by every SEFAZ call from the global configuration held in
 * FormPrincipal.
 */
public class CertificadoNFePadrao {

    //PARAMETRO QUE CONTEM OS DADOS DA CONFIGURAÇÃO E CERTIFICADO
    public static NotaFiscalConfiguracaoCertificado parametrosEmissaoNFe;

    //MÉTODO RESPONSAVEL POR RETORNAR O ConfiguracoesNfe DE ACORDO COM O TIPO DE CERTIFICADO SELECIONADO
    /**
     * Método que retorna as configuração da NF-e de acordo com o tipo de certificado adotado GERAL PARA EMISSÃO DA NF-e
     *
     * @return Devolvendo o Objeto ConfiguracoesNfe, com os dados de configurações do Certificado selecionado
     */
    public static ConfiguracoesNfe retornaCertificadoPadrao() throws NfeException, CertificadoException, Exception {

        ConfiguracoesNfe config;

        // Reads FormPrincipal.CONFIGURACAO_NFE, so that configuration must already be loaded (see
        // ConfiguracaoNFeEmpresaUtil.atualizaConfig). This static field is overwritten on every
        // call.
        parametrosEmissaoNFe = FormPrincipal.CONFIGURACAO_NFE;

        //CASO O TIPO DE CERTIFICADP SELECIONADO SEJA POR ARQUIVO
        if (parametrosEmissaoNFe.getCertificadoArquivo()) {
            // Branch order matters. The A1 file flag wins over the A3 flag, and the Windows store
            // is searched by name only when both flags are false.
            config = ConfiguracoesNfe.criarConfiguracoes(parametrosEmissaoNFe.getEstado(),
                    parametrosEmissaoNFe.getAmbiente(),
                    CertificadoService.certificadoPfxBytes(parametrosEmissaoNFe.getCertifivadoA1(),
                                    parametrosEmissaoNFe.getSenhaCertificado()),
                    parametrosEmissaoNFe.getPastaSchemas()
            );
        } else if (parametrosEmissaoNFe.getCertificadoA3()) {
            config = ConfiguracoesNfe.criarConfiguracoes(parametrosEmissaoNFe.getEstado(),
                    parametrosEmissaoNFe.getAmbiente(),
                    CertificadoService.certificadoA3(parametrosEmissaoNFe.getTipoCertificadoA3().getMarca(),
                            parametrosEmissaoNFe.getTipoCertificadoA3().getDll(),parametrosEmissaoNFe.getSenhaCertificado()),
                    parametrosEmissaoNFe.getPastaSchemas()
            );

        } else {
            // When no certificate in the Windows store matches the name, an empty Certificado is
            // passed on.
            config = ConfiguracoesNfe.criarConfiguracoes(parametrosEmissaoNFe.getEstado(),
                                    parametrosEmissaoNFe.getAmbiente(),
                                    getCertificadoPorNome(parametrosEmissaoNFe.getNomeCertificado(),
                                                          parametrosEmissaoNFe.getSenhaCertificado()),
                                    parametrosEmissaoNFe.getPastaSchemas()
            );

        }
        config.setRetry(FormPrincipal.CONFIGURACAO_NFE.getRetry());
        // ZoneId.of throws on a null or unknown zone id, so a bad stored value stops this method
        // for every emission.
        config.setZoneId(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()));
        // The setting nfe.webservices (a system property) names the services file with the tax
        // authorities' addresses; unset, java-nfe uses its own.
        if (System.getProperty("nfe.webservices") != null) {
            config.setArquivoWebService(System.getProperty("nfe.webservices"));
        }

        return config;
    }

    /**
     * Retorna Certificado Windows Via Nome
     * @throws NfeException
     * @throws CertificadoException
     */
    public static Certificado getCertificadoPorNome(String nome, String senha) throws NfeException, CertificadoException {
        // Returned as created when the Windows list is empty or no name matches.
        Certificado certificadoRetorno = new Certificado();

        List<Certificado> certificados = CertificadoService.listaCertificadosWindows();

        for (Certificado certificado : certificados) {
            if (certificado.getNome().equals(nome)) {
                certificadoRetorno = certificado;
                // The password is set on the object taken from the list, and that same object is
                // returned.
                certificadoRetorno.setSenha(senha);
                break; //Interrompe o loop quando encontra o primeiro certificado correspondente
            }
        }
        return certificadoRetorno;
    }

    /**
     * RETORNA O TIPO DE CERTIFICADO A3 SELECIONADO
     */
    public static TipoCertificadoA3 retornaTipo(String tipo) {
        List<TipoCertificadoA3> tipos = Arrays.asList(TipoCertificadoA3.values());
        // Stays null when no brand equals tipo, so callers must handle a null result.
        TipoCertificadoA3 tipoSelecionado = null;

        for (TipoCertificadoA3 tipoA3 : tipos) {
            if (tipoA3.getMarca().equals(tipo)) {
                tipoSelecionado = tipoA3;
                break;
            }
        }

        return tipoSelecionado;
    }
}
