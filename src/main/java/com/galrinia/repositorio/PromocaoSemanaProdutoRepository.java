/*
 * Loads and stores PromocaoSemanaProduto records: lookups use JPA or Hibernate Criteria, and saves
 * and deletes go to a PromocaoSemanaProductController created for each instance. Criteria queries
 * unwrap the Hibernate Session from a fresh EntityManager, keep both in instance fields, and close
 * them in finally through FecharConexaoBancoDeDados. filtrados and getPromocaoSemanaProduto take
 * the same optional id and ativo filters. The first returns up to 500 rows ordered by the
 * promotion's nome, and the second returns at most one row. Failures other than NoResultException
 * become NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PromocaoSemanaProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.repositorio.filtro.PromocaoSemanaProdutoFiltro;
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

public class PromocaoSemanaProdutoRepository implements Serializable {

	private static Logger logger = Logger
			.getLogger(PromocaoSemanaProdutoRepository.class);

	private EntityManager manager;
	private Session session;
	private PromocaoSemanaProdutoController controller = null;

	public PromocaoSemanaProdutoRepository() {
		controller = new PromocaoSemanaProdutoController();
	}

	/**
	 * find returns null when no row has this id.
	 */
	public PromocaoSemanaProduto peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			PromocaoSemanaProduto registro = manager
					.find(PromocaoSemanaProduto.class, id);

			return registro;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return null;

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			// session is not assigned here, so the value passed is whatever an earlier Criteria
			// call on this instance left, or null.
			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	@SuppressWarnings({ "unchecked" })
	public List<PromocaoSemanaProduto> filtrados(
			PromocaoSemanaProdutoFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session
					.createCriteria(PromocaoSemanaProduto.class);

			List<PromocaoSemanaProduto> registros = new ArrayList<PromocaoSemanaProduto>();

			// Null filter fields add no restriction, so an empty filter matches every row, subject
			// to the cap below.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getAtivo() != null) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}

			// The 500-row cap is applied on every call, whatever the filter holds.
			criteria.setMaxResults(500);

			// Sorts by the nome of the associated promocao.
			registros = criteria.addOrder(Order.asc("promocao.nome")).setCacheable(true).list();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<PromocaoSemanaProduto>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	@SuppressWarnings({ "unchecked" })
	public PromocaoSemanaProduto getPromocaoSemanaProduto(
			PromocaoSemanaProdutoFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session
					.createCriteria(PromocaoSemanaProduto.class);

			PromocaoSemanaProduto registro;

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getAtivo() != null) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}

			// Capping at one row keeps uniqueResult from throwing on several matches; with no
			// ordering, which row comes back is up to the database, and null is returned when
			// nothing matches.
			criteria.setMaxResults(1);

			registro = (PromocaoSemanaProduto) criteria.setCacheable(true).uniqueResult();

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
	 * registro must not be null; a present id updates through alterar, and a null id inserts
	 * through salvar.
	 */
	public void salvarPromocaoSemanaProduto(PromocaoSemanaProduto registro) {

		Optional<Long> idPromocaoSemanaProduto = Optional.ofNullable(registro
				.getId());

		if (idPromocaoSemanaProduto.isPresent()) {
			controller.alterar(registro); // alterar
		} else {

			controller.salvar(registro); // salvar

		}

	}

	/**
	 * A record without an id is skipped, because it has no stored row to delete.
	 */
	public void excluir(PromocaoSemanaProduto registro) {

		Optional<Long> idPromocaoSemanaProduto = Optional.ofNullable(registro
				.getId());

		if (idPromocaoSemanaProduto.isPresent()) {
			controller.excluir(registro.getId()); // excluir
		}

	}

}
