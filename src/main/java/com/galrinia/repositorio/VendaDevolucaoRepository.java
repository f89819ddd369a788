/*
 * Reads VendaDevolucao records by id, usuario, estado, observacao, sale id, and by a date or date
 * range. Saving and removal go to a VendaDevolucaoController created with the repository. Each
 * read opens an EntityManager into the shared manager field and closes it in finally through
 * FecharConexaoBancoDeDados, with no session. Most list queries are capped at 100 rows, one at 50,
 * and the native Date range has no cap. No match gives an empty list, and other failures become
 * NegocioException carrying the message. Ordering differs per method, so within the cap some
 * return the oldest rows and others the newest.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaDevolucaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VendaDevolucaoRepository implements Serializable {

    private final Logger log = Logger.getLogger("VendaDevolucaoRepository");

    private EntityManager manager;

    private VendaDevolucaoController controller = null;

    public VendaDevolucaoRepository() {
        // Logger.getLogger returns the same named logger each time, so every construction sets
        // INFO on that one shared logger.
        this.log.setLevel(Level.INFO);
        this.controller = new VendaDevolucaoController();
    }

    public VendaDevolucao getById(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // find returns null when no row has this id.
            VendaDevolucao registro = manager.find(VendaDevolucao.class, id);

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByUsuario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // Matches the usuario by entity equality. Sorting by data ascending under the 100-row
            // cap returns that user's oldest 100 records.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE  v.usuario=:filtro ORDER BY v.data")
                    .setParameter("filtro", usuario)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByDataResgate(LocalDate data) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // Compares only the date part of dataResgate, so any time on the given day matches.
            // Results are ordered by data, oldest first, up to 100.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE CAST(v.dataResgate to DATE)=:filtroData ORDER BY v.data")
                    .setParameter("filtroData", data)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByEstado(EstadoVendaDevolucao estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // Newest data first, so the cap keeps the latest 100 records in that estado.
            registros = manager.createQuery("SELECT v from VendaDevolucao v WHERE v.estado=:filtroEstado ORDER BY v.data DESC")
                    .setParameter("filtroEstado", estado)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllBy100() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // No filter at all: returns the 100 most recent records by data.
            registros = manager.createQuery("SELECT v from VendaDevolucao v ORDER BY v.data DESC")
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Filters on dataResgate with the same query as getAllByDataResgate. Java picks this overload
     * instead of getAllByUsuario(Usuario) when the argument is a LocalDate.
     */
    public List<VendaDevolucao> getAllByUsuario(LocalDate data) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE CAST(v.dataResgate to DATE)=:filtroData ORDER BY v.data")
                    .setParameter("filtroData", data)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByObservacao(String observacao) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // Only the column is upper-cased, so the caller must pass upper-case text. "TROCA"
            // finds an observacao of "troca parcial", while "troca" finds nothing.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE UPPER(v.observacao) LIKE(:filtro) ORDER BY v.data")
                    .setParameter("filtro", "%" + observacao + "%")
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByObservacaoOrVenda(String observacao) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // One text serves both tests. "42" finds records whose observacao contains "42", with
            // the same upper-case rule as above, or whose sale id is exactly 42. Results come
            // newest id first, at most 50.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE UPPER(v.observacao) LIKE(:filtro) OR CAST(v.venda.id AS string)=:filtroVenda ORDER BY v.id DESC")
                    .setParameter("filtro", "%" + observacao + "%")
                    .setParameter("filtroVenda", observacao)
                    .setMaxResults(50).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByData(Date inicio, Date fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // Native SQL with both bounds formatted as yyyy-MM-dd and written into the query text.
            // Both ends are inclusive on the date part, rows come oldest first, and there is no
            // row cap. Passing the same day for inicio and fim returns that single day.
            registros = manager.createNativeQuery("SELECT * from venda_devolucao v  WHERE  CAST(v.data AS date)>='"
                            + DateUtils.format(inicio, "yyyy-MM-dd") + "' " +

                            "  AND   CAST(v.data AS date)<='" + DateUtils.format(fim, "yyyy-MM-dd") + "'  ORDER BY v.data ASC",
                    VendaDevolucao.class).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByDataRegateInicioAndFim(LocalDate dataInicio, LocalDate dataFim) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // An inclusive range on the date part of dataResgate, so equal start and end dates
            // return one day. Results are ordered by data, oldest first, and capped at 100.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE CAST(v.dataResgate to DATE)>=:filtroDataInicio AND CAST(v.dataResgate to DATE)<=:filtroDataFim ORDER BY v.data")
                    .setParameter("filtroDataInicio", dataInicio)
                    .setParameter("filtroDataFim", dataFim)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByData(LocalDate data) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // The same date-part match as getAllByDataResgate, applied to data instead of
            // dataResgate.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE CAST(v.data to DATE)=:filtroData ORDER BY v.data")
                    .setParameter("filtroData", data)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaDevolucao> getAllByDataInicioAndFim(LocalDate dataInicio, LocalDate dataFim) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<VendaDevolucao> registros = new ArrayList<>();

            // An inclusive range on the date part of data. It selects like getAllByData(Date,
            // Date) but is capped at 100 rows.
            registros = manager.createQuery("SELECT v from VendaDevolucao v  WHERE CAST(v.data to DATE)>=:filtroDataInicio AND CAST(v.data to DATE)<=:filtroDataFim ORDER BY v.data")
                    .setParameter("filtroDataInicio", dataInicio)
                    .setParameter("filtroDataFim", dataFim)
                    .setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public void salvar(VendaDevolucao registro) {
        // An id means an existing record to update; a null id means a new record to insert.
        if (registro.getId() != null) {
            this.controller.alterar(registro);
        } else {
            this.controller.salvar(registro);
        }
    }

    public void remover(VendaDevolucao registro) {
        // The id is passed on as is, even when null; what follows then is decided by the
        // controller.
        this.controller.excluir(registro.getId());
    }

}
