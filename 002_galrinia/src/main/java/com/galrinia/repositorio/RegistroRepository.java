/*
 * Reads Registro entities through a JPA EntityManager fetched on each call, and passes writes to a
 * RegistroController. pelaMaquina finds the row whose estacaoTrabalho matches the current machine
 * name from DadosEstacao, and removerRegistro deletes the row that lookup returns. Each read
 * stores its manager in the shared field and closes it in finally. Saving picks update or insert
 * by whether the id is null.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RegistroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Registro;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistroRepository implements Serializable {

	private static final Logger log = LoggerFactory
			.getLogger(RegistroRepository.class);

	private EntityManager manager;
	private RegistroController controller = null;

	public RegistroRepository() {
		controller = new RegistroController();
	}

	/**
	 * find returns null for an unknown id. Any other failure is logged and rethrown as
	 * NegocioException carrying only the message.
	 */
	public Registro peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Registro registro = manager.find(Registro.class, id);
			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar registro", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Busca o registro da estação de trabalho atual pelo nome da máquina
	 */
	public Registro pelaMaquina() {
		try {
			Registro registro = null;
			manager = EntityManagerUtil.getEntityManager();
			// Both sides are upper-cased, so a machine named "caixa01" matches a stored "CAIXA01".
			// No match gives null. More than one matching row raises NonUniqueResultException,
			// which reaches the general catch and becomes a NegocioException.
			registro = (Registro) manager.createQuery(
					"select r from Registro r where "
					+ "UPPER(r.estacaoTrabalho)=:estacaoSelecionada")
					.setParameter("estacaoSelecionada",
							DadosEstacao.NOME_MAQUINA.toUpperCase())
					.getSingleResult();
			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar registro", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Nothing is deleted when no row matches this machine. A lookup failure propagates as
	 * NegocioException before any deletion.
	 */
	public void removerRegistro() {
		Optional<Registro> registroDeletar =
				Optional.ofNullable(this.pelaMaquina());
		if (registroDeletar.isPresent()) {
			controller.excluir(registroDeletar.get().getId());
		}
	}

	/**
	 * A null id means a new entity, so it is inserted through salvar. Any id, even one with no row
	 * behind it, goes to alterar.
	 */
	public void salvarRegistro(Registro banco) {
		Optional<Long> idRegistro =
				Optional.ofNullable(banco.getId());
		if (idRegistro.isPresent()) {
			controller.alterar(banco);
		} else {
			controller.salvar(banco);
		}
	}

	/**
	 * An entity without an id is ignored, so deleting a never-saved Registro does nothing.
	 */
	public void excluirRegistro(Registro banco) {
		Optional<Long> idRegistro =
				Optional.ofNullable(banco.getId());
		if (idRegistro.isPresent()) {
			controller.excluir(banco.getId());
		}
	}
}
