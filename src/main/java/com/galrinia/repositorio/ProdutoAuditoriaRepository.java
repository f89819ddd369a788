/*
 * Manages product stock audits (ProdutoAuditoria) and their items. Saving, updating and deleting
 * go through a ProdutoAuditoriaController. auditarProdutos hands an audit to the stock helpers
 * that register its movement and audit each item. Reads open an EntityManager per call and build
 * Criteria queries for audits or items, closing the connection in finally and rethrowing failures
 * as NegocioException. The instance also keeps the list of possible audit states for callers to
 * offer.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoAuditoriaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoAuditoria;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.estoque.AuditarProdutoEstoque;
import com.galrinia.helpers.estoque.AuditoriaProdutoRegistraMovimentacao;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.repositorio.filtro.ProdutoAuditoriaFiltro;
import com.galrinia.repositorio.filtro.ProdutoAuditoriaItemFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoAuditoriaRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	/**
	 * Holds every EEstadoAuditoria constant in declaration order, built once per instance.
	 * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
	 */
	private List<EEstadoAuditoria> estadosAuditorias = null;
	private ProdutoAuditoriaController controller = null;

	public ProdutoAuditoriaRepository() {
		controller = new ProdutoAuditoriaController();
		estadosAuditorias = Arrays.asList(EEstadoAuditoria.values());
	}

	public void salvar(ProdutoAuditoria produtoAuditoria) {
		controller.salvar(produtoAuditoria);
	}

	public void atualizar(ProdutoAuditoria produtoAuditoria) {
		controller.alterar(produtoAuditoria);
	}

	/**
	 * Registers the audit's receiving movement first, then audits stock for the items returned by
	 * getItens.
	 */
	public void auditarProdutos(ProdutoAuditoria produtoAuditoria) {
		AuditoriaProdutoRegistraMovimentacao
				.registrarMovimentoRecebimento(produtoAuditoria);
		AuditarProdutoEstoque.auditar(produtoAuditoria.getItens());
	}

	/**
	 * Unsaved audits (null id) are skipped.
	 */
	public void excluir(ProdutoAuditoria produtoAuditoria) {
		if (produtoAuditoria.getId() != null) {
			controller.excluir(produtoAuditoria.getId());
		}
	}

	/**
	 * Plain lookup by id. Unlike peloIdComItens, it does not fetch the itens collection in the
	 * same query.
	 */
	public ProdutoAuditoria peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ProdutoAuditoria produtoAuditoria = manager.find(
					ProdutoAuditoria.class, id);
			return produtoAuditoria;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public ProdutoAuditoria peloIdComItens(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoAuditoria.class);
			// Fetching itens with a join loads the collection in the same query, so it is
			// populated before the finally block closes the connection.
			criteria.setFetchMode("itens", FetchMode.JOIN);
			criteria.add(Restrictions.eq("id", id));
			ProdutoAuditoria produtoAuditoria = (ProdutoAuditoria) criteria
					.uniqueResult();
			return produtoAuditoria;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoAuditoria> filtrados(ProdutoAuditoriaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoAuditoria.class);

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao",
						filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			// dataCriacao acts as a lower bound. Audits created on or after it are returned,
			// oldest first, up to 500.
			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions
						.ge("dataCriacao", filtro.getDataCriacao()));
			}
			// estadoAuditoria matches exactly, and a null state leaves audits in every state.
			if (filtro.getEstadoAuditoria() != null) {
				criteria.add(Restrictions.eq("estadoAuditoria",
						filtro.getEstadoAuditoria()));
			}
			criteria.setMaxResults(500);
			List<ProdutoAuditoria> produtoAuditorias = criteria
					.addOrder(Order.asc("dataCriacao")).list();
			return produtoAuditorias;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ProdutoAuditoria>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Overload for audit items, selected by the filter type. The produto alias exists for the sort
	 * on product description. There is no row cap, so every matching item is returned.
	 */
	@SuppressWarnings("unchecked")
	public List<ProdutoAuditoriaItem> filtrados(ProdutoAuditoriaItemFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session
					.createCriteria(ProdutoAuditoriaItem.class);
			criteria.createAlias("produto", "p");

			// The product and audit restrictions are each optional. With neither set, all items
			// are returned.
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			if (filtro.getProdutoAuditoria() != null) {
				criteria.add(Restrictions.eq("produtoAuditoria",
						filtro.getProdutoAuditoria()));
			}

			List<ProdutoAuditoriaItem> itens = criteria
					.addOrder(Order.asc("p.descricao")).list();
			return itens;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ProdutoAuditoriaItem>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Builds a filter with only the audit set, so the result is every item of that audit sorted by
	 * product description.
	 */
	public List<ProdutoAuditoriaItem> itensPorAuditoria(
			ProdutoAuditoria auditoria) {
		ProdutoAuditoriaItemFiltro filtro = new ProdutoAuditoriaItemFiltro();
		filtro.setProdutoAuditoria(auditoria);
		return filtrados(filtro);
	}

	public List<EEstadoAuditoria> getEstadosAuditorias() {
		return estadosAuditorias;
	}

}
