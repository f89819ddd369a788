/*
 * Reads the reasons for opening a service order; it holds no controller and offers no writes.
 * peloId and porNome return one record or null, and filtrados returns a list. All three reopen the
 * manager field and pass it, with the session field, to FecharConexaoBancoDeDados.fechar in
 * finally.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.MotivoAberturaOrdemServico;
import com.galrinia.repositorio.filtro.MotivoAberturaOrdemServicoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class MotivoAberturaOrdemServicoRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	
	/**
	 * find gives null for an unknown id.
	 */
	public MotivoAberturaOrdemServico peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			MotivoAberturaOrdemServico objeto = manager.find(MotivoAberturaOrdemServico.class, id);
			
			return objeto;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Exact equality on nome, unlike the case-insensitive substring search of filtrados. It
	 * returns the first row if several share the name, and null if none does.
	 */
	public MotivoAberturaOrdemServico porNome(String nome) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			MotivoAberturaOrdemServico registro = null;
			
			registro = (MotivoAberturaOrdemServico) manager.createQuery(
			    	"select motivo from MotivoAberturaOrdemServico motivo WHERE motivo.nome=:nomeFiltro")
			         .setParameter("nomeFiltro", nome)
			         .setMaxResults(1)
			         .getSingleResult();
			
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Unlike the other listing queries, there is no row cap and no query cache, so every matching
	 * reason is loaded, ordered by name. A blank name returns them all.
	 */
	public List<MotivoAberturaOrdemServico> filtrados(MotivoAberturaOrdemServicoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(MotivoAberturaOrdemServico.class);
			
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			List<MotivoAberturaOrdemServico> objetos = criteria
							    .addOrder(Order.asc("nome"))
							    .list();
			
			return objetos;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<MotivoAberturaOrdemServico>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
