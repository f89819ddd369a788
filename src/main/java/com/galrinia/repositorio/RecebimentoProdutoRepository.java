/*
 * Reads and writes product receipts (RecebimentoProduto) and their items. Writes are passed to
 * RecebimentoProdutoController, while each read opens its own EntityManager from
 * EntityManagerUtil, runs a JPQL, Hibernate Criteria or native SQL query, and releases it through
 * FecharConexaoBancoDeDados in a finally block. Report queries fill DTO beans by matching column
 * aliases to property names with AliasToBeanResultTransformer. The manager and session fields are
 * overwritten by each call rather than kept per call. A NoResultException becomes null, an empty
 * list, an empty Optional or false; any other exception is rethrown as NegocioException carrying
 * only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RecebimentoProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.RecebimentoProdutoDTO;
import com.galrinia.dto.RecebimentoProdutoItemDTO;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutosFinalizados;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Receipt repository built by direct construction; it holds a controller for writes and the
 * connection handles of the query that ran most recently.
 */
@SuppressWarnings("unused")
public class RecebimentoProdutoRepository implements Serializable {

	/**
	 * Replaced by a fresh EntityManager at the start of every query method and closed in that
	 * method's finally block.
	 */
	private EntityManager manager;
	/**
	 * Assigned only by the Criteria-based methods, from the manager's delegate; every other method
	 * passes whatever this field already holds to the close helper.
	 */
	private Session session;

	/**
	 * Every EEstadoRecebimentoProduto value in declaration order, built once in the constructor
	 * and returned as-is by getEstados.
	 */
	private List<EEstadoRecebimentoProduto> estados = null;
	private RecebimentoProdutoController controller = null;

	/**
	 * Each repository instance creates its own controller, so persistence work is never shared
	 * between instances through this field.
	 */
	public RecebimentoProdutoRepository() {
		controller = new RecebimentoProdutoController();
		estados = Arrays.asList(EEstadoRecebimentoProduto.values());
	}

	/**
	 * A null id means the receipt has never been stored, so it is inserted; any other id sends it
	 * to the controller's update path.
	 */
	public void salvar(RecebimentoProduto item) {
		if (item.getId() == null) {
			controller.salvar(item);
		} else {
			controller.alterar(item);
		}
	}

	/**
	 * Always takes the update path, even when the id is null, unlike salvar.
	 */
	public void atualizar(RecebimentoProduto item) {
		controller.alterar(item);
	}

	/**
	 * Only the id reaches the controller, so the receipt must already have one.
	 */
	public void excluir(RecebimentoProduto item) {
		controller.excluir(item.getId());
	}

