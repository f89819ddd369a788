/*
 * Reads and writes TipoPagamento records, plus a list of FormaPagamento records, through JPA. Each
 * query method takes an EntityManager from EntityManagerUtil into the shared manager field. It
 * then runs one JPQL, native SQL or Hibernate Criteria query, and hands the manager (and, for
 * Criteria, the session) to FecharConexaoBancoDeDados.fechar in a finally block. Query failures
 * other than NoResultException are logged and rethrown as NegocioException carrying the original
 * message. Saving and deleting bypass the EntityManager and go to a TipoPagamentoController
 * created once in the constructor, which chooses insert or update by whether the record already
 * has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.TipoPagamentoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TipoPagamentoRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(TipoPagamentoRepository.class);

    /**
     * Overwritten at the start of each query method, so all calls on one instance share this field
     * rather than each owning a local manager.
     */
    private EntityManager manager;
    /**
     * Set only by filtrados, from the manager's Hibernate delegate, and passed to fechar by
     * filtrados and findAllByNome.
     */
    private Session session;
    /**
     * Performs the inserts, updates and deletes for salvar and excluir; built once per repository
     * in the constructor.
     */
    private final TipoPagamentoController controller;

    public TipoPagamentoRepository() {

        log.info("Iniciando o repositório de TipoPagamento");
        controller = new TipoPagamentoController();

    }

    /**
     * Looks up one record by primary key with EntityManager.find, which yields null when no row
     * has that id, so callers must handle a null result.
     */
    public TipoPagamento peloId(Long id) {

        try {

            manager = EntityManagerUtil.getEntityManager();
            TipoPagamento tipoPagamento = manager.find(TipoPagamento.class, id);

            return tipoPagamento;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return null;

        } catch (Exception ex) {

            log.error("Erro ao buscar o registro", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Builds a Hibernate Criteria query and adds a restriction only for each filter field that is
     * set, so a filter with no fields set returns every TipoPagamento.
     */
    public List<TipoPagamento> filtrados(TipoPagamentoFiltro filtro) {

        try {

            log.info("Filtrando os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();
            // The Criteria API is reached through the Hibernate Session that backs the JPA
            // manager.
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(TipoPagamento.class);

            if (filtro.getFormaPagamento() != null) {

                // Exact match on the associated FormaPagamento.
                criteria.add(Restrictions.eq("formaPagamento", filtro.getFormaPagamento()));

            }

            if (StringUtils.isNotBlank(filtro.getNome())) {

                // Case-insensitive substring match: a nome of "cart" matches both "CARTAO" and
                // "Cartao Debito".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));

            }

            // The sort column comes from the company configuration. When a configuration is loaded
            // and getExibirTipoDePagamentoPorOrdem is true, the list follows ordemExibir; when it
            // is false or no configuration is loaded, the list is alphabetical by nome.
            // setCacheable lets Hibernate serve repeated identical queries from its query cache
            // when that cache is enabled.
            List<TipoPagamento> registros = criteria
                    .addOrder(Order.asc((FormPrincipal.EMPRESA_CONFIGURACAO != null ? (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()
                            ? "ordemExibir" : "nome") : "nome"))).setCacheable(true).list();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao filtrar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, session);

        }

    }

    /**
     * Returns every TipoPagamento, unfiltered, in ascending ordemExibir order.
     */
    public List<TipoPagamento> getAllOrderByOrdemExibir() {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();
            List<TipoPagamento> registros = new ArrayList<>();

            registros = manager.createQuery("select tipo  from TipoPagamento tipo order by tipo.ordemExibir").getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Loads every FormaPagamento ordered by nome.
     */
    public List<FormaPagamento> findAllFormaPagamento() {

        try {

            log.info("Buscando todos os registros de FormaPagamento");

            manager = EntityManagerUtil.getEntityManager();
            List<FormaPagamento> registros = new ArrayList<>();

            registros = manager.createQuery("select r  from FormaPagamento r order by r.nome").getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Native SQL against the tipo_pagamento table, so the names here are database columns rather
     * than entity fields; the class argument maps each row back to TipoPagamento.
     */
    public List<TipoPagamento> findAllByTipoCobrancaBoletoReceberConta() {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();

            List<TipoPagamento> registros = new ArrayList<>();

            // The parentheses around the three OR comparisons make receber_conta=TRUE apply to
            // every integration type. Without them, because AND binds tighter than OR, it would be
            // combined only with the last comparison.
            registros = manager.createNativeQuery("SELECT *  FROM tipo_pagamento WHERE (tipo_cobranca_integracao='SICREDI_COBRANCA' OR tipo_cobranca_integracao='ASAAS_BOLETO' OR tipo_cobranca_integracao='SAFE2PAY_BOLETO') AND receber_conta=TRUE  ORDER BY ordem_exibir", TipoPagamento.class)
                    .getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Same three billing integrations as findAllByTipoCobrancaBoletoReceberConta but without the
     * receber_conta condition, so its result contains that method's result.
     */
    public List<TipoPagamento> findAllByTipoCobrancaBoleto() {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();

            List<TipoPagamento> registros = new ArrayList<>();

            registros = manager.createNativeQuery("SELECT *  FROM tipo_pagamento WHERE tipo_cobranca_integracao='SICREDI_COBRANCA' OR tipo_cobranca_integracao='ASAAS_BOLETO' OR tipo_cobranca_integracao='SAFE2PAY_BOLETO'  ORDER BY ordem_exibir", TipoPagamento.class)
                    .getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Native query for rows flagged receber_conta, in display order.
     */
    public List<TipoPagamento> findAllByReceberConta() {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();

            List<TipoPagamento> registros = new ArrayList<>();

            registros = manager.createNativeQuery("SELECT *  FROM tipo_pagamento WHERE receber_conta=true  ORDER BY ordem_exibir", TipoPagamento.class)
                    .getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Case-insensitive substring search on nome, capped at 100 rows: a filtro of "pix" becomes the
     * pattern "%pix%" and matches "PIX" or "Pix QR". With no NoResultException branch, any failure
     * becomes a NegocioException.
     */
    public List<TipoPagamento> findAllByNome(String filtro) {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();

            List<TipoPagamento> registros = new ArrayList<>();
            registros = manager.createQuery("select c from TipoPagamento c WHERE UPPER(c.nome) like UPPER(:cFiltro)  ORDER BY c.nome")
                    .setParameter("cFiltro", "%" + filtro + "%").setMaxResults(100).getResultList();

            return registros;

        } catch (Exception e) {

            log.error("Erro ao buscar os registros", e);
            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, session);

        }

    }

    /**
     * Returns the types with venda_ativar_tef set, in ordem_exibir order.
     */
    public List<TipoPagamento> findAllByTEF() {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();

            List<TipoPagamento> registros = new ArrayList<>();
            registros = manager.createNativeQuery("SELECT *  FROM tipo_pagamento WHERE venda_ativar_tef=true  ORDER BY ordem_exibir", TipoPagamento.class)
                    .getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * JPQL filter on the pagarConta flag, in ordemExibir order.
     */
    public List<TipoPagamento> todosPermitidosPagarConta() {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();
            List<TipoPagamento> registros = new ArrayList<>();

            registros = manager.createQuery("select tipo  from TipoPagamento tipo WHERE tipo.pagarConta=true order by tipo.ordemExibir").getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception ex) {

            log.error("Erro ao buscar os registros", ex);
            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Same search as findAllByNome: UPPER on both sides makes the match case-insensitive, the
     * wildcards at both ends make it a substring match, and at most 100 rows come back ordered by
     * nome.
     */
    @SuppressWarnings("unchecked")
    public List<TipoPagamento> getAllByNome(String nome) {

        try {

            log.info("Buscando todos os registros de TipoPagamento");

            manager = EntityManagerUtil.getEntityManager();

            List<TipoPagamento> registros = new ArrayList<>();
            registros = manager.createQuery("SELECT tp from TipoPagamento tp  WHERE UPPER(tp.nome) LIKE UPPER(:filtro) ORDER BY tp.nome")
                    .setParameter("filtro", "%" + nome + "%")
                    .setMaxResults(100)
                    .getResultList();

            return registros;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return new ArrayList<>();

        } catch (Exception e) {

            log.error("Erro ao buscar os registros", e);
            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Returns a record whose name equals the argument, ignoring case and the argument's
     * surrounding spaces, or null when none matches; a null argument searches for DINHEIRO.
     */
    public TipoPagamento getByNome(String nome) {

        try {

            log.info("Buscando o registro de TipoPagamento");

            if (nome == null) {

                nome = "DINHEIRO";

            }

            // Normalised to compare against UPPER(tp.nome), so " pix " becomes "PIX"; only the
            // argument is trimmed, so a stored name with outer spaces does not match.
            nome = nome.toUpperCase().trim();

            manager = EntityManagerUtil.getEntityManager();

            // setMaxResults(1) limits getSingleResult to one row, so duplicated names return one
            // of them instead of failing; an empty result still throws NoResultException, which is
            // caught below.
            TipoPagamento registro = manager.createQuery("SELECT tp from TipoPagamento tp  WHERE UPPER(tp.nome)=:filtro ORDER BY tp.nome", TipoPagamento.class)
                    .setParameter("filtro", nome)
                    .setMaxResults(1)
                    .getSingleResult();

            return registro;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return null;

        } catch (Exception e) {

            log.error("Erro ao buscar o registro", e);
            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Finds one type whose posControleTEFType equals the argument, ignoring case and outer spaces,
     * among rows with vendaAtivarTef false only. Returns null when none matches, and a null
     * argument is searched as an empty string.
     */
    public TipoPagamento getPosControleTEFType(String nome) {

        try {

            log.info("Buscando o registro de TipoPagamento");

            if (nome == null) {

                nome = "";

            }

            nome = nome.toUpperCase().trim();

            manager = EntityManagerUtil.getEntityManager();

            TipoPagamento registro = manager.createQuery("SELECT tp from TipoPagamento tp  WHERE UPPER(tp.posControleTEFType)=:filtro AND vendaAtivarTef=false ORDER BY tp.nome", TipoPagamento.class)
                    .setParameter("filtro", nome)
                    .setMaxResults(1)
                    .getSingleResult();

            return registro;

        } catch (NoResultException e) {

            log.warn("Nenhum registro encontrado!");
            return null;

        } catch (Exception e) {

            log.error("Erro ao buscar o registro", e);
            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    /**
     * Dispatches on the id: a record that already has one is updated through controller.alterar,
     * and one without is inserted through controller.salvar.
     */
    public void salvar(TipoPagamento registro) {

        log.info("Salvando o registro de TipoPagamento");

        Optional<Long> codigo = Optional.ofNullable(registro.getId());

        if (codigo.isPresent()) {

            controller.alterar(registro);

        } else {

            controller.salvar(registro);

        }

    }

    /**
     * Deletes by id through the controller; a record with no id is ignored.
     */
    public void excluir(TipoPagamento registro) {

        log.info("Excluindo o registro de TipoPagamento");

        Optional<Long> codigo = Optional.ofNullable(registro.getId());

        if (codigo.isPresent()) {

            controller.excluir(registro.getId());

        }

    }

}
