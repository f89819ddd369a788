/*
 * Reads BoletoPonteiro entities, by id or through Hibernate Criteria filters on id and nome, and
 * passes inserts, updates and deletes to BoletoPonteiroController. Each read method fetches a
 * fresh EntityManager into the manager field and hands it to FecharConexaoBancoDeDados.fechar in
 * its finally block, along with the session field. Criteria-based methods unwrap the Session from
 * the manager and store it in that field first. Exceptions other than NoResultException are
 * rewrapped as NegocioException with only the message kept.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.BoletoPonteiroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.BoletoPonteiro;
import com.galrinia.repositorio.filtro.BoletoPonteiroFiltro;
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

public class BoletoPonteiroRepository implements Serializable {
    
    private static Logger logger = Logger.getLogger(BoletoPonteiroRepository.class);
    private EntityManager manager;
    /**
     * Set only by filtrados and get; peloId does not assign it, so its finally passes whatever
     * session the previous Criteria call left, or null on a fresh instance.
     */
    private Session session;
    
    public BoletoPonteiro peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find yields null when no row has the id; a null id is rejected by find with
            // IllegalArgumentException, surfacing as NegocioException.
            BoletoPonteiro registro = manager.find(BoletoPonteiro.class, id);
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
    
    public List<BoletoPonteiro> filtrados(BoletoPonteiroFiltro filtro) {
        try {
            List<BoletoPonteiro> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(BoletoPonteiro.class);
            

            // Restrictions are added only for filled fields, so an empty filter returns the first
            // 500 rows ordered by nome.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
               // Case-insensitive substring match: a nome filter of "pon" matches "Ponto Sul".
               criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // Applied after ordering, so the result is the alphabetically first 500 matches, not
            // an arbitrary 500.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
            manager.close();
           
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
    
    public BoletoPonteiro get(BoletoPonteiroFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(BoletoPonteiro.class);
             
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
               criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(1);
            // The limit of 1 keeps uniqueResult from ever seeing two rows; without an order it
            // returns whichever match comes first, or null when none does.
            BoletoPonteiro registro = (BoletoPonteiro) criteria.setCacheable(true).uniqueResult();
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
    
    public void salvar(BoletoPonteiro registro) {
        BoletoPonteiroController controller = new BoletoPonteiroController();
        // No id means insert through controller.salvar; an existing id means update through
        // controller.alterar.
        Optional<Long> idBoletoPonteiro = Optional.ofNullable(registro.getId());
        
        if (idBoletoPonteiro.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }
    
    public void excluir(BoletoPonteiro registro) {
        Optional<Long> idBoletoPonteiro = Optional.ofNullable(registro.getId());
        // Deletion happens only for a record that has an id; otherwise the call is a no-op.
        if (idBoletoPonteiro.isPresent()) {
            BoletoPonteiroController controller = new BoletoPonteiroController();
            controller.excluir(registro.getId());
        }
    }  
}
