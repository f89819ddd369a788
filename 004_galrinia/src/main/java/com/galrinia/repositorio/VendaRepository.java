/*
 * Reads, filters, totals and updates sale records (Venda) and the sale views ViewVendasRegistradas
 * and ViewVendaPendente through JPQL, Hibernate Criteria and native SQL. Most methods follow one
 * pattern: get an EntityManager from EntityManagerUtil into the shared manager field (Criteria
 * methods also take its Hibernate Session into session), run one query, and pass both to
 * FecharConexaoBancoDeDados.fechar in finally, so one instance should serve one call at a time.
 * Single-sale lookups turn NoResultException into null and usually reset
 * valorComDescontosAcrecimos to zero, some after calling totalizaItens. Most other failures are
 * rethrown as NegocioException carrying only the original message. New and changed sales go
 * through VendaController, state flags are set with bulk JPQL UPDATEs in their own transactions,
 * and a few report methods call sibling methods and rely on the order in which those calls
 * reassign manager.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.MesaTotalizada;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Session;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import java.util.ArrayList;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Restrictions;
import com.galrinia.modelo.ViewPedidoMesaNaoImpresso;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;
import java.time.LocalDate;
import org.hibernate.HibernateException;
import org.hibernate.criterion.MatchMode;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.dto.venda.VendaProcessadaFechada;
import org.hibernate.criterion.Order;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.vo.DataValor;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import com.galrinia.dto.ItemRomaneio;
import com.galrinia.dto.VendaProdutoCategoriaDTO;
import com.galrinia.dto.VendaProdutoCategoriaItemDTO;
import java.util.LinkedList;
import com.galrinia.util.DialogExcecao;

/**
 * Implements Serializable, but the manager and session fields only hold the handles of the most
 * recent call and are replaced at the start of the next one, so nothing in them is meant to carry
 * over between calls.
 */
public class VendaRepository implements Serializable {

    /**
     * Static, so every instance shares this one log4j logger named VendaRepository; the level set
     * in the constructor applies to all of them.
     */
    private static final Logger logger = Logger.getLogger("VendaRepository");

    /**
     * Formats the keys of the per-day total maps as two-digit day, slash, two-digit month. The
     * year is dropped, so two dates with the same day and month in different years produce the
     * same key.
     */
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

    /**
     * Every insert, update and delete by id goes through this controller; the repository itself
     * only reads and runs bulk UPDATEs.
     */
    private VendaController controller = new VendaController();

    /**
     * Shared by every method: each call overwrites it with a fresh EntityManager and hands it to
     * FecharConexaoBancoDeDados.fechar in finally. Methods that call sibling methods depend on
     * when those calls overwrite it.
     */
    private EntityManager manager;
    /**
     * Set only by the Criteria-based methods, from manager.getDelegate(), and passed to
     * FecharConexaoBancoDeDados.fechar alongside manager; other methods leave whatever value an
     * earlier call stored.
     */
    private Session session;

    /**
     * Because the logger is static, creating any instance sets the shared VendaRepository logger
     * back to INFO.
     */
    public VendaRepository() {
        logger.setLevel(Level.INFO);
    }

    /**
     * Loads a sale by primary key with EntityManager.find, which returns null rather than throwing
     * when no row exists, so a missing id simply yields null.
     */
    public Venda peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = manager.find(Venda.class, id);
            if (venda != null) {
                // The loaded sale has its valorComDescontosAcrecimos reset to zero before it is
                // returned; the other single-sale loaders do the same.
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }

