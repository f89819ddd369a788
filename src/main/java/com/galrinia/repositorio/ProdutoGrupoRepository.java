/*
 * Reads and writes product groups (ProdutoGrupo) through id lookup, a filtered Criteria search, a
 * single-row lookup and two JPQL listings by nome. Saving and deleting are routed by id to a
 * ProdutoGrupoController built in the constructor. Every query method opens an EntityManager from
 * EntityManagerUtil, stores it in an instance field and, in finally, passes it with the session
 * field to FecharConexaoBancoDeDados.fechar. Failures other than NoResultException reach the
 * caller as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoGrupoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.repositorio.filtro.ProdutoGrupoFiltro;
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

public class ProdutoGrupoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoGrupoRepository.class);

	/**
	 * Overwritten by every query method, so concurrent queries on one instance overwrite each
	 * other's handles.
	 */
	private EntityManager 	 manager;
	private Session          session;
	private ProdutoGrupoController controller = null;
	
	public ProdutoGrupoRepository() {
		controller = new ProdutoGrupoController();
	}
	
	/**
	 * Returns the group with this id, or null when find locates none. session is not set here, so
	 * fechar receives whatever an earlier Criteria query left in the field.
	 */
	public ProdutoGrupo peloId(Long id) {
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();

			ProdutoGrupo registro = manager.find(ProdutoGrupo.class, id);
			
			return registro;
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return null;
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		} finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
	        
		}
		
	}
	
	/**
	 * Consulta os grupos conforme o filtro, limitada a 500 registros
	 * @param filtro ProdutoGrupoFiltro
	 * @return List<ProdutoGrupo>
	 */
	@SuppressWarnings("unchecked")
	public List<ProdutoGrupo> filtrados(final ProdutoGrupoFiltro filtro) {
		
		try {
			
			manager  = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoGrupo.class);
			
			List<ProdutoGrupo> registros = new ArrayList<>();
		
			if (filtro.getId() != null) {				
				criteria.add(Restrictions.eq("id",filtro.getId()));				
			}
			
			// A blank or null nome adds no restriction; otherwise the match is a case-insensitive
			// substring, so arroz matches Arroz Integral. With no filter fields set, the first 500
			// groups by nome come back.
			if (StringUtils.isNotBlank(filtro.getNome())) {				
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			criteria.setMaxResults(500);

			registros = 
					criteria
					.addOrder(Order.asc("nome"))
					.setCacheable(true)
					.list();
			return registros;
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
		
	}
	
	/**
	 * Returns one group matching the same filters as filtrados, or null. No order is set, so the
	 * database picks among several matches; the one-row cap keeps uniqueResult from throwing on
	 * duplicates.
	 */
	public ProdutoGrupo get(ProdutoGrupoFiltro filtro) {

		try {
			
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoGrupo.class);
			
			if (filtro.getId() != null) {				
				criteria.add(Restrictions.eq("id",filtro.getId()));				
			}
					
			if (StringUtils.isNotBlank(filtro.getNome())) {				
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
						
			criteria.setMaxResults(1);

			ProdutoGrupo registro = (ProdutoGrupo) criteria
									.setCacheable(true)
									.uniqueResult();
			
			return registro;
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return null;
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		
	}
	
	/**
	 * A group with an id is updated through alterar; one whose id is null is inserted through
	 * salvar.
	 */
	public void salvar(ProdutoGrupo registro) {
		
		Optional<Long> idProdutoGrupo= Optional.ofNullable(registro.getId());
		
		if (idProdutoGrupo.isPresent()) {
			
			controller.alterar(registro);
			
		} else {

			controller.salvar(registro);
						
		}
	}
		
	/**
	 * A group whose id is null is ignored without error; a null registro throws
	 * NullPointerException.
	 */
	public void excluir(ProdutoGrupo registro) {

		Optional<Long> idProdutoGrupo= Optional.ofNullable(registro.getId());
		
		if (idProdutoGrupo.isPresent()) {
			
			controller.excluir(registro.getId());
		}
	}

	/**
	 * Groups whose nome contains the text, ignoring case, ordered by nome; at most 500.
	 */
	@SuppressWarnings("unchecked")
	public List<ProdutoGrupo> findAllByNome(String nome) {
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();

			// UPPER on both sides makes the LIKE case-insensitive. Any % or _ in nome acts as a
			// wildcard, and a null nome is concatenated into the text %null%.
			return manager.createQuery
					("select prod from ProdutoGrupo prod "
							+ " where UPPER(prod.nome) like UPPER(:nomeFiltro) order by prod.nome ")
				.setParameter("nomeFiltro", "%" + nome + "%")
				.setMaxResults(500)
				.getResultList();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		} finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
	}

	/**
	 * Returns every group ordered by nome with no row limit, unlike filtrados and findAllByNome,
	 * which stop at 500.
	 */
	public List<ProdutoGrupo> findAll() {
		
		try {

			List<ProdutoGrupo> registros = new ArrayList<>();
				
			manager = EntityManagerUtil.getEntityManager();

			registros = manager.createQuery
					("select prod from ProdutoGrupo prod "
							+ " order by prod.nome ")
				.getResultList();
			
			return registros;
			
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		} finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
	}
	
	
}
