/*
 * Holds one product line of a finished receiving, with its label pricing options, and turns it
 * into a ViewProdutoBuscarCadastro; Lombok's @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package com.galrinia.modelo;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.enumerador.EUnidadeMedida;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;

@Data
public class RecebimentoProdutosFinalizadosItens {

    private boolean selecionado = false;
    private BigInteger recebimento;
    private BigInteger produto;
    private String referencia;
    private String codigofornecedor;
    private String codigo;
    /**
     * Quantity and fator start at one and the prices at zero, so a new line has usable defaults
     * before any setter runs.
     */
    private BigDecimal quantidade = BigDecimal.ONE;
    private String unidade;
    private String descricao;
    private BigDecimal venda = BigDecimal.ZERO;
    private boolean etiquetaavista = false;
    private boolean etiquetacredito = false;
    private boolean lote = false;
    private boolean grade = false;
    private String tituloetiquetaavista;
    private String tituloetiquetacredito;
    private BigDecimal valorprecoavista = BigDecimal.ZERO;
    private BigDecimal valorprecocredito = BigDecimal.ZERO;
    private String tipocodigo;
    private BigDecimal fator = BigDecimal.ONE;

    /**
     * Enum.valueOf needs tipocodigo to match a TipoCodBarra constant name exactly, case included;
     * other text throws IllegalArgumentException and null throws NullPointerException.
     */
    public TipoCodBarra retornaCodigoEtiqueta() {
        return TipoCodBarra.valueOf(tipocodigo);
    }

    public ViewProdutoBuscarCadastro montarView() {
        ViewProdutoBuscarCadastro objeto = new ViewProdutoBuscarCadastro();
        objeto.setCodigo(codigo);
        // A null produto fails here, and longValue keeps only the low 64 bits of a larger
        // BigInteger.
        objeto.setId(produto.longValue());
        objeto.setDescricao(descricao);
        objeto.setNomeReferencia(referencia);
        objeto.setPrecoVenda(venda);
        objeto.setEstoqueGrade(grade);
        objeto.setEstoqueGrade(grade);
        objeto.setUnidadeVenda(EUnidadeMedida.get(unidade));
        // Resolved as in retornaCodigoEtiqueta, with the same failures for an unknown or null
        // code.
        objeto.setTipoCodigo(TipoCodBarra.valueOf(tipocodigo));
        objeto.setEtiquetaPrecoAvista(etiquetaavista);
        objeto.setEtiquetaPrecoCredito(etiquetacredito);
        objeto.setEtiquetaTituloEtiquetaPrecoAvista(tituloetiquetaavista);
        objeto.setEtiquetaTituloEtiquetaPrecoCredito(tituloetiquetacredito);
        objeto.setEtiquetaValorPrecoAvista(valorprecoavista);
        objeto.setEtiquetaValorPrecoCredito(valorprecocredito);
        return objeto;
    }

}
