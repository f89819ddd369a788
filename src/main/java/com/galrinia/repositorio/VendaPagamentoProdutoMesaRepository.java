/*
 * Loads and saves the table payments of a sale. salvar hands the payment to a new
 * VendaPagamentoProdutoMesaController, insert or update by id. filtrados builds a Hibernate
 * Criteria on the Session behind a fresh EntityManager, optionally restricted to one sale, and
 * passes both to FecharConexaoBancoDeDados.fechar in its finally block, since the two are kept in
 * fields between opening and that call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaPagamentoProdutoMesaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaFiltro;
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

public class VendaPagamentoProdutoMesaRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	public void salvar(VendaPagamentoProdutoMesa pagamento) {
		VendaPagamentoProdutoMesaController controller = new VendaPagamentoProdutoMesaController();
		// A null id marks a payment never stored, so it goes to salvar; any id goes to alterar.
		if (pagamento.getId() == null) {
			controller.salvar(pagamento);
		} else {
			controller.alterar(pagamento);
		}
	}

	/**
	 * The table payments of the sale in idvenda, in id order; a null idvenda lists them all.
	 */
	@SuppressWarnings("unchecked")
	public List<VendaPagamentoProdutoMesa> filtrados(VendaPagamentoProdutoMesaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamentoProdutoMesa.class);
			if (filtro.getIdvenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));
			}
			return criteria.addOrder(Order.asc("id")).list();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaPagamentoProdutoMesa>();
		} catch (Exception ex) {
			// Any other failure reaches the caller as NegocioException carrying only the cause's
			// message.
			throw new NegocioException(ex.getMessage());
		} finally {
			// Runs after the list is built or the exception is wrapped, so fechar is reached on
			// every path.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
