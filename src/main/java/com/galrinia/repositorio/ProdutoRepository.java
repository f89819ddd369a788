/*
 * Provides data access for products. The query methods each get an EntityManager from
 * EntityManagerUtil, run one JPQL, native SQL or Hibernate Criteria query against Produto, the
 * product view entities or raw tables, and hand the manager and session to
 * FecharConexaoBancoDeDados.fechar in a finally block. Whole-product writes go through
 * ProdutoController, while bulk column updates and deletes open their own EntityTransaction. Most
 * Hibernate failures are rethrown as NegocioException, and a NoResultException becomes null or an
 * empty list. Several Produto list methods pass their results through calcularValoresDoProduto,
 * and the manager and session handles sit in instance fields that hold whatever the most recent
 * call stored.
 */
package com.galrinia.repositorio;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.controller.ProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import java.util.Optional;
import org.hibernate.criterion.Order;
import static org.hibernate.criterion.Restrictions.eq;
import static org.hibernate.criterion.Restrictions.ilike;
import static org.hibernate.criterion.Restrictions.or;
import com.galrinia.formulario.FormPrincipal;
import javax.persistence.Query;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import java.math.BigDecimal;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.dto.TanqueDTO;
import com.galrinia.dto.estoque.ProdutoDtoEstoque;
import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import java.math.RoundingMode;
import javax.persistence.EntityTransaction;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.dto.ProdutoSaneamentoImendesDTO;
import com.galrinia.dto.relatorio.ProdutoPesquisaRelatorioDTO;
import java.time.LocalDate;
import com.galrinia.dto.cosmo.ProdutoCosmo;
import com.galrinia.integracao.checkapp.dto.CheckAppItemExportarDTO;

/**
 * The only per-instance state is the manager field, which every query method replaces, the session
 * field, which only the Criteria-based methods replace, and three enum lists built once by the
 * constructor. Both handles are passed to FecharConexaoBancoDeDados.fechar in finally blocks, so a
 * method that never sets session still hands over the session left by an earlier Criteria call.
 */
