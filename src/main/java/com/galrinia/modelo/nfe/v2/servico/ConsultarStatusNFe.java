/*
 * Asks the SEFAZ status service, through the library's Nfe.statusServico, whether it answers for
 * NFC-e documents under the given configuration. It returns the raw reply, and library failures
 * surface as NfeException.
 */
package com.galrinia.modelo.nfe.v2.servico;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.retConsStatServ.TRetConsStatServ;

public class ConsultarStatusNFe {

    public static TRetConsStatServ statusSefaz(ConfiguracoesNfe configuracoesNfe) throws NfeException{
        return Nfe.statusServico(configuracoesNfe, DocumentoEnum.NFCE);                                
    }

}
