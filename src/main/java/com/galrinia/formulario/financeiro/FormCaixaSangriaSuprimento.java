/*
 * Offers three register actions from one screen: suprimento, sangria and opening the
 * register-closing screen. Each action is reachable by its button and by a function key bound in
 * the constructor, and both routes call the same private method. Suprimento and sangria check the
 * globally authenticated user's group permission and then whether the station's register is open
 * before opening their entry dialog. Fechamento instead asks for an authentication and checks the
 * returned user's permission. A single instance is shared through getInstancia and discarded by
 * fecharFormulario.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class FormCaixaSangriaSuprimento extends javax.swing.JDialog {

    public boolean caixaPdv = true;
    DadosEstacao estacaoTrabalho;
    Logger log;
    /**
     * Holds the child dialog most recently opened by an action; cleared when this screen closes.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario resets it to null so the next
     * call builds a new dialog.
     */
    private static FormCaixaSangriaSuprimento formCaixaSangriaSuprimento;

    /**
     * Creates new form FormCaixaSangriaSuprimento
     */
    public FormCaixaSangriaSuprimento() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        //EVENTO AO PRESSIONAR TECLA ESC PARA SAIR DO FORMULÁRIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW bindings respond wherever focus sits inside this dialog, so Esc,
        // F2, F3 and F12 work without first clicking a button; the function keys match the ones
        // printed on the button labels.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //EVENTO AO PRESSIONAR TECLA F2
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                suprimento();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                f2KeyStroke, "F2");
        getRootPane().getActionMap().put("F2", f2Action);

        //EVENTO AO PRESSIONAR TECLA F3
        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_F3, 0, false);
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sangria();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                f3KeyStroke, "F3");
        getRootPane().getActionMap().put("F3", f3Action);

        //EVENTO AO PRESSIONAR TECLA F12
        KeyStroke f12KeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_F12, 0, false);
        Action f12Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechamento();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                f12KeyStroke, "F12");
        getRootPane().getActionMap().put("F12", f12Action);
    }

    /**
     * FormRegistraSuprimento opens only when the user has the permission and verificaCaixas
     * returns true. A false check shows the already-closed message, and a missing permission shows
     * the standard no-permission message, so the user can tell the two failures apart.
     */
    private void suprimento() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSuprimento()) {
            if (verificaCaixas()) {
                janela = FormRegistraSuprimento.getInstancia();
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("O caixa já encontra-se fechado");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Same gate as suprimento, but it uses the sangria permission.
     */
    private void sangria() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSangria()) {
            if (verificaCaixas()) {
                // With this company setting on, the dialog opened is
                // FormRegistraSangriaSemObjetoCusto; with it off, it is FormRegistraSangria.
                // Either way it is stored in janela and opened through the same ChamarDialog call.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaSangriaSelecionarObjetoCusto()) {
                    janela = FormRegistraSangriaSemObjetoCusto.getInstancia();
                    ChamarDialog.chamar(janela, true);
                } else {
                    janela = FormRegistraSangria.getInstancia();
                    ChamarDialog.chamar(janela, true);
                }
            } else {
                MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    public static FormCaixaSangriaSuprimento getInstancia() {
        if (formCaixaSangriaSuprimento == null) {
            formCaixaSangriaSuprimento = new FormCaixaSangriaSuprimento();
        }
        return formCaixaSangriaSuprimento;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        frameGeral = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CAIXA");
        setUndecorated(true);

        frameGeral.setTitle("Suprimento / Sangria ");
        frameGeral.setVisible(true);
        // Two grid rows: the top panel places Suprimento and Sangria side by side, and the bottom
        // panel gives the closing button the full width.
        frameGeral.getContentPane().setLayout(new java.awt.GridLayout(2, 1));

        jPanel1.setLayout(new java.awt.GridLayout());

        jButton3.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Icons are loaded as classpath resources, so these image paths must be present in the
        // packaged application for the form to build.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/suprimento.png"))); // NOI18N
        jButton3.setText("Suprimento(F2)");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3);

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/sangria.png"))); // NOI18N
        jButton2.setText("Sangria(F3)");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);

        frameGeral.getContentPane().add(jPanel1);

        jPanel2.setLayout(new java.awt.GridLayout());

        jButton5.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/caixa.png"))); // NOI18N
        jButton5.setText("Fechamento de caixa (F12)");
        jButton5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton5);

        frameGeral.getContentPane().add(jPanel2);

        getContentPane().add(frameGeral, java.awt.BorderLayout.CENTER);

        pack();
        // Passing null centres the dialog on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        suprimento();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        sangria();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        fechamento();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * True means the station has an open register, the same meaning the register-opening dialog
     * gives this check; suprimento and sangria require it before opening their dialogs.
     */
    public boolean verificaCaixas() {
        return VerificaCaixaAberto.verificaCaixas();
    }

    public void fecharFormulario() {
        janela = null;
        formCaixaSangriaSuprimento = null;
        this.dispose();
    }

    /**
     * Unlike suprimento and sangria, this asks for an authentication instead of reading the global
     * user, and it does not check whether the register is open. A null user ends the action with
     * no message.
     */
    private void fechamento() {
        Usuario usuario = ChamarDialog.retornaUsuarioAutenticado();
        if (usuario != null) {
            if (usuario.getGrupo().getCaixaVisualizarCaixa()) {
                janela = FormCaixa.getInstancia();
                // Loads the register data into the FormCaixa instance before it is shown, so the
                // data is in place when the screen appears.
                FormCaixa.getInstancia().setarDadosCaixa();
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame frameGeral;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    // End of variables declaration//GEN-END:variables
}
