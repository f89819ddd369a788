/*
 * Runs an NF-e number inutilization in a SwingWorker, showing progress in the shared FormRotina
 * and closing it afterwards.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.SwingWorker;

public class TransmiteInutilizacaoNFeSefaz extends SwingWorker<Void, Void> {

    InutilizadorNFe emissor;
    FormRotina rotina;

    public TransmiteInutilizacaoNFeSefaz(InutilizadorNFe emissor) {
        this.emissor = emissor;
    }

    @Override
    protected Void doInBackground() throws Exception {
        this.rotina = FormRotina.getInstancia();
        
        this.rotina.setarFrase("Inutilizando Nota Fiscal Eletrônica");

        try{
            emissor.processar(this.rotina);
            this.rotina.fechar();
        }catch(Exception ex){
            rotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);            
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

        return null;
    }

}
