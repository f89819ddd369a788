/*
 * Reads and writes delivery records (RegistroDeEntrega) and rows of the ViewRegistroDeEntrega
 * view. Every query method opens a new EntityManager from EntityManagerUtil into the shared
 * manager field and runs one JPQL or Hibernate Criteria query. Its finally block then hands
 * manager and session to FecharConexaoBancoDeDados.fechar. A NoResultException becomes null, an
 * empty list or an empty Optional, and any other exception is rethrown as a NegocioException
 * carrying only its message. Saving and deleting are not done here: they go to the
 * RegistroDeEntregaController built in the constructor, and whether the record has an id picks the
 * operation.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RegistroDeEntregaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.SituacaoRegistroDeEntrega;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.modelo.ViewRegistroDeEntrega;
import com.galrinia.repositorio.filtro.RegistroDeEntregaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RegistroDeEntregaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(RegistroDeEntregaRepository.class);

	/**
	 * Overwritten with a new manager by each query method and passed to fechar when that method
	 * ends.
	 */
	private EntityManager manager;

	/**
	 * Set only by filtrados and getRegistroDeEntrega, from the manager's Hibernate delegate; the
	 * other methods pass whatever value the field holds at that moment to fechar.
	 */
	private Session session;

	/**
	 * Performs the inserts, updates and deletes requested by salvarRegistroDeEntrega and excluir.
	 */
	private RegistroDeEntregaController controller = null;

	public RegistroDeEntregaRepository() {
		controller = new RegistroDeEntregaController();
	}

	/**
	 * Looks up by primary key with EntityManager.find, which returns null when no row has that id
	 * instead of throwing. A null id makes find throw IllegalArgumentException, which reaches the
	 * caller as NegocioException.
	 */
	public RegistroDeEntrega peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			RegistroDeEntrega registro = manager.find(RegistroDeEntrega.class, id);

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
	 * Case-insensitive substring search on descricao among records with the given pendente flag,
	 * newest id first, capped at 100 rows and marked cacheable for Hibernate's query cache. For
	 * example descricao "caixa" becomes the pattern "%CAIXA%". A null descricao throws on
	 * toUpperCase inside the try and comes back as NegocioException.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeDescricao(String descricao, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();

			registros = manager
					.createQuery(
							"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.descricao) like UPPER(:descricaoFiltro)"
									+ " AND pendente=:pendenteFiltro ORDER BY id DESC")
					.setParameter("descricaoFiltro", "%" + descricao.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Same search as likeDescricao but also limited to situacao PENDENTE and ordered by ascending
	 * id, so the oldest matches fill the 100-row cap first. The enum constant's string form is
	 * concatenated into the query text as a quoted literal, not bound as a parameter.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeDescricaoAsc(String descricao, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();

			registros = manager
					.createQuery(
							"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.descricao) like UPPER(:descricaoFiltro)"
									+ " AND pendente=:pendenteFiltro AND situacao='" + SituacaoRegistroDeEntrega.PENDENTE
									+ "' ORDER BY id ASC")
					.setParameter("descricaoFiltro", "%" + descricao.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Ignores both pendente and situacao: it returns every record whose descricao contains the
	 * text, oldest id first, up to 100.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeDescricaoAsc(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();

			registros = manager
					.createQuery(
							"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.descricao) like UPPER(:descricaoFiltro)"
									+ " ORDER BY id ASC")
					.setParameter("descricaoFiltro", "%" + descricao.toUpperCase() + "%")
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Adds an OR over the PENDENTE and TRANSITO situations to the pendente filter. The parentheses
	 * keep that OR from escaping the AND with descricao and pendente; without them any TRANSITO
	 * row would match regardless of the other filters.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeDescricaoPendenteEmTransitoAsc(String descricao, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();

			registros = manager.createQuery(
					"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.descricao) like UPPER(:descricaoFiltro)"
							+ " AND pendente=:pendenteFiltro AND " + "(situacao='" + SituacaoRegistroDeEntrega.PENDENTE
							+ "' OR situacao='" + SituacaoRegistroDeEntrega.TRANSITO + "')  ORDER BY id ASC")
					.setParameter("descricaoFiltro", "%" + descricao.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Like likeDescricaoPendenteEmTransitoAsc, but admits only the TRANSITO situation.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeDescricaoEmTransitoAsc(String descricao, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();

			registros = manager
					.createQuery(
							"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.descricao) like UPPER(:descricaoFiltro)"
									+ " AND pendente=:pendenteFiltro AND(situacao='" + SituacaoRegistroDeEntrega.TRANSITO
									+ "')" + "  ORDER BY id ASC")
					.setParameter("descricaoFiltro", "%" + descricao.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Case-insensitive substring match on numeroNota with the pendente flag, ordered by numeroNota
	 * rather than id, at most 100 rows.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeNumeroNota(String numeroNota, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();
			registros = (List<RegistroDeEntrega>) manager
					.createQuery(
							"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.numeroNota) like UPPER(:numeroNotaFiltro) "
									+ "  AND pendente=:pendenteFiltro ORDER BY numeroNota")
					.setParameter("numeroNotaFiltro", "%" + numeroNota.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Compares idvenda with the text of the sale number: 42 is compared as "42", and a null venda
	 * becomes the string "null". With no match, getSingleResult throws NoResultException and the
	 * method returns null. Because no row limit is set, several rows with the same idvenda raise
	 * NonUniqueResultException, which is rethrown as NegocioException.
	 */
	public RegistroDeEntrega byVenda(Long venda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			RegistroDeEntrega registro = null;

			registro = (RegistroDeEntrega) manager.createQuery("SELECT r FROM RegistroDeEntrega r "
					+ "WHERE  r.idvenda=:vendaFiltro").setParameter("vendaFiltro", String.valueOf(venda))
					.getSingleResult();

			return registro;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Exact match on the view's situacao text, with no pendente filter and no ordering, up to 100
	 * rows.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewRegistroDeEntrega> likeSituacao(String situacao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewRegistroDeEntrega> registros = new ArrayList();

			registros = manager.createQuery("SELECT r FROM ViewRegistroDeEntrega r "
					+ "WHERE  r.situacao=:situacaoFiltro").setParameter("situacaoFiltro", situacao)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Case-insensitive substring search on pedido with the pendente flag, ordered by pedido, at
	 * most 100 rows.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likePedido(String pedido, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();
			registros = (List<RegistroDeEntrega>) manager
					.createQuery("SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.pedido) like UPPER(:pedidoFiltro) "
							+ "  AND pendente=:pendenteFiltro ORDER BY pedido")
					.setParameter("pedidoFiltro", "%" + pedido.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Same substring pattern applied to idvenda, ordered by idvenda.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeIdvenda(String idvenda, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();
			registros = (List<RegistroDeEntrega>) manager.createQuery(
					"SELECT r FROM RegistroDeEntrega r WHERE  UPPER(r.idvenda) like UPPER(:idvendaFiltro) "
							+ " AND pendente=:pendenteFiltro  ORDER BY idvenda")
					.setParameter("idvendaFiltro", "%" + idvenda.toUpperCase() + "%")
					.setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Unlike the String overload, this one binds the enum as a parameter, queries the entity
	 * rather than the view, applies the pendente flag and returns the newest ids first.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> likeSituacao(SituacaoRegistroDeEntrega situacao, Boolean pendente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<RegistroDeEntrega> registros = new ArrayList();

			registros = manager
					.createQuery("SELECT r FROM RegistroDeEntrega r WHERE r.situacao=:situacaoFiltro  "
							+ " AND pendente=:pendenteFiltro ORDER BY id DESC")
					.setParameter("situacaoFiltro", situacao).setParameter("pendenteFiltro", pendente)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Filters the view on dataCadastroResumida together with an exact situacao, oldest date first,
	 * 100 rows at most. BETWEEN includes both bounds, so passing the same date twice returns that
	 * day's rows, and a start after the end matches nothing.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewRegistroDeEntrega> likeSituacaoAndDataCadastro(String situacao, LocalDate dataCadastroInicio,
			LocalDate dataCadastroFinal) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewRegistroDeEntrega> registros = new ArrayList();

			registros = manager.createQuery("SELECT r FROM ViewRegistroDeEntrega r "
					+ "WHERE  r.situacao=:situacaoFiltro and dataCadastroResumida BETWEEN :dataFiltroInicio and :dataFiltroFinal "
					+ "order by dataCadastroResumida asc").setParameter("situacaoFiltro", situacao)
					.setParameter("dataFiltroInicio", dataCadastroInicio)
					.setParameter("dataFiltroFinal", dataCadastroFinal)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Same inclusive date window as likeSituacaoAndDataCadastro, without the situacao filter.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewRegistroDeEntrega> likeDataCadastro(LocalDate dataCadastroInicio, LocalDate dataCadastroFinal) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewRegistroDeEntrega> registros = new ArrayList();

			registros = manager.createQuery(
					"SELECT r FROM ViewRegistroDeEntrega r " + "WHERE  dataCadastroResumida BETWEEN :dataFiltroInicio "
							+ "and :dataFiltroFinal " + "order by dataCadastroResumida asc")
					.setParameter("dataFiltroInicio", dataCadastroInicio)
					.setParameter("dataFiltroFinal", dataCadastroFinal)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(100)
					.getResultList();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Builds a Hibernate Criteria query from the filter. Each non-null id or non-blank text field
	 * adds one restriction, and all are joined with AND, so an empty filter returns the 500 newest
	 * records. A null filtro throws NullPointerException inside the try and surfaces as
	 * NegocioException.
	 */
	@SuppressWarnings("unchecked")
	public List<RegistroDeEntrega> filtrados(RegistroDeEntregaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// Criteria belongs to the Hibernate API, so the JPA manager is unwrapped to its
			// Session; keeping it in the field lets fechar receive it too.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RegistroDeEntrega.class);
			List<RegistroDeEntrega> registros = new ArrayList();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			// numeroNota must match exactly. The descricao, observacao and informativo checks
			// below use ilike with MatchMode.ANYWHERE, a case-insensitive contains. A blank or
			// whitespace-only value adds no restriction.
			if (StringUtils.isNotBlank(filtro.getNumeroNota())) {
				criteria.add(Restrictions.eq("numeroNota", filtro.getNumeroNota()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getObservacao())) {
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getInformativo())) {
				criteria.add(Restrictions.ilike("informativo", filtro.getInformativo(), MatchMode.ANYWHERE));
			}

			// The cap is 500 here, against 100 in the JPQL searches.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.desc("id")).setCacheable(true).list();

			return registros;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return new ArrayList();

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * Applies the same restrictions as filtrados but returns one record. With no ordering, several
	 * matches yield whichever row the database returns first, and no match makes uniqueResult
	 * return null.
	 */
	public RegistroDeEntrega getRegistroDeEntrega(RegistroDeEntregaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RegistroDeEntrega.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNumeroNota())) {
				criteria.add(Restrictions.eq("numeroNota", filtro.getNumeroNota()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getObservacao())) {
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getInformativo())) {
				criteria.add(Restrictions.ilike("informativo", filtro.getInformativo(), MatchMode.ANYWHERE));
			}

			// Limiting to one row keeps uniqueResult from throwing when more than one record
			// matches the filter.
			criteria.setMaxResults(1);
			RegistroDeEntrega registro = (RegistroDeEntrega) criteria.setCacheable(true).uniqueResult();

			return registro;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}

	/**
	 * A record without id is inserted through controller.salvar, and one with an id is updated
	 * through controller.alterar. The call runs outside any try, so exceptions from the controller
	 * are not wrapped here, and a null registro throws NullPointerException.
	 */
	public void salvarRegistroDeEntrega(RegistroDeEntrega registro) {

		Optional<Long> idRegistroDeEntrega = Optional.ofNullable(registro.getId());

		if (idRegistroDeEntrega.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}

	}

	/**
	 * Exact numeroNota match. setMaxResults(1) makes a duplicated note yield one of its records
	 * instead of NonUniqueResultException, and no match yields an empty Optional through the
	 * catch.
	 */
	public Optional<RegistroDeEntrega> pelaNota(String nota) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Optional<RegistroDeEntrega> registro = Optional.ofNullable(
					(RegistroDeEntrega) manager.createQuery("select r from RegistroDeEntrega r WHERE r.numeroNota=:notaFiltro")
							.setParameter("notaFiltro", nota)
							.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(1)
							.getSingleResult());

			return registro;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return Optional.ofNullable(null);

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Both numeroNota and pedido must be equal; it uses the same one-row limit and returns an
	 * empty Optional on no match.
	 */
	public Optional<RegistroDeEntrega> byNotaAndPedido(String nota, String pedido) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Optional<RegistroDeEntrega> registro = Optional.ofNullable((RegistroDeEntrega) manager.createQuery(
					"select r from RegistroDeEntrega r WHERE r.numeroNota=:notaFiltro AND r.pedido=:pedidoFiltro")
					.setParameter("notaFiltro", nota).setParameter("pedidoFiltro", pedido)
					.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(1)
					.getSingleResult());

			return registro;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return Optional.ofNullable(null);

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Adds an exact idvenda match to byNotaAndPedido; idvenda is passed here as a String, unlike
	 * the Long taken by byVenda.
	 */
	public Optional<RegistroDeEntrega> byNotaAndPedidoAndIdvenda(String nota, String pedido, String idvenda) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Optional<RegistroDeEntrega> registro = Optional.ofNullable(
					(RegistroDeEntrega) manager
							.createQuery("select r from RegistroDeEntrega r WHERE "
									+ "r.numeroNota=:notaFiltro AND r.pedido=:pedidoFiltro AND idvenda=:idvendaFiltro")
							.setParameter("notaFiltro", nota).setParameter("pedidoFiltro", pedido)
							.setParameter("idvendaFiltro", idvenda)
							.setHint(org.hibernate.annotations.QueryHints.CACHEABLE, Boolean.TRUE).setMaxResults(1)
							.getSingleResult());

			return registro;

		}

		catch (NoResultException e) {

			System.err.println("Nenhum registro encontrado!");

			return Optional.ofNullable(null);

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Deletes by id only when the record has one, so a record that was never saved is skipped
	 * without error.
	 */
	public void excluir(RegistroDeEntrega registro) {
		Optional<Long> idRegistroDeEntrega = Optional.ofNullable(registro.getId());

		if (idRegistroDeEntrega.isPresent()) {
			controller.excluir(registro.getId());
		}

	}

}
