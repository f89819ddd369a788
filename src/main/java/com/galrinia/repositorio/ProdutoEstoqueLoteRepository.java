/*
 * Reads and writes stock lot records (ProdutoEstoqueLote). Lookups go straight to JPA or to
 * Hibernate Criteria, while saving and deleting are handed to ProdutoEstoqueLoteController. Each
 * query method opens an EntityManager from EntityManagerUtil and stores it in an instance field;
 * Criteria queries also store the Hibernate Session. The method passes both to
 * FecharConexaoBancoDeDados.fechar in its finally block, whether the query succeeds or fails.
 * Failures other than NoResultException are rethrown as NegocioException carrying only the
 * original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoEstoqueLoteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoqueLote;
import com.galrinia.repositorio.filtro.ProdutoEstoqueLoteFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoEstoqueLoteRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoEstoqueLoteRepository.class);

	/**
	 * Handles for the current query. Every query method overwrites them, so two queries running at
	 * once on the same instance would overwrite each other's handles.
	 */
	private EntityManager 	 manager;
	private Session          session;
	/**
	 * Created on first use by salvarProdutoEstoqueLote or excluir, then reused for the life of
	 * this instance.
	 */
	private ProdutoEstoqueLoteController controller = null;
	
	public ProdutoEstoqueLoteRepository() {
		
	}
	
	/**
	 * Returns the lot with this id, or null when none exists, because EntityManager.find returns
	 * null for a missing row. A null id makes find throw IllegalArgumentException, which reaches
	 * the caller as NegocioException.
	 */
	public ProdutoEstoqueLote peloId(Long id) {
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();

			ProdutoEstoqueLote registro = manager.find(ProdutoEstoqueLote.class, id);
			
			return registro;
			
		}  catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// session is not assigned in this method, so fechar receives whatever an earlier
			// Criteria query on this instance left in the field, or null on a fresh instance.
			FecharConexaoBancoDeDados.fechar(manager, session);
	        
		}
		
	}
	
	/**
	 * Consulta os lotes de estoque conforme o filtro
	 * @param filtro ProdutoEstoqueLoteFiltro
	 * @return List<ProdutoEstoqueLote>
	 */
	public List<ProdutoEstoqueLote> filtrados(ProdutoEstoqueLoteFiltro filtro) {
		
		try {
			
			manager  = EntityManagerUtil.getEntityManager();
			// Criteria needs the native Hibernate Session behind the JPA manager; getDelegate
			// yields it here, while getProdutoEstoqueLote uses unwrap for the same purpose.
			session  = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoEstoqueLote.class);
			List<ProdutoEstoqueLote> registros = new ArrayList<>();
		
			// Each non-null filter field adds one restriction, and they combine with AND, so an
			// empty filter returns every lot up to the cap below. A null filtro throws
			// NullPointerException here, which is rethrown as NegocioException.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			
			if (filtro.getProduto()!=null) {
				
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
				
			}
			
			if (filtro.getFabricacao()!=null) {
				
				// Fabricacao and validade are upper bounds here: a lot passes when it was made, or
				// expires, on or before the given date.
				criteria.add(Restrictions.le("fabricacao", filtro.getFabricacao()));
				
			}

			if (filtro.getValidade()!=null) {
				
				criteria.add(Restrictions.le("validade", filtro.getValidade()));
				
			}
			
			if (filtro.getQuantidade()!=null) {
				
				// Quantidade is a lower bound: with 10 in the filter, a lot holding 10 passes and
				// one holding 9 does not.
				criteria.add(Restrictions.ge("quantidade", filtro.getQuantidade()));
				
			}
			
			// Any positive quantidadeRegistros caps the list at that many rows. Null or zero
			// leaves the list uncapped.
			if (filtro.getQuantidadeRegistros() != null && filtro.getQuantidadeRegistros()>0) {				
				criteria.setMaxResults(filtro.getQuantidadeRegistros().intValue());				
			}
			
			// The order is applied before the cap, so a capped list holds the lowest ids.
			registros = 
					criteria
					.addOrder(Order.asc("id"))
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
	 * Returns every lot of the given product, earliest validade first, with no row cap; the
	 * product is bound as an entity parameter, so it is matched by its identifier.
	 */
	public List<ProdutoEstoqueLote> porProduto(Produto filtro) {
		
		try {
			

			manager = EntityManagerUtil.getEntityManager();

			Query query  = manager.createQuery
					("select p from ProdutoEstoqueLote p "
							+ "where p.produto=:pFiltro "
							+ "order by p.validade ",
							ProdutoEstoqueLote.class)
			 .setParameter("pFiltro",filtro);
					
			List<ProdutoEstoqueLote> registros = new ArrayList<>();
		
			registros = query.getResultList();
			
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
	 * Returns one lot matching the filter, or null when none does. Unlike filtrados, fabricacao
	 * and validade here are lower bounds (on or after the given dates), and quantidade and
	 * quantidadeRegistros are not used.
	 */
	public ProdutoEstoqueLote getProdutoEstoqueLote(ProdutoEstoqueLoteFiltro filtro) {

		try {
			
			manager = EntityManagerUtil.getEntityManager();
			
			session = manager.unwrap(Session.class);

			Criteria criteria = session.createCriteria(ProdutoEstoqueLote.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}			
			
			if (filtro.getProduto() != null) { 
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}

			if (filtro.getFabricacao() != null) { 
				criteria.add(Restrictions.ge("fabricacao", filtro.getFabricacao()));
				
			}
			
			if (filtro.getValidade() != null) { 
				criteria.add(Restrictions.ge("validade", filtro.getValidade()));
				
			}
			
			
			// No order is set, so when several lots match, the database decides which one comes
			// back; the one-row cap also keeps uniqueResult from throwing on multiple rows.
			criteria.setMaxResults(1);

			ProdutoEstoqueLote registro = (ProdutoEstoqueLote) criteria.setCacheable(true).uniqueResult();
			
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
	 * Routes by id: a lot with an id goes to the controller's alterar, one without goes to salvar.
	 * The controller does the persistence, and no EntityManager is opened here.
	 */
	public void salvarProdutoEstoqueLote(ProdutoEstoqueLote registro) {
		
		Optional<Long> idProdutoEstoqueLote= Optional.ofNullable(registro.getId());
		
		if (controller == null) {
			
			controller = new ProdutoEstoqueLoteController();			
		}
		
		if (idProdutoEstoqueLote.isPresent()) {
			
			controller.alterar(registro);
			
		} else {

			controller.salvar(registro);
						
		}	
	}
		
	/**
	 * Deletes by id through the controller. A lot whose id is null is ignored without error, and a
	 * null registro throws NullPointerException from getId.
	 */
	public void excluir(ProdutoEstoqueLote registro) {

		Optional<Long> idProdutoEstoqueLote= Optional.ofNullable(registro.getId());
		
		if (idProdutoEstoqueLote.isPresent()) {
			
			if (controller == null) {

				controller = new ProdutoEstoqueLoteController();			
			}
			
			controller.excluir(registro.getId());
		}
	}	
	
	
	
}
