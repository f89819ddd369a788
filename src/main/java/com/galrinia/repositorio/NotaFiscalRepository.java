/*
 * Loads NotaFiscal records and related projections with JPA and Hibernate, through JPQL, Criteria
 * queries and native SQL. Most methods put a new EntityManager from EntityManagerUtil into the
 * shared manager field, run one query, and pass manager and session to
 * FecharConexaoBancoDeDados.fechar in a finally block. The status helpers, such as pendentes,
 * instead fill a NotaFiscalFiltro and delegate to filtrados. Failures are mostly rethrown as
 * NegocioException, and a missing single result becomes null. Some list methods clear
 * destinatarioNFe or call calcularTotalNFTabelaView on each result before returning it. Since
 * manager and session are instance fields, each call overwrites what the previous call left in
 * them.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.EFDRegistro1601DTO;
import com.galrinia.dto.NotaFiscalChave;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RegistroC190NotaFiscalItem;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewNotaFiscalRegistrada;
import com.galrinia.repositorio.filtro.NotaFiscalFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Stateless apart from the manager and session fields, which every call reassigns. Calls on one
 * instance therefore cannot overlap, because a second call would replace the manager the first one
 * still has to close.
 */
public class NotaFiscalRepository implements Serializable {

    /**
     * One logger is shared by all instances. The instance initializer below sets its level.
     */
    private static Logger logger = Logger.getLogger("NotaFiscalRepository");

    /**
     * Nothing is set up here. The EntityManager is obtained lazily inside each query method.
     */
    public NotaFiscalRepository() {

    }
    {
        // This instance initializer runs on every construction, so each new repository sets the
        // shared static logger back to INFO.
        logger.setLevel(Level.INFO);
    }
    /**
     * Holds the EntityManager of the current call. It is replaced at the start of each query
     * method and handed to fechar in that method's finally block.
     */
    private EntityManager manager;
    /**
     * This is assigned only by the Criteria-based methods (filtrados, filtradosNotasRegistradas,
     * porVenda). Other methods pass fechar whatever value an earlier call left here, which is null
     * if no Criteria method has run yet.
     */
    private Session session;



