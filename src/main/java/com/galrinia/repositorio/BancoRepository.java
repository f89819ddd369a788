/*
 * Looks up Banco records by id, by exact codigo, or by a filter on id, codigo and nome. Saves and
 * deletes are passed to BancoController. Each read opens an EntityManager into the manager field
 * and closes it through FecharConexaoBancoDeDados in finally, turning errors into
 * NegocioException. peloCodigo alone reports absence as an empty Optional; peloId and getBanco
 * return null.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.BancoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Banco;
import com.galrinia.repositorio.filtro.BancoFiltro;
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

public class BancoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(BancoRepository.class);
    private EntityManager manager;

    public BancoRepository() {

    }

    /**
     * Returns null when no bank has that id.
     */
    public Banco peloId(Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Banco registro = this.manager.find(Banco.class, id);
            return registro;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * codigo must match exactly while nome is a case-insensitive substring, and every filter given
     * must hold. With codigo "001" and nome "sul", only a bank with that code whose name contains
     * "sul" is returned. Results are ordered by nome and capped at 500.
     */
    public List<Banco> filtrados(BancoFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) this.manager.getDelegate();
            Criteria criteria = session.createCriteria(Banco.class);
            List<Banco> registros = new ArrayList<>();

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigo()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).
                    setCacheable(true).
                    list();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Applies the same three filters as filtrados but returns one bank. There is no ordering, so
     * when several banks match, the database picks which one is returned. When none match,
     * uniqueResult returns null.
     */
    public Banco getBanco(BancoFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) this.manager.getDelegate();
            Criteria criteria = session.createCriteria(Banco.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigo()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(1);
            Banco registro = (Banco) criteria.
                    setCacheable(true).
                    uniqueResult();

            return registro;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * A non-null id routes to controller.alterar and a null id to controller.salvar.
     */
    public void salvarBanco(Banco registro) {
        BancoController controller = new BancoController();
        Optional<Long> idBanco = Optional.ofNullable(registro.getId());

        if (idBanco.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Marks the query cacheable through the Hibernate hint and fetches at most one row. A missing
     * code throws NoResultException, which is caught and becomes Optional.empty() rather than an
     * exception.
     */
    public Optional<Banco> peloCodigo(String codigo) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Optional<Banco> registro = Optional.ofNullable((Banco) manager.createQuery("select b from Banco b WHERE b.codigo=:codigoFiltro")
                    .setParameter("codigoFiltro", codigo)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1)
                    .getSingleResult());

            return registro;
        } catch (NoResultException e) {
            return Optional.empty();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * A bank without an id is skipped, so only saved records reach controller.excluir.
     */
    public void excluirBanco(Banco registro) {
        Optional<Long> idBanco = Optional.ofNullable(registro.getId());

        if (idBanco.isPresent()) {
            BancoController controller = new BancoController();
            controller.excluir(registro.getId());
        }
    }
}
