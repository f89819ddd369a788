/*
 * Maps one row of the empresa table through JPA property access, because the mapping annotations
 * sit on the getters rather than the fields. It holds the company's identity, address, fiscal
 * flags, per-company counters and stored images. Beyond plain accessors, it turns its own data
 * into outputs for other layers: a Registro0150 appended to an EFD Bloco0, an NF-e destination
 * block through DestinatarioNFeSefaz, a '+'-joined address string, and two receipt headers. The
 * increment methods change counters only in memory, so the entity must be saved for a new number
 * to last. Most output methods follow cidade to its estado, so both must be loaded and non-null
 * before those methods run.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0150;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.helpers.impressora.matricial.ImpressoraBean;
import com.galrinia.enumerador.EIndicadorIE;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.helpers.impressora.matricial.ImpressaoMontaLinha;
import com.galrinia.helpers.impressora.matricial.ParametrosTamanhoCupom;
import com.galrinia.interfaces.DestinatarioNFeSefaz;
import com.galrinia.util.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

/**
 * Equality and hashing rest on id alone, so an instance's hash changes once the sequence assigns
 * its id. Because of this, an unsaved instance placed in a hash-based set or map can no longer be
 * found there after it is persisted.
 */
@Entity
@Table(name = "empresa")
public class Empresa implements Serializable, DestinatarioNFeSefaz {

    /**
     * Null until the first insert fills it from seq_hibernate; see getId.
     */
    private Long id;
    private Carteira carteira;
    private Contabilista contabilista;
    private String razaoSocial;
    private String nomeFantasia;
    private String cnpj;
    private String ie;
    private String logradouro;
    private String numero;
    private String bairro;
    private Cidade cidade;
    private String cep;
    private String telefone;
    private String fax;
    private String email;
    private String tokenQRCode;
    private boolean emiteNFe;
    private boolean emiteNFCe;
    private boolean invoiCy;
    private boolean uninfe;
    private boolean efd;
    private String licencaSoftware;
    private byte[] logoMarca;
    private byte[] logoMarcaBranca;
    private byte[] logoMarcaBanner;
    private byte[] logoMarcaPDV;
    private byte[] assinatura;
    private String observacaoNFe;
    private String observacaoNFCe;
    /**
     * New instances start as SIMPLES_NACIONAL; a loaded row replaces this with the enum name
     * stored in regime_tributario.
     */
    private ERegimeTributario CRT = ERegimeTributario.SIMPLES_NACIONAL;
    /**
     * Both lists start empty, so children can be added before the first save; when loading, JPA
     * sets its own collection through the setter.
     */
    private List<CaixaEmail> caixaEmails = new ArrayList<>();
    private List<AutorizadoDownloadFiscal> autorizaDownloadFiscais = new ArrayList<>();
    /**
     * Fuel prices start at zero, not null, for new instances and are stored with three decimals;
     * see getValorGasolina for the range.
     */
    private BigDecimal valorGasolina = BigDecimal.ZERO;
    private BigDecimal valorGasolinaAditivada = BigDecimal.ZERO;
    private BigDecimal valorEtanol = BigDecimal.ZERO;
    private BigDecimal valorDiesel = BigDecimal.ZERO;
    private BigDecimal valorDieselS10 = BigDecimal.ZERO;
    /**
     * Every counter and pointer starts at zero. The increment methods unbox these values, so a
     * null loaded from a column would make them throw NullPointerException.
     */
    private Integer contadorPedido = 0;
    private Integer contadorPedidoCozinha = 0;
    private Integer contadorDelivery = 0;
    private Integer contadorDeliveryCozinha = 0;
    private Integer ponteiroBoletoNossoNumero = 0;
    private Integer ponteiroBoletoNumeroDocumento = 0;
    private Integer ponteiroBoletoNumeroRemessa = 0;
    /**
     * No increment method in this class touches numeroNsuNfe; it changes only through its setter.
     */
    private Integer numeroNsuNfe = 0;
    private Boolean vendaMobilePedidoImprimirAgrupadoPorCategoriaBar = Boolean.FALSE;
    private Boolean vendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha = Boolean.FALSE;
    private Boolean vendaMobilePedidoImprimirAgrupadoPorCategoria = Boolean.FALSE;
    private String mensagemCupom;
    /**
     * Holds the day the instance was built until JPA loads the stored date or
     * incrementarConsultaCosmoAPI sets it to today.
     */
    private LocalDate dataUltimaConsultaCosmoAPI = LocalDate.now();
    private Integer quantidadeConsultaCosmoApi = 0;
    /**
     * Unlike the counters around it, this one has no default and stays null until it is set.
     */
    private Long lojaIntegradaIdUltimoProdutoSincronizado;
    /**
     * Starts at 0; incrementarCodigoProduto adds to this field directly, while the getter
     * substitutes 1 for null.
     */
    private Long produtoUltimoCodigoClonado = 0L;
    private Long ultimoNSUNfeConsultado = 0L;
    private Boolean whatsAppAtivarNotificacao = Boolean.FALSE;
    private Boolean whatsAppANotificarCaixa = Boolean.FALSE;
    private Boolean whatsAppANotificarVenda = Boolean.FALSE;
    private Boolean whatsAppANotificarNfe = Boolean.FALSE;
    private Boolean whatsAppANotificarOrdemServico = Boolean.FALSE;
    private Boolean whatsAppANotificarCadastroProduto = Boolean.FALSE;
    private Boolean whatsAppANotificarOrcamento = Boolean.FALSE;
    private Boolean whatsAppANotificarOrcamentoCliente = Boolean.FALSE;
    private Boolean whatsAppANotificarOrcamentoDelivery = Boolean.FALSE;
    private Boolean whatsAppANotificarVendaExibirItem = Boolean.FALSE;
    private Boolean whatsAppANotificarVendaExibirPagamento = Boolean.FALSE;
    private String whatsAppTelefoneNotificarVenda;
    private String whatsAppTelefoneNotificarCaixa;
    private String whatsAppTelefoneNotificarOrdemServico;
    private String whatsAppTelefoneNotificarCadastroProduto;
    private Boolean exibirDestaquesPdvGourmet = Boolean.FALSE;
    /**
     * The five photo slots are independent columns, each loaded under the LAZY hint described at
     * getFotoDestaque1.
     */
    private byte[] fotoDestaque1;
    private byte[] fotoDestaque2;
    private byte[] fotoDestaque3;
    private byte[] fotoDestaque4;
    private byte[] fotoDestaque5;
    private ConfiguracaoRevenda configuracaoRevenda;
    private EmpresaCreditoICMS creditoIcms;
    private ConfiguracaoPedidoMobile configuracaoPedidoMobile;
    private ConfiguracaoPosControle configuracaoPosControle;
    private ConfiguracaoSicrediCobrancaApi configBoletoSicrediApi;
    private ConfiguracaoAniversarioNotificar configuracaoAniversarianteWhats;

