/*
 * Looks up ICMS tax records by id, by exact code, or by a filter on partial description and code,
 * using JPQL and Hibernate Criteria on the shared manager field. The code and filter lookups mark
 * their queries cacheable. Their failures become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ICMS;
import com.galrinia.repositorio.filtro.IcmsFiltro;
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

public class IcmsRepository implements Serializable {
	
	private EntityManager manager;
	private Session session;
	
	/**
	 * Unlike the other lookups, exceptions here propagate unwrapped and the manager is closed
	 * directly. find returns null for an unknown id.
	 */
	public ICMS peloId(Long id) {
		manager =  EntityManagerUtil.getEntityManager();
		try {
			ICMS icms = manager.find(ICMS.class, id);
			return icms;
		} finally {
			manager.close();
		}
	}//fim peloId

	
	public ICMS porCodigo(String codigo) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			ICMS icms = null;
			 // getSingleResult needs exactly one match. No match returns null through the
			 // NoResultException branch. Two rows with the same code raise
			 // NonUniqueResultException, which is rethrown as NegocioException.
			 icms = (ICMS) manager.createQuery("select icms from ICMS icms  WHERE icms.codigo=:pCodigo").setParameter("pCodigo", codigo).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			return icms;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim do porCodigo
	
	@SuppressWarnings("unchecked")
	public List<ICMS> filtrados(IcmsFiltro filtro){
		 try { 
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ICMS.class);
			
			 // Blank filter fields add no restriction, so an empty filter lists every record.
			 // ilike with ANYWHERE matches case-insensitively anywhere in the text, so code 10
			 // also matches 210. filtro must not be null, or the failure surfaces as
			 // NegocioException.
			 if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			 if (StringUtils.isNotBlank(filtro.getCodigo())) criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
				
			List<ICMS> registros = criteria.addOrder(Order.asc("codigo")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ICMS>();
		} catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim filtrados
	
}//fim IcmsRepository
