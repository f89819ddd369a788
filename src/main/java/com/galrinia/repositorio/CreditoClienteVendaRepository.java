/*
 * Queries and changes records of customer credit tied to sales. It uses JPA find and Hibernate
 * Criteria filtered by date, minimum value and customer, and sends saves and deletes to
 * CreditoClienteVendaController. Each query opens an EntityManager in the shared manager field and
 * closes it with the session field in finally. Errors other than NoResultException are rethrown as
 * NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CreditoClienteVendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CreditoClienteVenda;
import com.galrinia.repositorio.filtro.CreditoClienteVendaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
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

public class CreditoClienteVendaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CreditoClienteVendaRepository.class);

	/**
	 * Overwritten by each query and closed at its end, so the fields carry nothing from one call
	 * to the next.
	 */
	private EntityManager manager;
	private Session session;
	private CreditoClienteVendaController controller = null;

	public CreditoClienteVendaRepository() {
		controller = new CreditoClienteVendaController();
	}

	/**
	 * find yields null for an unknown id, and that null is returned as is.
	 */
	public CreditoClienteVenda peloId(Long id) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			CreditoClienteVenda registro = manager.find(CreditoClienteVenda.class, id);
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
	public List<CreditoClienteVenda> filtrados(CreditoClienteVendaFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			// Criteria queries need the Hibernate Session that the EntityManager wraps.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CreditoClienteVenda.class);
			List<CreditoClienteVenda> registros = new ArrayList<CreditoClienteVenda>();

			if (filtro.getDataCadastro() != null) {
				// Lower bound: keeps records registered on or after the filter date.
				criteria.add(Restrictions.ge("dataCadastro", filtro.getDataCadastro()));
			}

			// Only a positive value filters. With 100, records of 100 or more remain. With zero,
			// all values pass.
			if (filtro.getValor().compareTo(BigDecimal.ZERO) > 0) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			// Fixed cap of 500 rows. Sorting newest first means the most recent 500 are the ones
			// kept.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<CreditoClienteVenda>();
	}

	public CreditoClienteVenda getCreditoClienteVenda(CreditoClienteVendaFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CreditoClienteVenda.class);

			if (filtro.getDataCadastro() != null) {
				criteria.add(Restrictions.ge("dataCadastro", filtro.getDataCadastro()));
			}

			if (filtro.getValor().compareTo(BigDecimal.ZERO) > 0) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			if (filtro.getDataCadastro() != null) {
				criteria.add(Restrictions.eq("dataCadastro", filtro.getDataCadastro()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			// With a one-row limit, uniqueResult returns one match, chosen in no set order, or
			// null. It cannot fail on duplicates.
			criteria.setMaxResults(1);
			CreditoClienteVenda registro = (CreditoClienteVenda) criteria.setCacheable(true).uniqueResult();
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

	public void salvar(CreditoClienteVenda registro) {
		// A present id routes to the controller's update. A null id routes to the insert.
		Optional<Long> idCreditoClienteVenda = Optional.ofNullable(registro.getId());
		if (idCreditoClienteVenda.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluir(CreditoClienteVenda registro) {
		Optional<Long> idCreditoClienteVenda = Optional.ofNullable(registro.getId());
		// Nothing happens for a record without an id.
		if (idCreditoClienteVenda.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

}
