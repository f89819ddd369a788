/*
 * Holds one row of item data: a selection flag, product identifiers, quantity, unit, sale price
 * and label-printing settings, all kept as plain mutable fields set through setters. montarView
 * copies part of this state into a new ViewProdutoBuscarCadastro and turns the unit and
 * barcode-type strings into enum constants. retornaCodigoEtiqueta does the same barcode-type
 * conversion on its own. equals, hashCode and toString each cover all twenty fields, the selection
 * flag included, so an item's equality and hash change whenever any setter is called.
 */
package com.galrinia.modelo;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.enumerador.EUnidadeMedida;

import java.math.BigDecimal;
import java.math.BigInteger;

public class RecebimentoProdutosFinalizadosItens {

    /**
     * Compared in equals and hashed in hashCode, so toggling it on an item held in a HashSet or
     * used as a map key changes the bucket it belongs to.
     */
    private boolean selecionado = false;
    private BigInteger recebimento;
    /**
     * Must be non-null before montarView, which calls longValue() on it; a value outside the long
     * range keeps only its low 64 bits.
     */
    private BigInteger produto;
    private String referencia;
    private String codigofornecedor;
    private String codigo;
    /**
     * Defaults to one, so an item nobody has set a quantity on counts as a single unit; montarView
     * does not carry it over.
     */
    private BigDecimal quantidade = BigDecimal.ONE;
    /**
     * Read by montarView through EUnidadeMedida.valueOf, so it must hold a constant name spelled
     * exactly, case included; any other string throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    private String unidade;
    private String descricao;
    /**
     * Defaults to zero and is passed to the view as its sale price.
     */
    private BigDecimal venda = BigDecimal.ZERO;
    private boolean etiquetaavista = false;
    private boolean etiquetacredito = false;
    /**
     * Not copied by montarView; it only takes part in equals, hashCode and toString.
     */
    private boolean lote = false;
    private boolean grade = false;
    private String tituloetiquetaavista;
    private String tituloetiquetacredito;
    /**
     * Both label price values start at zero and go to the view as they are, with no link to venda.
     */
    private BigDecimal valorprecoavista = BigDecimal.ZERO;
    private BigDecimal valorprecocredito = BigDecimal.ZERO;
    /**
     * Holds a TipoCodBarra constant name and is resolved by valueOf in retornaCodigoEtiqueta and
     * montarView, under the same exact-name rule as unidade.
     */
    private String tipocodigo;
    /**
     * Defaults to one. Like quantidade, lote and codigofornecedor, it is left out of montarView
     * but is compared in equals.
     */
    private BigDecimal fator = BigDecimal.ONE;


    /**
     * Resolves the stored name on every call and keeps no cached result. A name that is not a
     * TipoCodBarra constant throws IllegalArgumentException, and a null name throws
     * NullPointerException.
     */
    public TipoCodBarra retornaCodigoEtiqueta() {
        return TipoCodBarra.valueOf(this.tipocodigo);
    }

