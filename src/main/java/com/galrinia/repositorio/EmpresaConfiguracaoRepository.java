/*
 * Reads and updates the company configuration row. Each method opens an EntityManager from
 * EntityManagerUtil and closes it in finally through FecharConexaoBancoDeDados.fechar, passing no
 * session. Failures other than NoResultException become NegocioException with the original
 * message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EmpresaConfiguracao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EmpresaConfiguracaoRepository implements Serializable {
	/**
	 * Static and named by a string. The constructor sets its level to INFO, and that level applies
	 * to every instance.
	 */
	private static Logger logger = Logger.getLogger("EmpresaConfiguracaoRepository");
	private EntityManager manager;
	
	public EmpresaConfiguracaoRepository() {
		logger.setLevel(Level.INFO);
	}
	
	/**
	 * find returns null when no configuration has this id.
	 */
	public EmpresaConfiguracao peloId(Long id) {
		EmpresaConfiguracao empresa;
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			empresa = this.manager.find(EmpresaConfiguracao.class, id);
			return empresa;
			
		} catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
			
		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, null);
		}
	}



	/**
	 * Always reads the configuration whose id is 1, through a cacheable JPQL query, so repeated
	 * calls can be answered from Hibernate's query cache. A missing row raises NoResultException
	 * and the method returns null.
	 */
	public EmpresaConfiguracao configuracaoEmpresa() {
		EmpresaConfiguracao empresa;
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			final Optional<EmpresaConfiguracao> empresaConfiguracao = Optional.ofNullable((EmpresaConfiguracao) this.manager
					.createQuery("SELECT config FROM EmpresaConfiguracao config WHERE id =:idEmpresaConfiguracao")
					.setParameter("idEmpresaConfiguracao", 1L).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1).getSingleResult());
			
			empresa = empresaConfiguracao.get();
			return empresa;
		
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, null);
		}
	}

	/**
	 * Returns the endereco_pasta_xml_entrada column, as a String, for the row whose IDEMPRESA
	 * equals id. No row gives null. Several rows make getSingleResult throw, and that ends in
	 * NegocioException.
	 */
	public String localGravarXMLNotaFiscalEntrada(Long id) {
		String local = null;
		try {
			this.manager = EntityManagerUtil.getEntityManager();
	
			local = (String) this.manager.createNativeQuery("SELECT EC.endereco_pasta_xml_entrada FROM EMPRESA_CONFIGURACAO AS EC WHERE EC.IDEMPRESA="+id).getSingleResult();
			
			return local;
		} catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, null);
		}
	}

	/**
	 * Sets atualizar_automatico and dias_verificar_key on the configuration whose id comes from
	 * FormPrincipal.EMPRESA_CONFIGURACAO, so that static must be loaded before this call. For
	 * example, dias 30 and atualizar true build "SET atualizar_automatico
	 * =true,dias_verificar_key=30 WHERE id=...".
	 */
	public void updateApi(final int dias, final boolean atualizar) {		
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = this.manager.getTransaction();
			
			
		    String SQL = "UPDATE empresa_configuracao " +
                           " SET atualizar_automatico =" + atualizar + ","+
                           "dias_verificar_key="+dias+
                           " WHERE id="+FormPrincipal.EMPRESA_CONFIGURACAO.getId();
		    
		    Query q = this.manager.createNativeQuery(SQL);
		    // A native UPDATE needs an active transaction for executeUpdate. If the update fails,
		    // commit is skipped and the exception is wrapped.
		    tx.begin();
		    q.executeUpdate();
		    tx.commit();	    
		    
		} catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(this.manager, null);
		}
	}
	
}