	/**
	 * EntityManager.find returns null when no row has this id, so the NoResultException branch is
	 * not the usual way a missing receipt comes back.
	 */
	public RecebimentoProduto peloId(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();

			RecebimentoProduto item = manager.find(RecebimentoProduto.class, id);

			return item;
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
	 * Returns finalized receipts that have at least one item, received within the whole days
	 * spanned by inicio and fim, oldest first.
	 */
	public List<RecebimentoProduto> recebimentoComItens(Date inicio, Date fim) {
		try {

			// These deprecated setters change the caller's Date objects in place, widening the
			// range to the first second of inicio's day and the last second of fim's day; callers
			// see their dates altered after the call.
			inicio.setHours(00);
			inicio.setMinutes(00);
			inicio.setSeconds(00);
			fim.setHours(23);
			fim.setMinutes(59);
			fim.setSeconds(59);

			manager = EntityManagerUtil.getEntityManager();

			List<RecebimentoProduto> recebimentos = new ArrayList<RecebimentoProduto>();

			// The inner JOIN on itens leaves out receipts that have no items. The FINALIZADO state
			// is written into the query text through the enum's string form, and the date bounds
			// are bound as timestamps. The query is marked cacheable for Hibernate's query cache.
			recebimentos = manager
					.createQuery("select recebimento from RecebimentoProduto recebimento "
							+ "JOIN recebimento.itens itens " + " WHERE recebimento.estadoRecebimento='"
							+ EEstadoRecebimentoProduto.FINALIZADO
							+ "' AND recebimento.dataRecebimento BETWEEN :dataInicio AND :dataFim ORDER BY recebimento.dataRecebimento ")
					.setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
					.setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", true)
					.getResultList();

			return recebimentos;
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
	 * Looks up the receipt stored under a fiscal note key, accepting the key either bare or with
	 * the NFe prefix. For example, chave 123 matches a stored 123 or NFe123.
	 */
	public Optional<RecebimentoProduto> recebimentoRegistrado(String chave) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			RecebimentoProduto recebimento = null;

			// getSingleResult throws NoResultException when nothing matches, which the catch below
			// turns into an empty Optional. When more than one row matches, the exception it
			// throws falls to the generic catch and surfaces as NegocioException.
			recebimento = (RecebimentoProduto) manager
					.createQuery(
							"SELECT r FROM RecebimentoProduto r  WHERE r.chaveNotaFiscal=:chaveFiltro OR r.chaveNotaFiscal=:chaveFiltro2")
					.setParameter("chaveFiltro", chave).setParameter("chaveFiltro2", "NFe" + chave).getSingleResult();

			Optional<RecebimentoProduto> r = Optional.ofNullable(recebimento);

			return r;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return Optional.ofNullable(null);

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Builds a Criteria query from whichever filter fields are set, so an empty filter returns the
	 * 50 most recent receipts of any state.
	 */
	public List<RecebimentoProduto> filtrados(RecebimentoProdutoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The legacy Criteria API needs the Hibernate Session underneath the JPA
			// EntityManager. The cast assumes Hibernate is the provider.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(RecebimentoProduto.class);

			if (filtro.getEstado() != null && !filtro.getEstado().equals("Todos")) {
				criteria.add(Restrictions.eq("estadoRecebimento", filtro.getEstado()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getChaveNFe())) {
				criteria.add(Restrictions.eq("chaveNotaFiscal", filtro.getChaveNFe()));
			}
			// A non-null recebimentoFiscal filters either way, so false selects only non-fiscal
			// receipts rather than removing the filter.
			if (filtro.getRecebimentoFiscal() != null) {
				criteria.add(Restrictions.eq("recebimentoFiscal", filtro.getRecebimentoFiscal()));
			}
			if (Optional.ofNullable(filtro.getFornecedor()).isPresent()) {
				criteria.add(Restrictions.eq("fornecedor", filtro.getFornecedor()));
			}

			// A single date filter means from that moment up to now. It can be combined with the
			// explicit range below, and a receipt must then satisfy both.
			if (filtro.getDataRecebimento() != null) {
				criteria.add(
						Restrictions.between("dataRecebimento", filtro.getDataRecebimento(), LocalDateTime.now()));
			}

			// The explicit range applies only when both ends are set; if only one is set, that end
			// is ignored.
			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
				criteria.add(Restrictions.between("dataRecebimento", filtro.getDataRecebimentoInicio(),
						filtro.getDataRecebimentoFinal()));
			}

			// The cap applies after the descending date order, so the 50 newest matches are
			// returned.
			criteria.setMaxResults(50);
			List<RecebimentoProduto> recebimentos = criteria.addOrder(Order.desc("dataRecebimento")).setCacheable(true)
					.list();

			return recebimentos;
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
	 * Takes the same filters as filtrados without the 50-row cap. Changes to one filter block
	 * should be mirrored in the other.
	 */
	public List<RecebimentoProduto> filtradosSemLimite(RecebimentoProdutoFiltro filtro) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(RecebimentoProduto.class);

			if (filtro.getEstado() != null && !filtro.getEstado().equals("Todos")) {
				criteria.add(Restrictions.eq("estadoRecebimento", filtro.getEstado()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getChaveNFe())) {
				criteria.add(Restrictions.eq("chaveNotaFiscal", filtro.getChaveNFe()));
			}
			if (filtro.getRecebimentoFiscal() != null) {
				criteria.add(Restrictions.eq("recebimentoFiscal", filtro.getRecebimentoFiscal()));
			}
			if (Optional.ofNullable(filtro.getFornecedor()).isPresent()) {
				criteria.add(Restrictions.eq("fornecedor", filtro.getFornecedor()));
			}

			if (filtro.getDataRecebimento() != null) {
				criteria.add(
						Restrictions.between("dataRecebimento", filtro.getDataRecebimento(), LocalDateTime.now()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
				criteria.add(Restrictions.between("dataRecebimento", filtro.getDataRecebimentoInicio(),
						filtro.getDataRecebimentoFinal()));
			}

			List<RecebimentoProduto> recebimentos = criteria.addOrder(Order.desc("dataRecebimento")).setCacheable(true)
					.list();

			return recebimentos;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public RecebimentoProduto peloIdComItens(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(RecebimentoProduto.class);

			// The JOIN fetch mode loads the item collection in the same select, so the items can
			// be read after the finally block closes the manager.
			criteria.setFetchMode("itens", FetchMode.JOIN);
			criteria.add(Restrictions.eq("id", id));

			// Criteria.uniqueResult returns null when no receipt has this id instead of throwing
			// NoResultException.
			RecebimentoProduto recebimento = (RecebimentoProduto) criteria.setCacheable(true).uniqueResult();

			return recebimento;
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
	 * Loads a receipt together with its items through a JPQL fetch join. Because the join is
	 * inner, a receipt with no items is treated as not found and yields null.
	 */
	public RecebimentoProduto comItens(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();

			RecebimentoProduto recebimento = new RecebimentoProduto();

			recebimento = (RecebimentoProduto) manager
					.createQuery("select r from RecebimentoProduto r JOIN FETCH r.itens item "
							+ " WHERE r.id=:idRecebimento")
					.setParameter("idRecebimento", id).setHint("org.hibernate.cacheable", true).getSingleResult();

			return recebimento;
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
	 * Exposes the full enum list, for example as choices for a state selector.
	 */
	public List<EEstadoRecebimentoProduto> getEstados() {
		return estados;
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutosFinalizados> recebimentosFinalizados() {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutosFinalizados> listaFiltrada = new ArrayList<>();

			// Summarizes the 100 most recent finalized receipts together with their supplier.
			// itens counts each receipt's item rows, and totalitensrecebimentos sums their
			// quantities rounded to two places. The inner join on fornecedor drops receipts whose
			// supplier row is missing.
			Query query = manager.createNativeQuery(
					" select "
							+ " r.id,"
							+ "f.id as codigofornecedor,"
							+ "f.nome_fantasia as fornecedor,"
							+ "f.cnpj,"
							+ "r.data_recebimento as data,"
							+ "round(r.valor_total,2) as total,"
							+ "r.chave_nota_fiscal as chavenfe,"
							+ "r.numero_nota_fiscal as numeronfe ,"
							+ " (select count(id) from recebimento_produto_item where idrecebimento_produto=r.id)as itens, "
							+ " round((select sum(quantidade) from recebimento_produto_item where idrecebimento_produto=r.id),2)as totalitensrecebimentos "
							+ "from recebimento_produto r " + "inner join fornecedor f on f.id=r.idfornecedor "
							+ "where estado_recebimento='FINALIZADO' " + "order by data "
							+ "desc limit 100 ");

			// The transformer copies each column into the bean property that has the same alias,
			// so renaming an alias without renaming the matching property in
			// RecebimentoProdutosFinalizados breaks the mapping. Unwrapping to SQLQueryImpl ties
			// this code to Hibernate's internal query class.
			query.unwrap(org.hibernate.internal.SQLQueryImpl.class)
					.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutosFinalizados.class));
			listaFiltrada = query.getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutosFinalizados>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentosNaoPrecificados(boolean precificado, int limite) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			// Only finalized fiscal receipts are considered. The precificado argument chooses
			// between priced and unpriced receipts, with its value written into the SQL as true or
			// false. Rows come back newest id first, cut to limite.
			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE estado_recebimento='FINALIZADO' AND precificado="
							+ precificado + " AND recebimento_fiscal=true ORDER BY id DESC",
					RecebimentoProduto.class).setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentosPorNumeroNFe(String numeroNFe, int limite) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			// Exact match on the note number with a bound parameter, oldest id first, at most
			// limite rows.
			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE  numero_nota_fiscal=:numeroNFe ORDER BY id ASC",
					RecebimentoProduto.class).setParameter("numeroNFe", String.valueOf(numeroNFe))
					.setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentosPorChaveNFe(String chaveNFe, int limite) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			// Exact match on the stored key. A key kept with a prefix such as NFe will not match
			// the bare number here, unlike recebimentoRegistrado.
			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE  chave_nota_fiscal =:chaveNFe ORDER BY id DESC",
					RecebimentoProduto.class).setParameter("chaveNFe", String.valueOf(chaveNFe))
					.setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentosPorChaveNFeLike(String chaveNFe, int limite) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			// Substring match: the key is wrapped in percent signs, so a fragment such as 3520
			// finds every stored key that contains it.
			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE  chave_nota_fiscal LIKE(:chaveNFe) ORDER BY id DESC",
					RecebimentoProduto.class).setParameter("chaveNFe", "%" + chaveNFe + "%")
					.setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentosPorEstado(EEstadoRecebimentoProduto estado, int limite) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			// The state is written into the SQL through its string form and must equal the text
			// stored in estado_recebimento.
			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE  estado_recebimento='" + String.valueOf(estado)
							+ "' ORDER BY id DESC",
					RecebimentoProduto.class).setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentoPorDescricao(String descricao, int limite) {
		try {
			// A null description becomes an empty string, so the pattern is just two percent signs
			// and matches every receipt whose description is not null. Otherwise the text is
			// uppercased and trimmed: for example, caixa with spaces around it becomes the pattern
			// %CAIXA%, compared against UPPER(descricao) for a case-insensitive substring match.
			if (descricao == null) {
				descricao = "";
			} else {
				descricao = descricao.toUpperCase().trim();
			}

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE UPPER(descricao) LIKE(:descricao) ORDER BY id DESC",
					RecebimentoProduto.class).setParameter("descricao", "%" + descricao + "%")
					.setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProduto> recebimentosPorData(LocalDate data, int limite) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada = new ArrayList<>();

			// LocalDate's string form is ISO year-month-day. Casting data_recebimento to DATE
			// drops the time, so every receipt on that calendar day matches regardless of its
			// hour.
			listaFiltrada = manager.createNativeQuery(
					"SELECT * FROM recebimento_produto WHERE CAST(data_recebimento as DATE)='" + data
							+ "' ORDER BY id ASC",
					RecebimentoProduto.class).setMaxResults(limite).getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProduto>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutosFinalizadosItens> recebimentosFinalizadosItens(BigInteger idrecebimento) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutosFinalizadosItens> listaFiltrada = new ArrayList<>();

			// Lists the items of one receipt joined with their product's registration and
			// price-label fields. COALESCE turns null quantities, factors and prices into 0 before
			// rounding to two places, so these bean fields are filled even when the product row
			// has no value. Items whose product row is missing are dropped by the inner join.
			Query query = manager.createNativeQuery(
					" select r.idrecebimento_produto as recebimento ," + "r.idproduto as produto,"
							+ "p.nome_referencia as referencia, p.tipo_codigo as tipocodigo, p.controlar_estoque_com_lote as lote, "
							+ "p.estoque_com_grade as grade, "
							+ "r.codigo_cean_fornecedor as codigofornecedor, "
							+ "p.codigo as codigo," + "round( COALESCE(r.quantidade,0),2) as quantidade,"
							+ "round( COALESCE(p.fator_conversao,0),2) as fator,"
							+ "p.unidade_venda as unidade," + "p.descricao as descricao," 
							+ "round( COALESCE(p.preco_venda,0),2) as venda," 
							+ "p.etiqueta_preco_avista as etiquetaavista,"
							+ "p.etiqueta_preco_credito as etiquetacredito,"
							+ "p.titulo_etiqueta_preco_avista as tituloetiquetaavista, "
							+ "p.titulo_etiqueta_preco_credito as tituloetiquetacredito, " 
							+ " round( COALESCE(p.etiqueta_valor_preco_avista,0),2) as valorprecoavista, "
							+ "round( COALESCE(p.etiqueta_valor_preco_credito,0),2) as valorprecocredito from recebimento_produto_item r "
							+ "inner join produto p on p.id=r.idproduto where r.idrecebimento_produto=" + idrecebimento
							+ " order by recebimento,descricao ");

			query.unwrap(org.hibernate.internal.SQLQueryImpl.class)
					.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutosFinalizadosItens.class));
			listaFiltrada = query.getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutosFinalizadosItens>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns product rows, not receipt items, in the item bean. Properties not aliased here, such
	 * as quantidade and recebimento, stay unset. Only products linked to a produto_estoque row are
	 * included, highest product id first, at most 50.
	 */
	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutosFinalizadosItens> ultimos50ProdutosCadastrados() {
		
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutosFinalizadosItens> listaFiltrada = new ArrayList<>();

			Query query = manager.createNativeQuery(
					"select  p.id as produto,"
							+ " p.descricao as descricao,"
							+ " p.nome_referencia as referencia, "
							+ "p.tipo_codigo as tipocodigo, "
							+ "p.controlar_estoque_com_lote as lote, "
							+"p.estoque_com_grade as grade, "
							+"p.codigo as codigo,"
							+ "p.unidade_venda as unidade, " 
							+ "round( COALESCE(p.preco_venda,0),2) as venda," 
							+ "p.etiqueta_preco_avista as etiquetaavista,"
							+ "p.etiqueta_preco_credito as etiquetacredito,"
							+ "p.titulo_etiqueta_preco_avista as tituloetiquetaavista, "
							+ "p.titulo_etiqueta_preco_credito as tituloetiquetacredito, " 
							+ " round( COALESCE(p.etiqueta_valor_preco_avista,0),2) as valorprecoavista, "
							+ "round( COALESCE(p.etiqueta_valor_preco_credito,0),2) as valorprecocredito from produto p "
							+ "inner join produto_estoque pe on p.idproduto_estoque=pe.id  "
							+ "order by produto desc limit 50");
			
			query.unwrap(org.hibernate.internal.SQLQueryImpl.class)
					.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutosFinalizadosItens.class));
			listaFiltrada = query.getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutosFinalizadosItens>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutoDTO> porMesAno(String mesAno) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutoDTO> listaFiltrada = new ArrayList<>();
			
			// TO_CHAR with MM-YYYY gives a two-digit month, a hyphen and a four-digit year, which
			// mesAno must match exactly. The CASE expressions replace a null or empty key with
			// RECEBIMENTO AVULSO, an empty note number with 00000 and an empty CFOP with 1102, so
			// report columns are never blank. Rows are ordered by receipt date, then supplier
			// name.
			Query query=manager.createNativeQuery(
					"SELECT  RP.ID AS ID, "
					+ "F.ID AS IDFORNECEDOR, "
					+ "F.NOME_FANTASIA AS FORNECEDOR, "
					+ "RP.DESCRICAO AS DESCRICAO, "
					+ "RP.DATA_RECEBIMENTO AS DATARECEBIMENTO, "
					+ "CASE WHEN(LENGTH(COALESCE(RP.CHAVE_NOTA_FISCAL,''))=0)THEN 'RECEBIMENTO AVULSO' ELSE COALESCE(RP.CHAVE_NOTA_FISCAL,'RECEBIMENTO AVULSO') END AS CHAVE, "
					+ "CASE WHEN(LENGTH(COALESCE(RP.NUMERO_NOTA_FISCAL,''))=0)THEN '00000' ELSE COALESCE(RP.NUMERO_NOTA_FISCAL ,'0000') END  AS NUMERONFE, "
					+ "CASE WHEN(LENGTH(COALESCE(RP.CFOP,''))=0)THEN '1102' ELSE COALESCE(RP.CFOP ,'1102') END   AS CFOP, "
					+ "RP.ESTADO_RECEBIMENTO AS ESTADO, "
					+ "ROUND(RP.VALOR_TOTAL,2) AS TOTAL, "
					+ "TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY') AS MESRECEBIMENTO, "
					+ "RP.RECEBIMENTO_FISCAL AS FISCAL  "
					+ "FROM RECEBIMENTO_PRODUTO RP "
					+ "INNER JOIN FORNECEDOR F ON F.ID=RP.IDFORNECEDOR "
					+ (StringUtils.isNotBlank(mesAno) ? "WHERE TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY')=:mesAno" : "")
					+ " ORDER BY RP.DATA_RECEBIMENTO,F.NOME_FANTASIA ");
			// The parameter is bound only when the WHERE clause with its placeholder was added;
			// binding it to a query that lacks the placeholder would fail.
			if (StringUtils.isNotBlank(mesAno)) {
				query.setParameter("mesAno", mesAno);
			}
			
			query.unwrap(org.hibernate.internal.SQLQueryImpl.class)
					.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutoDTO.class));
			listaFiltrada = query.getResultList();
			// The manager is closed before the loop because each retornaItensRecebimentoDTO call
			// opens its own manager into the same field. The finally block then closes whatever
			// manager the last item query left there.
			FecharConexaoBancoDeDados.fechar(manager, session);
			// One extra query runs per receipt, so the cost grows with the number of receipts
			// returned. getId is converted to long to match the item method's parameter.
			listaFiltrada.forEach(r-> r.setItens(retornaItensRecebimentoDTO(r.getId().longValue())));
			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutoDTO>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutoDTO> porFornecedorAndMesAno(Long idFornecedor,String mesAno) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutoDTO> listaFiltrada = new ArrayList<>();
			
