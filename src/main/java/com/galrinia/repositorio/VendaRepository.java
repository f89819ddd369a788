/*
 * Loads, searches, aggregates and updates sales (Venda) and the read-only views built over them,
 * using JPQL, native PostgreSQL SQL and Hibernate Criteria. Nearly every method opens an
 * EntityManager into the shared manager field, and for Criteria also the Hibernate Session behind
 * it. It runs one query and closes both in finally through FecharConexaoBancoDeDados.fechar, so no
 * state survives between calls. A missing single row usually becomes null, and other failures
 * become NegocioException carrying only the message. Whole-entity writes go to VendaController,
 * while status changes are bulk UPDATEs committed at once. Methods that call other methods here
 * let the callee replace and close manager before using it themselves.
 */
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
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.modelo.MesaTotalizada;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewVendasRegistradas;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import javax.persistence.TemporalType;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Restrictions;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ViewPedidoMesaNaoImpresso;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.dto.venda.VendaProcessadaFechada;
import com.galrinia.modelo.TipoPagamento;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import com.galrinia.dto.VendaProdutoCategoriaDTO;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.modelo.vo.DataValor;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import com.galrinia.dto.ItemRomaneio;
import com.galrinia.dto.VendaProdutoCategoriaItemDTO;
import java.util.LinkedList;
import com.galrinia.util.DialogExcecao;
import java.util.Optional;
import com.galrinia.dto.VendaComissaoVendedorDTO;
import com.galrinia.dto.VendaComissaoVendedorItemDTO;
import com.galrinia.dto.VendaProdutoComissaoVendedorDTO;
import com.galrinia.dto.VendaProdutoComissaoVendedorItemDTO;
import com.galrinia.enumerador.OsEstado;
import java.util.Comparator;
import com.galrinia.modelo.OrdemServico;

