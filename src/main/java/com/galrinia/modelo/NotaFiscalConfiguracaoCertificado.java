/*
 * Holds, as a JPA entity kept in Hibernate's second-level cache, the NF-e/NFC-e certificate and
 * emission settings of one Empresa, and computes the next NFC-e number for the current
 * workstation. The mapping annotations sit on the getters, so the provider reads and writes every
 * column through the getter/setter pairs, and the field initializers only seed instances created
 * with new. Identity for equals and hashCode is the sequence-generated id alone. numeroNFCe reads
 * only static state on FormPrincipal, not this instance's fields, so those statics must be loaded
 * before it is called.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Classe responsável pelo cadastro das configurações de certificado e de
 * parametros da venda da nota fiscal.
 */
@Entity
@Table(name = "nota_fiscal_configuracao_certificado")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class NotaFiscalConfiguracaoCertificado implements Serializable {

    private Long id;
    private Empresa empresa;
    private Integer horaDownloadNFe;
    private Integer minutoDownloadNFe;
    private Integer serieNFe;
    private Integer segundoDownloadNFe;
    /**
     * Defaults such as 0 here matter only for objects built with new. When a row is loaded, the
     * setters assign the column value, so a NULL in these wrapper-typed columns replaces the
     * default with null.
     */
    private Integer retry = 0;
    private Integer timeout = 0;
    /**
     * certificadoArquivo and certificadoA3 are separate flags, and nothing in this class stops
     * both from being true at once.
     */
    private Boolean certificadoArquivo = false;
    private Boolean certificadoA3 = false;
    private TipoCertificadoA3 tipoCertificadoA3;
    private Boolean monitorarDownloadNFe = false;
    /**
     * Primitive, unlike its Boolean neighbours. With property access, a NULL in nfce_contingencia
     * cannot be handed to setNfceEmContingencia, so the column must hold a value for the row to
     * load.
     */
    private boolean nfceEmContingencia = false;
    private String nomeCertificado;
    private String caminhoCertificado;
    private String caminhoCacert;
    private String senhaCertificado;
    private String pastaSchemas;
    private String versao;
    private String idToken;
    private String csc;
    private String nomeEstacaoDownload;
    private EstadosEnum estado;
    private AmbienteEnum ambiente;
    /**
     * Holds the certificate bytes for column certificado_a1. Under property access the persistent
     * name comes from getCertifivadoA1/setCertifivadoA1, so that pair, not this field, decides the
     * mapped name if the spelling is changed.
     */
    private byte[] certifivadoA1;
    /**
     * The capitalised field name does not affect mapping, because the property is derived from
     * getZoneIdData. The value is kept as plain text and is not parsed into a zone in this class.
     */
    private String ZoneIdData;
    private String cnpjResponsavelTecnico;
    private String contatoResponsavelTecnico;
    private String emailResponsavelTecnico;
    private String telefoneResponsavelTecnico;

    private Boolean transportePorContaDoEmitente = false;
    /**
     * Starts at BigDecimal.ONE for new objects.
     */
    private BigDecimal valorPorcentagemPrecoVendaProduto = BigDecimal.ONE;
    /**
     * Has no default, so it stays null until set or loaded.
     */
    private Long diasSobreescreverXmlNfePendente;
    private Boolean nfeDanfeReduzida = false;

    // Emissao de NFCe e NFe no modo Sincrono
    private Boolean emissaoSincrona = false;
    private Boolean validarNFCePendenteEstacao = false;

    //Regras de inutilização de NFCe e NFe pendente
    private boolean inutilizar_nfe_nfce_pendente;
    /**
     * The primitive int and boolean settings in these groups start at 0/false for new objects.
     * Like nfceEmContingencia, they need a non-NULL column value for the row to load.
     */
    private int dias_inutilizar_nfe_nfce_pendente;
    private String maquina_inutilizar_nfe_nfce_pendente;

    //Regras de geração de NFCe e NFe avulsa
    private int numero_start_nfce;
    private boolean verificar_numeracao_avulsa_por_serie;

    //Regras de transmitir nota fiscal de consumidor pendente
    private boolean transmitir_nfce_pendente;
    private int dias_transmitir_nfce_pendente;
    private String maquina_transmitir_nfce_pendente;
    private boolean nfceTipo5IdpresVendaDelivery;

    /**
     * JPA uses this public no-argument constructor to instantiate rows before filling them through
     * the setters; keep it if other constructors are added.
     */
    public NotaFiscalConfiguracaoCertificado() {
    }

    /**
     * The identifier comes from the seq_hibernate sequence with allocationSize 1, so every insert
     * takes exactly one value from the database sequence rather than a preallocated block. The
     * annotations on this getter also fix property access for the whole entity.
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
     * Stored as given; this class applies no lower bound to it and does not tie it to the
     * workstation counters used by numeroNFCe.
     */
    @Column(name = "numero_start_nfce")
    public int getNumero_start_nfce() {
        return numero_start_nfce;
    }

    public void setNumero_start_nfce(int numero_start_nfce) {
        this.numero_start_nfce = numero_start_nfce;
    }

    @Column(name = "verificar_numeracao_avulsa_por_serie")
    public boolean isVerificar_numeracao_avulsa_por_serie() {
        return verificar_numeracao_avulsa_por_serie;
    }

    public void setVerificar_numeracao_avulsa_por_serie(boolean verificar_numeracao_avulsa_por_serie) {
        this.verificar_numeracao_avulsa_por_serie = verificar_numeracao_avulsa_por_serie;
    }

    @Column(name = "transmitir_nfce_pendente")
    public boolean isTransmitir_nfce_pendente() {
        return transmitir_nfce_pendente;
    }

    public void setTransmitir_nfce_pendente(boolean transmitir_nfce_pendente) {
        this.transmitir_nfce_pendente = transmitir_nfce_pendente;
    }

    @Column(name = "nfce_tipo_5_idpres_venda_delivery")
    public boolean isNfceTipo5IdpresVendaDelivery() {
        return nfceTipo5IdpresVendaDelivery;
    }

    public void setNfceTipo5IdpresVendaDelivery(boolean nfceTipo5IdpresVendaDelivery) {
        this.nfceTipo5IdpresVendaDelivery = nfceTipo5IdpresVendaDelivery;
    }

    @Column(name = "dias_transmitir_nfce_pendente")
    public int getDias_transmitir_nfce_pendente() {
        return dias_transmitir_nfce_pendente;
    }

    public void setDias_transmitir_nfce_pendente(int dias_transmitir_nfce_pendente) {
        this.dias_transmitir_nfce_pendente = dias_transmitir_nfce_pendente;
    }

    @Column(name = "maquina_transmitir_nfce_pendente")
    public String getMaquina_transmitir_nfce_pendente() {
        return maquina_transmitir_nfce_pendente;
    }

    public void setMaquina_transmitir_nfce_pendente(String maquina_transmitir_nfce_pendente) {
        this.maquina_transmitir_nfce_pendente = maquina_transmitir_nfce_pendente;
    }

    @Column(name = "inutilizar_nfe_nfce_pendente")
    public boolean isInutilizar_nfe_nfce_pendente() {
        return inutilizar_nfe_nfce_pendente;
    }

    public void setInutilizar_nfe_nfce_pendente(boolean inutilizar_nfe_nfce_pendente) {
        this.inutilizar_nfe_nfce_pendente = inutilizar_nfe_nfce_pendente;
    }

    @Column(name = "dias_inutilizar_nfe_nfce_pendente")
    public int getDias_inutilizar_nfe_nfce_pendente() {
        return dias_inutilizar_nfe_nfce_pendente;
    }

    public void setDias_inutilizar_nfe_nfce_pendente(int dias_inutilizar_nfe_nfce_pendente) {
        this.dias_inutilizar_nfe_nfce_pendente = dias_inutilizar_nfe_nfce_pendente;
    }

    @Column(name = "maquina_inutilizar_nfe_nfce_pendente")
    public String getMaquina_inutilizar_nfe_nfce_pendente() {
        return maquina_inutilizar_nfe_nfce_pendente;
    }

    public void setMaquina_inutilizar_nfe_nfce_pendente(String maquina_inutilizar_nfe_nfce_pendente) {
        this.maquina_inutilizar_nfe_nfce_pendente = maquina_inutilizar_nfe_nfce_pendente;
    }

    /**
     * The property name says NFe but the column is nfce_danfe_reduzida. HQL/JPQL queries use the
     * property name, while native SQL uses the column.
     */
    @Column(name = "nfce_danfe_reduzida")
    public Boolean getNfeDanfeReduzida() {
        return nfeDanfeReduzida;
    }

    public void setNfeDanfeReduzida(Boolean nfeDanfeReduzida) {
        this.nfeDanfeReduzida = nfeDanfeReduzida;
    }

    /**
     * Stored in column tipo_emissao_sincrona, so here too the property and column names differ.
     */
    @Column(name = "tipo_emissao_sincrona")
    public Boolean getEmissaoSincrona() {
        return emissaoSincrona;
    }

    public void setEmissaoSincrona(Boolean emissaoSincrona) {
        this.emissaoSincrona = emissaoSincrona;
    }

    @Column(name = "retry")
    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    @Column(name = "timeout")
    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    @Column(name = "dias_sobreescrever_xml_nfe_pendente")
    public Long getDiasSobreescreverXmlNfePendente() {
        return diasSobreescreverXmlNfePendente;
    }

    public void setDiasSobreescreverXmlNfePendente(Long diasSobreescreverXmlNfePendente) {
        this.diasSobreescreverXmlNfePendente = diasSobreescreverXmlNfePendente;
    }

    @Column(name = "zone_id_data")
    public String getZoneIdData() {
        return ZoneIdData;
    }

    public void setZoneIdData(String ZoneIdData) {
        this.ZoneIdData = ZoneIdData;
    }

    /**
     * Declared lazy so the certificate bytes need not be read with the rest of the row. Hibernate
     * honours lazy basic attributes only with bytecode enhancement; otherwise the bytes load
     * eagerly.
     */
    @Column(name = "certificado_a1")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getCertifivadoA1() {
        return certifivadoA1;
    }

    public void setCertifivadoA1(byte[] certifivadoA1) {
        this.certifivadoA1 = certifivadoA1;
    }

    /**
     * No fetch type is given, so JPA's many-to-one default applies and the Empresa is loaded
     * together with this row. The link is the idempresa foreign key, and several configurations
     * may point at one Empresa.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * The column keeps up to 10 digits, 4 of them after the point. For example, 1.25 is stored as
     * 1.2500, and the largest value that fits is 999999.9999.
     */
    @Column(name = "valor_porcentagem_preco_venda_produto", precision = 10, scale = 4)
    public BigDecimal getValorPorcentagemPrecoVendaProduto() {
        return valorPorcentagemPrecoVendaProduto;
    }

    public void setValorPorcentagemPrecoVendaProduto(BigDecimal valorPorcentagemPrecoVendaProduto) {
        this.valorPorcentagemPrecoVendaProduto = valorPorcentagemPrecoVendaProduto;
    }

    /**
     * Hour, minute and second are plain nullable Integers. Nothing here checks the 0-23 or 0-59
     * ranges, so any value, or null, is written as set.
     */
    @Column(name = "hora_download_nfe")
    public Integer getHoraDownloadNFe() {
        return horaDownloadNFe;
    }

    public void setHoraDownloadNFe(Integer horaDownloadNFe) {
        this.horaDownloadNFe = horaDownloadNFe;
    }

    @Column(name = "minuto_download_nfe")
    public Integer getMinutoDownloadNFe() {
        return minutoDownloadNFe;
    }

    public void setMinutoDownloadNFe(Integer minutoDownloadNFe) {
        this.minutoDownloadNFe = minutoDownloadNFe;
    }

    @Column(name = "serie_nfe")
    public Integer getSerieNFe() {
        return serieNFe;
    }

    public void setSerieNFe(Integer serieNFe) {
        this.serieNFe = serieNFe;
    }

    @Column(name = "segundo_download_nfe")
    public Integer getSegundoDownloadNFe() {
        return segundoDownloadNFe;
    }

    public void setSegundoDownloadNFe(Integer segundoDownloadNFe) {
        this.segundoDownloadNFe = segundoDownloadNFe;
    }

    @Column(name = "certificado_arquivo")
    public Boolean getCertificadoArquivo() {
        return certificadoArquivo;
    }

    public void setCertificadoArquivo(Boolean certificadoArquivo) {
        this.certificadoArquivo = certificadoArquivo;
    }

    @Column(name = "nfce_contingencia")
    public boolean isNfceEmContingencia() {
        return nfceEmContingencia;
    }

    public void setNfceEmContingencia(boolean nfceEmContingencia) {
        this.nfceEmContingencia = nfceEmContingencia;
    }

    @Column(name = "certificado_a3")
    public Boolean getCertificadoA3() {
        return certificadoA3;
    }

    public void setCertificadoA3(Boolean certificadoA3) {
        this.certificadoA3 = certificadoA3;
    }

    /**
     * Stored by constant name, as are estado_uf and ambiente. Reordering the enum's constants is
     * harmless, but renaming one makes rows that hold the old name fail to load.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_certificado_a3")
    public TipoCertificadoA3 getTipoCertificadoA3() {
        return tipoCertificadoA3;
    }

    public void setTipoCertificadoA3(TipoCertificadoA3 tipoCertificadoA3) {
        this.tipoCertificadoA3 = tipoCertificadoA3;
    }

    @Column(name = "monitorar_download_nfe")
    public Boolean getMonitorarDownloadNFe() {
        return monitorarDownloadNFe;
    }

    public void setMonitorarDownloadNFe(Boolean monitorarDownloadNFe) {
        this.monitorarDownloadNFe = monitorarDownloadNFe;
    }

    @Column(name = "nome_certificado")
    public String getNomeCertificado() {
        return nomeCertificado;
    }

    public void setNomeCertificado(String nomeCertificado) {
        this.nomeCertificado = nomeCertificado;
    }

    @Column(name = "caminho_certificado")
    public String getCaminhoCertificado() {
        return caminhoCertificado;
    }

    public void setCaminhoCertificado(String caminhoCertificado) {
        this.caminhoCertificado = caminhoCertificado;
    }

    @Column(name = "nome_estacao_download")
    public String getNomeEstacaoDownload() {
        return nomeEstacaoDownload;
    }

    public void setNomeEstacaoDownload(String nomeEstacaoDownload) {
        this.nomeEstacaoDownload = nomeEstacaoDownload;
    }

    /**
     * Allows up to 1000 characters. String columns without a length, such as caminho_certificado,
     * get JPA's default of 255.
     */
    @Column(name = "caminho_cacert", length = 1000)
    public String getCaminhoCacert() {
        return caminhoCacert;
    }

    public void setCaminhoCacert(String caminhoCacert) {
        this.caminhoCacert = caminhoCacert;
    }

    @Column(name = "senha_certificado")
    public String getSenhaCertificado() {
        return senhaCertificado;
    }

    public void setSenhaCertificado(String senhaCertificado) {
        this.senhaCertificado = senhaCertificado;
    }

    @Column(name = "pasta_schemas")
    public String getPastaSchemas() {
        return pastaSchemas;
    }

    public void setPastaSchemas(String pastaSchemas) {
        this.pastaSchemas = pastaSchemas;
    }

    @Column(name = "versao")
    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    @Column(name = "id_token")
    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    @Column(name = "csc")
    public String getCsc() {
        return csc;
    }

    public void setCsc(String csc) {
        this.csc = csc;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_uf")
    public EstadosEnum getEstado() {
        return estado;
    }

    public void setEstado(EstadosEnum estado) {
        this.estado = estado;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "ambiente")
    public AmbienteEnum getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(AmbienteEnum ambiente) {
        this.ambiente = ambiente;
    }

    @Column(name = "cnpj_responsavel_tecnico")
    public String getCnpjResponsavelTecnico() {
        return cnpjResponsavelTecnico;
    }

    public void setCnpjResponsavelTecnico(String cnpjResponsavelTecnico) {
        this.cnpjResponsavelTecnico = cnpjResponsavelTecnico;
    }

    @Column(name = "contato_responsavel_tecnico")
    public String getContatoResponsavelTecnico() {
        return contatoResponsavelTecnico;
    }

    public void setContatoResponsavelTecnico(String contatoResponsavelTecnico) {
        this.contatoResponsavelTecnico = contatoResponsavelTecnico;
    }

    @Column(name = "email_responsavel_tecnico")
    public String getEmailResponsavelTecnico() {
        return emailResponsavelTecnico;
    }

    public void setEmailResponsavelTecnico(String emailResponsavelTecnico) {
        this.emailResponsavelTecnico = emailResponsavelTecnico;
    }

    @Column(name = "telefone_responsavel_tecnico")
    public String getTelefoneResponsavelTecnico() {
        return telefoneResponsavelTecnico;
    }

    public void setTelefoneResponsavelTecnico(String telefoneResponsavelTecnico) {
        this.telefoneResponsavelTecnico = telefoneResponsavelTecnico;
    }

    @Column(name = "transporte_por_conta_do_emitente")
    public Boolean getTransportePorContaDoEmitente() {
        return transportePorContaDoEmitente;
    }

    public void setTransportePorContaDoEmitente(Boolean transportePorContaDoEmitente) {
        this.transportePorContaDoEmitente = transportePorContaDoEmitente;
    }

    @Column(name = "validar_nfce_pendente_estacao")
    public Boolean getValidarNFCePendenteEstacao() {
        return validarNFCePendenteEstacao;
    }

    public void setValidarNFCePendenteEstacao(Boolean validarNFCePendenteEstacao) {
        this.validarNFCePendenteEstacao = validarNFCePendenteEstacao;
    }

    /**
     * Depends on id only: 71 * 3 + hash(id). For example, id 5 gives 213 + 5 = 218, and a null id
     * gives 213. The id is assigned on insert, so the hash of a new object changes when it is
     * persisted.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Two objects are equal only when both are exactly this class and their ids match under
     * Objects.equals. All other fields are ignored, and two objects whose ids are both null count
     * as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares the exact class, so a subclass instance is never equal to this one, even with
        // the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalConfiguracaoCertificado other = (NotaFiscalConfiguracaoCertificado) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Prints only id and nomeCertificado; the password, CSC, token and certificate bytes are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "NotaFiscalConfiguracaoCertificado{"
                + "id=" + id
                + ", nomeCertificado=" + nomeCertificado
                + '}';
    }

    /**
     * Returns the workstation's last NFC-e number plus one. It picks the homologation or
     * production counter by the ambiente of FormPrincipal.CONFIGURACAO_NFE, not by this object's
     * ambiente. It does not store the result, so two calls with no update in between return the
     * same number. A null ambiente there makes the equals call throw NullPointerException.
     */
    public Integer numeroNFCe() {
        if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
            // A missing counter is reported twice: a message is shown to the user, then
            // NegocioException is thrown, so no number is returned.
            if (FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getNumeroUltimaNFCeHomologacao() == null) {
                MensagemUtil.mensagemGrande("Ponteiro de NFC-e da maquina é nulo ou vazio!");
                throw new NegocioException("Ponteiro de NFC-e da maquina é nulo ou vazio!");
            }
            // Example: a homologation counter of 41 gives 42. The value is narrowed with intValue
            // before one is added.
            return FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getNumeroUltimaNFCeHomologacao().intValue() + 1;
        } else {//PRODUÇÂO
            // Any ambiente other than HOMOLOGACAO takes this branch and uses the production
            // counter; for example, 150 gives 151.
            if (FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getNumeroUltimaNFCeProducao() == null) {
                MensagemUtil.mensagemGrande("Ponteiro de NFC-e da maquina é nulo ou vazio!");
                throw new NegocioException("Ponteiro de NFC-e da maquina é nulo ou vazio!");
            }
            return FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getNumeroUltimaNFCeProducao().intValue() + 1;
        }
    }
}
