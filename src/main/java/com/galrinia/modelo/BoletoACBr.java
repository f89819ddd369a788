/*
 * JPA entity holding one boleto setup for a company: bank and beneficiary account data, CNAB
 * remittance and return file settings, print options, e-mail delivery fields, default title rules,
 * and enable flags with values for discount, protest, interest, fine, abatement, IOF and other
 * expenses. Most fields are plain columns whose field initializers give new instances their
 * starting values. Lombok supplies the accessors and toString. The hand-written equals and
 * hashCode compare by database id. montarDescricaoConta renders a one-line account summary into a
 * Swing label.
 */
package com.galrinia.modelo;

import br.com.galrinia.boleto.enumerador.BoletoImprimirMensagemPadrao;
import br.com.galrinia.boleto.enumerador.BoletoMostrarPreview;
import br.com.galrinia.boleto.enumerador.BoletoMostrarProgresso;
import br.com.galrinia.boleto.enumerador.BoletoMostrarSetup;
import br.com.galrinia.boleto.enumerador.CaracteristicasCobrancaTitulo;
import br.com.galrinia.boleto.enumerador.CodigoMora;
import br.com.galrinia.boleto.enumerador.FiltroBoletoBancoFCFortesConfig;
import br.com.galrinia.boleto.enumerador.TipoDesconto;
import br.com.galrinia.boleto.enumerador.TipoDiasProtesto;
import br.com.galrinia.boleto.enumerador.TipoImpressao;

import com.acbr.boleto.BancoBoleto;
import com.acbr.boleto.CNABBoleto;
import com.acbr.boleto.ModeloBoleto;
import com.acbr.boleto.RespEmissaoBoleto;
import com.acbr.boleto.TipoCarteiraBoleto;
import com.acbr.boleto.TipoDocumento;
import com.acbr.boleto.TipoInscricao;

import java.io.Serializable;
import java.math.BigDecimal;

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
import javax.swing.JLabel;

import lombok.Data;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Hibernate keeps rows of this entity in its second-level cache with a nonstrict read-write
 * strategy, so a cached copy can briefly lag behind an update made elsewhere. The empresa field is
 * left out of toString so that printing an entity does not touch the lazy association and start a
 * load.
 */
@Entity
@Table(name = "boleto_acbr")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
@ToString(exclude = "empresa")
public class BoletoACBr implements Serializable{

