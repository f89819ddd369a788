/*
 * Reads COFINS records by exact code, by primary key, or by a partial description and code filter.
 * Each method takes a new EntityManager from EntityManagerUtil and closes it before returning,
 * either directly or through FecharConexaoBancoDeDados.fechar. In porCodigo and filtrados, errors
 * other than NoResultException become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.COFINS;
import com.galrinia.repositorio.filtro.CofinsFiltro;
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

public class CofinsRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	/**
	 * JPQL with an exact match on codigo. No row raises NoResultException and the method returns
	 * null. Two rows with the same code make getSingleResult throw, and that ends in
	 * NegocioException. The cacheable hint lets repeated lookups of a code reuse the cached query
	 * result.
	 */
	public COFINS porCodigo(final String codigo) {
		COFINS registro = null;
		
		try {
			this.manager = EntityManagerUtil.getEntityManager();

			registro = (COFINS) this.manager.createQuery("select registro from COFINS registro  WHERE registro.codigo=:pCodigo")
					.setParameter("pCodigo", codigo).setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getSingleResult();

			// Clears the persistence context and closes the manager when it is still open. The
			// returned entity is then detached, so later changes to it are not tracked.
			if (this.manager.isOpen()) {
				this.manager.clear();
				this.manager.close();
			}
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
	 * Unlike the other methods, exceptions from find propagate unwrapped. The manager is closed
	 * whatever happens, and null means no row has this id.
	 */
	public COFINS peloId(Long id) {
		COFINS registro;

		this.manager = EntityManagerUtil.getEntityManager();

		try {
			registro = this.manager.find(COFINS.class, id);
		} finally {
			this.manager.close();
		}

		return registro;
	}

	/**
	 * Both descricao and codigo are optional, case-insensitive partial matches. Results are
	 * ordered by codigo with no row cap.
	 */
	@SuppressWarnings("unchecked")
	public List<COFINS> filtrados(CofinsFiltro filtro) {
		List<COFINS> registros;
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();

			Criteria criteria = this.session.createCriteria(COFINS.class);

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
			}

			registros = criteria.addOrder(Order.asc("codigo")).setCacheable(true).list();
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
