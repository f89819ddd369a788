/*
 * Looks up and saves ProdutoLocalizacao records, identified by id and nome. Reads take an
 * EntityManager from EntityManagerUtil and, in finally, close it together with the session field
 * through FecharConexaoBancoDeDados.fechar. Other failures become NegocioException with the
 * original message. filtrados caps results at 500, while findAll loads every row. Saves and
 * deletes go through ProdutoLocalizacaoController, choosing insert or update by whether the id is
 * set.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoLocalizacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.repositorio.filtro.ProdutoLocalizacaoFiltro;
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

public class ProdutoLocalizacaoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoLocalizacaoRepository.class);
	private EntityManager manager;
	/**
	 * Shared across calls on this instance. Only the Criteria methods assign session, so peloId
	 * and findAll close whatever an earlier call left there.
	 */
	private Session session;
	private ProdutoLocalizacaoController controller=null;
	
	public ProdutoLocalizacaoRepository() {
		this.controller=new ProdutoLocalizacaoController();
	}

	public ProdutoLocalizacao peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// A missing id yields null from find, and that null is returned as is.
			ProdutoLocalizacao registro = manager.find(ProdutoLocalizacao.class, id);
			return registro;
		}catch(NoResultException e) {
		   System.err.println("Nenhum registro encontrado!");	
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally{
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoLocalizacao> filtrados(ProdutoLocalizacaoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// Criteria queries need the Hibernate Session behind the JPA manager.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoLocalizacao.class);
			List<ProdutoLocalizacao>registros=new ArrayList<ProdutoLocalizacao>();
			// Unset filter fields add no restriction. nome matches case-insensitively anywhere in
			// the text, so "prat" finds "Prateleira 3".
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())){
				criteria.add(Restrictions.ilike("nome", filtro.getNome(),MatchMode.ANYWHERE));	
			}
			// The sort by nome is part of the same query, so the cap keeps the first 500 names
			// alphabetically.
			criteria.setMaxResults(500);
			registros=criteria.addOrder(Order.asc("nome"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	public ProdutoLocalizacao getProdutoLocalizacao(ProdutoLocalizacaoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoLocalizacao.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())){
				criteria.add(Restrictions.ilike("nome", filtro.getNome(),MatchMode.ANYWHERE));	
			}
			// At most one row is fetched, so uniqueResult does not fail on several matches.
			// Without an order the database decides which match is returned, and no match gives
			// null.
			criteria.setMaxResults(1);
			ProdutoLocalizacao registro =(ProdutoLocalizacao) criteria
					.setCacheable(true)
					.uniqueResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}
	public void salvarProdutoLocalizacao(ProdutoLocalizacao registro) {
		// A null id goes to salvar as a new record; otherwise alterar updates the existing one.
		Optional<Long> idProdutoLocalizacao = Optional.ofNullable(registro.getId());
		if (idProdutoLocalizacao.isPresent()) {
			this.controller.alterar(registro);
		} else {
			this.controller.salvar(registro);
		}
	}
	public void excluirProdutoLocalizacao(ProdutoLocalizacao registro) {
		Optional<Long> idProdutoLocalizacao = Optional.ofNullable(registro.getId());
		// Records without an id are skipped, since there is no row to delete.
		if (idProdutoLocalizacao.isPresent()) {
			this.controller.excluir(registro.getId());
		}
	}
	public List<ProdutoLocalizacao> findAll() {
		try {
			List<ProdutoLocalizacao> registros=new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			// No filter or limit here: every location is returned, sorted by name.
			registros=manager.createQuery("select prod from ProdutoLocalizacao prod "
					+ " order by prod.nome ").getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
}
