/*
 * Holds one licence record as exchanged in JSON through Gson, where each @SerializedName maps an
 * English or snake_case key onto a field; Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.galrinia.modelo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegistroSistemaDTO  implements Serializable {
	

	@SerializedName("cnpj_cpf")
	private String cnpj;

	@SerializedName("client_id")
	private String client_id;

	@SerializedName("n_serie")
	private String n_serie;

	@SerializedName("active")
	private String ativo;
	
	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String mensagem;

	@SerializedName("expirated")
	private Boolean licencaExpirada;

	@SerializedName("expiration_date_at")
	private String dataExpiracao;

	@SerializedName("valid_expiration_date_at")
	private Boolean verificaDataDeExpiracao;

	@SerializedName("validation_days")
	private String diasVerificar;

	@SerializedName("automatic_update")
	private String atualizarAutomatico;
	
	/**
	 * A primitive int, so a reply without this key leaves it at 0 rather than null, unlike the
	 * Boolean fields.
	 */
	@SerializedName("licenca_smart")
	private int licenca_smart;

}
