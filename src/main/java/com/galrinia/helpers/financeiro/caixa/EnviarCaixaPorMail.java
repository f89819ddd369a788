/*
 * Emails a register's closing summary from a background SwingWorker. doInBackground reads the
 * configured closing address and throws NegocioException when it is null. Otherwise it stores the
 * address in email and calls enviar, which builds the body with CaixaCriarEmail and sends it.
 * Success is only printed to standard output.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.email.EmailUtil;

import java.util.Optional;

import javax.swing.SwingWorker;

public class EnviarCaixaPorMail extends SwingWorker<Void, Void> {

    private final CaixaTotalizadoSQLNativo registro;
    /**
     * Set in doInBackground just before enviar, which lowercases it and so needs it non-null.
     */
    private String email = null;

    public EnviarCaixaPorMail(CaixaTotalizadoSQLNativo registro) {

        this.registro = registro;

    }

    private void enviar() {

        // The message is sent without attachments, and a false result from sendMail is ignored.
        boolean emailSendingRes = EmailUtil.builder()
                .setToAddress(email.toLowerCase())
                .setSubject("Fechamento de Caixa detalhado")
                .setMessage(CaixaCriarEmail.criar(registro))
                .setAttachments(null)
                .sendMail();

        if (emailSendingRes) {

            System.out.println("Caixa enviado por e-mail com sucesso...");
        }
    }

    @Override
    protected Void doInBackground() throws Exception {

        try {
            
            Optional<String> emailVerificado = Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getEmailEnvioFechamentoDeCaixa());

            if (!emailVerificado.isPresent()) {

                throw new NegocioException("E-mail não foi informado para emissão!");
            }

            email = FormPrincipal.EMPRESA_CONFIGURACAO.getEmailEnvioFechamentoDeCaixa();

            enviar();
            
        } catch (NegocioException e) {
            // The exception is rethrown with the same message. SwingWorker keeps any exception
            // from doInBackground and hands it back, wrapped, from get().
            throw new NegocioException(e.getMessage());
        }
        
        return null;
    }

}
