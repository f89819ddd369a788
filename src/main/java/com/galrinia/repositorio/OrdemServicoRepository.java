/*
 * Reads and writes service orders (OrdemServico) and two database views of them through JPA and
 * Hibernate. Writes go to OrdemServicoController, chosen by whether the id is set. Most reads open
 * an EntityManager from EntityManagerUtil into the shared manager field, run one JPQL query or
 * Hibernate Criteria, and close manager and session in finally through FecharConexaoBancoDeDados.
 * Lookups by prisma filter on order state, the faturado flag and links to a Venda. Where
 * NoResultException is caught, single lookups return null and lists return an empty list; any
 * other exception is rethrown as NegocioException carrying its message. The daily revenue methods
 * build zero-filled maps keyed by day and month, then overwrite the days that have finished
 * orders.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.OrdemServicoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.ViewOrdemServicoAberta;
import com.galrinia.modelo.ViewOrdemServicoAbertaNaoFaturadas;
import com.galrinia.modelo.vo.DataValor;
import com.galrinia.repositorio.filtro.OrdemServicoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;

/**
 * Connection state lives in fields rather than locals. Each query method overwrites manager, and
 * the Criteria-based ones also overwrite session, before using them. Both are handed to the
 * closing helper in finally.
 */
public class OrdemServicoRepository implements Serializable {
  
  /**
   * Formats the keys of the daily maps as day/month with no year, so 5 March becomes "05/03".
   * criarMapaVazio and the valoresTotaisPorData methods share this formatter so that the
   * pre-filled keys and the keys from the query match.
   */
  private DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM"); 
  private EntityManager manager;
  /**
   * Set only by the Criteria-based methods, from manager.getDelegate(). The JPQL methods pass
   * whatever value it currently holds to the closing helper.
   */
  private Session session;
  /**
   * Keeps the last list returned by getAtendentes.
   */
  private List<Usuario> vendedores = new ArrayList<>();
  private UsuarioRepository usuarioRepository;
  private OrdemServicoController registroController;

  /**
   * Creates its own UsuarioRepository, used by getAtendentes, and its own OrdemServicoController,
   * used by salvar and excluir.
   */
  public OrdemServicoRepository() {
    this.usuarioRepository = new UsuarioRepository();
    this.registroController = new OrdemServicoController();
  }
  
