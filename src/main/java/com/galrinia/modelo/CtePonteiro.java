/*
 * Maps table cte_ponteiro, which keeps a last-issued number per company, name and series. Callers
 * load or create a row, call incrementar to get the next number and then save the row. The new
 * number reaches the database only through that save or flush.
 */
package com.galrinia.modelo;

import static java.time.LocalDateTime.now;

import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

@Entity
@Table(name = "cte_ponteiro")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CtePonteiro implements Serializable {
    @Id
    @SequenceGenerator(name = "seq_cte_ponteiro", sequenceName = "seq_cte_ponteiro", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cte_ponteiro")
    @Column(name = "id")
    private Long id;

    /**
     * Defaults to the company held in FormPrincipal.EMPRESA at construction time, so a new pointer
     * belongs to whichever company that static field names then. Rows loaded from the database
     * take the column value instead.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa = FormPrincipal.EMPRESA;

    @Column(name = "nome")
    private String nome;

    @Column(name = "numero_ultimo_cte")
    private Integer numeroUltimoCte;

    @Column(name = "serie")
    private String serie;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = now();

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = now();

    /**
     * Treats a missing counter as zero, so the first call on a fresh row gives 1, and a row
     * holding 41 moves to 42. The result is read back through getNumeroUltimoCte.
     */
    public void incrementar() {
        if (!Optional.ofNullable(numeroUltimoCte).isPresent()) {
            this.numeroUltimoCte = new Integer("0");
        }
        numeroUltimoCte = numeroUltimoCte + 1;
    }
}
