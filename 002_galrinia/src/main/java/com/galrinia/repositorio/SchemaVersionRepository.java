/*
 * Reads the schema version table in three ways: one row by key, a filtered listing by description,
 * and the highest installed rank. Each method gets a fresh EntityManager from EntityManagerUtil
 * and stores it in the instance field. In its finally block it passes that manager and the session
 * field to FecharConexaoBancoDeDados.fechar. Calls on one instance share those two fields. Any
 * failure other than a no-result case is rethrown as NegocioException carrying the original
 * message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.SchemaVersionController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.SchemaVersion;
import com.galrinia.repositorio.filtro.SchemaVersionFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class SchemaVersionRepository implements Serializable{

	private static Logger logger = Logger.getLogger(SchemaVersionRepository.class);
	private EntityManager manager;	
	private Session session;
	private SchemaVersionController controller = null;

	public SchemaVersionRepository() {
		super();
		controller = new SchemaVersionController();
	}
	
	/**
	 * find returns null when no row has this id. The session field is assigned only in filtrados,
	 * so here it holds whatever that method last stored, or null.
	 */
	public SchemaVersion peloId(Integer id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			SchemaVersion schemaVersion = manager.find(SchemaVersion.class, id);
			return schemaVersion;
		}catch(javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {			
			FecharConexaoBancoDeDados.fechar(manager,session);         
		}        
	}

	@SuppressWarnings("unchecked")
	public List<SchemaVersion> filtrados(SchemaVersionFiltro filtro){
		try {						
			manager = EntityManagerUtil.getEntityManager();
			// Unwraps the Hibernate Session behind the EntityManager so the Criteria API can be
			// used; the cast works only when Hibernate is the JPA provider.
			session=(Session)manager.getDelegate();
			Criteria criteria=session.createCriteria(SchemaVersion.class);
			List<SchemaVersion> schemaVersions=new ArrayList<SchemaVersion>();

			// A null or blank description adds no restriction, so every row is eligible. Otherwise
			// the match is a case-insensitive contains, so "init" matches "Initial schema".
			if(StringUtils.isNotBlank(filtro.getDescription())) {
				criteria.add(Restrictions.ilike("description",filtro.getDescription(),MatchMode.ANYWHERE));
			}		
			// Caps the listing at 500 rows.
			criteria.setMaxResults(500);
			// Sorts newest first by the installed_on property.
			schemaVersions = criteria.addOrder(Order.desc("installed_on")).list();
			return schemaVersions;
		}catch(javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<SchemaVersion>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);         
		}			
	}
	
	public Integer versaoDB() {
		try {									
			Integer valor=new Integer("0");
			
			manager = EntityManagerUtil.getEntityManager();    		
		    // LIMIT 1 with a descending order yields the highest installed_rank. An empty table
		    // raises NoResultException, which returns 0. The cast needs the driver to return an
		    // Integer; any other numeric type raises ClassCastException, which is wrapped in
		    // NegocioException.
		    valor = (Integer) manager.createNativeQuery("SELECT installed_rank FROM schema_version  ORDER BY installed_rank DESC LIMIT 1").getSingleResult();    		    	
			return valor;
		}catch(javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return 0;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);         
		}			
	}

}
