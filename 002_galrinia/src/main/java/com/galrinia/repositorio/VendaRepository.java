package com.galrinia.repositorio;

import com.galrinia.controller.VendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every method stores its own EntityManager in the shared manager field and closes it in finally,
 * so one instance must not serve two calls at the same time. Returned Venda objects are detached
 * once their method ends.
 */
public class VendaRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(VendaRepository.class);
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

    private VendaController controller;
    private EntityManager manager;
    private Session session;

    public VendaRepository() {
        log.info("VendaRepository");
        this.controller = new VendaController();
    }

    public Venda peloId(Long id) {
        try {
            log.info("peloId");
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = manager.find(Venda.class, id);
            if (venda != null) {
                // Every loader clears this value, so it never carries a figure from an earlier
                // session.
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            log.info("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            log.error("Erro ao buscar registro pelo id", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * A null id means insert and any other id means update; only the update path can free a table.
     */
    public void salvar(Venda venda) {
        if (venda.getId() == null) {
            log.info("salvar");
            controller.salvar(venda);
            log.info("Venda {} salva com sucesso!", venda.getId());
        } else {
            controller.alterar(venda);
            log.info("Venda {} alterada com sucesso!", venda.getId());

            // Table "0" is never freed. getMesa() must not be null here. The table is freed only
            // after alterar returned, so a failed update leaves it occupied.
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA) && !venda.getMesa().equals("0")) {
                MesaRepository mesaRepository = new MesaRepository();
                mesaRepository.liberarMesa(CampoUtil.converteInt(venda.getMesa()));
            }
        }
    }

  public void excluir(Venda venda) {
        // A sale with no id has never been saved, so nothing is deleted and nothing is logged.
        if (venda.getId() != null) {
            controller.excluir(venda.getId());
            log.info("Venda {} excluída com sucesso!", venda.getId());
        }
    }

    public void excluir(Long venda) {
        try {
            // A null id is ignored without error.
            if (venda != null) {
                controller.excluir(venda);
                log.info("Venda {} excluída com sucesso!", venda);
            }
        } catch (Exception e) {
            log.error("Erro ao excluir registro", e);
            throw new NegocioException(e.getMessage());
        } finally {
            // Closes whatever manager the field still holds from an earlier call; this method
            // never opens one.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }


    public Venda comItens(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // The inner joins drop a sale that has no payment or no product, and the method then
            // returns null as if the id did not exist.
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id).getSingleResult();
            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

     public Venda pedidoDelivery(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda")
                    .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda verificarLiberacao(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .getSingleResult();
            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void setarComoMobile(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Bulk JPQL updates bypass loaded entities; any Venda returned earlier keeps its old
            // localVenda and tipoVenda until it is loaded again.
            String SQL = "UPDATE Venda v SET v.localVenda='MOBILE',  v.tipoVenda='COMANDA' WHERE v.id=" + id;
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public int contabilizarNFCeNFeGerada(long id) {
        int valorRetornado;
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            // Increments and reads the new count in one statement through RETURNING, so two
            // stations cannot both read the same count. Because it runs through getSingleResult,
            // the transaction must be begun before it and committed after, or the increment is not
            // kept. If no row has this id, the result is NoResultException, rethrown as
            // NegocioException.
            String SQL = "UPDATE venda as v SET gerada_nfce_nfe=true, quantidade_gerada_nfce_nfe=quantidade_gerada_nfce_nfe+1 WHERE id = :idVenda RETURNING quantidade_gerada_nfce_nfe";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idVenda", id);
            // The cast only works if the driver returns the column as an Integer.
            valorRetornado = (int) query.getSingleResult();
            tx.commit();
            return valorRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void resetarFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Native SQL on the venda table, so column names here are database names, not entity
            // properties.
            String SQL = "UPDATE venda SET faturada_comissao=false " +
                    " WHERE " +
                    " id=:idVenda";
            Query q = manager.createNativeQuery(SQL).setParameter("idVenda", id);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

      public void marcarComoEnviadaParaFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Sets only the flag; marcarComoNaoEnviadaParaFechamento reverses it.
            String SQL = "UPDATE Venda v SET v.enviadoParaFechamento=true WHERE v.id=" + id;
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void marcarComoNaoEnviadaParaFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.enviadoParaFechamento=false WHERE v.id=" + id;
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void setarComoMobilePorMesa(Long idVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Setting ANDAMENTO also makes the sale visible to the lookups by table, which filter
            // on that state.
            String SQL = "UPDATE Venda v SET v.localVenda='MOBILE',  v.tipoVenda='COMANDA', v.estadoVenda='ANDAMENTO' WHERE v.id=" + idVenda + "";
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void impressoDelivey(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.deliveryImpresso=true WHERE v.id=" + id;
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Only NoResultException is caught here, so any other failure reaches the caller unwrapped
     * instead of as NegocioException.
     */
    public Venda comItensMesaZero(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Only sales whose table is "0" match, the same value salvar treats as having no table
            // to free.
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.mesa='0'")
                    .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            return venda;
        } catch (NoResultException n) {
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItensSemPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Requires at least one product but no payment, so sales still without payment are
            // found.
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Long tefTransacoesPendentesEstacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long total = 0L;
            // Counts sales for this station whose TEF operation is unconfirmed.
            // FormPrincipal.TEF_ESTACAO_TRABALHO must already be set, or a NullPointerException
            // occurs and is rethrown as NegocioException.
            total = (Long) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE ID_ESTACAO_TEF=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId() + " AND tef_confirmado_operacao=false")
                    .getSingleResult();
            return total;
        } catch (NoResultException n) {
            return 0L;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItensPorMesa(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Besides products and payments, this join also requires a client. Among several open
            // sales on the table, setMaxResults(1) returns just one of them, with no ordering.
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.cliente cliente JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", true)
                    .setMaxResults(1)
                    .getSingleResult();
            // Totals are recalculated before the adjusted value is cleared, matching the order
            // used by the other lookups by table.
            venda.totalizaItens();
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda buscarVendaAbertaPorMesaComanda(Mesa mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Matches only through the Mesa entity, so sales recorded only by the table code
            // string are not found.
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.mesaCliente=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa)
                    .setMaxResults(1)
                    .getSingleResult();
            venda.totalizaItens();
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItensSemPagamentoPorMesa(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // The stored table code is left-trimmed but the parameter is not, so callers must pass
            // the code with no leading spaces.
            venda = (Venda) manager.createQuery("select v from Venda v WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa)
                    .setMaxResults(1)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda pelaMesaEmAndamento(Mesa mesaDb, String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Matches either the table code string or the linked Mesa entity, so both arguments
            // may be passed for the same table.
            venda = (Venda) manager.createQuery("select v from Venda v WHERE (LTRIM(v.mesa)=:mesavenda OR v.mesaCliente=:mesaFiltrada) AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa)
                    .setParameter("mesaFiltrada", mesaDb)
                    .setMaxResults(1)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

     public Venda pelaMesaEmAndamentoAndId(Mesa mesaDb, String mesa, Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Same match as pelaMesaEmAndamento, but also restricted to one id, so it returns null
            // when that sale is no longer open on that table.
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idFiltro AND (LTRIM(v.mesa)=:mesavenda OR v.mesaCliente=:mesaFiltrada) AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa)
                    .setParameter("mesaFiltrada", mesaDb)
                    .setParameter("idFiltro", id)
                    .setMaxResults(1)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItensSemPagamentoPorMesaAberta(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Without setMaxResults, two open sales on the same table make getSingleResult fail,
            // and that arrives as NegocioException. Unlike the other lookups, this one does not
            // reset the adjusted value.
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItensSemCliente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda peloIdLimpo(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda")
                    .setParameter("idVenda", id).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    public Venda comItensSemClienteSemPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Same as comItensSemPagamento, but without the query cache hint.
            venda = (Venda) manager.createQuery("select v from Venda v  JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .getSingleResult();
            if (venda != null) {
                venda.totalizaItens();
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }



    public Venda pelaMesa(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // Compares mesa without LTRIM, unlike the other lookups by table, so a stored value
            // with leading spaces will not match here.
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.mesa=:codigoMesa AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("codigoMesa", mesa).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            venda.totalizaItens();
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

     public Venda peloIdentificador(String identificador) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // This lookup leaves the adjusted value and the totals as loaded.
            venda = (Venda) manager.createQuery("select v from Venda v WHERE v.identificadorCobranca=:filtroIdentificador")
                    .setParameter("filtroIdentificador", identificador).setHint("org.hibernate.cacheable", true)
                    .getSingleResult();
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
