/*
 * Lists, saves and deletes the add-on groups of sale products. The constructor creates one
 * VendaProdutoAdicionalGrupoController that this instance reuses for every save and delete. The
 * two list methods each take a fresh EntityManager per call: filtrados queries through a Hibernate
 * Criteria on its Session, getAll through a JPQL query. Each passes the manager and session fields
 * to FecharConexaoBancoDeDados.fechar in a finally block. Failures other than NoResultException
 * reach the caller as NegocioException carrying the cause's message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoAdicionalGrupoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaProdutoAdicionalGrupo;
import com.galrinia.repositorio.filtro.VendaProdutoAdicionalGrupoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class VendaProdutoAdicionalGrupoRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	/**
	 * Set in the constructor and shared by salvar and excluir calls.
	 */
	private VendaProdutoAdicionalGrupoController controller = null;

	public VendaProdutoAdicionalGrupoRepository() {
		controller = new VendaProdutoAdicionalGrupoController();
	}

	/**
	 * A blank nome lists every record; otherwise nome is a case-insensitive contains match. At most
	 * 500 rows, ordered by nome.
	 */
	@SuppressWarnings("unchecked")
	public List<VendaProdutoAdicionalGrupo> filtrados(VendaProdutoAdicionalGrupoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaProdutoAdicionalGrupo.class);
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			// The database orders by nome before applying the cap, so with 800 matches the first
			// 500 names alphabetically come back.
			criteria.setMaxResults(500);
			// setCacheable marks this query for Hibernate's query cache.
			return criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Every record ordered by nome, with no row cap.
	 */
	@SuppressWarnings("unchecked")
	public List<VendaProdutoAdicionalGrupo> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// Only the manager is taken here; the finally passes the session field as it stands.
			return manager.createQuery("select r from VendaProdutoAdicionalGrupo r order by r.nome").getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * No id means insert and an id means update.
	 */
	public void salvarVendaProdutoAdicionalGrupo(VendaProdutoAdicionalGrupo registro) {
		Optional<Long> id = Optional.ofNullable(registro.getId());
		if (id.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluirVendaProdutoAdicionalGrupo(VendaProdutoAdicionalGrupo registro) {
		Optional<Long> id = Optional.ofNullable(registro.getId());
		// A record without an id has no row to remove, so nothing happens; deletion goes to the
		// controller by id alone.
		if (id.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

}
