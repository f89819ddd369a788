/*
 * Records a numeroInicial to numeroFinal range with its justificativa, and through criarPorRetorno
 * the cStat and xMotivo of a TRetInutNFe answer, the current user and the time. The caller fills
 * the range and justificativa, which criarPorRetorno leaves untouched.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.util.Date;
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
@Table(name = "nota_fiscal_inutilizacao")
@Getter
@Setter
public class NotaFiscalInutilizacao implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "numero_final")
    private String numeroFinal;

    @Column(name = "justificativa")
    private String justificativa;

    @Column(name = "numero_inicial")
    private String numeroInicial;

    @Column(name = "data_criacao")
    private Date dataCriacao;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    @Column(name = "codigo_retorno")
    private String codigoRetorno;

    @Column(name = "motivo_retorno")
    private String motivoRetorno;

    /**
     * Keeps the SEFAZ answer, the user and the moment.
     */
    public void criarPorRetorno(TRetInutNFe retorno) {
        // Both reads go through getInfInut(), so an answer without that group throws
        // NullPointerException here, before any field of this object changes.
        this.codigoRetorno = retorno.getInfInut().getCStat();
        this.motivoRetorno = retorno.getInfInut().getXMotivo();
        // Read from the static FormPrincipal.USUARIO_AUTENTICADO at call time, so the row names
        // whoever is signed in then rather than a user passed in.
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;
        // Stamped with the JVM clock at call time; calling the method again overwrites all four
        // fields.
        this.dataCriacao = new Date();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equal only for the same class and equal ids, so two unsaved records with null ids are
        // equal.
        return Objects.equals(id, ((NotaFiscalInutilizacao) obj).id);
    }
}
