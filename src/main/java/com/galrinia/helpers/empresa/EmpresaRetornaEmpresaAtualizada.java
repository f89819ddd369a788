package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;

public class EmpresaRetornaEmpresaAtualizada {
    
    /*
     *metodo para recarregar a empresa atualizada do banco de dados
     */
    public void atualizar(){
        EmpresaRepository repositorio = new EmpresaRepository();
        // The global reference is replaced. Exceptions are not caught here and go to the caller.
        FormPrincipal.EMPRESA = repositorio.peloId(FormPrincipal.EMPRESA.getId());
    }
}
