/*
 * Reads mobile user groups through JPA, by id or as a full listing, wrapping unexpected failures
 * in NegocioException and handing the manager to FecharConexaoBancoDeDados.fechar on every exit.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.GrupoUsuarioMobile;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class GrupoUsuarioMobileRepository implements Serializable {
	
	/**
	 * Reassigned by each method, so it holds the manager of the latest call.
	 */
	private EntityManager manager;
	
	/**
	 * EntityManager.find returns null when no group has this id, so callers must handle null.
	 */
	public GrupoUsuarioMobile peloId(Long id) {
	try {
			manager =  EntityManagerUtil.getEntityManager();
			GrupoUsuarioMobile registro = manager.find(GrupoUsuarioMobile.class, id);
		 return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim peloId
	
	@SuppressWarnings("unchecked")
	public List<GrupoUsuarioMobile> todos(){
		 try {
			manager =  EntityManagerUtil.getEntityManager();
			// Returns every group sorted by nome in descending order, Z before A.
			List<GrupoUsuarioMobile> registros = manager.createQuery("select g from GrupoUsuarioMobile g ORDER BY g.nome DESC").getResultList();
			return registros;
		}  catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<GrupoUsuarioMobile>();
		} catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim todos
	
	
	
}//fim da classe
