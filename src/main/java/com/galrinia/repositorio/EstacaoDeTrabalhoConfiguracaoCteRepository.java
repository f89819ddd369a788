/*
 * Persists and queries EstacaoDeTrabalhoConfiguracaoCte records. Saving and deleting go through
 * EstacaoDeTrabalhoConfiguracaoCteController, while reads by id, by station and by filter run here
 * on an EntityManager from EntityManagerUtil. The manager and, for the Criteria query, the Session
 * sit in instance fields that each finally block hands to FecharConexaoBancoDeDados.fechar.
 * Unexpected exceptions are rethrown as NegocioException with the original message only.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EstacaoDeTrabalhoConfiguracaoCteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoConfiguracaoCteFiltro;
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

public class EstacaoDeTrabalhoConfiguracaoCteRepository implements Serializable {
	
	/**
	 * Replaced on every lookup, so one instance should not serve overlapping calls.
	 */
	private EntityManager manager;
	/**
	 * Set only by filtrados; peloId and pelaEstacao pass its current value, possibly null, when
	 * closing.
	 */
	private Session session;
	private EstacaoDeTrabalhoConfiguracaoCteController controller=null;
	
	
	public EstacaoDeTrabalhoConfiguracaoCteRepository() {
	
		controller=new EstacaoDeTrabalhoConfiguracaoCteController();
		
	}
	
	public void salvar(EstacaoDeTrabalhoConfiguracaoCte objeto) {
		
		// The id decides the operation: a record with id 5 is updated through alterar, one without
		// an id is inserted through salvar.
		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			this.controller.alterar(objeto);
		} else {
			this.controller.salvar(objeto);
		}
								
	}
		
	public void excluir(EstacaoDeTrabalhoConfiguracaoCte objeto) {
		
		// Only the id reaches the controller, so an object with a null id passes null on to
		// controller.excluir.
		this.controller.excluir(objeto.getId());
		
	}	
	
	public EstacaoDeTrabalhoConfiguracaoCte peloId(Long id) {
		
		EstacaoDeTrabalhoConfiguracaoCte registro=null;
		
		try {

			manager=EntityManagerUtil.getEntityManager();
						
			// A missing id yields null from find rather than an exception.
			registro=manager.find(EstacaoDeTrabalhoConfiguracaoCte.class,id);
								
		} catch (NoResultException e) {
	          	System.err.println("Nenhum registro encontrado!");  

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		

		return registro;
		
	}
	
	public EstacaoDeTrabalhoConfiguracaoCte pelaEstacao(EstacaoDeTrabalho estacao) {
		
		EstacaoDeTrabalhoConfiguracaoCte objeto=null;
		
		try {

			manager=EntityManagerUtil.getEntityManager();
			
			objeto=new EstacaoDeTrabalhoConfiguracaoCte();
			
			// At most one row is fetched, so duplicate configurations for a station do not make
			// getSingleResult fail; without ordering, the row chosen is not fixed.
			objeto=(EstacaoDeTrabalhoConfiguracaoCte) manager.createQuery("select e from EstacaoDeTrabalhoConfiguracaoCte e "
					                                    + "WHERE e.estacaoDeTrabalho=:estacaoDeTrabalhoFiltro")
				                           				.setParameter("estacaoDeTrabalhoFiltro", estacao)
				                           				.setMaxResults(1)
				                           				.getSingleResult();
			
		} catch (NoResultException e) {
          	System.err.println("Nenhum registro encontrado!");  
			// Returns null when the station has no configuration; the finally block still runs.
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
	public List<EstacaoDeTrabalhoConfiguracaoCte> filtrados(EstacaoDeTrabalhoConfiguracaoCteFiltro filtro) {
		
		List<EstacaoDeTrabalhoConfiguracaoCte> registros=null;

		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(EstacaoDeTrabalhoConfiguracaoCte.class);
			
		
			// A null station leaves the query unrestricted and returns all configurations; a null
			// filtro ends as NegocioException.
			if(filtro.getEstacaoDeTrabalho()!=null){
				criteria.add(Restrictions.eq("estacaoDeTrabalho", filtro.getEstacaoDeTrabalho()) );}
			
			
			// Results are ordered by id ascending and may be cached by Hibernate's query cache; no
			// match gives an empty list.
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
