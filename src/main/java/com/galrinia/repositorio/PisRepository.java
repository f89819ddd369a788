/*
 * Looks up PIS tax records by id, by exact code, or by a filter of optional description and code
 * fragments. Each method stores a new EntityManager from EntityManagerUtil in the manager field,
 * and filtrados also stores its Hibernate Session. FecharConexaoBancoDeDados.fechar releases both
 * in a finally block. Errors other than NoResultException are rethrown as NegocioException with
 * the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PIS;
import com.galrinia.repositorio.filtro.PisFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PisRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	
	/**
	 * An id with no row yields null, because find returns null for a missing key.
	 */
	public PIS peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			PIS registro = manager.find(PIS.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	} 
	
	/**
	 * The code must match exactly. No match throws NoResultException, which is turned into null.
	 * More than one match raises an error that becomes NegocioException.
	 */
	public PIS porCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			PIS registro = null;
			registro = (PIS) manager.createQuery("select registro from PIS registro  WHERE registro.codigo=:pCodigo")
					.setParameter("pCodigo", codigo)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE)
					.getSingleResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	} 
	
	/**
	 * A blank description or code adds no restriction, so an empty filter returns every PIS
	 * record, with no limit on the count.
	 */
	public List<PIS> filtrados(PisFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(PIS.class);
			
	        if (StringUtils.isNotBlank(filtro.getDescricao())) {
	            criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
	        }
	        
	        if (StringUtils.isNotBlank(filtro.getCodigo())) {
	            // Matching is case-insensitive and anywhere in the code, so "0" returns every code
	            // containing a zero.
	            criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
	        }
		
			
			// Results are sorted by code, ascending, and may be answered from Hibernate's query
			// cache.
			List<PIS> registros = criteria.addOrder(Order.asc("codigo")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<PIS>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
}
