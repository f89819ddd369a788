/*
 * Reads payment types (TipoPagamento) from the database; it never writes them. Each query opens an
 * EntityManager from EntityManagerUtil and passes it to FecharConexaoBancoDeDados.fechar in its
 * finally block. Lookups go by id, by a Hibernate Criteria filter, by fixed JPQL lists ordered by
 * ordemExibir, and by case-insensitive matches on nome or posControleTEFType. A NoResultException
 * gives null or an empty list, and any other exception is rethrown as a NegocioException that
 * carries only the original message. The manager and session fields are overwritten by every call,
 * so they hold only the last connection used.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class TipoPagamentoRepository implements Serializable {

    /**
     * Static, so all repository instances share this logger, and each constructor call sets its
     * level back to INFO.
     */
    private static Logger logger = Logger.getLogger("VendaRepository");
    /**
     * Reassigned at the start of every query method and closed in that method's finally block.
     */
    private EntityManager manager;
    /**
     * Set only by filtrados; the other methods pass null instead of this field to fechar.
     */
    private Session session;

    public TipoPagamentoRepository() {
        logger.setLevel(Level.INFO);
    }

    public TipoPagamento peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // When no row has this id, find returns null itself, so callers get null either way.
            TipoPagamento tipoPagamento = manager.find(TipoPagamento.class, id);
            return tipoPagamento;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    @SuppressWarnings("unchecked")
    public List<TipoPagamento> filtrados(TipoPagamentoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(TipoPagamento.class);
            // The two filters are combined with AND; a null formaPagamento or a blank nome adds no
            // restriction.
            if (filtro.getFormaPagamento() != null) {
                criteria.add(Restrictions.eq("formaPagamento", filtro.getFormaPagamento()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                // ilike with ANYWHERE is a case-insensitive contains, so "cart" matches a name
                // such as "Cartão Crédito".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // The sort column is ordemExibir only when EMPRESA_CONFIGURACAO is set and its
            // getExibirTipoDePagamentoPorOrdem is true; in every other case the sort is by nome.
            // setCacheable lets Hibernate serve repeated identical queries from its query cache.
            List<TipoPagamento> parametros = criteria.addOrder(Order.asc(FormPrincipal.EMPRESA_CONFIGURACAO != null ? FormPrincipal.EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem() ? "ordemExibir" : "nome" : "nome")).setCacheable(true).list();
            return parametros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // The session is passed here because this method took it from the manager's delegate.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    public List<TipoPagamento> getAllOrderByOrdemExibir() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<TipoPagamento> produtos = new ArrayList<>();
            // Returns every payment type with no row limit; getResultList gives an empty list, not
            // an exception, when the table is empty.
            produtos = manager.createQuery("select tipo  from TipoPagamento tipo order by tipo.ordemExibir").getResultList();
            return produtos;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public List<TipoPagamento> todosPermitidosPagarConta() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<TipoPagamento> produtos = new ArrayList<>();
            // Same ordering as getAllOrderByOrdemExibir, limited to types whose pagarConta flag is
            // true.
            produtos = manager.createQuery("select tipo  from TipoPagamento tipo WHERE tipo.pagarConta=true order by tipo.ordemExibir").getResultList();
            return produtos;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Contains-match on nome, capped at 100 rows ordered by nome; for example "pix" is sent as the
     * pattern "%PIX%".
     */
    public List<TipoPagamento> getAllByNome(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<TipoPagamento> registros=new ArrayList<>();
            // o filtro compara com UPPER(tp.nome), por isso o termo vai em maiusculas
            registros =  manager.createQuery("SELECT tp from TipoPagamento tp  WHERE UPPER(tp.nome) LIKE(:filtro) ORDER BY tp.nome")
                    .setParameter("filtro", "%" + StringUtils.upperCase(nome) + "%")
                    .setMaxResults(100)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public TipoPagamento getByNome(String nome) {
        try {
            // A null name falls back to "DINHEIRO", so a null argument still looks up that type.
            nome=nome==null?"DINHEIRO":nome;
            // Uppercasing and trimming make the match case-insensitive and ignore outer spaces, so
            // " pix " becomes "PIX" and is compared for equality with UPPER(tp.nome).
            nome=nome.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
            // setMaxResults(1) means at most one row reaches getSingleResult, so duplicate
            // uppercase names yield the first by nome instead of a non-unique error.
            TipoPagamento registro=manager.createQuery("SELECT tp from TipoPagamento tp  WHERE UPPER(tp.nome)=:filtro ORDER BY tp.nome",TipoPagamento.class)
                    .setParameter("filtro",nome )
                    .setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public TipoPagamento getPosControleTEFType(String nome) {
        try {
            // A null code becomes an empty string, which matches only rows whose
            // posControleTEFType is empty after uppercasing.
            nome=nome==null?"":nome;
            nome=nome.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
            // Exact case-insensitive match on posControleTEFType; when several rows match, the
            // first by nome is returned.
            TipoPagamento registro=manager.createQuery("SELECT tp from TipoPagamento tp  WHERE UPPER(tp.posControleTEFType)=:filtro ORDER BY tp.nome",TipoPagamento.class)
                    .setParameter("filtro",nome )
                    .setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
}
