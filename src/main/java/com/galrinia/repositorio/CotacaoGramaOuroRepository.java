/*
 * Reads and writes gold-gram quotation records through JPA and Hibernate Criteria, and sends saves
 * and deletes to CotacaoGramaOuroController. Each query method puts a new EntityManager in the
 * manager field, runs its query and closes the manager and session fields in finally. Failures
 * other than NoResultException come back as NegocioException carrying only the original message.
 * When a record with no id is saved, every active quotation is first marked inactive in its own
 * committed update.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CotacaoGramaOuroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CotacaoGramaOuro;
import com.galrinia.repositorio.filtro.CotacaoGramaOuroFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CotacaoGramaOuroRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CotacaoGramaOuroRepository.class);

	/**
	 * Each read method reassigns these fields and closes them through FecharConexaoBancoDeDados
	 * when it finishes, so they hold no state that lasts between calls.
	 */
	private EntityManager manager;
	private Session session;
	private CotacaoGramaOuroController controller = null;

	public CotacaoGramaOuroRepository() {
		controller = new CotacaoGramaOuroController();
	}

	/**
	 * EntityManager.find returns null when no row has this id.
	 */
	public CotacaoGramaOuro peloId(Long id) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			CotacaoGramaOuro registro = manager.find(CotacaoGramaOuro.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			// Only the message is kept, not the cause or the stack trace.
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	/**
	 * Returns the single quotation whose ativo flag is true, or null after printing a notice when
	 * there is none.
	 */
	public CotacaoGramaOuro getCotacaoAtiva() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			CotacaoGramaOuro objeto = null;			
			// getSingleResult throws when more than one row is active, and that error reaches the
			// caller as NegocioException.
			objeto = (CotacaoGramaOuro) manager
					.createQuery("select obj from CotacaoGramaOuro obj WHERE obj.ativo=:pAtivo")
					.setParameter("pAtivo", Boolean.TRUE).getSingleResult();
			return objeto;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	/**
	 * Sets ativo to false on every active row with one bulk JPQL update, committed in its own
	 * transaction.
	 */
	private void inativarTodos() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			String SQL = "UPDATE CotacaoGramaOuro c SET c.ativo=FALSE WHERE c.ativo=TRUE";
			Query q = manager.createQuery(SQL);
			// The transaction starts only after the query is built, and it is committed before the
			// manager is closed in finally.
			tx.begin();
			q.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<CotacaoGramaOuro> filtrados(CotacaoGramaOuroFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			// Unwraps the Hibernate Session behind the EntityManager so that the Criteria API can
			// be used; the finally block closes it too.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CotacaoGramaOuro.class);
			List<CotacaoGramaOuro> registros = new ArrayList<CotacaoGramaOuro>();
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getAtivo() != null) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				// Case-insensitive substring match: a nome filter of "ouro" matches "Ouro 18k".
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			// At most 500 rows are returned, however many match.
			criteria.setMaxResults(500);
			// Sorts by the ativo flag in descending order, so where true ranks above false the
			// active quotation comes first.
			registros = criteria.addOrder(Order.desc("ativo")).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<CotacaoGramaOuro>();
	}

	public CotacaoGramaOuro getCotacaoGramaOuro(CotacaoGramaOuroFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CotacaoGramaOuro.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getAtivo() != null) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			// With the limit of 1, uniqueResult never sees two rows. It returns the first match in
			// no set order, or null.
			criteria.setMaxResults(1);
			CotacaoGramaOuro registro = (CotacaoGramaOuro) criteria.uniqueResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	public void salvarCotacaoGramaOuro(CotacaoGramaOuro registro) {
		// Only new records trigger this. Existing active quotations are switched off and committed
		// before the insert runs, so the update stays in place even if the insert then fails.
		if (registro.getId() == null) {
			this.inativarTodos();
		}				
		// A present id means the record already exists and is updated. A null id means it is
		// inserted.
		Optional<Long> idCotacaoGramaOuro = Optional.ofNullable(registro.getId());
		if (idCotacaoGramaOuro.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluirCotacaoGramaOuro(CotacaoGramaOuro registro) {
		Optional<Long> idCotacaoGramaOuro = Optional.ofNullable(registro.getId());
		// A record without an id is ignored, because there is nothing stored to delete.
		if (idCotacaoGramaOuro.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

}
