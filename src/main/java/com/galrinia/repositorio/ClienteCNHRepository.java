/*
 * Looks up driver-licence records (ClienteCNH) with JPQL queries, and saves or deletes them
 * through a ClienteCNHController shared across all instances. Each query method opens an
 * EntityManager, marks the query cacheable through the Hibernate hint, and passes manager and
 * session to FecharConexaoBancoDeDados.fechar afterwards. The session field is never assigned in
 * this class, so fechar always receives null for it here. Failures are rethrown as
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ClienteCNHController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteCNH;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Session;

public class ClienteCNHRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	/**
	 * Shared by every instance and created once at class load.
	 */
	static private ClienteCNHController controller = null;

	static {
		controller = new ClienteCNHController();

	}

	@SuppressWarnings("unchecked")
	public List<ClienteCNH> byNomeAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ClienteCNH> registros = new ArrayList<ClienteCNH>();
			registros = manager.createQuery(
					"select c from ClienteCNH c WHERE  UPPER(c.nome) like UPPER(:cFiltro)   AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteCNH>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	@SuppressWarnings("unchecked")
	public List<ClienteCNH> byNomeOrCpfAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ClienteCNH> registros = new ArrayList<ClienteCNH>();
			registros = manager.createQuery(
					"select c from ClienteCNH c WHERE  ( UPPER(c.nome) like UPPER(:cFiltro) or UPPER(c.cliente.cpfCnpj) like UPPER(:cFiltro) )   AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteCNH>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	@SuppressWarnings("unchecked")
	public List<ClienteCNH> byNomeOrCpf(String filtro, int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ClienteCNH> registros = new ArrayList<ClienteCNH>();
			registros = manager.createQuery(
					"select c from ClienteCNH c WHERE  ( UPPER(c.nome) like UPPER(:cFiltro) or UPPER(c.cliente.cpfCnpj) like UPPER(:cFiltro) )   GROUP BY c.id ORDER BY c.nome ")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(limite > 0 ? limite : 1000000)
					.getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteCNH>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	@SuppressWarnings("unchecked")
	public List<ClienteCNH> byCPFAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ClienteCNH> registros = new ArrayList<ClienteCNH>();
			registros = manager.createQuery(
					"select c from ClienteCNH c WHERE  UPPER(c.cliente.cpfCnpj) like UPPER(:cFiltro)   AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteCNH>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	@SuppressWarnings("unchecked")
	public List<ClienteCNH> byClienteAtivo(Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ClienteCNH> registros = new ArrayList<ClienteCNH>();
			registros = manager.createQuery(
					"select c from ClienteCNH c WHERE c.cliente=:cFiltro   AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", cliente).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ClienteCNH>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * find returns null for an unknown id.
	 */
	public ClienteCNH peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			ClienteCNH objeto = manager.find(ClienteCNH.class, id);

			return objeto;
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

	/**
	 * A null id is treated as new and goes to controller.salvar. Otherwise controller.alterar is
	 * called.
	 */
	public void salvar(ClienteCNH objeto) {

		Optional<Long> idClienteCNH = Optional.ofNullable(objeto.getId());

		if (idClienteCNH.isPresent()) {
			controller.alterar(objeto);
		} else {
			controller.salvar(objeto);
		}
	}

	/**
	 * Does nothing for a record without an id.
	 */
	public void excluir(ClienteCNH objeto) {

		Optional<Long> idClienteCNH = Optional.ofNullable(objeto.getId());

		if (idClienteCNH.isPresent()) {
			controller.excluir(objeto.getId());
		}
	}

}
