package com.galrinia.repositorio;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Each lookup puts a fresh EntityManager into the manager and session fields and hands them to
 * FecharConexaoBancoDeDados.fechar in finally. Because those fields are shared, one instance
 * should serve one call at a time.
 */
public class ProdutoRepository implements Serializable {

	
	private EntityManager manager;
	private Session session;	
	private List<ETipoItem> tiposItem;
	private List<TipoCodBarra> tipoCodigos;
	private List<ETipoProduto> tiposProduto;
	
	
	
	
	/**
	 * Blank input returns null without opening a connection.
	 */
	public Produto buscarPorCodidoBarras(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				criteria.add(Restrictions.eq("codigo", codigoBarras));
				// Limiting to one row before uniqueResult keeps duplicate codes from throwing. No
				// match returns null.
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
	
	
	public Produto buscarPorCodidoBarrasId(String codigoBarras) {
		try {			
			
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);
			Produto produto = null;
			
			
			if (StringUtils.isNotBlank(codigoBarras)) {
				
				// The input is tried both as the id, using only its digits, and as the code.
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
	
	
	
	public Produto buscarCodidoBarrasIdSilencioso(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				
				// The input is tried both as the id, using only its digits, and as the code. Blank
				// input returns null without a query.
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
	
	
	public Produto buscarIdSilencioso(String codigoBarras) {
		try {
			if (StringUtils.isNotBlank(codigoBarras)) {
				this.manager = EntityManagerUtil.getEntityManager();
				this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
				Criteria criteria = this.session.createCriteria(Produto.class);
				Produto produto = null;
				
				// Only the id is matched, taken from the digits of the input.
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
	
	
	public  Produto filtradoPorCodigoBarraCadastroXML(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			// getSingleResult throws NoResultException when nothing matches, and that is mapped to
			// null. The row limit keeps duplicate codes from failing.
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
	
	public Produto  filtradoPorDescricaoCadastroXML(String descricao) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			// There is no row limit here, so duplicate descriptions make getSingleResult throw,
			// which is reported as a NegocioException. No match returns null.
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
	
	
	
	public  ViewProdutoBuscarVenda filtradoPorCodigoBarraCadastroXMLView(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<ViewProdutoBuscarVenda>  produto = null;
			
			// getResultList does not throw when nothing matches, so an empty list is what yields
			// null here.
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
	
	
	public  ViewProdutoBuscarVenda filtradoPorCodigoBarraOuCodigoCadastroXMLView(String codigo,String codigoNormal) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<ViewProdutoBuscarVenda>  produto = null;
			
			// Either code may match. When both match different rows, which one comes back is not
			// fixed.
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
		
	public  Produto findByCodigoOrId(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			
			List<Produto>  produto = null;
			
			// One value is tried as description, as the id in text form and as code, among active
			// products only. When several rows match, there is no ordering, so which one is
			// returned is not fixed.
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
			
			// Returns the product with the smallest id. An empty table gives null.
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
	
	
	public Produto buscarPorCodidoBarrasAtivo(String codigoBarras) {
		try {				
			if (!StringUtils.isNotBlank(codigoBarras)) {						
				return null;
			}	
			
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);
			Produto produto = null;
			
			
			// Matches the code or nomeReferencia.
			criteria.add(Restrictions.or(Restrictions.eq("codigo", codigoBarras),
					Restrictions.eq("nomeReferencia", codigoBarras)));
			
			// Inactive products are never returned, even on an exact match.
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
			// A blank id returns null before any connection is opened.
			if (!StringUtils.isNotBlank(id)) {						
				return null;
			}	
			
			this.manager = EntityManagerUtil.getEntityManager();
		
			List<Produto> registros=new ArrayList<Produto>();
			
			// The id is compared as text, so the input must match its string form exactly: "7"
			// finds id 7 but "007" does not.
			Query query = this.manager.createNativeQuery( "SELECT * FROM produto p WHERE "+ " cast(id as varchar)=?1",Produto.class)
					.setParameter(1, id).setMaxResults(1);
			
			registros=query.getResultList();	
		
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
	
	
	public ViewProdutoBuscarVenda buscarPorCodidoBarrasAtivoView(String codigoBarras) {
		try {				
			if (!StringUtils.isNotBlank(codigoBarras)) {						
				return null;
			}	
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			// Searches the sale view rather than the Produto entity, by exact code, among active
			// rows only.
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
	
	
	public Produto buscarPorCodidoBarrasIdAtivo(String codigoBarras) {
		try {				
			if (!StringUtils.isNotBlank(codigoBarras)) {						
				return null;
			}	
			
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);
			Produto produto = null;
			
			// The input is tried as the id built from its digits, as the code or as
			// nomeReferencia. Inactive products are excluded.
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
	 * An exact code match always wins. Only when none exists is the code read as a weighable label
	 * and its embedded product code looked up. Reversing the order would let a registered code be
	 * hidden by the product its middle digits happen to name.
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
	 * Takes the five characters after the first one and parses them as an int, so leading zeros
	 * drop: "2001230012345" gives "00123", then "123". Input shorter than six characters, or with
	 * non-digits in that range, throws, and verificaCodigoProduto turns that into a
	 * NegocioException.
	 */
	private  String quebraCodigoPesavel(String codigo) {
		int codigoConvertido = Integer.parseInt(codigo.substring(1,6));
		return String.valueOf(codigoConvertido);
	}
	
	/**
	 * Returns an empty string when the code is free, and a user-facing message when a product
	 * already has it.
	 */
	public  String existeCodigo(String codigo) {
		try {
			this.manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate(); // pegando session atraves do EntityManager
			Criteria criteria = this.session.createCriteria(Produto.class);								
			criteria.add(Restrictions.eq("codigo", codigo));
			// There is no row limit here, so two products sharing this code make uniqueResult
			// throw. That surfaces as a NegocioException instead of the message.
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
	
	
	public List<Produto> recargasTelefonicas() {
		try {
			
			ProdutoFiltro filtro=new ProdutoFiltro();
			filtro.setAtivo(Boolean.TRUE);
			// Lists only active products whose item type is RECARGA.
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
	 * Keeps only the digits before parsing, so "78-91" becomes 7891. Returns null when no digit
	 * remains or the digits exceed the long range, as with "ABC" or a 20-digit code.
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
	
	public  void atualizaPrecoVendaPorPorcentagem(BigDecimal valor) {
		try {
			
			// The percentage becomes a factor at three decimal places, rounding ties down. 10
			// gives 1.100 and -5 gives 0.950. 2.55 gives 0.0255, which rounds to 0.025, so the
			// factor is 1.025. A null valor fails here, before any connection is opened.
			BigDecimal valorConvertivo = valor.divide(new BigDecimal("100.0"),3,RoundingMode.HALF_DOWN);
			BigDecimal porcentagemProcessar = BigDecimal.ONE.add(valorConvertivo);
			
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			
			// There is no WHERE clause, so every product's precoVenda is multiplied in one
			// statement.
			String SQL="UPDATE Produto p SET p.precoVenda=(p.precoVenda*:porcentagem)";
			Query q = manager.createQuery(SQL).setParameter("porcentagem", porcentagemProcessar);
			tx.begin();						
			q.executeUpdate();								
			tx.commit();
			
		} catch (Exception e) {
			
			throw new NegocioException(e.getMessage());
			
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		
		}
	}
	
	
	public  void atualizarNcm(Long id, String ncm) {
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			
			String SQL="UPDATE Produto p SET p.ncm=:novoNcm WHERE id=:idFiltro";
			// Changes only the row with this id. An unknown id updates nothing and raises no
			// error.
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


}
