/*
 * A JPA entity that stores one label layout in the etiqueta table. For each printable element it
 * keeps horizontal and vertical positions, a font size, a character count and a print flag, and
 * many elements also have vertical and horizontal multipliers. It also stores two free-text
 * fields, a default-layout flag, a label code, a direct-print printer name and audit timestamps.
 * It owns a list of EtiquetaColuna children: adicionarColuna links each new child to this label on
 * both sides, and removerColuna drops children by name. Saving this entity then cascades those
 * changes to the column rows.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Reads go through Hibernate's second-level cache; NONSTRICT_READ_WRITE invalidates the cached
 * entry after an update, so a concurrent reader can briefly see the old layout. Lombok generates
 * the accessors, equals and hashCode from every field, including id and the lazy colunas list, so
 * the hash changes whenever any field changes and calling equals or hashCode touches the
 * collection.
 */
@Entity
@Table(name = "etiqueta")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
@EqualsAndHashCode
public class Etiqueta implements Serializable {

    /**
     * Each insert draws one value from the seq_etiqueta database sequence, since allocationSize 1
     * reserves no block in memory; the sequence's increment must also be 1. The id stays null
     * until the entity is persisted.
     */
    @Id
    @SequenceGenerator(name = "seq_etiqueta", sequenceName = "seq_etiqueta", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_etiqueta")
    @Column(name = "id")
    private Long id;

    /**
     * Also the text that toString returns.
     */
    @Column(name = "nome")
    private String nome;

    //Descrição
    @Column(name = "posicao_descricao")
    private Integer posicaoDescricao;
    /**
     * The groups below repeat this shape: horizontal position, vertical position, font size,
     * character count and print flag, with the flag defaulting to false.
     */
    @Column(name = "posicao_vertical_descricao")
    private Integer posicaoVerticalDescricao;
    @Column(name = "tamanho_fonte_descricao")
    private Integer tamanhoFonteDescricao;
    @Column(name = "quantidade_caracteres_descricao")
    private Integer quantidadeCaracteresDescricao;
    /**
     * The false default applies only to newly built objects, because Hibernate writes loaded
     * column values straight into the fields. A row holding NULL therefore yields null here, not
     * false.
     */
    @Column(name = "imprimir_descricao")
    private Boolean imprimirDescricao = false;


    // SubDescrição
    @Column(name = "posicao_subdescricao")
    private Integer posicaoSubdescricao;
    @Column(name = "posicao_vertical_subdescricao")
    private Integer posicaoVerticalSubdescricao;
    @Column(name = "tamanho_fonte_subdescricao")
    private Integer tamanhoFonteSubdescricao;
    @Column(name = "quantidade_caracteres_subdescricao")
    private Integer quantidadeCaracteresSubdescricao;
    @Column(name = "imprimir_subdescricao")
    private Boolean imprimirSubdescricao = false;


    //Código
    @Column(name = "posicao_codigo")
    private Integer posicaoCodigo;
    @Column(name = "posicao_vertical_codigo")
    private Integer posicaoVerticalCodigo;
    @Column(name = "tamanho_fonte_codigo")
    private Integer tamanhoFonteCodigo;
    @Column(name = "quantidade_caracteres_codigo")
    private Integer quantidadeCaracteresCodigo;
    @Column(name = "imprimir_codigo")
    private Boolean imprimirCodigo = false;

    //Símbolo Moeda
    @Column(name = "posicao_simbolo_moeda")
    private Integer posicaoSimboloMoeda;
    @Column(name = "posicao_vertical_simbolo_moeda")
    private Integer posicaoVerticalSimboloMoeda;
    @Column(name = "tamanho_fonte_simbolo_moeda")
    private Integer tamanhoFonteSimboloMoeda;
    @Column(name = "quantidade_caracteres_simbolo_moeda")
    private Integer quantidadeCaracteresSimboloMoeda;
    @Column(name = "imprimir_simbolo_moeda")
    private Boolean imprimirSimboloMoeda = false;

    //Preço de venda
    @Column(name = "posicao_preco")
    private Integer posicaoPreco;
    @Column(name = "posicao_vertical_preco")
    private Integer posicaoVerticalPreco;
    @Column(name = "tamanho_fonte_preco")
    private Integer tamanhoFontePreco;
    @Column(name = "quantidade_caracteres_preco")
    private Integer quantidadeCaracteresPreco;
    @Column(name = "imprimir_preco")
    private Boolean imprimirPreco = false;

    //Empresa
    @Column(name = "posicao_empresa")
    private Integer posicaoEmpresa;
    @Column(name = "posicao_vertical_empresa")
    private Integer posicaoVerticalEmpresa;
    @Column(name = "tamanho_fonte_empresa")
    private Integer tamanhoFonteEmpresa;
    @Column(name = "quantidade_caracteres_empresa")
    private Integer quantidadeCaracteresEmpresa;
    @Column(name = "imprimir_empresa")
    private Boolean imprimirEmpresa = false;

    //Código Numérico
    @Column(name = "posicao_codigo_numerico")
    private Integer posicaoCodigoNumerico;
    @Column(name = "posicao_vertical_codigo_numerico")
    private Integer posicaoVerticalCodigoNumerico;
    @Column(name = "tamanho_fonte_codigo_numerico")
    private Integer tamanhoFonteCodigoNumerico;
    /**
     * This column uses the singular "caracter", unlike the "caracteres" columns of the other
     * groups, so the mapping must match that exact spelling.
     */
    @Column(name = "quantidade_caracter_codigo_numerico")
    private Integer quantidadeCaracterCodigoNumerico;
    @Column(name = "imprimir_codigo_numerico")
    private Boolean imprimirCodigoNumerico = false;

    //Grade
    @Column(name = "posicao_grade")
    private Integer posicaoGrade;
    @Column(name = "posicao_vertical_grade")
    private Integer posicaoVerticalGrade;
    @Column(name = "tamanho_fonte_grade")
    private Integer tamanhoFonteGrade;
    /**
     * The field is named quantidadeCaracterGrade while its column keeps "caracteres"; the grade,
     * lote, marca and campo groups follow this same pattern.
     */
    @Column(name = "quantidade_caracteres_grade")
    private Integer quantidadeCaracterGrade;
    @Column(name = "imprimir_grade")
    private Boolean imprimirGrade = false;

    //Lote
    @Column(name = "posicao_lote")
    private Integer posicaoLote;
    @Column(name = "posicao_vertical_lote")
    private Integer posicaoVerticalLote;
    @Column(name = "tamanho_fonte_lote")
    private Integer tamanhoFonteLote;
    @Column(name = "quantidade_caracteres_lote")
    private Integer quantidadeCaracterLote;
    @Column(name = "imprimir_lote")
    private Boolean imprimirLote = false;

    //Marca
    @Column(name = "posicao_marca")
    private Integer posicaoMarca;
    @Column(name = "posicao_vertical_marca")
    private Integer posicaoVerticalMarca;
    @Column(name = "tamanho_fonte_marca")
    private Integer tamanhoFonteMarca;
    @Column(name = "quantidade_caracteres_marca")
    private Integer quantidadeCaracterMarca;
    @Column(name = "imprimir_marca")
    private Boolean imprimirMarca = false;

    //Campo 1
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
    private Boolean imprimirCampo1 = false;

    //Campo 2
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
    private Boolean imprimirCampo2 = false;


    // Multiplicadores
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

    //Auditoria
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    /**
     * Marks this layout as the default; this class does not keep other labels from carrying the
     * same flag.
     */
    @Column(name = "etiqueta_padrao")
    private Boolean etiquetaPadrao = false;

    @Column(name = "codigo_etiqueta")
    private String codigoEtiqueta;

    /**
     * Print flag that goes with codigoEtiqueta, following the imprimir pattern of the element
     * groups.
     */
    @Column(name = "imprimir_modo_codigo_etiqueta")
    private Boolean imprimirModoCodigoEtiqueta = false;

    // Preço A Vista
    @Column(name = "posicao_preco_avista")
    private Integer posicaoPrecoAvista = 0;
    @Column(name = "posicao_vertical_preco_avista")
    private Integer posicaoVerticalPrecoAvista = 0;
    @Column(name = "tamanho_fonte_preco_avista")
    private Integer tamanhoFontePrecoAvista = 0;
    @Column(name = "quantidade_caracteres_preco_avista")
    private Integer quantidadeCaracteresPrecoAvista = 0;
    @Column(name = "imprimir_preco_avista")
    private Boolean imprimirPrecoAvista = false;

    @Column(name = "multiplicador_vertical_preco_avista")
    private Integer multiplicadorVerticalPrecoAvista = 0;
    @Column(name = "multiplicador_horizontal_preco_avista")
    private Integer multiplicadorHorizontalPrecoAvista = 0;

    // Preço no Crédito
    @Column(name = "posicao_preco_credito")
    private Integer posicaoPrecoCredito = 0;
    @Column(name = "posicao_vertical_preco_credito")
    private Integer posicaoVerticalPrecoCredito = 0;
    @Column(name = "tamanho_fonte_preco_credito")
    private Integer tamanhoFontePrecoCredito = 0;
    @Column(name = "quantidade_caracteres_preco_credito")
    private Integer quantidadeCaracteresPrecoCredito = 0;
    @Column(name = "imprimir_preco_credito")
    private Boolean imprimirPrecoCredito = false;

    @Column(name = "multiplicador_vertical_preco_credito")
    private Integer multiplicadorVerticalPrecoCredito = 0;
    @Column(name = "multiplicador_horizontal_preco_credito")
    private Integer multiplicadorHorizontalPrecoCredito = 0;

    // Preço Atacado
    @Column(name = "posicao_preco_atacado")
    private Integer posicaoPrecoAtacado = 0;
    @Column(name = "posicao_vertical_preco_atacado")
    private Integer posicaoVerticalPrecoAtacado = 0;
    @Column(name = "tamanho_fonte_preco_atacado")
    private Integer tamanhoFontePrecoAtacado = 0;
    @Column(name = "quantidade_caracteres_preco_atacado")
    private Integer quantidadeCaracteresPrecoAtacado = 0;
    @Column(name = "imprimir_preco_atacado")
    private Boolean imprimirPrecoAtacado = false;

    @Column(name = "multiplicador_vertical_preco_atacado")
    private Integer multiplicadorVerticalPrecoAtacado = 0;
    @Column(name = "multiplicador_horizontal_preco_atacado")
    private Integer multiplicadorHorizontalPrecoAtacado = 0;


    //Descrição 2
    @Column(name = "posicao_descricao_2")
    private Integer posicaoDescricao2 = 0;
    @Column(name = "posicao_vertical_descricao_2")
    private Integer posicaoVerticalDescricao2 = 0;
    @Column(name = "tamanho_fonte_descricao_2")
    private Integer tamanhoFonteDescricao2 = 0;
    @Column(name = "quantidade_caracteres_descricao_2")
    private Integer quantidadeCaracteresDescricao2 = 0;
    @Column(name = "imprimir_descricao_2")
    private Boolean imprimirDescricao2 = false;

    @Column(name = "multiplicador_vertical_descricao_2")
    private Integer multiplicadorVerticalDescricao2 = 0;
    @Column(name = "multiplicador_horizontal_descricao_2")
    private Integer multiplicadorHorizontalDescricao2 = 0;


    /**
     * Name of the printer to use for direct printing, stored as free text.
     */
    @Column(name = "impressora_impressao_direta")
    private String impressoraImpressaoDireta;


    /**
     * The child's etiqueta field owns the foreign key (mappedBy), so adding to this list alone
     * writes no link; each child must also point back, as adicionarColuna does. Cascade ALL
     * persists, merges and removes children with this entity. Orphan removal deletes any child
     * taken out of the list. Lazy loading means the list must be read while the Hibernate session
     * is open.
     */
    @OneToMany(mappedBy = "etiqueta", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    private List<EtiquetaColuna> colunas = new ArrayList<>();


    /**
     * Creates the child and sets both sides of the relationship before appending it. For example,
     * adicionarColuna("Preço", 10) adds a column named Preço at horizontal position 10, which
     * stays without an id until a save flushes it. Duplicate names are not checked, so adding the
     * same name twice gives two children.
     */
    public void adicionarColuna(String nome, Integer posicao) {
        EtiquetaColuna coluna = new EtiquetaColuna();
        coluna.setNome(nome);
        coluna.setPosicaoHorizontalImpressao(posicao);
        coluna.setEtiqueta(this);
        this.colunas.add(coluna);
    }


    /**
     * Matches by name, not by identity, so every child whose name equals the argument's is
     * removed: after two calls to adicionarColuna("Preço", …), one call here drops both.
     * Iterator.remove is required because removing through the list during iteration would throw
     * ConcurrentModificationException. A child with a null name throws NullPointerException, while
     * a null name in the argument simply matches nothing. Removed children keep their etiqueta
     * reference; orphan removal deletes them on the next flush.
     */
    public void removerColuna(EtiquetaColuna coluna) {
        Iterator<EtiquetaColuna> i = this.colunas.iterator();
        while (i.hasNext()) {
            EtiquetaColuna produtoSelecionado = i.next();
            if (produtoSelecionado.getNome().equals(coluna.getNome())) {
                i.remove();
            }
        }
    }


    /**
     * Replaces Lombok's generated toString, which would print every field and the lazy column
     * list, with just the name; it returns null when no name is set.
     */
    @Override
    public String toString() {
        return nome;
    }


}
