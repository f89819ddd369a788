/*
 * Stores and queries EstacaoDeTrabalho records. salvar and excluir delegate to
 * EstacaoDeTrabalhoController, while lookups build JPQL or Hibernate Criteria queries on an
 * EntityManager from EntityManagerUtil. The manager and Session live in instance fields that each
 * finally block passes to FecharConexaoBancoDeDados.fechar. filtrado and filtrados apply the same
 * optional exact-match restrictions on nome, identificador and estado, differing in row limit and
 * ordering. Errors other than NoResultException are rethrown as NegocioException carrying only the
 * original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EstacaoDeTrabalhoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EstacaoDeTrabalhoRepository {
	
	/**
	 * Overwritten by each lookup, so calls on one instance must not overlap.
	 */
	private EntityManager manager;
	private Session session;
	private EstacaoDeTrabalhoController controller=null;
	
	
	public EstacaoDeTrabalhoRepository() {
	
		this.controller=new EstacaoDeTrabalhoController();
		
	}
	
	public void salvar(EstacaoDeTrabalho objeto) {
		
		// An id of 3 sends the station to alterar; a null id sends it to salvar as a new record.
		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			this.controller.alterar(objeto);
		} else {
			this.controller.salvar(objeto);
		}
								
	}
		
	public void excluir(EstacaoDeTrabalho objeto) {
		
		// A station that was never saved, with a null id, is silently ignored instead of reaching
		// the controller.
		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			this.controller.excluir(objeto.getId());
		}
		
	}	
	
	public EstacaoDeTrabalho peloId(Long id) {
		
		try {

			manager=EntityManagerUtil.getEntityManager();
						
			// Returns null when no row has the id; the finally block still closes the manager
			// after this return.
			return manager.find(EstacaoDeTrabalho.class,id);
								
		} catch (NoResultException e) {

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
		return null;
		
	}
	
	public EstacaoDeTrabalho filtrado(EstacaoDeTrabalhoFiltro filtro) {
		
		EstacaoDeTrabalho registro=null;
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(EstacaoDeTrabalho.class);
			
			// isNotBlank skips null, "" and "   ", so only filled text fields narrow the search;
			// comparison is equality, so "Caixa" does not match "Caixa 1".
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.eq("nome", filtro.getNome()));}
			
			if (StringUtils.isNotBlank(filtro.getIdentificador())) {
				criteria.add(Restrictions.eq("identificador", filtro.getIdentificador()));}			

			if(filtro.getEstado()!=null){
				criteria.add(Restrictions.eq("estado", filtro.getEstado()) );}
			
			// With one row at most, uniqueResult returns one station even when the filter matches
			// several instead of throwing; an empty filter returns some row of the table.
			criteria.setMaxResults(1);
			
			// No match gives null from uniqueResult, which is returned unchanged.
			registro  =(EstacaoDeTrabalho) criteria.setCacheable(true).uniqueResult();
								
		} catch (NoResultException e) {

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return registro;
		
	}
	
	@SuppressWarnings({ "unchecked" })
	public List<EstacaoDeTrabalho> filtrados(EstacaoDeTrabalhoFiltro filtro) {
		
		List<EstacaoDeTrabalho> registros=null;

		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(EstacaoDeTrabalho.class);
			
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.eq("nome", filtro.getNome()));}
			
			if (StringUtils.isNotBlank(filtro.getIdentificador())) {
				criteria.add(Restrictions.eq("identificador", filtro.getIdentificador()));}			

			if(filtro.getEstado()!=null){
				criteria.add(Restrictions.eq("estado", filtro.getEstado()) );}
			
			// Caps the list at 50 rows: if 120 stations match, only the first 50 in name order are
			// returned.
			criteria.setMaxResults(50);
			
			
			registros =criteria
					.addOrder(Order.asc("nome"))
						.setCacheable(true)
							.list();
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
			
		} catch (NoResultException e) {
			return new ArrayList<>();
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return registros;
		
	}
	
	public EstacaoDeTrabalho peloNome(String nome) {
		
		EstacaoDeTrabalho registro=null;
		
		try {

			manager=EntityManagerUtil.getEntityManager();
			
			registro=new EstacaoDeTrabalho();
			
			// Exact match on nome; setMaxResults(1) keeps repeated names from making
			// getSingleResult fail.
			registro=(EstacaoDeTrabalho) manager.createQuery("select e from EstacaoDeTrabalho e "
					                                       + "WHERE e.nome=:nomeFiltro")
				                                   .setParameter("nomeFiltro", nome)
				                                   .setMaxResults(1)
				                                   .getSingleResult();
			
		} catch (NoResultException e) {
			// No station with that name yields null.
			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return registro;
		
	}		
	
}
