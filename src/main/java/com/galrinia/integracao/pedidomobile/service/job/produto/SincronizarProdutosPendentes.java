/*
 * Background Swing task that shows the progress form, creates a token and passes it to
 * EnviarProdutosPendentes.enviar to send the queued product changes, then shows two success
 * phrases with 2-second pauses before closing the form.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class SincronizarProdutosPendentes extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() {

        FormRotina rotina = FormRotina.getInstancia();
        try {
            rotina.setVisible(true);
            rotina.setarFrase("Sincronizando produtos...");
            String token = PedidoMobileUtils.criarToken();

            // enviar handles API errors per entry itself, so the success phrases appear even when
            // some entries failed.
            EnviarProdutosPendentes.enviar(token);

            rotina.setarFrase("Registros sincronizados...");
            TimeUnit.SECONDS.sleep(2);
            rotina.setarFrase("Carga enviada com sucesso..");
            TimeUnit.SECONDS.sleep(2);
            rotina.fechar();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            rotina.fechar();
        }
        return null;
    }

}
