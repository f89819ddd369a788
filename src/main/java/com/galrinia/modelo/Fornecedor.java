/*
 * Supplier entity for table fornecedor that also acts as an NF-e recipient. criarApartirDeXMLNFe
 * fills it from the issuer block of a received NF-e. montarDestSefaz renders it as the recipient
 * block of an outgoing NF-e, and montarRegistro0150 writes it as a participant record into Bloco 0
 * of the EFD ICMS file. Those two output methods and retornaCodigoUF read cidade and its Estado
 * with no null check, so cidade must be set before they are called.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0150;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;
import com.galrinia.enumerador.EIndicadorIE;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.interfaces.DestinatarioNFeSefaz;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.util.Util;
import org.apache.commons.lang3.StringUtils;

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
public class Fornecedor implements Serializable, DestinatarioNFeSefaz {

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

    /**
     * This is the inverse side of the link, because ProdutoFornecedor owns the foreign key. Adding
     * to this list alone does not change the database.
     */
    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<ProdutoFornecedor> produtos = new ArrayList<>();

    @Column(name = "numero")
    private String numero;

    @Column(name = "email_enviar_copia_n_fe_entrada")
    private String emailEnviarCopiaNFeEntrada;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_pessoa")
    private ETipoPessoa tipoPessoa;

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

    /**
     * Holds the CNPJ for legal persons and the CPF for natural persons. Both output methods choose
     * the target field from tipoPessoa, and any value other than FISICA, including null, goes out
     * as a CNPJ.
     */
    @Column(name = "cnpj")
    private String cnpj;

    @Column(name = "contribuinte_icms")
    private Boolean contribuinteIcms = Boolean.FALSE;

    @Column(name = "enviar_copia_n_fe_entrada")
    private Boolean enviarCopiaNFeEntrada = Boolean.FALSE;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "endereco")
    private String endereco;

    @Column(name = "email")
    private String email;

    /**
     * When true, montarDestSefaz sends the recipient as a non-contributor even if ie is filled.
     */
    @Column(name = "isento")
    private Boolean isento = Boolean.FALSE;

    @Enumerated(EnumType.STRING)
    @Column(name = "crt")
    private ERegimeTributario CRT;

    public int retornaCodigoUF() {
        return cidade.getEstado().getCodigo();
    }

    @Override
    public TNFe.InfNFe.Dest montarDestSefaz(EModeloDocInvoicy modelo) {
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();
        // The company name is cut to its first 60 characters before it is normalized. For example,
        // a 75-character name keeps characters 0 to 59. A null razaoSocial throws here.
        dest.setXNome(Util.normaliza(razaoSocial.length() > 60 ? razaoSocial.substring(0, 60) : razaoSocial).trim());
        if (ETipoPessoa.FISICA.equals(tipoPessoa)) {
            dest.setCPF(cnpj);
        } else {
            dest.setCNPJ(cnpj);
        }
        // A blank or null ie is treated the same as exempt, and in that case no IE tag is written
        // at all.
        if (Boolean.TRUE.equals(isento) || StringUtils.isBlank(ie)) {
            dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
        } else {
            dest.setIE(ie);
            dest.setIndIEDest(String.valueOf(EIndicadorIE.CONTRIBUINTE.getCodigo()));
        }
        TEndereco enderDest = new TEndereco();
        enderDest.setXLgr(Util.normaliza(endereco).trim());
        // A blank street number is sent as the literal 0.
        enderDest.setNro(StringUtils.isNotBlank(numero) ? numero : "0");
        enderDest.setXBairro(Util.normaliza(bairro).trim());
        enderDest.setCMun(String.valueOf(cidade.getCodigo()));
        enderDest.setXMun(Util.normaliza(cidade.getNome()).trim());
        // valueOf throws IllegalArgumentException when the state abbreviation does not match a TUf
        // constant.
        enderDest.setUF(TUf.valueOf(cidade.getEstado().getSigla()));
        enderDest.setCEP(cep);
        // This is a fixed country code paired with the name Brasil, so every recipient built here
        // is treated as domestic.
        enderDest.setCPais("1058");
        enderDest.setXPais("Brasil");
        // Phone and email are set only when they are not blank; otherwise they are left out of the
        // XML.
        if (StringUtils.isNotBlank(fone)) {
            enderDest.setFone(fone);
        }
        dest.setEnderDest(enderDest);
        if (StringUtils.isNotBlank(email)) {
            dest.setEmail(email);
        }
        return dest;
    }

    /**
     * The trade name, or the company name when there is none.
     */
    public String nomeCurto() {
        return StringUtils.isNotBlank(nomeFantasia) ? nomeFantasia : razaoSocial;
    }

    /**
     * Fills the supplier from the issuer of an NF-e XML.
     */
    public void criarApartirDeXMLNFe(TNFe.InfNFe.Emit emit) {
        // A non-blank CNPJ marks a legal person. Otherwise the CPF is copied into cnpj, even if
        // the CPF is null too.
        if (StringUtils.isNotBlank(emit.getCNPJ())) {
            this.cnpj = emit.getCNPJ();
            this.tipoPessoa = ETipoPessoa.JURIDICA;
        } else {
            this.cnpj = emit.getCPF();
            this.tipoPessoa = ETipoPessoa.FISICA;
        }
        this.razaoSocial = emit.getXNome();
        // When the XML has no trade name, the company name is reused, so nomeFantasia is blank
        // only when xNome is.
        this.nomeFantasia = StringUtils.isNotBlank(emit.getXFant()) ? emit.getXFant() : emit.getXNome();
        this.ie = emit.getIE();
        TEnderEmi ender = emit.getEnderEmit();
        // Without an address block, the existing address fields and cidade keep their previous
        // values.
        if (ender != null) {
            this.endereco = ender.getXLgr();
            this.numero = ender.getNro();
            this.bairro = ender.getXBairro();
            this.cep = ender.getCEP();
            this.fone = ender.getFone();
            // The city is looked up by its IBGE code only when cMun is all digits. A code with no
            // match sets cidade to null, while a non-numeric code leaves the previous city in
            // place.
            if (StringUtils.isNumeric(ender.getCMun())) {
                this.cidade = new CidadeRepository().porCodigoIBGE(Integer.valueOf(ender.getCMun())).orElse(null);
            }
        }
    }

    public void montarRegistro0150(Bloco0 bloco0) {
        Registro0150 registro0150 = new Registro0150();
        // The participant code puts a prefix before the id, so id 42 gives Fornecedor42 and an
        // unsaved supplier gives Fornecedornull.
        registro0150.setCod_part("Fornecedor" + String.valueOf(id));
        registro0150.setNome(razaoSocial);
        registro0150.setCod_pais("1058");
        // A natural person gets only a CPF; IE is filled only in the CNPJ branch.
        if (ETipoPessoa.FISICA.equals(tipoPessoa)) {
            registro0150.setCpf(cnpj);
        } else {
            registro0150.setCnpj(cnpj);
            registro0150.setIe(ie);
        }
        registro0150.setCod_mun(String.valueOf(cidade.getCodigo()));
        registro0150.setEnd(endereco);
        registro0150.setNum(numero);
        registro0150.setBairro(bairro);
        // The record is appended, so calling this twice for one supplier adds a duplicate entry.
        bloco0.getRegistro0150().add(registro0150);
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
        return Objects.equals(id, ((Fornecedor) obj).id);
    }
}
