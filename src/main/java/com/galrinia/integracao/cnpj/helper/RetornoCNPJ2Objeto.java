/*
 * Fills Cliente, Fornecedor, Transportadora and Empresa records from a CNPJ lookup made through
 * ConsultaCnpjUtils.consultaCnpj, or returns that lookup's raw result. When the lookup yields a
 * result, each record overload copies the response's legal and trade names, e-mail, phone and
 * address, plus a Cidade found by municipality name. A null result leaves the record untouched.
 * The overloads differ in how they handle failure: the Cliente, Fornecedor and Transportadora ones
 * show the exception message through MensagemUtil.mensagemGrande and return, the Empresa one
 * rethrows it as NegocioException, and the single-argument one returns null.
 */
package com.galrinia.integracao.cnpj.helper;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.cadastro.RetornaCidade;
import com.galrinia.integracao.cnpj.ConsultaCnpjUtils;
import com.galrinia.integracao.cnpj.dto.RetornoReceitaCnpj;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Transportadora;
import com.galrinia.util.MensagemUtil;

public class RetornoCNPJ2Objeto {

  /**
   * The setters run in order, so a failure part way through leaves the fields set before it filled
   * and the rest as they were. The caller never sees the exception, only the message shown to the
   * user.
   */
  public static void consultar(String cnpj, Cliente objeto) {
    try {
      RetornoReceitaCnpj retorno = ConsultaCnpjUtils.consultaCnpj(cnpj);
      if (retorno != null) {
        objeto.setTipoPessoa(ETipoPessoa.JURIDICA);
        objeto.setCpfCnpj(retorno.getCnpj());
        objeto.setRazaoSocial(retorno.getNome());
        objeto.setNomeFantasia(retorno.getFantasia());
        objeto.setEmail(retorno.getEmail());
        objeto.setTelefone(retorno.getTelefone());
        // The response carries a single phone number, which fills both the phone and the mobile
        // fields.
        objeto.setCelular(retorno.getTelefone());
        // The city entity is looked up by the municipality name alone. The same name is also kept
        // as plain text in enderecoCidade below.
        objeto.setCidade(RetornaCidade.getCidadePorNome(retorno.getMunicipio()));
        // No contact person is taken from the response, so the contact field receives the legal
        // name.
        objeto.setContato(retorno.getNome());

        objeto.setEnderecoBairro(retorno.getBairro());
        objeto.setEnderecoNumero(retorno.getNumero());
        // CEP is stored as digits only: "12.345-678" becomes "12345678". A missing CEP is stored
        // as empty.
        objeto.setEnderecoCep(retorno.getCep() == null ? ""
            : String.valueOf(retorno.getCep()).replace("-", "").replace(".", ""));
        objeto.setEnderecoCidade(retorno.getMunicipio());
        objeto.setEnderecoRua(retorno.getLogradouro());
        objeto.setEnderecoUf(retorno.getUf());
      }
    } catch (Exception ex) {
      MensagemUtil.mensagemGrande(ex.getMessage());
      objeto = null;
    }
  }

  /**
   * Same lookup for a supplier: the response phone fills both phone fields, and the legal name is
   * also written into the observation field.
   */
  public static void consultar(String cnpj, Fornecedor objeto) {
    try {
      RetornoReceitaCnpj retorno = ConsultaCnpjUtils.consultaCnpj(cnpj);
      if (retorno != null) {
        objeto.setTipoPessoa(ETipoPessoa.JURIDICA);
        objeto.setCnpj(retorno.getCnpj());
        objeto.setRazaoSocial(retorno.getNome());
        objeto.setNomeFantasia(retorno.getFantasia());
        objeto.setEmail(retorno.getEmail());
        objeto.setFone(retorno.getTelefone());
        objeto.setTelefone2(retorno.getTelefone());
        objeto.setCidade(RetornaCidade.getCidadePorNome(retorno.getMunicipio()));
        objeto.setObservacao(retorno.getNome());
        objeto.setNumero(retorno.getNumero());
        objeto.setBairro(retorno.getBairro());
        objeto.setCep(retorno.getCep() == null ? ""
            : String.valueOf(retorno.getCep()).replace("-", "").replace(".", ""));
        objeto.setEndereco(retorno.getLogradouro());
      }
    } catch (Exception ex) {
      MensagemUtil.mensagemGrande(ex.getMessage());
    }
  }

  /**
   * Same mapping for a carrier. Errors reach the user only as a message.
   */
  public static void consultar(String cnpj, Transportadora objeto) {
    try {
      RetornoReceitaCnpj retorno = ConsultaCnpjUtils.consultaCnpj(cnpj);
      if (retorno != null) {
        objeto.setTipoPessoa(ETipoPessoa.JURIDICA);
        objeto.setCnpj(retorno.getCnpj());
        objeto.setRazaoSocial(retorno.getNome());
        objeto.setNomeFantasia(retorno.getFantasia());
        objeto.setEmail(retorno.getEmail());
        objeto.setFone(retorno.getTelefone());
        objeto.setCidade(RetornaCidade.getCidadePorNome(retorno.getMunicipio()));
        objeto.setNumero(retorno.getNumero());
        objeto.setBairro(retorno.getBairro());
        objeto.setCep(retorno.getCep() == null ? ""
            : String.valueOf(retorno.getCep()).replace("-", "").replace(".", ""));
        objeto.setEndereco(retorno.getLogradouro());
      }
    } catch (Exception ex) {
      MensagemUtil.mensagemGrande(ex.getMessage());
    }
  }

  /**
   * Unlike the other record overloads, errors here reach the caller as a NegocioException carrying
   * the original message, and tipoPessoa is not set.
   */
  public static void consultar(String cnpj, Empresa objeto) {
    try {
      RetornoReceitaCnpj retorno = ConsultaCnpjUtils.consultaCnpj(cnpj);
      if (retorno != null) {
        objeto.setRazaoSocial(retorno.getNome());
        objeto.setCnpj(retorno.getCnpj());
        objeto.setNomeFantasia(retorno.getFantasia());
        objeto.setEmail(retorno.getEmail());
        objeto.setNumero(retorno.getNumero());
        objeto.setTelefone(retorno.getTelefone());
        objeto.setCidade(RetornaCidade.getCidadePorNome(retorno.getMunicipio()));
        objeto.setBairro(retorno.getBairro());
        objeto.setCep(retorno.getCep() == null ? ""
            : String.valueOf(retorno.getCep()).replace("-", "").replace(".", ""));
        objeto.setLogradouro(retorno.getLogradouro());
        System.out.println(retorno);
      }
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    }
  }

  /**
   * Returns the raw response, or null both when the lookup throws and when it returns null itself,
   * so callers cannot tell the two cases apart.
   */
  public static RetornoReceitaCnpj consultar(String cnpj) {
    try {
      RetornoReceitaCnpj retorno = ConsultaCnpjUtils.consultaCnpj(cnpj);
      return retorno;
    } catch (Exception ex) {
      return null;
    }
  }

}
