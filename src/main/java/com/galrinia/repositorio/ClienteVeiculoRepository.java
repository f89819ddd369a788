/*
 * Reads ClienteVeiculo records through JPA queries and routes saves and deletes to a shared
 * ClienteVeiculoController. Each query method gets an EntityManager from EntityManagerUtil, stores
 * it in the instance field, runs one JPQL query whose LIKE pattern is built from the caller's
 * filter, and passes the manager to FecharConexaoBancoDeDados.fechar in finally. Any exception
 * other than NoResultException is rethrown as a NegocioException carrying only the original
 * message. Writes never use the manager; salvar and excluir choose a controller call based on
 * whether the record already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ClienteVeiculoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVeiculo;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class ClienteVeiculoRepository implements Serializable {

	/**
	 * Holds the manager of the latest call only; every query method reassigns it first and hands
	 * it to fechar in finally, so no method relies on a value left by another.
	 */
	private EntityManager manager;
	/**
	 * One controller shared by all repository instances, built once when the class loads.
	 */
	private static ClienteVeiculoController controller = null;

	static {
		controller = new ClienteVeiculoController();
	}

	/**
	 * The filter is wrapped in % on both sides, so "ana" becomes "%ana%" and matches any active
	 * name containing it in any case. A null filter becomes the literal pattern "%null%". No match
	 * yields an empty list from getResultList. The cacheable hint lets Hibernate's query cache
	 * serve repeated searches.
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byNomeAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE  UPPER(c.nome) like UPPER(:cFiltro)   AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	/**
	 * Matches the name, the plate or the owning client's cpfCnpj, any one being enough, and does
	 * not filter on ativo. GROUP BY c.id keeps one row per vehicle. A limite of 20 returns at most
	 * 20 rows; 0 or a negative value falls back to a cap of 1000000.
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byNomeCpfPlaca(String filtro, int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE  UPPER(c.nome) like UPPER(:cFiltro) "
							+ "OR UPPER(c.placa) like UPPER(:cFiltro) OR UPPER(c.cliente.cpfCnpj) like UPPER(:cFiltro) "
							+ "GROUP BY c.id ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(limite > 0 ? limite : 1000000).getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	
	/**
	 * The pattern is "%" + filtro, a suffix match: "123" matches plates ending in 123, such as
	 * "ABC1123".
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byFinalPlacaAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE  UPPER(c.placa) like UPPER(:cFiltro) " + "  AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	/**
	 * The pattern is filtro + "%", a prefix match: "ABC" matches "ABC1234" but not "XABC123".
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byInicioPlacaAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE  UPPER(c.placa) like UPPER(:cFiltro) " + "  AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	/**
	 * Contains match on uf, so a one-letter filter such as "S" matches every uf holding that
	 * letter.
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byUFAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE  UPPER(c.uf) like UPPER(:cFiltro) "
							+ "  AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	/**
	 * Contains match on the owning client's cpfCnpj, so a partial document number finds every
	 * active vehicle whose client's number includes it.
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byCPFAtivo(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE  UPPER(c.cliente.cpfCnpj) like UPPER(:cFiltro) "
							+ "  AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	
	
	/**
	 * Compares the cliente association with the given entity, which JPA resolves by its
	 * identifier, returning that client's active vehicles ordered by name.
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteVeiculo> byClienteAtivo(Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			@SuppressWarnings("rawtypes")
			List<ClienteVeiculo> registros = new ArrayList();
			registros = manager
					.createQuery("select c from ClienteVeiculo c WHERE c.cliente=:cFiltro "
							+ "  AND c.ativo=true ORDER BY c.nome")
					.setParameter("cFiltro", cliente).setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}
	
	
	public ClienteVeiculo peloId(Long id) {
		try {			
			manager = EntityManagerUtil.getEntityManager();
			// find returns null when no row has this id, and that null goes to the caller; a null
			// id makes find throw IllegalArgumentException, which becomes a NegocioException.
			ClienteVeiculo registro = manager.find(ClienteVeiculo.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return null;
	}

	public void salvar(ClienteVeiculo registro) {
		// A null id means the record was never stored, so it is inserted through
		// controller.salvar; any id sends it to controller.alterar instead.
		Optional<Long> idClienteVeiculo = Optional.ofNullable(registro.getId());
		if (idClienteVeiculo.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluir(ClienteVeiculo registro) {
		Optional<Long> idClienteVeiculo = Optional.ofNullable(registro.getId());
		// Records without an id are ignored, so deleting an unsaved record does nothing; only the
		// id is passed to the controller.
		if (idClienteVeiculo.isPresent()) {
			controller.excluir(registro.getId());
		}

	}

}
