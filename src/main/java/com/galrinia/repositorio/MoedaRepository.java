/*
 * Looks up and lists currency records through JPA and Hibernate Criteria, and passes saves and
 * deletes to a per-instance MoedaController. Each read reopens the shared manager field from
 * EntityManagerUtil. It then hands that field and the session field to
 * FecharConexaoBancoDeDados.fechar in finally. NoResultException yields null or an empty list, and
 * anything else becomes NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MoedaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Moeda;
import com.galrinia.repositorio.filtro.MoedaFiltro;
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

public class MoedaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(MoedaRepository.class);
	private EntityManager manager;
	private Session session;
	private MoedaController controller = null;
	
	public MoedaRepository() {
		controller = new MoedaController();
	}

	/**
	 * find returns null for an unknown id.
	 */
	public Moeda peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Moeda registro = manager.find(Moeda.class, id);
			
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
	 * With no id or name set, returns up to 500 currencies ordered by name. Names match
	 * case-insensitively anywhere in the text, so "eur" matches "Euro".
	 */
	public List<Moeda> filtrados(MoedaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Moeda.class);

			List<Moeda> registros = new ArrayList<>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(500);

			registros = criteria.addOrder(Order.asc("nome"))
					.setCacheable(true)
					.list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Moeda>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Returns the first currency matching the filter, or null when none does. With only a partial
	 * name several may match, and since no order is set, which one is returned isn't fixed.
	 */
	public Moeda get(MoedaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Moeda.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(1);

			Moeda registro = (Moeda) criteria.setCacheable(true).uniqueResult();
			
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
	 * Unlike the read methods there is no try block here, so controller exceptions reach the
	 * caller unwrapped. A present id goes to alterar, an absent one to salvar.
	 */
	public void salvar(Moeda registro) {
		Optional<Long> idMoeda = Optional.ofNullable(registro.getId());
		if (idMoeda.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * A record with a null id is ignored.
	 */
	public void excluir(Moeda registro) {
		Optional<Long> idMoeda = Optional.ofNullable(registro.getId());
		if (idMoeda.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

}
