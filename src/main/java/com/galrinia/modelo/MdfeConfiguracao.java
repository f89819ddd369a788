/*
 * Maps one row of mdfe_configuracao to a JPA entity holding the MDF-e settings tied to a company:
 * certificate source and credentials, the time of day and station for the download monitor, state
 * and environment, technical-contact data, and default values for new manifests. Lombok's @Data
 * generates accessors, equals, hashCode and toString over every field, including the certificate
 * bytes and the Empresa relation. The entity sits in Hibernate's second-level cache, so reads may
 * be served without a database hit.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.mdfe.dom.enuns.EstadosEnum;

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

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE takes no cache locks, so another session may briefly read the old values
 * after this row is updated.
 */
@Entity
@Table(name="mdfe_configuracao")
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class MdfeConfiguracao  implements Serializable {

	/**
	 * allocationSize 1 fetches a fresh sequence value for each insert; it must match the
	 * sequence's increment in the database.
	 */
	@Id
	@SequenceGenerator(name = "seq_mdfe_configuracao", sequenceName = "seq_mdfe_configuracao", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_configuracao")	
	@Column(name = "id")	
	private Long id;
	
	/**
	 * ManyToOne fetches eagerly by default, so loading a configuration also loads its Empresa.
	 */
	@ManyToOne
	@JoinColumn(name="idempresa")
	private Empresa empresa;
	
	/**
	 * Hour, minute and second are separate nullable Integers, and no range is checked here.
	 */
	@Column(name="hora_download_mdfe")
	private Integer horaDownloadMdfe;
	@Column(name="minuto_download_mdfe")
	private Integer minutoDownloadMdfe;
	@Column(name="segundo_download_mdfe")
	private Integer segundoDownloadMdfe;
	

    /**
     * The false initializers apply only to new instances; a row with a NULL column loads as null.
     */
    @Column(name="certificado_arquivo")
	private Boolean certificadoArquivo = false;
	@Column(name="certificado_a3")
	private Boolean certificadoA3 = false;
	/**
	 * STRING stores the constant's name, so renaming a TipoCertificadoA3 constant orphans existing
	 * rows.
	 */
	@Enumerated(EnumType.STRING)
    @Column(name="tipo_certificado_a3")
    private TipoCertificadoA3 tipoCertificadoA3;
	@Column(name="monitorar_download_mdfe")
	private Boolean monitorarDownloadMdfe = false;
	@Column(name="nome_certificado")
	private String nomeCertificado;
	@Column(name="caminho_certificado")
	private String caminhoCertificado;
	@Column(name="senha_certificado")
	private String senhaCertificado;
	@Column(name="pasta_schemas")
	private String pastaSchemas;
	@Column(name="versao")
	private String versao;
	@Column(name="nome_estacao_download")
	private String nomeEstacaoDownload;
	@Enumerated(EnumType.STRING)
    @Column(name="estado_uf")
    private EstadosEnum estado;	
	@Column(name="ambiente")
	private String ambiente;
	

	/**
	 * Lazy loading of a basic byte[] needs Hibernate bytecode enhancement; without it the bytes
	 * load with the row. Lombok names the accessors getCertifivadoA1 and setCertifivadoA1.
	 */
	@Column(name = "certificado_a1")
	@Basic(fetch = FetchType.LAZY)
	private byte[] certifivadoA1;

	/**
	 * The capitalized name yields getZoneIdData, but JPQL must refer to the property as
	 * ZoneIdData.
	 */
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

    @Column(name = "usar_dados_padrao")
    private Boolean usarDadosPadrao = false; 

	@Column(name = "rntrnc_padrao")
	private String rntrncPadrao;

	@Column(name = "motorista_nome_padrao")
	private String motoristaNomePadrao;

	@Column(name = "motorista_cpf_padrao")
	private String motoristaCpfPadrao;


	@Column(name = "veiculo_placa_padrao")
	private String veiculoPlacaPadrao;

	@Column(name = "veiculo_renavan_padrao")
	private String veiculoRenavanPadrao;

	@Column(name = "veiculo_uf_padrao")
	private String veiculoUfPadrao;

	/**
	 * Tara and capacity are kept as strings, so the entity does no numeric validation.
	 */
	@Column(name = "veiculo_tara_padrao")
	private String veiculoTaraPadrao;

	@Column(name = "veiculo_cap_kg_padrao")
	private String veiculoCcapKgPadrao;

	
	@Column(name = "cnpj_contratante_padrao")
	private String cnpjContratantePadrao;

	/**
	 * Unlike the other Boolean flags, this one has no default and starts as null.
	 */
	@Column(name = "seguro_por_conta_contratante_padrao")
	private Boolean seguroPorContaContratantePadrao;
	
	@Column(name = "seguro_cnpj_responsavel_padrao")
	private String seguroCnpjResponsavelPadrao;

	@Column(name = "seguro_cnpj_seguradora_padrao")
	private String seguroCnpjSeguradoraPadrao;

	@Column(name = "seguro_razao_social_seguradora_padrao")
	private String seguroRazaoSocialSeguradorPadrao;

	@Column(name = "seguro_numero_apolice_padrao")
	private String seguroNumeroApolicePadrao;

	@Column(name = "seguro_numero_averb_padrao")
	private String seguroNumeroAverbPadrao;	


	@Column(name = "informacao_fiscal_padrao")
	private String informacaoFiscalPadrao;	
	

	@Column(name = "informacao_contribuinte_padrao")
	private String informacaoContribuintePadrao;	

}
