/*
 * Reads BoletoACBr entities through a JPA EntityManager, unwrapped to a Hibernate Session for
 * Criteria queries, and passes writes to BoletoACBrController. Each read method puts a fresh
 * EntityManager in the manager field, runs its lookup, and hands that manager to
 * FecharConexaoBancoDeDados.fechar in a finally block, so the helper runs on return and on
 * exception. Failures other than NoResultException are rethrown as NegocioException carrying only
 * the original message. salvar and excluir pick their controller call from whether the entity
 * already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.BoletoACBrController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.BoletoACBr;
import com.galrinia.repositorio.filtro.BoletoACBrFiltro;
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

public class BoletoACBrRepository implements Serializable {

    private static Logger logger = Logger.getLogger(BoletoACBrRepository.class);
    /**
     * Reassigned at the start of every read method, so between calls it holds only the last call's
     * manager.
     */
    private EntityManager manager;

    public BoletoACBrRepository() {
    }

    /**
     * EntityManager.find returns null when no row has this id; a null id makes find throw
     * IllegalArgumentException, which leaves as NegocioException.
     */
    public BoletoACBr peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BoletoACBr registro = manager.find(BoletoACBr.class, id);
            return registro;
        } catch (NoResultException e) { 
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    
    
    // ------ FILTROS PARA PESQUISAR -------------------------------------------------------------------
    public List<BoletoACBr> filtrados(BoletoACBrFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(BoletoACBr.class);
            List<BoletoACBr> registros = new ArrayList<>();

            // Each filter field adds a restriction only when set, so an empty filter matches every
            // row and yields the first 500 by nome.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativa", filtro.getAtivo()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                // ilike with MatchMode.ANYWHERE is a case-insensitive contains test: a filter nome
                // of "ban" matches "Meu Banco".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // The cap applies after the ascending nome ordering, so with 800 matches only the 500
            // alphabetically first are returned.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
            return registros;
        } catch (NoResultException e) { 
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public BoletoACBr get(BoletoACBrFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(BoletoACBr.class);
            
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativa", filtro.getAtivo()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            
            criteria.setMaxResults(1); // LIMITA para que pegue somente 1
            // With the limit of 1, uniqueResult sees at most one row; no ordering is added, so it
            // returns whichever matching row the database yields first, or null when nothing
            // matches.
            BoletoACBr registro = (BoletoACBr) criteria.setCacheable(true).uniqueResult();
            return registro;
        } catch (NoResultException e) { 
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    // -------------------------------------------------------------------------------------------------
    
    public void salvar(BoletoACBr registro) {
        BoletoACBrController controller = new BoletoACBrController();
        // A null id means a new entity and goes to controller.salvar; any non-null id goes to
        // controller.alterar. A null registro throws NullPointerException here.
        Optional<Long> idBoletoACBr = Optional.ofNullable(registro.getId());
        
        if (idBoletoACBr.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    public void excluir(BoletoACBr registro) {
        Optional<Long> idBoletoACBr = Optional.ofNullable(registro.getId());
        // Without an id there is nothing stored to remove, so the call does nothing.
        if (idBoletoACBr.isPresent()) {
            BoletoACBrController controller = new BoletoACBrController();
            controller.excluir(registro.getId());
        }
    } 
    
 
    
}
