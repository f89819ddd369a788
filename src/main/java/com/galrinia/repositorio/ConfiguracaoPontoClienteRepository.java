/*
 * Reads and writes ConfiguracaoPontoCliente records. Lookups go straight through an EntityManager
 * obtained on each call, while saves and deletes are handed to a controller created with the
 * repository. Each read opens its manager and runs either a find or a Hibernate Criteria query
 * built from the filled-in fields of a filter. In a finally block it then passes the manager and
 * session to FecharConexaoBancoDeDados.fechar. The manager and session live in instance fields
 * that each call overwrites. Any exception other than NoResultException is rethrown as
 * NegocioException carrying only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ConfiguracaoPontoClienteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ConfiguracaoPontoCliente;
import com.galrinia.repositorio.filtro.ConfiguracaoPontoClienteFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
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

public class ConfiguracaoPontoClienteRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ConfiguracaoPontoClienteRepository.class);

    private EntityManager manager;
    /**
     * Assigned only by filtrados and getConfiguracaoPontoCliente. peloId never sets it, so fechar
     * receives whatever the last criteria call left here, or null on a fresh instance.
     */
    private Session session;
    private ConfiguracaoPontoClienteController controller = null;

    public ConfiguracaoPontoClienteRepository() {
        controller = new ConfiguracaoPontoClienteController();
    }

    /**
     * Loads by primary key. find returns null when no row has this id, so a missing record comes
     * back as null rather than an exception.
     */
    public ConfiguracaoPontoCliente peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ConfiguracaoPontoCliente objeto = manager.find(ConfiguracaoPontoCliente.class, id);
            return objeto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            // Only the message is carried into NegocioException. The original exception and its
            // stack trace are not attached.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ConfiguracaoPontoCliente> filtrados(ConfiguracaoPontoClienteFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // getDelegate exposes the underlying Hibernate Session, which is needed because the
            // Criteria API belongs to Session and not to JPA.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ConfiguracaoPontoCliente.class);
            List<ConfiguracaoPontoCliente> objetos = new ArrayList<>();

            // valorPorPonto is compared without a null check, so the filter must supply a value.
            // Only a strictly positive value restricts the query: 10.00 keeps rows with
            // valorPorPonto >= 10.00, while zero or a negative value adds no condition.
            if (filtro.getValorPorPonto().compareTo(BigDecimal.ZERO) > 0) {
                criteria.add(Restrictions.ge("valorPorPonto", filtro.getValorPorPonto()));
            }

            if (filtro.getEmpresa() != null) {
                criteria.add(Restrictions.eq("empresa", filtro.getEmpresa()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // ilike with MatchMode.ANYWHERE is a case-insensitive substring match, so "ponto"
                // matches "Pontos Loja".
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            // At most 500 rows are returned, newest dataCadastro first. When more rows match, the
            // oldest ones are the ones left out.
            criteria.setMaxResults(500);
            // setCacheable marks the query for Hibernate's query cache, which takes effect only if
            // that cache is enabled.
            objetos = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();

            return objetos;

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
     * Applies the same three conditions as filtrados but returns at most one record. No order is
     * set, so when several rows match, the database decides which one comes back.
     */
    public ConfiguracaoPontoCliente getConfiguracaoPontoCliente(ConfiguracaoPontoClienteFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ConfiguracaoPontoCliente.class);
           
            if (filtro.getValorPorPonto().compareTo(BigDecimal.ZERO) > 0) {
                criteria.add(Restrictions.ge("valorPorPonto", filtro.getValorPorPonto()));
            }

            if (filtro.getEmpresa() != null) {
                criteria.add(Restrictions.eq("empresa", filtro.getEmpresa()));
            }
            
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            // Limiting to one row keeps uniqueResult from failing when several rows match. It
            // returns null when none match.
            criteria.setMaxResults(1);
            ConfiguracaoPontoCliente objeto = (ConfiguracaoPontoCliente) criteria.setCacheable(true).uniqueResult();
            return objeto;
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
     * The presence of an id chooses between updating (alterar) and inserting (salvar) through the
     * controller.
     */
    public void salvar(ConfiguracaoPontoCliente objeto) {
        Optional<Long> idConfiguracaoPontoCliente = Optional.ofNullable(objeto.getId());
        if (idConfiguracaoPontoCliente.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * A record without an id is skipped without any error. Deletion is done by id only.
     */
    public void excluir(ConfiguracaoPontoCliente objeto) {
        Optional<Long> idConfiguracaoPontoCliente = Optional.ofNullable(objeto.getId());
        if (idConfiguracaoPontoCliente.isPresent()) {
            controller.excluir(objeto.getId());
        }
    }
}
