/*
 * Holds a service order as a JPA entity and keeps its money fields in step with its item list. The
 * `servicos` list is the only item list that is persisted. `getServicosOS` and `getProdutosOS` are
 * computed views of it, split by item type and sorted by sequence. Several methods recompute the
 * order's total, discount and surcharge from the items. `calcularSubTotal` then reads those
 * fields, so it must run after them. State moves between `EstadoOrdemServico` values through
 * `verificaEstado`, `atender`, `cancelar` and `finalizar`. `cancelar` depends on
 * `FormPrincipal.USUARIO_AUTENTICADO` being set.
 */
package com.galrinia.modelo;

import static com.galrinia.util.DataUtil.asDate;
import static com.galrinia.util.DataUtil.asString;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.ordemservico.OrdemServicoRemoverServico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.Basic;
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
import javax.persistence.Transient;

@Entity
@Table(name = "ordem_servico")
public class OrdemServico implements Serializable {

    private Empresa empresa;
    private Long id;
    private Usuario usuario;
    private EquipamentoOrdemServico equipamento;
    private TipoPagamento tipoPagamento;
    private ObjetoOrdemServico objeto;
    private String prisma;
    private String pertences;
    private Usuario atendente;
    private MotivoAberturaOrdemServico motivo;
    /**
     * Together with `id`, this is the only state that `equals` and `hashCode` use.
     */
    private Long numeroOS;
    private String identificador;
    private String solicitante;
    /**
     * Both warranty fields start at 0 and map to the `garantia_dias_*` columns.
     */
    private Integer garantiaPecas = 0;
    private Integer garantiaServico = 0;
    private String descricao;
    private String descricaoEntradaServico;
    private String descricaoSaidaServico;
    /**
     * These timestamps are filled when the object is constructed. For a loaded entity the provider
     * overwrites them with the stored values.
     */
    private LocalDateTime dataEntrada = LocalDateTime.now();
    private LocalDateTime dataSaida;
    private String observacao;
    /**
     * New orders start in CADASTRO. `getDataSaidaRelatorio` calls `equals` on this field, so it
     * must not be set to null.
     */
    private EstadoOrdemServico estado = EstadoOrdemServico.CADASTRO;
    private LocalDateTime dataCadastro = LocalDateTime.now();
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    private LocalDateTime hora = LocalDateTime.now();
    private String localPrestacaoServico;
    private ClienteOrdemServico cliente;
    private Boolean convertidaEmVenda = FALSE;
    private Boolean realizadoImpressao = FALSE;
    private String solucaoAdotada;
    /**
     * Evaluates to the Integer 0.
     */
    private Integer tempoExecucaoDias = Integer.valueOf("0");
    private Boolean notificarPorEmail = TRUE;
    /**
     * Money fields start at zero so that the setters and the sums below never see null. The
     * setters call `setScale` and would fail on a null argument.
     */
    private BigDecimal subtotal = BigDecimal.ZERO;
    private BigDecimal desconto = BigDecimal.ZERO;
    private BigDecimal acrescimo = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
    private byte[] fotoRecebimento;
    private byte[] fotoEntrega;
    private Boolean faturado = FALSE;
    /**
     * The persisted item collection that every total, sequence and state rule below reads.
     */
    private List<OrdemServicoItem> servicos = new ArrayList<>();
    private List<OrdemServicoItem> servicosOS = new ArrayList<>();
    private List<OrdemServicoItem> produtosOS = new ArrayList<>();
    private List<FormaPagamentoOrdemServico> pagamentos = new ArrayList<>();

    private Date dataEntradaRelatorio;
    private Date dataSaidaRelatorio;

    // Mobile
    private Boolean pedidoMobileConvertido = FALSE;
    /**
     * The mobile order fields default to 0 and are only stored and returned here.
     */
    private Integer pedidoMobileVersaoPedido = 0;
    private Integer pedidoMobileNumeroPedido = 0;
    private Integer pedidoMobileIdPedido = 0;