			// The supplier clause joins with AND when the month filter is present and opens the
			// WHERE clause otherwise. For example, a blank mesAno and supplier 7 produce WHERE
			// F.ID=7. The supplier id is written into the SQL as text.
			Query query=manager.createNativeQuery(
					"SELECT  RP.ID AS ID, "
					+ "F.ID AS IDFORNECEDOR, "
					+ "F.NOME_FANTASIA AS FORNECEDOR, "
					+ "RP.DATA_RECEBIMENTO AS DATARECEBIMENTO, "
					+ "CASE WHEN(LENGTH(COALESCE(RP.CHAVE_NOTA_FISCAL,''))=0)THEN 'RECEBIMENTO AVULSO' ELSE COALESCE(RP.CHAVE_NOTA_FISCAL,'RECEBIMENTO AVULSO') END AS CHAVE, "
					+ "CASE WHEN(LENGTH(COALESCE(RP.NUMERO_NOTA_FISCAL,''))=0)THEN '00000' ELSE COALESCE(RP.NUMERO_NOTA_FISCAL ,'0000') END  AS NUMERONFE, "
					+ "CASE WHEN(LENGTH(COALESCE(RP.CFOP,''))=0)THEN '1102' ELSE COALESCE(RP.CFOP ,'1102') END   AS CFOP, "
					+ "RP.ESTADO_RECEBIMENTO AS ESTADO, "
					+ "ROUND(RP.VALOR_TOTAL,2) AS TOTAL, "
					+ "TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY') AS MESRECEBIMENTO, "
					+ "RP.RECEBIMENTO_FISCAL AS FISCAL  "
					+ "FROM RECEBIMENTO_PRODUTO RP "
					+ "INNER JOIN FORNECEDOR F ON F.ID=RP.IDFORNECEDOR "
					+ (StringUtils.isNotBlank(mesAno) ? "WHERE TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY')=:mesAno" : "")
					+ (StringUtils.isNotBlank(mesAno) ? " AND F.ID="+idFornecedor+" " : "WHERE F.ID="+idFornecedor+" ")
					+ " ORDER BY RP.DATA_RECEBIMENTO,F.NOME_FANTASIA ");
			if (StringUtils.isNotBlank(mesAno)) {
				query.setParameter("mesAno", mesAno);
			}
			
