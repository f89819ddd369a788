/*
 * Finds, filters, saves and deletes ObraRecebimento records. Each read gets an EntityManager from
 * EntityManagerUtil and builds a Hibernate Criteria query from an ObraRecebimentoFiltro on obra,
 * usuario and description. It then frees the manager and session in finally via
 * FecharConexaoBancoDeDados. Saves and deletes are passed to an ObraRecebimentoController created
 * when the repository is built, and the record's id decides between insert and update. Because
 * every read overwrites the manager and session fields, they only describe the latest call's
 * resources.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObraRecebimentoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ObraRecebimento;
import com.galrinia.repositorio.filtro.ObraRecebimentoFiltro;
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

public class ObraRecebimentoRepository implements Serializable { 

    private static Logger logger;

    static {
        logger = Logger.getLogger(ObraRecebimentoRepository.class);
    }

    /**
     * Obtained again on each read and closed before that read returns or throws.
     */
    private EntityManager manager;
    private Session session;

    /**
     * Used only by the save and delete methods.
     */
    private ObraRecebimentoController controller = null;
    
    public ObraRecebimentoRepository() { 
    	controller = new ObraRecebimentoController();
    }

    /**
     * Fetches by primary key with EntityManager.find, which returns null for a missing id; any
     * other exception is rethrown as NegocioException carrying only its message.
     */
    public ObraRecebimento peloId(Long id) {
    	try {			
			manager = EntityManagerUtil.getEntityManager();
			ObraRecebimento registro = manager.find(ObraRecebimento.class, id);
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

    public List<ObraRecebimento> filtrados(ObraRecebimentoFiltro filtro) {
        try {	      	
        	manager = EntityManagerUtil.getEntityManager();			
			// Criteria needs the Hibernate Session beneath the JPA EntityManager.
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraRecebimento.class);	
			List<ObraRecebimento> registros = new ArrayList<ObraRecebimento>();
			
	         // Case-insensitive comparison on obra with the filter value as the full pattern,
	         // without wildcards; null adds no condition.
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
	         
	         // Exact match on usuario limits the list to receipts of that user; null covers every
	         // user.
	         if (filtro.getUsuario() != null) {
	             criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
	         }
			
			// Description text is matched anywhere, so "parcela" finds "Segunda parcela"; null or
			// blank adds nothing.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// Keeps at most 500 rows, the first ones in ascending descricao order.
			criteria.setMaxResults(500);
			registros =  criteria.addOrder(Order.asc("descricao")).list();
			
			return registros;
			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
	        return  new ArrayList<ObraRecebimento>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
    }
    
    /**
     * Applies the same restrictions as filtrados but returns one receipt or null.
     */
    public ObraRecebimento getObraRecebimento(ObraRecebimentoFiltro filtro) {    	        	    
		try {	      	
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();			
			Criteria criteria = session.createCriteria(ObraRecebimento.class);	
		
	         if (filtro.getObra() != null) {
	             criteria.add(Restrictions.ilike("obra", filtro.getObra()));
	         }
	         
	         if (filtro.getUsuario() != null) {
	             criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
	         }
			
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
    			criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(), MatchMode.ANYWHERE));
    		}
			
			// One row at most means uniqueResult never fails on multiple matches. With no order
			// set, which matching row returns is not defined, and null means none matched.
			criteria.setMaxResults(1);
			ObraRecebimento registro = (ObraRecebimento)criteria.uniqueResult();
			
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
     * A receipt with no id is new and goes to salvar; an existing id sends it to alterar. Passing
     * null fails on getId.
     */
    public void salvarObraRecebimento(ObraRecebimento registro){    		
        Optional<Long> idObraRecebimento = Optional.ofNullable(registro.getId());
        
        if(idObraRecebimento.isPresent()) {
        	controller.alterar(registro);
        } else {
        	controller.salvar(registro);
        }
    }
    
    /**
     * Deletes by id only when the receipt has one; otherwise the call has no effect.
     */
    public void excluirObraRecebimento(ObraRecebimento registro){    		
        Optional<Long> idObraRecebimento = Optional.ofNullable(registro.getId());
        
        if(idObraRecebimento.isPresent()) {
        	controller.excluir(registro.getId());
        } 
    }
}
