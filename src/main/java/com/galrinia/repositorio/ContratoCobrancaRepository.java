/*
 * Saves, deletes and queries ContratoCobranca records. Writes go to a controller made in the
 * constructor. Reads use an EntityManager obtained on each call, and each one is closed in finally
 * with FecharConexaoBancoDeDados.fechar. filtrados builds a Hibernate Criteria query from
 * whichever filter fields are set, joins them with AND, and returns every match sorted by
 * descricao.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContratoCobrancaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContratoCobranca;
import com.galrinia.repositorio.filtro.ContratoCobrancaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ContratoCobrancaRepository implements Serializable {

    private EntityManager manager;
    /**
     * Set only by filtrados and kept afterwards, so a later peloId passes that same Session to
     * fechar.
     */
    private Session session;

    private ContratoCobrancaController controller = null;

    public ContratoCobrancaRepository() {
        controller = new ContratoCobrancaController();
    }

    /**
     * A record with an id is updated through alterar. One without an id is inserted through
     * salvar.
     */
    public void salvar(ContratoCobranca objeto) {
        Optional<Long> id = Optional.ofNullable(objeto.getId());
        if (id.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * The id goes to the controller as it is, with no null check here.
     */
    public void excluir(ContratoCobranca objeto) {
        controller.excluir(objeto.getId());
    }

    /**
     * find returns null when no contract has this id.
     */
    public ContratoCobranca peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContratoCobranca registro = manager.find(ContratoCobranca.class, id);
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
     * No row limit is set, so every matching contract is returned.
     */
    public List<ContratoCobranca> filtrados(ContratoCobrancaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContratoCobranca.class);

            if (filtro.getContaBancaria() != null) {
                criteria.add(Restrictions.eq("contaBancaria", filtro.getContaBancaria()));
            }

            if (filtro.getDataVencimento() != null) {
                // le keeps contracts due on or before the given date. A filter date of the 31st
                // returns everything due up to and including the 31st, which includes earlier
                // overdue ones.
                criteria.add(Restrictions.le("dataVencimento", filtro.getDataVencimento()));
            }

            if (filtro.getContrato() != null) {
                criteria.add(Restrictions.eq("contrato", filtro.getContrato()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // Case-insensitive substring match on descricao anywhere in the text.
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            // Sorted by descricao ascending and marked cacheable for Hibernate's query cache.
            List<ContratoCobranca> registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();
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
}
