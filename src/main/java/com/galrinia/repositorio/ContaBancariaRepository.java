/*
 * Looks up, filters, saves and deletes bank accounts. Reads go through an EntityManager from
 * EntityManagerUtil, with a Hibernate Criteria for the filter, and each read closes manager and
 * session in finally. Writes go to ContaBancariaController, chosen by whether the account has an
 * id. manager and session are instance fields, overwritten by each read and shared by every method
 * of one repository object.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContaBancariaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContaBancaria;
import com.galrinia.repositorio.filtro.ContaBancariaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ContaBancariaRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	private ContaBancariaController controller = null;

	public ContaBancariaRepository() {
		controller = new ContaBancariaController();
	}

	/**
	 * find returns null for an unknown id.
	 */
	public ContaBancaria peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			return manager.find(ContaBancaria.class, id);
		} catch (Exception ex) {
			// Any failure, including a null id, comes back as NegocioException carrying only the
			// original message.
			throw new NegocioException(ex.getMessage());
		} finally {
			// session is the field, so it holds whatever the last filtrados call set, or null if
			// none has run.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Banco, tipo and tipoPessoa are exact matches; the text fields are case-insensitive contains
	 * matches. Unset fields are skipped. At most 500 rows, ordered by nome.
	 */
	@SuppressWarnings("unchecked")
	public List<ContaBancaria> filtrados(ContaBancariaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaBancaria.class);
			if (filtro.getBanco() != null) {
				criteria.add(Restrictions.eq("banco", filtro.getBanco()));
			}
			if (filtro.getTipo() != null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			if (filtro.getTipoPessoa() != null) {
				criteria.add(Restrictions.eq("tipoPessoa", filtro.getTipoPessoa()));
			}
			contem(criteria, "nome", filtro.getNome());
			contem(criteria, "descricao", filtro.getDescricao());
			contem(criteria, "cpfCnpj", filtro.getCpfCnpj());
			contem(criteria, "agencia", filtro.getAgencia());
			contem(criteria, "numero", filtro.getNumero());
			contem(criteria, "operacao", filtro.getOperacao());
			contem(criteria, "observacao", filtro.getObservacao());
			// Set before the ordering but applied after it in SQL, so with 600 matches the first
			// 500 by nome come back.
			criteria.setMaxResults(500);
			// setCacheable lets Hibernate's query cache serve repeated identical filters when that
			// cache is enabled.
			return criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Adds a case-insensitive %valor% condition on campo; for example, agencia "12" matches
	 * "0123". Null, empty or whitespace-only values add nothing.
	 */
	private void contem(Criteria criteria, String campo, String valor) {
		if (StringUtils.isNotBlank(valor)) {
			criteria.add(Restrictions.ilike(campo, valor, MatchMode.ANYWHERE));
		}
	}

	/**
	 * No id means insert and an id means update.
	 */
	public void salvar(ContaBancaria objeto) {
		// An account with id 7 goes to alterar; one with a null id goes to salvar.
		Optional<Long> id = Optional.ofNullable(objeto.getId());
		if (id.isPresent()) {
			controller.alterar(objeto);
		} else {
			controller.salvar(objeto);
		}
	}

	/**
	 * An account without an id is left alone.
	 */
	public void excluir(ContaBancaria objeto) {
		Optional<Long> id = Optional.ofNullable(objeto.getId());
		if (id.isPresent()) {
			controller.excluir(objeto.getId());
		}
	}

}
