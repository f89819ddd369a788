/*
 * Shows fuel-tank stock in a modal, borderless dialog. A combo lists the tanks, and picking one
 * fills labels laid over a tank picture with its name, number, litres held, capacity and fill
 * percentage. The constructor loads the list once from ProdutoRepository, so the data stay as
 * loaded until the dialog is closed and rebuilt. One dialog is shared through the static
 * formAguarde field; Escape and fechar clear it and dispose, so the next getInstancia builds a new
 * one and reloads the tanks. Because the dialog is modal, showing it blocks the caller until it
 * closes.
 */
package com.galrinia.formulario.util;

import com.galrinia.dto.TanqueDTO;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormNivelTanque extends javax.swing.JDialog {
    
      /**
       * One calculator is reused for every selection to work out the fill percentage.
       */
      private  CalculaPorcentagem calculadora = new CalculaPorcentagem();
    
       public JDialog janela;
       public static FormNivelTanque formAguarde;
    public static boolean fecharComEsc  = Boolean.TRUE;
    
    public FormNivelTanque() {
        
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        setModal(true);
        // Escape is bound with WHEN_IN_FOCUSED_WINDOW so it closes the dialog even while the combo
        // has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	
		        		fechar();
		        		
		        }
		    };
		    
		    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		    this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
		     
		   // Runs after initComponents because the tanks are added to the combo that method
		   // creates.
		   listarTanques();
    
    }
    
    /**
     * Lazily builds the shared dialog, and building it already queries the repository. The same
     * object comes back until fechar clears formAguarde.
     */
    public static FormNivelTanque getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormNivelTanque();
        }
        return formAguarde;
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelImagem = new javax.swing.JPanel();
        txtNome = new javax.swing.JLabel();
        txtNumero = new javax.swing.JLabel();
        txtPorcentagem = new javax.swing.JLabel();
        txtCapacidade = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtTanques = new componentes.UJComboBox();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setUndecorated(true);

        jInternalFrame1.setBackground(new java.awt.Color(255, 255, 255));
        jInternalFrame1.setTitle("Detalhes do tanque");
        jInternalFrame1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelImagem.setBackground(new java.awt.Color(255, 255, 255));
        painelImagem.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelImagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtNome.setFont(new java.awt.Font("Tahoma", 2, 24)); // NOI18N
        txtNome.setForeground(new java.awt.Color(255, 0, 0));
        txtNome.setText("GASOLINA");
        painelImagem.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 60, 340, 50));

        txtNumero.setFont(new java.awt.Font("Tahoma", 2, 24)); // NOI18N
        txtNumero.setForeground(new java.awt.Color(255, 0, 0));
        txtNumero.setText("0,00");
        painelImagem.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 60, 330, 50));

        txtPorcentagem.setFont(new java.awt.Font("Tahoma", 2, 24)); // NOI18N
        txtPorcentagem.setForeground(new java.awt.Color(255, 0, 0));
        txtPorcentagem.setText("0,00 %");
        painelImagem.add(txtPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 240, 320, 50));

        txtCapacidade.setFont(new java.awt.Font("Tahoma", 2, 24)); // NOI18N
        txtCapacidade.setForeground(new java.awt.Color(255, 0, 0));
        txtCapacidade.setText("0,00");
        painelImagem.add(txtCapacidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 150, 340, 50));

        txtQuantidade.setFont(new java.awt.Font("Tahoma", 2, 24)); // NOI18N
        txtQuantidade.setForeground(new java.awt.Color(255, 0, 0));
        txtQuantidade.setText("0,00");
        painelImagem.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 150, 330, 50));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/TANQUE.jpg"))); // NOI18N
        // Added after the text labels, so it sits below them in Swing's stacking order, where
        // earlier children paint on top, and serves as their backdrop. A width of -1 keeps the
        // picture's own width.
        painelImagem.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 1, -1, 310));

        // Placed 40 pixels down, below the row that holds the prompt label and the combo.
        jInternalFrame1.getContentPane().add(painelImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 1240, 540));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setText("Selecione o tanque");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 5, 220, 35));

        txtTanques.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTanques.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // Each action event from the combo, such as a new selection, refreshes the detail labels
        // through selecionarTanque.
        txtTanques.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTanquesActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTanques, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 5, 970, 35));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtTanquesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTanquesActionPerformed
        
        selecionarTanque();
        
    }//GEN-LAST:event_txtTanquesActionPerformed

    public void fechar() {
    
        // Clears both the instance and static references before disposing, so the next
        // getInstancia creates a fresh dialog and reloads the tanks.
        janela = null;
        formAguarde = null;
    
        dispose();
    
    }
    
     
    private void listarTanques() {
    
        ProdutoRepository repository = new ProdutoRepository();
       
        // Starts as an empty list so that, when the query fails, the combo is simply cleared and
        // left empty rather than the loop below meeting a null.
        List<TanqueDTO> list = new  LinkedList<TanqueDTO>();
        
        try {
        
            list = repository.retornaEstoqueTanques();
        
        } catch (Exception e) {
        
            // A failure is only recorded through ErroERPUtil; nothing is shown to the user here.
            ErroERPUtil erroERPUtil = new  ErroERPUtil();
            erroERPUtil.gravar(e);
        
        }
        
        // Emptied first so items are not duplicated if the list is loaded again.
        txtTanques.removeAllItems();
        
        list.stream().forEach(objeto -> txtTanques.addItem(objeto));
    
    }
     
    private void selecionarTanque() {
    
        // Requires a TanqueDTO to be selected in the combo; every label is rewritten from that one
        // object.
        TanqueDTO tanque = (TanqueDTO) txtTanques.getSelectedItem();
    
        txtNome.setText(tanque.getTanque());
        // Litres and capacity go through the same formatter and get the Lts suffix.
        txtQuantidade.setText(CampoUtil.converteBigDecimal3String(tanque.getLitros()) + " Lts");
        txtCapacidade.setText(CampoUtil.converteBigDecimal3String(tanque.getCapacidade()) + " Lts");
    
        txtNumero.setText("Nº " + tanque.getNumero());
    
        // The percentage comes from regraDeTres with capacity first and current litres second. It
        // is formatted like the litre values and followed by a percent sign.
        txtPorcentagem.setText(CampoUtil.converteBigDecimal3String(calculadora.regraDeTres(tanque.getCapacidade(),tanque.getLitros())) + " %");
    
    }
    
 
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel painelImagem;
    private javax.swing.JLabel txtCapacidade;
    private javax.swing.JLabel txtNome;
    private javax.swing.JLabel txtNumero;
    private javax.swing.JLabel txtPorcentagem;
    private javax.swing.JLabel txtQuantidade;
    private componentes.UJComboBox txtTanques;
    // End of variables declaration//GEN-END:variables
}
