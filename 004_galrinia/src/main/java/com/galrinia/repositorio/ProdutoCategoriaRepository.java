/*
 * Reads ProdutoCategoria rows through a JPA EntityManager and Hibernate Criteria, and hands saves
 * and deletes to a ProdutoCategoriaController created in the constructor. Each read method puts a
 * fresh EntityManager into the shared manager field and passes manager and session to
 * FecharConexaoBancoDeDados.fechar in its finally block. Only the Criteria-based methods assign
 * session, so the other methods pass whatever session an earlier call left there. Failures other
 * than NoResultException are rethrown as NegocioException carrying only the original message.
 * categoriasTOPorCodigo builds per-category stock value totals with a native query, then calls
 * itensCategoriaProdutoTO once per category to fill in its product lines.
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
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class ProdutoCategoriaRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ProdutoCategoriaRepository.class);
    private EntityManager manager;
    private Session session;
    /**
     * Created in the constructor, so salvarProdutoCategoria and excluirProdutoCategoria never see
     * a null controller.
     */
    private ProdutoCategoriaController controller = null;

    public ProdutoCategoriaRepository() {
        controller = new ProdutoCategoriaController();
    }

    /**
     * Primary-key lookup; EntityManager.find returns null when no row has this id.
     */
    public ProdutoCategoria peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ProdutoCategoria produtoCategoria = manager.find(ProdutoCategoria.class, id);
            return produtoCategoria;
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
      * Lists only categories flagged venderOnline, in alphabetical order of descricao.
      */
     public List<ProdutoCategoria> todasVenderOnline() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCategoria> registros = new ArrayList<ProdutoCategoria>();
            registros = manager.createQuery("select prod  from ProdutoCategoria prod where prod.venderOnline=true order by prod.descricao")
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

 
     public List<ProdutoCategoria> findAllByDescricaoList(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCategoria> registros = new ArrayList<ProdutoCategoria>();
            // The parameter is trimmed, upper-cased and compared with =, so "  bebidas " matches
            // only a descricao stored exactly as "BEBIDAS". A null filter becomes an empty string.
            registros = manager.createQuery("select prod  from ProdutoCategoria prod where prod.descricao=:filtro order by prod.descricao")
                    .setParameter("filtro", filtro != null ? filtro.trim().toUpperCase() : "")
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

    /**
     * Each non-null filter field adds one restriction, and Criteria combines them with AND. When
     * every field is empty, all categories are returned, up to 500.
     */
    public List<ProdutoCategoria> filtrados(ProdutoCategoriaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoCategoria.class);
            List<ProdutoCategoria> produtoCategorias = new ArrayList<>();
            //Campos do filtro.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // ilike with MatchMode.ANYWHERE is a case-insensitive substring match, so "beb"
                // finds both "Bebidas" and "CERVEJA BEBIDA".
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getExibirNoPdv() != null) {
                criteria.add(Restrictions.eq("exibirNoPdv", filtro.getExibirNoPdv()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }
            //set at√© no maximo 500 registros			
            criteria.setMaxResults(500);
            //Exibir por ordem - filtro e setCacheble para buscar do cache.
            produtoCategorias = criteria
                    .addOrder(Order.asc(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirCategoriaPorOrdem() ? "sequencia" : "descricao"))
                    .setCacheable(true).list();
            // Fechar conexao
            manager.close();
            // The list is sorted by sequencia when FormPrincipal.EMPRESA_CONFIGURACAO asks for
            // categories by order, and by descricao otherwise. setCacheable(true) lets Hibernate's
            // query cache answer repeated identical searches.
            return produtoCategorias;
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
     * Applies the same filters as filtrados but returns a single category, or null when nothing
     * matches.
     */
    public ProdutoCategoria getProdutoCategoria(ProdutoCategoriaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoCategoria.class);
            //Campos do filtro.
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
            //set the maximum results you want.
            criteria.setMaxResults(1);
            // Limiting the query to one row keeps uniqueResult from throwing when several
            // categories match. No order is added, so the database decides which match comes back.
            ProdutoCategoria produtoCategoria = (ProdutoCategoria) criteria.uniqueResult();
            return produtoCategoria;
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
     * A null id marks a new record, which goes to controller.salvar; any id routes to
     * controller.alterar.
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
     * Deletes by id only; a category that was never saved (null id) is ignored without error.
     */
    public void excluirProdutoCategoria(ProdutoCategoria produtoCategoria) {
        Optional<Long> idProdutoCategoria = Optional.ofNullable(produtoCategoria.getId());
        if (idProdutoCategoria.isPresent()) {
            controller.excluir(produtoCategoria.getId());
        }
    }

    /**
     * Returns every category, in alphabetical order of descricao.
     */
    public List<ProdutoCategoria> findAll() {
        try {
            List<ProdutoCategoria> registros = new ArrayList<ProdutoCategoria>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createQuery("select prod from ProdutoCategoria prod  order by prod.descricao ")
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

    public ProdutoCategoria findAllByDescricao(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Matches descricao exactly, with the value as given: no trim or upper-casing, unlike
            // findAllByDescricaoList. When duplicates exist, ordering by id and keeping one row
            // returns the one with the lowest id. No match raises NoResultException, which this
            // method turns into null.
            ProdutoCategoria registro = manager.createQuery("select prod from ProdutoCategoria prod WHERE prod.descricao=:Filtro  order by prod.id ", ProdutoCategoria.class)
                    .setParameter("Filtro", filtro)
                    .setMaxResults(1)
                    .getSingleResult();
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

    public List<ProdutoCategoria> findAllPDV() {
        try {
            List<ProdutoCategoria> registros = new ArrayList<ProdutoCategoria>();
            manager = EntityManagerUtil.getEntityManager();
            // Lists categories flagged exibirNoPdv, ordered like filtrados by sequencia or
            // descricao according to the company configuration. Only one of two fixed column names
            // is ever appended to the JPQL.
            registros = manager.createQuery("select prod from ProdutoCategoria prod WHERE prod.exibirNoPdv=true  order by "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirCategoriaPorOrdem() ? " prod.sequencia" : " prod.descricao"))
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

        /**
         * Returns one CategoriaProdutoTO for each requested category id that has products with a
         * stock row, each carrying stock value totals and its list of product lines.
         */
        public List<CategoriaProdutoTO> categoriasTOPorCodigo(List<Long> codigos) {
        try {
            manager = EntityManagerUtil.getEntityManager();
           List<CategoriaProdutoTO> listaFiltrada = new ArrayList<>();
           String categoriasID = "";
          // Joins the ids into a comma-separated list for the IN clause: a comma goes before every
          // id except the first, so [3, 7, 12] becomes "3,7,12".
          for (Long id: codigos){
               String complemento =   categoriasID.length()==0 ? "" :",";  
               categoriasID = categoriasID +complemento+String.valueOf(id);
            }                          
            // Negative stock counts as zero in every sum. TOTALVENDA and TOTALCUSTO are price
            // times stock, summed and rounded to 2 places. MEDIALUCRO is their difference, and
            // MEDIALUCROPORCENTAGEM is that difference times 100 divided by TOTALCUSTO, or by 1
            // when the cost is not positive. For example, sale 150.00 and cost 100.00 give 50.00
            // and 50.00%, while sale 20.00 and cost 0 give 2000.00. The inner joins drop
            // categories that have no product or no stock row.
            Query query = manager.createNativeQuery(
                        "SELECT C.ID AS ID,C.DESCRICAO AS DESCRICAO, "
                        + "ROUND(SUM(P.PRECO_VENDA*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) AS TOTALVENDA, "
                        + "ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) AS TOTALCUSTO, "
                        + "((ROUND(SUM(P.PRECO_VENDA*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2))-(ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2))) AS MEDIALUCRO, "
                        + "ROUND(((((ROUND(SUM(P.PRECO_VENDA*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2))-(ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2)))*100)/("
                        + " case when (ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) )>0 THEN (ROUND(SUM(P.PRECO_CUSTO*(case when E.ESTOQUE >0 then E.ESTOQUE else 0 end)),2) ) ELSE 1 "
                        + "END  )),2) AS MEDIALUCROPORCENTAGEM,  ROUND(SUM(CASE WHEN (E.ESTOQUE >0)THEN E.ESTOQUE ELSE 0 END),2) AS QUANTIDADEESTOQUE "
                        + " FROM PRODUTO_CATEGORIA AS C INNER JOIN PRODUTO AS P ON P.IDPRODUTO_CATEGORIA=C.ID INNER JOIN PRODUTO_ESTOQUE AS E ON E.ID=P.IDPRODUTO_ESTOQUE   "
                        + "  WHERE C.ID IN("+categoriasID+") GROUP BY C.DESCRICAO,C.ID ORDER BY DESCRICAO");

            //setando o result transform
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CategoriaProdutoTO.class));                             
            // buscando resultado;
            listaFiltrada = query.getResultList();        
            // AliasToBeanResultTransformer has mapped the column aliases onto CategoriaProdutoTO
            // properties. The connection is released here, before the loop, because each
            // itensCategoriaProdutoTO call replaces the shared manager field with its own.
            FecharConexaoBancoDeDados.fechar(manager, session);
            // buscando os itens do produtos
            listaFiltrada.stream().forEach((CategoriaProdutoTO reg) -> {
               
                // Runs one extra native query per category; the id is converted with longValue()
                // to match the Long parameter.
                reg.setRegistros(itensCategoriaProdutoTO(reg.getId().longValue()));
            });

            return listaFiltrada;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<CategoriaProdutoTO>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Lists each product of one category with its sale and cost prices, its stock rounded to 2
     * places, and stock times each price, ordered by product description. Unlike the totals in
     * categoriasTOPorCodigo, negative stock is used as is: stock -2 at sale price 10.00 gives
     * totalvenda -20.00.
     */
    public List<ItemCategoriaProdutoTO> itensCategoriaProdutoTO(Long idCategoria) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ItemCategoriaProdutoTO> listaFiltrada = new ArrayList<>();
            Query query = manager.createNativeQuery(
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
                        + "        idproduto_categoria =" + idCategoria
                        + "      order by "
                        + "        p.descricao");            

            //setando o result transform
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ItemCategoriaProdutoTO.class));
            // buscando resultado;
            listaFiltrada = query.getResultList();
            // The transformer set above turns the aliases into ItemCategoriaProdutoTO properties.
            // The connection is released before returning, and the finally block repeats the same
            // call on every path.
            FecharConexaoBancoDeDados.fechar(manager, session);

            
            return listaFiltrada;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ItemCategoriaProdutoTO>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
}
