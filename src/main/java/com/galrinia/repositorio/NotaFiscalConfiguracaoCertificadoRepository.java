/*
 * Reads certificate configuration records by id or through Hibernate Criteria built from a filter,
 * and passes saves and deletes to NotaFiscalConfiguracaoCertificadoController. Each read takes a
 * new EntityManager from EntityManagerUtil and stores it in an instance field. The Criteria reads
 * also store its Hibernate Session. Both are released through FecharConexaoBancoDeDados.fechar in
 * a finally block. Errors other than NoResultException are rethrown as NegocioException carrying
 * only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalConfiguracaoCertificadoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.repositorio.filtro.NotaFiscalConfiguracaoCertificadoFiltro;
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

public class NotaFiscalConfiguracaoCertificadoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(NotaFiscalConfiguracaoCertificadoRepository.class);
	
	/**
	 * Every read method reassigns this field and closes it in its finally block, so its value
	 * belongs only to the call in progress.
	 */
	private EntityManager manager;
	/**
	 * Only the Criteria reads set this field; peloId hands fechar whatever value an earlier call
	 * left, or null if none has run.
	 */
	private Session session;
	/**
	 * The constructor creates it once per repository; salvar and excluir send every write through
	 * it.
	 */
	private NotaFiscalConfiguracaoCertificadoController controller = null;
	
	public NotaFiscalConfiguracaoCertificadoRepository() {
		controller = new NotaFiscalConfiguracaoCertificadoController();
	}

	/**
	 * find returns null when no row has the given id, so a missing record comes back as null
	 * rather than as an exception.
	 */
	public NotaFiscalConfiguracaoCertificado peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			NotaFiscalConfiguracaoCertificado registro = manager.find(NotaFiscalConfiguracaoCertificado.class, id);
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
	 * Each filter field is optional: a null id or a blank name adds no restriction, so an empty
	 * filter lists every record up to the cap.
	 */
	public List<NotaFiscalConfiguracaoCertificado> filtrados(NotaFiscalConfiguracaoCertificadoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NotaFiscalConfiguracaoCertificado.class);
			List<NotaFiscalConfiguracaoCertificado> registros = new ArrayList<NotaFiscalConfiguracaoCertificado>();
			
			if (filtro.getId()!= null) {
	            criteria.add(Restrictions.eq("id",filtro.getId()));
	        }

	        if (StringUtils.isNotBlank(filtro.getNomeCertificado())) {
	            // This is a case-insensitive substring match; for example "ab" matches the names
	            // "Abc" and "xAB".
	            criteria.add(Restrictions.ilike("nomeCertificado", filtro.getNomeCertificado(), MatchMode.ANYWHERE));
	        }
			
	        // At most 500 rows are returned, and they are taken after sorting by name.
	        criteria.setMaxResults(500);
	        // setCacheable lets Hibernate answer a repeated identical query from its query cache
	        // when that cache is enabled.
	        registros = criteria.addOrder(Order.asc("nomeCertificado")).setCacheable(true).list();			
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<NotaFiscalConfiguracaoCertificado>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * It applies the same restrictions as filtrados but returns a single record, or null when none
	 * match. No ordering is applied, so when several match, the database decides which one comes
	 * back.
	 */
	public NotaFiscalConfiguracaoCertificado getNotaFiscalConfiguracaoCertificado(NotaFiscalConfiguracaoCertificadoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NotaFiscalConfiguracaoCertificado.class);	
			
			if (filtro.getId()!= null) {
	            criteria.add(Restrictions.eq("id",filtro.getId()));
	        }
			
			if (filtro.getId()!= null) {
	            criteria.add(Restrictions.eq("id",filtro.getId()));
	        }

	        if (StringUtils.isNotBlank(filtro.getNomeCertificado())) {
	            criteria.add(Restrictions.ilike("nomeCertificado", filtro.getNomeCertificado(), MatchMode.ANYWHERE));
	        }
	        
	        // Limiting the query to one row stops uniqueResult from failing when several records
	        // match the filter.
	        criteria.setMaxResults(1);
			NotaFiscalConfiguracaoCertificado registro = (NotaFiscalConfiguracaoCertificado) criteria.setCacheable(true).uniqueResult();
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
	 * A non-null id marks an existing record, which alterar updates; a null id sends the record to
	 * salvar for insertion. A null registro throws NullPointerException at getId.
	 */
	public void salvar(NotaFiscalConfiguracaoCertificado registro) {
		Optional<Long> idNotaFiscalConfiguracaoCertificado = Optional.ofNullable(registro.getId());
		if (idNotaFiscalConfiguracaoCertificado.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * A record without an id is ignored with no error; only a persisted id reaches the controller
	 * for deletion.
	 */
	public void excluir(NotaFiscalConfiguracaoCertificado registro) {
		Optional<Long> idNotaFiscalConfiguracaoCertificado = Optional.ofNullable(registro.getId());
		if (idNotaFiscalConfiguracaoCertificado.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	
	
	
}
