package com.galrinia.helpers.boleto.acbr;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.BoletoACBrRetorno;
import com.galrinia.repositorio.BoletoACBrRetornoRepository;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDate;

public class BoletoACBrGravarRetornoProcessado {

    /**
     * Records a processed return file with the current date and the current company. A failure
     * while saving propagates to the caller.
     */
    public static void gravar(String nome, String path) {
        BoletoACBrRetorno retorno = new BoletoACBrRetorno();
        retorno.setDataCadastro(LocalDate.now());
        retorno.setEmpresa(FormPrincipal.EMPRESA);
        retorno.setEndereco(path);
        retorno.setNome(nome);

        BoletoACBrRetornoRepository repository = new BoletoACBrRetornoRepository();
        repository.salvar(retorno);
        MensagemUtil.mensagemGrande("Retorno processado e gravado com sucesso...");
    }

}
