/*
 * Loads the sent CT-e XML from the Temp subfolder of the configured CT-e folder and parses it into
 * TEnviCTe. When the file is missing or cannot be read, it shows a dialog and returns null.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.cte.schema_300.enviCTe.TEnviCTe;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;

import java.io.File;

public class CteBuscarXMLTemporario {

    public TEnviCTe buscar(String nomeXML){

        TEnviCTe enviCte = null;
        try{

            System.out.println("Buscando xml da Cte");

            // The path is folder/Temp/name.xml; ConsultaCte passes the stored key unchanged as the
            // name.
            File arquivo = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML() + File.separator + "Temp"+File.separator+nomeXML+".xml");
            if(!arquivo.exists()){
                DialogExcecao.showError("XML do Cte não localizado");
            }else{
                enviCte = XmlCteUtil.xmlToObject(XmlCteUtil.leXml(arquivo.getAbsolutePath()),TEnviCTe.class);
            }

        }catch (Exception e){
            DialogExcecao.show(e);
        }
        return enviCte;
    }
}
