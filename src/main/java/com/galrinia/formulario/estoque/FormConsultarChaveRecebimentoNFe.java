/*
 * Reads an NF-e access key and routes it into a goods receipt. The key is looked up among stored
 * downloaded notes: a stored note not yet entered is imported from its saved XML, and a stored
 * note already entered only shows a warning. An unknown key is handed to
 * BaixarNFeRecebimentoProduto to be downloaded. The receipt must be given through
 * setarRecebiimento before the user confirms, since consultar passes that field on as it stands.
 * One shared instance lives in a static field, and fechar clears it along with the receipt, so the
 * next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.helpers.nfe.BaixarNFeRecebimentoProduto;
import com.galrinia.helpers.nfe.ImportarXMLNFe;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Asks the NF-e access key as the goods receipt opens: a note already downloaded is imported from
 * its stored XML (once), any other is downloaded into the receipt.
 */
public class FormConsultarChaveRecebimentoNFe extends javax.swing.JDialog {

    /**
     * Shared instance returned by getInstancia. It becomes null again after fechar, which lets the
     * next call build a new dialog.
     */
    private static FormConsultarChaveRecebimentoNFe formConsultarChave;
    private RecebimentoProduto recebimento;

    public FormConsultarChaveRecebimentoNFe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        // Queued on the event thread so the key field asks for focus after the current setup work
        // has finished.
        SwingUtilities.invokeLater(() -> txtChaveAcesso.grabFocus());
    }

    public static FormConsultarChaveRecebimentoNFe getInstancia() {
        if (formConsultarChave == null) {
            formConsultarChave = new FormConsultarChaveRecebimentoNFe();
        }
        return formConsultarChave;
    }

    /**
     * The receipt the note is entered into.
     */
    public void setarRecebiimento(RecebimentoProduto recebimento) {
        this.recebimento = recebimento;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel1 = new javax.swing.JLabel();
        txtChaveAcesso = new javax.swing.JTextField();
        btConsultar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        jInternalFrame1.setTitle("Consultar chave da NF-e");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Chave de acesso da NF-e (44 dígitos)");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 460, 20));

        txtChaveAcesso.setDocument(new TextFieldLimit(60, true));
        txtChaveAcesso.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtChaveAcesso.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtChaveAcesso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                // Enter in the key field runs the same lookup as the button.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    consultar();
                }
            }
        });
        jInternalFrame1.getContentPane().add(txtChaveAcesso, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 460, 30));

        btConsultar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btConsultar.setText("Consultar chave");
        btConsultar.addActionListener(evt -> consultar());
        jInternalFrame1.getContentPane().add(btConsultar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 460, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 490, 160);
    }

    private void consultar() {
        // Spaces are removed before counting. A key typed as 11 groups of 4 digits with single
        // spaces between them is 54 characters, and still counts 44.
        String chave = txtChaveAcesso.getText().trim().replaceAll(" ", "");
        // Only the length is checked here. On a wrong length the text is selected so the next
        // typing replaces it, and the dialog stays open.
        if (chave.length() != 44) {
            MensagemUtil.mensagemGrande("Chave da NF-e deve conter 44 dígitos");
            txtChaveAcesso.selectAll();
            return;
        }
        NotaFiscalDownload nfe = new NotaFiscalDownloadRepository().porChave(chave);
        if (nfe != null) {
            // A note whose entry is already recorded is not imported again; the user only sees the
            // warning.
            if (!nfe.getRegistradoEntrada()) {
                ImportarXMLNFe.importarXMLDireto(recebimento, nfe.getXml());
            } else {
                MensagemUtil.mensagemGrande("<font color=\"red\">Nota já registrada entrada no sistema</font>");
            }
        } else {
            BaixarNFeRecebimentoProduto.processar(recebimento, chave);
        }
        // Reached on every path past the length check, including the already-registered warning,
        // so the dialog closes after one lookup.
        fechar();
    }

    private void fechar() {
        // Clearing the receipt and the static instance means a reopened dialog starts empty and
        // needs setarRecebiimento again.
        recebimento = null;
        formConsultarChave = null;
        dispose();
    }

    private javax.swing.JButton btConsultar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField txtChaveAcesso;
}
