/*
 * Puts into a report parameter map, under the WHATSAPP key, a WhatsApp send link to the company
 * phone with a fixed pre-filled message.
 */
package com.galrinia.relatorio.util;

import com.galrinia.formulario.FormPrincipal;

import java.util.Map;

public class GeradorQrCodeContatoRelatorio {
    
     public static void gerarContatoWhastapp(Map mapa){            
         
         gerarContatoWhastapp(mapa,null);
         
     }
     
      public static void gerarContatoWhastapp(Map mapa,Object informacao){            
          
        // With a non-null informacao, its text is placed inside the message; the one-argument
        // overload passes null and gets the message without it.
        String numeroWhatsApp = informacao !=  null ?
                "https://api.whatsapp.com/send?phone=+55" + FormPrincipal.EMPRESA.getTelefone() + "&text=Ol%C3%A1%2C+estou+entrando+em+contato+sobre+a+cota%C3%A7%C3%A3o+que+fiz+com+voc%C3%AAs%2C+n%C3%BAmero+*" + informacao + "*."   
                : "https://api.whatsapp.com/send?phone=+55" + FormPrincipal.EMPRESA.getTelefone() + "&text=Ol%C3%A1%2C+estou+entrando+em+contato+sobre+a+cota%C3%A7%C3%A3o+que+fiz+com+voc%C3%AAs%2C." ;
        mapa.put("WHATSAPP", numeroWhatsApp);     
    }
     
}