public class VendaRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(VendaRepository.class);
    /**
     * Day/month pattern used for the keys of the chart maps built by valoresTotaisPorData,
     * valoresTotaisPorDataMes and criarMapaVazio. The year is dropped, so a sale on the 5th of
     * March gives the key "05/03" in every year. Being an instance field, each repository owns its
     * own formatter.
     */
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

    /**
     * Receives the whole-entity insert, update and delete calls from salvar and both excluir
     * methods; none of the queries in this class go through it.
     */
    private VendaController controller;
    /**
     * Holds the EntityManager of the call in progress. Most methods overwrite it on entry and
     * close it in their finally block, so it carries nothing from one call to the next. When a
     * method calls another method of this class, the callee replaces and closes this field itself.
     */
    private EntityManager manager;
    /**
     * Hibernate Session taken from manager by the Criteria-based methods and handed to
     * FecharConexaoBancoDeDados.fechar together with it; the JPQL and native methods pass null in
     * its place.
     */
    private Session session;

    /**
     * Creates the controller at construction time; the manager and session are only obtained
     * inside each call.
     */
    public VendaRepository() {
        log.info("VendaRepository");
        this.controller = new VendaController();
    }

    /**
     * Loads a sale by primary key with EntityManager.find, which gives null for an unknown id, and
     * zeroes valorComDescontosAcrecimos on the entity it returns. No join or fetch is requested,
     * so only what the Venda mapping itself loads is present once the manager is closed.
     */
    public Venda peloId(Long id) {
        try {
            log.info("peloId");
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = manager.find(Venda.class, id);
            if (venda != null) {
                // Almost every loader in this class sets this value to zero on each Venda it hands
                // back, so callers start from zero no matter what the entity held when loaded.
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
            // Runs on every path, including the one that throws NegocioException, so the manager
            // obtained above is released in all cases.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Inserts through the controller when the sale has no id yet and updates it otherwise. Only
     * the update branch looks at the state: a sale saved as CANCELADA releases its table unless
     * its mesa text is "0". Example: an existing sale on table "12" saved as CANCELADA ends in
     * liberarMesa(12) after the update is done.
     */
    public void salvar(Venda venda) {
        if (venda.getId() == null) {
            log.info("salvar");
            controller.salvar(venda);
            // The id logged here is the one the controller left on the entity during the insert.
            log.info("Venda {} salva com sucesso!", venda.getId());
        } else {
            controller.alterar(venda);
            log.info("Venda {} alterada com sucesso!", venda.getId());

            // getEstadoVenda and getMesa are dereferenced directly, so an update needs both set;
            // mesa is compared as the text "0", not as a number.
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA) && !venda.getMesa().equals("0")) {
                MesaRepository mesaRepository = new MesaRepository();
                // CampoUtil.converteInt turns the mesa text into the integer table number that
                // MesaRepository.liberarMesa takes.
                mesaRepository.liberarMesa(CampoUtil.converteInt(venda.getMesa()));
            }
        }
    }

  /**
   * Deletes by the entity's id through the controller; a sale without an id is ignored without any
   * message. No manager is opened here, so nothing needs closing.
   */
  public void excluir(Venda venda) {
        if (venda.getId() != null) {
            controller.excluir(venda.getId());
            log.info("Venda {} excluída com sucesso!", venda.getId());
        }
    }

    /**
     * Deletes by id through the controller, ignoring a null id, and wraps any controller failure
     * in NegocioException with the original message.
     */
    public void excluir(Long venda) {
        try {
            if (venda != null) {
                controller.excluir(venda);
                log.info("Venda {} excluída com sucesso!", venda);
            }
        } catch (Exception e) {
            log.error("Erro ao excluir registro", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }


    /**
     * Loads a sale by id through inner joins to its payments and its products, so a sale lacking
     * either collection yields no row and the method returns null. Only v is selected: the joins
     * act as filters and do not fetch the collections.
     */
    public Venda comItens(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id).getSingleResult();
            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException n) {
            return null;
        } catch (Exception e) {
            // The trace is printed here before wrapping, since NegocioException is built from the
            // message alone.
            e.printStackTrace();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

     /**
      * Loads a sale by id alone, with no join filter, and marks the query cacheable so Hibernate
      * may answer repeated lookups from its query cache when that cache is enabled.
      */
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

    /**
     * Same lookup by id as pedidoDelivery but without the cache hint, so each call reads the
     * current row instead of a cached query result.
     */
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

    /**
     * Switches one sale to localVenda MOBILE and tipoVenda COMANDA with a bulk JPQL UPDATE in its
     * own transaction. Bulk updates bypass the persistence context, so Venda objects already
     * loaded by callers keep their old values until loaded again.
     */
    public void setarComoMobile(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.localVenda='MOBILE',  v.tipoVenda='COMANDA' WHERE v.id=" + id;
            Query q = manager.createQuery(SQL);
            // The query is built before begin and executed inside the transaction; executeUpdate
            // needs an active transaction and throws TransactionRequiredException without one.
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
     * Flags the sale as having generated an NFC-e/NF-e and increments its counter in one native
     * PostgreSQL statement, returning the new counter through RETURNING. Example: a counter at 2
     * becomes 3 and 3 is returned. getSingleResult replaces executeUpdate because RETURNING makes
     * the UPDATE produce a result row, and the transaction is begun first because that call is
     * what performs the write.
     */
    public int contabilizarNFCeNFeGerada(long id) {
        int valorRetornado;
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE venda as v SET gerada_nfce_nfe=true, quantidade_gerada_nfce_nfe=quantidade_gerada_nfce_nfe+1 WHERE id = :idVenda RETURNING quantidade_gerada_nfce_nfe";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idVenda", id);
            // The cast expects the driver to hand back an Integer for quantidade_gerada_nfce_nfe.
            // An unknown id returns no row, and the NoResultException surfaces as NegocioException
            // through the catch below.
            valorRetornado = (int) query.getSingleResult();
            tx.commit();
            return valorRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Clears faturada_comissao on one sale with a parameterised native UPDATE; an unknown id
     * updates zero rows and raises nothing.
     */
    public void resetarFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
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

      /**
       * Sets enviadoParaFechamento to true on one sale in a transaction committed at once;
       * marcarComoNaoEnviadaParaFechamento below is its exact inverse.
       */
      public void marcarComoEnviadaParaFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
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

    /**
     * Inverse of marcarComoEnviadaParaFechamento, leaving enviadoParaFechamento false for the
     * sale.
     */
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

    /**
     * Like setarComoMobile, but it also puts the sale back in ANDAMENTO, so it again matches the
     * queries here that list open sales by table.
     */
    public void setarComoMobilePorMesa(Long idVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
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

    /**
     * Sets deliveryImpresso to true for one sale with a bulk update; the delivery lists in this
     * class select rows with deliveryImpresso=false.
     */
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
     * Loads a sale by id only when its mesa is "0" and it has at least one payment and one
     * product, both as inner joins. This method has no general catch, so other failures reach the
     * caller as the original persistence exception rather than NegocioException.
     */
    public Venda comItensMesaZero(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

    /**
     * Loads by id requiring at least one product but no payment, so a sale with no payment
     * recorded yet is still returned.
     */
    public Venda comItensSemPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

    /**
     * Counts the sales of this workstation's TEF station whose operation is still unconfirmed. The
     * station comes from the static FormPrincipal.TEF_ESTACAO_TRABALHO, which must be set before
     * the call. The count is read as Number and converted with longValue, so the code does not
     * depend on the numeric type the driver uses for COUNT.
     */
    public Long tefTransacoesPendentesEstacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long total = 0L;
            total = ((Number) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE ID_ESTACAO_TEF=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId() + " AND tef_confirmado_operacao=false")
                    .getSingleResult()).longValue();
            return total;
        } catch (NoResultException n) {
            return 0L;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Finds the open (ANDAMENTO) sale on a table, comparing the argument with LTRIM(mesa) so
     * stored values with leading spaces still match. The sale also needs a client, a payment and a
     * product, all as inner joins. setMaxResults(1) lets getSingleResult return a row even when
     * several open sales share the table, and which one is not defined.
     */
    public Venda comItensPorMesa(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.cliente cliente JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
                    .setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", true)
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

    /**
     * Finds the open sale tied to the given Mesa entity through mesaCliente instead of the mesa
     * text. No join is required, and at most one row is read.
     */
    public Venda buscarVendaAbertaPorMesaComanda(Mesa mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

    /**
     * Like comItensPorMesa but with no join filters, so an open sale with no client, payment or
     * product is also found on the table.
     */
    public Venda comItensSemPagamentoPorMesa(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

    /**
     * Finds an open sale either by table text after LTRIM or by the Mesa entity, covering both
     * ways a sale can be tied to a table in one query. With a null mesaDb the entity comparison is
     * never true, and the text comparison alone decides.
     */
    public Venda pelaMesaEmAndamento(Mesa mesaDb, String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

     /**
      * Same match as pelaMesaEmAndamento narrowed to one id, so a null answer means that id is not
      * an open sale on that table.
      */
     public Venda pelaMesaEmAndamentoAndId(Mesa mesaDb, String mesa, Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

    /**
     * Finds the open sale on a table that has at least one product. With no setMaxResults, two
     * matching sales make getSingleResult throw NonUniqueResultException, which ends as
     * NegocioException. valorComDescontosAcrecimos is left as loaded here.
     */
    public Venda comItensSemPagamentoPorMesaAberta(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

    /**
     * Loads by id with at least one payment and one product required; the client is neither joined
     * nor required. The sale is then totalised and its valorComDescontosAcrecimos zeroed.
     */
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

    /**
     * Loads by id with no join filter, then runs totalizaItens and the reset; vendaLimpa does the
     * same without totalizaItens.
     */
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


    /**
     * Requires at least one product only, with no cache hint, and runs totalizaItens before the
     * reset.
     */
    public Venda comItensSemClienteSemPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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



    /**
     * Finds the open sale whose mesa equals the text exactly, with no LTRIM and no row limit.
     * Padded stored values do not match, and two open sales on the table end in NegocioException.
     */
    public Venda pelaMesa(String mesa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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

     /**
      * Looks a sale up by identificadorCobranca and returns it untouched, with no reset and no
      * totalising. Two sales with the same identifier make getSingleResult fail, surfacing as
      * NegocioException.
      */
     public Venda peloIdentificador(String identificador) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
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


    /**
     * Lists closed non-budget sales between two days, newest first, keeping only sales with at
     * least one product; GROUP BY v.id collapses the one row per product produced by the join. The
     * caller's Date objects are changed in place: inicio moves to 00:00:00 and fim to 23:59:59 of
     * their own days, milliseconds untouched. Example: 10:15 on day A to 08:00 on day B covers all
     * of day A through the end of day B.
     */
    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria) {
        try {
            // These setters work in the JVM's default time zone and change the caller's objects,
            // so a Date reused after this call keeps the new time.
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
         return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    /**
     * Lists closed sales carrying the given online-sale id, mapped straight onto Venda by the
     * native query. The id is written into the SQL text, and a null argument gives "= null", which
     * matches no row.
     */
    public List<Venda> vendasPorIdVendaOnline(Integer idVendaOnline){
    try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = manager.createNativeQuery("SELECT * FROM venda AS v WHERE v.estado_venda='FECHADA' AND v.id_venda_online=" + idVendaOnline, Venda.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
     /**
      * Default overload capped at 50 rows.
      */
     public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro) {
         return findAllByDescricaoOrjId(filtro, 50);
     }
     /**
      * Searches the registered-sales view by description fragment or exact id, newest id first. A
      * null filter becomes empty, then the text is trimmed and upper-cased and used twice: wrapped
      * in % for UPPER(descricao) LIKE, and as-is against the id cast to text. Example: " 42 "
      * becomes "42", matching sale 42 and any description containing 42. An empty filter gives
      * "%%" and so the newest rows up to limit.
      */
     public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro, int limit) {
        try {
            if (filtro==null) filtro="";
            filtro = filtro.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros =  
            manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE UPPER(v.descricao) LIKE :filtroLike "
                        + "OR CAST(v.id AS VARCHAR)=:filtro "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setParameter("filtro", filtro)
                    .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
     }
     
    /**
     * Default overload capped at 50 rows.
     */
    public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro, List<EEstadoVendaEnun> estados) {
        return findAllByDescricaoOrjId(filtro, estados,50);
    }
 
    /**
     * Adds a state restriction built by joining the enum names into an IN list: [FECHADA,
     * CANCELADA] yields IN ('FECHADA','CANCELADA'), and an empty list yields IN (''), matching
     * only rows whose state is an empty text. The parentheses around the two text tests keep their
     * OR from escaping the state restriction.
     */
    public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro,List<EEstadoVendaEnun> estados, int limit) {
        try {
            if (filtro==null) filtro="";
            filtro = filtro.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros =manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE (UPPER(v.descricao) LIKE :filtroLike "
                        + "OR CAST(v.id AS VARCHAR)=:filtro )"
                        + "AND v.estado_venda IN ('"+estados.stream()
                            
                                .map(Enum::name)
                                .collect(Collectors.joining("','"))+"') "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setParameter("filtro", filtro)
                    .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    /**
     * Default overload capped at 50 rows.
     */
    public List<ViewVendasRegistradas> findAllByDescricao(String filtro) {
         return findAllByDescricao(filtro, 50);
     }
    
    /**
     * Description-only form of findAllByDescricaoOrjId with the same null, trim and upper-case
     * handling; the id is not compared.
     */
    public List<ViewVendasRegistradas> findAllByDescricao(String filtro, int limit) {
        try {
            if (filtro==null) filtro="";
            filtro = filtro.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE UPPER(v.descricao) LIKE :filtroLike "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    /**
     * Default overload capped at 200 rows.
     */
    public List<ViewVendasRegistradas> findAllByEstado(EEstadoVendaEnun estado) {
         return findAllByEstado(estado, 200);
     }
    
    /**
     * Lists view rows in one state, newest id first, with the state written into the SQL text
     * through string concatenation; a null state becomes the text null in the comparison.
     */
    public List<ViewVendasRegistradas> findAllByEstado(EEstadoVendaEnun estado, int limit) {
        try {
            
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE v.estado_venda='" + estado + "' "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                     .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    /**
     * Lists view rows whose sale date falls within two whole days, since the CAST to DATE makes
     * both ends inclusive whatever the time. A null start defaults to the first day of the current
     * month, and a null end to its last day via lengthOfMonth. Example: both null during a 30-day
     * month cover days 1 to 30. LocalDate prints as yyyy-MM-dd, the form written into the SQL.
     */
    public List<ViewVendasRegistradas> findAllByData(LocalDate inicio, LocalDate fim) {
        try {
            if (inicio ==null) inicio = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),1);
            if (fim==null) fim = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),LocalDate.now().lengthOfMonth());
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE CAST(v.data_venda AS DATE) BETWEEN '" + inicio + "' AND '" + fim+"' "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    /**
     * Same day range and null defaults as findAllByData, plus the state IN list built as in
     * findAllByDescricaoOrjId.
     */
    public List<ViewVendasRegistradas> findAllByData(LocalDate inicio, LocalDate fim,List<EEstadoVendaEnun> estados) {
        try {
            if (inicio ==null) inicio = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),1);
            if (fim==null) fim = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),LocalDate.now().lengthOfMonth());
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE CAST(v.data_venda AS DATE) BETWEEN '" + inicio + "' AND '" + fim+"' "
                     + "AND v.estado_venda IN ('"+estados.stream()
                            
                                .map(Enum::name)
                                .collect(Collectors.joining("','"))+"') "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Searches closed sales by description, client document or exact id, newest first, at most 25
     * rows through the SQL LIMIT. The columns are upper-cased but the filter is not, so letters
     * only match when passed in upper case. A null filter becomes the pattern "%null%".
     */
    public List<Venda> findAllByDescricaoOrCpfCnpjOrId(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = manager.createNativeQuery("SELECT * FROM venda AS v "
                        + "WHERE v.estado_venda='FECHADA' "
                        + "AND (UPPER(v.descricao) LIKE :filtroLike "
                        + "OR UPPER(v.cpf_cnpj_cliente) LIKE :filtroLike "
                        + "OR CAST(v.id AS VARCHAR)=:filtro) "
                        + "ORDER BY v.id DESC LIMIT 25", Venda.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setParameter("filtro", filtro)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    /**
     * Returns every MesaTotalizada row with no filter or limit, so which tables appear is decided
     * by that entity's mapping.
     */
    public List<MesaTotalizada> mesasAbertas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<MesaTotalizada> registros = manager.createQuery("SELECT m FROM MesaTotalizada m", MesaTotalizada.class).getResultList();
            FecharConexaoBancoDeDados.fechar(manager,null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Same as the three-argument registrosComItensPorData, plus v.usuario equal to the seller. A
     * null seller makes the equality never true, so the list comes back empty.
     */
    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.usuario=:filtroVendedor "
                    + "and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("filtroVendedor", vendedor)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Lists at most the 50 most recent closed non-budget sales of a client id, keeping only sales
     * with products; GROUP BY v.id leaves one row per sale.
     */
    public List<Venda> findByCliente(Long cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.cliente.id=:filtro and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("filtro", cliente)
                    .setMaxResults(50)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
         return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    

    /**
     * Returns closed non-budget sales with products in the day range, with the same in-place
     * adjustment of the caller's dates as registrosComItensPorData.
     */
    public List<Venda> registrosComItensPorDataSemVendedor(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Two-argument form of registrosComItensPorData with the same query and the same in-place date
     * adjustment.
     */
    public List<Venda> registrosComItensPorData(Date inicio, Date fim) {
        try {
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
         return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Loads a sale by id through Hibernate Criteria, asking for vendaPagamentoList in the same SQL
     * join, so the payments are loaded while the session is open. uniqueResult gives null for an
     * unknown id, and the session is handed to fechar together with the manager.
     */
    public Venda comPagamentos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // getDelegate exposes the Hibernate Session behind the JPA manager, which the Criteria
            // API needs.
            session = (Session) manager.getDelegate();
            Venda venda = null;
            Criteria criteria = session.createCriteria(Venda.class);
            criteria.setFetchMode("vendaPagamentoList", FetchMode.JOIN);
            criteria.add(Restrictions.eq("id", id));
            criteria.setMaxResults(1);
            
            venda = (Venda) criteria
                    .setCacheable(true)
                    .uniqueResult();

            // uniqueResult devolve null quando a venda nao existe
            if (venda != null) {
                venda .totalizaItens();
                venda .setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
        }
    }

    /**
     * Loads a closed sale by id that has a client, at least one payment and at least one product.
     * Any other state, or a missing relation, yields null.
     */
    public Venda comDependentesCliente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Same as comDependentesCliente without the FECHADA restriction, so a sale in any state
     * qualifies.
     */
    public Venda comDependentesClienteTodosModelos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Matches by id in any state and requires at least one payment as well as one product.
     */
    public Venda somenteComProdutos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Loads by id with no join filter and no totalising, only the reset. produtosVendaLimpa and
     * pagamentosVendaLimpa return the collections as separate lists for the same id.
     */
    public Venda vendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v  WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Lists the VendaProduto rows of a sale by its id. An unknown id gives an empty list, not
     * null.
     */
    public List<VendaProduto> produtosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> registros = new ArrayList<>();
            registros = manager
                    .createQuery("select v from VendaProduto v  WHERE v.venda.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Payment counterpart of produtosVendaLimpa, listing the VendaPagamento rows of one sale id.
     */
    public List<VendaPagamento> pagamentosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaPagamento> registros = new ArrayList<>();
            registros = manager
                    .createQuery("select v from VendaPagamento v  WHERE v.venda.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Loads a closed sale by id with a client and at least one product; payments are not required.
     */
    public Venda comDependentesClienteSemPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.cliente JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Loads a cancelled sale by id with client, payments and products. The nested try lets the
     * inner catches choose between null and NegocioException, while the outer finally closes the
     * manager on both outcomes.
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
     * Lists up to quantidadeResultados sales of a client that have at least one payment, with no
     * ORDER BY. Without GROUP BY or DISTINCT the join returns the sale once per payment, so the
     * limit counts joined rows rather than sales, and a sale with three payments fills three
     * places.
     */
    public List<Venda> registrosComDependentesCliente(Cliente cliente, Integer quantidadeResultados) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();

            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
                    + " WHERE v.cliente=:pCliente ").setParameter("pCliente", cliente).setMaxResults(quantidadeResultados)
                    .setHint("org.hibernate.cacheable", true).getResultList();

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
     * Loads an open (ANDAMENTO) sale by id with client, payments and products. The check is on
     * estadoVenda only, so any open sale with these relations qualifies whatever its tipoVenda.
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
     * As orcamentoComDependentesCliente without requiring payments.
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
     * Loads a sale by id in state PROPOSTA with client, payments and products, or null when any of
     * these is missing.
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
     * As propostaComDependentesCliente without requiring payments.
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
     * Loads a sale by id in any state with at least one product, then totalises and resets it;
     * payments and client are not required.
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
     * Returns the most recent closed PDV sale of a cash register in two steps: codigoUltimaVenda
     * finds the highest matching id, then the entity is loaded by that id.
     */
    public Venda ultimaVenda(Caixa caixaVenda) {

        try {
            Venda venda = null;
            try {
                // codigoUltimaVenda runs before the manager is opened because it assigns and
                // closes the shared manager field itself; opening first would let that call
                // replace this method's manager and close it.
                Long idVenda = codigoUltimaVenda(caixaVenda);
                manager = EntityManagerUtil.getEntityManager();
                // When the register has no closed PDV sale the id is null, the query matches
                // nothing, and the NoResultException turns into null below.
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", idVenda).setHint("org.hibernate.cacheable", true).getSingleResult();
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
     * Same two-step lookup as ultimaVenda across all registers, using codigoUltimaVendaPDV.
     */
    public Venda ultimaVendaPDV() {

        try {
            Venda venda = null;
            try {
                Long idVenda = codigoUltimaVendaPDV();
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", idVenda).setHint("org.hibernate.cacheable", true).getSingleResult();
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
     * Returns the highest id among closed PDV sales of the register, taken as its most recent
     * sale. MAX over no rows still yields one row holding null, so the result is null rather than
     * a NoResultException.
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
     * Register-independent form of codigoUltimaVenda: highest id among all closed PDV sales, or
     * null when there are none.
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
     * Loads the open sale on a table, by exact mesa text, that has at least one product, returned
     * without totalising or reset.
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
     * Loads a sale by id with at least one payment and one product, returned as loaded with no
     * reset.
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
     * Loads a sale by id with at least one product, returned as loaded with no reset.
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
     * Lists up to limite closed CREDITO sales with payments and products, newest first. There is
     * no GROUP BY, so a sale comes back once per joined payment and product pair and the limit
     * counts rows. Example: a sale with 2 payments and 3 products fills 6 of the limite places.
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
     * Reads the same closed CREDITO sales from ViewVendasRegistradas, newest first, with no join
     * to multiply rows.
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
     * Lists view rows that carry both the send-error and the resend-error flags, in ascending id
     * order, up to limite.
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
     * Lists every closed AVISTA sale with payments and products, newest first, with no row limit
     * and one row per joined payment and product pair.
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
     * Lists every closed sale with payments and products, newest first and unbounded, with rows
     * multiplied by the join as in registrosAvista.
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
     * Lists all sales of a user that have payments and products; GROUP BY v.id leaves one row per
     * sale, newest first.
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
     * Lists a user's view rows by the user's id, newest first; a null usuario fails on getId and
     * ends as NegocioException.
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
     * Lists a user's sales from the start of the given day to the end of the current day: data is
     * moved to 00:00:00 in place, while the end comes from new Date(). Example: passing a day
     * three days ago covers four calendar days, up to 23:59:59 tonight.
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
     * View counterpart of registrosPorVendedorAndData with the same range, from the start of the
     * given day to the end of today, compared on dataVenda and the user's id.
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
     * Lists every cancelled sale with payments and products, unbounded and with no ORDER BY, so
     * the row order is left to the database.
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
     * Lists sales of every state except budgets in the day range, one row per sale, newest first.
     * The caller's dates are moved to 00:00:00 and 23:59:59 in place.
     */
    public List<Venda> registrosPorData(Date inicio, Date fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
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

    /**
     * Lists sales of one tipoVenda in the day range, one row per sale; the type is a bound
     * parameter, so a null type matches nothing.
     */
    public List<Venda> registrosPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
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

    /**
     * Adds client, type and state to the day range; all five criteria must hold, and the caller's
     * dates are moved to the day boundaries in place.
     */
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

    /**
     * Day range, type and state, one row per sale, newest first.
     */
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

    /**
     * Day range, client and type, one row per sale, newest first.
     */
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

    /**
     * Non-budget sales of one client in the day range, one row per sale, newest first.
     */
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

    /**
     * Lists non-budget sales of a user between the two instants exactly as given. Unlike the
     * methods around it, it does not move the times, so a fim at midnight leaves out that day's
     * later sales.
     */
    public List<Venda> registrosPorDataComVendedor(Date inicio, Date fim, Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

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

    /**
     * Lists every open sale with payments and products, newest first, unbounded and with one row
     * per joined pair.
     */
    public List<Venda> registrosAndamento() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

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

    /**
     * Lists open AVISTA sales, newest first, with no join requirements and no limit.
     */
    public List<Venda> registrosAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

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

    /**
     * Lists up to 50 open sales with products, oldest first. AND binds tighter than OR, so the
     * condition reads: localVenda COMANDA, or localVenda PDV with modoDeliver false. Example: an
     * open COMANDA sale with modoDeliver true is included, while a PDV one with it true is not.
     */
    public List<Venda> registrosMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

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

    /**
     * Returns up to 50 rows of ViewPedidoMesaNaoImpresso in the view's own order; every filter
     * lives in the view.
     */
    public List<ViewPedidoMesaNaoImpresso> pedidosMesaNaoImpresso() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewPedidoMesaNaoImpresso> registros = new ArrayList<ViewPedidoMesaNaoImpresso>();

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

    /**
     * Lists up to 50 open PDV sales on a table other than "0", oldest first.
     */
    public List<Venda> registrosPdv() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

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
     * Lists open sales with tipoVenda ORCAMENTO that have payments and products, newest first.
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

    /**
     * Lists up to 50 open budgets dated up to a cut-off dias days before today, newest first, with
     * the cut-off written into the query as a yyyy-MM-dd literal. Example: dias = 30 sets the
     * cut-off to today minus 30 days. A null dias fails on the unary minus and ends as
     * NegocioException.
     */
    public List<Venda> orcamentosDias(Integer dias) {
        try {
            
            LocalDate dataFiltro=LocalDate.now().plusDays(-dias) ;
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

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
     * Loads a sale by id with contasReceber fetched in the same SQL join; null when the id is
     * unknown.
     */
    public Venda comContasReceber(Long id) {
        try {

            try {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Venda.class);
                criteria.setFetchMode("contasReceber", FetchMode.JOIN);
                criteria.add(Restrictions.eq("id", id));
                criteria.setMaxResults(1);
                Venda registro = (Venda) criteria.setCacheable(true).uniqueResult();
                return registro;
            } catch (NoResultException e) {
                return null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds a Criteria query from the non-blank fields of the filter: client name, table and
     * description as case-insensitive substring matches, local and state as equalities. Up to 1000
     * sales come back ordered by the mesa text, so "10" sorts before "9".
     */
    public List<Venda> filtradosOrdenadoPorMesa(VendaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Venda.class);
            if (StringUtils.isNotBlank(filtro.getClienteNome())) {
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
            List<Venda> registros = criteria.addOrder(Order.asc("mesa")).setCacheable(true).list();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Like filtradosOrdenadoPorMesa plus the three vendaExterna flags, newest sale first. Only
     * HibernateException is wrapped here, so other runtime failures, such as a null filter, reach
     * the caller unchanged.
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
            List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
            return registros;
        } catch (HibernateException e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same filters as filtradosOrdenadoPorData with the caller's row limit, and every exception
     * wrapped in NegocioException.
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
	
	
	/**
	 * General Criteria search over Venda: each filter field that is set adds one restriction, all
	 * joined with AND, and the result is ordered newest first. The call changes the filter itself,
	 * since its date fields get their times moved and quantidadeRegistros is normalised, and a
	 * filter reused across calls carries those values on. caixaPorCaixa, vendaPorUsuario and both
	 * somaVendasCaixaPorTipoPagamento build their lists through it.
	 */
	public List<Venda> filtrados(VendaFiltro filtro){
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria = session.createCriteria(Venda.class);
			
			/** Filtro pelo nome do Cliente */
			if(StringUtils.isNotBlank(filtro.getClienteNome())){
				criteria.add(
						Restrictions.ilike("nomeCliente",  filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo venda vendaExterna */
			if(filtro.getVendaExterna() != null){
				criteria.add(
						Restrictions.eq("vendaExterna",  filtro.getVendaExterna()));
			}
			
			/** Filtro pelo vendaExterna vendaExternaFinalizada */
			if(filtro.getVendaExternaFinalizada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaFinalizada",  filtro.getVendaExternaFinalizada()));
			}
			
			/** Filtro pelo vendaExternaConfirmada */
			if(filtro.getVendaExternaConfirmada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaConfirmada",  filtro.getVendaExternaConfirmada()));
			}
			
			/** Filtro pelo id */
			if(filtro.getId() != null){
				// The id is ANDed with every other restriction, so a set id returns at most that
				// one sale.
				criteria.add(
						Restrictions.eq("id", filtro.getId()));	
			}
			
			/** Filtro pelo filtro.getIdusuario() */
			if(filtro.getIdusuario() != null){
				// getIdusuario holds a Usuario entity, compared with the usuario association.
				criteria.add(
						Restrictions.eq("usuario", filtro.getIdusuario()));	
			}
			
			/** Filtro pelo getLocalVenda */
			if(filtro.getLocalVenda() != null){
				criteria.add(
						Restrictions.eq("localVenda", filtro.getLocalVenda()));	
			}
			
			/** Filtro pelo getComCliente */
			if(filtro.getComCliente() != null && filtro.getComCliente() == true){
				// comCliente has three values: true keeps sales with a client, false keeps those
				// without one, and null applies neither.
				criteria.add(
						Restrictions.isNotNull("cliente"));	
			}
			
			
			/** Filtro pelo getComCliente */
			if(filtro.getComCliente() != null && filtro.getComCliente() == false){
				criteria.add(
						Restrictions.isNull("cliente"));	
			}
			
			/** Filtro pelo cliente */
			if(filtro.getCliente() != null ){
				// The client equality is ANDed with the comCliente test, so a set client together
				// with comCliente false leaves no rows.
				criteria.add(
						Restrictions.eq("cliente", filtro.getCliente()));	
			}
			
			/** Filtro pela descricao*/
			if(StringUtils.isNotBlank(filtro.getDescricao())){
				criteria.add(
						Restrictions.ilike("descricao",  filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela getMesa*/
			if(StringUtils.isNotBlank(filtro.getMesa())){
				// Unlike filtradosOrdenadoPorMesa, the table is matched exactly here, not as a
				// substring.
				criteria.add(
						Restrictions.eq("mesa",  filtro.getMesa()));
			}
			/** Filtra por descricao da venda que seja diferente do especificado. Filtro auxiliar */
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente())){
				// Excludes one exact description; sales with a null description also fall out,
				// because ne becomes SQL <>, which is never true against null.
				criteria.add(
						Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			
			/** Filtro pelo campo1 */
			if(StringUtils.isNotBlank(filtro.getCampo1())){
				// The five campo fields are free-text substring filters on the entity properties
				// of the same names.
				criteria.add(
						Restrictions.ilike("campo1",  filtro.getCampo1(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo campo2 */
			if(StringUtils.isNotBlank(filtro.getCampo2())){
				criteria.add(
						Restrictions.ilike("campo2",  filtro.getCampo2(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo campo3  */
			if(StringUtils.isNotBlank(filtro .getCampo3())){
				criteria.add(
						Restrictions.ilike("campo3",  filtro.getCampo3(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo campo4 */
			if(StringUtils.isNotBlank(filtro.getCampo4())){
				criteria.add(
						Restrictions.ilike("campo4",  filtro.getCampo4(), MatchMode.ANYWHERE));
			}
					
			/** Filtro pelo campo5 */
			if(StringUtils.isNotBlank(filtro.getCampo5())){
				criteria.add(
						Restrictions.ilike("campo5",  filtro.getCampo5(), MatchMode.ANYWHERE));
			}

			/** Filtro pelo caixa */
			if(filtro.getIdcaixa() != null){
				// The register filter compares the Caixa entity held in idcaixa with the caixa
				// association.
				criteria.add(Restrictions.eq("caixa", filtro.getIdcaixa()));
			}
			
			
			/** Filtro pelo estado da venda */
			if(filtro.getEstadoVenda() != null ){
				criteria.add(
						Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));	
			}
						
			
			/** Filtro pelo estado da venda diferente do passado */
			if(filtro.getEstadoVendaDiferente() != null ){
				// Up to three excluded states can be combined; example: excluding FECHADA and
				// CANCELADA leaves every other state.
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));	
			}
						
			
			/** Filtro pelo estado da venda 2 diferente do passado */
			if(filtro.getEstadoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			}
			
			
			/** Filtro pelo estado da venda 3 diferente do passado */
			if(filtro.getEstadoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			}

			
			/** Filtro pelo tipo da venda */
			if(filtro.getTipoVenda() != null ){
				criteria.add(
						Restrictions.eq("tipoVenda", filtro.getTipoVenda()));	
			}
						
			
			/** Filtro pelo tipo da venda diferente do passado */
			if(filtro.getTipoVendaDiferente() != null ){
				// Type exclusions work like the state ones, with up to three combined.
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));	
			}
						
			
			/** Filtro pelo tipo da venda 2 diferente do passado */
			if(filtro.getTipoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			}
			
			
			/** Filtro pelo tipo da venda 3 diferente do passado */
			if(filtro.getTipoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			}

			
			/** Filtrar os registros que contem menos ou igual ao filtro.getDtVenda()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVenda() != null ){
				
				// These setters act on the filter's own Date, so after the call getDtVenda holds
				// midnight, and the le restriction keeps sales up to the start of that day.
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				
				criteria.add(
						Restrictions.le("dtVenda", filtro.getDtVenda()));	
			}
									
			/** Filtrar os registros que contem maior que o filtro.getDtVendaInicialMaior()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaInicialMaior() != null ){
				
				// Moved to midnight and compared with gt, so sales on that day after 00:00:00 are
				// included.
				filtro.getDtVendaInicialMaior().setHours(00);
				filtro.getDtVendaInicialMaior().setMinutes(00);
				filtro.getDtVendaInicialMaior().setSeconds(00);
				
				criteria.add(
						Restrictions.gt("dtVenda", filtro.getDtVendaInicialMaior()));	
			}
			
			
			/** Filtra por datas maiores ou igual a especificada */
			if(filtro.getDataMaior() != null){
				// dataMaior and dataMenor are used exactly as given, with no time adjustment.
				criteria.add(Restrictions.ge("dtVenda", filtro.getDataMaior()));
			}
			
			
			/** Filtra por datas menor ou igual a especificada */
			if(filtro.getDataMenor() != null){
				criteria.add(Restrictions.le("dtVenda", filtro.getDataMenor()));
			}
			
			
			/** Filtrar os registros que contem menor que ou igual ao filtro.getDtVendaFinal()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaFinal() != null ){
				
				// Moved to 23:59:59 so le takes in the whole final day.
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				
				criteria.add(Restrictions.le("dtVenda", filtro.getDtVendaFinal()));	
			}
			

			/** Filtro pelo valor de desconto superior ou igual ao especificado */
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
				
				// compareTo == 1 means strictly greater than zero, so zero or negative values add
				// nothing; a null value throws and ends as NegocioException.
				criteria.add(
						Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			}
				
			
			/** Filtro pelo valor total de venda superior ou igual ao especificado
			 * se for zero, não adiciona a restrição */
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorTotal", filtro.getValorVenda()));
			}
			
			/** Define quantidade Máxima de registros pesquisada
			 * A quantidade máxima carregada é de 1000 registros 
			 * se o filtro não definir nenhuma quantidade máxima*/
			if(filtro.getQuantidadeRegistros() == null){
				
				// The limit rules run as follows: null becomes 1000, a negative number becomes
				// 100, zero is kept as 0 and a positive number is kept as given. The normalised
				// value is written back into the filter.
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			} else if(filtro.getQuantidadeRegistros() < 1 ){
				
				/** Se a quantidade maxima especificada no filtro for = zero, não usa o limite */
				if(filtro.getQuantidadeRegistros() != 0){
					
					/** Se a quantidade máxima setada no filtro não for null e for menor que 1, 
					 * então é atribuída a quantidade máxima de 100 registros carregados
					 */				
					filtro.setQuantidadeRegistros(new Integer("100"));
				}		
				
			} else{
				
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			}
			
			// The normalised value becomes the Criteria maximum, including the zero case.
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			

			/** Ordena a consulta por data decrescente para retornar a ultima venda primeiro */ 
			List<Venda> registros =
					criteria.addOrder(Order.desc("dtVenda"))
					.setCacheable(true).list();
			return registros;

		} catch (Exception e) {
			
			throw new NegocioException(e.getMessage());
			
		} finally{
			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Applies the filtrados filter set to the ViewVendasRegistradas view, whose property names
	 * differ: dataVenda for dtVenda, desconto for valorDesconto, valorTotalVenda for valorTotal,
	 * and plain ids for user and client. It adds an observacao substring filter, has no register
	 * or campo filters, and handles comCliente only when true. Results are newest first.
	 */
	public List<ViewVendasRegistradas> filtradosViewRegistradasOrdenadoPorDataDesc(VendaFiltro filtro){
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
			
			/** Filtro pelo nome do Cliente */
			if(StringUtils.isNotBlank(filtro.getClienteNome())){
				criteria.add(
						Restrictions.ilike("nomeCliente",  filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo venda vendaExterna */
			if(filtro.getVendaExterna() != null){
				criteria.add(
						Restrictions.eq("vendaExterna",  filtro.getVendaExterna()));
			}
			
			/** Filtro pelo vendaExterna vendaExternaFinalizada */
			if(filtro.getVendaExternaFinalizada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaFinalizada",  filtro.getVendaExternaFinalizada()));
			}
			
			/** Filtro pelo vendaExternaConfirmada */
			if(filtro.getVendaExternaConfirmada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaConfirmada",  filtro.getVendaExternaConfirmada()));
			}
			
			
			/** Filtro pelo id */
			if(filtro.getId() != null){
				criteria.add(
						Restrictions.eq("id", filtro.getId()));	
			}
			
			/** Filtro pelo filtro.getIdusuario() */
			if(filtro.getIdusuario() != null){
				// The view stores the user as a plain id, so the filter's Usuario is reduced to
				// getId.
				criteria.add(
						Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));	
			}
			
			/** Filtro pelo getLocalVenda */
			if(filtro.getLocalVenda() != null){
				criteria.add(
						Restrictions.eq("localVenda", filtro.getLocalVenda()));	
			}
			
			/** Filtro para trazer vendas com cliente  */
			if(filtro.getComCliente() != null && filtro.getComCliente() == true){				
				// Only the true case maps onto the view's vendaComCliente flag; comCliente false
				// adds nothing here.
				criteria.add(Restrictions.eq("vendaComCliente", true));				
			}
			
			/** Filtro pelo cliente */
			if(filtro.getCliente() != null ){
				// The client is compared by its id, so the filter's Cliente needs an id.
				criteria.add(
						Restrictions.eq("idCliente", filtro.getCliente().getId()));	
			}
			
			/** Filtro pela descricao*/
			if(StringUtils.isNotBlank(filtro.getDescricao())){
				criteria.add(
						Restrictions.ilike("descricao",  filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela observacao*/
			if(StringUtils.isNotBlank(filtro.getObservacao())){
				criteria.add(
						Restrictions.ilike("observacao",  filtro.getObservacao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela getMesa*/
			if(StringUtils.isNotBlank(filtro.getMesa())){
				criteria.add(
						Restrictions.eq("mesa",  filtro.getMesa()));
			}
			/** Filtra por descricao da venda que seja diferente do especificado. Filtro auxiliar */
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente())){
				criteria.add(
						Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			
			
			/** Filtro pelo estado da venda */
			if(filtro.getEstadoVenda() != null ){
				criteria.add(
						Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));	
			}
			

			/** Filtro pelo estado da venda diferente do passado */
			if(filtro.getEstadoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));	
			}
						
			
			/** Filtro pelo estado da venda 2 diferente do passado */
			if(filtro.getEstadoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			}
			
			
			/** Filtro pelo estado da venda 3 diferente do passado */
			if(filtro.getEstadoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			}

			
			/** Filtro pelo tipo da venda */
			if(filtro.getTipoVenda() != null ){
				criteria.add(
						Restrictions.eq("tipoVenda", filtro.getTipoVenda()));	
			}
						
			
			/** Filtro pelo tipo da venda diferente do passado */
			if(filtro.getTipoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));	
			}
						
			
			/** Filtro pelo tipo da venda 2 diferente do passado */
			if(filtro.getTipoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			}
			
			
			/** Filtro pelo tipo da venda 3 diferente do passado */
			if(filtro.getTipoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			}

			
			/** Filtrar os registros que contem menos ou igual ao filtro.getDtVenda()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVenda() != null ){
				
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				
				criteria.add(
						Restrictions.le("dataVenda", filtro.getDtVenda()));	
			}
									
			/** Filtrar os registros que contem maior que o filtro.getDtVendaInicialMaior()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaInicialMaior() != null ){
				
				filtro.getDtVendaInicialMaior().setHours(00);
				filtro.getDtVendaInicialMaior().setMinutes(00);
				filtro.getDtVendaInicialMaior().setSeconds(00);
				
				criteria.add(
						Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));	
			}
			
			
			/** Filtra por datas maiores ou igual a especificada */
			if(filtro.getDataMaior() != null){
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			}
			
			
			/** Filtra por datas menor ou igual a especificada */
			if(filtro.getDataMenor() != null){
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			}
			
			
			/** Filtrar os registros que contem menor que ou igual ao filtro.getDtVendaFinal()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaFinal() != null ){
				
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				
				criteria.add(
						Restrictions.le("dataVenda", filtro.getDtVendaFinal()));	
			}
			

			/** Filtro pelo valor de desconto superior ou igual ao especificado */
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("desconto", filtro.getValorDesconto()));
			}
				
			
			/** Filtro pelo valor total de venda superior ou igual ao especificado
			 * se for zero, não adiciona a restrição */
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			}
			
			
			/** Define quantidade Máxima de registros pesquisada
			 * A quantidade máxima carregada é de 1000 registros 
			 * se o filtro não definir nenhuma quantidade máxima*/
			if(filtro.getQuantidadeRegistros() == null){
				
				// Same limit rules as in filtrados: null to 1000, negative to 100, zero and
				// positive kept, then written back into the filter.
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			} else if(filtro.getQuantidadeRegistros() < 1 ){
				
				/** Se a quantidade maxima especificada no filtro for = zero, não usa o limite */
				if(filtro.getQuantidadeRegistros() != 0){
					
					/** Se a quantidade máxima setada no filtro não for null e for menor que 1, 
					 * então é atribuída a quantidade máxima de 100 registros carregados
					 */				
					filtro.setQuantidadeRegistros(new Integer("100"));
				}		
				
			} else{
				
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			}		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			
			/** Ordena a consulta por data decrescente para retornar a ultima venda primeiro */ 
			criteria.addOrder(Order.desc("dataVenda"));
			
			List<ViewVendasRegistradas> registros = criteria.list();
			return registros;
			
		} catch (Exception e) {
			
			throw new NegocioException(e.getMessage());
			
		} finally{
			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	
	/**
	 * Same filters as filtradosViewRegistradasOrdenadoPorDataDesc but with no ORDER BY, so both
	 * the row order and which rows fill the limit are left to the database.
	 */
	public List<ViewVendasRegistradas> filtradosViewRegistradas(VendaFiltro filtro){
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
			
			/** Filtro pelo nome do Cliente */
			if(StringUtils.isNotBlank(filtro.getClienteNome())){
				criteria.add(
						Restrictions.ilike("nomeCliente",  filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo venda vendaExterna */
			if(filtro.getVendaExterna() != null){
				criteria.add(
						Restrictions.eq("vendaExterna",  filtro.getVendaExterna()));
			}
			
			/** Filtro pelo vendaExterna vendaExternaFinalizada */
			if(filtro.getVendaExternaFinalizada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaFinalizada",  filtro.getVendaExternaFinalizada()));
			}
			
			/** Filtro pelo vendaExternaConfirmada */
			if(filtro.getVendaExternaConfirmada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaConfirmada",  filtro.getVendaExternaConfirmada()));
			}
			
			
			/** Filtro pelo id */
			if(filtro.getId() != null){
				criteria.add(
						Restrictions.eq("id", filtro.getId()));	
			}
			
			/** Filtro pelo filtro.getIdusuario() */
			if(filtro.getIdusuario() != null){
				criteria.add(
						Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));	
			}
			
			/** Filtro pelo getLocalVenda */
			if(filtro.getLocalVenda() != null){
				criteria.add(
						Restrictions.eq("localVenda", filtro.getLocalVenda()));	
			}
			
			/** Filtro para trazer vendas com cliente  */
			if(filtro.getComCliente() != null && filtro.getComCliente() == true){				
				criteria.add(Restrictions.eq("vendaComCliente", true));				
			}
			
			/** Filtro pelo cliente */
			if(filtro.getCliente() != null ){
				criteria.add(
						Restrictions.eq("idCliente", filtro.getCliente().getId()));	
			}
			
			/** Filtro pela descricao*/
			if(StringUtils.isNotBlank(filtro.getDescricao())){
				criteria.add(
						Restrictions.ilike("descricao",  filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela observacao*/
			if(StringUtils.isNotBlank(filtro.getObservacao())){
				criteria.add(
						Restrictions.ilike("observacao",  filtro.getObservacao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela getMesa*/
			if(StringUtils.isNotBlank(filtro.getMesa())){
				criteria.add(
						Restrictions.eq("mesa",  filtro.getMesa()));
			}
			/** Filtra por descricao da venda que seja diferente do especificado. Filtro auxiliar */
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente())){
				criteria.add(
						Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			
			
			/** Filtro pelo estado da venda */
			if(filtro.getEstadoVenda() != null ){
				criteria.add(
						Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));	
			}
			

			/** Filtro pelo estado da venda diferente do passado */
			if(filtro.getEstadoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));	
			}
						
			
			/** Filtro pelo estado da venda 2 diferente do passado */
			if(filtro.getEstadoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			}
			
			
			/** Filtro pelo estado da venda 3 diferente do passado */
			if(filtro.getEstadoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			}

			
			/** Filtro pelo tipo da venda */
			if(filtro.getTipoVenda() != null ){
				criteria.add(
						Restrictions.eq("tipoVenda", filtro.getTipoVenda()));	
			}
						
			
			/** Filtro pelo tipo da venda diferente do passado */
			if(filtro.getTipoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));	
			}
						
			
			/** Filtro pelo tipo da venda 2 diferente do passado */
			if(filtro.getTipoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			}
			
			
			/** Filtro pelo tipo da venda 3 diferente do passado */
			if(filtro.getTipoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			}

			
			/** Filtrar os registros que contem menos ou igual ao filtro.getDtVenda()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVenda() != null ){
				
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				
				criteria.add(
						Restrictions.le("dataVenda", filtro.getDtVenda()));	
			}
									
			/** Filtrar os registros que contem maior que o filtro.getDtVendaInicialMaior()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaInicialMaior() != null ){
				
				filtro.getDtVendaInicialMaior().setHours(00);
				filtro.getDtVendaInicialMaior().setMinutes(00);
				filtro.getDtVendaInicialMaior().setSeconds(00);
				
				criteria.add(
						Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));	
			}
			
			
			/** Filtra por datas maiores ou igual a especificada */
			if(filtro.getDataMaior() != null){
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			}
			
			
			/** Filtra por datas menor ou igual a especificada */
			if(filtro.getDataMenor() != null){
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			}
			
			
			/** Filtrar os registros que contem menor que ou igual ao filtro.getDtVendaFinal()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaFinal() != null ){
				
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				
				criteria.add(
						Restrictions.le("dataVenda", filtro.getDtVendaFinal()));	
			}
			

			/** Filtro pelo valor de desconto superior ou igual ao especificado */
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("desconto", filtro.getValorDesconto()));
			}
				
			
			/** Filtro pelo valor total de venda superior ou igual ao especificado
			 * se for zero, não adiciona a restrição */
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			}
			
			/** Define quantidade Máxima de registros pesquisada
			 * A quantidade máxima carregada é de 1000 registros 
			 * se o filtro não definir nenhuma quantidade máxima*/
			if(filtro.getQuantidadeRegistros() == null){
				
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			} else if(filtro.getQuantidadeRegistros() < 1 ){
				
				/** Se a quantidade maxima especificada no filtro for = zero, não usa o limite */
				if(filtro.getQuantidadeRegistros() != 0){
					
					/** Se a quantidade máxima setada no filtro não for null e for menor que 1, 
					 * então é atribuída a quantidade máxima de 100 registros carregados
					 */				
					filtro.setQuantidadeRegistros(new Integer("100"));
				}		
				
			} else{
				
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			}		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			
			
			List<ViewVendasRegistradas> registros = criteria.list();
			return registros;
			
		} catch (Exception e) {
			
			throw new NegocioException(e.getMessage());
			
		} finally{
			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	
	/**
	 * Compact form of filtradosViewRegistradasOrdenadoPorDataDesc without the observacao filter,
	 * with the same restrictions, limit rules and newest-first order.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendasRegistradas> filtradosViewRegistradasDataVendaDesc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(ViewVendasRegistradas.class);
			if (StringUtils.isNotBlank(filtro.getClienteNome())) criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			if (filtro.getIdusuario() != null) criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));
			if (filtro.getLocalVenda() != null) criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (filtro.getComCliente() != null && filtro.getComCliente() )criteria.add(Restrictions.eq("vendaComCliente", true));
			if (filtro.getCliente() != null) criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa())) criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (filtro.getEstadoVenda() != null) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getEstadoVendaDiferente() != null) criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			if (filtro.getEstadoVendaDiferente2() != null) criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			if (filtro.getEstadoVendaDiferente3() != null) criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			if (filtro.getTipoVenda() != null)criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getTipoVendaDiferente2() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			if (filtro.getTipoVendaDiferente3() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			if (filtro.getDtVenda() != null){
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda())); 
			}
			if (filtro.getDtVendaInicialMaior() !=null){
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior())); 				
			}
			if (filtro.getDataMaior() !=null){criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));}
			if (filtro.getDataMenor() !=null){criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));}
			if (filtro.getDtVendaFinal() !=null){
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			if (filtro.getQuantidadeRegistros() == null)filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0) 
					filtro.setQuantidadeRegistros(new Integer("100"));
			}
			else filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			criteria.addOrder(Order.desc("dataVenda"));
			List<ViewVendasRegistradas> registros = criteria.list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Criteria search over the pending-sales view ViewVendaPendente, newest first, where several
	 * filter pairs combine with OR rather than AND. Table and delivery: with delivery set the
	 * condition is mesa equal OR delivery equal, and otherwise a non-blank table must match.
	 * States: with both set either one matches, with only the first it must match, and with only
	 * the second nothing is added. The liberar flags and the description form OR groups too.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendaPendente> filtradosView(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(ViewVendaPendente.class);
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			// Compares the view's idusuario with getIdusuarioFiltro, a separate filter field from
			// the getIdusuario entity used by filtrados.
			if (filtro.getIdusuarioFiltro() != null)criteria.add(Restrictions.eq("idusuario", filtro.getIdusuarioFiltro()));
			if (StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery()!=null) {
				if (filtro.getDelivery()!=null)criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()),Restrictions.eq("delivery", filtro.getDelivery())));
				  else if (StringUtils.isNotBlank(filtro.getMesa())) criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getLiberarAdicionarItem()!= null || filtro.getLiberarRemoverItem()!=null) {
				criteria.add(Restrictions.or(Restrictions.eq("liberarAdicionarItem", filtro.getLiberarAdicionarItem()),Restrictions.eq("liberarRemoverItem",filtro.getLiberarRemoverItem())));
			}
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			// A description search here also looks at the client name: ILIKE on nomeCliente OR
			// descricao.
			if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.or(Restrictions.ilike("nomeCliente", filtro.getDescricao(),MatchMode.ANYWHERE),Restrictions.ilike("descricao", filtro.getDescricao(),MatchMode.ANYWHERE)));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (StringUtils.isNotBlank(filtro.getObservacao())) criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			// Example: with estadoVenda and estadoVenda2 both set, a sale in either of the two
			// states is listed.
			if (filtro.getEstadoVenda() != null && filtro.getEstadoVenda2()!=null)criteria.add(Restrictions.or( Restrictions.eq("estadoVenda", filtro.getEstadoVenda()),Restrictions.eq("estadoVenda", filtro.getEstadoVenda2())));
			// The single & evaluates both sides, which for these two null checks gives the same
			// result as &&.
			if ((filtro.getEstadoVenda() != null) & (filtro.getEstadoVenda2()==null)) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getVendaAgendada()!= null)criteria.add(Restrictions.eq("vendaAgendada", filtro.getVendaAgendada()));
			// vendaAgendada and dataAgendamento are plain equalities, so dataAgendamento must
			// match the stored value exactly.
			if (filtro.getDataAgendamento()!= null)criteria.add(Restrictions.eq("dataAgendamento", filtro.getDataAgendamento()));
			// With delivery set, tipoVenda is widened to also accept COMANDA and tipoVenda2 is not
			// used. Example: AVISTA plus a delivery value lists AVISTA and COMANDA sales.
			if (filtro.getTipoVenda() != null && filtro.getTipoVenda2() ==null) {
				if (filtro.getDelivery() ==null) criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
				else criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
			}
			if (filtro.getTipoVenda() != null && filtro.getTipoVenda2() !=null){
				if (filtro.getDelivery() ==null) criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", filtro.getTipoVenda2())));
				else criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
				}			
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getDataMaior() !=null) criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() !=null) criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() !=null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			// Same limit normalisation as filtrados, written back into the filter.
			if (filtro.getQuantidadeRegistros() == null) filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0) 
					filtro.setQuantidadeRegistros(new Integer("100"));
			}
			else filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			List<ViewVendaPendente> registros = criteria.addOrder(Order.desc("dataVenda")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Reduced form of filtradosView ordered oldest first, with no user, liberar, observacao,
	 * agenda or second-state filters, and the state applied as one equality. With delivery set the
	 * table/delivery OR group applies; without it the table equality is used.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendaPendente> filtradosViewAsc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(ViewVendaPendente.class);
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));

			if (StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery()!=null) {
				if (filtro.getDelivery()!=null)criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()),Restrictions.eq("delivery", filtro.getDelivery())));
				  else criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.or(Restrictions.ilike("nomeCliente", filtro.getDescricao(),MatchMode.ANYWHERE),Restrictions.ilike("descricao", filtro.getDescricao(),MatchMode.ANYWHERE)));
			if (StringUtils.isNotBlank(filtro.getMesa()) && filtro.getDelivery() == null) criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (filtro.getEstadoVenda() != null) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getTipoVenda() != null) {
				if (filtro.getDelivery() ==null) criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
				else criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
				}
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getDataMaior() !=null) criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() !=null) criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() !=null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			if (filtro.getQuantidadeRegistros() == null) filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0) 
					filtro.setQuantidadeRegistros(new Integer("100"));
			}
			else filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			List<ViewVendaPendente> registros = criteria.addOrder(Order.asc("dataVenda")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Criteria search with a day range used only when both start and end are set: they are moved
	 * in place to 00:00:00 and 23:59:59 and applied with between. It also filters by user, client
	 * name, the vendaExterna flags, state and one excluded type, returning up to 1000 rows, newest
	 * first.
	 */
	@SuppressWarnings("unchecked")
	public List<Venda> filtradosPorData(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(Venda.class);
			if (filtro.getIdusuario() != null) criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			if (StringUtils.isNotBlank(filtro.getClienteNome())) criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getDtVenda() != null && filtro.getDtVendaFinal() != null)
			{
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.between("dtVenda",filtro.getDtVenda(), filtro.getDtVendaFinal()));
			}
			if (filtro.getEstadoVenda() != null) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			criteria.setMaxResults(1000);
			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}	
	}
	
	/**
	 * Lists every sale of a cash register in any state, newest first, with no row limit.
	 */
	@SuppressWarnings("unchecked")
	public List<Venda> porCaixa(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(Venda.class);
			criteria.add(Restrictions.eq("caixa", caixa));
			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			if (registros == null) registros = new ArrayList<>();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}	
	}

    /**
     * Lists a register's sales with payments and products, one row per sale, newest first, leaving
     * out the tipoVenda values named in the query.
     */
    public List<Venda> porCaixaData(Caixa caixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod "
                    + "WHERE v.caixa=:caixaVenda AND v.tipoVenda<>'FECHADA' AND v.tipoVenda<>'ORCAMENTO' AND v.tipoVenda<>'PROPOSTA' AND v.tipoVenda<>'PROPOSTA' "
                    + "GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("caixaVenda", caixa)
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
     * Lists the closed sales of a register, newest first, with no join requirements and no limit.
     */
    public List<Venda> porCaixaFechada(Caixa caixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = new ArrayList<>();

            registros = this.manager.createQuery("select v from Venda v WHERE v.caixa=:caixaVenda AND v.estadoVenda='FECHADA' "
                    + "ORDER BY v.dtVenda DESC")
                    .setParameter("caixaVenda", caixa)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(this.manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists pending-view rows that are delivery, not yet printed and of type COMANDA, oldest id
     * first.
     */
    public List<ViewVendaPendente> registrosDeliveryNaoImpresso() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createQuery("select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc")
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(this.manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists open delivery rows from the native view view_registros_pendentes, newest first, mapped
     * onto ViewVendaPendente.
     */
    public List<ViewVendaPendente> registrosPendetesPDVDelivery() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(this.manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Delivery rows of view_registros_pendentes for one id, in any state.
     */
    public List<ViewVendaPendente> registrosPendetesPDVDeliveryID(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE id=" + id + " AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists registered sales that contain a product line whose description matches the pattern;
     * only the pattern is upper-cased. The LEFT JOIN yields one view row per matching product
     * line, so a sale with two matching lines appears twice.
     */
    public List<ViewVendasRegistradas> registrosRegistradasPorDescricaoProduto(String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendasRegistradas> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(:filtro) ORDER by vr.data_venda DESC  ", ViewVendasRegistradas.class)
                    .setParameter("filtro", "%" + filtro + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists a register's sales joined to their product lines, so each sale appears once per line
     * and a sale with no lines appears once; ordered by id.
     */
    public List<ViewVendasRegistradas> vendasRegistradasPorCaixa(Long idCaixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendasRegistradas> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vr.caixa=:CaixaFiltro ORDER by vr.id ASC  ", ViewVendasRegistradas.class)
                    .setParameter("CaixaFiltro", idCaixa)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open delivery rows of view_registros_pendentes matched by description fragment or exact id.
     * Example: id 15 with the text "pizza" returns sale 15 plus every open delivery whose
     * description contains PIZZA.
     */
    public List<ViewVendaPendente> registrosPendetesPDVDeliveryIDDescricao(Long id, String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:descricao) OR id=" + id + ") AND modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Rows of view_registros_pendentes for one id in any state, newest first.
     */
    public List<ViewVendaPendente> registrosPendetesPDVID(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE id=" + id + "  ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open rows matched by description fragment or exact id, delivery or not.
     */
    public List<ViewVendaPendente> registrosPendetesPDVIDDescricao(Long id, String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:descricao) OR id=" + id + ")  AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Rows in any state whose description contains the fragment, compared case-insensitively; a
     * null fragment becomes "%null%".
     */
    public List<ViewVendaPendente> registrosPendetesPDVDescricao(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:descricao)   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Delivery rows in any state whose description contains the fragment.
     */
    public List<ViewVendaPendente> registrosPendetesPDVDescricaoDelivery(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:descricao) AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists up to limite sales linked to a service order that have payments and products, one row
     * per sale, newest first.
     */
    public List<Venda> comOrdemServico(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod "
                    + "WHERE v.ordemServico is not null GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setMaxResults(limite)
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
     * View counterpart of comOrdemServico, selecting rows with an idOrdemServico, newest first.
     */
    public List<ViewVendasRegistradas> comOrdemServicoViewRegistradas(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  "
                    + "WHERE v.idOrdemServico is not null  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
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
     * Lists up to limite open delivery sales from the registered-sales view, newest first.
     */
    public List<ViewVendasRegistradas> registrosDeliveryPendente(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  "
                    + "WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists up to limite closed delivery sales from the registered-sales view, newest first,
     * without the cache hint.
     */
    public List<ViewVendasRegistradas> registrosDeliveryFinalizada(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  "
                    + "WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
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
     * Reads open COMANDA rows from VIEW_VENDAS_REGISTRADAS_SEM_PAGAMENTO and maps them onto
     * ViewVendasRegistradas by column alias rather than as managed entities. Each column must
     * match a bean property, and PostgreSQL returns unquoted column names in lower case, so the
     * view's columns must line up with those property names.
     */
    public List<ViewVendasRegistradas> registrosComandaPendenteSemPagamento(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> listaFiltrada = new ArrayList<>();
            // The limit is written into the SQL text as a number, so no setMaxResults is needed.
            Query query = manager.createNativeQuery(" SELECT * FROM VIEW_VENDAS_REGISTRADAS_SEM_PAGAMENTO WHERE estado_venda='ANDAMENTO' AND tipo_venda='COMANDA' LIMIT " + limite);
            // unwrap reaches Hibernate's native query so the transformer is attached before
            // getResultList runs.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ViewVendasRegistradas.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Monthly summary of closed sales whose product-line date lies between two days. Per month it
     * sums the processed totals, the cost as quantity times the product's stored preco_custo, and
     * the quantity, each rounded to 2 places, and derives profit as total minus cost. Example: a
     * month with 150.00 sold and 90.00 cost gives lucro 60.00. Rows map by alias onto
     * VendaProcessadaFechada's mes, venda, custo, lucro and quantidade.
     */
    public List<VendaProcessadaFechada> registrosFechadaFinalizada(LocalDate inicio, LocalDate fim) {
        try {
            List<VendaProcessadaFechada> listaFiltrada = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery("with somatorio_registro as (      "
                    + "select to_char(vp.data_venda, 'MM-YYYY') as mes_ano,round(sum(vp.valor_total_processado),2) as total_venda,round(sum(vp.quantidade*p.preco_custo),2) as total_custo,round(sum(vp.quantidade),2) as quantidade_vendida from venda_produto vp  left join venda v on v.id=vp.idvenda left join produto p on p.id=vp.idproduto where ( cast (vp.data_venda as date) >='" + inicio + "' and cast(vp.data_venda as date) <='" + fim + "') and v.estado_venda='FECHADA' group by mes_ano order by mes_ano "
                    + ")  select mes_ano as mes,total_venda as venda,total_custo as custo, (total_venda-total_custo) as lucro, quantidade_vendida as quantidade from somatorio_registro ;");

            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(VendaProcessadaFechada.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists up to limite open COMANDA sales from the registered-sales view, newest first.
     */
    public List<ViewVendasRegistradas> registrosComandaPendente(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE  "
                    + "v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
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
     * Lists closed sales flagged alteradoVendedor, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> registrosAlteradasVendedor(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE  "
                    + "v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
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
     * Lists closed COMANDA sales, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> registrosComandaFinalizada(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE  "
                    + "v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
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
     * Returns the view rows for one id as a list, empty when the id is unknown.
     */
    public List<ViewVendasRegistradas> registrosPorId(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.id=" + id + " ORDER BY v.dataVenda DESC")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists the view rows of a register id in all states, newest first and unbounded.
     */
    public List<ViewVendasRegistradas> registrosPorCaixa(Long caixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists the view rows for one table text, newest first and unbounded; a blank table is treated
     * as "0".
     */
    public List<ViewVendasRegistradas> registrosPorMesa(String mesa) {
        try {
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.mesa=:mesa ORDER BY v.dataVenda DESC")
                    .setParameter("mesa", mesa)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same as registrosPorMesa with a 1000-row cap.
     */
    public List<ViewVendasRegistradas> registrosPorMesaListaUltimas1000(String mesa) {
        try {
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.mesa=:mesa ORDER BY v.dataVenda DESC")
                    .setParameter("mesa", mesa)
                    .setMaxResults(1000)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists view rows of sales that have at least one payment of the given payment type, found
     * through a subquery on VendaPagamento, so a sale with several such payments appears only
     * once; capped at 1000.
     */
    public List<ViewVendasRegistradas> registrosPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Adds a state equality to the payment-type search, capped at 1000.
     */
    public List<ViewVendasRegistradas> registrosPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists open non-budget sales on a table other than "0", newest first.
     */
    public List<Venda> comMesas() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = new ArrayList<>();

            registros = this.manager.createQuery("select v from Venda v "
                    + "WHERE v.estadoVenda='ANDAMENTO' AND v.mesa<>'0' AND v.tipoVenda<>'ORCAMENTO' ORDER BY v.dtVenda DESC")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
  
	
	/**
	 * Lists open pending-view rows on a table other than "0" coming from MOBILE or PDV, ordered by
	 * the table text, so "10" sorts before "9". vendasAndamentoComMesa sorts the same rows by
	 * number.
	 */
	public List<ViewVendaPendente> registrosAndamentoComMesa( )
	{
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager.createQuery("select v from ViewVendaPendente v WHERE "
					+ "v.mesa<>'0' and (v.localVenda= '"+ELocalVenda.MOBILE +"'  OR v.localVenda='" + ELocalVenda.PDV+"' )  AND "
					+ "v.estadoVenda= '"+EEstadoVendaEnun.ANDAMENTO+"' ORDER BY v.mesa ASC").getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Retorna um {@code ViewVendaPendente} a partir de seu ID
	 * 
	 * @param id
	 *            ID a ser usado
	 * @return {@code ViewVendaPendente}
	 */
	public ViewVendaPendente porId(Long id) {
		 // Any failure, including no row for the id, ends in the Throwable catch, which closes the
		 // manager and returns null; the NegocioException thrown inside never reaches the caller.
		 ViewVendaPendente registro = null;
		 try {
			try {
				manager = EntityManagerUtil.getEntityManager();
			
				registro = manager.createQuery("select v from ViewVendaPendente v  WHERE v.id=:IDPARAMETRO", ViewVendaPendente.class)
		                    .setParameter("IDPARAMETRO", id)
		                    .getSingleResult();
							
			}
			catch (Exception e) {
				throw new NegocioException(e.getMessage());
			}
		 }catch (Throwable e) {
			 FecharConexaoBancoDeDados.fechar(manager, null);
			return registro;
		}
		// Success path: closes the manager and returns the row that was found.
		FecharConexaoBancoDeDados.fechar(manager, null);
		return registro;
	}

	/**
	 * Retorna as vendas com pagamento a crédito
	 * 
	 * @param limite
	 *            Limite repassado à busca dos registros
	 * @return {@code List<Venda>}
	 */
	
	public List<Venda> filtradosCredito(Integer limite) {

		// Calls registrosCredito, then keeps only non-null sales whose isPagamentoCredito is true.
		// The row limit applies before this filter, so fewer than limite sales can come back.
		List<Venda> registros = registrosCredito(limite).stream().filter(v -> v != null && v.isPagamentoCredito())
				.collect(Collectors.toList());

		return registros;
	}

	
	
	/**
	 * Retorna um registro a partir de um filtro
	 * 
	 * @param filtro
	 *            Filtro a ser aplicado
	 * @return {@code Venda}
	 */
	public Venda filtrado(VendaFiltro filtro) {
		// Returns the one sale matching the set filter fields, or null when none match. More than
		// one match makes uniqueResult throw, and that ends as NegocioException; dtVenda is
		// compared for equality with the filter's exact instant.
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			if (filtro.getCliente() != null)
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getDtVenda() != null)
				criteria.add(Restrictions.eq("dtVenda", filtro.getDtVenda()));
			// Strictly positive discount and total values add a lower bound; both values must be
			// non-null.
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO)==1)
				criteria.add(Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO)==1)
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			


			Venda venda = (Venda) criteria.setCacheable(true).uniqueResult();
			
			return venda;
		} catch (NoResultException e) {
			// Ignorar
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		// Reached only after the NoResultException catch lets the method fall through.
		return null;
	}

	/**
	 * Retorna as vendas fechadas do caixa informado
	 * 
	 * @param caixa
	 *            {@code Caixa} aplicado
	 * @param status
	 *            não utilizado na busca
	 * @return {@code List<Venda>}
	 */
	
	public List<Venda> caixaPorCaixa(Caixa caixa, Boolean status) {

		List<Venda> listaFiltrada = new ArrayList<>();

		// A new filter with only the register and FECHADA, so filtrados applies its own row limit
		// to this list.
		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		listaFiltrada = filtrados(filtro);

		return listaFiltrada;
	}

	/**
	 * Retorna uma lista de registros a partir do usuario aplicado
	 * 
	 * @param usuario
	 *            {@code Usuario} aplicado
	 * @return {@code List<Venda>}
	 */
	public List<Venda> vendaPorUsuario(Usuario usuario, Boolean status) {

		List<Venda> listaFiltrada = new ArrayList<>();

		// A new filter with only the user and FECHADA, listed through filtrados.
		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdusuario(usuario);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		listaFiltrada = filtrados(filtro);

		return listaFiltrada;

	}
	

	/**
	 * Retorna a soma do valor líquido das vendas fechadas do caixa
	 * 
	 * @param caixa
	 *            Caixa utilizado nas vendas
	 * @param tipoPagamento
	 *            Tipo de pagamento
	 * @return total calculado
	 */
	
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento) {

		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		// Starts at zero, so a register with no closed sale returns 0. Example: closed sales with
		// valorLiquido 10.00, 25.50 and 4.50 add up to 40.00.
		BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);

		for (Venda venda : filtrados(filtro))
			totalVendas = totalVendas.add(venda.getValorLiquido());

		return totalVendas;
	}
	
	/**
	 * Agrupa uma venda por data e por valor
	 * 
	 * @param numeroDeDias
	 *            representa a data inicial
	 * @return referente a lista de {@code DataValor}
	 */
	@SuppressWarnings("unchecked")
	public List<DataValor> valoresTotaisPorDataEValor(Integer numeroDeDias) {
		// Sums valorTotal of closed sales per calendar day from numeroDeDias - 1 days before today
		// onward, grouping by the SQL date(dt_venda) and mapping data and valor onto DataValor.
		// Example: 7 covers today and the six days before. Days without sales are absent, and the
		// list ends in DataValor's reverse natural order.
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			// numeroDeDias is an Integer, so the decrement unboxes it and a null argument throws.
			numeroDeDias--;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.ERA);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);

			Criteria criteria = session.createCriteria(Venda.class);

			// sqlGroupProjection supplies both the selected expression, aliased data, and the
			// GROUP BY clause, typed as DATE so DataValor receives a date.
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] {"data"},
							new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))

					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.ge("dtVenda", DataUtil.asDate(LocalDate.now().plusDays(-numeroDeDias))));

			// aliasToBean fills DataValor through its setters for the aliases data and valor.
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class))
					.setCacheable(true).list();
			
			Collections.sort(valoresPorData, Collections.reverseOrder());

			return valoresPorData;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	
	/**
	 * Chart data for the last numeroDeDias days: a map pre-filled with zero for each day, keyed
	 * "dd/MM" in date order, then overwritten with each day's sum of valorTotal over closed sales.
	 * Example: 7 gives seven keys from six days ago to today; a day with sales of 30.00 and 20.00
	 * shows 50.00, and days without sales keep 0.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, BigDecimal> valoresTotaisPorData(Integer numeroDeDias) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			numeroDeDias--;
			Calendar dataInicial = Calendar.getInstance();
			// Truncating to DATE drops the time, so the range starts at midnight of the first day.
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.DATE);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);

			// The map is built before the query so days with no sale still appear with zero.
			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);

			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] {"data"},
							new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))

					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));

			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class))
					.setCacheable(true).list();

			// put on an existing key keeps that key's place in the LinkedHashMap, so the day order
			// from criarMapaVazio is kept.
			for (DataValor dataValor : valoresPorData)
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());

			return resultado;
		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}
	/**
	 * Variant of valoresTotaisPorData that sums valorLiquido instead of valorTotal and counts only
	 * AVISTA, COMANDA and CREDITO sales; the day range and the zero-filled map are built the same
	 * way.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, BigDecimal> valoresTotaisPorDataMes(Integer numeroDeDias) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			numeroDeDias--;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.DATE);
			// Adding to DAY_OF_MONTH rolls across month ends just as DAY_OF_YEAR does, so the
			// start day matches that of valoresTotaisPorData.
			dataInicial.add(Calendar.DAY_OF_MONTH, numeroDeDias * -1);

			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);

			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] {"data"},
							new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorLiquido").as("valor")))

					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.or(Restrictions.eq("tipoVenda", ETipoVenda.AVISTA),
							Restrictions.eq("tipoVenda", ETipoVenda.COMANDA),
							Restrictions.eq("tipoVenda", ETipoVenda.CREDITO)))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));

			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class))
					.setCacheable(true).list();
			
			// The sort leaves the map untouched, since its key order comes from criarMapaVazio.
			Collections.sort(valoresPorData, Collections.reverseOrder());

			for (DataValor dataValor : valoresPorData) {
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
				// Each day and value is also printed to standard output.
				System.out.println(dataValor.getData() + " - " + dataValor.getValor());

			}
			return resultado;
		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	/**
	 * Builds the zero-valued, date-ordered map: numeroDeDias + 1 entries, one per day, starting at
	 * dataInicial. Callers pass the count already decremented, so a request for 7 days arrives as
	 * 6 and still yields 7 keys.
	 */
	private Map<String, BigDecimal> criarMapaVazio(Integer numeroDeDias, Calendar dataInicial) {

		// Works on a clone so advancing the day here does not move the caller's Calendar, which
		// the caller still uses as the query bound.
		dataInicial = (Calendar) dataInicial.clone();

		Map<String, BigDecimal> mapaInicial = new LinkedHashMap<String, BigDecimal>();

		for (int i = 0; i <= numeroDeDias; i++) {
			mapaInicial.put(DATE_FORMAT.format(dataInicial.getTime()), BigDecimal.ZERO);
			dataInicial.add(Calendar.DAY_OF_MONTH, 1);
		}

		return mapaInicial;
	}

	/**
	 * Retorna a soma do valor líquido das vendas fechadas do caixa informado.
	 * 
	 * @param caixa {@code Caixa}
	 * @param tipoPagamento {@code ETipoPagamento}
	 * @param pagamento {@code EPagamento}
	 *
	 * @return total calculado
	 */

	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento, EPagamento pagamento) {

		// Loads the register's sales of every state through filtrados, keeps only the FECHADA ones
		// in memory and sums their valorLiquido from zero. A sale with a null state makes the
		// equals call throw.
		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdcaixa(caixa);
		
		List<Venda> vendaPagamentos = filtrados(filtro);
		
		BigDecimal totalVendas =  vendaPagamentos.stream().filter(vp->vp.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(Venda::getValorLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);


		return totalVendas;
	}

	
	/**
	 * Returns the highest id among open sales on the table, or 0 when there is none: MAX over no
	 * rows gives null, which is turned into 0. The manager is obtained before the try, so a
	 * failure to get it is not wrapped.
	 */
	public Long verificarMesa(String mesa) {

		manager = EntityManagerUtil.getEntityManager();

		Long codigo = null;
		try {

			codigo = (Long) manager.createQuery(
					"select max(v.id) from Venda v where v.mesa=:pMesa and v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
					.setParameter("pMesa", mesa)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			
			if(codigo==null) {
				codigo=0l;
			}

			// Closed here, and closed again through fechar in the finally block.
			manager.close();
			
		} catch (NoResultException e) {
			// Ignorar
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return codigo;
	}

	/**
	 * Retorna uma lista de {@code Venda}
	 * 
	 * @param descricao
	 *            Descrição da venda
	 * @param estado
	 *            Estado de verificação e de entrega imediata
	 * @return {@code List<Venda>}
	 */
	public List<Venda> buscarVendaPendenteConfirmacao(String descricao, Boolean estado) {

		// Lists up to 150 closed non-budget sales whose description contains the text, oldest
		// first, where verificadoItensEntrega and entregaImediata both equal estado. The Boolean
		// is written into the query text, so true or false picks sales with both flags at that
		// value.
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Venda> registros = new ArrayList<>();
			registros = manager.createQuery("select v from Venda v WHERE UPPER(v.descricao) like UPPER(:pDescricao) "
					+ "AND v.estadoVenda='FECHADA' AND v.tipoVenda<>'ORCAMENTO' AND v.verificadoItensEntrega="+estado+" AND v.entregaImediata="+estado+"  ORDER BY v.dtVenda ASC")
					.setParameter("pDescricao", "%" + descricao + "%").setMaxResults(150).getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Retorna as vendas fechadas cuja descrição contém o texto informado
	 * 
	 * @param descricao
	 *            Descrição da venda
	 * @param limite
	 *            Número máximo de registros (50 quando nulo)
	 * @return {@code List<Venda>}
	 */
	public List<Venda> vendasFechadasPorDescricao(String descricao, Integer limite) {

		// Lists closed non-budget sales whose description contains the text, newest first, capped
		// at limite or 50 when it is null. The text is upper-cased here as well as in the query; a
		// null text is kept and becomes the pattern "%null%".
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Venda> registros = new ArrayList<>();

			if (descricao != null) {
				descricao = descricao.toUpperCase();
			}

			registros = manager.createQuery("select v from Venda v WHERE UPPER(v.descricao) like UPPER(:filtro) "
					+ "AND v.estadoVenda='FECHADA' AND v.tipoVenda<>'ORCAMENTO'  ORDER BY v.dtVenda DESC")
					.setParameter("filtro", "%" + descricao + "%").setMaxResults(limite != null ? limite : 50)
					.getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Retorna uma lista de {@code Venda}
	 * 
	 * @param pId
	 *            ID a ser usado
	 * @return {@code List<Venda>}
	 */
	public List<Venda> buscarVendaPendenteConfirmacaoPorId(Long pId) {

		// Returns the sale with that id as a list of zero or one element; the manager is obtained
		// outside the try and closed both in finally and after it.
		manager = EntityManagerUtil.getEntityManager();
		List<Venda> registros = new ArrayList<>();
		try {
			registros = manager
					.createQuery("select v from Venda v WHERE v.id=:pId   ORDER BY v.dtVenda ASC")
					.setParameter("pId", pId).setMaxResults(150).getResultList();

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

		FecharConexaoBancoDeDados.fechar(manager, null);

		return registros;

	}


	/**
	 * Per-category totals of closed sales in one month, the month given as text in TO_CHAR's
	 * MM-YYYY form: two-digit month, dash, four-digit year. Quantity and processed total are
	 * summed with nulls counted as zero and rounded to 2 places. Each category then receives its
	 * product lines from retornaItensRecebimentoDTO.
	 */
	@SuppressWarnings("unchecked")
	public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoria(String FILTRO) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();

			Query query = manager.createNativeQuery(" SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE VEN.ESTADO_VENDA='FECHADA' AND TO_CHAR(VEN.DT_VENDA, 'MM-YYYY')=:pFiltro"
					+ " GROUP BY C.ID ORDER BY C.DESCRICAO");
			query.setParameter("pFiltro", FILTRO);
			query.unwrap( SQLQueryImpl.class )
			.setResultTransformer(
				new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class)
			);

			listaFiltrada = query.getResultList();
			// The manager is closed before the per-category loop because each
			// retornaItensRecebimentoDTO call assigns and closes the shared manager field itself;
			// the finally then closes the manager left by the last of those calls.
			FecharConexaoBancoDeDados.fechar(manager, null);

			// One extra query runs per category; the id comes back as a Number and is widened to
			// long.
			listaFiltrada.forEach(r -> r.setItens(retornaItensRecebimentoDTO(FILTRO, r.getId().longValue())));

			return listaFiltrada;

		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}
	/**
	 * Same per-category totals over an inclusive day range, each date formatted as yyyy-MM-dd and
	 * compared with the sale date cast to DATE; the items come from
	 * retornaItensRecebimentoDTOInioFim.
	 */
	@SuppressWarnings("unchecked")
	public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoriaInicioFim(Date inicio, Date fim) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();

			Query query = manager.createNativeQuery(" SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE VEN.ESTADO_VENDA='FECHADA' AND  (CAST(VEN.DT_VENDA as date)>='"
					+ DateUtils.format(inicio, "yyyy-MM-dd") + "' AND CAST(VEN.DT_VENDA as date)<='"+DateUtils.format(fim, "yyyy-MM-dd") + "') GROUP BY C.ID ORDER BY C.DESCRICAO");
			query.unwrap( SQLQueryImpl.class )
			.setResultTransformer(
				new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class)
			);

			listaFiltrada = query.getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);

			listaFiltrada.forEach(r -> r.setItens(retornaItensRecebimentoDTOInioFim(inicio, fim, r.getId().longValue())));

			return listaFiltrada;

		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

    /**
     * Product lines of one category in one MM-YYYY month for closed sales, grouped by product code
     * and line description, so a product sold under two descriptions gives two lines. Rows map by
     * alias onto VendaProdutoCategoriaItemDTO, ordered by description.
     */
    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTO(String FILTRO, Long ID_CATEGORIA) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<VendaProdutoCategoriaItemDTO>();
            Query query = manager.createNativeQuery("SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE TO_CHAR(VEN.DT_VENDA,'MM-YYYY')=:filtro AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO");
            query.setParameter("filtro", FILTRO);
            query.unwrap(SQLQueryImpl.class).setResultTransformer(
                    new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Day-range form of retornaItensRecebimentoDTO, with both dates formatted as yyyy-MM-dd and
     * compared with the sale date cast to DATE.
     */
    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTOInioFim(Date inicio, Date fim, Long ID_CATEGORIA) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<VendaProdutoCategoriaItemDTO>();
            Query query = manager.createNativeQuery("SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE (CAST(VEN.DT_VENDA as date)>='" + DateUtils.format(inicio, "yyyy-MM-dd") + "' AND CAST(VEN.DT_VENDA as date)<='" + DateUtils.format(fim, "yyyy-MM-dd") + "')  AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(
                    new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Groups the product lines of the listed sales by description and code, summing quantity,
     * processed total and weight as quantity times PESO_BRUTO, each rounded to 2 places, and maps
     * them onto ItemRomaneio by description. Example: sales 5 and 7 each selling 2 units of a
     * product weighing 1.50 give QUANTIDADE 4 and PESO 6.00.
     */
    public List<ItemRomaneio> retornaItensRecebimentoDTOInioFim(List<Long> lista){
        try {
           manager = EntityManagerUtil.getEntityManager();
           List<ItemRomaneio> registros=new LinkedList<>();
           Query query = manager.createNativeQuery("SELECT " +
                                                   " P.CODIGO AS CODIGO," +
                                                   " VP.DESCRICAO AS DESCRICAO, " +
                                                   " ROUND(SUM(VP.QUANTIDADE),2) AS QUANTIDADE, " +
                                                   " ROUND(SUM(VP.VALOR_TOTAL_PROCESSADO),2) AS TOTAL, " +
                                                   " ROUND(SUM(VP.QUANTIDADE*P.PESO_BRUTO),2) AS PESO"+
                                                   " FROM PRODUTO AS P " +
                                                   " INNER JOIN VENDA_PRODUTO AS VP ON VP.IDPRODUTO=P.ID " +
                                                   " WHERE VP.IDVENDA IN("+trabalharIdVendasRomaneiro(lista)+") " +
                                                   " GROUP BY VP.DESCRICAO,P.CODIGO " +
                                                   " ORDER BY DESCRICAO ");
           query.unwrap(SQLQueryImpl.class).setResultTransformer(
                                       new AliasToBeanResultTransformer(ItemRomaneio.class));
           registros =   query.getResultList();
           return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        }finally{
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    /**
     * Metodo utilizado para retornar o filtro com base numa Lista
     * @param  registros
     * @return filtro
     */
    private String trabalharIdVendasRomaneiro(List<Long> registros) {
      // Joins the ids with commas for the IN list: [5, 7, 9] gives "5,7,9" and [5] gives "5". A
      // one-element list takes the else branch, and an empty list fails on get(0) with
      // IndexOutOfBoundsException.
      String filtro="";
      if(registros.size()>1){
         for(int i=0;i<registros.size();i++){
             if(i==0)
               filtro=String.valueOf(registros.get(0));
             else if(i>0)  
               filtro=filtro+","+registros.get(i);
         }
      }else
         filtro=String.valueOf(registros.get(0));
         return filtro;
     
    }
    
    /**
     * Returns closed non-budget sales with products in the day range, one row per sale, with the
     * caller's dates moved to the day boundaries in place.
     */
    public List<Venda> vendasComItensPorDataSemVendedor(Date inicio, Date fim, ProdutoCategoria categoria,Usuario vendedor) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return vendas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Same query and in-place date adjustment as the two-argument registrosComItensPorData.
     */
    public List<Venda> vendasComItensPorData(Date inicio, Date fim) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return vendas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Same result as the two-argument vendasComItensPorData, with the same in-place date
     * adjustment.
     */
    public List<Venda> vendasComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return vendas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    
    /**
     * Non-budget sales of a client in the day range with payments and products, one row per sale,
     * newest first.
     */
    public List<Venda> vendasPorDataAndCliente(Date inicio, Date fim, Cliente cliente ) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' AND v.cliente=:clienteFiltro "
                    + "GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Non-budget sales of every state in the day range, one row per sale; the caller's dates are
     * moved to the day boundaries in place.
     */
    public List<Venda> vendasPorData(Date inicio, Date fim ) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' "
                    + "GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    
    /**
     * Closed non-budget sales of one seller in the day range, with products, one row per sale.
     */
    public List<Venda> vendasComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria,Usuario vendedor) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.usuario=:filtroVendedor and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setParameter("filtroVendedor", vendedor)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return vendas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Client, type and state in the day range, one row per sale, newest first.
     */
    public List<Venda> vendasPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente,ETipoVenda tipo,EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + " AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro "
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Type and state in the day range, one row per sale, newest first.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim,ETipoVenda tipo,EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim"
                    + " AND v.tipoVenda=:tipoVendaFiltro"
                    + " AND v.estadoVenda=:estadoVendaFiltro"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Client and type in the day range, one row per sale, newest first.
     */
    public List<Venda> vendasPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente,ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + " AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * One type in the day range, one row per sale, newest first.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim,ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim"
                    + " AND v.tipoVenda=:tipoVendaFiltro"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
  
    /**
     * Non-budget sales of a user in the day range; unlike registrosPorDataComVendedor, the times
     * are moved to the day boundaries first.
     */
    public List<Venda> vendasPorDataComVendedor(Date inicio, Date fim,Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' AND v.usuario=:usuarioVenda "
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
 

    /**
     * Open AVISTA sales, newest first, as in registrosAndamentoSimples.
     */
    public List<Venda> vendasAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='"+EEstadoVendaEnun.ANDAMENTO+"'  and v.tipoVenda='"+ETipoVenda.AVISTA+"' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same condition as registrosMobile: among open sales with products, COMANDA, or PDV without
     * modoDeliver, up to 50, oldest first.
     */
    public List<Venda> vendasMobile() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and "
                    + "(v.localVenda='" + ELocalVenda.COMANDA + "' or v.localVenda='" + ELocalVenda.PDV + "' AND v.modoDeliver=false) ORDER BY v.dtVenda ASC").setMaxResults(50).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Up to 50 open PDV sales on a table other than "0", oldest first.
     */
    public List<Venda> vendasPdv() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' and v.localVenda='" + ELocalVenda.PDV + "' AND v.mesa<>'0' ORDER BY v.dtVenda ASC").setMaxResults(50).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Delivery COMANDA rows of the pending view not yet printed, oldest id first.
     */
    public List<ViewVendaPendente> vendasDeliveryNaoImpresso() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc").getResultList();
            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Same rows as registrosAndamentoComMesa ordered by casting mesa to int, so "9" comes before
     * "10"; every mesa among these rows must be numeric text for the cast to succeed.
     */
    public List<ViewVendaPendente> vendasAndamentoComMesa() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendaPendente v WHERE v.mesa<>'0' "
                    + "and (v.localVenda= '" + ELocalVenda.MOBILE + "'  OR v.localVenda='" + ELocalVenda.PDV + "' ) "
                    + " AND v.estadoVenda= '" + EEstadoVendaEnun.ANDAMENTO + "' ORDER BY CAST(v.mesa as int)  ASC ").getResultList();
            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Delivery rows for one id from view_vendas_pendentes, a different view from the one read by
     * registrosPendetesPDVDeliveryID.
     */
    public List<ViewVendaPendente> vendasPendetesPDVDeliveryID(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id + " AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Rows of view_vendas_pendentes for one id in any state.
     */
    public List<ViewVendaPendente> vendasPendetesPDVID(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id + "  ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Default overload capped at 100 rows.
     */
    public List<ViewVendaPendente> vendasPendetesPDVDescricaoDelivery(String descricao) {
        return vendasPendetesPDVDescricaoDelivery(descricao, 100);
    }

    /**
     * Delivery rows whose description contains the text, plus every delivery row with no
     * description, newest first, up to limte.
     */
    public List<ViewVendaPendente> vendasPendetesPDVDescricaoDelivery(String descricao, int limte) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao) like UPPER(?1) OR descricao is null ) AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .setMaxResults(limte)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Default overload capped at 100 rows.
     */
    public List<ViewVendaPendente> vendasPendetesPDVDescricao(String descricao) {
        return vendasPendetesPDVDescricao(descricao, 100);
    }

    /**
     * Same as the delivery form without the modo_deliver restriction: matching descriptions plus
     * rows with none, newest first.
     */
    public List<ViewVendaPendente> vendasPendetesPDVDescricao(String descricao, int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao)  like UPPER(?1) OR descricao is null )   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * All sales of a user with payments and products, one row per sale, newest first.
     */
    public List<Venda> vendasPorVendedor(Usuario usuario) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.usuario=:usuarioVenda GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Same as registrosRegistradasPorDescricaoProduto, bound through a positional parameter; one
     * row per matching product line.
     */
    public List<ViewVendasRegistradas> vendasRegistradasPorDescricaoProduto(String filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(?1) ORDER by vr.data_venda DESC  ", ViewVendasRegistradas.class)
                    .setParameter(1, "%" + filtro + "%")
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * View rows of a user from the start of the given day to the end of the current day, the given
     * Date changed in place.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorAndDataViewRegistradas(Usuario usuario, Date data) {

        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);

            Date dataFinal = new Date();

            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.idUsuario=:usuarioVenda AND v.dataVenda BETWEEN :dataInicio AND :dataFim ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data)
                    .setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Adds a register id to the range of vendasPorVendedorAndDataViewRegistradas.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorAndDataAndCaixaViewRegistradas(Usuario usuario, Date data, Long caixa) {

        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);

            Date dataFinal = new Date();

            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.idUsuario=:usuarioVenda AND (v.dataVenda BETWEEN :dataInicio AND :dataFim) AND v.caixa=:filtrocaixa ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data)
                    .setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setParameter("filtrocaixa", caixa).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * All view rows of a user by id, newest first.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorViewRegistradas(Usuario usuario) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * A user's view rows within one register, newest first.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorAndCaixaViewRegistradas(Usuario usuario, Long caixa) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda AND v.caixa=:filtroCaixa ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId())
                    .setParameter("filtroCaixa", caixa)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Payment-type search with a state equality, capped at 1000.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Payment-type search with a state equality, capped at 100.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Payment-type and state search within one register id, capped at 100.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoAndCaixaUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda, Long caixa) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' AND v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Payment-type search, capped at 1000.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Payment-type search, capped at 100.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoUltimas100(TipoPagamento tipoPagamento) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Payment-type search within one register id, capped at 100.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndCaixaUltimas100(TipoPagamento tipoPagamento, Long caixa) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Closed CREDITO sales from the registered-sales view, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> vendasCreditoViewRegistradas(Integer limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.tipoVenda='" + ETipoVenda.CREDITO + "' "
                    + "AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dataVenda DESC").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Closed delivery sales from the registered-sales view, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> vendasDeliveryFinalizada(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Closed sales flagged alteradoVendedor, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> vendasAlteradasVendedor(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Open COMANDA sales from the registered-sales view, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> vendasComandaPendente(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Closed COMANDA sales, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> vendasComandaFinalizada(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * View rows for one id, empty when unknown.
     */
    public List<ViewVendasRegistradas> vendasPorId(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id=" + id + " ORDER BY v.dataVenda DESC")
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * View rows for one table text, newest first, capped at 1000; a blank table is treated as "0".
     */
    public List<ViewVendasRegistradas> vendasPorMesaListaUltimas1000(String mesa) {
        try {

            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.mesa=:pMesa ORDER BY v.dataVenda DESC")
                    .setParameter("pMesa", mesa)
                    .setMaxResults(1000)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    /**
     * View rows of one register id in all states, newest first.
     */
    public List<ViewVendasRegistradas> vendasPorCaixa(Long caixa) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.caixa=" + caixa + " ORDER BY v.dataVenda DESC").getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open delivery sales from the registered-sales view, newest first, up to limite.
     */
    public List<ViewVendasRegistradas> vendasDeliveryPendente(int limite) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  ORDER BY v.dataVenda DESC").setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    /**
     * Returns the sale with the highest id among those whose TEF operation is unconfirmed, across
     * all stations, or null when there is none.
     */
    public Venda vendaPerdida() {
        try {
            try {
                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // With no unconfirmed row, the subquery yields null, the outer id comparison
                // matches nothing and the NoResultException leads to null.
                venda = (Venda) manager.createNativeQuery("SELECT * FROM venda v  WHERE v.id=(SELECT MAX(ID) FROM VENDA WHERE tef_confirmado_operacao=FALSE)", Venda.class).setMaxResults(1).getSingleResult();

                return venda;
            } catch (NoResultException e) {
                return null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists closed sales of this workstation's TEF station still awaiting TEF confirmation, up to
     * limite. Any failure, an unset station included, is caught and an empty list is returned.
     */
    public List<Venda> vendasPedidas(int limite) {
        List<Venda> vendas = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();

            vendas = manager.createNativeQuery("SELECT * FROM venda v WHERE v.tef_confirmado_operacao=FALSE AND v.estado_venda='FECHADA' AND id_estacao_tef=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), Venda.class).setMaxResults(limite).getResultList();

            return vendas;
        } catch (Exception e) {
            vendas = new ArrayList<>();
            return vendas;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same as vendasPedidas for sales in state EM_PAGAMENTO.
     */
    public List<Venda> vendasEmPagamento(int limite) {
        List<Venda> vendas = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();

            vendas = manager.createNativeQuery("SELECT * FROM venda v WHERE v.tef_confirmado_operacao=FALSE AND v.estado_venda='EM_PAGAMENTO' AND id_estacao_tef=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), Venda.class).setMaxResults(limite).getResultList();

            return vendas;
        } catch (Exception e) {
            vendas = new ArrayList<>();
            return vendas;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Answers whether the sale with this id is already FECHADA by counting matching rows: 1 gives
     * true and 0 gives false. The count is cast to BigInteger, the type Hibernate gives a
     * PostgreSQL bigint COUNT; on any error a dialog is shown and false is returned.
     */
    public boolean consultaOrcamentoValidaFechamento(long id) {
        BigInteger quantidade = BigInteger.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();

            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM venda v WHERE v.id=:idFiltro AND v.estado_venda='FECHADA'")
                    .setParameter("idFiltro", id)
                    .getSingleResult();
            return quantidade.compareTo(BigInteger.ZERO) == 1;

        } catch (Exception e) {
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    /**
     * Marks the sale's TEF operation as confirmed, which takes it out of vendaPerdida,
     * vendasPedidas, vendasEmPagamento and tefTransacoesPendentesEstacao, since all of them select
     * tef_confirmado_operacao false.
     */
    public void atualizaVendaPendenteTEF(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Venda v SET v.tefConfirmadoOperacao=true WHERE v.id=" + id + "";

            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Turns a sale back into an open budget, setting ANDAMENTO and ORCAMENTO together in one bulk
     * update.
     */
    public void marcaVendaComoPendente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Venda v SET v.estadoVenda='ANDAMENTO', v.tipoVenda='ORCAMENTO' WHERE v.id=" + id + "";

            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Sets CANCELADA by bulk update; unlike salvar, no table is released here.
     */
    public void marcarComoCanceladaSaidaPDV(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Venda v SET v.estadoVenda='CANCELADA' WHERE v.id=" + id + "";

            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Sets FECHADA and localVenda PDV together, which makes the sale one that codigoUltimaVendaPDV
     * can find.
     */
    public void marcarVendaComoFechadaPDV(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Venda v SET v.estadoVenda='FECHADA', v.localVenda='PDV' WHERE v.id=" + id + "";

            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Lists the closed view rows of a register through Criteria, in ascending id order, capped at
     * 10000 rows.
     */
    public List<ViewVendasRegistradas> filtradaPorCaixa(Long caixa) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);

            criteria.add(Restrictions.eq("caixa", caixa));
            criteria.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA));

            criteria.setMaxResults(10000);
            criteria.addOrder(Order.asc("id"));

            List<ViewVendasRegistradas> registros = criteria.list();


            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Lists view rows for closed sales in a day range paid with at least one payment type set to
     * generate an NFC-e, at the PDV or at pre-sale, that have no authorised outgoing note created
     * in that range. A limite of zero or less becomes 10. The CTE can list a sale once per
     * qualifying payment, but the outer IN returns it once.
     */
    public List<ViewVendasRegistradas> vendasComPagamentoExigindoNFeSemNFe(LocalDate inicio, LocalDate fim, int limite) {
        try {

            if (limite <= 0) {
                limite = 10;
            }

            manager = EntityManagerUtil.getEntityManager();

            String sql = "with vendas_sem_nfe as ( " +
                    "  select " +
                    "        v.id as codigo " +
                    "     from " +
                    "        venda as v " +
                    "       inner join " +
                    "        venda_pagamento as vp " +
                    "             on vp.idvenda=v.id " +
                    "       inner join " +
                    "        tipo_pagamento as tp " +
                    "             on tp.id=vp.idtipo_pagamento " +
                    "       where " +
                    "        (tp.gerar_nfce_no_pdv=true " +
                    "         or tp.gerar_nfce_na_pre_venda=true) " +
                    "          and v.estado_venda='FECHADA' " +
                    "         and cast(v.dt_venda as date)>=:inicio " +
                    "          and cast(v.dt_venda as date)<=:fim " +
                    "           and v.id NOT IN " +
                    "   ( select " +
                    "            n.idvenda as codigo " +
                    "         from " +
                    "            nota_fiscal as n " +
                    "             where " +
                    "            n.status_nota_fiscal='AUTORIZADA' " +
                    "            and n.idvenda is not null " +
                    "               and n.tipo_nota_fiscal='SAIDA' " +
                    "                and n.data_criacao>=:inicio " +
                    "              and n.data_criacao<=:fim " +
                    "            order by " +
                    "            n.id " +
                    "   ) " +
                    "        order by " +
                    "        codigo " +
                    " ) " +
                    "          select " +
                    "            * " +
                    "         from " +
                    "            VIEW_VENDAS_REGISTRADAS as v " +
                    "  where v.id in (select v_s_nfe.codigo from  " +
                    "             vendas_sem_nfe  as v_s_nfe " +
                    "        order by " +
                    "            v_s_nfe.codigo)" +
                    "  limit   " + limite;


            // The two LocalDate bounds are bound as named parameters and used both for the sale
            // date and for the note creation date.
            List<ViewVendasRegistradas> registros = manager.createNativeQuery(sql, ViewVendasRegistradas.class)
                    .setParameter("inicio", inicio)
                    .setParameter("fim", fim)
                    .getResultList();


            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Counts the sales that vendasComPagamentoExigindoNFeSemNFe would list, without a limit; 0
     * means none are pending.
     */
    public BigInteger existeVendasPendentesDeNFe(LocalDate inicio, LocalDate fim) {
        try {

            try {
                manager = EntityManagerUtil.getEntityManager();

                String sql = "with vendas_sem_nfe as ( " +
                        "  select " +
                        "        v.id as codigo " +
                        "     from " +
                        "        venda as v " +
                        "       inner join " +
                        "        venda_pagamento as vp " +
                        "             on vp.idvenda=v.id " +
                        "       inner join " +
                        "        tipo_pagamento as tp " +
                        "             on tp.id=vp.idtipo_pagamento " +
                        "       where " +
                        "        (tp.gerar_nfce_no_pdv=true " +
                        "         or tp.gerar_nfce_na_pre_venda=true) " +
                        "          and v.estado_venda='FECHADA' " +
                        "         and cast(v.dt_venda as date)>=:inicio " +
                        "          and cast(v.dt_venda as date)<=:fim " +
                        "           and v.id NOT IN " +
                        "   ( select " +
                        "            n.idvenda as codigo " +
                        "         from " +
                        "            nota_fiscal as n " +
                        "             where " +
                        "            n.status_nota_fiscal='AUTORIZADA' " +
                        "            and n.idvenda is not null " +
                        "               and n.tipo_nota_fiscal='SAIDA' " +
                        "                and n.data_criacao>=:inicio " +
                        "              and n.data_criacao<=:fim " +
                        "            order by " +
                        "            n.id " +
                        "   ) " +
                        "        order by " +
                        "        codigo " +
                        " ) " +
                        "          select " +
                        "            COUNT(id) " +
                        "         from " +
                        "            VIEW_VENDAS_REGISTRADAS as v " +
                        "  where v.id in (select v_s_nfe.codigo from  " +
                        "             vendas_sem_nfe  as v_s_nfe " +
                        "        order by " +
                        "            v_s_nfe.codigo)  ";


                BigInteger registros = (BigInteger) manager.createNativeQuery(sql)
                        .setParameter("inicio", inicio)
                        .setParameter("fim", fim)
                        .getSingleResult();

                if (registros == null) {
                    registros = BigInteger.ZERO;
                }


                return registros;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }


    /**
     * Stores the number of the last NFC-e emitted for a sale through a parameterised bulk update
     * in its own transaction.
     */
    public void atualizarUltimaNFCe(Long venda, Integer nfce) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Venda v SET  v.ultimaNFCeEmitida=:pNFCe WHERE v.id=:pVenda";

            Query q = manager.createQuery(SQL);
            q.setParameter("pVenda", venda);
            q.setParameter("pNFCe", nfce);
            tx.begin();
            q.executeUpdate();
            tx.commit();

            FecharConexaoBancoDeDados.fechar(manager, session);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Lists a client's sales in any state between two LocalDate values in date order; the
     * LocalDate parameters are compared directly with DT_VENDA.
     */
    public List<Venda> findAllByClienteAndDataVenda(long cliente, LocalDate dataInicio, LocalDate dataFinal) {
        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = manager.createNativeQuery("SELECT * FROM VENDA WHERE idcliente=:pCliente and (DT_VENDA between :pDataInicio AND :pDataFinal) ORDER BY DT_VENDA ", Venda.class)
                    .setParameter("pCliente", cliente)
                    .setParameter("pDataInicio", dataInicio)
                    .setParameter("pDataFinal", dataFinal)
                    .getResultList();


            return registros;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }



    /**
     * Clears pendente_de_aprovacao on one sale with a parameterised native update;
     * desaprovarOrcamento sets it back.
     */
    public void aprovarOrcamento(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE venda SET  pendente_de_aprovacao=false WHERE  id=:id";

            Query q = manager.createNativeQuery(SQL);
            q.setParameter("id", id);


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
     * Inverse of aprovarOrcamento, setting pendente_de_aprovacao to true.
     */
    public void desaprovarOrcamento(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE venda SET  pendente_de_aprovacao=true WHERE  id=:id";

            Query q = manager.createNativeQuery(SQL);
            q.setParameter("id", id);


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
     * Pending-view rows whose description or observation contains the text, newest first, up to
     * limite. A blank text becomes "%%", matching every row with a non-null description or
     * observation; only the pattern is upper-cased, so stored text is compared as stored.
     */
    public List<ViewVendaPendente> vendasPendentes(String filtro, int limite) {

        try {

            if (StringUtils.isBlank(filtro)) {
                filtro = "";
            }

            filtro = filtro.toUpperCase();

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> registros = new ArrayList<>();

            registros = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE descricao LIKE UPPER(:filtro) OR observacao LIKE UPPER(:filtro) ORDER by dt_venda DESC  ", ViewVendaPendente.class)
                    .setParameter("filtro", "%" + filtro + "%")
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
     * Resets the sync and error flags and empties both JSON payload fields of one sale through a
     * bulk update.
     */
    public void resetarReenvioErroScanntech(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE Venda v SET v.scanntech_promocao_sincronizado=false, v.scanntech_promocao_sincronizado_cancelada=false, v.scanntechJsonEnvio='', v.jsonEnvioCancelamento='', v.erroEnvioScanntech=false, v.scanntechErroReenvio=false, v.scanntech_erro_400=false   WHERE v.id=" + id;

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
     * Answers whether any sale's observation contains the given sale id, case-insensitively
     * through ILIKE, using EXISTS so the scan stops at the first match. A local manager shadows
     * the field, leaving the shared one alone, and a null answer is read as false.
     */
    public boolean existeRegistroPosControle(String saleID) {

        EntityManager manager = null;

        try {
            manager = EntityManagerUtil.getEntityManager();



            String sql = "" +
                    "SELECT EXISTS ( " +
                    "    SELECT 1 " +
                    "    FROM venda  " +
                    "    WHERE observacao ILIKE :filtro " +
                    ") AS record_exists";

            Boolean retorno =  (Boolean) manager
                    .createNativeQuery(sql)
                    .setParameter("filtro", "%" + saleID + "%")
                    .getSingleResult();

            return Optional.ofNullable(retorno).orElse(false);

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }



    /**
     * Lists sales whose vendaFechamento belongs to the consultant and has faturadaComissao set,
     * between two days converted with DataUtil.asDate, newest first. The path through
     * vendaFechamento is an implicit inner join, so sales without one are left out.
     */
    public List<Venda> findAllByConsultorAndDataVenda(Long idConsultor, LocalDate dataInicio, LocalDate dataFinal) {

        EntityManager manager = null;

        try {
            log.info("Buscando vendas por consultor");
            manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = manager.createQuery("select v from Venda v WHERE v.vendaFechamento.consultor.id = :pIdConsultor and v.dtVenda BETWEEN :dtInicio and :dtFim and v.vendaFechamento.faturadaComissao=true  ORDER BY v.dtVenda  DESC", Venda.class)
                    .setParameter("pIdConsultor", idConsultor)
                    .setParameter("dtInicio", DataUtil.asDate(dataInicio))
                    .setParameter("dtFim", DataUtil.asDate(dataFinal))
                    .getResultList();

            return Optional.ofNullable(registros).orElseGet(Collections::emptyList);

        } catch (Exception e) {
            log.error("Erro ao buscar vendas por consultor", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists up to 500 sales of a client whose vendaFechamento has faturadaComissao set, newest
     * first; sales without vendaFechamento are left out by the implicit join.
     */
    public List<Venda> findAllByCliente(Long idCliente) {

        EntityManager manager = null;

        try {
            log.info("Buscando vendas por consultor");
            manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = manager.createQuery("select v from  Venda v  WHERE v.cliente.id= :pIdCliente and v.vendaFechamento.faturadaComissao=true ORDER BY v.dtVenda DESC", Venda.class)
                    .setParameter("pIdCliente", idCliente)
                    .setMaxResults(500)
                    .getResultList();

            return Optional.ofNullable(registros).orElseGet(Collections::emptyList);

        } catch (Exception e) {
            log.error("Erro ao buscar vendas por consultor", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists up to limite sales not in ANDAMENTO whose description contains the text and whose
     * NFC-e/NF-e and import flags equal the booleans given, between the two days converted to
     * java.sql.Date, newest first.
     */
    public List<Venda> findAllGeradaNFCeNFeAndImportadoSmartPos(int limite, String descricao, boolean isGeradoNFCeNFe, boolean isImportadoSmartPos, LocalDate inicio, LocalDate fim) {
        try {

            log.info("Buscando vendas não geradas NFCe/NFe e importadas SmartPOS");

            String sql = "SELECT * FROM venda AS v WHERE " +
                    " descricao LIKE UPPER(:pDescricao) AND v.gerada_nfce_nfe=:pGeradoNFCeNFe AND v.importada_smart_pos=:pImportadoSmartPos AND v.estado_venda<>'ANDAMENTO' AND v.dt_venda BETWEEN :data_inicio AND :data_fim ORDER BY v.dt_venda DESC";

            manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = manager.createNativeQuery(sql, Venda.class)
                    .setParameter("pDescricao", "%" +descricao + "%")
                    .setParameter("pGeradoNFCeNFe", isGeradoNFCeNFe)
                    .setParameter("pImportadoSmartPos", isImportadoSmartPos)
                    .setParameter("data_inicio", java.sql.Date.valueOf(inicio))
                    .setParameter("data_fim", java.sql.Date.valueOf(fim))
                    .setMaxResults(limite)
                    .getResultList();

            return registros;

        } catch (Exception e) {
            log.error("Erro ao buscar vendas não geradas NFCe/NFe e importadas SmartPOS", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

	/**
	 * Same search without the import flag; casting dt_venda to DATE makes both days whole and
	 * inclusive.
	 */
	public List<Venda> findAllGeradaNFCeNFe(int limite, String descricao, boolean isGeradoNFCeNFe, LocalDate inicio,
			LocalDate fim) {
		try {
			log.info("Buscando vendas não geradas NFCe/NFe");
			String sql = "SELECT * FROM venda AS v " + "WHERE  descricao LIKE UPPER(:pDescricao) "
					+ "AND v.gerada_nfce_nfe=:pGeradoNFCeNFe " + "AND v.estado_venda<>'ANDAMENTO' "
					+ "AND CAST(v.dt_venda as DATE) BETWEEN :data_inicio AND :data_fim " + "ORDER BY v.dt_venda DESC";

			manager = EntityManagerUtil.getEntityManager();
			var registros = manager.createNativeQuery(sql, Venda.class).setParameter("pDescricao", "%" + descricao + "%")
					.setParameter("pGeradoNFCeNFe", isGeradoNFCeNFe).setParameter("data_inicio", DataUtil.asDate(inicio))
					.setParameter("data_fim", DataUtil.asDate(fim)).setMaxResults(limite).getResultList();

			return registros;
		} catch (Exception e) {
			log.error("Erro ao buscar vendas não geradas NFCe/NFe e importadas SmartPOS", e);
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Builds one commission summary per seller for closed sales in an inclusive day range, turning
	 * each row into an item added to its seller's totals. The LinkedHashMap keeps sellers in query
	 * order. Example: seller 7 with sales of 100.00 and 50.00 carrying commissions of 5.00 and
	 * 2.50 gives totalDeVendas 150.00 and totalComissao 7.50.
	 */
	public List<VendaComissaoVendedorDTO> listarComissaoAgrupada(LocalDate inicio, LocalDate fim) {
		EntityManager manager = null;
		try {
			log.info("Buscando dados agrupados de venda por vendedor");
			manager = EntityManagerUtil.getEntityManager();
			String sql = """
					SELECT
					  v.idvendedor AS idVendedor,
					  COALESCE(v.nome_vendedor, 'SEM_VENDEDOR') AS nomeVendedor,
					  v.comissao AS comissaoPercentual,
					  v.id AS idVenda,
					  v.nome_cliente AS cliente,
					  v.dt_venda AS dataVenda,
					  v.valor_liquido AS valorVenda,
					  v.valor_comissao AS valorComissao
					FROM venda v
					WHERE v.estado_venda = 'FECHADA'
					  AND CAST(v.dt_venda AS DATE) BETWEEN :inicio AND :fim
					ORDER BY v.idvendedor, v.nome_vendedor, v.dt_venda
					""";

			Query query = manager.createNativeQuery(sql);
			query.setParameter("inicio", inicio);
			query.setParameter("fim", fim);

			@SuppressWarnings("unchecked")
			List<Object[]> rows = query.getResultList();
			// Groups the rows by seller, keeping the order returned by the query
			Map<Long, VendaComissaoVendedorDTO> agrupado = new LinkedHashMap<>();
			for (Object[] row : rows) {
				// A null seller id becomes 0, so all sales without a seller share one group, named
				// after its first row.
				Long idVendedor = row[0] != null ? ((Number) row[0]).longValue() : 0L;
				String nomeVendedor = row[1] != null ? row[1].toString().trim() : "SEM_VENDEDOR";
				// Values go through toString into BigDecimal, so whatever numeric type the driver
				// returns keeps its decimal digits.
				BigDecimal comissaoPercentual = row[2] != null ? new BigDecimal(row[2].toString()) : BigDecimal.ZERO;
				Long idVenda = row[3] != null ? ((Number) row[3]).longValue() : 0L;
				String cliente = row[4] != null ? row[4].toString() : "CONSUMIDOR FINAL";
				// Timestamps from the driver are Date subclasses and pass this check; any other
				// type leaves the date null.
				Date dataVenda = row[5] instanceof Date ? (Date) row[5] : null;
				BigDecimal valor = row[6] != null ? new BigDecimal(row[6].toString()) : BigDecimal.ZERO;
				BigDecimal valorDaComissao = row[7] != null ? new BigDecimal(row[7].toString()) : BigDecimal.ZERO;

				// The first row of a seller fixes the group's name and commission percentage;
				// later rows only add items and totals.
				VendaComissaoVendedorDTO dto = agrupado.get(idVendedor);
				if (dto == null) {
					dto = new VendaComissaoVendedorDTO();
					dto.setIdVendedor(idVendedor);
					dto.setVendedor(nomeVendedor);
					dto.setComissao(comissaoPercentual);
					dto.setTotalDeVendas(BigDecimal.ZERO);
					dto.setTotalComissao(BigDecimal.ZERO);
					dto.setRegistros(new ArrayList<>());
					agrupado.put(idVendedor, dto);
				}

				VendaComissaoVendedorItemDTO item = new VendaComissaoVendedorItemDTO();
				item.setId(idVenda);
				item.setCliente(cliente);
				item.setDataVenda(dataVenda);
				item.setValor(valor);
				item.setComissao(comissaoPercentual);
				item.setValorComissao(valorDaComissao);

				dto.getRegistros().add(item);
				dto.setTotalDeVendas(dto.getTotalDeVendas().add(valor));
				dto.setTotalComissao(dto.getTotalComissao().add(valorDaComissao));
			}

			return new ArrayList<>(agrupado.values());
		} catch (Exception e) {
			log.error("Erro ao buscar dados agrupados de venda por vendedor", e);
			throw new NegocioException("Erro ao buscar dados agrupados de venda por vendedor: " + e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Per-seller commission summary built from product lines instead of sales: lines of closed
	 * sales that are not cancelled, in an inclusive range on the line date, grouped as in
	 * listarComissaoAgrupada, each item carrying the product id and description.
	 */
	public List<VendaProdutoComissaoVendedorDTO> listarComissaoAgrupadaItem(LocalDate inicio, LocalDate fim) {
		EntityManager manager = null;
		try {
			log.info("Buscando dados agrupados de venda por vendedor");
			manager = EntityManagerUtil.getEntityManager();
			String sql = """
					SELECT
					  v.idvendedor AS idVendedor,
					  COALESCE(v.nome_vendedor, 'SEM_VENDEDOR') AS nomeVendedor,
					  v.comissao_porcentagem AS comissaoPercentual,
					  v.idproduto AS idProduto,
					  v.descricao AS produto,
					  v.data_venda AS dataVenda,
					  v.valor_total_processado AS valorVenda,
					  v.comissao_valor AS valorComissao
					FROM venda_produto v
					INNER JOIN venda as v2 ON v.idvenda=v2.id
					WHERE v2.estado_venda = 'FECHADA'
					AND v.cancelado=FALSE
					  AND CAST(v.data_venda AS DATE) BETWEEN :inicio AND :fim
					ORDER BY v.idvendedor, v.nome_vendedor, v.data_venda
					""";

			Query query = manager.createNativeQuery(sql);
			query.setParameter("inicio", inicio);
			query.setParameter("fim", fim);

			@SuppressWarnings("unchecked")
			List<Object[]> rows = query.getResultList();
			Map<Long, VendaProdutoComissaoVendedorDTO> agrupado = new LinkedHashMap<>();
			for (Object[] row : rows) {
				Long idVendedor = row[0] != null ? ((Number) row[0]).longValue() : 0L;
				String nomeVendedor = row[1] != null ? row[1].toString().trim() : "SEM_VENDEDOR";
				BigDecimal comissaoPercentual = row[2] != null ? new BigDecimal(row[2].toString()) : BigDecimal.ZERO;
				 // idVenda here receives idProduto, the fourth selected column.
				 Long idVenda = row[3] != null ? ((Number) row[3]).longValue() : 0L;
				String produto = row[4] != null ? row[4].toString() : "PRODUTO_SEM_DESCRICAO";
				Date dataVenda = row[5] instanceof Date ? (Date) row[5] : null;
				BigDecimal valor = row[6] != null ? new BigDecimal(row[6].toString()) : BigDecimal.ZERO;
				BigDecimal valorDaComissao = row[7] != null ? new BigDecimal(row[7].toString()) : BigDecimal.ZERO;

				VendaProdutoComissaoVendedorDTO dto = agrupado.get(idVendedor);
				if (dto == null) {
					dto = new VendaProdutoComissaoVendedorDTO();
					dto.setIdVendedor(idVendedor);
					dto.setVendedor(nomeVendedor);
					dto.setComissao(comissaoPercentual);
					dto.setTotalDeVendas(BigDecimal.ZERO);
					dto.setTotalComissao(BigDecimal.ZERO);
					dto.setRegistros(new ArrayList<>());
					agrupado.put(idVendedor, dto);
				}

				VendaProdutoComissaoVendedorItemDTO item = new VendaProdutoComissaoVendedorItemDTO();
				item.setId(idVenda);
				item.setProduto(produto);
				item.setDataVenda(dataVenda);
				item.setValor(valor);
				item.setComissao(comissaoPercentual);
				item.setValorComissao(valorDaComissao);

				dto.getRegistros().add(item);
				// The list is sorted by product description after every add, so it ends in
				// description order whatever the query's date order; descriptions are never null
				// because of the default above.
				dto.getRegistros().sort(Comparator.comparing(VendaProdutoComissaoVendedorItemDTO::getProduto));
				dto.setTotalDeVendas(dto.getTotalDeVendas().add(valor));
				dto.setTotalComissao(dto.getTotalComissao().add(valorDaComissao));
			}

			return new ArrayList<>(agrupado.values());
		} catch (Exception e) {
			log.error("Erro ao buscar dados agrupados de itens de venda por vendedor", e);
			throw new NegocioException("Erro ao buscar dados agrupados de itens de venda por vendedor: " + e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists open sales flagged as service orders whose osEstado is not CANCELADA, highest osNumero
	 * first.
	 */
	public List<Venda> ordemServicoAndamento() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true AND (v.osEstado<>'"
							+ OsEstado.CANCELADA + "') AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
							+ "' ORDER BY v.osNumero DESC", Venda.class)
					.getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists service orders whose osCliente contains the text, case-insensitively; a blank text
	 * becomes empty and lists every service order.
	 */
	public List<Venda> ordemServicoPorCliente(String cliente) {
		try {
			if (StringUtils.isBlank(cliente)) {
				cliente = "";
			}
			cliente = cliente.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osCliente) LIKE UPPER(:cliente) ORDER BY v.osNumero DESC",
							Venda.class)
					.setParameter("cliente", "%" + cliente + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Same substring search on osEquipamento, highest osNumero first.
	 */
	public List<Venda> ordemServicoPorEquipamento(String equipamento) {
		try {
			if (StringUtils.isBlank(equipamento)) {
				equipamento = "";
			}
			equipamento = equipamento.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osEquipamento) LIKE UPPER(:equipamento)"
							+ " ORDER BY v.osNumero DESC", Venda.class)
					.setParameter("equipamento", "%" + equipamento + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Same substring search on osPlacaSerie, highest osNumero first.
	 */
	public List<Venda> ordemServicoPorNumeroSeriePlaca(String numeroSerielPlaca) {
		try {
			if (StringUtils.isBlank(numeroSerielPlaca)) {
				numeroSerielPlaca = "";
			}
			numeroSerielPlaca = numeroSerielPlaca.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osPlacaSerie) LIKE UPPER(:placaSerie)"
							+ " ORDER BY v.osNumero DESC", Venda.class)
					.setParameter("placaSerie", "%" + numeroSerielPlaca + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists service orders with exactly this osNumero; a null number is treated as 0.
	 */
	public List<Venda> ordemServicoPorNumero(Integer numero) {
		try {
			if (numero == null) {
				numero = 0;
			}
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
					+ "  AND  v.osNumero=" + numero + " ORDER BY v.osNumero DESC", Venda.class).getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists service orders whose sale date, cast to a date, lies within the inclusive range. A
	 * null bound raises NegocioException, which the catch wraps again with the same message.
	 */
	public List<Venda> ordemServicoPorData(LocalDate inicio, LocalDate fim) {
		try {
			if (inicio == null || fim == null) {
				throw new NegocioException("Data de início e fim não podem ser nulas.");
			}
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager.createQuery(
					"select v from Venda v WHERE v.ordemDeServico=true AND cast(v.dtVenda as LocalDate) BETWEEN :inicio AND :fim "
							+ "ORDER BY v.osNumero DESC",
					Venda.class).setParameter("inicio", inicio).setParameter("fim", fim).getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists service orders in one osEstado, or all service orders when estado is null.
	 */
	public List<Venda> ordemServicoPorEstado(OsEstado estado) {
		try {
			try {
				manager = EntityManagerUtil.getEntityManager();
				List<Venda> vendas = new ArrayList<Venda>();

				if (estado == null) {
					vendas = manager.createQuery(
							"select v from Venda v WHERE v.ordemDeServico=true ORDER BY v.osNumero DESC", Venda.class)
							.getResultList();
				} else {
					vendas = manager
							.createQuery("select v from Venda v WHERE v.ordemDeServico=true AND v.osEstado=:estado "
									+ "ORDER BY v.osNumero DESC", Venda.class)
							.setParameter("estado", estado).getResultList();
				}
				return vendas;
			} catch (Exception e) {
				throw new NegocioException(e.getMessage());
			}
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Same substring search on osNomeTecnico, highest osNumero first.
	 */
	public List<Venda> ordemServicoPorTecnico(String tecnico) {
		try {
			if (StringUtils.isBlank(tecnico)) {
				tecnico = "";
			}
			tecnico = tecnico.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osNomeTecnico) LIKE UPPER(:tecnico) ORDER BY v.osNumero DESC",
							Venda.class)
					.setParameter("tecnico", "%" + tecnico + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Same substring search on osMarca, highest osNumero first.
	 */
	public List<Venda> ordemServicoPorMarca(String marca) {
		try {
			if (StringUtils.isBlank(marca)) {
				marca = "";
			}
			marca = marca.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osMarca) LIKE UPPER(:marca) ORDER BY v.osNumero DESC",
							Venda.class)
					.setParameter("marca", "%" + marca + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists up to 100 open sales, newest id first, where the trimmed, upper-cased text appears in
	 * the description, client name, service-order fields, osNumero as text or observation.
	 * Example: "123" finds service order 123 and any sale mentioning 123 in those texts. A blank
	 * text matches each open sale with at least one of those fields non-null.
	 */
	public List<Venda> vendasPendentes(String filtro) {
		// A local manager shadows the field, so the shared one is left as it was.
		EntityManager manager = null;

		try {
			manager = EntityManagerUtil.getEntityManager();

			if (StringUtils.isBlank(filtro)) {
				filtro = "";
			}

			filtro = filtro.trim();

			String filtroFormatado = "%" + filtro.trim().toUpperCase() + "%";

			return manager.createQuery(
					"SELECT v FROM Venda v " + "WHERE v.estadoVenda = :estado " + "AND ("
							+ "UPPER(v.descricao) LIKE :filtro " + "OR UPPER(v.nomeCliente) LIKE :filtro "
							+ "OR UPPER(v.osCliente) LIKE :filtro " + "OR UPPER(v.osEquipamento) LIKE :filtro "
							+ "OR UPPER(v.osPlacaSerie) LIKE :filtro "
							+ "OR CAST(v.osNumero AS string) LIKE :filtro " + "OR UPPER(v.osObservacao) LIKE :filtro "
							+ "OR UPPER(v.observacao) LIKE :filtro" + ") " + "ORDER BY v.id DESC", Venda.class)
					.setParameter("estado", EEstadoVendaEnun.ANDAMENTO).setParameter("filtro", filtroFormatado)
					.setMaxResults(100).getResultList();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Delivery form of vendasPendentes, adding osModelo and osMarca to the searched fields and
	 * requiring modoDeliver.
	 */
	public List<Venda> vendasPendentesModoDelivery(String filtro) {
		EntityManager manager = null;

		try {
			manager = EntityManagerUtil.getEntityManager();

			if (StringUtils.isBlank(filtro)) {
				filtro = "";
			}

			filtro = filtro.trim();

			String filtroFormatado = "%" + filtro.trim().toUpperCase() + "%";

			return manager.createQuery(
					"SELECT v FROM Venda v " + "WHERE v.estadoVenda = :estado " + "AND ("
							+ "UPPER(v.descricao) LIKE :filtro " + "OR UPPER(v.nomeCliente) LIKE :filtro "
							+ "OR UPPER(v.osCliente) LIKE :filtro " + "OR UPPER(v.osEquipamento) LIKE :filtro "
							+ "OR UPPER(v.osModelo) LIKE :filtro " + "OR UPPER(v.osMarca) LIKE :filtro "
							+ "OR UPPER(v.osPlacaSerie) LIKE :filtro "
							+ "OR CAST(v.osNumero AS string) LIKE :filtro " + "OR UPPER(v.osObservacao) LIKE :filtro "
							+ "OR UPPER(v.observacao) LIKE :filtro" + ") " + "AND v.modoDeliver=true "
							+ "ORDER BY v.id DESC",
					Venda.class).setParameter("estado", EEstadoVendaEnun.ANDAMENTO).setParameter("filtro", filtroFormatado)
					.setMaxResults(100).getResultList();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists every open sale, newest id first, with no text filter and no limit.
	 */
	public List<Venda> vendasPendentesPorDescricaoOuObservacaoOuCliente() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
							+ "' ORDER BY v.id DESC", Venda.class)
					.getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

    /**
     * Returns one sale linked to the service order, or null when none is; setMaxResults(1) lets
     * getSingleResult pick one when several are linked.
     */
    public Venda porOrdemServido(OrdemServico os) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "WHERE v.ordemServico=:osFiltro ")
                        .setParameter("osFiltro", os)
                        .setHint("org.hibernate.cacheable", true)
                        .setMaxResults(1)
                        .getSingleResult();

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



}
