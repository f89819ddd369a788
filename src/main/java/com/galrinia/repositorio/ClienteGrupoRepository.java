/*
 * Looks up and maintains client groups. Reads use an EntityManager from EntityManagerUtil and, for
 * Criteria queries, its Hibernate Session. Both are stored in instance fields and given to
 * FecharConexaoBancoDeDados.fechar after each read. Writes go to a ClienteGrupoController that
 * each repository instance creates for itself in its constructor, so instances do not share a
 * controller. Query failures surface as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ClienteGrupoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ClienteGrupo;
import com.galrinia.repositorio.filtro.ClienteGrupoFiltro;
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

public class ClienteGrupoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ClienteGrupoRepository.class);

	private EntityManager manager;
	private Session session;

	private ClienteGrupoController controller = null;

	public ClienteGrupoRepository() {
		controller = new ClienteGrupoController();

	}

	/**
	 * Returns null when no group has this id.
	 */
	public ClienteGrupo peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			ClienteGrupo registro = manager.find(ClienteGrupo.class, id);

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	@SuppressWarnings("unchecked")
	public List<ClienteGrupo> filtrados(ClienteGrupoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ClienteGrupo.class);

			List<ClienteGrupo> registros = new ArrayList<ClienteGrupo>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(500);

			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteGrupo>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Same restrictions as filtrados, but returns at most one group, or null when none match. With
	 * only a name fragment given, several groups can match, and which one is returned is not
	 * defined because no order is set.
	 */
	public ClienteGrupo get(ClienteGrupoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ClienteGrupo.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(1);

			ClienteGrupo registro = (ClienteGrupo) criteria.setCacheable(true).uniqueResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Routes on the id: present means update through controller.alterar, absent means insert
	 * through controller.salvar.
	 */
	public void salvar(ClienteGrupo registro) {

		Optional<Long> idClienteGrupo = Optional.ofNullable(registro.getId());

		if (idClienteGrupo.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}

	}

	/**
	 * A group without an id is ignored.
	 */
	public void excluir(ClienteGrupo registro) {

		Optional<Long> idClienteGrupo = Optional.ofNullable(registro.getId());

		if (idClienteGrupo.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
	
}
