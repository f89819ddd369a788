package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormProdutoAuditoria;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.util.ChamarDialog;

import java.util.Optional;

import javax.swing.JDialog;

/**
 * Reloads an audit with its items from the database, then opens the FormProdutoAuditoria dialog
 * for it. A null audit, or one whose id finds no record, opens nothing.
 */
public class ProdutoAuditoriaDetalharAuditoria {
    public static void detalhar(ProdutoAuditoria auditoria){
        Optional<ProdutoAuditoria> auditoriaExiste = Optional.ofNullable(auditoria);

        if(auditoriaExiste.isPresent()){

            Optional<ProdutoAuditoria> auditoriaVerificar = ProdutoAuditoriaBuscarId.buscar(auditoria.getId());

            if(auditoriaVerificar.isPresent()){
                JDialog janelaAuditoriaItem = FormProdutoAuditoria.getInstancia();
                // The reloaded copy, not the object passed in, is set on the form before
                // ChamarDialog shows it.
                FormProdutoAuditoria.getInstancia().setarAuditoria(auditoriaVerificar.get());
                ChamarDialog.chamar(janelaAuditoriaItem,true);
            }

        }
    }
}
