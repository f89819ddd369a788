/*
 * Looks up Estado records by primary key, by a case-insensitive fragment of the name, or by the
 * codigo column. Each query uses an EntityManager from EntityManagerUtil and, for Criteria, its
 * Hibernate Session; both are held in instance fields and closed by
 * FecharConexaoBancoDeDados.fechar in each finally block. Exceptions other than NoResultException
 * come back as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Estado;
import com.galrinia.repositorio.filtro.EstadoFiltro;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EstadoRepository implements Serializable {
	
	/**
	 * Replaced on every call, so one instance must serve one query at a time.
	 */
	private EntityManager manager;
	private Session session;
	
	
	
	public Estado peloId(Long id) {
		
		try {

			manager=EntityManagerUtil.getEntityManager();
						
			// find returns null for an unknown id, and that null is returned directly.
			Estado objeto=manager.find(Estado.class,id);
								
			return objeto;    
								
		} catch (NoResultException e) {
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
						
		}
		
		return null;
		
	}
	
		
	@SuppressWarnings({ "unchecked" })
	public List<Estado> filtrados(EstadoFiltro filtro) {
		
		List<Estado> estados=null;

		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Estado.class);
			
			
			// ilike with MatchMode.ANYWHERE ignores case and matches anywhere in the name, so "pa"
			// finds "São Paulo" and "Paraíba"; a blank name lists every state, ordered by name.
			if (StringUtils.isNotBlank(filtro.getNome())) 
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));    			
			
			estados = criteria
					.addOrder(Order.asc("nome"))
						.setCacheable(true)
							.list();
				
		} catch (NoResultException e) {
			// This path also calls ProcessandoRotina.fechar before returning an empty list.
			ProcessandoRotina.fechar();
			return new ArrayList<>();
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return estados;
		
	}	
	
	public Optional<Estado> porCodigoIBGE(Integer codigo) {
		
		Optional<Estado> objeto=null;
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Estado.class);
			
			criteria.add(Restrictions.eq("codigo", codigo));
			
			
			// uniqueResult gives null when no state has the code, which becomes an empty Optional;
			// two states sharing a code make Hibernate throw NonUniqueResultException, rethrown as
			// NegocioException.
			objeto = Optional.ofNullable((Estado)criteria.uniqueResult());
									
			
			
		} catch (NoResultException e) {
    		
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		}finally{

			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}

		return objeto;
		
	}
	
}
