/*
 * Implements the JPA/Hibernate persistence base that the entity DAOs here extend. Each instance
 * takes its own EntityManager from EntityManagerUtil at construction and resolves the entity class
 * from the subclass's type argument; getEntityManager swaps in a fresh manager whenever the
 * current one is closed. The write methods share one pattern: get the manager's transaction, begin
 * it unless already active, apply the operation, commit, wrap any Throwable in NegocioException,
 * and always run ProcessandoRotina.fechar and FecharConexaoBancoDeDados.fechar. Reads use JPA find
 * or Hibernate Criteria on the delegate Session.
 */
package com.galrinia.dao;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;

public class GenericDao<T extends Serializable> implements Serializable {

	private static final Logger logger = Logger.getLogger("GenericDao");
	/**
	 * Replaced by getEntityManager when closed; the finally blocks pass this field, so they act on
	 * the manager the operation just used.
	 */
	private EntityManager entityManager;

	private final Class<T> persistentClass;
	

	@SuppressWarnings("unchecked")
	public GenericDao() {
		logger.setLevel(Level.INFO);
		entityManager = EntityManagerUtil.getEntityManager();
		// Reads T from the direct superclass declaration, e.g. ContabilistaDAO extends
		// GenericDao<Contabilista> yields Contabilista.class; an instance that is not of a direct
		// subclass with a concrete type argument fails this cast with ClassCastException.
		this.persistentClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
	
	public EntityManager getEntityManager() {
		logger.info("Iniciando EntityManager");
		 if(!entityManager.isOpen()){
		      entityManager = EntityManagerUtil.getEntityManager();
		 }
		return entityManager;
	}
	
	protected void save(T entity, boolean salvar) {
		EntityTransaction tx = null;
		try {
			tx = getEntityManager().getTransaction();
			iniciarTransacao(tx);
			// true persists a new entity; false merges, copying the given state onto a managed
			// instance so that detached objects can be updated.
			if (salvar)
				getEntityManager().persist(entity);
			else
				getEntityManager().merge(entity);
			
			tx.commit();
		} catch (Throwable t) {
			// Only the message is carried over, so callers see NegocioException whatever the
			// underlying failure type was.
			throw new NegocioException("Problema ao salvar registro\n" + t.getMessage());
		} finally {
			ProcessandoRotina.fechar();
			FecharConexaoBancoDeDados.fechar(entityManager,null);
		}
	}

	private void iniciarTransacao(EntityTransaction tx) {
		// Joins a transaction already active on this manager instead of beginning a second one,
		// which would throw IllegalStateException; the commit that follows then ends that
		// transaction as well.
		if (!tx.isActive())
			tx.begin();
	}

	protected void merger(T entity) {
		EntityTransaction tx = null;
		try {
			tx = getEntityManager().getTransaction();
			iniciarTransacao(tx);
			getEntityManager().merge(entity);
			tx.commit();
		} catch (Throwable t) {
			throw new NegocioException("Problema ao persistir registro\n" + t.getMessage());
		} finally {
			ProcessandoRotina.fechar();
			FecharConexaoBancoDeDados.fechar(entityManager,null);
		}
	}

	public void salvar(T entity) {
		EntityTransaction tx = null;
		try {
			tx = getEntityManager().getTransaction();
			iniciarTransacao(tx);
			getEntityManager().persist(entity);
			tx.commit();
		} catch (Throwable t) {
			throw new NegocioException("Problema ao salvar registro\n" + t.getMessage());
		} finally {
			ProcessandoRotina.fechar();
			FecharConexaoBancoDeDados.fechar(entityManager,null);
		}
	}

	protected void atualizar(T entity) {
		EntityTransaction tx = null;
		try {
			tx = getEntityManager().getTransaction();
			iniciarTransacao(tx);
			getEntityManager().merge(entity);
			tx.commit();
		} catch (Throwable t) {
			ProcessandoRotina.fechar();
			throw new NegocioException("Problema ao atualizar registro\n" + t.getMessage());
		} finally {
			ProcessandoRotina.fechar();
			FecharConexaoBancoDeDados.fechar(entityManager,null);
		}
	}

	protected void atualizarLista(List<T> entitys) {
		EntityTransaction tx = null;
		try {
			tx = getEntityManager().getTransaction();
			iniciarTransacao(tx);
			// All entities are merged inside one transaction and committed together; an empty list
			// commits an empty transaction, and a null list fails inside the try and surfaces as
			// NegocioException.
			for (T t : entitys)
				getEntityManager().merge(t);

			tx.commit();
		} catch (Throwable t) {
			ProcessandoRotina.fechar();
			throw new NegocioException("Problema ao atualizar lista de  registro\n" + t.getMessage());
		} finally {
			ProcessandoRotina.fechar();
			FecharConexaoBancoDeDados.fechar(entityManager,null);
		}
	}

	/**
	 * Expects an entity loaded by this manager, as the subclasses' excluir(Long) pass what peloId
	 * returned; every failure is shown to the user through MensagemUtil before being rethrown.
	 */
	protected void excluir(T entity) {
		EntityTransaction tx = null;
		try {
			tx = getEntityManager().getTransaction();
			iniciarTransacao(tx);
			getEntityManager().remove(entity);
			tx.commit();
		} catch (ConstraintViolationException t) {
			MensagemUtil.mensagemGrande("Registro não pode ser apagado, tem vínculos com outras entidades\n "+t.getMessage()); 
			throw new NegocioException("Problema ao remover registro\n" + t.getMessage());
		} catch (Throwable t) {
			// exceções sem causa (ex.: registro inexistente) usam a própria mensagem
			String detalhe = t.getCause() != null ? t.getCause().getMessage() : t.getMessage();
			MensagemUtil.mensagemGrande("O processo não pode ser concluído."+"\n"+detalhe); 
			throw new NegocioException("Problema ao remover registro\n" + t.getMessage());
		} finally {
			ProcessandoRotina.fechar();
			FecharConexaoBancoDeDados.fechar(entityManager,null);
		}
	}

	@SuppressWarnings("unchecked")
	public T find(Long id) throws Exception {
		return getEntityManager().find(persistentClass, id);
	}

	
	@SuppressWarnings({ "deprecation"})
	public List<T> findAll() throws Exception {
		// Requires Hibernate as the JPA provider, since the delegate is cast to Session.
		Session session = (Session) getEntityManager().getDelegate();
		return session.createCriteria(persistentClass).list();
	}
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	public T findByName(String nome){
		Session session = (Session) getEntityManager().getDelegate();
		// Matches the nome property ignoring case; returns null when nothing matches and throws
		// when more than one row matches.
		return (T) session.createCriteria(persistentClass)
				.add(Restrictions.eq("nome", nome).ignoreCase())
				.uniqueResult();
	}
	
	@SuppressWarnings({ "unchecked" })
	public T peloId(long id) {
		Session session = (Session) getEntityManager().getDelegate();
		return (T) session.createCriteria(persistentClass)
				.add(Restrictions.eq("id", id)).uniqueResult();
	}
}
