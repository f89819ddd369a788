/*
 * Reads service-order equipment records by id, by one search text, or all at once, and sends saves
 * and deletes to OsEquipamentoController. Each read stores a new EntityManager from
 * EntityManagerUtil in the manager field. FecharConexaoBancoDeDados.fechar releases it, together
 * with the session field, in a finally block. Failures are logged with their stack trace, then
 * rethrown as NegocioException holding the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.OsEquipamentoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.OsEquipamento;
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

public class OsEquipamentoRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(OsEquipamentoRepository.class);
	
	private EntityManager manager;
	private Session session;
	/**
	 * The constructor builds it; salvar and excluir pass every write to it.
	 */
	private OsEquipamentoController controller = null;
	
	public OsEquipamentoRepository() {
		controller = new OsEquipamentoController();
	}

	/**
	 * An id with no matching row gives null, because find returns null for a missing key.
	 */
	public OsEquipamento peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			OsEquipamento registro = manager.find(OsEquipamento.class, id);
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
	 * The search text is used two ways at once. CampoUtil.converteLong(nome) supplies an id to
	 * compare, and "%" + nome + "%" gives a case-insensitive name match. Any row meeting either
	 * condition is returned, sorted by name.
	 */
	public List<OsEquipamento> findAllByNome(String nome) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<OsEquipamento> registros = new ArrayList<OsEquipamento>();
			registros = manager.createQuery("select v  from OsEquipamento v where  v.id=:codigo OR upper(v.nome) like upper(:nome) order by v.nome")
					.setParameter("codigo", CampoUtil.converteLong(nome))
					.setParameter("nome", "%" + nome + "%")
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<OsEquipamento>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros por nome", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Returns every equipment record sorted by name, with no limit on the number of rows.
	 */
	public List<OsEquipamento> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<OsEquipamento> registros = new ArrayList<OsEquipamento>();
			registros = manager.createQuery("select v  from OsEquipamento v order by v.nome").getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<OsEquipamento>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * A present id sends the record to alterar for update; a null id sends it to salvar for
	 * insertion.
	 */
	public void salvar(OsEquipamento registro) {
		Optional<Long> idOsEquipamento = Optional.ofNullable(registro.getId());
		if (idOsEquipamento.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Without an id nothing happens; otherwise only the id is passed to the controller for
	 * deletion.
	 */
	public void excluir(OsEquipamento registro) {
		Optional<Long> idOsEquipamento = Optional.ofNullable(registro.getId());
		if (idOsEquipamento.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	
	
	
}
