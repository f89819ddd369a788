/*
 * Manages Mesa records. It reads them through JPQL and Hibernate Criteria and delegates saving,
 * updating and deleting to a MesaController. It also deactivates records by number with a bulk
 * update and lists every Mesa with its open sale. Each database method reassigns the shared
 * manager field and hands it to FecharConexaoBancoDeDados.fechar in finally. salvar and excluir
 * never touch that field.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MesaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.venda.ComandaDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Mesa;
import com.galrinia.repositorio.filtro.MesaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class MesaRepository implements Serializable {
	
	private static Logger logger = Logger.getLogger(MesaRepository.class);
	private EntityManager manager;
	/**
	 * Created once per repository in the constructor and used only by salvar and excluir.
	 */
	private MesaController controller = null;
	
	public MesaRepository() {
		controller = new MesaController();
	}//fim MesaRepository
	
	/**
	 * find returns null for an unknown id, and exceptions from it propagate unwrapped.
	 */
	public Mesa peloId(Long id) {
		manager =  EntityManagerUtil.getEntityManager();
		try {
			Mesa objeto = manager.find(Mesa.class, id);
			return objeto;
		} finally {
			manager.close();
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim peloId
	
	public Mesa peloNumero(Integer numero) {
		try {
			Mesa mesa = null;
			manager =  EntityManagerUtil.getEntityManager();
			// setMaxResults(1) caps the query at one row, so duplicate numbers do not raise
			// NonUniqueResultException. With no match the method returns null, and other
			// exceptions propagate unwrapped.
			mesa = (Mesa) manager.createQuery("SELECT m FROM Mesa m WHERE m.numero=:numeroMesa").setParameter("numeroMesa", numero).setMaxResults(1).getSingleResult();
			return mesa;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim peloNumero
	
	public List<Mesa> filtrados(MesaFiltro filtro){
		 try {
			manager =  EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Mesa.class);
			List<Mesa> objetos = new ArrayList<>();
			
			 // Filters combine with AND, and each is skipped when empty. A non-numeric numero
			 // makes Integer.valueOf throw NumberFormatException, which surfaces as
			 // NegocioException.
			 if (filtro.getId() != null) criteria.add(Restrictions.eq("id", filtro.getId()));
			 if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			 // numero is an Integer: the typed number is matched as one
			 if (StringUtils.isNotBlank(filtro.getNumero()))  criteria.add(Restrictions.eq("numero", Integer.valueOf(filtro.getNumero().trim())));
			 if (filtro.getAtiva()!=null) criteria.add(Restrictions.eq("ativa", filtro.getAtiva()));
			 
			  
			// The cap of 200 applies after ordering by numero, so the 200 lowest-numbered matches
			// are returned.
			criteria.setMaxResults(200);
			objetos = criteria.addOrder(Order.asc("numero")).setCacheable(true).list();
			return objetos;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Mesa>();
		}catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim filtrados
	
	public Mesa getMesa(MesaFiltro filtro){
		 try {
			manager =  EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Mesa.class);
			
			 if (filtro.getId() != null) criteria.add(Restrictions.eq("id", filtro.getId()));
			 if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			 if (StringUtils.isNotBlank(filtro.getNumero()))  criteria.add(Restrictions.eq("numero", Integer.valueOf(filtro.getNumero().trim())));
			 if (filtro.getAtiva()!=null) criteria.add(Restrictions.eq("ativa", filtro.getAtiva()));
			
			// With at most one row fetched, uniqueResult returns null for no match and never sees
			// duplicates. No order is set, so which of several matches comes back depends on the
			// database.
			criteria.setMaxResults(1);
			Mesa objeto = (Mesa) criteria.setCacheable(true).uniqueResult();
			return objeto;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim getMesa
	
	
	/**
	 * A non-null id sends the record to alterar; a null id sends it to salvar.
	 */
	public void salvar(Mesa objeto) {
		Optional<Long> idMesa = Optional.ofNullable(objeto.getId()); 
		if(idMesa.isPresent()){
			controller.alterar(objeto);
		}else{
			controller.salvar(objeto);
		}//fim do else
		
	}//fim salvar
	
	/**
	 * A record without an id is silently ignored.
	 */
	public void excluir(Mesa objeto) {
		Optional<Long> idMesa = Optional.ofNullable(objeto.getId()); 
		if(idMesa.isPresent()){
			controller.excluir(objeto.getId());
		}//fim do if
	}//fim do excluir
	
	
public void liberarMesa(Integer numero) {
		
		try {
			
			manager =  EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			// The JPQL bulk update sets ativa to false on every Mesa with this number, inside a
			// transaction begun just before it runs. A failure is rethrown as NegocioException.
			String SQL="UPDATE Mesa m SET m.ativa=false WHERE m.numero="+numero;
			Query q = manager.createQuery(SQL);
			
			tx.begin();
			q.executeUpdate();
			tx.commit();
			
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);

		}
	}//fim liberarMesa
	
	//não finalizadas
public List<ComandaDTO> findAllComandasPDV(){
	try{
		
		manager =  EntityManagerUtil.getEntityManager();
		List<ComandaDTO> comandas = new ArrayList<>();
		
		// The CTE keeps sales still in ANDAMENTO, from MOBILE or PDV, whose mesa is not '0', and
		// totals item valor_total per sale. The LEFT JOIN keeps every Mesa, so a free one has null
		// venda, data_abertura and total. v.mesa is compared as text, so numero is cast to
		// VARCHAR. Example: Mesa 5 with an open sale of items 10.00 and 12.50 yields total 22.50.
		// A Mesa with two open sales appears twice.
		Query query = manager.createNativeQuery(
				"WITH mesas_ocupadas  AS ( "+
				"    SELECT 	v.id, "+ 
				"        v.mesa, "+
				"        v.dt_venda, "+
				"        sum(vp.valor_total) as total "+
				"    FROM venda v "+
				"    INNER JOIN venda_produto vp on vp.idvenda=v.id "+
				"    WHERE v.estado_venda='ANDAMENTO' "+
		        "    AND v.mesa<>'0' AND (v.local_venda='MOBILE' OR v.local_venda='PDV') "+
				"    GROUP BY v.id "+
				")  "+
				""+
				"SELECT DISTINCT  m.numero as mesa,  "+
				"m_oc.id as venda, "+ 
				" m_oc.dt_venda as data_abertura,  "+
				"ROUND(m_oc.total,2) AS total "+
				" FROM mesa m "+
				" LEFT JOIN mesas_ocupadas m_oc "+
				" ON m_oc.mesa=CAST(m.numero as VARCHAR) "+ 
				" ORDER BY m.numero");
				
				
		// The aliases mesa, venda, data_abertura and total must match ComandaDTO properties for
		// the transformer to fill them.
		query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ComandaDTO.class));			
		comandas = query.getResultList();
				
		return comandas;
		
	}catch (Exception e) {
		throw new NegocioException(e.getMessage());
	} finally {
		FecharConexaoBancoDeDados.fechar(manager,null);
	}
}//fim findAllComandasPDV

	
	
	
}//fim da classe
