/*
 * Reads and writes NFeInutilizadaAvulso records. Writes go through a single
 * NFeInutilizadaAvulsoController shared by every instance, and reads use an EntityManager from
 * EntityManagerUtil that fechar receives in each finally block. The list methods run native SQL
 * against nfe_inutilizada_avulsa, newest id first, and return an empty list on any failure. Lookup
 * by id goes through EntityManager.find.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NFeInutilizadaAvulsoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.nfe.v2.NFeInutilizadaAvulso;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeInutilizadaAvulsoRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(NFeInutilizadaAvulsoRepository.class);

	private EntityManager manager;

	/**
	 * Created once in the static initializer and shared by every repository instance.
	 */
	private static NFeInutilizadaAvulsoController controller = null;

	static {
		controller = new NFeInutilizadaAvulsoController();
	}

	/**
	 * EntityManager.find returns null when no row has this id. A null id makes find throw
	 * IllegalArgumentException, which is rethrown as NegocioException.
	 */
	public NFeInutilizadaAvulso peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			NFeInutilizadaAvulso registro = manager.find(NFeInutilizadaAvulso.class, id);

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * A present id sends the record to controller.alterar, and a null id sends it to
	 * controller.salvar as a new record.
	 */
	public void salvar(NFeInutilizadaAvulso registro) {
		Optional<Long> codigo = Optional.ofNullable(registro.getId());
		if (codigo.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	public void excluir(NFeInutilizadaAvulso registro) {
		Optional<Long> codigo = Optional.ofNullable(registro.getId());
		if (codigo.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	public List<NFeInutilizadaAvulso> findAll(int limite) {
		List<NFeInutilizadaAvulso> registros = new ArrayList<>();
		try {
			manager = EntityManagerUtil.getEntityManager();
			registros = manager.createNativeQuery("SELECT * FROM nfe_inutilizada_avulsa ORDER BY id DESC",
					NFeInutilizadaAvulso.class).setMaxResults(limite).getResultList();
			return registros;
		} catch (Exception e) {
			registros = new ArrayList<>();
			return registros;
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Keeps only rows whose numero_inicial equals numero exactly, highest id first, at most limite
	 * of them. Errors also produce an empty list.
	 */
	public List<NFeInutilizadaAvulso> findByNumInicial(int numero, int limite) {
		List<NFeInutilizadaAvulso> registros = new ArrayList<>();
		try {
			manager = EntityManagerUtil.getEntityManager();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM nfe_inutilizada_avulsa WHERE numero_inicial=:nStart ORDER BY id DESC",
							NFeInutilizadaAvulso.class)
					.setParameter("nStart", numero).setMaxResults(limite).getResultList();
			return registros;
		} catch (Exception e) {
			registros = new ArrayList<>();
			return registros;
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

}
