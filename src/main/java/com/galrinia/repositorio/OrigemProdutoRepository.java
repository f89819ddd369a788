/*
 * Looks up product origin records by id, by exact code, or by a filter of optional description and
 * code fragments. Each method stores a new EntityManager from EntityManagerUtil in the manager
 * field, and filtrados also stores its Hibernate Session. FecharConexaoBancoDeDados.fechar
 * releases both in a finally block. Errors other than NoResultException are rethrown as
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.OrigemProduto;
import com.galrinia.repositorio.filtro.OrigemProdutoFiltro;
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

public class OrigemProdutoRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	
	/**
	 * find yields null for a missing key, so an unknown id returns null.
	 */
	public OrigemProduto peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			OrigemProduto registro = manager.find(OrigemProduto.class, id);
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
	 * The code must match exactly. When nothing matches, getSingleResult throws NoResultException,
	 * which becomes null here. Several matches raise a different exception that ends up as
	 * NegocioException.
	 */
	public OrigemProduto porCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			OrigemProduto origem = null;
			origem = (OrigemProduto) manager.createQuery("select origem from OrigemProduto origem  WHERE origem.codigo=:pCodigo")
					.setParameter("pCodigo", codigo)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE)
					.getSingleResult();
			return origem;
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
	 * A blank description or code is skipped, so an empty filter returns every origin, with no
	 * limit on the number of rows.
	 */
	public List<OrigemProduto> filtrados(OrigemProdutoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(OrigemProduto.class);
			
	        if (StringUtils.isNotBlank(filtro.getDescricao())) {
	            criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
	        }
	        
	        if (StringUtils.isNotBlank(filtro.getCodigo())) {
	            // The code is also matched as a case-insensitive substring, so "1" returns codes
	            // such as "1", "10" and "21".
	            criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
	        }
		
			
			// Results are sorted by code, ascending, and may come from Hibernate's query cache.
			List<OrigemProduto> origensProdutos = criteria.addOrder(Order.asc("codigo")).setCacheable(true).list();
			return origensProdutos;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<OrigemProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
}
