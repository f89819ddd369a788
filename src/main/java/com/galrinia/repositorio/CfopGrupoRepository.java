/*
 * Reads CFOP groups through JPA and Hibernate Criteria and sends saves and deletes on to a
 * CfopGrupoController built in the constructor. Each read opens a new EntityManager into the
 * manager field, and the Criteria reads also store its Session in the session field. Both fields
 * are passed to FecharConexaoBancoDeDados.fechar in finally. Writes choose the controller call
 * from whether the record already has an id. Read failures other than no-result are rethrown as
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CfopGrupoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CfopGrupo;
import com.galrinia.repositorio.filtro.CfopGrupoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CfopGrupoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CfopGrupoRepository.class);
	private EntityManager manager;
	private Session session;

	/**
	 * Created once per repository instance and used only by salvar and excluir.
	 */
	private CfopGrupoController controller=null;
	public CfopGrupoRepository() {
		controller = new CfopGrupoController();
	}
	/**
	 * Unknown ids return null, because find returns null for an absent key.
	 */
	public CfopGrupo peloId(Long id) {
		try{
			manager =  EntityManagerUtil.getEntityManager();
			CfopGrupo registro = manager.find(CfopGrupo.class, id);
			return registro;
		} catch (javax.persistence.NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}
	@SuppressWarnings("unchecked")
	public List<CfopGrupo> filtrados(CfopGrupoFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(CfopGrupo.class);
			List<CfopGrupo> registros = new ArrayList<CfopGrupo>();

			// Each filter field set adds an ANDed restriction: id and ativa by equality, nome by
			// case-insensitive substring. ativa is a wrapper, so null means "any status" and both
			// true and false filter.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getAtiva() != null) {
				criteria.add(Restrictions.eq("ativa", filtro.getAtiva()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			// At most 500 groups are returned, sorted by nome. setCacheable lets Hibernate keep
			// the result in its query cache when that cache is enabled.
			criteria.setMaxResults(500);
			 registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
			return registros;
		}catch (javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return (List<CfopGrupo>) new ArrayList<CfopGrupo>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}







	/**
	 * Returns only groups with ativa=true, sorted by nome, with no row limit and no filter.
	 */
	@SuppressWarnings("unchecked")
	public List<CfopGrupo> findAllAtivas() {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			List<CfopGrupo>registros = new ArrayList<CfopGrupo>();
			Query query = manager.createQuery("select prod  from CfopGrupo prod  WHERE prod.ativa=true order by prod.nome");
			 registros = query.getResultList();
			return registros;
		}catch (javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return (List<CfopGrupo>) new ArrayList<CfopGrupo>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

	/**
	 * Uses the same restrictions as filtrados, but setMaxResults(1) means several matches return
	 * one group instead of making uniqueResult throw. Which group that is follows the database's
	 * row order, since no ORDER BY is added. No match returns null.
	 */
	public CfopGrupo get(CfopGrupoFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(CfopGrupo.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getAtiva() != null) {
				criteria.add(Restrictions.eq("ativa", filtro.getAtiva()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(1);
			CfopGrupo registro = (CfopGrupo) criteria.setCacheable(true).uniqueResult();
			return registro;
		}catch (javax.persistence.NoResultException e){
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

	/**
	 * A non-null id means the record already exists, so it is updated through controller.alterar.
	 * Otherwise controller.salvar inserts it. A null registro throws NullPointerException here,
	 * outside any catch.
	 */
	public void salvar(CfopGrupo registro) {
		Optional<Long> idCfopGrupo = Optional.ofNullable(registro.getId());
		if(idCfopGrupo.isPresent()){
			controller.alterar(registro);
		}else {
			controller.salvar(registro);
		}
	}

	/**
	 * Records without an id are silently ignored. Otherwise deletion is delegated to the
	 * controller by id.
	 */
	public void excluir(CfopGrupo registro) {
		Optional<Long> idCfopGrupo = Optional.ofNullable(registro.getId());
		if(idCfopGrupo.isPresent()){
			controller.excluir(registro.getId());
		}
	}
}
