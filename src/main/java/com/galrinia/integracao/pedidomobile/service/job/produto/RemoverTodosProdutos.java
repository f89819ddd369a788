/*
 * Background Swing task that deletes from the mobile API every product returned by
 * findAllIsExibirNoMobile, one call per product code, while the progress form shows a running
 * count. A failed delete is recorded and the loop moves on to the next product. Any other
 * exception ends the task and is recorded, and the finally block closes the form.
 */
package com.galrinia.integracao.pedidomobile.service.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.produto.PedidoMobileExcluirProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class RemoverTodosProdutos extends SwingWorker<Void, Void> {

    /**
     * Running count shown on the form; it is a field rather than a local because the lambda below
     * cannot assign a local variable.
     */
    private int i = 0;

    @Override
    protected Void doInBackground() {

        FormRotina rotina = FormRotina.getInstancia();

        try {
            i = 0;
            ProdutoRepository repository = new ProdutoRepository();
            rotina.setVisible(true);
            rotina.setarFrase("Removendo produtos...");
            String token = PedidoMobileUtils.criarToken();

            List<Produto> registros = repository.findAllIsExibirNoMobile();

            // An empty list only shows a message; no delete call is made.
            if (registros.isEmpty()) {
                MensagemUtil.mensagemGrande("Não existe registros para envio!");
            } else {

                NotifyManager.aviso(" " + registros.size() + " localizados");
                registros.stream().forEach(reg -> {
                    try {
                        // Example: with three products the form shows "Removendo reg. nº 1", then
                        // 2, then 3.
                        i = i + 1;
                        rotina.setarFrase("Removendo reg. nº " + i);
                        PedidoMobileExcluirProduto.excluir(token, reg.getCodigo());
                    } catch (PedidoMobileApiExcecao ex) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(ex);
                    }
                });
                rotina.setarFrase("Registros removidos...");
                TimeUnit.SECONDS.sleep(2);
                rotina.setarFrase("Processo realizado com sucesso..");
                TimeUnit.SECONDS.sleep(2);
                rotina.fechar();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            rotina.fechar();
        }
        return null;
    }
}
