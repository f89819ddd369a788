/*
 * Base class for the entity DAOs: each instance holds one EntityManager, runs every write inside a
 * transaction and turns any failure into a NegocioException. Each write (persist, merge, remove or
 * a batch of merges) takes the same path: refresh the manager via getEntityManager, begin a
 * transaction only if none is active, apply the change, commit, and finally pass the manager to
 * FecharConexaoBancoDeDados.fechar. Reads use the same manager, through JPA find or Hibernate
 * Criteria on the unwrapped Session, and never open a transaction. Subclasses must extend it with
 * a concrete entity type, because the constructor reads that type argument by reflection from the
 * generic superclass.
 */
package com.galrinia.dao;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.exception.GenericJDBCException;
import org.hibernate.exception.JDBCConnectionException;
import org.hibernate.exception.SQLGrammarException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericDao<T extends Serializable> implements Serializable {

  private static final Logger log = LoggerFactory.getLogger(GenericDao.class);

  // EntityManager do JPA que será usado nas operações de banco de dados
  private EntityManager entityManager = EntityManagerUtil.getEntityManager();

  // Captura a classe genérica (entidade) T
  private final Class<T> persistentClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
     .getActualTypeArguments()[0];

  /**
   * Swaps in a fresh manager from EntityManagerUtil whenever the held one reports closed; the
   * write methods call it for this side effect and then use the field directly.
   */
  public EntityManager getEntityManager() {
    log.info("Iniciando EntityManager");
    if (!this.entityManager.isOpen()) {
      this.entityManager = EntityManagerUtil.getEntityManager();
    }
    return this.entityManager;
  }

  /**
   * A salvar value of true persists the entity and false merges it; save(x, false) on a detached x
   * copies its state onto a managed instance instead of attaching x itself.
   */
  protected void save(T entity, boolean salvar) {
    log.info("Salvando registro");
    EntityTransaction tx = null;
    try {
      getEntityManager();
      tx = this.entityManager.getTransaction();
      iniciarTransacao(tx);
      if (salvar) {
        this.entityManager.persist(entity);
      } else {
        this.entityManager.merge(entity);
      }
      tx.commit();
      log.info("Registro salvo com sucesso");
    } catch (Exception ex) {
      handleException(ex);
    } finally {
      FecharConexaoBancoDeDados.fechar(this.entityManager, null);
    }
  }

  /* Inicia transação caso esteja inativa */
  private void iniciarTransacao(EntityTransaction tx) {
    log.info("Iniciando transação");
    // Beginning only when inactive means a transaction already started on this manager is reused,
    // and the calling write then commits it.
    if (!tx.isActive()) {
      log.info("Transação ativa");
      tx.begin();
    }
  }
  
  protected void merger(T entity) {
    log.info("Atualizando registro");
    EntityTransaction tx = null;
    try {
      getEntityManager();
      tx = this.entityManager.getTransaction();
      iniciarTransacao(tx);
        this.entityManager.merge(entity);
      tx.commit();
      log.info("Registro atualizado com sucesso");
    } catch (Exception ex) {
      handleException(ex);
    } finally {
      FecharConexaoBancoDeDados.fechar(this.entityManager, null);
    }
  }

  /*Salva entidade -> Begina|commit trasação no try principal */
  public void salvar(T entity) {
    log.info("Salvando registro");
    EntityTransaction tx = null;
    try {
      getEntityManager();
      tx = this.entityManager.getTransaction();
      iniciarTransacao(tx);
        this.entityManager.persist(entity);
      tx.commit();
      log.info("Registro salvo com sucesso");
    } catch (Exception ex) {
      handleException(ex);
    } finally {
      FecharConexaoBancoDeDados.fechar(this.entityManager, null);
    }
  }

  protected void atualizar(T entity) {
    log.info("Atualizando registro");
    EntityTransaction tx = null;
    try {
      getEntityManager();
      tx = this.entityManager.getTransaction();
      iniciarTransacao(tx);
        this.entityManager.merge(entity);
      tx.commit();
      log.info("Registro atualizado com sucesso");
    } catch (Exception ex) {
      handleException(ex);
    } finally {
      FecharConexaoBancoDeDados.fechar(this.entityManager, null);
    }
  }

  /**
   * All merges share one transaction and a single commit, so a failure on any element reaches
   * handleException before the commit; an empty list commits an empty transaction.
   */
  protected void atualizarLista(List<T> entitys) {
    log.info("Atualizando registros");
    EntityTransaction tx = null;
    try {
      getEntityManager();
      tx = this.entityManager.getTransaction();
      iniciarTransacao(tx);
      for (T t : entitys) {
        this.entityManager.merge(t);
      }
      tx.commit();
      log.info("Registros atualizados com sucesso");
    } catch (Exception ex) {
      handleException(ex);
    } finally {
      FecharConexaoBancoDeDados.fechar(this.entityManager, null);
    }
  }

  protected void excluir(T entity) {
    log.info("Excluindo registro");
    EntityTransaction tx = null;
    try {
      getEntityManager();
      tx = this.entityManager.getTransaction();
      iniciarTransacao(tx);
        this.entityManager.remove(entity);
      tx.commit();
      log.info("Registro excluído com sucesso");
    } catch (Exception ex) {
      handleException(ex);
    } finally {
      FecharConexaoBancoDeDados.fechar(this.entityManager, null);
    }
  }

  /* Manipula exceções de banco de dados e lança uma exceção de negócio */
  private void handleException(Exception ex) {
    // Every branch throws, so a caller's catch block never completes normally. Checks run in
    // order: a ConstraintViolationException, for example, yields the fixed prefix plus the failing
    // SQL, and any unlisted exception type lands in the last branch.
    log.error("Erro ao executar comando no banco de dados ", ex);
    if (ex instanceof SQLGrammarException) {
      throw new NegocioException(((SQLGrammarException) ex).getSQL());
    } else if (ex instanceof ConstraintViolationException) {
      throw new NegocioException("Registro aliado a outros objetos\n" + ((ConstraintViolationException) ex).getSQL());
    } else if (ex instanceof JDBCConnectionException) {
      throw new NegocioException(ex.getMessage());
    } else if (ex instanceof GenericJDBCException) {
      throw new NegocioException("Banco de dados reportou um problema : " + ex.getMessage());
    } else {
      throw new NegocioException("Problema ao remover registro\n" + ex.getMessage());
    }
  }


  // Métodos de consulta
  public T find(Long id) throws Exception {
    // Standard JPA lookup by primary key on the reflected entity class; returns null when no row
    // matches.
    return this.getEntityManager().find(persistentClass, id);
  }

  public List<T> findAll() throws Exception {
    //Hibernate specific code 
    Session session = (Session) this.getEntityManager().getDelegate();
    // Unfiltered Criteria query over the entity class.
    return session.createCriteria(persistentClass).list();
  }

  public T findByName(String nome) {
    //Hibernate specific code 
    Session session = (Session) this.getEntityManager().getDelegate();
    // Case-insensitive equality on the nome property; uniqueResult gives null when nothing matches
    // and throws when more than one row matches.
    return (T) session.createCriteria(persistentClass)
        .add(Restrictions.eq("nome", nome).ignoreCase())
        .uniqueResult();
  }

  public T peloId(long id) {
    //Hibernate specific code 
    Session session = (Session) this.getEntityManager().getDelegate();
    // Matches the id property against a primitive long, so a null Long from a caller fails on
    // unboxing before any query runs.
    return (T) session.createCriteria(persistentClass)
        .add(Restrictions.eq("id", id))
        .uniqueResult();
  }

}
