/*
 * Reads and updates cash register (Caixa) records through JPA and Hibernate: single lookups,
 * filtered lists, counts, money totals from native SQL, and bulk status updates that close
 * registers. Each query method takes a fresh EntityManager from EntityManagerUtil into the shared
 * manager field, hands it to FecharConexaoBancoDeDados.fechar in its finally block, and turns most
 * failures into NegocioException. The retorna methods and caixaCentral build on
 * caixaPorEstacaoTrabalho and the fecha methods, and store the chosen register in the static
 * FormPrincipal.CAIXA. The soma methods that take a Caixa reload it through filtrado and add up
 * its lists, while those taking an id sum in SQL.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.ContaRecebidaCaixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPagamentoAgrupado;
import com.galrinia.repositorio.filtro.CaixaFiltro;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Implements Serializable; its only state is the manager field, which each query method reassigns
 * at its start.
 */
public class CaixaRepository implements Serializable {

    /**
     * Set anew by every query method and passed to FecharConexaoBancoDeDados.fechar in that
     * method's finally block. Methods that only delegate, such as caixasPorUsuario, the retorna
     * methods and the soma methods taking a Caixa, pass whatever manager the last inner call
     * stored here.
     */
    private EntityManager manager;

    public CaixaRepository() {

    }

    /**
     * find returns null when no register has this id, so null reaches the caller. Any failure,
     * including the IllegalArgumentException JPA raises for a null id, is rethrown as
     * NegocioException with the original message.
     */
    public Caixa peloId(Long id) {
        final Caixa caixa;
        try {

            manager = EntityManagerUtil.getEntityManager();
            caixa = manager.find(Caixa.class, id);

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Builds a Hibernate Criteria query from the filter fields that are set, so an empty filter
     * keeps only the status restriction. The JPA manager is unwrapped to a Session because the
     * Criteria API needs one. Returns at most 500 registers, highest id first.
     */
    @SuppressWarnings("unchecked")
    public List<Caixa> filtrados(CaixaFiltro filtro) {
        final List<Caixa> caixas;
        try {
            manager = EntityManagerUtil.getEntityManager();
            final Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Caixa.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getUsuario() != null) {
                criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
            }
            // The station name must match exactly; blank or whitespace-only text is skipped by
            // isNotBlank.
            if (StringUtils.isNotBlank(filtro.getEstacaoTrabalho())) {
                criteria.add(Restrictions.eq("estacaoTrabalho", filtro.getEstacaoTrabalho()));
            }
            // Intervalos de data cobrem o dia inteiro; sem data final, vai até agora
            if (filtro.getDataAberturaInicial() != null) {
                // The filter's Date objects are changed in place with the deprecated setters, so
                // the caller's filter keeps the widened times afterwards; a start at 14:30:12
                // becomes 00:00:00 of the same day.
                filtro.getDataAberturaInicial().setHours(0);
                filtro.getDataAberturaInicial().setMinutes(0);
                filtro.getDataAberturaInicial().setSeconds(0);
                // The end date is adjusted here when a start date is given; an end date given
                // without a start date is handled in the branch below.
                if (filtro.getDataAberturaFinal() != null) {
                    filtro.getDataAberturaFinal().setHours(23);
                    filtro.getDataAberturaFinal().setMinutes(59);
                    filtro.getDataAberturaFinal().setSeconds(59);
                }
                // With no end date, new Date() bounds the range at this moment. between includes
                // both ends, so a register opened at 23:59:59 on the end day is still listed.
                criteria.add(Restrictions.between("dtAbertura", filtro.getDataAberturaInicial(), filtro.getDataAberturaFinal() != null ? filtro.getDataAberturaFinal() : new Date()));
            } else if (filtro.getDataAberturaFinal() != null) {
                filtro.getDataAberturaFinal().setHours(23);
                filtro.getDataAberturaFinal().setMinutes(59);
                filtro.getDataAberturaFinal().setSeconds(59);
                // Only the upper bound applies here, so every register opened up to the end of
                // that day qualifies, however old.
                criteria.add(Restrictions.le("dtAbertura", filtro.getDataAberturaFinal()));
            }
            // Closing dates follow the same rules as opening dates. Registers with no closing date
            // fail the comparison and drop out once either closing bound is set.
            if (filtro.getDataFechamentoInicial() != null) {
                filtro.getDataFechamentoInicial().setHours(0);
                filtro.getDataFechamentoInicial().setMinutes(0);
                filtro.getDataFechamentoInicial().setSeconds(0);
                if (filtro.getDataFechamentoFinal() != null) {
                    filtro.getDataFechamentoFinal().setHours(23);
                    filtro.getDataFechamentoFinal().setMinutes(59);
                    filtro.getDataFechamentoFinal().setSeconds(59);
                }
                criteria.add(Restrictions.between("dtFechamento", filtro.getDataFechamentoInicial(), filtro.getDataFechamentoFinal() != null ? filtro.getDataFechamentoFinal() : new Date()));
            } else if (filtro.getDataFechamentoFinal() != null) {
                filtro.getDataFechamentoFinal().setHours(23);
                filtro.getDataFechamentoFinal().setMinutes(59);
                filtro.getDataFechamentoFinal().setSeconds(59);
                criteria.add(Restrictions.le("dtFechamento", filtro.getDataFechamentoFinal()));
            }
            // BigDecimal.compareTo returns 1 only for a value above zero, so zero or a negative
            // amount leaves the amount unfiltered, while 100.00 keeps registers closed with 100.00
            // or more. Both amounts must be non-null, as compareTo is called on them directly.
            if (filtro.getValorFechamento().compareTo(BigDecimal.ZERO) == 1) {
                criteria.add(Restrictions.ge("valorFechamento", filtro.getValorFechamento()));
            }
            if (filtro.getValorAbertura().compareTo(BigDecimal.ZERO) == 1) {
                criteria.add(Restrictions.ge("valorAbertura", filtro.getValorAbertura()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                // MatchMode.ANYWHERE wraps the text in wildcards and ilike ignores case, so 'loja'
                // matches 'Caixa Loja 2'.
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            // Status is always restricted, so open and closed registers never come back in the
            // same list.
            criteria.add(Restrictions.eq("status", filtro.isEstatus()));
            // Caps the list at 500 rows; with the descending id order this keeps the 500 highest
            // ids. setCacheable marks the query for Hibernate's query cache.
            criteria.setMaxResults(500);
            caixas = criteria.addOrder(Order.desc("id")).setCacheable(true).list();
        } catch (HibernateException e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixas;
    }

    /**
     * Same filters as filtrados but for one register: dates are used as given, without widening to
     * whole days, any start date is bounded by now, and end dates are ignored. uniqueResult gives
     * null when nothing matches and throws when several registers match, which the catch turns
     * into NegocioException.
     */
    public Caixa filtrado(CaixaFiltro filtro) {
        final Caixa caixa;
        try {
            manager = EntityManagerUtil.getEntityManager();
            final Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Caixa.class);

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getUsuario() != null) {
                criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
            }
            if (StringUtils.isNotBlank(filtro.getEstacaoTrabalho())) {
                criteria.add(Restrictions.eq("estacaoTrabalho", filtro.getEstacaoTrabalho()));
            }
            if (filtro.getDataAberturaInicial() != null) {

                criteria.add(Restrictions.between("dtAbertura", filtro.getDataAberturaInicial(), new Date()));
            }
            if (filtro.getDataFechamentoInicial() != null) {

                criteria.add(Restrictions.between("dtFechamento", filtro.getDataFechamentoInicial(), new Date()));
            }
            if (filtro.getValorFechamento().compareTo(BigDecimal.ZERO) == 1) {
                criteria.add(Restrictions.ge("valorFechamento", filtro.getValorFechamento()));
            }
            if (filtro.getValorAbertura().compareTo(BigDecimal.ZERO) == 1) {
                criteria.add(Restrictions.ge("valorAbertura", filtro.getValorAbertura()));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            criteria.add(Restrictions.eq("status", filtro.isEstatus()));
            caixa = (Caixa) criteria.setCacheable(true).uniqueResult();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Returns the registers of a station in the given status, limited to one row by setMaxResults,
     * so the list is empty or holds a single register. With no ORDER BY, the database picks which
     * one when several match.
     */
    @SuppressWarnings("unchecked")
    public List<Caixa> caixaPorEstacaoTrabalho(String estacao, Boolean status) {
        final List<Caixa> listaFiltrada;
        try {

            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = manager.createQuery("select c from Caixa c where estacaoTrabalho=:estacaoFiltro and status =:statusFiltro")
                    .setParameter("estacaoFiltro", estacao)
                    .setParameter("statusFiltro", status)
                    .setMaxResults(1)
                    .getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return listaFiltrada;
    }

    @SuppressWarnings("unchecked")
    public List<CaixaPagamentoValor> pagamentosPorCaixa(Caixa caixa) {
        List<CaixaPagamentoValor> listaFiltrada;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            // Each payment adds its value and its fee, each rounded to two places with null taken
            // as 0.00, so payments of 50.00 with a 2.50 fee and 30.00 with no fee, both of one
            // payment type, give 82.50 for that type. Closed sales count; in-progress sales count
            // only when paid in advance. The register id is written into the SQL text.
            Query query = manager.createNativeQuery("select fp.forma_nfe as forma,tp.id, tp.nome as nome, sum((COALESCE(ROUND(vp.valor,2),0.00)+COALESCE(ROUND(vp.valor_taxa,2),0.00)))as valor from venda_pagamento vp "
                    + " inner join tipo_pagamento tp on tp.id=vp.idtipo_pagamento "
                    + " inner join forma_pagamento fp on fp.id=tp.idforma_pagamento "
                    + " inner join venda v on v.id=vp.idvenda "
                    + "  where (v.estado_venda='FECHADA' OR (v.estado_venda='ANDAMENTO' AND v.pagamento_antecipado=true))  and v.idcaixa=" + caixa.getId()
                    + " group by tp.id,fp.forma_nfe order by tp.nome");

            // The transformer fills one CaixaPagamentoValor per row by column alias, so the
            // aliases forma, id, nome and valor must match its property names and the types the
            // driver returns.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CaixaPagamentoValor.class));
            listaFiltrada = query.getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return listaFiltrada;
    }

    @SuppressWarnings("unchecked")
    public List<CaixaPagamentoValor> recebimentosPorCaixa(Caixa caixa) {
        List<CaixaPagamentoValor> listaFiltrada;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            // Receipts of receivables booked on this register, summed per payment type and ordered
            // by type name. Unlike pagamentosPorCaixa there is no sale state and no fee, only the
            // rounded value, with null counting as 0.00.
            Query query = manager.createNativeQuery("select fp.forma_nfe as forma, tp.id,tp.nome,sum(COALESCE(ROUND(cx_cr.valor,2),0.00))as valor from caixa_conta_receber  cx_cr "
                    + " inner join tipo_pagamento tp on tp.id=cx_cr.idtipo_pagamento  "
                    + " inner join caixa  cx on cx.id=cx_cr.idcaixa "
                    + " inner join forma_pagamento fp on fp.id=tp.idforma_pagamento  "
                    + " where cx.id=" + caixa.getId()
                    + " group by tp.id,fp.forma_nfe order by tp.nome ");

            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CaixaPagamentoValor.class));
            listaFiltrada = query.getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return listaFiltrada;
    }

    @SuppressWarnings("unchecked")
    public List<ContaRecebidaCaixa> contasRecebidasNoCaixa(Caixa caixa) {
        List<ContaRecebidaCaixa> listaFiltrada;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            // The inner join to the link table repeats a receipt once for each receivable it is
            // linked to. Grouping by the receipt id and the four output columns folds those
            // repeats back into one row, so a receipt of 100.00 linked to three receivables appears
            // once. Two distinct receipts with the same register, form, client and value stay
            // separate rows.
            Query query = manager.createNativeQuery("select cxr.idcaixa as caixa,"
                    + "fp.forma_nfe as forma,"
                    + "cxr.nome_cliente as cliente,"
                    + "round(cxr.valor,2)as valor "
                    + "from caixa_conta_receber cxr "
                    + "inner join caixa_conta_receber_conta_receber cxr_cx on cxr_cx.idcaixa_conta_receber=cxr.id "
                    + "inner join tipo_pagamento tp on cxr.idtipo_pagamento=tp.id "
                    + "inner join forma_pagamento fp on fp.id=tp.idforma_pagamento "
                    + "where cxr.idcaixa=" + caixa.getId()
                    + " group by cxr.id,caixa,forma,cliente,valor");

            // Rows become ContaRecebidaCaixa objects through the aliases caixa, forma, cliente and
            // valor; cxr.id is grouped on but not selected, so it does not reach the bean.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ContaRecebidaCaixa.class));
            listaFiltrada = query.getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return listaFiltrada;
    }

    public Long caixasAbertos() {
        final Long total;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // A JPQL count yields a Long and counts open registers of every station and type,
            // giving 0 when none is open.
            total = (Long) manager.createQuery("select count(id) from Caixa c where  status =true")
                    .getSingleResult();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Counts the open registers of this station, DadosEstacao.NOME_MAQUINA.
     */
    public Long caixasAbertosNaMaquina() {
        final Long total;
        try {
            manager = EntityManagerUtil.getEntityManager();
            total = (Long) manager.createQuery("select count(id) from Caixa c where status =true and estacaoTrabalho =:estacaoFiltro")
                    .setParameter("estacaoFiltro", DadosEstacao.NOME_MAQUINA)
                    .getSingleResult();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Counts the open registers opened today; the native count comes back as BigInteger.
     */
    public BigInteger caixasAbertosComDataAtual() {
        final BigInteger total;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Casting to date drops the time of day, so registers opened at 08:00 and at 22:00
            // today both match current_date, which the database takes from its own clock.
            total = (BigInteger) manager.createNativeQuery("select count(*) from caixa where status = true and cast(dt_abertura as date) = current_date")
                    .getSingleResult();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    @SuppressWarnings("unchecked")
    public List<Caixa> caixaPorEstacaoTrabalhoAndUsuario(String estacao, Boolean status, Usuario usuario) {
        final List<Caixa> listaFiltrada;
        try {

            manager = EntityManagerUtil.getEntityManager();
            // Unlike caixaPorEstacaoTrabalho there is no row limit, so every register with this
            // station, status and user comes back; the cacheable hint asks Hibernate to keep the
            // result in its query cache.
            listaFiltrada = manager.createQuery("select c from Caixa c where estacaoTrabalho=:estacaoFiltro and status =:statusFiltro and usuario=:usuarioFiltro")
                    .setParameter("estacaoFiltro", estacao)
                    .setParameter("statusFiltro", status)
                    .setParameter("usuarioFiltro", usuario)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return listaFiltrada;
    }

    /**
     * Looks the register up by id only. With no row it shows a message to the user and returns the
     * object made by new Caixa() before the query, so callers get a non-null Caixa instead of
     * null; other failures become NegocioException.
     */
    public Caixa caixaComUsuario(Long id) {
        Caixa caixa = new Caixa();
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("select c from Caixa c where c.id=:idCaixa")
                    .setParameter("idCaixa", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();
        } catch (NoResultException e) {
            MensagemUtil.mensagemGrande("Caixa não encontrado!\n" + e.getMessage());
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Returns the open register with the highest id for the station, or null when there is none.
     * setMaxResults(1) keeps getSingleResult from failing when the station has several open
     * registers. Only NoResultException is caught, so other exceptions reach the caller unwrapped.
     */
    public Caixa verificaCaixaAbertoPorEstacao(String estacao) {
        try {
            Caixa caixa = new Caixa();
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("select c from Caixa c where c.estacaoTrabalho=:filtroEstacao and c.status=true ORDER BY c.id DESC")
                    .setParameter("filtroEstacao", estacao)
                    .setMaxResults(1)
                    .getSingleResult();
            return caixa;
        } catch (NoResultException e) {
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same as caixaComUsuario with status = true added, so a closed register with that id is
     * reported as not found and the empty Caixa is returned.
     */
    public Caixa caixaComUsuarioAberto(Long id) {
        Caixa caixa = new Caixa();
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("select c from Caixa c where c.id=:idCaixa and c.status=true")
                    .setParameter("idCaixa", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();
        } catch (NoResultException e) {
            MensagemUtil.mensagemGrande("Caixa não encontrado!\n" + e.getMessage());
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Loads the register with its sangria list in the same query. The supply and sale joins are
     * plain inner joins, so they load neither list but do require at least one supply and one
     * sale. A register lacking any of the three gives NoResultException, which here prints to
     * standard error and returns null.
     */
    public Caixa caixaComListas(Long id) {
        Caixa caixa = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("SELECT c FROM Caixa c JOIN FETCH  c.caixaSangriaList sangrias "
                    + "JOIN c.caixaSuprimentoList suprimentos "
                    + "JOIN c.vendaList vendas "
                    + " WHERE c.id=:idCaixa")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("idCaixa", id)
                    .getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Caixa não encontrado!");
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Reads the ViewVendaPagamentoAgrupado row whose id equals the given register id; null when
     * the view has no such row.
     */
    public ViewVendaPagamentoAgrupado viewCaixaPorId(Long id) {
        ViewVendaPagamentoAgrupado caixa = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (ViewVendaPagamentoAgrupado) manager.createQuery("SELECT c FROM ViewVendaPagamentoAgrupado c "
                    + "  WHERE c.id=:idCaixa")
                    .setParameter("idCaixa", id)
                    .getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Caixa não encontrado!");
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Like caixaComListas without the sangria fetch: no list is join-fetched, and the register is
     * found only when it has at least one supply and one sale, otherwise null.
     */
    public Caixa caixaComListasSemSangria(Long id) {
        Caixa caixa = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("SELECT c FROM Caixa c JOIN c.caixaSuprimentoList suprimentos "
                    + "JOIN c.vendaList vendas "
                    + " WHERE c.id=:idCaixa")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("idCaixa", id)
                    .getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Caixa não encontrado!");
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Fetches the sangria list and requires at least one sale, so a register with no sangria or no
     * sale yields null; supplies play no part in this query.
     */
    public Caixa caixaComListasSemSuprimentos(Long id) {
        Caixa caixa = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("SELECT c FROM Caixa c JOIN FETCH  c.caixaSangriaList sangrias "
                    + "JOIN c.vendaList vendas "
                    + " WHERE c.id=:idCaixa")
                    .setParameter("idCaixa", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Caixa não encontrado!");
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Fetches the sangria list and requires at least one supply; sales play no part, so a register
     * with sangrias and supplies but no sales is still found.
     */
    public Caixa caixaComListasSemVendas(Long id) {
        Caixa caixa = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("SELECT c FROM Caixa c JOIN FETCH  c.caixaSangriaList sangrias "
                    + "JOIN c.caixaSuprimentoList suprimentos "
                    + "WHERE c.id=:idCaixa")
                    .setParameter("idCaixa", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Caixa não encontrado!");
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Returns the register only when it has at least one sale; no list is join-fetched, and a
     * register without sales gives null.
     */
    public Caixa caixaComListasSoVendas(Long id) {
        Caixa caixa = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            caixa = (Caixa) manager.createQuery("SELECT c FROM Caixa c JOIN c.vendaList vendas  WHERE c.id=:idCaixa")
                    .setParameter("idCaixa", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Caixa não encontrado!");
            return caixa;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return caixa;
    }

    /**
     * Lists the station names of all registers, open or closed, grouped and ordered by the first
     * selected column so each name appears once, in ascending order.
     */
    @SuppressWarnings("unchecked")
    public List<String> nomesCaixas() {
        List<String> nomes = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();
            nomes = manager.createQuery("SELECT estacaoTrabalho FROM Caixa c GROUP BY 1 ORDER BY 1")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

        } catch (NoResultException e) {
            e.printStackTrace();
            return nomes;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return nomes;
    }

    /**
     * Stores the station's open register in FormPrincipal.CAIXA and returns true when exactly one
     * is found. With none it returns false and leaves FormPrincipal.CAIXA as it was. The close of
     * all PDV registers through fechaTodosCaixas runs only when the list holds more than one
     * register.
     */
    public boolean retornaCaixaAtivo(String estacao) {
        try {
            Boolean retorno = Boolean.FALSE;
            List<Caixa> caixas = new ArrayList<>();
            caixas = caixaPorEstacaoTrabalho(estacao, Boolean.TRUE);
            if (caixas.size() > 0) {
                if (caixas.size() > 1) {
                    fechaTodosCaixas();
                }
                if (caixas.size() == 1) {
                    FormPrincipal.CAIXA = caixas.get(0);
                    retorno = Boolean.TRUE;
                }
            }
            return retorno;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Runs the same steps and calls as retornaCaixaAtivo for the station name given.
     */
    public boolean retornaCaixaAtivoCentral(String estacao) {
        try {
            Boolean retorno = Boolean.FALSE;
            List<Caixa> caixas = new ArrayList<>();
            caixas = caixaPorEstacaoTrabalho(estacao, Boolean.TRUE);
            if (caixas.size() > 0) {
                if (caixas.size() > 1) {
                    fechaTodosCaixas();
                }
                if (caixas.size() == 1) {
                    FormPrincipal.CAIXA = caixas.get(0);
                    retorno = Boolean.TRUE;
                }
            }
            return retorno;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Finds the open register whose station name follows the company configuration, stores it in
     * FormPrincipal.CAIXA and returns true on a single match.
     */
    public boolean retornaCaixaCentral() {
        try {
            Boolean retorno = Boolean.FALSE;
            List<Caixa> caixas = new ArrayList<>();
            String nomeDoCaixa = null;
            // The flags are checked in order: machine name first, then the per-user name, then the
            // central name, so with both flags on the machine name wins.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getUsarCaixaPeloNomeDaMaquina()) {
                nomeDoCaixa = DadosEstacao.NOME_MAQUINA;
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarCaixaPorUsuarioEmCadaEstacao()) {
                // Per-user names join the user id and the trimmed username with spaces turned into
                // underscores: id 7 and username ' loja norte ' give '7_loja_norte'.
                nomeDoCaixa = FormPrincipal.USUARIO_AUTENTICADO.getId() + "_" + FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");
            } else {
                nomeDoCaixa = ETipoCaixa.CENTRAL.toString();
            }

            // A blank name shows a message and throws; the outer catch wraps that NegocioException
            // in a new one carrying the same message.
            if (!StringUtils.isNotBlank(nomeDoCaixa)) {
                MensagemUtil.mensagemGrande("Caixa não localizado, está nulo");
                throw new NegocioException("Caixa não localizado, está nulo");
            }
            caixas = caixaPorEstacaoTrabalho(nomeDoCaixa, Boolean.TRUE);
            if (caixas.size() > 0) {

                if (caixas.size() > 1) {
                    // Several matches close every CENTRAL register through
                    // fechaTodosCaixasCentral; FormPrincipal.CAIXA then stays unchanged and false
                    // is returned.
                    fechaTodosCaixasCentral();
                }
                if (caixas.size() == 1) {
                    FormPrincipal.CAIXA = caixas.get(0);
                    retorno = Boolean.TRUE;
                }
            }
            return retorno;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Looks up the open register named by ETipoCaixa.CENTRAL. With none it clears
     * FormPrincipal.CAIXA, with exactly one it stores it, and it returns whatever
     * FormPrincipal.CAIXA then holds, which can be a register set earlier when several matched.
     */
    public Caixa caixaCentral() {
        try {
            List<Caixa> caixas = new ArrayList<>();
            caixas = caixaPorEstacaoTrabalho(ETipoCaixa.CENTRAL.toString(), Boolean.TRUE);
            if (caixas.size() > 0) {
                if (caixas.size() == 1) {
                    FormPrincipal.CAIXA = caixas.get(0);
                }
            } else {
                FormPrincipal.CAIXA = null;
            }
            return FormPrincipal.CAIXA;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Closes every register of type PDV with one bulk JPQL update in its own transaction. Bulk
     * updates go straight to the database, so Caixa objects already in memory, such as
     * FormPrincipal.CAIXA, keep their old status.
     */
    public void fechaTodosCaixas() {
        manager = EntityManagerUtil.getEntityManager();
        try {
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Caixa c SET c.status=FALSE WHERE tipoCaixa='PDV'";
            Query q = manager.createQuery(SQL);
            // executeUpdate must run between begin and commit; without an active transaction JPA
            // throws TransactionRequiredException, which the catch would wrap.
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
     * Closes all registers whose station name equals nome, whatever their type; a name with no
     * registers updates nothing and raises no error.
     */
    public void fechaTodosCaixasByNome(String nome) {
        manager = EntityManagerUtil.getEntityManager();
        try {
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Caixa c SET c.status=FALSE WHERE estacaoTrabalho=:nomeFiltro";
            Query q = manager.createQuery(SQL);
            q.setParameter("nomeFiltro", nome);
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
     * Same bulk close as fechaTodosCaixas, applied to registers of type CENTRAL.
     */
    public void fechaTodosCaixasCentral() {
        manager = EntityManagerUtil.getEntityManager();
        try {
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Caixa c SET c.status=FALSE WHERE tipoCaixa='CENTRAL'";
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
     * Builds a filter holding only the user and status and hands it to filtrados, so no dates or
     * text apply, the amounts keep the values CaixaFiltro gives them on construction, and the
     * 500-row cap and highest-id-first order hold.
     */
    public List<Caixa> caixasPorUsuario(Usuario usuario, Boolean status) {
        List<Caixa> listaFiltrada;
        try {

            listaFiltrada = new ArrayList<>();
            CaixaFiltro filtro = new CaixaFiltro();
            filtro.setUsuario(usuario);
            filtro.setEstatus(status);
            listaFiltrada = filtrados(filtro);

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return listaFiltrada;
    }

    /**
     * Totals the closed sales of the register: with closed sales of 20.00 and 35.50 and a 10.00
     * sale in another state, the result is 55.50. An empty sale list gives 0, and a null total on
     * a closed sale ends in NegocioException.
     */
    public BigDecimal somaVendas(Caixa caixa, boolean status) {

        try {
            try {
                CaixaFiltro filtro = new CaixaFiltro();
                filtro.setEstatus(status);
                filtro.setId(caixa.getId());
                Caixa caixaFiltrado = new Caixa();
                BigDecimal total = new BigDecimal(BigInteger.ZERO);
                // The filter has the register id and the status set, so filtrado finds the given
                // register when its status matches. None gives null, which ends in
                // NegocioException. Only FECHADA sales are added.
                caixaFiltrado = filtrado(filtro);
                for (Venda venda : caixaFiltrado.getVendaList()) {
                    if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                        total = total.add(venda.getValorTotal());
                    }

                }
                return total;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Reloads the register with its own stored status and id, then adds the totals of closed sales
     * whose isPagamentoCredito is true. If the status in the database no longer matches the one on
     * the object, filtrado returns null and the loop ends in NegocioException.
     */
    public BigDecimal somaVendasPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento) {

        try {
            try {
                CaixaFiltro filtro = new CaixaFiltro();
                filtro.setEstatus(caixa.getStatus());
                filtro.setId(caixa.getId());
                Caixa caixaFiltrado = new Caixa();
                BigDecimal total = new BigDecimal(BigInteger.ZERO);
                caixaFiltrado = filtrado(filtro);
                for (Venda venda : caixaFiltrado.getVendaList()) {
                    if (venda.isPagamentoCredito() && venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                        total = total.add(venda.getValorTotal());
                    }

                }
                return total;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Reloads the register by id and status through filtrado and adds its sangria values; an empty
     * list gives 0, and a null value in any sangria ends in NegocioException.
     */
    public BigDecimal somaSangria(Caixa caixa, boolean status) {

        try {
            try {
                CaixaFiltro filtro = new CaixaFiltro();
                filtro.setEstatus(status);
                Caixa caixaFiltrado = new Caixa();
                BigDecimal total = new BigDecimal(BigInteger.ZERO);
                filtro.setId(caixa.getId());
                caixaFiltrado = filtrado(filtro);
                // Adds every sangria of the register found by filtrado. The same lookup rule
                // as in somaVendas applies.
                for (CaixaSangria sangria : caixaFiltrado.getCaixaSangriaList()) {

                    total = total.add(sangria.getValor());

                }
                return total;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Reloads the register by id and status through filtrado and adds its supply values; an empty
     * list gives 0.
     */
    public BigDecimal somaSuprimento(Caixa caixa, boolean status) {

        try {
            try {
                CaixaFiltro filtro = new CaixaFiltro();
                filtro.setEstatus(status);
                Caixa caixaFiltrado = new Caixa();
                BigDecimal total = new BigDecimal(BigInteger.ZERO);
                filtro.setId(caixa.getId());
                caixaFiltrado = filtrado(filtro);
                // Adds every supply of the register found by filtrado. The same lookup rule
                // as in somaVendas applies.
                for (CaixaSuprimento suprimento : caixaFiltrado.getCaixaSuprimentoList()) {

                    total = total.add(suprimento.getValor());

                }
                return total;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Totals payment values of closed sales and of in-progress sales paid in advance, the same
     * sales as pagamentosPorCaixa but without the fee, so a 50.00 payment with a 2.50 fee adds
     * 50.00 here and 52.50 there. With no GROUP BY the aggregate returns one row, and COALESCE
     * turns no payments into 0.
     */
    public BigDecimal somaPagamentosPorCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(vp.valor),0),2) as total_vendas_dinheiro_caixa from venda_pagamento as vp"
                    + " inner join venda as v on v.id=vp.idvenda"
                    + " inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  ( (v.estado_venda='FECHADA' OR (v.estado_venda='ANDAMENTO' AND v.pagamento_antecipado=true)) "
                    + " AND v.idcaixa=" + id + " )");

            // The cast expects the driver to hand back the rounded numeric sum as BigDecimal.
            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Sums every receipt booked on the register; the inner joins count only receipts whose payment
     * type has a form, and no receipts give 0.
     */
    public BigDecimal somaContasRecebidasDoCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(cr_cx.valor),0),2) as total_contas_recebida_caixa from caixa_conta_receber as cr_cx"
                    + " inner join tipo_pagamento as tp on tp.id=cr_cx.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  cr_cx.idcaixa=" + id);

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar contas recebidas" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Limits the receipt sum to one form: forma_nfe must equal String.valueOf(fp), which calls
     * fp.toString(); a null fp becomes the text 'null'.
     */
    public BigDecimal somaContasRecebidasDoCaixa(Long id, EFormaPagamento fp) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(cr_cx.valor),0),2) as total_contas_recebida_caixa from caixa_conta_receber as cr_cx"
                    + " inner join tipo_pagamento as tp on tp.id=cr_cx.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  cr_cx.idcaixa=" + id + " AND fp.forma_nfe='" + String.valueOf(fp) + "'");

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar contas recebidas" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Receipts paid by credit or debit card, counted together: 40.00 by credit and 60.00 by debit
     * give 100.00.
     */
    public BigDecimal somaContasRecebidasCartaoDoCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(cr_cx.valor),0),2) as total_contas_recebida_caixa from caixa_conta_receber as cr_cx"
                    + " inner join tipo_pagamento as tp on tp.id=cr_cx.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  cr_cx.idcaixa=" + id + " AND (fp.forma_nfe='" + String.valueOf(EFormaPagamento.CARTAO_DE_CREDITO)
                    + "' OR fp.forma_nfe='" + String.valueOf(EFormaPagamento.CARTAO_DE_DEBITO) + "')");

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar contas recebidas" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Same sale selection as the single-argument somaPagamentosPorCaixa, limited to payments whose
     * form's forma_nfe equals String.valueOf(fp).
     */
    public BigDecimal somaPagamentosPorCaixa(Long id, EFormaPagamento fp) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(vp.valor),0),2) as total_vendas_dinheiro_caixa from venda_pagamento as vp"
                    + " inner join venda as v on v.id=vp.idvenda"
                    + " inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  ( (v.estado_venda='FECHADA' OR (v.estado_venda='ANDAMENTO' AND v.pagamento_antecipado=true)) "
                    + " AND v.idcaixa=" + id + " ) AND fp.forma_nfe='" + String.valueOf(fp) + "'");

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Sale payments by credit or debit card together; a sale paid 30.00 in cash and 70.00 by
     * credit card adds 70.00.
     */
    public BigDecimal somaPagamentosCartaoPorCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(vp.valor),0),2) as total_vendas_dinheiro_caixa from venda_pagamento as vp"
                    + " inner join venda as v on v.id=vp.idvenda"
                    + " inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  ( (v.estado_venda='FECHADA' OR (v.estado_venda='ANDAMENTO' AND v.pagamento_antecipado=true)) "
                    + " AND v.idcaixa=" + id + " ) AND (fp.forma_nfe='" + String.valueOf(EFormaPagamento.CARTAO_DE_CREDITO)
                    + "' OR fp.forma_nfe='" + String.valueOf(EFormaPagamento.CARTAO_DE_DEBITO) + "')");

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Sale payments whose form is CHEQUE, with the same sale states and rounding as the other
     * payment sums.
     */
    public BigDecimal somaPagamentosChequePorCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(vp.valor),0),2) as total_vendas_dinheiro_caixa from venda_pagamento as vp"
                    + " inner join venda as v on v.id=vp.idvenda"
                    + " inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  ( (v.estado_venda='FECHADA' OR (v.estado_venda='ANDAMENTO' AND v.pagamento_antecipado=true)) "
                    + " AND v.idcaixa=" + id + " ) AND (fp.forma_nfe='" + String.valueOf(EFormaPagamento.CHEQUE) + "')");

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Sale payments whose form is CREDITO_LOJA, with the same sale states and rounding as the
     * other payment sums.
     */
    public BigDecimal somaPagamentosCreditoLojaPorCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(vp.valor),0),2) as total_vendas_dinheiro_caixa from venda_pagamento as vp"
                    + " inner join venda as v on v.id=vp.idvenda"
                    + " inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento"
                    + " inner join forma_pagamento as fp on fp.id=tp.idforma_pagamento"
                    + " where  ( (v.estado_venda='FECHADA' OR (v.estado_venda='ANDAMENTO' AND v.pagamento_antecipado=true)) "
                    + " AND v.idcaixa=" + id + " ) AND (fp.forma_nfe='" + String.valueOf(EFormaPagamento.CREDITO_LOJA) + "')");

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Adds the register's supply values in SQL instead of loading the Caixa as somaSuprimento
     * does, so the register's status plays no part; no supplies give 0.
     */
    public BigDecimal somaSuprimentoPorCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(cx_sp.valor),0),2) as total_suprimentos from caixa_suprimento as cx_sp"
                    + " inner join caixa as cx on cx.id=cx_sp.idcaixa where  cx_sp.idcaixa=" + id);

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar suprimentos" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }

    /**
     * Sangria total in SQL, the counterpart of somaSangria without its status check; the inner
     * join on caixa keeps only rows whose register exists, and no sangrias give 0.
     */
    public BigDecimal somaSangriasPorCaixa(Long id) {
        BigDecimal total = BigDecimal.ZERO;
        Query query;
        try {
            manager = EntityManagerUtil.getEntityManager();
            query = manager.createNativeQuery("select round(COALESCE(sum(cx_sg.valor),0),2) as total_sangrias from caixa_sangria as cx_sg"
                    + " inner join caixa as cx on cx.id=cx_sg.idcaixa where  cx_sg.idcaixa=" + id);

            total = (BigDecimal) query.getSingleResult();

        } catch (NoResultException e) {
            System.err.println("Erro ao somar sangrias" + "\n" + e.getMessage() + "\n");
            return total;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;
    }
}
