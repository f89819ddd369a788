/*
 * Collects thirty-two values, namely flags, numbers, two Usuario references, customer and service
 * text, three EstadoOrdemServico slots, date-times and amounts, as a Lombok @Data bean that spans
 * them all in equals and hashCode.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.modelo.Usuario;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class OrdemServicoFiltro implements Serializable {

    /**
     * Boxed Boolean, so null, true and false are three distinct states; Lombok names the getter
     * getFaturada().
     */
    private Boolean faturada;
    private Long numeroOS;
    private Usuario usuario;
    private Usuario atendente;
    private String localPrestacaoServico;
    private String nomeCliente;
    private String cpfCnpjCliente;
    private String rgIeCliente;
    private String emailCliente;
    private String identificador;
    private String celularCliente;
    private String contatoCliente;
    private String descricaoEntradaServico;
    private String descricaoSaidaServico;
    private String solucaoAdotada;
    private EstadoOrdemServico estado;
    private EstadoOrdemServico estadoDiferente;
    private EstadoOrdemServico estadoDiferente2;
    private Boolean convertidaEmVenda;
    private Boolean realizadoImpressao;
    private LocalDateTime dataCadastro;
    private LocalDateTime dataAlteracao;
    private LocalDateTime dataEntrada;
    private LocalDateTime dataSaida;
    /**
     * BigDecimal.equals counts scale, so 5.0 and 5.00 here make two filters unequal.
     */
    private BigDecimal subtotal;
    private BigDecimal total;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    /**
     * Boxed, so it may stay null.
     */
    private Integer quantidadeRegistro;
    private LocalDateTime dataOrdemServico;
    private LocalDateTime dataOrdemServicoFinal;
    private String descricao;

}
