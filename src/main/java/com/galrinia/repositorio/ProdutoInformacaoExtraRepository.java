/*
 * Reads and writes extra product information (ProdutoInformacaoExtra) through id lookup, a
 * filtered Criteria search capped at 500 rows and a single-row lookup. Saving and deleting are
 * routed by id to a controller. That controller is a static field built once in a static
 * initializer, so every instance shares it. The EntityManager and Session fields belong to each
 * instance and are overwritten by every query method. Each query passes those handles to
 * FecharConexaoBancoDeDados.fechar in finally and rethrows failures other than NoResultException
 * as NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoInformacaoExtraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoInformacaoExtra;
import com.galrinia.repositorio.filtro.ProdutoInformacaoExtraFiltro;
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

public class ProdutoInformacaoExtraRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoInformacaoExtraRepository.class);

	private EntityManager 	 manager;
	private Session          session;
	/**
	 * Shared by all instances and created when the class is initialized, before any method can
	 * run.
	 */
	private static ProdutoInformacaoExtraController controller = null;
	
	static {
		controller = new ProdutoInformacaoExtraController();
	}
	
	/**
	 * Returns the record with this id, or null when find locates none. session is not set here, so
	 * fechar receives whatever an earlier query left in the field.
	 */
	public ProdutoInformacaoExtra peloId(Long id) {
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();

			ProdutoInformacaoExtra registro = manager.find(ProdutoInformacaoExtra.class, id);
			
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
	 * Consulta as informações extras conforme o filtro, limitada a 500 registros
	 * @param filtro ProdutoInformacaoExtraFiltro
	 * @return List<ProdutoInformacaoExtra>
	 */
	@SuppressWarnings("unchecked")
	public List<ProdutoInformacaoExtra> filtrados(final ProdutoInformacaoExtraFiltro filtro) {
		
		try {
			
			manager  = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoInformacaoExtra.class);
			
			List<ProdutoInformacaoExtra> registros = new ArrayList<>();
		
			// Filters combine with AND. Id and produto must match exactly, and a non-blank nome
			// matches as a case-insensitive substring. An empty filter returns the first 500
			// records ordered by nome.
			if (filtro.getId() != null) {				
				criteria.add(Restrictions.eq("id",filtro.getId()));				
			}
			
			if (filtro.getProduto()!=null) {
				
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
				
			}
			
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
	 * Returns one record matching the same filters as filtrados, or null. With no order set, the
	 * database decides which of several matches is returned; the one-row cap keeps uniqueResult
	 * from throwing on duplicates.
	 */
	public ProdutoInformacaoExtra getProdutoInformacaoExtra(ProdutoInformacaoExtraFiltro filtro) {

		try {
			
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoInformacaoExtra.class);
			
			if (filtro.getId() != null) {				
				criteria.add(Restrictions.eq("id",filtro.getId()));				
			}
			
			if (filtro.getProduto()!=null) {
				
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
				
			}
			
			if (StringUtils.isNotBlank(filtro.getNome())) {				
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			criteria.setMaxResults(1);

			ProdutoInformacaoExtra registro = (ProdutoInformacaoExtra) criteria.setCacheable(true).uniqueResult();
			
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
	 * A non-null id routes the record to the controller's alterar, and a null id routes it to
	 * salvar.
	 */
	public void salvarProdutoInformacaoExtra(ProdutoInformacaoExtra registro) {
		
		Optional<Long> idProdutoInformacaoExtra= Optional.ofNullable(registro.getId());
		
		if (idProdutoInformacaoExtra.isPresent()) {
			
			controller.alterar(registro);
			
		} else {

			controller.salvar(registro);
						
		}
	}
		
	/**
	 * Does nothing when the id is null; a null registro throws NullPointerException from getId.
	 */
	public void excluir(ProdutoInformacaoExtra registro) {

		Optional<Long> idProdutoInformacaoExtra= Optional.ofNullable(registro.getId());
		
		if (idProdutoInformacaoExtra.isPresent()) {
			
			controller.excluir(registro.getId());
		}
	}
	
}
