/*
 * Handles storage and retrieval of EstacaoDeTrabalhoConfiguracaoMdfe records. Writes are delegated
 * to EstacaoDeTrabalhoConfiguracaoMdfeController by id presence, and reads use an EntityManager
 * from EntityManagerUtil: find by primary key, a JPQL query by station, or a Hibernate Criteria
 * list. Both manager and Session are instance fields released in every finally block through
 * FecharConexaoBancoDeDados.fechar. Errors other than NoResultException become NegocioException
 * with just the message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EstacaoDeTrabalhoConfiguracaoMdfeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoConfiguracaoMdfeFiltro;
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

public class EstacaoDeTrabalhoConfiguracaoMdfeRepository implements Serializable {
	
	/**
	 * Each lookup reassigns this field, so the instance supports one call at a time.
	 */
	private EntityManager manager;
	/**
	 * Only filtrados assigns it; the other methods close with whatever value remains, null on a
	 * fresh instance.
	 */
	private Session session;
	private EstacaoDeTrabalhoConfiguracaoMdfeController controller=null;
	
	
	public EstacaoDeTrabalhoConfiguracaoMdfeRepository() {
	
		controller=new EstacaoDeTrabalhoConfiguracaoMdfeController();
		
	}
	
	public void salvar(EstacaoDeTrabalhoConfiguracaoMdfe objeto) {
		
		// Existing records, meaning those with a non-null id such as 9, are updated through
		// alterar; new ones with a null id are inserted through salvar.
		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			this.controller.alterar(objeto);
		} else {
			this.controller.salvar(objeto);
		}
								
	}
		
	public void excluir(EstacaoDeTrabalhoConfiguracaoMdfe objeto) {
		
		// Deletion is by id alone; the controller receives null if the object was never saved.
		this.controller.excluir(objeto.getId());
		
	}	
	
	public EstacaoDeTrabalhoConfiguracaoMdfe peloId(Long id) {
		
		EstacaoDeTrabalhoConfiguracaoMdfe registro=null;
		
		try {

			manager=EntityManagerUtil.getEntityManager();
						
			// find gives null for an unknown id, which is then returned as is.
			registro=manager.find(EstacaoDeTrabalhoConfiguracaoMdfe.class,id);
								
		} catch (NoResultException e) {
	          	System.err.println("Nenhum registro encontrado!");  

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		

		return registro;
		
	}
	
	public EstacaoDeTrabalhoConfiguracaoMdfe pelaEstacao(EstacaoDeTrabalho estacao) {
		
		EstacaoDeTrabalhoConfiguracaoMdfe objeto=null;
		
		try {

			manager=EntityManagerUtil.getEntityManager();
			
			objeto=new EstacaoDeTrabalhoConfiguracaoMdfe();
			
			// The limit of one row lets getSingleResult succeed even when a station has several
			// configurations, returning an arbitrary one of them.
			objeto=(EstacaoDeTrabalhoConfiguracaoMdfe) manager.createQuery("select e from EstacaoDeTrabalhoConfiguracaoMdfe e "
					                                    + "WHERE e.estacaoDeTrabalho=:estacaoDeTrabalhoFiltro")
				                           				.setParameter("estacaoDeTrabalhoFiltro", estacao)
				                           				.setMaxResults(1)
				                           				.getSingleResult();
			
		} catch (NoResultException e) {
          	System.err.println("Nenhum registro encontrado!");  
			// With no configuration for the station the method returns null, after finally closes
			// the manager.
			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return objeto;
		
	}
	
	
	
	/**
	 * Consulta e carrega uma lista com os registros encontrados
	 */
	@SuppressWarnings({ "unchecked" })
	public List<EstacaoDeTrabalhoConfiguracaoMdfe> filtrados(EstacaoDeTrabalhoConfiguracaoMdfeFiltro filtro) {
		
		List<EstacaoDeTrabalhoConfiguracaoMdfe> registros=null;

		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(EstacaoDeTrabalhoConfiguracaoMdfe.class);
			
		
			// Filtering by station is optional: a null station lists every configuration, and a
			// null filtro leads to NegocioException.
			if(filtro.getEstacaoDeTrabalho()!=null){
				criteria.add(Restrictions.eq("estacaoDeTrabalho", filtro.getEstacaoDeTrabalho()) );}
			
			
			// Sorted by ascending id; Hibernate's query cache may serve the result; an empty list
			// means no match.
			registros = criteria
					.addOrder(Order.asc("id"))
						.setCacheable(true)
							.list();

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");  
			return new ArrayList<>();
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return registros;
		
	}
	
	
	
		
}
