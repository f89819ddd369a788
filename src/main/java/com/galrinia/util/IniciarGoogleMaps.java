/*
 * Opens a Google Maps page in the browser only when PARAMETRO_SISTEMA's
 * getHabilitarAbrirGoogleMapsAposVenda flag is true, either at a configured address or as a route
 * from EMPRESA's address to a client's. Both methods read static state on FormPrincipal and show
 * any exception through DialogExcecao instead of throwing.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;

public class IniciarGoogleMaps {

    public static void iniciarGoogleMaps(){
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarAbrirGoogleMapsAposVenda()){
            try {
                AbrirLinkInternet.abrir(FormPrincipal.PARAMETRO_SISTEMA.getEnderecoGoogleMaps());
                
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                
            }
        
        }
    
    }
    
    public static void iniciarGoogleMaps(Cliente cliente){
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarAbrirGoogleMapsAposVenda()){
            try {
                String endereco = "https://www.google.com.br/maps/dir/";
                // The maps/dir/ path takes origin then destination as slash-separated segments, so
                // EMPRESA's address is the origin and the client's the destination.
                endereco += FormPrincipal.EMPRESA.enderecoGoogleMaps() + "/";
                endereco += cliente.enderecoGoogleMaps();
                
                AbrirLinkInternet.abrir(endereco);
                
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                
            }
        
        }
    
    }
    
    
}
