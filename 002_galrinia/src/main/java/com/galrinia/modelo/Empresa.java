/*
 * Maps one row of the empresa table to a JPA entity for the business that runs the system. It
 * holds identity and address data, tax-calculation switches for ICMS, IPI and PIS/COFINS, order
 * counters, printing and point-of-sale options, and stored images. Because @Id sits on getId, the
 * provider reads and writes every column through the getters and setters, so every mapping
 * annotation belongs on a getter and none on a field. Beyond the accessors, the class builds
 * outputs from its own data: an NF-e recipient block, a map-search string, a printed receipt
 * header and a one-line address. All four read cidade and its estado directly.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.helpers.impressora.matricial.ImpressoraBean;
import com.galrinia.enumerador.EIndicadorIE;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.DestinatarioNFeSefaz;
import com.galrinia.util.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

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
 * Implementing DestinatarioNFeSefaz lets this company appear as the recipient of an NF-e, through
 * the block built by montarDestSefaz.
 */
@Entity
@Table(name = "empresa")
public class Empresa implements Serializable, DestinatarioNFeSefaz {

    /**
     * Stays null until the entity is persisted. hashCode and equals use only this value, so
     * identity changes at the moment the id is assigned.
     */
    private Long id;
    private String razaoSocial;
    private String nomeFantasia;
    private String cnpj;
    private String ie;
    private String cnae;
    private String logradouro;
    private String numero;
    private String bairro;
    /**
     * Read without null checks by retornaCodigoUf, enderecoGoogleMaps, montarDestSefaz,
     * montarCabecalhoEmpresa and endereco. If it is null, each of them throws
     * NullPointerException.
     */
    private Cidade cidade;
    private String cep;
    private String telefone;
    private String fax;
    private String email;
    private String tokenQRCode;
    private String licencaSoftware;
    private byte[] logoMarca;
    private byte[] logoMarcaBranca;
    private byte[] logoMarcaBanner;
    private byte[] logoMarcaPDV;
    private byte[] assinatura;
    /**
     * New instances start as SIMPLES_NACIONAL. When a row is loaded, the stored value replaces
     * this through setCRT.
     */
    private ERegimeTributario CRT = ERegimeTributario.SIMPLES_NACIONAL;
    /**
     * Starts as an empty list, so a new entity can take children before its first save. On load,
     * the provider supplies its own collection through the setter.
     */
    private List<AutorizadoDownloadFiscal> autorizaDownloadFiscais = new ArrayList<>();
    /**
     * Decimal settings start at zero rather than null. A row loaded from the database still
     * overwrites them through the setters, and that includes a null column.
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
    /**
     * The four counters start at 0. Only contadorPedido and contadorDelivery have increment
     * methods below. The kitchen counters change only through their setters.
     */
    private Integer contadorPedido = 0;
    private Integer contadorPedidoCozinha = 0;
    private Integer contadorDelivery = 0;
    private Integer contadorDeliveryCozinha = 0;
    private Boolean vendaMobilePedidoImprimirAgrupadoPorCategoriaBar = Boolean.FALSE;
    private Boolean vendaMobilePedidoImprimirAgrupadoPorCategoriaCozinha = Boolean.FALSE;
    private Boolean vendaMobilePedidoImprimirAgrupadoPorCategoria = Boolean.FALSE;
    private String mensagemCupom;
    /**
     * Starts at 0 for a new company. It is persisted like any other column and changed only
     * through its setter.
     */
    private Long ultimoNSUNfeConsultado = 0L;
    private Boolean exibirDestaquesPdvGourmet = Boolean.FALSE;

    private byte[] fotoDestaque1;
    private byte[] fotoDestaque2;
    private byte[] fotoDestaque3;
    private byte[] fotoDestaque4;
    private byte[] fotoDestaque5;

    private ConfiguracaoRevenda configuracaoRevenda;
    private EmpresaConfigSmartXML configSmartXML;
    private EmpresaCreditoICMS creditoIcms;
    private String dadosDoProcon;
    private boolean ativarImpressaoAcbrLibPosPrint;
    private BigDecimal valorMaximoNFCeSemCliente = BigDecimal.ZERO;
    private boolean tef_padrao_sitef;
    private boolean ativar_autenticacao_via_cartao;
    private BigDecimal taxaOperacionalFechamento = BigDecimal.ZERO;
    private int limiteDiasValeTroca;
    private boolean venda_imprimir_ficha_pdv;
    private boolean emiteNFe;
    private boolean emiteNFCe;

    public Empresa() {
    }

