/*
 * Persists an autorizado_download_fiscal row linked to one Empresa, holding a name, a cpf, a cnpj
 * and creation and change dates, with identity on the generated id.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDate;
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
@Table(name = "autorizado_download_fiscal")
@Getter
@Setter
public class AutorizadoDownloadFiscal implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * Loaded with the row through the idempresa foreign key; many rows may share one Empresa.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "data_alteracao")
    private LocalDate dataAlteracao;

    @Column(name = "data_cadastro")
    private LocalDate dataCadastro;

    @Column(name = "nome")
    private String nome;

    /**
     * cpf and cnpj are separate columns, and nothing here requires either one to be filled.
     */
    @Column(name = "cpf")
    private String cpf;

    @Column(name = "cnpj")
    private String cnpj;

    @Override
    public int hashCode() {
        // The hash depends on id only and is 0 while the id is still null.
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
        // Equal when the ids match, including two null ids.
        return Objects.equals(id, ((AutorizadoDownloadFiscal) obj).id);
    }
}