            return venda;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            // Any other failure, including an exception from find, is rethrown as NegocioException
            // carrying only the message text.
            throw new NegocioException(e.getMessage());
        } finally {
            // Runs on every path, including the early return of the found sale, so the
            // EntityManager opened above is handed off before the caller sees the result.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * A null id means the sale has never been stored, so it is inserted through the controller;
     * otherwise it is cleaned up and updated. Preconditions for the update branch:
     * getEstadoVenda() and getMesa() must not be null, since equals is called on both.
     */
    public void salvar(Venda venda) {
        if (venda.getId() == null) {
            controller.salvar(venda);
        } else {
            // Only non-blank observations are rewritten. The text is upper-cased first, so the two
            // marker phrases are removed regardless of how they were typed. Example: "venda
            // originada de um orcamento - entregar" becomes "VENDA ORIGINADA DE UM ORCAMENTO -
            // ENTREGAR" and then " - ENTREGAR".
            if (StringUtils.isNotBlank(venda.getObservacao())) {
                venda.setObservacao(venda.getObservacao().toUpperCase().replace("VENDA ORIGINADA DE UM ORCAMENTO", "").replace("SEM OBSERVAÇÕES", ""));
            }

            // The update runs before the table check below, so the cancelled state is stored even
            // if converting or freeing the table then fails.
            controller.alterar(venda);
            // getMesa() is text here; "0" is the value used throughout this class for a sale with
            // no table, so only cancelled sales tied to a real table free it.
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA) && !venda.getMesa().equals("0")) {//caso ocorra um cancelamento eu libero a mesa
                MesaRepository mesaRepository = new MesaRepository();
                // CampoUtil.converteInt turns the table text into the number
                // MesaRepository.liberarMesa expects, so "12" frees table 12.
                mesaRepository.liberarMesa(CampoUtil.converteInt(venda.getMesa()));
            }
        }
    }

    /**
     * Deletes by id through the controller; a sale without an id has never been stored, so the
     * call does nothing and raises no error.
     */
    public void excluir(Venda venda) {
        if (venda.getId() != null) {

            controller.excluir(venda.getId());
        }
    }

    /**
     * A null id is skipped; any exception from the controller is rethrown as NegocioException with
     * its message.
     */
    public void excluir(Long venda) {
        try {
            if (venda != null) {

                controller.excluir(venda);
            }
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            // manager is not assigned in this method, so finally passes whatever value the shared
            // field already holds.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Returns the sale only when it has at least one payment and at least one item: the two inner
     * JOINs drop sales with an empty list, and then NoResultException leaves venda null.
     */
    public Venda comItens(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The JOINs only filter; the query still selects just v, and the payment and item
                // lists are not fetched by it.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {

            } catch (Exception e) {
                // Unlike the sibling loaders, this one prints the stack trace before wrapping the
                // message in NegocioException.
                e.printStackTrace();
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Loads a sale by id without any join, so sales without items or payments are found too; a
     * missing id returns null.
     */
    public Venda pedidoDelivery(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The cacheable hint lets Hibernate answer repeated lookups of the same id from
                // its query cache when that cache is enabled.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same query as pedidoDelivery but without the cacheable hint, so every call reads the current
     * row from the database.
     */
    public Venda verificarLiberacao(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda").setParameter("idVenda", id).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Sets localVenda to MOBILE and tipoVenda to COMANDA for one sale with a bulk JPQL UPDATE
     * committed in its own transaction.
     */
    public void setarComoMobile(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // The id is concatenated into the JPQL text; a null id produces the literal null in
            // the WHERE clause, which matches no row.
            String SQL = "UPDATE Venda v SET v.localVenda='MOBILE',  v.tipoVenda='COMANDA' WHERE v.id=" + id;
            Query q = manager.createQuery(SQL);
            // Bulk UPDATEs bypass the persistence context, so Venda instances already loaded
            // elsewhere keep their old localVenda and tipoVenda until they are reloaded.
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
     * Sets enviadoParaFechamento to true for one sale with a bulk UPDATE in its own transaction;
     * marcarComoNaoEnviadaParaFechamento below reverses it.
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
     * Clears enviadoParaFechamento for one sale; loaded copies of the sale are not refreshed by
     * this bulk UPDATE.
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
     * Like setarComoMobile, but also puts the sale back in ANDAMENTO state, so it counts again as
     * an open sale for the table lookups that filter on ANDAMENTO.
     */
    public void setarComoMobilePorMesa(Long idVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // The trailing empty string appended to the id has no effect on the statement.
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
     * Marks a delivery sale as printed; registrosDeliveryNaoImpresso and vendasDeliveryNaoImpresso
     * filter on deliveryImpresso=false, so the sale drops out of those lists.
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
     * Finds a sale by id only if it is not tied to a table (mesa '0') and has at least one payment
     * and one item. NoResultException yields null; other exceptions are not caught here and
     * propagate as thrown.
     */
    public Venda comItensMesaZero(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;

            // Unlike most loaders, there is no null check before the reset, because
            // getSingleResult either returns an entity or throws.
            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.mesa='0'").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            return venda;
        } catch (NoResultException e) {

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Loads a sale by id when it has at least one item, whatever its payments; a sale with no
     * items gives NoResultException and null.
     */
    public Venda comItensSemPagamento(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Counts the sales of the current TEF workstation whose TEF operation is not confirmed yet;
     * returns 0 when the count query yields no row.
     */
    public Long tefTransacoesPendentesEstacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long total = 0L;

            // FormPrincipal.TEF_ESTACAO_TRABALHO must be set before this call, because its id is
            // read and concatenated into the SQL.
            total = (Long) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE ID_ESTACAO_TEF=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId() + " AND tef_confirmado_operacao=false").getSingleResult();
            return total;
        } catch (NoResultException e) {

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

        // Reached only when NoResultException was caught above, so the caller always receives a
        // number rather than null.
        return 0L;
    }

    /**
     * Finds the open (ANDAMENTO) sale of a table given as text. LTRIM lets stored values with
     * leading spaces match, so " 5" in the column matches "5". The inner JOINs require a client,
     * at least one payment and at least one item.
     */
    public Venda comItensPorMesa(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // setMaxResults(1) makes getSingleResult accept several open sales on the same
                // table; with no ORDER BY, which one comes back is not fixed.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.cliente cliente JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1).getSingleResult();
                // totalizaItens is called before the reset of valorComDescontosAcrecimos; both run
                // only when a sale was found, because NoResultException skips them.
                venda.totalizaItens();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Looks up the open sale linked to a Mesa entity through mesaCliente rather than by the table
     * text; without joins, sales with no items or client are found too.
     */
    public Venda buscarVendaAbertaPorMesaComanda(Mesa mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.mesaCliente=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setMaxResults(1).getSingleResult();
                venda.totalizaItens();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open sale of a table by its text, without any join, so a sale with no items or payments is
     * still returned; first row only when several match.
     */
    public Venda comItensSemPagamentoPorMesa(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setMaxResults(1).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Matches an open sale either by the table text (after LTRIM) or by the Mesa entity in
     * mesaCliente, so a sale recorded through either field is found.
     */
    public Venda pelaMesaEmAndamento(Mesa mesaDb, String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // Both parameters are always bound; a sale needs to match only one of them, and
                // the estadoVenda check applies to both branches because of the parentheses.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE (LTRIM(v.mesa)=:mesavenda OR v.mesaCliente=:mesaFiltrada) AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setParameter("mesaFiltrada", mesaDb).setMaxResults(1).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Same match as pelaMesaEmAndamento, restricted to one id, so it confirms that a given sale is
     * still the open sale of that table; a mismatch returns null.
     */
    public Venda pelaMesaEmAndamentoAndId(Mesa mesaDb, String mesa, Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idFiltro AND (LTRIM(v.mesa)=:mesavenda OR v.mesaCliente=:mesaFiltrada) AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setParameter("mesaFiltrada", mesaDb).setParameter("idFiltro", id).setMaxResults(1).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Open sale of a table that has at least one item. There is no setMaxResults here, so two open
     * sales on the same table make getSingleResult fail and the error is rethrown as
     * NegocioException.
     */
    public Venda comItensSemPagamentoPorMesaAberta(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // totalizaItens runs on the result, but valorComDescontosAcrecimos is not reset
                // here, unlike the neighbouring loaders.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Despite the JOINs on payments and items, no client join is made, so sales without a client
     * are found; it requires at least one payment and one item.
     */
    public Venda comItensSemCliente(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Plain lookup by id with no joins, followed by totalizaItens and the reset of
     * valorComDescontosAcrecimos.
     */
    public Venda peloIdLimpo(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Sale by id with at least one item, no payment or client requirement; without the cacheable
     * hint, so the row is always read fresh.
     */
    public Venda comItensSemClienteSemPagamento(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v  JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Exact match on the table text (no LTRIM) among open sales. With no setMaxResults, two open
     * sales on the same table make getSingleResult throw, and the error is rethrown as
     * NegocioException.
     */
    public Venda pelaMesa(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.mesa=:codigoMesa AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("codigoMesa", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                venda.totalizaItens();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Finds a sale by its identificadorCobranca; returns the entity as loaded, without
     * totalizaItens or any reset, and null when absent.
     */
    public Venda peloIdentificador(String identificador) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.identificadorCobranca=:filtroIdentificador").setParameter("filtroIdentificador", identificador).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Closed, non-ORCAMENTO sales with at least one item whose dtVenda falls in the whole days
     * from inicio to fim, newest first.
     */
    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria) {
        try {
            // Mutates the caller's Date objects: inicio is moved to 00:00:00 and fim to 23:59:59
            // of their own days, so BETWEEN covers both whole days. The caller sees the changed
            // values afterwards.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros;
            // GROUP BY v.id collapses the extra rows the item JOIN would produce, leaving one row
            // per sale.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Closed sales carrying a given id_venda_online. The id is concatenated into native SQL, so a
     * null value produces "= null", which matches no row.
     */
    public List<Venda> vendasPorIdVendaOnline(Integer idVendaOnline) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros;
            registros = manager.createNativeQuery("SELECT * FROM venda AS v WHERE v.estado_venda='FECHADA' AND v.id_venda_online=" + idVendaOnline, Venda.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Searches closed sales whose description or client CPF/CNPJ contains the filter, or whose id
     * equals it exactly. Example: "123" matches descricao "PEDIDO 123", a document containing 123,
     * or sale 123. At most 25 rows, highest id first.
     */
    public List<Venda> findAllByDescricaoOrCpfCnpjOrId(String filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros;
            // The columns are upper-cased but the filter text is not, so a filter with lower-case
            // letters only matches through the id comparison.
            registros = manager.createNativeQuery("SELECT * FROM venda AS v WHERE v.estado_venda='FECHADA' AND (UPPER(v.descricao) LIKE :filtroLike OR UPPER(v.cpf_cnpj_cliente) LIKE :filtroLike OR CAST(v.id AS VARCHAR)=:filtro) ORDER BY v.id DESC LIMIT 25", Venda.class).setParameter("filtroLike", "%" + filtro + "%").setParameter("filtro", filtro).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Reads every MesaTotalizada row; the hand-off to fechar happens once before the return and
     * again in finally.
     */
    public List<MesaTotalizada> mesasAbertas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<MesaTotalizada> registros = manager.createQuery("SELECT m FROM MesaTotalizada m", MesaTotalizada.class).getResultList();
            FecharConexaoBancoDeDados.fechar(manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    /**
     * Same as the three-argument version but also limited to one seller (v.usuario); inicio and
     * fim are widened to whole days in place.
     */
    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();

            // The JOIN on items means sales without items are left out; GROUP BY v.id keeps one
            // row per sale.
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
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, (Session) null);
        }
    }

    /**
     * Up to 50 most recent closed, non-ORCAMENTO sales of a client given by id, each with at least
     * one item.
     */
    public List<Venda> findByCliente(Long cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // The filter compares v.cliente.id, so only the client's id is needed, not a loaded
            // Cliente entity.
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

    /**
     * Closed, non-ORCAMENTO sales with items in the whole-day range, for every seller; the
     * vendedor argument is not bound into this query.
     */
    public List<Venda> registrosComItensPorDataSemVendedor(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();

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

    /**
     * Two-argument form of the date report: closed, non-ORCAMENTO sales with at least one item,
     * dates widened to whole days in place.
     */
    public List<Venda> registrosComItensPorData(Date inicio, Date fim) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();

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

    /**
     * Loads a sale by id through Hibernate Criteria with its payment list fetched in the same SQL
     * join, then totals items and resets valorComDescontosAcrecimos.
     */
    public Venda comPagamentos(Long id) {
        try {
            try {
                manager = EntityManagerUtil.getEntityManager();

                // The Hibernate Session behind this EntityManager is stored in the shared session
                // field, so finally can pass it to fechar together with manager.
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(
                        Venda.class);
                // FetchMode.JOIN loads vendaPagamentoList in the same query, so the list can be
                // read after the EntityManager is handed off.
                criteria.setFetchMode("vendaPagamentoList", FetchMode.JOIN);
                criteria.add(Restrictions.eq("id", id));
                criteria.setMaxResults(1);
                // Criteria.uniqueResult returns null instead of throwing when nothing matches, so
                // the null check below covers the missing-id case.
                Venda venda = (Venda) criteria.setCacheable(true).uniqueResult();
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
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Closed sale by id that has a client, at least one payment and at least one item; any other
     * state or a missing join row gives null.
     */
    public Venda comDependentesCliente(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // The state is concatenated from the enum constant, so this matches only rows
                // whose estadoVenda is FECHADA.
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

    /**
     * Same inner joins as comDependentesCliente, without the state filter, so open, cancelled and
     * proposal sales are returned too.
     */
    public Venda comDependentesClienteTodosModelos(Long id) {
        try {
            try {
                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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

    /**
     * Sale by id with at least one payment and one item, in any state, with no client requirement.
     */
    public Venda somenteComProdutos(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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
    
     /**
      * Sale by id with no joins and no state filter; items and payments are loaded separately by
      * produtosVendaLimpa and pagamentosVendaLimpa.
      */
     public Venda vendaLimpa(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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
    
    
    
    /**
     * Item rows of one sale, queried directly on VendaProduto.venda.id; an empty list means the
     * sale has no items or does not exist.
     */
    public List<VendaProduto> produtosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> registros = new ArrayList<VendaProduto>();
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
    
    /**
     * Payment rows of one sale, queried on VendaPagamento.venda.id; empty when there are none.
     */
    public List<VendaPagamento> pagamentosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaPagamento> registros = new ArrayList<VendaPagamento>();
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

    /**
     * Closed sale by id with a client and at least one item; payments are not required.
     */
    public Venda comDependentesClienteSemPagamento(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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

    /**
     * Same joins as comDependentesCliente, but only for sales in CANCELADA state.
     */
    public Venda comDependentesClienteCancelada(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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

    /**
     * Sales of one client that have at least one payment, up to quantidadeResultados rows, with no
     * ORDER BY.
     */
    public List<Venda> registrosComDependentesCliente(Cliente cliente, Integer quantidadeResultados) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<Venda>();

            // With the payment JOIN and no GROUP BY, a sale with several payments can come back as
            // several rows, and each row counts toward the limit.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
                    + " WHERE v.cliente=:pCliente "
            )
                    .setParameter("pCliente", cliente)
                    .setMaxResults(quantidadeResultados)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            // Resets valorComDescontosAcrecimos on every returned sale; an empty list skips this
            // step.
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

    /**
     * Open (ANDAMENTO) sale by id with a client, at least one payment and one item, used for
     * quotes still being edited.
     */
    public Venda orcamentoComDependentesCliente(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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
    
       /**
        * Open sale by id with a client and at least one item; payments are not required.
        */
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

    /**
     * First sale linked to a given service order; setMaxResults(1) keeps several matches from
     * failing getSingleResult, and no ORDER BY fixes which one is returned.
     */
    public Venda porOrdemServido(OrdemServico os) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // The sale is matched by the OrdemServico entity, so its identity (id) is what the
                // query compares.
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

    /**
     * Sale by id in PROPOSTA state with a client, a payment and an item.
     */
    public Venda propostaComDependentesCliente(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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

    /**
     * Sale by id in PROPOSTA state with a client and at least one item, payments not required.
     */
    public Venda propostaComDependentesClienteSemPagamento(Long id) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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

    /**
     * Sale by id with at least one item, then totalizaItens and the reset of
     * valorComDescontosAcrecimos.
     */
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

    /**
     * Loads the last closed PDV sale of a cash register. The id is found first by
     * codigoUltimaVenda and then loaded; with no such sale the id is null, the lookup finds
     * nothing and null is returned.
     */
    public Venda ultimaVenda(Caixa caixaVenda) {
        try {
            try {

                // codigoUltimaVenda opens and hands off its own EntityManager through the shared
                // field, so it is called before this method stores its own manager; the reverse
                // order would leave this method's manager already handed off.
                Long codigoVenda = codigoUltimaVenda(caixaVenda);
                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;

                // A null codigoVenda compares id with null, which matches nothing and ends in
                // NoResultException, caught below.
                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", codigoVenda)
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
     * Last closed PDV sale across every cash register: the id comes from codigoUltimaVendaPDV
     * before this method takes its own manager, for the same reason as in ultimaVenda.
     */
    public Venda ultimaVendaPDV() {
        try {
            try {

                Long codigoVenda = codigoUltimaVendaPDV();
                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;

                venda = (Venda) manager.createQuery("select v from Venda v where v.id =:idVenda")
                        .setParameter("idVenda", codigoVenda)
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
     * Highest id among closed PDV sales of the given cash register. max() over no rows returns
     * null, so the caller gets null rather than an exception.
     */
    public Long codigoUltimaVenda(Caixa caixaVenda) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Long codigo = null;
                // The unqualified caixa in the WHERE clause refers to the Venda's caixa property
                // and is compared with the bound Caixa entity.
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
     * Highest id among all closed PDV sales, or null when there are none.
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

    /**
     * Open sale of a table (exact text match) with at least one item, returned as loaded, with no
     * totalizaItens or reset; several open sales on the table make getSingleResult fail and the
     * error is wrapped.
     */
    public Venda comDependentesPorMesa(String mesa) {
        try {
            try {

                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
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

    /**
     * Sale by id with at least one payment and one item, returned without resetting
     * valorComDescontosAcrecimos.
     */
    public Venda comDependentesSemCliente(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v "
                        + "JOIN v.vendaPagamentoList pag "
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
     * Sale by id with at least one item; payments are not required and no reset is applied.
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
     * Most recent closed CREDITO sales that have payments and items, up to limite rows. Without
     * GROUP BY, the JOINs can repeat a sale once per payment and item pair.
     */
    public List<Venda> registrosCredito(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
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
     * Same selection as registrosCredito read from ViewVendasRegistradas, newest dataVenda first,
     * up to limite rows.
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
     * All closed AVISTA sales that have at least one payment and one item, newest first, with no
     * row limit.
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
     * All closed sales with payments and items, newest first; there is no row limit.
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
     * Sales of one seller with payments and items, in any state and type; GROUP BY v.id returns
     * one row per sale.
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
     * Same seller filter on ViewVendasRegistradas, which stores the seller as idUsuario, so the
     * Usuario's id is bound.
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
     * Sales of one seller from the start of data up to the end of today. data is moved to 00:00:00
     * in place, while the upper bound is built from the current date, not from data.
     */
    public List<Venda> registrosPorVendedorAndData(Usuario usuario, Date data) {
        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);
            
            // new Date() is now; after the setters it is 23:59:59 today. If data is later than
            // today, BETWEEN has its bounds reversed and matches nothing.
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
     * View version of registrosPorVendedorAndData, with the same window from data's midnight to
     * the end of today and the seller matched by idUsuario.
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
     * Every cancelled sale with payments and items, with no ordering and no limit.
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
     * Sales with payments and items in the whole days from inicio to fim, excluding ORCAMENTO, in
     * any state; both Dates are changed in place.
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
     * Sales of one tipoVenda in the whole-day range, any state, one row per sale, newest first.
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
     * Sales matching a client, a tipoVenda and an estadoVenda in the whole-day range; each filter
     * is bound as a parameter, so a null value compares against null and matches nothing.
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
     * Sales of one tipoVenda and estadoVenda in the whole-day range, for any client.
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
     * Sales of one client and tipoVenda in the whole-day range, in any state.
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
     * Sales of one client in the whole-day range except ORCAMENTO, in any state.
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
     * Unlike the other date reports, inicio and fim are used exactly as passed, so the caller
     * decides the time of day at each end.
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
     * Open sales with payments and items, newest first, no limit; the JOINs can repeat a sale
     * because there is no GROUP BY.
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
     * Open AVISTA sales with no joins, so sales still without items or payments are included.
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
     * Up to 50 open sales with items, oldest first, from the comanda and PDV channels.
     */
    public List<Venda> registrosMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            // AND binds tighter than OR here, so the condition reads: localVenda is COMANDA, or
            // localVenda is PDV with modoDeliver false. COMANDA sales pass whatever their
            // modoDeliver.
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
     * First 50 rows of ViewPedidoMesaNaoImpresso, in no fixed order because no ORDER BY is given.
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
     * Up to 50 open PDV sales tied to a table (mesa other than '0'), oldest first.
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

	/**
	 * All open ORCAMENTO sales that have payments and items, newest first.
	 */
	public List<Venda> orcamentos() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
					+ "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.tipoVenda='"+ETipoVenda.ORCAMENTO+"' ORDER BY v.dtVenda DESC")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Open quotes (ORCAMENTO) created on or before the day dias days ago, up to 50 rows, newest
	 * first. Example: dias 30 keeps quotes at least 30 days old.
	 */
	public List<Venda> orcamentosDias(Integer dias) {
		try {
			// A negative dias moves the cut-off into the future, so every open quote with payments
			// and items passes.
			final LocalDate dataFiltro = LocalDate.now().plusDays(-dias);			
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			// The cut-off day is inserted as a yyyy-MM-dd literal; the concatenation places AND
			// directly after the closing quote with no space.
			registros = manager
					.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
							+ "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.tipoVenda='"+ETipoVenda.ORCAMENTO+"'" +
							"AND v.dtVenda <='"+DateUtils.format(DataUtil.asDate(dataFiltro), "yyyy-MM-dd")+"' ORDER BY v.dtVenda DESC")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(50).getResultList();			

			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Loads a sale by id with its contasReceber collection fetched in the same SQL join;
	 * uniqueResult returns null when the id is absent.
	 */
	public Venda comContasReceber(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
			criteria.setFetchMode("contasReceber", FetchMode.JOIN);
			criteria.add(Restrictions.eq("id", id));
			criteria.setMaxResults(1);
			// The collection is fetched before the EntityManager is handed off, so it can be read
			// by the caller afterwards.
			Venda registros = (Venda) criteria.setCacheable(true).uniqueResult();		
			return registros;
		} catch (NoResultException e) {
		} catch (final Exception erro) {
			throw new NegocioException(erro.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}
	
	/**
	 * Builds a Criteria from whichever VendaFiltro fields are set and returns up to 1000 sales
	 * sorted by table. Blank text fields and null values add no restriction.
	 */
	public List<Venda> filtradosOrdenadoPorMesa(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
	
			// ilike with MatchMode.ANYWHERE is a case-insensitive substring match, so "sil" finds
			// "SILVA".
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			// The cap is fixed at 1000 here; filtro.getQuantidadeRegistros() is not read by this
			// method.
			criteria.setMaxResults(1000);
			// mesa is text, so the ascending order is textual: "10" sorts before "9".
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.asc("mesa"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Same optional filters as filtradosOrdenadoPorMesa, plus the three external-sale flags,
	 * newest sale first, capped at 1000.
	 */
	public List<Venda> filtradosOrdenadoPorData(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			final Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			criteria.setMaxResults(1000);
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dtVenda"))
					.setCacheable(true).list();
			return registros;
		} catch (final HibernateException e) {
			// Only HibernateException is caught here, so other runtime exceptions from the filter
			// getters reach the caller unwrapped.
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Same as filtradosOrdenadoPorData with the row cap passed by the caller.
	 */
	public List<Venda> filtradosOrdenadoPorData(VendaFiltro filtro, int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			final Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			// limite goes to setMaxResults unchanged; no default is applied for zero or negative
			// values.
			criteria.setMaxResults(limite);
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dtVenda"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * General Criteria search over Venda: each non-null or non-blank VendaFiltro field adds one
	 * restriction, all joined with AND. filtro.getValorDesconto() and getValorVenda() must not be
	 * null, because compareTo is called on them directly.
	 */
	public List<Venda> filtrados(VendaFiltro filtro) {
		try {			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));			
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));				
			// getIdusuario and getIdcaixa return entities (Usuario and Caixa), compared with the
			// usuario and caixa associations.
			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			if (filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			if (filtro.getIdcaixa() != null)
				criteria.add(Restrictions.eq("caixa", filtro.getIdcaixa()));

			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			// getComCliente is three-state: true keeps sales with a client, false keeps sales
			// without one, and null adds no restriction.
			if (filtro.getComCliente()!=null  && filtro.getComCliente())
				criteria.add(Restrictions.isNotNull("cliente"));
			// Checked separately from the true case, so exactly one of the two restrictions can
			// apply.
			if (filtro.getComCliente()!=null  && !filtro.getComCliente())
				criteria.add(Restrictions.isNull("cliente"));
			if (filtro.getCliente() != null)
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			// Here the table filter is an exact match, unlike the substring ilike used in the
			// ordered variants.
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			// Each *Diferente field adds an independent not-equal restriction, so up to three
			// states and three types can be excluded at once.
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (StringUtils.isNotBlank(filtro.getCampo1()))
				criteria.add(Restrictions.ilike("campo1", filtro.getCampo1(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo2()))
				criteria.add(Restrictions.ilike("campo2", filtro.getCampo2(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo3()))
				criteria.add(Restrictions.ilike("campo3", filtro.getCampo3(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo4()))
				criteria.add(Restrictions.ilike("campo4", filtro.getCampo4(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo5()))
				criteria.add(Restrictions.ilike("campo5", filtro.getCampo5(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			// Each of the three excluded states is checked on its own; setting only
			// getEstadoVendaDiferente3 still excludes that state.
			if (filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			if (filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			if (filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));

			if (filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			if (filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			if (filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));

			// Mutates the filter's Date to 00:00:00 of its day and keeps sales at or before that
			// instant, so that day's later sales are excluded.
			if (filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dtVenda", filtro.getDtVenda()));
			}
			// Strictly after midnight of the given day, so a sale stamped exactly 00:00:00 is
			// excluded while the rest of that day passes.
			if (filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dtVenda", filtro.getDtVendaInicialMaior()));
			}
			// dataMaior and dataMenor are applied exactly as given, with no time adjustment.
			if (filtro.getDataMaior() != null)
				criteria.add(Restrictions.ge("dtVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() != null)
				criteria.add(Restrictions.le("dtVenda", filtro.getDataMenor()));
			// Pushed to 23:59:59 in place, so sales made at any time on the final day are kept.
			if (filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dtVenda", filtro.getDtVendaFinal()));
			}
			// compareTo == 1 means strictly greater than zero, so a zero discount adds no
			// restriction; a positive one keeps sales whose discount is at least that value.
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));

			// Result cap: null becomes 1000, a negative value becomes 100, zero stays zero, and a
			// positive value is kept. Example: -5 gives 100, 40 gives 40. The chosen value is
			// written back into filtro.
			if (filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			} else
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());

			// setMaxResults receives whatever the block above left in filtro, including zero.
			criteria.setMaxResults(filtro.getQuantidadeRegistros());

			// Newest first by dtVenda, with the Criteria marked cacheable for Hibernate's query
			// cache.
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dtVenda"))
					.setCacheable(true).list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	

	/**
	 * Same filter logic as filtrados applied to ViewVendasRegistradas, whose column names differ:
	 * idUsuario, idCliente, dataVenda, desconto and valorTotalVenda. Results are newest first.
	 */
	public List<ViewVendasRegistradas> filtradosViewRegistradasOrdenadoPorDataDesc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			final Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));			
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));				
			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			// The view holds ids rather than associations, so the Usuario's id is compared;
			// getIdcaixa is not applied in this variant.
			if (filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));

			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			// Only the true case of getComCliente adds a restriction; false behaves like null
			// here.
			if (filtro.getComCliente()!=null  && filtro.getComCliente())
				criteria.add(Restrictions.eq("vendaComCliente",true));
			if (filtro.getCliente() != null)
				criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getObservacao()))
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			if (filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			if (filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));

			if (filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			if (filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			if (filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));

			if (filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda()));
			}
			if (filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));
			}
			if (filtro.getDataMaior() != null)
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() != null)
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			// The view column for the discount is named desconto and the sale total
			// valorTotalVenda, so these names must follow the view's mapping.
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));

			// Same cap rule as in filtrados: null gives 1000, negatives give 100, zero and
			// positives are kept, and filtro is updated.
			if (filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			} else
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());

			criteria.setMaxResults(filtro.getQuantidadeRegistros());

			final List<ViewVendasRegistradas> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dataVenda"))
					.list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * View search with the same filters as filtradosViewRegistradasOrdenadoPorDataDesc, including
	 * observacao, but without an ORDER BY, so row order follows the database.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendasRegistradas> filtradosViewRegistradas(VendaFiltro filtro) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			final List<ViewVendasRegistradas> registros; 
			session = (Session) manager.getDelegate();		
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);

			if(StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(),
						MatchMode.ANYWHERE));
			
				if(filtro.getVendaExterna() != null)
					criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			
				if(filtro.getVendaExternaFinalizada() != null)
					criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
				
				if(filtro.getVendaExternaConfirmada() != null)
					criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));
			
			if(filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			
			// The nested if means only a true comCliente restricts to vendaComCliente; false and
			// null add nothing.
			if(filtro.getComCliente() != null)
				if(filtro.getComCliente())
					criteria.add(Restrictions.eq("vendaComCliente", true));
			
			if(filtro.getCliente() != null)
				criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			
			if(StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),
						MatchMode.ANYWHERE));
			
			if(StringUtils.isNotBlank(filtro.getObservacao()))
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), 
						MatchMode.ANYWHERE));
			
			if(StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao",
						filtro.getDescricaoDiferente()));
			
			if(filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			if(filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			
			if(filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			
			if(filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			
			if(filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			
			if(filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			
			if(filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			
			if(filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			
			if(filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda()));
			}
			
			if(filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));
			}
			
			if(filtro.getDataMaior() != null) 
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			
			if(filtro.getDataMenor() != null) 
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
	
			// The time is pushed to 23:59:59 of the same day, mutating filtro. The restriction
			// keeps sales on or before that instant.
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			
			// The final branch re-stores the same positive value, so the effective rules are: null
			// gives 1000, negative gives 100, zero and positive stay as they are.
			if(filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			else if(filtro.getQuantidadeRegistros() < 1) {
				
				// zero is kept as given
				if(filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			
			} else if(filtro.getQuantidadeRegistros() > 0) 
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				
		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			
			// No addOrder call, so the first rows under the cap are not chosen by date.
			registros = criteria.list();
			return registros;
		
		} catch(Exception e) {
			throw new NegocioException(e.getMessage());
		
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Same filters as filtradosViewRegistradas except observacao, with results ordered by
	 * dataVenda, newest first.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendasRegistradas> filtradosViewRegistradasDataVendaDesc(VendaFiltro filtro) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			final List<ViewVendasRegistradas> registros; 
			session = (Session) manager.getDelegate();		
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);

			if(StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(),
						MatchMode.ANYWHERE));
			
				if(filtro.getVendaExterna() != null)
					criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			
				if(filtro.getVendaExternaFinalizada() != null)
					criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
				
				if(filtro.getVendaExternaConfirmada() != null)
					criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));
			
			if(filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			
			if(filtro.getComCliente() != null)
				if(filtro.getComCliente())
					criteria.add(Restrictions.eq("vendaComCliente", true));
			
			if(filtro.getCliente() != null)
				criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			
			if(StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),
						MatchMode.ANYWHERE));
			
			if(StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao",
						filtro.getDescricaoDiferente()));
			
			if(filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			if(filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			
			if(filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			
			if(filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			
			if(filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			
			if(filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			
			if(filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			
			if(filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			
			if(filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda()));
			}
			
			if(filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));
			}
			
			if(filtro.getDataMaior() != null) 
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			
			if(filtro.getDataMenor() != null) 
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
	
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			
			if(filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			else if(filtro.getQuantidadeRegistros() < 1) {
				
				// zero is kept as given
				if(filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			
			} else if(filtro.getQuantidadeRegistros() > 0) 
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				
		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			// The order is added after setMaxResults; Criteria applies it in SQL, so the cap keeps
			// the newest rows.
			criteria.addOrder(org.hibernate.criterion.Order.desc("dataVenda"));
			
			registros = criteria.list();
			return registros;
		
		} catch(Exception e) {
			throw new NegocioException(e.getMessage());
		
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Criteria search over ViewVendaPendente for pending sales: table or delivery, external-sale
	 * flags, item-edit permissions, one or two states, one or two types, scheduling, dates and
	 * minimum value. Results are newest first.
	 */
	@SuppressWarnings({"unchecked" })
	public List<ViewVendaPendente> filtradosView(VendaFiltro filtro) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			final List<ViewVendaPendente> registros;
			session = (Session) manager.getDelegate();		
			Criteria criteria = session.createCriteria(ViewVendaPendente.class);
						
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(filtro.getIdusuarioFiltro() != null)
				criteria.add(Restrictions.eq("idusuario", filtro.getIdusuarioFiltro()));
			
			// With getDelivery set, rows match if the table equals getMesa or delivery equals
			// getDelivery; without it, only a non-blank table restricts. A blank table with
			// delivery set still binds that table value in the OR.
			if(StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery() != null)
				if(filtro.getDelivery() != null)
					criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()), Restrictions.eq("delivery", filtro.getDelivery())));
					else if(StringUtils.isNotBlank(filtro.getMesa()))
						criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			
			if(filtro.getVendaExterna() != null)
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			
			// Set when either permission flag is given; both values are bound in the OR, so a null
			// one is compared as null while the other can still match.
			if(filtro.getLiberarAdicionarItem() != null || filtro.getLiberarRemoverItem() != null)
				criteria.add(Restrictions.or(Restrictions.eq("liberarAdicionarItem", filtro.getLiberarAdicionarItem()), Restrictions.eq("liberarRemoverItem", filtro.getLiberarRemoverItem())));
			
			if(filtro.getVendaExternaFinalizada() != null)
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			
			if(filtro.getVendaExternaConfirmada() != null)
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.or( Restrictions.ilike("nomeCliente", filtro.getDescricao(), MatchMode.ANYWHERE), Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE)));
			
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao",
						filtro.getDescricaoDiferente()));
			
			if(StringUtils.isNotBlank(filtro.getObservacao()))
				criteria.add(Restrictions.ilike("observacao",
						filtro.getObservacao(), MatchMode.ANYWHERE));

			
			// Both states set gives an OR of the two; only the first gives a single equality; only
			// getEstadoVenda2 adds nothing.
			if(filtro.getEstadoVenda() != null & filtro.getEstadoVenda2() != null) {
				criteria.add(Restrictions.or(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()), Restrictions.eq("estadoVenda", filtro.getEstadoVenda2())));
				
			} if(filtro.getEstadoVenda() != null & filtro.getEstadoVenda2() == null)  
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			if(filtro.getVendaAgendada() != null)
				criteria.add(Restrictions.eq("vendaAgendada", filtro.getVendaAgendada()));
			
			if(filtro.getDataAgendamento() != null)
				criteria.add((Restrictions.eq("dataAgendamento", filtro.getDataAgendamento())));
				
			// One type given: without delivery it must match exactly; with delivery, COMANDA is
			// also accepted, so delivery orders recorded as comandas are included.
			if(filtro.getTipoVenda() != null & filtro.getTipoVenda2() == null)
				if(filtro.getDelivery() == null)
					criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
					else 
						criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()), Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
			
			// Two types given: without delivery either one matches; with delivery the second type
			// is replaced by COMANDA in the OR.
			if(filtro.getTipoVenda() != null & filtro.getTipoVenda2() != null) 
				if(filtro.getDelivery() == null)
					criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()), Restrictions.eq("tipoVenda", filtro.getTipoVenda2())));
					else
						criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()), Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
			
			if(filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			
			if(filtro.getDataMaior() != null) 
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			
			if(filtro.getDataMenor() != null) 
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
	
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			
			if(filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			else if(filtro.getQuantidadeRegistros() < 1) {
				
				// zero is kept as given
				if(filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			
			} else if(filtro.getQuantidadeRegistros() > 0) 
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				
		
			// The cap follows the same rule as in filtrados: null gives 1000, negative gives 100,
			// and zero and positive are kept.
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			registros = criteria.addOrder(org.hibernate.criterion.Order.desc("dataVenda")).list();
			return registros;
		
		} catch(Exception e) {
			throw new NegocioException(e.getMessage());
		
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Variant of filtradosView for the oldest-first screen: fewer filters (no permissions, second
	 * state or second type), with results ordered by dataVenda ascending.
	 */
	public List<ViewVendaPendente> filtradosViewAsc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ViewVendaPendente.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			// With delivery set, a row passes if its table or its delivery flag matches; otherwise
			// the table must match exactly.
			if (StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery() != null) {
				if (filtro.getDelivery() != null) {
					criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()),
							Restrictions.eq("delivery", filtro.getDelivery())));
				} else {
					criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
				}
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
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.or(
						Restrictions.ilike("nomeCliente", filtro.getDescricao(), MatchMode.ANYWHERE),
						Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE)));
			}
			// Runs after the block above, so without delivery the same table equality is present
			// twice, which selects the same rows.
			if (StringUtils.isNotBlank(filtro.getMesa()) && filtro.getDelivery() == null) {
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) {
				criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			if (filtro.getEstadoVenda() != null) {
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			}
			// With delivery set, COMANDA is accepted alongside the requested type.
			if (filtro.getTipoVenda() != null) {

				if (filtro.getDelivery() == null) {
					criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
				} else {
					criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),
							Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
				}
			}
			if (filtro.getTipoVendaDiferente() != null) {
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			}

			if (filtro.getDataMaior() != null) {
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			}
			if (filtro.getDataMenor() != null) {
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			}
			if (filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			}

			if (filtro.getQuantidadeRegistros() == null) {
				filtro.setQuantidadeRegistros(new Integer("1000"));
			} else {
				if (filtro.getQuantidadeRegistros() < 1) {
					if (filtro.getQuantidadeRegistros() != 0) {
						filtro.setQuantidadeRegistros(new Integer("100"));
					}
				} else {
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				}
			}

			criteria.setMaxResults(filtro.getQuantidadeRegistros());

			List<ViewVendaPendente> registros = criteria.addOrder(Order.asc("dataVenda")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Criteria search over Venda by seller, client name, external-sale flags, state and excluded
	 * type, capped at 1000 newest sales.
	 */
	public List<Venda> filtradosPorData(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);

			if (filtro.getIdusuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			}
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
			// The date range applies only when both ends are given: start moved to 00:00:00, end
			// to 23:59:59, both mutated in filtro. One date alone is ignored.
			if (filtro.getDtVenda() != null && filtro.getDtVendaFinal() != null) {
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);

				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.between("dtVenda", filtro.getDtVenda(), filtro.getDtVendaFinal()));
			}
			if (filtro.getEstadoVenda() != null) {
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			}

			if (filtro.getTipoVendaDiferente() != null) {
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			}

			// Fixed cap of 1000 rows; filtro.getQuantidadeRegistros() is not used here.
			criteria.setMaxResults(1000);

			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Every sale of a cash register, in any state, newest first, with no row cap.
	 */
	public List<Venda> porCaixa(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);

			criteria.add(Restrictions.eq("caixa", caixa));

			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			// Guards the caller against a null list so it can always iterate the result.
			if (registros == null) {
				registros = new ArrayList<>();
			}
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Sales of a cash register with payments and items, one row per sale, newest first, excluding
	 * the listed tipoVenda values written directly into the query.
	 */
	public List<Venda> porCaixaData(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.caixa=:caixaVenda AND v.tipoVenda<>'FECHADA' AND v.tipoVenda<>'ORCAMENTO' AND v.tipoVenda<>'PROPOSTA' AND v.tipoVenda<>'PROPOSTA' GROUP BY v.id ORDER BY v.dtVenda DESC")
					.setParameter("caixaVenda", caixa).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Closed sales of a cash register, newest first, with no joins, so sales without items are
	 * included.
	 */
	public List<Venda> porCaixaFechada(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from Venda v WHERE v.caixa=:caixaVenda AND v.estadoVenda='FECHADA' ORDER BY v.dtVenda DESC")
					.setParameter("caixaVenda", caixa).getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Delivery orders recorded as COMANDA that are not printed yet, lowest id first, so the oldest
	 * order is printed first.
	 */
	public List<ViewVendaPendente> registrosDeliveryNaoImpresso() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc")
					.getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Open delivery sales (modo_deliver) from the native view view_registros_pendentes, mapped row
	 * by row onto ViewVendaPendente, newest first.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDelivery() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			// The view's column names must match ViewVendaPendente's mapping, because the native
			// query is mapped to that entity class.
			registros = manager.createNativeQuery(
					"SELECT * FROM view_registros_pendentes WHERE modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ",
					ViewVendaPendente.class).getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Delivery sales with a given id from view_registros_pendentes, in any state; the id is
	 * concatenated into the SQL.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDeliveryID(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE id=" + id
									+ " AND modo_deliver=true   ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Registered sales having an item whose description contains the filter, newest first. A sale
	 * with several matching items comes back once per matching item row.
	 */
	public List<ViewVendasRegistradas> registrosRegistradasPorDescricaoProduto(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			// Only the filter is upper-cased; vp.descricao is compared as stored, so the match
			// works when item descriptions are saved in upper case.
			registros = manager
					.createNativeQuery(
							"select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(:filtroDescricao) ORDER by vr.data_venda DESC  ",
							ViewVendasRegistradas.class)
					.setParameter("filtroDescricao", "%" + filtro + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Registered sales of one cash register, oldest id first. The LEFT JOIN on items yields one
	 * row per item, and a sale with no items still appears once.
	 */
	public List<ViewVendasRegistradas> vendasRegistradasPorCaixa(Long idCaixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vr.caixa=:CaixaFiltro ORDER by vr.id ASC  ",
							ViewVendasRegistradas.class)
					.setParameter("CaixaFiltro", idCaixa).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Open delivery sales whose description contains the text, case-insensitive, or whose id
	 * equals id; either condition is enough.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDeliveryIDDescricao(Long id, String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:filtroDescricao) OR id=" + id
									+ ") AND modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Pending sales with one id from view_registros_pendentes, in any state and channel.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVID(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager.createNativeQuery(
					"SELECT * FROM view_registros_pendentes WHERE id=" + id + "  ORDER by DT_VENDA DESC  ",
					ViewVendaPendente.class).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Open pending sales matching the description or the id, without the delivery condition.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVIDDescricao(Long id, String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:filtroDescricao) OR id=" + id
									+ ")  AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Pending sales whose description contains the text, in any state; rows with a null
	 * description do not match LIKE and are left out.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:filtroDescricao)   ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Pending delivery sales whose description contains the text, in any state.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDescricaoDelivery(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:filtroDescricao) AND modo_deliver=true   ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Sales linked to a service order that have payments and items, one row per sale, newest
	 * first, up to limite.
	 */
	public List<Venda> comOrdemServico(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.ordemServico is not null GROUP BY v.id ORDER BY v.dtVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * View version of comOrdemServico: rows with a non-null idOrdemServico, newest first, up to
	 * limite.
	 */
	public List<ViewVendasRegistradas> comOrdemServicoViewRegistradas(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE v.idOrdemServico is not null  ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Open delivery sales from ViewVendasRegistradas, newest first, up to limite, with the
	 * cacheable hint.
	 */
	public List<ViewVendasRegistradas> registrosDeliveryPendente(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='"
									+ EEstadoVendaEnun.ANDAMENTO + "'  ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Closed delivery sales, newest first, up to limite, without caching.
	 */
	public List<ViewVendasRegistradas> registrosDeliveryFinalizada(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='"
							+ EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Open COMANDA sales from the view without payment data, mapped onto ViewVendasRegistradas as
	 * plain beans rather than managed entities.
	 */
	public List<ViewVendasRegistradas> registrosComandaPendenteSemPagamento(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewVendasRegistradas> listaFiltrada = new ArrayList<>();
			// limite is appended after LIMIT in the SQL text; there is no ORDER BY, so which rows
			// fall under the limit is not fixed.
			Query query = manager.createNativeQuery(
					" SELECT * FROM VIEW_VENDAS_REGISTRADAS_SEM_PAGAMENTO WHERE estado_venda='ANDAMENTO' AND tipo_venda='COMANDA' LIMIT "
							+ limite);
			// AliasToBeanResultTransformer fills ViewVendasRegistradas by matching each column
			// alias to a property name, so every column returned by the view needs a matching
			// setter.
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
	 * Monthly totals of closed sales between inicio and fim: sales value, cost, profit and
	 * quantity per month, built from item rows.
	 */
	public List<VendaProcessadaFechada> registrosFechadaFinalizada(LocalDate inicio, LocalDate fim) {
		try {
			List<VendaProcessadaFechada> listaFiltrada = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			// The CTE groups item rows by MM-YYYY of vp.data_venda and rounds sales, cost
			// (quantity times product cost price) and quantity to two places. The outer SELECT
			// computes lucro as sales minus cost; example: 1500.00 sold and 900.00 cost give
			// 600.00.
			Query query = manager.createNativeQuery("with somatorio_registro as ("
					+ "      select to_char(vp.data_venda, 'MM-YYYY') as mes_ano,"
					+ "round(sum(vp.valor_total_processado),2) as total_venda,"
					+ "round(sum(vp.quantidade*p.preco_custo),2) as total_custo,"
					+ "round(sum(vp.quantidade),2) as quantidade_vendida"
					+ " from venda_produto vp  left join venda v on v.id=vp.idvenda left join produto p on p.id=vp.idproduto"
					+ " where ( cast (vp.data_venda as date) >='" + inicio + "' and cast(vp.data_venda as date) <='"
					+ fim + "') and v.estado_venda='FECHADA' group by mes_ano "
					+ "order by mes_ano ) "
					+ " select mes_ano as mes,total_venda as venda,total_custo as custo,"
					+ " (total_venda-total_custo) as lucro, quantidade_vendida as quantidade "
					+ "from somatorio_registro ;");

			// The aliases mes, venda, custo, lucro and quantidade must match
			// VendaProcessadaFechada's properties for the transformer to fill them.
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
	 * Lista as comandas em andamento (HQL)
	 */
	public List<ViewVendasRegistradas> registrosComandaPendente(int limite) {
		// Open COMANDA sales from ViewVendasRegistradas, newest first, up to limite rows, with the
		// cacheable hint.
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
									+ "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	
	
	/**
	 * Closed sales whose alteradoVendedor flag is true, newest first, up to limite rows.
	 */
	public List<ViewVendasRegistradas> registrosAlteradasVendedor(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA
									+ "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista as comandas finalizadas (HQL)
	 */
	public List<ViewVendasRegistradas> registrosComandaFinalizada(int limite) {
		// Closed COMANDA sales, newest first, up to limite rows; the query is not marked
		// cacheable.
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA
									+ "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * View rows with the given id, as a list; empty when the id does not exist.
	 */
	public List<ViewVendasRegistradas> registrosPorId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery(
					"select v from ViewVendasRegistradas v  WHERE v.id=" + id + " ORDER BY v.dataVenda DESC")
					.getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista as vendas por caixa
	 */
	public List<ViewVendasRegistradas> registrosPorCaixa(Long caixa) {
		// Every registered sale of a cash register id, newest first, with no cap; the id is
		// concatenated into the JPQL.
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
					.getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Lista as ultimas vendas por mesa
	 */
	public List<ViewVendasRegistradas> registrosPorMesa(String mesa) {
		try {
			// A blank table value is turned into "0", the value this class uses for sales with no
			// table, so the list then holds sales without a table.
			if(StringUtils.isBlank(mesa)){
				mesa="0";
			}
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery(
					"select v from ViewVendasRegistradas v  WHERE v.mesa=:pMesa ORDER BY v.dataVenda DESC")
					.setParameter("pMesa", mesa).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista as ultimas vendas por mesa
	 */
	public List<ViewVendasRegistradas> registrosPorMesaListaUltimas1000(String mesa) {
		// Same as registrosPorMesa but capped at the 1000 newest rows.
		try {
			if(StringUtils.isBlank(mesa)){
				mesa="0";
			}
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery(
					"select v from ViewVendasRegistradas v  WHERE v.mesa=:pMesa ORDER BY v.dataVenda DESC")
					.setParameter("pMesa", mesa).setMaxResults(1000).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista ultimas mil vendas por tipo de pagamento
	 */
	public List<ViewVendasRegistradas> registrosPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {
		// Registered sales having at least one payment of the given type, newest first, capped at
		// 1000. tipoPagamento must not be null, since getId() is called to build the subquery.
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			// The IN subquery picks the ids of sales with a payment of this type, so a sale with
			// two such payments still appears once.
			registros = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id="+tipoPagamento.getId()+") ORDER BY v.dataVenda DESC")
					.setMaxResults(1000).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Lista ultimas mil vendas por tipo de pagamento
	 */
	public List<ViewVendasRegistradas> registrosPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento,EEstadoVendaEnun estadoVenda) {
		// Same as registrosPorTipoPagamentoUltimas1000 with an extra state filter; the enum's name
		// is written into the JPQL.
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id="+tipoPagamento.getId()+") AND v.estadoVenda='"+estadoVenda+"' ORDER BY v.dataVenda DESC")
					.setMaxResults(1000).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Lista as vendas em andamento (HQL)
	 */
	public List<Venda> comMesas() {
		// Open sales tied to a table (mesa other than '0') that are not quotes, newest first, no
		// cap.
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			registros = manager.createQuery(
					"select v from Venda v WHERE v.estadoVenda='ANDAMENTO' AND v.mesa<>'0' AND v.tipoVenda<>'ORCAMENTO' ORDER BY v.dtVenda DESC")
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	
	/**
	 * Lista as vendas em andamento (HQL)
	 */
	public List<ViewVendaPendente> registrosAndamentoComMesa() {
		// Open pending sales on a table from the MOBILE or PDV channels, ordered by the table
		// text, so "10" comes before "9".
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<ViewVendaPendente>();
			registros = manager.createQuery(
					"select v from ViewVendaPendente v WHERE v.mesa<>'0' and (v.localVenda= '"+ELocalVenda.MOBILE+"'  OR v.localVenda='"+ELocalVenda.PDV+"' )  AND v.estadoVenda= '"+EEstadoVendaEnun.ANDAMENTO+"' ORDER BY v.mesa ASC")
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	

	/**
	 * Erros na consulta sao ignorados e o registro encontrado ate entao (ou null) e devolvido.
	 * 
	 * @param id
	 * @return register
	 */
	@SuppressWarnings("finally")
	public ViewVendaPendente porId(Long id) {
		// The return inside finally replaces both the normal return and any thrown
		// NegocioException, so callers always get the found row or null.
		ViewVendaPendente registro=null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			 registro = manager
					.createQuery("select v from ViewVendaPendente v  WHERE v.id=:IDPARAMETRO", ViewVendaPendente.class)
					.setParameter("IDPARAMETRO", id).getSingleResult();

			return registro;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registro;
		}
	}

	/**
	 * Takes the registrosCredito result and keeps non-null sales whose isPagamentoCredito() is
	 * true; the limite applies before this filter, so fewer than limite rows can be returned.
	 */
	public List<Venda> filtradosCredito(Integer limite) {
		List<Venda> registros = registrosCredito(limite).stream()
				.filter(v -> v != null && v.isPagamentoCredito()).collect(Collectors.toList());
		return registros;
	}

	/**
	 * Single-sale Criteria search; uniqueResult returns null when nothing matches and throws when
	 * more than one sale matches, which is rethrown as NegocioException.
	 */
	public Venda filtrado(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);

			if (StringUtils.isNotBlank(filtro.getClienteNome())) {
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			}

			if (filtro.getIdusuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getEstadoVenda() != null) {
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			}

			if (filtro.getDtVenda() != null) {
				// dtVenda must equal the given instant exactly, including the time, unlike the
				// range filters of filtrados.
				criteria.add(Restrictions.eq("dtVenda", filtro.getDtVenda()));
			}

			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			}

			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			}

			// No row cap is set, so the filter must narrow the result to one sale for uniqueResult
			// to succeed.
			Venda venda = (Venda) criteria.setCacheable(true).uniqueResult();

			return venda;

		} catch (NoResultException e) {

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	/**
	 * Closed sales of one cash register through filtrados, which caps the list at 1000 because
	 * quantidadeRegistros is left null. Relies on VendaFiltro's defaults for valorDesconto and
	 * valorVenda being non-null, since filtrados calls compareTo on them.
	 */
	public List<Venda> caixaPorCaixa(Caixa caixa, Boolean status) {
		List<Venda> listaFiltrada = new ArrayList<Venda>();
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		listaFiltrada = filtrados(filtro);
		return listaFiltrada;
	}

	/**
	 * Closed sales of one seller through filtrados, with the same 1000-row default cap.
	 */
	public List<Venda> vendaPorUsuario(Usuario usuario, Boolean status) {
		List<Venda> listaFiltrada = new ArrayList<Venda>();
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdusuario(usuario);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		listaFiltrada = filtrados(filtro);
		return listaFiltrada;
	}

	/**
	 * Adds getValorLiquido of every closed sale of the cash register returned by filtrados.
	 * Example: 10.00, 25.50 and 4.50 give 40.00. Only the first 1000 sales are summed because of
	 * filtrados' default cap.
	 */
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento) {
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		// Starts at zero, so a cash register with no closed sales returns zero rather than null.
		BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);
		for (Venda venda : filtrados(filtro)) {
			totalVendas = totalVendas.add(venda.getValorLiquido());
		}

		return totalVendas;
	}

	/**
	 * Sums valorTotal of closed sales per calendar day for the last numeroDeDias days including
	 * today, one DataValor per day that had sales, sorted with reverseOrder on DataValor's natural
	 * order.
	 */
	public List<DataValor> valoresTotaisPorDataEValor(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			// Subtracting one makes today count as the first day. Example: 7 becomes 6, and the
			// filter starts six days back, giving seven days.
			numeroDeDias = numeroDeDias - 1;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.ERA);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);

			Criteria criteria = session.createCriteria(Venda.class);
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))
			.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
			.add(Restrictions.ge("dtVenda",DataUtil.asDate( LocalDate.now().plusDays(-numeroDeDias))));
			// aliasToBean fills DataValor's data and valor properties from the aliases in the
			// projection; days without sales produce no row.
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).setCacheable(true).list();
			// inverte a ordem das datas
			Collections.sort(valoresPorData, Collections.reverseOrder());
			return valoresPorData;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns one entry per day for the last numeroDeDias days including today, keyed by
	 * DATE_FORMAT, with days without sales left at zero and the others holding the sum of
	 * valorTotal of closed sales.
	 */
	public Map<String, BigDecimal> valoresTotaisPorData(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			// numeroDeDias minus one is how many days to step back from today. Example: 7 gives 6,
			// so the range is six days ago through today, seven days in all.
			numeroDeDias = numeroDeDias - 1;
			Calendar dataInicial = Calendar.getInstance();
			// Truncating at DAY_OF_MONTH drops the time, so the window starts at midnight.
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.DAY_OF_MONTH);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);
			// The map is filled with zeros first so every day in the window has a key in date
			// order, even days with no sales.
			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);
			// The SQL group projection groups by date(dt_venda), one row per day, and sums
			// valorTotal.
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))
					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).setCacheable(true).list();

			for (DataValor dataValor : valoresPorData) {
				// put on an existing key replaces the zero and keeps the key's position in the
				// LinkedHashMap, so the map stays in date order.
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
			}

			return resultado;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Like valoresTotaisPorData but sums valorTotalProcessado and keeps only AVISTA, COMANDA and
	 * CREDITO sales; each day's total is also printed to standard output.
	 */
	public Map<String, BigDecimal> valoresTotaisPorDataMes(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			numeroDeDias = numeroDeDias - 1;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.DAY_OF_MONTH);
			// Stepping back by DAY_OF_MONTH and by DAY_OF_YEAR give the same result for a day
			// count, so the window matches valoresTotaisPorData.
			dataInicial.add(Calendar.DAY_OF_MONTH, numeroDeDias * -1);
			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);
			// The three-way OR limits the sum to the three listed sale types; quotes and other
			// types do not count.
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotalProcessado").as("valor")))
					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.or(Restrictions.eq("tipoVenda", ETipoVenda.AVISTA), Restrictions.eq("tipoVenda", ETipoVenda.COMANDA), Restrictions.eq("tipoVenda", ETipoVenda.CREDITO)))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).setCacheable(true).list();

			// inverte a ordem das datas
			Collections.sort(valoresPorData, Collections.reverseOrder());

			// The reversed order does not change the map's order, because every key already exists
			// in the LinkedHashMap from criarMapaVazio.
			for (DataValor dataValor : valoresPorData) {
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
				System.out.println(dataValor.getData() +" - "+dataValor.getValor());
			}

			return resultado;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Builds a LinkedHashMap with numeroDeDias + 1 keys, one per day from dataInicial forward,
	 * each holding zero. Example: numeroDeDias 2 from two days ago gives keys for two days ago,
	 * yesterday and today. A negative value gives an empty map.
	 */
	private Map<String, BigDecimal> criarMapaVazio(Integer numeroDeDias, Calendar dataInicial) {
		// Cloned so stepping through days does not move the caller's Calendar, which it still uses
		// for the query bound.
		dataInicial = (Calendar) dataInicial.clone();
		Map<String, BigDecimal> mapaInicial = new LinkedHashMap<>();
		for (int i = 0; i <= numeroDeDias; i++) {
			mapaInicial.put(DATE_FORMAT.format(dataInicial.getTime()), BigDecimal.ZERO);
			dataInicial.add(Calendar.DAY_OF_MONTH, 1);
		}
		return mapaInicial;
	}

	/**
	 * Sums getValorLiquido over the closed sales of the cash register. The state is checked in
	 * memory on filtrados' result, so it applies within the first 1000 sales of that cash register
	 * in any state.
	 */
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento, EPagamento pagamento) {
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdcaixa(caixa);
		List<Venda> vendaPagamentos = filtrados(filtro);

		// getEstadoVenda() must not be null for any returned sale, since equals is called on it.
		BigDecimal totalVendas = vendaPagamentos.stream()
				.filter(vp -> vp.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(Venda::getValorLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);
		return totalVendas;
	}
	
	
	/**
	 * Returns the highest id among open sales on a table (exact text match), or 0 when the table
	 * has none.
	 */
	public Long verificarMesa(String mesa) {
		manager = EntityManagerUtil.getEntityManager();
		Long codigo=null;
		try {
			 // max() over no rows yields null rather than throwing, so the null check below
			 // supplies the 0.
			 codigo = (Long) manager.createQuery("select max(v.id) from Venda v where v.mesa=:pMesa and v.estadoVenda='"+EEstadoVendaEnun.ANDAMENTO+"'").setParameter("pMesa", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			if(codigo==null){
				codigo=0l;
			}
			manager.close();
		} catch (NoResultException e) {
			
		}catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return codigo;
	}

	/**
	 * Up to 150 closed, non-quote sales whose description contains the text, with both
	 * verificadoItensEntrega and entregaImediata equal to estado, oldest first.
	 */
	public List<Venda> buscarVendaPendenteConfirmacao(String descricao,Boolean estado) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			// estado is concatenated as true or false into the JPQL; a null estado writes the
			// literal null into both comparisons.
			registros = manager.createQuery(
					"select v from Venda v WHERE UPPER(v.descricao) like UPPER(:pDescricao) AND v.estadoVenda='FECHADA' "
							+ "AND v.tipoVenda<>'ORCAMENTO' AND v.verificadoItensEntrega=" + estado
							+ " AND v.entregaImediata=" + estado + "  ORDER BY v.dtVenda ASC")
					.setParameter("pDescricao", "%" + descricao + "%").setMaxResults(150).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	
	
	/**
	 * Closed, non-quote sales whose description contains the text, newest first, limited to limite
	 * or 50 when limite is null.
	 */
	public List<Venda> vendasFechadasPorDescricao(String descricao, Integer limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			// A null descricao is left as is and becomes "%null%" in the pattern.
			if (descricao != null) {
				descricao = descricao.toUpperCase();
			}
			registros = manager.createQuery(
					"select v from Venda v WHERE UPPER(v.descricao) like UPPER(:filtro) AND v.estadoVenda='FECHADA' "
							+ "AND v.tipoVenda<>'ORCAMENTO'  ORDER BY v.dtVenda DESC")
					.setParameter("filtro", "%" + descricao + "%")
					.setMaxResults(limite != null ? limite.intValue():50).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
    
     /**
      * Returns the sale with the given id as a list of at most one element; empty when the id does
      * not exist.
      */
     public List<Venda> buscarVendaPendenteConfirmacaoPorId(Long pId) {
        manager = EntityManagerUtil.getEntityManager();
        List<Venda> registros = new ArrayList<>();
        try {
            registros = manager
                    .createQuery("select v from Venda v WHERE " +
        "v.id=:pId   ORDER BY v.dtVenda ASC").
                    setParameter("pId", pId).setMaxResults(150).getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

        // Runs after the finally above has already handed the same manager to fechar, so fechar is
        // called twice with it.
        FecharConexaoBancoDeDados.fechar(manager, null);
        return registros;
    }

    /**
     * Totals closed sales per product category for one month. FILTRO must be in the MM-YYYY form
     * of the TO_CHAR in the SQL. Each category DTO is then given its item breakdown from
     * retornaItensRecebimentoDTO.
     */
    public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoria(String FILTRO)  
                                                            {
        try {
             manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();
            // Sums item quantity and processed value per category, with COALESCE turning null
            // quantities and values into 0.00 before rounding to two places.
            String sql
                    = " SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM "
                    + "VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA "
                    + "WHERE VEN.ESTADO_VENDA='FECHADA' AND TO_CHAR(VEN.DT_VENDA, 'MM-YYYY')=:filtro"
                    + " GROUP BY C.ID ORDER BY C.DESCRICAO";
            Query query = manager.createNativeQuery(sql);
            query.setParameter("filtro", FILTRO);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class));
            listaFiltrada = query.getResultList();
            // The EntityManager is handed off before the loop because each
            // retornaItensRecebimentoDTO call overwrites the shared manager field; the finally
            // below then passes whichever manager the last item query left there.
            FecharConexaoBancoDeDados.fechar(manager, null);

            // One extra query per category; getId() is a numeric wrapper converted with
            // longValue() for the category id.
            listaFiltrada.forEach(r -> {
                r.setItens(retornaItensRecebimentoDTO(FILTRO, r.getId().longValue()));
            });

           return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    /**Este metodo agrupa as vendas consolidando o valor total por categoria.*/
     public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoriaInicioFim(Date inicio, Date fim)
                                                            {
        // Same category totals as porDataAgrupadoPorCategoria but for a day range, with each
        // category's item breakdown loaded by retornaItensRecebimentoDTOInioFim; the early
        // hand-off of manager follows the same reason.
        try {
            manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();
            // The range is written into the SQL as two yyyy-MM-dd literals compared with
            // CAST(DT_VENDA AS date), so both end days are included whole.
            String sql= " SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM "
                    + "VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA "
                    + "WHERE VEN.ESTADO_VENDA='FECHADA' AND  (CAST(VEN.DT_VENDA as date)>='"+DateUtils.format(inicio,"yyyy-MM-dd")+"' AND CAST(VEN.DT_VENDA as date)<='"+DateUtils.format(fim,"yyyy-MM-dd")+"') GROUP BY C.ID ORDER BY C.DESCRICAO";
            Query query=manager.createNativeQuery(sql);
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class));
            
            
            listaFiltrada= query.getResultList();
            FecharConexaoBancoDeDados.fechar(manager, null);
          listaFiltrada.forEach(r->{
              r.setItens(retornaItensRecebimentoDTOInioFim(inicio,fim, r.getId().longValue()));
          }); 
           return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Item breakdown for one category in one MM-YYYY month: product code, item description, summed
     * quantity and processed value, ordered by description.
     */
    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTO(String FILTRO, Long ID_CATEGORIA)  {
        try {
            manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<>();

            // Grouping by code and item description means the same product sold under two
            // descriptions gives two rows.
            String sql
                    = "SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN "
                    + "PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE TO_CHAR(VEN.DT_VENDA,'MM-YYYY')=:filtro AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA
                    + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO";
            Query query = manager.createNativeQuery(sql);
            query.setParameter("filtro", FILTRO);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    //Pegar itens das vendas
    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTOInioFim(Date inicio,Date fim, Long ID_CATEGORIA)
                                                        {
        // Item breakdown of one category for a day range; both ends are included whole through the
        // date casts.
        try {
            manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<>();

            String sql
                    = "SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN "
                    + "PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE (CAST(VEN.DT_VENDA as date)>='"+DateUtils.format(inicio,"yyyy-MM-dd")+"' AND CAST(VEN.DT_VENDA as date)<='"+DateUtils.format(fim,"yyyy-MM-dd")+"') " +
" AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA
                    + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO";
            Query query = manager.createNativeQuery(sql);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
     /**
      * Romaneio lines for a list of sale ids: per product code and description, the summed
      * quantity, processed value and weight (quantity times gross weight), ordered by description.
      */
     public List<ItemRomaneio> retornaItensRecebimentoDTOInioFim(List<Long> lista)
                                                                    {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<ItemRomaneio> registros = new LinkedList<>();
            // Example: ids [12, 7] become IN(12,7); 3 units of a product with gross weight 0.50
            // add 1.50 to PESO.
            String sql= "SELECT  P.CODIGO AS CODIGO, VP.DESCRICAO AS DESCRICAO,  ROUND(SUM(VP.QUANTIDADE),2) AS QUANTIDADE,"
                    + "  ROUND(SUM(VP.VALOR_TOTAL_PROCESSADO),2) AS TOTAL,  "
                    + "ROUND(SUM(VP.QUANTIDADE*P.PESO_BRUTO),2) AS PESO FROM PRODUTO AS P  INNER JOIN VENDA_PRODUTO AS VP ON VP.IDPRODUTO=P.ID  WHERE VP.IDVENDA IN("+trabalharIdVendasRomaneiro(lista)+")"
                    + "  GROUP BY VP.DESCRICAO,P.CODIGO  ORDER BY DESCRICAO ";
            Query query=manager.createNativeQuery(sql);
           
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ItemRomaneio.class));
             registros= query.getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
     
     /**
      * Joins sale ids with commas for an IN clause. Example: [12, 7, 30] gives "12,7,30" and [12]
      * gives "12". An empty list fails on get(0), and the caller rethrows that as
      * NegocioException.
      */
     private String trabalharIdVendasRomaneiro( List<Long> registros){
         String filtro="";
         // The loop handles two or more ids by putting the first id alone and prefixing each later
         // one with a comma.
         if(registros.size()>1){
       for(int i=0;i<registros.size();i++){
           
           if(i==0){
            filtro=String.valueOf(registros.get(0));   
           }else if(i>0){
             filtro=filtro+","+registros.get(i);
           } 
       }    
         }else{
           // Single-id case; also the branch an empty list reaches.
           filtro=String.valueOf(registros.get(0));  
         }
         
         return filtro;
     }

    /**
     * Closed, non-quote sales with items in the whole days from inicio to fim for every seller;
     * both Dates are changed in place.
     */
    public List<Venda> vendasComItensPorDataSemVendedor( Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Two-argument twin of vendasComItensPorDataSemVendedor: closed, non-quote sales with items in
     * the whole-day range.
     */
    public List<Venda> vendasComItensPorData( Date inicio, Date fim) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    //Buscar vendas com itens
    public List<Venda> vendasComItensPorData( Date inicio, Date fim, ProdutoCategoria categoria) {
        // Three-argument form with the same query as the two-argument one: closed, non-quote sales
        // with items, whole-day range, newest first.
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Sales of one client with payments and items in the whole-day range, excluding quotes, in any
     * state.
     */
    public List<Venda> vendasPorDataAndCliente( Date inicio, Date fim, Cliente cliente) {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' " +
"AND v.cliente=:clienteFiltro GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio",inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setParameter("clienteFiltro", cliente).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Sales with payments and items in the whole-day range, excluding quotes, in any state, one
     * row per sale.
     */
    public List<Venda> vendasPorData( Date inicio, Date fim) {
        
        try{
           manager=EntityManagerUtil.getEntityManager();;  
           List<Venda> vendas=new ArrayList<>();
           inicio.setHours(0);
           inicio.setMinutes(0);
           inicio.setSeconds(0);
           fim.setHours(23);
           fim.setMinutes(59);
           fim.setSeconds(59);
           vendas=manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").
                setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
                return vendas ;  
        }catch(Exception e){
            throw new NegocioException(e.getMessage());
        }finally{
           FecharConexaoBancoDeDados.fechar(manager,null);
        }    
       
    }
    
    
        //Buscar vendas com itens
    public List<Venda> vendasComItensPorData( Date inicio, Date fim, ProdutoCategoria categoria,Usuario vendedor) {
        // Closed, non-quote sales of one seller with items in the whole-day range.
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND "
                    + "v.usuario=:filtroVendedor "
                    + "and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setParameter("filtroVendedor", vendedor).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    
        /**
         * Sales of one client, type and state with payments and items in the whole-day range.
         */
        public List<Venda> vendasPorDataAndClienteAndTipo( Date inicio, Date fim, Cliente cliente,ETipoVenda tipo,EEstadoVendaEnun estado)  {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE "
                    + "v.dtVenda BETWEEN :dataInicio AND :dataFim  AND "
                    + "v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro "+ 
"AND v.estadoVenda=:estadoVendaFiltro  GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio",inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Sales of one type and state with payments and items in the whole-day range, for any client.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo,EEstadoVendaEnun estado) {
        try{
           manager=EntityManagerUtil.getEntityManager();;  
           List<Venda> vendas=new ArrayList<>();
           inicio.setHours(0);
           inicio.setMinutes(0);
           inicio.setSeconds(0);
           fim.setHours(23);
           fim.setMinutes(59);
           fim.setSeconds(59);
           vendas=manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio "
                   + "AND :dataFim AND "
                   + "v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC").
                setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                   .setParameter("tipoVendaFiltro", tipo).setParameter("estadoVendaFiltro",estado)
                   .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
                return vendas ;  
        }catch(Exception e){
            throw new NegocioException(e.getMessage());
        }finally{
           FecharConexaoBancoDeDados.fechar(manager,null);
        }    
    }

    /**
     * Sales of one client and type in the whole-day range, in any state.
     */
    public List<Venda> vendasPorDataAndClienteAndTipo( Date inicio, Date fim, Cliente cliente,ETipoVenda tipo) {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE "
                    + "v.dtVenda BETWEEN :dataInicio AND :dataFim  AND "
                    + "v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio",inicio, TemporalType.TIMESTAMP).
                    setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    

    /**
     * Sales of one type with payments and items in the whole-day range, in any state.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio,TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim,TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo) .setHint("org.hibernate.cacheable",Boolean.TRUE)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Non-quote sales of one seller between inicio and fim taken exactly as passed, with no
     * whole-day widening.
     */
    public List<Venda> vendasPorDataComVendedor(Date inicio, Date fim,Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO+"' AND v.usuario=:usuarioVenda  GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio,TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim,TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

   /**
    * Open AVISTA sales without joins, newest first.
    */
   public List<Venda> vendasAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  and v.tipoVenda='" + ETipoVenda.AVISTA + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable",true).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

   /**
    * Up to 50 open sales with items, oldest first; the OR reads as COMANDA sales, or PDV sales
    * with modoDeliver false, because AND binds tighter.
    */
   public List<Venda> vendasMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and (v.localVenda='" + ELocalVenda.COMANDA+"' or v.localVenda='"+ELocalVenda.PDV+"' AND v.modoDeliver=false) ORDER BY v.dtVenda ASC")
                    .setMaxResults(50).setHint("org.hibernate.cacheable",true).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Up to 50 open PDV sales tied to a table, oldest first.
     */
    public List<Venda> vendasPdv() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.localVenda='" + ELocalVenda.PDV + "' AND v.mesa<>'0' ORDER BY v.dtVenda ASC")
                    .setMaxResults(50).setHint("org.hibernate.cacheable",true).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Unprinted delivery orders recorded as COMANDA, lowest id first, so the oldest order is
     * printed first.
     */
    public List<ViewVendaPendente> vendasDeliveryNaoImpresso() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();
            
            vendas = manager.createQuery("select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open pending sales on a table from the MOBILE or PDV channels, ordered by the table as a
     * number, so 9 comes before 10.
     */
    public List<ViewVendaPendente> vendasAndamentoComMesa() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // CAST(v.mesa as int) requires every matching mesa value to be numeric; a value that
            // cannot be cast makes the query fail and the error is rethrown as NegocioException.
            vendas = manager.createQuery("select v from ViewVendaPendente v WHERE v.mesa<>'0' and (v.localVenda= '" + ELocalVenda.MOBILE + "'  OR v.localVenda='"+ELocalVenda.PDV+"' )  AND v.estadoVenda= '" + EEstadoVendaEnun.ANDAMENTO + "' ORDER BY CAST(v.mesa as int) ASC")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Delivery sales with a given id from the native view view_vendas_pendentes, which is a
     * different view from view_registros_pendentes used by the registrosPendetes* methods.
     */
    public List<ViewVendaPendente> vendasPendetesPDVDeliveryID(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id+" AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
       
     /**
      * Sales with a given id from view_vendas_pendentes, in any state and channel.
      */
     public List<ViewVendaPendente> vendasPendetesPDVID(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id+"  ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
     
     
       /**
        * Delivery sales from view_vendas_pendentes whose description contains the text, plus every
        * delivery sale with no description at all.
        */
       public List<ViewVendaPendente> vendasPendetesPDVDescricaoDelivery(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // The positional parameter ?1 receives the pattern; OR descricao is null keeps rows
            // that LIKE alone would leave out.
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao) like UPPER(?1) OR descricao is null ) AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    

       /**
        * Sales from view_vendas_pendentes whose description contains the text or is null, in any
        * channel.
        */
       public List<ViewVendaPendente> vendasPendetesPDVDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao)  like UPPER(?1) OR descricao is null )   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
     

    /**
     * Sales of one seller with payments and items, any state, one row per sale, newest first.
     */
    public List<Venda> vendasPorVendedor(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.usuario=:usuarioVenda GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable",Boolean.TRUE)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Registered sales with an item whose stored description contains the upper-cased filter, one
     * row per matching item, newest first.
     */
    public List<ViewVendasRegistradas> vendasRegistradasPorDescricaoProduto(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(?1) ORDER by vr.data_venda DESC  ", ViewVendasRegistradas.class)
                    .setParameter(1, "%" + filtro + "%").getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
      

    /**
     * Registered sales of a seller from midnight of data to 23:59:59 of today; data is changed in
     * place and the upper bound does not depend on it.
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
                    .setParameter("dataInicio", data).setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
     /**
      * Same window as vendasPorVendedorAndDataViewRegistradas, also limited to one cash register
      * id.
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
                    .setParameter("dataInicio", data).setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setParameter("filtrocaixa", caixa).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    

    /**
     * Every registered sale of one seller, matched by the Usuario's id, newest first.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorViewRegistradas(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Registered sales of one seller on one cash register id, newest first.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorAndCaixaViewRegistradas(Usuario usuario, Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda AND v.caixa=:filtroCaixa ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setParameter("filtroCaixa", caixa).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
   
    
   

    /**
     * Up to 1000 registered sales in a given state having a payment of the given type;
     * tipoPagamento must not be null.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId()+ ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same selection capped at the 100 newest rows.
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
     * Same as vendasPorTipoPagamentoAndEstadoUltimas100 for one cash register; the caixa id is
     * concatenated into the JPQL.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoAndCaixaUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda,Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' AND v.caixa="+caixa+" ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    

    /**
     * Up to 1000 registered sales having a payment of the given type, in any state, newest first.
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
     * Same payment-type selection capped at 100 rows.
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
      * Up to 100 registered sales of one cash register with a payment of the given type.
      */
     public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndCaixaUltimas100(TipoPagamento tipoPagamento, Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.caixa="+caixa+" ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
     

   

    /**
     * Closed CREDITO sales from ViewVendasRegistradas, newest first, up to limite rows.
     */
    public List<ViewVendasRegistradas> vendasCreditoViewRegistradas(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.tipoVenda='" + ETipoVenda.CREDITO + "' AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dataVenda DESC")
                    .setHint("org.hibernate.cacheable",Boolean.TRUE).setMaxResults(limite).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Closed delivery sales, newest first, up to limite rows, without caching.
     */
    public List<ViewVendasRegistradas> vendasDeliveryFinalizada(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

     /**
      * Closed sales flagged alteradoVendedor, newest first, up to limite rows.
      */
     public List<ViewVendasRegistradas> vendasAlteradasVendedor(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open COMANDA sales, newest first, up to limite rows, with the cacheable hint.
     */
    public List<ViewVendasRegistradas> vendasComandaPendente(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC").setMaxResults(limite).setHint("org.hibernate.cacheable", true).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Closed COMANDA sales, newest first, up to limite rows.
     */
    public List<ViewVendasRegistradas> vendasComandaFinalizada(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA
                    + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC").setMaxResults(limite).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * View rows for one id as a list; empty when absent.
     */
    public List<ViewVendasRegistradas> vendasPorId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id=" + id + " ORDER BY v.dataVenda DESC").getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * The newest 1000 registered sales of a table; a blank table value becomes "0" first.
     */
    public List<ViewVendasRegistradas> vendasPorMesaListaUltimas1000(String mesa) {
        try {
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.mesa=:mesa ORDER BY v.dataVenda DESC")
                    .setParameter("mesa", mesa).setMaxResults(1000).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Every registered sale of one cash register id, newest first, with no cap.
     */
    public List<ViewVendasRegistradas> vendasPorCaixa(Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.caixa=" + caixa + " ORDER BY v.dataVenda DESC").getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Open delivery sales from the view, newest first, up to limite, with the cacheable hint.
     */
    public List<ViewVendasRegistradas> vendasDeliveryPendente(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "'  ORDER BY v.dataVenda DESC").setMaxResults(limite).setHint("org.hibernate.cacheable", true).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /* Latest sale whose TEF operation was not confirmed, or null if there is none. */
    public Venda vendaPerdida() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            // When no sale has an unconfirmed TEF operation, the subquery yields NULL, id = NULL
            // matches no row, and getSingleResult throws NoResultException, which ends in the null
            // return below.
            venda = (Venda) manager.createNativeQuery("SELECT * FROM venda v  WHERE v.id=(SELECT MAX(ID) FROM VENDA WHERE tef_confirmado_operacao=FALSE)", Venda.class)
                    .setMaxResults(1).getSingleResult();
            return venda;
        } catch (NoResultException e) {
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    /**
     * Closed sales of the current TEF workstation whose TEF operation is unconfirmed, up to limite
     * rows; FormPrincipal.TEF_ESTACAO_TRABALHO must be set, since its id is read.
     */
    public List<Venda> vendasPedidas(int limite) {
        List<Venda> vendas = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();
            vendas = manager.createNativeQuery("SELECT * FROM venda v WHERE v.tef_confirmado_operacao=FALSE AND v.estado_venda='FECHADA' AND id_estacao_tef=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), Venda.class).setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            // Any failure, including an unset workstation, returns an empty list instead of
            // throwing.
            vendas = new ArrayList<>();
            return vendas;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same as vendasPedidas for sales in EM_PAGAMENTO state; failures also yield an empty list.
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
     * Tells whether the sale with this id is closed: COUNT greater than zero gives true.
     */
    public boolean consultaOrcamentoValidaFechamento(long id) {
        BigInteger quantidade = BigInteger.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM venda v WHERE v.id=:idFiltro AND v.estado_venda='FECHADA'").setParameter("idFiltro", id).getSingleResult();
            // compareTo == 1 means the count is above zero; a missing or non-closed sale counts 0
            // and gives false.
            return quantidade.compareTo(BigInteger.ZERO) == 1 ? true : false;
        } catch (Exception e) {
            // Failures are shown in a dialog through DialogExcecao instead of being thrown, and
            // the method then returns false.
            DialogExcecao.show(e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return false;
    }

    /**
     * Marks one sale's TEF operation as confirmed, which removes it from vendaPerdida,
     * vendasPedidas, vendasEmPagamento and the pending count.
     */
    public void atualizaVendaPendenteTEF(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // The bulk UPDATE does not refresh Venda instances already loaded elsewhere.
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
     * Sends a sale back to ANDAMENTO and turns it into an ORCAMENTO, so it appears again among
     * open quotes.
     */
    public void marcaVendaComoPendente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Both fields change in one statement, so the sale is never left open with its old
            // type.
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
     * Sets a single sale to CANCELADA directly; unlike salvar, this path does not free the sale's
     * table.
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
     * Closes one sale and records it as a PDV sale in the same UPDATE, so it becomes a candidate
     * for codigoUltimaVendaPDV.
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
     * Closed sales of one cash register id from ViewVendasRegistradas, oldest id first, capped at
     * 10000.
     */
    public List<ViewVendasRegistradas> filtradaPorCaixa(Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
            criteria.add(Restrictions.eq("caixa", caixa));
            criteria.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA));
            // The cap of 10000 rows bounds the list handed to the caller.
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
     * Registered sales, closed between inicio and fim, paid with a payment type that asks for an
     * NFC-e but with no authorized outgoing fiscal note created in that period, up to limite rows.
     */
    public List<ViewVendasRegistradas> vendasComPagamentoExigindoNFeSemNFe(LocalDate inicio, LocalDate fim, int limite) {
        try {
            // A zero or negative limit is replaced by 10 before being appended to the SQL.
            if (limite <= 0) {
                limite = 10;
            }
            // The CTE can list a sale once per qualifying payment, but the outer IN keeps each
            // view row once; with no ORDER BY outside the subqueries, which rows fall under the
            // limit is not fixed.
            manager = EntityManagerUtil.getEntityManager();
            /*Closed sales paid with a payment type that requires an NFC-e but without an authorized outgoing fiscal note in the period*/
            List<ViewVendasRegistradas> registros = (List<ViewVendasRegistradas>) manager.createNativeQuery(
                    "with vendas_sem_nfe as ("
                    + "   select "
                    + "        v.id as codigo "
                    + "     from "
                    + "        venda as v "
                    + "       inner join "
                    + "        venda_pagamento as vp "
                    + "             on vp.idvenda=v.id "
                    + "       inner join "
                    + "        tipo_pagamento as tp "
                    + "             on tp.id=vp.idtipo_pagamento "
                    + "       where "
                    + "        (tp.gerar_nfce_no_pdv=true "
                    + "         or tp.gerar_nfce_na_pre_venda=true)  "
                    + "          and v.estado_venda='FECHADA' "
                    + "         and cast(v.dt_venda as date)>=:inicio  "
                    + "          and cast(v.dt_venda as date)<=:fim  "
                    + "           and v.id NOT IN "
                    + "   ( select "
                    + "            n.idvenda as codigo "
                    + "         from "
                    + "            nota_fiscal as n  "
                    + "             where "
                    + "            n.status_nota_fiscal='AUTORIZADA' "
                    + "            and n.idvenda is not null  "
                    + "             and n.tipo_nota_fiscal='SAIDA' "
                    + "                and n.data_criacao>=:inicio "
                    + "              and n.data_criacao<=:fim "
                    + "            order by "
                    + "            n.id   "
                    + "   ) "
                    + "        order by "
                    + "        codigo  "
                    + " ) "
                    + "          select "
                    + "            * "
                    + "         from "
                    + "            VIEW_VENDAS_REGISTRADAS as v   "
                    + "where v.id in (select v_s_nfe.codigo from  "
                    + "            vendas_sem_nfe  as v_s_nfe "
                    + "        order by "
                    + "            v_s_nfe.codigo) "
                    + " limit "
                    + "   "
                    + limite,
                    ViewVendasRegistradas.class)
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
     * Counts the same sales as vendasComPagamentoExigindoNFeSemNFe for the period, with no limit.
     */
    public BigInteger existeVendasPendentesDeNFe(LocalDate inicio, LocalDate fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            /*Counts closed sales paid with a payment type that requires an NFC-e but without an authorized outgoing fiscal note in the period*/
            BigInteger registros = (BigInteger) manager.createNativeQuery(
                    "with vendas_sem_nfe as ("
                    + "   select "
                    + "        v.id as codigo "
                    + "     from "
                    + "        venda as v "
                    + "       inner join "
                    + "        venda_pagamento as vp "
                    + "             on vp.idvenda=v.id "
                    + "       inner join "
                    + "        tipo_pagamento as tp "
                    + "             on tp.id=vp.idtipo_pagamento "
                    + "       where "
                    + "        (tp.gerar_nfce_no_pdv=true "
                    + "         or tp.gerar_nfce_na_pre_venda=true)  "
                    + "          and v.estado_venda='FECHADA' "
                    + "         and cast(v.dt_venda as date)>=:inicio  "
                    + "          and cast(v.dt_venda as date)<=:fim  "
                    + "           and v.id NOT IN "
                    + "   ( select "
                    + "            n.idvenda as codigo "
                    + "         from "
                    + "            nota_fiscal as n  "
                    + "             where "
                    + "            n.status_nota_fiscal='AUTORIZADA' "
                    + "            and n.idvenda is not null  "
                    + "             and n.tipo_nota_fiscal='SAIDA' "
                    + "                and n.data_criacao>=:inicio "
                    + "              and n.data_criacao<=:fim "
                    + "            order by "
                    + "            n.id   "
                    + "   ) "
                    + "        order by "
                    + "        codigo  "
                    + " ) "
                    + "          select "
                    + "            COUNT(id) "
                    + "         from "
                    + "            VIEW_VENDAS_REGISTRADAS as v   "
                    + "where v.id in (select v_s_nfe.codigo from  "
                    + "            vendas_sem_nfe  as v_s_nfe "
                    + "        order by "
                    + "            v_s_nfe.codigo) "
                    + " ")
                    .setParameter("inicio", inicio)
                    .setParameter("fim", fim)
                    .getSingleResult();

            // A null count is turned into zero so callers can compare the result without a null
            // check.
            if (registros == null) {
                registros = BigInteger.ZERO;
            }
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
