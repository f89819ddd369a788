/*
 * Loads the invoice certificate configuration stored under id 1 when constructed, through a
 * repository shared by all instances; the setter lets callers replace it afterwards.
 */
package com.galrinia.helpers.parametro;

import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.repositorio.NotaFiscalConfiguracaoCertificadoRepository;

public class RetornaConfigNFe {
    private static NotaFiscalConfiguracaoCertificadoRepository repositoryCofig = new NotaFiscalConfiguracaoCertificadoRepository();
    public NotaFiscalConfiguracaoCertificado parametrosEmissaoNFe = new NotaFiscalConfiguracaoCertificado();

    public RetornaConfigNFe() {
        // Replaces the empty object from the field initializer with whatever the repository
        // returns for id 1.
        this.parametrosEmissaoNFe = repositoryCofig.peloId(1L);//pelo id
    }

    public NotaFiscalConfiguracaoCertificado getParametrosEmissaoNFe() {
        return parametrosEmissaoNFe;
    }

    public void setParametrosEmissaoNFe(NotaFiscalConfiguracaoCertificado parametrosEmissaoNFe) {
        this.parametrosEmissaoNFe = parametrosEmissaoNFe;
    }

}
