/*
 * Asks whether to show the preview of a table's sale and, on yes, passes the public venda field to
 * VendaExibirPrevia.setar while a processing indicator is shown. The caller gets the dialog from
 * getInstancia and must set venda before the user answers, since each yes path reads it. Yes is
 * chosen by clicking btA4 or pressing Enter on it; clicking btCupom, pressing Enter on it, or
 * pressing Escape only closes the dialog, and every one of these paths goes through
 * fecharFormulario. The left and right arrows only move focus between the two buttons.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaExibirPrevia;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormConfirmaAberturaPrevia extends javax.swing.JDialog 
{
    public Venda venda;
    private JDialog janela;
    /**
     * Cached instance; cleared by fecharFormulario, so after each close the next getInstancia
     * builds a new dialog whose venda starts as null.
     */
    private static FormConfirmaAberturaPrevia formConfirmaAberturaPrevia;
    public static Boolean operacao = false;

    public FormConfirmaAberturaPrevia() 
    {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape and the arrow keys work whichever component in the
        // dialog has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Right moves focus to btCupom (labelled Não) and left to btA4 (labelled Sim), matching
        // their left-to-right placement in jPanel1 at x 180 and x 2.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                btCupom.requestFocus();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                btA4.requestFocus();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        // Enter on a focused button is handled by this key listener and repeats that button's
        // click handler, so a change to either action must be made in both places.
        btA4.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    
                    fecharFormulario();
                    
                    // The dialog is disposed first, then the indicator brackets the preview call
                    // so it is visible only while setar runs.
                    ProcessandoRotina.exibir();
                    VendaExibirPrevia.setar(venda);
                    ProcessandoRotina.fechar();
                }
            }
        });
        
        btCupom.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    
                    fecharFormulario();
                }
            }
        });
        
    }

    /**
     * Creates the dialog only when none is cached, and only then rereads the sale parameters
     * through FormPrincipal.PARAMETRO_SISTEMA; repeated calls while the dialog is cached skip that
     * read.
     */
    public static FormConfirmaAberturaPrevia getInstancia() {

        if (formConfirmaAberturaPrevia == null) {
            formConfirmaAberturaPrevia = new FormConfirmaAberturaPrevia();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }

        return formConfirmaAberturaPrevia;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() 
    {
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btCupom = new javax.swing.JButton();
        btA4 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Modelo de impressão");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Visualizar Prévia da mesa ?");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, -2, 360, 60));

        btCupom.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btCupom.setText("Não");
        btCupom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCupomActionPerformed(evt);
            }
        });
        jPanel1.add(btCupom, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 60, 180, 35));

        btA4.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btA4.setText("Sim");
        btA4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btA4ActionPerformed(evt);
            }
        });
        jPanel1.add(btA4, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 60, 178, 35));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 372, 130));

        pack();
    }

    private void btCupomActionPerformed(ActionEvent evt) {                                        
            
        fecharFormulario();
    }                                       

    /**
     * Same steps as the Enter handler on btA4: close first, then show the preview of venda under
     * the processing indicator.
     */
    private void btA4ActionPerformed(ActionEvent evt) {                                     

        fecharFormulario();

        ProcessandoRotina.exibir();
        VendaExibirPrevia.setar(venda);
        ProcessandoRotina.fechar();
    }                                    
    
    /**
     * Clearing the static reference before dispose makes getInstancia build a new dialog next time
     * instead of returning this disposed one.
     */
    private void fecharFormulario()
    {
        janela = null;
        formConfirmaAberturaPrevia = null;
        
        dispose();
    }
            
            
    private JButton btA4;
    private JButton btCupom;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel1;
}
