/*
 * Reads and writes NFeDet rows. Writes go through an NFeDetController that each repository
 * instance creates for itself; the repository only decides whether to insert, update or delete.
 * Reads run JPQL over an EntityManager taken from EntityManagerUtil and handed to
 * FecharConexaoBancoDeDados.fechar in each method's finally block. The query methods filter
 * through det.nfe on recipient name or product text, NFe state, emission or registration date, and
 * origemRecebimento. Shorter overloads only fill in a row limit and origem=false before delegating
 * to the longest variant.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NFeDetController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeDetRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(NFeDetRepository.class);

	/**
	 * Each query method puts a freshly obtained EntityManager here and passes it to fechar once
	 * the query finishes. Between calls it holds whatever manager the last call used.
	 */
	private EntityManager manager;

	private Session session;

	/**
	 * Set once per repository instance in the constructor. salvar and excluir delegate all writes
	 * to it, and the query methods never use it.
	 */
	private NFeDetController controller = null;

	public NFeDetRepository() {
		this.controller = new NFeDetController();
	}

	/**
	 * A null id means a new row, so it goes to controller.salvar; any other id goes to
	 * controller.alterar. A null objeto throws NullPointerException.
	 */
	public void salvar(NFeDet objeto) {
		Optional<Long> idNFeDet = Optional.ofNullable(objeto.getId());
		if (idNFeDet.isPresent()) {
			controller.alterar(objeto);
		} else {
			controller.salvar(objeto);
		}
	}

	/**
	 * Only the id is passed to the controller. An entity whose id is null is skipped without any
	 * error, while a null objeto throws NullPointerException before any check.
	 */
	public void excluir(NFeDet objeto) {
		Optional<Long> idNFeDet = Optional.ofNullable(objeto.getId());
		if (idNFeDet.isPresent()) {
			controller.excluir(objeto.getId());
		}
	}

	/**
	 * Returns the first limit rows in ascending id order. A negative limit makes setMaxResults
	 * throw IllegalArgumentException, which the generic catch below turns into a NegocioException.
	 */
	public List<NFeDet> findAll(int limit) {
		try {
			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select nfeDet from NFeDet nfeDet " + "order by nfeDet.id asc")
					.setMaxResults(limit);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			// Any failure other than NoResultException reaches callers as NegocioException, built
			// from the original message alone.
			throw new NegocioException(ex.getMessage());
		} finally {
			// Runs on success and on every exception path alike. The EntityManager is handed back
			// after the result list has already been taken.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Uses a fixed large row limit and origem=false, so callers get only rows whose
	 * origemRecebimento is false.
	 */
	public List<NFeDet> findAllByDestxNome(String filtro) {
		return this.findAllByDestxNome(filtro, 1500000, false);
	}

	public List<NFeDet> findAllByDestxNome(String filtro, int limit) {
		return findAllByDestxNome(filtro, limit, false);
	}

	/**
	 * The filter is trimmed, uppercased and wrapped in %, so "  abc " becomes "%ABC%" and matches
	 * as a substring of either the recipient name or the product. A null or blank filter becomes
	 * "%%" and keeps every row whose name or product is not null. UPPER is applied to both the
	 * columns and the parameter, so any stored case matches. Only rows whose origemRecebimento equals
	 * origem are returned.
	 */
	public List<NFeDet> findAllByDestxNome(String filtro, int limit, boolean origem) {
		try {
			// This guard has to come before toUpperCase; without it a null filter would throw
			// NullPointerException.
			if (filtro == null) {
				filtro = "";
			}

			filtro = filtro.toUpperCase().trim();

			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select det from NFeDet det "
					+ "where (UPPER(det.nfe.dest.dest_xNome) LIKE(UPPER(:filtro)) OR UPPER(det.xprod) LIKE(UPPER(:filtro)))  AND  "
					+ "det.nfe.infoInterna.origemRecebimento=:origemFiltro " + "order by det.xprod")
					.setParameter("filtro", "%" + filtro + "%").setParameter("origemFiltro", origem)
					.setMaxResults(limit);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same defaults as the one-argument findAllByDestxNome: a fixed large limit and origem=false.
	 */
	public List<NFeDet> findAllByDestxNomeAndEstado(String filtro, EstadoNFe estado) {
		return findAllByDestxNomeAndEstado(filtro, estado, 1500000);
	}

	public List<NFeDet> findAllByDestxNomeAndEstado(String filtro, EstadoNFe estado, int limit) {
		return findAllByDestxNomeAndEstado(filtro, estado, limit, false);
	}

	/**
	 * Same text and origin filtering as findAllByDestxNome, plus an exact match of det.nfe.estado
	 * against estado. Results are ordered by product text.
	 */
	public List<NFeDet> findAllByDestxNomeAndEstado(String filtro, EstadoNFe estado, int limit, boolean origem) {
		try {
			if (filtro == null) {
				filtro = "";
			}

			filtro = filtro.toUpperCase().trim();

			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery("select det from NFeDet det " + "where det.nfe.estado=:pEstado "
							+ "AND (UPPER(det.nfe.dest.dest_xNome) LIKE(UPPER(:filtro)) OR UPPER(det.xprod) LIKE(UPPER(:filtro)))  AND  "
							+ "det.nfe.infoInterna.origemRecebimento=:origemFiltro   order by det.xprod")
					.setParameter("pEstado", estado).setParameter("filtro", "%" + filtro + "%")
					.setParameter("origemFiltro", origem).setMaxResults(limit);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<NFeDet> findAllByDestxNomeAndDataEmissao(String filtro, LocalDate pInicio, LocalDate pFim) {
		return findAllByDestxNomeAndDataEmissao(filtro, pInicio, pFim, 15000000, false);
	}

	/**
	 * A row's date part matches if either det.nfe.cabecalho.dhEmi or det.nfe.data_cadastro falls
	 * within pInicio..pFim, with BETWEEN including both ends. DATE() drops the time, so an
	 * emission at 23:59 on pFim still matches. Unlike findByDataEmissao, null dates get no
	 * defaults here and are bound as given.
	 */
	public List<NFeDet> findAllByDestxNomeAndDataEmissao(String filtro, LocalDate pInicio, LocalDate pFim, int limit,
			boolean origem) {
		try {
			if (filtro == null) {
				filtro = "";
			}

			// Both bounds are logged before the query so the exact range used can be checked
			// later.
			log.info("Data inicio {}", pInicio);

			log.info("Data fim {}", pFim);

			filtro = filtro.toUpperCase().trim();

			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery("select det from NFeDet det "
							+ "where (UPPER(det.nfe.dest.dest_xNome) LIKE(UPPER(:filtro)) OR UPPER(det.xprod) LIKE(UPPER(:filtro))) AND (DATE(det.nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(det.nfe.data_cadastro) between :pInicio and :pFim)  AND  "
							+ "det.nfe.infoInterna.origemRecebimento=:origemFiltro order by det.xprod")
					.setParameter("filtro", "%" + filtro + "%").setParameter("pInicio", pInicio)
					.setParameter("pFim", pFim).setParameter("origemFiltro", origem).setMaxResults(limit);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Combines the text, date-range and origin filters of findAllByDestxNomeAndDataEmissao with an
	 * exact estado match. The overloads default to a fixed large limit and origem=false.
	 */
	public List<NFeDet> findAllByDestxNomeAndDataEmissaoAndEstado(String filtro, LocalDate pInicio, LocalDate pFim,
			EstadoNFe estado) {
		return findAllByDestxNomeAndDataEmissaoAndEstado(filtro, pInicio, pFim, estado, 15000000, false);
	}

	public List<NFeDet> findAllByDestxNomeAndDataEmissaoAndEstado(String filtro, LocalDate pInicio, LocalDate pFim,
			EstadoNFe estado, int limit, boolean origem) {
		try {
			if (filtro == null) {
				filtro = "";
			}

			filtro = filtro.toUpperCase().trim();

			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery("select det from NFeDet det " + "where det.nfe.estado=:pEstado "
							+ "AND (UPPER(det.nfe.dest.dest_xNome) LIKE(UPPER(:filtro)) OR UPPER(det.xprod) LIKE(UPPER(:filtro))) "
							+ "AND (DATE(det.nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(det.nfe.data_cadastro) between :pInicio and :pFim)  AND  "
							+ "det.nfe.infoInterna.origemRecebimento=:origemFiltro  order by det.xprod")
					.setParameter("pEstado", estado).setParameter("filtro", "%" + filtro + "%")
					.setParameter("pInicio", pInicio).setParameter("pFim", pFim).setParameter("origemFiltro", origem)
					.setMaxResults(limit);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * A missing inicio becomes 30 days before today and a missing fim becomes today. If only fim
	 * is null, for example, the range runs from inicio to the current date. Only rows whose
	 * notaDeEntrada is false are kept, origemRecebimento is not filtered, and no row limit is set.
	 */
	public List<NFeDet> findByDataEmissao(LocalDate inicio, LocalDate fim) {
		try {
			log.info("Listando dados das notas fiscais  findByDataEmissao");

			if (inicio == null) {
				inicio = LocalDate.now().minusDays(30);
			}

			if (fim == null) {
				fim = LocalDate.now();
			}

			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery(
							"select det from NFeDet det where det.nfe.infoInterna.notaDeEntrada=false "
									+ "AND (DATE(det.nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(det.nfe.data_cadastro) between :pInicio and :pFim) "
									+ "order by det.xprod")
					.setParameter("pInicio", inicio).setParameter("pFim", fim);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Uses the same date defaults and notaDeEntrada=false rule as findByDataEmissao, and also
	 * requires det.nfe.estado to equal estado.
	 */
	public List<NFeDet> findByDataEmissaoAndEstado(LocalDate inicio, LocalDate fim, EstadoNFe estado) {
		try {
			if (inicio == null) {
				inicio = LocalDate.now().minusDays(30);
			}

			if (fim == null) {
				fim = LocalDate.now();
			}

			List<NFeDet> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select det from NFeDet det where det.nfe.estado=:pEstado AND det.nfe.infoInterna.notaDeEntrada=false "
							+ "AND (DATE(det.nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(det.nfe.data_cadastro) between :pInicio and :pFim) "
							+ "order by det.xprod")
					.setParameter("pEstado", estado).setParameter("pInicio", inicio).setParameter("pFim", fim);

			registros = query.getResultList();

			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
