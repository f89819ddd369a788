/*
 * Maps one row of nota_fiscal_configuracao_certificado to a JPA entity that holds a company's
 * certificate and NF-e settings: certificate kind, file paths, password and raw A1 bytes, state,
 * environment, scheduled download time and technical-contact data. Hibernate reads and writes
 * every column through the annotated getters and setters, so the private fields carry no mapping
 * of their own. Rows go into the second-level cache, and equality and hashing depend only on the
 * generated id.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;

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
 * Because the mapping annotations sit on getters, Hibernate uses property access: a new persistent
 * attribute needs an annotated getter plus a setter, not just a field. NONSTRICT_READ_WRITE
 * caching does not lock cache entries on update, so another session may briefly read the old
 * configuration after a change.
 */
@Entity
@Table(name = "nota_fiscal_configuracao_certificado")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class NotaFiscalConfiguracaoCertificado implements Serializable{
    
    private Long id;
    private Empresa empresa;
    /**
     * The download time is kept as three separate nullable integer columns (hour, minute, second)
     * rather than one time value, so any of them may be null on rows that never set a schedule.
     */
    private Integer horaDownloadNFe;
    private Integer minutoDownloadNFe;
    private Integer segundoDownloadNFe;
    /**
     * New instances start with retry 0, but loading a row replaces it through setRetry, so a null
     * column still yields null here.
     */
    private Integer retry = new Integer(0);
    /**
     * These Boolean defaults of FALSE only apply to objects built in code; a row with a null
     * column overwrites them with null, so callers comparing with == or unboxing must expect null.
     */
    private Boolean certificadoArquivo = Boolean.FALSE;
    private Boolean certificadoA3 = Boolean.FALSE;
    private TipoCertificadoA3 tipoCertificadoA3;
    private Boolean monitorarDownloadNFe = Boolean.FALSE;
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
     * Holds the certificate bytes read from column certificado_a1; the getter and setter hand over
     * this same array reference.
     */
    private byte[] certifivadoA1;
    private String ZoneIdData;
    private String cnpjResponsavelTecnico;
    private String contatoResponsavelTecnico;
    private String emailResponsavelTecnico;
    private String telefoneResponsavelTecnico;
    private Boolean transportePorContaDoEmitente = Boolean.FALSE;
    /**
     * Defaults to 1 for new instances; the column allows precision 10 and scale 4, so at most six
     * digits before the decimal point, e.g. 123456.7890.
     */
    private BigDecimal valorPorcentagemPrecoVendaProduto = BigDecimal.ONE;

    public NotaFiscalConfiguracaoCertificado() {
    }

    /**
     * The generator name and sequence seq_hibernate are also used by NotaFiscalCabecalho, so both
     * entities take ids from one shared sequence. With allocationSize 1, every insert fetches a
     * fresh value from the database.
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
    
    
    @Column(name = "retry")
    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    @Column(name = "zone_id_data")
    public String getZoneIdData() {
        return ZoneIdData;
    }

    /**
     * The parameter has the same name as the field, so the explicit this. is what makes the
     * assignment reach the field instead of the parameter.
     */
    public void setZoneIdData(String ZoneIdData) {
        this.ZoneIdData = ZoneIdData;
    }

   
    /**
     * The LAZY hint lets the provider postpone loading the bytes until the getter is used; whether
     * it actually does so depends on the provider's setup.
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
     * Many configurations may point to the same Empresa through column idempresa. There is no
     * cascade, so the Empresa must already be persistent when this row is saved.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    @Column(name = "valor_porcentagem_preco_venda_produto", precision = 10, scale = 4)
    public BigDecimal getValorPorcentagemPrecoVendaProduto() {
        return valorPorcentagemPrecoVendaProduto;
    }

    public void setValorPorcentagemPrecoVendaProduto(BigDecimal valorPorcentagemPrecoVendaProduto) {
        this.valorPorcentagemPrecoVendaProduto = valorPorcentagemPrecoVendaProduto;
    }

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

    @Column(name = "certificado_a3")
    public Boolean getCertificadoA3() {
        return certificadoA3;
    }

    public void setCertificadoA3(Boolean certificadoA3) {
        this.certificadoA3 = certificadoA3;
    }

    /**
     * STRING mapping stores the enum constant's name, so renaming a TipoCertificadoA3 constant
     * makes existing rows unreadable; EstadosEnum and AmbienteEnum below work the same way.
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

    /**
     * Only id feeds the hash: an unsaved instance hashes to 71 * 3 + 0 = 213, and once an id is
     * assigned the value changes. An instance placed in a HashSet before being persisted can
     * therefore no longer be found there afterwards.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Two instances are equal when their ids match, so two unsaved instances whose ids are both
     * null compare equal. The getClass check also makes any subclass instance, including a runtime
     * proxy subclass, unequal to a plain instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalConfiguracaoCertificado other = (NotaFiscalConfiguracaoCertificado) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only id and nomeCertificado and touches neither empresa nor the byte array, so
        // logging an instance does not force those to load.
        return "NotaFiscalConfiguracaoCertificado{" + "id=" + id + ", nomeCertificado=" + nomeCertificado + '}';
    }
    
    
}
