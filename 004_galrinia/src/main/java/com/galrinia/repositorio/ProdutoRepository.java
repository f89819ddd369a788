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

/**
 * Product repository: data access methods for saving, deleting,
 * looking up and filtering products.
 */
public class ProdutoRepository implements Serializable {

    private static final Logger logger = Logger.getLogger(ProdutoRepository.class);

    /**
     * manager and session are instance fields shared by every method, so one repository instance
     * must not run two lookups at once. Only the Criteria-based methods assign session. The others
     * pass fechar whatever session an earlier call left behind, or null.
     */
    private EntityManager manager;
    private Session session;

    private List<ETipoItem> tiposItem;
    private List<TipoCodBarra> tipoCodigos;
    private List<ETipoProduto> tiposProduto;
    

    /**
     * logger is static, so setting its level here changes it for every instance. The three lists
     * hold every value of each enum in declaration order and are fixed-size.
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
    
    public void salvar(Produto produto) {
        
        ProdutoController controller = new ProdutoController();
        
        // A null id marks a new product. After the insert, the company's last-registered-code
        // record is updated. Edits skip that step.
        if (produto.getId() == null) {
            
             controller.salvar(produto);
            
            AtualizarUltimoCodigoCadastradoProduto atualizarUltimoCodigoCadastradoProduto = new AtualizarUltimoCodigoCadastradoProduto();
            atualizarUltimoCodigoCadastradoProduto.atualizarNSUEmpresa();
            
            
        } else {
            controller.alterar(produto);
        }
    }

    /**
     * Same insert-or-update rule as salvar, but a new product does not trigger the company code
     * update.
     */
    public void salvarSemFecharConexao(Produto produto) {
        
        ProdutoController controller = new ProdutoController();
        
        if (produto.getId() == null) {
            controller.salvar(produto);
        } else {
            controller.alterar(produto);
        }
    }
    

    public void excluir(Produto produto) {

        // A product with no id has never been saved and is ignored.
        if (produto.getId() != null) {
            ProdutoController controller = new ProdutoController();
            controller.excluir(produto.getId());
        }
    }

    

