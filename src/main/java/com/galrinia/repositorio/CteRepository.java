/*
 * Persists and queries CteObj records. Saves and deletes go through an instance-owned
 * CteController, which inserts or updates depending on the entity's id. Reads open an
 * EntityManager per call, use the Hibernate session behind it for Criteria queries, and release
 * both through FecharConexaoBancoDeDados in a finally block. Other exceptions are rethrown as
 * NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CteObj;
import com.galrinia.repositorio.filtro.CteFiltro;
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

public class CteRepository implements Serializable {

    private EntityManager manager;
    private Session session;
    private CteController controller = null;

    public CteRepository() {
        controller = new CteController();
    }

    /**
     * A null id means a new record, handled by controller.salvar; any id routes to
     * controller.alterar.
     */
    public void salvar(CteObj objeto) {
        Optional<Long> idCte = Optional.ofNullable(objeto.getId());
        if (idCte.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * Only the id is forwarded, so objeto itself must be non-null.
     */
    public void excluir(CteObj objeto) {
        controller.excluir(objeto.getId());
    }

    public CteObj peloId(Long id) {
        CteObj registro;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // A missing id makes find return null, which is returned unchanged.
            registro = manager.find(CteObj.class, id);
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            registro = null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registro;
    }

    public List<CteObj> filtrados(CteFiltro filtro) {
        List<CteObj> registros = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CteObj.class);

            // Text filters are case-insensitive substring matches: a chaveCte filter of "123"
            // matches any key containing "123", and the destinatario filter is compared against
            // destinatario.nome. Blank filters are skipped.
            if (StringUtils.isNotBlank(filtro.getChaveCte())) {
                criteria.add(Restrictions.ilike("chaveCte", filtro.getChaveCte(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDestinatario())) {
                criteria.add(Restrictions.ilike("destinatario.nome", filtro.getDestinatario(), MatchMode.ANYWHERE));
            }

            // empresa and estado use exact equality, and every restriction present is combined
            // with AND.
            if (filtro.getEmpresa() != null) {
                criteria.add(Restrictions.eq("empresa", filtro.getEmpresa()));
            }

            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }
            // At most 50 rows, highest id first, so the result is limited to the 50 most recent
            // ids that match.
            criteria.setMaxResults(50);
            registros = criteria.addOrder(Order.desc("id")).setCacheable(true).list();
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            // An empty list, never null, is returned on this path.
            registros = new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return registros;
    }

    public List<CteObj> ultimos10() {
        List<CteObj> registros = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CteObj.class);
            // The ten records with the latest dataCadastro, newest first.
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
