/*
 * Stores, deletes and looks up MdfeObj records. Writes go through a per-instance MdfeController.
 * Reads open an EntityManager into a field, and filter and recent-record queries use its
 * underlying Hibernate Session with Criteria. Every read closes the manager through
 * FecharConexaoBancoDeDados in its finally block.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MdfeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.repositorio.filtro.MdfeFiltro;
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

public class MdfeRepository   implements Serializable {
	
	private EntityManager manager;
	private Session session;
	private MdfeController controller = null;

	public MdfeRepository() {
		this.controller = new MdfeController();
	}
 
	
	/**
	 * A null id means a new record for controller.salvar; any id is treated as an update through
	 * controller.alterar.
	 */
	public void salvar(MdfeObj objeto) {
			Optional<Long> id = Optional.ofNullable(objeto.getId());
			if (id.isPresent()) {
				this.controller.alterar(objeto);
			} else {
				this.controller.salvar(objeto);
			}
	}
	
	/**
	 * Passes the id on without checking it for null, unlike salvar.
	 */
	public void excluir(MdfeObj objeto) {				
			this.controller.excluir(objeto.getId());					
	}
	

	/**
	 * find returns null when no MdfeObj has this id.
	 */
	public MdfeObj peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			MdfeObj registro = manager.find(MdfeObj.class, id);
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
	 * Descricao is matched by case-insensitive substring, and empresa and estado by equality.
	 * Unset filter fields add no restriction. The result is capped at 100 rows, newest first by
	 * descending id.
	 */
	public List<MdfeObj> filtrados(MdfeFiltro filtro) {
		List<MdfeObj> registros = null;
		try {
			manager = EntityManagerUtil.getEntityManager(); 
			 this.session = (Session) manager.getDelegate();
			Criteria criteria = this.session.createCriteria(MdfeObj.class); 
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (filtro.getEmpresa() != null) {
				criteria.add(Restrictions.eq("empresa", filtro.getEmpresa()));
			}
			if (filtro.getEstado() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			}
			criteria.setMaxResults(100);  
			registros = criteria.addOrder(Order.desc("id"))
							    .setCacheable(true)
							    .list();
		
			return registros;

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
	 * Returns the ten records with the latest dataCadastro, with no filter; fewer are returned if
	 * fewer exist.
	 */
	public List<MdfeObj> ultimos10() {
		List<MdfeObj> registros = null;
		try {
			manager = EntityManagerUtil.getEntityManager(); 
			 this.session = (Session) manager.getDelegate();
			Criteria criteria = this.session.createCriteria(MdfeObj.class);  
			criteria.setMaxResults(10); 
			registros = criteria.addOrder(Order.desc("dataCadastro"))
					    .setCacheable(true)
					    .list();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
}
