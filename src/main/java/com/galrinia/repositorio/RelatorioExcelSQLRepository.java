/*
 * Looks up, lists, saves and deletes RelatorioExcelSQL records. Reads open an EntityManager from
 * EntityManagerUtil, sometimes take its Hibernate Session to build a Criteria query, and hand both
 * to FecharConexaoBancoDeDados.fechar in a finally block. Inserts, updates and deletes go to
 * RelatorioExcelSQLController instead. The manager and session fields are reassigned by each read,
 * so they only hold the latest call's objects. Failures other than NoResultException are rethrown
 * as NegocioException carrying only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RelatorioExcelSQLController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RelatorioExcelSQL;
import com.galrinia.repositorio.filtro.RelatorioExcelSQLFiltro;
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

public class RelatorioExcelSQLRepository implements Serializable{

	private static Logger logger = Logger.getLogger(RelatorioExcelSQLRepository.class);
	private EntityManager manager;
	private Session session;
	/**
	 * Receives every insert, update and delete; built once per repository in the constructor.
	 */
	private RelatorioExcelSQLController controller = null;

	public RelatorioExcelSQLRepository() {
		controller = new RelatorioExcelSQLController();
		
	}

	/**
	 * Primary-key lookup through EntityManager.find, which returns null when no row has that id.
	 */
	public RelatorioExcelSQL peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			RelatorioExcelSQL registro = manager.find(RelatorioExcelSQL.class, id);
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
	 * Builds a Criteria query from only the filter fields that are set, joined by AND; with an
	 * empty filter it returns every record, ordered by nome.
	 */
	public List<RelatorioExcelSQL> filtrados(RelatorioExcelSQLFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RelatorioExcelSQL.class);	
			List<RelatorioExcelSQL> registros = new ArrayList<RelatorioExcelSQL>();
			//Criando consulta
			if(filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if(StringUtils.isNotBlank(filtro.getNome())) {
				// Case-insensitive substring match: a filter nome of "venda" matches "Relatório de
				// Vendas", because MatchMode.ANYWHERE wraps the text as %venda%.
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			//consultando
			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
			return registros;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RelatorioExcelSQL>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Applies the same restrictions as filtrados but returns a single record, or null when nothing
	 * matches.
	 */
	public RelatorioExcelSQL getRelatorioExcelSQL(RelatorioExcelSQLFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RelatorioExcelSQL.class);	
			//Criando consulta
			if(filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if(StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			//consultando
			criteria.setMaxResults(1);
			RelatorioExcelSQL registro = (RelatorioExcelSQL)criteria.setCacheable(true).uniqueResult();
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
	 * A null id means the record has never been stored, so it is inserted; any id sends it to the
	 * controller's update.
	 */
	public void salvar(RelatorioExcelSQL registro) {
		Optional<Long> idRelatorioExcelSQL = Optional.ofNullable(registro.getId());
		if(idRelatorioExcelSQL.isPresent()) {
			this.controller.alterar(registro);
		}else {
			this.controller.salvar(registro);
		}
	}

	/**
	 * Records without an id are ignored, since nothing is stored under them.
	 */
	public void excluir(RelatorioExcelSQL registro) {
		Optional<Long> idRelatorioExcelSQL = Optional.ofNullable(registro.getId());
		if(idRelatorioExcelSQL.isPresent()) {
			this.controller.excluir(registro.getId());
		}
	}
	
	public List<RelatorioExcelSQL> relatoriosCadastrados(){
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RelatorioExcelSQL> registros = new ArrayList<RelatorioExcelSQL>();
			//consultando
			registros = manager.createQuery("SELECT r FROM RelatorioExcelSQL r ORDER BY r.nome ASC ").getResultList();
			return registros;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RelatorioExcelSQL>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
	}
}
