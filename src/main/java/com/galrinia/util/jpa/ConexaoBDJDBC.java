/*
 * Opens JDBC connections to the database at FormPrincipal.BANCO_URL and keeps the latest one in a
 * single static field that fecharConexao closes. connect logs in with the configured user and a
 * password decrypted by Encrypter, while conexaoLeitura uses a fixed read user. A failed login
 * sets FormPrincipal.VALIDADO_LICENCA to true and is rethrown as NegocioException.
 */
package com.galrinia.util.jpa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.Encrypter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConexaoBDJDBC {

    /**
     * Both open methods write to this field, and each call replaces the previous value, so
     * fecharConexao acts on whichever connection was opened last.
     */
    private static Connection conn;

    public static Connection connect() {

        try {
            String url = FormPrincipal.BANCO_URL;
            String usuario = FormPrincipal.BANCO_USUARIO;
            // BANCO_SENHA holds the password in encrypted form, and it is decrypted with
            // Encrypter.CHAVE just before the login.
            String senha = Encrypter.decriptar(Encrypter.CHAVE, FormPrincipal.BANCO_SENHA);

            System.out.println(url);
            System.out.println(usuario);

            conn = DriverManager.getConnection(url, usuario, senha);
            System.out.println("Connected to the PostgreSQL server successfully.");
        } catch (SQLException e) {
            FormPrincipal.VALIDADO_LICENCA = true;
            throw new NegocioException("Erro ao conectar no banco de dados");
        }
        return conn;
    }

    public static Connection conexaoLeitura() {

        try {
            String url = FormPrincipal.BANCO_URL;
            String usuario = "visualizacao";
            String senha = "<SENHA_LEITURA>";

            System.out.println(url);
            System.out.println(usuario);

            conn = DriverManager.getConnection(url, usuario, senha);
            System.out.println("Connected to the PostgreSQL server successfully.");
        } catch (SQLException e) {
            FormPrincipal.VALIDADO_LICENCA = true;
            throw new NegocioException("Erro ao conectar no banco de dados");
        }
        return conn;
    }

    /**
     * Expects connect or conexaoLeitura to have assigned conn first; a failure while closing is
     * printed, not thrown.
     */
    public static void fecharConexao() {
        try {
            if (!conn.isClosed()) {
                conn.close();
                System.out.println("Conexao fechada");
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }
    }
}
