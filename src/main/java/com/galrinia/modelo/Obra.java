/*
 * Maps table obra to a serializable JPA entity that records a user and a client, start and
 * expected end dates, descriptive text, four estimated money amounts and two enum states, plus
 * lists of ObraContrato and ObraMaterial rows. Mapping annotations sit on the getters, so the
 * provider uses property access. Each child list is the inverse side of the child's obra property,
 * so the add helpers set that back-reference before appending. adicionarMaterial also builds the
 * material line from a Produto and prices it. Persist, merge and remove on an Obra cascade to its
 * children.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoObra;
import com.galrinia.enumerador.TipoExecucaoObra;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "obra")

public class Obra implements Serializable{
    
    private Long id;
    private Usuario usuario;
    private Cliente cliente;
    private LocalDateTime dataInicio;
    private LocalDateTime dataPrevistaTermino;
    private String nome;
    private String descricao;
    private String observacao;
    private String arquiteto;
    private String engenheiro;
    /**
     * The four amounts start at zero, so a new obra has non-null values until a setter stores
     * null.
     */
    private BigDecimal valorEstimadoMaterial = BigDecimal.ZERO;
    private BigDecimal valorEstimadoMaoObra = BigDecimal.ZERO;
    private BigDecimal valorDiariaContrucao = BigDecimal.ZERO;
    private BigDecimal valorEmpreitada = BigDecimal.ZERO;
    private TipoExecucaoObra tipoExecucao;
    private EstadoObra estado;
    private LocalDateTime dataAlteracao;
    private LocalDateTime dataCadastro;
    /**
     * Lists start empty so the add helpers can append on a new, unsaved obra.
     */
    private List<ObraContrato> contratos = new ArrayList<>();
    private List<ObraMaterial> materiais = new ArrayList<>();

    /**
     * Each insert takes one value from sequence seq_hibernate (allocationSize 1).
     * NotaFiscalTotalRetTrib uses the same sequence, so ids in this table can skip values.
     */
    @Id
    @SequenceGenerator(name="seq_hibernate" , sequenceName = "seq_hibernate",allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @ManyToOne
    @JoinColumn(name = "idcliente")
    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Column(name = "data_inicio")
    public LocalDateTime getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(LocalDateTime dataInicio) {
        this.dataInicio = dataInicio;
    }

    @Column(name = "data_prevista_termino")
    public LocalDateTime getDataPrevistaTermino() {
        return dataPrevistaTermino;
    }

    public void setDataPrevistaTermino(LocalDateTime dataPrevistaTermino) {
        this.dataPrevistaTermino = dataPrevistaTermino;
    }

    @Column(name = "nome")
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
    
    @Column(name = "arquiteto")
    public String getArquiteto() {
        return arquiteto;
    }

    public void setArquiteto(String arquiteto) {
        this.arquiteto = arquiteto;
    }

    @Column(name = "engenheiro")
    public String getEngenheiro() {
        return engenheiro;
    }

    public void setEngenheiro(String engenheiro) {
        this.engenheiro = engenheiro;
    }
    
    /**
     * When the schema is generated from these mappings, the column allows 15 digits with 3 after
     * the point, i.e. up to 12 integer digits.
     */
    @Column(name = "valor_estimado_material" , precision = 15 , scale = 3)
    public BigDecimal getValorEstimadoMaterial() {
        return valorEstimadoMaterial;
    }

    public void setValorEstimadoMaterial(BigDecimal valorEstimadoMaterial) {
        this.valorEstimadoMaterial = valorEstimadoMaterial;
    }

    @Column(name = "valor_estimado_mao_de_obra" , precision = 15 , scale = 3)
    public BigDecimal getValorEstimadoMaoObra() {
        return valorEstimadoMaoObra;
    }

    public void setValorEstimadoMaoObra(BigDecimal valorEstimadoMaoObra) {
        this.valorEstimadoMaoObra = valorEstimadoMaoObra;
    }

    @Column(name = "valor_diaria_construcao" , precision = 15 , scale = 3)
    public BigDecimal getValorDiariaContrucao() {
        return valorDiariaContrucao;
    }

    public void setValorDiariaContrucao(BigDecimal valorDiariaContrucao) {
        this.valorDiariaContrucao = valorDiariaContrucao;
    }

    @Column(name = "valor_empreitada" , precision = 15 , scale = 3)
    public BigDecimal getValorEmpreitada() {
        return valorEmpreitada;
    }

    public void setValorEmpreitada(BigDecimal valorEmpreitada) {
        this.valorEmpreitada = valorEmpreitada;
    }


    /**
     * Saved as the constant name, so renaming a constant leaves older rows with a value the enum
     * no longer has.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_execucao")
    public TipoExecucaoObra getTipoExecucao() {
        return tipoExecucao;
    }

    public void setTipoExecucao(TipoExecucaoObra tipoExecucao) {
        this.tipoExecucao = tipoExecucao;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    public EstadoObra getEstado() {
        return estado;
    }

    public void setEstado(EstadoObra estado) {
        this.estado = estado;
    }

    @Column(name = "data_alteracao")
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @Column(name = "data_cadastro")
    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    /**
     * With mappedBy, the foreign key is written from each ObraContrato's obra property, not from
     * this list, so a contract lacking that back-reference is saved without the link. No orphan
     * removal is declared, so dropping an item from the list does not delete its row.
     */
    @OneToMany(mappedBy = "obra", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
    public List<ObraContrato> getContratos() {
        return contratos;
    }

    /**
     * Replaces the whole list. The supplied contracts are not given this obra as their
     * back-reference.
     */
    public void setContratos(List<ObraContrato> contratos) {
        this.contratos = contratos;
    }

    @OneToMany(mappedBy = "obra", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
    public List<ObraMaterial> getMateriais() {
        return materiais;
    }

    public void setMateriais(List<ObraMaterial> materiais) {
        this.materiais = materiais;
    }

    /**
     * Builds a new material line from the product's current description, sale price and sale unit,
     * then appends it. Calling twice with the same product adds two separate lines.
     */
    public void adicionarMaterial(Produto produto, BigDecimal quantidade) {
        ObraMaterial material = new ObraMaterial();
        material.setObra(this);
        material.setDescricao(produto.getDescricao());
        material.setQuantidade(quantidade);
        material.setPrecoUnidade(produto.getPrecoVenda());
        // The total is computed from the price and quantity read back from the line: 12.50 × 4
        // gives 50.00, with scale 2 + 0 = 2.
        material.setTotal(material.getPrecoUnidade().multiply(material.getQuantidade()));
        material.setUnidade(produto.getUnidadeVenda());
        materiais.add(material);
    }

    /**
     * Removes the first element equal to the argument under ObraMaterial's equals; an absent item
     * changes nothing. The line keeps its obra reference, and the remove cascade does not apply to
     * list removal.
     */
    public void removerMaterial(ObraMaterial obraMaterial) {
        if (materiais.contains(obraMaterial)) {
            materiais.remove(obraMaterial);
        }
    }

    /**
     * Sets the back-reference first because the child side owns the foreign key. Without it the
     * contract would persist with no obra.
     */
    public void adicionarContrato(ObraContrato contrato) {
        contrato.setObra(this);
        contratos.add(contrato);
    }
    public void removerContrato(ObraContrato contrato) {
        if (contratos.contains(contrato)) {
            contratos.remove(contrato);
        }
    }

    public void finalizar() {
    }

    public void cancelar() {
    }

    public void totalizar() {
    }

    /**
     * Same effect as setCliente and setUsuario: a plain assignment with no other bookkeeping.
     */
    public void inserirCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void inserirUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
