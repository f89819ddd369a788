/*
 * Stores and looks up Etiqueta records and keeps track of which one has etiquetaPadrao set. Saves
 * and deletes go through EtiquetaController, and lookups build Hibernate Criteria from an
 * EtiquetaFiltro. The default flag is changed with JPQL bulk updates, each in its own transaction.
 * Every database method reassigns the manager field and hands it to
 * FecharConexaoBancoDeDados.fechar in finally. setarComoPadrao clears all flags before setting the
 * chosen one.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EtiquetaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Etiqueta;
import com.galrinia.repositorio.filtro.EtiquetaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EtiquetaRepository implements Serializable {

    private static Logger logger = Logger.getLogger(EtiquetaRepository.class);
    private EntityManager manager;
    private Session session;
    private EtiquetaController controller = null;

    public EtiquetaRepository() {
        controller = new EtiquetaController();
    }

    public Etiqueta peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Etiqueta registro = manager.find(Etiqueta.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;

    }

    public List<Etiqueta> filtrados(EtiquetaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Etiqueta.class);
            List<Etiqueta> registros = new ArrayList<>();
            // The id and nome filters combine with AND. nome is a case-insensitive contains, so
            // "frag" matches "FRAGIL".
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            // At most 500 rows, ordered by nome.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome"))
                    .setCacheable(true)
                    .list();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<Etiqueta>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Etiqueta get(EtiquetaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Etiqueta.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            // Uses the same filters as filtrados. Because no ordering is set, several matches
            // yield one arbitrary row instead of a uniqueResult error, and no match yields null.
            criteria.setMaxResults(1);
            Etiqueta registro = (Etiqueta) criteria.setCacheable(true).uniqueResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;

    }

    public void salvar(Etiqueta registro) {

        // A non-null id means update through alterar; a null id means insert through salvar.
        Optional<Long> idEtiqueta = Optional.ofNullable(registro.getId());
        if (idEtiqueta.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    public void excluir(Etiqueta registro) {

        // A null id is ignored, so objects without an id are skipped.
        Optional<Long> idEtiqueta = Optional.ofNullable(registro.getId());
        if (idEtiqueta.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

    public void removerPadrao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // A bulk JPQL update over every Etiqueta row. Like any bulk update, it bypasses
            // entities already loaded, which keep their old etiquetaPadrao value.
            String SQL = "UPDATE Etiqueta c SET c.etiquetaPadrao=FALSE";
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void setarComoPadrao(Etiqueta etiqueta) {
        try {

            // This must run first, because clearing afterwards would also clear the row just set.
            // removerPadrao closes the manager it used, which is why a new one is fetched next.
            removerPadrao();

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // The id is written into the JPQL text, so id 3 gives "... WHERE id=3" and only that
            // row becomes TRUE.
            String SQL = "UPDATE Etiqueta c SET c.etiquetaPadrao=TRUE WHERE id=" + etiqueta.getId();
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            // This commit is separate from the one in removerPadrao, so between the two commits no
            // row is flagged.
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
