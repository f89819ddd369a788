/*
 * Reads and writes sale line items (VendaProduto), plus bulk deletes of VendaProdutoAdicional
 * rows. Each query method puts a fresh EntityManager from EntityManagerUtil into the manager
 * field, runs a JPQL, native SQL or Hibernate Criteria query, and hands manager and session to
 * FecharConexaoBancoDeDados in its finally block. Saving and deleting whole entities goes to
 * VendaProdutoController, chosen by whether the id is null. Bulk updates and deletes each run in
 * their own EntityTransaction. Database failures come back as NegocioException carrying the
 * original message. Calls on one instance share the manager and session fields, so each call
 * replaces what the previous one left there.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutosLancadoMesaAberta;
import com.galrinia.repositorio.filtro.VendaProdutoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class VendaProdutoRepository implements Serializable {

    /**
     * Shared by every instance; each constructor call sets its level again.
     */
    private static Logger logger;

    static {
        logger = Logger.getLogger("VendaProdutoRepository");
    }

    /**
     * Replaced at the start of each query method and closed in its finally block, so it only means
     * something during a single call.
     */
    private EntityManager manager;
    private ProdutoEstoqueRepository produtoEstoqueRepository;
    private VendaProdutoController controller;
    /**
     * Assigned only by the Criteria-based methods, which take it from the manager's delegate.
     */
    private Session session;

    public VendaProdutoRepository() {
        VendaProdutoRepository.logger.setLevel(Level.INFO);
        this.controller = new VendaProdutoController();
        this.produtoEstoqueRepository = new ProdutoEstoqueRepository();
    }

    /**
     * A null id means the item was never persisted, so it is inserted; otherwise the existing row
     * is updated.
     */
    public void salvar(final VendaProduto produto) {
        if (produto.getId() == null) {
            this.controller.salvar(produto);
        } else {
            this.controller.alterar(produto);
        }
    }

    /**
     * An item without an id has no row, so nothing is deleted.
     */
    public void excluir(final VendaProduto produto) {
        if (produto.getId() != null) {
            this.controller.excluir(produto.getId());
        }
    }

    /**
     * find returns null when no row has this id, so callers must handle a null result.
     */
    public VendaProduto peloId(final Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            final VendaProduto vendaProduto = this.manager.find(VendaProduto.class, id);
            return vendaProduto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Line items whose order slip has not been printed yet, in coupon sequence order, with the
     * Hibernate query-cache hint set.
     */
    public List<VendaProduto> produtosNaoImpressoPedido() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> vendas = new ArrayList<VendaProduto>();
            vendas = this.manager.createQuery("select v from VendaProduto v  WHERE v.impressoPedido=FALSE and v.impressoPedido=FALSE ORDER BY v.sequenciaCupom ASC").setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProduto>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Marks one item as printed with a bulk JPQL update in its own transaction; bulk updates skip
     * the persistence context, so entities already loaded elsewhere keep the old flag.
     */
    public void setarComoImpressora(final Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            final EntityTransaction tx = this.manager.getTransaction();
            final String SQL = "UPDATE VendaProduto v SET v.impressoPedido=TRUE WHERE v.id=" + id;
            final Query q = this.manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Both ids are checked before any database access. The delete matches on both, so with idVenda
     * 5 and idProduto 12, item 12 is removed only if it belongs to sale 5; otherwise no row
     * changes and no error is raised.
     */
    public void removerProdutoDaCompra(final Long idVenda, final Long idProduto) {
        if (idVenda == null) {
            throw new NegocioException("Id da venda para remover o produto é nulo");
        }
        if (idProduto == null) {
            throw new NegocioException("Id do produto para remover da venda " + idVenda + " é nulo");
        }
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            final EntityTransaction tx = this.manager.getTransaction();
            final String SQL = "DELETE FROM VendaProduto v WHERE v.venda.id=" + idVenda + " AND v.id=" + idProduto;
            final Query q = this.manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Same rules as removerProdutoDaCompra, but against VendaProdutoAdicional rows.
     */
    public void removerProdutoAdicionalDaCompra(final Long idVenda, final Long idProduto) {
        if (idVenda == null) {
            throw new NegocioException("Id da venda para remover o produto é nulo");
        }
        if (idProduto == null) {
            throw new NegocioException("Id do produto para remover da venda " + idVenda + " é nulo");
        }
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            final EntityTransaction tx = this.manager.getTransaction();
            final String SQL = "DELETE FROM VendaProdutoAdicional v WHERE v.venda.id=" + idVenda + " AND v.id=" + idProduto;
            final Query q = this.manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Newest entries first (highest id) from the view, keeping only rows whose mesa is not '0',
     * and at most limite rows.
     */
    public List<ViewProdutosLancadoMesaAberta> ultimosProdutosLancadosEmMesas(final int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutosLancadoMesaAberta> vendas = new ArrayList<ViewProdutosLancadoMesaAberta>();
            vendas = this.manager.createQuery("select v from ViewProdutosLancadoMesaAberta v  WHERE v.mesa<>'0' ORDER BY v.id DESC").setMaxResults(limite).getResultList();
            return vendas;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutosLancadoMesaAberta>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Up to 1000 items of the sale, newest id first. Only HibernateException is wrapped here, so
     * any other runtime exception reaches the caller unchanged.
     */
    public List<VendaProduto> porVenda(final Venda venda) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> vendas = new ArrayList<VendaProduto>();
            vendas = this.manager.createQuery("select v from VendaProduto v  WHERE v.venda=:vendaFiltro ORDER BY v.id DESC").setParameter("vendaFiltro", venda).setMaxResults(1000).getResultList();
            return vendas;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProduto>();
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Same sale filter and 1000-row cap, but in coupon sequence order, and every exception is
     * wrapped in NegocioException.
     */
    public List<VendaProduto> porVendaOrdenadoPorSequencia(final Venda venda) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> vendas = new ArrayList<VendaProduto>();
            vendas = this.manager.createQuery("select v from VendaProduto v  WHERE v.venda=:vendaFiltro ORDER BY v.sequenciaCupom ASC").setParameter("vendaFiltro", venda).setMaxResults(1000).getResultList();
            return vendas;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProduto>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Each non-null filter field adds one restriction, and all of them are ANDed; an all-null
     * filter returns every item.
     */
    public List<VendaProduto> filtrados(final VendaProdutoFiltro filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            // Under Hibernate the delegate is the native Session, which the Criteria API needs.
            this.session = (Session) this.manager.getDelegate();
            final Criteria criteria = this.session.createCriteria(VendaProduto.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getIdproduto() != null) {
                criteria.add(Restrictions.eq("produto", filtro.getIdproduto()));
            }
            if (filtro.getTipoItem() != null) {
                // The alias joins the product so its tipoItem can be compared.
                criteria.createAlias("produto", "p");
                criteria.add(Restrictions.eq("p.tipoItem", filtro.getTipoItem()));
            }
            if (filtro.getEstadoVenda() != null) {
                criteria.createAlias("venda", "v");
                criteria.add(Restrictions.eq("v.estadoVenda", filtro.getEstadoVenda()));
            }
            if (filtro.getOperador() != null) {
                criteria.add(Restrictions.eq("operador", filtro.getOperador()));
            }
            if (filtro.getIdvenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));
            }
            if (filtro.getCaixa() != null) {
                // The venda alias "v" may already exist from the estadoVenda branch; this check
                // makes sure it is registered only once while both branches use v.
                if (filtro.getEstadoVenda() == null) {
                    criteria.createAlias("venda", "v");
                }
                criteria.add(Restrictions.eq("v.caixa", filtro.getCaixa()));
            }
            // The range applies only when both dates are set. The caller's Date objects are
            // changed in place: the start moves to 00:00:00 and the end to 23:59:59, so a start
            // and end on the same day cover that whole day.
            if (filtro.getDtVenda() != null && filtro.getDtVendaFinal() != null) {
                filtro.getDtVenda().setHours(0);
                filtro.getDtVenda().setMinutes(0);
                filtro.getDtVenda().setSeconds(0);
                filtro.getDtVendaFinal().setHours(23);
                filtro.getDtVendaFinal().setMinutes(59);
                filtro.getDtVendaFinal().setSeconds(59);
                criteria.add(Restrictions.between("dataVenda", filtro.getDtVenda(), filtro.getDtVendaFinal()));
            }
            // Ordered by id ascending and marked cacheable for the query cache.
            final List<VendaProduto> vendaProdutos = criteria.addOrder(Order.asc("id")).setCacheable(true).list();
            return vendaProdutos;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProduto>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Uses only id, product, sale and cash register from the filter; the other filter fields are
     * ignored here.
     */
    public VendaProduto filtrado(final VendaProdutoFiltro filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) this.manager.getDelegate();
            final Criteria criteria = this.session.createCriteria(VendaProduto.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getIdproduto() != null) {
                criteria.add(Restrictions.eq("produto", filtro.getIdproduto()));
            }
            if (filtro.getIdvenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));
            }
            if (filtro.getCaixa() != null) {
                criteria.createAlias("venda", "v");
                criteria.add(Restrictions.eq("v.caixa", filtro.getCaixa()));
            }
            // Limiting to one row keeps uniqueResult from failing when several rows match. With no
            // ordering, which match comes back is up to the database, and null means none matched.
            criteria.setMaxResults(1);
            final VendaProduto vendaProduto = (VendaProduto) criteria.setCacheable(true).uniqueResult();
            return vendaProduto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * The filter object only carries the product. Ordering by id descending with one row gives the
     * item with the highest id for that product, or null if there is none.
     */
    public VendaProduto ultimaVendaPorProduto(final Produto produto) {
        try {
            final VendaProdutoFiltro filtro = new VendaProdutoFiltro();
            filtro.setIdproduto(produto);
            this.manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) this.manager.getDelegate();
            final Criteria criteria = this.session.createCriteria(VendaProduto.class);
            criteria.add(Restrictions.eq("produto", filtro.getIdproduto()));
            criteria.addOrder(Order.desc("id"));
            criteria.setMaxResults(1);
            final VendaProduto vendaProduto = (VendaProduto) criteria.setCacheable(true).uniqueResult();
            return vendaProduto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Stock is adjusted only when the product has a ProdutoEstoque. The entity first updates its
     * own stock figures, then the resulting stock is saved through ProdutoEstoqueRepository. A
     * missing product or a failure there is reported as NegocioException.
     */
    public void baixarEstoqueVenda(final VendaProduto vendaProduto) {
        try {
            final Optional<ProdutoEstoque> estoque = Optional.ofNullable(vendaProduto.getProduto().getProdutoEstoque());
            if (estoque.isPresent()) {
                vendaProduto.atualizarEstoque();
                this.produtoEstoqueRepository.atualizar(vendaProduto.estoque());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * All items whose caixa matches, in coupon sequence order, capped at 10000 rows.
     */
    public List<VendaProduto> porCaixa(final Caixa caixa) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> vendas = new ArrayList<VendaProduto>();
            vendas = this.manager.createQuery("select v from VendaProduto v  WHERE v.caixa=:vendaFiltro ORDER BY v.sequenciaCupom ASC").setParameter("vendaFiltro", caixa).setMaxResults(10000).getResultList();
            return vendas;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProduto>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * Native SQL on the venda_produto table. The id here is a product id, not an item id: every
     * not-yet-synchronized item of that product is flagged in one statement. Rows that are already
     * true are excluded, so repeating the call changes nothing.
     */
    public void confirmarAtualizacaoEstoqueOnline(final Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            final EntityTransaction tx = this.manager.getTransaction();
            final String SQL = "UPDATE venda_produto AS vp SET sincronizado_estoque_loja_integrada=true WHERE vp.sincronizado_estoque_loja_integrada=false AND  vp.idproduto=" + id;
            final Query q = this.manager.createNativeQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, this.session);
        }
    }

    /**
     * The EntityManager is obtained outside the try, so a failure there reaches the caller
     * unwrapped; no Session is passed to the close helper.
     */
    public void marcarComoBaixadoEstoque(final Long id) {
        this.manager = EntityManagerUtil.getEntityManager();
        try {
            final EntityTransaction tx = this.manager.getTransaction();
            final String SQL = "UPDATE VendaProduto v SET v.baixadoEstoque=TRUE WHERE v.id=" + id;
            final Query q = this.manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, null);
        }
    }

}