    public Produto peloId(Long id) {
        try {
            
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an id that does not exist. A null id raises
            // IllegalArgumentException, which the generic catch turns into null.
            Produto produto = (Produto) manager.find(Produto.class, id);
            return produto;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception e) {
            System.err.println(getClass() + " ERRO " + e.getMessage());
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Loads one product and fetches produtoEstoque in the same query through a join.
     */
    public Produto peloIdComLazy(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);

            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoEstoque", FetchMode.JOIN);
            // uniqueResult returns null when no product has this id.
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

    public Produto findById(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Produto registro = null;
            // setMaxResults(1) means a codigo shared by several products returns one of them
            // instead of failing as non-unique. Zero rows raise NoResultException, which is
            // returned below as null.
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
    public Produto findById(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Produto registro = null;
            // Same single-row rule, matched on id.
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
    public Produto findByCodigo(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Produto registro = null;
            // Same query and outcome as findById(String).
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
     * Loads one product with produtoComposicoes fetched through a join.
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
     * Loads one product with the grades of produtoEstoque fetched through a join.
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

    public BigInteger ultimoCodigo() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            BigInteger ultimoCodigo = BigInteger.ZERO;
            ultimoCodigo = (BigInteger) manager.createNativeQuery("SELECT max(produto_ultimo_codigo_clonado)+1 FROM empresa").getSingleResult();

            // The query already adds 1 to the highest produto_ultimo_codigo_clonado, and this line
            // adds 1 more. A maximum of 41 comes back as 42 and is returned as 43. With no empresa
            // rows, or only null values, max() yields null and the result is 1.
            return ultimoCodigo != null ? ultimoCodigo.add(BigInteger.ONE) : BigInteger.ONE;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
        
    public List<Produto> todasVenderOnline() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Produto> registros = new ArrayList<>();
            // getResultList returns an empty list when nothing matches rather than throwing.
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
     * Only products flagged enviarZapiAutomatico, ordered by descricao.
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
     * Narrows the automatic list to products also flagged enviarZapiHorario1. Hor2 and Hor3 follow
     * the same pattern with their own flags.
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
     * Filter conditions combine with AND. Blank or null filter fields add no restriction.
     */
    public List<Produto> filtradosCodigoIgual(ProdutoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(Produto.class);

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // Case-insensitive substring match on descricao.
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                // Unlike descricao, the code must match exactly.
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarras()));
            }

            
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }
            // A limit of 0 or less returns every match.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(TRUE).list();

            // The database applied the limit before this in-memory sort. With a limit of 10 the
            // result is 10 rows in database order, then sorted by descricao, not the first 10
            // alphabetically. Every returned product needs a non-null descricao.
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

    public List<Produto> filtradosCodigoIdIgual(ProdutoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(Produto.class);

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                // The typed code matches either the id, after converterCodigo, or the codigo
                // column exactly.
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

            // As in filtradosCodigoIgual, sorting happens after the limit, and descricao must not
            // be null.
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

    public List<Produto> filtrados(ProdutoFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(Produto.class);
            
            
            // Exact match on ncm when one is given.
            if(StringUtils.isNotBlank(filtro.getNcm())){
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }
            
            // Each listed category adds its own "not equal" condition, so a product in any of them
            // is excluded. Under SQL null comparison, a product with no category also fails "<>"
            // and drops out.
            if (!filtro.getCategorias().isEmpty()) {
                                
                filtro.getCategorias().stream().forEach((categoria) -> {
                    criteria.add(Restrictions.ne("produtoCategoria", categoria));
                });
             
            }
            
            // Same exclusion rule as the categories, applied to brands.
            if (!filtro.getMarcas().isEmpty()) {
                filtro.getMarcas().stream().forEach((marca) -> {
                    criteria.add(Restrictions.ne("produtoMarca", marca));
                });
            }
            
            
            
             if(filtro.getZapiHor1() != null )criteria.add(Restrictions.eq("zapiHor1", filtro.getZapiHor1()));
             if(filtro.getZapiHor2() != null )criteria.add(Restrictions.eq("zapiHor2", filtro.getZapiHor2()));
             if(filtro.getZapiHor3() != null )criteria.add(Restrictions.eq("zapiHor3", filtro.getZapiHor3()));
             if(filtro.getZapiTipoProm() != null )criteria.add(Restrictions.eq("zapiTipoProm", filtro.getZapiTipoProm()));
             if(filtro.getZapiPromAutomatico() != null )criteria.add(Restrictions.eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));  
             // Only a true flag adds a restriction. False leaves this field unfiltered rather than
             // asking for false.
             if(filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro() )criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
             
             
             if(filtro.getEstoqueMaximoMaior() != null )criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
             if(filtro.getEstoqueMaximoMenor() != null )criteria.add(Restrictions.ge("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
             if(filtro.getEstoqueMinimoMaior() != null )criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
             if(filtro.getEstoqueMaximoMenor() != null )criteria.add(Restrictions.ge("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
             
             
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // A description term matches anywhere in descricao or nomeReferencia, ignoring
                // case. Every other condition is ANDed with this pair.
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                // Case-insensitive prefix match: "78" finds "7891" but not "1789".
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                // Substring match on codigo. If codigoBarrasIgual is also set, both conditions
                // must hold.
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                // Exact match on codigo, unlike the substring match above.
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarrasIgual()));
            }
            
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getPesavel() != null) {
                criteria.add(Restrictions.eq("produtoPesavel", filtro.getPesavel()));
            }

             if(filtro.getMarca() != null )criteria.add(Restrictions.eq("produtoMarca", filtro.getMarca()));
             if(filtro.getCategoria() != null )criteria.add(Restrictions.eq("produtoCategoria", filtro.getCategoria()));
             if(filtro.getLocalizacao() != null )criteria.add(Restrictions.eq("produtoLocalizacao", filtro.getLocalizacao()));
             // Marca, categoria, localizacao, tipo item and tipo produto each require equality
             // only when set.
             if(filtro.getTipoItem() != null )criteria.add(Restrictions.eq("tipoItem", filtro.getTipoItem()));
             if(filtro.getTipoProduto() != null )criteria.add(Restrictions.eq("tipoProduto", filtro.getTipoProduto()));
             
            
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(TRUE).list();
            
            // As in the other filters, sorting happens after the limit, and descricao must not be
            // null.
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

    }
