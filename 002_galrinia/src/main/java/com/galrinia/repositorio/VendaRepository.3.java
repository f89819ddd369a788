package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TemporalType;

/**
 * Each public method opens its own EntityManager into the shared field and closes it in finally,
 * so every entity returned here is already detached. Any failure other than NoResultException
 * reaches the caller as a NegocioException that carries only the original message.
 */
public class VendaRepository implements Serializable {

    private EntityManager manager;

    /**
     * Returns the sale with this id only if it is CANCELADA and has a client, at least one payment
     * and at least one product. The inner joins drop sales that lack any of these, and the method
     * returns null for them.
     */
    public Venda comDependentesClienteCancelada(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery(
                        "select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList "
                                + "prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.CANCELADA + "'")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();
                if (venda != null) {
                    // The single-sale lookups reset this value to zero on the sale they return.
                    // The mesa and sem-cliente lookups leave it as loaded.
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }

            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Returns this client's sales that have at least one payment, capped at quantidadeResultados.
     * A null limit fails on unboxing and surfaces as a NegocioException.
     */
    public List<Venda> registrosComDependentesCliente(Cliente cliente, Integer quantidadeResultados) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
                    + " WHERE v.cliente=:pCliente ").setParameter("pCliente", cliente).setMaxResults(quantidadeResultados)
                    .setHint("org.hibernate.cacheable", true).getResultList();

            // The value is zeroed on each listed sale in place, as in the single-sale lookups.
            registros.stream().forEach(v -> {
                v.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            });

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Same contract as comDependentesClienteCancelada, but the sale must still be in ANDAMENTO.
     */
    public Venda orcamentoComDependentesCliente(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery(
                        "select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList "
                                + "prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }

            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Like orcamentoComDependentesCliente but without the payment join, so an ANDAMENTO sale with
     * no payments yet is still found.
     */
    public Venda orcamentoComDependentesClienteSemPagamento(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery(
                        "select v from Venda v JOIN v.cliente JOIN v.vendaProdutoList "
                                + "prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }

            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * The sale must be PROPOSTA, with a client, at least one payment and at least one product;
     * otherwise the result is null.
     */
    public Venda propostaComDependentesCliente(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery(
                        "select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList "
                                + "prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.PROPOSTA + "'")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();

                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Like propostaComDependentesCliente without the payment join, so a PROPOSTA sale with no
     * payments is still returned.
     */
    public Venda propostaComDependentesClienteSemPagamento(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery(
                        "select v from Venda v JOIN v.cliente JOIN v.vendaProdutoList "
                                + "prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.PROPOSTA + "'")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();

                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Matches any state but requires at least one product; the client and payments are not
     * required.
     */
    public Venda comDependentes(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager
                        .createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                                + " WHERE v.id=:idVenda")
                        .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();
                if (venda != null) {
                    // The reset comes after totalizaItens, so zero replaces whatever totalizaItens
                    // leaves in this field.
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }

            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Loads the sale whose id is the highest FECHADA PDV id for this Caixa. When there is none,
     * the id is null, the comparison matches no row and the result is null.
     */
    public Venda ultimaVenda(Caixa caixaVenda) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", codigoUltimaVenda(caixaVenda)).setHint("org.hibernate.cacheable", true).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }

            } catch (NoResultException e) {
                venda = null;

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Same as ultimaVenda, but across every Caixa.
     */
    public Venda ultimaVendaPDV() {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", codigoUltimaVendaPDV()).setHint("org.hibernate.cacheable", true).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }

            } catch (NoResultException e) {
                venda = null;

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Takes the highest id among FECHADA PDV sales of this Caixa as the latest one. An aggregate
     * always yields one row, so no match gives null rather than NoResultException. Without the
     * cache hint this value is read fresh on every call.
     */
    public Long codigoUltimaVenda(Caixa caixaVenda) {

        try {
            Long codigo = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                codigo = (Long) manager.createQuery("select max(v.id) from Venda v where v.localVenda='"
                        + ELocalVenda.PDV + "' and v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'" + " and caixa=:caixaVenda")
                        .setParameter("caixaVenda", caixaVenda)
                        .getSingleResult();

            } catch (NoResultException e) {
                codigo = null;

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return codigo;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Same as codigoUltimaVenda without the Caixa filter; it returns null when no FECHADA PDV sale
     * exists.
     */
    public Long codigoUltimaVendaPDV() {
        try {
            Long codigo = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                codigo = (Long) manager.createQuery("select max(v.id) from Venda v where v.localVenda='"
                        + ELocalVenda.PDV + "' and v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                        .getSingleResult();

            } catch (NoResultException e) {
                codigo = null;

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return codigo;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Finds the ANDAMENTO sale on this mesa that has at least one product. If two such sales share
     * the mesa, getSingleResult fails and the caller gets a NegocioException.
     */
    public Venda comDependentesPorMesa(String mesa) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v "
                        + "from Venda v  JOIN v.vendaProdutoList prod WHERE v.mesa=:mesaVenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                        .setParameter("mesaVenda", mesa).setHint("org.hibernate.cacheable", true).getSingleResult();

            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Matches any state and requires payments and products. The client is not joined, so sales
     * without a client are included.
     */
    public Venda comDependentesSemCliente(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag"
                        + " JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();
            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Only a product is required here, so sales without a client or payments are found as well.
     */
    public Venda comDependentesSemClienteSemPagamento(Long id) {

        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod"
                        + " WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", true).getSingleResult();
            } catch (NoResultException e) {
                venda = null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * FECHADA CREDITO sales with payments and products, newest dtVenda first, capped at limite. A
     * null limite surfaces as a NegocioException.
     */
    public List<Venda> registrosCredito(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.tipoVenda='" + ETipoVenda.CREDITO + "' AND v.estadoVenda='"
                    + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dtVenda DESC").setHint("org.hibernate.cacheable", true).setMaxResults(limite).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same filter and order as registrosCredito, read from the view, where no joins are needed.
     */
    public List<ViewVendasRegistradas> registrosCreditoViewRegistradas(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from ViewVendasRegistradas v WHERE v.tipoVenda='" + ETipoVenda.CREDITO + "' AND v.estadoVenda='"
                    + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dataVenda DESC").setHint("org.hibernate.cacheable", true).setMaxResults(limite).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Keeps only rows where both erroEnvioScanntech and erroReenvioScanntech are true, in
     * ascending id, capped at limite.
     */
    public List<ViewVendasRegistradas> registrosComErroNoEnvioScanntech(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();

            registros = manager.createQuery(
                    "select v from ViewVendasRegistradas v WHERE v.erroEnvioScanntech=true and v.erroReenvioScanntech=true "
                    + "ORDER BY v.id")
                    .setHint("org.hibernate.cacheable", true).setMaxResults(limite).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Every FECHADA AVISTA sale with payments and products, newest first, with no limit.
     */
    public List<Venda> registrosAvista() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.tipoVenda='"
                    + ETipoVenda.AVISTA + "' AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Every FECHADA sale of any tipoVenda, newest first, with no limit.
     */
    public List<Venda> registrosFechadas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.estadoVenda='"
                    + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dtVenda DESC").setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * GROUP BY v.id collapses the rows produced per joined payment and product into one row per
     * sale.
     */
    public List<Venda> registrosPorVendedor(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.usuario=:usuarioVenda"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * The view holds the user id, so the Usuario is matched by getId. A null usuario fails there
     * and surfaces as a NegocioException.
     */
    public List<ViewVendasRegistradas> registrosPorVendedorViewRegistradas(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda"
                    + " ORDER BY v.dataVenda DESC").setParameter("usuarioVenda", usuario.getId())
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * The caller's data is changed in place to 00:00:00 in the JVM default time zone and used as
     * the lower bound. The upper bound is 23:59:59 of the day new Date() returns. GROUP BY v.id
     * keeps one row per sale.
     */
    public List<Venda> registrosPorVendedorAndData(Usuario usuario, Date data) {
        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);
            Date dataFinal = new Date();
            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.usuario=:usuarioVenda "
                    + "AND v.dtVenda BETWEEN :dataInicio AND :dataFim GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", data, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", dataFinal, TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Uses the same range as registrosPorVendedorAndData, with data changed in place, but against
     * the view and matched on the user id. The bounds are bound here without a TemporalType.
     */
    public List<ViewVendasRegistradas> registrosPorVendedorAndDataViewRegistradas(
            Usuario usuario, Date data) {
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
                    + "WHERE v.idUsuario=:usuarioVenda "
                    + "AND v.dataVenda BETWEEN :dataInicio AND :dataFim ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data)
                    .setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId())
                    .setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Every CANCELADA sale with payments and products, with no order and no limit.
     */
    public List<Venda> registrosCanceladas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.estadoVenda='"
                    + EEstadoVendaEnun.CANCELADA + "'").setHint("org.hibernate.cacheable", true).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Both arguments are changed in place before use. For example, inicio at 14:30:12 becomes
     * 00:00:00 and fim at 09:05:00 becomes 23:59:59, each on its own day. BETWEEN includes both
     * ends, and sales with tipoVenda ORCAMENTO are left out.
     */
    public List<Venda> registrosPorData(Date inicio, Date fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            // The setters work in the JVM default time zone, so the day boundaries follow that
            // zone.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            registros = manager.createQuery("select v "
                    + "from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO + "' GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true).getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
