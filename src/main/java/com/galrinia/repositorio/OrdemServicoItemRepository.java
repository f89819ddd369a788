/*
 * Persists and queries OrdemServicoItem rows. salvar and excluir choose an insert, update or
 * delete from the item's id and pass the work to an OrdemServicoItemController. The read methods
 * open an EntityManager and run a find or a Hibernate Criteria query over item fields and over
 * properties of the joined produto or ordemServico, then close it. The EntityManager and Session
 * are instance fields, reassigned by each query and closed in each finally block through
 * FecharConexaoBancoDeDados. A NoResultException yields null or an empty list; any other error
 * surfaces as a NegocioException carrying the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.OrdemServicoItemController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.filtro.OrdemServicoItemFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class OrdemServicoItemRepository implements Serializable {

	/**
	 * Overwritten at the start of each query; the finally block closes the pair held at that
	 * moment.
	 */
	private EntityManager manager;
	private Session session;
	private OrdemServicoItemController controller = null;

	public OrdemServicoItemRepository() {
		controller = new OrdemServicoItemController();
	}

	/**
	 * An item with no id is new and goes to salvar; any id means the item already exists and goes
	 * to alterar.
	 */
	public void salvar(OrdemServicoItem item) {
		if (item.getId() == null)
			controller.salvar(item);
		else
			controller.alterar(item);
	}

	/**
	 * Items without an id are skipped, since no stored row exists to remove.
	 */
	public void excluir(OrdemServicoItem item) {
		if (item.getId() != null)
			controller.excluir(item.getId());
	}

	/**
	 * Primary-key lookup that returns null when the row is absent. session keeps whatever value
	 * the previous call set before it reaches fechar.
	 */
	public OrdemServicoItem peloId(Long id) 
	{
		OrdemServicoItem registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			registro = manager.find(OrdemServicoItem.class, id);
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}
	
	/**
	 * Lists every item of the given order, ordered by id ascending, with no row cap.
	 */
	@SuppressWarnings("unchecked")
	public List<OrdemServicoItem> porOrdemServico(OrdemServico ordemServico) 
	{
		List<OrdemServicoItem> registros;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(OrdemServicoItem.class);
			// Joins ordemServico under the alias v as an inner join. The condition below compares
			// the association with the given order entity.
			criteria.createAlias("ordemServico", "v");
			
			criteria.add(Restrictions.eq("ordemServico", ordemServico));		
			
			registros = criteria.addOrder(Order.asc("id")).list();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}	

	/**
	 * Each non-null filter field adds an AND condition, and results are sorted by id ascending
	 * with no row cap. For example, setting produto and motivo returns only that product's items
	 * whose order has that motivo.
	 */
	@SuppressWarnings("unchecked")
	public List<OrdemServicoItem> filtrados(OrdemServicoItemFiltro filtro) 
	{
		List<OrdemServicoItem> registros;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(OrdemServicoItem.class);
			
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}	
			
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			
            // tipoItem is a property of the product, so this branch joins produto as p to reach
            // it. The produto condition and the tipoItem condition can apply together.
            if (filtro.getTipoItem() != null) {
                criteria.createAlias("produto", "p");
                criteria.add(Restrictions.eq("p.tipoItem", filtro.getTipoItem()));
            }	
            
            if (filtro.getAtendente() != null) {
                criteria.add(Restrictions.eq("atendente", filtro.getAtendente()));
            }         
            
            if(filtro.getOrdemServico() != null){
                criteria.add(Restrictions.eq("ordemServico", filtro.getOrdemServico()));            	
            }
            
            // motivo is read from the order through an inner join aliased os. The alias is created
            // only in this branch, so a filter without motivo adds no join.
            if(filtro.getMotivo() != null){
                criteria.createAlias("ordemServico", "os");
                criteria.add(Restrictions.eq("os.motivo", filtro.getMotivo()));            	
            }           
            
            registros = criteria.addOrder(Order.asc("id")).list();		
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}

	/**
	 * Builds the same conditions as filtrados but keeps at most one row, or returns null when
	 * nothing matches. No order is applied, so the database decides which match is returned.
	 */
	public OrdemServicoItem filtrado(OrdemServicoItemFiltro filtro)
	{
		OrdemServicoItem registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(OrdemServicoItem.class);
			
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}	
			
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			
            if (filtro.getTipoItem() != null) {
                criteria.createAlias("produto", "p");
                criteria.add(Restrictions.eq("p.tipoItem", filtro.getTipoItem()));
            }	
            
            if (filtro.getAtendente() != null) {
                criteria.add(Restrictions.eq("atendente", filtro.getAtendente()));
            }         
            
            if(filtro.getOrdemServico() != null){
                criteria.add(Restrictions.eq("ordemServico", filtro.getOrdemServico()));            	
            }
            
            if(filtro.getMotivo() != null){
                criteria.createAlias("ordemServico", "os");
                criteria.add(Restrictions.eq("os.motivo", filtro.getMotivo()));            	
            }           
            
            criteria.setMaxResults(1);
			registro = (OrdemServicoItem) criteria.uniqueResult();			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}
	
	/**
	 * Returns the item with the highest id for this product, or null if the product has none. For
	 * item ids 7, 12 and 30 it returns 30.
	 */
	public OrdemServicoItem ultimaOrdemServicoPorProduto(Produto produto)
	{
		OrdemServicoItem registro;
		try {
			// The filter only carries the product into the restriction below.
			OrdemServicoItemFiltro filtro = new OrdemServicoItemFiltro();
			filtro.setProduto(produto);
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(OrdemServicoItem.class);
			criteria.add(Restrictions.eq("produto", filtro.getProduto()));					
            // Sorting by id descending before the one-row limit makes the single row the one with
            // the highest id.
            criteria.addOrder(Order.desc("id"));
            criteria.setMaxResults(1);
			registro = (OrdemServicoItem) criteria.uniqueResult();			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}	
	
}
