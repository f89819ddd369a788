/*
 * Looks up, searches and persists VendaEntregador records. Each read opens an EntityManager from
 * EntityManagerUtil, and the Criteria searches also use the Hibernate Session behind it. Both are
 * kept in the fields below and handed to FecharConexaoBancoDeDados.fechar in each finally block,
 * so that call runs whether the query returns or throws. Saves and deletes go through
 * VendaEntregadorController, chosen by whether the record already has an id. Any failure in a read
 * is rethrown as NegocioException carrying only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaEntregadorController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaEntregador;
import com.galrinia.repositorio.filtro.VendaEntregadorFiltro;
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

public class VendaEntregadorRepository implements Serializable {

	private static Logger logger = Logger.getLogger(VendaEntregadorRepository.class);

	private EntityManager manager;

	private VendaEntregadorController controller = null;

	/**
	 * Set only by the Criteria methods. peloId passes whatever an earlier call left here, or null
	 * if no such call has run yet.
	 */
	private Session session;

	public VendaEntregadorRepository() {
		this.controller = new VendaEntregadorController();
	}

	/**
	 * manager.find returns null when no row has this id, so callers must check the result for null
	 * rather than expect an exception.
	 */
	public VendaEntregador peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			VendaEntregador registro = manager.find(VendaEntregador.class, id);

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

	public List<VendaEntregador> filtrados(VendaEntregadorFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaEntregador.class);

			List<VendaEntregador> registros = new ArrayList<VendaEntregador>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}


			// Case-insensitive substring match: a filter of "ana" matches a nome such as
			// "Mariana". A blank or null name adds no restriction.
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			// With no filter fields set, this returns the first 500 rows in ascending nome order.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nome")).list();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaEntregador>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}


	public VendaEntregador getVendaEntregador(VendaEntregadorFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaEntregador.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}


			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			// Capping the query at one row means several matches yield one of them instead of an
			// error, and no order is set to say which. No match yields null.
			criteria.setMaxResults(1);

			VendaEntregador registro = (VendaEntregador) criteria.uniqueResult();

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
	 * A null id means a new record, which goes to controller.salvar. Any id sends the record to
	 * controller.alterar instead.
	 */
	public void salvarVendaEntregador(VendaEntregador registro) {

		Optional<Long> idVendaEntregador = Optional.ofNullable(registro.getId());

		if (idVendaEntregador.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}


	/**
	 * A record without an id was never stored, so the call does nothing.
	 */
	public void excluir(VendaEntregador registro) {

		Optional<Long> idVendaEntregador = Optional.ofNullable(registro.getId());
		if (idVendaEntregador.isPresent()) {

			controller.excluir(registro.getId());
		}
	}
}
