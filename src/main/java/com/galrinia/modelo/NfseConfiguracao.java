/*
 * Holds the NFS-e issuing settings stored as one row of nfse_configuracao, each row tied to one
 * Empresa: layout versions, taxpayer identifiers, tax codes, environment flag, certificate data
 * and output folders. JPA maps each field to a column, and Hibernate keeps loaded rows in its
 * second-level cache. retornaCertificado builds a Certificado from either the stored PFX bytes or
 * a file path plus password. The three localGravarXml methods turn the optional folder fields into
 * directory paths, falling back to folders under the user's home directory.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.exception.CertificadoException;

import com.galrinia.enumerador.CidadesNfse;
import com.galrinia.util.DateUtilsNfse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Optional;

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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Lombok's equals and hashCode cover every field, including id and the certificate bytes, while
 * the generated toString leaves out the certificate bytes and the password.
 */
@Entity
@Table(name = "nfse_configuracao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@EqualsAndHashCode
@ToString(exclude = {"certificadoByte", "senhaCertificado"})
public class NfseConfiguracao implements Serializable {
    
    // allocationSize 1 means each insert takes exactly one value from the database sequence
    // instead of reserving a block in memory.
    @Id
    @SequenceGenerator(name = "seq_nfse_configuracao", sequenceName = "seq_nfse_configuracao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfse_configuracao")
    @Column(name = "id")
    @Getter
    @Setter
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "idempresa")
    @Getter
    @Setter
    private Empresa empresa;
    
    @Column(name = "versao_lote")
    @Getter
    @Setter
    private String versaoLote;
    
    @Column(name = "versao_rps")
    @Getter
    @Setter
    private String versaoRps;
    
    @Column(name = "versao_cabecalho")
    @Getter
    @Setter
    private String versaoCabecalho;
    
    @Column(name = "cpf_cnpj")
    @Getter
    @Setter
    private String cpfCnpj;
    
    @Column(name = "inscricao_municipal")
    @Getter
    @Setter
    private String inscricaoMunicipal;
    
    // Defaults to true for new instances; retornaCertificado throws unless this is true.
    @Column(name = "certificado_arquivo")
    @Getter
    @Setter
    private Boolean certificadoArquivo = Boolean.TRUE;
    
    // Holds the raw PFX content that retornaCertificado reads before it looks at the path.
    @Column(name = "certificado_byte")
    @Getter
    @Setter
    @Basic(fetch = FetchType.LAZY)
    private byte[] certificadoByte;
    
    @Column(name = "nome_certificado")
    @Getter
    @Setter
    private String nomeCerticado;
    
    @Column(name = "senha_certificado")
    @Getter
    @Setter
    private String senhaCertificado;
    
    @Column(name = "caminho_certificado")
    @Getter
    @Setter
    private String pathCertificado;
    
    // Mapped to the column ambiente and false unless set.
    @Column(name = "ambiente")
    @Getter
    @Setter
    private Boolean ambienteProducao = Boolean.FALSE;
    
    // Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable
    // as that value.
    @Enumerated(EnumType.STRING)
    @Column(name = "cidade")
    @Getter
    @Setter
    private CidadesNfse cidade = CidadesNfse.PEIXOTO_DE_AZEVEDO;
    
    @Column(name = "path_xml_envio")
    @Getter
    @Setter
    private String pathGravarXmlEnvio;
    
    @Column(name = "path_xml_retorno")
    @Getter
    @Setter
    private String pathGravarXmlRetorno;
    
    @Column(name = "path_xml_erro")
    @Getter
    @Setter
    private String pathGravarXmlErro;
    
    @Column(name = "regime_especial_tributacao")
    @Getter
    @Setter
    private String regimeEspecialTributario;
    
    @Column(name = "optante_simples_nacional")
    @Getter
    @Setter
    private String optanteSimplesNacional;
    
    @Column(name = "incentivo_fiscal")
    @Getter
    @Setter
    private String incentivoFiscal;
    
    @Column(name = "serie")
    @Getter
    @Setter
    private String serie;
    
    @Column(name = "tipo")
    @Getter
    @Setter
    private String tipo;
    
    @Column(name = "codigo_cnae")
    @Getter
    @Setter
    private String codigoCnae;
    
    @Column(name = "item_lista_servico")
    @Getter
    @Setter
    private String itemListaServico;
    
    @Column(name = "codigo_tributario_municipio")
    @Getter
    @Setter
    private String codigoTributarioMunicipio;
    
    @Column(name = "codigo_municipio")
    @Getter
    @Setter
    private String codigoMunicipio;
    
    @Column(name = "exigibilidade_iss")
    @Getter
    @Setter
    private String exigibilidadeISS;
    
    @Column(name = "iss_retido")
    @Getter
    @Setter
    private String issRetido;
    
    @Column(name = "alicota")
    @Getter
    @Setter
    private BigDecimal alicota = BigDecimal.ZERO;
    
    // new Integer("0") gives a zero default for new instances.
    @Column(name = "tempo_aguardo_dowload_nfe")
    @Getter
    @Setter
    private Integer tempoAguardoDownloadNfe = new Integer("0");
    
    @Column(name = "exibir_pdf_nfse_interno")
    @Getter
    @Setter
    private Boolean exibirPdfNfseInterno = Boolean.FALSE;

    @Column(name = "numero_nfse")
    @Getter
    @Setter
    private Integer numeroNFSe = new Integer("0");

    // Builds the certificate used for signing. Bytes win over the path: when certificadoByte is
    // non-null, the path branch is never reached, and the password is passed on as is, even if
    // null. Otherwise both path and password must be non-blank, meaning not null, empty or
    // whitespace only. Each other case throws CertificadoException with its own message.
    public Certificado retornaCertificado() throws FileNotFoundException, CertificadoException {
        Certificado certificado;
        // Auto-unboxing a null certificadoArquivo throws NullPointerException here, not
        // CertificadoException.
        if (certificadoArquivo) {
            if (certificadoByte != null) {
                if (Optional.ofNullable(certificadoByte).isPresent()) {
                    certificado = CertificadoService.certificadoPfxBytes(certificadoByte, senhaCertificado);
                } else {
                    throw new CertificadoException("Certificado em bytes está Vazio");
                }
            } else if (StringUtils.isNotBlank(this.pathCertificado) && StringUtils.isNotBlank(this.senhaCertificado)) {
                certificado = CertificadoService.certificadoPfx(pathCertificado, senhaCertificado);
            } else {
                throw new CertificadoException("Verifique o caminho do certificado e a senha");
            }
        } else {
            throw new CertificadoException("Nenhum tipo de certificado foi informado, favor informar os byte ou o path do certificado com senha");
        }
        return certificado;
    }
    
    // The result always ends with File.separator and adds the segment DateUtilsNfse.getMesAno
    // returns for today, so files are grouped by that segment. For example, "/dados/xml" on Unix
    // gives "/dados/xml/<segment>/".
    public String localGravarXmlEnvio() {
        String path;
        if (StringUtils.isNotBlank(pathGravarXmlEnvio)) {
            path = pathGravarXmlEnvio + File.separator + DateUtilsNfse.getMesAno(LocalDate.now()) + File.separator;
        } else {
            // Used when the field is null or blank: a fixed tree under the user.home system
            // property, with an Envio folder.
            path = System.getProperty("user.home") + File.separator + "Documents" + File.separator + "NFSe" + File.separator
                    + File.separator + "Envio" + File.separator + DateUtilsNfse.getMesAno(LocalDate.now()) + File.separator;
        }
        return path;
    }

    // Same shape as localGravarXmlEnvio, but it reads pathGravarXmlRetorno and its default folder
    // is Retorno.
    public String localGravarXmlRetorno() {
        String path;
        if (StringUtils.isNotBlank(pathGravarXmlRetorno)) {
            path = pathGravarXmlRetorno + File.separator + DateUtilsNfse.getMesAno(LocalDate.now()) + File.separator;
        } else {
            path = System.getProperty("user.home") + File.separator + "Documents" + File.separator + "NFSe" + File.separator
                    + File.separator + "Retorno" + File.separator + DateUtilsNfse.getMesAno(LocalDate.now()) + File.separator;
        }
        return path;
    }

    // Unlike the envio and retorno paths, no date segment is added. With pathGravarXmlErro
    // "/var/nfse/erro" on Unix this returns "/var/nfse/erro/". When the field is blank and
    // user.home is "/home/u", it returns "/home/u/Documents/NFSe/Erro/".
    public String localGravarXmlErro() {
        String path;
        if (StringUtils.isNotBlank(pathGravarXmlErro)) {
            path = pathGravarXmlErro + File.separator;
        } else {
            path = System.getProperty("user.home") + File.separator + "Documents" + File.separator + "NFSe" + File.separator
                    + "Erro" + File.separator;
        }
        return path;
    }

}
