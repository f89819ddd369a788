/*
 * Runs a Hibernate Work on the JDBC connection of the EntityManager's Session, which is how the
 * SQL report classes get their Connection. A SQLException thrown by the Work reaches the catch
 * wrapped by Hibernate as a HibernateException and is shown in a dialog instead of propagating.
 */
package com.galrinia.relatorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import javax.persistence.EntityManager;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.jdbc.Work;

public class ExecutorRelatorio {

    public static void executar(Work relatorio) {
        EntityManager manager = null;
        Session session = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            session.doWork(relatorio);
        } catch (HibernateException e) {
            DialogExcecao.show(e);
        } finally {
            // Runs on every path, so manager or session may still be null here if getEntityManager
            // or getDelegate failed.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
}
