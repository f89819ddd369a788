/*
 * Builds the library's MDFe configuration from the global FormPrincipal.CONFIGURACAO_MDFE. Every
 * MDFe operation calls retornaCertificadoPadrao first. The certificate source is picked by flags:
 * an A1 file, an A3 device, or a Windows-installed certificate found by name. State, environment
 * and schema folder are passed the same way in all three branches. The public static field
 * configuracao is overwritten on each call with the current global configuration.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.mdfe.exception.MdfeException;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.MdfeConfiguracao;

import java.util.Arrays;
import java.util.List;

public class CertificadoMdfePadrao {
    public static MdfeConfiguracao configuracao;

    public static ConfiguracoesMDFe retornaCertificadoPadrao() throws MdfeException, CertificadoException {

        configuracao = FormPrincipal.CONFIGURACAO_MDFE;

        // The file flag is checked first, so when both the file and A3 flags are true the A1 file
        // is used.
        if(configuracao.getCertificadoArquivo()) {
            return ConfiguracoesMDFe.criarConfiguracoes(
                    configuracao.getEstado(),
                    (configuracao.getAmbiente().equals("PRODUCAO") ?
                            AmbienteEnum.PRODUCAO : AmbienteEnum.HOMOLOGACAO),
                    CertificadoService.certificadoPfxBytes(
                            configuracao.getCertifivadoA1(),
                            configuracao.getSenhaCertificado()),
                    configuracao.getPastaSchemas());
            }else if(configuracao.getCertificadoA3()) {
                return ConfiguracoesMDFe.criarConfiguracoes(
                        configuracao.getEstado(),
                        (configuracao.getAmbiente().equals("PRODUCAO") ?
                                AmbienteEnum.PRODUCAO : AmbienteEnum.HOMOLOGACAO),
                        CertificadoService.certificadoA3(
                                configuracao.getTipoCertificadoA3().getMarca(),
                                configuracao.getTipoCertificadoA3().getDll(),
                                configuracao.getSenhaCertificado()
                        ),
                        configuracao.getPastaSchemas());

            // Certificado instalado no Windows, localizado pelo nome
            } else {
                return ConfiguracoesMDFe.criarConfiguracoes(
                        configuracao.getEstado(),
                        (configuracao.getAmbiente().equals("PRODUCAO") ?
                                AmbienteEnum.PRODUCAO : AmbienteEnum.HOMOLOGACAO),
                        getCertificadoPorNome(
                                configuracao.getNomeCertificado(),
                                configuracao.getSenhaCertificado()
                        ),
                        configuracao.getPastaSchemas());
            }
    }

    /**
     * Does a linear, case-sensitive search of the Windows certificate list and keeps the first
     * exact name match. If nothing matches, a new blank Certificado is returned with no password
     * set.
     */
    public static Certificado getCertificadoPorNome(String nome, String senha) throws CertificadoException {
        //Carrega o Certificado
        Certificado certificadoRetorno = new Certificado();
        List<Certificado> certificados = CertificadoService.listaCertificadosWindows();
        for (Certificado certificado : certificados) {
            if(certificado.getNome().equals(nome)){
                certificadoRetorno = certificado;
                // The password is set on the list entry itself, which is then returned.
                certificadoRetorno.setSenha(senha);
                break;
            }
        }
        return certificadoRetorno;
    }

    /**
     * Maps a brand string to its TipoCertificadoA3 constant by exact match. It returns null when
     * no constant has that brand.
     */
    public static TipoCertificadoA3 retornaTipo(String tipo) {
        List<TipoCertificadoA3> tipos = Arrays.asList(TipoCertificadoA3.values());

        TipoCertificadoA3 tipoSelecionado = null;
        for (TipoCertificadoA3 tipoA3:tipos){
            if(tipoA3.getMarca().equals(tipo)){
                tipoSelecionado = tipoA3;
                break;
            }
        }
        return  tipoSelecionado;

    }
}
