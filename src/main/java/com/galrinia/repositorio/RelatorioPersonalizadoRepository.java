/*
 * Queries and persists RelatorioPersonalizado records. Reads open an EntityManager, build
 * Hibernate Criteria over its Session, and release both in finally through
 * FecharConexaoBancoDeDados.fechar. Inserts, updates and deletes are delegated to
 * RelatorioPersonalizadoController. The manager and session fields are reassigned on each read,
 * and other exceptions surface as NegocioException holding only the message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RelatorioPersonalizadoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RelatorioPersonalizado;
import com.galrinia.repositorio.filtro.RelatorioPersonalizadoFiltro;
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

public class RelatorioPersonalizadoRepository implements Serializable{

	private static Logger logger = Logger.getLogger(RelatorioPersonalizadoRepository.class);
	private EntityManager manager;
	private Session session;
	private RelatorioPersonalizadoController controller = null;

	public RelatorioPersonalizadoRepository() {
		controller = new RelatorioPersonalizadoController();
		
	}

	/**
	 * Returns null when no row has the given id, as EntityManager.find does.
	 */
	public RelatorioPersonalizado peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			RelatorioPersonalizado registro = manager.find(RelatorioPersonalizado.class, id);
			return registro;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Each filter field that is set adds an AND restriction. Besides id and nome, tipo and ativo
	 * are matched exactly, so an ativo of false selects only inactive reports rather than being
	 * ignored.
	 */
	public List<RelatorioPersonalizado> filtrados(RelatorioPersonalizadoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RelatorioPersonalizado.class);	
			List<RelatorioPersonalizado> registros = new ArrayList<RelatorioPersonalizado>();
			//Criando consulta
			if(filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if(StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			if(Optional.ofNullable(filtro.getTipo()).isPresent()) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			if(Optional.ofNullable(filtro.getAtivo()).isPresent()) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}
			//consultando
			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
			return registros;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RelatorioPersonalizado>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Only id and nome restrict this single-record lookup; tipo and ativo in the filter are not
	 * applied here.
	 */
	public RelatorioPersonalizado getRelatorioPersonalizado(RelatorioPersonalizadoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RelatorioPersonalizado.class);	
			//Criando consulta
			if(filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if(StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			//consultando
			criteria.setMaxResults(1);
			RelatorioPersonalizado registro = (RelatorioPersonalizado)criteria.setCacheable(true).uniqueResult();
			return registro;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Inserts when the id is null and updates otherwise.
	 */
	public void salvar(RelatorioPersonalizado registro) {
		Optional<Long> idRelatorioPersonalizado = Optional.ofNullable(registro.getId());
		if(idRelatorioPersonalizado.isPresent()) {
			this.controller.alterar(registro);
		}else {
			this.controller.salvar(registro);
		}
	}

	/**
	 * Does nothing for a record without an id.
	 */
	public void excluir(RelatorioPersonalizado registro) {
		Optional<Long> idRelatorioPersonalizado = Optional.ofNullable(registro.getId());
		if(idRelatorioPersonalizado.isPresent()) {
			this.controller.excluir(registro.getId());
		}
	}
}
