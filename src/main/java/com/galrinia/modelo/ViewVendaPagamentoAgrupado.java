/*
 * Maps each row of a read-only database view to an entity keyed by caixa id, holding
 * per-payment-type amounts, recebimentos, suprimentos and sangrias totals, an open flag and
 * opening and closing times. Hibernate treats it as immutable, so it is only read, never written
 * back.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

import lombok.Data;

@Data
@Entity
@Immutable
@Table(name="VIEW_VENDA_PAGAMENTO_CAIXA_AGRUPADO")
public class ViewVendaPagamentoAgrupado implements Serializable {

	/**
	 * The view must yield at most one row per idcaixa, or rows sharing an id would collide in the
	 * persistence context.
	 */
	@Id
	@Column(name="idcaixa")
	private Long id;
	
    @Column(name="idusuario_caixa")
    private Long idUsuario;
    
    /**
     * These zero defaults hold only for instances built with new; on load, Hibernate assigns the
     * column value, which may be null.
     */
    @Column(name="dinheiro")
    private BigDecimal dinheiro = BigDecimal.ZERO;
    
    @Column(name="cheque")
    private BigDecimal cheque = BigDecimal.ZERO;
    
    @Column(name="cartao_de_credito")
    private BigDecimal cartaoDeCredito = BigDecimal.ZERO;
    
    @Column(name="cartao_de_debito")
    private BigDecimal cartaoDeDebito = BigDecimal.ZERO;
    
    @Column(name="credito_loja")
    private BigDecimal creditoLoja = BigDecimal.ZERO;
    
    @Column(name="vale_alimentacao")
    private BigDecimal valeAlimentacao = BigDecimal.ZERO;
    
    @Column(name="vale_refeicao")
    private BigDecimal valeRefeicao = BigDecimal.ZERO;
    
    @Column(name="vale_presente")
    private BigDecimal valePresente = BigDecimal.ZERO;
    
    @Column(name="vale_combustivel")
    private BigDecimal valeCombustivel = BigDecimal.ZERO;
    
    @Column(name="outros")
    private BigDecimal outros = BigDecimal.ZERO;
    
    @Column(name="recebimentos")
    private BigDecimal recebimentos = BigDecimal.ZERO;
    
    @Column(name="suprimentos")
    private BigDecimal suprimentos = BigDecimal.ZERO;
    
    @Column(name="sangrias")
    private BigDecimal sangrias = BigDecimal.ZERO;
    
    /**
     * The Boolean wrapper can hold a null column value, unlike a primitive boolean.
     */
    @Column(name="caixa_aberto")
    private Boolean caixaAberto = false;
    
    @Column(name="data_abertura")
    private LocalDateTime dataAbertura;
    
    @Column(name="data_fechamento")
    private LocalDateTime dataFechamento; 

}
