package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Sales queries, filtering by date range, sale type, seller, payment
 * type, cash register, pending status and delivery mode.
 */
public class VendaRepository implements Serializable {

    /**
     * Each method stores a fresh EntityManager here and passes it to
     * FecharConexaoBancoDeDados.fechar in finally, whether the query succeeds or fails.
     */
    private EntityManager manager;
    

    /**
     * Sales of one type in a day range. Both dates are mutated to cover whole days before binding.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            // The caller's Date objects are changed in place. An inicio at 14:30:10 becomes
            // 00:00:00 of that day, and fim becomes 23:59:59 of its own day, so the range covers
            // whole days.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            // The inner joins drop any sale that has no payment or no product row. GROUP BY v.id
            // folds the join back to one row per sale: a sale with 2 payments and 3 products
            // yields 6 joined rows but is returned once. TIMESTAMP binding keeps the hours set
            // above instead of cutting them to a date.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio,TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim,TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo) .setHint("org.hibernate.cacheable",Boolean.TRUE)
                    .getResultList();

            // getResultList returns an empty list when nothing matches, so callers get an empty
            // list, not null.
            return vendas;
        } catch (Exception e) {
            // Any failure, including persistence errors and null arguments, reaches the caller
            // only as NegocioException carrying the original message.
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Unlike vendasPorDataAndTipo, the dates are used exactly as given, with no widening to whole
     * days. ORCAMENTO sales are excluded, and sales without payments or products are dropped by
     * the joins.
     */
    public List<Venda> vendasPorDataComVendedor(Date inicio, Date fim,Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'" + ETipoVenda.ORCAMENTO+"' AND v.usuario=:usuarioVenda  GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio,TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim,TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

   /**
    * In-progress AVISTA sales, newest first, with no row cap.
    */
   public List<Venda> vendasAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            // Enum constants are spliced in as text from their toString, so the stored column
            // values must match that text exactly.
            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  and v.tipoVenda='" + ETipoVenda.AVISTA + "' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable",true).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

   public List<Venda> vendasMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            // AND binds tighter than OR here, so this keeps in-progress sales that are either
            // COMANDA, or PDV with modoDeliver false. COMANDA sales are kept whatever their
            // modoDeliver. At most 50 are returned, oldest first.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and (v.localVenda='" + ELocalVenda.COMANDA+"' or v.localVenda='"+ELocalVenda.PDV+"' AND v.modoDeliver=false) ORDER BY v.dtVenda ASC")
                    .setMaxResults(50).setHint("org.hibernate.cacheable",true).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> vendasPdv() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            // Only in-progress PDV sales with a table other than '0', capped at 50, oldest first.
            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.localVenda='" + ELocalVenda.PDV + "' AND v.mesa<>'0' ORDER BY v.dtVenda ASC")
                    .setMaxResults(50).setHint("org.hibernate.cacheable",true).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> vendasDeliveryNaoImpresso() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();
            
            // tipoVenda is compared with the fixed text 'COMANDA', and only delivery sales not yet
            // printed are returned, in id order.
            vendas = manager.createQuery("select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> vendasAndamentoComMesa() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // The CAST gives a numeric sort on mesa, so tables come out as 2, 9, 10 rather than
            // the text order 10, 2, 9. Rows whose mesa is '0' are left out, and only MOBILE or PDV
            // sales in ANDAMENTO are kept.
            vendas = manager.createQuery("select v from ViewVendaPendente v WHERE v.mesa<>'0' and (v.localVenda= '" + ELocalVenda.MOBILE + "'  OR v.localVenda='"+ELocalVenda.PDV+"' )  AND v.estadoVenda= '" + EEstadoVendaEnun.ANDAMENTO + "' ORDER BY CAST(v.mesa as int) ASC")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> vendasPendetesPDVDeliveryID(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // Returns zero or one view row for this id, and only when it is a delivery sale; the
            // list form is kept for callers.
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id+" AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
       
     public List<ViewVendaPendente> vendasPendetesPDVID(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // Same lookup without the delivery filter.
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id+"  ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }     
     
       public List<ViewVendaPendente> vendasPendetesPDVDescricaoDelivery(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // Rows with a null descricao always match. The search text is wrapped as %text%, so an
            // empty string matches every description, and a null argument becomes the literal
            // pattern %null%. Upper-casing both sides makes the match case-insensitive.
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao) like UPPER(?1) OR descricao is null ) AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    

       public List<ViewVendaPendente> vendasPendetesPDVDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // Same matching rules as the delivery variant, without the modo_deliver filter: null
            // descriptions always match and an empty text matches all.
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao)  like UPPER(?1) OR descricao is null )   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }     

