/*
 * Opens JDBC connections to the PostgreSQL database and keeps the latest one in the static field
 * conn, which all three methods share. connect logs in with the URL, user and decrypted password
 * held in FormPrincipal. conexaoLeitura uses the same URL with a fixed user and password written
 * in the code. Both overwrite conn, so fecharConexao closes whichever connection was opened last.
 * A failed login sets FormPrincipal.VALIDADO_LICENCA to true and throws NegocioException.
 */
package com.galrinia.util.jpa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.Encrypter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConexaoBDJDBC {

	private static final Logger log = LoggerFactory.getLogger(ConexaoBDJDBC.class);
	/**
	 * Each open method replaces this reference, and only the connection assigned last is reachable
	 * by fecharConexao.
	 */
	private static Connection conn;

	public static Connection connect() {

		try {
			// 1) Montar a URL JDBC
			String url = FormPrincipal.BANCO_URL;

			String usuario = FormPrincipal.BANCO_USUARIO;
			;
			// The password is decrypted with Encrypter.CHAVE, and only the URL and user are
			// logged.
			String senha = Encrypter.decriptar(Encrypter.CHAVE, FormPrincipal.BANCO_SENHA);

			log.info(url);
			log.info(usuario);

			// connect to the PostgreSQL database
			conn = DriverManager.getConnection(url, usuario, senha);

			log.info("Connected to the PostgreSQL server successfully.");
		} catch (SQLException e) {
			FormPrincipal.VALIDADO_LICENCA = true;
			throw new NegocioException("Erro ao conectar no banco de dados");
		}

		return conn;
	}

	public static Connection conexaoLeitura() {

		try {
			// 1) Montar a URL JDBC
			String url = FormPrincipal.BANCO_URL;

			// 3) Definir usuário e senha
			String usuario = "visualizacao";
			;
			String senha = "CHANGE_ME";

			log.info(url);
			log.info(usuario);

			// connect to the PostgreSQL database
			conn = DriverManager.getConnection(url, usuario, senha);

			log.info("Connected to the PostgreSQL server successfully.");
		} catch (SQLException e) {
			FormPrincipal.VALIDADO_LICENCA = true;
			throw new NegocioException("Erro ao conectar no banco de dados");
		}

		return conn;
	}

	public static void fecharConexao() {
		try {
			// Needs connect or conexaoLeitura to have run first, since conn is read here without a
			// null check.
			if (!conn.isClosed()) {
				conn.close();
				log.info("Conexao fechada");
			}
		} catch (SQLException ex) {
			log.info(ex.getMessage());
		}

	}

}
