/*
 * Reads and counts the stored boleto titles (BoletoACBrTitulo) through JPA queries and Hibernate
 * Criteria, and hands inserts, updates and deletes to BoletoACBrTituloController. Each query
 * method puts a new EntityManager from EntityManagerUtil into the shared manager field, runs one
 * query, and in its finally block passes manager and the session field to
 * FecharConexaoBancoDeDados.fechar. A NoResultException turns into null, zero, an empty string,
 * today's date or an empty list, depending on the return type. Any other exception is rethrown as
 * a NegocioException that carries only the original message. List searches are capped by the
 * configured row limit in FormPrincipal.CONFIGURACAO_BOLETO_ACBR, or by 100 when that is null.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.BoletoACBrTituloController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.filtro.BoletoACBrTituloFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Holds no query state between calls apart from the two connection fields. Because every method
 * writes and then closes those shared fields, calls on one instance have to run one after another
 * and must not overlap.
 */
public class BoletoACBrTituloRepository implements Serializable {

    /**
     * Replaced at the start of every query method and handed to fechar in its finally block, so it
     * only ever refers to the manager of the call in progress or of the last call made.
     */
    private EntityManager manager;
    /**
     * Only filtrados and get assign this field, from manager.getDelegate(). Every other method
     * still passes it to fechar, so it keeps whatever Session the last Criteria call left here, or
     * null if neither method has run yet.
     */
    private Session session;
    private static Logger logger = Logger.getLogger(BoletoACBrTituloRepository.class);

