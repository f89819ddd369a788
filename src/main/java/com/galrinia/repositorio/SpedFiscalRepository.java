/*
 * Queries and stores SPED fiscal records (SpedFiscal). Reads build Hibernate Criteria from the
 * optional fields of a SpedFiscalFiltro, and each read closes its manager and session through
 * FecharConexaoBancoDeDados. Writes go to a SpedFiscalController created in the constructor.
 * salvarSpedFiscal chooses update or insert by whether the id is present, and excluirSpedFiscal
 * skips records that have no id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.SpedFiscalController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.SpedFiscal;
import com.galrinia.repositorio.filtro.SpedFiscalFiltro;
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

public class SpedFiscalRepository implements Serializable {

    private static Logger logger = Logger.getLogger(SpedFiscalRepository.class);
    private EntityManager manager;
    private Session session;
    private SpedFiscalController controller = null;

    public SpedFiscalRepository() {
        controller = new SpedFiscalController();
    }

    public SpedFiscal peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            SpedFiscal registro = manager.find(SpedFiscal.class, id);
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

    public List<SpedFiscal> filtrados(SpedFiscalFiltro filtro) {
        // The default limit is 6, so callers without a limit get only the six most recent records.
        return filtrados(filtro, 6);
    }

    public List<SpedFiscal> filtrados(SpedFiscalFiltro filtro, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(SpedFiscal.class);
            List<SpedFiscal> registros = new ArrayList<>();
            // All given filters are combined with AND; any null or blank field adds nothing.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            if (filtro.getDataCriacao() != null) {
                // Exact equality on dataCriacao, so the stored value must equal the filter value
                // in every field the column keeps.
                criteria.add(Restrictions.eq("dataCriacao", filtro.getDataCriacao()));
            }
            if (filtro.getDataCriacaoMaior() != null) {
                // Lower bound, inclusive: with dataCriacaoMaior set to a day D, only records
                // created on or after D remain. It can be combined with the exact date above.
                criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacaoMaior()));
            }
            criteria.setMaxResults(limite);
            // Newest first, so with the default limit the list is the six latest matching records.
            registros = criteria.addOrder(Order.desc("dataCriacao")).list();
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

    /**
     * Same id and nome filters as filtrados, but it returns a single record or null.
     */
    public SpedFiscal getSpedFiscal(SpedFiscalFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(SpedFiscal.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // With one row at most, uniqueResult cannot fail on several matches; no order is set,
            // so the database decides which match comes back.
            criteria.setMaxResults(1);
            SpedFiscal registro = (SpedFiscal) criteria.uniqueResult();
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

    public void salvarSpedFiscal(SpedFiscal registro) {
        // The Optional only tests for a null id: a present id updates through controller.alterar,
        // an absent one inserts through controller.salvar.
        Optional<Long> idSpedFiscal = Optional.ofNullable(registro.getId());
        if (idSpedFiscal.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    public void excluirSpedFiscal(SpedFiscal registro) {
        Optional<Long> idSpedFiscal = Optional.ofNullable(registro.getId());
        // A record that was never saved has no id and is left untouched.
        if (idSpedFiscal.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

}
