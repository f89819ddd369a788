/*
 * Picks a connection name, loads that connection's database settings from a file, and lets
 * non-null values from FormSplash replace the server, database, user and password. It then copies
 * the result into static fields of FormPrincipal and returns the map from configuracao(). When
 * LerConexoes lists more than one connection, the user chooses one in the FormConexoes dialog;
 * otherwise the first listed name is used. Persistence and schema errors come back as a
 * NegocioException carrying the original message.
 */
package com.galrinia.util;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;
import com.galrinia.formulario.util.FormConexoes;
import com.galrinia.helpers.parametro.LerConexoes;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;

import java.util.Map;

import javax.persistence.PersistenceException;
import javax.swing.JDialog;

import org.hibernate.tool.schema.spi.SchemaManagementException;

public class RetornaConfiguracaoBancoDados {

    public static Map config() {

        try {

            //Carregar e ler o arquivo de conexões

            String nomeArquivoBanco = "dados";

            // With exactly one connection the else branch uses it; with none, get(0) throws
            // IndexOutOfBoundsException, which is not one of the caught types.
            if (LerConexoes.conexoes().size() > 1) {
                //Abrir escolhe base
                JDialog formSchema = FormConexoes.getInstancia();
                ChamarDialog.chamar(formSchema, true);
                
                //Retornar nome base
                nomeArquivoBanco = FormConexoes.esquemaSelecionado().toLowerCase();
                FormPrincipal.NOME_ARQUIVO_CONEXAO = nomeArquivoBanco;
            } else {
                nomeArquivoBanco = LerConexoes.conexoes().get(0).toLowerCase();
                FormPrincipal.NOME_ARQUIVO_CONEXAO = nomeArquivoBanco;
            }

            //Obtem base de dados a partir do arquivo
            ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados(nomeArquivoBanco);
            configuracao.ler();

            // Each non-null FormSplash value replaces what ler read from the file; the port is
            // never replaced.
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

            // Publishes the final values, including the port taken from the file, so they can be
            // read through FormPrincipal after this returns.
            FormPrincipal.BANCO_DADOS = configuracao.getBanco();
            FormPrincipal.BANCO_URL = configuracao.getUrlServidor();
            FormPrincipal.BANCO_PORTA = configuracao.getPorta();
            FormPrincipal.BANCO_USUARIO = configuracao.getUsuario();
            FormPrincipal.BANCO_SENHA = configuracao.getSenha();
            return configuracao.configuracao();

        } catch (PersistenceException | SchemaManagementException e) {
            throw new NegocioException("Erro ao conectar com banco de dados \n"+e.getMessage());
        }


    }

}
