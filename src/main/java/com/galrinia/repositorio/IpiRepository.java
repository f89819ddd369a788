/*
 * Provides IPI tax records by id, by exact code, or by partial description and code. Each call
 * gets a manager through EntityManagerUtil and hands it to FecharConexaoBancoDeDados.fechar in
 * finally. Failures other than a missing row are rethrown as NegocioException with the original
 * message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.IPI;
import com.galrinia.repositorio.filtro.IpiFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class IpiRepository implements Serializable {

	private EntityManager manager;
	/**
	 * Hibernate Session taken from the manager's delegate in filtrados; it is needed because
	 * Criteria is a Hibernate API, not a JPA one.
	 */
	private Session session;
	
		
		public IPI peloId(Long id) {
			try {
				manager =  EntityManagerUtil.getEntityManager();
				// find gives null for an unknown id rather than throwing.
				IPI registro = manager.find(IPI.class, id);
				return registro;
			} catch (NoResultException e) {
				System.err.println("Nenhum registro encontrado!");
				return null;
			} catch (Exception ex) {
				 throw new NegocioException(ex.getMessage());
			}finally {
				FecharConexaoBancoDeDados.fechar(manager,null);
			}
			
		}//fim peloId
		
		public IPI porCodigo(String codigo) {
			try {
				manager =  EntityManagerUtil.getEntityManager();
				IPI registro = null;
				// The cacheable hint lets Hibernate's query cache, when enabled, serve repeated
				// lookups of the same code. No match returns null, and more than one match ends in
				// NegocioException.
				registro = (IPI)manager.createQuery("select registro from IPI registro  WHERE registro.codigo=:pCodigo").setParameter("pCodigo", codigo).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
				return registro;
			} catch (NoResultException e) {
				System.err.println("Nenhum registro encontrado!");
				return null;
			} catch (Exception ex) {
				 throw new NegocioException(ex.getMessage());
			}finally {
				FecharConexaoBancoDeDados.fechar(manager,null);
			}
		}//fim porCodigo
		
		@SuppressWarnings("unchecked")
		public List<IPI> filtrados(IpiFiltro filtro){
			 try {
				 
				manager =  EntityManagerUtil.getEntityManager();
				session = (Session) manager.getDelegate();
				 Criteria criteria = session.createCriteria(IPI.class);
				 
				  // Both conditions are optional and combine with AND. Each is a case-insensitive
				  // substring match, so description ab matches ABC and cab. Results are sorted by
				  // codigo ascending.
				  if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
				  if (StringUtils.isNotBlank(filtro.getCodigo())) criteria.add(Restrictions.ilike("codigo", filtro.getCodigo(), MatchMode.ANYWHERE));
				  
				  List<IPI> registros = criteria.addOrder(Order.asc("codigo")).setCacheable(true).list();
				  return  registros;
			} catch (NoResultException e) {
				System.err.println("Nenhum registro encontrado!");
				return  new ArrayList<IPI>();
			}  catch (Exception ex) {
				 throw new NegocioException(ex.getMessage());
			} finally {
				FecharConexaoBancoDeDados.fechar(manager,null);
			}
		}//fim filtrados
			
	
}//fim da classe
