/*
 * Persists a record tied to one NotaFiscal through idnota_fiscal, holding a justificativa, the
 * retorno text and codigoRetorno, the XML and PDF either as Base64 text or as links, and a
 * creation time. Equality and hashing rest on id alone, and the creation time is reachable under
 * two accessor names.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "nota_fiscal_carta_correcao")
@Getter
@Setter
public class NotaFiscalCartaCorrecao implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * Many rows may point at the same NotaFiscal; the foreign key sits in this table's
     * idnota_fiscal column.
     */
    @ManyToOne
    @JoinColumn(name = "idnota_fiscal")
    private NotaFiscal notaFiscal;

    /**
     * Base64 text kept whole in one column; linkXML and linkPDF are separate columns, so a row may
     * hold the content, a link, or both.
     */
    @Column(name = "xml_base64")
    private String xmlBase64;

    @Column(name = "retorno")
    private String retorno;

    @Column(name = "justificativa")
    private String justificativa;

    @Column(name = "pdf_base64")
    private String pdfBase64;

    @Column(name = "codigo_retorno")
    private String codigoRetorno;

    @Column(name = "link_xml")
    private String linkXML;

    @Column(name = "link_pdf")
    private String linkPDF;

    /**
     * The filter of NotaFiscalCartacorrecaoRepository names the property dataCricao; the accessors read dataCriacao.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCricao;

    /**
     * Written by hand beside the getDataCricao that Lombok generates for the field, so both getter
     * names return the same value.
     */
    public LocalDateTime getDataCriacao() {
        return dataCricao;
    }

    /**
     * Pairs with Lombok's setDataCricao; either setter replaces the one stored time.
     */
    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCricao = dataCriacao;
    }

    /**
     * Derived from id only, so a row not yet saved hashes to 0 and its hash changes once the
     * sequence assigns an id.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass() test means a subclass instance is never equal, even with the same id; two
        // instances whose id is still null compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((NotaFiscalCartaCorrecao) obj).id);
    }
}
