/*
 * Closes a JPA EntityManager and a Hibernate Session, skipping either one when it is null or
 * already closed.
 */
package com.galrinia.util.bancodados;

import javax.persistence.EntityManager;

import org.hibernate.Session;

public class FecharConexaoBancoDeDados {

    public static void  fechar(EntityManager em, Session session){
        if((em != null) && (em.isOpen())) {
            // Detaches all managed entities before closing.
            em.clear();
            em.close();
        }
        if((session != null) && (session.isOpen())) {
            session.close();
        }
    }

    public static void fechar(EntityManager manager) {
        fechar(manager, null);
    }

}
