/*
 * Returns the NFS-e configuration already held in FormPrincipal.CONFIGURACAO_NFSE rather than
 * loading it again.
 */
package com.galrinia.helpers.nfse;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NfseConfiguracao;

public class NfseCriarConfiguracoes {

    public static NfseConfiguracao criar() {
        return FormPrincipal.CONFIGURACAO_NFSE;
    }

}
