/*
 * Holds a flat set of string codes and decimal amounts, each mapped by a JPA column annotation to
 * a column prefixed servico_, with Lombok generating getters, setters, equals, hashCode and
 * toString.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

import javax.persistence.Column;

import lombok.Data;

/**
 * The generated equals compares every field, and BigDecimal equality is scale-sensitive, so 1.0
 * and 1.00 make two instances unequal.
 */
@Data
public class NfseServico {

  @Column(name = "servico_discriminacao")
  private String discriminacao;

  /**
   * Kept as free text rather than a boolean, so whatever code values are stored pass through
   * unchanged.
   */
  @Column(name = "servico_iss_retido")
  private String issRetido;

  @Column(name = "servico_item_lista_servico")
  private String itemListaServico;

  @Column(name = "servico_codigo_cnae")
  private String codigoCnae;

  @Column(name = "servico_codigo_tributacao_municipio")
  private String codigoTributacaoMunicipio;

  @Column(name = "servico_codigo_municipio")
  private String codigoMunicipio;

  /**
   * A fresh instance carries this fixed default until a setter replaces it.
   */
  @Column(name = "servico_codigo_pais")
  private String codigoPais = "1058";

  @Column(name = "servico_exibilidade_iss")
  private String exibilidadeISS;

  @Column(name = "servico_municipio_incidencia")
  private String municipioIncidencia;

  /**
   * Every amount starts at zero instead of null, so sums on a new instance work, though setters
   * still accept null.
   */
  @Column(name = "servico_valor_servicos")
  private BigDecimal valorServicos = BigDecimal.ZERO;
 
  @Column(name = "servico_valor_deducoes")
  private BigDecimal valorDeducoes = BigDecimal.ZERO;

  @Column(name = "servico_valor_pis")
  private BigDecimal valorPis = BigDecimal.ZERO;

  @Column(name = "servico_valor_cofins")
  private BigDecimal valorCofins = BigDecimal.ZERO;

  @Column(name = "servico_valor_inss")
  private BigDecimal valorInss = BigDecimal.ZERO;

  @Column(name = "servico_valor_ir")
  private BigDecimal valorIr = BigDecimal.ZERO;

  @Column(name = "servico_valor_csll")
  private BigDecimal valorCsll = BigDecimal.ZERO;

  @Column(name = "servico_outras_retencoes")
  private BigDecimal outrasRetencoes = BigDecimal.ZERO;

  @Column(name = "servico_valor_iss")
  private BigDecimal valorIss = BigDecimal.ZERO;

  @Column(name = "servico_alicota")
  private BigDecimal alicota = BigDecimal.ZERO;

  @Column(name = "servico_desconto_incondicionado")
  private BigDecimal descontoIncondicionado = BigDecimal.ZERO;

  @Column(name = "servico_desconto_condicionado")
  private BigDecimal descontoCondicionado = BigDecimal.ZERO;
  
  
}