  /**
   * Looks up the order by primary key with EntityManager.find, which returns null instead of
   * throwing when no row has that id, so callers must check for null.
   */
  public OrdemServico peloId(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = manager.find(OrdemServico.class, id);
      return registro;
      
    } catch (NoResultException e) {
      // The exception is logged and control falls through to the final return null.
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      // The finally block runs on every path, including after the return, so the connection is
      // released before the caller receives the entity.
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * SALVAR(INSERIR OU ATUALIZAR). <p>
   * SE O ID DO OBJETO FOR NULO SALVARÁ ( SALVAR) CASO CONTRÁRIO ATUALIZÁRA-REGISTRO (UPDATE) .
   * @param registro
   */
  public void salvar(OrdemServico registro) {
    if (registro.getId() == null) {
      registroController.salvar(registro);
    } else {
      registroController.alterar(registro);
    }
  }

  /**
   * EXCLUIR REGISTRO, SOMENTE SE O ID DO OBJETO NÃO FOR NULO.
   * @param registro
   */
  public void excluir(OrdemServico registro) {
    if (registro.getId() != null) {
      registroController.excluir(registro.getId());
      
    }
  }
  
  /**
   * The inner joins to pagamentos and servicos mean an order without at least one payment and one
   * service is not found. That case throws NoResultException, which this method has no separate
   * catch for, so it reaches the caller as NegocioException.
   */
  public OrdemServico comItens(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      // setMaxResults(1) lets getSingleResult take the first row when the joins repeat the order
      // once per payment and service pair. For example, 2 payments and 3 services give 6 rows.
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os JOIN os.pagamentos pag JOIN os.servicos prod WHERE os.id=:idOrdemServico")
          .setParameter("idOrdemServico", id).setMaxResults(1).getSingleResult();
      return registro;
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }
  
  /**
   * Finds the open order holding a prisma, where open means any state other than FINALIZADA or
   * CANCELADA.
   */
  public OrdemServico porPrisma(String prisma) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      // The enum values are spliced into the query text as string literals, while the prisma
      // itself is bound as a parameter.
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os WHERE os.prisma=:prismaFiltro AND os.estado <>'"+EstadoOrdemServico.FINALIZADA+"' AND os.estado<>'"+EstadoOrdemServico.CANCELADA+"' ")
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Works like porPrisma but also skips an order when a Venda linked to it has estadoVenda
   * 'FECHADA'. A linked Venda in any other state does not exclude the order.
   */
  public OrdemServico porPrismaVendaFechada(String prisma) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os WHERE os.prisma=:prismaFiltro AND os.estado <>'"+EstadoOrdemServico.FINALIZADA+"' AND os.estado<>'"+EstadoOrdemServico.CANCELADA+"' AND os.id not in(SELECT v.ordemServico.id from Venda v WHERE v.ordemServico.id=os.id AND v.estadoVenda='FECHADA')")
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Only FINALIZADA orders match. If several share the prisma, setMaxResults(1) keeps the first
   * row returned, in no fixed order because the query has no ORDER BY.
   */
  public OrdemServico porPrismaFinalizada(String prisma) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os WHERE os.prisma=:prismaFiltro AND os.estado ='"+EstadoOrdemServico.FINALIZADA+"'")
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  public OrdemServico porPrismaFinalizadaNaoFaturada(String prisma) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      // Accepts FINALIZADA or PENDENTE orders whose faturado flag is false. Boolean.FALSE is
      // concatenated as the literal false in the query text.
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os WHERE os.prisma=:prismaFiltro AND (os.estado ='"+EstadoOrdemServico.FINALIZADA+"' OR os.estado ='"+EstadoOrdemServico.PENDENTE+"') AND os.faturado="+Boolean.FALSE)
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  
  /**
   * Ignores state entirely and requires at least one service through the inner join. An order with
   * no services is reported as not found, so the method returns null.
   */
  public OrdemServico porPrismaComItens(String prisma) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os JOIN os.servicos serv  WHERE os.prisma=:prismaFiltro ")
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Recupera a ordem de serviço finalizada ou pendente e não faturada pelo prisma
   */
  public OrdemServico porPrismaComItensFinalizadaNaoFaturada(String prisma) {
    try {
      // The open-and-unbilled view is tried first. A hit returns the full entity through peloId,
      // which opens and closes its own EntityManager before this method continues.
      ViewOrdemServicoAbertaNaoFaturadas view = porPrismaOrdemServicoNaoFaturada(prisma);
      if(view != null ){
        return peloId(view.getId());
      }
      // Fallback when the view has no row for the prisma. The order must have a service, be
      // FINALIZADA or PENDENTE, be unbilled, and not be referenced by any Venda.
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os JOIN os.servicos serv  WHERE os.prisma=:prismaFiltro AND (os.estado ='"+EstadoOrdemServico.FINALIZADA+"' OR os.estado ='"+EstadoOrdemServico.PENDENTE+"') AND os.faturado="+Boolean.FALSE+" AND os.id not in(select v.ordemServico.id from Venda v where v.ordemServico.id is not null)")
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Recupera a ordem de servico aberta e não faturada pelo prisma
   */
  public ViewOrdemServicoAbertaNaoFaturadas porPrismaOrdemServicoNaoFaturada(String prisma) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      ViewOrdemServicoAbertaNaoFaturadas registro = null;
      // Reads the ViewOrdemServicoAbertaNaoFaturadas entity, so which orders qualify is decided by
      // that view and not by conditions written in this query.
      registro = (ViewOrdemServicoAbertaNaoFaturadas) manager.createQuery("select os from ViewOrdemServicoAbertaNaoFaturadas os  WHERE os.prisma=:prismaFiltro")
          .setParameter("prismaFiltro", prisma).setMaxResults(1).getSingleResult();
      return registro;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  
  
  /**
   * Derives the next number from the row count: 0 rows give 1 and 41 rows give 42.
   */
  public Long proximaNumeroOS() {
    try {
      manager = EntityManagerUtil.getEntityManager();
      Long numero = 0L;
      numero = (Long) manager.createQuery("SELECT COUNT(os.id) FROM OrdemServico os")
          .getSingleResult();
      return numero > 0 ? numero + 1 : 1;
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
   * Recuperar os prismas das ordens de servico abertas que possuam prisma
   */
  public List<String> osPrisma() {
    try {
      List<String> osComPrismas = new ArrayList<>();
      manager = EntityManagerUtil.getEntityManager();
      // Returns only the prisma strings, one per open order. There is no DISTINCT, so a prisma
      // shared by two open orders appears twice.
      osComPrismas = manager.createQuery("SELECT os.prisma FROM OrdemServico os WHERE  prisma is not null AND os.estado <>'"+EstadoOrdemServico.FINALIZADA+"' AND os.estado<>'"+EstadoOrdemServico.CANCELADA+"'")
          .getResultList();
      return osComPrismas;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  
  /**
   * Recuperar os prismas das ordens de servico abertas que possuam prisma e não tenham venda
   */
  public List<String> osPrismaSemVenda() {
    try {
      List<String> osComPrismas = new ArrayList<>();
      manager = EntityManagerUtil.getEntityManager();
      // The subquery's "is not null" guard keeps Vendas without an order out of the id list. A
      // NULL inside NOT IN would make every comparison unknown and exclude every order.
      osComPrismas = manager.createQuery("SELECT os.prisma FROM OrdemServico os WHERE  prisma is not null AND os.estado <>'"+EstadoOrdemServico.FINALIZADA+"' AND os.estado<>'"+EstadoOrdemServico.CANCELADA+"' AND os.id not in(select v.ordemServico.id from Venda v where v.ordemServico.id is not null)")
          .getResultList();
      return osComPrismas;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Recuperar lista de ordens de servico abertas da view
   */
  public List<ViewOrdemServicoAberta> osPrismaSemVendaView() {
    try {
      List<ViewOrdemServicoAberta> osComPrismas = new ArrayList<>();
      manager = EntityManagerUtil.getEntityManager();
      // Loads the whole view with no filter or ordering. What counts as open is defined by the
      // database view.
      osComPrismas = manager.createQuery("SELECT os FROM ViewOrdemServicoAberta os")
          .getResultList();
      return osComPrismas;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  
  /**
   * Recuperar os prismas das ordens de servico pendentes ou finalizadas, não faturadas e sem venda
   */
  public List<String> osPrismaFinalizadaNaoFaturadaSemVenda() {
    try {
      List<String> osComPrismas = new ArrayList<>();
      manager = EntityManagerUtil.getEntityManager();
      // Applies the same state and billing rules as osPrismaFinalizadaNaoFaturada plus the
      // no-Venda subquery. These are the same conditions as the fallback query in
      // porPrismaComItensFinalizadaNaoFaturada.
      osComPrismas = manager.createQuery("SELECT os.prisma FROM OrdemServico os WHERE  prisma is not null AND (os.estado='"+EstadoOrdemServico.PENDENTE+"' OR os.estado='"+EstadoOrdemServico.FINALIZADA+"') AND os.faturado="+Boolean.FALSE+" AND os.id not in(select v.ordemServico.id from Venda v where v.ordemServico.id is not null)")
          .getResultList();
      return osComPrismas;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Recuperar os prismas das ordens de servico pendentes ou finalizadas e não faturadas
   */
  public List<String> osPrismaFinalizadaNaoFaturada() {
    try {
      List<String> osComPrismas = new ArrayList<>();
      manager = EntityManagerUtil.getEntityManager();
      osComPrismas = manager.createQuery("SELECT os.prisma FROM OrdemServico os WHERE  prisma is not null AND (os.estado='"+EstadoOrdemServico.PENDENTE+"' OR os.estado='"+EstadoOrdemServico.FINALIZADA+"') AND os.faturado="+Boolean.FALSE)
          .getResultList();
      return osComPrismas;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Recuperar lista de ordens de servico abertas e não faturadas da view
   */
  public List<ViewOrdemServicoAbertaNaoFaturadas> osPrismaFinalizadaNaoFaturadaView() {
    try {
      List<ViewOrdemServicoAbertaNaoFaturadas> osComPrismas = new ArrayList<>();
      manager = EntityManagerUtil.getEntityManager();
      // Reads the same view that porPrismaOrdemServicoNaoFaturada queries, but returns every row
      // instead of the row for one prisma.
      osComPrismas = manager.createQuery("SELECT os FROM ViewOrdemServicoAbertaNaoFaturadas os")
          .getResultList();
      return osComPrismas;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
 
  
  /**
   * Requires at least one service through the inner join. Payments are not joined, so an order
   * without payments can still be returned.
   */
  public OrdemServico comItensSemPagamento(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os JOIN os.servicos serv WHERE os.id=:idOrdemServico")
          .setParameter("idOrdemServico", id).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * The query inner-joins both payments and services, the same as comItens, but sets no row limit.
   */
  public OrdemServico comItensSemCliente(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os JOIN os.pagamentos pag JOIN os.servicos prod WHERE os.id=:idOrdemServico")
          .setParameter("idOrdemServico", id).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  
  /**
   * 
   * @param id (pk)
   */
  public OrdemServico comPagamentos(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      // The Criteria API needs the Hibernate Session behind the EntityManager. Storing it in the
      // field lets finally close it.
      session = (Session) manager.getDelegate();
      Criteria criteria = session.createCriteria(OrdemServico.class);
      // FetchMode.JOIN loads pagamentos in the same query, so they are filled in before the
      // connection is closed in finally.
      criteria.setFetchMode("pagamentos", FetchMode.JOIN);
      criteria.add(Restrictions.eq("id", id));
      criteria.setMaxResults(1);
      OrdemServico registro = (OrdemServico) criteria.uniqueResult();
      // totalizaItens is called only on a found order. When no row has the id, uniqueResult
      // returns null and that null is returned.
      if (registro != null) {
        registro.totalizaItens();
      }
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Uses the same joins as comItensSemCliente but matches only FINALIZADA orders. An order in any
   * other state gives null.
   */
  public OrdemServico comDependentesCliente(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery("select os from OrdemServico os JOIN os.pagamentos pag JOIN os.servicos prod WHERE os.id=:idOrdemServico AND os.estado='"+EstadoOrdemServico.FINALIZADA+"'")
          .setParameter("idOrdemServico", id).getSingleResult();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Matches orders by the cpfCnpjCliente column against cliente.getCpfCnpj() instead of by entity
   * reference, and caps the list at quantidadeResultados. The payment join leaves out orders that
   * have no payments.
   */
  public List<OrdemServico> registrosComDependentesCliente(Cliente cliente, Integer quantidadeResultados) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<OrdemServico> registros = new ArrayList<>();
      registros = manager.createQuery("select os from OrdemServico os JOIN os.pagamentos pag  WHERE os.cpfCnpjCliente=:pCliente ")
          .setParameter("pCliente", cliente.getCpfCnpj()).setMaxResults(quantidadeResultados).getResultList();
      return registros;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Loads the order by id without joins and calls totalizaItens before returning. When no row
   * matches, NoResultException is caught before totalizaItens runs, so the result is null.
   */
  public OrdemServico comDependentes(Long id) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      OrdemServico registro = null;
      registro = (OrdemServico) manager.createQuery(
          "select os from OrdemServico os WHERE os.id=:idOrdemServico")
          .setParameter("idOrdemServico", id).getSingleResult();
      registro.totalizaItens();
      return registro;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  public List<OrdemServico> registroPorEstado(EstadoOrdemServico estado) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<OrdemServico> registros = new ArrayList<>();
          // distinct removes the repeats that the two inner joins create; an order with 2 payments
          // and 3 services would otherwise appear 6 times. Newest ids come first.
          registros = manager.createQuery("select distinct os from OrdemServico os JOIN os.pagamentos pag JOIN os.servicos serv WHERE os.estado='" +estado+ "'  ORDER BY os.id DESC")
              .getResultList();
      return registros;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  
  public List<OrdemServico> registroPorEstadoSemPagamento(EstadoOrdemServico estado) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<OrdemServico> registros = new ArrayList<>();
      // Joins only services, so orders without payments are included. There is no distinct, so
      // each order is returned once per service row.
      registros = manager.createQuery(
          "select os from OrdemServico os JOIN os.servicos serv WHERE os.estado='" +estado+ "'  ORDER BY os.id DESC")
          .getResultList();
      return registros;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  
  public List<OrdemServico> registrosPorAtendente(Usuario atendente) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<OrdemServico> registros = new ArrayList<>();
      // GROUP BY os.id collapses the joined rows to one per order. The atendente entity is bound
      // as a parameter rather than spliced into the text.
      registros = manager.createQuery("select os from OrdemServico os JOIN os.pagamentos pag JOIN os.servicos prod WHERE os.atendente=:atendenteOrdemServico GROUP BY os.id ORDER BY os.id DESC")
          .setParameter("atendenteOrdemServico", atendente)
          .getResultList();
      return registros;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Builds a Criteria query by adding one restriction for each filled filter field, all combined
   * with AND; null objects and blank strings are skipped. Text fields use either an exact eq or
   * ilike with MatchMode.ANYWHERE, a case-insensitive contains, so "silva" matches "Ana Silva".
   */
  public List<OrdemServico> filtrados(OrdemServicoFiltro filtro) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      session = (Session) manager.getDelegate();
      Criteria criteria = session.createCriteria(OrdemServico.class);
      if (filtro.getFaturada() != null) {
        criteria.add(Restrictions.eq("faturado", filtro.getFaturada()));
      }
      if (filtro.getNumeroOS() != null) {
        criteria.add(Restrictions.eq("numeroOS", filtro.getNumeroOS()));
      }
      if (filtro.getUsuario()!= null) {
        criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
      }
      if (filtro.getAtendente() != null) {
        criteria.add(Restrictions.eq("atendente", filtro.getAtendente()));
      }
      if (StringUtils.isNotBlank(filtro.getLocalPrestacaoServico())) {
        criteria.add(Restrictions.eq("localPrestacaoServico", filtro.getLocalPrestacaoServico()));
      }
      
      if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
        criteria.add( Restrictions.ilike("cliente.nome", filtro.getNomeCliente(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getCpfCnpjCliente())) {
        criteria.add(Restrictions.eq("cliente.cpfCnpj", filtro.getCpfCnpjCliente()));
      }
      
      if (StringUtils.isNotBlank(filtro.getRgIeCliente())) {
        criteria.add(Restrictions.eq("cliente.rgIe", filtro.getRgIeCliente()));
      }
      
      if (StringUtils.isNotBlank(filtro.getEmailCliente())) {
        criteria.add(Restrictions.ilike("cliente.email", filtro.getEmailCliente(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getIdentificador())) {
        criteria.add(Restrictions.ilike("identificador", filtro.getIdentificador(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getCelularCliente())) {
        criteria.add(Restrictions.ilike("cliente.celular", filtro.getCelularCliente(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getContatoCliente())) {
        criteria.add(Restrictions.ilike("cliente.contato", filtro.getContatoCliente(), MatchMode.ANYWHERE));
      }
      if (StringUtils.isNotBlank(filtro.getDescricaoEntradaServico())) {
        criteria.add(Restrictions.ilike("descricaoEntradaServico", filtro.getDescricaoEntradaServico(), MatchMode.ANYWHERE));
      }
      if (StringUtils.isNotBlank(filtro.getDescricaoSaidaServico())) {
        criteria.add(Restrictions.ilike("descricaoSaidaServico", filtro.getDescricaoSaidaServico(), MatchMode.ANYWHERE));
      }
      if (StringUtils.isNotBlank(filtro.getSolucaoAdotada())) {
        criteria.add(Restrictions.ilike("solucaoAdotada", filtro.getSolucaoAdotada(), MatchMode.ANYWHERE));
      }
      if (filtro.getEstado() != null) {
        criteria.add(Restrictions.eq("estado", filtro.getEstado()));
      }
      // The two ne restrictions let a caller exclude two states at once, for example FINALIZADA
      // and CANCELADA.
      if (filtro.getEstadoDiferente() != null) {
        criteria.add(Restrictions.ne("estado", filtro.getEstadoDiferente()));
      }
      
      if (filtro.getEstadoDiferente2() != null) {
        criteria.add(Restrictions.ne("estado", filtro.getEstadoDiferente2()));
      }
      if (filtro.getConvertidaEmVenda()!= null) {
        criteria.add(Restrictions.eq("convertidaEmVenda", filtro.getConvertidaEmVenda()));
      }
      if (filtro.getRealizadoImpressao()!= null) {
        criteria.add(Restrictions.eq("realizadoImpressao", filtro.getRealizadoImpressao()));
      }
      // The date is moved to 00:00:00 of its day and used as a lower bound. A value of 10 March
      // 14:30 keeps orders created from 10 March 00:00 onward.
      if (filtro.getDataCadastro() != null) {
        LocalDateTime novaData = filtro.getDataCadastro();
        novaData = novaData.withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.ge("dataCadastro", novaData));
      }
      
      if (filtro.getDataAlteracao() != null) {
        LocalDateTime novaData = filtro.getDataAlteracao();
        novaData = novaData.withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.ge("dataAlteracao", novaData));
      }
      
      if (filtro.getDataEntrada() != null) {
        LocalDateTime novaData = filtro.getDataEntrada();
        novaData = novaData.withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.ge("dataEntrada", novaData));
      }
      
      // dataSaida is used as given, without being moved to the start of the day.
      if (filtro.getDataSaida() != null) {
        criteria.add(Restrictions.ge("dataSaida", filtro.getDataSaida()));
      }
      // compareTo(...) == 1 holds only for values above zero, so a zero amount adds no
      // restriction. The getter must not return null; if it does, the NullPointerException reaches
      // the caller as NegocioException.
      if (filtro.getSubtotal().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("subtotal", filtro.getSubtotal()));
      }
      if (filtro.getTotal().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("total", filtro.getTotal()));
      }
      if (filtro.getDesconto().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("desconto", filtro.getDesconto()));
      }
      
      if (filtro.getAcrescimo().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("acrescimo", filtro.getAcrescimo()));
      }
      
      // Sets the result cap: null becomes 1000, a negative value becomes 100, and zero or any
      // positive value is kept. The chosen value is written back into the caller's filter object.
      if (filtro.getQuantidadeRegistro() == null) {
        filtro.setQuantidadeRegistro(new Integer("1000"));
      } else if(filtro.getQuantidadeRegistro() < 1 && filtro.getQuantidadeRegistro() != 0 ) {
        filtro.setQuantidadeRegistro(new Integer("100"));
      }
      criteria.setMaxResults(filtro.getQuantidadeRegistro());
      // Results are ordered by descending id, so when the cap applies the newest matching orders
      // are kept.
      List<OrdemServico> registros = criteria.addOrder(Order.desc("id")).list();
      return registros;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * A narrower search: user, attendant, a closed date range on dataEntrada, and state rules. It
   * has a fixed cap of 1000 rows, newest id first.
   */
  public List<OrdemServico> filtradosPorData(OrdemServicoFiltro filtro) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      session = (Session) manager.getDelegate();
      Criteria criteria = session.createCriteria(OrdemServico.class);
      if (filtro.getUsuario()!= null) {
        criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
      }
      if (filtro.getAtendente() != null) {
        criteria.add(Restrictions.eq("atendente", filtro.getAtendente()));
      }
      // The range is applied only when both ends are set. The start moves to 00:00:00 and the end
      // to 23:59:59, so 01/03 to 03/03 covers three whole days inclusive.
      if (filtro.getDataOrdemServico() != null && filtro.getDataOrdemServicoFinal() != null) {
        LocalDateTime dataInicio = filtro.getDataOrdemServico().withHour(0).withMinute(0).withSecond(0);
        LocalDateTime dataFim = filtro.getDataOrdemServicoFinal().withHour(23).withMinute(59).withSecond(59);
        criteria.add(Restrictions.between("dataEntrada", dataInicio, dataFim));
      }
      if (filtro.getEstado() != null) {
        criteria.add(Restrictions.eq("estado", filtro.getEstado()));
      }
      
      if (filtro.getEstadoDiferente() != null) {
        criteria.add(Restrictions.ne("estado", filtro.getEstadoDiferente()));
      }
      
      if (filtro.getEstadoDiferente2() != null) {
        criteria.add(Restrictions.ne("estado", filtro.getEstadoDiferente2()));
      }
      criteria.setMaxResults(1000);
      List<OrdemServico> registros = criteria.addOrder(Order.desc("id")).list();
      return registros;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Expects at most one match. uniqueResult returns null for none and throws
   * NonUniqueResultException for more than one, which the generic catch turns into
   * NegocioException.
   */
  public OrdemServico filtrado(OrdemServicoFiltro filtro) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      session = (Session) manager.getDelegate();
      Criteria criteria = session.createCriteria(OrdemServico.class);
      if (filtro.getUsuario()!= null) {
        criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
      }
      if (filtro.getAtendente() != null) {
        criteria.add(Restrictions.eq("atendente", filtro.getAtendente()));
      }
      if (StringUtils.isNotBlank(filtro.getLocalPrestacaoServico())) {
        criteria.add(Restrictions.eq("localPrestacaoServico", filtro.getLocalPrestacaoServico()));
      }
      
      if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
        // Unlike filtrados, client data here is matched on the order's own columns such as
        // nomeCliente and cpfCnpjCliente, and the name must match exactly.
        criteria.add(Restrictions.eq("nomeCliente", filtro.getNomeCliente()));
      }
      
      if (StringUtils.isNotBlank(filtro.getCpfCnpjCliente())) {
        criteria.add(Restrictions.eq("cpfCnpjCliente", filtro.getCpfCnpjCliente()));
      }
      
      if (StringUtils.isNotBlank(filtro.getRgIeCliente())) {
        criteria.add(Restrictions.eq("rgIeCliente", filtro.getRgIeCliente()));
      }
      
      if (StringUtils.isNotBlank(filtro.getEmailCliente())) {
        criteria.add(Restrictions.ilike("emailCliente", filtro.getEmailCliente(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getIdentificador())) {
        criteria.add(Restrictions.ilike("identificador", filtro.getIdentificador(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getCelularCliente())) {
        criteria.add(Restrictions.ilike("celularCliente", filtro.getCelularCliente(), MatchMode.ANYWHERE));
      }
      
      if (StringUtils.isNotBlank(filtro.getContatoCliente())) {
        criteria.add(Restrictions.ilike("contatoCliente", filtro.getContatoCliente(), MatchMode.ANYWHERE));
      }
      if (StringUtils.isNotBlank(filtro.getDescricaoEntradaServico())) {
        criteria.add(Restrictions.ilike("descricaoEntradaServico", filtro.getDescricaoEntradaServico(), MatchMode.ANYWHERE));
      }
      if (StringUtils.isNotBlank(filtro.getDescricaoSaidaServico())) {
        criteria.add(Restrictions.ilike("descricaoSaidaServico", filtro.getDescricaoSaidaServico(), MatchMode.ANYWHERE));
      }
      if (StringUtils.isNotBlank(filtro.getSolucaoAdotada())) {
        criteria.add(Restrictions.ilike("solucaoAdotada", filtro.getSolucaoAdotada(), MatchMode.ANYWHERE));
      }
      if (filtro.getEstado() != null) {
        criteria.add(Restrictions.eq("estado", filtro.getEstado()));
      }
      if (filtro.getConvertidaEmVenda()!= null) {
        criteria.add(Restrictions.eq("convertidaEmVenda", filtro.getConvertidaEmVenda()));
      }
      if (filtro.getRealizadoImpressao()!= null) {
        criteria.add(Restrictions.eq("realizadoImpressao", filtro.getRealizadoImpressao()));
      }
      // Dates here are upper bounds. le against 00:00:00 of the given day keeps records up to the
      // start of that day, so 10 March keeps rows at or before 10 March 00:00.
      if (filtro.getDataCadastro() != null) {
        LocalDateTime novaData = filtro.getDataCadastro().withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.le("dataCadastro", novaData));
      }
      
      if (filtro.getDataAlteracao() != null) {
        LocalDateTime novaData = filtro.getDataAlteracao().withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.le("dataAlteracao", novaData));
      }
      
      if (filtro.getDataEntrada() != null) {
        LocalDateTime novaData = filtro.getDataEntrada().withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.le("dataEntrada", novaData));
      }
      
      if (filtro.getDataSaida() != null) {
        LocalDateTime novaData = filtro.getDataSaida().withHour(0).withMinute(0).withSecond(0);
        criteria.add(Restrictions.le("dataSaida", novaData));
      }
      if (filtro.getSubtotal().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("subtotal", filtro.getSubtotal()));
      }
      if (filtro.getTotal().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("total", filtro.getTotal()));
      }
      if (filtro.getDesconto().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("desconto", filtro.getDesconto()));
      }
      
      if (filtro.getAcrescimo().compareTo(BigDecimal.ZERO) == 1) {
        criteria.add(Restrictions.ge("acrescimo", filtro.getAcrescimo()));
      }
      OrdemServico registro = (OrdemServico) criteria.uniqueResult();
      return registro;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Builds a new filter with only atendente and estado set and delegates to filtrados. filtrados
   * applies its own result cap and closes its own resources; the finally here closes the fields
   * again.
   */
  public List<OrdemServico> registroPorAtendente(Usuario atendente, EstadoOrdemServico estado) {
    try {
      List<OrdemServico> listaFiltrada = new ArrayList<>();
      
      OrdemServicoFiltro filtro = new OrdemServicoFiltro();
      filtro.setAtendente(atendente);
      filtro.setEstado(estado);
      
      listaFiltrada =  this.filtrados(filtro);
      
      return listaFiltrada;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Sums the total of FINALIZADA orders per calendar day of data_cadastro over the last
   * numeroDeDias days, including today, as DataValor beans.
   */
  public List<DataValor> valoresTotaisPorDataEValor(Integer numeroDeDias) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      session = (Session) manager.getDelegate();
      // Subtracting one makes the window include today: 7 days become today minus 6 days.
      numeroDeDias = numeroDeDias-1;
      Calendar dataInicial = Calendar.getInstance();
      dataInicial = DateUtils.truncate(dataInicial, Calendar.ERA);
      dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);
      Criteria criteria = session.createCriteria(OrdemServico.class);
      // sqlGroupProjection groups by the SQL date() of the data_cadastro column and exposes it
      // under the alias data, with the sum of total under valor. aliasToBean fills DataValor
      // through those two names.
      criteria.setProjection(Projections.projectionList()
          .add(Projections.sqlGroupProjection("date(data_cadastro) as data", "date(data_cadastro)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
          .add(Projections.sum("total").as("valor")))
      .add(Restrictions.eq("estado", EstadoOrdemServico.FINALIZADA))
      .add(Restrictions.ge("dataCadastro", LocalDate.now().plusDays(-numeroDeDias)));
      
      List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).list();
      // Reverses the natural order that DataValor defines through its Comparable implementation.
      Collections.sort(valoresPorData,Collections.reverseOrder());
      return valoresPorData;
      
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return new ArrayList<>();
  }
  
  /**
   * Returns a map from "dd/MM" to the day's total for each of the last numeroDeDias days, oldest
   * first. Days without finished orders get zero.
   */
  public Map<String, BigDecimal> valoresTotaisPorData(Integer numeroDeDias) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      session = (Session) manager.getDelegate();
      numeroDeDias = numeroDeDias-1;
      Calendar dataInicial = Calendar.getInstance();
      // Truncating to Calendar.DATE sets the time to midnight, so the window starts at the
      // beginning of its first day. With 7 days and today being 10 March, the start is 4 March
      // 00:00.
      dataInicial = DateUtils.truncate(dataInicial, Calendar.DATE);
      dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);
      // The zero-filled map is built before the query so every day has a key even when it has no
      // sales. A put on an existing key keeps that key's place in the LinkedHashMap.
      Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);
      Criteria criteria = session.createCriteria(OrdemServico.class);
      criteria.setProjection(Projections.projectionList()
          .add(Projections.sqlGroupProjection("date(data_cadastro) as data", "date(data_cadastro)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
          .add(Projections.sum("total").as("valor")))
      .add(Restrictions.eq("estado", EstadoOrdemServico.FINALIZADA))
      .add(Restrictions.ge("dataCadastro", dataInicial.getTime()));
      List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).list();

      // Query dates are formatted to the same dd/MM keys and replace the zeros. A date outside the
      // pre-filled days would be added at the end of the map.
      for (DataValor dataValor : valoresPorData) {
        resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
      }
      return resultado;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  /**
   * Gives the same window as valoresTotaisPorData. Stepping back with DAY_OF_MONTH instead of
   * DAY_OF_YEAR gives the same date because Calendar.add carries across month ends: 3 March minus
   * 6 days lands in late February.
   */
  public Map<String, BigDecimal> valoresTotaisPorDataMes(Integer numeroDeDias) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      session = (Session) manager.getDelegate();
      numeroDeDias = numeroDeDias-1;
      Calendar dataInicial = Calendar.getInstance();
      dataInicial = DateUtils.truncate(dataInicial, Calendar.DATE);
      dataInicial.add(Calendar.DAY_OF_MONTH, numeroDeDias * -1);
      Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);
      Criteria criteria = session.createCriteria(OrdemServico.class);
      criteria.setProjection(Projections.projectionList()
          .add(Projections.sqlGroupProjection("date(data_cadastro) as data", "date(data_cadastro)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
          .add(Projections.sum("total").as("valor")))
      .add(Restrictions.eq("estado", EstadoOrdemServico.FINALIZADA))
      .add(Restrictions.ge("dataCadastro", dataInicial.getTime()));
      List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).list();
      // Sorting does not change the map's order, since criarMapaVazio already inserted every key
      // in the window. It only changes the order of the console lines printed below.
      Collections.sort(valoresPorData,Collections.reverseOrder());
      for (DataValor dataValor : valoresPorData) {
        resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
        System.out.println(dataValor.getData()+" - "+dataValor.getValor());
      }
      return resultado;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return null;
  }
  
  // Mapa com cada dia do período (a partir de dataInicial) com valor zero
  private Map<String, BigDecimal> criarMapaVazio(Integer numeroDeDias, Calendar dataInicial) {
    try {
      // Works on a clone because callers pass the same Calendar to the query afterward. Advancing
      // the original would move the query's start date forward by numeroDeDias + 1 days.
      dataInicial = (Calendar) dataInicial.clone();
      Map<String, BigDecimal> mapaInicial = new LinkedHashMap<>();
      // The loop bound is inclusive, so a numeroDeDias already reduced by one still yields the
      // full count: 6 gives 7 keys, oldest first.
      for (int i = 0; i <= numeroDeDias; i++) {
        mapaInicial.put(DATE_FORMAT.format(dataInicial.getTime()), BigDecimal.ZERO);
        dataInicial.add(Calendar.DAY_OF_MONTH, 1);
      }
      return mapaInicial;
    }catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    }
    return null;
  }
  
  /**
   * Loads orders through filtrados with an empty filter, keeps the FINALIZADA ones, and adds their
   * totals starting from zero. An empty list gives zero.
   */
  public BigDecimal somaOrdemServicosPorTipoPagamento(ETipoPagamento tipoPagamento, EPagamento pagamento) {
    try {
      OrdemServicoFiltro filtro = new OrdemServicoFiltro();
      List<OrdemServico> ordensServico = filtrados(filtro);
      BigDecimal totalOrdemServicos =  ordensServico.stream().filter(os -> os.getEstado().equals(EstadoOrdemServico.FINALIZADA)).map(OrdemServico::getTotal)
      .reduce(BigDecimal.ZERO, BigDecimal::add);
      return totalOrdemServicos;
    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
    return BigDecimal.ZERO;
  }
  
  /**
   * Searches FINALIZADA orders whose description or client name contains the text, ignoring case:
   * "troca" becomes "%TROCA%" and is compared against UPPER of both fields. Results are newest
   * dataCadastro first, with 50 rows when limite is null.
   */
  public List<OrdemServico> ordemServicoFinalizadasPorServicoCliente(String filtro, Integer limite) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<OrdemServico> registros = new ArrayList<>();
      if (filtro != null) {
        filtro = filtro.toUpperCase();
      }
      registros = manager.createQuery(
          "select s from OrdemServico s WHERE (UPPER(s.descricao) like UPPER(:filtro) OR UPPER(s.cliente.nome) like UPPER(:filtro)) AND s.estado='FINALIZADA'" +
          "   ORDER BY s.dataCadastro DESC").setParameter("filtro", "%" + filtro + "%")
          .setMaxResults((limite != null) ? limite.intValue() : 50).getResultList();
      return registros;
      
    } catch (Exception e) {
      throw new NegocioException(e.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }
  
  /**
   * Runs the same search as the two-argument overload, plus an exact match on faturado, which is
   * bound as a parameter.
   */
  public List<OrdemServico> ordemServicoFinalizadasPorServicoCliente(String filtro, Integer limite, boolean faturado) {
    try {
      manager = EntityManagerUtil.getEntityManager();
      List<OrdemServico> registros = new ArrayList<>();
      if (filtro != null) {
        filtro = filtro.toUpperCase();
      }
      registros = manager.createQuery(
          "select s from OrdemServico s WHERE (UPPER(s.descricao) like UPPER(:filtro) OR UPPER(s.cliente.nome) like UPPER(:filtro)) AND s.estado='FINALIZADA' AND s.faturado=:filtroFaturado" +
              "   ORDER BY s.dataCadastro DESC").setParameter("filtro", "%" + filtro + "%")
          .setParameter("filtroFaturado", faturado)
          .setMaxResults((limite != null) ? limite.intValue() : 50).getResultList();
      return registros;
      
    } catch (Exception e) {
      throw new NegocioException(e.getMessage());
    } finally {
      FecharConexaoBancoDeDados.fechar(manager, session);
    }
  }
  
  /**
   * Asks UsuarioRepository for vendedores with an empty string argument and stores the list in the
   * vendedores field before returning it.
   */
  public List<Usuario> getAtendentes() {
    vendedores = usuarioRepository.vendedores("");
    return vendedores;
  }


}
