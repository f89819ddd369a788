/*
 * Groups the criteria for a CT-e lookup: an id, the issuing company, a state, a recipient and an
 * access key. Each field has a plain getter and setter with no checks, so it is null until set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoCte;
import com.galrinia.modelo.Empresa;

public class CteFiltro {

    private Long id;
    private Empresa empresa;
    /**
     * The filter holds a single state, so it can match only one CT-e state at a time.
     */
    private EstadoCte estado;
    private String destinatario;
    private String chaveCte;

    public Long getId() {
        return id;
    }
    public Empresa getEmpresa() {
        return empresa;
    }
    public EstadoCte getEstado() {
        return estado;
    }
    public String getDestinatario() {
        return destinatario;
    }

    public String getChaveCte() {
        return chaveCte;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }
    public void setEstado(EstadoCte estado) {
        this.estado = estado;
    }
    public void setDestinatario(String destinatario) {
        this.destinatario = destinatario;
    }
    public void setChaveCte(String chaveCte) {
        this.chaveCte = chaveCte;
    }
}
