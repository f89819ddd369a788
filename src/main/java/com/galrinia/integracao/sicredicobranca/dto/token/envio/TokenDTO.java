package com.galrinia.integracao.sicredicobranca.dto.token.envio;

import feign.form.FormProperty;

import lombok.Data;

/**
 * The form body of the token request (password grant, cobrança scope). The homologação user and
 * password are placeholders to be filled with the credentials Sicredi hands out for its test
 * environment, like the homologação key in SicrediCobrancaUtils.
 */
@Data
public class TokenDTO {

    private static final String USUARIO_HOM = "<HOMOLOGACAO_USUARIO>";
    private static final String SENHA_HOM = "<HOMOLOGACAO_SENHA>";

    private String username;
    private String password;
    private String scope = "cobranca";
    @FormProperty("grant_type")
    private String grantType = "password";

    public void padraoHomologacao() {
        this.username = USUARIO_HOM;
        this.password = SENHA_HOM;
    }

    public void padraoProducao(String usuario, String senha) {
        this.username = usuario;
        this.password = senha;
    }
}
