/*
 * Persists and queries Cobranca records by combining a per-instance controller for writes with JPA
 * and Hibernate Criteria for reads. salvar picks insert or update from whether the id is null, and
 * excluir always deletes by id. filtrados turns each non-null field of a CobrancaFiltro into a
 * restriction, joined with AND, and closes the manager in a finally block after each call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CobrancaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cobranca;
import com.galrinia.repositorio.filtro.CobrancaFiltro;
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

public class CobrancaRepository implements Serializable{

	
	private EntityManager manager;
	private Session session;
	/**
	 * Created by the constructor for each repository instance, unlike the static controller in
	 * CobrancaIntegracaoRepository.
	 */
	private CobrancaController controller = null;
	
	
	public CobrancaRepository() {
		
		controller = new CobrancaController();
	}
	
	
	public void salvar(Cobranca objeto) {
		if(Optional.ofNullable(objeto.getId()).isPresent()) {
			controller.alterar(objeto);
		}else {
			controller.salvar(objeto);
		}
	}
	
	/**
	 * Passes the id straight to the controller with no null check.
	 */
	public void excluir(Cobranca objeto) {
		controller.excluir(objeto.getId());
	}

	public Cobranca peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			Cobranca registro = manager.find(Cobranca.class, id);
			return registro;
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Reaches the Hibernate Session behind the JPA manager to build a Criteria; with no filter
	 * fields set, every Cobranca is returned.
	 */
	@SuppressWarnings("unchecked")
	public List<Cobranca> filtrados(CobrancaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			Session session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Cobranca.class);

			if (filtro.getContaBancaria() != null) {
				criteria.add(Restrictions.eq("contaBancaria", filtro.getContaBancaria()));
			}
			
			// Upper bound: keeps charges due on or before the filter date, not only on that date.
			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.le("dataVencimento", filtro.getDataVencimento()));
			}
			
			if (filtro.getContrato() != null) {
				criteria.add(Restrictions.eq("contrato", filtro.getContrato()));
			}
			
			if (filtro.getContaReceber() != null) {
				criteria.add(Restrictions.eq("contaReceber", filtro.getContaReceber()));
			}
			
			// Also an upper bound: a filter value of 100 keeps charges whose valor is at most 100.
			if (filtro.getValor()!= null) {
				criteria.add(Restrictions.le("valor", filtro.getValor()));
			}
			
			if (filtro.getTipo()!= null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}
			
			// Blank descriptions are skipped; otherwise the match is case-insensitive anywhere in
			// descricao.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// Sorted by description ascending and marked cacheable, so Hibernate may answer a
			// repeated identical query from its query cache when one is configured.
			List<Cobranca> registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return new ArrayList<>();
	}
	

}
