package com.galrinia.repositorio;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.controller.ProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.empresa.AtualizarUltimoCodigoCadastradoProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static java.lang.Boolean.TRUE;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import java.util.Comparator;
import java.util.Optional;
import org.hibernate.criterion.Order;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import javax.persistence.Query;
import java.math.BigDecimal;
import com.galrinia.util.CalculaPorcentagem;
import java.math.RoundingMode;
import javax.persistence.EntityTransaction;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.dto.TanqueDTO;
import com.galrinia.dto.cosmo.ProdutoCosmo;
import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import com.galrinia.dto.relatorio.ProdutoPesquisaRelatorioDTO;
import com.galrinia.integracao.checkapp.dto.CheckAppItemExportarDTO;
import com.galrinia.util.erro.ErroERPUtil;
import java.time.LocalDate;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Product repository: data access methods for saving, deleting,
 * looking up and filtering products.
 */
public class ProdutoRepository implements Serializable {

    /**
     * Static, so one logger is shared by every instance; the constructor sets its level to INFO
     * each time an instance is built, which also affects any other code logging through this same
     * logger.
     */
    private static final Logger logger = Logger.getLogger(ProdutoRepository.class);

    /**
     * Shared by all query methods: each call stores the EntityManager it obtained here, and the
     * finally block of nearly every method passes this field to FecharConexaoBancoDeDados.fechar,
     * so at any moment it refers to the manager of the most recent call on this instance.
     */
    private EntityManager manager;
    /**
     * Assigned only by methods that build Hibernate Criteria, from manager.getDelegate(); JPQL and
     * native-query methods never reset it, so the value they pass to the closing helper is
     * whatever the last Criteria call on this instance stored, or null if none has run yet.
     */
    private Session session;

    /**
     * This field and the next two hold the enum constants as fixed-size lists from Arrays.asList,
     * exposed by the getters at the end of the class; calling add or remove on them throws
     * UnsupportedOperationException, while set is allowed.
     */
    private List<ETipoItem> tiposItem;
    private List<TipoCodBarra> tipoCodigos;
    private List<ETipoProduto> tiposProduto;
    

    /**
     * Builds the three enum lists once per instance; a failure is logged with its full stack trace
     * and leaves the affected field and any later ones null, so the getters would then return
     * null.
     */
    public ProdutoRepository() {
        logger.setLevel(Level.INFO);
     

        try {
            this.tiposItem = Arrays.asList(ETipoItem.values());
            this.tipoCodigos = Arrays.asList(TipoCodBarra.values());
            this.tiposProduto = Arrays.asList(ETipoProduto.values());
         

        } catch (Exception e) {
            logger.error(ExceptionUtils.getStackTrace(e));
        }

    }
    
    /**
     * Chooses insert or update by the id the caller passes in: a null id goes to
     * ProdutoController.salvar and is followed by
     * AtualizarUltimoCodigoCadastradoProduto.atualizarNSUEmpresa, while a non-null id goes to
     * alterar without that second step.
     */
    public void salvar(Produto produto) {
        
        ProdutoController controller = new ProdutoController();
        
        if (produto.getId() == null) {
            
             controller.salvar(produto);
            
            // Runs only after controller.salvar returns normally; if salvar throws, the exception
            // leaves the method and this update is skipped.
            AtualizarUltimoCodigoCadastradoProduto atualizarUltimoCodigoCadastradoProduto = new AtualizarUltimoCodigoCadastradoProduto();
            atualizarUltimoCodigoCadastradoProduto.atualizarNSUEmpresa();
            
            
        } else {
            controller.alterar(produto);
        }
    }

    /**
     * Same insert-or-update branching as salvar, but it never calls atualizarNSUEmpresa, so a new
     * product saved through here does not trigger that company-level step.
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
     * Only the id of the passed object is used; a product whose id is null is ignored silently,
     * with no exception and no call to the controller.
     */
    public void excluir(Produto produto) {

        if (produto.getId() != null) {
            ProdutoController controller = new ProdutoController();
            controller.excluir(produto.getId());
        }
    }

    

