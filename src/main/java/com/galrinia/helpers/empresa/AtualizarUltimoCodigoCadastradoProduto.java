package com.galrinia.helpers.empresa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.DialogExcecao;

public class AtualizarUltimoCodigoCadastradoProduto {
    
    /*
     * metodo usado para recarregar a variavel global empresa, incrementar o codigo
     * de produto e gravar o ultimo codigo no banco de dados
     * */
    public void atualizarNSUEmpresa(){
        try{
            EmpresaRepository repositorio = new EmpresaRepository();
            // The company is reloaded before incrementing, so the new code starts from the stored
            // value rather than from the in-memory copy.
            FormPrincipal.EMPRESA = repositorio.peloId(FormPrincipal.EMPRESA.getId());
            FormPrincipal.EMPRESA.incrementarCodigoProduto();
            // The global already holds the incremented code even if this write fails.
            repositorio.atualizarUltimoCodigoProduto(FormPrincipal.EMPRESA.getProdutoUltimoCodigoClonado());
        }catch (Exception ex){
            DialogExcecao.show(ex);
        }
    }
}
