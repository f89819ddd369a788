/*
 * Reads Contabilista records by id or through a filter on id, cpf and nomeFantasia. Saves and
 * deletes are handed to a ContabilistaController created in the constructor. Each read obtains an
 * EntityManager, runs either a find or a Criteria query, and in finally passes the manager and the
 * session field to FecharConexaoBancoDeDados.fechar. Any failure other than NoResultException
 * becomes a NegocioException carrying the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContabilistaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Contabilista;
import com.galrinia.repositorio.filtro.ContabilistaFiltro;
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

public class ContabilistaRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ContabilistaRepository.class);

    private EntityManager manager;
    /**
     * No method assigns this field. filtrados and getContabilista each declare a local Session
     * with the same name, so fechar always receives this field's null.
     */
    private Session session;
    private ContabilistaController controller = null;

    public ContabilistaRepository() {
        controller = new ContabilistaController();
    }

    /**
     * find returns null when no row has the given id.
     */
    public Contabilista peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Contabilista registro = manager.find(Contabilista.class, id);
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
     * The filter's conditions are combined with AND. An empty filter returns up to 500
     * contabilistas, and the results are ordered by nomeFantasia ascending.
     */
    public List<Contabilista> filtrados(ContabilistaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Contabilista.class);
            List<Contabilista> registros = new ArrayList<>();

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getCpf())) {
                // cpf is matched exactly, so the filter value must be formatted the same way as
                // the stored value.
                criteria.add(Restrictions.eq("cpf", filtro.getCpf()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                // The filter's nome is matched against the nomeFantasia property as a
                // case-insensitive substring.
                criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Builds the same conditions as filtrados but returns at most one record. No ordering is
     * applied and the query is not cacheable, so when several rows match, the database picks which
     * one is returned.
     */
    public Contabilista getContabilista(ContabilistaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Contabilista.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getCpf())) {
                criteria.add(Restrictions.eq("cpf", filtro.getCpf()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(1);
            // uniqueResult gives null when nothing matches. The one-row limit keeps it from
            // failing when several rows match.
            Contabilista registro = (Contabilista) criteria.uniqueResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * The presence of an id decides between updating with alterar and inserting with salvar.
     */
    public void salvarContabilista(Contabilista registro) {
        Optional<Long> idContabilista = Optional.ofNullable(registro.getId());
        if (idContabilista.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Nothing happens when the record has no id. Otherwise the controller deletes by id.
     */
    public void excluirContabilista(Contabilista registro) {
        Optional<Long> idContabilista = Optional.ofNullable(registro.getId());
        if (idContabilista.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

}
