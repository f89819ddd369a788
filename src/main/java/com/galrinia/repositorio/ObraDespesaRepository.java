/*
 * Finds, filters, saves and deletes ObraDespesa records. Reads get an EntityManager from
 * EntityManagerUtil, narrow Hibernate Criteria queries by obra, usuario and description from an
 * ObraDespesaFiltro, and release the manager and session in finally via FecharConexaoBancoDeDados.
 * Saves and deletes are delegated to an ObraDespesaController built in the constructor, with the
 * record's id deciding between insert and update. Every read overwrites the shared manager and
 * session fields, which therefore reflect only the most recent call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObraDespesaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ObraDespesa;
import com.galrinia.repositorio.filtro.ObraDespesaFiltro;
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

public class ObraDespesaRepository implements Serializable { 

    private static Logger logger;

    static {
        logger = Logger.getLogger(ObraDespesaRepository.class);
    }

    /**
     * Replaced by each read and closed in its finally block; no connection survives between calls.
     */
    private EntityManager manager;
    private Session session;

    /**
     * Handles all writes; reads bypass it and query directly.
     */
    private ObraDespesaController controller = null;
    
    public ObraDespesaRepository() { 
    	controller = new ObraDespesaController();
    }

    /**
     * Primary-key lookup via EntityManager.find, which returns null for an unknown id; any other
     * exception is rethrown as NegocioException keeping just the message.
     */
    public ObraDespesa peloId(Long id) {
    	try {			
			manager = EntityManagerUtil.getEntityManager();
			ObraDespesa registro = manager.find(ObraDespesa.class, id);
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

    public List<ObraDespesa> filtrados(ObraDespesaFiltro filtro) {
        try {	      	
        	manager = EntityManagerUtil.getEntityManager();			
			// The Criteria API needs the Hibernate Session under the JPA EntityManager.
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraDespesa.class);	
			List<ObraDespesa> registros = new ArrayList<ObraDespesa>();
			
	         // Case-insensitive comparison on obra with the filter value used as the whole
	         // pattern, no wildcards appended; null skips it.
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
	         
	         // Exact match on usuario, so only expenses tied to that user remain; null leaves
	         // every user included.
	         if (filtro.getUsuario() != null) {
	             criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
	         }
			
			// Blank or null description is ignored; otherwise the text may appear anywhere, so
			// "frete" matches "Frete do cimento".
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// Returns at most 500 rows, taken from the front of the ascending descricao order.
			criteria.setMaxResults(500);
			registros =  criteria.addOrder(Order.asc("descricao")).list();
			
			return registros;
			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return  new ArrayList<ObraDespesa>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
    }
    
    /**
     * Uses the same three restrictions as filtrados but returns one expense or null.
     */
    public ObraDespesa getObraDespesa(ObraDespesaFiltro filtro) {    	        	    
		try {	      	
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraDespesa.class);	
		
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
	         
	         if (filtro.getUsuario() != null) {
	             criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
	         }
			
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// Limiting the query to one row stops uniqueResult from failing when several rows
			// match. With no order set, which row comes back is not defined, and null means no
			// match.
			criteria.setMaxResults(1);
			ObraDespesa registro = (ObraDespesa)criteria.uniqueResult();
			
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
     * No id means the expense is new and goes to salvar; an existing id goes to alterar. A null
     * argument fails on getId.
     */
    public void salvarObraDespesa(ObraDespesa registro){    		
        Optional<Long> idObraDespesa = Optional.ofNullable(registro.getId());
        
        if(idObraDespesa.isPresent()) {
        	controller.alterar(registro);
        } else {
        	controller.salvar(registro);
        }
    }
    
    /**
     * Deletes by id only when one exists; a record without id is left alone.
     */
    public void excluirObraDespesa(ObraDespesa registro){    		
        Optional<Long> idObraDespesa = Optional.ofNullable(registro.getId());
        
        if(idObraDespesa.isPresent()) {
        	controller.excluir(registro.getId());
        } 
    }
}
