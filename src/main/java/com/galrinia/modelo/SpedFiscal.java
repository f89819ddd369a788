/*
 * Keeps the record of a generated SPED file in sped_fiscal: the company, the user, the period from
 * dataInicio to dataFinal, and the file's name, folder and structure. It can also mail the file.
 * Mailing reads the company's razaoSocial, CNPJ and accountant e-mail, so empresa and its
 * contabilista must be loaded before enviarSpedPorEmail runs.
 */
package com.galrinia.modelo;

import com.galrinia.util.JavaMailApp;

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
@Table(name = "sped_fiscal")
@Getter
@Setter
public class SpedFiscal implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "data_criacao")
    private Date dataCriacao;

    @Column(name = "data_inicio")
    private Date dataInicio;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "nome")
    private String nome;

    @Column(name = "estrutura_arquivo")
    private String estruturaArquivo;

    @Column(name = "local_arquivo")
    private String localArquivo;

    @Column(name = "nome_arquivo")
    private String nomeArquivo;

    @Column(name = "data_final")
    private Date dataFinal;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    /**
     * Mails the file to the company's accountant.
     */
    public void enviarSpedPorEmail() {
        // Subject and body both carry razaoSocial and cnpj, and nomeArquivo, localArquivo and the
        // contabilista's e-mail go to JavaMailApp as they are. A null empresa or contabilista
        // throws NullPointerException before anything is sent.
        JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("Sped Fiscal " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(),
                "Segue anexo o sped fiscal da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), nomeArquivo, localArquivo,
                empresa.getContabilista().getEmail());
        emissorDeEmailComAnexo.enviarEmail();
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
        return Objects.equals(id, ((SpedFiscal) obj).id);
    }
}
