/*
 * Shows a small undecorated dialog with a single figure: the text that CalculaNFeEmitidas.calcular
 * returns, labelled as the electronic invoices issued in the day. The figure is computed once, in
 * the constructor right after the components exist, and is not refreshed while the dialog stays
 * open. The dialog is a single instance held in a static field. ESC and the window-closing event
 * both null that field and dispose, so the next getInstancia call builds a new dialog and
 * recalculates.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormEmissaoNFeNFCe extends JDialog {

    private JDialog janela;
    /**
     * Null whenever no dialog is held. Reopening through getInstancia after a close is the only
     * way the shown code recomputes the total.
     */
    private static FormEmissaoNFeNFCe formEmissaoNFeNFCe;
    BigDecimal valorNFCeNFeHoje = BigDecimal.ZERO;
    private NotaFiscalRepository repository;

    public FormEmissaoNFeNFCe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        repository = new NotaFiscalRepository();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formEmissaoNFeNFCe = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Must run after initComponents because it writes into lbTotal, which initComponents
        // creates. The returned text replaces the placeholder "0,00".
        calcular();

        // Handles a close requested through the window system rather than ESC. It clears the
        // static instance the same way, so a later getInstancia does not return a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formEmissaoNFeNFCe = null;
                dispose();
            }
        });

    }

    public static FormEmissaoNFeNFCe getInstancia() {
        if (formEmissaoNFeNFCe == null) {
            formEmissaoNFeNFCe = new FormEmissaoNFeNFCe();
        }
        return formEmissaoNFeNFCe;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        lbTotal = new JLabel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TOTAL DE NF-e/NFC-e EMITIDAS NO DIA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Total de notas fiscais eletrônicas emitidas no caixa atual");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setBorder(BorderFactory.createCompoundBorder());
        jPanel4.setLayout(new AbsoluteLayout());

        jPanel1.setLayout(new BorderLayout());

        lbTotal.setFont(new Font("DejaVu Sans Mono", 0, 40));
        lbTotal.setHorizontalAlignment(SwingConstants.CENTER);
        lbTotal.setText("0,00");
        jPanel1.add(lbTotal, BorderLayout.CENTER);

        // Absolute coordinates: the heading bar fills the top 40 pixels across 790. The total sits
        // below it from y 40, inset 10 pixels on each side, so 10 + 770 + 10 matches the 790
        // width.
        jPanel4.add(jPanel1, new AbsoluteConstraints(10, 40, 770, 70));

        jPanel2.setBackground(new Color(0, 0, 0));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("DejaVu Sans Mono", 0, 24));
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("TOTAL DE NF-E/NFC-E EMITIDAS NO DIA");
        jPanel2.add(jLabel1, BorderLayout.CENTER);

        jPanel4.add(jPanel2, new AbsoluteConstraints(0, 0, 790, 40));

        // The panel occupies a fixed 790 by 120 area inside the internal frame, and pack then
        // sizes the dialog from these fixed bounds.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, 790, 120));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void calcular() {
        // The result is shown exactly as returned, with no formatting here, so any decimal or
        // currency format is whatever CalculaNFeEmitidas produces.
        lbTotal.setText(CalculaNFeEmitidas.calcular());
    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel lbTotal;
}