    /**
     * The id comes from the database sequence seq_hibernate. With allocationSize 1, each insert
     * takes exactly one value from the sequence instead of reserving a block in memory.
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

    @Column(name = "ativar_autenticacao_via_cartao")
    public boolean isAtivar_autenticacao_via_cartao() {
        return ativar_autenticacao_via_cartao;
    }

    public void setAtivar_autenticacao_via_cartao(boolean ativar_autenticacao_via_cartao) {
        this.ativar_autenticacao_via_cartao = ativar_autenticacao_via_cartao;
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

    @Column(name = "venda_imprimir_ficha_pdv")
    public boolean isVenda_imprimir_ficha_pdv() {
        return venda_imprimir_ficha_pdv;
    }

    public void setVenda_imprimir_ficha_pdv(boolean venda_imprimir_ficha_pdv) {
        this.venda_imprimir_ficha_pdv = venda_imprimir_ficha_pdv;
    }

    @Column(name = "limite_dias_vale_troca")
    public int getLimiteDiasValeTroca() {
        return limiteDiasValeTroca;
    }

    public void setLimiteDiasValeTroca(int limiteDiasValeTroca) {
        this.limiteDiasValeTroca = limiteDiasValeTroca;
    }

    @Column(name = "tef_padrao_sitef")
    public boolean isTef_padrao_sitef() {
        return tef_padrao_sitef;
    }

    public void setTef_padrao_sitef(boolean tef_padrao_sitef) {
        this.tef_padrao_sitef = tef_padrao_sitef;
    }

    @Column(name = "ativar_impressao_acbrlibposprint")
    public boolean isAtivarImpressaoAcbrLibPosPrint() {
        return ativarImpressaoAcbrLibPosPrint;
    }

    public void setAtivarImpressaoAcbrLibPosPrint(boolean ativarImpressaoAcbrLibPosPrint) {
        this.ativarImpressaoAcbrLibPosPrint = ativarImpressaoAcbrLibPosPrint;
    }

    /**
     * The columns of the embedded type are stored in the empresa table itself, not in a table of
     * their own.
     */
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

    @Embedded
    public EmpresaConfigSmartXML getConfigSmartXML() {
        return configSmartXML;
    }

