/*
 * Warns the user when the default digital certificate is near expiry or already expired, but only
 * for a company that issues NFe or NFC-e. A remaining-day count from 1 to 29 shows the number of
 * days, and a negative count shows the expired message. Exactly 0, or 30 and above, shows nothing.
 * Any exception is logged and shown as a notification instead of propagating.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.util.Optional;

public class VerificaCertificadoPadrao {




    public static void verificar() {

        try {

            if( FormPrincipal.EMPRESA.isEmiteNFCe() || FormPrincipal.EMPRESA.isEmiteNFe() ) {
                // If no default configuration comes back (null), the Optional makes the method
                // skip all checks silently.
                Optional<ConfiguracoesNfe> config = Optional.ofNullable(CertificadoNFePadrao.retornaCertificadoPadrao());

                if (config.isPresent()) {
                    if(config.get().getCertificado().getDiasRestantes() < 30 && config.get().getCertificado().getDiasRestantes() > 0){
                        MensagemUtil.mensagemGrande("Seu certificado digital vence em " + config.get().getCertificado().getDiasRestantes() + " dias.");
                    } else if(config.get().getCertificado().getDiasRestantes() < 0){
                        MensagemUtil.mensagemGrande("Seu certificado digital está vencido.");
                    }
                }


            }

        } catch (Exception ex) {
             ErroERPUtil erroERPUtil = new ErroERPUtil();
             erroERPUtil.gravar(ex);
             // The exception text is shown to the user in addition to the logged record.
             NotifyManager.aviso( ex.getMessage() );
        }

    }


}
