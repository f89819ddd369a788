/*
 * Persists one printable label layout as a JPA entity cached in the second-level cache. For each
 * printed element (description, subdescription, code, currency symbol, price, company, numeric
 * code, grade, lot, brand, two free fields, three extra prices and a second description), it
 * stores a horizontal and vertical position, a font size, a character count, a print flag and an
 * orientation. Most elements also have a vertical and horizontal multiplier pair. It owns a list
 * of EtiquetaColuna children through cascade and orphan removal. adicionarColuna links each new
 * child back to this entity, and removerColuna drops children by name.
 */
package com.galrinia.modelo;

import com.acbr.etq.ETQOrientacao;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Lombok generates accessors plus equals and hashCode over every field, colunas included, so
 * equality depends on mutable state and on the child list. The explicit toString below replaces
 * the generated one. NONSTRICT_READ_WRITE caching means a cached copy may briefly lag behind a
 * concurrent update.
 */
@Entity
@Table(name = "etiqueta")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
@EqualsAndHashCode
public class Etiqueta implements Serializable {

    /**
     * allocationSize 1 makes Hibernate fetch one sequence value per insert, so each saved id
     * equals the next value of seq_etiqueta with no gaps reserved in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_etiqueta", sequenceName = "seq_etiqueta", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_etiqueta")
    @Column(name = "id")
    private Long id;

    /**
     * toString returns this value, so anything that renders the entity as text shows this name, or
     * null when it was never set.
     */
    @Column(name = "nome")
    private String nome;

    // DESCRICAO

    @Column(name = "posicao_descricao")
    private Integer posicaoDescricao;

    /**
     * The position, font size and character count fields in the first groups have no initializer
     * and stay null until set. The groups from posicaoPrecoAvista onward default to 0 instead.
     */
    @Column(name = "posicao_vertical_descricao")
    private Integer posicaoVerticalDescricao;

    @Column(name = "tamanho_fonte_descricao")
    private Integer tamanhoFonteDescricao;

    @Column(name = "quantidade_caracteres_descricao")
    private Integer quantidadeCaracteresDescricao;

    /**
     * Every print flag starts FALSE, so a newly built layout prints no element until flags are
     * switched on.
     */
    @Column(name = "imprimir_descricao")
    private Boolean imprimirDescricao = Boolean.FALSE;

