/*
 * Carries the per-document settings (number, CFOP, destination city, RNTRC, observation, cliente
 * or fornecedor, natureza) and builds the matching CT-e sections on demand, with each montar
 * method delegating to a small DTO. CteDto calls montarIde first, which stores the access key on
 * the CteObj and derives the taker's IE indicator. The getters let CteDto choose between the
 * cliente and fornecedor builders.
 */
package com.galrinia.dto.cte;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CteComplemetar;
import com.galrinia.modelo.CteDestinatario;
import com.galrinia.modelo.CteEmitente;
import com.galrinia.modelo.CteExpedidor;
import com.galrinia.modelo.CteIdentificacao;
import com.galrinia.modelo.CteModal;
import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.CteRecebedor;
import com.galrinia.modelo.CteRemetente;
import com.galrinia.modelo.Fornecedor;

import java.util.Optional;

public class CteParametrizacaoDto {

    private final CteImpostoIcmsDto impostoIcmsDto;
    private final String cfop;
    private final String observacaoComplementar;
    private final Cidade cidadeFim;
    private final String rntrc;
    private final String naturezaOperacao;
    private final Cliente cliente;
    private final Fornecedor fornecedor;
    private final Integer numero;

    public CteParametrizacaoDto(Integer numero, CteImpostoIcmsDto impostoIcmsDto, String cfop, String observacaoComplementar, Cidade cidadeFim, String rntrc, Cliente cliente, Fornecedor fornecedor, String naturezaOperacao) {
        this.impostoIcmsDto = impostoIcmsDto;
        this.cfop = cfop;
        this.observacaoComplementar = observacaoComplementar;
        this.cidadeFim = cidadeFim;
        this.rntrc = rntrc;
        this.cliente = cliente;
        this.fornecedor = fornecedor;
        this.numero = numero;
        this.naturezaOperacao = naturezaOperacao;
    }

    public CteIdentificacao montarIde(CteObj cte, CteModeloDto modelo){

        CteIdentificacaoDto identificacaoDto = new CteIdentificacaoDto(this.numero, this.cfop, this.cidadeFim);

        CteIdentificacao identificacao = identificacaoDto.montarIdentificacaoCte(cte, modelo);
        // The identification and its taker's valor both get the indicator parsed from the CteObj.
        // For the identification this replaces the value montarIdentificacaoCte took from the
        // model. A non-numeric string throws NumberFormatException.
        identificacao.setIndIeTomador(Integer.valueOf(cte.getIndIETomador()));
        identificacao.getTomador().setValor(Integer.valueOf(cte.getIndIETomador()));
        
        // Tomador code "4" keeps that indicator as given. Every other code recomputes it from the
        // party below.
        if(cte.getTomador().equalsIgnoreCase("4")) {
            identificacao.setIndIeTomador(Integer.parseInt(cte.getIndIETomador()));
        } else {

            if (Optional.ofNullable(this.cliente).isPresent()) {

                // Indicator rule: isento gives 2, a non-exempt pessoa física gives 9, and anything
                // else gives 1. For example, a non-exempt client that is not a pessoa física gets
                // 1.
                if(this.cliente.getIsento()) {
                    identificacao.setIndIeTomador(2);
                } else if(this.cliente.getTipoPessoa().equals(ETipoPessoa.FISICA) && !this.cliente.getIsento()){
                    identificacao.setIndIeTomador(9);
                }
                else {
                    identificacao.setIndIeTomador(1);
                }

            } else if(Optional.ofNullable(this.fornecedor).isPresent()){
                // The fornecedor follows the same rule, but only when there is no cliente. With
                // neither party, the indicator from the CteObj stays.
                if(this.fornecedor.getIsento()) {
                    identificacao.setIndIeTomador(2);
                } else if(this.fornecedor.getTipoPessoa().equals(ETipoPessoa.FISICA) && !this.fornecedor.getIsento()){
                    identificacao.setIndIeTomador(9);
                }
                else {
                    identificacao.setIndIeTomador(1);
                }
            }

            // A null naturezaOperacao falls back to "TRANSPORTE INTERNO", the value
            // montarIdentificacaoCte already set. Code "4" skips this step, so it keeps that
            // default.
            identificacao.setNaturezaOperacao(this.naturezaOperacao != null ? this.naturezaOperacao : "TRANSPORTE INTERNO");
            
        }
        
        return identificacao;
    }

    public CteComplemetar montarComplementar(){
        CteComplementarDto complemetardDto = new CteComplementarDto(this.observacaoComplementar);

        return complemetardDto.montar();
    }

    public CteEmitente montarEmitenteEmpresa(){
        CteEmitenteEmpresaDto emitenteEmpresaDto = new CteEmitenteEmpresaDto();

        return emitenteEmpresaDto.montar();
    }

    public CteRemetente montarRemetente(CteModeloDto modelo){
        CteRemetenteDto remetenteDto = new CteRemetenteDto();

        return remetenteDto.montar(modelo);
    }

    public CteExpedidor montarExpedidor(CteModeloDto modelo){
        CteExpedidorDto expedidorDto = new CteExpedidorDto();

        return expedidorDto.montar(modelo);
    }
    
    /**
     * The destinatário and recebedor builders pass the held party without a null check. CteDto
     * calls them only after testing getCliente or getFornecedor.
     */
    public CteDestinatario montarDestinatarioCliente(){
        CteDestinatarioClienteDto destinatarioDto = new CteDestinatarioClienteDto(this.cliente);

        return destinatarioDto.montar();
    }
    public CteDestinatario montarDestinatarioFornecedor(){
        CteDestinatarioFornecedorDto destinatarioDto = new CteDestinatarioFornecedorDto(this.fornecedor);

        return destinatarioDto.montar();
    }

    public CteRecebedor montarRecebedorCliente(){
        CteRecebedorClienteDto destinatarioDto = new CteRecebedorClienteDto(this.cliente);

        return destinatarioDto.montar();
    }
    public CteRecebedor montarRecebedorFornecedor(){
        CteRecebedorFornecedorDto destinatarioDto = new CteRecebedorFornecedorDto(this.fornecedor);

        return destinatarioDto.montar();
    }

    /**
     * The RNTRC given to the constructor ends up in the modal section.
     */
    public CteModal montarModal(){
        CteModalDto modal = new CteModalDto(this.rntrc);

        return modal.montar();
    }

// <editor-fold defaultstate="collapsed" desc="getters">
    public Cliente getCliente() {
        return cliente;
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }
// </editor-fold>
    
}
