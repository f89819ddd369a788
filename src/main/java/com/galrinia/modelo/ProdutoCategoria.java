/*
 * Stores a product category as a second-level-cached JPA entity and turns it into the
 * ProductGroups DTO of the poscontrole integration. Its fields cover PDV display and ordering,
 * grouped-order printing per station, online-sale links, price-rate and discount limits, and an
 * optional image. Mapping annotations sit on the getters, so Hibernate reads and writes through
 * each getter/setter pair, and the constructor's defaults are what a new category saves with
 * unless a setter changes them. criarDTOPosControle is the only method that combines fields, and
 * it needs descricao and estado to be non-null.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoCategoria;
import com.galrinia.integracao.poscontrole.dto.ProductGroups;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Base64;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "produto_categoria")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ProdutoCategoria implements Serializable {

    private Boolean selecionado;
    private Long id;
    private Integer idVendaOnline;
    private Boolean venderOnline;
    private LocalDateTime dataEnvioVendaOnline;
    private String descricao, vendaOnlineUrl;
    private Boolean habilitarPrecoVendaComTaxa;
    private BigDecimal taxaPrecoVenda, valorMaximoAcrescimo, valorMaximoDesconto, porcentagemVendedor;
    private LocalDate validadeTaxa;
    private EstadoCategoria estado;
    private byte[] foto;
    /**
     * The Agruado spelling is only in the property names; the columns they map to are spelled
     * agrupado.
     */
    private Boolean exibirNoPdv, exibirAdicionais, imprimirPedidoAgruado, imprimirPedidoAgruadoNoBar,
            imprimirPedidoAgruadoNaCozinha, imprimirPedidoAgruadoNoDelivery, imprimirPedidoAgruadoNoCaixa;
    private Integer sequencia;
    private String posControleID;

    /**
     * Sets every Boolean to false, every money value to zero, sequencia to 0 and estado to ATIVA,
     * and stamps validadeTaxa with today and dataEnvioVendaOnline with the current time;
     * descricao, foto, the ids and the online URL stay null.
     */
    public ProdutoCategoria() {
        exibirNoPdv = false;
        exibirAdicionais = false;
        sequencia = 0;
        imprimirPedidoAgruado = false;
        imprimirPedidoAgruadoNoBar = false;
        imprimirPedidoAgruadoNaCozinha = false;
        imprimirPedidoAgruadoNoDelivery = false;
        imprimirPedidoAgruadoNoCaixa = false;
        porcentagemVendedor = BigDecimal.ZERO;
        this.valorMaximoAcrescimo = BigDecimal.ZERO;
        this.valorMaximoDesconto = BigDecimal.ZERO;
        this.estado = EstadoCategoria.ATIVA;
        this.selecionado = false;
        this.habilitarPrecoVendaComTaxa = false;
        this.taxaPrecoVenda = BigDecimal.ZERO;
        this.validadeTaxa = LocalDate.now();
        this.venderOnline = false;
        this.dataEnvioVendaOnline = LocalDateTime.now();

    }

    
    
    
     /**
      * allocationSize 1 makes each insert take the next value from seq_produto_categoria.
      */
     @Id
    @SequenceGenerator(name = "seq_produto_categoria", sequenceName = "seq_produto_categoria", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_categoria")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Read by criarDTOPosControle, where null or the text 0 counts as absent.
     */
    @Column(name = "poscontrole_id")
    public String getPosControleID() {
        return posControleID;
    }

    public void setPosControleID(String posControleID) {
        this.posControleID = posControleID;
    }

    @Column(name = "venda_online_url")
    public String getVendaOnlineUrl() {
        return vendaOnlineUrl;
    }

    public void setVendaOnlineUrl(String vendaOnlineUrl) {
        this.vendaOnlineUrl = vendaOnlineUrl;
    }

    @Column(name = "id_venda_online")
    public Integer getIdVendaOnline() {
        return idVendaOnline;
    }

    public void setIdVendaOnline(Integer idVendaOnline) {
        this.idVendaOnline = idVendaOnline;
    }

    @Column(name = "vender_online")
    public Boolean getVenderOnline() {
        return venderOnline;
    }

    public void setVenderOnline(Boolean venderOnline) {
        this.venderOnline = venderOnline;
    }

    @Column(name = "data_envio_venda_online")
    public LocalDateTime getDataEnvioVendaOnline() {
        return dataEnvioVendaOnline;
    }

    public void setDataEnvioVendaOnline(LocalDateTime dataEnvioVendaOnline) {
        this.dataEnvioVendaOnline = dataEnvioVendaOnline;
    }

    @Column(name = "imprimir_pedido_agrupado_no_bar")
    public Boolean getImprimirPedidoAgruadoNoBar() {
        return imprimirPedidoAgruadoNoBar;

    }

    public void setImprimirPedidoAgruadoNoBar(Boolean imprimirPedidoAgruadoNoBar) {
        this.imprimirPedidoAgruadoNoBar = imprimirPedidoAgruadoNoBar;
    }

    @Column(name = "imprimir_pedido_agrupado_na_cozinha")
    public Boolean getImprimirPedidoAgruadoNaCozinha() {
        return imprimirPedidoAgruadoNaCozinha;
    }

    public void setImprimirPedidoAgruadoNaCozinha(Boolean imprimirPedidoAgruadoNaCozinha) {
        this.imprimirPedidoAgruadoNaCozinha = imprimirPedidoAgruadoNaCozinha;
    }

    @Column(name = "imprimir_pedido_agrupado_no_delivery")
    public Boolean getImprimirPedidoAgruadoNoDelivery() {
        return imprimirPedidoAgruadoNoDelivery;
    }

    public void setImprimirPedidoAgruadoNoDelivery(Boolean imprimirPedidoAgruadoNoDelivery) {
        this.imprimirPedidoAgruadoNoDelivery = imprimirPedidoAgruadoNoDelivery;
    }

    @Column(name = "imprimir_pedido_agrupado_no_caixa")
    public Boolean getImprimirPedidoAgruadoNoCaixa() {
        return imprimirPedidoAgruadoNoCaixa;
    }

    public void setImprimirPedidoAgruadoNoCaixa(Boolean imprimirPedidoAgruadoNoCaixa) {
        this.imprimirPedidoAgruadoNoCaixa = imprimirPedidoAgruadoNoCaixa;
    }

    /**
     * The property name sequencia maps to column ordem_exibir_pdv, so JPQL uses sequencia while
     * SQL uses the column name.
     */
    @Column(name = "ordem_exibir_pdv")
    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    @Column(name = "imprimir_pedido_agrupado")
    public Boolean getImprimirPedidoAgruado() {
        return imprimirPedidoAgruado;
    }

    public void setImprimirPedidoAgruado(Boolean imprimirPedidoAgruado) {
        this.imprimirPedidoAgruado = imprimirPedidoAgruado;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "habilitar_preco_venda_com_taxa")
    public Boolean getHabilitarPrecoVendaComTaxa() {
        return habilitarPrecoVendaComTaxa;
    }

    public void setHabilitarPrecoVendaComTaxa(Boolean habilitarPrecoVendaComTaxa) {
        this.habilitarPrecoVendaComTaxa = habilitarPrecoVendaComTaxa;
    }

    /**
     * Stored with 3 decimal places out of 10 digits, like the other rate and limit columns of this
     * class.
     */
    @Column(name = "valor_maximo_acrescimo", precision = 10, scale = 3)
    public BigDecimal getValorMaximoAcrescimo() {
        return valorMaximoAcrescimo;
    }

    public void setValorMaximoAcrescimo(BigDecimal valorMaximoAcrescimo) {
        this.valorMaximoAcrescimo = valorMaximoAcrescimo;
    }

    @Column(name = "porcentagem_vendedor", precision = 10, scale = 3)
    public BigDecimal getPorcentagemVendedor() {
        return porcentagemVendedor;
    }

    public void setPorcentagemVendedor(BigDecimal porcentagemVendedor) {
        this.porcentagemVendedor = porcentagemVendedor;
    }

    /**
     * Raw image bytes, marked for lazy fetching; criarDTOPosControle sends them Base64-encoded.
     */
    @Column(name = "foto")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    @Column(name = "valor_maximo_desconto", precision = 10, scale = 3)
    public BigDecimal getValorMaximoDesconto() {
        return valorMaximoDesconto;
    }

    public void setValorMaximoDesconto(BigDecimal valorMaximoDesconto) {
        this.valorMaximoDesconto = valorMaximoDesconto;
    }

    /**
     * Saved by constant name rather than ordinal, so reordering EstadoCategoria constants keeps
     * stored rows valid, but renaming one does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    public EstadoCategoria getEstado() {
        return estado;
    }

    public void setEstado(EstadoCategoria estado) {
        this.estado = estado;
    }

    @Column(name = "exibir_no_pdv")
    public Boolean getExibirNoPdv() {
        return exibirNoPdv;
    }

    public void setExibirNoPdv(Boolean exibirNoPdv) {
        this.exibirNoPdv = exibirNoPdv;
    }

    @Column(name = "exibir_adicionais")
    public Boolean getExibirAdicionais() {
        return exibirAdicionais;
    }

    public void setExibirAdicionais(Boolean exibirAdicionais) {
        this.exibirAdicionais = exibirAdicionais;
    }

    @Column(name = "taxa_preco_venda", precision = 10, scale = 3)
    public BigDecimal getTaxaPrecoVenda() {
        return taxaPrecoVenda;
    }

    public void setTaxaPrecoVenda(BigDecimal taxaPrecoVenda) {
        this.taxaPrecoVenda = taxaPrecoVenda;
    }

    @Column(name = "validade_taxa")
    public LocalDate getValidadeTaxa() {
        return validadeTaxa;
    }

    public void setValidadeTaxa(LocalDate validadeTaxa) {
        this.validadeTaxa = validadeTaxa;
    }

    /**
     * Only id takes part: 29 * 7 plus the id's hash, so a null id hashes to 203.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Equal only when both are exactly ProdutoCategoria with equal ids; two unsaved categories
     * with null id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoCategoria other = (ProdutoCategoria) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Transient
    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Returns the bare description, which is null for a category without one.
     */
    @Override
    public String toString() {
        return descricao;
    }

    /**
     * Builds a new DTO on every call and calls trim on descricao, so it must not be null. Trimming
     * comes before the cut, so surrounding spaces do not count toward the 25-character limit.
     * String.valueOf on a null Long gives the text null, which is what an unsaved category sends
     * as internal code.
     */
    public ProductGroups criarDTOPosControle() {
        ProductGroups dto = new ProductGroups();
        dto.setName(descricao.trim());
        if (dto.getName().length() > 25) {
            dto.setName(dto.getName().substring(0, 25));
        }
        //Long->String
        dto.setInternalCode(String.valueOf(id));
        // With null or 0 the DTO's productGroupID is not set here and stays as the DTO was
        // created.
        if (posControleID != null && !"0".equalsIgnoreCase(posControleID)) {
            dto.setProductGroupID(posControleID);

        }

        // Picks one of two fixed status identifiers: the first for ATIVA, the second for every
        // other state; estado must be non-null.
        if (estado.equals(EstadoCategoria.ATIVA)) {
            dto.setStatusID("ABCDEABC-ABCD-ABCD-ABCD-ABCED1758966");
        } else {
            dto.setStatusID("ABCDEABC-ABCD-ABCD-ABCD-ABCED1457822");
        }

        if (foto != null) {
            // Any failure while encoding is swallowed, leaving the image field unset while the
            // rest of the DTO is still returned.
            try {
                String fotoEnviar = Base64.getEncoder().encodeToString(foto);
                dto.setImageGroupBase64(fotoEnviar);
            } catch (Exception e) {

            }
        }

        return dto;
    }

}
