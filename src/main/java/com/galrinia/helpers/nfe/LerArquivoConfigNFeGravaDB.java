/*
 * Copies NFe emission settings from parametros_nfe.properties in the application folder into the
 * certificate configuration row with id 1, saves it and shows a success message.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.modelo.ParametrosEmissaoNFe;
import com.galrinia.repositorio.NotaFiscalConfiguracaoCertificadoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;

public class LerArquivoConfigNFeGravaDB {

    public static void converter() {
        ParametrosEmissaoNFe parametrosEmissaoNFe = new ParametrosEmissaoNFe(PathAplicacao.path() + File.separator + "parametros_nfe.properties");
        NotaFiscalConfiguracaoCertificado config = new NotaFiscalConfiguracaoCertificado();
        parametrosEmissaoNFe.lerParametros();
        // Nothing is copied or saved when the file yields no certificate name.
        if (parametrosEmissaoNFe.getNomeCertificado() != null) {
            NotaFiscalConfiguracaoCertificadoRepository repository = new NotaFiscalConfiguracaoCertificadoRepository();
            // The stored row replaces the blank object created above.
            config = repository.peloId(1L);
            parametrosEmissaoNFe.converter(config);
            repository.salvar(config);
            MensagemUtil.mensagemGrande("Arquivo de configuração convertido com sucesso!");
        }

    }
}
