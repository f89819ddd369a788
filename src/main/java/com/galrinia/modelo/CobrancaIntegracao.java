/*
 * Stores one payment charge in table cobranca_integracao, holding the amounts, dates and status
 * together with the boleto, Pix and QR code data the payment platform returns. Refund markers are
 * kept alongside. The no-argument constructor is the one JPA uses, while the three-argument
 * constructor builds a new charge with next-day due dates and zeroed amounts. Charge text is
 * produced by getDescricaoAjustada, descricaoCobrancaBoletoPix and criarFraseBoletoSicredi. The
 * last two read the linked Venda, so that association has to be loadable when they run. Entity
 * identity rests on id plus tipoCobranca.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import com.galrinia.util.TextoUtils;
import com.galrinia.util.cellrenderer.formatter.LocalDateFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Entity is eligible for Hibernate's second-level cache, and NONSTRICT_READ_WRITE takes no locks,
 * so a concurrent read can briefly see the state from before an update.
 */
@Entity
@Table(name = "cobranca_integracao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class CobrancaIntegracao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from sequence seq_cobranca_integracao with allocationSize 1, so each insert draws one
     * value from the database; it stays null until the entity is persisted, which equals and
     * hashCode depend on.
     */
    @Id
    @SequenceGenerator(name = "seq_cobranca_integracao", sequenceName = "seq_cobranca_integracao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cobranca_integracao")
    @Column(name = "id")
    private Long id;

    /**
     * Not persisted: it starts null rather than false on every instance and is lost whenever the
     * entity is reloaded.
     */
    @Transient
    private Boolean selecionado;

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    /**
     * Lazily loaded and read by toString, descricaoCobrancaBoletoPix and criarFraseBoletoSicredi,
     * so it must be loadable when those run.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idvenda")
    private Venda venda;

    /**
     * Transient, so it is never written to or read from the table.
     */
    @Transient
    private Venda vendaPix;


    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    /**
     * Both constructors fill it from GeradorDeIdentificadorUnico.gerar(); on load, JPA then
     * overwrites it with the stored column value, and descricaoCobrancaBoletoPix prints it on its
     * ID line.
     */
    @Column(name = "identificador")
    private String identificador;

    @Column(name = "nome_cliente")
    private String nomeCliente;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_cobranca")
    private TipoCobrancaEnum tipoCobranca;

    /**
     * The three-argument constructor derives both due dates from the date part of this value.
     */
    @Column(name = "data_hora_cobranca")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataHoraCobranca;

    @Resolvable(formatter = LocalDateFormatter.class)
    @Column(name = "data_pagamento")
    private LocalDate dataPagamento;

    @Resolvable(formatter = LocalDateFormatter.class)
    @Column(name = "data_vencimento")
    private LocalDate dataVencimento;

    @Resolvable(formatter = LocalDateFormatter.class)
    @Column(name = "data_prazo_maximo")
    private LocalDate dataPrazoMaximo;

    /**
     * precision 10 with scale 2 leaves eight digits before the decimal point, so 99999999.99 is
     * the largest value the column holds; multa, juros and taxa share this shape.
     */
    @Column(name = "valor", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor;

    @Column(name = "multa", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal multa;

    @Column(name = "juros", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal juros;

    @Column(name = "taxa", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal taxa;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "descricao_linha_1")
    private String descricaoLinha1;

    @Column(name = "descricao_linha_2")
    private String descricaoLinha2;

    @Column(name = "descricao_linha_3")
    private String descricaoLinha3;

    @Column(name = "descricao_linha_4")
    private String descricaoLinha4;

    @Column(name = "descricao_linha_5")
    private String descricaoLinha5;

    @Column(name = "plataforma_id")
    private String plataformaId;

    @Column(name = "plataforma_code")
    private String plataformaCode;

    @Column(name = "link_pagamento")
    private String linkPagamento;

    @Column(name = "link_boleto")
    private String linkBoleto;

    /**
     * Mapped for lazy fetching so the document bytes are requested only when read, not with the
     * rest of the row.
     */
    @Column(name = "byte_boleto")
    @Basic(fetch = FetchType.LAZY)
    private byte[] byteBoleto;

    @Column(name = "codigo_boleto")
    private String codigoBoleto;

    @Column(name = "link_qrcode")
    private String linkQrCode;

    @Column(name = "qrcode")
    private String qrCode;

    @Column(name = "qrcode_base64")
    private String qrCodeBase64;

    @Column(name = "qrcode_id")
    private String qrCodeId;

    /**
     * New instances start as PENDENTE, but the three-argument constructor replaces this with its
     * argument, and disponivelImpressao needs it to be non-null.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estatus_cobranca")
    private StatusCobrancaEnum statusCobranca = StatusCobrancaEnum.PENDENTE;

    @Column(name = "chave_pix")
    private String chavePix;

    @Column(name = "tx_id_pix")
    private String txidPix;

    @Column(name = "observacao_email")
    private String observacaoEmail;

    @Column(name = "charge_id")
    private String chargeId;

    /**
     * Transient, and kept apart from the persisted qrCodeBase64, so setting it never changes what
     * is stored; pathQrCode below is transient too.
     */
    @Transient
    private String imagemQrCodeBase64;

    @Transient
    private String pathQrCode;


    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idconta_receber")
    private ContaReceber titulo;

    /**
     * Transient, and filled only by the no-argument constructor or its setter; the three-argument
     * constructor leaves it null.
     */
    @Transient
    private String descricaoCliente;

    /**
     * The three Boolean flags start as FALSE in Java, so a new charge stores false for them unless
     * a setter changes that.
     */
    @Column(name = "criada_venda_direto")
    private Boolean criadaVendaDireto = Boolean.FALSE;

    @Column(name = "criada_conta_receber_direto")
    private Boolean criadaContaReceberDireto = Boolean.FALSE;

    @Column(name = "pix_devolvido")
    private Boolean pixDevolvido = Boolean.FALSE;

    @Column(name = "pix_devolvido_rtr_id")
    private String pixDesenvolvidoRtrId;

    @Column(name = "pix_devolvido_id")
    private String pixDevolvidoId;

    @Column(name = "linha_digitavel")
    private String linhaDigitavel;

    @Column(name = "nosso_numero")
    private String nossoNumero;

    /**
     * cliente has no initializer and is not yet assigned at this point, so descricaoCliente always
     * starts as CONSUMIDOR FINAL; a later setCliente does not update it.
     */
    public CobrancaIntegracao() {
        this.identificador = GeradorDeIdentificadorUnico.gerar();
        if (cliente != null) {
            this.descricaoCliente = cliente.getNomeFantasia();
        } else {
            this.descricaoCliente = "CONSUMIDOR FINAL";
        }
    }

    /**
     * dataHoraCobranca must be non-null because toLocalDate is called on it; a charge created at
     * 23:59 therefore falls due on the next calendar day, one minute later by the clock.
     */
    public CobrancaIntegracao(TipoCobrancaEnum tipoCobranca, LocalDateTime dataHoraCobranca, StatusCobrancaEnum statusCobranca) {
        this.tipoCobranca = tipoCobranca;
        this.dataHoraCobranca = dataHoraCobranca;
        // Due date and maximum deadline get the same value, each one day after the charge's date.
        this.dataVencimento = dataHoraCobranca.toLocalDate().plusDays(1);
        this.dataPrazoMaximo = dataHoraCobranca.toLocalDate().plusDays(1);
        this.statusCobranca = statusCobranca;
        // Amounts start at zero instead of null, so arithmetic on them works before the caller
        // sets real values.
        this.valor = BigDecimal.ZERO;
        this.taxa = BigDecimal.ZERO;
        this.multa = BigDecimal.ZERO;
        this.juros = BigDecimal.ZERO;
        this.identificador = GeradorDeIdentificadorUnico.gerar();
    }

    public String getDescricaoAjustada() {
        String retorno = descricao;

        if (StringUtils.isBlank(descricao)) {

            StringBuilder stringBuilder = new StringBuilder();

            if (StringUtils.isNotBlank(descricaoLinha1)) {
                stringBuilder.append(descricaoLinha1.concat("\r\n"));
            }

            if (StringUtils.isNotBlank(descricaoLinha2)) {
                stringBuilder.append(descricaoLinha2.concat("\r\n"));
            }

            if (StringUtils.isNotBlank(descricaoLinha3)) {
                stringBuilder.append(descricaoLinha3.concat("\r\n"));
            }

            if (StringUtils.isNotBlank(descricaoLinha4)) {
                stringBuilder.append(descricaoLinha4.concat("\r\n"));
            }

            if (StringUtils.isNotBlank(descricaoLinha5)) {
                stringBuilder.append(descricaoLinha5.concat("\r\n"));
            }

            retorno = stringBuilder.toString();
        }

        return retorno;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Two TextoUtils passes run in this fixed order on the argument, so getDescricao returns the
     * transformed text rather than the raw input, and the second pass sees the output of the
     * first.
     */
    public void setDescricao(String descricao) {
        this.descricao = TextoUtils.ajustaCaracterToUpperCaseTrim(descricao);
        this.descricao = TextoUtils.removePontoBarraUnderlineTracoParenteseChaveCochete(this.descricao);
    }

    /**
     * Compares only id and tipoCobranca, so two unsaved charges of the same type (both ids null)
     * are equal, and a charge's equality changes once persist assigns its id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        CobrancaIntegracao cobranca = (CobrancaIntegracao) o;

        return new EqualsBuilder()
                .append(id, cobranca.id)
                .append(tipoCobranca, cobranca.tipoCobranca)
                .isEquals();
    }

    /**
     * Built from the same two fields as equals to keep the two consistent; HashCodeBuilder
     * requires both seed numbers to be odd. The hash changes when id is assigned, so an unsaved
     * instance kept in a HashSet across persist can no longer be found.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(id)
                .append(tipoCobranca)
                .toHashCode();
    }


    /**
     * Prints only the Venda id, or nothing when it is null, and leaves out byteBoleto and most
     * other columns.
     */
    @Override
    public String toString() {
        return "Cobranca{" +
                "id=" + id +
                ", tipoCobranca=" + tipoCobranca +
                ", dataHoraCobranca=" + dataHoraCobranca +
                ", dataPagamento=" + dataPagamento +
                ", valor=" + valor +
                ", descricao='" + descricao + '\'' +
                ", plataformaId='" + plataformaId + '\'' +
                ", plataformaCode='" + plataformaCode + '\'' +
                ", venda=" + (venda != null ? venda.getId() : "")  + '\'' +
                ", linkPagamento='" + linkPagamento + '\'' +
                ", linkBoleto='" + linkBoleto + '\'' +
                ", codigoBoleto='" + codigoBoleto + '\'' +
                ", linkQrCode='" + linkQrCode + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", qrCodeId='" + qrCodeId + '\'' +
                ", statusCobranca=" + statusCobranca +
                '}';
    }

    /**
     * Builds lines for the sale date and time, the sale code, " ID " plus identificador, and, only
     * when venda is set, "OBSERVACAO : " with the observation; for sale 15 the second line reads
     * "VENDA CÓD.:15". Without a venda it uses the current time and code 0, and the text ends
     * after the ID line's newline.
     */
    public String descricaoCobrancaBoletoPix() {
        return "VENDA DIA " + DateUtils.format(venda != null ? venda.getDtVenda() : new Date(), "dd/MM/yyyy HH:mm:ss") + "\nVENDA CÓD.:" + ((venda != null ? venda.getId() : 0) + "\n ID " + identificador + "\n" + (venda != null ? "OBSERVACAO : " + venda.getObservacao() : ""));
    }

    /**
     * statusCobranca must be non-null, since a switch on a null enum throws NullPointerException;
     * the five listed statuses return true and every other StatusCobrancaEnum value returns false.
     */
    public boolean disponivelImpressao() {
        switch (statusCobranca) {
            case ATIVA:
            case ATRASADO:
            case CONCLUIDA:
            case PENDENTE:
            case PAGO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Requires venda to be set; when the sale observation is blank it also needs
     * venda.getUsuario(), because the fallback becomes "VENDA <id> DATA <dd/MM/yyyy> USUARIO
     * <username>".
     */
    public String criarFraseBoletoSicredi() {

        String observacao = venda.getObservacao();

        if (StringUtils.isBlank(observacao)) {
            observacao = "VENDA " + venda.getId() + " DATA " + DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy") +
                    " USUARIO " + venda.getUsuario().getUsername();
        }

        String frase = observacao;

        // Caps the phrase at 400 characters; a 450-character observation keeps indices 0 to 399
        // and drops the rest, while shorter text passes unchanged.
        if (frase.length() > 400) {
            frase = frase.substring(0, 400);
        }

        return frase;
    }

    public Long getId() {
        return id;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public Venda getVenda() {
        return venda;
    }

    public Venda getVendaPix() {
        return vendaPix;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public String getIdentificador() {
        return identificador;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public TipoCobrancaEnum getTipoCobranca() {
        return tipoCobranca;
    }

    public LocalDateTime getDataHoraCobranca() {
        return dataHoraCobranca;
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public LocalDate getDataPrazoMaximo() {
        return dataPrazoMaximo;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public BigDecimal getMulta() {
        return multa;
    }

    public BigDecimal getJuros() {
        return juros;
    }

    public BigDecimal getTaxa() {
        return taxa;
    }

    public String getDescricaoLinha1() {
        return descricaoLinha1;
    }

    public String getDescricaoLinha2() {
        return descricaoLinha2;
    }

    public String getDescricaoLinha3() {
        return descricaoLinha3;
    }

    public String getDescricaoLinha4() {
        return descricaoLinha4;
    }

    public String getDescricaoLinha5() {
        return descricaoLinha5;
    }

    public String getPlataformaId() {
        return plataformaId;
    }

    public String getPlataformaCode() {
        return plataformaCode;
    }

    public String getLinkPagamento() {
        return linkPagamento;
    }

    public String getLinkBoleto() {
        return linkBoleto;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its contents reach the entity;
     * setByteBoleto also keeps the caller's array.
     */
    public byte[] getByteBoleto() {
        return byteBoleto;
    }

    public String getCodigoBoleto() {
        return codigoBoleto;
    }

    public String getLinkQrCode() {
        return linkQrCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrCodeBase64() {
        return qrCodeBase64;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    public StatusCobrancaEnum getStatusCobranca() {
        return statusCobranca;
    }

    public String getChavePix() {
        return chavePix;
    }

    public String getTxidPix() {
        return txidPix;
    }

    public String getObservacaoEmail() {
        return observacaoEmail;
    }

    public String getChargeId() {
        return chargeId;
    }

    public String getImagemQrCodeBase64() {
        return imagemQrCodeBase64;
    }

    public String getPathQrCode() {
        return pathQrCode;
    }

    public ContaReceber getTitulo() {
        return titulo;
    }

    public String getDescricaoCliente() {
        return descricaoCliente;
    }

    public Boolean getCriadaVendaDireto() {
        return criadaVendaDireto;
    }

    public Boolean getCriadaContaReceberDireto() {
        return criadaContaReceberDireto;
    }

    public Boolean getPixDevolvido() {
        return pixDevolvido;
    }

    public String getPixDesenvolvidoRtrId() {
        return pixDesenvolvidoRtrId;
    }

    public String getPixDevolvidoId() {
        return pixDevolvidoId;
    }

    public String getLinhaDigitavel() {
        return linhaDigitavel;
    }

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    public void setVendaPix(Venda vendaPix) {
        this.vendaPix = vendaPix;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public void setTipoCobranca(TipoCobrancaEnum tipoCobranca) {
        this.tipoCobranca = tipoCobranca;
    }

    public void setDataHoraCobranca(LocalDateTime dataHoraCobranca) {
        this.dataHoraCobranca = dataHoraCobranca;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public void setDataPrazoMaximo(LocalDate dataPrazoMaximo) {
        this.dataPrazoMaximo = dataPrazoMaximo;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setMulta(BigDecimal multa) {
        this.multa = multa;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }

    public void setDescricaoLinha1(String descricaoLinha1) {
        this.descricaoLinha1 = descricaoLinha1;
    }

    public void setDescricaoLinha2(String descricaoLinha2) {
        this.descricaoLinha2 = descricaoLinha2;
    }

    public void setDescricaoLinha3(String descricaoLinha3) {
        this.descricaoLinha3 = descricaoLinha3;
    }

    public void setDescricaoLinha4(String descricaoLinha4) {
        this.descricaoLinha4 = descricaoLinha4;
    }

    public void setDescricaoLinha5(String descricaoLinha5) {
        this.descricaoLinha5 = descricaoLinha5;
    }

    public void setPlataformaId(String plataformaId) {
        this.plataformaId = plataformaId;
    }

    public void setPlataformaCode(String plataformaCode) {
        this.plataformaCode = plataformaCode;
    }

    public void setLinkPagamento(String linkPagamento) {
        this.linkPagamento = linkPagamento;
    }

    public void setLinkBoleto(String linkBoleto) {
        this.linkBoleto = linkBoleto;
    }

    public void setByteBoleto(byte[] byteBoleto) {
        this.byteBoleto = byteBoleto;
    }

    public void setCodigoBoleto(String codigoBoleto) {
        this.codigoBoleto = codigoBoleto;
    }

    public void setLinkQrCode(String linkQrCode) {
        this.linkQrCode = linkQrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrCodeBase64(String qrCodeBase64) {
        this.qrCodeBase64 = qrCodeBase64;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public void setStatusCobranca(StatusCobrancaEnum statusCobranca) {
        this.statusCobranca = statusCobranca;
    }

    public void setChavePix(String chavePix) {
        this.chavePix = chavePix;
    }

    public void setTxidPix(String txidPix) {
        this.txidPix = txidPix;
    }

    public void setObservacaoEmail(String observacaoEmail) {
        this.observacaoEmail = observacaoEmail;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setImagemQrCodeBase64(String imagemQrCodeBase64) {
        this.imagemQrCodeBase64 = imagemQrCodeBase64;
    }

    public void setPathQrCode(String pathQrCode) {
        this.pathQrCode = pathQrCode;
    }

    public void setTitulo(ContaReceber titulo) {
        this.titulo = titulo;
    }

    public void setDescricaoCliente(String descricaoCliente) {
        this.descricaoCliente = descricaoCliente;
    }

    public void setCriadaVendaDireto(Boolean criadaVendaDireto) {
        this.criadaVendaDireto = criadaVendaDireto;
    }

    public void setCriadaContaReceberDireto(Boolean criadaContaReceberDireto) {
        this.criadaContaReceberDireto = criadaContaReceberDireto;
    }

    public void setPixDevolvido(Boolean pixDevolvido) {
        this.pixDevolvido = pixDevolvido;
    }

    public void setPixDesenvolvidoRtrId(String pixDesenvolvidoRtrId) {
        this.pixDesenvolvidoRtrId = pixDesenvolvidoRtrId;
    }

    public void setPixDevolvidoId(String pixDevolvidoId) {
        this.pixDevolvidoId = pixDevolvidoId;
    }

    public void setLinhaDigitavel(String linhaDigitavel) {
        this.linhaDigitavel = linhaDigitavel;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }
}
