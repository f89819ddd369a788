/*
 * Loads, saves and deletes NFS-e configuration rows and hands out the next NFS-e number. Reads and
 * the number counter open an EntityManager per call and close it in finally. Saves and deletes are
 * delegated to NfseConfiguracaoController, chosen by whether the record already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NfseConfiguracaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class NfseConfiguracaoRepository implements Serializable {

	private EntityManager manager;
	

	private NfseConfiguracaoController controller=null;
	
	
	public NfseConfiguracaoRepository() {
		controller = new NfseConfiguracaoController();
	}

	
	 public NfseConfiguracao peloId(Long id) {
	 		
	 		try {
	 			manager = EntityManagerUtil.getEntityManager();
	 			
	 			NfseConfiguracao registro = manager.find(NfseConfiguracao.class, id);
	 			return registro;
	 						
	 		} catch (NoResultException e) {
	 			System.err.println("Nenhum registro encontrado!");
	 			return null;
	 		} catch (Exception ex){
	 			throw new NegocioException(ex.getMessage());
	 		} finally {
	 			FecharConexaoBancoDeDados.fechar(manager, null);
	 		}

	 	}
	
	/**
	 * A null id means an insert through controller.salvar; any id means an update through
	 * controller.alterar. No timestamps are set here.
	 */
	public void salvar(NfseConfiguracao registro) {
			Optional<Long> idNfseConfiguracao = Optional.ofNullable(registro.getId());
			if (idNfseConfiguracao.isPresent()) {
				//atualiza
				controller.alterar(registro);
			} else {
				//cria
				controller.salvar(registro);
			}
	}

	
	
	/**
	 * A record without an id is silently ignored.
	 */
	public void excluir(NfseConfiguracao registro) {
		Optional<Long> idNfseConfiguracao = Optional.ofNullable(registro.getId());
		if (idNfseConfiguracao.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
	
	public Integer atualizaNumeroProximaNFSe() {
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
						
			EntityTransaction tx = manager.getTransaction();  
	        tx.begin();  
	        
			// Incrementing and reading back in one UPDATE ... RETURNING statement means no other
			// caller's update can fall between the increment and the read. If the counter holds
			// 41, this call stores 42 and returns 42.
			String SQL="UPDATE nfse_configuracao as e SET numero_nfse=numero_nfse+1 WHERE id = :idConfiguracao RETURNING numero_nfse";
			
			Query query = manager.createNativeQuery(SQL);  
			
			// Uses the configuration loaded into FormPrincipal.CONFIGURACAO_NFSE. If that is null,
			// the resulting exception comes back as NegocioException.
			query.setParameter("idConfiguracao", FormPrincipal.CONFIGURACAO_NFSE.getId());  
			
			Integer valorRetornado = (Integer) query.getSingleResult();   
	        

			tx.commit();
			
			return valorRetornado;
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		
	}


	
}
