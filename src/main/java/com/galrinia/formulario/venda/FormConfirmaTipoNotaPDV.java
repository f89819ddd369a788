/*
 * Shows an undecorated two-button dialog that records which fiscal document to issue for a sale in
 * the static FormPrincipal.tipoDocumento: 1 for the NFC-e button and 2 for the nota fiscal button.
 * The second choice goes through gerarNFe, which requires a client on the sale screen passed in
 * via informarTela. It may open the client search to get one, and falls back to 1 when none is
 * set. Each path ends in fechar, which disposes the dialog and clears the shared instance so that
 * getInstancia builds a new one next time.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GalriNiaUtil;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FormConfirmaTipoNotaPDV extends JDialog {

    private JDialog janela;

    private static FormConfirmaTipoNotaPDV formulario;

    private TelaDeVendas tela;
    private TelaComPesquisaCliente telaCliente;

    /**
     * One listener per key is added to every component that GalriNiaUtil.findComponents returns,
     * so the shortcuts work wherever focus is. Escape and Enter both click the NFC-e button, so
     * dismissing the dialog still selects type 1. The keys 1 and numpad 1 click NFC-e, and 2 and
     * numpad 2 click nota fiscal.
     */
    public FormConfirmaTipoNotaPDV() {
        initComponents();
        this.setBackground(new Color(0, 0, 0, 0));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            btSim.doClick();
                        }
                    }
                }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                            btSim.doClick();
                        }
                    }
                }));

        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                            btSim.doClick();
                        }
                    }
                }));

        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
                            btNao.doClick();
                        }
                    }
                }));

        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_1) {
                            btSim.doClick();
                        }
                    }
                }));

        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_2) {
                            btNao.doClick();
                        }
                    }
                }));
    }

    /**
     * Reads tela, so informarTela must have been called on this instance before the nota fiscal
     * button is used.
     */
    private void gerarNFe() {
        if (tela.existeCliente() == false) {
            if (MensagemUtil.confirmacao("Venda sem cliente, não pode gerar NF-e, buscar cliente ?")) {
                // The client search is given telaCliente, and existeCliente is then asked again on
                // tela. If a client is now present the result is 2; otherwise the sale falls back
                // to 1, so a search that sets no client still yields type 1.
                janela = FormPesquisaCliente.getInstancia();
                FormPesquisaCliente.getInstancia().passarTela(telaCliente);
                ChamarDialog.chamar(janela, true);

                if (tela.existeCliente()) {
                    FormPrincipal.tipoDocumento = 2;
                    fechar();
                } else {
                    FormPrincipal.tipoDocumento = 1;
                    fechar();
                }

            } else {
                // Only informs the operator: the answer is ignored and the type is forced to 1.
                MensagemUtil.confirmacao("Não foi informado o cliente, nesse caso só é permitido emissão de cupom");
                FormPrincipal.tipoDocumento = 1;
                fechar();
            }

        } else {
            // A client is already set, so the nota fiscal is chosen without any prompt.
            FormPrincipal.tipoDocumento = 2;
            fechar();
        }

    }

    /**
     * Lazy shared instance. fechar resets it to null, so after each close the next call returns a
     * new dialog whose tela and telaCliente stay unset until informarTela is called again.
     */
    public static FormConfirmaTipoNotaPDV getInstancia() {
        if (formulario == null) {
            formulario = new FormConfirmaTipoNotaPDV();
        }
        return formulario;
    }

    private void initComponents() {

        principal = new EPanelShadow();
        centro = new JPanel();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // pack at the end sizes the window to its preferred size, 546 by 106, which also equals
        // the minimum and maximum, so the 817 by 170 set below does not last.
        setMaximumSize(new Dimension(546, 106));
        setMinimumSize(new Dimension(546, 106));
        setUndecorated(true);
        setPreferredSize(new Dimension(546, 106));
        setSize(new Dimension(817, 170));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(238, 238, 238));
        principal.setLayout(new BorderLayout());

        centro.setBackground(new Color(255, 255, 255));
        // Non-opaque, so the white background set above is not painted and the shadow panel behind
        // shows through around the buttons.
        centro.setOpaque(false);
        centro.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        btSim.setBackground(new Color(255, 204, 0));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("1 - NFC-e");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(250, 75));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        centro.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2 - NOTA FISCAL");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(250, 75));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        centro.add(btNao);

        principal.add(centro, BorderLayout.CENTER);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Type 1 is set without checking for a client, and the dialog closes at once.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        FormPrincipal.tipoDocumento = 1;
        fechar();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        gerarNFe();
    }

    public void informarTela(TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        this.tela = tela;
        this.telaCliente = telaCliente;
    }

    /**
     * Each button path sets tipoDocumento before calling this; the shared instance is then cleared
     * and the dialog disposed.
     */
    private void fechar() {
        janela = null;
        formulario = null;
        this.dispose();
    }

    private JPanel centro;
    private EPanelShadow principal;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
}
