/*
 * Reads, totals and updates ContaReceber records through JPA and the Hibernate Criteria API,
 * wrapping failures caught in its try blocks in a NegocioException that carries the original
 * message. A typical finder takes an EntityManager from EntityManagerUtil and runs one Criteria,
 * JPQL or native query. It then either passes the rows to
 * ContaReceberVerificaVencimentos.verificar or calls verificaVencimento on each, and hands manager
 * and session to FecharConexaoBancoDeDados.fechar when done. The totals and credit checks build a
 * ContaReceberFiltro and reuse filtrados or porCliente rather than querying themselves, so they
 * inherit those queries' joins and matching rules. The EntityManager and Session live in instance
 * fields that each call overwrites, while saving and deleting go to a new ContaReceberController.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberVerificaVencimentos;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewContaReceberResumidaPendente;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared Serializable, yet it keeps references to the last EntityManager and Session it used in
 * plain fields between calls. Every query method assigns manager again before using it, so no
 * result depends on what an earlier call left there.
 */
public class ContaReceberRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ContaReceberRepository.class);
    /**
     * Assigned from EntityManagerUtil at the start of each method that touches the database and
     * passed to fechar in that method's cleanup. No method reads it before assigning it again.
     */
    private EntityManager manager;
    /**
     * Only the Criteria-based methods assign this, from manager.getDelegate(): the filtrados
     * variants, filtradosReportInicial, filtradosReport and filtradosAlerta. Every other method
     * passes fechar whatever Session the last Criteria call left here, or null if none has run on
     * this instance.
     */
    private Session session;

    /**
     * Looks up one account by primary key with EntityManager.find, which returns null when no row
     * matches, and that null is returned as is. A null id makes find throw
     * IllegalArgumentException under JPA, and this method turns it into a NegocioException.
     */
    public ContaReceber peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContaReceber conta = manager.find(ContaReceber.class, id);
            return conta;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // Runs on the return path and the exception path alike, so the manager reaches fechar
            // even when find fails.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        // Reached only after the empty NoResultException catch above swallows that exception.
        return null;
    }

    /**
     * Builds a Criteria query from whichever ContaReceberFiltro fields are set, each adding one
     * AND-ed restriction, and returns the matches with the latest due date first. Unset fields add
     * nothing, so an empty filter returns every account that has a venda, bounded only by
     * limiteRegistros. The rows come back as loaded, with no expiry check run on them.
     */
    public List<ContaReceber> filtradosDecrescente(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // getDelegate exposes the Hibernate Session behind the JPA manager, which the Criteria
            // API needs. It is stored in the field so it reaches fechar together with the manager.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);
            // createAlias joins venda as an inner join by default. Accounts with no venda are
            // therefore left out, even though no restriction uses the alias v.
            criteria.createAlias("venda", "v");
            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }
            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }
            // The client name is matched against descricao with case-insensitive ilike and
            // MatchMode.ANYWHERE, giving the pattern %value%. When descricao is also set, both
            // substrings must appear in the same descricao.
            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            // estadoConta and the estadoConta1/estadoConta2 pair are independent restrictions: if
            // both are set a row must satisfy both. The pair applies only when both of its members
            // are non-null.
            if (filtro.getEstadoConta() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }
            if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
                criteria.add(Restrictions.or(Restrictions.eq("estado", filtro.getEstadoConta1()), Restrictions.eq("estado", filtro.getEstadoConta2())));
            }
            // dataRecebimento goes into the restriction unconverted, as a lower bound (ge), while
            // the range bounds below go through DataUtil.asLocalDate first.
            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            // Each date range applies only when both of its ends are set. Criteria between is
            // inclusive at both ends, so a start and end on the same day still cover that day.
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }
            // A null limit leaves the result unbounded here, whereas filtradosSemVenda falls back
            // to 500 rows.
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            // setCacheable(true) lets Hibernate's query cache serve this result when that cache is
            // enabled. Order.desc on dataVencimento is the only difference from filtrados.
            List<ContaReceber> contas = criteria.addOrder(Order.desc("dataVencimento"))
                    .setCacheable(true)
                    .list();
            return contas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same filter construction as filtradosDecrescente, ordered by ascending dataVencimento.
     * porVenda, both contasVencidasPorCliente overloads, somarContasPendente, somaContasPendente
     * and totalContasPendetes all reuse this query. They therefore inherit its inner join on venda
     * and its rule that nomeCliente is searched in descricao.
     */
    public List<ContaReceber> filtrados(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);
            // Because of this alias, accounts without a venda never reach any caller of this
            // method.
            criteria.createAlias("venda", "v");
            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }
            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoConta() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }
            if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
                criteria.add(Restrictions.or(Restrictions.eq("estado", filtro.getEstadoConta1()), Restrictions.eq("estado", filtro.getEstadoConta2())));
            }
            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            // Earliest due date first. The loops and streams in the callers preserve this order.
            List<ContaReceber> contas = criteria.addOrder(Order.asc("dataVencimento"))
                    .setCacheable(true)
                    .list();
            return contas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Variant that matches nomeCliente against clienteContaReceber.nome and adds open-ended
     * dataMaior/dataMenor bounds on dataCriacao. It drops the estadoConta1/estadoConta2 pair and
     * sorts by estado. For a non-empty result it returns what
     * ContaReceberVerificaVencimentos.verificar gives back rather than the raw rows.
     */
    public List<ContaReceber> filtradosOrdenadosPorEstado(ContaReceberFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);
            criteria.createAlias("venda", "v");
            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }
            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                // Here the name filter targets clienteContaReceber.nome, case-insensitively and
                // anywhere in the value, instead of descricao.
                criteria.add(Restrictions.ilike("clienteContaReceber.nome", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoConta() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }
            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
            }
            // dataMaior is a lower bound and dataMenor an upper bound on dataCriacao, and either
            // works alone. Setting both gives an inclusive window, which is AND-ed with the
            // dataCriacaoInicio/Final range when that is set too.
            if (filtro.getDataMaior() != null) {
                criteria.add(Restrictions.ge("dataCriacao", DataUtil.asLocalDate(filtro.getDataMaior())));
            }
            if (filtro.getDataMenor() != null) {
                criteria.add(Restrictions.le("dataCriacao", DataUtil.asLocalDate(filtro.getDataMenor())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            // The only sort key is estado, so accounts that share a state come back in whatever
            // order the database returns them.
            List<ContaReceber> contas = criteria.addOrder(Order.asc("estado"))
                    .setCacheable(true)
                    .list();
             // An empty list skips verificar and is returned directly. size() <= 0 is simply the
             // emptiness test.
             if (contas.size() <= 0) {
                 return contas;
             }
            // Callers receive verificar's return value, not the list fetched above.
            return ContaReceberVerificaVencimentos.verificar(contas);
           
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds the Criteria without the venda alias, so accounts that have no venda are included. It
     * also accepts id, tipoPagamento and the client's city as filters. It applies a default cap of
     * 500 rows and is not marked cacheable.
     */
    public List<ContaReceber> filtradosSemVenda(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);

            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }
            // The cliente alias is created only when the city filter is used. As an inner join it
            // drops accounts without a cliente, but only in that case.
            if (filtro.getCidadeFiltro() != null) {
                criteria.createAlias("cliente", "cli");
                criteria.add(Restrictions.eq("cli.cidade", filtro.getCidadeFiltro()));
            }
            if (filtro.getTipoPagamento() != null) {
                criteria.add(Restrictions.eq("tipoPagamento", filtro.getTipoPagamento()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.add(Restrictions.ilike("clienteContaReceber.nome", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoConta() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }
            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            } else {
                // With no limiteRegistros the query is still capped at 500 rows, taken after
                // sorting, so the 500 earliest due dates come back.
                criteria.setMaxResults(500);
            }
            // id is the secondary sort key, so accounts sharing a due date come back in a fixed
            // order and the 500-row cut picks the same rows on repeated calls.
            List<ContaReceber> contas = criteria.addOrder(Order.asc("dataVencimento"))
                    .addOrder(Order.asc("id"))
                    .list();
            return contas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Another venda-independent variant. Here nomeCliente goes back to matching descricao, there
     * is no id or city filter, rows are sorted by estado, and the 500-row default applies. The raw
     * rows are returned without verificar.
     */
    public List<ContaReceber> filtradosSemVendaOrdenadoPorEstado(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);

            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }

            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }

            if (filtro.getTipoPagamento() != null) {
                criteria.add(Restrictions.eq("tipoPagamento", filtro.getTipoPagamento()));
            }

            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoConta() != null) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }
            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            } else {
                criteria.setMaxResults(500);
            }
            // Because the only sort key is estado, when more than 500 rows qualify, the query does
            // not fix which rows of a shared state fill the cap.
            List<ContaReceber> contas = criteria.addOrder(Order.asc("estado"))
                    .setCacheable(true)
                    .list();
            return contas;

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Wraps the venda in a one-field filter and delegates to filtrados, so the result is that
     * sale's accounts in any state, earliest due date first. A null venda leaves the filter empty
     * and returns every account that has a venda.
     */
    public List<ContaReceber> porVenda(Venda venda) {
        List<ContaReceber> contas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setVenda(venda);
        contas = this.filtrados(filtro);
        return contas;
    }

    /**
     * Loads all of the client's accounts through filtrados, in any state, and keeps those for
     * which verificaVencimento(prazo) returns TRUE, in ascending due-date order. prazo goes
     * straight to the entity, so ContaReceber decides how it affects the check. A null cliente
     * adds no restriction, so every account with a venda is checked.
     */
    public List<ContaReceber> contasVencidasPorCliente(Cliente cliente, long prazo) {
        List<ContaReceber> contasVencidas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setCliente(cliente);
        filtrados(filtro)
                .stream()
                .filter(conta -> conta.verificaVencimento(prazo) == (Boolean.TRUE))
                .forEachOrdered(conta -> contasVencidas.add(conta));
        return contasVencidas;
    }

    /**
     * Adds the valor of every account that contasVencidasPorCliente returns, and gives zero when
     * none are overdue. The sum keeps BigDecimal's natural scale with no rounding, for example
     * 10.5 + 3.25 = 13.75. A null valor makes add throw NullPointerException, which is not caught
     * here.
     */
    public BigDecimal somarContasVencidas(Cliente cliente, long prazo) {
        List<ContaReceber> contasVencidas = new ArrayList<>();
        BigDecimal total = new BigDecimal(BigInteger.ZERO);
        contasVencidas = this.contasVencidasPorCliente(cliente, prazo);
        for (ContaReceber conta : contasVencidas) {
            total = total.add(conta.getValor());
        }
        return total;
    }

    /**
     * Sums valor over the client's accounts whose stored estado is PENDENTE, as found by
     * filtrados. Accounts without a venda and accounts stored in any other state are not counted.
     * The state is tested in the query on the stored value, and no expiry check runs first.
     */
    public BigDecimal somarContasPendente(Cliente cliente) {
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setCliente(cliente);
        filtro.setEstadoConta(EEstadoConta.PENDENTE);
        List<ContaReceber> contasVencidas = new ArrayList<>();
        BigDecimal total = new BigDecimal(BigInteger.ZERO);
        contasVencidas = this.filtrados(filtro);
        for (ContaReceber conta : contasVencidas) {
            total = total.add(conta.getValor());
        }
        return total;
    }

    /**
     * Totals valor over an already loaded list without querying, then sets the scale to 2 with
     * ROUND_UP, which rounds away from zero. For example 10.001 becomes 10.01, -10.001 becomes
     * -10.01 and 10.5 becomes 10.50. An empty list yields 0.00.
     */
    public BigDecimal somaContasFiltradas(List<ContaReceber> contasFiltradas) {
        BigDecimal total = new BigDecimal(BigInteger.ZERO);
        for (ContaReceber conta : contasFiltradas) {
            total = total.add(conta.getValor());
        }
        return total.setScale(2, BigDecimal.ROUND_UP);
    }

    /**
     * Searches by name through filtrados, which applies nomeCliente as a case-insensitive
     * substring of descricao, then keeps the accounts for which verificaVencimento(prazo) is TRUE.
     * verificaVencimento runs twice per account: the result of the map call is discarded, and only
     * the second call, in filter, decides inclusion.
     */
    public List<ContaReceber> contasVencidasPorCliente(String cliente, long prazo) {
        List<ContaReceber> contasVencidas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setNomeCliente(cliente);

        this.filtrados(filtro)
                .stream()
                .map(conta -> {
                    conta.verificaVencimento(prazo);
                    return conta;
                })
                .filter(conta -> conta.verificaVencimento(prazo) == (Boolean.TRUE))
                .forEachOrdered(conta -> contasVencidas.add(conta));

        return contasVencidas;
    }

    /**
     * Calls verificaVencimento(prazo) and then calcularValorAtualizado on each account in input
     * order and returns all of them in a new list, so the result always has the input's size. The
     * returned elements are the same entity objects, so anything those calls set is also visible
     * through the caller's original list.
     */
    public List<ContaReceber> verificaContasVencidas(List<ContaReceber> contas, String taxa, int carencia, long prazo) {
        List<ContaReceber> contasVencidas = new ArrayList<>();

        contas
                .stream()
                .map(conta -> {
                    conta.verificaVencimento(prazo);
                    return conta;
                }).map(conta -> {
                    conta.calcularValorAtualizado();
                    return conta;
                })
                .forEachOrdered(conta -> contasVencidas.add(conta));
        return contasVencidas;
    }

    /**
     * Name-based counterpart of somarContasVencidas: sums valor over the list from
     * contasVencidasPorCliente(String, prazo), returning zero when nothing is overdue.
     */
    public BigDecimal somaContasVencidas(String cliente, long prazo) {
        List<ContaReceber> contasVencidas = new ArrayList<>();
        BigDecimal total = new BigDecimal(BigInteger.ZERO);

        contasVencidas = contasVencidasPorCliente(cliente, prazo);

        for (ContaReceber conta : contasVencidas) {
            total = total.add(conta.getValor());
        }
        return total;
    }

    /**
     * Sums valor over accounts with stored estado PENDENTE whose descricao contains the given text
     * case-insensitively, because filtrados applies nomeCliente to descricao. A blank name adds no
     * text restriction and totals every pending account that has a venda.
     */
    public BigDecimal somaContasPendente(String cliente) {
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setNomeCliente(cliente);
        filtro.setEstadoConta(EEstadoConta.PENDENTE);
        List<ContaReceber> contasVencidas = new ArrayList<>();
        BigDecimal total = new BigDecimal(BigInteger.ZERO);
        contasVencidas = this.filtrados(filtro);
        for (ContaReceber conta : contasVencidas) {
            total = total.add(conta.getValor());
        }
        return total;
    }

    /**
     * Fetches the client's accounts stored as PENDENTE with JPQL, earliest due date first, capped
     * at 1000 rows, with the org.hibernate.cacheable hint off so the query cache does not serve
     * the result. Each account then gets verificaVencimento(0). Only those whose getEstado is
     * still PENDENTE afterwards are kept, so the result can be shorter than what the database
     * returned.
     */
    public List<ContaReceber> porCliente(Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = (List<ContaReceber>) manager.createQuery("SELECT c FROM ContaReceber c WHERE  c.cliente=:clienteFiltro AND c.estado=:estadoFiltro ORDER BY c.dataVencimento ASC")
                     .setParameter("clienteFiltro", cliente)
                     .setParameter("estadoFiltro", EEstadoConta.PENDENTE)
                     .setHint("org.hibernate.cacheable", false)
                     .setMaxResults(1000)
                     .getResultList();

            // 0 is the prazo passed to the entity. The return value is ignored, and the filter
            // below reads getEstado after these calls.
            for (ContaReceber conta : registros) {
                conta.verificaVencimento(0);
            }

            // Drops every entity whose estado is no longer PENDENTE after the loop. equals on an
            // enum compares identity.
            registros = registros
                     .stream()
                     .filter(r -> r.getEstado().equals(EEstadoConta.PENDENTE))
                     .collect(Collectors.toList());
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
     * Same pipeline as porCliente, but by sale id through native SQL on CONTA_RECEBER.idvenda,
     * mapped onto ContaReceber. The query has no state condition, so the PENDENTE filter after
     * verificaVencimento(0) is the only step that removes paid or other accounts. A sale with no
     * accounts yields an empty list.
     */
    public List<ContaReceber> findAllByVenda(Long venda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            // Passing ContaReceber.class makes Hibernate build entities from the native rows, so
            // the selected columns must fit the entity mapping.
            registros = (List<ContaReceber>) manager.createNativeQuery("SELECT * FROM CONTA_RECEBER c WHERE  c.idvenda=:filtro ORDER BY c.data_vencimento ASC", ContaReceber.class)
                     .setParameter("filtro", venda)
                     .setHint("org.hibernate.cacheable", false)
                     .setMaxResults(1000)
                     .getResultList();
            for (ContaReceber conta : registros) {
                conta.verificaVencimento(0);
            }

            registros = registros
                     .stream()
                     .filter(r -> r.getEstado().equals(EEstadoConta.PENDENTE))
                     .collect(Collectors.toList());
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
     * Finds accounts by idCobrancaIntegracao with JPQL, capped at 1000 rows and bypassing the
     * query cache. It runs verificaVencimento(0) on each and keeps only those still PENDENTE, as
     * findAllByVenda does for a sale.
     */
    public List<ContaReceber> porCobrancaIntegracao(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
             registros = (List<ContaReceber>) manager
                     .createQuery("SELECT c FROM ContaReceber c WHERE  c.idCobrancaIntegracao=:filtro ORDER BY c.dataVencimento ASC")
                     .setParameter("filtro", id)
                     .setHint("org.hibernate.cacheable", false)
                     .setMaxResults(1000)
                     .getResultList();

            for (ContaReceber conta : registros) {
                conta.verificaVencimento(0);
            }

            registros = registros
                     .stream()
                     .filter(r -> r.getEstado().equals(EEstadoConta.PENDENTE))
                     .collect(Collectors.toList());
            return registros;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /* Pesquisa contas pelo campo identificadorCobranca */
    public List<ContaReceber> porIdentificadorCobranca(String id) {
        // Unlike porCobrancaIntegracao, this returns every matching account in ascending due-date
        // order whatever its state after verificaVencimento(0); nothing is filtered out.
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
             registros = (List<ContaReceber>) manager.createQuery("SELECT c FROM ContaReceber c WHERE  c.identificadorCobranca=:filtro ORDER BY c.dataVencimento ASC")
                     .setParameter("filtro", id)
                     .setHint("org.hibernate.cacheable", false)
                     .setMaxResults(1000)
                     .getResultList();

            for (ContaReceber conta : registros) {
                conta.verificaVencimento(0);
            }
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
     * Reads the ViewContaReceberResumidaPendente entity for one client, capped at 1000 rows and
     * bypassing the query cache. The view's cliente attribute is bound to cliente.getId(), the id
     * rather than the entity. A null cliente throws inside the try and surfaces as
     * NegocioException.
     */
    public List<ViewContaReceberResumidaPendente> contasPendentesPorCliente(Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewContaReceberResumidaPendente> registros = new ArrayList<>();
             registros = (List<ViewContaReceberResumidaPendente>) manager.createQuery("SELECT c FROM ViewContaReceberResumidaPendente c WHERE  c.cliente=:clienteFiltro")
                     .setParameter("clienteFiltro", cliente.getId())
                     .setHint("org.hibernate.cacheable", false)
                     .setMaxResults(1000)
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
     * Same view and client match, restricted to rows whose situacao equals the literal VENCIDA. No
     * cache hint is set here, so Hibernate's default for the query applies.
     */
    public List<ViewContaReceberResumidaPendente> contasPendentesPorClienteVencidas(Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewContaReceberResumidaPendente> registros = new ArrayList<>();
             registros = (List<ViewContaReceberResumidaPendente>) manager.createQuery("SELECT c FROM ViewContaReceberResumidaPendente c WHERE  c.cliente=:clienteFiltro  AND c.situacao=:situacaoFiltro")
                     .setParameter("clienteFiltro", cliente.getId())
                     .setParameter("situacaoFiltro", "VENCIDA")
                     .setMaxResults(1000)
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
     * Counts the client's rows in view_conta_receber_resumida_pendente whose situacao_conta is
     * VENCIDA, using native SQL. A COUNT always yields exactly one row, 0 when nothing matches,
     * which getSingleResult reads and the code casts to BigInteger.
     */
    public BigInteger contasVencidasCliente(Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigInteger registros = BigInteger.ZERO;
             registros = (BigInteger) manager.createNativeQuery("SELECT COUNT(id_conta) FROM view_conta_receber_resumida_pendente  WHERE situacao_conta='VENCIDA' AND cliente_id=" + cliente.getId())
                     .setMaxResults(1)
                     .getSingleResult();
            return registros;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * JPQL lookup by id that returns a list instead of a single entity. A missing id gives an
     * empty list, where peloId would return null, and no expiry check runs.
     */
    public List<ContaReceber> contasPorId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
             registros = (List<ContaReceber>) manager.createQuery("SELECT c FROM ContaReceber c WHERE  c.id=:filtro")
                     .setParameter("filtro", id)
                     .setMaxResults(1000)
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
     * All accounts whose venda has the given id, in any state, capped at 1000 rows. There is no
     * ORDER BY, so the order is whatever the database returns. Navigating c.venda.id means
     * accounts without a venda cannot match.
     */
    public List<ContaReceber> contasPorIdVenda(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
             registros = (List<ContaReceber>) manager.createQuery("SELECT c FROM ContaReceber c WHERE  c.venda.id=:filtro")
                     .setParameter("filtro", id)
                     .setMaxResults(1000)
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
     * Accounts of one sale whose stored estado is PENDENTE or VENCIDA. The sale id is logged at
     * info level before the query, and errors are logged before this method returns an empty list
     * or rethrows. No expiry check runs, so the returned states are the stored ones.
     */
    public List<ContaReceber> contasPorIdVendaPendentes(Long id) {
        try {
            log.info("Buscando contas pendentes da venda: " + id);
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = (List<ContaReceber>) manager.createQuery("SELECT c FROM ContaReceber c WHERE  (c.estado=:pEstado1 OR c.estado=:pEstado2) AND c.venda.id=:pId")
                    .setParameter("pEstado1", EEstadoConta.PENDENTE)
                    .setParameter("pEstado2", EEstadoConta.VENCIDA)
                    .setParameter("pId", id)
                    .setMaxResults(1000)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Erro ao buscar contas pendentes da venda: ", e);
            return new ArrayList<>();
        } catch (Exception ex) {
            log.error("Erro ao buscar contas pendentes da venda: ", ex);
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Sums valorLiquido over the client's rows in the pending view. COALESCE turns the NULL that
     * SUM yields for no rows into 0, so a client without pending rows gets zero instead of null.
     * With no try block here, a failing query propagates as the original exception rather than a
     * NegocioException.
     */
    public BigDecimal somaContasPendenteDoCliente(Cliente cliente) {
        manager = EntityManagerUtil.getEntityManager();
        BigDecimal valor = (BigDecimal) manager.createQuery("SELECT COALESCE(SUM(c.valorLiquido),0) FROM ViewContaReceberResumidaPendente c WHERE  c.cliente=:clienteFiltro")
                 .setParameter("clienteFiltro", cliente.getId())
                 .getSingleResult();
        FecharConexaoBancoDeDados.fechar(manager, session);
        return valor;
    }

    
    /**
     * Returns true when porCliente yields at least one account, that is, a stored PENDENTE account
     * of the client that is still PENDENTE after verificaVencimento(0). The answer depends only on
     * the size of that list.
     */
    public boolean possuiContaVencida(Cliente cliente, long prazo) {
        List<ContaReceber> contasVencidas = new ArrayList<>();
        Boolean retorno = Boolean.FALSE;
        contasVencidas = this.porCliente(cliente);
        if (contasVencidas.size() > 0) {
            retorno = true;
        }
        return retorno;
    }

    /**
     * Returns the remaining credit: the client's valorLimiteCredito minus somarContasPendente. A
     * limit of 1000.00 with pending accounts of 300.00 and 250.00 gives 450.00. The result goes
     * negative once the pending total exceeds the limit, and a null limit throws
     * NullPointerException.
     */
    public BigDecimal verificaCreditoContaReceber(Cliente cliente) {
        BigDecimal total = new BigDecimal(BigInteger.ZERO);
        total = somarContasPendente(cliente);
        return cliente.getValorLimiteCredito().subtract(total);
    }
    
    public BigDecimal verificaLimiteContasReceber(Cliente cliente) {
        BigDecimal total = new BigDecimal(BigInteger.ZERO);
        total = somarContasPendente(cliente);
        return cliente.getValorLimiteCredito();
    }

    /**
     * True when the client's pending total plus this sale's valorCredito is strictly greater than
     * the client's credit limit. For example, pending 800, sale credit 300 and limit 1000 give
     * 1100, so true. With a sale credit of 200 the total equals the limit and the answer is false.
     */
    public boolean limiteUltrapassado(Venda venda) {
        BigDecimal total = BigDecimal.ZERO;
        total = total
                .add(this
                        .somarContasPendente(venda.getCliente()))
                .add(venda.getValorCredito());
        // BigDecimal.compareTo returns exactly -1, 0 or 1 and ignores scale, so 1000.0 and 1000.00
        // compare as equal here.
        if (total.compareTo(venda.getCliente().getValorLimiteCredito()) == 1) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Loads every account stored as PENDENTE through filtrados, so only those with a venda, passes
     * the list through verificar and adds getValorAtualizado of each returned account. It totals
     * the updated value rather than valor. An empty list reduces to BigDecimal.ZERO, and a null
     * updated value makes BigDecimal::add throw.
     */
    public BigDecimal totalContasPendetes() {
        BigDecimal total = BigDecimal.ZERO;
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setEstadoConta(EEstadoConta.PENDENTE);
        List<ContaReceber> contas = ContaReceberVerificaVencimentos.verificar(filtrados(filtro));
        total = contas
                .stream()
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

    /**
     * Returns accounts stored as PENDENTE or VENCIDA whose dtVenda lies between 00:00:00 on
     * inicio's day and 23:59:59 on fim's day. The setters change the Date objects the caller
     * passed in, so the caller sees the new times afterwards. A null date throws inside the try
     * and becomes NegocioException, and limite caps the rows only when it is non-null.
     */
    public List<ContaReceber> contasVencidas(Date inicio, Date fim, Integer limite) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            // TemporalType.TIMESTAMP binds date and time together, so the times set above take
            // part in the comparison. BETWEEN includes both ends.
            Query query = manager.createQuery("select c from ContaReceber c  WHERE c.dtVenda BETWEEN :dataInicio AND :dataFim AND (c.estado=:pEstado1 OR c.estado=:pEstado2)")
                     .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                     .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                     .setParameter("pEstado1", EEstadoConta.PENDENTE)
                     .setParameter("pEstado2", EEstadoConta.VENCIDA)
                     .setHint("org.hibernate.cacheable", true);
            if (limite != null) {
                query.setMaxResults(limite);
            }
            List<ContaReceber> contas = query.getResultList();

            return contas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Report query with just two inputs: a case-insensitive prefix match (MatchMode.START, pattern
     * value%) on clienteContaReceber.nome, and estadoConta. It sorts by that name and has no row
     * limit. A requested VENCIDA is not put into the query: all states are fetched, passed through
     * verificar, and kept only where getEstado equals VENCIDA.
     */
    public List<ContaReceber> filtradosReportInicial(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);

            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.add(Restrictions.ilike("clienteContaReceber.nome", filtro.getNomeCliente(), MatchMode.START));
            }
            if (filtro.getEstadoConta() != null && !filtro.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }

            List<ContaReceber> contas = criteria.addOrder(Order.asc("clienteContaReceber.nome"))
                     .setCacheable(true)
                     .list();
            // With no state requested, the raw rows are returned and verificar is not run at all.
            if (filtro.getEstadoConta() == null) {
                return contas;
            }
            // For any state other than VENCIDA, the state is filtered twice, in the query and
            // again here after verificar, so rows whose estado differs after verificar drop out.
            List<ContaReceber> contasFiltradas = ContaReceberVerificaVencimentos.verificar(contas)
                     .stream()
                     .filter(obj -> obj.getEstado().equals(filtro.getEstadoConta()))
                     .collect(Collectors.toList());
            return contasFiltradas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * General report query. nomeCliente matches the client's razaoSocial through an inner-joined
     * cliente alias, up to three states can be excluded with ne, and an exact dataVencimento can
     * be required. The sort property comes from filtro.getOrderBy(), with descricao as default.
     * VENCIDA handling and the filter after verificar work as in filtradosReportInicial.
     */
    public List<ContaReceber> filtradosReport(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);
            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }
            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.createAlias("cliente", "cli");
                criteria.add(Restrictions.ilike("cli.razaoSocial", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            // VENCIDA is left out of the SQL and resolved after verificar below. For any other
            // requested state, the stored state must already match.
            if (filtro.getEstadoConta() != null && !filtro.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }

            // Each non-null exclusion adds its own ne restriction, so the exclusions combine with
            // AND: excluding QUITADA and PENDENTE removes both.
            if (filtro.getEstadoContaDiferente() != null) {
                criteria.add(Restrictions.ne("estado", filtro.getEstadoContaDiferente()));
            }
            if (filtro.getEstadoContaDiferente1() != null) {
                criteria.add(Restrictions.ne("estado", filtro.getEstadoContaDiferente1()));
            }
            if (filtro.getEstadoContaDiferente2() != null) {
                criteria.add(Restrictions.ne("estado", filtro.getEstadoContaDiferente2()));
            }

            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                // This range converts its bounds with asLocalDateTime rather than asLocalDate, so
                // dataRecebimento is compared as a date-time, inclusive at both ends.
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDateTime(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDateTime(filtro.getDataRecebimentoFinal())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }

            // getDataVencimento is compared unconverted with eq and can be combined with the
            // due-date range above.
            if (filtro.getDataVencimento() != null) {
                criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
            }

            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            // Optional.ofNullable(...).isPresent() is only a null check: orderBy is used when
            // non-null, otherwise descricao. The string is read as a ContaReceber property path,
            // and a name Hibernate cannot resolve fails the query and surfaces as
            // NegocioException.
            List<ContaReceber> contas = criteria.addOrder(Order.asc(Optional.ofNullable(filtro.getOrderBy()).isPresent() ? filtro.getOrderBy() : "descricao"))
                    .setCacheable(true)
                    .list();
            if (filtro.getEstadoConta() == null) {
                return contas;
            }
            List<ContaReceber> contasFiltradas = ContaReceberVerificaVencimentos.verificar(contas)
                    .stream()
                    .filter(obj -> obj.getEstado().equals(filtro.getEstadoConta()))
                    .collect(Collectors.toList());
            return contasFiltradas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * JPQL filter on client and stored estado, earliest due date first, cacheable and without a
     * row cap. The caller gets verificar's return value, with no further state filter afterwards.
     */
    public List<ContaReceber> byClienteAndEstado(Cliente cliente, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = manager.createQuery("select conta from ContaReceber conta  where conta.cliente=:pCliente AND conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
                     .setParameter("pCliente", cliente)
                     .setParameter("pEstado", estado)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The client's accounts stored as PENDENTE or VENCIDA, earliest due date first and without a
     * row cap, returned through verificar with no later state filter.
     */
    public List<ContaReceber> findAllPendentesbyCliente(Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = manager.createQuery("select conta from ContaReceber conta  where conta.cliente=:pCliente AND (conta.estado=:pEstado1 or conta.estado=:pEstado2) ORDER BY conta.dataVencimento ASC")
                     .setParameter("pCliente", cliente)
                     .setParameter("pEstado1", EEstadoConta.PENDENTE)
                     .setParameter("pEstado2", EEstadoConta.VENCIDA)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Runs the same JPQL text with the same parameters as findAllPendentesbyCliente, so both
     * return the same accounts for a given client.
     */
    public List<ContaReceber> findAllByClienteAndPendentes(Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = manager.createQuery("select conta from ContaReceber conta  where conta.cliente=:pCliente AND (conta.estado=:pEstado1 OR conta.estado=:pEstado2) ORDER BY conta.dataVencimento ASC")
                     .setParameter("pCliente", cliente)
                     .setParameter("pEstado1", EEstadoConta.PENDENTE)
                     .setParameter("pEstado2", EEstadoConta.VENCIDA)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Pending or overdue accounts whose clienteContaReceber.nome is LIKE the argument wrapped in %
     * and upper-cased, earliest due date first. The % wrapping makes this a substring search: the
     * fragment ABC becomes the pattern %ABC%.
     */
    public List<ContaReceber> findAllByNomeClienteAndPendentes(String nomeCliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = manager.createQuery("select conta from ContaReceber conta  where conta.clienteContaReceber.nome like UPPER(:nomeCliente)  AND (conta.estado=:pEstado1 OR conta.estado=:pEstado2) ORDER BY conta.dataVencimento ASC")
                     .setParameter("nomeCliente", "%" + nomeCliente + "%")
                     .setParameter("pEstado1", EEstadoConta.PENDENTE)
                     .setParameter("pEstado2", EEstadoConta.VENCIDA)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Cacheable counterpart of porIdentificadorCobranca: the same exact match on
     * identificadorCobranca and due-date order, but without a row cap, and the list goes through
     * verificar instead of per-account verificaVencimento(0).
     */
    public List<ContaReceber> byIdentificadorCobranca(String identificador) {
        try {
            List<ContaReceber> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createQuery("select conta from ContaReceber conta  where conta.identificadorCobranca=:pFiltro  ORDER BY conta.dataVencimento ASC")
                     .setParameter("pFiltro", identificador)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();

            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The query returns the account with this id only when its stored estado is PENDENTE. Any
     * other state, or a missing id, gives the query no rows before verificar runs.
     */
    public List<ContaReceber> findAllById(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
             registros = manager.createQuery("select conta from ContaReceber conta  where conta.id=:pId AND conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
                     .setParameter("pId", id)
                     .setParameter("pEstado", EEstadoConta.PENDENTE)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Case-insensitive substring search over the account's descricao and the client's
     * nomeFantasia, where either may match, for one stored state. The cap is 1000 rows when
     * descricao is non-blank and 500 otherwise. An empty string gives the pattern %%, which
     * matches any account where at least one of the two fields is non-null. The path
     * conta.cliente.nomeFantasia is an implicit inner join, so accounts without a cliente are not
     * returned.
     */
    public List<ContaReceber> byDescricaoAndEstado(String descricao, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
             registros = manager.createQuery("select conta from ContaReceber conta  where ( UPPER(conta.descricao) like UPPER(:pDescricao) OR UPPER(conta.cliente.nomeFantasia) like UPPER(:pDescricao) )AND conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
                     .setParameter("pDescricao", "%" + descricao + "%")
                     .setParameter("pEstado", estado)
                     .setMaxResults(StringUtils.isNotBlank(descricao) ? 1000 : 500)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same search as byDescricaoAndEstado, with the state fixed to PENDENTE or VENCIDA. The
     * parentheses keep the OR of the two text tests apart from the OR of the two states, so each
     * row must pass one text test and one state test.
     */
    public List<ContaReceber> findAllPendentesByDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = manager.createQuery("select conta from ContaReceber conta  where ( UPPER(conta.descricao) like UPPER(:pDescricao) OR UPPER(conta.cliente.nomeFantasia) like UPPER(:pDescricao) )AND (conta.estado=:pEstado1 OR conta.estado=:pEstado2) ORDER BY conta.dataVencimento ASC")
                     .setParameter("pDescricao", "%" + descricao + "%")
                     .setParameter("pEstado1", EEstadoConta.PENDENTE)
                     .setParameter("pEstado2", EEstadoConta.VENCIDA)
                     .setMaxResults(StringUtils.isNotBlank(descricao) ? 1000 : 500)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * byDescricaoAndEstado narrowed to one client. The cliente equality is AND-ed with the text
     * and state tests, and the same 1000/500 cap rule applies.
     */
    public List<ContaReceber> byDescricaoAndEstadoAndCliente(String descricao, EEstadoConta estado, Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = new ArrayList<>();
            registros = manager.createQuery("select conta from ContaReceber conta  where conta.cliente=:pCliente AND ( UPPER(conta.descricao) like UPPER(:pDescricao) OR UPPER(conta.cliente.nomeFantasia) like UPPER(:pDescricao) )AND conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
                     .setParameter("pCliente", cliente)
                     .setParameter("pDescricao", "%" + descricao + "%")
                     .setParameter("pEstado", estado)
                     .setMaxResults(StringUtils.isNotBlank(descricao) ? 1000 : 500)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Criteria query shaped like filtradosReport, but sorted with the latest due date first. It
     * adds the estadoConta1/estadoConta2 OR pair, a two-state exclusion, and dataVencimentoMenor
     * as an inclusive upper bound on the due date. VENCIDA is again resolved after verificar.
     */
    public List<ContaReceber> filtradosAlerta(ContaReceberFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaReceber.class);
            if (filtro.getVenda() != null) {
                criteria.add(Restrictions.eq("venda", filtro.getVenda()));
            }
            if (filtro.getCliente() != null) {
                criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
                criteria.createAlias("cliente", "cli");
                criteria.add(Restrictions.ilike("cli.razaoSocial", filtro.getNomeCliente(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getReferencia())) {
                criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoConta() != null && !filtro.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
                criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
            }

            if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
                criteria.add(Restrictions.or(Restrictions.eq("estado", filtro.getEstadoConta1()), Restrictions.eq("estado", filtro.getEstadoConta2())));
            }
            // A single exclusion set alone adds nothing here. Only when both estadoContaDiferente
            // and estadoContaDiferente1 are non-null must a row differ from each.
            if (filtro.getEstadoContaDiferente() != null && filtro.getEstadoContaDiferente1() != null) {
                criteria.add(Restrictions.and(Restrictions.ne("estado", filtro.getEstadoContaDiferente()), Restrictions.ne("estado", filtro.getEstadoContaDiferente1())));
            }

            if (filtro.getDataRecebimento() != null) {
                criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
            }
            if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
                criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDateTime(filtro.getDataRecebimentoInicio()),
                        DataUtil.asLocalDateTime(filtro.getDataRecebimentoFinal())));
            }
            if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
                criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
                        DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
            }
            if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
                criteria.add(Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
                        DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
            }

            if (filtro.getDataVencimento() != null) {
                criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
            }

            // Can be combined with the range and the exact date above. Set alone,
            // dataVencimentoMenor returns every account due on or before that value.
            if (filtro.getDataVencimentoMenor() != null) {
                criteria.add(Restrictions.le("dataVencimento", filtro.getDataVencimentoMenor()));
            }

            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            List<ContaReceber> contas = criteria.addOrder(Order.desc("dataVencimento"))
                    .setCacheable(true)
                    .list();
            if (filtro.getEstadoConta() == null) {
                return contas;
            }
            List<ContaReceber> contasFiltradas = ContaReceberVerificaVencimentos.verificar(contas)
                    .stream()
                    .filter(obj -> obj.getEstado().equals(filtro.getEstadoConta()))
                    .collect(Collectors.toList());
            return contasFiltradas;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Native query returning the quantidade rows with the highest ID, highest first, processed by
     * verificar. quantidade goes directly into the LIMIT clause, so 0 returns no rows.
     */
    public List<ContaReceber> ultimasContasCriadas(int quantidade) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createNativeQuery("SELECT * FROM CONTA_RECEBER ORDER BY ID  DESC LIMIT " + quantidade, ContaReceber.class).getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native aggregate over the pending view: sums valor_devedor_juros_mes for the client and
     * rounds to two decimals, with COALESCE turning the no-rows NULL into 0.00. A single result of
     * any type other than BigDecimal fails the cast and surfaces as NegocioException.
     */
    public BigDecimal totalDebitosCliente(Long CLIENTE_ID) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigDecimal total = BigDecimal.ZERO;
            Query query = manager.createNativeQuery("select COALESCE( ROUND(sum(valor_devedor_juros_mes),2),0.00) from view_conta_receber_resumida_pendente where cliente_id=" + CLIENTE_ID);
            total = (BigDecimal) query.getSingleResult();
            return total;
        } catch (NoResultException e) {
            return BigDecimal.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Accounts in one state for one month, where parametro must match the TO_CHAR pattern MM-YYYY:
     * two-digit month, hyphen, four-digit year. QUITADA accounts are matched on dataRecebimento
     * and every other state on dataVencimento. A null estado binds PENDENTE and uses
     * dataVencimento. Results are sorted by due date and passed through verificar.
     */
    public List<ContaReceber> contasPorMesAnoEstado(EEstadoConta estado, String parametro) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // The date property is chosen in Java and concatenated into the JPQL because a query
            // parameter cannot stand for a property name; only the two fixed names can be
            // inserted.
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where estado=:filtroEstado AND    TO_CHAR(" + (EEstadoConta.QUITADA.equals(estado) ? "dataRecebimento" : "dataVencimento") + ",'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
                     .setParameter("filtroData", parametro)
                     .setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();

            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Due-date window query in which a null estado becomes PENDENTE and a null bound becomes
     * LocalDate.now() in the JVM's default zone. Called with both bounds null, it returns the
     * accounts in that state due today. Both bounds are inclusive.
     */
    public List<ContaReceber> findAllByEstadoAndDataVencimento(EEstadoConta estado, LocalDate inicio, LocalDate fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where estado=:p1 AND    (dataVencimento>=:p2 AND  dataVencimento<=:p3)  order by conta.dataVencimento asc")
                     .setParameter("p1", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setParameter("p2", Optional.ofNullable(inicio).orElse(LocalDate.now()))
                     .setParameter("p3", Optional.ofNullable(fim).orElse(LocalDate.now()))
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();

            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same window plus a cliente equality. When inicio is after fim the condition can never hold,
     * so the query returns no rows.
     */
    public List<ContaReceber> findAllByEstadoAndDataVencimentoAndCliente(EEstadoConta estado, LocalDate inicio, LocalDate fim, Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where estado=:p1 AND    (dataVencimento >=:p2 AND  dataVencimento<=:p3) and cliente=:p4 order by data_vencimento asc")
                     .setParameter("p1", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setParameter("p2", Optional.ofNullable(inicio).orElse(LocalDate.now()))
                     .setParameter("p3", Optional.ofNullable(fim).orElse(LocalDate.now()))
                     .setParameter("p4", cliente)
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();

            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native variant on data_recebimento. CAST to date drops the time of day, so an account
     * received late in the day still matches when fim is that day. The estado is bound as its
     * String.valueOf text, since native SQL gets no JPA enum conversion, and a null estado
     * defaults to PENDENTE.
     */
    public List<ContaReceber> findAllByEstadoAndDataRecebimento(EEstadoConta estado, LocalDate inicio, LocalDate fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createNativeQuery("select * from conta_receber  where estado=:p1 AND    (CAST(data_recebimento as date)>=:p2 AND  CAST(data_recebimento as date)<=:p3) order by data_vencimento asc", ContaReceber.class)
                     .setParameter("p1", String.valueOf(estado != null ? estado : EEstadoConta.PENDENTE))
                     .setParameter("p2", Optional.ofNullable(inicio).orElse(LocalDate.now()))
                     .setParameter("p3", Optional.ofNullable(fim).orElse(LocalDate.now()))
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();

            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Client-restricted version of findAllByEstadoAndDataRecebimento. idcliente is compared with
     * cliente.getId(), so a null cliente fails inside the try and becomes NegocioException.
     */
    public List<ContaReceber> findAllByEstadoAndDataRecebimentoAndCliente(EEstadoConta estado, LocalDate inicio, LocalDate fim, Cliente cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createNativeQuery("select * from conta_receber conta  where estado=:p1 AND    (CAST(data_recebimento as date)>=:p2 AND  CAST(data_recebimento as date)<=:p3) and idcliente=:p4 order by data_vencimento asc", ContaReceber.class)
                     .setParameter("p1", String.valueOf(estado != null ? estado : EEstadoConta.PENDENTE))
                     .setParameter("p2", Optional.ofNullable(inicio).orElse(LocalDate.now()))
                     .setParameter("p3", Optional.ofNullable(fim).orElse(LocalDate.now()))
                     .setParameter("p4", cliente.getId())
                     .setHint("org.hibernate.cacheable", true)
                     .getResultList();

            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Defaults the row cap to 100.
     */
    public List<ContaReceber> findAllByEstado(EEstadoConta estado) {
        return findAllByEstado(estado, 100);
    }

    /**
     * Accounts in one stored state, capped at limite, with a null estado binding PENDENTE. The
     * ORDER BY suffix is chosen in Java: QUITADA and QUITADA_PARCIAL append dataRecebimento DESC,
     * and any other state, null included, appends dataVencimento ASC. Both come after conta.id.
     */
    public List<ContaReceber> findAllByEstado(EEstadoConta estado, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where estado=:filtroEstado order by conta.id, " + ((estado != null && (estado.equals(EEstadoConta.QUITADA) || estado.equals(EEstadoConta.QUITADA_PARCIAL))) ? "conta.dataRecebimento DESC" : "conta.dataVencimento ASC"))
                     .setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ContaReceber> findAllByEstadoAndAnoMesVencimento(EEstadoConta estado, String parametro) {
        if (EEstadoConta.QUITADA.equals(estado) || EEstadoConta.QUITADA_PARCIAL.equals(estado)) {
            return findAllByEstadoAndAnoMesRecebimento(estado, parametro, 100);
        }

        if (EEstadoConta.TODOS.equals(estado)) {
            return findAllByAnoMesVencimento(parametro, 100);
        }
        return findAllByEstadoAndAnoMesVencimento(estado, parametro, 100);
    }

    public List<ContaReceber> findAllByEstadoAndAnoMesVencimentoAndCliente(EEstadoConta estado, String parametro, Cliente cliente) {
        if (EEstadoConta.QUITADA.equals(estado) || EEstadoConta.QUITADA_PARCIAL.equals(estado)) {
            return findAllByEstadoAndAnoMesRecebimentoAndCliente(estado, parametro, cliente, 100);
        }

        if (EEstadoConta.TODOS.equals(estado)) {
            return findAllByAnoMesVencimentoAndCliente(parametro, cliente, 100);
        }
        return findAllByEstadoAndAnoMesVencimentoAndCliente(estado, parametro, cliente, 100);
    }

    public List<ContaReceber> findAllByAnoMesVencimentoAndCliente(String parametro, Cliente cliente, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where TO_CHAR(conta.dataVencimento,'MM-YYYY')=:filtro and cliente=:pCliente order by conta.id,  conta.dataRecebimento DESC")
                     .setParameter("filtro", parametro)
                     .setParameter("pCliente", cliente)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Due-month search for one client and one state. The order suffix follows the same paid/unpaid
     * rule as findAllByEstado.
     */
    public List<ContaReceber> findAllByEstadoAndAnoMesVencimentoAndCliente(EEstadoConta estado, String parametro, Cliente cliente, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where TO_CHAR(conta.dataVencimento,'MM-YYYY')=:filtro AND estado=:filtroEstado and cliente=:pCliente order by conta.id, " + ((estado != null && (estado.equals(EEstadoConta.QUITADA) || estado.equals(EEstadoConta.QUITADA_PARCIAL))) ? "conta.dataRecebimento DESC" : "conta.dataVencimento ASC"))
                     .setParameter("filtro", parametro)
                     .setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setParameter("pCliente", cliente)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Due-month search in one state across all clients, with the same order rule and a null estado
     * bound as PENDENTE.
     */
    public List<ContaReceber> findAllByEstadoAndAnoMesVencimento(EEstadoConta estado, String parametro, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where TO_CHAR(conta.dataVencimento,'MM-YYYY')=:filtro AND estado=:filtroEstado order by conta.id, " + ((estado != null && (estado.equals(EEstadoConta.QUITADA) || estado.equals(EEstadoConta.QUITADA_PARCIAL))) ? "conta.dataRecebimento DESC" : "conta.dataVencimento ASC"))
                     .setParameter("filtro", parametro)
                     .setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ContaReceber> findAllByAnoMesVencimento(String parametro, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where TO_CHAR(conta.dataVencimento,'MM-YYYY')=:filtro  order by conta.id,  conta.dataVencimento ASC")
                     .setParameter("filtro", parametro)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Receipt-month search in one state. The routing methods send only QUITADA and QUITADA_PARCIAL
     * here, so from those callers the dataRecebimento DESC suffix is the one applied.
     */
    public List<ContaReceber> findAllByEstadoAndAnoMesRecebimento(EEstadoConta estado, String parametro, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where TO_CHAR(conta.dataRecebimento,'MM-YYYY')=:filtro AND estado=:filtroEstado order by conta.id, " + ((estado != null && (estado.equals(EEstadoConta.QUITADA) || estado.equals(EEstadoConta.QUITADA_PARCIAL))) ? "conta.dataRecebimento DESC" : "conta.dataVencimento ASC"))
                     .setParameter("filtro", parametro)
                     .setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Receipt-month search in one state for one client, otherwise the same as
     * findAllByEstadoAndAnoMesRecebimento.
     */
    public List<ContaReceber> findAllByEstadoAndAnoMesRecebimentoAndCliente(EEstadoConta estado, String parametro, Cliente cliente, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createQuery("select conta from ContaReceber conta  where TO_CHAR(conta.dataRecebimento,'MM-YYYY')=:filtro AND estado=:filtroEstado AND cliente=:pCliente order by conta.id, " + ((estado != null && (estado.equals(EEstadoConta.QUITADA) || estado.equals(EEstadoConta.QUITADA_PARCIAL))) ? "conta.dataRecebimento DESC" : "conta.dataVencimento ASC"))
                     .setParameter("filtro", parametro)
                     .setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
                     .setParameter("pCliente", cliente)
                     .setHint("org.hibernate.cacheable", true)
                     .setMaxResults(limite)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native query taking the client id as a primitive long, so it cannot be null. It returns due
     * dates between the two bounds inclusive, sorted by due date, without a row cap, then passes
     * them through verificar.
     */
    public List<ContaReceber> findAllByClienteAndDataVencimento(long cliente, LocalDate dataInicio, LocalDate dataFinal) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createNativeQuery("SELECT * FROM CONTA_RECEBER WHERE idcliente=:pCliente and (data_vencimento between :pDataInicio AND :pDataFinal) ORDER BY DATA_VENCIMENTO ", ContaReceber.class)
                     .setParameter("pCliente", cliente)
                     .setParameter("pDataInicio", dataInicio)
                     .setParameter("pDataFinal", dataFinal)
                     .getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);

        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The last quantidade accounts stored as QUITADA, latest data_recebimento first, processed by
     * verificar. quantidade is placed in the LIMIT clause as in ultimasContasCriadas.
     */
    public List<ContaReceber> ultimasContasRecebidas(int quantidade) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaReceber> registros = manager.createNativeQuery("SELECT * FROM CONTA_RECEBER WHERE ESTADO='QUITADA' ORDER BY DATA_RECEBIMENTO  DESC LIMIT " + quantidade, ContaReceber.class).getResultList();
            return ContaReceberVerificaVencimentos.verificar(registros);
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Chooses between insert and update by id: a null id goes to ContaReceberController.salvar,
     * and any id goes to alterar. A new controller is created on every call, and this repository's
     * manager and session fields are not involved.
     */
    public void salvar(ContaReceber conta) {
        ContaReceberController controller = new ContaReceberController();
        // Optional.ofNullable(...).isPresent() here is only a null test on the id.
        Optional<Long> idContaReceber = Optional.ofNullable(conta.getId());
        if (idContaReceber.isPresent()) {
            controller.alterar(conta);
        } else {
            controller.salvar(conta);
        }
    }

    /**
     * Deletes by id through a new ContaReceberController. An account without an id is ignored
     * silently and no exception is raised.
     */
    public void excluir(ContaReceber conta) {
        Optional<Long> idContaReceber = Optional.ofNullable(conta.getId());
        if (idContaReceber.isPresent()) {
            ContaReceberController controller = new ContaReceberController();
            controller.excluir(conta.getId());
        }
    }

    /**
     * Sets data_notificado to the fixed literal in the statement for one account, inside a
     * transaction begun and committed here. An id with no row updates nothing and raises no error,
     * and other failures become NegocioException.
     */
    public void resetarNotificaoWhats(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE conta_receber  SET data_notificado='1900-01-01' WHERE id=:P_ID";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("P_ID", id);
            // executeUpdate requires the transaction begun above; JPA throws
            // TransactionRequiredException for an update outside an active transaction.
            query.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Marks one account as sent for payment in a single native UPDATE inside its own transaction.
     * It sets the flag to true, stores ponteiro, sequencia and usuario, and takes the time from
     * the database's current_timestamp rather than the JVM clock. The update bypasses the entity,
     * so ContaReceber objects already loaded elsewhere keep their old values until they are
     * reloaded.
     */
    public void enviarParaPagamento(Long id, int ponteiro, int sequencia, String usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE conta_receber  SET "
                    + " enviada_para_pagamento=true, "
                    + " enviada_para_pagamento_ponteiro =:pPonteiro, "
                    + " enviada_para_pagamento_sequencia=:pSequencia, "
                    + " enviada_para_pagamento_data=current_timestamp, "
                    + " enviada_para_pagamento_usuario=:pUser "
                    + " WHERE id=:pId";

            Query query = manager.createNativeQuery(SQL);
            query.setParameter("pPonteiro", ponteiro);
            query.setParameter("pSequencia", sequencia);
            query.setParameter("pUser", usuario);
            query.setParameter("pId", id);

            query.executeUpdate();
            // The commit applies the changes to all five columns together. An exception before it
            // leaves the commit unreached and goes out as NegocioException.
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
}
