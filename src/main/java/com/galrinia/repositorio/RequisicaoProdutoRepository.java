/*
 * Reads and writes the RequisicaoProduto items of a Requisicao. Writes go straight to one
 * RequisicaoProdutoController shared by all instances. Reads open an EntityManager, and
 * peloCodidoBarras builds a Criteria over its Session; both are closed in finally.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RequisicaoProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Requisicao;
import com.galrinia.modelo.RequisicaoProduto;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class RequisicaoProdutoRepository implements Serializable{

	/**
	 * Static, created once when the class loads and shared by every repository instance.
	 */
	private static RequisicaoProdutoController controller = null;
	private EntityManager manager;
	private Session session;

	static {
		controller = new RequisicaoProdutoController();
	}

	public void salvar(RequisicaoProduto item) {
		
		controller.salvar(item);
	}
	
	public void atualizar(RequisicaoProduto item) {
		
		controller.alterar(item);
	}

	/**
	 * Passes only the item's id to the controller.
	 */
	public void excluir(RequisicaoProduto item) {
		
		controller.excluir(item.getId());
		
	}

	

	public RequisicaoProduto peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			RequisicaoProduto item = manager.find(RequisicaoProduto.class, id);
			return item;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Finds the item of the given requisicao whose product codigo equals the barcode, joining
	 * produto under alias p, and returns null when there is none. If the requisicao holds that
	 * product in more than one item, uniqueResult throws and the error is rethrown as
	 * NegocioException.
	 */
	public RequisicaoProduto peloCodidoBarras(String codigoBarras, Requisicao requisicao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RequisicaoProduto.class);
			criteria.createAlias("produto", "p");
			criteria.add(Restrictions.eq("p.codigo", codigoBarras));
			criteria.add(Restrictions.eq("requisicao", requisicao));
			RequisicaoProduto item = (RequisicaoProduto)criteria.uniqueResult();
			return item;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
