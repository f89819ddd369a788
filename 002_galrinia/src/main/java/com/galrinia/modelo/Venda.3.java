package com.galrinia.modelo;

import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "venda")
@NamedQueries({
    // Venda.findByformaPagamentoIdcaixa returns a single SUM of valorTotal rather than Venda rows.
    // As with any JPQL SUM, it yields null when no sale matches the caixa, so callers must handle
    // that.
    @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
    @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
    @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
    @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
    @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
    @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
    @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
    @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento {

    private Mesa mesaCliente;
    private String nomeCliente;
    @Resolvable(formatter = DataFormatter.class)
    private Date dtVenda = new Date();
    private Date dataFechamento;
    private String descricao;
    private String observacaoTaxaGarcom;
    private String observacao;
    // Monetary fields start at BigDecimal.ZERO so a new sale can be summed without null checks.
    // The setters still accept null, and a null passed in replaces the zero.
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    private BigDecimal totalValorPagamentoGarcom = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorTotalCusto = BigDecimal.ZERO;
    private BigDecimal valorNegado = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private BigDecimal valorAvista = BigDecimal.ZERO;
    private BigDecimal valorCredito = BigDecimal.ZERO;
    private BigDecimal totalServicos = BigDecimal.ZERO;
    private BigDecimal totalProdutos = BigDecimal.ZERO;
    private BigDecimal valorCreditoCliente = BigDecimal.ZERO;
    private BigDecimal trocoVenda = BigDecimal.ZERO;
    private BigDecimal valorDinheiroRecebido = BigDecimal.ZERO;
    private Integer pontosClienteVenda;
    // The table number is text and defaults to "0". It is independent of mesaCliente, which links
    // to a Mesa row through idmesa, so the two are not kept in step here.
    private String mesa = "0";
    private Boolean originadaDeOrcamento = Boolean.FALSE;
    private Boolean editarOrcamento = Boolean.FALSE;
    private Boolean vendaEntrada = Boolean.FALSE;
    private Boolean vendaExterna = Boolean.FALSE;
    private Boolean vendaExternaFinalizada = Boolean.FALSE;
    private Boolean vendaExternaConfirmada = Boolean.FALSE;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;
    private Boolean informarVolume = Boolean.FALSE;
    // Defaults to TRUE, unlike most flags here, which start FALSE.
    private Boolean informarDataHoraEntradaSaida = Boolean.TRUE;
    private BigDecimal valorCalculoICMS = BigDecimal.ZERO;
    private BigDecimal valorDoICMS = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    // Also TRUE by default.
    private Boolean informarTributosIBPT = Boolean.TRUE;
    private Boolean destacarIcmsST = Boolean.FALSE;
    private String vBCST;
    private String vST;
    private String vNF;
    private Boolean cobradoCouvert = Boolean.FALSE;
    private String taxaCouvertDescricao;
    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;
    private Boolean cobradoEntrega = Boolean.FALSE;
    private String taxaEntregaDescricao;
    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;
    // Couvert count starts at zero. taxaCouvertValor also starts at zero, so an uncharged couvert
    // contributes nothing if the two are multiplied.
    private Integer vendaTaxaCouvertQuantidade = 0;
    private Boolean entregaImediata = Boolean.FALSE;
    // Also stamped at construction, separately from dtVenda, so the two can differ by the time
    // between field initialisations.
    private LocalDateTime dataHoraConferencia = LocalDateTime.now();
    private Boolean vendedorInformado = Boolean.FALSE;
    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;
    private Boolean modoDeliver = Boolean.FALSE;
    private Boolean deliveryImpresso = Boolean.FALSE;
    private Boolean fechadaVendaComanda = Boolean.FALSE;
    private Boolean liberarAdicionarItem = Boolean.FALSE;
    private Boolean liberarRemoverItem = Boolean.FALSE;
    // Zero until a delivery number is assigned.
    private Integer numeroDelivery = 0;
    private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;
    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;
    private BigDecimal valorTotalFrete = BigDecimal.ZERO;

    @Column(name = "imprimir_no_delivery_na_cozinha")
    public Boolean getImprimirNoDeliveryNaCozinha() {
        return imprimirNoDeliveryNaCozinha;
    }

    public void setImprimirNoDeliveryNaCozinha(Boolean imprimirNoDeliveryNaCozinha) {
        this.imprimirNoDeliveryNaCozinha = imprimirNoDeliveryNaCozinha;
    }

    @Column(name = "numero_delivery")
    public Integer getNumeroDelivery() {
        return numeroDelivery;
    }

    public void setNumeroDelivery(Integer numeroDelivery) {
        this.numeroDelivery = numeroDelivery;
    }

    // Transient: this value is not stored, and a sale reloaded from the database has it back at
    // zero.
    @Transient
    public BigDecimal getValorNegado() {
        return valorNegado;
    }

    public void setValorNegado(BigDecimal valorNegado) {
        this.valorNegado = valorNegado;
    }

    // Transient: after a reload this is back to FALSE regardless of what was set before saving.
    @Transient
    public Boolean getVendedorInformado() {
        return vendedorInformado;
    }

    public void setVendedorInformado(Boolean vendedorInformado) {
        this.vendedorInformado = vendedorInformado;
    }

    @Column(name = "liberar_adicionar_item")
    public Boolean getLiberarAdicionarItem() {
        return liberarAdicionarItem;
    }

    public void setLiberarAdicionarItem(Boolean liberarAdicionarItem) {
        this.liberarAdicionarItem = liberarAdicionarItem;
    }

    // The column name repeats "item" and does not match the property name. Native SQL has to use
    // liberar_remover_item_item.
    @Column(name = "liberar_remover_item_item")
    public Boolean getLiberarRemoverItem() {
        return liberarRemoverItem;
    }

    public void setLiberarRemoverItem(Boolean liberarRemoverItem) {
        this.liberarRemoverItem = liberarRemoverItem;
    }

    @Column(name = "fechada_venda_comanda")
    public Boolean getFechadaVendaComanda() {
        return fechadaVendaComanda;
    }

    public void setFechadaVendaComanda(Boolean fechadaVendaComanda) {
        this.fechadaVendaComanda = fechadaVendaComanda;
    }

    @Column(name = "modo_deliver")
    public Boolean getModoDeliver() {
        return modoDeliver;
    }

    public void setModoDeliver(Boolean modoDeliver) {
        this.modoDeliver = modoDeliver;
    }

    @Column(name = "delivery_impresso")
    public Boolean getDeliveryImpresso() {
        return deliveryImpresso;
    }

    public void setDeliveryImpresso(Boolean deliveryImpresso) {
        this.deliveryImpresso = deliveryImpresso;
    }

    // The column name carries an "_item" suffix that the property lacks.
    @Column(name = "data_hora_conferencia_item")
    public LocalDateTime getDataHoraConferencia() {
        return dataHoraConferencia;
    }

    public void setDataHoraConferencia(LocalDateTime dataHoraConferencia) {
        this.dataHoraConferencia = dataHoraConferencia;
    }

    @Column(name = "destacar_icms_st")
    public Boolean getDestacarIcmsST() {
        return destacarIcmsST;
    }

    public void setDestacarIcmsST(Boolean destacarIcmsST) {
        this.destacarIcmsST = destacarIcmsST;
    }

    @Column(name = "informar_tributos_ibpt")
    public Boolean getInformarTributosIBPT() {
        return informarTributosIBPT;
    }

    public void setInformarTributosIBPT(Boolean informarTributosIBPT) {
        this.informarTributosIBPT = informarTributosIBPT;
    }

    // The property name starts with a lowercase letter followed by capitals. JavaBeans naming
    // keeps it as vNF, so JPQL refers to it as v.vNF. The same holds for vBCST and vST.
    @Column(name = "vNF")
    public String getvNF() {
        return vNF;
    }

    public void setvNF(String vNF) {
        this.vNF = vNF;
    }

    @Column(name = "vBCST")
    public String getvBCST() {
        return vBCST;
    }

    public void setvBCST(String vBCST) {
        this.vBCST = vBCST;
    }

    @Column(name = "entrega_imediata")
    public Boolean getEntregaImediata() {
        return entregaImediata;
    }

    public void setEntregaImediata(Boolean entregaImediata) {
        this.entregaImediata = entregaImediata;
    }

    @Column(name = "vST")
    public String getvST() {
        return vST;
    }

    public void setvST(String vST) {
        this.vST = vST;
    }

    // Precision 10 with scale 5 leaves five integer digits, so the largest storable value is
    // 99999.99999. The other precision-10 money and weight columns share this limit.
    @Column(name = "valor_total_frete", precision = 10, scale = 5)
    public BigDecimal getValorTotalFrete() {
        return valorTotalFrete;
    }

    public void setValorTotalFrete(BigDecimal valorTotalFrete) {
        this.valorTotalFrete = valorTotalFrete;
    }

    @Column(name = "quantidade_moedas", precision = 10, scale = 5)
    public BigDecimal getQuantidadeMoedas() {
        return quantidadeMoedas;
    }

    public void setQuantidadeMoedas(BigDecimal quantidadeMoedas) {
        this.quantidadeMoedas = quantidadeMoedas;
    }

    @Column(name = "troco_venda", precision = 10, scale = 5)
    public BigDecimal getTrocoVenda() {
        return trocoVenda;
    }

    public void setTrocoVenda(BigDecimal trocoVenda) {
        this.trocoVenda = trocoVenda;
    }

    // The column is total_dinheiro_recebido, not a name derived from valorDinheiroRecebido.
    @Column(name = "total_dinheiro_recebido", precision = 10, scale = 5)
    public BigDecimal getValorDinheiroRecebido() {
        return valorDinheiroRecebido;
    }

    public void setValorDinheiroRecebido(BigDecimal valorDinheiroRecebido) {
        this.valorDinheiroRecebido = valorDinheiroRecebido;
    }

    @Column(name = "total_valor_pagamento_garcom", precision = 10, scale = 5)
    public BigDecimal getTotalValorPagamentoGarcom() {
        return totalValorPagamentoGarcom;
    }

    public void setTotalValorPagamentoGarcom(BigDecimal totalValorPagamentoGarcom) {
        this.totalValorPagamentoGarcom = totalValorPagamentoGarcom;
    }

    @Column(name = "valor_total_taxa_pagamento", precision = 10, scale = 5)
    public BigDecimal getValorTotalTaxaPagamento() {
        return valorTotalTaxaPagamento;
    }

    public void setValorTotalTaxaPagamento(BigDecimal valorTotalTaxaPagamento) {
        this.valorTotalTaxaPagamento = valorTotalTaxaPagamento;
    }

    @Column(name = "peso_liquido", precision = 10, scale = 5)
    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    @Column(name = "venda_taxa_couvert_quantidade")
    public Integer getVendaTaxaCouvertQuantidade() {
        return vendaTaxaCouvertQuantidade;
    }

    public void setVendaTaxaCouvertQuantidade(Integer vendaTaxaCouvertQuantidade) {
        this.vendaTaxaCouvertQuantidade = vendaTaxaCouvertQuantidade;
    }

    @Column(name = "venda_cobrado_couvert")
    public Boolean getCobradoCouvert() {
        return cobradoCouvert;
    }

    public void setCobradoCouvert(Boolean cobradoCouvert) {
        this.cobradoCouvert = cobradoCouvert;
    }

    @Column(name = "venda_taxa_couvert_descricao")
    public String getTaxaCouvertDescricao() {
        return taxaCouvertDescricao;
    }

    public void setTaxaCouvertDescricao(String taxaCouvertDescricao) {
        this.taxaCouvertDescricao = taxaCouvertDescricao;
    }

    @Column(name = "venda_taxa_couvert_valor", precision = 10, scale = 5)
    public BigDecimal getTaxaCouvertValor() {
        return taxaCouvertValor;
    }

    public void setTaxaCouvertValor(BigDecimal taxaCouvertValor) {
        this.taxaCouvertValor = taxaCouvertValor;
    }

    @Column(name = "venda_cobrado_entrega")
    public Boolean getCobradoEntrega() {
        return cobradoEntrega;
    }

    public void setCobradoEntrega(Boolean cobradoEntrega) {
        this.cobradoEntrega = cobradoEntrega;
    }

    @Column(name = "venda_taxa_entrega_descricao")
    public String getTaxaEntregaDescricao() {
        return taxaEntregaDescricao;
    }

    public void setTaxaEntregaDescricao(String taxaEntregaDescricao) {
        this.taxaEntregaDescricao = taxaEntregaDescricao;
    }

    @Column(name = "venda_taxa_entrega_valor", precision = 10, scale = 5)
    public BigDecimal getTaxaEntregaValor() {
        return taxaEntregaValor;
    }

    public void setTaxaEntregaValor(BigDecimal taxaEntregaValor) {
        this.taxaEntregaValor = taxaEntregaValor;
    }

    @Column(name = "peso_bruto", precision = 10, scale = 5)
    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    // The column name refers to date only and to nfe, while the property says DataHora. Native SQL
    // must use the column name as written.
    @Column(name = "informar_data_entrada_saida_nfe")
    public Boolean getInformarDataHoraEntradaSaida() {
        return informarDataHoraEntradaSaida;
    }

    public void setInformarDataHoraEntradaSaida(Boolean informarDataHoraEntradaSaida) {
        this.informarDataHoraEntradaSaida = informarDataHoraEntradaSaida;
    }

    // Precision 20 with scale 10 keeps ten decimals for the ICMS base and amount. That is more
    // than the scale 5 used for valorTotal, so values copied between them may lose digits in the
    // column.
    @Column(name = "valor_calculo_icms", precision = 20, scale = 10)
    public BigDecimal getValorCalculoICMS() {
        return valorCalculoICMS;
    }

    public void setValorCalculoICMS(BigDecimal valorCalculoICMS) {
        this.valorCalculoICMS = valorCalculoICMS;
    }

    @Column(name = "valor_do_icms", precision = 20, scale = 10)
    public BigDecimal getValorDoICMS() {
        return valorDoICMS;
    }

    public void setValorDoICMS(BigDecimal valorDoICMS) {
        this.valorDoICMS = valorDoICMS;
    }

    @Column(name = "valor_total_processado", precision = 20, scale = 10)
    public BigDecimal getValorTotalProcessado() {
        // The stored value is never below valorTotal, because JPA reads this getter on persist. A
        // null or smaller valorTotalProcessado falls back to valorTotal: with 80 against a total
        // of 100 the result is 100, and with 120 against 100 it stays 120. valorTotal must be
        // non-null whenever valorTotalProcessado is non-null, since compareTo is called with it.
        return (valorTotalProcessado != null && valorTotalProcessado.compareTo(valorTotal) > 0)
                ? valorTotalProcessado : valorTotal;
    }

    public void setValorTotalProcessado(BigDecimal valorTotalProcessado) {
        this.valorTotalProcessado = valorTotalProcessado;
    }

    @JoinColumn(name = "idmesa")
    @ManyToOne
    public Mesa getMesaCliente() {
        return mesaCliente;
    }

    public void setMesaCliente(Mesa mesaCliente) {
        this.mesaCliente = mesaCliente;
    }

    @Column(name = "originada_de_orcamento")
    public Boolean getOriginadaDeOrcamento() {
        return originadaDeOrcamento;
    }

    public void setOriginadaDeOrcamento(Boolean originadaDeOrcamento) {
        this.originadaDeOrcamento = originadaDeOrcamento;
    }

    @Column(name = "informar_volume")
    public Boolean getInformarVolume() {
        return informarVolume;
    }

    public void setInformarVolume(Boolean informarVolume) {
        this.informarVolume = informarVolume;
    }

    @Column(name = "venda_externa")
    public Boolean getVendaExterna() {
        return vendaExterna;
    }

    public void setVendaExterna(Boolean vendaExterna) {
        this.vendaExterna = vendaExterna;
    }

    @Column(name = "venda_externa_finalizada")
    public Boolean getVendaExternaFinalizada() {
        return vendaExternaFinalizada;
    }

    public void setVendaExternaFinalizada(Boolean vendaExternaFinalizada) {
        this.vendaExternaFinalizada = vendaExternaFinalizada;
    }

    @Column(name = "venda_externa_confirmada")
    public Boolean getVendaExternaConfirmada() {
        return vendaExternaConfirmada;
    }

    public void setVendaExternaConfirmada(Boolean vendaExternaConfirmada) {
        this.vendaExternaConfirmada = vendaExternaConfirmada;
    }

    @Column(name = "venda_entrada")
    public Boolean getVendaEntrada() {
        return vendaEntrada;
    }

    public void setVendaEntrada(Boolean vendaEntrada) {
        this.vendaEntrada = vendaEntrada;
    }

    @Column(name = "nome_cliente")
    public String getNomeCliente() {
        // This getter writes the fallback back into the field. Since mapping goes through getters,
        // the persisted value also becomes "CONSUMIDOR FINAL". This applies to null, "" and
        // one-character names such as "A". A name like "AB" is kept.
        if (nomeCliente == null) {
            nomeCliente = "CONSUMIDOR FINAL";
        } else if (nomeCliente.length() <= 1) {
            nomeCliente = "CONSUMIDOR FINAL";
        }
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    @Column(name = "dt_venda")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDtVenda() {
        return dtVenda;
    }

    public void setDtVenda(Date dtVenda) {
        this.dtVenda = dtVenda;
    }

    @Column(name = "data_fechamento")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(Date dataFechamento) {
        this.dataFechamento = dataFechamento;
    }

    @Column(name = "mesa", nullable = true, length = 50)
    public String getMesa() {
        return mesa;
    }

    public void setMesa(String mesa) {
        this.mesa = mesa;
    }

    @Column(name = "descricao", length = 255)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "editar_orcamento")
    public Boolean getEditarOrcamento() {
        return editarOrcamento;
    }

    public void setEditarOrcamento(Boolean editarOrcamento) {
        this.editarOrcamento = editarOrcamento;
    }

    @Column(name = "observacao_taxa_garcom")
    public String getObservacaoTaxaGarcom() {
        return observacaoTaxaGarcom;
    }

    public void setObservacaoTaxaGarcom(String observacaoTaxaGarcom) {
        this.observacaoTaxaGarcom = observacaoTaxaGarcom;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "pontos_cliente_venda")
    public Integer getPontosClienteVenda() {
        return pontosClienteVenda;
    }

    public void setPontosClienteVenda(Integer pontosClienteVenda) {
        this.pontosClienteVenda = pontosClienteVenda;
    }

    // Scale 5, the same as the other sale totals in this group.
    @Column(name = "valor_credito_cliente", precision = 20, scale = 5)
    public BigDecimal getValorCreditoCliente() {
        return valorCreditoCliente;
    }

    public void setValorCreditoCliente(BigDecimal valorCreditoCliente) {
        this.valorCreditoCliente = valorCreditoCliente;
    }

    @Column(name = "valor_desconto", precision = 20, scale = 5)
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    @Column(name = "valor_acrescimento", precision = 20, scale = 5)
    public BigDecimal getValorAcrescimento() {
        return valorAcrescimento;
    }

    public void setValorAcrescimento(BigDecimal valorAcrescimento) {
        this.valorAcrescimento = valorAcrescimento;
    }

    @Column(name = "valor_total", precision = 20, scale = 5)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    @Column(name = "valor_total_custo", precision = 20, scale = 5)
    public BigDecimal getValorTotalCusto() {
        return valorTotalCusto;
    }

    public void setValorTotalCusto(BigDecimal valorTotalCusto) {
        this.valorTotalCusto = valorTotalCusto;
    }

    // Only three decimals are kept here. A value of 12.34567 is stored as roughly 12.346,
    // depending on the database's rounding.
    @Column(name = "valor_liquido", precision = 20, scale = 3)
    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    // Scale 2: cash amounts are kept to cents, unlike valorTotal's five decimals.
    @Column(name = "valor_avista", precision = 20, scale = 2)
    public BigDecimal getValorAvista() {
        return valorAvista;
    }

    public void setValorAvista(BigDecimal valorAvista) {
        this.valorAvista = valorAvista;
    }

    // Scale 2, as for valorAvista.
    @Column(name = "valor_credito", precision = 20, scale = 2)
    public BigDecimal getValorCredito() {
        return valorCredito;
    }

    public void setValorCredito(BigDecimal valorCredito) {
        this.valorCredito = valorCredito;
    }

    // Scale 4 for both service and product totals. Their sum can therefore carry fewer decimals
    // than valorTotal.
    @Column(name = "total_servicos", precision = 20, scale = 4)
    public BigDecimal getTotalServicos() {
        return totalServicos;
    }

    public void setTotalServicos(BigDecimal totalServicos) {
        this.totalServicos = totalServicos;
    }

    @Column(name = "total_produtos", precision = 20, scale = 4)
    public BigDecimal getTotalProdutos() {
        return totalProdutos;
    }

    public void setTotalProdutos(BigDecimal totalProdutos) {
        this.totalProdutos = totalProdutos;
    }
}
