/*
 * Lets the user move one account receivable to another client from a borderless dialog. The
 * account to change is in the public contaReceber field and the new client in the public
 * clienteFiltro field, which this class never fills itself; the search button opens the client
 * search dialog, and the read-only txtClienteConta is public so the chosen client can be shown
 * there from outside. Saving sets the client on the account, persists it through
 * ContaReceberController, tells the receivables list table that its data changed and closes.
 * getInstancia keeps one shared instance that fecharFormulario clears.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAlteraClienteContaReceber extends JDialog {

    /**
     * Created once per dialog in the constructor and used only by salvar to persist the changed
     * account.
     */
    private ContaReceberController controller;
    /**
     * Holds the client search dialog while it is open from here; fecharFormulario sets it back to
     * null.
     */
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia; null whenever no dialog is open, because
     * fecharFormulario resets it.
     */
    private static FormAlteraClienteContaReceber formAlteraClienteContaReceber;
    public ContaReceber contaReceber;
    /**
     * New client for the account; salvar refuses to save while it is null.
     */
    public Cliente clienteFiltro;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel panelDetalhes;
    public JTextField txtClienteConta;

    public FormAlteraClienteContaReceber() {
        this.initComponents();
        this.controller = new ContaReceberController();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The window-closing event also goes through fecharFormulario, so the static instance is
        // cleared however the dialog is closed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    /**
     * The general parameters are read only when a new dialog is built, not when an open one is
     * returned again.
     */
    public static FormAlteraClienteContaReceber getInstancia() {
        if (formAlteraClienteContaReceber == null) {
            formAlteraClienteContaReceber = new FormAlteraClienteContaReceber();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraClienteContaReceber;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelDetalhes = new JPanel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        txtClienteConta = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Alteração de dados da conta");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel2.setText("Novo cliente da conta a receber");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(10, 10, 550, -1));

        jButton1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Gravar alteração");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new AbsoluteConstraints(0, 120, 710, 40));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jButton2.setToolTipText("Remover cliente");
        jButton2.setActionCommand("");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton2, new AbsoluteConstraints(610, 60, 50, 50));

        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        jButton3.setToolTipText("Buscar cliente");
        jButton3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton3, new AbsoluteConstraints(659, 60, 50, 50));

        // Not editable by the user, so the client name here changes only through code.
        txtClienteConta.setEditable(false);
        txtClienteConta.setBackground(new Color(255, 255, 204));
        txtClienteConta.setFont(new Font("Dialog", 0, 24)); // NOI18N
        txtClienteConta.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtClienteConta, new AbsoluteConstraints(0, 60, 611, 50));

        jInternalFrame1.getContentPane().add(panelDetalhes, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        this.salvar();
    }                                        

    private void jButton3ActionPerformed(ActionEvent evt) {                                         
        
        // The search dialog comes from its own shared instance, so repeated clicks while it is
        // open reach the same dialog.
        janela = FormPesquisaClienteAlterarContaReceber.getInstancia();
        ChamarDialog.chamar(janela, true);
        
        
        
    }                                        

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        limparCliente();
    }                                        

    /**
     * contaReceber is used without a null check on the save path, so it has to be set whenever
     * clienteFiltro is set.
     */
    public void salvar() {

        if (clienteFiltro != null) {
            this.contaReceber.setCliente(clienteFiltro);
            this.controller.alterar(this.contaReceber);
            // Only notifies the list form's table model that its data changed; unlike the due-date
            // dialog, no reload of the list is requested here.
            FormContasReceber.getInstancia().tableModel.fireTableDataChanged();
            MensagemUtil.mensagemGrande("Cliente alterado com sucesso");
            this.fecharFormulario();
        } else {
            // Without a chosen client nothing is stored and the dialog stays open.
            MensagemUtil.mensagemGrande("Selecione o cliente");
        }
    }

    /**
     * Clearing the static reference before disposing is what lets getInstancia create a fresh
     * dialog next time.
     */
    public void fecharFormulario() {

        FormAlteraClienteContaReceber.formAlteraClienteContaReceber = null;
        this.janela = null;
        this.dispose();
    }

    private void limparCliente() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