    /**
     * Primary-key lookup through EntityManager.find, so associations load according to the entity
     * mapping; exceptions other than the two caught explicitly are rethrown as NegocioException
     * with only their message, losing the original type and stack.
     */
    public Produto peloId(Long id) {
        try {
            
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an id that does not exist. A null id raises
            // IllegalArgumentException, which is turned into null.
            Produto produto = (Produto) manager.find(Produto.class, id);
            return produto;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (IllegalArgumentException e) {
            System.err.println(getClass() + " ERRO " + e.getMessage());
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Loads a product by id with a Criteria query that fetch-joins produtoEstoque, so the stock
     * record is filled from the same SQL before the finally block hands the manager to the closing
     * helper; an id with no row gives null from uniqueResult.
     */
    public Produto peloIdComLazy(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);

            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoEstoque", FetchMode.JOIN);
            // Marks the query for Hibernate's query cache, so repeated lookups of the same id can
            // be answered from that cache when the configuration enables it.
            Produto produto = (Produto) criteria.setCacheable(TRUE).uniqueResult();
            return produto;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (HibernateException e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Despite the name and parameter type, it matches the codigo column, not the primary key;
     * setMaxResults(1) means getSingleResult sees at most one row, so duplicate codes never raise
     * NonUniqueResultException, and no match prints a message and returns null.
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
            System.err.println("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    /**
     * Native primary-key lookup mapped to the Produto entity; with setMaxResults(1)
     * getSingleResult either returns the row or throws NoResultException, which is turned into
     * null after printing a message.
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
            System.err.println("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    /**
     * Runs the same native query as findById(String); with several products sharing a code, the
     * row returned is whichever the database yields first, because the SQL has no ORDER BY.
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
            System.err.println("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    

    /**
     * Loads a product by id with a fetch join on produtoComposicoes, so the composition collection
     * is filled in the same SQL; the closing helper runs inside the try and again in finally, so
     * on success it is called twice with the same fields.
     */
    public Produto peloIdComEager(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class).setCacheable(true);

            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoComposicoes", FetchMode.JOIN);           
            Produto produto = (Produto) criteria.setCacheable(TRUE).uniqueResult();
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produto;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (HibernateException e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Like peloIdComEager but fetch-joins the nested path produtoEstoque.grades, loading the stock
     * record's grade collection along with the product; the closing helper is likewise called
     * twice on success.
     */
    public Produto peloIdComEagerGrades(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
           
            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoEstoque.grades", FetchMode.JOIN);           
            Produto produto = (Produto) criteria.setCacheable(TRUE).uniqueResult();
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produto;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (HibernateException e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns the next code for a cloned product, derived from the empresa table rather than from
     * produto.
     */
    public BigInteger ultimoCodigo() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            BigInteger ultimoCodigo = BigInteger.ZERO;
            ultimoCodigo = (BigInteger) manager.createNativeQuery("SELECT max(produto_ultimo_codigo_clonado)+1 FROM empresa").getSingleResult();

            // The SQL already adds one to the highest produto_ultimo_codigo_clonado across all
            // empresa rows, and this line adds one more. Example: highest value 41 gives 42 from
            // the query and 43 from the method. With no rows or only nulls the aggregate is NULL,
            // the cast yields null, and the method returns 1.
            return ultimoCodigo != null ? ultimoCodigo.add(BigInteger.ONE) : BigInteger.ONE;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
        
    /**
     * Every product flagged venderOnline, ordered by description, with no row cap and no value
     * calculation; an empty table gives an empty list from getResultList.
     */
    public List<Produto> todasVenderOnline() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.venderOnline=true order by prod.descricao").getResultList();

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
     * Every product with enviarZapiAutomatico true, ordered by description, uncapped; the three
     * methods below narrow this set by one additional schedule flag each.
     */
    public List<Produto> produtosNotificarZapiAutomatico() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true order by prod.descricao").getResultList();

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
     * Adds enviarZapiHorario1=true to the automatic-send filter; the Hor2 and Hor3 variants below
     * differ only in the flag they test, so a product with several schedule flags appears in
     * several of these lists.
     */
    public List<Produto> produtosNotificarZapiAutomaticoHor1() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true and prod.enviarZapiHorario1=true order by prod.descricao").getResultList();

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
    public List<Produto> produtosNotificarZapiAutomaticoHor2() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true and prod.enviarZapiHorario2=true order by prod.descricao").getResultList();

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
    public List<Produto> produtosNotificarZapiAutomaticoHor3() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Produto> registros = new ArrayList<>();
            registros = manager.createQuery("select prod  from Produto prod where prod.enviarZapiAutomatico=true and prod.enviarZapiHorario3=true order by prod.descricao").getResultList();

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
     * Criteria search where every supplied filter is ANDed: description contains the text ignoring
     * case, codigoBarras must equal codigo exactly, and ativo is applied only when non-null, so a
     * null ativo returns active and inactive products alike.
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
            // The limit is applied by the database before the in-memory sort below, so the sort
            // orders only the rows that were returned, not the whole matching set.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(TRUE).list();

            // String.compareTo is case-sensitive, putting "Z" before "a", and throws
            // NullPointerException if any returned product has a null description.
            Collections.sort(produtos, (p1, p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            // Fills derived values on each entity in place before the list is returned; the order
            // of these two steps does not matter because calculation does not change descricao.
            calcularValoresDoProduto(produtos);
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
     * Same pattern as filtradosCodigoIgual, but the code text matches either the numeric id or the
     * exact codigo, and a non-null pesavel filter restricts produtoPesavel.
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
                // Example: "789-01" gives id 78901 through converterCodigo and also codigo
                // "789-01", so either a product with id 78901 or one with that exact code matches;
                // text with no digits turns into a null id.
                criteria.add(Restrictions.or(Restrictions.eq("id", converterCodigo(filtro.getCodigoBarras())), Restrictions.eq("codigo", filtro.getCodigoBarras())));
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
            produtos = criteria.setCacheable(TRUE).list();

            Collections.sort(produtos, (p1, p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            calcularValoresDoProduto(produtos);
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
     * General Criteria search driven by ProdutoFiltro; every restriction added is ANDed, so each
     * extra filter narrows the result, and null or blank filter values are skipped rather than
     * matched.
     */
    public List<Produto> filtrados(ProdutoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(Produto.class);
            
            
            // NCM must match exactly when provided; a blank NCM adds no restriction.
            if(StringUtils.isNotBlank(filtro.getNcm())){
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }
            
            // Each listed category adds its own not-equal restriction, so the lists act as
            // exclusions: categories [A, B] drop products in A and products in B. The list itself
            // must not be null, since isEmpty is called on it.
            if (!filtro.getCategorias().isEmpty()) {
                                
                filtro.getCategorias().stream().forEach((categoria) -> {
                    criteria.add(Restrictions.ne("produtoCategoria", categoria));
                });
             
            }
            
            // Same exclusion rule for brands: a product survives only if its brand differs from
            // every brand in the list.
            if (!filtro.getMarcas().isEmpty()) {
                filtro.getMarcas().stream().forEach((marca) -> {
                    criteria.add(Restrictions.ne("produtoMarca", marca));
                });
            }
            
            
            
             // These Zapi filters apply only when non-null, so null means "do not filter" and
             // Boolean.FALSE explicitly requires the flag to be false.
             if(filtro.getZapiHor1() != null )criteria.add(Restrictions.eq("zapiHor1", filtro.getZapiHor1()));
             if(filtro.getZapiHor2() != null )criteria.add(Restrictions.eq("zapiHor2", filtro.getZapiHor2()));
             if(filtro.getZapiHor3() != null )criteria.add(Restrictions.eq("zapiHor3", filtro.getZapiHor3()));
             if(filtro.getZapiTipoProm() != null )criteria.add(Restrictions.eq("zapiTipoProm", filtro.getZapiTipoProm()));
             if(filtro.getZapiPromAutomatico() != null )criteria.add(Restrictions.eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));  
             // The getter is used directly as a condition, so it must not return null; the
             // restriction is added only when it is true and then requires the flag to be true, so
             // this filter can never ask for false.
             if(filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro() )criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
             
             
             // Lower bounds are strict and upper bounds inclusive. Example: EstoqueMaximoMaior 5
             // and EstoqueMaximoMenor 10 keep rows with 5 < estoque_maximo <= 10; the
             // minimum-stock pair below works the same way on estoque_minimo.
             if(filtro.getEstoqueMaximoMaior() != null )criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
             if(filtro.getEstoqueMaximoMenor() != null )criteria.add(Restrictions.le("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMenor()));
             if(filtro.getEstoqueMinimoMaior() != null )criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
             if(filtro.getEstoqueMinimoMenor() != null )criteria.add(Restrictions.le("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMenor()));
             
             
            // The description text matches either descricao or nomeReferencia anywhere, ignoring
            // case, so a search for "fio" finds "Fio de ouro" as well as a product whose reference
            // contains "FIO".
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            
            // Prefix filters: codigoInicio "78" keeps codes starting with "78" in any case;
            // descricaoInicio below works the same on descricao. Combined with other code filters,
            // all of them must hold at once.
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            // codigoBarras matches anywhere in the code, while codigoBarrasIgual below requires
            // equality; supplying both requires both.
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

             // Brand, category and location are compared as associated entities, so the filter
             // objects must correspond to persisted rows for the equality to match.
             if(filtro.getMarca() != null )criteria.add(Restrictions.eq("produtoMarca", filtro.getMarca()));
             if(filtro.getCategoria() != null )criteria.add(Restrictions.eq("produtoCategoria", filtro.getCategoria()));
             if(filtro.getLocalizacao() != null )criteria.add(Restrictions.eq("produtoLocalizacao", filtro.getLocalizacao()));
             if(filtro.getTipoItem() != null )criteria.add(Restrictions.eq("tipoItem", filtro.getTipoItem()));
             if(filtro.getTipoProduto() != null )criteria.add(Restrictions.eq("tipoProduto", filtro.getTipoProduto()));
             
            
            // A limit of zero or less means no cap; a positive limit is applied in SQL before the
            // in-memory sort.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(TRUE).list();
            
            // Orders the returned page by description in memory with case-sensitive comparison,
            // then fills derived values on each entity.
            Collections.sort(produtos, (p1, p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            calcularValoresDoProduto(produtos);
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
     * Criteria search over ViewProdutoBuscarCadastro using the same filter object; results are
     * returned in database order with no sort and no value calculation, since these are view rows
     * and not Produto entities.
     */
    public List<ViewProdutoBuscarCadastro> filtradosView(ProdutoFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(ViewProdutoBuscarCadastro.class);


            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }


            if (StringUtils.isNotBlank(filtro.getCest())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("cest", filtro.getCest(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }


            // Optional.ofNullable(...).isPresent() here is simply a null check: any non-null id
            // restricts the result to that id.
            if (Optional.ofNullable(filtro.getId()).isPresent()) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }


            // The getter must not return null; only a true value adds a restriction, requiring the
            // flag to be true.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }

            // Each Zapi filter is applied only when non-null, matching the rules used in
            // filtrados.
            if (filtro.getZapiHor1() != null) {
                criteria.add(Restrictions.eq("zapiHor1", filtro.getZapiHor1()));
            }

            if (filtro.getZapiHor2() != null) {
                criteria.add(Restrictions.eq("zapiHor2", filtro.getZapiHor2()));
            }

            if (filtro.getZapiHor3() != null) {
                criteria.add(Restrictions.eq("zapiHor3", filtro.getZapiHor3()));
            }

            if (filtro.getZapiPromAutomatico() != null) {
                criteria.add(Restrictions.eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));
            }

            if (filtro.getZapiTipoProm() != null) {
                criteria.add(Restrictions.eq("zapiTipoProm", filtro.getZapiTipoProm()));
            }


            if (StringUtils.isNotBlank(filtro.getNomeReferencia())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("nomeReferencia", filtro.getNomeReferencia(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            // Description text matches descricao or nomeReferencia anywhere, ignoring case.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            // Prefix match on code, ignoring case; the next blocks add a description prefix, a
            // code substring and an exact code, all ANDed when several are filled.
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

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

            // The view exposes brand, category and location as text, so these filters compare
            // names: getNome for brand and location, getDescricao for category. Two distinct
            // brands sharing a name both match.
            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("marca", filtro.getMarca().getNome()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("categoria", filtro.getCategoria().getDescricao()));
            }

            if (filtro.getLocalizacao() != null) {
                criteria.add(Restrictions.eq("localizacao", filtro.getLocalizacao().getNome()));
            }


            if (filtro.getTipoItem() != null) {
                criteria.add(Restrictions.eq("tipoItem", filtro.getTipoItem()));
            }

            if (filtro.getTipoProduto() != null) {
                criteria.add(Restrictions.eq("tipoProduto", filtro.getTipoProduto()));
            }


            // Zero or negative limit means uncapped; without an ORDER BY, which rows fill a
            // positive limit is up to the database.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }


            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();


            produtos = criteria.setCacheable(Boolean.TRUE).list();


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
     * Search over ViewProdutoBuscarVenda driven by ProdutoFiltroView; all filters are ANDed and
     * null or blank values are skipped.
     */
    public List<ViewProdutoBuscarVenda> filtradosView(ProdutoFiltroView filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(ViewProdutoBuscarVenda.class);


            // Brand and category are compared directly with the filter values, whose type comes
            // from ProdutoFiltroView, against the view's marca and categoria columns.
            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("marca", filtro.getMarca()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("categoria", filtro.getCategoria()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            // getCodigo requires the exact code, unlike codigoBarras above, which matches anywhere
            // in the code ignoring case.
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigo()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }


            // Zero or negative limit means uncapped.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }


            // The ordering is part of the SQL, so a positive limit keeps the first rows
            // alphabetically by description, unlike the Produto searches that sort in memory after
            // limiting.
            criteria.addOrder(Order.asc("descricao"));

            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = criteria.setCacheable(Boolean.TRUE).list();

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
     * Exact code search sorted by description in SQL; with a blank code no restriction is added,
     * so every product in the table is returned and has its values calculated.
     */
    public List<Produto> filtradosPorCodigo(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(Produto.class);


            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarras()));
            }


            List<Produto> produtos = new ArrayList<>();

            produtos = criteria.setCacheable(Boolean.TRUE).addOrder(org.hibernate.criterion.Order.asc("descricao")).list();


            calcularValoresDoProduto(produtos);
            // The closing helper runs here and again in finally, so on success it is called twice
            // with the same fields.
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
     * Loads products for a list of ids, ordered by description and capped at 1000; an empty id
     * list returns an empty list without opening a manager.
     */
    public List<Produto> filtradosPorListaId(ProdutoFiltro filtro) {
        try {

            List<Produto> produtos = new ArrayList<>();

            if (!filtro.getIds().isEmpty()) {

                manager = EntityManagerUtil.getEntityManager();

                int i = 0;
                String sqlWhere = "";

                // Monta "prod.id=a OR prod.id=b ..." a partir da lista de ids
                for (Long id : filtro.getIds()) {
                    if (i == 0) {
                        sqlWhere += "prod.id=" + id;
                    } else {
                        sqlWhere += " OR prod.id=" + id;
                    }
                    i++;
                }

                // The ids are Long values, so the WHERE text contains only digits and OR. The
                // inner join on produtoEstoque drops products that have no stock record, even when
                // their id is in the list.
                produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque " +
                        "where " + sqlWhere + " order by prod.descricao")
                        .setMaxResults(1000)
                        .getResultList();

                calcularValoresDoProduto(produtos);
                FecharConexaoBancoDeDados.fechar(manager, session);

            }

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
     * Active products of one category, ordered by description, capped at 1000, returned without
     * value calculation; a null category compares as a null parameter.
     */
    public List<Produto> filtradosPorCategoriaAtivo(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true order by prod.descricao ")
                    .setParameter("filtroCategoria", categoria)
                    .setMaxResults(1000)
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
     * Same as filtradosPorCategoriaAtivo with venderOnline=true also required.
     */
    public List<Produto> filtradosPorCategoriaAtivoVenderOnline(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true and prod.venderOnline=true order by prod.descricao ")
                    .setParameter("filtroCategoria", categoria)
                    .setMaxResults(1000)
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
     * Reads the last synchronized id from FormPrincipal.EMPRESA on every call and returns the next
     * 100 active online products with a greater id, in id order; advancing that stored id between
     * calls is what moves this through the catalogue batch by batch.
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
     * Criteria search like filtrados but returning entities without calcularValoresDoProduto; it
     * also supports lote and grade filters, matches description only against descricao, and has no
     * Zapi, pesavel, location or item and product type filters.
     */
    public List<Produto> filtradosSemCalculo(ProdutoFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(Produto.class);


            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }


            // Category and brand lists are exclusions, one not-equal restriction per element; the
            // lists must not be null.
            if (filtro.getCategorias().size() > 0) {
                filtro.getCategorias().stream().forEach(categoria -> {
                    criteria.add(Restrictions.ne("produtoCategoria", categoria));
                });
            }

            if (filtro.getMarcas().size() > 0) {
                filtro.getMarcas().stream().forEach(marca -> {
                    criteria.add(Restrictions.ne("produtoMarca", marca));
                });
            }

            // The getter must not return null; only a true value adds the restriction.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }


            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("produtoMarca", filtro.getMarca()));
            }

            // Lote maps to controlarEstoqueComLote and grade to estoqueComGrade; null skips each
            // filter, while FALSE requires the flag off.
            if (filtro.getLote() != null) {
                criteria.add(Restrictions.eq("controlarEstoqueComLote", filtro.getLote()));
            }


            if (filtro.getGrade() != null) {
                criteria.add(Restrictions.eq("estoqueComGrade", filtro.getGrade()));
            }


            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("produtoCategoria", filtro.getCategoria()));
            }


            // Same bounds as filtrados: strict lower bound through gt, inclusive upper bound
            // through le.
            if (filtro.getEstoqueMaximoMaior() != null) {
                criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
            }
            if (filtro.getEstoqueMaximoMenor() != null) {
                criteria.add(Restrictions.le("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMenor()));
            }

            if (filtro.getEstoqueMinimoMaior() != null) {
                criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
            }
            if (filtro.getEstoqueMinimoMenor() != null) {
                criteria.add(Restrictions.le("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMenor()));
            }


            // Unlike filtrados, the description text is matched only against descricao, not
            // nomeReferencia.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }


            // Zero or negative means uncapped; a positive limit applies in SQL before the sort
            // below.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }


            List<Produto> produtos = new ArrayList<>();

            produtos = criteria.setCacheable(Boolean.TRUE).list();


            // Case-sensitive in-memory sort by description; a null descricao throws
            // NullPointerException. Values are not calculated before returning.
            Collections.sort(produtos, new Comparator<Produto>() {
                @Override
                public int compare(Produto p1, Produto p2) {
                    return p1.getDescricao().compareTo(p2.getDescricao()); // Ascending
                }

            });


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
     * Products whose stock record shows a negative quantity, ordered by description and capped at
     * 1000; the inner join excludes products without a stock record. Values are calculated before
     * returning.
     */
    public List<Produto> comEstoqueNegativo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque < 0 order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

            calcularValoresDoProduto(produtos);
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
     * View rows with negative stock, ordered by description, capped at 10000 and returned without
     * calculation; the closing helper runs here and again in finally.
     */
    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoView() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod where prod.estoque < 0 order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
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
     * Active view rows whose upper-cased code equals the filter, or whose description contains it
     * ignoring case. The code side compares with the filter as given, so an exact code match needs
     * an upper-case filter, while the description side works in any case.
     */
    public List<ViewProdutoBuscarCadastro> filtradosPorCodigoOrDescricao(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  (UPPER(prod.codigo)=:filtro OR UPPER(prod.descricao) LIKE UPPER(:filtroDesc)) AND  prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("filtro", filtro)
                    .setParameter("filtroDesc", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
                    .getResultList();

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
     * Exact code match on active view rows; the filter is not upper-cased here, so a caller must
     * pass upper-case text for the UPPER(codigo) comparison to match.
     */
    public List<ViewProdutoBuscarCadastro> filtradosPorCodigoIgual(final String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  UPPER(prod.codigo)=:filtro  AND  prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("filtro", filtro)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Negative-stock view rows whose description matches the pattern ignoring case; no wildcards
     * are added, so the caller supplies % where needed, and a pattern without % requires the whole
     * description to match.
     */
    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoViewPorDescricao(final String descricaoFiltro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod where  UPPER(prod.descricao) like UPPER(:pDescricao) AND prod.estoque < 0 order by prod.descricao")
                    .setParameter("pDescricao", (descricaoFiltro))
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Active products whose description or code contains the text anywhere, ignoring case, capped
     * at 100 and ordered by description; a null text becomes the pattern "%null%".
     */
    public List<Produto> porDescricaoOuCodigo(final String descricaoFiltro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod where ( UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.codigo) like UPPER(:pDescricao) ) AND prod.ativo=true order by prod.descricao")
                    .setParameter("pDescricao", "%" + descricaoFiltro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * View search by code, description or reference combined with the gold-based cost flag, capped
     * at 10000 and ordered by description.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuro(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            String filtroDescricao = null;
            // The system parameter decides the pattern shape: for "anel" it yields "anel%" when
            // searching from the start and "%anel%" otherwise; UPPER on both sides of each
            // comparison makes it case-insensitive.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            // JPQL binds AND tighter than OR, so this reads as (code or description matches AND
            // flag) OR (reference matches AND flag): every branch carries the gold-flag condition.
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao)) "
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Like filtradosDescricaoAndBaseNoOuro but the pattern is compared only against the code, with
     * the same start-or-anywhere choice from the system parameter.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroPorCodigo(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            String filtroDescricao = null;
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.codigo) like UPPER(:pDescricao) "
                    + "AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * View rows whose sale price is at or below cost, equal prices included, with no active
     * filter; ordered by description and capped at 1000.
     */
    public List<ViewProdutoBuscarCadastro> filtradosVendaMenorIgualCusto() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod where  prod.precoVenda <=prod.precoCusto order by prod.descricao")
                    .setMaxResults(1000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Same condition as filtradosDescricaoAndBaseNoOuro but the pattern is used exactly as passed,
     * so the caller adds the wildcards; "ANEL" without % matches only an entire code, description
     * or reference equal to it ignoring case.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimples(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao)) "
                    + "AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + "order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Code-only variant of the simple search: the pattern is used as passed, combined with the
     * gold-flag condition.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimplesPorCodigo(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.codigo) like UPPER(:pDescricao) "
                    + "AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * View rows whose code contains the filter anywhere, ignoring case, regardless of active
     * status; ordered by description and capped at 100.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndPorCodigo(final String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.codigo) like UPPER(:pFiltro) "
                    + " order by prod.descricao")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Matches description or reference using the configured start-or-anywhere pattern; when a code
     * is given, an exact case-insensitive code match is also accepted as an alternative.
     */
    public List<ViewProdutoBuscarCadastro> filtradosPorCogidoDescricaoOuReferencia(final String descricao, final String codigo) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            String filtroDescricao = null;
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            Query query = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + (StringUtils.isNotBlank(codigo) ? "OR UPPER(codigo)=UPPER(:pCodigo) " : "")
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao);

            // The pCodigo parameter is bound only when the code clause was added to the query
            // text; JPA rejects binding a parameter the query does not contain, so the two
            // conditions have to stay identical.
            if (StringUtils.isNotBlank(codigo)) {
                query.setParameter("pCodigo", codigo);
            }
            produtos = query.setMaxResults(10000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Products whose stock is at or below their minimum, equality included, ordered by
     * description, capped at 1000, with values calculated; products without a stock record are
     * dropped by the inner join.
     */
    public List<Produto> comEstoqueMenorOuIgualEstoqueMinimo() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque <= prod.produtoEstoque.estoque_minimo order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Primary keys of every product with no filter, no ordering and no cap; an empty table yields
     * an empty list.
     */
    public List<Long> codigosProdutos() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Long> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod.id from Produto prod")
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Products whose stock is at or above their maximum, equality included, with the same join,
     * cap and calculation as the minimum-stock query.
     */
    public List<Produto> comEstoqueMaiorOuIgualEstoqueMaximo() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque >= prod.produtoEstoque.estoque_maximo order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Products with positive stock, ordered by description and uncapped, returned without value
     * calculation.
     */
    public List<Produto> comEstoqueAcimaDeZero() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque > 0 order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Highest product id; on an empty table the aggregate returns a single NULL, so the method
     * returns null rather than throwing. Any failure becomes NegocioException.
     */
    public Long codigoUltimaProdutoCadastrado() {
        this.manager = EntityManagerUtil.getEntityManager();
        Long codigo = null;
        try {
            codigo = (Long) this.manager.createQuery("select max(p.id) from Produto p")
                    .getSingleResult();
            return codigo;
        } catch (NoResultException e) {
            throw new NegocioException("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Active weighable products, ordered by description and uncapped; the closing helper runs here
     * and again in finally.
     */
    public List<Produto> produtosPesaveis() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM Produto prod WHERE prod.produtoPesavel=true AND prod.ativo=:pAtivo ORDER BY prod.descricao")
                    .setParameter("pAtivo", true)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            FecharConexaoBancoDeDados.fechar(manager, this.session);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Products of one category with the given active status; there is no ORDER BY, so which rows
     * fill the limit is up to the database, and a negative limit makes setMaxResults throw
     * IllegalArgumentException, which none of the catch blocks intercept.
     */
    public List<Produto> produtosPorCategoria(final ProdutoCategoria categoria, final Boolean ativo, final int limte) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM Produto prod WHERE prod.produtoCategoria=:pCategoria AND prod.ativo=:pAtivo")
                    .setParameter("pCategoria", categoria)
                    .setParameter("pAtivo", ativo)
                    .setMaxResults(limte)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Queries the view by category id, so a null category throws NullPointerException before any
     * query runs; ordering and limit follow produtosPorCategoria.
     */
    public List<ViewProdutoBuscarCadastroCacheado> produtosPorCategoriaView(final ProdutoCategoria categoria, final Boolean ativo, final int limte) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastroCacheado> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarCadastroCacheado prod WHERE prod.idCategoria=:pCategoria AND prod.ativo=:pAtivo")
                    .setParameter("pCategoria", categoria.getId())
                    .setParameter("pAtivo", ativo)
                    .setMaxResults(limte)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Identical to produtosPorCategoriaView except that the query-cache hint is left out, so each
     * call reads the database directly.
     */
    public List<ViewProdutoBuscarCadastroCacheado> produtosPorCategoriaViewSemCache(final ProdutoCategoria categoria,
                                                                                    final Boolean ativo,
                                                                                    final int limte) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastroCacheado> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarCadastroCacheado prod WHERE prod.idCategoria=:pCategoria AND prod.ativo=:pAtivo")
                    .setParameter("pCategoria", categoria.getId())
                    .setParameter("pAtivo", ativo)
                    .setMaxResults(limte)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Active products whose code starts with the text or whose reference contains it. Example:
     * "7891" binds "7891%" for the code and "%7891%" for the reference. Ordering comes from
     * configuration: description when getVendaOrdenarBuscaPorIdPorDescricao is true, code
     * otherwise. A null text throws NullPointerException.
     */
    public List<Produto> produtosPorCodigo(final String codigo) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM Produto prod WHERE  prod.ativo=true AND UPPER(prod.codigo) like UPPER(:pCodigo)  OR prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia)  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo", codigo.toUpperCase() + "%")
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }
    
      /**
       * View version of produtosPorCodigo with the same parameters, configuration-driven ordering
       * and cap of 100.
       */
      public List<ViewProdutoBuscarVenda> produtosPorCodigoView(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND UPPER(prod.codigo) like UPPER(:pCodigo)"
                    + " OR "
                    + " prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia) "
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo", codigo.toUpperCase() + "%")
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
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
     * Active view rows whose code equals the upper-cased text exactly, or whose reference contains
     * it; for "abc" the code must be "ABC" ignoring case, while any reference containing "ABC"
     * also matches.
     */
    public List<ViewProdutoBuscarVenda> produtosPorCodigoViewIgual(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + " prod.ativo=true AND "
                                + "UPPER(prod.codigo)=:pCodigo"
                                + " OR (prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia)) "
                                + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                                .setParameter("pCodigo", codigo.toUpperCase())
                                .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                                .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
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
         * Active view rows whose id as text, code or reference matches. The id and code use a
         * prefix, so "12" matches ids 12, 120 and 1234, while the reference matches anywhere.
         */
        public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaView(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
                produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + 
                                " prod.ativo=true AND "
                     + "(UPPER(CAST(prod.id AS string)) like UPPER(:pCodigo)"
                    + " OR UPPER(prod.codigo) like UPPER(:pCodigo) "
                    + " OR  UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo", codigo.toUpperCase() + "%")
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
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
         * Exact variant: the upper-cased text must equal the id as text or the code, so "12"
         * matches id 12 but not 120; the reference still matches anywhere.
         */
        public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaViewIgual(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + " prod.ativo=true AND "
                    + "("
                    + "UPPER(CAST(prod.id AS string))=:pCodigo"
                    + " OR UPPER(prod.codigo) =:pCodigo "                        
                    + " OR  UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo",codigo.toUpperCase())
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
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
     * Active products whose description starts with the text or whose reference contains it; AND
     * binds tighter than OR, so each branch carries its own active check. Capped at 100, ordered
     * by description.
     */
    public List<Produto> produtosPorDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE  "
            		+ " prod.ativo=true AND "
                    + "UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)"
                    + " AND " + " prod.ativo=true"
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao",( descricao.toUpperCase() + "%"))
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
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
     * Like produtosPorDescricao but the description also matches anywhere, and the active
     * condition wraps both alternatives in parentheses.
     */
    public List<Produto> produtosPorDescricaoTotal(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE  "
            		+ " prod.ativo=true AND "
                    + "(UPPER(prod.descricao) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)"
                    + ")"
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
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
     * Active view rows where one "%TEXT%" pattern is tested against code, reference and
     * description; capped at 1000 and ordered by description, preceded by code when
     * getVendaOrdenarBuscaPorCodigoDescricao is true.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + " prod.ativo=true AND (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao) ) "                   
                         + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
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
     * Same fields as produtosPorDescricaoView but the upper-cased text is used without added
     * wildcards, so the caller supplies % and text without it means an exact match.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSimples(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND "
                    + "( UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))"
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase())
                    .setMaxResults(1000).getResultList();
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
     * Active view rows whose reference contains the text; same configuration-driven ordering,
     * capped at 1000.
     */
    public List<ViewProdutoBuscarVenda> produtosPorReferenciaView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + " UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)" 
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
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
     * Active view rows whose description or code contains the text; reference is not searched
     * here.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotal(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.codigo) like UPPER(:pCodigo))"
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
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
     * Active view rows whose description contains the text; code and reference are ignored.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSoDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + ")"
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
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
     * Description-only variant with the upper-cased text used as the full pattern, so the caller
     * provides any wildcards.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSimplesSoDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + ")"
             + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase())
                    .setMaxResults(1000).getResultList();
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
     * Same query and parameters as produtosPorReferenciaView.
     */
    public List<ViewProdutoBuscarVenda> produtosPorReferenciaViewTotal(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + " UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)" 
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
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
         * Limits the search to items of type 'PRODUTO' and matches code, description or reference
         * anywhere; both parameters are bound to the same "%TEXT%" value.
         */
        public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutos(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + "prod.item='PRODUTO' AND "                      
                    + "(UPPER(prod.codigo) like UPPER(:pDescricaoReferencia)" 
                    + " OR UPPER(prod.descricao) like UPPER(:pDescricao)"
                        + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia))"               
                   + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                      .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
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
         * Active 'PRODUTO' items whose description matches the upper-cased text exactly as passed,
         * with no wildcards added.
         */
        public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutosSimples(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + "prod.item='PRODUTO' AND "
                   
                    + "UPPER(prod.descricao) like UPPER(:pDescricao)"
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricao", descricao.toUpperCase())
                    .setMaxResults(1000).getResultList();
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
         * Active 'PRODUTO' items whose description starts with the text: "caf" binds "CAF%".
         */
        public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutosSimplesInicial(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + "prod.item='PRODUTO' AND "
                    + "UPPER(prod.descricao) like UPPER(:pDescricao)"
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricao", descricao.toUpperCase()+"%")
                    .setMaxResults(1000).getResultList();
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

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> produtosPorDescricaoInicioView(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Active view rows whose description or reference starts with the text; AND binds tighter
      // than OR, so each branch keeps its own active check. Capped at 100 with
      // configuration-driven ordering and the query-cache hint.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + "UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true " + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaOrDescricaoInicioView(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Among active view rows, the text as a prefix is tested against the id as text, the code,
      // the reference and the description: "12" finds id 120, code "12AB", or a description
      // beginning "12".
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND ( " + "UPPER(prod.codigo)=:pDescricaoReferencia OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricaoReferencia) OR UPPER(prod.codigo) like UPPER(:pDescricaoReferencia) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao))  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> produtosPorDescricaoOrReferenciaOrCodigoOrIdInicioView(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Runs the same condition and parameters as
      // produtosPorIdOrCodigoOrReferenciaOrDescricaoInicioView; only the way the query text is
      // concatenated differs.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " (UPPER(prod.codigo)=:pDescricaoReferencia OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricaoReferencia) OR UPPER(prod.codigo) like UPPER(:pDescricaoReferencia) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricao(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      // Ordering is by description, preceded by code when getVendaOrdenarBuscaPorCodigoDescricao
      // is true; the query-cache hint is set and the result is capped at 100.
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // pCodigo is trimmed but the like patterns are not: " cab " gives pCodigo "CAB" and
      // pDescricao "% CAB %". When getVendaPesquisaProdutoInicial() is true the reference pattern
      // is "CAB%", so nomeReferencia must start with the term; otherwise it is "%CAB%" and may
      // contain it anywhere.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR ( prod.ativo=true AND " + " (UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
          .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
          .setParameter("pDescricaoReferencia", (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial() ? "" : "%") + descricao.toUpperCase() + "%")
          .setParameter("pCodigo", descricao.trim().toUpperCase())
          .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100)
          .getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricaoInicio(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Prefix version of findAllByCodigoOrIdOrDescricao: the trimmed, upper-cased text must equal
      // the code or the id as text, or description and reference must start with the untrimmed
      // upper-cased text.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR ( prod.ativo=true AND " + " (UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%").setParameter("pCodigo", descricao.trim().toUpperCase()).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByPrecoVenda(BigDecimal preco) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Active view rows whose sale price equals the given value, capped at 100 with
      // configuration-driven ordering.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " prod.precoVenda=:filtro ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("filtro", preco).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricao(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Exact trimmed code, or description or reference containing the untrimmed text; the id is
      // not considered here.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " UPPER(prod.codigo)=:pCodigo OR ( prod.ativo=true AND " + " (UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
          .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
          .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
          .setParameter("pCodigo", descricao.trim().toUpperCase())
          .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100)
          .getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricaoInicio(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Exact trimmed code, or description or reference starting with the text: "ab" binds "AB%"
      // to both patterns and "AB" to the code.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + "UPPER(prod.codigo)=:pCodigo  OR   (  prod.ativo=true AND (UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao)))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
          .setParameter("pDescricao", descricao.toUpperCase() + "%")
          .setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%")
          .setParameter("pCodigo", descricao.trim().toUpperCase())
          .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100)
          .getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricaoAll(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // The code and id-as-text comparisons use the trimmed upper-cased text and description and
      // reference use "%TEXT%"; ordering is fixed to description, ignoring the configuration flag.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + "UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR  ( prod.ativo=true AND " + " UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao").setParameter("pDescricao", "%" + descricao.toUpperCase() + "%").setParameter("pCodigo", descricao.trim().toUpperCase()).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricaoAll(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Variant without the id comparison: trimmed exact code, or description and reference
      // containing the text, ordered only by description and capped at 100.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " UPPER(prod.codigo)=:pCodigo OR  (  prod.ativo=true AND " + "UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao").setParameter("pDescricao", "%" + descricao.toUpperCase() + "%").setParameter("pCodigo", descricao.trim().toUpperCase()).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrOrDescricaoInicio(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Inside a single active check, the trimmed text must equal the code or the untrimmed text
      // must start the reference or the description.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " (UPPER(prod.codigo)=:pCodigo  OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao)) ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%").setParameter("pCodigo", descricao.trim().toUpperCase()).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> findAllByCodigoOrOrDescricaoAll(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // A single "%TEXT%" parameter is used for every comparison, so description and reference
      // match anywhere; ordered by description only, capped at 100.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND" + "( UPPER(prod.codigo)=:pDescricao OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao").setParameter("pDescricao", "%" + descricao.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> produtosEstoqueMenorIgualZERO(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Active view rows whose description or reference contains the text and whose stock is zero
      // or negative, capped at 10000; the parenthesis keeps the stock condition applied to both
      // alternatives.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  (prod.ativo=true AND " + "UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true) and prod.estoque<=0 " + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", "%" + descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%").setMaxResults(10000).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> produtosEstoqueMenorIgualEstoqueMinimo(String descricao) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // Same search with the stock condition replaced by stock at or below the row's own minimum,
      // equality included.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  (prod.ativo=true AND " + "UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true) and prod.estoque<=prod.estoqueMinimo " + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", "%" + descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%").setMaxResults(10000).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<ViewProdutoBuscarVenda>();
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }

    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteView(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            // Active view rows whose description or reference contains the text, ordered by
            // description and capped at 100.
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true "
                    + "AND( "
                    + "UPPER(prod.codigo)=:pDescricao "
                    + "OR UPPER(prod.descricao) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "AND  prod.ativo=" + true
                    + ")  "
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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

    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            // Active 'PRODUTO' items whose code, description or reference contains the text,
            // ordered by description and capped at 100.
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND prod.item='PRODUTO' AND (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))  "
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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

    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            // Active 'PRODUTO' items whose description contains the text; code and reference are
            // not searched.
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao)  "
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * Active 'PRODUTO' items whose description contains the text, ordered by description and
     * capped at 100; the closing helper runs here and again in finally.
     */
    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao, boolean todos, boolean menorIgualMinimo, boolean menorIgualZero) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao) "
                    + (todos ? ""
                            : ""
                    )
                    + "   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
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

    public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaOrDescricaoQualquerParteView(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            // Active view rows where the one "%TEXT%" pattern is tried against the id as text, the
            // code, the reference and the description, with configuration-driven ordering and a
            // cap of 100.
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.codigo)=:pDescricao OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricao) OR UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.descricao)  like UPPER(:pDescricao)) "
                    + "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * Builds the JPQL text step by step so that only supplied filters appear; every clause added
     * to the string has a matching parameter bound below, and those two sets of conditions must
     * stay in step or execution fails.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewFiltro(ProdutoFiltroView filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            String sql = "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true";
            // The description clause is added when either descricao or descricaoInicio is filled,
            // and both feed the single pDescricao parameter.
            if (StringUtils.isNotBlank(filtro.getDescricao()) || StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                sql += " AND UPPER(prod.descricao) like UPPER(:pDescricao) "
                        + "OR  prod.ativo=" + true + " "
                        + "AND UPPER(prod.nomeReferencia) like UPPER(:pDescricao)   ";

            }
            // The code parameter is bound upper-cased with wildcards on both sides, so "ab" binds
            // "%AB%".
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                sql += " AND UPPER(prod.codigo) LIKE(:codigoFiltro)";
            }
            sql += " ORDER BY prod.descricao";

            Query q = this.manager.createQuery(sql);
            /** Pesquisa pelo ínicio do produto ou no meio */
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                    q.setParameter("pDescricao", filtro.getDescricaoInicio().toUpperCase() + "%");
                } else if (StringUtils.isNotBlank(filtro.getDescricao())) {
                    q.setParameter("pDescricao", filtro.getDescricao().toUpperCase() + "%");
                }
            } else {
                if (StringUtils.isNotBlank(filtro.getDescricao())) {
                    q.setParameter("pDescricao", "%" + filtro.getDescricao().toUpperCase() + "%");
                } else if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                    q.setParameter("pDescricao", "%" + filtro.getDescricaoInicio().toUpperCase() + "%");
                }
            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                q.setParameter("codigoFiltro", "%" + filtro.getCodigo().toUpperCase() + "%");
            }
            // Results are capped at 100 after the SQL ordering by description.
            produtos = q.setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * Active products whose description or reference starts with the text, ordered by description
     * and capped at 100; each OR branch carries its own active check.
     */
    public List<Produto> produtosPorDescricaoAtivo(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE "
                    + "UPPER(prod.descricao) like UPPER(:pDescricao) " + " AND "
                    + " prod.ativo=true OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND prod.ativo=true"
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * USADO PARA PESQUISAR OS PRODUTOS POR QUALQUER PARTE DO NOME
     */
    public List<Produto> produtosPorDescricaoQualquerParte(String descricao) {
        // Active products whose description matches "%TEXT%" with the text upper-cased, ordered by
        // description and capped at 100.
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE "
                    + "prod.descricao like :pDescricao "
                    + "AND prod.ativo=true "
                    + "ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * Every product whose tipoItem is PRODUTO, uncapped and unordered, returned without value
     * calculation.
     */
    public List<Produto> produtosGerais() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem")
                    .setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();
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
     * Products of type PRODUTO flagged exportarBuscaPreco, uncapped and unordered, with the
     * query-cache hint.
     */
    public List<Produto> produtosExportarBuscaPreco() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem AND prod.exportarBuscaPreco=TRUE")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();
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
     * Products with a stock record whose description contains the text ignoring case; uncapped and
     * unordered, with values calculated before returning.
     */
    public List<Produto> filtradosLazy(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque "
                    + "  where UPPER(prod.descricao) like UPPER(:descricaoProduto)")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("descricaoProduto", "%" + descricao + "%")
                    .getResultList();
            this.calcularValoresDoProduto(produtos);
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
     * Trims and upper-cases the filter first; a null filter stays null, so the description pattern
     * becomes "%null%" and String.valueOf gives the code "null". Returns active products by
     * description or exact code, ordered by description, capped at 100.
     */
    public List<Produto> findAllByDescricaoOrCodigo(String filtro) {
        try {
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createNativeQuery("SELECT * FROM produto p WHERE (p.descricao LIKE(:pDescricao) OR p.codigo=:pCodigo) AND p.ativo=TRUE ORDER by p.descricao ASC ",
                    Produto.class)
                    .setParameter("pDescricao", "%" + filtro + "%")
                    .setParameter("pCodigo", String.valueOf(filtro))
                    .setMaxResults(100)
                    .getResultList();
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
     * Products flagged for the gourmet PDV, ordered by ORDE_GOURMET then description; the LIMIT 30
     * is in the native SQL itself.
     */
    public List<Produto> findAllExibirPdvGourmet() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE EXIBIR_PDV_GOURMET =TRUE ORDER BY ORDE_GOURMET,DESCRICAO LIMIT 30",
                    Produto.class)
                    .getResultList();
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
     * If fewer than five products sold in the window, fewer rows are returned, and products with
     * no sales never appear because of the inner join.
     */
    public List<Produto> findAllTop5VendasUltimos7Dias() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Counts only non-cancelled sale lines whose sale date, cast to a date, falls within
            // the last seven days, today included, and keeps the five with the highest total
            // quantity sold, highest first.
            produtos = this.manager.createNativeQuery("SELECT P.* FROM PRODUTO P INNER JOIN (  "
                    + "SELECT IDPRODUTO, SUM(QUANTIDADE) AS TOTAL_VENDIDO FROM VENDA_PRODUTO  "
                    + "WHERE CANCELADO=FALSE AND (CAST(DATA_VENDA AS DATE)>= ( CURRENT_DATE-  INTERVAL '6 DAY') AND CAST(DATA_VENDA AS DATE) <=CURRENT_DATE) "
                    + " GROUP BY IDPRODUTO ORDER BY SUM(QUANTIDADE) DESC LIMIT 5 ) V ON V.IDPRODUTO=P.ID ORDER BY V.TOTAL_VENDIDO DESC",
                    Produto.class)
                    .getResultList();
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
     * The five products with the lowest ids, in ascending id order.
     */
    public List<Produto> findAllTop5Cadastro() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createNativeQuery("select * from PRODUTO order by ID limit 5",
                    Produto.class)
                    .getResultList();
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
     * Delegates with a default limit of 50.
     */
    public List<Produto> findAllByCategoria(Long idCategoria) {
        return findAllByCategoria(idCategoria, 50);
    }

    /**
     * Products of one category by its id, active or not, ordered by ORDE_GOURMET then description,
     * with the caller's limit.
     */
    public List<Produto> findAllByCategoria(Long idCategoria, int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE IDPRODUTO_CATEGORIA =:FILTRO_CATEGORIA ORDER BY ORDE_GOURMET, DESCRICAO",
                    Produto.class).setParameter("FILTRO_CATEGORIA", idCategoria)
                    .setMaxResults(limite)
                    .getResultList();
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
     * Every active product ordered by ORDE_GOURMET then description, uncapped.
     */
    public List<Produto> findAll() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true ORDER BY ORDE_GOURMET, DESCRICAO",
                    Produto.class)
                    .getResultList();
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
     * Active products flagged exibir_no_mobile, with the same ordering as findAll.
     */
    public List<Produto> findAllIsExibirNoMobile() {
        try {

            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true AND exibir_no_mobile=true ORDER BY ORDE_GOURMET, DESCRICAO",
                    Produto.class)
                    .getResultList();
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
     * Products with a stock record whose tipoItem column holds 0, sorted in memory by description
     * with a case-sensitive comparison and then given their calculated values.
     */
    public List<Produto> filtradosLazySped() {
        try {

            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque WHERE prod.tipoItem =0")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            Collections.sort(produtos, (Produto p1, Produto p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            this.calcularValoresDoProduto(produtos);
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
     * Mutates each entity in place: calcularValoresProduto runs first, then the profit percentage
     * is set only when the cost is above zero. Example: cost 0 or negative leaves percentualLucro
     * as it was. A null precoCusto throws NullPointerException.
     */
    private void calcularValoresDoProduto(List<Produto> produtos) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        produtos.stream().forEach(produto -> {
            produto.calcularValoresProduto();
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly greater than zero
            // regardless of scale: cost 0.00 compares equal to ZERO and skips the calculation.
            if (produto.getPrecoCusto().compareTo(BigDecimal.ZERO) == 1) {
                produto.setPercentualLucro(calculaPorcentagem.porcentagemValor(produto.getPrecoCusto(), produto.getPrecoVenda()));
            }
        });
    }
	
	
	
	
	/**
	 * Exact code lookup returning at most one product; a blank code returns null without obtaining
	 * a manager, though the finally block still passes the current field values to the closing
	 * helper.
	 */
	public Produto buscarPorCodidoBarras(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				criteria.add(Restrictions.eq("codigo", codigoBarras));
				// With at most one row fetched, uniqueResult never sees two rows, so duplicate
				// codes do not raise NonUniqueResultException; the database decides which
				// duplicate comes back.
				criteria.setMaxResults(1);
				produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
				return produto;
			}

			FecharConexaoBancoDeDados.fechar(manager, session);
			return null;
		
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		
	}
	
	
	/**
	 * Matches the numeric id extracted from the text or the exact code. Example: "00123" looks for
	 * id 123 or code "00123". Unlike buscarPorCodidoBarras, the manager is obtained before the
	 * blank check.
	 */
	public Produto buscarPorCodidoBarrasId(String codigoBarras) {
		try {			
			
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);
			Produto produto = null;
			
			
			if (StringUtils.isNotBlank(codigoBarras)) {
				
				criteria.add(Restrictions.or(		
						Restrictions.eq("id", converterCodigo(codigoBarras))
						, Restrictions.eq("codigo", codigoBarras)
						));	
				
				criteria.setMaxResults(1);	
				produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
				return produto;
			}else {
				FecharConexaoBancoDeDados.fechar(manager, session);
				return null;
			}	
		} catch (NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		}	catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	
	/**
	 * Same id-or-code lookup as buscarPorCodidoBarrasId, but the manager is obtained only when the
	 * code is not blank.
	 */
	public Produto buscarCodidoBarrasIdSilencioso(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				
				criteria.add(
						Restrictions.or(
						Restrictions.eq("id",converterCodigo(codigoBarras))
						, Restrictions.eq("codigo", codigoBarras)
						));	
								
				criteria.setMaxResults(1);
				produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
				return produto;
			}
		
			FecharConexaoBancoDeDados.fechar(manager, session);
			return null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Id-only lookup: the digits in the text form the id, so "ID-42" looks for id 42.
	 */
	public Produto buscarIdSilencioso(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				
				criteria.add(Restrictions.eq("id",converterCodigo(codigoBarras)));					
				criteria.setMaxResults(1);
				produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
				return produto;
			}
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			return null;
			
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Exact code lookup through JPQL; setMaxResults(1) keeps getSingleResult from failing on
	 * duplicate codes, and no match returns null.
	 */
	public  Produto filtradoPorCodigoBarraCadastroXML(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			Produto produto = (Produto) manager.createQuery("select prod from Produto prod  WHERE prod.codigo=:filtroCodigo")
					.setParameter("filtroCodigo",codigo)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1).getSingleResult();
			return produto;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Exact description lookup without a row cap, so two products with the same description make
	 * getSingleResult throw, which the generic catch turns into NegocioException.
	 */
	public Produto  filtradoPorDescricaoCadastroXML(String descricao) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			Produto produto = (Produto) manager.createQuery("select prod from Produto prod  WHERE prod.descricao=:filtroDescricao")
					.setParameter("filtroDescricao",descricao)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getSingleResult();
			return produto;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	
	/**
	 * Exact code lookup in the sale view; the list form returns null on no match without relying
	 * on NoResultException.
	 */
	public  ViewProdutoBuscarVenda filtradoPorCodigoBarraCadastroXMLView(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<ViewProdutoBuscarVenda>  produto = null;
			
			produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod  WHERE prod.codigo=:filtroCodigo")			
					.setParameter("filtroCodigo",codigo)		
					.setMaxResults(1)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			
					
			return produto.size()>0?produto.get(0):null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Accepts either of two code forms, such as a barcode and a plain code; the first row matching
	 * either is returned.
	 */
	public  ViewProdutoBuscarVenda filtradoPorCodigoBarraOuCodigoCadastroXMLView(String codigo,String codigoNormal) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<ViewProdutoBuscarVenda>  produto = null;
			
			produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod  WHERE prod.codigo=:filtroCodigo OR prod.codigo=:filtroCodigoNormal")			
					.setParameter("filtroCodigo",codigo)
					.setParameter("filtroCodigoNormal",codigoNormal)				
					.setMaxResults(1)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			
					
			return produto.size()>0?produto.get(0):null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
		
	/**
	 * Exact description lookup in the sale view, first match or null.
	 */
	public  ViewProdutoBuscarVenda  filtradoPorDescricaoCadastroXMLView(String descricao) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<ViewProdutoBuscarVenda>  produto = null;
			
			produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod  WHERE prod.descricao=:filtroDescricao")
					.setParameter("filtroDescricao",descricao)
					.setMaxResults(1)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
						
			return produto.size()>0?produto.get(0):null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
		
	/**
	 * Active product whose description, id as text, or code equals the text exactly; the first
	 * matching row is returned, or null.
	 */
	public  Produto findByCodigoOrId(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<Produto>  produto = null;
			
			produto = manager.createQuery("select prod from Produto prod  WHERE (prod.descricao=:filtro or (CAST(prod.id as string)=:filtro OR prod.codigo=:filtro)) and prod.ativo=true")
					.setParameter("filtro",codigo)
					.setMaxResults(1)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
				
					
			return produto.size()>0?produto.get(0):null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	public  Produto pegaPrimeiroProdutoCadastrado() {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<Produto>  produto = null;
			
			// Returns the product with the smallest id, or null when the table is empty.
			produto = manager.createQuery("select prod from Produto prod  WHERE id=(select min(id) from produto)")
					.setMaxResults(1)	
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
												
			return produto.size()>0?produto.get(0):null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	
	/**
	 * Exact description lookup via Criteria, first match or null; a blank description returns null
	 * without a query.
	 */
	public Produto buscarDescricaSilenciosa(String descricao) {
		try {
			if (StringUtils.isNotBlank(descricao)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				
				criteria.add(Restrictions.eq("descricao", descricao));
				criteria.setMaxResults(1);
				produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
				return produto;
			}
						
			FecharConexaoBancoDeDados.fechar(manager, session);
			return null;
		
		} catch (NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	
	}
	
	
	/**
	 * Same as buscarPorCodidoBarras: exact code, first match, null on blank input.
	 */
	public Produto buscarCodidoBarrasSilencioso(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				
				criteria.add(Restrictions.eq("codigo", codigoBarras));
				criteria.setMaxResults(1);
				produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
				return produto;
			}
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			return null;
			
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Active product whose code or reference equals the text exactly; a blank text returns null
	 * before any manager is obtained.
	 */
	public Produto buscarPorCodidoBarrasAtivo(String codigoBarras) {
		try {				
			if (!StringUtils.isNotBlank(codigoBarras)) {						
				return null;
			}	
			
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);
			Produto produto = null;
			
			
			criteria.add(Restrictions.or(Restrictions.eq("codigo", codigoBarras),
					Restrictions.eq("nomeReferencia", codigoBarras)));
			
			criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
			criteria.setMaxResults(1);
			produto = (Produto) criteria.setCacheable(Boolean.TRUE).setMaxResults(1).uniqueResult();
			return produto;
			
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		}	catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	public Produto buscarById(String id) {
		try {				
			if (!StringUtils.isNotBlank(id)) {						
				return null;
			}	
			
			this.manager = EntityManagerUtil.getEntityManager();
		
			List<Produto> registros=new ArrayList<Produto>();
			
			// The id is compared as text, so "0012" does not match id 12 while "12" does; the
			// positional parameter ?1 carries the text.
			Query query = this.manager.createNativeQuery( "SELECT * FROM produto p WHERE "+ " cast(id as varchar)=?1",Produto.class)
					.setParameter(1, id).setMaxResults(1);
			
			registros=query.getResultList();	
		
			// Empty results are reported as null rather than an exception.
			if (registros==null) {
				
				return null;
				
			}else if (registros.isEmpty()) {

				return null;
				
			}

			return  registros.get(0);

			
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		}	catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	/**
	 * Active sale-view row whose code equals the text; blank input returns null before a manager
	 * is obtained.
	 */
	public ViewProdutoBuscarVenda buscarPorCodidoBarrasAtivoView(String codigoBarras) {
		try {				
			if (!StringUtils.isNotBlank(codigoBarras)) {						
				return null;
			}	
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(ViewProdutoBuscarVenda.class);
			ViewProdutoBuscarVenda produto = null;
			criteria.add(Restrictions.eq("codigo", codigoBarras));
	  		criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
			criteria.setMaxResults(1);
			produto = (ViewProdutoBuscarVenda) criteria.setCacheable(Boolean.TRUE).uniqueResult();
			return produto;
			
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		}	catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	/**
	 * Active product matching by extracted numeric id, exact code, or exact reference; any of the
	 * three is enough.
	 */
	public Produto buscarPorCodidoBarrasIdAtivo(String codigoBarras) {
		try {				
			if (!StringUtils.isNotBlank(codigoBarras)) {						
				return null;
			}	
			
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);
			Produto produto = null;
			
			criteria.add(Restrictions.or(
				Restrictions.eq("id",converterCodigo(codigoBarras))
				, Restrictions.eq("codigo", codigoBarras)
				, Restrictions.eq("nomeReferencia", codigoBarras)));								
						
			criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
			criteria.setMaxResults(1);					 
			produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
			return produto;
			
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		}	catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	/**
	 * Tries the full code first; if nothing matches, it extracts an embedded weighable-product
	 * code and searches for that. Codes shorter than six characters, and blank or null codes, make
	 * the extraction throw, and the generic catch turns that into NegocioException instead of
	 * returning null.
	 */
	public Produto verificaCodigoProduto(String codigo) {
		try {
			boolean kg=false;			
			Produto produto = buscarPorCodidoBarras(codigo);
			Optional<Produto> produtoBanco = Optional.ofNullable(produto);
					
			if(produtoBanco.isPresent()) {
			    // se o produto normal existir retorna o produto normal;
				return produtoBanco.get();
			}
			
			Produto produtoPesabel = buscarPorCodidoBarras(quebraCodigoPesavel(codigo));
			Optional<Produto> produtoPesavelBanco = Optional.ofNullable(produtoPesabel);
			
			if(produtoPesavelBanco.isPresent()) {
			    // senao retorna o produto pesavel encontrado pelo codigo extraido
				return produtoPesavelBanco.get();				
			}
		
			return null;
		
		} catch(NoResultException e) {			
			ProcessandoRotina.fechar();
			return null;
		}  catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	/**
	 * Takes characters 1 to 5 of the code and drops leading zeros by parsing. Example:
	 * "2001230004567" gives "00123", then 123, then "123". Non-digit characters there throw
	 * NumberFormatException.
	 */
	private  String quebraCodigoPesavel(String codigo) {
		int codigoConvertido = Integer.parseInt(codigo.substring(1,6));
		return String.valueOf(codigoConvertido);
	}
	
	/**
	 * Returns an empty string when no product has the code, otherwise a message naming it; two
	 * products sharing the code make uniqueResult throw, which becomes NegocioException.
	 */
	public  String existeCodigo(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);								
			criteria.add(Restrictions.eq("codigo", codigo));
			Optional<Produto> produto =  Optional.ofNullable((Produto)criteria.uniqueResult());			
			FecharConexaoBancoDeDados.fechar(manager, session);
			if(!produto.isPresent()) {
				return"";
			}
			return "Já existe um produto com o código ["+codigo+"]";
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Active recharge items, obtained by running filtrados with a filter where only ativo and
	 * tipoItem are set; the result goes through the same sorting and value calculation as
	 * filtrados.
	 */
	public List<Produto> recargasTelefonicas() {
		try {
			
			ProdutoFiltro filtro=new ProdutoFiltro();
			filtro.setAtivo(Boolean.TRUE);
			filtro.setTipoItem(ETipoItem.RECARGA);
			List<Produto> recargas = filtrados(filtro);	
			return recargas;
			
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch(NoResultException e) {			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Produto>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns the list built in the constructor, not a copy, so callers share the same fixed-size
	 * list.
	 */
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
	 * Strips every non-digit and parses the rest. Example: "789-01" gives 78901. Text with no
	 * digits becomes an empty string and text with too many digits overflows Long; both throw
	 * NumberFormatException and return null.
	 */
	private Long converterCodigo(String codigo) {		
		Long codigoConvertido;
        
        try {
            // Remove todos os caracteres não numéricos antes de converter
            codigoConvertido = Long.parseLong(codigo.replaceAll("[^0-9]", ""));

        } catch (NumberFormatException e) {           
        	codigoConvertido = null;

        }		
		return codigoConvertido;
		
	}
	
	/**
	 * Multiplies the sale price of every product by a factor derived from a percentage; there is
	 * no WHERE clause, so the whole table is updated in one transaction.
	 */
	public  void atualizaPrecoVendaPorPorcentagem(BigDecimal valor) {
		try {
			
			// The percentage is scaled to three decimals with HALF_DOWN. Example: 10 gives factor
			// 1.100 and a price of 50.00 becomes 55.000; -10 gives 0.900. A value of 0.05 becomes
			// 0.0005, which HALF_DOWN rounds to 0.000, leaving prices unchanged.
			BigDecimal valorConvertivo = valor.divide(new BigDecimal("100.0"),3,RoundingMode.HALF_DOWN);
			BigDecimal porcentagemProcessar = BigDecimal.ONE.add(valorConvertivo);
			
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			
			String SQL="UPDATE Produto p SET p.precoVenda=(p.precoVenda*:porcentagem)";
			Query q = manager.createQuery(SQL).setParameter("porcentagem", porcentagemProcessar);
			// executeUpdate needs an active transaction, so begin must come before it; without one
			// JPA throws TransactionRequiredException.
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
	 * Sets the NCM of one product by id inside its own transaction; an id with no row updates
	 * nothing and raises no error.
	 */
	public  void atualizarNcm(Long id, String ncm) {
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			
			String SQL="UPDATE Produto p SET p.ncm=:novoNcm WHERE id=:idFiltro";
			Query q = manager.createQuery(SQL).setParameter("idFiltro", id).setParameter("novoNcm", ncm);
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
     * Writes a stock quantity directly into produto_estoque, where the id is that of the stock
     * row, not of the product. Failures are handed to ErroERPUtil.gravar and not rethrown, so
     * callers see no exception.
     */
    public void gravarEstoque(Long id,BigDecimal estoque) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE produto_estoque SET estoque=:vEstoque WHERE id=:idFiltro";
            Query q = manager.createNativeQuery(SQL).setParameter("idFiltro", id).setParameter("vEstoque",estoque);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Sets the CEST of one product by id inside its own transaction, with the same no-row
     * behaviour as atualizarNcm.
     */
    public void atualizarCest(Long id,String cest) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.cest=:novoCest WHERE id=:idFiltro";
            Query q = manager.createQuery(SQL).setParameter("idFiltro", id).setParameter("novoCest",cest);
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
     * Copies precoAnterior into precoVenda for every product; atualizaPrecoVendaPorPorcentagem in
     * this class does not write precoAnterior, so the restored value is whatever that column
     * holds.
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
     * Sums stock per tank from products linked to it, rounding to three decimals and counting
     * missing stock as zero. AliasToBeanResultTransformer fills TanqueDTO through the column
     * aliases, so those aliases must match its properties. Grouping also by comb_encerrante_tanque
     * means one tank can yield several rows.
     */
    public List<TanqueDTO> retornaEstoqueTanques() {
        List<TanqueDTO> listaFiltrada = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query=manager.createNativeQuery(" select t.nome as tanque,t.numero,t.capacidade, round(sum(COALESCE(e.estoque,0)),3) as litros from "
                    + "  produto p inner join produto_estoque e on                   e.id=p.idproduto_estoque "
                    + "\tinner join posto_tanque t on t.id=p.idposto_tanque                  group by p.comb_encerrante_tanque,t.nome,t.numero,t.capacidade order by tanque ");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(TanqueDTO.class));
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

    /**
     * Label data for active products: description matched as UPPER(descricao) against "%filter%"
     * with the filter not upper-cased, so the caller passes upper-case text; the code must equal
     * the filter exactly.
     */
    public List<ProdutoImpressaoEtiquetaDTO> produtosImpressaoEtiqueta(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoImpressaoEtiquetaDTO> produtos = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" SELECT descricao,preco_venda as valor,codigo FROM produto "
                              + "WHERE ( UPPER(descricao) like(:filtroDescricao) OR UPPER(codigo) =:filtroCodigo) "
                            + " AND ativo=TRUE  ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", String.valueOf(filtro));
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoImpressaoEtiquetaDTO.class));
            produtos = query.getResultList();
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
     * Same search as produtosImpressaoEtiqueta with the id added to each row; any exception, not
     * just Hibernate ones, becomes NegocioException.
     */
    public List<ProdutoPesquisaRelatorioDTO> produtoRelatorioPesquisa(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoPesquisaRelatorioDTO> produtos = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" SELECT id,descricao,preco_venda as valor,codigo FROM produto "
                              + "WHERE ( UPPER(descricao) like(:filtroDescricao) OR UPPER(codigo) =:filtroCodigo) "
                            + " AND ativo=TRUE  ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", String.valueOf(filtro));
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoPesquisaRelatorioDTO.class));
            produtos = query.getResultList();
            return produtos;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Active quick-access products ordered by description, capped at 24.
     */
    public List<Produto> produtosAcessoRapido() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createNativeQuery("SELECT * FROM produto WHERE ativo=true AND exibir_na_tela_acesso_rapido=true ORDER BY descricao ASC", Produto.class).setMaxResults(24).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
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
     * Counts products whose last Cosmo API query time is at or after the start of today; COUNT
     * returns a row even when nothing matches, giving zero.
     */
    public Long totalDeConsultaCosmoHoje() {
        Long objeto = 0L;
        try {
            manager = EntityManagerUtil.getEntityManager();
            objeto
                    = (Long) manager.createQuery("SELECT COUNT(prod) FROM Produto prod WHERE "
                            + "  prod.dataUltimaConsultaCosmoAPI>=current_date").getSingleResult();
            return objeto == null ? 0L : objeto;
        } catch (NoResultException e) {
            System.out.println("Problema  Cosmo API " + e.getMessage());
            return 1000000L;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Up to 20 products still pending automatic Cosmo lookup, newest ids first. A Hibernate
     * failure returns null instead of throwing, so callers must handle null as well as an empty
     * list.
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
     * Up to 20 products whose last Cosmo query was before today, oldest first; products with a
     * null date are left out, because a comparison with NULL is never true in SQL.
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
     * Saves one product through ProdutoController.alterar, unlike the overload without arguments,
     * which updates every row in one statement.
     */
    public void reverterAtualizaPrecoVendaPorPorcentagem(Produto produto) {
        try {
            ProdutoController controller = new ProdutoController();
            controller.alterar(produto);

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Looks a product up by its online store id; the text is trimmed and parsed, so " 42 " finds
     * 42, while non-numeric text throws NumberFormatException, which neither catch block
     * intercepts.
     */
    public Produto buscarByIdVendaOnline(String idVendaOnline) {
        try {
            if (!StringUtils.isNotBlank(idVendaOnline)) {
                return null;
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            Query query
                    = manager.createNativeQuery("SELECT * FROM produto p WHERE  p.id_venda_online=:idVendaOnline", Produto.class);
            query.setParameter("idVendaOnline", Long.valueOf(idVendaOnline.trim()));
            registros = query.getResultList();
            if (registros == null) {
                return null;
            }
            if (registros.isEmpty()) {
                return null;
            }

            return registros.get(0);
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native SQL without a result class: online-sale products with no online id, meaning 0 or
     * NULL, in id order and uncapped.
     */
    public List<Produto> produtosNaoSincronizadosComApiLojaIntegrada() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" SELECT  * FROM produto p WHERE p.vender_online=true AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ASC ");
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
     * Online-sale products having at least one closed-sale line not yet flagged as
     * stock-synchronized; grouping by product id returns each product once, in id order, capped at
     * the requested quantity.
     */
    public List<Produto> produtosVendidosSincronizarEstoque(int quantidade) {
        try {
            List<Produto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createNativeQuery("select p.* from produto p left join venda_produto vp on vp.idproduto=p.id inner join venda v on v.id=vp.idvenda where vp.sincronizado_estoque_loja_integrada=false and v.estado_venda='FECHADA' AND p.vender_online=true group by p.id order by p.id ", Produto.class).setMaxResults(quantidade).getResultList();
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
     * Active online-sale products whose category is also enabled for online sale and that have no
     * online id yet, in id order, capped at the requested quantity.
     */
    public List<Produto> registrosSincronizarVendaOnline(int quantidade) {
        try {
            List<Produto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createNativeQuery("   SELECT * FROM produto as p inner join produto_categoria pc on pc.id=p.idproduto_categoria  WHERE   p.ativo=true AND p.vender_online=true  AND pc.vender_online=true  AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ", Produto.class).setMaxResults(quantidade).getResultList();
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
     * Products with grade-based stock that have at least one entry for the given grade.
     */
    public List<Produto> registrosProGrade(long idGrade) {
        try {
            List<Produto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createNativeQuery("SELECT * FROM PRODUTO "
                    + "WHERE ESTOQUE_COM_GRADE=true "
                    + "AND ID IN( "
                    + "SELECT IDPRODUTO FROM PRODUTO_ESTOQUE_GRADE "
                    + "WHERE IDGRADE_ESTOQUE=:ID_GRADE_FILTRO) ", Produto.class)
                    .setParameter("ID_GRADE_FILTRO",idGrade)
                    .getResultList();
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
     * Active products for CheckApp export: code, description, and price rounded to two decimals,
     * with a missing price exported as 0.00.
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

     /**
      * ABC-curve data for the last year: sales lines from closed, non-cancelled sales, excluding
      * the configured loose-sale product code, grouped by code and sale description and ordered by
      * quantity sold, highest first.
      */
     public List<CurvaABCItem> curvaAbc() {
        List<CurvaABCItem> listaFiltrada = null;
        try {
            LocalDate dataFim = LocalDate.now();
            // The window runs from the same day one year back through today, inclusive on both
            // ends, because sale times are cast to dates before comparison.
            LocalDate dataIni = dataFim.minusYears(1);

            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            // Profit is total minus cost, each rounded to two decimals first. Example: sums of
            // 150.456 and 98.123 become 150.46 and 98.12, giving 52.34. Grouping also by
            // v.descricao means one code sold under two descriptions yields two rows.
            Query query = manager
                    .createNativeQuery(""
                            + "select "
                            + "        p.codigo as codigo, "
                            + "        round(sum( COALESCE(v.quantidade,0)), "
                            + "        2) as quantidade, "
                            + "        v.descricao as nome, "
                            + "        round(sum( COALESCE(v.valor_total,0)), "
                            + "        2) as total, "
                            + "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , "
                            + "        2) as custo, "
                            + "        (round(sum( COALESCE(v.valor_total,0)), "
                            + "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), "
                            + "        2)) as lucro, "
                            + "        round(sum( COALESCE(e.estoque,0)),2) as estoque "
                            + "    from "
                            + "        venda_produto as v "
                            + "    inner join "
                            + "        produto as p "
                            + "             on p.id=v.idproduto  "
                            + "              inner join produto_estoque as e on e.id=p.idproduto_estoque "
                            + "    inner join "
                            + "        venda as vd "
                            + "             on vd.id=v.idvenda  "
                            + "  where v.cancelado=false and v.data_venda is not null "
                            + " and vd.estado_venda='FECHADA' "
                            + " and p.codigo<>'" + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + "' "
                            + " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim "
                            + " group by  p.codigo,v.descricao "
                            + " order by "
                            + " quantidade DESC ");
            query.setParameter("dataIni", dataIni);
            query.setParameter("dataFim", dataFim);
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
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

    /**
     * Same one-year ABC curve restricted to rows with tipo_item 0 and to products that also have a
     * non-cancelled sale in the last given number of months. Example: meses 3 keeps only products
     * sold within the last three months.
     */
    public List<CurvaABCItem> curvaAbcSoProdutos(long meses) {
        List<CurvaABCItem> listaFiltrada = null;
        try {
            LocalDate dataMesFim = LocalDate.now();
            // The recent-sales window is computed from the current date each call and bound to the
            // CTE's parameters separately from the one-year window.
            LocalDate dataMesInicio = dataMesFim.minusMonths(meses);

            LocalDate dataFim = LocalDate.now();
            LocalDate dataIni = dataFim.minusYears(1);

            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query = manager
                    .createNativeQuery(""
                            + " WITH VENDA_ULTIMO_MES as ( "
                            + "\tSELECT idproduto FROM venda_produto "
                            + "\tWHERE data_venda >=:dataMesInicio "
                            + "\tand data_venda <=:dataMesFim "
                            + "\tand cancelado=false  "
                            + "\tgroup by idproduto "
                            + "\torder by idproduto "
                            + " ) "
                            + "select "
                            + "        p.codigo as codigo, "
                            + "        round(sum( COALESCE(v.quantidade,0)), "
                            + "        2) as quantidade, "
                            + "        v.descricao as nome, "
                            + "        round(sum( COALESCE(v.valor_total,0)), "
                            + "        2) as total, "
                            + "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , "
                            + "        2) as custo, "
                            + "        (round(sum( COALESCE(v.valor_total,0)), "
                            + "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), "
                            + "        2)) as lucro, "
                            + "        round(sum( COALESCE(e.estoque,0)),2) as estoque "
                            + "    from "
                            + "        venda_produto as v "
                            + "    inner join "
                            + "        produto as p "
                            + "             on p.id=v.idproduto  "
                            + "              inner join produto_estoque as e on e.id=p.idproduto_estoque "
                            + "    inner join "
                            + "        venda as vd "
                            + "             on vd.id=v.idvenda  "
                            + "  where v.cancelado=false and v.data_venda is not null "
                            + " and vd.estado_venda='FECHADA' "
                            + " and p.tipo_item=0 "
                            + " and p.codigo<>'" + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + "' "
                            + " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim "
                            + " and v.idproduto in(select idproduto from VENDA_ULTIMO_MES) "
                            + " group by  p.codigo,v.descricao "
                            + " order by "
                            + " quantidade DESC ");
            query.setParameter("dataIni", dataIni);
            query.setParameter("dataFim", dataFim);
            query.setParameter("dataMesInicio", dataMesInicio);
            query.setParameter("dataMesFim", dataMesFim);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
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
