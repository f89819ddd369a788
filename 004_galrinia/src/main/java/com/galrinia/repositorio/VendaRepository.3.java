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
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TemporalType;

/**
 * Query methods that load sales by id, by status, by seller, by date range
 * and by sale type, and the lists used for mobile, table and point-of-sale
 * orders.
 */
public class VendaRepository implements Serializable{

    /**
     * Every method assigns a fresh manager to this one shared field and hands it to
     * FecharConexaoBancoDeDados.fechar in its finally block, so the manager is closed on both the
     * success path and the exception path.
     */
    private EntityManager manager;

    /**
     * Loads one sale by id through inner joins. A sale with no payment or no product produces no
     * row, so it comes back as null, the same as an unknown id.
     */
    public Venda comDependentesSemCliente(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The org.hibernate.cacheable hint lets Hibernate answer from its query cache when
                // that cache is enabled, so recent writes may not appear until the cache entry is
                // invalidated.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                        .getSingleResult();

            } catch (NoResultException e) {
                // no sale with this id: returns null
            } catch (Exception e) {                
                // Only the message of the original exception is passed on. Callers see a
                // NegocioException and cannot tell a query error from a connection error.
                throw new NegocioException(e.getMessage());
            }            
          
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
            
        }

    }

    /**
     * Same as comDependentesSemCliente but joins only products, so a sale with products and no
     * payments is still found.
     */
    public Venda comDependentesSemClienteSemPagamento(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v "                       
                        + "JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                        .getSingleResult();

            } catch (NoResultException e) {
                // no sale with this id: returns null
            } catch (Exception e) {               
                throw new NegocioException(e.getMessage());
            }   

            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);            
        }

    }

    /**
     * limite must not be null, because unboxing it for setMaxResults throws. A negative value is
     * also rejected, and either failure reaches the caller as NegocioException.
     */
    public List<Venda> registrosCredito(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            // The enum constants are written into the query as literal text, so the column must
            // hold their string form. Each sale yields one row per payment-product pair, and
            // setMaxResults counts those rows. For example, a sale with 2 payments and 3 products
            // fills 6 of the limite slots.
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod WHERE v.tipoVenda='" + ETipoVenda.CREDITO
                    + "' AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA
                    + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true)
                    .setMaxResults(limite)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    
    
    /**
     * Reads the ViewVendasRegistradas view instead of joining entities, so here limite counts view
     * rows. It is unboxed like in registrosCredito.
     */
    public List<ViewVendasRegistradas> registrosCreditoViewRegistradas(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = manager.createQuery("select v from ViewVendasRegistradas v "
                    + "WHERE v.tipoVenda='" + ETipoVenda.CREDITO
                    + "' AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA
                    + "' ORDER BY v.dataVenda DESC")
                    .setHint("org.hibernate.cacheable", true)
                    .setMaxResults(limite)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    } 

    /**
     * There is no GROUP BY and no limit, so a sale is repeated once per payment-product pair. For
     * example, 1 payment and 4 products give 4 entries.
     */
    public List<Venda> registrosAvista() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod WHERE v.tipoVenda='" + ETipoVenda.AVISTA
                    + "' AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA
                    + "' ORDER BY v.dtVenda DESC").setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Closed sales of every type, with the same per-pair repetition as registrosAvista.
     */
    public List<Venda> registrosFechadas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.FECHADA
                    + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * GROUP BY v.id collapses the joined rows to one entry per sale. A sale needs at least one
     * payment and one product to be listed.
     */
    public List<Venda> registrosPorVendedor(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.usuario=:usuarioVenda GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * The view exposes the seller as idUsuario, so the id is bound rather than the entity. A null
     * usuario fails on getId() and surfaces as NegocioException.
     */
    public List<ViewVendasRegistradas> registrosPorVendedorViewRegistradas(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = manager.createQuery("select v from ViewVendasRegistradas v "
                    + " WHERE v.idUsuario =:usuarioVenda ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * The caller's Date is changed in place to 00:00:00 of its day. The upper bound is built from
     * new Date(), so the range runs from that midnight through 23:59:59 of the current day.
     */
    public List<Venda> registrosPorVendedorAndData(Usuario usuario, Date data) {
        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);
            
            // A new instance is created here so the end bound never shares state with the caller's
            // data.
            Date dataFinal = new Date();
            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.usuario=:usuarioVenda AND v.dtVenda BETWEEN :dataInicio AND :dataFim GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", data, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", dataFinal, TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * View variant of registrosPorVendedorAndData. It uses the same range, from midnight of data
     * through 23:59:59 of today, and also modifies data in place.
     */
    public List<ViewVendasRegistradas> registrosPorVendedorAndDataViewRegistradas(Usuario usuario, Date data) {
        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);
            
            Date dataFinal = new Date();
            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = manager.createQuery("select v from ViewVendasRegistradas v "
                    + "WHERE v.idUsuario=:usuarioVenda AND v.dataVenda BETWEEN :dataInicio AND :dataFim ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data)
                    .setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId())
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    

    /**
     * Cancelled sales with no ordering, repeated once per payment-product pair.
     */
    public List<Venda> registrosCanceladas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.CANCELADA + "'")
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Both arguments are modified in place: inicio becomes 00:00:00 and fim becomes 23:59:59 of
     * their own days, so the BETWEEN covers whole days at both ends. Quotes (ORCAMENTO) are left
     * out.
     */
    public List<Venda> registrosPorData(Date inicio, Date fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            // Setting the time fields before binding matters. If the parameters were bound first,
            // the original times would be used.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO
                    + "' GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same whole-day widening of inicio and fim as registrosPorData. Here the type comes from the
     * caller, so ORCAMENTO can be requested explicitly.
     */
    public List<Venda> registrosPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Every filter is compared with =. A null cliente, tipo or estado becomes a comparison with
     * NULL in SQL and matches no sale.
     */
    public List<Venda> registrosPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente, ETipoVenda tipo, EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim  AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro  GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Overload without the client filter. A null tipo or estado matches nothing, for the same
     * reason as above.
     */
    public List<Venda> registrosPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo, EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    
    
    /**
     * Overload without the state filter, so sales of every estadoVenda are returned.
     */
    public List<Venda> registrosPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim  AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Whole-day range for one client, excluding ORCAMENTO, with one entry per sale because of
     * GROUP BY v.id.
     */
    public List<Venda> registrosPorDataAndCliente(Date inicio, Date fim, Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO
                    + "' AND v.cliente=:clienteFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP).setParameter("clienteFiltro", cliente)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
          
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Unlike the other date queries, inicio and fim are bound exactly as given. A sale later than
     * fim's own time on the same day is left out, and the arguments are not modified.
     */
    public List<Venda> registrosPorDataComVendedor(Date inicio, Date fim, Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO
                    + "' AND v.usuario=:usuarioVenda "
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * In-progress sales of every type and place, repeated once per payment-product pair.
     */
    public List<Venda> registrosAndamento() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "
                    + "JOIN v.vendaPagamentoList pag "
                    + "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
     
    /**
     * Has no joins, so in-progress cash sales are listed even before any payment or product is
     * attached, each exactly once.
     */
    public List<Venda> registrosAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "                    
                    + "WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "'  and v.tipoVenda='"+ETipoVenda.AVISTA+"' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * In JPQL, AND binds tighter than OR. The filter reads as COMANDA, or PDV with
     * modoDeliver=false, so the delivery flag is checked only for PDV. Oldest sales come first and
     * at most 50 rows are read. Each row is a sale-product pair, so a sale with 10 products uses
     * 10 of the 50.
     */
    public List<Venda> registrosMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "                   
                    + "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' and (v.localVenda='"+ELocalVenda.COMANDA+"' or v.localVenda='"+ELocalVenda.PDV+"' AND v.modoDeliver=false) ORDER BY v.dtVenda ASC")
                    .setMaxResults(50).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {  
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Has no ordering and no cache hint, so each call reads the view directly and which 50 rows
     * come back is left to the database.
     */
    public List<ViewPedidoMesaNaoImpresso> pedidosMesaNaoImpresso() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewPedidoMesaNaoImpresso> registros = new ArrayList<>();
            registros = manager.createQuery("select v from ViewPedidoMesaNaoImpresso v ")
                    .setMaxResults(50).getResultList();
            return registros;
        } catch (Exception e) {  
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Compares mesa with the text '0', so only in-progress PDV sales whose mesa differs from that
     * value are returned, oldest first, at most 50.
     */
    public List<Venda> registrosPdv() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = manager.createQuery("select v from Venda v "                    
                    + "WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' and v.localVenda='"+ELocalVenda.PDV+"' AND v.mesa<>'0' ORDER BY v.dtVenda ASC")
                    .setMaxResults(50).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {            
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    

}