    /**
     * ORDINAL stores the enum's position index, not its name. Reordering or inserting constants in
     * the orientation enum would change the meaning of rows already saved.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_descricao")
    private ETQOrientacao orientacaoDescricao = ETQOrientacao.orNormal;

    // SUBDESCRICAO

    @Column(name = "posicao_subdescricao")
    private Integer posicaoSubdescricao;

    @Column(name = "posicao_vertical_subdescricao")
    private Integer posicaoVerticalSubdescricao;

    @Column(name = "tamanho_fonte_subdescricao")
    private Integer tamanhoFonteSubdescricao;

    @Column(name = "quantidade_caracteres_subdescricao")
    private Integer quantidadeCaracteresSubdescricao;

    @Column(name = "imprimir_subdescricao")
    private Boolean imprimirSubdescricao = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_subdescricao")
    private ETQOrientacao orientacaoSubdescricao = ETQOrientacao.orNormal;

    // CODIGO

    @Column(name = "posicao_codigo")
    private Integer posicaoCodigo;

    @Column(name = "posicao_vertical_codigo")
    private Integer posicaoVerticalCodigo;

    @Column(name = "tamanho_fonte_codigo")
    private Integer tamanhoFonteCodigo;

    @Column(name = "quantidade_caracteres_codigo")
    private Integer quantidadeCaracteresCodigo;

    @Column(name = "imprimir_codigo")
    private Boolean imprimirCodigo = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_codigo")
    private ETQOrientacao orientacaoCodigo = ETQOrientacao.orNormal;

    // SIMBOLO DA MOEDA

    @Column(name = "posicao_simbolo_moeda")
    private Integer posicaoSimboloMoeda;

    @Column(name = "posicao_vertical_simbolo_moeda")
    private Integer posicaoVerticalSimboloMoeda;

    @Column(name = "tamanho_fonte_simbolo_moeda")
    private Integer tamanhoFonteSimboloMoeda;

    @Column(name = "quantidade_caracteres_simbolo_moeda")
    private Integer quantidadeCaracteresSimboloMoeda;

    @Column(name = "imprimir_simbolo_moeda")
    private Boolean imprimirSimboloMoeda = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_simbolo_moeda")
    private ETQOrientacao orientacaoSimboloMoeda = ETQOrientacao.orNormal;

    // PRECO

    @Column(name = "posicao_preco")
    private Integer posicaoPreco;

    @Column(name = "posicao_vertical_preco")
    private Integer posicaoVerticalPreco;

    @Column(name = "tamanho_fonte_preco")
    private Integer tamanhoFontePreco;

    @Column(name = "quantidade_caracteres_preco")
    private Integer quantidadeCaracteresPreco;

    @Column(name = "imprimir_preco")
    private Boolean imprimirPreco = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_preco")
    private ETQOrientacao orientacaoPreco = ETQOrientacao.orNormal;

    // EMPRESA

    @Column(name = "posicao_empresa")
    private Integer posicaoEmpresa;

    @Column(name = "posicao_vertical_empresa")
    private Integer posicaoVerticalEmpresa;

    @Column(name = "tamanho_fonte_empresa")
    private Integer tamanhoFonteEmpresa;

    @Column(name = "quantidade_caracteres_empresa")
    private Integer quantidadeCaracteresEmpresa;

    @Column(name = "imprimir_empresa")
    private Boolean imprimirEmpresa = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_empresa")
    private ETQOrientacao orientacaoEmpresa = ETQOrientacao.orNormal;

    // CODIGO_NUMERICO

    @Column(name = "posicao_codigo_numerico")
    private Integer posicaoCodigoNumerico;

    @Column(name = "posicao_vertical_codigo_numerico")
    private Integer posicaoVerticalCodigoNumerico;

    @Column(name = "tamanho_fonte_codigo_numerico")
    private Integer tamanhoFonteCodigoNumerico;

    /**
     * Column names do not all follow one pattern: this one uses quantidade_caracter_ while the
     * others use quantidade_caracteres_. Field and column names also differ in places, so each
     * mapping must keep naming the exact existing column.
     */
    @Column(name = "quantidade_caracter_codigo_numerico")
    private Integer quantidadeCaracterCodigoNumerico;

    @Column(name = "imprimir_codigo_numerico")
    private Boolean imprimirCodigoNumerico = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_codigo_numerico")
    private ETQOrientacao orientacaoCodigoNumerico = ETQOrientacao.orNormal;

    // GRADE

    @Column(name = "posicao_grade")
    private Integer posicaoGrade;

    @Column(name = "posicao_vertical_grade")
    private Integer posicaoVerticalGrade;

    @Column(name = "tamanho_fonte_grade")
    private Integer tamanhoFonteGrade;

    /**
     * The field name says Caracter, but the column is quantidade_caracteres_grade; renaming either
     * side independently breaks the mapping.
     */
    @Column(name = "quantidade_caracteres_grade")
    private Integer quantidadeCaracterGrade;

    @Column(name = "imprimir_grade")
    private Boolean imprimirGrade = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_grade")
    private ETQOrientacao orientacaoGrade = ETQOrientacao.orNormal;

    // LOTE
    @Column(name = "posicao_lote")
    private Integer posicaoLote;

    @Column(name = "posicao_vertical_lote")
    private Integer posicaoVerticalLote;

    @Column(name = "tamanho_fonte_lote")
    private Integer tamanhoFonteLote;

    @Column(name = "quantidade_caracteres_lote")
    private Integer quantidadeCaracterLote;

    @Column(name = "imprimir_lote")
    private Boolean imprimirLote = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_lote")
    private ETQOrientacao orientacaoLote = ETQOrientacao.orNormal;

    // MARCA
    @Column(name = "posicao_marca")
    private Integer posicaoMarca;

