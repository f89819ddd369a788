/*
 * Reads cash supply records (CaixaSuprimento) by id, by filter or by owning caixa, using JPA
 * queries and Hibernate Criteria. Each method opens a new EntityManager into the manager field,
 * and the Criteria-based methods also store its Hibernate Session in the session field. Both
 * fields go to FecharConexaoBancoDeDados.fechar in finally. peloId and suprimentosPorCaixa never
 * assign session, so they pass whatever session an earlier call on this instance stored, or null
 * on a fresh instance. Unexpected errors become NegocioException carrying only the message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.repositorio.filtro.CaixaSuprimentoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CaixaSuprimentoRepository implements Serializable{

	private EntityManager manager;
	/**
	 * Set only by filtrados, filtrado and porCaixa, from manager.getDelegate(), and keeps its
	 * value between calls.
	 */
	private Session session;

	/**
	 * A missing id gives null, because find returns null instead of throwing for an absent primary
	 * key.
	 */
	public CaixaSuprimento peloId(Long id) {
		try{
			manager =  EntityManagerUtil.getEntityManager();
			CaixaSuprimento registro= manager.find(CaixaSuprimento.class, id);
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

	// tratando filtrados
	public List<CaixaSuprimento> filtrados(CaixaSuprimentoFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CaixaSuprimento.class);

			// Restrictions are added only for filled filter fields and combined with AND. With no
			// field set, the query returns all records, capped at 500.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getIdcaixa() != null) {
				criteria.add(Restrictions.eq("caixa", filtro.getIdcaixa()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			// Combined with the ascending id order, the 500 lowest matching ids are the ones kept.
			criteria.setMaxResults(500);

			List<CaixaSuprimento> registros = criteria.addOrder(Order.asc("id")).list();
			return registros;
		}catch (javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return (List<CaixaSuprimento>) new ArrayList<CaixaSuprimento>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}


	public CaixaSuprimento filtrado(CaixaSuprimentoFiltro filtro) {
		CaixaSuprimento registro = null;
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CaixaSuprimento.class);
			if(filtro.getId()!=null){
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			if (filtro.getIdcaixa() != null) {
				criteria.add(Restrictions.eq("caixa", filtro.getIdcaixa()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// Returns null on no match. Two or more matches make uniqueResult throw, which ends up
			// as NegocioException.
			registro = (CaixaSuprimento) criteria.uniqueResult();
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}


	@SuppressWarnings("unchecked")
	public List<CaixaSuprimento> porCaixa(Caixa caixa) {
		List<CaixaSuprimento> registros = null;
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CaixaSuprimento.class);
			// Matches on the caixa association itself. Results are capped at 500 and ordered by
			// id, and the success path never returns null thanks to the fallback below.
			criteria.add(Restrictions.eq("caixa", caixa));
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("id")).list();
			if (registros == null) {
				registros = new ArrayList<CaixaSuprimento>();
			}

			return registros;
		}catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return (List<CaixaSuprimento>) new ArrayList<CaixaSuprimento>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}



	/**
	 * Returns all records of the caixa ordered by dataCriacao without a row limit. Unlike
	 * porCaixa, it has no null fallback on the success path. The hint marks the query as cacheable
	 * in Hibernate's query cache.
	 */
	public List<CaixaSuprimento> suprimentosPorCaixa(Caixa caixa) {
		List<CaixaSuprimento> registros =  null;
		try {
			manager =  EntityManagerUtil.getEntityManager();
			registros = manager.createQuery("select c from CaixaSuprimento c where c.caixa=:caixaFiltro order by c.dataCriacao")
					.setParameter("caixaFiltro", caixa)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return (List<CaixaSuprimento>) new ArrayList<CaixaSuprimento>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

}
