/*
 * Runs an arbitrary native SQL write statement and returns how many rows it changed. It echoes the
 * statement to standard output, executes it inside a transaction opened on a fresh EntityManager,
 * and commits. Any failure becomes a NegocioException whose message begins with a fixed prefix.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

public class ProdutoTributacaoDTORepository implements Serializable {

	private EntityManager manager;

	public int executar(String SQL) {

		try {

			int total = 0;
			manager = EntityManagerUtil.getEntityManager();
			System.out.println("########### INICIO SQL PROJETADO #########################");
			System.out.println(SQL);
			System.out.println("########### FIM SQL PROJETADO #########################");

			EntityTransaction tx = manager.getTransaction();
			// The query is built before the transaction begins, but executeUpdate needs the active
			// transaction, so begin must come before it.
			Query q = manager.createNativeQuery(SQL);
			tx.begin();
			total = q.executeUpdate();
			tx.commit();
			return total;
		} catch (Exception e) {
			throw new NegocioException("Erro ao executar alteração\n" + e.getMessage());
		}finally {
			// No Hibernate Session is used here, so only the manager is passed for closing.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

}
