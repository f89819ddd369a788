package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.MesaTotalizada;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TemporalType;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Each query method obtains a fresh EntityManager from EntityManagerUtil and closes it in its
 * finally block, so returned entities outlive the manager that loaded them. Any failure, including
 * null arguments, is rethrown as NegocioException carrying only the original message.
 */
public class VendaRepository implements Serializable {

    private EntityManager manager;
    private Session session;

    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria) {
        try {
            // This changes the caller's Date objects in place. The start becomes 00:00:00 and the
            // end 23:59:59, and BETWEEN includes both ends, so whole calendar days in the default
            // time zone are covered. A null date throws here and reaches the caller as a
            // NegocioException.
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            // The inner JOIN on vendaProdutoList repeats a sale once per product line. GROUP BY
            // v.id collapses those repeats to one row per sale, and a sale with no products is
            // never returned. The status and ORCAMENTO filters are written into the query text as
            // the enum constants' strings.
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
         return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    public List<Venda> vendasPorIdVendaOnline(Integer idVendaOnline){
    try {
            manager = EntityManagerUtil.getEntityManager();
            // The id is written into the SQL text. A null id produces "= null", which no row
            // satisfies, so the list comes back empty.
            List<Venda> registros = manager.createNativeQuery("SELECT * FROM venda AS v WHERE v.estado_venda='FECHADA' AND v.id_venda_online=" + idVendaOnline, Venda.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
     /**
      * By default the search returns at most 50 rows.
      */
     public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro) {
         return findAllByDescricaoOrjId(filtro, 50);
     }
     public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro, int limit) {
        try {
            // A null or blank filter becomes "%%". That matches every row with a non-null
            // description, so the most recent rows up to the limit come back.
            if (filtro==null) filtro="";
            filtro = filtro.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros =  
            manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE UPPER(v.descricao) LIKE :filtroLike "
                        + "OR CAST(v.id AS VARCHAR)=:filtro "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setParameter("filtro", filtro)
                    .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
     }
     
    public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro, List<EEstadoVendaEnun> estados) {
        return findAllByDescricaoOrjId(filtro, estados,50);
    } 
    public List<ViewVendasRegistradas> findAllByDescricaoOrjId(String filtro,List<EEstadoVendaEnun> estados, int limit) {
        try {
            if (filtro==null) filtro="";
            filtro = filtro.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros =manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE (UPPER(v.descricao) LIKE :filtroLike "
                        + "OR CAST(v.id AS VARCHAR)=:filtro )"
                        + "AND v.estado_venda IN ('"+estados.stream()
                            
                                .map(Enum::name)
                                .collect(Collectors.joining("','"))+"') "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setParameter("filtro", filtro)
                    .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    public List<ViewVendasRegistradas> findAllByDescricao(String filtro) {
         return findAllByDescricao(filtro, 50);
     }
    
    public List<ViewVendasRegistradas> findAllByDescricao(String filtro, int limit) {
        try {
            if (filtro==null) filtro="";
            filtro = filtro.toUpperCase().trim();
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE UPPER(v.descricao) LIKE :filtroLike "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    /**
     * By default the 200 newest rows by id are returned.
     */
    public List<ViewVendasRegistradas> findAllByEstado(EEstadoVendaEnun estado) {
         return findAllByEstado(estado, 200);
     }
    
    public List<ViewVendasRegistradas> findAllByEstado(EEstadoVendaEnun estado, int limit) {
        try {
            
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE v.estado_venda='" + estado + "' "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class)
                     .setMaxResults(limit)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    public List<ViewVendasRegistradas> findAllByData(LocalDate inicio, LocalDate fim) {
        try {
            // A missing start defaults to day 1 of the current month, and a missing end defaults
            // to that month's last day, for example day 30 in a 30-day month.
            if (inicio ==null) inicio = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),1);
            if (fim==null) fim = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),LocalDate.now().lengthOfMonth());
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE CAST(v.data_venda AS DATE) BETWEEN '" + inicio + "' AND '" + fim+"' "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    /**
     * This combines the date range and its month defaults with a state filter. The IN list is
     * built as in findAllByDescricaoOrjId.
     */
    public List<ViewVendasRegistradas> findAllByData(LocalDate inicio, LocalDate fim,List<EEstadoVendaEnun> estados) {
        try {
            if (inicio ==null) inicio = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),1);
            if (fim==null) fim = LocalDate.of(LocalDate.now().getYear(),LocalDate.now().getMonth(),LocalDate.now().lengthOfMonth());
            manager = EntityManagerUtil.getEntityManager();
             List<ViewVendasRegistradas> registros = manager.createNativeQuery("SELECT * FROM view_vendas_registradas AS v "
                        + "WHERE CAST(v.data_venda AS DATE) BETWEEN '" + inicio + "' AND '" + fim+"' "
                     + "AND v.estado_venda IN ('"+estados.stream()
                            
                                .map(Enum::name)
                                .collect(Collectors.joining("','"))+"') "
                        + "ORDER BY v.id DESC", ViewVendasRegistradas.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    /**
     * Unlike the other searches, the filter is not upper-cased or trimmed. The UPPER(...) LIKE
     * branches only match when the caller passes upper-case text. Results are capped at 25, newest
     * id first, and only FECHADA sales are returned.
     */
    public List<Venda> findAllByDescricaoOrCpfCnpjOrId(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = manager.createNativeQuery("SELECT * FROM venda AS v "
                        + "WHERE v.estado_venda='FECHADA' "
                        + "AND (UPPER(v.descricao) LIKE :filtroLike "
                        + "OR UPPER(v.cpf_cnpj_cliente) LIKE :filtroLike "
                        + "OR CAST(v.id AS VARCHAR)=:filtro) "
                        + "ORDER BY v.id DESC LIMIT 25", Venda.class)
                    .setParameter("filtroLike", "%" + filtro + "%")
                    .setParameter("filtro", filtro)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    
    public List<MesaTotalizada> mesasAbertas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The MesaTotalizada entity is read as-is, with no filter in the query.
            List<MesaTotalizada> registros = manager.createQuery("SELECT m FROM MesaTotalizada m", MesaTotalizada.class).getResultList();
            FecharConexaoBancoDeDados.fechar(manager,null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            // The same whole-day range and grouping rules apply, restricted to sales whose usuario
            // equals the given vendedor.
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.usuario=:filtroVendedor "
                    + "and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("filtroVendedor", vendedor)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public List<Venda> findByCliente(Long cliente) {
        try {
            manager = EntityManagerUtil.getEntityManager();
          
            // This returns at most the 50 most recent closed, non-ORCAMENTO sales of the client.
            // The product join drops sales without product lines.
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.cliente.id=:filtro and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("filtro", cliente)
                    .setMaxResults(50)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
         return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
    

    /**
     * The same range query is used with no seller restriction.
     */
    public List<Venda> registrosComItensPorDataSemVendedor(Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + "AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public List<Venda> registrosComItensPorData(Date inicio, Date fim) {
        try {
            inicio.setHours(0);inicio.setMinutes(0);inicio.setSeconds(0);
            fim.setHours(23);fim.setMinutes(59); fim.setSeconds(59);
            
            manager = EntityManagerUtil.getEntityManager();
          
            List<Venda> registros= manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA
                    + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "'"
                    + " GROUP BY v.id"
                    + " ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
         return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public Venda comPagamentos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Venda venda = null;
            Criteria criteria = session.createCriteria(Venda.class);
            // Payments are loaded by this same query. totalizaItens then runs while the manager is
            // still open.
            criteria.setFetchMode("vendaPagamentoList", FetchMode.JOIN);
            criteria.add(Restrictions.eq("id", id));
            criteria.setMaxResults(1);
            
            // Criteria.uniqueResult returns null rather than throwing when no sale has this id.
            // The NoResultException branch is therefore not reached from this call.
            venda = (Venda) criteria
                    .setCacheable(true)
                    .uniqueResult();

            // uniqueResult devolve null quando a venda nao existe
            if (venda != null) {
                venda .totalizaItens();
                // Whatever value is stored, the returned sale always carries a zero
                // ValorComDescontosAcrecimos.
                venda .setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,session);
        }
    }

    public Venda comDependentesCliente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            // Every JOIN is an inner join. A sale that lacks a client, a payment or a product
            // line, or that is not FECHADA, gives NoResultException, and the method returns null.
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                // The returned sale always has ValorComDescontosAcrecimos set to zero.
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public Venda comDependentesClienteTodosModelos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.cliente JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public Venda somenteComProdutos(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public Venda vendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v  WHERE v.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public List<VendaProduto> produtosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProduto> registros = new ArrayList<>();
            // This loads product lines by the sale's id alone. An unknown id yields an empty list,
            // not null.
            registros = manager
                    .createQuery("select v from VendaProduto v  WHERE v.venda.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public List<VendaPagamento> pagamentosVendaLimpa(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaPagamento> registros = new ArrayList<>();
            // This loads payments by the sale's id alone. An unknown id yields an empty list.
            registros = manager
                    .createQuery("select v from VendaPagamento v  WHERE v.venda.id=:idVenda")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

    public Venda comDependentesClienteSemPagamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Venda venda = null;
            venda = (Venda) manager
                    .createQuery("select v from Venda v JOIN v.cliente JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'")
                    .setParameter("idVenda", id)
                    .setHint("org.hibernate.cacheable", true)
                    .getSingleResult();

            if (venda != null) {
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }
            return venda;
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }

}
