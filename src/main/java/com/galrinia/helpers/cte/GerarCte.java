/*
 * Turns one CteModeloDto, plus a number and an rnrtc value supplied from outside, into a CteObj.
 * gerar builds three parts from the model's fields: the ICMS tax part, the parameterization part
 * and the transported-item part. It then combines them with the tomador data in a CteDto, and
 * CteDto.montar produces the result from that DTO and the same model. The ICMS DTO is built first
 * because it is passed both into the parameterization and directly into CteDto.
 */
package com.galrinia.helpers.cte;

import com.galrinia.dto.cte.CteDto;
import com.galrinia.dto.cte.CteImpostoIcmsDto;
import com.galrinia.dto.cte.CteItemTransporteDto;
import com.galrinia.dto.cte.CteModeloDto;
import com.galrinia.dto.cte.CteParametrizacaoDto;
import com.galrinia.modelo.CteObj;

public class GerarCte {

    private final CteModeloDto cteModeloDto;
    private final String rnrtc;
    private final Integer numero;
    

    /**
     * Stores the arguments without checking them, so a null model only fails once gerar runs.
     */
    public GerarCte(String rnrtc, CteModeloDto cteModeloDto, Integer numero) {
        this.rnrtc = rnrtc;
        this.cteModeloDto = cteModeloDto;
        this.numero = numero;
    }
    
    /**
     * The city given to the parameterization comes from the cliente when one is set and otherwise
     * from the fornecedor; if both are null, the call throws a NullPointerException. The cargo
     * value is read twice: once for the ICMS DTO and once for the transported item.
     */
    public CteObj gerar() {

        // Imposto De ICMS.
        CteImpostoIcmsDto cteImpostoIcmsDto
                = new CteImpostoIcmsDto(
                        this.cteModeloDto.getCst(),
                        this.cteModeloDto.getValorCarga(),
                        this.cteModeloDto.getPercentual());
        
        
        // Parametrização
        CteParametrizacaoDto cteParametrizacaoDto
                = new CteParametrizacaoDto(
                        this.numero,
                        cteImpostoIcmsDto,
                        this.cteModeloDto.getCfop(),
                        this.cteModeloDto.getInformacoesComplementares(),
                        this.cteModeloDto.getCliente() == null? this.cteModeloDto.getFornecedor().getCidade(): this.cteModeloDto.getCliente().getCidade(),
                        rnrtc,
                        this.cteModeloDto.getCliente(),
                        this.cteModeloDto.getFornecedor(),
                        this.cteModeloDto.getNaturezaOperacao());

        
        // Itens De Transporte.
        CteItemTransporteDto cteItemTransporteDto
                = new CteItemTransporteDto(
                        this.cteModeloDto.getDescricao(),
                        this.cteModeloDto.getOutrasCaracteristicas(),
                        this.cteModeloDto.getCodigoUnidade(),
                        this.cteModeloDto.getTipoMedida(),
                        this.cteModeloDto.getQuantidade(),
                        this.cteModeloDto.getValorCarga(),
                        this.cteModeloDto.getValorFrete());
        
        
        // Cria Cte.
        CteDto cteDto
                = new CteDto(
                        cteParametrizacaoDto,
                        cteItemTransporteDto,
                        cteImpostoIcmsDto,
                        this.cteModeloDto.getTomador(),
                        this.cteModeloDto.getIndIETomador());
        
        // Gera Cte.
        CteObj cte = cteDto.montar(this.cteModeloDto);
        return cte;
    }
}
