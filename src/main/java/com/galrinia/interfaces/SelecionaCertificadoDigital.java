package com.galrinia.interfaces;

import br.com.swconsultoria.certificado.Certificado;

/**
 * Screen that FormPesquisarCertificado hands the chosen digital certificate to.
 */
public interface SelecionaCertificadoDigital {

    void selecionarCertificado(Certificado certificado);
}
