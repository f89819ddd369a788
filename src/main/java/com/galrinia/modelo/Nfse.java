/*
 * Represents a service invoice (NFS-e) as a JPA entity whose RPS, provider, taker and service
 * parts are embedded in the same row. The nova overloads call configurarDados first. That method
 * builds fresh embedded parts and fills them from the global FormPrincipal.CONFIGURACAO_NFSE and
 * the authenticated user, and nova then fills the taker from a Cliente and sets the service text
 * and value. Lombok generates the accessors, equals, hashCode and toString over the fields.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.joda.time.LocalDate;

@NoArgsConstructor
@Data
@ToString
@Entity
@Table(name = "nota_fiscal_servico")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class Nfse implements Serializable {

    /**
     * This entity uses its own sequence, read once per insert because allocationSize is 1.
     */
    @Id
    @SequenceGenerator(name = "seq_nota_fiscal_servico", sequenceName = "seq_nota_fiscal_servico", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nota_fiscal_servico")
    @Column(name = "id")
    private Long id;

    @Column(name = "numero")
    private String numero;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    /**
     * Stored by constant name, so renaming an EstadoNfse constant affects existing rows; new
     * instances start as PENDENTE.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")

    private EstadoNfse estado = EstadoNfse.PENDENTE;
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "versao")
    private String versao;

    @Column(name = "codigo_verificacao")
    private String codigoVerificacao;

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_emissao")
    private LocalDateTime dataEmissao = LocalDateTime.now();

    @Column(name = "regime_especial_tributacao")
    private String regimeEspecialTributacao;

    @Column(name = "optante_simples_nacional")
    private String optanteSimplesNacional;

    @Column(name = "incentivo_fiscal")
    private String incentivoFiscal;

    @Embedded
    private NfseRps rps;

    @Embedded
    private NfsePrestador prestador;

    @Embedded
    private NfseTomador tomador;

    @Embedded
    private NfseServico servico;

    @Column(name = "xml_envio")
    private String xmlEnvio;

    @Column(name = "xml_retorno")
    private String xmlRetorno;

    @Column(name = "observacao")
    private String observacao;

    /**
     * FetchType.LAZY on a basic column is a hint that JPA providers may ignore, so the PDF bytes
     * are not guaranteed to load on demand.
     */
    @Column(name = "pdf_nfse")
    @Basic(fetch = FetchType.LAZY)
    private byte[] pdf_nfse;

    /**
     * Each call discards any existing tomador, prestador, servico and rps and replaces them with
     * new instances.
     */
    public void configurarDados() {
        tomador = new NfseTomador();
        prestador = new NfsePrestador();
        servico = new NfseServico();
        rps = new NfseRps();
        NfseIdentificacao identificacao = new NfseIdentificacao();
        // The Joda-Time year comes first, followed by the configured number plus one, left-padded
        // to 11 digits. Example: a configured number of 41 gives "00000000042" after the year. The
        // configuration counter is only read here, so repeated calls with the same configuration
        // give the same number.
        this.numero = LocalDate.now().getYear() + StringUtils.leftPad(String.valueOf(FormPrincipal.CONFIGURACAO_NFSE.getNumeroNFSe().intValue() + 1), 11, "0");
        identificacao.passarNumero(numero);
        rps.setIdentificacao(identificacao);
        this.dataCadastro = LocalDateTime.now();
        this.dataEmissao = LocalDateTime.now();
        rps.getIdentificacao().setSerie(FormPrincipal.CONFIGURACAO_NFSE.getSerie());
        rps.getIdentificacao().setTipo(FormPrincipal.CONFIGURACAO_NFSE.getTipo());
        prestador.setInscricaoMunicipal(FormPrincipal.CONFIGURACAO_NFSE.getInscricaoMunicipal());
        // A document of 11 or fewer characters is treated as a CPF and a longer one as a CNPJ, so
        // an 11-digit value goes to setCpf and a 14-digit value to setCnpj.
        if (FormPrincipal.CONFIGURACAO_NFSE.getCpfCnpj().length() <= 11) {
            prestador.setCpf(FormPrincipal.CONFIGURACAO_NFSE.getCpfCnpj());
        } else {
            prestador.setCnpj(FormPrincipal.CONFIGURACAO_NFSE.getCpfCnpj());
        }
        servico.setAlicota(FormPrincipal.CONFIGURACAO_NFSE.getAlicota());
        servico.setCodigoCnae(FormPrincipal.CONFIGURACAO_NFSE.getCodigoCnae());
        servico.setCodigoMunicipio(FormPrincipal.CONFIGURACAO_NFSE.getCodigoMunicipio());
        servico.setCodigoPais("1058");
        servico.setCodigoTributacaoMunicipio(FormPrincipal.CONFIGURACAO_NFSE.getCodigoTributarioMunicipio());
        servico.setIssRetido(FormPrincipal.CONFIGURACAO_NFSE.getIssRetido());
        servico.setExibilidadeISS(FormPrincipal.CONFIGURACAO_NFSE.getExigibilidadeISS());
        servico.setItemListaServico(FormPrincipal.CONFIGURACAO_NFSE.getItemListaServico());
        // The incidence municipality reuses the configured service municipality code.
        servico.setMunicipioIncidencia(FormPrincipal.CONFIGURACAO_NFSE.getCodigoMunicipio());
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;
        this.versao = FormPrincipal.CONFIGURACAO_NFSE.getVersaoRps();
        this.regimeEspecialTributacao = FormPrincipal.CONFIGURACAO_NFSE.getRegimeEspecialTributario();
        this.incentivoFiscal = FormPrincipal.CONFIGURACAO_NFSE.getIncentivoFiscal();
        this.optanteSimplesNacional = FormPrincipal.CONFIGURACAO_NFSE.getOptanteSimplesNacional();
    }

    /**
     * configurarDados has to run first, because it replaces tomador and servico, and values set
     * before it would be lost. cliente must be non-null.
     */
    public void nova(String servico, BigDecimal valor, Cliente cliente) {
        configurarDados();
        cliente.criarTomador(tomador);
        this.servico.setDiscriminacao(servico);
        this.servico.setValorServicos(valor);
    }
    
    /**
     * Identical to the three-argument nova, except that it also stores observacao.
     */
    public void nova(String servico, BigDecimal valor, Cliente cliente, String observacao) {
        configurarDados();
        cliente.criarTomador(tomador);
        this.servico.setDiscriminacao(servico);
        this.servico.setValorServicos(valor);
        this.observacao = observacao;
    }

    public String retornaNumero() {
        // Returns "0" while no number has been assigned, for example before configurarDados has
        // run.
        return this.numero == null ? "0" : this.numero;
    }
}
