/*
 * JPA entity for one bank-slip title, built in steps before it is turned into the string-based
 * BoletoTitulo model. incluirCliente copies the payer data. preencherDadosConfiguracaoBoleto
 * copies bank settings and resets amounts and dates. incluirVenda or incluirConta then sets the
 * numbering fields. montarTituloACBrIni builds the outgoing title and finishes with
 * validarDadosAutomatico, which calls verificarConfiguracao. That call rewrites discount, rebate,
 * interest, fine, IOF and protest fields from the static FormPrincipal.CONFIGURACAO_BOLETO_ACBR
 * shared by the whole application. verificarRetorno later copies occurrence data from a bank
 * return record, and the transient fields hold values computed only for display.
 */
package com.galrinia.modelo;

import br.com.galrinia.boleto.enumerador.Aceite;
import br.com.galrinia.boleto.enumerador.CodigoMora;
import br.com.galrinia.boleto.enumerador.SacadoPessoa;
import br.com.galrinia.boleto.enumerador.TipoDesconto;
import br.com.galrinia.boleto.enumerador.TipoDiasProtesto;
import br.com.galrinia.boleto.enumerador.TipoImpressao;
import br.com.galrinia.boleto.modelo.BoletoRetornoTitulo;
import br.com.galrinia.boleto.modelo.BoletoTitulo;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.LocalDateFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "boleto_acbr_titulo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class BoletoACBrTitulo implements Serializable {

    /**
     * allocationSize 1 makes each insert take the next sequence value directly, so ids follow the
     * database sequence without gaps caused by preallocated blocks.
     */
    @Id
    @SequenceGenerator(name = "seq_boleto_acbr_titulo", sequenceName = "seq_boleto_acbr_titulo", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_boleto_acbr_titulo")
    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idconta_receber")
    private ContaReceber contaReceber;

    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;

    /**
     * The default is read from the static FormPrincipal.EMPRESA when the object is constructed, so
     * a title belongs to whichever company is active at that moment unless it is reassigned.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idempresa")
    private Empresa empresa = FormPrincipal.EMPRESA;

    /**
     * The enum is stored by its constant name, so renaming a constant breaks rows already saved.
     * New titles start as PENDENTE, and preencherDadosConfiguracaoBoleto sets it back to PENDENTE.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoBoleto estado = EstadoBoleto.PENDENTE;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "numero_documento")
    private String numeroDocumento;

    @Column(name = "nosso_numero")
    private String nossoNumero;

    /**
     * Amounts start at zero rather than null, so the string conversions in montarTituloACBrIni
     * have a value even when no option fills them.
     */
    @Column(name = "valor_documento", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorDocumento = BigDecimal.ZERO;

    /**
     * Defaults to the construction day. verificarConfiguracao offsets the discount, rebate,
     * interest, fine and protest dates from this value, so it must be final before
     * montarTituloACBrIni runs.
     */
    @Column(name = "vencimento")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate vencimento = LocalDate.now();

    @Column(name = "data_documento")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataDocumento = LocalDate.now();

    @Column(name = "data_processamento")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataProcessamento = LocalDate.now();

    @Column(name = "valor_abatimento", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorAbatimento = BigDecimal.ZERO;

    @Column(name = "valor_desconto", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorDesconto = BigDecimal.ZERO;

    @Column(name = "valor_iof", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorIof = BigDecimal.ZERO;

    @Column(name = "valor_outras_despesas", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorOutrasDespesas = BigDecimal.ZERO;

    /**
     * Formatted as currency. When the fine option is enabled, verificarConfiguracao replaces it
     * with the calculator's result computed from valorDocumento.
     */
    @Column(name = "percentual_multa", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal percentualMulta = BigDecimal.ZERO;

    @Column(name = "local_pagamento")
    private String localPagamento;

    @Column(name = "especie")
    private String especie;

    @Column(name = "especie_mod")
    private String especieMod;

    @Column(name = "sacado_nome")
    private String sacadoNome;

    @Column(name = "sacado_cpf_cnpj")
    private String sacadoCPFCNPJ;

    /**
     * Encoded by incluirCliente as "0" for ETipoPessoa.FISICA and "1" for anything else.
     * montarTituloACBrIni maps "0" to SacadoPessoa.FISICA and any other value to JURIDICA, and it
     * must not be null there.
     */
    @Column(name = "sacado_pessoa")
    private String sacadoPessoa;

    @Column(name = "sacado_logradouro")
    private String sacadoLogradouro;

    @Column(name = "sacado_numero")
    private String sacadoNumero;

    @Column(name = "sacado_bairro")
    private String sacadoBairro;

    @Column(name = "sacado_complemento")
    private String sacadoComplemento;

    @Column(name = "sacado_cidade")
    private String sacadoCidade;

    @Column(name = "sacado_uf")
    private String sacadoUf;

    @Column(name = "sacado_cep")
    private String sacadoCep;

    @Column(name = "sacado_email")
    private String sacadoEmail;

    @Column(name = "mensagem")
    private String mensagem;

    @Column(name = "instrucao1")
    private String instrucao1;

    @Column(name = "instrucao2")
    private String instrucao2;
    
    /**
     * The value comes from the bank configuration. montarTituloACBrIni maps "0" to Aceite.NAO and
     * any other non-null string to Aceite.SIM.
     */
    @Column(name = "aceite")
    private String aceite;

    @Column(name = "tipo_ocorrencia")
    private String tipoOcorrencia;

    /**
     * Installment number and count are stored as text because they are passed to BoletoTitulo
     * unchanged. Both default to "1" for a single-installment title.
     */
    @Column(name = "parcela")
    private String parcela = "1";

    @Column(name = "total_parcelas")
    private String totalParcelas = "1";

    @Column(name = "seu_numero")
    private String seuNumero;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_dias_protesto")
    private TipoDiasProtesto tipoDiasProtesto = TipoDiasProtesto.DIAS_CORRIDO;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_impressao")
    private TipoImpressao tipoImpressao = TipoImpressao.PADRAO;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_desconto")
    private TipoDesconto tipoDesconto = TipoDesconto.NaoConcederDesconto;

    @Enumerated(EnumType.STRING)
    @Column(name = "codigo_mora")
    private CodigoMora codigoMora = CodigoMora.VALOR_DIRARIO;

    @Column(name = "carteira")
    private String carteira;

    @Column(name = "nome_arquivo_remessa")
    private String nomeArquivoRemessa;

    /**
     * These status flags start false. verificarRemessa unboxes geradoRemessa, so it must stay
     * non-null.
     */
    @Column(name = "gerado_remessa")
    private Boolean geradoRemessa = Boolean.FALSE;
    
    @Column(name = "alterado_original")
    private Boolean alteradoOriginal = Boolean.FALSE;

    @Column(name = "liquidado")
    private Boolean liquidado = Boolean.FALSE;

    @Column(name = "baixado")
    private Boolean baixado = Boolean.FALSE;

    @Column(name = "data_baixa")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataBaixa;

    @Column(name = "data_cadastro")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataAlteracao;

    @Column(name = "tipo_ocorrencia_original_alteracao")
    private String tipoOcorrenciaOriginalAlteracao;

    @Column(name = "nome_arquivo_retorno")
    private String nomeArquivoRetorno;

    @Column(name = "aceito_pelo_banco")
    private Boolean aceitoPeloBanco = Boolean.FALSE;

    /**
     * Transient values are not persisted. verificarCamposExtras and verificarRemessa fill them for
     * display after the entity is loaded.
     */
    @Transient
    private LetraDataObjeto letraData;

    @Transient
    private LetraEstadoBoleto letraEstadoBoleto;

    @Transient
    private String remessaGerada;
    
    @Column(name = "nosso_numero_acbr")
    private String nossoNumeroACBr;
    
    @Column(name = "linha_digitavel_acbr")
    private String linhaDigitavelACBr;

    @Column(name = "baixado_manual")
    private Boolean baixadoManual = Boolean.FALSE;

    @Column(name = "codigo_tipo_ocorrencia")
    private String codigoTipoOcorrencia;

    @Column(name = "descricao_tipo_ocorrencia")
    private String descricaoTipoOcorrencia;
    
    @Column(name = "motivo_rejeicao_1")
    private String motivoRejeicao1;

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_geracao_remessa")
    private LocalDateTime dataGeracaoRemessa;

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_ultima_leitura_retorno")
    private LocalDateTime dataUltimaLeituraRetorno;

    /**
     * A transient selection marker that starts false on every loaded or new instance.
     */
    @Transient
    private Boolean selecionado = Boolean.FALSE;

    /**
     * The condition dates default to today. verificarConfiguracao replaces each one only when its
     * option is enabled in the configuration; otherwise the default is what the title sends.
     */
    @Column(name = "data_protesto")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataProtesto = LocalDate.now();

    @Column(name = "data_abatimento")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataAbatimento = LocalDate.now();

    @Column(name = "data_desconto")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataDesconto = LocalDate.now();

    @Column(name = "data_multa")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataMulta = LocalDate.now();

    @Column(name = "data_mora_juros")
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataMoraJuros = LocalDate.now();

    @Column(name = "valor_mora_juros", precision = 10, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorMoraJuros = BigDecimal.ZERO;

    @Column(name = "multa_valor_fixo")
    private Boolean multaValorFixo = Boolean.FALSE;

    /**
     * The no-argument constructor is what JPA uses. It runs all field initializers, including the
     * today-based dates and the current company.
     */
    public BoletoACBrTitulo() {
    }

    /**
     * Requires a client whose tipoPessoa and cidade with its estado are non-null, since they are
     * dereferenced. The other client values are copied as they are, nulls included.
     */
    public void incluirCliente(Cliente objeto) {
        sacadoBairro = objeto.getEnderecoBairro();
        sacadoCPFCNPJ = objeto.getCpfCnpj();
        sacadoCep = objeto.getEnderecoCep();
        sacadoCidade = objeto.getEnderecoCidade();
        sacadoComplemento = objeto.getEnderecoRua();
        sacadoEmail = objeto.getEmail();
        sacadoLogradouro = objeto.getEnderecoRua();
        sacadoNome = objeto.getNomeFantasia();
        sacadoNumero = objeto.getEnderecoNumero();
        // For example, a FISICA client stores "0" and a JURIDICA client stores "1", the encoding
        // montarTituloACBrIni reads back.
        sacadoPessoa = objeto.getTipoPessoa().equals(ETipoPessoa.FISICA) ? "0" : "1";
        sacadoUf = objeto.getCidade().getEstado().getSigla();
    }

    /**
     * Copies the title settings from the given configuration, resets the state to PENDENTE, and
     * sets fixed species values "DM" and "R$" with occurrence type "0". The document and
     * processing dates become today and the optional amounts become zero. Call it before
     * verificarConfiguracao-dependent steps, because it overwrites the amounts that method fills.
     */
    public void preencherDadosConfiguracaoBoleto(BoletoACBr objeto) {
        instrucao1 = objeto.getInstrucao01();
        instrucao2 = objeto.getInstrucao02();
        localPagamento = objeto.getBoletoBancoLocalPagamento();
        aceite = objeto.getBoletoTituloAceite();
        especie = "DM";
        especieMod = "R$";
        tipoOcorrencia = "0";
        carteira = objeto.getBoletoTituloCarteira();
        codigoMora = objeto.getBoletoTituloCodigoMora();
        estado = EstadoBoleto.PENDENTE;
        tipoDesconto = objeto.getBoletoTituloTipoDesconto();
        tipoImpressao = objeto.getBoletoTituloTipoImpressao();
        tipoDiasProtesto = objeto.getBoletoTitulotipoDiasProtesto();
        dataDocumento = LocalDate.now();
        dataProcessamento = LocalDate.now();
        valorDesconto = BigDecimal.ZERO;
        valorIof = BigDecimal.ZERO;
        valorAbatimento = BigDecimal.ZERO;
        valorOutrasDespesas = BigDecimal.ZERO;
        // Only the fine is taken from this configuration object here, after CampoUtil formats it.
        // The other condition values come later from the static configuration in
        // verificarConfiguracao.
        percentualMulta = CampoUtil.retornaBigDecimalFormatado(objeto.getBoletoTituloPorcentagemMulta());
    }

    /**
     * venda must already be set, because its id is read for numeroDocumento before any check. With
     * a sale whose id is 57 and parcelas 3, parcela 2, the fields become numeroDocumento "57",
     * seuNumero "57", totalParcelas "3" and parcela "2".
     */
    public void incluirVenda(int parcelas, int parcela) {
        totalParcelas = String.valueOf(parcelas);
        this.parcela = String.valueOf(parcela);
        numeroDocumento = String.valueOf(venda.getId());
        if (venda != null) {
            seuNumero = String.valueOf(venda.getId());
        } else {
            seuNumero = String.valueOf(id);
        }
    }

    /**
     * contaReceber must already be set, because it is dereferenced first. This replaces venda with
     * the account's sale, which may be null, so criarMensagem uses the sale text when one exists
     * and the account text otherwise. For example, nossoNumero 123 is stored as "123", and the
     * account id becomes both numeroDocumento and seuNumero.
     */
    public void incluirConta(int parcelas, int parcela, int nossoNumero) {
        venda = contaReceber.getVenda();
        this.nossoNumero = String.valueOf(nossoNumero);
        totalParcelas = String.valueOf(parcelas);
        this.parcela = String.valueOf(parcela);
        numeroDocumento = String.valueOf(contaReceber.getId());
        if (contaReceber != null) {
            seuNumero = String.valueOf(contaReceber.getId());
        } else {
            seuNumero = String.valueOf(id);
        }
    }

    /**
     * Builds the outgoing title from this entity's fields. sacadoPessoa and aceite must be
     * non-null, because equals is called on them. The entity itself is modified, since
     * validarDadosAutomatico runs verificarConfiguracao before the title is returned.
     */
    public BoletoTitulo montarTituloACBrIni() {
        BoletoTitulo titulo = new BoletoTitulo();
        titulo.setNumeroDocumento(numeroDocumento);
        titulo.setNossoNumero(nossoNumero);
        titulo.setValorDocumento(CampoUtil.converteBigDecimal2String(valorDocumento));
        titulo.setVencimento(DataUtil.asStringBoleto(vencimento));
        titulo.setDataDocumento(DataUtil.asStringBoleto(dataDocumento));
        titulo.setDataProcessamento(DataUtil.asStringBoleto(dataProcessamento));
        // The rebate, discount, IOF and fine strings set here are replaced by
        // validarDadosAutomatico at the end, which sends the values recalculated from the
        // configuration.
        titulo.setValorAbatimento(CampoUtil.converteBigDecimal2StringBoleto(valorAbatimento));
        titulo.setValorDesconto(CampoUtil.converteBigDecimal2StringBoleto(valorDesconto));
        titulo.setValorIOF(CampoUtil.converteBigDecimal2StringBoleto(valorIof));
        titulo.setValorOutrasDespesas(CampoUtil.converteBigDecimal2StringBoleto(valorOutrasDespesas));
        titulo.setPercentualMulta(CampoUtil.converteBigDecimal2StringBoleto(percentualMulta));
        titulo.setLocalPagamento(localPagamento);
        titulo.setEspecie(especie);
        titulo.setEspecieMod(especieMod);
        titulo.setSacadoNomeSacado(sacadoNome);
        titulo.setSacadoSacadoBairro(sacadoBairro);
        titulo.setSacadoSacadoCEP(sacadoCep);
        titulo.setSacadoSacadoCNPJCPF(sacadoCPFCNPJ);
        titulo.setSacadoSacadoCidade(sacadoCidade);
        titulo.setSacadoSacadoComplemento(sacadoComplemento);
        titulo.setSacadoSacadoEmail(sacadoEmail);
        titulo.setSacadoSacadoLogradouro(sacadoLogradouro);
        titulo.setSacadoSacadoNumero(sacadoNumero);
        titulo.setSacadoSacadoPessoa(sacadoPessoa.equals("0") ? SacadoPessoa.FISICA : SacadoPessoa.JURIDICA);
        titulo.setSacadoSacadoUF(sacadoUf);
        titulo.setMensagem(criarMensagem());
        titulo.setInstrucao1(instrucao1);
        titulo.setInstrucao2(instrucao2);
        titulo.setAceite(aceite.equals("0") ? Aceite.NAO : Aceite.SIM);
        titulo.setOcorrenciaOriginalTipoOcorrencia(tipoOcorrencia);
        titulo.setTotalParcelas(totalParcelas);
        titulo.setParcela(parcela);
        titulo.setSeuNumero(seuNumero);
        titulo.setTipoDesconto(tipoDesconto);
        titulo.setTipoImpressao(tipoImpressao);
        titulo.setTipoDiasProtesto(tipoDiasProtesto);
        // The days sent are the day count taken from the configuration.
        titulo.setDiasDeProtesto(String.valueOf(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getDiasProtesto()));
        titulo.setCodigoMora(codigoMora);
        titulo.setCarteira(carteira);
        // This must remain the last step before returning. It overwrites several setters above and
        // adds the condition dates and flags.
        validarDadosAutomatico(titulo);
        System.out.println(titulo);
        return titulo;
    }

    /**
     * Produces the "Sim"/"Não" text shown for remittance status.
     */
    public void verificarRemessa() {
        remessaGerada = geradoRemessa ? "Sim" : "Não";
    }

    /**
     * Marks a manual write-off by setting baixadoManual and the BAIXADO state. It leaves baixado
     * and dataBaixa unchanged.
     */
    public void baixarManualTitulo() {
        baixadoManual = true;
        estado = EstadoBoleto.BAIXADO;
    }

    /**
     * Copies occurrence data from a bank return record. tipoOcorrencia is the description text
     * before the first "-": for example, "06-Liquidação" gives "06". A description without "-"
     * makes substring throw StringIndexOutOfBoundsException. The current estado chooses which
     * dates are parsed, in dd/MM/yyyy format, so estado must already reflect this return before
     * the call.
     */
    public void verificarRetorno(BoletoRetornoTitulo objeto) {
        tipoOcorrencia = objeto.getDescricaoTipoOcorrencia().substring(0, objeto.getDescricaoTipoOcorrencia().indexOf("-"));
        codigoTipoOcorrencia = objeto.getCodTipoOcorrencia();
        descricaoTipoOcorrencia = objeto.getDescricaoTipoOcorrencia();
        motivoRejeicao1 = objeto.getMotivoRejeicao();
        dataUltimaLeituraRetorno = LocalDateTime.now();
        // A liquidated or written-off title stores the write-off date and puts the credit date
        // into dataAbatimento. An accepted title stores only the processing date, and any other
        // state updates no date.
        if (estado.equals(EstadoBoleto.LIQUIDADO) || estado.equals(EstadoBoleto.BAIXADO)) {
            dataBaixa = DataUtil.padrao(objeto.getDataBaixa(), "dd/MM/yyyy");
            dataAbatimento = DataUtil.padrao(objeto.getDataCredito(), "dd/MM/yyyy");
        } else if (estado.equals(EstadoBoleto.ACEITO)) {
            dataProcessamento = DataUtil.padrao(objeto.getDataProcessamento(), "dd/MM/yyyy");
        }
    }

    /**
     * Builds both display helpers from sacadoNome. Call it after the payer, due date and state are
     * set, since the helpers receive their current values.
     */
    public void verificarCamposExtras() {
        letraData = new LetraDataObjeto(sacadoNome,vencimento);
        letraEstadoBoleto = new LetraEstadoBoleto(sacadoNome,estado);
    }

    /**
     * When a sale exists, it takes precedence: the text is "Ped. <id> - Dt. <sale date> - Vend.
     * <seller name>", followed by "|CHAVE NFE <key>" from the first invoice if there is any. This
     * requires a non-null user and employee on the sale. Without a sale, the text is "CONTA
     * RECEBER N <id>", and with neither it is empty.
     */
    private String criarMensagem() {
        String mensagemDoTitulo = "";
        if (venda != null) {
            mensagemDoTitulo = "Ped. " + venda.getId() + " - Dt. " + DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm:ss") + " - Vend. " + venda.getUsuario().getFuncionario().getNomeFantasia();
            if (venda.getNotaFiscais() != null && !venda.getNotaFiscais().isEmpty()) {
                mensagemDoTitulo += "|CHAVE NFE " + venda.getNotaFiscais().get(0).getCabecalho().getChaveNF();
            }
        } else if (contaReceber != null) {
            mensagemDoTitulo = "CONTA RECEBER N " + contaReceber.getId();
        }
        // The message is cut to its first 75 characters, so a long seller name can push the
        // invoice key partly or wholly out. A 90-character text keeps characters 0 to 74.
        return mensagemDoTitulo.length() > 75 ? mensagemDoTitulo.substring(0, 75) : mensagemDoTitulo;
    }
    
    /**
     * For each option enabled in the shared configuration, this derives a date offset from
     * vencimento and a value from valorDocumento through CalculaPorcentagem. Disabled options keep
     * their current field values. For example, with a due date on the 10th and diasDesconto 5,
     * dataDesconto becomes the 5th. The results depend only on vencimento, valorDocumento and the
     * configuration, so repeated calls give the same values.
     */
    public void verificarConfiguracao() {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        BoletoACBr config = FormPrincipal.CONFIGURACAO_BOLETO_ACBR;
        if (config.getHabilitarAbatimento()) {
            dataAbatimento = vencimento.minusDays(config.getDiasAbatimento());
            valorAbatimento = calculadora.calculaValorPorcentagem(valorDocumento,config.getValorPorcentagemAbatimento());
        }
        if (config.getHabilitarDesconto()) {
            dataDesconto = vencimento.minusDays(config.getDiasDesconto());
            valorDesconto = calculadora.calculaValorPorcentagem(valorDocumento,config.getPorcentagemDesconto());
        }
        if (config.getHabilitarJuros()) {
            dataMoraJuros = vencimento.plusDays(config.getDiasMoraJuros());
            // With daily-value interest, the amount is computed from valorDocumento. Under any
            // other code, the configured percentage is stored unchanged as valorMoraJuros.
            if (config.getBoletoTituloCodigoMora().equals(CodigoMora.VALOR_DIRARIO)) {
                valorMoraJuros = calculadora.calculaValorPorcentagem(valorDocumento,config.getPorcentagemMoraJuros());
            } else {
                valorMoraJuros = config.getPorcentagemMoraJuros();
            }
        }
        if (config.getHabilitarMulta()) {
            dataMulta = vencimento.plusDays(config.getDiasMulta());
            percentualMulta = calculadora.calculaValorPorcentagem(valorDocumento,config.getValorPorcentagemMulta());
        }
        if (config.getHabilitarIof()) {
            valorIof = calculadora.calculaValorPorcentagem(valorDocumento, config.getValorIof());
        }
        // Enabling protest also overwrites tipoDiasProtesto, replacing the value that
        // preencherDadosConfiguracaoBoleto copied.
        if (config.getHabilitarProtesto()) {
            dataProtesto = vencimento.plusDays(config.getDiasProtesto());
            tipoDiasProtesto = config.getBoletoTitulotipoDiasProtesto();
        }
    }
    
    /**
     * Recomputes the condition fields and then sends each Informar flag straight from the
     * configuration. Dates and values are sent even when their flag is false, so disabled options
     * carry the defaults of today and zero.
     */
    private void validarDadosAutomatico(BoletoTitulo titulo) {
        BoletoACBr config = FormPrincipal.CONFIGURACAO_BOLETO_ACBR;
        verificarConfiguracao();
        titulo.setInformarDesconto(config.getHabilitarDesconto());
        titulo.setDataDesconto(DataUtil.asStringBoleto(dataDesconto));
        titulo.setValorDesconto(CampoUtil.converteBigDecimal2StringBoleto(valorDesconto));
        titulo.setInformarProtesto(config.getHabilitarProtesto());
        titulo.setDataProtesto(DataUtil.asStringBoleto(dataProtesto));
        titulo.setInformarJuros(config.getHabilitarJuros());
        titulo.setDataMoraJuros(DataUtil.asStringBoleto(dataMoraJuros));
        // leftPad ensures at least two characters: "5" becomes "05", and longer strings pass
        // through unchanged.
        titulo.setValorMoraJuros(StringUtils.leftPad(CampoUtil.converteBigDecimal2StringBoleto(valorMoraJuros), 2, "0"));
        titulo.setInformarMulta(config.getHabilitarMulta());
        titulo.setDataMulta(DataUtil.asStringBoleto(dataMulta));
        titulo.setPercentualMulta(CampoUtil.converteBigDecimal2StringBoleto(percentualMulta));
        // Sent as the constant "1" regardless of any entity field.
        titulo.setMultaValorFixo("1");
        titulo.setInformarAbatimento(config.getHabilitarAbatimento());
        titulo.setDataAbatimento(DataUtil.asStringBoleto(dataAbatimento));
        titulo.setValorAbatimento(CampoUtil.converteBigDecimal2StringBoleto(valorAbatimento));
        titulo.setInformarIOF(config.getHabilitarIof());
        titulo.setValorIOF(CampoUtil.converteBigDecimal2StringBoleto(valorIof));
    }
}