    public Empresa() {
    }

    /**
     * With allocationSize = 1, each insert takes exactly one value from seq_hibernate, so the
     * database sequence must also step by 1. Any other mapping that names the same sequence draws
     * from the same counter, so ids are unique across those tables, not per table.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The foreign key lives in idcarteira on the empresa row. There is no cascade, so the Carteira
     * must already be persisted when this row is saved.
     */
    @OneToOne
    @JoinColumn(name = "idcarteira")
    public Carteira getCarteira() {
        return carteira;
    }

    public void setCarteira(Carteira carteira) {
        this.carteira = carteira;
    }

    @Embedded
    public ConfiguracaoAniversarioNotificar getConfiguracaoAniversarianteWhats() {
        return configuracaoAniversarianteWhats;
    }

    public void setConfiguracaoAniversarianteWhats(ConfiguracaoAniversarioNotificar configuracaoAniversarianteWhats) {
        this.configuracaoAniversarianteWhats = configuracaoAniversarianteWhats;
    }

    @Embedded
    public ConfiguracaoPedidoMobile getConfiguracaoPedidoMobile() {
        return configuracaoPedidoMobile;
    }

    public void setConfiguracaoPedidoMobile(ConfiguracaoPedidoMobile configuracaoPedidoMobile) {
        this.configuracaoPedidoMobile = configuracaoPedidoMobile;
    }

    @Embedded
    public ConfiguracaoPosControle getConfiguracaoPosControle() {
        return configuracaoPosControle;
    }

    public void setConfiguracaoPosControle(ConfiguracaoPosControle configuracaoPosControle) {
        this.configuracaoPosControle = configuracaoPosControle;
    }

    @Embedded
    public ConfiguracaoSicrediCobrancaApi getConfigBoletoSicrediApi() {
        return configBoletoSicrediApi;
    }

    public void setConfigBoletoSicrediApi(ConfiguracaoSicrediCobrancaApi configBoletoSicrediApi) {
        this.configBoletoSicrediApi = configBoletoSicrediApi;
    }

    @Embedded
    public EmpresaCreditoICMS getCreditoIcms() {
        return creditoIcms;
    }

    public void setCreditoIcms(EmpresaCreditoICMS creditoIcms) {
        this.creditoIcms = creditoIcms;
    }

    @Embedded
    public ConfiguracaoRevenda getConfiguracaoRevenda() {
        return configuracaoRevenda;
    }

    public void setConfiguracaoRevenda(ConfiguracaoRevenda configuracaoRevenda) {
        this.configuracaoRevenda = configuracaoRevenda;
    }

    /**
     * These WhatsApp flags are boxed Booleans. A null column loads as null, and unboxing that in a
     * condition throws NullPointerException.
     */
    @Column(name = "whatsapp_ativar_notificacao")
    public Boolean getWhatsAppAtivarNotificacao() {
        return whatsAppAtivarNotificacao;
    }

    public void setWhatsAppAtivarNotificacao(Boolean whatsAppAtivarNotificacao) {
        this.whatsAppAtivarNotificacao = whatsAppAtivarNotificacao;
    }

    @Column(name = "whatsapp_notificar_nfe")
    public Boolean getWhatsAppANotificarNfe() {
        return whatsAppANotificarNfe;
    }

    public void setWhatsAppANotificarNfe(Boolean whatsAppANotificarNfe) {
        this.whatsAppANotificarNfe = whatsAppANotificarNfe;
    }

    @Column(name = "whatsapp_notificar_caixa")
    public Boolean getWhatsAppANotificarCaixa() {
        return whatsAppANotificarCaixa;
    }

    public void setWhatsAppANotificarCaixa(Boolean whatsAppANotificarCaixa) {
        this.whatsAppANotificarCaixa = whatsAppANotificarCaixa;
    }

    @Column(name = "whatsapp_notificar_venda")
    public Boolean getWhatsAppANotificarVenda() {
        return whatsAppANotificarVenda;
    }

    public void setWhatsAppANotificarVenda(Boolean whatsAppANotificarVenda) {
        this.whatsAppANotificarVenda = whatsAppANotificarVenda;
    }

    @Column(name = "whatsapp_notificar_venda_exibir_itens")
    public Boolean getWhatsAppANotificarVendaExibirItem() {
        return whatsAppANotificarVendaExibirItem;
    }

    public void setWhatsAppANotificarVendaExibirItem(Boolean whatsAppANotificarVendaExibirItem) {
        this.whatsAppANotificarVendaExibirItem = whatsAppANotificarVendaExibirItem;
    }

    @Column(name = "whatsapp_notificar_venda_exibir_pagamentos")
    public Boolean getWhatsAppANotificarVendaExibirPagamento() {
        return whatsAppANotificarVendaExibirPagamento;
    }

    public void setWhatsAppANotificarVendaExibirPagamento(Boolean whatsAppANotificarVendaExibirPagamento) {
        this.whatsAppANotificarVendaExibirPagamento = whatsAppANotificarVendaExibirPagamento;
    }

    @Column(name = "whatsapp_notificar_os")
    public Boolean getWhatsAppANotificarOrdemServico() {
        return whatsAppANotificarOrdemServico;
    }

    public void setWhatsAppANotificarOrdemServico(Boolean whatsAppANotificarOrdemServico) {
        this.whatsAppANotificarOrdemServico = whatsAppANotificarOrdemServico;
    }

    @Column(name = "whatsapp_notificar_orcamento")
    public Boolean getWhatsAppANotificarOrcamento() {
        return whatsAppANotificarOrcamento;
    }

    public void setWhatsAppANotificarOrcamento(Boolean whatsAppANotificarOrcamento) {
        this.whatsAppANotificarOrcamento = whatsAppANotificarOrcamento;
    }
    