    @Column(name = "posicao_vertical_marca")
    private Integer posicaoVerticalMarca;

    @Column(name = "tamanho_fonte_marca")
    private Integer tamanhoFonteMarca;

    @Column(name = "quantidade_caracteres_marca")
    private Integer quantidadeCaracterMarca;

    @Column(name = "imprimir_marca")
    private Boolean imprimirMarca = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_marca")
    private ETQOrientacao orientacaoMarca = ETQOrientacao.orNormal;

    // CAMPO_1

    @Column(name = "campo_1")
    private String campo1;

    @Column(name = "posicao_campo_1")
    private Integer posicaoCampo1;

    @Column(name = "posicao_vertical_campo_1")
    private Integer posicaoVerticalCampo1;

    @Column(name = "tamanho_fonte_campo_1")
    private Integer tamanhoFonteCampo1;

    @Column(name = "quantidade_caracteres_campo_1")
    private Integer quantidadeCaracterCampo1;

    @Column(name = "imprimir_campo_1")
    private Boolean imprimirCampo1 = Boolean.FALSE;

    /**
     * The column is orientacao_campo1 without the underscore used by the other campo_1 columns.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_campo1")
    private ETQOrientacao orientacaoCampo1 = ETQOrientacao.orNormal;

    // CAMPO_2

    @Column(name = "campo_2")
    private String campo2;

    @Column(name = "posicao_campo_2")
    private Integer posicaoCampo2;

    @Column(name = "posicao_vertical_campo_2")
    private Integer posicaoVerticalCampo2;

    @Column(name = "tamanho_fonte_campo_2")
    private Integer tamanhoFonteCampo2;

    @Column(name = "quantidade_caracteres_campo_2")
    private Integer quantidadeCaracterCampo2;

    @Column(name = "imprimir_campo_2")
    private Boolean imprimirCampo2 = Boolean.FALSE;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_campo2")
    private ETQOrientacao orientacaoCampo2 = ETQOrientacao.orNormal;

    /**
     * Multipliers default to 0 rather than null. The referencia pair has no matching position
     * group in this class.
     */
    @Column(name = "multiplicador_vertical_codigo")
    private Integer multiplicadorVerticalCodigo = 0;

    @Column(name = "multiplicador_horizontal_codigo")
    private Integer multiplicadorHorizontalCodigo = 0;

    @Column(name = "multiplicador_vertical_descricao")
    private Integer multiplicadorVerticalDescricao = 0;

    @Column(name = "multiplicador_horizontal_descricao")
    private Integer multiplicadorHorizontalDescricao = 0;

    @Column(name = "multiplicador_vertical_referencia")
    private Integer multiplicadorVerticalReferencia = 0;

    @Column(name = "multiplicador_horizontal_referencia")
    private Integer multiplicadorHorizontalReferencia = 0;

    @Column(name = "multiplicador_vertical_simbolo")
    private Integer multiplicadorVerticalSimbolo = 0;

    @Column(name = "multiplicador_horizontal_simbolo")
    private Integer multiplicadorHorizontalSimbolo = 0;

    @Column(name = "multiplicador_vertical_preco")
    private Integer multiplicadorVerticalPreco = 0;

    @Column(name = "multiplicador_horizontal_preco")
    private Integer multiplicadorHorizontalPreco = 0;

    @Column(name = "multiplicador_vertical_codigo_numerico")
    private Integer multiplicadorVerticalCodigoNumerico = 0;

    @Column(name = "multiplicador_horizontal_codigo_numerico")
    private Integer multiplicadorHorizontalCodigoNumerico = 0;

    @Column(name = "multiplicador_vertical_empresa")
    private Integer multiplicadorVerticalEmpresa = 0;

    @Column(name = "multiplicador_horizontal_empresa")
    private Integer multiplicadorHorizontalEmpresa = 0;

    @Column(name = "multiplicador_vertical_grade")
    private Integer multiplicadorVerticalGrade = 0;

    @Column(name = "multiplicador_horizontal_grade")
    private Integer multiplicadorHorizontalGrade = 0;

