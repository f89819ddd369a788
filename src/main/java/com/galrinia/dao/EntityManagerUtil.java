/*
 * Holds the single JPA EntityManagerFactory for the GalriNiaPU unit, built once in the static
 * initializer from RetornaConfiguracaoBancoDados.config(), and hands out a new EntityManager on
 * each getEntityManager call. closeEntityManagerFactory shuts the factory down, after which no
 * further managers can be created.
 */
package com.galrinia.dao;

import com.galrinia.util.RetornaConfiguracaoBancoDados;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public final class EntityManagerUtil {

	private static final String PERSISTENCE_UNIT_NAME = "GalriNiaPU";
	private static EntityManagerFactory entityManagerFactory;

	static {
		Map<String, Object> config = RetornaConfiguracaoBancoDados.config();
		try {
			entityManagerFactory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME, config);
		} catch (Exception e) {
			// A failure here aborts class initialization, so this access and every later use of
			// the class fail instead of running with a null factory.
			throw new RuntimeException("Erro ao criar EntityManagerFactory", e);
		}
	}

	private EntityManagerUtil() {
		// Construtor para impedir a instanciação da classe
		throw new IllegalStateException("Classe EntityManagerUtil não pode ser instanciada.");
	}

	public static EntityManager getEntityManager() {
		synchronized (EntityManagerUtil.class) {
			EntityManager entityManager = entityManagerFactory.createEntityManager();
			if (!entityManager.isOpen())
				entityManager = entityManagerFactory.createEntityManager();
			return entityManager;
		}
	}

	public static void closeEntityManagerFactory() {
		if (entityManagerFactory != null && entityManagerFactory.isOpen()) {
			entityManagerFactory.close();
		}
	}
}
