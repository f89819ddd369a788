/*
 * Reads and writes EstacaoDeTrabalho records. Writes go through EstacaoDeTrabalhoController; reads
 * query the database directly, through an EntityManager from EntityManagerUtil or the Hibernate
 * Session behind it. Each read method stores these in the instance fields, overwriting the
 * previous call's values, and passes them to FecharConexaoBancoDeDados.fechar in finally, so that
 * call runs on every exit path. Blank or null filter values add no restriction. A missing row
 * gives null or an empty list, and other exceptions are rethrown as NegocioException carrying only
 * the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EstacaoDeTrabalhoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EstacaoDeTrabalhoRepository {

    /**
     * Only the Criteria-based methods assign session, so peloId and peloNome pass whatever session
     * an earlier call left, or null on a new instance.
     */
    private EntityManager manager;
    private Session session;
    private EstacaoDeTrabalhoController controller = null;

    public EstacaoDeTrabalhoRepository() {
        controller = new EstacaoDeTrabalhoController();
    }

    /**
     * Picks update or insert by the id: a non-null id such as 7 goes to controller.alterar, and a
     * null id goes to controller.salvar.
     */
    public void salvar(EstacaoDeTrabalho objeto) {
        if (Optional.ofNullable(objeto.getId()).isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * A null id is ignored without error, and only the id is handed to the controller.
     */
    public void excluir(EstacaoDeTrabalho objeto) {
        if (Optional.ofNullable(objeto.getId()).isPresent()) {
            controller.excluir(objeto.getId());
        }
    }

    public EstacaoDeTrabalho peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an unknown id instead of throwing, so that is how a missing
            // row comes back.
            EstacaoDeTrabalho registro = manager.find(EstacaoDeTrabalho.class, id);
            return registro;
        } catch (NoResultException e) {

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public EstacaoDeTrabalho filtrado(EstacaoDeTrabalhoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(EstacaoDeTrabalho.class);

            // These are exact equality matches, not partial ones.
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.eq("nome", filtro.getNome()));
            }
            if (StringUtils.isNotBlank(filtro.getIdentificador())) {
                criteria.add(Restrictions.eq("identificador", filtro.getIdentificador()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }

            // Limiting to one row keeps uniqueResult from failing when several rows match; it then
            // returns one of them, with no ordering applied, or null when none match.
            criteria.setMaxResults(1);
            EstacaoDeTrabalho registro = (EstacaoDeTrabalho) criteria.setCacheable(true).uniqueResult();

            return registro;
        } catch (NoResultException e) {

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public List<EstacaoDeTrabalho> filtrados(EstacaoDeTrabalhoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(EstacaoDeTrabalho.class);

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.eq("nome", filtro.getNome()));
            }
            if (StringUtils.isNotBlank(filtro.getIdentificador())) {
                criteria.add(Restrictions.eq("identificador", filtro.getIdentificador()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }

            // At most 50 rows, sorted by nome; with an empty filter this is the first 50 stations
            // by name.
            criteria.setMaxResults(50);
            List<EstacaoDeTrabalho> registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
            FecharConexaoBancoDeDados.fechar(manager, session);
            return registros;
        } catch (NoResultException e) {
            return new ArrayList<EstacaoDeTrabalho>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public EstacaoDeTrabalho peloNome(String nome) {
        try {
            // Both sides are uppercased and trimmed, so the input "  caixa 1" matches a stored
            // "Caixa 1 ". A null name becomes "" and matches only names that trim to empty.
            nome = (nome != null ? nome.toUpperCase().trim() : "");
            manager = EntityManagerUtil.getEntityManager();
            EstacaoDeTrabalho registro = new EstacaoDeTrabalho();
            // getSingleResult throws NoResultException when nothing matches, and the catch turns
            // that into the null return; setMaxResults(1) stops duplicate names from raising a
            // non-unique error.
            registro = (EstacaoDeTrabalho) manager.createQuery("select e from EstacaoDeTrabalho e WHERE TRIM(UPPER(e.nome))=:nomeFiltro")
                    .setParameter("nomeFiltro", nome).setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (NoResultException e) {

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

}
