/*
 * Reads and writes NotaFiscalEntrada records. Lookups open an EntityManager from EntityManagerUtil
 * and query either by id or through a Hibernate Criteria built from a NotaFiscalEntradaFiltro. The
 * manager and session are then handed to FecharConexaoBancoDeDados.fechar in a finally block, so
 * that call runs on success and on failure. Writes and deletes go to one
 * NotaFiscalEntradaController created with the repository, and whether the record already has an
 * id decides between insert and update. Query failures other than NoResultException are rethrown
 * as NegocioException carrying the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalEntradaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalEntrada;
import com.galrinia.repositorio.filtro.NotaFiscalEntradaFiltro;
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

public class NotaFiscalEntradaRepository implements Serializable {
	private static Logger logger = Logger.getLogger(NotaFiscalEntradaRepository.class);
    /**
     * Reassigned by each query method, so these hold the manager and session of the most recent
     * call rather than a long-lived connection.
     */
    private EntityManager manager;
    private Session session;
    private NotaFiscalEntradaController controller = null;

    public NotaFiscalEntradaRepository() {		
		controller = new NotaFiscalEntradaController();
	}    

 	/**
 	 * Loads by primary key with EntityManager.find, which gives null when no row has that id; the
 	 * trailing null return is reached only through the NoResultException branch.
 	 */
 	public NotaFiscalEntrada peloId(Long id){
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalEntrada registro = manager.find(NotaFiscalEntrada.class,id);
 			return registro;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, session);
 		}	
 		return null;
    }  
 	
 	public List<NotaFiscalEntrada> filtrados(NotaFiscalEntradaFiltro filtro) {
 		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session)manager.getDelegate();
			Criteria criteria = session.createCriteria(NotaFiscalEntrada.class);
			
			// The alias lets the nome fantasia filter reach the joined fornecedor as
			// for.nomeFantasia; createAlias uses an inner join by default, so notes without a
			// fornecedor are left out of every result.
			criteria.createAlias("fornecedor", "for");
			
			List<NotaFiscalEntrada> notas = new ArrayList<>();
			// Each filled filter field adds one AND condition and null or blank fields are
			// skipped, so an empty filter returns every note up to the cap.
			if (filtro.getId()!=null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}			
			if (StringUtils.isNotBlank(filtro.getCfop())) {
				criteria.add(Restrictions.eq("cfop", filtro.getCfop()));
			}			
			if (filtro.getFornecedor()!=null) {
				criteria.add(Restrictions.eq("fornecedor", filtro.getFornecedor()));
			}
			if (StringUtils.isNotBlank(filtro.getNomeFantasiaFornecedor())) {
				// Case-insensitive contains match: a filter of "mar" matches a nome fantasia such
				// as "ARMARINHO CENTRAL".
				criteria.add(Restrictions.ilike("for.nomeFantasia", filtro.getNomeFantasiaFornecedor(), MatchMode.ANYWHERE));
			}	
			if (filtro.getEmpresa()!=null) {
				criteria.add(Restrictions.eq("empresa", filtro.getEmpresa()));
			}
			
			
			// Returns at most 500 notes, newest dataCadastro first, so older matches beyond the
			// cap are not listed.
			criteria.setMaxResults(500);
			notas = criteria.addOrder(Order.desc("dataCadastro")).list();
			return notas;			
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();			
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}	
 	
	public NotaFiscalEntrada getNotaFiscalEntrada(final NotaFiscalEntradaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session)manager.getDelegate();
			Criteria criteria = session.createCriteria(NotaFiscalEntrada.class);
			
			// Same id, cfop and fornecedor conditions as filtrados, without the nome fantasia and
			// empresa filters. Because there is no ordering, the query leaves to the database
			// which note comes back when several match.
			if (filtro.getId()!=null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}			
			if (StringUtils.isNotBlank(filtro.getCfop())) {
				criteria.add(Restrictions.eq("cfop", filtro.getCfop()));
			}			
			if (filtro.getFornecedor()!=null) {
				criteria.add(Restrictions.eq("fornecedor", filtro.getFornecedor()));
			}
			criteria.setMaxResults(1);
			NotaFiscalEntrada registro = (NotaFiscalEntrada) criteria.uniqueResult();
			return registro;			
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}
	
    /**
     * A null id means a new record and goes to controller.salvar; any id, even one with no row
     * behind it, goes to controller.alterar.
     */
    public void salvar(NotaFiscalEntrada registro) {
		Optional<Long> idNotaFiscalEntrada = Optional.ofNullable(registro.getId());
		if (idNotaFiscalEntrada.isPresent()) {
			controller.alterar(registro);
		}else {
			controller.salvar(registro);
		}
	}
	
    /**
     * A record without an id is ignored silently; otherwise only its id is passed to the
     * controller.
     */
    public void excluir(NotaFiscalEntrada registro) {
		Optional<Long> idNotaFiscalEntrada = Optional.ofNullable(registro.getId());
		if (idNotaFiscalEntrada.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
	
	
}
