/*
 * Opens Swing dialogs, either centered or placed near a screen corner, and runs login checks that
 * decide whether an operation may go ahead. Each check fills in a username on
 * FormLiberacaoProcesso or FormValidarUsuario and shows that form through chamar as a modal
 * dialog. Because a modal setVisible(true) blocks until the dialog is closed, the check reads its
 * result only after the dialog returns. Results pass through static fields on FormPrincipal:
 * USUARIO_AUTORIZACAO, USUARIO_VALIDAR_PERMISSAO and LIBERACAO_OPERACAO. Most checks then test one
 * permission flag on the returned user's group and reset USUARIO_AUTORIZACAO to null, so a later
 * check does not start with a stale login.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.configuracao.FormLiberacaoProcesso;
import com.galrinia.formulario.configuracao.FormValidarUsuario;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.VendaSolicitarLiberacaoDesconto;
import com.galrinia.helpers.venda.VendaValidarLiberacaoDesconto;
import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * Holds only static methods and has no fields of its own; all shared state lives in
 * FormPrincipal's static fields.
 */
public class ChamarDialog {

    /**
     * Centers the dialog on screen, makes it modal and shows it. The call blocks until the dialog
     * is hidden or disposed, which is what lets every authorization method read its result on the
     * line after it calls this.
     */
    public static void chamar(JDialog formulario, boolean maximizar) {
        // Closed before anything is shown, because once the modal setVisible below blocks, no
        // later statement in this method runs until the dialog is gone.
        FormRotina.getInstancia().fechar();
        //Janela centralizada
        formulario.setLocationRelativeTo(null);
        // Modality is set before setVisible because changing it on a dialog that is already
        // showing may have no effect until the dialog is shown again.
        formulario.setModal(true);
        //Janela na frente
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Asks for a login through FormLiberacaoProcesso and shows the target dialog modally only if
     * the returned user's group has getLiberarAcessoJanelas. If USUARIO_AUTORIZACAO is still null
     * after the login dialog closes, nothing is shown and no message appears.
     */
    public static void chamarComAutorizacao(JDialog formulario, boolean maximizar) {
        FormRotina.getInstancia().fechar();
        // Chooses the username to fill in: the configured maximum-authentication user, replaced by
        // ADMIN when the setting is null, empty or the literal text null. For example, an empty
        // setting gives ADMIN, while caixa01 is kept as is.
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        // Catches a setting stored as the four-letter string null, which the first test lets
        // through because it is neither null nor empty.
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        // Blocks here until the login dialog closes; the result is then read from the shared
        // field.
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            // The group is read without a null check, so getGrupo must return a value for any
            // authorized user.
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getLiberarAcessoJanelas()) {
                //Janela centralizada
                formulario.setLocationRelativeTo(null);
                formulario.setModal(true);
                //Janela na frente
                formulario.toFront();
                formulario.setVisible(true);
            } else {
                MensagemUtil.mensagemGrande("Usuário não é um administrador, não tem permissão para essa operação.");
            }
            // Cleared on both branches so the next gated call cannot reuse this login.
            FormPrincipal.USUARIO_AUTORIZACAO = null;
        }
    }

    /**
     * Same login gate as chamarComAutorizacao, but the target's modality comes from the dialog
     * argument and maximizar decides whether the target can be resized. setModal unboxes dialog,
     * so it must not be null.
     */
    public static void chamarFormDialogComAutorizacao(JDialog formulario, boolean maximizar, Boolean dialog) {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getLiberarAcessoJanelas()) {
                //Janela centralizada
                formulario.setLocationRelativeTo(null);
                formulario.setModal(dialog);
                //Janela na frente
                formulario.toFront();
                // maximizar only switches resizability here; the dialog's size is not changed.
                if (maximizar) {
                    formulario.setResizable(true);
                } else {
                    formulario.setResizable(false);
                }
                formulario.setVisible(true);
            } else {
                MensagemUtil.mensagemGrande("Usuário não é um administrador, não tem permissão para essa operação.");
            }
            FormPrincipal.USUARIO_AUTORIZACAO = null;
        }
    }

    /**
     * Login-gated like chamarComAutorizacao. The target's modality follows the company setting
     * getGeralAbrirTodasJanelasEmModal, and front can keep it above other windows.
     */
    public static void chamarNaoModalComAutorizacao(JDialog formulario, boolean front) {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getLiberarAcessoJanelas()) {
                //Janela centralizada
                formulario.setLocationRelativeTo(null);
                formulario.setModal(FormPrincipal.EMPRESA_CONFIGURACAO.getGeralAbrirTodasJanelasEmModal());
                //Janela na frente
                formulario.toFront();
                formulario.setVisible(true);
                //Janela na FRENTE
                if(front){                
                    // When the setting makes the dialog non-modal, setVisible returns at once, so
                    // the window is pinned on top while it is open.
                    formulario.setAlwaysOnTop(front);
                }
            } else {
                MensagemUtil.mensagemGrande("Usuário não é um administrador, não tem permissão para essa operação.");
            }
            FormPrincipal.USUARIO_AUTORIZACAO = null;
        }
    }

    /**
     * Shows the dialog centered with the given modality and then pins it on top. With modal false,
     * setVisible returns immediately and the caller keeps running while the window stays open.
     * With modal true, the rest of this method and the caller wait until the dialog closes.
     */
    public static void chamarNaoModal(JDialog formulario, boolean modal) {
        FormRotina.getInstancia().fechar();
        //Janela centralizada
        formulario.setLocationRelativeTo(null);
        formulario.setModal(modal);
        //Janela na frente
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    /**
     * Puts the dialog at screen point (10, 10), with modality taken from the company setting;
     * setLocation replaces both coordinates computed by the centering call just before it. Unlike
     * the other openers, it closes only ProcessandoRotina, not FormRotina.
     */
    public static void chamarNaoModalEsqueda(JDialog formulario, boolean front) {
        ProcessandoRotina.fechar();
        //Janela centralizada
        formulario.setLocationRelativeTo(null);
        //POSICAO a Esquerda
        formulario.setLocation(10, 10);
        formulario.setModal(FormPrincipal.EMPRESA_CONFIGURACAO.getGeralAbrirTodasJanelasEmModal());
        //Janela na frente
        formulario.toFront();
        formulario.setVisible(true);
        // setFocusCycleRoot(true) keeps Tab traversal cycling among this dialog's own components.
        formulario.setFocusCycleRoot(true);
        if(front){                
            formulario.setAlwaysOnTop(front);
        }
    }

    /**
     * Places the dialog 10 pixels from the top and right screen edges and shows it modally.
     */
    public static void chamarModalDireita(JDialog formulario, boolean front) {
        FormRotina.getInstancia().fechar();
        double width = 0;
        Dimension dimensao = Toolkit.getDefaultToolkit().getScreenSize();
        width = dimensao.getWidth();
        // Screen width is truncated to int and reduced by a 10-pixel margin. On a 1920-pixel-wide
        // screen, horizontal becomes 1910, and a 600-pixel-wide dialog lands at x = 1310, y = 10.
        int horizontal = (int) width;
        horizontal = horizontal - 10;
        //Janela centralizada
        formulario.setLocationRelativeTo(null);
        // Uses the dialog's current width, so its size must be set before this call; if the dialog
        // grows afterwards, it extends past the right margin.
        formulario.setLocation(horizontal - formulario.getWidth(), 10);
        formulario.setModal(true);
        //Janela na frente
        formulario.toFront();
        formulario.setVisible(true);
        //Janela na FRENTE
        if(front){                
            formulario.setAlwaysOnTop(front);
        }
    }

    /**
     * Modal counterpart of chamarNaoModalEsqueda: placed at (10, 10) and always modal, after
     * FormRotina is closed.
     */
    public static void chamarModalEsqueda(JDialog formulario, boolean front) {
        FormRotina.getInstancia().fechar();
        //Janela centralizada
        formulario.setLocationRelativeTo(null);
        //POSICAO a Esquerda
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        //Janela na frente
        formulario.toFront();
        formulario.setVisible(true);
        //Janela na FRENTE
        if(front){                
            formulario.setAlwaysOnTop(front);
        }
    }

    /**
     * Wraps the internal frame in a new undecorated, centered, modal JDialog. setSize takes the
     * width first, so largura is the width and altura the height. Pressing Escape or asking the
     * window to close disposes the wrapper.
     */
    public static void chamarJanelaInterna(JInternalFrame formulario, int altura, int largura, String titulo) {
        FormRotina.getInstancia().fechar();
        JDialog janela = new JDialog();
        //NOME DO FORMULARIO
        formulario.setTitle(titulo);
        //Remove BARRA SUPERIOR
        janela.setUndecorated(Boolean.TRUE);
        // Attached before the dialog is shown, since the modal setVisible blocks and nothing after
        // it runs until the dialog closes.
        adicionarEventoFechar(janela);
        //Tamanho do componente
        janela.setSize(largura, altura);
        //Adiciono o formulario
        janela.getContentPane().add(formulario);
        //Posição
        janela.setLocationRelativeTo(null);
        //Título
        janela.setTitle(titulo);
        janela.setModal(true);
        //Janela na frente
        janela.toFront();
        janela.setVisible(true);
    }

    /**
     * dispose closes the modal wrapper, which lets the setVisible call blocked in
     * chamarJanelaInterna return.
     */
    private static void fecharFormulario(JDialog janela) {
        //Dispose
        janela.dispose();
        janela = null;
    }

    /**
     * Gives the wrapper dialog two ways to close, both ending in fecharFormulario.
     */
    private static void adicionarEventoFechar(final JDialog janela) {
        //Evento de fechar o formulario com ESCAPE 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario(janela);
            }

        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever component in the window has focus,
        // including fields of the embedded frame. The key stroke, with onKeyRelease false, fires
        // on key press. The input map only maps the key to the name ESCAPE, and the action map on
        // the next line maps that name to the action.
        janela.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        janela.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //Clicou no X
        janela.addWindowListener(new WindowAdapter() {
            // Disposes explicitly, since a JDialog's default close operation only hides it.
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario(janela);
            }

        });
    }

    /**
     * Returns true only when a login comes back and the user's group has getLiberarAcessoJanelas.
     * It shows a message when the login lacks that flag and stays silent when no user comes back.
     */
    public static boolean confirmarAutorizacao() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        // Set explicitly here, because confirmarAutorizacaoUsuarioMaximo sets the same field,
        // obtained the same way, to false.
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getLiberarAcessoJanelas()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.mensagemGrande("Usuário sem permissão");
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
            
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }
    }

    /**
     * Returns whichever user logged in, without checking any group permission, and clears the
     * shared field; returns null when no user was set. The permission check is left to the caller.
     */
    public static Usuario retornaUsuarioAutenticado() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();        
        chamar(janela, true);
        // Optional is used here only as a null test; the user is copied to a local before the
        // shared field is reset.
        if (Optional.ofNullable(FormPrincipal.USUARIO_AUTORIZACAO).isPresent()) {
            Usuario u = FormPrincipal.USUARIO_AUTORIZACAO;
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return u;            
        } else {            
            return null;
        }
    }

    /**
     * Clears any earlier validated user, shows FormValidarUsuario modally, and reports whether
     * USUARIO_VALIDAR_PERMISSAO was filled in meanwhile. On success the field stays set so the
     * caller can read the user; the next call to either validarUsuario clears it first.
     */
    public static boolean validarUsuario() {
        FormRotina.getInstancia().fechar();
        limparUsuarioValidado();
        JDialog janela = FormValidarUsuario.getInstancia();
        // Unlike the FormLiberacaoProcesso checks, the configured name goes in as is, with no
        // ADMIN fallback for null or empty values.
        FormValidarUsuario.getInstancia().txtUsername.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima());
        FormValidarUsuario.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO != null) {
            return true;
        }else{    
            FormPrincipal.USUARIO_VALIDAR_PERMISSAO = null;
            return false;
        }               
    }

    /**
     * Like validarUsuario(), but first records a release request for descricao and valor and hands
     * it to the form. After the form closes, the request is looked up again by its hash. Returns
     * true if that lookup says it was released, or otherwise if a user was validated in the form.
     */
    public static boolean validarUsuario(String descricao, BigDecimal valor) {
        //Remove liberacao de operacao anterior
        FormPrincipal.LIBERACAO_OPERACAO = null;
        FormRotina.getInstancia().fechar();
        limparUsuarioValidado();

        JDialog janela = FormValidarUsuario.getInstancia();

        VendaSolicitarLiberacaoDesconto vendaSolicitarLiberacaoDesconto = new VendaSolicitarLiberacaoDesconto();
        LiberacaoOperacao liberacao = vendaSolicitarLiberacaoDesconto.solicitarLiberacaoPagamento(descricao, valor);
        // The form gets the request through its public field before it is shown, while the modal
        // call has not yet blocked.
        FormValidarUsuario.getInstancia().liberacaoOperacao = liberacao;
        FormValidarUsuario.getInstancia().txtUsername.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima());
        FormValidarUsuario.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);

        VendaValidarLiberacaoDesconto validador = new VendaValidarLiberacaoDesconto();
        // liberacao must not be null here, since its hash is read unconditionally.
        LiberacaoOperacao operacao = validador.validar(liberacao.getHash());

        // Stored even when null or not released, so callers can read this call's outcome after it
        // returns.
        FormPrincipal.LIBERACAO_OPERACAO = operacao;

        // A released request is enough even if no user was validated, and a validated user is
        // enough even if the request is not released.
        if (operacao != null && operacao.getLiberado() == true) {
            return true;
        } else {
            if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO != null) {
                return true;
            } else {
                FormPrincipal.USUARIO_VALIDAR_PERMISSAO = null;
                return false;
            }
        }
    }

    /**
     * Resets the validated user; both validarUsuario overloads call this before showing their
     * form.
     */
    public static void limparUsuarioValidado() {
        FormPrincipal.USUARIO_VALIDAR_PERMISSAO = null;
    }

    /**
     * Discount gate: true only when a login comes back and the group has getVendaLiberarDesconto;
     * a login without that flag triggers the no-discount-permission message.
     */
    public static boolean confirmarAutorizacaoLiberarDesconto() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getVendaLiberarDesconto()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissaoDesconto();                
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Discount gate tied to one sale: a release request is created for venda and desconto and
     * attached to the login form. After the form closes, a request found released by its hash is
     * enough to return true, whoever logged in. Otherwise the result falls back to the login's
     * getVendaLiberarDesconto flag. USUARIO_AUTORIZACAO is reset on every path.
     */
    public static boolean confirmarAutorizacaoLiberarDesconto(Venda venda, BigDecimal desconto) {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        VendaSolicitarLiberacaoDesconto vendaSolicitarLiberacaoDesconto = new VendaSolicitarLiberacaoDesconto();
        LiberacaoOperacao liberacao = vendaSolicitarLiberacaoDesconto.solicitar(venda, desconto);
        FormLiberacaoProcesso.getInstancia().liberacaoOperacao = liberacao;
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);

        VendaValidarLiberacaoDesconto validador = new VendaValidarLiberacaoDesconto();
        // As in validarUsuario(String, BigDecimal), solicitar must return a request, since its
        // hash is read without a null check.
        LiberacaoOperacao operacao = validador.validar(liberacao.getHash());
        if (operacao != null && operacao.getLiberado() == true) {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return true;
        } else {
            if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
                if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getVendaLiberarDesconto()) {
                    FormPrincipal.USUARIO_AUTORIZACAO = null;
                    return true;
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissaoDesconto();                
                    FormPrincipal.USUARIO_AUTORIZACAO = null;
                    return false;
                }
            } else {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        }

    }

    /**
     * Same pattern as confirmarAutorizacao, with the permission flag
     * getVendaRemoverVendaMesaAberta.
     */
    public static boolean confirmarAutorizacaoLiberarRemoverVendaComMesaAndamento() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getVendaRemoverVendaMesaAberta()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissaoDesconto();                
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Same body as the no-argument confirmarAutorizacaoLiberarDesconto, also testing
     * getVendaLiberarDesconto.
     */
    public static boolean confirmarAutorizacaoLiberarDescontoReceberConta() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getVendaLiberarDesconto()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissaoDesconto();                
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Same pattern, gated on getVendaAlterarTipoPagamentoVendaFinalizada.
     */
    public static boolean confirmarAutorizacaoAlterarTipoPagamentoVenda() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getVendaAlterarTipoPagamentoVendaFinalizada()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissaoDesconto();                
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Gated on getCaixaSairDoPdv; a login lacking it gets
     * MensagemUtil.usuarioAutorizacaoSemPermissao.
     */
    public static boolean confirmarAutorizacaoFecharJanelaCaixa() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getCaixaSairDoPdv()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.usuarioAutorizacaoSemPermissao();
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Gated on getCaixaAbrirGaveta, with the same message as
     * confirmarAutorizacaoFecharJanelaCaixa.
     */
    public static boolean confirmaAutorizacaoAbrirGaveta() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getCaixaAbrirGaveta()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.usuarioAutorizacaoSemPermissao();
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }


    /**
     * Requires the configured maximum-authentication user: the name is filled in and locked, focus
     * goes to the password field, and the login must carry getLiberarAcessoJanelas.
     */
    public static boolean confirmarAutorizacaoUsuarioMaximo() {
        FormRotina.getInstancia().fechar();
        String usuario = FormPrincipal.EMPRESA_CONFIGURACAO.getSegurancaNomeUsuarioAutenticacaoMaxima();
        if (usuario == null || usuario.length() == 0) {
            usuario = "ADMIN";
        }
        if (usuario.equals("null")) {
            usuario = "ADMIN";
        }
        if (usuario == null) {
            usuario = "ADMIN";
        }
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(usuario);
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(false);
        // Focus is requested before the dialog is shown, since afterwards the modal setVisible
        // blocks until the dialog closes.
        FormLiberacaoProcesso.getInstancia().txtSenha.grabFocus();
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getLiberarAcessoJanelas()) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return true;
            } else {
                MensagemUtil.mensagemGrande("<html><h3>Usuário sem permissão da operação.</h3></html>");
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                return false;
            }
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Fills in the currently logged-in user's name, so USUARIO_AUTENTICADO must not be null.
     * Returns true for any successful login, with no group permission test; the name field stays
     * editable so another user can be entered.
     */
    public static boolean confirmarAutorizacaoUsuarioLogado() {
        FormRotina.getInstancia().fechar();
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return true;
        } else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }

    }

    /**
     * Same login as confirmarAutorizacaoUsuarioLogado, but on success USUARIO_AUTORIZACAO is left
     * set so the caller can read who logged in; limparUsuarioAutorizacao clears it once the caller
     * is done.
     */
    public static boolean chamarUsuarioLiberacao() {
        FormRotina.getInstancia().fechar();
        JDialog janela = FormLiberacaoProcesso.getInstancia();
        FormLiberacaoProcesso.getInstancia().txtUsername.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        FormLiberacaoProcesso.getInstancia().txtUsername.setEditable(true);
        ProcessandoRotina.fechar();
        chamar(janela, true);
        if (FormPrincipal.USUARIO_AUTORIZACAO != null) return true;
        else {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            return false;
        }
        
    }

    /**
     * Clears the authorized user left by chamarUsuarioLiberacao, or any other value in the shared
     * field.
     */
    public static void limparUsuarioAutorizacao() {
        FormPrincipal.USUARIO_AUTORIZACAO = null;
    }

	/**
	 * Método para chamar um frome
	 * 
	 * @param formulario
	 */

	public static void chamar(JDialog formulario) {
		// Delegates with maximizar set to true.
		chamar(formulario, true);
	}


}
