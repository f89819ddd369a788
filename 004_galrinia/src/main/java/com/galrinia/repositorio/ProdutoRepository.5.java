package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class ProdutoRepository implements Serializable {

  /**
   * Every method reassigns this before querying and hands it to fechar in its finally block, so it
   * only carries state between those two points of one call.
   */
  private EntityManager manager;
  /**
   * Never assigned in this class, so fechar always receives null for it.
   */
  private Session session;

  //LISTA PRODUTO BUSCAR
  @SuppressWarnings("unchecked")
  public List<ViewProdutoBuscarVenda> produtosPorDescricaoInicioView(String descricao) {
    // A null descricao throws NullPointerException at toUpperCase before any query runs. Neither
    // catch takes it, but finally still runs.
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // AND binds tighter than OR in JPQL, so each of the two like tests carries its own ativo
      // check. Keep both checks if the clause is regrouped.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + "UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia) AND  prod.ativo=true " + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase() + "%").setParameter("pDescricaoReferencia", descricao.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
      return produtos;
    } catch (HibernateException ex) {
      // Only the message is carried into NegocioException.
      throw new NegocioException(ex.getMessage());
    } catch (javax.persistence.NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      // getResultList reports no rows as an empty list, so callers get an empty list in either
      // case, never null.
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
      // CAST lets the id match by prefix as text, so "12" becomes "12%" and matches ids 12, 120
      // and 1234. The parentheses put every alternative under the single ativo test.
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
      // Same filter as produtosPorIdOrCodigoOrReferenciaOrDescricaoInicioView, with prefix
      // patterns on code, id, reference and description.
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
      List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
      // pCodigo is trimmed but the like patterns are not: " cab " gives pCodigo "CAB" and
      // pDescricao "% CAB %". When getVendaPesquisaProdutoInicial() is true the reference pattern
      // is "%CAB", so nomeReferencia must end with the term; otherwise it is "%CAB%" and may
      // contain it anywhere.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + " UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR ( prod.ativo=true AND " + " (UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
          .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
          .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial() ? "" : "%"))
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
      // Same query shape as findAllByCodigoOrIdOrDescricao, but both patterns are prefixes
      // ("CAB%"), and the reference pattern does not depend on getVendaPesquisaProdutoInicial().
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
      // Exact match on precoVenda with no text matching. A null preco makes the comparison never
      // true in SQL, so no rows come back.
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
      // Code must match the trimmed term exactly. Description and reference are contains searches
      // ("%CAB%"). There is no id match.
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
      // Code is matched exactly on the trimmed term. Reference and description are prefix
      // patterns.
      produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod " + "WHERE " + "  prod.ativo=true AND " + "UPPER(prod.codigo)=:pCodigo  OR   (  prod.ativo=true AND UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) OR UPPER(prod.descricao)  like UPPER(:pDescricao))" + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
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
      // The sort is always by description here, ignoring the company setting. One contains pattern
      // serves both description and reference, while code and id use the trimmed term for exact
      // matches.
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
      // Like findAllByCodigoOrIdOrDescricaoAll without the id match. The sort is fixed to
      // description.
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
      // All alternatives are in one parenthesized group under a single ativo test. Code is exact,
      // and reference and description are prefixes.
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
      // The only parameter is "%TERM%", used by both the code equality and the two like tests.
      // Inside the parentheses, AND binds to the last like only, and the outer ativo test covers
      // the whole group.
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
      // The stock test sits outside the parentheses, so every row has estoque <= 0 whichever like
      // matched. There is no cache hint, and the cap is 10000 instead of 100.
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
      // Compared row by row: estoque 3 with estoqueMinimo 5 is returned, and so is estoque 5 with
      // estoqueMinimo 5.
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
}
