package com.galrinia.modelo;

import com.galrinia.dto.NotaFiscalChave;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "venda")
@NamedQueries({@NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v")
    , @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id")
    , @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda")
    , @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto")
    , @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento")
    , @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal")
    , @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda")
    , @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento {

    // The wrapper defaults below (false, FALSE, TRUE, ZERO, 0) apply only to objects built with
    // new. When a row is loaded, the provider calls the setters with the column values, so any of
    // these can become null where the column is NULL. getVendaAgendada is the only getter here
    // that turns null back into false.
    private Boolean existeNFe = false;
    private List<NotaFiscalChave> chavesNFe = new ArrayList<>();
    private Integer idVendaOnline;
    private Boolean vendaOnline = Boolean.FALSE;
    private LocalDateTime dataEnvioVendaOnline;
    private String vendaOnlineUrl;
    private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();
    private List<ContaReceber> contasReceber = new ArrayList<>();
    private Boolean vendaAgendada = Boolean.FALSE;
    // These LocalDate, LocalTime and LocalDateTime defaults are taken when the object is
    // constructed, not when it is saved. A new venda persisted without setting them stores its
    // creation moment. A loaded venda gets the stored values instead.
    private LocalDate dataAgendamento = LocalDate.now();
    private LocalTime horaAgendamento = LocalTime.now();
    private Boolean geradoBoleto = Boolean.FALSE;

    private Boolean exibiriInformacaoAdicionais = Boolean.FALSE;
    private String informacaoAdicionais;

    private Boolean pagamentoAntecipado = Boolean.FALSE;

    private BigDecimal valorPagamentoGarcom = BigDecimal.ZERO;
    private Boolean pagoTaxaGarcom = Boolean.FALSE;

    private boolean aplicadoDescontoPdv = false;

    private LocalDate dataPrimeiroVencimentoBoleto = LocalDate.now();
    private LocalDate dataVencimentoFaturaUnica = LocalDate.now();

    private Boolean geradoFaturaUnica = false;
    private String identificadorCobranca;

    private Boolean alteradoVendedor = Boolean.FALSE;
    private LocalDateTime dataAlteracaoVendedor = LocalDateTime.now();
    private String nomeUsuarioAlteracaoVendedor;

    private String identificador;
    private Long idEstacaoTef = 0L;
    // Unlike the other flags, this one starts as TRUE, so a new venda counts as confirmed unless
    // something sets it to false.
    private Boolean tefConfirmadoOperacao = Boolean.TRUE;
    private String numeroCupomTef;

    private Boolean enviadoParaFechamento = Boolean.FALSE;

    private String numeroOsCheckApp;
    private String hashLiberacao;
    private Boolean liberadoOperacao = Boolean.FALSE;
    private Boolean pedidoMobileConvertido = Boolean.FALSE;
    // The pedido mobile numbers default to 0 rather than null on new objects.
    private Integer pedidoMobileVersaoPedido = 0;
    private Integer pedidoMobileNumeroPedido = 0;
    private Integer pedidoMobileIdPedido = 0;
    private String posControleNumeroPedido;

    private Boolean posControleConvertido = Boolean.FALSE;
    private Integer ultimaNFCeEmitida;
    private Integer senhaPedido;

    private String smart_tef_identificador;
    private String smart_tef_json_envio;
    private boolean pagamento_smart_tef;
    private boolean pagamento_smart_tef_criado;

    private Boolean scanntech_promocao = Boolean.FALSE;
    private Boolean scanntech_promocao_sincronizado = Boolean.FALSE;
    private Boolean scanntech_promocao_sincronizado_cancelada = Boolean.FALSE;
    private BigDecimal scanntech_promocao_desconto = BigDecimal.ZERO;
    private boolean scanntech_promocao_tipo_pag_credito;
    private String scanntechJsonEnvio;
    private String jsonEnvioCancelamento;
    private boolean erroEnvioScanntech;
    private boolean registradoContaReceber = false;

    private Long idvendedor;
    private String nomeVendedor;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal comissaoVendedor = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComissaoVendedor = BigDecimal.ZERO;
    
    // This column, along with erro_envio_scanntech, scanntech_promocao_tipo_pag_credito,
    // pagamento_smart_tef and pagamento_smart_tef_criado, maps to a primitive boolean. A NULL in
    // the column cannot be passed to the setter, so these columns must always hold a value.
    @Column(name = "registrado_conta_receber")
    public boolean isRegistradoContaReceber() {
        return registradoContaReceber;
    }

    public void setRegistradoContaReceber(boolean registradoContaReceber) {
        this.registradoContaReceber = registradoContaReceber;
    }

    @Column(name = "erro_envio_scanntech")
    public boolean isErroEnvioScanntech() {
        return erroEnvioScanntech;
    }

    public void setErroEnvioScanntech(boolean erroEnvioScanntech) {
        this.erroEnvioScanntech = erroEnvioScanntech;
    }

    @Column(name = "json_envio_cancelamento_scanntech")
    public String getJsonEnvioCancelamento() {
        return jsonEnvioCancelamento;
    }

    public void setJsonEnvioCancelamento(String jsonEnvioCancelamento) {
        this.jsonEnvioCancelamento = jsonEnvioCancelamento;

    }

    @Column(name = "json_envio_scanntech")
    public String getScanntechJsonEnvio() {
        return scanntechJsonEnvio;
    }

    public void setScanntechJsonEnvio(String scanntechJsonEnvio) {
        this.scanntechJsonEnvio = scanntechJsonEnvio;

    }

    @Column(name = "scanntech_promocao")
    public Boolean getScanntech_promocao() {
        return scanntech_promocao;
    }

    public void setScanntech_promocao(Boolean scanntech_promocao) {
        this.scanntech_promocao = scanntech_promocao;
    }

    @Column(name = "scanntech_promocao_tipo_pag_credito")
    public boolean isScanntech_promocao_tipo_pag_credito() {
        return scanntech_promocao_tipo_pag_credito;
    }

    public void setScanntech_promocao_tipo_pag_credito(boolean scanntech_promocao_tipo_pag_credito) {
        this.scanntech_promocao_tipo_pag_credito = scanntech_promocao_tipo_pag_credito;
    }

    @Column(name = "scanntech_promocao_sincronizado")
    public Boolean getScanntech_promocao_sincronizado() {
        return scanntech_promocao_sincronizado;
    }

    public void setScanntech_promocao_sincronizado(Boolean scanntech_promocao_sincronizado) {
        this.scanntech_promocao_sincronizado = scanntech_promocao_sincronizado;
    }

    @Column(name = "scanntech_promocao_sincronizado_cancelada")
    public Boolean getScanntech_promocao_sincronizado_cancelada() {
        return scanntech_promocao_sincronizado_cancelada;
    }

    public void setScanntech_promocao_sincronizado_cancelada(Boolean scanntech_promocao_sincronizado_cancelada) {
        this.scanntech_promocao_sincronizado_cancelada = scanntech_promocao_sincronizado_cancelada;
    }

    @Column(name = "idvendedor")
    public Long getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(Long idvendedor) {
        this.idvendedor = idvendedor;
    }

    @Column(name = "nome_vendedor")
    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }

    // precision 20 with scale 10 leaves 20 - 10 = 10 digits before the decimal point. The largest
    // storable value is therefore 9999999999.9999999999. The same limits apply to every BigDecimal
    // column in this class.
    @Column(name = "comissao", precision = 20, scale = 10)
    public BigDecimal getComissaoVendedor() {
        return comissaoVendedor;
    }

    public void setComissaoVendedor(BigDecimal comissaoVendedor) {
        this.comissaoVendedor = comissaoVendedor;
    }

    @Column(name = "valor_comissao", precision = 20, scale = 10)
    public BigDecimal getValorComissaoVendedor() {
        return valorComissaoVendedor;
    }

    public void setValorComissaoVendedor(BigDecimal valorComissaoVendedor) {
        this.valorComissaoVendedor = valorComissaoVendedor;
    }

    @Column(name = "scanntech_promocao_desconto", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_desconto() {
        return scanntech_promocao_desconto;
    }

    public void setScanntech_promocao_desconto(BigDecimal scanntech_promocao_desconto) {
        this.scanntech_promocao_desconto = scanntech_promocao_desconto;
    }

    @Column(name = "smart_tef_json_envio")
    public String getSmart_tef_json_envio() {
        return smart_tef_json_envio;
    }

    public void setSmart_tef_json_envio(String smart_tef_json_envio) {
        this.smart_tef_json_envio = smart_tef_json_envio;
    }

    @Column(name = "smart_tef_identificador")
    public String getSmart_tef_identificador() {
        return smart_tef_identificador;
    }

    public void setSmart_tef_identificador(String smart_tef_identificador) {
        this.smart_tef_identificador = smart_tef_identificador;
    }

    @Column(name = "pagamento_smart_tef")
    public boolean isPagamento_smart_tef() {
        return pagamento_smart_tef;
    }

    public void setPagamento_smart_tef(boolean pagamento_smart_tef) {
        this.pagamento_smart_tef = pagamento_smart_tef;
    }

    @Column(name = "pagamento_smart_tef_criado")
    public boolean isPagamento_smart_tef_criado() {
        return pagamento_smart_tef_criado;
    }

    public void setPagamento_smart_tef_criado(boolean pagamento_smart_tef_criado) {
        this.pagamento_smart_tef_criado = pagamento_smart_tef_criado;
    }

    @Column(name = "poscontrole_numero_pedido")
    public String getPosControleNumeroPedido() {
        return posControleNumeroPedido;
    }

    public void setPosControleNumeroPedido(String posControleNumeroPedido) {
        this.posControleNumeroPedido = posControleNumeroPedido;
    }

    @Column(name = "ultima_nfce_emitida")
    public Integer getUltimaNFCeEmitida() {
        return ultimaNFCeEmitida;
    }

    public void setUltimaNFCeEmitida(Integer ultimaNFCeEmitida) {
        this.ultimaNFCeEmitida = ultimaNFCeEmitida;
    }

    @Column(name = "senha_pedido")
    public Integer getSenhaPedido() {
        return senhaPedido;
    }

    public void setSenhaPedido(Integer senhaPedido) {
        this.senhaPedido = senhaPedido;
    }

    @Column(name = "pedido_mobile_convertido")
    public Boolean getPedidoMobileConvertido() {
        return pedidoMobileConvertido;
    }

    public void setPedidoMobileConvertido(Boolean pedidoMobileConvertido) {
        this.pedidoMobileConvertido = pedidoMobileConvertido;
    }

    @Column(name = "poscontrole_convertido")
    public Boolean getPosControleConvertido() {
        return posControleConvertido;
    }

    public void setPosControleConvertido(Boolean posControleConvertido) {
        this.posControleConvertido = posControleConvertido;
    }

    @Column(name = "pedido_mobile_versao_pedido")
    public Integer getPedidoMobileVersaoPedido() {
        return pedidoMobileVersaoPedido;
    }

    public void setPedidoMobileVersaoPedido(Integer pedidoMobileVersaoPedido) {
        this.pedidoMobileVersaoPedido = pedidoMobileVersaoPedido;
    }

    @Column(name = "pedido_mobile_numero_pedido")
    public Integer getPedidoMobileNumeroPedido() {
        return pedidoMobileNumeroPedido;
    }

    public void setPedidoMobileNumeroPedido(Integer pedidoMobileNumeroPedido) {
        this.pedidoMobileNumeroPedido = pedidoMobileNumeroPedido;
    }

    @Column(name = "pedido_mobile_id_pedido")
    public Integer getPedidoMobileIdPedido() {
        return pedidoMobileIdPedido;
    }

    public void setPedidoMobileIdPedido(Integer pedidoMobileIdPedido) {
        this.pedidoMobileIdPedido = pedidoMobileIdPedido;
    }

    // This flag is not stored. It reverts to false each time the venda is loaded, so whatever
    // fills it must run again after every load.
    @Transient
    public Boolean getExisteNFe() {
        return existeNFe;
    }

    public void setExisteNFe(Boolean existeNFe) {
        this.existeNFe = existeNFe;
    }

    // Not stored, and the getter returns the list it holds, so callers that add to it change this
    // venda's state directly. A loaded venda starts with an empty list.
    @Transient
    public List<NotaFiscalChave> getChavesNFe() {
        return chavesNFe;
    }

    public void setChavesNFe(List<NotaFiscalChave> chavesNFe) {
        this.chavesNFe = chavesNFe;
    }

    @Column(name = "hash_liberacao")
    public String getHashLiberacao() {
        return hashLiberacao;
    }

    public void setHashLiberacao(String hashLiberacao) {
        this.hashLiberacao = hashLiberacao;
    }

    @Column(name = "liberado_operacao")
    public Boolean getLiberadoOperacao() {
        return liberadoOperacao;
    }

    public void setLiberadoOperacao(Boolean liberadoOperacao) {
        this.liberadoOperacao = liberadoOperacao;
    }

    @Column(name = "numero_os_check_app")
    public String getNumeroOsCheckApp() {
        return numeroOsCheckApp;
    }

    public void setNumeroOsCheckApp(String numeroOsCheckApp) {
        this.numeroOsCheckApp = numeroOsCheckApp;
    }

    @Column(name = "enviado_para_fechamento")
    public Boolean getEnviadoParaFechamento() {
        return enviadoParaFechamento;
    }

    public void setEnviadoParaFechamento(Boolean enviadoParaFechamento) {
        this.enviadoParaFechamento = enviadoParaFechamento;
    }

    @Column(name = "venda_online_url")
    public String getVendaOnlineUrl() {
        return vendaOnlineUrl;
    }

    public void setVendaOnlineUrl(String vendaOnlineUrl) {
        this.vendaOnlineUrl = vendaOnlineUrl;
    }

    @Column(name = "id_estacao_tef")
    public Long getIdEstacaoTef() {
        return idEstacaoTef;
    }

    public void setIdEstacaoTef(Long idEstacaoTef) {
        this.idEstacaoTef = idEstacaoTef;
    }

    @Column(name = "tef_confirmado_operacao")
    public Boolean getTefConfirmadoOperacao() {
        return tefConfirmadoOperacao;
    }

    public void setTefConfirmadoOperacao(Boolean tefConfirmadoOperacao) {
        this.tefConfirmadoOperacao = tefConfirmadoOperacao;
    }

    @Column(name = "tef_numero_cupom")
    public String getNumeroCupomTef() {
        return numeroCupomTef;
    }

    public void setNumeroCupomTef(String numeroCupomTef) {
        this.numeroCupomTef = numeroCupomTef;
    }

    @Column(name = "id_venda_online")
    public Integer getIdVendaOnline() {
        return idVendaOnline;
    }

    public void setIdVendaOnline(Integer idVendaOnline) {
        this.idVendaOnline = idVendaOnline;
    }

    @Column(name = "venda_online")
    public Boolean getVendaOnline() {
        return vendaOnline;
    }

    public void setVendaOnline(Boolean vendaOnline) {
        this.vendaOnline = vendaOnline;
    }

    @Column(name = "data_venda_online")
    public LocalDateTime getDataEnvioVendaOnline() {
        return dataEnvioVendaOnline;
    }

    public void setDataEnvioVendaOnline(LocalDateTime dataEnvioVendaOnline) {
        this.dataEnvioVendaOnline = dataEnvioVendaOnline;
    }

    @Column(name = "alterado_vendedor")
    public Boolean getAlteradoVendedor() {
        return alteradoVendedor;
    }

    public void setAlteradoVendedor(Boolean alteradoVendedor) {
        this.alteradoVendedor = alteradoVendedor;
    }

    @Column(name = "identificador")
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    @Column(name = "data_alteracao_vendedor")
    public LocalDateTime getDataAlteracaoVendedor() {
        return dataAlteracaoVendedor;
    }

    public void setDataAlteracaoVendedor(LocalDateTime dataAlteracaoVendedor) {
        this.dataAlteracaoVendedor = dataAlteracaoVendedor;
    }

    @Column(name = "nome_usuario_alteracao_vendedor")
    public String getNomeUsuarioAlteracaoVendedor() {
        return nomeUsuarioAlteracaoVendedor;
    }

    public void setNomeUsuarioAlteracaoVendedor(String nomeUsuarioAlteracaoVendedor) {
        this.nomeUsuarioAlteracaoVendedor = nomeUsuarioAlteracaoVendedor;
    }

    @Column(name = "identificador_cobranca")
    public String getIdentificadorCobranca() {
        return identificadorCobranca;
    }

    public void setIdentificadorCobranca(String identificadorCobranca) {
        this.identificadorCobranca = identificadorCobranca;
    }

    // Derived on every call from dataVencimentoFaturaUnica through DataUtil.asDate, so it always
    // follows that column. It is @Transient so the same date is not mapped twice.
    @Transient
    public Date getVencimentoFaturaUnica() {
        return DataUtil.asDate(this.dataVencimentoFaturaUnica);
    }

    // Intentionally does nothing, so a value written here is dropped. To change the due date, use
    // setDataVencimentoFaturaUnica.
    public void setVencimentoFaturaUnica(Date vencimentoFaturaUnica) {

    }

    // Not stored, so it is empty again after the venda is reloaded.
    @Transient
    public List<VendaProdutoRemovido> getItensRemovidos() {
        return itensRemovidos;
    }

    public void setItensRemovidos(List<VendaProdutoRemovido> itensRemovidos) {
        this.itensRemovidos = itensRemovidos;
    }

    // Builds a new list on each call, sorted by ascending dataVencimento. Adding to or removing
    // from the result does not change contasReceber. The sort is stable, so entries with the same
    // date keep their order from contasReceber. Comparator.comparing throws NullPointerException
    // if any entry has a null dataVencimento. An empty contasReceber gives an empty list.
    @Transient
    public List<ContaReceber> getContasReceberOrdenada() {
        return this.contasReceber.stream()
                .sorted(Comparator.comparing(ContaReceber::getDataVencimento))
                .collect(Collectors.toList());
    }

    // Intentionally does nothing. The ordered view is always recomputed from contasReceber, so
    // writes through this property are lost.
    public void setContasReceberOrdenada(List<ContaReceber> contasReceberOrdenada) {

    }

    // Not stored. It is false again for every venda loaded from the database, so a discount
    // applied in a previous session cannot be detected through this flag.
    @Transient
    public boolean isAplicadoDescontoPdv() {
        return aplicadoDescontoPdv;
    }

    public void setAplicadoDescontoPdv(boolean aplicadoDescontoPdv) {
        this.aplicadoDescontoPdv = aplicadoDescontoPdv;
    }

    @Column(name = "gerado_fatura_unica")
    public Boolean getGeradoFaturaUnica() {
        return geradoFaturaUnica;
    }

    public void setGeradoFaturaUnica(Boolean geradoFaturaUnica) {
        this.geradoFaturaUnica = geradoFaturaUnica;
    }

    // The column name differs from the property name. Keep the @Column name when renaming the
    // property, or it will point at another column.
    @Column(name = "data_fatura_unica")
    public LocalDate getDataVencimentoFaturaUnica() {
        return dataVencimentoFaturaUnica;
    }

    public void setDataVencimentoFaturaUnica(LocalDate dataVencimentoFaturaUnica) {
        this.dataVencimentoFaturaUnica = dataVencimentoFaturaUnica;
    }

    @Column(name = "data_vencimento_primeiro_boleto")
    public LocalDate getDataPrimeiroVencimentoBoleto() {
        return dataPrimeiroVencimentoBoleto;
    }

    public void setDataPrimeiroVencimentoBoleto(LocalDate dataPrimeiroVencimentoBoleto) {
        this.dataPrimeiroVencimentoBoleto = dataPrimeiroVencimentoBoleto;
    }

    @Column(name = "valor_pagamento_garcom", precision = 20, scale = 10)
    public BigDecimal getValorPagamentoGarcom() {
        return valorPagamentoGarcom;
    }

    public void setValorPagamentoGarcom(BigDecimal valorPagamentoGarcom) {
        this.valorPagamentoGarcom = valorPagamentoGarcom;
    }

    @Column(name = "pago_taxa_garcom")
    public Boolean getPagoTaxaGarcom() {
        return pagoTaxaGarcom;
    }

    public void setPagoTaxaGarcom(Boolean pagoTaxaGarcom) {
        this.pagoTaxaGarcom = pagoTaxaGarcom;
    }

    @Column(name = "pagamento_antecipado")
    public Boolean getPagamentoAntecipado() {
        return pagamentoAntecipado;
    }

    public void setPagamentoAntecipado(Boolean pagamentoAntecipado) {
        this.pagamentoAntecipado = pagamentoAntecipado;
    }

    @Column(name = "exibir_informacao_adicionais")
    public Boolean getExibiriInformacaoAdicionais() {
        return exibiriInformacaoAdicionais;
    }

    public void setExibiriInformacaoAdicionais(Boolean exibiriInformacaoAdicionais) {
        this.exibiriInformacaoAdicionais = exibiriInformacaoAdicionais;
    }

    @Column(name = "informacao_adicionais")
    public String getInformacaoAdicionais() {
        return informacaoAdicionais;
    }

    public void setInformacaoAdicionais(String informacaoAdicionais) {
        this.informacaoAdicionais = informacaoAdicionais;
    }

    @Column(name = "gerado_boleto")
    public Boolean getGeradoBoleto() {
        return geradoBoleto;
    }

    public void setGeradoBoleto(Boolean geradoBoleto) {
        this.geradoBoleto = geradoBoleto;
    }

    // A NULL venda_agendada column reaches the field as null. Replacing it here lets callers unbox
    // the result without a null check. Because the provider also reads through this getter, it
    // sees false instead of null.
    @Column(name = "venda_agendada")
    public Boolean getVendaAgendada() {
        if (vendaAgendada == null) {
            vendaAgendada = false;
        }

        return vendaAgendada;
    }

    public void setVendaAgendada(Boolean vendaAgendada) {
        this.vendaAgendada = vendaAgendada;
    }

    @Column(name = "data_agendamento")
    public LocalDate getDataAgendamento() {
        return dataAgendamento;
    }

    public void setDataAgendamento(LocalDate dataAgendamento) {
        this.dataAgendamento = dataAgendamento;
    }

    @Column(name = "hora_agendamento")
    public LocalTime getHoraAgendamento() {
        return horaAgendamento;
    }

    public void setHoraAgendamento(LocalTime horaAgendamento) {
        this.horaAgendamento = horaAgendamento;
    }
}
