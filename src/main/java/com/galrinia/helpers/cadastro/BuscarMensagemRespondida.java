/*
 * Background worker that loads the messages the repository query returns for one recipient and
 * shows each one in a reply dialog on the Swing event thread.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.formulario.util.FormRetornoDeMensagem;
import com.galrinia.modelo.Mensagem;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.MensagemRepository;
import com.galrinia.util.ChamarDialog;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class BuscarMensagemRespondida extends SwingWorker<Void, Void> {

    private final Usuario destinatario;

    public BuscarMensagemRespondida(Usuario destinatario) {
        this.destinatario = destinatario;
    }

    @Override
    protected Void doInBackground() throws Exception {
        MensagemRepository repository = new MensagemRepository();
        List<Mensagem> mensagens = repository.findAllByLidaAndRespondidaByRemetenteNaoConfirmadaDataHoraMaior(destinatario);
        // Swing components must be touched on the event thread, so the display is posted there.
        // The same dialog instance is refilled for each message in list order, and nothing is
        // shown when the list is empty.
        SwingUtilities.invokeLater(() -> mensagens.forEach((mensagem) -> {
            JDialog janela = FormRetornoDeMensagem.getInstancia();
            FormRetornoDeMensagem.getInstancia().setarMensagem(mensagem);
            ChamarDialog.chamar(janela, true);
        }));
        return null;
    }
}
