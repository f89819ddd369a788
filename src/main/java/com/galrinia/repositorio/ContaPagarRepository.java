/*
 * Reads, filters, totals and saves ContaPagar records through JPQL, Hibernate Criteria and native
 * SQL, taking a new EntityManager from EntityManagerUtil at the start of each query method. Each
 * query method stores that manager in the shared manager field and runs its query inside try. It
 * usually maps NoResultException to null or an empty list, rethrows any other exception as
 * NegocioException carrying the same message, and hands the manager to
 * FecharConexaoBancoDeDados.fechar in finally. Many list methods call calculaValorAtualizado on
 * every loaded account before finally runs, and the summing and overdue helpers read what that
 * call leaves behind. The cost-object reports run one grouping query and then one detail query per
 * group, each detail query on its own local manager, while writes go through ContaPagarController.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContaPagarController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.financeiro.contapagar.ContaPagarObjetoCustoAgrupadoDTO;
import com.galrinia.dto.financeiro.contapagar.ContaPagarObjetoCustoDTO;
import com.galrinia.dto.financeiro.contapagar.ObjetoCustoDTO;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.PagamentoParcial;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.filtro.ContaPagarFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Keeps no query results between calls. Only the controller and the manager and session fields
 * persist, and each query method overwrites manager at its start, so after a call they still point
 * at the last objects used.
 */
public class ContaPagarRepository implements Serializable {

    /**
     * Used only by the write paths salvar, excluir and pagarPacial. It is set once in the
     * constructor and never reassigned.
     */
    private final ContaPagarController controller;
    /**
     * Reassigned at the top of each query method. The montarRegistros family shadow it with a
     * local variable, so the grouping method that calls them keeps its own manager in this field
     * until its finally block.
     */
    private EntityManager manager;
    /**
     * Assigned only by filtrados, filtradosReport, filtradosAlerta and contaComPagamentosParciais,
     * each time from manager.getDelegate(). The other methods that pass session to fechar hand
     * over whatever the last of those calls stored, or null if none has run on this instance. The
     * three methods near the end pass null explicitly instead.
     */
    private Session session;

    /**
     * Builds the controller eagerly. manager and session stay null until the first query method
     * runs.
     */
    public ContaPagarRepository() {
        controller = new ContaPagarController();
    }

