package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TemporalType;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Read-only lookups of Venda. Each method takes a fresh EntityManager into the shared field and
 * closes it in finally, so the returned entities are detached. NoResultException from a
 * single-result lookup becomes null. Any other failure is rethrown as NegocioException. Every
 * query asks for the Hibernate query cache through the cacheable hint.
 */
public class VendaRepository implements Serializable {

    private EntityManager manager;
    private Session session;

    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            // The caller's Date objects are changed in place, so after the call they hold the
            // widened bounds. The deprecated setters work in the JVM default time zone. For
            // example, 10:30 on one day to 08:00 on the next becomes 00:00:00 of the first day to
            // 23:59:59 of the last. Milliseconds are left as passed.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();

            // The inner join on the product list drops sales with no items. GROUP BY v.id folds
            // the one-row-per-item join back to one row per sale. The enum values are pasted in as
            // text literals, so a row matches only while its stored value equals the enum's
            // toString text.
            List<Venda> registros = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.usuario=:filtroVendedor "
                    + "and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "' "
                    + "GROUP BY v.id "
                    + "ORDER BY v.dtVenda DESC"
            )
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("filtroVendedor", vendedor)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            // Only the message is kept; the original exception is not attached as the cause of
            // NegocioException.
            throw new NegocioException(e.getMessage());
        } finally {
            // Closes whatever manager the field holds at this moment. The field is reassigned on
            // every call, so the close always follows the matching getEntityManager.
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public List<Venda> findByCliente(Long cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // The newest 50 closed, non-ORCAMENTO sales of the client, with one row per sale
            // thanks to GROUP BY. Sales without items are excluded.
            List<Venda> registros = manager.createQuery(
                    "select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.cliente.id=:filtro "
                    + "and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "' "
                    + "GROUP BY v.id "
                    + "ORDER BY v.dtVenda DESC"
            )
                    .setParameter("filtro", cliente)
                    .setMaxResults(50)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public List<Venda> registrosComItensPorDataSemVendedor(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            // The caller's dates are modified in place, as in registrosComItensPorData, to cover
            // whole days from midnight to 23:59:59.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();

            // The same filter as registrosComItensPorData but for every vendedor.
            List<Venda> registros = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "' "
                    + "GROUP BY v.id "
                    + "ORDER BY v.dtVenda DESC"
            )
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public List<Venda> registrosComItensPorData(Date inicio, Date fim) {
        try {
            // The caller's dates are modified in place, so both bounds cover whole days in the
            // default time zone.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();

            // Identical to registrosComItensPorDataSemVendedor without the extra parameters.
            List<Venda> registros = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  "
                    + "WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "' "
                    + "GROUP BY v.id "
                    + "ORDER BY v.dtVenda DESC"
            )
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda comPagamentos(Long id) {
        try {
            try {
                manager = EntityManagerUtil.getEntityManager();

                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(
                        Venda.class);
                // FetchMode.JOIN loads the payment list in the same select, so it stays readable
                // after the session is closed in finally.
                criteria.setFetchMode("vendaPagamentoList", FetchMode.JOIN);
                criteria.add(Restrictions.eq("id", id));
                criteria.setMaxResults(1);
                // Criteria.uniqueResult returns null when nothing matches instead of throwing
                // NoResultException. The catch below therefore never handles the missing-id case
                // for this method.
                Venda venda = (Venda) criteria.setCacheable(true).uniqueResult();
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            // Only this method fills the session field, so it is the only close call that passes a
            // real Session.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public Venda comDependentesCliente(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // All three joins are inner joins, so the sale needs a client, at least one
                // payment and at least one product. It must also be FECHADA. If any is missing,
                // NoResultException is caught and null is returned.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();

                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda comDependentesClienteTodosModelos(Long id) {
        try {
            try {
                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // The same inner joins as comDependentesCliente but with no state filter, so any
                // state matches as long as client, payments and products exist.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda somenteComProdutos(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // No client join, so sales without a client still match, but at least one payment
                // and one product are required.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }
    
     public Venda vendaLimpa(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // No joins and no state filter: a bare sale with no items or payments is still
                // returned.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + " WHERE v.id=:idVenda")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }    
    
    
    public List<VendaProduto> produtosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> registros = new ArrayList<VendaProduto>();
           // getResultList never throws NoResultException; a sale with no items yields an empty
           // list.
           registros = manager.createQuery(
                   "select v from VendaProduto v "
                            + " WHERE v.venda.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }
    
    public List<VendaPagamento> pagamentosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaPagamento> registros = new ArrayList<VendaPagamento>();
           // A sale with no payments yields an empty list.
           registros = manager.createQuery(
                   "select v from VendaPagamento v "
                            + " WHERE v.venda.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda comDependentesClienteSemPagamento(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // Without the payment join, sales that have no payment yet still match. A client,
                // a product and FECHADA are still required.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda comDependentesClienteCancelada(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // Only a CANCELADA sale with client, payment and product matches. Any other state
                // yields null.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.CANCELADA + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public List<Venda> registrosComDependentesCliente(Cliente cliente, Integer quantidadeResultados) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // There is no GROUP BY and no ORDER BY. A sale with several payments can come back
            // once per payment, and the limit counts those rows. Sales without payments are left
            // out. A null quantidadeResultados fails on unboxing and surfaces as NegocioException.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
                    + " WHERE v.cliente=:pCliente "
            )
                    .setParameter("pCliente", cliente)
                    .setMaxResults(quantidadeResultados)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            // Every returned sale has this value reset to zero, whatever was stored.
            registros.stream().forEach(( v) -> {
                v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            });
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda orcamentoComDependentesCliente(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // Open sales are those in ANDAMENTO. A payment row is required, so an open sale
                // still unpaid yields null. The SemPagamento variant below covers that case.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }
    
       public Venda orcamentoComDependentesClienteSemPagamento(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda porOrdemServido(OrdemServico os) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // setMaxResults(1) keeps getSingleResult from failing when several sales share the
                // OrdemServico. With no ORDER BY, which of them is returned is up to the database.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "WHERE v.ordemServico=:osFiltro ")
                        .setParameter("osFiltro", os)
                        .setHint("org.hibernate.cacheable", true)
                        .setMaxResults(1)
                        .getSingleResult();

                // No null check is needed: getSingleResult either returns a sale or throws.
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda propostaComDependentesCliente(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // Only PROPOSTA sales with client, payment and product match.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaPagamentoList pag "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.PROPOSTA + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda propostaComDependentesClienteSemPagamento(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // PROPOSTA sales without payments also match here.
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.cliente "
                        + "JOIN v.vendaProdutoList prod "
                        + "WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.PROPOSTA + "'")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda comDependentes(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.vendaProdutoList prod  WHERE v.id=:idVenda")
                        .setParameter("idVenda", id)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                // totalizaItens runs on the products fetched by this query before the value is
                // reset to zero.
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda ultimaVenda(Caixa caixaVenda) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;

                // codigoUltimaVenda runs first and opens and closes its own manager through the
                // shared field. This query then reopens it. If no closed PDV sale exists for this
                // Caixa, the id is null and the method returns null.
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", codigoUltimaVenda(caixaVenda))
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    public Venda ultimaVendaPDV() {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;

                // If no closed PDV sale exists at all, codigoUltimaVendaPDV returns null, nothing
                // matches, and the method returns null.
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", codigoUltimaVendaPDV())
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    /**
     * max() always yields exactly one row, so no matching sale gives null, not NoResultException.
     * The null then reaches ultimaVenda as the id, matches nothing there, and that method returns
     * null.
     */
    public Long codigoUltimaVenda(Caixa caixaVenda) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Long codigo = null;
                codigo = (Long) manager.createQuery("select max(v.id) from Venda v "
                        + "where v.localVenda='" + ELocalVenda.PDV + "' "
                        + "and v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' "
                        + "and caixa=:caixaVenda")
                        .setParameter("caixaVenda", caixaVenda).getSingleResult();
                return codigo;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    /**
     * Like codigoUltimaVenda but across every Caixa. An empty table or no closed PDV sale yields
     * null.
     */
    public Long codigoUltimaVendaPDV() {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Long codigo = null;
                codigo = (Long) manager.createQuery("select max(v.id) from Venda v "
                        + "where v.localVenda='" + ELocalVenda.PDV + "' "
                        + "and v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'").getSingleResult();
                return codigo;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }

    }

    public Venda comDependentesPorMesa(String mesa) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // Only open (ANDAMENTO) sales with at least one product match. Two such sales on
                // the same mesa end in NegocioException rather than null. Unlike the other
                // single-sale lookups, the discount/surcharge value is returned as loaded, not
                // reset.
                venda = (Venda) manager.createQuery("select v from Venda v  JOIN v.vendaProdutoList prod "
                        + "WHERE v.mesa=:mesaVenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                        .setParameter("mesaVenda", mesa)
                        .setHint("org.hibernate.cacheable", true)
                        .getSingleResult();
                
                return venda;
            } catch (NoResultException e) {
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    
}
