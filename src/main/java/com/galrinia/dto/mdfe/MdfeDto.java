/*
 * Assembles one MdfeObj by asking the parametrization object for each section in turn:
 * identification, issuer, road data, insurance and totals. The identification step runs first and
 * receives the object itself, because it also stores the document key on it.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeObj;

public class MdfeDto {
    
    private final MdfeParametrizaoDto mdfeParametrizacao;
    /**
     * Created once per instance, so repeated montar calls refill and return the same object.
     */
    private final MdfeObj mdfe = new MdfeObj();
    
    public MdfeDto(MdfeParametrizaoDto mdfeParametrizacao) {
        this.mdfeParametrizacao = mdfeParametrizacao;
    }
    
    public MdfeObj montar(){
        mdfe.setIdentificacao(mdfeParametrizacao.montarIde(mdfe));
        mdfe.setEmitente(mdfeParametrizacao.montarEmitenteEmpresa());
        mdfe.setRodo(mdfeParametrizacao.montarRodo());
        mdfe.setSeg(mdfeParametrizacao.montarSeg());
        mdfe.setTotal(mdfeParametrizacao.montarTotal());

        return mdfe;
    }
    
}
