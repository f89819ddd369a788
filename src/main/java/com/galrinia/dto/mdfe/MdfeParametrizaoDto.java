/*
 * Holds the MDF-e model and the loading city, and builds each section of the document by
 * delegating to small builder classes, one new builder per call. Identification uses the model's
 * number, unloading city and own-cargo flag together with the loading city. Road data combines the
 * model with a traction vehicle built from the model's vehicle and driver.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.MdfeEmitente;
import com.galrinia.modelo.MdfeIdentificacao;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.modelo.MdfeRodo;
import com.galrinia.modelo.MdfeSeg;
import com.galrinia.modelo.MdfeTotal;
import com.galrinia.modelo.MdfeVeicTracao;

import java.util.Optional;

public class MdfeParametrizaoDto {

    private final MdfeModeloDto mdfeModelo;
    private final Cidade cidadeCarregamento;

    public MdfeParametrizaoDto(MdfeModeloDto mdfeModelo, Cidade cidadeCarregamento) {
        this.mdfeModelo = mdfeModelo;
        this.cidadeCarregamento = cidadeCarregamento;
    }

    public MdfeIdentificacao montarIde(MdfeObj mdfe) {
        MdfeIdentificacaoDto identificacaoDto = new MdfeIdentificacaoDto(mdfeModelo.getNumero(), mdfeModelo.getMunicipioDescarga(), cidadeCarregamento, mdfeModelo.getTransporteCargaPropia());
        MdfeIdentificacao identificacao = identificacaoDto.montarIdentificacaoMdfe(mdfe);

        return identificacao;
    }

    public MdfeEmitente montarEmitenteEmpresa() {
        MdfeEmitenteEmpresaDto emitenteEmpresaDto = new MdfeEmitenteEmpresaDto();
        return emitenteEmpresaDto.montar();
    }

    public MdfeRodo montarRodo() {
        MdfeRodoDto mdfeRodo = new MdfeRodoDto();
        MdfeRodo rodo = mdfeRodo.montar(mdfeModelo, this.montarVeicTracao());
        MdfeInfoAnttDto mdfeInfoAnttDto = new MdfeInfoAnttDto();
        
        // Replaces the ANTT info already set inside MdfeRodoDto.montar: a present client wins,
        // otherwise the supplier overload is called with whatever getFornecedor returns.
        if (Optional.ofNullable(mdfeModelo.getCliente()).isPresent()) {
            rodo.setInfoAntt(mdfeInfoAnttDto.montar(mdfeModelo.getRnrtc(), mdfeModelo.getCliente(), mdfeModelo.getCnpjContratante()));
        } else {
            rodo.setInfoAntt(mdfeInfoAnttDto.montar(mdfeModelo.getRnrtc(), mdfeModelo.getFornecedor(), mdfeModelo.getCnpjContratante()));
        }
        
        return rodo;
    }

    /**
     * Public and also called by montarRodo, so each road build creates a fresh traction vehicle.
     */
    public MdfeVeicTracao montarVeicTracao() {
        MdfeVeicTracaoDto mdfeVeicTracao = new MdfeVeicTracaoDto();
        return mdfeVeicTracao.montar(mdfeModelo.getVeiculoTransportadora(), mdfeModelo.getMotorista());
    }

    public MdfeSeg montarSeg() {
        MdfeSegDto mdfeSegDto = new MdfeSegDto();
        return mdfeSegDto.montar(mdfeModelo);
    }
    
    public MdfeTotal montarTotal() {
        MdfeTotalDto mdfeTotalDto = new MdfeTotalDto();
        return mdfeTotalDto.montar(mdfeModelo);
    }
}
