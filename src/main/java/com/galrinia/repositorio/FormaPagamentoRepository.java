/*
 * Queries and maintains payment methods (FormaPagamento). Lookups by id, by filter or by name open
 * an EntityManager into the shared manager field and pass it to FecharConexaoBancoDeDados in a
 * finally block. Insert, update and delete go through a single static FormaPagamentoController.
 * replicarAdiquirente runs a native SQL update in its own transaction, copying a payment method's
 * register 1601 fields onto invoice payment rows. Failures are rethrown as NegocioException with
 * only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.FormaPagamentoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.repositorio.filtro.FormaPagamentoFiltro;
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
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FormaPagamentoRepository  implements Serializable {
	
	/**
	 * Static, so every instance of this repository shares one controller, created once when the
	 * class is initialised.
	 */
	private static FormaPagamentoController controller = null;
	static {
		controller = new FormaPagamentoController();
	}
	
	/**
	 * Both fields are overwritten per call. Only filtrados assigns session, so the other methods
	 * pass whatever value it last held, or null before filtrados has run, when closing.
	 */
	private EntityManager manager;
	private Session session;
	
	public FormaPagamento peloId(Long id) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			FormaPagamento formaPagamento = manager.find(FormaPagamento.class, id);			 
			return formaPagamento;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}		 	
	}
	
	 public List<FormaPagamento> filtrados(FormaPagamentoFiltro filtro) {
			try {
				manager =  EntityManagerUtil.getEntityManager();
				session = (Session) this.manager.getDelegate();
				Criteria criteria = session.createCriteria(FormaPagamento.class);
				// formaNFe is matched exactly when set. A blank nome is ignored; otherwise it
				// matches case-insensitively anywhere. An empty filter therefore lists every
				// payment method, ordered by nome, with no row cap.
				if (filtro.getFormaNFe() != null) {
					criteria.add(Restrictions.eq("formaNFe", filtro.getFormaNFe()));
				}
				if (StringUtils.isNotBlank(filtro.getNome())) {
					criteria.add(Restrictions.ilike("nome", filtro.getNome(),MatchMode.ANYWHERE));
				}				
				criteria.setCacheable(Boolean.TRUE);
				List<FormaPagamento> registros = criteria.addOrder(Order.asc("nome")).list();				   
				return registros;
			} catch (NoResultException e) {
				System.err.println("Nenhum registro encontrado!");
				return new ArrayList<FormaPagamento>();
			} catch (Exception ex) {
				throw new NegocioException(ex.getMessage());
			} finally {			 
				FecharConexaoBancoDeDados.fechar(manager, session);
			}		 	
	 }

	public void replicarAdiquirente(Long id){
		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			// Copia os dados do registro 1601 do SPED da forma de pagamento para os pagamentos das notas fiscais
			String SQL = "with reg_atualizar as "+
					" ( "+
					"     select "+
					"         np.id as pag, "+
					"         f.id as codigo, "+
					"         f.sped_reg_1601_ativar as ativo, "+
					"         f.sped_reg_1601_nome as nome, "+
					"         f.sped_reg_1601_cnpj as cnpj, "+
					"         f.sped_reg_1601_cpf as cpf, "+
					"         f.sped_reg_1601_ie as ie, "+
					"         f.sped_reg_1601_codigo_municipio as municipio, "+
					"         f.sped_reg_1601_suframa as suframa, "+
					"         f.sped_reg_1601_endereco as endereco, "+
					"         f.sped_reg_1601_numero as numero, "+
					"         f.sped_reg_1601_complemento as complemento, "+
					"         f.sped_reg_1601_bairro as bairro "+
					"            from nota_fiscal as n "+
					" inner join nota_fiscal_pagamento as np on np.idnota_fiscal=n.id "+
					" inner join venda as v on v.id=n.idvenda  "+
					" inner join venda_pagamento as vp on vp.idvenda=v.id "+
					" inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento "+
					" inner join forma_pagamento as f on f.id=tp.idforma_pagamento "+
					" where n.data_criacao >='2023-01-01' and (f.id=" + id+") " +
					" ) "+
					" update nota_fiscal_pagamento "+
					"    set "+
					"         sped_reg_1601_idforma_pagamento = reg_atualizar.codigo, "+
					"      sped_reg_1601_ativar = true, "+
					"      sped_reg_1601_nome = reg_atualizar.nome, "+
					"      sped_reg_1601_cnpj = reg_atualizar.cnpj, "+
					"      sped_reg_1601_cpf = reg_atualizar.cpf, "+
					"      sped_reg_1601_ie = reg_atualizar.ie, "+
					"      sped_reg_1601_codigo_municipio  = reg_atualizar.municipio, "+
					"      sped_reg_1601_suframa  = reg_atualizar.suframa, "+
					"      sped_reg_1601_endereco  = reg_atualizar.endereco, "+
					"      sped_reg_1601_numero  = reg_atualizar.numero, "+
					"      sped_reg_1601_complemento  = reg_atualizar.complemento, "+
					"      sped_reg_1601_bairro  = reg_atualizar.bairro "+
					"     from reg_atualizar "+
					" where id = reg_atualizar.pag; ";

			// executeUpdate needs an active transaction, so the transaction is begun before the
			// update and committed right after it.
			Query q = manager.createNativeQuery(SQL);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		}catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<FormaPagamento> findAllByNome(String filtro){
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<FormaPagamento> registros = new ArrayList<>();
			// Case-insensitive substring match on nome, e.g. "card" matches "Credit Card". Results
			// are capped at 100 rows, ordered by nome and marked cacheable.
			registros = manager.createQuery("select c from FormaPagamento c WHERE UPPER(c.nome) like UPPER(:cFiltro)  ORDER BY c.nome")
					.setParameter("cFiltro","%"+filtro+"%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100)
					.getResultList();
			return registros;
		}catch(Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}

	}
	 
	 public void salvar(FormaPagamento registro) {		  
		 	// A null id inserts through controller.salvar; any other id updates through
		 	// controller.alterar.
		 	Optional<Long> codigo = Optional.ofNullable(registro.getId());
		 	// INSERT
		 	if (!codigo.isPresent()) {
		 		controller.salvar(registro);			 		
		 	}else {
		 		controller.alterar(registro);			 			 		
		 	}	 
	 }	
	 public void excluir(FormaPagamento registro) {		 	 
		 	// A null id is skipped silently. Otherwise only the id, not the whole record, is
		 	// passed to the controller.
		 	Optional<Long> codigo = Optional.ofNullable(registro.getId());
		 	if (codigo.isPresent()) {
		 		controller.excluir(registro.getId());
		 	}	 	 
	 }

}
