/*
 * Asks the repository to advance the next NFS-e number and stores the returned value in the global
 * NFS-e configuration.
 */
package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.NfseConfiguracaoRepository;
import com.galrinia.util.DialogExcecao;

public class AtualizarNumeroNfseEmpresa {
    
    /*
     * metodo usado para atualizar o numero da proxima NFS-e na configuracao global
     * */
    public void atualizar(){
        try{
            NfseConfiguracaoRepository nfseConfiguracaoRepository = new NfseConfiguracaoRepository();
            // If the repository call fails, the global number keeps its previous value and the
            // error is shown.
            FormPrincipal.CONFIGURACAO_NFSE.setNumeroNFSe( nfseConfiguracaoRepository.atualizaNumeroProximaNFSe() );
        }catch (Exception ex){
            DialogExcecao.show(ex);
        }
    }
}
