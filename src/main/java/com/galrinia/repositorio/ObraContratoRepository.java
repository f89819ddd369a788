/*
 * Finds, filters, saves and deletes ObraContrato records. Each read gets an EntityManager from
 * EntityManagerUtil and, for filtered queries, builds a Hibernate Criteria query from an
 * ObraContratoFiltro. Each read closes its resources in finally through FecharConexaoBancoDeDados.
 * Writes skip the EntityManager and go to an ObraContratoController created with the repository,
 * which inserts or updates depending on whether the record already has an id. The manager and
 * session fields are overwritten by every read, so they only hold the resources of the latest
 * call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObraContratoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ObraContrato;
import com.galrinia.repositorio.filtro.ObraContratoFiltro;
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

public class ObraContratoRepository implements Serializable { 

    private static Logger logger;

    static {
        logger = Logger.getLogger(ObraContratoRepository.class);
    }

    /**
     * Reassigned at the start of each read and passed to FecharConexaoBancoDeDados in finally, so
     * it is not kept open between calls.
     */
    private EntityManager manager;
    private Session session;

    /**
     * Receives every save and delete; the read methods never use it.
     */
    private ObraContratoController controller = null;
    
    public ObraContratoRepository() { 
    	controller = new ObraContratoController();
    }

    /**
     * Loads by primary key through EntityManager.find, which yields null when no row has that id;
     * other failures come back as NegocioException with only the original message.
     */
    public ObraContrato peloId(Long id) {
    	try {			
			manager = EntityManagerUtil.getEntityManager();
			ObraContrato registro = manager.find(ObraContrato.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}	
    }

    public List<ObraContrato> filtrados(ObraContratoFiltro filtro) {
        try {	      	
        	manager = EntityManagerUtil.getEntityManager();			
			// Criteria queries are built on the Hibernate Session that backs the JPA
			// EntityManager.
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraContrato.class);	
			List<ObraContrato> registros = new ArrayList<ObraContrato>();
			
	         // Case-insensitive match on obra using the filter value as the pattern, with no
	         // wildcards added; a null obra leaves that column unrestricted.
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }	    
			
			// A null or blank description adds no restriction; otherwise it matches anywhere, so
			// "laje" finds "Contrato da laje".
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// Caps the result at 500 rows taken in ascending descricao order, so larger matches
			// keep only the first 500.
			criteria.setMaxResults(500);
			registros =  criteria.addOrder(Order.asc("descricao")).list();
			
			return registros;
			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return  new ArrayList<ObraContrato>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
    }
    
    /**
     * Applies the same restrictions as filtrados but returns a single record or null.
     */
    public ObraContrato getObraContrato(ObraContratoFiltro filtro) {    	        	    
		try {	      	
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraContrato.class);	
		
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }	    
			
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// With at most one row fetched, uniqueResult cannot fail on several matches. It
			// returns one of them, and since no order is set, which one is not defined. It returns
			// null when nothing matches.
			criteria.setMaxResults(1);
			ObraContrato registro = (ObraContrato)criteria.uniqueResult();
			
			return registro;
			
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
     * A null id marks a record never stored, which goes to controller.salvar; any id routes it to
     * alterar. A null registro fails at getId.
     */
    public void salvarObraContrato(ObraContrato registro){    		
        Optional<Long> idObraContrato = Optional.ofNullable(registro.getId());
        
        if(idObraContrato.isPresent()) {
        	controller.alterar(registro);
        } else {
        	controller.salvar(registro);
        }
    }
    
    /**
     * A record without an id is ignored, since there is no row to remove; otherwise deletion is by
     * id.
     */
    public void excluirObraContrato(ObraContrato registro){    		
        Optional<Long> idObraContrato = Optional.ofNullable(registro.getId());
        
        if(idObraContrato.isPresent()) {
        	controller.excluir(registro.getId());
        } 
    }
}
