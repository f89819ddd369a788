package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.VendaComissaoVendedorDTO;
import com.galrinia.dto.VendaComissaoVendedorItemDTO;
import com.galrinia.dto.VendaProdutoComissaoVendedorDTO;
import com.galrinia.dto.VendaProdutoComissaoVendedorItemDTO;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaRepository implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(VendaRepository.class);

	public List<Venda> findAllGeradaNFCeNFe(int limite, String descricao, boolean isGeradoNFCeNFe, LocalDate inicio,
			LocalDate fim) {
		try {
			log.info("Buscando vendas não geradas NFCe/NFe");
			// Sales in ANDAMENTO are left out. The cast drops the time, so both bounds cover whole
			// days, and limite keeps only the newest rows.
			String sql = "SELECT * FROM venda AS v " + "WHERE  descricao LIKE UPPER(:pDescricao) "
					+ "AND v.gerada_nfce_nfe=:pGeradoNFCeNFe " + "AND v.estado_venda<>'ANDAMENTO' "
					+ "AND CAST(v.dt_venda as DATE) BETWEEN :data_inicio AND :data_fim " + "ORDER BY v.dt_venda DESC";

			// This uses the shared field manager, not a local, and it is closed in the finally
			// block.
			manager = EntityManagerUtil.getEntityManager();
			var registros = manager.createNativeQuery(sql, Venda.class).setParameter("pDescricao", "%" + descricao + "%")
					.setParameter("pGeradoNFCeNFe", isGeradoNFCeNFe).setParameter("data_inicio", DataUtil.asDate(inicio))
					.setParameter("data_fim", DataUtil.asDate(fim)).setMaxResults(limite).getResultList();

			return registros;
		} catch (Exception e) {
			log.error("Erro ao buscar vendas não geradas NFCe/NFe e importadas SmartPOS", e);
			// Only the message is carried on; the full stack trace is in the log line above.
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lists closed (FECHADA) sales in the date range, grouped per seller with per-sale items and
	 * running totals. Both dates are inclusive because the time part is dropped before comparing.
	 */
	public List<VendaComissaoVendedorDTO> listarComissaoAgrupada(LocalDate inicio, LocalDate fim) {
		EntityManager manager = null;
		try {
			log.info("Buscando dados agrupados de venda por vendedor");
			manager = EntityManagerUtil.getEntityManager();
			String sql = """
					SELECT
					  v.idvendedor AS idVendedor,
					  COALESCE(v.nome_vendedor, 'SEM_VENDEDOR') AS nomeVendedor,
					  v.comissao AS comissaoPercentual,
					  v.id AS idVenda,
					  v.nome_cliente AS cliente,
					  v.dt_venda AS dataVenda,
					  v.valor_liquido AS valorVenda,
					  v.valor_comissao AS valorComissao
					FROM venda v
					WHERE v.estado_venda = 'FECHADA'
					  AND CAST(v.dt_venda AS DATE) BETWEEN :inicio AND :fim
					ORDER BY v.idvendedor, v.nome_vendedor, v.dt_venda
					""";

			Query query = manager.createNativeQuery(sql);
			query.setParameter("inicio", inicio);
			query.setParameter("fim", fim);

			@SuppressWarnings("unchecked")
			List<Object[]> rows = query.getResultList();
			// Groups the rows by seller, keeping the order returned by the query
			Map<Long, VendaComissaoVendedorDTO> agrupado = new LinkedHashMap<>();
			for (Object[] row : rows) {
				// A null seller id becomes 0, so all rows without a seller fall into one group
				// keyed 0.
				Long idVendedor = row[0] != null ? ((Number) row[0]).longValue() : 0L;
				String nomeVendedor = row[1] != null ? row[1].toString().trim() : "SEM_VENDEDOR";
				// Parsing the text form keeps the database's decimal digits, so "5.00" stays 5.00
				// with scale 2.
				BigDecimal comissaoPercentual = row[2] != null ? new BigDecimal(row[2].toString()) : BigDecimal.ZERO;
				Long idVenda = row[3] != null ? ((Number) row[3]).longValue() : 0L;
				String cliente = row[4] != null ? row[4].toString() : "CONSUMIDOR FINAL";
				// Only a java.util.Date (Timestamp included) is kept; any other type the driver
				// returns leaves the date null.
				Date dataVenda = row[5] instanceof Date ? (Date) row[5] : null;
				BigDecimal valor = row[6] != null ? new BigDecimal(row[6].toString()) : BigDecimal.ZERO;
				BigDecimal valorDaComissao = row[7] != null ? new BigDecimal(row[7].toString()) : BigDecimal.ZERO;

				// The first row seen for a seller fixes the group's name and commission
				// percentage. Later rows with a different percentage keep theirs only on the item.
				VendaComissaoVendedorDTO dto = agrupado.get(idVendedor);
				if (dto == null) {
					dto = new VendaComissaoVendedorDTO();
					dto.setIdVendedor(idVendedor);
					dto.setVendedor(nomeVendedor);
					dto.setComissao(comissaoPercentual);
					dto.setTotalDeVendas(BigDecimal.ZERO);
					dto.setTotalComissao(BigDecimal.ZERO);
					dto.setRegistros(new ArrayList<>());
					agrupado.put(idVendedor, dto);
				}

				VendaComissaoVendedorItemDTO item = new VendaComissaoVendedorItemDTO();
				item.setId(idVenda);
				item.setCliente(cliente);
				item.setDataVenda(dataVenda);
				item.setValor(valor);
				item.setComissao(comissaoPercentual);
				item.setValorComissao(valorDaComissao);

				dto.getRegistros().add(item);
				// Example: sales of 100.00 and 50.00 with commissions 5.00 and 2.50 give totals of
				// 150.00 and 7.50.
				dto.setTotalDeVendas(dto.getTotalDeVendas().add(valor));
				dto.setTotalComissao(dto.getTotalComissao().add(valorDaComissao));
			}

			// The LinkedHashMap keeps groups in the ORDER BY sequence, so the result is ordered by
			// seller id.
			return new ArrayList<>(agrupado.values());
		} catch (Exception e) {
			log.error("Erro ao buscar dados agrupados de venda por vendedor", e);
			throw new NegocioException("Erro ao buscar dados agrupados de venda por vendedor: " + e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Same grouping per seller, but over non-cancelled items of closed sales, filtered by the
	 * item's own data_venda.
	 */
	public List<VendaProdutoComissaoVendedorDTO> listarComissaoAgrupadaItem(LocalDate inicio, LocalDate fim) {
		EntityManager manager = null;
		try {
			log.info("Buscando dados agrupados de venda por vendedor");
			manager = EntityManagerUtil.getEntityManager();
			String sql = """
					SELECT
					  v.idvendedor AS idVendedor,
					  COALESCE(v.nome_vendedor, 'SEM_VENDEDOR') AS nomeVendedor,
					  v.comissao_porcentagem AS comissaoPercentual,
					  v.idproduto AS idProduto,
					  v.descricao AS produto,
					  v.data_venda AS dataVenda,
					  v.valor_total_processado AS valorVenda,
					  v.comissao_valor AS valorComissao
					FROM venda_produto v
					INNER JOIN venda as v2 ON v.idvenda=v2.id
					WHERE v2.estado_venda = 'FECHADA'
					AND v.cancelado=FALSE
					  AND CAST(v.data_venda AS DATE) BETWEEN :inicio AND :fim
					ORDER BY v.idvendedor, v.nome_vendedor, v.data_venda
					""";

			Query query = manager.createNativeQuery(sql);
			query.setParameter("inicio", inicio);
			query.setParameter("fim", fim);

			@SuppressWarnings("unchecked")
			List<Object[]> rows = query.getResultList();
			Map<Long, VendaProdutoComissaoVendedorDTO> agrupado = new LinkedHashMap<>();
			for (Object[] row : rows) {
				Long idVendedor = row[0] != null ? ((Number) row[0]).longValue() : 0L;
				String nomeVendedor = row[1] != null ? row[1].toString().trim() : "SEM_VENDEDOR";
				BigDecimal comissaoPercentual = row[2] != null ? new BigDecimal(row[2].toString()) : BigDecimal.ZERO;
				 // Column 3 here is the product id (idproduto), not the sale id, and it is what
				 // goes into the item's id.
				 Long idVenda = row[3] != null ? ((Number) row[3]).longValue() : 0L;
				String produto = row[4] != null ? row[4].toString() : "PRODUTO_SEM_DESCRICAO";
				Date dataVenda = row[5] instanceof Date ? (Date) row[5] : null;
				BigDecimal valor = row[6] != null ? new BigDecimal(row[6].toString()) : BigDecimal.ZERO;
				BigDecimal valorDaComissao = row[7] != null ? new BigDecimal(row[7].toString()) : BigDecimal.ZERO;

				VendaProdutoComissaoVendedorDTO dto = agrupado.get(idVendedor);
				if (dto == null) {
					dto = new VendaProdutoComissaoVendedorDTO();
					dto.setIdVendedor(idVendedor);
					dto.setVendedor(nomeVendedor);
					dto.setComissao(comissaoPercentual);
					dto.setTotalDeVendas(BigDecimal.ZERO);
					dto.setTotalComissao(BigDecimal.ZERO);
					dto.setRegistros(new ArrayList<>());
					agrupado.put(idVendedor, dto);
				}

				VendaProdutoComissaoVendedorItemDTO item = new VendaProdutoComissaoVendedorItemDTO();
				item.setId(idVenda);
				item.setProduto(produto);
				item.setDataVenda(dataVenda);
				item.setValor(valor);
				item.setComissao(comissaoPercentual);
				item.setValorComissao(valorDaComissao);

				dto.getRegistros().add(item);
				// The list is re-sorted by product after every add, so it is always in product
				// order. getProduto is never null here because a missing description becomes
				// "PRODUTO_SEM_DESCRICAO".
				dto.getRegistros().sort(Comparator.comparing(VendaProdutoComissaoVendedorItemDTO::getProduto));
				dto.setTotalDeVendas(dto.getTotalDeVendas().add(valor));
				dto.setTotalComissao(dto.getTotalComissao().add(valorDaComissao));
			}

			return new ArrayList<>(agrupado.values());
		} catch (Exception e) {
			log.error("Erro ao buscar dados agrupados de itens de venda por vendedor", e);
			throw new NegocioException("Erro ao buscar dados agrupados de itens de venda por vendedor: " + e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * This field is shared by every method here that declares no local manager. Each of them
	 * reassigns it and closes it in its own finally block.
	 */
	private EntityManager manager;

	public List<Venda> ordemServicoAndamento() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			// The enum constants are written into the query as quoted text, so this depends on
			// their string form matching the stored value.
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true AND (v.osEstado<>'"
							+ OsEstado.CANCELADA + "') AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
							+ "' ORDER BY v.osNumero DESC", Venda.class)
					.getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorCliente(String cliente) {
		try {
			// Blank or null input becomes "", giving the pattern "%%", which matches every
			// non-null osCliente. Rows with a null osCliente never match LIKE.
			if (StringUtils.isBlank(cliente)) {
				cliente = "";
			}
			cliente = cliente.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osCliente) LIKE UPPER(:cliente) ORDER BY v.osNumero DESC",
							Venda.class)
					.setParameter("cliente", "%" + cliente + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorEquipamento(String equipamento) {
		try {
			if (StringUtils.isBlank(equipamento)) {
				equipamento = "";
			}
			equipamento = equipamento.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osEquipamento) LIKE UPPER(:equipamento)"
							+ " ORDER BY v.osNumero DESC", Venda.class)
					.setParameter("equipamento", "%" + equipamento + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorNumeroSeriePlaca(String numeroSerielPlaca) {
		try {
			if (StringUtils.isBlank(numeroSerielPlaca)) {
				numeroSerielPlaca = "";
			}
			numeroSerielPlaca = numeroSerielPlaca.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osPlacaSerie) LIKE UPPER(:placaSerie)"
							+ " ORDER BY v.osNumero DESC", Venda.class)
					.setParameter("placaSerie", "%" + numeroSerielPlaca + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorNumero(Integer numero) {
		try {
			// A null number becomes 0, so only an order with osNumero 0 can match.
			if (numero == null) {
				numero = 0;
			}
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
					+ "  AND  v.osNumero=" + numero + " ORDER BY v.osNumero DESC", Venda.class).getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorData(LocalDate inicio, LocalDate fim) {
		try {
			// This NegocioException is caught by the catch below and thrown again with the same
			// message.
			if (inicio == null || fim == null) {
				throw new NegocioException("Data de início e fim não podem ser nulas.");
			}
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager.createQuery(
					"select v from Venda v WHERE v.ordemDeServico=true AND cast(v.dtVenda as LocalDate) BETWEEN :inicio AND :fim "
							+ "ORDER BY v.osNumero DESC",
					Venda.class).setParameter("inicio", inicio).setParameter("fim", fim).getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorEstado(OsEstado estado) {
		try {
			// The inner catch wraps errors while the outer finally still closes the manager. A
			// null estado returns every service order.
			try {
				manager = EntityManagerUtil.getEntityManager();
				List<Venda> vendas = new ArrayList<Venda>();

				if (estado == null) {
					vendas = manager.createQuery(
							"select v from Venda v WHERE v.ordemDeServico=true ORDER BY v.osNumero DESC", Venda.class)
							.getResultList();
				} else {
					vendas = manager
							.createQuery("select v from Venda v WHERE v.ordemDeServico=true AND v.osEstado=:estado "
									+ "ORDER BY v.osNumero DESC", Venda.class)
							.setParameter("estado", estado).getResultList();
				}
				return vendas;
			} catch (Exception e) {
				throw new NegocioException(e.getMessage());
			}
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorTecnico(String tecnico) {
		try {
			if (StringUtils.isBlank(tecnico)) {
				tecnico = "";
			}
			tecnico = tecnico.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osNomeTecnico) LIKE UPPER(:tecnico) ORDER BY v.osNumero DESC",
							Venda.class)
					.setParameter("tecnico", "%" + tecnico + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> ordemServicoPorMarca(String marca) {
		try {
			if (StringUtils.isBlank(marca)) {
				marca = "";
			}
			marca = marca.trim();
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.ordemDeServico=true "
							+ "  AND UPPER(v.osMarca) LIKE UPPER(:marca) ORDER BY v.osNumero DESC",
							Venda.class)
					.setParameter("marca", "%" + marca + "%").getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> vendasPendentes(String filtro) {
		// This local shadows the field, so this method does not touch the shared manager.
		EntityManager manager = null;

		try {
			manager = EntityManagerUtil.getEntityManager();

			if (StringUtils.isBlank(filtro)) {
				filtro = "";
			}

			filtro = filtro.trim();

			// The filter is upper-cased here and the columns in the query, so the match ignores
			// case. Casting osNumero to text makes "12" match 12, 112 and 120.
			String filtroFormatado = "%" + filtro.trim().toUpperCase() + "%";

			// Only sales in ANDAMENTO, newest id first, capped at 100 rows.
			return manager.createQuery(
					"SELECT v FROM Venda v " + "WHERE v.estadoVenda = :estado " + "AND ("
							+ "UPPER(v.descricao) LIKE :filtro " + "OR UPPER(v.nomeCliente) LIKE :filtro "
							+ "OR UPPER(v.osCliente) LIKE :filtro " + "OR UPPER(v.osEquipamento) LIKE :filtro "
							+ "OR UPPER(v.osPlacaSerie) LIKE :filtro "
							+ "OR CAST(v.osNumero AS string) LIKE :filtro " + "OR UPPER(v.osObservacao) LIKE :filtro "
							+ "OR UPPER(v.observacao) LIKE :filtro" + ") " + "ORDER BY v.id DESC", Venda.class)
					.setParameter("estado", EEstadoVendaEnun.ANDAMENTO).setParameter("filtro", filtroFormatado)
					.setMaxResults(100).getResultList();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<Venda> vendasPendentesModoDelivery(String filtro) {
		EntityManager manager = null;

		try {
			manager = EntityManagerUtil.getEntityManager();

			if (StringUtils.isBlank(filtro)) {
				filtro = "";
			}

			filtro = filtro.trim();

			String filtroFormatado = "%" + filtro.trim().toUpperCase() + "%";

			// This also searches osModelo and osMarca, and keeps only sales with modoDeliver true.
			return manager.createQuery(
					"SELECT v FROM Venda v " + "WHERE v.estadoVenda = :estado " + "AND ("
							+ "UPPER(v.descricao) LIKE :filtro " + "OR UPPER(v.nomeCliente) LIKE :filtro "
							+ "OR UPPER(v.osCliente) LIKE :filtro " + "OR UPPER(v.osEquipamento) LIKE :filtro "
							+ "OR UPPER(v.osModelo) LIKE :filtro " + "OR UPPER(v.osMarca) LIKE :filtro "
							+ "OR UPPER(v.osPlacaSerie) LIKE :filtro "
							+ "OR CAST(v.osNumero AS string) LIKE :filtro " + "OR UPPER(v.osObservacao) LIKE :filtro "
							+ "OR UPPER(v.observacao) LIKE :filtro" + ") " + "AND v.modoDeliver=true "
							+ "ORDER BY v.id DESC",
					Venda.class).setParameter("estado", EEstadoVendaEnun.ANDAMENTO).setParameter("filtro", filtroFormatado)
					.setMaxResults(100).getResultList();
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * This takes no filter and returns every sale in ANDAMENTO, newest id first, with no row cap.
	 */
	public List<Venda> vendasPendentesPorDescricaoOuObservacaoOuCliente() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> vendas = new ArrayList<Venda>();
			vendas = manager
					.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
							+ "' ORDER BY v.id DESC", Venda.class)
					.getResultList();
			return vendas;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

}
