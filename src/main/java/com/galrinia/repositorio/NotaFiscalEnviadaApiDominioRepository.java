/*
 * Persists and queries NotaFiscalEnviadaApiDominio records, which carry a chave plus consultada
 * and identificador fields. Reads and the bulk delete by chave open their own EntityManager from
 * EntityManagerUtil and pass it to FecharConexaoBancoDeDados.fechar in finally. Single-record
 * saves and deletes go through a fresh NotaFiscalEnviadaApiDominioController per call.
 * quantidadePorChave counts the records with a given chave, and
 * retornaNotasNaoConsultadasAPIDominio lists those not marked as consulted or still lacking an
 * identificador.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalEnviadaApiDominioController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class NotaFiscalEnviadaApiDominioRepository implements Serializable {
    private static final Logger logger = Logger.getLogger(NotaFiscalEnviadaApiDominioRepository.class);    
    private EntityManager manager;

    public NotaFiscalEnviadaApiDominioRepository() {}  

 	public NotaFiscalEnviadaApiDominio peloId(Long id) {
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalEnviadaApiDominio objeto = manager.find(NotaFiscalEnviadaApiDominio.class,id);
 			return objeto;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, null);
 		}
 		return null;
    }
 	
 	/**
 	 * COUNT always yields one row, so getSingleResult gives a Long: 0 means the chave is not
 	 * stored, and 2 means it is stored twice. The null guard maps a null count to 0. Unlike
 	 * peloId, other exceptions are not wrapped in NegocioException.
 	 */
 	public Long quantidadePorChave(String chave) {
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			Long objeto = 0L;			
 			objeto = (Long)manager.createQuery("SELECT COUNT(nfe) FROM NotaFiscalEnviadaApiDominio nfe WHERE nfe.chave=:chave")
 					.setParameter("chave", chave)
 					.getSingleResult();
 			return objeto==null?0L:objeto.longValue();
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, null);
 		}
 		return 0L;
 	}

    public void salvar(NotaFiscalEnviadaApiDominio objeto) {
		Optional<Long> idNotaFiscalEnviadaApiDominio = Optional.ofNullable(objeto.getId());
		// A new controller is made per call; a null id goes to salvar, any id to alterar.
		NotaFiscalEnviadaApiDominioController controller = new NotaFiscalEnviadaApiDominioController();
		if (idNotaFiscalEnviadaApiDominio.isPresent()) {
			controller.alterar(objeto);
		}else {
			controller.salvar(objeto);
		}
	}
	
    public void excluir(NotaFiscalEnviadaApiDominio objeto) {
       	// The manager opened here is not used for the delete, which the controller performs by id;
       	// it is still handed to fechar in finally.
       	manager = EntityManagerUtil.getEntityManager();
       	try {
		Optional<Long> idNotaFiscalEnviadaApiDominio = Optional.ofNullable(objeto.getId());
		if (idNotaFiscalEnviadaApiDominio.isPresent()) {
			NotaFiscalEnviadaApiDominioController controller = new NotaFiscalEnviadaApiDominioController();
			controller.excluir(objeto.getId());
		}
       	}finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
    public void removerCobrancaPorChave(final String chave) {
		// Rejected before any manager is opened, so a null chave never reaches the query.
		if (chave==null) {
			throw new NegocioException("Chave \u00e9 nula");
		}
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			// A JPQL bulk DELETE needs an active transaction, so executeUpdate runs between begin
			// and commit. It removes every row with that chave at once without loading the
			// entities.
			EntityTransaction tx = manager.getTransaction();
			String SQL = "DELETE FROM NotaFiscalEnviadaApiDominio nfe WHERE nfe.chave=:chave";  
			Query q = manager.createQuery(SQL);
			q.setParameter("chave", chave);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		}catch (Exception e) {
			e.printStackTrace();
			throw new NegocioException("Erro ao remover NotaFiscalEnviadaApiDominio");
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<NotaFiscalEnviadaApiDominio> retornaNotasNaoConsultadasAPIDominio(){
		try {
			List<NotaFiscalEnviadaApiDominio> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
		    // Picks records where consultada is false or identificador is still null, newest id
		    // first; a record meeting both conditions still appears once.
		    Query query = manager.createQuery("select nfe from NotaFiscalEnviadaApiDominio nfe where "
		    		+ " nfe.consultada=false or nfe.identificador is null order by nfe.id desc");
		    registros = query.getResultList();  
		    	    
		    // Turns a null result into an empty list so callers can iterate without a check; null
		    // is returned only through the NoResultException branch.
		    if (registros==null) {
		    	registros = new ArrayList<>();
		    }
		    
		    return registros;			
		}catch(NoResultException e) {
			System.out.println("Nenhum registro encontrado!");
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, null);	 
		}		  
		return null;
	}
}