    public List<Venda> vendasPorVendedor(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            // The inner joins leave out this seller's sales that lack a payment or product row.
            // GROUP BY returns each sale once.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.usuario=:usuarioVenda GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable",Boolean.TRUE)
                    .getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public List<ViewVendasRegistradas> vendasRegistradasPorDescricaoProduto(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // The WHERE on vp keeps only views that have a matching product row. A sale with two
            // matching products is returned twice.
            vendas = manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(?1) ORDER by vr.data_venda DESC  ", ViewVendasRegistradas.class)
                    .setParameter(1, "%" + filtro + "%").getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }      

    public List<ViewVendasRegistradas> vendasPorVendedorAndDataViewRegistradas(Usuario usuario, Date data) {
        try {
            // The passed Date is moved to 00:00:00 of its own day in place, so the caller sees the
            // change.
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);
            Date dataFinal = new Date();
            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // usuario is matched by its id. A null usuario fails inside the try and reaches the
            // caller as NegocioException.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.idUsuario=:usuarioVenda AND v.dataVenda BETWEEN :dataInicio AND :dataFim ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data).setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
     public List<ViewVendasRegistradas> vendasPorVendedorAndDataAndCaixaViewRegistradas(Usuario usuario, Date data, Long caixa) {
        try {
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);
            Date dataFinal = new Date();
            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // Adds the cash register filter to the seller and day range; a sale must satisfy all
            // three.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.idUsuario=:usuarioVenda AND (v.dataVenda BETWEEN :dataInicio AND :dataFim) AND v.caixa=:filtrocaixa ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data).setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setParameter("filtrocaixa", caixa).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    

    public List<ViewVendasRegistradas> vendasPorVendedorViewRegistradas(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasPorVendedorAndCaixaViewRegistradas(Usuario usuario, Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // Every sale of this seller on the given cash register, with no date limit, newest
            // first.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda AND v.caixa=:filtroCaixa ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setParameter("filtroCaixa", caixa).setHint("org.hibernate.cacheable",Boolean.TRUE).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }   
    
   

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // The subquery selects the sales that have at least one payment of this type. A sale
            // paid with two types therefore appears in the results for both. Only the newest 1000
            // by dataVenda are kept.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId()+ ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // Same selection as the 1000-row variant, capped at the newest 100.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoAndCaixaUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda,Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // Combines payment type, state and cash register; caixa is written into the query as a
            // number.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' AND v.caixa="+caixa+" ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }    

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // Without the state filter, every sale with a payment of this type can appear, newest
            // 1000 first.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoUltimas100(TipoPagamento tipoPagamento) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
     public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndCaixaUltimas100(TipoPagamento tipoPagamento, Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();
            // Payment type and cash register only, newest 100.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.caixa="+caixa+" ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }     

   

    public List<ViewVendasRegistradas> vendasCreditoViewRegistradas(Integer limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Only closed CREDITO sales. limite is unboxed for setMaxResults, so a null or
            // negative value fails and surfaces as NegocioException.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.tipoVenda='" + ETipoVenda.CREDITO + "' AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dataVenda DESC")
                    .setHint("org.hibernate.cacheable",Boolean.TRUE).setMaxResults(limite).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasDeliveryFinalizada(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Only closed delivery sales, newest first, at most limite rows.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

     public List<ViewVendasRegistradas> vendasAlteradasVendedor(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Only closed sales flagged alteradoVendedor, newest first, at most limite rows.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }        

}
