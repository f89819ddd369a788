/*
 * Holds the recipient block of a note as column-mapped fields, filled in one call from either a
 * Cliente or a Fornecedor by criarDest. That call copies the document, name, address, city codes,
 * contact data and the destination state's difal rates, then picks the indIEDest code. tipoIdDest
 * compares the recipient UF with the company's UF taken from FormPrincipal.EMPRESA. equals and
 * hashCode rest only on getValorUnico, so recipients with the same CNPJ, or the same CPF when CNPJ
 * is blank, are equal whatever their other fields hold.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Column;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString
public class NFeDestinatario {

    /**
     * criarDest sets only one of CNPJ and CPF, chosen by tipoPessoa, and never clears the other,
     * so a reused instance can hold both.
     */
    @Column(name = "dest_cnpj")
    private String dest_CNPJ;
    @Column(name = "dest_cpf")
    private String dest_CPF;
    @Column(name = "dest_idestrangeiro")
    private String dest_idEstrangeiro;
    @Column(name = "dest_xnome")
    private String dest_xNome;

    @Column(name = "dest_xlgr")
    private String dest_xLgr;
    @Column(name = "dest_nro")
    private String dest_nro;
    @Column(name = "dest_xcpl")
    private String dest_xCpl;
    @Column(name = "dest_xbairro")
    private String dest_xBairro;

    @Column(name = "dest_cmun")
    private String dest_cMun;
    @Column(name = "dest_xmun")
    private String dest_xMun;
    @Column(name = "dest_uf")
    private String dest_UF;
    @Column(name = "dest_cep")
    private String dest_CEP;

    @Column(name = "dest_cpais")
    private String dest_cPais;
    @Column(name = "dest_xpais")
    private String dest_xPais;

    @Column(name = "dest_fone")
    private String dest_fone;

    
    @Column(name = "dest_indiedest") //9 Não Contribuinte, que pode ou não possuir a Inscrição Estadual no Cadastro de Contribuintes do ICMS : NAO USA IE
    private String dest_indIEDest;
    @Column(name = "dest_ie")
    private String dest_IE;
    @Column(name = "dest_isuf")
    private String dest_ISUF;
    @Column(name = "dest_im")
    private String dest_IM;
    @Column(name = "dest_email")
    private String dest_eMail;


    /**
     * Starts at zero but is overwritten by whatever rate the recipient's state returns when
     * criarDest runs.
     */
    @Column(name = "dest_difal_interna")
    private BigDecimal dest_Difal_Interna = BigDecimal.ZERO;

    @Column(name = "dest_difal_interestadual")
    private BigDecimal dest_Difal_Interestadual = BigDecimal.ZERO;


    /**
     * Overwrites only the city code, UF and city name and leaves every other field as it was.
     */
    public void informarCidade(Cidade cidade) {
        this.dest_cMun = cidade.codigoNFe();
        this.dest_UF = cidade.siglaUF();
        this.dest_xMun = cidade.getNome();
    }


    /**
     * getTipoPessoa, getCidade and the city's getEstado must be non-null, since methods are called
     * on each of them. A null email becomes an empty string and any other email is lowercased.
     */
    public void criarDest(Cliente _clienteDestinatario) {

        if (_clienteDestinatario.getTipoPessoa().equals(ETipoPessoa.FISICA)) {
            this.dest_CPF = _clienteDestinatario.getCpfCnpj();
        }
        else {
            this.dest_CNPJ = _clienteDestinatario.getCpfCnpj();
        }

        this.dest_idEstrangeiro = null;
        this.dest_xNome = _clienteDestinatario.getRazaoSocial();

        this.dest_xLgr = _clienteDestinatario.getEnderecoRua();
        this.dest_nro = _clienteDestinatario.getEnderecoNumero();
        this.dest_xCpl = _clienteDestinatario.getEnderecoBairro();
        this.dest_xBairro = _clienteDestinatario.getEnderecoBairro();

        this.dest_cMun = _clienteDestinatario.getCidade().codigoNFe();
        this.dest_xMun = _clienteDestinatario.getCidade().getNome();
        this.dest_UF = _clienteDestinatario.getCidade().siglaUF();

        this.dest_CEP = _clienteDestinatario.getEnderecoCep();
        this.dest_eMail = (_clienteDestinatario.getEmail()!=null) ? _clienteDestinatario.getEmail().toLowerCase() : "";
        // The same fixed country code is written by both builders.
        this.dest_cPais = "1058";
        this.dest_fone =  _clienteDestinatario.getCelular();

        this.dest_Difal_Interna = _clienteDestinatario.getCidade().getEstado().getIcmsUfDestAlicota();
        this.dest_Difal_Interestadual = _clienteDestinatario.getCidade().getEstado().getIcmsUfDestAlicotaInter();
        
            // The branches are checked in order: a marked contributor gets "1" with its IE. A
            // legal entity with a non-blank IE also gets "1". Otherwise an exempt recipient gets
            // "2" and everyone else gets "9". For example, a JURIDICA client not marked as a
            // contributor but with IE "123" still ends with "1" and IE "123". dest_IE is written
            // only in the "1" branches.
            if (_clienteDestinatario.getContribuinteIcms()) {
                //1 = Contribuinte ICMS (informar a IE do destinatário)
                this.dest_indIEDest = "1";
                this.dest_IE = _clienteDestinatario.getRgIe();
            }
            else {
                if (_clienteDestinatario.getTipoPessoa().equals(ETipoPessoa.JURIDICA) && StringUtils.isNotBlank(_clienteDestinatario.getRgIe())) {
                    this.dest_indIEDest = "1";
                    this.dest_IE = _clienteDestinatario.getRgIe();
                }
                else {
                    //9 = Não Contribuinte NÃO USA IE
                    if (_clienteDestinatario.getIsento()) {
                        this.dest_indIEDest = "2";
                    }
                    else {
                        if (_clienteDestinatario.getTipoPessoa().equals(ETipoPessoa.FISICA)) {
                            this.dest_indIEDest = "9";
                        }
                        else {
                            this.dest_indIEDest = "9";
                        }
                    }
                }
            }
    }

    /**
     * Follows the same steps as the Cliente version using the Fornecedor getters. getCnpj feeds
     * both CPF and CNPJ, and getCidade and getEstado must be non-null.
     */
    public void criarDest(Fornecedor _destinatario) {

        if (_destinatario.getTipoPessoa().equals(ETipoPessoa.FISICA)) {
            this.dest_CPF = _destinatario.getCnpj();
        }
        else {
            this.dest_CNPJ = _destinatario.getCnpj();
        }
        this.dest_idEstrangeiro = null;
        this.dest_xNome = _destinatario.getRazaoSocial();

        this.dest_xLgr = _destinatario.getEndereco();
        this.dest_nro = _destinatario.getNumero();
        this.dest_xCpl = _destinatario.getBairro();
        this.dest_xBairro = _destinatario.getBairro();

        this.dest_cMun = _destinatario.getCidade().codigoNFe();
        this.dest_xMun = _destinatario.getCidade().getNome();
        this.dest_UF = _destinatario.getCidade().siglaUF();

        this.dest_eMail = (_destinatario.getEmail()!=null) ? _destinatario.getEmail().toLowerCase() : "";
        this.dest_CEP = _destinatario.getCep();
        this.dest_cPais = "1058";
        this.dest_fone = _destinatario.getFone();

        this.dest_Difal_Interna = _destinatario.getCidade().getEstado().getIcmsUfDestAlicota();
        this.dest_Difal_Interestadual = _destinatario.getCidade().getEstado().getIcmsUfDestAlicotaInter();

        // The IE code follows the same order as for clients: contributor, then legal entity with a
        // non-blank IE, then exempt ("2"), then "9".
        if (_destinatario.getContribuinteIcms()) {
            //1 = Contribuinte ICMS (informar a IE do destinatário)
            this.dest_indIEDest = "1";
            this.dest_IE = _destinatario.getIe();
        }
        else {
            if (_destinatario.getTipoPessoa().equals(ETipoPessoa.JURIDICA) && StringUtils.isNotBlank(_destinatario.getIe())) {
                this.dest_indIEDest = "1";
                this.dest_IE = _destinatario.getIe();
            }
            else {
                //9 = Não Contribuinte NÃO USA IE:
                if (_destinatario.getIsento()) {
                    this.dest_indIEDest = "2";
                }
                else {
                    if (_destinatario.getTipoPessoa().equals(ETipoPessoa.FISICA)) {
                        this.dest_indIEDest = "9";
                    }
                    else {
                        this.dest_indIEDest = "9";
                    }
                }
            }
        }
    }

    /**
     * Needs FormPrincipal.EMPRESA and its city to be loaded, or this throws. With the company in
     * "SP", dest_UF "SP" gives 1, and "RJ" or a null dest_UF gives 2.
     */
    public int tipoIdDest() {
        String ufDestinoProposto = FormPrincipal.EMPRESA.getCidade().siglaUF();
        //1 = operação interna ou 2 = operação interestadual
        return (ufDestinoProposto.equals(dest_UF)) ? 1 : 2;
    }

    /**
     * The exact class check keeps subclass instances from ever being equal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        NFeDestinatario dest = (NFeDestinatario) o;
        return Objects.equals(getValorUnico(), dest.getValorUnico());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getValorUnico());
    }

    /**
     * A CNPJ that is null, empty or only spaces falls back to CPF, which may itself be null. Two
     * recipients with neither document therefore compare equal.
     */
    public String getValorUnico() {
        if (StringUtils.isNotBlank(dest_CNPJ)) {
            return dest_CNPJ;
        }
        return dest_CPF;
    }

    /**
     * The preference is the reverse of getValorUnico: CPF wins unless blank. For example, CPF ""
     * with CNPJ null yields "0", while CPF "" with CNPJ "" yields "".
     */
    public String doc() {
        return Optional.ofNullable(StringUtils.isBlank(dest_CPF) ? dest_CNPJ : dest_CPF).orElse("0");
    }

    /**
     * Only a null name is replaced, so an empty or blank name is returned as is.
     */
    public String nome() {
        return Optional.ofNullable(dest_xNome).orElse("Consumidor Final");
    }
}
