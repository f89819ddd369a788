/*
 * Reads and writes UsuarioGrupo records. Writes go to a UsuarioGrupoController built in the
 * constructor. Each read opens an EntityManager from EntityManagerUtil into the manager field,
 * runs a find, a Hibernate Criteria or a JPQL query, and passes manager and session to
 * FecharConexaoBancoDeDados.fechar in a finally block. Because manager and session are instance
 * fields that each read overwrites, reads on one instance should not overlap. Failures other than
 * NoResultException are rethrown as NegocioException carrying only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.UsuarioGrupoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.UsuarioGrupo;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class UsuarioGrupoRepository implements Serializable {
    private static final Logger logger = Logger.getLogger("UsuarioGrupoRepository");
    private EntityManager manager;
    private Session session;
    private UsuarioGrupoController controller = null;

    /**
     * The logger is static, so every construction resets the shared level to INFO; it also builds
     * the controller that salvar and excluir depend on.
     */
    public UsuarioGrupoRepository() {
        logger.setLevel(Level.INFO);
        controller = new UsuarioGrupoController();
    }

    public void salvar(UsuarioGrupo objeto) {

        // A non-null id marks a record that was already stored, so it goes to alterar; a null id
        // goes to salvar to create a new one.
        if (Optional.ofNullable(objeto.getId()).isPresent()) {
            controller.alterar(objeto);

        } else {
            controller.salvar(objeto);

        }
    }

    public void excluir(UsuarioGrupo objeto) {
        // Only the id reaches the controller, and objeto itself must not be null or getId throws
        // NullPointerException.
        controller.excluir(objeto.getId());
    }

    @SuppressWarnings("unchecked")
    public UsuarioGrupo peloId(Long id) {
        try {
            // JPA find returns null for an id with no row rather than throwing, so a missing
            // record comes back as null. The session field may still hold the one left by an
            // earlier filtrados call, and it is closed along with this manager.
            manager = EntityManagerUtil.getEntityManager();
            UsuarioGrupo registro = manager.find(UsuarioGrupo.class, id);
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

    public List<UsuarioGrupo> filtrados(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // getDelegate exposes the underlying Hibernate Session for the Criteria API, and it is
            // stored in the field so the finally block can close it.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(UsuarioGrupo.class);
            // A null or blank filter adds no restriction and lists every group; otherwise nome is
            // matched case-insensitively anywhere, so "adm" matches "Administradores".
            if (StringUtils.isNotBlank(filtro)) {
                criteria.add(Restrictions.ilike("nome", filtro, MatchMode.ANYWHERE));
            }
            // Sorted by nome ascending and marked cacheable, so Hibernate's query cache can answer
            // repeat calls when that cache is enabled.
            List<UsuarioGrupo> registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<UsuarioGrupo>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<UsuarioGrupo> getAll() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<UsuarioGrupo> registros = new ArrayList<>();
            // Capped at 1000 rows ordered by nome ascending; the empty list created above is
            // simply replaced by the query result.
            registros = (List<UsuarioGrupo>) manager
                    .createQuery("select t from UsuarioGrupo t order by t.nome asc")
                    .setMaxResults(1000)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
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

    public List<UsuarioGrupo> todos() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Unlike getAll, this orders by nome descending and has no row limit.
            List<UsuarioGrupo> lista = manager.createQuery("select u from UsuarioGrupo u ORDER BY u.nome DESC")
                    .getResultList();
            return lista;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<UsuarioGrupo>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

}