    @Column(name = "multiplicador_vertical_lote")
    private Integer multiplicadorVerticalLote = 0;

    @Column(name = "multiplicador_horizontal_lote")
    private Integer multiplicadorHorizontalLote = 0;

    @Column(name = "multiplicador_vertical_marca")
    private Integer multiplicadorVerticalMarca = 0;

    @Column(name = "multiplicador_horizontal_marca")
    private Integer multiplicadorHorizontalMarca = 0;

    @Column(name = "multiplicador_vertical_campo_1")
    private Integer multiplicadorVerticalCampo1 = 0;

    @Column(name = "multiplicador_horizontal_campo_1")
    private Integer multiplicadorHorizontalCampo1 = 0;

    @Column(name = "multiplicador_vertical_campo_2")
    private Integer multiplicadorVerticalCampo2 = 0;

    @Column(name = "multiplicador_horizontal_campo_2")
    private Integer multiplicadorHorizontalCampo2 = 0;

    /**
     * Both timestamps are set to the moment the object is constructed. Nothing in this class
     * refreshes dataAlteracao when other fields change. For loaded rows, the stored values replace
     * these defaults.
     */
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    /**
     * Defaults to FALSE. This class does not check whether another layout is already flagged as
     * the default.
     */
    @Column(name = "etiqueta_padrao")
    private Boolean etiquetaPadrao = Boolean.FALSE;

    /**
     * A label code string kept alongside imprimirModoCodigoEtiqueta, which defaults to FALSE.
     */
    @Column(name = "codigo_etiqueta")
    private String codigoEtiqueta;

    @Column(name = "imprimir_modo_codigo_etiqueta")
    private Boolean imprimirModoCodigoEtiqueta = Boolean.FALSE;

    /**
     * The cash price group, like the credit, wholesale and second description groups below,
     * initializes every numeric field to 0, so these start as concrete zeros instead of nulls.
     */
    @Column(name = "posicao_preco_avista")
    private Integer posicaoPrecoAvista = 0;

    @Column(name = "posicao_vertical_preco_avista")
    private Integer posicaoVerticalPrecoAvista = 0;

    @Column(name = "tamanho_fonte_preco_avista")
    private Integer tamanhoFontePrecoAvista = 0;

    @Column(name = "quantidade_caracteres_preco_avista")
    private Integer quantidadeCaracteresPrecoAvista = 0;

    @Column(name = "imprimir_preco_avista")
    private Boolean imprimirPrecoAvista = Boolean.FALSE;

    @Column(name = "multiplicador_vertical_preco_avista")
    private Integer multiplicadorVerticalPrecoAvista = 0;

    @Column(name = "multiplicador_horizontal_preco_avista")
    private Integer multiplicadorHorizontalPrecoAvista = 0;

    @Column(name = "orientacao_preco_avista")
    private ETQOrientacao orientacaoPrecoAvista = ETQOrientacao.orNormal;

    @Column(name = "posicao_preco_credito")
    private Integer posicaoPrecoCredito = 0;

    @Column(name = "posicao_vertical_preco_credito")
    private Integer posicaoVerticalPrecoCredito = 0;

    @Column(name = "tamanho_fonte_preco_credito")
    private Integer tamanhoFontePrecoCredito = 0;

    @Column(name = "quantidade_caracteres_preco_credito")
    private Integer quantidadeCaracteresPrecoCredito = 0;

    @Column(name = "imprimir_preco_credito")
    private Boolean imprimirPrecoCredito = Boolean.FALSE;

    @Column(name = "multiplicador_vertical_preco_credito")
    private Integer multiplicadorVerticalPrecoCredito = 0;

    @Column(name = "multiplicador_horizontal_preco_credito")
    private Integer multiplicadorHorizontalPrecoCredito = 0;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_preco_credito")
    private ETQOrientacao orientacaoPrecoCredito = ETQOrientacao.orNormal;

    @Column(name = "posicao_preco_atacado")
    private Integer posicaoPrecoAtacado = 0;

    @Column(name = "posicao_vertical_preco_atacado")
    private Integer posicaoVerticalPrecoAtacado = 0;

