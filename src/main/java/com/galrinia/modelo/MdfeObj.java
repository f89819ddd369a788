/*
 * JPA entity for one row of the mdfe table. It holds flattened embedded sections, plain numeric
 * references to clients, suppliers and cities, a set of status flags mirrored by an enum, and
 * several child collections. montarDto builds a MdfeModeloDto for the screens: it copies fields
 * across and resolves the stored ids and codes into full objects through the lookup helpers. The
 * status methods first clear every flag with resetarEstado and then set one flag and the matching
 * enum value. The add methods set the child's back-reference before adding it, because each
 * collection is mapped by the child's mdfe field.
 */
package com.galrinia.modelo;

import com.galrinia.dto.mdfe.MdfeModeloDto;
import com.galrinia.enumerador.EstadoMdfe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.BuscarMotoristaPeloId;
import com.galrinia.helpers.cadastro.BuscarReboquePeloId;
import com.galrinia.helpers.cadastro.BuscarVeiculoPeloId;
import com.galrinia.helpers.cadastro.RetornaCidade;
import com.galrinia.helpers.cliente.BuscarClientePeloCnpj;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.fornecedor.BuscarFornecedorPeloCpfCnpj;
import com.galrinia.helpers.fornecedor.BuscarFornecedorPeloId;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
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
import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "mdfe")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class MdfeObj implements Serializable {

    /**
     * allocationSize 1 makes Hibernate fetch one value from seq_mdfe for each insert, with no
     * block of ids reserved in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_mdfe", sequenceName = "seq_mdfe", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe")
    @Column(name = "id")
    @Getter
    @Setter
    private Long id;

    /**
     * Takes whatever FormPrincipal.EMPRESA holds when the object is constructed; when Hibernate
     * loads a row, the stored idempresa replaces it.
     */
    @ManyToOne
    @Getter
    @Setter
    @JoinColumn(name = "idempresa")
    private Empresa empresa = FormPrincipal.EMPRESA;

    /**
     * Stored as a bare id, not a relation; montarDto resolves it with BuscarClientePeloId and
     * skips the lookup when it is null.
     */
    @Column(name = "codigo_cliente")
    @Getter
    @Setter
    private Long codigoCliente;

    /**
     * Bare supplier id, resolved in montarDto through BuscarFornecedorPeloId only when non-null.
     */
    @Column(name = "codigo_fornecedor")
    @Getter
    @Setter
    private Long codigoFornecedor;

    @Column(name = "codigo_reboque_2")
    @Getter
    @Setter
    private Long codigoReboque2;

    @Column(name = "codigo_cidade_fim")
    @Getter
    @Setter
    private Long codigoCidadeFim;

    /**
     * Embedded columns live in the mdfe table itself. montarDto dereferences identificacao, rodo
     * and total without a null check, so they must be set before it is called.
     */
    @Embedded
    @Getter
    @Setter
    private MdfeIdentificacao identificacao;

    @Embedded
    @Getter
    @Setter
    private MdfeEmitente emitente;

    @Embedded
    @Getter
    @Setter
    private MdfeRodo rodo;

    @Embedded
    @Getter
    @Setter
    private MdfeSeg seg;

    @Embedded
    @Getter
    @Setter
    private MdfeTotal total;

    @Embedded
    @Getter
    @Setter
    private MdfeInfoAdFisco info;

    @Embedded
    @Getter
    @Setter
    private MdfeRecibo recibo;

    @Embedded
    @Getter
    @Setter
    private MdfeEventoCancelamento eventoCancelamento;

    @Embedded
    @Getter
    @Setter
    private MdfeEventoEncerramento eventoEncerramento;

    /**
     * Kept as text, but montarDto runs it through Integer.parseInt, so it must contain only an
     * integer; "0042" becomes 42, and a non-numeric value throws NumberFormatException.
     */
    @Column(name = "municipio_descarga_codigo_municipio")
    @Getter
    @Setter
    private String codigoMunicioDescarga;

    @Column(name = "municipio_descarga_municipio")
    @Getter
    @Setter
    private String municipioDescarga;

    @Column(name = "descricao")
    @Getter
    @Setter
    private String descricao;

    /**
     * Persisted as the enum constant's name. New instances start in EDICAO, and the status methods
     * below overwrite it together with the boolean flags.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    @Getter
    @Setter
    private EstadoMdfe estado = EstadoMdfe.EDICAO;

    @Column(name = "chave_mdfe")
    @Getter
    @Setter
    private String chaveMdfe;

    /**
     * Starts false on new instances.
     */
    @Column(name = "armazenado_xml")
    @Getter
    @Setter
    private Boolean armazenadoXml = Boolean.FALSE;

    @Column(name = "localizacao_xml")
    @Getter
    @Setter
    private String localizacaoXml;

    @Column(name = "informacoes_fiscais")
    @Getter
    @Setter
    private String informacoesFiscais;

    @Column(name = "informacoes_contribuinte")
    @Getter
    @Setter
    private String informacoesContribuinte;

    /**
     * Set to the construction time for new objects; on load, Hibernate overwrites it with the
     * stored value. The formatter is applied when the field is resolved for display.
     */
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_cadastro")
    @Getter
    @Setter
    private LocalDateTime dataCadastro = LocalDateTime.now();

    /**
     * Also set at construction only; nothing in this class refreshes it when other fields change.
     */
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_alteracao")
    @Getter
    @Setter
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    // cartas
    @OneToMany(mappedBy = "mdfe", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @Getter
    @Setter
    private List<MdfeCartaDeCorrecao> cartas = new ArrayList<>();

    // NF
    @OneToMany(mappedBy = "mdfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<MdfeNotaFiscalCidadeDescarga> notaFiscalCidadesDescarga = new ArrayList<>();

    // CTe
    @OneToMany(mappedBy = "mdfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<MdfeCteCidadeDescarga> cteCidadesDescarga = new ArrayList<>();

    // pedagio
    @OneToMany(mappedBy = "mdfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<MdfeValePedagio> pedagios = new ArrayList<>();

    // lacres
    @OneToMany(mappedBy = "mdfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<MdfeLacre> lacres = new ArrayList<>();

    // ufs percusos
    @OneToMany(mappedBy = "mdfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<MdfeUfPercuso> ufs = new ArrayList<>();

    /**
     * One of five status flags cleared together by resetarEstado; only pendente starts true on a
     * new instance.
     */
    @Column(name = "autorizado")
    @Getter
    @Setter
    private Boolean autorizado = Boolean.FALSE;

    @Column(name = "cancelado")
    @Getter
    @Setter
    private Boolean cancelado = Boolean.FALSE;

    @Column(name = "pendente")
    @Getter
    @Setter
    private Boolean pendente = Boolean.TRUE;

    @Column(name = "encerrado")
    @Getter
    @Setter
    private Boolean encerrado = Boolean.FALSE;

    @Column(name = "finalizado")
    @Getter
    @Setter
    private Boolean finalizado = Boolean.FALSE;

    /**
     * Starts false. The produto_predominante columns that follow are copied into the dto by
     * montarDto whatever this flag holds.
     */
    @Column(name = "informar_produto_predominante")
    @Getter
    @Setter
    private Boolean informarProdutoPredominante = Boolean.FALSE;

    // informar produto predominante
    @Column(name = "produto_predominante_tp_carga")
    @Getter
    @Setter
    private String produtoPredominanteTpCarga;
    @Column(name = "produto_predominante_xprod")
    @Getter
    @Setter
    private String produtoPredominantexProd;
    @Column(name = "produto_predominante_cean")
    @Getter
    @Setter
    private String produtoPredominanteCean;
    @Column(name = "produto_predominante_ncm")
    @Getter
    @Setter
    private String produtoPredominanteNcm;
    @Column(name = "produto_predominante_cep_carregamento")
    @Getter
    @Setter
    private String produtoPredominanteCepCarregamento;

    @Column(name = "produto_predominante_cep_descarregamento")
    @Getter
    @Setter
    private String produtoPredominanteCepDescarregamento;

    /**
     * @return modelo preenchido com os dados deste mdfe
     */
    public MdfeModeloDto montarDto() {

        // Builds the dto step by step. Each lookup that finds nothing leaves the corresponding dto
        // field untouched, not null-filled.
        MdfeModeloDto modelo = new MdfeModeloDto();
        modelo.setDescricao(descricao);

        // A tipoEmitente of "2" maps to own-cargo transport and any other value maps to false; a
        // null tipoEmitente throws here because equals is called on it.
        if (identificacao.getTipoEmitente().equals("2")) {
            modelo.setTransporteCargaPropia(Boolean.TRUE);
        } else {
            modelo.setTransporteCargaPropia(Boolean.FALSE);
        }

        // respSeg "2" maps to seguroContaContratante true and anything else to false. seg is
        // dereferenced here, so it must be non-null at this point.
        if (seg.getRespSeg().equals("2")) {
            modelo.setSeguroContaContratante(Boolean.TRUE);
        } else {
            modelo.setSeguroContaContratante(Boolean.FALSE);
        }

        // Resolves the contracting party's name from the ANTT CNPJ. It tries clients first, then
        // suppliers, and if neither matches it still passes the CNPJ through with no name.
        if (Optional.ofNullable(rodo.getInfoAntt().getCnpj()).isPresent()) {
            BuscarClientePeloCnpj buscadorByCnpj = new BuscarClientePeloCnpj();
            Optional<Cliente> cliente = buscadorByCnpj.buscar(rodo.getInfoAntt().getCnpj());
            if (cliente.isPresent()) {
                modelo.setCnpjContratante(rodo.getInfoAntt().getCnpj());
                modelo.setNomeContratante(cliente.get().getRazaoSocial());
            } else {
                Optional<Fornecedor> fornecedor = BuscarFornecedorPeloCpfCnpj.buscar(rodo.getInfoAntt().getCnpj());
                if (fornecedor.isPresent()) {
                    modelo.setCnpjContratante(rodo.getInfoAntt().getCnpj());
                    modelo.setNomeContratante(fornecedor.get().getRazaoSocial());
                } else {
                    modelo.setCnpjContratante(rodo.getInfoAntt().getCnpj());
                }

            }
        }

        // The dto's codigoCliente is taken from the loaded client's id, so it is set only when the
        // lookup succeeds.
        if (Optional.ofNullable(codigoCliente).isPresent()) {
            BuscarClientePeloId buscadorById = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscadorById.buscar(codigoCliente);
            if (cliente.isPresent()) {
                modelo.setCliente(cliente.get());
                modelo.setCodigoCliente(modelo.getCliente().getId());
            }
        }

        // Same pattern for the supplier: both object and id are set only when
        // BuscarFornecedorPeloId finds one.
        if (Optional.ofNullable(codigoFornecedor).isPresent()) {
            Optional<Fornecedor> fornecedor = BuscarFornecedorPeloId.buscar(codigoFornecedor);
            if (fornecedor.isPresent()) {
                modelo.setFornecedor(fornecedor.get());
                modelo.setCodigoFornecedor(modelo.getFornecedor().getId());
            }
        }

        // motorista veiculo reboque
        BuscarMotoristaPeloId buscadorMotorista = new BuscarMotoristaPeloId();
        // Both lookups use the ids held in rodo's traction vehicle and its driver, so veicTracao
        // and its cond must be non-null here.
        BuscarVeiculoPeloId buscadorVeiculo = new BuscarVeiculoPeloId();
        Optional<Motorista> motoristaOptional = buscadorMotorista.buscar(rodo.getVeicTracao().getCond().getCodigoMotorista());
        Optional<VeiculoTransportadora> veiculoOptional = buscadorVeiculo.buscar(rodo.getVeicTracao().getCodigoVeiculo());
        if (motoristaOptional.isPresent()) {
            modelo.setMotorista(motoristaOptional.get());
        }

        if (veiculoOptional.isPresent()) {
            modelo.setVeiculoTransportadora(veiculoOptional.get());
        }

        // The trailer lookup runs only when rodo has a reboque. Only its codigoReboque is used;
        // codigoReboque2 is not read here.
        if (Optional.ofNullable(rodo.getReboque()).isPresent()) {
            Optional<ReboqueVeiculoTransportadora> reboqueOptional = BuscarReboquePeloId.buscar(rodo.getReboque().getCodigoReboque());
            if (reboqueOptional.isPresent()) {
                modelo.setReboqueVeiculoTransportadora(reboqueOptional.get());
            }
        }

        // Cargo totals and identifying fields are copied straight from the embedded sections with
        // no conversion.
        modelo.setCodigoUnidade(total.getCodigoUnidade());
        modelo.setId(id);
        modelo.setQuantidade(total.getQCarga());
        modelo.setValorCarga(total.getValorCarga());
        modelo.setEstado(estado);
        modelo.setRnrtc(rodo.getInfoAntt().getRntrc());
        modelo.setNumero(identificacao.getNumero());
        modelo.setDataCadastro(dataCadastro);
        modelo.setDataAlteracao(dataAlteracao);
        modelo.setChaveMdfe(chaveMdfe);
        modelo.setQuantidade(total.getQCarga());
        // Each entity contributes a count of exactly 1 to quantidadeMdfe.
        modelo.setQuantidadeMdfe(new Integer("1"));
        // Insurance fields are copied only when the seg section is present.
        if (Optional.ofNullable(seg).isPresent()) {
            modelo.setSegCnpj(seg.getCnpj());
            modelo.setSegInfApolice(seg.getApolice());
            modelo.setSegInfAver(seg.getAver());
            modelo.setSegInfCnpj(seg.getInfCnpj());
            modelo.setSegInfXSeg(seg.getInfxSeg());
            modelo.setSegRespSeg(seg.getRespSeg());
        }

        // A single RetornaCidade instance serves all three city-code conversions below.
        RetornaCidade retornaCidade = new RetornaCidade();

        if (Optional.ofNullable(codigoMunicioDescarga).isPresent()) {
            // Converts the unloading city code to an Integer and asks RetornaCidade for the
            // matching city.
            modelo.setMunicipioDescarga(retornaCidade.getCidade(Integer.valueOf(Integer.parseInt(codigoMunicioDescarga))));
        }

        if (Optional.ofNullable(identificacao.getCodigoMunicipioCarrega()).isPresent()) {
            // The loading city code comes from identificacao and goes through the same
            // parse-and-lookup path.
            modelo.setMunicipioCarregamento(retornaCidade.getCidade(Integer.valueOf(Integer.parseInt(identificacao.getCodigoMunicipioCarrega()))));
        }

        // Short-circuit evaluation reads the closing city code only when the closing-event section
        // exists; a null code skips the lookup.
        if (Optional.ofNullable(eventoEncerramento).isPresent() && Optional.ofNullable(eventoEncerramento.getCodigoCidadeEncerramento()).isPresent()) {
            modelo.setMunicipioEncerramento(retornaCidade.getCidade(Integer.valueOf(Integer.parseInt(eventoEncerramento.getCodigoCidadeEncerramento()))));
        }
        // ultimoRetorno carries the motive text from the receipt section when one is present.
        if (Optional.ofNullable(recibo).isPresent()) {
            modelo.setUltimoRetorno(recibo.getMotivo());
        }

        // Each child list is handed to the dto only when it has entries, and it is the entity's
        // own list object that goes to the setter.
        if (!notaFiscalCidadesDescarga.isEmpty()) {
            modelo.setNotaFiscalCidadesDercarga(notaFiscalCidadesDescarga);
        }

        if (!cteCidadesDescarga.isEmpty()) {
            modelo.setCteCidadesDercarga(cteCidadesDescarga);
        }

        if (!pedagios.isEmpty()) {
            modelo.setPedagios(pedagios);
        }

        if (!lacres.isEmpty()) {
            modelo.setLacres(lacres);
        }

        if (!this.ufs.isEmpty()) {
            modelo.setUfs(this.ufs);
        }

        // Free-text taxpayer and tax-authority notes are copied as they are, including null.
        modelo.setInformacoesContribuinte(informacoesContribuinte);
        modelo.setInformacoesFiscais(informacoesFiscais);

        // informando dados de produto predominante
        modelo.setInformarProdutoPredominante(informarProdutoPredominante);
        // Copied unconditionally, so the dto holds these values even when
        // informarProdutoPredominante is false.
        modelo.setProdutoPredominanteCean(produtoPredominanteCean);
        modelo.setProdutoPredominanteNcm(produtoPredominanteNcm);
        modelo.setProdutoPredominanteTpCarga(produtoPredominanteTpCarga);
        modelo.setProdutoPredominantexProd(produtoPredominantexProd);
        modelo.setProdutoPredominanteCepCarregamento(produtoPredominanteCepCarregamento);
        modelo.setProdutoPredominanteCepDescarregamento(produtoPredominanteCepDescarregamento);
        return modelo;
    }

    /**
     * @implNote reinicia a situacao e marca como autorizado
     */
    public void autorizado() {
        // Clearing first ensures AUTORIZADO never coexists with another status flag set to true.
        resetarEstado();

        this.autorizado = Boolean.TRUE;
        this.estado = EstadoMdfe.AUTORIZADO;
    }

    /**
     * @implNote reinicia a situacao e marca como cancelado
     */
    public void cancelado() {
        // After this call, cancelado is the only status flag left true.
        resetarEstado();

        this.cancelado = Boolean.TRUE;
        this.estado = EstadoMdfe.CANCELADO;
    }

    /**
     * @implNote reinicia a situacao e marca como processado, mantendo pendente
     */
    public void processado() {
        // Unlike the other transitions, pendente is set back to true after the reset. A processed
        // record ends with pendente true, the other four flags false, and estado PROCESSADO.
        resetarEstado();
        this.pendente = Boolean.TRUE;
        this.estado = EstadoMdfe.PROCESSADO;
    }

    /**
     * @implNote reinicia a situacao e marca como finalizado
     */
    public void finalizar() {
        // Only finalizado remains true after this call.
        resetarEstado();

        this.finalizado = Boolean.TRUE;
        this.estado = EstadoMdfe.FINALIZADO;
    }

    /**
     * @implNote reinicia a situacao e marca como pendente
     */
    public void pendente() {
        // Leaves pendente as the only flag set, with estado PENDENTE.
        resetarEstado();

        this.pendente = Boolean.TRUE;
        this.estado = EstadoMdfe.PENDENTE;
    }

    /**
     * @implNote reinicia a situacao e marca como encerrado
     */
    public void encerrar() {
        // Only encerrado remains true after this call.
        resetarEstado();

        this.encerrado = Boolean.TRUE;
        this.estado = EstadoMdfe.ENCERRADO;
    }

    /**
     * @implNote marca todas as situacoes como falso
     */
    private void resetarEstado() {
        // Touches only the booleans and leaves estado as it was; every caller assigns estado right
        // after calling it.
        autorizado = Boolean.FALSE;
        cancelado = Boolean.FALSE;
        pendente = Boolean.FALSE;
        encerrado = Boolean.FALSE;
        finalizado = Boolean.FALSE;
    }

    /**
     *
     * @param cidade
     * @implNote adiciona a cidade recebida por parametro se ainda nao estiver
     * na lista
     */
    public void adiciarNotaFiscalCidadesDescarga(MdfeNotaFiscalCidadeDescarga cidade) {
        // Counts the existing entries whose getCidade() equals the new one's city. If the list
        // already holds city X and another X arrives, the count is 1 and nothing is added. An
        // existing entry with a null city would throw here.
        long quantidadeCiodade = notaFiscalCidadesDescarga.stream().filter(c -> c.getCidade().equals(cidade.getCidade())).count();

        if (quantidadeCiodade == 0) {
            // The child owns the foreign key, because the collection is mappedBy "mdfe". Without
            // this back-reference, the saved row would have no link to this mdfe.
            cidade.setMdfe(this);
            notaFiscalCidadesDescarga.add(cidade);
        } else {
            // A duplicate only produces a message dialog; the caller gets no return value or
            // exception to detect it.
            MensagemUtil.mensagemGrande("Cidade já está adicionada");
        }

    }

    /**
     * @implNote remover cidade notafiscal
     */
    public void removerNotaFiscalCidadeDescarga(MdfeNotaFiscalCidadeDescarga registro) {
        // Removal relies on the child's equals. With orphanRemoval on this mapping, the removed
        // row is deleted when the persistence context flushes.
        this.notaFiscalCidadesDescarga.remove(registro);
    }

    /**
     *
     * @param valePedagio
     * @implNote adiciar vale de pedagio + mdfe
     */
    public void adiciarPedagio(MdfeValePedagio valePedagio) {
        // No duplicate check is made, so the same toll voucher can be added more than once.
        valePedagio.setMdfe(this);
        pedagios.add(valePedagio);
    }

    /**
     * @implNote remove vale pedagio
     */
    public void removerPedagio(MdfeValePedagio valePedagio) {
        // orphanRemoval on this collection deletes the voucher row at flush once it leaves the
        // list.
        pedagios.remove(valePedagio);
    }

    /**
     * @param lacre
     * @implNote monta o lacre
     */
    public void adiciarLacre(String lacre) {
        // Wraps the raw seal text in a new child linked to this mdfe; equal seal strings are
        // accepted repeatedly.
        MdfeLacre lacreAdd = new MdfeLacre();
        lacreAdd.setMdfe(this);
        lacreAdd.setLacre(lacre);
        lacres.add(lacreAdd);
    }

    /**
     * @implNote remover lacre
     */
    public void removerLacre(MdfeLacre registro) {
        // Matches by the MdfeLacre's equals, not by the seal text.
        lacres.remove(registro);
    }

    /**
     *
     * @param uf
     * @implNote adiciona uf de percurso
     */
    public void adiciarUfPercurso(String uf) {
        // UFs are appended in call order, and the list keeps that order for the dto. Repeated UFs
        // are not filtered.
        MdfeUfPercuso ufPercuso = new MdfeUfPercuso();
        ufPercuso.setMdfe(this);
        ufPercuso.setUf(uf);
        ufs.add(ufPercuso);
    }

    /**
     * @implNote remove uf de percurso
     */
    public void removerUfpercurso(MdfeUfPercuso registro) {
        // orphanRemoval deletes the removed route state row at flush.
        this.ufs.remove(registro);
    }

    /**
     *
     * @param cidade
     * @implNote ir na lista de cidades CTe e verifica se tem cidade e adiciar
     */
    public void adiciarCteCidadesDescarga(MdfeCteCidadeDescarga cidade) {
        // Uses the same duplicate-city rule as the invoice list, based on equals of getCidade().
        long quantidadeCidade = cteCidadesDescarga.stream().filter(c -> c.getCidade().equals(cidade.getCidade())).count();

        if (quantidadeCidade == 0) {
            cidade.setMdfe(this);
            cteCidadesDescarga.add(cidade);
        } else {
            // Shows the same dialog as the invoice case and leaves the list unchanged.
            MensagemUtil.mensagemGrande("Cidade já está adicionada");
        }

    }

    /**
     * @implNote remove cidade de descarga CTe
     */
    public void removerCteCidadeDescarga(MdfeCteCidadeDescarga registro) {
        // Removal relies on equals, and orphanRemoval deletes the row at flush.
        this.cteCidadesDescarga.remove(registro);
    }
}