    public void setConfigSmartXML(EmpresaConfigSmartXML configSmartXML) {
        this.configSmartXML = configSmartXML;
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

    @Column(name = "ultimo_nsu_nfe_consultado")
    public Long getUltimoNSUNfeConsultado() {
        return ultimoNSUNfeConsultado;
    }

    public void setUltimoNSUNfeConsultado(Long ultimoNSUNfeConsultado) {
        this.ultimoNSUNfeConsultado = ultimoNSUNfeConsultado;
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

    @Column(name = "nome_fantasia")
    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    @Column(name = "valor_maximo_nfce_sem_identificacao", scale = 10, precision = 2)
    public BigDecimal getValorMaximoNFCeSemCliente() {
        return valorMaximoNFCeSemCliente;
    }

    public void setValorMaximoNFCeSemCliente(BigDecimal valorMaximoNFCeSemCliente) {
        this.valorMaximoNFCeSemCliente = valorMaximoNFCeSemCliente;
    }

    @Column(name = "taxa_operacional_fechamento", scale = 10, precision = 2)
    public BigDecimal getTaxaOperacionalFechamento() {
        return taxaOperacionalFechamento;
    }

    public void setTaxaOperacionalFechamento(BigDecimal taxaOperacionalFechamento) {
        this.taxaOperacionalFechamento = taxaOperacionalFechamento;
    }

    @Column(name = "porcentagem_credito_simples_nacional", scale = 10, precision = 2)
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

    public void setReduzirIcmsBasePisCofins(boolean reduzirIcmsBasePisCofins) {
        this.reduzirIcmsBasePisCofins = reduzirIcmsBasePisCofins;
    }

    @Column(name = "cnpj", length = 20)
    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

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

    /**
     * The foreign key idcidade lives in the empresa table. JPA fetches a one-to-one association
     * eagerly by default, so the city is normally available to the address builders once the
     * company is loaded.
     */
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

    @Column(name = "token_qrcode", columnDefinition = "text")
    public String getTokenQRCode() {
        return tokenQRCode;
    }

    public void setTokenQRCode(String tokenQRCode) {
        this.tokenQRCode = tokenQRCode;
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
     * Under JPA, LAZY on a basic attribute is only a hint. Depending on provider settings, these
     * image columns may still be read together with the rest of the row.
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
     * The enum is stored by constant name. Renaming a constant in ERegimeTributario leaves
     * existing rows unmatched, while reordering the constants does not affect them.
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
     * mappedBy means the AutorizadoDownloadFiscal side holds the foreign key. A child added to
     * this list is linked only if its own empresa reference is set too. Only persist and merge
     * cascade, so deleting a company does not delete its children through this mapping. Being
     * lazy, the list may fail to load once the persistence session is closed.
     */
    @OneToMany(mappedBy = "empresa", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<AutorizadoDownloadFiscal> getAutorizaDownloadFiscais() {
        return autorizaDownloadFiscais;
    }

    public void setAutorizaDownloadFiscais(List<AutorizadoDownloadFiscal> autorizaDownloadFiscais) {
        this.autorizaDownloadFiscais = autorizaDownloadFiscais;
    }

    //<editor-fold defaultstate="collapsed" desc="equals">
    @Override
    public int hashCode() {
        // Only the id feeds the hash. With a null id, Objects.hashCode gives 0 and the result is
        // 17*3+0 = 51. With id 5, Long's hash is 5 and the result is 51+5 = 56.
        int hash = 3;
        hash = 17 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so an instance of any subclass of Empresa never equals a
        // plain Empresa, even with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Empresa other = (Empresa) obj;

        // Objects.equals treats two nulls as equal, so two instances that have not been persisted
        // yet compare equal to each other.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An instance that has not been persisted yet shows "null" in place of the id.
        return id + "-" + razaoSocial;
    }

    //</editor-fold>
    public int retornaCodigoUf() {
        // Follows cidade, then estado, then its code. A company without a city, or a city without
        // a state, makes this throw NullPointerException.
        return cidade.getEstado().getCodigo();

    }

    public String enderecoGoogleMaps() {
        // Builds a plus-separated query string. Example: logradouro "Rua A", numero "10", bairro
        // "Centro", city "Sao Paulo", sigla "SP" and cep "01001000" give "Rua A,+10+-+Centro,Sao
        // Paulo+-+SP,+01001-000". The final replace then turns this into
        // "Rua+A,+10+-+Centro,Sao+Paulo+-+SP,+01001-000".
        String enderecoGoogle = "";
        enderecoGoogle += logradouro + ",+"
                + numero + "+-+"
                + bairro + ","
                + cidade.getNome() + "+-+"
                + cidade.getEstado().getSigla()
                + ",+" + cep.substring(0, 5) + "-" + cep.substring(5, cep.length());

        // replaceAll takes a regular expression. A single space has no special meaning there, so
        // only space characters are replaced, while tabs and line breaks stay.
        return enderecoGoogle.replaceAll(" ", "+");

    }

    @Override
    public TNFe.InfNFe.Dest montarDestSefaz(EModeloDocInvoicy modelo) {
        // Fills the NF-e recipient from this company's own data and ignores the modelo argument.
        // razaoSocial, cnpj, ie, logradouro, bairro and cidade must all be non-null, or the calls
        // on them throw.
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();
        // Cuts the name to 60 characters before normalising and trimming, so the result is at most
        // 60 characters long. Example: a 75-character name keeps its first 60, and trim may
        // shorten it further if the cut leaves trailing spaces.
        dest.setXNome(Util.normaliza(this.razaoSocial.length() > 60
                ? this.razaoSocial.substring(0, 60)
                : this.razaoSocial).trim());

        // The choice rests only on the stored string length. An 11-character value is sent as CPF
        // and a 14-character one as CNPJ, so any punctuation kept in the field counts toward the
        // length.
        if (this.cnpj.length() < 14) {
            dest.setCPF(this.cnpj);

        } else {
            dest.setCNPJ(this.cnpj);
        }
        // A non-empty IE is sent with the contributor indicator. An empty one sends only the
        // non-contributor indicator and no IE element.
        if (this.ie.length() > 0) {
            dest.setIE(this.ie);
            dest.setIndIEDest(String.valueOf(EIndicadorIE.CONTRIBUINTE.getCodigo()));
        } else {
            dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
        }
        {
            // Montando Endereço do Destinatário
            TEndereco enderDest = new TEndereco();
            enderDest.setXLgr(Util.normaliza(this.logradouro).trim());
            enderDest.setNro(this.numero);
            enderDest.setXBairro(Util.normaliza(this.bairro).trim());
            // The municipality code is the city's numeric code written as text. TUf.valueOf needs
            // the state's sigla to match a TUf constant name exactly, or it throws
            // IllegalArgumentException.
            enderDest.setCMun(String.valueOf(this.cidade.getCodigo()));
            enderDest.setXMun(Util.normaliza(this.cidade.getNome()).trim());
            enderDest.setUF(TUf.valueOf(this.cidade.getEstado().getSigla()));
            enderDest.setCEP(this.cep);
            // The country code and name are fixed for every recipient built here, whatever the
            // city.
            enderDest.setCPais("1058");
            enderDest.setXPais("Brasil");
            // numero, cep and telefone go into the XML as stored, without the normalising and
            // trimming that the name, street, district and city receive.
            enderDest.setFone(this.telefone);
            dest.setEnderDest(enderDest);
        }

        // Recuperar e-mail do destinatário se ele possuir
        if (StringUtils.isNotBlank(this.email)) {
            dest.setEmail(this.email);
        }
        return dest;
    }

    public void incrementaPedido() {
        // Adds one in memory only, and saving the new value is up to the caller. A null counter,
        // which a null column can produce, throws NullPointerException on unboxing.
        this.contadorPedido = this.contadorPedido + 1;
    }

    public void incrementaDelivery() {
        this.contadorDelivery = this.contadorDelivery + 1;
    }

    public void montarCabecalhoEmpresa(ImpressoraBean impressora) {
        // Prints, in order: a dashed line, the center-alignment command, the trade name, a line
        // with CNPJ, IE and phone, the address, a second dashed line, and finally a command that
        // returns to left alignment.
        impressora.linhaTracejadaTam15();
        impressora.print(new String(ImpressoraBean.TXT_ALINHADO_CENTRO));
        impressora.print(this.nomeFantasia + "\n");
        // String concatenation prints a null field as the text "null", so an empty IE or phone
        // shows up that way on the header.
        impressora.print("CNPJ : " + this.cnpj + " IE : " + this.ie + " FONE : " + this.telefone + "\n");
        // This line ends without a newline, so whatever linhaTracejadaTam15 prints next follows
        // directly after the state sigla. The city and its state must be set.
        impressora.print("END.:" + this.logradouro + ", BAIRRO.:" + this.bairro + ", CIDADE.:" + this.getCidade().getNome() + ", UF.:" + this.getCidade().getEstado().getSigla());
        impressora.linhaTracejadaTam15();
        // ESC a 0: volta o alinhamento para a esquerda
        impressora.print("\u001ba\0");
    }

    public String getCampoPorNome(String nomeCampo) {
        // The keys are matched exactly and are case-sensitive, so "cnpj" falls to the default. An
        // unknown name returns an empty string rather than null, while a null nomeCampo throws
        // NullPointerException when the switch runs.
        switch (nomeCampo) {
            case "CNPJ":
                return this.getCnpj();
            case "IE":
                return this.getIe();
            case "TELEFONE":
                return this.getTelefone();
            default:
                return "";
        }
    }

    public boolean tefAtivo() {
        // TEF counts as active if either this company's flag or the shared configuration in
        // FormPrincipal enables it. Because || short-circuits, the shared configuration is read
        // only when tef_padrao_sitef is false.
        return (Boolean) Optional.ofNullable(tef_padrao_sitef || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()).orElse(false);
    }

    public String endereco() {
        // Joins the parts and skips blank optional ones. Example: "Rua A", "10", "Centro", "Sao
        // Paulo", "SP", "01001000" gives "Rua A, 10, Centro, Sao Paulo - SP, 01001000". With a
        // blank numero and bairro, the same data gives "Rua A, Sao Paulo - SP, 01001000".
        StringBuilder endereco = new StringBuilder();
        // logradouro is appended unconditionally, and StringBuilder writes a null one as "null".
        // Every later part checks for blank values first, but cidade and its estado must be
        // non-null.
        endereco.append(this.getLogradouro());
        if (StringUtils.isNotBlank(this.getNumero())) {
            endereco.append(", ").append(this.getNumero());
        }
        if (StringUtils.isNotBlank(this.getBairro())) {
            endereco.append(", ").append(this.getBairro());
        }
        if (StringUtils.isNotBlank(this.getCidade().getNome())) {
            endereco.append(", ").append(this.getCidade().getNome());
        }
        if (StringUtils.isNotBlank(this.getCidade().getEstado().getSigla())) {
            endereco.append(" - ").append(this.getCidade().getEstado().getSigla());
        }
        if (StringUtils.isNotBlank(this.getCep())) {
            endereco.append(", ").append(this.getCep());
        }
        return endereco.toString();
    }
}
