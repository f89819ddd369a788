/*
 * Reads and writes ProdutoMarca records: lookups by id, by an optional id/name filter, the full
 * list, and the ones flagged venderOnline, while saves and deletes are passed to a
 * ProdutoMarcaController built with the repository. Each read gets a fresh EntityManager from
 * EntityManagerUtil into the manager field and runs a find, a JPQL query or a Hibernate Criteria
 * query through its Session. In finally, every read passes manager and session to
 * FecharConexaoBancoDeDados.fechar. Failures other than NoResultException are rethrown as
 * NegocioException carrying only the message. The session field is set only by the Criteria
 * methods and keeps its last value afterwards.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoMarcaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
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

public class ProdutoMarcaRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ProdutoMarcaRepository.class);
    private EntityManager manager;
    private Session session;
    /**
     * Receives every insert, update and delete from this repository; it is created once per
     * repository instance in the constructor.
     */
    private ProdutoMarcaController controller = null;

    public ProdutoMarcaRepository() {
        controller = new ProdutoMarcaController();
    }

    /**
     * Looks up by primary key with EntityManager.find, which yields null when no row has that id;
     * any other failure surfaces as NegocioException.
     */
    public ProdutoMarca peloId(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            ProdutoMarca registro = manager.find(ProdutoMarca.class, id);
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

    @SuppressWarnings("unchecked")
    public List<ProdutoMarca> filtrados(ProdutoMarcaFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            // The JPA manager's delegate is cast to a Hibernate Session so the Criteria API can be
            // used, which ties this method to Hibernate as the provider.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoMarca.class);

            List<ProdutoMarca> registros = new ArrayList<>();

            // Each filter field is optional: a null id or a blank name adds no restriction, so an
            // empty filter matches every brand, up to the cap below.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                // Case-insensitive contains match; for example, nome "pol" matches both "Apolo"
                // and "POLAR".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            // Results are sorted by nome before the limit is applied, so the 500 alphabetically
            // first matches come back; setCacheable lets Hibernate's query cache serve repeat
            // calls.
            criteria.setMaxResults(500);
            registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ProdutoMarca>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public ProdutoMarca getProdutoMarca(ProdutoMarcaFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoMarca.class);

            /* Condições */
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            // uniqueResult returns null when nothing matches; with a limit of 1 and no ordering,
            // which of several matches comes back is not fixed.
            criteria.setMaxResults(1);
            ProdutoMarca registro = (ProdutoMarca) criteria.setCacheable(true).uniqueResult();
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

    public List<ProdutoMarca> getAll() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoMarca> registros = new ArrayList<>();
            // Returns every brand sorted by name with no row cap; an empty table gives an empty
            // list.
            registros = manager.createQuery("select prod  from ProdutoMarca prod order by prod.nome").getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ProdutoMarca>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ProdutoMarca> todasVenderOnline() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoMarca> registros = new ArrayList<>();			
            // Keeps only brands whose venderOnline flag is true, sorted by name.
            registros = manager.createQuery("select prod  from ProdutoMarca prod where prod.venderOnline=true order by prod.nome")
            .getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ProdutoMarca>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A new record (id null) is inserted through controller.salvar, and an existing one (for
     * example id 7) is updated through alterar; a null registro throws NullPointerException at
     * getId.
     */
    public void salvarProdutoMarca(ProdutoMarca registro) {
        Optional<Long> idProdutoMarca = Optional.ofNullable(registro.getId());

        if(idProdutoMarca.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Deletion works by id only, so a record that was never saved (id null) is ignored without
     * error.
     */
    public void excluirProdutoMarca(ProdutoMarca registro) {
        Optional<Long> idProdutoMarca = Optional.ofNullable(registro.getId());
        if (idProdutoMarca.isPresent()) {
            controller.excluir(registro.getId());
        }
    }
}
