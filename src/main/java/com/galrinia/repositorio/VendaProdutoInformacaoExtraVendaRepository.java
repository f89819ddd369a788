/*
 * Loads a VendaProdutoInformacaoExtraVenda by id through JPA and delegates saving and deleting to
 * a per-instance controller, choosing update or insert by whether the id is set. No Hibernate
 * Session is ever opened here, so closing passes null for it.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoInformacaoExtraVendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;

public class VendaProdutoInformacaoExtraVendaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(VendaProdutoInformacaoExtraVendaRepository.class);

	private EntityManager manager;

	private VendaProdutoInformacaoExtraVendaController controller = null;

	public VendaProdutoInformacaoExtraVendaRepository() {
		this.controller = new VendaProdutoInformacaoExtraVendaController();
	}

	/**
	 * find returns null for an id with no row; a null id raises IllegalArgumentException, which is
	 * rethrown as NegocioException.
	 */
	public VendaProdutoInformacaoExtraVenda peloId(Long id) {
		VendaProdutoInformacaoExtraVenda objeto = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			objeto = manager.find(VendaProdutoInformacaoExtraVenda.class, id);
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// Null is passed as the session because this class only opens an EntityManager.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return objeto;
	}

	/**
	 * A set id means update through alterar; a null id means insert through salvar.
	 */
	public void salvar(VendaProdutoInformacaoExtraVenda objeto) {
		Optional<Long> idVendaProdutoInformacaoExtraVenda = Optional.ofNullable(objeto.getId());
		if (idVendaProdutoInformacaoExtraVenda.isPresent())
			controller.alterar(objeto);
		else
			controller.salvar(objeto);
	}

	/**
	 * Skipped silently when the id is null, since deletion works only by id.
	 */
	public void excluir(VendaProdutoInformacaoExtraVenda objeto) {
		Optional<Long> idVendaProdutoInformacaoExtraVenda = Optional.ofNullable(objeto.getId());
		if (idVendaProdutoInformacaoExtraVenda.isPresent())
			controller.excluir(objeto.getId());
	}

}
