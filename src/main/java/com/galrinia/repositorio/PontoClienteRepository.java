/*
 * Reads and writes customer point records (PontoCliente). Each read opens an EntityManager from
 * EntityManagerUtil and queries either by id or by a Hibernate Criteria built from a
 * PontoClienteFiltro. The finally block of each read closes the connection through
 * FecharConexaoBancoDeDados. Errors other than NoResultException are rethrown as NegocioException
 * carrying the original message. Writes go to a PontoClienteController, which updates or inserts
 * depending on whether the record already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PontoClienteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PontoCliente;
import com.galrinia.repositorio.filtro.PontoClienteFiltro;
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

public class PontoClienteRepository implements Serializable {

	private static Logger logger = Logger
			.getLogger(PontoClienteRepository.class);

	/**
	 * Assigned afresh at the start of each read and closed in that read's finally block, so it
	 * holds nothing useful between calls.
	 */
	private EntityManager manager;
	private Session session;
	/**
	 * Static, so every repository instance shares the controller assigned by the most recent
	 * constructor call.
	 */
	private static PontoClienteController controller = null;

	public PontoClienteRepository() {
		controller = new PontoClienteController();
	}

	/**
	 * Looks the record up by primary key. find returns null when no row has that id.
	 */
	public PontoCliente peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			PontoCliente registro = manager.find(PontoCliente.class, id);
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

	@SuppressWarnings("unchecked")
	public List<PontoCliente> filtrados(PontoClienteFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(PontoCliente.class);
			List<PontoCliente> registros = new ArrayList<PontoCliente>();

			// The value filter applies only when it is above zero and acts as a minimum. A filter
			// value of 50 keeps records with valor 50 or more, while 0 or a negative value adds no
			// restriction. getValor must not be null, or the comparison throws and the caller gets
			// a NegocioException.
			if (filtro.getValor().compareTo(BigDecimal.ZERO) > 0) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			// Case-insensitive substring match: a description filter of "extra" matches "Pontos
			// extra de junho".
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao",
						filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			// At most 500 rows come back, with the newest dataCadastro first, so older matches
			// beyond that cap are not returned.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.desc("dataCadastro"))
					.list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<PontoCliente>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Uses the same filters as filtrados but adds no ordering. Limiting to one row keeps
	 * uniqueResult from failing when several records match, and the database decides which one is
	 * returned. Returns null when nothing matches.
	 */
	public PontoCliente getPontoCliente(PontoClienteFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(PontoCliente.class);
			
			if (filtro.getValor().compareTo(BigDecimal.ZERO) > 0) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao",
						filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(1);
			PontoCliente registro = (PontoCliente) criteria.uniqueResult();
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
	 * A record that already has an id is updated through the controller. One without an id is
	 * inserted.
	 */
	public void salvar(PontoCliente registro) {
		Optional<Long> idPontoCliente = Optional.ofNullable(registro.getId());
		if (idPontoCliente.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Records that were never persisted (null id) are ignored. Otherwise the record is deleted by
	 * id.
	 */
	public void excluir(PontoCliente registro) {
		Optional<Long> idPontoCliente = Optional.ofNullable(registro.getId());
		if (idPontoCliente.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
}
