/*
 * Assembles an MdfeObj from a model DTO and the loading city by wrapping both in a parameter DTO
 * and letting MdfeDto build the object; each gerar call creates new DTOs from the same two inputs.
 */
package com.galrinia.helpers.mfde;

import com.galrinia.dto.mdfe.MdfeDto;
import com.galrinia.dto.mdfe.MdfeModeloDto;
import com.galrinia.dto.mdfe.MdfeParametrizaoDto;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.MdfeObj;

public class GerarMdfe {

    private final MdfeModeloDto mdfeModeloDto;
    private final Cidade cidadeCarregamento;

    public GerarMdfe(MdfeModeloDto mdfeModeloDto, Cidade cidadeCarregamento) {
        this.mdfeModeloDto = mdfeModeloDto;
        this.cidadeCarregamento = cidadeCarregamento;
    }

    public MdfeObj gerar() {
        MdfeParametrizaoDto mdfeParametrizacaoDto = new MdfeParametrizaoDto(mdfeModeloDto, cidadeCarregamento);
        MdfeDto mdfeDto = new MdfeDto(mdfeParametrizacaoDto);

        return mdfeDto.montar();
    }
}