    /**
     * With allocationSize 1, each insert takes the next value straight from seq_boleto_acbr
     * instead of a block reserved in memory. Until the entity is persisted the id stays null,
     * which equals depends on.
     */
    @Id
    @SequenceGenerator(name = "seq_boleto_acbr", sequenceName = "seq_boleto_acbr", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_boleto_acbr")
    @Column(name = "id")
    private Long id;

    /**
     * A new configuration starts inactive until ativa is set to TRUE.
     */
    @Column(name = "ativa")
    private Boolean ativa = Boolean.FALSE;

    /**
     * The company is loaded lazily through the idempresa foreign key, so reading it after the
     * persistence session has closed can fail with Hibernate's lazy initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idempresa")
    private Empresa empresa;
    
    @Column(name = "tipo_configuracao")
    private String tipoConfiguracao;
    
    @Column(name = "nome")
    private String nome;
    
    @Column(name = "diretorio_troca_arquivos_ini")
    private String diretorioTrocaArquivosIni;

    /**
     * Enums are stored by constant name (EnumType.STRING), so reordering constants is harmless,
     * but renaming one leaves existing rows unreadable. The cobSicred default applies only to
     * instances built with new. When Hibernate loads a row it overwrites the field, and a NULL
     * column yields null here.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_banco_tipo_cobranda")
    private BancoBoleto boletoBancoTipoCobranca = BancoBoleto.cobSicred;

    @Column(name = "boleto_banco_numero")
    private String boletoBancoNumero;

    @Column(name = "boleto_banco_numero_correspondente")
    private String boletoBancoNumeroCorrespondente;

    @Column(name = "boleto_banco_leiaute_versao_arquivo")
    private String boletoBancoLeiauteVersaoArquivo;

    @Column(name = "boleto_banco_leiaute_versao_lote")
    private String boletoBancoLeiauteVersaoLote;

    @Column(name = "boleto_banco_digito_banco")
    private String boletoBancoDigitoBanco;

    @Column(name = "boleto_banco_local_pagamento")
    private String boletoBancoLocalPagamento;

    @Column(name = "boleto_banco_orientacao_banco")
    private String boletoBancoOrientacaoBanco;

    @Column(name = "boleto_cedente_agencia")
    private String boletoCedenteAgencia;

    @Column(name = "boleto_cedente_digito_agencia")
    private String boletoCedenteDigitoAgencia;

    @Column(name = "boleto_cedente_digito_verificador_agencia")
    private String boletoCedenteDigitoVerificadorAgencia;

    @Column(name = "boleto_cedente_conta")
    private String boletoCedenteConta;

    @Column(name = "boleto_cedente_digito_conta")
    private String boletoCedenteDigitoConta;

    @Column(name = "boleto_cedente_convenio")
    private String boletoCedenteConvenio;

    @Column(name = "boleto_cedente_codigo_cedente")
    private String boletoCedenteCodigoCedente;

    @Column(name = "boleto_cedente_codigo_transmissao")
    private String boletoCedenteCodigoTransmissao;

    @Column(name = "boleto_cedente_modalidade")
    private String boletoCedenteModalidade;

    /**
     * These defaults (client issues, registered wallet, traditional document, legal-entity
     * registration) act only as starting values on new instances, because loaded rows replace them
     * column by column.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_cedente_responsavel_emissao")
    private RespEmissaoBoleto boletoCedenteResponsavelEmissao = RespEmissaoBoleto.tbCliEmite;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_cedente_tipo_carteira")
    private TipoCarteiraBoleto boletoCedenteTipoCarteira = TipoCarteiraBoleto.tctRegistrada;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_cedente_tipo_documento")
    private TipoDocumento boletoCedenteTipoDocumento = TipoDocumento.Tradicional;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_cedente_tipo_inscricao")
    private TipoInscricao boletoCedenteTipoInscricao = TipoInscricao.pJuridica;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_cedente_caracteristica_titulo")
    private CaracteristicasCobrancaTitulo boletoCedenteCaracteristicaTitulo = CaracteristicasCobrancaTitulo.COBRANCA_SIMPLES_RAPIDA_COM_REGISTRO;

    @Column(name = "boleto_cedente_cpf_cnpj")
    private String boletoCedenteCPFCNPJ;

    @Column(name = "boleto_cedente_nome")
    private String boletoCedenteNome;

    @Column(name = "boleto_cedente_logradouro")
    private String boletoCedenteLogradouro;

    @Column(name = "boleto_cedente_numero_res")
    private String boletoCedenteNumeroRes;

    @Column(name = "boleto_cedente_complemento")
    private String boletoCedenteComplemento;

    @Column(name = "boleto_cedente_bairro")
    private String boletoCedenteBairro;

    @Column(name = "boleto_cedente_cidade")
    private String boletoCedenteCidade;

    @Column(name = "boleto_cedente_cep")
    private String boletoCedenteCep;

    @Column(name = "boleto_cedente_uf")
    private String boletoCedenteUf;

    @Column(name = "boleto_cedente_telefone")
    private String boletoCedenteTelefone;

    /**
     * This bank enum is a separate column from boletoBancoTipoCobranca. Both start as cobSicred,
     * but nothing in this class keeps the two equal once one is changed.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_cedente_banco")
    private BancoBoleto boletoCedenteBanco = BancoBoleto.cobSicred;

    @Column(name = "boleto_cedente_codigo_banco")
    private String boletoCedenteCodigoBanco;

    @Column(name = "boleto_cedente_leiaute_boleto")
    private String boletoCedenteLeiauteBoleto;

    @Column(name = "boleto_cedente_tamanho_max_nosso_numero")
    private String boletoCedenteTamanhoMaxNossoNumero;

    @Column(name = "boleto_cedente_numero_correspondente")
    private String boletoCedenteNumeroCorrespondente;

    /**
     * The CNAB layout starts at CNAB400 and is persisted by name, like the other enum settings.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_diretorio_leiaute_cnab")
    private CNABBoleto boletoDiretorioLeiauteCnab = CNABBoleto.CNAB400;

    @Column(name = "boleto_diretorio_dir_arq_remessa")
    private String boletoDiretorioDirArqRemessa;

    @Column(name = "boleto_diretorio_dir_arq_retorno")
    private String boletoDiretorioDirArqRetorno;

    @Column(name = "boleto_diretorio_nome_arq_remessa")
    private String boletoDiretorioNomeArqRemessa;

    @Column(name = "boleto_diretorio_nome_arq_retorno")
    private String boletoDiretorioNomeArqRetorno;

    /**
     * The file counter starts at 0 on new instances and is persisted as a plain integer, so any
     * incrementing is left to the code that writes files.
     */
    @Column(name = "boleto_diretorio_numero_arquivo")
    private Integer boletoDiretorioNumeroArquivo = 0;

    @Column(name = "boleto_diretorio_ler_cedente_retorno")
    private String boletoDiretorioLerCedenteRetorno;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_diretorio_imprimir_mensagem_padrao")
    private BoletoImprimirMensagemPadrao boletoDiretorioImprimirMensagemPadrao = BoletoImprimirMensagemPadrao.NAO;

    @Column(name = "boleto_diretorio_remover_acentos_arq_remessa")
    private String boletoDiretorioRemoverAcentosArqRemessa;

    @Column(name = "boleto_banco_fcfortes_nome_arquivo")
    private String boletoBancoFcFortesNomeArquivo;
    
    @Column(name = "boleto_banco_fcfortes_dir_logotipo")
    private String boletoBancoFcFortesDirLogotipo;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_banco_fcfortes_fitro")
    private FiltroBoletoBancoFCFortesConfig boletoBancoFcFortesFiltro = FiltroBoletoBancoFCFortesConfig.NENHUM;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_banco_fcfortes_leiaute")
    private ModeloBoleto boletoBancoFcFortesLeiaute = ModeloBoleto.lPadrao;

    /**
     * Printing starts at one copy, with preview on and progress and setup dialogs off, per the
     * enum defaults below.
     */
    @Column(name = "boleto_banco_fcfortes_numero_copias")
    private Integer boletoBancoFcFortesNumeroCopias = 1;

    @Column(name = "boleto_banco_fcfortes_impressora")
    private String boletoBancoFcFortesImpressora;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_banco_fcfortes_mostrar_preview")
    private BoletoMostrarPreview boletoBancoFcFortesMostrarPreview = BoletoMostrarPreview.SIM;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_banco_fcfortes_mostrar_progresso")
    private BoletoMostrarProgresso boletoBancoFcFortesMostrarProgresso = BoletoMostrarProgresso.NAO;

    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_banco_fcfortes_mostrar_setup")
    private BoletoMostrarSetup boletoBancoFcFortesMostrarSetup = BoletoMostrarSetup.NAO;

    @Column(name = "boleto_email_nome")
    private String boletoEmailNome;

    @Column(name = "boleto_email_usuario")
    private String boletoEmailUsuario;

    @Column(name = "boleto_email_conta")
    private String boletoEmailConta;

    @Column(name = "boleto_email_senha")
    private String boletoEmailSenha;

    @Column(name = "boleto_email_servidor")
    private String boletoEmailServidor;

    @Column(name = "boleto_email_porta")
    private String boletoEmailPorta;

    @Column(name = "boleto_email_ssl")
    private String boletoEmailSSL;

    @Column(name = "boleto_email_tls")
    private String boletoEmailTLS;

    @Column(name = "boleto_titulo_aceite")
    private String boletoTituloAceite;
    
    /**
     * The protest day type here is an enum column. tipoDiasProtesto further down is an unrelated
     * Integer column, and nothing links the two.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_titulo_tipo_dias_protesto")
    private TipoDiasProtesto boletoTitulotipoDiasProtesto = TipoDiasProtesto.DIAS_CORRIDO;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_titulo_tipo_desconto")
    private TipoDesconto boletoTituloTipoDesconto = TipoDesconto.NaoConcederDesconto;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_titulo_codigo_mora")
    private CodigoMora boletoTituloCodigoMora = CodigoMora.VALOR_DIRARIO;
    
    @Column(name = "boleto_titulo_carteira")
    private String boletoTituloCarteira;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "boleto_titulo_tipo_impressao")
    private TipoImpressao boletoTituloTipoImpressao = TipoImpressao.PADRAO;
    
    /**
     * This fine percentage is kept as text with default "0". It is independent of the BigDecimal
     * valorPorcentagemMulta column below.
     */
    @Column(name = "boleto_titulo_porcentagem_multa")
    private String boletoTituloPorcentagemMulta = "0";
    
    @Column(name = "instrucao_01")
    private String instrucao01;
    
    @Column(name = "instrucao_02")
    private String instrucao02;
    
    /**
     * Starts at 0 on new instances. This class applies no meaning to the value, so how zero is
     * treated is up to the code that reads it.
     */
    @Column(name = "limite_registros")
    private Integer limiteRegistros = 0;
    
    /**
     * Each habilitar flag pairs with the day and value fields that follow it. The entity does not
     * force those values back to zero when a flag is FALSE, so readers should check the flag
     * before using them.
     */
    @Column(name = "habilitar_desconto")
    private Boolean habilitarDesconto = Boolean.FALSE;
    
    @Column(name = "dias_desconto")
    private Integer diasDesconto = 0;
    
    /**
     * Declared with precision 10 and scale 2, so a schema generated from this mapping holds up to
     * eight digits before the point and two after. For example, a 2.5 percent discount is stored
     * as 2.50.
     */
    @Column(name = "porcentagem_desconto", precision = 10, scale = 2)
    private BigDecimal porcentagemDesconto = BigDecimal.ZERO;
    
    @Column(name = "habilitar_protesto")
    private Boolean habilitarProtesto = Boolean.FALSE;
    
    /**
     * An integer code kept beside the TipoDiasProtesto enum above. Both start at 0 or DIAS_CORRIDO
     * and are stored separately.
     */
    @Column(name = "tipo_dias_protesto")
    private Integer tipoDiasProtesto = 0;
    
    @Column(name = "dias_protesto")
    private Integer diasProtesto = 0;
    
    @Column(name = "habilitar_juros")
    private Boolean habilitarJuros = Boolean.FALSE;
    
    @Column(name = "dias_mora_juros")
    private Integer diasMoraJuros = 0;
    
    @Column(name = "valor_porcentagem_juros", precision = 10, scale = 2)
    private BigDecimal porcentagemMoraJuros = BigDecimal.ZERO;
    
    @Column(name = "habilitar_multa")
    private Boolean habilitarMulta = Boolean.FALSE;
    
    /**
     * A fixed fine amount kept as a whole number, beside the percentage in valorPorcentagemMulta.
     * Nothing here chooses between the two.
     */
    @Column(name = "multa_valor_fixo")
    private Integer multaValorFixo = 0;
    
    @Column(name = "dias_multa")
    private Integer diasMulta = 0;
    
    @Column(name = "valor_porcentagem_multa", precision = 10, scale = 2)
    private BigDecimal valorPorcentagemMulta = BigDecimal.ZERO;
    
    @Column(name = "habilitar_abatimento")
    private Boolean habilitarAbatimento = Boolean.FALSE;
    
    @Column(name = "dias_abatimento")
    private Integer diasAbatimento = 0;
    
    @Column(name = "valor_porcentagem_abatimento", precision = 10, scale = 2)
    private BigDecimal valorPorcentagemAbatimento = BigDecimal.ZERO;
    
    @Column(name = "habilitar_iof")
    private Boolean habilitarIof = Boolean.FALSE;
    
    @Column(name = "valor_iof", precision = 10, scale = 2)
    private BigDecimal valorIof = BigDecimal.ZERO;
    
    @Column(name = "habilitar_valor_outras_despesas")
    private Boolean habilitarValorOutrasDespesas = Boolean.FALSE;
    
    @Column(name = "valor_porcentagem_outras_despesas", precision = 10, scale = 2)
    private BigDecimal valorPorcentagemOutrasDespesas = BigDecimal.ZERO;
    
    
    
    
    
    
    /**
     * Two references to the same object are equal. Otherwise the other object must be a BoletoACBr
     * or a subclass, which lets Hibernate proxies match, and both must share a non-null id. Two
     * unsaved instances are never equal to each other even when every field matches, because id is
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoletoACBr)) {
            return false;
        }
        BoletoACBr other = (BoletoACBr) o;
        // The other side's id is read through getId() rather than the field, so on a lazy proxy
        // the accessor can supply it.
        return id != null && id.equals(other.getId());
    }

    /**
     * The hash is the same constant for every instance, so it does not change when persisting
     * assigns the id. An entity placed in a HashSet before saving can still be found after. The
     * trade-off is that all instances share one hash bucket.
     */
    @Override
    public int hashCode() {
        return BoletoACBr.class.hashCode();
    }

    /**
     * The text is built by plain string concatenation, so a null field prints as "null". With bank
     * code 104, branch 0012, account 5501 and beneficiary ACME, the label reads "Banco : 104 |
     * Agência 0012 | Conta 5501 | Cedente ACME". Check digits are not included. As with any Swing
     * component, call this on the event dispatch thread.
     */
    public void montarDescricaoConta(JLabel txtDados){
        txtDados.setText("Banco : "+this.boletoCedenteCodigoBanco+" | Agência "+this.boletoCedenteAgencia+" | Conta "+this.boletoCedenteConta+" | Cedente "+this.boletoCedenteNome);
    }

    
    
}
