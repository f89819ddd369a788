/*
 * Static helpers that show message, yes/no and text-input dialogs through ExibeMensagem,
 * RetornaSimNao and RetornaTexto. Every method first calls fechar() on the shared FormRotina
 * instance. Most of them also turn each "\n" into "<br/>" so that line breaks survive in the HTML
 * the dialogs show.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.util.RetornaTexto;

import javax.swing.JOptionPane;

public class MensagemUtil {

    /**
     * Unlike the one-argument overload, the text reaches ExibeMensagem as given, so "\n" is not
     * converted to "<br/>".
     */
    public static void mensagemGrande(String titulo, String mensagem) {
        FormRotina.getInstancia().fechar();
        ExibeMensagem.getMensagem(mensagem);
    }

    public static void mensagemGrande(String mensagem) {
        // A null message is passed on as null; otherwise "Linha 1\nLinha 2" becomes "Linha
        // 1<br/>Linha 2".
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
        // Breaks are converted before the text is wrapped. The three-argument overload takes the
        // message first and the title second. A null mensagem is concatenated as the text "null"
        // inside the h2 tag.
        mensagemGrande("<html><center><h2>" + mensagem + "</h2></center></html>", titulo, -1);
    }

    public static void mensagemPequena(String titulo, String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        mensagemGrande("<html><center><h3>" + mensagem + "</h3></center></html>", titulo, -1);
    }

    public static void mensagemUsuarioAutenticadoSemPermissao() {
        FormRotina.getInstancia().fechar();
        // FormPrincipal.USUARIO_AUTENTICADO must be non-null here, or getUsername() throws.
        mensagemGrande("<html><center><h1>Usuário * " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " * sem permissão</h1></center></html>", "Permissão", -1);
    }

    public static void mensagemUsuarioValidadoSemPermissao() {
        FormRotina.getInstancia().fechar();
        // The text is built before limparUsuarioValidado() runs, so the name shown is whatever
        // USUARIO_VALIDAR_PERMISSAO holds at call time.
        String mensagem = "<html><center><h2>Usuário * " + FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getUsername() + " * sem permissão</h2></center></html>";
        ExibeMensagem.getMensagem(mensagem);
        ChamarDialog.limparUsuarioValidado();
    }

    public static void mensagemUsuarioAutenticadoSemPermissaoDesconto() {
        FormRotina.getInstancia().fechar();
        // This method and usuarioAutorizacaoSemPermissao read USUARIO_AUTORIZACAO, not
        // USUARIO_AUTENTICADO.
        mensagemGrande("<html><center><h2>Usuário * " + FormPrincipal.USUARIO_AUTORIZACAO.getUsername() + " * sem permissão de aplicar desconto</h2></center></html>", "Permissão", -1);
    }

    public static void usuarioAutorizacaoSemPermissao() {
        FormRotina.getInstancia().fechar();
        mensagemGrande("<html><center><h2>Usuário * " + FormPrincipal.USUARIO_AUTORIZACAO.getUsername() + " * sem permissão para essa operacao</h2></center></html>", "Permissão", -1);
    }

    public static int mensagemConfirmacao(String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        // Maps RetornaSimNao's boolean to JOptionPane constants, so callers can compare the result
        // with YES_OPTION as they would with a standard option dialog.
        return (RetornaSimNao.getMensagem(mensagem)) ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
    }

    public static boolean confirmacao(String mensagem) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        return RetornaSimNao.getMensagem(mensagem);

    }

    /**
     * This is the overload that mensagemMedia, mensagemPequena and the permission helpers call; it
     * passes only mensagem to ExibeMensagem.
     */
    public static void mensagemGrande(String mensagem, String titulo, int ICONE) {
        if (mensagem != null) {
            mensagem = mensagem.replace("\n", "<br/>");
        }
        FormRotina.getInstancia().fechar();
        ExibeMensagem.getMensagem(mensagem);
    }

    public static String retornaInformacao(String textoDeInformacao) {
        FormRotina.getInstancia().fechar();
        // Returns whatever RetornaTexto.getMensagem gives back for the prompt, which is passed
        // along with an empty string and the strings "Confirmar" and "Descartar".
        return RetornaTexto.getMensagem(textoDeInformacao, "", "Confirmar", "Descartar");
    }
}
