package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewPedidoMesaNaoImpresso;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Every method opens its own EntityManager from EntityManagerUtil and closes it in finally through
 * FecharConexaoBancoDeDados. The fields only hold the most recent manager and session between the
 * open and the close. Failures reach the caller as NegocioException carrying only the original
 * message.
 */
public class VendaRepository implements Serializable {

    private EntityManager manager;
    private Session session;

    public List<Venda> registrosPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();
            // The caller's Date objects are changed in place. inicio moves to 00:00:00 and fim to
            // 23:59:59 of their own days, so both end days are fully covered. A fim of 10:15
            // becomes 23:59:59 of that same day.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            // The inner joins drop sales with no payment or no product, and they yield one row per
            // payment and product pair. GROUP BY v.id folds those back to one row per sale: 2
            // payments and 3 products give 6 rows, then 1 sale.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente, ETipoVenda tipo, EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim  AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro  GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo, EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP).setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim  AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosPorDataAndCliente(Date inicio, Date fim, Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            // The ORCAMENTO constant goes into the query as a quoted literal, so quotes are always
            // excluded from this client's history.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO + "' AND v.cliente=:clienteFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosPorDataComVendedor(Date inicio, Date fim, Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // Unlike the other date searches, inicio and fim are used exactly as passed, with no
            // change to the time of day. Quotes (ORCAMENTO) are excluded.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO + "' AND v.usuario=:usuarioVenda  GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosAndamento() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // This query has no GROUP BY, so a sale with 2 payments and 2 products appears 4
            // times. Sales with no payment or no product are left out by the inner joins.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // There are no joins, so ANDAMENTO cash sales are listed even when they have no
            // payment or product rows yet. Each sale appears only once.
            registros = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  and v.tipoVenda='" + ETipoVenda.AVISTA + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // AND binds tighter than OR here, so modoDeliver=false only limits PDV sales; every
            // COMANDA sale in ANDAMENTO is returned whether or not it is a delivery. Oldest first,
            // at most 50. With no GROUP BY, the product join returns a sale once per product.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and (v.localVenda='" + ELocalVenda.COMANDA + "' or v.localVenda='" + ELocalVenda.PDV + "' AND v.modoDeliver=false) ORDER BY v.dtVenda ASC")
                    .setMaxResults(50)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewPedidoMesaNaoImpresso> pedidosMesaNaoImpresso() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewPedidoMesaNaoImpresso> registros = new ArrayList<ViewPedidoMesaNaoImpresso>();

            // This is the only query without the cacheable hint and without ORDER BY, so which 50
            // rows come back is up to the database.
            registros = manager.createQuery("select v from ViewPedidoMesaNaoImpresso v ")
                    .setMaxResults(50)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> registrosPdv() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // mesa is compared as text, so only the exact value '0' is excluded. Oldest first, at
            // most 50.
            registros = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.localVenda='" + ELocalVenda.PDV + "' AND v.mesa<>'0' ORDER BY v.dtVenda ASC")
                    .setMaxResults(50)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Only quotes still in ANDAMENTO are listed. Quotes with no payment or no product rows are
     * left out by the inner joins.
     */
    public List<Venda> orcamentos() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.tipoVenda='" + ETipoVenda.ORCAMENTO + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> orcamentosDias(Integer dias) {
        try {
            
            // The cutoff is today minus dias, so dias = 7 keeps only quotes dated 7 or more days
            // ago. A negative value moves the cutoff into the future. A null dias fails on
            // unboxing and is rethrown as NegocioException.
            LocalDate dataFiltro=LocalDate.now().plusDays(-dias) ;
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // The cutoff goes into the query text as a yyyy-MM-dd literal, with no time part and
            // no bound parameter.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.tipoVenda='" + ETipoVenda.ORCAMENTO + "'AND v.dtVenda <='"+DateUtils.format(DataUtil.asDate(dataFiltro), "yyyy-MM-dd")+"' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Returns null when no sale has this id, because uniqueResult yields null for an empty result.
     */
    public Venda comContasReceber(Long id) {
        try {

            try {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Venda.class);
                // contasReceber is loaded in the same query as the sale, so it is filled in before
                // the session is closed in finally.
                criteria.setFetchMode("contasReceber", FetchMode.JOIN);
                criteria.add(Restrictions.eq("id", id));
                criteria.setMaxResults(1);
                Venda registros = (Venda) criteria.setCacheable(true).uniqueResult();
                return registros;
            } catch (NoResultException e) {
                return null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }

        } finally {
            // Both the manager and the Criteria session are passed here, unlike the JPQL methods,
            // which pass only the manager.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A blank text filter and a null enum filter are skipped, so an empty VendaFiltro returns up
     * to 1000 sales of any kind. A null filtro fails inside the try and is rethrown as
     * NegocioException.
     */
    public List<Venda> filtradosOrdenadoPorMesa(VendaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Venda.class);
            if (StringUtils.isNotBlank(filtro.getClienteNome())) {
                // ilike with MatchMode.ANYWHERE is a case-insensitive substring match, so "ana"
                // matches "Mariana".
                criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getMesa())) {
                criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
            }
            if (filtro.getLocalVenda() != null) {
                criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoVenda() != null) {
                criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
            }

            criteria.setMaxResults(1000);
            // mesa is sorted as text, so "10" comes before "2".
            List<Venda> registros = criteria.addOrder(Order.asc("mesa")).setCacheable(true).list();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Only HibernateException is wrapped here. Any other runtime error, such as a null filtro,
     * reaches the caller unchanged.
     */
    public List<Venda> filtradosOrdenadoPorData(VendaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Venda.class);
            if (StringUtils.isNotBlank(filtro.getClienteNome())) {
                criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
            }
            if (filtro.getVendaExterna() != null) {
                criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
            }
            if (filtro.getVendaExternaFinalizada() != null) {
                criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
            }
            if (filtro.getVendaExternaConfirmada() != null) {
                criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
            }
            if (StringUtils.isNotBlank(filtro.getMesa())) {
                criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
            }
            if (filtro.getLocalVenda() != null) {
                criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoVenda() != null) {
                criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
            }

            criteria.setMaxResults(1000);
            // Newest first, capped at 1000 rows.
            List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
            return registros;
        } catch (HibernateException e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same filters as the fixed 1000-row version, but limite sets the row cap, and any exception
     * is wrapped as NegocioException.
     */
    public List<Venda> filtradosOrdenadoPorData(VendaFiltro filtro, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Venda.class);
            if (StringUtils.isNotBlank(filtro.getClienteNome())) {
                criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
            }
            if (filtro.getVendaExterna() != null) {
                criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
            }
            if (filtro.getVendaExternaFinalizada() != null) {
                criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
            }
            if (filtro.getVendaExternaConfirmada() != null) {
                criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
            }
            if (StringUtils.isNotBlank(filtro.getMesa())) {
                criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
            }
            if (filtro.getLocalVenda() != null) {
                criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoVenda() != null) {
                criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
            }
            criteria.setMaxResults(limite);
            List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
