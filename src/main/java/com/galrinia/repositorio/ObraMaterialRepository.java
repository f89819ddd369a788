/*
 * Finds, filters, saves and deletes ObraMaterial records. Reads open an EntityManager through
 * EntityManagerUtil and query with Hibernate Criteria, restricted by obra, produto and description
 * from an ObraMaterialFiltro. They close resources in finally with FecharConexaoBancoDeDados.
 * Persisting and deleting go through an ObraMaterialController made by the constructor, with the
 * presence of an id selecting update over insert. Each read overwrites the shared manager field,
 * so it refers only to the latest call's EntityManager.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObraMaterialController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ObraMaterial;
import com.galrinia.repositorio.filtro.ObraMaterialFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ObraMaterialRepository implements Serializable { 

    private static Logger logger;

    static {
        logger = Logger.getLogger(ObraMaterialRepository.class);
    }

    /**
     * Assigned at the start of every read and closed when that read finishes.
     */
    private EntityManager manager;
    private Session session;

    /**
     * Performs the writes; queries do not go through it.
     */
    private ObraMaterialController controller = null;
    
    public ObraMaterialRepository() { 
    	controller = new ObraMaterialController();
    }

    /**
     * EntityManager.find looks the material up by primary key and returns null if none exists;
     * other exceptions become NegocioException with only their message.
     */
    public ObraMaterial peloId(Long id) {
    	try {			
			manager = EntityManagerUtil.getEntityManager();
			ObraMaterial objeto = manager.find(ObraMaterial.class, id);
			return objeto;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}	
    }

    public List<ObraMaterial> filtrados(ObraMaterialFiltro filtro) {
        try {	      	
        	manager = EntityManagerUtil.getEntityManager();			
			// Criteria queries are built on the Hibernate Session that the EntityManager delegates
			// to.
			Session session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraMaterial.class);	
			List<ObraMaterial> objetos = new ArrayList<ObraMaterial>();
			
	         // Case-insensitive match on obra using the filter value unchanged as the pattern,
	         // without wildcards; null means any obra.
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
			
	         // Exact match on produto keeps only rows of that product; null includes all products.
	         if (filtro.getProduto() != null) {
	             criteria.add(Restrictions.eq("produto", filtro.getProduto()));
	         }
			
			// Non-blank description text is matched anywhere, so "areia" finds "Areia media
			// lavada"; blank or null is ignored.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			// Limits the list to the first 500 rows in ascending descricao order.
			criteria.setMaxResults(500);
			objetos =  criteria.addOrder(Order.asc("descricao")).list();
			
			return objetos;
			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return  new ArrayList<ObraMaterial>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
    }
    
    /**
     * Applies the same restrictions as filtrados to return a single material or null.
     */
    public ObraMaterial getObraMaterial(ObraMaterialFiltro filtro) {    	        	    
		try {	      	
			manager = EntityManagerUtil.getEntityManager();			
			Session session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraMaterial.class);	
		
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
			
	         if (filtro.getProduto() != null) {
	             criteria.add(Restrictions.eq("produto", filtro.getProduto()));
	         }
			
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// Restricting to one row keeps uniqueResult from failing when several match. No order
			// is set, so the returned row is not defined, and null signals no match.
			criteria.setMaxResults(1);
			ObraMaterial objeto = (ObraMaterial)criteria.uniqueResult();
			
			return objeto;
			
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
     * A material with no id is inserted through salvar; one with an id is updated through alterar.
     * A null argument fails on getId.
     */
    public void salvarObraMaterial(ObraMaterial objeto){    		
        Optional<Long> idObraMaterial = Optional.ofNullable(objeto.getId());
        
        if(idObraMaterial.isPresent()) {
        	controller.alterar(objeto);
        } else {
        	controller.salvar(objeto);
        }
    }
    
    /**
     * Deletion runs by id only if an id exists; unsaved materials are skipped.
     */
    public void excluirObraMaterial(ObraMaterial objeto){    		
        Optional<Long> idObraMaterial = Optional.ofNullable(objeto.getId());
        
        if(idObraMaterial.isPresent()) {
        	controller.excluir(objeto.getId());
        } 
    }
}
