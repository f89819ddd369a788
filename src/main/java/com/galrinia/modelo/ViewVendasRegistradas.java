/*
 * Maps each row of the database view VIEW_VENDAS_REGISTRADAS to a read-only sale record with ids,
 * seller and customer data, date parts, sale flags, money totals and per-method payment totals.
 * Lombok's @Data generates the accessors, equals, hashCode and toString. The @Resolvable
 * formatters tell the table rendering how to show ids, dates, integers and money. Two @Transient
 * fields keep in-memory state that is not read from the view. The methods answer questions about a
 * loaded row, such as whether it has payments and which sale type it is, and show who changed the
 * seller and when.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name ="VIEW_VENDAS_REGISTRADAS" )
@Data
public class ViewVendasRegistradas implements Serializable{

    /**
     * The view must give every row a distinct id, because Hibernate identifies instances in a
     * session by it; two rows sharing an id would come back as the same object.
     */
    @Id
    @Resolvable(formatter=LongFormatter.class)
    @Column(name = "id")
    private Long id;

    @Transient
    private boolean selecionado = false;

    @Column(name = "idusuario")
    @Resolvable(formatter=LongFormatter.class)
    private Long idUsuario;

    @Resolvable(formatter=LongFormatter.class)
    @Column(name = "idordem_servico")
    private Long idOrdemServico; //OS

    @Resolvable(formatter=LongFormatter.class)
    @Column(name = "idcliente")
    private Long idCliente;

    @Resolvable(formatter=LongFormatter.class)
    @Column(name = "idvenda_entregador")
    private Long idEntregador;

    @Column(name = "entregador")
    private String entregador;

    /**
     * The Boolean.FALSE defaults here and below apply only to instances built in code; a row
     * loaded from the view gets whatever the column holds, including null.
     */
    @Column(name = "ALTERADO_VENDEDOR")
    private Boolean alteradoVendedor = Boolean.FALSE;

    @Column(name = "NOME_USUARIO_ALTERACAO_VENDEDOR")
    private String usuarioAlteracaoVendedor;

    @Column(name = "DATA_ALTERACAO_VENDEDOR")
    private Date dataAlteracaoVendedor;

    @Resolvable(formatter=DataFormatter.class)
    @Column(name = "data_venda")
    private Date dataVenda;

    @Resolvable(formatter=DataFormatter.class)
    @Column(name = "data_venda_relatorio")
    private Date dataVendaRelatorio;

    @Column(name = "hora_venda")
    private String horaVenda;

    @Column(name = "dia_venda")
    private String diaVenda;

    @Column(name = "mes_venda")
    private String mesVenda;

    @Column(name = "ano_venda")
    private String anoVenda;

    @Column(name = "usuario_venda")
    private String usuario;

    @Column(name = "nome_usuario_Venda")
    private String nomeUsuarioVenda;

    @Resolvable(formatter=IntegerFormatter.class)
    @Column(name = "pontos_venda")
    private Integer pontosVenda = 0;

    @Column(name = "modo_deliver")
    private Boolean modoDeliver = Boolean.FALSE;

    @Column(name = "delivery_impresso")
    private Boolean deliveryImpresso = Boolean.FALSE;

    @Column(name = "fechada_venda_comanda")
    private Boolean fechadaVendaComanda = Boolean.FALSE;

    @Column(name = "observacao")
    private String observacao;

    @Column(name = "mesa")
    private String mesa;

    @Column(name = "nome_cliente")
    private String nomeCliente;

    /**
     * The enums are stored by constant name, so renaming a constant in ELocalVenda,
     * EEstadoVendaEnun or ETipoVenda would stop it matching the text already in existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "local_venda")
    private ELocalVenda localVenda;

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_venda")
    private EEstadoVendaEnun estadoVenda;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_venda")
    private ETipoVenda tipoVenda;

    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "caixa")
    private Long caixa;

    @Column(name = "nome_caixa")
    private String nomeCaixa;

    @Column(name = "descricao")
    private String descricao;

    /**
     * MoedaFormatter shows this and the other monetary columns marked with it as currency in
     * tables.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_venda")
    private BigDecimal valorTotalVenda;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_taxa_pagamento")
    private BigDecimal valorTaxaPagamento;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_custo")
    private BigDecimal valorTotalCusto;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_lucro")
    private BigDecimal valorTotalLucro;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "lucro_porcentagem")
    private BigDecimal lucroPorcentagem;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "acrescimo")
    private BigDecimal acrescimo;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "desconto")
    private BigDecimal desconto;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_liquido")
    private BigDecimal valorLiquido;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_produtos")
    private BigDecimal valorProdutos;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_servicos")
    private BigDecimal valorServicos;

    @Column(name = "verificado_itens_entrega")
    private Boolean verificadoItensEntrega = Boolean.FALSE;

    @Column(name = "entrega_imediata")
    private Boolean entregaImediata = Boolean.FALSE;

    @Column(name = "venda_externa")
    private Boolean vendaExterna = Boolean.FALSE;

    @Column(name = "venda_entrada")
    private Boolean vendaEntrada = Boolean.FALSE;

    @Column(name = "venda_externa_finalizada")
    private Boolean vendaExternaFinalizada = Boolean.FALSE;

    @Column(name = "venda_externa_confirmada")
    private Boolean vendaExternaConfirmada = Boolean.FALSE;

    @Column(name = "venda_com_cliente")
    private Boolean vendaComCliente = Boolean.FALSE;

    /**
     * The payment totals start at zero so that comparisons work on instances built in code, but a
     * loaded row replaces the zero with the column value.
     */
    @Column(name = "valor_total_dinheiro")
    private BigDecimal valorTotalDinheiro = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_credito")
    private BigDecimal valorTotalCredito = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_cheque")
    private BigDecimal valorTotalCheque = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_cartao_de_credito")
    private BigDecimal valorTotalCartaoDeCredito = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_cartao_de_debito")
    private BigDecimal valorTotalCartaoDeDebito = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_outros")
    private BigDecimal valorTotalOutros = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_total_pagamentos")
    private BigDecimal valorTotalPagamentos = BigDecimal.ZERO;

    /**
     * This value is not mapped to any column, so it stays zero unless code sets it after loading.
     */
    @Transient
    private BigDecimal valorNegado = BigDecimal.ZERO;

    @Column(name = "tef_confirmado_operacao")
    private Boolean tefConfirmadoOperacao = Boolean.FALSE;

    @Column(name = "tef_numero_cupom")
    private String tefNumeroCupom;

    @Column(name = "id_estacao_tef")
    private Long idEstacaoTef;

    /**
     * compareTo ignores scale, so 0.00 counts as no payment and 0.01 counts as some. It expects
     * valorTotalPagamentos to be non-null.
     */
    public boolean comPagamentos(){
        return valorTotalPagamentos.compareTo(BigDecimal.ZERO) > 0;
    }
    /**
     * This calls equals on tipoVenda itself, so a row whose tipo_venda is null throws
     * NullPointerException instead of returning false.
     */
    public boolean eOrcamento(){
        return  tipoVenda.equals(ETipoVenda.ORCAMENTO);
    }
    /**
     * The same null rule as eOrcamento applies; this returns true only for the PROPOSTA type.
     */
    public boolean ePropostosa(){
        return  tipoVenda.equals(ETipoVenda.PROPOSTA);
    }

    /**
     * Builds a two-line text with the change time, formatted as day/month/year hours:minutes, and
     * the name of the user who changed the seller, then passes it to MensagemUtil.mensagemGrande.
     * It expects dataAlteracaoVendedor to be set. A new SimpleDateFormat is created on each call,
     * so no instance of that non-thread-safe class is shared.
     */
    public void detalhesDaAlteracaoDeVendedor(){
        String detalhes = "Data da alteração : " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(dataAlteracaoVendedor)
                +"\n"
                + "Usuário que alterou : "+ usuarioAlteracaoVendedor;
        MensagemUtil.mensagemGrande(detalhes);
    }
}
