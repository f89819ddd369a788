/*
 * Builds one process-wide JPA EntityManagerFactory for the GalriNiaPU unit when the class is first
 * used, with connection settings from RetornaConfiguracaoBancoDados. After that it hands out a new
 * EntityManager on each call. Callers own each manager they receive and release it with
 * fecharEntityManager, which first rolls back any unfinished transaction.
 * fecharEntityManagerFactory ends the shared factory; once it is closed, the factory can no longer
 * create managers for getEntityManager.
 */
package com.galrinia.dao;

import com.galrinia.util.RetornaConfiguracaoBancoDados;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EntityManagerUtil {

  private static final Logger log = LoggerFactory.getLogger(EntityManagerUtil.class);

  private static final String PERSISTENCE_UNIT_NAME = "GalriNiaPU";

  /**
   * Set once by the static block and afterwards only closed, never reassigned.
   */
  private static EntityManagerFactory entityManagerFactory;

  private EntityManagerUtil() {
    throw new IllegalStateException("Classe EntityManagerUtil não pode ser instanciada.");
  }

  // Bloco estático para inicializar o EntityManagerFactory
  static {
    // Runs once at class load; a failure is logged and rethrown unchecked, so class initialisation
    // fails and every later use of the class fails too.
    Map<String, Object> config = RetornaConfiguracaoBancoDados.config();

    try {
      log.info("Criando EntityManagerFactory.");
      entityManagerFactory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME, config);
      log.info("EntityManagerFactory criado com sucesso.");
    } catch (Exception e) {
      log.error("Erro ao criar EntityManagerFactory", e);
      throw new RuntimeException("Erro ao criar EntityManagerFactory", e);
    }
  }

  // Método sincronizado para obter um novo EntityManager
  public static EntityManager getEntityManager() {
    synchronized (EntityManagerUtil.class) {
      // Each call asks the factory for a fresh manager, so callers never share one; the class lock
      // serialises these calls.
      EntityManager entityManager = entityManagerFactory.createEntityManager();

      log.info("Verificando se entityManager está aberto.");

      if (!entityManager.isOpen()) {
      // Verifica se o EntityManager está aberto, recria se necessário
      log.info("EntityManager fechado, criando uma nova instância.");
        entityManager = entityManagerFactory.createEntityManager();
      } else {
        // Limpa o contexto de persistência
        log.info("EntityManager já está aberto, limpando o contexto.");
        entityManager.clear();
      }
      return entityManager;
    }
  }


  // Método para fechar o EntityManager
  public static void fecharEntityManager(EntityManager entityManager) {
    // Null or already closed managers are ignored, and errors while closing are logged rather than
    // rethrown.
    if (entityManager != null && entityManager.isOpen()) {
      try {
        if (entityManager.getTransaction().isActive()) {
          // Caso a transação ainda esteja ativa, faz o rollback
          log.warn("Transação ativa detectada. Fazendo rollback.");
          entityManager.getTransaction().rollback();
        }
        entityManager.close();
        log.info("EntityManager fechado com sucesso.");
      } catch (Exception e) {
        log.error("Erro ao fechar EntityManager: ", e);
      }
    }
  }

  // Método para fechar o EntityManagerFactory
  public static void fecharEntityManagerFactory() {
    if (entityManagerFactory != null && entityManagerFactory.isOpen()) {
      try {
        entityManagerFactory.close();
        log.info("EntityManagerFactory fechado com sucesso.");
      } catch (Exception e) {
        log.error("Erro ao fechar EntityManagerFactory: ", e);
      }
    }
  }

}
