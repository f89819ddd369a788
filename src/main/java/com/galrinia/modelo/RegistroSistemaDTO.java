package com.galrinia.modelo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Objeto que transportara os dados de uam requisição a API
 */

@EqualsAndHashCode
@Data

public class RegistroSistemaDTO implements Serializable{

    // Campos informativos do Sistema
    @SerializedName("cnpj_cpf")
    private String cnpj; // Informar o CPF ou CNPJ da aplicação
    /**
     * Gson reads and writes these under the annotated keys, so Java names can change freely but
     * the annotation strings must match the API.
     */
    @SerializedName("client_id")
    private String client_id; // ID do cliente
    @SerializedName("n_serie")
    private String n_serie; // Numero de serie do PC que forneceu os dados

    // informações retornadas
    @SerializedName("active")
    private String ativo;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String mensagem;
    /**
     * Boxed Booleans stay null when the key is absent.
     */
    @SerializedName("expirated")
    private Boolean licencaExpirada;
    @SerializedName("expiration_date_at")
    private String dataExpiracao;
    @SerializedName("valid_expiration_date_at")
    private Boolean verificaDataDeExpiracao;
    @SerializedName("validation_days")
    private String diasVerificar; // Informar qual a quantidade de dias que devemos verificar a data de expiração
    @SerializedName("automatic_update")
    private String atualizarAutomatico;

}
