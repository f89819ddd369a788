/*
 * Shows a received message so the user can mark it as read or write a reply, and saves the result
 * through MensagemRepository. The caller gets the shared dialog from getInstancia and must call
 * setarMensagem before showing it, because both buttons act on the message stored there. Marking
 * as read saves lida true and respondida false. A reply is accepted only at 15 or more trimmed
 * characters; it stores the text, a timestamp, and both flags as true. Every success path, and
 * both Escape and Enter, end in fechar, which drops the shared instance.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Mensagem;
import com.galrinia.repositorio.MensagemRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAlertaDeMensagem extends JDialog {

    public JDialog janela;
    public static FormAlertaDeMensagem formMensagem;
    public static boolean fecharComEsc = Boolean.TRUE;
    private Mensagem mensagem;
    private MensagemRepository repository;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextPane txtMensagem;
    private JLabel txtRemetente;
    private JTextPane txtResposta;

    public FormAlertaDeMensagem() {
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        repository = new MensagemRepository();
        // Modal, so the code that shows this dialog waits until fechar disposes it.
        setModal(true);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        // Enter closes the dialog just like Escape, and neither key saves anything.
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);

    }

    public static FormAlertaDeMensagem getInstancia() {
        if (formMensagem == null) {
            formMensagem = new FormAlertaDeMensagem();
        }
        return formMensagem;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jLabel1 = new JLabel();
        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        txtMensagem = new JTextPane();
        jScrollPane2 = new JScrollPane();
        txtResposta = new JTextPane();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        txtRemetente = new JLabel();
        jLabel3 = new JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Recebimento de mensagem");
        jInternalFrame1.setFont(new Font("SansSerif", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtMensagem.setEditable(false);
        txtMensagem.setBackground(new Color(255, 255, 204));
        txtMensagem.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMensagem.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtMensagem.setForeground(new Color(204, 0, 0));
        jScrollPane1.setViewportView(txtMensagem);

        // Inside the internal frame, widgets stack at fixed heights: sender 0–20, message 20–150,
        // reply label 150–170, reply 170–300, buttons 300–340.
        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(0, 20, 490, 130));

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtResposta.setBackground(new Color(255, 255, 204));
        txtResposta.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtResposta.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtResposta.setForeground(new Color(0, 0, 153));
        jScrollPane2.setViewportView(txtResposta);

        jInternalFrame1.getContentPane().add(jScrollPane2, new AbsoluteConstraints(0, 170, 490, 130));

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setLayout(new GridLayout(1, 2));

        jButton1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton1.setText("Marcar como lida");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        jButton2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText("Responder");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 300, 490, 40));

        txtRemetente.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtRemetente, new AbsoluteConstraints(0, 0, 490, 20));

        jLabel3.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Resposta da mensagem");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(0, 150, 490, 20));

        // A height of -1 tells AbsoluteLayout to use the internal frame's preferred height.
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 500, -1));

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {

        marcarComoLida();

    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        responder();

    }

    /**
     * Clearing formMensagem makes the next getInstancia build a new dialog, so no message or reply
     * text carries over.
     */
    public void fechar() {
        janela = null;
        formMensagem = null;
        dispose();
    }

    /**
     * Needs setarMensagem to have run first, or mensagem is null. respondida is set to FALSE
     * whatever its previous value, and dataAlteracao is left unchanged.
     */
    private void marcarComoLida() {
        mensagem.setLida(Boolean.TRUE);
        mensagem.setRespondida(Boolean.FALSE);
        repository.salvar(mensagem);
        MensagemUtil.mensagemGrande("<html><h1>Mensagem marcada como lida com sucesso...</h1></html>");
        fechar();
    }

    private void responder() {
        // The length is measured after trimming. For example, "  obrigado  " counts as 8 and is
        // rejected, while exactly 15 characters is accepted. On rejection the dialog stays open
        // for editing.
        if (txtResposta.getText().trim().length() >= 15) {
            // Only the reply path updates dataAlteracao, and it uses the local clock.
            mensagem.setDataAlteracao(LocalDateTime.now());
            mensagem.setResposta(txtResposta.getText().trim());
            mensagem.setLida(Boolean.TRUE);
            mensagem.setRespondida(Boolean.TRUE);
            repository.salvar(mensagem);
            MensagemUtil.mensagemGrande("<html><h1>Mensagem respondida com sucesso</h1></html>");

            fechar();

        } else {
            MensagemUtil.mensagemGrande("<html><h1>Resposta deve ter no mínimo 15 caracteres</h1></html>");
        }

    }

    public void setarMensagem(Mensagem mensagem) {

        this.mensagem = mensagem;
        // Reads through remetente and funcionario, so both must be present on the message.
        txtRemetente.setText("De " + mensagem.getUsuarioRemetente().getFuncionario().getNomeFantasia());
        txtMensagem.setText(mensagem.getMensagem().trim());
        // Focus goes to the reply field with any existing text selected, so typing replaces it.
        txtResposta.grabFocus();
        txtResposta.selectAll();

        // getLida is unboxed here, so it must not be null. For a message already read, only
        // "Marcar como lida" is disabled; replying stays possible.
        if (mensagem.getLida()) {
            jButton1.setEnabled(Boolean.FALSE);
        } else {
            jButton1.setEnabled(Boolean.TRUE);
        }
    }
}
