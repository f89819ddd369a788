/*
 * Holds a carrier's registration, address and contact data in transportadora, and builds the NF-e
 * transport group. The veiculos list is the inverse side, mapped by
 * VeiculoTransportadora.transportadora, so only that field decides the stored link; adding to or
 * removing from the list changes memory, not the foreign key. Equality and hashing use the
 * generated id.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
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
@Table(name = "transportadora")
@Getter
@Setter
public class Transportadora implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idcidade")
    private Cidade cidade;

    @Column(name = "numero")
    private String numero;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_pessoa")
    private ETipoPessoa tipoPessoa;

    @Column(name = "ie")
    private String ie;

    @Column(name = "fone")
    private String fone;

    @OneToMany(mappedBy = "transportadora", fetch = FetchType.LAZY)
    private List<VeiculoTransportadora> veiculos = new ArrayList<>();

    @Column(name = "nome_fantasia")
    private String nomeFantasia;

    @Column(name = "cep")
    private String cep;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "endereco")
    private String endereco;

    @Column(name = "razao_social")
    private String razaoSocial;

    @Column(name = "cnpj")
    private String cnpj;

    @Column(name = "email")
    private String email;

    /**
     * Transport group of a sale without freight (modFrete 9).
     */
    public TNFe.InfNFe.Transp montaTransporteSemFreteSefaz() {
        TNFe.InfNFe.Transp transp = new TNFe.InfNFe.Transp();
        // The carrier's own data is not used; the group carries only modFrete.
        transp.setModFrete("9");
        return transp;
    }

    /**
     * Transport group with the freight mode the sale gives.
     */
    public TNFe.InfNFe.Transp montaTransporteDestinatarioSefaz(String modalidadeFrete) {
        TNFe.InfNFe.Transp transp = new TNFe.InfNFe.Transp();
        // The mode is copied unchecked, so a null or unknown code reaches the group as given; no
        // carrier or vehicle data is added.
        transp.setModFrete(modalidadeFrete);
        return transp;
    }

    public void adicionarVeiculo(VeiculoTransportadora veiculo) {
        // Recreates the list when a setter left it null, so adding never meets a null list.
        if (veiculos == null) {
            veiculos = new ArrayList<>();
        }
        veiculos.add(veiculo);
    }

    public void removerVeiculo(VeiculoTransportadora veiculo) {
        // An element is removed when it equals veiculo or shares its non-null id, so a detached
        // copy of a stored vehicle still matches. Passing null throws NullPointerException once an
        // element with a non-null id is checked.
        veiculos.removeIf(v -> v.equals(veiculo) || (v.getId() != null && v.getId().equals(veiculo.getId())));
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
        return Objects.equals(id, ((Transportadora) obj).id);
    }
}
