/*
 * Collects a start and end date in an undecorated dialog and, when the button is pressed with both
 * dates filled, hands them as LocalDateTime values to
 * RecebimentoProdutoVerificaRecebimentoSemNFeEntrada.processar. One instance is cached in a static
 * field and served through getInstancia. The ESC binding disposes the dialog and clears that
 * field, so the next request builds a fresh one. All widgets are created in initComponents, which
 * the constructor must run before anything touches them.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.helpers.estoque.RecebimentoProdutoVerificaRecebimentoSemNFeEntrada;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormGerarXMLNFeRecebimentoProduto extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cache behind getInstancia. Only the ESC action resets it to null, so a dialog disposed any
     * other way stays cached and is returned again.
     */
    private static FormGerarXMLNFeRecebimentoProduto formRelatorioContaRecebersVendidosPorData = null;
    private ContaReceberRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel4;
    private JDateChooser txtFinal;
    private JDateChooser txtInicio;

    public FormGerarXMLNFeRecebimentoProduto() {
        initComponents();
        repository = new ContaReceberRepository();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Bound to ESC for the whole window through WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child holds focus. The dialog is undecorated, which leaves this key as the visible way
        // to close it.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioContaRecebersVendidosPorData = null;
                FormGerarXMLNFeRecebimentoProduto.this.dispose();
            }
        };

        // Associa a tecla ESC a ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // The input map entry only names the action key and this action map entry supplies the
        // behavior, so both must use the same key string.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Not synchronized, so creation is only serialized when every caller is on the Swing event
     * thread.
     */
    public static FormGerarXMLNFeRecebimentoProduto getInstancia() {
        if (formRelatorioContaRecebersVendidosPorData == null) {
            formRelatorioContaRecebersVendidosPorData = new FormGerarXMLNFeRecebimentoProduto();
        }
        return formRelatorioContaRecebersVendidosPorData;
    }

    private void initComponents() {

        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel1 = new JLabel();
        txtInicio = new JDateChooser();
        txtFinal = new JDateChooser();
        jLabel2 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerar XML de recebimento de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar XMLs");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Absolute layout: two 160-pixel columns side by side, with labels at y 0, date pickers at
        // y 20, and the 320-pixel button spanning both at y 50.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 50, 320, 30));

        jLabel1.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(0, 0, 160, -1));
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(0, 20, 160, -1));
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(160, 20, 160, 20));

        jLabel2.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(160, 0, 160, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // No explicit size is set, so the dialog takes the preferred size computed from the
        // absolute layout.
        pack();

    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        // A date left empty makes getDate return null, so the message is shown and nothing is
        // processed. Whether the start date comes before the end date is not checked here.
        if (txtInicio.getDate() == null || txtFinal.getDate() == null) {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
            return;
        }
        chamarRelatorio();

    }

    /**
     * Converts each java.util.Date with DataUtil.asLocalDateTime and runs processar on the calling
     * thread, which is the event thread for a button click, so the UI waits until it returns.
     */
    private void chamarRelatorio() {
        RecebimentoProdutoVerificaRecebimentoSemNFeEntrada.processar(
                DataUtil.asLocalDateTime(txtInicio.getDate()),
                DataUtil.asLocalDateTime(txtFinal.getDate())
        );
    }

}
