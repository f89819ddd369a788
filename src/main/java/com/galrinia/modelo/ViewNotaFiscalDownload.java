/*
 * Maps a view of registered fiscal-note downloads, one row per id, holding the note's chave and
 * nsu, four status flags, a type and a counter column. Lombok supplies accessors, equals, hashCode
 * and toString over all fields.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoNotaFiscalDownload;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "VIEW_NOTA_FISCAL_DOWNLOAD_REGISTRADAS")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ViewNotaFiscalDownload implements Serializable {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "chave")
    private String chave;

    @Column(name = "nsu")
    private String nsu;

    /**
     * The FALSE defaults hold only for objects created with new; loaded rows take the view's
     * values instead.
     */
    @Column(name = "manifestada")
    private Boolean manifestada = Boolean.FALSE;

    @Column(name = "registrado_entrada")
    private Boolean registradoEntrada = Boolean.FALSE;

    @Column(name = "baixada")
    private Boolean baixada = Boolean.FALSE;

    @Column(name = "cancelada")
    private Boolean cancelada = Boolean.FALSE;

    /**
     * Stored as the constant's name, so renaming a TipoNotaFiscalDownload constant stops existing
     * rows from mapping.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoNotaFiscalDownload tipo;

    @Column(name = "quantidade_de_consulta_nsu")
    private Integer quantidadeConsultaNsu = 0;


}
