/*
 * Looks up NotaFiscalManifestada records by id, by NSU and by chave through JPQL on an
 * EntityManager from EntityManagerUtil, and releases the manager with
 * FecharConexaoBancoDeDados.fechar in finally. Saves and deletes go to a
 * NotaFiscalManifestadaController made in the constructor. Each single-record finder by NSU or
 * chave comes in two forms: one returns null when nothing matches, the other an empty Optional.
 * Errors other than NoResultException are rethrown as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalManifestadaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalManifestada;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class NotaFiscalManifestadaRepository implements Serializable {
    /**
     * Overwritten by every finder with that call's manager.
     */
    private EntityManager manager;
    private NotaFiscalManifestadaController controller = null;

    public NotaFiscalManifestadaRepository() {		
		controller = new NotaFiscalManifestadaController();
	}

	public NotaFiscalManifestada peloId(Long id){
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalManifestada registro = manager
 					.find(NotaFiscalManifestada.class,id);
 			return registro;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, null);
 		}	
 		return null;
    }  
 	
 	@SuppressWarnings("unchecked")
	public List<NotaFiscalManifestada> findAllManifestadas(String NSU){
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			List<NotaFiscalManifestada> registros = new ArrayList<>();
 			registros = manager.createQuery("select nota from NotaFiscalManifestada nota "
 					+ "WHERE UPPER(nota.nsu) like UPPER(:pNSU) ORDER BY nota.nsu ASC")
 					.setParameter("pNSU", "%"+ NSU +"%").getResultList();
 			return registros;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 			return new ArrayList<>();			
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, null);
 		}			
 	}
 	
 	/**
 	 * setMaxResults(1) keeps getSingleResult from failing when several notes share an NSU and
 	 * returns one of them. No match throws NoResultException, which ends in a null return.
 	 */
 	public NotaFiscalManifestada findByManifestadaNsu(final String NSU) {
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalManifestada registro = null;
 			registro = (NotaFiscalManifestada)manager.createQuery("select nota from NotaFiscalManifestada nota "
 					+ "WHERE nota.nsu=:pNSU")
 					.setParameter("pNSU", NSU).setMaxResults(1).getSingleResult();
 			return registro;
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
 	 * Same approach as findByManifestadaNsu, but with an exact match on chave.
 	 */
 	public NotaFiscalManifestada findByManifestadaChave(final String CHAVE) {
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalManifestada registro = null;
 			registro = (NotaFiscalManifestada)manager.createQuery("select nota from NotaFiscalManifestada nota "
 					+ "WHERE nota.chave=:pChave")
 					.setParameter("pChave", CHAVE).setMaxResults(1).getSingleResult();
 			return registro;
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
 	 * getSingleResult never returns null here, so a hit gives a present Optional. A miss lands in
 	 * the NoResultException branch and returns an empty Optional.
 	 */
 	public Optional<NotaFiscalManifestada> findByManifestadaOptionalNSU(final String NSU) {
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			Optional<NotaFiscalManifestada> registro = Optional.ofNullable(null);
 			registro = Optional.ofNullable((NotaFiscalManifestada)manager.createQuery(""
 					+ "select nota from NotaFiscalManifestada nota WHERE nota.nsu=:pNSU")
 					.setParameter("pNSU", NSU).setMaxResults(1).getSingleResult());
 			return registro;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, null);
 		}			
 		return Optional.ofNullable(null);
 	}
 	
 	/**
 	 * Chave counterpart of findByManifestadaOptionalNSU, with the same empty Optional when nothing
 	 * matches.
 	 */
 	public Optional<NotaFiscalManifestada> findByManifestadaOptionalChave(final String Chave) {
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			Optional<NotaFiscalManifestada> registro = Optional.ofNullable(null);
 			registro = Optional.ofNullable((NotaFiscalManifestada)manager.createQuery(""
 					+ "select nota from NotaFiscalManifestada nota "
 					+ "WHERE nota.chave=:pChave")
 					.setParameter("pChave", Chave).setMaxResults(1).getSingleResult());
 			return registro;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, null);
 		}			
 		return Optional.ofNullable(null);
 	}
 	 
	/**
	 * A null id inserts via controller.salvar; any id updates via alterar.
	 */
	public void salvar(NotaFiscalManifestada registro) {
		Optional<Long> idNotaFiscalManifestada = Optional.ofNullable(registro.getId());
		if (idNotaFiscalManifestada.isPresent()) {
			controller.alterar(registro);
		}else {
			controller.salvar(registro);
		}
	}
	
    /**
     * Does nothing for a record that has no id.
     */
    public void excluir(NotaFiscalManifestada registro) {
		Optional<Long> idNotaFiscalManifestada = Optional.ofNullable(registro.getId());
		if (idNotaFiscalManifestada.isPresent()) {
			controller.excluir(registro.getId());
		}
	}	
}
