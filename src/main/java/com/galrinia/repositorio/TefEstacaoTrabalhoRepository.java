/*
 * Looks up and maintains workstation records. There are three reads: by id, by exact name and by
 * partial name. Each read opens its own EntityManager and closes it in finally, passing a null
 * session. Save and delete go through a TefEstacaoTrabalhoController created per instance. A
 * non-null id decides whether a save is an update or an insert.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.TefEstacaoTrabalhoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.TefEstacaoTrabalho;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TefEstacaoTrabalhoRepository implements Serializable{

	private static Logger logger = Logger.getLogger("TefEstacaoTrabalhoRepository");
	private EntityManager manager;	
	private TefEstacaoTrabalhoController controller = null;

	public TefEstacaoTrabalhoRepository() {
		super();
		// The logger is looked up by name, so each construction resets the level to INFO for every
		// user of that logger name.
		logger.setLevel(Level.INFO);
		controller = new TefEstacaoTrabalhoController();
	}
	
	public TefEstacaoTrabalho peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			TefEstacaoTrabalho registro = manager.find(TefEstacaoTrabalho.class, id);
			return registro;
		}catch(javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {			
			FecharConexaoBancoDeDados.fechar(manager,null);         
		}        
	}

	/**
	 * The stored name is upper-cased but the parameter is not, so callers must pass uppercase
	 * text. For example, a stored "Caixa01" matches "CAIXA01" but not "Caixa01". No match returns
	 * null.
	 */
	public TefEstacaoTrabalho getByNomeEstacao(String estacao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			TefEstacaoTrabalho registro=null;
			   registro = (TefEstacaoTrabalho) manager.createQuery("SELECT tef from TefEstacaoTrabalho tef "
			                                       + "WHERE UPPER(tef.nomeEstacao)=:filtro")
			                                       .setParameter("filtro", estacao)			                                          
			                                       .setMaxResults(1)
			                                       .getSingleResult();
		
			return registro;
		}catch(javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {			
			FecharConexaoBancoDeDados.fechar(manager,null);         
		}        
	}
	
	@SuppressWarnings("unchecked")
	public List<TefEstacaoTrabalho> getAllByNomeEstacao(String estacao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<TefEstacaoTrabalho> registros=new ArrayList<TefEstacaoTrabalho>();
				registros = manager.createQuery("SELECT tef from TefEstacaoTrabalho tef "
			                                        + " WHERE UPPER(tef.nomeEstacao) LIKE(:filtro) ORDER BY tef.nomeEstacao")
			                                          .setParameter("filtro","%"+estacao+"%")			                                          
			                                          .setMaxResults(100)
			                                          .getResultList();
			return registros;
		}catch(javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<TefEstacaoTrabalho>();
		}catch(Exception e) {
			throw new NegocioException(e.getMessage());
		}finally {			
			FecharConexaoBancoDeDados.fechar(manager,null);      
		}        
	}

	/**
	 * A non-null id means the record already exists, so it is updated; otherwise it is inserted. A
	 * null record throws NullPointerException.
	 */
	public void salvar(TefEstacaoTrabalho registro) {
		if(registro.getId()!=null)
		   this.controller.alterar(registro);
		else
		   this.controller.salvar(registro);
	}
	
	/**
	 * Deletes by id through the controller; the id is passed on as is, even when null.
	 */
	public void remover(TefEstacaoTrabalho registro) {
		this.controller.excluir(registro.getId());	
	}

}