    @Column(name = "whatsapp_notificar_orcamento_cliente")
    public Boolean getWhatsAppANotificarOrcamentoCliente() {
        return whatsAppANotificarOrcamentoCliente;
    }

    public void setWhatsAppANotificarOrcamentoCliente(Boolean whatsAppANotificarOrcamentoCliente) {
        this.whatsAppANotificarOrcamentoCliente = whatsAppANotificarOrcamentoCliente;
    }    
    
     @Column(name = "whatsapp_notificar_orcamento_delivery")
    public Boolean getWhatsAppANotificarOrcamentoDelivery() {
        return whatsAppANotificarOrcamentoDelivery;
    }

    public void setWhatsAppANotificarOrcamentoDelivery(Boolean whatsAppANotificarOrcamentoDelivery) {
        this.whatsAppANotificarOrcamentoDelivery = whatsAppANotificarOrcamentoDelivery;
    }

    @Column(name = "whatsapp_notificar_produto")
    public Boolean getWhatsAppANotificarCadastroProduto() {
        return whatsAppANotificarCadastroProduto;
    }

    public void setWhatsAppANotificarCadastroProduto(Boolean whatsAppANotificarCadastroProduto) {
        this.whatsAppANotificarCadastroProduto = whatsAppANotificarCadastroProduto;
    }

    /**
     * Destination numbers are plain text, passed as stored, with no format check here.
     */
    @Column(name = "whatsapp_telefone_notificar_venda")
    public String getWhatsAppTelefoneNotificarVenda() {
        return whatsAppTelefoneNotificarVenda;
    }

    public void setWhatsAppTelefoneNotificarVenda(String whatsAppTelefoneNotificarVenda) {
        this.whatsAppTelefoneNotificarVenda = whatsAppTelefoneNotificarVenda;
    }

    @Column(name = "whatsapp_telefone_notificar_caixa")
    public String getWhatsAppTelefoneNotificarCaixa() {
        return whatsAppTelefoneNotificarCaixa;
    }

    public void setWhatsAppTelefoneNotificarCaixa(String whatsAppTelefoneNotificarCaixa) {
        this.whatsAppTelefoneNotificarCaixa = whatsAppTelefoneNotificarCaixa;
    }

    @Column(name = "whatsapp_telefone_notificar_os")
    public String getWhatsAppTelefoneNotificarOrdemServico() {
        return whatsAppTelefoneNotificarOrdemServico;
    }

    public void setWhatsAppTelefoneNotificarOrdemServico(String whatsAppTelefoneNotificarOrdemServico) {
        this.whatsAppTelefoneNotificarOrdemServico = whatsAppTelefoneNotificarOrdemServico;
    }

    @Column(name = "whatsapp_telefone_notificar_produto")
    public String getWhatsAppTelefoneNotificarCadastroProduto() {
        return whatsAppTelefoneNotificarCadastroProduto;
    }

    public void setWhatsAppTelefoneNotificarCadastroProduto(String whatsAppTelefoneNotificarCadastroProduto) {
        this.whatsAppTelefoneNotificarCadastroProduto = whatsAppTelefoneNotificarCadastroProduto;
    }

    /**
     * This is a Long column of its own, separate from the Integer numeroNsuNfe; the two hold
     * distinct values.
     */
    @Column(name = "ultimo_nsu_nfe_consultado")
    public Long getUltimoNSUNfeConsultado() {
        return ultimoNSUNfeConsultado;
    }

    public void setUltimoNSUNfeConsultado(Long ultimoNSUNfeConsultado) {
        this.ultimoNSUNfeConsultado = ultimoNSUNfeConsultado;
    }

    @Column(name = "loja_integrada_ultimo_produto_sincronizado")
    public Long getLojaIntegradaIdUltimoProdutoSincronizado() {
        return lojaIntegradaIdUltimoProdutoSincronizado;
    }

    public void setLojaIntegradaIdUltimoProdutoSincronizado(Long lojaIntegradaIdUltimoProdutoSincronizado) {
        this.lojaIntegradaIdUltimoProdutoSincronizado = lojaIntegradaIdUltimoProdutoSincronizado;
    }

    /**
     * Because JPA reads properties through these getters, the provider also sees 1 wherever the
     * field is null. A fresh instance still returns its initial 0.
     */
    @Column(name = "produto_ultimo_codigo_clonado")
    public Long getProdutoUltimoCodigoClonado() {
        return produtoUltimoCodigoClonado == null ? 1 : produtoUltimoCodigoClonado;
    }

    public void setProdutoUltimoCodigoClonado(Long produtoUltimoCodigoClonado) {
        this.produtoUltimoCodigoClonado = produtoUltimoCodigoClonado;
    }

    @OneToOne
    @JoinColumn(name = "idcontabilista")
    public Contabilista getContabilista() {
        return contabilista;
    }

    public void setContabilista(Contabilista contabilista) {
        this.contabilista = contabilista;
    }

    @Column(name = "mensagem_cupom")
    public String getMensagemCupom() {
        return mensagemCupom;
    }

    public void setMensagemCupom(String mensagemCupom) {
        this.mensagemCupom = mensagemCupom;
    }

    @Column(name = "razao_social")
    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    /**
     * The column names say comanda while the property names say Mobile; existing data is tied to
     * the column names, so rename only the Java side if needed.
     */
    @Column(name = "venda_comanda_pedido_imprimir_agrupado_por_categoria")
    public Boolean getVendaMobilePedidoImprimirAgrupadoPorCategoria() {
        return vendaMobilePedidoImprimirAgrupadoPorCategoria;
    }

    public void setVendaMobilePedidoImprimirAgrupadoPorCategoria(Boolean vendaMobilePedidoImprimirAgrupadoPorCategoria) {
        this.vendaMobilePedidoImprimirAgrupadoPorCategoria = vendaMobilePedidoImprimirAgrupadoPorCategoria;
    }

    @Column(name = "venda_comanda_pedido_imprimir_agrupado_por_categoria_bar")
    public Boolean getVendaMobilePedidoImprimirAgrupadoPorCategoriaBar() {
        return vendaMobilePedidoImprimirAgrupadoPorCategoriaBar;
    }

    public void setVendaMobilePedidoImprimirAgrupadoPorCategoriaBar(Boolean vendaMobilePedidoImprimirAgrupadoPorCategoriaBar) {
        this.vendaMobilePedidoImprimirAgrupadoPorCategoriaBar = vendaMobilePedidoImprimirAgrupadoPorCategoriaBar;
    }

