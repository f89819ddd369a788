/*
 * Maps one row of the cte table to an entity that holds its parts as embedded sections, two lazily
 * loaded child lists and a state field. The state starts at EDICAO and changes only through the
 * small transition methods or the generated setter. The notes list is kept in step with its
 * children by adiciarNota and removerNota, and calcularTotalDaCarga sums it. montarDto flattens
 * the entity into a CteModeloDto for display. It looks up the client and supplier by their stored
 * codes and reads most embedded sections without null checks, so those sections must be loaded
 * before it is called.
 */
package com.galrinia.modelo;

import com.galrinia.dto.cte.CteModeloDto;
import com.galrinia.enumerador.EstadoCte;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.fornecedor.BuscarFornecedorPeloId;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.Cacheable;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "cte")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CteObj implements Serializable {

    /**
     * With allocationSize 1, each insert takes one fresh value from seq_cte. The id stays null
     * until the entity is persisted, and idPresente relies on that.
     */
    @Id
    @SequenceGenerator(name = "seq_cte", sequenceName = "seq_cte", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cte")
    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "id")
    private Long id;

    /**
     * Defaults to whatever FormPrincipal.EMPRESA holds when the object is constructed, not when it
     * is saved.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa = FormPrincipal.EMPRESA;

    /**
     * Stored as a plain number rather than an association. montarDto resolves it to a Cliente on
     * demand.
     */
    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "codigo_cliente")
    private Long codigoCliente;

    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "codigo_fornecedor")
    private Long codigoFornecedor;

    @Column(name = "ind_ie_tomador")
    private String indIETomador;

    @Column(name = "tomador")
    private String tomador;

    @Embedded
    private CteIdentificacao identificacao;

    @Embedded
    private CteComplemetar complementar;

    @Embedded
    private CteEmitente emitente;

    @Embedded
    private CteRemetente remetente;

    @Embedded
    private CteDestinatario destinatario;

    @Embedded
    private CteExpedidor expedidor;

    @Embedded
    private CteRecebedor recebedor;

    @Embedded
    private CtePrestacaoServico prestacaoServico;

    @Embedded
    private CteImpostoIcms impostoIcms;

    @Embedded
    private CteInformacaoCarga informacaoCarga;

    @Embedded
    private CteModal modal;

    @Embedded
    private CteRecibo recibo;

    @Embedded
    private CteEventoCancelamento eventoCancelamento;

    /**
     * Every new instance begins in EDICAO.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoCte estado = EstadoCte.EDICAO;

    @Column(name = "chave_cte")
    private String chaveCte;

    @Column(name = "armazenado_xml")
    private Boolean armazenadoXml = Boolean.FALSE;

    @Column(name = "localizacao_xml")
    private String localizacaoXml;

    /**
     * Both timestamps take the construction time. Nothing in this class refreshes dataAlteracao on
     * later changes.
     */
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Cascade ALL means persisting, merging or removing the CT-e does the same to its correction
     * letters.
     */
    @OneToMany(mappedBy = "cte", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<CteCartaDeCorrecao> cartas = new ArrayList<>();

    /**
     * With orphanRemoval, a note taken out of this list is deleted on the next flush. Being lazy,
     * the list can only be read while the persistence session is open.
     */
    @OneToMany(mappedBy = "cte", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    private List<CteNotaFiscal> notas = new ArrayList<>();

    /**
     * Fills the DTO field by field. identificacao, its tomador, informacaoCarga and its
     * quantidade, impostoIcms, prestacaoServico, complementar, modal and expedidor are
     * dereferenced unconditionally, so a null in any of them throws NullPointerException.
     */
    public CteModeloDto montarDto() {
        CteModeloDto modelo = new CteModeloDto();
        modelo.setCfop(this.identificacao.getCfop());

        // The lookup runs only when a code is stored. If no client is found, the DTO's client
        // fields stay unset. When one is found, the DTO code comes from the found client's id.
        if (Optional.ofNullable(this.codigoCliente).isPresent()) {
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscador.buscar(this.codigoCliente);
            if (cliente.isPresent()) {
                modelo.setCliente(cliente.get());
                modelo.setCodigoCliente(modelo.getCliente().getId());
            }
        }

        if (Optional.ofNullable(this.codigoFornecedor).isPresent()) {
            // Follows the same pattern as the client lookup, through a static finder.
            Optional<Fornecedor> fornecedor = BuscarFornecedorPeloId.buscar(this.codigoFornecedor);
            if (fornecedor.isPresent()) {
                modelo.setFornecedor(fornecedor.get());
                modelo.setCodigoFornecedor(modelo.getFornecedor().getId());
            }
        }

        modelo.setTomador(this.tomador);
        // The DTO's indicator is the tomador's getValor rendered as text, not the indIETomador
        // column.
        modelo.setIndIETomador(String.valueOf(this.identificacao.getTomador().getValor()));
        modelo.setNaturezaOperacao(this.identificacao.getNaturezaOperacao());
        modelo.setCodigoUnidade(this.informacaoCarga.getQuantidade().getCodigoUnidade());
        modelo.setCst(this.impostoIcms.getCst());
        modelo.setDescricao(this.informacaoCarga.getProdutoPredominante());
        modelo.setId(this.id);
        modelo.setOutrasCaracteristicas(this.informacaoCarga.getOutrasCaracteristicas());
        modelo.setInformacoesComplementares(this.informacaoCarga.getOutrasCaracteristicas());
        modelo.setPercentual(this.impostoIcms.getPercentual());
        modelo.setQuantidade(this.informacaoCarga.getQuantidade().getQuantidade());
        // Derived from the unit code set two lines above, which must therefore be non-null.
        modelo.setTipoMedida(modelo.getCodigoUnidade().toString());
        modelo.setValorFrete(this.prestacaoServico.getValorTotal());
        modelo.setValorCarga(this.informacaoCarga.getValor());
        modelo.setValorIcms(this.impostoIcms.getValorIcms());
        modelo.setEstado(this.estado);
        modelo.setObservacao(this.complementar.getObservacao());
        modelo.setRnrtc(this.modal.getRntrc());
        modelo.setNumero(this.identificacao.getNumero());
        modelo.setDataCadastro(this.dataCadastro);
        modelo.setDataAlteracao(this.dataAlteracao);
        modelo.setChaveCte(this.chaveCte);
        modelo.setNotas(this.notas);

        // String.valueOf on a null object yields the text "null", so every missing tomador field
        // reaches the DTO as that four-letter string rather than as null.
        if (Optional.ofNullable(this.identificacao.getTomador()).isPresent()) {
            modelo.setTomadorBairro(String.valueOf(this.identificacao.getTomador().getBairro()));
            modelo.setTomadorCep(String.valueOf(this.identificacao.getTomador().getCep()));
            modelo.setTomadorCnpj(String.valueOf(this.identificacao.getTomador().getCnpj()));
            modelo.setTomadorCodigoMunicipio(String.valueOf(this.identificacao.getTomador().getCodigoMunicipio()));
            modelo.setTomadorCodigoPais(String.valueOf(this.identificacao.getTomador().getCodigoPais()));
            modelo.setTomadorComplemento(String.valueOf(this.identificacao.getTomador().getComplemento()));
            modelo.setTomadorCpf(String.valueOf(this.identificacao.getTomador().getCpf()));
            // The email is copied only when it has non-whitespace content. Otherwise the DTO keeps
            // its default.
            if (StringUtils.isNotBlank(this.identificacao.getTomador().getEmail()))
                modelo.setTomadorEmail(String.valueOf(this.identificacao.getTomador().getEmail()));
            modelo.setTomadorFantasia(String.valueOf(this.identificacao.getTomador().getFantasia()));
            modelo.setTomadorIe(String.valueOf(this.identificacao.getTomador().getIe()));
            modelo.setTomadorLogradouro(String.valueOf(this.identificacao.getTomador().getLogradouro()));
            modelo.setTomadorMunicipio(String.valueOf(this.identificacao.getTomador().getMunicipio()));
            modelo.setTomadorNome(String.valueOf(this.identificacao.getTomador().getNome()));
            modelo.setTomadorNumero(String.valueOf(this.identificacao.getTomador().getNumero()));
            modelo.setTomadorPais(String.valueOf(this.identificacao.getTomador().getPais()));
            modelo.setTomadorTelefone(String.valueOf(this.identificacao.getTomador().getTelefone()));
            modelo.setTomadorUf(String.valueOf(this.identificacao.getTomador().getUf()));
        }

        // The DTO's emitente fields are filled from the expedidor section, and only when its name
        // is non-empty. A null or "" name leaves them all unset.
        if (Optional.ofNullable(this.expedidor.getNome()).isPresent() &&
                this.expedidor.getNome().length() > 0) {
            modelo.setEmitenteBairro(String.valueOf(this.expedidor.getBairro()));
            modelo.setEmitenteCep(String.valueOf(this.expedidor.getCep()));
            modelo.setEmitenteCnpj(String.valueOf(this.expedidor.getCnpj()));
            modelo.setEmitenteCodigoMunicipio(String.valueOf(this.expedidor.getCodigoMunicipio()));
            // Country code and country name are fixed constants here, regardless of the
            // expedidor's data.
            modelo.setEmitenteCodigoPais(String.valueOf("1058"));
            modelo.setEmitenteComplemento(String.valueOf(this.expedidor.getComplemento()));
            modelo.setEmitenteCpf(String.valueOf(this.expedidor.getCpf()));
            modelo.setEmitenteFantasia(String.valueOf(this.expedidor.getFantasia()));
            modelo.setEmitenteIe(String.valueOf(this.expedidor.getIe()));
            modelo.setEmitenteLogradouro(String.valueOf(this.expedidor.getLogradouro()));
            modelo.setEmitenteMunicipio(String.valueOf(this.expedidor.getMunicipio()));
            modelo.setEmitenteNome(String.valueOf(this.expedidor.getNome()));
            modelo.setEmitenteNumero(String.valueOf(this.expedidor.getNumero()));
            modelo.setEmitentePais(String.valueOf("Brasil"));
            modelo.setEmitenteTelefone(String.valueOf(this.expedidor.getTelefone()));
            modelo.setEmitenteUf(String.valueOf(this.expedidor.getUf()));
        }

        // Hibernate loads an embedded section whose columns are all null as null, so this guard
        // matters for records read back without a receipt.
        if (Optional.ofNullable(this.recibo).isPresent()) {
            modelo.setUltimoRetorno(this.recibo.getMotivo());
        }

        // A cancelled record must have eventoCancelamento loaded. A motivo "Cancelado" with
        // protocolo "123" yields "Cancelado - Protocolo : 123".
        if (this.estado.equals(EstadoCte.CANCELADO)) {
            modelo.setUltimoRetornoCancelamento(eventoCancelamento.getMotivo() + " - Protocolo : " + this.eventoCancelamento.getProtocolo());
        }

        return modelo;
    }

    /**
     * These transition methods overwrite the state unconditionally, whatever it was before.
     */
    public void autorizado() {
        this.estado = EstadoCte.AUTORIZADO;
    }

    public void cancelado() {
        this.estado = EstadoCte.CANCELADO;
    }

    public void processado() {
        this.estado = EstadoCte.PROCESSADO;
    }

    public void pendente() {
        this.estado = EstadoCte.PENDENTE;
    }

    public void finalizar() {
        this.estado = EstadoCte.FINALIZADO;
    }

    public void emProcessamento() {
        this.estado = EstadoCte.EM_PROCESSAMENTO;
    }

    /**
     * This is the only transition that depends on the current state. An AUTORIZADO record becomes
     * NAO_LOCALIZADO, and any other state falls back to PENDENTE.
     */
    public void naoLocalizado() {
        if (this.estado.equals(EstadoCte.AUTORIZADO)) {
            this.estado = EstadoCte.NAO_LOCALIZADO;
        } else this.estado = EstadoCte.PENDENTE;
    }

    public void loteRecebido() {
        this.estado = EstadoCte.LOTE_RECEBIDO;
    }

    /**
     * Sums each note's value starting from zero, so an empty list gives 0.00. Scale 2 with
     * RoundingMode.UP rounds away from zero: 10.001 plus 5.5 gives 15.501, which becomes 15.51. A
     * note with a null value makes the addition throw.
     */
    public BigDecimal calcularTotalDaCarga() {
        BigDecimal valor = this.notas.stream().map(CteNotaFiscal::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.UP);
        return valor;
    }

    /**
     * Setting the back reference matters because the note's cte field owns the mappedBy relation;
     * without it the foreign key would be written empty. The note is saved through cascade when
     * this entity is persisted or merged. Nothing prevents adding the same chave twice.
     */
    public void adiciarNota(String chave, BigDecimal valor) {
        CteNotaFiscal nota = new CteNotaFiscal();
        nota.setCte(this);
        nota.setChave(chave);
        nota.setValor(valor);
        this.notas.add(nota);
    }

    /**
     * Matching uses CteNotaFiscal's equals. A successful removal deletes the row on flush through
     * orphanRemoval.
     */
    public void removerNota(CteNotaFiscal cteNotaFiscal) {
        this.notas.remove(cteNotaFiscal);
    }

    /**
     * True once an id has been assigned, which normally means the entity has been persisted.
     */
    public boolean idPresente() {
        return Optional.ofNullable(this.id).isPresent();
    }

}