			query.unwrap(org.hibernate.internal.SQLQueryImpl.class)
					.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutoDTO.class));
			listaFiltrada = query.getResultList();
			// Closed here for the same reason as in porMesAno: the item lookups below each replace
			// the shared manager field.
			FecharConexaoBancoDeDados.fechar(manager, session);
			listaFiltrada.forEach(r-> r.setItens(retornaItensRecebimentoDTO(r.getId().longValue())));
			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutoDTO>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutoItemDTO> retornaItensRecebimentoDTO(Long idrecebimento) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutoItemDTO> listaFiltrada = new LinkedList<>();
			
			Query query=manager.createNativeQuery(
					"SELECT ITEM.ID AS ID, "
					+ "RP.ID AS IDRECEBIMENTO,"
					+ " ITEM.DESCRICAO AS DESCRICAO, "
					+ "ROUND(ITEM.QUANTIDADE,2) AS QUANTIDADE, "
					+ "ROUND(ITEM.VALOR_UNIDADE_ENTRADA,2) AS VALOR, "
					+ "ROUND(ITEM.VALOR_TOTAL, 2) AS TOTAL  "
					+ "FROM RECEBIMENTO_PRODUTO_ITEM ITEM "
					+ "INNER JOIN RECEBIMENTO_PRODUTO RP ON RP.ID=ITEM.IDRECEBIMENTO_PRODUTO "
					+ "WHERE RP.ID="+idrecebimento );
			
			query.unwrap(org.hibernate.internal.SQLQueryImpl.class)
					.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutoItemDTO.class));
			// The LinkedList created above is replaced by the list the query returns.
			listaFiltrada = query.getResultList();

			return listaFiltrada;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutoItemDTO>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Answers whether any stored key contains chave as a substring. No match raises
	 * NoResultException and returns false, exactly one match returns true, and more than one match
	 * ends in NegocioException through the generic catch.
	 */
	public boolean existsNFeByChave(String chave) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			boolean nFeJaGerada=false;
			RecebimentoProduto registro=(RecebimentoProduto) manager.createNativeQuery(
					"SELECT * FROM recebimento_produto"
					+ "  WHERE chave_nota_fiscal LIKE(:parametro)", RecebimentoProduto.class)
					.setParameter("parametro", "%"+chave+"%")
					.getSingleResult();
			
			if(registro!=null){
				nFeJaGerada=true;
			}
			
			return nFeJaGerada;
		
		} catch (NoResultException e) {
			return false;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
