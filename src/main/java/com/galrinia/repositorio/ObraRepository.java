/*
 * Reads and writes Obra records. Lookups get an EntityManager from EntityManagerUtil and run
 * either a find by key or a Hibernate Criteria query built from the filled fields of an
 * ObraFiltro. Saves and deletes are passed to an ObraController. Each read stores its
 * EntityManager and Session in instance fields, which FecharConexaoBancoDeDados.fechar closes in a
 * finally block, so one instance carries that state from call to call. Any failure other than
 * NoResultException is rethrown as a NegocioException that holds only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Obra;
import com.galrinia.repositorio.filtro.ObraFiltro;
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

public class ObraRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ObraRepository.class);

	/**
	 * Reassigned by every read; each finally block passes the current values of both fields to
	 * fechar.
	 */
	private EntityManager manager;
	private Session session;
	private ObraController controller = null;

	public ObraRepository() {
		controller = new ObraController();
	}

	/**
	 * Returns the Obra with this primary key, or null when none exists. Session is not set here,
	 * so fechar receives whatever session an earlier call left, or null on first use.
	 */
	public Obra peloId(Long id) {
		Obra registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			registro = manager.find(Obra.class, id);
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}

	/**
	 * Each filled field of the filter adds one AND condition, so an empty filter returns the 500
	 * newest Obras by dataCadastro.
	 */
	@SuppressWarnings("unchecked")
	public List<Obra> filtrados(ObraFiltro filtro) {
		List<Obra> registros;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Obra.class);

			registros = new ArrayList<Obra>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			// Blank text counts as unset. ANYWHERE makes a case-insensitive contains match, so
			// "ponte" matches "Nova Ponte Sul".
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),
						MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getResponsavel())) {
				criteria.add(Restrictions.ilike("desponsavel", filtro.getResponsavel(),
						MatchMode.ANYWHERE));
			}
			
			if (StringUtils.isNotBlank(filtro.getObservacao())) {
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(),
						MatchMode.ANYWHERE));
			}			

			// Caps the result at 500 rows, taken after sorting with the newest dataCadastro first.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.desc("dataCadastro")).list();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}

	/**
	 * Applies the same conditions as filtrados but returns one match or null. No order is applied,
	 * so when several rows match, the database decides which one comes back.
	 */
	public Obra getObra(ObraFiltro filtro) {
		Obra registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Obra.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),
						MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getResponsavel())) {
				criteria.add(Restrictions.ilike("desponsavel", filtro.getResponsavel(),
						MatchMode.ANYWHERE));
			}
			
			if (StringUtils.isNotBlank(filtro.getObservacao())) {
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(),
						MatchMode.ANYWHERE));
			}			

			// Limiting the query to one row keeps uniqueResult from failing when several Obras
			// match.
			criteria.setMaxResults(1);
			registro = (Obra) criteria.uniqueResult();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}

	/**
	 * A null id means a new record, which salvar inserts; any present id goes to alterar as an
	 * update.
	 */
	public void salvarObra(Obra registro) {
		 Optional<Long> idObra = Optional.ofNullable(registro.getId());
		 if(idObra.isPresent()) controller.alterar(registro);
		 else controller.salvar(registro);
	}

	/**
	 * A record without an id was never stored, so nothing is deleted for it.
	 */
	public void excluirObra(Obra registro) {
		 Optional<Long> idObra = Optional.ofNullable(registro.getId());
		 if(idObra.isPresent()) controller.excluir(registro.getId());
	}
}
