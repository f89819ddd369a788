/*
 * Reads ViewNotaFiscalEmitida rows through JPA with Hibernate in three ways: by primary key, as a
 * filtered list, or as a single filtered match. Each method gets a fresh EntityManager, stores it
 * and the Hibernate Session in the instance fields, and hands both to FecharConexaoBancoDeDados in
 * its finally block. Every exception other than NoResultException is rethrown as a
 * NegocioException that carries only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ViewNotaFiscalEmitida;
import com.galrinia.repositorio.filtro.ViewNotaFiscalEmitidaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ViewNotaFiscalEmitidaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ViewNotaFiscalEmitidaRepository.class);
	/**
	 * Replaced at the start of every call and closed in that call's finally block, so no handle
	 * outlives a single method call.
	 */
	private EntityManager manager;
	private Session session;

	/**
	 * Looks up by primary key with EntityManager.find, which returns null when no row has that id.
	 */
	public ViewNotaFiscalEmitida peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ViewNotaFiscalEmitida registro = manager.find(ViewNotaFiscalEmitida.class, id);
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
	 * Adds one equality restriction for each filter field that is set, so an empty filter matches
	 * every row; for example, a filter with only cfop "5102" and numero 10 yields cfop = '5102'
	 * and numero = 10.
	 */
	public List<ViewNotaFiscalEmitida> filtrados(ViewNotaFiscalEmitidaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The cast to Hibernate's Session is what gives access to the Criteria API, and it
			// holds only when the JPA provider is Hibernate.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ViewNotaFiscalEmitida.class);
			List<ViewNotaFiscalEmitida> registros = new ArrayList<ViewNotaFiscalEmitida>();

			if (filtro.getIdCabecalhoNotaFiscal() != null) {
				criteria.add(Restrictions.eq("idCabecalhoNotaFiscal", filtro.getIdCabecalhoNotaFiscal()));
			}
			if (filtro.getIdNotaFiscal() != null) {
				criteria.add(Restrictions.eq("idNotaFiscal", filtro.getIdNotaFiscal()));
			}
			// isNotBlank skips null, "" and whitespace-only values, so a blank field adds no
			// condition rather than matching blank columns.
			if (StringUtils.isNotBlank(filtro.getChave())) {
				criteria.add(Restrictions.eq("chave", filtro.getChave()));
			}
			if (StringUtils.isNotBlank(filtro.getCfop())) {
				criteria.add(Restrictions.eq("cfop", filtro.getCfop()));
			}
			if (StringUtils.isNotBlank(filtro.getModelo())) {
				criteria.add(Restrictions.eq("modelo", filtro.getModelo()));
			}
			if (filtro.getDataCriacao() != null) {
				// An exact equality on dataCriacao, so only rows with that identical value match.
				criteria.add(Restrictions.eq("dataCriacao", filtro.getDataCriacao()));
			}
			if (filtro.getNumero() != null) {
				criteria.add(Restrictions.eq("numero", filtro.getNumero()));
			}
			if (filtro.getStatus() != null) {
				criteria.add(Restrictions.eq("status", filtro.getStatus()));
			}

			// The limit goes into the SQL together with the descending order, so when more than
			// 500 rows match, only the 500 with the latest dataHoraCriacao come back.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.desc("dataHoraCriacao")).list();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ViewNotaFiscalEmitida>();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Uses the same filter rules as filtrados but returns one row, or null when nothing matches;
	 * no order is added, so the database picks the row when several match.
	 */
	public ViewNotaFiscalEmitida getViewNotaFiscalEmitida(ViewNotaFiscalEmitidaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ViewNotaFiscalEmitida.class);

			if (filtro.getIdCabecalhoNotaFiscal() != null) {
				criteria.add(Restrictions.eq("idCabecalhoNotaFiscal", filtro.getIdCabecalhoNotaFiscal()));
			}
			if (filtro.getIdNotaFiscal() != null) {
				criteria.add(Restrictions.eq("idNotaFiscal", filtro.getIdNotaFiscal()));
			}
			if (StringUtils.isNotBlank(filtro.getChave())) {
				criteria.add(Restrictions.eq("chave", filtro.getChave()));
			}
			if (StringUtils.isNotBlank(filtro.getCfop())) {
				criteria.add(Restrictions.eq("cfop", filtro.getCfop()));
			}
			if (StringUtils.isNotBlank(filtro.getModelo())) {
				criteria.add(Restrictions.eq("modelo", filtro.getModelo()));
			}
			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.eq("dataCriacao", filtro.getDataCriacao()));
			}
			if (filtro.getNumero() != null) {
				criteria.add(Restrictions.eq("numero", filtro.getNumero()));
			}
			if (filtro.getStatus() != null) {
				criteria.add(Restrictions.eq("status", filtro.getStatus()));
			}

			// Capping the result at one row stops uniqueResult from throwing when several rows
			// match the filter.
			criteria.setMaxResults(1);
			ViewNotaFiscalEmitida registro = (ViewNotaFiscalEmitida) criteria.uniqueResult();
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


}
