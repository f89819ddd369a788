/*
 * Builds the ConfiguracoesNfe used to talk to the NFe web services from the global
 * FormPrincipal.CONFIGURACAO_NFE record. retornaCertificadoPadrao copies that record into the
 * static configNFe and picks one of three certificate sources. It then applies timeout, retry and
 * time zone. certificadoA3Dll reads configNFe, so it works only after retornaCertificadoPadrao has
 * set that field. getCertificadoPorNome and retornaTipo are standalone lookups.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.exception.NfeException;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.security.pkcs11.SunPKCS11;

public class CertificadoNFePadrao {

    private static final Logger log = LoggerFactory.getLogger(CertificadoNFePadrao.class);
    /**
     * Snapshot of the global configuration, taken at the start of each retornaCertificadoPadrao
     * call; it is public and static, so every caller shares it.
     */
    public static NotaFiscalConfiguracaoCertificado configNFe;

    public static ConfiguracoesNfe retornaCertificadoPadrao() throws Exception {
        log.info("Carregando certificado padrão...");
        configNFe = FormPrincipal.CONFIGURACAO_NFE;
        ConfiguracoesNfe config;

        // The flags are checked in this order, so a record flagged both as file and as A3 uses the
        // PFX bytes. The certificate is looked up by name only when neither flag is set.
        if (configNFe.getCertificadoArquivo()) {
            log.info("Certificado por arquivo");
            config = ConfiguracoesNfe.criarConfiguracoes(configNFe.getEstado(),
                    configNFe.getAmbiente(),
                    CertificadoService.certificadoPfxBytes(configNFe.getCertifivadoA1(), configNFe.getSenhaCertificado()), configNFe.getPastaSchemas());
        } else if (configNFe.getCertificadoA3()) {
            log.info("Certificado A3");
            config = ConfiguracoesNfe.criarConfiguracoes(configNFe.getEstado(),
                    configNFe.getAmbiente(),
                    certificadoA3Dll(), configNFe.getPastaSchemas());
        } else {
            log.info("Certificado por nome");
            config = ConfiguracoesNfe.criarConfiguracoes(configNFe.getEstado(),
                    configNFe.getAmbiente(),
                    getCertificadoPorNome(configNFe.getNomeCertificado(), configNFe.getSenhaCertificado()), configNFe.getPastaSchemas());
        }

        Integer timeout = FormPrincipal.CONFIGURACAO_NFE.getTimeout();

        try {
            // The setting is in minutes and is converted to milliseconds; for example, 3 gives
            // 180000. A null setting falls back to 50000 ms.
            timeout = timeout != null ? 60000 * timeout : 50000;
        } catch (Exception e) {
            timeout = 50000;
            log.error("Erro ao definir timeout", e);
        }

        config.setTimeout(timeout);
        config.setRetry(FormPrincipal.CONFIGURACAO_NFE.getRetry());
        // ZoneId.of rejects an unknown or malformed zone id with an exception that propagates to
        // the caller.
        config.setZoneId(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()));

        return config;
    }

    /**
     * Scans the Windows certificate store for the first certificate whose name equals nome exactly
     * and attaches the password to it. With no match it returns an empty new Certificado without
     * the password, not null.
     */
    public static Certificado getCertificadoPorNome(String nome, String senha) throws NfeException, CertificadoException {
        log.info("Carregando certificado por nome...");
        Certificado certificadoRetorno = new Certificado();
        List<Certificado> certificados = CertificadoService.listaCertificadosWindows();
        for (Certificado certificado : certificados) {
            if (certificado.getNome().equals(nome)) {
                certificadoRetorno = certificado;
                certificadoRetorno.setSenha(senha);
                break;
            }
        }
        return certificadoRetorno;
    }

    /**
     * Finds the first TipoCertificadoA3 constant whose getMarca() equals tipo, and returns null
     * when none matches.
     */
    public static TipoCertificadoA3 retornaTipo(String tipo) {
        log.info("Retornando tipo de certificado...");
        List<TipoCertificadoA3> tipos = Arrays.asList(TipoCertificadoA3.values());
        TipoCertificadoA3 tipoSelecionado = null;
        for (TipoCertificadoA3 tipoA3 : tipos) {
            if (tipoA3.getMarca().equals(tipo)) {
                tipoSelecionado = tipoA3;
                break;
            }
        }
        return tipoSelecionado;
    }

    private static Certificado certificadoA3Dll() throws CertificadoException, IOException {
        log.info("Carregando certificado A3...");
        TipoCertificadoA3 tipoA3 = configNFe.getTipoCertificadoA3();
        // The PKCS#11 configuration text of the configured A3 type is encoded as UTF-8 and passed
        // as a stream to create a SunPKCS11 provider. The certificate library then opens that
        // provider with the configured password.
        ByteArrayInputStream configStream = new ByteArrayInputStream(tipoA3.getConfigA3().getBytes(StandardCharsets.UTF_8));
        Provider provider = new SunPKCS11(configStream);
        return CertificadoService.certificadoA3(configNFe.getSenhaCertificado(), provider);
    }

}
