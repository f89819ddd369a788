/*
 * Reads and maintains ObjetoCusto records. It offers lookup by id, Criteria and JPQL searches by
 * name that can be limited to non-parent and active records, native counts by classification, and
 * a paid-expense report for a date range; saving and deleting go to ObjetoCustoController. Each
 * query method puts a fresh EntityManager in the shared manager field and closes it, together with
 * the session field, in finally. buscarDespesasPorData loads per-object totals first, then
 * attaches detail items to non-parent rows, and each step opens and closes its own EntityManager.
 * getCarteiras returns an empty list until buscarCarteiras has run.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ObjetoCustoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.DespesasObjetoCustoDTO;
import com.galrinia.dto.DespesasObjetoCustoItemDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.repositorio.filtro.ObjetoCustoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.httpclient.util.DateUtil;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class ObjetoCustoRepository implements Serializable {

    /**
     * Overwritten by every query method; nested calls such as those made by buscarDespesasPorData
     * replace it before the outer finally block runs.
     */
    private EntityManager manager;
    /**
     * Set only by filtrados and getObjetoCusto, from the EntityManager's delegate; every other
     * method passes whatever value it already holds to fechar.
     */
    private Session session;
    /**
     * Receives the save, update and delete requests from salvarObjetoCusto and excluirObjetoCusto.
     */
    private ObjetoCustoController controller = new ObjetoCustoController();
    private CarteiraRepository carteiraRepository = new CarteiraRepository();
    /**
     * Empty until buscarCarteiras replaces it with the query result.
     */
    private List<Carteira> carteiras = new ArrayList<>();

    /**
     * Loads wallets through CarteiraRepository using a new CarteiraFiltro with nothing set,
     * storing the list for getCarteiras; any failure becomes NegocioException.
     */
    public void buscarCarteiras() {
        try {
            carteiras = carteiraRepository.filtrados(new CarteiraFiltro());
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Primary-key lookup: find returns null when no row has this id, so callers must check for
     * null rather than expect an exception.
     */
    public ObjetoCusto peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ObjetoCusto registro = manager.find(ObjetoCusto.class, id);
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
     * Both criteria are optional and combined with AND: the id must match exactly and the name
     * must contain the text, ignoring case. With an empty filter the first 500 records by name are
     * returned.
     */
    public List<ObjetoCusto> filtrados(ObjetoCustoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            //pegar a sessao
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ObjetoCusto.class);
            //criteria para id
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            //criteria para nome
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // Caps the result at 500 rows; further matches are omitted without notice.
            criteria.setMaxResults(500);
            // Because the order by nome applies before the limit, the 500 rows kept are the
            // alphabetically first ones; setCacheable lets Hibernate reuse results when its query
            // cache is enabled.
            List<ObjetoCusto> registros = criteria.addOrder(Order.asc("nome"))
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
     * Case-insensitive substring search on nome: the filter is wrapped as %filtro%, so an empty
     * string matches every name, up to 1000 rows ordered by name. A null filter is concatenated as
     * the text null.
     */
    public List<ObjetoCusto> listar(String filtro) {
        try {
            List<ObjetoCusto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createQuery("select c from ObjetoCusto c where  UPPER(c.nome) like UPPER(:pFiltro)   order by c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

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
     * Counts records whose classificacao equals valor exactly; no wildcard is added, so a value of
     * 1.2 does not count 1.2.1.
     */
    public BigInteger contarPorClassificacao(String valor) {
        try {
            BigInteger quantidade = BigInteger.ZERO;
            manager = EntityManagerUtil.getEntityManager();
            // The native COUNT arrives as BigInteger and is returned unchanged.
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM  OBJETO_CUSTO c where  c.classificacao=:pFiltro")
                    .setParameter("pFiltro", valor)
                    .getSingleResult();
            return quantidade;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigInteger.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same search as listar, limited to records whose registroPai is false.
     */
    public List<ObjetoCusto> listarSomenteFilho(String filtro) {
        try {
            List<ObjetoCusto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createQuery("select c from ObjetoCusto c where  UPPER(c.nome) like UPPER(:pFiltro)  And c.registroPai=false  order by c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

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
     * Same exact-match count as contarPorClassificacao, but records with registro_pai true are
     * excluded.
     */
    public BigInteger contarPorClassificacaoSomenteFilho(String valor) {
        try {
            BigInteger quantidade = BigInteger.ZERO;
            manager = EntityManagerUtil.getEntityManager();
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM  OBJETO_CUSTO c where  c.classificacao=:pFiltro And c.registro_pai=false")
                    .setParameter("pFiltro", valor)
                    .getSingleResult();
            return quantidade;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigInteger.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Counts records using this classification while leaving out the one with the given id. A
     * result above zero means a different record already holds the classification, and a record
     * being edited does not count against its own value.
     */
    public BigInteger contarPorClassificacaoDiferenteId(String classificacao, Long id) {
        try {
            BigInteger quantidade = BigInteger.ZERO;
            manager = EntityManagerUtil.getEntityManager();
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM  OBJETO_CUSTO c where  c.classificacao=:pClassificacao AND c.id<>:pId")
                    .setParameter("pClassificacao", classificacao)
                    .setParameter("pId", id)
                    .getSingleResult();
            return quantidade;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigInteger.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ObjetoCusto> listarOrderByClassificacaoAndNome(String filtro) {
        try {
            List<ObjetoCusto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Orders by classificacao first, with nome breaking ties among equal classifications.
            registros = manager.createQuery("select c from ObjetoCusto c where  UPPER(c.nome) like UPPER(:pFiltro)  order by c.classificacao,c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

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

    public List<ObjetoCusto> listarOrderByClassificacaoAndNomeSomenteFilho(String filtro) {
        try {
            List<ObjetoCusto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Adds the registroPai=false restriction of listarSomenteFilho to the classification
            // ordering.
            registros = manager.createQuery("select c from ObjetoCusto c where  UPPER(c.nome) like UPPER(:pFiltro) And c.registroPai=false  order by c.classificacao,c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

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

    public List<ObjetoCusto> listarOrderByClassificacaoAndNomeSomenteFilhoAndAtivo(String filtro) {
        try {
            List<ObjetoCusto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Also keeps only records with ativo true, on top of the non-parent restriction and
            // the classification ordering.
            registros = manager.createQuery("select c from ObjetoCusto c where  UPPER(c.nome) like UPPER(:pFiltro) And c.registroPai=false  and c.ativo=true order by c.classificacao,c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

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
     * Builds the expense report for a date range. despesasPorData returns rows with totals, then
     * each row whose pai flag is false gets its detail lines from despesasPorDataItens, which
     * costs one extra query per such row. Rows flagged as parents are left without a call to
     * despesasPorDataItens and carry only their rolled-up total.
     */
    public List<DespesasObjetoCustoDTO> buscarDespesasPorData(Date inicio, Date fim) {
        try {
            List<DespesasObjetoCustoDTO> registros = new ArrayList<>();
            registros = despesasPorData(inicio, fim);
            registros.forEach(r -> {
                if (!r.getPai()) {
                    r.setItens(despesasPorDataItens(inicio, fim, r.getId()));
                }
            });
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
     * Native query giving one row per cost object with money spent between inicio and fim, both
     * days inclusive after timestamps are cast to dates. nome is looked up by classification
     * through a scalar subselect, which expects that classification to belong to one record.
     */
    private List<DespesasObjetoCustoDTO> despesasPorData(Date inicio, Date fim) {
        try {
            List<DespesasObjetoCustoDTO> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // CTE b sums QUITADA payables by payment date and cash withdrawals by creation date
            // per cost object; union all keeps both, so an object with both kinds has two rows.
            // CTE a left-joins every cost object to b and adds those rows, leaving total null when
            // there was no movement. The outer select replaces a null total with the sum of totals
            // of records whose classification starts with its own plus a dot: a parent 1 with no
            // own spending and children 1.1 = 100 and 1.2 = 50 reports 150. Rows whose final total
            // is null or not above 0 are dropped.
            Query query = manager.createNativeQuery(" select c.id, "
                    + " c.classificacao, c.pai, (select nome from objeto_custo where classificacao=c.classificacao) as nome, c.total from ("
                    + " with b as( "
                    + " 	select "
                    + " 	c.idobjeto_custo as idobjeto_custo, "
                    + "  "
                    + " 	sum(c.valor) as total "
                    + " 	from conta_pagar c  "
                    + "  "
                    + " 	where c.estado_conta='QUITADA' AND cast(c.data_pagamento as date)>='" + DateUtil.formatDate(inicio, "yyyy-MM-dd") + "' and cast(c.data_pagamento as date) <='" + DateUtil.formatDate(fim, "yyyy-MM-dd") + "'"
                    + " 	group by c.idobjeto_custo "
                    + " 	 "
                    + " 	union all "
                    + " 	 "
                    + " 	select c.idobjeto_custo as idobjeto_custo, "
                    + " 	sum(c.valor) as total "
                    + " 	from caixa_sangria c "
                    + " 	where  "
                    + "    cast(c.data_criacao as date)>='" + DateUtil.formatDate(inicio, "yyyy-MM-dd") + "' and cast(c.data_criacao as date)<='" + DateUtil.formatDate(fim, "yyyy-MM-dd") + "'"
                    + " 	group by c.idobjeto_custo  "
                    + " ), "
                    + " a as( "
                    + " 	select "
                    + "  		o.id, "
                    + " 		o.classificacao, "
                    + " 		o.registro_pai pai, "
                    + " 		sum(b.total) total "
                    + " 	from objeto_custo o "
                    + " 	left join b on b.idobjeto_custo =o.id "
                    + " 	group by o.id, o.classificacao "
                    + " 	order by o.classificacao) "
                    + " select  "
                    + " 	a.id,  "
                    + "  	a.classificacao,  "
                    + " 	a.pai, "
                    + " 	coalesce(a.total, ( "
                    + "  		select sum(a1.total) from a a1 where a1.classificacao like(a.classificacao||'.%') "
                    + "  	)) total "
                    + " from a) c "
                    + " where c.total > 0  ");
            //Transformar em Objetos
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(DespesasObjetoCustoDTO.class));
            // With the transformer set above, each row becomes a DespesasObjetoCustoDTO by
            // matching the column aliases id, classificacao, pai, nome and total to DTO properties
            // of the same name, so renaming an alias requires the matching property.
            registros = query.getResultList();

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
     * Detail lines for one cost object in the range: paid payables prefixed Dpl.- and withdrawals
     * prefixed Sgr.-. Rows are grouped by description and by the raw payment or creation
     * timestamp, so entries sharing both merge into one summed value. The id is concatenated into
     * the SQL as its decimal text.
     */
    private List<DespesasObjetoCustoItemDTO> despesasPorDataItens(Date inicio, Date fim, BigInteger id) {
        try {
            List<DespesasObjetoCustoItemDTO> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery(" select "
                    + " 	c.idobjeto_custo as id,  "
                    + " 	'Dpl.-'||c.descricao as nome, "
                    + " 	cast(c.data_pagamento as date) as data, "
                    + " 	sum(c.valor) as valor"
                    + "  "
                    + " 	from conta_pagar c  "
                    + " 	where c.estado_conta='QUITADA' AND cast(c.data_pagamento as date)>='" + DateUtil.formatDate(inicio, "yyyy-MM-dd") + "' and cast(c.data_pagamento as date) <='" + DateUtil.formatDate(fim, "yyyy-MM-dd") + "' "
                    + " and c.idobjeto_custo=" + "" + id + "" //Filtro para Objeto de Custo
                    + " 	group by c.idobjeto_custo,c.descricao, c.data_pagamento  "
                    + " 	 "
                    + " 	union all "
                    + " 	 "
                    + " 	select c.idobjeto_custo as id, "
                    + " 	'Sgr.-'||c.descricao as nome, "
                    + " 	cast(c.data_criacao as date) as data, "
                    + " 	sum(c.valor) as valor "
                    + " 	from caixa_sangria c  "
                    + " 	where "
                    + "    cast(c.data_criacao as date)>='" + DateUtil.formatDate(inicio, "yyyy-MM-dd") + "' and cast(c.data_criacao as date)<='" + DateUtil.formatDate(fim, "yyyy-MM-dd") + "' and c.idobjeto_custo=" + "" + id + ""
                    + " 	group by c.idobjeto_custo ,c.descricao, c.data_criacao ");
            //Transformar em Objetos
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(DespesasObjetoCustoItemDTO.class));
            // The aliases id, nome, data and valor must match properties of
            // DespesasObjetoCustoItemDTO for the transformer to fill them.
            registros = query.getResultList();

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

    //**********************************************************************
    //------------CRUD
    //**********************************************************************
    public ObjetoCusto getObjetoCusto(ObjetoCustoFiltro filtro) {
        // Same optional id and name criteria as filtrados, but limited to one row and returned as
        // a single object, or null when nothing matches; with several matches and no ordering, the
        // database decides which one comes back.
        try {
            manager = EntityManagerUtil.getEntityManager();
            //pegar a sessao
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ObjetoCusto.class);
            //criteria para id
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            //criteria para nome
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(1);
            ObjetoCusto registro = (ObjetoCusto) criteria
                    .setCacheable(true)
                    .uniqueResult();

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
     * A null id means a new record, which goes to controller.salvar; any id sends it to
     * controller.alterar.
     */
    public void salvarObjetoCusto(ObjetoCusto registro) {
        Optional<Long> idObjetoCusto = Optional.ofNullable(registro.getId());
        if (idObjetoCusto.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * A record with no id is ignored without error; otherwise only its id is passed to the
     * controller for deletion.
     */
    public void excluirObjetoCusto(ObjetoCusto registro) {
        Optional<Long> idObjetoCusto = Optional.ofNullable(registro.getId());
        if (idObjetoCusto.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

    /**
     * Returns the list object held in the field itself, which stays empty until buscarCarteiras
     * has run.
     */
    public List<Carteira> getCarteiras() {
        return carteiras;
    }

}
