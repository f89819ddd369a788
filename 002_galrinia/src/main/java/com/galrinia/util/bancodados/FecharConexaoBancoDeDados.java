/*
 * Closes a JPA EntityManager and, optionally, a Hibernate Session, logging each outcome and never
 * letting an exception escape. An active transaction is rolled back before the manager is closed,
 * so uncommitted work is discarded rather than left open. Each resource is handled in its own try
 * block, so a failure on the manager still lets the session be closed. Null arguments are skipped.
 */
package com.galrinia.util.bancodados;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FecharConexaoBancoDeDados {

    private static final Logger log = LoggerFactory.getLogger(FecharConexaoBancoDeDados.class);

    /**
     * Shortcut for callers that hold no Session; passes null, so only the manager is handled.
     */
    public static void fechar(EntityManager manager) {
        fechar(manager, null);
    }

    public static void fechar(EntityManager manager, Session session) {
        if (manager != null) {
            try {
                if (manager.isOpen()) {
                    // The rollback has its own try so that a failed rollback still leads to the
                    // close attempt below.
                    if (manager.getTransaction() != null && manager.getTransaction().isActive()) {
                        try {
                            log.warn("EntityManager ainda está em uma transação. Tentativa de rollback.");
                            manager.getTransaction().rollback();
                        } catch (Exception rollbackEx) {
                            log.error("Erro durante o rollback do EntityManager: ", rollbackEx);
                        }
                    }
                    try {
                        manager.close();
                        log.info("EntityManager fechado com sucesso.");
                    } catch (Exception closeEx) {
                        log.error("Erro ao fechar EntityManager: ", closeEx);
                    }
                } else {
                    log.info("EntityManager já está fechado.");
                }
            } catch (Exception e) {
                log.error("Erro ao verificar ou manipular o EntityManager: ", e);
            }
        }
        // The session is handled whatever happened to the manager above.
        if (session != null) {
            try {
                if (session.isOpen()) {
                    session.close();
                    log.info("Session fechada com sucesso.");
                } else {
                    log.info("Session já está fechada.");
                }
            } catch (Exception e) {
                log.error("Erro ao verificar ou fechar Session: ", e);
            }
        }
    }

}
