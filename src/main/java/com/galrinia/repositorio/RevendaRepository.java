/*
 * Persists and queries Revenda records. Saves and deletes go to RevendaController. peloId and
 * filtrados open an EntityManager, use its Hibernate Session for Criteria queries and close both
 * through FecharConexaoBancoDeDados.fechar in finally. Errors other than NoResultException are
 * rethrown as NegocioException with only the message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RevendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Revenda;
import com.galrinia.repositorio.filtro.RevendaFiltro;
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

public class RevendaRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	private RevendaController controller = null;

	public RevendaRepository() {
		controller = new RevendaController();
	}

	/**
	 * An existing id means update; a null id means insert.
	 */
	public void salvar(Revenda objeto) {
		if(Optional.ofNullable(objeto.getId()).isPresent()) {
			this.controller.alterar(objeto);
		}else {
			this.controller.salvar(objeto);
		}
	}
	
	/**
	 * Hands the id to the controller without checking it, so a null id reaches it as well.
	 */
	public void excluir(Revenda objeto) {
		this.controller.excluir(objeto.getId());
	}

	public Revenda peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Revenda registro = manager.find(Revenda.class, id);
			return registro;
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
	 * Adds one AND restriction for each filter field that is set and returns the matches sorted by
	 * descricao, marked cacheable.
	 */
	public List<Revenda> filtrados(RevendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Revenda.class);
			if(filtro.getCliente() != null) {
				// The filter's cliente is compared with the entity's registro property.
				criteria.add(Restrictions.eq("registro", filtro.getCliente()));
			}
			if(filtro.getTipo() != null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			if(StringUtils.isNotBlank(filtro.getDescricao())) {
				// Case-insensitive substring match: a descricao of "sul" matches both "Revenda
				// Sul" and "Consulta".
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			List<Revenda> registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();
			return registros;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Revenda>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
