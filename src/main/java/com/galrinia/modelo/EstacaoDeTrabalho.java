/*
 * JPA entity for table estacao_de_trabalho that records a workstation with an identifier, a state,
 * a flag for sending note XML, and its registration and change dates. criarEstacaoDeTrabalho fills
 * an instance from the static machine data in DadosEstacao and marks it active. The method does
 * not persist the instance, so saving it is up to the caller.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoEstacaoDeTrabalho;
import com.galrinia.util.DadosEstacao;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "estacao_de_trabalho")
@Getter
@Setter
public class EstacaoDeTrabalho implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "identificador")
    private String identificador;

    /**
     * The state is stored as the constant's name, so renaming a constant in
     * EstadoEstacaoDeTrabalho stops it from matching rows already stored.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoEstacaoDeTrabalho estado;

    @Column(name = "data_alteracao")
    private LocalDate dataAlteracao;

    @Column(name = "data_cadastro")
    private LocalDate dataCadastro;

    @Column(name = "nome")
    private String nome;

    /**
     * The flag starts as false rather than null on a new instance.
     */
    @Column(name = "enviar_xml_notas")
    private Boolean enviarXmlNotas = Boolean.FALSE;

    /**
     * The station of this machine, named by its host name and identified by its disk serial.
     */
    public void criarEstacaoDeTrabalho() {
        this.nome = DadosEstacao.NOME_MAQUINA;
        this.identificador = DadosEstacao.NUM_SERIE_DISCO;
        // A station created this way always starts as ATIVA, and both of its dates are set to
        // today.
        this.estado = EstadoEstacaoDeTrabalho.ATIVA;
        this.dataCadastro = LocalDate.now();
        this.dataAlteracao = LocalDate.now();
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
        return Objects.equals(id, ((EstacaoDeTrabalho) obj).id);
    }
}