@SuppressWarnings("serial")
public class ProdutoRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    /**
     * Overwritten at the start of each query method and never cleared afterwards. Because it is an
     * instance field, calls that overlap on one instance would replace each other's manager before
     * their finally blocks run.
     */
    private EntityManager manager;
    /**
     * Set from manager.getDelegate() only in the methods that build a Criteria. Every other method
     * still passes this field to fechar, so it carries the value from the last Criteria call, or
     * null if there was none.
     */
    private Session session;
    /**
     * Holds every ETipoItem constant. It is built once in the constructor and returned as is by
     * getTiposItem.
     */
    private List<ETipoItem> tiposItem;
    /**
     * Holds every TipoCodBarra constant, built like tiposItem and returned by getTipoCodigos.
     */
    private List<TipoCodBarra> tipoCodigos;
    /**
     * Holds every ETipoProduto constant, built like tiposItem and returned by getTiposProduto.
     */
    private List<ETipoProduto> tiposProduto;

    /**
     * Each values() call returns a new array, and Arrays.asList wraps it without copying. The
     * resulting lists allow set, but add or remove throws UnsupportedOperationException. Any
     * exception raised here is only logged with its stack trace, and fields not yet assigned stay
     * null.
     */
    public ProdutoRepository() {
        try {
            tiposItem = Arrays.asList(ETipoItem.values());
            tipoCodigos = Arrays.asList(TipoCodBarra.values());
            tiposProduto = Arrays.asList(ETipoProduto.values());
        } catch (Exception e) {
            log.error(ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * A null id marks a product that is not yet persisted, so it goes to ProdutoController.salvar;
     * any other id goes to alterar. This method opens no EntityManager, so the controller handles
     * the connection.
     */
    public void salvar(Produto produto) {
        ProdutoController controller = new ProdutoController();
        if (produto.getId() == null) {
            controller.salvar(produto);
        } else {
            controller.alterar(produto);
        }
    }

    /**
     * Routes the product the same way salvar does: a null id goes to the controller's salvar,
     * anything else to alterar. No EntityManager is opened or closed in this method.
     */
    public void salvarSemFecharConexao(Produto produto) {
        ProdutoController controller = new ProdutoController();
        if (produto.getId() == null) {
            controller.salvar(produto);
        } else {
            controller.alterar(produto);
        }
    }

    /**
     * A product without an id is skipped silently. Otherwise deletion goes to
     * ProdutoController.excluir with only the id, so the other fields of the passed object are not
     * used.
     */
    public void excluir(Produto produto) {
        if (produto.getId() != null) {
            ProdutoController controller = new ProdutoController();
            controller.excluir(produto.getId());
        }
    }

    /**
     * Loads a Produto by primary key through EntityManager.find. The finally block releases the
     * connection on every path, including the early return of the found product.
     */
    public Produto peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an unknown id. A null id raises IllegalArgumentException,
            // which is logged and also yields null; any other failure is rethrown.
            Produto produto = manager.find(Produto.class, id);
            return produto;
        } catch (NoResultException ex) {
        } catch (IllegalArgumentException ex) {
            log.error(getClass() + " ERRO " + ex.getMessage());
        } catch (Exception ex) {
            // Any other failure reaches the caller as a NegocioException built from the original
            // message alone; no cause object is passed to it.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Loads one Produto by id and fetches produtoEstoque by join in the same SELECT, so the stock
     * data is already populated when finally releases the connection. uniqueResult returns null
     * when no row matches, and setMaxResults(1) keeps it from ever seeing a second row.
     */
    public Produto peloIdComLazy(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoEstoque", FetchMode.JOIN);

            criteria.setMaxResults(1);
            // setCacheable(TRUE) marks the Criteria for Hibernate's query cache. With that cache
            // enabled, a repeated lookup for the same id can be answered without running the SQL
            // again.
            Produto produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
            return produto;
        } catch (NoResultException ex) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * This String overload filters on the codigo column, not on id, and runs the same native query
     * as findByCodigo.
     */
    public Produto findById(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Produto registro = null;
            registro = (Produto) manager.createNativeQuery("SELECT * FROM PRODUTO AS P WHERE P.codigo=:filtro", Produto.class)
                    .setParameter("filtro", codigo)
                    .setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Runs a native lookup by primary key mapped to Produto. An unknown id raises
     * NoResultException and the method returns null instead of throwing.
     */
    public Produto findById(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Produto registro = null;
            registro = (Produto) manager.createNativeQuery("SELECT * FROM PRODUTO AS P WHERE P.id=:filtro", Produto.class)
                    .setParameter("filtro", id)
                    .setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The query has no ORDER BY, so when a code is repeated the product returned is whichever row
     * the database yields first.
     */
    public Produto findByCodigo(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Produto registro = null;
            registro = (Produto) manager.createNativeQuery("SELECT * FROM PRODUTO AS P WHERE P.codigo=:filtro", Produto.class)
                    .setParameter("filtro", codigo)
                    .setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Fetches the produtoComposicoes collection by join in the same query, so the compositions are
     * loaded before the connection is released. fechar is called once before returning and again
     * in finally.
     */
    public Produto peloIdComEager(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class).setCacheable(true);
            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoComposicoes", FetchMode.JOIN);

            criteria.setMaxResults(1);
            Produto produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produto;
        } catch (NoResultException ex) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Follows the produtoEstoque path into its grades with a join fetch, so the stock grades load
     * together with the product for a single id.
     */
    public Produto peloIdComEagerGrades(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoEstoque.grades", FetchMode.JOIN);

            criteria.setMaxResults(1);
            Produto produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produto;
        } catch (NoResultException ex) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * The SQL already adds one to the highest produto_ultimo_codigo_clonado across all empresa
     * rows, and the Java adds one more. A maximum of 10 gives 11 from the database and 12
     * returned. When no empresa row holds a value, max is null and the method returns ONE. Any
     * failure, including the cast to BigInteger, is rethrown as NegocioException.
     */
    public BigInteger ultimoCodigo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigInteger ultimoCodigo = BigInteger.ZERO;
            ultimoCodigo = (BigInteger) manager.createNativeQuery("SELECT max(produto_ultimo_codigo_clonado)+1 FROM empresa").getSingleResult();
            return (ultimoCodigo != null ? ultimoCodigo.add(BigInteger.ONE) : BigInteger.ONE);
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns every product flagged venderOnline, ordered by description, with no row limit and
     * without computed values.
     */
    public List<Produto> todasVenderOnline() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.venderOnline=true order by prod.descricao").getResultList();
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
     * Returns the products with enviarZapiAutomatico set, ordered by description and with no
     * limit. The Hor1, Hor2 and Hor3 variants below each add one more flag to this condition.
     */
    public List<Produto> produtosNotificarZapiAutomatico() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true order by prod.descricao").getResultList();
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
     * Narrows the automatic list to products whose enviarZapiHorario1 flag is also true.
     */
    public List<Produto> produtosNotificarZapiAutomaticoHor1() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true and prod.enviarZapiHorario1=true order by prod.descricao").getResultList();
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
     * Uses the same condition as the Hor1 query but tests enviarZapiHorario2.
     */
    public List<Produto> produtosNotificarZapiAutomaticoHor2() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true and prod.enviarZapiHorario2=true order by prod.descricao").getResultList();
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
     * Uses the same pattern for enviarZapiHorario3.
     */
    public List<Produto> produtosNotificarZapiAutomaticoHor3() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true and prod.enviarZapiHorario3=true order by prod.descricao").getResultList();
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
     * Builds a Criteria on Produto from the filter. The description is matched anywhere, ignoring
     * case; codigoBarras must equal codigo exactly; ativo is tested only when it is not null. The
     * restrictions are ANDed, so a filter with every field empty returns all products up to the
     * limit.
     */
    public List<Produto> filtradosCodigoIgual(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarras()));
            }
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }
            // A limite of zero or less leaves the query without a row cap.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();
            // Sorting happens in memory after the database has applied the limit. With limite 50,
            // the 50 rows are the ones the database returned first, and only then are they put in
            // description order.
            Collections.sort(produtos, Comparator.comparing(Produto::getDescricao));

            // Fills the derived values and the profit percentage on each returned product before
            // the list leaves the repository.
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Applies the same filter as filtradosCodigoIgual, adds a produtoPesavel test, and lets the
     * code text also match a product id.
     */
    public List<Produto> filtradosCodigoIdIgual(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                // converterCodigo keeps only the digits of the text, so "00123" matches a product
                // whose id is 123 or whose codigo is "00123".
                criteria.add(
                        Restrictions.or(
                                Restrictions.eq("id", converterCodigo(filtro.getCodigoBarras())),
                                Restrictions.eq("codigo", filtro.getCodigoBarras())
                        )
                );
            }
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }
            if (filtro.getPesavel() != null) {
                criteria.add(Restrictions.eq("produtoPesavel", filtro.getPesavel()));
            }
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();
            // The result is sorted by description in memory, after any limit was applied by the
            // database.
            Collections.sort(produtos, (p1, p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Runs the main Produto search. Each non-empty filter field adds one restriction and all of
     * them are ANDed; the rows are then sorted by description and their derived values computed.
     * Stock bounds are read through produtoEstoque, and recargasTelefonicas reuses this method
     * with only ativo and tipoItem set.
     */
    public List<Produto> filtrados(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);

            if (StringUtils.isNotBlank(filtro.getNcm())) {//Restringir ao NCM
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }
            // Adds one ne restriction per listed category and ANDs them, so a product in any
            // listed category is dropped. Categories A and B give produtoCategoria<>A AND
            // produtoCategoria<>B.
            if (!filtro.getCategorias().isEmpty()) {//Excluir as categorias
                filtro.getCategorias().stream().forEach(categoria -> criteria.add(Restrictions.ne("produtoCategoria", categoria)));
            }
            // Excludes the listed brands the same way, with one ne restriction per brand.
            if (!filtro.getMarcas().isEmpty()) {//Excluir as marcas
                filtro.getMarcas().stream().forEach(marca -> criteria.add(Restrictions.ne("produtoMarca", marca)));
            }
            // Each WhatsApp field restricts the search only when it is set; a null leaves that
            // attribute free.
            if (filtro.getZapiHor1() != null) {//Disponibilidade WhatsApp Horário 01
                criteria.add(Restrictions.eq("zapiHor1", filtro.getZapiHor1()));
            }
            if (filtro.getZapiHor2() != null) {//Disponibilidade WhatsApp Horário 02
                criteria.add(Restrictions.eq("zapiHor2", filtro.getZapiHor2()));
            }
            if (filtro.getZapiHor3() != null) {//Disponibilidade WhatsApp Horário 03
                criteria.add(Restrictions.eq("zapiHor3", filtro.getZapiHor3()));
            }
            if (filtro.getZapiTipoProm() != null) {//Tipo de Promoção WhatsApp
                criteria.add(Restrictions.eq("zapiTipoProm", filtro.getZapiTipoProm()));
            }
            if (filtro.getZapiPromAutomatico() != null) {//Disponibilidade WhatsApp Automático
                criteria.add(Restrictions.eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));
            }
            // The gold-cost flag narrows the search only when it is true. A false value does not
            // restrict the result to products without the gold-based cost.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {//Cálculo do Preço de Custo baseado no Ouro
                criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }
            // The lower bound is exclusive and the upper bound inclusive: maior 10 with menor 50
            // keeps estoque_maximo values above 10 up to and including 50.
            if (filtro.getEstoqueMaximoMaior() != null) {//estoque_maximo
                criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
            }
            if (filtro.getEstoqueMaximoMenor() != null) {//estoque_maximo
                criteria.add(Restrictions.le("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMenor()));
            }
            // The same exclusive lower bound and inclusive upper bound apply to estoque_minimo.
            if (filtro.getEstoqueMinimoMaior() != null) {//estoque_minimo
                criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
            }
            if (filtro.getEstoqueMinimoMenor() != null) {//estoque_minimo
                criteria.add(Restrictions.le("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMenor()));
            }

            // The description text matches when it appears anywhere in descricao or in
            // nomeReferencia, ignoring case.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.or(
                        Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                        Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                )
                );
            }
            // Matches by code prefix: "789" keeps codes such as "7891000" but not "17890".
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            // Needs the text only somewhere inside codigo, whereas codigoBarrasIgual below needs
            // the whole code to match. Both restrictions can be active at the same time.
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarrasIgual()));
            }
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }
            if (filtro.getPesavel() != null) {
                criteria.add(Restrictions.eq("produtoPesavel", filtro.getPesavel()));
            }
            // Brand, category and location are compared as entities here. filtradosView instead
            // compares the view's text columns.
            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("produtoMarca", filtro.getMarca()));
            }
            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("produtoCategoria", filtro.getCategoria()));
            }
            if (filtro.getLocalizacao() != null) {
                criteria.add(Restrictions.eq("produtoLocalizacao", filtro.getLocalizacao()));
            }
            if (filtro.getTipoItem() != null) {
                criteria.add(Restrictions.eq("tipoItem", filtro.getTipoItem()));
            }
            if (filtro.getTipoProduto() != null) {
                criteria.add(Restrictions.eq("tipoProduto", filtro.getTipoProduto()));
            }
            // As in the other filters, a limite of zero or less means no row cap.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();
            // Sorts by description in memory, after the database limit was applied.
            Collections.sort(produtos, (p1, p2) -> p1.getDescricao().compareTo(p2.getDescricao()));

            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    
    
     /**
      * Applies the same filter fields to the ViewProdutoBuscarCadastro view and returns view rows
      * with no sort and no computed values, so the order is whatever the database yields.
      */
     public List<ViewProdutoBuscarCadastro> filtradosView(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(ViewProdutoBuscarCadastro.class);

            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(eq("ncm", filtro.getNcm()));            }
            if (StringUtils.isNotBlank(filtro.getCest())) {
                criteria.add(or(ilike("cest", filtro.getCest(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            
            // The Optional here is only a null test; a set id restricts the result to that single
            // view row.
            if (Optional.ofNullable(filtro.getId()).isPresent()) {
                criteria.add(eq("id", filtro.getId()));
            }
            // As in filtrados, only a true flag adds this restriction.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(eq("habilitarCalculoPrecoCustoBaseadoEmOuro",filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }
            
            if (filtro.getZapiHor1() != null) {
                criteria.add(eq("zapiHor1", filtro.getZapiHor1()));
            }
            
            if (filtro.getZapiHor2() != null) {
                criteria.add(eq("zapiHor2", filtro.getZapiHor2()));
            }
            
            if (filtro.getZapiHor3() != null) {
                criteria.add(eq("zapiHor3", filtro.getZapiHor3()));
            }
            
            if (filtro.getZapiPromAutomatico() != null) {
                criteria.add(eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));
            }
             if (filtro.getZapiTipoProm() != null) {
                criteria.add(eq("zapiTipoProm", filtro.getZapiTipoProm()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeReferencia())) {
                criteria.add(or(ilike("nomeReferencia", filtro.getNomeReferencia(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(or(ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getPesavel() != null) {
                criteria.add(eq("produtoPesavel", filtro.getPesavel()));
            }

            // The view stores brand, category and location as text, so the entities are matched by
            // their name or description strings. Two brands with the same name cannot be told
            // apart here.
            if (filtro.getMarca() != null) {
                criteria.add(eq("marca", filtro.getMarca().getNome()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(eq("categoria", filtro.getCategoria().getDescricao()));
            }
            if (filtro.getLocalizacao() != null) {
                criteria.add(eq("localizacao", filtro.getLocalizacao().getNome()));
            }

            
            if (filtro.getTipoItem() != null) {
                criteria.add(eq("tipoItem", filtro.getTipoItem()));
            } 
            
            if (filtro.getTipoProduto() != null) {
                criteria.add(eq("tipoProduto", filtro.getTipoProduto()));
            } 

            // A limite of zero or less leaves the query unbounded.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            // Results are cacheable, and no sort is applied after the query.
            produtos = criteria.setCacheable(Boolean.TRUE).list();            

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    

   
    
  
    // filtro view    
    public List<ViewProdutoBuscarVenda> filtradosView(ProdutoFiltroView filtro) {
        // Searches the ViewProdutoBuscarVenda view driven by ProdutoFiltroView, ANDing each field
        // that is set. marca and categoria are compared directly with the view columns.
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(ViewProdutoBuscarVenda.class);

            if (filtro.getMarca() != null) {
                criteria.add(eq("marca", filtro.getMarca()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(eq("categoria", filtro.getCategoria()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(or(ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }

            // codigo must match the whole code, while codigoBarras above only needs to appear
            // inside it.
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                criteria.add(eq("codigo", filtro.getCodigo()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            // The database orders the rows before applying the limit, so a capped result holds the
            // first rows by description.
            criteria.addOrder(Order.asc("descricao"));

            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Finds products by exact code, ordered by description in the database, and computes their
     * derived values. A blank codigoBarras adds no restriction, so every product comes back, with
     * no row cap.
     */
    public List<Produto> filtradosPorCodigo(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(Produto.class);

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(eq("codigo", filtro.getCodigoBarras()));
            }

            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).addOrder(Order.asc("descricao")).list();


            calcularValoresDoProduto(produtos);
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Loads the products for a list of ids with their stock joined, ordered by description, capped
     * at 1000 rows, with derived values computed. An empty id list skips the query and returns an
     * empty list.
     */
    public List<Produto> filtradosPorListaId(ProdutoFiltro filtro) {
        try {
            List<Produto> produtos = new ArrayList<>();
            if (!filtro.getIds().isEmpty()) {
                manager = EntityManagerUtil.getEntityManager();
                int i = 0;
                String sqlWhere = "";
                // monta "prod.id=a OR prod.id=b ..." a partir dos ids numéricos
                for (Long id : filtro.getIds()) {
                    if (i == 0) {
                        sqlWhere += "prod.id=" + id;
                    } else {
                        sqlWhere += " OR prod.id=" + id;
                    }
                    i++;
                }
                // For ids 3, 7 and 9 the query becomes "... where prod.id=3 OR prod.id=7 OR
                // prod.id=9 order by prod.descricao". The inner JOIN leaves out products that have
                // no produtoEstoque.
                produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque where " + sqlWhere + " order by prod.descricao").setMaxResults(1000).getResultList();

                // Computes derived values only when a query actually ran; the empty-id path
                // returns the untouched empty list.
                calcularValoresDoProduto(produtos);
                FecharConexaoBancoDeDados.fechar(manager, session);
            }

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
  

  

    /**
     * Returns the active products of one category in description order, at most 1000, without
     * computed values.
     */
    public List<Produto> filtradosPorCategoriaAtivo(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = this.manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true order by prod.descricao ").setParameter("filtroCategoria", categoria).setMaxResults(1000).getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Uses the same query as filtradosPorCategoriaAtivo and also requires venderOnline.
     */
    public List<Produto> filtradosPorCategoriaAtivoVenderOnline(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = this.manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true and prod.venderOnline=true order by prod.descricao ").setParameter("filtroCategoria", categoria).setMaxResults(1000).getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Filter variant that never calls calcularValoresDoProduto, so the products carry only the
     * loaded values. It adds lote and grade filters and leaves out the WhatsApp, pesavel, location
     * and type filters of filtrados.
     */
    public List<Produto> filtradosSemCalculo(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(Produto.class);
            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(eq("ncm", filtro.getNcm()));            }
            

            // exclui as categorias informadas
            if (filtro.getCategorias().size() > 0) {
                filtro.getCategorias().stream().forEach((categoria) -> {
                    criteria.add(Restrictions.ne("produtoCategoria", categoria));
                });
            }

            // exclui as marcas informadas
            if (filtro.getMarcas().size() > 0) {
                filtro.getMarcas().stream().forEach((marca) -> {
                    criteria.add(Restrictions.ne("produtoMarca", marca));
                });
            }
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(eq("habilitarCalculoPrecoCustoBaseadoEmOuro",filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }

            if (filtro.getMarca() != null) {
                criteria.add(eq("produtoMarca", filtro.getMarca()));
            }
            // lote is compared with controlarEstoqueComLote and grade with estoqueComGrade; each
            // filters only when it is not null.
            if (filtro.getLote() != null) {
                criteria.add(eq("controlarEstoqueComLote", filtro.getLote()));
            }
            if (filtro.getGrade() != null) {
                criteria.add(eq("estoqueComGrade", filtro.getGrade()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(eq("produtoCategoria", filtro.getCategoria()));
            }

                if (filtro.getEstoqueMaximoMaior() != null) {
                    criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo",filtro.getEstoqueMaximoMaior()));
                }
                    if (filtro.getEstoqueMaximoMenor()!= null) {
                    criteria.add(Restrictions.le("produtoEstoque.estoque_maximo",filtro.getEstoqueMaximoMenor()));
                }
             if (filtro.getEstoqueMinimoMaior() != null) {
                    criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo",filtro.getEstoqueMinimoMaior()));
                }
                    if (filtro.getEstoqueMinimoMenor()!= null) {
                    criteria.add(Restrictions.le("produtoEstoque.estoque_minimo",filtro.getEstoqueMinimoMenor()));
                }
            

            // Unlike filtrados, the description text is searched only in descricao, not in
            // nomeReferencia.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();

           // Gives the same description order as the lambda sorts elsewhere, again applied after
           // the database limit.
           Collections.sort(produtos, new Comparator<Produto>() {
                @Override
                public int compare(Produto p1, Produto p2) {
                    return p1.getDescricao().compareTo(p2.getDescricao());
                }
            });

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

   
   
   
   

    /**
     * Returns products with negative stock, joined to their stock row, in description order,
     * capped at 1000, with computed values.
     */
    public List<Produto> comEstoqueNegativo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque < 0 order by prod.descricao").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1000).getResultList();
            calcularValoresDoProduto(produtos);
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    
    /**
     * Runs the same negative-stock search on the cadastro view, capped at 10000 and without
     * computed values.
     */
    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoView() {
        try {
            manager = EntityManagerUtil.getEntityManager();
           
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from ViewProdutoBuscarCadastro prod where prod.estoque < 0 order by prod.descricao").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10000).getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * Returns active view rows whose code equals the text ignoring case, or whose description
     * contains it. "cafe" matches code "CAFE" or any description containing "CAFE". At most 10000
     * rows.
     */
    public List<ViewProdutoBuscarCadastro> filtradosPorCodigoOrDescricao(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
   
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
           
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  (UPPER(prod.codigo)=UPPER(:filtro) OR UPPER(prod.descricao) LIKE UPPER(:filtroDesc)) AND  prod.ativo=true ORDER BY prod.descricao").setParameter("filtro", filtro).setParameter("filtroDesc", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10000).getResultList();

           
            
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
      /**
       * Keeps only the case-insensitive whole-code match of the previous method, on active rows
       * only.
       */
      public List<ViewProdutoBuscarCadastro> filtradosPorCodigoIgual(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
   
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
           
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  UPPER(prod.codigo)=UPPER(:filtro)  AND  prod.ativo=true ORDER BY prod.descricao").setParameter("filtro", filtro).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10000).getResultList();

           
            
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The description is bound as given, with no wildcards added, so the caller decides the
     * pattern. "ARROZ%" matches by prefix, while "arroz" only matches a description equal to it,
     * ignoring case.
     */
    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoViewPorDescricao(String descricaoFiltro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " AND prod.estoque < 0"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricaoFiltro)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns active products whose description or code contains the text ignoring case, in
     * description order, capped at 100. Derived values are not computed.
     */
    public List<Produto> porDescricaoOuCodigo(String descricaoFiltro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from Produto prod"
                    + " where ( UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.codigo) like UPPER(:pDescricao) ) AND prod.ativo=true"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", "%" + descricaoFiltro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Searches the cadastro view for the text in code, description, id or reference name, keeping
     * only rows whose gold-cost flag equals baseadoNoOuro. At most 10000 rows.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuro(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            // The system parameter is read on each call and picks the pattern: "arr" becomes
            // "arr%" for prefix search or "%arr%" otherwise.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // AND binds tighter than OR in JPQL, so a row matches when either the
            // code/description/id group or the nomeReferencia test holds, each together with the
            // same gold flag. Casting id to string lets "12" in prefix mode match ids 12, 120 and
            // 1200.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + "(UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao))"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Makes the same pattern choice as filtradosDescricaoAndBaseNoOuro but tests it only against
     * the code, together with the gold flag.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroPorCodigo(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Tests the code or the id as text with the same pattern choice and gold flag; description and
     * reference name are not searched.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroPorCodigoOrId(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " (UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao) )"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A limite of zero or less falls back to 100 rows. categoria is a category id compared with
     * the view's idCategoria.
     */
    public List<ViewProdutoBuscarCadastro> findAllByCategoriaView(Long categoria, int limite) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where prod.idCategoria=:pCategoria"
                    + " order by prod.descricao")
                    .setParameter("pCategoria", categoria)
                    .setMaxResults(limite > 0 ? limite : 100).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    //produtos com preco de venda menor ou igual ao preco de custo
    public List<ViewProdutoBuscarCadastro> filtradosVendaMenorIgualCusto() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // Compares the two price columns inside the query, so a product selling at 10.00 with
            // cost 10.00 is kept, as is one at 9.90 with cost 10.00. At most 1000 rows.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " prod.precoVenda <=prod.precoCusto"
                    + " order by prod.descricao")
                    .setMaxResults(1000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Runs the same query as filtradosDescricaoAndBaseNoOuro, but the text is bound as given
     * without wildcards, so the caller supplies any % it needs.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimples(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where (UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao))"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Code-only version that takes the pattern exactly as the caller passes it, combined with the
     * gold flag.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimplesPorCodigo(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Code or id-as-text version that also takes the pattern as given, combined with the gold
     * flag.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimplesPorCodigoOrId(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " (UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao))"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns rows whose code contains the text ignoring case, active or not, ordered by
     * description, at most 100.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndPorCodigo(String filtro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where UPPER(prod.codigo) like UPPER(:pFiltro) "
                    + " order by prod.descricao")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setMaxResults(100).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Searches description or reference name with the configured prefix or contains pattern. When
     * codigo is not blank it also accepts a case-insensitive exact code. Inactive rows are
     * included.
     */
    public List<ViewProdutoBuscarCadastro> filtradosPorCogidoDescricaoOuReferencia(String descricao, String codigo) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            Query query = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where"
                    + " UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + ((StringUtils.isNotBlank(codigo)) ? "OR UPPER(codigo)=UPPER(:pCodigo) " : "")
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao);
            // The pCodigo binding must use the same isNotBlank test that added the clause. Setting
            // a parameter the query text lacks raises an exception, and leaving one present
            // unbound fails at execution.
            if (StringUtils.isNotBlank(codigo)) {
                query.setParameter("pCodigo", codigo);
            }

            produtos = query.setMaxResults(10000)
                    .getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A blank or null text becomes empty, which gives "%%". That matches every row whose
     * description, code or reference name is not null, and the first 100 by description come back.
     */
    public List<ViewProdutoBuscarCadastro> findAllByDescricaoOrCodigoView(String descricao) {

        try {
            
            if(StringUtils.isBlank(descricao)) {
                descricao = "";
            }

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            Query query = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod "
                    + " where UPPER(prod.descricao) like UPPER(:pFiltro)"
                    + " OR UPPER(prod.codigo) like UPPER(:pFiltro)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pFiltro) "
                    + "  order by prod.descricao", ViewProdutoBuscarCadastro.class)
                    .setParameter("pFiltro", "%" + descricao + "%");

            produtos = query.setMaxResults(100)
                    .getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns products whose stock is at or below their minimum, in description order, capped at
     * 1000, with computed values.
     */
    public List<Produto> comEstoqueMenorOuIgualEstoqueMinimo() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from Produto prod"
                    + " JOIN prod.produtoEstoque prodEstoque "
                    + " where prod.produtoEstoque.estoque <= prod.produtoEstoque.estoque_minimo"
                    + " order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000).getResultList();

            this.calcularValoresDoProduto(produtos);

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns every product id, unordered and without a cap; no entities are loaded.
     */
    public List<Long> codigosProdutos() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Long> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod.id from Produto prod").getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns products whose stock is at or above their maximum, capped at 1000, with computed
     * values.
     */
    public List<Produto> comEstoqueMaiorOuIgualEstoqueMaximo() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from Produto prod"
                    + " JOIN prod.produtoEstoque prodEstoque "
                    + " where prod.produtoEstoque.estoque >= prod.produtoEstoque.estoque_maximo"
                    + " order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000).getResultList();

            this.calcularValoresDoProduto(produtos);

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns products with positive stock and a stock row, with no cap and without computed
     * values.
     */
    public List<Produto> comEstoqueAcimaDeZero() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from Produto prod"
                    + " JOIN prod.produtoEstoque prodEstoque "
                    + " where prod.produtoEstoque.estoque > 0"
                    + " order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * @return o codigo do ultimo produto cadastrado
     */
    public Long codigoUltimaProdutoCadastrado() {

        // The manager is obtained before the try block, so an exception thrown while getting it is
        // not wrapped by the catches below.
        this.manager = EntityManagerUtil.getEntityManager();

        Long codigo = null;

        try {

            // max over an empty table still yields one row holding null, so an empty table returns
            // null instead of raising.
            codigo = (Long) this.manager.createQuery("select max(p.id) from Produto p")
                    .getSingleResult();

            return codigo;

        } catch (javax.persistence.NoResultException e) {
            throw new NegocioException("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     *
     * @return lista de produtos pesaveis ativos
     */
    public List<Produto> produtosPesaveis() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            // ativo is bound as a parameter set to true. The results are unlimited, ordered by
            // description, and have no computed values.
            produtos = manager.createQuery("SELECT prod "
                    + "FROM Produto prod "
                    + "WHERE prod.produtoPesavel=true "
                    + "AND prod.ativo=:pAtivo "
                    + "ORDER BY prod.descricao")
                    .setParameter("pAtivo", true)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
	
	/**
	 * Returns products of a category with the given ativo flag, at most limte rows. With no ORDER
	 * BY, the rows chosen within the cap are whatever the database yields first.
	 */
	public List<Produto> produtosPorCategoria(ProdutoCategoria categoria, Boolean ativo, int limte) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM Produto prod WHERE prod.produtoCategoria=:pCategoria AND prod.ativo=:pAtivo")
					.setParameter("pCategoria", categoria).setParameter("pAtivo", ativo).setMaxResults(limte)
					.setHint("org.hibernate.cacheable", true).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Applies the same filter to the cached view, matched through the category id. categoria must
	 * not be null, since getId is called on it.
	 */
	public List<ViewProdutoBuscarCadastroCacheado> produtosPorCategoriaView(ProdutoCategoria categoria, Boolean ativo, int limte) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarCadastroCacheado> produtos = new ArrayList<>();

			produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastroCacheado prod WHERE prod.idCategoria=:pCategoria AND prod.ativo=:pAtivo")
					.setParameter("pCategoria", categoria.getId()).setParameter("pAtivo", ativo).setMaxResults(limte)
					.setHint("org.hibernate.cacheable", true).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Runs the same query without the cacheable hint, so Hibernate's query cache is not consulted.
	 */
	public List<ViewProdutoBuscarCadastroCacheado> produtosPorCategoriaViewSemCache(ProdutoCategoria categoria, Boolean ativo, int limte) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarCadastroCacheado> produtos = new ArrayList<>();

			produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastroCacheado prod WHERE prod.idCategoria=:pCategoria AND prod.ativo=:pAtivo")
					.setParameter("pCategoria", categoria.getId()).setParameter("pAtivo", ativo)
					.setMaxResults(limte).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns active products whose code starts with the text or whose reference name contains it:
	 * "789" becomes "789%" and "%789%". The text is uppercased in Java. The ordering column comes
	 * from the company configuration on each call: description when the flag is true, code
	 * otherwise.
	 */
	public List<Produto> produtosPorCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM Produto prod WHERE  prod.ativo=true AND UPPER(prod.codigo) like UPPER(:pCodigo)  "
							+ "OR prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia)  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
					.setParameter("pCodigo", codigo.toUpperCase() + "%")
					.setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Returns active products whose uppercased code equals the uppercased text. The text is not
	 * trimmed, so surrounding spaces prevent a match.
	 */
	public List<Produto> findAllByCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE  prod.ativo=true AND UPPER(prod.codigo)=:pCodigo ORDER BY  prod.descricao")
					.setParameter("pCodigo", codigo.toUpperCase()).setHint("org.hibernate.cacheable", true)
					.setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	
	/**
	 * Matches the whole code on the cadastro view ignoring case, active or not, at most 100 rows.
	 */
	public List<ViewProdutoBuscarCadastro> findAllByCodigoIsView(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

			produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  UPPER(prod.codigo)=UPPER(:pCodigo) ORDER BY  prod.descricao")
					.setParameter("pCodigo", codigo).setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Sale-view version of produtosPorCodigo, with the same prefix and contains patterns and the
	 * same configured ordering.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorCodigoView(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  prod.ativo=true AND UPPER(prod.codigo) like UPPER(:pCodigo) "
							+ "OR prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia)  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
					.setParameter("pCodigo", codigo.toUpperCase() + "%")
					.setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The code must equal the uppercased text, while the reference name only needs to contain it;
	 * both branches require ativo.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorCodigoViewIgual(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  prod.ativo=true AND UPPER(prod.codigo)=:pCodigo "
							+ "OR (prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
					.setParameter("pCodigo", codigo.toUpperCase())
					.setParameter("pCodigoReferencia",  "%" + codigo.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Tests the id as text, the code and the reference name in one parenthesised group behind
	 * ativo. "12" matches ids and codes starting with "12" and reference names containing "12".
	 */
	public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaView(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  prod.ativo=true AND (UPPER(CAST(prod.id AS string)) like UPPER(:pCodigo) "
							+ "OR UPPER(prod.codigo) like UPPER(:pCodigo) "
							+ "OR  UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
					.setParameter("pCodigo", codigo.toUpperCase() + "%").setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Matches the whole id, the whole code, or a reference name containing the text. Digits are
	 * unaffected by uppercasing, so "123" finds id 123.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaViewIgual(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  prod.ativo=true AND (UPPER(CAST(prod.id AS string))=:pCodigo "
							+ "OR UPPER(prod.codigo) =:pCodigo "
							+ "OR  UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
					.setParameter("pCodigo", codigo.toUpperCase()).setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Returns active products whose description starts with the text or whose reference name
	 * contains it. Because AND binds tighter than OR, ativo applies to both branches.
	 */
	public List<Produto> produtosPorDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM Produto prod WHERE   prod.ativo=true AND UPPER(prod.descricao) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) "
							+ "AND  prod.ativo=true ORDER BY prod.descricao")
					.setParameter("pDescricao", descricao.toUpperCase() + "%")
					.setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Both description and reference name use a contains match here, grouped under a single ativo
	 * test.
	 */
	public List<Produto> produtosPorDescricaoTotal(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM Produto prod WHERE   prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)) "
							+ "ORDER BY prod.descricao")
					.setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
					.setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
					.setHint("org.hibernate.cacheable", true).setMaxResults(100).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Runs a contains match over code, reference name and description in the sale view, at most
	 * 1000 rows and without the cacheable hint. When the code-then-description flag is set, the
	 * ORDER BY becomes "prod.codigo, prod.descricao".
	 */
	public List<ViewProdutoBuscarVenda> produtosPorDescricaoView(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.codigo) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.descricao) like UPPER(:pDescricao) )  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
					.setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
					.setMaxResults(1000).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The uppercased text is bound with no wildcards, so a caller that wants partial matches must
	 * include % itself.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSimples(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND ( UPPER(prod.descricao) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.codigo) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
					.setParameter("pDescricao", descricao.toUpperCase()).setMaxResults(1000).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Searches only the reference name, with a contains pattern, using the same configurable
	 * ordering.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorReferenciaView(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND  UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
					.setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
					.setMaxResults(1000).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Binds the same contains pattern twice under different names; code and description are
	 * searched, reference name is not.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotal(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao) "
							+ "OR UPPER(prod.codigo) like UPPER(:pCodigo))  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
					.setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
					.setParameter("pCodigo", "%" + descricao.toUpperCase() + "%")
					.setMaxResults(1000).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Searches only the description, with a contains pattern, at most 1000 rows.
	 */
	public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSoDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			produtos = manager
					.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao))  "
							+ "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
					.setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
					.setMaxResults(1000).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

    /**
     * Searches only the description; the caller supplies the pattern, which is only uppercased
     * here.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSimplesSoDescricao(String descricao) {       
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos=manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao) ) "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase())
				.setMaxResults(1000).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * Searches only the reference name, with a contains pattern and the configurable ordering.
     */
    public List<ViewProdutoBuscarVenda> produtosPorReferenciaViewTotal(String descricao) {       
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos=manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricaoReferencia","%"+descricao.toUpperCase()+"%")
        	.setMaxResults(1000).getResultList();
        return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * Keeps only rows whose item column is 'PRODUTO', then searches code, description and
     * reference name with a contains pattern.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutos(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND prod.item='PRODUTO' AND (UPPER(prod.codigo) like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)) "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", "%"+descricao.toUpperCase()+"%")
    			.setParameter("pDescricaoReferencia","%"+descricao.toUpperCase()+"%")
				.setMaxResults(1000).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    
    /**
     * Keeps item 'PRODUTO' rows and matches the description against a pattern supplied by the
     * caller.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutosSimples(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND prod.item='PRODUTO' AND UPPER(prod.descricao) like UPPER(:pDescricao) "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao",descricao.toUpperCase())
				.setMaxResults(1000).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    
    /**
     * Keeps item 'PRODUTO' rows and matches the description by prefix: "ar" becomes "AR%".
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutosSimplesInicial(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND prod.item='PRODUTO' AND UPPER(prod.descricao) like UPPER(:pDescricao) "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao",descricao.toUpperCase()+"%")
				.setMaxResults(1000).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    
    
    /**
     * Returns active rows whose description or reference name contains the text and whose stock is
     * at or below the minimum. At most 10000 rows.
     */
    public List<ViewProdutoBuscarVenda> produtosEstoqueMenorIgualEstoqueMinimo(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "(prod.ativo=true AND UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true) and prod.estoque<=prod.estoqueMinimo "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", "%"+descricao.toUpperCase()+"%")
				.setParameter("pDescricaoReferencia", "%"+descricao.toUpperCase()+"%")
				.setMaxResults(10000).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    
    /**
     * Uses the same text search but keeps rows whose stock is zero or negative.
     */
    public List<ViewProdutoBuscarVenda> produtosEstoqueMenorIgualZERO(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "(prod.ativo=true AND UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true) and prod.estoque<=0 "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", "%"+descricao.toUpperCase()+"%")
				.setParameter("pDescricaoReferencia", "%"+descricao.toUpperCase()+"%")
				.setMaxResults(10000).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    
    /**
     * Returns rows whose description or reference name starts with the text, on active rows, up to
     * 100, with the cacheable hint.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoInicioView(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "prod.ativo=true AND UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase()+"%")
				.setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
				.setHint("org.hibernate.cacheable",Boolean.TRUE)
				.setMaxResults(100).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * One prefix pattern serves the id as text, the code and the reference name, while the
     * description uses its own prefix parameter. "78" matches id 78, codes starting with "78" and
     * names starting with "78", all behind ativo.
     */
    public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaOrDescricaoInicioView(String descricao) {
  		try {
  			manager = EntityManagerUtil.getEntityManager();
  			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
  		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
  				+ "prod.ativo=true AND ( UPPER(prod.codigo)=:pDescricaoReferencia OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricaoReferencia) OR UPPER(prod.codigo) like UPPER(:pDescricaoReferencia) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao)) "
  				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase()+"%")
  				.setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
  				.setHint("org.hibernate.cacheable",Boolean.TRUE)
  				.setMaxResults(100).getResultList();
  		return produtos;
      } catch (HibernateException ex) {
          //  Chamar Metodo para retornar Mensagem de Erro
      	throw new NegocioException(ex.getMessage());
        }catch (NoResultException e) {
          log.error("Nenhum registro encontrado!");
          return new ArrayList<>();
          }finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
            }
      }
    /**
     * Uses the same conditions, parameters and limit as
     * produtosPorIdOrCodigoOrReferenciaOrDescricaoInicioView.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoOrReferenciaOrCodigoOrIdInicioView(String descricao) {
  		try {
  			manager = EntityManagerUtil.getEntityManager();
  			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
  		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
  				+ "prod.ativo=true AND  (UPPER(prod.codigo)=:pDescricaoReferencia OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricaoReferencia) OR UPPER(prod.codigo) like UPPER(:pDescricaoReferencia) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao))"
  				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase()+"%")
  				.setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
  				.setHint("org.hibernate.cacheable",Boolean.TRUE)
  				.setMaxResults(100).getResultList();
  		return produtos;
      } catch (HibernateException ex) {
          //  Chamar Metodo para retornar Mensagem de Erro
      	throw new NegocioException(ex.getMessage());
        }catch (NoResultException e) {
          log.error("Nenhum registro encontrado!");
          return new ArrayList<>();
          }finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
            }
      }
    /**
     * The trimmed uppercased text must equal the code or the id as text, or the description must
     * contain it. The reference-name pattern is a prefix when getVendaPesquisaProdutoInicial is
     * true and a contains otherwise: "lei" becomes "LEI%" or "%LEI%". Only pCodigo is trimmed, so
     * spaces around the text stay in the LIKE patterns.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "prod.ativo=true AND  (UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo) OR ( prod.ativo=true AND  "
				+ "(UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))"
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", "%"+descricao.toUpperCase()+"%")
				.setParameter("pDescricaoReferencia", (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()?"":"%")+descricao.toUpperCase()+"%")
				.setParameter("pCodigo", descricao.trim().toUpperCase())
				.setHint("org.hibernate.cacheable",Boolean.TRUE)
				.setMaxResults(100).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * Prefix version: description and reference name must start with the text, while the code or
     * the id as text must equal the trimmed text.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricaoInicio(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "prod.ativo=true AND  UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR ( prod.ativo=true AND  "
				+ "(UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))"
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase()+"%")
				.setParameter("pDescricaoReferencia",descricao.toUpperCase()+"%")
				.setParameter("pCodigo", descricao.trim().toUpperCase())
				.setHint("org.hibernate.cacheable",Boolean.TRUE)
				.setMaxResults(100).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * Returns active rows whose sale price equals the given value, compared by the database, up to
     * 100.
     */
    public List<ViewProdutoBuscarVenda> findAllByPrecoVenda(BigDecimal preco) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "prod.ativo=true AND  prod.precoVenda=:filtro"
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao")
			.setParameter("filtro", preco)
			.setHint("org.hibernate.cacheable",Boolean.TRUE)
		    .setMaxResults(100).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * Accepts an active row whose code equals the trimmed text, or an active row whose description
     * or reference name contains it.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "prod.ativo=true AND  UPPER(prod.codigo)=:pCodigo OR ( prod.ativo=true AND  "
				+ "(UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))"
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", "%"+descricao.toUpperCase()+"%")
			.setParameter("pDescricaoReferencia", "%"+descricao.toUpperCase()+"%")
			.setParameter("pCodigo", descricao.trim().toUpperCase())
			.setHint("org.hibernate.cacheable", Boolean.TRUE)
		    .setMaxResults(100).getResultList();
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }


    /**
     * Prefix version of findAllByCodigoOrDescricao: reference name and description must start with
     * the text.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricaoInicio(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
                    + "prod.ativo=true AND UPPER(prod.codigo)=:pCodigo  OR   ( "
                    + " prod.ativo=true AND (UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia)"
                    + " OR UPPER(prod.descricao)  like UPPER(:pDescricao))) ORDER BY "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," :"")+ " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }


    /**
     * Matches the code or the id as text against the trimmed text, or looks for the text inside
     * the description or reference name. The order is always by description, regardless of
     * configuration.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricaoAll(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR  (" +
                    " prod.ativo=true AND  UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Same as findAllByCodigoOrIdOrDescricaoAll without the id test, again with a fixed
     * description order.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricaoAll(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND  UPPER(prod.codigo)=:pCodigo OR  (  prod.ativo=true AND UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Tests code equality, or a prefix on reference name and description, all grouped under one
     * ativo test.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrOrDescricaoInicio(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
                    + "prod.ativo=true AND  (UPPER(prod.codigo)=:pCodigo "
                    + " OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia)"
                    + " OR UPPER(prod.descricao)  like UPPER(:pDescricao)) ORDER BY "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," :"")+ " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The code is compared for equality with the trimmed text, and both LIKE comparisons use
     * "%TEXT%".
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrOrDescricaoAll(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND( UPPER(prod.codigo)=:pCodigo OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo", descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }


    /**
     * Runs the same query text, parameters and row limit as findAllByCodigoOrOrDescricaoAll.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND( UPPER(prod.codigo)=:pCodigo OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo", descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Keeps item 'PRODUTO' rows and runs a contains match over code, description and reference
     * name, with a fixed description order.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND prod.item='PRODUTO' AND (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Keeps item 'PRODUTO' rows and runs a contains match on the description alone, up to 100.
     */
    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns active item 'PRODUTO' rows whose description contains the text, ordered by
     * description, at most 100.
     */
    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao, boolean todos, boolean menorIgualMinimo, boolean menorIgualZero) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao) " + (todos ? "" : "") + "   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            FecharConexaoBancoDeDados.fechar(manager, session);

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * One contains pattern is bound to every test: id as text, code, reference name and
     * description, with the configurable ordering.
     */
    public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaOrDescricaoQualquerParteView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
                    + "prod.ativo=true AND (UPPER(prod.codigo)=:pDescricao "
                    + "OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.codigo) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.descricao)  like UPPER(:pDescricao)) ORDER BY "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "" )+ " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds the JPQL text piece by piece and binds only the parameters whose clause was appended.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewFiltro(ProdutoFiltroView filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
            String sql = "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true";
            // The description clause needs either description field to be set, and the branches
            // below bind :pDescricao on every path where it was added.
            if (StringUtils.isNotBlank(filtro.getDescricao()) || StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                sql += " AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                        + " OR  prod.ativo=" + true
                        + " AND UPPER(prod.nomeReferencia) like UPPER(:pDescricao))   ";
            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                sql += " AND UPPER(prod.codigo) LIKE(:codigoFiltro)";
            }

            sql += " ORDER BY prod.descricao";
            Query q = manager.createQuery(sql);
            // With prefix search on, descricaoInicio wins over descricao and either becomes
            // "TEXT%". Otherwise descricao becomes "%TEXT%", and descricaoInicio, used only when
            // descricao is blank, stays a prefix.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                    q.setParameter("pDescricao", filtro.getDescricaoInicio().toUpperCase() + "%");
                } else if (StringUtils.isNotBlank(filtro.getDescricao())) {
                    q.setParameter("pDescricao", filtro.getDescricao().toUpperCase() + "%");
                }
            } else if (StringUtils.isNotBlank(filtro.getDescricao())) {
                q.setParameter("pDescricao", "%" + filtro.getDescricao().toUpperCase() + "%");
            } else if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                q.setParameter("pDescricao", filtro.getDescricaoInicio().toUpperCase() + "%");
            }
            // "ab1" becomes "%AB1%" and is compared with UPPER(codigo).
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                q.setParameter("codigoFiltro", "%" + filtro.getCodigo().toUpperCase() + "%");
            }

            produtos = q.setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns active products whose description or reference name starts with the uppercased text.
     */
    public List<Produto> produtosPorDescricaoAtivo(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE UPPER(prod.descricao) like UPPER(:pDescricao)  AND  prod.ativo=true OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Only the column is wrapped in UPPER, so the text is uppercased in Java before being wrapped
     * in %.
     */
    public List<Produto> produtosPorDescricaoQualquerParte(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE UPPER(prod.descricao) like :pDescricao AND prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Returns every product whose tipoItem is ETipoItem.PRODUTO, with no cap and no order.
     */
    public List<Produto> produtosGerais() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem")
                    .setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Applies the same type filter plus exportarBuscaPreco, with the cacheable hint and no cap.
     */
    public List<Produto> produtosExportarBuscaPreco() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem AND prod.exportarBuscaPreco=TRUE")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Runs a contains match over the description for products that have a stock row, with no cap,
     * and computes their derived values.
     */
    public List<Produto> filtradosLazy(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque "
                    + "  where UPPER(prod.descricao) like UPPER(:descricaoProduto)")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("descricaoProduto", "%" + descricao + "%")
                    .getResultList();

            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);

        }
    }


    /**
     * The filter is trimmed and uppercased before binding, but the columns are compared as stored,
     * so text saved in lowercase does not match. A null filter stays null and becomes "%null%" and
     * "null" in the two parameters.
     */
    public List<Produto> findAllByDescricaoOrCodigo(String filtro) {
        try {
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();

            // filter text is bound as parameters instead of being concatenated into the SQL
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE (p.descricao LIKE(?1) OR p.codigo=?2) AND p.ativo=TRUE ORDER by p.descricao ASC ", Produto.class)
                    .setParameter(1, "%" + filtro + "%")
                    .setParameter(2, String.valueOf(filtro))
                    .setMaxResults(100).getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Filtra os produtos de reclassificacao do acougue, NÃO retorna os produtos INATIVOS
     *
     * @param filtro= pode ser o nome do produto ou seu codigo
     * @return List<Produto> uma lista com ate 100 produtos
     */
    public List<Produto> findAllByDescricaoOrCodigoAndAcougueReclassificacao(String filtro) {
        try {
            //se vier null nao normaliza o filtro
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The code must equal the whole trimmed, uppercased filter, while the description only
            // needs to contain it as stored.
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE (p.descricao"
                    + " LIKE(:filtroDescricao) OR p.codigo=:filtroCodigo) AND p.ativo=TRUE AND p.acougue_reclassificacao=TRUE"
                    + " ORDER by p.descricao ASC ", Produto.class)
                    .setParameter("filtroDescricao", "%" + filtro + "%")
                    .setParameter("filtroCodigo", String.valueOf(filtro))
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Filtra os produtos para DIVERSAS ACOES, NÃO retorna os produtos INATIVOS
     *
     * @param filtro= parte do nome do produto
     * @return List<Produto> uma lista com ate 100 produtos
     */
    public List<Produto> findAllByDescricao(String filtro) {
        try {
            //se vier null nao normaliza o filtro
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The uppercased filter is compared with the description as stored, inside %
            // wildcards, up to 100 active products.
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE p.descricao"
                    + " LIKE(:filtroDescricao) AND p.ativo=TRUE ORDER by p.descricao ASC ", Produto.class)
                    .setParameter("filtroDescricao", "%" + filtro + "%")
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Filtra os produtos para DIVERSAS ACOES, NÃO retorna os produtos INATIVOS
     * AUTOCOMPLETE facil
     *
     * @param filtro= pode ser o nome do produto, seu codigo ou seu nome de referencia
     * @return List<Produto> uma lista com ate 100 produtos
     */
    public List<Produto> findAllByCodigoOrDescricaoOrReferencia(String filtro) {
        try {
            //se vier null nao normaliza o filtro
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // filtroDescricao is used twice, for the description and for the reference name; the
            // code must match the filter exactly.
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE p.codigo=:filtroCodigo OR (p.descricao"
                    + " LIKE(:filtroDescricao) OR (p.nome_referencia LIKE(:filtroDescricao)) )"
                    + "AND p.ativo=TRUE ORDER by p.descricao ASC ", Produto.class)
                    .setParameter("filtroCodigo", String.valueOf(filtro))
                    .setParameter("filtroDescricao", "%" + filtro + "%")
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna uma lista de produtos a serem exibidos no pdv gourmet
     *
     * @return List<Produto> uma lista com todos os produtos para serem
     * mostradas no pdv
     */
    public List<Produto> findAllExibirPdvGourmet() {
        // The configured limit is capped at 50: 80 becomes 50, while 30 stays 30.
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        //limite maximo de 50 itens
        return findAllExibirPdvGourmet(limite > 50 ? 50 : limite);
    }

    /**
     * Retorna uma lista de produtos a serem exibidos no pdv gourmet
     *
     * @param limite quantidade maxima de produtos retornados
     * @return List<Produto> uma lista com todos os produtos para serem
     * mostradas no pdv
     */
    public List<Produto> findAllExibirPdvGourmet(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Returns rows flagged for the gourmet PDV, ordered by ORDE_GOURMET and then
            // description, at most limite. There is no ativo test.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE EXIBIR_PDV_GOURMET =TRUE "
                    + "ORDER BY ORDE_GOURMET,DESCRICAO ", Produto.class)
                    .setMaxResults(limite)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna os 5 produtos mais vendidos (vendas nao canceladas) nos ultimos 7 dias
     */
    public List<Produto> findAllTop5VendasUltimos7Dias() {
        try {
            // The inner query ranks products by total quantity in uncancelled lines and keeps
            // five. The join then loads the full rows of those products in the same order, and a
            // sold product id with no produto row is dropped by it.
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The window is the last seven calendar days, today included, because DATA_VENDA is
            // cast to DATE before comparing. The five with the highest total quantity sold come
            // back, highest first.
            produtos = manager.createNativeQuery("SELECT P.* FROM PRODUTO P INNER JOIN ("
                    + "  SELECT IDPRODUTO, SUM(QUANTIDADE) AS TOTAL_VENDIDO FROM VENDA_PRODUTO  "
                    + "WHERE CANCELADO=FALSE AND (CAST(DATA_VENDA AS DATE)>= ( CURRENT_DATE-  INTERVAL '6 DAY') "
                    + "AND CAST(DATA_VENDA AS DATE) <=CURRENT_DATE)"
                    + "  GROUP BY IDPRODUTO ORDER BY SUM(QUANTIDADE) DESC LIMIT 5 ) V ON V.IDPRODUTO=P.ID ORDER BY V.TOTAL_VENDIDO DESC", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna os 5 primeiros produtos cadastrados
     */
    public List<Produto> findAllTop5Cadastro() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Returns the five lowest ids, in id order.
            produtos = manager.createNativeQuery("select * from PRODUTO order by ID limit 5", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Applies the same 50-item cap as findAllExibirPdvGourmet before delegating.
     */
    public List<Produto> findAllByCategoria(Long idCategoria) {
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        //limite maximo de 50 itens
        return findAllByCategoria(idCategoria, limite > 50 ? 50 : limite);
    }

    public List<Produto> findAllByCategoria(Long idCategoria, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Returns all products of the category regardless of ativo, in the gourmet screen
            // order, up to limite.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO "
                    + "WHERE IDPRODUTO_CATEGORIA =:FILTRO_CATEGORIA ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .setParameter("FILTRO_CATEGORIA", idCategoria)
                    .setMaxResults(limite)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Applies the same 50-item cap before delegating.
     */
    public List<Produto> findAllByCategoriaAndPermitirAdicional(Long idCategoria, boolean permitirAdicional) {
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        //limite maximo de 50 itens
        return findAllByCategoriaAndPermitirAdicional(idCategoria, permitirAdicional, limite > 50 ? 50 : limite);
    }

    public List<Produto> findAllByCategoriaAndPermitirAdicional(Long idCategoria, boolean permitirAdicional, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Adds a permitir_adicionais equality to the category filter, so false returns only
            // products that do not allow add-ons.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE IDPRODUTO_CATEGORIA =:FILTRO_CATEGORIA AND permitir_adicionais=:FILTRO_IMPRIMIR_PEDIDO ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .setParameter("FILTRO_CATEGORIA", idCategoria)
                    .setParameter("FILTRO_IMPRIMIR_PEDIDO", permitirAdicional)
                    .setMaxResults(limite)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Traz uma lista de produtos ativos
     *
     * @return List<Produto>lista de produto
     */
    public List<Produto> findAll() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Returns every active product in gourmet order, with no cap.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Returns active products with exibir_no_mobile set, in gourmet order, with no cap.
     */
    public List<Produto> findAllIsExibirNoMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true AND exibir_no_mobile=true ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Trazer todos os produto para enviar para o posControle,
     * EXIBIR_NO_MOBILE=TRUE,ATIVO=TRUE e categoria com EXIBIR_PDV=TRUE
     */
    public List<Produto> findAllIsEnviarPosControle() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The path p.produtoCategoria.exibirNoPdv makes an implicit inner join, so products
            // without a category are left out.
            produtos = manager.createQuery("SELECT p FROM Produto p WHERE p.ativo=true AND p.exibirNoMobile=true "
                    + "and p.produtoCategoria.exibirNoPdv=true ORDER BY p.ordeGourmet, p.descricao")
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna os produtos com tipo de item 0 e estoque, para o SPED,
     * ordenados por descricao e com os valores calculados
     *
     * @return List<Produto> uma lista de produtos
     */
    public List<Produto> filtradosLazySped() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The JOIN leaves out products without a produtoEstoque row, and no cap is applied, so
            // every qualifying product is loaded.
            produtos = manager.createQuery("select prod from Produto prod "
                    + "JOIN prod.produtoEstoque prodEstoque "
                    + "WHERE prod.tipoItem =0 ")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            //ordernar por descricao
            Collections.sort(produtos,
                    (Produto p1, Produto p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            //calcular valores
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Adds emitirSaidaFiscal to the SPED selection; the in-memory sort and the computed values
     * work the same way.
     */
    public List<Produto> filtradosLazySpedItemFiscal() {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createQuery("select prod from Produto prod "
                    + "JOIN prod.produtoEstoque prodEstoque "
                    + "WHERE prod.tipoItem =0 AND prod.emitirSaidaFiscal=true")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            //ordernar por descricao
            Collections.sort(produtos,
                    (Produto p1, Produto p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            //calcular valores
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Computes derived values in place on each product in the list; the list itself is neither
     * reordered nor filtered.
     */
    private void calcularValoresDoProduto(List<Produto> produtos) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        //calcular valores
        produtos.stream().forEach((produto) -> {
            produto.calcularValoresProduto();
            // BigDecimal.compareTo returns exactly 1 only for a cost above zero. Products with
            // zero or negative cost keep whatever percentualLucro they already had, and
            // porcentagemValor is never given a zero cost.
            if (produto.getPrecoCusto().compareTo(BigDecimal.ZERO) == 1) {
                //calcula percentual
                produto.setPercentualLucro(calculaPorcentagem.porcentagemValor(produto.getPrecoCusto(), produto.getPrecoVenda()));
            }
        });
    }

    /**
     * Matches the exact code and returns the first row or null. A blank code returns null without
     * querying.
     */
    public Produto buscarPorCodidoBarras(String codigoBarras) {
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                Produto produto = null;
                criteria.add(Restrictions.eq("codigo", codigoBarras));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Metodo: buscar produto por codigo de barras, caso nao exista tenta
     * localizar direto pelo campo ID
     *
     * @param codigoBarras
     * @return
     */
    public Produto buscarPorCodidoBarrasId(String codigoBarras) {
        // Unlike buscarPorCodidoBarras, the manager is obtained before the blank check, so a blank
        // code still opens a manager before returning null.
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            Produto produto = null;
            if (StringUtils.isNotBlank(codigoBarras)) {
                criteria.add(Restrictions.or(
                        //    convertendo campo para inteiro 
                        //verifica se o campo existe conparando o id com codigo recebido
                        Restrictions.eq("id", converterCodigo(codigoBarras)),
                        //buscar pelo codigo passado
                        Restrictions.eq("codigo", codigoBarras)));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Metodo: buscar produto por codigo de barras, caso nao exista tenta
     * localizar direto pelo campo ID, E NÃO MOSTRA O MENSAGEM DE ERRO
     * quando nao encontra
     *
     * @param codigoBarras
     * @return
     */
    public Produto buscarCodidoBarrasIdSilencioso(String codigoBarras) {
        try {
            // Runs the same id-or-code lookup as buscarPorCodidoBarrasId, but a blank code returns
            // null without opening a manager.
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                Produto produto = null;
                criteria.add(Restrictions.or(
                        //verifica se o campo existe conparando o id com codigo recebido
                        Restrictions.eq("id", converterCodigo(codigoBarras)),
                        //buscar pelo codigo passado
                        Restrictions.eq("codigo", codigoBarras)));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Metodo: buscar produto pelo ID 'SEM DESCONSIDERAR SE ESTA ATIVO OU NÃO'
     *
     * @param codigoBarras
     * @return
     */
    public Produto buscarIdSilencioso(String codigoBarras) {
        try {
            // Only the digits of the text are used as the id, so "A-123" looks up id 123 whether
            // the product is active or not.
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                Produto produto = null;
                criteria.add(
                        //verifica se o campo existe conparando o id com codigo recebido
                        Restrictions.eq("id", converterCodigo(codigoBarras)));

                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o primeiro produto encontrado com o codigo passado Usado no
     * cadastro de produto via XML
     *
     * @param codigo
     * @return Produto
     */
    public Produto filtradoPorCodigoBarraCadastroXML(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // setMaxResults(1) makes getSingleResult return the first match when codes repeat; no
            // match raises NoResultException, and the method returns null.
            return (Produto) manager.createQuery("select prod from Produto prod "
                    + " WHERE prod.codigo=:filtroCodigo")
                    .setParameter("filtroCodigo", codigo)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o produto encontrado com a descrição passada Usado no
     * cadastro de produto via XML
     *
     * @param descricao
     * @return Produto
     */
    public Produto filtradoPorDescricaoCadastroXML(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // There is no row cap, so when two products share the description getSingleResult
            // raises NonUniqueResultException, which the generic catch turns into
            // NegocioException.
            return (Produto) manager.createQuery("select prod from Produto prod "
                    + " WHERE prod.descricao=:filtroDescricao")
                    .setParameter("filtroDescricao", descricao)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o primeiro produto encontrado com o codigo passado Usado no
     * cadastro de produto via XML
     *
     * @param codigo
     * @return Produto
     */
    public ViewProdutoBuscarVenda filtradoPorCodigoBarraCadastroXMLView(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produto = null;
            // getResultList with a one-row cap never raises NoResultException; an empty list
            // becomes null.
            produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod "
                    + " WHERE prod.codigo=:filtroCodigo")
                    .setParameter("filtroCodigo", codigo)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o primeiro produto encontrado com o codigo passado Usado no
     * cadastro de produto via XML
     *
     * @param codigo
     * @param codigoNormal
     * @return Produto
     */
    public ViewProdutoBuscarVenda filtradoPorCodigoBarraOuCodigoCadastroXMLView(String codigo, String codigoNormal) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produto = null;

            // Either code may match. When both match different rows, the one returned is whichever
            // the database yields first.
            produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod "
                    + " WHERE prod.codigo=:filtroCodigo OR prod.codigo=:filtroCodigoNormal")
                    .setParameter("filtroCodigo", codigo)
                    .setParameter("filtroCodigoNormal", codigoNormal)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }
    

    


    /**
     * Busca o produto da view de venda pela descrição exata.
     *
     * @param descricao
     * @return ViewProdutoBuscarVenda
     * @throws NegocioException
     */
    public ViewProdutoBuscarVenda filtradoPorDescricaoCadastroXMLView(String descricao) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produto = null;
            // Matches the description exactly and returns the first view row found, or null when
            // the list is empty.
            produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod  WHERE prod.descricao=:filtroDescricao")
                    .setParameter("filtroDescricao", descricao)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

        return null;

    }

    /**
     * Busca um produto ativo pela descrição, pelo id ou pelo código.
     *
     * @param codigo
     * @return Produto
     * @throws NegocioException
     */
    public Produto findByCodigoOrId(String codigo) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produto = null;
            // The same text is compared for equality with the description, the id as text and the
            // code, among active products only. "15" finds id 15 or code "15".
            produto = manager.createQuery("select prod from Produto prod  WHERE (prod.descricao=:filtro or (CAST(prod.id as string)=:filtro OR prod.codigo=:filtro)) and prod.ativo=true")
                    .setParameter("filtro", codigo)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

        return null;
    }

    /**
     * Busca o primeiro produto da tabela produto (o de menor id).
     *
     * @return Produto
     * @throws NegocioException
     */
    public Produto pegaPrimeiroProdutoCadastrado() {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produto = null;
            // The subquery finds the smallest id. On an empty table it yields null, no row
            // matches, and the method returns null.
            produto = manager.createQuery("select prod from Produto prod  WHERE prod.id=(select min(p.id) from Produto p)")
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;

    }

    /**
     * Matches the description exactly, active or not, and returns the first row. A blank text
     * returns null without opening a manager.
     */
    public Produto buscarDescricaSilenciosa(String descricao) {
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(descricao)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                criteria.add(Restrictions.eq("descricao", descricao));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Matches the exact code, active or not, and returns the first row. A blank code returns null
     * without opening a manager.
     */
    public Produto buscarCodidoBarrasSilencioso(String codigoBarras) {
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                criteria.add(Restrictions.eq("codigo", codigoBarras));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Accepts a match on the code or on the reference name, active products only. A blank text
     * returns null before any manager is obtained.
     */
    public Produto buscarPorCodidoBarrasAtivo(String codigoBarras) {
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);

                criteria.add(Restrictions.or(Restrictions.eq("codigo", codigoBarras),
                        Restrictions.eq("nomeReferencia", codigoBarras)));

                criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * The id is compared as text, so "12" matches id 12 while "012" or " 12" do not.
     */
    public Produto buscarById(String id) {
        List<Produto> registros = new ArrayList<>();
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(id)) {
                manager = EntityManagerUtil.getEntityManager();

                Query query = this.manager.createNativeQuery("SELECT * FROM produto p WHERE  cast(id as varchar)=:idFiltro", Produto.class)
                        .setParameter("idFiltro", id)
                        .setMaxResults(1);
                registros = query.getResultList();
                if (registros != null) {
                    if (registros.isEmpty()) {
                        return null;
                    } else {
                        produto = registros.get(0);
                        return produto;
                    }
                }
            } else {
                return null;
            }
        } catch (NoResultException e) {

        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Sale-view lookup by exact code, restricted to active rows, returning the first match or
     * null.
     */
    public ViewProdutoBuscarVenda buscarPorCodidoBarrasAtivoView(String codigoBarras) {
        ViewProdutoBuscarVenda produto = null;
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(ViewProdutoBuscarVenda.class);
                criteria.add(Restrictions.eq("codigo", codigoBarras));
                criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
                criteria.setMaxResults(1);
                produto = (ViewProdutoBuscarVenda) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * One text is tried as a digits-only id, as a code and as a reference name, with any match
     * accepted among active products.
     */
    public Produto buscarPorCodidoBarrasIdAtivo(String codigoBarras) {

        Produto produto = null;

        try {

            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                
                Criteria criteria = session.createCriteria(Produto.class);

                criteria
                        .add(Restrictions.or(
                                Restrictions.eq("id", converterCodigo(codigoBarras)),
                                Restrictions.eq("codigo", codigoBarras),
                                Restrictions.eq("nomeReferencia", codigoBarras))
                        );

                criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                
                
                
                return produto;
            } else {
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }
    
    /**
     * First tries the whole text as a code. If that fails, quebraCodigoPesavel takes characters 2
     * to 6 of the barcode and looks that up: "2001230012345" finds no code, so "123" is searched.
     * A code shorter than six characters, a non-numeric slice or a null code throws inside the try
     * and reaches the caller as NegocioException.
     */
    public Produto verificaCodigoProduto(String codigo) {

        Produto produto = null;
        
        try {
            
            boolean kg = false;     

            produto = buscarPorCodidoBarras(codigo);

            Optional<Produto> produtoBanco = Optional.ofNullable(produto);

            if (produtoBanco.isPresent()) {
                
                return produtoBanco.get();
            }

            Produto produtoPesabel = buscarPorCodidoBarras(quebraCodigoPesavel(codigo));
            Optional<Produto> produtoPesavelBanco = Optional.ofNullable(produtoPesabel);

            if (produtoPesavelBanco.isPresent()) {

                return produtoPesavelBanco.get();

            } else {
                
                return null;
            }

        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }
    
    // Extrai o código do produto (posições 1 a 5) do código de barras de um produto pesável
    private String quebraCodigoPesavel(String codigo) {
        // Integer.parseInt drops leading zeros, so the slice "00123" becomes "123" and the lookup
        // uses the code without padding.
        int codigoConvertido = Integer.parseInt(codigo.substring(1, 6));
        return String.valueOf(codigoConvertido);
    }

    /**
     * Returns an empty string when no product has the code, otherwise a message naming it, so
     * callers can test the result with isEmpty.
     */
    public String existeCodigo(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            criteria.add(Restrictions.eq("codigo", codigo));
            criteria.setMaxResults(1);
            Optional<Produto> produto = Optional.ofNullable((Produto) criteria.uniqueResult());
            FecharConexaoBancoDeDados.fechar(manager, session);

            return !produto.isPresent() ? "" : "Já existe um produto com o código [" + codigo + "]";
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Delegates to filtrados with only ativo TRUE and tipoItem RECARGA set, so the result is
     * sorted by description and carries computed values.
     */
    public List<Produto> recargasTelefonicas() {
        try {
            ProdutoFiltro filtro = new ProdutoFiltro();
            filtro.setAtivo(Boolean.TRUE);
            filtro.setTipoItem(ETipoItem.RECARGA);

            List<Produto> recargas = filtrados(filtro);
            return recargas;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ETipoItem> getTiposItem() {
        return tiposItem;
    }

    public List<TipoCodBarra> getTipoCodigos() {
        return tipoCodigos;
    }

    public List<ETipoProduto> getTiposProduto() {
        return tiposProduto;
    }

    /**
     * Strips every non-digit before parsing, so "78-91" becomes 7891. Text with no digits, or with
     * more digits than a long holds, throws NumberFormatException and gives null.
     */
    private Long converterCodigo(String codigo) {
        Long codigoConvertido;

        try {
            codigoConvertido = Long.parseLong(codigo.replaceAll("[^0-9]", ""));

        } catch (NumberFormatException e) {
            codigoConvertido = null;
        }
        return codigoConvertido;
    }
    
    

    /**
     * Multiplies every product's sale price by 1 + valor/100, with the division done at scale 3
     * using HALF_DOWN. 10 gives 1.100 and 12.345 gives 1.123. 0.05 gives 0.0005, which rounds down
     * to 0.000 and leaves prices unchanged, while -10 gives 0.900 and lowers them.
     */
    public void atualizaPrecoVendaPorPorcentagem(BigDecimal valor) {

        try {

            BigDecimal valorConvertivo = valor.divide(new BigDecimal("100.0"), 3, RoundingMode.HALF_DOWN);
            BigDecimal porcentagemProcessar = BigDecimal.ONE.add(valorConvertivo);

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Produto p SET p.precoVenda=(p.precoVenda*:porcentagem)";

            Query q = manager.createQuery(SQL).setParameter("porcentagem", porcentagemProcessar);

            // The bulk UPDATE runs in its own transaction, begun after the query was built. It has
            // no WHERE clause, so every Produto row changes, and precoAnterior is not written
            // here.
            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Changes only the ncm of the product with that id, in a transaction committed here. Bulk JPQL
     * updates do not refresh Produto objects already loaded elsewhere.
     */
    public void atualizarNcm(Long id, String ncm) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.ncm=:novoNcm WHERE id=:idFiltro";
            Query q = manager.createQuery(SQL)
                    .setParameter("idFiltro", id)
                    .setParameter("novoNcm", ncm);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Writes estoque on the produto_estoque row whose own id is given, not on a product id.
     * Failures are only logged, so the caller is not told when the write did not happen.
     */
    public void gravarEstoque(Long id, BigDecimal estoque) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE produto_estoque SET estoque=:vEstoque WHERE id=:idFiltro";
            Query q = manager.createNativeQuery(SQL)
                    .setParameter("idFiltro", id)
                    .setParameter("vEstoque", estoque);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            log.error("Erro ao Buscar registros", e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Changes only the cest of the product with that id, in its own committed transaction.
     */
    public void atualizarCest(Long id, String cest) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.cest=:novoCest WHERE id=:idFiltro";
            Query q = manager.createQuery(SQL)
                    .setParameter("idFiltro", id)
                    .setParameter("novoCest", cest);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Copies precoAnterior into precoVenda for every product. The percentage update above does not
     * write precoAnterior, so the restored value is whatever that column already held.
     */
    public void reverterAtualizaPrecoVendaPorPorcentagem() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Produto p SET p.precoVenda=p.precoAnterior";

            Query q = manager.createQuery(SQL);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Maps the native query to TanqueDTO by alias: tanque, numero, capacidade and litros. Stock is
     * summed per comb_encerrante_tanque and tank, with missing stock counted as 0, and rounded to
     * three decimals. A tank whose products carry different comb_encerrante_tanque values appears
     * once per value.
     */
    public List<TanqueDTO> retornaEstoqueTanques() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<TanqueDTO> listaFiltrada = new ArrayList<>();

            Query query = this.manager.createNativeQuery(" select t.nome as tanque,t.numero,t.capacidade, round(sum(COALESCE(e.estoque,0)),3) as litros from "
                    + "  produto p inner join produto_estoque e on "
                    + "                   e.id=p.idproduto_estoque "
                    + "\tinner join posto_tanque t on t.id=p.idposto_tanque "
                    + "                 group by p.comb_encerrante_tanque,t.nome,t.numero,t.capacidade order by tanque ");

            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(TanqueDTO.class));

            listaFiltrada = query.getResultList();

            return listaFiltrada;

        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * Runs a native search for active products, returning descricao, valor and codigo into the
     * label DTO. UPPER is applied only to the columns, so the filter must arrive uppercase to
     * match letters, and codigo must equal it exactly.
     */
    public List<ProdutoImpressaoEtiquetaDTO> produtosImpressaoEtiqueta(String filtro){
        
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoImpressaoEtiquetaDTO> produtos = new ArrayList<>();
            
            Query query = manager.createNativeQuery(" SELECT descricao,preco_venda as valor,codigo"
                                                   +" FROM produto WHERE ( UPPER(descricao) like(:filtroDescricao)" 
                                                   +" OR UPPER(codigo) =:filtroCodigo) "
                                                   +" AND ativo=TRUE "
                                                   +" ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", filtro);
            
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoImpressaoEtiquetaDTO.class));
            produtos = query.getResultList();
            
            return produtos;
            
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
    
    /**
     * Builds stock DTOs with computed columns: cost 8, sale 10 and stock 3 give lucro 2.00,
     * porcentagem 25.00, totalvenda 30.00 and totalcusto 24.00. A zero or missing cost makes
     * NULLIF return null, so porcentagem is null instead of dividing by zero.
     */
    public List<ProdutoDtoEstoque> findAllProdutoDto(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoDtoEstoque> produtosDTO = new ArrayList<>();

            String sql = "SELECT "
                    + "p.id AS id, "
                    + "p.codigo AS codigo, "
                    + "p.descricao AS descricao, "
                    + "ROUND(COALESCE(p.preco_custo, 0), 2) AS custo, "
                    + "ROUND(COALESCE(p.preco_venda, 0), 2) AS venda, "
                    + "COALESCE(e.estoque, 0) AS estoque, "
                    + "COALESCE(e.estoque_minimo, 0) AS minimo, "
                    + "COALESCE(e.estoque_maximo, 0) AS maximo, "
                    + "ROUND(COALESCE(p.preco_venda, 0) - COALESCE(p.preco_custo, 0), 2) AS lucro, "
                    + "ROUND((COALESCE(p.preco_venda, 0) - COALESCE(p.preco_custo, 0)) / NULLIF(COALESCE(p.preco_custo, 0), 0) * 100, 2) AS porcentagem, "
                    + "ROUND(COALESCE(e.estoque, 0) * COALESCE(p.preco_venda, 0), 2) AS totalvenda, "
                    + "ROUND(COALESCE(e.estoque, 0) * COALESCE(p.preco_custo, 0), 2) AS totalcusto "
                    + "FROM produto p "
                    + "INNER JOIN produto_estoque e ON p.idproduto_estoque = e.id "
                    + "WHERE (UPPER(p.codigo) LIKE :filtro OR UPPER(p.descricao) LIKE :filtro) "
                    + "ORDER BY p.descricao ASC";

            Query query = manager.createNativeQuery(sql);
            // A blank or null filter becomes "%%", which matches every product whose code or
            // description is not null. Otherwise "  ab " becomes "%AB%".
            query.setParameter("filtro", "%" + (StringUtils.isNotBlank(filtro) ? filtro.trim().toUpperCase() : "") + "%");

            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ProdutoDtoEstoque.class));

            produtosDTO = query.getResultList();
            return produtosDTO;

        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ProdutoPesquisaRelatorioDTO> produtoRelatorioPesquisa(String filtro)  {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoPesquisaRelatorioDTO> produtos=new ArrayList<>();
            Query query = manager.createNativeQuery(" SELECT id,descricao,preco_venda as valor,codigo FROM produto "
                + "WHERE ( UPPER(descricao) like(:filtroDescricao) OR UPPER(codigo) =:filtroCodigo) " +
                    " AND ativo=TRUE " +
                " ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            // String.valueOf turns a null filter into the text "null" for the code comparison,
            // just as the concatenation above does for the LIKE.
            query.setParameter("filtroCodigo", String.valueOf(filtro));
            SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(ProdutoPesquisaRelatorioDTO.class));
            produtos = query.getResultList();
            return produtos;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns at most 24 active products flagged for the quick-access screen, in description
     * order.
     */
    public  List<Produto> produtosAcessoRapido(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros=new ArrayList<>();
            registros= manager.createNativeQuery("SELECT * FROM produto WHERE ativo=true AND exibir_na_tela_acesso_rapido=true ORDER BY descricao ASC",Produto.class)
                    .setMaxResults(24)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Counts products whose last consultation timestamp is today or later, comparing against the
     * start of the current date. A NoResultException returns 1000000 instead of a count.
     */
    public Long totalDeConsultaCosmoHoje(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long objeto=0L;
            objeto= (Long) manager
                    .createQuery("SELECT COUNT(prod) FROM Produto prod WHERE   prod.dataUltimaConsultaCosmoAPI>=current_date")
                    .getSingleResult();
            return objeto==null ? 0L: objeto;
        } catch (NoResultException e) {
            log.info("Problema  Cosmo API " + e.getMessage());
            return 1000000L;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
        /**
         * Sends the given product to ProdutoController.alterar, so whatever prices the caller set
         * on it are persisted. No bulk query runs here.
         */
        public void reverterAtualizaPrecoVendaPorPorcentagem(Produto produto){
        try {
            //criando o controller
            ProdutoController controller=new ProdutoController();
            controller.alterar(produto);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Busca o produto pelo id de venda online.
     * @param idVendaOnline id do produto na venda online
     * @return o primeiro produto encontrado, ou null
     */
    public  Produto buscarByIdVendaOnline(String idVendaOnline) {
        // The outer try exists only so its finally releases the connection; the inner try handles
        // the query exceptions.
        try {
            Produto produto=null;
        try {
            if (StringUtils.isNotBlank(idVendaOnline)) {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros=new ArrayList<>();
            Query query=manager
                    .createNativeQuery("SELECT * FROM produto p WHERE  p.id_venda_online=:idVendaOnline", Produto.class);
            // "  42 " becomes 42 after trim. Non-numeric text throws NumberFormatException, which
            // neither inner catch handles, so it propagates after the finally block runs.
            query.setParameter("idVendaOnline", Long.valueOf(idVendaOnline.trim()));
            registros=query.getResultList();
            if(registros!=null){
                if(registros.isEmpty()){
                    return null;
                }else{
                    produto=registros.get(0);
                }
            }
                return produto;
          }

        }catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        }
        return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Treats both 0 and null in id_venda_online as "no online id yet" and returns such
     * venderOnline products in id order, with no cap.
     */
    public  List<Produto> produtosNaoSincronizadosComApiLojaIntegrada(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros=new ArrayList<>();
            Query query=manager
                    .createNativeQuery(" SELECT  * FROM produto p WHERE p.vender_online=true AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ASC ", Produto.class);
            registros=query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns venderOnline products that have a sale line in a FECHADA sale with
     * sincronizado_estoque_loja_integrada false. Grouping by p.id gives one row per product, in id
     * order, at most quantidade.
     */
    public List<Produto> produtosVendidosSincronizarEstoque(int quantidade) {
        try {
            List<Produto> registros=new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros=manager.createNativeQuery("select p.* from produto p" +
                                " left join venda_produto vp on vp.idproduto=p.id inner join venda v on v.id=vp.idvenda"+
                                " where vp.sincronizado_estoque_loja_integrada=false and v.estado_venda='FECHADA' AND p.vender_online=true group by p.id order by p.id ", Produto.class)
                    .setMaxResults(quantidade)
                    .getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Joins the category and requires product ativo, product and category both venderOnline, and
     * no online id yet. Rows come in product id order, at most quantidade.
     */
    public  List<Produto> registrosSincronizarVendaOnline(final int quantidade){
        try {
            List<Produto> registros=new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            registros=manager
                    .createNativeQuery(    "   SELECT * FROM produto as p"+
                            " inner join produto_categoria pc on pc.id=p.idproduto_categoria "+
                            " WHERE   p.ativo=true AND p.vender_online=true  AND pc.vender_online=true "+
                            " AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ", Produto.class)            .setMaxResults(quantidade)
                    .getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns products with estoque_com_grade set that have a produto_estoque_grade row for the
     * given grade id.
     */
    public  List<Produto> registrosProGrade(final long idGrade){
        try {
            List<Produto> registros=new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros=manager.createNativeQuery( "SELECT * FROM PRODUTO WHERE ESTOQUE_COM_GRADE=true AND ID IN( "
                    +"SELECT IDPRODUTO FROM PRODUTO_ESTOQUE_GRADE WHERE IDGRADE_ESTOQUE=:ID_GRADE_FILTRO) ", Produto.class)
                    .setParameter("ID_GRADE_FILTRO", idGrade).getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
        public   List<CurvaABCItem> curvaAbc(){
        try {
            LocalDate dataFim  = LocalDate.now();
            LocalDate dataIni   = dataFim.minusYears(1);
            manager=EntityManagerUtil.getEntityManager();
            List<CurvaABCItem> listaFiltrada = new ArrayList<>();
            Query query=manager.createNativeQuery("select " +
                    "        p.codigo as codigo, " +
                    "        round(sum( COALESCE(v.quantidade,0)), " +
                    "        2) as quantidade, " +
                    "        v.descricao as nome, " +
                    "        round(sum( COALESCE(v.valor_total,0)), " +
                    "        2) as total, " +
                    "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , " +
                    "        2) as custo, " +
                    "        (round(sum( COALESCE(v.valor_total,0)), " +
                    "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), " +
                    "        2)) as lucro, " +
                    "        round(sum( COALESCE(e.estoque,0)),2) as estoque " +
                    "    from " +
                    "        venda_produto as v " +
                    "    inner join " +
                    "        produto as p " +
                    "             on p.id=v.idproduto  " +
                    "                inner join produto_estoque as e on e.id=p.idproduto_estoque " +
                    "    inner join " +
                    "        venda as vd " +
                    "             on vd.id=v.idvenda  " +
                    " where v.cancelado=false and v.data_venda is not null  and vd.estado_venda='FECHADA' " +
                    " and p.codigo<>'"+ FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() +"' "+
                    " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim  group by  p.codigo,v.descricao  order by  quantidade DESC ");
        query.setParameter("dataIni", dataIni);
        query.setParameter("dataFim", dataFim);
         SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
            listaFiltrada=query.getResultList();
             return listaFiltrada;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Computes the same sums, but only for tipo_item 0 and only for products with an uncancelled
     * line between today minus meses months and now. The twelve-month window still decides which
     * lines are summed, so meses 3 keeps products sold in the last three months while their totals
     * cover the full year.
     */
    public List<CurvaABCItem> curvaAbcSoProdutos(final long meses) {
        try {

            LocalDate dataMesFim = LocalDate.now();
            LocalDate dataMesInicio = dataMesFim.minusMonths(meses);

            LocalDate dataFim = LocalDate.now();
            LocalDate dataIni = dataFim.minusYears(1);

            manager = EntityManagerUtil.getEntityManager();
            List<CurvaABCItem> listaFiltrada = new ArrayList<>();

            Query query = manager.createNativeQuery(" WITH VENDA_ULTIMO_MES as ( " +
                    "\tSELECT idproduto FROM venda_produto " +
                    "\tWHERE data_venda >=:dataMesInicio " +
                    "\tand data_venda <=:dataMesFim " +
                    "\tand cancelado=false  " +
                    "\tgroup by idproduto " +
                    "\torder by idproduto  " +
                    ") " +
                    "select " +
                    "        p.codigo as codigo, " +
                    "        round(sum( COALESCE(v.quantidade,0)), " +
                    "        2) as quantidade, " +
                    "        v.descricao as nome, " +
                    "        round(sum( COALESCE(v.valor_total,0)), " +
                    "        2) as total, " +
                    "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , " +
                    "        2) as custo, " +
                    "        (round(sum( COALESCE(v.valor_total,0)), " +
                    "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), " +
                    "        2)) as lucro, " +
                    "        round(sum( COALESCE(e.estoque,0)),2) as estoque " +
                    "    from " +
                    "        venda_produto as v " +
                    "    inner join " +
                    "        produto as p " +
                    "             on p.id=v.idproduto  " +
                    "                inner join produto_estoque as e on e.id=p.idproduto_estoque " +
                    "    inner join " +
                    "        venda as vd " +
                    "             on vd.id=v.idvenda  " +
                    " where v.cancelado=false and v.data_venda is not null  and vd.estado_venda='FECHADA' " +
                    " and p.tipo_item=0 " +
                    " and p.codigo<>'" + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + "' " +
                    " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim " +
                    " and v.idproduto in(select idproduto from VENDA_ULTIMO_MES) " +
                    " group by  p.codigo,v.descricao  order by  quantidade DESC ");
            query.setParameter("dataIni", dataIni);
            query.setParameter("dataFim", dataFim);
            query.setParameter("dataMesInicio", dataMesInicio);
            query.setParameter("dataMesFim", dataMesFim);
            SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * A limite of zero or less becomes 100. The DTO's codigo field receives the id as text, while
     * cod receives the product code.
     */
    public List<ProdutoSaneamentoImendesDTO> retornaItemDTOImendes(int limite){
    try {
        if(limite<=0){limite=100;}
        manager = EntityManagerUtil.getEntityManager();
        List<ProdutoSaneamentoImendesDTO> registros = new ArrayList<>();
        Query query = manager.createNativeQuery("select CAST(id as varchar) as codigo, codigo_imendes, codigo as cod, descricao as nome  from produto " +
                " where ativo=true and tipo_item=0 order by descricao ");
        query.setMaxResults(limite);

        SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
        sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(ProdutoSaneamentoImendesDTO.class));
        registros = query.getResultList();
        return registros;
    } catch (HibernateException ex) {
        throw new NegocioException(ex.getMessage());
    } catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
    } finally {
        FecharConexaoBancoDeDados.fechar(manager, session);
    }
}
    /**
     * Delegates with the default limit of 100 rows.
     */
    public List<ProdutoSaneamentoImendesDTO> retornaItemDTOImendes(){
        return retornaItemDTOImendes(100);
    }

    /**
     * Maps an active tipo_item 0 product with that code to the DTO. A null code is bound as an
     * empty string, and no match logs and returns null.
     */
    public  ProdutoSaneamentoImendesDTO retornaItemDTOImendesByCodigo(String codigo){
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery("select codigo, codigo_imendes, descricao as nome  from produto " +
                    " where ativo=true and tipo_item=0 and codigo=:p_cod " +
                    " order by descricao ");

            query.setParameter("p_cod", Optional.ofNullable(codigo).orElse(""));
            query.setMaxResults(1);
            SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(ProdutoSaneamentoImendesDTO.class));
            ProdutoSaneamentoImendesDTO registro = (ProdutoSaneamentoImendesDTO) query.getSingleResult();
            return registro;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Returns active tipo_item 0 products with no imendes_produto row for the given perfil, in
     * description order; a limite of zero or less becomes 100.
     */
    public List<Produto> itensNaoAssociadoComPerfilImendes(int limite,long perfil) {
        try {
            if (limite <= 0) {limite = 100;}
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            Query query = manager.createNativeQuery("select * from produto " +
                    " where ativo=true and tipo_item=0 and id not in(select idproduto from imendes_produto where idperfil=:pPerfil)" +
                    " order by descricao ",Produto.class);
            query.setParameter("pPerfil", perfil);
            query.setMaxResults(limite);
            registros = query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Runs a native update of codigo_imendes for one product id in a transaction committed here.
     */
    public void atualizaRegistroCodImendes(long id,String codigo){
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE produto as p SET codigo_imendes=:pCodigo WHERE id=:pId";
            Query query=manager
                    .createNativeQuery(SQL);
            query.setParameter("pId", id);
            query.setParameter("pCodigo", codigo);
            tx.begin();
            query.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Both deletes run in one transaction begun before the first statement, so they are committed
     * together. Supplier links are removed before the products they name, and products that appear
     * in any venda_produto line are kept.
     */
    public void deletaRegistrosImportadoXML(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL_FORNECEDOR ="delete from produto_fornecedor where idproduto in(select id from produto where importado_xml=true) and id not in(select idproduto from venda_produto group by idproduto)";
            Query qFornecedor=manager
                    .createNativeQuery(SQL_FORNECEDOR);
            qFornecedor.executeUpdate();
            String SQL_PRODUTO ="delete from produto where importado_xml=true and id not in(select idproduto from venda_produto group by idproduto)";
            Query qProduto=manager
                    .createNativeQuery(SQL_PRODUTO);
            qProduto.executeUpdate();
            tx.commit();
        }catch (Exception e){
            log.error("Erro ao buscar registros",e);
            throw new NegocioException(e.getMessage());
        }finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Removes every supplier link of one product in its own transaction. Errors are only logged,
     * never rethrown.
     */
    public void deleteProdutoFornecedorByProduto(Long id){

        try{
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL_FORNECEDOR ="delete from produto_fornecedor where idproduto=:idFiltro";
            Query qFornecedor=manager
                    .createNativeQuery(SQL_FORNECEDOR).setParameter("idFiltro",id);
            qFornecedor.executeUpdate();
            tx.commit();
        }catch (Exception e){
            log.error("Erro ao buscar registros",e);
        }finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Returns every cadastro view row marked importado_xml, in description order, with no cap.
     */
    public List<ViewProdutoBuscarCadastro> itensImportadosXML() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = manager
                    .createQuery("select prod from ViewProdutoBuscarCadastro prod where  prod.importado_xml=true order by prod.descricao")
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Pages through online products after the last synchronised id stored on
     * FormPrincipal.EMPRESA. With 250 stored, ids 251 onward come back in id order, 100 at a time,
     * so storing the last id returned moves to the next page.
     */
    public List<Produto> filtradosPorUltimoSincronizadoVenderOnline() {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = manager.createQuery("select prod from Produto prod where prod.id>:idFiltro AND prod.ativo=true and prod.venderOnline=true order by prod.id ")
                    .setParameter("idFiltro", FormPrincipal.EMPRESA.getLojaIntegradaIdUltimoProdutoSincronizado())
                    .setMaxResults(100)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;

        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Returns up to 20 products flagged for Cosmo consultation that have not been consulted
     * automatically, newest id first. A HibernateException returns null instead of throwing.
     */
    public List<ProdutoCosmo> registrosConsultarCosmoAPI() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCosmo> registros = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" select  p.id, p.codigo from produto p where p.consultar_informacao_cosmo_api=true and p.consultado_no_cosmo_automatico=false order by id desc ");
            query.setMaxResults(20);
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoCosmo.class));
            registros = query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            System.err.println(this.getClass() + " ERRO " + ex.getMessage());
            return null;
        } catch (NoResultException e) {
            System.err.println(this.getClass() + "Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns up to 20 products whose last consultation is before today, oldest first. Rows with a
     * null date are not returned, because a comparison with null is never true.
     */
    public List<ProdutoCosmo> registrosConsultarCosmoAPIMarioIgualHoje() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCosmo> registros = new ArrayList<>();
            Query query = manager
                    .createNativeQuery(" select  p.id, p.codigo from produto p where p.data_ultima_consulta_cosmo_api < current_date  order by p.data_ultima_consulta_cosmo_api asc ");
            query.setMaxResults(20);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ProdutoCosmo.class));
            registros = query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    
    /**
     * Returns every active product as a CheckApp export DTO in description order, with the price
     * rounded to two decimals and a null price shown as 0.00.
     */
    public List<CheckAppItemExportarDTO> cadastroProdutoCheckApp() {
        List<CheckAppItemExportarDTO> listaFiltrada = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query=manager.createNativeQuery("select codigo as codigo, descricao as descricao , round(COALESCE(preco_venda,0.00),2) as preco from produto where ativo=true order by descricao ");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CheckAppItemExportarDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


}
