/*
 * Asks the point-of-sale operator whether the current sale should be issued as NFC-e or as a full
 * invoice, and stores the answer as 1 or 2 in the shared static FormPrincipal.tipoDocumento before
 * the dialog disposes itself. Escape, Enter, keys 1 and numpad 1, and the first button all write 1
 * directly. Keys 2 and numpad 2 and the second button go through gerarNFe, which writes 2 only
 * when the sale in FormVendaTabela has a customer, possibly after opening the customer search. The
 * dialog is a lazily built singleton that fecharFormulario clears, so the next getInstancia after
 * a close builds a new dialog and rereads the invoicing parameters.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormConfirmaTipoNotaPDV extends javax.swing.JDialog {
    
      int quantidade = 0;
    /**
     * Holds the customer search dialog opened by gerarNFe; it is set back to null when this dialog
     * closes.
     */
    private JDialog janela;
    
    /**
     * Single instance handed out by getInstancia; it is null again after every close, so each
     * reopening builds a new dialog.
     */
    private static FormConfirmaTipoNotaPDV formLiberacao;
    public  static Boolean operacao = Boolean.FALSE;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private EPanelShadow principal;

    public FormConfirmaTipoNotaPDV() {
        initComponents();
        // A background color with alpha 0 on the undecorated window makes it transparent, so only
        // what the shadow panel paints is visible.
        setBackground(new Color(0,0,0,0));
        // Runs in the constructor, so the invoicing parameters are read again each time a new
        // instance is built after a close.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        

        // The bindings use WHEN_IN_FOCUSED_WINDOW, so the keys work whichever button has focus.
        // Escape does not cancel: it also selects document type 1.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPrincipal.tipoDocumento = 1;
                fecharFormulario();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Enter is the default confirmation and selects NFC-e (1), the same as the first button.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPrincipal.tipoDocumento = 1;
                fecharFormulario();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        getRootPane().getActionMap().put("VK_ENTER", enterAction);
        
        // 1 - NFC-e
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_1, 0, false);
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPrincipal.tipoDocumento = 1;
                fecharFormulario();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);
        
        // 2 - NOTA FISCAL 
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);
        
        
        // 1 - NFC-e
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPrincipal.tipoDocumento = 1;
                fecharFormulario();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        
        // 2 - NOTA FISCAL 
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);
    
    }

    /**
     * Type 2 requires a customer on the current sale. Traced cases: the sale has a customer,
     * giving 2; there is no customer and the operator refuses the search, giving 1; the operator
     * searches and a customer ends up set, giving 2; the operator searches but none is set, giving
     * 1. Every branch closes the dialog.
     */
    private void gerarNFe(){
         if(FormVendaTabela.getInstancia().vendaOperacao.getCliente() == null){
            MensagemUtil.mensagemConfirmacao("Venda sem cliente, não pode gerar NF-e, será gerado cupom fiscal");
            if(MensagemUtil.confirmacao("Buscar cliente ?")){
                janela  = FormPesquisaCliente.getInstancia(FormVendaTabela.getInstancia());
                // The customer is checked again right after this call returns, so the result
                // depends on whether the search has set the customer on the sale by then.
                ChamarDialog.chamar(janela, true);

                if(FormVendaTabela.getInstancia().vendaOperacao.getCliente() != null){
                     FormPrincipal.tipoDocumento = 2;
                    fecharFormulario();  
                }else{
                    FormPrincipal.tipoDocumento = 1;
                    fecharFormulario();  
                }

            }else{
                FormPrincipal.tipoDocumento = 1;
                fecharFormulario();  
            }
        }else{
            FormPrincipal.tipoDocumento = 2;
            fecharFormulario();  
        }
    }

    /**
     * Builds the dialog on first use or after a close; otherwise it returns the same open
     * instance.
     */
    public static FormConfirmaTipoNotaPDV getInstancia() {
        if(formLiberacao == null){
            formLiberacao = new FormConfirmaTipoNotaPDV();
        }
        
        return formLiberacao;
    }
    
    private void initComponents() {

        principal = new EPanelShadow();
        centro = new JPanel();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred size are all 546x106. pack() at the end sizes the window
        // from the preferred size, so the 817x170 given to setSize does not remain.
        setMaximumSize(new Dimension(546, 106));
        setMinimumSize(new Dimension(546, 106));
        setUndecorated(true);
        setPreferredSize(new Dimension(546, 106));
        setSize(new Dimension(817, 170));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(238, 238, 238));
        principal.setLayout(new BorderLayout());

        centro.setBackground(new Color(255, 255, 255));
        centro.setOpaque(false);
        centro.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1 - NFC-e");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(250, 75));
        // The first button writes type 1 without checking for a customer.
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
        // The second button delegates to gerarNFe, so it is subject to the customer check.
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

    private void btSimActionPerformed(ActionEvent evt) {
        FormPrincipal.tipoDocumento = 1;
        fecharFormulario();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        gerarNFe();
    }
    
    /**
     * Clearing the static reference makes getInstancia construct a new dialog next time. dispose()
     * then releases the window.
     */
    private void fecharFormulario(){
        
        janela = null;
        formLiberacao = null;
        dispose();
    }
}
