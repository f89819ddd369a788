/*
 * Persists and queries CteInutilizacao records. Writes go to a controller, which inserts or
 * updates depending on whether the entity already has an id. Each read opens a new EntityManager
 * from EntityManagerUtil and, except in peloId, runs a Hibernate Criteria query through the
 * session unwrapped from it. The finally block always hands the manager and session to
 * FecharConexaoBancoDeDados. The manager and session fields are overwritten on every read, so they
 * only hold the handles of the most recent call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CteInutilizacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CteInutilizacao;
import com.galrinia.repositorio.filtro.CteInutilizacaoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CteInutilizacaoRepository implements Serializable {

    private EntityManager manager;
    private Session session;
    /**
     * Static, so all repository instances share one controller, and each constructor call replaces
     * it with a new CteInutilizacaoController.
     */
    private static CteInutilizacaoController controller = null;

    public CteInutilizacaoRepository() {
        controller = new CteInutilizacaoController();
    }

    /**
     * The id decides the path: null goes to controller.salvar as a new record, while any value
     * (for example 7) goes to controller.alterar.
     */
    public void salvar(CteInutilizacao objeto) {
        Optional<Long> idCteInutilizacao = Optional.ofNullable(objeto.getId());
        if (idCteInutilizacao.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * Only the id is passed on, so objeto must not be null.
     */
    public void excluir(CteInutilizacao objeto) {
        controller.excluir(objeto.getId());
    }

    public CteInutilizacao peloId(Long id) {
        CteInutilizacao registro;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null when no row has this id, so callers receive null rather than an
            // exception for a missing record.
            registro = manager.find(CteInutilizacao.class, id);
        } catch (Exception ex) {
            // Any failure is rethrown as NegocioException carrying only the original message.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registro;
    }
    
    public List<CteInutilizacao> filtrados(CteInutilizacaoFiltro filtro) {
        List<CteInutilizacao> registros = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CteInutilizacao.class);
            // When no empresa is set, no restriction is added and every record comes back, highest
            // id first, with no row cap.
            if (filtro.getEmpresa() != null) {
                criteria.add(Restrictions.eq("empresa", filtro.getEmpresa()));
            }

            registros = criteria.addOrder(Order.desc("id")).setCacheable(true).list();
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            registros = new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registros;
    }
    
     public List<CteInutilizacao> ultimos10() {
        List<CteInutilizacao> registros = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CteInutilizacao.class);
            // Sorting by dataCadastro descending and capping at 10 gives the ten most recently
            // registered records, or fewer if the table holds fewer.
            criteria.setMaxResults(10);
            registros = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            registros = new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registros;
    }
}