    /**
     * Primary-key lookup through EntityManager.find, which returns null for an unknown id instead
     * of throwing. Any exception from find reaches the caller as a NegocioException that carries
     * only the message text.
     */
    public BoletoACBrTituloRepository peloId(Long id) {
        try {
            // Each call overwrites the shared manager field, and the finally block closes the
            // value the field holds at that point.
            manager = EntityManagerUtil.getEntityManager();
            BoletoACBrTituloRepository registro = manager.find(BoletoACBrTituloRepository.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            // The cause is not attached to the new exception, so callers see the message but not
            // the stack trace of the persistence failure. Every method in this class follows the
            // same pattern.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact match on nossoNumeroACBr with no condition on estado. If several rows share the
     * number, setMaxResults(1) keeps one of them, and because the query has no ORDER BY, which row
     * that is remains unspecified.
     */
    public BoletoACBrTitulo peloNossoNumero(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BoletoACBrTitulo registro = null;
            // getSingleResult throws NoResultException when nothing matches. That exception takes
            // the catch branch below and becomes a null return, so callers must check for null.
            registro = (BoletoACBrTitulo) manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.nossoNumeroACBr=:filtro")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
     * Counts titles whose estado is PENDENTE. The literal in the query text must match the way
     * estado is stored, or every count here comes out as zero.
     */
    public Long quantidadeTotalPendente() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long registro = 0L;
            registro = (Long) manager
                    .createQuery("SELECT COUNT(bol) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE'")
                    .getSingleResult();
            // COUNT always yields one row with a number, and zero when nothing matches, so the
            // null guard and the NoResultException branch only act as fallbacks.
            return (registro == null) ? 0 : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0L;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The CAST drops the time part of dataCadastro before comparing it with current_date. That
     * date comes from the database server's clock, not from the JVM.
     */
    public Long quantidadeTotalGeradoHoje() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long registro = 0L;
            // Example: a pending title registered today at 23:50 is counted, while one registered
            // yesterday at 23:59 is not, whatever its time of day.
            registro = (Long) manager
                    .createQuery(
                            "SELECT COUNT(bol) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE' AND (CAST(bol.dataCadastro AS LocalDate) =current_date)")
                    .getSingleResult();
            return (registro == null) ? 0 : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0L;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Counts pending titles whose due date lies strictly before today. A title due today is
     * counted by quantidadeTotalVenceHoje instead, so the two counts never include the same row.
     */
    public Long quantidadeTotalVencido() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long registro = 0L;
            registro = (Long) manager
                    .createQuery(
                            "SELECT COUNT(bol) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE' AND (bol.vencimento<current_date)")
                    .getSingleResult();
            return (registro == null) ? 0 : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0L;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Counts pending titles with vencimento equal to today. Titles with no due date fall in
     * neither this count nor the overdue one, because comparisons with null are not true.
     */
    public Long quantidadeTotalVenceHoje() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long registro = 0L;
            registro = (Long) manager
                    .createQuery(
                            "SELECT COUNT(bol) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE' AND (bol.vencimento=current_date)")
                    .getSingleResult();
            return (registro == null) ? 0 : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0L;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Counts pending titles whose geradoRemessa flag is false. A title with a null flag does not
     * match geradoRemessa=false and is left out.
     */
    public Long quantidadeTotalSemRemessa() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long registro = 0L;
            registro = (Long) manager
                    .createQuery(
                            "SELECT COUNT(bol) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE' AND (bol.geradoRemessa=false)")
                    .getSingleResult();
            // Returned without the null guard the other count methods use. COUNT still always
            // yields a Long, so the result is a number.
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0L;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Sums valorDocumento over pending titles. COALESCE turns the null sum of an empty set into
     * 0.00, so callers get a BigDecimal rather than null.
     */
    public BigDecimal totalPendente() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The initial ONE is always replaced by the query result before return. It is never
            // seen by a caller unless the cast itself fails.
            BigDecimal registro = BigDecimal.ONE;
            registro = (BigDecimal) manager
                    .createQuery("SELECT COALESCE(sum(bol.valorDocumento),0.00) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE'")
                    .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigDecimal.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
      /**
       * Latest remessa generation date across all titles, whatever their estado, with the time
       * part removed by the CAST.
       */
      public LocalDate dataUltimaRemessa() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            LocalDate registro = null;
            // An aggregate query always returns one row, so when no title has a dataGeracaoRemessa
            // the MAX is null and null is returned. The LocalDate.now() fallback below applies
            // only if NoResultException is raised.
            registro = (LocalDate)  manager
                .createQuery("SELECT MAX(CAST(bol.dataGeracaoRemessa AS LocalDate)) FROM BoletoACBrTitulo bol")
                .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            // Falls back to the JVM's current date, not the database's, unlike the current_date
            // used in the count queries.
            return LocalDate.now();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
 /**
  * Same shape as dataUltimaRemessa but reads dataUltimaLeituraRetorno. It returns null when no
  * title has a read date and today's date only on NoResultException.
  */
 public LocalDate dataUltimoRetorno() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            LocalDate registro = null;
            registro = (LocalDate)  manager
                .createQuery("SELECT MAX(CAST(bol.dataUltimaLeituraRetorno AS LocalDate)) FROM BoletoACBrTitulo bol")
                .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return LocalDate.now();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    /**
     * Highest nossoNumero among pending titles. MAX on a string column compares characters, not
     * numeric value, so "99" ranks above "100" unless the numbers are zero-padded to one width.
     */
    public String numeroUltimoBoleto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            String registro = "";
            registro = (String) manager
                    .createQuery(
                            "SELECT MAX(bol.nossoNumero) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE'")
                    .getSingleResult();
            // Maps the null that MAX yields for an empty set to an empty string. Callers therefore
            // test for "" rather than null.
            return (registro == null) ? "" : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return "";
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same lexical MAX as numeroUltimoBoleto, but limited to LIQUIDADO titles. It returns "" when
     * none exist.
     */
    public String numeroUltimoBoletoQuitado() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            String registro = "";
            registro = (String) manager
                    .createQuery(
                            "SELECT MAX(bol.nossoNumero) FROM BoletoACBrTitulo bol WHERE bol.estado='LIQUIDADO'")
                    .getSingleResult();
            return (registro == null) ? "" : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return "";
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    /**
     * Runs the same query text as numeroUltimoBoleto, so both return the same value for the same
     * data.
     */
    public String numeroUltimoBoletoPendente() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            String registro = "";
            registro = (String) manager
                    .createQuery(
                            "SELECT MAX(bol.nossoNumero) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE'")
                    .getSingleResult();
            return (registro == null) ? "" : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return "";
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    /**
     * Highest nossoNumero among pending titles due before today, compared as text. Example: with
     * pending overdue numbers "0105" and "0099", the result is "0105".
     */
    public String numeroUltimoBoletoVencido() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            String registro = "";
            registro = (String) manager
                    .createQuery(
                            "SELECT MAX(bol.nossoNumero) FROM BoletoACBrTitulo bol WHERE bol.estado='PENDENTE' AND (bol.vencimento<current_date)")
                    .getSingleResult();
            return (registro == null) ? "" : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return "";
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    /**
     * Counts every stored title, with no filter on estado, date or flags.
     */
    public Long quantidadeTotalBoletosGerados() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long registro = 0L;
            registro = (Long) manager
                    .createQuery(
                            "SELECT COUNT(bol) FROM BoletoACBrTitulo bol")
                    .getSingleResult();
            return (registro == null) ? 0 : registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return 0L;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Matches nossoNumeroACBr and also requires aceitoPeloBanco true and baixadoManual false. A
     * title that was cleared by hand or never accepted yields null even when the number exists.
     */
    public BoletoACBrTitulo peloNossoNumeroAceitoPeloBancoAndNaoBaixadoManual(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BoletoACBrTitulo registro = null;
            // A null flag fails both equality tests, so rows with aceitoPeloBanco or baixadoManual
            // left null are never returned here.
            registro = (BoletoACBrTitulo) manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.nossoNumeroACBr=:filtro AND bo.aceitoPeloBanco=true AND bo.baixadoManual=false")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
      * Executes exactly the same query as peloNossoNumeroAceitoPeloBancoAndNaoBaixadoManual,
      * including the baixadoManual=false condition.
      */
     public BoletoACBrTitulo peloNossoNumeroAceitoPeloBanco(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
           BoletoACBrTitulo registro = null;
            registro = (BoletoACBrTitulo) manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.nossoNumeroACBr=:filtro AND bo.aceitoPeloBanco=true AND bo.baixadoManual=false")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
        * Despite its name, nothing in the query checks geradoRemessa. It only requires the number
        * to match and the estado to be ACEITO or PENDENTE.
        */
       public BoletoACBrTitulo peloNossoNumeroGeradoRemessaAndEstadoPendeteOrAceito(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
           BoletoACBrTitulo registro = null;
            // The enum constants are concatenated into the query text through their toString.
            // Renaming a constant or overriding toString changes the literal the database compares
            // against.
            registro = (BoletoACBrTitulo)   manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.nossoNumeroACBr=:filtro  AND (bo.estado='"+EstadoBoleto.ACEITO + "' OR bo.estado='"+EstadoBoleto.PENDENTE + "')")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
      * Identical query to peloNossoNumeroGeradoRemessaAndEstadoPendeteOrAceito. It returns one
      * ACEITO or PENDENTE title with that nossoNumeroACBr, or null.
      */
     public BoletoACBrTitulo peloNossoNumeroAndPendenteOrAceito(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
           BoletoACBrTitulo registro = null;
            registro = (BoletoACBrTitulo)   manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.nossoNumeroACBr=:filtro  AND (bo.estado='"+EstadoBoleto.ACEITO + "' OR bo.estado='"+EstadoBoleto.PENDENTE + "')")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
      * Widens the accepted estados to include RECUSADO. A title in any other estado under the same
      * number is ignored and gives null.
      */
     public BoletoACBrTitulo peloNossoNumeroAndPendenteOrAceitoOrRecusado(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
           BoletoACBrTitulo registro = null;
            registro = (BoletoACBrTitulo)   manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.nossoNumeroACBr=:filtro  AND (bo.estado='"+EstadoBoleto.ACEITO + "' OR bo.estado='"+EstadoBoleto.PENDENTE + "' OR bo.estado='"+EstadoBoleto.RECUSADO + "')")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
        * Same three-estado rule as the method above, but keyed on numeroDocumento instead of
        * nossoNumeroACBr. Only the first matching row is kept, in no defined order.
        */
       public BoletoACBrTitulo peloNumeroDocumentoAndPendenteOrAceitoOrRecusado(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
           BoletoACBrTitulo registro = null;
            registro = (BoletoACBrTitulo)   manager
                    .createQuery("select bo from BoletoACBrTitulo bo WHERE bo.numeroDocumento=:filtro  AND (bo.estado='"+EstadoBoleto.ACEITO + "' OR bo.estado='"+EstadoBoleto.PENDENTE + "' OR bo.estado='"+EstadoBoleto.RECUSADO + "')")
                    .setParameter("filtro", filtro).setMaxResults(1).getSingleResult();
            return registro;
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
     * Case-insensitive substring search on descricao, newest id first. Percent or underscore
     * characters inside filtro keep their LIKE meaning, and a null filtro becomes the literal text
     * "%null%" through string concatenation.
     */
    public List<BoletoACBrTitulo> filtroDescricao(String filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            // The row cap is read on every call. Example: with a configured limit of 250, at most
            // 250 rows come back; before the configuration is loaded, at most 100.
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Filters on the id of the related venda. A null filtro makes the comparison unknown, so no
     * rows match and the result is an empty list.
     */
    public List<BoletoACBrTitulo> porVenda(Long filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where bol.venda.id=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Same as porVenda but follows the contaReceber association. Results come newest id first and
     * are capped by the configured limit.
     */
    public List<BoletoACBrTitulo> porContaRecever(Long filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where bol.contaReceber.id=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Compares the association to the given Venda entity, which the provider resolves by its
     * identifier. A transient Venda without an id cannot be matched.
     */
    public List<BoletoACBrTitulo> pelaVenda(Venda filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where  bol.venda=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Entity-valued counterpart of porContaRecever. It takes a ContaReceber object instead of its
     * id and returns the same ordering and cap.
     */
    public List<BoletoACBrTitulo> pelaContaReceber(ContaReceber filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where  bol.contaReceber=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Matches on text only: any title whose sacadoNome contains the client's nomeFantasia,
     * case-insensitive. Titles of other clients with overlapping names are included too.
     */
    public List<BoletoACBrTitulo> peloClienteSacado(Cliente filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            // A null Cliente throws NullPointerException here. Because it is raised inside try,
            // the caller receives it as a NegocioException.
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where  UPPER(bol.sacadoNome) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", "%" + filtro.getNomeFantasia() + "%");
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Description substring search restricted to one value of the liquidado flag. Rows whose flag
     * is null match neither true nor false.
     */
    public List<BoletoACBrTitulo> filtroDescricaoAndLiquidado(String filtro, boolean liquidado) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            // Both parameters are bound by name, so their order in the chain does not matter.
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=:filtroLiquidado order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%").setParameter("filtroLiquidado", liquidado);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Non-liquidated titles registered today, judged by the database's current_date after dropping
     * the time of dataCadastro, and filtered by a description substring. An empty filtro gives
     * "%%", which matches every non-null descricao.
     */
    public List<BoletoACBrTitulo> geradosHoje(String filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=false AND (CAST(bol.dataCadastro AS LocalDate)=current_date)"
                    + " order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Liquidated titles whose dataBaixa falls within the last dias days, today included, filtered
     * by a description substring.
     */
    public List<BoletoACBrTitulo> liquidadosUltimosDias(String filtro, int dias) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Example: on the 10th with dias 7, the cutoff is the 3rd, and a boleto cleared on the
            // 3rd is kept. A negative dias moves the cutoff into the future.
            LocalDate dataFiltro = LocalDate.now().plusDays(dias * (-1));
            // Writes the computed cutoff to standard output on every call.
            System.out.println(dataFiltro);
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=true"
                    + " AND bol.dataBaixa>=:dataDoFiltro"
                    + " order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%").setParameter("dataDoFiltro", dataFiltro);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Returns titles in exactly one estado, bound as an enum parameter, so the mapping of the
     * estado column handles the conversion. A null estado matches nothing.
     */
    public List<BoletoACBrTitulo> porEstado(EstadoBoleto estado) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where bol.estado=:estadoFiltro order by bol.id desc").setParameter("estadoFiltro", estado);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Same as geradosHoje but compares the date part of dataCadastro with a caller-supplied date
     * instead of current_date.
     */
    public List<BoletoACBrTitulo> geradosPorData(String filtro, LocalDate dataCadastro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=false AND (CAST(bol.dataCadastro AS LocalDate)=:filtroData)"
                    + " order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%").setParameter("filtroData", dataCadastro);
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Non-liquidated titles due strictly before the database's current date. Together with
     * vencendoHoje (equal) and emDias (after), it splits open titles by due date, and titles with
     * no vencimento appear in none of the three.
     */
    public List<BoletoACBrTitulo> vencidos(String filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=false AND bol.vencimento<current_date"
                    + " order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Non-liquidated titles due exactly on the database's current date, filtered by a description
     * substring.
     */
    public List<BoletoACBrTitulo> vencendoHoje(String filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=false AND bol.vencimento=current_date"
                    + " order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Non-liquidated titles with a due date still ahead. A title due today is excluded here and
     * shows up in vencendoHoje.
     */
    public List<BoletoACBrTitulo> emDias(String filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) AND bol.liquidado=false AND bol.vencimento>current_date"
                    + " order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Substring search on nossoNumeroACBr. filtroNossoNumero, by contrast, searches the
     * nossoNumero column.
     */
    public List<BoletoACBrTitulo> filtroNossoNumeroQualquerParte(String filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.nossoNumeroACBr) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Unlike the other searches, this one orders by vencimento ascending, so with the row cap the
     * earliest due dates on or after the given date are the ones kept.
     */
    public List<BoletoACBrTitulo> filtroVencimentoMaiorIgual(LocalDate filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where  bol.vencimento>=:pFiltro order by bol.vencimento").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros;
            registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Same query as filtroDescricao, built without first creating an empty list.
     */
    public List<BoletoACBrTitulo> filtroDescricaoQualquerParte(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.descricao) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
        * Matches when either sacadoNome or descricao contains the text. The same wrapped value is
        * bound to two separate parameters, one per column.
        */
       public List<BoletoACBrTitulo> filtroDescricaoOuNomeSacadoQualquerParte(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.sacadoNome) like UPPER(:pFiltroSacadoNome) OR UPPER(bol.descricao) like UPPER(:pFiltro) order by bol.id desc")
                    .setParameter("pFiltroSacadoNome", "%" + filtro + "%")
                      .setParameter("pFiltro", "%" + filtro + "%");
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Substring search on sacadoCPFCNPJ. The input is compared as typed, so punctuation in the
     * text must match the way the document number is stored.
     */
    public List<BoletoACBrTitulo> filtroSacadoCPFCNPJQualquerParte(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.sacadoCPFCNPJ) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
      * Substring search on numeroDocumento, case-insensitive, newest first.
      */
     public List<BoletoACBrTitulo> filtroNumeroDocumentoQualquerParte(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.numeroDocumento) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", "%" + filtro + "%");
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
      * No % is added, so this is a case-insensitive whole-value match unless the caller puts
      * wildcards in filtro. Example: "12" matches "12" but not "123".
      */
     public List<BoletoACBrTitulo> filtroNumeroDocumento(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.numeroDocumento) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
   * Selects by the geradoRemessa flag, newest first.
   */
  public List<BoletoACBrTitulo> filtradosGeradoRemessa(boolean filtro) {
        try {
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery("select bol from BoletoACBrTitulo bol where bol.geradoRemessa=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            // Uses a fixed cap of 1000 rows instead of the configured limit that the other
            // searches apply.
            registros = query.setMaxResults(1000).getResultList();

            return registros;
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
     * Whole-value, case-insensitive match on nossoNumero unless filtro carries its own wildcards.
     * This is the column used by the numeroUltimo methods, not nossoNumeroACBr.
     */
    public List<BoletoACBrTitulo> filtroNossoNumero(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.nossoNumero) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
         * Whole-value counterpart of filtroSacadoCPFCNPJQualquerParte. No wildcards are added
         * around filtro.
         */
        public List<BoletoACBrTitulo> filtroSacadoCPFCNPJ(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where UPPER(bol.sacadoCPFCNPJ) like UPPER(:pFiltro) order by bol.id desc").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
         * Same query as porEstado, under a different parameter name.
         */
        public List<BoletoACBrTitulo> peloEstado(EstadoBoleto filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where bol.estado=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
       * Titles with valorDocumento at most the given amount, newest id first. BigDecimal
       * comparison in the database ignores scale, so 10 and 10.00 are treated as equal.
       */
      public List<BoletoACBrTitulo> filtratoValorMenorIgual(BigDecimal filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where bol.valorDocumento<=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
        * Titles with valorDocumento at least the given amount. Combining this with
        * filtratoValorMenorIgual means intersecting the two lists in the caller.
        */
       public List<BoletoACBrTitulo> filtratoValorMaiorIgual(BigDecimal filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery(
                    "select bol from BoletoACBrTitulo bol where bol.valorDocumento>=:pFiltro order by bol.id desc").setParameter("pFiltro", filtro);
            List<BoletoACBrTitulo> registros = query.setMaxResults(FormPrincipal.CONFIGURACAO_BOLETO_ACBR == null ? 100 : FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getLimiteRegistros().intValue()).getResultList();

            return registros;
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
     * Builds a Criteria query whose conditions depend on which filter fields are set. A filter
     * with nothing set returns the newest 500 titles of any kind.
     */
    public List<BoletoACBrTitulo> filtrados(BoletoACBrTituloFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // Stores the Hibernate Session behind the EntityManager in the shared field, so the
            // finally block hands this Session to fechar along with the manager.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(BoletoACBrTitulo.class);
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            // Each non-null filter field adds one equality restriction, and all the restrictions
            // are combined with AND.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }
            // Blank or whitespace-only descriptions are skipped. Otherwise ilike with
            // MatchMode.ANYWHERE wraps the text in % and compares case-insensitively.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            // This Criteria search is limited to 500 rows and does not use the configured limit.
            criteria.setMaxResults(500);
            // setCacheable only has an effect when Hibernate's query cache is enabled. Without it,
            // the query simply runs each time.
            registros = criteria.addOrder(Order.desc("id"))
                    .setCacheable(true)
                    .list();
            return registros;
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
     * Single-result version of filtrados with the same optional restrictions. A null filtro throws
     * NullPointerException inside try and reaches the caller as a NegocioException.
     */
    public BoletoACBrTitulo get(BoletoACBrTituloFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();

           session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(BoletoACBrTitulo.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getEstado() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstado()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            // Limiting to one row before uniqueResult stops Hibernate from failing when several
            // titles match. With no ORDER BY, which matching title is returned is unspecified.
            criteria.setMaxResults(1);
            // uniqueResult returns null when nothing matches, so a missing title comes back as
            // null without passing through the NoResultException branch.
            BoletoACBrTitulo registro = (BoletoACBrTitulo) criteria
                    .setCacheable(true).uniqueResult();
            return registro;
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
     * Chooses between insert and update by whether the entity already has an id, and delegates the
     * write to a new controller. No EntityManager is opened here, and a null registro throws
     * NullPointerException straight to the caller.
     */
    public void salvar(BoletoACBrTitulo registro) {
        BoletoACBrTituloController controller = new BoletoACBrTituloController();
        Optional<Long> idBoletoACBrTitulo = Optional
                .ofNullable(registro.getId());
        // Example: a title loaded from a search carries its id and goes to alterar, while a newly
        // built one with a null id goes to salvar.
        if (idBoletoACBrTitulo.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Deletes through the controller by id alone. A title without an id is silently ignored, and
     * nothing is reported back to the caller.
     */
    public void excluir(BoletoACBrTitulo registro) {
        Optional<Long> idBoletoACBrTitulo = Optional
                .ofNullable(registro.getId());
        // The controller is created only when there is an id to delete, so calling this with an
        // unsaved title has no side effects.
        if (idBoletoACBrTitulo.isPresent()) {
            BoletoACBrTituloController controller = new BoletoACBrTituloController();
            controller.excluir(registro.getId());
        }
    }

}
