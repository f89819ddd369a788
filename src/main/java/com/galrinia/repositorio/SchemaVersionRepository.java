/*
 * Reads rows of the schema_version table as SchemaVersion entities, and reports its highest
 * installed_rank as the database version. Every query opens an EntityManager from
 * EntityManagerUtil and closes it, with the session field, through FecharConexaoBancoDeDados in a
 * finally block. A NoResultException gives null, an empty list or 0; other exceptions become a
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.SchemaVersionController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.SchemaVersion;
import com.galrinia.repositorio.filtro.SchemaVersionFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class SchemaVersionRepository implements Serializable {

    private static Logger logger = Logger.getLogger(SchemaVersionRepository.class);
    private EntityManager manager;
    private Session session;
    private SchemaVersionController controller = null;

    public SchemaVersionRepository() {
        controller = new SchemaVersionController();
    }

    /**
     * The key is an Integer here, unlike the Long ids of the other repositories; find returns null
     * when no row has it.
     */
    public SchemaVersion peloId(Integer id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            SchemaVersion schemaVersion = manager.find(SchemaVersion.class, id);
            return schemaVersion;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<SchemaVersion> filtrados(SchemaVersionFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(SchemaVersion.class);
            List<SchemaVersion> schemaVersions = new ArrayList<>();
            // A blank description adds no filter, so every row is returned, up to the 500-row cap.
            if (StringUtils.isNotBlank(filtro.getDescription())) {
                criteria.add(Restrictions.ilike("description", filtro.getDescription(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(500);
            // Newest first: the Criteria sorts descending on the mapped property named
            // installed_on.
            schemaVersions = criteria.addOrder(Order.desc("installed_on")).list();
            return schemaVersions;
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
     * Returns the largest installed_rank, cast to Integer from the native query result.
     */
    public Integer versaoDB() {
        try {
            Integer valor = new Integer("0");
            manager = EntityManagerUtil.getEntityManager();
            // An aggregate without GROUP BY always returns one row, so on an empty table this
            // yields null rather than throwing NoResultException.
            valor = (Integer) manager.createNativeQuery("SELECT max(installed_rank) FROM schema_version")
                    .getSingleResult();
            return valor;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
