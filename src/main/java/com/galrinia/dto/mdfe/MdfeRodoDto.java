/*
 * Builds the road-transport section: ANTT info from the client if present, else from the supplier
 * if present, else none; then the traction vehicle passed in, and a trailer only when the model
 * has one.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeRodo;
import com.galrinia.modelo.MdfeVeicTracao;

import java.util.Optional;

public class MdfeRodoDto {

    public MdfeRodo montar(MdfeModeloDto modelo, MdfeVeicTracao veicTracao) {
        MdfeRodo rodo = new MdfeRodo();
        MdfeInfoAnttDto mdfeInfoAnttDto = new MdfeInfoAnttDto();
        
        if (Optional.ofNullable(modelo.getCliente()).isPresent()) {
            rodo.setInfoAntt(mdfeInfoAnttDto.montar(modelo.getRnrtc(), modelo.getCliente(), modelo.getCnpjContratante()));
        } else if (Optional.ofNullable(modelo.getFornecedor()).isPresent()) {
            rodo.setInfoAntt(mdfeInfoAnttDto.montar(modelo.getRnrtc(), modelo.getFornecedor(), modelo.getCnpjContratante()));
        }
        
        // The traction vehicle is used as given; the caller builds it, not this method.
        rodo.setVeicTracao(veicTracao);

        if (Optional.ofNullable(modelo.getReboqueVeiculoTransportadora()).isPresent()) {
            MdfeVeicTracaoReboqueDto mdfeVeicTracaoReboqueDto = new MdfeVeicTracaoReboqueDto();
            rodo.setReboque(mdfeVeicTracaoReboqueDto.montar(modelo.getReboqueVeiculoTransportadora()));
        }

        return rodo;
    }

}
