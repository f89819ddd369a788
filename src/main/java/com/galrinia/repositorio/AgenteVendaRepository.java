/*
 * Reads and writes AgenteVenda records. Lookups by id, by cpfCnpj or by filter each open a fresh
 * EntityManager and pass it, with the session field, to FecharConexaoBancoDeDados in finally.
 * Saves and deletes are delegated to AgenteVendaController. The session field is set only by the
 * two Criteria methods, so id and CPF lookups hand the closing helper whatever session an earlier
 * filtered query left, or null if none ran. A no-result case prints a message and yields null or
 * an empty list; other errors become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.AgenteVendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.AgenteVenda;
import com.galrinia.repositorio.filtro.AgenteVendaFiltro;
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

public class AgenteVendaRepository implements Serializable {

    private static Logger logger = Logger.getLogger(AgenteVendaRepository.class);
    private EntityManager manager;
    /**
     * Holds the Session behind the manager of the latest Criteria query and keeps it after that
     * call ends.
     */
    private Session session;

    public AgenteVendaRepository() {
    }

    /**
     * Returns null for an unknown id, since find does not throw for a missing row.
     */
    public AgenteVenda peloId(Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            AgenteVenda registro = this.manager.find(AgenteVenda.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
        }

    }

    /**
     * Compares cpfCnpj by exact string equality, so the argument must be formatted the same way as
     * the stored value. setMaxResults(1) keeps getSingleResult from failing when several agents
     * share the number. With no match, NoResultException is caught, a message is printed and null
     * is returned.
     */
    public AgenteVenda porCpf(String cpf) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            AgenteVenda registro = null;
            registro = (AgenteVenda) manager.createQuery("select v from AgenteVenda v WHERE v.cpfCnpj=:cpfFiltro")
                    .setParameter("cpfFiltro", cpf)
                    .setMaxResults(1)
                    .getSingleResult();

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
        }

    }

    /**
     * Optional filters combine with AND: a non-null id adds an equality test and a non-blank nome
     * adds a case-insensitive substring match. With neither set, every agent qualifies.
     */
    public List<AgenteVenda> filtrados(AgenteVendaFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) this.manager.getDelegate();
            Criteria criteria = this.session.createCriteria(AgenteVenda.class);
            List<AgenteVenda> registros = new ArrayList<>();

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            // Hibernate applies this limit to the ordered query, so the result is the first 500
            // agents by nome, and any beyond that are dropped without notice.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).
                    setCacheable(true).
                    list();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<AgenteVenda>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
        }

    }

    /**
     * Uses the same filters as filtrados but returns one agent. The one-row limit keeps
     * uniqueResult from throwing when the nome pattern matches several rows. No order is set, so
     * which of several matches comes back is up to the database. uniqueResult gives null when
     * nothing matches.
     */
    public AgenteVenda getAgenteVenda(AgenteVendaFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) this.manager.getDelegate();
            Criteria criteria = this.session.createCriteria(AgenteVenda.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(1);
            AgenteVenda registro = (AgenteVenda) criteria.
                    setCacheable(true).
                    uniqueResult();

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
        }

    }

    /**
     * A non-null id routes to controller.alterar and a null id to controller.salvar.
     */
    public void salvar(AgenteVenda registro) {
        AgenteVendaController controller = new AgenteVendaController();
        Optional<Long> idAgenteVenda = Optional.ofNullable(registro.getId());

        if (idAgenteVenda.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Does nothing for a record without an id, so deleting an unsaved object is a no-op.
     */
    public void excluir(AgenteVenda registro) {
        Optional<Long> idAgenteVenda = Optional.ofNullable(registro.getId());

        if (idAgenteVenda.isPresent()) {
            AgenteVendaController controller = new AgenteVendaController();
            controller.excluir(registro.getId());
        }
    }
}
