package com.galrinia.dao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;
import com.galrinia.formulario.configuracao.FormConfiguraBancoDeDados;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.bancodados.MigrateUtil;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.swing.JDialog;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Picks the startup path: a failed connection opens the database configuration dialog; a
 * successful one migrates, then opens the main form.
 */
public class VerificaConexaoDB {

    final static Logger logger = Logger.getLogger(VerificaConexaoDB.class);

    public VerificaConexaoDB() {
        // The logger is static, so each new instance resets the shared level to INFO.
        VerificaConexaoDB.logger.setLevel(Level.INFO);
    }

    public void run() {
        logger.info("Conectando com o banco de dados");
        FormSplash.lbMensagem.setText("Conectando com o banco de dados....");

        EntityManager em = null;

        try {
            // If this throws, em stays null and the first branch below opens the configuration
            // dialog.
            em = com.galrinia.dao.EntityManagerUtil.getEntityManager();
        } catch (Exception | ExceptionInInitializerError e) {
            // EntityManagerUtil opens the persistence unit in its static initializer, so a unit
            // that cannot be opened arrives here as ExceptionInInitializerError.
            logger.error(ExceptionUtils.getFullStackTrace(e));
            MensagemUtil.mensagemGrande("Ocorreu um erro ao conectar com a base de dados");
        }

        //tratamento para quando nao foi possivel obter o EntityManager
        final Optional<EntityManager> entityManager = Optional.ofNullable(em);

        if (!entityManager.isPresent()) {
            //chama a janela de configuracao do banco de dados
            FormSplash.getInstancia().dispose();
            final JDialog janelaConfiguracaoServidorDados = FormConfiguraBancoDeDados.getInstancia();
            ChamarDialog.chamar(janelaConfiguracaoServidorDados, true);

        } else if (!em.isOpen()) {
            //tratamento quando nao consegue conectar no banco
            FormSplash.lbMensagem.setText("Erro ao conectar na base dados");
            // Unlike the null branch, this branch does not dispose the splash before opening the
            // configuration dialog.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao conectar com a base de dados");

            //chama a janela de configuracao do banco de dados
            final JDialog janelaConfiguracaoServidorDados = FormConfiguraBancoDeDados.getInstancia();
            ChamarDialog.chamar(janelaConfiguracaoServidorDados, true);

        } else {

            //Faz a migracao do banco de dados
            MigrateUtil.migrate();

            //caso consiga conectar, chama a tela de login
            FormSplash.lbMensagem.setText("Conectado com sucesso ao banco de dados...");
            FormSplash.retorno = Boolean.TRUE;

            // The main form becomes visible before the splash is disposed, and login is called
            // only after both.
            FormPrincipal.getInstancia().setVisible(true);
            FormSplash.getInstancia().dispose();
            FormPrincipal.getInstancia().chamarLogin();
        }

        // Reached on every branch, including those that opened the configuration dialog.
        logger.info("Verificacao concluida com sucesso...");
    }
}
