/*
 * Manages ProdutoPromocao records and applies promotions in bulk to the Produto rows of one
 * ProdutoCategoria. Lookups (by id, by an id/name/estado filter, or all records) open a new
 * EntityManager per call and query through JPA or a Hibernate Criteria on its Session. In finally
 * they pass manager and session to FecharConexaoBancoDeDados.fechar, and they turn errors into
 * NegocioException. The two bulk methods instead run a JPQL UPDATE inside their own transaction,
 * report the outcome as true or false, and show any exception with DialogExcecao. Saves and
 * deletes go to a ProdutoPromocaoController made in the constructor.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoPromocaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoPromocao;
import com.galrinia.repositorio.filtro.ProdutoPromocaoFiltro;
import com.galrinia.util.DialogExcecao;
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

public class ProdutoPromocaoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ProdutoPromocaoRepository.class);
    private EntityManager manager;
    private Session session;
    private ProdutoPromocaoController controller = null;

    public ProdutoPromocaoRepository() {
        controller = new ProdutoPromocaoController();
    }

    public ProdutoPromocao peloId(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            ProdutoPromocao registro = manager.find(ProdutoPromocao.class, id);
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
     * Assigns promocao to every Produto whose produtoCategoria equals categoria in a single UPDATE
     * statement; for example, a category with 40 products has all 40 rows changed at once. On
     * failure it shows the error and returns false instead of throwing.
     */
    public Boolean atualizarPorCategoria(ProdutoCategoria categoria, ProdutoPromocao promocao) {
        try {
            // Reuses the field's manager while it is still open and asks EntityManagerUtil for a
            // new one only otherwise.
            if (manager == null || !manager.isOpen()) {
                manager = EntityManagerUtil.getEntityManager();
            }
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.produtoPromocao =:pPromocao WHERE p.produtoCategoria=:pCategoria";
            Query q = manager.createQuery(SQL);
            q.setParameter("pPromocao", promocao);
            q.setParameter("pCategoria", categoria);
            q.setHint("org.hibernate.cacheable", Boolean.TRUE);
            // executeUpdate requires an active transaction, so begin must come first; the bulk
            // update goes straight to the database and does not refresh Produto entities already
            // loaded in a persistence context.
            tx.begin();
            q.executeUpdate();
            tx.commit();
            return true;
        } catch (Exception e) {
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Sets ativarPromocao to TRUE on every product of the category, with the same manager reuse,
     * transaction and error handling as atualizarPorCategoria; it only changes the flag and leaves
     * produtoPromocao as it is.
     */
    public Boolean ativaPromocaoEmProdutos(ProdutoCategoria categoria) {
        try {
            if (manager == null || !manager.isOpen()) {
                manager = EntityManagerUtil.getEntityManager();
            }
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.ativarPromocao =TRUE WHERE p.produtoCategoria=:pCategoria";
            Query q = manager.createQuery(SQL);
            q.setParameter("pCategoria", categoria);
            q.setHint("org.hibernate.cacheable", Boolean.TRUE);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            return true;
        } catch (Exception e) {
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ProdutoPromocao> filtrados(ProdutoPromocaoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoPromocao.class);

            List<ProdutoPromocao> registros = new ArrayList<>();

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            // estado is compared by equality only when it is set; a null estado leaves that field
            // unrestricted.
            if (filtro.getEstado() != null){
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }

            // Results are sorted by nome before the cap, so at most the first 500 names come back.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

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

    public ProdutoPromocao getProdutoPromocao(ProdutoPromocaoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoPromocao.class);

            /* Condições */
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstado() != null){
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }

            // Returns at most one row, or null when none match; with no ordering, which of several
            // matches is picked is not fixed.
            criteria.setMaxResults(1);
            ProdutoPromocao registro = (ProdutoPromocao) criteria.setCacheable(true).uniqueResult();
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
     * A null id inserts through controller.salvar, and any id updates through alterar.
     */
    public void salvarProdutoPromocao(ProdutoPromocao registro) {
        Optional<Long> idProdutoPromocao = Optional.ofNullable(registro.getId());

        if(idProdutoPromocao.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Only records that already have an id are deleted; others are ignored.
     */
    public void excluirProdutoPromocao(ProdutoPromocao registro) {
        Optional<Long> idProdutoPromocao = Optional.ofNullable(registro.getId());

        if (idProdutoPromocao.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

    public List<ProdutoPromocao> getAll() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoPromocao> registros = new ArrayList<>();
            // Returns every promotion sorted by nome, and the hint enables Hibernate's query cache
            // for this query. Unlike the other reads, it has no NoResultException branch, so every
            // failure becomes NegocioException.
            registros = manager.createQuery("select p from ProdutoPromocao p ORDER BY p.nome")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)                    
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }  
}
