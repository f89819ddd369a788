/*
 * Reads Mensagem entities through JPA queries and routes writes to a MensagemController. Every
 * read method follows one pattern: take an EntityManager from EntityManagerUtil into the shared
 * manager field, run a JPQL query filtered by recipient (usuarioDestinatario) or sender
 * (usuarioRemetente) plus the lida, respondida or confirmada flags, a text pattern or the alert
 * time, then pass the manager to FecharConexaoBancoDeDados.fechar in a finally block. A
 * NoResultException becomes null in single-result methods and an empty ArrayList in list methods.
 * Any other exception is rethrown as NegocioException carrying only the original message. salvar
 * and excluir never touch the manager; they choose a controller call from whether the entity
 * already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MensagemController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Mensagem;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class MensagemRepository implements Serializable {

    /**
     * Each query method assigns this on entry and reads it back in its finally block. No method
     * reuses a manager obtained by an earlier call.
     */
    private EntityManager manager;
    /**
     * The null initializer runs before the constructor body, which replaces it, so salvar and
     * excluir always find a controller here.
     */
    private MensagemController controller = null;

    /**
     * Creates the controller that salvar and excluir delegate to; the query methods never use it.
     */
    public MensagemRepository() {
        this.controller = new MensagemController();
    }

    /**
     * Looks up by primary key with EntityManager.find, which returns null when no row has that id,
     * so absence reaches the caller as a null return rather than through the NoResultException
     * branch. A null id makes find throw IllegalArgumentException, which the generic branch turns
     * into a NegocioException.
     */
    public Mensagem peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Mensagem objeto = manager.find(Mensagem.class, id);

            return objeto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // Runs on return and on throw alike, so the manager fetched on entry is handed to
            // FecharConexaoBancoDeDados whichever way the method ends.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Case-insensitive substring search on the nsu field, with results sorted ascending by nsu.
     */
    public List<Mensagem> findAllManifestadas(String NSU) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            // Both sides are upper-cased, so for NSU "12a" the bound pattern "%12a%" matches a
            // stored "0012A9". A null NSU becomes the text "%null%" through string concatenation,
            // and any % or _ typed into NSU acts as a LIKE wildcard.
            String sql = "select mensagem from Mensagem mensagem WHERE UPPER(mensagem.nsu) like UPPER(:pNSU) ORDER BY mensagem.nsu ASC";
            // getResultList returns an empty list when nothing matches, so the ArrayList created
            // just above is only a placeholder that this call replaces.
            registros = manager.createQuery(sql).setParameter("pNSU", "%" + NSU + "%").getResultList();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            // List methods hand back a fresh empty list on this path too, so on a normal return
            // they never give null.
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Returns the one message addressed to usuario with lida=true. getSingleResult throws
     * NoResultException for zero rows, which is mapped to null below. It throws
     * NonUniqueResultException for two or more rows, and that exception falls into the generic
     * catch and reaches callers as a NegocioException.
     */
    public Mensagem findByLidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and lida=true";

            // The cast is needed because Query.getSingleResult returns Object.
            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same single-row contract as findByLidaByDestinatario, filtering the recipient's messages by
     * respondida=true: null when none match, NegocioException when more than one does.
     */
    public Mensagem findByRespondidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and respondida=true";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Single-row lookup of the recipient's message with lida=false; two unread messages for the
     * same user make it throw NegocioException instead of choosing one.
     */
    public Mensagem findByNaoLidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and lida=false";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Single-row lookup of the recipient's message with respondida=false, with the same null and
     * NegocioException outcomes as the other single-result methods.
     */
    public Mensagem findByNaoRespondidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and respondida=false";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Requires both flags false for the recipient; a message that is unread but answered does not
     * match.
     */
    public Mensagem findByNaoLidaAndNaoRespondidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and lida=false and respondida=false";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Sender-side counterpart of findByLidaByDestinatario: binds usuario to usuarioRemetente and
     * expects at most one read message.
     */
    public Mensagem findByLidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=true";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Single-row lookup of a message sent by usuario with respondida=true; zero matches give null,
     * several give NegocioException.
     */
    public Mensagem findByRespondidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and respondida=true";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Single-row lookup of a message sent by usuario with lida=false.
     */
    public Mensagem findByNaoLidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=false";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Single-row lookup of a message sent by usuario with respondida=false.
     */
    public Mensagem findByNaoRespondidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and respondida=false";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Single-row lookup of a sent message that is both unread and unanswered;
     * findAllByNaoLidaAndNaoRespondidaByRemetente runs the same filter without the one-row limit.
     */
    public Mensagem findByNaoLidaAndNaoRespondidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            Mensagem registro = null;

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=false and respondida=false";

            registro = (Mensagem) manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getSingleResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * List form of the previous filter: returns every matching message sent by usuario, so two or
     * more matches are allowed here and give a two-element or longer list.
     */
    public List<Mensagem> findAllByNaoLidaAndNaoRespondidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=false and respondida=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Messages sent by usuario that are both read and answered. The query has no ORDER BY, so the
     * list comes back in whatever order the database returns.
     */
    public List<Mensagem> findAllByLidaAndRespondidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=true and respondida=true";

            registros = manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Narrows findAllByLidaAndRespondidaByRemetente to rows that also have confirmada=false.
     */
    public List<Mensagem> findAllByLidaAndRespondidaByRemetenteNaoConfirmada(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=true and respondida=true and confirmada=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same as the previous method plus an alert-time limit checked against the database clock when
     * the query runs.
     */
    public List<Mensagem> findAllByLidaAndRespondidaByRemetenteNaoConfirmadaDataHoraMaior(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            // A message with dataHoraAlertar at 10:00 is included by a query run at 10:00 or later
            // and left out at 09:59. A null dataHoraAlertar makes the SQL comparison unknown, so
            // such rows are excluded.
            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=true and respondida=true and confirmada=false AND mensagem.dataHoraAlertar<=current_timestamp";

            registros = manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Case-insensitive substring search over the message text, limited to messages sent by
     * usuario.
     */
    public List<Mensagem> findAllByRemetenteLikeMensagem(Usuario usuario, String mensagem) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE UPPER(mensagem.mensagem) like UPPER(:pMensagem) AND mensagem.usuarioRemetente=:pUsuarioRemetente";

            // The % wildcards are added here in Java, not in the JPQL, so the bound parameter is
            // the full LIKE pattern; a null mensagem becomes "%null%".
            registros = manager.createQuery(sql).setParameter("pMensagem", "%" + mensagem + "%").setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Searches messages involving usuario as sender or recipient. One Usuario value is bound once
     * to pUsuarioRemetente and fills both roles.
     */
    public List<Mensagem> findAllByRemetenteAndDestinaraioLikeMensagem(Usuario usuario, String mensagem) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            // JPQL AND binds tighter than OR, so this reads (text matches AND sender is usuario)
            // OR recipient is usuario. Every message addressed to usuario is returned whatever its
            // text, while sent messages must match the text.
            String sql = "select mensagem from Mensagem mensagem WHERE UPPER(mensagem.mensagem) like UPPER(:pMensagem) AND mensagem.usuarioRemetente=:pUsuarioRemetente OR mensagem.usuarioDestinatario=:pUsuarioRemetente";

            registros = manager.createQuery(sql).setParameter("pMensagem", "%" + mensagem + "%").setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Extends the previous search with an alert-time condition on the received side.
     */
    public List<Mensagem> findAllByRemetenteAndDestinaraioHorarioAlertaMaiorLikeMensagem(Usuario usuario, String mensagem) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            // By precedence this groups as (text matches AND sender is usuario) OR (recipient is
            // usuario AND dataHoraAlertar<=current_timestamp). Received messages appear once their
            // alert time has passed, regardless of text. Sent messages need the text match but
            // have no time check.
            String sql = "select mensagem from Mensagem mensagem WHERE UPPER(mensagem.mensagem) like UPPER(:pMensagem) AND mensagem.usuarioRemetente=:pUsuarioRemetente OR " +
                         "mensagem.usuarioDestinatario=:pUsuarioRemetente AND mensagem.dataHoraAlertar<=current_timestamp";

            registros = manager.createQuery(sql).setParameter("pMensagem", "%" + mensagem + "%").setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same search as findAllByRemetenteAndDestinaraioHorarioAlertaMaiorLikeMensagem.
     */
    public List<Mensagem> findAllByRemetenteAndDestinaraioHorarioAlertaMaiorRemetenteLikeMensagem(Usuario usuario, String mensagem) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            // The parentheses spell out the grouping that precedence already gives in the previous
            // method, so both methods select the same rows for the same arguments.
            String sql = "select mensagem from Mensagem mensagem WHERE UPPER(mensagem.mensagem) like UPPER(:pMensagem) AND mensagem.usuarioRemetente=:pUsuarioRemetente " +
                         " OR (mensagem.usuarioDestinatario=:pUsuarioRemetente AND mensagem.dataHoraAlertar<=current_timestamp) ";

            registros = manager.createQuery(sql).setParameter("pMensagem", "%" + mensagem + "%").setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Text search limited to messages received by usuario, with no flag or alert-time filter.
     */
    public List<Mensagem> findAllByDestinatarioLikeMensagem(Usuario usuario, String mensagem) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE UPPER(mensagem.mensagem) like UPPER(:pMensagem) AND mensagem.usuarioDestinatario=:pUsuarioDestinatario";

            // Uses its own parameter name, pUsuarioDestinatario, bound to the same usuario value;
            // the text pattern is built as in findAllByRemetenteLikeMensagem.
            registros = manager.createQuery(sql).setParameter("pMensagem", "%" + mensagem + "%").setParameter("pUsuarioDestinatario", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * All messages sent by usuario that are still unanswered, read or not.
     */
    public List<Mensagem> findAllByNaoRespondidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and respondida=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * All messages sent by usuario that have not been read, answered or not.
     */
    public List<Mensagem> findAllByNaoLidaByRemetente(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioRemetente=:pUsuarioRemetente and lida=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioRemetente", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Recipient-side list of messages that are both unread and unanswered; each row must satisfy
     * both flags.
     */
    public List<Mensagem> findAllByNaoLidaAndNaoRespondidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and lida=false and respondida=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Recipient-side list of unanswered messages, regardless of lida.
     */
    public List<Mensagem> findAllByNaoRespondidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and respondida=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Recipient-side list of unread messages, regardless of respondida or alert time.
     */
    public List<Mensagem> findAllByNaoLidaByDestinatario(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and lida=false";

            registros = manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Unread messages received by usuario whose alert time has arrived. For example, an alert set
     * for 14:30 is listed from 14:30 on, and rows with a null alert time are left out.
     */
    public List<Mensagem> findAllByNaoLidaByDestinatarioDataHoraMaior(Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE mensagem.usuarioDestinatario=:pUsuarioDestinatario and lida=false AND mensagem.dataHoraAlertar<=current_timestamp";

            registros = manager.createQuery(sql).setParameter("pUsuarioDestinatario", usuario).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * No user filter, so every unread and unanswered message in the table is loaded at once; with
     * no parameters to bind, the query runs directly.
     */
    public List<Mensagem> findAllByNaoLidaAndNaoRespondida() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE lida=false and respondida=false";

            registros = manager.createQuery(sql).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Loads every unanswered message for all users, with no ordering and no limit.
     */
    public List<Mensagem> findAllByNaoRespondida() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE respondida=false";

            registros = manager.createQuery(sql).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Loads every unread message for all users, with no ordering and no limit.
     */
    public List<Mensagem> findAllByNaoLida() {
        try {
            manager = EntityManagerUtil.getEntityManager();

            List<Mensagem> registros = new ArrayList<Mensagem>();

            String sql = "select mensagem from Mensagem mensagem WHERE lida=false";

            registros = manager.createQuery(sql).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Chooses between update and insert by the id alone: an entity with id 7 goes to
     * controller.alterar, one with a null id to controller.salvar. A null objeto throws
     * NullPointerException at getId before either call. No EntityManager is opened here, so
     * persistence and any transaction are the controller's concern.
     */
    public void salvar(Mensagem objeto) {

        Optional<Long> idMensagem = Optional.ofNullable(objeto.getId());

        if (idMensagem.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }

    }

    /**
     * Deletes through the controller by id only. An entity whose id is null is skipped without any
     * exception or return value to show that nothing was deleted. A null objeto throws
     * NullPointerException.
     */
    public void excluir(Mensagem objeto) {

        Optional<Long> idMensagem = Optional.ofNullable(objeto.getId());

        if (idMensagem.isPresent()) {
            // The controller gets the id rather than the entity, so any other state on objeto
            // plays no part in the delete.
            controller.excluir(objeto.getId());
        }

    }

}
