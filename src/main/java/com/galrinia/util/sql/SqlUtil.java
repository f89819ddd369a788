package com.galrinia.util.sql;

import com.galrinia.exception.RegistroAssociadoExcecao;
import com.galrinia.exception.SqlExcecao;
import com.galrinia.util.jpa.ConexaoBDJDBC;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link SqlUtil}
 * Classe usada para executar SQL Nativo no Banco de Dados
 * 
 *
 */
public class SqlUtil {

	private static final Logger log = LoggerFactory.getLogger(SqlUtil.class);

	/**
	 * Shared by every method; each call overwrites it with the statement it creates, so it holds
	 * the one from the most recent call.
	 */
	private static java.sql.Statement stm;

	/**
	 * Likewise reassigned from ConexaoBDJDBC.connect() on every call.
	 */
	private static Connection conn;

	/**
	 * Método usado para executar sql que retorna dados(select)
	 * 
	 * @param sql
	 * @return {@link ResultSet}
	 */
	public static ResultSet executaQuery(final String sql) {
		try {
			conn = ConexaoBDJDBC.connect();
			// Scroll-insensitive and read-only, so the caller can move the cursor backwards or
			// jump to an absolute row, but cannot update rows through it.
			stm = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet resultSet = stm.executeQuery(sql);
			return resultSet;
		} catch (SQLException ex) {
			// The error is only logged and the method falls through to return null, so callers
			// must check for null.
			log.error("Erro no executaQuery!\nErro: " + ex.getMessage());
		} finally {
			ConexaoBDJDBC.fecharConexao();
		}
		return null;
	}

	/**
	 * Método usado para executar sql que retorna a quantidade de linhas
	 * atualizadas(insert, update, delete)
	 * 
	 * @param sql
	 * @return Integer retorno
	 */
	public static Integer executaUpdate(final String sql) {
		try {
			conn = ConexaoBDJDBC.connect();
			stm = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// JDBC returns the affected row count, or 0 for statements that return nothing.
			Integer retorno = stm.executeUpdate(sql);
			return retorno;
		} catch (SQLException ex) {
			// The failure is logged, not rethrown; the caller gets null instead of a count.
			log.info("Erro no executaUpdate!\nErro: " + ex.getMessage());
		} finally {
			ConexaoBDJDBC.fecharConexao();
		}
			return null;
	}

	/**
	 * Método usado para executar sql que retorna a quantidade de linhas
	 * atualizadas(insert, update, delete), sem fechar a conexão
	 * 
	 * @param sql
	 * @return Integer retorno
	 */
	public static Integer executaUpdateSemFechar(final String sql) {
		// Same as executaUpdate but never calls ConexaoBDJDBC.fecharConexao(); null is returned on
		// SQLException.
		try {
			conn = ConexaoBDJDBC.connect();
			stm = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			Integer retorno = stm.executeUpdate(sql);
			return retorno;
		} catch (SQLException ex) {
			log.info("Erro no executaUpdate!\nErro: " + ex.getMessage());
		}
			return null;
	}

	/**
	 * Método usado para executar sql que retorna a quantidade de linhas
	 * atualizadas(insert, update, delete)
	 * 
	 * @param sql
	 * @return Integer retorno
	 */
	public static Integer executaUpdateThrows(final String sql) throws SqlExcecao, RegistroAssociadoExcecao {
		// Unlike the other methods, failures are thrown as SqlExcecao, or RegistroAssociadoExcecao
		// for a foreign key violation, carrying only the driver message, never returned as null.
		try {
			conn = ConexaoBDJDBC.connect();
			stm = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		} catch (SQLException e) {
			ConexaoBDJDBC.fecharConexao();
			throw new SqlExcecao(e.getMessage());
		}

		Integer retorno = null;
		try {
			retorno = stm.executeUpdate(sql);
		} catch (SQLException ex) {
			if (ex.toString().contains("violates foreign key constraint")) {
				throw new RegistroAssociadoExcecao(ex.getMessage());
			}
			throw new SqlExcecao(ex.getMessage());
		} finally {
			ConexaoBDJDBC.fecharConexao();
		}
		return retorno;
	}

}
