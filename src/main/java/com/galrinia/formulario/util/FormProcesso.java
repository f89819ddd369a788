/*
 * Provides a modal, undecorated "Processando" dialog holding a wait animation and a read-only,
 * wrapping text area for progress messages. getInstancia caches one dialog in the public static
 * formProcesso, and fechar clears that field and disposes the dialog. The message area lbMensagem
 * and the Escape switch fecharComEsc are static, so they are shared across instances and reachable
 * without one. Because the dialog is modal, making it visible blocks the calling thread until it
 * is disposed.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class FormProcesso extends javax.swing.JDialog {

	public javax.swing.JDialog janela;
	public static FormProcesso formProcesso;
        /**
         * Read each time Escape is pressed, so changing it affects a dialog that is already open;
         * false makes Escape do nothing.
         */
        public static boolean fecharComEsc = Boolean.TRUE;

        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JScrollPane jScrollPane1;
        /**
         * Static and replaced by each construction, so it refers to the text area of the latest
         * dialog built.
         */
        public static javax.swing.JTextArea lbMensagem;
        public javax.swing.JInternalFrame panelAlerta;

            
    
    public FormProcesso(){              
        this.setIconImage( new IconeSistema().iconeDoSistema());
        initComponents();           
        // Once modal, setVisible(true) blocks its caller until fechar or another close disposes
        // the dialog.
        setModal(true);
        
        // Escape disposes the dialog through fechar, when fecharComEsc is true, whether or not
        // processing has finished. There is no window listener, so closing any other way leaves
        // formProcesso pointing at the disposed dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (fecharComEsc) {
                    fechar();
                }
            }
        };
          
      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
    }
    
    /**
     * Returns the cached dialog, building it on first use. After fechar the field is null, so a
     * new dialog with a new lbMensagem is made.
     */
    public static FormProcesso getInstancia(){
                
        if ( formProcesso == null ){
            formProcesso = new FormProcesso();
        }
        
        return formProcesso;
        
    }
    
    
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        panelAlerta = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lbMensagem = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelAlerta.setTitle("Processando");
        panelAlerta.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        // A JInternalFrame starts hidden, so it must be made visible or the dialog would show
        // empty. Here it serves only as a titled frame inside the dialog, not inside a desktop
        // pane.
        panelAlerta.setVisible(true);
        panelAlerta.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setAutoscrolls(true);

        lbMensagem.setEditable(false);
        lbMensagem.setColumns(20);
        lbMensagem.setForeground(new java.awt.Color(0, 51, 204));
        lbMensagem.setLineWrap(true);
        lbMensagem.setRows(5);
        lbMensagem.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(lbMensagem);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 484, 100));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The wait animation is loaded from the classpath relative to this class.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/aguarde.gif"))); // NOI18N
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 260, 20));

        panelAlerta.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 484, 120));

        getContentPane().add(panelAlerta, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 494, 150));

        pack();
    }
           
   public JTextArea getLbMensagem() {
       return lbMensagem;
   }

   /**
    * Only the static reference changes; the scroll pane still shows the text area it was given in
    * initComponents.
    */
   public void setLbMensagem(JTextArea lbMensagem) {
       FormProcesso.lbMensagem = lbMensagem;
   }

    /**
     * Resets formProcesso so a later getInstancia builds a new dialog. For a modal dialog, dispose
     * also releases the thread blocked in setVisible.
     */
    public void fechar() {
        janela = null;
        formProcesso = null;        
        dispose();

    }
    
   
        
}
