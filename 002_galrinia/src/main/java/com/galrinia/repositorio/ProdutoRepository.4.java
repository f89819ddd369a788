package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Product searches. Every method opens its own EntityManager, runs one query and closes it in
 * finally.
 */
@SuppressWarnings("serial")
public class ProdutoRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);

	/**
	 * Each call replaces this field and the finally block closes it. One instance must not run two
	 * queries at the same time, or a call can close the other's manager.
	 */
	private EntityManager manager;

	/**
	 * Nothing in these methods assigns this field. Every finally passes it as it stands to fechar,
	 * together with the manager.
	 */
	private Session session;
	
	/**
	 * Returns products of one category filtered by ativo, binding the category entity itself. It
	 * returns at most limte rows, through the query cache.
	 */
	public List<Produto> produtosPorCategoria(ProdutoCategoria categoria, Boolean ativo, int limte) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			// A negative limit makes setMaxResults throw IllegalArgumentException, which none of
			// the catch blocks handle.
			produtos = manager
					.createQuery("SELECT prod FROM Produto prod WHERE prod.produtoCategoria=:pCategoria AND prod.ativo=:pAtivo")
					.setParameter("pCategoria", categoria).setParameter("pAtivo", ativo).setMaxResults(limte)
					.setHint("org.hibernate.cacheable", true).getResultList();

			return produtos;
		} catch (HibernateException ex) {
			// Only the message is kept. The Hibernate exception and its stack trace are not
			// attached to the NegocioException.
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} finally {
			// Runs on every path. That includes the NullPointerException thrown when a null
			// argument reaches toUpperCase or getId after the manager is already open.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same filter as produtosPorCategoria, but on the view and matched by category id. A null
	 * categoria fails on getId before the query runs.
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
	 * Same query as produtosPorCategoriaView without the cacheable hint, so the query cache is not
	 * used for it.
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
	 * Up to 100 active products whose code starts with the text, or whose reference contains it.
	 * Percent and underscore in the text are not escaped and act as LIKE wildcards.
	 */
	public List<Produto> produtosPorCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			// AND binds tighter than OR, so both branches repeat prod.ativo=true. Code is a prefix
			// match and reference a substring match: "ab" gives "AB%" and "%AB%". The ORDER BY
			// column is read from the company configuration on every call, so that configuration
			// must be loaded before any search. Each ordering produces different query text and
			// therefore its own cache entry.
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
	
	
	public List<Produto> findAllByCodigo(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			// The parameter is upper-cased in Java and compared with =, giving an exact,
			// case-insensitive code match.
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
	 * This search has no ativo filter, so inactive products are returned too.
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

	public List<ViewProdutoBuscarVenda> produtosPorCodigoViewIgual(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// Code must match exactly, but reference still matches anywhere. "ab" finds code "AB"
			// or any reference containing "AB".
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

	public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaView(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// The id is cast to text and matched as a prefix, so "12" finds ids 12, 120 and 1234.
			// The parentheses keep ativo applying to all three alternatives.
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
	
	public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaViewIgual(String codigo) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// Exact match on id text and on code, substring match on reference. "12" finds id 12
			// but not 120.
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
	
	
	public List<Produto> produtosPorDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			// Description is a prefix match and reference a substring match. Precedence groups
			// this as (ativo AND descricao) OR (referencia AND ativo).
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

	public List<Produto> produtosPorDescricaoTotal(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Produto> produtos = new ArrayList<>();

			// Both patterns are substring matches here, unlike produtosPorDescricao, where
			// description matches only as a prefix.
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

	public List<ViewProdutoBuscarVenda> produtosPorDescricaoView(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// One pattern is shared by code, reference and description. There is no cacheable
			// hint, and the cap is 1000 rows instead of 100. With the configuration flag set, rows
			// sort by code and then description; otherwise they sort by description alone. The
			// trailing comma belongs to the first branch of the ternary.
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

	public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSimples(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// No wildcards are added to the text, so LIKE acts as an exact, case-insensitive match
			// unless the caller supplies % or _.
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

	public List<ViewProdutoBuscarVenda> produtosPorReferenciaView(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// Searches only the reference, as a substring.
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
	
	public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotal(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// Description and code both match as substrings. Reference is not searched.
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
	
	public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSoDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

			// Substring match on description only.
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

	

}
