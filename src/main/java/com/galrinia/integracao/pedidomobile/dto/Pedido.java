/*
 * Holds one order with its customer's identity, address and contacts, its item list, discounts,
 * totals and sync data. Lombok's @Data generates accessors, equals, hashCode and toString over the
 * public fields. The @Resolvable annotations attach the currency or integer formatter used when a
 * field is displayed. Helper methods give customer display names and set the situation text in
 * place.
 */
package com.galrinia.integracao.pedidomobile.dto;

import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class Pedido {

    public String clienteBairro;
    public String clienteCep;
    public String clienteComplemento;
    public String clienteContatoNome1;
    public String clienteContatoNome2;
    public String clienteContatoNome3;
    public String clienteContatoTelefone1;
    public String clienteContatoTelefone2;
    public String clienteContatoTelefone3;
    public String clienteDocumento;
    public String clienteEmail;
    public String clienteEndereco;
    public String clienteEstado;
    public String clienteFantasia;
    public String clienteInscricaoEstadual;
    public String clienteMunicipio;
    public String clienteNumero;
    public String clienteRazaoSocial;
    public List<Item> itemList;
    /**
     * Money fields start at BigDecimal.ZERO, so a field never set reads as zero, not null.
     * Discounts and totals are stored as given; nothing here computes one from another.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    public BigDecimal pedidoDesconto1 = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    public BigDecimal pedidoDesconto2 = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    public BigDecimal pedidoDesconto3 = BigDecimal.ZERO;
    public String pedidoEmissao;
    public String pedidoEntrega;
    /**
     * Boxed Boolean, so null (never set) is distinct from false.
     */
    public Boolean pedidoExcluido;
    @Resolvable(formatter = IntegerFormatter.class)
    public Integer pedidoId;
    @Resolvable(formatter = IntegerFormatter.class)
    public Integer pedidoNumero;
    public String pedidoObservacoes;
    public Boolean pedidoOrcamento;
    public String pedidoOrdemCompra;
    public String pedidoPlano;
    public String pedidoRepresentada;
    public String pedidoSituacao;
    public String pedidoTabela;
    @Resolvable(formatter = MoedaFormatter.class)
    public BigDecimal pedidoTotalBruto = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    public BigDecimal pedidoTotalLiquido = BigDecimal.ZERO;
    public String pedidoVendedor;
    @Resolvable(formatter = IntegerFormatter.class)
    public Integer pedidoVersaoSync;

    public String numeroDoPedido() {
        return CampoUtil.converterParaString(pedidoNumero);
    }

    /**
     * Upper-cases, then trims, so " loja a " becomes "LOJA A". Only null falls back to the fixed
     * label; a blank name yields an empty string.
     */
    public String nome() {
        return clienteFantasia != null ? clienteFantasia.toUpperCase().trim() : "CONSUMIDOR FINAL";
    }

    /**
     * Same rule as nome(), applied to the corporate name.
     */
    public String razao() {
        return clienteRazaoSocial != null ? clienteRazaoSocial.toUpperCase().trim() : "CONSUMIDOR FINAL";
    }

    /**
     * Overwrites any current situation without checking it, so calling this after enviado() simply
     * replaces "Enviado".
     */
    public void cancelar() {
        pedidoSituacao = "Cancelado";
    }

    public void enviado() {
        pedidoSituacao = "Enviado";
    }

}
