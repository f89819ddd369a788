/*
 * Sends a birthday greeting through Z-API to each Aniversariante in the list passed to the
 * constructor. enviar reads the configured birthday photo once, then notificar fills the
 * configured message template for each person. The message goes out as a photo caption through
 * ZApiUtils when a photo exists, otherwise as plain text through NotificarTextoNormal.
 */
package com.galrinia.integracao.zapi.foguete;

import com.galrinia.dto.cliente.Aniversariante;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.notificacao.NotificarTextoNormal;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FogueteAniversariante {

    private final Logger log = Logger.getLogger(this.getClass());
    private List<Aniversariante> lista;

    public FogueteAniversariante(List<Aniversariante> lista) {
        log.setLevel(Level.INFO);
        this.lista = lista;
    }

    public void enviar() {
        // The photo is read once and shared by every recipient, so all of them get the same image
        // or all get text only.
        byte[] foto = FormPrincipal.EMPRESA.getConfiguracaoAniversarianteWhats().getWhatsFotoNotificacaoAniversario();
        lista.forEach(aniversariante -> {
            notificar(foto, aniversariante);
        });
    }

    private void notificar(byte[] foto, Aniversariante aniversariante) {
        try {
            String conteudo;
            conteudo = FormPrincipal.EMPRESA.getConfiguracaoAniversarianteWhats().getWhatsMensagemNotificacaoAniversario();
            // Every occurrence of {NOME} and {EMPRESA} is replaced; a null name or trade name
            // makes replace throw NullPointerException, which is not caught here and stops the
            // remaining recipients.
            conteudo = conteudo.replace("{NOME}", aniversariante.getNome());
            conteudo = conteudo.replace("{EMPRESA}", FormPrincipal.EMPRESA.getNomeFantasia());

            if (foto != null) {
                ZApiUtils.enviarFoto(aniversariante.getCelular(), conteudo, foto);
            } else {
                NotificarTextoNormal.enviar(aniversariante.getCelular(), conteudo);
            }

        } catch (FalhaComunicacaoZApiExcecao ex) {
            // A communication failure is recorded and the loop moves on to the next person.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }

}
