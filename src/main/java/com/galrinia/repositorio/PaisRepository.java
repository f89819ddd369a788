/*
 * Fetches one country by id through a new EntityManager from EntityManagerUtil, returning null
 * when no row has that id. The EntityManager is closed in finally, and other failures become
 * NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Pais;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class PaisRepository implements Serializable {

	private EntityManager manager;
	
	public Pais peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Pais registro = manager.find(Pais.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// No Hibernate Session is opened here, so null is passed in its place.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	} 
	
	
}
