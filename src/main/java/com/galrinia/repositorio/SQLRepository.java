package com.galrinia.repositorio;

import com.galrinia.util.MensagemUtil;
import com.galrinia.util.NormalizaString;
import com.galrinia.util.jpa.ConexaoBDJDBC;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe de serviço da entidade Relatório
 *
 * @see java.io.Serializable
 */
public class SQLRepository implements Serializable {

	private List<String> resultSetArray = new ArrayList<String>();

	/**
	 * Construtor da classe
	 */
	public SQLRepository() {}

	/**
	 * Executa a consulta informada e grava o resultado em um arquivo CSV
	 * 
	 * @param SQL
	 * @param arquivo
	 * @throws Exception
	 */
	public void executar(String SQL, String arquivo) throws Exception {
		resultSetArray = new ArrayList<String>();
		this.fetchDataFromDatabase(SQL);
		this.printToCsv(resultSetArray, arquivo);
	}

	/**
	 * Este método tem a finalidade de executar a varredura no banco de dados
	 * com base em uma query
	 * 
	 * @param selectQuery
	 * @throws Exception
	 */
	private void fetchDataFromDatabase(String selectQuery) throws Exception {
		Connection con = null;
		Statement stmt = null;
		try {
			if (selectQuery.toUpperCase().contains("DELETE")
					|| selectQuery.toUpperCase().contains("UPDATE")) {
				throw new Exception(
						"Não é permitido executar comandos de DELELE ou"
						+ " UPDATE no banco\n");
			} else {
				con = ConexaoBDJDBC.connect();
				con.setReadOnly(true);
				con.setAutoCommit(false);
				stmt = con.createStatement();
				System.out.println(selectQuery);
				ResultSet rs = stmt.executeQuery(selectQuery);

				int numCols = rs.getMetaData().getColumnCount();

				String titulos = ""; // Começando o cabeçalho
				ResultSetMetaData meta = rs.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					System.out.print(meta.getColumnName(i).toUpperCase()
							.replace("_", " ") + " ");
					titulos += NormalizaString
							.processar(meta.getColumnName(i) + "") + ";";
				}

				resultSetArray.add(titulos);
				while (rs.next()) {
					String valores = "";
					for (int i = 1; i <= numCols; i++) {
						valores += String.format(rs.getString(i) + "") + ";";
					}
					resultSetArray.add(valores);
				}
			}
		} catch (SQLException e) {
			throw new Exception("Erro ao processar relatório \n"
					+ e.getMessage());
		} finally {
			if (con != null && !con.isClosed()) {
				if (!con.getAutoCommit()) {
					con.rollback();
				}
				con.close();
			}
			if (stmt != null && !stmt.isClosed()) {
				stmt.close();
			}
		}
	}

	/**
	 * Este método tem a finalidade de gravar as linhas em um arquivo CSV
	 * no disco
	 * 
	 * @param resultArray
	 * @param path
	 * @throws Exception
	 */
	public void printToCsv(List<String> resultArray, String path)
			throws Exception {
		File csvOutputFile = new File(path);
		try (FileWriter fileWriter = new FileWriter(csvOutputFile, false)) {
			for (String mapping : resultArray) {
				fileWriter.write(mapping + "\n");
			}
		}
		MensagemUtil.mensagemGrande("Relatório gerado com sucesso..<br/> "
				+ "Gravado em " + path);
	}
}
