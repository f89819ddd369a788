/*
 * Reloads the shared FormPrincipal.EMPRESA from the repository by its current id, and separately
 * fetches the company record with id 1.
 */
package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.EmpresaRepository;

public class EmpresaRetornaEmpresaAtualizada {

    public void atualizar(){
        EmpresaRepository repository = new EmpresaRepository();
        // FormPrincipal.EMPRESA must already be non-null, because its id is read before the
        // lookup.
        FormPrincipal.EMPRESA = repository.peloId(FormPrincipal.EMPRESA.getId());
    }


    public static Empresa retornaEmpresaPadrao(){
        EmpresaRepository repository = new EmpresaRepository();
        return repository.peloId(1l);
    }

}
