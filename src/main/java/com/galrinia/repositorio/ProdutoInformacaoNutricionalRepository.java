/*
 * Reads and writes nutritional information records (ProdutoInformacaoNutricional) through id
 * lookup, a filtered Criteria search capped at 500 rows and a single-row lookup. Saving and
 * deleting are routed by id to a controller. That controller is a static field built once in a
 * static initializer and shared by every instance. The EntityManager and Session fields are per
 * instance and overwritten by each query method. In finally, each query passes them to
 * FecharConexaoBancoDeDados.fechar, and failures other than NoResultException are rethrown as
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoInformacaoNutricionalController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoInformacaoNutricional;
import com.galrinia.repositorio.filtro.ProdutoInformacaoNutricionalFiltro;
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

public class ProdutoInformacaoNutricionalRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoInformacaoNutricionalRepository.class);

	private EntityManager 	 manager;
	private Session          session;
	/**
	 * Shared by all instances and created when the class is initialized.
	 */
	private static ProdutoInformacaoNutricionalController controller = null;
	
	static {
		controller = new ProdutoInformacaoNutricionalController();
	}
	
	/**
	 * Returns the record with this id, or null when find locates none. session is not set here, so
	 * fechar receives whatever an earlier Criteria query left in the field.
	 */
	public ProdutoInformacaoNutricional peloId(Long id) {
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();

			ProdutoInformacaoNutricional registro = manager.find(ProdutoInformacaoNutricional.class, id);
			
			return registro;
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return null;
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		} finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
	        
		}
		
	}
	
	/**
	 * Consulta as informações nutricionais conforme o filtro, limitada a 500 registros
	 * @param filtro ProdutoInformacaoNutricionalFiltro
	 * @return List<ProdutoInformacaoNutricional>
	 */
	@SuppressWarnings("unchecked")
	public List<ProdutoInformacaoNutricional> filtrados(final ProdutoInformacaoNutricionalFiltro filtro) {
		
		try {
			
			manager  = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoInformacaoNutricional.class);
			
			List<ProdutoInformacaoNutricional> registros = new ArrayList<>();
		
			if (filtro.getId() != null) {				
				criteria.add(Restrictions.eq("id",filtro.getId()));				
			}
			
			if (filtro.getProduto()!=null) {
				
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
				
			}
			
			// The filter's nome is matched against the descricao property, ignoring case, anywhere
			// in the text. With nome set to prot, a record whose descricao is Proteinas passes.
			// Results are sorted by descricao before the 500-row cap applies.
			if (StringUtils.isNotBlank(filtro.getNome())) {				
				criteria.add(Restrictions.ilike("descricao", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			criteria.setMaxResults(500);

			registros = 
					criteria
					.addOrder(Order.asc("descricao"))
					.setCacheable(true)
					.list();
			return registros;
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
		
	}
	
	/**
	 * Returns one record matching the same filters as filtrados, nome again tested against
	 * descricao, or null. No order is set, so the database chooses among several matches, and the
	 * one-row cap keeps uniqueResult from throwing.
	 */
	public ProdutoInformacaoNutricional getProdutoInformacaoNutricional(ProdutoInformacaoNutricionalFiltro filtro) {

		try {
			
			manager = EntityManagerUtil.getEntityManager();			
			session = (Session) manager.getDelegate();
			
			Criteria criteria  = session.createCriteria(ProdutoInformacaoNutricional.class);
			
			if (filtro.getId() != null) {				
				criteria.add(Restrictions.eq("id",filtro.getId()));				
			}
			
			if (filtro.getProduto()!=null) {
				
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
				
			}
			
			if (StringUtils.isNotBlank(filtro.getNome())) {				
				criteria.add(Restrictions.ilike("descricao", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			criteria.setMaxResults(1);

			ProdutoInformacaoNutricional registro = (ProdutoInformacaoNutricional) criteria.setCacheable(true).uniqueResult();
			
			return registro;
			
		}  catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return null;
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * A non-null id sends the record to alterar; a null id sends it to salvar.
	 */
	public void salvarProdutoInformacaoNutricional(ProdutoInformacaoNutricional registro) {
		
		Optional<Long> idProdutoInformacaoNutricional= Optional.ofNullable(registro.getId());
		
		if (idProdutoInformacaoNutricional.isPresent()) {
			
			controller.alterar(registro);
			
		} else {

			controller.salvar(registro);
						
		}
	}
		
	/**
	 * Ignores a record whose id is null; a null registro throws NullPointerException from getId.
	 */
	public void excluir(ProdutoInformacaoNutricional registro) {

		Optional<Long> idProdutoInformacaoNutricional= Optional.ofNullable(registro.getId());
		
		if (idProdutoInformacaoNutricional.isPresent()) {
			
			controller.excluir(registro.getId());
		}
	}
	
	
}
