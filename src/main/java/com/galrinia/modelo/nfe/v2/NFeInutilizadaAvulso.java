/*
 * Persists one number-voiding request as a JPA entity. The five-argument constructor records the
 * range, series and exchanged XML, and the outcome fields are filled later through the Lombok
 * setters. Equality and hash code use only id, and toString prints only the range, series, id and
 * protocol, which keeps the long XML columns out of logs.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A number range voided at SEFAZ outside of any issued note: the request and return XML, and the
 * protocol once the voiding is homologated.
 */
@Entity
@Table(name = "nfe_inutilizada_avulsa")
@EqualsAndHashCode(of = "id")
@ToString(of = {"id", "numeroInicial", "numeroFinal", "serie", "protocolo"})
@NoArgsConstructor
@Getter
@Setter
public class NFeInutilizadaAvulso implements Serializable {

    // The sequence allocates one value per insert. Because equality uses only id, two unsaved
    // records, both with a null id, compare equal.
    @Id
    @SequenceGenerator(name = "seq_nfe_inutilizada_avulsa", sequenceName = "seq_nfe_inutilizada_avulsa", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe_inutilizada_avulsa")
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    @Column(name = "numero_inicial")
    @Resolvable(formatter = LongFormatter.class)
    private Long numeroInicial;

    @Column(name = "numero_final")
    @Resolvable(formatter = LongFormatter.class)
    private Long numeroFinal;

    @Column(name = "serie")
    @Resolvable(formatter = LongFormatter.class)
    private Long serie;

    // A text column, so the XML length is not capped by a varchar size.
    @Column(name = "xml_envio", columnDefinition = "text")
    private String xmlEnvio;

    @Column(name = "xml_retorno", columnDefinition = "text")
    private String xmlRetorno;

    // Starts false, and the constructor does not set it.
    @Column(name = "inutilizado")
    private boolean inutilizado = false;

    @Column(name = "data_inutilizacao")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataInutilizacao;

    @Column(name = "protocolo")
    private String protocolo;

    @Column(name = "problemas_inutilizacao")
    private boolean problemasInutilizacao = false;

    @Column(name = "problemas_inutilizacao_retorno", columnDefinition = "text")
    private String problemas_inutilizacao_retorno;

    // Set when the object is built. Loading from the database replaces it with the stored value.
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    // Leaves inutilizado and problemasInutilizacao false, and dataInutilizacao and protocolo null.
    // The id is assigned on persist.
    public NFeInutilizadaAvulso(Long numeroInicial, Long numeroFinal, Long serie, String xmlEnvio, String xmlRetorno) {
        this.numeroInicial = numeroInicial;
        this.numeroFinal = numeroFinal;
        this.serie = serie;
        this.xmlEnvio = xmlEnvio;
        this.xmlRetorno = xmlRetorno;
    }
}
