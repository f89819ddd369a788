/*
 * Reads NCM records for the rest of the program: lookup by primary key, a filtered list, and
 * lookup by code. Each method opens an EntityManager into the shared manager field and runs one
 * query. It closes the manager through FecharConexaoBancoDeDados in its finally block, so nothing
 * stays open between calls. Any failure other than an empty result reaches callers as
 * NegocioException carrying the original message.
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

public class NcmRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	
	public NCM peloId(Long id) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			NCM registro = manager.find(NCM.class, id);
			return registro;
						
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex){
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	@SuppressWarnings("deprecation")
	public List<NCM> filtrados(NcmFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(NCM.class);

			// A blank filter field adds no restriction, so an empty filter lists every NCM. ilike
			// with ANYWHERE is a case-insensitive substring match.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			if (StringUtils.isNotBlank(filtro.getCodigo())) {
				criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
			}

			// Results are sorted by description, ascending. setCacheable lets Hibernate's query
			// cache serve repeated identical searches.
			List<NCM> registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	public NCM peloCodigo(String codigo) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			NCM registro=null;
			
				// Converting the code through Integer drops leading zeros and a plus sign, so
				// "01012100" is searched as "1012100". Null or non-numeric text throws
				// NumberFormatException, which is rethrown as NegocioException. With no matching
				// row, getSingleResult throws NoResultException and the method returns null.
				registro = (NCM) manager
					    .createQuery("select n from NCM n WHERE n.codigo=:codigoNCM")
					    .setParameter("codigoNCM", String.valueOf(Integer.parseInt(codigo)))  
					    .setHint("org.hibernate.cacheable", Boolean.TRUE)
					    .setMaxResults(1)
					    .getSingleResult();

						
			return registro;			
			
									
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex){
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

		

	
	
}
