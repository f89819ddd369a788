/*
 * Shows message, confirmation and text-prompt dialogs for the application. Most methods first call
 * FormRotina.getInstancia().fechar() and then hand the text to ExibeMensagem, RetornaSimNao or
 * RetornaTexto. Line breaks are turned into <br/> because the text is rendered as HTML.
 * senhaMestre adds a master-password prompt and keeps its last success in the shared field
 * FormPrincipal.DATA_HORA_ULTIMA_SENHA_MESTRE, so a success within five minutes skips the prompt.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.util.RetornaTexto;

import java.awt.Window;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MensagemUtil {

    private static final Logger log = LoggerFactory.getLogger(MensagemUtil.class);

    /**
     * Unlike the one-argument overload, this method passes newlines through unchanged.
     */
    public static void mensagemGrande(String titulo, String mensagem) {
        FormRotina.getInstancia().fechar();
        ExibeMensagem.getMensagem(mensagem);
    }

    public static void mensagemGrande(String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }

        FormRotina.getInstancia().fechar();
        ExibeMensagem.getMensagem(mensagem);
    }

    public static void mensagemGrandeSemCentralizar(String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        ExibeMensagem.getMensagem(mensagem);
    }

    public static void mensagemMedia(String titulo, String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        // Goes through mensagemGrande(String, String, int), which closes FormRotina again and
        // shows the centred h2-wrapped text.
        mensagemGrande("<html><center><h2>" + mensagem + "</h2></center></html>", titulo, JOptionPane.PLAIN_MESSAGE);

    }

    public static void mensagemPequena(String titulo, String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        // Takes the same path as mensagemMedia, with a smaller h3 heading.
        mensagemGrande("<html><center><h3>" + mensagem + "</h3></center></html>", titulo, JOptionPane.PLAIN_MESSAGE);

    }

    public static void mensagemUsuarioAutenticadoSemPermissao() {
        FormRotina.getInstancia().fechar();
        // Names the user held in FormPrincipal.USUARIO_AUTENTICADO, which must be set; the other
        // permission messages use USUARIO_AUTORIZACAO instead.
        mensagemGrande("<html><center><h1>Usuário * " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " * sem permissão</h1></center></html>", "Permissão", JOptionPane.PLAIN_MESSAGE);
    }

    public static void mensagemUsuarioValidadoSemPermissao() {
        FormRotina.getInstancia().fechar();
        String mensagem = "<html><center><h2>Usuário * " + FormPrincipal.USUARIO_AUTORIZACAO.getUsername() + " * sem permissão</h2></center></html>";
        ExibeMensagem.getMensagem(mensagem);
    }

    public static void mensagemUsuarioAutenticadoSemPermissaoDesconto() {
        FormRotina.getInstancia().fechar();
        mensagemGrande("<html><center><h2>Usuário * " + FormPrincipal.USUARIO_AUTORIZACAO.getUsername() + " * sem permissão de aplicar desconto</h2></center></html>", "Permissão", JOptionPane.PLAIN_MESSAGE);
    }

    public static void usuarioAutorizacaoSemPermissao() {
        FormRotina.getInstancia().fechar();
        mensagemGrande("<html><center><h2>Usuário * " + FormPrincipal.USUARIO_AUTORIZACAO.getUsername() + " * sem permissão para essa operacao</h2></center></html>", "Permissão", JOptionPane.PLAIN_MESSAGE);
    }

    public static int mensagemConfirmacao(String mensagem) {
        return mensagemConfirmacao(null, mensagem);
    }

    public static int mensagemConfirmacao(Window tela, String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        // Converts the yes/no answer to JOptionPane.YES_OPTION or NO_OPTION for callers that
        // compare against JOptionPane codes.
        return RetornaSimNao.getMensagem(tela, true, mensagem) ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
    }

    public static boolean confirmacao(String mensagem) {
        return confirmacao(null, mensagem);
    }

    public static boolean confirmacao(Window tela, String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        // Unlike mensagemConfirmacao, this method does not close FormRotina before asking.
        return RetornaSimNao.getMensagem(tela, true, mensagem);
    }

    public static boolean confirmacaoBtNaoFoco(String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        // RetornaSimNao.botaoNaoFoco() is called before the dialog only when the system parameter
        // getnFeImprimirAutomatico() is false.
        if (!FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()) {
            RetornaSimNao.botaoNaoFoco();
        }
        return RetornaSimNao.getMensagem(mensagem);
    }

    public static void mensagemGrande(String mensagem, String titulo, int ICONE) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        ExibeMensagem.getMensagem(mensagem);
    }

    public static String retornaInformacao(String textoDeInformacao) {
        FormRotina.getInstancia().fechar();
        // Opens the text prompt with an empty initial value and Confirmar/Descartar buttons, and
        // returns whatever RetornaTexto gives back.
        return RetornaTexto.getMensagem(textoDeInformacao, "", "Confirmar", "Descartar");
    }

    public static boolean senhaMestre() {
        // When no master password has been accepted yet, the log shows a date ten years back
        // instead of null.
        log.info("DATA_HORA_ULTIMA_SENHA_MESTRE: " + Optional.ofNullable(FormPrincipal.DATA_HORA_ULTIMA_SENHA_MESTRE).orElse(LocalDateTime.now().minusYears(10)));
        //Se já validou a senha mestre em menos de 5 minutos não será validado novamente
        if (FormPrincipal.DATA_HORA_ULTIMA_SENHA_MESTRE != null && FormPrincipal.DATA_HORA_ULTIMA_SENHA_MESTRE.plusMinutes(5).isAfter(LocalDateTime.now())) {
            return true;
        }
        // The time is captured before the prompt opens, so the expected value follows the hour
        // when the dialog appeared, not the moment the user answered.
        LocalDateTime dataHora = LocalDateTime.now();
        String senha = retornaInformacao("INFORME A SENHA MESTRE");
        // The expected value is built from the day, month, year and hour of dataHora, with day,
        // month and hour zero-padded to two digits.
        String mestre = StringUtils.leftPad(String.valueOf(dataHora.getDayOfMonth()), 2, "0")
                + StringUtils.leftPad(String.valueOf(dataHora.getMonth().getValue()), 2, "0")
                + String.valueOf(dataHora.getYear())
                + StringUtils.leftPad(String.valueOf(dataHora.getHour()), 2, "0");
        // senha is dereferenced here, so a null from retornaInformacao would throw a
        // NullPointerException.
        boolean retornoSenhaMestre = senha.equals(mestre);
        if (retornoSenhaMestre) {
            // A success stores the capture time and opens the five-minute window. A failure clears
            // the field, so the next call prompts again.
            FormPrincipal.DATA_HORA_ULTIMA_SENHA_MESTRE = dataHora;
        } else {
            FormPrincipal.DATA_HORA_ULTIMA_SENHA_MESTRE = null;
        }
        return retornoSenhaMestre;
    }


}
