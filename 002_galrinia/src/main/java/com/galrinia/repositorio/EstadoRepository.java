/*
 * Looks up Estado rows read-only, by id, name fragment, IBGE code or sigla. Each method takes a
 * fresh EntityManager from EntityManagerUtil and keeps it in the manager field; the Criteria
 * methods also keep the Hibernate Session in the session field. Both are passed to
 * FecharConexaoBancoDeDados.fechar in finally. Unexpected exceptions become NegocioException with
 * the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Estado;
import com.galrinia.repositorio.filtro.EstadoFiltro;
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

public class EstadoRepository implements Serializable {

    private EntityManager manager;
    private Session session;

    public Estado peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an unknown id, so the NoResultException branch is not what
            // handles a missing row here.
            Estado objeto = (Estado) manager.find(Estado.class, id);
            return objeto;
        } catch (NoResultException e) {

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public List<Estado> filtrados(EstadoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Estado.class);

            // ilike with MatchMode.ANYWHERE is a case-insensitive contains, so "paul" matches "São
            // Paulo". No row limit is set, so a blank name returns every estado, sorted by nome.
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            List<Estado> clientes = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
            return clientes;
        } catch (NoResultException e) {
            return new ArrayList<Estado>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Optional<Estado> porCodigoIBGE(Integer codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Estado.class);
            criteria.add(Restrictions.eq("codigo", codigo));
            // An empty Optional means no row has that code. More than one match makes uniqueResult
            // throw, and that surfaces as NegocioException.
            Optional<Estado> objeto = Optional.ofNullable((Estado) criteria.uniqueResult());
            return objeto;
        } catch (NoResultException e) {

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public Estado findBySigla(String sigla) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Native SQL mapped to the Estado entity. LIMIT 1 means getSingleResult never sees
            // duplicates, and a missing sigla raises NoResultException, which ends in the null
            // return. The cacheable hint lets Hibernate's query cache serve repeated lookups.
            Estado estado = (Estado) manager.createNativeQuery("SELECT * FROM estado WHERE sigla=:p1 LIMIT 1 ", Estado.class)
                    .setParameter("p1", sigla)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return estado;
        } catch (NoResultException e) {

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

}