    @Column(name = "venda_comanda_pedido_imprimir_agrupado_por_categoria_cozinha")
    public Boolean getVendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha() {
        return vendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha;
    }

    public void setVendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha(Boolean vendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha) {
        this.vendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha = vendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha;
    }

    /**
     * No increment method here touches the two kitchen counters; they change only through their
     * setters.
     */
    @Column(name = "contador_pedido_cozinha")
    public Integer getContadorPedidoCozinha() {
        return contadorPedidoCozinha;
    }

    public void setContadorPedidoCozinha(Integer contadorPedidoCozinha) {
        this.contadorPedidoCozinha = contadorPedidoCozinha;
    }

    @Column(name = "contador_pedido")
    public Integer getContadorPedido() {
        return contadorPedido;
    }

    public void setContadorPedido(Integer contadorPedido) {
        this.contadorPedido = contadorPedido;
    }

    @Column(name = "numero_nsu_nota_fiscal")
    public Integer getNumeroNsuNfe() {
        return numeroNsuNfe;
    }

    public void setNumeroNsuNfe(Integer numeroNsuNfe) {
        this.numeroNsuNfe = numeroNsuNfe;
    }

    @Column(name = "contador_delivery_cozinha")
    public Integer getContadorDeliveryCozinha() {
        return contadorDeliveryCozinha;
    }

    public void setContadorDeliveryCozinha(Integer contadorDeliveryCozinha) {
        this.contadorDeliveryCozinha = contadorDeliveryCozinha;
    }

    @Column(name = "contador_delivery")
    public Integer getContadorDelivery() {
        return contadorDelivery;
    }

    public void setContadorDelivery(Integer contadorDelivery) {
        this.contadorDelivery = contadorDelivery;
    }

    @Column(name = "ponteiro_boleto_numero_documento")
    public Integer getPonteiroBoletoNumeroDocumento() {
        return ponteiroBoletoNumeroDocumento;
    }

    public void setPonteiroBoletoNumeroDocumento(Integer ponteiroBoletoNumeroDocumento) {
        this.ponteiroBoletoNumeroDocumento = ponteiroBoletoNumeroDocumento;
    }

    @Column(name = "ponteiro_boleto_nosso_numero")
    public Integer getPonteiroBoletoNossoNumero() {
        return ponteiroBoletoNossoNumero;
    }

    public void setPonteiroBoletoNossoNumero(Integer ponteiroBoletoNossoNumero) {
        this.ponteiroBoletoNossoNumero = ponteiroBoletoNossoNumero;
    }

    @Column(name = "ponteiro_boleto_numero_remessa")
    public Integer getPonteiroBoletoNumeroRemessa() {
        return ponteiroBoletoNumeroRemessa;
    }

    public void setPonteiroBoletoNumeroRemessa(Integer ponteiroBoletoNumeroRemessa) {
        this.ponteiroBoletoNumeroRemessa = ponteiroBoletoNumeroRemessa;
    }

    @Column(name = "nome_fantasia")
    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    /**
     * With precision 10 and scale 3, a value can have up to seven digits before the point, e.g.
     * 5.899. These attributes shape generated DDL only and do not round the BigDecimal in Java.
     */
    @Column(name = "valor_gasolina", scale = 3, precision = 10)
    public BigDecimal getValorGasolina() {
        return valorGasolina;
    }

    public void setValorGasolina(BigDecimal valorGasolina) {
        this.valorGasolina = valorGasolina;
    }

    @Column(name = "valor_gasolina_aditivada", scale = 3, precision = 10)
    public BigDecimal getValorGasolinaAditivada() {
        return valorGasolinaAditivada;
    }

    public void setValorGasolinaAditivada(BigDecimal valorGasolinaAditivada) {
        this.valorGasolinaAditivada = valorGasolinaAditivada;
    }

    @Column(name = "valor_etanol", scale = 3, precision = 10)
    public BigDecimal getValorEtanol() {
        return valorEtanol;
    }

    public void setValorEtanol(BigDecimal valorEtanol) {
        this.valorEtanol = valorEtanol;
    }

    @Column(name = "valor_diesel", scale = 3, precision = 10)
    public BigDecimal getValorDiesel() {
        return valorDiesel;
    }

    public void setValorDiesel(BigDecimal valorDiesel) {
        this.valorDiesel = valorDiesel;
    }

    @Column(name = "valor_diesel_s10", scale = 3, precision = 10)
    public BigDecimal getValorDieselS10() {
        return valorDieselS10;
    }

    public void setValorDieselS10(BigDecimal valorDieselS10) {
        this.valorDieselS10 = valorDieselS10;
    }

    /**
     * montarDestSefaz sends a value shorter than 14 characters as CPF and anything longer as CNPJ.
     * The limit of 20 leaves room beyond the 14 characters the CNPJ branch checks for.
     */
    @Column(name = "cnpj", length = 20)
    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * An empty ie makes montarDestSefaz mark the company as a non-contributor; a null ie makes it
     * throw NullPointerException.
     */
    @Column(name = "ie", length = 15)
    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    @Column(name = "logradouro", length = 255)
    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    @Column(name = "numero", length = 10)
    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    @Column(name = "bairro", length = 254)
    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * enderecoGoogleMaps splits this value after its fifth character, so it needs at least five
     * characters there. montarDestSefaz passes it unchanged.
     */
    @Column(name = "cep", length = 8)
    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    @Column(name = "fax", length = 20)
    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    @Column(name = "efd", length = 254)
    public boolean isEfd() {
        return efd;
    }

    public void setEfd(boolean efd) {
        this.efd = efd;
    }

    /**
     * The text column definition is written as raw DDL, so schema generation uses that database
     * type as given instead of a varchar with a length.
     */
    @Column(name = "observacao_nfe", columnDefinition = "text")
    public String getObservacaoNFe() {
        return observacaoNFe;
    }

    public void setObservacaoNFe(String observacaoNFe) {
        this.observacaoNFe = observacaoNFe;
    }

    @Column(name = "observacao_nfce", columnDefinition = "text")
    public String getObservacaoNFCe() {
        return observacaoNFCe;
    }

    public void setObservacaoNFCe(String observacaoNFCe) {
        this.observacaoNFCe = observacaoNFCe;
    }