    /**
     * Looks up a nota by primary key. EntityManager.find returns null for an unknown id without
     * throwing, so the caller gets null in that case too.
     */
    public NotaFiscal peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // A null id makes find throw IllegalArgumentException, and the generic catch turns
            // that into a NegocioException.
            NotaFiscal notaFiscal = manager.find(NotaFiscal.class, id);
            return notaFiscal;

        } catch (NoResultException e) {
            // The message goes to standard error, not to the logger, and the method returns null.
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            // Only the message text of the cause is kept in the NegocioException, so its stack
            // trace is lost.
            throw new NegocioException(ex.getMessage());
        } finally {
            // The finally block runs on the return paths as well as on the throw path, so the
            // manager is always handed to fechar.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds a Criteria query over NotaFiscal from the filter's non-empty fields, combined with
     * AND. A filter with nothing set returns the newest 100 notas of any status. Text fields match
     * case-insensitively anywhere in the column, so a cfop of "102" also matches "5102". The
     * caller must not pass a null filtro, because the getters are called on it directly.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public List<NotaFiscal> filtrados(NotaFiscalFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            // The Hibernate Session is taken from the JPA manager because Criteria is a Hibernate
            // API. It is also stored in the field so that fechar receives it.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(NotaFiscal.class);

            // isNotBlank skips null, empty and whitespace-only values, so "  " adds no
            // restriction.
            if (StringUtils.isNotBlank(filtro.getCfop())) {
                criteria.add(Restrictions.ilike("cfop", filtro.getCfop(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getNaturezaOperacao())) {
                criteria.add(Restrictions.ilike("natOp", filtro.getNaturezaOperacao(), MatchMode.ANYWHERE));
            }
            // dataCriacao is a lower bound only, with no upper limit: a LocalDate of today keeps
            // the notas created today or later. It is applied on top of any between range below.
            if (filtro.getDataCriacao() != null) {
                criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
            }
            if (filtro.getStatusNotaFiscal() != null) {
                criteria.add(Restrictions.eq("statusNotaFiscal", filtro.getStatusNotaFiscal()));
            }
            if (filtro.getTipoNotaFiscal() != null) {
                criteria.add(Restrictions.eq("tipoNotaFiscal", filtro.getTipoNotaFiscal()));
            }

            // The range is applied only when both ends are present. With only one end set, no
            // range restriction is added at all.
            if (filtro.getDataInicial() != null && filtro.getDataFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", filtro.getDataInicial(), filtro.getDataFinal()));
            }
            // The row limit is applied before the list is returned. Together with the descending
            // id order, this returns the 100 highest ids.
            criteria.setMaxResults(100);
            // Results are ordered by id descending first. dataCriacao only breaks ties, and since
            // id is the primary key there are none. setCacheable lets Hibernate reuse the result
            // from the query cache when that cache is enabled.
            List<NotaFiscal> notas = criteria.addOrder(Order.desc("id")).addOrder(Order.desc("dataCriacao")).setCacheable(true).list();
            // Clears destinatarioNFe on every returned entity before it reaches the caller. The
            // instances are the managed ones, so the change is in the objects the caller receives.
            notas.stream().forEach(nf -> nf.setDestinatarioNFe(null));
            return notas;

        } catch (NoResultException e) {
            // Criteria.list returns an empty list rather than throwing NoResultException, so this
            // branch is reached only if the filter or query code throws that exception itself.
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            // Any other failure, including a NullPointerException from a null filtro, is rethrown
            // as a NegocioException carrying only its message.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Same filter logic as filtrados, but the query runs against the ViewNotaFiscalRegistrada
     * entity, whose properties have different names (cfopNf, estado, tipo, naturezaOperacao). The
     * results are returned without any clearing. Unlike filtrados, every exception, including
     * NoResultException, is wrapped in NegocioException.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public List<ViewNotaFiscalRegistrada> filtradosNotasRegistradas(NotaFiscalFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            // The Criteria root is the view entity. Restrictions below must use its property
            // names, not those of NotaFiscal.
            Criteria criteria = session.createCriteria(ViewNotaFiscalRegistrada.class);

            if (StringUtils.isNotBlank(filtro.getCfop())) {
                criteria.add(Restrictions.ilike("cfopNf", filtro.getCfop(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getNaturezaOperacao())) {
                criteria.add(Restrictions.ilike("naturezaOperacao", filtro.getNaturezaOperacao(), MatchMode.ANYWHERE));
            }
            if (filtro.getDataCriacao() != null) {
                criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
            }
            if (filtro.getStatusNotaFiscal() != null) {
                // The view exposes the status as estado and the type as tipo. Using
                // statusNotaFiscal here would fail when the query runs.
                criteria.add(Restrictions.eq("estado", filtro.getStatusNotaFiscal()));
            }
            if (filtro.getTipoNotaFiscal() != null) {
                criteria.add(Restrictions.eq("tipo", filtro.getTipoNotaFiscal()));
            }

            if (filtro.getDataInicial() != null && filtro.getDataFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", filtro.getDataInicial(), filtro.getDataFinal()));
            }
            // Same limit of 100 rows and the same descending id order as filtrados.
            criteria.setMaxResults(100);
            List<ViewNotaFiscalRegistrada> notas = criteria.addOrder(Order.desc("id")).addOrder(Order.desc("dataCriacao")).setCacheable(true).list();
            return notas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns up to 100 notas with status PENDENTE, newest id first, with destinatarioNFe cleared,
     * because everything comes from filtrados.
     */
    public List<NotaFiscal> pendentes() {
        try {
            // Only the status is set, so filtrados adds no other restriction.
            NotaFiscalFiltro filtro = new NotaFiscalFiltro();
            filtro.setStatusNotaFiscal(EStatusNotaFiscal.PENDENTE);
            return filtrados(filtro);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            // filtrados has already passed the same fields to fechar in its own finally block.
            // This call hands them to fechar a second time.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Combines a dataCriacao lower bound of today, from LocalDate.now() in the JVM default zone,
     * with status AUTORIZADA. Notas dated later than today also match, because filtrados uses ge.
     */
    public List<NotaFiscal> emitidasHoje() {
        try {
            NotaFiscalFiltro filtro = new NotaFiscalFiltro();
            // A LocalDate is compared against the dataCriacao property. This works only if the
            // property mapping accepts LocalDate values.
            filtro.setDataCriacao(LocalDate.now());
            filtro.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
            return filtrados(filtro);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns up to 100 notas with status CANCELADA through filtrados.
     */
    public List<NotaFiscal> canceladas() {
        try {
            NotaFiscalFiltro filtro = new NotaFiscalFiltro();
            filtro.setStatusNotaFiscal(EStatusNotaFiscal.CANCELADA);
            return filtrados(filtro);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns up to 100 notas with status PROCESSADA through filtrados.
     */
    public List<NotaFiscal> processadas() {
        try {
            NotaFiscalFiltro filtro = new NotaFiscalFiltro();
            filtro.setStatusNotaFiscal(EStatusNotaFiscal.PROCESSADA);
            return filtrados(filtro);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Fetches one nota by id, but only if it has both a cabecalho and a destinatario. The inner
     * joins drop notas without either, and such an id returns null just like an unknown id.
     */
    public NotaFiscal peloIdComCabecalho(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The joins only filter rows. They are not JOIN FETCH, so cabecalho and destinatario
            // are not loaded eagerly by this query.
            NotaFiscal nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf JOIN nf.cabecalho c JOIN  nf.destinatario dest WHERE nf.id =:idNF")
                    .setParameter("idNF", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Finds a nota through the chaveNF of its cabecalho. setMaxResults(1) makes getSingleResult
     * return one row even when several notas share a chave, so no NonUniqueResultException can
     * occur. Which row comes back is not defined, because the query has no ORDER BY.
     */
    public NotaFiscal porChave(String chave) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // chave is bound as a parameter and compared for exact equality. A null chave compares
            // as SQL NULL and yields NoResultException, so the method returns null.
            NotaFiscal nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf JOIN nf.cabecalho c WHERE c.chaveNF =:filtroChaveNF")
                    .setMaxResults(1).setParameter("filtroChaveNF", chave).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns the first nota linked to the given RecebimentoProduto, or null if none is linked.
     * setMaxResults(1) prevents a NonUniqueResultException when several notas share one
     * recebimento.
     */
    public NotaFiscal porRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The entity itself is bound as the parameter, so the comparison uses its identifier.
            NotaFiscal nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf  WHERE nf.recebimentoProduto =:filtro")
                    .setMaxResults(1).setParameter("filtro", recebimentoProduto).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Finds a nota by cabecalho chave, requiring at least one item and a destinatario. The items
     * join returns one row per item, and GROUP BY nf.id folds those back into one. Without the
     * grouping, a nota with three items would yield three rows and getSingleResult could fail.
     * Without setMaxResults, two notas with the same chave raise NonUniqueResultException, which
     * is wrapped in NegocioException.
     */
    public NotaFiscal pelaChaveComCabecalhoEItens(String chave) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            NotaFiscal nota = null;
            // ORDER BY nF.nNF has no effect on a single result. Strict SQL modes may reject
            // selecting all nf columns while grouping only by id.
            nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest WHERE c.chaveNF =:filtroChaveNF GROUP BY nf.id ORDER BY nf.nNF ")
                    .setParameter("filtroChaveNF", chave).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Same as pelaChaveComCabecalhoEItens but keyed by id, and without the cabecalho join. A nota
     * with no items, or with no destinatario, returns null.
     */
    public NotaFiscal peloIdComCabecalhoEItens(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            NotaFiscal nota = null;
            // GROUP BY nf.id collapses the one-row-per-item result of the items join into a single
            // nota.
            nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.destinatario dest WHERE nf.id =:idNF GROUP BY nf.id ORDER BY nf.nNF ")
                    .setParameter("idNF", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Lists every PENDENTE nota that has items, a cabecalho and a destinatario, sorted by nNF.
     * There is no row limit, unlike the 100-row cap in pendentes.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> comCabecalhoEItensPendentes() {

        try {
            List<NotaFiscal> notasPendentes = new ArrayList<NotaFiscal>();
            manager = EntityManagerUtil.getEntityManager();
            // The status is bound as an enum parameter. Several later methods instead concatenate
            // the enum name into the query text.
            notasPendentes = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest WHERE nf.statusNotaFiscal =:statusNFeFiltro GROUP BY nf.id ORDER BY nf.nNF ")
                    .setParameter("statusNFeFiltro", EStatusNotaFiscal.PENDENTE).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notasPendentes;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }


    /**
     * Lists AUTORIZADA notas whose cabecalho dataCriacao falls within the calendar days from
     * inicio to fim. Both Date arguments are changed in place, so the caller sees the new times
     * afterwards. A null inicio or fim throws NullPointerException, which is wrapped in
     * NegocioException.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> comCabecalhoEItensAltorizadas(Date inicio, Date fim) {

        try {

            // Moves inicio to 00:00:00 of its day. A time of 14:30:10 becomes 00:00:00.
            // Milliseconds are not touched by these setters.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            // Moves fim to 23:59:59 of its day, so the BETWEEN range covers the whole last day up
            // to that second.
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            List<NotaFiscal> notasPendentes = new ArrayList<NotaFiscal>();
            manager = EntityManagerUtil.getEntityManager();
            // The status is written into the query text as the enum's toString, between quotes.
            // The dates are bound as TIMESTAMP parameters so the time of day set above is kept.
            notasPendentes = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest "
                    + " WHERE nf.statusNotaFiscal ='" + EStatusNotaFiscal.AUTORIZADA + "' AND c.dataCriacao BETWEEN :dataInicio AND :dataFim GROUP BY nf.id ORDER BY nf.nNF ").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notasPendentes;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Like comCabecalhoEItensAltorizadas, with an extra condition of tipoNotaFiscal SAIDA. It also
     * resets inicio and fim in place to the start and end of their days.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> comCabecalhoEItensAltorizadasSaida(Date inicio, Date fim) {

        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            List<NotaFiscal> notasPendentes = new ArrayList<NotaFiscal>();
            manager = EntityManagerUtil.getEntityManager();
            // Both the type and the status enums are concatenated as quoted text. The grouping by
            // nf.id removes the duplicates created by the items join.
            notasPendentes = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest "
                    + " WHERE nf.tipoNotaFiscal='" + TipoNotaFiscal.SAIDA + "' AND nf.statusNotaFiscal ='" + EStatusNotaFiscal.AUTORIZADA + "'  AND c.dataCriacao BETWEEN :dataInicio AND :dataFim  GROUP BY nf.id ORDER BY nf.nNF ").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notasPendentes;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }


    /**
     * Native SQL over nota_fiscal, filtered by status AUTORIZADA and by data_criacao cast to DATE.
     * This query has no type filter and no joins, so notas of any tipo and without items are
     * included. The caller's Dates are not modified, because they are converted to LocalDate.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> comCabecalhoEItensAltorizadasSaidaSPED(Date inicio, Date fim) {

        try {


            List<NotaFiscal> notasPendentes = new ArrayList<NotaFiscal>();
            // DataUtil.asLocalDate drops the time part, so the comparison below is by whole days,
            // both ends inclusive.
            LocalDate dataInicio = DataUtil.asLocalDate(inicio);
            LocalDate dataFinal = DataUtil.asLocalDate(fim);

            manager = EntityManagerUtil.getEntityManager();
            // Passing NotaFiscal.class maps each row to a managed entity. The native GROUP BY n.id
            // is harmless because id is unique, and ORDER BY uses the numero column.
            notasPendentes = manager.createNativeQuery("SELECT * FROM nota_fiscal AS n WHERE n.status_nota_fiscal='AUTORIZADA'  AND CAST(n.data_criacao AS DATE)>=:dataInicio AND CAST(n.data_criacao AS DATE)<=:dataFim  GROUP BY n.id ORDER BY n.numero ",NotaFiscal.class).setParameter("dataInicio", dataInicio).setParameter("dataFim", dataFinal).getResultList();
            return notasPendentes;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }


    /**
     * Lists AUTORIZADA notas that have a cabecalho dated within the whole days from inicio to fim,
     * of any tipo, ordered by nNF. There is no items join and therefore no GROUP BY. inicio and
     * fim are changed in place to 00:00:00 and 23:59:59.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasComCabecalho(Date inicio, Date fim) {
        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // A nota has at most one cabecalho through this join, so no duplicate rows arise and
            // no grouping is needed.
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN nf.cabecalho cab "
                    + " WHERE nf.statusNotaFiscal='" + EStatusNotaFiscal.AUTORIZADA + "' AND cab.dataCriacao BETWEEN :dataInicio AND :dataFim  ORDER BY nf.nNF ")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Two-argument version: only SAIDA notas with status AUTORIZADA and at least one item, dated
     * by cabecalho within the whole-day range. Like its siblings, it changes inicio and fim in
     * place.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasComItens(Date inicio, Date fim) {
        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // GROUP BY nf.id removes the repeats from the items join, so each nota appears once.
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho cab "
                    + " WHERE nf.tipoNotaFiscal='" + TipoNotaFiscal.SAIDA + "' AND  nf.statusNotaFiscal='" + EStatusNotaFiscal.AUTORIZADA + "' AND cab.dataCriacao BETWEEN :dataInicio AND :dataFim   GROUP BY nf.id ORDER BY nf.nNF")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Same as the two-argument notasComItens but with the status chosen by the caller.
     * notasComItens(inicio, fim, EStatusNotaFiscal.AUTORIZADA) returns the same set.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasComItens(Date inicio, Date fim, EStatusNotaFiscal estado) {
        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // estado is inserted as its toString between quotes, not bound as a parameter. It must
            // therefore render the same way as the stored status value.
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho cab "
                    + " WHERE nf.tipoNotaFiscal='" + TipoNotaFiscal.SAIDA + "' AND  nf.statusNotaFiscal='" + estado + "' AND cab.dataCriacao BETWEEN :dataInicio AND :dataFim   GROUP BY nf.id ORDER BY nf.nNF")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Counts AUTORIZADA notas of any tipo whose cabecalho dataCriacao is within the whole days
     * from inicio to fim. It changes both Dates in place. count always produces one row, so
     * getSingleResult returns 0 rather than throwing when nothing matches.
     */
    public Long contarNotas(Date inicio, Date fim) {
        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            // There is no items join here, so each nota is counted once without any grouping.
            Long notas = (Long) manager.createQuery("select count(nf) from NotaFiscal nf JOIN nf.cabecalho cab WHERE nf.statusNotaFiscal='" + EStatusNotaFiscal.AUTORIZADA + "' AND cab.dataCriacao BETWEEN :dataInicio AND :dataFim ")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();

            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Lists SAIDA, AUTORIZADA notas that have items, a cabecalho and a destinatario, dated within
     * the whole days from inicio to fim. The destinatario join drops notas without one, which is
     * what separates this from notasComItens. inicio and fim are changed in place.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasComEmitenteEItens(Date inicio, Date fim) {

        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // Same query text as comCabecalhoEItensAltorizadasSaida. It also uses the TIMESTAMP
            // binding, so the reset hours take effect.
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest "
                    + " WHERE nf.tipoNotaFiscal='" + TipoNotaFiscal.SAIDA + "' AND nf.statusNotaFiscal ='" + EStatusNotaFiscal.AUTORIZADA + "' AND c.dataCriacao BETWEEN :dataInicio AND :dataFim GROUP BY nf.id ORDER BY nf.nNF ").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }


    /**
     * Caller-chosen status variant of notasComEmitenteEItens. The estado value is concatenated
     * into the query as text.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasComEmitenteEItens(Date inicio, Date fim, EStatusNotaFiscal estado) {

        try {

            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest "
                    + " WHERE nf.tipoNotaFiscal='" + TipoNotaFiscal.SAIDA + "' AND nf.statusNotaFiscal ='" + estado + "' AND c.dataCriacao BETWEEN :dataInicio AND :dataFim GROUP BY nf.id ORDER BY nf.nNF ").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Loads a nota with its cabecalho fetched eagerly, but only if it has at least one carta de
     * correção. The inner join on cartasCorrecao makes a nota without one return null.
     */
    @SuppressWarnings("unchecked")
    public NotaFiscal peloIdComCabecalhoECCe(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            NotaFiscal nota = new NotaFiscal();
            // The NotaFiscal created on the line above is discarded as soon as the query result is
            // assigned.
            nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf JOIN FETCH nf.cabecalho c JOIN nf.cartasCorrecao cce WHERE nf.id =:idNF")
                    .setParameter("idNF", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Finds the single nota with the given nNF. None gives null, and more than one gives
     * NonUniqueResultException, which is wrapped in NegocioException. Compare
     * notasEmitidasPorNumero, which returns every match.
     */
    @SuppressWarnings("unchecked")
    public NotaFiscal peloNumero(Long numero) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            NotaFiscal nota = null;
            // nNF is bound as a Long parameter and compared for exact equality.
            nota = (NotaFiscal) manager.createQuery("select nf from NotaFiscal nf  WHERE nf.nNF =:nNFFilter")
                    .setParameter("nNFFilter", numero).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return nota;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns every AUTORIZADA nota that has a destinatario, with no row limit, with the cabecalho
     * loaded eagerly through JOIN FETCH.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasAutoriazadas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // JOIN FETCH on cabecalho loads it in the same select. The plain join on destinatario
            // only filters.
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN FETCH nf.cabecalho c JOIN  nf.destinatario dest WHERE nf.statusNotaFiscal =:statusNF")
                    .setParameter("statusNF", EStatusNotaFiscal.AUTORIZADA).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return notas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns up to 100 AUTORIZADA notas with items, cabecalho and destinatario, most recent
     * dataCriacao first. calcularTotalNFTabelaView runs on each nota before it is returned.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public List<NotaFiscal> notasEmitidas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // The status is concatenated as text. GROUP BY nf.id collapses the rows from the items
            // join before the 100-row limit counts them.
            notas = manager.createQuery("select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest  WHERE nf.statusNotaFiscal ='" + EStatusNotaFiscal.AUTORIZADA + "'  GROUP BY nf.id ORDER BY nf.dataCriacao DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
            // This runs after the query, while the entities are still attached to the open
            // manager, so any lazy access inside it happens before fechar closes the manager.
            notas.stream().forEach(nota -> nota.calcularTotalNFTabelaView());
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns up to 50 view rows with the given estado and tipo, highest id first. The view needs
     * no joins or grouping, unlike notasEmitidasGeralPorEstado.
     */
    @SuppressWarnings("unchecked")
    public List<ViewNotaFiscalRegistrada> notasEmitidasGeralPorEstadoView(EStatusNotaFiscal estado, TipoNotaFiscal tipoNFe) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewNotaFiscalRegistrada> notas = new ArrayList<>();
            // Both enums are bound as parameters. A null estado or tipo compares as SQL NULL and
            // matches no row.
            notas = manager
                    .createQuery(
                            "select nf from ViewNotaFiscalRegistrada nf WHERE nf.estado=:estadoNFe AND nf.tipo=:tipoNFe ORDER BY nf.id DESC")
                    .setParameter("estadoNFe", estado).setParameter("tipoNFe", tipoNFe).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50).getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns up to 50 notas of the given status and type that have items, a cabecalho and a
     * destinatario, highest id first. Each one gets calcularTotalNFTabelaView applied before it is
     * returned.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public List<NotaFiscal> notasEmitidasGeralPorEstado(EStatusNotaFiscal estado, TipoNotaFiscal tipoNFe) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<>();
            // GROUP BY nf.id is needed because the items join returns one row per item, and the
            // 50-row limit would otherwise count items instead of notas.
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest  WHERE nf.statusNotaFiscal=:estadoNFe AND nf.tipoNotaFiscal=:tipoNFe GROUP BY nf.id ORDER BY nf.id DESC")
                    .setParameter("estadoNFe", estado).setParameter("tipoNFe", tipoNFe).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50).getResultList();
            // The totals are computed while the manager is still open, which matters if
            // calcularTotalNFTabelaView touches lazy collections.
            notas.stream().forEach(nota -> nota.calcularTotalNFTabelaView());
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns the 50 highest-id notas of any status or type that have items, a cabecalho and a
     * destinatario, with calcularTotalNFTabelaView applied to each.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public List<NotaFiscal> notasEmitidasGeral() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // There is no WHERE clause. The inner joins alone decide which notas qualify.
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal nf JOIN nf.itensNotaFiscal itens JOIN nf.cabecalho c JOIN  nf.destinatario dest    GROUP BY nf.id ORDER BY nf.id DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(50).getResultList();
            notas.stream().forEach(nota -> nota.calcularTotalNFTabelaView());
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns up to 100 AUTORIZADA notas through filtrados, newest id first, with destinatarioNFe
     * cleared.
     */
    public List<NotaFiscal> autorizadas() {
        try {
            NotaFiscalFiltro filtro = new NotaFiscalFiltro();
            filtro.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
            return filtrados(filtro);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Finds the notas linked to a Venda through the vendas association, newest dataCriacao first,
     * with no row limit. A null venda throws NullPointerException at getId, which is wrapped in
     * NegocioException.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> porVenda(Venda venda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(NotaFiscal.class);

            criteria.createAlias("vendas", "v");
            // FetchMode.JOIN asks Hibernate to load vendas in the same select instead of lazily.
            criteria.setFetchMode("vendas", FetchMode.JOIN);
            // Compares by id rather than by entity, so a detached Venda with the right id is
            // enough.
            criteria.add(Restrictions.eq("v.id", venda.getId()));

            // Collection joins can repeat the same nota once per matching venda. Hibernate
            // Criteria does not remove those repeats unless a distinct result transformer is set.
            List<NotaFiscal> notas = criteria.addOrder(Order.desc("dataCriacao")).setCacheable(true).list();

            return notas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Searches AUTORIZADA notas by destinatario cliente nomeFantasia, highest nNF first, capped at
     * 30 rows. The name is upper-cased and wrapped in % so that it matches anywhere. LIKE compares
     * against the stored text as it is, so stored names in lower case do not match an upper-cased
     * filter.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasEmitidasPorNomeDestinatarioAutorizada(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // dest.cliente.nomeFantasia makes an implicit inner join to cliente, so destinatarios
            // without a cliente are left out.
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal  nf JOIN FETCH nf.destinatario dest WHERE dest.cliente.nomeFantasia LIKE :nomeFiltro AND nf.statusNotaFiscal =:statusNF ORDER BY nf.nNF DESC")
                    .setParameter("nomeFiltro", "%" + nome.toUpperCase() + "%").setParameter("statusNF", EStatusNotaFiscal.AUTORIZADA).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(30).getResultList();
            // Clears destinatarioNFe on each result, the same post-processing that filtrados
            // applies.
            notas.stream().forEach(nf -> nf.setDestinatarioNFe(null));
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same search as notasEmitidasPorNomeDestinatarioAutorizada, but for any status. A null nome
     * throws NullPointerException at toUpperCase, which is rethrown as a NegocioException.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasEmitidasPorNomeDestinatario(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal  nf JOIN FETCH nf.destinatario dest WHERE dest.cliente.nomeFantasia LIKE :nomeFiltro ORDER BY nf.nNF DESC")
                    .setParameter("nomeFiltro", "%" + nome.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(30).getResultList();
            notas.stream().forEach(nf -> nf.setDestinatarioNFe(null));
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Searches the registered-nota view by its destinatario column, newest dataCriacao first,
     * capped at 30 rows. The property names are unqualified, so they resolve against
     * ViewNotaFiscalRegistrada, the only entity in the query.
     */
    public List<ViewNotaFiscalRegistrada> notasEmitidasPorNomeDestinatarioView(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewNotaFiscalRegistrada> notas = new ArrayList<>();

            // The upper-cased name wrapped in % matches anywhere in the column text. "ana" becomes
            // "%ANA%".
            notas = manager
                    .createQuery(
                            "select nf from ViewNotaFiscalRegistrada nf  WHERE destinatario LIKE :nomeFiltro ORDER BY dataCriacao DESC")
                    .setParameter("nomeFiltro", "%" + nome.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(30).getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns notas of any status that have a destinatario, highest nNF first. setMaxResults(10)
     * caps the result at ten rows.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> ultimas5NotasEmitidas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // JOIN FETCH loads destinatario eagerly, and the inner join excludes notas without
            // one.
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal  nf JOIN FETCH nf.destinatario dest ORDER BY nf.nNF DESC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10).getResultList();
            notas.stream().forEach(nf -> nf.setDestinatarioNFe(null));
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns up to ten notas, highest nNF first, whose destinatario cliente nomeFantasia contains
     * the upper-cased nome. destinatarioNFe is then cleared on each result.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> ultimas10NotasEmitidasPorNomeDestinatario(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal  nf JOIN FETCH nf.destinatario dest WHERE dest.cliente.nomeFantasia LIKE :nomeFiltro ORDER BY nf.nNF DESC")
                    .setParameter("nomeFiltro", "%" + nome.toUpperCase() + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10).getResultList();
            notas.stream().forEach(nf -> nf.setDestinatarioNFe(null));
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns every nota with this nNF, in a list with no row limit, so duplicates are allowed
     * here while peloNumero would throw. Notas without a destinatario are excluded by the fetch
     * join.
     */
    @SuppressWarnings("unchecked")
    public List<NotaFiscal> notasEmitidasPorNumero(Long numero) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscal> notas = new ArrayList<NotaFiscal>();
            // No ORDER BY is given, so the order of several matches is up to the database.
            notas = manager
                    .createQuery(
                            "select nf from NotaFiscal  nf JOIN FETCH nf.destinatario dest  WHERE nf.nNF =:numeroNF")
                    .setParameter("numeroNF", numero).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            notas.stream().forEach(nf -> nf.setDestinatarioNFe(null));
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Sums total for SAIDA, AUTORIZADA notas whose data_criacao, formatted as MMYYYY, equals
     * MES_ANO. The argument must therefore be two month digits followed by four year digits.
     * COALESCE makes a month with no notas return 0.00 instead of null.
     */
    public BigDecimal totalNotasFiscalPorMesAno(String MES_ANO) {
        BigDecimal total = BigDecimal.ZERO;
        try {

            // Starts the shared manager for this call. The variable total is kept outside the try
            // block so that it can be returned after the finally block.
            manager = EntityManagerUtil.getEntityManager();
            // AQUI SOMANDO O VALOR TOTAL DAS NOTAS AUTORIZADAS E SAIDA POR DATA
            Query query = manager.createNativeQuery("select COALESCE( ROUND(sum(total),2),0.00) AS TOTAL_NOTAS from nota_fiscal where tipo_nota_fiscal='SAIDA' "
                    + " AND STATUS_NOTA_FISCAL='AUTORIZADA' AND to_char((select DATA_CRIACAO),'MMYYYY') =:mesAno");
            // The month-year text is bound as a parameter and compared with to_char output, so a
            // value with another layout, such as MM/YYYY, matches nothing.
            query.setParameter("mesAno", MES_ANO);
            // The cast assumes the driver returns the rounded sum as BigDecimal. Any other type
            // causes a ClassCastException, which the catch turns into the fixed message.
            total = (BigDecimal) query.getSingleResult();

        } catch (Exception e) {
            // Every failure is replaced by a fixed message, and the original exception's message
            // is not kept.
            throw new NegocioException("Problema ao totalizar notas emitidas..");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return total;
    }

    /**
     * Same total as totalNotasFiscalPorMesAno, but keyed to a single day: data_criacao formatted
     * as DDMMYYYY must equal the argument. Although the parameter is named MES_ANO, it must carry
     * eight digits: two for the day, then two for the month, then four for the year.
     */
    public BigDecimal totalNotasFiscalPorDiaMesAno(String MES_ANO) {
        BigDecimal total = BigDecimal.ZERO;
        try {

            manager = EntityManagerUtil.getEntityManager();
            //  AQUI SOMANDO O VALOR TOTAL DAS NOTAS AUTORIZADAS E SAIDA POR DATA
            Query query = manager.createNativeQuery("select COALESCE( ROUND(sum(total),2),0.00) AS TOTAL_NOTAS from nota_fiscal where tipo_nota_fiscal='SAIDA' "
                    + " AND STATUS_NOTA_FISCAL='AUTORIZADA' AND to_char((select DATA_CRIACAO),'DDMMYYYY') =:diaMesAno");
            // Binds the day string to the diaMesAno placeholder. It is compared with
            // to_char(DATA_CRIACAO,'DDMMYYYY') inside the query.
            query.setParameter("diaMesAno", MES_ANO);
            total = (BigDecimal) query.getSingleResult();

        } catch (Exception e) {
            throw new NegocioException("Problema ao totalizar notas emitidas..");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return total;
    }


    /**
     * Returns every registered-nota view row with this numero, in a list, with no row limit.
     */
    public List<ViewNotaFiscalRegistrada> notasEmitidasPorNumeroView(Long numero) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewNotaFiscalRegistrada> notas = new ArrayList<>();
            notas = manager
                    .createQuery(
                            "select nf from ViewNotaFiscalRegistrada  nf   WHERE nf.numero =:numeroNF")
                    .setParameter("numeroNF", numero).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Sums the totals of the notas created today that belong to sales of the given caixa, of any
     * status or type. The inner join with venda drops notas that have no sale. The sum is rounded
     * to two decimals, and COALESCE turns the no-row case into 0.
     */
    public BigDecimal somarNotasEmitidasPorCaixaHoje(Long idcaixa) {

        BigDecimal total = BigDecimal.ZERO;
        try {
            // Each call opens its own manager, which the finally block hands to fechar.
            manager = EntityManagerUtil.getEntityManager();

            // SOMANDO O VALOR TOTAL DAS NOTAS DO CAIXA CRIADAS HOJE
            Query query = manager.createNativeQuery("select round(COALESCE(sum(nf.total),0),2) as total_nota from nota_fiscal as nf "
                    + " inner join venda as v on v.id=nf.idvenda where  to_char(nf.data_criacao, 'DDMMYYYY')='" + DateUtils.format(new Date(), "ddMMyyyy") + "'  AND v.idcaixa=" + idcaixa);

            // The day is formatted from new Date() in the JVM default time zone as ddMMyyyy, the
            // same layout as the to_char on the database side. idcaixa is written into the SQL
            // text directly.
            total = (BigDecimal) query.getSingleResult();


        } catch (NoResultException e) {
            // Only NoResultException is caught here, and it returns 0. Any other exception leaves
            // the method unwrapped, unlike the NegocioException used elsewhere.
            System.err.println("Erro ao somar notas_fiscais " + e.getMessage() + " ");
            return total;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return total;
    }

    /**
     * Groups the items of one nota by CFOP, ICMS situation and input and output ICMS rates,
     * summing VALOR_TOTAL per group rounded to two decimals. Each group becomes a
     * RegistroC190NotaFiscalItem. Two items with the same CFOP, ICMS and rates form one row with
     * their values added.
     */
    public List<RegistroC190NotaFiscalItem> registrosC190(Long idNota) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<RegistroC190NotaFiscalItem> listaFiltrada = new ArrayList<>();

            // idNota is concatenated into the SQL. A null idNota produces the text
            // "IDNOTA_FISCAL=null", which the database rejects, and that error is wrapped in
            // NegocioException.
            String sql = "SELECT CFOP, round(SUM(VALOR_TOTAL),2) totaloperacao, ICMS as cst, round(ALICOTA_ICMS_SAIDA,2) as alicotacstsaida, round(ALICOTA_ICMS_ENTRADA,2) as alicotacstentrada  FROM NOTA_FISCAL_ITEM WHERE IDNOTA_FISCAL="
                    + idNota + " GROUP BY CFOP,ICMS,ALICOTA_ICMS_SAIDA,ALICOTA_ICMS_ENTRADA";
            Query query = manager.createNativeQuery(sql);

            // AliasToBeanResultTransformer fills each bean through setters named after the column
            // labels the driver returns (cfop, totaloperacao, cst and so on), so those labels and
            // the bean's property names must match.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(RegistroC190NotaFiscalItem.class));
            // getResultList now returns RegistroC190NotaFiscalItem instances instead of Object
            // arrays, because of the transformer set above.
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns id, numero and chave of every AUTORIZADA nota linked to the sale, whatever model its
     * cabecalho has. Each row is mapped onto a NotaFiscalChave through its column labels.
     */
    public List<NotaFiscalChave> chaveNFeGeradas(Long idVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscalChave> registros = new ArrayList<>();
            // The inner join with NOTA_FISCAL_CABECALHO drops notas without a cabecalho. The sale
            // id is bound as the IDVENDAFILTRO parameter.
            Query query = manager.createNativeQuery(
                            "SELECT NFE.ID AS ID,NFE_CAB.NUMERO, NFE_CAB.CHAVE AS CHAVE FROM NOTA_FISCAL NFE " + "INNER JOIN NOTA_FISCAL_CABECALHO NFE_CAB ON NFE.IDCABECALHO=NFE_CAB.ID "
                                    + "WHERE NFE.IDVENDA =:IDVENDAFILTRO AND NFE.status_nota_fiscal='AUTORIZADA'")
                    .setParameter("IDVENDAFILTRO", idVenda);
            // NotaFiscalChave needs setters matching the labels id, numero and chave as the driver
            // reports them.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(NotaFiscalChave.class));
            registros = query.getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Same as chaveNFeGeradas, but restricted to cabecalho rows whose MODELO is 65, so its result
     * is a subset of what chaveNFeGeradas returns for the same sale.
     */
    public List<NotaFiscalChave> chaveNFCeGeradas(Long idVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscalChave> registros = new ArrayList<>();
            // MODELO=65 is the only difference from the query in chaveNFeGeradas.
            Query query = manager.createNativeQuery("SELECT NFE.ID AS ID,NFE_CAB.NUMERO,  NFE_CAB.CHAVE AS CHAVE FROM NOTA_FISCAL NFE "
                            + "INNER JOIN NOTA_FISCAL_CABECALHO NFE_CAB ON NFE.IDCABECALHO=NFE_CAB.ID WHERE NFE.IDVENDA =:IDVENDAFILTRO AND NFE.status_nota_fiscal='AUTORIZADA' AND NFE_CAB.MODELO=65")
                    .setParameter("IDVENDAFILTRO", idVenda);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(NotaFiscalChave.class));
            registros = query.getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Builds EFD register 1601 rows from the payments of AUTORIZADA notas created within the
     * inclusive date range. Only payments flagged sped_reg_1601_ativar are included, and the rows
     * are ordered by nome. Each row carries the payer's identification, municipality, address
     * parts and the payment valor.
     */
    public List<EFDRegistro1601DTO> retornaEFD1601(LocalDate inicio, LocalDate fim) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<EFDRegistro1601DTO> listaFiltrada = new ArrayList<>();
            // Every selected column is aliased to a property name of EFDRegistro1601DTO, so that
            // the transformer can copy it.
            Query query = manager.createNativeQuery("SELECT  pag.sped_reg_1601_nome as nome, pag.sped_reg_1601_cnpj as cnpj, pag.sped_reg_1601_cpf as cpf, pag.sped_reg_1601_ie as ie, pag.sped_reg_1601_codigo_municipio as municipio, pag.sped_reg_1601_suframa as suframa, "
                    + "pag.sped_reg_1601_endereco as endereco, pag.sped_reg_1601_numero as numero, pag.sped_reg_1601_complemento as complemento, pag.sped_reg_1601_bairro as bairro, pag.valor as valor  FROM nota_fiscal_pagamento as pag   inner join nota_fiscal as n on n.id=pag.idnota_fiscal where "
                    + "pag.sped_reg_1601_ativar=true and n.status_nota_fiscal='AUTORIZADA' and(CAST(n.data_criacao AS DATE) >=:inicio and CAST(n.data_criacao AS DATE)<=:fim) order by nome ");

            // The LocalDate bounds are compared with data_criacao cast to DATE, so notas created
            // at any time on the day fim are included.
            query.setParameter("inicio", inicio);
            query.setParameter("fim", fim);
            // The transformer maps each row to an EFDRegistro1601DTO by alias. An alias without a
            // matching setter fails at getResultList.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(EFDRegistro1601DTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (HibernateException ex) {
            // Hibernate errors become NegocioException. Other runtime exceptions, such as a
            // PersistenceException raised by the JPA layer, pass through unwrapped.
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            // getResultList signals an empty result with an empty list rather than this exception,
            // so this branch only covers that exception if it is thrown some other way. It returns
            // an empty list in that case.
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


}
