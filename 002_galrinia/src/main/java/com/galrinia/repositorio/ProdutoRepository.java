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

/**
 * Each query method opens its own EntityManager and closes it in finally through
 * FecharConexaoBancoDeDados. manager and session are instance fields overwritten by every call,
 * and session is assigned only by the Criteria-based methods, so the others pass fechar whatever
 * session the last such call left.
 */
@SuppressWarnings("serial")
public class ProdutoRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    private EntityManager manager;
    private Session session;
    private List<ETipoItem> tiposItem;
    private List<TipoCodBarra> tipoCodigos;
    private List<ETipoProduto> tiposProduto;

    /**
     * The lists are fixed-size views from Arrays.asList, so add or remove throws
     * UnsupportedOperationException. Errors are only logged, leaving the lists not yet assigned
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

    public void salvar(Produto produto) {
        ProdutoController controller = new ProdutoController();
        // A null id means the product was never persisted, so it is inserted; otherwise the
        // existing row is updated. A null produto throws NullPointerException.
        if (produto.getId() == null) {
            controller.salvar(produto);
        } else {
            controller.alterar(produto);
        }
    }

    /**
     * Takes exactly the same branches as salvar.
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
        // A product without an id is ignored silently, since there is no row to delete.
        if (produto.getId() != null) {
            ProdutoController controller = new ProdutoController();
            controller.excluir(produto.getId());
        }
    }

    public Produto peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an unknown id. Any other exception, such as a null id, is
            // logged and also yields null. A null result therefore does not tell a missing row
            // from a failure.
            Produto produto = (Produto) manager.find(Produto.class, id);
            return produto;
        } catch (NoResultException ex) {
        } catch (Exception ex) {
            log.error(getClass() + " ERRO " + ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public Produto peloIdComLazy(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            criteria.add(Restrictions.eq("id", id));
            // produtoEstoque is loaded in the same query through a join, so it can be read after
            // finally closes the session. The cacheable flag only has an effect when the Hibernate
            // query cache is enabled.
            criteria.setFetchMode("produtoEstoque", FetchMode.JOIN);

            criteria.setMaxResults(1);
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
     * No match is logged at error level and returns null. A HibernateException is rethrown as
     * NegocioException carrying only its message.
     */
    public Produto findById(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Produto registro = null;
            // Matches the codigo column, not id, exactly like findByCodigo. setMaxResults(1) keeps
            // getSingleResult from failing when several rows share a codigo; with no ORDER BY,
            // which of them comes back is not fixed.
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

    public Produto peloIdComEager(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class).setCacheable(true);
            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("produtoComposicoes", FetchMode.JOIN);

            criteria.setMaxResults(1);
            Produto produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
            // On success fechar runs here and again in finally, so it has to accept an already
            // closed manager and session.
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

    public Produto peloIdComEagerGrades(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            criteria.add(Restrictions.eq("id", id));
            // The nested path brings produtoEstoque and its grades in one joined query.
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

    public BigInteger ultimoCodigo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigInteger ultimoCodigo = BigInteger.ZERO;
            // The query already adds one to the highest produto_ultimo_codigo_clonado and the
            // return adds one more, so a stored maximum of 41 yields 43. With no empresa rows, or
            // only nulls, max is null and the result is 1. Any failure, including a result of a
            // type other than BigInteger, surfaces as NegocioException.
            ultimoCodigo = (BigInteger) manager.createNativeQuery("SELECT max(produto_ultimo_codigo_clonado)+1 FROM empresa").getSingleResult();
            return (ultimoCodigo != null ? ultimoCodigo.add(BigInteger.ONE) : BigInteger.ONE);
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
            // getResultList gives an empty list when nothing matches. Ordering by descricao is
            // done by the database here.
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

    public List<Produto> produtosNotificarZapiAutomaticoHor1() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            // Both the automatic flag and the slot 1 flag must be true; a product marked only for
            // the slot is left out.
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

    public List<Produto> produtosNotificarZapiAutomaticoHor2() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            // Same rule as slot 1, using enviarZapiHorario2.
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

    public List<Produto> produtosNotificarZapiAutomaticoHor3() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            // Same rule as slot 1, using enviarZapiHorario3.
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

    public List<Produto> filtradosCodigoIgual(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // Blank values (null, empty or only whitespace) skip the restriction. descricao
                // matches case-insensitively anywhere in the text.
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                // codigo must be equal, with case and whole value significant.
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarras()));
            }
            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();
            // Throws NullPointerException if any returned product has a null descricao.
            Collections.sort(produtos, Comparator.comparing(Produto::getDescricao));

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

    public List<Produto> filtradosCodigoIdIgual(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                // A non-blank code matches either the id given by converterCodigo or the codigo
                // column exactly.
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
            // Same ordering as filtradosCodigoIgual; a null descricao throws NullPointerException.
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

    public List<Produto> filtrados(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);

            if (StringUtils.isNotBlank(filtro.getNcm())) {//Restringir ao NCM
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }
            // Each category adds its own not-equal restriction and all are ANDed, so a product is
            // kept only if its category differs from every listed one. Products with no category
            // are dropped as well, since SQL treats a comparison with NULL as unknown.
            // getCategorias() must not return null.
            if (!filtro.getCategorias().isEmpty()) {//Excluir as categorias
                filtro.getCategorias().stream().forEach(categoria -> criteria.add(Restrictions.ne("produtoCategoria", categoria)));
            }
            // Same rule as the categories: every listed marca is excluded, products without a
            // marca are dropped, and getMarcas() must not return null.
            if (!filtro.getMarcas().isEmpty()) {//Excluir as marcas
                filtro.getMarcas().stream().forEach(marca -> criteria.add(Restrictions.ne("produtoMarca", marca)));
            }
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
            // Only true adds the restriction; false leaves products of both kinds in the result.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {//Cálculo do Preço de Custo baseado no Ouro
                criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }
            if (filtro.getEstoqueMaximoMaior() != null) {//estoque_maximo
                criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
            }
            if (filtro.getEstoqueMaximoMenor() != null) {//estoque_maximo
                criteria.add(Restrictions.ge("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
            }
            if (filtro.getEstoqueMinimoMaior() != null) {//estoque_minimo
                criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
            }
            if (filtro.getEstoqueMaximoMenor() != null) {//estoque_minimo
                criteria.add(Restrictions.ge("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // The text matches either descricao or nomeReferencia, case-insensitively and
                // anywhere in the value.
                criteria.add(Restrictions.or(
                        Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                        Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                )
                );
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                // Case-insensitive prefix match on codigo.
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            // codigoBarras is a substring match and codigoBarrasIgual an exact one. When both are
            // set, both restrictions apply.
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
            // The limit is applied by the database before the in-memory sort. With limite 10 the
            // list holds whichever 10 rows the database returns first, ordered by descricao
            // afterwards, not the first 10 alphabetically. A limite of zero or less means no
            // limit.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }
            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();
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
}
