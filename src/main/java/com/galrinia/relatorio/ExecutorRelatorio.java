/*
 * Runs a Hibernate Work against a JDBC connection from a fresh EntityManager's session. The
 * manager and session are always closed afterwards.
 */
package com.galrinia.relatorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;

import javax.persistence.EntityManager;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.jdbc.Work;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutorRelatorio {

    private static final Logger log = LoggerFactory.getLogger(ExecutorRelatorio.class);

    public static void executar(Work relatorio) {
        // With no window, errors are shown through the notification call that takes no owner.
        executar(null, relatorio);
    }

    public static void executar(Window tela, Work relatorio) {
        log.info("Executando relatório");
        EntityManager manager = null;
        Session session = null;
        try {
            log.info("Gerando relatório");
            manager = EntityManagerUtil.getEntityManager();
            // The JPA delegate is cast to Hibernate's Session so that doWork can hand the report
            // its connection.
            session = (Session) manager.getDelegate();
            session.doWork(relatorio);
        } catch (HibernateException e) {
            log.error("Erro ao executar relatório", e);
            if(tela != null)
                NotifyManager.aviso(tela, "Erro ao executar relatório : " + e.getMessage());
            else
                NotifyManager.aviso("Erro ao executar relatório : " + e.getMessage());

        }finally {
            log.info("Fechando conexão com o banco de dados");
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
