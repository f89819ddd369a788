/*
 * Reads and writes ProdutoTamanho records, running lookups through JPA or Hibernate Criteria and
 * passing saves and deletes to a ProdutoTamanhoController. Each query method takes a fresh
 * EntityManager from EntityManagerUtil and stores it in an instance field. Criteria queries also
 * keep the unwrapped Hibernate Session in a field, and every query closes both in finally through
 * FecharConexaoBancoDeDados. Calls on one instance must not overlap, since each call overwrites
 * these shared handles. Failures other than NoResultException are rethrown as NegocioException
 * with only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoTamanhoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoTamanho;
import com.galrinia.repositorio.filtro.ProdutoTamanhoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoTamanhoRepository implements Serializable {

	private static Logger logger = Logger
			.getLogger(ProdutoTamanhoRepository.class);

	/**
	 * Set again at the start of every query method and closed in its finally block, so it only
	 * holds a live handle during a call.
	 */
	private EntityManager manager;
	/**
	 * Assigned only by the Criteria-based methods; the other methods still pass it to the close
	 * helper.
	 */
	private Session session;
	private ProdutoTamanhoController controller = null;

	public ProdutoTamanhoRepository() {
		controller = new ProdutoTamanhoController();
	}

	/**
	 * EntityManager.find returns null when no row has this id, so callers must handle a null
	 * result.
	 */
	public ProdutoTamanho peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			ProdutoTamanho registro = manager
					.find(ProdutoTamanho.class, id);

			return registro;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return null;

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			// session is not assigned in this method, so this passes whatever an earlier Criteria
			// call on this instance left there, or null if none ran.
			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	@SuppressWarnings({ "unchecked" })
	public List<ProdutoTamanho> filtrados(
			ProdutoTamanhoFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			// The Criteria API belongs to Hibernate, so the Session behind the JPA EntityManager
			// is needed to build the query.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoTamanho.class);

			List<ProdutoTamanho> registros = new ArrayList<ProdutoTamanho>();

			// Each non-null filter field adds one AND restriction; with every field null the query
			// reads the whole table.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto",
						filtro.getProduto()));
			}

			if (filtro.getTamanho() != null) {
				criteria.add(Restrictions.eq("tamanho",
						filtro.getTamanho()));
			}

			// A lower bound rather than equality: a filter value of 10 keeps rows priced 10 and 25
			// and drops 9.99.
			if (filtro.getValor() != null) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// Only whether the count is positive matters: 3 or 3000 both cap the result at 500
			// rows, while null, zero or a negative count leaves it uncapped.
			if (filtro.getQuantidadeRegistros() != null
					&& filtro.getQuantidadeRegistros() > 0) {
				criteria.setMaxResults(500);
			}

			// Sorting by id gives a stable order, and setCacheable lets Hibernate's query cache
			// serve repeated identical queries when that cache is enabled.
			registros = criteria.addOrder(Order.asc("id")).setCacheable(true).list();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoTamanho>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	@SuppressWarnings({ "unchecked" })
	public ProdutoTamanho getProdutoTamanho(
			ProdutoTamanhoFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoTamanho.class);

			ProdutoTamanho registro;

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto",
						filtro.getProduto()));
			}

			if (filtro.getTamanho() != null) {
				criteria.add(Restrictions.eq("tamanho",
						filtro.getTamanho()));
			}

			if (filtro.getValor() != null) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// Capping at one row keeps uniqueResult from throwing when several rows match; with no
			// ordering, which match is returned is left to the database, and null comes back when
			// none match.
			criteria.setMaxResults(1);

			registro = (ProdutoTamanho) criteria.setCacheable(true).uniqueResult();

			return registro;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return null;

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	/**
	 * registro must not be null. A present id sends it to alterar as an update, and a null id
	 * sends it to salvar as a new record.
	 */
	public void salvarProdutoTamanho(ProdutoTamanho registro) {

		Optional<Long> idProdutoTamanho = Optional.ofNullable(registro.getId());

		if (idProdutoTamanho.isPresent()) {
			controller.alterar(registro); // alterar
		} else {

			controller.salvar(registro); // salvar

		}

	}

	/**
	 * A record that has no id yet is ignored, because there is nothing stored to delete.
	 */
	public void excluir(ProdutoTamanho registro) {

		Optional<Long> idProdutoTamanho = Optional.ofNullable(registro.getId());

		if (idProdutoTamanho.isPresent()) {
			controller.excluir(registro.getId()); // excluir
		}

	}

	public List<ProdutoTamanho> filtradosPorProduto(Produto produto) {
		try {

			List<ProdutoTamanho> tamanhos = new ArrayList<ProdutoTamanho>();

			manager = EntityManagerUtil.getEntityManager();

			// Returns at most 1000 sizes of the given product, sorted by the name of each size.
			tamanhos = manager
					.createQuery("select prod from ProdutoTamanho prod where prod.produto=:filtroProduto order by prod.tamanho.nome ")
					.setParameter("filtroProduto", produto)
					.setMaxResults(1000).getResultList();

			return tamanhos;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoTamanho>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			// As in peloId, session here is whatever an earlier Criteria call left.
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

}
