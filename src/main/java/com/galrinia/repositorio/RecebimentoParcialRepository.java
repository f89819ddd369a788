/*
 * Reads RecebimentoParcial records; there are no write operations in this repository. Each method
 * opens its own EntityManager and queries by id, by optional filter fields, or by a single
 * ContaReceber. The manager and session are then closed in finally through
 * FecharConexaoBancoDeDados. Exceptions other than NoResultException are rethrown as
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.RecebimentoParcial;
import com.galrinia.repositorio.filtro.RecebimentoParcialFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RecebimentoParcialRepository implements Serializable {

	/**
	 * Every method reassigns manager, while peloId leaves session as the last Criteria query set
	 * it.
	 */
	private EntityManager manager;
	private Session session;

	public RecebimentoParcial peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			// Returns null when no row has this id.
			RecebimentoParcial registro = manager.find(RecebimentoParcial.class, id);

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

	public List<RecebimentoParcial> filtrados(RecebimentoParcialFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			// The Criteria API below needs the Hibernate Session that backs the JPA manager.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(RecebimentoParcial.class);

			// Null filter fields are skipped. contaReceber and id must match exactly, while
			// valorRecebido and dataRecebimento are lower bounds, so a dataRecebimento filter
			// keeps receipts on or after that date.
			if (filtro.getContaReceber() != null) {
				criteria.add(Restrictions.eq("contaReceber", filtro.getContaReceber()));
			}
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getValorRecebido() != null) {
				criteria.add(Restrictions.ge("valorRecebido", filtro.getValorRecebido()));
			}
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			// At most 500 rows are returned, the first 500 by ascending id; any rows beyond that
			// are left out without notice.
			criteria.setMaxResults(500);

			List<RecebimentoParcial> registros = criteria.addOrder(Order.asc("id")).setCacheable(true).list();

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
	 * Behaves like filtrados with only contaReceber set, returning up to 500 receipts of that
	 * account by ascending id.
	 */
	public List<RecebimentoParcial> porContaReceber(ContaReceber contaReceber) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(RecebimentoParcial.class);

			criteria.add(Restrictions.eq("contaReceber", contaReceber));
		
			criteria.setMaxResults(500);

			// Ordering by id happens before the 500-row limit, so the earliest ids are the ones
			// kept.
			List<RecebimentoParcial> registros = criteria.addOrder(Order.asc("id")).setCacheable(true).list();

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
