/*
 * Looks up CFOP records by id or code, or lists them by description and code filters, using JPA
 * queries and Hibernate Criteria. Each method opens a new EntityManager into the manager field,
 * and the Criteria methods store its Session in the session field. Both go to
 * FecharConexaoBancoDeDados.fechar in finally. The no-result case becomes null, or Optional.empty
 * in peloCodigo. Other errors become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CFOP;
import com.galrinia.repositorio.filtro.CfopFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CfopRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	/**
	 * An unknown id yields null, since find does not throw for a missing key.
	 */
	public CFOP peloId(Long id) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			CFOP registro = manager.find(CFOP.class, id);
			return registro;
		}catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}


	/**
	 * Exact match on codigo with no row limit. No match is caught and returns null, while two rows
	 * with the same code make getSingleResult throw NonUniqueResultException, reported as
	 * NegocioException. The cacheable hint applies to Hibernate's query cache.
	 */
	public CFOP porCodigo(String codigo) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			CFOP registro = null;
			registro = (CFOP) manager
					.createQuery("select registro from CFOP registro  WHERE registro.codigo=:pCodigo")
					.setParameter("pCodigo", codigo)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getSingleResult();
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

	/**
	 * Runs the same query as porCodigo but reports absence as Optional.empty instead of null.
	 * Duplicate codes still end in NegocioException.
	 */
	public Optional<CFOP> peloCodigo(String codigo) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			Optional<CFOP> registro = null;
			registro = Optional.ofNullable((CFOP) manager
					.createQuery("select registro from CFOP registro  WHERE registro.codigo=:pCodigo")
					.setParameter("pCodigo", codigo)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getSingleResult());
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return Optional.empty();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<CFOP> filtrados(CfopFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CFOP.class);
			// Both fields use case-insensitive substring matching and are ANDed. The list has no
			// row limit and is sorted by codigo, with caching enabled.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
			}
			List<CFOP> registros = criteria.addOrder(Order.asc("codigo")).setCacheable(true).list();
			return registros;
		}catch (javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return (List<CFOP>) new ArrayList<CFOP>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}


	public CFOP filtrado(CfopFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CFOP.class);
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				// Unlike filtrados, codigo here must match exactly: "51" finds only a record whose
				// code is "51", not "5101". With codigo blank, a descricao substring matching two
				// records makes uniqueResult throw, which surfaces as NegocioException.
				criteria.add(Restrictions.eq("codigo", filtro.getCodigo()));
			}
			CFOP registro = (CFOP) criteria.setCacheable(true).uniqueResult();
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhuma CFOP registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

}
