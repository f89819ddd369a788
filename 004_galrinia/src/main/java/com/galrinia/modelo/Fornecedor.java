package com.galrinia.modelo;

import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.enumerador.ETipoPessoa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "fornecedor")
@Getter
@Setter
public class Fornecedor implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "observacao")
    private String observacao;

    @ManyToOne
    @JoinColumn(name = "idcidade")
    private Cidade cidade;

    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<ProdutoFornecedor> produtos = new ArrayList<>();

    @Column(name = "numero")
    private String numero;

    @Column(name = "email_enviar_copia_nfe_entrada")
    private String emailEnviarCopiaNFeEntrada;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_pessoa")
    private ETipoPessoa tipoPessoa;

    @Enumerated(EnumType.STRING)
    @Column(name = "crt")
    private ERegimeTributario crt;

    @Column(name = "ie")
    private String ie;

    @Column(name = "telefone2")
    private String telefone2;

    @Column(name = "fone")
    private String fone;

    @Column(name = "vendedor")
    private String vendedor;

    @Column(name = "nome_fantasia")
    private String nomeFantasia;

    @Column(name = "telefone3")
    private String telefone3;

    @Column(name = "cep")
    private String cep;

    @Column(name = "razao_social")
    private String razaoSocial;

    @Column(name = "cnpj")
    private String cnpj;

    @Column(name = "contribuinte_icms")
    private Boolean contribuinteIcms = Boolean.FALSE;

    @Column(name = "enviar_copia_nfe_entrada")
    private Boolean enviarCopiaNFeEntrada = Boolean.FALSE;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "endereco")
    private String endereco;

    @Column(name = "email")
    private String email;

    @Column(name = "isento")
    private Boolean isento = Boolean.FALSE;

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
        return Objects.equals(id, ((Fornecedor) obj).id);
    }
}
