/*
 * Assembles a complete CteObj by asking the parametrization, transport item and ICMS builders for
 * each section in turn. The constructor puts the tomador code and IE indicator into the CteObj
 * before montar runs, because the identification step reads them back from it. The CteObj is a
 * single field, so calling montar twice fills and returns the same object again.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteObj;

import java.util.Optional;

public class CteDto {

    private final CteParametrizacaoDto cteParametrizacao;
    private final CteItemTransporteDto cteItemTransporteDto;
    private final CteImpostoIcmsDto cteImpostoIcmsDto;
    private final CteObj cte = new CteObj();

    public CteDto(CteParametrizacaoDto cteParametrizacao, CteItemTransporteDto cteItemTransporteDto, CteImpostoIcmsDto cteImpostoIcmsDto, String tomador, String indIETomador){
        this.cte.setTomador(tomador);
        this.cte.setIndIETomador(indIETomador);
        this.cteParametrizacao = cteParametrizacao;
        this.cteItemTransporteDto = cteItemTransporteDto;
        this.cteImpostoIcmsDto = cteImpostoIcmsDto;
    }

    public CteObj montar(CteModeloDto modelo){
        // Identification comes first: montarIde reads the tomador code and indicator from cte and
        // stores the access key on it.
        this.cte.setIdentificacao(this.cteParametrizacao.montarIde(cte, modelo));
        this.cte.setComplementar(this.cteParametrizacao.montarComplementar());

        this.cte.setEmitente(this.cteParametrizacao.montarEmitenteEmpresa());

        this.cte.setRemetente(this.cteParametrizacao.montarRemetente(modelo));
        this.cte.setExpedidor(this.cteParametrizacao.montarExpedidor(modelo));

        // Cliente wins when both are set. With neither, destinatário and recebedor are not
        // assigned.
        if(Optional.ofNullable(this.cteParametrizacao.getCliente()).isPresent()){
            this.cte.setDestinatario(this.cteParametrizacao.montarDestinatarioCliente());
            this.cte.setRecebedor(this.cteParametrizacao.montarRecebedorCliente());

        } else if(Optional.ofNullable(this.cteParametrizacao.getFornecedor()).isPresent()){
            this.cte.setDestinatario(this.cteParametrizacao.montarDestinatarioFornecedor());
            this.cte.setRecebedor(this.cteParametrizacao.montarRecebedorFornecedor());
        }

        this.cte.setPrestacaoServico(this.cteItemTransporteDto.montarCtePrestacaoServico());
        this.cte.setImpostoIcms(this.cteImpostoIcmsDto.montar());
        this.cte.setInformacaoCarga(this.cteItemTransporteDto.montarCteInformacaoCargaDto());
        this.cte.setModal(this.cteParametrizacao.montarModal());

        return this.cte;
    }
}
