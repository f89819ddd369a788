/*
 * Looks up CEST records by id, NCM or code, or lists them by partial text filters, through JPA
 * queries and Hibernate Criteria. Each call opens its own EntityManager into the manager field and
 * passes it to FecharConexaoBancoDeDados.fechar in finally. Only filtrados assigns the session
 * field, so the other methods pass that field's last value or null. Failures other than no-result
 * become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CEST;
import com.galrinia.repositorio.filtro.CestFiltro;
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

public class CestRepository implements Serializable{

	private EntityManager manager;
	private Session session;

	/**
	 * Returns null for an unknown id, since find yields null rather than throwing.
	 */
	public CEST peloId(Long id) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			CEST registro = manager.find(CEST.class, id);
			return registro;
		}catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	/**
	 * With setMaxResults(1), several rows sharing an NCM do not make getSingleResult throw; one of
	 * them is returned, and with no ORDER BY the database picks which one. No row raises
	 * NoResultException, which the catch turns into null. The hint allows Hibernate's query cache
	 * to serve repeat lookups.
	 */
	public CEST porNCM(String ncm) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			CEST registro = null;
			 registro = (CEST) manager
					.createQuery("select c from CEST c WHERE c.ncm=:ncmFiltro")
					.setParameter("ncmFiltro",ncm)
					.setMaxResults(1)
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
	 * Works the same as porNCM but matches codigo and sets no cache hint, so each call queries the
	 * database.
	 */
	public CEST porCodigo(String codigo) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			CEST registro = null;
			registro = (CEST) manager
					.createQuery("select c from CEST c WHERE c.codigo=:codigoFiltro")
					.setParameter("codigoFiltro",codigo)
					.setMaxResults(1)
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

	@SuppressWarnings("unchecked")
	public List<CEST> filtrados(CestFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CEST.class);

			// All three fields use case-insensitive substring matching, so a codigo of "12"
			// matches any code containing "12". Filled fields are ANDed, and the list has no row
			// limit, sorted by descricao.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getNcm())) {
				criteria.add(Restrictions.ilike("ncm", filtro.getNcm(), MatchMode.ANYWHERE));
			}
			List<CEST> registros = criteria.addOrder(Order.asc("descricao")).list();
			return registros;
		}catch (javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return (List<CEST>) new ArrayList<CEST>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

}