    /**
     * Builds a new view on each call from identity, description, reference, price, grade flag,
     * unit, barcode type and the six label settings. recebimento, selecionado, quantidade, fator,
     * lote and codigofornecedor are not carried over. produto, unidade and tipocodigo must all be
     * set and valid, or an exception is thrown and no view is returned.
     */
    public ViewProdutoBuscarCadastro montarView(){
        ViewProdutoBuscarCadastro objeto = new ViewProdutoBuscarCadastro();
        objeto.setCodigo(this.codigo);
        objeto.setId(this.produto.longValue());
        objeto.setDescricao(this.descricao);
        objeto.setNomeReferencia(this.referencia);
        objeto.setPrecoVenda(this.venda);
        objeto.setEstoqueGrade(this.grade);
        objeto.setEstoqueGrade(this.grade);
        // Both enum conversions run after the plain copies, so a bad unit or barcode name throws
        // only after the earlier setters have run on the discarded object.
        objeto.setUnidadeVenda(EUnidadeMedida.valueOf(this.unidade));
        objeto.setTipoCodigo(TipoCodBarra.valueOf(this.tipocodigo));

        // The six label fields go across one-to-one: the two flags, the two titles, then the two
        // values.
        objeto.setEtiquetaPrecoAvista(this.etiquetaavista);
        objeto.setEtiquetaPrecoCredito(this.etiquetacredito);
        objeto.setEtiquetaTituloEtiquetaPrecoAvista(this.tituloetiquetaavista);
        objeto.setEtiquetaTituloEtiquetaPrecoCredito(this.tituloetiquetacredito);
        objeto.setEtiquetaValorPrecoAvista(this.valorprecoavista);
        objeto.setEtiquetaValorPrecoCredito(this.valorprecocredito);
        return objeto;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public BigInteger getRecebimento() {
        return recebimento;
    }

    public BigInteger getProduto() {
        return produto;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getCodigofornecedor() {
        return codigofornecedor;
    }

    public String getCodigo() {
        return codigo;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getDescricao() {
        return descricao;
    }

    public BigDecimal getVenda() {
        return venda;
    }

    public boolean isEtiquetaavista() {
        return etiquetaavista;
    }

    public boolean isEtiquetacredito() {
        return etiquetacredito;
    }

    public boolean isLote() {
        return lote;
    }

    public boolean isGrade() {
        return grade;
    }

    public String getTituloetiquetaavista() {
        return tituloetiquetaavista;
    }

    public String getTituloetiquetacredito() {
        return tituloetiquetacredito;
    }

    public BigDecimal getValorprecoavista() {
        return valorprecoavista;
    }

    public BigDecimal getValorprecocredito() {
        return valorprecocredito;
    }

    public String getTipocodigo() {
        return tipocodigo;
    }

    public BigDecimal getFator() {
        return fator;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public void setRecebimento(BigInteger recebimento) {
        this.recebimento = recebimento;
    }

    public void setProduto(BigInteger produto) {
        this.produto = produto;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setCodigofornecedor(String codigofornecedor) {
        this.codigofornecedor = codigofornecedor;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setVenda(BigDecimal venda) {
        this.venda = venda;
    }

    public void setEtiquetaavista(boolean etiquetaavista) {
        this.etiquetaavista = etiquetaavista;
    }

    public void setEtiquetacredito(boolean etiquetacredito) {
        this.etiquetacredito = etiquetacredito;
    }

    public void setLote(boolean lote) {
        this.lote = lote;
    }

    public void setGrade(boolean grade) {
        this.grade = grade;
    }

    public void setTituloetiquetaavista(String tituloetiquetaavista) {
        this.tituloetiquetaavista = tituloetiquetaavista;
    }

    public void setTituloetiquetacredito(String tituloetiquetacredito) {
        this.tituloetiquetacredito = tituloetiquetacredito;
    }

    public void setValorprecoavista(BigDecimal valorprecoavista) {
        this.valorprecoavista = valorprecoavista;
    }

    public void setValorprecocredito(BigDecimal valorprecocredito) {
        this.valorprecocredito = valorprecocredito;
    }

    public void setTipocodigo(String tipocodigo) {
        this.tipocodigo = tipocodigo;
    }

    public void setFator(BigDecimal fator) {
        this.fator = fator;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits to true, so no fields are compared.
        if (o == this) return true;
        if (!(o instanceof RecebimentoProdutosFinalizadosItens)) return false;
        RecebimentoProdutosFinalizadosItens other = (RecebimentoProdutosFinalizadosItens) o;
        // The canEqual check makes equality hold only when both sides accept each other, which
        // keeps the relation symmetric if a subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        // The boolean fields are compared directly and each object field with a null-safe equals,
        // so two nulls match and a null never matches a non-null value.
        if (this.isSelecionado() != other.isSelecionado()) return false;
        Object this$recebimento = this.getRecebimento();
        Object other$recebimento = other.getRecebimento();
        if (this$recebimento == null ? other$recebimento != null : !this$recebimento.equals(other$recebimento))
            return false;
        Object this$produto = this.getProduto();
        Object other$produto = other.getProduto();
        if (this$produto == null ? other$produto != null : !this$produto.equals(other$produto)) return false;
        Object this$referencia = this.getReferencia();
        Object other$referencia = other.getReferencia();
        if (this$referencia == null ? other$referencia != null : !this$referencia.equals(other$referencia))
            return false;
        Object this$codigofornecedor = this.getCodigofornecedor();
        Object other$codigofornecedor = other.getCodigofornecedor();
        if (this$codigofornecedor == null ? other$codigofornecedor != null : !this$codigofornecedor.equals(other$codigofornecedor))
            return false;
        Object this$codigo = this.getCodigo();
        Object other$codigo = other.getCodigo();
        if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
        // BigDecimal.equals also compares scale, so a quantity of 1.0 does not equal one of 1.00.
        // The same holds for venda, both label values and fator.
        Object this$quantidade = this.getQuantidade();
        Object other$quantidade = other.getQuantidade();
        if (this$quantidade == null ? other$quantidade != null : !this$quantidade.equals(other$quantidade))
            return false;
        Object this$unidade = this.getUnidade();
        Object other$unidade = other.getUnidade();
        if (this$unidade == null ? other$unidade != null : !this$unidade.equals(other$unidade)) return false;
        Object this$descricao = this.getDescricao();
        Object other$descricao = other.getDescricao();
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) return false;
        Object this$venda = this.getVenda();
        Object other$venda = other.getVenda();
        if (this$venda == null ? other$venda != null : !this$venda.equals(other$venda)) return false;
        if (this.isEtiquetaavista() != other.isEtiquetaavista()) return false;
        if (this.isEtiquetacredito() != other.isEtiquetacredito()) return false;
        if (this.isLote() != other.isLote()) return false;
        if (this.isGrade() != other.isGrade()) return false;
        Object this$tituloetiquetaavista = this.getTituloetiquetaavista();
        Object other$tituloetiquetaavista = other.getTituloetiquetaavista();
        if (this$tituloetiquetaavista == null ? other$tituloetiquetaavista != null : !this$tituloetiquetaavista.equals(other$tituloetiquetaavista))
            return false;
        Object this$tituloetiquetacredito = this.getTituloetiquetacredito();
        Object other$tituloetiquetacredito = other.getTituloetiquetacredito();
        if (this$tituloetiquetacredito == null ? other$tituloetiquetacredito != null : !this$tituloetiquetacredito.equals(other$tituloetiquetacredito))
            return false;
        Object this$valorprecoavista = this.getValorprecoavista();
        Object other$valorprecoavista = other.getValorprecoavista();
        if (this$valorprecoavista == null ? other$valorprecoavista != null : !this$valorprecoavista.equals(other$valorprecoavista))
            return false;
        Object this$valorprecocredito = this.getValorprecocredito();
        Object other$valorprecocredito = other.getValorprecocredito();
        if (this$valorprecocredito == null ? other$valorprecocredito != null : !this$valorprecocredito.equals(other$valorprecocredito))
            return false;
        Object this$tipocodigo = this.getTipocodigo();
        Object other$tipocodigo = other.getTipocodigo();
        if (this$tipocodigo == null ? other$tipocodigo != null : !this$tipocodigo.equals(other$tipocodigo))
            return false;
        Object this$fator = this.getFator();
        Object other$fator = other.getFator();
        if (this$fator == null ? other$fator != null : !this$fator.equals(other$fator)) return false;
        // Reached only when all twenty fields have matched.
        return true;
    }

    /**
     * Tests against this class, so any subclass instance passes unless the subclass overrides this
     * method.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RecebimentoProdutosFinalizadosItens;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field folds in as result*59 plus a term: 79 for true, 97 for
        // false, 43 for null, otherwise the field's own hashCode. For example, an unselected item
        // first gives 1*59+97 = 156. It uses the same fields as equals, so equal items hash alike,
        // and BigDecimal.hashCode is scale-sensitive too.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isSelecionado() ? 79 : 97);
        Object $recebimento = this.getRecebimento();
        result = result * PRIME + ($recebimento == null ? 43 : $recebimento.hashCode());
        Object $produto = this.getProduto();
        result = result * PRIME + ($produto == null ? 43 : $produto.hashCode());
        Object $referencia = this.getReferencia();
        result = result * PRIME + ($referencia == null ? 43 : $referencia.hashCode());
        Object $codigofornecedor = this.getCodigofornecedor();
        result = result * PRIME + ($codigofornecedor == null ? 43 : $codigofornecedor.hashCode());
        Object $codigo = this.getCodigo();
        result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
        Object $quantidade = this.getQuantidade();
        result = result * PRIME + ($quantidade == null ? 43 : $quantidade.hashCode());
        Object $unidade = this.getUnidade();
        result = result * PRIME + ($unidade == null ? 43 : $unidade.hashCode());
        Object $descricao = this.getDescricao();
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        Object $venda = this.getVenda();
        result = result * PRIME + ($venda == null ? 43 : $venda.hashCode());
        result = result * PRIME + (this.isEtiquetaavista() ? 79 : 97);
        result = result * PRIME + (this.isEtiquetacredito() ? 79 : 97);
        result = result * PRIME + (this.isLote() ? 79 : 97);
        result = result * PRIME + (this.isGrade() ? 79 : 97);
        Object $tituloetiquetaavista = this.getTituloetiquetaavista();
        result = result * PRIME + ($tituloetiquetaavista == null ? 43 : $tituloetiquetaavista.hashCode());
        Object $tituloetiquetacredito = this.getTituloetiquetacredito();
        result = result * PRIME + ($tituloetiquetacredito == null ? 43 : $tituloetiquetacredito.hashCode());
        Object $valorprecoavista = this.getValorprecoavista();
        result = result * PRIME + ($valorprecoavista == null ? 43 : $valorprecoavista.hashCode());
        Object $valorprecocredito = this.getValorprecocredito();
        result = result * PRIME + ($valorprecocredito == null ? 43 : $valorprecocredito.hashCode());
        Object $tipocodigo = this.getTipocodigo();
        result = result * PRIME + ($tipocodigo == null ? 43 : $tipocodigo.hashCode());
        Object $fator = this.getFator();
        result = result * PRIME + ($fator == null ? 43 : $fator.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order as name=value, with null fields printed as
        // "null".
        return "RecebimentoProdutosFinalizadosItens(selecionado=" + this.isSelecionado() + ", recebimento=" + this.getRecebimento() + ", produto=" + this.getProduto() + ", referencia=" + this.getReferencia() + ", codigofornecedor=" + this.getCodigofornecedor() + ", codigo=" + this.getCodigo() + ", quantidade=" + this.getQuantidade() + ", unidade=" + this.getUnidade() + ", descricao=" + this.getDescricao() + ", venda=" + this.getVenda() + ", etiquetaavista=" + this.isEtiquetaavista() + ", etiquetacredito=" + this.isEtiquetacredito() + ", lote=" + this.isLote() + ", grade=" + this.isGrade() + ", tituloetiquetaavista=" + this.getTituloetiquetaavista() + ", tituloetiquetacredito=" + this.getTituloetiquetacredito() + ", valorprecoavista=" + this.getValorprecoavista() + ", valorprecocredito=" + this.getValorprecocredito() + ", tipocodigo=" + this.getTipocodigo() + ", fator=" + this.getFator() + ")";
    }
}
