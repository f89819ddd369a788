/*
 * Maps rows of the cte_configuracao table to a JPA entity that links a company to its settings:
 * download time and monitoring flags, certificate source and credentials, schema folder, version,
 * state, environment, technical-contact details and default document values. Lombok generates
 * getters, setters, toString, equals and hashCode from all fields. Hibernate's second-level cache
 * holds copies under nonstrict read-write, so a reader may briefly see stale values after an
 * update.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.cte.dom.enuns.EstadosEnum;

import java.io.Serializable;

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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "cte_configuracao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CteConfiguracao implements Serializable {

    /**
     * Stays null until persist; with allocationSize 1, every insert draws its own value from the
     * sequence.
     */
    @Id
    @SequenceGenerator(name = "seq_cte_configuracao", sequenceName = "seq_cte_configuracao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cte_configuracao")
    @Column(name = "id")
    private Long id;

    /**
     * JPA loads a ManyToOne eagerly by default, so every load of this entity also loads its
     * Empresa.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    /**
     * The hour, minute and second fields are nullable Integers with no range check in this class.
     */
    @Column(name = "hora_download_cte")
    private Integer horaDownloadCte;

    @Column(name = "minuto_download_cte")
    private Integer minutoDownloadCte;

    @Column(name = "segundo_download_cte")
    private Integer segundoDownloadCte;

    /**
     * Defaults to FALSE only on new instances; a row with a null column still loads as null.
     */
    @Column(name = "certificado_arquivo")
    private Boolean certificadoArquivo = Boolean.FALSE;

    @Column(name = "certificado_a3")
    private Boolean certificadoA3 = Boolean.FALSE;

    /**
     * EnumType.STRING stores the constant's name, so renaming a constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_certificado_a3")
    private TipoCertificadoA3 tipoCertificadoA3;

    @Column(name = "monitorar_download_cte")
    private Boolean monitorarDownloadCte = Boolean.FALSE;

    @Column(name = "nome_certificado")
    private String nomeCertificado;

    @Column(name = "caminho_certificado")
    private String caminhoCertificado;

    @Column(name = "senha_certificado")
    private String senhaCertificado;

    @Column(name = "pasta_schemas")
    private String pastaSchemas;

    @Column(name = "versao")
    private String versao;

    @Column(name = "nome_estacao_download")
    private String nomeEstacaoDownload;

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_uf")
    private EstadosEnum estado;

    @Column(name = "ambiente")
    private String ambiente;

    /**
     * Hibernate only defers loading this byte array when bytecode enhancement is enabled;
     * otherwise it is read with the row.
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "certificado_a1")
    private byte[] certifivadoA1;

    @Column(name = "zone_id_data")
    private String ZoneIdData;

    @Column(name = "cnpj_responsavel_tecnico")
    private String cnpjResponsavelTecnico;

    @Column(name = "contato_responsavel_tecnico")
    private String contatoResponsavelTecnico;

    @Column(name = "email_responsavel_tecnico")
    private String emailResponsavelTecnico;

    @Column(name = "telefone_responsavel_tecnico")
    private String telefoneResponsavelTecnico;

    /**
     * Like the other Boolean flags, FALSE here is only a default for newly created objects.
     */
    @Column(name = "usar_valores_padrao")
    private Boolean usarValoresPadrao = Boolean.FALSE;

    @Column(name = "cfop_padrao")
    private String cfopPadrao;

    @Column(name = "rntrc_padrao")
    private String rntrcPadrao;

    @Column(name = "natureza_operacao_padrao")
    private String naturezaOperacaoPadrao;

    @Column(name = "unidade_medida_padrao")
    private String unidadeMedidaPadrao;

    @Column(name = "observacao_padrao")
    private String observacaoPadrao;

    @Column(name = "cst_padrao")
    private String cstPadrao;

    @Column(name = "tomador_padrao")
    private String tomadorPadrao;

    @Column(name = "ind_ie_tomador_padrao")
    private String indIETomadorPadrao;
}
