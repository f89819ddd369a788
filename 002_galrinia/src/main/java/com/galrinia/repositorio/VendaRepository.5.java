package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Builds Hibernate Criteria queries from a VendaFiltro, over Venda and over the
 * ViewVendasRegistradas view. Each restriction is added only when its filter field is set, and all
 * added restrictions are joined with AND.
 */
public class VendaRepository implements Serializable {

	
	/**
	 * manager and session are fields, not locals: every query method overwrites them, and its
	 * finally block closes whatever pair the fields hold at that moment.
	 */
	private EntityManager manager;
	private Session session;
	
	
	/**
	 * Returns the Venda rows that match the filter, newest first, limited as described below. The
	 * filter must not be null. Its dates and its row limit may be changed in place.
	 */
	public List<Venda> filtrados(VendaFiltro filtro){
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			// The Criteria API is Hibernate-native, so the JPA EntityManager must be backed by a
			// Hibernate Session for this cast to succeed.
			session  = (Session) manager.getDelegate();
			
			Criteria criteria = session.createCriteria(Venda.class);
			
			/** Filtro pelo nome do Cliente */
			if(StringUtils.isNotBlank(filtro.getClienteNome())){
				// ilike with ANYWHERE is a case-insensitive substring match. A blank or null name
				// adds no restriction.
				criteria.add(
						Restrictions.ilike("nomeCliente",  filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo venda vendaExterna */
			if(filtro.getVendaExterna() != null){
				criteria.add(
						Restrictions.eq("vendaExterna",  filtro.getVendaExterna()));
			}
			
			/** Filtro pelo vendaExterna vendaExternaFinalizada */
			if(filtro.getVendaExternaFinalizada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaFinalizada",  filtro.getVendaExternaFinalizada()));
			}
			
			/** Filtro pelo vendaExternaConfirmada */
			if(filtro.getVendaExternaConfirmada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaConfirmada",  filtro.getVendaExternaConfirmada()));
			}
			
			/** Filtro pelo id */
			if(filtro.getId() != null){
				criteria.add(
						Restrictions.eq("id", filtro.getId()));	
			}
			
			/** Filtro pelo filtro.getIdusuario() */
			if(filtro.getIdusuario() != null){
				// In Venda, usuario is compared with the object from the filter directly, not with
				// its id.
				criteria.add(
						Restrictions.eq("usuario", filtro.getIdusuario()));	
			}
			
			/** Filtro pelo getLocalVenda */
			if(filtro.getLocalVenda() != null){
				criteria.add(
						Restrictions.eq("localVenda", filtro.getLocalVenda()));	
			}
			
			/** Filtro pelo getComCliente */
			if(filtro.getComCliente() != null && filtro.getComCliente() == true){
				// comCliente works as three states: true keeps sales that have a cliente, false
				// keeps sales without one, and null adds no restriction.
				criteria.add(
						Restrictions.isNotNull("cliente"));	
			}
			
			
			/** Filtro pelo getComCliente */
			if(filtro.getComCliente() != null && filtro.getComCliente() == false){
				criteria.add(
						Restrictions.isNull("cliente"));	
			}
			
			/** Filtro pelo cliente */
			if(filtro.getCliente() != null ){
				criteria.add(
						Restrictions.eq("cliente", filtro.getCliente()));	
			}
			
			/** Filtro pela descricao*/
			if(StringUtils.isNotBlank(filtro.getDescricao())){
				criteria.add(
						Restrictions.ilike("descricao",  filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela getMesa*/
			if(StringUtils.isNotBlank(filtro.getMesa())){
				// mesa needs an exact, case-sensitive match, unlike the ilike text filters around
				// it.
				criteria.add(
						Restrictions.eq("mesa",  filtro.getMesa()));
			}
			/** Filtra por descricao da venda que seja diferente do especificado. Filtro auxiliar */
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente())){
				// Sales with a null descricao are also dropped, because ne in SQL is never true
				// for a null column.
				criteria.add(
						Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			
			/** Filtro pelo campo1 */
			if(StringUtils.isNotBlank(filtro.getCampo1())){
				criteria.add(
						Restrictions.ilike("campo1",  filtro.getCampo1(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo campo2 */
			if(StringUtils.isNotBlank(filtro.getCampo2())){
				criteria.add(
						Restrictions.ilike("campo2",  filtro.getCampo2(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo campo3  */
			if(StringUtils.isNotBlank(filtro .getCampo3())){
				criteria.add(
						Restrictions.ilike("campo3",  filtro.getCampo3(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo campo4 */
			if(StringUtils.isNotBlank(filtro.getCampo4())){
				criteria.add(
						Restrictions.ilike("campo4",  filtro.getCampo4(), MatchMode.ANYWHERE));
			}
					
			/** Filtro pelo campo5 */
			if(StringUtils.isNotBlank(filtro.getCampo4())){
				criteria.add(
						Restrictions.ilike("campo5",  filtro.getCampo4(), MatchMode.ANYWHERE));
			}
			
			
			/** Filtro pelo estado da venda */
			if(filtro.getEstadoVenda() != null ){
				criteria.add(
						Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));	
			}
						
			
			/** Filtro pelo estado da venda diferente do passado */
			if(filtro.getEstadoVendaDiferente() != null ){
				// The three ne restrictions on estadoVenda are joined with AND, so up to three
				// states are excluded together. In SQL, ne is never true for a null column, so
				// sales with a null estadoVenda are dropped as well.
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));	
			}
						
			
			/** Filtro pelo estado da venda 2 diferente do passado */
			if(filtro.getEstadoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			}
			
			
			/** Filtro pelo estado da venda 3 diferente do passado */
			if(filtro.getEstadoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			}

			
			/** Filtro pelo tipo da venda */
			if(filtro.getTipoVenda() != null ){
				criteria.add(
						Restrictions.eq("tipoVenda", filtro.getTipoVenda()));	
			}
						
			
			/** Filtro pelo tipo da venda diferente do passado */
			if(filtro.getTipoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));	
			}
						
			
			/** Filtro pelo tipo da venda 2 diferente do passado */
			if(filtro.getTipoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			}
			
			
			/** Filtro pelo tipo da venda 3 diferente do passado */
			if(filtro.getTipoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			}

			
			/** Filtrar os registros que contem menos ou igual ao filtro.getDtVenda()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVenda() != null ){
				
				// These setters change the Date held by the filter itself, so the caller's object
				// keeps the new time after this call. Here the date becomes 00:00:00 of the same
				// day, and le lets through only sales up to that instant.
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				
				// Compares against the midnight value set just above, not the time the caller
				// passed.
				criteria.add(
						Restrictions.le("dtVenda", filtro.getDtVenda()));	
			}
									
			/** Filtrar os registros que contem maior que o filtro.getDtVendaInicialMaior()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaInicialMaior() != null ){
				
				filtro.getDtVendaInicialMaior().setHours(00);
				filtro.getDtVendaInicialMaior().setMinutes(00);
				filtro.getDtVendaInicialMaior().setSeconds(00);
				
				// gt against midnight excludes sales made exactly at 00:00:00 of that day.
				criteria.add(
						Restrictions.gt("dtVenda", filtro.getDtVendaInicialMaior()));	
			}
			
			
			/** Filtra por datas maiores ou igual a especificada */
			if(filtro.getDataMaior() != null){
				// dataMaior and dataMenor are used exactly as given, with no change to their time,
				// unlike dtVenda, dtVendaInicialMaior and dtVendaFinal.
				criteria.add(Restrictions.ge("dtVenda", filtro.getDataMaior()));
			}
			
			
			/** Filtra por datas menor ou igual a especificada */
			if(filtro.getDataMenor() != null){
				criteria.add(Restrictions.le("dtVenda", filtro.getDataMenor()));
			}
			
			
			/** Filtrar os registros que contem maior que ou igual ao filtro.getDtVendaFinal()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaFinal() != null ){
				
				// This moves the caller's own Date to 23:59:59 of the same day, and the change
				// remains after the call. Milliseconds are not touched.
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				
				criteria.add(Restrictions.ge("dtVenda", filtro.getDtVendaFinal()));	
			}
			

			/** Filtro pelo valor de desconto superior ou igual ao especificado */
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			}
				
			
			/** Filtro pelo valor total de venda superior ou igual ao especificado
			 * se for zero, não adiciona a restrição */
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorTotal", filtro.getValorVenda()));
			}
			
			/** Define quantidade Máxima de registros pesquisada
			 * A quantidade máxima carregada é de 1000 registros 
			 * se o filtro não definir nenhuma quantidade máxima*/
			if(filtro.getQuantidadeRegistros() == null){
				
				// The limit chosen here is written back into the filter, so a filter reused later
				// already carries it. With null the limit is 1000, with -5 it is 100, and 0 or any
				// positive value stays as it is.
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			} else if(filtro.getQuantidadeRegistros() < 1 ){
				
				/** Se a quantidade maxima especificada no filtro for = zero, não usa o limite */
				if(filtro.getQuantidadeRegistros() != 0){
					
					/** Se a quantidade máxima setada no filtro não for null e for menor que 1, 
					 * então é atribuída a quantidade máxima de 100 registros carregados
					 */				
					filtro.setQuantidadeRegistros(new Integer("100"));
				}		
				
			} else{
				
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			}
			
			// A value of 0 reaches setMaxResults unchanged. Hibernate treats a limit of 0 as no
			// row limit.
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			

			/** Ordena a consulta por data decrescente para retornar a ultima venda primeiro */ 
			List<Venda> registros =
					criteria.addOrder(Order.desc("dtVenda"))
					.setCacheable(true).list();
			// The order is by dtVenda descending, so when the row limit applies, the most recent
			// sales are the ones returned. setCacheable lets Hibernate's query cache answer
			// repeated identical queries when that cache is enabled.
			return registros;

		} catch (Exception e) {
			
			// Every failure, including a null filter, a null valor field or a query error, leaves
			// as NegocioException with only the message text of the original exception.
			throw new NegocioException(e.getMessage());
			
		} finally{
			
			// This runs on success and on failure. The list is already fully loaded by list()
			// before the session is closed.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Same filtering over ViewVendasRegistradas, newest first by dataVenda. On the view, the
	 * property names are dataVenda, desconto, valorTotalVenda, idUsuario and idCliente. This
	 * version also filters by observacao.
	 */
	public List<ViewVendasRegistradas> filtradosViewRegistradasOrdenadoPorDataDesc(VendaFiltro filtro){
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			// The view is mapped as a Hibernate entity, so the property names below are the view's
			// own, not those of Venda.
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
			
			/** Filtro pelo nome do Cliente */
			if(StringUtils.isNotBlank(filtro.getClienteNome())){
				criteria.add(
						Restrictions.ilike("nomeCliente",  filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo venda vendaExterna */
			if(filtro.getVendaExterna() != null){
				criteria.add(
						Restrictions.eq("vendaExterna",  filtro.getVendaExterna()));
			}
			
			/** Filtro pelo vendaExterna vendaExternaFinalizada */
			if(filtro.getVendaExternaFinalizada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaFinalizada",  filtro.getVendaExternaFinalizada()));
			}
			
			/** Filtro pelo vendaExternaConfirmada */
			if(filtro.getVendaExternaConfirmada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaConfirmada",  filtro.getVendaExternaConfirmada()));
			}
			
			
			/** Filtro pelo id */
			if(filtro.getId() != null){
				criteria.add(
						Restrictions.eq("id", filtro.getId()));	
			}
			
			/** Filtro pelo filtro.getIdusuario() */
			if(filtro.getIdusuario() != null){
				// The view exposes the user and the client as plain id columns, so the ids of the
				// filter's objects are compared, not the objects themselves.
				criteria.add(
						Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));	
			}
			
			/** Filtro pelo getLocalVenda */
			if(filtro.getLocalVenda() != null){
				criteria.add(
						Restrictions.eq("localVenda", filtro.getLocalVenda()));	
			}
			
			/** Filtro para trazer vendas com cliente  */
			if(filtro.getComCliente() != null && filtro.getComCliente() == true){				
				// Only true is handled here. comCliente false adds no restriction on this view.
				criteria.add(Restrictions.eq("vendaComCliente", true));				
			}
			
			/** Filtro pelo cliente */
			if(filtro.getCliente() != null ){
				criteria.add(
						Restrictions.eq("idCliente", filtro.getCliente().getId()));	
			}
			
			/** Filtro pela descricao*/
			if(StringUtils.isNotBlank(filtro.getDescricao())){
				criteria.add(
						Restrictions.ilike("descricao",  filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela observacao*/
			if(StringUtils.isNotBlank(filtro.getObservacao())){
				criteria.add(
						Restrictions.ilike("observacao",  filtro.getObservacao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela getMesa*/
			if(StringUtils.isNotBlank(filtro.getMesa())){
				criteria.add(
						Restrictions.eq("mesa",  filtro.getMesa()));
			}
			/** Filtra por descricao da venda que seja diferente do especificado. Filtro auxiliar */
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente())){
				criteria.add(
						Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			
			
			/** Filtro pelo estado da venda */
			if(filtro.getEstadoVenda() != null ){
				criteria.add(
						Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));	
			}
			

			/** Filtro pelo estado da venda diferente do passado */
			if(filtro.getEstadoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));	
			}
						
			
			/** Filtro pelo estado da venda 2 diferente do passado */
			if(filtro.getEstadoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			}
			
			
			/** Filtro pelo estado da venda 3 diferente do passado */
			if(filtro.getEstadoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			}

			
			/** Filtro pelo tipo da venda */
			if(filtro.getTipoVenda() != null ){
				criteria.add(
						Restrictions.eq("tipoVenda", filtro.getTipoVenda()));	
			}
						
			
			/** Filtro pelo tipo da venda diferente do passado */
			if(filtro.getTipoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));	
			}
						
			
			/** Filtro pelo tipo da venda 2 diferente do passado */
			if(filtro.getTipoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			}
			
			
			/** Filtro pelo tipo da venda 3 diferente do passado */
			if(filtro.getTipoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			}

			
			/** Filtrar os registros que contem menos ou igual ao filtro.getDtVenda()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVenda() != null ){
				
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				
				criteria.add(
						Restrictions.le("dataVenda", filtro.getDtVenda()));	
			}
									
			/** Filtrar os registros que contem maior que o filtro.getDtVendaInicialMaior()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaInicialMaior() != null ){
				
				filtro.getDtVendaInicialMaior().setHours(00);
				filtro.getDtVendaInicialMaior().setMinutes(00);
				filtro.getDtVendaInicialMaior().setSeconds(00);
				
				criteria.add(
						Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));	
			}
			
			
			/** Filtra por datas maiores ou igual a especificada */
			if(filtro.getDataMaior() != null){
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			}
			
			
			/** Filtra por datas menor ou igual a especificada */
			if(filtro.getDataMenor() != null){
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			}
			
			
			/** Filtrar os registros que contem maior que ou igual ao filtro.getDtVendaFinal()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaFinal() != null ){
				
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				
				criteria.add(
						Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));	
			}
			

			/** Filtro pelo valor de desconto superior ou igual ao especificado */
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("desconto", filtro.getValorDesconto()));
			}
				
			
			/** Filtro pelo valor total de venda superior ou igual ao especificado
			 * se for zero, não adiciona a restrição */
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			}
			
			
			/** Define quantidade Máxima de registros pesquisada
			 * A quantidade máxima carregada é de 1000 registros 
			 * se o filtro não definir nenhuma quantidade máxima*/
			if(filtro.getQuantidadeRegistros() == null){
				
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			} else if(filtro.getQuantidadeRegistros() < 1 ){
				
				/** Se a quantidade maxima especificada no filtro for = zero, não usa o limite */
				if(filtro.getQuantidadeRegistros() != 0){
					
					/** Se a quantidade máxima setada no filtro não for null e for menor que 1, 
					 * então é atribuída a quantidade máxima de 100 registros carregados
					 */				
					filtro.setQuantidadeRegistros(new Integer("100"));
				}		
				
			} else{
				
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			}		
			// As in filtrados, a limit of 0 here means no row limit, and the limit chosen is kept
			// in the filter.
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			
			/** Ordena a consulta por data decrescente para retornar a ultima venda primeiro */ 
			criteria.addOrder(Order.desc("dataVenda"));
			
			List<ViewVendasRegistradas> registros = criteria.list();
			return registros;
			
		} catch (Exception e) {
			
			throw new NegocioException(e.getMessage());
			
		} finally{
			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	
	/**
	 * Same filters and limit as filtradosViewRegistradasOrdenadoPorDataDesc, but with no ordering.
	 */
	public List<ViewVendasRegistradas> filtradosViewRegistradas(VendaFiltro filtro){
		
		try {
			
			manager = EntityManagerUtil.getEntityManager();
			session  = (Session) manager.getDelegate();
			
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
			
			/** Filtro pelo nome do Cliente */
			if(StringUtils.isNotBlank(filtro.getClienteNome())){
				criteria.add(
						Restrictions.ilike("nomeCliente",  filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pelo venda vendaExterna */
			if(filtro.getVendaExterna() != null){
				criteria.add(
						Restrictions.eq("vendaExterna",  filtro.getVendaExterna()));
			}
			
			/** Filtro pelo vendaExterna vendaExternaFinalizada */
			if(filtro.getVendaExternaFinalizada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaFinalizada",  filtro.getVendaExternaFinalizada()));
			}
			
			/** Filtro pelo vendaExternaConfirmada */
			if(filtro.getVendaExternaConfirmada() != null ){
				criteria.add(
						Restrictions.eq("vendaExternaConfirmada",  filtro.getVendaExternaConfirmada()));
			}
			
			
			/** Filtro pelo id */
			if(filtro.getId() != null){
				criteria.add(
						Restrictions.eq("id", filtro.getId()));	
			}
			
			/** Filtro pelo filtro.getIdusuario() */
			if(filtro.getIdusuario() != null){
				criteria.add(
						Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));	
			}
			
			/** Filtro pelo getLocalVenda */
			if(filtro.getLocalVenda() != null){
				criteria.add(
						Restrictions.eq("localVenda", filtro.getLocalVenda()));	
			}
			
			/** Filtro para trazer vendas com cliente  */
			if(filtro.getComCliente() != null && filtro.getComCliente() == true){				
				criteria.add(Restrictions.eq("vendaComCliente", true));				
			}
			
			/** Filtro pelo cliente */
			if(filtro.getCliente() != null ){
				criteria.add(
						Restrictions.eq("idCliente", filtro.getCliente().getId()));	
			}
			
			/** Filtro pela descricao*/
			if(StringUtils.isNotBlank(filtro.getDescricao())){
				criteria.add(
						Restrictions.ilike("descricao",  filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela observacao*/
			if(StringUtils.isNotBlank(filtro.getObservacao())){
				criteria.add(
						Restrictions.ilike("observacao",  filtro.getObservacao(), MatchMode.ANYWHERE));
			}
			
			/** Filtro pela getMesa*/
			if(StringUtils.isNotBlank(filtro.getMesa())){
				criteria.add(
						Restrictions.eq("mesa",  filtro.getMesa()));
			}
			/** Filtra por descricao da venda que seja diferente do especificado. Filtro auxiliar */
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente())){
				criteria.add(
						Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			
			
			/** Filtro pelo estado da venda */
			if(filtro.getEstadoVenda() != null ){
				criteria.add(
						Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));	
			}
			

			/** Filtro pelo estado da venda diferente do passado */
			if(filtro.getEstadoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));	
			}
						
			
			/** Filtro pelo estado da venda 2 diferente do passado */
			if(filtro.getEstadoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			}
			
			
			/** Filtro pelo estado da venda 3 diferente do passado */
			if(filtro.getEstadoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			}

			
			/** Filtro pelo tipo da venda */
			if(filtro.getTipoVenda() != null ){
				criteria.add(
						Restrictions.eq("tipoVenda", filtro.getTipoVenda()));	
			}
						
			
			/** Filtro pelo tipo da venda diferente do passado */
			if(filtro.getTipoVendaDiferente() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));	
			}
						
			
			/** Filtro pelo tipo da venda 2 diferente do passado */
			if(filtro.getTipoVendaDiferente2() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			}
			
			
			/** Filtro pelo tipo da venda 3 diferente do passado */
			if(filtro.getTipoVendaDiferente3() != null ){
				criteria.add(
						Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			}

			
			/** Filtrar os registros que contem menos ou igual ao filtro.getDtVenda()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVenda() != null ){
				
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				
				criteria.add(
						Restrictions.le("dataVenda", filtro.getDtVenda()));	
			}
									
			/** Filtrar os registros que contem maior que o filtro.getDtVendaInicialMaior()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaInicialMaior() != null ){
				
				filtro.getDtVendaInicialMaior().setHours(00);
				filtro.getDtVendaInicialMaior().setMinutes(00);
				filtro.getDtVendaInicialMaior().setSeconds(00);
				
				criteria.add(
						Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));	
			}
			
			
			/** Filtra por datas maiores ou igual a especificada */
			if(filtro.getDataMaior() != null){
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			}
			
			
			/** Filtra por datas menor ou igual a especificada */
			if(filtro.getDataMenor() != null){
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			}
			
			
			/** Filtrar os registros que contem maior que ou igual ao filtro.getDtVendaFinal()
			 *  filtro passado na pesquisa. */
			if(filtro.getDtVendaFinal() != null ){
				
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				
				criteria.add(
						Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));	
			}
			

			/** Filtro pelo valor de desconto superior ou igual ao especificado */
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("desconto", filtro.getValorDesconto()));
			}
				
			
			/** Filtro pelo valor total de venda superior ou igual ao especificado
			 * se for zero, não adiciona a restrição */
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1){
				
				criteria.add(
						Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			}
			
			/** Define quantidade Máxima de registros pesquisada
			 * A quantidade máxima carregada é de 1000 registros 
			 * se o filtro não definir nenhuma quantidade máxima*/
			if(filtro.getQuantidadeRegistros() == null){
				
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			} else if(filtro.getQuantidadeRegistros() < 1 ){
				
				/** Se a quantidade maxima especificada no filtro for = zero, não usa o limite */
				if(filtro.getQuantidadeRegistros() != 0){
					
					/** Se a quantidade máxima setada no filtro não for null e for menor que 1, 
					 * então é atribuída a quantidade máxima de 100 registros carregados
					 */				
					filtro.setQuantidadeRegistros(new Integer("100"));
				}		
				
			} else{
				
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			}		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			
			
			// This method adds no ordering, so when the row limit applies, which rows come back is
			// up to the database.
			List<ViewVendasRegistradas> registros = criteria.list();
			return registros;
			
		} catch (Exception e) {
			
			throw new NegocioException(e.getMessage());
			
		} finally{
			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
}
