/*
 * Reads cash withdrawal records (CaixaSangria) through JPA and Hibernate Criteria and never writes
 * them. Every method gets a new EntityManager from EntityManagerUtil, stores it in the shared
 * manager field and runs one query. It then hands the manager to FecharConexaoBancoDeDados.fechar
 * in a finally block, so that step runs on success and on failure. Other errors are rethrown as
 * NegocioException, which carries only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.repositorio.filtro.CaixaSangriaFiltro;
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

public class CaixaSangriaRepository implements Serializable{

	/**
	 * Assigned at the start of every method before any use, so no method depends on the value an
	 * earlier call left here.
	 */
	private EntityManager manager;

	/**
	 * find looks the row up by primary key and yields null when no CaixaSangria has that id, so a
	 * missing id returns null.
	 */
	public CaixaSangria peloId(Long id) {
		try{
			manager =  EntityManagerUtil.getEntityManager();
			CaixaSangria registro= manager.find(CaixaSangria.class, id);
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}


	// tratando filtrados
	public List<CaixaSangria> filtrados(CaixaSangriaFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CaixaSangria.class);

			// Each filter field adds a restriction only when it is set, and Criteria ANDs them, so
			// an empty filter matches every row up to the cap. A null filter fails inside the try
			// and surfaces as NegocioException.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getIdcaixa() != null) {
				criteria.add(Restrictions.eq("caixa", filtro.getIdcaixa()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				// Case-insensitive substring match: a descricao of "abc" becomes the pattern
				// %abc%.
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			// The limit applies after ordering by id, so when 700 rows match, the 500 lowest ids
			// come back.
			criteria.setMaxResults(500);
			List<CaixaSangria> registros = criteria.addOrder(Order.asc("id")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}


	public CaixaSangria filtrado(CaixaSangriaFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CaixaSangria.class);
			if(filtro.getId()!=null){
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			if (filtro.getIdcaixa() != null) {
				criteria.add(Restrictions.eq("caixa", filtro.getIdcaixa()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// uniqueResult gives null when nothing matches and throws when two or more rows match,
			// which the generic catch turns into NegocioException, so the filter must narrow to at
			// most one record.
			CaixaSangria registro = (CaixaSangria) criteria.uniqueResult();
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}


	@SuppressWarnings("unchecked")
	public List<CaixaSangria> porCaixa(Caixa caixa) {

		try {

			manager =  EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CaixaSangria.class);

			criteria.add(Restrictions.eq("caixa", caixa));

			criteria.setMaxResults(500);
			List<CaixaSangria> registros = criteria.addOrder(Order.asc("id")).list();

			// Keeps the success path returning a non-null list that callers can iterate directly.
			if (registros == null) {
				registros = new ArrayList<CaixaSangria>();
			}

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	/**
	 * Unlike porCaixa, returns every record of the caixa with no 500-row limit, ordered by
	 * dataCriacao instead of id. The cacheable hint lets Hibernate answer repeated identical
	 * queries from its query cache when that cache is enabled.
	 */
	public List<CaixaSangria> sangriasPorCaixa(Caixa caixa) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			List<CaixaSangria> registros = manager
					.createQuery("select c from CaixaSangria c where c.caixa=:caixaFiltro order by c.dataCriacao")
					.setParameter("caixaFiltro", caixa)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw  new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

}
