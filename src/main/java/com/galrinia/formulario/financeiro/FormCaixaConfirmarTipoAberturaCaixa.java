/*
 * Lets the operator choose which kind of cash register to open at this station, PDV or Retaguarda,
 * and opens one only when none of that kind is already open. A single dialog instance is shared:
 * getInstancia builds it on first use and reloads the sales parameters, and fecharFormulario
 * clears it so the next call builds a fresh one. Both buttons run the same sequence: show the
 * processing indicator, check for an open register, then open one or warn, hide the indicator and
 * close the dialog. Keyboard bindings let the operator make the whole choice without a mouse.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.ordemservico.OrdemServicoImprimir;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormCaixaConfirmarTipoAberturaCaixa extends javax.swing.JDialog {

    /**
     * Service order read by imprimirA4 and imprimirBobina; it must be set before printing, because
     * a null value only produces the "OS não localizada" message.
     */
    public OrdemServico os;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario resets it to null, so a
     * disposed dialog is never handed out again.
     */
    private static FormCaixaConfirmarTipoAberturaCaixa formCaixaConfirmarTipoAberturaCaixa;
    public static Boolean operacao = false;

    /**
     * Creates new form FormCaixaConfirmarTipoAberturaCaixa
     */
    public FormCaixaConfirmarTipoAberturaCaixa() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Initial focus follows the company setting: when service orders use the receipt model,
        // PDV gets focus, otherwise Retaguarda, so pressing Enter at once confirms the preselected
        // choice.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoModeloCupom()) {
            btCupom.grabFocus();
        } else {
            btA4.grabFocus();
        }

        //EVENTO AO PRESSIONAR TECLA ESC PARA SAIR DO FORMULÁRIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // Bindings registered under WHEN_IN_FOCUSED_WINDOW fire whichever component holds focus,
        // so Esc closes the dialog through the same cleanup the buttons use.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //EVENTO AO PRESSIONAR TECLA SETA PARA DIREITA
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_RIGHT, 0, false);
        // Right arrow moves focus to PDV, the button placed on the right at x=180, and the
        // left-arrow binding below moves it to Retaguarda at x=2; pressing the same arrow again
        // leaves focus where it is.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btCupom.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        //EVENTO AO PRESSIONAR TECLA SETA PARA ESQUERDA
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btA4.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        //ENTER NO BOTÃO RETAGUARDA
        btA4.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    btA4ActionPerformed(null);
                }
            }
        });

        //ENTER NO BOTÃO PDV
        btCupom.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    btCupomActionPerformed(null);
                }
            }
        });

    }

    /**
     * Builds the dialog only when no instance exists, and rereads the sales parameters only at
     * that moment; a dialog reopened after fecharFormulario therefore starts with freshly loaded
     * parameters.
     */
    public static FormCaixaConfirmarTipoAberturaCaixa getInstancia() {
        if (formCaixaConfirmarTipoAberturaCaixa == null) {
            formCaixaConfirmarTipoAberturaCaixa = new FormCaixaConfirmarTipoAberturaCaixa();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formCaixaConfirmarTipoAberturaCaixa;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btCupom = new javax.swing.JButton();
        btA4 = new javax.swing.JButton();

        // The window is undecorated, so the inner frame's title bar stands in for a window title.
        // Components sit at fixed pixel positions, with the two buttons sharing the row at y=60:
        // Retaguarda on the left, PDV on the right.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Tipo do caixa para abertura");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Tipo do Caixa para abertura");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, -2, 360, 60));

        btCupom.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btCupom.setText("PDV");
        btCupom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCupomActionPerformed(evt);
            }
        });
        jPanel1.add(btCupom, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 60, 180, 35));

        btA4.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btA4.setText("Retaguarda");
        btA4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btA4ActionPerformed(evt);
            }
        });
        jPanel1.add(btA4, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 60, 178, 35));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 372, 130));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * PDV path: when VerificaCaixaAberto.verificaCaixas returns false, no register is open, so one
     * is opened; when it returns true, the already-open warning is shown. The processing indicator
     * stays up during the check and the opening, and the dialog closes in both cases.
     */
    private void btCupomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCupomActionPerformed
        ProcessandoRotina.exibir();
        if (!VerificaCaixaAberto.verificaCaixas()) {
            CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
            caixaAbrirCaixa.abrirCaixa();
        } else {
            MensagemUtil.mensagemGrande("Estação já possui caixa aberto");
        }
        ProcessandoRotina.fechar();
        fecharFormulario();
    }//GEN-LAST:event_btCupomActionPerformed

    /**
     * Retaguarda path: the same sequence as the PDV handler, but it checks and opens the central
     * register.
     */
    private void btA4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btA4ActionPerformed
        ProcessandoRotina.exibir();
        if (!VerificaCaixaAberto.verificaCaixaCentral()) {
            CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
            caixaAbrirCaixa.abrirCaixaCentral();
        } else {
            MensagemUtil.mensagemGrande("Estação já possui caixa aberto");
        }
        ProcessandoRotina.fechar();
        fecharFormulario();
    }//GEN-LAST:event_btA4ActionPerformed

    /**
     * Clears the shared instance before disposing, which makes getInstancia create a new dialog
     * next time.
     */
    private void fecharFormulario() {
        janela = null;
        formCaixaConfirmarTipoAberturaCaixa = null;
        this.dispose();
    }

    /**
     * Shows an A4 preview of the order held in os, passing false as the second argument; with no
     * order set, it only warns.
     */
    public void imprimirA4() {
        if (os != null) {
            OrdemServicoImprimir.visualizarA4(os, false);
        } else {
            MensagemUtil.mensagemGrande("OS não localizada");
        }
    }

    /**
     * Receipt-format counterpart of imprimirA4, with the same null check on os.
     */
    public void imprimirBobina() {
        if (os != null) {
            OrdemServicoImprimir.visualizarCupom(os);
        } else {
            MensagemUtil.mensagemGrande("OS não localizada");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btA4;
    private javax.swing.JButton btCupom;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
