/*
 * Looks up, searches and saves Ponteiro records, and hands out the next sequence number stored in
 * a ponteiro row. Each database method puts a new EntityManager into the shared manager field. It
 * turns any failure other than NoResultException into a NegocioException and passes manager and
 * session to FecharConexaoBancoDeDados.fechar in finally, so that step runs on every exit. Inserts
 * and updates are not done here but passed to the PonteiroController built in the constructor.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PonteiroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.filtro.PonteiroFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PonteiroRepository implements Serializable {

    private PonteiroController controller = null;
    private EntityManager manager;
    private Session session;

    public PonteiroRepository() {
        this.controller = new PonteiroController();
    }

    /**
     * find returns null when no row has this id, so callers get null rather than an exception for
     * a missing record.
     */
    public Ponteiro peloId(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Ponteiro ponteiro = manager.find(Ponteiro.class, id);
            return ponteiro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Ponteiro> filtrados(PonteiroFiltro filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            // The Criteria API below needs the Hibernate Session behind the JPA manager; it is
            // kept in the field so finally can pass it on.
            this.session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Ponteiro.class);

            // Each filter field left null or blank adds no restriction, so an empty filter returns
            // every Ponteiro ordered by descricao. descricao matches case-insensitively anywhere
            // in the text, so "nfe" finds "Serie NFe".
            if (filtro.getPonteiro() != null) {
                criteria.add(Restrictions.eq("ponteiro", filtro.getPonteiro()));
            }
            if (filtro.getModeloDocumento() != null) {
                criteria.add(Restrictions.eq("modeloDocumento", filtro.getModeloDocumento()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            List<Ponteiro> registros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();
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

    public void salvar(Ponteiro ponteiro) {
        // A null id means the entity was never stored, so it is inserted; any id sends it to
        // alterar as an update.
        Optional<Long> idPonteiro = Optional.ofNullable(ponteiro.getId());
        if (idPonteiro.isPresent()) {
            controller.alterar(ponteiro);
        } else {
            controller.salvar(ponteiro);
        }
    }

    public BigInteger proximoNumeroNFe(long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = this.manager.getTransaction();
            tx.begin();
            // The UPDATE with RETURNING raises valor and reads the new value in one statement, so
            // 41 becomes 42 and 42 is returned. The row lock it takes lasts until commit, so
            // concurrent callers receive different numbers.
            String SQL = "UPDATE ponteiro as p SET valor=valor+1 WHERE id = :idConfiguracao RETURNING valor";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idConfiguracao", id);

            // If no row has this id, getSingleResult throws. That exception, like a result that is
            // not a BigInteger, reaches the generic catch and leaves as a NegocioException.
            BigInteger valorRetornado = (BigInteger) query.getSingleResult();
            tx.commit();

            return valorRetornado;

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

}
