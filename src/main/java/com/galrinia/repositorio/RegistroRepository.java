/*
 * Manages the Registro tied to the machine this program runs on, found by matching estacaoTrabalho
 * against DadosEstacao.NOME_MAQUINA regardless of case. Reads open a new EntityManager in the
 * shared field and close it in finally. Writes and deletes go through RegistroController, and the
 * presence of an id decides between insert and update.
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

public class RegistroRepository implements Serializable {

	private EntityManager manager;

	private RegistroController controller = null;

	public RegistroRepository() {
		controller = new RegistroController();
	}

	public Registro peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Registro registro = manager.find(Registro.class, id);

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
	 * Both column and parameter are upper-cased, so a station stored as "pc-01" matches the
	 * machine name "PC-01". No match gives null, while more than one match raises
	 * NonUniqueResultException, which is rethrown as NegocioException.
	 */
	public Registro pelaMaquina() {
		try {
			Registro registro = null;

			String estacao = DadosEstacao.NOME_MAQUINA;

			manager = EntityManagerUtil.getEntityManager();
			registro = (Registro) manager
					.createQuery("select r from Registro r where UPPER(r.estacaoTrabalho)=:estacaoSelecionada")
					.setParameter("estacaoSelecionada", estacao.toUpperCase()).getSingleResult();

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
	 * Does nothing when no Registro exists for this machine.
	 */
	public void removerRegistro() {
		Optional<Registro> registroDeletar = Optional.ofNullable(pelaMaquina());

		if (registroDeletar.isPresent()) {
			controller.excluir(registroDeletar.get().getId());
		}
	}

	/**
	 * No id means insert via salvar, otherwise update via alterar.
	 */
	public void salvarRegistro(Registro banco) {
		Optional<Long> idRegistro = Optional.ofNullable(banco.getId());

		if (idRegistro.isPresent()) {
			controller.alterar(banco);
		} else {
			controller.salvar(banco);
		}

	}

	public void excluirRegistro(Registro banco) {
		Optional<Long> idRegistro = Optional.ofNullable(banco.getId());

		if (idRegistro.isPresent()) {
			controller.excluir(banco.getId());
		}
	}

}
