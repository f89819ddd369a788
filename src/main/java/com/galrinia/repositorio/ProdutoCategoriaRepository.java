/*
 * Reads ProdutoCategoria records for screens and the point of sale, builds stock-value reports per
 * category, and forwards saves and deletes to a ProdutoCategoriaController. Lookups use JPQL,
 * Hibernate Criteria or native SQL, and several choose their sort column from
 * FormPrincipal.EMPRESA_CONFIGURACAO on each call. Every query method stores a new EntityManager
 * in the shared manager field, wraps failures other than NoResultException in NegocioException,
 * and hands manager and session to FecharConexaoBancoDeDados.fechar in finally. The report path
 * starts at categoriasTOPorCodigo, which calls itensCategoriaProdutoTO once per category to attach
 * that category's product lines.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoCategoriaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CategoriaProdutoTO;
import com.galrinia.modelo.ItemCategoriaProdutoTO;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.filtro.ProdutoCategoriaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProdutoCategoriaRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ProdutoCategoriaRepository.class);
    /**
     * Shared by all methods and replaced at the start of each call. session is assigned only by
     * the Criteria-based methods, so the other methods pass on whatever value an earlier call left
     * in it.
     */
    private EntityManager manager;
    private Session session;

    private ProdutoCategoriaController controller = null;

    public ProdutoCategoriaRepository() {
        this.controller = new ProdutoCategoriaController();
    }

    /**
     * Returns null when no category has this id, since find yields null for a missing row.
     */
    public ProdutoCategoria peloId(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            ProdutoCategoria produtoCategoria = manager.find(ProdutoCategoria.class, id);
            return produtoCategoria;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ProdutoCategoria> todasVenderOnline() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCategoria> registros = new ArrayList<>();
            // Only categories flagged venderOnline are returned, sorted by descricao; when none
            // match, the result is an empty list.
            registros = manager.createQuery("select prod  from ProdutoCategoria prod where prod.venderOnline=true "
                    + "order by prod.descricao").getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ProdutoCategoria> findAllByDescricaoList(String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCategoria> registros = new ArrayList<>();

            // The filter is trimmed and upper-cased before an exact comparison, so " bebidas "
            // searches for "BEBIDAS" and a stored "Bebidas" is not found. A null filter is
            // compared against an empty string.
            registros = manager.createQuery("select prod  from ProdutoCategoria prod where prod.descricao=:filtro "
                    + "order by prod.descricao").setParameter("filtro",
                    (filtro != null) ? filtro.trim().toUpperCase() : "").getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds a Criteria query from only the filter fields that are set. id, exibirNoPdv and estado
     * need exact equality, while descricao matches case-insensitively anywhere in the text.
     */
    public List<ProdutoCategoria> filtrados(ProdutoCategoriaFiltro filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoCategoria.class);
            List<ProdutoCategoria> produtoCategorias = new ArrayList<>();
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getExibirNoPdv() != null) {
                criteria.add(Restrictions.eq("exibirNoPdv", filtro.getExibirNoPdv()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }
            // At most 500 categories come back, so a broad filter returns a cut-off list without
            // any notice.
            criteria.setMaxResults(500);
            // When the company configuration asks for categories in their own order, the list is
            // sorted by sequencia; otherwise it is sorted alphabetically by descricao. The setting
            // is read on every call.
            produtoCategorias = criteria.addOrder(Order.asc((FormPrincipal.EMPRESA_CONFIGURACAO.
                                    getVendaPdvExibirCategoriaPorOrdem()) ? "sequencia" : "descricao")).
                    setCacheable(true).list();
            manager.close();
            return produtoCategorias;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Applies the same filters as filtrados but caps the query at one row, so uniqueResult cannot
     * fail on several matches. With no ordering, the database decides which match comes back, and
     * no match gives null.
     */
    public ProdutoCategoria getProdutoCategoria(ProdutoCategoriaFiltro filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoCategoria.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getExibirNoPdv() != null) {
                criteria.add(Restrictions.eq("exibirNoPdv", filtro.getExibirNoPdv()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }
            criteria.setMaxResults(1);
            ProdutoCategoria produtoCategoria = (ProdutoCategoria) criteria.uniqueResult();

            return produtoCategoria;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A null id inserts through the controller; any id updates.
     */
    public void salvarProdutoCategoria(ProdutoCategoria produtoCategoria) {
        Optional<Long> idProdutoCategoria = Optional.ofNullable(produtoCategoria.getId());
        if (idProdutoCategoria.isPresent()) {
            controller.alterar(produtoCategoria);
        } else {
            controller.salvar(produtoCategoria);
        }
    }

    /**
     * Does nothing for a category with no id, because there is no stored row to remove.
     */
    public void excluirProdutoCategoria(ProdutoCategoria produtoCategoria) {
        Optional<Long> idProdutoCategoria = Optional.ofNullable(produtoCategoria.getId());
        if (idProdutoCategoria.isPresent()) {
            controller.excluir(produtoCategoria.getId());
        }
    }

    /**
     * Every category, in alphabetical order of descricao.
     */
    public List<ProdutoCategoria> findAll() {
        try {
            List<ProdutoCategoria> registros = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            registros = manager.createQuery("select prod from ProdutoCategoria prod  order by prod.descricao ")
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact match on the text as given, with the lowest id winning when several share a descricao.
     * No match makes getSingleResult throw NoResultException, which becomes null.
     */
    public ProdutoCategoria findAllByDescricao(String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            ProdutoCategoria registro = manager
                    .createQuery(
                            "select prod from ProdutoCategoria prod WHERE prod.descricao=:Filtro  order by prod.id ",
                            ProdutoCategoria.class).setParameter("Filtro", filtro).setMaxResults(1).getSingleResult();

            return registro;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The configured per-category limit is capped at 50: a setting of 80 becomes 50, while 30
     * stays 30.
     */
    public List<ProdutoCategoria> findAllPDV() {
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        return findAllPDV((limite > 50) ? 50 : limite);
    }

    /**
     * Both sides are upper-cased and the filter is wrapped in %, so "ref" becomes "%REF%" and
     * matches "Refrigerantes". A null filter fails on toUpperCase and surfaces as
     * NegocioException.
     */
    public List<ProdutoCategoria> findAllByDescricaoLike(String filtro) {
        try {
            List<ProdutoCategoria> registros = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            registros = manager
                    .createQuery(
                            "select prod from ProdutoCategoria prod WHERE UPPER(prod.descricao) LIKE :filtro "
                                    + "order by prod.descricao").
                    setParameter("filtro", "%" + filtro.toUpperCase() + "%").getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns only categories with exibirNoPdv set, ordered by sequencia or descricao according to
     * the configuration, with at most limite rows.
     */
    public List<ProdutoCategoria> findAllPDV(int limite) {
        try {
            List<ProdutoCategoria> registros = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            registros = manager
                    .createQuery(
                            "select prod from ProdutoCategoria prod WHERE prod.exibirNoPdv=true  order by "
                                    + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirCategoriaPorOrdem())
                                    ? " prod.sequencia" : " prod.descricao")).
                    setMaxResults(limite).getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native SQL that keeps categories shown in the PDV, not flagged exibir_na_busca_lanchonente,
     * and referenced by at least one produto row; the GROUP BY in the subquery yields each
     * category id once. The configured order here uses the column ordem_exibir_pdv rather than the
     * entity property sequencia.
     */
    public List<ProdutoCategoria> findAllPDVComItem(int limite) {
        try {
            List<ProdutoCategoria> registros = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            registros = manager
                    .createNativeQuery(
                            "select * from produto_categoria where exibir_no_pdv=true AND exibir_na_busca_lanchonente=false AND id in"
                            + "("
                            + "select idproduto_categoria " + "from produto group by idproduto_categoria"
                            + ") order by  " + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirCategoriaPorOrdem())
                                    ? " ordem_exibir_pdv" : "descricao"), ProdutoCategoria.class).
                    setMaxResults(limite).getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * Same query as findAllPDVComItem, except it keeps only categories whose
     * exibir_na_busca_lanchonente flag is true. A category with a non-null flag therefore appears
     * in only one of the two methods.
     */
    public List<ProdutoCategoria> findAllPDVBuscaLanchgoneteComItem(int limite) {
        try {
            List<ProdutoCategoria> registros = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            registros = manager
                    .createNativeQuery(
                            "select * from produto_categoria where exibir_no_pdv=true AND exibir_na_busca_lanchonente=true AND id in"
                            + "("
                            + "select idproduto_categoria " + "from produto group by idproduto_categoria"
                            + ") order by  " + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirCategoriaPorOrdem())
                                    ? " ordem_exibir_pdv" : "descricao"), ProdutoCategoria.class).
                    setMaxResults(limite).getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<CategoriaProdutoTO> categoriasTOPorCodigo(List<Long> codigos) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<CategoriaProdutoTO> listaFiltrada = new ArrayList<>();
            String categoriasID = "";
            // Joins the ids into a comma list for the IN clause, so [3, 7, 9] becomes "3,7,9". The
            // separator is added only once the string is non-empty, and an empty list leaves the
            // clause as IN().
            for (Long id : codigos) {
                String complemento = ((categoriasID.length() == 0) ? "" : ",");
                categoriasID += complemento + String.valueOf(id);
            }
            // Per category, negative stock counts as zero. TOTALVENDA and TOTALCUSTO sum price
            // times stock, MEDIALUCRO is their difference, and MEDIALUCROPORCENTAGEM is that
            // difference times 100 divided by cost, with 1 as the divisor when cost is not
            // positive. A sale total of 150 and cost of 100 give 50 and 50.00; a sale total of 20
            // with cost 0 gives 2000. The inner joins drop categories that have no product with a
            // stock row.
            Query query = manager
                    .createNativeQuery(
                            "SELECT C.ID AS ID,"
                            + "C.DESCRICAO AS DESCRICAO, "
                            + "ROUND(SUM(P.PRECO_VENDA*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) AS TOTALVENDA, "
                            + "ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) AS TOTALCUSTO, "
                            + "((ROUND(SUM(P.PRECO_VENDA*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2))-(ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2))) AS MEDIALUCRO, "
                            + "ROUND(((((ROUND(SUM(P.PRECO_VENDA*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2))-(ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2)))*100)/( case when (ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) )>0 THEN (ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) ) ELSE 1 END  )),2) AS MEDIALUCROPORCENTAGEM, "
                            + " ROUND(SUM(CASE WHEN (E.ESTOQUE >0)THEN E.ESTOQUE ELSE 0 END),2) AS QUANTIDADEESTOQUE "
                            + " FROM PRODUTO_CATEGORIA AS C INNER JOIN PRODUTO AS P ON P.IDPRODUTO_CATEGORIA=C.ID "
                            + "INNER JOIN PRODUTO_ESTOQUE AS E ON E.ID=P.IDPRODUTO_ESTOQUE "
                            + "    WHERE C.ID IN(" + categoriasID + ") GROUP BY C.DESCRICAO,C.ID ORDER BY DESCRICAO");
            // Hibernate's transformer fills one CategoriaProdutoTO per row by matching column
            // aliases to its properties, so renaming an alias or a property breaks the mapping.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(
                    new AliasToBeanResultTransformer(CategoriaProdutoTO.class));
            listaFiltrada = query.getResultList();
            // Handed off here because each itensCategoriaProdutoTO call below overwrites the
            // manager field with its own EntityManager.
            FecharConexaoBancoDeDados.fechar(manager, session);

            listaFiltrada.stream().forEach(reg
                    -> {
                // Runs one extra query per category; getId is converted with longValue to fit the
                // Long parameter.
                reg.setRegistros(itensCategoriaProdutoTO(reg.getId().longValue()));

            }
            );

            return listaFiltrada;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ItemCategoriaProdutoTO> itensCategoriaProdutoTO(Long idCategoria) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ItemCategoriaProdutoTO> listaFiltrada = new ArrayList<>();

            // Lists each product in the category with its stock rounded to 2 places, plus totals
            // of stock times sale price and stock times cost price. Unlike the category query,
            // negative stock is not clamped: estoque -2 at price 5 gives totalvenda -10.00, while
            // 2.5 at 4 gives 10.00. The id is written into the SQL text, so a null id yields "=
            // null", which matches no row.
            Query query = manager
                    .createNativeQuery(
                            " SELECT "
                            + "        p.descricao as descricao, "
                            + "        p.codigo as codigo, "
                            + "        p.preco_venda as precovenda, "
                            + "        p.preco_custo as precocusto, "
                            + "        round(est.estoque, "
                            + "        2) as estoque, "
                            + "        (round(est.estoque*p.preco_venda, "
                            + "        2))as  totalvenda, "
                            + "        (round(est.estoque*p.preco_custo, "
                            + "        2))as totalcusto "
                            + "FROM PRODUTO as p "
                            + "     INNER JOIN "
                            + "        PRODUTO_ESTOQUE est "
                            + "             on est.id=p.idproduto_estoque "
                            + "     WHERE "
                            + "        idproduto_categoria =" + idCategoria + " "
                            + "     order by "
                            + "        p.descricao");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(
                    new AliasToBeanResultTransformer(ItemCategoriaProdutoTO.class));
            // getResultList returns the transformed ItemCategoriaProdutoTO objects; a category
            // with no products gives an empty list rather than NoResultException.
            listaFiltrada = query.getResultList();
            FecharConexaoBancoDeDados.fechar(manager, session);

            return listaFiltrada;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
