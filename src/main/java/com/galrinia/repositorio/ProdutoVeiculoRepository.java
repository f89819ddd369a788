/*
 * Searches ProdutoVeiculo records with JPQL and sends saves and deletes to a single
 * ProdutoVeiculoController held in a static field shared by every instance. Each query method
 * takes a fresh EntityManager into the manager field, runs one query with Hibernate's cacheable
 * hint, and closes the manager in finally. Text filters match case-insensitively, because both
 * sides of each LIKE are upper-cased. Most searches keep only rows with ativo true, and every list
 * is ordered by modelo. Failures other than NoResultException are rethrown as NegocioException
 * with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoVeiculoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVeiculo;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class ProdutoVeiculoRepository implements Serializable {

	/**
	 * Overwritten by every query call and closed in its finally block; this class opens no
	 * Hibernate Session, so null goes to the close helper.
	 */
	private EntityManager manager;

	/**
	 * Created once when the class loads and then used by all instances of the repository.
	 */
	private static ProdutoVeiculoController controller = null;

	static {
		controller = new ProdutoVeiculoController();
	}

	/**
	 * Contains-match on nome among active rows. A filtro of "gol" becomes "%gol%" and matches
	 * "GOLF". A null filtro is concatenated as the text "null", giving "%null%".
	 */
	public List<ProdutoVeiculo> byNomeAtivo(String filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE  UPPER(c.nome) like UPPER(:cFiltro)   "
									+ "AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", "%" + filtro + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Matches nome or placa and includes inactive rows. A limite of 20 caps the list at 20 rows,
	 * while 0 or a negative value falls back to a cap of 1,000,000 rows. GROUP BY c.id yields one
	 * row per vehicle.
	 */
	public List<ProdutoVeiculo> byNomePlaca(String filtro, int limite) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE  "
									+ "(  UPPER(c.nome) like UPPER(:cFiltro) OR UPPER(c.placa) like UPPER(:cFiltro)) "
									+ "GROUP BY c.id "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", "%" + filtro + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(limite > 0 ? limite : 1000000)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Only a trailing wildcard is used, so this is an ends-with match. A filtro of "23" becomes
	 * "%23" and matches ABC1023 but not ABC2310. The search is limited to active vehicles of the
	 * given product.
	 */
	public List<ProdutoVeiculo> byFinalPlacaAtivo(Produto produto, String filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE  "
									+ "c.produto=:pFiltro AND "
									+ " UPPER(c.placa) like UPPER(:cFiltro)   "
									+ "AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", "%" + filtro)
					.setParameter("pFiltro", produto)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Starts-with match: a filtro of "ABC" becomes "ABC%" and matches ABC1234 but not XABC123. The
	 * search is limited to active vehicles of the given product.
	 */
	public List<ProdutoVeiculo> byInicioPlacaAtivo(Produto produto, String filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE "
									+ "c.produto=:pFiltro AND "
									+ " "
									+ " UPPER(c.placa) like UPPER(:cFiltro)   "
									+ "AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", filtro + "%")
					.setParameter("pFiltro", produto)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Contains-match on the uf column, limited to active vehicles of the given product.
	 */
	public List<ProdutoVeiculo> byUFAtivo(Produto produto, String filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE c.produto=:pFiltro AND "
									+ "  UPPER(c.uf) like UPPER(:cFiltro)   "
									+ "AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", "%" + filtro + "%")
					.setParameter("pFiltro", produto)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Because c.produto is fixed to the given product, the description test gives the same answer
	 * for every row. If the product's descricao contains filtro, all of its active vehicles are
	 * returned; otherwise the list is empty.
	 */
	public List<ProdutoVeiculo> byProdutoAtivo(Produto produto, String filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE c.produto=:pFiltro AND "
									+ " UPPER(c.produto.descricao) like UPPER(:cFiltro)   "
									+ "AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", "%" + filtro + "%")
					.setParameter("pFiltro", produto)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * ativo picks active or inactive rows instead of always using true. descricao is matched as
	 * contains against either modelo or placa.
	 */
	public List<ProdutoVeiculo> byProduto(Produto produto, String descricao,
			Boolean ativo) {
		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE c.produto=:pFiltro AND "
									+ "( UPPER(c.modelo) like UPPER(:cFiltro) OR  UPPER(c.placa) like UPPER(:cFiltro) ) "
									+ "AND c.ativo=:bFiltro "
									+ "ORDER BY c.modelo")
					.setParameter("bFiltro", ativo)
					.setParameter("cFiltro", "%" + descricao + "%")
					.setParameter("pFiltro", produto)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Searches every product and matches the filter against the product description or the plate.
	 * Only active rows are kept, and the list is capped at 500.
	 */
	public List<ProdutoVeiculo> byProdutoPlacaAtivo(String filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE  "
									+ "(UPPER(c.produto.descricao) like UPPER(:cFiltro) OR UPPER(c.placa) like UPPER(:cFiltro))   "
									+ "AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", "%" + filtro + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(500).getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Lists all active vehicles of the given product, with no text filter.
	 */
	public List<ProdutoVeiculo> byProdutoAtivo(Produto produto) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();

			registros = manager
					.createQuery(
							"select c from ProdutoVeiculo c "
									+ "WHERE c.produto=:cFiltro   AND c.ativo=true "
									+ "ORDER BY c.modelo")
					.setParameter("cFiltro", produto)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<ProdutoVeiculo>();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);

		}

	}

	/**
	 * Returns null when no row has this id, because find gives null for a missing entity.
	 */
	public ProdutoVeiculo peloId(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();

			ProdutoVeiculo objeto = manager.find(
					ProdutoVeiculo.class, id);

			return objeto;

		} catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return null;

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {

			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * objeto must not be null. A present id routes to alterar as an update, and a null id routes
	 * to salvar as a new record.
	 */
	public void salvar(ProdutoVeiculo objeto) {

		Optional<Long> idProdutoVeiculo = Optional.ofNullable(objeto.getId());

		if (idProdutoVeiculo.isPresent()) {

			controller.alterar(objeto); // alterar

		} else {

			controller.salvar(objeto); // salvar

		}

	}

	/**
	 * Does nothing for a vehicle without an id.
	 */
	public void excluir(ProdutoVeiculo objeto) {

		Optional<Long> idProdutoVeiculo = Optional.ofNullable(objeto.getId());

		if (idProdutoVeiculo.isPresent()) {
			controller.excluir(objeto.getId()); // excluir
		}

	}

}
