/*
 * Reads, filters and writes stock movement records (ProdutoMovimentacao) through JPA and
 * Hibernate. Every read opens an EntityManager from EntityManagerUtil and stores it in the shared
 * manager field; Criteria-based reads also store its Hibernate Session in the session field. Each
 * read passes both fields to FecharConexaoBancoDeDados.fechar in a finally block, so this happens
 * on return and on throw. Lookups that hit NoResultException return null or an empty list, and any
 * other exception is rethrown as NegocioException carrying only the original message. Writes do
 * not touch the EntityManager and go to ProdutoMovimentacaoController.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoMovimentacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoMovimentacao;
import com.galrinia.repositorio.filtro.ProdutoMovimentacaoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoMovimentacaoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoMovimentacaoRepository.class);
	private EntityManager manager;
	private Session session;
	/**
	 * Receives every insert, update and delete; it is created once in the constructor.
	 */
	private ProdutoMovimentacaoController controller = null;

	public ProdutoMovimentacaoRepository() {

		this.controller = new ProdutoMovimentacaoController();
	}

	/**
	 * Loads one movement by primary key with EntityManager.find, which returns null rather than
	 * throwing when no row has that id.
	 */
	public ProdutoMovimentacao peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			ProdutoMovimentacao registro = manager.find(ProdutoMovimentacao.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// This method never assigns session, so whatever value the field already holds is what
			// gets passed here.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Builds a Criteria query where each filled field of the filter adds one AND condition, so an
	 * empty filter returns every movement up to the row limit.
	 */
	public List<ProdutoMovimentacao> filtrados(ProdutoMovimentacaoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			// The Hibernate Session behind the JPA manager is needed because the Criteria API
			// below is Hibernate-specific.
			this.session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoMovimentacao.class);

			List<ProdutoMovimentacao> registros = new ArrayList<ProdutoMovimentacao>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getUsuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
			}
			if (filtro.getTipo() != null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			if (filtro.getTipoMovimento() != null) {
				criteria.add(Restrictions.eq("tipoMovimento", filtro.getTipoMovimento()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				// Case-insensitive substring match: "cad" matches a description "Cadeira".
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			// Joins the product under alias "p" to filter on the product's own description rather
			// than the movement's; the alias is created only when this filter is used.
			if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
				criteria.createAlias("produto", "p");
				criteria.add(Restrictions.ilike("p.descricao", filtro.getDescricaoInicio(), MatchMode.ANYWHERE));
			}
			// The three quantity filters act as lower bounds: a value of 10 keeps movements with
			// 10 or more.
			if (filtro.getQuantidade() != null) {
				criteria.add(Restrictions.ge("quantidade", filtro.getQuantidade()));
			}
			if (filtro.getQuantidadeAtual() != null) {
				criteria.add(Restrictions.ge("quantidadeAtual", filtro.getQuantidadeAtual()));
			}
			if (filtro.getQuantidadeAnterior() != null) {
				criteria.add(Restrictions.ge("quantidadeAnterior", filtro.getQuantidadeAnterior()));
			}
			// The creation date acts as an upper bound, keeping movements created on or before the
			// given moment.
			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.le("dataCriacao", filtro.getDataCriacao()));
			}
			// Caps the result at 5000 rows; combined with the order below, these are the first
			// 5000 by description.
			criteria.setMaxResults(5000);
			registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();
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

	/**
	 * Same filter rules as filtrados, but sorted by creation date instead of description.
	 */
	public List<ProdutoMovimentacao> filtradosOrdenadoPorData(ProdutoMovimentacaoFiltro filtro, Boolean decrescente) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoMovimentacao.class);

			List<ProdutoMovimentacao> registros = new ArrayList<ProdutoMovimentacao>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getUsuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
			}
			if (filtro.getTipo() != null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			if (filtro.getTipoMovimento() != null) {
				criteria.add(Restrictions.eq("tipoMovimento", filtro.getTipoMovimento()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
				criteria.createAlias("produto", "p");
				criteria.add(Restrictions.ilike("p.descricao", filtro.getDescricaoInicio(), MatchMode.ANYWHERE));
			}
			if (filtro.getQuantidade() != null) {
				criteria.add(Restrictions.ge("quantidade", filtro.getQuantidade()));
			}
			if (filtro.getQuantidadeAtual() != null) {
				criteria.add(Restrictions.ge("quantidadeAtual", filtro.getQuantidadeAtual()));
			}
			if (filtro.getQuantidadeAnterior() != null) {
				criteria.add(Restrictions.ge("quantidadeAnterior", filtro.getQuantidadeAnterior()));
			}
			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.le("dataCriacao", filtro.getDataCriacao()));
			}
			// Same 5000-row cap as filtrados. Because the cap applies after sorting, the direction
			// decides which rows survive: the newest 5000 when descending, the oldest when
			// ascending.
			criteria.setMaxResults(5000);

			// decrescente is a Boolean object, so null fails when unboxed; that exception is
			// caught below and rethrown as NegocioException.
			if (decrescente) {
				// Only the ascending branch marks the query cacheable.
				registros = criteria.addOrder(Order.desc("dataCriacao")).list();

			} else {
				registros = criteria.addOrder(Order.asc("dataCriacao")).setCacheable(true).list();

			}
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

	/**
	 * Returns one movement matching the filter, or null when none matches; the conditions are the
	 * same as in filtrados.
	 */
	public ProdutoMovimentacao getProdutoMovimentacao(ProdutoMovimentacaoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoMovimentacao.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getUsuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
			}
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
				criteria.createAlias("produto", "p");
				criteria.add(
						Restrictions.ilike("p.descricao", filtro.getDescricaoInicio(), MatchMode.ANYWHERE));
			}
			if (filtro.getTipo() != null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			if (filtro.getTipoMovimento() != null) {
				criteria.add(Restrictions.eq("tipoMovimento", filtro.getTipoMovimento()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getQuantidade() != null) {
				criteria.add(Restrictions.ge("quantidade", filtro.getQuantidade()));
			}
			if (filtro.getQuantidadeAtual() != null) {
				criteria.add(Restrictions.ge("quantidadeAtual", filtro.getQuantidadeAtual()));
			}
			if (filtro.getQuantidadeAnterior() != null) {
				criteria.add(Restrictions.ge("quantidadeAnterior", filtro.getQuantidadeAnterior()));
			}
			if (filtro.getDataCriacao() != null) {

				criteria.add(Restrictions.le("dataCriacao", filtro.getDataCriacao()));
			}

			// With at most one row fetched, uniqueResult cannot see a second match, so it returns
			// the first row the database yields. No order is set, so that row is not defined among
			// several matches.
			criteria.setMaxResults(1);
			ProdutoMovimentacao registro = (ProdutoMovimentacao) criteria.setCacheable(true).uniqueResult();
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
	 * Returns the ten most recent movements of the given product, newest first, comparing the
	 * whole Produto entity by identity.
	 */
	public List<ProdutoMovimentacao> porDescricaoProduto(Produto registro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMovimentacao> registros = new ArrayList<ProdutoMovimentacao>();
			registros = manager.createQuery(
					"SELECT prod FROM ProdutoMovimentacao prod WHERE prod.produto=:pBuscar ORDER BY prod.dataCriacao DESC ")
					.setParameter("pBuscar", registro).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10)
					.getResultList();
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

	/**
	 * Returns up to 1000 movements of one product created between inicio and the day after fim,
	 * newest first.
	 */
	public List<ProdutoMovimentacao> porDescricaoProdutoAndDataInicioFim(Produto registro, LocalDateTime inicio, LocalDateTime fim)
	{
		try {
			// Pushes the end forward one day so the inclusive BETWEEN covers all of the end day: a
			// fim at midnight of day 5 becomes midnight of day 6, keeping a record from day 5 at
			// 15:00.
			fim = fim.plusDays(1);
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMovimentacao> registros = new ArrayList<ProdutoMovimentacao>();
			registros = manager
					.createQuery("SELECT prod FROM ProdutoMovimentacao prod WHERE prod.produto=:pBuscar "
							+ "AND prod.dataCriacao BETWEEN :dataInicio AND :dataFim  ORDER BY prod.dataCriacao DESC ")
					.setParameter("pBuscar", registro).setParameter("dataInicio", inicio).setParameter("dataFim", fim)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1000).
					getResultList();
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

	/**
	 * Variant matching the product description by case-insensitive substring instead of by entity.
	 * It uses the same one-day extension of fim and lets the caller choose the row limit.
	 */
	public List<ProdutoMovimentacao> porDescricaoProdutoAndDataInicioFim(String descricao, LocalDateTime inicio,
			LocalDateTime fim, int limite) {

		try {
			fim = fim.plusDays(1);
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMovimentacao> registros = new ArrayList<>();
			registros = manager.createQuery("SELECT prod FROM ProdutoMovimentacao prod "
					+ "WHERE UPPER(prod.produto.descricao) like UPPER(:pDescricao)  "
					+ "AND prod.dataCriacao BETWEEN :dataInicio AND :dataFim  ORDER BY prod.dataCriacao DESC ")
					.setParameter("pDescricao", "%" + descricao + "%").setParameter("dataInicio", inicio)
					.setParameter("dataFim", fim).setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(limite <= 0 ? 1000 : limite).getResultList();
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

	/**
	 * Description search without a date range, newest first, with the same limit rule: limite 0
	 * gives 1000 rows.
	 */
	public List<ProdutoMovimentacao> porDescricao(String descricao, int limite) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMovimentacao> registros = new ArrayList<ProdutoMovimentacao>();
			registros = manager.createQuery(
					"SELECT prod FROM ProdutoMovimentacao prod WHERE UPPER(prod.produto.descricao) like UPPER(:pDescricao) ORDER BY prod.dataCriacao DESC ")
					.setParameter("pDescricao", "%" + descricao + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(limite <= 0 ? 1000 : limite).getResultList();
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

	/**
	 * An id means the record already exists, so it is updated; a null id means a new record to
	 * insert.
	 */
	public void salvar(ProdutoMovimentacao registro) {
		Optional<Long> idProdutoMovimentacao = Optional.ofNullable(registro.getId());

		if (idProdutoMovimentacao.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	
	/**
	 * A record without an id was never stored, so nothing is deleted and no error is raised.
	 */
	public void excluir(ProdutoMovimentacao registro) {
		Optional<Long> idProdutoMovimentacao = Optional.ofNullable(registro.getId());

		if (idProdutoMovimentacao.isPresent()) {
			controller.excluir(registro.getId());
		}

	}

}
