/*
 * Looks up and maintains CT-e configuration records, filtered by id or certificate name. Saves and
 * deletes go to a single CteConfiguracaoController that every instance shares. Each query fills
 * the manager field with a new EntityManager, unwraps a Hibernate Session for Criteria when it
 * needs one, and closes both fields in finally. Errors, including those from excluir, are rethrown
 * as NegocioException with only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CteConfiguracaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CteConfiguracao;
import com.galrinia.repositorio.filtro.CteConfiguracaoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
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

public class CteConfiguracaoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CteConfiguracaoRepository.class);

	/**
	 * Reassigned by each query and closed in its finally block.
	 */
	private EntityManager manager;
	private Session session;
	/**
	 * Static, so one controller is created when the class loads and every repository instance uses
	 * it.
	 */
	private static CteConfiguracaoController controller = null;

	static {
		controller = new CteConfiguracaoController();
	}

	/**
	 * Returns null when the id has no row.
	 */
	public CteConfiguracao peloId(Long id) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			CteConfiguracao registro = manager.find(CteConfiguracao.class, id);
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
	public List<CteConfiguracao> filtrados(CteConfiguracaoFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			// The Hibernate Session is taken from the EntityManager to build a Criteria query.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CteConfiguracao.class);
			List<CteConfiguracao> registros = new ArrayList<CteConfiguracao>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNomeCertificado())) {
				// Case-insensitive substring match on the certificate name.
				criteria.add(Restrictions.ilike("nomeCertificado", filtro.getNomeCertificado(), MatchMode.ANYWHERE));
			}

			// At most 500 rows, in ascending order of certificate name.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nomeCertificado")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<CteConfiguracao>();
	}

	public CteConfiguracao getCteConfiguracao(CteConfiguracaoFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CteConfiguracao.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNomeCertificado())) {
				criteria.add(Restrictions.ilike("nomeCertificado", filtro.getNomeCertificado(), MatchMode.ANYWHERE));
			}

			// One row at most, so uniqueResult returns the first match or null and never fails on
			// duplicates.
			criteria.setMaxResults(1);
			CteConfiguracao registro = (CteConfiguracao) criteria.setCacheable(true).uniqueResult();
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

	public void salvar(CteConfiguracao registro) {
		// A null id leads to an insert. Any id leads to an update.
		Optional<Long> idCteConfiguracao = Optional.ofNullable(registro.getId());
		if (idCteConfiguracao.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluir(CteConfiguracao registro) {
		// A record without an id is skipped. Controller errors are wrapped as NegocioException.
		try {
			Optional<Long> idCteConfiguracao = Optional.ofNullable(registro.getId());
			if (idCteConfiguracao.isPresent()) {
				controller.excluir(registro.getId());
			}
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// Closes whatever manager and session the last query left in the fields, because this
			// method opens none of its own.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
