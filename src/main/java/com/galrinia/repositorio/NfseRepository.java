/*
 * Reads and maintains NFS-e records. It offers one Criteria search driven by NfseFiltro, several
 * JPQL lookups (by state, service text, taker name, emission date or month) and a fixed
 * most-recent list. Each query method opens an EntityManager into the shared manager field, runs
 * one query and closes it in finally. Failures other than an empty result are mapped to
 * NegocioException. Except filtrados, which orders by dataCadastro, every list is ordered by id
 * descending and capped, so the highest ids come first. Saves and deletes are delegated to
 * NfseController.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NfseController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Nfse;
import com.galrinia.repositorio.filtro.NfseFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class NfseRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	

	/**
	 * Created in the constructor and used for every write.
	 */
	private NfseController controller=null;
	
	
	public NfseRepository() {
		controller = new NfseController();
	}

	/**
	 * Returns null when no note has this id.
	 */
	public Nfse peloId(Long id) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			Nfse objeto = manager.find(Nfse.class, id);
			FecharConexaoBancoDeDados.fechar(manager, session);
			return objeto;
			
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
	 * A null id means an insert through controller.salvar; otherwise an update through
	 * controller.alterar.
	 */
	public void salvar(Nfse objeto) {
			Optional<Long> idNfse = Optional.ofNullable(objeto.getId());
			if (idNfse.isPresent()) {
				//atualiza
				controller.alterar(objeto);
			} else {
				//cria
				controller.salvar(objeto);
			}
	}
	
	
	/**
	 * Does nothing for a record with no id.
	 */
	public void excluir(Nfse objeto) {
		Optional<Long> idNfse = Optional.ofNullable(objeto.getId());
		if (idNfse.isPresent()) {
			controller.excluir(objeto.getId());
		}
	}

	
	@SuppressWarnings("deprecation")
	public List<Nfse> filtrados(NfseFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Nfse.class);

			// One document number is matched exactly against either the taker's CPF or CNPJ, so a
			// single filter field serves both kinds of taker.
			if (filtro.getCnpjTomador() != null) {				
				criteria.add(Restrictions.or(Restrictions.eq("tomador.cpf", filtro.getCnpjTomador()),
						Restrictions.eq("tomador.cnpj", filtro.getCnpjTomador())));
			}

			// Keeps notes emitted on or before this date; porDataEmissao is the exact-day lookup.
			if (filtro.getDataEmissao() != null) {
				criteria.add(Restrictions.le("dataEmissao", filtro.getDataEmissao()));
			}

			// The service value must match exactly.
			if (filtro.getValor() != null) {
				criteria.add(Restrictions.eq("servico.valorServicos", filtro.getValor()));
			}

			// Number and discriminacao use case-insensitive substring matching on nested paths of
			// the note.
			if (StringUtils.isNotBlank(filtro.getNumero())) {
				criteria.add(Restrictions.ilike("rps.identificacao.numero", filtro.getNumero(), MatchMode.ANYWHERE));
			}
			
			if (StringUtils.isNotBlank(filtro.getDiscriminacao())) {
				criteria.add(Restrictions.ilike("servico.discriminacao", filtro.getDiscriminacao(), MatchMode.ANYWHERE));
			}

			// Sorted by dataCadastro descending, unlike the id ordering of the other lists.
			List<Nfse> registros = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();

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
	
	public List<Nfse> porEstado(EstadoNfse estado, int limit) {
		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();

			// JPA's setMaxResults rejects a negative limit with IllegalArgumentException, which
			// reaches the caller as NegocioException. The same holds for every limit parameter in
			// this class.
			Query query = manager.createQuery("select nfse from Nfse nfse where nfse.estado=:estadoFiltro order by nfse.id desc")
					.setMaxResults(limit).setParameter("estadoFiltro", estado);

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
	
	public List<Nfse> porServico(String servico, int limit) {
		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();

			// The text is wrapped in % for a substring match, and any % or _ inside it also acts
			// as a wildcard. No case folding is applied to either side.
			Query query = manager.createQuery(
					"SELECT nfse FROM Nfse nfse WHERE nfse.servico.discriminacao LIKE :filtroServico " + " ORDER BY nfse.id DESC")
					.setParameter("filtroServico", "%" + servico + "%")
					.setMaxResults(limit);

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
	
	public List<Nfse> porTomador(String tomador, int limit) {
		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();

			// Only the stored name is upper-cased, so the argument must already be upper case; a
			// lower-case letter in it can never match.
			Query query = manager.createQuery(
					"select nfse from Nfse nfse where UPPER(nfse.tomador.nome) LIKE :filtroTomador " + " order by nfse.id desc")
					.setParameter("filtroTomador", "%" + tomador + "%")
					.setMaxResults(limit);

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
	 * Lists notes in every state, newest id first, up to limit.
	 */
	public List<Nfse> porEstadoTodos(int limit) {
		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select nfse from Nfse nfse " + " order by nfse.id desc").setMaxResults(limit);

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
	 * Same as porEstadoTodos, with the cap fixed at 50.
	 */
	public List<Nfse> ultimas50() {
		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();
			
			Query query = manager.createQuery("select nfse from Nfse nfse "  + " order by nfse.id desc").setMaxResults(50);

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

	public List<Nfse> porDataEmissao(LocalDate parametro, int limit) {

		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();

			// Casting to a date drops the time of day, so every note emitted on that day matches
			// whatever its time.
			Query query = manager.createQuery("select nfse from Nfse nfse where CAST(nfse.dataEmissao as LocalDate)=:filtro order by nfse.id desc")
					.setParameter("filtro", parametro).setMaxResults(limit);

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
	
	
	public List<Nfse> porAnoMesEmissao(String parametro, int limit) {

		try {

			List<Nfse> registros = new ArrayList<Nfse>();

			manager = EntityManagerUtil.getEntityManager();

			// TO_CHAR is passed through to the database. The parameter must be text laid out as a
			// two-digit month, a hyphen and a four-digit year; any other layout matches nothing.
			Query query = manager.createQuery("select nfse from Nfse nfse where TO_CHAR(nfse.dataEmissao,'MM-YYYY')=:filtro order by nfse.id desc")
					.setParameter("filtro", parametro).setMaxResults(limit);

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


	
}
