/*
 * Persists and queries VendaMaterialUsoConsumo records. Saves and deletes go to
 * VendaMaterialUsoConsumoController. Reads open an EntityManager from EntityManagerUtil, keep it
 * in the manager field, and pass it with a null session to FecharConexaoBancoDeDados.fechar in
 * finally. porVenda uses JPQL and porData uses native SQL on venda_material_uso_consumo; both are
 * ordered by descricao and capped at 1000 rows. Failures are rethrown as NegocioException with the
 * original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaMaterialUsoConsumoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class VendaMaterialUsoConsumoRepository implements Serializable {

	private EntityManager manager;

	private VendaMaterialUsoConsumoController controller = null;

	public VendaMaterialUsoConsumoRepository() {
		this.controller = new VendaMaterialUsoConsumoController();
	}


	public void salvar(VendaMaterialUsoConsumo objeto) {

		// An existing id means update through controller.alterar. A null id means insert through
		// controller.salvar.
		if ((Optional.ofNullable(objeto.getId()).isPresent())) {

			controller.alterar(objeto);
		} else {
			controller.salvar(objeto);
		}
	}

	/**
	 * Unlike salvar, there is no id check here: a null id is passed straight to the controller.
	 */
	public void excluir(VendaMaterialUsoConsumo objeto) {
		controller.excluir(objeto.getId());
	}


	/**
	 * @return a VendaMaterialUsoConsumo pela chave primaria id
	 */
	public VendaMaterialUsoConsumo peloId(Long id) {

		try {

			manager = EntityManagerUtil.getEntityManager();

			// find returns null when no row has this id.
			VendaMaterialUsoConsumo objeto = manager.find(VendaMaterialUsoConsumo.class, id);

			return objeto;

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}

	}

	/**
	 * Matches rows whose venda association equals the given sale. At most 1000 are returned, the
	 * first ones in descricao order.
	 */
	public List<VendaMaterialUsoConsumo> porVenda(Venda venda) {
		 
		 try {
			 
			  List<VendaMaterialUsoConsumo> registros = new ArrayList<VendaMaterialUsoConsumo>();
				 
			  manager = EntityManagerUtil.getEntityManager();
			  
			  registros = manager.createQuery("select vm from "+VendaMaterialUsoConsumo.class.getSimpleName()+" vm " +
					  				   		  "where vm.venda=:filtroVenda "+
					  						  " order by vm.descricao ")
										      .setParameter("filtroVenda",venda)
										      .setMaxResults(1000)
										      .getResultList();
			  
			return registros;
			 
		 } catch (NoResultException e) {
			 System.err.println("Nenhum registro encontrado!");
			  return new ArrayList<VendaMaterialUsoConsumo>();  
		     } catch (Exception ex) {
			  throw new NegocioException(ex.getMessage());
		     } finally {
		    		FecharConexaoBancoDeDados.fechar(manager, null);
		     }
	}
	
	
	public List<VendaMaterialUsoConsumo> porData(Date inicio,Date fim){
		
		 try {
			 
			  List<VendaMaterialUsoConsumo> registros = new ArrayList<VendaMaterialUsoConsumo>();
				 
			  manager = EntityManagerUtil.getEntityManager();
			  
			  // Casting data_lancamento to Date drops the time of day, so both bounds cover whole
			  // days. With inicio and fim on the same day, every entry made at any hour of that
			  // day is returned, up to the 1000-row cap.
			  registros = manager.createNativeQuery("SELECT * FROM venda_material_uso_consumo vm "+
			  				                        "WHERE CAST(vm.data_lancamento as Date)>=:filtroInicio AND  CAST(vm.data_lancamento as Date)<=:filtroFim "+
			                                        "ORDER BY vm.descricao ",VendaMaterialUsoConsumo.class)
										      .setParameter("filtroInicio",inicio)
										      .setParameter("filtroFim",fim)
										      .setMaxResults(1000)
										      .getResultList();
			  
			return registros;
			 
		 } catch (NoResultException e) {
			 System.err.println("Nenhum registro encontrado!");
			  return new ArrayList<VendaMaterialUsoConsumo>();  
		     } catch (Exception ex) {
			  throw new NegocioException(ex.getMessage());
		     } finally {
		    		FecharConexaoBancoDeDados.fechar(manager, null);
		     }
	}

}
