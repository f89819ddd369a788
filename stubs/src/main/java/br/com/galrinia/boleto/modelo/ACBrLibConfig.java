// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// all the boleto settings, written by criar to the ACBrLib.ini file of the exchange folder, where
// the ACBr library and the boleto services (PDF, print, e-mail) read them.
package br.com.galrinia.boleto.modelo;

import br.com.galrinia.boleto.util.ArquivoIni;
import com.acbr.boleto.ACBrBoleto;

import java.io.File;
import java.io.IOException;

import lombok.Getter;
import lombok.Setter;

import org.ini4j.Ini;

@Getter
@Setter
public class ACBrLibConfig {

    public static final String ARQUIVO = "ACBrLib.ini";

    private BoletoConfig boletoConfig;
    private BoletoBancoConfig boletoBancoConfig;
    private BoletoCedenteConfig boletoCedenteConfig;
    private BoletoDiretorioConfig boletoDiretorioConfig;
    private BoletoBancoFCFortesConfig boletoBancoFCFortesConfig;
    private EmailConfig emailConfig;

    /** Writes (or replaces) ACBrLib.ini in the system's exchange folder. */
    public void criar(ACBrBoleto acBrBoleto, BoletoConfiguracaoSistema config) throws IOException {
        Ini ini = ArquivoIni.novo();
        ArquivoIni.secao(ini, "Principal", boletoConfig);
        ArquivoIni.secao(ini, "Sistema", config);
        ArquivoIni.secao(ini, "BoletoBancoConfig", boletoBancoConfig);
        ArquivoIni.secao(ini, "BoletoCedenteConfig", boletoCedenteConfig);
        ArquivoIni.secao(ini, "BoletoDiretorioConfig", boletoDiretorioConfig);
        ArquivoIni.secao(ini, "BoletoBancoFCFortesConfig", boletoBancoFCFortesConfig);
        ArquivoIni.secao(ini, "Email", emailConfig);
        ArquivoIni.gravar(ini, new File(config.getDiretorioIni(), ARQUIVO));
    }
}
