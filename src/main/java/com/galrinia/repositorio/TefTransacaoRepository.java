/*
 * Stores and queries TEF transaction rows. It saves and deletes through one shared controller and
 * lists pending payments for the current workstation. It flags rows as cancelled or confirmed and
 * links them to a sale. It also lists rows newest first. Each method opens its own EntityManager
 * and closes it in finally. Each of the three update methods runs one native UPDATE in its own
 * transaction. A row stays in the pending list until either its cancelado or its confirmado flag
 * is set true.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.TefTransacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.TefTransacao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class TefTransacaoRepository implements Serializable {
  private static Logger logger = Logger.getLogger(TefTransacaoRepository.class);
  private EntityManager manager;
  /**
   * Static, so every repository instance shares one controller, created once by the static
   * initializer when the class loads.
   */
  private static TefTransacaoController controller = null;

  static{
	controller= new TefTransacaoController();
  }
  
  public TefTransacao peloId(Long id) {
	try {									       
		manager=EntityManagerUtil.getEntityManager();    	
		TefTransacao registro = manager.find(TefTransacao.class, id);
		return registro;
	}catch(javax.persistence.NoResultException e){
		System.err.println("Nenhum registro encontrado!");
		return null;
	}catch(Exception ex) {
		throw new NegocioException(ex.getMessage());
	}finally {
		FecharConexaoBancoDeDados.fechar(manager,null);         
	}        
  }
   
  public void salvar(TefTransacao registro) {
	 // The Optional only null-checks the id. A present id updates the row; an absent one inserts
	 // it.
	 Optional<Long> codigo=Optional.ofNullable(registro.getId());
	 if(codigo.isPresent())
	    controller.alterar(registro);
	 else
		controller.salvar(registro);  
  }
  
	public void excluir(TefTransacao registro) {
		Optional<Long> codigo=Optional.ofNullable(registro.getId());
		 // With no id nothing is deleted and the call returns silently.
		 if(codigo.isPresent())
		    controller.excluir(registro.getId());	
	}

	@SuppressWarnings("unchecked")
	public List<TefTransacao> pagamentosTefPendente(int limite) {
		List<TefTransacao> registros =new ArrayList<TefTransacao>();
		try {
			manager=EntityManagerUtil.getEntityManager();    	
		    registros= (List<TefTransacao>)
		    		      manager.createNativeQuery("SELECT * FROM tef_transacao  WHERE cancelado=false AND confirmado=FALSE " + 
		    		                                  "  AND idestacao="+FormPrincipal.TEF_ESTACAO_TRABALHO.getId()+ " ORDER BY id", TefTransacao.class)
		    		                                   .setMaxResults(limite)
                                                       .getResultList();    		    	
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}
	
	public void marcarComoCanceladaTef(Long id) {
		// Setting cancelado removes the row from pagamentosTefPendente. The id is concatenated
		// into the SQL, so a null id produces "id=null", which matches no rows.
		try {	
			manager=EntityManagerUtil.getEntityManager();    	
		    EntityTransaction tx= manager.getTransaction();
		    String SQL = "UPDATE tef_transacao  SET cancelado=true WHERE  id="+id;
		    Query q = manager.createNativeQuery(SQL);
		    // executeUpdate needs an active transaction, so the query is executed only after begin
		    // and committed right after.
		    tx.begin();
		    q.executeUpdate();
		    tx.commit();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());		
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	public void marcarComoConfirmadaTef(Long id) {
		// Same steps as marcarComoCanceladaTef, but sets confirmado; either flag alone is enough
		// to drop the row from the pending list.
		try {	
			manager=EntityManagerUtil.getEntityManager();    	
		    EntityTransaction tx= manager.getTransaction();
		    String SQL = "UPDATE tef_transacao  SET confirmado=true WHERE  id="+id;
		    Query q = manager.createNativeQuery(SQL);
		    tx.begin();
		    q.executeUpdate();
		    tx.commit();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	/**
	 * Links the transaction to a sale id. It uses named parameters rather than concatenation, and
	 * runs one UPDATE inside its own transaction.
	 */
	public void confirmarVenda(Long id,Integer venda) {
		try {	
			manager=EntityManagerUtil.getEntityManager();    	
		    EntityTransaction tx= manager.getTransaction();
		    String SQL = "UPDATE tef_transacao  SET idvenda=:pVenda WHERE  id=:pId";
		    Query q = manager.createNativeQuery(SQL);
		    q.setParameter("pVenda", venda);
		    q.setParameter("pId", id);
		    tx.begin();
		    q.executeUpdate();
		    tx.commit();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
		
		
	}

	@SuppressWarnings("unchecked")
	public List<TefTransacao> findAll(int limite) {
		
		List<TefTransacao> registros =new ArrayList<TefTransacao>();
		try {
			manager=EntityManagerUtil.getEntityManager();    	
		    registros= (List<TefTransacao>)
		    		      manager.createNativeQuery("SELECT * FROM tef_transacao ORDER BY id DESC", TefTransacao.class)
		    		                                   .setMaxResults(limite)
                                                       .getResultList();    		    	
			return registros;
		} catch (Exception e) {
			registros = new ArrayList<TefTransacao>();
			return registros;
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
		
	}
	
	@SuppressWarnings("unchecked")
	public List<TefTransacao> findAllAndMp_id_paymentIsNotNull(int limite) {
		List<TefTransacao> registros =new ArrayList<TefTransacao>();
		try {
			manager=EntityManagerUtil.getEntityManager();    	
		    registros= (List<TefTransacao>)
		    		      manager.createNativeQuery("SELECT * FROM tef_transacao WHERE mp_id_payment IS NOT NULL ORDER BY id DESC", TefTransacao.class)
		    		                                   .setMaxResults(limite)
                                                       .getResultList();    		    	
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
		
	}
  
}
