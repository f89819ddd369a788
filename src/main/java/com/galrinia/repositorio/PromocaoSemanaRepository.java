/*
 * Reads and writes PromocaoSemana records. Each query method takes an EntityManager from
 * EntityManagerUtil and runs one lookup: by id, by Hibernate Criteria built from a
 * PromocaoSemanaFiltro, by native SQL or by JPQL. In a finally block it then passes the manager
 * and session fields to FecharConexaoBancoDeDados.fechar. Writes are not run here; they go to the
 * PromocaoSemanaController made in the constructor, which gets alterar or salvar depending on
 * whether the record already has an id. Failures other than NoResultException leave as a
 * NegocioException built from the original message only.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PromocaoSemanaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.repositorio.filtro.PromocaoSemanaFiltro;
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

public class PromocaoSemanaRepository implements Serializable {

    private static Logger logger = Logger.getLogger(PromocaoSemanaRepository.class);
    /**
     * The query methods reassign manager and session on every call, and all calls on one instance
     * share them. peloId, todasAtivas and getAll set only manager, so the session they pass to
     * fechar is whatever an earlier Criteria query left there, or null.
     */
    private EntityManager manager;
    private Session session;
    private PromocaoSemanaController controller = null;

    public PromocaoSemanaRepository() {
        this.controller = new PromocaoSemanaController();
    }

    public PromocaoSemana peloId(Long id) {
        try {

            // find returns null when no row has this id, so a missing record comes back through
            // the normal return. A null id makes find throw IllegalArgumentException, which
            // reaches the caller as NegocioException.
            manager = EntityManagerUtil.getEntityManager();

            PromocaoSemana registro = manager.find(PromocaoSemana.class, id);

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // The finally block runs on both the return and the throw paths, so fechar is called
            // after every lookup.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<PromocaoSemana> filtrados(PromocaoSemanaFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(PromocaoSemana.class);

            List<PromocaoSemana> registros = new ArrayList();

   
                // Each filter field that is set adds one condition, and the conditions are ANDed.
                // With every field empty, the query returns all promotions, up to the limit below.
                // A null filtro fails on its first getter and surfaces as NegocioException.
                if (filtro.getId() != null) {
                    criteria.add(Restrictions.eq("id", filtro.getId()));
                }

                // ilike with MatchMode.ANYWHERE is a case-insensitive contains: the text "sem"
                // becomes the pattern %sem% and matches "Promo Semanal".
                if (StringUtils.isNotBlank(filtro.getNome())) {
                    criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
                }

                // ativo is an object, so null leaves active and inactive promotions both in the
                // result.
                if (filtro.getAtivo() != null) {
                    criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
                }

            

            criteria.setMaxResults(500);

            // The order is part of the same SQL as the 500-row limit, so the rows kept are the
            // first 500 by nome. setCacheable lets Hibernate's query cache answer repeated
            // identical criteria when that cache is enabled.
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public PromocaoSemana getPromocaoSemana(PromocaoSemanaFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(PromocaoSemana.class);

            PromocaoSemana registro;

      
                // Same filters as filtrados, so the same filter object picks the same candidate
                // rows here.
                if (filtro.getId() != null) {
                    criteria.add(Restrictions.eq("id", filtro.getId()));

                }

                if (StringUtils.isNotBlank(filtro.getNome())) {
                    criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
                }

                if (filtro.getAtivo() != null) {
                    criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));

                }

            // Capping at one row keeps uniqueResult from throwing when several promotions match.
            // With no order set, it returns one of them, and null when none match.
            criteria.setMaxResults(1);

            registro = (PromocaoSemana) criteria.setCacheable(true).uniqueResult();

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

    public void salvarPromocaoSemana(PromocaoSemana registro) {

        // The Optional only tests the id for null: an id means alterar (update), no id means
        // salvar (insert). A null registro throws NullPointerException before any controller call.
        Optional<Long> idPromocaoSemana = Optional.ofNullable(registro.getId());

        if (idPromocaoSemana.isPresent()) {
            this.controller.alterar(registro);

        } else {
            
            this.controller.salvar(registro);

        }

    }

    public void excluir(PromocaoSemana registro) {

        // A record without an id is skipped with no error, so nothing tells the caller that no
        // delete took place.
        Optional<Long> idPromocaoSemana = Optional.ofNullable(registro.getId());

        if (idPromocaoSemana.isPresent()) {
            this.controller.excluir(registro.getId());

        }

    }

    public List<PromocaoSemana> todasAtivas() {
        try {

            manager = EntityManagerUtil.getEntityManager();

           
            List<PromocaoSemana> registros = new ArrayList();
              // Native SQL on the promocao_semana table, mapped back to PromocaoSemana. It keeps
              // only rows with ativo true, ordered by nome, with no row limit and no cache hint.
              // No match gives an empty list.
              registros = manager.createNativeQuery("SELECT * FROM promocao_semana WHERE ativo=TRUE ORDER BY nome", PromocaoSemana.class).getResultList();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
             FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<PromocaoSemana> getAll() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<PromocaoSemana> registros = new ArrayList();
            // The org.hibernate.cacheable hint is the JPQL counterpart of setCacheable. Every
            // promotion is loaded, ordered by nome, with no limit, and an empty table yields an
            // empty list.
            registros = manager.createQuery("select p from PromocaoSemana p ORDER BY p.nome").setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
