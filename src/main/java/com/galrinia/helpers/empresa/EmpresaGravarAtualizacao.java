package com.galrinia.helpers.empresa;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.DialogExcecao;

public class EmpresaGravarAtualizacao {
    
    /*
     * Atualiza o nosso numero do boleto e o numero do documento para o boleto
     * */
    public void atualizar(){
        try{
            EmpresaRepository repositorio = new EmpresaRepository();
            // Both pointers come from the repository's return values. If the second update fails,
            // the first has already been applied.
            FormPrincipal.EMPRESA.setPonteiroBoletoNossoNumero(repositorio.atualizaNossoNumeroBoleto());
            FormPrincipal.EMPRESA.setPonteiroBoletoNumeroDocumento(repositorio.atualizaNumeroDocumentoBoleto());
        }catch (Exception ex){
            DialogExcecao.show(ex);
        }
    }
    
    /*
     * metodo usado para atualizar empresa sem incrementar nenhum dos numeradores
     */
    public void atualizarSemIncrimentar(){
        try{
            // This saves the global company as it stands, the same as atualizarPadrao, without
            // touching any counter.
            EmpresaController controller = new EmpresaController();
            controller.alterar(FormPrincipal.EMPRESA);
        }catch (Exception ex){
            DialogExcecao.show(ex);
        }
    }
    
    /*
     * metodo usado para gravar a variavel global empresa pelo controller
     * */
    public void atualizarPadrao(){
        try{
            EmpresaController controller = new EmpresaController();
            controller.alterar(FormPrincipal.EMPRESA);
        }catch (Exception ex){
            DialogExcecao.show(ex);
        }
    }
}
