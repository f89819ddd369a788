/*
 * Reads and writes ClienteGrupo records. Each query method takes a new EntityManager from
 * EntityManagerUtil, runs one lookup through JPA, native SQL or a Hibernate Criteria built from
 * the filter, and passes the manager and session to FecharConexaoBancoDeDados.fechar in a finally
 * block. Failures other than NoResultException are rethrown as NegocioException, which carries
 * only the original message. Saves and deletes are handed to a ClienteGrupoController. The manager
 * and session fields are replaced by each call, so they only hold the objects of the latest one.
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
	
	/**
	 * Overwritten at the start of every query method and closed by fechar when that method ends.
	 */
	private EntityManager manager;
	/**
	 * Hibernate Session unwrapped from the manager with getDelegate. Only filtrados and get assign
	 * it.
	 */
	private Session session;
	
	/**
	 * Created once in the constructor and used for every insert, update and delete.
	 */
	private ClienteGrupoController controller = null;

	public ClienteGrupoRepository() {
		this.controller = new ClienteGrupoController();
	}
	
	/**
	 * EntityManager.find returns null, rather than throwing, when no row has this id, so a null
	 * result means the group does not exist.
	 */
	public ClienteGrupo peloId(Long id) {
		ClienteGrupo registro;
		try {
			this.manager = EntityManagerUtil.getEntityManager();

			registro = this.manager.find(ClienteGrupo.class, id);
			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, this.session);
		}

	}

	/**
	 * Adds one restriction for each filled filter field, so a null id and a blank nome add nothing
	 * and an empty filter lists all groups. nome uses ilike with MatchMode.ANYWHERE, so "ata"
	 * becomes a case-insensitive %ata% and matches "Atacado".
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteGrupo> filtrados(ClienteGrupoFiltro filtro) {
		List<ClienteGrupo> registros;
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();

			Criteria criteria = this.session.createCriteria(ClienteGrupo.class);

			registros = new ArrayList<>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			// Caps the list at 500 rows. Groups that sort after the 500th name are not returned.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, this.session);
		}
	}

	/**
	 * Uses the same filters as filtrados but limits the result to one row, so uniqueResult returns
	 * one of the matches, or null, instead of failing when several rows match.
	 */
	public ClienteGrupo get(ClienteGrupoFiltro filtro) {
		ClienteGrupo registro;
		try {

			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();

			Criteria criteria = this.session.createCriteria(ClienteGrupo.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(1);
			registro = (ClienteGrupo) criteria.setCacheable(true).uniqueResult();
			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, this.session);
		}
	}
	
	
	/**
	 * Native SQL over the cliente_grupo table, mapped to ClienteGrupo, sorted by nome and with no
	 * row limit. The cacheable hint lets Hibernate's query cache reuse the result.
	 */
	public List<ClienteGrupo> findAll() {
		List<ClienteGrupo> registros;
		try {
			this.manager = EntityManagerUtil.getEntityManager();

			registros = new ArrayList<>();
			registros = this.manager.createNativeQuery("SELECT * FROM cliente_grupo ORDER BY nome ", ClienteGrupo.class)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return registros;

		} catch (NoResultException e) {
			return new ArrayList<>();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, this.session);
		}

	}
	

	/**
	 * A non-null id means the group is already stored, so it goes to controller.alterar. A null id
	 * goes to controller.salvar as a new record.
	 */
	public void salvar(final ClienteGrupo registro) {
		final Optional<Long> idClienteGrupo = Optional.ofNullable(registro.getId());
		if (idClienteGrupo.isPresent()) {
			this.controller.alterar(registro);

		} else {
			this.controller.salvar(registro);
		}
	}

	/**
	 * A group without an id was never stored, so it is ignored without error. Otherwise the
	 * controller deletes it by id.
	 */
	public void excluir(final ClienteGrupo registro) {
		Optional<Long> idClienteGrupo = Optional.ofNullable(registro.getId());
		if (idClienteGrupo.isPresent()) {
			this.controller.excluir(registro.getId());
		}
	}

}
