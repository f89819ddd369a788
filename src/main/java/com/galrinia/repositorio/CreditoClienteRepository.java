/*
 * Queries and changes customer credit records. Lookups use JPA find or Hibernate Criteria built
 * from the fields of a CreditoClienteFiltro, and saves and deletes go to CreditoClienteController.
 * Each query opens a new EntityManager in the manager field and closes it together with the
 * session field in finally. Failures other than NoResultException are rethrown as NegocioException
 * with only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CreditoClienteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.repositorio.filtro.CreditoClienteFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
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

public class CreditoClienteRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CreditoClienteRepository.class);

	/**
	 * Reset on every query call and closed in its finally block, so nothing stays open between
	 * calls.
	 */
	private EntityManager manager;
	private Session session;
	private CreditoClienteController controller = null;

	public CreditoClienteRepository() {
		controller = new CreditoClienteController();
	}

	/**
	 * Returns null when no credit has this id.
	 */
	public CreditoCliente peloId(Long id) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			CreditoCliente registro = manager.find(CreditoCliente.class, id);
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

	@SuppressWarnings("unchecked")
	public List<CreditoCliente> filtrados(CreditoClienteFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			// The Session behind the EntityManager is needed for the Hibernate Criteria API.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CreditoCliente.class);
			List<CreditoCliente> registros = new ArrayList<CreditoCliente>();

			if (filtro.getDataCadastro() != null) {
				// Keeps credits registered on or after the filter date.
				criteria.add(Restrictions.ge("dataCadastro", filtro.getDataCadastro()));
			}

			// A value of zero or less adds no restriction. A value of 50 keeps credits of 50 or
			// more.
			if (filtro.getValor().compareTo(BigDecimal.ZERO) > 0) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				// Case-insensitive match anywhere in the description.
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// The filter can set its own row limit. For example, 20 returns at most the 20 newest
			// credits. Without it the cap is 500.
			if (filtro.getQuantidadeRegistros() != null) {
				criteria.setMaxResults(filtro.getQuantidadeRegistros());
			} else {
				criteria.setMaxResults(500);
			}

			// Newest first by registration date. setCacheable lets Hibernate's query cache serve
			// repeated identical queries when that cache is enabled.
			registros = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<CreditoCliente>();
	}

	public CreditoCliente getCreditoCliente(CreditoClienteFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CreditoCliente.class);

			if (filtro.getDataCadastro() != null) {
				criteria.add(Restrictions.ge("dataCadastro", filtro.getDataCadastro()));
			}

			// Same threshold rule as in filtrados: only a positive value filters.
			if (filtro.getValor().compareTo(BigDecimal.ZERO) > 0) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			if (filtro.getDataCadastro() != null) {
				criteria.add(Restrictions.eq("dataCadastro", filtro.getDataCadastro()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// The limit of 1 keeps uniqueResult from failing when several credits match. It
			// returns one of them in no set order, or null.
			criteria.setMaxResults(1);
			CreditoCliente registro = (CreditoCliente) criteria.setCacheable(true).uniqueResult();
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

	public void salvar(CreditoCliente registro) {
		// A null id means the credit is inserted. Any id means it is updated.
		Optional<Long> idCreditoCliente = Optional.ofNullable(registro.getId());
		if (idCreditoCliente.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluir(CreditoCliente registro) {
		Optional<Long> idCreditoCliente = Optional.ofNullable(registro.getId());
		// Deletion is skipped for a credit that has no id.
		if (idCreditoCliente.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

}
