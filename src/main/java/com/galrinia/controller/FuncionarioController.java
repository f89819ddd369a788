/*
 * Persists Funcionario records through a FuncionarioDAO created at field initialisation.
 */
package com.galrinia.controller;

import com.galrinia.dao.FuncionarioDAO;
import com.galrinia.modelo.Funcionario;
import com.galrinia.util.MensagemUtil;

public class FuncionarioController {

    private FuncionarioDAO dao = new FuncionarioDAO();

    public void salvar(Funcionario funcionario) {
        // An id of 1 or more updates the record; a null id, 0 or a negative id inserts it.
        if(funcionario.getId() != null && (funcionario.getId() >= 1)){
            dao.alterarFuncionario(funcionario);
        }else{
            dao.salvarFuncionario(funcionario);
        }
    }

    /**
     * Delete never throws to the caller. On success it shows a message ending with the id, and any
     * exception is caught and only its message is shown.
     */
    public void excluir(Long id) {
        try {
            dao.excluirFuncionario(id);
            MensagemUtil.mensagemGrande("Usuário excluido com sucesso..." + id);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public void alterar(Funcionario funcionario) {
        dao.alterarFuncionario(funcionario);
    }
}