    /**
     * Uses EntityManager.find, which returns null rather than throwing when no row has that id. A
     * missing account therefore comes back as null through the normal return path, not through the
     * NoResultException branch.
     */
    public ContaPagar peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContaPagar conta = manager.find(ContaPagar.class, id);
            // Hands the manager to fechar before returning. The finally block hands the same
            // manager over again once the return value has been computed.
            FecharConexaoBancoDeDados.fechar(manager, session);
            return conta;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            // Any failure, including a null id rejected by find, is rethrown as NegocioException
            // with only the original message. The cause is not attached.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact, case-sensitive match on numeroDocumento, sorted by dataVencimento ascending. When
     * nothing matches, getResultList returns an empty list.
     */
    public List<ContaPagar> filtradosNumeroDocumento(String numeroDocumento) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The org.hibernate.cacheable hint, repeated on the queries below, asks Hibernate to
            // use its query cache. It has an effect only if that cache is enabled in the
            // persistence configuration.
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta where conta.numeroDocumento=:pNumeroDocumento order by conta.dataVencimento asc")
                    .setParameter("pNumeroDocumento", numeroDocumento)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Case-insensitive contains search: both sides pass through UPPER and the input is wrapped in
     * percent signs. A blank input matches every non-null numeroDocumento, and a null input is
     * concatenated as the text null between the wildcards.
     */
    public List<ContaPagar> filtradosLikeNumeroDocumento(String numeroDocumento) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta where UPPER(conta.numeroDocumento) like UPPER(:pNumeroDocumento) order by conta.dataVencimento asc")
                    .setParameter("pNumeroDocumento", "%" + numeroDocumento + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same contains search as filtradosLikeNumeroDocumento, restricted to one state. That state is
     * written into the query text from EEstadoConta.PENDENTE.toString() rather than bound as a
     * parameter, so the stored column has to equal that string.
     */
    public List<ContaPagar> filtradosLikeNumeroDocumentoAndPendente(String numeroDocumento) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta where UPPER(conta.numeroDocumento) like UPPER(:pNumeroDocumento) AND conta.estadoConta='" + EEstadoConta.PENDENTE.toString() + "' order by conta.dataVencimento asc")
                    .setParameter("pNumeroDocumento", "%" + numeroDocumento + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Keeps accounts that have a fornecedor whose nomeFantasia contains nome and whose state is
     * anything other than estado. A null estado makes estado.toString() throw, and the generic
     * catch rethrows that as NegocioException.
     */
    public List<ContaPagar> filtradosLikeFornecedorAndEstado(String nome, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta where fornecedor is not null AND( UPPER(conta.fornecedor.nomeFantasia) like UPPER(:pNomeFornecedor) AND conta.estadoConta<>'" + estado.toString() + "') order by conta.dataVencimento asc")
                    .setParameter("pNomeFornecedor", "%" + nome + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Keeps accounts whose state equals estado, where filtradosLikeFornecedorAndEstado keeps those
     * that differ. A null estado drops the state condition instead of failing.
     */
    public List<ContaPagar> filtradosLikeFornecedorAndEstadoIgual(String nome, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            String sql = "";
            // With estado null, the query holds only the fornecedor condition. With a state, the
            // literal from estado.toString() is added inside the same parenthesis as an AND with
            // the name match.
            if (estado == null) {
                sql = "select conta from ContaPagar conta where fornecedor is not null AND( UPPER(conta.fornecedor.nomeFantasia) like UPPER(:pNomeFornecedor) ) order by conta.dataVencimento asc";
            } else {
                sql = "select conta from ContaPagar conta where fornecedor is not null AND( UPPER(conta.fornecedor.nomeFantasia) like UPPER(:pNomeFornecedor) AND conta.estadoConta='" + estado.toString() + "') order by conta.dataVencimento asc";
            }
            List<ContaPagar> contas = manager.
                    createQuery(sql)
                    .setParameter("pNomeFornecedor", "%" + nome + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds a Hibernate Criteria from the fields of filtro that are set, each adding an AND
     * condition. An empty filtro returns all accounts sorted by dataVencimento ascending. A single
     * date field works as a lower bound (ge). Each Inicio/Final pair adds an inclusive between
     * only when both ends are set, so a lone end is ignored.
     */
    public List<ContaPagar> filtrados(ContaPagarFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The Hibernate Session is taken from the JPA manager and stored in the shared session
            // field, so that finally can pass it to fechar together with the manager.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaPagar.class);

            // Compares the association with the given RecebimentoProduto entity, which Hibernate
            // matches by its identifier.
            if (filtro.getRecebimentoProduto() != null) {
                criteria.add(Restrictions.eq("recebimentoProduto", filtro.getRecebimentoProduto()));
            }
            // ilike with MatchMode.ANYWHERE is a case-insensitive contains. StringUtils.isNotBlank
            // skips null, empty and whitespace-only text, so those add no condition.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            // The ordering depends on the requested state. QUITADA shows the newest payments first
            // by dataPagamento. Any other state sorts by dataVencimento ascending.
            if (filtro.getEstadoConta() != null) {
                if (filtro.getEstadoConta().equals(EEstadoConta.QUITADA)) {
                    criteria.addOrder(Order.desc("dataPagamento"));
                } else {
                    criteria.addOrder(Order.asc("dataVencimento"));
                }
                criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta()));
            }
            // ANDed with the estadoConta equality above, so setting both to the same state returns
            // nothing.
            if (filtro.getEstadoContaDiferente() != null) {
                criteria.add(Restrictions.ne("estadoConta", filtro.getEstadoContaDiferente()));
            }
            // Without a state filter the order falls back to dataVencimento ascending. This check
            // and the one above exclude each other, so exactly one ordering is added.
            if (filtro.getEstadoConta() == null) {
                criteria.addOrder(Order.asc("dataVencimento"));
            }
            if (filtro.getDataCriacao() != null) {
                criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
            }

            if (filtro.getDataPagamento() != null) {
                criteria.add(Restrictions.ge("dataPagamento", filtro.getDataPagamento()));
            }
            // baixarValorDoCaixa is compared with ge, the same lower-bound form used for the
            // single date fields.
            if (filtro.getBaixarValorDoCaixa() != null) {
                criteria.add(Restrictions.ge("baixarValorDoCaixa", filtro.getBaixarValorDoCaixa()));
            }
            if (StringUtils.isNotBlank(filtro.getNumeroDocumento())) {
                criteria.add(Restrictions.ilike("numeroDocumento", filtro.getNumeroDocumento(), MatchMode.ANYWHERE));
            }
            // With inicio and final both set, dataPagamento must lie between them inclusive. If
            // getDataPagamento is also set, its ge bound is added too and both conditions must
            // hold.
            if ((filtro.getDataPagamentoInicio() != null) && (filtro.getDataPagamentoFinal() != null)) {
                criteria.add(Restrictions.between("dataPagamento", filtro.getDataPagamentoInicio(), filtro.getDataPagamentoFinal()));
            }
            if (filtro.getDataVencimento() != null) {
                criteria.add(Restrictions.ge("dataVencimento", filtro.getDataVencimento()));
            }
            // A value of zero or less leaves the result unlimited. A positive value caps the rows
            // after ordering.
            if (filtro.getQuantidadeRegistros() > 0) {
                criteria.setMaxResults(filtro.getQuantidadeRegistros());
            }
            if ((filtro.getDataCriacaoInicio() != null) && (filtro.getDataCriacaoFinal() != null)) {
                criteria.add(Restrictions.between("dataCriacao", filtro.getDataCriacaoInicio(), filtro.getDataCriacaoFinal()));
            }
            if ((filtro.getDataVencimentoInicio() != null) && (filtro.getDataVencimentoFinal() != null)) {
                criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicio(), filtro.getDataVencimentoFinal()));
            }
            // list() runs the query. calculaValorAtualizado is then called on each account while
            // the manager is still open, before finally hands the manager off.
            List<ContaPagar> contas = criteria.setCacheable(true).list();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds the filter the same way as filtrados, with three differences. QUITADA sorts
     * dataPagamento ascending instead of descending. estadoContaDiferente1 can exclude a second
     * state. limiteRegistros can set the row cap. baixarValorDoCaixa and numeroDocumento are not
     * read here.
     */
    public List<ContaPagar> filtradosReport(ContaPagarFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaPagar.class);

            if (filtro.getRecebimentoProduto() != null) {
                criteria.add(Restrictions.eq("recebimentoProduto", filtro.getRecebimentoProduto()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            // Ascending payment order for QUITADA makes the report run from the earliest payment
            // to the latest.
            if (filtro.getEstadoConta() != null) {
                if (filtro.getEstadoConta().equals(EEstadoConta.QUITADA)) {
                    criteria.addOrder(Order.asc("dataPagamento"));
                } else {
                    criteria.addOrder(Order.asc("dataVencimento"));
                }
                criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta()));
            }
            if (filtro.getEstadoContaDiferente() != null) {
                criteria.add(Restrictions.ne("estadoConta", filtro.getEstadoContaDiferente()));
            }
            // Both ne conditions are ANDed. For example, excluding PENDENTE and CANCELADA leaves
            // only the other states.
            if (filtro.getEstadoContaDiferente1() != null) {
                criteria.add(Restrictions.ne("estadoConta", filtro.getEstadoContaDiferente1()));
            }
            if (filtro.getEstadoConta() == null) {
                criteria.addOrder(Order.asc("dataVencimento"));
            }
            if (filtro.getDataCriacao() != null) {
                criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
            }
            if ((filtro.getDataPagamentoInicio() != null) && (filtro.getDataPagamentoFinal() != null)) {
                criteria.add(Restrictions.between("dataPagamento", filtro.getDataPagamentoInicio(), filtro.getDataPagamentoFinal()));
            }
            if (filtro.getDataPagamento() != null) {
                criteria.add(Restrictions.ge("dataPagamento", filtro.getDataPagamento()));
            }
            if (filtro.getDataVencimento() != null) {
                criteria.add(Restrictions.ge("dataVencimento", filtro.getDataVencimento()));
            }
            if (filtro.getQuantidadeRegistros() > 0) {
                criteria.setMaxResults(filtro.getQuantidadeRegistros());
            }
            if ((filtro.getDataCriacaoInicio() != null) && (filtro.getDataCriacaoFinal() != null)) {
                criteria.add(Restrictions.between("dataCriacao", filtro.getDataCriacaoInicio(), filtro.getDataCriacaoFinal()));
            }
            if ((filtro.getDataVencimentoInicio() != null) && (filtro.getDataVencimentoFinal() != null)) {
                criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicio(), filtro.getDataVencimentoFinal()));
            }
            // Applied after quantidadeRegistros. When both are present, limiteRegistros wins,
            // because setMaxResults keeps only the last value given.
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            List<ContaPagar> contas = criteria.setCacheable(true).list();
            // Each account is recalculated before return, so callers reading valorAtualizado get
            // the value computed here.
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Filter variant used for alert lists. It adds an OR of two allowed states, an upper due-date
     * bound dataVencimentoMenor, and a final dataVencimento descending order. It does not read
     * estadoContaDiferente.
     */
    public List<ContaPagar> filtradosAlerta(ContaPagarFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaPagar.class);

            if (filtro.getRecebimentoProduto() != null) {
                criteria.add(Restrictions.eq("recebimentoProduto", filtro.getRecebimentoProduto()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (filtro.getEstadoConta() != null) {
                if (filtro.getEstadoConta().equals(EEstadoConta.QUITADA)) {
                    criteria.addOrder(Order.desc("dataPagamento"));
                } else {
                    criteria.addOrder(Order.asc("dataVencimento"));
                }
                criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta()));
            }
            // Applied only when both states are set. For example, PENDENTE and VENCIDA keep
            // accounts in either state. If only one of the two is set, neither is applied.
            if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
                criteria.add(Restrictions.or(Restrictions.eq("estadoConta", filtro.getEstadoConta1()), Restrictions.eq("estadoConta", filtro.getEstadoConta2())));
            }

            if (filtro.getDataCriacao() != null) {
                criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
            }
            if ((filtro.getDataPagamentoInicio() != null) && (filtro.getDataPagamentoFinal() != null)) {
                criteria.add(Restrictions.between("dataPagamento", filtro.getDataPagamentoInicio(), filtro.getDataPagamentoFinal()));
            }
            if (filtro.getDataPagamento() != null) {
                criteria.add(Restrictions.ge("dataPagamento", filtro.getDataPagamento()));
            }
            if (filtro.getDataVencimento() != null) {
                criteria.add(Restrictions.ge("dataVencimento", filtro.getDataVencimento()));
            }
            // Together with getDataVencimento this forms an inclusive window: ge from the lower
            // date and le up to dataVencimentoMenor.
            if (filtro.getDataVencimentoMenor() != null) {
                criteria.add(Restrictions.le("dataVencimento", filtro.getDataVencimentoMenor()));
            }
            if (filtro.getQuantidadeRegistros() > 0) {
                criteria.setMaxResults(filtro.getQuantidadeRegistros());
            }
            if ((filtro.getDataCriacaoInicio() != null) && (filtro.getDataCriacaoFinal() != null)) {
                criteria.add(Restrictions.between("dataCriacao", filtro.getDataCriacaoInicio(), filtro.getDataCriacaoFinal()));
            }
            if ((filtro.getDataVencimentoInicio() != null) && (filtro.getDataVencimentoFinal() != null)) {
                criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicio(), filtro.getDataVencimentoFinal()));
            }
            // Overrides quantidadeRegistros in the same way as in filtradosReport, since
            // setMaxResults keeps the last value set.
            if (filtro.getLimiteRegistros() != null) {
                criteria.setMaxResults(filtro.getLimiteRegistros());
            }
            // The descending dataVencimento order is appended after any order added above. With no
            // state it is the only order. With QUITADA it breaks ties after dataPagamento
            // descending. With any other state it comes after dataVencimento ascending on the same
            // column, so it changes nothing.
            List<ContaPagar> contas = criteria.addOrder(Order.desc("dataVencimento")).setCacheable(true).list();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Takes no filter. Returns every PENDENTE account by dataVencimento ascending, with no row cap
     * and without calling calculaValorAtualizado.
     */
    public List<ContaPagar> filtradosLimpo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta where conta.estadoConta='" + EEstadoConta.PENDENTE.toString() + "' order by conta.dataVencimento asc")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Every account tied to the given RecebimentoProduto, sorted by due date, returned without
     * recalculation.
     */
    public List<ContaPagar> filtradosPorRecebimentoProduto(RecebimentoProduto recebimento) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta where conta.recebimentoProduto=:recebimentoFiltro order by conta.dataVencimento asc")
                    .setParameter("recebimentoFiltro", recebimento)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The inner JOIN on pagamentos means an account with no pagamentos yields no row.
     * getSingleResult then throws NoResultException and the method returns null even though the
     * account exists.
     */
    public ContaPagar filtradoComPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContaPagar conta = new ContaPagar();
            conta = (ContaPagar) manager.
                    createQuery("select conta from ContaPagar conta JOIN conta.pagamentos pag  where conta.id=:idConta")
                    .setParameter("idConta", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return conta;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * LEFT JOIN FETCH loads the account and its pagamentos in a single query, and still returns an
     * account that has none.
     */
    public ContaPagar filtradaPeloIdComPagamentos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContaPagar conta = new ContaPagar();
            conta = (ContaPagar) manager.
                    createQuery("select conta from ContaPagar conta LEFT JOIN FETCH  conta.pagamentos pag WHERE conta.id=:idConta")
                    .setParameter("idConta", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return conta;
        } catch (NoResultException n) {
            // Runs only when the fetch query found no account for that id. The plain query repeats
            // the lookup. If it also finds nothing, its NoResultException is thrown from inside
            // this catch, so the sibling catch does not handle it and it reaches the caller after
            // finally runs.
            ContaPagar conta = (ContaPagar) manager.
                    createQuery("select conta from ContaPagar conta WHERE conta.id=:idConta")
                    .setParameter("idConta", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            return conta;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Loads partial payments by the owning account's id instead of through the association. A null
     * conta fails at getId, and the failure comes back as NegocioException.
     */
    public List<PagamentoParcial> pagamentos(ContaPagar conta) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<PagamentoParcial> pagamentos = manager.
                    createQuery("select pagamentoParcial from PagamentoParcial pagamentoParcial where pagamentoParcial.contaPagar.id=:idContaPagar")
                    .setParameter("idContaPagar", conta.getId())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return pagamentos;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The search text is uppercased but compared with the stored descricao unchanged. Only
     * descriptions whose matching part is stored in upper case are found. Results are QUITADA
     * accounts in no explicit order.
     */
    public List<ContaPagar> contasQuitadas(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta=:estadoContaPagar AND descricao LIKE :descricao")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("estadoContaPagar", EEstadoConta.QUITADA)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns every account that is not QUITADA and whose descricao contains the uppercased text,
     * by dataVencimento ascending. CANCELADA accounts are included because only QUITADA is
     * excluded. An empty string becomes %% and matches every non-null descricao.
     */
    public List<ContaPagar> contasPendentes(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("estadoContaPagar", EEstadoConta.QUITADA)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            // Recalculates each account before return. contasVencidas and totalContasPendetes both
            // build on this method.
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same query as contasPendentes, capped at the first 50 rows after the due-date sort.
     */
    public List<ContaPagar> contasPendentesLite50(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("estadoContaPagar", EEstadoConta.QUITADA)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same as contasPendentesLite50, with a cap of 10 rows.
     */
    public List<ContaPagar> contasPendentesLite10(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("estadoContaPagar", EEstadoConta.QUITADA)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The 50 most recent QUITADA accounts by dataPagamento descending, each recalculated.
     */
    public List<ContaPagar> ultimas50ContasPagas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta=:estadoContaPagar  order by conta.dataPagamento desc")
                    .setParameter("estadoContaPagar", EEstadoConta.QUITADA)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native SQL on table CONTA_PAGAR, mapped back to ContaPagar. Sorting ID descending puts the
     * highest ids first, and setMaxResults keeps 20 of them.
     */
    public List<ContaPagar> ultimas20ContasCadastradas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createNativeQuery("SELECT * FROM  CONTA_PAGAR C ORDER BY C.ID DESC", ContaPagar.class)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(20)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same as contasPendentes, with a cap of 100 rows.
     */
    public List<ContaPagar> contasPendentesLite100(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("estadoContaPagar", EEstadoConta.QUITADA)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Reuses filtrados with only descricao set. That loads every matching account in any state and
     * recalculates each one, and CANCELADA accounts are then picked out in memory. A blank
     * descricao adds no condition, so every account is loaded before the filter.
     */
    public List<ContaPagar> contasCanceladas(String descricao) {
        ContaPagarFiltro filtro = new ContaPagarFiltro();
        filtro.setDescricao(descricao);
        List<ContaPagar> contas = filtrados(filtro);
        return contas.stream().filter((c) -> (c.getEstadoConta().equals(EEstadoConta.CANCELADA)))
                .collect(Collectors.toList());
    }

    /**
     * contasPendentes already leaves out QUITADA, and the in-memory filter also drops CANCELADA.
     * Each remaining account gets its pagamentos from a separate query, which opens another
     * manager per account. It is then recalculated and kept only if its state is VENCIDA
     * afterwards.
     */
    public List<ContaPagar> contasVencidas(String descricao) {
        List<ContaPagar> vencidas = new ArrayList<>();
        List<ContaPagar> pendentes = contasPendentes(descricao);
        pendentes.stream()
                .filter(c -> (!c.getEstadoConta().equals(EEstadoConta.QUITADA) && !c.getEstadoConta().equals(EEstadoConta.CANCELADA)))
                .forEach(conta -> {
                    // Attaches the list loaded by pagamentos() before the recalculation on the
                    // next line, because the manager used by contasPendentes has already been
                    // handed off.
                    conta.setPagamentos(pagamentos(conta));
                    conta.calculaValorAtualizado();
                    if (conta.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
                        vencidas.add(conta);
                    }
                });
        return vencidas;
    }

    /**
     * Contains search on UPPER(descricao) with the input uppercased, sorted by due date and capped
     * at 500 rows. A null descricao fails at toUpperCase and comes back as NegocioException.
     */
    public List<ContaPagar> findAllByDescricaoComFornecedor(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where UPPER(descricao) LIKE :descricao order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(500)
                    .getResultList();
            Hibernate.initialize(contas.stream().map(ContaPagar::getFornecedor).collect(Collectors.toList()));
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same search as findAllByDescricaoComFornecedor, plus an exact state bound as a parameter. A
     * null estado binds null, and an equality with null matches no row in SQL.
     */
    public List<ContaPagar> findAllByDescricaoComFornecedorAndEstado(String descricao, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where UPPER(descricao) LIKE :descricao AND conta.estadoConta=:estado order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("estado", estado)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(500)
                    .getResultList();
            Hibernate.initialize(contas.stream().map(ContaPagar::getFornecedor).collect(Collectors.toList()));
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same query and 500-row cap as findAllByDescricaoComFornecedor, without the fornecedor step.
     */
    public List<ContaPagar> findAllByDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where UPPER(descricao) LIKE :descricao order by conta.dataVencimento asc")
                    .setParameter("descricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(500)
                    .getResultList();
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * One input is matched against the fornecedor nomeFantasia, the fornecedor razaoSocial and the
     * account descricao. The paths through conta.fornecedor make Hibernate join fornecedor, which
     * leaves out accounts that have none, even when their descricao matches.
     */
    public List<ContaPagar> findAllByNomeFantasiaFornecedor(String nomeFantasia) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where UPPER(conta.fornecedor.nomeFantasia) LIKE :nomeFantasia OR UPPER(conta.fornecedor.razaoSocial) LIKE :nomeFantasia OR UPPER(conta.descricao) LIKE :nomeFantasia order by conta.dataVencimento asc")
                    .setParameter("nomeFantasia", "%" + nomeFantasia.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(500)
                    .getResultList();
            Hibernate.initialize(contas.stream().map(ContaPagar::getFornecedor).collect(Collectors.toList()));
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Criteria lookup by id, with pagamentos fetched through a join and at most one row.
     * uniqueResult returns null when no account matches, so only a found account is recalculated
     * and null is passed straight back.
     */
    public ContaPagar contaComPagamentosParciais(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ContaPagar.class);

            criteria.add(Restrictions.eq("id", id));
            criteria.setFetchMode("pagamentos", FetchMode.JOIN);
            criteria.setMaxResults(1);
            ContaPagar conta = (ContaPagar) criteria.
                    setCacheable(true).uniqueResult();

            // The Optional only guards the recalculation. The method still returns the raw
            // reference, which may be null.
            Optional<ContaPagar> contaBanco = Optional.ofNullable(conta);
            if (contaBanco.isPresent()) {
                conta.calculaValorAtualizado();
            }
            return conta;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Loads every account in the given state through filtrados, which already recalculates each
     * one, then sums them. A null state loads every account regardless of state.
     */
    public BigDecimal somaContasEstado(EEstadoConta estadoConta) {
        ContaPagarFiltro filtro = new ContaPagarFiltro();
        filtro.setEstadoConta(estadoConta);
        List<ContaPagar> contasVencidas = new ArrayList<>();
        contasVencidas = filtrados(filtro);
        return somaContasFiltradas(contasVencidas);
    }

    /**
     * Adds every getValorAtualizado starting from zero, then rounds away from zero to two decimal
     * places. For example, 10.001 + 5.002 = 15.003 becomes 15.01, and an empty list gives 0.00. A
     * null valorAtualizado makes BigDecimal.add throw NullPointerException.
     */
    public BigDecimal somaContasFiltradas(List<ContaPagar> contasFiltradas) {
        BigDecimal total = contasFiltradas.stream()
                .map(ContaPagar::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total.setScale(2, RoundingMode.UP);
    }

    /**
     * Changes each account passed in. verificaVencimento runs before calculaValorAtualizado, and
     * the state is read after both, so an account counts as overdue only if it is VENCIDA once
     * both have run. Returns a new list and leaves the input list's size unchanged.
     */
    public List<ContaPagar> verificaContasVencidas(List<ContaPagar> contas) {
        List<ContaPagar> contasVencidas = new ArrayList<>();
        for (ContaPagar conta : contas) {
            conta.verificaVencimento();
            conta.calculaValorAtualizado();
            if (conta.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
                contasVencidas.add(conta);
            }
        }
        return contasVencidas;
    }

    /**
     * Does not change or save contaPagar beyond recalculating it. It saves a new ContaPagar
     * holding the rest. For example, valorAtualizado 150.00 and valorRecebido 100.00 give a new
     * account with valor 50.00. A valorRecebido above the total gives a negative valor.
     */
    public void pagarPacial(BigDecimal valorRecebido, ContaPagar contaPagar) {
        contaPagar.calculaValorAtualizado();
        BigDecimal valorTotalContas = contaPagar.getValorAtualizado();
        ContaPagar contaParcial = new ContaPagar();
        // Only descricao, valor, dataVencimento and taxaAtraso are set. fornecedor, estadoConta
        // and every other field keep whatever a new ContaPagar starts with.
        contaParcial.setDescricao("PAGAMENTO PARCIAL");

        contaParcial.setValor(valorTotalContas.subtract(valorRecebido));
        contaParcial.setDataVencimento(contaPagar.getDataVencimento());
        contaParcial.setTaxaAtraso(contaPagar.getTaxaAtraso());
        // Recalculated after dataVencimento and taxaAtraso are copied, so the computation sees
        // them before the controller saves the object.
        contaParcial.calculaValorAtualizado();

        controller.salvar(contaParcial);
    }

    /**
     * Sums valorAtualizado over only the accounts that verificaContasVencidas keeps as VENCIDA,
     * without the two-place rounding applied by somaContasFiltradas.
     */
    private BigDecimal somaContasVencidas(List<ContaPagar> lista) {
        List<ContaPagar> vencidas = verificaContasVencidas(lista);
        return vencidas.stream().map(ContaPagar::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Sums getValorDevedor over contasPendentes(""). That includes CANCELADA accounts, and leaves
     * out accounts with a null descricao because LIKE never matches null. The ZERO assigned first
     * is replaced by the stream result.
     */
    public BigDecimal totalContasPendetes() {
        BigDecimal total = BigDecimal.ZERO;
        List<ContaPagar> contas = contasPendentes("");
        total = contas.stream().map(c -> c.getValorDevedor()).reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

    /**
     * data is compared with TO_CHAR(dataVencimento,'MM-YYYY'), so it has to be a two-digit month,
     * a hyphen and a four-digit year. Text in any other form matches nothing. Capped at 1000 rows
     * and recalculated.
     */
    public List<ContaPagar> filtrarPorMesEstado(String data, EEstadoConta eEstadoConta) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta=:estadoContaPagar AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
                    .setParameter("filtroData", data)
                    .setParameter("estadoContaPagar", eEstadoConta)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Excludes CANCELADA and QUITADA by string literals in the query text, and keeps every other
     * state due in the given month.
     */
    public List<ContaPagar> filtrarPorMesEstadoPendente(String data) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where (conta.estadoConta<>'CANCELADA' AND conta.estadoConta<>'QUITADA') AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
                    .setParameter("filtroData", data)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same query as filtrarPorMesEstado, differing only in the parameter name.
     */
    public List<ContaPagar> findAllByMesAndEstado(String data, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta=:estadoFiltro AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
                    .setParameter("filtroData", data)
                    .setParameter("estadoFiltro", estado)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Every state except CANCELADA for the due month, QUITADA included.
     */
    public List<ContaPagar> findAllByMesNotCancelada(String data) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta<>'CANCELADA' AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
                    .setParameter("filtroData", data)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Matches the month of dataPagamento instead of dataVencimento and sorts by payment date. An
     * account due in one month and paid in the next appears under the month it was paid.
     */
    public List<ContaPagar> filtrarPorMesEstadoQuitada(String data) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where conta.estadoConta='QUITADA' AND TO_CHAR(dataPagamento,'MM-YYYY')=:filtroData order by conta.dataPagamento asc")
                    .setParameter("filtroData", data)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * No state condition: every account created in the month, sorted by dataCriacao ascending.
     */
    public List<ContaPagar> filtrarPorMesEstadoCriada(String data) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where   TO_CHAR(dataCriacao,'MM-YYYY')=:filtroData order by conta.dataCriacao asc")
                    .setParameter("filtroData", data)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact fornecedor and exact state, up to 1000 rows, recalculated before return.
     */
    public List<ContaPagar> filtrarPorFornecedorEstado(Fornecedor fornecedor, EEstadoConta estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where   fornecedor=:fornecedorFiltro AND estadoConta=:estadoFiltro order by conta.dataVencimento asc")
                    .setParameter("fornecedorFiltro", fornecedor)
                    .setParameter("estadoFiltro", estado)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Every account of the fornecedor in any state, up to 1000 rows.
     */
    public List<ContaPagar> filtrarPorFornecedor(Fornecedor fornecedor) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagar> contas = manager.
                    createQuery("select conta from ContaPagar conta  where   fornecedor=:fornecedorFiltro  order by conta.dataVencimento asc")
                    .setParameter("fornecedorFiltro", fornecedor)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            contas.stream().forEach(conta -> conta.calculaValorAtualizado());
            return contas;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Two-stage report. A native query lists each cost object with at least one account that is
     * neither QUITADA nor CANCELADA, grouped by o.id so each object appears once, ordered by name.
     * montarRegistros then builds one grouped DTO per object with a query of its own, so N objects
     * cost N+1 queries.
     */
    public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarPendenteAgrupadaPorObjetoDeCusto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<>();
            List<ObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta<>'QUITADA' and c.estado_conta<>'CANCELADA' group by o.id order by o.nome");
            // Unwraps the JPA query to Hibernate's SQLQueryImpl to attach
            // AliasToBeanResultTransformer. The transformer fills ObjetoCustoDTO through the
            // columns id and nome instead of returning Object arrays, and it must be set before
            // getResultList runs.
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
            objetos = query.getResultList();
            // Each montarRegistros call takes its own local manager, so the manager held in the
            // field stays open for this method until finally.
            objetos.forEach(objeto -> {
                lista.add(montarRegistros(objeto));
            });
            return lista;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same two-stage shape for QUITADA accounts, with LIMIT 200 on the number of cost objects. The
     * per-object detail query in montarRegistrosQuitada has no row cap.
     */
    public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarQuitadaAgrupadaPorObjetoDeCusto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<>();
            List<ObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta='QUITADA'  group by o.id order by o.nome  LIMIT 200");
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
            objetos = query.getResultList();
            objetos.forEach(objeto -> {
                lista.add(montarRegistrosQuitada(objeto));
            });
            return lista;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Overload of the pending report restricted to data_vencimento between dataInicio and
     * dataFinal, both ends inclusive. The database casts the strings to date, so they must be in a
     * format it can cast.
     */
    public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarPendenteAgrupadaPorObjetoDeCusto(String dataInicio, String dataFinal) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<>();
            List<ObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta<>'QUITADA' and c.estado_conta<>'CANCELADA' AND(c.data_vencimento>=cast(:dataInicio as date) AND c.data_vencimento<=cast(:dataFinal as date)) group by o.id order by o.nome")
                    .setParameter("dataInicio", dataInicio)
                    .setParameter("dataFinal", dataFinal);
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
            objetos = query.getResultList();
            objetos.forEach(objeto -> {
                // Passes the same date strings down, so each group's detail rows cover the same
                // window used to select the group.
                lista.add(montarRegistrosPorData(objeto, dataInicio, dataFinal));
            });
            return lista;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * QUITADA report by payment date. data_pagamento is cast to date before the comparison, so a
     * payment at any time on the dataFinal day still falls inside the range.
     */
    public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarQuitadasAgrupadaPorObjetoDeCustoPorData(String dataInicio, String dataFinal) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<>();
            List<ObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta='QUITADA'  AND(cast(c.data_pagamento as date)>=cast(:dataInicio as date) AND cast(c.data_pagamento as date)<=cast(:dataFinal as date)) group by o.id order by o.nome")
                    .setParameter("dataInicio", dataInicio)
                    .setParameter("dataFinal", dataFinal);
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
            objetos = query.getResultList();
            objetos.forEach(objeto -> {
                lista.add(montarRegistrosPorDataQuitada(objeto, dataInicio, dataFinal));
            });
            return lista;
        } catch (NoResultException n) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Fills one grouped DTO in order: the cost object, then its accounts that are neither QUITADA
     * nor CANCELADA sorted by descricao and due date, at most 200 of them, then registro.somar().
     * somar runs after setRegistros so it sees the loaded rows.
     */
    private ContaPagarObjetoCustoAgrupadoDTO montarRegistros(ObjetoCustoDTO objeto) {
        // The local manager shadows the field, so the caller's manager is left alone while this
        // detail query runs.
        EntityManager manager = null;
        try {
            ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
            registro.setObjetoCusto(objeto);
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<>();
            // The cost object's id is concatenated into the SQL text. The aliases datavencimento
            // and datapagamento are the names the transformer looks up on
            // ContaPagarObjetoCustoDTO.
            Query query = manager.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo=" + objeto.getId() + " and estado_conta<>'QUITADA' AND estado_conta<>'CANCELADA'\n"
                    + " order by descricao,data_vencimento LIMIT 200");
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
            objetos = query.getResultList();
            registro.setRegistros(objetos);
            registro.somar();
            return registro;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Detail query for the dated pending report. It applies the same inclusive due-date window as
     * its caller, so the group total covers only accounts inside that range, and it has no LIMIT.
     */
    private ContaPagarObjetoCustoAgrupadoDTO montarRegistrosPorData(ObjetoCustoDTO objeto, String dataInicio, String dataFinal) {
        EntityManager manager = null;
        try {
            ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
            registro.setObjetoCusto(objeto);
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo=" + objeto.getId() + " and estado_conta<>'QUITADA' AND estado_conta<>'CANCELADA' AND(data_vencimento>=cast(:dataInicio as date) AND data_vencimento<=cast(:dataFinal as date)) order by descricao,data_vencimento")
                    .setParameter("dataInicio", dataInicio)
                    .setParameter("dataFinal", dataFinal);
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
            objetos = query.getResultList();
            registro.setRegistros(objetos);
            registro.somar();
            return registro;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Detail query for the QUITADA accounts of one cost object, with no date window and no row
     * cap.
     */
    private ContaPagarObjetoCustoAgrupadoDTO montarRegistrosQuitada(ObjetoCustoDTO objeto) {
        EntityManager manager = null;
        try {
            ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
            registro.setObjetoCusto(objeto);
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo=" + objeto.getId() + " and estado_conta='QUITADA'   order by descricao,data_vencimento");
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
            objetos = query.getResultList();
            registro.setRegistros(objetos);
            registro.somar();
            return registro;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Detail query using the caller's window on the payment date cast to date, so the group's rows
     * and its somar total match the cost objects the caller selected.
     */
    private ContaPagarObjetoCustoAgrupadoDTO montarRegistrosPorDataQuitada(ObjetoCustoDTO objeto, String dataInicio, String dataFinal) {
        EntityManager manager = null;
        try {
            ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
            registro.setObjetoCusto(objeto);
            manager = EntityManagerUtil.getEntityManager();
            List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<>();
            Query query = manager.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo=" + objeto.getId() + " and estado_conta='QUITADA'  AND(cast( data_pagamento as date)>=cast(:dataInicio as date) AND cast(data_pagamento as date)<=cast(:dataFinal as date)) order by descricao,data_vencimento")
                    .setParameter("dataInicio", dataInicio)
                    .setParameter("dataFinal", dataFinal);
            SQLQueryImpl.class.cast(query.unwrap(SQLQueryImpl.class)).
                    setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
            objetos = query.getResultList();
            registro.setRegistros(objetos);
            registro.somar();
            return registro;
        } catch (NoResultException n) {
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Accounts due in the given MM-YYYY month that are PENDENTE or VENCIDA, up to limit rows,
     * returned without calculaValorAtualizado. A negative limit makes setMaxResults throw
     * IllegalArgumentException, which is rethrown as NegocioException.
     */
    public List<ContaPagar> porAnoMesVencimentoNaoPaga(String parametro, int limit) {
        try {
            List<ContaPagar> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery("select c from ContaPagar c where TO_CHAR(c.dataVencimento,'MM-YYYY')=:filtro AND (c.estadoConta=:status1  OR c.estadoConta=:status2) order by c.dataVencimento").
                    setParameter("filtro", parametro)
                    .setParameter("status1", EEstadoConta.PENDENTE)
                    .setParameter("status2", EEstadoConta.VENCIDA)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;

        } catch (NoResultException n) {
            // Writes a message to standard error and then returns an empty list.
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            // Passes null in place of the session field, unlike the methods above it.
            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    /**
     * Convenience overload with a fixed cap of 100 rows.
     */
    public List<ContaPagar> findAllByEstado(EEstadoConta estado) {
       return findAllByEstado(estado, 100);
    }

    /**
     * Exact state, sorted by dataVencimento ascending, capped at limit, and returned without
     * recalculation.
     */
    public List<ContaPagar> findAllByEstado(EEstadoConta estado, int limit) {
        try {
            List<ContaPagar> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery("select c from ContaPagar c where c.estadoConta=:pEstado order by c.dataVencimento asc").
                    setParameter("pEstado", estado).setMaxResults(limit);
            registros = query.getResultList();
            return registros;

        } catch (NoResultException n) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    /**
     * Combines the month filter of porAnoMesVencimentoNaoPaga with one exact state instead of the
     * PENDENTE-or-VENCIDA pair.
     */
    public List<ContaPagar> findAllByEstadoAndAnoMes(EEstadoConta estado, String parametro, int limit) {
        try {
            List<ContaPagar> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery("select c from ContaPagar c where  TO_CHAR(c.dataVencimento,'MM-YYYY')=:filtro  AND c.estadoConta=:pEstado order by c.dataVencimento asc").
                    setParameter("filtro", parametro).
                    setParameter("pEstado", estado).setMaxResults(limit);
            registros = query.getResultList();
            return registros;

        } catch (NoResultException n) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    /**
     * Picks update or insert by id: a non-null id goes to controller.alterar, and a null id goes
     * to controller.salvar.
     */
    public void salvar(ContaPagar conta) {
        Optional<Long> idContaPagar = Optional.ofNullable(conta.getId());
        if (idContaPagar.isPresent()) {
            controller.alterar(conta);
        } else {
            controller.salvar(conta);
        }
    }

    /**
     * Deletes by id through the controller. An account without an id is ignored and nothing is
     * reported.
     */
    public void excluir(ContaPagar conta) {
        Optional<Long> idContaPagar = Optional.ofNullable(conta.getId());
        if (idContaPagar.isPresent()) {
            controller.excluir(conta.getId());
        }
    }
}
