package com.galrinia.integracao.pedidomobile.dto;

import lombok.Data;

/**
 * A client as the Pedido Mobile API keeps it: the same data that its orders carry with the
 * "cliente" prefix (see Pedido). tipoDocumento is "CPF" or "CNPJ", documento has digits only.
 */
@Data
public class ClienteDTO {

	public String tipoDocumento;
	public String documento;
	public String razaoSocial;
	public String fantasia;
	public String inscricaoEstadual;
	public String email;
	public String contatoNome1;
	public String contatoTelefone1;
	public String endereco;
	public String numero;
	public String complemento;
	public String bairro;
	public String cep;
	public String municipio;
	public String estado;
	public Boolean inativo;

}
