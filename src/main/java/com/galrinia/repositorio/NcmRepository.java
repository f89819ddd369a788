/*
 * Looks up NCM records by exact code, by id, or by case-insensitive substring search on
 * description and code. Each method obtains an EntityManager from EntityManagerUtil and passes it,
 * together with the session field, to FecharConexaoBancoDeDados.fechar in its finally block. The
 * session field is set only by filtrados, which uses the Hibernate Criteria API through the
 * manager's delegate. The JPQL and Criteria searches ask Hibernate to cache their query results.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.filtro.NcmFiltro;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NcmRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(NcmRepository.class);

	private EntityManager manager;
	private Session session;

	/**
	 * Native SQL with an exact match on codigo, so leading zeros count, unlike peloCodigo.
	 * setMaxResults(1) lets getSingleResult return one row even when several rows share the code.
	 * No match returns null.
	 */
	public NCM findByCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			NCM registro = null;

			registro = (NCM) manager.createNativeQuery("SELECT * FROM ncm WHERE codigo=:cFiltro", NCM.class)
					.setParameter("cFiltro", codigo).setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado com esse ncm " + codigo + "!");

			return null;
		} catch (Exception e) {
			log.error("Erro ao buscar ncm por código: ", e);
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public NCM peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			NCM registro = manager.find(NCM.class, id);

			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar ncm por id: ", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Defaults the limit to 100 rows.
	 */
	public List<NCM> findAllByDescricaoOrCodigo(String filtro) {
		return findAllByDescricaoOrCodigo(filtro, 100);
	}

	/**
	 * Matches rows whose description or code contains filtro, ignoring case, ordered by
	 * description. The filter is neither trimmed nor null-checked, so a null filter is
	 * concatenated as the text "%null%".
	 */
	public List<NCM> findAllByDescricaoOrCodigo(String filtro, int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<NCM> registros = new ArrayList<>();

			registros = manager
					.createQuery("select n from NCM n " + "WHERE UPPER(n.descricao) like UPPER(:cFiltro) "
							+ "OR UPPER(n.codigo) like UPPER(:cFiltro)  " + "ORDER BY n.descricao")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(limite).getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<NCM> filtrados(NcmFiltro filtro) {
		return filtrados(filtro, 100);
	}

	/**
	 * Only non-blank filter fields add a restriction, and both match case-insensitively anywhere
	 * in the column. If both fields are blank, the first limite NCMs by description are returned.
	 * A null filtro throws NullPointerException, which becomes a NegocioException.
	 */
	public List<NCM> filtrados(NcmFiltro filtro, int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			// The Hibernate Session comes from the EntityManager's delegate and is kept in the
			// field so the finally block can pass it to fechar.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NCM.class);

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
			}

			return criteria.setMaxResults(limite).addOrder(Order.asc("descricao")).setCacheable(true).list();

		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar ncm por filtrados: ", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * For example, "00123" is looked up as "123". A null, non-numeric or out-of-int-range code
	 * makes parseInt throw NumberFormatException, which the generic catch turns into a
	 * NegocioException rather than returning null.
	 */
	public NCM peloCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			NCM registro = null;

			registro = (NCM) manager.createQuery("select n from NCM n " + "WHERE n.codigo=:codigoNCM")
					// O parseInt retira os zeros à esquerda do código recebido
					.setParameter("codigoNCM", String.valueOf(Integer.parseInt(codigo)))
					.setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar ncm por peloCodigo: ", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
