package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;

/*
 * classe para atualizar o numero sequencia unico no banco
 */
public class AtualizarNSUEmpresa {
    
    /*
     * metodo usado para atualizar o nsu no banco de dados e atualizar a variavel global empresa
     * */
    public void atualizarNSUEmpresa(String valor){
        // Integer.valueOf runs before the database write. Text that is not numeric or is beyond
        // int range leaves both the database and the global unchanged.
        try{
            EmpresaRepository repositorio = new EmpresaRepository();
            repositorio.atualizarNSUNFeEntrada(Integer.valueOf(valor));
            FormPrincipal.EMPRESA.setNumeroNsuNfe(Integer.valueOf(valor));    
        }catch (NumberFormatException ex){
            DialogExcecao.show(ex);
        }
    }
    
    /*
     * metodo usado para atualizar o nsu do ultimo consultado no banco de dados
     * e na variavel global empresa
     * */
    public void atualizarNSUEmpresaConsultado(String valor){
        try{
            EmpresaRepository repositorio = new EmpresaRepository();
            repositorio.atualizaUltimoNSUNFe( Integer.valueOf(valor) );
            // The database receives an Integer, while the global receives a Long converted from
            // the same text.
            FormPrincipal.EMPRESA.setUltimoNSUNfeConsultado(CampoUtil.converteLong(valor));    
        }catch (NumberFormatException ex){
            DialogExcecao.show(ex);
        }
    }
}
