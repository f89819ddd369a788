/*
 * Reads and writes ProdutoUnidade records. Saves, updates and deletes go through one
 * ProdutoUnidadeController that every instance shares. Each read opens its own EntityManager from
 * EntityManagerUtil, runs a lookup or query, and closes it in a finally block through
 * FecharConexaoBancoDeDados. Any exception other than NoResultException is rethrown as a
 * NegocioException that carries only the original message. The manager and session fields are
 * instance state that every read reassigns, so reads on one instance overwrite each other's
 * references.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoUnidadeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoUnidade;
import com.galrinia.repositorio.filtro.ProdutoUnidadeFiltro;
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

public class ProdutoUnidadeRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	/**
	 * Created once in the static block and shared by every instance of this repository for all
	 * writes.
	 */
	private static ProdutoUnidadeController controller = null;

	static {
		controller = new ProdutoUnidadeController();
	}

	/**
	 * The id decides between update and insert: an object with id 5 goes to alterar, while one
	 * with a null id goes to salvar.
	 */
	public void salvar(ProdutoUnidade objeto) {

		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			controller.alterar(objeto);
		} else {

			controller.salvar(objeto);
		}

	}

	public void excluir(ProdutoUnidade objeto) {

		// Only the id is passed to the controller; a null objeto fails with a NullPointerException
		// before the controller is reached.
		controller.excluir(objeto.getId());

	}

	public ProdutoUnidade peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			// find returns null when no row has this id, so callers must handle a null result.
			ProdutoUnidade registro = manager.find(ProdutoUnidade.class, id);

			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

			return null;
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			// This method never sets session, so the closer receives the session left by the last
			// filtrados call, or null if none has run.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<ProdutoUnidade> filtrados(ProdutoUnidadeFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			// The Criteria API needs the Hibernate Session behind the JPA manager.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoUnidade.class);

			// Null or blank filter text adds no restriction, so an empty filter returns every
			// record. Given text matches case-insensitively anywhere in the field, for example
			// "kg" matches "Kg" and "pkg".
			if (StringUtils.isNotBlank(filtro.getNomeSaida())) {
				criteria.add(Restrictions.ilike("nomeSaida", filtro.getNomeSaida(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getNomeEntrada())) {
				criteria.add(Restrictions.ilike("nomeEntrada", filtro.getNomeEntrada(), MatchMode.ANYWHERE));
			}

			// Results are ordered by nomeSaida and marked cacheable. No row limit is set here,
			// unlike getAll.
			List<ProdutoUnidade> registros = criteria.addOrder(Order.asc("nomeSaida")).setCacheable(true).list();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<ProdutoUnidade> getAll() {

		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoUnidade> registros = new ArrayList<>();

			// The list is capped at the first 1000 rows in nomeSaida order, and the JPA hint asks
			// Hibernate to cache the query.
			registros = manager.createQuery("select t from ProdutoUnidade t order by t.nomeSaida asc").setMaxResults(1000).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}


}
