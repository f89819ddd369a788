/*
 * Read-only JPA entity that maps one row of the view_produto_pesquisa_cadastro database view to a
 * product with its stock, prices, fiscal codes, dates and price-label settings. Hibernate loads it
 * as immutable, and Lombok's @Data generates its accessors, equals, hashCode and toString. The
 * @Resolvable annotations attach a formatter to each numeric, date or embedded column that is
 * displayed. The methods build display text from the loaded fields: one price line each for the
 * cash, credit and wholesale labels, and the product description either whole or split into two
 * segments.
 */
package com.galrinia.modelo;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.DescricaoEstoqueFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Immutable;

@Data
@Entity
@Immutable
@Table(name = "view_produto_pesquisa_cadastro")
public class ViewProdutoBuscarCadastro implements Serializable {

	@Id
	@Resolvable(formatter = LongFormatter.class)
	@Column(name = "id")
	private Long id;

	@Column(name = "ativo")
	private Boolean ativo;

	@Column(name = "habilitar_preco_custo_baseado_em_ouro")
	private Boolean habilitarCalculoPrecoCustoBaseadoEmOuro;

	@Column(name = "produto_pesavel")
	private Boolean produtoPesavel;

	@Column(name = "zapi_hor_1")
	private Boolean zapiHor1;

	@Column(name = "zapi_hor_2")
	private Boolean zapiHor2;

	@Column(name = "zapi_hor_3")
	private Boolean zapiHor3;

	@Column(name = "zapi_prom_automatico")
	private Boolean zapiPromAutomatico;

	@Enumerated(EnumType.STRING)
	@Column(name = "zapi_tipo_prom")
	private TipoPromocaoZapi zapiTipoProm;

	@Column(name = "ESTOQUE_GRADE")
	private Boolean estoqueGrade;

	@Column(name = "ESTOQUE_LOTE")
	private Boolean estoqueLote;

	@Column(name = "codigo")
	private String codigo;

	@Column(name = "descricao")
	private String descricao;

	@Column(name = "nome_referencia")
	private String nomeReferencia;

