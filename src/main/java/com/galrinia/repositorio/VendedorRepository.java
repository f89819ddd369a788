/*
 * Looks up and stores sellers (Vendedor). Reads run JPQL on an EntityManager from
 * EntityManagerUtil, which is closed in each method's finally block. Writes are routed to
 * VendedorController depending on whether the seller already has an id. The session field is never
 * assigned here, so the close helper always receives it as null.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendedorController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Vendedor;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendedorRepository implements Serializable {
	
	private static final Logger log = LoggerFactory.getLogger(VendedorRepository.class);
	

	private EntityManager manager; 
	private Session session;
	private VendedorController controller=null;
	
	
	public VendedorRepository() {
		this.controller = new VendedorController();
	}
	
	/**
	 * A missing id yields null because find returns null instead of throwing.
	 */
	public Vendedor peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Vendedor registro = manager.find(Vendedor.class, id);
			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar registro", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The same text is matched against both the id and the name. For example, "12" finds the
	 * seller with id 12 and every name containing "12", ignoring case, sorted by name.
	 */
	public List<Vendedor> findAllByNome(String nome) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Vendedor> registros = new ArrayList<Vendedor>();
			
			registros = manager.createQuery("select v  from Vendedor v where  v.id=:codigo OR upper(v.nome) like upper(:nome) order by v.nome")
					.setParameter("codigo",CampoUtil.converteLong(nome))
					.setParameter("nome", "%" + nome + "%").getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<Vendedor>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros por nome", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<Vendedor> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Vendedor> registros = new ArrayList<Vendedor>();
			registros = manager.createQuery("select v  from Vendedor v order by v.nome").getResultList();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<Vendedor>();
		} catch (Exception ex) {
			log.error("Erro ao buscar registros", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Having an id means the seller already exists and is updated. Otherwise it is inserted.
	 */
	public void salvar(Vendedor registro) {
		Optional<Long> idVendedor=Optional.ofNullable(registro.getId());
		if(idVendedor.isPresent()) {
			controller.alterar(registro);
		  }else {
			  controller.salvar(registro);
		  }
	}

	/**
	 * A seller without an id is ignored, so the call never reaches the controller.
	 */
	public void excluir(Vendedor registro) {
		Optional<Long> idVendedor=Optional.ofNullable(registro.getId());
		 if(idVendedor.isPresent()) {
			 controller.excluir(registro.getId());
		 }
	}

}
