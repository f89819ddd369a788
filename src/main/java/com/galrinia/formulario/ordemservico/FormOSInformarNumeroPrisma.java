/*
 * Shows a small undecorated dialog that asks for a prisma number for a service order. On Enter the
 * text is uppercased, trimmed and left-padded with zeros to three characters. The result is looked
 * up with OrdemServicoRepository.porPrisma. If no order uses that prisma, the next order number
 * and the prisma go to the FormNovaOrdemServicoSimples singleton, which is opened with its direto
 * flag set for the duration of the call. Otherwise a message reports that the prisma is already
 * taken. Either way the dialog then closes and clears its own singleton reference.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.OrdemServico;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

public class FormOSInformarNumeroPrisma extends javax.swing.JDialog {

    private JDialog janela;
    private static FormOSInformarNumeroPrisma formOSInformarNumeroPrisma;
    private VendaRepository repository = new VendaRepository();

    private javax.swing.JLabel jLabel1;
    private javax.swing.JSeparator jSeparator1;
    private static javax.swing.JPanel painelMesas;
    /**
     * Reassigned by each initComponents call, so this static field always refers to the field of
     * the latest dialog.
     */
    public static javax.swing.JTextField txtNumeroPrisma;

    /**
     * Builds the components and binds Escape to close the dialog from any focused component. It
     * then asks the text field for focus.
     */
    public FormOSInformarNumeroPrisma() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        //TECLA PARA FECHAR A JANELA COM ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtNumeroPrisma.grabFocus();
    }

    /**
     * Returns the same dialog until fecharForm sets the reference back to null.
     */
    public static FormOSInformarNumeroPrisma getInstancia() {
        if (formOSInformarNumeroPrisma == null) {
            formOSInformarNumeroPrisma = new FormOSInformarNumeroPrisma();
        }
        return formOSInformarNumeroPrisma;
    }

    /**
     * The size starts at zero, and pack() at the end sizes the window from the panel's preferred
     * width and its fixed height of 81.
     */
    private void initComponents() {

        painelMesas = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtNumeroPrisma = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Mapas de mesas do sistema");
        setUndecorated(true);
        setSize(new java.awt.Dimension(0, 0));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelMesas.setBackground(new java.awt.Color(255, 255, 255));
        painelMesas.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        painelMesas.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(0, 0, 0));
        jLabel1.setText("Número do prisma da O.S");
        painelMesas.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 3, 260, 20));

        txtNumeroPrisma.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNumeroPrisma.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtNumeroPrisma.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroPrismaKeyPressed(evt);
            }
        });
        painelMesas.add(txtNumeroPrisma, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 410, 40));

        jSeparator1.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator1.setForeground(new java.awt.Color(0, 0, 0));
        painelMesas.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 23, 430, 5));

        getContentPane().add(painelMesas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 81));

        pack();
    }

    private void txtNumeroPrismaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            informarNumero();
        }
    }

    /**
     * Clearing the static reference first means the next getInstancia builds a new dialog with an
     * empty text field.
     */
    public void fecharForm() {
        formOSInformarNumeroPrisma = null;
        janela = null;
        this.dispose();
    }

    /**
     * An empty entry skips the whole lookup and leaves the dialog open. Any other entry ends with
     * the dialog closed.
     */
    private void informarNumero() {

        String numero = txtNumeroPrisma.getText().toUpperCase().trim();
        // For example, "7" becomes "007" and "a12" becomes "A12". leftPad only pads, so "1234"
        // stays "1234".
        numero = numero.isEmpty() ? numero : StringUtils.leftPad(numero, 3, "0");

        if (numero.length() > 0) {

            OrdemServicoRepository ordemServicoRepository = new OrdemServicoRepository();

            // ofNullable turns a null result from porPrisma into an empty Optional, which is read
            // as "no order uses this prisma".
            Optional<OrdemServico> osBanco = Optional.ofNullable(ordemServicoRepository.porPrisma(numero));

            if (!osBanco.isPresent()) {
                janela = FormNovaOrdemServicoSimples.getInstancia();

                // The order number is fetched before abrirOS, so the new order form already has
                // its number when it opens with the prisma.
                Long numeroOS = ordemServicoRepository.proximaNumeroOS();

                FormNovaOrdemServicoSimples.getInstancia().numeroOS = numeroOS;

                FormNovaOrdemServicoSimples.getInstancia().abrirOS(numero);

                //direto fica true enquanto o form e aberto por aqui
                FormNovaOrdemServicoSimples.getInstancia().direto = true;
                ChamarDialog.chamar(janela, true);
                // direto is reset right after ChamarDialog.chamar returns.
                FormNovaOrdemServicoSimples.getInstancia().direto = false;

            } else {
                MensagemUtil.mensagemGrande("<html><h2>Prisma " + numero + " já existente com uma O.S</h2></html>");
            }
            // Runs after both the open-new-order branch and the duplicate message.
            fecharForm();
        }
    }
}
