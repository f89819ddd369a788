/*
 * Stores and searches client contracts. Writes go through a ClienteContratoController shared
 * across all instances: salvar updates when an id exists and inserts otherwise. Reads use the
 * EntityManager from EntityManagerUtil, unwrapped to a Hibernate Session for Criteria queries. The
 * manager and session are kept in instance fields and handed to FecharConexaoBancoDeDados.fechar
 * when each read finishes. Exceptions are rewrapped as NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ClienteContratoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.repositorio.filtro.ClienteContratoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ClienteContratoRepository implements Serializable {

	private Session session;
	private EntityManager manager;

	/**
	 * Static, so every instance shares one controller, created when the class loads.
	 */
	private static ClienteContratoController controller = null;

	static {
		controller = new ClienteContratoController();
	}

	public void salvar(ClienteContrato objeto) {

		if (Optional.ofNullable(objeto.getId()).isPresent()) {
			controller.alterar(objeto);
		} else {
			controller.salvar(objeto);
		}

	}

	/**
	 * Unlike salvar, there is no id check here: the id is passed on as is, even when null.
	 */
	public void excluir(ClienteContrato objeto) {
		controller.excluir(objeto.getId());
	}

	/**
	 * Returns null when no contract has this id. The session passed to fechar is whatever an
	 * earlier Criteria call on this instance left.
	 */
	public ClienteContrato peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			ClienteContrato registro = manager.find(ClienteContrato.class, id);

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	@SuppressWarnings("unchecked")
	public List<ClienteContrato> filtrados(ClienteContratoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ClienteContrato.class);

			// Filter fields combine with AND, and each is skipped when unset. No row cap is
			// applied, so an empty filter returns every contract.
			if (filtro.getRevenda() != null) {
				criteria.add(Restrictions.eq("revenda", filtro.getRevenda()));
			}

			if (filtro.getClienteContratante() != null) {
				criteria.add(Restrictions.eq("clienteContratante", filtro.getClienteContratante()));
			}

			if (filtro.getTipo() != null) {
				criteria.add(Restrictions.eq("tipo", filtro.getTipo()));
			}

			if (filtro.getEstado() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			}

			if (filtro.getAnexado() != null) {
				criteria.add(Restrictions.eq("anexado", filtro.getAnexado()));
			}

			if (filtro.getReconhecidoFirma() != null) {
				criteria.add(Restrictions.eq("reconhecidoFirma", filtro.getReconhecidoFirma()));
			}

			// The two dates bound different columns: contracts starting on or after dataInicio and
			// ending on or before dataFinal. With both set, this selects contracts lying wholly
			// inside that window.
			if (filtro.getDataInicio() != null) {
				criteria.add(Restrictions.ge("dataInicio", filtro.getDataInicio()));
			}

			if (filtro.getDataFinal() != null) {
				criteria.add(Restrictions.le("dataFinal", filtro.getDataFinal()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				// Case-insensitive substring match on the contract name.
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			// Ordered by name, with Hibernate's query cache enabled for this query.
			List<ClienteContrato> registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteContrato>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	
	@SuppressWarnings("unchecked")
	public List<ClienteContrato> ultimos10() {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ClienteContrato.class);

			criteria.setMaxResults(10);

			List<ClienteContrato> registros = criteria.addOrder(Order.desc("dataCadastro")).setCacheable(true).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteContrato>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
}
