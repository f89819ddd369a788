/*
 * Finds, filters, saves and deletes ObraFuncionario records, which link a worker to an obra. Reads
 * get an EntityManager from EntityManagerUtil and build Hibernate Criteria queries from an
 * ObraFuncionarioFiltro (obra, funcionario, observacao). They release the manager and session in
 * finally through FecharConexaoBancoDeDados. Writes are forwarded to an ObraFuncionarioController
 * created in the constructor, which inserts or updates depending on whether an id is set. Unlike
 * the other filtered lists, this one filters on observacao and sorts newest first by dataCadastro.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObraFuncionarioController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ObraFuncionario;
import com.galrinia.repositorio.filtro.ObraFuncionarioFiltro;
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

public class ObraFuncionarioRepository implements Serializable { 

    private static Logger logger;

    static {
        logger = Logger.getLogger(ObraFuncionarioRepository.class);
    }

    /**
     * Set anew by each read and closed in that read's finally block.
     */
    private EntityManager manager;
    private Session session;

    /**
     * Target of all saves and deletes; the queries never call it.
     */
    private ObraFuncionarioController controller = null;
    
    public ObraFuncionarioRepository() { 
    	controller = new ObraFuncionarioController();
    }

    /**
     * Looks the record up by primary key with EntityManager.find, getting null if absent; other
     * errors are rethrown as NegocioException with just the message text.
     */
    public ObraFuncionario peloId(Long id) {
    	try {			
			manager = EntityManagerUtil.getEntityManager();
			ObraFuncionario registro = manager.find(ObraFuncionario.class, id);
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

    public List<ObraFuncionario> filtrados(ObraFuncionarioFiltro filtro) {
        try {	      	
        	manager = EntityManagerUtil.getEntityManager();			
			// The Criteria query is created on the Hibernate Session wrapped by the EntityManager.
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraFuncionario.class);	
			List<ObraFuncionario> registros = new ArrayList<ObraFuncionario>();
			
	         // Case-insensitive match on obra with the value taken as the pattern as is, without
	         // added wildcards; a null value imposes no condition.
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
			
	         // Equality on funcionario keeps only that worker's entries; null returns entries for
	         // all workers.
	         if (filtro.getFuncionario() != null) {
	             criteria.add(Restrictions.eq("funcionario", filtro.getFuncionario()));
	         }
			
			// Observation text is matched anywhere in the field, so "turno" finds "Segundo turno";
			// blank or null skips the condition.
			if (StringUtils.isNotBlank(filtro.getObservacao())) {
    			criteria.add(Restrictions.ilike("observacao",filtro.getObservacao(), MatchMode.ANYWHERE));
    		}
			
			// Up to 500 rows, newest dataCadastro first, so with more matches only the most recent
			// 500 are returned.
			criteria.setMaxResults(500);
			registros =  criteria.addOrder(Order.desc("dataCadastro")).list();
			
			return registros;
			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return  new ArrayList<ObraFuncionario>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
    }
    
    /**
     * Applies the same three restrictions as filtrados but returns a single entry or null.
     */
    public ObraFuncionario getObraFuncionario(ObraFuncionarioFiltro filtro) {    	        	    
		try {	      	
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraFuncionario.class);	
		
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
			
	         if (filtro.getFuncionario() != null) {
	             criteria.add(Restrictions.eq("funcionario", filtro.getFuncionario()));
	         }
			
			if (StringUtils.isNotBlank(filtro.getObservacao())) {
    			criteria.add(Restrictions.ilike("observacao",filtro.getObservacao(), MatchMode.ANYWHERE));
    		}
			
			// Capping at one row lets uniqueResult succeed even if many match. No order is applied
			// here, so the chosen row is not defined, and null means no match.
			criteria.setMaxResults(1);
			ObraFuncionario registro = (ObraFuncionario)criteria.uniqueResult();
			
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
     * Without an id the entry is treated as new and passed to salvar; with one it is passed to
     * alterar. A null entry fails on getId.
     */
    public void salvarObraFuncionario(ObraFuncionario registro){    		
        Optional<Long> idObraFuncionario = Optional.ofNullable(registro.getId());
        
        if(idObraFuncionario.isPresent()) {
        	controller.alterar(registro);
        } else {
        	controller.salvar(registro);
        }
    }
    
    /**
     * Only entries with an id are deleted, by that id; others are silently ignored.
     */
    public void excluirObraFuncionario(ObraFuncionario registro){    		
        Optional<Long> idObraFuncionario = Optional.ofNullable(registro.getId());
        
        if(idObraFuncionario.isPresent()) {
        	controller.excluir(registro.getId());
        } 
    }
}
