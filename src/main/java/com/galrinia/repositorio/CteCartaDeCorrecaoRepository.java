/*
 * Handles CT-e correction letter records. Saves and deletes go to CteCartaDeCorrecaoController,
 * and reads use JPA find or Hibernate Criteria on a Session unwrapped from a new EntityManager.
 * Every read closes the manager and session fields in finally. Errors are rethrown as
 * NegocioException with only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CteCartaDeCorrecaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CteCartaDeCorrecao;
import com.galrinia.repositorio.filtro.CteCartaDeCorrecaoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CteCartaDeCorrecaoRepository implements Serializable{

	/**
	 * Replaced on every read and closed in that read's finally block.
	 */
	private EntityManager manager;
	private Session session;
	private CteCartaDeCorrecaoController controller = null;
	
	public CteCartaDeCorrecaoRepository() {
		controller = new CteCartaDeCorrecaoController();
	}
	
	/**
	 * A present id means update. A null id means insert.
	 */
	public void salvar(CteCartaDeCorrecao objeto) {		
		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			controller.alterar(objeto);
		} else {
			controller.salvar(objeto);
		}
	}
	
	public void excluir(CteCartaDeCorrecao objeto) {
		// The id is passed as it is, with no check of its own, including null for an object that
		// was never saved.
		controller.excluir(objeto.getId());
	}
	
	/**
	 * No NoResultException handling here. find gives null for an unknown id, and any other failure
	 * becomes NegocioException.
	 */
	public CteCartaDeCorrecao peloId(Long id) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			CteCartaDeCorrecao registro = manager.find(CteCartaDeCorrecao.class, id);
			return registro;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CteCartaDeCorrecao> filtrados(CteCartaDeCorrecaoFiltro filtro) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CteCartaDeCorrecao.class);
			// Without a CT-e in the filter, every correction letter is returned. No row limit is
			// set.
			if (filtro.getCte() != null) {
				criteria.add(Restrictions.eq("cte", filtro.getCte()));
			}
			// Highest id first.
			List<CteCartaDeCorrecao> registros = criteria.addOrder(Order.desc("id")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<CteCartaDeCorrecao>();
	}
	
	@SuppressWarnings("unchecked")
	public List<CteCartaDeCorrecao> ultimos10() {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CteCartaDeCorrecao.class);			
			criteria.setMaxResults(10);
			List<CteCartaDeCorrecao> registros = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<CteCartaDeCorrecao>();
	}
}
