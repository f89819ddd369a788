/*
 * Reads and updates NFe rows. Nearly every query method fetches a fresh EntityManager from
 * EntityManagerUtil into the shared manager field, runs one JPQL or native SQL query, and releases
 * it through FecharConexaoBancoDeDados.fechar in a finally block. Saving and deleting whole
 * entities is handed to an NFeController, while billing confirmation and the bulk delete of
 * XML-imported rows run native SQL in their own transactions. Most list searches filter on
 * infoInterna.origemRecebimento, return the highest ids first and stop at a caller-given limit,
 * and their shorter overloads pass origem=false. Failures are mostly rethrown as NegocioException,
 * though some methods record them with ErroERPUtil and return a default instead.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NFeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance owns one NFeController, created in the constructor and used only by salvar and
 * excluir. All other methods work through the manager field.
 */
public class NFeRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(NFeRepository.class);
    /**
     * Holds the EntityManager of the call in progress. Every query method overwrites it with a new
     * one from EntityManagerUtil and passes it to fechar in finally, so its value means something
     * only while one call runs.
     */
    private EntityManager manager;
    private Session session;
    /**
     * Starts as null and is replaced in the constructor, so salvar and excluir can rely on it
     * being set.
     */
    private NFeController controller = null;

    public NFeRepository() {
        controller = new NFeController();
    }

    /**
     * find returns null when no row has this id, so a missing note comes back as null instead of
     * an exception. A null id makes find throw IllegalArgumentException, which the generic catch
     * turns into NegocioException.
     */
    public NFe peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            NFe objeto = manager.find(NFe.class, id);
            FecharConexaoBancoDeDados.fechar(manager, session);
            return objeto;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Whether the entity is new is decided only by a null id. For example, an NFe with id 7 goes
     * to alterar, and one with no id goes to salvar. A null objeto fails on getId before either
     * branch runs.
     */
    public void salvar(NFe objeto) {
        Optional<Long> idNFe = Optional.ofNullable(objeto.getId());
        if (idNFe.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * An entity without an id is skipped silently. Only the id, not the entity, is passed to the
     * controller.
     */
    public void excluir(NFe objeto) {
        Optional<Long> idNFe = Optional.ofNullable(objeto.getId());
        if (idNFe.isPresent()) {
            controller.excluir(objeto.getId());
        }
    }

    /**
     * Same as findAll(limit, false): it returns only rows whose origemRecebimento is false.
     */
    public List<NFe> findAll(int limit) {
        return findAll(limit, false);
    }

    /**
     * A negative limit makes setMaxResults throw IllegalArgumentException, which surfaces as
     * NegocioException like any other failure here.
     */
    public List<NFe> findAll(int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Ordering by id descending puts the most recently inserted rows first, so the limit
            // keeps the newest notes.
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.id desc").setMaxResults(limit);
            query.setParameter("origemFiltro", origem);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /// Documento
    public List<NFe> findAllByDestCNPJOrDestCPF(String filtro, int limit) {
        // Searches with origem=false, that is, notes not flagged as received.
        return findAllByDestCNPJOrDestCPF(filtro, limit, false);
    }

    public List<NFe> findAllByDestCNPJOrDestCPF(String filtro, int limit, boolean origem) {
        try {
            // Replacing a null filter with an empty string makes the LIKE pattern "%%", which
            // matches any non-null CNPJ or CPF, so a null filter lists everything up to the limit.
            if (filtro == null) {
                filtro = "";
            }
            // Trimming matters because the value is wrapped in % on both sides. For example, " 123
            // " becomes "%123%" rather than "% 123 %".
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Either document column may contain the text anywhere. A filter of "4567" matches a
            // CNPJ that merely contains those digits, not just one that equals them.
            Query query = manager.createQuery("select nfe from NFe nfe where (dest.dest_CNPJ LIKE(:filtro) OR dest.dest_CPF LIKE(:filtro) ) AND  nfe.infoInterna.origemRecebimento=:origemFiltro  order by nfe.id desc")
                    .setParameter("filtro", "%" + filtro + "%")
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Extends the CNPJ/CPF search with the access key, using the same "%filter%" pattern for all
     * three columns. A full key or a fragment of one therefore finds the note.
     */
    public List<NFe> findAllByDestCNPJOrDestCPFOrChave(String filtro, int limit, boolean origem) {
        try {
            if (filtro == null) {
                filtro = "";
            }
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // The CNPJ, CPF and chave matches are all filtered by origem.
            Query query = manager.createQuery("select nfe from NFe nfe where (dest.dest_CNPJ LIKE(:filtro) OR dest.dest_CPF LIKE(:filtro) OR cabecalho.chave LIKE(:filtro) ) AND  nfe.infoInterna.origemRecebimento=:origemFiltro  order by nfe.id desc")
                    .setParameter("filtro", "%" + filtro + "%")
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /// Razao Social
    public List<NFe> findAllByDestxNome(String filtro) {
        // With no limit given, the cap is 1500000 rows and origem is false.
        return findAllByDestxNome(filtro, 1500000, false);
    }

    /**
     * Passes origem=false, so received notes are left out.
     */
    public List<NFe> findAllByDestxNome(String filtro, int limit) {
        return findAllByDestxNome(filtro, limit, false);
    }

    public List<NFe> findAllByDestxNome(String filtro, int limit, boolean origem) {
        try {
            if (filtro == null) {
                filtro = "";
            }
            // Upper-casing here and again in the query both apply to the value. For example, "
            // loja " becomes "%LOJA%" before it reaches the query.
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // The filter is already upper-cased in Java. The column is upper-cased in the query,
            // so the name matches whatever its stored case.
            Query query = manager.createQuery("select nfe from NFe nfe where UPPER(dest.dest_xNome) LIKE(UPPER(:filtro))  AND  nfe.infoInterna.origemRecebimento=:origemFiltro  order by nfe.id desc")
                    .setParameter("filtro", "%" + filtro + "%")
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);

            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<NFe> findAllByDestxNomeAndEstado(String filtro, EstadoNFe estado) {
        // Uses the ffindAllByDestxNomeAndEstado overload with a cap of 1500000 rows, which in turn
        // fixes origem to false.
        return ffindAllByDestxNomeAndEstado(filtro, estado, 1500000);
    }

    /**
     * Only adds origem=false before delegating to the four-argument search.
     */
    public List<NFe> ffindAllByDestxNomeAndEstado(String filtro, EstadoNFe estado, int limit) {
        return findAllByDestxNomeAndEstado(filtro, estado, limit, false);
    }

    /**
     * Narrows the name search to one EstadoNFe. A null estado binds null to pEstado, and an
     * equality with null matches no row in SQL, so the result is empty.
     */
    public List<NFe> findAllByDestxNomeAndEstado(String filtro, EstadoNFe estado, int limit, boolean origem) {
        try {
            if (filtro == null) {
                filtro = "";
            }
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // All three conditions must hold: exact state, name containing the filter whatever its
            // case, and the origem flag.
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.estado=:pEstado AND UPPER(dest.dest_xNome) LIKE(UPPER(:filtro))  AND  nfe.infoInterna.origemRecebimento=:origemFiltro    order by nfe.id desc")
                    .setParameter("pEstado", estado)
                    .setParameter("filtro", "%" + filtro + "%")
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /// Razao Social com Data
    public List<NFe> findAllByDestxNomeAndDataEmissao(String filtro, LocalDate pInicio, LocalDate pFim) {
        // Defaults to a cap of 15000000 rows and origem=false.
        return findAllByDestxNomeAndDataEmissao(filtro, pInicio, pFim, 15000000, false);
    }

    /**
     * A note qualifies when either its emission date or its registration date falls in the range.
     * For example, with 1 to 5 of a month, a note emitted on the last day of the previous month
     * but registered on the 2nd is included.
     */
    public List<NFe> findAllByDestxNomeAndDataEmissao(String filtro, LocalDate pInicio, LocalDate pFim, int limit, boolean origem) {
        try {
            if (filtro == null) {
                filtro = "";
            }
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // DATE() drops the time part and BETWEEN includes both ends, so a pFim of the 5th
            // keeps notes from any time on the 5th. If either bound is null, that BETWEEN is not
            // true and only the other date column can match.
            Query query = manager.createQuery("select nfe from NFe nfe where UPPER(dest.dest_xNome) LIKE(UPPER(:filtro)) AND (DATE(nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(nfe.data_cadastro) between :pInicio and :pFim)  AND  nfe.infoInterna.origemRecebimento=:origemFiltro   order by nfe.id desc")
                    .setParameter("filtro", "%" + filtro + "%")
                    .setParameter("pInicio", pInicio)
                    .setParameter("pFim", pFim)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /// Razao Social com Data com Estado
    public List<NFe> findAllByDestxNomeAndDataEmissaoAndEstado(String filtro, LocalDate pInicio, LocalDate pFim, EstadoNFe estado) {
        // Defaults to a cap of 15000000 rows and origem=false.
        return findAllByDestxNomeAndDataEmissaoAndEstado(filtro, pInicio, pFim, estado, 15000000, false);
    }

    /**
     * Same name and date logic as findAllByDestxNomeAndDataEmissao, with an extra equality on
     * nfe.estado that every returned row must also satisfy.
     */
    public List<NFe> findAllByDestxNomeAndDataEmissaoAndEstado(String filtro, LocalDate pInicio, LocalDate pFim, EstadoNFe estado, int limit, boolean origem) {
        try {
            if (filtro == null) {
                filtro = "";
            }
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.estado=:pEstado AND UPPER(dest.dest_xNome) LIKE(UPPER(:filtro)) AND (DATE(nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(nfe.data_cadastro) between :pInicio and :pFim)  AND  nfe.infoInterna.origemRecebimento=:origemFiltro  order by nfe.id desc")
                    .setParameter("pEstado", estado)
                    .setParameter("filtro", "%" + filtro + "%")
                    .setParameter("pInicio", pInicio)
                    .setParameter("pFim", pFim)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /// Razao Social, numero ou chave
    public List<NFe> findAllByDestxNomeOrNNFe(String filtro, int limit) {
        // Unlike the other text searches, this one does not filter on origemRecebimento, so
        // received and issued notes are mixed in the result.
        try {
            if (filtro == null) {
                filtro = "";
            }
            filtro = filtro.toUpperCase().trim();
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // The same filter is used twice, once as the number converted by CampoUtil.converteInt
            // and once as a "%text%" pattern. A row matches on name, on exact number or on key.
            // The name column is not upper-cased here, so the upper-cased filter is compared with
            // the stored text as it is.
            Query query = manager.createQuery("select nfe from NFe nfe where (dest.dest_xNome LIKE(:filtro)  OR cabecalho.nNF=:nNFe) OR cabecalho.chave LIKE(:filtro)  order by nfe.id desc")
                    .setParameter("nNFe", CampoUtil.converteInt(filtro))
                    .setParameter("filtro", "%" + filtro + "%")
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Lists the newest rows of one origin with no other condition. findAll(limit, origem) builds
     * the same query.
     */
    public List<NFe> findAllByIsOrigemRecebimento(int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where  nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.id desc")
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Passes origem=false, so only notes not flagged as received are searched by type.
     */
    public List<NFe> findAllBytpNFAndOrigemRecebimento(int filtro, int limit) {
        return findAllBytpNFAndOrigemRecebimento(filtro, limit, false);
    }

    /**
     * Matches cabecalho.tpNF exactly against the given int, together with the origin flag.
     */
    public List<NFe> findAllBytpNFAndOrigemRecebimento(int filtro, int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where cabecalho.tpNF=:filtro AND  nfe.infoInterna.origemRecebimento=:origemFiltro  order by nfe.id desc")
                    .setParameter("filtro", filtro)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Matches on tpNF alone, so notes of both origins are returned.
     */
    public List<NFe> findAllBytpNF(int filtro, int limit) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where cabecalho.tpNF=:filtro  order by nfe.id desc")
                    .setParameter("filtro", filtro)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The int argument is boxed to the Integer overload and origem is false.
     */
    public List<NFe> findAllByNumeroNFe(int filtro, int limit) {
        return findAllByNumeroNFe(filtro, limit, false);
    }

    /**
     * A null number is bound as 0, so the query still runs and matches only notes whose nNF is 0.
     */
    public List<NFe> findAllByNumeroNFe(Integer filtro, int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where cabecalho.nNF=:filtro AND  nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.id desc")
                    .setParameter("filtro", Optional.ofNullable(filtro).orElse(Integer.valueOf(0)))
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * identificadorVenda is compared as text, so the Long is turned into its decimal string first.
     * For example, 42 binds as "42", and null binds as "0". This search ignores origin.
     */
    public List<NFe> findAllByNumeroVendaNFe(Long filtro, int limit) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.identificadorVenda=:filtro   order by nfe.id desc")
                    .setParameter("filtro", String.valueOf(Optional.ofNullable(filtro).orElse(Long.valueOf(0))))
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Passes origem=false, so only notes not flagged as received are returned.
     */
    public List<NFe> findAllByEstadoNFe(EstadoNFe filtro, int limit) {
        return findAllByEstadoNFe(filtro, limit, false);
    }

    /**
     * A null filter binds null to the state comparison, which matches no row, so the list comes
     * back empty.
     */
    public List<NFe> findAllByEstadoNFe(EstadoNFe filtro, int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where estado=:filtro AND  nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.id desc")
                    .setParameter("filtro", filtro)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Passes origem=false.
     */
    public List<NFe> findAllByDataCadastro(LocalDateTime filtro, int limit) {
        return findAllByDataCadastro(filtro, limit, false);
    }

    /**
     * Returns notes registered at or after the given moment. The comparison uses the full
     * LocalDateTime, so time of day counts.
     */
    public List<NFe> findAllByDataCadastro(LocalDateTime filtro, int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where data_cadastro>=:filtro AND  nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.id desc")
                    .setParameter("filtro", filtro)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Passes origem=false.
     */
    public List<NFe> findAllByDataCadastroStartEnd(LocalDateTime start, LocalDateTime end, int limit) {
        return findAllByDataCadastroStartEnd(start, end, limit, false);
    }

    /**
     * Both ends are inclusive. Unlike the other searches, rows come out oldest registration first
     * because of the ORDER BY on data_cadastro, so the limit keeps the earliest ones.
     */
    public List<NFe> findAllByDataCadastroStartEnd(LocalDateTime start, LocalDateTime end, int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where (data_cadastro>=:startP AND data_cadastro<=:endP) AND  nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.data_cadastro")
                    .setParameter("startP", start)
                    .setParameter("endP", end)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<NFe> findAllByDataCadastroMenorIgual(LocalDateTime filtro, int limit) {
        return findAllByDataCadastroMenorIgual(filtro, limit, false);
    }

    /**
     * Returns notes registered at or before the moment, newest id first, so the limit keeps the
     * latest of those.
     */
    public List<NFe> findAllByDataCadastroMenorIgual(LocalDateTime filtro, int limit, boolean origem) {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where data_cadastro<=:filtro AND  nfe.infoInterna.origemRecebimento=:origemFiltro order by nfe.id desc")
                    .setParameter("filtro", filtro)
                    .setParameter("origemFiltro", origem)
                    .setMaxResults(limit);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A fixed cap of 50 with no origin filter, newest id first.
     */
    public List<NFe> findAllLimit50() {
        try {
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe  order by nfe.id desc")
                    .setMaxResults(50);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns the 10 newest received notes, the inverse of the origem=false default used by the
     * other lists. Here fechar gets null instead of the session field.
     */
    public List<NFe> notasOrigemRecebimento() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NFe> registros = new ArrayList<>();
            registros = manager.createQuery("SELECT nfe FROM NFe nfe WHERE nfe.infoInterna.origemRecebimento=true  ORDER BY nfe.id DESC ")
                    .setMaxResults(10)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Picks up to 25 pending notes of model 65 that were issued in contingency and are not flagged
     * as having failed to send, oldest registration first.
     */
    public List<NFe> notasPendentesNoMesTransmissaoIsContingencia(int dias) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NFe> registros = new ArrayList<>();
            // The day count is written into the interval text. For example, dias=5 gives
            // CURRENT_DATE - INTERVAL '5 days'. A row qualifies when data_cadastro is null, or is
            // at least that many days old, or, while today's day of month is 27 or lower, when it
            // falls on or before today. So on the 10th every row up to today qualifies, and on the
            // 28th only rows at least dias days old do.
            registros = manager.createNativeQuery(
                            "SELECT * FROM nfe WHERE "
                                    + " mod=65 AND estado=:f_estado "
                                    + " AND emitida_em_contingencia=true "
                                    + " AND problemas_enviar_nfe_contingencia_no_servico=false "
                                    + " AND (data_cadastro is null OR (CAST(data_cadastro as DATE) <= CURRENT_DATE - INTERVAL '"
                                    + Optional.ofNullable(dias).orElse(2) + " days'"
                                    + " OR  ( EXTRACT(DAY FROM CURRENT_DATE) <= 27 AND CAST(data_cadastro as DATE) <= CURRENT_DATE))) "
                                    + "ORDER BY data_cadastro ASC", com.galrinia.modelo.nfe.v2.NFe.class)
                    .setParameter("f_estado", "PENDENTE")
                    .setMaxResults(25)
                    .getResultList();

            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Picks up to 25 pending, non-received, non-contingency notes not flagged as failed to be
     * voided, ordered by emission date. The date window is the same as in the contingency query
     * above.
     */
    public List<NFe> notasPendentesNoMesInutilizacao(int dias) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NFe> registros = new ArrayList<>();
            registros = manager.createNativeQuery(
                            "SELECT * FROM nfe WHERE "
                                    + " estado=:f_estado "
                                    + " AND origem_recebimento=false AND emitida_em_contingencia=false "
                                    + " AND problemas_inutilizar_no_servico=false "
                                    + " AND (data_cadastro is null OR (CAST(data_cadastro as DATE) <= CURRENT_DATE - INTERVAL '"
                                    + Optional.ofNullable(dias).orElse(2) + " days'"
                                    + " OR  ( EXTRACT(DAY FROM CURRENT_DATE) <= 27 AND CAST(data_cadastro as DATE) <= CURRENT_DATE))) "
                                    + "ORDER BY dhemi ASC", com.galrinia.modelo.nfe.v2.NFe.class)
                    .setParameter("f_estado", "PENDENTE")
                    .setMaxResults(25)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Counts every pending, non-received contingency note, with no date or model filter.
     */
    public Long notasEmContigenciaPendentes() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The cast expects the driver to return the COUNT as BigInteger. Any other type raises
            // ClassCastException, which is rethrown with the "Erro ao executar a consulta" prefix.
            BigInteger registros = (BigInteger) manager.createNativeQuery(
                            "SELECT COUNT(id) FROM nfe WHERE "
                                    + " estado=:f_estado "
                                    + " AND origem_recebimento=false AND emitida_em_contingencia=true ")
                    .setParameter("f_estado", "PENDENTE")
                    .getSingleResult();

            // COUNT always produces one row, so the value is 0 when nothing matches, never an
            // absent result.
            return registros.longValue();

        } catch (NoResultException e) {
            throw new NegocioException("Problemas ao consultar notas em contingencia..");
        } catch (Exception ex) {
            throw new NegocioException("Erro ao executar a consulta: " + ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Adds up the total value of authorized notes emitted on the given day, keeping only rows with
     * finnfe=1 and tpnf=1.
     */
    public BigDecimal nfeEmitidasNoDia(LocalDate dia) {
        BigDecimal total = BigDecimal.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // COALESCE turns the SUM of an empty set into 0 before rounding to two decimals. A day
            // with no qualifying notes therefore returns 0.00, and a day with 10.005 and 5 returns
            // the sum rounded at the second decimal.
            Query query = manager.createNativeQuery("SELECT ROUND(COALESCE(SUM(icms_total_vnf),0),2) " +
                    " FROM nfe WHERE CAST(dhemi as date) =:filtro AND finnfe=1 AND tpnf=1 AND estado='AUTORIZADA'");
            query.setParameter("filtro", dia);
            total = (BigDecimal) query.getSingleResult();
        } catch (NoResultException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return total;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return total;
    }

    /**
     * Delegates with "AUTORIZADA" and the same dates, so the result is identical to efdNFeEntrada
     * and efdNFCe for the same period.
     */
    public List<NFe> efdNFeSaida(LocalDate inicio, LocalDate fim) {
        return efdNFe("AUTORIZADA", inicio, fim);
    }

    /**
     * Same call as efdNFeSaida, with no filter on note direction or model.
     */
    public List<NFe> efdNFeEntrada(LocalDate inicio, LocalDate fim) {
        return efdNFe("AUTORIZADA", inicio, fim);
    }

    /**
     * Same call as the two methods above. Nothing restricts the result to a model.
     */
    public List<NFe> efdNFCe(LocalDate inicio, LocalDate fim) {
        return efdNFe("AUTORIZADA", inicio, fim);
    }

    /**
     * Returns every note in the given state whose emission date falls between inicio and fim, both
     * inclusive, oldest first, with no row cap. A null bound makes its comparison false and the
     * list empty.
     */
    private List<NFe> efdNFe(String estado, LocalDate inicio, LocalDate fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NFe> registros = new ArrayList<>();
            registros = manager.createNativeQuery("SELECT * FROM nfe WHERE  estado=:f_estado AND "
                                    + " CAST(dhemi as date)>=:f_data_inicio AND CAST(dhemi as date)<=:f_data_fim "
                                    + "ORDER BY dhemi ASC",
                            com.galrinia.modelo.nfe.v2.NFe.class)
                    .setParameter("f_estado", estado)
                    .setParameter("f_data_inicio", inicio)
                    .setParameter("f_data_fim", fim)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Matches any note with this number, model, serie and ambiente, whatever its state. A failed
     * query is recorded and raised as NegocioException.
     */
    public boolean existeNFe(int nnf, int mod, int serie, int ambiente) {
        // The counter starts at zero, but any failure is rethrown, so the comparison below only
        // sees a value the query returned.
        BigInteger total = BigInteger.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery("SELECT COUNT(id) FROM nfe WHERE nnf=:pNNE and mod=:pMOD AND serie=:pSERIE AND tpamb=:pAMB");
            query.setParameter("pNNE", nnf);
            query.setParameter("pMOD", mod);
            query.setParameter("pSERIE", serie);
            query.setParameter("pAMB", ambiente);
            total = (BigInteger) query.getSingleResult();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        // Any count of one or more means the number is taken. Duplicates of one number still give
        // true.
        return total.compareTo(BigInteger.ZERO) > 0;
    }

    /**
     * Marks one note as billed and stamps today's date. An id with no row updates nothing and
     * raises no error.
     */
    public void confirmarFaturamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE nfe  SET faturada=true, data_faturamento=CURRENT_DATE WHERE  id=:pID";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("pID", id);
            // The transaction begins only after the query is built, and executeUpdate requires it
            // to be active. A failure inside it is rethrown as NegocioException without a commit.
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Tells whether a pending, normally issued NFC-e of this series and environment has a number
     * higher than the highest non-pending one, ignoring rows flagged as duplicates.
     */
    public boolean existeNFCeIsPendente(int serie, int ambiente) {
        BigInteger total = BigInteger.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Worked case: if the non-pending rows reach number 100, pending 101 counts and
            // pending 99 does not. When no non-pending row exists, the subquery's MAX is NULL, nnf
            // > NULL is never true, and the count is 0.
            Query query = manager.createNativeQuery("SELECT COUNT(id) FROM nfe " +
                    "WHERE serie=:pSERIE AND tpamb=:pAMB AND mod=65  AND tpemis=1 AND estado='PENDENTE' and nfe_com_duplicidade=false and nnf > (select max(nnf) from nfe where serie=:pSERIE AND tpamb=:pAMB AND tpemis=1 AND mod=65 AND estado<>'PENDENTE'  and nfe_com_duplicidade=false)");
            query.setParameter("pSERIE", serie);
            query.setParameter("pAMB", ambiente);
            total = (BigInteger) query.getSingleResult();
        } catch (Exception e) {
            // Errors are recorded and raised as NegocioException.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        // Failures never reach this line, because the catch rethrows after recording them.
        return total.compareTo(BigInteger.ZERO) > 0;
    }

    /**
     * Uses the same filter as existeNFCeIsPendente but returns the id of one matching row, or 0
     * when there is none or the query fails.
     */
    public long idNFCeIsPendente(int serie, int ambiente) {
        BigInteger id = BigInteger.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery("SELECT id FROM nfe WHERE serie=:pSERIE AND tpamb=:pAMB AND mod=65 AND tpemis=1  AND estado='PENDENTE' and nfe_com_duplicidade=false and nnf > (select max(nnf) from nfe where serie=:pSERIE AND tpamb=:pAMB AND tpemis=1 AND mod=65 AND estado<>'PENDENTE' and nfe_com_duplicidade=false)");
            query.setParameter("pSERIE", serie);
            query.setParameter("pAMB", ambiente);
            // The query has no ORDER BY, so when several pending rows qualify, the database
            // decides which id comes first.
            query.setMaxResults(1);
            // The id column is expected as BigInteger. A mismatch is caught by the generic catch,
            // which records it and leaves id at 0.
            id = (BigInteger) query.getSingleResult();
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        // A 0 here stands for no pending note, because both catches leave the starting value
        // untouched.
        return id.longValue();
    }

    public NFe findBySerieAndAmbiente(int serie, int ambiente) {

        // When idNFCeIsPendente finds nothing, it returns 0 and peloId looks up id 0, which yields
        // null unless a row has that id.
        return peloId(idNFCeIsPendente(serie, ambiente));
    }

    /**
     * Removes every row marked importado_xml in one transaction. Failures are recorded and
     * rethrown as NegocioException; the transaction is rolled back when the manager is closed.
     */
    public void deletaRegistrosImportadoXML() {
        // The delete acts on the nfe table directly, bypassing entity cascades. Rows in other
        // tables that point to these notes are not touched by this statement.
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Unlike confirmarFaturamento, the transaction is opened before the SQL is built, so
            // both orders run within one begin/commit pair.
            tx.begin();
            String SQL_PRODUTO = "delete from nfe where importado_xml=true";
            Query qProduto = manager.createNativeQuery(SQL_PRODUTO);
            qProduto.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Lists up to 25 numbers from nnfMax to this month's highest nnf that have no note in the
     * month for this series and environment, and that are not the starting number of a row in
     * nfe_inutilizada_avulsa. Errors are recorded, and what was collected so far is returned.
     */
    public List<Integer> obterNumerosNFAusentesNoMes(int serie, int ambiente, int nnfMax) {
        List<Integer> numerosAusentes = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();

            // Worked case: nnfMax=100 and this month's highest is 105 give the candidates 100 to
            // 105. With notes 100, 101, 103 and 105 and a voided range starting at 104, only 102
            // remains. If the month has no notes, MAX is NULL, recursion stops at once and only
            // nnfMax itself is tested.
            Query query = manager.createNativeQuery(
                    "WITH RECURSIVE numeros_serie AS ("
                            + "  SELECT :nMaxNFe AS numero "
                            + "  UNION ALL "
                            + "  SELECT numero + 1 "
                            + "  FROM numeros_serie "
                            + "  WHERE numero < (SELECT MAX(CAST(nnf AS INT)) FROM nfe WHERE serie = :pSERIE AND nfe.tpamb = :pAMB AND EXTRACT(YEAR FROM data_cadastro) = EXTRACT(YEAR FROM CURRENT_DATE) AND EXTRACT(MONTH FROM data_cadastro) = EXTRACT(MONTH FROM CURRENT_DATE))"
                            + ")"
                            + "SELECT numero FROM numeros_serie "
                            + "LEFT JOIN nfe ON CAST(nfe.nnf AS INT) = numeros_serie.numero "
                            + "  AND nfe.serie = :pSERIE "
                            + "  AND nfe.tpamb = :pAMB "
                            + "  AND EXTRACT(YEAR FROM nfe.data_cadastro) = EXTRACT(YEAR FROM CURRENT_DATE) "
                            + "  AND EXTRACT(MONTH FROM nfe.data_cadastro) = EXTRACT(MONTH FROM CURRENT_DATE) "
                            + "LEFT JOIN nfe_inutilizada_avulsa ON numeros_serie.numero = nfe_inutilizada_avulsa.numero_inicial "
                            + "WHERE nfe.nnf IS NULL AND nfe_inutilizada_avulsa.numero_inicial IS NULL"
            );

            query.setParameter("pSERIE", serie);
            query.setParameter("pAMB", ambiente);
            // nnfMax is the seed of the recursive series, so numbers below it are never reported
            // even when they are missing.
            query.setParameter("nMaxNFe",nnfMax);
            query.setMaxResults(25);

            List<?> results = query.getResultList();

            // The driver may return the number as BigInteger or Integer, so both are accepted.
            // Values of any other type are skipped without notice.
            for (Object result : results) {
                if (result instanceof BigInteger) {
                    numerosAusentes.add(((BigInteger) result).intValue());
                } else if (result instanceof Integer) {
                    numerosAusentes.add((Integer) result);
                }
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

        return numerosAusentes;
    }

    /**
     * Selects up to 25 listable notes registered on or after the date whose pending-XML sync flag
     * is still false and whose state is PENDENTE, PROCESSAMENTO, DENEGADA or RECUSADA. Results are
     * ordered by ascending id, so the oldest are handled first.
     */
    public List<NFe> findPendentesSmartXmlLimit25(LocalDate data) {
        try {
            log.info("Buscando notas fiscais pendentes de envio para o SmartXML");
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.nfe_nao_listar_para_smart_xml=false AND  DATE(nfe.data_cadastro)>=:pData AND  nfe.smart_xml_sincronizado_xml_pendente=false and (nfe.estado=:p1 OR nfe.estado=:p2 OR nfe.estado=:p3 OR nfe.estado=:p4 ) order by nfe.id")
                    .setParameter("pData", data)
                    .setParameter("p1", EstadoNFe.PENDENTE)
                    .setParameter("p2", EstadoNFe.PROCESSAMENTO)
                    .setParameter("p3", EstadoNFe.DENEGADA)
                    .setParameter("p4", EstadoNFe.RECUSADA)
                    .setMaxResults(25);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.info("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            log.error("Erro ao buscar notas fiscais pendentes de envio para o SmartXML: " + ex.getMessage());
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same pattern for INUTILIZADA notes, tracked by the voiding sync flag.
     */
    public List<NFe> findInutilizadasSmartXmlLimit25(LocalDate data) {
        try {
            log.info("Buscando notas fiscais pendentes de envio para o SmartXML");
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where  nfe.nfe_nao_listar_para_smart_xml=false AND DATE(nfe.data_cadastro)>=:pData AND   nfe.smart_xml_sincronizado_xml_inutilizacao=false and  nfe.estado=:p1 order by nfe.id")
                    .setParameter("pData", data)
                    .setParameter("p1", EstadoNFe.INUTILIZADA)
                    .setMaxResults(25);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.info("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            log.error("Erro ao buscar notas fiscais inutilizadas pendentes de envio para o SmartXML: " + ex.getMessage());
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same pattern for AUTORIZADA notes, tracked by the authorization sync flag.
     */
    public List<NFe> findAutorizadasSmartXmlLimit25(LocalDate data) {
        try {
            log.info("Buscando notas fiscais pendentes de envio para o SmartXML");
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.nfe_nao_listar_para_smart_xml=false AND  DATE(nfe.data_cadastro)>=:pData AND   nfe.smart_xml_sincronizado_xml_autorizacao=false and  nfe.estado=:p1 order by nfe.id")
                    .setParameter("pData", data)
                    .setParameter("p1", EstadoNFe.AUTORIZADA)
                    .setMaxResults(25);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.info("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            log.error("Erro ao buscar notas fiscais inutilizadas pendentes de envio para o SmartXML: " + ex.getMessage());
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same pattern for CANCELADA notes, tracked by the cancellation sync flag.
     */
    public List<NFe> findCanceladasSmartXmlLimit25(LocalDate data) {
        try {
            log.info("Buscando notas fiscais pendentes de envio para o SmartXML");
            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.nfe_nao_listar_para_smart_xml=false AND  DATE(nfe.data_cadastro)>=:pData AND   nfe.smart_xml_sincronizado_xml_cancelamento=false and  nfe.estado=:p1 order by nfe.id")
                    .setParameter("pData", data)
                    .setParameter("p1", EstadoNFe.CANCELADA)
                    .setMaxResults(25);
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.info("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            log.error("Erro ao buscar notas fiscais inutilizadas pendentes de envio para o SmartXML: " + ex.getMessage());
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Excludes entry notes and has no row cap. A note qualifies when its emission or registration
     * date lies in the range.
     */
    public List<NFe> findByDataEmissao(LocalDate dataSelecionada, LocalDate dataFinal) {

        try {
            // sem periodo informado: ultimos 30 dias
            if (dataSelecionada == null) dataSelecionada = LocalDate.now().minusDays(30);

            // A missing end date defaults to today. With both dates null, the range runs from 30
            // days ago through today, both days inclusive.
            if (dataFinal == null) dataFinal = LocalDate.now();

            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Rows come out in emission order rather than by id, unlike most lists in this class.
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.infoInterna.notaDeEntrada=false " +
                            "AND (DATE(nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(nfe.data_cadastro) between :pInicio and :pFim) " +
                            "order by nfe.cabecalho.dhEmi")
                    .setParameter("pInicio", dataSelecionada)
                    .setParameter("pFim", dataFinal);

            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same defaults and date logic as findByDataEmissao, narrowed to one state. A null
     * estadoSelecionado matches no rows.
     */
    public List<NFe> findByDataEmissaoAndEstado(LocalDate dataSelecionada, LocalDate dataFinal, EstadoNFe estadoSelecionado) {

        try {
            // sem periodo informado: ultimos 30 dias
            if (dataSelecionada == null) dataSelecionada = LocalDate.now().minusDays(30);

            if (dataFinal == null) dataFinal = LocalDate.now();

            List<NFe> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select nfe from NFe nfe where nfe.estado=:pEstado AND nfe.infoInterna.notaDeEntrada=false " +
                            "AND (DATE(nfe.cabecalho.dhEmi) between :pInicio and :pFim OR DATE(nfe.data_cadastro) between :pInicio and :pFim) " +
                            "order by nfe.cabecalho.dhEmi")
                    .setParameter("pEstado", estadoSelecionado)
                    .setParameter("pInicio", dataSelecionada)
                    .setParameter("pFim", dataFinal);

            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
