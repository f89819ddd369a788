/*
 * Carries thirteen mutable fields, twelve Boolean flags and one String identifier, each mapped to
 * a column by a JPA @Column annotation. Callers read and change them only through getters and
 * setters, and nothing here validates a value or links one flag to another. equals, hashCode and
 * toString all read through the getters over the same set of fields, so two instances with
 * matching values compare equal and hash alike.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

public class NFeInfoInterna {




    /**
     * The two Boolean flags start false on a new instance. The underscored field names carry into
     * the accessor names, such as getEnviado_dominio_api_producao, so a rename touches the field,
     * getter, setter, equals, hashCode and toString together.
     */
    @Column(name = "enviado_dominio_api_homologacao")
    private Boolean enviado_dominio_api_homologacao = false;

    @Column(name = "enviado_dominio_api_producao")
    private Boolean enviado_dominio_api_producao = false;

    /**
     * Unlike every other field it has no initializer, so it stays null until set; equals, hashCode
     * and toString all accept that null.
     */
    @Column(name = "enviado_dominio_api_identificador")
    private String enviado_dominio_api_identificador;


    /**
     * Each remaining flag also starts false, but the wrapper type lets a setter store null, so a
     * caller that unboxes a getter result to boolean must expect a NullPointerException in that
     * case.
     */
    @Column(name = "nota_de_entrada")
    private Boolean notaDeEntrada = false;

    @Column(name = "cancelada")
    private Boolean cancelada = false;

    @Column(name = "gerada_carta_correcao")
    private Boolean geradaCartaCorrecao = false;

    @Column(name = "nota_de_devolucao")
    private Boolean notaDeDevolucao = false;

    @Column(name = "simples_remessa")
    private Boolean simplesRemessa = false;

    @Column(name = "manifestada")
    private Boolean manifestada = false;

    @Column(name = "emitida_em_contingencia")
    private Boolean emitidaEmContingencia = false;

    @Column(name = "cupom_fiscal")
    private Boolean cupomFiscal = false;

    @Column(name = "existe_dup")
    private Boolean existeDup = false;

    @Column(name = "origem_recebimento")
    private Boolean origemRecebimento = false;


    /**
     * Getters return the stored wrapper as is: false for an untouched flag, null for the untouched
     * identifier, and null for any flag explicitly set to null.
     */
    public Boolean getEnviado_dominio_api_homologacao() {
        return enviado_dominio_api_homologacao;
    }

    public Boolean getEnviado_dominio_api_producao() {
        return enviado_dominio_api_producao;
    }

    public String getEnviado_dominio_api_identificador() {
        return enviado_dominio_api_identificador;
    }

    public Boolean getNotaDeEntrada() {
        return notaDeEntrada;
    }

    public Boolean getCancelada() {
        return cancelada;
    }

    public Boolean getGeradaCartaCorrecao() {
        return geradaCartaCorrecao;
    }

    public Boolean getNotaDeDevolucao() {
        return notaDeDevolucao;
    }

    public Boolean getSimplesRemessa() {
        return simplesRemessa;
    }

    public Boolean getManifestada() {
        return manifestada;
    }

    public Boolean getEmitidaEmContingencia() {
        return emitidaEmContingencia;
    }

    public Boolean getCupomFiscal() {
        return cupomFiscal;
    }

    public Boolean getExisteDup() {
        return existeDup;
    }

    public Boolean getOrigemRecebimento() {
        return origemRecebimento;
    }


    /**
     * Setters assign without checks or side effects, so any value, including null, replaces the
     * current one and takes effect at once in equals, hashCode and toString.
     */
    public void setEnviado_dominio_api_homologacao(Boolean enviado_dominio_api_homologacao) {
        this.enviado_dominio_api_homologacao = enviado_dominio_api_homologacao;
    }

    public void setEnviado_dominio_api_producao(Boolean enviado_dominio_api_producao) {
        this.enviado_dominio_api_producao = enviado_dominio_api_producao;
    }

    public void setEnviado_dominio_api_identificador(String enviado_dominio_api_identificador) {
        this.enviado_dominio_api_identificador = enviado_dominio_api_identificador;
    }

    public void setNotaDeEntrada(Boolean notaDeEntrada) {
        this.notaDeEntrada = notaDeEntrada;
    }

    public void setCancelada(Boolean cancelada) {
        this.cancelada = cancelada;
    }

    public void setGeradaCartaCorrecao(Boolean geradaCartaCorrecao) {
        this.geradaCartaCorrecao = geradaCartaCorrecao;
    }

    public void setNotaDeDevolucao(Boolean notaDeDevolucao) {
        this.notaDeDevolucao = notaDeDevolucao;
    }

    public void setSimplesRemessa(Boolean simplesRemessa) {
        this.simplesRemessa = simplesRemessa;
    }

    public void setManifestada(Boolean manifestada) {
        this.manifestada = manifestada;
    }

    public void setEmitidaEmContingencia(Boolean emitidaEmContingencia) {
        this.emitidaEmContingencia = emitidaEmContingencia;
    }

    public void setCupomFiscal(Boolean cupomFiscal) {
        this.cupomFiscal = cupomFiscal;
    }

    public void setExisteDup(Boolean existeDup) {
        this.existeDup = existeDup;
    }

    public void setOrigemRecebimento(Boolean origemRecebimento) {
        this.origemRecebimento = origemRecebimento;
    }


    /**
     * Two instances are equal only when all thirteen fields match, with each pair compared
     * null-safely through the getters.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NFeInfoInterna)) return false;
        final NFeInfoInterna other = (NFeInfoInterna) o;
        // Asking the other object whether it accepts this one keeps equality symmetric. A subclass
        // that overrides canEqual to require its own type returns false here, so a plain instance
        // never equals a subclass instance that would not equal it back.
        if (!other.canEqual((Object) this)) return false;
        final Object this$enviado_dominio_api_homologacao = this.getEnviado_dominio_api_homologacao();
        final Object other$enviado_dominio_api_homologacao = other.getEnviado_dominio_api_homologacao();
        // The same pattern repeats for every field: a null on this side matches only a null on the
        // other, otherwise Boolean.equals or String.equals decides, so a null flag never equals a
        // false one.
        if (this$enviado_dominio_api_homologacao == null ? other$enviado_dominio_api_homologacao != null : !this$enviado_dominio_api_homologacao.equals(other$enviado_dominio_api_homologacao))
            return false;
        final Object this$enviado_dominio_api_producao = this.getEnviado_dominio_api_producao();
        final Object other$enviado_dominio_api_producao = other.getEnviado_dominio_api_producao();
        if (this$enviado_dominio_api_producao == null ? other$enviado_dominio_api_producao != null : !this$enviado_dominio_api_producao.equals(other$enviado_dominio_api_producao))
            return false;
        final Object this$notaDeEntrada = this.getNotaDeEntrada();
        final Object other$notaDeEntrada = other.getNotaDeEntrada();
        if (this$notaDeEntrada == null ? other$notaDeEntrada != null : !this$notaDeEntrada.equals(other$notaDeEntrada))
            return false;
        final Object this$cancelada = this.getCancelada();
        final Object other$cancelada = other.getCancelada();
        if (this$cancelada == null ? other$cancelada != null : !this$cancelada.equals(other$cancelada)) return false;
        final Object this$geradaCartaCorrecao = this.getGeradaCartaCorrecao();
        final Object other$geradaCartaCorrecao = other.getGeradaCartaCorrecao();
        if (this$geradaCartaCorrecao == null ? other$geradaCartaCorrecao != null : !this$geradaCartaCorrecao.equals(other$geradaCartaCorrecao))
            return false;
        final Object this$notaDeDevolucao = this.getNotaDeDevolucao();
        final Object other$notaDeDevolucao = other.getNotaDeDevolucao();
        if (this$notaDeDevolucao == null ? other$notaDeDevolucao != null : !this$notaDeDevolucao.equals(other$notaDeDevolucao))
            return false;
        final Object this$simplesRemessa = this.getSimplesRemessa();
        final Object other$simplesRemessa = other.getSimplesRemessa();
        if (this$simplesRemessa == null ? other$simplesRemessa != null : !this$simplesRemessa.equals(other$simplesRemessa))
            return false;
        final Object this$manifestada = this.getManifestada();
        final Object other$manifestada = other.getManifestada();
        if (this$manifestada == null ? other$manifestada != null : !this$manifestada.equals(other$manifestada))
            return false;
        final Object this$emitidaEmContingencia = this.getEmitidaEmContingencia();
        final Object other$emitidaEmContingencia = other.getEmitidaEmContingencia();
        if (this$emitidaEmContingencia == null ? other$emitidaEmContingencia != null : !this$emitidaEmContingencia.equals(other$emitidaEmContingencia))
            return false;
        final Object this$cupomFiscal = this.getCupomFiscal();
        final Object other$cupomFiscal = other.getCupomFiscal();
        if (this$cupomFiscal == null ? other$cupomFiscal != null : !this$cupomFiscal.equals(other$cupomFiscal))
            return false;
        final Object this$existeDup = this.getExisteDup();
        final Object other$existeDup = other.getExisteDup();
        if (this$existeDup == null ? other$existeDup != null : !this$existeDup.equals(other$existeDup)) return false;
        final Object this$origemRecebimento = this.getOrigemRecebimento();
        final Object other$origemRecebimento = other.getOrigemRecebimento();
        if (this$origemRecebimento == null ? other$origemRecebimento != null : !this$origemRecebimento.equals(other$origemRecebimento))
            return false;
        // The identifier is checked after all the flags, out of declaration order; that order
        // changes only which mismatch ends the method first, not the result.
        final Object this$enviado_dominio_api_identificador = this.getEnviado_dominio_api_identificador();
        final Object other$enviado_dominio_api_identificador = other.getEnviado_dominio_api_identificador();
        if (this$enviado_dominio_api_identificador == null ? other$enviado_dominio_api_identificador != null : !this$enviado_dominio_api_identificador.equals(other$enviado_dominio_api_identificador))
            return false;
        return true;
    }

    /**
     * Any instance of this class or a subclass passes unless the subclass overrides this method.
     */
    protected boolean canEqual(Object other) {
        return other instanceof NFeInfoInterna;
    }

    /**
     * Combines the same thirteen fields that equals compares, in the same order, so equal
     * instances always produce equal hashes; changing a field after the object is placed in a
     * hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds the field's hash, with 43 used for
        // null; int arithmetic wraps silently on overflow, which only scrambles the value further.
        final int PRIME = 59;
        int result = 1;
        final Object $enviado_dominio_api_homologacao = this.getEnviado_dominio_api_homologacao();
        // Worked start with both flags at their default false, whose Boolean hash is 1237: 1 * 59
        // + 1237 = 1296, then 1296 * 59 + 1237 = 77701 after the second flag.
        result = result * PRIME + ($enviado_dominio_api_homologacao == null ? 43 : $enviado_dominio_api_homologacao.hashCode());
        final Object $enviado_dominio_api_producao = this.getEnviado_dominio_api_producao();
        result = result * PRIME + ($enviado_dominio_api_producao == null ? 43 : $enviado_dominio_api_producao.hashCode());
        final Object $notaDeEntrada = this.getNotaDeEntrada();
        result = result * PRIME + ($notaDeEntrada == null ? 43 : $notaDeEntrada.hashCode());
        final Object $cancelada = this.getCancelada();
        result = result * PRIME + ($cancelada == null ? 43 : $cancelada.hashCode());
        final Object $geradaCartaCorrecao = this.getGeradaCartaCorrecao();
        result = result * PRIME + ($geradaCartaCorrecao == null ? 43 : $geradaCartaCorrecao.hashCode());
        final Object $notaDeDevolucao = this.getNotaDeDevolucao();
        result = result * PRIME + ($notaDeDevolucao == null ? 43 : $notaDeDevolucao.hashCode());
        final Object $simplesRemessa = this.getSimplesRemessa();
        result = result * PRIME + ($simplesRemessa == null ? 43 : $simplesRemessa.hashCode());
        final Object $manifestada = this.getManifestada();
        result = result * PRIME + ($manifestada == null ? 43 : $manifestada.hashCode());
        final Object $emitidaEmContingencia = this.getEmitidaEmContingencia();
        result = result * PRIME + ($emitidaEmContingencia == null ? 43 : $emitidaEmContingencia.hashCode());
        final Object $cupomFiscal = this.getCupomFiscal();
        result = result * PRIME + ($cupomFiscal == null ? 43 : $cupomFiscal.hashCode());
        final Object $existeDup = this.getExisteDup();
        result = result * PRIME + ($existeDup == null ? 43 : $existeDup.hashCode());
        final Object $origemRecebimento = this.getOrigemRecebimento();
        result = result * PRIME + ($origemRecebimento == null ? 43 : $origemRecebimento.hashCode());
        final Object $enviado_dominio_api_identificador = this.getEnviado_dominio_api_identificador();
        // A null identifier adds 43 here, so a new instance and one whose identifier was set back
        // to null hash alike.
        result = result * PRIME + ($enviado_dominio_api_identificador == null ? 43 : $enviado_dominio_api_identificador.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation prints each value through its getter, so null values appear as the text
        // null; the fields appear in declaration order, which differs from the order equals and
        // hashCode use.
        return "NFeInfoInterna(enviado_dominio_api_homologacao=" + this.getEnviado_dominio_api_homologacao() + ", enviado_dominio_api_producao=" + this.getEnviado_dominio_api_producao() + ", enviado_dominio_api_identificador=" + this.getEnviado_dominio_api_identificador() + ", notaDeEntrada=" + this.getNotaDeEntrada() + ", cancelada=" + this.getCancelada() + ", geradaCartaCorrecao=" + this.getGeradaCartaCorrecao() + ", notaDeDevolucao=" + this.getNotaDeDevolucao() + ", simplesRemessa=" + this.getSimplesRemessa() + ", manifestada=" + this.getManifestada() + ", emitidaEmContingencia=" + this.getEmitidaEmContingencia() + ", cupomFiscal=" + this.getCupomFiscal() + ", existeDup=" + this.getExisteDup() + ", origemRecebimento=" + this.getOrigemRecebimento() + ")";
    }
}
