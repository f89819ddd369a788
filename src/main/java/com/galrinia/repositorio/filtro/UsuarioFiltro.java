/*
 * Holds ids, names, dates and enum values, and senha goes through Encrypter when set, so getSenha,
 * equals and toString see the encrypted text, while senhaDescripto passes it back through
 * decriptar.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.Encrypter;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import lombok.Data;

@Data
public class UsuarioFiltro implements Serializable {

    private Long id;
    private String nome;
    /**
     * Held encrypted, as Usuario.password is stored, so the login compares it with the stored value.
     */
    private String senha;
    private String cpfCnpj;
    /**
     * ativo is a primitive, so it is false by default and never null, and Lombok names its getter
     * isAtivo.
     */
    private boolean ativo;
    private Usuario operador;
    private Date dtVenda;
    private Date dtVendaFinal;
    private EEstadoVendaEnun estadoVenda;
    private ETipoItem tipoItem;

    /**
     * Null or blank input is kept as it is, and any other text is encrypted, so passing an already
     * encrypted value encrypts it a second time.
     */
    public void setSenha(String senha) {
        this.senha = StringUtils.isNotBlank(senha) ? Encrypter.encriptar(Encrypter.CHAVE, senha) : senha;
    }

    public String senhaDescripto() {
        return StringUtils.isNotBlank(senha) ? Encrypter.decriptar(Encrypter.CHAVE, senha) : senha;
    }

}
