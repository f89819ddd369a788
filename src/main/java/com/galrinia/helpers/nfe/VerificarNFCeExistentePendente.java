/*
 * Checks for, or fetches, the pending NFC-e for this workstation's configured NFC-e series in the
 * current environment. Production maps to 1 and any other environment to 2. Both methods read the
 * static configuration held by FormPrincipal.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;

public class VerificarNFCeExistentePendente {




    public static boolean existe(NFeRepository repository){

         // Without a configured series, existe returns false without querying the repository.
         // pendente has no such check.
         if(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getSerieNFCe() == null){
             return false;
         }

         return repository.existeNFCeIsPendente(CampoUtil.converteInt(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getSerieNFCe()), AmbienteEnum.PRODUCAO.equals(FormPrincipal.CONFIGURACAO_NFE.getAmbiente()) ? 1 : 2 ) ;

    }

    public static NFe pendente(NFeRepository repository){

        return repository.findBySerieAndAmbiente(CampoUtil.converteInt(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getSerieNFCe()), AmbienteEnum.PRODUCAO.equals(FormPrincipal.CONFIGURACAO_NFE.getAmbiente()) ? 1 : 2 );

    }

}
