/*
 * A borderless dialog that takes a 44-character NF-e access key and opens a public consultation
 * page for it in the default browser. The button calls consultarChave. consultarChave trims the
 * typed text and appends it to a fixed query URL when its length is exactly 44. Otherwise it shows
 * a message and reselects the field. Escape and window-closing requests both go through
 * fecharForm, which clears the shared instance and disposes the dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.AbrirURLNavegadorPadrao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormBaixarNFeSiteSefaz extends JDialog {

    private JDialog janela;

    /**
     * Shared instance returned by getInstancia; fecharForm resets it to null so the next request
     * creates a new dialog.
     */
    private static FormBaixarNFeSiteSefaz formBaixarNFeSiteSefaz;

    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    public JTextField txtChaveNFe;

    public FormBaixarNFeSiteSefaz() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // Bound for the whole focused window, so Escape closes the dialog even while the text
        // field has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Sends close requests through fecharForm so the static reference is cleared, not just the
        // window disposed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharForm();
            }
        });
        // Preselecting the field lets a pasted or typed key replace any existing text at once.
        txtChaveNFe.selectAll();
        txtChaveNFe.grabFocus();

    }

    public static FormBaixarNFeSiteSefaz getInstancia() {
        if (formBaixarNFeSiteSefaz == null) {
            formBaixarNFeSiteSefaz = new FormBaixarNFeSiteSefaz();
        }
        return formBaixarNFeSiteSefaz;
    }

    
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtChaveNFe = new JTextField();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Chave de Nota Fiscal");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout positions children at fixed pixels: the key field fills 901x77 at the top
        // and the button sits directly below it at y=77, 900x54.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BorderLayout());

        txtChaveNFe.setBackground(new Color(0, 0, 0));
        // A large, centered, yellow-on-black font keeps the long key readable at a glance.
        txtChaveNFe.setFont(new Font("Tahoma", 0, 30)); // NOI18N
        txtChaveNFe.setForeground(new Color(255, 255, 51));
        txtChaveNFe.setHorizontalAlignment(JTextField.CENTER);
        jPanel1.add(txtChaveNFe, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 901, 77));

        jButton1.setFont(new Font("Tahoma", 0, 36));
        jButton1.setText("CONSULTAR NOTA FISCAL (SEFAZ)");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 77, 900, 54));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        consultarChave();
    }

    /**
     * Clears the instance reference before dispose so getInstancia never returns a disposed
     * dialog.
     */
    private void fecharForm() {
        this.janela = null;
        formBaixarNFeSiteSefaz = null;
        this.dispose();
    }

    /**
     * Trimming removes spaces picked up from a paste. Only the length is tested: 43 characters
     * show the message, while any 44 characters are appended as typed.
     */
    private void consultarChave() {
        String chave = txtChaveNFe.getText().trim();
        if (chave.length() == 44) {
            AbrirURLNavegadorPadrao navegador = new AbrirURLNavegadorPadrao();
            // The key is concatenated as the final query parameter of the fixed URL.
            String URL_CONSULTA = "https://www.nfe.fazenda.gov.br/portal/consultaRecaptcha.aspx?tipoConsulta=resumo&tipoConteudo=7PhJ+gAVw2g=&nfe=" + chave;
            navegador.abrirPadrao(URL_CONSULTA);
        } else {
            // The dialog stays open. Selecting the text lets the next paste replace the rejected
            // key.
            MensagemUtil.mensagemGrande("Informe uma chave completa de 44 posições");
            txtChaveNFe.selectAll();
            txtChaveNFe.grabFocus();
        }
    }

    
}