    /**
     * With allocationSize 1, each insert takes the next value of `seq_ordem_servico` directly,
     * with no block of ids reserved ahead.
     */
    @Id
    @SequenceGenerator(name = "seq_ordem_servico", sequenceName = "seq_ordem_servico", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_ordem_servico")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "pedido_mobile_convertido")
    public Boolean getPedidoMobileConvertido() {
        return pedidoMobileConvertido;
    }

    public void setPedidoMobileConvertido(Boolean pedidoMobileConvertido) {
        this.pedidoMobileConvertido = pedidoMobileConvertido;
    }

    @Column(name = "pedido_mobile_versao_pedido")
    public Integer getPedidoMobileVersaoPedido() {
        return pedidoMobileVersaoPedido;
    }

    public void setPedidoMobileVersaoPedido(Integer pedidoMobileVersaoPedido) {
        this.pedidoMobileVersaoPedido = pedidoMobileVersaoPedido;
    }

    @Column(name = "pedido_mobile_numero_pedido")
    public Integer getPedidoMobileNumeroPedido() {
        return pedidoMobileNumeroPedido;
    }

    public void setPedidoMobileNumeroPedido(Integer pedidoMobileNumeroPedido) {
        this.pedidoMobileNumeroPedido = pedidoMobileNumeroPedido;
    }

    @Column(name = "pedido_mobile_id_pedido")
    public Integer getPedidoMobileIdPedido() {
        return pedidoMobileIdPedido;
    }

    public void setPedidoMobileIdPedido(Integer pedidoMobileIdPedido) {
        this.pedidoMobileIdPedido = pedidoMobileIdPedido;
    }

    @Transient
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    @Transient
    public Date getDataEntradaRelatorio() {
        return asDate(this.dataEntrada);
    }

    public void setDataEntradaRelatorio(Date dataEntradaRelatorio) {
    }

    /**
     * Reports the exit date only for a finalized order; in every other state it returns null, even
     * if `dataSaida` is set.
     */
    @Transient
    public Date getDataSaidaRelatorio() {
        if (!this.estado.equals(EstadoOrdemServico.FINALIZADA)) {
            return null;
        }

        return asDate(this.dataSaida);
    }

    public void setDataSaidaRelatorio(Date dataSaidaRelatorio) {
    }

    /**
     * Lazy fetch on a basic column is only a hint to the JPA provider, so the photo bytes may
     * still load with the row.
     */
    @Column(name = "foto_recebimento")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoRecebimento() {
        return fotoRecebimento;
    }

    public void setFotoRecebimento(byte[] fotoRecebimento) {
        this.fotoRecebimento = fotoRecebimento;
    }

    @Column(name = "garantia_dias_pecas")
    public Integer getGarantiaPecas() {
        return garantiaPecas;
    }

    public void setGarantiaPecas(Integer garantiaPecas) {
        this.garantiaPecas = garantiaPecas;
    }

    @Column(name = "garantia_dias_servico")
    public Integer getGarantiaServico() {
        return garantiaServico;
    }

    public void setGarantiaServico(Integer garantiaServico) {
        this.garantiaServico = garantiaServico;
    }

    @Column(name = "solicitante")
    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    @Column(name = "prisma")
    public String getPrisma() {
        return prisma;
    }

    public void setPrisma(String prisma) {
        this.prisma = prisma;
    }

    @Column(name = "pertences")
    public String getPertences() {
        return pertences;
    }

    public void setPertences(String pertences) {
        this.pertences = pertences;
    }

    @Column(name = "faturado")
    public Boolean getFaturado() {
        return faturado;
    }

    public void setFaturado(Boolean faturado) {
        this.faturado = faturado;
    }

    @Column(name = "foto_entrega")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFotoEntrega() {
        return fotoEntrega;
    }

    public void setFotoEntrega(byte[] fotoEntrega) {
        this.fotoEntrega = fotoEntrega;
    }

    @ManyToOne
    @JoinColumn(name = "idequipamento_ordem_servico")
    public EquipamentoOrdemServico getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(EquipamentoOrdemServico equipamento) {
        this.equipamento = equipamento;
    }

    /**
     * Also eager by default. This user and `atendente` are two separate references to `Usuario`,
     * stored in different columns.
     */
    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    /**
     * Whether this is null or set is one of the two inputs `verificaEstado` uses to choose a
     * state.
     */
    @ManyToOne
    @JoinColumn(name = "idatendente_ordem_de_servico")
    public Usuario getAtendente() {
        return atendente;
    }

    public void setAtendente(Usuario atendente) {
        this.atendente = atendente;
    }

    @ManyToOne
    @JoinColumn(name = "idmotivo_abertura_ordem_servico")
    public MotivoAberturaOrdemServico getMotivo() {
        return motivo;
    }

    public void setMotivo(MotivoAberturaOrdemServico motivo) {
        this.motivo = motivo;
    }

    @Column(name = "numero_os")
    public Long getNumeroOS() {
        return numeroOS;
    }

    public void setNumeroOS(Long numeroOS) {
        this.numeroOS = numeroOS;
    }

    @Column(name = "identificador")
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    @Column(name = "descricao_entrada_servico")
    public String getDescricaoEntradaServico() {
        return descricaoEntradaServico;
    }

    public void setDescricaoEntradaServico(String descricaoEntradaServico) {
        this.descricaoEntradaServico = descricaoEntradaServico;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "descricao_saida_servico")
    public String getDescricaoSaidaServico() {
        return descricaoSaidaServico;
    }

    public void setDescricaoSaidaServico(String descricaoSaidaServico) {
        this.descricaoSaidaServico = descricaoSaidaServico;
    }

    @Column(name = "data_entrada")
    public LocalDateTime getDataEntrada() {
        return dataEntrada;
    }

    public void setDataEntrada(LocalDateTime dataEntrada) {
        this.dataEntrada = dataEntrada;
    }

    @Column(name = "data_saida")
    public LocalDateTime getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(LocalDateTime dataSaida) {
        this.dataSaida = dataSaida;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * The enum is stored by constant name. Renaming a constant in `EstadoOrdemServico` would leave
     * existing rows with a name that no longer maps.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    public EstadoOrdemServico getEstado() {
        return estado;
    }

    public void setEstado(EstadoOrdemServico estado) {
        this.estado = estado;
    }

    @Column(name = "data_cadastro")
    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "data_alteracao")
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @Column(name = "hora")
    public LocalDateTime getHora() {
        return hora;
    }

    public void setHora(LocalDateTime hora) {
        this.hora = hora;
    }

    @Column(name = "local_prestacao_servico")
    public String getLocalPrestacaoServico() {
        return localPrestacaoServico;
    }

    public void setLocalPrestacaoServico(String localPrestacaoServico) {
        this.localPrestacaoServico = localPrestacaoServico;
    }

    /**
     * An embedded value, so its columns live in the `ordem_servico` table itself. `criarCliente`
     * replaces it with a fresh empty instance.
     */
    @Embedded
    public ClienteOrdemServico getCliente() {
        return cliente;
    }

    public void setCliente(ClienteOrdemServico cliente) {
        this.cliente = cliente;
    }

    @Embedded
    public ObjetoOrdemServico getObjeto() {
        return objeto;
    }

    public void setObjeto(ObjetoOrdemServico objeto) {
        this.objeto = objeto;
    }

    @Column(name = "convertida_em_venda")
    public Boolean getConvertidaEmVenda() {
        return convertidaEmVenda;
    }

    public void setConvertidaEmVenda(Boolean convertidaEmVenda) {
        this.convertidaEmVenda = convertidaEmVenda;
    }

    @Column(name = "realizado_impressao")
    public Boolean getRealizadoImpressao() {
        return realizadoImpressao;
    }

    public void setRealizadoImpressao(Boolean realizadoImpressao) {
        this.realizadoImpressao = realizadoImpressao;
    }

    @Column(name = "solucao_adotada")
    public String getSolucaoAdotada() {
        return solucaoAdotada;
    }

    public void setSolucaoAdotada(String solucaoAdotada) {
        this.solucaoAdotada = solucaoAdotada;
    }

    @Column(name = "tempo_execucao_dias")
    public Integer getTempoExecucaoDias() {
        return tempoExecucaoDias;
    }

    public void setTempoExecucaoDias(Integer tempoExecucaoDias) {
        this.tempoExecucaoDias = tempoExecucaoDias;
    }

    @Column(name = "notificar_por_email")
    public Boolean getNotificarPorEmail() {
        return notificarPorEmail;
    }

    public void setNotificarPorEmail(Boolean notificarPorEmail) {
        this.notificarPorEmail = notificarPorEmail;
    }

    /**
     * The column allows 5 decimals, but both the getter and the setter round to 2 with HALF_DOWN.
     * For example, 10.125 becomes 10.12 because the tie goes down, while 10.126 becomes 10.13.
     */
    @Column(name = "subtotal", precision = 10, scale = 5)
    public BigDecimal getSubtotal() {
        return subtotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Fails on a null argument, because `setScale` is called on it. The same holds for the other
     * three money setters.
     */
    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "descontos", precision = 10, scale = 5)
    public BigDecimal getDesconto() {
        return desconto.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "acrescimos", precision = 10, scale = 5)
    public BigDecimal getAcrescimo() {
        return acrescimo.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "total", precision = 10, scale = 5)
    public BigDecimal getTotal() {
        return total.setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Methods such as `totalizaItens` and `somarItens` assign the field directly and skip this
     * setter. `somarItens` leaves it unrounded, but any reader still sees 2 places through the
     * getter.
     */
    public void setTotal(BigDecimal total) {
        this.total = total.setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Removing an item from this list deletes its row on flush, because of orphanRemoval. If the
     * field is null, the getter returns a new detached list, and anything added to that list is
     * not kept.
     */
    @OneToMany(mappedBy = "ordemServico", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<OrdemServicoItem> getServicos() {
        return servicos == null ? new ArrayList<>() : servicos;
    }

    public void setServicos(List<OrdemServicoItem> servicos) {
        this.servicos = servicos;
    }

    /**
     * Unlike `getServicos`, this can return null if a null list was set. `removerPagamentos`
     * guards against that.
     */
    @OneToMany(mappedBy = "ordemServico", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<FormaPagamentoOrdemServico> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<FormaPagamentoOrdemServico> pagamentos) {
        this.pagamentos = pagamentos;
    }

    /**
     * Depends only on `id` and `numeroOS`, so the hash changes once the sequence assigns an id. An
     * order put in a hash-based collection before persisting will not be found there afterwards.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 23 * hash + Objects.hashCode(this.id);
        hash = 23 * hash + Objects.hashCode(this.numeroOS);
        return hash;
    }

    /**
     * Two unsaved orders that both have a null `id` and a null `numeroOS` compare equal, because
     * `Objects.equals` treats two nulls as equal.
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

        final OrdemServico other = (OrdemServico) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }

        if (!Objects.equals(this.numeroOS, other.numeroOS)) {
            return false;
        }

        return true;
    }

    /**
     * Keeps only items whose quantity is strictly positive; `BigDecimal.compareTo` returns exactly
     * 1 when greater. With quantities 2, 0 and -1, only the first item is added. A null quantity
     * throws.
     */
    public void adicionarServicos(List<OrdemServicoItem> servicos) {
        servicos
                .stream()
                .filter(servico -> servico.getQuantidade().compareTo(BigDecimal.ZERO) == 1)
                .forEach(servico -> {
                    adicionarServico(servico);
                });
    }

    /**
     * Renumbers the existing items first so the new item gets the next free number. Items numbered
     * 1, 5, 7 become 1, 2, 3, and the new one gets 4. The back-reference is set because the item
     * side owns the `mappedBy` relationship; without it, no link to this order is stored.
     */
    public void adicionarServico(OrdemServicoItem servico) {
        processaSequenciaNumericaProdutos();
        servico.setOrdemServico(this);
        servico.setSequencia(servicos.size() + 1);
        this.servicos.add(servico);
    }

    /**
     * Totaliza items.
     */
    public void totalizaItens() {
        BigDecimal totalProcessando = BigDecimal.ZERO;
        for (OrdemServicoItem servico : servicos) {
            totalProcessando = totalProcessando.add(servico.getTotal());
        }

        total = totalProcessando.setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Runs `totalizaItens` first, so the returned value is always freshly summed from the items.
     */
    public BigDecimal calculaTotal() {
        totalizaItens();
        return total;
    }

    /**
     * Calcular o desconto total dos servicos.
     */
    public void calcularDescontoServicos() {
        BigDecimal totalDesconto = this.servicos
                .stream()
                .filter(v -> v != null)
                .map(OrdemServicoItem::getDesconto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        desconto = totalDesconto;
    }

    /**
     * Calcular o acrescimo total dos servicos.
     */
    public void calcularAcrescimosServicos() {
        BigDecimal totalAcrescimo = this.servicos
                .stream()
                .filter(v -> v != null)
                .map(OrdemServicoItem::getAcrescimo)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        acrescimo = totalAcrescimo;
    }

    /**
     * Because the mapping uses orphanRemoval, clearing the list deletes the payment rows on the
     * next flush.
     */
    public void removerPagamentos() {
        if (Objects.nonNull(pagamentos)) {
            pagamentos.clear();
        }
    }

    /**
     * Removendo servico de uma OS.
     *
     * @param servico
     */
    public void removerServico(OrdemServicoItem servico) {
        this.servicos.stream().forEach(serv -> {
            if (serv.getProduto().equals(servico.getProduto())) {
                OrdemServicoRemoverServico.remover(servico);
            }
        });

        totalizaItens();
        processaSequenciaNumericaProdutos();
    }

    /**
     * Atualiza a sequencia dos produtos.
     */
    public void processaSequenciaNumericaProdutos() {
        int sequencia = 0;
        for (OrdemServicoItem servico : servicos) {
            sequencia++;
            servico.setSequencia(sequencia);
        }
    }

    /**
     * Remover servico OS.
     *
     * @param itemSelecionado
     */
    public void removerServicoOS(OrdemServicoItem itemSelecionado) {
        for (Iterator<OrdemServicoItem> i = servicos.iterator(); i.hasNext();) {
            OrdemServicoItem item = i.next();
            if (item.equals(itemSelecionado)) {
                i.remove();
            }
        }

        totalizaItens();
        processaSequenciaNumericaProdutos();
    }

    /**
     * Verifica o estado atual da OS de acordo com algumas regras.
     */
    public void verificaEstado() {
        if (atendente == null && servicos.isEmpty()) {
            this.estado = EstadoOrdemServico.CADASTRO;

        } else if (atendente != null && servicos.size() > 0) {
            this.estado = EstadoOrdemServico.ATENDIMENTO;

        } else {
            this.estado = EstadoOrdemServico.PENDENTE;
        }
    }

    /**
     * Atender OS.
     */
    public void atender() {
        this.estado = EstadoOrdemServico.ATENDIMENTO;
    }

    /**
     * Cancelar OS.
     */
    public void cancelar() {
        // Each call appends the cancellation suffix again, so cancelling twice leaves two suffixes
        // in each of the three descriptions.
        this.estado = EstadoOrdemServico.CANCELADA;
        // A null description is treated as empty before this suffix is appended.
        // Only the date is appended, not the time. This needs
        // FormPrincipal.USUARIO_AUTENTICADO to be set.
        this.descricao = Objects.toString(this.descricao, "") + " CANCELADA POR " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " às " + asString(LocalDate.now());
        this.descricaoEntradaServico = Objects.toString(this.descricaoEntradaServico, "") + " CANCELADA POR " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " às " + asString(LocalDate.now());
        this.descricaoSaidaServico = Objects.toString(this.descricaoSaidaServico, "") + " CANCELADA POR " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " às " + asString(LocalDate.now());
    }

    /**
     * The Boolean constants are unboxed into the primitive return type.
     */
    public boolean comServicos() {
        return this.servicos.size() > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Finalizar ordem de servico.
     *
     * @return Retorna true se puder finalizar ou false se não foi possivel.
     */
    public Boolean finalizar() {
        if (this.servicos.size() > 0) {
            this.estado = EstadoOrdemServico.FINALIZADA;
            this.dataSaida = LocalDateTime.now();

            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * Replaces any existing embedded object with an empty one.
     */
    public void criarObjeto() {
        this.objeto = new ObjetoOrdemServico();
    }

    public void criarCliente() {
        this.cliente = new ClienteOrdemServico();
    }

    /**
     * Sorts by sequence, then keeps only SERVICO items. The result is a new list, so changing it
     * does not change `servicos`. An item with a null sequence or a null product throws here.
     */
    @Transient
    public List<OrdemServicoItem> getServicosOS() {
        return servicos
                .stream()
                .sorted((p1, p2) -> p1.getSequencia().compareTo(p2.getSequencia()))
                .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO))
                .collect(Collectors.toList());
    }

    public void setServicosOS(List<OrdemServicoItem> servicosOS) {
    }

    /**
     * Same as `getServicosOS` but keeps PRODUTO items. An item of any other type appears in
     * neither view, though it still counts in `servicos`.
     */
    @Transient
    public List<OrdemServicoItem> getProdutosOS() {
        return servicos
                .stream()
                .sorted((p1, p2) -> p1.getSequencia().compareTo(p2.getSequencia()))
                .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                .collect(Collectors.toList());
    }

    public void setProdutosOS(List<OrdemServicoItem> produtosOS) {
    }

    /**
     * Only zeroes the item surcharges. The order's `acrescimo` and `total` keep their old values
     * until `somarItens` or a similar method runs.
     */
    public void removerAcrescimoItens() {
        this.servicos
                .stream()
                .forEach(item -> {
                    item.setAcrescimo(BigDecimal.ZERO);
                });
    }

    /**
     * Resets the three fields and then adds each item's values. The lambda can reassign them
     * because they are fields, not local variables. The sums are stored unrounded.
     */
    public void somarItens() {
        total = BigDecimal.ZERO;
        desconto = BigDecimal.ZERO;
        acrescimo = BigDecimal.ZERO;

        this.servicos
                .forEach(item -> {
                    total = total.add(item.getTotal());
                    desconto = desconto.add(item.getDesconto());
                    acrescimo = acrescimo.add(item.getAcrescimo());
                });
    }

    public void trabalharDescontoAcrescimos() {
    }

    /**
     * Sums `totalCalculado` rather than `getTotal` as `totalizaItens` does, so the two can give
     * different totals for the same items. A null list yields zero.
     */
    public BigDecimal somarItensLancados() {
        if (servicos == null) {
            total = BigDecimal.ZERO;
        } else {
            total = servicos
                    .stream()
                    .map(OrdemServicoItem::totalCalculado)
                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                    .setScale(2, RoundingMode.HALF_DOWN);
        }

        return total;
    }

    /**
     * Returns the rounded sum for SERVICO items without storing it. `totalProdutos` does the same
     * for PRODUTO items.
     */
    public BigDecimal totalServicos() {
        return servicos
                .stream()
                .filter(s -> s.getProduto().getTipoItem().equals(ETipoItem.SERVICO))
                .map(OrdemServicoItem::totalCalculado)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);
    }

    public BigDecimal totalProdutos() {
        return servicos
                .stream()
                .filter(s -> s.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                .map(OrdemServicoItem::totalCalculado)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Rebuilds the pre-adjustment amount from the current fields. For example, a total of 90 with
     * a discount of 15 and a surcharge of 5 gives 100. Run `somarItens` first, or the result uses
     * stale values.
     */
    public void calcularSubTotal() {
        subtotal = total.add(desconto).subtract(acrescimo);
    }

    /**
     * Asks each item to recompute its own surcharge, discount and total. The order fields only
     * reflect this after a later `somarItens`.
     */
    public void calcularItens() {
        this.servicos.forEach(t -> {
            t.calcularAcrescimoDescontoTotal();
        });
    }

    /**
     * Rounded sum of each item's `valorCusto`. It is computed on demand and not stored.
     */
    public BigDecimal totalCusto() {
        return servicos
                .stream()
                .map(OrdemServicoItem::valorCusto)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);
    }

}
