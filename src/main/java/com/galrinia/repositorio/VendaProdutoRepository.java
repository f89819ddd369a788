/*
 * Persistence operations for sale line items (VendaProduto): lookups, filtered searches, bulk flag
 * updates and deletions, and stock deduction. Writes of whole entities go to
 * VendaProdutoController, stock writes go to ProdutoEstoqueRepository, and everything else runs
 * JPQL, native SQL or Hibernate Criteria on an EntityManager from EntityManagerUtil. Each query
 * method stores a fresh manager in the shared field and closes it, together with the session
 * field, in its finally block. Because of this, calls on one instance must not overlap. Lookup
 * failures are wrapped in NegocioException carrying the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutosLancadoMesaAberta;
import com.galrinia.repositorio.filtro.VendaProdutoFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaProdutoRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(VendaProdutoRepository.class);

	/**
	 * Overwritten by every query method and closed in its finally block, so it only holds a usable
	 * manager while that method runs.
	 */
	private EntityManager manager;
	private ProdutoEstoqueRepository produtoEstoqueRepository;
	private ProdutoRepository repository;
	private VendaProdutoController controller;
	/**
	 * Assigned only by the Criteria methods, from the manager's delegate. Every other method
	 * passes whatever value was left here to the close helper.
	 */
	private Session session;

	/**
	 * Builds its collaborators eagerly, so each repository instance owns its own controller and
	 * stock repository.
	 */
	public VendaProdutoRepository() {
		log.info("VendaProdutoRepository");
		this.controller = new VendaProdutoController();
		this.produtoEstoqueRepository = new ProdutoEstoqueRepository();
		
		this.repository = new ProdutoRepository();
	}

	/**
	 * A null id means the item was never persisted, so it is inserted. Any other id is treated as
	 * an update.
	 */
	public void salvar(VendaProduto produto) {
	 
		if (produto.getId() == null)
			controller.salvar(produto);
		else
			controller.alterar(produto);
		 
	}

	/**
	 * An item without an id was never stored, so the call does nothing instead of failing.
	 */
	public void excluir(VendaProduto produto) {
		if (produto.getId() != null)
			controller.excluir(produto.getId());
	}

	/**
	 * EntityManager.find returns null for an unknown id rather than throwing, so callers get null
	 * either way.
	 */
	public VendaProduto peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			VendaProduto vendaProduto = manager.find(VendaProduto.class, id);
			return vendaProduto;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar item pelo id ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns items still flagged as not printed, in coupon sequence order so they come out in the
	 * order they were entered. The hint lets Hibernate cache the query result.
	 */
	public List<VendaProduto> produtosNaoImpressoPedido() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> vendas = new ArrayList<VendaProduto>();

			vendas = manager.createQuery(
					"select v from VendaProduto v  WHERE v.impressoPedido=FALSE and v.impressoPedido=FALSE ORDER BY v.sequenciaCupom ASC")
					.setHint("org.hibernate.cacheable", true).getResultList();

			return vendas;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			log.error("Erro ao buscar produtos não impressos ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Flags one item as printed through a JPQL bulk update. Being a bulk statement, it does not
	 * refresh any already loaded VendaProduto instance.
	 */
	public void setarComoImpressora(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			String SQL = "UPDATE VendaProduto v SET v.impressoPedido=TRUE WHERE v.id=" + id;
			Query q = manager.createQuery(SQL);
			// The query is built before the transaction starts, but executeUpdate needs an active
			// transaction, so begin must stay ahead of it.
			tx.begin();
			q.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			log.error("Erro ao setar como impresso ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Both ids are checked before any database access. The delete matches the item only when it
	 * also belongs to the given sale, so a mismatched pair removes nothing.
	 */
	public void removerProdutoDaCompra(Long idVenda, Long idProduto) {
		if (idVenda == null)
			throw new NegocioException("Id da venda para remover o produto é nulo");

		if (idProduto == null)
			throw new NegocioException("Id do produto para remover da venda " + idVenda + " é nulo");

		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();

			// A JPQL bulk delete skips entity lifecycle handling such as cascades, so any
			// dependent rows have to be dealt with separately.
			String SQL = "DELETE FROM VendaProduto v WHERE v.venda.id=" + idVenda + " AND v.id=" + idProduto;
			Query q = manager.createQuery(SQL);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			log.error("Erro ao remover produto da compra ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Removes an item by its id alone, with no check of which sale it belongs to. It also uses a
	 * JPQL bulk delete.
	 */
	public void deleteNativo(Long idProduto) {

		if (idProduto == null)
			throw new NegocioException("Id do produto para remover da venda " + idProduto + " é nulo");

		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();

			String SQL = "DELETE FROM VendaProduto v WHERE    v.id=" + idProduto;
			Query q = manager.createQuery(SQL);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			log.error("Erro ao remover produto da compra ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same flow as removerProdutoDaCompra, applied to VendaProdutoAdicional rows.
	 */
	public void removerProdutoAdicionalDaCompra(Long idVenda, Long idProduto) {
		if (idVenda == null)
			throw new NegocioException("Id da venda para remover o produto é nulo");

		if (idProduto == null)
			throw new NegocioException("Id do produto para remover da venda " + idVenda + " é nulo");

		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();

			String SQL = "DELETE FROM VendaProdutoAdicional v WHERE v.venda.id=" + idVenda + " AND v.id=" + idProduto;
			Query q = manager.createQuery(SQL);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			log.error("Erro ao remover produto adicional da compra ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Newest entries first, by descending id. Rows whose mesa is '0' are excluded, and limite caps
	 * the number of rows returned.
	 */
	public List<ViewProdutosLancadoMesaAberta> ultimosProdutosLancadosEmMesas(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewProdutosLancadoMesaAberta> vendas = new ArrayList<>();

			vendas = manager.createQuery(
					"select v from ViewProdutosLancadoMesaAberta v  WHERE v.mesa<>'0' ORDER BY v.id DESC")
					.setMaxResults(limite).getResultList();

			return vendas;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			log.error("Erro ao buscar produtos lançados em mesas ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Newest items of the sale first, capped at 1000 rows. Only HibernateException is wrapped
	 * here, so other runtime exceptions reach the caller unchanged.
	 */
	public List<VendaProduto> porVenda(Venda venda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> vendas = new ArrayList<VendaProduto>();

			vendas = manager
					.createQuery(
							"select v from VendaProduto v  WHERE v.venda=:vendaFiltro ORDER BY v.id DESC")
					.setParameter("vendaFiltro", venda).setMaxResults(1000).getResultList();

			return vendas;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (HibernateException ex) {
			log.error("Erro ao buscar produtos por venda ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same sale filter as porVenda but in coupon sequence order. Any error is rethrown without
	 * being logged.
	 */
	public List<VendaProduto> porVendaOrdenadoPorSequencia(Venda venda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> vendas = new ArrayList<VendaProduto>();

			vendas = manager
					.createQuery("select v from VendaProduto v  WHERE v.venda=:vendaFiltro ORDER BY v.sequenciaCupom ASC")
					.setParameter("vendaFiltro", venda).setMaxResults(1000).getResultList();

			return vendas;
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
	 * Builds a Criteria query by adding one equality restriction for each non-null filter field.
	 * With every field null it returns all items ordered by id. The entity filters (idproduto,
	 * idvenda, operador, caixa) compare whole objects, not raw ids.
	 */
	public List<VendaProduto> filtrados(VendaProdutoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaProduto.class);

			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));

			if (filtro.getIdproduto() != null)
				criteria.add(Restrictions.eq("produto", filtro.getIdproduto()));

			if (filtro.getTipoItem() != null) {
				criteria.createAlias("produto", "p");
				criteria.add(Restrictions.eq("p.tipoItem", filtro.getTipoItem()));
			}

			if (filtro.getEstadoVenda() != null) {
				criteria.createAlias("venda", "v");
				criteria.add(Restrictions.eq("v.estadoVenda", filtro.getEstadoVenda()));
			}

			if (filtro.getOperador() != null)
				criteria.add(Restrictions.eq("operador", filtro.getOperador()));

			if (filtro.getIdvenda() != null)
				criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));

			// The "venda" alias may already exist from the estadoVenda branch. It is created only
			// when missing because declaring the same alias twice fails.
			if (filtro.getCaixa() != null) {
				if (filtro.getEstadoVenda() == null)
					criteria.createAlias("venda", "v");
				criteria.add(Restrictions.eq("v.caixa", filtro.getCaixa()));
			}

			// The date range applies only when both ends are set. The caller's Date objects are
			// changed in place: the start becomes 00:00:00 and the end 23:59:59. For example,
			// start and end on the same day cover that whole day.
			if ((filtro.getDtVenda() != null) && (filtro.getDtVendaFinal() != null)) {

				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);

				criteria.add(Restrictions.between("dataVenda", filtro.getDtVenda(), filtro.getDtVendaFinal()));
			}

			List<VendaProduto> vendaProdutos = criteria.addOrder(Order.asc("id")).setCacheable(true).list();
			return vendaProdutos;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<VendaProduto>();
		} catch (Exception ex) {
			log.error("Erro ao buscar produtos filtrados ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Uses a smaller set of filters than filtrados and returns a single item, or null when nothing
	 * matches.
	 */
	public VendaProduto filtrado(VendaProdutoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaProduto.class);

			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));

			if (filtro.getIdproduto() != null)
				criteria.add(Restrictions.eq("produto", filtro.getIdproduto()));

			if (filtro.getIdvenda() != null)
				criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));

			if (filtro.getCaixa() != null) {
				criteria.createAlias("venda", "v");
				criteria.add(Restrictions.eq("v.caixa", filtro.getCaixa()));
			}

			// Limiting the query to one row keeps uniqueResult from failing when several items
			// match. Without an order, which of them comes back is not fixed.
			criteria.setMaxResults(1);
			VendaProduto vendaProduto = (VendaProduto) criteria.setCacheable(true).uniqueResult();
			return vendaProduto;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar produto filtrado ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Highest id first with a limit of one gives the most recently inserted item for the product.
	 * The filter object only carries the product into the restriction.
	 */
	public VendaProduto ultimaVendaPorProduto(Produto produto) {
		try {

			VendaProdutoFiltro filtro = new VendaProdutoFiltro();
			filtro.setIdproduto(produto);

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaProduto.class);

			criteria.add(Restrictions.eq("produto", filtro.getIdproduto()));
			criteria.addOrder(Order.desc("id"));
			criteria.setMaxResults(1);
			VendaProduto vendaProduto = (VendaProduto) criteria.setCacheable(true).uniqueResult();
			return vendaProduto;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar ultima venda por produto ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Stock is deducted only when the product has a ProdutoEstoque. The entity updates its stock
	 * in memory first, and then the stock repository persists it. Products without stock are
	 * skipped silently.
	 */
	public void baixarEstoqueVenda(VendaProduto vendaProduto) {
		try {
			Optional<ProdutoEstoque> estoque = Optional.ofNullable(vendaProduto.getProduto().getProdutoEstoque());

			if (estoque.isPresent()) {
				vendaProduto.atualizarEstoque();
				this.produtoEstoqueRepository.atualizar(vendaProduto.estoque());
			}

		} catch (Exception e) {
			log.error("Erro ao baixar estoque da venda ", e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * All items of a cash register in coupon sequence order, capped at 10000 rows.
	 */
	public List<VendaProduto> porCaixa(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> vendas = new ArrayList<VendaProduto>();

			vendas = manager
					.createQuery(
							"select v from VendaProduto v  WHERE v.caixa=:vendaFiltro ORDER BY v.sequenciaCupom ASC")
					.setParameter("vendaFiltro", caixa).setMaxResults(10000).getResultList();

			return vendas;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			log.error("Erro ao buscar produtos por caixa ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The id here is a product id, not an item id. Native SQL flags every item of that product
	 * still marked unsynchronised, and rows already true are left as they are.
	 */
	public void confirmarAtualizacaoEstoqueOnline(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();

			String SQL = "UPDATE venda_produto AS vp SET sincronizado_estoque_loja_integrada=true WHERE vp.sincronizado_estoque_loja_integrada=false AND  vp.idproduto="
					+ id;
			Query q = manager.createNativeQuery(SQL);
			tx.begin();
			q.executeUpdate();

			tx.commit();
		} catch (Exception e) {
			log.error("Erro ao confirmar atualização de estoque online ", e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The manager is fetched before the try block, and the session is closed as null rather than
	 * from the shared field.
	 */
	public void marcarComoBaixadoEstoque(Long id) {
		manager = EntityManagerUtil.getEntityManager();
		try {

			EntityTransaction tx = manager.getTransaction();
			String SQL = "UPDATE VendaProduto v SET v.baixadoEstoque=TRUE WHERE v.id=" + id;

			Query q = manager.createQuery(SQL);
			tx.begin();
			q.executeUpdate();

			tx.commit();
		} catch (Exception e) {
			log.error("Erro ao marcar como baixado estoque ", e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	/**
	 * Native SQL mapped onto VendaProduto. It loads every item of the sale in coupon sequence
	 * order, with no row cap.
	 */
	public List<VendaProduto> findAllByVenda(Long idvenda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> registros = new ArrayList<VendaProduto>();
			registros = manager.createNativeQuery("SELECT * FROM venda_produto p WHERE  idvenda=:filtro order by sequencia_cupom",VendaProduto.class)
					.setParameter("filtro",idvenda)
					.getResultList();
			return registros;

		} catch (HibernateException ex) {
			log.error("Erro ao buscar todos os produtos por venda ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<VendaProduto>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Only items of FECHADA sales whose date falls within the inclusive BETWEEN range. The bounds
	 * are converted with DataUtil.asDate. Results are sorted by description.
	 */
	public List<VendaProduto> findAllByDataVenda(LocalDateTime inicio,LocalDateTime fim) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> registros = new ArrayList<VendaProduto>();
			registros = manager.createQuery("select v from VendaProduto v  WHERE v.venda.estadoVenda=:estadoVenda AND v.venda.dtVenda BETWEEN :inicio AND :fim ORDER BY v.descricao ASC", VendaProduto.class)
					.setParameter("estadoVenda",EEstadoVendaEnun.FECHADA)
					.setParameter("inicio",DataUtil.asDate(inicio))
					.setParameter("fim",DataUtil.asDate(fim))
					.getResultList();
			
			return  registros;

		} catch (HibernateException ex) {
			log.error("Erro ao buscar todos os produtos por venda ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return Collections.emptyList() ;
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Same query as findAllByDataVenda, further limited to products of the given category.
	 */
	public List<VendaProduto> findAllByDataVendaAndCategoria(ProdutoCategoria cat,LocalDateTime inicio,LocalDateTime fim) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<VendaProduto> registros = new ArrayList<VendaProduto>();
			registros = manager.createQuery("select v from VendaProduto v  WHERE v.produto.produtoCategoria=:cat AND v.venda.estadoVenda=:estadoVenda AND v.venda.dtVenda BETWEEN :inicio AND :fim ORDER BY v.descricao ASC", VendaProduto.class)
					.setParameter("cat",cat)
					.setParameter("estadoVenda",EEstadoVendaEnun.FECHADA)
					.setParameter("inicio",DataUtil.asDate(inicio))
					.setParameter("fim",DataUtil.asDate(fim))
					.getResultList();
			
			return  registros;

		} catch (HibernateException ex) {
			log.error("Erro ao buscar todos os produtos por venda ", ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return Collections.emptyList() ;
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
