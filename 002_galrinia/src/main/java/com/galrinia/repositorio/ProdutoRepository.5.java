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
import javax.persistence.NoResultException;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every method reassigns the manager field and closes it in its finally block, so one instance
 * must serve one call at a time. An overlapping call would replace the manager that the first call
 * later closes.
 */
public class ProdutoRepository implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    private EntityManager manager;
    private Session session;

    /**
     * Matches active products by description only. The text is bound without wildcards, so only
     * wildcards the caller types take effect. For example, "arroz" matches only a description
     * equal to "ARROZ", while "arroz%" matches any description starting with it.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSimplesSoDescricao(String descricao) {       
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		// The ORDER BY is built from constant fragments only. When the company setting is on,
		// results sort by codigo and then descricao; otherwise they sort by descricao alone. The
		// search text always goes in as a bound parameter.
		produtos=manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao) ) "
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", descricao.toUpperCase())
				.setMaxResults(1000).getResultList();
		// At most 1000 rows come back, so a broad pattern is cut off silently.
		return produtos;
    } catch (HibernateException ex) {
        //  Chamar Metodo para retornar Mensagem de Erro
    	throw new NegocioException(ex.getMessage());
      }catch (NoResultException e) {
        // An empty list is returned here instead of null, so callers can iterate without a null
        // check.
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
        }finally {
          // This runs on every exit path, including the NegocioException and a
          // NullPointerException from a null descricao.
          FecharConexaoBancoDeDados.fechar(manager,session);
          }
    }
    /**
     * Contains-match on nomeReferencia: "abc" is bound as "%ABC%". An empty string becomes "%%",
     * which matches every active row that has a reference, up to the cap.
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
     * Restricted to item 'PRODUTO'. The single text is searched as a contains-match in codigo,
     * descricao and nomeReferencia, using two parameters that hold the same value.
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
     * As with the first method, no wildcards are added, so plain text needs an exact description
     * match.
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
     * Prefix match: "arr" is bound as "ARR%" and finds descriptions starting with ARR.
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
     * AND binds tighter than OR, so a row qualifies if it is active and its description matches,
     * or its reference matches and it is active. In both cases it also needs estoque <=
     * estoqueMinimo. For example, estoque 3 with minimum 5 is listed, and 5 with 5 is listed too.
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
     * Same filter as the method above, but against zero, so negative stock is included as well.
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
     * Prefix match on description or reference. The cacheable hint lets Hibernate answer repeated
     * identical searches from its query cache when that cache is enabled. Only 100 rows are
     * returned.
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
     * The id is cast to a string and prefix-matched, so typing "12" also returns ids 120 and 1234.
     * All five alternatives sit inside parentheses, so ativo=true applies to every one of them.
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
     * The query text is the same as in the method above; only the method name differs.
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
     * pCodigo is trimmed before the exact match on codigo or id, but the LIKE parameters are not
     * trimmed. A trailing space typed by the user therefore still finds the code, yet becomes part
     * of the description pattern.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
		produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
				+ "prod.ativo=true AND  UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR ( prod.ativo=true AND  "
				+ "(UPPER(prod.descricao)  like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia) ))"
				+ " ORDER BY "+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao()?"prod.codigo,":"") + " prod.descricao").setParameter("pDescricao", "%"+descricao.toUpperCase()+"%")
				.setParameter("pDescricaoReferencia", "%"+descricao.toUpperCase()+(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()?"":"%"))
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
     * This is the prefix variant of findAllByCodigoOrIdOrDescricao. For the input "abc",
     * description and reference must start with ABC, while codigo or id must equal ABC exactly.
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
     * This is an exact comparison on precoVenda with the given BigDecimal, with no tolerance. Only
     * 100 rows are returned.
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
     * Like findAllByCodigoOrIdOrDescricao, but without the id comparison. The reference is always
     * a contains-match here, whatever the company setting says.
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
    
}
