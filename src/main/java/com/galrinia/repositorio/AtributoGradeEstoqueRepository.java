/*
 * Reads AtributoGradeEstoque records by id or by an id/nome filter, returning either a list or a
 * single match. Saves and deletes are forwarded to AtributoGradeEstoqueController. Each read opens
 * an EntityManager into the manager field and unwraps Hibernate's Session for the Criteria
 * queries. It then closes the manager through FecharConexaoBancoDeDados in finally. Any failure
 * comes back as NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.AtributoGradeEstoqueController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.AtributoGradeEstoque;
import com.galrinia.repositorio.filtro.AtributoGradeEstoqueFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class AtributoGradeEstoqueRepository implements Serializable {

    private Logger logger = Logger.getLogger(AtributoGradeEstoqueRepository.class);
    private EntityManager manager;

    public AtributoGradeEstoqueRepository() {

    }

    /**
     * Returns null when no row has that id.
     */
    public AtributoGradeEstoque peloId(Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            AtributoGradeEstoque registro = this.manager.find(AtributoGradeEstoque.class, id);
            return registro;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Filters combine with AND, and a null id with a blank nome returns every row. The
     * case-insensitive ANYWHERE match means "az" matches both "Azul" and "lazer". Output is
     * ordered by nome and capped at 500 rows.
     */
    public List<AtributoGradeEstoque> filtrados(AtributoGradeEstoqueFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) this.manager.getDelegate();
            Criteria criteria = session.createCriteria(AtributoGradeEstoque.class);
            List<AtributoGradeEstoque> registro = new ArrayList<>();

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(500);
            registro = criteria.addOrder(Order.asc("nome")).
                    setCacheable(true).
                    list();

            return registro;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);

        }
    }

    /**
     * Single-row form of filtrados with no ordering. When several rows match, the database decides
     * which one is returned; when none match, the result is null.
     */
    public AtributoGradeEstoque getAtributoGradeEstoque(AtributoGradeEstoqueFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) this.manager.getDelegate();
            Criteria criteria = session.createCriteria(AtributoGradeEstoque.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            criteria.setMaxResults(1);
            AtributoGradeEstoque registro = (AtributoGradeEstoque) criteria.
                    setCacheable(true).
                    uniqueResult();

            return registro;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * A non-null id routes to controller.alterar and a null id to controller.salvar.
     */
    public void salvarAtributoGradeEstoque(AtributoGradeEstoque registro) {
        AtributoGradeEstoqueController controller = new AtributoGradeEstoqueController();
        Optional<Long> idAtributoGradeEstoque = Optional.ofNullable(registro.getId());

        if (idAtributoGradeEstoque.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * A record without an id is skipped, so deleting an unsaved object changes nothing.
     */
    public void excluir(AtributoGradeEstoque registro) {
        Optional<Long> idAtributoGradeEstoque = Optional.ofNullable(registro.getId());

        if (idAtributoGradeEstoque.isPresent()) {
            AtributoGradeEstoqueController controller = new AtributoGradeEstoqueController();
            controller.excluir(registro.getId());
        }
    }
}