    @Column(name = "tamanho_fonte_preco_atacado")
    private Integer tamanhoFontePrecoAtacado = 0;

    @Column(name = "quantidade_caracteres_preco_atacado")
    private Integer quantidadeCaracteresPrecoAtacado = 0;

    @Column(name = "imprimir_preco_atacado")
    private Boolean imprimirPrecoAtacado = Boolean.FALSE;

    @Column(name = "multiplicador_vertical_preco_atacado")
    private Integer multiplicadorVerticalPrecoAtacado = 0;

    @Column(name = "multiplicador_horizontal_preco_atacado")
    private Integer multiplicadorHorizontalPrecoAtacado = 0;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_preco_atacado")
    private ETQOrientacao orientacaoPrecoAtacado = ETQOrientacao.orNormal;

    @Column(name = "posicao_descricao_2")
    private Integer posicaoDescricao2 = 0;

    @Column(name = "posicao_vertical_descricao_2")
    private Integer posicaoVerticalDescricao2 = 0;

    @Column(name = "tamanho_fonte_descricao_2")
    private Integer tamanhoFonteDescricao2 = 0;

    @Column(name = "quantidade_caracteres_descricao_2")
    private Integer quantidadeCaracteresDescricao2 = 0;

    @Column(name = "imprimir_descricao_2")
    private Boolean imprimirDescricao2 = Boolean.FALSE;

    @Column(name = "multiplicador_vertical_descricao_2")
    private Integer multiplicadorVerticalDescricao2 = 0;

    @Column(name = "multiplicador_horizontal_descricao_2")
    private Integer multiplicadorHorizontalDescricao2 = 0;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "orientacao_descricao_2")
    private ETQOrientacao orientacaoDescricao2 = ETQOrientacao.orNormal;

    /**
     * A printer identifier string stored per layout. It is kept as plain text with no validation
     * here.
     */
    @Column(name = "impressora_impressao_direta")
    private String impressoraImpressaoDireta;

    /**
     * As a primitive boolean this field defaults to false, and Lombok exposes it through
     * isSomarColunaComPosicaoOrizontal. A NULL in this column cannot be loaded into a primitive.
     */
    @Column(name = "somar_coluna_com_posicao_horizontal")
    private boolean somarColunaComPosicaoOrizontal;

    /**
     * mappedBy makes EtiquetaColuna.etiqueta the owning side, so the foreign key is written only
     * from the child's reference. CascadeType.ALL saves and deletes children along with this
     * entity. With orphanRemoval, a child dropped from this list is deleted on the next flush. The
     * list starts empty, so it is never null on a new instance.
     */
    @OneToMany(mappedBy = "etiqueta", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    private List<EtiquetaColuna> colunas = new ArrayList<>();

    /**
     * Builds a child and sets its back-reference before adding it; without setEtiqueta the child
     * would be saved with no link to this layout. For example, adicionarColuna("A", 10) followed
     * by saving this entity inserts one row named A at horizontal position 10 that points to this
     * layout. A null posicao is stored as given.
     */
    public void adicionarColuna(String nome, Integer posicao) {
        EtiquetaColuna coluna = new EtiquetaColuna();
        coluna.setNome(nome);
        coluna.setPosicaoHorizontalImpressao(posicao);
        coluna.setEtiqueta(this);
        colunas.add(coluna);
    }

    /**
     * Matches by name, not by identity, so every child whose name equals the argument's name is
     * removed; two children named A both go. A child with a null name throws NullPointerException
     * when the loop reaches it. Removing through the iterator avoids
     * ConcurrentModificationException, and orphan removal deletes the dropped rows at flush.
     */
    public void removerColuna(EtiquetaColuna coluna) {
        for (Iterator<EtiquetaColuna> iterator = colunas.iterator(); iterator.hasNext(); ) {
            EtiquetaColuna produtoSelecionado = iterator.next();
            if (produtoSelecionado.getNome().equals(coluna.getNome())) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the layout name directly, so a layout without a name prints as null in lists and
     * logs.
     */
    @Override
    public String toString() {
        return nome;
    }


}
