/*
 * Reads and updates the empresa table, mostly for the company held in FormPrincipal.EMPRESA. It
 * offers lookups by id or by filter, native UPDATE statements that bump or set per-company
 * counters and timestamps, and a save that routes to EmpresaController. Each database method opens
 * its own EntityManager from EntityManagerUtil, stores it in the shared manager field, runs one
 * query (writes inside their own transaction) and hands the manager to FecharConexaoBancoDeDados
 * in finally. Failures are rethrown as NegocioException carrying only the original message, apart
 * from NoResultException in the two lookups. The counter methods need FormPrincipal.EMPRESA set
 * before they are called, since its id selects the row.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EmpresaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.filtro.EmpresaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EmpresaRepository implements Serializable {

    /**
     * Replaced by every method that reaches the database, so one slot is shared across calls; each
     * finally block closes whatever it holds at that moment.
     */
    private EntityManager manager = null;
    /**
     * Assigned only in filtrados, where the Hibernate Session is unwrapped for the Criteria query;
     * the other methods pass whatever it currently holds to the close helper.
     */
    private Session session = null;

    /**
     * Refilled on each retornaRegimesTributarios call rather than read back.
     */
    private List<ERegimeTributario> regimesTributarios = null;

    /**
     * Replaced with a new EmpresaController on every salvar call.
     */
    private EmpresaController controller;

    public EmpresaRepository() {

    }

    /**
     * Looks the company up by primary key; find returns null when no row has that id, and any
     * other failure becomes a NegocioException.
     */
    public Empresa peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Empresa empresa = manager.find(Empresa.class, id);

            return empresa;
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
     * Builds a Criteria query that ANDs only the filter fields that are set. cnpj and id must
     * match exactly, while nomeFantasia and razaoSocial match case-insensitively anywhere in the
     * text, so "ana" finds "Mariana". A filter with nothing set returns the first 50 companies by
     * nomeFantasia, and a null filtro fails on the first getter and surfaces as NegocioException.
     */
    public List<Empresa> filtrados(EmpresaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The Criteria API lives on the Hibernate Session, so the JPA manager is unwrapped
            // here; the session is kept in the field for the finally block.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Empresa.class);

            if (StringUtils.isNotBlank(filtro.getCnpj()))
                criteria.add(Restrictions.eq("cnpj", filtro.getCnpj()));
            if (filtro.getId() != null) criteria.add(Restrictions.eq("id", filtro.getId()));
            if (StringUtils.isNotBlank(filtro.getNomeFantasia()))
                criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(), MatchMode.ANYWHERE));
            if (StringUtils.isNotBlank(filtro.getRazaoSocial()))
                criteria.add(Restrictions.ilike("razaoSocial", filtro.getRazaoSocial(), MatchMode.ANYWHERE));

            // Caps the result at 50 rows, taken after ordering by nomeFantasia ascending; the
            // query is also marked cacheable.
            criteria.setMaxResults(50);
            List<Empresa> registros = criteria.addOrder(Order.asc("nomeFantasia"))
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
     * Arrays.asList wraps a fresh array of the enum constants in a fixed-size list, so callers
     * cannot add or remove entries.
     */
    public List<ERegimeTributario> retornaRegimesTributarios() {
        regimesTributarios = Arrays.asList(ERegimeTributario.values());
        return regimesTributarios;
    }

    /**
     * Stores the given NSU in numero_nsu_nota_fiscal and stamps data_ultima_consulta_nfe_entrada
     * with the database clock, in one transaction on the row of FormPrincipal.EMPRESA.
     */
    public void atualizarNSUNFeEntrada(Integer nsu) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            String SQL = "UPDATE empresa " +
                    " SET " +
                    " numero_nsu_nota_fiscal=:pNSU, " +
                    "data_ultima_consulta_nfe_entrada=current_timestamp " +
                    "WHERE " +
                    " id =:pId RETURNING " +
                    " numero_nsu_nota_fiscal";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("pNSU", nsu);
            q.setParameter("pId", FormPrincipal.EMPRESA.getId());
            // getSingleResult both runs the UPDATE and reads the RETURNING value; with no matching
            // row it throws, the commit is skipped and the error reaches the caller as
            // NegocioException.
            Integer nSU = (Integer) q.getSingleResult();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same pattern as atualizarNSUNFeEntrada but for ultimo_nsu_nfe_consultado, with the value
     * returned by the database read as a BigInteger.
     */
    public void atualizaUltimoNSUNFe(Integer nsu) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            String SQL = "UPDATE empresa " +
                    "  SET " +
                    " ultimo_nsu_nfe_consultado=:pNSU, " +
                    "data_ultima_consulta_nfe_entrada=current_timestamp " +
                    "WHERE " +
                    " id =:pId RETURNING " +
                    " ultimo_nsu_nfe_consultado";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("pNSU", nsu);
            q.setParameter("pId", FormPrincipal.EMPRESA.getId());
            BigInteger nSU = (BigInteger) q.getSingleResult();
            tx.commit();

            // Copies the committed value into the in-memory FormPrincipal.EMPRESA so later code
            // sees the same NSU as the row without reloading it; this runs only after the commit
            // succeeds.
            FormPrincipal.EMPRESA.setUltimoNSUNfeConsultado(nSU.longValue());
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Sets only the last-consultation timestamp, to the given value instead of the database clock.
     */
    public void atualizarDataUltimaConsultaNSU(LocalDateTime data) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE empresa " +
                    "  SET " +
                    " data_ultima_consulta_nfe_entrada=:pData " +
                    "WHERE " +
                    " id =:pId";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("pData", data);
            q.setParameter("pId", FormPrincipal.EMPRESA.getId());
            // executeUpdate needs an active transaction, so begin must come before it; building
            // the query earlier does not touch the database.
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Increments numero_nfse and returns the new value from the same statement through RETURNING,
     * so no separate read is needed. If the column holds 41, the row becomes 42 and 42 is
     * returned.
     */
    public Integer atualizaNumeroProximaNFSe() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET numero_nfse=numero_nfse+1 " +
                    "WHERE id = :idEmpresa RETURNING numero_nfse";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same increment-and-return pattern as atualizaNumeroProximaNFSe, applied to
     * quantidade_consulta_cosmo_api.
     */
    public Integer atualizaQuantidadeConsultaCosmo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET quantidade_consulta_cosmo_api=quantidade_consulta_cosmo_api+1 " +
                    "WHERE id = :idEmpresa RETURNING quantidade_consulta_cosmo_api";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Reads numero_nfse without changing it; COALESCE turns a null column into 0, so a company
     * with no number stored gets 0 rather than null.
     */
    public Integer retornaUltimoNumeroNFSe() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "SELECT COALESCE(numero_nfse,0) FROM empresa " +
                    "WHERE id = :idEmpresa";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Increments contador_delivery and returns its new value, so 9 becomes 10 and 10 is returned.
     */
    public Integer atualizaContadorDelivery() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET contador_delivery=contador_delivery+1 " +
                    "WHERE id = :idEmpresa RETURNING contador_delivery";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Increments ponteiro_boleto_nosso_numero and returns the value just stored, so each call
     * yields the next number in the sequence.
     */
    public Integer atualizaNossoNumeroBoleto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET ponteiro_boleto_nosso_numero=ponteiro_boleto_nosso_numero+1 " +
                    "WHERE id = :idEmpresa " +
                    "RETURNING ponteiro_boleto_nosso_numero";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();

            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same increment-and-return step for ponteiro_boleto_numero_remessa.
     */
    public Integer atualizarNumeroRemessa() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET ponteiro_boleto_numero_remessa=ponteiro_boleto_numero_remessa+1 " +
                    "WHERE id = :idEmpresa " +
                    "RETURNING ponteiro_boleto_numero_remessa";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();

            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Overwrites loja_integrada_ultimo_produto_sincronizado with valor; the result is 1 when the
     * company row exists and 0 when no row has that id.
     */
    public Integer atualizarUltimaIntegracaoLojaIntegrada(long valor) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET loja_integrada_ultimo_produto_sincronizado=:vAtualizar " +
                    "WHERE id = :idEmpresa ";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            query.setParameter("vAtualizar", valor);
            // the statement has no RETURNING clause, so it returns the number of updated rows
            Integer vlrRetornado = query.executeUpdate();
            tx.commit();

            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Increments ponteiro_boleto_numero_documento and returns its new value.
     */
    public Integer atualizaNumeroDocumentoBoleto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "UPDATE empresa as e" +
                    " SET ponteiro_boleto_numero_documento=ponteiro_boleto_numero_documento+1 " +
                    "WHERE id = :idEmpresa " +
                    "RETURNING ponteiro_boleto_numero_documento";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = (Integer) query.getSingleResult();
            tx.commit();

            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Chooses between update and insert by the id alone: a record with an id goes to
     * controller.alterar, and one without goes to controller.salvar. Any exception from the
     * controller comes back as NegocioException.
     */
    public void salvar(Empresa registro) {
        try {
            controller = new EmpresaController();

            Optional<Long> id = Optional.ofNullable(registro.getId());

            if (id.isPresent()) {
                controller.alterar(registro);
            } else {
                controller.salvar(registro);
            }

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
