/*
 * Looks up CNAE records by primary key, or by partial description and code. Each call opens an
 * EntityManager from EntityManagerUtil and releases it with FecharConexaoBancoDeDados.fechar in
 * finally. Failures other than NoResultException surface as NegocioException with the original
 * message only.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CNAE;
import com.galrinia.repositorio.filtro.CnaeFiltro;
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

public class CnaeRepository implements Serializable{

	private EntityManager manager;
	private Session session;
	
	/**
	 * find yields null for an unknown id, so callers must handle a null result.
	 */
	public com.galrinia.modelo.CNAE peloId(Long id) {
		com.galrinia.modelo.CNAE registro;
		
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			registro = this.manager.find(com.galrinia.modelo.CNAE.class, id);
			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, this.session);
		}

	}
	
	/**
	 * Both filter fields are optional and match anywhere ignoring case, so codigo "47" finds every
	 * code containing 47. Results are sorted by descricao with no row cap, and an empty filter
	 * returns all records.
	 */
	@SuppressWarnings("unchecked")
	public List<com.galrinia.modelo.CNAE> filtrados(final CnaeFiltro filtro) {
		List<com.galrinia.modelo.CNAE> registros;
		
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			Session session = (Session) this.manager.getDelegate();

			Criteria criteria = session.createCriteria(com.galrinia.modelo.CNAE.class);

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
			}

			registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, this.session);
		}
	}
	
}
