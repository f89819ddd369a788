/*
 * Builds the printable loan DTO from either a loan id or a sale id. The loan is loaded from the
 * repository, its item registros are attached, it is set on the DTO and the company data is then
 * filled in.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.ComodatoDTO;
import com.galrinia.dto.ComodatoDTOImpressao;
import com.galrinia.exception.NegocioException;
import com.galrinia.repositorio.VendaProdutoComodatoRepository;

public class VendaCriarComodatoDTOImpressao {

    public static ComodatoDTOImpressao criar(Long idComodato) {
        ComodatoDTOImpressao objeto = new ComodatoDTOImpressao(); 
        VendaProdutoComodatoRepository repository = new VendaProdutoComodatoRepository();
        ComodatoDTO comodato = new ComodatoDTO();
        
        comodato = repository.porId(idComodato);
        comodato.setRegistros(repository.registrosComodado(idComodato));
        
        objeto.setComodato(comodato);
        objeto.montarEmpresa();
        
        return objeto;
    }
    
    public static ComodatoDTOImpressao criarPorVenda(Long idVenda) {
        ComodatoDTOImpressao objeto = new ComodatoDTOImpressao();
        VendaProdutoComodatoRepository repository = new VendaProdutoComodatoRepository();
        ComodatoDTO comodato = new ComodatoDTO();

        // A sale without a loan yields null here, which ends in NegocioException instead of a DTO.
        comodato = repository.porIdVenda(idVenda);
        
        if (comodato != null) {
            // Items are fetched by the loan's own id, not by the sale id.
            comodato.setRegistros(repository.registrosComodado(comodato.getId().longValue()));
            objeto.setComodato(comodato);
            objeto.montarEmpresa();
            return objeto;
        }

        throw new NegocioException("Comodato não localizado");

    }
    
    
}
