/*
 * Deletes the temporary CT-e XML at folder/Temp/name.xml, the same path CteBuscarXMLTemporario
 * reads.
 */
package com.galrinia.helpers.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;

import java.io.File;

public class CteDeletarXMLTemporario {

    public Boolean buscar(String nomeXML){
        // Stays FALSE when the file is missing or an exception occurs, and each case is shown in a
        // dialog; otherwise it holds the result of File.delete.
        Boolean deletado = Boolean.FALSE;
        try{

            System.out.println("Buscando xml da Cte para deletar");
            File arquivo = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML() + File.separator + "Temp"+File.separator+nomeXML+".xml");
            if(!arquivo.exists()){
                DialogExcecao.showError("XML do Cte não localizado");
            }else{
                deletado = arquivo.delete();
            }

        }catch (Exception e){
            DialogExcecao.show(e);
        }
        return deletado;
    }
}
