/*
 * Reads and writes CtePonteiro records. Reads obtain an EntityManager per call, build Hibernate
 * Criteria from the optional id and nome filters, and close the manager and session through
 * FecharConexaoBancoDeDados in a finally block. Writes and deletes are routed to a single static
 * CtePonteiroController chosen by whether the record already has an id. The manager and session
 * fields are reassigned by each read call and keep only the latest handles.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CtePonteiroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CtePonteiro;
import com.galrinia.repositorio.filtro.CtePonteiroFiltro;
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

public class CtePonteiroRepository implements Serializable {

    /**
     * Declared but not read by any method in this class.
     */
    private static Logger logger = Logger.getLogger(CtePonteiroRepository.class);
    private EntityManager manager;
    private Session session;

    /**
     * Created once when the class loads and shared by every instance of this repository.
     */
    private static CtePonteiroController controller = new CtePonteiroController();

    public CtePonteiroRepository() {

    }

     public CtePonteiro peloId(Long id) { 
         CtePonteiro registro;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Returns null rather than throwing when no CtePonteiro has this id.
            registro = manager.find(CtePonteiro.class, id);
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registro;
    }

    public List<CtePonteiro> filtrados(CtePonteiroFiltro filtro) {
        List<CtePonteiro> registros = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CtePonteiro.class);
            registros = new ArrayList<>();

            // Filters combine with AND. The id must match exactly, and nome is matched
            // case-insensitively anywhere in the text, so "abc" matches "XABCY".
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            // isNotBlank skips null, empty and whitespace-only names, so a blank name adds no
            // restriction.
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // Returns at most 500 rows, sorted by nome ascending.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            // If a NoResultException reaches here, callers get an empty list instead of null.
            registros = new ArrayList<CtePonteiro>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registros;
    }
    
    public CtePonteiro getCtePonteiro(CtePonteiroFiltro filtro) {
        CtePonteiro registro;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CtePonteiro.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // With the cap at one row, uniqueResult returns the first match even when several
            // records match, and null when none do. No ordering is added, so the database picks
            // which match comes first.
            criteria.setMaxResults(1);
            registro = (CtePonteiro) criteria.setCacheable(true).uniqueResult();
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            registro = null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registro;
    }

    
    /**
     * A record without an id is inserted via controller.salvar, and one with an id is updated via
     * controller.alterar.
     */
    public void salvar(CtePonteiro registro) {
        Optional<Long> idCtePonteiro = Optional.ofNullable(registro.getId());
        if (idCtePonteiro.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * A record with a null id is ignored, so deleting an unsaved record does nothing.
     */
    public void excluir(CtePonteiro registro) {
        Optional<Long> idCtePonteiro = Optional.ofNullable(registro.getId());
        if (idCtePonteiro.isPresent()) {
            controller.excluir(registro.getId());
        }
    }
}
