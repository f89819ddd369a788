/*
 * Finalizes a product audit after the user confirms the dialog. It reloads the audit by id and
 * acts only when the stored record is still PENDENTE: it marks the audit finished, updates it,
 * then runs auditarProdutos through the same repository. If the reload finds nothing, nothing
 * further happens and no message appears. Any exception along the way is handled by the catch
 * below.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.EEstadoAuditoria;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.repositorio.ProdutoAuditoriaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

import javax.swing.JOptionPane;

public class ProdutoAuditoriaFinalizarAuditoria {

    private static ProdutoAuditoriaRepository repository = new ProdutoAuditoriaRepository();

    public static void finalizar(ProdutoAuditoria auditoria) {

        if (MensagemUtil.confirmacao("<html><h1>Confirma a finalização da auditoria selecionada ?</h1></html>")) {
            try {
                // The pending check runs against the record reloaded by id, not against the state
                // held in the caller's object.
                Optional<ProdutoAuditoria> auditoriaOpcional = ProdutoAuditoriaBuscarId.buscar(auditoria.getId());
                if (auditoriaOpcional.isPresent()) {
                    ProdutoAuditoria auditoriaFinalizar = auditoriaOpcional.get();
                    if (auditoriaFinalizar.getEstadoAuditoria().equals(EEstadoAuditoria.PENDENTE)) {
                        auditoriaFinalizar.finalizarAuditoria();
                        // The finished audit is updated first, and auditarProdutos runs only if
                        // that update returns without throwing.
                        repository.atualizar(auditoriaFinalizar);
                        repository.auditarProdutos(auditoriaFinalizar);
                        MensagemUtil.mensagemGrande("<html><h1>Auditoria finalizada com sucesso!</h1></html>");
                    } else {
                        MensagemUtil.mensagemGrande("<html><h1>Auditoria não está pendente!</h1></html>", "Auditoria", JOptionPane.ERROR_MESSAGE);
                    }
                }
            } catch (Exception e) {
                // A failure is recorded through ErroERPUtil and the user sees an error dialog.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                MensagemUtil.mensagemGrande("<html><h1>Erro ao finalizar a auditoria!</h1></html>", "Auditoria", JOptionPane.ERROR_MESSAGE);
            }
        }

    }
}
