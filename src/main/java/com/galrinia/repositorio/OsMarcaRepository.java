/*
 * Reads service-order brand records by id, by a combined id-or-name search, or as a full list, and
 * passes writes to OsMarcaController. Each read stores a new EntityManager from EntityManagerUtil
 * in the manager field. FecharConexaoBancoDeDados.fechar closes it, with the session field, in a
 * finally block. Failures are logged with their cause, then rethrown as NegocioException with the
 * original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.OsMarcaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.OsMarca;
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

public class OsMarcaRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(OsMarcaRepository.class);
	
	private EntityManager manager;
	private Session session;
	/**
	 * One controller per repository, created in the constructor and used by salvar and excluir.
	 */
	private OsMarcaController controller = null;
	
	public OsMarcaRepository() {
		controller = new OsMarcaController();
	}

	/**
	 * Returns null when no brand has this id, since find reports a missing key that way.
	 */
	public OsMarca peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			OsMarca registro = manager.find(OsMarca.class, id);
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
	 * A row is returned when its id equals CampoUtil.converteLong(nome) or its upper-cased name
	 * contains the upper-cased text. Results are sorted by name.
	 */
	public List<OsMarca> findAllByNome(String nome) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<OsMarca> registros = new ArrayList<OsMarca>();
			registros = manager.createQuery("select v  from OsMarca v where  v.id=:codigo OR upper(v.nome) like upper(:nome) order by v.nome")
					.setParameter("codigo", CampoUtil.converteLong(nome))
					.setParameter("nome", "%" + nome + "%")
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<OsMarca>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros por nome", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Loads every brand sorted by name; the list is not capped.
	 */
	public List<OsMarca> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<OsMarca> registros = new ArrayList<OsMarca>();
			registros = manager.createQuery("select v  from OsMarca v order by v.nome").getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<OsMarca>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * A non-null id means update through alterar; a null id means insert through salvar. A null
	 * record fails at getId with NullPointerException.
	 */
	public void salvar(OsMarca registro) {
		Optional<Long> idOsMarca = Optional.ofNullable(registro.getId());
		if (idOsMarca.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Brands without an id are skipped silently; deletion goes by id through the controller.
	 */
	public void excluir(OsMarca registro) {
		Optional<Long> idOsMarca = Optional.ofNullable(registro.getId());
		if (idOsMarca.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	
	
	
}
