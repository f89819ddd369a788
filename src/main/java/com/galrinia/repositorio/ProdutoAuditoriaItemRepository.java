/*
 * Persists audit line items (ProdutoAuditoriaItem) through a controller and reads them back by id
 * or by product barcode within one audit. Each read opens an EntityManager and closes it in
 * finally, and query errors are rethrown as NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoAuditoriaItemController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class ProdutoAuditoriaItemRepository implements Serializable {

	private ProdutoAuditoriaItemController controller = null;
	private EntityManager manager;
	private Session session;

	public ProdutoAuditoriaItemRepository() {
		controller = new ProdutoAuditoriaItemController();
	}

	/**
	 * Writes go straight to the controller with no id check, so the caller chooses salvar for new
	 * items and atualizar for existing ones.
	 */
	public void salvar(ProdutoAuditoriaItem registro) {
		controller.salvar(registro);
	}

	public void atualizar(ProdutoAuditoriaItem registro) {
		controller.alterar(registro);
	}

	/**
	 * registro must not be null, and its id is passed on as is.
	 */
	public void excluir(ProdutoAuditoriaItem registro) {
		controller.excluir(registro.getId());
	}

	/**
	 * Primary-key lookup that returns null for an unknown id.
	 */
	public ProdutoAuditoriaItem peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ProdutoAuditoriaItem registro = manager.find(
					ProdutoAuditoriaItem.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Joins the item to its produto under alias p so the product's codigo can be compared with the
	 * barcode, and restricts the match to the given audit. Returns null when no item matches. If
	 * more than one matches, uniqueResult throws and the error surfaces as NegocioException.
	 */
	public ProdutoAuditoriaItem peloCodidoBarras(String codigoBarras, ProdutoAuditoria auditoria) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session)manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoAuditoriaItem.class);
			criteria.createAlias("produto", "p");
			criteria.add(Restrictions.eq("p.codigo", codigoBarras));
			criteria.add(Restrictions.eq("produtoAuditoria", auditoria));
			ProdutoAuditoriaItem registro = (ProdutoAuditoriaItem)criteria.uniqueResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
