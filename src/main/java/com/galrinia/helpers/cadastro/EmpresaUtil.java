/*
 * Holds an Empresa loaded from EmpresaRepository. Callers run empresaPadrao or empresaPeloId first
 * and then read it with getEmpresa, which otherwise returns the blank Empresa created with the
 * object.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.EmpresaRepository;

import java.io.Serializable;

public class EmpresaUtil implements Serializable {

    public Empresa empresa = new Empresa();

    public EmpresaUtil() {
    }

    public void empresaPadrao() {
        EmpresaRepository repository = new EmpresaRepository();
        // The default company is the one stored with id 1.
        empresa = repository.peloId(1L);
    }

    public void empresaPeloId(Long id) {
        EmpresaRepository repository = new EmpresaRepository();
        empresa = repository.peloId(id);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

}