    @OneToOne
    @JoinColumn(name = "idcidade")
    public Cidade getCidade() {
        return cidade;
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }

    @Column(name = "telefone", length = 20)
    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    @Column(name = "email", length = 255)
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "emite_nfe")
    public boolean isEmiteNFe() {
        return emiteNFe;
    }

    public void setEmiteNFe(boolean emiteNFe) {
        this.emiteNFe = emiteNFe;
    }

    @Column(name = "emite_ncfe")
    public boolean isEmiteNFCe() {
        return emiteNFCe;
    }

    public void setEmiteNFCe(boolean emiteNFCe) {
        this.emiteNFCe = emiteNFCe;
    }

    @Column(name = "token_qrcode", columnDefinition = "text")
    public String getTokenQRCode() {
        return tokenQRCode;
    }

    public void setTokenQRCode(String tokenQRCode) {
        this.tokenQRCode = tokenQRCode;
    }

    @Column(name = "invoicy")
    public boolean isInvoiCy() {
        return invoiCy;
    }

    public void setInvoiCy(boolean invoiCy) {
        this.invoiCy = invoiCy;
    }

    @Column(name = "uninfe")
    public boolean isUninfe() {
        return uninfe;
    }

    public void setUninfe(boolean uninfe) {
        this.uninfe = uninfe;
    }

    @Column(name = "licenca_software", length = 255)
    public String getLicencaSoftware() {
        return licencaSoftware;
    }

    public void setLicencaSoftware(String licencaSoftware) {
        this.licencaSoftware = licencaSoftware;
    }

    @Column(name = "exibir_destaques_pdv_gourmet")
    public Boolean getExibirDestaquesPdvGourmet() {
        return exibirDestaquesPdvGourmet;
    }

    public void setExibirDestaquesPdvGourmet(Boolean exibirDestaquesPdvGourmet) {
        this.exibirDestaquesPdvGourmet = exibirDestaquesPdvGourmet;
    }

    /**
     * Using LAZY on a basic attribute is only a hint that the JPA provider may ignore. If it does,
     * these image bytes load with every Empresa.
     */
    @Column(name = "foto_destaque_1")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoDestaque1() {
        return fotoDestaque1;
    }

    public void setFotoDestaque1(byte[] fotoDestaque1) {
        this.fotoDestaque1 = fotoDestaque1;
    }

    @Column(name = "foto_destaque_2")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoDestaque2() {
        return fotoDestaque2;
    }

    public void setFotoDestaque2(byte[] fotoDestaque2) {
        this.fotoDestaque2 = fotoDestaque2;
    }

    @Column(name = "foto_destaque_3")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoDestaque3() {
        return fotoDestaque3;
    }

    public void setFotoDestaque3(byte[] fotoDestaque3) {
        this.fotoDestaque3 = fotoDestaque3;
    }

    @Column(name = "foto_destaque_4")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoDestaque4() {
        return fotoDestaque4;
    }

    public void setFotoDestaque4(byte[] fotoDestaque4) {
        this.fotoDestaque4 = fotoDestaque4;
    }

    @Column(name = "foto_destaque_5")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoDestaque5() {
        return fotoDestaque5;
    }

    public void setFotoDestaque5(byte[] fotoDestaque5) {
        this.fotoDestaque5 = fotoDestaque5;
    }

    @Column(name = "logo_marca")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getLogoMarca() {
        return logoMarca;
    }

    public void setLogoMarca(byte[] logoMarca) {
        this.logoMarca = logoMarca;
    }

    @Column(name = "logo_marca_banner")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getLogoMarcaBanner() {
        return logoMarcaBanner;
    }

    public void setLogoMarcaBanner(byte[] logoMarcaBanner) {
        this.logoMarcaBanner = logoMarcaBanner;
    }

    @Column(name = "logo_marca_pdv")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getLogoMarcaPDV() {
        return logoMarcaPDV;
    }

    public void setLogoMarcaPDV(byte[] logoMarcaPDV) {
        this.logoMarcaPDV = logoMarcaPDV;
    }

    @Column(name = "logo_marca_branca")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getLogoMarcaBranca() {
        return logoMarcaBranca;
    }

    public void setLogoMarcaBranca(byte[] logoMarcaBranca) {
        this.logoMarcaBranca = logoMarcaBranca;
    }

    /**
     * The enum is stored by constant name, so renaming an ERegimeTributario constant leaves
     * existing rows unreadable; reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "regime_tributario")
    public ERegimeTributario getCRT() {
        return CRT;
    }

    public void setCRT(ERegimeTributario CRT) {
        this.CRT = CRT;
    }

    @Column(name = "assinatura")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(byte[] assinatura) {
        this.assinatura = assinatura;
    }

    /**
     * mappedBy means CaixaEmail's empresa field owns the foreign key. Adding to this list without
     * setting that field stores no link. Only PERSIST and MERGE cascade, so removing an item from
     * the list or deleting the company does not delete child rows. Being LAZY, the list may fail
     * to load outside an open persistence context.
     */
    @OneToMany(mappedBy = "empresa", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<CaixaEmail> getCaixaEmails() {
        return caixaEmails;
    }

    public void setCaixaEmails(List<CaixaEmail> caixaEmails) {
        this.caixaEmails = caixaEmails;
    }

    /**
     * Follows the same ownership, cascade and lazy-loading rules as getCaixaEmails.
     */
    @OneToMany(mappedBy = "empresa", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<AutorizadoDownloadFiscal> getAutorizaDownloadFiscais() {
        return autorizaDownloadFiscais;
    }

    public void setAutorizaDownloadFiscais(List<AutorizadoDownloadFiscal> autorizaDownloadFiscais) {
        this.autorizaDownloadFiscais = autorizaDownloadFiscais;
    }

    @Column(name = "data_ultima_consulta_cosmo_api")
    public LocalDate getDataUltimaConsultaCosmoAPI() {
        return dataUltimaConsultaCosmoAPI;
    }

    public void setDataUltimaConsultaCosmoAPI(LocalDate dataUltimaConsultaCosmoAPI) {
        this.dataUltimaConsultaCosmoAPI = dataUltimaConsultaCosmoAPI;
    }

    @Column(name = "quantidade_consulta_cosmo_api")
    public Integer getQuantidadeConsultaCosmoApi() {
        return quantidadeConsultaCosmoApi;
    }

    public void setQuantidadeConsultaCosmoApi(Integer quantidadeConsultaCosmoApi) {
        this.quantidadeConsultaCosmoApi = quantidadeConsultaCosmoApi;
    }

    /**
     * Starts at 3 and folds in the id with a multiplier of 17. For example, id 5 gives 17*3+5 =
     * 56, while a null id gives 17*3+0 = 51, so every unsaved instance shares that hash.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 17 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals an Empresa
     * even with the same id. Two instances whose ids are both null count as equal, because
     * Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Empresa other = (Empresa) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * For example, id 7 with razaoSocial "ABC" gives "7-ABC"; an instance that has not been
     * persisted yet shows "null" in place of the id.
     */
    @Override
    public String toString() {
        return this.id + "-" + this.razaoSocial;
    }

    /**
     * Hands this instance to the NotaFiscalEmitente constructor, which decides what is copied from
     * it.
     */
    public NotaFiscalEmitente criarEmitente() {
        return new NotaFiscalEmitente(this);
    }

    /**
     * Follows cidade to its estado and returns that estado's code. If either is null, this throws
     * NullPointerException.
     */
    public int retornaCodigoUf() {
        return this.cidade.getEstado().getCodigo();
    }

    /**
     * Builds one participant record from this company and appends it to bloco0's Registro0150
     * list, so calling it twice adds two records. The participant code is "Empresa" plus the id:
     * id 12 gives "Empresa12", and an unsaved instance gives "Empresanull". The country code is a
     * fixed literal, and the municipality code comes from cidade, which must be non-null.
     */
    public void montarRegistro0150(Bloco0 bloco0) {
        Registro0150 registro0150 = new Registro0150();
        registro0150.setCod_part("Empresa" + String.valueOf(id));
        registro0150.setNome(getRazaoSocial());
        registro0150.setCod_pais("1058");
        registro0150.setCnpj(cnpj);
        registro0150.setIe(ie);
        registro0150.setCod_mun(String.valueOf(cidade.getCodigo()));
        registro0150.setNum(String.valueOf(numero));
        registro0150.setCompl(logradouro);
        registro0150.setEnd(logradouro);
        registro0150.setBairro(bairro);
        bloco0.getRegistro0150().add(registro0150);
    }

    /**
     * Joins the address parts with '+' separators and hyphenates the CEP after its fifth
     * character. For example, "Rua A", "10", "Centro", "Campinas", "SP" and "13010000" become
     * "Rua+A,+10+-+Centro,Campinas+-+SP,+13010-000". A null cidade or cep throws
     * NullPointerException, a CEP shorter than five characters throws
     * StringIndexOutOfBoundsException, and other null parts appear as the text null.
     */
    public String enderecoGoogleMaps() {
        String enderecoGoogle = "";
        enderecoGoogle += logradouro + ",+" + numero + "+-+" + bairro
                + "," + cidade.getNome() + "+-+" + cidade.getEstado().getSigla()
                + ",+" + cep.substring(0, 5) + "-" + cep.substring(5, cep.length());
        // This runs after concatenation, so spaces inside any part, such as a multi-word street
        // name, also become '+', matching the separators already inserted.
        return enderecoGoogle.replaceAll(" ", "+");
    }

    /**
     * Fills the destination block of a TNFe using this company as the recipient. Name, street,
     * district and city name pass through Util.normaliza and trim; number, CEP and telephone are
     * copied unchanged. It reads razaoSocial, cnpj, ie, logradouro, bairro, cidade and its estado
     * without null checks, so all must be set.
     */
    @Override
    public TNFe.InfNFe.Dest montarDestSefaz(EModeloDocInvoicy modelo) {
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();
        // The name is cut to 60 characters before normalizing, so a 75-character razaoSocial keeps
        // only its first 60. The trim runs last, removing any spaces left at either end after the
        // cut.
        dest.setXNome(Util.normaliza(razaoSocial.length() > 60 ? razaoSocial.substring(0, 60) : razaoSocial).trim());
        // The choice rests only on length: an 11-character value goes to CPF, while a value of 14
        // or more characters goes to CNPJ.
        if (cnpj.length() < 14) {
            dest.setCPF(cnpj);
        } else {
            dest.setCNPJ(cnpj);
        }
        // Any non-empty ie, even one made only of spaces, is sent as IE with the contributor
        // indicator. An empty string leaves IE unset and sends the non-contributor indicator.
        if (ie.length() > 0) {
            dest.setIE(ie);
            dest.setIndIEDest(String.valueOf(EIndicadorIE.CONTRIBUINTE.getCodigo()));
        } else {
            dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
        }
        TEndereco enderDest = new TEndereco();
        enderDest.setXLgr(Util.normaliza(logradouro).trim());
        enderDest.setNro(numero);
        enderDest.setXBairro(Util.normaliza(bairro).trim());
        enderDest.setCMun(String.valueOf(cidade.getCodigo()));
        enderDest.setXMun(Util.normaliza(cidade.getNome()).trim());
        // TUf.valueOf needs the state abbreviation to match a TUf constant name exactly, such as
        // SP; any other text throws IllegalArgumentException.
        enderDest.setUF(TUf.valueOf(cidade.getEstado().getSigla()));
        enderDest.setCEP(cep);
        // The country code and name are fixed, so this address is always sent as a domestic one.
        enderDest.setCPais("1058");
        enderDest.setXPais("Brasil");
        enderDest.setFone(telefone);
        dest.setEnderDest(enderDest);

        // A null, empty or whitespace-only email leaves the field unset instead of sending a blank
        // value.
        if (StringUtils.isNotBlank(email)) {
            dest.setEmail(email);
        }

        return dest;
    }

    /**
     * Adds one to the query count and stamps today's date from the system clock in the default
     * time zone. Nothing in this class resets the count when the date changes, and both changes
     * stay in memory until the entity is saved.
     */
    public void incrementarConsultaCosmoAPI() {
        this.quantidadeConsultaCosmoApi += 1;
        this.dataUltimaConsultaCosmoAPI = LocalDate.now();
    }

    /**
     * Unboxes the counter, adds one and reboxes it. A null counter throws NullPointerException,
     * and Integer.MAX_VALUE wraps to Integer.MIN_VALUE. From the initial 0, the first call gives
     * 1.
     */
    public void incrementaPedido() {
        this.contadorPedido += 1;
    }

    /**
     * Applies the same arithmetic as incrementaPedido to contadorDelivery; the kitchen delivery
     * counter is not touched.
     */
    public void incrementaDelivery() {
        this.contadorDelivery += 1;
    }

    /**
     * Applies the same unboxing arithmetic to the boleto nosso numero pointer, independently of
     * the other two boleto pointers.
     */
    public void incrementaBoletoNossoNumero() {
        this.ponteiroBoletoNossoNumero += 1;
    }

    /**
     * Advances only the remessa pointer; the document and nosso numero pointers are left as they
     * are.
     */
    public void incrementaBoletoNumeroRemessa() {
        this.ponteiroBoletoNumeroRemessa += 1;
    }

    /**
     * Advances only the document number pointer, with the same null and overflow behavior as
     * incrementaPedido.
     */
    public void incrementaBoletoNumeroDocumento() {
        this.ponteiroBoletoNumeroDocumento += 1;
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending receipt lines
     * after the header. The order is: bold on, a dashed rule, a carriage return, the fantasy-name
     * and phone line, bold off, the address line, a carriage return, then a closing rule. Null
     * fields appear as the text null through concatenation, while a null cidade throws
     * NullPointerException.
     */
    public StringBuilder montarCabecalho(String titulo) {
        StringBuilder cabecalho = new StringBuilder("");
        // ESC E: liga negrito
        cabecalho.append('\u001b');
        cabecalho.append('E');
        // Padding an empty string with dashes yields a run of exactly TAMANHO_LINHA_VAZIA dashes.
        cabecalho.append(StringUtils.rightPad("", ParametrosTamanhoCupom.TAMANHO_LINHA_VAZIA, "-"));
        cabecalho.append('\r');
        cabecalho.append(ImpressaoMontaLinha.montarLinha(ParametrosTamanhoCupom.TAMANHO_LINHA_PREENCHIDA, nomeFantasia + " / FONE " + telefone));
        // ESC F: desliga negrito
        cabecalho.append('\u001b');
        cabecalho.append('F');
        // The address line is given two characters less width than the name line when passed to
        // montarLinha.
        cabecalho.append(ImpressaoMontaLinha.montarLinha(ParametrosTamanhoCupom.TAMANHO_LINHA_PREENCHIDA - 2, logradouro + ", N: " + numero + ", " + bairro + ", " + cidade.getNome() + "-" + cidade.getEstado().getSigla()));
        cabecalho.append('\r');
        cabecalho.append(StringUtils.rightPad("", ParametrosTamanhoCupom.TAMANHO_LINHA_VAZIA, "-"));
        return cabecalho;
    }

    /**
     * Writes directly to the given printer instead of returning text. Centering is switched on
     * before the company lines and switched back to left alignment at the end, so whatever the
     * caller prints next starts left-aligned. Dropping that last command would leave later output
     * centered.
     */
    public void montarCabecalhoEmpresa(ImpressoraBean impressora) {
        impressora.linhaTracejadaTam15();
        impressora.print(new String(ImpressoraBean.TXT_ALINHADO_CENTRO));
        impressora.print(nomeFantasia + "\n");
        // CNPJ, IE and phone share one line, and any null among them prints as the text null.
        impressora.print("CNPJ : " + cnpj + " IE : " + ie + " FONE : " + telefone + "\n");
        impressora.print("END.:" + logradouro + ", BAIRRO.:" + bairro + ", CIDADE.:" + cidade.getNome() + ", UF.:" + cidade.getEstado().getSigla());
        impressora.linhaTracejadaTam15();
        // ESC a 0: alinha a esquerda
        impressora.print("\u001ba\0");
    }

    /**
     * Works on the field rather than the getter, so the null-to-1 substitution in
     * getProdutoUltimoCodigoClonado does not apply here, and a null field throws
     * NullPointerException on unboxing. From the initial 0, the first call gives 1.
     */
    public void incrementarCodigoProduto() {
        this.produtoUltimoCodigoClonado = this.produtoUltimoCodigoClonado + 1;
    }

    /**
     * The fields declared from here on are mapped like the ones above: JPA finds them through
     * their annotated getters, so their position at the end of the class has no effect on the
     * mapping.
     */
    private String cnae;

    /**
     * Starts at zero for new instances and is stored with two decimals; see
     * getPorcentagemCreditoSimplesNacional.
     */
    private BigDecimal porcentagemCreditoSimplesNacional = BigDecimal.ZERO;

    private boolean reduzirIcmsProprioIcms202;

    private boolean reduzirFCPSTCSOSN900;

    private String mensagemCreditoSimplesNacional;

    private boolean tratarEquipamentoUsado;

    private boolean incluirIpiBaseIcms;

    private boolean zerarBaseIpiPorcentagemZero;

    private boolean incluirAcrescimosOutrasDespesasBaseIcms;

    private boolean incluirFreteBaseIcms;

    private boolean reduzirIcmsBasePisCofins;

    private EmpresaConfigSmartXML configSmartXML;

    private String dadosDoProcon;

    private boolean ativarImpressaoAcbrLibPosPrint;

    /**
     * Starts at zero for new instances and is stored with two decimals; see
     * getValorMaximoNFCeSemCliente.
     */
    private BigDecimal valorMaximoNFCeSemCliente = BigDecimal.ZERO;

    /**
     * These three flags use primitive booleans, so they default to false, and a null column cannot
     * be loaded into them.
     */
    private boolean tef_padrao_sitef;

    private boolean ativar_autenticacao_via_cartao;

    private boolean venda_imprimir_ficha_pdv;

    @Column(name = "ativar_autenticacao_via_cartao")
    public boolean isAtivar_autenticacao_via_cartao() {
        return ativar_autenticacao_via_cartao;
    }

    public void setAtivar_autenticacao_via_cartao(boolean ativar_autenticacao_via_cartao) {
        this.ativar_autenticacao_via_cartao = ativar_autenticacao_via_cartao;
    }

    @Column(name = "venda_imprimir_ficha_pdv")
    public boolean isVenda_imprimir_ficha_pdv() {
        return venda_imprimir_ficha_pdv;
    }

    public void setVenda_imprimir_ficha_pdv(boolean venda_imprimir_ficha_pdv) {
        this.venda_imprimir_ficha_pdv = venda_imprimir_ficha_pdv;
    }

    @Column(name = "tef_padrao_sitef")
    public boolean isTef_padrao_sitef() {
        return tef_padrao_sitef;
    }

    public void setTef_padrao_sitef(boolean tef_padrao_sitef) {
        this.tef_padrao_sitef = tef_padrao_sitef;
    }

    /**
     * The matching setter appears further down beside setConfigSmartXML and
     * setReduzirIcmsBasePisCofins. JPA pairs getters and setters by property name, not by where
     * they appear.
     */
    @Column(name = "ativar_impressao_acbrlibposprint")
    public boolean isAtivarImpressaoAcbrLibPosPrint() {
        return ativarImpressaoAcbrLibPosPrint;
    }

    @Embedded
    public EmpresaConfigSmartXML getConfigSmartXML() {
        return configSmartXML;
    }

    @Column(name = "codigo_cnae")
    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    @Column(name = "dados_procon")
    public String getDadosDoProcon() {
        return dadosDoProcon;
    }

    public void setDadosDoProcon(String dadosDoProcon) {
        this.dadosDoProcon = dadosDoProcon;
    }

    /**
     * With precision 10 and scale 2, the value allows up to eight digits before the point, e.g.
     * 199.99. Like the other precision settings, this shapes generated DDL only.
     */
    @Column(name = "valor_maximo_nfce_sem_identificacao", scale = 2, precision = 10)
    public BigDecimal getValorMaximoNFCeSemCliente() {
        return valorMaximoNFCeSemCliente;
    }

    public void setValorMaximoNFCeSemCliente(BigDecimal valorMaximoNFCeSemCliente) {
        this.valorMaximoNFCeSemCliente = valorMaximoNFCeSemCliente;
    }

    /**
     * The same precision and scale as valorMaximoNFCeSemCliente apply, so a percentage such as
     * 2.56 fits, while a third decimal depends on how the database rounds.
     */
    @Column(name = "porcentagem_credito_simples_nacional", scale = 2, precision = 10)
    public BigDecimal getPorcentagemCreditoSimplesNacional() {
        return porcentagemCreditoSimplesNacional;
    }

    public void setPorcentagemCreditoSimplesNacional(BigDecimal porcentagemCreditoSimplesNacional) {
        this.porcentagemCreditoSimplesNacional = porcentagemCreditoSimplesNacional;
    }

    @Column(name = "reduzir_icms_proprio_202")
    public boolean isReduzirIcmsProprioIcms202() {
        return reduzirIcmsProprioIcms202;
    }

    public void setReduzirIcmsProprioIcms202(boolean reduzirIcmsProprioIcms202) {
        this.reduzirIcmsProprioIcms202 = reduzirIcmsProprioIcms202;
    }

    @Column(name = "reduzir_fcp_st_icms_900")
    public boolean isReduzirFCPSTCSOSN900() {
        return reduzirFCPSTCSOSN900;
    }

    public void setReduzirFCPSTCSOSN900(boolean reduzirFCPSTCSOSN900) {
        this.reduzirFCPSTCSOSN900 = reduzirFCPSTCSOSN900;
    }

    @Column(name = "mensagem_nfe_credito_simples_nascional")
    public String getMensagemCreditoSimplesNacional() {
        return mensagemCreditoSimplesNacional;
    }

    public void setMensagemCreditoSimplesNacional(String mensagemCreditoSimplesNacional) {
        this.mensagemCreditoSimplesNacional = mensagemCreditoSimplesNacional;
    }

    /**
     * The stored column name is spelled differently from the property name; existing data depends
     * on the column name exactly as written here.
     */
    @Column(name = "trazar_equipamento_usado_nfe")
    public boolean isTratarEquipamentoUsado() {
        return tratarEquipamentoUsado;
    }

    public void setTratarEquipamentoUsado(boolean tratarEquipamentoUsado) {
        this.tratarEquipamentoUsado = tratarEquipamentoUsado;
    }

    @Column(name = "incluir_ipi_base_icms")
    public boolean isIncluirIpiBaseIcms() {
        return incluirIpiBaseIcms;
    }

    public void setIncluirIpiBaseIcms(boolean incluirIpiBaseIcms) {
        this.incluirIpiBaseIcms = incluirIpiBaseIcms;
    }

    @Column(name = "zerar_base_ipi_porcentagem_zero")
    public boolean isZerarBaseIpiPorcentagemZero() {
        return zerarBaseIpiPorcentagemZero;
    }

    public void setZerarBaseIpiPorcentagemZero(boolean zerarBaseIpiPorcentagemZero) {
        this.zerarBaseIpiPorcentagemZero = zerarBaseIpiPorcentagemZero;
    }

    @Column(name = "incluir_acrescimos_outras_despesas_base_icms")
    public boolean isIncluirAcrescimosOutrasDespesasBaseIcms() {
        return incluirAcrescimosOutrasDespesasBaseIcms;
    }

    public void setIncluirAcrescimosOutrasDespesasBaseIcms(boolean incluirAcrescimosOutrasDespesasBaseIcms) {
        this.incluirAcrescimosOutrasDespesasBaseIcms = incluirAcrescimosOutrasDespesasBaseIcms;
    }

    @Column(name = "incluir_frete_base_icms")
    public boolean isIncluirFreteBaseIcms() {
        return incluirFreteBaseIcms;
    }

    public void setIncluirFreteBaseIcms(boolean incluirFreteBaseIcms) {
        this.incluirFreteBaseIcms = incluirFreteBaseIcms;
    }

    @Column(name = "reduzir_icms_base_pis_cofins")
    public boolean isReduzirIcmsBasePisCofins() {
        return reduzirIcmsBasePisCofins;
    }

    /**
     * This setter is paired by name with isAtivarImpressaoAcbrLibPosPrint, declared further up, so
     * JPA's property access writes through it when loading.
     */
    public void setAtivarImpressaoAcbrLibPosPrint(boolean ativarImpressaoAcbrLibPosPrint) {
        this.ativarImpressaoAcbrLibPosPrint = ativarImpressaoAcbrLibPosPrint;
    }

    public void setConfigSmartXML(EmpresaConfigSmartXML configSmartXML) {
        this.configSmartXML = configSmartXML;
    }

    /**
     * This setter completes the reduzir_icms_base_pis_cofins property; without it, JPA property
     * access could not write the loaded value back.
     */
    public void setReduzirIcmsBasePisCofins(boolean reduzirIcmsBasePisCofins) {
        this.reduzirIcmsBasePisCofins = reduzirIcmsBasePisCofins;
    }


}
