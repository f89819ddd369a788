/*
 * Reads service-order model records by id, by a search text matched against id or name, or all at
 * once, and passes saves and deletes to OsModeloController. Each read stores a new EntityManager
 * from EntityManagerUtil in the manager field. FecharConexaoBancoDeDados.fechar releases it, with
 * the session field, in a finally block. Errors are logged with their stack trace, then rethrown
 * as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.OsModeloController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.OsModelo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OsModeloRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(OsModeloRepository.class);
	
	private EntityManager manager;
	private Session session;
	/**
	 * The constructor creates it; it carries every insert, update and delete for this repository.
	 */
	private OsModeloController controller = null;
	
	public OsModeloRepository() {
		controller = new OsModeloController();
	}

	/**
	 * find returns null for an id with no row, and that null is returned unchanged.
	 */
	public OsModelo peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			OsModelo registro = manager.find(OsModelo.class, id);
			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar registro", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * One text drives two alternatives joined by OR: an id comparison against
	 * CampoUtil.converteLong(nome), and a case-insensitive substring test on the name. The
	 * combined matches come back sorted by name.
	 */
	public List<OsModelo> findAllByNome(String nome) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<OsModelo> registros = new ArrayList<OsModelo>();
			registros = manager.createQuery("select v  from OsModelo v where  v.id=:codigo OR upper(v.nome) like upper(:nome) order by v.nome")
					.setParameter("codigo", CampoUtil.converteLong(nome))
					.setParameter("nome", "%" + nome + "%")
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<OsModelo>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros por nome", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Returns all models sorted by name, with no row limit.
	 */
	public List<OsModelo> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<OsModelo> registros = new ArrayList<OsModelo>();
			registros = manager.createQuery("select v  from OsModelo v order by v.nome").getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<OsModelo>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * A record with an id is updated through alterar; one without an id is inserted through
	 * salvar.
	 */
	public void salvar(OsModelo registro) {
		Optional<Long> idOsModelo = Optional.ofNullable(registro.getId());
		if (idOsModelo.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * A null id means nothing is deleted and no error is raised.
	 */
	public void excluir(OsModelo registro) {
		Optional<Long> idOsModelo = Optional.ofNullable(registro.getId());
		if (idOsModelo.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	
	
	
}
