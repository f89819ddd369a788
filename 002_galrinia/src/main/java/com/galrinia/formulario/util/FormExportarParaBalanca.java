/*
 * Shows a borderless dialog whose three buttons each start one export to scale files through
 * static methods of ExportarBalancaToledo: standard MGV, composite MGV or Filizola. A single
 * shared instance is kept in a static field and built lazily by getInstancia, which also loads the
 * sales parameters when it creates one. Pressing Escape runs fechar, which clears that field and
 * disposes the dialog, so the next getInstancia call builds a new dialog and reloads the
 * parameters.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.produto.ExportarBalancaToledo;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormExportarParaBalanca  extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    /**
     * Cached dialog returned by getInstancia; fechar sets it back to null so a disposed dialog is
     * not handed out again.
     */
    private static FormExportarParaBalanca formLiberacao;
    public static Boolean operacao = false;
    
    public FormExportarParaBalanca() {
        initComponents();
        this.setIconImage( new IconeSistema().iconeDoSistema() );
        btSim.grabFocus();
         // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape works whichever button has focus;
         // with the dialog undecorated, this is the shown way to close it.
         KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	   	 Action escapeAction = new AbstractAction() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	            	fechar();
	            }
	        };
	       getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
	       getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
      /**
       * Lazily creates the shared dialog; later calls return the same object until fechar clears
       * it.
       */
      public static FormExportarParaBalanca getInstancia() {
        if (formLiberacao == null) {
            formLiberacao = new FormExportarParaBalanca();
            // Runs only when a new instance is built, that is, on the first call or the first call
            // after fechar.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        
        
        return formLiberacao;

    }
    

@SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btSim = new javax.swing.JButton();
        btNao = new javax.swing.JButton();
        btNao1 = new javax.swing.JButton();

        // Closing this way disposes the window but leaves formLiberacao set; only fechar clears
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);

        jInternalFrame1.setTitle("Exportar pra balança");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Absolute positions put the label at (5,-2) sized 820x50 and the button row at (0,50)
        // sized 830x50.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Selecione o modelo do Arquivo para exportar para balança");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, -2, 820, 50));

        // One row and three columns give the three buttons equal widths side by side.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSim.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrCargaBal.png"))); // NOI18N
        btSim.setText("MGV Padrão");
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        jPanel2.add(btSim);

        btNao.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrCargaBal.png"))); // NOI18N
        btNao.setText("MGV Composto");
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        jPanel2.add(btNao);

        btNao1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btNao1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrCargaBal.png"))); // NOI18N
        btNao1.setText("Filizola");
        btNao1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNao1ActionPerformed(evt);
            }
        });
        jPanel2.add(btNao1);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 830, 50));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

/**
 * Starts the standard MGV export; the dialog stays open afterwards.
 */
private void btSimActionPerformed(java.awt.event.ActionEvent evt) {

ExportarBalancaToledo.exportar();

    }

/**
 * Starts the composite MGV export; the dialog stays open.
 */
private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        ExportarBalancaToledo.exportarToledoComposto();

    }

/**
 * Starts the Filizola export; the dialog stays open.
 */
private void btNao1ActionPerformed(java.awt.event.ActionEvent evt) {
ExportarBalancaToledo.exportarFilizola();

    }

/**
 * Clears the cached instance before disposing, so getInstancia will not return this closed dialog.
 */
private void fechar() {
   
    janela = null;
    formLiberacao = null;
    dispose();
    
    
}

// Variables declaration - do not modify
private javax.swing.JButton btNao;
private javax.swing.JButton btNao1;
private javax.swing.JButton btSim;
private javax.swing.JInternalFrame jInternalFrame1;
private javax.swing.JLabel jLabel1;
private javax.swing.JPanel jPanel1;
private javax.swing.JPanel jPanel2;
// End of variables declaration
}