	@Column(name = "estoque", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal estoque = BigDecimal.ZERO;

	@Column(name = "estoque_reservado", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal estoqueReservado = BigDecimal.ZERO;

	@Column(name = "preco_custo", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal precoCusto = BigDecimal.ZERO;

	@Column(name = "preco_venda", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal precoVenda = BigDecimal.ZERO;

	@Column(name = "porcentagem_lucro", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal porcentagemLucro = BigDecimal.ZERO;

	@Column(name = "total_estoque_preco_venda", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal totalEstoquePrecoVenda = BigDecimal.ZERO;

	@Column(name = "total_estoque_preco_custo", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal totalEstoquePrecoCusto = BigDecimal.ZERO;

	/**
	 * Not mapped to any column, so it keeps its ZERO default on every loaded row until code sets
	 * it.
	 */
	@Transient
	private BigDecimal acessoNegado = BigDecimal.ZERO;

	@Column(name = "ncm")
	private String ncm;

	@Column(name = "cest")
	private String cest;

	@Enumerated(EnumType.STRING)
	@Column(name = "unidade_venda")
	private EUnidadeMedida unidadeVenda;

	@Column(name = "unidade_compra")
	@Enumerated(EnumType.STRING)
	private EUnidadeMedida unidadeCompra;

	@Resolvable(formatter = LocalDateTimeFormatter.class)
	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao;

	@Resolvable(formatter = LocalDateTimeFormatter.class)
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro;

	@Resolvable(formatter = LocalDateTimeFormatter.class)
	@Column(name = "data_cad_estoque")
	private LocalDateTime dataCadEstoque;

	@Resolvable(formatter = LocalDateTimeFormatter.class)
	@Column(name = "data_alt_estoque")
	private LocalDateTime dataAltEstoque;

	@Column(name = "quantidade_personalizada", scale = 20, precision = 10)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal quantidadePersonalizada = BigDecimal.ZERO;

	@Column(name = "valor_minimo_venda", precision = 10, scale = 5)
	@Resolvable(formatter = MoedaFormatter.class)
	private BigDecimal valorMinimoVenda = BigDecimal.ZERO;

	@Column(name = "marca")
	private String marca;

	@Resolvable(formatter = LongFormatter.class)
	@Column(name = "idcategoria")
	private Long idCategoria;

	@Column(name = "categoria")
	private String categoria;

	@Column(name = "localizacao")
	private String localizacao;

	@Column(name = "endereco_foto_diretorio")
	private String enderecoFotoDiretorio;

	@Column(name = "informar_tamanho_durante_venda")
	private Boolean informarTamanhoDuranteVenda;

	@Column(name = "foto")
	@Basic(fetch = FetchType.LAZY)
	private byte[] foto;

	/**
	 * Stored as the constant's position, not its name, so reordering ETipoItem constants changes
	 * which value each stored number maps to.
	 */
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "tipo_item")
	private ETipoItem tipoItem;

	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_produto")
	private ETipoProduto tipoProduto;

	/**
	 * Held only in memory and never read from or written to the view, so each newly loaded row
	 * starts as false.
	 */
	@Transient
	private boolean selecionado;

	/**
	 * Embedded types take their columns from this same view row instead of a joined table.
	 */
	@Embedded
	private EstoqueDoProduto estoqueProduto;

	@Embedded
	@Resolvable(formatter = DescricaoEstoqueFormatter.class)
	private DescricaoProdutoEstoque descricaoEstoque;

	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_codigo")
	private TipoCodBarra tipoCodigo;

	@Column(name = "etiqueta_preco_avista")
	private Boolean etiquetaPrecoAvista = false;

	@Column(name = "etiqueta_preco_credito")
	private Boolean etiquetaPrecoCredito = false;

	@Column(name = "titulo_etiqueta_preco_avista")
	private String etiquetaTituloEtiquetaPrecoAvista;

	@Column(name = "titulo_etiqueta_preco_credito")
	private String etiquetaTituloEtiquetaPrecoCredito;

	@Resolvable(formatter = MoedaFormatter.class)
	@Column(name = "etiqueta_valor_preco_avista", precision = 10, scale = 5)
	private BigDecimal etiquetaValorPrecoAvista = BigDecimal.ZERO;

	@Resolvable(formatter = MoedaFormatter.class)
	@Column(name = "etiqueta_valor_preco_credito", precision = 10, scale = 5)
	private BigDecimal etiquetaValorPrecoCredito = BigDecimal.ZERO;

	@Resolvable(formatter = MoedaFormatter.class)
	@Column(name = "etiqueta_quantidade_atacado", scale = 20, precision = 10)
	private BigDecimal etiquetaQuantidadeAtacado = BigDecimal.ZERO;

	@Resolvable(formatter = MoedaFormatter.class)
	@Column(name = "etiqueta_valor_atacado", scale = 20, precision = 10)
	private BigDecimal etiquetaValorAtacado = BigDecimal.ZERO;

	/**
	 * Joins the cash-price title with " R$ " and the formatted value when the value is non-null
	 * and strictly positive; compareTo returns 1 only when the value is greater than ZERO.
	 * Otherwise the title is followed by " |*|". For example, a value of 10 gives the title, " R$
	 * ", and CampoUtil's text for 10, while a value of 0 gives the title followed by " |*|". A
	 * null title is concatenated as the text "null".
	 */
	public String impressaoPrecoAvista() {
		String impressao = "";
		impressao = etiquetaTituloEtiquetaPrecoAvista
				+ (etiquetaValorPrecoAvista != null && etiquetaValorPrecoAvista.compareTo(BigDecimal.ZERO) == 1
						? " R$ " + CampoUtil.converteBigDecimal2String(etiquetaValorPrecoAvista)
						: " |*|");
		return impressao;
	}

	/**
	 * Builds the credit-price line with the same rule as impressaoPrecoAvista, using the credit
	 * title and value.
	 */
	public String impressaoPrecoCredito() {
		String impressao = "";
		impressao = etiquetaTituloEtiquetaPrecoCredito
				+ (etiquetaValorPrecoCredito != null && etiquetaValorPrecoCredito.compareTo(BigDecimal.ZERO) == 1
						? " R$ " + CampoUtil.converteBigDecimal2String(etiquetaValorPrecoCredito)
						: " |*|");
		return impressao;
	}

	/**
	 * Always starts with "Atacado Acima de " and the formatted minimum quantity. A strictly
	 * positive wholesale value adds " R$ " and that value, and any other value adds " |*|". Unlike
	 * the other two label methods, it calls compareTo on etiquetaValorAtacado without first
	 * checking it for null.
	 */
	public String impressaoPrecoAtacado() {
		String impressao = "";
		impressao = "Atacado Acima de " + CampoUtil.converteBigDecimal2String(etiquetaQuantidadeAtacado)
				+ (etiquetaValorAtacado.compareTo(BigDecimal.ZERO) == 1
						? " R$ " + CampoUtil.converteBigDecimal2String(etiquetaValorAtacado)
						: " |*|");
		return impressao;
	}

	/**
	 * Returns the second segment of descricao: it starts at index tamanhoDescricao and holds at
	 * most tamanhoDescricao2 characters. Example with tamanhoDescricao 30 and tamanhoDescricao2
	 * 15: a 50-character description gives substring(30, 45), a 40-character one gives
	 * substring(30, 40), and a 30-character one gives "". Unlike retornaDescricao, it calls
	 * descricao.length() without first checking descricao for null.
	 */
	public String retornaDescricao2(int tamanhoDescricao, int tamanhoDescricao2) {
		if (descricao.length() > tamanhoDescricao) {
				// The end index is the sum of both sizes, and the next line caps it at the
				// description's length so substring stays in range.
				int limite = tamanhoDescricao;
				limite += tamanhoDescricao2;
			return descricao.substring(tamanhoDescricao,
					descricao.length() > limite ? limite : descricao.length());
		}
		return "";
	}

	/**
	 * Returns an empty string instead of null for a product without a description.
	 */
	public String retornaDescricao() {
		if (descricao != null) {
			return descricao;
		}
		return "";
	}

}
