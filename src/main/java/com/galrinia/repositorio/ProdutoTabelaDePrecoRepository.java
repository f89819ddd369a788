/*
 * Reads and writes ProdutoTabelaDePreco price tables: by id, by an optional id/ativo/name filter,
 * as a single match, or as the list of active tables, with saves and deletes sent to a
 * ProdutoTabelaDePrecoController. Each read takes a fresh EntityManager from EntityManagerUtil and
 * uses find, JPQL or a Hibernate Criteria through its Session. In finally, each read passes
 * manager and session to FecharConexaoBancoDeDados.fechar. Errors other than NoResultException are
 * rethrown as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoTabelaDePrecoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.repositorio.filtro.ProdutoTabelaDePrecoFiltro;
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

public class ProdutoTabelaDePrecoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ProdutoTabelaDePrecoRepository.class);
    private EntityManager manager;
    private Session session;
    private ProdutoTabelaDePrecoController controller = null;

    public ProdutoTabelaDePrecoRepository() {
        controller = new ProdutoTabelaDePrecoController();
    }

    /**
     * find returns null for an unknown id rather than throwing.
     */
    public ProdutoTabelaDePreco peloId(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            ProdutoTabelaDePreco registro = manager.find(ProdutoTabelaDePreco.class, id);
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

    
    public List<ProdutoTabelaDePreco> filtrados(ProdutoTabelaDePrecoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            // The Hibernate Session behind the JPA manager is needed to build the Criteria query
            // below.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoTabelaDePreco.class);

            List<ProdutoTabelaDePreco> registros = new ArrayList<>();

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            // ativo works as a three-way filter: TRUE keeps active tables, FALSE keeps inactive
            // ones, and null adds no restriction.
            if(filtro.getAtivo()!=null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }            
            if(StringUtils.isNotBlank(filtro.getNome())) {
                // Case-insensitive contains match on nome; for example, "var" matches "Varejo" and
                // "Atacado e varejo".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }            

            // Results are sorted by nome, then capped at 500 rows, and the query may be served
            // from Hibernate's query cache.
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

    /**
     * Returns only active tables, sorted by name with no cap; when none exist, the result is an
     * empty list.
     */
    public List<ProdutoTabelaDePreco> findAllAtivas() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoTabelaDePreco> registros = new ArrayList<>();
            registros = manager
                    .createQuery("select prod  from ProdutoTabelaDePreco prod  WHERE prod.ativo=true order by prod.nome")
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ProdutoTabelaDePreco>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public ProdutoTabelaDePreco get(ProdutoTabelaDePrecoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoTabelaDePreco.class);

            /* Condições */
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if(filtro.getAtivo()!=null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }
            if(StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }             

            // uniqueResult gives null when nothing matches, and with no ordering, the pick among
            // several matches is not fixed.
            criteria.setMaxResults(1);
            ProdutoTabelaDePreco registro = (ProdutoTabelaDePreco) criteria.setCacheable(true).uniqueResult();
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
     * A null id inserts through controller.salvar; otherwise the record is updated through
     * alterar.
     */
    public void salvar(ProdutoTabelaDePreco registro) {

        Optional<Long> idProdutoTabelaDePreco = Optional.ofNullable(registro.getId());

        if(idProdutoTabelaDePreco.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Records without an id are skipped; only saved ones are deleted by id.
     */
    public void excluir(ProdutoTabelaDePreco registro) {
        Optional<Long> idProdutoTabelaDePreco = Optional.ofNullable(registro.getId());

        if (idProdutoTabelaDePreco.isPresent()) {
            controller.excluir(registro.getId());
        }
    }
}
