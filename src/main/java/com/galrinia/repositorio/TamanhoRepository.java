/*
 * Queries and stores sizes (Tamanho). The filtrados and getTamanho reads build Hibernate Criteria
 * from an optional id and a name, mark the query cacheable, and close the manager and session
 * through FecharConexaoBancoDeDados in finally. Writes go to a TamanhoController created in the
 * constructor: salvar updates when the id is present and inserts otherwise, and excluir skips
 * records that have no id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.TamanhoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Tamanho;
import com.galrinia.repositorio.filtro.TamanhoFiltro;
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

public class TamanhoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(TamanhoRepository.class);
    private EntityManager manager;
    private TamanhoController controller = null;
    private Session session;

    public TamanhoRepository() {
        controller = new TamanhoController();
    }

    public Tamanho peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Tamanho registro = manager.find(Tamanho.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // peloId never sets session, so the value passed is the one left by the last filtrados
            // or getTamanho call, or null.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Tamanho> filtrados(TamanhoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Tamanho.class);
            List<Tamanho> registros = new ArrayList<>();
            // The id and name filters are combined with AND; a null id or a blank name adds
            // nothing.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                // Case-insensitive contains-match, so "p" matches both "P" and "Pequeno".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(500);
            // At most 500 sizes, sorted by nome, and the query is marked for Hibernate's query
            // cache.
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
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

    public Tamanho getTamanho(TamanhoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Tamanho.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // Because nome is a contains-match, a short name can match several sizes; the row cap
            // keeps uniqueResult from failing, and with no order the database picks which one is
            // returned.
            criteria.setMaxResults(1);
            Tamanho registro = (Tamanho) criteria.setCacheable(true).uniqueResult();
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

    public void salvar(Tamanho registro) {
        Optional<Long> idTamanho = Optional.ofNullable(registro.getId());
        // A present id updates through controller.alterar; a null id inserts through
        // controller.salvar.
        if (idTamanho.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    public void excluir(Tamanho registro) {
        Optional<Long> idTamanho = Optional.ofNullable(registro.getId());
        // Without an id there is no stored row to remove, so the call does nothing.
        if (idTamanho.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

}
