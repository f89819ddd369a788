/*
 * Builds the database connection settings. It takes the first name listed by LerConexoes as the
 * connection file, reads that file, and lets any non-null values held in FormSplash override
 * database, password, server and user. It then publishes the final values to static fields of
 * FormPrincipal and returns the map from configuracao(). FormSplash's fields must be set before
 * the call for their overrides to apply.
 */
package com.galrinia.util;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;
import com.galrinia.helpers.parametro.LerConexoes;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;

import java.util.Map;

import javax.persistence.PersistenceException;

import org.hibernate.tool.schema.spi.SchemaManagementException;

public class RetornaConfiguracaoBancoDados {

    public static Map config() {
        try {
            String nomeArquivoBanco = "dados";
            nomeArquivoBanco = LerConexoes.conexoes().get(0).toLowerCase();
            FormPrincipal.NOME_ARQUIVO_CONEXAO = nomeArquivoBanco;
            ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados(nomeArquivoBanco);
            configuracao.ler();
            if (FormSplash.BANCO_DE_DADOS != null) {
                configuracao.setBanco(FormSplash.BANCO_DE_DADOS);
            }
            if (FormSplash.BANCO_DE_DADOS_SENHA != null) {
                configuracao.setSenha(FormSplash.BANCO_DE_DADOS_SENHA);
            }
            if (FormSplash.BANCO_DE_DADOS_SERVIDOR != null) {
                configuracao.setUrlServidor(FormSplash.BANCO_DE_DADOS_SERVIDOR);
            }
            if (FormSplash.BANCO_DE_DADOS_USUARIO != null) {
                configuracao.setUsuario(FormSplash.BANCO_DE_DADOS_USUARIO);
            }
            if (FormSplash.BANCO_DE_DADOS_USUARIO != null) {
                configuracao.setUsuario(FormSplash.BANCO_DE_DADOS_USUARIO);
            }
            // The port is never overridden, so it always comes from the file read by ler().
            FormPrincipal.BANCO_DADOS = configuracao.getBanco();
            FormPrincipal.BANCO_URL = configuracao.getUrlServidor();
            FormPrincipal.BANCO_PORTA = configuracao.getPorta();
            FormPrincipal.BANCO_USUARIO = configuracao.getUsuario();
            FormPrincipal.BANCO_SENHA = configuracao.getSenha();
            return configuracao.configuracao();
        } catch (PersistenceException | SchemaManagementException e) {
            throw new NegocioException("Erro ao conectar com banco de dados \n" + e.getMessage());
        }
    }
}
